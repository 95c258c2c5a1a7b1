package cise.portale.statistica.congiuntura;

import cise.db.jdbc.DBTable;
import cise.db.utils.PreviewQuery;
import cise.portale.ebusiness.Azienda;
import cise.utils.DateUtils;
import cise.utils.Logger;

import java.util.Date;

/**
 * Classe che implementa un'azienda per il progetto congiuntura del CISE.
 */
public class Azienda_cong extends DBTable {

  // Attributi da database
  public Long id_azienda;
  public Long id_padre;
  public Long cod_azienda;
  public Long id_comune;
  public Long id_provincia;
  public Long id_rilevatore;
  public Long id_f_giuridica;
  public Long addetti;
  public String note;
  public String note_ateco07;
  public Long id_asscategoria;

  /**
   * Costruttore
   */
  public Azienda_cong()
  {
    super("CONGIUNTURA.AZIENDE_CONG");
  }

  // Raddoppia gli apici per poter inserire il valore in un letterale SQL
  private static String sqlEscape(String s)
  {
    // Doubles each single quote so the text can sit inside a quoted SQL literal, so O'Neil becomes
    // O''Neil. A null argument becomes the text "null".
    return String.valueOf(s).replace("'", "''");
  }

  // Accetta solo valori numerici interi; altrimenti usa null nella query
  private static String sqlNumber(String s)
  {
    // Lets through only an optional minus followed by digits. "2008" stays; "2008a", "" and null
    // become null. A comparison with null matches no rows.
    return (s != null && s.matches("-?\\d+")) ? s : "null";
  }

  /**
   * Metodi per ottenere il valore degli attributi
   */

  public Long getId_padre()
  {
    return id_padre;
  }

  public Long getCod_azienda()
  {
    return cod_azienda;
  }

  public Long getId_comune()
  {
    return id_comune;
  }

  public Long getId_provincia()
  {
    return id_provincia;
  }

  public Long getId_rilevatore()
  {
    return id_rilevatore;
  }

  public Long getAddetti()
  {
    return addetti;
  }

  public String getNote()
  {
    return note;
  }

  public String getNote_ateco07()
  {
    return note_ateco07;
  }

  public Long getId_asscategoria()
  {
    return id_asscategoria;
  }

  /**
   * Metodi per settare il valore degli attributi
   */

  public void setId_padre(Long id)
  {
    this.id_padre = id;
    setModified();
  }

  public void setCod_azienda(Long c)
  {
    this.cod_azienda = c;
    setModified();
  }

  public void setId_comune(Long id)
  {
    this.id_comune = id;
    setModified();
  }

  public void setId_provincia(Long id)
  {
    this.id_provincia = id;
    setModified();
  }

  public void setId_rilevatore(Long id)
  {
    this.id_rilevatore = id;
    setModified();
  }

  public void setAddetti(Long a)
  {
    this.addetti = a;
    setModified();
  }

  public void setNote(String n)
  {
    this.note = n;
    setModified();
  }

  public void setNote_ateco07(String n)
  {
    this.note_ateco07 = n;
    setModified();
  }

  public void setId_asscategoria(Long id)
  {
    this.id_asscategoria = id;
    setModified();
  }

  /**
   * Recupera l'azienda del portale ebusiness corrispondente a questa azienda della congiuntura
   * @return	Azienda
   */
  public Azienda getAzienda_EB()
  {

    Azienda a=null;

    // Without a pool nothing is loaded and null is returned.
    if (hasConnectionPool())
    {
      try
      {

        // Any exception here, including a null id_azienda or a failed Load, is logged as a pool
        // error and gives null.
        a = new Azienda ();
        a.initialize (getConnectionPool());
        a.Load(id_azienda.longValue());

      }
      catch (Exception e)
      {
        e.printStackTrace();

        Logger.write (this, "Pool non inizializzato");
        return null;
      }
    }

    return a;

  }


  /**
   * Recupera la sigla della forma giuridica dell'azienda
   * @return	String
   */
  public String getF_giuridica()
  {

    String f_giuridica=null;
    PreviewQuery prev=null;

    if (hasConnectionPool())
    {
      try
      {
        prev = new PreviewQuery (getConnectionPool());
      }
      catch (Exception e)
      {
          e.printStackTrace();

          Logger.write (this, "Pool non inizializzato");
          return null;
      }

      prev.setPreview("select sigla, descrizione from f_giuridiche fg, rel_aziende_f_giuridiche afg where fg.id_f_giuridica=afg.id_f_giuridica and id_azienda="+id_azienda+" and lang='ITA'");
      // Only the first row's SIGLA is read. With no row or no pool the result is null.
      if (prev.getNumberRecords() > 0 )
        f_giuridica=prev.getField("SIGLA");
    }
    return f_giuridica;
  }



