/*
 * Checks the import/export company registry on the default portal pool. A generic helper
 * initializes any DBTable, sets alternating field/value pairs, inserts the row and returns it. A
 * company builder chains nation, province and commune inserts so that their generated ids feed the
 * company row, then reloads the company by id. The tests read the commune, province and nation
 * lookups, the linked activity, sector, area and description rows, and the address text that
 * getSede builds.
 */
package cise.portale.impexp;

import static org.junit.Assert.*;

import cise.PortaleDB;
import cise.db.jdbc.DBConnectPool;
import cise.db.jdbc.DBTable;
import cise.portale.generali.AziendaEBIE;
import cise.portale.geografia.Comune;
import cise.portale.geografia.Nazione;
import cise.portale.geografia.Provincia;

import org.junit.Test;

/** Anagrafe delle aziende import/export, dal pool predefinito come la usa un chiamante. */
public class AziendaTest {

	private final DBConnectPool pool = PortaleDB.pool();

	/**
	 * campiValori is read as name, value pairs, so its length must be even; an odd count throws
	 * ArrayIndexOutOfBoundsException when the last value is read at i + 1.
	 */
	private <T extends DBTable> T nuovo(T t, String... campiValori) {
		t.initialize(pool);
		for (int i = 0; i < campiValori.length; i += 2)
			t.setFieldValue(campiValori[i], campiValori[i + 1]);
		// The table name is the assertion message, so a failed insert names its table.
		assertTrue(t.getTable(), t.Insert());
		return t;
	}

	private Azienda azienda(String frazione) {
		Nazione n = nuovo(new Nazione(), "nome", "Italia");
		Provincia p = nuovo(new Provincia(), "nome", "Forlì-Cesena", "sigla", "FC");
		Comune c = nuovo(new Comune(), "nome", "Forlì", "id_provincia", p.id_provincia.toString());
		// The generated ids of the nation, province and commune are passed as strings; frazione
		// may be null.
		Azienda a = nuovo(new Azienda(), "denom", "Export Srl", "pre_ind", "Via", "indirizzo", "Roma", "num_civico", "10",
				"cap", "47121", "frazione", frazione, "id_comune", c.id_comune.toString(), "id_provincia",
				p.id_provincia.toString(), "id_nazione", n.id_nazione.toString());
		// The company is reloaded into a fresh object, so the tests see what the database stored
		// rather than what was set before insert.
		Azienda letta = new Azienda();
		letta.initialize(pool);
		assertTrue(letta.Load(a.id.longValue()));
		return letta;
	}

	@Test
	public void anagrafeDelleAziende() {
		Azienda a = azienda(null);
		// This assignment compiles only because Azienda is an AziendaEBIE; getDenom is then called
		// through that type.
		AziendaEBIE ebie = a;
		assertEquals("Export Srl", ebie.getDenom());
		assertEquals("Forlì", a.getComune().getNome());
		assertEquals("Forlì-Cesena", a.getProvincia().getNome());
		assertEquals("Italia", a.getNazione().getNome());
		assertEquals("FC", a.getProv());

		String id = a.id.toString();
		// The generated id of each lookup row is taken as a string to key the relation rows that
		// follow.
		String idta = nuovo(new Tipoatt(), "nomeatt", "Commercio", "lang", "ITA").idta.toString();
		String idse = nuovo(new Settoremerc(), "macrosett", "Meccanica", "lang", "ITA").idse.toString();
		String idar = nuovo(new Areamerc(), "nomearea", "Europa", "lang", "ITA").idar.toString();
		nuovo(new Rel_azienda_tipoatt(), "id", id, "idta", idta);
		nuovo(new Rel_settoremerc_azienda(), "idse", idse, "id", id);
		nuovo(new Areaexp(), "id", id, "idar", idar);
		nuovo(new Areaimp(), "id", id, "idar", idar);
		nuovo(new Email(), "id_az", id, "ind", "info@export.it");
		nuovo(new Sedesec(), "id_az", id, "ind", "Via Emilia 1, Cesena");
		nuovo(new Descrprod(), "id_az", id, "descr", "Macchine agricole");
		// These rows have no link to the company; the helper only asserts that each insert
		// succeeds.
		nuovo(new Classeadd(), "descr", "10-50 addetti");
		nuovo(new Classefatt(), "descr", "1-5 milioni");
		nuovo(new Lang(), "lang", "ENG");

		Rel_azienda_tipoatt rel = new Rel_azienda_tipoatt();
		rel.initialize(pool);
		// Relation rows have no single id and are loaded by parallel arrays of key columns and
		// values.
		assertTrue(rel.Load(new String[] { "id", "idta" }, new String[] { id, idta }));
		Rel_settoremerc_azienda sett = new Rel_settoremerc_azienda();
		sett.initialize(pool);
		assertTrue(sett.Load(new String[] { "idse", "id" }, new String[] { idse, id }));
		Descrprod d = new Descrprod();
		d.initialize(pool);
		assertTrue(d.Load(a.id.longValue()));
		assertEquals("Macchine agricole", d.getDescr());
	}

	@Test
	public void sedeConIndirizzoFrazioneComuneEProvincia() {
		// The expected text ends with a space. A frazione goes before the commune name, so "Ronco"
		// gives "47121 Ronco Forlì (FC) ".
		assertEquals("Via Roma, 10 - 47121 Forlì (FC) ", azienda(null).getSede());
		assertEquals("Via Roma, 10 - 47121 Ronco Forlì (FC) ", azienda("Ronco").getSede());
		Azienda senzaComune = azienda(null);
		// The id is changed only in memory; with no matching commune, getSede keeps the province
		// code but drops the name, and getComune returns null.
		senzaComune.setFieldValue("id_comune", "-1");
		assertEquals("Via Roma, 10 - 47121 (FC) ", senzaComune.getSede());
		assertNull(senzaComune.getComune());
		// A company that was never loaded gives null for both the address and the province code.
		Azienda nuova = new Azienda();
		nuova.initialize(pool);
		assertNull(nuova.getSede());
		assertNull(nuova.getProv());
	}
}
