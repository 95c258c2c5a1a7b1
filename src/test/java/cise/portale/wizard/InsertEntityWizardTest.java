/*
 * Drives one insert through the wizard and the page states: a service area row is stored first,
 * then the wizard holds two named previews, each mapped to its page, and one named current entity.
 * An insert state over that entity fills the title, links the area chosen from the "aree" preview
 * and inserts. A view state and the "articoli" preview then read the stored link back. Every
 * object shares the one pool from PortaleDB.
 */
package cise.portale.wizard;

import static org.junit.Assert.*;

import cise.PortaleDB;
import cise.db.jdbc.DBConnectPool;
import cise.db.jdbc.DBEntity;
import cise.db.utils.Preview;
import cise.db.utils.PreviewQuery;
import cise.portale.generali.Area_servizio;
import cise.portale.states.InsertEntityState;
import cise.portale.states.ViewEntityState;

import org.junit.Test;

/** An insert flow held by the wizard and the page states. */
public class InsertEntityWizardTest {

	@Test
	public void insertFlowThroughWizardAndStates() {
		DBConnectPool pool = PortaleDB.pool();
		Area_servizio area = new Area_servizio();
		area.initialize(pool);
		area.setNome("Wizard");
		assertTrue(area.Insert());
		PreviewQuery aree = new PreviewQuery(pool);
		// The preview is limited to the new area's identifier, so its row is that area.
		aree.setPreview("SELECT id_area_servizio, nome FROM aree_servizio WHERE id_area_servizio=" + area.getIdentifier());
		PreviewQuery articoli = new PreviewQuery(pool);
		InsertEntityWizard wizard = new InsertEntityWizard("aree", aree, "sceltaAree.jsp");
		wizard.newPreview("articoli", articoli, "articoli.jsp");
		assertEquals("sceltaAree.jsp", wizard.getPageEntity(wizard.getPreview("aree")));
		assertEquals("articoli.jsp", wizard.getPageEntity(wizard.getPreview("articoli")));

		// The current name is set before newEntity, so the entity is stored under "articolo" and
		// is also what getEntity() returns.
		wizard.setCurrentEntity("articolo");
		wizard.newEntity(new DBEntity("generali.Articolo", pool));
		DBEntity art = wizard.getEntity();
		assertSame(art, wizard.getEntity("articolo"));
		String[] campi = { "titolo" };
		InsertEntityState ins = new InsertEntityState("articolo.jsp", "sceltaAree.jsp", art, art.getObjectTable(), campi,
				"generali.Area_servizio");
		// The relation is loaded on the entity before a member is added to it.
		ins.getEntity().loadRelation(ins.getRelation());
		ins.getOggetto().setFieldValue(ins.getFields()[0], "Dal wizard");
		Preview scelta = wizard.getPreview("aree");
		// The id is taken from the wizard's "aree" preview rather than from area, so the link goes
		// through the choice the wizard holds.
		ins.getEntity().newMemberRelation(ins.getRelation(), scelta.getField("ID_AREA_SERVIZIO"));
		assertTrue(ins.getEntity().Insert());

		ViewEntityState view = new ViewEntityState(art, art.getRelation(ins.getRelation()), ins.getPageRelation());
		assertEquals("sceltaAree.jsp", wizard.getPageEntity(scelta));
		// The query is set only after the insert, so the join reads the new link row and its
		// article.
		articoli.setPreview("SELECT a.titolo FROM articoli a, rel_articoli_aree_servizio r WHERE a.id_articolo=r.id_articolo AND r.id_area_servizio="
				+ area.getIdentifier());
		assertEquals("Dal wizard", articoli.getField("TITOLO"));
		assertEquals("Wizard", view.getRelation().getFirstMember().getObjectTable().getFieldValue("nome"));
	}
}
