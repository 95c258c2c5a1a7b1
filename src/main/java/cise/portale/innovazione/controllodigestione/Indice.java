/*
 * Maps one row of CONTRGESTIONE.INDICI onto public fields that the DBTable base class reads and
 * writes. Every setter assigns its field and then calls setModified to mark the row as changed.
 * The getters return fields unchanged. The id_indice key has no setter or getter, so it is only
 * reached as a public field.
 */
package cise.portale.innovazione.controllodigestione;

import cise.db.jdbc.DBTable;

public class Indice extends DBTable {
    /**
     * The table name is held in one constant and passed to the base constructor.
     */
    private static final String NAME_TABLE="CONTRGESTIONE.INDICI";

    public Long id_indice;
    public String nome;
    public String descrizione;
    /**
     * The formula is stored as an opaque string; nothing in this class evaluates or validates it.
     */
    public String formula;
    public Long confrontabilita;
    public Long id_tipoindice;
    public Long ordine;
    public Long id_tipo_calcindici;

    public Indice() {
        super(NAME_TABLE);
    }

    //OPERAZIONI DI AGGIORNAMENTO (SETTER)
    public void setNome(String nuovoNome) {
        nome=nuovoNome;
        // setModified must follow the assignment in every setter, or the base class would not see
        // the field as changed.
        setModified();
    }
    public void setDescrizione(String nuovaDescrizione) {
        descrizione=nuovaDescrizione;
        setModified();
    }
    public void setFormula(String nuovaFormula) {
        formula=nuovaFormula;
        setModified();
    }
    public void setConfrontabilita(Long nuovaConfrontabilita) {
        confrontabilita=nuovaConfrontabilita;
        setModified();
    }
    public void setId_tipoindice(Long nuovoIdTipoindice) {
        id_tipoindice=nuovoIdTipoindice;
        setModified();
    }
    public void setOrdine(Long nuovoOrdine) {
        ordine=nuovoOrdine;
        setModified();
    }
    public void setId_tipo_calcindici(Long nuovoIdTipoCalcindici) {
        id_tipo_calcindici=nuovoIdTipoCalcindici;
        setModified();
    }

    public String getNome() {
        return nome;
    }
    public String getDescrizione() {
        return descrizione;
    }
    public String getFormula() {
        return formula;
    }
    public Long getConfrontabilita() {
        return confrontabilita;
    }
    public Long getId_tipoindice() {
        return id_tipoindice;
    }
    public Long getOrdine() {
        return ordine;
    }
    public Long getId_tipo_calcindici() {
        return id_tipo_calcindici;
    }

}
