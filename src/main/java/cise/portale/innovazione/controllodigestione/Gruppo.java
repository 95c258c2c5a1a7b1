/*
 * Maps one row of the CONTRGESTIONE.GRUPPI table onto public fields managed by the DBTable base
 * class. Each setter stores the new value and then calls setModified, so the base class can tell
 * the row has changed. The getters just return the field.
 */
package cise.portale.innovazione.controllodigestione;

import cise.db.jdbc.DBTable;

public class Gruppo extends DBTable {

    public Long id_gruppo;
    public String nome;
    public String descrizione;
    /**
     * Start and end dates are kept as plain strings, with no parsing or format check in this
     * class.
     */
    public String data_inizio;
    public String data_fine;
    public Long validato;

    public Gruppo() {
        // The table name passed up to DBTable is what ties these public fields to their database
        // table.
        super("CONTRGESTIONE.GRUPPI");
    }

    //OPERAZIONI DI AGGIORNAMENTO (SETTER)
    public void setNome(String nuovoNome) {
        nome=nuovoNome;
        setModified();
    }
    public void setDescrizione(String nuovaDescrizione) {
        descrizione=nuovaDescrizione;
        setModified();
    }
    public void setData_inizio(String nuovaDataInizio) {
        data_inizio=nuovaDataInizio;
        setModified();
    }
    public void setData_fine(String nuovaDataFine) {
        data_fine=nuovaDataFine;
        setModified();
    }
    public void setValidato(Long nuovoValidato) {
        validato=nuovoValidato;
        setModified();
    }

    public String getNome() {
        return nome;
    }
    public String getDescrizione() {
        return descrizione;
    }
    public String getData_inizio() {
        return data_inizio;
    }
    public String getData_fine() {
        return data_fine;
    }
    public Long getValidato() {
        return validato;
    }
}
