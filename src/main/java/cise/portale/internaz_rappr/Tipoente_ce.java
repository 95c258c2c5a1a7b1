/*
 * Maps one row of INTERNAZ_RAPPR.TIPIENTE_CE onto DBTable fields. setTipo marks the row as
 * modified.
 */
package cise.portale.internaz_rappr;

import cise.db.jdbc.DBTable;

public class Tipoente_ce extends DBTable {
    private static final String NAME_TABLE = "INTERNAZ_RAPPR.TIPIENTE_CE";

    public Long id_tipoente_ce;
    public String tipo;
    /**
     * ordine has a getter but no setter, so this class only reads it.
     */
    public Long ordine;

    public Tipoente_ce() {
        super(NAME_TABLE);
    }

    public void setTipo(String nuovoTipo) {
        tipo=nuovoTipo;
        setModified();
    }
    public String getTipo() {
        return tipo;
    }
    public Long getOrdine() {
        return ordine;
    }
}
