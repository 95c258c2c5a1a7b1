package cise.db.jdbc;

import cise.db.constants.LanguageConstants;
import cise.utils.Logger;
import cise.utils.StringUtils;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.Vector;

/**
 *
 * <p>Title: RelazioneM a N del DB</p>
 * <p>Description: Gestisce le operazioni su una relazione M a N del database</p>
 * permette la gestione generica di ogni relazione.
 * Si tratta di una classe che permette di caricare un tutti gli elementi della relazione.
 *
 */
public class DBRelation extends DBObject implements LanguageConstants {
     // membri della relazione
    private Vector members;
     // oggetto relativo alla riga importata dei membri della relazione
    private DBTable importedKeyObject;
    private String relatedClassName;
    // indice importedKey
    private int importedKey;
    // indice OtherImportedKey
    private int otherImportedKey;
    // tabella con altra chiave importata
    private String otherImportingTable;
    // riferimento al membro corrente
    private int currMember;
    // campi della relazione caricati?
    private boolean fieldsLoaded;
    // da dove cominciano i membri nuovi
    private int firstNewMember;
    private String[] orderFlds;
    private boolean hasLanguageOIT;
    private String language;

    /**
     * Costruttore
     */
    public DBRelation(DBTable obj, String nRelClass, String nRelTable) throws NoAssignedPoolException {
      // The cast picks the language constructor; a bare null would match both the String and the
      // Hashtable four-argument constructors and not compile.
      this(obj,nRelClass,nRelTable,(String)null);
    }

    public DBRelation(DBTable obj, String nRelClass, String nRelTable,
                      String lang) throws NoAssignedPoolException {
        super(nRelTable,obj.getConnectionPool());
        relatedClassName = nRelClass;
        members = null;
        currMember = -1;
        importedKeyObject = obj;
        // da inizializzare
        otherImportingTable = null;
        importedKey = -1;
        otherImportedKey = -1;
        fieldsLoaded = false;
        orderFlds = null;
        // Fields must be read from the metadata before the keys are resolved, because key
        // resolution indexes fields[0] and fields[1].
        getFieldsTable();
        getImportedKey();
        // Members are still null here, so setLanguage only stores the language and triggers no
        // reload; the single load is the LoadAll call that follows.
        setLanguage(lang);
        LoadAll();
    }

     public DBRelation(DBTable obj, String nRelClass, String nRelTable, Hashtable references) throws NoAssignedPoolException {
      this(obj,nRelClass,nRelTable,references,null);
     }

     public DBRelation(DBTable obj, String nRelClass, String nRelTable,
                       Hashtable references, String lang) throws NoAssignedPoolException {
        super(nRelTable,obj.getConnectionPool());
        relatedClassName = nRelClass;
        members = null;
        currMember = -1;
        importedKeyObject = obj;
        // da inizializzare
        otherImportingTable = null;
        importedKey = -1;
        otherImportedKey = -1;
        fieldsLoaded = false;
        orderFlds = null;
        getFieldsTable();
        String tempTable = null;
        // Only the first two columns of the relation table are tried as key columns, so the two
        // foreign keys must come first in the metadata column order.
        for (int i=0; i<2; i++) {
		  tempTable = (String)(references.get(fields[i].getName().toLowerCase()));
		  if (tempTable == null) { // cerco anche in maiuscolo
		    tempTable = (String)(references.get(fields[i].getName().toUpperCase()));
		  }
		  if (tempTable != null) {
		    tempTable = tempTable.toUpperCase();
		    // Both sides are upper case, because getTableImporting upper-cases the owner's table
		    // name.
		    if (tempTable.equals(getTableImporting())) {
		        importedKey = i;
		        fields[i].setValue(importedKeyObject.getIdentifier());
		    }
		    else { // non ci sono due riferimenti sulla stessa tabella
		        otherImportingTable = tempTable;
		        otherImportedKey = i;
                hasLanguageOIT = isMultiLanguage(tempTable);
		    }
		  }
		  else {
		    Logger.write(this,"DBRelation: Non trovata corrispondenza tra la " +
						     "Hashtable e il campo"+fields[i].getName());
		  }
        }
        setLanguage(lang);
        LoadAll();
    }

