/*
 * Maps one professional's record, tied to the etica.v_professionisti name passed to DBTable, onto
 * public fields with getters and with setters that call setModified(). The role checks build on
 * each other: isMonitore combines two stored flags, the FAD expiry from dataScadenzaFAD and the
 * ITA rows from getPartisociali, and isArtEConsulente, getPrevAziendeAttuali,
 * getPrevAziendeInTrattativa and getPromotori all require it, while getPrevAziendePassate needs
 * only hasBeenMonitore. The query methods build PreviewQuery objects on the object's connection
 * pool and splice id_esperto and the quoted lang into the SQL text; those that test
 * hasConnectionPool() return null or false without a pool.
 */
package cise.portale.etica;

import cise.db.jdbc.DBConnectPool;
import cise.db.jdbc.DBPoolManager;
import cise.db.jdbc.DBTable;
import cise.db.jdbc.NoAssignedPoolException;
import cise.db.utils.PreviewQuery;
import cise.utils.DateUtils;
import cise.utils.Logger;

import java.util.Date;

/**
* <p>Titolo: Esperto</p>
* <p>Descrizione: Descrive il professionista presente nelle tabelle del portale Etica</p>
*/

public class Esperto extends DBTable {
	
	/**
	 * Five years equals the 60 months that dataScadenzaFAD adds, but that method uses the literal
	 * 60, so changing this constant alone leaves the computed FAD expiry unchanged.
	 */
	public static final int ANNI_DURATA_FAD_MONITORE=5;
	public static final int MAX_NUM_AZIENDE_MONITORATE=6;
	
	public Long id_esperto;
	public String foto;
	public String sitoweb;
	public String curriculum_txt;
	public String curriculum_file;
	public String data_curriculum;
	public Long visual_curr;
	public Long pubblicabile;
	
	public Long docente;
	public Long codocente;
	public Long docente_sistemisti;
	public Long cf_superato;
	
	public String ca_ente;
	public String ca_data;									 
	public Long ca_numero;
	
	public Long id_auditor_tipo;

	public Long osservatore;
	public Long esperto;
	public Long interprete;
	public Long consulente;
	public String cs_data;
	public Long cs_numero;
	
	public Long m_acc_condizioni;
	public String m_data_fad;
	public String m_data_aggfad;
	public String m_data_register;
	public String adeguatezza_test;
	public String adeguatezza;
	public String v_acc_contratto;
	public String arte_domanda_ins;

	private String currLang = null;

	public Long id_professionista;
	public String adeguatezza_note;
	public String impegni;
	public String impegni_note;
	public String impegni_file;
	public String calibration_note;
	public Long esperienza_audit_init;
	public String esperienza_audit_note;
	public String dl_note;
	public String data_attivazione;
	public String data_qualifica;

	/**
	 * Manual entry point: takes the pool from the DBPoolManager singleton, hands it to the object
	 * with initialize, then logs the result of Load for one fixed key and the object itself.
	 */
	public static void main (String[] argv) {
		DBPoolManager poolman = DBPoolManager.getInstance();
		DBConnectPool conn = poolman.getPool();
		
		Esperto e = new Esperto();
		e.initialize(conn);
		Logger.write(" x x "+e.Load(4217L));
		Logger.write(e);
	}

	/**
	 * The name passed to DBTable is the schema-qualified etica.v_professionisti, while
	 * isArtEConsulente queries etica.esperti directly.
	 */
	public Esperto() {
		super("etica.v_professionisti");
	}

	/**
	 * Raddoppia gli apici per poter inserire il valore in un letterale SQL.
	 */
	private static String quote(String value) {
		// Example: lang it's becomes it''s, so the SQL literal stays closed; a null input returns
		// null, which string concatenation then writes into the SQL as the text null.
		return value==null ? null : value.replace("'", "''");
	}

	public Long getPubblicabile() {
		return pubblicabile;
	}

	public String getFoto() {
		return foto;
	}

	public String getSitoweb () {
		return sitoweb;
	}

