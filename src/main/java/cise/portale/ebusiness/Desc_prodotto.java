/*
 * Holds one row of DESC_PRODOTTI as a DBTable: a product name, an image, a description, a position
 * and a language code. Each setter stores its value and then calls setModified, which flags the
 * row as changed. id_desc_prodotto is public but has no setter or getter.
 */
package cise.portale.ebusiness;

import cise.db.jdbc.DBTable;

public class Desc_prodotto extends DBTable {

	public Long id_desc_prodotto;
	public String nome;
	public String img_prodotto;
	public String descrizione;
	public Long posizione;
	public String lang;

	public Desc_prodotto() {
		super("DESC_PRODOTTI");
	}

	public void setNome(String n) {
		this.nome = n;
		setModified();
	}
	
	public void setImg_prodotto(String s) {
		this.img_prodotto = s;
		setModified();
	}
	
	public void setDescrizione(String s) {
		this.descrizione = s;
		setModified();
	}
	
	public void setPosizione(Long p) {
		this.posizione = p;
		setModified();
	}
	
	public void setLang(String l) {
		this.lang = l;
		setModified();
	}
	
	public String getNome() {
		return this.nome;
	}
	
	public String getImg_prodotto() {
		return this.img_prodotto;
	}
	
	public String getDescrizione() {
		return this.descrizione;
	}
	
	public Long getPosizione() {
		return this.posizione;
	}
	
	public String getLang() {
		return this.lang;
	}
}
