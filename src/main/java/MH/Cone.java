/*
 * Flattens a straight cone, given its length and two diameters, into an annular sector with
 * central angle φ and inner and outer radii. drawCone draws that sector with its labels on a
 * Graphics2D at a scale the caller chooses. getDXF writes the same outline in millimetres as one
 * closed polyline through ExportDXF. The unit label is static and shared by every cone, and each
 * constructor call sets it back to "mm", so setUnitMM only holds for labels drawn after the last
 * cone is built.
 */
package MH;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Arc2D;
import java.awt.geom.Line2D;
import java.text.DecimalFormat;

public class Cone
{
   private String m_Name;
   private double m_Phi; // Central angle, in radians
   private double m_R1;  // Inner radius
   private double m_R2;  // Outer radius
   private double m_Length; // Length of the cone (not of the flattened segment!)
   private static String unitMM;

	Cone(String Name, double Length, double Dia1, double Dia2)
	{
		m_Name = Name;
		// φ = π·(D2−D1)/slant, where slant is the side length √(L²+((D2−D1)/2)²), and each radius
		// is πD/φ so that its arc length equals the circumference. Example: L=0.3, D1=0.04, D2=0.1
		// give slant≈0.3015, φ≈0.625 rad (≈35.8°), R1≈0.201, R2≈0.503, and R2−R1 equals the slant.
		// Equal diameters make φ zero and both radii infinite.
		m_Phi = Math.PI*(Dia2-Dia1)/Math.sqrt(Math.pow(Length, 2)+
											   Math.pow((Dia2-Dia1)/2, 2));
		m_R1 = Math.PI*Dia1/m_Phi;
		m_R2 = Math.PI*Dia2/m_Phi;
		m_Length = Length;
		Cone.unitMM = "mm";
	}

	public static void setUnitMM(String unitString) {
		Cone.unitMM = unitString;
	}

	public double getBBoxWidth(double dScale)
	{
		// Width runs from the inner arc's end points at x=R1·cos(φ/2) out to the outer arc's tip
		// at x=R2.
		return(dScale*(m_R2-m_R1*Math.cos(m_Phi/2)));
	}

	public double getBBoxHeight(double dScale)
	{
		// Height is the outer arc's chord, 2·R2·sin(φ/2).
		return(dScale*2*m_R2*Math.sin(m_Phi/2));
	}

	public double getPhiDeg()
	{
		return(Math.toDegrees(m_Phi));
	}

	public double getR1()
	{
		return(m_R1);
	}

	public double getR2()
	{
		return(m_R2);
	}

