/*
 * Checks that SearchEngine.extractKeywords, on the default pool, keeps a phrase's words in order
 * and gives null when no word remains, as well as for empty and null text.
 */
package cise.db.se;

import static org.junit.Assert.*;

import cise.PortaleDB;

import org.junit.Test;

/** Keywords without the stop words of SE_SCARTOPAROLE and without the delimiters. */
public class SearchEngineTest {

	@Test
	public void extractKeywordsDropsStopWordsAndDelimiters() {
		SearchEngine se = new SearchEngine(PortaleDB.pool());
		assertArrayEquals(new String[] { "registro", "imprese", "camera", "commercio", "Forli", "Cesena" },
				se.extractKeywords("il registro delle imprese, la camera di commercio (Forli/Cesena)!"));
		assertNull(se.extractKeywords("di la; e,"));
		assertNull(se.extractKeywords(""));
		assertNull(se.extractKeywords(null));
	}
}
