/*
 * Checks the Azienda bean's loaders and derived getters against rows written straight into the
 * database with the EticaDati helpers. Each test builds its own data: ids come from Oracle
 * sequences through id() or from the in-memory counter nuovo(). Most companies are made by the
 * azienda helper, then changed with setters and Update, or read back by a fresh bean so that the
 * getters work on loaded values. Lookups that take a language code are checked with both the
 * Italian and the English rows.
 */
package cise.portale.etica;

import static cise.portale.etica.EticaDati.*;
import static org.junit.Assert.*;

import cise.portale.auth.User;

import org.junit.Test;

public class AziendaTest {

	/**
	 * Inserts a company with the given nation code and CAP 47521 and fails the test if Insert
	 * returns false. The CAP is why later geography strings start with "47521".
	 */
	private static Azienda azienda(String nazione) {
		Azienda a = bean(new Azienda());
		a.setCodice_nazione(nazione);
		a.setCap("47521");
		assertTrue(a.Insert());
		return a;
	}

	@Test
	public void schedaAziendaDallUtente() {
		// esperto writes the same id into utenti and etica.esperti, so u is both the owning user
		// and an expert. cl is a single counter value reused as the key of the employee class, the
		// turnover class and, later, the ATECO code.
		long u = esperto("Anna", "Rossi"), prov = id("GEOGRAFIA.ID_PROVINCIA"), com = id("GEOGRAFIA.ID_COMUNE"), cl = nuovo();
		// cl_addetti gets two rows under the one id, told apart only by language, so
		// getClasseAddetti must filter on its argument.
		sql(ins("geografia.provincie (id_provincia, nome, sigla)", prov, "'Forli-Cesena'", "'FC'"), ins("geografia.comuni (id_comune, nome)", com, "'Cesena'"),
			ins("cl_addetti", cl, "'da 10 a 49'", "'ITA'"), ins("cl_addetti", cl, "'10 to 49'", "'ENG'"), ins("cl_fatturato", cl, "'fino a 2 mln'", "'ITA'"));
		Azienda a = azienda("ITA");
		a.setId_utente(u);
		a.setIndirizzo("Via Emilia");
		a.setNum_civ("12");
		a.setFrazione("Borello");
		a.setId_comune(com);
		a.setId_provincia(prov);
		a.setId_cl_addetti(cl);
		a.setId_cl_fatturato(cl);
		assertTrue(a.Update());
		long id = a.getIdentifier();
		sql(ins("ateco02", "'A" + cl + "'", "'Tessitura'", "'ITA'"), ins("etica.rel_aziende_ateco02", id, "'A" + cl + "'"),
			ins("etica.descaziende", id, "'ITA'", "'Tessuti equi'"), ins("etica.descaziende", id, "'ENG'", "'Fair cloth'"),
			"merge into lang key (l) values ('ITA', 'it.gif')", "merge into lang key (l) values ('ENG', 'en.gif')",
			ins("etica.segnalazioni (id_segnalazione, dest_azienda, messaggio)", id("ETICA.ID_SEGNALAZIONE"), id, "'turni'"));

		Azienda b = bean(new Azienda());
		// Loads through the User built from u, which matches the id_utente set before Update, not
		// through the company id.
		assertTrue(b.Load(new User(u, pool())));
		assertEquals("Via Emilia, 12", b.getViaNumero());
		// Traced from the fields set above: CAP "47521", frazione "Borello", the comune name
		// "Cesena", then the province sigla "FC" in brackets.
		assertEquals("47521 Borello, Cesena, (FC)", b.getGeografia());
		assertEquals("da 10 a 49", b.getClasseAddetti("ITA"));
		assertEquals("10 to 49", b.getClasseAddetti("ENG"));
		assertEquals("fino a 2 mln", b.getClasseFatturato("ITA"));
		assertEquals("Tessitura", String.join(",", b.getAtecoDescrizioni("ITA")));
		assertEquals("A" + cl, String.join(",", b.getAtecoCodice_esteso("ITA")));
		assertEquals("Fair cloth", b.getDescrizione("ENG"));
		// The ENG flag comes first in the expected text, so this checks the order of the
		// description rows as well as their content.
		assertEquals("en.gif,it.gif", col(b.getDescrizioni(), "BANDIERA"));
		assertEquals("turni", col(b.getSegnalazioni(), "MESSAGGIO"));
	}

