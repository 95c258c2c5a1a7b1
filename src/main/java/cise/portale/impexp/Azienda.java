/*
 * Maps a row of the DEADADMIN.AZIENDA table, a company record holding address parts, keys to town,
 * province and nation, flags, login data and contact details. Every setter assigns its field and
 * then calls the inherited setModified. getComune, getProvincia and getNazione load the related
 * rows through this record's connection pool and cache them in private fields, reloading whenever
 * the cached identifier no longer matches the current key. getProv reads the province sigla from
 * that cache, and getSede builds the address text from the fields plus the loaded town and
 * province. Those lookups run only once isInserted is true.
 */
package cise.portale.impexp;

import cise.db.jdbc.DBTable;
import cise.portale.generali.AziendaEBIE;
import cise.portale.geografia.Comune;
import cise.portale.geografia.Nazione;
import cise.portale.geografia.Provincia;

public class Azienda extends DBTable implements AziendaEBIE{
	private static final String NAME_TABLE = "DEADADMIN.AZIENDA";
	public Long id;
	public String denom;
	public String sede;
	public String prov;
	public String pre_ind;
	public String indirizzo;
	public String num_civico;
	public String cap;
	public String frazione;
	public Long id_comune;
	public Long id_provincia;
	public Long id_nazione;
	public String att;
	public String netvisib;
	public String imp;
	public String exp;
	public String login;
	public String passwd;
	public Long id_cadd;
	public Long id_cfatt;
	public String ilink;
	public String codf;
	public String piva;
	public String tel;
	public String fax;
	public String nmecc;
	public String website;
	public String logo;
	public String note;	
	public String aff;
	public String codicerea;
	public Long spedita_pwd;
	public Long ininfoimprese;
	
	/**
	 * Lazily filled caches for the related rows; each stays null until its getter loads it, and is
	 * reset to null when loading fails.
	 */
	private Nazione nazione = null;
	private Provincia provincia = null;
	private Comune comune = null;
	
	public Azienda() {
		super(NAME_TABLE);
	}
	
	public Long getId()
	{
		return id;
	}
	
	public String getDenom()
	{
		return denom;
	}
	
	// Full address built from the address parts, hamlet, town and province
	public String getSede()
	{
		// The local variable shadows the sede field, so the stored field is not read here; before
		// insertion the method returns null.
		String sede = null;
		
		
		if (isInserted())
		{
			// Example: pre_ind "Via", indirizzo "Roma", num_civico "5", cap "47100" gives "Via
			// Roma, 5 - 47100 "; a null prefix or number is dropped, but a null indirizzo or cap
			// is concatenated as the text null.
			sede =	((getPre_ind() != null)?(getPre_ind() + " "):("")) +
							getIndirizzo() + 
							((getNum_civico() != null)?(", " + getNum_civico()):("")) +
							" - " + 
							getCap() + " ";
			// The hamlet is appended only when it is neither null nor empty.
			if (getFrazione()!=null && !getFrazione().equals("")) 
			   sede +=  getFrazione()+ " ";					
			// The town name is added only if getComune resolves a row; the bracketed province
			// comes from getProv, so an unloadable province yields "(null) ", e.g. "... 47100 T
			// (FO) " with town T and sigla FO.
			Comune c = this.getComune();
			sede += 
							((c != null)?(c.getNome() + " "):("")) + "(" +
							getProv() + ") ";
		}
		return sede;
	}
	
	public String getPre_ind()
	{
		return pre_ind;
	}

	public String getIndirizzo()
	{
		return indirizzo;
	}

	public String getNum_civico()
	{
		return num_civico;
	}

	public String getCap()
	{
		return cap;
	}
	
	public String getFrazione()
	{
		return frazione;
	}

	public Long getId_comune()
	{
		return id_comune;
	}

	public Long getId_nazione()
	{
		return id_nazione;
	}

	public Long getId_provincia()
	{
		return id_provincia;
	}
	
	public String getAtt()
	{
		return att;
	}
	
	public String getNetvisib()
	{
		return netvisib;
	}
	
	public String getImp()
	{
		return imp;
	}
	
	public String getExp()
	{
		return exp;
	}
	
	public String getLogin()
	{
		return login;
	}
	
	public String getPasswd()
	{
		return passwd;
	}

	public Long getId_cadd()
	{
		return id_cadd;
	}

	public Long getId_cfatt()
	{
		return id_cfatt;
	}
	
	public String getIlink()
	{
		return ilink;
	}
	
	public String getCodf()
	{
		return codf;
	}
	
	public String getPiva()
	{
		return piva;
	}
	
	public String getTel()
	{
		return tel;
	}

	public String getFax()
	{
		return fax;
	}

	public String getNmecc()
	{
		return nmecc;
	}
	
	public String getWebsite()
	{
		return website;
	}
	
	public String getLogo()
	{
		return logo;
	}

	public String getNote()
	{
		return note;
	}

	public String getAff()
	{
		return aff;
	}
	public Long getSpedita_pwd()
	{
		return this.spedita_pwd;
	}
	public String getCodicerea()
	{
		return codicerea;
	}
	public Long getIninfoimprese()
	{
		return this.ininfoimprese;
	}
	
