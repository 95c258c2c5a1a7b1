/*
 * Builds events in the calendar and reads them back the way a page does, through the getters that
 * follow each link. A full event gets a type, owner, place, minutes document, topic, two
 * organisers and a promoted ethical event. An event with no links gives null from each getter.
 * Topics are read back sorted by position.
 */
package cise.portale.caleventi;

import static org.junit.Assert.*;

import cise.PortaleDB;
import cise.db.jdbc.DBConnectPool;
import cise.db.jdbc.SQLTransactionManager;
import cise.portale.auth.Utente;
import cise.portale.generali.Ente;
import cise.portale.generali.Luogo;
import org.junit.Test;

/** The event calendar, as a page reads it. */
public class EventoTest {

	/**
	 * One pool for the whole test class, taken from the shared test setup.
	 */
	private final DBConnectPool pool = PortaleDB.pool();

	private Evento nuovoEvento(String titolo) {
		Evento e = new Evento();
		e.initialize(pool);
		e.setTitolo_ev(titolo);
		e.setEsterno(Long.valueOf(0));
		// Dates are passed and read back as dd/MM/yyyy strings.
		e.setData_pubblicazione("01/03/2025");
		assertTrue(e.Insert());
		return e;
	}

	private Argomento nuovoArgomento(Evento e, long posizione, String titolo) {
		Argomento a = new Argomento();
		a.initialize(pool);
		a.setId_evento(e.getIdentifier());
		a.setPosizione(Long.valueOf(posizione));
		a.setTitolo(titolo);
		a.setData("02/03/2025");
		a.setOra_inizio("09:30");
		assertTrue(a.Insert());
		return a;
	}

	@Test
	public void eventoConTipoProprietarioLuogoArgomentiOrganizzatoriEPromosso() {
		Tipo_evento tipo = new Tipo_evento();
		tipo.initialize(pool);
		tipo.setTipo("Convegno");
		assertTrue(tipo.Insert());
		Utente u = new Utente();
		u.initialize(pool);
		u.setCognome("Rossi");
		assertTrue(u.Insert());
		Luogo l = new Luogo();
		l.initialize(pool);
		l.setNome("Sala Borsa");
		assertTrue(l.Insert());
		Ente[] enti = new Ente[2];
		for (int i = 0; i < 2; i++) {
			enti[i] = new Ente();
			enti[i].initialize(pool);
			enti[i].setNome("Organizzatore " + i);
			assertTrue(enti[i].Insert());
		}
		Documento_evento doc = new Documento_evento();
		doc.initialize(pool);
		doc.setNome_link("Programma");
		assertTrue(doc.Insert());

		Evento e = nuovoEvento("Giornata dell'economia");
		e.setId_tipo_evento(tipo.getIdentifier());
		e.setId_proprietario(u.getIdentifier());
		e.setId_luogo(l.getIdentifier());
		// id_doc_atti is set by field name and read directly from the field further down.
		e.setFieldValue("id_doc_atti", doc.getIdentifier());
		assertTrue(e.Update());
		nuovoArgomento(e, 1, "Apertura");
		SQLTransactionManager sql = new SQLTransactionManager(this, pool);
		// Positions are inserted as 2 for organiser 0 and 1 for organiser 1, so getOrganizzatori,
		// ordered by position, returns organiser 1 first.
		assertTrue(sql.executeCommandQuery("insert into portalowner.rel_eventi_enti (id_evento, id_ente, posizione) values ("
				+ e.getIdentifier() + "," + enti[0].getIdentifier() + ",2)"));
		assertTrue(sql.executeCommandQuery("insert into portalowner.rel_eventi_enti (id_evento, id_ente, posizione) values ("
				+ e.getIdentifier() + "," + enti[1].getIdentifier() + ",1)"));
		cise.portale.etica.caleventi.Evento etico = new cise.portale.etica.caleventi.Evento();
		etico.initialize(pool);
		etico.setTitolo_ev("Giornata SA8000");
		// The ethical event points back to e, and this is how getEventoPromosso finds it.
		etico.setEsterno_promosso_da(e.getIdentifier());
		assertTrue(etico.Insert());

		Evento letto = new Evento();
		letto.initialize(pool);
		assertTrue(letto.Load(e.getIdentifier().longValue()));
		assertEquals("01/03/2025", letto.getData_pubblicazione());
		assertEquals("Convegno", letto.getTipo_evento().getTipo());
		assertEquals("Rossi", letto.getProprietario().getCognome());
		assertEquals("Sala Borsa", letto.getLuogo().getNome());
		assertEquals(1, letto.getArgomenti().length);
		assertEquals("02/03/2025", letto.getArgomenti()[0].getData());
		Ente[] org = letto.getOrganizzatori();
		assertEquals(2, org.length);
		assertEquals("Organizzatore 1", org[0].getNome());
		assertEquals("Organizzatore 0", org[1].getNome());
		assertEquals("Giornata SA8000", letto.getEventoPromosso().getTitolo_ev());
		Documento_evento atti = new Documento_evento();
		atti.initialize(pool);
		assertTrue(atti.Load(letto.id_doc_atti.longValue()));
		assertEquals("Programma", atti.getNome_link());

		Evento senza = nuovoEvento("Evento senza legami");
		// With nothing linked, the getters return null, not an empty array.
		assertNull(senza.getArgomenti());
		assertNull(senza.getOrganizzatori());
		assertNull(senza.getEventoPromosso());
		assertNull(senza.getLuogo());
	}

	@Test
	public void argomentiInOrdineDiPosizione() {
		Evento e = nuovoEvento("Seminario in tre parti");
		// Inserting positions 3, 1, 2 out of order shows that getArgomenti sorts by position, not
		// by insertion.
		nuovoArgomento(e, 3, "Chiusura");
		nuovoArgomento(e, 1, "Apertura");
		nuovoArgomento(e, 2, "Relazione");
		Argomento[] args = e.getArgomenti();
		assertEquals(3, args.length);
		assertEquals("Apertura", args[0].getTitolo());
		assertEquals("Relazione", args[1].getTitolo());
		assertEquals("Chiusura", args[2].getTitolo());
		assertEquals("09:30", args[2].getOra_inizio());
	}
}
