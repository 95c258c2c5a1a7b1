package cise.portale.etica;

import static org.junit.Assert.assertTrue;

import cise.PortaleDB;
import cise.db.utils.PreviewQuery;
import cise.db.jdbc.DBConnectPool;
import cise.db.jdbc.DBTable;
import cise.db.jdbc.SQLTransactionManager;

import java.util.ArrayList;
import java.util.List;

/** Rows for the ethics portal's tests, written with plain SQL on the default pool. */
final class EticaDati {

	/**
	 * Starts at 9000 in each JVM and only grows, so ids are not reused within a run.
	 */
	private static long ultimo = 9000;

	/** A fresh id for the tables with no sequence (read only by SQL). */
	static synchronized long nuovo() {
		// Synchronized so two callers never get the same id.
		return ++ultimo;
	}

	/** The bean, initialised on the default pool. */
	static <T extends DBTable> T bean(T b) {
		b.initialize(pool());
		return b;
	}

	static DBConnectPool pool() {
		return PortaleDB.pool();
	}

	static void sql(String... statements) {
		// Statements run in order, each with its own transaction manager; the first failure stops
		// the test with its SQL as message.
		for (String s : statements)
			assertTrue(s, new SQLTransactionManager(EticaDati.class, pool()).executeCommandQuery(s));
	}

	/** INSERT INTO table VALUES (the SQL texts of the values). */
	static String ins(String table, Object... values) {
		// Values are pasted as SQL text: strings must carry their own quotes, and a null value
		// becomes the word null.
		StringBuilder b = new StringBuilder("insert into " + table + " values (");
		for (int i = 0; i < values.length; i++)
			b.append(i == 0 ? "" : ", ").append(values[i]);
		return b.append(")").toString();
	}

	static long id(String sequence) {
		PreviewQuery p = new PreviewQuery(pool());
		// One NEXTVAL per call, so every call yields a new id.
		p.setPreview("select " + sequence + ".NEXTVAL as id from dual");
		return Long.parseLong(p.getField("ID"));
	}

	/** A user, who for the ethics portal is also an expert (ESPERTI has the same id). */
	static long esperto(String nome, String cognome) {
		long u = id("PORTALOWNER.ID_UTENTE");
		sql(ins("utenti (id_utente, nome, cognome)", u, "'" + nome + "'", "'" + cognome + "'"),
			ins("etica.esperti", u, "sysdate-10", "'cv" + u + ".pdf'"));
		return u;
	}

	/** An expert who is a monitor today: accepted conditions, publishable, FAD updated a year ago, one social party. */
	static void monitore(long e, long parte) {
		// FAD updated 365 days ago, well inside the 60-month window after which the expert stops
		// being a monitor.
		sql("insert into etica.v_professionisti (id_esperto, m_acc_condizioni, pubblicabile, m_data_fad, m_data_aggfad, m_data_register, id_auditor_tipo, data_curriculum)"
			+ " values (" + e + ", 1, 2, sysdate-400, sysdate-365, sysdate-500, 1, TO_DATE('01/01/2020','DD/MM/YYYY'))",
			ins("etica.rel_esperti_partisociali", e, parte));
	}

	static long parte(String nome) {
		long p = nuovo();
		// The same id in ITA and ENG; the English name ends in " (en)".
		sql(ins("etica.partisociali", p, "'" + nome + "'", "'ITA'"),
			ins("etica.partisociali", p, "'" + nome + " (en)'", "'ENG'"));
		return p;
	}

	/** The values of one column of a list, in order, separated by commas. */
	static String col(PreviewQuery p, String campo) {
		List<String> l = new ArrayList<>();
		// Advances p's cursor once per record, reading from where it stands.
		for (int i = 0; i < p.getNumberRecords(); i++, p.nextRecord())
			l.add(p.getField(campo));
		return String.join(",", l);
	}
}
