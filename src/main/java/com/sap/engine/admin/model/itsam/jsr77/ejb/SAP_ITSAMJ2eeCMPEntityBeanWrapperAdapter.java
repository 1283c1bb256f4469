/*
 * Presents a CMP entity bean adapter as a JMX MBean, extending the inherited wrapper's attribute
 * list and attribute lookup. getMBeanInfo puts four read-only attribute descriptions in front of
 * the inherited ones. getAttribute answers objectName, Name, the three provider flags and
 * SystemName itself, and hands any other name to the superclass. The object name string is shared
 * state: setObjectName stores it, and getObjectName and getAttribute read it. It must be set
 * before SystemName is read, or that lookup fails.
 */
package com.sap.engine.admin.model.itsam.jsr77.ejb;

import com.sap.engine.admin.model.ITSAMManagedObject;

import javax.management.AttributeNotFoundException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.RuntimeOperationsException;

public class SAP_ITSAMJ2eeCMPEntityBeanWrapperAdapter extends SAP_ITSAMJ2eeCMPEntityBeanWrapper implements ITSAMManagedObject {

  /**
   * Null until setObjectName is called. It is returned as the objectName attribute and parsed for
   * key properties when SystemName is requested.
   */
  private String objectName = null;

  public SAP_ITSAMJ2eeCMPEntityBeanWrapperAdapter(SAP_ITSAMJ2eeCMPEntityBean_Adapter mbean) {
    super(mbean);
  }

  public String getInternalName() {
    // Casts getManagedObject back to the adapter type the constructor takes, so any other type
    // would throw ClassCastException. The internal name is the adapter's untrimmed getName, unlike
    // the trimmed value served as the Name attribute.
    SAP_ITSAMJ2eeCMPEntityBean_Adapter adapter = (SAP_ITSAMJ2eeCMPEntityBean_Adapter)this.getManagedObject();
    return adapter.getInternalName();
  }
  
  public String getObjectName() {
    return this.objectName;
  }

  public void setObjectName(String name) {
    this.objectName = name;
  }

  public javax.management.MBeanInfo getMBeanInfo() {
    javax.management.MBeanInfo info = super.getMBeanInfo();
    // The inherited attribute array may be null, so both cases are handled below.
    MBeanAttributeInfo[] attr = info.getAttributes();
    MBeanAttributeInfo[] newAttr;    
    
    if (attr == null) {
		newAttr = new MBeanAttributeInfo[4];
	} else {
		// Four slots are reserved at the front and the inherited attributes are shifted behind
		// them. With three inherited attributes the new array has length 7 and they land at
		// indices 4 to 6.
		newAttr = new MBeanAttributeInfo[attr.length + 4];
		System.arraycopy(attr, 0, newAttr, 4, attr.length);    
	}
	
	// Each added entry is readable, not writable and not an is-style getter. getAttribute answers
	// the three boolean flags from the adapter.
	newAttr[0] = new MBeanAttributeInfo("objectName", "java.lang.String", "", true, false, false);
	newAttr[1] = new MBeanAttributeInfo("stateManageable", "boolean", "", true, false, false);
	newAttr[2] = new MBeanAttributeInfo("statisticsProvider", "boolean", "", true, false, false);
	newAttr[3] = new MBeanAttributeInfo("eventProvider", "boolean", "", true, false, false);    
    
    // A new MBeanInfo is built rather than the old one edited. It keeps the inherited class name,
    // description, constructors, operations and notifications, and replaces only the attributes.
    return new MBeanInfo(info.getClassName(), info.getDescription(),
      newAttr, info.getConstructors(), info.getOperations(), info.getNotifications());
  }
  
