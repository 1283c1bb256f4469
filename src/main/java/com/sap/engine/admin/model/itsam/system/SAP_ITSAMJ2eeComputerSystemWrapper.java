/*
 * Exposes an SAP_ITSAMJ2eeComputerSystem object to JMX through the DynamicMBean interface. A
 * static MBeanInfo, built once, describes fifteen read-only attributes and no operations.
 * getAttribute maps each attribute name to the matching getter on the wrapped object, and
 * getAttributes passes this wrapper to ITSAMModelHelper. The wrapped object comes from the
 * constructor or from setManagedObject, and getAttribute calls it directly, so it must be set
 * before any attribute is read. invoke rejects every call because no operations are declared.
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

public class SAP_ITSAMJ2eeComputerSystemWrapper implements DynamicMBean {


            /**
             * Target of every attribute read; it stays null after the no-argument constructor
             * until setManagedObject supplies an object.
             */
            private SAP_ITSAMJ2eeComputerSystem mbean = null;
            /**
             * Built once at class load and shared by all instances, so getMBeanInfo returns the
             * same object every time; the attribute names in it must stay in step with the names
             * tested in getAttribute.
             */
            private static final MBeanInfo mbeanInfo = createMBeanInfo();

            /** Creates a new instance of SAP_ITSAMJ2eeComputerSystemWrapper */
            public SAP_ITSAMJ2eeComputerSystemWrapper(SAP_ITSAMJ2eeComputerSystem mbean) {
                this.mbean = mbean;
            }

            /**
             * Leaves the wrapped object null, so setManagedObject must be called before
             * getAttribute reads a value.
             */
            public SAP_ITSAMJ2eeComputerSystemWrapper() {
            }

            /**
             * Replaces the wrapped object and returns the previous one, which may be null, so a
             * caller can swap the target and still keep the old reference.
             */
            public SAP_ITSAMJ2eeComputerSystem setManagedObject(SAP_ITSAMJ2eeComputerSystem mbean) {
                SAP_ITSAMJ2eeComputerSystem old = this.mbean;
                this.mbean = mbean;
                return old;
            }

            public SAP_ITSAMJ2eeComputerSystem getManagedObject() {
                return this.mbean;
            }

            /**
             * Hands this wrapper and the requested names to ITSAMModelHelper, which produces the
             * AttributeList.
             */
            public AttributeList getAttributes(String[] attributes) {
                return ITSAMModelHelper.getAttributes(this, attributes);
            }

            public AttributeList setAttributes(AttributeList attributes) {
                return null;
            }

            public MBeanInfo getMBeanInfo() {
                return mbeanInfo;
            }

            /**
             * Describes the MBean under the class name SAP_ITSAMJ2eeComputerSystem. Each of the
             * fifteen attributes is readable, not writable, and not an "is" getter (true, false,
             * false). The operation, constructor and notification arrays are empty.
             */
            private static MBeanInfo createMBeanInfo() {
                String className = "SAP_ITSAMJ2eeComputerSystem";
                String description = "SAP_ITSAMJ2eeComputerSystem MBean";
                // The size must equal the number of slots filled below, because an unfilled slot
                // would leave a null element in the MBeanInfo.
                MBeanAttributeInfo[] attributes = new MBeanAttributeInfo[15];

                attributes[0] = new MBeanAttributeInfo("OSArchitecture", "java.lang.String", "Description:", true, false, false);
                attributes[1] = new MBeanAttributeInfo("OSName", "java.lang.String", "Description:", true, false, false);
                attributes[2] = new MBeanAttributeInfo("OSVersion", "java.lang.String", "Description:", true, false, false);
                attributes[3] = new MBeanAttributeInfo("HostName", "java.lang.String", "Description:", true, false, false);
                attributes[4] = new MBeanAttributeInfo("Name", "java.lang.String", "Description:A unique identifier for the computer system, as determined by CIM_System. Use any type of network name here, which must be unique in the system landscape, otherwise the network cannot work. For this reason, be careful when you merge two landscapes from separate networks. The name formats are predefined in CIM_ComputerSystem; SAP uses a subset of them (see the VALUEMAP of NameFormat). Alternative names (aliases, multiple network adapters) have to written to OtherIdentifyingInfo[]. By default, host names in SLD are written lower case without any network domain. This implies to use different System Landscape Directories for network domains having name conflicts at this level. The typical reason for such naming conflicts are multiple IT organisations being nerged over time.", true, false, false);
                attributes[5] = new MBeanAttributeInfo("MachineType", "java.lang.String", "Description:The computer type. Example values are \"I386\" and \"HP9000/785\".", true, false, false);
                attributes[6] = new MBeanAttributeInfo("OpSys", "java.lang.String", "Description:An SAP name for the operating system. Examples are \"HP-UX\", \"Solaris\", \"Windows\".", true, false, false);
                attributes[7] = new MBeanAttributeInfo("OpSysRelease", "java.lang.String", "Description:The version of the operating system.", true, false, false);
                attributes[8] = new MBeanAttributeInfo("OpSysBits", "java.lang.String", "Description:Describes the address space the operating system is made for (not a fixed value in all cases).", true, false, false);
                attributes[9] = new MBeanAttributeInfo("IPAddress", "java.lang.String", "Description:The major IP address of the computer system (if applicable). Addressing a computer system by its IP address should be avoided, wherever possible. Due to Network Address Translation, IP addresses are reliable in sub-networks only. Use the host name to address a computer system. Other IP addresses and their type of usage may be listed in OtherIdentifyingInfo[] and IdentifyingDescriptions[].", true, false, false);
                attributes[10] = new MBeanAttributeInfo("CreationClassName", "java.lang.String", "Description:CreationClassName indicates the name of the class or the subclass used in the creation of an instance. When used with the other key properties of this class, this property allows all instances of this class and its subclasses to be uniquely identified.", true, false, false);
                attributes[11] = new MBeanAttributeInfo("Caption", "java.lang.String", "Description:The Caption property is a short textual description (one- line string) of the object.", true, false, false);
                attributes[12] = new MBeanAttributeInfo("Description", "java.lang.String", "Description:The Description property provides a textual description of the object.", true, false, false);
                attributes[13] = new MBeanAttributeInfo("ElementName", "java.lang.String", "Description:A user-friendly name for the object. This property allows each instance to define a user-friendly name IN ADDITION TO its key properties/identity data, and description information. Note that ManagedSystemElement's Name property is also defined as a user-friendly name. But, it is often subclassed to be a Key. It is not reasonable that the same property can convey both identity and a user friendly name, without inconsistencies. Where Name exists and is not a Key (such as for instances of LogicalDevice), the same information MAY be present in both the Name and ElementName properties.", true, false, false);
                // The only attribute that is not a String. Its type is the JVM array name for
                // ObjectName[], which matches the return type of
                // getSAP_ITSAMJ2eeInstanceHostGroupComponent.
                attributes[14] = new MBeanAttributeInfo("SAP_ITSAMJ2eeInstanceHostGroupComponent", "[Ljavax.management.ObjectName;", "Description:", true, false, false);


                // Empty, so invoke has no operation to dispatch to.
                MBeanOperationInfo[] operations = new MBeanOperationInfo[0];


                MBeanConstructorInfo[] constructors = new MBeanConstructorInfo[0];
                MBeanNotificationInfo[] notifications = new MBeanNotificationInfo[0];

                return new MBeanInfo(className, description, attributes, constructors, operations, notifications);
            }

            public void setAttribute(Attribute attr) throws AttributeNotFoundException, InvalidAttributeValueException, MBeanException, ReflectionException {
                String name = attr.getName();
            }

            /**
             * Always throws. A null name raises RuntimeOperationsException wrapping
             * IllegalArgumentException. Any other name raises ReflectionException wrapping
             * NoSuchMethodException; for example, "start" gives "Cannot find the operation start
             * in SAP_ITSAMJ2eeComputerSystem".
             */
            public Object invoke(String operationName, Object[] params, String[] signature) throws MBeanException, ReflectionException {
                if (operationName == null) {
                    throw new RuntimeOperationsException(new IllegalArgumentException("Operation name cannot be null"), "Cannot invoke a null operation in SAP_ITSAMJ2eeComputerSystem");
                }
                throw new ReflectionException(new NoSuchMethodException(operationName), "Cannot find the operation " + operationName + " in " + "SAP_ITSAMJ2eeComputerSystem");
            }

            /**
             * Compares the name against each declared attribute in turn with case-sensitive equals
             * and returns the wrapped getter's result unchanged, which may be null. For example,
             * "hostname" matches nothing and ends in AttributeNotFoundException.
             */
            public Object getAttribute(String attributeName) throws AttributeNotFoundException, MBeanException, ReflectionException {
                // Checked first so that a null name is reported as an illegal argument instead of
                // failing inside equals.
                if (attributeName == null) {
                    throw new RuntimeOperationsException(new IllegalArgumentException("Attribute name cannot be null"), "Cannot invoke a getter of " + "SAP_ITSAMJ2eeComputerSystem" + " with null attribute name");
                }

                if (attributeName.equals("OSArchitecture")) {
                    return mbean.getOSArchitecture();
                }
                if (attributeName.equals("OSName")) {
                    return mbean.getOSName();
                }
                if (attributeName.equals("OSVersion")) {
                    return mbean.getOSVersion();
                }
                if (attributeName.equals("HostName")) {
                    return mbean.getHostName();
                }
                // Name, like Caption and ElementName below, is answered by the wrapped object's
                // own getter, however that getter derives it.
                if (attributeName.equals("Name")) {
                    return mbean.getName();
                }
                if (attributeName.equals("MachineType")) {
                    return mbean.getMachineType();
                }
                if (attributeName.equals("OpSys")) {
                    return mbean.getOpSys();
                }
                if (attributeName.equals("OpSysRelease")) {
                    return mbean.getOpSysRelease();
                }
                if (attributeName.equals("OpSysBits")) {
                    return mbean.getOpSysBits();
                }
                if (attributeName.equals("IPAddress")) {
                    return mbean.getIPAddress();
                }
                if (attributeName.equals("CreationClassName")) {
                    return mbean.getCreationClassName();
                }
                if (attributeName.equals("Caption")) {
                    return mbean.getCaption();
                }
                if (attributeName.equals("Description")) {
                    return mbean.getDescription();
                }
                if (attributeName.equals("ElementName")) {
                    return mbean.getElementName();
                }
                // Returns the ObjectName array from the wrapped object as it is.
                if (attributeName.equals("SAP_ITSAMJ2eeInstanceHostGroupComponent")) {
                    return mbean.getSAP_ITSAMJ2eeInstanceHostGroupComponent();
                }


                // Reached only when no declared attribute name matched.
                throw new AttributeNotFoundException("Cannot find " + attributeName + " attribute");
            }

        }
