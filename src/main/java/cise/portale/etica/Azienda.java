/*
 * Represents one company row of the ETICA.AZIENDE table and reads the data linked to it from other
 * tables. Setters store a column value, flag the row as modified and clear any cached text built
 * from that value. Getters such as getGeografia, getClasseAddetti and getDescrizione build their
 * result from the database on first use and keep it, some of them per language, until a setter or
 * a modifica method clears it. The remaining methods build SQL around id_azienda and return a
 * PreviewQuery for certifications, marks, monitors and reports. Every database step first needs a
 * connection pool assigned to this object.
 */
package cise.portale.etica;

import cise.db.constants.DBConstants;
import cise.db.jdbc.DBTable;
import cise.db.jdbc.NoAssignedPoolException;
import cise.db.utils.PreviewQuery;
import cise.portale.auth.User;
import cise.portale.geografia.Comune;
import cise.portale.geografia.Provincia;
import cise.utils.Logger;

import java.util.Vector;


/**
 * Loading, saving, setModified, getIdentifier and the connection pool come from DBTable or its
 * interfaces. This class adds the column fields, the caches and the company-specific queries.
 */
public class Azienda extends DBTable implements DBConstants {

	/**
	 * Passed to the DBTable constructor, so every instance reads and writes this one table.
	 */
	private static final String NAME_TABLE = "ETICA.AZIENDE";
	
	/**
	 * The public column fields can be assigned directly, but doing so skips setModified and leaves
	 * the cached address, geography and class names stale. Use the setters when the change must be
	 * saved or shown.
	 */
	public Long id_azienda;
	public String codice_nazione;
	public String rag_sociale;
	public String cod_fiscale;
	public String partita_iva;
	public String indirizzo;
	public String num_civ;
	public String cap;
	public String frazione;
	public Long id_comune;
	public String comune_estero;
	public Long id_provincia;
	public String prov_estera;
	public String stato_estero;
	public String telefono;
	public String fax;
	public String sitoweb;
	public String email;
	public String file_bilancio;
	public String data_bilancio;
	public Long id_cl_addetti;
	public Long id_cl_fatturato;
	public String img_logo;
	public Long vetrina;
	public Long validato;
	public String data_attivazione;
	public String data_fineattivita;
	public String data_uscita;
	public Long id_utente;
	public Long id_cliente;
	public String wfto_membershiptype;
	public String wfto_region;
	public String wfto_producttype;
	public String wfto_service;
	public String wfto_status;
	/**
	 * Cached class names, filled by getClasseAddetti and getClasseFatturato. Null means "not
	 * loaded yet", and the matching setter or modifica method resets it.
	 */
	private String nomeClasseAddetti;
	private String nomeClasseFatturato;
	/**
	 * Null means the formatted street or locality text must be rebuilt from the columns on the
	 * next getter call.
	 */
	private String viaNumero=null;
	private String geografia=null;
	/**
	 * Parallel cached arrays of activity descriptions and codes. Both are cleared together by
	 * modificaAteco.
	 */
	private String [] atecoDescrizioni;
	private String [] atecoCodice_esteso;
	/**
	 * Cached description text together with the language it was loaded for.
	 */
	private String descrizione;
	private String currLang;
	/**
	 * The language each cache was last requested in. A call with a different language reloads that
	 * cache.
	 */
	private String langAddetti, langFatturato, langAtecoDescrizioni, langAtecoCodice;
	/**
	 * Holds whatever Vector the caller sets. No query in this class reads or fills it.
	 */
	private Vector ateco02Desc;

	/**
	 * Starts with all caches empty, so the first getter call in any language queries the database.
	 */
	public Azienda()
	{
		super(NAME_TABLE);
		nomeClasseAddetti = null;
		nomeClasseFatturato = null;
		atecoDescrizioni = null;
		atecoCodice_esteso = null;
		descrizione = null;
		currLang = null;
		ateco02Desc=new Vector();
	}
	
	
	public void setCodice_nazione(String _codice_nazione) 
	{
		this.codice_nazione = _codice_nazione;
		setModified();
	}
	
	public void setRag_sociale(String _rag_sociale) 
	{
		this.rag_sociale = _rag_sociale;
		setModified();
	}
	
	public void setCod_fiscale(String _cod_fiscale) 
	{
		this.cod_fiscale = _cod_fiscale;
		setModified();
	}
	
	public void setPartita_iva(String _partita_iva) 
	{
		this.partita_iva = _partita_iva;
		setModified();
	}
	
	/**
	 * Clearing viaNumero makes the next getViaNumero rebuild it from the new street value.
	 */
	public void setIndirizzo(String _indirizzo) 
	{
		this.indirizzo = _indirizzo;
		setModified();
		viaNumero=null;
	}
	public void setNum_civ(String _num_civ) 
	{
		this.num_civ = _num_civ;
		setModified();
		viaNumero=null;
	}
	
	/**
	 * Each locality setter clears geografia, because any of these fields can change the formatted
	 * locality.
	 */
	public void setCap(String _cap) 
	{
		this.cap = _cap;
		setModified();
		geografia=null;
	}
	
