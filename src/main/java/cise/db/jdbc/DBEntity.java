/*
 * Manages one database record through a DBTable, plus a set of DBRelation link tables loaded on
 * demand and stored in a Hashtable. The table object is built by reflection from a class name
 * under cise.portale. Each relation's link table is found by querying Oracle's all_tables catalog.
 * The Hashtable and request setters send parameters whose names match a loaded relation to that
 * relation's members, then pass every parameter to the table. Insert, Update and Delete act on the
 * table and on each loaded relation, and combine the results. The relRecord, newRelRecord and
 * attrModified flags and attrRelation are set by the Load methods, loadAttributes and
 * setAsNewRelationRecord, and are read by isNewRelation, isModRelation and getAttributesRelation.
 */
package cise.db.jdbc;

import cise.db.constants.DBConstants;
import cise.db.constants.RelationConstants;
import cise.utils.Logger;
import cise.utils.MultipartRequest;

import java.sql.ResultSet;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServletRequest;

public class DBEntity implements DBConstants, RelationConstants {

	/**
	 * Record handled by this entity; every load, field setter and persistence call goes through
	 * it. It is null after the default constructor until an initialize overload sets it.
	 */
	private DBTable objTable;
	/**
	 * Attribute values given to a Load overload or to loadAttributes; null after the Load
	 * overloads that take no attributes.
	 */
	private DBFieldToValue[] attrRelation;
	/**
	 * Set to true by every Load overload and by setAsNewRelationRecord; isNewRelation and
	 * isModRelation both need it.
	 */
	private boolean relRecord;
	private boolean newRelRecord;
	private boolean attrModified;
	/**
	 * Keys are related class names (loadRelation, loadRelationAndReferences) or relation table
	 * names (loadRelationTable, loadRelationTableAndReferences). setFields and setFromRequest
	 * match parameter names against these same keys.
	 */
	private Hashtable relations;
	/**
	 * Fallback returned by getLanguage only when the table reports no language of its own.
	 */
	private String lang;
	
	/**
	 * Leaves objTable null, so an initialize overload must run before any method that touches the
	 * table.
	 */
	public DBEntity() {
		this.objTable = null;
		this.lang = null;
		this.relations = new Hashtable();
		this.attrRelation = null;
		this.newRelRecord = false;
		this.attrModified = false;
		this.relRecord = false;
	}
	
	/**
	 * newTableObject swallows creation errors, so if the class cannot be created objTable stays
	 * null and the next line throws NullPointerException.
	 */
	public DBEntity(String entClass, DBConnectPool cPool) {
		newTableObject(entClass, cPool);
		this.lang = this.objTable.getLanguage();
		this.relations = new Hashtable();
		this.attrRelation = null;
		this.newRelRecord = false;
		this.attrModified = false;
		this.relRecord = false;
	}
	
	public DBEntity(String language, String entClass, DBConnectPool cPool) {
		newTableObject(language, entClass, cPool);
		this.lang = language;
		this.relations = new Hashtable();
		this.attrRelation = null;
		this.newRelRecord = false;
		this.attrModified = false;
		this.relRecord = false;
	}
	
	public DBEntity(DBTable table) {
		this.objTable = table;
		this.lang = this.objTable.getLanguage();
		this.relations = new Hashtable();
		this.attrRelation = null;
		this.newRelRecord = false;
		this.attrModified = false;
		this.relRecord = false;
	}
	
	/**
	 * Loads the record with the given id as soon as the table exists; the boolean result of Load
	 * is not kept.
	 */
	public DBEntity(String entClass, DBConnectPool cPool, long id) {
		newTableObject(entClass, cPool);
		this.objTable.Load(id);
		this.lang = this.objTable.getLanguage();
		this.relations = new Hashtable();
		this.attrRelation = null;
		this.newRelRecord = false;
		this.attrModified = false;
		this.relRecord = false;
	}

	
	
	/**
	 * Discards any loaded relations but keeps the relation flags. With lang set to null,
	 * getLanguage reports only the table's language.
	 */
	public void initialize(String entClass, DBConnectPool cPool) {
		newTableObject(entClass, cPool);
		this.lang = null;
		this.relations = new Hashtable();
		this.attrRelation = null;
	}

