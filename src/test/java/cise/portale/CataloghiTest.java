/*
 * Runs the shared Crud.giro cycle over beans of the explora, tourism, internationalisation and
 * management-control sections. Each bean is bound to the default pool by nuovo and filled through
 * its setters. giro inserts the bean, reloads it by its sequence id and compares every field. It
 * then updates the named field, checks the stored value and deletes the row.
 */
package cise.portale;

import cise.PortaleDB;
import cise.db.jdbc.DBConnectPool;
import cise.db.jdbc.DBTable;
import cise.portale.explora.Desc_ente;
import cise.portale.explora.Servizio;
import cise.portale.innovazione.controllodigestione.Gruppo;
import cise.portale.innovazione.controllodigestione.Indice;
import cise.portale.innovazione.controllodigestione.Variabile;
import cise.portale.internaz_rappr.Tipoente_ce;
import cise.portale.turismo.Attivita_trs;
import cise.portale.turismo.Canale_trs;
import cise.portale.turismo.Comune_trs;
import cise.portale.turismo.Ente_trs;
import cise.portale.turismo.Servizio_trs;

import org.junit.Test;

public class CataloghiTest {

	/**
	 * Being generic, nuovo returns the concrete type, so the caller keeps its setters. initialize
	 * must run before any setter or giro.
	 */
	private static <T extends DBTable> T nuovo(T bean) {
		bean.initialize(PortaleDB.pool());
		return bean;
	}

	@Test
	public void explora() throws Exception {
		Servizio s = nuovo(new Servizio());
		s.setTipo("Biblioteca");
		s.setId_ambito(Long.valueOf(3));
		Crud.giro(s, "tipo", "Archivio");
		Desc_ente d = nuovo(new Desc_ente());
		d.setDescrizione("Biblioteca comunale");
		d.setPosizione(Long.valueOf(1));
		d.setId_ente(Long.valueOf(7));
		Crud.giro(d, "img_desc_ente", "/img/biblioteca.jpg");
	}

	@Test
	public void turismo() throws Exception {
		Ente_trs e = nuovo(new Ente_trs());
		e.setNome_ente("Pro Loco Test");
		e.setAutorizza_web(Long.valueOf(1));
		e.setEmail("info@proloco.it");
		Crud.giro(e, "note", "Aperto la domenica");
		// These four beans are known only as DBTable here, so their "nome" field is set by name.
		DBTable[] voci = { new Attivita_trs(), new Canale_trs(), new Comune_trs(), new Servizio_trs() };
		for (int i = 0; i < voci.length; i++) {
			nuovo(voci[i]).setFieldValue("nome", "Voce " + i);
			// The index in each value keeps the four rows and their updates apart.
			Crud.giro(voci[i], "nome", "Voce corretta " + i);
		}
	}

	@Test
	public void tipiEnteInternazionalizzazione() throws Exception {
		Tipoente_ce t = nuovo(new Tipoente_ce());
		t.setTipo("Camera di commercio estera");
		// The value is given as the string "2", and giro expects getFieldValue to give back that
		// same string.
		Crud.giro(t, "ordine", "2");
	}

	@Test
	public void controlloDiGestione() throws Exception {
		Gruppo g = nuovo(new Gruppo());
		g.setNome("Gruppo test");
		g.setData_inizio("01/01/2024");
		g.setData_fine("31/12/2024");
		Crud.giro(g, "descrizione", "Imprese del settore vini");
		Indice i = nuovo(new Indice());
		i.setNome("ROI");
		i.setFormula("RO/CI");
		i.setOrdine(Long.valueOf(1));
		Crud.giro(i, "confrontabilita", "1");
		Variabile v = nuovo(new Variabile());
		v.setNome("Ricavi");
		v.setUnita_misura("euro");
		Crud.giro(v, "definizione", "Ricavi delle vendite");
	}
}
