package cise.portale.auth;

import cise.db.jdbc.DBTable;
import cise.db.jdbc.SQLTransactionManager;
import cise.db.utils.PreviewQuery;
import cise.utils.Logger;
import cise.utils.StringUtils;

/**
 * Classe per la gestione dell'utente del sistema. 
 * La classe estende la classe DbTable.
 * La classe utente estende l'analoga tabella UTENTI del database.
 * Descrive un Utente, rappresentato come un TableRecord nel database.
 */
public class Utente extends DBTable
{
	//Nome della tabella su db
	private static final String NAME_TABLE 		= "UTENTI";
	/**
	 * Public fields map the UTENTI columns. Assigning one directly skips setModified(), which
	 * every setter below calls.
	 */
	public Long 	id_utente;
	public String  	username;
	public String 	password;
	public String 	nome;
	public String 	cognome;
	public String 	professione;
	public String 	indirizzo;
	public String 	num_civ;
	public String 	comune;
	public String 	provincia;
	public String 	cap;
	public String 	stato;
	public String 	partita_iva;
	public String 	cod_fiscale;
	public String 	telefono;
	public String 	fax;
	public String 	cellulare;
	public String 	email;
	public String 	email_ref;
	public String 	classe_fatt;
	public String 	attivita;
	public String 	sesso;
	public String 	interesse;
	public String 	data_nascita;
	public String 	stato_civile;
	public String 	titolo_studio;
	public Long 	num_dipendenti;
	public String 	privacy;
	public String 	privacy_sped;
	public String 	rag_sociale;
	public String 	tipo_utente;
	public String 	note;
	public Long 	id_faziendale;
	public Long 	id_cfatturato;
	public Long 	id_tattivita;
	public Long 	id_area_servizio;
	public Long 	valido;
	public String 	data_register;
	public String 	data_change_pwd;
	
	/**
	 * Inizializza un oggetto sulla tabella UTENTI.
	 */
	public Utente()
	{
		// Binds the object to UTENTI only; no record is read or written here.
		super(Utente.NAME_TABLE);
	}
	/**
	 * Crea un nuovo oggetto e assegna le credenziali al nuovo utente.
	 * Crea un oggetto inserendo un nuovo record nella tabella e rinnovando 
	 * l'identificativo.
	 * @param pref_user
	 * @param lungPwd
	 */
	public Utente(String pref_user, int lungPwd)
	{
		// Inserts a new record at once, through setUserPwdUtente, so the object is already
		// inserted when the constructor returns.
		super(Utente.NAME_TABLE);
		setUserPwdUtente(pref_user, lungPwd);
	}

	/**
	 * Inserisce l'username e la password all'interno di un utente.
	 * Crea l'identificatore dell'utente e lo inserisce insieme a pref_user nel campo username.
	 * La password e' generata automaticamente.
	 * @param pref_user
	 * @param lungPwd
	 */
	public void setUserPwdUtente(String pref_user, int lungPwd)
	{
		// Runs only for a record not yet inserted. On an inserted one the call does nothing and
		// keeps the existing username and password.
		if (!isInserted())
		{
			// Insert comes first because the username is built from getIdentifier(), which is read
			// right after.
			this.Insert();
			// Example: pref_user "web" and identifier 42 give "web42". A null pref_user gives
			// "null42", by Java string concatenation.
			this.username = pref_user + this.getIdentifier().toString();
			// The generated password is stored in this field as returned, with length lungPwd.
			this.password = get_newPwd(lungPwd);
			// Marks the record modified, as the setters do, before the second write that stores
			// username and password.
			this.setModified();
			this.Update();
		}
	}
	
