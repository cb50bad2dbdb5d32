package MH;

import MH.AeroTools.Util.Iges.entityCircle;
import MH.AeroTools.Util.Iges.igesFile;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Polygon;
import java.text.DecimalFormat;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/* *********************************************************************
    Tuned Pipe Design
   ********************************************************************* */

public class TunedPipe extends JPanel {
	// parameter indices
	public static final int RPM            = 0;
	public static final int TRANSFER_ANGLE = 1;
	public static final int EXHAUST_ANGLE  = 2;
	public static final int EXHAUST_AREA   = 3;
	public static final int EXHAUST_TEMP   = 4;

	// fuel type
	public static final int METHANOL = 0;
	public static final int GASOLINE = 1;

	// name of this pipe
	private String m_Name;

	// transfer opening angle, degrees
	private double dTransferAngle;

	// exhaust opening angle, degrees
	private double dExhaustAngle;

	// exit area of exhaust port, m^2
	private double dExhaustArea;

	// diameter of header, middle section, end pipe, m
	private double dDiameter1, dDiameter2, dDiameter3;

	// length of header, diffusor, m
	private double dHeaderLength, dDiffusorLength;

	// length of the cylindrical middle section, m
	private double dCylinderLength;

	// Length of reflector
	private double dReflectorLength;

	// length of end pipe, m
	private double dEndpipeLength;

	// maximum required engine revs per minute, rpm
	private double dVelocityOfRotation;

	// complete length of pipe without endpipe, m
	private double dLength;
	
	// total volume of pipe, m^3
	private double dTotalVolume;

	// scaling for screen drawing
	private double dScale;

	// size of client area
	private Dimension m_Size;

	// image buffer for double buffering
	private Image m_BackBuffer;

	// Temperature of pipe, Kelvin
	private double m_Temperature;

	private int m_FuelType;

	// gas properties, indexed by fuel type
	private double[] m_GasConstant = { 311.6, 290.6 };
	private double[] m_IsentropEx = { 1.29, 1.33 };

	private static String unitMM;
	private static String m_fontName;

	Cone Diffusor;
	Cone Reflector;

	TunedPipe() {
		// set initial values:

		m_Name          = "Tuned Pipe";
		// fuel type
		m_FuelType      =  METHANOL; // methanol
		// Exhaust temperature in Kelvin
		m_Temperature   = 473.15;

		// Transfer angle, degrees
		dTransferAngle = 130.0;

		// Exhaust-opening angle, degrees
		dExhaustAngle = 175.0;

		// Maximum engine speed, rpm
		dVelocityOfRotation = 25000.0;
  
		// exhaust port area, m^2
		dExhaustArea = 100.0 * 1.e-6;

	  	m_BackBuffer = null;

		// The unit and font are static, so every new TunedPipe resets them for all pipes. They
		// must be set before CalcGeometry, which hands unitMM to Cone.
		unitMM = "mm";
		m_fontName = "SansSerif";

		// drawPipe reads the geometry and both Cone objects, so they must exist before the first
		// paint.
		CalcGeometry();
	}

	/**
	 * This affects all pipes and dimension labels at once. Cone only picks up the new unit on the
	 * next CalcGeometry.
	 */
	public static void setUnitMM(String unitString) {
		unitMM = unitString;
	}
	
	/**
	 * @param fontName the fontName to set
	 */
	public static void setFontName(String fontName) {
		m_fontName = fontName;
	}

	/**
	 * @param Name the m_Name to set
	 */
	public void setName(String Name) {
		m_Name = Name;
	}

	/**
	 * @return the m_Name
	 */
	public String getName() {
		return m_Name;
	}
	
	/**
	 * Returns the total length in metres, unrounded.
	 */
	public String getLength() {
		double dTotalLength = dHeaderLength + dDiffusorLength + dCylinderLength + 
			dReflectorLength + dEndpipeLength;
		return Double.toString(dTotalLength);
	}

	/**
	 * Returns the middle-section diameter in metres.
	 */
	public String getDiameter() {
		return Double.toString(dDiameter2);
	}

	/**
	 * @param d the size to set
	 */
	public void setSize(Dimension d) {
		// This forwards to setSize(int, int), which resizes through setBounds, so the back buffer
		// is rebuilt.
		setSize(d.width, d.height);
	}

