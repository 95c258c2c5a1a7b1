/*
 * Maps one row of CONGIUNTURA.INDICATORI_INS onto public fields through the DBTable base. Each
 * setter assigns its field and then calls setModified, so the base class sees the change. The
 * other methods read related data: each builds a PreviewQuery on the inherited connection pool,
 * runs one SQL query with the date bound as a dd/mm/yyyy parameter, and reads a column with
 * getField. All of them except getGiornate filter on this.id_indicatore, so that field must hold
 * the loaded key before they are called. Without a pool each method skips its query and returns
 * its starting value.
 */
package cise.portale.statistica.congiuntura;

import cise.db.jdbc.DBTable;
import cise.db.utils.PreviewQuery;
import cise.utils.Logger;

public class Indicatore_ins extends DBTable{

	public Long id_indicatore;
	public String nome;
	public String descrizione;
	public String istruzioni;
	public Float peso;
	public String formula;
	public Long id_argomento;
	public String data_inizio;
	public String data_fine;
	public Long mod_ins_assoluto;			//	Utilizzo del modello di inserimento assoluto
	public Long mod_ins_percentuale;		//	Utilizzo del modello di inserimento in base a percentuali (verso il riferimento)
	public Long ordine_quest;
	public Long add_month;
	public Long visual_prec;				//	Utilizzo del modello di inserimento assoluto visualizzando i valori inseriti nel trimestre precedente
	public Float min;
	public Float max;
	public Long elab_pesata;
	public Long ordine_elab;
	public Long elab_annuale;
	public String tipo_dato;
	public String nome_breve;

	/**
	 * Binds the object to the schema-qualified table name passed to DBTable.
	 */
	public Indicatore_ins() {
		super("CONGIUNTURA.INDICATORI_INS");
	}


	public String getNome() {
		return this.nome;
	}
	
	public String getDescrizione() {
		return this.descrizione;
	}
	
	public String getIstruzioni() {
		return this.istruzioni;
	}
	
	public Float getPeso(){
		return this.peso;
	}
	
	public String getFormula(){
		return this.formula;
	}
	
	public Long getId_argomento(){
		return this.id_argomento;
	}
	
	public String getData_inizio(){
		return this.data_inizio;
	}
	
	public String getData_fine(){
		return this.data_fine;
	}
	
	public Long getMod_ins_assoluto(){
		return this.mod_ins_assoluto;
	}
	
	public Long getMod_ins_percentuale(){
		return this.mod_ins_percentuale;
	}
	
	public Long getOrdine_quest() {
		return this.ordine_quest;
	}
	
	public Long getAdd_month() {
		return this.add_month;
	}
	
	public Long getVisual_prec() {
		return this.visual_prec;
	}

	public Float getMin(){
		return this.min;
	}
	
	public Float getMax(){
		return this.max;
	}
	
	public Long getElab_pesata(){
		return this.elab_pesata;
	}
	
	public Long getOrdine_elab(){
		return this.ordine_elab;
	}
	
	public Long getElab_annuale(){
		return this.elab_annuale;
	}
	
	public String getTipo_dato(){
		return this.tipo_dato;
	}
	
	public String getNome_breve(){
		return this.nome_breve;
	}
	
	/**
	 * Each setter stores the value and then calls setModified; assigning the public field directly
	 * leaves that flag untouched.
	 */
	public void setNome(String s) {
		this.nome = s;
		this.setModified();
		return;
	}

	public void setDescrizione(String s) {
		this.descrizione = s;
		this.setModified();
		return;
	}

	public void setIstruzioni(String s) {
		this.istruzioni = s;
		this.setModified();
		return;
	}

	public void setPeso(Float f){
		this.peso = f;
		this.setModified();
		return;
	}
	
	public void setFormula(String s) {
		this.formula = s;
		this.setModified();
		return;
	}
	
	public void setId_argomento(Long l){
		this.id_argomento = l;
		this.setModified();
		return;
	}
	
	public void setData_inizio(String s){
		this.data_inizio = s;
		this.setModified();
		return;
	}

	public void setData_fine(String s){
		this.data_fine = s;
		this.setModified();
		return;
	}
	