    public void setLanguage(String l) {
      // A reload happens only when the other table is multi-language and the language actually
      // changes; otherwise the value is just stored.
      if (l!=null && hasLanguageOIT && (language==null||!l.equals(language))) {
        language = l;
        reloadLanguage();
      } else if (l!=null) {
        language = l;
      }
    }

     /**
      * restituisce la tabella importante di cui ho la mia chiave importante
      * @return nome tabella importante
      */
     public String getTableImporting() {
         return importedKeyObject.getTable().toUpperCase();
     }

     /**
      * restituisce la tabella importante di cui ho l'altra chiave importante
      * @return nome tabella importante
      */
     public String getOtherImportingTable() {
         return otherImportingTable;
     }

     @Override
     public boolean Insert() {
         boolean success = true;
         Logger.write(this,"Inserting in "+getTable()+"...");
         for (int i = 0; i < members.size(); i++) {
             DBEntity m = (DBEntity)members.get(i);
             // A true Insert skips the isInserted check. The non-short-circuit &= keeps processing
             // every member after a failure and still reports false.
             success&= m.Insert() || m.getObjectTable().isInserted(); // actually update the object
             success&= insertRelation(m);
         }
         // Everything below firstNewMember counts as already stored, so Update only writes members
         // added after this point.
         firstNewMember = members.size();
         return success;
     }

     @Override
     public boolean Update() {
         Logger.write(this,"entra Update relation");
         boolean success = true;
         // Only the tail from firstNewMember onward is written; earlier members are left
         // untouched.
         for (int i = firstNewMember; i < members.size(); i++) {
             Logger.write(this,i+" di "+members.size());
             DBEntity m = (DBEntity)members.get(i);
             success&= m.Insert() || m.getObjectTable().isInserted(); // actually update the object
             success&= insertRelation(m);
         }
         firstNewMember = members.size();
         return success;
     }

     @Override
     public boolean Delete() {
         boolean success = true;
         for (int i = 0; i < members.size(); i++) {
             DBEntity m = (DBEntity)members.get(i);
             // This deletes the member objects themselves.
             success&= m.Delete(); // actually delete the object from db
         }
         firstNewMember = 0;
         return success;
     }

     /**
      * Carica tutti i membri della relazione
      * @return true, false se la lettura fallisce
      */
     @Override
     public boolean Load() {
         currMember = -1;
         members = new Vector();
         StringBuffer query = new StringBuffer("SELECT * FROM ");
         query.append(getTable());
         query.append(" WHERE ");
         query.append(importedKeyObject.IdentifierEqualValues(" AND "));
	 Logger.write(this,query);
	 boolean rValue = true;
	 try {
             ResultSet rst = executeSelectQuery(query);
	     if (rst != null) {
  	         // The first next() both tests for rows and positions on the first one, hence the
  	         // do-while.
  	         if (rst.next()) {
                     do {
                         long id = -1;
		         for (int i = 0; i < fields.length; i++) {
		             Object valFld = null;
		             try {
                         valFld = rst.getObject(fields[i].getName());
		             }
		             catch (Exception e) {
		               e.printStackTrace();
		             }
                     // The owner's key column is skipped because it already holds the owner's
                     // identifier, set when the keys were resolved.
                     if (i != importedKey) {
                       if (i == otherImportedKey) {
                         // The other key is parsed from its text form, so a null value there
                         // throws and ends the load through the outer catch, returning false.
                         Long idLong = new Long(valFld.toString());
                         id = idLong.longValue();
                       }
                       fields[i].setValue(valFld);
                     }
                 }
                 // The flag makes newObjectRelation pass clones of the current field values; it is
                 // cleared straight away so later adds without attributes do not reuse them.
                 fieldsLoaded = true;
                 members.add(newObjectRelation(rst,false));
                 fieldsLoaded = false;
              }
	      while (rst.next());
             firstNewMember = members.size();
             }
	     else {
		Logger.write(this,"load: non ci sono membri nella relazione");
	     }
	   }
	   else {
             Logger.write(this,"load: rst is NULL");
	   }
	   rst.close();
	 }
	 catch (Exception e) {
	   e.printStackTrace();
	   rValue = false;
	 }
	 clearSQLExecution();
	 return rValue;
     }

