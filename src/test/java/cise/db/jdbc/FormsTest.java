/*
 * Drives beans and entities from real HTTP requests through PortaleWeb. Each test passes the page
 * code as a lambda, sends a URL-encoded form or a multipart body, and then checks the database
 * with fresh beans. The helpers load or create articles, insert areas and count an article's area
 * links, all on the PortaleDB pool that the page code also uses.
 */
package cise.db.jdbc;

import static org.junit.Assert.*;

import cise.PortaleDB;
import cise.PortaleWeb;
import cise.portale.generali.Area_servizio;
import cise.portale.generali.Articolo;
import cise.utils.MultipartRequest;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class FormsTest {

	private static final String AREE = "generali.Area_servizio";

	/**
	 * A null id gives an empty bean to insert; otherwise the row is loaded, and a failed Load is
	 * not checked.
	 */
	private static Articolo articolo(String id) {
		Articolo a = new Articolo();
		a.initialize(PortaleDB.pool());
		if (id != null)
			a.Load(Long.parseLong(id));
		return a;
	}

	/**
	 * Returns the new area's id as text, ready to go into a form.
	 */
	private static String area(String nome) {
		Area_servizio area = new Area_servizio();
		area.initialize(PortaleDB.pool());
		area.setFieldValue("nome", nome);
		area.Insert();
		return area.getFieldValue("id_area_servizio");
	}

	/**
	 * Counts an article's stored area links.
	 */
	private static int membri(String id) {
		DBEntity e = new DBEntity("generali.Articolo", PortaleDB.pool(), Long.parseLong(id));
		e.loadRelation(AREE);
		return e.getRelation(AREE).getCountObject();
	}

	@Test
	public void tableBeanFromAPostedFormInsertsAndUpdates() throws Exception {
		String id = PortaleWeb.page((req, servlet) -> {
			Articolo a = articolo(null);
			a.setFieldsFromRequest(req);
			return a.Insert() ? a.getFieldValue("id_articolo") : "non inserito";
		}, "/pagina.jsp", "titolo=Modulo+inviato&autore=Rossi&peso=3&invia=OK");
		// Only titolo is posted with the update; autore and peso keep their stored values.
		assertEquals("Modulo corretto|Rossi|3", PortaleWeb.page((req, servlet) -> {
			Articolo a = articolo(req.getParameter("id_articolo"));
			a.setFieldsFromRequest(req);
			a.Update();
			a = articolo(id);
			return a.titolo + "|" + a.autore + "|" + a.peso;
		}, "/pagina.jsp", "id_articolo=" + id + "&titolo=Modulo+corretto"));
	}

	@Test
	public void multipartFormWithUploadThenItsFileDeleted() throws Exception {
		PortaleWeb.start();
		// Uploads are saved under the web root made by start, so the test can check the file on
		// disk.
		File foto = new File(PortaleWeb.root, "upload/foto.png");
		foto.getParentFile().mkdirs();
		String id = PortaleWeb.multipart((req, servlet) -> {
			MultipartRequest m = new MultipartRequest(req);
			m.saveFiles(Map.of("file_img", "/upload/foto.png"));
			Articolo a = articolo(null);
			a.setFieldsFromRequest(m);
			// file_img gets the folder plus the file name; an upload entry with an empty name
			// leaves autore at the posted Bianchi.
			a.setFieldsFromEnumerationUpload(Collections.enumeration(List.of(new com.jspsmart.upload.File("file_img", "foto.png"),
					new com.jspsmart.upload.File("autore", ""))), "/upload/");
			a.Insert();
			return a.getFieldValue("id_articolo");
		}, new String[] { "titolo", "Con immagine", "autore", "Bianchi" }, new String[] { "file_img", "foto.png", "png" });
		Articolo a = articolo(id);
		assertEquals("Con immagine|Bianchi|/upload/foto.png", a.titolo + "|" + a.autore + "|" + a.file_img);
		assertTrue(foto.exists());

		// delFileUploadFields removes the file from disk and clears the column, which is read back
		// as null.
		assertEquals("null", PortaleWeb.page((req, servlet) -> {
			Articolo b = articolo(req.getParameter("id_articolo"));
			b.delFileUploadFields(new String[] { "file_img" }, servlet.getServletConfig());
			b.Update();
			return String.valueOf(articolo(id).file_img);
		}, "/pagina.jsp", "id_articolo=" + id));
		assertFalse(foto.exists());
	}

	@Test
	public void entityFromFormsWithARelationParameterAndUploads() throws Exception {
		String prima = area("Studi"), seconda = area("Registro");
		String id = PortaleWeb.page((req, servlet) -> {
			DBEntity e = new DBEntity("generali.Articolo", PortaleDB.pool());
			e.loadRelation(AREE);
			// The relation parameter posted twice becomes two members, inserted with the article.
			e.setFromRequest(req);
			e.setUploadFields(Collections.enumeration(List.of(new com.jspsmart.upload.File("file_img", "logo.png"))), "/upload/");
			e.Insert();
			return e.getObjectTable().getFieldValue("id_articolo");
		}, "/pagina.jsp", "titolo=Entity&" + AREE + "=" + prima + "&" + AREE + "=" + seconda);
		assertEquals("Entity|/upload/logo.png|2", articolo(id).titolo + "|" + articolo(id).file_img + "|" + membri(id));

		// Posting "0" as the only relation value leaves the article with no areas after Update.
		String fine = PortaleWeb.multipart((req, servlet) -> {
			MultipartRequest m = new MultipartRequest(req);
			DBEntity e = new DBEntity("generali.Articolo", PortaleDB.pool(), Long.parseLong(m.getParameter("id_articolo")));
			e.loadRelation(AREE);
			e.setFromRequest(m);
			e.Update();
			return articolo(id).titolo + "|" + membri(id);
		}, new String[] { "id_articolo", id, "titolo", "Entity senza aree", AREE, "0" }, null);
		assertEquals("Entity senza aree|0", fine);
	}
}
