/*
 * Covers the business-cycle survey company. A helper inserts an e-business company, then a survey
 * company tied to it by id_azienda with 12 employees. Legal forms, entry modes, turnover, answers,
 * questionnaires, projects, sectors and contacts are then written with raw SQL that must succeed.
 * The tests check the readers of the company and of its indicators by year, quarter and date, the
 * -1, null or empty results when nothing matches, and a child company falling back to its parent's
 * answer.
 */
package cise.portale.statistica.congiuntura;

import static org.junit.Assert.*;

import cise.PortaleDB;
import cise.db.jdbc.DBConnectPool;
import cise.db.jdbc.SQLTransactionManager;
import cise.db.utils.PreviewQuery;
import cise.portale.auth.Utente;
import cise.portale.ebusiness.Azienda;

import org.junit.Test;

/** Business-cycle survey (congiuntura). */
public class Azienda_congTest {

	private final DBConnectPool pool = PortaleDB.pool();
	private final SQLTransactionManager sql = new SQLTransactionManager(this, pool);

	/**
	 * The query is the assertion message, so a failed statement shows its own SQL.
	 */
	private void esegui(String query) {
		assertTrue(query, sql.executeCommandQuery(query));
	}

	private Azienda_cong nuovaAzienda(String denom) {
		Azienda eb = new Azienda();
		eb.initialize(pool);
		eb.setFieldValue("denom_sociale", denom);
		assertTrue(eb.Insert());
		Azienda_cong a = new Azienda_cong();
		a.initialize(pool);
		// This ties the survey record to the e-business company, whose name getAzienda_EB reads
		// back.
		a.setFieldValue("id_azienda", eb.getIdentifier());
		a.setAddetti(new Long(12));
		assertTrue(a.Insert());
		return a;
	}

	private long indicatore(String nome) {
		Indicatore_ins i = new Indicatore_ins();
		i.initialize(pool);
		i.setNome(nome);
		i.setPeso(new Float(0.75));
		assertTrue(i.Insert());
		return i.getIdentifier().longValue();
	}

	@Test
	public void aziendaModuliRisposteEQuestionari() {
		Azienda_cong a = nuovaAzienda("Ceramiche Faenza");
		long id = a.getIdentifier().longValue();
		assertEquals("Ceramiche Faenza", a.getAzienda_EB().getDenom());

		// MERGE with KEY upserts legal form 3, and getF_giuridica returns its short code, SRL.
		esegui("MERGE INTO F_GIURIDICHE KEY (ID_F_GIURIDICA, LANG) VALUES (3, 'SRL', 'Societa'' a responsabilita'' limitata', 'ITA')");
		esegui("INSERT INTO REL_AZIENDE_F_GIURIDICHE VALUES (" + id + ", 3)");
		assertEquals("SRL", a.getF_giuridica());

		// An entry mode starting 01/01/2024 with a NULL end covers 2025 but not 2023, and
		// ifAssolutoIns follows the same rule.
		esegui("INSERT INTO CONGIUNTURA.AZIENDE_MOD_INS VALUES (" + id + ", 1, TO_DATE('01/01/2024','DD/MM/YYYY'), NULL)");
		assertEquals(1, a.getMod_ins("2025").getNumberRecords());
		assertEquals(0, a.getMod_ins("2023").getNumberRecords());
		assertTrue(a.ifAssolutoIns("2025"));
		assertFalse(a.ifAssolutoIns("2023"));
		// Turnover is read by the year of its date; a year with no row gives -1.
		esegui("INSERT INTO CONGIUNTURA.FATTURATO VALUES (" + id + ", TO_DATE('31/12/2025','DD/MM/YYYY'), 13100000.75)");
		assertEquals(13100000.75d, a.getFatturato("2025"), 0);
		assertEquals(-1d, a.getFatturato("2024"), 0);

		long ind = indicatore("Produzione");
		// Both answers are counted, including the one with value -1.
		esegui("INSERT INTO CONGIUNTURA.RISPOSTE VALUES (" + id + ", " + ind + ", TO_DATE('31/03/2025','DD/MM/YYYY'), 4.5, '%')");
		esegui("INSERT INTO CONGIUNTURA.RISPOSTE VALUES (" + id + ", " + ind + ", TO_DATE('30/06/2025','DD/MM/YYYY'), -1, '%')");
		assertEquals(2, a.getRispostePerIndicatore(new Long(ind)).getNumberRecords());
		// A questionnaire dated 31/03/2025 answers queries for 15/02/2025, in the same quarter,
		// but not for 15/05/2025.
		esegui("INSERT INTO CONGIUNTURA.QUESTIONARI VALUES (" + id + ", TO_DATE('31/03/2025','DD/MM/YYYY'), 1, 1, 0, 1, 'tutto regolare', SYSDATE)");
		assertTrue(a.ifQuestionarioInserito("15/02/2025"));
		assertTrue(a.ifQuestionarioValidato("15/02/2025"));
		assertTrue(a.ifQuestionarioCompleto("15/02/2025"));
		assertFalse(a.ifQuestionarioFatturabile("15/02/2025"));
		assertFalse(a.ifQuestionarioInserito("15/05/2025"));
		// The arguments are year 2025 and quarter 1.
		PreviewQuery info = a.getInfoQuestionario(2025, 1);
		assertEquals("W", info.getField("MOD_INSERIMENTO"));
		assertEquals(0.75f, Float.parseFloat(info.getField("COMPILAZIONE")), 0);
		assertEquals("tutto regolare", a.getNoteQuest("31/03/2025"));

		// The project runs from 2024 to 2026, so the company is valid in 2025 and not in 2027.
		esegui("INSERT INTO REL_AZIENDE_PROGETTI VALUES (" + id + ", 14, 1, TO_DATE('01/01/2024','DD/MM/YYYY'), TO_DATE('31/12/2026','DD/MM/YYYY'))");
		assertTrue(a.ifAziendaValida("15/02/2025"));
		assertFalse(a.ifAziendaValida("15/02/2027"));
	}

