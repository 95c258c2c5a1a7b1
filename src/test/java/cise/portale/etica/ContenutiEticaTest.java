/*
 * Covers the ethics portal's content beans: the breadcrumb built by Navigation from area, interest
 * and document-type rows; events with their type, place, owner, sessions and organisers;
 * references, static sections, downloads, links and page templates. Rows the beans only read are
 * written with plain SQL; the beans under test are inserted, then loaded back or followed through
 * their lookup getters. Several beans are initialised for "ENG" to show that language decides
 * which row is read or written.
 */
package cise.portale.etica;

import static cise.portale.etica.EticaDati.*;
import static org.junit.Assert.*;

import cise.portale.etica.caleventi.*;
import cise.portale.etica.generali.*;
import cise.portale.etica.template.*;
import cise.portale.generali.FileDownload;
import cise.portale.generali.Luogo;

import org.junit.Test;

public class ContenutiEticaTest {

	/** A document type in Italian and English under one id. */
	private static long tipoDocumento() {
		// t takes the default language through bean(); en is initialised for ENG and given t's id,
		// so the Italian and English rows share one key.
		Tipo_documento t = bean(new Tipo_documento()), en = new Tipo_documento();
		t.setTipo("Modulo");
		assertTrue(t.Insert());
		en.initialize("ENG", pool());
		en.setFieldValue("id_tipo_documento", t.getIdentifier());
		en.setTipo("Form");
		assertTrue(en.Insert());
		return t.getIdentifier();
	}

	@Test
	public void navigazioneDelPortaleEtico() {
		long a1 = id("ETICA.ID_AREA_SERVIZIO"), a2 = id("ETICA.ID_AREA_SERVIZIO"), ai = id("ETICA.ID_AINTERESSE");
		// Both strings are SQL prefixes; each row below completes one with an id, names and
		// language.
		String area = "insert into etica.aree_servizio (id_area_servizio, nome, home_page, lang) values (", ain = "insert into etica.ainteressi (id_ainteresse, nome, lang) values (" + ai;
		sql(area + a1 + ", 'Etica', '/etica/', 'ITA')", area + a1 + ", 'Ethics', '/ethics/', 'ENG')", area + a2 + ", 'Monitori', null, 'ITA')",
			area + a2 + ", 'Monitors', null, 'ENG')", ain + ", 'Segnalazioni', 'ITA')", ain + ", 'Reports', 'ENG')");
		Navigation n = new Navigation();
		n.initialize(pool());
		n.setArea1Liv("" + a1);
		n.setArea2Liv("" + a2);
		n.setAreaInteresse("" + ai);
		n.setTipoDocumento("Modulo");
		// Breadcrumb order: level-1 area, level-2 area, interest area, then the document type
		// exactly as set.
		assertEquals("Etica > Monitori > Segnalazioni > Modulo", n.getNavigationPosition());
		// With links on, only an area with a home_page becomes an anchor; a2's home page is null,
		// so it stays plain text. The second argument is the anchor's class.
		assertEquals("<a href=\"/etica/\" class=\"nav\">Etica</a> > Monitori > Segnalazioni > Modulo", n.getNavigationPosition(true, "nav"));
		n.setLang("ENG");
		assertEquals("ENG", n.getLang());
		// After setLang("ENG") the names come from the English rows; "Modulo" is unchanged because
		// it was set as text, not as an id.
		assertEquals("Ethics > Monitors > Reports > Modulo", n.getNavigationPosition());
		n.setArea2Liv("");
		// An empty level-2 area drops its step, and a null class gives an anchor with no class
		// attribute.
		assertEquals("<a href=\"/ethics/\">Ethics</a> > Reports > Modulo", n.getNavigationPosition(true, null));
	}

