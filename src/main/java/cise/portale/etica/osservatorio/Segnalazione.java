/*
 * Maps one row of ETICA.SEGNALAZIONI onto public fields and adds lookups that read related rows
 * through the connection pool inherited from DBTable. The ids in mittente, dest_monitore and
 * dest_azienda are resolved into Utente and Azienda objects on first request and cached in private
 * fields, while sottodim becomes a name read from etica.ainteressi for a requested language. The
 * getSpedizione methods build Sped_segnalazione objects loaded by this report's id_segnalazione
 * plus a recipient id, so they read id_segnalazione and expect it to be set. A missing pool ends
 * in a printed stack trace, a log line and a null return.
 */
package cise.portale.etica.osservatorio;

import cise.db.jdbc.DBTable;
import cise.db.jdbc.NoAssignedPoolException;
import cise.db.utils.PreviewQuery;
import cise.portale.auth.Utente;
import cise.portale.etica.Azienda;
import cise.utils.Logger;

public class Segnalazione extends DBTable {
    private final static String NAME_TABLE = "ETICA.SEGNALAZIONI";
    
    // campi della tabella
    public Long id_segnalazione;
    public Long mittente;
    public Long sottodim; 
    public Long dest_azienda;
    public Long dest_monitore;
    public String data;
    public String messaggio;
    public Long inoltrata;
    public Long ds_cliente;
    public String ds_ruolo_comp;
    public String ds_eta_comp;
    public String ds_dati_comp;
    public String nome_comp;
    public String cognome_comp;
    public String email_comp;
    public String tel_comp;

    // campi dipendenti di altre tabelle
	private String currLang = null;
    /**
     * Caches for related data: each is filled by the first successful getter call and reused
     * afterwards, and nomeSottodim is paired with currLang, the language it was read in.
     */
    private Utente userMittente = null;
    private String nomeSottodim = null;
    private Utente userDest_monitore = null;
    private Azienda aziendaDest_azienda = null;

    public Segnalazione() { super(NAME_TABLE); }
    
    /* setter per i campi della tabella */
    public void setMittente(Long m) { mittente = m; setModified(); }
    public void setSottodim(Long s) { sottodim = s; setModified(); }
    public void setDest_azienda(Long d) { dest_azienda = d; setModified(); }
    public void setDest_monitore(Long d) { dest_monitore = d; setModified(); }
    public void setData(String d) { data = d; setModified(); }
    public void setMessaggio(String d) { messaggio = d; setModified(); }
    public void setInoltrata(Long i) { inoltrata = i; setModified(); }
    public void setDs_cliente(Long i) { ds_cliente = i; setModified(); }
    public void setDs_ruolo_comp(String d) { ds_ruolo_comp = d; setModified(); }
    public void setDs_eta_comp(String d) { ds_eta_comp = d; setModified(); }
    public void setDs_dati_comp(String d) { ds_dati_comp = d; setModified(); } 
    public void setNome_comp(String d) { nome_comp = d; setModified(); }
    public void setCognome_comp(String d) { cognome_comp = d; setModified(); }
    public void setEmail_comp(String d) { email_comp = d; setModified(); }
    public void setTel_comp(String d) { tel_comp = d; setModified(); }

    /* getter per i campi della tabella */
    public Long getMittente() { return mittente; }
    public Long getSottodim() { return sottodim; }
    public Long getDest_azienda() { return dest_azienda; }
    public Long getDest_monitore() { return dest_monitore; }
    public String getData() { return data; }
    public String getMessaggio() { return messaggio; }
    public Long getInoltrata() { return inoltrata; }
    public Long getDs_cliente() { return ds_cliente; }
    public String getDs_ruolo_comp() { return ds_ruolo_comp; }
    public String getDs_eta_comp() { return ds_eta_comp; }
    public String getDs_dati_comp() { return ds_dati_comp; }
    public String getNome_comp() { return nome_comp; }
    public String getCognome_comp() { return cognome_comp; }
    public String getEmail_comp() { return email_comp; }
    public String getTel_comp() { return tel_comp; }

