package cise.portale.chart;

import static org.junit.Assert.*;

import cise.PortaleWeb;
import cise.utils.ChartUtils;

import java.io.ByteArrayInputStream;
import java.net.HttpURLConnection;

import javax.imageio.ImageIO;

import org.junit.Test;

public class ChartServletTest {

	/** Fetches the image named by the first img tag of the html in the page's session: returns its MIME type. */
	private static String image(String html) throws Exception {
		int s = html.indexOf("<img src=\"") + 10;
		HttpURLConnection conn = PortaleWeb.send(html.substring(s, html.indexOf('"', s)), null, null);
		assertEquals(200, conn.getResponseCode());
		assertNotNull(ImageIO.read(new ByteArrayInputStream(PortaleWeb.read(conn))));
		return conn.getContentType();
	}

	@Test
	public void chartGetHTMLReachesTheServletAndItsImageIsServedInTheSession() throws Exception {
		String html = PortaleWeb.page((req, servlet) -> new Chart(req.getSession()).getHTML(), "/pagina.jsp", null);
		assertTrue(html, html.startsWith("<img src=\"/servlet/ChartServlet?image="));
		assertEquals("image/png", image(html));

		html = PortaleWeb.page((req, servlet) -> {
			Chart chart = new Chart(req.getSession());
			chart.setTemplate("ChartType = PIECHART; DataSets = (\"Vendite\"); DataSet1 = 10, 20");
			return chart.getHTML();
		}, "/pagina.jsp", null);
		assertEquals("image/png", image(html));
	}

	@Test
	public void chartUtilsWithEffectsGivesScriptMapAndTheChosenImageType() throws Exception {
		String html = PortaleWeb.page((req, servlet) -> {
			ChartUtils utils = new ChartUtils();
			utils.setMimeType("image/jpg");
			return utils.getMimeType() + "|" + utils.createHTMLForGraph(req.getSession(), new Chart(req.getSession()).getTemplate(), true);
		}, "/pagina.jsp", null);
		assertTrue(html, html.startsWith("image/jpg|"));
		assertTrue(html.contains("<script") && html.contains("<map name=\"img") && html.contains("displayActiveLabel('img"));
		assertEquals("image/jpg", image(html));
	}

	@Test
	public void missingTemplateKeepsTheDefaultAndAnUnknownImageIsNotFound() throws Exception {
		Chart chart = new Chart(null);
		chart.setTemplate("");
		chart.setTemplate(null);
		assertEquals(chart.getDefaultTemplate(), chart.getTemplate());
		assertEquals(404, PortaleWeb.send("/servlet/ChartServlet?image=nessuna", null, null).getResponseCode());
	}
}
