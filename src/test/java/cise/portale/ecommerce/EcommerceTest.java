/*
 * Runs five ecommerce beans through Crud.giro on the shared portal pool: a company page, a company
 * description, a product, a stylesheet and a test table. Each bean is initialised on the pool and
 * given its own fields, then handed to giro with one of its column names and a different value for
 * that column.
 */
package cise.portale.ecommerce;

import cise.PortaleDB;
import cise.db.jdbc.DBConnectPool;
import cise.portale.Crud;

import org.junit.Test;

public class EcommerceTest {

	@Test
	public void pagineDescrizioniProdottiFogliDiStile() throws Exception {
		DBConnectPool pool = PortaleDB.pool();
		pagaziendale pag = new pagaziendale();
		pag.initialize(pool);
		pag.setDenom_sociale("Cantina Test ecommerce");
		pag.setPartita_iva("01234567890");
		pag.setData_valid_prezzi("31/12/2024");
		pag.setImporto_max(Long.valueOf(500));
		Crud.giro(pag, "foro", "Forli'");
		descaziendale desc = new descaziendale();
		desc.initialize(pool);
		desc.setDescrizione("Chi siamo");
		Crud.giro(desc, "descrizione", "La nostra storia");
		prodotto prod = new prodotto();
		prod.initialize(pool);
		prod.setDescrizione("Sangiovese");
		prod.setImg_prodotto("/img/sangiovese.jpg");
		Crud.giro(prod, "img_prodotto", "/img/sangiovese2.jpg");
		filecss css = new filecss();
		css.initialize(pool);
		css.setFile_css("/css/cantina.css");
		Crud.giro(css, "file_css", "/css/cantina2.css");
		tabprova prova = new tabprova();
		prova.initialize(pool);
		prova.setDescrizione("Prova");
		prova.setPosizione(Long.valueOf(1));
		// posizione is a Long column, yet its new value is passed as the text "2", as every value
		// given to giro is.
		Crud.giro(prova, "posizione", "2");
	}
}
