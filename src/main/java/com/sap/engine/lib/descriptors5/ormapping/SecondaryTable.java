/*
 * Holds one secondary table entry of the ormapping descriptor: a name, catalog and schema, plus
 * ordered lists of primary key join columns and unique constraints. Scalar values pass through
 * plain setters and getters. Each list is replaced as a whole from an array and read back as a
 * fresh array. equals and hashCode read the lists through those getters, so they compare the
 * stored elements rather than any array a caller once passed in, while get__ID gives an
 * identity-based string that does not depend on the fields.
 */
package com.sap.engine.lib.descriptors5.ormapping;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 *         This class corresponds to XML SCHEMA ormapping descriptor.
 */

public class SecondaryTable implements Serializable, Cloneable, IdenticObject

{

  //<editor-fold defaultstate="collapsed" desc="SecondaryTable property">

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

  //<editor-fold defaultstate="collapsed" desc="SecondaryTable property">

  private String catalog;


  public void setCatalog(String catalog)
  {
    this.catalog = catalog;
  }


  public String getCatalog()
  {
    return this.catalog;
  }

//</editor-fold>

  //<editor-fold defaultstate="collapsed" desc="SecondaryTable property">

  private String schema;


  public void setSchema(String schema)
  {
    this.schema = schema;
  }


  public String getSchema()
  {
    return this.schema;
  }

//</editor-fold>

  //<editor-fold defaultstate="collapsed" desc="PrimaryKeyJoinColumn array property">

  private ArrayList primaryKeyJoinColumns = new ArrayList();


  /**
   * Replaces the whole list rather than appending to it. The list is cleared first, a null array
   * leaves it empty, and null elements are dropped, so [a, null, b] is stored as [a, b]. Only the
   * element references are kept; the passed array itself is not held.
   */
  public void setPrimaryKeyJoinColumn(PrimaryKeyJoinColumn[] primaryKeyJoinColumn)
  {

    primaryKeyJoinColumns.clear();
    if (primaryKeyJoinColumn == null)
    {
      return;
    }
    for (int i = 0; i < primaryKeyJoinColumn.length; i++)
    {
      if (primaryKeyJoinColumn[i] != null)
      {
        primaryKeyJoinColumns.add(primaryKeyJoinColumn[i]);
      }
    }
  }


  /**
   * Allocates an array of exactly the list size and lets toArray fill it in place. The result is
   * never null and is empty when nothing was set, and a caller can change it without touching this
   * object's list.
   */
  public PrimaryKeyJoinColumn[] getPrimaryKeyJoinColumn()
  {

    PrimaryKeyJoinColumn[] primaryKeyJoinColumn = new PrimaryKeyJoinColumn[primaryKeyJoinColumns.size()];

    primaryKeyJoinColumns.toArray(primaryKeyJoinColumn);

    return primaryKeyJoinColumn;
  }

//</editor-fold>

  //<editor-fold defaultstate="collapsed" desc="UniqueConstraint array property">

  private ArrayList uniqueConstraints = new ArrayList();


  /**
   * Same clear-then-copy rule as the join columns. The two lists are independent, so setting one
   * never clears the other.
   */
  public void setUniqueConstraint(UniqueConstraint[] uniqueConstraint)
  {

    uniqueConstraints.clear();
    if (uniqueConstraint == null)
    {
      return;
    }
    for (int i = 0; i < uniqueConstraint.length; i++)
    {
      if (uniqueConstraint[i] != null)
      {
        uniqueConstraints.add(uniqueConstraint[i]);
      }
    }
  }


  public UniqueConstraint[] getUniqueConstraint()
  {

    UniqueConstraint[] uniqueConstraint = new UniqueConstraint[uniqueConstraints.size()];

    uniqueConstraints.toArray(uniqueConstraint);

    return uniqueConstraint;
  }

//</editor-fold>