	public String getCurriculum_txt() {
		return curriculum_txt;
	}

	public String getCurriculum_file () {
		return curriculum_file;
	}

	public String getData_curriculum () {
		return data_curriculum;
	}
	public Long getVisual_curr () {
		return visual_curr;
	}

	public String getCa_ente () {
		return ca_ente;
	}
	
	/**
	 * Reads the date from etica.v_corsi_certificati on every call rather than from the ca_data
	 * field, which the local variable of the same name hides; setCa_data changes the field but not
	 * what this method returns.
	 */
	public String getCa_data () {
		String ca_data=null;
		try {
			PreviewQuery prevCorso = new PreviewQuery(getConnectionPool());
			// id_esperto is concatenated as is, so a null id yields id_professionista=null in the
			// SQL text.
			prevCorso.setPreview("select data from etica.v_corsi_certificati where id_professionista="+id_esperto+" and id_tipo_corso=2");
			// A value is returned only when exactly one row matches; zero rows or two or more rows
			// give null, as does a NoAssignedPoolException, which is printed and swallowed.
			if (prevCorso.getNumberRecords()==1) {
				ca_data=prevCorso.getField ("data");
			}
		}
		catch (NoAssignedPoolException npe) {
			npe.printStackTrace();
		}
		return ca_data;
	}

	public Long getCa_numero () {
		return ca_numero;
	}
	
	public Long getId_auditor_tipo () {
		return id_auditor_tipo;
	}
	
	public String getCs_data () {
		return cs_data;
	}

	public Long getCs_numero () {
		return cs_numero;
	}

	public Long getDocente () {
		return docente;
	}

	public Long getCodocente () {
		return codocente;
	}
	
	public Long getDocente_sistemisti () {
		return docente_sistemisti;
	}

	public Long getCf_superato () {
		return cf_superato;
	}

	public Long getOsservatore () {
		return osservatore;
	}

	public Long getEsperto () {
		return esperto;
	}

	public Long getInterprete () {
		return interprete;
	}

	public Long getConsulente () {
		return consulente;
	}

	public Long getM_acc_condizioni () {
		return m_acc_condizioni;
	}

	public String getM_data_fad () {
		return m_data_fad;
	}

	public String getM_data_aggfad () {
		return m_data_aggfad;
	}

	public String getM_data_register () {
		return m_data_register;
	}

	public String getAdeguatezza_test() {
		return adeguatezza_test;
	}

	public String getAdeguatezza() {
		return adeguatezza;
	}

	public String getV_acc_contratto() {
		return v_acc_contratto;
	}

	public String getArte_domanda_ins() {
		return arte_domanda_ins;
	}

	/**
	 * Each setter below assigns its field and then calls the inherited setModified(); writing the
	 * public fields directly skips that call.
	 */
	public void setPubblicabile(Long p) {
		pubblicabile = p;
		setModified();
	}

	public void setFoto(String value) {
		foto = value;
		setModified();
	}
		
	public void setSitoweb(String value) {
		sitoweb = value;
		setModified();
	}

	public void setCurriculum_txt(String value) {
		curriculum_txt = value;
		setModified();
	}

	public void setCurriculum_file (String value) {
		curriculum_file = value;
		setModified();
	}

	public void setData_curriculum(String value) {
		data_curriculum = value;
		setModified();
	}
	public void setVisual_curr (Long value) {
		visual_curr = value;
		setModified();
	}
	
	public void setCa_ente (String value) {
		ca_ente = value;
		setModified();
	}
	
	public void setCa_data (String value) {
		ca_data = value;
		setModified();
	}

	public void setCa_numero (Long value) {
		ca_numero = value;
		setModified();
	}

	public void setId_auditor_tipo (Long value) {
		id_auditor_tipo = value;
		setModified();
	}
		
	public void setCs_data (String value) {
		cs_data = value;
		setModified();
	}

	public void setCs_numero (Long value) {
		cs_numero = value;
		setModified();
	}
	
	public void setDocente (Long value) {
		docente = value;
		setModified();
	}
		