	/**
	 * Each setter marks the record modified. Nothing is written until Update or Insert is called.
	 */
	public void setUsername(String username_in) { this.username = username_in; this.setModified();}  
	public void setPassword(String password_in) { this.password = password_in; this.setModified();}  
	public void setNome(String nome_in) { this.nome = nome_in; this.setModified();}  
	public void setCognome(String cognome_in) { this.cognome = cognome_in; this.setModified();}
	public void setProfessione(String professione_in) { this.professione = professione_in; this.setModified();}  
	public void setNum_civ(String num_civ_in) { this.num_civ = num_civ_in; this.setModified();}
	public void setIndirizzo(String indirizzo_in) { this.indirizzo = indirizzo_in; this.setModified();}
	public void setComune(String comune_in) { this.comune = comune_in; this.setModified();}
	public void setProvincia(String provincia_in) { this.provincia = provincia_in; this.setModified();}
	public void setCap(String cap_in) { this.cap = cap_in; this.setModified();}
	public void setStato(String stato_in) { this.stato = stato_in; this.setModified();}
	public void setPartita_iva(String partita_iva_in) { this.partita_iva = partita_iva_in; this.setModified();}
	public void setCod_fiscale(String cod_fiscale_in) { this.cod_fiscale = cod_fiscale_in; this.setModified();}
	public void setTelefono(String telefono_in) { this.telefono = telefono_in; this.setModified();}
	public void setFax(String fax_in) { this.fax = fax_in; this.setModified();}
	public void setCellulare(String cellulare_in) { this.cellulare = cellulare_in; this.setModified();}
	public void setEmail(String email_in) { this.email = email_in; this.setModified();}
	public void setEmail_ref(String email_ref_in) { this.email_ref = email_ref_in; this.setModified();}
	public void setClasse_fatt(String classe_fatt_in) { this.classe_fatt = classe_fatt_in; this.setModified();}
	public void setAttivita(String attivita_in) { this.attivita = attivita_in; this.setModified();}
	public void setSesso(String sesso_in) { this.sesso = sesso_in; this.setModified();}
	public void setInteresse(String interesse_in) { this.interesse = interesse_in; this.setModified();}
	public void setData_nascita(String data_nascita_in) { this.data_nascita = data_nascita_in; this.setModified();}
	public void setStato_civile(String stato_civile_in) { this.stato_civile = stato_civile_in; this.setModified();}
	public void setTitolo_studio(String titolo_studio_in) { this.titolo_studio = titolo_studio_in; this.setModified();}
	public void setNum_dipendenti(Long num_dipendenti_in) { this.num_dipendenti = num_dipendenti_in; this.setModified();}
	public void setPrivacy(String privacy_in) { this.privacy = privacy_in; this.setModified();}
	public void setPrivacy_sped(String privacy_sped_in) { this.privacy_sped = privacy_sped_in; this.setModified();}
	public void setTipo_utente(String tipo_utente_in) { this.tipo_utente = tipo_utente_in; this.setModified();}
	public void setRag_sociale(String rag_sociale_in) { this.rag_sociale = rag_sociale_in; this.setModified();}
	public void setNote(String note_in) { this.note = note_in; this.setModified();}
	public void setId_faziendale(Long id_faziendale_in) { this.id_faziendale = id_faziendale_in; this.setModified();}
	public void setId_cfatturato(Long id_cfatturato_in) { this.id_cfatturato = id_cfatturato_in; this.setModified();}
	public void setId_tattivita(Long id_tattivita_in) { this.id_tattivita = id_tattivita_in; this.setModified();}
	public void setId_area_servizio(Long id_area_servizio_in) { this.id_area_servizio = id_area_servizio_in; this.setModified();}
	public void setValido(Long valido_in) { this.valido = valido_in; this.setModified();}
	public void setData_register(String data_register_in) { this.data_register = data_register_in; this.setModified();}
	public void setData_change_pwd(String data_change_pwd_in) { this.data_change_pwd = data_change_pwd_in; this.setModified();}