	@Override
	public void setBounds(int x, int y, int w, int h) {
		// setSize and layout managers both resize through here, so the size and back buffer
		// follow every resize.
		super.setBounds(x, y, w, h);
		m_Size = new Dimension(w, h);
		if (w > 0 && h > 0) {
			// createImage returns null while the component is not displayable; paint then draws
			// directly. The buffer is rebuilt on each resize with a positive size.
			m_BackBuffer = createImage(w, h);
		}
	}

	/** Returns the preferred size of this component.
	* @return A Dimension instance set to the width and height of
	* this component.
	*/
	@Override
	public Dimension getPreferredSize() {
		// m_Size stays null until the first resize; until then the panel's own preferred size counts.
		if (m_Size == null) return super.getPreferredSize();
		return new Dimension(m_Size.width, m_Size.height);
	}

	/**
	 * Called by Swing to update the graphic area. We use a backBuffer image to
	 * implement double buffering: everything is rendered into a back buffer
	 * and only then copied to the actual Graphics device.
	 *
	 * @param theForeBuffer a Graphics instance.
	 **/
	public void paint(Graphics theForeBuffer) {
		if (m_BackBuffer != null) {
			// The caller (Swing) doesn't know anything about our back buffer,
			// so retrieve a graphics context and paint into the backbuffer:
			Graphics g = m_BackBuffer.getGraphics();

			// The back buffer is not cleared separately; fillBackground = true paints over all of
			// it.
			drawPipe(g, m_Size, true, false);

			// copy all the stuff from our image buffer to the real
			// graphics device:
			theForeBuffer.drawImage(m_BackBuffer, 0, 0, null);
			// release resources that are not memory clean:
			g.dispose();
		}
		else {
			drawPipe(theForeBuffer, m_Size, true, false);
		}
	}

	/**
	 * Redraws the component.
	 *
	 * @param g The Graphics into which the component should draw itself.
	 */
	public void update(Graphics g) {
		// no special actions required, forward to paint() method
		paint(g);
	}

