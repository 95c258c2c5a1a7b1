package cise.portale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cise.PortaleDB;
import cise.db.jdbc.DBTable;

/**
 * Giro completo di un bean come lo fa una pagina: Insert, Load per id, Update di un campo, Delete.
 */
public final class Crud {

	/** Il bean è già inizializzato sul pool e riempito coi suoi setter; restituisce l'id avuto dalla sequenza. */
	public static long giro(DBTable nuovo, String campo, String valore) throws Exception {
		assertTrue(nuovo.Insert());
		long id = nuovo.getIdentifier().longValue();
		assertTrue("id dalla sequenza", id > 0);
		// A new instance of the same class, so Load reads from the database and not the values
		// already held by nuovo. The class needs a no-argument constructor.
		DBTable letto = nuovo.getClass().getDeclaredConstructor().newInstance();
		letto.initialize(PortaleDB.pool());
		assertTrue(letto.Load(id));
		// Oracle salva la stringa vuota come NULL
		assertEquals(nuovo.FieldsEqualValues().replace("=''", "=NULL"), letto.FieldsEqualValues());
		assertTrue(letto.setFieldValue(campo, valore));
		assertTrue(letto.Update());
		DBTable riletto = nuovo.getClass().getDeclaredConstructor().newInstance();
		riletto.initialize(PortaleDB.pool());
		assertTrue(riletto.Load(id));
		// The field is compared as text after a fresh load.
		assertEquals(valore, riletto.getFieldValue(campo));
		assertTrue(riletto.Delete());
		// Once deleted, the id can no longer be loaded, not even by another instance.
		assertFalse(letto.Load(id));
		return id;
	}
}