	public void initialize(String language, String entClass, DBConnectPool cPool) {
		newTableObject(language, entClass, cPool);		
		this.lang = language;
		this.relations = new Hashtable();
		this.attrRelation = null;
	}

	public void initialize(DBTable table) {
		this.objTable = table;
		this.lang = this.objTable.getLanguage();
		this.relations = new Hashtable();
		this.attrRelation = null;
	}
	
	
	/**
	 * Acts only on a non-null language that differs from the current one. It pushes the language
	 * to the table and to every loaded relation; relations loaded later take getLanguage() when
	 * they are built.
	 */
	public void setLanguage(String language) {
		if((language!=null) && ((this.lang==null) || (!language.equals(this.lang)))) {
			Logger.write(this, "DBEntity(" + this.getObjectTable().getClass() + "): setLanguage " + language);
			this.lang=language;
			this.objTable.setLanguage(language);
			for (Enumeration rels = this.relations.keys(); rels.hasMoreElements(); ) {
				((DBRelation)this.relations.get(rels.nextElement())).setLanguage(language);
			}
		}
	}
	
	public boolean hasLanguage() {
		return this.objTable.hasLanguage();
	}
	
	public String getLanguage() {
		String curr=null;
		if(this.objTable.hasLanguage()) {
			curr=this.objTable.getLanguage();
		} else {
			curr=this.lang;
		}
		return curr;
	}
	
	
	
	/**
	 * Marks the entity as a relation record. newRec sets both newRelRecord and attrModified, so a
	 * new member also counts as modified. The result is that of the table's Load.
	 */
	public boolean Load(long id, DBFieldToValue[] attr, boolean newRec) {
		this.attrRelation = attr;
		this.relRecord = true;
		this.newRelRecord = newRec;
		this.attrModified = newRec;
		return this.objTable.Load(id);
	}
	
	public boolean Load(long id, boolean newRec) {
		this.attrRelation = null;
		this.relRecord = true;
		this.newRelRecord = newRec;
		this.attrModified = newRec;
		return this.objTable.Load(id);
	}
	
	
	
	public boolean Load(ResultSet rst, DBFieldToValue[] attr, boolean newRec) {
		this.attrRelation = attr;
		this.relRecord = true;
		this.newRelRecord = newRec;
		this.attrModified = newRec;
		return this.objTable.Load(rst);
	}

	public boolean Load(ResultSet rst, boolean newRec) {
		this.attrRelation = null;
		this.relRecord = true;
		this.newRelRecord = newRec;
		this.attrModified = newRec;
		return this.objTable.Load(rst);
	}
	
	
	
	/**
	 * Allowed only after a Load overload or setAsNewRelationRecord; otherwise it logs, returns
	 * false and leaves attrRelation as it was.
	 */
	public boolean loadAttributes(DBFieldToValue[] attr) {
		if(this.relRecord) {
			this.attrModified = true;
			this.attrRelation = attr;
			return true;
		} else {
			Logger.write(this, "DBEntity.loadAttributes(DBFieldToValue[] attr): "
					+ "si cerca di caricare attributi su un'entity non facente parte di "
					+ "una relazione");
			return false;
		}
	}
	
	
	
	/**
	 * parameters maps names to Vectors of String values. For a key matching a loaded relation, a
	 * single "-1" clears all members, and any other values become the new member ids; for example
	 * {"Foo": ["3","7"]} with Foo loaded calls updateMembers(["3","7"]). Afterwards all
	 * parameters, relation keys included, go to the table.
	 */
	public void setFields(Hashtable parameters) {
		DBRelation rFound;
		String nameAttr;
		String valuesRel[];
		Vector values;
		for (Enumeration flds = parameters.keys(); flds.hasMoreElements(); ) {
			nameAttr = (String)flds.nextElement();
			rFound = (DBRelation)this.relations.get(nameAttr);
			if(rFound!=null) {
				values = (Vector)parameters.get(nameAttr);
        valuesRel = new String[values.size()];
				for(int i=0; i<values.size(); i++)
					valuesRel[i] = (String)values.get(i);
				// An empty Vector skips this test and passes an empty array to updateMembers; a
				// null first value would throw here.
				if((valuesRel.length==1)&&(valuesRel[0].equals("-1"))) {
					// the relation was deleted, all relations must be deleted
					rFound.deleteAllMembers();
				} else {
					// update relations
					rFound.updateMembers(valuesRel);
				}
			}
		}		
		this.objTable.setFields(parameters);
	}
	
	
	