	/**
	 * Draw the target.
	 *
	 * @param g the graphics context to draw to.
	 * @param theSize the size of the underlying view.
	 * @param fillBackground if true the background will also be drawn, otherwise not.
	 * @param isPrinting if true the formatting will be as appropriate for printing.
	 */
	public void drawPipe(Graphics g, Dimension theSize, boolean fillBackground,
			boolean isPrinting) {
		int x0;
		int x1, x2, x3, x4, x5;
		int y1, y3, y5;

		Color                theColor;
		Polygon              polygon1;
		Polygon              polygon2;
		Polygon              polygon3;
		Polygon              polygon4;
		Polygon              polygon5;
		FontMetrics          fm;

		String  strPlanform;
		String  strVolume;
		String  sCopyright;

		DecimalFormat theFormat = new DecimalFormat();
		theFormat.setMaximumFractionDigits(1);
		theFormat.setMinimumFractionDigits(1);

		Font savedFont = g.getFont();

		if (fillBackground && !isPrinting) {
			// pale blue
			theColor = new Color(0.85f, 0.9f, 0.95f);
			// background color will be base color
			g.setColor(theColor);

			Graphics2D g2 = (Graphics2D) g;
			GradientPaint gp = new GradientPaint(
					0, 0, theColor, 0, theSize.height * 6/10, Color.white, true);
			g2.setPaint(gp);
			g2.fillRect(0, 0, theSize.width, theSize.height);

			// draw 3D borders
			g2.draw3DRect(0, 0, theSize.width - 1, theSize.height - 1, false);
			g2.draw3DRect(1, 1, theSize.width - 3, theSize.height - 3, true);
		}
		
		// check required data; prevent zero divide

		if ( dLength<= .010 ) {
			// This leaves before the translate and before any font change, so nothing needs
			// undoing. The background is already painted.
			return;
		}
		
		// The pipe's full drawn length (dLength + half reflector + end pipe) fills 90% of the
		// width. Together with the 5% shift below, this leaves a 5% margin at each end.
		dScale = 0.9 * theSize.width / (dLength + 0.5 * dReflectorLength + dEndpipeLength);

		// translate drawing coordinate system
		// to the left end of the pipe axis
		g.translate( (int)(0.05 * theSize.width), (int)(0.5 * theSize.height) );

		x0 = 0;
		x1 = (int) (dScale * dHeaderLength);
		x2 = (int) (dScale * (dHeaderLength + dDiffusorLength));
		// The reflector is centred on dLength, so x3 and x4 lie half a reflector either side of
		// it. This needs the sum rule kept by CalcGeometry.
		x3 = (int) (dScale * (dLength - 0.5 * dReflectorLength));
		x4 = (int) (dScale * (dLength + 0.5 * dReflectorLength));
		x5 = x4 + (int) (dScale * dEndpipeLength);


		// These are half diameters, because each section is drawn symmetric about the axis at y =
		// 0.
		y1 = (int) (dScale * dDiameter1 * 0.5);
		y3 = (int) (dScale * dDiameter2 * 0.5);
		y5 = (int) (dScale * dDiameter3 * 0.5);

		// Each section starts one pixel right of the previous end, leaving a one-pixel seam
		// between sections.
		polygon1 = new Polygon();
		// top
		polygon1.addPoint(x0 + 1, y1);
		polygon1.addPoint(x1, y1);
		// right
		polygon1.addPoint(x1, -y1);
		// bottom
		polygon1.addPoint(x0 + 1, -y1);
		// end
		polygon1.addPoint(x0 + 1, y1);

		polygon2 = new Polygon();
		// top
		polygon2.addPoint(x1 + 1, y1);
		polygon2.addPoint(x2, y3);
		// right
		polygon2.addPoint(x2, -y3);
		// bottom
		polygon2.addPoint(x1 + 1, -y1);
		// end
		polygon2.addPoint(x1 + 1, y1);

		polygon3 = new Polygon();
		// top
		polygon3.addPoint(x2 + 1, y3);
		polygon3.addPoint(x3, y3);
		// right
		polygon3.addPoint(x3, -y3);
		// bottom
		polygon3.addPoint(x2 + 1, -y3);
		// end
		polygon3.addPoint(x2 + 1, y3);

		polygon4 = new Polygon();
		// top
		polygon4.addPoint(x3 + 1, y3);
		polygon4.addPoint(x4, y5);
		// right
		polygon4.addPoint(x4, -y5);
		// bottom
		polygon4.addPoint(x3 + 1, -y3);
		// end
		polygon4.addPoint(x3 + 1, y3);

		polygon5 = new Polygon();
		// top
		polygon5.addPoint(x4 + 1, y5);
		polygon5.addPoint(x5, y5);
		// right
		polygon5.addPoint(x5, -y5);
		// bottom
		polygon5.addPoint(x4 + 1, -y5);
		// end
		polygon5.addPoint(x4 + 1, y5);

		if (isPrinting) {
			g.setColor(Color.gray);
			g.fillPolygon(polygon1);
			g.fillPolygon(polygon2);
			g.fillPolygon(polygon3);
			g.fillPolygon(polygon4);
			g.fillPolygon(polygon5);

			// Highlight lines sit at 5/8, 6/8 and 7/8 of the radius above the axis, inset 2 px
			// from each section end. The integer division truncates toward zero.
			g.setColor(Color.lightGray);
			// 1st set
			g.drawLine(x0 + 2, -y1 * 7 / 8, x1 - 2, -y1 * 7 / 8);
			g.drawLine(x1 + 2, -y1 * 7 / 8, x2 - 2, -y3 * 7 / 8);
			g.drawLine(x2 + 2, -y3 * 7 / 8, x3 - 2, -y3 * 7 / 8);
			g.drawLine(x3 + 2, -y3 * 7 / 8, x4 - 2, -y5 * 7 / 8);
			g.drawLine(x4 + 2, -y5 * 7 / 8, x5 - 2, -y5 * 7 / 8);
			// 2nd set
			g.drawLine(x0 + 2, -y1 * 5 / 8, x1 - 2, -y1 * 5 / 8);
			g.drawLine(x1 + 2, -y1 * 5 / 8, x2 - 2, -y3 * 5 / 8);
			g.drawLine(x2 + 2, -y3 * 5 / 8, x3 - 2, -y3 * 5 / 8);
			g.drawLine(x3 + 2, -y3 * 5 / 8, x4 - 2, -y5 * 5 / 8);
			g.drawLine(x4 + 2, -y5 * 5 / 8, x5 - 2, -y5 * 5 / 8);
			// center
			g.setColor(Color.white);
			g.drawLine(x0 + 2, -y1 * 6 / 8, x1 - 2, -y1 * 6 / 8);
			g.drawLine(x1 + 2, -y1 * 6 / 8, x2 - 2, -y3 * 6 / 8);
			g.drawLine(x2 + 2, -y3 * 6 / 8, x3 - 2, -y3 * 6 / 8);
			g.drawLine(x3 + 2, -y3 * 6 / 8, x4 - 2, -y5 * 6 / 8);
			g.drawLine(x4 + 2, -y5 * 6 / 8, x5 - 2, -y5 * 6 / 8);

		}
		else {
			Graphics2D g2 = (Graphics2D) g;
			// The cyclic gradient runs from the axis to the radius and mirrors below the axis. The
			// cones and the middle section share the middle radius.
			GradientPaint gp = new GradientPaint(
					x1, 0, Color.lightGray, x1, y1, Color.darkGray, true);
			g2.setPaint(gp);
			g2.fillPolygon(polygon1);
			gp = new GradientPaint(
					x1, 0, Color.lightGray, x1, y3, Color.darkGray, true);
			g2.setPaint(gp);
			g2.fillPolygon(polygon2);
			g2.fillPolygon(polygon3);
			g2.fillPolygon(polygon4);
			gp = new GradientPaint(
					x1, 0, Color.lightGray, x1, y5, Color.darkGray, true);
			g2.setPaint(gp);
			g2.fillPolygon(polygon5);
		}

		// Referencelines
		fm = g.getFontMetrics();
		// Lengths are shown in mm. DrawHorzDim skips anything under 1 mm, so a zero header or
		// cylinder gets no dimension.
		DrawHorzDim(g, x0, x1, y3 * 3 / 2, dHeaderLength    * 1000.0);
		DrawHorzDim(g, x1, x2, y3 * 3 / 2, dDiffusorLength  * 1000.0);
		// Cylinder
		DrawHorzDim(g, x2, x3, y3 * 3 / 2, dCylinderLength  * 1000.0);
		// Reflector
		DrawHorzDim(g, x3, x4, y3 * 3 / 2, dReflectorLength * 1000.0);
		// End pipe
		DrawHorzDim(g, x4, x5, y3 * 3 / 2, dEndpipeLength   * 1000.0);
		// Total length
		DrawHorzDim(g, x0, x5, y3 * 4 / 2 + fm.getHeight(), 
				(dHeaderLength + dDiffusorLength + 
						dCylinderLength + dReflectorLength + dEndpipeLength) * 1000.0);

		DrawDiaDim(g, x1 / 2, y3 * 3 / 2, dDiameter1 * 1000.0);
		DrawDiaDim(g, (x2 + x3) / 2, y3 * 3 / 2, dDiameter2 * 1000.0);
		DrawDiaDim(g, (x4 + x5) / 2, y3 * 3 / 2, dDiameter3 * 1000.0);

		// print data for cones
		strPlanform = new StringBuffer().append("R = ")
			.append(theFormat.format(Diffusor.getR1() * 1000.0))
			.append(" / ").append(theFormat.format(Diffusor.getR2() * 1000.0))
			.append(" ").append(unitMM).toString();
		// Labels are centred over their cone. The angle line sits 0.45 of the height below the
		// axis, and the radii line one font height above it.
		g.drawString(strPlanform, (x1 + x2 - fm.stringWidth(strPlanform)) / 2,
				(int) (0.45 * theSize.height) - fm.getHeight());
		strPlanform = new StringBuffer().append("\u03c6 =")
			.append(theFormat.format(Diffusor.getPhiDeg()))
			.append("\u00b0").toString();
		g.drawString(strPlanform, (x1 + x2 - fm.stringWidth(strPlanform)) / 2,
				(int) (0.45 * theSize.height));

		strPlanform = new StringBuffer().append("R = ")
			.append(theFormat.format(Reflector.getR1() * 1000.0))
			.append(" / ").append(theFormat.format(Reflector.getR2() * 1000.0))
			.append(" ").append(unitMM).toString();
		g.drawString(strPlanform, (x3 + x4 - fm.stringWidth(strPlanform)) / 2,
				(int) (0.45 * theSize.height) - fm.getHeight());
		strPlanform = new StringBuffer().append("\u03c6 =")
			.append(theFormat.format(Reflector.getPhiDeg()))
			.append("\u00b0").toString();
		g.drawString(strPlanform, (x3 + x4 - fm.stringWidth(strPlanform)) / 2,
				(int) (0.45 * theSize.height));

		g.setColor(Color.blue);
		// The blue font stays in use for the volume text and is restored at the end.
		g.setFont( new Font(m_fontName, Font.PLAIN, 11));
		fm = g.getFontMetrics();


		// This must mirror the earlier translate, with the same int casts. The text below is
		// placed in panel coordinates.
		g.translate(-(int)(0.05 * theSize.width), -(int)(0.5 * theSize.height));
		
		// Total volume
		strVolume = new StringBuffer().append(TunedPipeDesigner.getLocalString("VOL"))
			.append(" = ")
			.append(theFormat.format(dTotalVolume * 1.e6))
			.append(" cm\u00b3").toString();
		g.drawString(strVolume, (theSize.width - fm.stringWidth(strVolume)) / 2, fm.getHeight());

		// Displacement
		double dDisplacement = dTotalVolume / 18.0 * 1.e6;
		// The displacement range is volume / 18, scaled by 0.8 and 1.4. The defaults give about
		// 135 cm³ → 6.0...10.5 cm³.
		strVolume = new StringBuffer().append(TunedPipeDesigner.getLocalString("DISPL"))
				.append(" = ")
				.append(theFormat.format(dDisplacement * 0.8)).append("...")
				.append(theFormat.format(dDisplacement * 1.4))
				.append(" cm\u00b3").toString();
		g.drawString(strVolume, (theSize.width - fm.stringWidth(strVolume)) / 2, 2 * fm.getHeight());

		// copyright info
		g.setColor(Color.cyan.darker());
		// derive a new font that is the selected size
		g.setFont(g.getFont().deriveFont(Font.ITALIC, 9.0f));
		fm = g.getFontMetrics();
		sCopyright = "\u00a9 1997-2011 Alex Sample";
		g.drawString(sCopyright, theSize.width - fm.stringWidth(sCopyright) - 4,
				fm.getHeight());
		
		g.setColor(Color.blue);
		g.setFont(savedFont);
	}

