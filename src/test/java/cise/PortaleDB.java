package cise;

import cise.db.jdbc.DBConnectPool;
import cise.db.jdbc.DBPoolManager;
import cise.db.jdbc.information.DBPortalEracle1;
import cise.db.jdbc.user.PortalOwner;

import oracle.jdbc.driver.OracleDriver;

/**
 * Starts the stand-in portal database once for the test JVM, as the README command does, and hands out the default pool.
 */
public final class PortaleDB {

	private static boolean started;

	/**
	 * Synchronized so tests starting together serve the database once. started is set only after
	 * serve returns, so a failed start is tried again on the next call.
	 */
	public static synchronized DBConnectPool pool() {
		if (!started) {
			try {
				OracleDriver.serve(new DBPortalEracle1().getConnectionString(), PortalOwner.USERNAME, PortalOwner.PASSWORD,
						"classpath:db/portale.sql");
			} catch (Exception e) {
				throw new IllegalStateException("stand-in database not started", e);
			}
			started = true;
		}
		return DBPoolManager.getInstance().getPool();
	}
}
