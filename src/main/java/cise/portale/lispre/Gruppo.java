package cise.portale.lispre;

import cise.beans.CheckableBean;
import cise.db.jdbc.DBTable;
import cise.utils.Logger;

import java.util.Hashtable;

/**
 *
 * Rappresenta un singolo gruppo contenuto nel database
 */
public class Gruppo extends DBTable implements CheckableBean {

    /**
     * Number of distinct parameter names that check(String[][]) accepts. Only "id_gruppo" is
     * accepted.
     */
    final int NUM_CHECK_PARAMETERS=1;    //numero di parametri verificati sulla stessa riga dal metodo check
    private static final String NAME_TABLE="LISPRE.GRUPPI";

    public Long id_gruppo;
    public String nome;
    public String descrizione;
    public Long pubblico;

    public Gruppo() {
        super(NAME_TABLE);
    }

    //OPERAZIONI DI ACCESSO (GETTER)
    public String getNome() {
        return nome;
    }
    public String getDescrizione() {
        return descrizione;
    }
    public Long getPubblico() {
        return pubblico;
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

    public void setPubblico(Long nuovoPubblico) {
        pubblico=nuovoPubblico;
        setModified();
    }


    public boolean check(String[][] parameters) {
        boolean checkOK=true;

        // A null array returns false and does not reach check(Hashtable).
        if (parameters!=null)
        {
            try {
            //DESCRIZIONE DEL VETTORE parameters
            //************************************************* ************************************************* ***************************************************
            //  Il vettore è una matrice con tante righe quanti sono i parametri testati
            //  Ciascuna riga, deve contenere 2 elementi: il nome del parametro ed il suo valore. Dunque le colonne sono sempre 2!!
            //  ESEMPIO: String[][] parameters = new String[1][2];
            //            parameters[0][0]="id_gruppo";
            //            parameters[0][1]="XXXXX";
            //************************************************* ************************************************* ***************************************************

                //estraggo I PARAMETRI IN UNA HASHTABLE, in modo da associare a ciascun valore la relativa chiave
                Hashtable parTable = new Hashtable();

                // Each row must hold at least [name, value]. A shorter row or a non-numeric id
                // throws, and the method then returns false. Rows with other names are ignored.
                for (int i=0; i<parameters.length; i++) {
                    // Repeated "id_gruppo" rows overwrite one another, so the last value wins and
                    // the size stays 1.
                    if (parameters[i][0].equals("id_gruppo")) parTable.put(parameters[i][0], new Long(Long.parseLong(parameters[i][1])));
                }

                // With no "id_gruppo" row the table is empty, so the result is false.
                if (parTable.size()==NUM_CHECK_PARAMETERS) checkOK=check(parTable);
                else checkOK=false;


            } catch (Exception e) {
                checkOK=false;

                e.printStackTrace();
                Logger.write(this, "check(String[][]): Errore nell'estrazione dei parametri");
            }
        } else {
            checkOK=false;

            Logger.write(this, "check(String[][]): Numero errato di parametri (aspettati "+NUM_CHECK_PARAMETERS+")");
        }

        return checkOK;
    }

    public boolean check(Hashtable parameters) {
        boolean checkOK=true;

        if (parameters!=null)
        {
            Long id_gruppoParameter=null;

            try {
                // A value that is not a Long throws ClassCastException, which is caught as false.
                id_gruppoParameter=(Long)parameters.get("id_gruppo");

                // A null id_gruppo throws here and gives false. Long.equals is false for a value
                // of another type.
                checkOK=checkOK && id_gruppo.equals(id_gruppoParameter);

            } catch (Exception e) {
                checkOK=false;

                e.printStackTrace();
                Logger.write(this, "check(Hashtable): Errore nel confronto del parametro: id_gruppo "+id_gruppoParameter);
            }
        } else {
            checkOK=false;

            Logger.write(this, "check(String[][]): Numero errato di parametri (aspettati "+NUM_CHECK_PARAMETERS+")");
        }

        return checkOK;
    }
}
