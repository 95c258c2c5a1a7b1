/*
 * Maps a row of ETICA.SEZSTATICHE onto public fields with getters and setters. Each setter assigns
 * its field and then calls the inherited setModified(), which a direct write to a public field
 * skips. getProprietario is the only lookup. Once isInserted() is true, it loads the Utente named
 * by id_proprietario through this object's pool and keeps it in a private cache.
 */
package cise.portale.etica.generali;

import cise.db.jdbc.DBTable;
import cise.portale.auth.Utente;

public class Sezstatica extends DBTable 
{ 

	private static final String NAME_TABLE = "ETICA.SEZSTATICHE";
	
	/**
	 * This key has no getter or setter and is reachable only as a public field.
	 */
	public Long id_sezstatica;
	public String titolo;
	public String riassunto;
	public String data_pubblicazione;
	public String data_scadenza;
	public Long punteggio;
	public String url;
	public String target;
	public Long validato;
	public String lang;
	public String icona;

	public Long id_proprietario;
	
	/**
	 * Cache for getProprietario. It is replaced when id_proprietario no longer matches and reset
	 * to null when a load throws.
	 */
	private Utente proprietario=null;

	
	public Sezstatica() { 
		super(NAME_TABLE); 
	}
	
	public String getTitolo()
	{
		return titolo;
	}

	public String getRiassunto(){
		
		return riassunto;	
	}
	
	public String getData_pubblicazione(){
		
		return data_pubblicazione;
	}
	
	public String getData_scadenza(){
		
		return data_scadenza;
		
	}

	public Long getPunteggio(){
		
		return punteggio;
		
	}

	public String getUrl()
	{
		return url;
	}
	
	public String getTarget(){
		
		return target;
		
	}
	
	
	public Long getValidato(){
		
		return validato;
		
	}
	
	
	public Long getId_proprietario(){
		
		return id_proprietario;
		
	}
	
	
	public String getLang(){
		
		return lang;
	}
	
	public String getIcona(){
		
		return icona;
	}
	
	// setters

	public void setTitolo(String t)
	{
		titolo=t;
		setModified();
	}
	
	public void setRiassunto(String n){
		
		riassunto=n;
		setModified();	
	}
	
	public void setData_pubblicazione(String i){
		
		data_pubblicazione=i;
		setModified();
	}
	
	public void setData_scadenza(String t){
		
		data_scadenza=t;
		setModified();
	}

	public void setPunteggio(Long l){
		
		punteggio=l; 
		setModified();
			
	}

	public void setUrl(String e)
	{
		url=e;
		setModified();
	}
	
	public void setTarget(String n){
		
		target=n;
		setModified();
	}
	
	public void setValidato(Long v){
		
		validato=v;
		setModified();
		
	}
	
	
	public void setId_proprietario(Long i){
		
		id_proprietario=i;
		setModified();	
	}

	public void setLang(String l){
		
		lang=l;
		setModified();
	}
    public void setIcona(String i){
		
		icona=i;
		setModified();
		
	}

	
	public Utente getProprietario(){


		// Before insertion no user is loaded, and the current cache, initially null, is returned.
		if (isInserted()){

			// After setId_proprietario(12), a cached user whose identifier does not equal 12 is
			// discarded and user 12 is loaded. Later calls reuse it while the identifiers stay
			// equal.
			if (proprietario==null || !proprietario.getIdentifier().equals(this.id_proprietario))
			{

				try
				{
					proprietario=new Utente();
					proprietario.initialize(getConnectionPool());

					// A null id_proprietario throws on longValue() inside the try, so the cache is
					// cleared and null is returned.
					proprietario.Load(id_proprietario.longValue());
				}
				catch (Exception e){
					proprietario=null;
					e.printStackTrace();
				}
			}

		}

		return proprietario; 
	}
}
