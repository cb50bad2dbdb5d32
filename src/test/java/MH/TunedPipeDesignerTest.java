/*
 * Drives the designer as a user would, typing into its fields, moving its scroll bars and clicking
 * its boxes and buttons, and checks the resulting pipe lengths against a fresh designer changed
 * directly through TunedPipe setters. Modal dialogs opened along the way are answered from a
 * background thread by whenShown, whose event-thread action hands what it saw back through the
 * shared m_Seen; boxes left showing are counted and closed by boxes. Each test restores the
 * default locale afterwards, since several switch it. Remaining tests check page printing, DXF and
 * IGES export, the translation tables and the cone and arc geometry helpers.
 */
package MH;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The designer's jobs, driven through its own fields, scroll bars and buttons, and the rules
 *  they rest on. The bundle follows the default locale, so each test starts from US English.
 */
public class TunedPipeDesignerTest
{
	/**
	 * Gives each test an empty folder that is deleted afterwards, so the export tests can list
	 * exactly what they wrote.
	 */
	@Rule
	public TemporaryFolder m_Folder = new TemporaryFolder();
	private Locale m_SavedLocale;
	/**
	 * Written on the event thread and read on the test thread, hence volatile.
	 */
	private static volatile Object m_Seen;

	@Before
	public void setUp()
	{
		m_SavedLocale = Locale.getDefault();
		Locale.setDefault(Locale.US);
	}

	@After
	public void tearDown()
	{
		// Undoes both the US default and any locale a test set, so no test inherits another's
		// language.
		Locale.setDefault(m_SavedLocale);
	}

	/** built as main builds it */
	private static TunedPipeDesigner designer()
	{
		TunedPipeDesigner theDesigner = new TunedPipeDesigner();
		theDesigner.init();
		return theDesigner;
	}

	/**
	 * Depth-first search in component order, leaving out theParent itself; the tests pick fields
	 * and scroll bars by their position in this order, so 0 is RPM, 3 exhaust area and 4
	 * temperature.
	 */
	private static <T> List<T> components(Container theParent, Class<T> theType)
	{
		List<T> theList = new ArrayList<T>();
		for (Component c : theParent.getComponents())
		{
			if (theType.isInstance(c))
				theList.add(theType.cast(c));
			if (c instanceof Container)
				theList.addAll(components((Container)c, theType));
		}
		return theList;
	}

	private static double length(TunedPipeDesigner theDesigner)
	{
		return Double.parseDouble(theDesigner.m_Pipe.getLength());
	}

	/** the total length of a new designer's pipe after theChange */
	private static double lengthWith(Consumer<TunedPipe> theChange)
	{
		TunedPipeDesigner theDesigner = designer();
		theChange.accept(theDesigner.m_Pipe);
		return length(theDesigner);
	}

	private static double field(TunedPipe thePipe, String sName) throws Exception
	{
		// Throws NoSuchFieldException if the private field is renamed, and getDouble fails if it
		// is not a double.
		Field theField = TunedPipe.class.getDeclaredField(sName);
		theField.setAccessible(true);
		return theField.getDouble(thePipe);
	}

	/** Runs theAction on the event thread on the first theType inside a window that shows. */
	private static <T> void whenShown(final Class<T> theType, final Consumer<T> theAction)
	{
		// Polls 400 times at 50 ms, about 20 seconds, within the 30 second timeout of the tests
		// using it; the thread starts before the action that opens the dialog because a modal
		// dialog blocks its caller.
		new Thread(() -> {
			for (int i = 0; i < 400; i++)
			{
				for (Window w : Window.getWindows())
				{
					// Hidden or disposed windows from earlier tests are skipped.
					List<T> theFound = w.isShowing() ? components(w, theType) : new ArrayList<T>();
					if (!theFound.isEmpty())
					{
						// Acts only on the first match and stops; if nothing shows in time it
						// gives up silently and the test's own assertions fail.
						SwingUtilities.invokeLater(() -> theAction.accept(theFound.get(0)));
						return;
					}
				}
				try { Thread.sleep(50); } catch (InterruptedException e) { return; }
			}
		}).start();
	}

