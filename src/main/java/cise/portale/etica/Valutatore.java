/*
 * Adds to the inherited expert record a set of Oracle queries over the etica val_* evaluation
 * tables, each filtered by this instance's getIdentifier(). Every method follows one pattern: only
 * when hasConnectionPool() is true does it build a fresh PreviewQuery on getConnectionPool() and
 * set the SQL with setPreview. It then either hands the PreviewQuery back for the caller to read,
 * or reduces it to a flag, a label, a parent event id or a score. If building the PreviewQuery
 * throws, the method prints the trace, logs and returns a fallback (null, false or -1).
 * getNomeEvento relies on getEventoPadre, valInitInserted() on its per-type overload, and
 * getValutazione combines several queries into one weighted score.
 */
package cise.portale.etica;

import cise.db.utils.PreviewQuery;
import cise.utils.Logger;

/**
 * <p>Title: Valutatore.java</p>
 * <p>Description: Classe di modellazione di base dell'oggetto Valutatore.</p>
 */

public class Valutatore extends Esperto {

    // Costanti relative ai Tipi di Evento
    public static final long ID_TIPO_EVENTO_V_INIT_CURRICULUM = 1;
    /**
     * Event type ids matched against val_eventi.id_tipo_evento by valInitInserted(long); the
     * no-argument valInitInserted requires both.
     */
    public static final long ID_TIPO_EVENTO_V_INIT_ADEGUATEZZA = 2;

    // Costanti relative a particolari Eventi
    public static final long ID_EVENTO_V_INIT_CURRICULUM = 1;
    /**
     * Specific event ids: the curriculum one is matched against val_schede.id_evento in
     * valInitUpdated, and the adequacy one is passed to getEventoPadre in getNomeEvento.
     */
    public static final long ID_EVENTO_V_INIT_ADEGUATEZZA = 2;

    /**
     * Metodo <code>relEventoValutatore</code> indica, per l'evento passato, se il valutatore
     * ha compilato la scheda e inserito la valutazione.
     *
     */
    public PreviewQuery relEventoValutatore(long id_evento) {
        // Stays null, and is returned as null, when no connection pool is available, so callers
        // have to check before reading rows.
        PreviewQuery prev = null;

        if (hasConnectionPool()) {

            try {
                prev = new PreviewQuery(getConnectionPool());
            }
            catch(Exception e) {
                e.printStackTrace();
                Logger.write(this, "Pool non inizializzato");
                // Returning here skips setPreview, so a null result means either no pool or a
                // failed construction.
                return null;
            }

            // Outer joins (+) keep the event row even when this expert has no scheda or
            // valutazione for it. DECODE turns a missing match into 0 and a present one into 1, so
            // an event with a scheda but no valutazione yields scheda=1, valutazione=0.
            prev.setPreview(
                "select ve.id_evento, " +
                "DECODE(vs.id_esperto,null,0,1) as scheda, " +
                "DECODE(vv.id_esperto,null,0,1) as valutazione " +
                "from etica.val_eventi ve, etica.val_schede vs, etica.val_valutazioni vv " +
                "where ve.id_evento=" + id_evento + " and ve.id_evento=vs.id_evento(+) and " +
                "vs.id_esperto(+)=" + getIdentifier() + " and " +
                "ve.id_evento=vv.id_evento(+) and vv.id_esperto(+)=" + getIdentifier());
        }

        return prev;
    }

  