	@Test
	public void indicatoriEContatti() {
		Azienda_cong a = nuovaAzienda("Mobilificio Rimini");
		long id = a.getIdentifier().longValue();
		// The company id is reused as the topic key, which the indicator then points to.
		esegui("INSERT INTO CONGIUNTURA.ARGOMENTI (ID_ARGOMENTO, DESCRIZIONE) VALUES (" + id + ", 'Produzione industriale')");
		Indicatore_ins i = new Indicatore_ins();
		i.initialize(pool);
		i.setNome("Ordini");
		i.setId_argomento(new Long(id));
		assertTrue(i.Insert());
		esegui("INSERT INTO CONGIUNTURA.RISPOSTE VALUES (" + id + ", " + i.getIdentifier() + ", TO_DATE('31/03/2025','DD/MM/YYYY'), 7, 'mesi')");
		esegui("MERGE INTO CONGIUNTURA.G_LAVORATIVE KEY (DATA) VALUES (TO_DATE('31/03/2025','DD/MM/YYYY'), 62)");
		assertEquals(7f, i.getRisposta(a.getIdentifier(), "31/03/2025").floatValue(), 0);
		// For a date with no answer, the number is null and the unit is the empty string.
		assertNull(i.getRisposta(a.getIdentifier(), "30/06/2025"));
		// The number is formatted as "7", not "7.0".
		assertEquals("7", i.getRispostaString(a.getIdentifier(), "31/03/2025"));
		assertEquals("mesi", i.getMisuraRisposta(a.getIdentifier(), "31/03/2025"));
		assertEquals("", i.getMisuraRisposta(a.getIdentifier(), "30/06/2025"));
		assertEquals(62, i.getGiornate("31/03/2025"));
		// A date string carrying quoted SQL gives -1, not the 62 stored for 31/03/2025, so the
		// text is not run as part of the query.
		assertEquals(-1, i.getGiornate("30/06/2025','dd/mm/yyyy') or data=TO_DATE('31/03/2025"));
		assertEquals("Produzione industriale", i.getArgomentoPrev().getField("DESCRIZIONE"));

		Indicatore_ic ic = new Indicatore_ic();
		ic.initialize(pool);
		// setFieldValue returns true when it accepts the field; the text key "CLIMA" + id is then
		// used to load the record back.
		assertTrue(ic.setFieldValue("ind_composto", "CLIMA" + id));
		ic.setNome("Clima di fiducia");
		assertTrue(ic.Insert());
		Indicatore_ic letto = new Indicatore_ic();
		letto.initialize(pool);
		assertTrue(letto.Load(new String[] { "ind_composto" }, new String[] { "CLIMA" + id }));
		assertEquals("Clima di fiducia", letto.getNome());

		Utente u = new Utente();
		u.initialize(pool);
		u.setCognome("Verdi");
		assertTrue(u.Insert());
		Contatto_cong c = new Contatto_cong();
		c.initialize(pool);
		c.setFieldValue("id_utente", u.getIdentifier());
		c.setTitolo("Responsabile amministrativo");
		assertTrue(c.Insert());
		esegui("INSERT INTO CONGIUNTURA.REL_AZIENDE_CONTATTI VALUES (" + id + ", " + u.getIdentifier() + ", 'chiamare al mattino')");
		// getUtente exposes the surname as the cognome field, and the note is read per company id.
		assertEquals("Verdi", c.getUtente().cognome);
		assertEquals("chiamare al mattino", c.getNoteAzienda(id));
	}