	 // Set calculation parameters
	public void setRPM(double dRPM) {
		dVelocityOfRotation = dRPM;
		CalcGeometry();
		repaint();
	}
	 
	public void setTransferAngle(double dAngle) {
		dTransferAngle = dAngle;
		CalcGeometry();
		repaint();
	}

	public void setExhaustAngle(double dAngle) {
		dExhaustAngle = dAngle;
		CalcGeometry();
		repaint();
	}

	public void setExhaustArea(double dArea) {
		// The caller passes mm² and it is stored in m², so 100 mm² becomes 1e-4 m², the
		// constructor default.
		dExhaustArea = dArea / 1.e6;
		CalcGeometry();
		repaint();
	}
  
	// set temperature, convert to Kelvin if required
	public double setExhaustTemperature(double dTemperature) {
		// Values below 400 are taken as Celsius, so 200 becomes 473.15 K. A Celsius value of 400
		// or more is kept as Kelvin. The stored value is returned so the caller can show it.
		if (dTemperature < 400.0) {
			// value seems to be in Celsius
			dTemperature += 273.15;
			JOptionPane.showMessageDialog(this,
					TunedPipeDesigner.getLocalString("TEMP_K_C"),
					TunedPipeDesigner.getLocalString("ERR_K_C"),
					 JOptionPane.INFORMATION_MESSAGE);
		}
		  m_Temperature = dTemperature;
		  CalcGeometry();
		  repaint();
		  return dTemperature;
	}
  
