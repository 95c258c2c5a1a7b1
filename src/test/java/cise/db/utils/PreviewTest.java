/*
 * Exercises the paged previews over the default pool: PreviewQuery on a raw SELECT, DBPreviewTable
 * and DBPreviewJoin built from parts, DBPreviewQuery, and DBPreviewRelation over an entity's
 * loaded relation. Each test first inserts its own service areas with aree and filters on their
 * ids, so other rows in aree_servizio do not change the counts. It then moves through records and
 * pages and reads fields by index or name. A field that cannot be read comes back as "<*>". A new
 * setPreview replaces all of the previous result.
 */
package cise.db.utils;

import static org.junit.Assert.*;

import cise.PortaleDB;
import cise.db.jdbc.DBConnectPool;
import cise.db.jdbc.DBEntity;
import cise.portale.generali.AInteresse;
import cise.portale.generali.Area_servizio;
import cise.portale.impexp.Azienda;
import cise.portale.impexp.Email;

import java.util.Arrays;

import org.junit.Test;

/** Paged lists over the default pool. */
public class PreviewTest {

	/** Inserts service areas named nomi and gives "id1,id2,..." for an IN list. */
	static String aree(DBConnectPool pool, String... nomi) {
		StringBuffer ids = new StringBuffer();
		for (int i = 0; i < nomi.length; i++) {
			Area_servizio a = new Area_servizio();
			a.initialize(pool);
			a.setNome(nomi[i]);
			a.setHome_page("/" + nomi[i]);
			assertTrue(a.Insert());
			// The comma goes before every id except the first, so three inserts give "a,b,c",
			// ready to place inside IN (...).
			ids.append(i == 0 ? "" : ",").append(a.getIdentifier());
		}
		return ids.toString();
	}

	@Test
	public void previewQueryPages() {
		DBConnectPool pool = PortaleDB.pool();
		String ids = aree(pool, "P1", "P2", "P3", "P4", "P5");
		PreviewQuery prev = new PreviewQuery(pool);
		// ORDER BY nome fixes the record order P1..P5, which the later page and field assertions
		// rely on.
		prev.setPreview("SELECT nome, home_page AS pagina FROM aree_servizio WHERE id_area_servizio IN (" + ids + ") ORDER BY nome");
		assertEquals(5, prev.getNumberRecords());
		// With the default page size all five records fit on one page.
		assertEquals(1, prev.getNumberPages());
		prev.setRecordForPage(2);
		// Five records at two per page need ceil(5/2) = 3 pages, the last holding only P5.
		assertEquals(3, prev.getNumberPages());
		// Column titles come back upper case, and an alias gives the title (PAGINA).
		assertEquals("NOME", prev.getTitleColumn(0));
		assertEquals("PAGINA", prev.getTitleColumn(1));
		assertEquals("P1", prev.getNextField());
		assertEquals("/P1", prev.getNextField());
		// getNextField walks the current record's fields left to right; a third call on a
		// two-column record gives the marker.
		assertEquals("<*>", prev.getNextField());
		prev.nextRecord();
		assertEquals("P2", prev.getField(0));
		// Lookup by name ignores case: "pagina" finds PAGINA, as "NOME" does on page 2.
		assertEquals("/P2", prev.getField("pagina"));
		// a name not in the select list gives the error marker
		assertEquals("<*>", prev.getField("pagine"));
		// For an unknown column, exportFieldValue gives null rather than a list.
		assertNull(prev.exportFieldValue("pagine"));
		prev.nextPage();
		assertEquals(2, prev.getCurrentPage());
		assertEquals("P3", prev.getField("NOME"));
		prev.prevPage();
		// A second prevPage from page 1 leaves the current page at 1.
		prev.prevPage();
		assertEquals(1, prev.getCurrentPage());
		// a page past the last stays on the last
		prev.gotoPage(3);
		prev.nextPage();
		assertEquals(3, prev.getCurrentPage());
		assertTrue(prev.isLastPage());
		prev.gotoPage(4);
		assertEquals(3, prev.getCurrentPage());
		// the last page holds one record: no record after it
		prev.nextRecord();
		assertEquals("<*>", prev.getField(0));
		// exportFieldValue gives the column's values for the current page only; page 3 holds just
		// P5.
		assertEquals(Arrays.asList("P5"), prev.exportFieldValue("NOME"));
		prev.firstPage();
		// After firstPage, column 1 gives the two pagina values of page 1.
		assertEquals(Arrays.asList("/P1", "/P2"), prev.exportFieldValue(1));
		String testo = prev.toString();
		// toString lists the titles and then each page as "Pagina n" followed by its records on a
		// new line.
		assertTrue(testo, testo.contains("[NOME, PAGINA]") && testo.contains("[Pagina 3\r\n(P5, /P5)"));
	}

