/*
 * Exposes one service development component model object as a JMX dynamic MBean whose attributes
 * are all read-only. A single static MBeanInfo, built once when the class loads, declares 26
 * attributes and no operations. getAttribute maps each attribute name to a getter on the wrapped
 * object, and getAttributes loops over it. setAttribute stores nothing and invoke always throws.
 * The default constructor leaves the wrapped object null, so setManagedObject must supply one
 * before any attribute is read, or a matched getter call dereferences null.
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

/**
 * This class represents Dynamic MBean wrapper for the MBean {@link com.sap.engine.admin.model.itsam.system.SAP_ITSAMJ2eeServiceComponent}.
 * This MBean represents Java service development component (vendor+application name) with all of its attributes (ex. vendor, name, version, type, applying time..) 
 * with all its dependencies 
 * <code>SAP_ITSAMJ2eeDCDependencyAntecedent and SAP_ITSAMJ2eeDCDependencyDependent</code>
 * Software Components it belongs to and  
 * with its runtime information.
 * 
 */
public class SAP_ITSAMJ2eeServiceComponentWrapper implements DynamicMBean {


	/**
	 * An instance of MBean java type "{@link com.sap.engine.admin.model.itsam.system.SAP_ITSAMJ2eeServiceComponent}"
	 * which represents Java service component development component with all of its attributes and dependencies
	 */
	private SAP_ITSAMJ2eeServiceComponent mbean;

	/**
	 * Shared by every wrapper instance and assigned exactly once in the static initializer, so
	 * getMBeanInfo returns the same descriptor no matter which component object is wrapped.
	 */
	private static final MBeanInfo mbeanInfo; 


	/**
	 * Constructor of this class
	 * @param sourceMBean the {@link com.sap.engine.admin.model.itsam.system.SAP_ITSAMJ2eeServiceComponent} instance this wrapper represents
	 */
	public SAP_ITSAMJ2eeServiceComponentWrapper(SAP_ITSAMJ2eeServiceComponent sourceMBean) {
		this.mbean = sourceMBean;
	}

	/**
	 * Default constructor of class SAP_ITSAMJ2eeServiceComponentWrapper
	 */
	public SAP_ITSAMJ2eeServiceComponentWrapper() {

	}

	/**
	 * Swaps in a new wrapped object and hands back the previous one, for example null after the
	 * default constructor. The static MBeanInfo is unaffected because the attribute set does not
	 * depend on the instance.
	 */
	public SAP_ITSAMJ2eeServiceComponent setManagedObject(SAP_ITSAMJ2eeServiceComponent newManagedObject) {
		SAP_ITSAMJ2eeServiceComponent oldManagedObject = this.mbean;
		this.mbean = newManagedObject;
		return oldManagedObject;
	}

	public SAP_ITSAMJ2eeServiceComponent getManagedObject() {
		return this.mbean;
	}

