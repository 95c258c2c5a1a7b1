/*
 * Stand-in for NetCharts' netcharts.pro.common.NFImageGeneration (a chart renderer, not rebuilt):
 * it makes a blank placeholder image of the asked MIME type for a graph.
 */
package netcharts.pro.common;

import netcharts.pro.util.NFServerGeneratedImage;

public class NFImageGeneration {

	/**
	 * graph, name and map are ignored: every call gives the same blank image, where NetCharts
	 * renders the graph.
	 */
	public static NFServerGeneratedImage getServerGeneratedImage(NFGraph graph, String mimeType, String name, boolean map) throws Exception {
		return new NFServerGeneratedImage(mimeType);
	}
}