	/**
	 * Same routing as setFields, but with request parameters; "-1" as the only value clears the
	 * relation.
	 */
	public void setFromRequest(HttpServletRequest request) {
		DBRelation rFound;
		String nameAttr;
		String valuesRel[];
		for (Enumeration flds = request.getParameterNames(); flds.hasMoreElements(); ) {
			nameAttr = (String)flds.nextElement();
			rFound = (DBRelation)this.relations.get(nameAttr);
			if(rFound!=null) {
				valuesRel = request.getParameterValues(nameAttr);
				if((valuesRel.length==1)&&(valuesRel[0].equals("-1"))) {
					// the relation was deleted, all relations must be deleted
					rFound.deleteAllMembers();
				} else {
					// update relations
					rFound.updateMembers(valuesRel);
				}
			}
		}		
		this.objTable.setFieldsFromRequest(request);
	}
	
	
	
	/**
	 * In the multipart variant the clear-all marker is a single "0", not "-1".
	 */
	public void setFromRequest(MultipartRequest request) {
		DBRelation rFound;
		String nameAttr;
		String valuesRel[];
		for (Enumeration flds = request.getParameterNames(); flds.hasMoreElements(); ) {
			nameAttr = (String)flds.nextElement();
			rFound = (DBRelation)this.relations.get(nameAttr);
			if(rFound!=null) {
				valuesRel = request.getParameterValues(nameAttr);
				if((valuesRel.length==1)&&(valuesRel[0].equals("0"))) {
					// the relation was deleted, all relations must be deleted
					rFound.deleteAllMembers();
				} else {
					// update relations
					rFound.updateMembers(valuesRel);
				}
			}
		}		
		this.objTable.setFieldsFromRequest(request);
	}
	
	
	
	/**
	 * A null enumeration is ignored, leaving upload fields untouched.
	 */
	public void setUploadFields(Enumeration filesUp, String path) {
		if(filesUp!=null)
			this.getObjectTable().setFieldsFromEnumerationUpload(filesUp, path);
	}
	
	
	
	public void delUploadFields(String[] cancFiles, ServletConfig config) {
		this.getObjectTable().delFileUploadFields(cancFiles, config);
	}
	
	
	
	public DBTable getObjectTable() {
		return this.objTable;
	}
	
	
	
	/**
	 * Flags this entity as a new member that carries attributes, with no load from the database.
	 */
	public void setAsNewRelationRecord() {
		this.relRecord = true;
		this.newRelRecord = true;
		this.attrModified = true;
	}
	
	
	
	public boolean isNewRelation() {
		return this.relRecord & this.newRelRecord;
	}
	
	
	
	public boolean isModRelation() {
		return this.relRecord & this.attrModified;
	}
	
	
	
	public DBFieldToValue[] getAttributesRelation() {
		return this.attrRelation;
	}
	
	
	
	/**
	 * The key must be the one used when the relation was loaded: the class name, or the table name
	 * for the loadRelationTable variants.
	 */
	public DBRelation getRelation(String nClass) {
		return (DBRelation)this.relations.get(nClass);
	}
	
	
	
	/**
	 * Names already present are kept as loaded; see loadRelation.
	 */
	public void loadRelations(String nClasses[]) {
		int i;
		for(i=0; i<nClasses.length; i++) {
			loadRelation(nClasses[i]);
		}
	}
	
	
	
