/*
 * Stand-in for NetCharts' netcharts.pro.common.NFGraph (a commercial chart renderer, on no registry):
 * it keeps the template a graph is made from; the licence key is only recorded, never valid.
 */
package netcharts.pro.common;

public class NFGraph {

	private static String licenseKey;

	private final String template;
	private boolean stopped;

	private NFGraph(String template) {
		this.template = template;
	}

	public static void setLicenseKey(String key) {
		licenseKey = key;
	}

	public static NFGraph getGraphFromTemplate(String template) throws Exception {
		if (template == null)
			throw new Exception("NFGraph: no template");
		return new NFGraph(template);
	}

	public String getTemplate() {
		return template;
	}

	public void stop() {
		stopped = true;
	}
}