	public void drawCone(Graphics2D g, final double dScale)
	{
		DecimalFormat theFormat = new DecimalFormat();
		theFormat.setMaximumFractionDigits(1);		
		theFormat.setMinimumFractionDigits(1);

		FontMetrics fm = g.getFontMetrics();

		double dXOffset = dScale*m_R1*Math.cos(m_Phi/2);
		// Moves the inner arc's end points onto the caller's origin; the translate at the end
		// undoes this, so g goes back unchanged.
		g.translate(-dXOffset, 0); // Center of cone on X-axis
		
		// Both arcs are centred on the origin and span −φ/2 to +φ/2 around the positive x axis.
		g.draw(new Arc2D.Double(-m_R1*dScale, -m_R1*dScale,
								2*m_R1*dScale, 2*m_R1*dScale,
								Math.toDegrees(-m_Phi/2), Math.toDegrees(m_Phi),
								Arc2D.OPEN));
		g.draw(new Arc2D.Double(-m_R2*dScale, -m_R2*dScale,
								2*m_R2*dScale, 2*m_R2*dScale,
								Math.toDegrees(-m_Phi/2), Math.toDegrees(m_Phi),
								Arc2D.OPEN));
		String sAngle = "\u03C6 =" + theFormat.format(getPhiDeg()) + "\u00B0";
		g.drawString(sAngle, (int)(m_R1*dScale)+5, g.getFontMetrics().getHeight()/2);

		// The ×1000 turns the stored radius into the figure printed with the unit label.
		String sR = "R1 = " + theFormat.format(m_R1*1000) + " " + Cone.unitMM + " ";
		// Rotates about the upper end of the arc so the label runs along the sector's upper edge;
		// the opposite rotate after drawing returns g to its former orientation.
		g.rotate(-Math.PI/2+m_Phi/2,
				 dScale*m_R1*Math.cos(m_Phi/2),
				 dScale*m_R1*Math.sin(m_Phi/2));
		g.drawString(sR,
					 (int)(dScale*m_R1*Math.cos(m_Phi/2))-fm.stringWidth(sR),
					 (int)(dScale*m_R1*Math.sin(m_Phi/2)+fm.getAscent()));
		g.rotate(Math.PI/2-m_Phi/2,
				 dScale*m_R1*Math.cos(m_Phi/2),
				 dScale*m_R1*Math.sin(m_Phi/2));
		
		sR = "R2 = " + theFormat.format(m_R2*1000) + " " + Cone.unitMM + " ";
		g.rotate(-Math.PI/2+m_Phi/2,
				 dScale*m_R2*Math.cos(m_Phi/2),
				 dScale*m_R2*Math.sin(m_Phi/2));
		g.drawString(sR,
					 (int)(dScale*m_R2*Math.cos(m_Phi/2))-fm.stringWidth(sR),
					 (int)(dScale*m_R2*Math.sin(m_Phi/2)-fm.getAscent()/2));
		g.rotate(Math.PI/2-m_Phi/2,
				 dScale*m_R2*Math.cos(m_Phi/2),
				 dScale*m_R2*Math.sin(m_Phi/2));

		// The two straight sides join the ends of the inner and outer arcs at ±φ/2.
		g.draw(new Line2D.Double(m_R1*dScale*Math.cos(m_Phi/2),
								 m_R1*dScale*Math.sin(m_Phi/2),
								 m_R2*dScale*Math.cos(m_Phi/2),
								 m_R2*dScale*Math.sin(m_Phi/2)));
		g.draw(new Line2D.Double(m_R1*dScale*Math.cos(m_Phi/2),
								 -m_R1*dScale*Math.sin(m_Phi/2),
								 m_R2*dScale*Math.cos(m_Phi/2),
								 -m_R2*dScale*Math.sin(m_Phi/2)));

		g.drawString(m_Name, (int)(0.5*((m_R1+m_R2)*dScale-fm.stringWidth(m_Name))), fm.getHeight()/2);

		g.translate(dXOffset, 0);
	}

	public String getDXF()
	{
		// Flattened cones
		double dScale = 1000; // Export in mm scale
		// Extents in millimetres: x from just below zero to R2, and y within ±R2·sin(φ/2).
		ExportDXF theDXF= new ExportDXF( -0.001*dScale,              // Xmin
										  m_R2*dScale,                  // Xmax
										  -m_R2*dScale*Math.sin(m_Phi/2),
										   m_R2*dScale*Math.sin(m_Phi/2) );
		theDXF.beginPolygon();
		// The outline runs from the upper inner corner to the upper outer corner, down the outer
		// arc by φ, to the lower inner corner, then up the inner arc back to the start; each arc
		// has 20 steps, giving 21 points.
		theDXF.addPolygonPoint( m_R1*dScale*Math.cos(m_Phi/2),   m_R1*dScale*Math.sin(m_Phi/2));
		theDXF.addPolygonPoint( m_R2*dScale*Math.cos(m_Phi/2),   m_R2*dScale*Math.sin(m_Phi/2));
		theDXF.addArc(0, 0, m_R2*dScale, m_Phi/2, -m_Phi, 20, true);
		theDXF.addPolygonPoint( m_R1*dScale*Math.cos(m_Phi/2), - m_R1*dScale*Math.sin(m_Phi/2));
		theDXF.addArc(0, 0, m_R1*dScale, -m_Phi/2, m_Phi, 20, true);
		theDXF.endPolygon();
		return(theDXF.getDXF());
	}
}
