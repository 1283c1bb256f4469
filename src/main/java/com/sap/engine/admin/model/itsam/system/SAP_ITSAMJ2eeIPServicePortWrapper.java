/*
 * Publishes an IP service port model object as a read-only dynamic MBean with nine attributes and
 * no operations, constructors or notifications. The attribute table is built once in a static
 * initializer and shared by all instances. getAttribute maps exact, case-sensitive names to the
 * wrapped object's getters. Bulk reads are handed to ITSAMModelHelper together with this wrapper,
 * writes change nothing, and invoke always throws. The wrapped object comes from the constructor
 * or setManagedObject, and it must be present before a declared attribute is read.
 */
package com.sap.engine.admin.model.itsam.system;

import com.sap.engine.services.basicadmin.ITSAMModelHelper;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.DynamicMBean;
import javax.management.InvalidAttributeValueException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanConstructorInfo;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanNotificationInfo;
import javax.management.MBeanOperationInfo;
import javax.management.ReflectionException;
import javax.management.RuntimeOperationsException;

public class SAP_ITSAMJ2eeIPServicePortWrapper implements DynamicMBean {

  /**
   * This stays null after the no-arg constructor. Reading a declared attribute then throws
   * NullPointerException, while an unknown name still gets AttributeNotFoundException.
   */
  private SAP_ITSAMJ2eeIPServicePort mbean;

  private static final MBeanInfo mbeanInfo;

  public SAP_ITSAMJ2eeIPServicePortWrapper(SAP_ITSAMJ2eeIPServicePort mbean) {
    this.mbean = mbean;
  }

  public SAP_ITSAMJ2eeIPServicePortWrapper() {
  }

  /**
   * Replaces the target and returns the previous one, so one wrapper can be pointed at another
   * port. The static MBeanInfo is not affected.
   */
  public SAP_ITSAMJ2eeIPServicePort setManagedObject(SAP_ITSAMJ2eeIPServicePort mbean) {
    SAP_ITSAMJ2eeIPServicePort old = this.mbean;
    this.mbean = mbean;
    return old;
  }

  public SAP_ITSAMJ2eeIPServicePort getManagedObject() {
    return this.mbean;
  }

  public AttributeList getAttributes(String[] attributeNames) {
    // Passes this wrapper along, so how names and per-name failures are handled on this path is
    // decided by ITSAMModelHelper, not by this class.
    return ITSAMModelHelper.getAttributes(this, attributeNames);
  }

  public AttributeList setAttributes(AttributeList attributes) {
    // Returns null rather than an empty list, so callers must check for null. No attribute is ever
    // written.
    return null;
  }

  public MBeanInfo getMBeanInfo() {
    return mbeanInfo;
  }

  static {
    // Nine entries, each readable, not writable and not an is-getter. Indices 0 to 8 are all
    // filled, and each name has a branch in getAttribute.
    MBeanAttributeInfo[] attributes = new MBeanAttributeInfo[9];
    attributes[0] = new MBeanAttributeInfo("PortNumber", "java.lang.String",
        "Description:The number of the TCP/IP port associated with this service access point. If an operating system service can be used instead of a direct port number, this should be prefered.",
        true, false, false);
    attributes[1] = new MBeanAttributeInfo("Protocol", "java.lang.String",
        "Description:The type of higher-level protocol spoken on this service access point. For the possible values, see the VALUEMAP.",
        true, false, false);
    attributes[2] = new MBeanAttributeInfo("HostName", "java.lang.String",
        "Description:The name of the host where this service access point is offered. By default, host names in SLD are written lower case without any network domain.",
        true, false, false);
    attributes[3] = new MBeanAttributeInfo("CreationClassName", "java.lang.String",
        "Description:CreationClassName indicates the name of the class or the subclass used in the creation of an instance. When used with the other key properties of this class, this property allows all instances of this class and its subclasses to be uniquely identified.",
        true, false, false);
    attributes[4] = new MBeanAttributeInfo("Name", "java.lang.String",
        "Description:The Name property uniquely identifies the ServiceAccessPoint and provides an indication of the functionality that is managed. This functionality is described in more detail in the object's Description property.",
        true, false, false);
    attributes[5] = new MBeanAttributeInfo("Caption", "java.lang.String",
        "Description:The Caption property is a short textual description (one- line string) of the object.",
        true, false, false);
    attributes[6] = new MBeanAttributeInfo("Description", "java.lang.String",
        "Description:The Description property provides a textual description of the object.", true, false, false);
    attributes[7] = new MBeanAttributeInfo("ElementName", "java.lang.String",
        "Description:A user-friendly name for the object. This property allows each instance to define a user-friendly name IN ADDITION TO its key properties/identity data, and description information. Note that ManagedSystemElement's Name property is also defined as a user-friendly name. But, it is often subclassed to be a Key. It is not reasonable that the same property can convey both identity and a user friendly name, without inconsistencies. Where Name exists and is not a Key (such as for instances of LogicalDevice), the same information MAY be present in both the Name and ElementName properties.",
        true, false, false);
    attributes[8] = new MBeanAttributeInfo("SAP_ITSAMJ2eeInstanceHostedServicePortGroupComponent",
        "[Ljavax.management.ObjectName;", "Description:", true, false, false);

    // The empty operation list agrees with invoke, which rejects every name.
    MBeanOperationInfo[] operations = new MBeanOperationInfo[0];

    MBeanConstructorInfo[] constructors = new MBeanConstructorInfo[0];

    MBeanNotificationInfo[] notifications = new MBeanNotificationInfo[0];

    mbeanInfo = new MBeanInfo("SAP_ITSAMJ2eeIPServicePort", "SAP_ITSAMJ2eeIPServicePort MBean", attributes,
        constructors, operations, notifications);
  }

