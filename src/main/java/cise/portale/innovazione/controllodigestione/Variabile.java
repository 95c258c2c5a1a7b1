/*
 * Maps one row of CONTRGESTIONE.VARIABILI onto public fields handled by DBTable. Each setter
 * assigns its field and then calls setModified, so the row is marked as changed. Getters return
 * the stored values as they are. The id_variabile key is exposed only as a public field, with no
 * accessor.
 */
package cise.portale.innovazione.controllodigestione;

import cise.db.jdbc.DBTable;

public class Variabile extends DBTable {

    private static final String NAME_TABLE="CONTRGESTIONE.VARIABILI";

    public Long id_variabile;
    public String nome;
    public String descrizione;
    public String unita_misura;
    public Long ordine;
    public Long id_tipo_aggvariabili;
    /**
     * The definizione text is stored and returned unchanged, with no interpretation here.
     */
    public String definizione;

    public Variabile() {
        super(NAME_TABLE);
    }

    //OPERAZIONI DI AGGIORNAMENTO (SETTER)
    public void setNome(String nuovoNome) {
        nome=nuovoNome;
        // setModified is called after the assignment so the base class knows this object differs
        // from what was loaded.
        setModified();
    }
    public void setDescrizione(String nuovaDescrizione) {
        descrizione=nuovaDescrizione;
        setModified();
    }
    public void setUnita_misura(String nuovaUnitaMisura) {
        unita_misura=nuovaUnitaMisura;
        setModified();
    }
    public void setOrdine(Long nuovoOrdine) {
        ordine=nuovoOrdine;
        setModified();
    }
    public void setId_tipo_aggvariabili(Long nuovoIdTipoAggvariabili) {
        id_tipo_aggvariabili=nuovoIdTipoAggvariabili;
        setModified();
    }
    public void setDefinizione(String nuovaDefinizione) {
        definizione=nuovaDefinizione;
        setModified();
    }

    public String getNome() {
        return nome;
    }
    public String getDescrizione() {
        return descrizione;
    }
    public String getUnita_misura() {
        return unita_misura;
    }
    public Long getOrdine() {
        return ordine;
    }
    public Long getId_tipo_aggvariabili() {
        return id_tipo_aggvariabili;
    }
    public String getDefinizione() {
        return definizione;
    }

}