	// Start the designer
	@Test
	public void mainShowsTheWindow()
	{
		// The frame is found by its title among all frames that are showing.
		TunedPipeDesigner.main(new String[0]);
		JFrame theFrame = null;
		for (Frame f : Frame.getFrames())
			if (f.isShowing() && "JavaPipe".equals(f.getTitle()))
				theFrame = (JFrame)f;
		try
		{
			assertNotNull(theFrame);
			assertEquals(700, theFrame.getWidth());
			assertEquals(480, theFrame.getHeight());
			assertEquals(32, theFrame.getIconImage().getWidth(null));
			assertEquals(1, components(theFrame, TunedPipeDesigner.class).size());
		}
		finally
		{
			// Disposed even when an assertion fails, so later window searches don't find it.
			if (theFrame != null)
				theFrame.dispose();
		}
		// laid out with no size of its own, and resized by setBounds alone, as a frame's centre is
		JFrame theOther = new JFrame();
		TunedPipe thePipe = new TunedPipe();
		theOther.add(thePipe);
		theOther.pack();
		theOther.setSize(400, 300);
		theOther.validate();
		// TYPE_INT_RGB starts as all zeros, so a nonzero pixel below proves paint drew there.
		BufferedImage theImage = new BufferedImage(thePipe.getWidth(), thePipe.getHeight(), BufferedImage.TYPE_INT_RGB);
		thePipe.paint(theImage.createGraphics());
		theOther.dispose();
		// the background reaches the panel's far corner
		assertNotEquals(0, theImage.getRGB(thePipe.getWidth() - 5, thePipe.getHeight() - 5));
	}

	// Type a parameter
	@Test
	public void typedRPMRecomputesThePipe()
	{
		TunedPipeDesigner theDesigner = designer();
		ActionTextField theRPM = components(theDesigner, ActionTextField.class).get(0);
		theRPM.setText("8000");
		// Fires the field's action as pressing Enter would.
		theRPM.postActionEvent();
		assertEquals(8000, components(theDesigner, InstantScrollbar.class).get(0).getValue());
		double dLength = lengthWith(p -> p.setRPM(8000));
		assertEquals(dLength, length(theDesigner), 1e-12);
		// Proves 8000 really changes the length, so the equality above is not trivial.
		assertNotEquals(lengthWith(p -> {}), dLength, 1e-3);

		// Text that is not a number leaves the pipe as it was and selects the whole bad entry,
		// characters 0 to 3.
		theRPM.setText("abc");
		theRPM.postActionEvent();
		assertEquals(dLength, length(theDesigner), 1e-12);
		assertEquals(0, theRPM.getSelectionStart());
		assertEquals(3, theRPM.getSelectionEnd());
	}

	// Adjust a parameter with its scroll bar
	@Test
	public void scrollBarSetsTheFieldAndThePipe()
	{
		TunedPipeDesigner theDesigner = designer();
		// The fourth scroll bar drives the exhaust area and writes its value into the fourth
		// field.
		components(theDesigner, InstantScrollbar.class).get(3).setValue(200);
		assertEquals("200", components(theDesigner, ActionTextField.class).get(3).getText());
		assertEquals(lengthWith(p -> p.setExhaustArea(200)), length(theDesigner), 1e-12);
	}

	// Temperature given in Celsius
	@Test(timeout = 30000)
	public void celsiusIsTurnedIntoKelvin()
	{
		TunedPipeDesigner theDesigner = designer();
		ActionTextField theTemperature = components(theDesigner, ActionTextField.class).get(4);
		// Cleared so a value left by an earlier test cannot pass.
		m_Seen = null;
		// m_Seen is read right after postActionEvent, so this relies on the box being modal and
		// answered before the entry returns.
		whenShown(JOptionPane.class, p -> {
			m_Seen = p.getMessage();
			p.setValue(JOptionPane.OK_OPTION);
		});
		theTemperature.setText("200");
		theTemperature.postActionEvent();
		assertEquals(TunedPipeDesigner.getLocalString("TEMP_K_C"), m_Seen);
		// 200 is taken as Celsius and shown as 473 K in both the field and its scroll bar.
		assertEquals("473", theTemperature.getText());
		assertEquals(473, components(theDesigner, InstantScrollbar.class).get(4).getValue());
		assertEquals(lengthWith(p -> p.setExhaustTemperature(473)), length(theDesigner), 1e-12);
	}

