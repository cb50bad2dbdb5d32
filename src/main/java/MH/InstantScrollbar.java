/*
 * A horizontal scrollbar that, on every adjustment, passes its integer value to the TunedPipe
 * setter picked by its ident and writes the value, without grouping, into the linked text field.
 */
package MH;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.text.DecimalFormat;

import javax.swing.JScrollBar;
import javax.swing.JTextField;

class InstantScrollbar extends JScrollBar implements AdjustmentListener
{
	private int m_Ident; // Index into a collection of parameters
	private JTextField m_TextField;
	private TunedPipe thePipe;
	
	InstantScrollbar(int Value, int Step, int Minimum, int Maximum, int nIdent, JTextField textField, TunedPipe tunedPipe)
	{
		// JScrollBar's maximum includes the visible extent, here Step, so adding Step lets the
		// value reach Maximum; e.g. 1000..20000 with step 100 gives max 20100 and a top value of
		// 20000.
		super(JScrollBar.HORIZONTAL, Value, Step, Minimum, Maximum+Step);
		setBlockIncrement(Step);
		
		m_Ident = nIdent;
		thePipe = tunedPipe;
		m_TextField = textField;

		addAdjustmentListener(this);
	}

	public void adjustmentValueChanged(AdjustmentEvent event)
	{
		DecimalFormat theFormat = new DecimalFormat();
		theFormat.setGroupingUsed(false);
		theFormat.setMaximumFractionDigits(0); // Only full numbers allowed!
		theFormat.setMinimumFractionDigits(0);

		float f = super.getValue();
				
		switch (m_Ident)
		{
			case TunedPipe.RPM: thePipe.setRPM(f); break;
			case TunedPipe.TRANSFER_ANGLE: thePipe.setTransferAngle(f); break;
			case TunedPipe.EXHAUST_ANGLE: thePipe.setExhaustAngle(f); break;
			case TunedPipe.EXHAUST_AREA: thePipe.setExhaustArea(f); break;
			case TunedPipe.EXHAUST_TEMP: thePipe.setExhaustTemperature(f); break;
		}
			
		// The temperature setter's return value is ignored here, so the field shows the raw
		// scrollbar value.
		m_TextField.setText(theFormat.format(f));
	}
}
