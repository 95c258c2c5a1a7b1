/*
 * Tests DBTable beans against the PortaleDB database: insert with sequence ids; load by id, by
 * column and value lists, by SQL and by the fields already set; update only when modified; delete;
 * and rows kept per language. Failed loads, updates and deletes come back as false. Several tests
 * also check the state the bean is left in.
 */
package cise.db.jdbc;

import static org.junit.Assert.*;

import cise.PortaleDB;
import cise.db.utils.PreviewQuery;
import cise.portale.generali.Articolo;
import cise.portale.generali.Ente;
import cise.portale.generali.Sezstatica;
import cise.portale.generali.Stato;
import cise.portale.geografia.Comune;
import cise.portale.geografia.Nazione;
import cise.portale.geografia.Provincia;
import cise.portale.geografia.Regione;
import cise.portale.impexp.Lang;

import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

/** Table beans, create, read, update, delete. */
public class DBTableTest {

	/**
	 * Binds a new bean to the shared pool before use.
	 */
	private static <T extends DBTable> T bean(T t) {
		t.initialize(PortaleDB.pool());
		return t;
	}

	/** The next value of a sequence, taking it. */
	private static long sequenza(String nome) {
		// Reads NEXTVAL through a plain query, so each call uses up a value of the sequence.
		PreviewQuery prev = new PreviewQuery(PortaleDB.pool());
		prev.setPreview("SELECT " + nome + ".NEXTVAL AS V FROM DUAL");
		return Long.parseLong(prev.getField("V"));
	}

	@Test
	public void cicloDiVitaDiUnBean() {
		Articolo a = bean(new Articolo());
		a.setTitolo("Nuova sede");
		a.setData("15/03/2026");
		a.setValidato(1L);
		assertTrue(a.Insert());
		long id = a.getIdentifier().longValue();
		// Insert drew the id from ID_ARTICOLO, so the next value is one higher, provided nothing
		// else drew from the sequence in between.
		assertEquals(id + 1, sequenza("ID_ARTICOLO"));
		// Field names match without regard to case: TITOLO here and autore below reach their
		// columns.
		assertEquals("Nuova sede", a.getFieldValue("TITOLO"));

		Articolo b = bean(new Articolo());
		assertTrue(b.Load(id));
		// A date set as DD/MM/YYYY text is read back in the same form.
		assertEquals("15/03/2026", b.getData());
		assertTrue(b.toString().contains("titolo='Nuova sede'"));
		assertTrue(b.setFieldValue("autore", "Rossi"));
		assertFalse(b.setFieldValue("inesistente", "x"));
		assertTrue(b.Update());
		// A second Update with nothing changed returns false.
		assertFalse("non modificato", b.Update());

		Articolo c = bean(new Articolo());
		assertTrue(c.Load(new String[] { "id_articolo" }, new String[] { String.valueOf(id) }));
		assertEquals("Rossi", c.getAutore());
		Articolo d = bean(new Articolo());
		assertTrue(d.Load("SELECT * FROM ARTICOLI WHERE ID_ARTICOLO=" + id));
		assertEquals(Long.valueOf(1), d.getValidato());

		Hashtable params = new Hashtable();
		Vector v = new Vector();
		v.add("Titolo nuovo");
		params.put("titolo", v);
		// setFields takes each value from a one-element Vector, the shape of request parameters.
		d.setFields(params);
		assertTrue(d.Update());
		assertTrue(d.Delete());
		assertFalse(bean(new Articolo()).Load(id));
		// The row is gone, so a second Delete returns false.
		assertFalse("gia' cancellato", d.Delete());
	}

	@Test
	public void loadDaiCampiNonChiave() {
		Nazione n = bean(new Nazione());
		n.setFieldValue("nome", "Portogallo");
		n.setFieldValue("codice", "PT");
		n.setFieldValue("nome_en", "Portugal");
		assertTrue(n.Insert());
		Nazione trova = bean(new Nazione());
		trova.setFieldValue("nome", "Portogallo");
		trova.setFieldValue("codice", "PT");
		trova.setFieldValue("nome_en", "Portugal");
		// Load with no argument searches by the fields set and fills in the row's id.
		assertTrue(trova.Load());
		assertEquals(n.getIdentifier(), trova.getIdentifier());
		trova.setFieldValue("codice", "XX");
		assertFalse(trova.Load());
		// After a miss the identifier is -1.
		assertEquals(Long.valueOf(-1), trova.getIdentifier());
	}

	@Test
	public void loadDiUnIdMancanteAzzeraIlBean() {
		Ente e = bean(new Ente());
		e.setNome("Provincia di Rimini");
		assertTrue(e.Insert());
		// An id 1000 past the one just inserted finds no row: the bean is reset, its name becomes
		// "" and it is no longer marked inserted.
		assertFalse(e.Load(e.getIdentifier().longValue() + 1000));
		assertEquals("", e.nome);
		assertFalse(e.isInserted());
	}

	@Test
	public void updateDiUnRecordMaiInseritoDaFalse() {
		Ente e = bean(new Ente());
		e.setNome("Mai inserito");
		// A bean never inserted has no row, so Update and Delete both return false.
		assertFalse(e.Update());
		assertFalse(e.Delete());
	}

