/*
 * Adapts a SAP_ITSAMJ2eeInterfaceComponent to the JMX DynamicMBean contract so an MBean server can
 * read it by attribute name. A single static MBeanInfo is built once when the class loads and is
 * returned by every wrapper instance. It declares 24 read-only attributes and no operations,
 * constructors or notifications. Reads go from getAttribute or getAttributes through a
 * case-insensitive name match to the matching getter of the wrapped component, while writes and
 * operation calls are always rejected. The wrapped component must be supplied, through the
 * constructor or setManagedObject, before any known attribute is read.
 */
package com.sap.engine.admin.model.itsam.system;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.DynamicMBean;
import javax.management.InvalidAttributeValueException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.ReflectionException;
import javax.management.RuntimeOperationsException;

public class SAP_ITSAMJ2eeInterfaceComponentWrapper implements DynamicMBean {

  /**
   * Delegate that every attribute read goes to. It stays null after the no-argument constructor
   * until setManagedObject is called, and reading any known attribute in that state throws
   * NullPointerException.
   */
  private SAP_ITSAMJ2eeInterfaceComponent mbean;
  /**
   * Shared by all instances and assigned only in the static initializer, so every wrapped
   * component reports the same attribute list.
   */
  private static final MBeanInfo mbeanInfo;

  static {
    // Sized for 24 entries, and every index from 0 to 23 is assigned below. ApplyTimeNormal goes
    // to the last index, 23, so it appears last in the MBeanInfo even though it is assigned
    // seventh.
    MBeanAttributeInfo[] attributeInfo = new MBeanAttributeInfo[24];

    // Each entry is flagged readable, not writable and not an is-getter, which matches
    // setAttribute rejecting every write.
    attributeInfo[0] = new MBeanAttributeInfo("SoftwareType", "java.lang.String", "Description:", true, false, false);
    attributeInfo[1] = new MBeanAttributeInfo("SourceServerType", "java.lang.String", "Description:", true, false, false);
    attributeInfo[2] = new MBeanAttributeInfo("SourceServerName", "java.lang.String", "Description:", true, false, false);
    attributeInfo[3] = new MBeanAttributeInfo("SourceProjectPath", "java.lang.String", "Description:", true, false, false);
    attributeInfo[4] = new MBeanAttributeInfo("ChangeID", "java.lang.String", "Description:", true, false, false);
    attributeInfo[5] = new MBeanAttributeInfo("ApplyTime", "java.lang.String", "Description:", true, false, false);
    attributeInfo[23] = new MBeanAttributeInfo("ApplyTimeNormal", "java.lang.Long", "Description:", true, false, false);
    attributeInfo[6] = new MBeanAttributeInfo("UpdateVersion", "java.lang.String", "Description:", true, false, false);
    attributeInfo[7] = new MBeanAttributeInfo("Name", "java.lang.String", "Description:The name used to identify this SoftwareElement.", true, false, false);
    attributeInfo[8] = new MBeanAttributeInfo("Vendor", "java.lang.String", "Description:", true, false, false);
    attributeInfo[9] = new MBeanAttributeInfo("Location", "java.lang.String", "Description:", true, false, false);
    attributeInfo[10] = new MBeanAttributeInfo("Version", "java.lang.String", "Description:Software Version should be in the form <Major>.<Minor>.<Revision> or <Major>.<Minor><letter><revision>.", true, false, false);
    attributeInfo[11] = new MBeanAttributeInfo("SoftwareElementID", "java.lang.String", "Description:This is an identifier for the SoftwareElement and is designed to be used in conjunction with other keys to create a unique representation of the element.", true, false, false);
    attributeInfo[12] = new MBeanAttributeInfo("BuildNumber", "java.lang.String", "Description:The internal identifier for this compilation of SoftwareElement.", true, false, false);
    attributeInfo[13] = new MBeanAttributeInfo("SerialNumber", "java.lang.String", "Description:The assigned serial number of this SoftwareElement.", true, false, false);
    attributeInfo[14] = new MBeanAttributeInfo("Caption", "java.lang.String", "Description:The Caption property is a short textual description (one- line string) of the object.", true, false, false);
    attributeInfo[15] = new MBeanAttributeInfo("Description", "java.lang.String", "Description:The Description property provides a textual description of the object.", true, false, false);
    attributeInfo[16] = new MBeanAttributeInfo("ElementName", "java.lang.String", "Description:A user-friendly name for the object. This property allows each instance to define a user-friendly name IN ADDITION TO its key properties/identity data, and description information. Note that ManagedSystemElement's Name property is also defined as a user-friendly name. But, it is often subclassed to be a Key. It is not reasonable that the same property can convey both identity and a user friendly name, without inconsistencies. Where Name exists and is not a Key (such as for instances of LogicalDevice), the same information MAY be present in both the Name and ElementName properties.", true, false, false);
    // The five ObjectName-array attributes use the JVM array descriptor for ObjectName[], which is
    // the type the matching getters return.
    attributeInfo[17] = new MBeanAttributeInfo("SAP_ITSAMJ2eeSoftwareComponentDCAntecedent", "[Ljavax.management.ObjectName;", "Description:", true, false, false);
    attributeInfo[18] = new MBeanAttributeInfo("SAP_ITSAMJ2eeDCDependencyAntecedent", "[Ljavax.management.ObjectName;", "Description:", true, false, false);
    attributeInfo[19] = new MBeanAttributeInfo("SAP_ITSAMJ2eeClusterDevelopmentComponentGroupComponent", "[Ljavax.management.ObjectName;", "Description:", true, false, false);
    attributeInfo[20] = new MBeanAttributeInfo("SAP_ITSAMJavaFunctionalUnitDevelopmentComponentGroupComponent", "[Ljavax.management.ObjectName;", "Description:", true, false, false);
    attributeInfo[21] = new MBeanAttributeInfo("SAP_ITSAMJ2eeDCDependencyDependent", "[Ljavax.management.ObjectName;", "Description:", true, false, false);
    attributeInfo[22] = new MBeanAttributeInfo("CSNComponent", "java.lang.String", "Description:This is the CSN component where issues should be addressed in case of problems with this component", true, false, false);

    // Passing null for constructors, operations and notifications leaves the MBean with none of
    // them, which is why invoke can only fail.
    mbeanInfo = new MBeanInfo("SAP_ITSAMJ2eeInterfaceComponent", "SAP_ITSAMJ2eeInterfaceComponent MBean", attributeInfo, null, null, null);

  }

