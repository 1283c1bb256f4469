/*
 * Exposes a library component to a JMX agent as a read-only DynamicMBean by forwarding attribute
 * reads to a wrapped SAP_ITSAMJ2eeLibraryComponent. A static MBeanInfo, built once for the class,
 * advertises 24 readable, non-writable attributes and no operations, constructors or
 * notifications. getAttribute maps a name, ignoring case, to the matching getter of the wrapped
 * object, and getAttributes loops over it and drops names that fail. setAttribute changes no state
 * and invoke always throws. The managed object must be set, through the one-argument constructor
 * or setManagedObject, before any attribute is read.
 */
package com.sap.engine.admin.model.itsam.system;

import javax.management.DynamicMBean;

/**
  Implements a DynamicMBean and wrapps access to a managed object of type J2eeLibraryComponent

*/
public class SAP_ITSAMJ2eeLibraryComponentWrapper implements DynamicMBean
{
  /**
   * Target of every getter call; it stays null after the no-argument constructor, and getAttribute
   * then throws NullPointerException for any known name until setManagedObject runs.
   */
  private SAP_ITSAMJ2eeLibraryComponent mbean = null;

  /**
   * Shared by all instances and returned unchanged by getMBeanInfo, so every wrapper reports the
   * same attribute set whatever object it wraps.
   */
  private static final javax.management.MBeanInfo mbeanInfo;

