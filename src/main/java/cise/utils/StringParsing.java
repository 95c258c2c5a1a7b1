/*
 * Turns a comma-separated string into an array of distinct trimmed, lower-cased words, in
 * first-seen order.
 */
package cise.utils;

import java.util.Vector;

public final class StringParsing {

	// splits a comma separated list into distinct, trimmed, lower case words
	public static String[] extractKeyWords(String parseString){
		// Null or empty input returns null instead of an empty array.
		if (parseString!=null && parseString.compareTo("")!=0){
			Vector words = new Vector();
			int index, i=0;
			boolean trovato=false;
			String word;
			// A trailing comma leaves "" and ends the loop, but ",," in the middle yields an empty
			// word.
			while (parseString.compareTo("")!=0){
				index = parseString.indexOf(',');
				if (index!=-1){
					word = parseString.substring(0, index);
					parseString = parseString.substring(index+1);
				}
				else {
					word = parseString;
					parseString = "";
				}
				word = word.trim();
				word=word.toLowerCase();
				trovato=false;
				i=0;
				// Linear duplicate check. For example, " A, b ,a" gives ["a","b"].
				while (!trovato && i<words.size()){
					if (word.equals(words.get(i++)))
						trovato=true;
				}
				if (!trovato)
					words.add(word);
			}
			String[] vecWords = new String[1];
			vecWords = (String[])words.toArray(vecWords);
			return vecWords;
		}
		else
			return null;
	}
}