	public String getUsername() { return username;}
	public String getPassword() { return password;}
	public String getNome() { return nome;}
	public String getCognome() { return cognome;}
	public String getProfessione() { return professione;}
	public String getIndirizzo() { return indirizzo;}
	public String getNum_civ() { return num_civ;}
	public String getComune() { return comune;}
	public String getProvincia() { return provincia;}
	public String getCap() { return cap;}
	public String getStato() { return stato;}
	public String getPartita_iva() { return partita_iva;}
	public String getCod_fiscale() { return cod_fiscale;}
	public String getTelefono() { return telefono;}
	public String getFax() { return fax;}
	public String getCellulare() { return cellulare;}
	public String getEmail() { return email;}
	public String getEmail_ref() { return email_ref;}
	public String getClasse_fatt() { return classe_fatt;}
	public String getAttivita() { return attivita;}
	public String getSesso() { return sesso;}
	public String getInteresse() { return interesse;}
	public String getData_nascita() { return data_nascita;}
	public String getStato_civile() { return stato_civile;}
	public String getTitolo_studio() { return titolo_studio;}
	public Long getNum_dipendenti() { return num_dipendenti;}
	public String getPrivacy() { return privacy;}
	public String getPrivacy_sped() { return privacy_sped;}
	public String getTipo_utente() { return tipo_utente;}
	public String getRag_sociale() { return rag_sociale;}
	public String getNote() { return note;}
	public Long getId_faziendale() { return id_faziendale;}
	public Long getId_cfatturato() { return id_cfatturato;}
	public Long getId_tattivita() { return id_tattivita;}
	public Long getId_area_servizio() { return id_area_servizio;}
	public Long getValido() { return valido;}
	public String getData_register() { return data_register;}
	public String getData_change_pwd() { return data_change_pwd;}
	
	/**
	 * Sovrascrive username, password e dati personali dell'utente per renderlo non piu' riconoscibile.
	 * PERICOLOSO, L'utente non potra' piu' essere riconosciuto.
	 */
	public void notIdentifiable()
	{
		// Username and password become empty strings, not null. The personal fields below become
		// null.
		this.username = "";
		this.password = "";
		
		this.nome		= null;
		this.cognome 	= null;
		this.indirizzo 	= null;
		this.num_civ	= null; 
		
		this.partita_iva 	= null;
		this.cod_fiscale	= null;
		this.telefono		= null;
		this.fax 			= null;
		this.cellulare		= null;
		this.email 			= null;
		this.email_ref		= null;
		
		this.data_nascita 	= null;
		this.rag_sociale 	= null;

		// Written at once. Fields not listed here, such as comune, professione, sesso and the id_
		// fields, keep their values.
		this.setModified();
		this.Update();
	}
	
	/**
	 * Identita dell'utente. Concatenazione tra nome e cognome.
	 */
	public String getIdentita()
	{
		// Null parts show as the text "null". With nome "Mario" and cognome null, the result is
		// "Mario null".
		return nome + " " + cognome;
	}
	
	/**
	 * Crea una nuova password casuale di lunghezza specificata.
	 * @param length 
	 */
	private String get_newPwd(int length) 
	{
		return StringUtils.randomString(length);
	}
	