    /**
     * Metodo <code>getNomeEvento</code> restituisce la descrizione dell'evento
     * nel formato "[data] - azienda - tipo".
     *
     */
    public String getNomeEvento(long id) {
        // Starts empty and is returned unchanged when no pool is available; a PreviewQuery
        // construction failure returns null instead.
        String nome_evento="";
        PreviewQuery prev = null;

        if (hasConnectionPool()) {

            // The id is compared with the parent of the fixed adequacy event; a match gives a
            // fixed label built from getAdeguatezza() and skips the lookup of the event itself.
            if (id == getEventoPadre(ID_EVENTO_V_INIT_ADEGUATEZZA)) {
                nome_evento = "[" + getAdeguatezza() + "] - Valutazione Iniziale";
            }

            else {
                try {
                    prev = new PreviewQuery(getConnectionPool());
                }
                catch(Exception e) {
                    e.printStackTrace();
                    Logger.write(this, "Pool non inizializzato");
                    return null;
                }

                // Outer joins on the client and evaluation-type tables keep events that have no
                // client or type, leaving AZIENDA null for them; the event type join is inner, so
                // an event without a matching type returns no row.
                prev.setPreview(
                    "select vte.tipo, " +
                    "TO_CHAR(ve.data, 'DD/MM/YYYY') as data, " +
                    "rsoc_cliente as azienda, " +
                    "vtv.descrizione " +
                    "from etica.val_eventi ve, etica.val_tipi_evento vte, coge.t_clienti tc, etica.val_tipi_val vtv " +
                    "where ve.id_tipo_evento=vte.id_tipo_evento and ve.id_evento=" + id +
                    " and ve.id_cliente=tc.id_cliente(+) and ve.id_val_tipo_val=vtv.id_val_tipo_val(+)");

                nome_evento += "[" + prev.getField("DATA") + "] - ";
                // The company segment is added only when AZIENDA is neither null nor empty, so a
                // row with DATA d, empty AZIENDA and TIPO t gives "[d] - t", while company c gives
                // "[d] - c - t".
                boolean e_rel_azienda = (prev.getField("AZIENDA") != null && !prev.getField("AZIENDA").equals(""));
                if (e_rel_azienda)
                    nome_evento += prev.getField("AZIENDA") + " - ";
                nome_evento += prev.getField("TIPO");
            }

        }

        return nome_evento;
    }

   

    /**
     * Metodo <code>getEventiSenzaPunteggio</code> per la lista eventi di un valutatore dei quali
     * ha mancato di fornire la valutazione numerica.
     *
     */
    public PreviewQuery getEventiSenzaPunteggio() {
        // Null when no pool is available or the PreviewQuery cannot be built; otherwise the caller
        // reads the rows.
        PreviewQuery prev = null;

        if (hasConnectionPool()) {
            try {
                prev = new PreviewQuery(getConnectionPool());
            }
            catch(Exception e) {
                e.printStackTrace();
                Logger.write(this, "Pool non inizializzato");
                return null;
            }

            // Selects the schede filled by this expert that have no val_valutazioni row for the
            // same event and expert, leaving out events whose di_sistema is 1 (a null di_sistema
            // also fails the <> test), oldest modification first.
            prev.setPreview(
                "select vs.id_evento, vs.ultima_modifica " +
                "from etica.val_schede vs, etica.val_eventi ve, etica.val_tipi_evento vte " +
                "where vs.id_evento=ve.id_evento and ve.id_tipo_evento=vte.id_tipo_evento and " +
                "di_sistema<>1 and vs.id_esperto="+getIdentifier()+" and " +
                "not exists (select vv.id_evento from etica.val_valutazioni vv "+
                "where vs.id_evento=vv.id_evento and vv.id_esperto=vs.id_esperto) " +
                "order by vs.ultima_modifica"
                );
        }

        return prev;
    }



    /**
     * Metodo <code>getEventiSenzaPunteggio</code> per la lista eventi di un valutatore dei quali
     * ha mancato di fornire la valutazione numerica (solo per gli utimi mesi specificati dal parametro).
     *
     * @param mesi numero di mesi per la limitazione del periodo
     * @return PreviewQuery risultato della query
     */
    public PreviewQuery getEventiSenzaPunteggio(int mesi) {
        // Same result contract as the no-argument overload: null without a pool or on construction
        // failure.
        PreviewQuery prev = null;

        if (hasConnectionPool()) {
            try {
                prev = new PreviewQuery(getConnectionPool());
            }
            catch(Exception e) {
                e.printStackTrace();
                Logger.write(this, "Pool non inizializzato");
                return null;
            }

            // Same query as the unlimited overload plus an event date cut-off mesi months before
            // the current database time; with mesi=6 only events dated within the last six months,
            // as computed by ADD_MONTHS, are listed.
            prev.setPreview(
                "select vs.id_evento, vs.ultima_modifica " +
                "from etica.val_schede vs, etica.val_eventi ve, etica.val_tipi_evento vte " +
                "where ve.data>=ADD_MONTHS(sysdate,-"+ mesi +") and vs.id_evento=ve.id_evento " +
                "and ve.id_tipo_evento=vte.id_tipo_evento and " +
                "di_sistema<>1 and vs.id_esperto="+getIdentifier()+" and " +
                "not exists (select vv.id_evento from etica.val_valutazioni vv "+
                "where vs.id_evento=vv.id_evento and vv.id_esperto=vs.id_esperto) " +
                "order by vs.ultima_modifica"
                );
        }

        return prev;
    }


