/*
 * Presents a resource adapter module adapter to JMX with JSR-77 style attributes added.
 * getMBeanInfo lists eight read-only attributes before the superclass's own, and getAttribute
 * serves those, together with Name and SystemName, from the wrapped adapter or the stored
 * objectName, and sends any other name to the superclass. setObjectName must run before the
 * objectName attribute is non-null or SystemName can succeed.
 */
package com.sap.engine.admin.model.itsam.jsr77.jca;

import com.sap.engine.admin.model.ITSAMManagedObject;

import javax.management.AttributeNotFoundException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.RuntimeOperationsException;

public class SAP_ITSAMJ2eeResourceAdapterModuleWrapperAdapter extends SAP_ITSAMJ2eeResourceAdapterModuleWrapper implements ITSAMManagedObject{
	
	/**
	 * Null until setObjectName is called; it serves the objectName attribute and is the source for
	 * SystemName.
	 */
	private String objectName = null;

	public SAP_ITSAMJ2eeResourceAdapterModuleWrapperAdapter(SAP_ITSAMJ2eeResourceAdapterModule_Adapter mbean) {
		super(mbean);
	}

	public String getInternalName() {
		// The cast relies on getManagedObject returning the module adapter given to the
		// constructor; every cast in getAttribute relies on this too.
		return ((SAP_ITSAMJ2eeResourceAdapterModule_Adapter)getManagedObject()).getInternalName();
	}
	
	public String getObjectName() {
		return objectName;
	}

	public void setObjectName(String name) {
		objectName = name;
	}
	
	/**
	 * Prepends the JSR-77 attributes to the attributes of the wrapped MBean.
	 */
	public MBeanInfo getMBeanInfo() {
		MBeanAttributeInfo newAttr[];
		MBeanInfo info = super.getMBeanInfo();
		MBeanAttributeInfo attr[] = info.getAttributes();
		// With a null attribute array from the superclass, only the eight fixed descriptions are
		// reported.
		if (attr == null) {
		    newAttr = new MBeanAttributeInfo[8];
		} else {
		    // The fixed entries take slots 0 to 7 and the superclass attributes are copied from
		    // slot 8; five of them yield a 13-slot array with copies at 8 to 12.
		    newAttr = new MBeanAttributeInfo[attr.length + 8];
		    System.arraycopy(attr, 0, newAttr, 8, attr.length);
		}
		// Readable, not writable, not an is-getter: each of the eight is read-only.
		newAttr[0] = new MBeanAttributeInfo("objectName", "java.lang.String", "", true, false, false);
		newAttr[1] = new MBeanAttributeInfo("stateManageable", "boolean", "", true, false, false);
		newAttr[2] = new MBeanAttributeInfo("statisticsProvider", "boolean", "", true, false, false);
		newAttr[3] = new MBeanAttributeInfo("eventProvider", "boolean", "", true, false, false);
		newAttr[4] = new MBeanAttributeInfo("deploymentDescriptor", "java.lang.String", "", true, false, false);
		newAttr[5] = new MBeanAttributeInfo("server", "java.lang.String", "", true, false, false);
		newAttr[6] = new MBeanAttributeInfo("javaVMs", "[Ljava.lang.String;", "", true, false, false);
		newAttr[7] = new MBeanAttributeInfo("resourceAdapters", "[Ljava.lang.String;", "", true, false, false);
		// Apart from the attribute list, the superclass info is passed through unchanged.
		return new MBeanInfo(info.getClassName(), info.getDescription(), newAttr, info.getConstructors(), info.getOperations(), info.getNotifications());				
	}
	
	public Object getAttribute(String attributeName) throws AttributeNotFoundException, javax.management.MBeanException, ReflectionException
    {
        // A null name causes an unchecked RuntimeOperationsException around an
        // IllegalArgumentException.
        if(attributeName == null)
            throw new RuntimeOperationsException(new IllegalArgumentException("Attribute name cannot be null"), "Cannot invoke a getter of SAP_ITSAMJ2eeJMSConnectionFactory with null attribute name");
        // Exact, case-sensitive tests in order; the first match returns, and an unmatched name
        // goes to super.getAttribute.
        if(attributeName.equals("objectName"))
            return objectName;
        // Served from the adapter's trimmed element name; Name is not among the eight prepended
        // descriptions.
        if(attributeName.equals("Name"))
            return ((SAP_ITSAMJ2eeResourceAdapterModule_Adapter)getManagedObject()).getElementName();
        if(attributeName.equals("stateManageable"))
            return new Boolean(((SAP_ITSAMJ2eeResourceAdapterModule_Adapter)getManagedObject()).isstateManageable());
        if(attributeName.equals("statisticsProvider"))
            return new Boolean(((SAP_ITSAMJ2eeResourceAdapterModule_Adapter)getManagedObject()).isstatisticsProvider());
        if(attributeName.equals("eventProvider"))
            return new Boolean(((SAP_ITSAMJ2eeResourceAdapterModule_Adapter)getManagedObject()).iseventProvider());
        if(attributeName.equals("SystemName")){
			try {
				// A null or malformed objectName throws here, and the catch below wraps the
				// exception.
				ObjectName tmp = new ObjectName(objectName);
				// Copies the application name, cluster name and J2EEServer keys into a fixed key
				// list with an empty domain; an absent key becomes the text null. With app1, c1
				// and s1 the result has name=app1 and J2EEServer=s1.
				tmp = new ObjectName(":version=1.0,cimclass=SAP_ITSAMJ2eeApplication,type=SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeApplication,SAP_ITSAMJ2eeCluster.CreationClassName=SAP_ITSAMJ2eeCluster,SAP_ITSAMJ2eeApplication.CreationClassName=SAP_ITSAMJ2eeApplication,j2eeType=J2EEApplication,name=" + tmp.getKeyProperty("SAP_ITSAMJ2eeApplication.Name") + ",SAP_ITSAMJ2eeApplication.Name=" + tmp.getKeyProperty("SAP_ITSAMJ2eeApplication.Name") + ",SAP_ITSAMJ2eeCluster.Name=" + tmp.getKeyProperty("SAP_ITSAMJ2eeCluster.Name") + ",J2EEServer=" + tmp.getKeyProperty("J2EEServer"));
	            return tmp;
			} catch (Exception e) {
				// Every failure leaves as MBeanException with its cause kept.
				throw new javax.management.MBeanException(e);
			}
        }
        // Values pass straight through; the adapter returns null for server, javaVMs and
        // resourceAdapters.
        if(attributeName.equals("deploymentDescriptor"))
            return ((SAP_ITSAMJ2eeResourceAdapterModule_Adapter)getManagedObject()).getDeploymentDescriptor();
        if(attributeName.equals("server"))
            return ((SAP_ITSAMJ2eeResourceAdapterModule_Adapter)getManagedObject()).getServer();
        if(attributeName.equals("javaVMs"))
            return ((SAP_ITSAMJ2eeResourceAdapterModule_Adapter)getManagedObject()).getJavaVMs();
        if(attributeName.equals("resourceAdapters"))
            return ((SAP_ITSAMJ2eeResourceAdapterModule_Adapter)getManagedObject()).getResourceAdapters();
        else
            return super.getAttribute(attributeName);
    }

}
