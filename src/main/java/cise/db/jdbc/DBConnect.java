package cise.db.jdbc;

import cise.utils.Logger;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.Date;

/**
 * Gestore di connessioni al DB del server. L'oggetto incapsula un riferimento al JDBC driver impostato per la
 * connessione e l'effettiva connessione al server DB.
 */
public class DBConnect {
	private DBInformation dbInfo = null;
	private DBUser user = null;
	private Connection dbConn = null;
	private Driver dbDriver = null;
	/**
	 * Set at construction and refreshed only when a statement is handed out; getConnection alone
	 * does not refresh it.
	 */
	private Date lastUsed = new Date();

/**
 * Restituisce un gestore di connessioni al DB del server avente valori di default.
 */
	public DBConnect (){
		// Same class names as DBConstants.DEFAULT_CONNECTION and DEFAULT_USER; keep the two in
		// step.
		this ("cise.db.jdbc.information.DBPortalEracle1", "cise.db.jdbc.user.PortalOwner");
	}

/**
 * Restituisce un gestore di connessioni al DB del server.
 *
 * @param infoClass	nome della classe che descrive il DB da istanziare
 * @param userClass	nome della classe che descrive l'utente autorizzato all'accesso
 */
	public DBConnect (String infoClass, String userClass){
		if (infoClass != null) {
			try {
				// A class that cannot be loaded is only logged and the field stays null, so the
				// constructor never throws. getConnection then fails and returns null.
				dbInfo = (DBInformation) (Class.forName(infoClass).newInstance());
			} catch (Exception e) {
				Logger.write(this, "DBConnect: " + infoClass + " :info DB non trovate");
			}
		}

		if (userClass != null) {
			try {
				user = (DBUser) (Class.forName(userClass).newInstance());
			} catch (Exception e) {
				Logger.write(this, "DBConnect: " + userClass + " :info utente non trovate");
			}
		}
	}

/**
 * Se non esiste, crea una connessione al DB restituendone il riferimento.
 *
 * @return	la corrente connessione al DB
 */
	public synchronized Connection getConnection() {
		try {
			// Opens lazily, and reopens when the connection was closed. Instantiating the driver
			// class loads it so that DriverManager can find it.
			if ((dbConn == null) || dbConn.isClosed()) {
				dbDriver = (Driver) (Class.forName(dbInfo.getDriverClass()).newInstance());
				dbConn = DriverManager.getConnection (dbInfo.getConnectionString(), user.getUsername(), user.getPassword());
				Logger.write(this, "creata connessione " + dbInfo.getConnectionString());
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.write(this, "DBConnect[getConnection()]: " + (dbInfo != null ? dbInfo.getDriverClass() : null) + " : genera errore (dbConn=" + dbConn + ")");
			// After any failure the connection is null, so callers get null and the next call
			// retries from scratch.
			dbConn = null;
		}
		return dbConn;
	}

/**
 * Restituisce il riferimento allo statement associato alla connessione.
 *
 * @return	il corrente statement della connessione al DB, NULL se si è verificato qualche errore nella creazione
 */
	public synchronized Statement getStatement() {
		lastUsed = new Date();
		Statement stat = null;
		try {
			// getConnection may return null; the resulting exception is caught and null is
			// returned.
			stat = getConnection().createStatement();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.write(this, "DBConnect[getStatement()]: errore nella creazione dello statement (dbConn=" + dbConn + ")");
			stat = null;
		}
		return stat;
	}
	public synchronized PreparedStatement getPreparedStatement(String query) {
		lastUsed = new Date();
		PreparedStatement stat = null;
		try {
			stat = getConnection().prepareStatement(query);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.write(this, "DBConnect[getPreparedStatement()]: errore nella creazione dello statement (dbConn=" + dbConn + ")");
			stat = null;
		}
		return stat;
	}
	public synchronized CallableStatement getCallableStatement (String procedure) {
		lastUsed = new Date();
		CallableStatement stat = null;
		try {
			stat = getConnection().prepareCall(procedure);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.write(this, "DBConnect[getCallableStatement()]: errore nella creazione dello statement (dbConn=" + dbConn + ")");
			stat = null;
		}
		return stat;
	}

/**
 * Recupera la data dall'ultimo utilizzo della corrente connessione, restituendo il tempo in millisecondi dal
 * loro intervallo.
 *
 * @return	il tempo di mancato uso della connessione, in millisecondi
 */
	public long getMillisFromLastUse() {
		Date now = new Date();
		// Milliseconds since the last statement was handed out, for example 1,800,000 after 30
		// minutes, the pool's reclaim limit.
		return (now.getTime() - lastUsed.getTime());
	}

/**
 * Recupera login utente associato alla connessione DB.
 */
	public String getConnectedUser() {
		return user.getUsername();
	}

/**
 * Controlla lo status della connessione al DB: crea e chiude uno statement di prova e
 * registra gli eventuali warning della connessione. In caso di errore la connessione
 * viene chiusa e ricreata.
 *
 * @return	TRUE in caso di nessun errore, FALSE altrimenti
 */
	public boolean checkStatus() {
		boolean hasWarnings = false;
		if (dbConn != null) {
			try {
				Statement testStat = dbConn.createStatement();
				testStat.close();
				SQLWarning warning = dbConn.getWarnings();
				if (warning == null) {
					Logger.write(this, dbConn + " : NO WARNING");
				} else {
					// Any warning on the connection makes the check fail, even though the
					// connection still works.
					hasWarnings = true;
					do {
						Logger.write(this, dbConn + "***** INIT Warning *****");
						Logger.write(this, dbConn + "Warning :" + warning);
						Logger.write(this, dbConn + "Warning(getMessage) :" + warning.getMessage());
						Logger.write(this, dbConn + "Warning(getLocalizedMessage) :" + warning.getLocalizedMessage());
						Logger.write(this, dbConn + "Warning(getSQLState) :" + warning.getSQLState());
						Logger.write(this, dbConn + "Warning(getErrorCode) :" + warning.getErrorCode());
						Logger.write(this, dbConn + "Warning(getCause) :" + warning.getCause());
						warning.printStackTrace();
						Logger.write(this, dbConn + "***** FINE Warning *****");
						warning = (SQLWarning)warning.getNextException();
					} while (warning != null);
				}
			} catch (Exception e) {
				Logger.write(this, "checkStatus() : errore nell'accesso al DB [chiamata a isClosed() o a getWarnings() per " + dbConn + "]");
				hasWarnings = true;
				// On error the connection is closed quietly and reopened so this object stays
				// usable, but the result is still false.
				try {dbConn.close();} catch (Exception e1) {}
				dbConn = null;
				getConnection();
			}
		} else {
			// A connection that was never opened counts as a failure and is not opened here.
			hasWarnings = true;
			Logger.write(this, dbConn + " : connessione NULL");
		}

		return !hasWarnings;
	}

/**
 * Libera tutte le risorse utilizzate dall'oggetto
 */
	protected void finalize() {
		try {
			if (dbConn != null) {
				if (!dbConn.isClosed())
					dbConn.close();
			}
		} catch (Exception e) {
			Logger.write(this, "Errore nella chiusura della connessione");
		}
	}
}