	/**
	 * Controlla se l'utente deve cambiare password o piu' precisamente se sono
	 * passati almeno valid_pwd_months mesi dall'ultima modifica
	 * della password (o registrazione) relativamente al progetto a cui si riferisce la pagina
	 * corrente.
	 * L'ultima modifica della password viene cercata nella tabella UTENTI campo DATA_CHANGE_PWD,
	 * se questo e' nullo viene usato il campo DATA_REGISTER.
	 * @param id_progetto
	 * @throws joinProjectException se l'utente non ha corrispondenze per il progetto
	 */
	public boolean haveToChangePwd(Long id_progetto) throws joinProjectException
	{
		PreviewQuery prevDatePwd = null;
		// Without a pool the method returns false, the same value as "no change needed", and logs
		// a line.
		if(this.hasConnectionPool())
		{
			try
			{
				// A failure building the query also returns false, not an exception.
				prevDatePwd = new PreviewQuery(this.getConnectionPool());
			}
			catch(Exception e)
			{
				e.printStackTrace();
				Logger.write(this, "Pool non inizializzato");
				return false;
			}
			// The base date is data_change_pwd, or data_register when that is null, plus
			// valid_pwd_months. A deadline still in the future gives 0, otherwise 1. Example:
			// changed 7 months ago with 6 valid months gives a deadline one month ago, so 1. The
			// UNION covers links through both entities and companies. id_progetto must not be
			// null, because toString() throws NullPointerException.
			prevDatePwd.setPreview("select reup.id_progetto, " +
									"DECODE(SIGN(ADD_MONTHS(DECODE(u.data_change_pwd,null,u.data_register,u.data_change_pwd)," +
									"p.valid_pwd_months)-sysdate),1,0,1) as change_pwd " +
									"from (select id_utente, id_progetto, id_ente as id from portalowner.rel_enti_utenti_progetti " +
									"UNION select id_utente, id_progetto, id_azienda as id from portalowner.rel_aziende_utenti_progetti) reup, " +
									"portalowner.progetti p, " +
									"portalowner.utenti u " +
									"where reup.id_utente=u.id_utente " +
									"and u.data_register is not null " +
									"and reup.id_utente="+this.id_utente +
									" and reup.id_progetto=p.id_progetto " +
									"and reup.id_progetto in (" + id_progetto.toString() + ")");
			// No row means no link to the project or a null data_register. Both are reported as
			// joinProjectException, not false.
			if(prevDatePwd.getNumberRecords()>0)
			{
				// The query only yields "0" or "1". Only "1" means the password must change.
				return prevDatePwd.getField("CHANGE_PWD").equals("1");
			}
			else
			{
				throw new joinProjectException("Metodo haveToChangePwd: "+
												"L'utente non ha corrispondenze per il progetto indicato " +
												"o ha la data di registrazione nulla.");
			}
		}
		else
		{
			Logger.write(this,"Pool non inizializzato");
			return false;
		}
	}
	
	/**
	 * Controlla se l'utente sta accedendo la prima volta 
	 * relativamente al progetto a cui si riferisce la pagina
	 * corrente.
	 * Un utente sta effettuando il primo accesso, se il campo
	 * ultimo_accesso nelle tabelle REL_ENTI_UTENTI_PROGETTI e 
	 * REL_AZIENDE_UTENTI_PROGETTI e' vuoto, cioe' contiene una data nulla.
	 * @param id_progetto
	 * @throws joinProjectException se l'utente non ha corrispondenze per il progetto
	 */
	public boolean ifUserFirstAccess(Long id_progetto) throws joinProjectException
	{
		PreviewQuery prevPrevAccess = null;
		if(this.hasConnectionPool())
		{
			try
			{
				prevPrevAccess = new PreviewQuery(this.getConnectionPool());
			}
			catch(Exception e)
			{
				e.printStackTrace();
				Logger.write(this, "Pool non inizializzato");
				return false;
			}
			// No join with UTENTI here, so a null data_register does not raise the exception in
			// this method.
			prevPrevAccess.setPreview("select id_progetto, ultimo_accesso " +
									"from (select id_utente, id_progetto, id_ente as id, ultimo_accesso, inattivo " +
											"from portalowner.rel_enti_utenti_progetti " +
									"UNION select id_utente, id_progetto, id_azienda as id, ultimo_accesso, inattivo " +
											"from portalowner.rel_aziende_utenti_progetti) reup " +
									"where id_utente="+this.id_utente +
									" and id_progetto in (" + id_progetto.toString() + ")");
			if(prevPrevAccess.getNumberRecords()>0)
			{
				// True only when getField returns an empty string for ultimo_accesso.
				return prevPrevAccess.getField("ultimo_accesso").equals("");
			}
			else
			{
				throw new joinProjectException("Metodo ifUserOff: "+
												"L'utente non ha corrispondenze per il progetto indicato.");
			}
		}
		else
		{
			Logger.write(this,"Pool non inizializzato");
			return false;
		}
	}
	
