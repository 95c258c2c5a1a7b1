/*
 * Stand-in for Oracle's JDBC driver, oracle.jdbc.driver.OracleDriver (no Oracle server can be had here).
 * Each jdbc:oracle:thin:@HOST:PORT:SID URL is handed on to the H2 database SID in Oracle mode, served by an
 * H2 server at HOST:PORT; main (or serve) starts that server and creates the database from the given scripts.
 * It adds only what the project's SQL needs from Oracle and H2 lacks: the connected user's schema as the
 * current one, NULLs sorted as the highest value, the ALL_TABLES dictionary view, NEXT_DAY, outer joins written
 * with (+) in a WHERE clause, and the difference of two dates as a number of days where a date function's result
 * less a column or SYSDATE is taken.
 */
package oracle.jdbc.driver;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.time.DayOfWeek;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.h2.tools.Server;

public class OracleDriver implements Driver {

	private static final String PREFIX = "jdbc:oracle:thin:@";
	private static final Pattern OUTER_ALIAS = Pattern.compile("([\\w$#]+)\\s*\\.\\s*[\\w$#]+\\s*\\(\\+\\)");
	private static final Pattern DATE_CALL = Pattern.compile("(?i)\\b(NEXT_DAY|ADD_MONTHS|LAST_DAY|TO_DATE)\\s*\\(");
	private static final Pattern MINUS_NAME = Pattern.compile("\\s*-\\s*[A-Za-z_][\\w$#]*(\\.[A-Za-z_][\\w$#]*)?(?![\\w$#.(])");

	static {
		try {
			DriverManager.registerDriver(new OracleDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	/** Starts the server: args are the Oracle URL, the user, the password and the scripts (paths or classpath:). */
	public static void main(String[] args) throws Exception {
		String[] scripts = new String[args.length - 3];
		System.arraycopy(args, 3, scripts, 0, scripts.length);
		serve(args[0], args[1], args[2], scripts);
		System.out.println("H2 server in Oracle mode ready for " + args[0]);
	}

	/** Starts an H2 server at the URL's port and creates its database, owned by user, from the scripts. */
	public static Server serve(String url, String user, String password, String... scripts) throws SQLException {
		String[] hps = url.substring(PREFIX.length()).split(":");
		Server server = Server.createTcpServer("-tcpPort", hps[1], "-ifNotExists").start();
		Connection conn = DriverManager.getConnection(h2Url(hps) + ";DB_CLOSE_DELAY=-1", user, password);
		try (Statement st = conn.createStatement()) {
			st.execute("CREATE SCHEMA IF NOT EXISTS \"" + user.toUpperCase() + "\"");
			st.execute("SET DEFAULT_NULL_ORDERING HIGH");
			st.execute("CREATE VIEW IF NOT EXISTS PUBLIC.ALL_TABLES AS SELECT TABLE_SCHEMA AS OWNER, TABLE_NAME"
				+ " FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_TYPE = 'BASE TABLE'");
			st.execute("CREATE ALIAS IF NOT EXISTS PUBLIC.NEXT_DAY FOR \"" + OracleDriver.class.getName() + ".nextDay\"");
			for (String script : scripts)
				st.execute("RUNSCRIPT FROM '" + script + "'");
		}
		conn.close();
		return server;
	}

	private static String h2Url(String[] hps) {
		return "jdbc:h2:tcp://" + hps[0] + ":" + hps[1] + "/mem:" + hps[2] + ";MODE=Oracle;NON_KEYWORDS=VALUE";
	}

	/** Oracle's NEXT_DAY: the first day after d that falls on the named weekday (English name or its first letters). */
	public static Timestamp nextDay(Timestamp d, String day) {
		if (d == null || day == null)
			return null;
		DayOfWeek target = null;
		for (DayOfWeek w : DayOfWeek.values())
			if (w.name().startsWith(day.trim().toUpperCase()))
				target = w;
		return Timestamp.valueOf(d.toLocalDateTime().with(TemporalAdjusters.next(target)));
	}

	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url))
			return null;
		Connection h2 = DriverManager.getConnection(h2Url(url.substring(PREFIX.length()).split(":")), info);
		try (Statement st = h2.createStatement()) {
			String schema = "\"" + info.getProperty("user").toUpperCase() + "\"";
			st.execute("SET SCHEMA " + schema);
			st.execute("SET SCHEMA_SEARCH_PATH " + schema + ", PUBLIC");
		}
		return (Connection) rewriting(h2, Connection.class);
	}

