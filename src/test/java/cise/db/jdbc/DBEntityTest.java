/*
 * Exercises DBEntity and DBRelation on many-to-many links kept in REL_ tables: members are added,
 * replaced, cleared and walked in order, and language and per-row attributes are checked. Each
 * test takes the shared pool from PortaleDB, inserts its own rows and reads them back through
 * fresh entities or plain queries, so the checks see what reached the database, not what stays in
 * memory. The helpers insert areas and reload an article with its area relation, which most steps
 * use between writes.
 */
package cise.db.jdbc;

import static org.junit.Assert.*;

import cise.PortaleDB;
import cise.db.utils.PreviewQuery;
import cise.portale.ebusiness.Azienda;
import cise.portale.generali.AInteresse;
import cise.portale.generali.Area_servizio;
import cise.portale.generali.Articolo;
import cise.portale.generali.Ente;
import cise.portale.generali.Progetto;
import cise.portale.generali.Sezstatica;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

/** Entities with many-to-many relations (ARTICOLI - AREE_SERVIZIO, ARTICOLI - SEZSTATICHE). */
public class DBEntityTest {

	/**
	 * Bean class of the related table, used as the key for loadRelation, getRelation and
	 * setFields.
	 */
	static final String AREE = "generali.Area_servizio";

	/**
	 * Inserts an area and returns its generated id, which the tests turn into strings for the
	 * member lists.
	 */
	static long area(DBConnectPool pool, String nome) {
		Area_servizio a = new Area_servizio();
		a.initialize(pool);
		a.setNome(nome);
		assertTrue(a.Insert());
		return a.getIdentifier().longValue();
	}

	/**
	 * Reloads the stored article as an entity with its area relation, so member counts come from
	 * the link rows.
	 */
	static DBEntity articolo(DBConnectPool pool, long id) {
		DBEntity e = new DBEntity("generali.Articolo", pool, id);
		e.loadRelation(AREE);
		return e;
	}

	/**
	 * Value of the nome column of a member's bean.
	 */
	static String nome(DBEntity e) {
		return e.getObjectTable().getFieldValue("nome");
	}