	public Object getAttribute(String attributeName)
		throws AttributeNotFoundException, MBeanException, ReflectionException {
		// Check attributeName is not null to avoid NullPointerException later on
		if (attributeName == null) {
			// RuntimeOperationsException is unchecked, so it reaches the caller without appearing
			// in the throws clause.
			throw new RuntimeOperationsException(new IllegalArgumentException("Attribute name cannot be null"),
				"Cannot invoke a getter of SAP_ITSAMJ2eeJMSConnectionFactory with null attribute name");
		}
		// Names are matched case-sensitively with equals. The names handled here take precedence
		// over the superclass.
		if (attributeName.equals("objectName")) {
			return this.objectName;
		} else {

			if (attributeName.equals("Name")) {
				SAP_ITSAMJ2eeCMPEntityBean_Adapter adapter = (SAP_ITSAMJ2eeCMPEntityBean_Adapter)this.getManagedObject();
				// The adapter drops the first 25 characters of the raw name and cuts at the first
				// comma. A 25-character prefix followed by Bean1,x yields Bean1, and a null name
				// stays null.
				return adapter.getElementName();
			} else if (attributeName.equals("stateManageable")) {
				SAP_ITSAMJ2eeCMPEntityBean_Adapter adapter = (SAP_ITSAMJ2eeCMPEntityBean_Adapter)this.getManagedObject();
				// The adapter class returns false for each of the three flags, so these attributes
				// read as FALSE.
				return new Boolean(adapter.isstateManageable());
			} else if (attributeName.equals("statisticsProvider")) {
				SAP_ITSAMJ2eeCMPEntityBean_Adapter adapter = (SAP_ITSAMJ2eeCMPEntityBean_Adapter)this.getManagedObject();
				return new Boolean(adapter.isstatisticsProvider());
			} else if (attributeName.equals("eventProvider")) {
				SAP_ITSAMJ2eeCMPEntityBean_Adapter adapter = (SAP_ITSAMJ2eeCMPEntityBean_Adapter)this.getManagedObject();
				return new Boolean(adapter.iseventProvider());
            } else if (attributeName.equals("SystemName")) {
                try {
                	// Parsing a null or malformed stored name throws, and the catch below wraps
                	// the error. The module, application and cluster names read here each fill two
                	// or three keys of the parent module name, which is built with an empty
                	// domain. A missing key property concatenates as the text null.
                	ObjectName jmxObjectName = new ObjectName(this.objectName);
                    return new ObjectName(
                        ":version=1.0,SAP_ITSAMJ2eeCluster.CreationClassName=SAP_ITSAMJ2eeCluster," +
                        "j2eeType=EJBModule,SAP_ITSAMJ2eeEJBModule.SystemCreationClassName=SAP_ITSAMJ2eeApplication," +
                        "type=SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeApplication.SAP_ITSAMJ2eeEJBModule," +
                        "SAP_ITSAMJ2eeApplication.CreationClassName=SAP_ITSAMJ2eeApplication," +
                        "SAP_ITSAMJ2eeEJBModule.CreationClassName=SAP_ITSAMJ2eeEJBModule," +
                        "cimclass=SAP_ITSAMJ2eeEJBModule," +
                        "name=" + jmxObjectName.getKeyProperty("SAP_ITSAMJ2eeEJBModule.Name") + "," +
                        "SAP_ITSAMJ2eeEJBModule.Name=" + jmxObjectName.getKeyProperty("SAP_ITSAMJ2eeEJBModule.Name") + "," +
                        "J2EEApplication=" + jmxObjectName.getKeyProperty("SAP_ITSAMJ2eeApplication.Name") + "," +
                        "SAP_ITSAMJ2eeEJBModule.SystemName=" + jmxObjectName.getKeyProperty("SAP_ITSAMJ2eeApplication.Name") + "," +
                        "SAP_ITSAMJ2eeApplication.Name=" + jmxObjectName.getKeyProperty("SAP_ITSAMJ2eeApplication.Name") + "," +
                        "J2EEServer=" + jmxObjectName.getKeyProperty("SAP_ITSAMJ2eeCluster.Name") + "," +
                        "SAP_ITSAMJ2eeCluster.Name=" + jmxObjectName.getKeyProperty("SAP_ITSAMJ2eeCluster.Name"));                                                                
                } catch (Exception e) {
                    // Any failure, including MalformedObjectNameException or NullPointerException
                    // from parsing, is reported as the declared MBeanException.
                    throw new MBeanException(e);
                }
			} else {
				// Every other name, including unknown ones, is left to the superclass to resolve.
				return super.getAttribute(attributeName);
			}
		}
	}  
}
