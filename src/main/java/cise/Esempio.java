/*
 * Inserts two Ente rows through the shared pool, reloads the one whose identifier was kept last,
 * and logs a preview of the enti table.
 */
package cise;

import cise.db.jdbc.DBConnectPool;
import cise.db.jdbc.DBPoolManager;
import cise.db.utils.PreviewQuery;
import cise.portale.generali.Ente;
import cise.utils.Logger;

/**
 * Esempio d'uso: prende il pool standard, inserisce due enti, ne ricarica uno per id e li elenca con PreviewQuery.
 */
public class Esempio {

	public static void main(String[] args) {
		DBConnectPool pool = DBPoolManager.getInstance().getPool();
		String[] nomi = { "Camera di Commercio di Forli'-Cesena", "Comune di Cesena" };
		// Stays -1 if no insert succeeds, and that value still reaches Load below.
		long id = -1;
		for (int i = 0; i < nomi.length; i++) {
			Ente ente = new Ente();
			ente.initialize(pool);
			ente.setNome(nomi[i]);
			ente.setCitta("Cesena");
			// Each successful insert overwrites id, so with both succeeding it holds the second
			// row's identifier.
			if (ente.Insert())
				id = ente.getIdentifier().longValue();
		}
		Ente caricato = new Ente();
		caricato.initialize(pool);
		if (caricato.Load(id))
			Logger.write("Caricato l'ente " + id + ": " + caricato.nome);
		PreviewQuery prev = new PreviewQuery(pool);
		prev.setPreview("select id_ente, nome, citta from enti order by id_ente");
		Logger.write("Enti presenti: " + prev.getNumberRecords() + prev);
	}
}