	@Test
	public void rispostaDellAziendaPadre() {
		Azienda_cong padre = nuovaAzienda("Gruppo Ceramiche"), figlia = nuovaAzienda("Ceramiche Imola");
		// The parent link is saved only by the Update that follows.
		figlia.setId_padre(padre.getIdentifier());
		assertTrue(figlia.Update());
		Indicatore_ins i = new Indicatore_ins();
		i.initialize(pool);
		assertTrue(i.Load(indicatore("Ordinativi")));
		esegui("INSERT INTO CONGIUNTURA.RISPOSTE VALUES (" + padre.getIdentifier() + ", " + i.getIdentifier() + ", TO_DATE('31/03/2025','DD/MM/YYYY'), 8, '%')");
		// With true, the child's missing answer falls back to the parent's 8. Without it the
		// result is null, and the string form is null when the parent has no answer either.
		assertEquals(8f, i.getRisposta(figlia.getIdentifier(), "31/03/2025", true).floatValue(), 0);
		assertNull(i.getRisposta(figlia.getIdentifier(), "31/03/2025"));
		assertEquals("8", i.getRispostaString(figlia.getIdentifier(), "31/03/2025", true));
		assertNull(i.getRispostaString(figlia.getIdentifier(), "30/06/2025", true));
	}

	@Test
	public void settoriDiAnalisiTraDueAnni() {
		Azienda_cong a = nuovaAzienda("Calzaturificio San Mauro");
		long id = a.getIdentifier().longValue();
		esegui("MERGE INTO ATECO02 KEY (CODICE_ESTESO, LANG) VALUES ('15.20', 'Fabbricazione di calzature', 'ITA')");
		esegui("MERGE INTO ATECO02 KEY (CODICE_ESTESO, LANG) VALUES ('19.30', 'Lavorazione del cuoio', 'ITA')");
		// Code 15.20 covers 2020 to 2022 and 19.30 only 2020. So both rows match 2020, and only
		// 15.20 spans the range 2020 to 2021.
		esegui("INSERT INTO CONGIUNTURA.SETTORI_DI_ANALISI VALUES (" + id + ", '15.20', TO_DATE('01/01/2020','DD/MM/YYYY'), TO_DATE('31/12/2022','DD/MM/YYYY'))");
		esegui("INSERT INTO CONGIUNTURA.SETTORI_DI_ANALISI VALUES (" + id + ", '19.30', TO_DATE('01/01/2020','DD/MM/YYYY'), TO_DATE('31/12/2020','DD/MM/YYYY'))");
		assertEquals(2, a.getSettoriAnalisi().getNumberRecords());
		assertEquals(2, a.getSettoriAnalisi("2020").getNumberRecords());
		PreviewQuery tra = a.getSettoriAnalisi("2020", "2021");
		assertEquals(1, tra.getNumberRecords());
		assertEquals("Fabbricazione di calzature", tra.getField("DESCRIZIONE"));
	}

	@Test
	public void rispostePerAnno() {
		Azienda_cong a = nuovaAzienda("Tessile Lugo");
		long id = a.getIdentifier().longValue();
		long primo = indicatore("Fatturato estero"), secondo = indicatore("Occupazione");
		// The rows are inserted out of order and include one from 2024. The 2025 query drops that
		// row and lists primo's quarter 1 (value 4), then its quarter 2, then secondo.
		esegui("INSERT INTO CONGIUNTURA.RISPOSTE VALUES (" + id + ", " + secondo + ", TO_DATE('31/03/2025','DD/MM/YYYY'), 3, '%')");
		esegui("INSERT INTO CONGIUNTURA.RISPOSTE VALUES (" + id + ", " + primo + ", TO_DATE('30/06/2025','DD/MM/YYYY'), 5, '%')");
		esegui("INSERT INTO CONGIUNTURA.RISPOSTE VALUES (" + id + ", " + primo + ", TO_DATE('31/03/2025','DD/MM/YYYY'), 4, '%')");
		esegui("INSERT INTO CONGIUNTURA.RISPOSTE VALUES (" + id + ", " + primo + ", TO_DATE('31/03/2024','DD/MM/YYYY'), 9, '%')");
		PreviewQuery anno = a.getRispostePerAnno("2025");
		assertEquals(3, anno.getNumberRecords());
		assertEquals(String.valueOf(primo), anno.getField("ID_INDICATORE"));
		assertEquals("1", anno.getField("TRIMESTRE"));
		assertEquals("4", anno.getField("VALORE"));
		anno.nextRecord();
		assertEquals("2", anno.getField("TRIMESTRE"));
		anno.nextRecord();
		assertEquals(String.valueOf(secondo), anno.getField("ID_INDICATORE"));
	}
}
