/*
 * Exposes an SAP_ITSAMJ2eeInstance object through JMX as a dynamic MBean with 21 read-only
 * attributes and no operations, constructors or notifications. A static block builds one MBeanInfo
 * when the class loads, and every wrapper shares it. Single reads go through getAttribute, which
 * compares the requested name with each known name and forwards to the matching getter of the
 * wrapped object. getAttributes hands a batch of names to ITSAMModelHelper together with this
 * wrapper. The wrapped object sits in one field, filled by the constructor or setManagedObject,
 * and it must be set before any attribute is read.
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

/**
 * Adapts a typed SAP_ITSAMJ2eeInstance to the DynamicMBean contract, where attributes are
 * addressed by name strings rather than by typed methods.
 */
public class SAP_ITSAMJ2eeInstanceWrapper implements DynamicMBean {

    /**
     * The object whose getters answer every attribute read; it stays null after the no-argument
     * constructor until setManagedObject is called, and a read in that state fails with a
     * NullPointerException on the getter call.
     */
    private SAP_ITSAMJ2eeInstance mbean;

    /**
     * Built once in the static block and returned as is by getMBeanInfo, so all wrappers describe
     * the same attribute set whatever object they hold.
     */
    private static final MBeanInfo mbeanInfo;

    static {

      // Each attribute below is built with readable true, writable false and is-style false, so
      // clients see read-only properties and none of them is a boolean is-getter; the type string
      // is either java.lang.String or "[Ljavax.management.ObjectName;", the JVM class name of
      // ObjectName[], matching what the interface getters return.
      MBeanAttributeInfo[] attributeInfo = null;
      MBeanOperationInfo[] operationInfo = null;
      MBeanConstructorInfo[] constructorInfo = null;
      MBeanNotificationInfo[] notificationInfo = null;

      // Sized for exactly 21 entries, indices 0 to 20; adding an attribute means raising this
      // size, filling the new slot and adding a matching branch in getAttribute, otherwise the
      // info advertises a name that reads reject, or the reverse.
      attributeInfo = new MBeanAttributeInfo[21];


      //J2eeInstanceID
      attributeInfo[0] =
        new MBeanAttributeInfo("J2eeInstanceID",
                               "java.lang.String",
                               "Description:",
                               true,
                               false,
                               false);

      //Name
      attributeInfo[1] =
        new MBeanAttributeInfo("Name",
                               "java.lang.String",
                               "Description:The compound name of the J2EE Engine Instance (separated by dots)."
                               + " Naming components are the system identifier (3-character SID), the instance"
                               + " number (2 digits), and the name of the host the instance is running on"
                               + " (example: J11.InstanceID.00.SystemHome.myinsthost). By default, host names"
                               + " in SLD are written lower case without any network domain.",
                               true,
                               false,
                               false);

      //SAPSystemName
      attributeInfo[2] =
        new MBeanAttributeInfo("SAPSystemName",
                               "java.lang.String",
                               "Description:The system identifier (SID) of the J2EE cluster. In the engine"
                               + " environment, the value can be got from the system property SAPSYSTEMNAME."
                               + " The value consists of exactly three alpha-numeric characters. Do not mix"
                               + " the value with the system property SAPSYSTEM, which contains a 2-digit"
                               + " number. If the J2EE engine is integrated into an SAP Web AS with ABAP"
                               + " runtime, the SID is equal to SAP_BCSystem.SAPSystemName of the associated BC system.",
                               true,
                               false,
                               false);

      //SystemHome
      attributeInfo[3] =
        new MBeanAttributeInfo("SystemHome",
                               "java.lang.String",
                               "Description:The name of the computer system where the instance is installed.",
                               true,
                               false,
                               false);

      //InstanceID
      attributeInfo[4] =
        new MBeanAttributeInfo("InstanceID",
                               "java.lang.String",
                               "Description:The instance identifier. In the engine environment, the value can"
                               + " be got from the system property SAPSYSTEM. The value is a 2-digit number."
                               + " If the J2EE engine is integrated into an SAP Web AS with ABAP runtime,"
                               + " the InstanceID is equal to SAP_BCApplicationServer.Number of the associated BC application server.",
                               true,
                               false,
                               false);

      //WorkingDirectory
      attributeInfo[5] =
        new MBeanAttributeInfo("WorkingDirectory",
                               "java.lang.String",
                               "Description:The working directory of the J2EE instance.",
                               true,
                               false,
                               false);

      //InstanceProfileName
      attributeInfo[6] =
        new MBeanAttributeInfo("InstanceProfileName",
                               "java.lang.String",
                               "Description:The file name of the J2EE instance profile.",
                               true,
                               false,
                               false);

      //InstanceProfilePath
      attributeInfo[7] =
        new MBeanAttributeInfo("InstanceProfilePath",
                               "java.lang.String",
                               "Description:The file system path to the J2EE instance profile.",
                               true,
                               false,
                               false);

      //StartProfileName
      attributeInfo[8] =
        new MBeanAttributeInfo("StartProfileName",
                               "java.lang.String",
                               "Description:The name of the J2EE instance start profile.",
                               true,
                               false,
                               false);

      //StartProfilePath
      attributeInfo[9] =
        new MBeanAttributeInfo("StartProfilePath",
                               "java.lang.String",
                               "Description:The file system path to the J2EE instance start profile.",
                               true,
                               false,
                               false);

      //CreationClassName
      attributeInfo[10] =
        new MBeanAttributeInfo("CreationClassName",
                               "java.lang.String",
                               "Description:CreationClassName indicates the name of the class or the subclass used in the creation of an instance. When used with the other key properties of this class, this property allows all instances of this class and its subclasses to be uniquely identified.",
                               true,
                               false,
                               false);

      //Caption
      attributeInfo[11] =
        new MBeanAttributeInfo("Caption",
                               "java.lang.String",
                               "Description:The Caption property is a short textual description (one- line string) of the object.",
                               true,
                               false,
                               false);

      //Description
      attributeInfo[12] =
        new MBeanAttributeInfo("Description",
                               "java.lang.String",
                               "Description:The Description property provides a textual description of the object.",
                               true,
                               false,
                               false);

      //ElementName
      attributeInfo[13] =
        new MBeanAttributeInfo("ElementName",
                               "java.lang.String",
                               "Description:A user-friendly name for the object. This property allows each instance to define a user-friendly name IN ADDITION TO its key properties/identity data, and description information. Note that ManagedSystemElement's Name property is also defined as a user-friendly name. But, it is often subclassed to be a Key. It is not reasonable that the same property can convey both identity and a user friendly name, without inconsistencies. Where Name exists and is not a Key (such as for instances of LogicalDevice), the same information MAY be present in both the Name and ElementName properties.",
                               true,
                               false,
                               false);

      //SAP_ITSAMJ2eeClusterJ2eeInstanceGroupComponent
      attributeInfo[14] =
        new MBeanAttributeInfo("SAP_ITSAMJ2eeClusterJ2eeInstanceGroupComponent",
                               "[Ljavax.management.ObjectName;",
                               "Description:",
                               true,
                               false,
                               false);

      //SAP_ITSAMJ2eeInstanceJ2eeInstanceTemplateAntecedent
      attributeInfo[15] =
        new MBeanAttributeInfo("SAP_ITSAMJ2eeInstanceJ2eeInstanceTemplateAntecedent",
                               "[Ljavax.management.ObjectName;",
                               "Description:",
                               true,
                               false,
                               false);

      //SAP_ITSAMJ2eeInstanceJ2eeNodePartComponent
      attributeInfo[16] =
        new MBeanAttributeInfo("SAP_ITSAMJ2eeInstanceJ2eeNodePartComponent",
                               "[Ljavax.management.ObjectName;",
                               "Description:",
                               true,
                               false,
                               false);

      //SAP_ITSAMJ2eeInstanceJ2eeServicePartComponent
      attributeInfo[17] =
        new MBeanAttributeInfo("SAP_ITSAMJ2eeInstanceJ2eeServicePartComponent",
                               "[Ljavax.management.ObjectName;",
                               "Description:",
                               true,
                               false,
                               false);

      //SAP_ITSAMJ2eeInstanceHostPartComponent
      attributeInfo[18] =
        new MBeanAttributeInfo("SAP_ITSAMJ2eeInstanceHostPartComponent",
                               "[Ljavax.management.ObjectName;",
                               "Description:",
                               true,
                               false,
                               false);

      //SAP_ITSAMJ2eeInstanceHostedServicePortPartComponent
      attributeInfo[19] =
        new MBeanAttributeInfo("SAP_ITSAMJ2eeInstanceHostedServicePortPartComponent",
                               "[Ljavax.management.ObjectName;",
                               "Description:",
                               true,
                               false,
                               false);

      //StartTemplate
      attributeInfo[20] =
        new MBeanAttributeInfo("StartTemplate",
                               "java.lang.String",
                               "Description: The name of the template, which was active at this instance startup - the template which is actually applied at the moment on this instance",
                               true,
                               false,
                               false);

      // Empty arrays rather than null, so MBeanInfo reports zero operations; invoke matches this
      // by rejecting every operation name.
      operationInfo = new MBeanOperationInfo[0];

      constructorInfo = new MBeanConstructorInfo[0];

      // No notifications are declared, and the class implements only DynamicMBean, not a
      // broadcaster interface.
      notificationInfo = new MBeanNotificationInfo[0];

      // The class name given here is the interface name, not the wrapper's name, so JMX clients
      // see the model type SAP_ITSAMJ2eeInstance.
      mbeanInfo = new MBeanInfo("SAP_ITSAMJ2eeInstance",
                                "SAP_ITSAMJ2eeInstance MBean",
                                attributeInfo,
                                constructorInfo,
                                operationInfo,
                                notificationInfo);
    }

