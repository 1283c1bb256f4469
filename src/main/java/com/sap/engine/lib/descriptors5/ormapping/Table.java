/*
 * Holds a table entry of the ormapping descriptor: name, catalog, schema and an ordered list of
 * unique constraints. The strings use plain setters and getters, and the constraint list is
 * replaced whole from an array and read back as a new array. equals and hashCode compare all four
 * values, with constraints read through the getter, while get__ID reflects object identity only.
 */
package com.sap.engine.lib.descriptors5.ormapping;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 *         This class corresponds to XML SCHEMA ormapping descriptor.
 */

public class Table implements Serializable, Cloneable, IdenticObject

{

  //<editor-fold defaultstate="collapsed" desc="Table property">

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

  //<editor-fold defaultstate="collapsed" desc="Table property">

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

  //<editor-fold defaultstate="collapsed" desc="Table property">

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

  //<editor-fold defaultstate="collapsed" desc="UniqueConstraint array property">

  private ArrayList uniqueConstraints = new ArrayList();


  /**
   * Clears before copying, so null or an empty array removes every constraint, and null elements
   * are dropped. [c1, null, c2] is kept as [c1, c2].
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


  /**
   * Returns a newly sized, never-null array. Changing it does not change the stored list, although
   * the elements are the same objects.
   */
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
    if (!(object instanceof Table))
    {
      return (false);
    }
    // Each string must be null on both sides or equal. Catalog and schema are compared only after
    // the name has matched.
    Table typed = (Table)object;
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
    //this.uniqueConstraints
    UniqueConstraint[] thisUniqueConstraint = this.getUniqueConstraint();
    // Constraints must match in count and then position by position, so reordering them makes two
    // tables unequal.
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
    // Sums the hashes of the non-null strings and constraints, wrapping on int overflow. For
    // example, name "A" (65) and schema "B" (66) give 131.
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
    // Object's identity hash, independent of the fields, so it stays fixed across setter calls.
    return String.valueOf(super.hashCode());
  }

//</editor-fold>

}