     /**
      *  Carica tutte le informazioni e gli oggetti della relazione
      */
     public boolean LoadAll() {
         currMember = -1;
         members = new Vector();
         // Example query for relation R, other table S.T, other key ID_T and a language table:
         // SELECT * FROM R,S.T WHERE R.ID_T=S.T.ID_T AND <owner keys> AND S.T.LANG=? ORDER BY a,b
         StringBuffer query = new StringBuffer("SELECT * FROM ");
         query.append(getTable())
              .append(",")
              .append(otherImportingTable);
         query.append(" WHERE ");
         query.append(joinString())
              .append(" AND ")
              .append(importedKeyObject.IdentifierNotLangEqualValues(" AND ")
                      .toUpperCase());
         Vector params = new Vector();
         // The language is bound as a parameter and is added only when the other table has LANG in
         // its primary key.
         if (hasLanguageOIT) {
           query.append(" AND ")
                .append(otherImportingTable+"."+"LANG"+"=?");
           params.add(language);
         }
         if (orderFlds!=null) {
           query.append(" ORDER BY ")
                .append(StringUtils.stringFromArray(orderFlds,","));
         }
         boolean rValue = true;
         try {
             ResultSet rst = executeSelectQuery(query, params.toArray());
 	         if (rst != null) {
   	             if (rst.next()) {
                        do {
                            long id = -1;
		            for (int i = 0; i < fields.length; i++) {
		                Object valFld = null;
		                try {
                            valFld = rst.getObject(fields[i].getName());
		                }
		                catch (Exception e) {
		                   e.printStackTrace();
		                }
                        if (i != importedKey) {
                           if (i == otherImportedKey) {
                             Long idLong = new Long(valFld.toString());
                             id = idLong.longValue();
                           }
                           fields[i].setValue(valFld);
                        }
                    }
                    fieldsLoaded = true;
                    members.add(newObjectRelation(rst,false));
                    fieldsLoaded = false;
               }
	       while (rst.next());
       	   }
   	       else {
  		       Logger.write(this,"loadAll("+getTable()+"): "+
		                          "Non ci sono membri nella relazione");
	       }
       }
   	   else {
             Logger.write(this,"loadAll: rst is NULL");
	   }
	   rst.close();
       }
	   catch (Exception e) {
	     e.printStackTrace();
	     rValue = false;
	   }
	   clearSQLExecution();
	   // All loaded rows count as existing, so a reload drops any unsaved additions from the
	   // pending range.
	   firstNewMember = members.size();
	   return rValue;
     }

     private void reloadLanguage() {
       // Before the first load there is nothing to refresh.
       if (members!=null) {
         Logger.write(this,"DBRelation: reloadLanguage "+language);
         emptyRelation();
         LoadAll();
       }
     }

     private void emptyRelation() {
       members = null;
     }

    /**
     * Ritorna tutta la relazione in modo da rendere visualizzabile il contenuto
     * con una semplice System.out.println(dbrelation)
     * @return stringa di stampa dela relazione
     */
    @Override
    public String toString() {
        String print = "[ DBRelation("+getTable()+") :";
        for (int i=0; i<members.size(); i++) {
            print += ((DBEntity)members.get(i))+"";
        }
        print += "]\n";
        return print;
    }

    public void orderBy(String[] orderFields) {
      orderFlds = orderFields;
      LoadAll();
    }
	 /**
	 * aggiungo un insieme di membri alla relazione
	 */
	public void addMembers(String[] newMembers) {
	  Long [] newIDs = new Long[newMembers.length];
	  for (int i=0; i<newMembers.length; i++) {
	    // All strings are converted before anything is added, so one non-numeric entry throws
	    // NumberFormatException and adds no member.
	    newIDs[i] = new Long(newMembers[i]);
	  }
	  addMembers(newIDs);
	}