    /**
     * Stores the given instance without checking it, so a null argument leaves the wrapper in the
     * same unset state as the no-argument constructor.
     */
    public SAP_ITSAMJ2eeInstanceWrapper(SAP_ITSAMJ2eeInstance inst) {
        mbean = inst;
    }

    /**
     * Leaves the managed object null; setManagedObject must run before the first attribute read.
     */
    public SAP_ITSAMJ2eeInstanceWrapper() {
    }

    /**
     * Replaces the managed object and returns the previous one (null on the first call after the
     * no-argument constructor), so one wrapper can be pointed at another instance; the shared
     * MBeanInfo stays valid because it does not depend on the held object.
     */
    public SAP_ITSAMJ2eeInstance setManagedObject(SAP_ITSAMJ2eeInstance inst) {
        SAP_ITSAMJ2eeInstance old = mbean;
        mbean = inst;
        return old;
    }

    public SAP_ITSAMJ2eeInstance getManagedObject() {
        return mbean;
    }

    /**
     * Delegates the batch read to ITSAMModelHelper and passes this wrapper together with the
     * requested names; that helper decides how unknown names are handled.
     */
    public AttributeList getAttributes(String[] attributes) {
      return ITSAMModelHelper.getAttributes(this, attributes);
    }

    /**
     * Returns null and sets nothing; every attribute in mbeanInfo is declared non-writable.
     */
    public AttributeList setAttributes(AttributeList list) {
      return null;
    }