	public void setFrazione(String _frazione) 
	{
		this.frazione = _frazione;
		setModified();
		geografia=null;
	}
	
	public void setId_comune(Long _id_comune) 
	{
		this.id_comune = _id_comune;
		setModified();
		geografia=null;
	}
	
	public void setComune_estero(String _comune_estero) 
	{
		this.comune_estero = _comune_estero;
		setModified();
		geografia=null;
	}
	
	public void setId_provincia(Long _id_provincia) 
	{
		this.id_provincia = _id_provincia;
		setModified();
		geografia=null;
	}
	
	public void setProv_estera(String _prov_estera) 
	{
		this.prov_estera = _prov_estera;
		setModified();
		geografia=null;
	}
	
	public void setStato_estero(String _stato_estero) 
	{
		this.stato_estero = _stato_estero;
		setModified();
		geografia=null;
	}
	
	public void setTelefono(String _telefono) 
	{
		this.telefono = _telefono;
		setModified();
	}
	
	public void setFax(String _fax) 
	{
		this.fax = _fax;
		setModified();
	}
	
	public void setSitoweb(String _sitoweb) 
	{
		this.sitoweb = _sitoweb;
		setModified();
	}
	
	public void setEmail(String _email) 
	{
		this.email = _email;
		setModified();
	}
	
	public void setFile_bilancio(String f_bil)
	{
		this.file_bilancio = f_bil;
		setModified();
	}
	
	public void setData_bilancio(String d_bil)
	{
		this.data_bilancio = d_bil;
		setModified();
	}
	
	/**
	 * Clearing the cached name forces getClasseAddetti to look up the new class on its next call.
	 */
	public void setId_cl_addetti(Long _id_cl_addetti) 
	{
		this.id_cl_addetti = _id_cl_addetti;
		setModified();
		nomeClasseAddetti=null;
	}
	
	public void setId_cl_fatturato(Long _id_cl_fatturato) 
	{
		this.id_cl_fatturato = _id_cl_fatturato;
		setModified();
		nomeClasseFatturato=null;
	}
	
	public void setImg_logo(String _img_logo) 
	{
		this.img_logo = _img_logo;
		setModified();
	}
	
	public void setVetrina(Long _vetrina) 
	{
		this.vetrina = _vetrina;
		setModified();
	}
	
	public void setValidato(Long _validato) 
	{
		this.validato = _validato;
		setModified();
	}
	
	public void setData_attivazione(String _data_attivazione) 
	{
		this.data_attivazione = _data_attivazione;
		setModified();
	}
	
	public void setData_fineattivita(String _data_fineattivita) 
	{
		this.data_fineattivita = _data_fineattivita;
		setModified();
	}
	
	public void setData_uscita(String _data_uscita) 
	{
		this.data_uscita = _data_uscita;
		setModified();
	}

	public void setId_utente(Long _id_utente) 
	{
		this.id_utente = _id_utente;
		setModified();
	}
	
	public void setId_cliente(Long _id_cliente) 
	{
		this.id_cliente = _id_cliente;
		setModified();
	}
	
	public void setWfto_membershiptype(String _wfto_membershiptype) 
	{
		this.wfto_membershiptype = _wfto_membershiptype;
		setModified();
	}
	public void setWfto_region(String _wfto_region) 
	{
		this.wfto_region = _wfto_region;
		setModified();
	}
	public void setWfto_producttype(String _wfto_producttype) 
	{
		this.wfto_producttype = _wfto_producttype;
		setModified();
	}
	public void setWfto_service(String _wfto_service) 
	{
		this.wfto_service = _wfto_service;
		setModified();
	}
	public void setWfto_status(String _wfto_status) 
	{
		this.wfto_status = _wfto_status;
		setModified();
	}

	
	public String getCodice_nazione() { return codice_nazione; }
	
	public String getRag_sociale() { return rag_sociale; }
	
	public String getCod_fiscale() { return cod_fiscale; }
	
	public String getPartita_iva() { return partita_iva; }
	
	public String getIndirizzo() { return indirizzo; }
	
	public String getNum_civ() { return num_civ; }
	
	public String getCap() { return cap; }
	
	public String getFrazione() { return frazione; }
	
	public Long getId_comune() { return id_comune; }
	
	public String getComune_estero() { return comune_estero; }
	
	public Long getId_provincia() { return id_provincia; }
	
	public String getProv_estera() { return prov_estera; }
	
	public String getStato_estero() { return stato_estero; }
	
	public String getTelefono() { return telefono; }
	
	public String getFax() { return fax; }
	
	public String getSitoweb() { return sitoweb; }
	
	public String getEmail() { return email; }
	
	public String getFile_bilancio() { return file_bilancio; }
	
	public String getData_bilancio() { return data_bilancio; }
	
	public Long getId_cl_addetti() { return id_cl_addetti; }
	
	public Long getId_cl_fatturato() { return id_cl_fatturato; }
	
	public String getImg_logo() { return img_logo; }
	
