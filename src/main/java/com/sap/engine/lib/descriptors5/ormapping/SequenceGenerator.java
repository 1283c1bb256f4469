/*
 * Holds a sequence generator entry of the ormapping descriptor: two strings and two Integer
 * values, each with a plain setter and getter and no range checks. equals and hashCode are built
 * over all four fields, while get__ID depends only on object identity.
 */
package com.sap.engine.lib.descriptors5.ormapping;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * 
 *         This class corresponds to XML SCHEMA ormapping descriptor.
 */

public class SequenceGenerator implements Serializable, Cloneable, IdenticObject

{

  //<editor-fold defaultstate="collapsed" desc="SequenceGenerator property">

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

  //<editor-fold defaultstate="collapsed" desc="SequenceGenerator property">

  private String sequenceName;


  public void setSequenceName(String sequenceName)
  {
    this.sequenceName = sequenceName;
  }


  public String getSequenceName()
  {
    return this.sequenceName;
  }

//</editor-fold>

  //<editor-fold defaultstate="collapsed" desc="SequenceGenerator property">

  private Integer initialValue;


  /**
   * Uses Integer rather than int, so null can mean the value was never given. equals and hashCode
   * treat null as its own state, distinct from zero.
   */
  public void setInitialValue(Integer initialValue)
  {
    this.initialValue = initialValue;
  }


  public Integer getInitialValue()
  {
    return this.initialValue;
  }

//</editor-fold>

  //<editor-fold defaultstate="collapsed" desc="SequenceGenerator property">

  private Integer allocationSize;


  public void setAllocationSize(Integer allocationSize)
  {
    this.allocationSize = allocationSize;
  }


  public Integer getAllocationSize()
  {
    return this.allocationSize;
  }

//</editor-fold>


  public boolean equals(Object object)
  {
    if (object == null)
    {
      return (false);
    }
    if (!(object instanceof SequenceGenerator))
    {
      return (false);
    }
    // Each field must be null on both sides or equal by equals. Integer equality compares values,
    // so two separately boxed 50s match.
    SequenceGenerator typed = (SequenceGenerator)object;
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
    //this.sequenceName
    if (this.sequenceName != null)
    {
      if (typed.sequenceName == null)
      {
        return false;
      }
      if (!this.sequenceName.equals(typed.sequenceName))
      {
        return false;
      }
    }
    else
    {
      if (typed.sequenceName != null)
      {
        return false;
      }
    }
    //this.initialValue
    if (this.initialValue != null)
    {
      if (typed.initialValue == null)
      {
        return false;
      }
      if (!this.initialValue.equals(typed.initialValue))
      {
        return false;
      }
    }
    else
    {
      if (typed.initialValue != null)
      {
        return false;
      }
    }
    //this.allocationSize
    if (this.allocationSize != null)
    {
      if (typed.allocationSize == null)
      {
        return false;
      }
      if (!this.allocationSize.equals(typed.allocationSize))
      {
        return false;
      }
    }
    else
    {
      if (typed.allocationSize != null)
      {
        return false;
      }
    }
    return (true);
  }


  public int hashCode()
  {
    // Integer.hashCode is the int value itself. With both strings null, initialValue 1 and
    // allocationSize 50 give 51. Swapping the two values also gives 51, but equals still tells
    // those objects apart.
    int result = 0;
    //this.name
    if (this.name != null)
    {
      result = result + this.name.hashCode();
    }
    //this.sequenceName
    if (this.sequenceName != null)
    {
      result = result + this.sequenceName.hashCode();
    }
    //this.initialValue
    if (this.initialValue != null)
    {
      result = result + this.initialValue.hashCode();
    }
    //this.allocationSize
    if (this.allocationSize != null)
    {
      result = result + this.allocationSize.hashCode();
    }
    return (result);
  }

  //<editor-fold defaultstate="collapsed" desc="IdenticObject implementation">

  public String get__ID()
  {
    // Object's identity hash, so equal instances get different IDs and the ID does not follow
    // field changes.
    return String.valueOf(super.hashCode());
  }

//</editor-fold>

}