    /**
     * Dati sull'utente mittente (della tabella UTENTI)
     */
    public Utente getUserMittente() {
        // The user is loaded only when a pool is assigned, a sender id is set and nothing is
        // cached yet; a later setMittente does not clear userMittente, so the first loaded user
        // keeps being returned. With no pool or a null mittente the current cache, possibly null,
        // is returned.
        if (hasConnectionPool() && mittente!=null && userMittente==null) {
            try {
                userMittente = new Utente();
                userMittente.initialize(getConnectionPool());
                userMittente.Load(getMittente().longValue());
            }
            catch(NoAssignedPoolException nape) {
                nape.printStackTrace();
                Logger.write(this, "Pool non inizializzato");
                return null;
            }
        }
        return userMittente;
    }
    /**
     * Dimensione cui la segnalazione si riferisce (della tabella AINTERESSI)
     */
    public String getDimensione(String lang) {
        // Without a pool or a sottodim nothing is queried and the previously cached name, possibly
        // null, is returned.
        if (hasConnectionPool() && sottodim != null) {
            // The cached name is reused only while lang equals the language of the last query; for
            // example, a call with "en" after one with "it" runs the query again and replaces the
            // cache.
            if (nomeSottodim == null || !lang.equals(currLang)) {
                currLang = lang;
                PreviewQuery prev = null; 
                try {
                    prev = new PreviewQuery(getConnectionPool());
                }
                catch(Exception e) {
                    e.printStackTrace();
                    Logger.write(this, "Pool non inizializzato");
                    return null;
                }
                // gli apici nella lingua vengono raddoppiati per non alterare la query
                prev.setPreview("select nome from etica.ainteressi where id_ainteresse="+sottodim+" and lang='"+lang.replace("'", "''")+"'");
                // Whatever PreviewQuery returns for the NOME column replaces the cached name, so
                // the next call with the same language returns it without a query.
                nomeSottodim = prev.getField("NOME");
            }
        }
        return nomeSottodim;
    }
    /**
     * Dati sull'utente destinatario monitore (della tabella UTENTI)
     */
    public Utente getUserDest_monitore() {
        // Same lazy, load-once pattern as getUserMittente, keyed on dest_monitore; changing
        // dest_monitore afterwards does not refresh the cached user.
        if (hasConnectionPool() && dest_monitore!=null && userDest_monitore==null) {
            try {
                userDest_monitore = new Utente();
                userDest_monitore.initialize(getConnectionPool());
                userDest_monitore.Load(getDest_monitore().longValue());
            }
            catch(NoAssignedPoolException nape) {
                nape.printStackTrace();
                Logger.write(this, "Pool non inizializzato");
                return null;
            }
        }
        return userDest_monitore;
    }
	/**
	 * Dati sull'utente destinatario azienda (della tabella AZIENDE)
	 */
	public Azienda getAziendaDest_azienda() {
		// Same lazy, load-once pattern, but the id in dest_azienda is loaded as an Azienda rather
		// than an Utente.
		if (hasConnectionPool() && dest_azienda!=null && aziendaDest_azienda==null) {
			try {
				aziendaDest_azienda = new Azienda();
				aziendaDest_azienda.initialize(getConnectionPool());
				aziendaDest_azienda.Load(getDest_azienda().longValue());
			}
			catch(NoAssignedPoolException nape) {
				nape.printStackTrace();
				Logger.write(this, "Pool non inizializzato");
				return null;
			}
		}
		return aziendaDest_azienda;
	}

