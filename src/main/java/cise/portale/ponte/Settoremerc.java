/*
 * Maps a row of PORTALOWNER.SETTOREMERC, a sector table with macro and sub levels, onto public
 * fields through DBTable. Accessors cover every field except idse, and each setter calls
 * setModified after assigning.
 */
package cise.portale.ponte;

import cise.db.jdbc.DBTable;

public class Settoremerc extends DBTable {

	//--------------------------------------------------------------------------
	//-- COSTANTI
	//--------------------------------------------------------------------------
	private static final String NAME_TABLE = "PORTALOWNER.SETTOREMERC";

	//--------------------------------------------------------------------------
	//-- CAMPI
	//--------------------------------------------------------------------------
	public Long idse;
	/**
	 * The macro-sector code is held as a Long while the sub-sector code, codsottosett, is held as
	 * a String, so the two are compared differently.
	 */
	public Long codmacrosett;
	public String macrosett;
	public String color;
	public String lang;
	public String codsottosett;
	public String sottosett;;

	//--------------------------------------------------------------------------
	//-- COSTRUTTORI
	//--------------------------------------------------------------------------
	public Settoremerc(){
		super(NAME_TABLE);
	}

	//--------------------------------------------------------------------------
	//-- METODI PUBLICI
	//--------------------------------------------------------------------------
	
	public Long getCodmacrosett(){
		return codmacrosett;
	}
	
	public String getMacrosett(){
		return macrosett;
	}
	
	public String getColor(){
		return color;
	}
	
	public String getLang(){
		return lang;
	}

	public String getCodsottosett(){
		return codsottosett;
	}
	
	public String getSottosett(){
		return sottosett;
	}
	
	/**
	 * Each setter assigns the field and then calls setModified. A direct assignment to the public
	 * field skips that call.
	 */
	public void setCodmacrosett(Long codmacrosett_in){
		codmacrosett = codmacrosett_in;
		setModified();
	}
	
	public void setMacrosett(String macrosett_in){
		macrosett = macrosett_in;
		setModified();
	}
	
	public void setColor(String color_in){
		color = color_in;
		setModified();
	}
	
	public void setLang(String lang_in){
		lang = lang_in;
		setModified();
	}
	
	public void setCodsottosett(String codsottosett_in){
		codsottosett = codsottosett_in;
		setModified();
	}
	
	public void setSottosett(String sottosett_in){
		sottosett = sottosett_in;
		setModified();
	}
	
}
