package MH;

import java.io.File;
import java.util.Vector;

import javax.swing.filechooser.FileFilter;

/**
 * File filter for the export dialog: shows folders and the files whose name ends in one of the
 * added extensions, whatever their case.
 */
public class MHFileFilter extends FileFilter
{
	private Vector<String> m_Extensions = new Vector<String>();
	private String m_Description = "";

	public MHFileFilter()
	{
	}

	/**
	 * The extension is given without the dot, e.g. "dxf" accepts "pipe.DXF".
	 */
	public void addExtension(String sExtension)
	{
		m_Extensions.add("." + sExtension.toLowerCase());
	}

	public void setDescription(String sDescription)
	{
		m_Description = sDescription;
	}

	public boolean accept(File theFile)
	{
		if (theFile.isDirectory())
			return true;
		String sName = theFile.getName().toLowerCase();
		for (String sExtension : m_Extensions)
		{
			if (sName.endsWith(sExtension))
				return true;
		}
		return false;
	}

	public String getDescription()
	{
		return m_Description;
	}
}
