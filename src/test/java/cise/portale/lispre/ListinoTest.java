/*
 * Drives price lists end to end on the default pool. Helpers insert categories, products,
 * informants and lists for an interval type and day. Quotations are then added through the list,
 * which holds the current quotation, informant and product, so the order is creaQuotazione, then
 * the setters, then filling and inserting the quotation. The tests cover the default weekly list,
 * date snapping for fortnightly lists, importing the previous list's quotations, loading by query,
 * validation counts and the category hierarchy text.
 */
package cise.portale.lispre;

import static org.junit.Assert.*;

import cise.PortaleDB;
import cise.db.jdbc.DBConnectPool;

import org.junit.Test;

/** Listini prezzi, dal pool predefinito come li usa un chiamante. */
public class ListinoTest {

	private final DBConnectPool pool = PortaleDB.pool();

	/**
	 * A null padre makes a root category.
	 */
	private Categoria categoria(String nome, Long padre) {
		Categoria c = new Categoria();
		c.initialize(pool);
		c.setNome(nome);
		c.setId_cat_padre(padre);
		assertTrue(c.Insert());
		return c;
	}

	/**
	 * calcolaDa is used both as the parent product and as the product whose price this one is
	 * calculated from.
	 */
	private Prodotto prodotto(String nome, Long categoria, Long calcolaDa) {
		Prodotto p = new Prodotto();
		p.initialize(pool);
		p.setNome(nome);
		p.setId_categoria(categoria);
		p.setId_prod_padre(calcolaDa);
		p.setId_prod_calcprezzo(calcolaDa);
		assertTrue(p.Insert());
		return p;
	}

	private Long informatore(String cognome) {
		Informatore i = new Informatore();
		i.initialize(pool);
		i.setNome("Mario");
		i.setCognome(cognome);
		assertTrue(i.Insert());
		// Returns the generated id, not the object.
		return i.id_informatore;
	}

	/** Il listino del tipo e del giorno dati, inserito se ancora non c'è. */
	private Listino listino(long tipo, String giorno) {
		// setData can land on an existing list, and then isInserted is true and no second row is
		// made. For example, listino(1, "15/03/1990") returns the list of 12/03/1990, as the
		// import test asserts.
		Listino l = new Listino();
		l.init(pool);
		l.setId_intquotazione(new Long(tipo));
		l.setData(giorno);
		if (!l.isInserted())
			assertTrue(l.Insert());
		return l;
	}

	/**
	 * quot_max is always min + 1, so 20.5f gives 20.5 to 21.5, and validata 0 stores the quotation
	 * as not validated.
	 */
	private void quota(Listino l, Long inf, Long prod, float min) {
		// This must come first, because the setters and getQuotazione that follow act on the
		// quotation it creates.
		l.creaQuotazione();
		l.setId_informatore(inf);
		l.setId_prodotto(prod);
		l.getQuotazione().setQuot_min(new Float(min));
		l.getQuotazione().setQuot_max(new Float(min + 1));
		l.getQuotazione().setValidata(new Long(0));
		assertTrue(l.getQuotazione().Insert());
	}

	@Test
	public void listinoSettimanaleDiOggi() {
		// With no type or date set, init gives a weekly list dated on lunedi(), which may already
		// exist from an earlier run in the same week.
		Listino l = new Listino();
		l.init(pool);
		assertTrue(l.isInitialized());
		if (!l.isInserted())
			assertTrue(l.Insert());
		assertEquals("settimanale", l.getIntquotazione());
		assertEquals(l.lunedi(), l.getData());
		assertNotNull(l.numeroListino());
		assertNotNull(l.annoListino());

		Categoria cat = categoria("Cereali", null);
		Prodotto grano = prodotto("Grano", cat.id_categoria, null);
		Prodotto farina = prodotto("Farina", cat.id_categoria, grano.id_prodotto);
		Long inf = informatore("Rossi");
		quota(l, inf, grano.id_prodotto, 20.5f);
		// After grano's quotation is inserted, the product is switched to farina. The reference
		// quotation then shows grano's 20.5, because farina takes its price from grano.
		l.setId_prodotto(farina.id_prodotto);
		assertEquals("Mario Rossi", l.getQuotazione().getInformatore().getIdentita());
		assertEquals("Farina", l.getQuotazione().getProdotto().getNome());
		assertEquals(new Float(20.5), l.getQuotazioneDiRiferimento().getQuot_min());
		assertEquals("Grano", farina.getDerivaDa().getNome());
		assertEquals("Grano", farina.getCalcolaPrezzoDa().getNome());
		assertEquals("Cereali", farina.getCategoria().getNome());

		Tendenza t = new Tendenza();
		t.initialize(pool);
		t.setId_listino(l.id_listino);
		t.setId_categoria(cat.id_categoria);
		t.setCommento("stabile");
		assertTrue(t.Insert());
		assertEquals("Cereali", t.getCategoria().getNome());

		Gruppo g = new Gruppo();
		g.initialize(pool);
		g.setNome("Pubblico");
		assertTrue(g.Insert());
		// check takes column/value pairs; it matches the group's own id and not id 0.
		assertTrue(g.check(new String[][] { { "id_gruppo", g.id_gruppo.toString() } }));
		assertFalse(g.check(new String[][] { { "id_gruppo", "0" } }));
	}