	/**
	 * aggiunge una serie di oggetti non caricati
	 */
    public void addMembers(Long[] newMembers) {
      for (int i=0; i<newMembers.length; i++) {
        Long id = newMembers[i];
        // The other key field must hold the member's ID before the entity is built from it.
        fields[otherImportedKey].setValue(id);
        members.add(newObjectRelation(id.longValue(),true));
      }
    }

    /**
     * aggiungo un membro, con eventuali attributi
     * @param newMember, stringa del nuovo membro alla relazione
     */
    public void addMember(String newMember,Hashtable attr) {
        Long id = new Long(newMember);
        fields[otherImportedKey].setValue(id);
        if (attr != null) {
            fieldsLoaded = true;
            for (int i=0; i<fields.length; i++) {
              if ((i != otherImportedKey) && (i != importedKey)) {
                Object valAttr = null;
                // The attribute is looked up by exact column name first, then in lower case. A
                // missing attribute sets the column to null.
                valAttr = attr.get(fields[i].getName());
                if (valAttr == null) { // cerco anche di minuscolo
                  valAttr = attr.get(fields[i].getName().toLowerCase());
                }
                fields[i].setValue(valAttr);
              }
            }
        }
        // non c'e' ID ma forzo nuovo perchè non ho l'oggetto
        members.add(newObjectRelation(id.longValue(),true));
        fieldsLoaded = false;
    }

    /**
     * aggiungo un membro, con un DBEntity
     * @param newMember, DBEntity del nuovo membro alla relazione
     */
    public void addMember(DBEntity newMember, Hashtable attr) {
        // recupero il riferimento all'oggetto importing
        Long id = newMember.getObjectTable().getIdentifier();
        fields[otherImportedKey].setValue(id);
        if (attr!=null) {
            fieldsLoaded = true;
            for (int i=0; i<fields.length; i++) {
              if ((i != otherImportedKey) && (i != importedKey)) {
                Object valAttr;
                valAttr = attr.get(fields[i].getName());
                if (valAttr==null) { // cerco anche di minuscolo
                  valAttr = attr.get(fields[i].getName().toLowerCase());
                }
                fields[i].setValue(valAttr);
              }
            }
        }
        // Marks the entity as a relation row to be inserted by insertRelation on the next save.
        newMember.setAsNewRelationRecord();
        if (fieldsLoaded) {
          // Each member gets its own copies, because fields is reused for every member.
          DBFieldToValue[] fieldsTemp = new DBFieldToValue[fields.length];
          for (int i=0; i<fields.length; i++) {
            fieldsTemp[i] = (DBFieldToValue)((DBFieldToValue)fields[i]).clone();
          }
          newMember.loadAttributes(fieldsTemp);
        }
        members.add(newMember);
        fieldsLoaded = false;
    }

    /*
     *  Check if member ID is in relation
     *
     */
    public boolean hasMember(Long ID) {
      int i = 0;
      boolean trovato = false;
      while (i<members.size() && !trovato) {
	DBEntity m = (DBEntity)members.get(i);
	DBTable obj = m.getObjectTable();
	// The member identifier must be comparable with a Long, or the cast or compareTo throws.
	if (((Comparable)obj.getIdentifier()).compareTo(ID)==0) {
	  trovato = true;
	}
	else {
	  i++;
	}
      }
      return (trovato);
    }

