/*
 * Tests content templates, links and downloads on the default pool. Small helpers insert a user, a
 * document type, a download owned by a new user, a service area, an interest area and an
 * authorization, and return the object or its generated id. One test round-trips two template
 * kinds and deletes a link. The others go through a download's extended view, attaching interest
 * areas, service areas and authorizations by id, and check that links add up, that passing true
 * replaces the existing ones, and that a quoted id links nothing.
 */
package cise.portale.template;

import static org.junit.Assert.*;

import cise.PortaleDB;
import cise.db.jdbc.DBConnectPool;
import cise.db.utils.PreviewQuery;
import cise.portale.auth.Autorizzazione;
import cise.portale.auth.Utente;
import cise.portale.generali.AInteresse;
import cise.portale.generali.Area_servizio;
import org.junit.Test;

/** Content templates, links, document types and downloads with their links. */
public class TemplateTest {

	private final DBConnectPool pool = PortaleDB.pool();

	private Utente utente(String cognome) {
		Utente u = new Utente();
		u.initialize(pool);
		u.setCognome(cognome);
		assertTrue(u.Insert());
		return u;
	}

	private Tipo_documento tipo(String nome) {
		Tipo_documento t = new Tipo_documento();
		t.initialize(pool);
		t.setTipo(nome);
		assertTrue(t.Insert());
		return t;
	}

	/**
	 * Each call creates its own owner named Bianchi and publishes on 15/04/2025.
	 */
	private Download download(String nomefile) {
		Download d = new Download();
		d.initialize(pool);
		d.setNomefile(nomefile);
		d.setId_proprietario(utente("Bianchi").getIdentifier());
		d.setData_pubblicazione("15/04/2025");
		assertTrue(d.Insert());
		return d;
	}

	private long area(String nome) {
		Area_servizio a = new Area_servizio();
		a.initialize(pool);
		a.setNome(nome);
		assertTrue(a.Insert());
		return a.getIdentifier().longValue();
	}

	private long ainteresse(String nome) {
		AInteresse a = new AInteresse();
		a.initialize(pool);
		a.setNome(nome);
		assertTrue(a.Insert());
		return a.getIdentifier().longValue();
	}

	private long autorizzazione(String nome) {
		Autorizzazione a = new Autorizzazione();
		a.initialize(pool);
		a.setNome_autorizzazione(nome);
		assertTrue(a.Insert());
		return a.getIdentifier().longValue();
	}

	@Test
	public void templateLinksETipiDocumento() {
		Templ001 t1 = new Templ001();
		t1.initialize(pool);
		t1.setTitolo("Bando contributi");
		t1.setId_tipo_documento(tipo("Bando").getIdentifier());
		t1.setId_proprietario(utente("Verdi").getIdentifier());
		// Dates are set and read back as dd/MM/yyyy strings.
		t1.setData_scadenza("30/06/2025");
		assertTrue(t1.Insert());
		Templ001 l1 = new Templ001();
		l1.initialize(pool);
		assertTrue(l1.Load(t1.getIdentifier().longValue()));
		assertEquals("30/06/2025", l1.getData_scadenza());
		assertEquals("Bando", l1.getTipo_documento().getTipo());
		assertEquals("Verdi", l1.getProprietario().getCognome());

		Templ002 t2 = new Templ002();
		t2.initialize(pool);
		t2.setH1("Titolo");
		t2.setBody("Testo");
		assertTrue(t2.Insert());
		// The position is set after the insert, so the loaded value 4 shows that Update stored it.
		t2.setPosizione(Long.valueOf(4));
		assertTrue(t2.Update());
		Templ002 l2 = new Templ002();
		l2.initialize(pool);
		assertTrue(l2.Load(t2.getIdentifier().longValue()));
		assertEquals("Testo", l2.getBody());
		assertEquals(Long.valueOf(4), l2.getPosizione());

		Links k = new Links();
		k.initialize(pool);
		k.setNomelink("Camera di commercio");
		k.setUrl_link("http://www.example.it");
		assertTrue(k.Insert());
		long id = k.getIdentifier().longValue();
		// Once deleted, loading by the old id returns false.
		assertTrue(k.Delete());
		Links kl = new Links();
		kl.initialize(pool);
		assertFalse(kl.Load(id));
	}

