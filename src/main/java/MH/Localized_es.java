/*
 * A Spanish table of resource strings, returned by getContents in place of the base array. The
 * rows from 11S onward, and SID, still hold English text. Missing keys such as the units come from
 * the base table when the bundle is loaded through the MH.Localized parent chain.
 */
package MH;

public class Localized_es extends Localized {
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * TR_ANGLE appears twice with the same text, so the later row gives the same result.
	 */
	static final Object[][] contents = {
		// LOCALIZE THIS
		//menu name operating points
		{"CREATOR", "creado por"},
		{"RPM", "velocidad de la rotaci\u00f3n (rpm)"},
		{"EX_ANGLE", "agote el \u00e1ngulo portuario"},
		{"TR_ANGLE", "transfiera el \u00e1ngulo portuario"},
		{"EX_AREA", "agote el \u00e1rea portuaria"},
		{"TR_ANGLE", "transfiera el \u00e1ngulo portuario"},
		{"EX_TEMP", "temperatura de gas de descarga"},
		// operating points
		{"ENTER", "actualizar: [Entre]"},
		{"ADJUST", "actualizar: ajuste"},
		{"FUEL", "tipo de combustible"},
		{"METH", "metanol"},
		{"GAS", "gasolina"},
		{"PRINT", "Impresi\u00f3n..."},
		{"EXPORT", "Exporte..."},
		{"DISPL", "desplazamiento de motor"},
		{"VOL", "volumen de tubo"},
		{"DIF", "difusor"},
		{"REF", "reflector"},
		{"SID", "SideView"},
		{"NOS", "no para pesar"},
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
