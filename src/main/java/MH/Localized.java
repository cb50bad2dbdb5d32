package MH;

import java.io.PrintStream;
import java.util.ListResourceBundle;

/**
 * Default resource bundle for localization.
 */


public class Localized extends ListResourceBundle
{
	/**
	 * UTF-16 keeps non-ASCII values such as the superscript two and phi intact in the file.
	 */
	public static void printToFile(String fileName, String className) {
		PrintStream ps;
		try {
			ps = new PrintStream(fileName, "utf-16");
			print(ps, className);
			ps.close();
		}
		catch(Exception e) {
			System.err.println(e);
		}
	}
	
	/**
	 * Prints all resources to the given stream.
	 */
	public static void print(PrintStream out, String className) {
		// Lists the table of the class named, e.g. the Chinese one for "MH.Localized_zh_CN"; a name
		// that is no table of ours only labels the heading of the base table.
		Object[][] contents = Localized.contents;
		try {
			contents = ((Localized)Class.forName(className).getDeclaredConstructor().newInstance()).getContents();
		}
		catch(Exception e) {
		}
		out.println("resources in class " + className + ":");
		out.println();
		out.println("static final Object[][] contents = {");
		for (int i = 0; i < contents.length; i++) {
			String s = contents[i][1].toString();
			// Regex replacement: a newline becomes the two characters backslash and n, keeping
			// each entry on one line as a Java literal.
			s = s.replaceAll("\n", "\\\\n");
			out.println("\t{\"" + contents[i][0] + "\"," + " \"" + s + "\"" + "},");
		}
		out.println("};");
	}
	
	/**
	 * Also the fallback for locale bundles: keys they lack, such as the units, resolve here.
	 */
	public Object[][] getContents()
	{
		return contents;
	}

	private static final Object[][] contents =
	{
		// program info
		{"CREATOR", "Created by"},

		// units
		{"UNIT_LENGTH_MM", "mm"},
		{"UNIT_AREA_MM2", "mm\u00b2"},
		{"UNIT_RPM", "1/min"},
		{"UNIT_DEGREE", "\u00b0"},
		{"UNIT_KELVIN", "K"},
		
		// menu name operating points
		{"RPM", "Velocity of Rotation (RPM)"},
		{"EX_ANGLE", "Exhaust Port Angle"},
		{"TR_ANGLE", "Transfer Port Angle"},
		{"EX_AREA", "Exhaust Port Area"},
		{"TR_ANGLE", "Transfer Port Angle"},
		{"EX_TEMP", "Exhaust Gas Temperature"},
		// operating points
		{"ENTER", "[Return] to update"},
		{"ADJUST", "Adjust to update"},
		{"FUEL", "Fuel Type"},
		{"METH", "Methanol"},
		{"GAS", "Gasoline"},
		{"PRINT", "Print..."},
		{"EXPORT", "Export..."},
		{"DISPL", "Engine Displacement"},
		{"VOL", "Pipe Volume"},
		{"DIF", "Diffuser"},
		{"REF", "Reflector"},
		{"SID", "SideView"},
		{"NOS", "not to scale"},
		{"11S", "1/1 scale"},
		// auto adjustments
		{"ERR_K_C", "Automatic Correction"},
		{"TEMP_K_C", "Temperature must be given in Kelvin!"},
		// side view strings
		{"NOTES", "Notes:"},
		{"NOTES_1", "the radii are for inner resp. outer arc of flattened cones."},
		{"NOTES_2", "the angles \u03C6 specify the segment angle of the flattened cones."},
		{"NOTES_3", "the flattened cones are printed on next page."},
		{"", ""},
	};
}