	public Long getVetrina() { return vetrina; }
	
	public Long getValidato() { return validato; }
	
	public String getData_attivazione() { return data_attivazione; }
	
	public String getData_fineattivita() { return data_fineattivita; }
	
	public String getData_uscita() { return data_uscita; }
	
	public Long getId_utente() { return id_utente; }
	
	public Long getId_cliente() { return id_cliente; }
	
	public String getWfto_membershiptype() { return wfto_membershiptype; }
	public String getWfto_region() { return wfto_region; }
	public String getWfto_producttype() { return wfto_producttype; }
	public String getWfto_service() { return wfto_service; }
	public String getWfto_status() { return wfto_status; }
	
	/**
	 * Builds and caches "street, number" from the trimmed columns. For example, indirizzo " Via
	 * Roma " and num_civ "12" give "Via Roma, 12". A blank num_civ leaves just the street. A blank
	 * or null street leaves the result null. Without a pool it returns only what is already
	 * cached.
	 */
	public String getViaNumero() {
		if (hasConnectionPool() && viaNumero==null && indirizzo!=null && !indirizzo.trim().equals(""))  {
			viaNumero=indirizzo.trim();
			if (num_civ!=null && !num_civ.trim().equals("")) viaNumero+=", "+num_civ.trim();
		}
		return viaNumero;
	}
	
	/**
	 * Builds and caches the locality line, starting with the trimmed postcode and a space. Italian
	 * companies get their names from the Comune and Provincia tables. If those loads yield "Roma"
	 * and "RM", cap "00100" gives "00100 Roma, (RM)". Other companies use the free-text foreign
	 * fields: cap "1000", comune_estero "Bruxelles", an empty prov_estera and stato_estero
	 * "Belgio" give "1000 Bruxelles, Belgio". It returns null when a lookup object cannot get the
	 * pool.
	 */
	public String getGeografia() {
		if (hasConnectionPool() && geografia==null) {
			geografia=cap==null ? "" : cap.trim()+(cap.trim().equals("") ? "" : " ");
			// Only the exact code "ITA" uses the lookup tables. Any other value, null included,
			// takes the foreign branch.
			if ("ITA".equals(codice_nazione)) {
				// A blank value adds nothing, and a non-blank one is followed by ", " so the next
				// part reads naturally.
				if (frazione!=null) geografia+=frazione.trim()+(frazione.trim().equals("") ? "" : ", ");
				Comune com=new Comune();
				try {
					com.initialize(getConnectionPool());
				} catch (Exception e) {
                   e.printStackTrace();
                   Logger.write(this, "Pool non inizializzato");
                   return null;
				}
				if (id_comune!=null && !id_comune.equals("")) {
					com.Load(id_comune.longValue());
					geografia+=com.getNome()+", ";
				}
				Provincia prov = new Provincia();
				try {
					prov.initialize(getConnectionPool());
				} catch (Exception e) {
                   e.printStackTrace();
                   Logger.write(this, "Pool non inizializzato");
                   return null;
				}
				if (id_provincia!=null && !id_provincia.equals("")) {
					prov.Load(id_provincia.longValue());
					geografia+="("+prov.getSigla()+")";
				}
			}	else {
				if (comune_estero!=null) geografia+=comune_estero.trim()+(comune_estero.trim().equals("") ? "" : ", ");
				if (prov_estera!=null) geografia+=prov_estera.trim()+(prov_estera.trim().equals("") ? "" : ", ");
				if (stato_estero!=null) geografia+=stato_estero.trim();
			}
		}
		return geografia;
	}
	
	/**
	 * Looks up the country name on every call, without caching. Language "ITA" selects the nome
	 * column and any other language selects nome_en. It returns "" when codice_nazione is null, no
	 * row matches, or no pool is assigned.
	 */
	public String getNazione(String lang) {
		String nazione="";
		if (codice_nazione!=null) { 
			try {
				PreviewQuery prev = new PreviewQuery(getConnectionPool());
				prev.setPreview("select "+(lang.equals("ITA") ? "nome" : "nome_en")+" from geografia.nazioni where codice='"+escapeLiteral(codice_nazione)+"'");
				if (prev.getNumberRecords()>0) nazione=prev.getField(0);
			} catch (NoAssignedPoolException e) {
				e.printStackTrace();
			}
		}	
		return nazione;
	}
	
	/**
	 * Reloads the class name when nothing is cached or the requested language differs from the
	 * cached one. The language is recorded even when no pool is present. The method returns null
	 * if the query object cannot be created.
	 */
	public String getClasseAddetti(String lang) {
		if (hasConnectionPool() && (nomeClasseAddetti==null || !langAddetti.equals(lang))) {
			PreviewQuery prev = null;
	   		try {
	   			prev=new PreviewQuery(getConnectionPool());
	   		} catch (Exception e) {
               e.printStackTrace();
               Logger.write(this, "Pool non inizializzato");
               return null;
           	}
	   		// The language is quoted through escapeLiteral. The numeric class id is concatenated
	   		// as it is.
	   		prev.setPreview("select nome from cl_addetti where id_cl_addetti="+id_cl_addetti+" and lang='"+escapeLiteral(lang)+"'");
	   		nomeClasseAddetti=prev.getField("NOME");
		}
   		langAddetti=lang;
   		return nomeClasseAddetti;
   }
	
