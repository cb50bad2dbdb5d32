/*
 * A German table of resource strings. Because getContents is overridden, this class's array
 * replaces the base table's one. When it is loaded through ResourceBundle.getBundle with the base
 * name MH.Localized, keys missing here, such as the UNIT_ ones, are taken from the base Localized
 * table.
 */
package MH;

public class Localized_de extends Localized {
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * Each row is a key followed by its text; the keys match those used by the base table.
	 */
	static final Object[][] contents = {
		// LOCALIZE THIS
		//menu name operating points
		{"CREATOR", "Erstellt von"},
		{"RPM", "Drehzahl (RPM)"},
		{"EX_ANGLE", "Ausla\u00dfwinkel"},
		{"TR_ANGLE", "\u00dcberstr\u00f6mwinkel"},
		{"EX_AREA", "Ausla\u00dffensterfl\u00e4che"},
		{"EX_TEMP", "Abgastemperatur"},
		// operating points
		{"ENTER", "\u00c4ndern: [Eingabe]"},
		{"ADJUST", "\u00c4ndern: verschieben"},
		{"FUEL", "Kraftstoff"},
		{"METH", "Methanol"},
		{"GAS", "Benzin"},
		{"PRINT", "Drucken..."},
		{"EXPORT", "Export..."},
		{"DISPL", "Hubraum"},
		{"VOL", "Auspuffvolumen"},
		{"DIF", "Diffusor"},
		{"REF", "Reflektor"},
		{"SID", "Seitenansicht"},
		{"NOS", "nicht ma\u00dfst\u00e4blich"},
		{"11S", "Ma\u00dfstab 1:1"},
		// auto adjustments
		{"ERR_K_C", "Automatische Korrektur"},
		{"TEMP_K_C", "Temperatur muss in Kelvin angegeben werden!"},
		// side view strings
		{"NOTES", "Anmerkungen:"},
		{"NOTES_1", "Die Radien R definieren den inneren bzw. \u00e4u\u00dferen Bogen der abgewickelten Koni."},
		{"NOTES_2", "Die Winkel \u03C6 definieren den \u00d6ffnungswinkel der abgewickelten Koni."},
		{"NOTES_3", "Die abgewickelten Koni werden auf der n\u00e4chsten Seite gezeichnet."},
		{"", ""},
	};
}
