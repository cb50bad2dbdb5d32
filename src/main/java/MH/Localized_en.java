/*
 * An English table of resource strings, returned by getContents in place of the base array. It has
 * the same keys as the base table except the units, but gives its own wording for ENTER, ADJUST
 * and TEMP_K_C.
 */
package MH;

public class Localized_en extends Localized {
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * TR_ANGLE is listed twice with the same text; ListResourceBundle keeps the later row, so the
	 * result is the same.
	 */
	static final Object[][] contents = {
		// LOCALIZE THIS
		// menu name operating points
		{"CREATOR", "Created by"},
		{"RPM", "Velocity of Rotation (RPM)"},
		{"EX_ANGLE", "Exhaust Port Angle"},
		{"TR_ANGLE", "Transfer Port Angle"},
		{"EX_AREA", "Exhaust Port Area"},
		{"TR_ANGLE", "Transfer Port Angle"},
		{"EX_TEMP", "Exhaust Gas Temperature"},
		// operating points
		{"ENTER", "Update: Press [Enter]"},
		{"ADJUST", "Update: Adjust"},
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
		{"TEMP_K_C", "Temperature must be in Kelvin!"},
		// side view strings
		{"NOTES", "Notes:"},
		{"NOTES_1", "the radii are for inner resp. outer arc of flattened cones."},
		{"NOTES_2", "the angles \u03C6 specify the segment angle of the flattened cones."},
		{"NOTES_3", "the flattened cones are printed on next page."},
		{"", ""},
	};
}
