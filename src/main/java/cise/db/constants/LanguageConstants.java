package cise.db.constants;

/**
 * Interfaccia che definisce le costanti generiche per ogni tipo di linguaggio utilizzato (costante).
 */
public interface LanguageConstants {
	/**
	 * Nome del primo linguaggio in uso nella applicazione.
	 */
	String	DEFAULT_LANGUAGE		 = "ITA";
	/**
	 * Nome del linguaggio in uso nella applicazione. Default DEFAULT_LANGUAGE.
	 */
	String	FIELD_LANGUAGE				= "LANG";
	/**
	 * Nome della variabile di sessione relativa al linguaggio scelto dall'utente sul quale
	 * e' strutturata l'applicazione.
	 */
	String	SESSION_LANGUAGE			= "Language";
}