	/**
	 * Controlla se l'utente e' diventato inattivo perche' non ha fatto l'accesso da piu' di valid_user_months mesi 
	 * relativamente al progetto a cui si riferisce la pagina
	 * corrente e soprattutto se non e' diventato inattivo in precedenza
	 * Restituisce vero se l'utente deve essere "spento" e non lo e' ancora.
	 * L'ultimo accesso viene cercato nelle tabelle REL_ENTI_UTENTI_PROGETTI e 
	 * REL_AZIENDE_UTENTI_PROGETTI campo ULTIMO_ACCESSO,
	 * se questo e' nullo viene usata la data di registrazione.
	 * @param id_progetto
	 * @throws joinProjectException se l'utente non ha corrispondenze per il progetto
	 */
	public boolean haveToGetUserOff(Long id_progetto) throws joinProjectException
	{
		PreviewQuery prevPrevAccess = null;
		if(this.hasConnectionPool())
		{
			try
			{
				prevPrevAccess = new PreviewQuery(this.getConnectionPool());
			}
			catch(Exception e)
			{
				e.printStackTrace();
				Logger.write(this, "Pool non inizializzato");
				return false;
			}
			// The base date is ultimo_accesso, or data_register when it is null, plus
			// valid_user_months. Example: last access 13 months ago with 12 valid months gives
			// user_get_off 1. The inattivo column is selected so that users already switched off
			// are not reported again.
			prevPrevAccess.setPreview("select reup.id_progetto, " +
									"DECODE(SIGN(ADD_MONTHS(DECODE(ultimo_accesso,null,data_register,ultimo_accesso)," +
									"valid_user_months)-sysdate),1,0,1) as user_get_off, inattivo " +
									"from portalowner.utenti u, " +
											"(select id_utente, id_progetto, id_ente as id, ultimo_accesso, inattivo " +
											"from portalowner.rel_enti_utenti_progetti " +
									"UNION select id_utente, id_progetto, id_azienda as id, ultimo_accesso, inattivo " +
											"from portalowner.rel_aziende_utenti_progetti) reup, " +
									"portalowner.progetti p " +
									"where u.id_utente=reup.id_utente " +
									"and reup.id_utente="+this.id_utente +
									" and reup.id_progetto=p.id_progetto " +
									"and reup.id_progetto in (" + id_progetto.toString() + ")" +
									" and u.data_register is not null");
			if(prevPrevAccess.getNumberRecords()>0)
			{
				// True only for an expired user with inattivo exactly "0". Any other inattivo
				// value returns false.
				if(prevPrevAccess.getField("USER_GET_OFF").equals("1") && prevPrevAccess.getField("INATTIVO").equals("0"))
				{
					//L'utente deve diventare inattivo
					return true;
				}
				else
				{
					//L'utente ha fatto l'accesso da poco o e' inattivo
					return false;
				}
			}
			else
			{
				throw new joinProjectException("Metodo haveToGetUserOff: "+
												"L'utente non ha corrispondenze per il progetto indicato " +
												"o ha la data di registrazione nulla.");
			}
		}
		else
		{
			Logger.write(this,"Pool non inizializzato");
			return false;
		}
	}
	