	static{		
		// Slots are filled out of source order: index 25 (ApplyTimeNormal, typed Long) is set
		// between 5 and 6. Still, every index from 0 to 25 gets exactly one entry, so the array
		// has no null gaps. Each entry is readable, not writable and not an "is" getter, which
		// matches setAttribute storing nothing.
		final MBeanAttributeInfo[] attrInfoMBean = new MBeanAttributeInfo[26];
		attrInfoMBean[0 ] = new MBeanAttributeInfo("SoftwareType", java.lang.String.class.getName(), "Description:", true, false, false);
		attrInfoMBean[1] = new MBeanAttributeInfo("SourceServerType", java.lang.String.class.getName(), "Description:", true, false, false);
		attrInfoMBean[2] = new MBeanAttributeInfo("SourceServerName", java.lang.String.class.getName(), "Description:", true, false, false);
		attrInfoMBean[3] = new MBeanAttributeInfo("SourceProjectPath", java.lang.String.class.getName(), "Description:", true, false, false);
		attrInfoMBean[4] = new MBeanAttributeInfo("ChangeID", java.lang.String.class.getName(), "Description:", true, false, false);
		attrInfoMBean[5] = new MBeanAttributeInfo("ApplyTime", java.lang.String.class.getName(), "Description:", true, false, false);
		attrInfoMBean[25] = new MBeanAttributeInfo("ApplyTimeNormal", java.lang.Long.class.getName(), "Description:", true, false, false);
		attrInfoMBean[6] = new MBeanAttributeInfo("UpdateVersion", java.lang.String.class.getName(), "Description:", true, false, false);
		attrInfoMBean[7] = new MBeanAttributeInfo("Name", java.lang.String.class.getName(), "Description:The name used to identify this SoftwareElement.", true, false, false);
		attrInfoMBean[8] = new MBeanAttributeInfo("Vendor",java.lang.String.class.getName(), "Description:",true,false, false);
		attrInfoMBean[9] = new MBeanAttributeInfo("Location", java.lang.String.class.getName(),"Description:",true,false, false);
		attrInfoMBean[10] = new MBeanAttributeInfo("Version",java.lang.String.class.getName(), "Description:Software Version should be in the form <Major>.<Minor>.<Revision> or <Major>.<Minor><letter><revision>.",true,false, false);
		attrInfoMBean[11] = new MBeanAttributeInfo("SoftwareElementID",java.lang.String.class.getName(), "Description:This is an identifier for the SoftwareElement and is designed to be used in conjunction with other keys to create a unique representation of the element.",true,false, false);
		attrInfoMBean[12] = new MBeanAttributeInfo("BuildNumber",java.lang.String.class.getName(), "Description:The internal identifier for this compilation of SoftwareElement.",true,false,false);
		attrInfoMBean[13] = new MBeanAttributeInfo("SerialNumber",java.lang.String.class.getName(), "Description:The assigned serial number of this SoftwareElement.",true,false,false);
		attrInfoMBean[14] = new MBeanAttributeInfo("Caption",java.lang.String.class.getName(), "Description:The Caption property is a short textual description (one- line string) of the object.",true,false,false);
		attrInfoMBean[15] = new MBeanAttributeInfo("Description",java.lang.String.class.getName(), "Description:The Description property provides a textual description of the object.",true,false,false);
		attrInfoMBean[16] = new MBeanAttributeInfo("ElementName",java.lang.String.class.getName(), "Description:A user-friendly name for the object. This property allows each instance to define a user-friendly name IN ADDITION TO its key properties/identity data, and description information. Note that ManagedSystemElement's Name property is also defined as a user-friendly name. But, it is often subclassed to be a Key. It is not reasonable that the same property can convey both identity and a user friendly name, without inconsistencies. Where Name exists and is not a Key (such as for instances of LogicalDevice), the same information MAY be present in both the Name and ElementName properties.",true,false, false);
		// Relation attributes are declared as ObjectName arrays and point to related MBeans rather
		// than carrying plain values.
		attrInfoMBean[17] = new MBeanAttributeInfo("SAP_ITSAMJ2eeSoftwareComponentDCAntecedent",javax.management.ObjectName[].class.getName(), "Description:", true, false, false);
		attrInfoMBean[18] = new MBeanAttributeInfo("SAP_ITSAMJ2eeDCDependencyAntecedent",javax.management.ObjectName[].class.getName(),"Description:", true, false, false);
		attrInfoMBean[19] = new MBeanAttributeInfo("SAP_ITSAMJ2eeServiceComponentRuntimeAntecedent",javax.management.ObjectName[].class.getName(),"Description:", true, false, false);
		attrInfoMBean[20] = new MBeanAttributeInfo("SAP_ITSAMJ2eeServiceComponentCfgAntecedent",javax.management.ObjectName[].class.getName(), "Description:", true, false, false);
		attrInfoMBean[21] = new MBeanAttributeInfo("SAP_ITSAMJ2eeClusterDevelopmentComponentGroupComponent",javax.management.ObjectName[].class.getName(),"Description:", true, false, false);
		attrInfoMBean[22] = new MBeanAttributeInfo("SAP_ITSAMJavaFunctionalUnitDevelopmentComponentGroupComponent",javax.management.ObjectName[].class.getName(),"Description:", true, false, false);
		attrInfoMBean[23] = new MBeanAttributeInfo("SAP_ITSAMJ2eeDCDependencyDependent",javax.management.ObjectName[].class.getName(),"Description:", true, false, false);
		attrInfoMBean[24] = new MBeanAttributeInfo("CSNComponent", java.lang.String.class.getName(), "Description:This is the CSN component where issues should be addressed in case of problems with this component", true, false, false);

		
		// Uses the interface's simple name as the class name and passes null for constructors,
		// operations and notifications, so clients see attributes only; invoke agrees with this by
		// rejecting every operation.
		mbeanInfo = new MBeanInfo(SAP_ITSAMJ2eeServiceComponent.class.getSimpleName(), SAP_ITSAMJ2eeServiceComponent.class.getSimpleName() +" MBean", attrInfoMBean, null, null, null);
	}

