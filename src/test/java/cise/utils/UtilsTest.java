/*
 * Tests the general utilities through their public calls: date parsing, formatting and arithmetic,
 * date formats by language, Italian number formatting and rounding, string helpers, file version
 * names, a chronometer, two stacks and the console logger. Two helpers support them: d parses a
 * date with its time, and output swaps System.out for a buffer to capture what a call prints.
 * Checks that hang on the clock or on random values assert bounds or patterns instead of exact
 * results.
 */
package cise.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cise.utils.struct.BilinkedStack;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;

/**
 * The utility classes from their public calls, one test per class group.
 */
public class UtilsTest {

	private static Date d(String s) {
		// The tests give it dd/MM/yyyy HH:mm:ss text; it also takes yyyy-MM-dd HH:mm:ss, as the
		// first date test shows.
		return DateUtils.stringToTime(s);
	}

	/** Runs r with System.out captured, returning what it printed. */
	private static String output(Runnable r) {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// Autoflush makes every println reach the buffer before it is read.
		System.setOut(new PrintStream(buf, true));
		try {
			r.run();
		} finally {
			// Restored in finally so a failing call doesn't leave later tests printing into the
			// buffer.
			System.setOut(out);
		}
		return buf.toString();
	}

	@Test
	public void dateUtils() {
		Date marzo = DateUtils.stringToDate("15/03/2024");
		// formatting and parsing, both patterns
		assertEquals(marzo, DateUtils.stringToDate("2024-03-15"));
		// Only the slash and dash forms parse; any other text gives null rather than an exception.
		assertNull(DateUtils.stringToDate("15.03.2024"));
		assertEquals("15/03/2024", DateUtils.formatDate(marzo));
		assertNull(DateUtils.formatDate(null, "yyyy"));
		assertEquals(DateUtils.stringToTime("2024-03-15 10:20:30"), d("15/03/2024 10:20:30"));
		assertEquals("15/03/2024 10:20:30", DateUtils.formatTime(d("15/03/2024 10:20:30")));
		// trunc drops the time, giving the same instant as the date-only parse.
		assertEquals(marzo, DateUtils.trunc(d("15/03/2024 10:20:30")));
		// parts
		assertEquals("15", DateUtils.getDay(marzo));
		assertEquals("marzo", DateUtils.getMonth(marzo));
		assertEquals("03", DateUtils.getMonthNumber(marzo));
		assertEquals("2024", DateUtils.getYear(marzo));
		// 15 March 2024 fell on a Friday.
		assertEquals(Calendar.FRIDAY, DateUtils.getDayOfTheWeek(marzo));
		// arithmetic
		assertEquals("29/02/2024", DateUtils.formatDate(DateUtils.changeMonth(DateUtils.stringToDate("31/01/2024"), 1)));
		assertEquals("15/02/2024", DateUtils.formatDate(DateUtils.prevMonth(marzo)));
		// Worked: 15 March plus 20 days is day 35 of March, which is 4 April, and the time stays
		// midnight.
		assertEquals("04/04/2024 00:00:00", DateUtils.formatTime(DateUtils.addDays(marzo, 20)));
		assertEquals("16/03/2024 01:00:00", DateUtils.formatTime(DateUtils.addHours(marzo, 25)));
		assertEquals("14/03/2024 23:59:00", DateUtils.formatTime(DateUtils.addMinutes(marzo, -1)));
		// setMonth counts months from 0, so 0 is January.
		assertEquals("15/01/2020", DateUtils.formatDate(DateUtils.setYear(DateUtils.setMonth(marzo, 0), 2020)));
		// first and last days
		assertEquals("01/03/2024", DateUtils.formatDate(DateUtils.firstDayInMonth(marzo)));
		assertEquals("29/02/2024", DateUtils.formatDate(DateUtils.lastDayInMonth(DateUtils.stringToDate("10/02/2024"))));
		assertEquals("01/01/2024", DateUtils.formatDate(DateUtils.firstDayInYear(marzo)));
		assertEquals("31/12/2024", DateUtils.formatDate(DateUtils.lastDayInYear(marzo)));
		// semesters
		assertEquals(d("01/01/2024 00:00:00"), DateUtils.getInizioSemestre(2024, 1));
		assertEquals(d("30/06/2024 23:59:59"), DateUtils.getFineSemestre(2024, 1));
		assertEquals(d("01/07/2024 00:00:00"), DateUtils.getInizioSemestre(2024, 2));
		assertEquals(d("31/12/2024 23:59:59"), DateUtils.getFineSemestre(2024, 2));
		// nearest date
		Date gennaio = DateUtils.stringToDate("10/01/2024"), aprile = DateUtils.stringToDate("01/04/2024");
		// Worked: 15 March is 17 days from 1 April and 65 from 10 January, so April is nearest;
		// for 1 December 2023, January is 40 days away against 122.
		assertEquals(aprile, DateUtils.closedTo(Arrays.asList(gennaio, aprile), marzo));
		assertEquals(gennaio, DateUtils.closedTo(Arrays.asList(gennaio, aprile), DateUtils.stringToDate("01/12/2023")));
		assertNull(DateUtils.closedTo(null, marzo));
		Date domani = DateUtils.addDays(new Date(), 1);
		// Tomorrow is one day from now, far nearer than January.
		assertEquals(domani, DateUtils.closedToToday(Arrays.asList(gennaio, domani)));
	}

