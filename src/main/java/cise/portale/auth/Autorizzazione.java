package cise.portale.auth;

import cise.db.jdbc.DBTable;

/**
 * Gestisce le autorizzazioni ad operare su parti del sistema. 
 * Ciascun utente deve essre adatto ad appartenere ad un gruppo di utenti: 
 * tale gruppo ha un insieme di autorizzazioni e l'insieme delle autorizzazioni 
 * dell'utente è semplicemente la riunione delle autorizzazioni dei gruppi a lui 
 * assegnati.
 * CAMPI DELLA TABELLA:
 * id_autorizzazione
 * nome_autorizzazione
 * desc_autorizzazione
 * fordocuments
 */
public class Autorizzazione extends DBTable
{
	/**
	 * Nome della tabella, attenzione a non sbagliare!
	 */
	private final static String NAME_TABLE="AUTORIZZAZIONI";
	
	//campi della tabella
	public Long id_autorizzazione;
	/**
	 * The fields are public. Each setter assigns and then calls setModified, a call that direct
	 * writes to the fields skip.
	 */
	public String nome_autorizzazione;
	public String desc_autorizzazione;
	public Long fordocuments;

	/**
	 * Costruttore.
	 */
	public Autorizzazione()
	{
		// The table name goes to DBTable, and the public fields follow the column names listed
		// above.
		super(NAME_TABLE);		
	}
		
	/**
	 * Imposta il nome dell'autorizzazione.
	 * @param nome del'autorizzazone
	 */
	public void setNome_autorizzazione(String s)
	{  
		nome_autorizzazione=s;
		setModified();
	}
	
	/**
	 * Imposta la descrizione dell'autorizzazione.
	 * @param descrizione 	
	 */
	public void setDesc_autorizzazione(String s)
	{  
		desc_autorizzazione=s;
		setModified();
	}
	
	/**
	 * Imposta il tipo di autorizzazione.
	 * @param indica se l'autorizzazione e' per documenti 	
	 */
	public void setFordocuments(Long f)
	{  
		// fordocuments is a Long and may be null.
		fordocuments=f;
		setModified();
	}
	
	/**
	 * Restituisce il nome dell'autorizzazione.
	 * @return Nome
	 */
	public String getNome_autorizzazione()
	{  
		return nome_autorizzazione;
	}
	
	/**
	 * Restituisce la descrizione dell'autorizzazione.
	 * @return Descrizione
	 */
	public String getDesc_autorizzazione()
	{  
		return desc_autorizzazione;
	}
	/**
	 * Restituisce il tipo di autorizzazione.
	 * @return indica se l'autorizzazione e' per documenti
	 */
	public Long getFordocuments()
	{  
		return fordocuments;
	}
	
}
