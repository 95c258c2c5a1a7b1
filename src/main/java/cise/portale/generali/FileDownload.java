package cise.portale.generali;

/**
 * Interfaccia che unifica le funzionalità di download cui fa appello un modulo. 
 */
public interface FileDownload {
	/**
	 * This getter is the only member of the contract, so modules rely on nothing else from the
	 * implementer.
	 */
	public String getUrl_file();
}