	@Test
	public void classiNellaLinguaChiestaDopoAltreLingue() {
		long cl = nuovo();
		sql(ins("cl_addetti", cl, "'da 10 a 49'", "'ITA'"), ins("cl_addetti", cl, "'10 to 49'", "'ENG'"), ins("cl_fatturato", cl, "'up to 2 mln'", "'ENG'"));
		Azienda a = bean(new Azienda());
		a.setId_cl_addetti(cl);
		a.setId_cl_fatturato(cl);
		assertEquals("da 10 a 49", a.getClasseAddetti("ITA"));
		assertEquals("up to 2 mln", a.getClasseFatturato("ENG"));
		// English is asked for on the same bean after Italian, so a class looked up in one
		// language must not be reused for the next.
		assertEquals("10 to 49", a.getClasseAddetti("ENG"));
	}

	@Test
	public void geografiaSenzaCapNeNazione() {
		Azienda a = bean(new Azienda());
		a.setStato_estero("Deutschland");
		assertTrue(a.Insert());
		Azienda b = bean(new Azienda());
		assertTrue(b.Load(a.getIdentifier()));
		// With no CAP, nation or comune, the geography is the foreign state alone, with no leading
		// space or commas.
		assertEquals("Deutschland", b.getGeografia());
	}

	@Test
	public void aziendaEsteraENazione() {
		// A "Z" prefix on a counter value gives a nation code for this test's own nation row.
		String cod = "Z" + nuovo();
		sql(ins("geografia.nazioni (id_nazione, nome, codice, nome_en)", id("GEOGRAFIA.ID_NAZIONE"), "'Germania'", "'" + cod + "'", "'Germany'"));
		Azienda a = azienda(cod);
		a.setComune_estero("Berlin");
		a.setStato_estero("Deutschland");
		// The CAP, then comune_estero and stato_estero joined by ", ".
		assertEquals("47521 Berlin, Deutschland", a.getGeografia());
		// The same nation row gives nome for ITA and nome_en for ENG.
		assertEquals("Germania", a.getNazione("ITA"));
		assertEquals("Germany", a.getNazione("ENG"));
	}

	@Test
	public void certificazioniEMarchiConDescrizioneAssente() {
		// Four certification ids: c[0] and c[1] are linked as certifications, c[2] and c[3] as
		// marks. c[2] has dated validity and an Italian description; c[3] has open dates and no
		// description.
		long[] c = new long[4];
		for (int i = 0; i < 4; i++)
			sql(ins("certificazioni (id_certificazione, tipo, lang)", c[i] = id("PORTALOWNER.ID_CERTIFICAZIONE"), "'T" + i + "'", "'ITA'"));
		long id = azienda("ITA").getIdentifier();
		sql(ins("etica.rel_aziende_certificazioni", id, c[0]), ins("etica.rel_aziende_certificazioni", id, c[1]),
			ins("etica.descr_aziende_certificazioni", id, c[0], "'ITA'", "'ISO dal 2001'"),
			ins("etica.descr_aziende_certificazioni", id, c[1], "'ENG'", "'only English'"),
			ins("etica.rel_aziende_marchicert", id, c[2], "sysdate-300", "sysdate-200", "sysdate+100"),
			ins("etica.rel_aziende_marchicert", id, c[3], "sysdate-30", null, null), ins("etica.descr_aziende_marchicert", id, c[2], "'ITA'", "'etico'"));
		Azienda a = bean(new Azienda());
		assertTrue(a.Load(id));
		// c[1] has no Italian description and still appears
		assertEquals("ISO dal 2001,", col(a.getCertificazioni("ITA"), "DESCRIZIONE"));
		// c[1] has only an English description, so the Italian list shows an empty value for it,
		// which leaves the trailing comma above. Its type can still be read by id.
		assertEquals("T1", col(a.getCertificazione("ITA", c[1]), "TIPO"));
		assertEquals("etico", col(a.getMarchiCert("ITA"), "DESCRIZIONE"));
		// The mark with a description gives one row; c[3], with no Italian description, gives none
		// here, yet the Iter variants below still return it with an empty description.
		assertEquals(1, a.getMarchiCert("ITA", c[2]).getNumberRecords());
		assertEquals(0, a.getMarchiCert("ITA", c[3]).getNumberRecords());
		assertEquals("T3", col(a.getMarchiCertIter("ITA"), "TIPO"));
		assertEquals("", col(a.getMarchiCertIter("ITA", c[3]), "DESCRIZIONE"));
	}

