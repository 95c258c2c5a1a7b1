/*
 * Adds to Download the links between a download and three sets of rows: ainteressi, aree_servizio
 * and autorizzazioni, each kept in its own rel_download_ table in the portalowner schema. Each
 * getter returns a PreviewQuery over the joined target rows for this id_download. Each setter
 * inserts one link row through a new SQLTransactionManager, optionally deleting every existing
 * link of that kind for this download first. To replace a whole set, call the two-argument setter
 * with true for the first id and the one-argument form for the rest.
 */
package cise.portale.template;

import cise.db.jdbc.SQLTransactionManager;
import cise.db.utils.PreviewQuery;
import cise.utils.Logger;

public class ExtendedDownload extends Download {

  /**
   * Returns the linked ainteressi ordered by ordine_logico and then by nome, or null without a
   * pool or when the PreviewQuery cannot be built.
   */
  public PreviewQuery getAinteressi(){
    PreviewQuery prev = null;
    if(this.hasConnectionPool()) {
      try {
        prev = new PreviewQuery(this.getConnectionPool());
      } catch(Exception e) {
        e.printStackTrace();
        Logger.write(this, "Pool non inizializzato");
        return null;
      }
      prev.setPreview("select a.* from portalowner.rel_download_ainteressi da, portalowner.ainteressi a where da.id_ainteresse=a.id_ainteresse and id_download="+ this.id_download +" order by a.ordine_logico, a.nome");
    }
    return prev;
  }
  
  /**
   * With first_delete_all true, every existing link of this download is deleted before the new one
   * is inserted, so the call leaves exactly that one entry. With false the link is appended, and a
   * pair that already exists is inserted again unless the database refuses it.
   */
  public void setAinteressi(String id_ainteresse, boolean first_delete_all){
    SQLTransactionManager sqlMan = null;
    if(this.hasConnectionPool()) {
      try {
        sqlMan = new SQLTransactionManager(this, this.getConnectionPool());
      } catch(Exception e) {
        e.printStackTrace();
        Logger.write(this, "Pool non inizializzato");
        return;
	  }
      if(first_delete_all)
        sqlMan.executeCommandQuery("Delete from portalowner.rel_download_ainteressi where id_download="+ this.id_download);
      // The id arrives as a String and is bound as a parameter next to id_download.
      sqlMan.executeCommandQuery("Insert into portalowner.rel_download_ainteressi (id_ainteresse, id_download) values (?,?)", new Object[]{id_ainteresse, this.id_download});
    }
  }

  /**
   * Appends a link and keeps the existing ones.
   */
  public void setAinteressi(String id_ainteresse){
    	this.setAinteressi(id_ainteresse, false);
  }

  /**
   * Linked aree_servizio ordered by nome; null without a pool or a PreviewQuery.
   */
  public PreviewQuery getAree_servizio(){
    	PreviewQuery prev = null;
    	if(this.hasConnectionPool()) {
      		try {
        		prev = new PreviewQuery(this.getConnectionPool());
      		} catch(Exception e) {
        		e.printStackTrace();
        		Logger.write(this, "Pool non inizializzato");
	      	return null;
      		}
      		prev.setPreview("select a.* from portalowner.rel_download_aree_servizio da, portalowner.aree_servizio a where da.id_area_servizio=a.id_area_servizio and id_download="+ this.id_download +" order by a.nome");
    	}
    	return prev;
  }

  /**
   * Same delete-then-insert pattern as setAinteressi, applied to rel_download_aree_servizio.
   */
  public void setAree_servizio(String id_area_servizio, boolean first_delete_all){
    	SQLTransactionManager sqlMan = null;
    	if(this.hasConnectionPool()) {
      		try {
        			sqlMan = new SQLTransactionManager(this, this.getConnectionPool());
      		} catch(Exception e) {
        			e.printStackTrace();
        			Logger.write(this, "Pool non inizializzato");
        			return;
      		}
      		if(first_delete_all)
        			sqlMan.executeCommandQuery("Delete from portalowner.rel_download_aree_servizio where id_download="+ this.id_download);
      		sqlMan.executeCommandQuery("Insert into portalowner.rel_download_aree_servizio (id_area_servizio, id_download) values (?,?)", new Object[]{id_area_servizio, this.id_download});
    	}
  }

  public void setAree_servizio(String id_area_servizio){
    	this.setAree_servizio(id_area_servizio, false);
  }

  /**
   * Linked autorizzazioni ordered by nome_autorizzazione; null without a pool or a PreviewQuery.
   */
  public PreviewQuery getAutorizzazioni(){
    	PreviewQuery prev = null;
    	if(this.hasConnectionPool()) {
      		try {
       			prev = new PreviewQuery(this.getConnectionPool());
      		} catch(Exception e) {
        			e.printStackTrace();
        			Logger.write(this, "Pool non inizializzato");
	      	return null;
      		}
      		prev.setPreview("select a.* from portalowner.rel_download_autorizzazioni da, portalowner.autorizzazioni a where da.id_autorizzazione=a.id_autorizzazione and id_download="+ this.id_download +" order by a.nome_autorizzazione");
    	}
    	return prev;
  }

  /**
   * Same delete-then-insert pattern, applied to rel_download_autorizzazioni.
   */
  public void setAutorizzazioni(String id_autorizzazione, boolean first_delete_all){
    	SQLTransactionManager sqlMan = null;
    	if(this.hasConnectionPool()) {
      		try {
        			sqlMan = new SQLTransactionManager(this, this.getConnectionPool());
      		} catch(Exception e) {
        			e.printStackTrace();
        			Logger.write(this, "Pool non inizializzato");
        			return;
      		}
      		if(first_delete_all)
        			sqlMan.executeCommandQuery("Delete from portalowner.rel_download_autorizzazioni where id_download="+ this.id_download);
      		sqlMan.executeCommandQuery("Insert into portalowner.rel_download_autorizzazioni (id_autorizzazione, id_download) values (?,?)", new Object[]{id_autorizzazione, this.id_download});
    	}
  }

  public void setAutorizzazioni(String id_autorizzazione){
    	this.setAutorizzazioni(id_autorizzazione, false);
  }

}