    /**
     * Messaggio spedito all'azienda
     */
    public Sped_segnalazione getSpedizioneAzienda() {
        Sped_segnalazione msg = null;
        // Requires the record to be inserted and addressed to a company; otherwise null is
        // returned without touching the database.
        if (hasConnectionPool() && isInserted() && dest_azienda!=null) {
           try {
               msg = new Sped_segnalazione();
               msg.initialize(getConnectionPool());
               // A fresh Azienda is loaded on each call rather than using aziendaDest_azienda,
               // because the recipient key is the company's user id, not the company id.
               Azienda azDest = new Azienda();
               azDest.initialize(getConnectionPool());
               azDest.Load(dest_azienda.longValue());
               // vals is filled in the same order as keys: the report id first, then the recipient
               // id.
               String[] keys = {"id_segnalazione", "destinatario"};
               String[] vals = new String[2];
               vals[0] = id_segnalazione.toString();
               // A company without a user id gives an empty string as the recipient value.
               vals[1] = (azDest.getId_utente()!=null) ? azDest.getId_utente().toString() : "";
               msg.Load(keys, vals);
           }
           catch(NoAssignedPoolException nape) {
               nape.printStackTrace();
               Logger.write(this, "Pool non inizializzato");
               return null;
           }
        }
        return msg;
    }
    /**
     * Messaggio spedito al monitore destinatario
     */
    public Sped_segnalazione getSpedizioneMonitore() {
        Sped_segnalazione msg = null;
        // No isInserted check here: dest_monitore is used directly as the recipient id, and each
        // call builds and loads a new object with no caching.
        if (hasConnectionPool() && dest_monitore!=null) {
           try {
               msg = new Sped_segnalazione();
               msg.initialize(getConnectionPool());
               String[] keys = {"id_segnalazione", "destinatario"};
               String[] vals = new String[2];
               vals[0] = id_segnalazione.toString();
               vals[1] = dest_monitore.toString();
               msg.Load(keys, vals);
           }
           catch(NoAssignedPoolException nape) {
               nape.printStackTrace();
               Logger.write(this, "Pool non inizializzato");
               return null;
           }
        }
        return msg;
    }
    /**
     * Messaggio spedito all'utente ADMIN per tutte le segnalazioni
     */
    public Sped_segnalazione getSpedizioneAdministrator() {
        Sped_segnalazione msg = null;
        // Only the pool is checked, because every report is looked up for the fixed administrator
        // recipient taken from SAWConstants.ID_ADMINSAW.
        if (hasConnectionPool()) {
           try {
               msg = new Sped_segnalazione();
               msg.initialize(getConnectionPool());
               String[] keys = {"id_segnalazione", "destinatario"};
               String[] vals = new String[2];
               vals[0] = id_segnalazione.toString();
               vals[1] = String.valueOf(SAWConstants.ID_ADMINSAW);
               msg.Load(keys, vals);
           }
           catch(NoAssignedPoolException nape) {
               nape.printStackTrace();
               Logger.write(this, "Pool non inizializzato");
               return null;
           }
        }
        return msg;
    }
    /**
     * Tutti i messaggi spediti per questa segnalazione
     */
    public Sped_segnalazione[] getSpedizioni() {
        Sped_segnalazione[] msgs = null;
        if (hasConnectionPool()) {
            try {
                PreviewQuery prev = new PreviewQuery(getConnectionPool());
                // Only the two key columns are selected; each row's pair is then used to load a
                // full Sped_segnalazione.
                prev.setPreview("SELECT id_segnalazione,destinatario FROM etica.sped_segnalazioni WHERE id_segnalazione="+id_segnalazione);
                // The row count fixes the array size, so zero rows give an empty array, while a
                // missing pool gives null.
                int numMsgs = prev.getNumberRecords();
                msgs = new Sped_segnalazione[numMsgs];
                for (int i=0; i<numMsgs; i++) {
                    msgs[i] = new Sped_segnalazione();
                    msgs[i].initialize(getConnectionPool());
                    String[] keys = {"id_segnalazione", "destinatario"};
                    String[] vals = new String[2];
                    // Both values are read as strings from the current row, and nextRecord at the
                    // end of the loop moves to the row for the next element.
                    vals[0] = prev.getField("ID_SEGNALAZIONE");
                    vals[1] = prev.getField("DESTINATARIO");
                    msgs[i].Load(keys, vals);
                    prev.nextRecord();
                }
            }
            catch(NoAssignedPoolException nape) {
                nape.printStackTrace();
                Logger.write(this, "Pool non inizializzato");
                return null;
            }
        }
        return msgs;
    }
}
