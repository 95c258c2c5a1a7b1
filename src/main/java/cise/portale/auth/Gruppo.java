package cise.portale.auth;

import cise.db.jdbc.DBTable;

/**
 * Gestisce i gruppi di utenti a cui vengono assegnate le autorizzazioni.
 *
 * CAMPI DELLA TABELLA:
 * id_gruppo
 * nome_gruppo
 * desc_gruppo
 */
public class Gruppo extends DBTable
{
	/**
	 * Nome della tabella, attenzione a non sbagliare!
	 */
	private final static String NAME_TABLE="GRUPPI";
	
	//campi della tabella
	public Long id_gruppo;
	/**
	 * As in Autorizzazione, the setters call setModified after assigning; writing the public
	 * fields directly does not.
	 */
	public String nome_gruppo;
	public String desc_gruppo;

	/**
	 * Costruttore.
	 */
	public Gruppo()
	{
		// The table name goes to DBTable.
		super(NAME_TABLE);
	}
		
	/**
	 * Imposta il nome del gruppo.
	 * @param Nome del gruppo
	 */
	public void setNome_gruppo(String s)
	{  
		nome_gruppo=s;
		setModified();
	}
	
	/**
	 * Imposta la descrizione del gruppo.
	 * @param Descrizione del gruppo
	 */
	public void setDesc_gruppo(String s)
	{  
		desc_gruppo=s;
		setModified();
	}
	
	
	/**
	 * Restituisce il nome del gruppo.
	 * @return Nome del gruppo
	 */
	public String getNome_gruppo()
	{  
		return nome_gruppo;
	}
	
	/**
	 * Restituisce la descrizione del gruppo.
	 * @return Descrizione
	 */
	public String getDesc_gruppo()
	{  
		return desc_gruppo;
	}
}