	// Fuel type
	@Test
	public void gasolineChangesTheLength()
	{
		TunedPipeDesigner theDesigner = designer();
		List<ActionCheckbox> theFuels = components(theDesigner, ActionCheckbox.class);
		// A new designer starts on methanol, the first check box.
		double dMethanol = length(theDesigner);
		theFuels.get(1).doClick();
		// sqrt(1.33 * 290.6 * 450) = 417.04 m/s instead of 425.30 m/s
		assertEquals(0.498056, length(theDesigner), 1e-6);
		theFuels.get(0).doClick();
		// Switching back must restore the methanol length exactly.
		assertEquals(dMethanol, length(theDesigner), 1e-12);
	}

	// Read the design
	@Test
	public void designFollowsTheRules() throws Exception
	{
		TunedPipe thePipe = designer().m_Pipe;
		// 12000 1/min, 150 and 130 degrees, 100 mm², 450 K, methanol: sound at
		// sqrt(1.29 * 311.6 * 450) = 425.304 m/s, L = 60 * 425.304 / 24000 * 140 / 360 = 0.413490 m,
		// and the total adds half the reflector (51.05 mm) and the end pipe (41.55 mm).
		assertEquals(Math.sqrt(12.5 * 100e-6), Double.parseDouble(thePipe.getDiameter()), 1e-12);
		assertEquals(0.413490, field(thePipe, "dLength"), 1e-6);
		assertEquals(0.506088, Double.parseDouble(thePipe.getLength()), 1e-6);
		assertEquals(0.066166, field(thePipe, "dCylinderLength"), 1e-6);

		// At 6000 1/min 30% of the length outgrows the diffuser: the two share their sum 40/60.
		thePipe.setRPM(6000);
		double dHeader = field(thePipe, "dHeaderLength");
		double dDiffusor = field(thePipe, "dDiffusorLength");
		assertEquals(0.4, dHeader / (dHeader + dDiffusor), 1e-12);
		// 0.826981 is twice the 12000 1/min dLength, since the length goes as 1/RPM.
		assertEquals(0.3 * 0.826981 + 0.172230, dHeader + dDiffusor, 1e-6);

		// At 25000 1/min and 175 degrees the cylinder comes out negative: cylinder and header
		// are cleared, the diffuser is shortened, and the sum still meets the reflector's middle.
		thePipe.setRPM(25000);
		thePipe.setExhaustAngle(175);
		assertEquals(0.0, field(thePipe, "dCylinderLength"), 0.0);
		assertEquals(0.0, field(thePipe, "dHeaderLength"), 0.0);
		assertEquals(field(thePipe, "dLength"), field(thePipe, "dDiffusorLength")
				+ 0.5 * field(thePipe, "dReflectorLength"), 1e-12);
	}

	// Print
	@Test
	public void printDrawsTwoPages()
	{
		TunedPipeDesigner theDesigner = designer();
		// The default PageFormat is 612 by 792 points, matching the image.
		PageFormat thePage = new PageFormat();
		for (int nPage = 0; nPage < 2; nPage++)
		{
			BufferedImage theImage = new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = theImage.createGraphics();
			// A white page filled first lets ink be counted as any pixel print changed.
			g.setColor(Color.white);
			g.fillRect(0, 0, 612, 792);
			g.setColor(Color.black);
			assertEquals(Printable.PAGE_EXISTS, theDesigner.print(g, thePage, nPage));
			int nInk = 0;
			for (int y = 150; y < 600; y++)
				for (int x = 0; x < 612; x++)
					if (theImage.getRGB(x, y) != Color.white.getRGB())
						nInk++;
			assertTrue("page " + nPage, nInk > 500);
		}
		BufferedImage theImage = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
		// Index 2 gives NO_SUCH_PAGE, so the printout has exactly two pages.
		assertEquals(Printable.NO_SUCH_PAGE, theDesigner.print(theImage.createGraphics(), thePage, 2));
	}

