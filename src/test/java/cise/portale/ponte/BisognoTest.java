/*
 * Checks needs and their requesters on the default pool. A helper inserts a requester and a need
 * tied to it, dated 10/03/2026. Lookup, status and link rows are written with raw SQL through a
 * transaction manager, and sector, relation and referent rows reuse the need's id as their own
 * key. The tests then read sectors, relation and referent types, the status history with user
 * names, statuses with contacted centres, the generated document, and the requester's network
 * entity.
 */
package cise.portale.ponte;

import static org.junit.Assert.*;

import cise.PortaleDB;
import cise.db.jdbc.DBConnectPool;
import cise.db.jdbc.SQLTransactionManager;
import cise.db.utils.PreviewQuery;
import cise.portale.auth.Utente;
import cise.portale.generali.Ente;

import org.junit.Test;

/** Needs and requesters (ponte). */
public class BisognoTest {

	private final DBConnectPool pool = PortaleDB.pool();
	/**
	 * Raw SQL for the lookup tables runs through this manager on the same pool as the beans.
	 */
	private final SQLTransactionManager sql = new SQLTransactionManager(this, pool);

	private Bisogno nuovoBisogno() {
		Richiedente r = new Richiedente();
		r.initialize(pool);
		r.setDenom_sociale("Officine Rossi");
		assertTrue(r.Insert());
		Bisogno b = new Bisogno();
		b.initialize(pool);
		b.setId_richiedente(r.getIdentifier());
		b.setData_richiesta("10/03/2026");
		b.setDescrizione("Certificazione di prodotto");
		assertTrue(b.Insert());
		return b;
	}

	private long ente(String nome) {
		Ente e = new Ente();
		e.initialize(pool);
		e.setNome_completo(nome);
		assertTrue(e.Insert());
		// Returns the entity's generated id as a long, for use in raw SQL.
		return e.getIdentifier().longValue();
	}

	@Test
	public void bisognoConSettoriRapportiStatusEDocumento() {
		Bisogno b = nuovoBisogno();
		long id = b.getIdentifier().longValue();
		// Each lookup row takes the need's id as its key, so the setters below can point at it.
		assertTrue(sql.executeCommandQuery("INSERT INTO PONTE.SETTORI VALUES (" + id + ", 'Meccanica', NULL, 0)"));
		assertTrue(sql.executeCommandQuery("INSERT INTO PONTE.TIPI_RAPPORTI VALUES (" + id + ", 'Consulenza', NULL)"));
		// The doubled quote escapes a single quote in SQL, so the stored name is Universita'.
		assertTrue(sql.executeCommandQuery("INSERT INTO PONTE.TIPI_REFERENTI VALUES (" + id + ", 'Universita''', NULL)"));
		b.setId_settore(new Long(id));
		b.setId_tipo_rapporto(new Long(id));
		b.setId_tipo_referente(new Long(id));
		assertEquals("Meccanica", b.getSettori().getField("NOME"));
		assertEquals("Consulenza", b.getTipi_rapporti().getField("NOME"));
		assertEquals("Universita'", b.getTipi_referenti().getField("NOME"));

		// This gives the need its first status, status 1, named "Bisogno registrato". With the row
		// for status 2 added below, getStatus returns two rows.
		b.setId_statusInit();
		Utente u = new Utente();
		u.initialize(pool);
		u.setNome("Mario");
		u.setCognome("Rossi");
		assertTrue(u.Insert());
		// MERGE with KEY inserts status 2 or updates it if it already exists, so the statement
		// does not fail on a duplicate id.
		assertTrue(sql.executeCommandQuery("MERGE INTO PONTE.STATUS KEY (ID_STATUS) VALUES (2, 'Contattato', NULL, 2, 1)"));
		assertTrue(sql.executeCommandQuery("INSERT INTO PONTE.REL_BISOGNI_STATUS VALUES (2, " + id + ", SYSDATE, 'chiamato', " + u.getIdentifier() + ", NULL)"));
		PreviewQuery tutti = b.getStatus();
		assertEquals(2, tutti.getNumberRecords());
		assertEquals("Mario Rossi", tutti.getField("UTENTE"));
		// The argument filters on the status id; the non-numeric "x" returns null instead of a
		// query.
		PreviewQuery primo = b.getStatus("1");
		assertEquals(1, primo.getNumberRecords());
		assertEquals("Bisogno registrato", primo.getField("NOME"));
		assertNull(b.getStatus("x"));

		// Passing the user's id creates one document of type 88 titled "Bisogno n°<id> del
		// 10/03/2026".
		b.setId_templ001(u.getIdentifier().longValue());
		PreviewQuery doc = b.getId_templ001();
		assertEquals(1, doc.getNumberRecords());
		assertEquals("Bisogno n°" + id + " del 10/03/2026", doc.getField("TITOLO"));
		assertEquals("88", doc.getField("ID_TIPO_DOCUMENTO"));
		assertTrue(sql.executeCommandQuery("UPDATE TEMPL001 SET DATA_PUBBLICAZIONE=TO_DATE('01/04/2026','DD/MM/YYYY'), DATA_SCADENZA=TO_DATE('30/06/2026','DD/MM/YYYY') WHERE ID_TEMPL001=" + doc.getField("ID_TEMPL001")));
		doc = b.getId_templ001();
		// Dates written through SQL read back as dd/MM/yyyy strings.
		assertEquals("01/04/2026", doc.getField("DATA_PUBBLICAZIONE"));
		assertEquals("30/06/2026", doc.getField("DATA_SCADENZA"));
	}

