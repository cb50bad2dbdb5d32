package MH.AeroTools.Util.Iges;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 *   
 *   0       1         2         3         4         5         6         7
 *  .1234567890123456789012345678901234567890123456789012345678901234567890
 *  1...8.....9...16...17...24...25...32...33...40...41...48...49...56...6...
 */

public class igesFile
{
	// constants for the line count
	private int	m_StartLineCount		= 7;
	/**
	 * These counts must match the 7 S lines and 3 G lines in m_Header, because the terminator
	 * reports them unchanged.
	 */
	private int	m_GlobalLineCount		= 3;
	
	// directory entry section
	private int	m_DirectoryIndex		= 1;
	/**
	 * m_DirectoryIndex is the sequence number of the next directory line. Each entry uses two
	 * lines, so entries start at odd numbers.
	 */
	private StringBuffer m_DirectoryBlock = new StringBuffer();
	private StringBuffer m_DirectoryLine = new StringBuffer();
	
	// parameter tag section
	private	int m_ParameterIndex		= 1;
	/**
	 * m_ParameterIndex is the sequence number of the next parameter line, starting at 1.
	 */
	private StringBuffer m_ParameterBlock = new StringBuffer();
	private StringBuffer m_ParameterLine = new StringBuffer();
	
	
	/**
	 * Every line is 80 columns: 72 of data, then the section letter and a 7-digit sequence number.
	 * The date field is rewritten on output, so its literal must stay exactly as getHeaderBlock
	 * searches for it.
	 */
	static String m_Header = "/**********************************************************************/S      1\n"+
"                                                                        S      2\n"+
"   MH Classes - IGES EXPORT                                             S      3\n"+
"                                                                        S      4\n"+
"   Version 1.0,  10.10.2009,  Alex Mustermann                           S      5\n"+
"                                                                        S      6\n"+
"/**********************************************************************/S      7\n" +
"1H,,1H;,15HAlex Mustermann,6HCurves,11HIGES Export,3H1.0,               G      1\n"+
"16,15,48,30,96,11HIGES Import,1.,2,2HMM,4,.7,13H090101.000000,.100E-03, G      2\n" +
"1000.0,19HDr. Alex Mustermann,12HMH AeroTools,5,2,;                     G      3\n";
	
	private String alignRight(String name, int width)
	{
		String spaces = "";
		// A name wider than width comes back unpadded and pushes every later field to the right.
		int len = width - name.length();
		while (len-- > 0) spaces += " ";
		return spaces+name;
	}
	
	/**
	 * triple row structure:
	 * top row: shortform entity
	 *    Entity Type Number (Integer) — IGES entity type. For a listing see IGES Specification.
	 *    Parameter Data (Integer Pointer) – Pointer to the parameter data entry.
	 *    Structure (Integer Pointer) – Pointer to the associated structure
	 *       – defaults to zero (Point Entities) or to a pointer to the associated
	 *       Connect Point Entity (Connect Entities).
	 *    Line Font Pattern (Integer) — 0 = No Display
	 *                                  1 = Solid (default)
	 *                                  2 = Dotted
	 *                                  3 = Short Dashed
	 *                                  4 = Long Dashed
	 *                                  5 = Dot-Dash
	 *                                  N= Pointer to Line Font Definition entry (Type 304)
	 *    Level (Integer) — Defaults to 0.
	 *    View (Integer Pointer) — Pointer to View Entity.
	 *    Matrix or  Transformation Matrix (Integer Pointer)
	 *    Label Association (Integer Pointer)
	 *    Status Number (Integer)
	 * bottom row: shortform entity, continuation of top row
	 *    Entity Type Number (same as Directory Entry value in field 1)
	 *    Line Weight (Integer) — 0 means default.
	 *    Color Number (Integer) — 0 means default.
	 *    Parameter Line Count (Integer) — The number of Lines in the Parameter Data section associated with this entity.
	 *    Form Number (Integer) — Used to subdivide an entity type.
	 *    Reserved (Blank) — Unused.
	 *    Reserved (Blank) — Unused.
	 *    Entity Label (Alphanumeric) — Arbitrary name (blank = no name).
	 *    Entity Subscript (Integer) — Sequence number indicating which particular instance of the entity type it is
	 *                                 (default = 0).
	 * @return the directory index of the second line of the entry
	 */
	protected int addToDirectoryBlock(int entityType, int form, int paramIndex, int lineCount)
	{
		DecimalFormat df = new DecimalFormat("0", new DecimalFormatSymbols(Locale.US));
		
		// prepare the variable fields
		int dataStructureRef = 0;	// zero for most entities
		int lineDefinition = 0;
		int level = 0;
		int view = 0;
		int matrixTransformation = 0;
		int label = 0;
		int status = 0;
		
		// prepare the first line
		m_DirectoryLine.append(alignRight(df.format(entityType),8));
		m_DirectoryLine.append(alignRight(df.format(paramIndex),8));
		m_DirectoryLine.append(alignRight(df.format(dataStructureRef),8));
		m_DirectoryLine.append(alignRight(df.format(lineDefinition),8));
		m_DirectoryLine.append(alignRight(df.format(level),8));
		m_DirectoryLine.append(alignRight(df.format(view),8));
		m_DirectoryLine.append(alignRight(df.format(matrixTransformation),8));
		m_DirectoryLine.append(alignRight(df.format(label),8));
		m_DirectoryLine.append(alignRight(df.format(status),8));
		// The sequence number is zero-padded to 7 digits, so 1 becomes D0000001. The reset below
		// keeps later fields unpadded.
		df.setMinimumIntegerDigits(7);
		m_DirectoryLine.append("D"+df.format(m_DirectoryIndex));
		df.setMinimumIntegerDigits(1);
		m_DirectoryLine.append("\n");
		flushDirectoryLine();

		// prepare the second line of the block
		
		// prepare the variable fields
		int lineWeight = 0;
		int color = 0;
		int paramDataLineCount = lineCount;
		int reserved = 0;
		int subscript = 0;
		
		// fill the first part of the row dynamically
		m_DirectoryLine.append(alignRight(df.format(entityType),8));
		m_DirectoryLine.append(alignRight(df.format(lineWeight),8));
		m_DirectoryLine.append(alignRight(df.format(color),8));
		m_DirectoryLine.append(alignRight(df.format(paramDataLineCount),8));
		m_DirectoryLine.append(alignRight(df.format(form),8));
		m_DirectoryLine.append(alignRight(df.format(reserved),8));
		m_DirectoryLine.append(alignRight(df.format(reserved),8));
		// The label is the second line's number halved: entry lines 1-2 give S_1, lines 3-4 give
		// S_2.
		m_DirectoryLine.append(alignRight("S_"+df.format(m_DirectoryIndex/2),8));
		m_DirectoryLine.append(alignRight(df.format(subscript),8));
		df.setMinimumIntegerDigits(7);
		m_DirectoryLine.append("D"+df.format(m_DirectoryIndex));
		df.setMinimumIntegerDigits(1);
		m_DirectoryLine.append("\n");
		flushDirectoryLine();
		
		// Both flushes advanced the index, so minus one is this entry's second line.
		return m_DirectoryIndex-1;
	}

