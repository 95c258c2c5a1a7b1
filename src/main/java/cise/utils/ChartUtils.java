/*
 * Turns a chart template into HTML for a servlet page. createHTMLForGraph loads the graph and
 * renders it on the server in the current MIME type. It stores the rendered image in the HTTP
 * session under its unique ID and returns an img tag that requests that ID from
 * /servlet/ChartServlet. With effects enabled, it first adds the popup script from getJavaScript
 * and an image map whose hover handlers call that script. setMimeType must run before rendering to
 * have any effect.
 */
package cise.utils;

import javax.servlet.http.HttpSession;

import netcharts.pro.common.NFGraph;
import netcharts.pro.common.NFImageGeneration;
import netcharts.pro.util.NFImageMapCreator;
import netcharts.pro.util.NFServerGeneratedImage;

public final class ChartUtils {
	/**
	 * Path written into the img src; the image query parameter carries the session key of the
	 * rendered image.
	 */
	private static final String DISPLAY_IMAGE_SERVLET = "/servlet/ChartServlet";

	public static final String DEFAULT_IMAGE_MIME_TYPE = "image/png";
	private String mimeType;
    static {
        // Runs once when the class loads, so both keys are registered before any instance renders
        // a graph.
        NFGraph.setLicenseKey("NetChartsPro4.0 BANNER=NO KEY=YOUR_NETCHARTSPRO_LICENSE_KEY");
        NFGraph.setLicenseKey("NetCharts4.0 BANNER=NO KEY=YOUR_NETCHARTS_LICENSE_KEY");
    }
	
    public ChartUtils() {
		super(); 
		// Starts as PNG; setMimeType can switch only among the three accepted formats.
		this.mimeType = ChartUtils.DEFAULT_IMAGE_MIME_TYPE;
    }
    public String createHTMLForGraph(HttpSession session, String templateName) {
        // Same as the three-argument form, but without the hover script and image map.
        return this.createHTMLForGraph(session, templateName, false);
    }
    
    public String createHTMLForGraph(HttpSession session, String templateName, boolean addJavaScriptEffects) {
        String HTMLString = "";

        // create new graph from template
        NFGraph myGraph = null;
        try {
            myGraph = NFGraph.getGraphFromTemplate(templateName);
            // get a server generated image
            NFServerGeneratedImage sgi = null;
            try {
            // Any failure here reaches the outer catch, which returns the error text instead of
            // throwing.
            sgi = NFImageGeneration.getServerGeneratedImage(myGraph, this.mimeType, "", true);
            } catch(Exception e) {
               throw e;
            }

            // save image object in Session so we can get it back when we
            // "re-get" the image in our ChartServlet
            String idImage = sgi.getUniqueID();
            // The servlet looks the image up by this key on a later request, so that request must
            // come from the same session; nothing here removes the entry.
            session.setAttribute(idImage, sgi);
            
            // Create the required image tag
            String imgSrc = "<img src=\"" + DISPLAY_IMAGE_SERVLET + "?image=" + idImage + "\" border=0 USEMAP=\"#" + idImage +"\">";

        	if(addJavaScriptEffects) {
        		// The image ID selects this chart's entries in the script's begin and end arrays.
        		String mouseOverString = "displayActiveLabel('" + idImage + "', '@label@');";
				String mouseOutString = "unDisplayActiveLabel();";
        		String mapSrc = NFImageMapCreator.createImageMap(sgi.getMap(), idImage, mouseOverString, mouseOutString, null);
        		// The script comes before the map so that displayActiveLabel and
        		// unDisplayActiveLabel exist before the map's handlers refer to them.
        		HTMLString = getJavaScript(idImage);
        		HTMLString += mapSrc ;
        	}

        	HTMLString += imgSrc ;
            
            // shutdown graph (IMPORTANT - FREES MEMORY FROM graphics engine)
            // Do not stop graph if you do not want to be able to re-render it
            // later.
            myGraph.stop();
            // Stopped only after the HTML is built; the session already holds the rendered image.
            myGraph = null;

        }
        catch (Exception ex) {HTMLString = "Errore generico intercettato"; 
        	ex.printStackTrace();
        	// Stops the graph when the failure happened after it was loaded, so the graphics
        	// engine is still released.
        	if(myGraph != null) myGraph.stop();}

        // On failure this is the fixed error text, with no img tag.
        return HTMLString;
    }
    
