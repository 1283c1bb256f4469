/*
 * Holds read-only, global, non-removable and changed flags plus a range string as open-MBean
 * composite data, typed once from the MetaData interface. Constructors start either from that
 * shared CompositeType or from existing CompositeData, and the typed getters and setters read and
 * write items under the fixed key constants. Static create methods wrap construction and turn the
 * checked OpenDataException into a RuntimeException, and clone builds its copy through the
 * CompositeData constructor.
 */
package com.sap.engine.admin.model.jsr77.cd;

import com.sap.engine.admin.model.jsr77.MetaData;
import com.sap.jmx.modelhelper.ChangeableCompositeData;
import com.sap.jmx.modelhelper.OpenTypeFactory;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;

public class MetaDataCDImpl extends ChangeableCompositeData implements Cloneable, MetaData
{
  private static final String ISREADONLY = "IsReadOnly";
  private static final String ISGLOBAL = "IsGlobal";
  private static final String ISNONREMOVABLE = "IsNonRemovable";
  private static final String ISCHANGED = "IsChanged";
  private static final String RANGE = "Range";
  /**
   * Filled lazily by getMyType on the first value-based construction, then reused by later ones.
   */
  private static CompositeType myType;
  private int flag = 0;

  public static MetaDataCDImpl create()
  {
    try {
      return new MetaDataCDImpl();
    } catch (OpenDataException odException)  {
      throw new RuntimeException(odException);  
    }
  }

  public static MetaDataCDImpl create(CompositeData cd)
  {
    try {
      return new MetaDataCDImpl(cd);
    } catch (OpenDataException odException)  {
      throw new RuntimeException(odException);
    }
  }

  public static MetaDataCDImpl create(boolean isReadOnly, boolean isGlobal, boolean isNonRemovable, boolean isChanged, String range)
  {
    try {
      return new MetaDataCDImpl(isReadOnly, isGlobal, isNonRemovable, isChanged, range);
    } catch (OpenDataException odException)  {
      throw new RuntimeException(odException);
    }
  }

  public MetaDataCDImpl(boolean isReadOnly, boolean isGlobal, boolean isNonRemovable, boolean isChanged, String range) throws OpenDataException
  {
    super(getMyType());
    set(ISREADONLY, new Boolean(isReadOnly));
    set(ISGLOBAL, new Boolean(isGlobal));
    set(ISNONREMOVABLE, new Boolean(isNonRemovable));
    set(ISCHANGED, new Boolean(isChanged));
    set(RANGE, range);
  }

  /**
   * Starts with all four flags false and Range null, so the boolean getters can unbox without
   * failing.
   */
  public MetaDataCDImpl() throws OpenDataException
  {
    super(getMyType());
    set(ISREADONLY, new Boolean(false));
    set(ISGLOBAL, new Boolean(false));
    set(ISNONREMOVABLE, new Boolean(false));
    set(ISCHANGED, new Boolean(false));
    set(RANGE, null);
  }

  /**
   * The boolean items must be present and non-null here, or the unboxing getters throw
   * NullPointerException.
   */
  public MetaDataCDImpl(CompositeData data) throws OpenDataException
  { 
    super(data); 
  }

  /**
   * OpenTypeFactory is asked only while the field is still null; a failure surfaces as
   * OpenDataException from the calling constructor.
   */
  private static CompositeType getMyType() throws OpenDataException
  {
    if (myType == null) {
      myType = OpenTypeFactory.getCompositeType(MetaData.class);
    }
    return myType;
  }

  public boolean getIsReadOnly()
  {
    return (Boolean)get(ISREADONLY);
  }

  public void setIsReadOnly(boolean isReadOnly)
  {
    set(ISREADONLY, new Boolean(isReadOnly)); 
  }

  public boolean getIsGlobal()
  {
    return (Boolean)get(ISGLOBAL);
  }

  public void setIsGlobal(boolean isGlobal)
  {
    set(ISGLOBAL, new Boolean(isGlobal)); 
  }

  public boolean getIsNonRemovable()
  {
    return (Boolean)get(ISNONREMOVABLE);
  }

  public void setIsNonRemovable(boolean isNonRemovable)
  {
    set(ISNONREMOVABLE, new Boolean(isNonRemovable));
  }

  public boolean getIsChanged()
  {
    return (Boolean)get(ISCHANGED);
  }

  public void setIsChanged(boolean isChanged)
  {
    set(ISCHANGED, new Boolean(isChanged));
  }

  public String getRange()
  {
    return (String)get(RANGE);
  }

  public void setRange(String range)
  {
    set(RANGE, range);
  }

  /**
   * Passes this object to the CompositeData constructor instead of using Object.clone, so that
   * constructor builds the copy.
   */
  protected Object clone() throws CloneNotSupportedException
  {
      try {
          return new MetaDataCDImpl(this);
      } catch (OpenDataException odException) {
          throw new RuntimeException(odException);
      }
  }
}
