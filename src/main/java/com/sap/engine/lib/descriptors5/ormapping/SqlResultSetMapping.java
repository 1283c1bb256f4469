/*
 * Holds a named result set mapping of the ormapping descriptor, made of an ordered list of entity
 * results and an ordered list of column results. Each list is replaced whole from an array and
 * read back as a new array. equals and hashCode go through these getters, so they compare the
 * stored elements in order. get__ID returns an identity-based string that does not depend on the
 * name or the lists.
 */
package com.sap.engine.lib.descriptors5.ormapping;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 *         This class corresponds to XML SCHEMA ormapping descriptor.
 */

public class SqlResultSetMapping implements Serializable, Cloneable, IdenticObject

{

  //<editor-fold defaultstate="collapsed" desc="SqlResultSetMapping property">

  private String name;


  public void setName(String name)
  {
    this.name = name;
  }


  public String getName()
  {
    return this.name;
  }

//</editor-fold>

  //<editor-fold defaultstate="collapsed" desc="EntityResult array property">

  private ArrayList entityResults = new ArrayList();


  /**
   * Clears the list before copying, so passing null or an empty array leaves no entity results.
   * Null elements are skipped, so [e1, null] stores one element and a later getter returns an
   * array of length 1.
   */
  public void setEntityResult(EntityResult[] entityResult)
  {

    entityResults.clear();
    if (entityResult == null)
    {
      return;
    }
    for (int i = 0; i < entityResult.length; i++)
    {
      if (entityResult[i] != null)
      {
        entityResults.add(entityResult[i]);
      }
    }
  }


  /**
   * The array is sized from the list before toArray fills it, so the same array is filled and
   * returned. It is never null, and each call returns a new one.
   */
  public EntityResult[] getEntityResult()
  {

    EntityResult[] entityResult = new EntityResult[entityResults.size()];

    entityResults.toArray(entityResult);

    return entityResult;
  }

//</editor-fold>

  //<editor-fold defaultstate="collapsed" desc="ColumnResult array property">

  private ArrayList columnResults = new ArrayList();


  /**
   * Same replace-and-filter rule as for entity results. Setting column results leaves the entity
   * results untouched.
   */
  public void setColumnResult(ColumnResult[] columnResult)
  {

    columnResults.clear();
    if (columnResult == null)
    {
      return;
    }
    for (int i = 0; i < columnResult.length; i++)
    {
      if (columnResult[i] != null)
      {
        columnResults.add(columnResult[i]);
      }
    }
  }


  public ColumnResult[] getColumnResult()
  {

    ColumnResult[] columnResult = new ColumnResult[columnResults.size()];

    columnResults.toArray(columnResult);

    return columnResult;
  }

//</editor-fold>


  public boolean equals(Object object)
  {
    if (object == null)
    {
      return (false);
    }
    if (!(object instanceof SqlResultSetMapping))
    {
      return (false);
    }
    // The name matches only when both are null or both are equal. A mismatch here returns before
    // either list is built.
    SqlResultSetMapping typed = (SqlResultSetMapping)object;
    //this.name
    if (this.name != null)
    {
      if (typed.name == null)
      {
        return false;
      }
      if (!this.name.equals(typed.name))
      {
        return false;
      }
    }
    else
    {
      if (typed.name != null)
      {
        return false;
      }
    }
    //this.entityResults
    EntityResult[] thisEntityResult = this.getEntityResult();
    // Entity results must agree in count and then, position by position, by EntityResult.equals.
    // The same results in another order do not match.
    EntityResult[] typedEntityResult = typed.getEntityResult();
    if (thisEntityResult != null)
    {
      if (typedEntityResult == null)
      {
        return (false);
      }
      if (thisEntityResult.length != typedEntityResult.length)
      {
        return (false);
      }
      for (int i = 0; i < thisEntityResult.length; i++)
      {
        if (thisEntityResult[i] == null)
        {
          if (typedEntityResult[i] != null)
          {
            return (false);
          }
        }
        else
        {
          if (typedEntityResult[i] == null)
          {
            return (false);
          }
          if (!thisEntityResult[i].equals(typedEntityResult[i]))
          {
            return (false);
          }
        }
      }
    }
    else
    {
      if (typedEntityResult != null)
      {
        return (false);
      }
    }
    //this.columnResults
    ColumnResult[] thisColumnResult = this.getColumnResult();
    // Column results are compared by the same positional rule, and only once the name and the
    // entity results already match.
    ColumnResult[] typedColumnResult = typed.getColumnResult();
    if (thisColumnResult != null)
    {
      if (typedColumnResult == null)
      {
        return (false);
      }
      if (thisColumnResult.length != typedColumnResult.length)
      {
        return (false);
      }
      for (int i = 0; i < thisColumnResult.length; i++)
      {
        if (thisColumnResult[i] == null)
        {
          if (typedColumnResult[i] != null)
          {
            return (false);
          }
        }
        else
        {
          if (typedColumnResult[i] == null)
          {
            return (false);
          }
          if (!thisColumnResult[i].equals(typedColumnResult[i]))
          {
            return (false);
          }
        }
      }
    }
    else
    {
      if (typedColumnResult != null)
      {
        return (false);
      }
    }
    return (true);
  }


  public int hashCode()
  {
    // Adds the name's hash and the hash of every non-null list element. With no name and two
    // column results hashing to 3 and 4, the result is 7 in either order.
    int result = 0;
    //this.name
    if (this.name != null)
    {
      result = result + this.name.hashCode();
    }
    //this.entityResults
    EntityResult[] thisEntityResult = this.getEntityResult();
    if (thisEntityResult != null)
    {
      for (int i = 0; i < thisEntityResult.length; i++)
      {
        if (thisEntityResult[i] != null)
        {
          result = result + thisEntityResult[i].hashCode();
        }
      }
    }
    //this.columnResults
    ColumnResult[] thisColumnResult = this.getColumnResult();
    if (thisColumnResult != null)
    {
      for (int i = 0; i < thisColumnResult.length; i++)
      {
        if (thisColumnResult[i] != null)
        {
          result = result + thisColumnResult[i].hashCode();
        }
      }
    }
    return (result);
  }

  //<editor-fold defaultstate="collapsed" desc="IdenticObject implementation">

  public String get__ID()
  {
    // Based on Object's identity hash, not on the field-based hashCode, so two equal mappings
    // usually report different IDs.
    return String.valueOf(super.hashCode());
  }

//</editor-fold>

}
