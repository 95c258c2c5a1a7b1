/*
 * Holds, as plain mutable fields, what one insert step needs: a DBEntity, a DBTable, the field
 * names, a relation name and two page names. Both constructors fill every field, and the getters
 * and setters read or replace each one without checks.
 */
package cise.portale.states;

import cise.db.jdbc.DBEntity;
import cise.db.jdbc.DBTable;

public class InsertEntityState
{
  String pageEntity;
  String pageRelation;
  private DBEntity entity;
  private DBTable oggetto;
  String[] fields;
  String relation;



  // Costruttori
  public InsertEntityState(String pe, String pr,DBEntity e, DBTable o, String[] fld, String rel)
  {
    entity=e;
    oggetto=o;
    pageEntity=pe;
    pageRelation=pr;
    relation=rel;
    fields=fld;
  }

  /**
   * Use this constructor when there is no entity page: pageEntity starts as the empty string
   * rather than null.
   */
  public InsertEntityState(String pr,DBEntity e, DBTable o, String[] fld, String rel)
  {
    entity=e;
    oggetto=o;
    relation=rel;
    fields=fld;
    pageEntity="";
    pageRelation=pr;
  }


  public void setEntity(DBEntity e)
  {
    entity=e;
  }

  public void setOggetto(DBTable o)
  {
    oggetto=o;
  }

  public void setPageEntity(String page)
  {
    pageEntity=page;
  }

  public void setPageRelation(String page)
  {
    pageRelation=page;
  }

  /**
   * Keeps the caller's array itself, so later changes to that array show through getFields.
   */
  public void setFields(String[] fields)
  {
    this.fields = fields;
  }

  public void setRelation(String rel)
  {
    relation=rel;
  }


  public DBEntity getEntity()
  {
    return entity;
  }

  public DBTable getOggetto()
  {
    return oggetto;
  }

  public String getPageEntity()
  {
    return pageEntity;
  }

  public String getPageRelation()
  {
    return pageRelation;
  }

  public String[] getFields()
  {
    return fields;
  }

  public String getRelation()
  {
    return relation;
  }
}