  // MODULI D'INSERIMENTO
  /**
   * 	Recupera tutti i moduli di inserimento validi nell'anno
   *
   * 	@param	anno	il filtro sull'anno
   * 	@return	Elenco di moduli di inserimento dell'azienda
   */
  public PreviewQuery getMod_ins (String anno)
  {

    PreviewQuery prev=null;
    String where_data="";

    if(hasConnectionPool())
    {
      try
      {
        prev= new PreviewQuery (getConnectionPool());
      }
      catch (Exception e)
      {
        e.printStackTrace();

        Logger.write(this,"Pool non inizializzato");
        return null;
      }

      // "-1" means no year filter, and anno must not be null. With a year, keeps modules started
      // in or before it and not ended before it: 2008 matches a 2006–2009 module and any
      // open-ended one.
      if (!anno.equals("-1"))
        where_data=" and TO_CHAR(data_init,'yyyy')<="+sqlNumber(anno)+" and (data_fine is null OR TO_CHAR(data_fine,'yyyy')>="+sqlNumber(anno)+") ";

      prev.setPreview("select id_mod_ins, TO_CHAR(data_init,'dd/mm/yyyy') as data_init, TO_CHAR(data_fine,'dd/mm/yyyy') as data_fine, TO_CHAR(data_init,'yyyy') as anno_init, TO_CHAR(data_fine,'yyyy') as anno_fine from congiuntura.aziende_mod_ins am where id_azienda="+id_azienda+where_data+" order by data_init DESC");
    }

    return prev;

  }

  /**
   * 	Recupera tutti i moduli di inserimento compilati dall'azienda
   *
   * 	@return	Elenco di moduli di inserimento dell'azienda
   */
  public PreviewQuery getMod_ins ()
  {
    return getMod_ins("-1");
  }

  /**
   * 	Risponde alla domanda: <br/><i>ha l'azienda un modulo di inserimento "Assoluto" nell'anno dato?</i>
   * 	@param	anno	il filtro sull'anno
   *
   * 	@return	true se il modulo di inserimento dell'azienda è assoluto — false altrimenti
   */
  public boolean ifAssolutoIns (String anno)
  {

    PreviewQuery prev=null;
    boolean assoluto_ins=false;

    if(hasConnectionPool())
    {
      try
      {
        prev= new PreviewQuery (getConnectionPool());
      }
      catch (Exception e)
      {
        e.printStackTrace();

        Logger.write(this,"Pool non inizializzato");
        return assoluto_ins;
      }

      prev.setPreview("select id_mod_ins from congiuntura.aziende_mod_ins am where id_azienda="+id_azienda+" and TO_CHAR(data_init,'yyyy')<="+sqlNumber(anno)+" and (data_fine is null or TO_CHAR(data_fine,'yyyy')>="+sqlNumber(anno)+") ");
      // Only the first returned row is read; the result is true when its id is "1". No row, no
      // pool or a pool failure give false.
      if (prev.getNumberRecords()>0)
        assoluto_ins=prev.getField("ID_MOD_INS").equals("1");   //bisogna controllare fra tutti i moduli quali sono assoluti !!
    }

    return assoluto_ins;

  }

  /**
   * 	Risponde alla domanda: <br/><i>ha l'azienda un modulo di inserimento "Assoluto" quest'anno?</i>
   *
   * 	@return	true se il modulo di inserimento dell'azienda di quest'anno è assoluto — false altrimenti
   */
  public boolean ifAssolutoIns ()
  {
    // Checks the current year.
    return ifAssolutoIns(DateUtils.getYear(DateUtils.stringToDate(DateUtils.today())));
  }




