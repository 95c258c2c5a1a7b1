/*
 * Stand-in for NetCharts' netcharts.pro.common.NFGraph (a commercial chart renderer, on no registry):
 * it only checks a graph is made from a template; the licence key is only recorded, never valid.
 */
package netcharts.pro.common;

public class NFGraph {

	private static String licenseKey;

	private NFGraph() {
	}

	public static void setLicenseKey(String key) {
		licenseKey = key;
	}

	public static NFGraph getGraphFromTemplate(String template) throws Exception {
		if (template == null)
			throw new Exception("NFGraph: no template");
		return new NFGraph();
	}

	public void stop() {
	}
}