	public void setFuelType(int FuelType) {
		// Only METHANOL or GASOLINE are valid. The field is set before CalcGeometry indexes the
		// gas tables with it.
		m_FuelType = FuelType;
		CalcGeometry();
		repaint();
	}
  
	private void CalcGeometry() {
		double dSpeedOfSound;

		// Speed of sound is sqrt(kappa · R · T), with kappa and R picked by m_FuelType, which must
		// be METHANOL or GASOLINE; any other value throws ArrayIndexOutOfBoundsException here.
		// With the defaults, sqrt(1.29 · 311.6 · 473.15) ≈ 436 m/s. The length below is then 60 ·
		// 436 / (2 · 25000) · (175 − 22.5) / 360 ≈ 0.222 m. An area of 100 mm² gives diameters of
		// 14.7, 35.4 and 8.7 mm.
		dSpeedOfSound = Math.sqrt(m_IsentropEx[m_FuelType] * m_GasConstant[m_FuelType] * m_Temperature);

		// Calculation of Totallength
		dLength = 60.0 * dSpeedOfSound / (2.0 * dVelocityOfRotation) *
			(dExhaustAngle - 0.5 * (dExhaustAngle - dTransferAngle)) / 360.0;
		//***************************************************
		// calculation of header, middle section, end pipe diameters
		// Diameter of header
		dDiameter1 = Math.sqrt(2.15 * dExhaustArea);
		// Diameter of middle section
		dDiameter2 = Math.sqrt(12.5 * dExhaustArea);
		// Diameter of end pipe
		dDiameter3 = Math.sqrt(0.75 * dExhaustArea);

		// length of diffusor and angle 0.06
		dDiffusorLength = 0.5 * (dDiameter2 - dDiameter1) / Math.tan(0.06);

		// length of reflector and angle 0.13
		dReflectorLength = 0.5 * (dDiameter2 - dDiameter3) / Math.tan(0.13);

		// necessary length of header: 30% overall length
		dHeaderLength = 0.30 * dLength;
		// 0.1309 radians = 7.5 Deg.
		dEndpipeLength = dDiameter3 * (1.0 + 0.5 / Math.tan(0.1309));

		// The 40/60 split keeps the header shorter than the diffusor without changing their sum.
		if (dHeaderLength > dDiffusorLength) {
			// change the partition of both parts
			double dHeaderAndDiffusor = dHeaderLength + dDiffusorLength;
			dHeaderLength   = 0.40 * dHeaderAndDiffusor;
			dDiffusorLength = 0.60 * dHeaderAndDiffusor;
		}

		dCylinderLength = dLength - dHeaderLength - dDiffusorLength - 0.5 * dReflectorLength;
		// After this step and the next, header + diffusor + cylinder + half the reflector still
		// add up to dLength, so the reflector middle stays at dLength. With the defaults the
		// cylinder comes out near −68 mm. The header then drops to about −1.6 mm and is cleared,
		// which shortens the diffusor from 172 mm to about 171 mm.
		if (dCylinderLength <= 0.0) {
			dHeaderLength += dCylinderLength;
			dCylinderLength = 0.0;
		}
		if (dHeaderLength <= 0.0) {
			dDiffusorLength += dHeaderLength;
			dHeaderLength = 0.0;
		}

		// **************************************************
		// calculation of Volume in the pipe
		// Cylindervolume header, middle section, end pipe
		double dHeaderVolume = Math.PI / 4.0 * dDiameter1 * dDiameter1 * dHeaderLength;
		double dCylinderVolume = Math.PI / 4.0 * dDiameter2 * dDiameter2 * dCylinderLength;
		double dEndpipeVolume = Math.PI / 4.0 * dDiameter3 * dDiameter3 * dEndpipeLength;

		// Conevolume diffusor
		double dDiffusorVolume = Math.PI / 12.0 * (dDiameter1 * dDiameter1 + dDiameter1 * dDiameter2 + dDiameter2
				* dDiameter2) * dDiffusorLength;

		// Conevolume reflector
		double dReflectorVolume = Math.PI / 12.0 * (dDiameter2 * dDiameter2 + dDiameter2 * dDiameter3 + dDiameter3
				* dDiameter3) * dReflectorLength;

		// total volume
		dTotalVolume = dHeaderVolume + dDiffusorVolume + dCylinderVolume + dReflectorVolume + dEndpipeVolume;
		//***************************************************
		// calculation of real shape of Diffusor and reflector
		Diffusor = new Cone(TunedPipeDesigner.getLocalString("DIF"), dDiffusorLength, dDiameter1, dDiameter2);
		Cone.setUnitMM(unitMM);
		Reflector = new Cone(TunedPipeDesigner.getLocalString("REF"), dReflectorLength, dDiameter3, dDiameter2);
		Cone.setUnitMM(unitMM);
	}