	public void setCodocente (Long value) {
		codocente = value;
		setModified();
	}
		
	public void setDocente_sistemisti (Long value) {
		docente_sistemisti = value;
		setModified();
	}
		
	public void setCf_superato (Long value) {
		cf_superato = value;
		setModified();
	}
	
	public void setOsservatore (Long f) {
		osservatore = f;
		setModified();
	}

	public void setEsperto (Long f) {
		esperto = f;
		setModified();
	}

	public void setInterprete (Long f) {
		interprete = f;
		setModified();
	}

	public void setConsulente (Long c) {
		consulente = c;
		setModified();
	}

	public void setM_acc_condizioni (Long a) {
		m_acc_condizioni = a;
		setModified();
	}

	public void setM_data_fad (String d) {
		m_data_fad = d;
		setModified();
	}

	public void setM_data_aggfad (String d) {
		m_data_aggfad = d;
		setModified();
	}

	public void setM_data_register (String d) {
		m_data_register = d;
		setModified();
	}

	public void setAdeguatezza_test (String d) {
		adeguatezza_test = d;
		setModified();
	}

	public void setAdeguatezza (String d) {
		adeguatezza = d;
		setModified();
	}

	public void setV_acc_contratto (String d) {
		v_acc_contratto = d;
		setModified();
	}

	public void setArte_domanda_ins (String value) {
		arte_domanda_ins = value;
		setModified();
	}

	/**
	 * True only when isMonitore() holds and etica.esperti has this id with arte_domanda_ins set
	 * and not after the database clock and a curriculum_file present. Without a pool prev stays
	 * null and the result is false; if building the query fails, the error is logged and false
	 * returned. isMonitore() is evaluated first, so its own queries run before getNumberRecords()
	 * on prev.
	 */
	public boolean isArtEConsulente() {
		PreviewQuery prev=null;
		if (hasConnectionPool()) {
			try {
				prev= new PreviewQuery(getConnectionPool());
			}
			catch (Exception e) {
				e.printStackTrace();
				Logger.write(this, "Pool non inizializzato");
				return false;
			}
			prev.setPreview("select id_esperto from etica.esperti where id_esperto="+id_esperto+" and arte_domanda_ins is not null and arte_domanda_ins<=sysdate and curriculum_file is not null");
		}
		if ((isMonitore())&&(prev!=null)&&(prev.getNumberRecords()>0)) {
			return true;
		}
		else
			return false;
	}

	public boolean isValutatore() {
		// The equals("") test is false for every Long, so the outcome depends only on
		// id_auditor_tipo being non-null: 0L, for instance, still gives true.
		if ((getId_auditor_tipo()!=null)&&(!getId_auditor_tipo().equals("")))
			return true;
		else
			return false;
	}
	
	public boolean isMonitore() {
		// Requires m_acc_condizioni equal to 1, pubblicabile equal to 2, a FAD expiry later than
		// now, and at least one ITA row from getPartisociali; with m_data_register set, an update
		// 50 months ago gives an expiry 10 months ahead and passes, while 61 months ago fails.
		// dataScadenzaFAD and getPartisociali are each called twice, the latter building two
		// separate queries, and without a pool it returns null so this method returns false.
		if ((m_acc_condizioni!=null)&&(m_acc_condizioni.longValue()==1L)&&(pubblicabile!=null)&&(pubblicabile.longValue()==2L)&&(dataScadenzaFAD()!=null)&&(dataScadenzaFAD().after(new Date()))&&(getPartisociali("ITA")!=null)&&(getPartisociali("ITA").getNumberRecords()>0))
			return true;
		else
			return false;
	}

	public boolean hasBeenMonitore() {
		// Checks only stored fields, with no date comparison or database query, so an expert whose
		// FAD has expired, or who has no parti sociali, still passes once registration date,
		// acceptance equal to 1 and FAD date are present.
		if ((m_data_register!=null)&&(m_acc_condizioni!=null)&&(m_acc_condizioni.longValue()==1L)&&(m_data_fad!=null))
			return true;
		else
			return false;
	}
	
