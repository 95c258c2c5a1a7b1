/*
 * Tests User, the login session object, against a user built with nuovoUtente. The user is linked
 * by plain SQL to a group holding an authorisation, an admin area and a services area. Then
 * authenticate is tried with a wrong password, an unknown name and the right pair. After a correct
 * login the group, authorisation and area checks answer from what was loaded. A User built
 * straight from the Utente is also tested.
 */
package cise.portale.auth;

import static org.junit.Assert.*;

import cise.PortaleDB;
import cise.db.jdbc.DBConnectPool;
import cise.db.jdbc.SQLTransactionManager;
import cise.portale.generali.Area_servizio;

import org.junit.Test;

/**
 * Login of a user and the authorisations, groups and service areas loaded with it.
 */
public class UserTest {

	/** A new valid user (valido = 1) with a generated name and password. */
	static Utente nuovoUtente(DBConnectPool pool, String prefisso) {
		Utente u = new Utente();
		u.initialize(pool);
		// The generated name is the prefix followed by the new id, with an 8-character password,
		// as the first test asserts. The id already exists after this call, so Update is used
		// rather than Insert.
		u.setUserPwdUtente(prefisso, 8);
		u.setNome("Mario");
		u.setCognome("Rossi");
		u.setValido(new Long(1));
		u.Update();
		return u;
	}

	static void esegui(DBConnectPool pool, String sql) {
		// The SQL is the assertion message, so a failing insert shows its text.
		assertTrue(sql, new SQLTransactionManager(new Object(), pool).executeCommandQuery(sql));
	}

	@Test
	public void authenticateAnswersAndLoadsAuthorisations() {
		DBConnectPool pool = PortaleDB.pool();
		Utente u = nuovoUtente(pool, "usr");
		assertEquals("usr" + u.getIdentifier(), u.getUsername());
		assertEquals(8, u.getPassword().length());

		Gruppo g = new Gruppo();
		g.initialize(pool);
		g.setNome_gruppo("redattori");
		assertTrue(g.Insert());
		Autorizzazione a = new Autorizzazione();
		a.initialize(pool);
		a.setNome_autorizzazione("pubblica");
		assertTrue(a.Insert());
		Area_servizio adm = new Area_servizio(), srv = new Area_servizio();
		adm.initialize(pool);
		adm.setNome("admin");
		assertTrue(adm.Insert());
		srv.initialize(pool);
		srv.setNome("servizi");
		assertTrue(srv.Insert());
		long id = u.getIdentifier().longValue(), idG = g.getIdentifier().longValue(), idA = a.getIdentifier().longValue();
		esegui(pool, "insert into rel_utenti_gruppi (id_utente, id_gruppo) values (" + id + "," + idG + ")");
		esegui(pool, "insert into rel_gruppi_autorizzazioni (id_gruppo, id_autorizzazione) values (" + idG + "," + idA + ")");
		esegui(pool, "insert into rel_utenti_as_admin (id_utente, id_area_servizio) values (" + id + "," + adm.getIdentifier() + ")");
		esegui(pool, "insert into rel_utenti_as_servizi (id_utente, id_area_servizio) values (" + id + "," + srv.getIdentifier() + ")");

		User wrong = new User(pool);
		// A failed login leaves the object logged out and answers false to every authorisation
		// check.
		assertEquals(User.ERROR_WRONG_PWD, wrong.authenticate(u.getUsername(), "x" + u.getPassword()));
		assertFalse(wrong.loggedIn());
		assertFalse(wrong.authorizedFor(idA));
		assertFalse(wrong.authorizedFor(new long[] { idA }));
		// A name containing a quote gives the unknown-username code rather than failing.
		assertEquals(User.ERROR_WRONG_USERNAME, wrong.authenticate("nessuno'" + id, u.getPassword()));

		User user = new User(pool);
		// A correct login returns 0.
		assertEquals(0, user.authenticate(u.getUsername(), u.getPassword()));
		assertTrue(user.loggedIn());
		assertEquals("Mario Rossi", user.getIdentita());
		assertEquals(u.getUsername(), user.getUtente(pool).getUsername());
		assertTrue(user.authorizedFor(idA));
		assertTrue(user.authorizedFor(new long[] { idA }));
		// The array form needs every id to be authorised; an empty array gives false.
		assertFalse(user.authorizedFor(new long[] { idA, idA + 1000 }));
		assertFalse(user.authorizedFor(new long[0]));
		assertTrue(user.belongsTo(idG));
		assertFalse(user.belongsTo(idG + 1000));
		assertTrue(user.adminArea(adm.getIdentifier().longValue()));
		assertFalse(user.adminArea(srv.getIdentifier().longValue()));
		assertTrue(user.useAreaServices(srv.getIdentifier().longValue()));

		// Building User from an Utente counts as logged in, without a password check.
		User daUtente = new User(u);
		assertTrue(daUtente.loggedIn());
		assertEquals("Mario Rossi", daUtente.getIdentita());
		assertTrue(daUtente.authorizedFor(idA));

		// a user no longer valid is not found
		u.setValido(new Long(0));
		u.Update();
		// With valido 0, the same credentials give the unknown-username code.
		assertEquals(User.ERROR_WRONG_USERNAME, new User(pool).authenticate(u.getUsername(), u.getPassword()));
	}
}
