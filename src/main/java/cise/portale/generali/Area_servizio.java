package cise.portale.generali;

import cise.db.jdbc.DBTable;
import cise.db.utils.PreviewQuery;
import cise.utils.Logger;

/**
 * generali.AREE_SERVIZIO - Aree di Servizio (Famiglia-Ufficio-Servizio).
 * 
 * <pre>
 * create table aree_servizio (
 * ID_AREA_SERVIZIO        int(15)  NOT NULL AUTO_INCREMENT, 
 * NOME                    char(80) NOT NULL COMMENT "Nome AS",
 * BELONG_CCIAA            tinyint(1)  NOT NULL,
 * HOME_PAGE               longtext COMMENT "Href alla home page dell'AS",
 * NOME_WEB                varchar(80) COMMENT "Nome dell'Area_Servizio per l'interfaccia web",
 * ATTIVA                  tinyint(1) DEFAULT TRUE,
 * UFFICIO                 tinyint(1) DEFAULT FALSE,
 * SERVIZIO                char(15) COMMENT "Servizio: null:famiglia_ufficio, inf:ufficio_servizio",
 * ID_AREA_PADRE           int(15)  COMMENT "Id area padre",
 * CODICE_WEB              varchar(20) COMMENT "Codice usato sul web",
 * TELEFONO                char(15) COMMENT "Telefono dell'Area di Servizio",
 * FAX                     char(15) COMMENT "fax dell'Area di Servizio",
 * EMAIL                   char(50) COMMENT "Email dell'Area di Servizio",
 *  PRIMARY KEY (ID_AREA_SERVIZIO)
 *) ENGINE=InnoDB COMMENT 'Area di servizio della CCIAA';

 * </pre>
 */
public class Area_servizio extends DBTable{

	private static final String NAME_TABLE = "AREE_SERVIZIO";
	
	/** Identificativo di Area_Servizio */
	public Long id_area_servizio;
	/** nome dell'Area_servizio */
	public String nome;
	/** appartenenza alla CCIAA */
	public Long belong_cciaa;
	/** URL esterno della home page */
	public String home_page;
	/** nome dell'Area_Servizio */
	public String nome_web;
	/** se l'area di servizio è attiva */
	public Long attiva;
	/** se l'area di servizio è un ufficio */
	public Long ufficio;
	/** servizio associato all'area di servizio se esso è un ufficio */
	public String servizio;
	/** identificativo dell'area di servizio padre */
	public Long id_area_padre;
	/** codice di riferimento in sessione Web */
	public String codice_web;
	/** telefono dell'Area di Servizio */
	public String telefono;
	/** fax dell'Area di Servizio */
	public String fax;
	/** email dell'Area di Servizio */
	public String email;
	/** se l'area di servizio è localizzata in Lingua */
	public Long inlingua;
	public String b_nome;
	
	public void setNome(String n){this.nome=n; this.setModified();}
	public void setBelong_cciaa(Long b){this.belong_cciaa=b; this.setModified();}
	public void setHome_page(String h){this.home_page=h; this.setModified();}
	public void setNome_web(String n){this.nome_web=n; this.setModified();}
	/**
	 * attiva and ufficio map tinyint(1) flag columns and are held as Long.
	 */
	public void setAttiva(Long a){this.attiva=a; this.setModified();}
	public void setUfficio(Long a){this.ufficio=a; this.setModified();}
	public void setServizio(String n){this.servizio=n; this.setModified();}
	/**
	 * id_area_padre links to another Area_servizio row.
	 */
	public void setId_area_padre(Long a){this.id_area_padre=a; this.setModified();}
	public void setCodice_web(String n){this.codice_web=n; this.setModified();}

	
	public String getNome(){return this.nome;}
	public Long getBelong_cciaa(){return this.belong_cciaa;}
	public String getHome_page(){return this.home_page;}
	public String getNome_web(){return this.nome_web;}
	public Long getAttiva(){return this.attiva;}
	public Long getUfficio(){return this.ufficio;	}
	public String getServizio(){return this.servizio;}
	public Long getId_area_padre(){return this.id_area_padre;   }
	public String getCodice_web(){return this.codice_web;}
	/**
	 * Ottieni le aree di interesse associate all'area di servizio.
	 * @return le aree di interesse, oppure null se assenti o in caso di errore
	 */
	public AInteresse[] getAInteressi() {
		PreviewQuery prev=null;
		AInteresse[] ainteressi = null;
		// A record not yet inserted has no identifier to query by, so the method returns null
		// without touching the pool.
		if (isInserted()){
			try{
				// If the PreviewQuery cannot be built, the error is logged and null is returned.
				prev = new PreviewQuery(getConnectionPool());
			}catch (Exception e){
				e.printStackTrace();
				Logger.write(this, "Pool non inizializzato"); return null;
			}
			// Rows come back sorted by ordine_logico, so the array index follows that order.
			String query="SELECT id_ainteresse FROM ainteressi WHERE id_area_servizio="+this.getIdentifier()+" ORDER BY ordine_logico";
			prev.setPreview(query);
			// With zero matching rows the result stays null rather than an empty array; callers
			// must check for null.
			if (prev.getNumberRecords()>0){
				try{
					// The array is sized from the record count before any element is loaded.
					ainteressi = new AInteresse[prev.getNumberRecords()];
					for (int i=0; i<ainteressi.length; i++){
						ainteressi[i]=new AInteresse();
						ainteressi[i].initialize(getConnectionPool());
						// Each element runs its own Load by id, so three matching rows mean three
						// further loads.
						ainteressi[i].Load(Long.parseLong(prev.getField("ID_AINTERESSE")));
						// The field is read before nextRecord(), so the loop relies on the cursor
						// sitting on the first row after setPreview.
						prev.nextRecord();
					}
				}catch (Exception e){
					// Any failure discards the whole array; partially loaded results are never
					// returned.
					e.printStackTrace();
					Logger.write(this, "Errore nel caricamento delle aree di interesse associate all'area di servizio");
					ainteressi = null;
				}
			}
		}
		return ainteressi;
	}
	
	public Area_servizio(){
		super(NAME_TABLE);
	}
}
