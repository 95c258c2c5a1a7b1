package cise.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Classe di utility per la manipolazione delle date.
 */
public final class DateUtils {
	/**
	 * restituisce la data odierna in formato dd/MM/yyyy, come stringa
	 * 
	 * @return data odierna in formato dd/MM/yyyy, come stringa
	 */
	public static final String today() {
		// Uses the default time zone of the JVM.
		return DateUtils.formatDate(new java.util.Date());
	}

	/**
	 * Formatta il Date passato nel formato dd/MM/yyyy HH:mm:ss.
	 * 
	 * @param d
	 *            Data da formattare
	 * @see #stringToTime(String data)
	 */
	public final static String formatTime(Date d) {
		return formatDate(d, "dd/MM/yyyy HH:mm:ss");
	}

	/**
	 * Formatta il Date passato nel formato dd/MM/yyyy.
	 * 
	 * @param d
	 *            Data da formattare
	 * @see #stringToDate(String data)
	 */
	public final static String formatDate(Date d) {
		return formatDate(d, "dd/MM/yyyy");
	}

	/**
	 * inserisce e formatta una data in un formato, usando la localizzazione
	 * italiana.
	 * 
	 * @param d
	 *            data da formattare
	 * @param format
	 *            formato con la quale viene formattata la data
	 * @return data formattata con il format dato come parametro, o null se la
	 *         data e' null
	 * @see #stringToTime(String time)
	 * @see #stringToDate(String data)
	 */
	public final static String formatDate(Date d, String format) {
		if (d != null) {
			// A new SimpleDateFormat on every call, because that class is not thread-safe and
			// these methods are static.
			SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.ITALIAN);

			return formatter.format(d);
		} else {
			return null;
		}
	}

	/**
	 * Trasforma da stringa a tipo time. Il formato dell'ora, oltre al classico
	 * pattern "dd/MM/yyyy HH:mm:ss", accetta anche il pattern "yyyy-MM-dd
	 * HH:mm:ss"(tipo Timestamp)
	 * 
	 * @param time
	 *            con i formati accettati
	 * @return Data con parametri come indicati per la stringa, oppure null, se
	 *         la stringa non e' in uno dei formati accettati
	 * @see #formatTime(Date d)
	 * @see #formatDate(Date d, String format)
	 */
	public final static Date stringToTime(String time) {
		Date d = null;
		if (time != null) {
			// Order matters: the dd/MM/yyyy form is tried first. A date-only string fails both
			// patterns and gives null.
			d = stringToDate(time, "dd/MM/yyyy HH:mm:ss");
			if (d == null)
				d = stringToDate(time, "yyyy-MM-dd HH:mm:ss");
		}
		return d;
	}

	/**
	 * Trasforma da stringa a tipo date. Il formato dell'ora, oltre al classico
	 * pattern "dd/MM/yyyy", accetta anche il pattern "yyyy-MM-dd" (tipo Date)
	 * 
	 * @param data
	 *            con i formati accettati
	 * @return Data con parametri come indicati per la stringa, oppure null, se
	 *         la stringa non e' in uno dei formati accettati
	 * @see #formatTime(Date d)
	 * @see #formatDate(Date d, String format)
	 */
	public static final Date stringToDate(String data) {
		Date d = null;
		if (data != null) {
			// Parsing is lenient and stops at the end of the pattern. 31/02/2023 becomes 3 March
			// 2023, and "05/01/2023 10:00" becomes midnight of 5 January.
			d = stringToDate(data, "dd/MM/yyyy");
			if (d == null)
				d = stringToDate(data, "yyyy-MM-dd");
		}
		return d;
	}

	/**
	 * Returns a date in Date type.
	 * 
	 * @param data
	 *            Data da trasformare
	 * @param format
	 *            Formato della data
	 * @return data in tipo Date, o null se la data non e' conforme al formato
	 *         passato per parametro.
	 * @see #stringToTime(String time)
	 * @see #stringToDate(String data)
	 * @see #formatDate(Date d, String format)
	 */
	public final static Date stringToDate(String data, String format) {
		SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.ITALIAN);
		Date ctrldate = null;
		try {
			// Only ParseException is caught, so unparseable text yields null while other
			// exceptions propagate.
			ctrldate = formatter.parse(data);
		} catch (ParseException e) {
		} 
        return ctrldate;
	}

	/**
	 * Restituisce il giorno numerico, con formato "GG"
	 * 
	 * @param d
	 * @see #getMonth(Date d)
	 * @see #getYear(Date d)
	 */
	public final static String getDay(Date d) {
		// Like every formatDate-based getter, returns null for a null date.
		return formatDate(d, "dd");
	}

	/**
	 * Restituisce il nome del mese in italiano
	 * 
	 * @param d
	 * @see #getDay(Date d)
	 * @see #getMonthNumber(Date d)
	 * @see #getYear(Date d)
	 */
	public final static String getMonth(Date d) {
		// Italian month name through Locale.ITALIAN, for example "gennaio".
		return formatDate(d, "MMMM");
	}

	/**
	 * Restituisce il numero del mese su due cifre (da 01 a 12)
	 * 
	 * @param d
	 * @see #getDay(Date d)
	 * @see #getMonth(Date d)
	 * @see #getYear(Date d)
	 */
	public final static String getMonthNumber(Date d) {
		return formatDate(d, "MM");
	}

	/**
	 * Restituisce l'anno a 4 cifre
	 * 
	 * @param d
	 * @see #getDay(Date d)
	 * @see #getMonth(Date d)
	 */
	public final static String getYear(Date d) {
		return formatDate(d, "yyyy");
	}

	/**
	 * aggiunge giorni alla date
	 * 
	 * @param d
	 * @param count
	 * @see #addHours(Date d, int count)
	 * @see #addMinutes(Date d, int count)
	 * @see #changeMonth(Date d, int months)
	 * @see #setMonth(Date d, int month)
	 * @see #setYear(Date d, int year)
	 */
	public static final Date addDays(Date d, int count) {
		Calendar cd = Calendar.getInstance();
		cd.setTime(d);
		// Adds calendar days in the default time zone. Across a daylight-saving change the gap is
		// 23 or 25 hours, and the hour of day is kept.
		cd.add(Calendar.DAY_OF_YEAR, count);
		return cd.getTime();
	}

	/**
	 * aggiunge ore alla date
	 * 
	 * @param d
	 * @param count
	 * @see #addDays(Date d, int count)
	 * @see #addMinutes(Date d, int count)
	 * @see #changeMonth(Date d, int months)
	 * @see #setMonth(Date d, int month)
	 * @see #setYear(Date d, int year)
	 */
	public static final Date addHours(Date d, int count) {
		Calendar cd = Calendar.getInstance();
		cd.setTime(d);
		cd.add(Calendar.HOUR_OF_DAY, count);
		return cd.getTime();
	}

	/**
	 * aggiunge minuti alla date
	 * 
	 * @param d
	 * @param count
	 * @see #addDays(Date d, int count)
	 * @see #addHours(Date d, int count)
	 * @see #changeMonth(Date d, int months)
	 * @see #setMonth(Date d, int month)
	 * @see #setYear(Date d, int year)
	 */
	public static final Date addMinutes(Date d, int count) {
		Calendar cd = Calendar.getInstance();
		cd.setTime(d);
		cd.add(Calendar.MINUTE, count);
		return cd.getTime();
	}

	/**
	 * aggiunge (positivi) o sottrae (nagsativi) mesi alla data d
	 * 
	 * @param d
	 * @param months
	 * @see #addDays(Date d, int count)
	 * @see #addHours(Date d, int count)
	 * @see #addMinutes(Date d, int count)
	 * @see #setMonth(Date d, int month)
	 * @see #setYear(Date d, int year)
	 */
	public static final Date changeMonth(Date d, int months) {
		Calendar cd = Calendar.getInstance();
		cd.setTime(d);
		// add clamps the day to the target month: 31 January plus one month gives 28 or 29
		// February.
		cd.add(Calendar.MONTH, months);
		return cd.getTime();
	}

	/**
	 * ritorna la data del primo giorno del mese della data
	 * 
	 * @param d
	 * @see #lastDayInMonth(Date d)
	 * @see #firstDayInYear(Date d)
	 * @see #lastDayInYear(Date d)
	 */
	public static final Date firstDayInMonth(Date d) {
		Calendar cd = Calendar.getInstance();
		cd.setTime(d);
		cd.set(Calendar.DAY_OF_MONTH, 1);
		return cd.getTime();
	}

	/**
	 * ritorna la data dell'ultimo giorno del mese
	 * 
	 * @param d
	 * @see #firstDayInMonth(Date d)
	 * @see #lastDayInYear(Date d)
	 * @see #firstDayInYear(Date d)
	 */
	public static final Date lastDayInMonth(Date d) {
		Calendar cd = Calendar.getInstance();
		cd.setTime(d);
		// Example: 15 April 10:00 becomes 15 May, then 1 May, then 30 April 10:00. The time of day
		// is kept.
		cd.add(Calendar.MONTH, 1);
		cd.set(Calendar.DAY_OF_MONTH, 1);
		cd.add(Calendar.DATE, -1);
		return cd.getTime();
	}

	/**
	 * ritorna la data spostata indietro di un mese
	 * 
	 * @param d
	 * @see #firstDayInMonth(Date d)
	 * @see #lastDayInMonth(Date d)
	 * @see #lastDayInYear(Date d)
	 */
	public static final Date prevMonth(Date d) {
		Calendar cd = Calendar.getInstance();
		cd.setTime(d);
		cd.add(Calendar.MONTH, -1);
		return cd.getTime();
	}

	/**
	 * ritorna la data dell'ultimo giorno dell'anno
	 * 
	 * @param d
	 * @see #firstDayInMonth(Date d)
	 * @see #lastDayInMonth(Date d)
	 * @see #firstDayInYear(Date d)
	 */
	public static final Date lastDayInYear(Date d) {
		Calendar cd = Calendar.getInstance();
		cd.setTime(d);
		cd.set(Calendar.MONTH, Calendar.DECEMBER);
		// The time of day of d is kept and not moved to the end of the day.
		cd.set(Calendar.DAY_OF_MONTH, 31);
		return cd.getTime();
	}

	/**
	 * ritorna il primo giorno dell'anno
	 * 
	 * @param d
	 * @see #firstDayInMonth(Date d)
	 * @see #lastDayInMonth(Date d)
	 * @see #lastDayInYear(Date d)
	 */
	public static final Date firstDayInYear(Date d) {
		Calendar cd = Calendar.getInstance();
		cd.setTime(d);
		cd.set(Calendar.MONTH, Calendar.JANUARY);
		// The time of day of d is kept and not reset to midnight.
		cd.set(Calendar.DAY_OF_MONTH, 1);
		return cd.getTime();
	}

	/**
	 * modifica la data e restituisce la data con la mese modificata
	 * 
	 * @param d
	 *            data con la quale si vuole modificare
	 * @param month
	 *            numero da 0 e 11
	 * @return data con la mese modificata
	 * @see #addDays(Date d, int count)
	 * @see #addHours(Date d, int count)
	 * @see #addMinutes(Date d, int count)
	 * @see #changeMonth(Date d, int months)
	 * @see #setYear(Date d, int year)
	 */
	public static final Date setMonth(Date d, int month) {
		Calendar cd = Calendar.getInstance();
		cd.setTime(d);
		// Unlike add, set does not clamp the day. Lenient rollover turns 31 January with month 1
		// into 3 March (non-leap year), and month 12 into January of the next year.
		cd.set(Calendar.MONTH, month);
		return cd.getTime();
	}

	/**
	 * modifica la anno della data attuale e torna una data con l'anno
	 * modificato
	 * 
	 * @param d
	 *            data da modificare
	 * @param year
	 *            anno da modificare
	 * @return data con anno modificato
	 * @see #addDays(Date d, int count)
	 * @see #addHours(Date d, int count)
	 * @see #addMinutes(Date d, int count)
	 * @see #changeMonth(Date d, int months)
	 * @see #setMonth(Date d, int month)
	 */
	public static final Date setYear(Date d, int year) {
		Calendar cd = Calendar.getInstance();
		cd.setTime(d);
		cd.set(Calendar.YEAR, year);
		return cd.getTime();
	}

	/**
	 * Ritorna il numero usato da GregorianCalendar per indicare il giorno della
	 * settimana
	 * 
	 * @param d
	 * @see java.util.GregorianCalendar
	 * @see DAY_OF_WEEK
	 */
	public static final int getDayOfTheWeek(Date d) {
		Calendar cd = Calendar.getInstance();
		cd.setTime(d);
		// Calendar numbering: 1 is Sunday, 7 is Saturday.
		return cd.get(Calendar.DAY_OF_WEEK);
	}

	/**
	 * azzera ore min e sec di una data (la rende di fatto data senza ora)
	 * 
	 * @param d
	 */
	public static final Date trunc(Date d) {
		// Round trip through dd/MM/yyyy drops the time, giving midnight in the default zone. A
		// null date gives null.
		return DateUtils.stringToDate(DateUtils.formatDate(d));
	}

	public static Date getInizioSemestre(int anno, int semestre) {
		// semestre 1 starts on 1 January. Any other value is treated as the second half:
		// getInizioSemestre(2023, 2) is 1 July 2023 00:00:00.
		String strInizioSemestre = anno + (semestre == 1 ? "/01" : "/07") + "/01 00:00:00";
		return stringToDate(strInizioSemestre, "yyyy/MM/dd hh:mm:ss");
	}

	public static Date getFineSemestre(int anno, int semestre) {
		// semestre 1 ends on 30 June. Any other value ends on 31 December, at 23:59:59.
		String strFineSemestre = anno + (semestre == 1 ? "/06/30 23:59:59" : "/12/31 23:59:59");
		return stringToDate(strFineSemestre, "yyyy/MM/dd hh:mm:ss");
	}

	public static Date closedToToday(List elencoDate) {
		return closedTo(elencoDate, new Date());
	}

	/**
	 * Returns null for a null or empty list. Elements must be Date. On equal distance the earlier
	 * element in the list wins, because the test is strict.
	 */
	public static Date closedTo(List elencoDate, Date refferringDate) {
		Date dateClosed = null;
		if (elencoDate != null && elencoDate.size() > 0) {
			// Piu' vicina alla data di riferimento = la diff. e' la piu' piccola tra le date
			dateClosed = (Date) elencoDate.get(0);
			if (elencoDate.size() > 1) {
				long oggiMillis = refferringDate.getTime();
				for (int i = 1; i < elencoDate.size(); i++) {
					Date dataCurr = (Date) elencoDate.get(i);

					// Writes two log lines for every element compared.
					Logger.write(dataCurr + " - " + dateClosed);
					Logger.write(Math.abs(dataCurr.getTime() - oggiMillis) + " - "
							+ Math.abs(dateClosed.getTime() - oggiMillis));

					// Example: reference 10 June, candidates 1 June and 15 June. The distances are
					// 9 and 5 days, so 15 June is returned.
					if (Math.abs(dataCurr.getTime() - oggiMillis) < Math.abs(dateClosed.getTime() - oggiMillis)) {
						dateClosed = dataCurr;
					}
				}
			}
		}
		return dateClosed;
	}
}
