package MH.AeroTools.Util.Iges;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * A full circle written as IGES entity type 126, form 2.
 */
public class entityCircle extends igesEntity
{
	public static final int PLANE_XY = 1;
	public static final int PLANE_YZ = 2;
	public static final int PLANE_XZ = 3;
	
	double m_x0, m_y0, m_z0;
	double	m_r;
	int		m_plane;

	public entityCircle(double x, double y, double z, double r, int plane)
	{
		super();
		m_plane = plane;
		m_x0 = x;
		m_y0 = y;
		m_z0 = z;
		m_r = r;
	}
	
	@Override
	public void addToFile(igesFile out) {
		// Locale.US keeps the decimal separator a period whatever the default locale, because a
		// comma would split the value in two. For example, 1/sqrt(2) prints as 7.0711E-01.
		DecimalFormat df = new DecimalFormat("0.0000E00", new DecimalFormatSymbols(Locale.US));
		// This is read before any parameter is written, so the directory entry points at this
		// entity's first parameter line.
		int paramIndex = out.getParamIndex();
		
		// parameter values:
		
		// 1 126 NURBS Curve Entity IGES Type Number 126
		out.addToParamBlock("126,");
		// 2 — upper index of the control points (number of control points minus one)
		out.addToParamBlock("8,");
		// 3 — Degree of Basis Functions
		out.addToParamBlock("2,");
		// 4 planar flag
		out.addToParamBlock("1,");
		// 5 closed flag
		out.addToParamBlock("1,");
		// 6 rational flag
		out.addToParamBlock("0,");
		// 7 periodic flag
		out.addToParamBlock("1,");
				
		// 8 — Knot Sequence INITIAL KNOT VALUE
		double angle = 0;
		// Twelve knots follow (upper index 8 + degree 2 + 2): 0 three times, then pi/2, pi and
		// 3pi/2 twice each, then 2pi three times.
		out.addToParamBlock(df.format(angle));
		out.addToParamBlock(",");
		
		// remaining knot sequence values
		for (int i=0;i<5; i++)
		{
			out.addToParamBlock(df.format(angle));
			out.addToParamBlock(",");
			out.addToParamBlock(df.format(angle));
			out.addToParamBlock(",");
			// The angle stops at 2pi on the last pass, so the last pair and the final knot are all
			// 2pi.
			if (i < 4)
			angle += 0.5 * Math.PI;
		}
		out.addToParamBlock(df.format(angle));
		out.addToParamBlock(",");
		
		// WEIGHTS
		for (int i=0; i<4; i++)
		{
			out.addToParamBlock(df.format(1));
			out.addToParamBlock(",");
			// Corner control points get weight 1/sqrt(2), the cosine of 45 degrees, and side
			// midpoints get 1. That gives nine weights, one per control point.
			out.addToParamBlock(df.format(1/Math.sqrt(2)));
			out.addToParamBlock(",");
		}
		out.addToParamBlock(df.format(1));
		out.addToParamBlock(",");
		
		// CONTROL POINT X, Y, Z COORDINATE values
		// (the last row of each table holds the normal direction)
		double[][] pointsYZ = {
				{0,1,0},
				{0,1,1},
				{0,0,1},
				{0,-1,1},
				{0,-1,0},
				{0,-1,-1},
				{0,0,-1},
				{0,1,-1},
				{0,1,0},
				{1,0,0}
		};
		double[][] pointsXZ = {
				{1,0,0},
				{1,0,1},
				{0,0,1},
				{-1,0,1},
				{-1,0,0},
				{-1,0,-1},
				{0,0,-1},
				{1,0,-1},
				{1,0,0},
				{0,1,0}
		};
		double[][] pointsXY = {
				{1,0,0},
				{1,1,0},
				{0,1,0},
				{-1,1,0},
				{-1,0,0},
				{-1,-1,0},
				{0,-1,0},
				{1,-1,0},
				{1,0,0},
				{0,0,1}
		};
		double[][] points = null;
				
		// Any plane value other than the three constants leaves points null, and the loop below
		// then throws NullPointerException.
		switch (m_plane)
		{
			case PLANE_XY:
				points = pointsXY;
				break; 
			case PLANE_YZ:
				points = pointsYZ;
				break; 
			case PLANE_XZ:
				points = pointsXZ;
				break; 
		}
		// Only rows 0 to 8 are control points: side midpoints and corners of a unit square, scaled
		// by the radius and shifted to the centre. Row 8 repeats row 0 to close the curve.
		for (int i=0; i<9; i++)
		{
			out.addToParamBlock(df.format(m_x0 + m_r * points[i][0]));
			out.addToParamBlock(",");
			out.addToParamBlock(df.format(m_y0 + m_r * points[i][1]));
			out.addToParamBlock(",");
			out.addToParamBlock(df.format(m_z0 + m_r * points[i][2]));
			out.addToParamBlock(",");
		}
		
		
		// INITIAL PARAMETER VALUE
		out.addToParamBlock(df.format(0));
		out.addToParamBlock(",");
		// FINAL PARAMETER VALUE
		out.addToParamBlock(df.format(2*Math.PI));
		out.addToParamBlock(",");
		
		// XNORM,YNORM,ZNORM COMPONENTS OF THE NORMAL
		out.addToParamBlock(df.format(points[9][0]));
		out.addToParamBlock(",");
		out.addToParamBlock(df.format(points[9][1]));
		out.addToParamBlock(",");
		out.addToParamBlock(df.format(points[9][2]));
		
		out.addToParamBlock(";");
		// Flushing before the directory entry is added puts the padded last line into the line
		// count. It also makes the parameter lines carry the directory index this entry is about
		// to get.
		out.flushParameterLine();

		// setup a directory entry for the entity
		// entity type 126, form 2
		out.addToDirectoryBlock(126, 2, paramIndex, out.getParamIndex() - paramIndex);		
	}

	/**
	 * Prints three unit circles in the XY plane, centred at y = 0, 0.2 and -0.2.
	 */
	public static void main(String[] args)
	{
		igesFile out = new igesFile();
		entityCircle t;
		
		t = new entityCircle(0, 0, 0, 1, entityCircle.PLANE_XY);
		t.addToFile(out);

		t = new entityCircle(0, 0.2, 0, 1, entityCircle.PLANE_XY);
		t.addToFile(out);
		t = new entityCircle(0, -0.2, 0, 1, entityCircle.PLANE_XY);
		t.addToFile(out);

		
		out.dump();
	}
}
