/*
 * Builds DXF text in memory as pairs of lines, a group code followed by its value. The constructor
 * writes a HEADER with the drawing extents, an empty TABLES section, and opens ENTITIES. Callers
 * then add polylines with beginPolygon, addPolygonPoint or addArc, and endPolygon, and getDXF
 * returns the text with the closing lines. Coordinates are written in US number format with six
 * decimals, so a dot always marks the decimal point.
 */
package MH;

import java.text.NumberFormat;
import java.util.Locale;

//
// DXF-Export, beware of limitations!
//

public class ExportDXF
{
	private StringBuffer sb;
	private NumberFormat theFormat = NumberFormat.getNumberInstance(Locale.US);
	String sNewLine;

	ExportDXF(double xMin, double xMax, double yMin, double yMax)
	{
		theFormat.setMaximumFractionDigits(6);
		theFormat.setMinimumFractionDigits(6);

	    try
	    {
    		// Every pair is split with the platform's line separator.
    		sNewLine = System.getProperty("line.separator");
    	}
    	catch(SecurityException theException)
    	{
    		sNewLine = "" + sNewLine;
    	}

		sb = new StringBuffer();
		sb.append("  0" + sNewLine +
				  "SECTION" + sNewLine +
				  "  2" + sNewLine +
				  "HEADER" + sNewLine +
		          "  9"+ sNewLine+
		          "$EXTMIN"+ sNewLine);
		sb.append(" 10"+ sNewLine+ theFormat.format(xMin)+ sNewLine);
		sb.append(" 20"+ sNewLine+ theFormat.format(yMin)+ sNewLine);
		sb.append("  9"+ sNewLine+
		          "$EXTMAX"+ sNewLine);
		sb.append(" 10" + sNewLine + theFormat.format(xMax) + sNewLine);
		sb.append(" 20" + sNewLine + theFormat.format(yMax) + sNewLine);
		sb.append("  0" + sNewLine +
				  "ENDSEC" + sNewLine +
				  "  0" + sNewLine +
				  "SECTION" + sNewLine +
				  "  2" +  sNewLine +
				  "TABLES" + sNewLine +
				  "  0" + sNewLine +
				  "ENDSEC" + sNewLine
			     );
		sb.append("  0" + sNewLine +
				  "SECTION" + sNewLine +
				  "  2" + sNewLine +
				  "ENTITIES" + sNewLine
			     );
	}

	public void beginPolygon()
	{
		// A POLYLINE on layer "0" with code 66 set to 1, which means VERTEX entries follow until
		// SEQEND.
		sb.append("  0" + sNewLine + "POLYLINE" + sNewLine + "  8" + sNewLine + "0" + sNewLine
				  + " 66" + sNewLine + "     1" + sNewLine);
	}

	public void addPolygonPoint(double x, double y)
	{
		sb.append("  0" + sNewLine + "VERTEX" + sNewLine + "  8" + sNewLine + "0" + sNewLine);
		sb.append(" 10" + sNewLine + theFormat.format(x) + sNewLine);
		sb.append(" 20" + sNewLine + theFormat.format(y) + sNewLine);
	}

	public void endPolygon()
	{
		sb.append("  0" + sNewLine + "SEQEND" + sNewLine + "  8" + sNewLine + "0" + sNewLine);
	}

	public void addArc(double xCenter, double yCenter,
					   double Radius, double Start, double Span,
					   int Steps, boolean Append)
	{
		// Emits Steps+1 points from Start to Start+Span; Steps=20 and Span=φ give 21 points spaced
		// φ/20 apart, and Steps=0 gives only the start point.
		double PhiStep = Span/Steps;
		double Phi = Start;

		// With Append set to false the arc becomes its own polyline; with true its points go into
		// the polyline that is already open.
		if (!Append)
			beginPolygon();

		for (int i=0; i<=Steps; i++)
		{
			addPolygonPoint(xCenter+Radius*Math.cos(Phi),
						    yCenter+Radius*Math.sin(Phi));
			Phi += PhiStep;
		}

		if (!Append)
			endPolygon();
	}

	public String getDXF() {
		// The closing lines are added to a copy, so the buffer stays open and more entities can
		// still be added.
		return( sb.toString() +
				"  0" + sNewLine +
				"ENDSEC" + sNewLine +
				"  0" + sNewLine +
				"EOF" + sNewLine);
	}
}
