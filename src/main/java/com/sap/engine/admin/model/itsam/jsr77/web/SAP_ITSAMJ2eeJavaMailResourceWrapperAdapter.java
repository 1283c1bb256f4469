/*
 * Exposes a mail resource adapter as a management bean that also answers four attributes of its
 * own: objectName, stateManageable, statisticsProvider and eventProvider. getMBeanInfo adds these
 * four to whatever attributes the superclass reports, and getAttribute answers them here before
 * handing every other name to the superclass. objectName is held in this wrapper rather than in
 * the adapter, so it must be set through setObjectName before it reads as anything but null.
 */
package com.sap.engine.admin.model.itsam.jsr77.web;

import com.sap.engine.admin.model.ITSAMManagedObject;

import javax.management.AttributeNotFoundException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.ReflectionException;
import javax.management.RuntimeOperationsException;

public class SAP_ITSAMJ2eeJavaMailResourceWrapperAdapter extends SAP_ITSAMJ2eeJavaMailResourceWrapper implements ITSAMManagedObject{

  /**
   * Set only by setObjectName and returned as the objectName attribute.
   */
  private String objectName=null;

  public SAP_ITSAMJ2eeJavaMailResourceWrapperAdapter(SAP_ITSAMJ2eeJavaMailResource_Adapter mbean){
    super(mbean);
  }
  
  /**
   * The cast holds because the constructor hands the superclass a
   * SAP_ITSAMJ2eeJavaMailResource_Adapter.
   */
  public String getInternalName(){
    return ((SAP_ITSAMJ2eeJavaMailResource_Adapter)getManagedObject()).getInternalName();
  }

  public String getObjectName() {
    return objectName;
  }

  public void setObjectName(String name){
    this.objectName=name;
  }
  
  /**
   * Builds a new MBeanInfo with the four added attributes in slots 0 to 3 and the superclass
   * attributes shifted after them. For example, three inherited attributes give a seven-slot array
   * holding the added ones at 0 to 3 and the inherited ones at 4 to 6.
   */
  public MBeanInfo getMBeanInfo(){
    MBeanInfo info = super.getMBeanInfo();
    MBeanAttributeInfo[] newAttr;
    MBeanAttributeInfo[] attr = info.getAttributes();
    
    // With no inherited attributes, the array holds only the four added ones.
    if(attr==null){
      newAttr=new MBeanAttributeInfo[4];
    }else{
      newAttr=new MBeanAttributeInfo[attr.length+4];
      System.arraycopy(attr,0,newAttr,4,attr.length);
    }
    
    //Add ITSAMManagedObject interface attributes
    newAttr[0]=new MBeanAttributeInfo("objectName","java.lang.String","",true,false,false);
    newAttr[1]=new MBeanAttributeInfo("stateManageable","boolean","",true,false,false);
    newAttr[2]=new MBeanAttributeInfo("statisticsProvider","boolean","",true,false,false);
    newAttr[3]=new MBeanAttributeInfo("eventProvider","boolean","",true,false,false);

    return new MBeanInfo(info.getClassName(),
                         info.getDescription(),
                         newAttr,
                         info.getConstructors(),
                         info.getOperations(),
                         info.getNotifications());
  }

  
  public java.lang.Object getAttribute(java.lang.String param) throws AttributeNotFoundException  , MBeanException  , ReflectionException {
	  
	  // A null name is rejected as a RuntimeOperationsException that wraps an
	  // IllegalArgumentException, before any string comparison could throw.
	  if (param == null)
	      throw new RuntimeOperationsException(
	        new java.lang.IllegalArgumentException("Attribute name cannot be null"), 
	        "Cannot invoke a getter of " + "SAP_ITSAMJ2eeJMSConnectionFactory" + " with null attribute name");
	    
	    if (param.equals("objectName")) {
	      return objectName;
	    } else if(param.equals("Name")){
	      return ((SAP_ITSAMJ2eeJavaMailResource_Adapter)getManagedObject()).getElementName();
	    }else if (param.equals("stateManageable")) {
	      // All three flags come from the adapter, whose shown methods return false.
	      return new java.lang.Boolean(((SAP_ITSAMJ2eeJavaMailResource_Adapter)getManagedObject()).isstateManageable());
	    } else if (param.equals("statisticsProvider")) {
	      return new java.lang.Boolean(((SAP_ITSAMJ2eeJavaMailResource_Adapter)getManagedObject()).isstatisticsProvider());
	    } else if (param.equals("eventProvider")) {
	      return new java.lang.Boolean(((SAP_ITSAMJ2eeJavaMailResource_Adapter)getManagedObject()).iseventProvider());
	    }else {
	      // Any name not matched above goes to the superclass lookup.
	      return super.getAttribute(param);
	    }
  }
}