	/**
	 * Aggiornamento dei membri associati alla relazione;
	 * eliminazione dei membri che non sono più nella relazione
	 * e aggiunta dei nuovi
	 */
	public void updateMembers(String[] newIDsString) {
        int i = 0;
	Vector newIDs = new Vector();
	// A null or empty array leaves the relation unchanged; it does not remove the members.
	if (newIDsString != null) {
            if (newIDsString.length > 0) {
	      for (i=0; i<newIDsString.length; i++) {
		Long id = new Long(newIDsString[i]);
		// Zero IDs are dropped before matching.
		if (id.longValue() != (long)0) {
		      newIDs.add(id);
		}
	      }
	      // elim i non inc
	      int ne = members.size();
	      i = 0;
	      while (i<ne) {
		int j = 0;
		boolean trovato = false;
		while (j<newIDs.size() && !trovato) {
		  DBEntity m = (DBEntity)members.get(i);
		  DBTable obj = m.getObjectTable();
		  if (((Comparable)obj.getIdentifier()).compareTo(newIDs.get(j))==0) {
		    trovato = true;
		  }
		  else {
		    j++;
		  }
		}
		// After a deletion i stays put, because the next member shifts into position i.
		if (!trovato) {
		  // elimino l'elemento dell'array
		  deleteMember(i);
		  ne--;
		}
		else {
		  // membro già preente, lo tolgo dalla lista degli id da inserire
		  newIDs.remove(j);
		  i++;
		}
	      }
	      Long [] ids = new Long[newIDs.size()];
	      // Set before adding, so exactly the added IDs form the tail that Update will insert.
	      firstNewMember = members.size();
	      addMembers((Long[])newIDs.toArray(ids));
	    }
	}
    }

    /**
     * Delete the member from the relation
     * @param member
     * @return true if member deleted
     */
    public boolean deleteMember(int member) {
        // recupero il riferimento all'oggetto importing
        loadMemberKey(member);
        StringBuffer query = new StringBuffer("DELETE FROM ");
        query.append(getTable()).append(" WHERE ");
        // The other key is set from the member just before, and the owner key is set when the keys
        // are resolved, so the DELETE targets the single row.
        query.append(allImportedKeysEqualValues());
        executeCommandQuery(query);
        members.remove(member);
        // Removing a stored member moves the boundary down so it still separates stored and
        // pending members.
        if (member < firstNewMember) {
          firstNewMember--;
          if (firstNewMember<0) {
            Logger.write(this,"DBRelation[deleteMember(int)]: firstNewMember "+
                        "sotto zero!!!");
          }
        }
        return true;
    }

    /**
     *  Delete all member from the relation
     */
    public boolean deleteAllMembers() {
        StringBuffer query = new StringBuffer("DELETE FROM ");
        query.append(getTable()).append(" WHERE ");
        // Only the relation rows are deleted; unlike Delete, the member objects themselves are
        // kept.
        query.append(importedKeyEqualValues());
        executeCommandQuery(query);
        members.clear();
        firstNewMember = 0;
        return true;
    }

    /**
     *  Carica tutti gli attributi dell'oggetto posto come membro nella posizione
     *  member
     *  @param member Posizione del membro da aggiornare
     */
    public boolean updateMember(int member) {
        loadMemberFields(member);
        if (fieldsLoaded) {
          fieldsLoaded = false;
        }
        return true;
    }

	/**
	 * @return DBEntity. posizione corrente nella lista risultati
	 */
	public DBEntity getCurrentMember() {
	    // After a load currMember is -1, so a member must be selected first.
	    return (DBEntity)members.get(currMember);
	}

	/**
	 * @return DBEntity. posizione successiva nella lista risultati
	 */
	public DBEntity getNextMember() {
         // At the end currMember is left equal to the size, so a following getPrevMember returns
         // the last member.
         currMember++;
         if (currMember==members.size()) {
	         return null;
         }
         return (DBEntity)members.get(currMember);
	}

	/**
	 * @return DBEntity. posizione precedente nella lista risultati
	 */
	public DBEntity getPrevMember() {
         // At the start currMember becomes -1, so a following getNextMember returns the first
         // member.
         currMember--;
	     if (currMember<0) {
	         return null;
         }
	     return (DBEntity)members.get(currMember);
	}

    public DBEntity getMember(int pos) {
      if (pos<0 || pos>=getCountObject())
        return null;
      return (DBEntity)members.get(pos);
    }

	/**
	 * @return int numero di elementi nella relazione
	 */
	public int getCountObject() {
	    return members.size();
	}

	/**
	 * @return int posizione corrente nella relazione
	 */
	public int getCurrentMemberPosition() {
	    return currMember;
	}

	/**
	 * @return DBEntity. la prima posizione
	 */
	public DBEntity getFirstMember() {
	    if (members.size() > 0) {
	      currMember = 0;
          return (DBEntity)members.get(currMember);
	    }
        return null;
	}

