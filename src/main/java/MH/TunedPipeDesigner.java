/*
 * Provides a window for designing a tuned exhaust pipe, run either as an applet or from main
 * inside a JFrame. init builds a grid with one row per engine parameter, each row a text field and
 * scrollbar bound to the shared TunedPipe, which is also placed as a component in the top area.
 * The Print and Export buttons route through actionPerformed. Printing is a two-page Printable
 * callback: the pipe layout first, then the Diffusor and Reflector cones at one common scale.
 * Export writes either one IGES file or three DXF files from geometry strings the pipe supplies.
 * All text comes from a static resource bundle that setLocale must load before getLocalString or
 * getLocalUnit is called.
 */
package MH;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.JobName;
import javax.swing.ButtonGroup;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** Tuned exhaust pipe design applet and application.
 */

public class TunedPipeDesigner extends JApplet
       implements java.awt.event.WindowListener,
                  java.awt.event.ActionListener,
                  java.awt.print.Printable
{
	// Instance Variables
	/** contains the calculation results */
	TunedPipe       m_Pipe;
	/**
	 * Kept as fields so actionPerformed can tell the two buttons apart by identity.
	 */
	JButton         thePrintButton;
	JButton         theExportButton;
	/**
	 * Static, so the locale, bundle and font cache are shared by every instance and by the static
	 * print helpers.
	 */
	private static Locale  m_Locale;
	/**
	 * Defaults used when init cannot read the system properties.
	 */
	public static String  sLineTerminator = "\n";
	public static String  sPathSeparator = ";";
	public static String  sDXF = ".dxf";
	private static ResourceBundle  m_Bundle;
	/**
	 * Directory of the last export; the file chooser opens there next time.
	 */
	private String         m_sCurrentPath = "";
	static String       currentLanguage = "";
    static String       localeFontName = "";

    /**
     * The order matters: setLocale loads m_Bundle, which getLocalString needs on the next lines.
     */
    public TunedPipeDesigner()
    {
    	setLocale(Locale.getDefault());
        // initialize resources
        m_Pipe = new TunedPipe();
        // the Tuned pipe class may run under command line mode which is not linked to the properties file.
        // so import the resources here.
        TunedPipe.setUnitMM( getLocalString("UNIT_LENGTH_MM") );        
        // Passing false means a first call under a non-Chinese locale caches the screen font
        // "SansSerif".
        TunedPipe.setFontName( getLocaleFontName(false) );
	}
	/** Initialization
	 */
	public void init()
	{
        Container  theContentPane = getContentPane();
        // On a SecurityException the static defaults for the line terminator and path separator
        // stay in place.
        try // is sometimes run in a sandbox
        {
            Properties   props = System.getProperties();
	        sLineTerminator = props.getProperty("line.separator");
            sPathSeparator = props.getProperty("path.separator");
        }
        catch(SecurityException exc)
        {
	        ;
        }
	    // set up local number formatting
	    DecimalFormat theFormat = new DecimalFormat();
	    // With no fraction digits and no grouping, 12000.0 is shown as "12000" rather than
	    // "12,000" or "12000.0".
	    theFormat.setMaximumFractionDigits(0);
	    theFormat.setMinimumFractionDigits(0);
	    theFormat.setGroupingUsed(false);
		// A routine to fill the window with UI elements
	    theContentPane.setLayout(new BorderLayout());
		// Panel with buttons, headers etc. for the content data.
		JPanel  thePanel = new JPanel(new GridLayout(7,5));
		// First row: RPM
		double  dValue;
		// The GridLayout fills cells in add order, five per row: name, text field, unit,
		// scrollbar, range. Adding or removing one cell shifts every later row.
		ActionTextField     theText;
		InstantScrollbar    theScroll;
		thePanel.add(new JLabel(getLocalString("RPM")));
		dValue = 12000.0;
	    // The text field and scrollbar are cross-linked: the scrollbar receives the field in its
	    // constructor, and the field receives the scrollbar through setScrollBar. Both carry the
	    // same parameter id and the pipe.
	    theText = new ActionTextField(theFormat.format(dValue),TunedPipe.RPM,m_Pipe);
	    theScroll = new InstantScrollbar((int)dValue,100,0,40000,TunedPipe.RPM,theText,m_Pipe);
	    theText.setScrollBar(theScroll);
		// Seeds the pipe with the same value the widgets show.
		m_Pipe.setRPM(dValue);
		thePanel.add(theText);
        thePanel.add(new JLabel(getLocalUnit("RPM")));
		thePanel.add(theScroll);
        thePanel.add(new JLabel("0 ... 40000 "+getLocalString("UNIT_RPM")));
		// next row: exhaust angle
		thePanel.add(new JLabel(getLocalString("EX_ANGLE")));
		dValue = 150.0;
	    theText = new ActionTextField(theFormat.format(dValue),TunedPipe.EXHAUST_ANGLE,m_Pipe);
	    theScroll = new InstantScrollbar((int)dValue,5,0,360,TunedPipe.EXHAUST_ANGLE,theText,m_Pipe);
	    theText.setScrollBar(theScroll);
		m_Pipe.setExhaustAngle(dValue);
		thePanel.add(theText);
        thePanel.add(new JLabel(getLocalUnit("DEGREE")));
		thePanel.add(theScroll);
        thePanel.add(new JLabel("0"+getLocalString("UNIT_DEGREE")+" ... 360"+getLocalString("UNIT_DEGREE")));
		// next row: transfer angle
		thePanel.add(new JLabel(getLocalString("TR_ANGLE")));
		dValue = 130.0;
	    theText = new ActionTextField(theFormat.format(dValue),TunedPipe.TRANSFER_ANGLE,m_Pipe);
	    theScroll = new InstantScrollbar((int)dValue,5,0,360,TunedPipe.TRANSFER_ANGLE,theText,m_Pipe);
	    theText.setScrollBar(theScroll);
		m_Pipe.setTransferAngle(dValue);
		thePanel.add(theText);
        thePanel.add(new JLabel(getLocalUnit("DEGREE")));
		thePanel.add(theScroll);
        thePanel.add(new JLabel("0"+getLocalString("UNIT_DEGREE")+" ... 360"+getLocalString("UNIT_DEGREE")));
		// next row: exhaust area[in Mm^2]
		thePanel.add(new JLabel(getLocalString("EX_AREA")));
		dValue = 100.0;
	    theText = new ActionTextField(theFormat.format(dValue),TunedPipe.EXHAUST_AREA,m_Pipe);
	    theScroll = new InstantScrollbar((int)dValue,5,0,1000,TunedPipe.EXHAUST_AREA,theText,m_Pipe);
	    theText.setScrollBar(theScroll);
		m_Pipe.setExhaustArea(dValue);
		thePanel.add(theText);
        thePanel.add(new JLabel(getLocalUnit("AREA_MM2")));
		thePanel.add(theScroll);
        thePanel.add(new JLabel("0 ... 1000 "+getLocalString("UNIT_AREA_MM2")));
		// next row: exhaust temperature
		thePanel.add(new JLabel(getLocalString("EX_TEMP")));
		dValue = 450.0;
	    theText = new ActionTextField(theFormat.format(dValue),TunedPipe.EXHAUST_TEMP,m_Pipe);
	    // Unlike the other rows, this scrollbar starts at 400, and the range label says the same.
	    theScroll = new InstantScrollbar((int)dValue,5,400,1000,TunedPipe.EXHAUST_TEMP,theText,m_Pipe);
	    theText.setScrollBar(theScroll);
		m_Pipe.setExhaustTemperature(dValue);
		thePanel.add(theText);
        thePanel.add(new JLabel(getLocalUnit("KELVIN")));
		thePanel.add(theScroll);
        thePanel.add(new JLabel("400 ... 1000 "+getLocalString("UNIT_KELVIN")));
        // next row: enter, adjust and fuel
		thePanel.add(new JLabel(" "));
		// Column headings for row six. The " " labels occupy the text-field, scrollbar and range
		// columns.
		thePanel.add(new JLabel(getLocalString("ENTER")));
		thePanel.add(new JLabel(" "));
		thePanel.add(new JLabel(getLocalString("ADJUST")));
		thePanel.add(new JLabel(" "));
		// First cell of row seven, followed by the two fuel radio buttons and two blank cells,
		// which fill the seventh row.
		thePanel.add(new JLabel(getLocalString("FUEL")));
        ButtonGroup     theGroup = new ButtonGroup();
        ActionCheckbox  theRadioButton;
        theRadioButton = new ActionCheckbox(getLocalString("METH"),theGroup,true,m_Pipe,TunedPipe.METHANOL);
        thePanel.add(theRadioButton);
        theRadioButton = new ActionCheckbox(getLocalString("GAS"),theGroup,false,m_Pipe,TunedPipe.GASOLINE);
        thePanel.add(theRadioButton);
	// Matches the radio button created as selected just above.
	m_Pipe.setFuelType(TunedPipe.METHANOL);
		thePanel.add(new JLabel(" "));
		thePanel.add(new JLabel(" "));
		// now switch this panel to the Center of the applet
        theContentPane.add(thePanel,BorderLayout.CENTER);
        // now add the pipe diagram to the North of the applet
        m_Pipe.setSize( 500, 260);
        // The pipe component takes the top area; the parameter grid sits in the centre, and the
        // buttons go at the bottom.
        theContentPane.add(m_Pipe,BorderLayout.NORTH);
        thePanel = new JPanel();
        thePrintButton = new JButton(getLocalString("PRINT"));
        thePrintButton.addActionListener(this);
        thePanel.add(thePrintButton);
		// now the Export button
		theExportButton = new JButton(getLocalString("EXPORT"));
		theExportButton.addActionListener(this);
		thePanel.add(theExportButton);
        theContentPane.add(thePanel,BorderLayout.SOUTH);
	}
	/** Application initialization
     *  Creates a Frame and adds the TunedPipeDesigner applet to it
	 */
    public static void main(String[] args)
    {
        // In application mode the applet is built and initialised by hand, since no browser calls
        // init and start.
        ResourceLoader theLoader = new ResourceLoader();
        JFrame theAppFrame = new JFrame("JavaPipe");
        theAppFrame.setIconImage(theLoader.getImageResource("javapipe32.jpg"));

        java.awt.event.WindowListener    theListener=
            new java.awt.event.WindowAdapter()
            {
                public void windowClosing(java.awt.event.WindowEvent e)
                {
                    System.exit(0);
                }
            };
        theAppFrame.addWindowListener(theListener);

        TunedPipeDesigner theApplet = new TunedPipeDesigner();
        theApplet.init();
        theAppFrame.getContentPane().add("Center",theApplet);
        // This second listener also exits on closing, so either listener ends the process.
        theAppFrame.addWindowListener(theApplet);
        
        theAppFrame.setSize(700, 480);
        theAppFrame.setVisible(true);
        theApplet.start();
    }
    
	public String getAppletInfo()
    {
        return("JavaPipe - The TunedPipe Applet\nRequires Java 1.5 or higher.\nCopyright \u00a9 1997-2011 Alex Sample");
    }
	public void start()
	{
	}
	public void stop()
	{
	}
	public void windowClosing(java.awt.event.WindowEvent e)
    {
        System.exit(0);
    }

	public void windowActivated(java.awt.event.WindowEvent e)
    {
    }

	public void windowClosed(java.awt.event.WindowEvent e)
    {
    }

	public void windowOpened(java.awt.event.WindowEvent e)
    {
    }

	public void windowDeactivated(java.awt.event.WindowEvent e)
    {
    }

	public void windowIconified(java.awt.event.WindowEvent e)
    {
    }

	public void windowDeiconified(java.awt.event.WindowEvent e)
    {
    }

	public void actionPerformed(ActionEvent e)
	{
		Object  theSource = e.getSource();
		// Both buttons register this object as listener, so the source decides the action.
		if(theSource == thePrintButton) // a button was pushed
		{
			// A source that is neither the print nor the export button does nothing.
			print();return;
		}
		else if(theSource == theExportButton)
		{
	        JFileChooser theChooser = new JFileChooser();
			theChooser.setDialogTitle("Export DXF");
			MHFileFilter		theFilter = new MHFileFilter();
			theFilter.addExtension("igs");
			theFilter.setDescription("IGES files");
			theChooser.addChoosableFileFilter(theFilter);				
			theFilter = new MHFileFilter();
			theFilter.addExtension("dxf");
			theFilter.setDescription("AutoCad DXF files");
			theChooser.addChoosableFileFilter(theFilter);			
			// On the first export m_sCurrentPath is still "", the initial value.
			theChooser.setCurrentDirectory(new File(m_sCurrentPath));
	        int retval = theChooser.showSaveDialog(this);
			if(retval == JFileChooser.APPROVE_OPTION)
			{
				String sFileName = theChooser.getSelectedFile().getAbsolutePath();
				export(sFileName);
				// Keeps the directory part of the chosen path. For example, "/home/u/pipe.dxf"
				// gives "/home/u".
				m_sCurrentPath = sFileName.substring(0,sFileName.lastIndexOf(File.separator));
			}
		}
	}
	/**
	 * PrinterJob calls this once per page index until NO_SUCH_PAGE is returned. Only indices 0 and
	 * 1 produce pages.
	 */
	public int print(Graphics g, PageFormat pf, int pageIndex)
	{
	   if(pageIndex == 0) // first page: the Tuned Pipe Layout
	   {
	   	  Graphics2D   g2d = (Graphics2D)g;
	   	  Rectangle2D.Double    thePageRect = new Rectangle2D.Double(
	            pf.getImageableX(),
	   	  	    pf.getImageableY(),
	            pf.getImageableWidth(),
	   	  	    pf.getImageableHeight()
	   	  );
	   	  // The translations below accumulate, so every later coordinate is relative to the
	   	  // imageable origin plus the earlier offsets.
	   	  g2d.translate(pf.getImageableX(),pf.getImageableY());
		  final Dimension thePageSize = thePageRect.getBounds().getSize();
	      g2d.setFont(new Font(getLocaleFontName(true),Font.PLAIN,10));
	      printHeader(g2d,thePageSize,0,25,"JavaPipe - Tuned Pipe Design");
	      printFooter(g2d,thePageSize);
	      g2d.translate(0,30);
	      m_Pipe.drawPipe(g,new Dimension((int)pf.getImageableWidth(),(int)(0.3 * pf.getImageableHeight())),false,true);
	      // Moves below the pipe drawing. With an imageable height of 648, the drawing is 194 high
	      // at y=30 and the notes start at y=254.
	      g2d.translate(0,30 + (int)(0.3 * pf.getImageableHeight()));
	      g2d.drawString(getLocalString("NOTES"),20,0);
	      g2d.drawString(getLocalString("NOTES_1"),20,15);
	      g2d.drawString(getLocalString("NOTES_2"),20,30);
	      g2d.drawString(getLocalString("NOTES_3"),20,45);
	      return Printable.PAGE_EXISTS;
	   }
	   else if(pageIndex == 1) // second page: the Diffusor and the Reflector
	   {
		  Graphics2D   g2d = (Graphics2D)g;
		  Rectangle2D.Double    thePageRect = new Rectangle2D.Double(
			   pf.getImageableX(),
			   pf.getImageableY(),
			   pf.getImageableWidth(),
			   pf.getImageableHeight()
		  );
		  // all subsequently printed drawings are now based on this page origin
		  g2d.translate(pf.getImageableX(),pf.getImageableY());
		  final Dimension thePageSize = thePageRect.getBounds().getSize();
		  g2d.setFont(new Font(getLocaleFontName(true),Font.PLAIN,10));
		  printHeader(g2d,thePageSize,0,25,"JavaPipe - Tuned Pipe Design");
		  printFooter(g2d,thePageSize);
		  g2d.translate(0,40); // move the next drawing down
		  double	dRatio;
		  // Space left after the header offset; each cone may take half of it.
		  int nRemainder = (int)(pf.getImageableHeight() - 50);
		  final double	m2units = 2834.645669291339;	// 72 * 1000 / 25.4
		  // decide whether we can make our drawings fit on the page
		  double wD = m_Pipe.Diffusor.getBBoxWidth(m2units);
		  double hD = m_Pipe.Diffusor.getBBoxHeight(m2units);
		  double wR = m_Pipe.Reflector.getBBoxWidth(m2units);
		  double hR = m_Pipe.Reflector.getBBoxHeight(m2units);
		  // Each ratio is how many times a cone's size at 1:1 exceeds its share of the page: the
		  // width less a 20-point margin, and half of nRemainder (integer division). For example,
		  // a 896-wide cone on a 468-wide page gives 896/448 = 2.
		  double	dRatioDiffusor = Math.max(wD / (pf.getImageableWidth()-20),hD / (nRemainder /2));
		  double	dRatioReflector = Math.max(wR / (pf.getImageableWidth()-20),hR / (nRemainder /2));
		  // Both cones use the largest ratio, so they share one scale.
		  dRatio = Math.max(dRatioDiffusor,dRatioReflector);
		  String  sScale;
		  if(dRatio > 1) // drawings do not fit at 1:1
		  {
			 sScale = getLocalString("NOS");
			 // Dividing the points-per-metre factor by the ratio shrinks both drawings to fit. A
			 // ratio of 2 gives about 1417.3, which is half size.
			 dRatio = m2units / dRatio;	// some scale smaller than 1:1
		  }
		  else // at least this drawing may be scaled to 1:1
		  {
			 dRatio = m2units;	// 1:1
			 sScale = getLocalString("11S");
		  }
		  // Prints the scale label ("NOS" or "11S" entry) at the top of the drawing area.
		  g2d.drawString(sScale,0,10);
		  // now we can print somehow
		  g2d.translate(0.5 * (pf.getImageableWidth() - m_Pipe.Diffusor.getBBoxWidth(dRatio)),
			  0.5 * m_Pipe.Diffusor.getBBoxHeight(dRatio));
		  m_Pipe.Diffusor.drawCone(g2d,dRatio);
		  g2d.translate(-0.5 * (pf.getImageableWidth() - m_Pipe.Diffusor.getBBoxWidth(dRatio)),
			  0.5 * m_Pipe.Diffusor.getBBoxHeight(dRatio));
		  g2d.translate(0,5);
		  g2d.translate(0.5 * (pf.getImageableWidth() - m_Pipe.Reflector.getBBoxWidth(dRatio)),
			  0.5 * m_Pipe.Reflector.getBBoxHeight(dRatio));
		  m_Pipe.Reflector.drawCone(g2d,dRatio);
		  return Printable.PAGE_EXISTS;
	   }
	   return Printable.NO_SUCH_PAGE;
   }
	public void print()
	{
	   // One copy, with a named job; the dialog can change these attributes before printing.
	   PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
	   aset.add(new Copies(1));
	   aset.add(new JobName("TunedPipe Designer",null));
	   PrinterJob pj = PrinterJob.getPrinterJob();
	   pj.setPrintable(this);	// get our print method called
	   try {
		  // printDialog returns false when the user cancels, and then nothing is printed.
		  if(pj.printDialog(aset))
		  {
			 pj.print(aset);
		  }
	   }
	   catch(PrinterException pe)
	   {
		  // Print failures are only written to standard error; the user sees no dialog.
		  System.err.println(pe);
	   }
	}
	/**
	 * Draws the caption in 14-point type, then restores the caller's font. A rule is drawn 4
	 * points below the baseline, spanning from x to width minus x. Returns the y position 20 below
	 * the caption.
	 */
	public static int printHeader(Graphics g, Dimension PageDimension, int x, int y, String Caption)
	{
			Font f = g.getFont();
			g.setFont(new Font(getLocaleFontName(true),Font.PLAIN,14));
			g.drawString(Caption,x,y);
			g.setFont(f);
			g.drawLine(x,y + 4,PageDimension.width - x,y + 4);
			return (y + 20);
	}
	public static void printFooter(Graphics g, Dimension PageDimension)
	{
		// The 9-point footer is centred using the width of its own font, and its baseline sits 5
		// points above the page bottom.
		String   sCopyRight = getLocalString("CREATOR") + " JavaPipe    \u00a9 1997-2011 Alex Sample    http://www.pipe-tools.example/";
		Font	f = g.getFont();
		g.setFont(new Font(getLocaleFontName(true),Font.PLAIN,9));
		g.drawString(sCopyRight,
		   (PageDimension.width -
			 g.getFontMetrics().stringWidth(sCopyRight)) / 2,
		   PageDimension.height - 5);
		g.setFont(f);
	}
	/** Sets the m_Locale and local language */
	public void setLocale(Locale theLocale)
	{
		if(theLocale.equals(m_Locale)) return; // JApplet's constructor has set it already
		m_Locale = theLocale;
		try
		{
			// A MissingResourceException from here, or from the check below, switches to the base
			// bundle and shows the notice.
			m_Bundle = ResourceBundle.getBundle("MH.Localized",theLocale);
			// getBundle falls back to the base bundle instead of throwing: another language's table is none.
			if(!m_Bundle.getLocale().getLanguage().equals(theLocale.getLanguage()))
				throw new MissingResourceException("No bundle for " + theLocale,"MH.Localized","");
		}
		catch(MissingResourceException theException)
		{
			m_Bundle = ResourceBundle.getBundle("MH.Localized"); // US English
			missingLocaleMessageBox();
		}
	}
	// get m_Locale strings from the resource file
	public static String getLocalString(String sKey)
	{
		// Needs m_Bundle to be loaded by setLocale first. ResourceBundle.getString throws
		// MissingResourceException for an unknown key.
		return m_Bundle.getString(sKey);
	}
	// get m_Locale unit names from the resource file
	public static String getLocalUnit(String sKey)
	{
		// Looks up "UNIT_" plus the key and wraps it in brackets. For example, "RPM" reads
		// UNIT_RPM.
		return "[" + m_Bundle.getString("UNIT_"+sKey) + "]";
	}
	/**
	 * Non-modal notice shown when the locale has no bundle of its own. It is owned by a new hidden
	 * frame, which the OK button disposes.
	 */
	private void missingLocaleMessageBox()
	{
		final int _Width  = 640;
		final int _Height = 400;
		JFrame      theFrame = new JFrame();
		JDialog     theDialog = new JDialog(theFrame," Information ",false);
		JButton     theOKButton = new JButton(" OK ");
		theDialog.setLayout(new BorderLayout());
		theDialog.add("Center",new TextArea(
		"Your Locale is not yet supported.\n\n" +
		"I can add support for your Locale, if you\n" +
		"translate a few items into your language.\n" +
		"Please translate the file 'Localized.java' in the\n" +
		"JavaPipe directory and e-mail it to me.\n\n" +
		"For now, we use the default Locale (US-English).\n\n"+
		"alex.sample@pipe-tools.example"
		));
		theDialog.add("South",theOKButton);
		theDialog.addWindowListener(new java.awt.event.WindowAdapter()
		{
			public void windowClosing(java.awt.event.WindowEvent e)
			{
				e.getWindow().dispose();
			}
		});
		theOKButton.addActionListener(new MessageBoxListener(theFrame));
		theDialog.pack();
		Dimension theDialogSize = theDialog.getSize();
		// Centres the dialog within a fixed 640x400 area measured from the screen origin, not over
		// the applet.
		theDialog.setLocation((_Width - theDialogSize.width) / 2,(_Height - theDialogSize.height) / 2);
		theDialog.setVisible(true);
	}
	// MessageBox
	// shows a Message-Dialog with sMessage as text and a "OK"-Button
	// e.g. showing an error message
	private void MessageBox(String sCaption,String sMessage)
	{
		final int _Width  = 640;
		final int _Height = 400;
		JFrame      theFrame = new JFrame();
		JDialog     theDialog = new JDialog(theFrame,sCaption,false);
		theDialog.addWindowListener(new java.awt.event.WindowAdapter()
		{
			public void windowClosing(java.awt.event.WindowEvent e)
			{
				e.getWindow().dispose();
			}
		});
		JButton     theOKButton = new JButton(" OK ");
		theOKButton.addActionListener(new MessageBoxListener(theFrame));
		Container   theContentPane = theDialog.getContentPane();
		theContentPane.setLayout(new BorderLayout());
		theContentPane.add("Center",new TextArea(sMessage));
		theContentPane.add("South",theOKButton);
		theDialog.pack();
		Dimension theDialogSize = theDialog.getSize();
		theDialog.setLocation((_Width - theDialogSize.width) / 2,(_Height - theDialogSize.height) / 2);
		theDialog.setVisible(true);
	}
	/**
	 * Disposing the owner frame also disposes the dialog it owns, which closes the message box.
	 */
	private class MessageBoxListener implements ActionListener
	{
		JFrame  m_Frame;
		MessageBoxListener(JFrame theFrame)
		{
			this.m_Frame = theFrame;
		}
		public void actionPerformed(ActionEvent e)
		{
			if(m_Frame != null)
				m_Frame.dispose();
		}
	}
	/** export the pipe's geometry to a file with given base name in IGES/DXF format
      */
	public void export(String sFileName)
	{
		// A null name does nothing; the chooser path always supplies a name.
		if (null != sFileName)
		{
			String s = sFileName.toLowerCase();
			// The extension test is case-insensitive. The original casing is kept for the base
			// name, so "Mine.DXF" yields files such as "Mine-<DIF>.dxf".
			if(s.endsWith(".dxf")) // user appended extension
			{
				int i = s.lastIndexOf(".dxf");
				// A name that is only ".dxf" (i = 0) is not shortened.
				if(i > 0)
				{
					sFileName = sFileName.substring(0,i);
				}
				BufferedWriter br = null;
				try
				{
					// Three files are written in turn, for the Diffusor, the Reflector and the
					// pipe, each named with a localized suffix and the ".dxf" extension.
					br = new BufferedWriter(new FileWriter(sFileName + "-" + getLocalString("DIF") + sDXF));
					br.write(m_Pipe.Diffusor.getDXF());
					br.close();
					br = new BufferedWriter(new FileWriter(sFileName + "-" + getLocalString("REF") + sDXF));
					br.write(m_Pipe.Reflector.getDXF());
					br.close();
					br = new BufferedWriter(new FileWriter(sFileName + "-" + getLocalString("SID") + sDXF));
					br.write(m_Pipe.getDXF());
					br.close();
				}
				catch(IOException theException)
				{
					// The open file is closed and the user is told. Files written before it stay on disk.
					try { if(br != null) br.close(); } catch(IOException theCloseException) {}
					MessageBox(getLocalString("EXPORT"),theException.getMessage());
					return;
				}
			}
			else // default to IGES
			{
				BufferedWriter igesWriter = null;
				try
				{
					// Any other name is used exactly as given; no ".igs" extension is appended.
					igesWriter = new BufferedWriter(new FileWriter(sFileName));
					igesWriter.write(m_Pipe.getIGES());
					igesWriter.close();
				}
				catch(IOException theException)
				{
					try { if(igesWriter != null) igesWriter.close(); } catch(IOException theCloseException) {}
					MessageBox(getLocalString("EXPORT"),theException.getMessage());
					return;
				}
			}
		}
	}
    
    /** Returns the name of a font suitable for the current locale's language.
    */
    public static String getLocaleFontName(boolean isPrinting) 
    {        
        // The font name is recomputed only when the language differs from the cached one. On later
        // calls with the same language, the cached name is returned whatever isPrinting is.
        if (!currentLanguage.equals(m_Locale.getLanguage())) 
        {            
            currentLanguage = m_Locale.getLanguage();
            localeFontName = (isPrinting) ? "Arial Unicode MS": "SansSerif";
            // For Chinese, the loop picks the first plain installed font that can show the sample
            // character. If no font matches, the name stays "Arial Unicode MS".
            if (currentLanguage.equals("zh")) 
            {
                // find the first Chinese CJK-Font                
                localeFontName = "Arial Unicode MS"; // hope this one will be ok.
                char sampleChineseCharacter = '\u4F60';// a Chinese character
                GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();                
                Font[] allFonts = env.getAllFonts();                
                if (allFonts != null) {                    
                    for (int i = 0; i < allFonts.length; i++) 
                    {                        
                        if ((allFonts[i].canDisplay(sampleChineseCharacter))
                                && allFonts[i].isPlain()) 
                        {                           
                            localeFontName = allFonts[i].getName();
                            break;                            
                        }                        
                    }
                }
            }
        }
        return localeFontName;
    }    
}