	/**
	 * A null array is rejected with a RuntimeOperationsException, while an empty one returns an
	 * empty list. Otherwise each name is resolved through getAttribute, and names that fail with a
	 * checked JMX exception are silently left out. For example, ["Name", "Foo"] yields a
	 * one-element list holding only Name. A null element is not caught, because getAttribute
	 * throws an unchecked RuntimeOperationsException for it, and that fails the whole call.
	 */
	public AttributeList getAttributes(String[] attrlist) {
		AttributeList answer = new AttributeList();
		if (attrlist == null) {
			throw new RuntimeOperationsException(new IllegalArgumentException("attributeNames[] cannot be null"), "Cannot invoke a getter of SAP_ITSAMShortDumpManagementService");
		}
		if (attrlist.length == 0){
			return answer;
		}
		if(attrlist != null) {
			for(int i = 0; i < attrlist.length; i++){
				String name = attrlist[i];
				try {
					Object res = getAttribute(name);
					// The Attribute keeps the caller's spelling of the name, so a request for
					// "vendor" comes back as "vendor" even though it matched Vendor.
					answer.add(new Attribute(name, res));            
				} catch (AttributeNotFoundException e) {
				} catch (MBeanException e) {
				} catch (ReflectionException e) {
				}
			}
		}          
		return answer;
	}

	/**
	 * Mirrors getAttributes: null is rejected and an empty list returns an empty result. Because
	 * setAttribute returns without throwing for any name, every input element is added to the
	 * result, although no value on the wrapped object changes.
	 */
	public AttributeList setAttributes(AttributeList attrlist) {
		if (attrlist == null) {
			throw new RuntimeOperationsException(new IllegalArgumentException("AttributeList attributes cannot be null"), "Cannot invoke a setter of SAP_ITSAMShortDumpManagementService");
		}
		AttributeList answer = new AttributeList();
		if (attrlist.isEmpty()){
			return answer;
		}
		if(attrlist != null) {
			for(int i = 0; i < attrlist.size(); i++){
				// The cast assumes every list element is an Attribute; any other element type
				// raises ClassCastException out of the loop.
				Attribute attr = (Attribute) attrlist.get(i);
				try {
					setAttribute(attr);
					answer.add(attr);            
				} catch (AttributeNotFoundException e) {
				} catch (InvalidAttributeValueException e) {
				} catch (MBeanException e) {
				} catch (ReflectionException e) {
				}
			}
		}          
		return answer;
	}

	public MBeanInfo getMBeanInfo() {
		return mbeanInfo;
	}

	/**
	 * Accepts any attribute, known or unknown, without validation or error and leaves the wrapped
	 * object untouched.
	 */
	public void setAttribute(Attribute attrlist) throws AttributeNotFoundException, InvalidAttributeValueException, MBeanException, ReflectionException {
		attrlist.getName();
		// ignore all attributes as they are readonly.
	}

	/**
	 * Because the MBeanInfo declares no operations, every call fails: a null name gives
	 * RuntimeOperationsException, and any other name gives ReflectionException wrapping
	 * NoSuchMethodException.
	 */
	public Object invoke(String operationName, Object[] params, String[] signature) throws MBeanException, ReflectionException {
		if (operationName == null) {
			throw new RuntimeOperationsException(new IllegalArgumentException("Operation name cannot be null"), "Cannot invoke a null operation in " + SAP_ITSAMJ2eeServiceComponent.class.getSimpleName());
		}
		throw new ReflectionException(new NoSuchMethodException(operationName), "Cannot find the operation " + operationName + " in " + SAP_ITSAMJ2eeServiceComponent.class.getSimpleName());
	}

