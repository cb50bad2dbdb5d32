/*
 * Checks the IGES output: captures what entityCircle.main prints to System.out and counts its
 * directory lines, its circle parameters and its terminate line, then checks how igesFile wraps
 * parameter text at column 64.
 */
package MH.AeroTools.Util.Iges;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class IgesTest
{
	// IGES sample
	@Test
	public void samplePrintsThreeCircles() throws Exception
	{
		PrintStream theOut = System.out;
		ByteArrayOutputStream theBytes = new ByteArrayOutputStream();
		// The swapped stream is restored in the finally block, so a throwing main cannot leave
		// later tests printing into this buffer.
		System.setOut(new PrintStream(theBytes, true, "US-ASCII"));
		try
		{
			entityCircle.main(new String[0]);
		}
		finally
		{
			System.setOut(theOut);
		}
		String[] theLines = theBytes.toString("US-ASCII").trim().split("\n");
		int nEntries = 0;
		String sParameters = "";
		for (String s : theLines)
		{
			// Column 73 (index 72) holds the section letter; each directory entry spans two D
			// lines that both begin with the entity type, so three circles give six.
			if (s.startsWith("     126") && s.charAt(72) == 'D')
				nEntries++;
			if (s.charAt(72) == 'P')
				sParameters += s.substring(0, 64).trim();
		}
		assertEquals(6, nEntries);
		// each circle ends in its unit normal, wherever its centre lies
		assertEquals(3, sParameters.split("0\\.0000E00,0\\.0000E00,1\\.0000E00;", -1).length - 1);
		// The terminate line gives each section's line count, here six D lines matching nEntries.
		assertTrue(theLines[theLines.length - 1].startsWith("S0000007G0000003D0000006P"));
	}

	@Test
	public void parameterLinesBreakBeforeColumn64()
	{
		igesFile theFile = new igesFile();
		String sLong = new String(new char[60]).replace('\0', 'x');
		theFile.addToParamBlock(sLong);
		theFile.addToParamBlock("abc");	// 63 columns: still fits
		theFile.addToParamBlock("d");	// 64: starts the next line
		theFile.flushParameterLine();
		String s = theFile.toString();
		// Column 64 stays blank, and the eight columns before "P0000001" carry the pointer 1,
		// right-aligned.
		assertTrue(s.contains("\n" + sLong + "abc " + "       1P0000001\n"));
		assertTrue(s.contains("\nd   "));
		assertTrue(s.contains("P0000002\n"));
	}
}
