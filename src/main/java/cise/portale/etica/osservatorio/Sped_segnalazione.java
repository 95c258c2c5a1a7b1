/*
 * Maps a row of ETICA.SPED_SEGNALAZIONI, the delivery of one report to one recipient, which
 * Segnalazione loads by the pair id_segnalazione and destinatario. Setters exist only for the
 * handling fields (letta, data_pcarico, azione, esito, commento), and each calls setModified; the
 * two key fields are reachable through getters or the public fields. getSegnalazione walks back to
 * the parent report.
 */
package cise.portale.etica.osservatorio;

import cise.db.jdbc.DBTable;
import cise.db.jdbc.NoAssignedPoolException;
import cise.utils.Logger;

public class Sped_segnalazione extends DBTable {
    private final static String NAME_TABLE = "ETICA.SPED_SEGNALAZIONI";
    
    // campi della tabella
    public Long id_segnalazione;
    public Long destinatario;
    public String letta;
    public String data_pcarico;
    public Long azione;
    public Long esito;
    public String commento;

    // campi dipendenti di altre tabelle
    private Segnalazione segnalazione = null;
    
    public Sped_segnalazione() { super(NAME_TABLE); }
    
    /* setter per i campi della tabella */
    public void setLetta(String d) { letta = d; setModified(); }
    public void setData_pcarico(String d) { data_pcarico = d; setModified(); }
    public void setAzione(Long a) { azione = a; setModified(); }
    public void setEsito(Long e) { esito = e; setModified(); }
    public void setCommento(String c) { commento = c; setModified(); }

    /* getter per i campi della tabella */
    public Long getId_segnalazione() { return id_segnalazione; }
    public Long getDestinatario() { return destinatario; }
    public String getLetta() { return letta; }
    public String getData_pcarico() { return data_pcarico; }
    public Long getAzione() { return azione; }
    public Long getEsito() { return esito; }
    public String getCommento() { return commento; }

    /**
     * Segnalazione
     */
    public Segnalazione getSegnalazione() {
        // The parent is loaded once, when a pool exists and id_segnalazione is set; the cached
        // Segnalazione is kept even if id_segnalazione changes later.
        if (hasConnectionPool() && segnalazione==null && id_segnalazione!=null) {
            try {
                segnalazione = new Segnalazione();
                segnalazione.initialize(getConnectionPool());
                segnalazione.Load(getId_segnalazione().longValue());
            }
            catch(NoAssignedPoolException nape) {
                nape.printStackTrace();
                Logger.write(this, "Pool non inizializzato");
                return null;
            }
        }
        return segnalazione;
    }
}