	@Test
	public void calendarioEventiConLeSueParti() {
		Tipo_evento t = bean(new Tipo_evento());
		t.setTipo("Convegno");
		assertTrue(t.Insert());
		Luogo l = bean(new Luogo());
		l.setNome("Rocca Malatestiana");
		assertTrue(l.Insert());
		Evento e = bean(new Evento());
		e.setTitolo_ev("Giornata SA8000");
		e.setId_tipo_evento(t.getIdentifier());
		e.setId_luogo(l.getIdentifier());
		e.setId_proprietario(esperto("Elena", "Grigi"));
		e.setEsterno(0L);
		e.setData_pubblicazione("01/02/2024");
		assertTrue(e.Insert());
		long id = e.getIdentifier(), ente = id("PORTALOWNER.ID_ENTE");
		// Sessions are inserted with positions 2 then 1, so the order checked at 278 comes from
		// posizione, not from insert order.
		for (long pos = 2; pos > 0; pos--) {
			Argomento a = bean(new Argomento());
			a.setId_evento(id);
			a.setTitolo("Sessione " + pos);
			a.setPosizione(pos);
			assertTrue(a.Insert());
		}
		// The organiser is linked through rel_eventi_enti. A second event names this one in
		// esterno_promosso_da, which getEventoPromosso follows.
		sql("insert into enti (id_ente, nome) values (" + ente + ", 'Camera di Commercio')", ins("etica.rel_eventi_enti", id, ente, 1),
			"insert into eventi (id_evento, titolo_ev, esterno_promosso_da) values (" + id("PORTALOWNER.ID_EVENTO") + ", 'Promosso', " + id + ")");

		Evento r = bean(new Evento());
		assertTrue(r.Load(id));
		assertEquals("01/02/2024", r.getData_pubblicazione());
		assertEquals("Convegno", r.getTipo_evento().getTipo());
		assertEquals("Rocca Malatestiana", r.getLuogo().getNome());
		assertEquals("Grigi", r.getProprietario().getCognome());
		assertEquals("Sessione 1", r.getArgomenti()[0].getTitolo());
		assertEquals("Sessione 2", r.getArgomenti()[1].getTitolo());
		assertEquals("Camera di Commercio", r.getOrganizzatori()[0].getNome());
		assertEquals("Promosso", r.getEventoPromosso().getTitolo_ev());
	}

	@Test
	public void referenzeESezioniStatiche() {
		long tipo = tipoDocumento(), autore = esperto("Paolo", "Azzurri");
		Referenza ref = bean(new Referenza());
		ref.setLang("ENG");
		ref.setId_tipo_documento(tipo);
		ref.setId_proprietario(autore);
		assertTrue(ref.Insert());
		// The reference is in ENG, so the shared document-type id resolves to the English "Form".
		assertEquals("Form", ref.getTipo_documento().getTipo());
		assertEquals("Azzurri", ref.getProprietario().getCognome());
		// each contact setter marks the bean modified, so Update saves it
		for (Runnable set : new Runnable[] { () -> ref.setRef_nome("Ufficio etica"), () -> ref.setRef_email("etica@cciaa.it"),
				() -> ref.setRef_tel("0543 713111"), () -> ref.setRef_fax("0543 713112") }) {
			set.run();
			assertTrue(ref.Update());
		}
		// A reader initialised for ENG loads the English row written above.
		Referenza letta = new Referenza();
		letta.initialize("ENG", pool());
		assertTrue(letta.Load(ref.getIdentifier()));
		assertEquals("Ufficio etica", letta.getRef_nome());
		assertEquals("0543 713112", letta.getRef_fax());

		// Writer and reader are both initialised for ENG, so the reader finds the English row.
		Sezstatica s = new Sezstatica(), r = new Sezstatica();
		s.initialize("ENG", pool());
		s.setTitolo("About us");
		assertTrue(s.Insert());
		r.initialize("ENG", pool());
		assertTrue(r.Load(s.getIdentifier()));
		assertEquals("About us", r.getTitolo());
	}

	@Test
	public void modelliDiPagina() {
		long tipo = tipoDocumento(), autore = esperto("Sara", "Marrone");
		Download d = bean(new Download());
		d.setUrl_file("/etica/doc/codice.pdf");
		d.setId_tipo_documento(tipo);
		d.setLang("ENG");
		assertTrue(d.Insert());
		// The same value is read through the FileDownload type, which Download can be cast to.
		assertEquals("/etica/doc/codice.pdf", ((FileDownload) d).getUrl_file());
		assertEquals("Form", d.getTipo_documento().getTipo());

		Templ001 t1 = bean(new Templ001());
		t1.setLang("ITA");
		t1.setId_tipo_documento(tipo);
		t1.setId_proprietario(autore);
		assertTrue(t1.Insert());
		// An ITA template resolves the same document type to the Italian "Modulo".
		assertEquals("Modulo", t1.getTipo_documento().getTipo());
		assertEquals("Marrone", t1.getProprietario().getCognome());

		Links k = bean(new Links());
		k.setUrl_link("http://www.sa-intl.org");
		// With && the Load runs only if Insert succeeded.
		assertTrue(k.Insert() && k.Load(k.getIdentifier()));
		assertEquals("http://www.sa-intl.org", k.getUrl_link());
		Templ002 t2 = bean(new Templ002());
		t2.setBody("Testo");
		assertTrue(t2.Insert() && t2.Load(t2.getIdentifier()));
		assertEquals("Testo", t2.getBody());
		t2.setPosizione(4L);
		assertTrue(t2.Update());
	}
}
