package cise.portale.chart;

import cise.utils.ChartUtils;
import cise.utils.Logger;

import java.io.IOException;

import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import netcharts.pro.util.NFServerGeneratedImage;

/**
 * Servlet dei grafici, chiamata da Chart e dalle pagine di ChartUtils:
 * in POST con il parametro template risponde con l'HTML del grafico (createHTMLForGraph),
 * in GET con image=ID scrive l'immagine che createHTMLForGraph ha messo in sessione sotto ID.
 */
@WebServlet("/servlet/ChartServlet")
public class ChartServlet extends HttpServlet {

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
		String html = new ChartUtils().createHTMLForGraph(request.getSession(), request.getParameter("template"));
		response.setContentType("text/html");
		response.getWriter().print(html);
	}

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
		String idImage = request.getParameter("image");
		HttpSession session = request.getSession(false);
		Object image = session == null || idImage == null ? null : session.getAttribute(idImage);
		if (!(image instanceof NFServerGeneratedImage)) {
			Logger.write(this, "Immagine non trovata in sessione: " + idImage);
			response.sendError(HttpServletResponse.SC_NOT_FOUND);
			return;
		}
		NFServerGeneratedImage sgi = (NFServerGeneratedImage) image;
		response.setContentType(sgi.getMimeType());
		response.getOutputStream().write(sgi.getImage());
	}
}
