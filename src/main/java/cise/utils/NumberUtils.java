/*
 * Formats and rounds numbers and builds random permutations. Every defaultFormat overload uses the
 * Italian locale (dot for grouping, comma for decimals), while format uses the JVM default locale.
 * The String overloads parse with Double.parseDouble and return null after printing the stack
 * trace when the text is not a number.
 */
package cise.utils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Random;
import java.util.Vector;

public final class NumberUtils {

	/**
	 * Builds a DecimalFormat pattern. For example, grouping with 2 decimals gives "#,##0.00", and
	 * 1234.5 becomes "1.234,50". DecimalFormat rounds half-even by default.
	 */
	public static String defaultFormat(double num, boolean sepMigliaia, int numDecimali){
		String pattern="0";
		if (sepMigliaia)
			pattern="#,##"+pattern;
		if (numDecimali>0){
			pattern=pattern+".";	
			for (int i=0;i<numDecimali;i++)
				pattern=pattern+"0";	
		}
		NumberFormat d = NumberFormat.getInstance(Locale.ITALIAN);
		((DecimalFormat)d).applyPattern(pattern); 
		return d.format(num);
	}
	
	public static String defaultFormat(double num){
		// A default NumberFormat instance shows at most three fraction digits.
		NumberFormat f = NumberFormat.getInstance(Locale.ITALIAN); 
		return f.format(num);
	}
	
	
	public static String defaultFormat(String num, boolean sepMigliaia, int numDecimali){
		try{
			double d = Double.parseDouble(num);
			return defaultFormat(d,sepMigliaia,numDecimali);
		}catch (Exception e){
			e.printStackTrace();
			return null;
		}
	}

	
	public static String format(double num){
		// The output depends on the JVM's default locale.
		NumberFormat f = NumberFormat.getInstance(); 
		return f.format(num);
	}
	
	public static String defaultFormat(String num){
		try{
			double d = Double.parseDouble(num);
			return defaultFormat(d);
		} catch (Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
	public static String format(String num){
		try{
			double d = Double.parseDouble(num);
			return format(d);
		} catch (Exception e){
			e.printStackTrace();
		}
		return null;
	}

	// rounds half up to the given number of decimals; -1 for a negative number of decimals
	public static double round(double num, int decimals){
		if (decimals<0){
			return -1;
		}
		if (num<0)
			return -round(-num, decimals);
		// Whole numbers are returned unchanged. Example: 2.346 with 2 decimals has 2346 % 10 = 6 ≥
		// 5, so floor(234.6)+1 = 235, giving 2.35. Negatives are mirrored, so -2.346 becomes
		// -2.35.
		if (num!=Math.floor(num)){
			int divisore = (int)Math.pow(10,decimals);
			boolean arrotonda = ((Math.floor(num*(divisore*10))%10)>=5);			
			num = (Math.floor(num*divisore)+(arrotonda?1:0))/divisore;
		}
		return num;
	}

	// random permutation of the numbers 1..n
	public static int[] randomPermutationArray(int n){
		Random ran = new Random();
		Vector initialValues = new Vector();
		for (int i=1;i<=n;i++){
			initialValues.addElement(new Integer(i));
		}
		Vector permutedValues = new Vector();
		int index;
		while (!initialValues.isEmpty()){
			// Each round picks a uniform index among the values left and removes it, so each value
			// is used once. n ≤ 0 gives an empty array.
			index = (int)Math.floor(ran.nextFloat()*initialValues.size());
			permutedValues.addElement(initialValues.elementAt(index));
			initialValues.removeElementAt(index);
		}
		int[] values=new int[permutedValues.size()];
		for (int i=0; i<values.length; i++)
			values[i]=((Integer)permutedValues.elementAt(i)).intValue();
		return values;
	}

	public static Object[] randomPermutationArray(Object[] initArray){
		int n=initArray.length;
		Object[] finalArray=new Object[n];
		int[] values = randomPermutationArray(n);
		for (int i=0; i<n; i++)
			finalArray[i]=initArray[values[i]-1];
		return finalArray;
	}
}
