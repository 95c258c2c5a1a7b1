/*
 * Maps a row of ETICA.AINTERESSI onto public fields with getters and setters. Each setter assigns
 * its field and then calls the inherited setModified(). Writing a public field directly skips that
 * call.
 */
package cise.portale.etica.generali;

import cise.db.jdbc.DBTable;

public class AInteresse extends DBTable { 

	private static final String NAME_TABLE = "ETICA.AINTERESSI";

	/**
	 * id_ainteresse has neither a getter nor a setter, and id_area_servizio has only a setter.
	 * Otherwise both are reachable only as public fields.
	 */
	public Long id_ainteresse;
	public String nome;
	public Long id_area_servizio;
	public Long ordine_logico;
	public Long attiva;
	public String lang;
	public String icona;
	public String macro_gruppo;
	
	public AInteresse() { 
		super(NAME_TABLE); 
	}

	// setters

	public void setNome(String n)
	{
		nome=n;
		setModified();
	}
	
	public void setId_area_servizio(Long a){
		
		id_area_servizio=a;
		setModified();
		
	}

	public void setOrdine_logico(Long o){
		
		ordine_logico=o;
		setModified();
	}

	public void setAttiva(Long a){
		
		attiva=a;
		setModified();
	}
	
	public void setLang(String l){
		
		lang=l;
		setModified();
	}
	public void setIcona(String s){
		
		icona=s;
		setModified();
	}
	
	public void setMacro_gruppo(String s)
	{
		macro_gruppo=s;
		setModified();
	}

	// getters

	public String getNome()
	{
		return nome;
	}

	public Long getOrdine_logico(){

		return ordine_logico;
	}

	public Long getAttiva(){

		return attiva;
	}
	
	public String getLang(){
		
		return lang;
		
	}
	public String getIcona(){
		
		return icona;
		
	}
	
	public String getMacro_gruppo(){
		
		return macro_gruppo;
		
	}



}
