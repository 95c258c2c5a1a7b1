/*
 * Checks DBPoolManager and DBConnectPool against the PortaleDB database. It covers the default
 * pool chosen from the settings, connections borrowed and returned with their counts shown by
 * toString, and a second free of a connection being refused. It also checks that
 * SQLTransactionManager reports each statement's outcome as a boolean.
 */
package cise.db.jdbc;

import static org.junit.Assert.*;

import cise.PortaleDB;

import java.sql.ResultSet;

import org.junit.Test;

/** Settings and connection pools. */
public class DBPoolManagerTest {

	@Test
	public void poolStandardDalleImpostazioni() throws Exception {
		DBConnectPool pool = PortaleDB.pool();
		DBPoolManager manager = DBPoolManager.getInstance();
		// The default pool is the one registered for these two class names.
		assertSame(pool, manager.getPool("cise.db.jdbc.information.DBPortalEracle1", "cise.db.jdbc.user.PortalOwner"));
		assertTrue(manager.pools().contains(pool));

		DBConnect conn = manager.getDBConnect();
		assertEquals("PORTALOWNER", conn.getConnectedUser());
		ResultSet rst = conn.getStatement().executeQuery("SELECT COUNT(*) FROM DUAL");
		assertTrue(rst.next());
		assertTrue(conn.checkStatus());
		assertNotNull(conn.getPreparedStatement("SELECT * FROM ENTI WHERE ID_ENTE = ?"));
		assertNotNull(conn.getCallableStatement("{call NEXT_DAY(SYSDATE, 'monday')}"));
		// The borrowed connection is counted as busy until it is freed.
		assertTrue(pool.toString().contains("busy (1"));
		manager.freeDBConnect(conn);
		try {
			// Once freed, a connection belongs to no pool, so the manager throws.
			manager.freeDBConnect(conn);
			fail("una connessione gia' liberata non ha pool");
		} catch (NoSuchPoolException e) {
		}
	}

	@Test
	public void connessioniDelPool() throws Exception {
		DBConnectPool pool = PortaleDB.pool();
		DBConnect[] conns = new DBConnect[7];
		for (int i = 0; i < conns.length; i++)
			assertNotNull(conns[i] = pool.get());
		for (int i = 0; i < conns.length; i++)
			pool.free(conns[i]);
		try {
			pool.free(conns[0]);
			fail("liberata due volte");
		} catch (FreeDBConnectException e) {
		}
		// After seven connections are returned, contractPool reports at least five and five are
		// left free.
		assertTrue(pool.contractPool() >= 5);
		assertTrue(pool.toString().contains("free (5"));
	}

	@Test
	public void transazioniSQL() throws Exception {
		SQLTransactionManager sql = new SQLTransactionManager(this, PortaleDB.pool());
		assertTrue(sql.executeCommandQuery("INSERT INTO TESTATE (ID_TESTATA, NOME) VALUES (ID_TESTATA.NEXTVAL, 'Il Resto del Carlino')"));
		// A failing statement gives false instead of throwing.
		assertFalse(sql.executeCommandQuery("INSERT INTO TABELLA_INESISTENTE VALUES (1)"));
		ResultSet rst = sql.executeSelectQuery("SELECT NOME FROM TESTATE WHERE NOME = 'Il Resto del Carlino'");
		assertTrue(rst.next());
		// clearExecution comes before the manager is reused for the stored procedure.
		sql.clearExecution();
		assertTrue(sql.executeStoredProcedure("{call NEXT_DAY(SYSDATE, 'monday')}"));
	}
}
