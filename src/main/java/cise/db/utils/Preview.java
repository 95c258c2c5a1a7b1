package cise.db.utils;

import cise.utils.Logger;
import cise.utils.StringUtils;

import java.util.Vector;

/**
 * Classe di base astratta per le previews. Essenzialmente fornisce tutti
 * i metodi per gestire la navigazione negli elementi selezionati e le modalita
 * di visualizzazione di questi elementi a partire da una query di Preview
 * data sotto forma di stringa.
 */
public abstract class Preview
{
	/**
	 * Cursor rule: pageFirstRecord and pageCurrentRecord are 0-based indexes into records, but the
	 * public getters report 1-based positions. All three cursors are -1 while records is null.
	 * recordCurrentField also becomes -1 once nextRecord runs past the page.
	 */
	private boolean defaultRecordForPage;//se vero il numero di record per pagina e' quello dell'intero resultset
	private int recordForPage;//record per pagina
	private int pageFirstRecord;//primo record della pagina
	private int pageCurrentRecord;//record corrente della pagina
	private int recordCurrentField;//campo corrente del record corrente della pagina
	private boolean isCaseSensitive;//Distingui tra maiuscole e minuscole?
	//proprieta' di visualizzazione
	private boolean visualAsWebField;
	//suggerimento sulle colonne
	protected String[] selectExprs;
	//contenitore di tutti i record, ciascuno come array di stringhe
	protected Vector records;
	/**
	 * Only the first numFields-numKeyFields-numHiddenFields entries of each record can be reached
	 * through getField and getNextField, so key and hidden columns have to sit after the visible
	 * ones.
	 */
	protected int numFields;//numero di campi
	protected int numKeyFields;//numero di campi chiave
	protected int numHiddenFields;//numero di campi nascosti
	/**
	 * Carica i record secondo la query salvata nelle sottoclassi.
	 */
	public abstract void loadRecords();

	/**
	 * costruisce l'oggetto Preview senza parametri
	 */
	public Preview()
	{
		//inizializza
		reset();
		//le query sono non-case-sensitive
		isCaseSensitive=false;
		//visualAsWebField
		visualAsWebField=true;
	}

	/** Imposta il valore isCaseSensitive*/
	public void setCaseSensitive(boolean cs)
	{
		isCaseSensitive=cs;
	}

	/** Restituisce il valore isCaseSensitive*/
	public boolean isCaseSensitive()
	{
	       return isCaseSensitive;
	}

	/**
	 Specifica il numero dei record per pagina: quelli visualizzati
	   su ogni pagina.
	 Il risultato della query è diviso in un numero specifico di pagine
	 @param un intero per indicare il numero di records visualizzati per pagina.
	 */
	public void setRecordForPage(int rfp)
	{
		recordForPage=rfp;
		defaultRecordForPage=false;
		// Changing the page size always moves the cursor back to the first record of the result
		// set. A size of zero or below makes getNumberPages and getCurrentPage return 0.
		resetPrinting();
	}

	/**
	 Imposta il numero di records per pagina con il numero trovato nel resultset.
	 */
	public void setRecordForPage()
	{
		// In default mode getRecordForPage ignores recordForPage and uses the record count, so the
		// whole result set forms a single page.
		defaultRecordForPage=true;
		recordForPage=-1;
		resetPrinting();
	}

	/**
	 * setKeyFields imposta il numero dei campi chiave nella lista dei selectExpr.
	 * @param kf numero dei campi chiave nella lista dei selectExpr
	 */
	public void setKeyFields(int kf) { numKeyFields=kf;}

	/**
	 * setHiddenFields imposta il numero dei campi nascosti nella lista dei selectExpr.
	 * @param hf numero dei campi nascosti nella lista dei selectExpr
	 */
	public void setHiddenFields(int hf) {numHiddenFields=hf;}