	@Test
	public void closedToAnEmptyListIsNull() {
		// An empty list gives null, as a null list does above.
		assertNull(DateUtils.closedToToday(Arrays.asList()));
	}

	@Test
	public void gesaDateFormatter() {
		Date d = d("15/03/2024 09:20:30");
		// Italian gives dd/MM/yyyy, English MM/dd/yyyy, Japanese and Chinese yyyy/MM/dd, each
		// followed by HH:mm:ss when the time is asked for.
		assertEquals("15/03/2024", new GesaDateFormatter(Locale.ITALIAN).formatDate(d));
		assertEquals("15/03/2024 09:20:30", new GesaDateFormatter(Locale.ITALIAN).formatDateAndTime(d));
		assertEquals("03/15/2024", new GesaDateFormatter(Locale.ENGLISH).formatDate(d));
		assertEquals("2024/03/15 09:20:30", new GesaDateFormatter(Locale.JAPANESE).formatDateAndTime(d));
		assertEquals("2024/03/15", new GesaDateFormatter(Locale.CHINESE).formatDate(d));
		// The first pattern is used by formatDate and the third by formatDateAndTime; the second
		// is not reached by these calls.
		GesaDateFormatter f = new GesaDateFormatter("yyyy", "HH", "dd.MM HH:mm");
		assertEquals("2024", f.formatDate(d));
		assertEquals("15.03 09:20", f.formatDateAndTime(d));
		// afternoon hours in 24-hour form
		assertEquals("15/03/2024 15:30:05", new GesaDateFormatter(Locale.ITALIAN).formatDateAndTime(d("15/03/2024 15:30:05")));
		assertEquals("03/15/2024 15:30:05", new GesaDateFormatter(Locale.ENGLISH).formatDateAndTime(d("15/03/2024 15:30:05")));
		assertEquals("2024/03/15 15:30:05", new GesaDateFormatter(Locale.CHINESE).formatDateAndTime(d("15/03/2024 15:30:05")));
	}

	@Test
	public void gesaDateFormatterGoesByTheLanguage() {
		// Only the language counts: US and JAPAN format as ENGLISH and JAPANESE do.
		assertEquals("03/15/2024", new GesaDateFormatter(Locale.US).formatDate(d("15/03/2024 09:20:30")));
		assertEquals("2024/03/15", new GesaDateFormatter(Locale.JAPAN).formatDate(d("15/03/2024 09:20:30")));
	}

