/*
 * Tests how Navigation builds a breadcrumb from the ids of a first-level service area, a
 * second-level area and an interest area, plus a document type. It reads names and web names from
 * the database behind the PortaleDB pool. The helper inserts the areas, and the single test checks
 * the getters, the plain and the linked breadcrumb, and what is dropped when an id cannot be read.
 */
package cise.beans.conf;

import static org.junit.Assert.*;

import cise.PortaleDB;
import cise.db.jdbc.DBConnectPool;
import cise.portale.generali.AInteresse;
import cise.portale.generali.Area_servizio;

import org.junit.Test;

/** Breadcrumb over AREE_SERVIZIO and AINTERESSI. */
public class NavigationTest {

	/**
	 * The home page comes from the web name ("registro" gives "/registro.jsp"), and the linked
	 * breadcrumb uses it as the href.
	 */
	static Area_servizio area(DBConnectPool pool, String nome, String web) {
		Area_servizio a = new Area_servizio();
		a.initialize(pool);
		a.setNome(nome);
		a.setNome_web(web);
		a.setHome_page("/" + web + ".jsp");
		assertTrue(a.Insert());
		return a;
	}

	@Test
	public void navigationPositionWithAndWithoutLinks() {
		DBConnectPool pool = PortaleDB.pool();
		Area_servizio imprese = area(pool, "Imprese", "imprese");
		Area_servizio registro = area(pool, "Registro imprese", "registro");
		AInteresse visure = new AInteresse();
		visure.initialize(pool);
		visure.setNome("Visure");
		visure.setId_area_servizio(registro.getIdentifier());
		assertTrue(visure.Insert());

		Navigation nav = new Navigation();
		nav.initialize(pool);
		nav.setArea1Liv(imprese.getIdentifier().toString());
		// With only the first level set, the position is just that area's name.
		assertEquals("Imprese", nav.getNavigationPosition());
		nav.setArea2Liv(registro.getIdentifier().toString());
		nav.setAreaInteresse(visure.getIdentifier().toString());
		nav.setTipoDocumento("Modulistica");
		assertEquals("Imprese", nav.getArea1Liv());
		assertEquals("registro", nav.getArea2WebName());
		assertEquals("Visure", nav.getAreaInteresse());
		assertEquals(imprese.getIdentifier().longValue(), nav.getID_Area1Liv());
		assertEquals(registro.getIdentifier().longValue(), nav.getID_Area2Liv());
		assertEquals(visure.getIdentifier().longValue(), nav.getID_AreaInteresse());
		assertEquals("Imprese > Registro imprese > Visure > Modulistica", nav.getNavigationPosition(false, "nav"));
		// Only the two service areas become links, each with the given class; the interest area
		// and the document type stay plain text.
		assertEquals("<a href=\"/imprese.jsp\" class=\"nav\">Imprese</a> > <a href=\"/registro.jsp\" class=\"nav\">Registro imprese</a>"
				+ " > Visure > Modulistica", nav.getNavigationPosition(true, "nav"));
		nav.setArea2Liv("non un id");
		// Tags are stripped so only the text is compared; with an unreadable second-level id, both
		// Registro imprese and the Visure interest area below it are left out.
		assertEquals("Imprese > Modulistica", nav.getNavigationPosition(true, null).replaceAll("<[^>]*>", ""));
	}
}
