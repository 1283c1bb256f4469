/*
 * Exposes a JCA resource adapter object as an MBean by extending the generic wrapper with five
 * extra read-only attributes. getMBeanInfo places their descriptors in front of the inherited
 * ones, and getAttribute answers those names, plus Name, from the wrapped adapter or the locally
 * held object name before falling back to the superclass. The object name is only stored here: it
 * reads null until setObjectName is called.
 */
package com.sap.engine.admin.model.itsam.jsr77.jca;

import com.sap.engine.admin.model.ITSAMManagedObject;

import javax.management.AttributeNotFoundException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.ReflectionException;
import javax.management.RuntimeOperationsException;

public class SAP_ITSAMJ2eeJCAResourceWrapperAdapter extends SAP_ITSAMJ2eeJCAResourceWrapper implements ITSAMManagedObject {


  private String objectName = null;


  public SAP_ITSAMJ2eeJCAResourceWrapperAdapter(SAP_ITSAMJ2eeJCAResource_Adapter mbean) {
    super(mbean);

  }


  public String getInternalName()  {
    // The cast holds only when the managed object is a SAP_ITSAMJ2eeJCAResource_Adapter, as the
    // one given to the constructor is.
    return ((SAP_ITSAMJ2eeJCAResource_Adapter)getManagedObject()).getInternalName();

  }


  public String getObjectName()
  {
    return this.objectName;
  }


  public void setObjectName(String name)
  {
    this.objectName = name;
  }

  @Override
  public MBeanInfo getMBeanInfo() {
    MBeanInfo info = super.getMBeanInfo();
    MBeanAttributeInfo[] attr = info.getAttributes();
    MBeanAttributeInfo[] newAttr;

    // The five new descriptors fill indices 0 to 4 and inherited ones are shifted behind them; for
    // example three inherited attributes give an array of eight with them at indices 5 to 7.
    if (attr == null) {
      newAttr = new MBeanAttributeInfo[5];
    } else {
      newAttr = new MBeanAttributeInfo[ attr.length + 5 ];
      System.arraycopy(attr, 0, newAttr, 5, attr.length);
    }

    newAttr[0] = new MBeanAttributeInfo("objectName", "java.lang.String", "", true, false, false);
    newAttr[1] = new MBeanAttributeInfo("stateManageable", "boolean", "", true, false, false);
    newAttr[2] = new MBeanAttributeInfo("statisticsProvider", "boolean", "", true, false, false);
    newAttr[3] = new MBeanAttributeInfo("eventProvider", "boolean", "", true, false, false);
    newAttr[4] = new MBeanAttributeInfo("connectionFactories", "[Ljava.lang.String;", "", true, false, false);

    return new MBeanInfo(info.getClassName(), info.getDescription(), newAttr, info.getConstructors(), info.getOperations(), info.getNotifications());
  }

  @Override
  public Object getAttribute(String attributeName) throws AttributeNotFoundException,
          MBeanException,
          ReflectionException {

    if (attributeName == null) {
      throw new RuntimeOperationsException(
              new IllegalArgumentException("Attribute name cannot be null"),
              "Cannot invoke a getter of SAP_ITSAMJ2eeJMSConnectionFactory with null attribute name");
    }


    // Names are matched exactly and case-sensitively; Name returns the adapter's element name,
    // that is its instance ID, and the three flags are boxed from adapter methods that return
    // false.
    if (attributeName.equals("objectName")) {
      return this.objectName;
    }else if (attributeName.equals("Name")) {
        return ((SAP_ITSAMJ2eeJCAResource_Adapter)getManagedObject()).getElementName();
    } else if (attributeName.equals("stateManageable")) {
      return new Boolean(((SAP_ITSAMJ2eeJCAResource_Adapter)getManagedObject()).isstateManageable());
    } else if (attributeName.equals("statisticsProvider")) {
      return new Boolean(((SAP_ITSAMJ2eeJCAResource_Adapter)getManagedObject()).isstatisticsProvider());
    } else if (attributeName.equals("eventProvider")) {
      return new Boolean(((SAP_ITSAMJ2eeJCAResource_Adapter)getManagedObject()).iseventProvider());

    }else if (attributeName.equals("connectionFactories")) {
      return ((SAP_ITSAMJ2eeJCAResource_Adapter)getManagedObject()).getConnectionFactories();
    }

    return super.getAttribute(attributeName);
  }


}