	/**
	 * Same caching scheme as getClasseAddetti, applied to the turnover class and its own language
	 * field.
	 */
	public String getClasseFatturato(String lang) {
		if (hasConnectionPool() && (nomeClasseFatturato==null || !langFatturato.equals(lang))) {
			PreviewQuery prev = null;
	   		try {
	   			prev=new PreviewQuery(getConnectionPool());
	   		} catch (Exception e) {
               e.printStackTrace();
               Logger.write(this, "Pool non inizializzato");
               return null;
           	}
	   		prev.setPreview("select nome from cl_fatturato where id_cl_fatturato="+id_cl_fatturato+" and lang='"+escapeLiteral(lang)+"'");
	   		nomeClasseFatturato=prev.getField("NOME");
		}
   		langFatturato=lang;
   		return nomeClasseFatturato;
   }
	
	/**
	 * Returns one description per activity code linked to the company, cached per language.
	 * getAtecoCodice_esteso uses the same join, filter and order by codice_esteso, so index i of
	 * both arrays refers to the same code. A company with no codes gets an empty array, not null.
	 */
	public String [] getAtecoDescrizioni(String lang) {
		if (hasConnectionPool() && (atecoDescrizioni==null || !langAtecoDescrizioni.equals(lang))) {
			PreviewQuery prev = null;
	   		try {
	   			prev=new PreviewQuery(getConnectionPool());
	   		} catch (Exception e) {
               e.printStackTrace();
               Logger.write(this, "Pool non inizializzato");
               return null;
           	}
	   		prev.setPreview("select a.descrizione from ateco02 a, etica.rel_aziende_ateco02 aa where a.codice_esteso=aa.codice_esteso and lang='"+escapeLiteral(lang)+"' and id_azienda="+id_azienda+" order by a.codice_esteso");
	   		atecoDescrizioni=new String [prev.getNumberRecords()] ;
	   		// Each pass reads the current row and then advances the cursor, so rows are copied in
	   		// query order.
	   		for (int i=0; i<prev.getNumberRecords(); i++, prev.nextRecord()) atecoDescrizioni[i]=prev.getField("DESCRIZIONE");
		}
   		langAtecoDescrizioni=lang;
   		return atecoDescrizioni;
   }
	
	/**
	 * Mirror of getAtecoDescrizioni, returning the codes themselves, aligned index by index with
	 * the descriptions.
	 */
	public String [] getAtecoCodice_esteso(String lang) {
		if (hasConnectionPool() && (atecoCodice_esteso==null || !langAtecoCodice.equals(lang))) {
			PreviewQuery prev = null;
	   		try {
	   			prev=new PreviewQuery(getConnectionPool());
	   		} catch (Exception e) {
               e.printStackTrace();
               Logger.write(this, "Pool non inizializzato");
               return null;
           	}
	   		prev.setPreview("select a.codice_esteso from ateco02 a, etica.rel_aziende_ateco02 aa where a.codice_esteso=aa.codice_esteso and lang='"+escapeLiteral(lang)+"' and id_azienda="+id_azienda+" order by a.codice_esteso");
	   		atecoCodice_esteso=new String [prev.getNumberRecords()] ;
	   		for (int i=0; i<prev.getNumberRecords(); i++, prev.nextRecord()) atecoCodice_esteso[i]=prev.getField("CODICE_ESTESO");
		}
   		langAtecoCodice=lang;
   		return atecoCodice_esteso;
   }
	
	/**
	 * The id -1 means "no filter", so every certification of the company is returned.
	 */
	public PreviewQuery getCertificazioni(String lang) {
		return getCertificazione(lang,-1);
	}
	
	/**
	 * Lists the company's certifications in the given language, or only the one whose id is given.
	 * The (+) markers are Oracle outer joins: a certification with no company-specific description
	 * still appears, with a null descrizione and id_azienda. For example, id 5 appends " AND
	 * c.id_certificazione=5". Without a pool the result is null.
	 */
	public PreviewQuery getCertificazione(String lang,long id) {
		PreviewQuery prev = null;
		if (hasConnectionPool()) {
			try {
           		prev = new PreviewQuery(getConnectionPool());
            } catch (Exception e) {
               e.printStackTrace();
               Logger.write(this, "Pool non inizializzato");
               return null;
            }
            String where="";
            if (id!=-1) where+=" AND c.id_certificazione="+id;
			String query="select c.id_certificazione,tipo,dac.descrizione,logo,dac.id_azienda from etica.rel_aziende_certificazioni ac, certificazioni c, etica.descr_aziende_certificazioni dac";
			query+=" where c.id_certificazione=ac.id_certificazione and c.lang='"+escapeLiteral(lang)+"'";
			// The outer-join marker on dac.lang keeps the language test from dropping
			// certifications that have no description row.
			query+=" and ac.id_azienda=dac.id_azienda(+) and ac.id_certificazione=dac.id_certificazione(+) and dac.lang(+)='"+escapeLiteral(lang)+"'";
			query+=" and ac.id_azienda="+id_azienda+where+" order by c.id_certificazione";
			prev.setPreview(query);
		}
		return prev;
	}
	
