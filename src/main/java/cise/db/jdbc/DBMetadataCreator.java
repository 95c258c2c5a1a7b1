/*
 * Reads column, primary-key and imported-key metadata for a table through JDBC DatabaseMetaData
 * and caches it per schema and table. It then turns the cached columns into new DBFieldToClass
 * objects bound to the requesting DBObject. getFieldsFor must run first, because getKeyFieldsFor
 * and getImportedKeyFieldsFor only read the caches it fills. The three Hashtables use the same
 * keys and are held for the creator's lifetime.
 */
package cise.db.jdbc;

import cise.utils.Logger;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.Vector;

public class DBMetadataCreator {
    
    private SQLTransactionManager sqlManager;
    /**
     * Per-key lists of column name and JDBC type, in the order getColumns returned them.
     */
    private Hashtable confFields;
    /**
     * Per-key positions of the primary-key columns within the confFields list.
     */
    private Hashtable confKeyFields;
    /**
     * Per-key foreign-key column names; a column that belongs to several foreign keys appears once
     * per key.
     */
    private Hashtable confImportedKeyFields;
    
    
    public DBMetadataCreator(DBConnectPool pool) {
        sqlManager = new SQLTransactionManager(this, pool);
        confFields = new Hashtable();
        confKeyFields = new Hashtable();
        confImportedKeyFields = new Hashtable();
    }
    
    
    public DBFieldToClass[] getFieldsFor(DBTable obj, String catalog, String schema) {
        
        // obj.getTable() already includes the schema, so schema APP and table APP.ORDERS give the
        // key APP-APP.ORDERS.
        String mdConf = schema + "-" + obj.getTable();
        Vector lFields = null;
        
        if ((lFields = (Vector)confFields.get(mdConf))==null) {
        
            ResultSet rst = null;
            try {
                //Tentativo di reperimento dei metadati dalla tabella...
                DBConnect connTmp = sqlManager.getDBConnect();
                DatabaseMetaData dmd = connTmp.getConnection().getMetaData();
                // The column pattern % matches every column of the table.
                rst = dmd.getColumns(catalog, schema, obj.getTableName(), "%");
                
                lFields = new Vector();
                while (rst.next()) {
                    try {
                        FieldInfo fi = new FieldInfo();
                        fi.name = rst.getString("COLUMN_NAME");
                        fi.type = rst.getShort("DATA_TYPE");
                        lFields.add(fi);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.write(this, "Campo " + rst.getString("COLUMN_NAME") + 
                                           " NON gestibile con la configurazione attuale della classe");
                    }
                }
                rst.close();
                
                //Adesso mi riprendo le informazioni sulla chiave principale...
                rst = dmd.getPrimaryKeys(catalog, schema, obj.getTableName());
                Vector fkFound = new Vector();
                while (rst.next()) {
                    String fk = rst.getString("COLUMN_NAME");
                    boolean trovato = false;
                    int j=0;
                    // Maps each primary-key column to its index in lFields; the linear search
                    // assumes getColumns listed the column, otherwise get throws and the outer
                    // catch skips caching.
                    while (!trovato) {
                        if (fk.equals(((FieldInfo)lFields.get(j)).name)) {
                            fkFound.add(new Integer(j));
                            trovato = true;
                        }
                        else {
                            j++;
                        }
                    }
                }
                
                int[] fieldsKey = null;
                if (fkFound.size()>0) {
                    fieldsKey = new int[fkFound.size()];
                    for (int i=0; i<fieldsKey.length; i++) {
                        fieldsKey[i] = ((Integer)fkFound.get(i)).intValue();
                    }
                }
                rst.close();
                
                //Adesso mi riprendo le informazioni sulle chiavi importate...
                rst = dmd.getImportedKeys(catalog, schema, obj.getTableName());
                Vector ikFound = new Vector();
                while (rst.next()) {
                    String ik = rst.getString("FKCOLUMN_NAME");
                    ikFound.add(ik);
                }
                
                String[] importedKey = null;
                if (ikFound.size()>0) {
                    // toArray reuses this one-slot array when there is a single name and allocates
                    // a larger one otherwise.
                    importedKey = new String[1];
                    importedKey = (String[])ikFound.toArray(importedKey);
                }
                rst.close();
                
                confFields.put(mdConf, lFields);
                
                // Tables without a primary key or imported keys get no entry, so the getters
                // return null for them.
                if (fieldsKey!=null) {
                    confKeyFields.put(mdConf, fieldsKey);
                }
                if (importedKey!=null) {
                    confImportedKeyFields.put(mdConf, importedKey);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.write("getFieldsFor: Errore nel reperire i campi della tabella");
                try {if (rst != null) rst.close();} catch (Exception e1) {}
            }
            // Runs after the metadata work whether it succeeded or failed, but only on a cache
            // miss.
            sqlManager.clearExecution();
        }
        
        // Each call builds new DBFieldToClass objects bound to obj, so the cached metadata is
        // shared across objects while the bindings are not.
        DBFieldToClass[] f = new DBFieldToClass[lFields.size()];
        for (int i=0; i<lFields.size(); i++) {
            FieldInfo fi = (FieldInfo)lFields.get(i);
            f[i] = new DBFieldToClass(obj);
            f[i].setData(fi.name, fi.type);
        }
        
        return f;
    }
    
    
    public int[] getKeyFieldsFor(DBTable obj, String catalog, String schema) {
    
        String mdConf = schema + "-" + obj.getTable();
        return (int[])confKeyFields.get(mdConf);
    }
    
    
    public String[] getImportedKeyFieldsFor(DBTable obj, String catalog, String schema) {
    
        String mdConf = schema + "-" + obj.getTable();
        return (String[])confImportedKeyFields.get(mdConf);
    }
}