	@Test
	public void listinoQuindicinaleHaLaDataDiFineQuindicina() {
		// Type 2 is fortnightly. 20/02/2001 snaps to the end date 28/02/2001 and to that list's
		// id, while 03/02/2001 snaps to 15/02/2001.
		Listino feb = listino(2, "28/02/2001");
		Listino l = new Listino();
		l.init(pool);
		l.setId_intquotazione(new Long(2));
		l.setData("20/02/2001");
		assertEquals("28/02/2001", l.getData());
		assertEquals(feb.id_listino, l.id_listino);
		Listino meta = listino(2, "15/02/2001");
		l.setData("03/02/2001");
		assertEquals("15/02/2001", l.getData());
		assertEquals(meta.id_listino, l.id_listino);
		assertEquals("quindicinale", l.getIntquotazione());
		// After an unparsable date, a valid one still finds the February list.
		l.setData("giorno errato");
		l.setData("20/02/2001");
		assertEquals(feb.id_listino, l.id_listino);
	}

	@Test
	public void importaLeQuotazioniDelListinoPrecedente() {
		Long p1 = prodotto("Mais", null, null).id_prodotto, p2 = prodotto("Orzo", null, null).id_prodotto;
		Long inf = informatore("Bianchi"), altro = informatore("Verdi");
		Listino prec = listino(1, "05/03/1990");
		// The 1990 list has no earlier quotations to import, so this returns false.
		assertFalse(prec.importQuotazioniPrecedenti(null));
		quota(prec, inf, p1, 10);
		quota(prec, inf, p2, 11);
		quota(prec, altro, p1, 12);
		Listino l = listino(1, "12/03/1990");
		// l already holds inf's quotation for p1 at 99. Importing for informant inf leaves two
		// quotations, and p1 reads back 10 from the previous list; altro's quotation at 12 is not
		// copied.
		quota(l, inf, p1, 99);
		l.setId_informatore(inf);
		assertTrue(l.importQuotazioniPrecedenti(null));
		assertEquals(2, l.numeroQuotazioni(0));
		assertEquals(2, l.numeroQuotazioni(2));
		l.setId_informatore(inf);
		l.setId_prodotto(p1);
		// Load(null, null) reloads the quotation by the list's current informant and product.
		l.getQuotazione().Load(null, null);
		assertEquals(new Float(10), l.getQuotazione().getQuot_min());
		Listino stessaSettimana = listino(1, "15/03/1990");
		assertEquals(l.id_listino, stessaSettimana.id_listino);
		assertEquals("12/03/1990", stessaSettimana.getData());
	}

	@Test
	public void listinoDaUnaQuery() {
		Listino l = listino(1, "02/04/1990");
		Listino letto = new Listino();
		// init with a query loads the list directly. Moving the date to 04/04 within the same week
		// keeps the quotation's list id, and a null date reads back as null.
		letto.init(pool, "SELECT * FROM lispre.listini WHERE id_listino=" + l.id_listino);
		assertTrue(letto.isInitialized());
		letto.setData("04/04/1990");
		assertEquals(l.id_listino, letto.getQuotazione().getId_listino());
		letto.setData(null);
		assertNull(letto.getData());
	}

	@Test
	public void contaLeQuotazioniValidate() {
		Long p1 = prodotto("Latte", null, null).id_prodotto, p2 = prodotto("Burro", null, null).id_prodotto;
		Long p3 = prodotto("Panna", null, null).id_prodotto;
		Long inf = informatore("Neri"), altro = informatore("Gialli");
		Listino l = listino(1, "07/06/1985");
		quota(l, inf, p1, 1);
		quota(l, altro, p1, 2);
		quota(l, inf, p2, 3);
		// Marking p3 as not quoted adds a fourth entry to the count under 0.
		l.prodottiNonQuotati(new String[] { p3.toString() });
		assertEquals(4, l.numeroQuotazioni(0));
		assertEquals(0, l.numeroQuotazioni(1));
		// The call with no arguments moves all four to the count under 1, and
		// validaQuotazioni(false) moves them to the count under 2.
		l.validaQuotazioni();
		assertEquals(4, l.numeroQuotazioni(1));
		l.validaQuotazioni(false);
		assertEquals(4, l.numeroQuotazioni(2));
		l.setId_prodotto(p1);
		// With product p1 set, only altro's p1 quotation is counted under 1; the array {null} then
		// leaves none, and altro has no quotation for p2.
		l.validaQuotazioni(new String[] { altro.toString() });
		assertEquals(1, l.numeroQuotazioni(1));
		l.validaQuotazioni(new String[] { null });
		assertEquals(0, l.numeroQuotazioni(1));
		l.setId_prodotto(p2);
		l.validaQuotazioni(new String[] { altro.toString() });
		assertEquals(0, l.numeroQuotazioni(1));
		// Passing {null} drops the not-quoted entry for p3, bringing the count back to 3.
		l.prodottiNonQuotati(new String[] { null });
		assertEquals(3, l.numeroQuotazioni(0));
	}

	@Test
	public void gerarchiaDiTreLivelli() {
		Categoria radice = categoria("Alimentari", null);
		Categoria media = categoria("Ortofrutta", radice.id_categoria);
		Categoria foglia = categoria("Mele", media.id_categoria);
		// The hierarchy joins names from the root down with " - ", and a product shows its
		// category's full hierarchy.
		assertEquals("Alimentari - Ortofrutta - Mele", foglia.getGerarchia());
		assertNull(radice.getGerarchiaPadre());
		assertEquals("Alimentari", radice.getGerarchia());
		assertEquals("Alimentari - Ortofrutta - Mele", prodotto("Golden", foglia.id_categoria, null).getGerarchia());
		// The root, which has subcategories, cannot be disabled; the leaf can.
		assertFalse(radice.disabilitabile());
		assertTrue(foglia.disabilitabile());
	}
}