	@Test
	public void statusSenzaContattiCompareComunque() {
		Bisogno b = nuovoBisogno();
		long id = b.getIdentifier().longValue();
		// Status 1 has no contact row, yet getStatusContatti still returns it, second and with an
		// empty ID_CENTRO, after status 2 with its centre's name.
		b.setId_statusInit();
		assertTrue(sql.executeCommandQuery("MERGE INTO PONTE.STATUS KEY (ID_STATUS) VALUES (2, 'Contattato', NULL, 2, 1)"));
		assertTrue(sql.executeCommandQuery("INSERT INTO PONTE.REL_BISOGNI_STATUS (ID_STATUS, ID_BISOGNO, DATA_STATUS) VALUES (2, " + id + ", SYSDATE)"));
		long centro = ente("Centro Ricerche Romagna");
		// The values are the centre's id, status 2 and the need's id.
		assertTrue(sql.executeCommandQuery("INSERT INTO PONTE.REL_BISOGNI_STATUS_DIN_TEC VALUES (" + centro + ", 2, " + id + ", 'interessato', 1)"));
		PreviewQuery prev = b.getStatusContatti();
		assertEquals(2, prev.getNumberRecords());
		assertEquals("2", prev.getField("ID_STATUS"));
		assertEquals("Centro Ricerche Romagna", prev.getField("CENTRO"));
		prev.nextRecord();
		assertEquals("1", prev.getField("ID_STATUS"));
		assertEquals("", prev.getField("ID_CENTRO"));
	}

	@Test
	public void reteDiAnimazioneESettoriMerceologici() {
		Richiedente r = new Richiedente();
		r.initialize(pool);
		r.setDenom_sociale("Agricola Bianchi");
		assertTrue(r.Insert());
		long ente = ente("CNA Forli'");
		assertTrue(sql.executeCommandQuery("INSERT INTO PONTE.RETE_DI_ANIM VALUES (" + ente + ", 'sportello')"));
		// The network id is the entity's id, and getId_rete joins to the entity for NOME_COMPLETO.
		r.setId_rete(new Long(ente));
		PreviewQuery rete = r.getId_rete();
		assertEquals("CNA Forli'", rete.getField("NOME_COMPLETO"));
		assertEquals("sportello", rete.getField("NOTE"));

		Settoremerc s = new Settoremerc();
		s.initialize(pool);
		s.setMacrosett("Alimentare");
		assertTrue(s.Insert());
		Settoremerc letto = new Settoremerc();
		letto.initialize(pool);
		assertTrue(letto.Load(s.getIdentifier().longValue()));
		assertEquals("Alimentare", letto.getMacrosett());
	}
}