    /**
     * This method returns the MBeanInfo of the MBeans from this type.
     */
    public MBeanInfo getMBeanInfo() {
      // Returns the same shared instance on every call.
      return mbeanInfo;
    }

    /**
     * Reads the attribute name but changes no state and throws nothing, so a write request for any
     * name, known or unknown, completes without effect.
     */
    public void setAttribute(Attribute attribute) throws AttributeNotFoundException,InvalidAttributeValueException,MBeanException,ReflectionException {
      String name = attribute.getName();
    }

    /**
     * This MBean has no operations, so every call fails: a null name is reported as
     * RuntimeOperationsException wrapping IllegalArgumentException, and any other name as
     * ReflectionException wrapping NoSuchMethodException.
     */
    public Object invoke(String name, Object[] param, String[] paramType)throws MBeanException,ReflectionException {
      if(name == null) {
        throw new RuntimeOperationsException(new IllegalArgumentException("Operation name cannot be null"), "Cannot invoke a null operation in " + "SAP_ITSAMJ2eeInstance");
      }
      // Example: invoke("start", null, null) throws ReflectionException with the message "Cannot
      // find the operation start in SAP_ITSAMJ2eeInstance"; the parameters and their types are
      // never examined.
      throw new ReflectionException(new NoSuchMethodException(name), "Cannot find the operation " + name + " in " + "SAP_ITSAMJ2eeInstance");
    }