	/**
	 Restituisce il numero di record per pagina:
	 traccia quelli visualizzati in ogni pagina
	 @return valore intero per il record/pagina
	 */
	public int getRecordForPage()
	{
		int numRFP;

		// In default mode this yields -1 while records is null.
		if (defaultRecordForPage)
			numRFP=getNumberRecords();
		else
			numRFP=recordForPage;

	    return numRFP;
	}
	/** 
	 * Restituisce il numero di tutti i campi dei  records dopo aver sottratto 
	 * le chiavi e i valori nascosti. E' IMPORTANTE NOTARE che devono 
	 * essere due numeri interi distinti quelli relativi alle chiave e ai valori 
	 * nascosti da quelli effettivamente visualizzati!!! Questo per motivi di 
	 * column title e per consistenza con i record di ritrovamento.
	 * @return un valore intero per numero di campi nei record. 
	 */
	public int getNumberFields() { return numFields-numKeyFields-numHiddenFields;}
	/** Restituisce il numero dei records analizzati
		@return intero indicante il numero di elementi trattati
	 **/
	public int getNumberRecords()
	{

		// -1 means nothing is loaded; an empty result set gives 0.
		if (records!=null)
			return records.size();
		else
			return -1;
	}

	/** Restituisce il numero di record nella pagina corrente
	@return valore intero che sta ad indicaree il numero di records presenti nella pagina corrente
	**/
	public int getRecordInCurrentPage()
	{
		// Inclusive count of 1-based positions: first 21 and last 25 give 5.
		if (records!=null)
			return getCurrentPageLastRecord()-getCurrentPageFirstRecord()+1;
		else
			return -1;
	}

	/** Restituisce il primo record nella pagina corrente
	@return la posizione del primo record nella pagina corrente
	**/
	public int getCurrentPageFirstRecord()
	{
		if (records!=null)
			return pageFirstRecord+1;
		else
			return -1;
	}

	/** Restituisce l'ultimo record nella pagina corrente
	@return la posizione dell'ultimo record nella pagina corrente
	**/
	public int getCurrentPageLastRecord()
	{

		if (records!=null)
		{
			// The result is 1-based and inclusive, which is also the 0-based exclusive bound of
			// the page. Example: 25 records, 10 per page, pageFirstRecord 20 gives last = 30,
			// capped to 25.
			int last=pageFirstRecord+getRecordForPage();
			int tot=getNumberRecords();
			return last>tot?tot:last;
		}
		else
			return -1;
	}


	/** Restituisce il numero delle paginne generate dalla query.
	@return un valore intero con le paginne ritrovate.
	**/
	public int getNumberPages()
	{
		if (records!=null)
		{
			// Ceiling division: 25 records at 10 per page give (25-1)/10+1 = 3. An empty result
			// set with a fixed page size still reports 1 page, because -1/10 truncates to 0. In
			// default mode it reports 0.
			if (getRecordForPage()>0)
				return (getNumberRecords()-1)/getRecordForPage()+1;
			else
				return 0;
		}
		else return -1;
	}



	/** Restituisce il numero della pagina corrente rispetto al resultset.
	@return un valore intero della pagina corrente.
	 **/
	public int getCurrentPage()
	{
		// Example: pageFirstRecord 20 with 10 per page gives page 3.
		if (records!=null)
			return getRecordForPage()>0?pageFirstRecord/getRecordForPage()+1:0;
		else
			return -1;
	}



	/** scorre al prossima pagina del resultset. Nel caso è l'ultima pagina permane su quest'ultima.
	 */
	public void nextPage()
	{
		if (records!=null)
		{
			// On the last page the offset is kept, but the record and field cursors are still
			// rewound to the start of the page.
			if (getCurrentPage()<getNumberPages())
				pageFirstRecord+=getRecordForPage();

			pageCurrentRecord=pageFirstRecord;
			recordCurrentField=0;
		}
	}


	/** ritorna un paginna indietro. Nel caso si trova sulla prima pagina rimane
	sulla prima pagina.
	 */
	public void prevPage()
	{
		if (records!=null)
		{
			if (getCurrentPage()>1)
				pageFirstRecord-=getRecordForPage();

			pageCurrentRecord=pageFirstRecord;
			recordCurrentField=0;
		}
	}


	/** Va alla pagina prescelta del resultset.
	@param int che indica la pageina da teneere come pagina corrente
	 */
	 public void gotoPage(int nPage)
	 {
		if (records!=null)
		{
			// Out-of-range page numbers are ignored and leave every cursor unchanged.
			if ((nPage>0)&&(nPage<=getNumberPages()))
			{
				pageFirstRecord=getRecordForPage()*(nPage-1);
				pageCurrentRecord=pageFirstRecord;
				recordCurrentField=0;
			}
		}
	 }


	/** Va alla prima pagina del resultset
	 */
	 public void firstPage()
	 {
		gotoPage(1);
	 }