	@Test
	public void elenchiDeiMonitori() {
		long e = esperto("Marco", "Bianchi");
		long[] p = new long[5];
		for (int i = 0; i < 5; i++)
			p[i] = parte("Parte " + i);
		Azienda a = azienda("ITA");
		// Column order for the five rows below: expert, company, social party, start, end,
		// monitor's acceptance, company's acceptance.
		String rel = "etica.rel_monitoreper (id_esperto, id_azienda, id_partesociale, data_inizio, data_fine, acc_monitore, acc_azienda)";
		long id = a.getIdentifier();
		sql(ins(rel, e, id, p[0], null, null, null, null), // in trattativa
			ins(rel, e, id, p[1], null, null, 0, null), // rifiutato dal monitore
			ins(rel, e, id, p[2], "sysdate-30", "sysdate+300", 1, 1), // attivo
			ins(rel, e, id, p[3], "sysdate-300", "sysdate-30", 1, 0), // passato: l'azienda non ha accettato
			ins(rel, e, id, p[4], "sysdate-300", "sysdate-30", 1, 1)); // scaduto senza FAD
		assertEquals("" + p[0], col(a.getMonitoriInTrattativa("ITA"), "ID_PARTESOCIALE"));
		// The negative-contact list holds both the undecided p[0] and p[1], which the monitor
		// refused.
		assertEquals(p[0] + "," + p[1], col(a.getMonitoriContattatiNeg("ITA"), "ID_PARTESOCIALE"));
		assertEquals("" + p[2], col(a.getMonitori("ITA"), "ID_PARTESOCIALE"));
		assertEquals("Marco Bianchi", col(a.getMonitori("ITA"), "IDENTITA"));
		assertEquals("" + p[1], col(a.getPrevMonitoriRifiuti("ITA"), "ID_PARTESOCIALE"));
		assertEquals("" + p[3], col(a.getPrevMonitoriPassati("ITA"), "ID_PARTESOCIALE"));
		// p[4] is past its end date with both acceptances set; it is read here in English.
		assertEquals("" + p[4], col(a.getMonitoriAttiviSenzaFAD("ENG"), "ID_PARTESOCIALE"));
	}

	@Test
	public void numeroSufficienteMonitori() {
		// Mark 1's party rows are deleted first so that it asks for exactly p1 and p2, whatever
		// earlier runs left. The fresh mark asks only for p1.
		long e = esperto("Lia", "Verdi"), p1 = parte("Sindacati"), p2 = parte("ONG"), marchio = nuovo();
		String mp = "etica.rel_marchicert_partisociali";
		sql("delete from " + mp + " where id_marchio=1", ins(mp, 1, p1), ins(mp, 1, p2), ins(mp, marchio, p1));
		Azienda senza = azienda("ITA"), con = azienda("ITA");
		String rel = "etica.rel_monitoreper (id_esperto, id_partesociale, id_azienda, data_inizio, data_fine)";
		// Only con gets the fresh mark, with a last date of sysdate+60. senza gets a current
		// monitor for p1; con's p1 monitor ended yesterday.
		sql(ins("etica.rel_aziende_marchicert", con.getIdentifier(), marchio, "sysdate-90", "sysdate-60", "sysdate+60"),
			ins(rel, e, p1, senza.getIdentifier(), "sysdate-10", "sysdate+10"), ins(rel, e, p1, con.getIdentifier(), "sysdate-90", "sysdate-1"));
		// without active marks mark 1 asks for two social parties: one monitor is not enough
		assertFalse(senza.numeroSufficienteMonitori());
		// A second current monitor, for p2, covers both parties asked for by mark 1.
		sql(ins(rel, e, p2, senza.getIdentifier(), "sysdate-10", "sysdate+10"));
		assertTrue(senza.numeroSufficienteMonitori());
		// the active mark asks only for p1, but that monitor has expired
		assertFalse(con.numeroSufficienteMonitori());
		// Moving the end date 30 days ahead makes con's p1 monitor current again.
		sql("update etica.rel_monitoreper set data_fine=sysdate+30 where id_azienda=" + con.getIdentifier());
		assertTrue(con.numeroSufficienteMonitori());
	}
}
