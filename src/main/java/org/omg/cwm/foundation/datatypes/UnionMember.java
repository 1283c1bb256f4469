package org.omg.cwm.foundation.datatypes;

/**
 * A union member is an Attribute with a case expression that selects it, plus a flag that marks it
 * as the default member.
 */
public interface UnionMember extends org.omg.cwm.objectmodel.core.Attribute {
  /**
    * getMemberCase
    * throws javax.jmi.reflect.JmiException - on operation/tag processing error
    */
  public org.omg.cwm.objectmodel.core.Expression getMemberCase() throws javax.jmi.reflect.JmiException;
  /**
    * setMemberCase
    * throws javax.jmi.reflect.JmiException - on operation/tag processing error
    */
  public void setMemberCase(org.omg.cwm.objectmodel.core.Expression newValue) throws javax.jmi.reflect.JmiException;
  /**
    * isDefault
    * throws javax.jmi.reflect.JmiException - on operation/tag processing error
    */
  public boolean isDefault() throws javax.jmi.reflect.JmiException;
  /**
    * setDefault
    * throws javax.jmi.reflect.JmiException - on operation/tag processing error
    */
  public void setDefault(boolean newValue) throws javax.jmi.reflect.JmiException;

}