  // FATTURATO
	/**
	* Recupera il fatturato dell'azienda in un dato anno
	*
	* @param	anno	il filtro sull'anno
	* @return	il valore fatturato dalla azienda nell'anno considerato
	*/
  public double getFatturato (String anno)
  {

    PreviewQuery prev=null;
    // -1 is returned with no pool, a pool failure, no row for the year or an unparsable VALORE, so
    // callers cannot tell these cases apart from a stored -1.
    double fatturato = -1;

    if(hasConnectionPool())
    {
      try
      {
        prev= new PreviewQuery(getConnectionPool());
      }
      catch (Exception e)
      {
        e.printStackTrace();

        Logger.write(this,"Pool non inizializzato");
        return fatturato;
      }

      prev.setPreview("select valore from congiuntura.fatturato f where id_azienda="+id_azienda+" and TO_CHAR(data,'yyyy')="+sqlNumber(anno));
      try
      {
        // A missing or non-numeric value throws here and is ignored, leaving -1.
        fatturato = Double.parseDouble(prev.getField("VALORE"));
      }
      catch(Exception e)
      {

      }
    }

    return fatturato;
  }


  // SETTORI DI ANALISI
	/**
	* Recupera tutti i settori di analisi associati all'azienda
	*
	* @param	da		data iniziale (year)
	* @param	a		data finale (year)
	*
	* @return	Elenco dei settori di analisi associati all'azienda
	*/
  public PreviewQuery getSettoriAnalisi (String da, String a)
  {

    PreviewQuery prev=null;
    String where_data="";

    if(hasConnectionPool())
    {
      try
      {
        prev= new PreviewQuery (getConnectionPool());
      }
      catch (Exception e)
      {
          e.printStackTrace();

        Logger.write(this,"Pool non inizializzato");
        return null;
      }

      // "-1" for da disables the filter, and a is then ignored. With both years, keeps sectors
      // spanning the whole range: da 2005 and a 2007 match 2003–2008 but not 2006–2008. With only
      // da, keeps sectors active in that year. Rows with a null data_fine never pass a filter.
      if (!da.equals("-1"))
      {
        if (!a.equals("-1"))
          where_data=" and TO_CHAR(data_init,'yyyy')<="+sqlNumber(da)+" and TO_CHAR(data_fine,'yyyy')>="+sqlNumber(a);
        else
        where_data=" and TO_CHAR(data_init,'yyyy')<="+sqlNumber(da)+" and TO_CHAR(data_fine,'yyyy')>="+sqlNumber(da);
      }

      prev.setPreview("select sa.codice_esteso, TO_CHAR(data_init,'yyyy') as inizio, TO_CHAR(data_fine,'yyyy') as fine, descrizione from congiuntura.settori_di_analisi sa, ateco02 at where sa.codice_esteso=at.codice_esteso and lang='ITA' and id_azienda="+id_azienda+where_data+" order by data_init DESC, data_fine DESC");
    }

    return prev;
  }

  /**
  * Recupera tutti i settori di analisi associati all'azienda
  *
  * @param	da		data iniziale (year)
  *
  * @return	Elenco dei settori di analisi associati all'azienda
  */
  public PreviewQuery getSettoriAnalisi (String da)
  {
    return getSettoriAnalisi(da,"-1");
  }

  /**
  * Recupera tutti i settori di analisi associati all'azienda senza filtri
  *
  * @return	Elenco dei settori di analisi associati all'azienda
  */
  public PreviewQuery getSettoriAnalisi ()
  {
    return getSettoriAnalisi("-1","-1");
  }


  // RISPOSTE
	/**
	* Recupera le risposte relative ad un indicatore per tutti gli anni e trimestri
	*
	* @param	indicatore	id dell'indicatore
	*
	* @return	Valori delle risposte fornite da questa azienda a tutti i quesiti sull'indicatore
	*/
  public PreviewQuery getRispostePerIndicatore (Long indicatore)
  {

    PreviewQuery prev=null;

    if(hasConnectionPool())
    {
      try
      {
        prev= new PreviewQuery (getConnectionPool());
      }
      catch (Exception e)
      {
        e.printStackTrace();

        Logger.write(this,"Pool non inizializzato");
        return null;
      }

      // 'Q' gives the quarter as 1 to 4. Four-digit years sort correctly as text.
      prev.setPreview("select TO_CHAR(data,'Q') as trimestre, TO_CHAR(data,'yyyy') as anno, valore, u_misura from congiuntura.risposte r where id_azienda="+id_azienda+" and id_indicatore="+indicatore+" order by anno, trimestre");
    }

    return prev;

  }