	/**
	 * Passing -1 selects all of the company's currently valid marks.
	 */
	public PreviewQuery getMarchiCert(String lang) {
		return getMarchiCert(lang,-1);
	}
	
	/**
	 * Same shape as getCertificazione, but over marks. It keeps only marks already reached on or
	 * before now whose expiry date is still in the future, so expired or pending marks are left
	 * out.
	 */
	public PreviewQuery getMarchiCert(String lang,long id) {
		PreviewQuery prev = null;
		if (hasConnectionPool()) {
			try {
           		prev = new PreviewQuery(getConnectionPool());
            } catch (Exception e) {
               e.printStackTrace();
               Logger.write(this, "Pool non inizializzato");
               return null;
            }
            String where="";
            if (id!=-1) where+=" AND c.id_certificazione="+id;
			String query="select c.id_certificazione,tipo,dam.descrizione,logo_nle,dam.id_azienda,am.data_inizio_iter,am.data_raggiungimento,am.data_scadenza from etica.rel_aziende_marchicert am, certificazioni c, etica.descr_aziende_marchicert dam";
			query+=" where c.id_certificazione=am.id_marchio and c.lang='"+escapeLiteral(lang)+"'";
			query+=" and am.data_scadenza is not null and am.data_scadenza>sysdate and am.data_raggiungimento is not null and am.data_raggiungimento<=sysdate";
			query+=" and am.id_azienda=dam.id_azienda(+) and am.id_marchio=dam.id_marchio(+) and dam.lang(+)='"+escapeLiteral(lang)+"'";
			query+=" and am.id_azienda="+id_azienda+where+" order by c.id_certificazione";
			prev.setPreview(query);
		}
		return prev;
	}
	
	/**
	 * Passing -1 selects all marks still in progress.
	 */
	public PreviewQuery getMarchiCertIter(String lang) {
		return getMarchiCertIter(lang,-1);
	}
	
	/**
	 * Lists marks whose process has started (data_inizio_iter on or before now) but has not yet
	 * been reached (data_raggiungimento null). The result complements getMarchiCert.
	 */
	public PreviewQuery getMarchiCertIter(String lang,long id) {
		PreviewQuery prev = null;
		if (hasConnectionPool()) {
			try {
           		prev = new PreviewQuery(getConnectionPool());
            } catch (Exception e) {
               e.printStackTrace();
               Logger.write(this, "Pool non inizializzato");
               return null;
            }
            String where="";
            if (id!=-1) where+=" AND c.id_certificazione="+id;
			String query="select c.id_certificazione,tipo,dam.descrizione,logo_nle,dam.id_azienda,am.data_inizio_iter,am.data_raggiungimento,am.data_scadenza from etica.rel_aziende_marchicert am, certificazioni c, etica.descr_aziende_marchicert dam";
			query+=" where c.id_certificazione=am.id_marchio and c.lang='"+escapeLiteral(lang)+"'";
			query+=" and am.data_raggiungimento is null AND am.data_inizio_iter<=sysdate";
			query+=" and am.id_azienda=dam.id_azienda(+) and am.id_marchio=dam.id_marchio(+) and dam.lang(+)='"+escapeLiteral(lang)+"'";
			query+=" and am.id_azienda="+id_azienda+where+" order by c.id_certificazione";
			prev.setPreview(query);
		}
		return prev;
	}
	
	/**
	 * Caches the description together with currLang, which is set only when a query runs. A
	 * missing row is cached as "", so repeat calls for that language do not hit the database
	 * again. It returns null if the query object cannot be created.
	 */
	public String getDescrizione(String lang) {
		if (hasConnectionPool() && (descrizione==null || !currLang.equals(lang))) {
			PreviewQuery prev = null;
			try {
           		prev = new PreviewQuery(getConnectionPool());
            } catch (Exception e) {
               e.printStackTrace();
               Logger.write(this, "Pool non inizializzato");
               return null;
            }
			prev.setPreview("select descrizione from etica.descaziende where id_azienda="+id_azienda+" and lang='"+escapeLiteral(lang)+"'");
			if (prev.getNumberRecords()>0) descrizione=prev.getField("DESCRIZIONE");
			else descrizione="";
			currLang=lang;
		}
		return descrizione;
	}
	
	/**
	 * Runs a fresh query over all languages of the company's description, joined with the lang
	 * table for its bandiera column and ordered by language.
	 */
	public PreviewQuery getDescrizioni() {
		PreviewQuery prev = null;
		if (hasConnectionPool()) {
			try {
           		prev = new PreviewQuery(getConnectionPool());
            } catch (Exception e) {
               e.printStackTrace();
               Logger.write(this, "Pool non inizializzato");
               return null;
            }
			prev.setPreview("select descrizione,d.lang,bandiera from etica.descaziende d,lang where id_azienda="+id_azienda+" and d.lang=l order by d.lang");
		}
		return prev;
	}
	
