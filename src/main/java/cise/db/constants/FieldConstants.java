package cise.db.constants;

/**
 * Interfaccia che definisce le costanti riguardanti le informazioni di default relative ad
 * ogni campo di tipo Class.<br>
 */
public interface FieldConstants	{
		/**
		 * Valore NULL ammesso per ogni tipo di campo del DB relazionale. Il valore numerico e' da intenedersi nullo
		 * rappresentato, in generale, nella forma:
		 * 		RESET_VALUE = new Long (-1);
		 */
	Long	RESET_NUMBER			= null;
	/**
	 * Date and string fields reset to an empty string, while RESET_NUMBER is null.
	 */
	String	RESET_DATE				= "";
	String	RESET_VARCHAR2			= "";
	/**
	 * RESET_VALUE RISERVATO SOLO AI CAMPI CONTATORE (sequence.next_val automatico)
	 */
	Long	RESET_COUNTER	= new Long (-1);

		/**
		 * Valore NULL di default ammesso per ogni tipo di campo del DB relazionale.<br>
		 * Inizialmente stabilito dall'utente, potrebbe essere usato come valore da
		 * confrontare durante la fase di reset o controllo dei campi.
		 */
	Long	ALTVAL_NUMBER			= null;
	String	ALTVAL_DATE				= null;
	String	ALTVAL_VARCHAR2			= null;

	/**
	 * The quoted formats are ready to be placed as SQL literals; the _JAVA ones are Java date
	 * patterns without quotes.
	 */
	String	FORMAT_DATE				= "'DD/MM/YYYY'";
	String	FORMAT_DATE_HOUR		= "'dd/mm/yyyy hh24:mi:ss'";
	String	FORMAT_DATE_JAVA		= "dd/MM/yyyy";
	String	FORMAT_DATE_HOUR_JAVA	= "dd/MM/yyyy HH:mm:ss";
	String	FORMAT_DATE_POSTGRES		= "'dd/MM/yyyy'";
	String	FORMAT_DATE_HOUR_POSTGRES		= "'dd/MM/yyyy hh24:mi:ss'";
	/**
	 * Year first, unlike the quoted Postgres SQL pattern, which is day first.
	 */
	String	FORMAT_DATE_JAVA_POSTGRES		= "yyyy-MM-dd";
	String	FORMAT_DATE_HOUR_JAVA_POSTGRES	= "yyyy-MM-dd HH:mm:ss";
}