	static void DrawHorzDim(Graphics g, int x1, int x2, int y, double d) {
		int nWidth;
		int nHeight;

		// omit tiny sizes
		if ( d<1.0 ) {
			return;
		}

		// This rounds half up to whole units; it is valid because d is at least 1 here.
		String sLabel = new StringBuffer().append((int)(d + 0.5)).append(" ").append(unitMM).toString();

		g.setColor(Color.blue);
		Font savedFont = g.getFont();
		g.setFont( new Font(m_fontName, Font.PLAIN, 10));
		nWidth = g.getFontMetrics().stringWidth(sLabel);
		// The font height sets the arrowhead size. A height of 13 gives a 13 px long head with a 2
		// px half width.
		nHeight = g.getFontMetrics().getHeight();

		g.drawLine(x1, 0, x1, y + 2);
		g.drawLine(x2, 0, x2, y + 2);
		g.drawLine(x1, y, x2, y);
		g.drawString(sLabel, (x1 + x2 - nWidth) / 2, y + nHeight * 8 / 10);

		int[] xa = new int[3];
		int[] ya = new int[3];

		// left arrow tip
		xa[0] = x1;
		ya[0] = y;

		// upper base corner
		xa[1] = x1 + nHeight;
		ya[1] = y - nHeight / 5;

		// lower base corner
		xa[2] = x1 + nHeight;
		ya[2] = y + nHeight / 5;

		g.fillPolygon(xa, ya, 3);
		g.drawPolygon(xa, ya, 3);

		// right arrow tip
		xa[0] = x2;

		// upper base corner
		xa[1] = x2 - nHeight;

		// lower base corner
		xa[2] = x2 - nHeight;

		// ya still holds the left arrow's y values, which the right arrow shares.
		g.fillPolygon(xa, ya, 3);
		g.drawPolygon(xa, ya, 3);
		
		g.setFont(savedFont);
	}

