package MH.AeroTools.Util.Iges;

/**
 * Subclasses write and flush their parameters before adding their directory entry.
 */
public abstract class igesEntity
{
	/** add data of the specific entity to the target file */
	public abstract void addToFile(igesFile target);
}
