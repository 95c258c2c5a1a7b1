/*
 * Holds one row of ponte.bisogni through DBTable and also reads and writes the link tables
 * attached to it: sectors, relationship types, contact types, statuses and templ001 documents.
 * Each getter that reads a link table returns a PreviewQuery loaded with concatenated SQL. It
 * returns null when the PreviewQuery constructor throws, and also when hasConnectionPool is false,
 * because prev is never assigned in that case. Each link writer builds an INSERT and runs it
 * through a new SQLTransactionManager, and does nothing when there is no pool. Every one of these
 * statements embeds id_bisogno, so that field must hold the row's id before any of them is called.
 */
package cise.portale.ponte;

import cise.db.jdbc.DBTable;
import cise.db.jdbc.SQLTransactionManager;
import cise.db.utils.PreviewQuery;
import cise.utils.DateUtils;
import cise.utils.Logger;

public class Bisogno extends DBTable{

	//--------------------------------------------------------------------------
	//-- COSTANTI
	//--------------------------------------------------------------------------
	public static Long DIN_ECO = new Long(1);
	public static Long DIN_TEC = new Long(2);
	public static Long INN_PROD = new Long(1);
	public static Long INN_PROC = new Long(2);
	//--------------------------------------------------------------------------
	//-- CAMPI
	//--------------------------------------------------------------------------
	public Long id_bisogno;
	/**
	 * id_bisogno, declared just above, has no getter or setter here, yet every link-table method
	 * below concatenates it into its SQL. If it is null, the word null ends up in the statement
	 * text.
	 */
	public Long id_richiedente;
	/**
	 * Kept as text. setId_templ001 parses it with DateUtils.stringToDate to build a document
	 * title, so it must be in a form that method accepts.
	 */
	public String data_richiesta;
	public String motivazione;
	public String descrizione;
	public Long id_dinamica;
	public Long id_tipologia;
	public String attivita;
	public String source;
	public Long gestibile;
	public String note;
	
	//--------------------------------------------------------------------------
	//-- COSTRUTTORI
	//--------------------------------------------------------------------------
	public Bisogno(){
		// Binds the instance to the schema-qualified table ponte.bisogni through the base
		// constructor.
		super("ponte.bisogni");
	}

	//--------------------------------------------------------------------------
	//-- METODI PUBLICI
	//--------------------------------------------------------------------------

	public Long getId_richiedente(){
		return id_richiedente;
	}
	
	public String getData_richiesta(){
		return data_richiesta;
	}
	
	public String getMotivazione(){
		return motivazione;
	}
	
	public String getDescrizione(){
		return descrizione;
	}

	public Long getId_dinamica(){
		return id_dinamica;
	}
	
	public Long getId_tipologia(){
		return id_tipologia;
	}

	public String getAttivita(){
		return attivita;
	}

	public String getSource(){
		return source;
	}

	public Long getGestibile(){
		return gestibile;
	}
	
	public String getNote(){
		return note;
	}
	
	/**
	 * Every setter stores the value and then calls setModified. Assigning the public fields
	 * directly skips that call.
	 */
	public void setId_richiedente(Long id_richiedente_in){
		id_richiedente=id_richiedente_in;
		setModified();
	}

	public void setData_richiesta(String data_richiesta_in){
		data_richiesta=data_richiesta_in;
		setModified();
	}

	public void setMotivazione(String motivazione_in){
		motivazione=motivazione_in;
		setModified();
	}

	public void setDescrizione(String descrizione_in){
		descrizione=descrizione_in;
		setModified();
	}

	public void setId_dinamica(Long id_dinamica_in){
		id_dinamica=id_dinamica_in;
		setModified();
	}

	public void setId_tipologia(Long id_tipologia_in){
		id_tipologia=id_tipologia_in;
		setModified();
	}

	public void setAttivita(String attivita_in){
		attivita=attivita_in;
		setModified();
	}
	
	public void setSource(String source_in){
		source=source_in;
		setModified();
	}
	
