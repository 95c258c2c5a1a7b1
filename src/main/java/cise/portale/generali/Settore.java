/*
 * Holds one SETTORI record with an id and a name; setNome calls the inherited setModified after
 * assigning, and id_settore has no accessor.
 */
package cise.portale.generali;

import cise.db.jdbc.DBTable;

public class Settore extends DBTable {
	private static final String NAME_TABLE = "SETTORI";
	
	public Long id_settore;
	public String nome;

		
	public Settore()
	{
		super(NAME_TABLE);
	}
	
	public void setNome(String n) {
		this.nome = n;
		setModified();
	}
	
	public String getNome() {
		return nome;
	}

}
