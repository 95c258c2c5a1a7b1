/*
 * Tests Utente's per-project account policy, read from PROGETTI through a rel_enti_utenti_progetti
 * link, and create, read, update and delete of UtenteIC, Gruppo, Autorizzazione and MailingList.
 * Dates are written as dd/MM/yyyy strings computed relative to today, so the month thresholds hold
 * whenever the test runs. The policy checks take a project id and throw joinProjectException for a
 * project the user is not linked to. notIdentifiable is checked on both a user and a mailing-list
 * entry.
 */
package cise.portale.auth;

import static org.junit.Assert.*;

import cise.PortaleDB;
import cise.db.jdbc.DBConnectPool;
import cise.portale.generali.Ente;
import cise.portale.generali.Progetto;
import cise.portale.mailinglist.MailingList;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;

/**
 * The account policy of a user within a project (PROGETTI's VALID_PWD_MONTHS and VALID_USER_MONTHS),
 * and create, read, update, delete of the other auth beans and of the mailing list.
 */
public class UtenteTest {

	/**
	 * Gives the date n months before today as dd/MM/yyyy, e.g. mesiFa(12) is a year back.
	 */
	static String mesiFa(int mesi) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MONTH, -mesi);
		return new SimpleDateFormat("dd/MM/yyyy").format(c.getTime());
	}

	static Long progetto(DBConnectPool pool, long mesiPwd, long mesiUtente) {
		Progetto p = new Progetto();
		p.initialize(pool);
		p.setNome("progetto");
		p.setValid_pwd_months(new Long(mesiPwd));
		p.setValid_user_months(new Long(mesiUtente));
		assertTrue(p.Insert());
		return p.getIdentifier();
	}

	@Test
	public void accountPolicyPerProject() throws Exception {
		DBConnectPool pool = PortaleDB.pool();
		// Both projects have a 3-month password limit and a 6-month user limit, but only prog is
		// linked to the user. altro is used to trigger the exceptions.
		Long prog = progetto(pool, 3, 6), altro = progetto(pool, 3, 6);
		Ente e = new Ente();
		e.initialize(pool);
		e.setNome("ente");
		assertTrue(e.Insert());
		Utente u = UserTest.nuovoUtente(pool, "pol");
		u.setData_register(mesiFa(12));
		u.Update();
		// The link has three ids, so an ente is created only to complete it.
		UserTest.esegui(pool, "insert into rel_enti_utenti_progetti (id_ente, id_utente, id_progetto) values ("
				+ e.getIdentifier() + "," + u.getIdentifier() + "," + prog + ")");

		// registered a year ago, password never changed: older than the project's 3 months
		assertTrue(u.haveToChangePwd(prog));
		// A password changed one month ago is within the 3-month limit.
		u.setData_change_pwd(mesiFa(1));
		u.Update();
		assertFalse(u.haveToChangePwd(prog));

		// never came in for 12 months, more than the project's 6: to be switched off
		assertTrue(u.ifUserFirstAccess(prog));
		assertFalse(u.ifUserOff(prog));
		assertTrue(u.haveToGetUserOff(prog));
		// After getUserOff the user counts as switched off and no longer needs switching off.
		u.getUserOff(prog);
		assertTrue(u.ifUserOff(prog));
		assertFalse(u.haveToGetUserOff(prog));

		// Recording an access for the project ends the first-access state.
		u.setUltimoAccesso(prog);
		assertFalse(u.ifUserFirstAccess(prog));

		// a user with no link to the project
		int eccezioni = 0;
		try { u.haveToChangePwd(altro); } catch (joinProjectException x) { eccezioni++; }
		try { u.ifUserFirstAccess(altro); } catch (joinProjectException x) { eccezioni++; }
		try { u.haveToGetUserOff(altro); } catch (joinProjectException x) { eccezioni++; }
		try { u.ifUserOff(altro); } catch (joinProjectException x) { eccezioni++; }
		// All four checks throw for the unlinked project.
		assertEquals(4, eccezioni);

		// notIdentifiable keeps the row but clears the name, as the reload shows. Login with that
		// username and an empty password then fails as unknown.
		u.notIdentifiable();
		Utente letto = new Utente();
		letto.initialize(pool);
		assertTrue(letto.Load(u.getIdentifier().longValue()));
		assertNull(letto.getNome());
		assertEquals(User.ERROR_WRONG_USERNAME, new User(pool).authenticate("pol" + u.getIdentifier(), ""));
	}

	@Test
	public void crudOfAuthBeansAndMailingList() {
		DBConnectPool pool = PortaleDB.pool();
		Utente u = UserTest.nuovoUtente(pool, "ic");
		UtenteIC ic = new UtenteIC();
		ic.initialize(pool);
		ic.setId_utente(u.getIdentifier());
		ic.setShippingcity("Cesena");
		assertTrue(ic.Insert());
		ic.setShippingzip("47521");
		assertTrue(ic.Update());
		UtenteIC icLetto = new UtenteIC();
		icLetto.initialize(pool);
		// UtenteIC is loaded by the user's id, so the user id serves as its key.
		assertTrue(icLetto.Load(u.getIdentifier().longValue()));
		assertEquals("47521", icLetto.getShippingzip());
		assertTrue(icLetto.Delete());
		assertFalse(icLetto.Load(u.getIdentifier().longValue()));

		Gruppo g = new Gruppo();
		g.initialize(pool);
		g.setNome_gruppo("soci");
		assertTrue(g.Insert());
		g.setDesc_gruppo("i soci");
		g.Update();
		Gruppo gLetto = new Gruppo();
		gLetto.initialize(pool);
		assertTrue(gLetto.Load(g.getIdentifier().longValue()));
		assertEquals("i soci", gLetto.getDesc_gruppo());
		assertTrue(gLetto.Delete());
		assertFalse(gLetto.Load(g.getIdentifier().longValue()));

		Autorizzazione a = new Autorizzazione();
		a.initialize(pool);
		a.setNome_autorizzazione("leggi");
		a.setFordocuments(new Long(1));
		assertTrue(a.Insert());
		a.setDesc_autorizzazione("lettura");
		a.Update();
		Autorizzazione aLetta = new Autorizzazione();
		aLetta.initialize(pool);
		assertTrue(aLetta.Load(a.getIdentifier().longValue()));
		assertEquals("lettura", aLetta.getDesc_autorizzazione());
		assertEquals(new Long(1), aLetta.getFordocuments());
		assertTrue(aLetta.Delete());
		assertFalse(aLetta.Load(a.getIdentifier().longValue()));

		MailingList m = new MailingList();
		m.initialize(pool);
		m.setEmail("mario@example.org");
		assertTrue(m.Insert());
		MailingList mLetta = new MailingList();
		mLetta.initialize(pool);
		assertTrue(mLetta.Load(m.getIdentifier().longValue()));
		assertEquals("mario@example.org", mLetta.getEmail());
		// Calling notIdentifiable on one instance clears the email in the stored row, which the
		// other instance then loads as null.
		mLetta.notIdentifiable();
		assertTrue(m.Load(m.getIdentifier().longValue()));
		assertNull(m.getEmail());
		assertTrue(m.Delete());
		assertFalse(m.Load(m.getIdentifier().longValue()));
	}
}
