/*
 * Runs Chart and ChartUtils inside a page served by PortaleWeb and fetches the image URL they
 * emit. The chart servlet must serve that image from the same session. image pulls the src of the
 * first img tag, requests it and checks that the body decodes as an image. One test puts a filter
 * in front of the servlet to read back the posted template. Others check the JPEG MIME choice, the
 * effects markup, the default template and the 404 for an unknown image.
 */
package cise.portale.chart;

import static org.junit.Assert.*;

import cise.PortaleWeb;
import cise.utils.ChartUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.EnumSet;

import javax.imageio.ImageIO;
import javax.servlet.DispatcherType;
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.eclipse.jetty.server.handler.ContextHandler;
import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.Test;

public class ChartServletTest {

	/** Fetches the image named by the first img tag of the html in the page's session: returns its MIME type. */
	private static String image(String html) throws Exception {
		// 10 is the length of the `<img src="` prefix, so s points at the first character of the
		// URL.
		int s = html.indexOf("<img src=\"") + 10;
		HttpURLConnection conn = PortaleWeb.send(html.substring(s, html.indexOf('"', s)), null, null);
		assertEquals(200, conn.getResponseCode());
		// The body must decode with ImageIO, so a non-image response fails here.
		assertNotNull(ImageIO.read(new ByteArrayInputStream(PortaleWeb.read(conn))));
		return conn.getContentType();
	}

	@Test
	public void chartGetHTMLReachesTheServletAndItsImageIsServedInTheSession() throws Exception {
		// The lambda runs inside a request to /pagina.jsp, so the chart's image is stored in that
		// request's session.
		String html = PortaleWeb.page((req, servlet) -> new Chart(req.getSession()).getHTML(), "/pagina.jsp", null);
		assertTrue(html, html.startsWith("<img src=\"/servlet/ChartServlet?image="));
		assertEquals("image/png", image(html));

		// a template with %, & and + is posted form-encoded: the servlet reads it back whole
		String template = "Header = (\"Quota 100%\"); BarLabels = \"R&S\", \"A+B\"";
		String[] ricevuto = new String[1];
		html = PortaleWeb.page((req, servlet) -> {
			((ServletContextHandler) ContextHandler.getContextHandler(servlet.getServletContext())).addFilter(new FilterHolder(new Filter() {
				public void init(FilterConfig config) {
				}

				public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
					ricevuto[0] = request.getParameter("template");
					chain.doFilter(request, response);
				}

				public void destroy() {
				}
			}), "/servlet/ChartServlet", EnumSet.of(DispatcherType.REQUEST));
			Chart chart = new Chart(req.getSession());
			chart.setTemplate(template);
			return chart.getHTML();
		}, "/pagina.jsp", null);
		// The template arrives unchanged, with %, & and + intact.
		assertEquals(template, ricevuto[0]);
		assertEquals("image/png", image(html));
	}

	@Test
	public void chartUtilsWithEffectsGivesScriptMapAndTheChosenImageType() throws Exception {
		String html = PortaleWeb.page((req, servlet) -> {
			ChartUtils utils = new ChartUtils();
			utils.setMimeType("image/jpg");
			// With true, the HTML also carries a script, an image map and displayActiveLabel
			// calls.
			return utils.createHTMLForGraph(req.getSession(), new Chart(req.getSession()).getTemplate(), true);
		}, "/pagina.jsp", null);
		assertTrue(html.contains("<script") && html.contains("<map name=\"img") && html.contains("displayActiveLabel('img"));
		assertEquals("image/jpg", image(html));
	}

	@Test
	public void missingTemplateKeepsTheDefaultAndAnUnknownImageIsNotFound() throws Exception {
		// A null session is enough for the template accessors.
		Chart chart = new Chart(null);
		chart.setTemplate("");
		chart.setTemplate(null);
		// Empty and null templates both leave the default in place.
		assertEquals(chart.getDefaultTemplate(), chart.getTemplate());
		// An image key with nothing stored gives 404.
		assertEquals(404, PortaleWeb.send("/servlet/ChartServlet?image=nessuna", null, null).getResponseCode());
	}
}
