package cise.utils;

import java.util.Date;
import java.util.Vector;

/**
 * La classe Chronometer implementa un cronometro per calcolare i tempi, eseguire uno stopwatch, eseguire degli stadi e quant'altro.
 * La classe usa la classe Evaluation per il salvataggio delle misure.
 */
public class Chronometer {
	private final String STR_NOEVENT = "";

	/**
	 * Whichever comes first, start() or a timing call, sets startTime through addEvaluation.
	 * reset() clears it.
	 */
	private Date startTime;
	/**
	 * Entry 0 is the first measurement. Every later call to start, getTime or getTotalTime appends
	 * one more entry.
	 */
	private Vector evaluations;

	/**
	 * Costruttore della classe
	 */
	@SuppressWarnings("unchecked")
	public Chronometer() {
		this.reset();
	}

	public void reset() {
		this.startTime = null;
		this.evaluations = new Vector();
	}

	/**
	 * Permette di conoscere l'ora di partenza del cronometro
	 * @return se e' stato avviato un'oggetto Date con l'ora, altrimenti null
	 */
	public Date getStart() {
		return this.startTime;
	}

	/**
	 * Serve ad accertarsi che il cronometro sia stato avviato
	 * @return true: cronometro avviato
	 * @return false: cronometro non avviato
	 */
	public boolean isStarted() {
		// Based on the measurements, not on startTime, so a getTime call without start() also
		// counts as started.
		if(this.evaluations.size() > 0)
			return true;
		else
			return false;
	}

	public void start() {
		// addEvaluation sets startTime only when it is null. This assignment moves it on a second
		// start(), while entry 0 keeps the first time.
		this.startTime = this.addEvaluation();
	}

	/**
	 * Calcola il tempo passato tra la prima misurazione (di norma l'avvio con start) e l'istante di invocazione della funzione.
	 * Il valore restituito e' in millisecondi.
	 * @return il tempo misurato tra la prima misurazione e l'attuale invocazione in millisecondi
	 */
	public long getTotalTime() {
		return this.getTotalTime(STR_NOEVENT);
	}
	/**
	 * Calcola il tempo passato tra la prima misurazione (di norma l'avvio con start) e l'istante di invocazione della funzione.
	 * @param nameEvent il nome che si vuole associare alla chiamata alla funzione
	 * @return il tempo misurato tra la prima misurazione e l'attuale invocazione in millisecondi
	 */
	public long getTotalTime(String nameEvent) {
		this.addEvaluation(nameEvent);
		// Example: first measurement at 1000 ms and this call at 1400 ms gives 400, whatever
		// measurements lie in between.
		return this.getTimeBetween(0, evaluations.size()-1);
	}
	/**
	 * Calcola il tempo passato tra l'ultima misurazione (start, getTime o getTotalTime) e l'istante di invocazione della funzione.
	 * @return il tempo misurato tra l'ultima misurazione e l'attuale invocazione in millisecondi
	 */
	public long getTime() {
		return this.getTime(STR_NOEVENT);
	}
	/**
	 * Calcola il tempo passato tra l'ultima misurazione (start, getTime o getTotalTime) e l'istante di invocazione della funzione.
	 * @param nameEvent il nome che si vuole associare alla chiamata alla funzione
	 * @return il tempo misurato tra l'ultima misurazione e l'attuale invocazione in millisecondi
	 */
	public long getTime(String nameEvent) {
		this.addEvaluation(nameEvent);
		// With only one measurement, Math.max makes both indexes 0 and the result is 0.
		return this.getTimeBetween(Math.max(evaluations.size()-2, 0), evaluations.size()-1);
	}

	/**
	 * Fornie un'informazione sulle misurazioni effettuate.
	 * Se viene salvato anche l'evento e il tempo tra l'inizio e quell'evento.
	 * es.: "(Stampo il contenuto del file,6)" cio' significa "Nell'evento 'Stampo il contenuto del file', sono passati 6 millisecondi dall'avvio"
	 */
	@Override
	public String toString() {
		String strOut = "[";
		if(this.isStarted()) {
			strOut += "STARTED AT : "+this.getStart()+" : ";
			// Starts at 1 because entry 0 is the start, which is already printed above.
			for(int i=1;i<evaluations.size();i++) {
				strOut += (i==1?"":", ")+evaluations.get(i);
			}
		}
		else
			strOut += "NOT STARTED";
		strOut += "]";
		return strOut;
	}

	/**
	 * questa funzione calcola e restituisce il valore in millisecondi del tempo tra due istanti passati come parametri
	 * @param start lo start
	 * @param end la fine
	 * @return la differenza tra gli istanti
	 */
	public static long getTimeBetween(Date start, Date end) {
		// Negative when end precedes start. Resolution is the millisecond of Date.
		return end.getTime()-start.getTime();
	}
	private long getTimeBetween(int evaluation_start, int evaluation_end) {
		Date start = ((Evaluation)evaluations.get(evaluation_start)).time;
		Date end = ((Evaluation)evaluations.get(evaluation_end)).time;
		return Chronometer.getTimeBetween(start,end);
	}

	private Date addEvaluation() {
		return this.addEvaluation("");
	}
	private Date addEvaluation(String stringEvent) {
		Date time = new Date();
		if(this.startTime == null)
			this.startTime = time;
		Evaluation e = new Evaluation(this,stringEvent,time);
		this.evaluations.add(e);
		return time;
	}
}