	/** Passa al prossimo record nella pagina; se esso non esiste
	rimane sul record attuale invalidando il campo corrente.
	 **/
	public void nextRecord()
	{
		if (records!=null)
		{

			// getCurrentPageLastRecord works as the exclusive 0-based bound here. With page
			// indexes 20..24 and the cursor on 24, the test 25<25 fails and the field becomes -1.
			// getNextField and getField then return "<*>" until the cursor is moved.
			if ((pageCurrentRecord+1)<getCurrentPageLastRecord())
			{
				pageCurrentRecord++;
				recordCurrentField=0;
			}
			else
				recordCurrentField=-1;
		}
	}

	/** Avanza di n record nella pagina; se la posizione non esiste
	rimane sul record attuale invalidando il campo corrente.
	 @param intero indicante di quanto bisogna spostarsi
	 **/
	public void nextRecord(int n)
	{
		if (records!=null)
		{

			// Uses the same bound as nextRecord(). A step that would leave the page is refused as
			// a whole, not clamped.
			if ((pageCurrentRecord+n)<getCurrentPageLastRecord())
			{
				pageCurrentRecord+=n;
				recordCurrentField=0;
			}
			else
				recordCurrentField=-1;
		}
	}


	/** Indica se e' il primo recod del grupoo di records.
	@return un valore booleano
	  */
	public boolean isFirstRecord()
	{
		// Checks the first record of the whole result set, not of the current page.
		if (pageCurrentRecord==0)
			return true;
		else
			return false;
	}


	/** Indica se e' l'ultimo record del gruppo di records.
	@return un valore booleano
	  */
	public boolean isLastRecord()
	{
		// Likewise checks the last record of the whole result set.
		if (pageCurrentRecord==records.size()-1)
			return true;
		else
			return false;
	}


	/** Indica se e' la prima pagina del resultset.
	@return un valore booleano
	  */
	public boolean isFirstPage()
	{
		if (getCurrentPage()==1)
			return true;
		else
			return false;
	}

	/** Indica se e' l'ulltima pagina del resultset.
	@return un valore booleano
	  */
	public boolean isLastPage()
	{
		if (getCurrentPage()==getNumberPages())
			return true;
		else
			return false;
	}



	/** Ritornna la posizione attuale nel resultset
	@return un valore intero della posizione attuale nel resultset
	  */
	public int getCurrentPosition()
	{
		// 1-based position over the whole result set, not within the page.
		return pageCurrentRecord+1;
	}


	/**
	@param un valore intero indicante la colonna
	@return una stringa che rappresenta il titolo della colonna indicata
	*/
	public String getTitleColumn(int col)
	{
		// col indexes selectExprs directly, so key and hidden columns are counted too.
		return selectExprs[col];
	}


	/** Restituisce i campi del record corrente in modo sequenziale: ad ogni invocazione
	restituisce il campo successivo del record corrente. Per passare al record successivo
	bisogna invocare nextRecord().
	Nel caso non ci sia un campo valido viene restituita la stringa "<*>".
	@return una stringa per il prossimo campo
	*/
	public String getNextField()
	{
		// Unlike getField, the value is returned raw, without the HTML conversion applied in web
		// mode.
		String f="<*>";// messaggio d'errore
		//Controllo di validita' della stringa restituita

		if ((records!=null)&&(recordCurrentField!=-1)&&(recordCurrentField<getNumberFields()))
		{
			//recupero la struttura con le informazioni di riga
			String[] rec= (String[]) records.get(pageCurrentRecord);
			//recupera il campo richiesto
			f= rec[recordCurrentField];
			//passa al prossimo campo pronto per ricevere un'altra richiesta
			++recordCurrentField;
		}

		return f;
	}

	/** Restituisce il campo del record nella posizione indicata. Lo spostamento nel record è diverso
		rispetto a quello del getNextField: infatti pur riferendosi al campo successivo questo metodo
		non contribuisce a spostarsi in quanto che il rifermento è fisso, non cambia il puntatore.
		Una volta partiti dal secondo campo, con next() si va al prossimo ma con il current si rimane...
		Giustamente come suggerisce il suo nome, il current.
		@param un valore intero indicante il campo da andrae a prendere
		@return una stringa che rappresenta il campo cercato
	**/
	public String getField(int numField)
	{
		// Does not move the field cursor. It still returns "<*>" after nextRecord has set the
		// field to -1.
		String f="<*>";// messaggio d'errore
		//Controllo di validita' della stringa restituita

		if ((records!=null)&&(recordCurrentField!=-1)&&(numField>=0)&&(numField<getNumberFields()))
			f=getCurrentRecordField(numField);
		return f;
	}