	@Test
	public void downloadConProprietarioELegamiEstesi() {
		Download d = download("modulo.pdf");
		Download letto = new Download();
		letto.initialize(pool);
		assertTrue(letto.Load(d.getIdentifier().longValue()));
		assertEquals("15/04/2025", letto.getData_pubblicazione());
		assertEquals("Bianchi", letto.getProprietario().getCognome());

		// The extended view shares the download's id and file name, and it is already inserted
		// without a separate insert.
		ExtendedDownload ed = letto.getExtendedDownload();
		assertTrue(ed.isInserted());
		assertEquals(d.getIdentifier(), ed.getIdentifier());
		assertEquals("modulo.pdf", ed.getNomefile());
		// The setters take the linked id as a String.
		ed.setAinteressi(String.valueOf(ainteresse("Export")));
		ed.setAree_servizio(String.valueOf(area("Registro imprese")));
		ed.setAutorizzazioni(String.valueOf(autorizzazione("Scarica moduli")));

		// A second view, taken from the original download, sees links made through the first, so
		// the links are read from the database.
		ExtendedDownload ed2 = d.getExtendedDownload();
		PreviewQuery p = ed2.getAinteressi();
		assertEquals(1, p.getNumberRecords());
		assertEquals("Export", p.getField("NOME"));
		p = ed2.getAree_servizio();
		assertEquals(1, p.getNumberRecords());
		assertEquals("Registro imprese", p.getField("NOME"));
		p = ed2.getAutorizzazioni();
		assertEquals(1, p.getNumberRecords());
		assertEquals("Scarica moduli", p.getField("NOME_AUTORIZZAZIONE"));
	}

	@Test
	public void legamiSostituitiSeSiCancellaPrima() {
		ExtendedDownload ed = download("bando.pdf").getExtendedDownload();
		ed.setAinteressi(String.valueOf(ainteresse("A")));
		ed.setAinteressi(String.valueOf(ainteresse("B")));
		ed.setAree_servizio(String.valueOf(area("A")));
		// An explicit false behaves like the one-argument form, adding a link and giving two.
		ed.setAree_servizio(String.valueOf(area("B")), false);
		ed.setAutorizzazioni(String.valueOf(autorizzazione("A")));
		ed.setAutorizzazioni(String.valueOf(autorizzazione("B")));
		assertEquals(2, ed.getAinteressi().getNumberRecords());
		assertEquals(2, ed.getAree_servizio().getNumberRecords());
		assertEquals(2, ed.getAutorizzazioni().getNumberRecords());

		// true removes the existing links first, so only C remains in each list.
		ed.setAinteressi(String.valueOf(ainteresse("C")), true);
		ed.setAree_servizio(String.valueOf(area("C")), true);
		ed.setAutorizzazioni(String.valueOf(autorizzazione("C")), true);
		PreviewQuery p = ed.getAinteressi();
		assertEquals(1, p.getNumberRecords());
		assertEquals("C", p.getField("NOME"));
		p = ed.getAree_servizio();
		assertEquals(1, p.getNumberRecords());
		assertEquals("C", p.getField("NOME"));
		p = ed.getAutorizzazioni();
		assertEquals(1, p.getNumberRecords());
		assertEquals("C", p.getField("NOME_AUTORIZZAZIONE"));
	}

	@Test
	public void idDeiLegamiPresiComeValori() {
		// "'id'" is not a number: it links nothing, it is not read as SQL
		ExtendedDownload ed = download("avviso.pdf").getExtendedDownload();
		ed.setAinteressi("'" + ainteresse("A") + "'");
		ed.setAree_servizio("'" + area("A") + "'");
		ed.setAutorizzazioni("'" + autorizzazione("A") + "'");
		assertEquals(0, ed.getAinteressi().getNumberRecords());
		assertEquals(0, ed.getAree_servizio().getNumberRecords());
		assertEquals(0, ed.getAutorizzazioni().getNumberRecords());
	}
}
