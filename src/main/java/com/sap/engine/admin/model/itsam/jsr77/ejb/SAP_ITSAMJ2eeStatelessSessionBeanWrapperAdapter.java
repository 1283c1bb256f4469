/*
 * Presents a stateless session bean adapter as a managed object by layering attributes over the
 * inherited wrapper. getMBeanInfo reports four read-only attributes ahead of the inherited ones.
 * getAttribute resolves those, along with Name and SystemName, from this class and the wrapped
 * adapter, and hands every other name to the superclass. The object name is held here, null until
 * setObjectName runs, and SystemName is computed by parsing it, so a valid name has to be set
 * before SystemName is requested.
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

public class SAP_ITSAMJ2eeStatelessSessionBeanWrapperAdapter extends SAP_ITSAMJ2eeStatelessSessionBeanWrapper implements ITSAMManagedObject
{
  private String objectName = null;

  public SAP_ITSAMJ2eeStatelessSessionBeanWrapperAdapter(SAP_ITSAMJ2eeStatelessSessionBean_Adapter mbean)
  {
    super(mbean);
  }

  public String getInternalName()
  {
    // Relies on the managed object being a SAP_ITSAMJ2eeStatelessSessionBean_Adapter, as the cast
    // would fail otherwise; the result is that adapter's getName value as is.
    return ((SAP_ITSAMJ2eeStatelessSessionBean_Adapter) getManagedObject()).getInternalName();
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

    // The new array is four slots longer than the inherited one, which lands at index 4 onward.
    // For 3 inherited attributes the result holds 7, with the inherited ones at 4 to 6; with no
    // inherited array only the four added ones remain.
    if (attr == null)
    {
      newAttr = new MBeanAttributeInfo[4];
    }
    else
    {
      newAttr = new MBeanAttributeInfo[attr.length + 4];
      System.arraycopy(attr, 0, newAttr, 4, attr.length);
    }
    // All four added entries are read-only and not is-getters; class name, description,
    // constructors, operations and notifications come from the inherited info unchanged.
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
    // Rejects a null name up front, since the equals calls below would otherwise fail with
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
      // Name comes from the adapter's element name, which is cut out of its internal name, not
      // from the superclass.
      return ((SAP_ITSAMJ2eeStatelessSessionBean_Adapter) getManagedObject()).getElementName();
    }
    else if (attributeName.equals("stateManageable"))
    {
      return new Boolean(((SAP_ITSAMJ2eeStatelessSessionBean_Adapter) getManagedObject()).isstateManageable());
    }
    else if (attributeName.equals("statisticsProvider"))
    {
      return new Boolean(((SAP_ITSAMJ2eeStatelessSessionBean_Adapter) getManagedObject()).isstatisticsProvider());
    }
    else if (attributeName.equals("eventProvider"))
    {
      return new Boolean(((SAP_ITSAMJ2eeStatelessSessionBean_Adapter) getManagedObject()).iseventProvider());
    }
    else if (attributeName.equals("SystemName"))
    {
      try
      {
        // Derives the parent EJB module's object name from this bean's name. With module m,
        // application a and cluster c in the parsed name, the new one gets name=m and the module
        // Name m, J2EEApplication, module SystemName and application Name all a, and J2EEServer
        // and cluster Name both c. It has an empty domain, and an absent key is written as the
        // text null.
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
        // Errors such as an unset or malformed objectName surface as MBeanException; any name not
        // handled above goes to the superclass.
        throw new MBeanException(e);
      }
    }
    else
      return super.getAttribute(attributeName);
  }
}