    /**
     * Resolves one attribute by comparing its name, case-sensitively, with each of the 21 names in
     * turn and returning the wrapped object's getter result: String values for the plain
     * properties and ObjectName[] for the association attributes.
     */
    public Object getAttribute(String attribute) throws AttributeNotFoundException, MBeanException, ReflectionException {
    	// Checked first so the equals calls below never run on null; a null name is reported as a
    	// RuntimeOperationsException rather than an AttributeNotFoundException.
    	if (attribute == null) {
    		throw new RuntimeOperationsException(new IllegalArgumentException("Attribute name cannot be null"), "Cannot invoke a getter of " + "SAP_ITSAMJ2eeInstance" + " with null attribute name");
    	}

    	// The names are distinct and each match returns at once, so the order of these checks
    	// affects only how many comparisons run; a null value from the getter is returned as is.
    	if (attribute.equals("J2eeInstanceID")) {
    		return mbean.getJ2eeInstanceID();
    	}
    	if (attribute.equals("Name")) {
    		return mbean.getName();
    	}
    	if (attribute.equals("SAPSystemName")) {
    		return mbean.getSAPSystemName();
    	}
    	if (attribute.equals("SystemHome")) {
    		return mbean.getSystemHome();
    	}
    	if (attribute.equals("InstanceID")) {
    		return mbean.getInstanceID();
    	}
    	if (attribute.equals("WorkingDirectory")) {
    		return mbean.getWorkingDirectory();
    	}
    	if (attribute.equals("InstanceProfileName")) {
    		return mbean.getInstanceProfileName();
    	}
    	if (attribute.equals("InstanceProfilePath")) {
    		return mbean.getInstanceProfilePath();
    	}
    	if (attribute.equals("StartProfileName")) {
    		return mbean.getStartProfileName();
    	}
    	if (attribute.equals("StartProfilePath")) {
    		return mbean.getStartProfilePath();
    	}
    	if (attribute.equals("CreationClassName")) {
    		return mbean.getCreationClassName();
    	}
    	if (attribute.equals("Caption")) {
    		return mbean.getCaption();
    	}
    	if (attribute.equals("Description")) {
    		return mbean.getDescription();
    	}
    	if (attribute.equals("ElementName")) {
    		return mbean.getElementName();
    	}
    	if (attribute.equals("StartTemplate")) {
    		return mbean.getStartTemplate();
    	}
    	// The six association attributes pass back whatever array the wrapped object returns,
    	// whether it is null, empty or filled.
    	if (attribute.equals("SAP_ITSAMJ2eeClusterJ2eeInstanceGroupComponent")) {
    		return mbean.getSAP_ITSAMJ2eeClusterJ2eeInstanceGroupComponent();
    	}
    	if (attribute.equals("SAP_ITSAMJ2eeInstanceJ2eeInstanceTemplateAntecedent")) {
    		return mbean.getSAP_ITSAMJ2eeInstanceJ2eeInstanceTemplateAntecedent();
    	}
    	if (attribute.equals("SAP_ITSAMJ2eeInstanceJ2eeNodePartComponent")) {
    		return mbean.getSAP_ITSAMJ2eeInstanceJ2eeNodePartComponent();
    	}
    	if (attribute.equals("SAP_ITSAMJ2eeInstanceJ2eeServicePartComponent")) {
    		return mbean.getSAP_ITSAMJ2eeInstanceJ2eeServicePartComponent();
    	}
    	if (attribute.equals("SAP_ITSAMJ2eeInstanceHostPartComponent")) {
    		return mbean.getSAP_ITSAMJ2eeInstanceHostPartComponent();
    	}
    	if (attribute.equals("SAP_ITSAMJ2eeInstanceHostedServicePortPartComponent")) {
    		return mbean.getSAP_ITSAMJ2eeInstanceHostedServicePortPartComponent();
    	}

    // Reached for any name not matched above, including a different letter case:
    // getAttribute("name") throws AttributeNotFoundException with the message "Cannot find name
    // attribute".
    throw new AttributeNotFoundException("Cannot find " + attribute + " attribute");
  }
}

//end of class