	@Test
	public void emptyListHasNoPages() {
		PreviewQuery prev = new PreviewQuery(PortaleDB.pool());
		prev.setPreview("SELECT nome FROM aree_servizio WHERE id_area_servizio = -1");
		assertEquals(0, prev.getNumberRecords());
		// With zero records, nextPage does not fail and the preview counts as being on its last
		// page.
		prev.nextPage();
		assertTrue(prev.isLastPage());
	}

	@Test
	public void tableJoinAndQueryPreviewsCarryTheKey() {
		DBConnectPool pool = PortaleDB.pool();
		String ids = aree(pool, "T-b", "T-a", "T-c");
		// primo is the id of the first area inserted, "T-b", the part of ids before the first
		// comma.
		String primo = ids.substring(0, ids.indexOf(','));
		DBPreviewTable tab = new DBPreviewTable(pool);
		// After the table come the select list, the WHERE, GROUP BY, HAVING and ORDER BY terms.
		// Grouping by name gives one row per area, each with COUNT 1.
		tab.setPreview("aree_servizio", new String[] { "NOME", "COUNT(*) AS N" }, new String[] { "ID_AREA_SERVIZIO IN (" + ids + ")" },
				new String[] { "NOME" }, new String[] { "COUNT(*) > 0" }, new String[] { "NOME" });
		assertEquals(3, tab.getNumberRecords());
		assertEquals(2, tab.getNumberFields());
		assertEquals("T-a", tab.getField("nome"));
		// A numeric column is read back as text.
		assertEquals("1", tab.getField(1));
		tab.nextRecord();
		// The second record in NOME order is T-b, and its key is the table's id even though
		// ID_AREA_SERVIZIO is not selected.
		assertEquals(primo, tab.getKeyValue());
		// a query that fails keeps none of the records before
		tab.setPreview("aree_servizio", new String[] { "NOME_AREA" });
		assertEquals("<*>", tab.getField(0));

		AInteresse ai = new AInteresse();
		ai.initialize(pool);
		ai.setNome("Interesse T-b");
		ai.setId_area_servizio(Long.valueOf(primo));
		assertTrue(ai.Insert());
		DBPreviewJoin join = new DBPreviewJoin(pool);
		// Columns of AREE_SERVIZIO are reached from AINTERESSI through its foreign key. The key
		// value given is the id of the second argument's table.
		join.setPreview(new String[] { "AINTERESSI" }, "AINTERESSI", new String[] { "AINTERESSI.NOME", "AREE_SERVIZIO.NOME AS AREA" },
				new String[] { "AINTERESSI.ID_AINTERESSE=" + ai.getIdentifier() });
		assertEquals(1, join.getNumberRecords());
		assertEquals("Interesse T-b", join.getField(0));
		assertEquals("T-b", join.getField(1));
		assertEquals(ai.getIdentifier().toString(), join.getKeyValue());
		// a text value is compared as given
		join.setPreview(new String[] { "AINTERESSI" }, "AINTERESSI", new String[] { "AINTERESSI.NOME" }, new String[] { "AREE_SERVIZIO.NOME='T-b'" });
		assertEquals(1, join.getNumberRecords());
		// a table that imports no key
		join.setPreview(new String[] { "AREE_SERVIZIO" }, "AREE_SERVIZIO", new String[] { "NOME" }, new String[] { "ID_AREA_SERVIZIO IN (" + ids + ")" });
		assertEquals(3, join.getNumberRecords());

		DBPreviewQuery query = new DBPreviewQuery(pool);
		// The second argument names the table whose key is carried. DESC order gives T-c, T-b,
		// T-a, so the second record is T-b with key primo.
		query.setPreview("SELECT NOME, HOME_PAGE FROM AREE_SERVIZIO WHERE ID_AREA_SERVIZIO IN (" + ids + ") ORDER BY NOME DESC", "AREE_SERVIZIO");
		assertEquals(3, query.getNumberRecords());
		assertEquals(2, query.getNumberFields());
		assertEquals("T-c", query.getField("NOME"));
		assertEquals("/T-c", query.getField("HOME_PAGE"));
		query.nextRecord();
		assertEquals(primo, query.getKeyValue());
		// nothing of the query before is kept
		query.setPreview("SELECT 1 AS UNO FROM DUAL");
		assertEquals(1, query.getNumberRecords());
		assertEquals("1", query.getField(0));
	}

