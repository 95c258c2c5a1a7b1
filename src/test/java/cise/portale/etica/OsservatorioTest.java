/*
 * Checks reports (Segnalazione) and their dispatches to recipients, plus the SA8000 interest
 * survey bean. A report is inserted with sender, company, monitor and message, and the spedisci
 * helper then records one dispatch per recipient. A fresh bean loads the report and resolves each
 * dispatch from the company's owning user, the monitor or the admin constant, and each dispatch
 * can lead back to its report. The survey test inserts, updates and reloads one questionnaire.
 */
package cise.portale.etica;

import static cise.portale.etica.EticaDati.*;
import static org.junit.Assert.*;

import cise.portale.etica.osservatorio.SAWConstants;
import cise.portale.etica.osservatorio.Segnalazione;
import cise.portale.etica.osservatorio.Sped_segnalazione;

import org.junit.Test;

public class OsservatorioTest {

	/**
	 * The report and recipient ids are set by column name; the comment is the only other field
	 * filled.
	 */
	private static void spedisci(long segnalazione, long destinatario, String commento) {
		Sped_segnalazione s = bean(new Sped_segnalazione());
		s.setFieldValue("id_segnalazione", segnalazione);
		s.setFieldValue("destinatario", destinatario);
		s.setCommento(commento);
		assertTrue(s.Insert());
	}

	@Test
	public void segnalazioneESueSpedizioni() {
		// dim is an interest-area id used as the report's sub-dimension; it gets names in both
		// languages.
		long mittente = esperto("Rita", "Blu"), monitore = esperto("Ivo", "Rosa"), titolare = esperto("Ada", "Viola"), dim = id("ETICA.ID_AINTERESSE");
		String ai = "etica.ainteressi (id_ainteresse, nome, lang)";
		sql(ins(ai, dim, "'Orario di lavoro'", "'ITA'"), ins(ai, dim, "'Working hours'", "'ENG'"));
		Azienda a = bean(new Azienda());
		a.setRag_sociale("Conceria Onesta");
		a.setId_utente(titolare);
		assertTrue(a.Insert());
		Segnalazione s = bean(new Segnalazione());
		s.setMittente(mittente);
		s.setSottodim(dim);
		s.setDest_azienda(a.getIdentifier());
		s.setDest_monitore(monitore);
		s.setData("01/03/2024");
		s.setMessaggio("straordinari non pagati");
		assertTrue(s.Insert());
		long id = s.getIdentifier();
		spedisci(id, titolare, "all'azienda");
		spedisci(id, monitore, "al monitore");
		// Three dispatches: the company's owning user, the monitor, then the administrator id from
		// SAWConstants.
		spedisci(id, SAWConstants.ID_ADMINSAW, "all'amministratore");

		Segnalazione l = bean(new Segnalazione());
		assertTrue(l.Load(id));
		assertEquals("01/03/2024", l.getData());
		assertEquals("Blu", l.getUserMittente().getCognome());
		assertEquals("Rosa", l.getUserDest_monitore().getCognome());
		assertEquals("Conceria Onesta", l.getAziendaDest_azienda().getRag_sociale());
		assertEquals("Orario di lavoro", l.getDimensione("ITA"));
		assertEquals("Working hours", l.getDimensione("ENG"));
		// Each getter picks the dispatch by recipient; the company's is found through titolare,
		// set as the company's id_utente.
		assertEquals("all'azienda", l.getSpedizioneAzienda().getCommento());
		assertEquals("al monitore", l.getSpedizioneMonitore().getCommento());
		assertEquals("all'amministratore", l.getSpedizioneAdministrator().getCommento());
		Sped_segnalazione[] tutte = l.getSpedizioni();
		assertEquals(3, tutte.length);
		// Every dispatch refers to the same report, so the third one leads back to its message.
		assertEquals("straordinari non pagati", tutte[2].getSegnalazione().getMessaggio());
	}

	@Test
	public void segnalazioneSoloAlMonitore() {
		long monitore = esperto("Eva", "Gialli");
		Segnalazione s = bean(new Segnalazione());
		s.setDest_monitore(monitore);
		s.setMessaggio("turni di notte");
		assertTrue(s.Insert());
		spedisci(s.getIdentifier(), monitore, "al monitore");
		// No company was set on this report, so there is no company dispatch and the getter gives
		// null.
		assertNull(s.getSpedizioneAzienda());
		assertEquals("al monitore", s.getSpedizioneMonitore().getCommento());
	}

	@Test
	public void indagineDiInteresseSA8000() {
		Indagine_intSA8000 q = bean(new Indagine_intSA8000());
		q.setComp_denom("Ceramiche Romagna");
		q.setComp_addetti("50");
		q.setDom01a("si");
		q.setData_inserimento("05/02/2024");
		assertTrue(q.Insert());
		q.setDom09c("interessati alla guida");
		q.setSpedita_guida(1L);
		// The second answer and spedita_guida are saved by Update on the already inserted row.
		assertTrue(q.Update());
		Indagine_intSA8000 r = bean(new Indagine_intSA8000());
		assertTrue(r.Load(q.getIdentifier()));
		assertEquals("Ceramiche Romagna", r.getComp_denom());
		assertEquals("si", r.getDom01a());
		assertEquals("interessati alla guida", r.getDom09c());
		assertEquals(Long.valueOf(1), r.getSpedita_guida());
		assertEquals("05/02/2024", r.getData_inserimento());
	}
}
