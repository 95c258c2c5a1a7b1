/*
 * Gets a chart as HTML from a remote chart servlet. The host comes from the "chart.server"
 * property and the path carries the session id from the HttpSession given to the constructor. A
 * text template, either the built-in bar-chart default or one set with setTemplate, is POSTed to
 * that servlet. getHTML returns the servlet's reply or null on failure.
 */
package cise.portale.chart;

import cise.db.Initalizer;
import cise.utils.Logger;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import javax.servlet.http.HttpSession;

public class Chart {

	private final String CHART_SERVLET_PROTOCOL = "http";
	/**
	 * Read once per instance from Initalizer's properties, falling back to the fixed host name
	 * when "chart.server" is absent.
	 */
	private final String CHART_SERVLET_MACHINE = Initalizer.getProperties().getProperty("chart.server", "chartserver.example");	
	private final String CHART_SERVLET = "/servlet/ChartServlet";
	private final String CHART_SERVLET_METHOD = "POST";
	
	/**
	 * Set during construction through an overridable method, so a subclass can supply its own
	 * default template.
	 */
	private String template = getDefaultTemplate();
	private HttpSession session;
	
	public Chart(HttpSession s) {
		session = s;
	}
	
	public void setTemplate(String t) {
		// A null or empty template is ignored and the current one is kept, so template is never
		// empty.
		if(templateWellFormed(t)) 
			template = t;
	}

	public String getTemplate() {
		return template;
	}
	
	/**
	 * Sends one POST and joins the reply lines into a single string. It returns null if any step
	 * throws and an empty string if the servlet replies with no lines.
	 */
	public String getHTML() {
		String codeHTML = null;
		HttpURLConnection conn = null;
		try {
			URL url = new URL(getServletURL());
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod(CHART_SERVLET_METHOD);
			conn.setDoOutput(true);
			PrintWriter out = new PrintWriter(conn.getOutputStream(), true);
			// The body is a single form field, so the template is URL-encoded as UTF-8 to keep its
			// quotes, semicolons and newlines intact.
			out.print("template=" + URLEncoder.encode(template, "UTF-8"));
			out.close();

			BufferedReader in = new BufferedReader(new InputStreamReader((InputStream) conn.getContent()));
			String line;
			codeHTML = "";
			// Line terminators are dropped, so a reply of "<img" and "src=x>" becomes
			// "<imgsrc=x>".
			while ((line = in.readLine()) != null) 
				codeHTML += line;
			//Close Buffer StreamReader
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.write(this, "Errore nella creazione del grafico tramite servlet: " + getServletURL());
		} finally {
			// Runs on success and on failure, so the connection is released either way.
			if (conn != null)
				conn.disconnect();
		}
		// Logged even on failure, when the value is null.
		Logger.write(this, "Risultato della servlet: " + codeHTML);
		return codeHTML;
	}

	protected String getDefaultTemplate() {
		return "ChartType       = BARCHART;"       
					+ "Background      = (white, NONE, 0); "
					+ "Grid            = (NULL,white, dimgray, mull, SIZE); "
					+ "Header          = (\"Weekday Network Load\", black, \"Helvetica\", 18); "

					+ "BottomTics      = (ON, black, \"Helvetica\", 11);"
					+ "LeftTics        = (ON, black, \"Helvetica\", 11);"
					+ "LeftScale       = (0, 100);"
					+ "BottomScale     = (-0.5, 4.5);"
					+ "LeftFormat      = (INTEGER);"
					+ "LeftTitle       = (\"MBytes\nPer Sec\", black, \"Helvetica\", 11);"
					+ "RightTitle      = (\"                \", black, \"Helvetica\", 11);"
					+ "DwellLabel      = (\"\", black, \"Courier\", 12);"
					+ "BarLabels       = \"Mon\", \"Tue\", \"Wed\", \"Thu\", \"Fri\";"
					+ "Bar3DDepth      =  3;"
					+ "DataSets        = (\"Server #1\", x4E60A8);"
					+ "DataSet1        = 55, 40,25,70,20";
	}

	private boolean templateWellFormed(String t) {
		if(t == null || t.equals(""))
			return false;
		return true;
	}
	
	private String getServletURL() {
		return CHART_SERVLET_PROTOCOL + "://"
					+ CHART_SERVLET_MACHINE + CHART_SERVLET
					+ ";jsessionid=" + session.getId();
	}

}
