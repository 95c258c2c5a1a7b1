/*
 * Tests the Esperto bean and its Valutatore subtype against rows written with SQL. One test runs
 * Esperto.main and checks its printed output; the others build a monitor with companies, social
 * parties and promoters, and an evaluator with events, cards and scores. The checks move the data
 * over time: monitor roles after the FAD date is pushed back more than 60 months, and evaluation
 * state as scores and cards are added. Each change made through SQL is followed by a reload or a
 * new query before the next check.
 */
package cise.portale.etica;

import static cise.portale.etica.EticaDati.*;
import static org.junit.Assert.*;

import cise.db.utils.PreviewQuery;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;

public class EspertoTest {

	@Test
	public void mainCaricaERegistraLEsperto4217() {
		// Makes sure expert 4217 has a professional row with a known website for main to load and
		// print.
		sql("merge into etica.v_professionisti (id_esperto, sitoweb) key (id_esperto) values (4217, 'www.esperto4217.it')");
		// System.out is swapped for a buffer so the output can be checked; finally puts the real
		// stream back even if main throws.
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setOut(new PrintStream(log, true));
		try {
			Esperto.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String s = log.toString();
		// The output itself is the failure message, so a failed run shows what main printed.
		assertTrue(s, s.contains(" x x true") && s.contains("sitoweb='www.esperto4217.it'"));
	}

	@Test
	public void monitoreConPartiSocialiAziendeEPromotori() {
		long e = esperto("Carla", "Neri"), p = parte("Consumatori"), ente = id("PORTALOWNER.ID_ENTE");
		// Makes e a current monitor for party p (see EticaDati.monitore).
		monitore(e, p);
		Azienda a = bean(new Azienda());
		a.setRag_sociale("Calzature Giuste");
		assertTrue(a.Insert());
		long p2 = parte("Lavoratori"), p3 = parte("Ambiente");
		String rel = "etica.rel_monitoreper (id_esperto, id_azienda, id_partesociale, data_inizio, data_fine, acc_monitore, acc_azienda)";
		long id = a.getIdentifier();
		// Three relations with one company: p active and accepted by both, p2 in negotiation with
		// nothing set, p3 past and refused by the monitor.
		sql(ins(rel, e, id, p, "sysdate-30", "sysdate+300", 1, 1), ins(rel, e, id, p2, null, null, null, null), ins(rel, e, id, p3, "sysdate-300", "sysdate-30", 0, 1),
			ins("enti (id_ente, nome)", ente, "'Promotore'"),
			ins("etica.rel_monitori_validati", e, ente, p, e, "sysdate-5", null),
			ins("etica.v_corsi_certificati", e, 2, "TO_DATE('15/06/2019','DD/MM/YYYY')"));

		Esperto m = bean(new Esperto());
		assertTrue(m.Load(e));
		assertTrue(m.isMonitore());
		assertTrue(m.hasBeenMonitore());
		assertTrue(m.isValutatore());
		assertTrue(m.isArtEConsulente());
		assertEquals("Consumatori (en)", col(m.getPartisociali("ENG"), "NOME"));
		// startsWith lets a time part follow the 15/06/2019 course date.
		assertTrue(m.getCa_data(), m.getCa_data().startsWith("2019-06-15"));
		assertEquals("Calzature Giuste", col(m.getPrevAziendeAttuali("ITA"), "RAG_SOCIALE"));
		assertEquals("" + p2, col(m.getPrevAziendeInTrattativa("ITA"), "ID_PARTESOCIALE"));
		assertEquals("" + p3, col(m.getPrevAziendePassate("ITA"), "ID_PARTESOCIALE"));
		assertEquals("Carla Neri", col(m.getPromotori("ITA"), "NOME_MASTER"));
		assertEquals(1, m.getPromotori("ITA", ente).getNumberRecords());

		// the bean writes to its table
		m.setSitoweb("www.neri.it");
		assertTrue(m.Update());
		Esperto r = bean(new Esperto());
		assertTrue(r.Load(e));
		assertEquals("www.neri.it", r.getSitoweb());

		// once the FAD is older than 60 months the expert is no longer a monitor, but has been one
		sql("update etica.v_professionisti set m_data_aggfad=ADD_MONTHS(sysdate,-61) where id_esperto=" + e);
		// The FAD date was changed through SQL, so r is loaded again to see it.
		assertTrue(r.Load(e));
		assertFalse(r.isMonitore());
		assertFalse(r.isArtEConsulente());
		// A non-monitor gets null here rather than an empty list.
		assertNull(r.getPrevAziendeAttuali("ITA"));
		assertTrue(r.hasBeenMonitore());
	}

	@Test
	public void valutatoreEventiSchedeEValutazioni() {
		long v = esperto("Ugo", "Gialli"), tipo = nuovo(), tipoVal = nuovo(), cliente = nuovo(), caratt = nuovo();
		long ev = nuovo(), senzaCliente = nuovo(), vecchio = nuovo(), figlio = nuovo();
		DateTimeFormatter f = DateTimeFormatter.ofPattern("dd/MM/yyyy");
		// Dates 20 and 10 days back in dd/MM/yyyy, the format the event names are expected to
		// carry.
		String d1 = LocalDate.now().minusDays(20).format(f), d2 = LocalDate.now().minusDays(10).format(f);
		monitore(v, parte("Sindacati"));
		// The characteristic has weight 2.5. Events: ev with a client and evaluation type,
		// senzaCliente, vecchio from 24 months back, and figlio whose parent is ev. The first
		// three get evaluation cards.
		sql(ins("etica.val_tipi_evento", tipo, "'Audit'", 0), ins("etica.val_tipi_val", tipoVal, "'in campo'"), ins("coge.t_clienti", cliente, "'Maglificio Sole'"),
			ins("etica.val_caratt", caratt, "'Puntualita'", 2.5, "'red'", "'5'", "'0'", 1),
			ins("etica.val_eventi", ev, tipo, "TO_DATE('" + d1 + "','DD/MM/YYYY')", cliente, tipoVal, null),
			ins("etica.val_eventi", senzaCliente, tipo, "TO_DATE('" + d2 + "','DD/MM/YYYY')", null, null, null),
			ins("etica.val_eventi", vecchio, tipo, "ADD_MONTHS(sysdate,-24)", null, null, null),
			ins("etica.val_eventi", figlio, tipo, "sysdate", null, null, ev),
			ins("etica.val_schede", ev, v, "sysdate-3"), ins("etica.val_schede", senzaCliente, v, "sysdate-2"),
			ins("etica.val_schede", vecchio, v, "sysdate-1"));
		Valutatore val = bean(new Valutatore());
		assertTrue(val.Load(v));

		// Name format is "[date] - client - type"; with no client the middle part is left out.
		assertEquals("[" + d1 + "] - Maglificio Sole - Audit", val.getNomeEvento(ev));
		assertEquals("[" + d2 + "] - Audit", val.getNomeEvento(senzaCliente));
		assertEquals(ev, val.getEventoPadre(figlio));
		// An event with no parent gives -1.
		assertEquals(-1, val.getEventoPadre(ev));
		PreviewQuery rel = val.relEventoValutatore(ev);
		// ev has a card but no scores yet, hence "1,0".
		assertEquals("1,0", rel.getField("SCHEDA") + "," + rel.getField("VALUTAZIONE"));
		assertEquals("0", val.relEventoValutatore(figlio).getField("SCHEDA"));
		assertEquals(ev + "," + senzaCliente + "," + vecchio, col(val.getEventiSenzaPunteggio(), "ID_EVENTO"));
		// With a 12-month window, vecchio, from 24 months back, drops out.
		assertEquals(ev + "," + senzaCliente, col(val.getEventiSenzaPunteggio(12), "ID_EVENTO"));

		// ins keeps "%d" as literal text, so this is a template that String.format fills with
		// event and score.
		String punteggio = ins("etica.val_valutazioni", "%d", v, caratt, "%d");
		sql(String.format(punteggio, ev, 4), String.format(punteggio, vecchio, 2));
		assertEquals("1", val.relEventoValutatore(ev).getField("VALUTAZIONE"));
		assertEquals("" + senzaCliente, col(val.getEventiSenzaPunteggio(), "ID_EVENTO"));
		// scores 4 and 2, weight 2.5: mean 3 times 2.5
		assertEquals(Float.valueOf(7.5f), val.getValutazione());

		// the initial evaluations (events 1 and 2), and the curriculum card updated after the curriculum's date
		assertFalse(val.valInitInserted());
		// A score on event 1 satisfies the curriculum check, but the general initial check needs
		// events 1 and 2 both scored.
		sql(String.format(punteggio, 1, 3));
		assertTrue(val.valInitInserted(Valutatore.ID_TIPO_EVENTO_V_INIT_CURRICULUM));
		assertFalse(val.valInitInserted());
		sql(String.format(punteggio, 2, 3));
		assertTrue(val.valInitInserted());
		// the undated initial events sort first, as in Oracle, and the evaluation stays that of the dated ones
		assertEquals(Float.valueOf(7.5f), val.getValutazione());
		assertFalse(val.valInitUpdated());
		sql(ins("etica.val_schede", 1, v, "sysdate"));
		// The card dated today is later than the 01/01/2020 data_curriculum written by
		// EticaDati.monitore.
		assertTrue(val.valInitUpdated());
	}
}