  static
  {
    // Each entry is readable, not writable and not an is-getter (the three booleans); the array
    // has 24 slots and every index from 0 to 23 is filled below, so none stays null.
    javax.management.MBeanAttributeInfo[] attributeInfo = new javax.management.MBeanAttributeInfo[24];
    attributeInfo[0] = new javax.management.MBeanAttributeInfo("SoftwareType", "java.lang.String", "Description:", true, false, false);
    attributeInfo[1] = new javax.management.MBeanAttributeInfo("SourceServerType", "java.lang.String", "Description:", true, false, false);
    attributeInfo[2] = new javax.management.MBeanAttributeInfo("SourceServerName", "java.lang.String", "Description:", true, false, false);
    attributeInfo[3] = new javax.management.MBeanAttributeInfo("SourceProjectPath", "java.lang.String", "Description:", true, false, false);
    attributeInfo[4] = new javax.management.MBeanAttributeInfo("ChangeID", "java.lang.String", "Description:", true, false, false);
    attributeInfo[5] = new javax.management.MBeanAttributeInfo("ApplyTime", "java.lang.String", "Description:", true, false, false);
    // ApplyTimeNormal takes the last slot although it is written here; getAttribute matches by
    // name, not by index, so array order only affects how the attributes are listed.
    attributeInfo[23] = new javax.management.MBeanAttributeInfo("ApplyTimeNormal", "java.lang.Long", "Description:", true, false, false);
    attributeInfo[6] = new javax.management.MBeanAttributeInfo("UpdateVersion", "java.lang.String", "Description:", true, false, false);
    attributeInfo[7] = new javax.management.MBeanAttributeInfo("Name", "java.lang.String", "Description:The name used to identify this SoftwareElement.", true, false, false);
    attributeInfo[8] = new javax.management.MBeanAttributeInfo("Vendor", "java.lang.String", "Description:", true, false, false);
    attributeInfo[9] = new javax.management.MBeanAttributeInfo("Location", "java.lang.String", "Description:", true, false, false);
    attributeInfo[10] = new javax.management.MBeanAttributeInfo("Version", "java.lang.String", "Description:Software Version should be in the form <Major>.<Minor>.<Revision> or <Major>.<Minor><letter><revision>.", true, false, false);
    attributeInfo[11] = new javax.management.MBeanAttributeInfo("SoftwareElementID", "java.lang.String", "Description:This is an identifier for the SoftwareElement and is designed to be used in conjunction with other keys to create a unique representation of the element.", true, false, false);
    attributeInfo[12] = new javax.management.MBeanAttributeInfo("BuildNumber", "java.lang.String", "Description:The internal identifier for this compilation of SoftwareElement.", true, false, false);
    attributeInfo[13] = new javax.management.MBeanAttributeInfo("SerialNumber", "java.lang.String", "Description:The assigned serial number of this SoftwareElement.", true, false, false);
    attributeInfo[14] = new javax.management.MBeanAttributeInfo("Caption", "java.lang.String", "Description:The Caption property is a short textual description (one- line string) of the object.", true, false, false);
    attributeInfo[15] = new javax.management.MBeanAttributeInfo("Description", "java.lang.String", "Description:The Description property provides a textual description of the object.", true, false, false);
    attributeInfo[16] = new javax.management.MBeanAttributeInfo("ElementName", "java.lang.String", "Description:A user-friendly name for the object. This property allows each instance to define a user-friendly name IN ADDITION TO its key properties/identity data, and description information. Note that ManagedSystemElement's Name property is also defined as a user-friendly name. But, it is often subclassed to be a Key. It is not reasonable that the same property can convey both identity and a user friendly name, without inconsistencies. Where Name exists and is not a Key (such as for instances of LogicalDevice), the same information MAY be present in both the Name and ElementName properties.", true, false, false);
    // The association attributes use the JVM array descriptor form for an ObjectName array, which
    // is how MBeanAttributeInfo names array types.
    attributeInfo[17] = new javax.management.MBeanAttributeInfo("SAP_ITSAMJ2eeSoftwareComponentDCAntecedent", "[Ljavax.management.ObjectName;", "Description:", true, false, false);
    attributeInfo[18] = new javax.management.MBeanAttributeInfo("SAP_ITSAMJ2eeDCDependencyAntecedent", "[Ljavax.management.ObjectName;", "Description:", true, false, false);
    attributeInfo[19] = new javax.management.MBeanAttributeInfo("SAP_ITSAMJ2eeClusterDevelopmentComponentGroupComponent", "[Ljavax.management.ObjectName;", "Description:", true, false, false);
    attributeInfo[20] = new javax.management.MBeanAttributeInfo("SAP_ITSAMJavaFunctionalUnitDevelopmentComponentGroupComponent", "[Ljavax.management.ObjectName;", "Description:", true, false, false);
    attributeInfo[21] = new javax.management.MBeanAttributeInfo("SAP_ITSAMJ2eeDCDependencyDependent", "[Ljavax.management.ObjectName;", "Description:", true, false, false);
    attributeInfo[22] = new javax.management.MBeanAttributeInfo("CSNComponent", "java.lang.String", "Description:This is the CSN component where issues should be addressed in case of problems with this component", true, false, false);
    // Passing null for constructors, operations and notifications advertises none of them, which
    // matches invoke rejecting every operation name.
    mbeanInfo = new javax.management.MBeanInfo("SAP_ITSAMJ2eeLibraryComponent", "SAP_ITSAMJ2eeLibraryComponent MBean", attributeInfo, null, null, null);
  }

  /**
   * Keeps the reference it is given, so later changes to that object show up in attribute reads.
   */
  public SAP_ITSAMJ2eeLibraryComponentWrapper(SAP_ITSAMJ2eeLibraryComponent mbean)
  {
    this.mbean = mbean;
  }

  public SAP_ITSAMJ2eeLibraryComponentWrapper() {}

  /**
   * Swaps the wrapped object and returns the previous one, which is null on first use, so a caller
   * can restore it later.
   */
  public SAP_ITSAMJ2eeLibraryComponent setManagedObject(SAP_ITSAMJ2eeLibraryComponent mbean)
  {
	SAP_ITSAMJ2eeLibraryComponent old = this.mbean;
    this.mbean = mbean;
    return old;
  }

  public SAP_ITSAMJ2eeLibraryComponent getManagedObject()
  {
    return mbean;
  }