	public void loadRelation(String nClass) {
		String relTable;
		
		// The catalog lookup runs before the duplicate check, so it also runs when the relation is
		// already loaded. A null result is still passed to DBRelation.
		relTable = getRelationTable(nClass);
		if(nClass!=null && this.relations.get(nClass)==null) {
			try {
				this.relations.put(nClass, new DBRelation(this.objTable, nClass, relTable, this.getLanguage()));
			} catch(Exception e) {
				e.printStackTrace();
				Logger.write(this, 
						"Errore nell'init di DBRelation di " + this.objTable.getClass().getName() + " con " + nClass);
			}
		}
	}
	
	
	
	/**
	 * Ordering is applied before the relation is stored, so getRelation never sees it unordered.
	 */
	public void loadRelation(String nClass, String[] orderby) {
		String relTable;
		
		relTable = getRelationTable(nClass);
		if(nClass!=null && this.relations.get(nClass)==null) {
			try {
				DBRelation loadRel=new DBRelation(this.objTable, nClass, relTable, this.getLanguage());
				loadRel.orderBy(orderby);
				this.relations.put(nClass, loadRel);
			} catch(Exception e) {
				e.printStackTrace();
				Logger.write(this, 
						"Errore nell'init di DBRelation di " + this.objTable.getClass().getName() + " con " + nClass);
			}
		}
	}
	
	
	
	/**
	 * Keyed by table name with no catalog lookup, so one class can be related through several link
	 * tables.
	 */
	public void loadRelationTable(String nClass, String nTable) {
		if(this.relations.get(nTable)==null) {
			try {
				this.relations.put(nTable, new DBRelation(this.objTable, nClass, nTable, this.getLanguage()));
			} catch(Exception e) {
				e.printStackTrace();
				Logger.write(this, 
						"Errore nell'init di DBRelation di " + this.objTable.getClass().getName() + " con " + nClass);
			}
		}
	}
	
	
	
	public void loadRelationAndReferences(String nClass, Hashtable references) {
		loadRelationAndReferences(nClass, references, null);
	}
	
	
	
	public void loadRelationAndReferences(String nClass, Hashtable references, String[] orderby) {
		String relTable;
		
		relTable = getRelationTable(nClass);
		if(nClass!=null && this.relations.get(nClass)==null) {
			try {
				DBRelation loadRel=new DBRelation(this.objTable, nClass, relTable, references, this.getLanguage());
				loadRel.orderBy(orderby);
				this.relations.put(nClass, loadRel);
			} catch(Exception e) {
				e.printStackTrace();
				Logger.write(this, 
						"Errore nell'init di DBRelation di " + this.objTable.getClass().getName() + " con " + nClass);
			}
		}
	}
	
	
	
	public void loadRelationTableAndReferences(String nClass, String nTable, Hashtable references) {
		if(this.relations.get(nTable)==null) {
			try {
				this.relations.put(nTable, new DBRelation(this.objTable, nClass, nTable, references, this.getLanguage()));
			} catch(Exception e) {
				e.printStackTrace();
				Logger.write(this, 
						"Errore nell'init di DBRelation di " + this.objTable.getClass().getName() + " con " + nClass);
			}
		}
	}
	
	
	
	/**
	 * Removed relations no longer take part in Insert, Update or Delete; names that are not loaded
	 * are ignored.
	 */
	public void unloadRelations(String nClasses[]) {
		int i;
		
		for(i=0; i<nClasses.length; i++) {
			this.relations.remove(nClasses[i]);
		}
	}
	
	/**
	 * Null or empty member arrays do nothing; an unknown relation name is only logged.
	 */
	public void newMembersRelation(String relName, String[] members) {
		DBRelation relation;
		if((members!=null)&&(members.length>0)) {
			relation = (DBRelation)this.relations.get(relName);
			if(relation!=null) {
				relation.addMembers(members);
			} else {
				Logger.write(this, "La relazione non esiste");
			}
		}
	}
	
	public void newMemberRelation(String relName, String member) {
		DBRelation relation;
		if(member!=null) {
			relation = (DBRelation)this.relations.get(relName);
			if(relation!=null) {
				relation.addMember(member, null);
			} else {
				Logger.write(this, "La relazione non esiste");
			}
		}
	}
	