	/**
	 * Controlla se piu' precisamente se l'utente 
	 * e' diventato inattivo relativamente al progetto a cui si riferisce la pagina
	 * corrente.
	 * Restituisce falso se l'utente e' ancora attivo.
	 * L'ultimo stato viene cercato nelle tabelle REL_ENTI_UTENTI_PROGETTI e 
	 * REL_AZIENDE_UTENTI_PROGETTI campo INATTIVO.
	 * @param id_progetto
	 * @throws joinProjectException se l'utente non ha corrispondenze per il progetto
	 */
	public boolean ifUserOff(Long id_progetto) throws joinProjectException
	{
		PreviewQuery prevPrevAccess = null;
		if(this.hasConnectionPool())
		{
			try
			{
				prevPrevAccess = new PreviewQuery(this.getConnectionPool());
			}
			catch(Exception e)
			{
				e.printStackTrace();
				Logger.write(this, "Pool non inizializzato");
				return false;
			}
			// Unlike haveToGetUserOff, there is no join with UTENTI, so data_register plays no
			// part here.
			prevPrevAccess.setPreview("select id_progetto, inattivo " +
									"from (select id_utente, id_progetto, id_ente as id, ultimo_accesso, inattivo " +
											"from portalowner.rel_enti_utenti_progetti " +
									"UNION select id_utente, id_progetto, id_azienda as id, ultimo_accesso, inattivo " +
											"from portalowner.rel_aziende_utenti_progetti) reup " +
									"where id_utente="+this.id_utente +
									" and id_progetto in (" + id_progetto.toString() + ")");
			if(prevPrevAccess.getNumberRecords()>0)
			{
				// Only "1" counts as inactive. Any other value returns false.
				return prevPrevAccess.getField("INATTIVO").equals("1");
			}
			else
			{
				throw new joinProjectException("Metodo ifUserOff: "+
												"L'utente non ha corrispondenze per il progetto indicato.");
			}
		}
		else
		{
			Logger.write(this,"Pool non inizializzato");
			return false;
		}
	}
	
	/**
	 * Mette l'utente nello stato inattivo se e' da piu' di 
	 * valid_user_months mesi che l'utente non si collega
	 * all'interno del progetto.
	 * nelle tabelle REL_ENTI_UTENTI_PROGETTI e 
	 * REL_AZIENDE_UTENTI_PROGETTI campo INATTIVO.
	 * Dipende dal metodo haveToGetUserOff
	 */
	public void getUserOff(Long id_progetto)
	{
		SQLTransactionManager sqlMan = null;
		// Without a pool nothing happens and nothing is logged.
		if(this.hasConnectionPool())
		{
			try
			{
				// The check runs first, so inattivo is set only for users who are expired and
				// still active.
				if(haveToGetUserOff(id_progetto))
				{
					sqlMan = new SQLTransactionManager(this, this.getConnectionPool());
					// Both relation tables are updated because the user may be linked through
					// either. A table without a matching row is left unchanged.
					sqlMan.executeCommandQuery("Update portalowner.rel_enti_utenti_progetti " +
												"set inattivo=1 " +
												"where id_utente="+this.id_utente +
												" and id_progetto in (" + id_progetto.toString() + ")");
					sqlMan.executeCommandQuery("Update portalowner.rel_aziende_utenti_progetti " +
												"set inattivo=1 " +
												"where id_utente="+this.id_utente +
												" and id_progetto in (" + id_progetto.toString() + ")");
				}
			}
			catch(Exception e)
			{
				// Any failure, including a joinProjectException from the check, is printed and
				// logged, not rethrown.
				e.printStackTrace();
				Logger.write(this, "Pool non inizializzato");
			}
		}
	}
	
	/**
	 * Imposta l'ultimo accesso dell'utente alla data corrente
	 * nelle tabelle REL_ENTI_UTENTI_PROGETTI e REL_AZIENDE_UTENTI_PROGETTI.
	 */
	public void setUltimoAccesso(Long id_progetto)
	{
		SQLTransactionManager sqlMan = null;
		if(this.hasConnectionPool())
		{
			try
			{
				// The date comes from sysdate, so it uses the database clock. Both tables are
				// updated for the same reason as in getUserOff.
				sqlMan = new SQLTransactionManager(this, this.getConnectionPool());
				sqlMan.executeCommandQuery("Update portalowner.rel_enti_utenti_progetti " +
											"set ultimo_accesso=sysdate " +
											"where id_utente="+this.id_utente +
											" and id_progetto in (" + id_progetto.toString() + ")");
				sqlMan.executeCommandQuery("Update portalowner.rel_aziende_utenti_progetti " +
											"set ultimo_accesso=sysdate " +
											"where id_utente="+this.id_utente +
											" and id_progetto in (" + id_progetto.toString() + ")");
			}
			catch(Exception e)
			{
				e.printStackTrace();
				Logger.write(this, "Pool non inizializzato");
			}
		}
	}
}