	/**
	 * Names are compared case-insensitively against the whole string, so "applytimenormal" reaches
	 * getApplyTimeNormal. The order of checks does not matter because no name matches two
	 * branches. Each branch delegates straight to the wrapped object, so values reflect its state
	 * at call time.
	 */
	public Object getAttribute(String attr) throws AttributeNotFoundException, MBeanException, ReflectionException {
		if (attr == null) {
			throw new RuntimeOperationsException(new IllegalArgumentException("Attribute name cannot be null"), "Cannot invoke a getter of " + SAP_ITSAMJ2eeServiceComponent.class.getSimpleName() + " with null attribute name");
		}		
		if (attr.equalsIgnoreCase("SoftwareType")) {
			return mbean.getSoftwareType();
		}	
		if (attr.equalsIgnoreCase("SourceServerType")) {
			return mbean.getSourceServerType();
		}	
		if (attr.equalsIgnoreCase("SourceServerName")) {
			return mbean.getSourceServerName();
		}	
		if (attr.equalsIgnoreCase("SourceProjectPath")) {
			return mbean.getSourceProjectPath();
		}	
		if (attr.equalsIgnoreCase("ChangeID")) {
			return mbean.getChangeID();
		}	
		if (attr.equalsIgnoreCase("ApplyTime")) {
			return mbean.getApplyTime();
		}	
		if (attr.equalsIgnoreCase("ApplyTimeNormal")) {
			return mbean.getApplyTimeNormal();
		}	
		if (attr.equalsIgnoreCase("UpdateVersion")) {
			return mbean.getUpdateVersion();
		}	
		if (attr.equalsIgnoreCase("Name")) {
			return mbean.getName();
		}
		if (attr.equalsIgnoreCase("Vendor")) {
			return mbean.getVendor();
		} 	
		if (attr.equalsIgnoreCase("Location")) {
			return mbean.getLocation();
		}	
		if (attr.equalsIgnoreCase("Version")) {
			return mbean.getVersion();
		}
		if (attr.equalsIgnoreCase("SoftwareElementID")) {
			return mbean.getSoftwareElementID();
		}
		if (attr.equalsIgnoreCase("BuildNumber")) {
			return mbean.getBuildNumber();
		}
		if (attr.equalsIgnoreCase("SerialNumber")) {
			return mbean.getSerialNumber();
		}
		if (attr.equalsIgnoreCase("Caption")) {
			return mbean.getCaption();
		}
		if (attr.equalsIgnoreCase("Description")) {
			return mbean.getDescription();
		}
		if (attr.equalsIgnoreCase("ElementName")) {
			return mbean.getElementName();
		}
		if (attr.equalsIgnoreCase("CSNComponent")) {
			return mbean.getCSNComponent();
		}
		// The relation getters on the wrapped object may return null, for example when a lookup
		// fails, and that null is passed through to the JMX client.
		if (attr.equalsIgnoreCase("SAP_ITSAMJ2eeSoftwareComponentDCAntecedent")){
			return mbean.getSAP_ITSAMJ2eeSoftwareComponentDCAntecedent();
		}
		if (attr.equalsIgnoreCase("SAP_ITSAMJ2eeDCDependencyAntecedent")){
			return mbean.getSAP_ITSAMJ2eeDCDependencyAntecedent();
		}	
		if (attr.equalsIgnoreCase("SAP_ITSAMJ2eeServiceComponentRuntimeAntecedent")){
			return mbean.getSAP_ITSAMJ2eeServiceComponentRuntimeAntecedent();
		}
		if(attr.equalsIgnoreCase("SAP_ITSAMJ2eeServiceComponentCfgAntecedent")){
			return mbean.getSAP_ITSAMJ2eeServiceComponentCfgAntecedent();			
		}
		if (attr.equalsIgnoreCase("SAP_ITSAMJ2eeClusterDevelopmentComponentGroupComponent")){
			return mbean.getSAP_ITSAMJ2eeClusterDevelopmentComponentGroupComponent();
		}
		if (attr.equalsIgnoreCase("SAP_ITSAMJavaFunctionalUnitDevelopmentComponentGroupComponent")){
			return mbean.getSAP_ITSAMJavaFunctionalUnitDevelopmentComponentGroupComponent();
		}
		if (attr.equalsIgnoreCase("SAP_ITSAMJ2eeDCDependencyDependent")){
			return mbean.getSAP_ITSAMJ2eeDCDependencyDependent();
		}
		// Any name not in the declared set ends here, and getAttributes relies on this exception
		// to skip the name.
		throw new AttributeNotFoundException("Cannot find " + attr + " attribute");
	}
}