	/** A proxy that hands each SQL text on after rewriting it, and wraps the statements it creates. */
	private static Object rewriting(Object target, Class<?> type) {
		InvocationHandler h = (proxy, m, args) -> {
			if (args != null && args.length > 0 && args[0] instanceof String && !m.getName().startsWith("get")
					&& !m.getName().startsWith("set"))
				args[0] = outerJoins(dateDifferences((String) args[0]));
			try {
				Object r = m.invoke(target, args);
				return m.getName().equals("createStatement") ? rewriting(r, Statement.class) : r;
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
		};
		return Proxy.newProxyInstance(OracleDriver.class.getClassLoader(), new Class<?>[] { type }, h);
	}

	/**
	 * Runs the outer joins of a WHERE clause, a.x = b.y(+), as the LEFT JOINs they mean: the tables of the FROM
	 * list with no (+) are joined first, then each table marked with (+) is left-joined on its conditions.
	 */
	static String outerJoins(String sql) {
		if (sql.indexOf("(+)") < 0)
			return sql;
		String low = sql.toLowerCase();
		int from = topLevel(low, " from ", 0), where = topLevel(low, " where ", from);
		if (from < 0 || where < 0)
			return sql;
		int end = low.length();
		for (String kw : new String[] { " group by ", " order by ", " having ", " union " }) {
			int k = topLevel(low, kw, where);
			if (k >= 0 && k < end)
				end = k;
		}
		Map<String, String> tables = new LinkedHashMap<>();
		for (String item : split(sql.substring(from + 6, where), ",")) {
			String[] words = item.trim().split("\\s+");
			tables.put(words[words.length - 1].toLowerCase(), item.trim());
		}
		Map<String, List<String>> on = new LinkedHashMap<>();
		List<String> filters = new ArrayList<>();
		for (String cond : split(sql.substring(where + 7, end), " and ")) {
			Matcher m = OUTER_ALIAS.matcher(cond);
			if (m.find())
				on.computeIfAbsent(m.group(1).toLowerCase(), k -> new ArrayList<>()).add(cond.replace("(+)", "").trim());
			else
				filters.add(cond.trim());
		}
		StringBuilder out = new StringBuilder(sql.substring(0, from)).append(" FROM ");
		String sep = "";
		for (Map.Entry<String, String> t : tables.entrySet())
			if (!on.containsKey(t.getKey())) {
				out.append(sep).append(t.getValue());
				sep = " CROSS JOIN ";
			}
		for (Map.Entry<String, List<String>> o : on.entrySet())
			out.append(" LEFT JOIN ").append(tables.get(o.getKey())).append(" ON ").append(String.join(" AND ", o.getValue()));
		if (!filters.isEmpty())
			out.append(" WHERE ").append(String.join(" AND ", filters));
		return out.append(sql.substring(end)).toString();
	}

	/**
	 * Oracle's date - date is a number of days, H2's an interval: F(...) - name, with F a function giving a date and
	 * name a column or SYSDATE, is taken as the interval's seconds over a day's.
	 */
	static String dateDifferences(String sql) {
		StringBuilder out = new StringBuilder();
		Matcher call = DATE_CALL.matcher(sql), minus = MINUS_NAME.matcher(sql);
		int done = 0;
		while (call.find(done)) {
			int close = call.end(), depth = 1;
			for (boolean quoted = false; close < sql.length() && depth > 0; close++)
				if (sql.charAt(close) == '\'')
					quoted = !quoted;
				else if (!quoted)
					depth += (sql.charAt(close) == '(') ? 1 : (sql.charAt(close) == ')') ? -1 : 0;
			if (depth == 0 && minus.region(close, sql.length()).lookingAt()) {
				out.append(sql, done, call.start()).append("(EXTRACT(EPOCH FROM ").append(sql, call.start(), minus.end())
					.append(")/86400)");
				done = minus.end();
			} else {
				out.append(sql, done, call.end());
				done = call.end();
			}
		}
		return out.append(sql.substring(done)).toString();
	}

	/** Position of word in low outside brackets and quotes, from start on; -1 if none. */
	private static int topLevel(String low, String word, int start) {
		int depth = 0;
		boolean quoted = false;
		for (int i = Math.max(start, 0); i < low.length(); i++) {
			char c = low.charAt(i);
			if (c == '\'')
				quoted = !quoted;
			else if (!quoted && c == '(')
				depth++;
			else if (!quoted && c == ')')
				depth--;
			else if (!quoted && depth == 0 && low.startsWith(word, i))
				return i;
		}
		return -1;
	}

	private static List<String> split(String text, String separator) {
		List<String> parts = new ArrayList<>();
		String low = text.toLowerCase();
		int k, from = 0;
		while ((k = topLevel(low, separator, from)) >= 0) {
			parts.add(text.substring(from, k));
			from = k + separator.length();
		}
		parts.add(text.substring(from));
		return parts;
	}

	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIX);
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion() {
		return 1;
	}

	public int getMinorVersion() {
		return 0;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() {
		return Logger.getLogger(OracleDriver.class.getName());
	}
}