  /**
  * Recupera le risposte per ogni indicatore dato l'anno
  *
  * @param	anno 		l'anno per cui interessano le risposte
  *
  * @return	Valori delle risposte fornite da questa azienda a questo anno
  */
  public PreviewQuery getRispostePerAnno (String anno)
  {

    PreviewQuery prev=null;

    if(hasConnectionPool())
    {
      try
      {
        prev= new PreviewQuery (getConnectionPool());
      }
      catch (Exception e)
      {
        e.printStackTrace();

        Logger.write(this,"Pool non inizializzato");
        return null;
      }

      prev.setPreview("select TO_CHAR(data,'Q') as trimestre, id_indicatore, valore, u_misura from congiuntura.risposte r where id_azienda="+id_azienda+" and TO_CHAR(data,'yyyy')="+sqlNumber(anno)+" order by id_indicatore, trimestre");
    }

    return prev;

  }



  // QUESTIONARI
  /**
	* Risponde alla domanda: <br/><i>il questionario relativo a questo trimestre è stato validato?</i>
	*
  * @param	data		la data corrispondente al Questionario (dd/mm/yyyy)
	* @return	true se il questionario è stato validato — false altrimenti
	*/
  public boolean ifQuestionarioValidato (String data)
  {

    PreviewQuery prev=null;
    boolean validato=false;

    if(hasConnectionPool())
    {
      try
      {
        prev= new PreviewQuery (getConnectionPool());
      }
      catch (Exception e)
      {
        e.printStackTrace();

        Logger.write(this,"Pool non inizializzato");
        return validato;
      }

      // Compares year and quarter only, so any day of the quarter finds the questionnaire:
      // "15/05/2008" matches one dated 30/06/2008. data must be dd/mm/yyyy or TO_DATE fails in the
      // database.
      prev.setPreview("select validato from congiuntura.questionari where id_azienda="+id_azienda+" and TO_CHAR(data,'yyyy')=TO_CHAR(TO_DATE('"+sqlEscape(data)+"','dd/mm/yyyy'),'yyyy') and TO_CHAR(data,'Q')=TO_CHAR(TO_DATE('"+sqlEscape(data)+"','dd/mm/yyyy'),'Q')");
      if (prev.getNumberRecords()>0)
        validato=prev.getField("VALIDATO").equals("1");
    }

    return validato;

  }

  /**
	* Risponde alla domanda: <br/><i>il questionario relativo a questo trimestre è stato validato?</i>
	*
  * @param	data		l'oggetto Date corrispondente al Questionario
	* @return	true se il questionario è stato validato — false altrimenti
	*/
  public boolean ifQuestionarioValidato (Date data)
  {
    return ifQuestionarioValidato(DateUtils.formatDate(data));
  }

  /**
	* Risponde alla domanda: <br/><i>il questionario relativo a questo trimestre è stato completato?</i>
	*
  * @param	data		la data corrispondente al Questionario (dd/mm/yyyy)
	* @return	true se il questionario è stato completato — false altrimenti
	*/
  public boolean ifQuestionarioCompleto (String data)
  {

    PreviewQuery prev=null;
    boolean completo=false;

    if(hasConnectionPool())
    {
      try
      {
        prev= new PreviewQuery (getConnectionPool());
      }
      catch (Exception e)
      {
        e.printStackTrace();

        Logger.write(this,"Pool non inizializzato");
        return completo;
      }

      prev.setPreview("select completo from congiuntura.questionari where id_azienda="+id_azienda+" and TO_CHAR(data,'yyyy')=TO_CHAR(TO_DATE('"+sqlEscape(data)+"','dd/mm/yyyy'),'yyyy') and TO_CHAR(data,'Q')=TO_CHAR(TO_DATE('"+sqlEscape(data)+"','dd/mm/yyyy'),'Q')");
      if (prev.getNumberRecords()>0)
        completo=prev.getField("COMPLETO").equals("1");
    }

    return completo;

  }

  /**
	* Risponde alla domanda: <br/><i>il questionario relativo a questo trimestre è stato completato?</i>
	*
  * @param	data		l'oggetto Date corrispondente al Questionario
	* @return	true se il questionario è stato completato — false altrimenti
	*/
  public boolean ifQuestionarioCompleto (Date data)
  {
    return ifQuestionarioCompleto(DateUtils.formatDate(data));
  }