  public SAP_ITSAMJ2eeInterfaceComponentWrapper(SAP_ITSAMJ2eeInterfaceComponent mbean) {
    this.mbean = mbean;
  }

  public SAP_ITSAMJ2eeInterfaceComponentWrapper() {
  }

  /**
   * Swaps the delegate and returns the previous one, which is null on the first call after the
   * no-argument constructor. Passing null puts the wrapper back into the state where attribute
   * reads fail.
   */
  public SAP_ITSAMJ2eeInterfaceComponent setManagedObject(SAP_ITSAMJ2eeInterfaceComponent mbean) {
    SAP_ITSAMJ2eeInterfaceComponent old = this.mbean;
    this.mbean = mbean;
    return old;
  }

  public SAP_ITSAMJ2eeInterfaceComponent getManagedObject() {
    return mbean;
  }

  /**
   * Reads each requested name through getAttribute and keeps only the ones that succeed, so the
   * result can be shorter than the request: for {"Name", "Bogus"} only Name comes back. A null
   * array is rejected and an empty one returns an empty list. A null element is not caught,
   * because getAttribute throws the unchecked RuntimeOperationsException for it, so the whole call
   * fails.
   */
  public AttributeList getAttributes(String[] attributes) {
    AttributeList list = new AttributeList();
    if (attributes == null) {
      throw new RuntimeOperationsException(new IllegalArgumentException("attributeNames[] cannot be null"), "Cannot invoke a getter of " + "SAP_ITSAMShortDumpManagementService");
    }
    if (attributes.length == 0) {
      return list;
    }
    if (attributes != null) {
      for (int i = 0; i < attributes.length; i++) {
        String attribute = attributes[i];
        try {
          // Duplicate names are read and added again, and each Attribute keeps the name as
          // requested, so {"Name", "name"} yields two entries with those two spellings.
          Object result = getAttribute(attribute);
          list.add(new Attribute(attribute, result));
        }
        catch (AttributeNotFoundException ignored) {
        } catch (MBeanException ignored) {
        } catch (ReflectionException ignored) {

        }
      }
    }
    return list;

  }

  /**
   * Because setAttribute rejects every attribute, no element is echoed back as "set" and the
   * returned list is empty.
   */
  public AttributeList setAttributes(AttributeList attributes) {
    // Null is rejected before the empty check, and an empty input returns a new empty list.
    if (attributes == null) {
      throw new RuntimeOperationsException(new IllegalArgumentException("AttributeList attributes cannot be null"), "Cannot invoke a setter of " + "SAP_ITSAMShortDumpManagementService");
    }
    AttributeList list = new AttributeList();
    if (attributes.isEmpty()) {
      return list;
    }

    if (attributes != null) {
      for (int i = 0; i < attributes.size(); i++) {
        // Each element is cast to Attribute, so an element of another type throws
        // ClassCastException. The NullPointerException from a null element also escapes, because
        // only the checked JMX exceptions are caught.
        Attribute attribute = (Attribute) attributes.get(i);
        try {
          setAttribute(attribute);
          list.add(attribute);
        } catch (AttributeNotFoundException ignored) {
        } catch (InvalidAttributeValueException ignored) {
        } catch (MBeanException ignored) {
        } catch (ReflectionException ignored) {

        }
      }
    }
    return list;
  }

  /**
   * Returns the shared static instance itself, not a copy.
   */
  public MBeanInfo getMBeanInfo() {
    return mbeanInfo;
  }

  /**
   * Every attribute is declared read-only. This method only reads the name, so a null attr throws
   * NullPointerException and any other value is rejected with AttributeNotFoundException.
   */
  public void setAttribute(Attribute attr) throws AttributeNotFoundException,
    InvalidAttributeValueException, MBeanException, ReflectionException {

    throw new AttributeNotFoundException("Cannot set read-only attribute " + attr.getName());

  }