	@Test
	public void numberUtils() {
		// Groups are marked with dots and decimals with a comma; with no decimal count all three
		// decimals are kept.
		assertEquals("1.234.567,891", NumberUtils.defaultFormat(1234567.891));
		assertEquals("0,5", NumberUtils.defaultFormat("0.5"));
		assertEquals("1.234,50", NumberUtils.defaultFormat(1234.5, true, 2));
		// With no grouping and no decimals, 1234.7 rounds up to 1235.
		assertEquals("1235", NumberUtils.defaultFormat(1234.7, false, 0));
		assertEquals("1.234,5", NumberUtils.defaultFormat("1234.5", true, 1));
		// Text that is not a number gives null.
		assertNull(NumberUtils.defaultFormat("x", true, 1));
		assertNull(NumberUtils.format("x"));
		// Halves round up: 1.25 to one place is 1.3 and 1.24 is 1.2; a negative number of places
		// gives -1.
		assertEquals(1.3, NumberUtils.round(1.25, 1), 0);
		assertEquals(1.2, NumberUtils.round(1.24, 1), 0);
		assertEquals(2.0, NumberUtils.round(2.0, 1), 0);
		assertEquals(-1, NumberUtils.round(1.2, -1), 0);
		int[] p = NumberUtils.randomPermutationArray(6);
		// The order is random, so sorting checks only that each of 1 to 6 appears once.
		Arrays.sort(p);
		assertArrayEquals(new int[] { 1, 2, 3, 4, 5, 6 }, p);
		Object[] o = NumberUtils.randomPermutationArray(new Object[] { "a", "b", "c" });
		Arrays.sort(o);
		assertArrayEquals(new Object[] { "a", "b", "c" }, o);
	}

	@Test
	public void roundNegativeHalfUp() {
		assertEquals(-1.2, NumberUtils.round(-1.21, 1), 0);
		// Halves of negatives round away from zero, so -1.25 becomes -1.3.
		assertEquals(-1.3, NumberUtils.round(-1.25, 1), 0);
		assertEquals(-3.0, NumberUtils.round(-3.0, 2), 0);
	}