  public boolean equals(Object object)
  {
    if (object == null)
    {
      return (false);
    }
    if (!(object instanceof SecondaryTable))
    {
      return (false);
    }
    // Each string field matches only when both sides are null or both are equal, and a null never
    // matches a non-null value. The first mismatch returns false before any later field is
    // examined.
    SecondaryTable typed = (SecondaryTable)object;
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
    //this.catalog
    if (this.catalog != null)
    {
      if (typed.catalog == null)
      {
        return false;
      }
      if (!this.catalog.equals(typed.catalog))
      {
        return false;
      }
    }
    else
    {
      if (typed.catalog != null)
      {
        return false;
      }
    }
    //this.schema
    if (this.schema != null)
    {
      if (typed.schema == null)
      {
        return false;
      }
      if (!this.schema.equals(typed.schema))
      {
        return false;
      }
    }
    else
    {
      if (typed.schema != null)
      {
        return false;
      }
    }
    //this.primaryKeyJoinColumns
    PrimaryKeyJoinColumn[] thisPrimaryKeyJoinColumn = this.getPrimaryKeyJoinColumn();
    // The join column lists must have the same length and then match position by position. The
    // same columns in a different order make the objects unequal, even though hashCode still gives
    // the same value.
    PrimaryKeyJoinColumn[] typedPrimaryKeyJoinColumn = typed.getPrimaryKeyJoinColumn();
    if (thisPrimaryKeyJoinColumn != null)
    {
      if (typedPrimaryKeyJoinColumn == null)
      {
        return (false);
      }
      if (thisPrimaryKeyJoinColumn.length != typedPrimaryKeyJoinColumn.length)
      {
        return (false);
      }
      for (int i = 0; i < thisPrimaryKeyJoinColumn.length; i++)
      {
        if (thisPrimaryKeyJoinColumn[i] == null)
        {
          if (typedPrimaryKeyJoinColumn[i] != null)
          {
            return (false);
          }
        }
        else
        {
          if (typedPrimaryKeyJoinColumn[i] == null)
          {
            return (false);
          }
          if (!thisPrimaryKeyJoinColumn[i].equals(typedPrimaryKeyJoinColumn[i]))
          {
            return (false);
          }
        }
      }
    }
    else
    {
      if (typedPrimaryKeyJoinColumn != null)
      {
        return (false);
      }
    }
    //this.uniqueConstraints
    UniqueConstraint[] thisUniqueConstraint = this.getUniqueConstraint();
    // Unique constraints follow the same positional rule. A length mismatch returns before any
    // element's equals is called.
    UniqueConstraint[] typedUniqueConstraint = typed.getUniqueConstraint();
    if (thisUniqueConstraint != null)
    {
      if (typedUniqueConstraint == null)
      {
        return (false);
      }
      if (thisUniqueConstraint.length != typedUniqueConstraint.length)
      {
        return (false);
      }
      for (int i = 0; i < thisUniqueConstraint.length; i++)
      {
        if (thisUniqueConstraint[i] == null)
        {
          if (typedUniqueConstraint[i] != null)
          {
            return (false);
          }
        }
        else
        {
          if (typedUniqueConstraint[i] == null)
          {
            return (false);
          }
          if (!thisUniqueConstraint[i].equals(typedUniqueConstraint[i]))
          {
            return (false);
          }
        }
      }
    }
    else
    {
      if (typedUniqueConstraint != null)
      {
        return (false);
      }
    }
    return (true);
  }


  public int hashCode()
  {
    // Sums the hashes of every non-null field and list element; nulls add nothing and int overflow
    // simply wraps. For example, name "A" (hash 65) with nothing else set gives 65. Addition
    // ignores order, and equal objects hold the same values, so the hash stays consistent with
    // equals.
    int result = 0;
    //this.name
    if (this.name != null)
    {
      result = result + this.name.hashCode();
    }
    //this.catalog
    if (this.catalog != null)
    {
      result = result + this.catalog.hashCode();
    }
    //this.schema
    if (this.schema != null)
    {
      result = result + this.schema.hashCode();
    }
    //this.primaryKeyJoinColumns
    PrimaryKeyJoinColumn[] thisPrimaryKeyJoinColumn = this.getPrimaryKeyJoinColumn();
    if (thisPrimaryKeyJoinColumn != null)
    {
      for (int i = 0; i < thisPrimaryKeyJoinColumn.length; i++)
      {
        if (thisPrimaryKeyJoinColumn[i] != null)
        {
          result = result + thisPrimaryKeyJoinColumn[i].hashCode();
        }
      }
    }
    //this.uniqueConstraints
    UniqueConstraint[] thisUniqueConstraint = this.getUniqueConstraint();
    if (thisUniqueConstraint != null)
    {
      for (int i = 0; i < thisUniqueConstraint.length; i++)
      {
        if (thisUniqueConstraint[i] != null)
        {
          result = result + thisUniqueConstraint[i].hashCode();
        }
      }
    }
    return (result);
  }

  //<editor-fold defaultstate="collapsed" desc="IdenticObject implementation">

  public String get__ID()
  {
    // super.hashCode() is Object's identity hash, not the field-based hashCode above. Two equal
    // instances therefore normally give different IDs, and an ID stays the same when the fields
    // change.
    return String.valueOf(super.hashCode());
  }

//</editor-fold>

}
