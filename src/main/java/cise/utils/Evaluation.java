package cise.utils;

import java.util.Date;

/**
 * La classe Evaluation serve per la misura degli eventi di un Chronometer
 */
class Evaluation {
	private Chronometer chron;
	public String label;
	public Date time;

	public Evaluation(Chronometer chronOwner,String eventLabel,Date time) {
		this.chron = chronOwner;
		this.label = eventLabel;
		this.time = time;
	}
	
	/**
	 * restituisce l'etichetta della misurazione e i millisecondi trascorsi dall'avvio del cronometro
	 */
	@Override
	public String toString() {
		// Format is "(label, ms)", or "(ms)" when the label is null or empty. The time is measured
		// from the chronometer's current start, not from the previous measurement.
		return "("+(this.label==null||this.label.equals("")?"":this.label+", ")+Chronometer.getTimeBetween(chron.getStart(),this.time)+")";
	}
}
