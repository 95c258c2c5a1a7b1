package cise.portale.generali;

/**
 * The interface has only getters, so implementers choose where each value comes from.
 */
public interface AziendaEBIE {
	public String getDenom();
	public String getCodf(); 
	public String getPiva();
	public String getWebsite();
	/** logo dell'azienda testata.logo */
	public String getLogo();
	/**  codice REA  */
	public String getCodicerea();
	/** sigla CCIAA */
	public String getSiglacciaa();
	/** ininfoimprese  */
	public Long getIninfoimprese();
}
