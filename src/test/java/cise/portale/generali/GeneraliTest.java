/*
 * Covers the generali lookup beans through two generic helpers: nuovo inserts a bean with one
 * field set by column name, and letto loads a fresh instance of the same class by id. Tests check
 * ordered interest areas under a service area, a static section stored in two languages, a
 * reference whose loaders return its document type and owner, and a round trip of one text column
 * for each of the other lookup tables.
 */
package cise.portale.generali;

import static org.junit.Assert.*;

import cise.PortaleDB;
import cise.db.jdbc.DBConnectPool;
import cise.db.jdbc.DBTable;
import cise.portale.auth.Utente;
import cise.portale.template.Tipo_documento;
import org.junit.Test;

/** The generali lookups with their loaders. */
public class GeneraliTest {

	private final DBConnectPool pool = PortaleDB.pool();

	/**
	 * The value is always set as text by column name, then inserted; a failed Insert fails the
	 * test.
	 */
	private <T extends DBTable> T nuovo(T t, String campo, String valore) {
		t.initialize(pool);
		t.setFieldValue(campo, valore);
		assertTrue(t.Insert());
		return t;
	}

	/**
	 * Makes a new instance of the bean's own class through its no-argument constructor, so the
	 * loop at 741 can read back any DBTable type.
	 */
	private <T extends DBTable> T letto(T t, long id) throws Exception {
		@SuppressWarnings("unchecked")
		T l = (T) t.getClass().getDeclaredConstructor().newInstance();
		l.initialize(pool);
		assertTrue(l.Load(id));
		return l;
	}

	@Test
	public void areaDiServizioConAreeDiInteresseInOrdine() {
		// a2 is inserted before a1, but ordine_logico 1 and 2 make getAInteressi return Export
		// first.
		Area_servizio as = nuovo(new Area_servizio(), "nome", "Promozione");
		AInteresse a2 = nuovo(new AInteresse(), "nome", "Fiere");
		AInteresse a1 = nuovo(new AInteresse(), "nome", "Export");
		a1.setId_area_servizio(as.getIdentifier());
		a1.setOrdine_logico(Long.valueOf(1));
		assertTrue(a1.Update());
		a2.setId_area_servizio(as.getIdentifier());
		a2.setOrdine_logico(Long.valueOf(2));
		assertTrue(a2.Update());
		AInteresse[] ai = as.getAInteressi();
		assertEquals(2, ai.length);
		assertEquals("Export", ai[0].getNome());
		assertEquals("Fiere", ai[1].getNome());
		// A service area with no interest areas gives null, not an empty array.
		assertNull(nuovo(new Area_servizio(), "nome", "Vuota").getAInteressi());
	}

	@Test
	public void sezioneStaticaInDueLingueEReferenzaConLoader() throws Exception {
		Utente u = nuovo(new Utente(), "cognome", "Neri");
		Sezstatica s = nuovo(new Sezstatica(), "titolo", "Chi siamo");
		s.setId_proprietario(u.getIdentifier());
		s.setData_scadenza("31/12/2025");
		assertTrue(s.Update());
		long id = s.getIdentifier().longValue();
		Sezstatica eng = new Sezstatica();
		// The English bean takes the Italian row's id, so both languages share it and Load(id) on
		// this bean reads the English title.
		eng.initialize("ENG", pool);
		eng.setFieldValue("id_sezstatica", Long.valueOf(id));
		eng.setTitolo("About us");
		assertTrue(eng.Insert());
		assertTrue(eng.Load(id));
		assertEquals("About us", eng.getTitolo());
		// letto initialises without a language, so it reads the Italian row.
		Sezstatica ita = letto(new Sezstatica(), id);
		assertEquals("Chi siamo", ita.getTitolo());
		assertEquals("31/12/2025", ita.getData_scadenza());
		assertEquals("Neri", ita.getProprietario().getCognome());

		Tipo_documento t = nuovo(new Tipo_documento(), "tipo", "Circolare");
		Referenza r = new Referenza();
		r.initialize(pool);
		r.setTitolo("Progetto pilota");
		// The language is set by column name before Insert.
		r.setFieldValue("lang", "ITA");
		r.setId_tipo_documento(t.getIdentifier());
		r.setId_proprietario(u.getIdentifier());
		r.setData_pubblicazione("10/01/2025");
		assertTrue(r.Insert());
		r.setRef_nome("Ufficio studi");
		assertTrue(r.Update());
		Referenza lr = letto(new Referenza(), r.getIdentifier().longValue());
		assertEquals("Ufficio studi", lr.getRef_nome());
		assertEquals("10/01/2025", lr.getData_pubblicazione());
		assertEquals("Circolare", lr.getTipo_documento().getTipo());
		assertEquals("Neri", lr.getProprietario().getCognome());
	}

	@Test
	public void altreTabelleGenerali() throws Exception {
		// Each of these seven tables has a "nome" column; the table name makes each value
		// different.
		DBTable[] tabelle = { new Bisogno(), new Luogo(), new Organizzatore(), new Progetto(), new Relatore(),
				new Settore(), new Stato() };
		for (DBTable t : tabelle) {
			nuovo(t, "nome", "Voce " + t.getTableName());
			assertEquals("Voce " + t.getTableName(), letto(t, t.getIdentifier().longValue()).getFieldValue("nome"));
		}
		Parola_chiave p = nuovo(new Parola_chiave(), "parola", "fiera");
		assertEquals("fiera", letto(p, p.getIdentifier().longValue()).getParola());
		Certificazione c = nuovo(new Certificazione(), "descrizione", "ISO 9001");
		assertEquals("ISO 9001", letto(c, c.getIdentifier().longValue()).getDescrizione());
	}
}
