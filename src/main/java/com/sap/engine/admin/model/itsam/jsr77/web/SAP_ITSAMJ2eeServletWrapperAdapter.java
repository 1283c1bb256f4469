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
 * J2eeWebServlet which are class level static interface and not used as a managed interface.
 */
public class SAP_ITSAMJ2eeServletWrapperAdapter extends SAP_ITSAMJ2eeServletWrapper implements ITSAMManagedObject {
 
	private String objectName = null;
	/**
	 * The wrapped adapter is kept as the managed object; getInternalName and getAttribute cast it
	 * back to SAP_ITSAMJ2eeServlet_Adapter.
	 */
	public SAP_ITSAMJ2eeServletWrapperAdapter(SAP_ITSAMJ2eeServlet_Adapter mbean) {
		super(mbean);
	}

	/**
	 * This method returns the reference (actual name) of the self encapsulated 
	 * managed object.
	 *
	 * @return reference to the self encapsulated managed object
	 */	
    public  String getInternalName() {
    	return ((SAP_ITSAMJ2eeServlet_Adapter) getManagedObject()).getInternalName();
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
		// The four extra attributes go first, at indexes 0 to 3, and the inherited ones are
		// shifted behind them; with 5 inherited attributes the result holds 9.
		MBeanInfo info = super.getMBeanInfo();

		MBeanAttributeInfo[] attr = info.getAttributes();
		MBeanAttributeInfo[] newAttr = null;		
		// A null attribute array from the superclass still yields the four extra entries instead
		// of failing.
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

		// Only the attribute list changes; class name, description, constructors, operations and
		// notifications are passed through from the inherited info.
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
    	// A null name is rejected with RuntimeOperationsException, as the JMX DynamicMBean
    	// contract expects, before any equals call could throw NullPointerException.
    	if (attributeName==null) {
    		throw new RuntimeOperationsException(new IllegalArgumentException("Attribute name cannot be null"), "Cannot invoke a getter of SAP_ITSAMJ2eeJMSConnectionFactory with null attribute name");
    	}
    	
    	// Names are matched case-sensitively; anything not listed here goes to the superclass
    	// getter.
    	if (attributeName.equals("objectName")) {
    		return objectName;
    	} else if (attributeName.equals("Name")) {
    		return ((SAP_ITSAMJ2eeServlet_Adapter)getManagedObject()).getElementName();
    	}else if (attributeName.equals("stateManageable")) {
    		return new Boolean(((SAP_ITSAMJ2eeServlet_Adapter)getManagedObject()).isstateManageable());
       	} else if (attributeName.equals("statisticsProvider")) {
    		return new Boolean(((SAP_ITSAMJ2eeServlet_Adapter)getManagedObject()).isstatisticsProvider());
       	} else if (attributeName.equals("eventProvider")) {
    		return new Boolean(((SAP_ITSAMJ2eeServlet_Adapter)getManagedObject()).iseventProvider());
       	} else if (attributeName.equals("SystemName")) {
    		return objectName;
		} else {
			return super.getAttribute(attributeName);
    	}
	}

}
