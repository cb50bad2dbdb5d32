/*
 * A text field that, on Enter or when focus leaves, parses its text as a whole number and passes
 * it to the TunedPipe setter picked by its ident. It then moves the linked scrollbar to the same
 * value and rewrites its own text in the same format. The scrollbar is attached later through
 * setScrollBar; until then only the pipe and the text are updated.
 */
package MH;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JTextField;

class ActionTextField extends JTextField implements ActionListener, FocusListener
{

	ActionTextField(String sValue, int nIdent, TunedPipe thePipe)
	{
		super(sValue);

		m_Ident = nIdent;
		this.thePipe = thePipe;

		addActionListener(this);
		addFocusListener(this);
	}

	/**
	 * Optional link; while it is null, the value reaches only the pipe and this field.
	 */
	public void setScrollBar(InstantScrollbar instantScrollbar){
		isbScrollBar = instantScrollbar;
	}

	public void actionPerformed(ActionEvent event)
	{
		double f;
		DecimalFormat theFormat = new DecimalFormat();
		theFormat.setGroupingUsed(false);
		theFormat.setMaximumFractionDigits(0); // Only full numbers allowed!
		theFormat.setMinimumFractionDigits(0);
		// Parsing stops at the decimal point, so "4500.7" gives 4500; text with no leading digits
		// throws ParseException.
		theFormat.setParseIntegerOnly(true); // a fraction is cut off, like the text and scrollbar do
		try
		{
			f = theFormat.parse(getText()).doubleValue();
			switch (m_Ident)
			{
				case TunedPipe.RPM: thePipe.setRPM(f); break;
				case TunedPipe.TRANSFER_ANGLE: thePipe.setTransferAngle(f); break;
				case TunedPipe.EXHAUST_ANGLE: thePipe.setExhaustAngle(f); break;
				case TunedPipe.EXHAUST_AREA: thePipe.setExhaustArea(f); break;
				// Only the temperature setter returns a value, and that value replaces f, so the
				// field and scrollbar show what the pipe returned.
				case TunedPipe.EXHAUST_TEMP: f = thePipe.setExhaustTemperature(f); break;
			}
			if (isbScrollBar != null)
				isbScrollBar.setValue((int)f);
			setText(theFormat.format(f));
		}
		catch(ParseException e)
		{
			// Highlight the text from the point where parsing failed
			int i = e.getErrorOffset();
			// Selects from the failing offset to the end of the text, marking the part that did
			// not parse.
			super.select(i, 100);
		}
	}

	public void focusGained(FocusEvent e)
	{
	}

	public void focusLost(FocusEvent e)
	{
		// Losing focus commits the edit just as Enter does; the event argument is never read, so
		// null is fine.
		actionPerformed(null);
	}

	private int m_Ident; // Sort of index into a collection of parameters ...
	private InstantScrollbar isbScrollBar;
	private TunedPipe thePipe;
}
