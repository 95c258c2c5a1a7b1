/*
 * Stand-in for NetCharts' netcharts.pro.util.NFImageMapCreator (a chart renderer, not rebuilt):
 * writes the <map> element of an image's areas with the mouse-over and mouse-out code.
 */
package netcharts.pro.util;

public class NFImageMapCreator {

	public static String createImageMap(String[] map, String name, String mouseOver, String mouseOut, Object target) {
		StringBuilder html = new StringBuilder("<map name=\"").append(name).append("\">");
		for (int i = 0; i < map.length; i++) {
			html.append("<area shape=\"rect\" coords=\"").append(map[i])
				.append("\" onmouseover=\"").append(mouseOver.replace("@label@", String.valueOf(i)))
				.append("\" onmouseout=\"").append(mouseOut).append("\">");
		}
		return html.append("</map>").toString();
	}
}
