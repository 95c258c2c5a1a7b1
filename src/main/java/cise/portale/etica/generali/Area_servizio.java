/*
 * Maps a row of ETICA.AREE_SERVIZIO onto public fields with getters and setters. Each setter
 * assigns its field and then calls the inherited setModified(), which a direct write to a public
 * field skips.
 */
package cise.portale.etica.generali;

import cise.db.jdbc.DBTable;

public class Area_servizio extends DBTable 
{ 

	private static final String NAME_TABLE = "ETICA.AREE_SERVIZIO";

	/**
	 * This key has no getter or setter and is reachable only as a public field.
	 */
	public Long id_area_servizio;
	public String nome;
	public String home_page;
	public String nome_web;
	public Long attiva;
	public Long osservabile;
	public String lang;
	
	public Area_servizio() { 
		super(NAME_TABLE); 
	}

	// setters

	public void setNome(String n)
	{
		nome=n;
		setModified();
	}

	public void setHome_page(String h){
		
		home_page=h;
		setModified();
		
	}
	
	public void setNome_web(String n){
		
		nome_web=n;
		setModified();
	}

	public void setAttiva(Long a){
		
		attiva=a;
		setModified();
	}

	public void setOsservabile(Long o){
		
		osservabile=o;
		setModified();
	}
	
	public void setLang(String l){
		
		lang=l;
		setModified();
	}


	// getters

	public String getNome()
	{
		return nome;
	}

	public String getHome_page(){
		
		return home_page;
		
	}
		
	public String getNome_web(){

		return nome_web;
	}

	public Long getAttiva(){

		return attiva;
	}

	public Long getOsservabile(){

		return osservabile;
	}

	public String getLang(){
		
		return lang;
	}



}
