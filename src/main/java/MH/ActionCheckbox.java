/*
 * A radio button that adds itself to the given group and reports its fuel-type code to the shared
 * TunedPipe whenever its selection state changes.
 */
package MH;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

public class ActionCheckbox extends JRadioButton implements ItemListener
{	
	public ActionCheckbox(String Caption, ButtonGroup theGroup, boolean Checked, TunedPipe thePipe, int FuelType)
	{
		super(Caption, Checked);
		theGroup.add( this );

		m_Pipe = thePipe;
		m_Ident = FuelType;

		addItemListener(this);
	}

	public void itemStateChanged(ItemEvent event)
	{
		// ItemListener runs on both selection and deselection, and each time this sends this
		// button's own code.
		m_Pipe.setFuelType(m_Ident);
	}

	int m_Ident;
	TunedPipe m_Pipe;
}
