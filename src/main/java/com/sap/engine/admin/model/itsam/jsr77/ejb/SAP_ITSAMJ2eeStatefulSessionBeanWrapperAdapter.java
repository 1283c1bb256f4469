/*
 * Exposes a stateful session bean adapter as a managed object by adding attributes on top of the
 * inherited wrapper. getMBeanInfo puts four read-only attributes in front of the inherited list.
 * getAttribute answers those four names plus Name and SystemName itself, drawing the flags and
 * Name from the wrapped adapter, and passes any other name to the superclass. The object name is
 * plain state that stays null until setObjectName is called, and SystemName parses it, so it must
 * be set to a well-formed name before that attribute is read.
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

public class SAP_ITSAMJ2eeStatefulSessionBeanWrapperAdapter extends SAP_ITSAMJ2eeStatefulSessionBeanWrapper implements ITSAMManagedObject
{
  private String objectName = null;

  public SAP_ITSAMJ2eeStatefulSessionBeanWrapperAdapter(SAP_ITSAMJ2eeStatefulSessionBean_Adapter mbean)
  {
    super(mbean);
  }

  public String getInternalName()
  {
    // Casts the managed object to the adapter type, so the wrapped object is assumed to be a
    // SAP_ITSAMJ2eeStatefulSessionBean_Adapter; the internal name is its getName value unchanged.
    return ((SAP_ITSAMJ2eeStatefulSessionBean_Adapter) getManagedObject()).getInternalName();
  }

  public String getObjectName()
  {
    return objectName;
  }

  public void setObjectName(String name)
  {
    objectName = name;
  }

  public javax.management.MBeanInfo getMBeanInfo()
  {
    MBeanInfo info = super.getMBeanInfo();
    MBeanAttributeInfo[] attr = info.getAttributes();
    MBeanAttributeInfo[] newAttr;

    // The added attributes take indexes 0 to 3 and the inherited ones are copied from index 4 on.
    // With 10 inherited attributes the new array has 14 entries, with the inherited ones at 4 to
    // 13; a null inherited array yields just the four.
    if (attr == null)
    {
      newAttr = new MBeanAttributeInfo[4];
    }
    else
    {
      newAttr = new MBeanAttributeInfo[attr.length + 4];
      System.arraycopy(attr, 0, newAttr, 4, attr.length);
    }
    // Each added attribute is readable, not writable and not an is-getter; everything but the
    // attribute list is carried over from the inherited info.
    newAttr[0] = new MBeanAttributeInfo("objectName", "java.lang.String", "", true, false, false);
    newAttr[1] = new MBeanAttributeInfo("stateManageable", "boolean", "", true, false, false);
    newAttr[2] = new MBeanAttributeInfo("statisticsProvider", "boolean", "", true, false, false);
    newAttr[3] = new MBeanAttributeInfo("eventProvider", "boolean", "", true, false, false);
    return new MBeanInfo(info.getClassName(), info.getDescription(), newAttr, info.getConstructors(), info.getOperations(), info.getNotifications());
  }

  public Object getAttribute(String attributeName) throws AttributeNotFoundException,
                                                          MBeanException,
                                                          ReflectionException
  {
    // A null name is rejected before any comparison, which would otherwise throw
    // NullPointerException.
    if (attributeName == null)
    {
      throw new RuntimeOperationsException(new IllegalArgumentException("Attribute name cannot be null"),
                                           "Cannot invoke a getter of SAP_ITSAMJ2eeJMSConnectionFactory with null attribute name");
    }
    if (attributeName.equals("objectName"))
    {
      return objectName;
    }
    else if (attributeName.equals("Name"))
    {
      // Name is answered with the adapter's element name, a part cut from its internal name,
      // rather than by the superclass.
      return ((SAP_ITSAMJ2eeStatefulSessionBean_Adapter) getManagedObject()).getElementName();
    }
    else if (attributeName.equals("stateManageable"))
    {
      return new Boolean(((SAP_ITSAMJ2eeStatefulSessionBean_Adapter) getManagedObject()).isstateManageable());
    }
    else if (attributeName.equals("statisticsProvider"))
    {
      return new Boolean(((SAP_ITSAMJ2eeStatefulSessionBean_Adapter) getManagedObject()).isstatisticsProvider());
    }
    else if (attributeName.equals("eventProvider"))
    {
      return new Boolean(((SAP_ITSAMJ2eeStatefulSessionBean_Adapter) getManagedObject()).iseventProvider());
    }
    else if (attributeName.equals("SystemName"))
    {
      try
      {
        // Builds the object name of the enclosing EJB module from this bean's own name. Given
        // module m, application a and cluster c, the result has name and the module Name key set
        // to m, J2EEApplication, the module SystemName and the application Name set to a, and
        // J2EEServer and the cluster Name set to c. The domain part is empty, and a missing key
        // becomes the text null.
        ObjectName tmp = new ObjectName(objectName);
        return new ObjectName(":version=1.0,SAP_ITSAMJ2eeCluster.CreationClassName=SAP_ITSAMJ2eeCluster,j2eeType=EJBModule," +
                              "SAP_ITSAMJ2eeEJBModule.SystemCreationClassName=SAP_ITSAMJ2eeApplication,type=SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeApplication.SAP_ITSAMJ2eeEJBModule," +
                              "SAP_ITSAMJ2eeApplication.CreationClassName=SAP_ITSAMJ2eeApplication,SAP_ITSAMJ2eeEJBModule.CreationClassName=SAP_ITSAMJ2eeEJBModule,cimclass=SAP_ITSAMJ2eeEJBModule," +
                              "name=" + tmp.getKeyProperty("SAP_ITSAMJ2eeEJBModule.Name") +
                              ",SAP_ITSAMJ2eeEJBModule.Name=" + tmp.getKeyProperty("SAP_ITSAMJ2eeEJBModule.Name") +
                              ",J2EEApplication=" + tmp.getKeyProperty("SAP_ITSAMJ2eeApplication.Name") +
                              ",SAP_ITSAMJ2eeEJBModule.SystemName=" + tmp.getKeyProperty("SAP_ITSAMJ2eeApplication.Name") +
                              ",SAP_ITSAMJ2eeApplication.Name=" + tmp.getKeyProperty("SAP_ITSAMJ2eeApplication.Name") +
                              ",J2EEServer=" + tmp.getKeyProperty("SAP_ITSAMJ2eeCluster.Name") +
                              ",SAP_ITSAMJ2eeCluster.Name=" + tmp.getKeyProperty("SAP_ITSAMJ2eeCluster.Name"));
      }
      catch(Exception e)
      {
        // Any failure, such as a null or malformed objectName, reaches the caller wrapped in
        // MBeanException; names not matched above fall through to the superclass.
        throw new MBeanException(e);
      }
    }
    else
      return super.getAttribute(attributeName);
  }

}
