/*
 * Carries a DBEntity, a DBRelation and a relation page name between calls. The constructor sets
 * all three, and each has a plain getter and setter.
 */
package cise.portale.states;

import cise.db.jdbc.DBEntity;
import cise.db.jdbc.DBRelation;

public class ViewEntityState
{
  private DBEntity entity;
  private DBRelation relation;
  /**
   * Package-private, so classes in cise.portale.states can also set it directly.
   */
  String pageRelation;


  public ViewEntityState(DBEntity e, DBRelation rel,String pr)
  {
    entity=e;
    relation=rel;
    pageRelation=pr;
  }

  public void setEntity(DBEntity e)
  {
    entity=e;
  }

  public void setRelation(DBRelation rel)
  {
    relation=rel;
  }
  public void setPageRelation(String pr)
  {
    pageRelation=pr;
  }
  public DBEntity getEntity()
  {
    return entity;
  }

  public DBRelation getRelation()
  {
    return relation;
  }

  public String getPageRelation()
  {
    return pageRelation;
  }
}