	public void newMemberRelation(String relName, String member, Hashtable attr) {
		DBRelation relation;
		if(member!=null) {
			relation = (DBRelation)this.relations.get(relName);
			if(relation!=null) {
				relation.addMember(member, attr);
			} else {
				Logger.write(this, "La relazione non esiste");
			}
		}
	}
	
	
	
	public void newMemberRelation(String relName, DBEntity member) {
		DBRelation relation;
		if(member!=null) {
			relation = (DBRelation)this.relations.get(relName);
			if(relation!=null) {
				relation.addMember(member, null);
			} else {
				Logger.write(this, "La relazione non esiste");
			}
		}
	}
	
	
	
	public void newMemberRelation(String relName, DBEntity member, Hashtable attr) {
		DBRelation relation;
		if(member!=null) {
			relation = (DBRelation)this.relations.get(relName);
			if(relation!=null) {
				relation.addMember(member, attr);
			} else {
				Logger.write(this, "La relazione non esiste");
			}
		}
	}
	
	
	
	/**
	 * The relation must be loaded; an unknown relName makes the next call throw
	 * NullPointerException.
	 */
	public boolean hasMemberRelation(String relName, Long ID) {
		DBRelation relation;
		relation = (DBRelation)this.relations.get(relName);
		return relation.hasMember(ID);
	}
	
	
	
	public boolean hasMemberRelation(String relName, String ID) {
		DBRelation relation;
		relation = (DBRelation)this.relations.get(relName);
		// A non-numeric ID throws NumberFormatException from the Long constructor.
		return relation.hasMember(new Long(ID));
	}
	
	
	
	/**
	 * Replaces the members with the single id given; unlike the array overload, an unknown relName
	 * throws NullPointerException.
	 */
	public void updateRelation(String relName, String newID) {
		DBRelation relation;
		String newIDArray[];
		
		if(newID!=null) {
			relation = (DBRelation) this.relations.get(relName);
			newIDArray = new String[1];
			newIDArray[0] = newID;
			relation.updateMembers(newIDArray);
		} else {
			Logger.write(this, "DBEntity.updateRelation(String,String): newID è NULL");
		}
	}
	
	
	
	/**
	 * Null or blank names and unknown relations are ignored. newIDs = null clears all members,
	 * while an empty array leaves the relation unchanged.
	 */
	public void updateRelation(String relName, String newIDs[]) {
		DBRelation relation;
		
		if(relName!=null && !relName.equals("")) {
			relation = (DBRelation) this.relations.get(relName);
			if(relation!=null) {
				if(newIDs!=null && newIDs.length>0) {
					relation.updateMembers(newIDs);
				} else {
					if(newIDs==null) { 
						relation.deleteAllMembers();
					}
				}
			}
		}
	}
	
	
	public boolean Insert() {
		boolean success;
		
		success = true;
		// The table row is inserted before the relation rows. Because &= does not short-circuit,
		// every relation is still inserted after an earlier failure.
		success &= this.objTable.Insert();
		for (Enumeration rels = this.relations.keys(); rels.hasMoreElements(); ) {
			success &= ((DBRelation)this.relations.get(rels.nextElement())).Insert();
		}
		return success;
	}

	
	public boolean Delete() {
		boolean success;
		
		success = true;
		// Relation rows are deleted before the table row they refer to.
		for (Enumeration rels = this.relations.keys(); rels.hasMoreElements(); ) {
			success &= ((DBRelation)this.relations.get(rels.nextElement())).Delete();
		}
		success &= this.objTable.Delete();
		return success;
	}
	
	
	
	public boolean Update() {
		boolean success;
		
		success = true;
		// Update() runs first; a false result still counts as success when the table reports no
		// modification.
		success &= this.objTable.Update() || !this.objTable.isModified();
		for (Enumeration rels = this.relations.keys(); rels.hasMoreElements(); ) {
			success &= ((DBRelation)this.relations.get(rels.nextElement())).Update();
		}
		return success;
	}

	
	
