package cise.db.jdbc;

import cise.db.constants.DBConstants;
import cise.db.constants.FieldConstants;

/**
 * Base for typed column values. It holds the name, the type and the formatting rules (delimiter,
 * alternative value and empty value) that valueDBForm applies when a value is written into SQL.
 */
public abstract class DBField implements Cloneable, FieldConstants, DBConstants {

	
	/**
	 * Field name
	 */
	private String name;
	
	
	
	/**
	 * Field type
	 */
	private short type;
	
	
	
	/**
	 * Value delimiters:<br>
	 * - For character types: '
	 * - For numeric types and Date: "" (empty string)
	 */
	private String delim;
	
	
	
	/**
	 * Alternative value, to be used in place of the
	 * real one
	 */
	private Object altVal;
	
	
	
	/**
	 * Value to be used in place of empty fields
	 * (fields with no assigned value)
	 */
	private Object emptyVal;
	
  
  
  
  public abstract String getValueAsString(boolean quoted);
  
  public abstract String getFieldAndValue();
  
  public abstract Object getValue();
  
  public abstract void setValue(Object value);
	
	
  
	/* PUBLIC METHODS */
	
	
	/*! \brief Default constructor
	 * 
	 */
	public DBField() {}
	
	
	
	public DBField(String fieldName, short fieldType) {
		setData(fieldName, fieldType);
	}
	
	
	
	public DBField(String fieldName, short fieldType, String delimiter, Object altValue, Object emptyValue) {
		setData(fieldName, fieldType, delimiter, altValue, emptyValue);
	}

	
	
	/*! \brief Gets field's name
	 *  
	 * @return name
	 */
	public String getName() {
		return this.name;
	}

	
	
	/*! \brief Gets field's type
	 * 
	 * @return type
	 */
	public short getType() {
		return this.type;
	}
	
	

	/**
	 * Shallow copy: altVal and emptyVal are shared with the original.
	 */
	protected Object clone() {
		DBField f=null;
		
		try {
			f=(DBField)super.clone();
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return f;
	}
	
	
	
	
	/*! Imposta nome e tipo del campo; delimitatore, valore
	 *  alternativo e valore vuoto dipendono dal tipo
	 *  (1 e 12 caratteri, 3 numerico, 93 data).
	 */
	public void setData(String fieldName, short fieldType) {
		this.name = fieldName;
		this.type = fieldType;

		// Other types leave delim, altVal and emptyVal as they were, which is null on a new field.
		switch(this.type) {
		case CHAR:
		case VARCHAR2:
			this.delim="'";
			this.altVal=ALTVAL_VARCHAR2;
			this.emptyVal="";
			break;
		case NUMBER:
			this.delim="";
			this.altVal=ALTVAL_NUMBER;
			this.emptyVal=RESET_NUMBER;
			break;
		case DATE:
			this.delim="";
			this.altVal=ALTVAL_DATE;
			this.emptyVal="";
			break;
		default:
			break;
		}
		
		getValueAsString(false);
		// Calls the subclass setValue; from the constructors this runs before the subclass field
		// initializers.
		reset();
	}
	
	
	
	/*! \brief Sets field's data for a manual field type.
	 */
	public void setData(String fieldName, short fieldType, String delimiter, Object altValue, Object emptyValue) {
			this.name=fieldName;
			this.type=fieldType;
			this.delim=delimiter;
			this.altVal=altValue;
			this.emptyVal=emptyValue;
			
			getValueAsString(false);
			reset();
	}
	
	
	
	/*! \brief Sets empty value
	 * 
	 * @param emptyValue
	 */
	public void setEmptyValue(Object emptyValue) {
		// emptyValue must not be null. Only a String for character types or a Long for NUMBER is
		// kept; anything else, and any value for DATE, is silently ignored.
		String classe=emptyValue.getClass().getName();
		switch(this.type) {
			case CHAR:
			case VARCHAR2:
				if(classe.equals("java.lang.String")) {
					this.emptyVal=emptyValue;
				}
				break;
			case NUMBER:
				if(classe.equals("java.lang.Long")) {
					this.emptyVal=emptyValue;
				}
				break;
			default:
				break;
		}
	}
	
	
	
	/*! \brief Sets alternative value
	 * 
	 * @param altValue
	 */
	public void setAlternativeValue(Object altValue) {
		// Same rules as setEmptyValue: a null argument throws, and a mismatched class or a DATE
		// field is ignored.
		String classe=altValue.getClass().getName();
		switch(this.type) {
			case CHAR:
			case VARCHAR2:
				if(classe.equals("java.lang.String")) {
					this.altVal=altValue;
				}
				break;
			case NUMBER:
				if(classe.equals("java.lang.Long")) {
					this.altVal=altValue;
				}
				break;
			default:
				break;
		}
	}
	
	
	
	/*! \brief Resets field to its empty value
	 * 
	 */
	public void reset() {
		setValue(this.emptyVal);
	}
	
	
	
	/*! \brief Converts value to database form
	 * 
	 * @param value
	 * @return converted value
	 */
	protected String valueDBForm(String value) {
		// The literal NULL is passed through unquoted.
		if(value.compareTo("NULL")!=0) {
			// Exactly '' becomes the empty value's text, with no delimiters.
			if(value.length()==2 && value.compareTo("''")==0) {
				value=this.emptyVal.toString();
			} else if(this.altVal!=null && this.altVal.toString().length()!=0) {
				value=this.altVal.toString();
			} else {
				if(this.delim.compareTo("'")==0) {
					// double every single quote
					StringBuffer escQuotes=new StringBuffer(value);
					// The j++ inside insert steps past the added quote, so each original quote is
					// doubled once: a'b becomes 'a''b'.
					for(int j=0; j<escQuotes.length(); j++) {
						if(escQuotes.charAt(j)=='\'') {
							escQuotes.insert(j++, '\'');
						}
					}
					value="'"+escQuotes+"'";
				} else {
					value=this.delim+value+this.delim;
				}
			}
		}
		return value;
	}
	
}
