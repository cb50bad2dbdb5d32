/*
 * A panel that holds a label, a text field of the given width and a second label, in that order.
 */
package MH;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

class LabelTextField extends JPanel
{
	LabelTextField(String leftText, String fieldText, int columns, String rightText)
	{
		add(new JLabel(leftText));
		add(new JTextField(fieldText, columns));
		add(new JLabel(rightText));
	}
}
