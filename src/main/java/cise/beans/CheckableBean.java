package cise.beans;

import java.util.Hashtable;

/**
 * Interfaccia implementata da tutte le bean di funzionalità che possono
 * eseguire dei controlli sulla validità dei dati immessi. <br>
 * Il controllo deve essere fatto nei metodi setX(), tramite una chiamata ad una sua reference che
 * ha solo azione di appoggio.
 */
public interface CheckableBean {
	/**
	 * Metodo che deve verificare tutti i campi della bean e verificarne la validità. In particolare,
	 * verifica un insieme di attributi che non devono presentare valori vuoti immessi dall'utente.
	 * 
	 * @param AttributiVuoti	array contenente una serie di array di due elementi:
	 * 									((a1.1,v1.1), (a1.2,v1.2)), ... , (aN.1,vN.1), (aN.2,vN.2))
	 * 								dove:
	 * 								ai.1	è il nome del campo dell'attributo che non deve risultare vuoto
	 * 								ai.2	e' il valore non valido dell'attributo da confrontare
	 * @return	true se tutti gli ai.1 presentano valori diversi rispetto alle corrispondenti ai.2,
	 * 				false altrimenti
	 */
	boolean check (String[][] AttributiVuoti);
	
	/**
	 * Verifica la consistenza dei campi della bean rispetto ai valori contenuti nella tabella.
	 * 
	 * @param errVectors	tabella dei campi da controllare e dei valori a cui confrontarli
	 * @return	false se i campi sono inconsistenti, true altrimenti
	 */
	boolean check (Hashtable errVectors);
}
