package cise.db.jdbc;

/**
 * Structure to collect field information, Used to "transfer" field information from the thread which gets datas from jdbc
 * connection to the DBMetadataCreator, which creates DBField
 */
class FieldInfo
{
	/** Name of the field. */
	public String name;
	/** Type of the field. */
	public short type;

	/**
	 * Readable form, for example a field NAME of type 12 prints NAME(12).
	 */
	public String toString()
	{
		return name + "(" + type + ")";
	}
}