	/**
	 * @return DBEntity. l'ultima posizione
	 */
	public DBEntity getLastMember() {
	    int lastElem = members.size();
  	    if (lastElem > 0) {
	      currMember = lastElem - 1;
          return (DBEntity)members.get(currMember);
  	    }
        return null;
	}

    /**
     * annulla tutti i campi associati alla tabella, corrisponde reingresso nella
     * relazione
     */
    public void resetFields() {
      for (int i = 0; i < fields.length; i++) {
        fields[i].reset();
      }
    }

    /**
     *  Restituisce il nome attributo della chiave importata con l'oggetto fratello
     *  @return nome della chiave
     */
    public String getImportingTableKey() {
      return fields[importedKey].getName();
    }

    /**
     *  Restituisce il nome attributo della chiave importata con l'altro oggetto
     *  @return nome della chiave
     */
    public String getOtherImportingTableKey() {
      return fields[otherImportedKey].getName();
    }

	/*
	 * carica i campi della tabella della relazione dai metadati
	 */
	private synchronized void getFieldsTable() {
       try {
		   DatabaseMetaData dmd = getDBConnect().getConnection().getMetaData();
		   ResultSet rst = dmd.getColumns(nameCatalog, nameSchema, getTableName(), "%");
   	       Vector lFields = new Vector();
		   while (rst.next()) {
		       DBFieldToValue f = new DBFieldToValue(null);
                 try {
		          // Columns whose type setData rejects are skipped, so positions in fields follow
		          // metadata order with those columns left out.
		          f.setData(rst.getString("COLUMN_NAME"), rst.getShort("DATA_TYPE"));
                  lFields.add(f);
		        }
		        catch (Exception e) {
		            // se DATA_TYPE non è gestito lancia un'eccezione SQLException
                    f = null;
                    e.printStackTrace();
                    Logger.write(this,"Campo "+rst.getString("COLUMN_NAME")+
		            " NON gestibile con la configurazione attuale della classe");
		        }
		    }
		    // With no usable column, toArray returns this one-slot array holding null rather than
		    // an empty array.
		    DBFieldToValue[] fieldsTemp = new DBFieldToValue[1];
            fieldsTemp = (DBFieldToValue[])lFields.toArray(fieldsTemp);
            fields = fieldsTemp;
    	    rst.close();
       }
       catch (Exception e) {
            e.printStackTrace();
   		    Logger.write("DBRelation[getFieldsTable()]: Errore nel reperire "+
  		    "i campi della tabella");
	   }
	   clearSQLExecution();
    }

    /*
     * get importing keys
     */
	private synchronized void getImportedKey() {
        if (importedKeyObject != null) {
            try {
                String tableImport = getTableImporting();
        		DatabaseMetaData dmd = getDBConnect().getConnection().getMetaData();
                ResultSet rst = dmd.getImportedKeys(nameCatalog, nameSchema, getTableName());
		        while (rst.next()) {
		            try {
	                    for (int i=0; i<2; i++) {
		                    // A key is matched by the referenced primary-key column name, so each
		                    // relation column must share its name with the column it references.
		                    if (((String)rst.getObject("PKCOLUMN_NAME")).
			                       equals(fields[i].getName())) {
                                // The referenced table is built as SCHEMA.TABLE, so it matches the
                                // owner only if the owner's table name carries the same schema
                                // prefix in the same case.
                                String tempTable = ((String)rst.getObject("PKTABLE_SCHEM"))+"."+((String)rst.getObject("PKTABLE_NAME"));
                                if (!tempTable.equals(tableImport)) {
			                        otherImportingTable = tempTable;
			                        otherImportedKey = i;
                                    hasLanguageOIT = isMultiLanguage(otherImportingTable);
                                }
                                else {
			                        importedKey = i;
			                        fields[i].setValue(importedKeyObject.getIdentifier());
                                }
		                    }
	                    }
	                  }
	                  catch (Exception eint) {
	                    eint.printStackTrace();
	                    Logger.write(this,"Errore nell'inizializzazione delle "+
			                             "chiavi importate");
	                  }
		        }
		        rst.close();
	       }
	       catch (Exception e) {
               e.printStackTrace();
               Logger.write("DBRelation[getImportedKey()]: Errore nel reperire "+
                            "le chiavi importate");
	       }
	       clearSQLExecution();
	    }
	    else {
	       Logger.write(this,"Non è stato inizializzato l'oggetto da cui "+
		"prelevare la chiave importata");
	    }
	}

