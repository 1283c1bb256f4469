/*
 * Exposes a queue adapter as a dynamic MBean that also meets the ITSAMManagedObject contract. The
 * constructor hands the adapter to the superclass. Later reads cast the wrapped managed object
 * back to SAP_ITSAMJ2eeJMSQueue_Adapter to get the internal name, the element name and the three
 * boolean flags. getMBeanInfo and getAttribute are kept in step: the four attribute names put at
 * the front of the metadata are the ones getAttribute answers itself before deferring to the
 * superclass.
 */
package com.sap.engine.admin.model.itsam.jsr77.jms;

import com.sap.engine.admin.model.ITSAMManagedObject;

import javax.management.AttributeNotFoundException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.ReflectionException;
import javax.management.RuntimeOperationsException;

public class SAP_ITSAMJ2eeJMSQueueWrapperAdapter extends SAP_ITSAMJ2eeJMSQueueWrapper implements ITSAMManagedObject {

    /**
     * Held only here, not in the wrapped adapter. It stays null until setObjectName is called, and
     * getAttribute("objectName") returns it as is.
     */
    private String objectName = null;

    public SAP_ITSAMJ2eeJMSQueueWrapperAdapter(SAP_ITSAMJ2eeJMSQueue_Adapter mbean) {
        super(mbean);
    }

    public String getInternalName() {
        return ((SAP_ITSAMJ2eeJMSQueue_Adapter)getManagedObject()).getInternalName();
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String name) {
        objectName = name;
    }

    @Override
    public MBeanInfo getMBeanInfo() {
        MBeanInfo info = super.getMBeanInfo();
        MBeanAttributeInfo[] attr = info.getAttributes();
        MBeanAttributeInfo[] newAttr;
        if (attr == null) {
            newAttr = new MBeanAttributeInfo[4];
        } else {
            // Inherited attributes are shifted to start at index 4 so the added four come first.
            // For example, 5 inherited attributes give an array of 9, with the inherited ones at 4
            // through 8.
            newAttr = new MBeanAttributeInfo[attr.length + 4];
            System.arraycopy(attr, 0, newAttr, 4, attr.length);
        }
        newAttr[0] = new MBeanAttributeInfo("objectName", "java.lang.String", "", true, false, false);
        newAttr[1] = new MBeanAttributeInfo("stateManageable", "boolean", "", true, false, false);
        newAttr[2] = new MBeanAttributeInfo("statisticsProvider", "boolean", "", true, false, false);
        newAttr[3] = new MBeanAttributeInfo("eventProvider", "boolean", "", true, false, false);
        return new MBeanInfo(info.getClassName(), info.getDescription(), newAttr, info.getConstructors(), info.getOperations(), info.getNotifications());
    }

    @Override
    public Object getAttribute(String attributeName) throws AttributeNotFoundException, MBeanException, ReflectionException {
        if (attributeName == null) {
            throw new RuntimeOperationsException(new IllegalArgumentException("Attribute name cannot be null"), "Cannot invoke a getter of SAP_ITSAMJ2eeJMSConnectionFactory with null attribute name");
        }
        // These names are matched before the superclass is asked, so they shadow any inherited
        // handling. The flags are boxed from the adapter's primitive results.
        if (attributeName.equals("objectName")) return objectName;
        if (attributeName.equals("Name")) return ((SAP_ITSAMJ2eeJMSQueue_Adapter)getManagedObject()).getElementName();
        if (attributeName.equals("stateManageable")) return new Boolean(((SAP_ITSAMJ2eeJMSQueue_Adapter)getManagedObject()).isstateManageable());
        if (attributeName.equals("statisticsProvider")) return new Boolean(((SAP_ITSAMJ2eeJMSQueue_Adapter)getManagedObject()).isstatisticsProvider());
        if (attributeName.equals("eventProvider")) return new Boolean(((SAP_ITSAMJ2eeJMSQueue_Adapter)getManagedObject()).iseventProvider());
        return super.getAttribute(attributeName);
    }
}