	/**
	 * Decides whether the company has enough active monitors. It counts the distinct social
	 * parties required by all of its currently valid marks, then the distinct social parties
	 * covered by monitors that have started and not yet ended. For example, active marks 2 and 3
	 * requiring 4 parties, with monitors covering 3, gives 4<=3, which is false. It returns false
	 * without a pool.
	 */
	public boolean numeroSufficienteMonitori() {
		int tot_parti_sociali=0, num_parti_sociali=0;
		PreviewQuery prev=null, prevPartiSociali=null, prevMarchi=null;
		String marchi=null;
		boolean numeroSufficiente=false;
		if (hasConnectionPool()) {
			try {
	           		prev = new PreviewQuery(getConnectionPool());
	           		prevMarchi = new PreviewQuery(getConnectionPool());
	           		prevPartiSociali = new PreviewQuery(getConnectionPool());
	            } catch (Exception e) {
	               e.printStackTrace();
	               Logger.write(this, "Pool non inizializzato");
	            }
            prevMarchi.setPreview("select distinct id_marchio from etica.rel_aziende_marchicert where id_azienda="+id_azienda+" and data_raggiungimento<=sysdate and data_scadenza>sysdate");
            if (prevMarchi.getNumberRecords()>0) {
            	marchi="";
            	// Builds a comma-separated id list for the IN clause. Only entries after the first
            	// get a leading comma, so marks 2 and 3 give "2,3".
            	for (int j=0; j<prevMarchi.getNumberRecords(); j++, prevMarchi.nextRecord()) marchi+=(j!=0 ? "," : "")+prevMarchi.getField("ID_MARCHIO");
	            prevPartiSociali.setPreview("select count(distinct id_partesociale) as tot_parti from etica.rel_marchicert_partisociali where id_marchio in ("+marchi+")");
	            tot_parti_sociali=Integer.parseInt(prevPartiSociali.getField("TOT_PARTI"));
            } else {
	            // without active marks, the social parties required by mark 1 are counted
	            prevPartiSociali.setPreview("select count(distinct id_partesociale) as tot_parti from etica.rel_marchicert_partisociali where id_marchio=1");
	            tot_parti_sociali=Integer.parseInt(prevPartiSociali.getField("TOT_PARTI"));
            }
            prev.setPreview("select count(distinct id_partesociale) as numero_parti from etica.rel_monitoreper where id_azienda="+id_azienda+" and data_inizio is not null and data_fine>sysdate");
            // If the monitor count cannot be parsed, num_parti_sociali stays 0. Then only a zero
            // requirement counts as sufficient.
            try {
            	num_parti_sociali=Integer.parseInt(prev.getField("NUMERO_PARTI"));
            } catch (Exception e) {
            }
            numeroSufficiente = tot_parti_sociali<=num_parti_sociali;
		}
		return numeroSufficiente;
	}
	
	
	/**
	 * Loads the company row owned by the given user through the inherited Load(String). It returns
	 * that call's result, or false when no pool is assigned.
	 */
	public boolean Load(User u) {
		boolean loaded = false;
			
  			if (hasConnectionPool()) {
  				String query = "SELECT * FROM etica.aziende WHERE id_utente="+u.getID_Utente();
  				loaded = Load(query);
  			}
  		return loaded;		
	}
	
	/**
	 * Monitors proposed to the company that have not started and have not yet been answered by the
	 * expert (acc_monitore null). The company id comes from getIdentifier rather than the
	 * id_azienda field.
	 */
	public PreviewQuery getMonitoriInTrattativa(String lang)
	{
		PreviewQuery prevMonitori = null;
		
		if (hasConnectionPool())
		{
  			try
        	{
           		prevMonitori = new PreviewQuery(getConnectionPool());
	            
	            String query = "select m.id_esperto, u.nome || ' ' || u.cognome as identita, m.id_partesociale, p.nome as parte_sociale, acc_monitore, acc_azienda, TO_CHAR(data_fine,'DD/MM/YYYY') AS data_fine, TO_CHAR(data_ultimocontatto,'dd/mm/yyyy hh24:mi:ss') as data_ultimocontatto, note_esperto, note_azienda from etica.rel_monitoreper m, utenti u, etica.partisociali p where "; 
	            query += " m.id_esperto=u.id_utente and\tm.id_partesociale=p.id_partesociale"; 
		       	query += " and m.id_azienda="+this.getIdentifier(); 
		        query += " and p.lang='"+escapeLiteral(lang)+"'";
		        query += " and m.data_inizio is null and acc_monitore is null";
		        query += " order by m.id_partesociale, cognome";
		            
		        prevMonitori.setPreview(query);
	   		}
	   		catch (Exception e)
	    	{
	    		e.printStackTrace();
	    	   	Logger.write(this, "Pool non inizializzato");
	    	 	return null;
			}
		}
		return prevMonitori;
	}

