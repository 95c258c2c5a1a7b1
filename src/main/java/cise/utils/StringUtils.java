/*
 * Static string helpers for joining and splitting, searching, replacing, padding, random text,
 * light HTML and quote escaping, e-mail shape checks and charset re-encoding. versionName relies
 * on lpad for zero-padding.
 */
package cise.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.List;
import java.util.Vector;

import org.apache.commons.io.IOUtils;

public final class StringUtils {

	/**
	 * An empty list gives "" and null gives null. Null elements appear as "null" through string
	 * concatenation.
	 */
	public static final String stringFromArray(List array, String separator){
		String s;
		if (array!=null){
			s= new String("");
			for (int i=0; i<array.size();i++)
				s+=(i==0?"":separator)+array.get(i);
			return s;
		}
		else{
			return null;
		}
	}
	
	public static final String stringFromArray(Object[] array, String separator){
		String s;
		if (array!=null){
			s= new String("");
			for (int i=0; i<array.length;i++)
				s+=(i==0?"":separator)+array[i];
			return s;
		}
		else{
			return null;
		}
	}

	/**
	 * Example: "a; b;;c" with ";" gives ["a","b","","c"]. A trailing separator adds no empty entry
	 * because the rest becomes "". Empty input gives an empty array; a null or empty separator
	 * gives null.
	 */
	public static final String[] arrayFromString(String expr, String separator){
		String[] finalList = null;
		if (expr!=null && separator!=null && !separator.equals("")){
			Vector list = new Vector();
			String e = new String(expr);
			while (!e.equals("")){
				int pos = e.indexOf(separator);
				if (pos==-1){
					list.add(e.trim());
					e="";
				}
				else{
					list.add(e.substring(0, pos).trim());
					try{
						e = e.substring(pos+separator.length());
					}catch (IndexOutOfBoundsException ibe){
						e="";
					}
				}
			}
			finalList = new String[list.size()];
			finalList=(String[])list.toArray(finalList);
			return finalList;
		}
		else{
			return finalList;
		}
	}

	public static final String[] arrayToStringArray(Object[] objs){
		String[] objsStr = null;
		if (objs!=null){
			objsStr = new String[objs.length];
			for (int i=0; i<objs.length;i++){
				objsStr[i] = (objs[i]==null ? null : objs[i].toString());
			}
			return objsStr;
		}
		else{
			return objsStr;
		}
	}
	
	/**
	 * Linear search from start, returning the first matching index or -1. A start beyond the end
	 * returns -1.
	 */
	public static final int stringInArray(String[] v, String s, int start){
		int pos=-1;
		if (v!=null){
			int tot=v.length;
			while (pos==-1 && start<tot){
				if (v[start].equals(s)){
					pos=start;
				}
				else{
					start++;
				}
			}
		}
		return pos;
	}
	
	public static final int stringInArray(String[] v, String s){
		return stringInArray(v,s,0);
	}

	public static final String replaceAll(String s, String out, String in){
		StringBuffer bufferMod = new StringBuffer(s);
		int pos = 0;
		while ((pos = bufferMod.indexOf(out, pos)) != -1) {
    		bufferMod.replace(pos, pos + out.length(), in);
    		// Skipping past the inserted text keeps it from being matched again, so replacing "a"
    		// with "aa" in "a" gives "aa".
    		pos += in.length();
		}
		return bufferMod.toString();
	}
	
	public static final boolean startsWith(String s, String[] patterns) {
		boolean trovato=false;
		int i=0;
		while (!trovato && i<patterns.length){
			trovato=s.startsWith(patterns[i]);
			i++;
		}
		return trovato;
	}
	
	public static final String randomString(int n){
		String letters="abcdefghijklmnopqrstuvwxyz";
		String numbers="0123456789";
		String randomString="";
		for (int i=0;i<n;i++){
			// Letters or digits are chosen first with equal odds, so each digit has a 1/20 chance
			// and each letter 1/52.
			String daStringa = (int)(Math.random()*2)==0 ? letters : numbers;
			char c = daStringa.charAt((int)(Math.random()*daStringa.length()));
			randomString+=c;
		}
		return randomString;
	}
	