    /**
     * Metodo <code>getEventoPadre</code> restituisce l'evento collegato come padre all'evento passato
     *
     */
    public long getEventoPadre(long id) {
        PreviewQuery prev = null;
        // -1 is the result for no pool, a failed construction, and any value that cannot be parsed
        // as a long.
        long evento_padre = -1;

        if (hasConnectionPool()) {
            try {
                prev = new PreviewQuery(getConnectionPool());
            }
            catch(Exception e) {
                e.printStackTrace();
                Logger.write(this, "Pool non inizializzato");
                return -1;
            }

            prev.setPreview("select evento_padre from etica.val_eventi where id_evento="+id);
            try {
                  // A null evento_padre or a missing row makes parsing throw, which is caught
                  // below and turned into -1, so callers cannot tell those cases apart from an
                  // absent pool.
                  evento_padre = Long.parseLong(prev.getField("EVENTO_PADRE"));
            }
            catch (Exception e) {
                return -1;
            }
        }

        return evento_padre;
    }

    /**
     * Metodo <code>valInitInserted</code> restituisce una condizione valida se val_eventi contiene almeno due eventi.
     * Ogniuno per un tipo evento di svalutazione iniziale (curriculum e adeguatezza)
     *
     * @return boolean true valutazioni iniziali esistono
     */
    public boolean valInitInserted() {

        // Both event types need at least one valutazione by this expert; && skips the adequacy
        // query when the curriculum check already fails.
        return (valInitInserted(ID_TIPO_EVENTO_V_INIT_CURRICULUM) &&
                valInitInserted(ID_TIPO_EVENTO_V_INIT_ADEGUATEZZA));
    }


    /**
     * Metodo <code>valInitInserted</code> restituisce una condizione valida se val_eventi contiene
     * un evento per il tipo evento di svalutazione specificato
     *
     * @param tipo_evento che identifica il tipo di svalutazione
     *
     * @return boolean true valutazione iniziale esiste
     */
    public boolean valInitInserted(long tipo_evento) {
        PreviewQuery prev = null;
        // Stays 0 without a pool, which makes the method answer false.
        int nRec = 0;

        if (hasConnectionPool()) {

            try {
                prev = new PreviewQuery(getConnectionPool());
            }
            catch(Exception e) {
                e.printStackTrace();
                Logger.write(this, "Pool non inizializzato");
                return false;
            }

            // Matches this expert's valutazioni rows joined to events of the given type; the count
            // of joined rows, not of distinct events, is what gets tested.
            prev.setPreview(
                "select ve.id_evento " +
                "from etica.val_eventi ve, etica.val_valutazioni vv " +
                "where vv.id_evento=ve.id_evento and " +
                "ve.id_tipo_evento="+tipo_evento+" and " +
                "vv.id_esperto="+getIdentifier()
                );

            nRec = prev.getNumberRecords();
        }

        // A single matching row is enough for the evaluation to count as entered.
        if (nRec>0)
            return true;
        else
            return false;
    }