	/**
	 * Like getMonitoriInTrattativa, but also includes proposals the expert refused
	 * (acc_monitore=0). Not-started rows that either have no answer yet or were declined are
	 * therefore listed together.
	 */
	public PreviewQuery getMonitoriContattatiNeg(String lang)
	{
		PreviewQuery prevMonitori = null;
		
		if (hasConnectionPool())
		{
  			try
        	{
           		prevMonitori = new PreviewQuery(getConnectionPool());
	            
	            String query = "select m.id_esperto, u.nome || ' ' || u.cognome as identita, m.id_partesociale, p.nome as parte_sociale, acc_monitore, acc_azienda, TO_CHAR(data_fine,'DD/MM/YYYY') AS data_fine, TO_CHAR(data_ultimocontatto,'dd/mm/yyyy hh24:mi:ss') as data_ultimocontatto, note_esperto, note_azienda from etica.rel_monitoreper m, utenti u, etica.partisociali p where "; 
	            query += " m.id_esperto=u.id_utente and\tm.id_partesociale=p.id_partesociale"; 
		       	query += " and m.id_azienda="+this.getIdentifier(); 
		        query += " and p.lang='"+escapeLiteral(lang)+"'";
		        query += " and m.data_inizio is null and (acc_monitore is null or acc_monitore=0)";
		        query += " order by m.id_partesociale, cognome";		            
		        prevMonitori.setPreview(query);
	   		}
	   		catch (Exception e)
	    	{
	    		e.printStackTrace();
	    	   	Logger.write(this, "Pool non inizializzato");
	    	 	return null;
			}
		}
		return prevMonitori;
	}
	/**
	 * Active monitors, meaning started and ending after now. monitor_nofad is 1 when the end date
	 * is less than two months away. For example, data_fine six weeks ahead minus two months falls
	 * about two weeks in the past, so SIGN gives -1 and DECODE gives 1.
	 */
	public PreviewQuery getMonitori(String lang)
	{
		PreviewQuery prevMonitori = null;
		
		if (hasConnectionPool())
		{
  			try
        	{
           		prevMonitori = new PreviewQuery(getConnectionPool());
	            
	            String query = "select u.id_utente, u.nome || ' ' || u.cognome as identita, m.id_partesociale, p.nome as parte_sociale, TO_CHAR(data_inizio,'DD/MM/YYYY') AS data_inizio, TO_CHAR(data_fine,'DD/MM/YYYY') AS data_fine, DECODE(SIGN(ADD_MONTHS(data_fine,-2)-sysdate),-1,1,0) as monitor_nofad, TO_CHAR(data_ultimocontatto,'dd/mm/yyyy hh24:mi:ss') as data_ultimocontatto from etica.rel_monitoreper m, utenti u, etica.partisociali p where ";
	            query += " m.id_esperto=u.id_utente and m.id_partesociale=p.id_partesociale";
		       	query += " and m.id_azienda="+this.getIdentifier(); 
		        query += " and p.lang='"+escapeLiteral(lang)+"'";
		        query += " and m.data_inizio is not null and data_fine > sysdate";
		        query += " order by m.id_partesociale, cognome";
		            
		        prevMonitori.setPreview(query);
	   		}
	   		catch (Exception e)
	    	{
	    		e.printStackTrace();
	    	   	Logger.write(this, "Pool non inizializzato");
	    	 	return null;
			}
		}
		return prevMonitori;
	}
	
	/**
	 * Proposals that never started because the expert declined (acc_monitore=0).
	 */
	public PreviewQuery getPrevMonitoriRifiuti(String lang)
	{
		PreviewQuery prevMonitori = null;
		
		if (hasConnectionPool())
		{
  			try
        	{
           		prevMonitori = new PreviewQuery(getConnectionPool());
	            
	            String query = "select u.id_utente, u.nome || ' ' || u.cognome as identita, m.id_partesociale, p.nome as parte_sociale, TO_CHAR(data_ultimocontatto,'dd/mm/yyyy hh24:mi:ss') as data_ultimocontatto from etica.rel_monitoreper m, utenti u, etica.partisociali p where "; 
	            query += " m.id_esperto=u.id_utente and m.id_partesociale=p.id_partesociale"; 
		       	query += " and m.id_azienda="+this.getIdentifier();
		        query += " and p.lang='"+escapeLiteral(lang)+"'";
		        query += " and m.data_inizio is null and acc_monitore=0";
		        query += " order by m.id_partesociale, cognome";
		            
		        prevMonitori.setPreview(query); 
	   		}
	   		catch (Exception e)
	    	{
	    		e.printStackTrace();
	    	   	Logger.write(this, "Pool non inizializzato");
	    	 	return null;
			}
		}
		return prevMonitori;
	}
	