	// doubles every single quote
	public static final String doubleQuotes(String s){
		String sfinal=null;
		if (s!=null){
			sfinal = "";
			int lung = s.length();
			for(int i=0;i<lung;i++){
				if(s.charAt(i)=='\''){
					sfinal+="''"; 
				}
				else{ 
					sfinal+=s.charAt(i);
				}
			}
			return sfinal;
		}
		else{
			return sfinal;
		}
	}
	
	public static final boolean emailString(String s){
		if (s!=null){
			String email = s.trim();
			// The first '@' must be neither first nor last, and there must be no backslash, slash
			// or '?'. "a@b" passes; "@b" fails.
			if (!email.equals("") && email.indexOf("@")>0 && email.indexOf("@")<(email.length()-1)
					&& email.indexOf("\\")<0 && email.indexOf("/")<0 && email.indexOf("?")<0)
				return true;
			else return false;
		}
		else{
			return false;
		}
	}
	
	public static final String clearHtmlString(String s){
		// String.replaceAll takes regexes, but these patterns have no metacharacters. The order
		// is: double single quotes, drop double quotes, escape '&'.
		s=s.replaceAll("'","''");
		s=s.replaceAll("\"","");
		s=s.replaceAll("&","&amp;");
		return s;
	}
	
	// strips every tag; an unclosed tag removes the rest of the text
	public static final String clearHtmlTag(String s){
		String sfinal=s;
		String tag="";
		int inizio_tag=0;
		int fine_tag=0;
		if (s!=null){
			// Trace "a<b>c<d": removing "<b>" gives "ac<d", then the unclosed "<d" is cut, giving
			// "ac".
			while (sfinal.indexOf("<")!=-1){
				inizio_tag=sfinal.indexOf("<");
				fine_tag=sfinal.indexOf(">",sfinal.indexOf("<"));
				fine_tag=(fine_tag!=-1 ? fine_tag+1 : sfinal.length());
				sfinal=(inizio_tag!=0 ? sfinal.substring(0,inizio_tag) : "")+(fine_tag!=sfinal.length() ? sfinal.substring(fine_tag,sfinal.length()) : "");
			}
		}
		return sfinal;
	}


	public final static String messageFormatBundle(String bundle, Object[] arguments){
		// Follows MessageFormat rules: {0} style placeholders, with single quotes acting as
		// escapes.
		return MessageFormat.format(bundle, arguments);
	}

	public static String lpad(String valueToPad, String filler, int size) {
		if (valueToPad != null && filler != null){
			// A filler longer than one character can overshoot: lpad("7","ab",4) gives "abab7".
			// The value is never truncated.
			while (valueToPad.length() < size){
				valueToPad = filler + valueToPad;
			}
			return valueToPad;
		}
		else{
			return valueToPad;
		}
	}
	
	public static String rpad(String valueToPad, String filler, int size) {
		if (valueToPad != null && filler != null){
			while (valueToPad.length() < size){
				valueToPad = valueToPad + filler;
			}
			return valueToPad;
		}
		else{
			return valueToPad;
		}
	}
	
	public static String accessibleHTML(Object testo){
		// Only '&' is escaped, and testo must be non-null.
		return StringUtils.replaceAll(testo.toString(), "&", "&amp;");
	}

	// re-reads the default-encoded bytes as originalCharset, then re-encodes them as targetCharset
	public static String charsetConverter(String stringToConvert, String originalCharset, String targetCharset) throws IOException{
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		// A null encoding makes IOUtils use the platform default; the final toString with no
		// charset also uses the platform default.
		IOUtils.write(stringToConvert,outputStream,(String)null);
		ByteArrayInputStream inputStream = new ByteArrayInputStream(outputStream.toByteArray());
		String newString = IOUtils.toString(inputStream, originalCharset);
		outputStream = new ByteArrayOutputStream();
		IOUtils.write(newString, outputStream, targetCharset);
		inputStream = new ByteArrayInputStream(outputStream.toByteArray());
		return IOUtils.toString(inputStream);
	}
	
	public static void main(String[] args) throws IOException{
		for (int i=0;i<10000;i++)
		System.out.println(StringUtils.randomString(30));
	}
	
}
