/*
 * Plain holder for a user's id, denomination, sede, tax code and VAT number. It does not extend
 * DBTable, has no table name, and its setters only assign, with no change tracking.
 */
package cise.portale.impexp;

public class UtenteIE {
 public Long id;
 public String denom;
 public String sede;
 public String codf;
 public String piva;
 
 public Long getId() {
	return this.id;
 }
 
 public String getDenom() {
	return denom;
 }       
		
 public String getSede() {
	return sede;
 }

 public String getCodf() {
	return codf;	
 }
	
 public String getPiva() {
	return piva;	
 }
 
 public void setDenom(String d) {
	this.denom = d;
 }
	
 public void setSede(String d) {
	this.sede = d;
 }
	
 public void setCodf(String d) {
	this.codf = d;
 }
	
 public void setPiva(String d) {
	this.piva = d;
 }
 public void setId(Long d) {
	this.id = d;
 }
}