	@Test
	public void updateEDeleteRespintiDalDatabaseDannoFalse() {
		Nazione n = bean(new Nazione());
		n.setFieldValue("nome", "Francia");
		assertTrue(n.Insert());
		Regione r = bean(new Regione());
		r.setFieldValue("nome", "Bretagna");
		r.setFieldValue("id_nazione", n.getIdentifier());
		assertTrue(r.Insert());
		// No nation has this id, so the database refuses the update and the bean stays modified.
		r.setFieldValue("id_nazione", Long.valueOf(n.getIdentifier().longValue() + 1000));
		assertFalse("nazione inesistente", r.Update());
		assertTrue(r.isModified());
		// The nation still has a region, so Delete fails and the bean keeps its row state and
		// values.
		assertFalse("nazione con regioni", n.Delete());
		assertTrue(n.isInserted());
		assertEquals("Francia", n.getFieldValue("nome"));
	}

	@Test
	public void righeInLingua() {
		Sezstatica ita = bean(new Sezstatica());
		ita.setTitolo("Chi siamo");
		assertTrue(ita.Insert());
		long id = ita.getIdentifier().longValue();
		// Changing language keeps the id, but with no ENG row the bean is not inserted, so Insert
		// adds that row under the same id.
		ita.setLanguage("ENG");
		assertFalse(ita.isInserted());
		assertEquals(id, ita.getIdentifier().longValue());
		ita.setTitolo("About us");
		assertTrue(ita.Insert());

		Sezstatica s = bean(new Sezstatica());
		assertTrue(s.Load(id));
		assertEquals("Chi siamo", s.getTitolo());
		s.setLanguage("ENG");
		// setLanguage on a loaded bean reloads its fields from that language's row.
		assertEquals("About us", s.getTitolo());

		// A language code with an apostrophe must go through Insert and reload just the same.
		ita.setLanguage("E'N");
		ita.setTitolo("Qui");
		assertTrue(ita.Insert());
		s.setLanguage("E'N");
		assertEquals("Qui", s.getTitolo());
	}

	@Test
	public void cambioLinguaConChiaveNonNumerica() {
		Lang l = bean(new Lang());
		l.setFieldValue("lang", "FRA");
		assertTrue(l.Insert());
		// The key here is text; with no DEU row the bean is not inserted, and setModified lets
		// Insert write it, after which switching back reloads the FRA row.
		l.setLanguage("DEU");
		assertFalse(l.isInserted());
		l.setModified();
		assertTrue(l.Insert());
		l.setLanguage("FRA");
		assertTrue("riga FRA ricaricata", l.isInserted());
	}

	@Test
	public void geografiaEdEnti() {
		Nazione n = bean(new Nazione());
		n.setFieldValue("nome", "Italia");
		assertTrue(n.Insert());
		Regione r = bean(new Regione());
		r.setFieldValue("nome", "Emilia-Romagna");
		r.setFieldValue("id_nazione", n.getIdentifier());
		assertTrue(r.Insert());
		Provincia p = bean(new Provincia());
		p.setFieldValue("nome", "Forli'-Cesena");
		p.setFieldValue("id_regione", r.getIdentifier());
		assertTrue(p.Insert());
		Comune c = bean(new Comune());
		c.setNome("Cesena");
		c.setId_provincia(p.getIdentifier());
		assertTrue(c.Insert());
		// No comune has id -5, so Load returns false.
		assertFalse("provincia inesistente", bean(new Comune()).Load(new String[] { "id_comune" }, new String[] { "-5" }));
		Comune letto = bean(new Comune());
		assertTrue(letto.Load(c.getIdentifier().longValue()));
		assertEquals(p.getIdentifier(), letto.getId_provincia());

		Stato s = bean(new Stato());
		s.setNome("Italia");
		assertTrue(s.Insert());
		Ente e = bean(new Ente());
		e.setNome("CCIAA");
		e.setVia("Corso della Repubblica 5");
		e.setCap("47121");
		e.setCitta("Forli'");
		e.setProv("FC");
		e.setId_stato(s.getIdentifier());
		assertTrue(e.Insert());
		// getStato reads the referenced state; the address joins street, postcode, city, province
		// in brackets and state name, as the expected string shows.
		assertEquals("Italia", e.getStato().getNome());
		assertEquals("Corso della Repubblica 5 47121 Forli' (FC) Italia", e.getIndirizzo());
	}

	@Test
	public void articoloTestateEdAree() {
		SQLTransactionManager sql = new SQLTransactionManager(this, PortaleDB.pool());
		Articolo a = bean(new Articolo());
		a.setTitolo("Rassegna");
		assertTrue(a.Insert());
		long id = a.getIdentifier().longValue();
		// Plain SQL inserts a newspaper with the fixed id 900, which Id_nome_testata then looks
		// up.
		assertTrue(sql.executeCommandQuery("INSERT INTO TESTATE VALUES (900, 'Corriere Romagna')"));
		assertTrue(sql.executeCommandQuery("INSERT INTO AREE_SERVIZIO (ID_AREA_SERVIZIO, NOME) VALUES (900, 'Studi')"));
		assertTrue(sql.executeCommandQuery("INSERT INTO REL_ARTICOLI_AREE_SERVIZIO VALUES (" + id + ", 900)"));
		// Topic 7 is linked to the article only through this row, which seAppArgomento reads.
		assertTrue(sql.executeCommandQuery("INSERT INTO REL_RS_ARGOMENTI_ARTICOLI VALUES (" + id + ", 7)"));
		assertEquals("Corriere Romagna", a.Id_nome_testata(900));
		assertTrue(a.seAppAreaSer(900));
		assertFalse(a.seAppAreaSer(901));
		assertTrue(a.seAppArgomento(7));
		assertFalse(a.seAppArgomento(8));
	}
}