  /**
	* Risponde alla domanda: <br/><i>il questionario relativo a questo trimestre è stato inserito?</i>
	*
  * @param	data		la data corrispondente al Questionario (dd/mm/yyyy)
	* @return	true se il questionario è stato inserito — false altrimenti
	*/
  public boolean ifQuestionarioInserito (String data)
  {

    PreviewQuery prev=null;
    boolean inserito=false;

    if(hasConnectionPool())
    {
      try
      {
        prev= new PreviewQuery (getConnectionPool());
      }
      catch (Exception e)
      {
        e.printStackTrace();

        Logger.write(this,"Pool non inizializzato");
        return inserito;
      }

      prev.setPreview("select q.id_azienda from congiuntura.questionari q where id_azienda="+id_azienda+" and TO_CHAR(data,'yyyy')=TO_CHAR(TO_DATE('"+sqlEscape(data)+"','dd/mm/yyyy'),'yyyy') and TO_CHAR(data,'Q')=TO_CHAR(TO_DATE('"+sqlEscape(data)+"','dd/mm/yyyy'),'Q')");
      // Exactly one row is required, so two questionnaires in the same quarter give false.
      if (prev.getNumberRecords()==1)
        inserito=true;
    }

    return inserito;

  }

  /**
	* Risponde alla domanda: <br/><i>il questionario relativo a questo trimestre è stato inserito?</i>
	*
  * @param	data		l'oggetto Date corrispondente al Questionario
	* @return	true se il questionario è stato inserito — false altrimenti
	*/
  public boolean ifQuestionarioInserito (Date data)
  {
    return ifQuestionarioInserito(DateUtils.formatDate(data));
  }

  /**
	* Risponde alla domanda: <br/><i>il questionario relativo a questo trimestre è fatturabile?</i>
	*
  * @param	data		la data corrispondente al Questionario (dd/mm/yyyy)
	* @return	true se il questionario è fatturabile — false altrimenti
	*/
  public boolean ifQuestionarioFatturabile (String data)
  {

    PreviewQuery prev=null;
    boolean fatturabile=false;

    if(hasConnectionPool())
    {
      try
      {
        prev= new PreviewQuery (getConnectionPool());
      }
      catch (Exception e)
      {
        e.printStackTrace();

        Logger.write(this,"Pool non inizializzato");
        return fatturabile;
      }

      prev.setPreview("select fatturabile from congiuntura.questionari where id_azienda="+id_azienda+" and TO_CHAR(data,'yyyy')=TO_CHAR(TO_DATE('"+sqlEscape(data)+"','dd/mm/yyyy'),'yyyy') and TO_CHAR(data,'Q')=TO_CHAR(TO_DATE('"+sqlEscape(data)+"','dd/mm/yyyy'),'Q')");
      if (prev.getNumberRecords()>0)
        fatturabile=prev.getField("FATTURABILE").equals("1");
    }

    return fatturabile;

  }

  /**
	* Risponde alla domanda: <br/><i>il questionario relativo a questo trimestre è fatturabile?</i>
	*
  * @param	data		l'oggetto Date corrispondente al Questionario
	* @return	true se il questionario è fatturabile — false altrimenti
	*/
  public boolean ifQuestionarioFatturabile (Date data)
  {
    return ifQuestionarioFatturabile(DateUtils.formatDate(data));
  }

	/**
  *	Compila la tabella con informazioni sugli aspetti salienti del questionario inserito nel trimestre dato.
  *
	* @param 	anno	l'anno a cui si riferisce il Questionario
	* @param 	trim	il trimestre a cui si riferisce il Questionario
	* @return 	un oggetto PreviewQuery contenente le seguenti colonne:<br/>- <i>completo</i><br/>- <i>validato</i><br/>- <i>fatturabile</i><br/>- <i>mod_inserimento</i><br/>- <i>compilazione</i><br/>- <i>trimestre</i><br/>- <i>data</i><br/>- <i>note</i><br/>- <i>data_ultima_mod</i>
	*/
  public PreviewQuery getInfoQuestionario (int anno, int trim){

    PreviewQuery prev=null;

    if(hasConnectionPool())
    {
      try
      {
        prev= new PreviewQuery (getConnectionPool());
      }
      catch (Exception e)
      {
        e.printStackTrace();

        Logger.write(this,"Pool non inizializzato");
        return null;
      }

      // q.data must equal the last day of the quarter's final month: trim 2 and anno 2008 give
      // '1/6/2008', so 30/06/2008. trim must be 1 to 4, since other values give a month TO_DATE
      // rejects. The inner join with risposte drops a questionnaire that has no answers.
      // compilazione sums peso over the answered indicators. mod_inserimento is '-' for a null
      // web, 'W' for 1 and 'M' otherwise.
      prev.setPreview("select MAX(completo) as completo, MAX(validato) as validato, MAX(fatturabile) as fatturabile, decode(MAX(web), null, '-', 1, 'W', 'M') as mod_inserimento, sum(peso) as compilazione, " +
          "TO_CHAR(q.data,'Q') as trimestre, TO_CHAR(q.data,'dd/mm/yyyy') as data, q.note, TO_CHAR(q.data_ultima_mod,'dd/mm/yyyy') as data_ultima_mod from congiuntura.questionari q, congiuntura.risposte r, congiuntura.indicatori_ins i " +
          "where i.id_indicatore=r.id_indicatore and q.id_azienda=r.id_azienda and q.data=r.data and q.id_azienda="+id_azienda+" and q.data=LAST_DAY(TO_DATE('1/"+trim*3+"/"+anno+"','dd/mm/yyyy')) " +
          "group by TO_CHAR(q.data,'Q'), TO_CHAR(q.data,'dd/mm/yyyy'), q.note, TO_CHAR(q.data_ultima_mod,'dd/mm/yyyy') " +
          "order by TO_CHAR(q.data,'Q'), TO_CHAR(q.data,'dd/mm/yyyy'), q.note");

    }
    return prev;
  }

