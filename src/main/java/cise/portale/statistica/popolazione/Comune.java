/*
 * Plain in-memory holder for an id and a name, with no database access; id_comune stays -1 until
 * setId_comune is called.
 */
package cise.portale.statistica.popolazione;

public class Comune {

	
	private long id_comune=-1;
	private String nome=null;
	
	public String getNome(){
		return nome;
	}
	
	public void setNome(String n){
		nome=n;
	}
	
	public long getId_comune(){
		return id_comune;
	}
	
	public void setId_comune(long id){
		id_comune=id;
	}
	
	private boolean initialized(){
		if(id_comune!=-1){
			return true;
		}
		return false;
	}
	
	
}
