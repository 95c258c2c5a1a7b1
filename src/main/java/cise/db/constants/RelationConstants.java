package cise.db.constants;

/**
 * Interfaccia che definisce le costanti generiche per ogni tipo di relazione tra tabelle
 * utilizzati in SQL.<br>
 * Sono utili per:		relazioni tra chiavi esterne e chiavi primarie;
 * 										relazioni di integrita';
 * 										relazioni implicite e definite.
 */
public interface RelationConstants {
	/**
	 * Prefisso dei nomi delle tabelle di relazione
	 */
	String	TABLERELATION_PREFIX			= "rel_";
	/**
	 * Stringa che separa i nomi di tabella virtuale tra loro, in cui i campi link
	 * vengono unpivottati.
	 */
	String	TABLERELATION_SEPARATOR			= "_";
}