	/**
  *	Recupera le note relative al questionario in esame.
  *
	* @param 	data		la data corrispondente al Questionario (dd/mm/yyyy)
  *
	* @return  Stringa contenente le note
	*/
  public String getNoteQuest (String data)
  {

    PreviewQuery prev=null;
    // Returns "" with no pool or no row, and null if the pool fails.
    String note="";

    if(hasConnectionPool())
    {
      try
      {
        prev= new PreviewQuery (getConnectionPool());
      }
      catch (Exception e)
      {
          e.printStackTrace();

        Logger.write(this,"Pool non inizializzato");
        return null;
      }

      // Unlike the other questionnaire checks, this one needs the exact date, not just the same
      // quarter.
      prev.setPreview("select note from congiuntura.questionari q where id_azienda="+id_azienda+" and data=TO_DATE('"+sqlEscape(data)+"','dd/mm/yyyy')");
      if (prev.getNumberRecords()>0)
        note=prev.getField("NOTE");

    }

    return note;
  }

  /**
  * Risponde alla domanda: L'azienda è valida (iscritta al progetto secondo la procedura di validazione)?
  *
  * @param 	data		la data corrispondente al Questionario (dd/mm/yyyy)
  *
  * @return		true se l'azienda è valida — false altrimenti
  */
  public boolean ifAziendaValida (String data)
  {

    PreviewQuery prev=null;
    boolean valida=false;

    if(hasConnectionPool())
    {
      try
      {
        prev= new PreviewQuery (getConnectionPool());
      }
      catch (Exception e)
      {
        e.printStackTrace();

        Logger.write(this,"Pool non inizializzato");
        return valida;
      }

      String d = sqlEscape(data);
      // Valid when the project link is validated and the quarter of data lies between the quarters
      // of data_pubblicazione and data_scadenza, both included. For a link published 10/02/2007
      // and expiring 15/08/2008, 01/07/2008 is valid but 01/10/2008 is not. A null date on either
      // side gives no row, and exactly one row is required.
      prev.setPreview("select ac.id_azienda from congiuntura.aziende_cong ac, portalowner.rel_aziende_progetti rap where ac.id_azienda=rap.id_azienda and rap.id_azienda="+id_azienda+" and rap.validato=1 and rap.id_progetto=14 and (TO_CHAR(rap.data_pubblicazione,'yyyy')<TO_CHAR(TO_DATE('"+d+"','dd/mm/yyyy'),'yyyy') or (TO_CHAR(rap.data_pubblicazione,'yyyy')=TO_CHAR(TO_DATE('"+d+"','dd/mm/yyyy'),'yyyy') and TO_CHAR(data_pubblicazione,'Q')<=TO_CHAR(TO_DATE('"+d+"','dd/mm/yyyy'),'Q'))) and (TO_CHAR(rap.data_scadenza,'yyyy')>TO_CHAR(TO_DATE('"+d+"','dd/mm/yyyy'),'yyyy') or (TO_CHAR(rap.data_scadenza,'yyyy')=TO_CHAR(TO_DATE('"+d+"','dd/mm/yyyy'),'yyyy') and TO_CHAR(data_scadenza,'Q')>=TO_CHAR(TO_DATE('"+d+"','dd/mm/yyyy'),'Q')))");
      if (prev.getNumberRecords()==1)
        valida=true;

    }

    return valida;
  }

}