    /**
     * Metodo <code>valInitUpdated</code> restituisce una condizione valida se val_schede contiene la scheda di valutazione iniziale (curriculum)
     * aggiornata con una data successiva alla data riportata nel curriculum dell'esperto.
     *
     * @return boolean secondo la condizione sopra descritta
     */
    public boolean valInitUpdated() {
        PreviewQuery prev = null;
        int nRec = 0;

        if (hasConnectionPool()) {

            try {
                prev = new PreviewQuery(getConnectionPool());
            }
            catch(Exception e) {
                e.printStackTrace();
                Logger.write(this, "Pool non inizializzato");
                return false;
            }
            // Without a curriculum date no query runs and the answer is false.
            if (getData_curriculum() != null) {
                // The curriculum date string is embedded in quotes and parsed with dd/mm/yyyy, so
                // it must be in that format; a match needs a scheda for the curriculum event that
                // also has a valutazione from the same expert and was modified strictly after that
                // date.
                prev.setPreview(
                    "select vs.id_evento from etica.val_schede vs, etica.val_valutazioni vv " +
                    "where vs.id_evento=vv.id_evento and vs.id_esperto = vv.id_esperto and " +
                    "vs.id_evento="+ ID_EVENTO_V_INIT_CURRICULUM +"and vs.ultima_modifica>TO_DATE('"+
                    quoteLiteral(getData_curriculum()) + "','dd/mm/yyyy') and vs.id_esperto="+getIdentifier());

                nRec = prev.getNumberRecords();
            }
        }

        if (nRec>0)
            return true;
        else
            return false;
    }

    /**
     * Doubles each single quote so the value stays inside one SQL string literal: a'b becomes
     * a''b.
     */
    private static String quoteLiteral(String value) {
        return value.replace("'", "''");
    }


