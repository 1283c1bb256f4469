/*
 * Wraps a topic adapter as a dynamic MBean that also meets the ITSAMManagedObject contract. Reads
 * go through getManagedObject, cast to SAP_ITSAMJ2eeJMSTopic_Adapter, for the internal name,
 * element name and three boolean flags. The four names getMBeanInfo adds to the metadata are the
 * same ones getAttribute serves itself, alongside "Name", before falling back to the superclass;
 * both lists must stay aligned for clients to see and read them.
 */
package com.sap.engine.admin.model.itsam.jsr77.jms;

import com.sap.engine.admin.model.ITSAMManagedObject;

import javax.management.AttributeNotFoundException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.ReflectionException;
import javax.management.RuntimeOperationsException;

public class SAP_ITSAMJ2eeJMSTopicWrapperAdapter extends SAP_ITSAMJ2eeJMSTopicWrapper implements ITSAMManagedObject {

    /**
     * Only the caller sets this, through setObjectName; until then both getObjectName and the
     * objectName attribute report null.
     */
    private String objectName = null;

    public SAP_ITSAMJ2eeJMSTopicWrapperAdapter(SAP_ITSAMJ2eeJMSTopic_Adapter mbean) {
        super(mbean);
    }

    public String getInternalName() {
        return ((SAP_ITSAMJ2eeJMSTopic_Adapter)getManagedObject()).getInternalName();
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
        // With no inherited attributes the result holds just the four added ones. Otherwise the
        // inherited ones are copied after them, so 3 inherited give 7 slots, with the inherited at
        // 4 through 6.
        if (attr == null) {
            newAttr = new MBeanAttributeInfo[4];
        } else {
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
        // A null name is rejected with the unchecked RuntimeOperationsException wrapping an
        // IllegalArgumentException, so no throws entry is needed.
        if (attributeName == null) {
            throw new RuntimeOperationsException(new IllegalArgumentException("Attribute name cannot be null"), "Cannot invoke a getter of SAP_ITSAMJ2eeJMSConnectionFactory with null attribute name");
        }
        if (attributeName.equals("objectName")) return objectName;
        if (attributeName.equals("Name")) return ((SAP_ITSAMJ2eeJMSTopic_Adapter)getManagedObject()).getElementName();
        if (attributeName.equals("stateManageable")) return new Boolean(((SAP_ITSAMJ2eeJMSTopic_Adapter)getManagedObject()).isstateManageable());
        if (attributeName.equals("statisticsProvider")) return new Boolean(((SAP_ITSAMJ2eeJMSTopic_Adapter)getManagedObject()).isstatisticsProvider());
        if (attributeName.equals("eventProvider")) return new Boolean(((SAP_ITSAMJ2eeJMSTopic_Adapter)getManagedObject()).iseventProvider());
        return super.getAttribute(attributeName);
    }
}
