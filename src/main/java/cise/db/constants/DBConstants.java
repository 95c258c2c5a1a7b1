package cise.db.constants;

/**
 * Interfaccia che definisce le costanti riguardanti le informazioni di default relative alla strutturazione del DB.<br>
 * Il DB relazionale su cui e' strutturato e' ORACLE.
 */
public interface DBConstants {
		/**
		 * Package di DB (INDISPENSABILE PER GESTIONE DELLE TABELLE)
		 */
	String	PACKAGE_DB					= "cise.portale.";
		/**
		 * Classe di riferimento per l'istanza della clase descrittiva del DB standard.
		 */
	String	DEFAULT_CONNECTION	= "cise.db.jdbc.information.DBPortalEracle1";
		/**
		 * Classe di riferimento per l'istanza della classe descrittiva dell'utente di default del DB.
		 */
	String	DEFAULT_USER				= "cise.db.jdbc.user.PortalOwner";
		/**
		 * Nome dello schema di default in cui e' strutturato il DB.
		 */
	String	NAME_SCHEMA					= "PORTALOWNER";
		/**
		 * Nome del catalogo di default.
		 */
	String	NAME_CATALOG				= null;
		/**
		 * Tipo di campo NUMBER (ORACLE, numeri)
		 */
	short 	NUMBER							= java.sql.Types.DECIMAL;
		/**
		 * Tipo di campo VARCHAR2 (ORACLE) -> stringa di lunghezza variabile, con un massimo predefinito
		 */
	short 	VARCHAR2						= java.sql.Types.VARCHAR;
		/**
		 * Tipo di campo DATE (ORACLE)
		 */
	short 	DATE								= java.sql.Types.TIMESTAMP;
		/**
		 * Tipo di campo CHAR (carattere singolo)
		 */
	short 	CHAR								= java.sql.Types.CHAR;
		/**
		 * Carattere delimitatore all'interno delle query di tipo "campo NUMBER"
		 */
	String	DELIM_NUMBER				= "";
	/**
	 * Empty like DELIM_NUMBER, so nothing is added around date values. Only DELIM_VARCHAR2 wraps a
	 * value in single quotes. The SQL date formats in FieldConstants carry their own quotes.
	 */
	String	DELIM_DATE					= "";
		/**
		 * Carattere delimitatore all'interno delle query di tipo "campo VARCHAR2"
		 */
	String	DELIM_VARCHAR2			= "'";
}