    /**
     * Metodo <code>getValutazione</code>
     * get della valutazione come somma del prodotto dei punteggi per i relativi pesi delle caratteristiche
     */
    public Float getValutazione() {
        // Separate PreviewQuery objects hold the event list, the newer and older score sums and
        // the characteristic list, because the characteristic cursor must advance while the two
        // score queries are reset for each of its rows.
        PreviewQuery prevEventi = null;
        PreviewQuery prev_new = null;
        PreviewQuery prev_old = null;
        PreviewQuery prev_caratt = null;

        Float valutazione = null;

        if (hasConnectionPool()) {
            try {
                prevEventi = new PreviewQuery(getConnectionPool());
            }
            catch(Exception e) {
                e.printStackTrace();
                Logger.write(this, "Pool non inizializzato");
                return null;
            }

            // Lists this expert's distinct top-level evaluated events (no evento_padre), newest
            // first, with the date also formatted as dd/mm/yyyy for reuse in the later queries.
            prevEventi.setPreview("select distinct vs.id_evento, data, TO_CHAR(data,'dd/mm/yyyy') " +
            		"as data_string from etica.val_eventi ve, etica.val_valutazioni vs " +
            		"where ve.id_evento=vs.id_evento and evento_padre is null and " +
                    "id_esperto="+getIdentifier()+" order by data DESC");


            // data del quinto evento piu' recente (o del piu' vecchio, se sono meno di cinque)
            int countEventi = 1;
            String data = "";
            // Walks the list, copying DATA_STRING for the first five records; on the sixth the
            // counter jumps past the end to stop. With seven events data ends as the fifth date,
            // with three events as the third (oldest), and with none it stays empty.
            while (countEventi<=prevEventi.getNumberRecords()) {
                if (countEventi<6)
                    data = prevEventi.getField("DATA_STRING");
                else
                    countEventi = prevEventi.getNumberRecords() + 1;
                prevEventi.nextRecord();
                countEventi++;
            }

            // No evaluated events means no cut-off date, and the method returns null rather than a
            // score.
            if (!data.equals("")) {
                try {
                    prev_new = new PreviewQuery(getConnectionPool());
                    prev_old = new PreviewQuery(getConnectionPool());
                    prev_caratt = new PreviewQuery(getConnectionPool());
                }
                catch(Exception e) {
                    e.printStackTrace();
                    Logger.write(this, "Pool non inizializzato");
                    return null;
                }

                // Each characteristic row supplies its id, used to filter the score sums, and its
                // weight PESO.
                prev_caratt.setPreview("select id_caratt, descrizione, peso, colore, form_cond_max as max, form_cond_min as min from etica.val_caratt order by ordine");

                float valutazione_new = 0;
                float valutazione_old = 0;
                int partecipazioni_new = 0;
                int partecipazioni_old = 0;
                float media = 0;
                float peso = 0;
                float totale = 0;
                // Accumulators are reset per characteristic so one row's values never carry into
                // the next.
                for (int i = 0; i < prev_caratt.getNumberRecords(); i++) {
                    media = 0;
                    peso = 0;
                    valutazione_new=0;
                    valutazione_old=0;
                    partecipazioni_new=0;
                    partecipazioni_old=0;

                    // Splits this characteristic's scores at the cut-off: events on or after it
                    // count as new, earlier ones as old. num_eventi counts each row whose
                    // punteggio is not 0 (a null score counts too, since DECODE of null against 0
                    // gives 1), while the sum treats null as 0.
                    prev_new.setPreview("select " +
                                        		"sum(DECODE(punteggio,0,0,1)) as num_eventi, " +
                                        		"sum(DECODE(punteggio,null,0.0,punteggio)) as valutazione " +
                                        "from etica.val_valutazioni vv, etica.val_eventi ve " +
                                        "where ve.id_evento=vv.id_evento and " +
                                        		"vv.id_esperto="+getIdentifier()+" and " +
                                        		"ve.data >= TO_DATE('"+data+"','dd/mm/yyyy') and " +
                                        		"vv.id_caratt="+prev_caratt.getField("ID_CARATT")
                    );
                    prev_old.setPreview("select " +
                                        		"sum(DECODE(punteggio,0,0,1)) as num_eventi, " +
                                        		"sum(DECODE(punteggio,null,0.0,punteggio)) as valutazione " +
                                        "from etica.val_valutazioni vv, etica.val_eventi ve " +
                                        "where ve.id_evento=vv.id_evento and " +
                	                    		"vv.id_esperto="+getIdentifier()+" and " +
                	                    		"ve.data < TO_DATE('"+data+"','dd/mm/yyyy') and " +
                	                    		"vv.id_caratt="+prev_caratt.getField("ID_CARATT")
                    );
                    // prev_new is never null here; the row test guards reading fields from an
                    // empty result.
                    if (prev_new != null && prev_new.getNumberRecords()>0) {
                        try {
                            // Parse failures are swallowed: fields parsed before the failing one
                            // keep their values and the rest stay 0, so an unparseable weight
                            // makes this characteristic add nothing.
                            peso = Float.parseFloat(prev_caratt.getField("PESO"));
                            valutazione_new = Float.parseFloat(prev_new.getField("VALUTAZIONE"));
                            partecipazioni_new = Integer.parseInt(prev_new.getField("NUM_EVENTI"));
                        }
                        catch (Exception e) {}

                        // The old period is parsed on its own, so missing old scores leave only
                        // the new average in play.
                        try {
                            valutazione_old = Float.parseFloat(prev_old.getField("VALUTAZIONE"));
                            partecipazioni_old = Integer.parseInt(prev_old.getField("NUM_EVENTI"));
                        }
                        catch (Exception e) {}

                        // With both periods present the result is the mean of the two per-period
                        // averages, truncated (not rounded) to two decimals: new 8 over 2 gives
                        // 4.0, old 9 over 3 gives 3.0, media 3.5. A single period uses its own
                        // average; with neither, media stays 0.
                        if (partecipazioni_new>0 && partecipazioni_old>0)
                            media = ((float)((int)(((valutazione_new/partecipazioni_new + valutazione_old/partecipazioni_old)/2.0)*100.0)))/100;
                        else {
                            if (partecipazioni_new>0)
                                media = ((float)((int)((valutazione_new/partecipazioni_new)*100)))/100;
                            else if (partecipazioni_old>0)
                                media = ((float)((int)((valutazione_old/partecipazioni_old)*100)))/100;
                        }

                        // Weighted contribution, also truncated to two decimals: media 3.5 with
                        // peso 0.5 adds 1.75.
                        totale+=((int)(media*peso*100))/100.0;
                    }

                    else
                        totale+=0.0;

                    // Advances the characteristic cursor; the for index only counts rows.
                    prev_caratt.nextRecord();
                }
                // The final sum is truncated to two decimals once more before being boxed.
                totale = (float) (((int)(totale*100))/100.0);
                valutazione = new Float(totale);
            }
        }

        // Null when no pool is available, construction fails or this expert has no evaluated
        // top-level event.
        return valutazione;
    }


}
