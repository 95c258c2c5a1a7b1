/*
 * Tests the upload and request helpers on requests built by PortaleWeb, where each lambda runs as
 * the page and its returned string is compared whole. One test reads a multipart form and saves
 * its file under the next free version name. Others check the helpers that pack a page's URL and
 * parameters into "back" parameters and unpack them again, the full URL built from a path or an
 * address, and the session check driven by request parameters.
 */
package cise.utils;

import static org.junit.Assert.*;

import cise.PortaleWeb;
import cise.portale.lispre.Gruppo;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;

public class UploadsAndRequestHelpersTest {

	@Test
	public void multipartRequestReadsTheFormAndSavesTheUploadAfterTheHighestVersion() throws Exception {
		PortaleWeb.start();
		File folder = new File(PortaleWeb.root, "allegati");
		folder.mkdirs();
		// Versions 00001 to 00012 already exist, so the upload must be saved as version 00013;
		// lpad gives the five-digit numbers.
		for (int i = 1; i <= 12; i++)
			new File(folder, "allegato_" + StringUtils.lpad(String.valueOf(i), "0", 5) + ".txt").createNewFile();
		String out = PortaleWeb.multipart((req, servlet) -> {
			MultipartRequest m = new MultipartRequest(req);
			String nome = MultipartRequest.versionName(new File(req.getServletContext().getRealPath("/allegati")), "allegato.txt");
			m.saveFiles(Map.of("file", "/allegati/" + nome));
			// Worked: two parameter names (titolo, area), two parameter entries, and four items,
			// the three form fields plus the file.
			return nome + "|" + m.getParameter("titolo") + "|" + String.join(",", m.getParameterValues("area")) + "|"
					+ Collections.list(m.getParameterNames()).size() + "|" + m.getParameters().size() + "|" + m.getItems().size();
		}, new String[] { "titolo", "Prova", "area", "1", "area", "2" }, new String[] { "file", "allegato.txt", "ciao" });
		assertEquals("allegato_00013.txt|Prova|1,2|2|2|4", out);
		assertEquals("ciao", Files.readString(new File(folder, "allegato_00013.txt").toPath()));
		// a name without extension, and one beside a longer name sharing its prefix: only their own versions count
		assertTrue(new File(folder, MultipartRequest.versionName(folder, "LEGGIMI")).createNewFile());
		assertEquals("LEGGIMI_00002", MultipartRequest.versionName(folder, "LEGGIMI"));
		new File(folder, "sede_nuova_00007.jpg").createNewFile();
		assertEquals("sede_00001.jpg", MultipartRequest.versionName(folder, "sede.jpg"));
	}

	@Test
	public void httpUtilsRoundTripAPageUrlAndItsParameters() throws Exception {
		// createQSFromRequest puts the page path under "back" and each parameter under "back_"
		// plus its name; getRequestPath keeps only the folder "/area"; createURLComplete with true
		// gives an https address on the request's host.
		String qs = PortaleWeb.page((req, servlet) -> HttpUtils.createQSFromRequest(req, "back") + "|" + HttpUtils.getRequestPath(req) + "|"
				+ Arrays.deepToString(HttpUtils.createParamValuesFromRequest(req, "back")) + "|"
				+ HttpUtils.createURLComplete(req, "/area/pagina.jsp", true), "/area/pagina.jsp?a=1&a=2", null);
		assertEquals("back=/area/pagina.jsp&back_a=1&back_a=2|/area|[[back, /area/pagina.jsp], [back_a, 1], [back_a, 2]]|https://localhost/area/pagina.jsp", qs);
		// The text before the first '|' is the packed query string; it is checked against the
		// string form and posted as the body of the next request.
		String form = qs.substring(0, qs.indexOf('|'));
		assertEquals(form, HttpUtils.createQSFromString("/area/pagina.jsp?a=1&a=2", "back"));

		String back = "/area/pagina.jsp?a=1&a=2|back_a=1&back_a=2|[[back_a, 2], [back_a, 1]]";
		// The unpacked pairs come back in reverse order, back_a 2 before back_a 1, as asserted.
		assertEquals(back, PortaleWeb.page((req, servlet) -> HttpUtils.extractURLFromRequest(req, "back") + "|"
				+ HttpUtils.createQSFromRequestParameter(req, "back_") + "|"
				+ Arrays.deepToString(HttpUtils.extractParamValuesFromRequest(req, "back_")), "/pagina.jsp", form));
		assertEquals(back, PortaleWeb.multipart((req, servlet) -> {
			MultipartRequest m = new MultipartRequest(req);
			// The middle part is written out because only the URL and the pairs are read from the
			// multipart request, which must give the same answer as a plain one.
			return HttpUtils.extractURLFromRequest(m, "back") + "|back_a=1&back_a=2|" + Arrays.deepToString(HttpUtils.extractParamValuesFromRequest(m, "back_"));
		}, new String[] { "back", "/area/pagina.jsp", "back_a", "1", "back_a", "2" }, null));
	}

	@Test
	public void createURLCompleteOfAnAddressWithoutPath() throws Exception {
		// An address with no path gains no trailing slash, and its http scheme becomes https.
		assertEquals("https://www.camera.it", PortaleWeb.page((req, servlet) -> HttpUtils.createURLComplete(req, "http://www.camera.it", true), "/pagina.jsp", null));
	}

	@Test
	public void extractedUrlKeepsItsValuesEncoded() throws Exception {
		// The %26 and the + stay encoded in both the rebuilt URL and the query string.
		assertEquals("/pagina.jsp?q=R%26S+e+C|back_q=R%26S+e+C", PortaleWeb.page((req, servlet) -> HttpUtils.extractURLFromRequest(req, "back") + "|"
				+ HttpUtils.createQSFromRequestParameter(req, "back_"), "/pagina.jsp", "back=/pagina.jsp&back_q=R%26S+e+C"));
	}

	@Test
	public void checkSessionBeansChecksTheNamedBeanWithItsParameters() throws Exception {
		PortaleWeb.Pagina check = (req, servlet) -> {
			Gruppo gruppo = new Gruppo();
			gruppo.id_gruppo = 7L;
			req.getSession().setAttribute("gruppo", gruppo);
			// One lambda serves both request kinds, wrapping the request in MultipartRequest when
			// its content type is multipart.
			return req.getContentType().startsWith("multipart/")
					? String.valueOf(HttpUtils.checkSessionBeans(new MultipartRequest(req), req.getSession()))
					: String.valueOf(HttpUtils.checkSessionBeans(req, req.getSession()));
		};
		// Without chk_on the bean is not checked, so a mismatched id 8 still passes; with chk_on=1
		// and chkobj=gruppo only the session bean's id 7 passes.
		assertEquals("true", PortaleWeb.page(check, "/pagina.jsp", "gruppo_id_gruppo=8"));
		assertEquals("true", PortaleWeb.page(check, "/pagina.jsp", "chk_on=1&chkobj=gruppo&gruppo_id_gruppo=7"));
		assertEquals("false", PortaleWeb.page(check, "/pagina.jsp", "chk_on=1&chkobj=gruppo&gruppo_id_gruppo=8"));
		assertEquals("true", PortaleWeb.multipart(check, new String[] { "chk_on", "1", "chkobj", "gruppo", "gruppo_id_gruppo", "7" }, null));
		assertEquals("false", PortaleWeb.multipart(check, new String[] { "chk_on", "1", "chkobj", "gruppo", "gruppo_id_gruppo", "8" }, null));
	}
}