	/**
	 * Returns null without a pool or when the query cannot be built; otherwise the preview may
	 * hold zero rows, which is why isMonitore tests getNumberRecords() as well as null.
	 */
	public PreviewQuery getPartisociali (String lang) {
		PreviewQuery prev=null;
		if (hasConnectionPool()) {
			try {
				prev= new PreviewQuery(getConnectionPool());
			}
			catch (Exception e) {
				e.printStackTrace();
				Logger.write(this, "Pool non inizializzato");
				return null;
			}
			prev.setPreview("select p.id_partesociale, nome from etica.rel_esperti_partisociali ep, etica.partisociali p where p.id_partesociale=ep.id_partesociale and p.lang='"+quote(lang)+"' and id_esperto="+id_esperto+" order by ep.id_partesociale");
		}
		return prev;
	}
	
	/**
	 * E' la lista delle aziende di cui l'esperto è ATTUALMENTE monitore (in base a quanto detto dall'azienda (accettato il monitoraggio) e in base a quanto detto dall'esperto) 
	 */
	public PreviewQuery getPrevAziendeAttuali(String lang) {
		PreviewQuery prev_aziende_attuali=null;
		// Gated on isMonitore(), so an expert who fails any of its checks gets null rather than an
		// empty list; rows count as current when data_inizio is set and data_fine is after the
		// database clock, with dates returned as DD/MM/YYYY text.
		if (hasConnectionPool()&&isMonitore()) {
			try {
				prev_aziende_attuali= new PreviewQuery(getConnectionPool());
			}
			catch (Exception e) {
				e.printStackTrace();
				Logger.write(this, "Pool non inizializzato");
				return null;
			}
			prev_aziende_attuali.setPreview ("select p.nome, a.rag_sociale, m.id_partesociale, m.id_azienda, TO_CHAR(data_inizio,'DD/MM/YYYY') AS data_inizio, TO_CHAR(data_fine,'DD/MM/YYYY') AS data_fine, TO_CHAR(data_ultimocontatto,'dd/mm/yyyy hh24:mi:ss') as data_ultimocontatto  from etica.rel_monitoreper m, etica.partisociali p, etica.aziende a where a.id_azienda=m.id_azienda and p.id_partesociale=m.id_partesociale and p.lang='"+quote(lang)+"' and data_inizio is not null and data_fine>sysdate and id_esperto="+id_esperto+" order by m.id_partesociale, m.id_azienda");
		}
		return prev_aziende_attuali;
	}

	/**
	 * E' la lista delle aziende con cui l'esperto ha una trattativa di monitoraggio ancora aperta (data di inizio non impostata e nessuna risposta dell'esperto)
	 */
	public PreviewQuery getPrevAziendeInTrattativa(String lang) {
		PreviewQuery prev_aziende_richiedenti=null;
		// Open negotiations are rows with no data_inizio and no acc_monitore answer yet;
		// acc_azienda is returned but not filtered, so the company may already have replied.
		if (hasConnectionPool()&&isMonitore()) {
			try {
				prev_aziende_richiedenti=new PreviewQuery(getConnectionPool());
			}
			catch (Exception e) {
				e.printStackTrace();
				Logger.write(this, "Pool non inizializzato");
				return null;
			}
			prev_aziende_richiedenti.setPreview("select p.nome, a.rag_sociale, m.id_partesociale, m.id_azienda, TO_CHAR(data_ultimocontatto,'dd/mm/yyyy hh24:mi:ss') as data_ultimocontatto, acc_monitore, acc_azienda, note_esperto, note_azienda from etica.rel_monitoreper m, etica.partisociali p, etica.aziende a where a.id_azienda=m.id_azienda and p.id_partesociale=m.id_partesociale and p.lang='"+quote(lang)+"' and data_inizio is null and acc_monitore is null and id_esperto="+id_esperto+" order by m.id_partesociale, m.id_azienda");
		}
		return prev_aziende_richiedenti;
	}
	