  /**
   * Every call throws: RuntimeOperationsException for a null name, otherwise ReflectionException
   * around NoSuchMethodException naming the operation.
   */
  public Object invoke(String operationName, Object[] params, String[] signature) throws MBeanException,
      ReflectionException {
    if (operationName == null) {
      throw new RuntimeOperationsException(new IllegalArgumentException("Operation name cannot be null"),
          "Cannot invoke a null operation in " + "SAP_ITSAMJ2eeIPServicePort");
    }

    throw new ReflectionException(new NoSuchMethodException(operationName), "Cannot find the operation " + operationName
        + " in " + "SAP_ITSAMJ2eeIPServicePort");
  }

  /**
   * All attributes are read-only, so nothing is set here.
   */
  public void setAttribute(Attribute attr) throws AttributeNotFoundException, InvalidAttributeValueException,
      MBeanException, ReflectionException {
    // Only the name is read. A null attribute throws NullPointerException, and every other
    // attribute, including undeclared names, is ignored without error.
    attr.getName();
  }

  public Object getAttribute(String attributeName) throws AttributeNotFoundException, MBeanException,
      ReflectionException {
    //Check attributeName is not null to avoid NullPointerException later on
    if (attributeName == null) {
      throw new RuntimeOperationsException(new IllegalArgumentException("Attribute name cannot be null"),
          "Cannot invoke a getter of SAP_ITSAMJ2eeIPServicePort" + " with null attribute name");
    }

    // Matching uses equals, so case must be exact: "PortNumber" works, but "portnumber" falls
    // through to AttributeNotFoundException, unlike the case-insensitive development component
    // wrapper.
    if (attributeName.equals("PortNumber")) {
      return mbean.getPortNumber();
    } else if (attributeName.equals("Protocol")) {
      return mbean.getProtocol();
    } else if (attributeName.equals("HostName")) {
      return mbean.getHostName();
    } else if (attributeName.equals("CreationClassName")) {
      return mbean.getCreationClassName();
    } else if (attributeName.equals("Name")) {
      return mbean.getName();
    } else if (attributeName.equals("Caption")) {
      return mbean.getCaption();
    } else if (attributeName.equals("Description")) {
      return mbean.getDescription();
    } else if (attributeName.equals("ElementName")) {
      return mbean.getElementName();
    } else if (attributeName.equals("SAP_ITSAMJ2eeInstanceHostedServicePortGroupComponent")) {
      return mbean.getSAP_ITSAMJ2eeInstanceHostedServicePortGroupComponent();
    } else {
      // Reached for any undeclared name or any name with different case. The message repeats the
      // name as given.
      throw (new AttributeNotFoundException("Cannot find " + attributeName + " attribute"));
    }
  }

}