	public String toString() {
		String print;
		
		print = "{ Entity :\n";
		print += this.objTable;
		// Hashtable enumeration order is unspecified, so relations print in no fixed order.
		for (Enumeration rels = this.relations.keys(); rels.hasMoreElements(); ) {
			print += (DBRelation)this.relations.get(rels.nextElement());
		}
		print += "}\n";
		return print;
	}
	
	
	
	public void printLoadedRelations() {
		Logger.write(this, "[");
		for (Enumeration rels = this.relations.keys(); rels.hasMoreElements(); ) {
			Logger.write(this, ((DBRelation)this.relations.get(rels.nextElement())).getTable());
		}
		Logger.write(this, "]");
	}
	
	
	
	/******************************
	 * PRIVATE METHODS
	 ******************************
	 */
	
	private String getRelationTable(String relPackage2) {
		String table;
		Class tabClass;
		String relTable1, relTable2;
		boolean finito;
		ResultSet rst;
		StringBuffer tableTemp;
		StringBuffer query;

		// Builds the link table name from both table names, trying REL_<entity>_<related> first.
		// For tables NEWS and PHOTO it tries REL_NEWS_PHOTO, then REL_PHOTO_NEWS.
		relTable1 = this.objTable.getTableName();
		relTable2 = null;
		try {
		  // The related DBTable is created only to read its table name. If that fails, relTable2
		  // stays null and StringBuffer appends "null", so the name ends in _NULL.
		  tabClass = Class.forName("cise.portale."+relPackage2);
			relTable2 = ((DBTable)tabClass.newInstance()).getTableName();
		} catch(Exception e) {
			e.printStackTrace();
		}
		tableTemp = new StringBuffer("rel_");
		tableTemp.append(relTable1);
		tableTemp.append("_");
		tableTemp.append(relTable2);
		table = tableTemp.toString().toUpperCase();
		finito = false;
		int tentativi = 0;
		do {		
			query = new StringBuffer("SELECT owner || '.' || table_name AS schema FROM all_tables WHERE table_name='");
			query.append(table);
			// DECODE sorts rows owned by the entity's own schema first, so that schema wins when
			// the table exists in several. The result has the form OWNER.TABLE.
			query.append("' ORDER BY DECODE(owner, '").append(this.objTable.nameSchema).append("', 0, 1)");
			rst = this.objTable.executeSelectQuery(query);
			try
			{				
				if(rst.next())
				{
					table = rst.getString("schema");
					finito = true;
				}
				else
				{
					// On a miss, the next pass tries the reversed order of the two table names.
					tableTemp = new StringBuffer("rel_");
					tableTemp.append(relTable2);
					tableTemp.append("_");
					tableTemp.append(relTable1);
					table = tableTemp.toString().toUpperCase();
				}
				rst.close();
				this.objTable.clearSQLExecution();
			}
			catch(Exception e)
			{
				e.printStackTrace();			
			}
		} while(!finito && ++tentativi < 2);
		// With neither name found the method returns null, and callers still pass that to
		// DBRelation.
		if(!finito) {
			table = null;
			Logger.write(this, "DBEntity["+this.objTable.getTable()+"]: Impossibile trovare la tabella di relazione");
		}
		return table;
	}
	
	
	
	/**
	 * The class name is resolved under cise.portale. Errors are only printed, leaving objTable as
	 * it was before the call.
	 */
	private void newTableObject(String entClass, DBConnectPool cPool) {
		Class tabClass;
		
		try {
		  tabClass = Class.forName("cise.portale."+entClass);
		  this.objTable = (DBTable)tabClass.newInstance();
			this.objTable.initialize(cPool);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	
	
	
	/**
	 * Same as the overload above, but passes the language to the table's initializer.
	 */
	private void newTableObject(String lang, String entClass, DBConnectPool cPool) {
		Class tabClass;
		
		try {
		  tabClass = Class.forName("cise.portale."+entClass);
		  this.objTable = (DBTable)tabClass.newInstance();
			this.objTable.initialize(lang, cPool);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
}