	protected void flushDirectoryLine()
	{
		// Each directory line takes one sequence number.
		m_DirectoryBlock.append(m_DirectoryLine);
		m_DirectoryLine = new StringBuffer();
		m_DirectoryIndex++;
	}
	
	/**
	 * Return the index of the current parameter entry.
	 * 
	 * @return the index of the current parameter line
	 */
	protected int getParamIndex()
	{
		return m_ParameterIndex;
	}
	
	/**
	 * Add a comma separated string list to the parameter block
	 * @param paramList
	 */
	protected void addToParamBlock(String paramList)
	{
		// Data occupies columns 1-64, so a piece that would bring the line to 64 or more
		// characters starts a new line. A single piece of 64 or more characters still goes in
		// whole and overruns the columns.
		if ( (m_ParameterLine.length() + paramList.length()) >= 64)
		{
			flushParameterLine();
		}
		m_ParameterLine.append(paramList);
	}

	public void flushParameterLine()
	{
		// Does nothing on an empty line, so an extra flush adds no blank line.
		if (m_ParameterLine.length() > 0)
		{
			while (m_ParameterLine.length() < 64)
			{
				m_ParameterLine.append(" ");
			}
			m_ParameterBlock.append(m_ParameterLine);
			
			DecimalFormat df = new DecimalFormat("0", new DecimalFormatSymbols(Locale.US));
			// This is the back pointer to the directory entry. entityCircle flushes before adding
			// its entry, so this is the first line number that entry receives.
			m_ParameterBlock.append(alignRight(df.format(m_DirectoryIndex), 8));
			df.setMinimumIntegerDigits(7);
			// P plus 7 digits completes the 80 columns: 64 of data, 8 for the pointer and 8 for
			// the sequence number.
			m_ParameterBlock.append("P");
			m_ParameterBlock.append(df.format(m_ParameterIndex));
			m_ParameterBlock.append("\n");
			
			m_ParameterLine = new StringBuffer();
			m_ParameterIndex++;		
		}
	}
	
	private String getHeaderBlock()
	{
		// yyMMdd.HHmmss is 13 characters, matching the 13H Hollerith count in front of the stamp
		// it replaces.
		String stamp = new SimpleDateFormat("yyMMdd.HHmmss").format(new Date());
		String styleStamp = "13H090101.000000";
		
		// If the literal is absent from m_Header, replace changes nothing and the old stamp stays.
		return m_Header.replace(styleStamp, "13H"+stamp);
	}
	
	private String getTerminatorBlock()
	{
		StringBuffer end = new StringBuffer();
		DecimalFormat df = new DecimalFormat("0000000", new DecimalFormatSymbols(Locale.US));
		
		end.append("S");
		end.append(df.format(m_StartLineCount));
		
		end.append("G");
		end.append(df.format(m_GlobalLineCount));

		end.append("D");
		// The indices point at the next free line, so minus one is the number of lines written.
		// Three circles give D0000006.
		end.append(df.format(m_DirectoryIndex-1));

		end.append("P");
		end.append(df.format(m_ParameterIndex-1));

		// Four 8-column counts plus five blank fields fill columns 1-72, and T with its sequence
		// number fills 73-80.
		end.append("        ");	// Reserved Section
		end.append("        ");	// Reserved Section
		end.append("        ");	// Reserved Section
		end.append("        ");	// Reserved Section
		end.append("        ");	// Reserved Section

		end.append("T");
		end.append(df.format(1));	// Terminate Code
		end.append("\n");

		return end.toString();
	}
	
	public void add(igesEntity entity)
	{
		entity.addToFile(this);
	}
	
	public String toString()
	{
		StringBuffer all = new StringBuffer();
		// Sections must come in the order S, G, D, P, T. The counts and the time stamp reflect the
		// moment of each call.
		all.append(getHeaderBlock());
		all.append(m_DirectoryBlock.toString());
		all.append(m_ParameterBlock.toString());
		all.append(getTerminatorBlock());
		return all.toString();
	}
	
	public void dump()
	{
		System.out.println(toString());
	}
}
