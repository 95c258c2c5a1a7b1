/*
 * Binds one database column to a public attribute of a DBObject through reflection, looking the
 * attribute up by the column name in lower case. setValue converts JDBC values such as BigDecimal,
 * Long, String and Timestamp into the attribute's Long, Double, Float or String type.
 * getValueAsString renders the current attribute as an SQL literal, and getFieldAndValue builds a
 * name=value pair from it. Reflection failures are printed or logged instead of being thrown.
 */
package cise.db.jdbc;

import cise.db.constants.FieldConstants;
import cise.utils.Logger;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DBFieldToClass extends DBField implements FieldConstants  {

	//Riferimento all'oggetto che contiene l'attributo associato...
	private DBObject objAss;
	
	
	/**
	 * Leaves name and type unset; DBMetadataCreator fills them afterwards with setData.
	 */
	public DBFieldToClass(DBObject obj){
		objAss = obj;
	}
	
	public DBFieldToClass(DBObject obj, 
						  String n,
                          short t){
		super(n, t);
		objAss = obj;
	}
	
	public DBFieldToClass(DBObject obj,
						  String n, 
						  short t,
						  String delimiter,
						  Object altValue, Object emptyValue){
		super(n, t, delimiter, altValue, emptyValue);
		objAss = obj;              
	}
	
	/**
	 * Metodo che restituisce il valore attuale del campo
	 */
	public Object getValue(){
		try{
			// getAssAttr returns null when the attribute is missing, so the call here throws
			// NullPointerException, the catch handles it, and the method returns null as well.
			return getAssAttr().get(objAss);
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Metodo che restituisce il valore attuale del campo sotto forma di stringa
	 */
	public String getValueAsString(boolean insertForm){
	
		String value=null;
		
		try{
		
			Field attrAss = getAssAttr();
			
			// Only CHAR, VARCHAR, DECIMAL and TIMESTAMP are handled; any other type, or any
			// reflection error, leaves value null before the insertForm step.
			switch (getType()){
			
				case Types.CHAR:
				case Types.VARCHAR:
				
					String s = (String)attrAss.get(objAss);
					if (s==null){
						value= "NULL";
					}
					else {
						value = s;
					}
					break;
					
				case Types.DECIMAL:
					Number n = (Number) attrAss.get(objAss);
					if (n==null) {
						value = "NULL"; 
					}
					else {
						value = n.toString();
					}
					break;
					
				case Types.TIMESTAMP:
					// Date attributes hold day/month/year text (see setValue), so the literal
					// wraps that text in TO_DATE with the matching mask; an empty string counts as
					// NULL, the same as null.
					String d = (String) attrAss.get(objAss);
					if (d==null) {
						value = "NULL";
					}
					else if (d.equals("")) {
						value = "NULL";
					}
					else {
						value = "TO_DATE('" + d + "'," +
								"'DD/MM/YYYY'"  + ")";
					}
					break;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		if (insertForm){
			value= valueDBForm(value);  
		}
		return value;
	}
	
	
	/**
	 * Compone una stringa del tipo 
	 * nome_campo = valore_campo
	 */
	public String getFieldAndValue(){
		
		Field f = getAssAttr();

		// Uses the Java attribute's name, which is the lower-cased column name, not getName().
		StringBuffer coppia = new StringBuffer(f.getName());
		coppia.append("=").append(getValueAsString(true));
		
		return coppia.toString();
	}
	
	/**
	 * Metodo che imposta il valore del campo corrispondente
	 */
	public void setValue(Object value){
		try{
			Field attrAss = getAssAttr();
			
			if (value!=null) {
			
				switch (getType()){
				
					case Types.CHAR:
					case Types.VARCHAR:
						attrAss.set(objAss, value);
						break;
						
					case Types.DECIMAL:
						String initVal = null;
						// The incoming value is first turned into a string, then parsed below into
						// the attribute's declared wrapper type; an empty String gives initVal
						// null, which clears the attribute.
						String valueClass = value.getClass().getName();
						if (valueClass.equals("java.math.BigDecimal")){
							BigDecimal v = (BigDecimal)value;
							initVal = v.toString();
						}
						else if (valueClass.equals("java.lang.String")){
							if (!value.toString().equals("")) {
								initVal = (String) value;
							}
						}
						else if (valueClass.equals("java.lang.Long")){
							initVal = value.toString();
						}
						else {
							initVal = value.toString();
							Logger.write(this, "DBFieldToClass.setValue(Object): Si cerca di inizializzare un campo numerico con valori non ammessi (nè " +
																			   "BigDecimal nè String): " + valueClass);
						}
							
						/*Controllo del tipo di attributo associato*/
						String attrClass = attrAss.getType().getName();
						
						// Example: BigDecimal 12.50 into a Double attribute becomes new
						// Double("12.50"), which is 12.5; the same value into a Long attribute
						// throws NumberFormatException, which the outer catch prints and logs.
						if (initVal!=null){ 
							if (attrClass.equals("java.lang.Long")){
								attrAss.set(objAss, new Long(initVal));
							}
							else if (attrClass.equals("java.lang.Double")){
								attrAss.set(objAss, new Double(initVal));
							}
							else if (attrClass.equals("java.lang.Float")){
								attrAss.set(objAss, new Float(initVal));
							}
							else {
								Logger.write(this, "DBFieldToClass.setValue(Object): l'attributo "+ getName() +
												   " è di un tipo non supportato: " + 
												   attrClass);
							}
						} 
						else {
							attrAss.set(objAss, null); //Risistemo a null il contenuto dell'attributo...
						}
						
						break;
						
					case Types.TIMESTAMP:
						// A Timestamp is stored as dd/MM/yyyy text, the format that
						// getValueAsString later hands to TO_DATE; any other value is assigned
						// unchanged.
						if (value.getClass().getName().equals("java.sql.Timestamp")){
							Calendar c = Calendar.getInstance();
							c.setTime((Timestamp)value);
							SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
							String valDate = formatter.format(c.getTime());
							attrAss.set(objAss, valDate);
							break;
						}
						attrAss.set(objAss, value);
						break;
				
				}
			}else {
				attrAss.set(objAss, null);
			}
		}catch(Exception e){
			e.printStackTrace();
			Logger.write(this, objAss.getClass().getName()+"."+getName()+" TYPE(" + getType() + ") <= " );
		}
	}
	
	/**
	 * Metodo che restituisce l'attributo della classe associato a questo campo del database
	 */
	private Field getAssAttr(){
	
		// Class.getField finds only public attributes, inherited ones included, so the mapped
		// attribute must be public and named exactly like the column in lower case, for example
		// column ORDER_ID maps to attribute order_id.
		try{
			//Reperisco il field associato per inizializzarlo...
			return objAss.getClass().getField(getName().toLowerCase());
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
}
