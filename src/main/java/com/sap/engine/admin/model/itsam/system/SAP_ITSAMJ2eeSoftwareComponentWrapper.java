/*
 * Exposes a software-component object to JMX as a dynamic MBean with twelve read-only attributes
 * and no operations, constructors or notifications. A static initializer builds one MBeanInfo that
 * every instance shares and returns from getMBeanInfo. getAttribute maps each attribute name to
 * the matching getter on the wrapped object, and getAttributes hands the whole name array to
 * ITSAMModelHelper together with this wrapper. The wrapped object comes from the one-argument
 * constructor or from setManagedObject, and it must be set before any known attribute is read,
 * because getAttribute calls it without a null check. Writes change nothing, and invoke always
 * ends in an exception.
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

public class SAP_ITSAMJ2eeSoftwareComponentWrapper implements DynamicMBean {

  /**
   * The wrapped object that every getAttribute branch reads from. It stays null after the
   * no-argument constructor until setManagedObject is called, and while it is null any known
   * attribute name leads to a NullPointerException.
   */
  private SAP_ITSAMJ2eeSoftwareComponent mbean;

  /**
   * The wrapper is usable at once, so no setManagedObject call is needed before reading
   * attributes.
   */
  public SAP_ITSAMJ2eeSoftwareComponentWrapper(SAP_ITSAMJ2eeSoftwareComponent mbean) {
    this.mbean = mbean;
  }

  /**
   * Minimal constructor of the wrapper. 
   * Automatically requires call to setManagedObject() method for successful use. 
   */
  public SAP_ITSAMJ2eeSoftwareComponentWrapper() {
  }

  /**
   * Sets the managed object and returns the previous managed object for the wrapper.
   */
  public SAP_ITSAMJ2eeSoftwareComponent setManagedObject(SAP_ITSAMJ2eeSoftwareComponent mbean) {
    // The previous object is kept so it can be returned; passing null clears the wrapper and
    // returns whatever was wrapped before.
    SAP_ITSAMJ2eeSoftwareComponent old = this.mbean;
    this.mbean = mbean;
    return old;
  }

  /**
   * Returns the managed object wrapped by this wrapper.
   */
  public SAP_ITSAMJ2eeSoftwareComponent getManagedObject() {
    return mbean;
  }

  /**
   * Reads the attributes whose names are specified in the attributeNames array. 
   * Forwards the request to ITSAMModelHelper and returns the method's result.
   */
  public javax.management.AttributeList getAttributes(String[] attributeNames) { 
    // Only the wrapper and the name array are passed, so the helper sees the managed object
    // through this class's public methods alone.
    return ITSAMModelHelper.getAttributes(this, attributeNames);
  }

  /**
   * Returns null.
   */
  public AttributeList setAttributes(AttributeList attributes) { 
    return null;
  }

  /**
   * Returns mbeanInfo.
   */
  public MBeanInfo getMBeanInfo() {
    // The same static instance is returned for every wrapper, so all of them describe the same
    // twelve attributes whichever object they wrap.
    return mbeanInfo;
  }

  /**
   * This MBean doesn't have any read-write attributes, so this 
   * method does nothing.
   */
  public void setAttribute(Attribute attr)
    throws AttributeNotFoundException,InvalidAttributeValueException,MBeanException,ReflectionException {
    // The Attribute is only asked for its name, so no value reaches the wrapped object. This
    // matches every attribute being declared not writable.
    attr.getName();
  }

  /**
   * Always throws ReflectionException, because this MBean 
   * has no operations.
   */
  public Object invoke(String operationName, Object[] params, String[] signature)
    throws javax.management.MBeanException, javax.management.ReflectionException {
    // A null name is rejected with the unchecked RuntimeOperationsException wrapping
    // IllegalArgumentException, so callers can tell a bad argument apart from the
    // ReflectionException that every non-null name gets.
    if (operationName == null) {
      throw new RuntimeOperationsException(new IllegalArgumentException("Operation name cannot be null"),"Cannot invoke a null operation in SAP_ITSAMJ2eeSoftwareComponent");
    }
    //If there are no operations, this bean cannot contain any.
    throw new ReflectionException(new NoSuchMethodException(operationName),"Cannot find the operation " + operationName + " in SAP_ITSAMJ2eeSoftwareComponent");
  }

  /**
   * MBeanInfo <code>private mbeanInfo</code> data member. 
   * Defines this wrapper's interface: 
   * properties, operations, constructors and notifications.
   */
  private static final MBeanInfo mbeanInfo;

  static {
                        
    // The array size must equal the number of slots filled below, and each declared name must have
    // a branch in getAttribute; an unfilled slot would stay null inside the MBeanInfo.
    MBeanAttributeInfo[] attributeInfo = new MBeanAttributeInfo[12];
    
    // Each entry is readable, not writable and not an "is" getter, and the index order 0 to 11
    // follows the branch order in getAttribute.
    attributeInfo[0] = new MBeanAttributeInfo("Name",
                                               "java.lang.String",
                                               "Description:The name used to identify this SoftwareElement.",
                                               true,//isReadable
                                               false,//isWritable
                                               false);//isIs
                                               
    attributeInfo[1] = new MBeanAttributeInfo("Vendor",
                                               "java.lang.String",
                                               "Description:",
                                               true,//isReadable
                                               false,//isWritable
                                               false);//isIs
                                               
    attributeInfo[2] = new MBeanAttributeInfo("Location",
                                               "java.lang.String",
                                               "Description:",
                                               true,//isReadable
                                               false,//isWritable
                                               false);//isIs
                                               
    // The format in this description is not checked here; the value returned is whatever the
    // wrapped object's getVersion gives, which can also be null.
    attributeInfo[3] = new MBeanAttributeInfo("Version",
                                               "java.lang.String",
                                               "Description:Software Version should be in the form " +
                                               "<Major>.<Minor>.<Revision> or <Major>.<Minor><letter><revision>.",
                                               true,//isReadable
                                               false,//isWritable
                                               false);//isIs
                                               
    // Caption and ElementName can hold the same string as this attribute, depending on the wrapped
    // object; this class only forwards each getter's result.
    attributeInfo[4] = new MBeanAttributeInfo("SoftwareElementID",
                                               "java.lang.String",
                                               "Description:This is an identifier for the SoftwareElement and is designed " +
                                               "to be used in conjunction with other keys to create a unique " +
                                               "representation of the element.",
                                               true,//isReadable
                                               false,//isWritable
                                               false);//isIs
                                               
    attributeInfo[5] = new MBeanAttributeInfo("BuildNumber",
                                               "java.lang.String",
                                               "Description:The internal identifier for this compilation of SoftwareElement.",
                                               true,//isReadable
                                               false,//isWritable
                                               false);//isIs
                                               
    attributeInfo[6] = new MBeanAttributeInfo("SerialNumber",
                                               "java.lang.String",
                                               "Description:The assigned serial number of this SoftwareElement.",
                                               true,//isReadable
                                               false,//isWritable
                                               false);//isIs
                                               
    attributeInfo[7] = new MBeanAttributeInfo("Caption",
                                               "java.lang.String",
                                               "Description:The Caption property is a short textual description (one-" +
                                               " line string) of the object.",
                                               true,//isReadable
                                               false,//isWritable
                                               false);//isIs
                                               
    attributeInfo[8] = new MBeanAttributeInfo("Description",
                                               "java.lang.String",
                                               "Description:The Description property provides a textual description of " +
                                               "the object.",
                                               true,//isReadable
                                               false,//isWritable
                                               false);//isIs
                                               
    attributeInfo[9] = new MBeanAttributeInfo("ElementName",
                                               "java.lang.String",
                                               "Description:A user-friendly name for the object. This property allows " +
                                               "each instance to define a user-friendly name IN ADDITION TO its " +
                                               "key properties/identity data, and description information. " +
                                               "Note that ManagedSystemElement's Name property is also defined " +
                                               "as a user-friendly name. But, it is often subclassed to be a Key. " +
                                               "It is not reasonable that the same property can convey both identity " +
                                               "and a user friendly name, without inconsistencies. Where Name exists " +
                                               "and is not a Key (such as for instances of LogicalDevice), the same " +
                                               "information MAY be present in both the Name and ElementName " +
                                               "properties.",
                                               true,//isReadable
                                               false,//isWritable
                                               false);//isIs
                                               
    // The type string is the JVM class name for an ObjectName array, so a JMX client expects
    // ObjectName[] from this attribute and from the one that follows.
    attributeInfo[10] = new MBeanAttributeInfo("SAP_ITSAMJ2eeClusterSoftwareComponentGroupComponent",
                                               "[Ljavax.management.ObjectName;",
                                               "Description:",
                                               true,//isReadable
                                               false,//isWritable
                                               false);//isIs
                                               
    attributeInfo[11] = new MBeanAttributeInfo("SAP_ITSAMJ2eeSoftwareComponentDCDependent",
                                               "[Ljavax.management.ObjectName;",
                                               "Description:",
                                               true,//isReadable
                                               false,//isWritable
                                               false);//isIs
                                               
    // Empty arrays rather than null make the MBeanInfo report no operations, constructors or
    // notifications, which matches invoke always throwing.
    MBeanOperationInfo[] operationInfo = new MBeanOperationInfo[0];

    MBeanConstructorInfo[] constructorInfo = new MBeanConstructorInfo[0];

    MBeanNotificationInfo[] notificationInfo = new MBeanNotificationInfo[0];

    // The first argument is reported to clients as the MBean's class name, and it names the
    // managed type, not this wrapper class.
    mbeanInfo = new MBeanInfo("SAP_ITSAMJ2eeSoftwareComponent",
                              "SAP_ITSAMJ2eeSoftwareComponent MBean",
                              attributeInfo,
                              constructorInfo,
                              operationInfo,
                              notificationInfo);

  }
  
  /**
   * Names are matched exactly and case-sensitively with equals, so "name" instead of "Name" ends
   * in AttributeNotFoundException. A null returned by a getter is passed on unchanged.
   */
  public Object getAttribute(String attributeName) throws AttributeNotFoundException, MBeanException, ReflectionException {

    // The null check must come first, because the equals calls below would otherwise throw a
    // NullPointerException instead of the documented JMX exception.
    if (attributeName == null) {
      throw new RuntimeOperationsException(new IllegalArgumentException("Attribute name cannot be null"), "Cannot invoke a getter of SAP_ITSAMJ2eeSoftwareComponent with null attribute name");
    }

    if (attributeName.equals("Name")) {
      return mbean.getName();
    }
    else
    if (attributeName.equals("Vendor")) {
      return mbean.getVendor();
    }
    else
    if (attributeName.equals("Location")) {
      return mbean.getLocation();
    }
    else
    if (attributeName.equals("Version")) {
      return mbean.getVersion();
    }
    else
    if (attributeName.equals("SoftwareElementID")) {
      return mbean.getSoftwareElementID();
    }
    else
    if (attributeName.equals("BuildNumber")) {
      return mbean.getBuildNumber();
    }
    else
    if (attributeName.equals("SerialNumber")) {
      return mbean.getSerialNumber();
    }
    else
    if (attributeName.equals("Caption")) {
      return mbean.getCaption();
    }
    else
    if (attributeName.equals("Description")) {
      return mbean.getDescription();
    }
    else
    if (attributeName.equals("ElementName")) {
      return mbean.getElementName();
    }
    else
    if (attributeName.equals("SAP_ITSAMJ2eeClusterSoftwareComponentGroupComponent")) {
      // Returns the ObjectName array the wrapped object gives for the cluster group link, matching
      // the array type declared in the MBeanInfo.
      return mbean.getSAP_ITSAMJ2eeClusterSoftwareComponentGroupComponent();
    }
    else
    if (attributeName.equals("SAP_ITSAMJ2eeSoftwareComponentDCDependent")) {
      return mbean.getSAP_ITSAMJ2eeSoftwareComponentDCDependent();
    }
    else {
      // Any name that has no branch ends here, including names that are valid on the wrapped type
      // but not declared in the MBeanInfo.
      throw (new AttributeNotFoundException("Cannot find " + attributeName + " attribute"));
    }
    
  }

}