	/** Restituisce il campo del record nella posizione indicata. Lo spostamento nel record è diverso
		rispetto a quello del getNextField: infatti pur riferendosi al campo successivo questo metodo
		non contribuisce a spostarsi in quanto che il rifermento è fisso, non cambia il puntatore.
		Una volta partiti dal secondo campo, con next() si va al prossimo ma con il current si rimane...
		Giustamente come suggerisce il suo nome, il current.
		@param un valore stringa che rappresenta il nome del campo da andare a prendere
		@return una stringa che rappresenta il campo cercato
	**/
	public String getField(String nameField)
	{
		// An unknown name gives -1, which getField turns into "<*>".
		return getField(getColumnIndex(nameField));
	}

	/** resetta il resultset rimettendo la pagina corrente alla prima posizione e
	quindi il primo record della stessa. E' l'inizializzazione per default del resultset:
	in pratica consiste a ciò che abbiamo dopo l'invocazione del costruttore di default
	*/
	public void reset()
	{
		// Drops any explicit page size along with the records. The case-sensitivity and
		// web-display settings are kept.
		setDefaultRecordForPage();
		pageFirstRecord=-1;
		pageCurrentRecord=-1;
		recordCurrentField=-1;
		numFields=0;
		numHiddenFields=0;
		numKeyFields=0;
		//mi assicuro del disallocamento della memoria
		records=null;
	}


	/** resetta la pagina corrente rimettendola sul primo record della pagina e quindi
	puo' ricrominciare ad eseffettuare successive stampe. Le istruzioni cambiano rispetto al
	reset: la l'ambito di lavoro per il reset è sull'intera pagina corrente. La sua logica di
	utilizzo consiste nella stampa di un solo campo di tutti i record della pagina.
	*/
	public void resetPrintingPage()
	{
		// Unlike resetPrinting, this stays on the current page.
		if (records!=null)
		{
			//si torna alla prima posizione di visualizzazione della pagina
			pageCurrentRecord=pageFirstRecord;
			recordCurrentField=0;
		}
		else//ritorno al valore iniziale
		{
			pageFirstRecord=-1;
			pageCurrentRecord=-1;
			recordCurrentField=-1;
		}
	}


	/** resetta il resultset e quindi si riposiziona all'inizio con l'intero resultset. E' molto
	simile al collegamento del resultset al database in quanto si reinizializza la posizione sul
	resultset.
	*/
	public void resetPrinting()
	{
		if (records!=null)
		{
			//si torna alla prima posizione di visualizzazione del resultset
			pageFirstRecord=0;
			pageCurrentRecord=0;
			recordCurrentField=0;
		}
		else
		{
			pageFirstRecord=-1;
			pageCurrentRecord=-1;
			recordCurrentField=-1;
		}
	}


	/** E' un esportatore di formato. Questo permette di andare a prendere un
		campo della query e di rappresentarlo in un contenitore di oggetti
		(Vector) da poter utilizzare per funzioni di esportazione come alcune
		del tipo JList.setListData(Vector val).
		@param intero che indica il campo da estrarre dal resultset
		@return un Vector con i valori del campo prescelto per ciascun record della pagina corrente.
	*/
	public Vector exportFieldValue(int numField)
	{
		Vector fldValues=null;//costruisce il vettore di appoggio

		//Controllo di validit '...
		if (records!=null)
		{
			// Returns null, not an empty Vector, when nothing is loaded or the index is out of
			// range.
			if ((numField>=0)&&(numField<getNumberFields()))
			{
				//si costruisce il contenitore di ritorno
				fldValues=new Vector();
				//ci si assicura (dovrebbe gi  esserci...)
				resetPrintingPage();
				//processo di riempimento
				for (int i=getCurrentPageFirstRecord();i<=getCurrentPageLastRecord();++i)
				{
					//costruzione del vettore per l'esportazione
					fldValues.add(getField(numField));
					// On the page's last record this sets the field to -1. The loop ends right
					// there, so no "<*>" enters the result.
					nextRecord();
				}
				//si esce dando allo stato dell'oggetto il suo stato iniziale
				resetPrintingPage();
			}
		}
		// Values pass through getField, so they are HTML-converted in web mode. The cursor is left
		// at the start of the current page.
		return fldValues;
	}