	/**
	 * Monitors that did start but that either the expert or the company later refused (a 0 in
	 * either acceptance column).
	 */
	public PreviewQuery getPrevMonitoriPassati(String lang)
	{
		PreviewQuery prevMonitori = null;
		
		if (hasConnectionPool()) 
		{
  			try
        	{
           		prevMonitori = new PreviewQuery(getConnectionPool());
	            
	            String query = "select u.id_utente, u.nome || ' ' || u.cognome as identita, m.id_partesociale, p.nome as parte_sociale, TO_CHAR(data_inizio,'DD/MM/YYYY') AS data_inizio, TO_CHAR(data_fine,'DD/MM/YYYY') AS data_fine, TO_CHAR(data_ultimocontatto,'dd/mm/yyyy hh24:mi:ss') as data_ultimocontatto, acc_monitore, acc_azienda from etica.rel_monitoreper m, utenti u, etica.partisociali p where "; 
	            query += " m.id_esperto=u.id_utente and m.id_partesociale=p.id_partesociale"; 
		       	query += " and m.id_azienda="+this.getIdentifier();
		        query += " and p.lang='"+escapeLiteral(lang)+"'";
		        query += " and m.data_inizio is not null and (acc_monitore=0 or acc_azienda=0)";
		        query += " order by m.id_partesociale, cognome";
		            
		        prevMonitori.setPreview(query); 
	   		}
	   		catch (Exception e)
	    	{
	    		e.printStackTrace();
	    	   	Logger.write(this, "Pool non inizializzato");
	    	 	return null;
			}
		}
		return prevMonitori;
	}
	
	/**
	 * Monitors that started and whose end date has passed, with both parties having accepted.
	 * Because the filter uses <>, rows with a null acceptance value are not returned.
	 */
	public PreviewQuery getMonitoriAttiviSenzaFAD(String lang)
	{
		PreviewQuery prevMonitori = null;
		
		if (hasConnectionPool())
		{
  			try
        	{
           		prevMonitori = new PreviewQuery(getConnectionPool());
	            
	            String query = "select u.id_utente, u.nome || ' ' || u.cognome as identita, m.id_partesociale, p.nome as parte_sociale, TO_CHAR(data_inizio,'DD/MM/YYYY') AS data_inizio, TO_CHAR(data_ultimocontatto,'dd/mm/yyyy hh24:mi:ss') as data_ultimocontatto from etica.rel_monitoreper m, utenti u, etica.partisociali p where "; 
	            query += " m.id_esperto=u.id_utente and m.id_partesociale=p.id_partesociale"; 
		       	query += " and m.id_azienda="+this.getIdentifier();
		        query += " and p.lang='"+escapeLiteral(lang)+"'";
		        query += " and m.data_inizio is not null and data_fine <= sysdate and acc_monitore<>0 and acc_azienda<>0";
		        query += " order by m.id_partesociale, cognome";
		              
		        prevMonitori.setPreview(query); 
	   		}
	   		catch (Exception e)
	    	{
	    		e.printStackTrace();
	    	   	Logger.write(this, "Pool non inizializzato");
	    	 	return null;
			}
		}
		return prevMonitori;
	}
	
	/**
	 * Returns every column of the reports addressed to this company, in id order. It returns null
	 * if the query object cannot be created.
	 */
	public PreviewQuery getSegnalazioni()
	{
		PreviewQuery prevSegnalazioni = null;
		
		if (hasConnectionPool()) 
		{
			try
			{
				prevSegnalazioni = new PreviewQuery(getConnectionPool());
				
				String query = "select * from etica.segnalazioni where dest_azienda=" + id_azienda + " order by id_segnalazione";
				
				prevSegnalazioni.setPreview(query);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				Logger.write(this, "Pool non inizializzato");
				
				return null;
			}
		}
		
		return (prevSegnalazioni);
	}

	/**
	 * Returns the stored reference itself. Changes made to the Vector are visible to this object.
	 */
	public Vector getAteco02Desc() {
		return ateco02Desc;
	}
	
	/**
	 * Stores the given Vector as it is, without calling setModified, so this value is not marked
	 * as a column change.
	 */
	public void setAteco02Desc(Vector insAteco02Desc)
	{
		ateco02Desc=insAteco02Desc;
	}
	
	/**
	 * Clears both activity caches together, keeping them aligned. Call it after changing the
	 * company's activity links, since no setter covers them.
	 */
	public void modificaAteco()
	{
		atecoDescrizioni = null;
		atecoCodice_esteso = null;
	}
	
	/**
	 * Forces getClasseAddetti to query again on its next call, even in the same language.
	 */
	public void modificaCl_addetti()
	{
		nomeClasseAddetti = null;
	}
	
	/**
	 * Forces getClasseFatturato to query again on its next call, even in the same language.
	 */
	public void modificaCl_fatturato()
	{
		nomeClasseFatturato = null;
	}
	
	/**
	 * Makes a value usable inside a quoted SQL literal by doubling each single quote, so
	 * "L'Aquila" becomes "L''Aquila". A null input stays null, and concatenation then writes the
	 * text null.
	 */
	private static String escapeLiteral(String value)
	{
		return value == null ? null : value.replace("'", "''");
	}
}