	@Test
	public void relationRowsFollowInsertUpdateDelete() {
		DBConnectPool pool = PortaleDB.pool();
		long a1 = area(pool, "Rel-1"), a2 = area(pool, "Rel-2"), a3 = area(pool, "Rel-3");
		DBEntity art = new DBEntity();
		art.initialize("generali.Articolo", pool);
		((Articolo) art.getObjectTable()).setTitolo("Articolo con aree");
		art.loadRelation(AREE);
		// The link table is found in the PORTALOWNER schema, with the article table's name before
		// the area table's.
		assertEquals("PORTALOWNER.REL_ARTICOLI_AREE_SERVIZIO", art.getRelation(AREE).getTable());
		// Members are given as id strings before Insert; the check below reads both links back
		// from the stored article.
		art.getRelation(AREE).addMembers(new String[] { "" + a1, "" + a2 });
		assertTrue(art.Insert());
		long id = art.getObjectTable().getIdentifier().longValue();
		Articolo letto = (Articolo) articolo(pool, id).getObjectTable();
		assertTrue(letto.seAppAreaSer(a1) && letto.seAppAreaSer(a2) && !letto.seAppAreaSer(a3));

		// updateMembers: a1 goes, a2 stays, a3 comes; a new member entity is inserted with its row
		DBEntity e = articolo(pool, id);
		DBRelation rel = e.getRelation(AREE);
		assertEquals(2, rel.getCountObject());
		assertTrue(e.hasMemberRelation(AREE, "" + a1));
		// Against the stored {a1, a2}, the new list {a2, a3} drops a1, keeps a2 and adds a3; the
		// database changes only with the Update below.
		rel.updateMembers(new String[] { "" + a2, "" + a3 });
		DBEntity nuova = new DBEntity("generali.Area_servizio", pool);
		((Area_servizio) nuova.getObjectTable()).setNome("Rel-4");
		// A member given as an unsaved entity is inserted during Update, which assigns its id, and
		// is then linked, so the relation ends with a2, a3 and a4.
		e.newMemberRelation(AREE, nuova);
		e.Update();
		long a4 = nuova.getObjectTable().getIdentifier().longValue();
		assertTrue(a4 > 0);
		rel = articolo(pool, id).getRelation(AREE);
		assertEquals(3, rel.getCountObject());
		assertFalse(rel.hasMember(Long.valueOf(a1)));
		assertTrue(rel.hasMember(Long.valueOf(a2)) && rel.hasMember(Long.valueOf(a3)) && rel.hasMember(Long.valueOf(a4)));

		// orderBy and walking the members
		rel.orderBy(new String[] { "NOME DESC" });
		// With NOME DESC the order is Rel-4, Rel-3, Rel-2; getNextMember past the last gives null,
		// and getLastMember with getPrevMember walks back from the end.
		assertEquals("Rel-4", nome(rel.getFirstMember()));
		assertEquals("Rel-3", nome(rel.getNextMember()));
		assertEquals("Rel-2", nome(rel.getNextMember()));
		assertNull(rel.getNextMember());
		assertEquals("Rel-2", nome(rel.getLastMember()));
		assertEquals("Rel-3", nome(rel.getPrevMember()));
		// getMember takes a zero-based index, so with three members index 3 gives null.
		assertEquals("Rel-4", nome(rel.getMember(0)));
		assertNull(rel.getMember(3));

		// setFields: "-1" clears the relation, the other fields go to the table
		e = articolo(pool, id);
		// setFields takes parameter name to Vector of values, as a form gives them: the single
		// value "-1" under the relation key empties the relation, and titolo goes to the article's
		// bean.
		Hashtable campi = new Hashtable();
		campi.put(AREE, new Vector(java.util.Arrays.asList("-1")));
		campi.put("titolo", new Vector(java.util.Arrays.asList("Senza aree")));
		e.setFields(campi);
		e.Update();
		e = articolo(pool, id);
		assertEquals(0, e.getRelation(AREE).getCountObject());
		assertEquals("Senza aree", e.getObjectTable().getFieldValue("titolo"));

		// Delete removes the entity, its members and their relation rows
		e.newMemberRelation(AREE, "" + a2);
		assertTrue(e.Update());
		assertTrue(((Articolo) e.getObjectTable()).seAppAreaSer(a2));
		// Delete is expected to remove the article, its member a2 and every link row on either
		// side, while a3, no longer a member, stays, as the checks below show.
		e.Delete();
		assertFalse(new DBEntity("generali.Articolo", pool).getObjectTable().Load(id));
		PreviewQuery righe = new PreviewQuery(pool);
		righe.setPreview("SELECT id_area_servizio FROM rel_articoli_aree_servizio WHERE id_articolo=" + id + " OR id_area_servizio=" + a2);
		assertEquals(0, righe.getNumberRecords());
		assertFalse(new Area_servizio() {{ initialize(pool); }}.Load(a2));
		assertTrue(new Area_servizio() {{ initialize(pool); }}.Load(a3));
	}

	@Test
	public void failuresReachTheCaller() {
		DBConnectPool pool = PortaleDB.pool();
		// An interest area points to this area, so deleting the area later fails.
		long usata = area(pool, "Usata");
		AInteresse ai = new AInteresse();
		ai.initialize(pool);
		ai.setId_area_servizio(Long.valueOf(usata));
		assertTrue(ai.Insert());
		DBEntity art = new DBEntity("generali.Articolo", pool);
		((Articolo) art.getObjectTable()).setTitolo("Aree perse");
		art.loadRelation(AREE);
		// usata + 1000 is expected to name no area, so a link row is refused and Insert returns
		// false, yet the article and its link to usata are stored, as the count of one below
		// shows.
		art.newMembersRelation(AREE, new String[] { "" + usata, "" + (usata + 1000) });
		assertFalse("area inesistente", art.Insert());
		art.newMemberRelation(AREE, "" + (usata + 1001));
		// A second missing area makes Update report false as well.
		assertFalse("nuova area inesistente", art.Update());
		DBEntity e = articolo(pool, art.getObjectTable().getIdentifier().longValue());
		assertEquals(1, e.getRelation(AREE).getCountObject());
		// Deleting the entity also deletes its member usata, which the interest area still
		// references, so Delete returns false.
		assertFalse("area con aree di interesse", e.Delete());
	}