    /* new DBEntity di cui carico:
       - attributi
    */
    DBEntity newObjectRelation(long id, boolean newObject) {
      DBEntity obj = null;
      try {
        // The member class is always DBEntity; the related class name is passed to initialize
        // instead.
        Class memberClass = Class.forName(entityTable());
	obj = (DBEntity)(memberClass.newInstance());
	obj.initialize(language,importingClassName(),getConnectionPool());
        if (fieldsLoaded) {
          DBFieldToValue[] fieldsTemp = new DBFieldToValue[fields.length];
	      for (int i=0; i<fields.length; i++) {
	        fieldsTemp[i] = (DBFieldToValue)((DBFieldToValue)fields[i]).clone();
	      }
          obj.Load(id,fieldsTemp,newObject);
        }
        else {
	      obj.Load(id,newObject);
        }
	Logger.write(this,"new ID="+id);
	Logger.write(this,obj);
      }
      catch (Exception e) {
        // On failure null is returned, and the callers add that null to members.
        e.printStackTrace();
        obj = null;
      }
      return obj;
    }

    /**
     * Carica l'oggetto, che è una relazione, con un riferimento attuale del
     * Database.
     * @param rst riferimento corrente di ResultSet
     * @param forceNew se true forza l'oggetto newRecord=true all'inserimento, anche se lo ha già in DB
     * @return DBEntity caricato nel metodo Load dell'oggetto DBEntity
     */
    DBEntity newObjectRelation(ResultSet rst, boolean forceNew) {
       DBEntity obj = null;
	   try {
		     Class memberClass = Class.forName(entityTable());
               obj = (DBEntity)memberClass.newInstance();
               obj.initialize(language,importingClassName(),getConnectionPool());
               if (fieldsLoaded) {
                DBFieldToValue[] fieldsTemp = new DBFieldToValue[fields.length];
	        for (int i=0; i<fields.length; i++) {
	          fieldsTemp[i] = (DBFieldToValue)((DBFieldToValue)fields[i]).clone();
	        }
                obj.Load(rst,fieldsTemp,forceNew);
               }
               else {
                 obj.Load(rst,forceNew);
               }
               return obj;
 	   }
 	   catch (Exception e) {
 	     e.printStackTrace();
 	   }
       return null;
	}

	private String entityTable() {
        return new String("cise.db.jdbc.DBEntity");
    }

	private String importingClassName() {
	    return relatedClassName;
	}

	private boolean insertRelation(DBEntity e) {
	  // A row is written only for members that are both new and modified; others are treated as
	  // already stored.
	  if (e.isNewRelation() && e.isModRelation()) {
	    StringBuffer query = new StringBuffer("INSERT INTO ");
            query.append(getTable());
            query.append("(").append(listOfFields()).append(") VALUES ");
	    DBFieldToValue[] attr = e.getAttributesRelation();
	    if (attr!=null) {
	      for (int i=0; i<fields.length; i++) {
	          // The entity's attributes replace the relation's fields entries, which keep these
	          // values after the insert.
	          fields[i] = (DBField)attr[i].clone();
	      }
	      // The owner's key is rewritten after copying so the row always points at the owner.
	      fields[importedKey].setValue(importedKeyObject.getIdentifier());
	    }
	    else {
	      resetFields();
	      fields[importedKey].setValue(importedKeyObject.getIdentifier());
	      fields[otherImportedKey].setValue(e.getObjectTable().getIdentifier());
	    }
            query.append("(").append(valuesInsert()).append(")");
	    return executeCommandQuery(query);
      }

	  // non serve inserire, è già nella relazione
      return true;
	}

