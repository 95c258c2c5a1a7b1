/*
 * Holds one row of ponte.richiedenti through DBTable, with one getter and one setter per column;
 * each setter calls setModified after assigning. Beyond the columns, it reads and adds links
 * between this requester and the entities of the rete_di_anim table through
 * ponte.rel_rete_di_anim_richiedenti. Both link methods concatenate id_richiedente into their SQL
 * and do nothing useful without a connection pool.
 */
package cise.portale.ponte;

import cise.db.jdbc.DBTable;
import cise.db.jdbc.SQLTransactionManager;
import cise.db.utils.PreviewQuery;
import cise.utils.Logger;

public class Richiedente extends DBTable{

	//--------------------------------------------------------------------------
	//-- CAMPI
	//--------------------------------------------------------------------------
	public Long id_richiedente;
	/**
	 * id_richiedente, declared just above, has no getter or setter here, but getId_rete and
	 * setId_rete embed it in their SQL, so it must be filled before either is called.
	 */
	public String nome_ref;
	public String cognome_ref;
	public String email_ref;
	public String telefono_ref;
	public String denom_sociale;
	public Long id_comune;
	public Long lab_interno;
	public String descrizione_ref;
	public Long id_cl_addetti;
	public Long id_cl_fatturato;
	public Long idse;
	public Long id_azienda;
	public Long id_cliente;
	public String cod_fisc;

	//--------------------------------------------------------------------------
	//-- COSTRUTTORI
	//--------------------------------------------------------------------------
	public Richiedente(){
		super("ponte.richiedenti");
	}

	//--------------------------------------------------------------------------
	//-- METODI PUBLICI
	//--------------------------------------------------------------------------

	public String getNome_ref(){
		return nome_ref;
	}

	public String getCognome_ref(){
		return cognome_ref;
	}

	public String getEmail_ref(){
		return email_ref;
	}

	public String getTelefono_ref(){
		return telefono_ref;
	}

	public String getDenom_sociale(){
		return denom_sociale;
	}

	public Long getId_comune(){
		return id_comune;
	}

	public Long getLab_interno(){
		return lab_interno;
	}

	public String getDescrizione_ref(){
		return descrizione_ref;
	}

	public Long getId_cl_addetti(){
		return id_cl_addetti;
	}

	public Long getId_cl_fatturato(){
		return id_cl_fatturato;
	}

	public Long getIdse(){
		return idse;
	}

	public Long getId_azienda(){
		return id_azienda;
	}

	public Long getId_cliente(){
		return id_cliente;
	}

	public String getCod_fisc(){
		return cod_fisc;
	}


	/**
	 * Each setter assigns first and then calls setModified. Writing the public fields directly
	 * bypasses that call.
	 */
	public void setNome_ref(String nome_ref_in){
		nome_ref=nome_ref_in;
		setModified();
	}

	public void setCognome_ref(String cognome_ref_in){
		cognome_ref=cognome_ref_in;
		setModified();
	}

	public void setEmail_ref(String email_ref_in){
		email_ref=email_ref_in;
		setModified();
	}

	public void setTelefono_ref(String telefono_ref_in){
		telefono_ref=telefono_ref_in;
		setModified();
	}

	public void setDenom_sociale(String denom_sociale_in){
		denom_sociale=denom_sociale_in;
		setModified();
	}

	public void setId_comune(Long id_comune_in){
		id_comune=id_comune_in;
		setModified();
	}

	public void setLab_interno(Long lab_interno_in){
		lab_interno=lab_interno_in;
		setModified();
	}

	public void setDescrizione_ref(String descrizione_ref_in){
		descrizione_ref=descrizione_ref_in;
		setModified();
	}

	public void setId_cl_addetti(Long id_cl_addetti_in){
		id_cl_addetti=id_cl_addetti_in;
		setModified();
	}

	public void setId_cl_fatturato(Long id_cl_fatturato_in){
		id_cl_fatturato=id_cl_fatturato_in;
		setModified();
	}

	public void setIdse(Long idse_in){
		idse=idse_in;
		setModified();
	}

	public void setId_azienda(Long id_azienda_in){
		id_azienda=id_azienda_in;
		setModified();
	}

	public void setId_cliente(Long id_cliente_in){
		id_cliente=id_cliente_in;
		setModified();
	}

	public void setCod_fisc(String cod_fisc_in){
		cod_fisc=cod_fisc_in;
		setModified();
	}
	
	/**
	 * Joins portalowner.enti, ponte.rete_di_anim and the link table on id_ente to return the id,
	 * full name and rete_di_anim note of each entity linked to this requester. It returns null
	 * when the PreviewQuery cannot be built or when no pool exists.
	 */
	public PreviewQuery getId_rete(){
		PreviewQuery prev = null;
		if (hasConnectionPool()) {
			try{
				prev = new PreviewQuery(getConnectionPool());
			}catch(Exception e){
				e.printStackTrace();
				Logger.write(this, "Pool non inizializzato");
				return null;
			}
			prev.setPreview(
					"select e.id_ente, e.nome_completo, ra.note from portalowner.enti e, " +
					"ponte.rete_di_anim ra, ponte.rel_rete_di_anim_richiedenti rrar " +
					"where e.id_ente=ra.id_ente and ra.id_ente=rrar.id_ente and id_richiedente="
					+ id_richiedente);
		}
		return prev;
	}

	/**
	 * Adds one (id_ente, id_richiedente) link row without removing earlier ones. If the
	 * SQLTransactionManager constructor throws, it logs and returns without inserting.
	 */
	public void setId_rete(Long id_ente){
		String query = "Insert into ponte.rel_rete_di_anim_richiedenti" +
				" (id_ente, id_richiedente)" +
				" values (" + id_ente + "," +
				id_richiedente + ")";

		SQLTransactionManager sqlMan = null;
		if (hasConnectionPool()) {
			try{
				sqlMan = new SQLTransactionManager(this, getConnectionPool());
			}catch(Exception e){
				e.printStackTrace();
				Logger.write(this, "Pool non inizializzato");
				return;
			}
			sqlMan.executeCommandQuery(query);
		}
	}
}
