/*
 * Maps one LISPRE.INFORMATORI row onto DBTable fields. Each setter marks the row as modified.
 * getIdentita builds a display name from nome and cognome.
 */
package cise.portale.lispre;

import cise.db.jdbc.DBTable;

/**
 *
 * Rappresenta un singolo informatore contenuto nel database
 *
 */
public class Informatore extends DBTable {

    private static final String NAME_TABLE="LISPRE.INFORMATORI";

    public Long id_informatore;
    public String nome;
    public String cognome;
    public String cf;
    public String note;
    public Long attivo;

    public Informatore() {
        super(NAME_TABLE);
    }

    //OPERAZIONI DI ACCESSO (GETTER)
    public String getNome() {
        return nome;
    }
    public String getCognome() {
        return cognome;
    }
    public String getCf() {
        return cf;
    }
    public String getNote() {
        return note;
    }
    public Long getAttivo() {
        return attivo;
    }

    //OPERAZIONI DI AGGIORNAMENTO (SETTER)
    public void setNome(String nuovoNome) {
        nome=nuovoNome;
        setModified();
    }

    public void setCognome(String nuovoCognome) {
        cognome=nuovoCognome;
        setModified();
    }

    public void setCf(String nuovoCf) {
        cf=nuovoCf;
        setModified();
    }

    public void setNote(String nuovoNote) {
        note=nuovoNote;
        setModified();
    }

    public void setAttivo(Long nuovoAttivo) {
        attivo=nuovoAttivo;
        setModified();
    }

    /**
     * Joins first name and surname with one space and tolerates either being null. For example,
     * "X","Y" gives "X Y"; "X",null gives "X"; null,"Y" gives "Y"; and both null give "".
     */
    public String getIdentita() {
        String nome=getNome();
        // The trailing space is added up front, ready for the surname to be appended.
        nome=(nome==null)?"":nome+" ";

        // When cognome is null, trim removes the trailing space added above.
        return (getCognome()==null)?nome.trim():nome+getCognome();
    }
}