	private void resetNotImportedFields() {
	  for (int i=0; i<fields.length; i++) {
	    if (i != importedKey && i!=otherImportedKey) {
	      fields[i].reset();
	    }
	  }
	}

	private void loadMemberAttributes() {
	  for (int i=0; i<fields.length; i++) {
	      Logger.write(this,fields[i].getFieldAndValue());
	  }
	}

    /*
     * Costruisce i criteri sulle chiavi.
     */
    private String allImportedKeysEqualValues() {
        StringBuffer constrain = new StringBuffer();
        constrain.append(fields[importedKey].getFieldAndValue());
        constrain.append(" AND ");
        constrain.append(fields[otherImportedKey].getFieldAndValue());
        return constrain.toString();
    }

    /*
     * Constrain on importKey
     */
    private String importedKeyEqualValues() {
        StringBuffer constrain = new StringBuffer();
        constrain.append(fields[importedKey].getFieldAndValue());
        return constrain.toString();
    }

    /*
     * Carica tutti i valori dei campi di fields[member] partendo col caricare
     * l'oggetto della relazione e aggiornare la chiave importata.
     */
    private void loadMemberFields(int member) {
      DBEntity obj = loadMemberKey(member);
      DBFieldToValue[] attr = null;
      if ((attr = obj.getAttributesRelation()) != null) {
        fieldsLoaded = true;
        // The member's attribute array replaces fields directly, not a copy, so later changes to
        // fields affect that member.
        fields = attr;
      }
    }

    /**
     *  Carica l'oggetto relativo al membro, se questo ha attributi, che carica
     *  automaticamente, e aggiorna l'altro campo della chiave importata (quello
     *  che permette la relazione con l'altro oggetto). L'attributo fieldsLoaded
     *  a true indica che gli attributi sono già stati caricati in precedenza.
     *  @param member Membro da caricare
     */
    private DBEntity loadMemberKey(int member) {
      DBEntity obj = (DBEntity)members.get(member);
      DBTable tableObj = obj.getObjectTable(); // con caricati i campi
      fields[otherImportedKey].setValue(tableObj.getIdentifier());
      return obj;
    }

   /**
     * Returns the join constraint for interrelated tables
     * Operator of comparison are done by reference: fields values depend on
     * operation under excecution.
	 * @return String. String joined
     */
    private String joinString() {
      StringBuffer listJF = new StringBuffer();
      // prendo il nome della chiave importata dall'oggetto esterno
      String othImpKey = fields[otherImportedKey].getName();
      // The join uses the same column name on both tables. Example: R.ID_T=S.T.ID_T.
      listJF.append(getTable())
            .append(".").append(othImpKey);
      listJF.append("=");
      listJF.append(otherImportingTable)
            .append(".").append(othImpKey);
      return listJF.toString();
    }

    private boolean isMultiLanguage(String table) {
      boolean trovato = false;
      String schema = null;
      table = table.toUpperCase();
      // A SCHEMA.TABLE name supplies its own schema; a bare name falls back to nameSchema.
      int posPoint = table.indexOf('.');
      if (posPoint!=-1) {
        schema = table.substring(0,posPoint);
        table = table.substring(posPoint+1);
      }
      else {
        schema = nameSchema;
      }
      try {
          SQLTransactionManager sqlTM = new SQLTransactionManager(this,getConnectionPool());
          DatabaseMetaData dmd = sqlTM.getDBConnect().getConnection().getMetaData();
          ResultSet rst = dmd.getPrimaryKeys(nameCatalog, schema, table);
          while (!trovato && rst.next()) {
            // The match is exact and case-sensitive, so only a primary-key column named exactly
            // LANG makes the table multi-language.
            if (rst.getString("COLUMN_NAME").equals("LANG")) {
              trovato = true;
            }
          }
          rst.close();
          sqlTM.clearExecution();
          sqlTM = null;
      } catch (Exception e) {
          e.printStackTrace();
          Logger.write(this,"isMultiLanguage(String)");
      }
      clearSQLExecution();
      return trovato;
    }

}
