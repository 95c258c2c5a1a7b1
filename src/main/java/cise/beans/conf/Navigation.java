package cise.beans.conf;

import cise.db.jdbc.DBConnectPool;
import cise.portale.generali.AInteresse;
import cise.portale.generali.Area_servizio;
import cise.utils.Logger;

/**
 * Handler della navigazione all'interno del portale, inteso
 * come suddivisione in percorsi con aree di servizio ed
 * aree di interesse.
 * Prevede, inoltre, la gestione del documento della stessa
 * area di interesse.
 */
public class Navigation {
	
	private static final String VISSEPARATOR	= " > ";
	
	private boolean initialized;
	private Area_servizio area1Liv;
	private Area_servizio area2Liv;
	private AInteresse areaInteresse;
	private String tipoDocumento;
	private String backPage;

	
	/**
	 * Costruttore della bean gestore della navigazione all'interno del portale.
	 */
	public Navigation() {
		initialized = false;
	}
	
	/**
	 * Segnala un tentativo di inizializzazione senza un pool di connessioni.
	 */
	public void initialize() {
		Logger.write (this, "Tentativo di inizializzazione senza un pool!!");
	}
	
	/**
	 * Crea e inizializza le aree gestite, se non gia' fatto.
	 * 
	 * @param dbPool	pool connessioni DB da usare
	 */
	public void initialize (DBConnectPool dbPool) {
		if (!initialized) {
			try {
				// The flag is set before the areas are built, so a failure part way still counts
				// as initialized and initialize(dbPool) does not run again.
				initialized = true;
				area1Liv 			= new Area_servizio();
				area2Liv 			= new Area_servizio();
				areaInteresse	= new AInteresse();
				// Starts as an empty string, not null, because getNavigationPosition calls
				// td.equals("") on it.
				tipoDocumento	= "";
				
				area1Liv.initialize(dbPool);
				area2Liv.initialize(dbPool);
				areaInteresse.initialize(dbPool);
			} catch (Exception e) {
				e.printStackTrace();
				Logger.write ("");
			}
		}
	}
	
	/**
	 * Default destructor, in order to explicitly destroy all object pointers.
	 */
	protected void finalize() {
		area1Liv 			= null;
		area2Liv			= null;
		areaInteresse	= null;
		tipoDocumento	= null;
	}

	/**
	 * Restituisce il riferimento alla bean dell'area di servizio di primo livello (es. Cittadino, Pubblica Amministrazione, ...).
	 * 
	 * @return	reference all'istanza della bean Area_servizio.
	 */
	public Area_servizio getArea_servizio1Liv() {
		return area1Liv;
	}

	/**
	 * Restituisce il riferimento alla bean dell'area di servizio di secondo livello.
	 * 
	 * @return	reference all'istanza della bean Area_servizio.
	 */
	public Area_servizio getArea_servizio2Liv() {
		return area2Liv;
	}
	
	/**
	 * Legge la descrizione dell'area di servizio di primo livello (es. Cittadino, Pubblica Amministrazione, ...).
	 * 
	 * @return	nome (descrizione) dell'area di servizio
	 */
	public String getArea1Liv() {
		// Without a pool this only logs and leaves the flag false; the area fields exist only
		// after initialize(dbPool) has run.
		if (!initialized) initialize();
		return area1Liv.getNome();
	}
	
	/**
	 * Legge la descrizione dell'area di servizio di secondo livello
	 * 
	 * @return	nome (descrizione) dell'area di servizio
	 */
	public String getArea2Liv() {
		if (!initialized) initialize();
		return area2Liv.getNome();
	}
	
	public String getArea1WebName() {
		if (!initialized) initialize();
		return area1Liv.getNome_web();
		}
	
	public String getArea2WebName () {
		if (!initialized) initialize();
		return area2Liv.getNome_web();
	}
	
	/**
	 * Legge la descrizione dell'area di interesse corrente.
	 * 
	 * @return	nome (descrizione) dell'area di interesse
	 */
	public String getAreaInteresse() {
		if (!initialized) initialize();
		return areaInteresse.getNome();
	}

	/**
	 * Legge il tipo di documento presente (documento strutturato) della pagina corrente.
	 * 
	 * @return	tipo di documento corrente
	 */
	public String getTipoDocumento() {
		if (!initialized) initialize();
		return tipoDocumento;
	}

	/**
	 * Legge la pagina precedente.
	 * 
	 * @return	pagina precedente
	 */
	public String getBackPage() {
		if (!initialized) initialize();
		return backPage;
	}

	/**
	 * Legge il riferimento ID nel database dell'area di servizio
	 * di primo livello.
	 * 
	 * @return	identificativo dell'area di servizio
	 */
	public long getID_Area1Liv() {
		try {
			if (!initialized) initialize();
			// Any exception during the lookup, including one from an area that was never built, is
			// reported as the id -1.
			return area1Liv.getIdentifier();
		} catch (Exception e) {
			return -1;
	}	}

	/**
	 * Legge l'area di servizio di secondo livello presente.
	 * 
	 * @return	identificativo dell'area di servizio
	 */
	public long getID_Area2Liv() {
		try {
			if (!initialized) initialize();
			return area2Liv.getIdentifier();
		} catch (Exception e) {
			return -1;
	}	}

	/**
	 * Legge l'area di interesse presente.
	 * 
	 * @return	identificativo dell'area di interesse
	 */
	public long getID_AreaInteresse() {
		try {
			if (!initialized) initialize();
			return areaInteresse.getIdentifier();
		} catch (Exception e) {
			return -1;
	}	}

