package cise.portale.wizard;

import cise.db.jdbc.DBEntity;
import cise.db.utils.Preview;

import java.util.Hashtable;

/**
 * Keeps three Hashtables: previews by wizard name, JSP pages keyed by the Preview object itself,
 * and entities keyed by the current entity name. Hashtable rejects null keys and values.
 */
public class InsertEntityWizard {
	private Hashtable previews;
	private Hashtable pageEntities;
	private Hashtable entities = new Hashtable();
	private String currentEntity;

	/**
	 * Costruttore che al suo interno fa la prima chiamata a newPreview
	 */
	public InsertEntityWizard(String nameWizard, Preview preview,
			String namePage) {
		this.previews = new Hashtable();
		this.pageEntities = new Hashtable();
		newPreview(nameWizard, preview, namePage);
	}

	/**
	 * Imposta un dbentity come corrente
	 */
	public void setCurrentEntity(String nameEntity) {
		this.currentEntity = nameEntity;
	}

	/**
	 * si preoccupa di aggiungere le varie coppie Preview,nomePagina
	 */
	public void newPreview(String nameWizard, Preview preview, String namePage) {
		this.previews.put(nameWizard, preview);
		// The page is keyed by the Preview instance, so getPageEntity finds it only with that same
		// Preview or an equal one.
		this.pageEntities.put(preview, namePage);
	}

	/**
	 * aggiunge un Entity al wizard (una preview usera' poi questo riferimento a
	 * questo entity)
	 */
	public void newEntity(DBEntity entity) {
		// Stored under currentEntity, so setCurrentEntity must be called first. While
		// currentEntity is still null this put throws NullPointerException. Reusing a name
		// replaces the earlier entity.
		this.entities.put(this.currentEntity, entity);
	}

	/*
	 * Getters
	 */

	/**
	 * Ritorna il DBEntity modificabile/inseribile corrente
	 */
	public DBEntity getEntity() {
		// Throws NullPointerException if no current entity has been set yet, because Hashtable.get
		// rejects a null key.
		return (DBEntity) this.entities.get(this.currentEntity);
	}

	/**
	 * Ritorna il DBEntity modificabile/inseribile impostato sotto alla chiave
	 * indicata
	 */
	public DBEntity getEntity(String key) {
		return (DBEntity) this.entities.get(key);
	}

	/**
	 * Ritorna la pagina jsp assocciata alla preview indicata
	 */
	public String getPageEntity(Preview key) {
		return (String) this.pageEntities.get(key);
	}

	/**
	 * Ritorna la preview sotto alla chiave indicata
	 */
	public Preview getPreview(String key) {
		return (Preview) this.previews.get(key);
	}

}