	@Test
	public void joinOnAForeignKeyNamedOtherwise() {
		DBConnectPool pool = PortaleDB.pool();
		Azienda a = new Azienda();
		a.initialize(pool);
		a.setFieldValue("denom", "Join Srl");
		assertTrue(a.Insert());
		Email e = new Email();
		e.initialize(pool);
		e.setId_az(a.id);
		e.setInd("join@srl.it");
		assertTrue(e.Insert());
		DBPreviewJoin join = new DBPreviewJoin(pool);
		// The foreign key is ID_AZ, not the referenced table's id name, and the names are
		// schema-qualified. The key given is the AZIENDA id.
		join.setPreview(new String[] { "DEADADMIN.EMAIL" }, "DEADADMIN.AZIENDA", new String[] { "DEADADMIN.AZIENDA.DENOM", "DEADADMIN.EMAIL.IND" },
				new String[] { "DEADADMIN.EMAIL.ID_AZ=" + a.id });
		assertEquals(1, join.getNumberRecords());
		assertEquals("join@srl.it", join.getField(1));
		assertEquals(a.id.toString(), join.getKeyValue());
	}

	@Test
	public void previewOfALoadedRelation() {
		DBConnectPool pool = PortaleDB.pool();
		String ids = aree(pool, "R-x", "R-y");
		DBEntity art = new DBEntity("generali.Articolo", pool);
		art.getObjectTable().setFieldValue("titolo", "Articolo in anteprima");
		art.loadRelation("generali.Area_servizio");
		// Links both new areas to the article; Insert then stores the article with those links.
		art.newMembersRelation("generali.Area_servizio", ids.split(","));
		art.Insert();
		DBPreviewRelation prev = new DBPreviewRelation();
		prev.setPreview(art.getRelation("generali.Area_servizio"), new String[] { "nome", "home_page" });
		assertEquals(2, prev.getNumberRecords());
		assertEquals(2, prev.getNumberFields());
		assertEquals("R-x", prev.getField("NOME"));
		assertEquals("/R-x", prev.getField(1));
		// The key is the id of the first linked area, R-x.
		assertEquals(ids.split(",")[0], prev.getKeyValue());
		// The relation name is the schema-qualified link table.
		assertEquals("PORTALOWNER.REL_ARTICOLI_AREE_SERVIZIO", prev.getRelationName());
		DBEntity vuoto = new DBEntity("generali.Articolo", pool);
		vuoto.loadRelation("generali.Area_servizio");
		// A new article has no linked areas, so reading a field gives the marker.
		prev.setPreview(vuoto.getRelation("generali.Area_servizio"), new String[] { "nome" });
		assertEquals("<*>", prev.getField("NOME"));
	}
}