	/**
	 * Imposta l'area di servizio di primo livello.
	 * 
	 * @param id		identificativo dell'area
	 */
	public void setArea1Liv (String id) {
		try {
			if (!initialized) initialize();
			// A null or non-numeric id makes Long.parseLong throw. The area is then reset to empty
			// fields and does not keep the previous selection.
			area1Liv.Load (Long.parseLong(id));
		} catch (Exception e) {
			area1Liv.resetFields();
	}	}

	/**
	 * Imposta l'area di servizio di secondo livello.
	 * 
	 * @param id		identificativo dell'area
	 */
	public void setArea2Liv (String id) {
		try {
			if (!initialized) initialize();
			area2Liv.Load (Long.parseLong(id));
		} catch (Exception e) {
			area2Liv.resetFields();
	}	}

	/**
	 * Imposta l'area di interesse presente.
	 * 
	 * @param id		identificativo dell'area
	 */
	public void setAreaInteresse (String id) {
		try {
			if (!initialized) initialize();
			areaInteresse.Load (Long.parseLong(id));
		} catch (Exception e) {
			areaInteresse.resetFields();
	}	}

	/**
	 * Imposta il tipo di documento presente.
	 * 
	 * @param tipo		tipo documento corrente
	 */
	public void setTipoDocumento (String tipo) {
		if (!initialized) initialize();
		tipoDocumento = tipo;
	}

	/**
	 * Imposta la pagina precedente.
	 * 
	 * @param page		listato completo della pagina (con path Web)
	 */
	public void setBackPage (String page) {
		if (!initialized) initialize();
		backPage = page;
	}

	/**
	 * Restituisce la posizione nella navigazione del portale rispetto alle
	 * aree di servizio di primo livello di interesse e l'eventuale documento
	 * presente.
	 * Es. si vuole avere qualcosa del tipo:
	 *
	 *	 Registro di emergenza
	 * 	(4a1eac1e00000408)		(2)				 (4a1eac1f00000408)
	 *		(N.1)				(N.2)					(N.3)
	 *	 | acd1 | > | amr1 | > | amt1 | > | Titolo doc corrente |
	 *
	 * dove:
	 *	N.1		descrizione area_servizio (1) corrente,
	 *	N.2		descrizione area di interesse (2) corrente,
	 *	N.3		descrizione area di interesse (3) corrente,
	 *	(2)		link all'area di interesse (2) corrente,
	 *	(4...)	id del documento.
	 *
	 * @param withLink			Flag SI percorso con link
	 * @param style		name style CSS
	 *
	 * @return	descrizione progressiva delle aree rispetto all'area di servizio di
	 * 					partenza
	 */
	public String getNavigationPosition (boolean withLink, String style) {
    if (!initialized) initialize();
		String a1 	= getArea1Liv();
		String a2 	= getArea2Liv();
		String ai 	= getAreaInteresse();
		String td 	= getTipoDocumento();
		String l_a1 = getLink_area1Liv();
		String l_a2 = getLink_area2Liv();

		// A level gets a link only when links are requested and its home page is not null.
		boolean a1_hasLink = withLink && l_a1 != null;
		boolean a2_hasLink = withLink && l_a2 != null;
    // A non-null style becomes a CSS class attribute on every generated link. A null style adds
    // nothing.
    if (style != null)
      style = " class=\"" + style + "\"";
    else
      style = "";

		String strPos = a1_hasLink? "<a href=\"" + l_a1 + "\"" + style + ">" + a1 + "</a>" : a1;
		// The interest area is shown only under a non-empty second-level area, while the document
		// type is appended in any case. For example, with a1 "Cittadino", a2 "" and td "Doc", the
		// result is "Cittadino > Doc".
		if (!a2.equals("")) {
			strPos += VISSEPARATOR + (a2_hasLink? "<a href=\"" + l_a2 + "\"" + style + ">" + a2 + "</a>" : a2);
			if (!ai.equals("")) strPos += VISSEPARATOR + ai;
		}
		if (!td.equals("")) strPos += VISSEPARATOR + td;

		return strPos;
	}
	
	/**
	 * Restituisce la posizione nella navigazione del portale rispetto alle
	 * aree di servizio di primo livello di interesse e l'eventuale documento
	 * presente.
	 * Es. si vuole avere qualcosa del tipo:
	 *
	 *	 Registro di emergenza
	 * 	(4a1eac1e00000408)		(2)				 (4a1eac1f00000408)
	 *		(N.1)				(N.2)					(N.3)
	 *	 | acd1 | > | amr1 | > | amt1 | > | Titolo doc corrente |
	 *
	 * dove:
	 *	N.1		descrizione area_servizio (1) corrente,
	 *	N.2		descrizione area di interesse (2) corrente,
	 *	N.3		descrizione area di interesse (3) corrente,
	 *	(2)		link all'area di interesse (2) corrente,
	 *	(4...)	id del documento.
	 *
	 * @return	descrizione progressiva delle aree rispetto all'area di servizio di
	 * 					partenza
	 */
	public String getNavigationPosition () {
		// Plain text with no links and no class attribute.
		return getNavigationPosition (false, null);
	}
	
	/**
	 * Restituisce il link alla homepage dell'area di servizio di primo 
	 * livello corrente.
	 * 
	 * @return	link a.s. 1° livello corrente
	 */
	private String getLink_area1Liv() {
		// No initialization check here: it is reached only from getNavigationPosition, after the
		// getters have already run.
		return area1Liv.getHome_page();
	}

	/**
	 * Restituisce il link alla homepage dell'area di servizio di secondo
	 * livello corrente
	 * 
	 * @return	link a.s. 2° livello corrente
	 */
	private String getLink_area2Liv() {
		return area2Liv.getHome_page();
	}

}
