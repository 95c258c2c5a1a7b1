/*
 * Maps one LISPRE.CATEGORIE row onto DBTable fields, with setters that mark the row as modified.
 * It also runs two queries of its own through the base class. One counts the active child
 * categories to decide whether this category can be disabled. The other fetches the ancestor chain
 * as text and caches it in gerCategorie. Both queries read the ResultSet, close it and then call
 * clearSQLExecution.
 */
package cise.portale.lispre;

import cise.db.jdbc.DBTable;
import cise.utils.Logger;

import java.sql.ResultSet;

/**
 * Oggetto che rappresenta la tabella categorie del db
 *
 */
public class Categoria extends DBTable {

    private static final String NAME_TABLE = "LISPRE.CATEGORIE";

    public Long id_categoria;
    public String nome;
    public String descrizione;
    public String note;
    public Long visual;
    public String init_valid;
    public String fine_valid;
    public Long id_intquotazione;
    public Long id_cat_padre;
    public Long ordine;

    /**
     * Cache for the parent hierarchy string; null means it has not been loaded yet or the load
     * gave no value.
     */
    private String gerCategorie = null;

    public Categoria() {
        super(NAME_TABLE);
    }

    public String getNome() {
        return nome;
    }

    public String getDescrizione() {
        return descrizione;
    }

    public String getNote() {
        return note;
    }

    public Long getVisual() {
        return visual;
    }

    public String getInit_valid() {
        return init_valid;
    }

    public String getFine_valid() {
        return fine_valid;
    }

    public Long getId_intquotazione() {
        return id_intquotazione;
    }

    public Long getId_cat_padre() {
        return id_cat_padre;
    }

    public Long getOrdine() {
        return ordine;
    }

    public void setNome(String nuovoNome) {
        nome = nuovoNome;
        setModified();
    }

    public void setDescrizione(String nuovaDescrizione) {
        descrizione = nuovaDescrizione;
        setModified();
    }

    public void setNote(String nuoveNote) {
        note = nuoveNote;
        setModified();
    }

    public void setVisual(Long nuovoVisual) {
        visual = nuovoVisual;
        setModified();
    }

    public void setInit_valid(String nuovoInit_valid) {
        init_valid = nuovoInit_valid;
        setModified();
    }

    public void setFine_valid(String nuovoFine_valid) {
        fine_valid = nuovoFine_valid;
        setModified();
    }

    public void setId_intquotazione(Long nuovoId_intquotazione) {
        id_intquotazione = nuovoId_intquotazione;
        setModified();
    }

    public void setId_cat_padre(Long nuovoId_cat_padre) {
        id_cat_padre = nuovoId_cat_padre;
        setModified();
    }

    public void setOrdine(Long nuovoOrdine) {
        ordine = nuovoOrdine;
        setModified();
    }

    /**
     * Returns true only when the query finds exactly zero child categories whose fine_valid is
     * null or not yet past sysdate.
     */
    public boolean disabilitabile() {
        // Starts at -1, so if no row comes back or reading fails, the method returns false.
        long numero = -1;
        String query = "SELECT COUNT(*) AS num FROM lispre.categorie WHERE id_cat_padre=" +
                id_categoria + " AND ((fine_valid IS NULL) OR (fine_valid >= sysdate))";
        ResultSet rst = executeSelectQuery(new StringBuffer(query));

        try {
            if (rst.next()) {
                numero = new Long(rst.getObject("num").toString()).longValue();
            }

            rst.close();
        } catch (Exception e) {
            Logger.write(this, "Categorie.disabilitabile() : Errore nel reperimento del numero di categorie figlie attive");
        }

        // Runs after the try block, so the query state is cleared even when reading the count
        // fails.
        clearSQLExecution();

        if (numero == 0) return true;
        else return false;
    }

    /**
     * Restituisce la gerarchia di categorie di appartenenza
     */
    public String getGerarchia() {
        // Appends this category's name to its parent chain. For example, a parent chain "A - B"
        // and the name "C" give "A - B - C". With no parent chain, the result is just the name.
        String ger = getGerarchiaPadre();

        if (ger == null) {
            ger = getNome();
        } else {
            ger += " - " + getNome();
        }

        return ger;
    }

    public  String getGerarchiaPadre() {
        // A null cache, whether from a failed load or a null database result, makes every later
        // call run the query again.
        if (gerCategorie == null) {
            // Asks the database function lispre.gerarchia_categorie for the chain above
            // id_cat_padre, joined with " - ".
            String query = "SELECT lispre.gerarchia_categorie(" + id_cat_padre + ",' - ') AS ger FROM dual";
            ResultSet rst = executeSelectQuery(new StringBuffer(query));

            try {
                if (rst.next()) {
                    gerCategorie = rst.getString("ger");
                }

                rst.close();
            } catch (Exception e) {
                Logger.write(this, "Categoria.getGerarchia() : Impossibile reperire la gerarchia della categoria");
                // Reset so the cache stays unset after an error.
                gerCategorie = null;
            }

            clearSQLExecution();
        }

        return gerCategorie;
    }

}