	/** E' un esportatore di formato. Questo permette di andare a prendere un
		campo della query e di rappresentarlo in un contenitore di oggetti 
		(Vector) da poter utilizzare per funzioni di esportazione come alcune 
		del tipo JList.setListData(Vector val).
		@param String che indica il campo da estrarre dal resultset
		@return un Vector con i valori del campo prescelto per ciascun record della pagina corrente.
	*/
	public Vector exportFieldValue(String nameField)
	{
		// An unknown name becomes -1, so the result is null.
		return exportFieldValue(getColumnIndex(nameField));
	}
	
	
	/**
	*	Trsforma l'oggetto Preview in una stringa esprimente tutti i suo elementi
	*	@return la stringa che rappresenta l'oggetto Preview
	*/
	public String toString()
	{
		// Pages are walked with nextPage, and the cursor is rewound to page 1 at both ends, so any
		// earlier page position is lost.
		resetPrinting();

		String outObject="Numero di elementi = "+getNumberRecords()+"\r\n";

		/**************** stampa dell'intestazione *********************/
		outObject+="[";
		for (int f=0; f<getNumberFields();++f)
			outObject+=(f==0?"":", ")+getTitleColumn(f);
		outObject+="]\r\n";

		for (int p=0; p<getNumberPages(); ++p)
		{
			outObject+="[Pagina "+(p+1)+"\r\n";
			for (int r=0; r<getRecordInCurrentPage();++r)
			{
					outObject+="(";
					for (int f=0; f<getNumberFields();++f)
						 outObject+=(f==0?"":", ")+getField(f);
					outObject+=")\r\n";
					nextRecord();
			}
			outObject+="]\r\n";
			nextPage();
		}
		resetPrinting();
		return outObject;
	}

	/**
	*@param web se la visualizzazione dell'oggetto è per applicazioni web
	**/
	public void setWebField(boolean web)
	{
		visualAsWebField=web;
	}
	/*==============================================================================================
													DEFINIZIONE METODI PRIVATI
	===============================================================================================*/

	/** restituisce il campo del record corrente come selezionato da parametro esterno.
		@return il valore del campo attuale del record corrente
	*/
	protected String getCurrentRecordField(int numFld)
	{
		//attualizza la struttura con le informazioni di riga
		String[] rec= (String[]) records.get(pageCurrentRecord);
		// HTML conversion runs only in web mode, which the constructor turns on by default.
		return visualAsWebField?StringUtils.accessibleHTML(rec[numFld]):rec[numFld];
	}


	/** Specifica di non considerare un valore esatto per il numero di records nella paginna:
		è lasciato al resultset adattarsi al valore trovato nella query.
	 */
	private void setDefaultRecordForPage()
	{
		defaultRecordForPage=true;
		recordForPage=-1;
	}

	/**
	* Restituisce l'indice della colonna richista
	* @param nome del campo richiesto
	* @return l'indice se trovato altrimenti -1
	**/
	private int getColumnIndex(String nameField)
	{
		// Unless case-sensitive, both sides are upper-cased before comparing. The first matching
		// label wins.
		String checkField=null;//Variabile di appoggio per il confronto dei campi
		if (isCaseSensitive)
			checkField=nameField;
		else
			checkField=nameField.toUpperCase();

		//devo cercare nei titoli del risultato della query
		boolean trovato=false;
		//vario lungo i campi
		int i=0;

		while ((!trovato)&&(i<selectExprs.length))
		{
			//confronta i valori dei labels
			if ((isCaseSensitive?selectExprs[i]:selectExprs[i].toUpperCase()).equals(checkField))
				trovato=true;
			else
				++i;
		}

		//esito negativo in tutti i campi esaminati della query
		if (!trovato)
		{
			//reinizializza il contatore
			i=-1;
			//costruzione del nome per i campi della query
			String campiSelect="[";
			for (int j=0; j<selectExprs.length;++j)
				campiSelect+=(j==0?"":",")+selectExprs[j];
			campiSelect+="]";
			// On a miss the available labels are logged and -1 is returned.
			Logger.write(this,"Errore nel reperire "+nameField+(isCaseSensitive?"(CaseSensitive)":"(NOT CaseSensitive)")+" in "+campiSelect);
		}

		return i;
	}
}