  /**
   * A null name gets RuntimeOperationsException wrapping IllegalArgumentException. Any other name,
   * even one that matches an attribute, gets ReflectionException wrapping NoSuchMethodException.
   */
  public Object invoke(String operationName, Object[] param, String[] signature)
    throws MBeanException, ReflectionException {

    if (operationName == null) {
      throw new RuntimeOperationsException(new IllegalArgumentException("Operation name cannot be null"),
        "Cannot invoke a null operation in " + "SAP_ITSAMJ2eeInterfaceComponent");
    }
    throw new ReflectionException(new NoSuchMethodException(operationName),
      "Cannot find the operation " + operationName + " in " + "SAP_ITSAMJ2eeInterfaceComponent");
  }

  /**
   * Compares the name with each attribute in turn using equalsIgnoreCase, so "csncomponent" reads
   * CSNComponent. It returns whatever the delegate's getter returns, including null. A name that
   * matches no branch throws AttributeNotFoundException, which getAttributes turns into a skipped
   * entry.
   */
  public Object getAttribute(String attributeName) throws AttributeNotFoundException,
    MBeanException, ReflectionException {
    if (attributeName == null) {
      throw new RuntimeOperationsException(new IllegalArgumentException("Attribute name cannot be null"),
        "Cannot invoke a getter of " + "SAP_ITSAMJ2eeInterfaceComponent" + " with null attribute name");
    }
    if (attributeName.equalsIgnoreCase("SoftwareType")) {
      return mbean.getSoftwareType();
    }
    else if (attributeName.equalsIgnoreCase("SourceServerType")) {
      return mbean.getSourceServerType();
    }
    else if (attributeName.equalsIgnoreCase("SourceServerName")) {
      return mbean.getSourceServerName();
    }
    else if (attributeName.equalsIgnoreCase("SourceProjectPath")) {
      return mbean.getSourceProjectPath();
    }
    else if (attributeName.equalsIgnoreCase("ChangeID")) {
      return mbean.getChangeID();
    }
    else if (attributeName.equalsIgnoreCase("ApplyTime")) {
      return mbean.getApplyTime();
    }
    else if (attributeName.equalsIgnoreCase("ApplyTimeNormal")) {
      // Declared as java.lang.Long in the MBeanInfo, unlike the string-typed ApplyTime.
      return mbean.getApplyTimeNormal();
    }
    else if (attributeName.equalsIgnoreCase("UpdateVersion")) {
      return mbean.getUpdateVersion();
    }
    else if (attributeName.equalsIgnoreCase("Name")) {
      return mbean.getName();
    }
    else if (attributeName.equalsIgnoreCase("Vendor")) {
      return mbean.getVendor();
    }
    else if (attributeName.equalsIgnoreCase("Location")) {
      return mbean.getLocation();
    }
    else if (attributeName.equalsIgnoreCase("Version")) {
      return mbean.getVersion();
    }
    else if (attributeName.equalsIgnoreCase("SoftwareElementID")) {
      return mbean.getSoftwareElementID();
    }
    else if (attributeName.equalsIgnoreCase("BuildNumber")) {
      return mbean.getBuildNumber();
    }
    else if (attributeName.equalsIgnoreCase("SerialNumber")) {
      return mbean.getSerialNumber();
    }
    else if (attributeName.equalsIgnoreCase("Caption")) {
      return mbean.getCaption();
    }
    else if (attributeName.equalsIgnoreCase("Description")) {
      return mbean.getDescription();
    }
    else if (attributeName.equalsIgnoreCase("ElementName")) {
      return mbean.getElementName();
    }
    else if (attributeName.equalsIgnoreCase("CSNComponent")) {
      return mbean.getCSNComponent();
    }
    else if (attributeName.equalsIgnoreCase("SAP_ITSAMJ2eeSoftwareComponentDCAntecedent")) {
      return mbean.getSAP_ITSAMJ2eeSoftwareComponentDCAntecedent();
    }
    else if (attributeName.equalsIgnoreCase("SAP_ITSAMJ2eeDCDependencyAntecedent")) {
      return mbean.getSAP_ITSAMJ2eeDCDependencyAntecedent();
    }
    else if (attributeName.equalsIgnoreCase("SAP_ITSAMJ2eeClusterDevelopmentComponentGroupComponent")) {
      return mbean.getSAP_ITSAMJ2eeClusterDevelopmentComponentGroupComponent();
    }
    else if (attributeName.equalsIgnoreCase("SAP_ITSAMJavaFunctionalUnitDevelopmentComponentGroupComponent")) {
      return mbean.getSAP_ITSAMJavaFunctionalUnitDevelopmentComponentGroupComponent();
    }
    else if (attributeName.equalsIgnoreCase("SAP_ITSAMJ2eeDCDependencyDependent")) {
      return mbean.getSAP_ITSAMJ2eeDCDependencyDependent();
    }
    else {
      throw new AttributeNotFoundException("Cannot find " + attributeName + " attribute");
    }
  }
}