	/**
	 * E' la lista delle aziende di cui l'esperto è PASSATO monitore 
	 */
	public PreviewQuery getPrevAziendePassate(String lang) {
		PreviewQuery prev_aziende_passate=null;
		// Unlike the other lists this is gated on hasBeenMonitore(), so an expert whose FAD has
		// lapsed still sees past rows: those with data_inizio set where either side's acceptance
		// is 0.
		if (hasConnectionPool()&&hasBeenMonitore()) {
			try {
				prev_aziende_passate= new PreviewQuery(getConnectionPool());
			}
			catch (Exception e) {
				e.printStackTrace();
				Logger.write(this, "Pool non inizializzato");
				return null;
			}
			prev_aziende_passate.setPreview ("select p.nome, a.rag_sociale, m.id_partesociale, m.id_azienda, TO_CHAR(data_inizio,'DD/MM/YYYY') AS data_inizio, TO_CHAR(data_fine,'DD/MM/YYYY') AS data_fine, TO_CHAR(data_ultimocontatto,'dd/mm/yyyy hh24:mi:ss') as data_ultimocontatto, acc_monitore, acc_azienda  from etica.rel_monitoreper m, etica.partisociali p, etica.aziende a where a.id_azienda=m.id_azienda and p.id_partesociale=m.id_partesociale and p.lang='"+quote(lang)+"' and data_inizio is not null and (acc_monitore=0 or acc_azienda=0) and id_esperto="+id_esperto+" order by m.id_partesociale, m.id_azienda");
		}
		return prev_aziende_passate;
	}

	public PreviewQuery getPromotori(String lang) {
		// -1L is the value the two-argument form reads as no filter on ente.
		return getPromotori(lang,-1L);
		}
		
	public PreviewQuery getPromotori(String lang, long idEnte) {
		PreviewQuery prev_enti_richiedenti=null;
		if (hasConnectionPool()&&isMonitore()) {
			try {
				prev_enti_richiedenti=new PreviewQuery(getConnectionPool());
			}
			catch (Exception e) {
				e.printStackTrace();
				Logger.write(this, "Pool non inizializzato");
				return null;
			}
			String fltEnte="";
			// Example: idEnte 12 appends and m.id_ente=12 to the WHERE clause; with -1L the
			// fragment stays empty and every ente validating this expert is listed.
			if (idEnte!=-1L)
				fltEnte=" and m.id_ente="+idEnte;
			// Only validations in force are kept: dal not after the database clock and al either
			// null or later; results are ordered by parte sociale and then by start date.
			prev_enti_richiedenti.setPreview("select p.id_partesociale, p.nome as parte, TO_CHAR(m.dal,'DD/MM/YYYY') as data_validazione, TO_CHAR(m.dal,'dd/mm/yyyy hh24:mi:ss') as data_validazione_completa, e.id_ente, e.nome, e.nome_completo, e.path_logo, e.sitoweb, u.id_utente, u.nome || ' ' || u.cognome as nome_master, u.email from etica.rel_monitori_validati m, portalowner.enti e, portalowner.utenti u, etica.partisociali p where p.id_partesociale=m.id_partesociale and e.id_ente=m.id_ente and m.id_esperto="+id_esperto+fltEnte+" and m.id_utente=u.id_utente and m.dal<=sysdate and (m.al is null or m.al>sysdate) and p.lang='"+quote(lang)+"' order by p.id_partesociale, m.dal");
		}
		return prev_enti_richiedenti;
	}
	
	/**
	 * Scadenza della FAD: 60 mesi dopo la data di aggiornamento.
	 */
	public Date dataScadenzaFAD () {
		Date data = null;
		// m_data_register must be non-null even though only m_data_aggfad feeds the date; a null
		// or empty m_data_aggfad, or a null m_data_register, gives null, which isMonitore treats
		// as failing.
		if ((m_data_register!=null)&&(getM_data_aggfad()!=null)&&(!getM_data_aggfad().equals("")))
			data = DateUtils.changeMonth(DateUtils.stringToDate(getM_data_aggfad()),60);
		return data;
	}
}
