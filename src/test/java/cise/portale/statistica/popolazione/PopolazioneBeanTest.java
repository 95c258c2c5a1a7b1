package cise.portale.statistica.popolazione;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cise.db.jdbc.DBConnectPool;
import cise.db.jdbc.DBPoolManager;
import cise.db.jdbc.SQLTransactionManager;
import cise.db.utils.PreviewQuery;
import cise.utils.DateUtils;

import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Population forms on the real Firebird server (/var/db/popolazione.gdb, created by .ci/run).
 * Own communes 990001..990003, their rows deleted and made again at each run.
 */
public class PopolazioneBeanTest {

	private static DBConnectPool pool;
	private static SQLTransactionManager sql;

	private static void sql(String q) {
		assertTrue(q, sql.executeCommandQuery(q));
	}

	@BeforeClass
	public static void comuni() {
		pool = DBPoolManager.getInstance().getPool("cise.db.jdbc.information.DBPopolazioneDw_server", "cise.db.jdbc.user.Sysdba");
		sql = new SQLTransactionManager(new Object(), pool);
		String ids = " in (990001, 990002, 990003)";
		sql("delete from mov_mig_dati where id_geografia" + ids + " or id_luogo" + ids);
		for (String t : new String[] { "mov_mig", "residenti", "eta_pop", "utenti__geografia", "geografia" })
			sql("delete from " + t + " where id_geografia" + ids);
		sql("insert into geografia values (990001, 'Comune di prova', '2000-01-01', null)");
		sql("insert into geografia values (990002, 'Luogo di provenienza', '2000-01-01', null)");
		sql("insert into geografia values (990003, 'Comune annuale', '2000-01-01', null)");
	}

	@Test
	public void meseCompletatoPassaAlSuccessivo() {
		PopolazioneBean bean = new PopolazioneBean();
		bean.init(pool, 990001);
		assertEquals("Comune di prova", bean.getComune().getNome());
		// no month yet: the one after the current
		Date mese = DateUtils.lastDayInMonth(DateUtils.changeMonth(new Date(), 1));
		assertEquals(DateUtils.formatDate(mese, "yyyy-MM-dd"), bean.getData());
		assertEquals(DateUtils.getMonth(mese), bean.getMese());
		assertEquals(DateUtils.getYear(mese), bean.getAnno());
		// no complete month either: nothing past the month after the current
		bean.setData(DateUtils.formatDate(DateUtils.changeMonth(mese, 1)));
		assertEquals(DateUtils.formatDate(mese, "yyyy-MM-dd"), bean.getData());

		// the residents' form, as the page fills it
		assertNotNull(bean.readModuloResidenti());
		sql("update residenti set pop_iniziale_m=100, pop_iniziale_f=110, vivi_c_m=2, iscritti_a_m=3, morti_c_f=1, cancellati_e_f=4 where "
				+ bean.getFilter());
		assertEquals(105, bean.getTotalePopolazioneResidente("M"));
		assertEquals(210, bean.getTotalePopolazioneResidente());
		assertEquals(3, bean.getTotaleIscritti());
		assertEquals(4, bean.getTotaleCancellati());
		// immigrants and emigrants by place
		assertNotNull(bean.readModuloImmEmi());
		assertFalse(bean.canInsertModuloImmEmi());
		sql("insert into mov_mig_dati values (990001, '" + bean.getData() + "', 990002, 5, 2)");
		assertEquals(5, bean.getTotaleImmigrati());
		assertEquals(2, bean.getTotaleEmigrati());
		PreviewQuery dati = bean.readModuloImmEmiDati("id_geografia=990002");
		assertEquals(1, dati.getNumberRecords());
		assertEquals("5", dati.getField("IMMIGRATI"));

		assertFalse(bean.canValidateModuloResidenti());
		bean.setCompletezzaModuli(1, 1, -1);
		bean.setValidazioneModuli(1, -1, -1);
		assertTrue(bean.isCompletoResidenti() && bean.isCompletoImmEmi() && bean.isValidatoResidenti());
		assertFalse(bean.isValidatoImmEmi());
		assertTrue(bean.check(new String[][] { { "data", bean.getData() }, { "id_comune", "990001" } }));
		assertFalse(bean.check(new String[][] { { "data", "2001-01-31" }, { "id_comune", "990001" } }));

		// next month: its opening population is this month's balance
		Date succ = DateUtils.lastDayInMonth(DateUtils.changeMonth(mese, 1));
		bean.setData(DateUtils.formatDate(succ));
		assertEquals(DateUtils.formatDate(succ, "yyyy-MM-dd"), bean.getData());
		PreviewQuery residenti = bean.readModuloResidenti();
		assertEquals("105", residenti.getField("POP_INIZIALE_M"));
		assertEquals("105", residenti.getField("POP_INIZIALE_F"));
		assertFalse(bean.isCompletoResidenti());
		assertTrue(bean.canConfirmModuloResidenti());

		// the same commune again: it starts from the month still open
		PopolazioneBean ancora = new PopolazioneBean();
		ancora.init(pool, 990001);
		assertEquals(bean.getData(), ancora.getData());
	}

	@Test
	public void regoleDeiMesiEModuloEta() {
		// history: December 2000 complete, 10 men and 20 women
		sql("insert into residenti (id_geografia, data, completo, pop_iniziale_m, pop_iniziale_f) values (990003, '2000-12-31', 1, 10, 20)");
		PopolazioneBean bean = new PopolazioneBean();
		bean.init(pool, 990003);
		assertEquals("2001-01-31", bean.getData());
		// only up to the month after the last complete one
		bean.setData("31/03/2001");
		assertEquals("2001-01-31", bean.getData());

		// the age form only once the twelve months of the year are complete
		for (int m = 1; m <= 12; m++) {
			assertFalse(bean.canInsertModuloEta());
			assertFalse(bean.canConfirmModuloEta());
			bean.setCompletezzaModuli(1, -1, -1);
			if (m < 12)
				bean.setData(DateUtils.formatDate(DateUtils.changeMonth(DateUtils.stringToDate("2001-01-15"), m)));
		}
		assertEquals("2001-12-31", bean.getData());
		assertEquals(30, bean.getTotalePopolazioneResidente());
		assertTrue(bean.canInsertModuloEta());
		assertTrue(bean.canConfirmModuloEta());
		// a complete month cannot be reopened once the next one is complete
		assertTrue(bean.canUpdateConfirmModuloResidenti());
		bean.setData("2001-11-30");
		assertFalse(bean.canUpdateConfirmModuloResidenti());

		// totals by age and sex
		assertNotNull(bean.readModuloEta());
		sql("update eta_pop set m0=3, m50=2, f110=4 where " + bean.getFilterYear());
		assertEquals(5, bean.getTotalePopolazionePerEta("M"));
		assertEquals(4, bean.getTotalePopolazionePerEta("F"));
		assertEquals(9, bean.getTotalePopolazionePerEta());
		assertFalse(bean.canValidateModuloEta());
		bean.setCompletezzaModuli(-1, -1, 1);
		assertTrue(bean.canValidateModuloEta());
	}
}