	public void setGestibile(Long gestibile_in){
		gestibile=gestibile_in;
		setModified();
	}

	public void setNote(String note_in){
		note=note_in;
		setModified();
	}

	/**
	 * Lists the sectors linked through ponte.rel_bisogni_settori, each with its parent id, sorted
	 * by id_padre and then by name.
	 */
	public PreviewQuery getSettori(){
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
					"select s.id_settore, s.nome, s.descrizione, s.id_padre from ponte.settori s, ponte.rel_bisogni_settori rbs where s.id_settore=rbs.id_settore and id_bisogno="
					+ id_bisogno+" order by s.id_padre, s.nome");
		}
		return prev;
	}

	/**
	 * Adds a link row (id_settore, id_bisogno) rather than replacing the existing ones. Calling it
	 * twice with the same id issues a second identical INSERT.
	 */
	public void setId_settore(Long id_settore){
		String query = "Insert into ponte.rel_bisogni_settori" +
		" (id_settore, id_bisogno)" +
		" values (" + id_settore + "," +
		id_bisogno + ")";

		SQLTransactionManager sqlMan = null;
		if (hasConnectionPool()) {
			try{
				sqlMan = new SQLTransactionManager(this, getConnectionPool());
			}catch(Exception e){
				e.printStackTrace();
				Logger.write(this, "Pool non inizializzato");
			}
			sqlMan.executeCommandQuery(query);
		}
	}

	/**
	 * Lists the relationship types linked through ponte.rel_bisogni_tipi_rapporti, ordered by
	 * id_tipo_rapporto.
	 */
	public PreviewQuery getTipi_rapporti(){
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
					"select tr.id_tipo_rapporto, tr.nome, tr.descrizione from ponte.tipi_rapporti tr, ponte.rel_bisogni_tipi_rapporti rbtr where tr.id_tipo_rapporto=rbtr.id_tipo_rapporto and id_bisogno="
					+ id_bisogno +" order by tr.id_tipo_rapporto");
		}
		return prev;
	}

	/**
	 * Inserts one (id_tipo_rapporto, id_bisogno) link row; earlier links are left as they are.
	 */
	public void setId_tipo_rapporto(Long id_tipo_rapporto){
		String query = "Insert into ponte.rel_bisogni_tipi_rapporti" +
				" (id_tipo_rapporto, id_bisogno)" +
				" values (" + id_tipo_rapporto + "," +
				id_bisogno + ")";

		SQLTransactionManager sqlMan = null;
		if (hasConnectionPool()) {
			try{
				sqlMan = new SQLTransactionManager(this, getConnectionPool());
			}catch(Exception e){
				e.printStackTrace();
				Logger.write(this, "Pool non inizializzato");
			}
			sqlMan.executeCommandQuery(query);
		}
	}

	/**
	 * Lists the contact types linked through ponte.rel_bisogni_tipi_referenti, ordered by
	 * id_tipo_referente.
	 */
	public PreviewQuery getTipi_referenti(){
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
					"select tr.id_tipo_referente, tr.nome, tr.descrizione from ponte.tipi_referenti tr, ponte.rel_bisogni_tipi_referenti rbtr where tr.id_tipo_referente=rbtr.id_tipo_referente and id_bisogno="
					+ id_bisogno+" order by tr.id_tipo_referente");
		}
		return prev;
	}

	/**
	 * Inserts one (id_tipo_referente, id_bisogno) link row; earlier links are left as they are.
	 */
	public void setId_tipo_referente(Long id_tipo_referente){
		String query = "Insert into ponte.rel_bisogni_tipi_referenti" +
				" (id_tipo_referente, id_bisogno)" +
				" values (" + id_tipo_referente + "," +
				id_bisogno + ")";

		SQLTransactionManager sqlMan = null;
		if (hasConnectionPool()) {
			try{
				sqlMan = new SQLTransactionManager(this, getConnectionPool());
			}catch(Exception e){
				e.printStackTrace();
				Logger.write(this, "Pool non inizializzato");
			}
			sqlMan.executeCommandQuery(query);
		}
	}

	/**
	 * Starts from every status row of this need in rel_bisogni_status and outer-joins it, with
	 * Oracle (+), to a union of contacts from two sources. Rows from rel_bisogni_status_din_tec
	 * take their name from enti.nome_completo, and rows from rel_bisogni_status_din_eco take it
	 * from aziende.denom_sociale. A status with no contact still appears, with null contact
	 * columns, and a status with three contacts appears three times. data_status comes back as
	 * dd/mm/yyyy text, and rows are sorted by s.ordine descending.
	 */
	public PreviewQuery getStatusContatti(){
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
			"select s.id_status, s.nome, s.path_ico, s.ordine, s.contatti, TO_CHAR(bs.data_status,'dd/mm/yyyy') as data_status, bs.note_status, c.id_centro, c.note_contatto, c.disponibilita, c.nome as centro from ponte.status s, ponte.rel_bisogni_status bs, "+
				"((select id_centro, note_contatto, disponibilita, id_status, id_bisogno, e.nome_completo as nome from ponte.rel_bisogni_status_din_tec dt, portalowner.enti e where id_centro=e.id_ente and id_bisogno="+id_bisogno+") UNION "+
				"(select id_centro, note_contatto, disponibilita, id_status, id_bisogno, a.denom_sociale as nome from ponte.rel_bisogni_status_din_eco de, portalowner.aziende a where id_centro=a.id_azienda and id_bisogno="+id_bisogno+")) c "+
				"where s.id_status=bs.id_status and bs.id_status=c.id_status(+) and bs.id_bisogno=c.id_bisogno(+) and bs.id_bisogno="+id_bisogno+ " order by s.ordine DESC");
		}
		return prev;
	}

	/**
	 * Four UNION branches cover each null/non-null combination of id_utente and id_utente_mod, so
	 * a user name (nome || ' ' || cognome) is joined only when its id is present. For example,
	 * id_utente=5 with id_utente_mod null takes the third branch: utente is the name of user 5 and
	 * utente_mod is the empty literal, which Oracle treats as NULL. A row whose non-null user id
	 * has no match in portalowner.utenti falls out of every branch. ORDER BY applies to the whole
	 * union.
	 */
	public PreviewQuery getStatus(){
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
			"select s.id_status, s.nome, s.path_ico, s.ordine, s.contatti, TO_CHAR(bs.data_status,'dd/mm/yyyy') as data_status, bs.note_status, '' as utente, bs.id_utente, '' as utente_mod, bs.id_utente_mod from ponte.status s, ponte.rel_bisogni_status bs "+
				"where bs.id_utente is null and bs.id_utente_mod is null and s.id_status=bs.id_status and bs.id_bisogno="+id_bisogno+
				" UNION select s.id_status, s.nome, s.path_ico, s.ordine, s.contatti, TO_CHAR(bs.data_status,'dd/mm/yyyy') as data_status, bs.note_status, '' as utente, bs.id_utente, (u2.nome || ' ' || u2.cognome) as utente_mod, bs.id_utente_mod from ponte.status s, ponte.rel_bisogni_status bs, portalowner.utenti u2"+
				" where bs.id_utente is null and bs.id_utente_mod is not null and bs.id_utente_mod=u2.id_utente and s.id_status=bs.id_status and bs.id_bisogno="+id_bisogno+
				" UNION select s.id_status, s.nome, s.path_ico, s.ordine, s.contatti, TO_CHAR(bs.data_status,'dd/mm/yyyy') as data_status, bs.note_status, (u.nome || ' ' || u.cognome) as utente, bs.id_utente, '' as utente_mod, bs.id_utente_mod from ponte.status s, ponte.rel_bisogni_status bs, portalowner.utenti u"+
				" where bs.id_utente is not null and bs.id_utente_mod is null and bs.id_utente=u.id_utente and s.id_status=bs.id_status and bs.id_bisogno="+id_bisogno+
				" UNION select s.id_status, s.nome, s.path_ico, s.ordine, s.contatti, TO_CHAR(bs.data_status,'dd/mm/yyyy') as data_status, bs.note_status, (u.nome || ' ' || u.cognome) as utente, bs.id_utente, (u2.nome || ' ' || u2.cognome) as utente_mod, bs.id_utente_mod from ponte.status s, ponte.rel_bisogni_status bs, portalowner.utenti u, portalowner.utenti u2"+
				" where  bs.id_utente is not null and bs.id_utente_mod is not null and bs.id_utente=u.id_utente and bs.id_utente_mod=u2.id_utente and s.id_status=bs.id_status and bs.id_bisogno="+id_bisogno+
				" order by ordine DESC");
		}
		return prev;
	}

	/**
	 * Runs the same four-branch query as getStatus() with one more filter on bs.id_status. The
	 * PreviewQuery is built first and the id is parsed afterwards.
	 */
	public PreviewQuery getStatus(String id_status_in){
		PreviewQuery prev = null;
		if (hasConnectionPool()) {
			try{
				prev = new PreviewQuery(getConnectionPool());
			}catch(Exception e){
				e.printStackTrace();
				Logger.write(this, "Pool non inizializzato");
				return null;
			}
			Long id_status;
			try{
				// Trimming lets " 3 " parse as 3. Null or non-numeric input such as "abc" makes
				// this throw, and the method then returns null without setting any SQL. Parsing to
				// Long also means only a number is concatenated below.
				id_status = Long.valueOf(id_status_in.trim());
			}catch(Exception e){
				e.printStackTrace();
				Logger.write(this, "Bisogno: id_status non valido");
				return null;
			}
			prev.setPreview(
			"select s.id_status, s.nome, s.path_ico, s.ordine, s.contatti, TO_CHAR(bs.data_status,'dd/mm/yyyy') as data_status, bs.note_status, '' as utente, bs.id_utente, '' as utente_mod, bs.id_utente_mod from ponte.status s, ponte.rel_bisogni_status bs "+
				"where bs.id_utente is null and bs.id_utente_mod is null and s.id_status=bs.id_status and bs.id_bisogno="+id_bisogno+" and bs.id_status="+id_status+
				" UNION select s.id_status, s.nome, s.path_ico, s.ordine, s.contatti, TO_CHAR(bs.data_status,'dd/mm/yyyy') as data_status, bs.note_status, '' as utente, bs.id_utente, (u2.nome || ' ' || u2.cognome) as utente_mod, bs.id_utente_mod from ponte.status s, ponte.rel_bisogni_status bs, portalowner.utenti u2"+
				" where bs.id_utente is null and bs.id_utente_mod is not null and bs.id_utente_mod=u2.id_utente and s.id_status=bs.id_status and bs.id_bisogno="+id_bisogno+" and bs.id_status="+id_status+
				" UNION select s.id_status, s.nome, s.path_ico, s.ordine, s.contatti, TO_CHAR(bs.data_status,'dd/mm/yyyy') as data_status, bs.note_status, (u.nome || ' ' || u.cognome) as utente, bs.id_utente, '' as utente_mod, bs.id_utente_mod from ponte.status s, ponte.rel_bisogni_status bs, portalowner.utenti u"+
				" where bs.id_utente is not null and bs.id_utente_mod is null and bs.id_utente=u.id_utente and s.id_status=bs.id_status and bs.id_bisogno="+id_bisogno+" and bs.id_status="+id_status+
				" UNION select s.id_status, s.nome, s.path_ico, s.ordine, s.contatti, TO_CHAR(bs.data_status,'dd/mm/yyyy') as data_status, bs.note_status, (u.nome || ' ' || u.cognome) as utente, bs.id_utente, (u2.nome || ' ' || u2.cognome) as utente_mod, bs.id_utente_mod from ponte.status s, ponte.rel_bisogni_status bs, portalowner.utenti u, portalowner.utenti u2"+
				" where  bs.id_utente is not null and bs.id_utente_mod is not null and bs.id_utente=u.id_utente and bs.id_utente_mod=u2.id_utente and s.id_status=bs.id_status and bs.id_bisogno="+id_bisogno+" and bs.id_status="+id_status+
				" order by ordine DESC");
		}
		return prev;
	}
	
	/**
	 * Inserts the starting status row with id_status 1 and the database's sysdate, leaving the
	 * user columns unset. Each call adds another row.
	 */
	public void setId_statusInit(){
		String query = "Insert into ponte.rel_bisogni_status" +
				" (id_status, id_bisogno, data_status)" +
				" values (1," +
				id_bisogno + ",sysdate)";

		SQLTransactionManager sqlMan = null;
		if (hasConnectionPool()) {
			try{
				sqlMan = new SQLTransactionManager(this, getConnectionPool());
			}catch(Exception e){
				e.printStackTrace();
				Logger.write(this, "Pool non inizializzato");
			}
			sqlMan.executeCommandQuery(query);
		}
	}

	/**
	 * Lists the templ001 documents linked through ponte.rel_bisogni_templ001, with their dates
	 * formatted as dd/mm/yyyy, ordered by id_templ001. templ001 carries no schema prefix, so it
	 * resolves against the connection's default schema.
	 */
	public PreviewQuery getId_templ001(){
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
			"select t.id_templ001, t.titolo, TO_CHAR(t.modificato_il,'dd/mm/yyyy') as modificato_il, t.id_proprietario, t.id_tipo_documento, TO_CHAR(t.validato_il,'dd/mm/yyyy') as validato_il, TO_CHAR(t.data_pubblicazione,'dd/mm/yyyy') as data_pubblicazione, TO_CHAR(t.data_scadenza,'dd/mm/yyyy') as data_scadenza, validato from templ001 t, ponte.rel_bisogni_templ001 bt "+
				"where bt.id_templ001=t.id_templ001 and bt.id_bisogno="+id_bisogno+" order by t.id_templ001");
		}
		return prev;
	}

	/**
	 * Reserves a new id from the sequence id_templ001 via dual. It then inserts the templ001 row:
	 * its title is "Bisogno n°" plus id_bisogno plus " del " plus the formatted request date,
	 * modificato_il is sysdate, the document type is fixed at 88 and the owner is the id passed
	 * in. The link row is written last. For example, with id_bisogno 12 and sequence value 40,
	 * templ001 row 40 is created first, and then the link (40, 12).
	 */
	public void setId_templ001(long id_proprietario){
		SQLTransactionManager sqlMan = null;
		PreviewQuery prev = null;
		if (hasConnectionPool()) {
			try{
				sqlMan = new SQLTransactionManager(this, getConnectionPool());
				prev = new PreviewQuery(getConnectionPool());
			}catch(Exception e){
				e.printStackTrace();
				Logger.write(this, "Pool non inizializzato");
			}
			prev.setPreview("select id_templ001.nextval from dual");
			// -1 marks "no id obtained". If reading or parsing the sequence value fails, it stays
			// -1 and neither INSERT runs.
			long id_templ001=-1;
			try{
				id_templ001 = Long.parseLong(prev.getField(0));
			}catch(Exception e){
				e.printStackTrace();
				Logger.write(this,"Bisogno Sportec: Errore nel reperire la sequenza templ001");
			}
			if(id_templ001 != -1){
				sqlMan.executeCommandQuery("Insert into templ001" +
						" (id_templ001,titolo,modificato_il,id_tipo_documento,id_proprietario)" +
						" values (" + id_templ001 + ",'Bisogno n°" + id_bisogno + " del " +
						DateUtils.formatDate(DateUtils.stringToDate(getData_richiesta()))+"',sysdate" + ",88," +id_proprietario+ ")");
				// Runs after the document insert, so the link refers to an id that was written
				// just before it.
				sqlMan.executeCommandQuery(
						"Insert into ponte.rel_bisogni_templ001" +
						" (id_templ001,id_bisogno)" +
						" values (" + id_templ001 + "," +
						id_bisogno + ")");
			}
		}
	}
}
