package com.sap.engine.admin.model.itsam.jsr77.web;

import com.sap.engine.admin.model.ITSAMManagedObject;

import javax.management.AttributeNotFoundException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.ReflectionException;
import javax.management.RuntimeOperationsException;

/**
 * This class is representing ITSAM-specific instances of the CIM-class 
 * J2eeURLResource which are class level static interface and not used as a managed interface.
 */
public class SAP_ITSAMJ2eeURLResourceWrapperAdapter extends SAP_ITSAMJ2eeURLResourceWrapper implements ITSAMManagedObject{
 
	private String objectName = null;
	/**
	 * The wrapped adapter is kept as the managed object; the casts below rely on it being a
	 * SAP_ITSAMJ2eeURLResource_Adapter.
	 */
	public SAP_ITSAMJ2eeURLResourceWrapperAdapter(SAP_ITSAMJ2eeURLResource_Adapter mbean) {
		super(mbean);
	}

	/**
	 * This method returns the reference (actual name) of the self encapsulated 
	 * managed object.
	 *
	 * @return reference to the self encapsulated managed object
	 */	
    public  String getInternalName() {
    	return ((SAP_ITSAMJ2eeURLResource_Adapter) getManagedObject()).getInternalName();
    }
		    
    public String getObjectName() {
    	return objectName;
    }
    
    public void setObjectName(String name) {
    	objectName = name;
    }

    /**
     * Wrapper implementation overrides getMBeanInfo to add additional readonly attributes
     * such as objectName, eventProvider, stateManageable, statisticsProvider
     * 
     * @see javax.management.DynamicMBean#getMBeanInfo()
     */
    public MBeanInfo getMBeanInfo() {
		// The four extra attributes occupy indexes 0 to 3 and the inherited ones follow; 6
		// inherited attributes give an array of 10.
		MBeanInfo info = super.getMBeanInfo();

		MBeanAttributeInfo[] attr = info.getAttributes();
		MBeanAttributeInfo[] newAttr = null;		
		// A null inherited attribute array still yields the four extra entries.
		if (attr == null) {
			newAttr = new MBeanAttributeInfo[4];				 
		} else {
			newAttr = new MBeanAttributeInfo[attr.length + 4];
			System.arraycopy(attr,0,newAttr,4,attr.length);
		}
				
		newAttr[0] =  new MBeanAttributeInfo("objectName","java.lang.String","",true,false,false);
		newAttr[1] =  new MBeanAttributeInfo("stateManageable","boolean","",true,false,false);
		newAttr[2] =  new MBeanAttributeInfo("statisticsProvider", "boolean","",true,false,false);		
		newAttr[3] =  new MBeanAttributeInfo("eventProvider","boolean","",true,false,false);

		// Everything except the attribute list is taken unchanged from the inherited info.
		return new MBeanInfo(info.getClassName(),info.getDescription(), newAttr, info.getConstructors(),info.getOperations(),info.getNotifications());
    }
    
    /**
     * This attribute returns a value of the specified attribute
     *
     * @return value of the attribute with name name
     * @throws AttributeNotFoundException
     * @throws MBeanException
     * @throws ReflectionException
     */
    public Object getAttribute(String attributeName) 
	    	throws AttributeNotFoundException,
	    	MBeanException,
	    	ReflectionException 
	{
    	// A null name is rejected before any comparison, as the JMX DynamicMBean contract expects.
    	if (attributeName==null) {
    		throw new RuntimeOperationsException(new IllegalArgumentException("Attribute name cannot be null"), "Cannot invoke a getter of SAP_ITSAMJ2eeJMSConnectionFactory with null attribute name");
    	}
    	
    	// Unlike the servlet wrapper, no Name or SystemName shortcut exists here; those go to the
    	// superclass.
    	if (attributeName.equals("objectName")) {
    		return objectName;
    	} else if (attributeName.equals("stateManageable")) {
    		return new Boolean(((SAP_ITSAMJ2eeURLResource_Adapter)getManagedObject()).isstateManageable());
       	} else if (attributeName.equals("statisticsProvider")) {
    		return new Boolean(((SAP_ITSAMJ2eeURLResource_Adapter)getManagedObject()).isstatisticsProvider());
       	} else if (attributeName.equals("eventProvider")) {
    		return new Boolean(((SAP_ITSAMJ2eeURLResource_Adapter)getManagedObject()).iseventProvider());
		} else {
			return super.getAttribute(attributeName);
    	}
	}
}