	/**
	 * The timeout makes a search for a link table that never ends fail the test instead of hanging
	 * it.
	 */
	@Test(timeout = 60000)
	public void relationTableFoundEitherWayOrNone() {
		DBConnectPool pool = PortaleDB.pool();
		long a = area(pool, "Inversa");
		DBEntity art = new DBEntity("generali.Articolo", pool);
		((Articolo) art.getObjectTable()).setTitolo("Inverso");
		art.loadRelation(AREE);
		art.newMembersRelation(AREE, new String[] { "" + a });
		art.Insert();
		// REL_AREE_SERVIZIO_ARTICOLI does not exist: REL_ARTICOLI_AREE_SERVIZIO is found
		DBEntity areaEnt = new DBEntity("generali.Area_servizio", pool, a);
		// From the area side the link table is found under the other name order;
		// getOtherImportingTable gives the article table, and the members come back as articles.
		areaEnt.loadRelation("generali.Articolo");
		DBRelation rel = areaEnt.getRelation("generali.Articolo");
		assertEquals("PORTALOWNER.REL_ARTICOLI_AREE_SERVIZIO", rel.getTable());
		assertEquals("PORTALOWNER.ARTICOLI", rel.getOtherImportingTable());
		assertEquals("Inverso", rel.getFirstMember().getObjectTable().getFieldValue("titolo"));
		// REL_EVENTI_ENTI stands in PORTALOWNER and in ETICA: each calendar takes the one of its own schema
		DBEntity ev = new DBEntity("caleventi.Evento", pool);
		ev.loadRelation("generali.Ente");
		// The caleventi bean resolves to the copy in PORTALOWNER.
		assertEquals("PORTALOWNER.REL_EVENTI_ENTI", ev.getRelation("generali.Ente").getTable());
		DBEntity ente = new DBEntity("generali.Ente", pool);
		((Ente) ente.getObjectTable()).setNome("Organizzatore");
		// The new Ente is inserted during ev.Insert, and its id lands in ID_ENTE of the link row,
		// compared below as text.
		ev.newMemberRelation("generali.Ente", ente);
		ev.Insert();
		PreviewQuery righe = new PreviewQuery(pool);
		righe.setPreview("SELECT id_ente FROM rel_eventi_enti WHERE id_evento=" + ev.getObjectTable().getIdentifier());
		assertEquals(ente.getObjectTable().getIdentifier().toString(), righe.getField("ID_ENTE"));
		// The etica.caleventi bean picks the ETICA copy instead.
		ev = new DBEntity("etica.caleventi.Evento", pool);
		ev.loadRelation("generali.Ente");
		assertEquals("ETICA.REL_EVENTI_ENTI", ev.getRelation("generali.Ente").getTable());
		// no REL_ table either way: no relation, and no endless search
		art.loadRelation("generali.Luogo");
		// When neither name order exists, no relation is kept and getRelation gives null.
		assertNull(art.getRelation("generali.Luogo"));
	}

	@Test
	public void setLanguageReachesTheMembers() {
		DBConnectPool pool = PortaleDB.pool();
		// The row made with no language is inserted first; the ENG row reuses its id through
		// id_sezstatica, so both languages share one key.
		Sezstatica ita = new Sezstatica();
		ita.initialize(pool);
		ita.setTitolo("Sezione");
		assertTrue(ita.Insert());
		Sezstatica eng = new Sezstatica();
		eng.initialize("ENG", pool);
		eng.setFieldValue("id_sezstatica", ita.getIdentifier());
		eng.setTitolo("Section");
		assertTrue(eng.Insert());
		// Key column to referenced table, one for each side of the link table, passed to
		// loadRelationAndReferences.
		Hashtable refs = new Hashtable();
		refs.put("id_articolo", "PORTALOWNER.ARTICOLI");
		refs.put("id_sezstatica", "PORTALOWNER.SEZSTATICHE");
		DBEntity art = new DBEntity("ITA", "generali.Articolo", pool);
		((Articolo) art.getObjectTable()).setTitolo("Con sezione");
		art.loadRelationAndReferences("generali.Sezstatica", refs);
		DBRelation rel = art.getRelation("generali.Sezstatica");
		// Here the sections table's name comes first in the link table name.
		assertEquals("PORTALOWNER.REL_SEZSTATICHE_ARTICOLI", rel.getTable());
		// The member is added by id string, with null as the second argument.
		rel.addMember("" + ita.getIdentifier(), null);
		art.Insert();

		DBEntity letto = new DBEntity("ITA", "generali.Articolo", pool);
		assertTrue(letto.getObjectTable().Load(art.getObjectTable().getIdentifier().longValue()));
		letto.loadRelationAndReferences("generali.Sezstatica", refs);
		assertEquals("Sezione", letto.getRelation("generali.Sezstatica").getFirstMember().getObjectTable().getFieldValue("titolo"));
		// setLanguage on the entity reaches the loaded member, which then shows its ENG row and
		// reports ENG.
		letto.setLanguage("ENG");
		DBEntity m = letto.getRelation("generali.Sezstatica").getFirstMember();
		assertEquals("Section", m.getObjectTable().getFieldValue("titolo"));
		assertEquals("ENG", m.getLanguage());

		// A code with an apostrophe: both this Insert and the later reload have to handle it for
		// the titles below to match.
		eng.setLanguage("E'N");
		eng.setTitolo("Sezione E'N");
		assertTrue(eng.Insert());
		letto.setLanguage("E'N");
		rel = letto.getRelation("generali.Sezstatica");
		assertEquals("Sezione E'N", rel.getFirstMember().getObjectTable().getFieldValue("titolo"));
		// Reloading every member in the same language still gives one member, not one per language
		// row.
		rel.setLanguage("E'N");
		rel.LoadAll();
		assertEquals("stessa lingua", 1, rel.getCountObject());
	}

