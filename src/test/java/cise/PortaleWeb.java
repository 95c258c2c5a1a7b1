package cise;

import cise.db.Initalizer;
import cise.portale.chart.ChartServlet;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.annotations.AnnotationConfiguration;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.util.resource.Resource;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.eclipse.jetty.webapp.WebXmlConfiguration;

/**
 * Starts Jetty once for the test JVM on the port of the chart.server setting, with the main classes scanned for
 * their servlet annotations, a folder under target/ as the context's real path and test pages at *.jsp that run
 * whatever code a test puts in {@link #pagina} (the stand-in for the portal's JSP pages).
 * The client keeps the session cookie across requests, as a browser does.
 */
public final class PortaleWeb {

	public interface Pagina {
		String esegui(HttpServletRequest request, HttpServlet servlet) throws Exception;
	}

	/**
	 * Volatile because the test thread sets it and Jetty's request threads read it. It holds one
	 * page at a time, so tests that use it cannot run in parallel.
	 */
	public static volatile Pagina pagina;
	public static File root;
	private static String base, cookie;

	public static class PaginaServlet extends HttpServlet {
		protected void service(HttpServletRequest request, HttpServletResponse response) throws java.io.IOException {
			try {
				String out = pagina.esegui(request, this);
				response.setContentType("text/plain;charset=UTF-8");
				response.getWriter().print(out);
			} catch (Exception e) {
				// Wrapped so that any failure of the page reaches the client as an error response,
				// which read() then takes from the error stream.
				throw new java.io.IOException(e);
			}
		}
	}

	public static synchronized void start() throws Exception {
		// base is set last, so a start that threw leaves it null and the next call tries again.
		if (base != null)
			return;
		// chart.server is host:port and the port is what follows the first colon, e.g.
		// "localhost:8080" gives 8080.
		String host = Initalizer.getProperties().getProperty("chart.server");
		// A new directory under target/ for each JVM, so files written by one run are not seen by
		// the next.
		root = Files.createTempDirectory(new File("target").toPath(), "web").toFile();
		WebAppContext context = new WebAppContext();
		context.setContextPath("/");
		context.setResourceBase(root.getPath());
		// Classes come from the test class loader first, so the webapp sees the same static pagina
		// and pool as the tests.
		context.setParentLoaderPriority(true);
		context.setConfigurations(new Configuration[] { new AnnotationConfiguration(), new WebXmlConfiguration() });
		// The main classes' location is added as a container resource so AnnotationConfiguration
		// scans it for servlet annotations.
		context.getMetaData().addContainerResource(
				Resource.newResource(ChartServlet.class.getProtectionDomain().getCodeSource().getLocation()));
		// Every *.jsp path goes to PaginaServlet, so the page name in a path matters only to the
		// code in pagina.
		context.addServlet(new ServletHolder(new PaginaServlet()), "*.jsp");
		Server server = new Server(Integer.parseInt(host.substring(host.indexOf(':') + 1)));
		server.setHandler(context);
		server.start();
		base = "http://" + host;
	}

	/** Sends a request with the session cookie; a null body makes a GET. Returns the open connection. */
	public static HttpURLConnection send(String path, String contentType, byte[] body) throws Exception {
		start();
		HttpURLConnection conn = (HttpURLConnection) new URL(base + path).openConnection();
		if (cookie != null)
			conn.setRequestProperty("Cookie", cookie);
		if (body != null) {
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", contentType);
			try (OutputStream out = conn.getOutputStream()) {
				out.write(body);
			}
		}
		// Reading a header sends the request. The cookie is replaced on any response with
		// Set-Cookie, keeping only name=value before the first ';'.
		String set = conn.getHeaderField("Set-Cookie");
		if (set != null)
			cookie = set.substring(0, set.indexOf(';'));
		return conn;
	}

	public static byte[] read(HttpURLConnection conn) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// getInputStream throws for codes of 400 and above, so the error body is read and returned
		// instead.
		try (InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream()) {
			in.transferTo(out);
		}
		return out.toByteArray();
	}

	/** Runs the page at path (with its query string) with a form posted as a browser does (null form: a GET). */
	public static String page(Pagina p, String path, String form) throws Exception {
		// Set before the request is sent, because the servlet reads pagina when the request
		// arrives.
		pagina = p;
		HttpURLConnection conn = send(path, "application/x-www-form-urlencoded",
				form == null ? null : form.getBytes(StandardCharsets.UTF_8));
		return new String(read(conn), StandardCharsets.UTF_8);
	}

	/** Runs the page with a multipart/form-data post: fields as name, value pairs, then one file (field, name, content). */
	public static String multipart(Pagina p, String[] fields, String[] file) throws Exception {
		pagina = p;
		// The boundary comes from nanoTime. Field values and file content are not escaped and must
		// not contain it.
		String b = "----portale" + System.nanoTime();
		StringBuilder body = new StringBuilder();
		// fields must have an even length: the name is at i and the value at i + 1.
		for (int i = 0; i < fields.length; i += 2)
			body.append("--").append(b).append("\r\nContent-Disposition: form-data; name=\"").append(fields[i])
					.append("\"\r\n\r\n").append(fields[i + 1]).append("\r\n");
		if (file != null)
			body.append("--").append(b).append("\r\nContent-Disposition: form-data; name=\"").append(file[0])
					.append("\"; filename=\"").append(file[1]).append("\"\r\nContent-Type: text/plain\r\n\r\n")
					.append(file[2]).append("\r\n");
		// The closing delimiter "--boundary--" ends the body.
		body.append("--").append(b).append("--\r\n");
		HttpURLConnection conn = send("/pagina.jsp", "multipart/form-data; boundary=" + b, body.toString().getBytes(StandardCharsets.UTF_8));
		return new String(read(conn), StandardCharsets.UTF_8);
	}
}
