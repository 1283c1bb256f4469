/*
 * Exposes a SAP_ITSAMJ2eeApplicationComponent as a JMX DynamicMBean with 26 read-only attributes.
 * A static block builds one MBeanInfo that all instances share. getAttribute maps each attribute
 * name, compared without regard to case, to the matching getter of the wrapped object, and
 * getAttributes loops over it and leaves out names that fail. setAttribute stores nothing and
 * invoke throws for every operation. The wrapped object comes from the constructor or
 * setManagedObject and must be non-null before any attribute is read.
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

public class SAP_ITSAMJ2eeApplicationComponentWrapper implements DynamicMBean {

	/**
	 * Target of every attribute read; it stays null after the no-argument constructor until
	 * setManagedObject supplies it.
	 */
	private SAP_ITSAMJ2eeApplicationComponent mbean; 
	/**
	 * Built once in the static block and returned by getMBeanInfo for every instance, so all
	 * wrappers describe the same attribute list.
	 */
	private static final MBeanInfo mbeanInfo;
	
	static {
		// The size must equal the number of attributes: slots 0 to 25 are each filled exactly
		// once, and an unfilled slot would leave a null entry in the attribute array.
		MBeanAttributeInfo[] attributeInfo = new MBeanAttributeInfo[26];		
		
		attributeInfo[0] = new MBeanAttributeInfo("ApplyTime", "java.lang.String", "Description:", true, false, false);
		// The only attribute with a non-String scalar type; java.lang.Long matches the Long that
		// getApplyTimeNormal returns. Its slot position, not its name, decides where it appears in
		// the array.
		attributeInfo[25] = new MBeanAttributeInfo("ApplyTimeNormal", "java.lang.Long", "Description:", true, false, false);
		attributeInfo[1] = new MBeanAttributeInfo("BuildNumber", "java.lang.String", "Description:The internal identifier for this compilation of SoftwareElement.", true, false, false);
		attributeInfo[2] = new MBeanAttributeInfo("Caption", "java.lang.String", "Description:The Caption property is a short textual description (one- line string) of the object.", true, false, false);
		attributeInfo[3] = new MBeanAttributeInfo("ChangeID", "java.lang.String", "Description:", true, false, false);
		attributeInfo[4] = new MBeanAttributeInfo("Description", "java.lang.String", "Description:The Description property provides a textual description of the object.", true, false, false);
		attributeInfo[5] = new MBeanAttributeInfo("ElementName", "java.lang.String", "Description:A user-friendly name for the object. This property allows each instance to define a user-friendly name IN ADDITION TO its key properties/identity data, and description information. Note that ManagedSystemElement's Name property is also defined as a user-friendly name. But, it is often subclassed to be a Key. It is not reasonable that the same property can convey both identity and a user friendly name, without inconsistencies. Where Name exists and is not a Key (such as for instances of LogicalDevice), the same information MAY be present in both the Name and ElementName properties.", true, false, false);
		attributeInfo[6] = new MBeanAttributeInfo("Location", "java.lang.String", "Description:", true, false, false);
		attributeInfo[7] = new MBeanAttributeInfo("Name", "java.lang.String", "Description:The name used to identify this SoftwareElement.", true, false, false);
		attributeInfo[8] = new MBeanAttributeInfo("SerialNumber", "java.lang.String", "Description:The assigned serial number of this SoftwareElement.", true, false, false);
		attributeInfo[9] = new MBeanAttributeInfo("SoftwareElementID", "java.lang.String", "Description:This is an identifier for the SoftwareElement and is designed to be used in conjunction with other keys to create a unique representation of the element.", true, false, false);
		attributeInfo[10] = new MBeanAttributeInfo("SoftwareType", "java.lang.String", "Description:", true, false, false);
		attributeInfo[11] = new MBeanAttributeInfo("SourceProjectPath", "java.lang.String", "Description:", true, false, false);
		attributeInfo[12] = new MBeanAttributeInfo("SourceServerName", "java.lang.String", "Description:", true, false, false);
		attributeInfo[13] = new MBeanAttributeInfo("SourceServerType", "java.lang.String", "Description:", true, false, false);
		attributeInfo[14] = new MBeanAttributeInfo("UpdateVersion", "java.lang.String", "Description:", true, false, false);
		attributeInfo[15] = new MBeanAttributeInfo("Vendor", "java.lang.String", "Description:", true, false, false);
		attributeInfo[16] = new MBeanAttributeInfo("Version", "java.lang.String", "Description:Software Version should be in the form <Major>.<Minor>.<Revision> or <Major>.<Minor><letter><revision>.", true, false, false);
		// Type strings use the JVM array name form, so [Ljavax.management.ObjectName; declares an
		// ObjectName[] attribute, matching the array getters of the wrapped interface.
		attributeInfo[17] = new MBeanAttributeInfo("SAP_ITSAMJ2eeSoftwareComponentDCAntecedent", "[Ljavax.management.ObjectName;", "Description:", true, false, false);
		attributeInfo[18] = new MBeanAttributeInfo("SAP_ITSAMJ2eeDCDependencyAntecedent", "[Ljavax.management.ObjectName;", "Description:", true, false, false);
		attributeInfo[19] = new MBeanAttributeInfo("SAP_ITSAMJ2eeApplicationComponentCfgAntecedent", "[Ljavax.management.ObjectName;", "Description:", true, false, false);
		attributeInfo[20] = new MBeanAttributeInfo("SAP_ITSAMJ2eeClusterDevelopmentComponentGroupComponent", "[Ljavax.management.ObjectName;", "Description:", true, false, false);
		attributeInfo[21] = new MBeanAttributeInfo("SAP_ITSAMJavaFunctionalUnitDevelopmentComponentGroupComponent", "[Ljavax.management.ObjectName;", "Description:", true, false, false);
		attributeInfo[22] = new MBeanAttributeInfo("SAP_ITSAMJ2eeApplicationComponentApplicationInstanceAntecedent", "[Ljavax.management.ObjectName;", "Description:", true, false, false);
		attributeInfo[23] = new MBeanAttributeInfo("SAP_ITSAMJ2eeDCDependencyDependent", "[Ljavax.management.ObjectName;", "Description:", true, false, false);
		//CSN Component
		attributeInfo[24] = new MBeanAttributeInfo("CSNComponent", "java.lang.String", "Description:This is the CSN component where issues should be addressed in case of problems with this component", true, false, false);
		
		// The null arrays declare no constructors, operations or notifications, which agrees with
		// invoke rejecting every operation.
		mbeanInfo = new MBeanInfo("SAP_ITSAMJ2eeApplicationComponent", "SAP_ITSAMJ2eeApplicationComponent MBean", attributeInfo, null, null, null);		
	}

	/**
	 * Wraps the given component at once, so attributes can be read straight away.
	 */
	public SAP_ITSAMJ2eeApplicationComponentWrapper(SAP_ITSAMJ2eeApplicationComponent mbean) {
		this.mbean = mbean;
	}

	/**
	 * Leaves mbean null; setManagedObject has to supply the component before any attribute is
	 * read.
	 */
	public SAP_ITSAMJ2eeApplicationComponentWrapper() {

	}

	/**
	 * Swaps in a new component and returns the previous one, which is null on the first call after
	 * the no-argument constructor.
	 */
	public SAP_ITSAMJ2eeApplicationComponent setManagedObject(SAP_ITSAMJ2eeApplicationComponent mbean) {
		SAP_ITSAMJ2eeApplicationComponent old = this.mbean;
		this.mbean = mbean;
		return old;
	}
	
	public SAP_ITSAMJ2eeApplicationComponent getManagedObject() {
		return mbean;
	}

	/**
	 * Collects values in request order. A name that getAttribute does not recognise, or whose read
	 * throws a checked JMX exception, is left out without notice, so {"Name", "Foo"} yields a list
	 * holding only Name. A null entry reaches getAttribute, and its RuntimeOperationsException is
	 * not caught, so it ends the whole call.
	 */
	public AttributeList getAttributes(String[] attributes) {
		AttributeList list = new AttributeList();

		if (attributes == null)
			throw new RuntimeOperationsException(new IllegalArgumentException("attributeNames[] cannot be null"), "Cannot invoke a getter of " + "SAP_ITSAMShortDumpManagementService");

		// An empty request returns an empty list without touching mbean, so it works even while no
		// component is set.
		if (attributes.length == 0)
			return list;

		if (attributes != null)
			for (int i = 0; i < attributes.length; i++) {
				String attribute = attributes[i];
				// Each name goes through getAttribute, so single and bulk reads resolve names the
				// same way.
				try {
					Object result = getAttribute(attribute);
					list.add(new Attribute(attribute, result));
				} catch (AttributeNotFoundException ex) {
				} catch (MBeanException ex) {
				} catch (ReflectionException ex) {
				}
			}

		return list;
	}

	/**
	 * Returns, in input order, the attributes for which setAttribute threw no checked exception; a
	 * null list is rejected first with RuntimeOperationsException wrapping
	 * IllegalArgumentException.
	 */
	public AttributeList setAttributes(AttributeList attributes) {
		if (attributes == null)
			throw new RuntimeOperationsException(new IllegalArgumentException("AttributeList attributes cannot be null"), "Cannot invoke a setter of " + "SAP_ITSAMShortDumpManagementService");

		AttributeList list = new AttributeList();

		if (attributes.isEmpty())
			return list;

		if (attributes != null)
			for (int i = 0; i < attributes.size(); i++) {
				// Each element is cast to Attribute, so an element of any other type ends the call
				// with ClassCastException.
				Attribute attribute = (Attribute) attributes.get(i);
				try {
					setAttribute(attribute);
					list.add(attribute);
				} catch (AttributeNotFoundException ex) {
				} catch (InvalidAttributeValueException ex) {
				} catch (MBeanException ex) {
				} catch (ReflectionException ex) {
				}
			}

		return list;
	}

	/**
	 * Returns the shared static object itself, not a copy.
	 */
	public MBeanInfo getMBeanInfo() {
		return mbeanInfo;
	}

	/**
	 * Stores nothing; its only effect is reading the name, so a null attr ends in
	 * NullPointerException.
	 */
	public void setAttribute(Attribute attr) throws AttributeNotFoundException, InvalidAttributeValueException, MBeanException, ReflectionException {
		//all attributes are read-only
		attr.getName();
	}

	/**
	 * No operations exist: a null name is rejected with RuntimeOperationsException, and any other
	 * name, whatever the parameters, with ReflectionException wrapping NoSuchMethodException.
	 */
	public Object invoke(String operationName, Object[] param, String[] signature) throws MBeanException, ReflectionException {
		if (operationName == null)
			throw new RuntimeOperationsException(new IllegalArgumentException("Operation name cannot be null"), "Cannot invoke a null operation in " + "SAP_ITSAMJ2eeApplicationComponent");
		else
			throw new ReflectionException(new NoSuchMethodException(operationName), "Cannot find the operation " + operationName + " in " + "SAP_ITSAMJ2eeApplicationComponent");
	}

	/**
	 * Resolves the name through a chain of case-insensitive comparisons, so "buildnumber" and
	 * "BuildNumber" reach the same getter. Each match returns the wrapped object's value
	 * unchanged, null included. A null name is rejected before mbean is used.
	 */
	public Object getAttribute(String attributeName) throws AttributeNotFoundException, MBeanException, ReflectionException {
		if (attributeName == null)
			throw new RuntimeOperationsException(new IllegalArgumentException("Attribute name cannot be null"), "Cannot invoke a getter of " + "SAP_ITSAMJ2eeApplicationComponent" + " with null attribute name");

		if (attributeName.equalsIgnoreCase("ApplyTime"))
			return mbean.getApplyTime();
		
		// Returns the Long as the getter gives it, matching the java.lang.Long type declared for
		// this attribute.
		if (attributeName.equalsIgnoreCase("ApplyTimeNormal"))
			return mbean.getApplyTimeNormal();
		
		if (attributeName.equalsIgnoreCase("BuildNumber"))
			return mbean.getBuildNumber();
		
		if (attributeName.equalsIgnoreCase("Caption"))
			return mbean.getCaption();
		
		if (attributeName.equalsIgnoreCase("ChangeID"))
			return mbean.getChangeID();
				
		if (attributeName.equalsIgnoreCase("Description"))
			return mbean.getDescription();
		
		if (attributeName.equalsIgnoreCase("ElementName"))
			return mbean.getElementName();
				
		if (attributeName.equalsIgnoreCase("Location"))
			return mbean.getLocation();
				
		if (attributeName.equalsIgnoreCase("Name"))
			return mbean.getName();
		
		if (attributeName.equalsIgnoreCase("SerialNumber"))
			return mbean.getSerialNumber();
								
		if (attributeName.equalsIgnoreCase("SoftwareElementID"))
			return mbean.getSoftwareElementID();
		
		if (attributeName.equalsIgnoreCase("SoftwareType"))
			return mbean.getSoftwareType();
				
		if (attributeName.equalsIgnoreCase("SourceProjectPath"))
			return mbean.getSourceProjectPath();
		
		if (attributeName.equalsIgnoreCase("SourceServerName"))
			return mbean.getSourceServerName();
				
		if (attributeName.equalsIgnoreCase("SourceServerType"))
			return mbean.getSourceServerType();
				
		if (attributeName.equalsIgnoreCase("UpdateVersion"))
			return mbean.getUpdateVersion();
				
		if (attributeName.equalsIgnoreCase("Vendor"))
			return mbean.getVendor();
		
		if (attributeName.equalsIgnoreCase("Version"))
			return mbean.getVersion();
		
		// The order of these tests does not affect the result, because each comparison covers the
		// whole name rather than a prefix.
		if (attributeName.equalsIgnoreCase("CSNComponent"))
			return mbean.getCSNComponent();
		
		// The array attributes hand back the reference the wrapped object returns; this method
		// does not copy it.
		if (attributeName.equalsIgnoreCase("SAP_ITSAMJ2eeSoftwareComponentDCAntecedent"))
			return mbean.getSAP_ITSAMJ2eeSoftwareComponentDCAntecedent();
				
		if (attributeName.equalsIgnoreCase("SAP_ITSAMJ2eeDCDependencyAntecedent"))
			return mbean.getSAP_ITSAMJ2eeDCDependencyAntecedent();
		
		if (attributeName.equalsIgnoreCase("SAP_ITSAMJ2eeApplicationComponentCfgAntecedent"))
			return mbean.getSAP_ITSAMJ2eeApplicationComponentCfgAntecedent();
				
		if (attributeName.equalsIgnoreCase("SAP_ITSAMJ2eeClusterDevelopmentComponentGroupComponent"))
			return mbean.getSAP_ITSAMJ2eeClusterDevelopmentComponentGroupComponent();
		
		if (attributeName.equalsIgnoreCase("SAP_ITSAMJavaFunctionalUnitDevelopmentComponentGroupComponent"))
			return mbean.getSAP_ITSAMJavaFunctionalUnitDevelopmentComponentGroupComponent();									
		
		if (attributeName.equalsIgnoreCase("SAP_ITSAMJ2eeApplicationComponentApplicationInstanceAntecedent"))
			return mbean.getSAP_ITSAMJ2eeApplicationComponentApplicationInstanceAntecedent();
								
		if (attributeName.equalsIgnoreCase("SAP_ITSAMJ2eeDCDependencyDependent"))
			return mbean.getSAP_ITSAMJ2eeDCDependencyDependent();
				
		// Any name not matched above ends here, and getAttributes catches this exception and skips
		// that name.
		throw new AttributeNotFoundException("Cannot find " + attributeName + " attribute");
	}
}