	// Export DXF, through the Export... dialog
	@Test(timeout = 30000)
	public void exportDXFWritesThreeFiles() throws Exception
	{
		TunedPipeDesigner theDesigner = designer();
		final File theFolder = m_Folder.newFolder();
		m_Seen = null;
		// Records the chooser's filters, picks pipe.dxf in the temporary folder and approves, as a
		// user would.
		whenShown(JFileChooser.class, c -> {
			m_Seen = c.getChoosableFileFilters();
			c.setSelectedFile(new File(theFolder, "pipe.dxf"));
			c.approveSelection();
		});
		// numbers keep their "." whatever the user's language
		Locale.setDefault(Locale.GERMANY);
		// m_Seen is read straight after the click, so the click returns only once the chooser has
		// been answered.
		theDesigner.theExportButton.doClick();

		FileFilter theDXFFilter = null;
		List<String> theDescriptions = new ArrayList<String>();
		for (FileFilter f : (FileFilter[])m_Seen)
		{
			theDescriptions.add(f.getDescription());
			if (f.getDescription().equals("AutoCad DXF files"))
				theDXFFilter = f;
		}
		assertTrue(theDescriptions.contains("IGES files"));
		// The DXF filter accepts folders and the extension in any case, and rejects other
		// extensions.
		assertTrue(theDXFFilter.accept(theFolder));
		assertTrue(theDXFFilter.accept(new File("PIPE.DXF")));
		assertFalse(theDXFFilter.accept(new File("pipe.igs")));

		String[] theNames = theFolder.list();
		Arrays.sort(theNames);
		// One chosen name yields three files, each suffix placed before ".dxf"; sorted because
		// File.list has no set order.
		assertArrayEquals(new String[] {"pipe-Diffuser.dxf", "pipe-Reflector.dxf", "pipe-SideView.dxf"}, theNames);
		for (String sName : theNames)
		{
			String s = new String(Files.readAllBytes(new File(theFolder, sName).toPath()), StandardCharsets.UTF_8);
			assertTrue(sName, s.startsWith("  0\nSECTION\n  2\nHEADER\n"));
			assertTrue(sName, s.endsWith("  0\nENDSEC\n  0\nEOF\n"));
			// No comma anywhere shows the German locale set above did not change the number
			// format.
			assertFalse(sName, s.contains(","));
			if (sName.contains("SideView"))
				assertEquals(6, s.split("\nPOLYLINE\n").length - 1);
		}

		// a folder that isn't there: nothing written, and the user is told
		theDesigner.export(new File(theFolder, "missing/pipe.dxf").getPath());
		// Still the three earlier files, and exactly one "Export..." box, closed by boxes.
		assertEquals(3, theFolder.list().length);
		assertEquals(1, boxes("Export..."));
	}

	// Export IGES
	@Test
	public void exportIGESWritesOneFile() throws Exception
	{
		TunedPipeDesigner theDesigner = designer();
		File theFile = new File(m_Folder.getRoot(), "pipe.igs");
		// Called directly with no chooser; the ".igs" name gives a single IGES file.
		theDesigner.export(theFile.getPath());
		assertArrayEquals(new String[] {"pipe.igs"}, m_Folder.getRoot().list());

		List<String> theLines = Files.readAllLines(theFile.toPath());
		int nD = 0, nP = 0;
		for (String s : theLines)
		{
			// Every IGES line is exactly 80 columns wide.
			assertEquals(s, 80, s.length());
			if (s.charAt(72) == 'D') nD++;
			if (s.charAt(72) == 'P') nP++;
		}
		// Columns 17 to 32 of the terminate line hold the D and P line counts as seven-digit
		// numbers.
		assertEquals(String.format("D%07dP%07d", nD, nP), theLines.get(theLines.size() - 1).substring(16, 32));

		String s = String.join("\n", theLines);
		// The same number format the file uses, with US symbols.
		DecimalFormat theFormat = new DecimalFormat("0.0000E00", new DecimalFormatSymbols(Locale.US));
		for (String sDiameter : new String[] {"dDiameter1", "dDiameter2", "dDiameter3"})
		{
			double d = field(theDesigner.m_Pipe, sDiameter);
			// Each diameter is written as its half, the radius, and never in full.
			assertTrue(sDiameter, s.contains(theFormat.format(0.5 * d)));
			assertFalse(sDiameter, s.contains(theFormat.format(d)));
		}

		theDesigner.export(new File(m_Folder.getRoot(), "missing/pipe.igs").getPath());
		assertEquals(1, boxes("Export..."));
	}

	/** the labels of a designer built under theLocale */
	private static List<String> labels(Locale theLocale)
	{
		// Changes the default locale for the rest of the test; tearDown restores it.
		Locale.setDefault(theLocale);
		List<String> theTexts = new ArrayList<String>();
		for (JLabel l : components(designer(), JLabel.class))
			theTexts.add(l.getText());
		return theTexts;
	}

