/*
 * Walks an e-business company page against the default pool. The company is stored and read back
 * with its publication date. Bridge notes appear once a row exists in ponte.p_aziende. Contract
 * record 1 is configured to name Contratto_vinieoli, and the class is then loaded by name and its
 * contract is stored, updated and deleted. The two description beans go through the shared
 * Crud.giro cycle.
 */
package cise.portale.ebusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cise.PortaleDB;
import cise.db.jdbc.DBConnectPool;
import cise.db.jdbc.SQLTransactionManager;
import cise.portale.Crud;
import cise.portale.ebusiness.contratti.Contratto_vinieoli;
import cise.portale.ebusiness.contratti.InfoContratto;

import org.junit.Test;

public class EbusinessTest {

	/** Una pagina aziendale: l'azienda, le note del ponte, il suo contratto. */
	@Test
	public void aziendaConContratto() throws Exception {
		DBConnectPool pool = PortaleDB.pool();
		Azienda nuova = new Azienda();
		nuova.initialize(pool);
		nuova.setDenom_sociale("Vini e Oli Test srl");
		nuova.setData_pubblicazione("01/02/2024");
		// Contract 1 must already exist, since info.Load of this id is asserted to succeed.
		nuova.setId_contratto(Long.valueOf(1));
		assertTrue(nuova.Insert());
		long id = nuova.getIdentifier().longValue();

		Azienda letta = new Azienda();
		letta.initialize(pool);
		assertTrue(letta.Load(id));
		assertEquals("01/02/2024", letta.getData_pubblicazione());

		// With no bridge row yet, the notes are null.
		assertNull(letta.getNoteInsAdminPonte());
		SQLTransactionManager sql = new SQLTransactionManager(this, pool);
		assertTrue(sql.executeCommandQuery("insert into ponte.p_aziende (id_azienda, note) values (" + id + ", 'Inserita dal ponte')"));
		sql.clearExecution();
		// The notes are read from the bridge table on each call, so the row inserted after the
		// load is seen.
		assertEquals("Inserita dal ponte", letta.getNoteInsAdminPonte());

		InfoContratto info = new InfoContratto();
		info.initialize(pool);
		assertTrue(info.Load(letta.getId_contratto().longValue()));
		for (Runnable set : new Runnable[] { () -> info.setPath_insert("/ins.jsp"), () -> info.setPath_visual("/vis.jsp"),
				() -> info.setTable_data("CONTRATTI_VINIEOLI"), () -> info.setClassname("Contratto_vinieoli") }) {
			set.run();
			// Update runs after each setter, so every field is written on its own.
			assertTrue(info.Update());
		}
		assertTrue(info.Load(1));
		assertEquals("/vis.jsp", info.getPath_visual());
		// Only the simple class name was stored, yet getClassname gives a name that Class.forName
		// resolves to Contratto_vinieoli.
		Class classe = Class.forName(info.getClassname());
		assertEquals(Contratto_vinieoli.class, classe);
		Contratto_vinieoli contratto = (Contratto_vinieoli) classe.getDeclaredConstructor().newInstance();
		contratto.initialize(pool);
		// The contract is keyed by the company id, as Load(id) on it shows.
		contratto.setFieldValue("id_azienda", String.valueOf(id));
		// A value ending in an apostrophe is stored and read back unchanged.
		contratto.setForo("Forli'");
		contratto.setData_valid_prezzi("31/12/2024");
		assertTrue(contratto.Insert());
		Contratto_vinieoli letto = new Contratto_vinieoli();
		letto.initialize(pool);
		assertTrue(letto.Load(id));
		assertEquals("Forli'", letto.getForo());
		assertEquals("31/12/2024", letto.getData_valid_prezzi());
		letto.setNome_responsabile("Mario Rossi");
		assertTrue(letto.Update());
		assertTrue(contratto.Load(id));
		assertEquals("Mario Rossi", contratto.getNome_responsabile());
		assertTrue(contratto.Delete());

		letta.setMarchio("VeO");
		assertTrue(letta.Update());
		// Reloading nuova shows that the update made through letta reached the row.
		assertTrue(nuova.Load(id));
		assertEquals("VeO", nuova.getMarchio());
		assertTrue(nuova.Delete());
	}

	@Test
	public void descrizioniAziendaEProdotto() throws Exception {
		DBConnectPool pool = PortaleDB.pool();
		Desc_azienda da = new Desc_azienda();
		da.initialize(pool);
		da.setDescrizione("Produciamo vino dal 1950");
		da.setPosizione(Long.valueOf(1));
		Crud.giro(da, "descrizione", "Produciamo vino e olio");
		Desc_prodotto dp = new Desc_prodotto();
		dp.initialize(pool);
		dp.setNome("Olio extravergine");
		dp.setDescrizione("Spremuto a freddo");
		Crud.giro(dp, "nome", "Olio extravergine di oliva");
	}
}
