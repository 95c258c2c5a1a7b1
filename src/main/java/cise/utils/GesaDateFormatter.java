/*
 * Holds a date pattern and a date-and-time pattern and formats Date values by passing the matching
 * one to DateUtils.formatDate. The Locale constructor picks the pattern order by language: day
 * first by default, month first for English, and year first for Chinese and Japanese.
 */
package cise.utils;

import java.util.Date;
import java.util.Locale;

public class GesaDateFormatter {
	
	public String getDateFormat() {
		return dateFormat;
	}

	public void setDateFormat(String dateFormat) {
		this.dateFormat = dateFormat;
	}
	
	public String getDateAndtimeFormat() {
		return dateAndtimeFormat;
	}

	public void setDateAndtimeFormat(String dateAndtimeFormat) {
		this.dateAndtimeFormat = dateAndtimeFormat;
	}

	private String dateFormat;
	private String dateAndtimeFormat;
	
	public GesaDateFormatter(String dateFormat, String timeFormat, String dateAndtimeFormat) {
		super();
		this.dateFormat = dateFormat;
		this.dateAndtimeFormat = dateAndtimeFormat;
	}
	
	public GesaDateFormatter(Locale locale){
		dateFormat = "dd/MM/yyyy";
		dateAndtimeFormat ="dd/MM/yyyy HH:mm:ss";
		// A null locale yields an empty language, which matches none of the branches, so it keeps
		// the day-first defaults set just above.
		String lingua = locale == null ? "" : locale.getLanguage();
		if(lingua.equals(Locale.ENGLISH.getLanguage())){
			dateFormat = "MM/dd/yyyy";
			dateAndtimeFormat ="MM/dd/yyyy HH:mm:ss";
		}else
		if((lingua.equals(Locale.CHINESE.getLanguage())) || (lingua.equals(Locale.JAPANESE.getLanguage()))){
			dateFormat = "yyyy/MM/dd";
			dateAndtimeFormat ="yyyy/MM/dd HH:mm:ss";
		}
	}
	
	public String formatDate(Date d){
		return DateUtils.formatDate(d, dateFormat);
	}
	
	public String formatDateAndTime(Date d){
		return DateUtils.formatDate(d, dateAndtimeFormat);
	}
}
