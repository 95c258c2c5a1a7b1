/*
 * Maps a row of ETICA.REFERENZE onto public fields with getters and setters. Each setter assigns
 * its field and then calls the inherited setModified(). Two lookups load related records through
 * this object's pool once isInserted() is true. getTipo_documento loads a Tipo_documento after
 * giving it this row's language, and getProprietario loads the Utente named by id_proprietario.
 * Both cache the loaded object, reload only when its identifier no longer equals the stored
 * foreign key, and print any exception before returning null.
 */
package cise.portale.etica.generali;

import cise.db.jdbc.DBTable;
import cise.portale.auth.Utente;
import cise.portale.etica.template.Tipo_documento;

public class Referenza extends DBTable 
{ 

	private static final String NAME_TABLE = "ETICA.REFERENZE";
	
	public Long id_referenza;
	public String titolo;
	public String descrizione;
	public String data_pubblicazione;
	public String data_scadenza;
	public Long punteggio;
	public String url;
	public String target;
	public Long validato;
	public String ref_nome;
	public String ref_email;
	public String ref_tel;
	public String ref_fax;
	public String lang;
	public String icona;
	
	/**
	 * getTipo_documento compares this key with the cached tipo and passes it to
	 * Tipo_documento.Load.
	 */
	public Long id_tipo_documento;
	public Long id_proprietario;
	
	/**
	 * Cache for getTipo_documento. It is not refreshed when only lang changes, because the check
	 * compares identifiers alone.
	 */
	private Tipo_documento tipo=null;
	private Utente proprietario=null;
	
	public Referenza() { 
		super(NAME_TABLE); 
	}
	
	public String getTitolo()
	{
		return titolo;
	}

	public String getDescrizione(){
		
		return descrizione;	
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
	
	public String getRef_nome()
	{
		return ref_nome;
	}

	public String getRef_email(){
		
		return ref_email;	
	}
	
	public String getRef_tel(){
		
		return ref_tel;
	}
	
	public String getRef_fax(){
		
		return ref_fax;
		
	}

	public Long getValidato(){
		
		return validato;
		
	}
	
	public Long getId_tipo_documento(){
		
		return id_tipo_documento;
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
	
	public void setDescrizione(String d){
		
		descrizione=d;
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
	
	public void setRef_nome(String r){
		
		ref_nome=r;
		setModified();
		
	}
	public void setRef_email(String r){
		
		ref_email=r;
		setModified();
		
	}
	
	public void setRef_tel(String r){
		
		ref_tel=r;
		setModified();
		
	}
	public void setRef_fax(String r){
		
		ref_fax=r;
		setModified();
		
	}
	
	public void setId_tipo_documento(Long i){
		id_tipo_documento=i;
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

	// tipo documento

	public Tipo_documento getTipo_documento(){


		// Before insertion nothing is loaded, and the current cache, initially null, is returned.
		if (isInserted()){

			// For example, after setId_tipo_documento(4), a cached type whose identifier does not
			// equal 4 is discarded and type 4 is loaded. Later calls reuse it while the
			// identifiers stay equal.
			if (tipo==null || !tipo.getIdentifier().equals(this.id_tipo_documento))
			{

				try
				{
					tipo=new Tipo_documento();
					tipo.initialize(getConnectionPool());
					
					// The language is set before Load, so it is already on the object when Load
					// runs. It comes from this row's lang field and may be null.
					tipo.setLanguage(getLang());
					

					// A null id_tipo_documento throws on longValue() inside the try, which leaves
					// tipo null and returns null.
					tipo.Load(id_tipo_documento.longValue());
				}
				catch (Exception e){
					tipo=null;
					e.printStackTrace();
				}
			}

		}

		return tipo; 
	}

	
	public Utente getProprietario(){


		if (isInserted()){

			// Reloads when nothing is cached or when the cached user's identifier differs from
			// id_proprietario. A failed load leaves the cache null, so the next call tries again.
			if (proprietario==null || !proprietario.getIdentifier().equals(this.id_proprietario))
			{

				try
				{
					proprietario=new Utente();
					proprietario.initialize(getConnectionPool());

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