	public void setMod_ins_assoluto(Long l){
		this.mod_ins_assoluto = l;
		this.setModified();
		return;
	}
	
	public void setMod_ins_percentuale(Long l){
		this.mod_ins_percentuale = l;
		this.setModified();
		return;
	}

	public void setOrdine_quest(Long l) {
		this.ordine_quest = l;
		this.setModified();
		return;
	}
	
	public void setAdd_month(Long l){
		this.add_month = l;
		this.setModified();
		return;
	}
	
	public void setVisual_prec(Long l) {
		this.visual_prec = l;
		this.setModified();
		return;
	}

	
	public void setMin(Float f) {
		this.min = f;
		this.setModified();
		return;
	}
	
	public void setMax(Float f) {
		this.max = f;
		this.setModified();
		return;
	}
	
	public void setElab_pesata(Long l){
		this.elab_pesata = l;
		this.setModified();
		return;
	}
	
	public void setOrdine_elab(Long l){
		this.ordine_elab = l;
		this.setModified();
		return;
	}
	
	public void setElab_annuale(Long l){
		this.elab_annuale = l;
		this.setModified();
		return;
	}
	
	
	public void setTipo_dato(String s){
		this.tipo_dato = s;
		this.setModified();
		return;
	}

	public void setNome_breve(String s){
		this.nome_breve = s;
		this.setModified();
		return;
	}
	
	/**
	 * Looks up only the answer stored for id_azienda itself, with no id_padre fallback.
	 */
	public Float getRisposta(Long id_azienda, String data){
	        return getRisposta(id_azienda, data, false);
	}

	/**
	 * Reads VALORE from congiuntura.risposte for this indicator, id_azienda and date, where date
	 * must match the dd/mm/yyyy mask given to TO_DATE. Any exception from getField or from the
	 * Float conversion sends control to the catch. Only there, and only when checkPadre is true,
	 * is the same lookup repeated for the id_padre that congiuntura.aziende_cong records for
	 * id_azienda. The result is null without a pool, when the PreviewQuery cannot be built, or
	 * when every attempted lookup fails.
	 */
	public Float getRisposta(Long id_azienda, String data, boolean checkPadre){
		Float valore = null;
		PreviewQuery prev = null;
		if(this.hasConnectionPool()) {
			try {
				prev = new PreviewQuery(this.getConnectionPool());
			} catch(Exception e) {
				e.printStackTrace();
				Logger.write(this, "Pool non inizializzato");
				return null;
			}
						
			prev.setPreview("select valore from congiuntura.risposte r where id_azienda="+ id_azienda +" and id_indicatore="+ this.id_indicatore +" and data=TO_DATE(?,'dd/mm/yyyy')", new Object[] {data});
			try{
				// new Float parses text such as 12.5 into 12.5f; null text throws
				// NullPointerException and non-numeric text throws NumberFormatException, and both
				// are caught below.
				valore = new Float(prev.getField("VALORE"));
			}catch(Exception e){
			    if(checkPadre){
				// The subquery swaps id_azienda for its id_padre, while the indicator and the date
				// stay the same.
				prev.setPreview("select valore from congiuntura.risposte r where id_azienda=(select id_padre from congiuntura.aziende_cong where id_azienda="+ id_azienda +") and id_indicatore="+ id_indicatore +" and data=TO_DATE(?,'dd/mm/yyyy')", new Object[] {data});
				try{
				    valore = new Float(prev.getField("VALORE"));
				}catch(Exception e2){
				}
			    }
			}
		}
		return valore;
	}
	
	public String getRispostaString(Long id_azienda, String data){
	    	return getRispostaString(id_azienda, data, false);
	}