	/** the number of boxes titled sTitle showing, each closed with its OK button */
	private static int boxes(String sTitle)
	{
		int n = 0;
		for (Window w : Window.getWindows())
			if (w.isShowing() && w instanceof Dialog && sTitle.equals(((Dialog)w).getTitle()))
			{
				n++;
				// Every button inside is clicked, closing the box.
				for (JButton b : components(w, JButton.class))
					b.doClick();
			}
		return n;
	}

	// The user's language
	@Test
	public void labelsFollowTheLocale()
	{
		List<String> theTexts = labels(Locale.GERMANY);
		assertTrue(theTexts.contains("Drehzahl (RPM)"));
		assertTrue(theTexts.contains("[1/min]"));
		// A German designer opens no " Information " box.
		assertEquals(0, boxes(" Information "));
		assertTrue(labels(Locale.TAIWAN).contains("\u8f49\u901f (RPM)"));
		assertTrue(labels(Locale.FRANCE).contains("Velocity of Rotation (RPM)"));
		// Between the Taiwan and France builds exactly one box opens, and France gets the English
		// labels; the next count of 0 shows boxes closed it.
		assertEquals(1, boxes(" Information "));
		assertEquals(0, boxes(" Information "));
	}

	// Translation table
	@Test
	public void printWritesTheBaseTable() throws Exception
	{
		ByteArrayOutputStream theBytes = new ByteArrayOutputStream();
		Localized.print(new PrintStream(theBytes, true, "UTF-8"), "MH.Localized");
		String sTable = theBytes.toString("UTF-8");
		List<String> theLines = Arrays.asList(sTable.split("\n"));
		// Table rows are the lines between this header and "};", one for each entry of the base
		// bundle.
		int nStart = theLines.indexOf("static final Object[][] contents = {");
		int nEnd = theLines.indexOf("};");
		assertEquals(new Localized().getContents().length, nEnd - nStart - 1);
		for (String s : theLines.subList(nStart + 1, nEnd))
			assertTrue(s, s.matches("\t\\{\"[A-Z0-9_]*\", \".*\"\\},"));
		assertTrue(theLines.contains("\t{\"RPM\", \"Velocity of Rotation (RPM)\"},"));

		File theFile = m_Folder.newFile("table.txt");
		Localized.printToFile(theFile.getPath(), "MH.Localized");
		// The file holds the same text as the stream, written as UTF-16.
		assertEquals(sTable, new String(Files.readAllBytes(theFile.toPath()), StandardCharsets.UTF_16));

		// the Chinese class writes its own table
		Localized_zh_CN.main(new String[] {theFile.getPath()});
		sTable = new String(Files.readAllBytes(theFile.toPath()), StandardCharsets.UTF_16);
		assertTrue(sTable.startsWith("resources in class MH.Localized_zh_CN:"));
		assertTrue(sTable.contains("\t{\"RPM\", \"\u8f6c\u901f (RPM)\"},"));
	}

	@Test
	public void coneFlattens()
	{
		// The expected values fit a cone 0.1 long with end diameters 0.03 and 0.09: slant
		// hypot(0.1, 0.03) = 0.1044, inner radius 0.015 × 0.1044 / 0.03 = 0.0522, outer three
		// times that, and angle 360 × 0.045 / 0.1566 ≈ 103.4 degrees.
		Cone theCone = new Cone("test", 0.1, 0.03, 0.09);
		assertEquals(103.4, theCone.getPhiDeg(), 0.05);
		assertEquals(0.0522, theCone.getR1(), 0.00005);
		assertEquals(0.1566, theCone.getR2(), 0.00005);
		assertEquals(Math.hypot(0.1, 0.03), theCone.getR2() - theCone.getR1(), 1e-12);
	}

	@Test
	public void arcHasStepsPlusOnePoints()
	{
		ExportDXF theDXF = new ExportDXF(0, 1, 0, 1);
		// Twenty steps give 21 vertices in a single polyline.
		theDXF.addArc(0, 0, 1, 0, 1.2, 20, false);
		String s = theDXF.getDXF();
		assertEquals(21, s.split("\nVERTEX\n").length - 1);
		assertEquals(1, s.split("\nPOLYLINE\n").length - 1);
		// the last point lies at the end of the span
		assertTrue(s.contains(" 10\n" + String.format(Locale.US, "%.6f", Math.cos(1.2)) + "\n"));
	}
}
