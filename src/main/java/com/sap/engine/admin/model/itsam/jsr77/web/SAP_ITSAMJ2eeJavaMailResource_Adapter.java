/*
 * Fills in the mail-resource answers that the default implementation leaves empty, deriving the
 * instance id from the resource name. getElementName and the wrapper's "Name" attribute both
 * resolve to that instance id.
 */
package com.sap.engine.admin.model.itsam.jsr77.web;

import com.sap.engine.admin.model.ManagedObject;

public class SAP_ITSAMJ2eeJavaMailResource_Adapter extends SAP_ITSAMJ2eeJavaMailResource_Impl implements ManagedObject{

  /**
   * Returns null for a null name. Otherwise the name must have at least 31 characters, or
   * substring throws. For example, 31 characters followed by "mail1,x=y" give "mail1", and with no
   * comma the whole remainder is returned.
   */
  public String getInstanceID(){
    String desc=this.getName();
    if(desc!=null){
      // skip the fixed-length prefix and keep the part up to the first comma
      desc=desc.substring(31);
      if ( desc.indexOf(',')!=-1)desc=desc.substring(0,desc.indexOf(','));
    }
    return desc;    
  }

  public boolean getShareable(){
    return true;
  }

  public short getImplementationInfo(){
    return 3;
  }

  /**
   * The description is the caption.
   */
  public String getDescription(){
    return getCaption();
  }

  public String getElementName(){
    return getInstanceID();
  }
    
  public String getInternalName() {
    return getName();
  }
  
  public boolean isstateManageable() {
    return false;
  }

  public boolean isstatisticsProvider() {
    return false;
  }

  public boolean iseventProvider() {
    return false;
  }
  
}