	@Test
	public void stringUtils() throws Exception {
		assertEquals("a-1", StringUtils.stringFromArray(new Object[] { "a", 1 }, "-"));
		assertEquals("x,y", StringUtils.stringFromArray(Arrays.asList("x", "y"), ","));
		// The empty piece after the trailing separator is dropped, and an empty separator gives
		// null.
		assertArrayEquals(new String[] { "a", "b" }, StringUtils.arrayFromString("a::b::", "::"));
		assertNull(StringUtils.arrayFromString("a", ""));
		// The search starts at index 1, so the first "a" is skipped and the one at index 2 is
		// found.
		assertEquals(2, StringUtils.stringInArray(new String[] { "a", "b", "a" }, "a", 1));
		assertEquals(-1, StringUtils.stringInArray(new String[] { "a" }, "z"));
		// Inserted text is not searched again, so each "XY" stays as it is.
		assertEquals("aXYbXYXY", StringUtils.replaceAll("aXbXX", "X", "XY"));
		assertEquals("007", StringUtils.lpad("7", "0", 3));
		assertEquals("7--", StringUtils.rpad("7", "-", 3));
		// Each apostrophe is doubled.
		assertEquals("l''albero d''oro", StringUtils.doubleQuotes("l'albero d'oro"));
		// Spaces around the address are trimmed before it is checked.
		assertTrue(StringUtils.emailString(" info@camera.it "));
		assertFalse(StringUtils.emailString("@camera.it") || StringUtils.emailString("info@") || StringUtils.emailString("a/b@c.it")
				|| StringUtils.emailString(null));
		// The apostrophe is doubled, the double quotes are removed and & becomes &amp;.
		assertEquals("l''a &amp; b", StringUtils.clearHtmlString("l'\"a\" & b"));
		// Tags are removed, even the unclosed "<i" at the end.
		assertEquals("Ciao mondo e ", StringUtils.clearHtmlTag("<p>Ciao <b>mondo</b></p> e <i"));
		assertEquals("a &amp; b", StringUtils.accessibleHTML("a & b"));
		// the bytes of "ab" read as UTF-16BE make one character, written back as UTF-16LE
		assertEquals("ba", StringUtils.charsetConverter("ab", "UTF-16BE", "UTF-16LE"));
		assertEquals("abc", StringUtils.charsetConverter("abc", "ISO-8859-1", "UTF-8"));
		// main prints 10000 random strings of 30 letters and digits
		String[] righe = output(() -> {
			try {
				StringUtils.main(new String[0]);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}).split("\\R");
		assertEquals(10000, righe.length);
		for (String r : righe)
			assertTrue(r, r.matches("[a-z0-9]{30}"));
	}

	@Test
	public void arrayFromStringTrimsEveryPiece() {
		assertArrayEquals(new String[] { "a", "b", "c" }, StringUtils.arrayFromString("a, b, c", ","));
	}

	@Test
	public void extractKeyWords() {
		// Words are lower-cased and trimmed, repeats are dropped in first-seen order, and the
		// empty word between the two commas is kept once.
		assertArrayEquals(new String[] { "mare", "sole", "", "vento" }, StringParsing.extractKeyWords(" Mare, sole ,mare,, SOLE, vento"));
		assertNull(StringParsing.extractKeyWords(""));
	}

	@Test
	public void versionName() {
		// Worked: version 004 becomes 005 and keeps the code ab12c; a bare 7 becomes 008, padded
		// to three digits; a name with no version starts at 000.
		assertEquals("logo_ab12c_005.gif", FileUtils.versionName("logo_ab12c_004.gif", "logo.gif"));
		assertEquals("logo_008.gif", FileUtils.versionName("logo_7.gif", "logo.gif"));
		assertEquals("logo_000.gif", FileUtils.versionName("logo.gif", "logo.gif"));
		// With no current name a random five-character code is made.
		assertTrue(FileUtils.versionName(null, "logo.gif").matches("logo_[a-z0-9]{5}_000\\.gif"));
		// With both flags false the old extension png stays; with both true it takes gif from the
		// new name.
		assertEquals("logo_ab12c_005.png", FileUtils.versionName("logo_ab12c_004.png", "logo.gif", false, false));
		assertEquals("logo_ab12c_005.gif", FileUtils.versionName("logo_ab12c_004.png", "logo.gif", true, true));
		// Each of these names is refused with an IllegalArgumentException whose message contains
		// the name.
		for (String[] errato : new String[][] { { "altro.gif", "true" }, { "altro_ab_001.gif", "true" }, { "logo_x_1.png", "false" } }) {
			try {
				FileUtils.versionName(errato[0], "logo.gif", true, Boolean.parseBoolean(errato[1]));
				fail(errato[0]);
			} catch (IllegalArgumentException e) {
				assertTrue(e.getMessage().contains(errato[0]));
			}
		}
	}

	@Test
	public void chronometer() throws Exception {
		Chronometer c = new Chronometer();
		assertEquals("[NOT STARTED]", c.toString());
		c.start();
		assertTrue(c.isStarted());
		Thread.sleep(30);
		long primo = c.getTime("primo");
		// Sleep can overrun, so only lower bounds are checked.
		assertTrue(primo >= 30);
		Thread.sleep(10);
		assertTrue(c.getTime() >= 10);
		long totale = c.getTotalTime("fine");
		assertTrue(totale >= primo + 10);
		// Evaluation: (label, ms from the start)
		assertTrue(c.toString(), c.toString().matches("\\[STARTED AT : .+ : \\(primo, " + primo + "\\), \\(\\d+\\), \\(fine, " + totale + "\\)\\]"));
		// The two instants are 1500 ms apart.
		assertEquals(1500, Chronometer.getTimeBetween(d("15/03/2024 10:00:00"), new Date(d("15/03/2024 10:00:00").getTime() + 1500)));
	}

	@Test
	public void chronometerStartedByItsFirstMeasurement() {
		Chronometer c = new Chronometer();
		// The first call starts the chronometer and is not listed, so only "fine" appears.
		c.getTotalTime("primo");
		c.getTotalTime("fine");
		assertTrue(c.toString(), c.toString().matches("\\[STARTED AT : .+ : \\(fine, \\d+\\)\\]"));
	}

	@Test
	public void circularStack() {
		CircularStack s = new CircularStack(3);
		assertNull(s.getHead());
		// An empty stack gives null for both head and pop.
		assertNull(s.pop());
		for (String x : new String[] { "a", "b", "c", "d" })
			assertTrue(s.push(x));
		// "d" took the place of the oldest, "a"
		assertEquals(3, s.size());
		assertEquals("d", s.getHead());
		// The index may be given as text.
		assertEquals("b", s.getElement("1"));
		assertEquals("d", s.pop());
		assertEquals("c", s.pop());
		assertEquals("b", s.pop());
		// After the three kept elements, a fourth pop wraps round to the newest, "d".
		assertEquals("d", s.pop());
		// A negative index gives null.
		assertNull(s.getElement(-1));
	}

	@Test
	public void circularStackNotFullPopsOnlyItsElements() {
		CircularStack s = new CircularStack(3);
		s.push("a");
		s.push("b");
		assertEquals("b", s.pop());
		assertEquals("a", s.pop());
		assertEquals("b", s.getHead());
		assertEquals("b", s.pop());
	}

	@Test
	public void bilinkedStack() {
		BilinkedStack s = new BilinkedStack();
		assertTrue(s.isEmpty());
		assertNull(s.pop());
		assertNull(s.read());
		s.push("a");
		s.push("b");
		s.push("c");
		assertEquals("c", s.read());
		// getPrev steps back one place and returns it; at the bottom it gives null and stays on
		// "a", so getNext returns "b".
		assertEquals("b", s.getPrev());
		assertEquals("a", s.getPrev());
		assertNull(s.getPrev());
		assertEquals("b", s.getNext());
		// a push after going back drops what followed ("c")
		s.push("d");
		assertNull(s.getNext());
		// Pop takes from the top, "d" then "b", since "c" was dropped; read then shows "a" without
		// removing it.
		assertEquals("d", s.pop());
		assertEquals("b", s.pop());
		assertEquals("a", s.read());
		s.emptyStack();
		assertTrue(s.isEmpty());
	}

	@Test
	public void bilinkedStackEmptyHasNoNextOrPrev() {
		BilinkedStack s = new BilinkedStack();
		// An empty stack has nowhere to move, so both give null.
		assertNull(s.getNext());
		assertNull(s.getPrev());
	}

	@Test
	public void logger() {
		String out = output(() -> {
			Logger.write(this, "messaggio");
			Logger.write("senza oggetto");
			// A null message prints nothing, which leaves two lines.
			Logger.write(this, null);
		});
		String[] righe = out.split("\\R");
		assertEquals(2, righe.length);
		// Each line is the bracketed dd/MM/yyyy HH:mm:ss time, the object's class name, a colon
		// and the message; with no object the name is left out.
		assertTrue(righe[0], righe[0].matches("\\[\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d\\] cise\\.utils\\.UtilsTest : messaggio"));
		assertTrue(righe[1], righe[1].matches("\\[[^]]+\\] : senza oggetto"));
		// writeAndWait reads two characters before going on
		InputStream in = System.in;
		ByteArrayInputStream tasti = new ByteArrayInputStream("\n\nresto".getBytes());
		System.setIn(tasti);
		try {
			assertTrue(output(() -> Logger.writeAndWait("attesa")).endsWith(" : attesa" + System.lineSeparator()));
		} finally {
			System.setIn(in);
		}
		// Worked: seven bytes were supplied and two read, leaving the five of "resto".
		assertEquals(5, tasti.available());
	}
}