  /**
   * A null array is rejected with RuntimeOperationsException, an empty one yields an empty list,
   * and otherwise each name is read through getAttribute in order. Names that raise
   * AttributeNotFoundException, MBeanException or ReflectionException are silently left out, so
   * ["Name", "Foo"] returns only the Name attribute. A null element is not caught: getAttribute
   * throws RuntimeOperationsException for it, and the whole call fails.
   */
  public javax.management.AttributeList getAttributes(String[] attributeNames)
  {
    javax.management.AttributeList list = new javax.management.AttributeList();
    if (attributeNames == null)
      throw new javax.management.RuntimeOperationsException(new IllegalArgumentException("attributeNames[] cannot be null"), "Cannot invoke a getter of SAP_ITSAMShortDumpManagementService");
    if (attributeNames.length == 0)
      return list;
    if (attributeNames != null)
        for (int i = 0; i < attributeNames.length; i++)
        {
            String attribute = attributeNames[i];
            try
            {
                Object result = getAttribute(attribute);
                // The value is paired with the name as the caller spelled it, not the spelling in
                // mbeanInfo, because the lookup ignores case.
                list.add(new javax.management.Attribute(attribute,result));
            }
            catch(javax.management.AttributeNotFoundException e) {}
            catch(javax.management.MBeanException e) {}
            catch(javax.management.ReflectionException e) {}
        }
    return list;
  }

  /**
   * Mirrors getAttributes: null is rejected, empty returns empty, and each element is passed to
   * setAttribute, with the ones that throw a checked exception dropped. Because setAttribute
   * returns normally whenever the element's name can be read, each such element is echoed back in
   * the result, even though no value of the wrapped object changes.
   */
  public javax.management.AttributeList setAttributes(javax.management.AttributeList attributes)
  {
    if (attributes == null)
      throw new javax.management.RuntimeOperationsException(new IllegalArgumentException("AttributeList attributes cannot be null"), "Cannot invoke a setter of SAP_ITSAMShortDumpManagementService");
    javax.management.AttributeList list = new javax.management.AttributeList();
    if (attributes.isEmpty())
      return list;
    if (attributes != null)
        for (int i = 0; i < attributes.size(); i++)
        {
            // The cast requires every list element to be an Attribute; any other object raises
            // ClassCastException, which the catch clauses below do not handle.
            javax.management.Attribute attribute = (javax.management.Attribute)attributes.get(i);
            try
            {
                setAttribute(attribute);
                list.add(attribute);
            }
            catch(javax.management.AttributeNotFoundException e) {}
            catch(javax.management.InvalidAttributeValueException e) {}
            catch(javax.management.MBeanException e) {}
            catch(javax.management.ReflectionException e) {}
        }
    return list;
  }

  public javax.management.MBeanInfo getMBeanInfo()
  {
      return mbeanInfo;
  }

  /**
   * Only reads the attribute's name and returns; it throws none of its declared exceptions, which
   * matches every attribute in mbeanInfo being marked not writable.
   */
  public void setAttribute(javax.management.Attribute attribute) throws javax.management.AttributeNotFoundException, javax.management.InvalidAttributeValueException, javax.management.MBeanException, javax.management.ReflectionException
  {
      if (attribute.getName() == null);
  }

  /**
   * No operations are exposed: a null name throws RuntimeOperationsException, and any other name
   * throws ReflectionException wrapping a NoSuchMethodException that carries the name, whatever
   * params and signature hold.
   */
  public Object invoke(String operationName, Object[] params, String[] signature) throws javax.management.MBeanException, javax.management.ReflectionException
  {
  	if (operationName == null)
      throw new javax.management.RuntimeOperationsException(new IllegalArgumentException("Operation name cannot be null"), "Cannot invoke a null operation in SAP_ITSAMJ2eeLibraryComponent");
    throw new javax.management.ReflectionException(new NoSuchMethodException(operationName), "Cannot find the operation " + operationName + " in " + "SAP_ITSAMJ2eeLibraryComponent");
  }