	static void DrawDiaDim(Graphics g, int nX, int nY, double d) {
		int nWidth;
		int nHeight;

		if ( d>1.0 ) {
			String sLabel = new StringBuffer().append("\u00d8 ").append((int)(d + 0.5)).append(" ").append(unitMM).toString();
			g.setColor(Color.blue);
			Font savedFont = g.getFont();
			g.setFont( new Font(m_fontName, Font.PLAIN, 10));

			nWidth = g.getFontMetrics().stringWidth(sLabel);
			nHeight = g.getFontMetrics().getHeight();

			g.drawLine(nX, 0, nX, -nY);
			g.fillOval(nX - nHeight / 6, 0 - nHeight / 6, nHeight / 3, nHeight / 3);
			nX -= nWidth / 2;
			// The label is kept from starting left of the pipe's left end, which is x = 0 after
			// the translate.
			if (nX < 1) {
				nX = 1;
			}
			g.drawString(sLabel, nX, -nY - nHeight / 2);
			
			g.setFont(savedFont);
		}
	}

	/**
	 * Get outline of pipe in DXF format, in mm.
	 */
	public String getDXF() {
		// This local scale hides the field; output is in mm. The bounds add 1 mm all round and use
		// the full middle diameter vertically.
		double dScale = 1000; // [mm]
		ExportDXF theDXF = new ExportDXF(-0.001 * dScale,
				(dHeaderLength + dDiffusorLength + dCylinderLength 
				+ dReflectorLength + dEndpipeLength + 0.001) * dScale,
				-(dDiameter2 + 0.001) * dScale,
				(dDiameter2 + 0.001) * dScale);
		double x0;
		double x1, x2, x3, x4, x5;
		double y1, y3, y5;

		x0 = 0.0;
		x1 = dScale * dHeaderLength;
		x2 = dScale * (dHeaderLength + dDiffusorLength);
		// Like drawPipe, this relies on the reflector middle sitting at dLength so the polygons
		// join.
		x3 = dScale * (dLength - 0.5 * dReflectorLength);
		x4 = dScale * (dLength + 0.5 * dReflectorLength);
		x5 = x4 + dScale * dEndpipeLength;

		y1 = dScale * dDiameter1 * 0.5;
		y3 = dScale * dDiameter2 * 0.5;
		y5 = dScale * dDiameter3 * 0.5;

		// header
		theDXF.beginPolygon();
		theDXF.addPolygonPoint(x0, -y1);
		theDXF.addPolygonPoint(x0,  y1);
		theDXF.addPolygonPoint(x1,  y1);
		theDXF.addPolygonPoint(x1, -y1);
		theDXF.addPolygonPoint(x0, -y1);
		theDXF.endPolygon();

		theDXF.beginPolygon();
		theDXF.addPolygonPoint(x1, -y1);
		theDXF.addPolygonPoint(x1,  y1);
		theDXF.addPolygonPoint(x2,  y3);
		theDXF.addPolygonPoint(x2, -y3);
		theDXF.addPolygonPoint(x1, -y1);
		theDXF.endPolygon();

		theDXF.beginPolygon();
		theDXF.addPolygonPoint(x2, -y3);
		theDXF.addPolygonPoint(x2,  y3);
		theDXF.addPolygonPoint(x3,  y3);
		theDXF.addPolygonPoint(x3, -y3);
		theDXF.addPolygonPoint(x2, -y3);
		theDXF.endPolygon();

		theDXF.beginPolygon();
		theDXF.addPolygonPoint(x3, -y3);
		theDXF.addPolygonPoint(x3,  y3);
		theDXF.addPolygonPoint(x4,  y5);
		theDXF.addPolygonPoint(x4, -y5);
		theDXF.addPolygonPoint(x3, -y3);
		theDXF.endPolygon();

		theDXF.beginPolygon();
		theDXF.addPolygonPoint(x4, -y5);
		theDXF.addPolygonPoint(x4,  y5);
		theDXF.addPolygonPoint(x5,  y5);
		theDXF.addPolygonPoint(x5, -y5);
		theDXF.addPolygonPoint(x4, -y5);
		theDXF.endPolygon();
		
		// symmetry line at y=0
		theDXF.beginPolygon();
		theDXF.addPolygonPoint(x0, 0.0);
		// The symmetry line ends at the reflector end, not the end-pipe end.
		theDXF.addPolygonPoint(x4, 0.0);
		theDXF.endPolygon();
		
		return theDXF.getDXF();
	}