	public void setDenom(String d)
	{
		denom = d;
		setModified();
	}
	
	public void setPre_ind(String p)
	{
		pre_ind = p;
		setModified();
	}
	
	public void setIndirizzo(String i)
	{
		indirizzo = i;
		setModified();
	}
	
	public void setNum_civico(String n)
	{
		num_civico = n;
		setModified();
	}
	
	public void setCap(String c)
	{
		cap = c;
		setModified();
	}
	
	public void setFrazione(String f)
	{
		frazione = f;
		setModified();
	}
	
	public void setId_comune(Long i)
	{
		id_comune = i;
		setModified();	
	}
	
	public void setId_nazione(Long i)
	{
		id_nazione = i;
		setModified();	
	}
	
	public void setId_provincia(Long i)
	{
		id_provincia = i;
		setModified();	
	}
	
	public void setAtt(String d)
	{
		att = d;
		setModified();
	}
	
	public void setNetvisib(String d)
	{
		netvisib = d;
		setModified();
	}
	
	public void setImp(String d)
	{
		imp = d;
		setModified();
	}
	
	public void setExp(String d)
	{
		exp = d;
		setModified();
	}
	
	public void setLogin(String d)
	{
		login = d;
		setModified();
	}
	
	public void setPasswd(String d)
	{
		passwd = d;
		setModified();
	}

	public void setId_cadd(Long d)
	{
		id_cadd = d;
		setModified();
	}
	
	public void setId_cfatt(Long d)
	{
		id_cfatt = d;
		setModified();
	}
	
	public void setIlink(String d)
	{
		ilink = d;
		setModified();
	}
	
	public void setCodf(String d)
	{
		codf = d; 
		setModified();
	}
	
	public void setPiva(String d)
	{
		piva = d; 
		setModified();
	}
	
	public void setTel(String d)
	{
		tel = d;
		setModified();
	}
	
	public void setFax(String d)
	{
		fax = d;
		setModified();
	}

	public void setNmecc(String d)
	{
		nmecc = d;
		setModified();
	}
	
	public void setWebsite(String d)
	{
		website = d;
		setModified();
	}
	
	public void setLogo(String d)
	{
		logo= d;
		setModified();
	}
	
	public void setNote(String d)
	{
		note = d;
		setModified();
	}
	
	public void setAff(String d)
	{
		aff = d;
		setModified();
	}
	public void setCodicerea(String c)
	{
		codicerea = c;
		setModified();
	}
	public void setSpedita_pwd(Long s)
	{
		spedita_pwd = s;
		setModified();
	}
	public void setIninfoimprese(Long s)
	{
		ininfoimprese = s;
		setModified();
	}
	
	
	
	/**
	 * Returns the same two-letter code for every record, whatever its fields hold.
	 */
	public String getSiglacciaa(){return "FO";}
	    
	public Comune getComune() {
		// Before insertion no lookup happens and whatever is cached, normally null, is returned.
		if (isInserted()) {
			// Reloads when nothing is cached or the cached identifier differs from id_comune, so
			// changing the key through the setter or the field forces a fresh load on the next
			// call.
			if (comune == null || !comune.getIdentifier().equals(id_comune)) {
				try {
					comune = new Comune();
					// The new object uses the same connection pool as this record, so it must be
					// called after this record has its pool.
					comune.initialize(this.getConnectionPool());
					// A false result from Load discards the object, so callers see null rather
					// than an empty town.
					if (!comune.Load(id_comune.longValue()))
						comune = null;
				} catch (Exception e) {
				   // Any failure, including a null id_comune throwing on longValue, is swallowed
				   // here: the trace is printed and null is returned.
				   comune = null;
				   e.printStackTrace();
				}		
			}
		}
		return comune;
	}
	
	public Provincia getProvincia() {
		if (isInserted()) {
			// Same cache-and-reload rule as getComune, keyed on id_provincia; a failed or false
			// load leaves provincia null.
			if (provincia == null || !provincia.getIdentifier().equals(id_provincia)) {
				try {
					provincia = new Provincia();
					provincia.initialize(this.getConnectionPool());
					if (!provincia.Load(id_provincia.longValue()))
						provincia = null;
				} catch (Exception e) {
					provincia = null;
					e.printStackTrace();
				}		
			}
		}
		return provincia;
	}
	
	public Nazione getNazione() {
		if (isInserted()) {
			// Same rule keyed on id_nazione; getConnectionPool is not overridden in this class, so
			// super gives the same pool the other lookups use.
			if (nazione == null || !nazione.getIdentifier().equals(id_nazione)) {
				try {
					nazione = new Nazione();
					nazione.initialize(super.getConnectionPool());
					if (!nazione.Load(id_nazione.longValue()))
						nazione = null;
				} catch (Exception e) {
					nazione = null;
					e.printStackTrace();
				}
		    }
		}
		return nazione;
	}	

	
	/**
	 * Null when the record is not inserted or its province cannot be loaded; getSede prints that
	 * null inside the brackets.
	 */
	public String getProv() {
		Provincia p = getProvincia();
		return (p != null)?(p.getSigla()):(null);
	}	


	
}