    /**
     * Imposta il mime type da utilizzare per la creazione dell'immagine.
     * I valori possibili sono tre, i tre mime type supportati dal motore
     * della generazione dei grafici
     * 
     * @param mt
     */
    public void setMimeType(String mt) {
        // Only these three exact strings are kept; null or anything else, for example "image/gif"
        // or "image/jpeg", falls back to PNG.
        if(mt != null && (mt.equals("image/png") || mt.equals("image/tiff") || mt.equals("image/jpg")))
            this.mimeType = mt;
        else
            this.mimeType = ChartUtils.DEFAULT_IMAGE_MIME_TYPE;
    }
    
    /**
     * Ritorna il mime type impostato per il motore di generazione dei grafici
     */
    public String getMimeType() {
    	return this.mimeType;
    }
	
    /**
     * Codice Javascript
     * @param mapName
     */
    private String getJavaScript(String mapName) {
    	// The popup div is absolutely positioned and starts hidden; the script fills it and moves
    	// it on hover.
    	String js = "<div id=\"popuplabel\" align=\"center\" style=\"position:absolute; visibility:hidden; width:auto;\"></div>\n";
		js += "<script language=\"JavaScript\">\n";
		js += "<!--\n";
		js += "function Is()\n";
		js += "{\n";
		js += "this.ver=navigator.appVersion\n";
		js += "this.agent=navigator.userAgent.toLowerCase()\n";
		js += "this.dom=document.getElementById?1:0\n";
		js += "this.opera5=(navigator.userAgent.indexOf(\"opera\")>-1 && document.getElementById)?1:0\n";
		js += "this.ie4=(document.all && !this.dom && !this.opera5)?1:0;\n";
		js += "this.ie5=(this.ver.indexOf(\"msie 5\")>-1 && this.dom && !this.opera5)?1:0;\n";
		js += "this.ie6=(this.ver.indexOf(\"msie 6\")>-1 && this.dom && !this.opera5)?1:0;\n";
		js += "this.ie=(this.agent.indexOf(\"msie\") != -1)\n";
		js += "this.mac=this.agent.indexOf(\"max\")>-1\n";
		js += "this.nav=((this.agent.indexOf(\"mozilla\")!=-1) && ((this.agent.indexOf(\"spoofer\")==-1) && (this.agent.indexOf(\"compatible\") == -1)))\n";
		js += "this.nav5up=(this.dom && parseInt(this.ver) >= 5) ?1:0;\n";
		js += "this.nav4=(document.layers && !this.dom)?1:0;\n";
		js += "return this\n";
		js += "}\n";
		// Because var declarations are hoisted, is exists as undefined here, so a second copy of
		// this script on the same page reuses the first detector instead of failing.
		js += "if(!is) { var is = new Is(); }\n";
		js += "var font = \"Lucida Console\";\n";
		js += "var fontsize = \"8\";\n";
		js += "var fontcolor = \"#000000\";\n";
		js += "var dwellbgcolor = \"#FFFFE1\";\n";
		js += "if(!begin) { var begin = new Array(); }\n";
		js += "if(!end) { var end = new Array(); }\n";
		// The opening and closing markup around the label is keyed by map name, so each chart on a
		// page adds its own entry to the shared arrays.
		js += "begin[\""+mapName+"\"]='<table '+(dwellbgcolor.length==0 ? '' : 'bgcolor=\"'+dwellbgcolor+'\"')+' border=0 cellpadding=0 cellspacing=0 align=\"left\"> <tr> <td align=\"center\" valign=\"middle\" style=\"border-style: solid; border-width: 1; padding-left: 1; padding-right: 1\" bordercolor=\"#000000\"> <span style=\"font-family: '+font+'; font-size: '+fontsize+'pt; color: '+fontcolor+';\">';\n";
		js += "end[\""+mapName+"\"]='</span> </td> </tr> </table>';\n";
		js += "Xoffset=5;     // modify these values to ...\n";
		js += "Yoffset=20;    // change the popup position.\n";
		js += "var skn;\n";
		// yyy is the vertical offset added to the mouse position: Yoffset while a label shows and
		// -1000 while it is hidden, which pushes the popup off screen.
		js += "var yyy=-1000;\n";
		js += "var timeoutID = null;\n";
		js += "if (is.nav4)\n";
		js += "skn=document.popuplabel;\n";
		js += "else if (is.nav5up)\n";
		js += "skn=document.getElementById(\"popuplabel\").style;\n";
		js += "else if (is.ie)\n";
		js += "skn=document.all.popuplabel.style;\n";
		js += "if(is.nav4)\n";
		js += "{\n";
		js += "document.captureEvents(Event.MOUSEMOVE);\n";
		js += "document.onmousemove=get_mouse;\t\n";
		js += "}\n";
		js += "else \n";
		js += "{\n";
		js += "if (is.nav5up)\n";
		js += "{\n";
		js += "document.addEventListener(\"mousemove\", get_mouse, true);\n";
		js += "}\n";
		js += "else\n";
		js += "{\n";
		js += "document.onmousemove=get_mouse;\n";
		js += "}\n";
		js += "skn.visibility=\"visible\";\n";
		js += "skn.display=\"none\";\n";
		js += "}\n";
		js += "function displayActiveLabel(which, text)\n";
		js += "{\n";
		js += "var content = begin[which]+text+end[which]\n";
		js += "yyy=Yoffset;\n";
		js += "if(is.ie)\n";
		js += "{\n";
		js += "document.all(\"popuplabel\").innerHTML=content;\n";
		js += "skn.display='';\n";
		js += "}\n";
		js += "else if(is.nav4)\n";
		js += "{\n";
		js += "skn.document.write(content);\n";
		js += "skn.document.close();\n";
		js += "skn.visibility=\"visible\";\n";
		js += "}\n";
		js += "else if(is.nav5up)\n";
		js += "{\n";
		js += "document.getElementById(\"popuplabel\").innerHTML=content;\n";
		js += "skn.display='';\n";
		js += "skn.visibility=\"visible\";\n";
		js += "}\n";
		js += "window.status = text;\n";
		// A zero-delay timer sets the status text again once the event finishes;
		// unDisplayActiveLabel clears it and cancels the timer.
		js += "timeoutID = setTimeout(\"window.status = unescape('\"+escape(text)+\"');\", 0);\n";
		js += "}\n";
		js += "function get_mouse(e)\n";
		js += "{\n";
		js += "if (is.nav4)\n";
		js += "{\n";
		js += "skn.x = e.pageX+Xoffset-(skn.document.width/2);\n";
		js += "}\n";
		js += "else if (is.ie)\n";
		js += "{\n";
		js += "skn.pixelLeft = event.x+document.body.scrollLeft+Xoffset-(document.all(\"popuplabel\").clientWidth/2);\n";
		js += "}\n";
		js += "else if (is.nav5up)\n";
		js += "{\n";
		js += "var x = e.clientX;\n";
		js += "var layr = document.getElementById(\"popuplabel\");\n";
		// Half of the popup's computed width is subtracted so that the label is centred
		// horizontally on the cursor.
		js += "var dX = parseInt(document.defaultView.getComputedStyle(layr,'').getPropertyValue('width'))/2;\n";          
		js += "skn.left = x-dX;\n";
		js += "}\n";
		// Example: a mouse at page y 100 gives a top of 120 while a label shows (yyy 20) and -900
		// while it is hidden.
		js += "var y=(is.nav4||is.nav5up)?e.pageY:event.y+document.body.scrollTop;\n";
		js += "skn.top=y+yyy;\n";
		js += "}\n";
		js += "function unDisplayActiveLabel()\n";
		js += "{\n";
		js += "yyy=-1000;\n";
		js += "if(is.nav4)\n";
		js += "{\n";
		js += "skn.visibility=\"hidden\";\n";
		js += "}\n";
		js += "else if (is.nav5up||is.ie)\n";
		js += "{\n";
		js += "skn.display=\"none\";\n";
		js += "}\n";
		js += "window.status = \"\";\n";
		js += "clearTimeout(timeoutID);\n";
		js += "}\n";
		js += "//-->\n";
		js += "</script>\n"; 
		return js;
    }
}
