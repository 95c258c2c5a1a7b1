package cise.db.jdbc;

import cise.db.constants.DBConstants;
import cise.db.constants.FieldConstants;
import cise.db.constants.LanguageConstants;
import cise.utils.Logger;
import cise.utils.MultipartRequest;

import com.jspsmart.upload.File;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServletRequest;

/**
 * Searches, creates, updates and deletes a record from an aware table.
 * 
 * DBTable is an abstract class because is necessary to construct the
 * super-class with the name of the table.
 * 
 */
public abstract class DBTable extends DBObject implements DBConstants,
		LanguageConstants, FieldConstants
{
	/**
	 * Chosen in getPrimaryKey from the key fields only. Each stays null when the key has no such
	 * field, and hasCounter and hasLanguage test exactly that.
	 */
	private DBField langField, counterField;
	/**
	 * newRecord stays true until a Load or Insert succeeds. Any setFieldValue or resetFields call
	 * sets modified to true.
	 */
	private boolean newRecord, modified;

	/**
	 * Defines the table-fieldsTable which are part of the primary key of the
	 * table.
	 */
	private int[] fieldsKey;

	/** Shared creator of the fields and keys from the database metadata. */
	private static DBMetadataCreator mdCreator;

	/**
	 * Creates the fields for the aware DBTable. Also sets the table name for
	 * queries purpose.
	 */
	public DBTable(String tName)
	{
		super(tName);
		modified = false;
		newRecord = true;
		langField = counterField = null;
	}

	/**
	 * Creates the table, eventually, setting the language field and clearing
	 * the fields fieldsTable as modified/created.
	 */
	public DBTable(String l, String tName, DBConnectPool pool)
	{
		this(tName);
		setConnectionPool(pool);
		//phase to set mdCreator
		if (mdCreator == null)
		{
			// Static and shared by every DBTable. It is built once with the first pool, and later
			// pools never replace it.
			mdCreator = new DBMetadataCreator(pool);
			cise.utils.Logger.write(" *** CREATE!!");
		}
		// Fields must exist before getPrimaryKey indexes into them by position.
		getFieldsTable();
		getPrimaryKey();
		resetFields();
		// A null language falls back to ITA here. The initialize overload passes it unchanged, and
		// setLanguage ignores null.
		if (l == null)
		{
			/*
			 * If no language is specify, then is supposed ITA (should it be at
			 * disposal for choice?)
			 */
			setLanguage("ITA");
		}
		else
		{
			setLanguage(l);
		}
	}
	
	public DBTable(String tName,DBConnectPool pool) {
		this(null,tName, pool);
	}


	/**
	 * Initializes the table with the pool, will be used ITA as language
	 */
	public void initialize(DBConnectPool pool)
	{
		this.initialize("ITA", pool);
	}

	/**
	 * Initializes the table with the pool and the given language.
	 */
	public void initialize(String l, DBConnectPool pool)
	{
		setConnectionPool(pool);
		//phase to set mdCreator
		if (mdCreator == null)
		{
			mdCreator = new DBMetadataCreator(pool);
			cise.utils.Logger.write(" *** CREATE!!");
		}
		getFieldsTable();
		getPrimaryKey();
		resetFields();
		setLanguage(l);
	}

	/**
	 * Gets the number in KEY field
	 */
	public Long getIdentifier()
	{
		return getNumericKey();
	}

	/**
	 * Is there a numeric key in this table?
	 */
	private boolean hasNumericKey()
	{
		if (posNumericKey() != -1)
			return true;
		return false;
	}

	/**
	 * Gets numeric field's position in key if exists otherwise -1.
	 */
	private int posNumericKey()
	{
		int numeric = -1;
		// The key counts as numeric in two cases: a single NUMBER field, or two fields where one
		// is LANG and the other is NUMBER. For a key (ID, LANG) this returns the position of ID.
		if (fieldsKey.length == 1 && fields[fieldsKey[0]].getType() == NUMBER)
		{
			numeric = fieldsKey[0];
		}
		else if (fieldsKey.length == 2 && hasLanguage())
		{
			int pos = 0;
			boolean trovato = false;
			while (!trovato && pos < 2)
			{
				if (fields[fieldsKey[pos]] == langField)
				{
					trovato = true;
				}
				else
					pos++;
			}
			// 1 - pos selects the key field that is not LANG.
			if (trovato && fields[fieldsKey[1 - pos]].getType() == NUMBER)
			{
				numeric = fieldsKey[1 - pos];
			}
		}
		if (numeric == -1)
			cise.utils.Logger.write(this,
					"PosNumericKey: la chiave non è numerica");
		return numeric;
	}

	/**
	 * Gets numeric key if exists otherwise -1.
	 */
	private Long getNumericKey()
	{
		int posKey = posNumericKey();
		// Returns -1 when there is no numeric key; Insert reads that as "draw a counter value".
		return (posKey != -1) ? (Long) fields[posKey].getValue() : new Long(
				-1);
	}

	/**
	 * Is the field in the key of the table?
	 */
	private boolean inKey(DBField f)
	{
		int i = 0;
		boolean trovato = false;
		while (!trovato && i < fieldsKey.length)
		{
			// Compares by identity, so f must be an instance taken from fields.
			if (fields[fieldsKey[i]] == f)
				trovato = true;
			else
				i++;
		}
		return trovato;
	}

	/**
	 * Is there a counterfield in this table?
	 */
	public boolean hasCounter()
	{
		if (counterField != null)
			return true;
		return false;
	}

	/**
	 * Is there language field in this table?
	 */
	public boolean hasLanguage()
	{
		if (langField != null)
			return true;
		return false;
	}

	/**
	 * Is new the language specified?
	 */
	private boolean newLanguage(String l)
	{
		boolean newLang = false;
		if (hasLanguage())
		{
			String myLang = getLanguage();
			// A null language is never new, so setLanguage(null) leaves the record unchanged.
			if (l != null && (myLang == null || !l.equals(myLang)))
				newLang = true;
		}
		return newLang;
	}

	/**
	 * Gets the current language.
	 */
	public String getLanguage()
	{
		return hasLanguage() ? langField.getValueAsString(false) : null;
	}

	/**
	 * Sets new language (if null leave the current)
	 */
	public void setLanguage(String l)
	{
		/*
		 * Every operation must be done only if the new language is different
		 * by the current (for create a new records with the same combination
		 * of keys)
		 */
		if (newLanguage(l))
		{
			//se nella chiave c'è il lang 
			if (inKey(langField))
			{
				langField.setValue(l);
				if (isInserted())
				{
					/*
					 * Should it exists another combination of key, but now only
					 * the lang change, so it will try to load this value
					 */
					Long id = getIdentifier();
					int posKey = posNumericKey();
					// Load(null, null) reads the current key values, which now include the new
					// language.
					if (!(posKey != -1 ? Load(id.longValue()) : Load(null, null)))
					{
						/*Or doesn't exists another, so must be reset all the
						 * fields excepts key; keys will be the same but the language
						 * the current...
						 */
						resetFieldsNotKey();
						// A failed Load(id) has already cleared the whole record, key included, so
						// the id and language are written back and the record becomes a new
						// translation.
						if (posKey != -1)
							fields[posKey].setValue(id);
						langField.setValue(l);
						modified = false;
						newRecord = true;
					}
				}
				else
				{
					/*
					 * old language "descart" by creation of the new, so it must
					 * be cleared the values (excepts the key) for creation...
					 */
					resetFieldsNotKey();
					modified = false;
				}
			}
			//la chiave non può contenere altri valori del lang (se no andrebbe in if sopra)
			else
			{
				// If the language is outside the key, the record is cleared completely and starts
				// as new.
				resetFields();
				langField.setValue(l);
				newRecord = true;
				modified = false;
			}
		}
	}

	/**
	 * Sets the status of this record as modified.
	 */
	public void setModified()
	{
		modified = true;
	}

	/**
	 * Is this record modified from last loading from database?
	 */
	public boolean isModified()
	{
		return modified;
	}

	/**
	 * Is this record inserted into the database?
	 */
	public boolean isInserted()
	{
		return (!newRecord);
	}

	/**
	 * Inserts this record if modified. After insertion the record isn't
	 * modified. This method return true if the insertion is completed.
	 */
	public boolean Insert()
	{
		StringBuffer query;

		if (newRecord && modified)
		{
			query = new StringBuffer("INSERT INTO ");
			query.append(getTable().toUpperCase());
			query.append("(").append(listOfFields()).append(") VALUES ");
			// A sequence value is drawn only when getIdentifier gives -1, so a preset id is
			// inserted as it is. If the draw fails, nothing is inserted and the record stays new.
			if (hasCounter() && getIdentifier().longValue() == -1)
			{
				/* Sets the new value of counterfield. */
				if (newCounterValue().longValue() == -1)
					return false;
			}
			query.append("(").append(valuesInsert()).append(")");
			boolean inserito = executeCommandQuery(query);
			if (inserito)
			{
				newRecord = false;
				modified = false;
			}
			return inserito;
		}
		else
		{
			cise.utils.Logger.write(this, "INSERT " + getTable()
					+ ":si cerca di inserire un oggetto non modificato");
			return false;
		}
	}

	/**
	 * Updates database if the record is modified. After update the record isn't
	 * modified (return false if the table isn't modified (blank) or isn't
	 * inserted (newRecord))
	 */
	public boolean Update()
	{
		// Requires a record that is loaded or inserted and also modified. SET lists every non-key
		// field and WHERE lists every key field.
		if (!newRecord && modified)
		{
			StringBuffer query = new StringBuffer("UPDATE ");
			query.append(getTable());
			query.append(" SET ").append(notIdentifierEqualValues(","));
			query.append(" WHERE ").append(IdentifierEqualValues(" AND "));
			if (!executeCommandQuery(query))
				return false;
			modified = false;
			return true;
		}
		else if (newRecord)
			cise.utils.Logger.write(this,
					"Si cerca di updatare un oggetto non presente nel DB");
		else
			cise.utils.Logger.write(this,
					"Si cerca di updatare un oggetto non modificato");
		return false;
	}

	/**
	 * Deletes a record from the database and clear the fieldsTable. Returns
	 * false if the record isn't in the database.
	 */
	public boolean Delete()
	{
		if (!newRecord)
		{
			StringBuffer query = new StringBuffer("DELETE FROM ");
			query.append(getTable());
			query.append(" WHERE ").append(IdentifierEqualValues(" AND "));
			if (!executeCommandQuery(query))
				return false;
			// resetFields sets modified, so the flags must be set after it.
			resetFields();
			newRecord = true;
			modified = false;
			return true;
		}
		return false;
	}

	/**
	 * Loads a record from the current row of a ResultSet.
	 * 
	 */
	public synchronized boolean Load(ResultSet rst)
	{
		int numCol = -1;
		ResultSetMetaData rstMD = null;
		String nameCol = null;
		try
		{
			rstMD = rst.getMetaData();
			numCol = rstMD.getColumnCount();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			cise.utils.Logger
					.write(this,
							"DBTable[Load(ResultSet rst)]: errore nel reperire i metadati del recordset");
			return false;
		}

		// Columns with no matching field are logged and skipped, and the load still counts as
		// successful.
		for (int i = 1; i <= numCol; i++)
		{
			try
			{
				nameCol = rstMD.getColumnName(i);
				setFieldValue(nameCol, rst.getObject(nameCol));
			}
			catch (Exception e)
			{
				e.printStackTrace();
				cise.utils.Logger.write(this, getClass().getName()
						+ " => DBTable[Load(ResultSet rst)]: colonna "
						+ nameCol
						+ " del RecordSet non trovato nella classe");
			}
		}
		/* Loading has not the modified attribute. */
		modified = false;
		newRecord = false;
		return true;
	}

	/**
	 * Loads the first record returned from the query. It return true if the
	 * query matches at least one record.
	 */
	public synchronized boolean Load(String query)
	{
		boolean rValue = true;
		ResultSet rst = null;
		try
		{
			rst = executeSelectQuery(new StringBuffer(query));
			// Only the first row is used. The query text runs exactly as given.
			if (rst != null && rst.next())
			{
				rValue = this.Load(rst);
			}
			else
				rValue = false;
			rst.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			cise.utils.Logger.write(this, getClass().getName()
					+ " => DBTable[Load(String query)]: query errata");
			cise.utils.Logger.write(this, query);
			return false;
		}
		clearSQLExecution();
		return rValue;
	}

	/**
	 * It makes the query seeking the id.
	 */
	public synchronized boolean Load(long id)
	{
		ResultSet rst;
		boolean rValue;
		StringBuffer query;
		int posKey;
		// Only tables with a numeric key can be loaded by id. When the table has a language, it is
		// bound as a parameter.
		if ((posKey = posNumericKey()) != -1)
		{
			try
			{
				query = new StringBuffer("SELECT * FROM ");
				query.append(getTable()).append(" WHERE ").append(
						fields[posKey].getName()).append("=").append(id);
				Vector params = new Vector();
				if (hasLanguage())
				{
					query.append(" AND ").append("LANG").append("=?");
					params.add(getLanguage());
				}
				rst = executeSelectQuery(query, params.toArray());
				if (rst.next())
					rValue = Load(rst);
				else
				{
					cise.utils.Logger.write(this, "Load(ID): recordset vuoto");
					// On no match the whole record is cleared, key included, and marked new.
					resetFields();
					newRecord = true;
					modified = false;
					rValue = false;
				}
				rst.close();
				clearSQLExecution();
				return rValue;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return false;
			}
		}
		else
		{
			cise.utils.Logger
					.write(this,
							"DBTable[Load(Long id)]: Si cerca di caricare con un Long una tabella la cui chiave non è formata da un solo elemento Numerico");
			return false;
		}
	}

	/**
	 * Loads the record identified by keys if they are specified, otherwise
	 * load the identifyFields.
	 */
	public boolean Load(String[] key, String[] value)
	{
		boolean keyNotComplete, trovato, rValue;
		ResultSet rst;
		StringBuffer query;

		if (key != null)
		{
			try
			{
				keyNotComplete = false;
				query = new StringBuffer("SELECT * FROM ");
				query.append(getTable()).append(" WHERE ");
				// Names are matched by uppercasing key[j], and value[j] belongs to key[j]. At the
				// first key field that is not supplied the query is skipped and false is returned,
				// but fields matched earlier keep their new values.
				for (int i = 0; !keyNotComplete && i < fieldsKey.length; i++)
				{
					trovato = false;
					for (int j = 0; !trovato && j < key.length; j++)
					{
						if (key[j].toUpperCase().equals(fields[fieldsKey[i]]
								.getName()))
						{
							trovato = true;
							fields[fieldsKey[i]].setValue(value[j]);
							modified = true;
						}
					}
					if (!trovato)
						keyNotComplete = true;
					query.append((i == 0) ? "" : " AND ").append(
							fields[fieldsKey[i]].getFieldAndValue());
				}
				rValue = true;
				if (!keyNotComplete)
				{
					rst = executeSelectQuery(query);
					if (rst.next())
					{
						rValue = Load(rst);
					}
					else
					{
						cise.utils.Logger.write(this,
								"Load(String[], String[])[ramo if]: recordset vuoto");
						/* Should be reset with the key if any field matched. */
						resetFieldsNotKey();
						newRecord = true;
						rValue = false;
					}
					rst.close();
					clearSQLExecution();
				}
				if (keyNotComplete || !rValue)
					return false;
				return true;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return false;
			}
		}
		else
		{
			/* Key is null then is used the key of the table. */
			query = new StringBuffer("SELECT * FROM ");
			query.append(getTable()).append(" WHERE ").append(
					IdentifierEqualValues(" AND "));
			rst = executeSelectQuery(query);
			rValue = false;
			try
			{
				if (rst.next())
					rValue = Load(rst);
				else
				{
					cise.utils.Logger
							.write(this,
									"Load(String[], String[])[ramo else]: recordset vuoto");
					/*
					 * Should it found a key, or other recordset record
					 * matching, the others fields must be cleared from the not
					 * key fields.
					 */
					resetFieldsNotKey();
					newRecord = true;
					// Set so that a following Insert proceeds with the kept key values.
					modified = true;
					rValue = false;
				}
				rst.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			clearSQLExecution();
			return rValue;
		}
	}

	/**
	 * Loads the counter value of the record matching the not key fields. This
	 * is a particular type of load (without parameters) because is to be used
	 * directly in another sql tag with a parameter in ID null.
	 */
	public boolean Load()
	{
		boolean rValue;
		ResultSet rst;
		StringBuffer query;

		if (hasCounter())
		{
			try
			{
				// Looks up the counter of the row whose non-key fields all equal the current ones.
				// Only the counter column is loaded.
				query = new StringBuffer("SELECT ");
				query.append(counterField.getName()).append(" FROM ");
				query.append(getTable()).append(" WHERE ").append(
						notIdentifierEqualValues(" AND "));
				rst = executeSelectQuery(query);
				if (rst.next())
					rValue = Load(rst);
				else
				{
					// On no match only the counter is cleared, and the record is marked new.
					counterField.reset();
					newRecord = true;
					rValue = false;
				}
				rst.close();
				clearSQLExecution();
				return rValue;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return false;
			}
		}
		else
		{
			cise.utils.Logger
					.write(this,
							getTable()
									+ "Si cerca di caricare l'ID da una tabella non contatore");
			return false;
		}
	}

	/**
	 * Prints data of the DBTable.
	 */
	public String toString()
	{
		String print = "( DBTable(" + getTable() + ") : ";
		for (int i = 0; i < fields.length; i++)
		{
			print += "\n" + fields[i].getFieldAndValue();
		}
		print += " )\n";
		return print;
	}

	/**
	 * Returns a list of field-value separated by ",".
	 */
	public String FieldsEqualValues()
	{
		StringBuffer listFV = new StringBuffer();
		for (int i = 0; i < fields.length; i++)
		{
			listFV.append((i == 0) ? "" : ",").append(
					fields[i].getFieldAndValue());
		}
		return listFV.toString();
	}

	/**
	 * Returns a list of fields that aren't KEYs.
	 */
	public String notIdentifierEqualValues(String separator)
	{
		// The separator is "," for SET lists and " AND " for WHERE clauses.
		StringBuffer listFV = new StringBuffer();
		boolean trovato;
		boolean appended = false;
		for (int i = 0; i < fields.length; i++)
		{
			trovato = false;
			for (int j = 0; j < fieldsKey.length && !trovato;)
			{
				if (i == fieldsKey[j])
					trovato = true;
				else
					j++;
			}
			/* Isn't a KEY, than will be added. */
			if (!trovato)
			{
				listFV.append((appended == false) ? "" : separator).append(
						fields[i].getFieldAndValue());
				if (appended == false)
					appended = true;
			}
		}
		return listFV.toString();
	}

	/**
	 * Returns a string with the field-value of ALL KEY (for WHERE after SET).
	 */
	public String IdentifierEqualValues(String separator)
	{
		StringBuffer id = new StringBuffer();
		for (int i = 0; i < fieldsKey.length; i++)
		{
			id.append((i == 0) ? "" : separator).append(
					fields[fieldsKey[i]].getFieldAndValue());
		}
		return id.toString();
	}

	/**
	 * Returns a string with the field-value of ALL KEY except the language (for
	 * WHERE after LANG specification).
	 */
	public String IdentifierNotLangEqualValues(String separator)
	{
		StringBuffer id = new StringBuffer();
		for (int i = 0; i < fieldsKey.length; i++)
		{
			// Skips the key field named exactly LANG. A separator is added only after something
			// has been appended.
			if (!fields[fieldsKey[i]].getName().equals("LANG"))
				id.append((id.length() == 0) ? "" : separator).append(
						fields[fieldsKey[i]].getFieldAndValue());
		}
		return id.toString();
	}

	/**
	 * Sets each field as ModifiedCreated.
	 */
	public void resetFields()
	{
		if (fields != null)
		{
			for (int i = 0; i < fields.length; i++)
			{
				fields[i].reset();
			}
			// Unlike resetFieldsNotKey, this marks the record modified.
			setModified();
		}
		else
			cise.utils.Logger.write(this,
					"Il vettore dei campi non è ancora stato inizializzato");
	}

	/**
	 * Sets each field as ModifiedCreated except KEYs fields.
	 */
	public void resetFieldsNotKey()
	{
		if (fields != null)
		{
			for (int i = 0; i < fields.length; i++)
			{
				if (!inKey(fields[i]))
					fields[i].reset();
			}
		}
		else
			cise.utils.Logger.write(this,
					"Il vettore dei campi non è ancora stato inizializzato");
	}

	/**
	 * Returns a field value from its name. Found the field it returns the value
	 * associated to that, otherwise it returns null.
	 */
	public String getFieldValue(String name)
	{
		DBField fld = getFieldByName(name);
		if (fld != null)
			return fld.getValueAsString(false);
		return null;
	}

	/**
	 * Sets the value of the field with name like param name. It matches
	 * between the name of the fields and the param name.
	 */
	public boolean setFieldValue(String name, Object value)
	{
		DBField fld = getFieldByName(name);
		if (fld != null)
		{
			fld.setValue(value);
			setModified();
			return true;
		}
		return false;
	}

	/**
	 * Adds a "set" of fields with a related value (present on Hashtable); one
	 * or more attributes of the current fields change e them remain
	 * MODIFIED_CREATED; so I can remake my query (INSERT or UPDATE or other..)
	 */
	public void setFields(Hashtable parameters)
	{
		Enumeration flds = parameters.keys();
		String nameAttr;
		while (flds.hasMoreElements())
		{
			nameAttr = (String) flds.nextElement();
			// Each value must be a Vector, and only its first element is used.
			setFieldValue(nameAttr, ((Vector) parameters.get(nameAttr)).get(0));
		}
	}

	/**
	 * Sets the value of the fields whose name's field it is possisble find in
	 * the HttpServletRequest.
	 */
	public void setFieldsFromRequest(HttpServletRequest request)
	{
		Enumeration flds = request.getParameterNames();
		String nameAttr;
		/* Changes the field's value if the name is present in the request. */
		while (flds.hasMoreElements())
		{
			nameAttr = (String) flds.nextElement();
			// getParameter returns only the first value of a repeated parameter. Names matching no
			// field are ignored.
			setFieldValue(nameAttr, request.getParameter(nameAttr));
		}
	}

	/**
	 * Sets the value of the field whose name's field it is possible find in the
	 * Multipartrequest.
	 */
	public void setFieldsFromRequest(MultipartRequest request)
	{
		Enumeration flds = request.getParameterNames();
		String nameAttr;
		/* Changes the field's value if the name is present in the request. */
		while (flds.hasMoreElements())
		{
			nameAttr = (String) flds.nextElement();
			String v = request.getParameter(nameAttr);
			setFieldValue(nameAttr, v);
		}
	}

	/**
	 * Sets the value of the field whose name's field it is possible find in the
	 * Enumeration. When there's a file uploaded with a non-empty name, the
	 * path followed by the name of the file will be set as the value of the
	 * field.
	 */
	public void setFieldsFromEnumerationUpload(Enumeration filesUp,
			String path)
	{
		String fupName = null, htmlField = null;
		while (filesUp.hasMoreElements())
		{
			File fup = (File) filesUp.nextElement();
			fupName = fup.getFileName();
			// An entry with an empty file name is skipped. path and the name are joined directly,
			// so "upload/" + "a.pdf" gives "upload/a.pdf".
			if (fupName != null && !fupName.equals(""))
			{
				htmlField = fup.getFieldName();
				setFieldValue(htmlField, path + fupName);
			}
		}
	}

	/**
	 * Deletes upload files specified in the field
	 * @param cancFiles Array containing the names of fields to cancel
	 */
	public void delFileUploadFields(String[] cancFiles, ServletConfig config)
	{
		String valFld;
		if (cancFiles != null)
		{
			for (int i = 0; i < cancFiles.length; i++)
			{
				valFld = getFieldValue(cancFiles[i]);
				cise.utils.Logger.write(this,
						"delFileUploadFields(String[],ServletConfig) : "
								+ cancFiles[i] + " -> " + valFld);
				if (valFld != null && !valFld.equals(""))
				{
					// The stored value is resolved through the servlet context's real path. The
					// field is cleared even if the delete fails.
					String path = config.getServletContext().getRealPath(
							valFld);
					java.io.File fileAss = new java.io.File(path);
					if (!fileAss.delete())
					{
						cise.utils.Logger
								.write(this,
										"delUploadFields(String[],ServletConfig) : non è possibile cancellare fisicamente il file "
												+ path);
					}
				}
				setFieldValue(cancFiles[i], null);
			}
		}
	}

	/**
	 * Initializes the field table from the shared metadata creator.
	 */
	private void getFieldsTable()
	{
		fields = mdCreator
				.getFieldsFor(this, nameCatalog, nameSchema);
	}

	/**
	 * Performs key of the table. Defines the counter fieldsTable and the
	 * language for key.
	 */
	private void getPrimaryKey()
	{
		fieldsKey = mdCreator.getKeyFieldsFor(this, nameCatalog,
				nameSchema);
		String[] importedKeys = mdCreator
				.getImportedKeyFieldsFor(this, nameCatalog, nameSchema);

		/*
		 * Search the counter field among fieldsTable of the key of the table:
		 * a key field whose name starts with ID and that is not imported from
		 * another table. The language field is the key field named LANG.
		 */
		int nFields = 0;
		// Stops once both fields are found. The counter is the first key field whose name starts
		// with ID and is not an imported key. For a key (ID_DOC, LANG) with ID_DOC not imported,
		// counter is ID_DOC and language is LANG.
		while ((counterField == null || langField == null)
				&& nFields < fieldsKey.length)
		{
			DBField currFld = fields[fieldsKey[nFields]];
			if (currFld.getName().startsWith("ID"))
			{
				boolean isImported = false;
				if (importedKeys != null)
				{
					int ik = 0;
					while (ik < importedKeys.length && !isImported)
					{
						if (importedKeys[ik].equals(fields[fieldsKey[nFields]]
								.getName()))
							isImported = true;
						else
							ik++;
					}
				}
				if (!isImported)
				{
					counterField = currFld;
					counterField.setEmptyValue(RESET_COUNTER);
				}
			}
			else if (currFld.getName().equals("LANG"))
			{
				langField = currFld;
			}
			nFields++;
		}
	}

	/**
	 * Creates a new value for the field counter and assigns it from the
	 * specified sequence
	 */
	private Long newCounterValue()
	{
		StringBuffer query = new StringBuffer("SELECT ");
		String nameCounter = nameSchema + "." + counterField.getName();
		// Uses Oracle sequence syntax. The sequence is named schema.counterField, for example
		// S.ID_DOC.NextVal.
		query.append(nameCounter).append(".NextVal AS value FROM Dual");
		Long IDLong = null;
		ResultSet rst = executeSelectQuery(query);
		if (rst != null)
		{
			try
			{
				rst.next();
				// On success the value is stored in the counter and the record is marked modified.
				// Every failure returns -1.
				Long count = new Long(rst.getLong("value"));
				counterField.setValue(count);
				modified = true;
				IDLong = count;
				rst.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();
				IDLong = new Long(-1);
			}
		}
		else
		{
			cise.utils.Logger.write(this,
					"newCounterValue : valori per il contatore esauriti");
			IDLong = new Long(-1);
		}
		clearSQLExecution();
		return IDLong;
	}

	/**
	 * Returns a field from its name.
	 */
	private DBField getFieldByName(String name)
	{
		int i = 0;
		DBField fldTrovato = null;
		while (i < fields.length && fldTrovato == null)
		{
			// Stored names are compared with the uppercased argument, so they must be uppercase. A
			// null name throws.
			if (fields[i].getName().equals(name.toUpperCase()))
				fldTrovato = fields[i];
			else
				i++;
		}
		return fldTrovato;
	}
}