	/**
	 * Circles mark the section boundaries along x, in metres, unscaled. Zero-length header or
	 * cylinder boundaries are skipped so no two circles share one x.
	 */
	public String getIGES() {
		igesFile f = new igesFile();

		// header
		entityCircle c = new entityCircle(0, 0, 0, 0.5 * dDiameter1, entityCircle.PLANE_YZ);
		c.addToFile(f);
		
		if (dHeaderLength > 0) {
			// end of header 
			c = new entityCircle(dHeaderLength, 0, 0, 0.5 * dDiameter1, entityCircle.PLANE_YZ);
			c.addToFile(f);
		}
		
		// end of diffusor
		c = new entityCircle(dHeaderLength + dDiffusorLength, 0, 0, 0.5 * dDiameter2, entityCircle.PLANE_YZ);
		c.addToFile(f);

		if (dCylinderLength > 0) {
			// end of corpus
			c = new entityCircle(dHeaderLength + dDiffusorLength + dCylinderLength,0, 0, 0.5 * dDiameter2, entityCircle.PLANE_YZ);
			c.addToFile(f);
		}
		
		// end of reflector
		c = new entityCircle(dHeaderLength + dDiffusorLength + dCylinderLength + dReflectorLength,
				0, 0, 0.5 * dDiameter3, entityCircle.PLANE_YZ);
		c.addToFile(f);
		
		// end of end pipe
		c = new entityCircle(dHeaderLength + dDiffusorLength + dCylinderLength + dReflectorLength + dEndpipeLength,
				0, 0, 0.5 * dDiameter3, entityCircle.PLANE_YZ);
		c.addToFile(f);
		
		return f.toString();
	}
}
