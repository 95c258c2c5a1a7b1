/*
 * Holds a column value directly in the field object instead of in a mapped attribute, and renders
 * it to SQL with the same rules as the reflective variant. setValue normalises JDBC values on the
 * way in, getValueAsString turns the stored value into an SQL literal, and clone produces a
 * separate copy of the field.
 */
package cise.db.jdbc;

import cise.db.constants.DBConstants;
import cise.db.constants.FieldConstants;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.SimpleDateFormat;

public class DBFieldToValue extends DBField implements Cloneable, FieldConstants, DBConstants  {

	Object fieldValue;
	
	/**
	 * Sets only the value; name and type stay unset.
	 */
	public DBFieldToValue(Object value){
		fieldValue = value;
	}
	
	public DBFieldToValue(DBObject obj, 
						  String n,
                          short t){
		super(n, t);
	}
	
	public DBFieldToValue(DBObject obj,
						  String n, 
						  short t,
						  String delimiter,
						  Object altValue, Object emptyValue){
		super( n, t, delimiter,altValue, emptyValue);
	}
	
	/**
		Metodo di clonazione del campo 
	**/
	
	public Object clone(){
		DBFieldToValue f = null;
		
		try{
			f = (DBFieldToValue)super.clone();
			
			
		}catch(Exception e){
			e.printStackTrace();
		}
		// super.clone copies the reference; string-typed values get a fresh String copy, DECIMAL
		// values share the reference, and other types keep the copied reference.
		if (fieldValue!=null)
		{
			switch (getType())
			{
				case Types.CHAR:
				case Types.VARCHAR:
				case Types.TIMESTAMP:
					
					String s = new String((String)fieldValue);
					f.fieldValue = s;
					break;
					
				case Types.DECIMAL:
					
					f.fieldValue = fieldValue;
					break;
						
			}
		}
		else{
			f.fieldValue = null;
		}
		
		return f;
	}
	
	/**
	 * Metodo che restituisce il valore attuale del campo
	 */
	public Object getValue(){
		return fieldValue;
	}
	
	/**
		Metodo che restituisce il valore attuale del campo sotto forma di stringa
	**/
	public String getValueAsString(boolean insertForm){
	
		String vString = null;
		
		try{
			switch (getType())
			{
			
				case Types.CHAR:
				case Types.VARCHAR:
					if (fieldValue==null){
						vString= "NULL";
					}
					else {
						vString = fieldValue.toString();
					}
					break;
					
				
				case Types.DECIMAL:
					// An empty string, which setValue stores unchanged for DECIMAL, renders as
					// NULL.
					if (fieldValue==null || fieldValue.toString().equals("")) {
						vString = "NULL"; 
					}
					else {
						vString = fieldValue.toString();
					}
					break;
					
				case Types.TIMESTAMP:
					if (fieldValue==null) {
						vString = "NULL";
					}
					else  if (((String)fieldValue).equals("")) {
						vString = "NULL";
					}	
					else {
						vString =  "TO_DATE('" + (String)fieldValue + "'," +
								   "'DD/MM/YYYY'"  + ")";					
					}
					break;
										
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		if (insertForm){
			vString= valueDBForm(vString);  
		}
		
		return vString;
	}
	
	/**
	 	Compone una stringa del tipo:
		nome_campo = valore_campo	
	**/
	public String getFieldAndValue(){
		// Unlike the reflective variant, the pair starts with getName() exactly as given.
		StringBuffer coppia = new StringBuffer(getName());
		coppia.append("=").append(getValueAsString(true));
		
		return coppia.toString();
	}
	
	/**
	 * Metodo che imposta il valore del campo corrispondente
	 */
	public void setValue(Object value){
		if (value==null) {
			fieldValue = value;
		}
		else {
			try{
				switch (getType()){
				
					case Types.CHAR:
					case Types.VARCHAR:
						fieldValue = value;
						break;
						
					case Types.DECIMAL:						
						if (value.getClass().getName().equals("java.math.BigDecimal")) {
							BigDecimal v = (BigDecimal)value;
							// Whole numbers become Long: BigDecimal 42 (scale 0) gives Long 42,
							// while 3.50 (scale 2) stays a BigDecimal.
							fieldValue = (v.scale() > 0) ? (Object)v : new Long(v.toString());
						}
						else {
							fieldValue = value;
						}
						break;
						
					case Types.TIMESTAMP:
						if (value.getClass().getName().equals("java.sql.Timestamp")){
							// Timestamps are kept as dd/MM/yyyy text so that getValueAsString can
							// wrap them in TO_DATE.
							fieldValue = new SimpleDateFormat("dd/MM/yyyy").format((Timestamp)value);
						}
						else {
							fieldValue = value;
						}
						break;
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
}
