/*
 * Exposes a development component model object over JMX as a dynamic MBean with 24 read-only
 * attributes and no operations. A static initializer builds one MBeanInfo that every instance
 * shares. Reads go through getAttribute, which matches the name case-insensitively and calls the
 * matching getter on the wrapped object; getAttributes loops over getAttribute. Writes are
 * accepted but change nothing, and invoke always throws. The wrapped object comes from the
 * constructor or from setManagedObject, and it must be set before a declared attribute is read.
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

public class SAP_ITSAMJ2eeDevelopmentComponentWrapper implements DynamicMBean {

	/**
	 * Every getter call in getAttribute goes to this object. While it is null, reading a declared
	 * attribute throws NullPointerException. An unknown name still gets
	 * AttributeNotFoundException, because mbean is only dereferenced inside a matching branch.
	 */
	private SAP_ITSAMJ2eeDevelopmentComponent mbean;
	/**
	 * Built once in the static initializer and returned by getMBeanInfo for every instance, so all
	 * wrappers describe the same attribute set whatever object they hold.
	 */
	private final static MBeanInfo mbeanInfo;
	
	public SAP_ITSAMJ2eeDevelopmentComponentWrapper(SAP_ITSAMJ2eeDevelopmentComponent mbean)
	{
		this.mbean = mbean;
	}
	
	/**
	 * Leaves mbean null, so the caller must supply the target through setManagedObject before any
	 * attribute is read.
	 */
	public SAP_ITSAMJ2eeDevelopmentComponentWrapper(){};
	
	/**
	 * Swaps the target in place and returns the previous one, which is null on the first call
	 * after the no-arg constructor. The static MBeanInfo is unaffected.
	 */
	public SAP_ITSAMJ2eeDevelopmentComponent setManagedObject(SAP_ITSAMJ2eeDevelopmentComponent mbean)
	{
		SAP_ITSAMJ2eeDevelopmentComponent old = this.mbean;
		this.mbean = mbean;
		return old;
	}
	
	public SAP_ITSAMJ2eeDevelopmentComponent getManagedObject()
	{
		return this.mbean;
	}
		

	/**
	 * Reads each name through getAttribute and keeps only the reads that succeed. Names that raise
	 * AttributeNotFoundException, MBeanException or ReflectionException are silently dropped, so
	 * the result can be shorter than the request and does not say which names failed; {"Name",
	 * "Bogus"} yields a list holding only Name. Unchecked exceptions are not caught, so a null
	 * element aborts the whole call with the RuntimeOperationsException from getAttribute.
	 */
	public AttributeList getAttributes(String [] attributeNames) {
	        //Check attributeNames is not null to avoid NullPointerException later on
	        AttributeList resultList = new AttributeList();
	        // A null array is an argument error, reported as RuntimeOperationsException around
	        // IllegalArgumentException. An empty array is not an error and returns the empty list
	        // at the next check.
	        if (attributeNames == null) {
	            throw new RuntimeOperationsException(new IllegalArgumentException(
	                "attributeNames[] cannot be null"), 
	                "Cannot invoke a getter of SAP_ITSAMShortDumpManagementService");
	        }
	        
	        if (attributeNames.length == 0)
	            return resultList;
	        
	        if (attributeNames != null) {
	            for (int i = 0; i < attributeNames.length; i++) {
	                try {
	                    String attributeName = attributeNames[i];
	                    Object value = getAttribute(attributeName);
	                    // The Attribute keeps the caller's spelling rather than the declared one,
	                    // because getAttribute ignores case; asking for "name" returns an
	                    // Attribute named "name".
	                    resultList.add(new Attribute(attributeName,value));
	                } catch (AttributeNotFoundException ignored) {
	                } catch (MBeanException ignored) {
	                } catch (ReflectionException ignored) {
	                }
	            }
	        }
	        return(resultList);
	    }

	/**
	 * Passes each entry to setAttribute in list order and returns the entries for which
	 * setAttribute returned without a checked exception. Every attribute is read-only, so
	 * setAttribute changes nothing on the target.
	 */
	public AttributeList setAttributes(AttributeList attributes) {
		//Check attributes is not null to avoid NullPointerException later on
        if (attributes == null) {
            throw new RuntimeOperationsException(new IllegalArgumentException(
                "AttributeList attributes cannot be null"), 
                "Cannot invoke a setter of SAP_ITSAMShortDumpManagementService");
        }       
        AttributeList resultList = new AttributeList();
        if (attributes.isEmpty())
            return resultList;
        if (attributes != null) {
            for (int i = 0; i < attributes.size(); i++) {
                // AttributeList elements are plain Objects, so an entry that is not an Attribute
                // fails here with ClassCastException, which is not caught.
                Attribute attr = (Attribute) attributes.get(i);
                try {
                    // A null entry reaches setAttribute, where attr.getName() throws
                    // NullPointerException; nothing catches it here, so the whole call ends.
                    setAttribute(attr);
                    resultList.add(attr);
                } catch (AttributeNotFoundException ignored) {
                } catch (InvalidAttributeValueException ignored) {
                } catch (MBeanException ignored) {
                } catch (ReflectionException ignored) {
                }
            }
        }
        return(resultList);
	}

	public MBeanInfo getMBeanInfo() {
		return mbeanInfo;
	}

	
	static {
	    // Declares the 24 attributes that getAttribute dispatches on. Each is readable, not
	    // writable and not an is-getter, as set by the last three constructor flags. Association
	    // attributes use the JVM array type name for ObjectName[], so clients see arrays of object
	    // names.
	    MBeanAttributeInfo[] attributes = new MBeanAttributeInfo[24];
	    attributes[0] = new MBeanAttributeInfo("SoftwareType", "java.lang.String", "Description:", true, false, false);
	    attributes[1] = new MBeanAttributeInfo("SourceServerType", "java.lang.String", "Description:", true, false, false);
	    attributes[2] = new MBeanAttributeInfo("SourceServerName", "java.lang.String", "Description:", true, false, false);
	    attributes[3] = new MBeanAttributeInfo("SourceProjectPath", "java.lang.String", "Description:", true, false, false);
	    attributes[4] = new MBeanAttributeInfo("ChangeID", "java.lang.String", "Description:", true, false, false);
	    attributes[5] = new MBeanAttributeInfo("ApplyTime", "java.lang.String", "Description:", true, false, false);
	    // Assigned out of index order, but slot 23 is the last one, so all 24 slots are filled and
	    // ApplyTimeNormal comes last in the published list. Adding an attribute means growing the
	    // array size as well. This is the only attribute typed java.lang.Long.
	    attributes[23] = new MBeanAttributeInfo("ApplyTimeNormal", "java.lang.Long", "Description:", true, false, false);
	    attributes[6] = new MBeanAttributeInfo("UpdateVersion", "java.lang.String", "Description:", true, false, false);
	    attributes[7] = new MBeanAttributeInfo("Name", "java.lang.String", "Description:The name used to identify this SoftwareElement.", true, false, false);
	    attributes[8] = new MBeanAttributeInfo("Vendor", "java.lang.String", "Description:", true, false, false);
	    attributes[9] = new MBeanAttributeInfo("Location", "java.lang.String", "Description:", true, false, false);
	    attributes[10] = new MBeanAttributeInfo("Version", "java.lang.String", "Description:Software Version should be in the form <Major>.<Minor>.<Revision> or <Major>.<Minor><letter><revision>.", true, false, false);
	    attributes[11] = new MBeanAttributeInfo("SoftwareElementID", "java.lang.String", "Description:This is an identifier for the SoftwareElement and is designed to be used in conjunction with other keys to create a unique representation of the element.", true, false, false);
	    attributes[12] = new MBeanAttributeInfo("BuildNumber", "java.lang.String", "Description:The internal identifier for this compilation of SoftwareElement.", true, false, false);
	    attributes[13] = new MBeanAttributeInfo("SerialNumber", "java.lang.String", "Description:The assigned serial number of this SoftwareElement.", true, false, false);
	    attributes[14] = new MBeanAttributeInfo("Caption", "java.lang.String", "Description:The Caption property is a short textual description (one- line string) of the object.", true, false, false);
	    attributes[15] = new MBeanAttributeInfo("Description", "java.lang.String", "Description:The Description property provides a textual description of the object.", true, false, false);
	    attributes[16] = new MBeanAttributeInfo("ElementName", "java.lang.String", "Description:A user-friendly name for the object. This property allows each instance to define a user-friendly name IN ADDITION TO its key properties/identity data, and description information. Note that ManagedSystemElement's Name property is also defined as a user-friendly name. But, it is often subclassed to be a Key. It is not reasonable that the same property can convey both identity and a user friendly name, without inconsistencies. Where Name exists and is not a Key (such as for instances of LogicalDevice), the same information MAY be present in both the Name and ElementName properties.", true, false, false);
	    attributes[17] = new MBeanAttributeInfo("SAP_ITSAMJ2eeSoftwareComponentDCAntecedent", "[Ljavax.management.ObjectName;", "Description:", true, false, false);
	    attributes[18] = new MBeanAttributeInfo("SAP_ITSAMJ2eeDCDependencyAntecedent", "[Ljavax.management.ObjectName;", "Description:", true, false, false);
	    attributes[19] = new MBeanAttributeInfo("SAP_ITSAMJ2eeClusterDevelopmentComponentGroupComponent", "[Ljavax.management.ObjectName;", "Description:", true, false, false);
  	    attributes[20] = new MBeanAttributeInfo("SAP_ITSAMJavaFunctionalUnitDevelopmentComponentGroupComponent", "[Ljavax.management.ObjectName;", "Description:", true, false, false);
  	    attributes[21] = new MBeanAttributeInfo("SAP_ITSAMJ2eeDCDependencyDependent", "[Ljavax.management.ObjectName;", "Description:", true, false, false);
  	    attributes[22] = new MBeanAttributeInfo("CSNComponent", "java.lang.String", "Description:This is the CSN component where issues should be addressed in case of problems with this component", true, false, false);
	  
	    // JMX treats the null constructor, operation and notification arrays as empty, which
	    // agrees with invoke rejecting every operation.
	    mbeanInfo = new MBeanInfo("SAP_ITSAMJ2eeDevelopmentComponent", "SAP_ITSAMJ2eeDevelopmentComponent MBean", attributes, null, null, null);
	  }
	
	/**
	 * No operation exists. A null name fails with RuntimeOperationsException, and any other name
	 * fails with ReflectionException wrapping NoSuchMethodException; params and signature are
	 * never read.
	 */
	public Object invoke(String operationName, Object[] params, String[] signature) throws MBeanException, ReflectionException 
	{
		if (operationName == null) {
	            throw new RuntimeOperationsException(new IllegalArgumentException(
	                "Operation name cannot be null"), 
	                "Cannot invoke a null operation in " + "SAP_ITSAMJ2eeDevelopmentComponent");
	        }
	       
	        throw new ReflectionException(new NoSuchMethodException(operationName),
	            "Cannot find the operation " + operationName + " in " +
	            "SAP_ITSAMJ2eeDevelopmentComponent");
	    }

	
	/**
	 * All attributes are read-only, so nothing is set here.
	 */
	public void setAttribute(Attribute attr) throws AttributeNotFoundException, InvalidAttributeValueException, MBeanException, ReflectionException {
		// Only the name is touched. A null attribute therefore throws NullPointerException, and
		// any named attribute, declared or not, is ignored without AttributeNotFoundException.
		attr.getName();
	}

	public Object getAttribute(String attributeName)
	throws AttributeNotFoundException,
		MBeanException,
		ReflectionException
	{
    	
		//Check attributeName is not null to avoid NullPointerException later on
		if (attributeName == null) {
	            throw new RuntimeOperationsException(new IllegalArgumentException(
	                "Attribute name cannot be null"),
	                "Cannot invoke a getter of SAP_ITSAMJ2eeDevelopmentComponent" +
	                " with null attribute name");
	    }
    
    // Names are compared with equalsIgnoreCase, so "softwaretype" and "SOFTWARETYPE" both reach
    // getSoftwareType. Each branch compares the whole string, so Name never shadows ElementName.
    // Getter results, including null, are returned unchanged.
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
      // The five association attributes return ObjectName arrays that the target works out on each
      // read. In the implementation shown, they are looked up through the provider connection or
      // the functional unit helper.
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
	      // Any undeclared name, such as "Bogus", ends here. getAttributes drops such names
	      // instead of failing.
	      throw(new AttributeNotFoundException("Cannot find " + attributeName + " attribute"));
	    }
	}
	
	
}