  /**
   * Compares the name with each known attribute using equalsIgnoreCase, so "name" and "NAME" both
   * reach getName, and returns the wrapped object's value unchanged, null included. A null name is
   * rejected first with RuntimeOperationsException, and a name matching none of the checks throws
   * AttributeNotFoundException.
   */
  public Object getAttribute(String attribute) throws
          javax.management.AttributeNotFoundException,
              javax.management.MBeanException,
                  javax.management.ReflectionException
  {
    if (attribute == null)
      throw new javax.management.RuntimeOperationsException(new IllegalArgumentException("Attribute name cannot be null"), "Cannot invoke a getter of SAP_ITSAMJ2eeLibraryComponent with null attribute name");
      if (attribute.equalsIgnoreCase("SoftwareType"))
        return mbean.getSoftwareType();
      if (attribute.equalsIgnoreCase("SourceServerType"))
        return mbean.getSourceServerType();
      if (attribute.equalsIgnoreCase("SourceServerName"))
        return mbean.getSourceServerName();
      if (attribute.equalsIgnoreCase("SourceProjectPath"))
        return mbean.getSourceProjectPath();
      if (attribute.equalsIgnoreCase("ChangeID"))
        return mbean.getChangeID();
      if (attribute.equalsIgnoreCase("ApplyTime"))
        return mbean.getApplyTime();
      if (attribute.equalsIgnoreCase("ApplyTimeNormal"))
        return mbean.getApplyTimeNormal();
      if (attribute.equalsIgnoreCase("UpdateVersion"))
        return mbean.getUpdateVersion();
      if (attribute.equalsIgnoreCase("Name"))
        return mbean.getName();
      if (attribute.equalsIgnoreCase("Vendor"))
        return mbean.getVendor();
      if (attribute.equalsIgnoreCase("Location"))
        return mbean.getLocation();
      if (attribute.equalsIgnoreCase("Version"))
        return mbean.getVersion();
      if (attribute.equalsIgnoreCase("SoftwareElementID"))
        return mbean.getSoftwareElementID();
      if (attribute.equalsIgnoreCase("BuildNumber"))
        return mbean.getBuildNumber();
      if (attribute.equalsIgnoreCase("SerialNumber"))
        return mbean.getSerialNumber();
      if (attribute.equalsIgnoreCase("Caption"))
        return mbean.getCaption();
      if (attribute.equalsIgnoreCase("Description"))
        return mbean.getDescription();
      if (attribute.equalsIgnoreCase("ElementName"))
        return mbean.getElementName();
      // Each of the five checks after this one returns an ObjectName array taken straight from the
      // wrapped object.
      if (attribute.equalsIgnoreCase("CSNComponent"))
        return mbean.getCSNComponent();
      if (attribute.equalsIgnoreCase("SAP_ITSAMJ2eeSoftwareComponentDCAntecedent"))
        return mbean.getSAP_ITSAMJ2eeSoftwareComponentDCAntecedent();
      if (attribute.equalsIgnoreCase("SAP_ITSAMJ2eeDCDependencyAntecedent"))
        return mbean.getSAP_ITSAMJ2eeDCDependencyAntecedent();
      if (attribute.equalsIgnoreCase("SAP_ITSAMJ2eeClusterDevelopmentComponentGroupComponent"))
        return mbean.getSAP_ITSAMJ2eeClusterDevelopmentComponentGroupComponent();
      if (attribute.equalsIgnoreCase("SAP_ITSAMJavaFunctionalUnitDevelopmentComponentGroupComponent"))
        return mbean.getSAP_ITSAMJavaFunctionalUnitDevelopmentComponentGroupComponent();
      if (attribute.equalsIgnoreCase("SAP_ITSAMJ2eeDCDependencyDependent"))
      return mbean.getSAP_ITSAMJ2eeDCDependencyDependent();
    // Adding an attribute takes both a check above and an entry in mbeanInfo, with the array size
    // raised to match; otherwise the attribute is either not advertised or ends up here.
    throw new javax.management.AttributeNotFoundException("Cannot find " + attribute + " attribute");
  }
}