	@Test
	public void relationAttributesReachTheirRow() {
		DBConnectPool pool = PortaleDB.pool();
		Progetto p = new Progetto();
		p.initialize(pool);
		p.setNome("Con attributi");
		assertTrue(p.Insert());
		DBEntity az = new DBEntity("ebusiness.Azienda", pool);
		((Azienda) az.getObjectTable()).setDenom_sociale("Attributi");
		az.loadRelation("generali.Progetto");
		// as a form gives them: an empty decimal; a date as read from the database; a decimal with a fraction
		Hashtable attr = new Hashtable();
		// Attribute names are columns of the link row; the empty string for the decimal VALIDATO
		// is read back below as an empty field.
		attr.put("VALIDATO", "");
		attr.put("DATA_PUBBLICAZIONE", Timestamp.valueOf("2026-01-15 10:30:00"));
		// Project 14 is linked by a fixed id and is not created in this test.
		az.newMemberRelation("generali.Progetto", "14", attr);
		attr = new Hashtable();
		attr.put("VALIDATO", new BigDecimal("2.5"));
		az.newMemberRelation("generali.Progetto", "" + p.getIdentifier(), attr);
		// getMember(1) is the second member, and index 2 of its attributes holds the BigDecimal
		// given for VALIDATO, unchanged.
		assertEquals(new BigDecimal("2.5"), az.getRelation("generali.Progetto").getMember(1).getAttributesRelation()[2].getValue());
		// a member given as an entity keeps its attributes too
		Progetto altro = new Progetto();
		altro.initialize(pool);
		altro.setNome("Entity con attributi");
		assertTrue(altro.Insert());
		DBEntity membro = new DBEntity("generali.Progetto", pool);
		membro.getObjectTable().Load(altro.getIdentifier().longValue());
		attr = new Hashtable();
		attr.put("VALIDATO", new BigDecimal("3"));
		// A member given as a loaded entity takes its attributes through the same overload shape.
		az.newMemberRelation("generali.Progetto", membro, attr);
		assertTrue(az.Insert());
		PreviewQuery validato = new PreviewQuery(pool);
		validato.setPreview("SELECT validato FROM rel_aziende_progetti WHERE id_progetto=" + altro.getIdentifier());
		// BigDecimal 3 is read back as the text "3".
		assertEquals("3", validato.getField("VALIDATO"));
		PreviewQuery righe = new PreviewQuery(pool);
		righe.setPreview("SELECT validato, TO_CHAR(data_pubblicazione,'DD/MM/YYYY') d FROM rel_aziende_progetti WHERE id_progetto=14 AND id_azienda="
				+ az.getObjectTable().getIdentifier());
		assertEquals(1, righe.getNumberRecords());
		assertEquals("", righe.getField("VALIDATO"));
		// The Timestamp keeps its day through the insert, shown in DD/MM/YYYY by TO_CHAR.
		assertEquals("15/01/2026", righe.getField("D"));
	}
}