	/**
	 * Same lookup as getRisposta, but it returns VALORE as unparsed text and chooses the fallback
	 * by record count rather than by exception: the id_padre query runs only when the first query
	 * has no records and checkPadre is true.
	 */
	public String getRispostaString(Long id_azienda, String data, boolean checkPadre){
		String valore = null;
		PreviewQuery prev = null;
		if(this.hasConnectionPool()) {
			try {
				prev = new PreviewQuery(this.getConnectionPool());
			} catch(Exception e) {
				e.printStackTrace();
				Logger.write(this, "Pool non inizializzato");
				return null;
			}
						
			prev.setPreview("select valore from congiuntura.risposte r where id_azienda="+ id_azienda +" and id_indicatore="+ this.id_indicatore +" and data=TO_DATE(?,'dd/mm/yyyy')", new Object[] {data});
			if(prev.getNumberRecords()>0)
				valore = prev.getField("VALORE");
			else if(checkPadre){
			    prev.setPreview("select valore from congiuntura.risposte r where id_azienda=(select id_padre from congiuntura.aziende_cong where id_azienda="+ id_azienda +") and id_indicatore="+ id_indicatore +" and data=TO_DATE(?,'dd/mm/yyyy')", new Object[] {data});
			    if(prev.getNumberRecords()>0)
				    valore = prev.getField("VALORE");
			}
		}
		return valore;
	}
	
	/**
	 * Returns U_MISURA of the matching answer, with no id_padre fallback. It returns an empty
	 * string without a pool or when no record matches, but null when the PreviewQuery cannot be
	 * built, so callers may see either.
	 */
	public String getMisuraRisposta(Long id_azienda, String data){
		String misura = "";
		PreviewQuery prev = null;
		if(this.hasConnectionPool()) {
			try {
				prev = new PreviewQuery(this.getConnectionPool());
			} catch(Exception e) {
				e.printStackTrace();
				Logger.write(this, "Pool non inizializzato");
				return null;
			}
						
			prev.setPreview("select u_misura from congiuntura.risposte r where id_azienda="+ id_azienda +" and id_indicatore="+ this.id_indicatore +" and data=TO_DATE(?,'dd/mm/yyyy')", new Object[] {data});
			if(prev.getNumberRecords()>0)
				misura = prev.getField("U_MISURA");
		}
		return misura;
	}
	
	/**
	 * Reads VALORE from congiuntura.g_lavorative for the given dd/mm/yyyy date; this indicator's
	 * fields play no part. A result of -1 means no pool, no PreviewQuery, or text that
	 * Integer.parseInt rejects: 20 yields 20, while 20.5 or a null value yields -1.
	 */
	public int getGiornate(String data) {
		int giornate = -1;
		PreviewQuery prev = null;
		if(this.hasConnectionPool()) {
			try {
				prev = new PreviewQuery(this.getConnectionPool());
			} catch(Exception e) {
				e.printStackTrace();
				Logger.write(this, "Pool non inizializzato");
				return giornate;
			}
						
			prev.setPreview("select valore from congiuntura.g_lavorative where data=TO_DATE(?,'dd/mm/yyyy')", new Object[] {data});
			try {
				giornate = Integer.parseInt(prev.getField("VALORE"));
			} catch(Exception e) {
				return -1;
			}
		}
		return giornate;
	}

	/**
	 * Returns the PreviewQuery itself, loaded with the argomenti row that this indicator's
	 * id_argomento points to, with its dates formatted as dd/mm/yyyy text; the caller reads the
	 * columns. Returns null without a pool or when the PreviewQuery cannot be built.
	 */
	public PreviewQuery getArgomentoPrev(){
		PreviewQuery prev = null;
		if(this.hasConnectionPool()) {
			try {
				prev = new PreviewQuery(this.getConnectionPool());
			} catch(Exception e) {
				e.printStackTrace();
				Logger.write(this, "Pool non inizializzato");
				return null;
			}
						
			// Only argomenti columns are selected; indicatori_ins is joined just to find the
			// id_argomento of this id_indicatore.
			prev.setPreview("select a.id_argomento, a.descrizione, a.istruzioni, a.ordine_quest, TO_CHAR(a.data_inizio,'dd/mm/yyyy') as data_inizio, TO_CHAR(a.data_fine,'dd/mm/yyyy') as data_fine, a.quest_manuale from congiuntura.argomenti a, congiuntura.indicatori_ins i where id_indicatore="+ this.id_indicatore +" and a.id_argomento=i.id_argomento");
		}
		return prev;
	}
	
}
