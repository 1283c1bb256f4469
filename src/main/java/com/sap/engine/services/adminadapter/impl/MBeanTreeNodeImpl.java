package com.sap.engine.services.adminadapter.impl;

import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.monitor.ClusterMonitor;
import com.sap.engine.frame.core.load.LoadContext;
import com.sap.engine.frame.core.monitor.CoreMonitor;
import com.sap.engine.lib.util.HashMapObjectObject;
import com.sap.engine.lib.util.iterators.RootIterator;
import com.sap.engine.services.adminadapter.AdminAdapterFrame;
import com.sap.engine.services.adminadapter.descriptor.ClusterDescriptor;
import com.sap.engine.services.adminadapter.descriptor.ClusterElementNodeDescriptor;
import com.sap.engine.services.adminadapter.descriptor.ComponentDescriptor;
import com.sap.engine.services.adminadapter.descriptor.MBeanNodeDescriptor;
import com.sap.engine.services.adminadapter.descriptor.ManagerNodeDescriptor;
import com.sap.engine.services.adminadapter.descriptor.ServiceDescriptor;
import com.sap.engine.services.adminadapter.descriptor.ServiceNodeDescriptor;
import com.sap.engine.services.adminadapter.gui.ExtendedPropertySheet;
import com.sap.engine.services.adminadapter.gui.GlobalPropertySheet;
import com.sap.engine.services.adminadapter.gui.PropertySheet;
import com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode;
import com.sap.jmx.ObjectNameFactory;
import com.sap.pj.jmx.mbeaninfo.AdditionalInfo;
import com.sap.tc.logging.Location;

import java.io.ObjectStreamField;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.IntrospectionException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.RuntimeErrorException;

/**
 * Tree node for an MBean hierarchy keyed by slash-separated paths. Only the node built by the
 * five-argument constructor holds the path and ObjectName lookup maps; every other node reaches
 * them through root.
 */
public class MBeanTreeNodeImpl implements MBeanTreeNode, Comparable {

  public final static long serialVersionUID = -3339678659867100300L;


  public static final String ROOT_PATH = "/Cluster";
  public static final String ROOT_DISPLAY_NAME = AdminAdapterFrame.getClusterName();
  protected String path = null;
  protected byte type = (byte) -1;
  protected Vector successors = null;
  protected MBeanTreeNodeImpl parent = null;
  protected MBeanTreeNodeImpl root = null;
  protected ObjectName objectName = null;
  protected String descriptiveName = null;
  protected String manipulationName = null;
  protected Object userObject = null;
  protected HashMapObjectObject nodes = null;
  protected HashMapObjectObject objectNameToTreeNodeMap = null;

  static Class stringClass;
  static Class vectorClass;
  static Class mBeanTreeNodeImplClass;
  static Class objectNameClass;
  static Class objectClass;
  static Class hashMapObjectObjectClass;
  /**
   * Fixes the serialized form to these fields by name. Renaming or retyping a field here without
   * matching the field itself breaks reading of previously written streams.
   */
  private static final ObjectStreamField[] serialPersistentFields = {
    new ObjectStreamField("path", (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass)),
    new ObjectStreamField("type", byte.class),
    new ObjectStreamField("successors", (vectorClass == null ? (vectorClass = classForName("java.util.Vector")) : vectorClass)),
    new ObjectStreamField("parent", (mBeanTreeNodeImplClass == null ? (mBeanTreeNodeImplClass = classForName("com.sap.engine.services.adminadapter.impl.MBeanTreeNodeImpl")) : mBeanTreeNodeImplClass)),
    new ObjectStreamField("root", (mBeanTreeNodeImplClass == null ? (mBeanTreeNodeImplClass = classForName("com.sap.engine.services.adminadapter.impl.MBeanTreeNodeImpl")) : mBeanTreeNodeImplClass)),
    new ObjectStreamField("objectName", (objectNameClass == null ? (objectNameClass = classForName("javax.management.ObjectName")) : objectNameClass)),
    new ObjectStreamField("descriptiveName", (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass)),
    new ObjectStreamField("manipulationName", (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass)),
    new ObjectStreamField("userObject", (objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass)),
    new ObjectStreamField("nodes", (hashMapObjectObjectClass == null ? (hashMapObjectObjectClass = classForName("com.sap.engine.lib.util.HashMapObjectObject")) : hashMapObjectObjectClass)),
    new ObjectStreamField("objectNameToTreeNodeMap", (hashMapObjectObjectClass == null ? (hashMapObjectObjectClass = classForName("com.sap.engine.lib.util.HashMapObjectObject")) : hashMapObjectObjectClass))
  };

  
  /**
  * Create instance of MBeanTreeNodeImpl.
  * 
  * @param path is the path of the node (relative or whole path depending on the constructor used)
  * @param objectName is the ObjectName of the MBean.
  * @param manipulationName is the actual string key within the <code>ObjectName</code> of the MBean.
  * @param descriptiveName is the name the MBean should be displayed with
  * @param userObject is the node data that the view understands.
  */
  public MBeanTreeNodeImpl(String path, MBeanTreeNode root, ObjectName objectName, String manipulationName, String descriptiveName, Object userObject) {
    // Type is derived from the j2eeType key of the ObjectName: 0 to 5 for the known kinds, -1 for
    // anything else, and 6 for a pure grouping node that has no MBean.
    if (objectName != null) {
      type = getMbeanTreeNodeType(objectName);
    } else  {
      // node without an MBean
      type = 6;
    }
    this.path = path;
    this.root = (MBeanTreeNodeImpl)root;
    this.objectName = objectName;
    // When no manipulation name is given, it is taken from the ObjectName, so a node with neither
    // stays null.
    if (manipulationName == null && objectName != null) {
      this.manipulationName = ObjectNameFactory.getName(objectName);
    } else  {
      this.manipulationName = manipulationName;
    }
    // The display name defaults to the last path segment, for example "/Cluster/7/Kernel" gives
    // "Kernel".
    if (descriptiveName == null && path != null) {
      this.descriptiveName = getDescriptiveName(path);
    } else  {
      this.descriptiveName = descriptiveName;
    }
    this.userObject = userObject;
    // The successor vector always exists, so callers may iterate it without a null check.
    successors = new Vector();
  }
  
  
  
  /**
  * Create instance of MBeanTreeNodeImpl. Use it when you want to create real root node of the tree.
  * 
  * @param path is the path of the node (relative or whole path depending on the constructor used)
  * @param objectName is the ObjectName of the MBean.
  * @param manipulationName is the actual string key within the <code>ObjectName</code> of the MBean.
  * @param descriptiveName is the name the MBean should be displayed with
  * @param userObject is the node data that the view understands.
  */ 
  public MBeanTreeNodeImpl(String path, ObjectName objectName, String manipulationName, String descriptiveName, Object userObject) {
    this(path, null, objectName, manipulationName, descriptiveName, userObject);
    
    // Set after the chained constructor, because that constructor has just stored the null root it
    // was given.
    root = this;
    
    // Only a real root owns these maps. A node made with the other constructor keeps nodes null,
    // and addInSubTree uses that null to tell a single node from a whole subtree.
    nodes = new HashMapObjectObject();
    objectNameToTreeNodeMap = new HashMapObjectObject();
  }
  
  
  
  /**
  * The path is the path that uniquely identifies the node.
  *
  * @return the path
  */ 
  public String getPath() {
    return path;
  }
  
  
  /**
  * The type specifies the type of the MBean contained at this node. It is one of the constants in
  * the hierarchy of tree nodes.
  *
  * @return the type of the tree node
  */
  public byte getType() {
    return type;
  }
  
  
  /**
  * The successors are the direct successors of the node.
  *
  * @return a <code>Vector</code> containing the successors of the tree node.
  */ 
  public Vector getSuccessors() {
    return successors;
  }
  
  
  /**
  * The objectName is the <code>ObjectName</code> of the MBean present at the node.
  *
  * @return the <code>ObjectName</code> of the MBean present at the node
  */ 
  public ObjectName getObjectName() {
    return objectName;
  }
  
  
  /**
  * The displayName is the name of the MBean present at the node. This is a MBean attribute usually.
  *
  * @return the display name of the MBean present at the node
  */ 
  public String getDescriptiveName() {
    return descriptiveName;
  }

  
  /**
  * The name taken from the objectName of the MBean, used for manipulations.
  *
  * @return the string that identifies the MBean
  */
  public String getManipulationName() {
    return manipulationName;
  }

  
  /**
  * The method adds the node given as parameter as a subtree of the tree under current node
  *
  * @param node is the root node of subtree
  *
  * @return the actual root node in the tree for the subtree given as a parameter
  */ 
  public MBeanTreeNode addInSubTree(MBeanTreeNode node) {
    String wholePath = node.getPath();
    // This node is the one being replaced, so it takes over the incoming node's MBean data in
    // place and keeps its own parent.
    if (wholePath.equals(path)) {
      if (objectName != null)  {
        // The old ObjectName key is dropped first so the map never keeps an entry pointing at this
        // node under a stale name.
        root.objectNameToTreeNodeMap.remove(objectName);
      }
      
      this.setType(node.getType());
      this.setObjectName(node.getObjectName());
      this.setDescriptiveName(node.getDescriptiveName());
      this.setUserObject(node.getUserObject());

      // This runs after setObjectName, so the node is registered under its new ObjectName. If the
      // incoming node had no MBean, the key stored is null.
      root.objectNameToTreeNodeMap.put(objectName, this);

      // A non-null nodes map means the argument is the root of a built subtree, so its children
      // and both lookup maps are grafted in. A lone node carries over only its own data.
      if (((MBeanTreeNodeImpl)node).nodes != null) {
        // The existing children are replaced, not merged, with those of the incoming subtree.
        successors.removeAllElements();
        Vector nodeSuccessors = node.getSuccessors();

        for (int i = 0; i < nodeSuccessors.size(); i++) {
          MBeanTreeNodeImpl nodeSuccessor = (MBeanTreeNodeImpl)nodeSuccessors.elementAt(i);
          nodeSuccessor.setParent(this);
          addSuccessor(nodeSuccessor);
        }

        // Merging with put means entries from the incoming subtree overwrite entries for equal
        // paths or ObjectNames already present.
        addMapTo(((MBeanTreeNodeImpl)node).nodes, root.nodes);
        addMapTo(((MBeanTreeNodeImpl)node).objectNameToTreeNodeMap, root.objectNameToTreeNodeMap);
        
        return this;
      } else {
        return this;
      }
    } else if (wholePath.startsWith(path)) {
      // A null MBeanServer is passed, so no descriptor is fetched here and the incoming user
      // object is stored as it is.
      MBeanTreeNodeImpl actualTreeNode = root.buildChainOfNodes(path, wholePath.substring(path.length()), this, node.getObjectName(), node.getDescriptiveName(), null, null, node.getUserObject());
      if (((MBeanTreeNodeImpl)node).nodes != null) {
        actualTreeNode.getSuccessors().removeAllElements();

        Vector nodeSuccessors = node.getSuccessors();

        for (int i = 0; i < nodeSuccessors.size(); i++) {
          MBeanTreeNodeImpl nodeSuccessor = (MBeanTreeNodeImpl)nodeSuccessors.elementAt(i);
          nodeSuccessor.setParent(actualTreeNode);
          actualTreeNode.addSuccessor(nodeSuccessor);
        }

        addMapTo(((MBeanTreeNodeImpl)node).nodes, actualTreeNode.root.nodes);
        addMapTo(((MBeanTreeNodeImpl)node).objectNameToTreeNodeMap, actualTreeNode.root.objectNameToTreeNodeMap);
        
        return actualTreeNode;
      } else {
        return actualTreeNode;
      }
    } else  {
      // Paths outside this subtree are ignored, and null tells the caller that nothing was added.
      return null;
    }
  }
  
  
  /**
  * Removes a tree node from the tree.
  *
  * @param node a MBeanTreeNode that is used to identify the node that should be removed
  *
  * @return the former parent of the removed node or <code>null</code> if the node
  *  given as a parameter is not a node in the tree
  */
  public MBeanTreeNode removeFromSubTree(MBeanTreeNode node) {
    ObjectName mbean = node.getObjectName();

    // Only nodes that carry an MBean can be looked up, so grouping nodes cannot be removed this
    // way.
    if (mbean == null) {
      return null;
    }

    // The node is resolved by ObjectName through the shared root map, so the argument only has to
    // carry a matching ObjectName, not be the same instance.
    MBeanTreeNodeImpl originalNode = (MBeanTreeNodeImpl)root.objectNameToTreeNodeMap.get(mbean);
                
    if (originalNode == null)  {
      return null;
    }

    String originalPath = originalNode.getPath();

    // A node outside this node's path prefix is left in place.
    if (!originalPath.startsWith(path)) {
      return null;
    }

    // Only the node's own entries are removed. The entries of its descendants stay in both maps.
    root.nodes.remove(originalPath);
    root.objectNameToTreeNodeMap.remove(mbean);
    
    MBeanTreeNodeImpl originalParent = (MBeanTreeNodeImpl)originalNode.getParent();
    
    if (originalParent != null)  {
      originalParent.removeSuccessor(originalNode);
    }

    // The parent is read before it is cleared so that it can be returned.
    MBeanTreeNode parent = originalNode.getParent();
    originalNode.setParent(null);
    return parent;
  }

  
  
  /**
  * Returns the parent of the tree node.
  *
  * @return the parent of the node, <code>null</code> if root
  */ 
  public MBeanTreeNode getParent() {
    return parent;
  }
  
  
  public MBeanTreeNode getRoot() {
    return root;
  }
  
  
  
  /**
  * Returns the object for viewing that the node contains.
  * 
  * @see #setUserObject
  *
  * @return the object for viewing that the node contains. It can be one of the descriptors from com.sap.engine.services.adminadapter.descriptor
  */ 
  public Object getUserObject() {
    return this.userObject;
  }

  
  /**
  * Sets the object that view will understand.
  *
  * @param userObject
  *
  * @see #getUserObject
  */  
  public void setUserObject(Object userObject) {
    this.userObject = userObject;
  }
  

  
  /**
  * All the nodes info is present in the userObject field of the tree node. That field determines
  * how the node will be viewed in the tree. This method uses the other fields that describe the node as well as
  * a MBeanServer connection to the VM where the MBean corresponding to that node resides to build this object. 
  *
  * @param jmxconn connection the host where the MBean of the node resides
  */ 
  public void buildUserObject(MBeanServer jmxconn, LoadContext loadContext) {
    try {
      switch (type) {
        case -1:
          userObject = buildMBeanNodeDescriptor(jmxconn);
          break;

        case 1:
          // The node reports itself as Properties. The Debuggable and DebugMode entries must be
          // present, or equals throws and the node is left with no user object.
          Properties nodeInfo = (Properties)jmxconn.getAttribute(objectName, "Info");
          ClusterElementNodeDescriptor clusterElementNodeDescriptor = new ClusterElementNodeDescriptor();
          clusterElementNodeDescriptor.setName(nodeInfo.getProperty("Name"));
          clusterElementNodeDescriptor.setType(nodeInfo.getProperty("Type"));
          clusterElementNodeDescriptor.setKernelVersion(nodeInfo.getProperty("KernelVersion"));
          clusterElementNodeDescriptor.setId(nodeInfo.getProperty("ID"));
          clusterElementNodeDescriptor.setHost(nodeInfo.getProperty("Host"));
          clusterElementNodeDescriptor.setHostName(nodeInfo.getProperty("HostName"));
          clusterElementNodeDescriptor.setDebuggable(nodeInfo.getProperty("Debuggable").equals("Yes"));
          clusterElementNodeDescriptor.setDebugMode(nodeInfo.getProperty("DebugMode").equals("On"));
          userObject = clusterElementNodeDescriptor;
          break;
        
        case 2:
          ManagerNodeDescriptor managerNodeDescriptor = null;
          // The cluster node id is read from the SAP_J2EEClusterNode key and must parse as an int.
          // If it does not, the whole case fails through the outer catch.
          int clusterId = Integer.parseInt(objectName.getKeyProperty("SAP_J2EEClusterNode"));
          String[] managerNames;
          managerNames = (String[])jmxconn.getAttribute(objectName, "AllManagers");
          Vector kernelChildren = new Vector(managerNames.length);
          Properties localDefaultProperties, localCustomProperties, runtimeProperties;
          Set securedKeys;

          for (int i = 0; i < managerNames.length; i++) {
            localDefaultProperties = (Properties)jmxconn.invoke(objectName, "getLocalDefaultProperties", new Object[] {managerNames[i]},  new String[] {"java.lang.String"});
            localCustomProperties = (Properties)jmxconn.invoke(objectName, "getLocalCustomProperties", new Object[] {managerNames[i]},  new String[] {"java.lang.String"});
            runtimeProperties = (Properties)jmxconn.invoke(objectName, "getManagerProperties", new Object[] {managerNames[i]},  new String[] {"java.lang.String"});
            securedKeys = (Set)jmxconn.invoke(objectName, "getLocalSecuredKeys", new Object[] {managerNames[i]},  new String[] {"java.lang.String"});


            // create manager's property sheets

            PropertySheet propertySheet;
            // Sheets cover the union of default and custom keys, sorted by the TreeSet. A key
            // found in only one set still gets a sheet, with null for the value it lacks.
            Set localDefaultPropertiesKeys = localDefaultProperties.keySet();
            Set localCustomPropertiesKeys = localCustomProperties.keySet();
            Set keys = new TreeSet();
            keys.addAll(localDefaultPropertiesKeys);
            keys.addAll(localCustomPropertiesKeys);
            TreeMap propertySheets = new TreeMap();

            for (Iterator iterator = keys.iterator(); iterator.hasNext(); ) {
              String key = (String)iterator.next();
              if (!securedKeys.contains(key)) {
                propertySheet = new ExtendedPropertySheet(null, null, localDefaultProperties.getProperty(key), localCustomProperties.getProperty(key), false);
              } else  {
                // For a secured key the sheet is built without any value, so the value is not
                // copied into the descriptor.
                propertySheet = new ExtendedPropertySheet(null, null, null, null, true);
              }
                  
              propertySheets.put(key, propertySheet);
            }

            // remove secured from runtime props.
            for (Iterator iterator = securedKeys.iterator(); iterator.hasNext(); ) {
              String key = (String)iterator.next();
              runtimeProperties.remove(key);
            }
            managerNodeDescriptor = new ManagerNodeDescriptor(managerNames[i], clusterId, propertySheets);
            managerNodeDescriptor.setRuntimeProperties(runtimeProperties);
            // The descriptors are kept in sorted order as they are inserted, instead of in the
            // order the MBean returned the manager names.
            addSortedKernelChild(kernelChildren, managerNodeDescriptor);
          }

          userObject = kernelChildren;

          break;
        
        case 3:
          ServiceDescriptor serviceDescriptor = new ServiceDescriptor();
          serviceDescriptor.setClusterID(Integer.parseInt(objectName.getKeyProperty("SAP_J2EEClusterNode")));
          // getAttributes may return fewer attributes than requested, so each one is matched by
          // name. Any attribute that is missing leaves that field of the descriptor unset.
          AttributeList list = jmxconn.getAttributes(objectName, new String[] {"Name", "ProviderName", "DisplayName", "RuntimeControlClassName", "MajorVersion", "MinorVersion", "MicroVersion", "Core", "Status", "StartupMode", "References", "Jars"});
          Attribute attr;
          String attrName;

          for (int i = 0; i < list.size(); i++) {
            attr = (Attribute)list.get(i);
            attrName = attr.getName();

            if ("Name".equals(attrName)) {
              serviceDescriptor.setName((String)attr.getValue());
            } else if ("ProviderName".equals(attrName)) {
              serviceDescriptor.setProviderName((String)attr.getValue());
            } else if ("DisplayName".equals(attrName)) {
              serviceDescriptor.setDisplayName((String)attr.getValue());
            } else if ("RuntimeControlClassName".equals(attrName)) {
              serviceDescriptor.setRuntimeControlClassName((String)attr.getValue());
            } else if ("MajorVersion".equals(attrName)) {
              serviceDescriptor.setMajorVersion((String)attr.getValue());
            } else if ("MinorVersion".equals(attrName)) {
              serviceDescriptor.setMinorVersion((String)attr.getValue());
            } else if ("MicroVersion".equals(attrName)) {
              serviceDescriptor.setMicroVersion((String)attr.getValue());
            } else if ("Core".equals(attrName)) {
              // Core is expected as a Boolean, and StartupMode and Status as Byte. A different
              // runtime type throws ClassCastException, which the outer catch handles.
              serviceDescriptor.setCore(((Boolean)attr.getValue()).booleanValue());
            } else if ("StartupMode".equals(attrName)) {
              serviceDescriptor.setStartupMode(((Byte)attr.getValue()).byteValue());
            } else if ("Status".equals(attrName)) {
              serviceDescriptor.setStatus(((Byte)attr.getValue()).byteValue());
            } else if ("References".equals(attrName)) {
              serviceDescriptor.setReferences((String[][])attr.getValue());
            } else if ("Jars".equals(attrName)) {
              serviceDescriptor.setJars((String[])attr.getValue());
            }
          }

          // These read the same values as in the kernel case, as attributes with no manager
          // argument, because this MBean represents a single service.
          localDefaultProperties = (Properties)jmxconn.getAttribute(objectName, "LocalDefaultProperties");
          localCustomProperties = (Properties)jmxconn.getAttribute(objectName, "LocalCustomProperties");
          runtimeProperties = (Properties)jmxconn.getAttribute(objectName, "Properties");
          securedKeys = (Set)jmxconn.getAttribute(objectName, "LocalSecuredKeys");
          

          // create service's property sheets
          
          PropertySheet propertySheet;
          Set localDefaultPropertiesKeys = localDefaultProperties.keySet();
          Set localCustomPropertiesKeys = localCustomProperties.keySet();
          Set keys = new TreeSet();
          keys.addAll(localDefaultPropertiesKeys);
          keys.addAll(localCustomPropertiesKeys);
          TreeMap propertySheets = new TreeMap();

          for (Iterator iterator = keys.iterator(); iterator.hasNext(); ) {
            String key = (String)iterator.next();
            if (!securedKeys.contains(key)) {
              propertySheet = new ExtendedPropertySheet(null, null, localDefaultProperties.getProperty(key), localCustomProperties.getProperty(key), false);
            } else {
              propertySheet = new ExtendedPropertySheet(null, null, null, null, true);
            }
                
            propertySheets.put(key, propertySheet);
          }

          // remove secured from runtime props.
          for (Iterator iterator = securedKeys.iterator(); iterator.hasNext(); ) {
            String key = (String)iterator.next();
            runtimeProperties.remove(key);
          }

          ServiceNodeDescriptor serviceNodeDescriptor = new ServiceNodeDescriptor(serviceDescriptor, propertySheets);
          String className = serviceDescriptor.getRuntimeControlClassName();
          Class runtimeControlClass = null;

          if (className != null) {
            try {
              // The class is loaded through the loader registered as "service:" followed by the
              // manipulation name. If that fails, the failure is only traced, and the descriptor
              // gets a null class.
              runtimeControlClass = loadContext.getClassLoader("service:" + manipulationName).loadClass(className);
            } catch (Throwable t) {
              Location.getLocation(getClass()).traceThrowableT(100, "Couldn't load the runtime control class for service " + manipulationName, t);
            }
          }

          serviceNodeDescriptor.setRuntimeControlClass(manipulationName, runtimeControlClass);
          serviceNodeDescriptor.setRuntimeProperties(runtimeProperties);
          userObject = serviceNodeDescriptor;

          break;
        
        case 4:
        case 5:
          userObject = buildComponentDescriptor(jmxconn);

          break;
        
        // Type 0, type 6 and any other value get no user object.
        default:
          userObject = null;
      }
    } catch (Exception exc) {
      exc.printStackTrace();
      userObject = null;
    }
  }
  
  
  
  protected ComponentDescriptor buildComponentDescriptor(MBeanServer jmxconn) throws Exception {
    // Libraries and interfaces are stored as ServiceDescriptor objects, but only the common
    // component attributes are filled in.
    ComponentDescriptor componentDescriptor = new ServiceDescriptor();
    componentDescriptor.setClusterID(Integer.parseInt(objectName.getKeyProperty("SAP_J2EEClusterNode")));
    AttributeList list = jmxconn.getAttributes(objectName, new String[] {"Name", "ProviderName", "DisplayName", "Description", "MajorVersion", "MinorVersion", "MicroVersion", "References", "Jars"});
    Attribute attr;
    String attrName;

    for (int i = 0; i < list.size(); i++) {
      attr = (Attribute)list.get(i);
      attrName = attr.getName();

      if ("Name".equals(attrName)) {
        componentDescriptor.setName((String)attr.getValue());
      } else if ("ProviderName".equals(attrName)) {
        componentDescriptor.setProviderName((String)attr.getValue());
      } else if ("DisplayName".equals(attrName)) {
        componentDescriptor.setDisplayName((String)attr.getValue());
      } else if ("Description".equals(attrName)) {
        componentDescriptor.setDescription((String)attr.getValue());
      } else if ("MajorVersion".equals(attrName)) {
        componentDescriptor.setMajorVersion((String)attr.getValue());
      } else if ("MinorVersion".equals(attrName)) {
        componentDescriptor.setMinorVersion((String)attr.getValue());
      } else if ("MicroVersion".equals(attrName)) {
        componentDescriptor.setMicroVersion((String)attr.getValue());
      } else if ("References".equals(attrName)) {
        componentDescriptor.setReferences((String[][])attr.getValue());
      } else if ("Jars".equals(attrName)) {
        componentDescriptor.setJars((String[])attr.getValue());
      }
    }
    
    return componentDescriptor;
  }

  /**
   * Returns null if the MBean or any of its attributes cannot be read, because one failing
   * attribute stops the whole loop. Other runtime exceptions are not caught here.
   */
  protected MBeanNodeDescriptor buildMBeanNodeDescriptor(MBeanServer jmxconn) {
    MBeanNodeDescriptor mBeanNodeDescriptor = null;

    try {
      MBeanInfo mBeanInfo = jmxconn.getMBeanInfo(objectName);
      HashMap attributes = new HashMap();
      MBeanAttributeInfo[] attributesInfo = mBeanInfo.getAttributes();

      for (int i = 0; i < attributesInfo.length; i++) {
        // One getAttribute call is made per attribute, so the cost grows with the number of
        // attributes.
        Object attributeValue = jmxconn.getAttribute(objectName, attributesInfo[i].getName());
        attributes.put(attributesInfo[i], attributeValue);
      }
      
      mBeanNodeDescriptor = new MBeanNodeDescriptor(mBeanInfo, attributes, null);
    } catch (InstanceNotFoundException infe) {
      infe.printStackTrace();
    } catch (IntrospectionException ie) {
      ie.printStackTrace();
    } catch (ReflectionException re) {
      re.printStackTrace();
    } catch (MBeanException mbe) {
      mbe.printStackTrace();
    } catch (AttributeNotFoundException ae) {
      ae.printStackTrace();
    }
    
    return mBeanNodeDescriptor;
  }

  /**
  * Used mainly for the root node of the tree, but may be used on other nodes as well.
  * It expands the tree under the current node. This method should be used only when the tree is constructed.
  * It is used internally in the buildTree() method.
  *
  * @param jmxconn a connection to MBeanServer of the cluster that is represented with the tree.
  * @param objectNamePattern is a pattern that identifies each one of the MBeans below that node in the tree
  */  
  protected void expandAsRoot(MBeanServer jmxconn, ObjectName objectNamePattern, LoadContext loadContext) {
    // Every matching MBean is placed by its "admin.path" property. MBeans without AdditionalInfo,
    // or whose path does not start with this node's path, are skipped.
    Object[] mbeans = jmxconn.queryNames(objectNamePattern, null).toArray();
    ObjectName mbeanName;
    String mbeanPath = null;
    MBeanInfo info = null;
    String subpath = null;
    String displayName = null;

    for (int i = 0; i < mbeans.length; i++) {
      mbeanName = (ObjectName)mbeans[i];

      // This node's own MBean also matches the pattern and is skipped, so it is not added as its
      // own child.
      if (!mbeanName.equals(objectName)) {
        subpath = null;
        displayName = null;

        try {
          // Reset first so that a failing getMBeanInfo does not leave the info from the previous
          // MBean in place.
          info = null;
          info = jmxconn.getMBeanInfo(mbeanName);

          if (info instanceof AdditionalInfo) {
            mbeanPath = ((AdditionalInfo)info).getProperty("admin.path");

            if (mbeanPath != null && mbeanPath.startsWith(path)) {
              subpath = mbeanPath.substring(path.length());
              displayName = ((AdditionalInfo)info).getProperty("admin.displayName");
            }
          }
        } catch (Exception exc) {
          exc.printStackTrace();
        }

        // An empty subpath means the MBean's path equals this node's path, so there is nothing to
        // place below it.
        if (subpath != null && !subpath.equals("")) {
          // A null user object is passed so that each new leaf fetches its descriptor from the
          // MBeanServer.
          buildChainOfNodes(path, subpath, this, mbeanName, displayName, jmxconn, loadContext, null);
        }
      }
    }
  }  
  
  
  
  
   /**
  * Expands only the beginning of the tree, i.e. creates the children of the root node.
  *
  * @param jmxconn a connection to MBeanServer of the cluster that is represented with the tree.
  */
  protected void oneLevelExpandAsClusterRoot(MBeanServer jmxconn, ClusterMonitor clusterMonitor, CoreMonitor coreMonitor) {
    ObjectName pattern = null;

    try {
      // Lists the cluster node MBeans. Only this level is built, and the nodes below it are not
      // expanded here.
      pattern = ObjectNameFactory.getPatternForServerChild("SAP_J2EEClusterNode", "\"\"");
    } catch (Exception exc) {
      exc.printStackTrace();
    }

    Set clusterNodeMBeans = jmxconn.queryNames(pattern, null);
    Iterator elements = clusterNodeMBeans.iterator();
    ObjectName clusterNodeMBean;
    String clusterIdAsString;
    int clusterId;
    String clusterNodePath;
    ClusterElement clusterElement;
    MBeanTreeNodeImpl clusterNode;

    while (elements.hasNext()) {
      clusterNodeMBean = (ObjectName)elements.next();
      clusterIdAsString = ObjectNameFactory.getName(clusterNodeMBean);
      // The name of a cluster node MBean must be its numeric cluster id. Otherwise parseInt
      // throws, and the rest of the listing is abandoned.
      clusterId = Integer.parseInt(clusterIdAsString);
      clusterElement = clusterMonitor.getParticipant(clusterId);

      // Cluster node MBeans that the ClusterMonitor does not list are left out of the tree.
      if (clusterElement == null) continue; // dead node

      // For example, cluster id 7 gives the path "/Cluster/7".
      clusterNodePath = ROOT_PATH + '/' + clusterIdAsString;
      clusterNode = new MBeanTreeNodeImpl(clusterNodePath, (MBeanTreeNode)this, clusterNodeMBean, null, clusterElement.getName(), null);


      // modifier bit 2 marks a debuggable element, state 7 a debugging one
      boolean isDebuggable = (clusterElement.getModifiers() & 2) == 2;
      boolean isDebugging = clusterElement.getState() == 7;

      ClusterElementNodeDescriptor userObject0 = new ClusterElementNodeDescriptor();
      userObject0.setName(clusterElement.getName());
      // Element type 2 is shown as "Server", and every other type as "Dispatcher".
      userObject0.setType(clusterElement.getType() == 2 ? "Server" : "Dispatcher");
      userObject0.setKernelVersion(coreMonitor.getCoreVersion());
      userObject0.setId(clusterIdAsString);
      userObject0.setHost(clusterElement.getAddress().getHostAddress());
      userObject0.setHostName(clusterElement.getAddress().getHostName());
      userObject0.setDebuggable(isDebuggable);
      userObject0.setDebugMode(isDebugging);

      clusterNode.setUserObject(userObject0);

      // These calls write straight into this node's maps, so this must be called on a real root,
      // where the maps are not null.
      nodes.put(clusterNodePath, clusterNode);
      objectNameToTreeNodeMap.put(clusterNodeMBean, clusterNode);
      clusterNode.setParent(this);

      addSuccessor(clusterNode);
    }
  }
  
  
  /**
   * Walks remainingPath one segment at a time, for example "/a/b/c" gives "/a", then "/b", then
   * "/c". Missing intermediate nodes are created on the way, and the last segment becomes the
   * MBean leaf. It must be called on the real root, because it uses that root's maps.
   */
  protected MBeanTreeNodeImpl buildChainOfNodes(String parentPath, String remainingPath, MBeanTreeNodeImpl parent, ObjectName lastNode, String displayName, MBeanServer jmxconn, LoadContext loadContext, Object userObject) {
    // The search starts at index 1 to skip the leading '/' of the current segment.
    int index = remainingPath.indexOf('/', 1);

    if (index == -1) {
      String path = parentPath + remainingPath;
      MBeanTreeNodeImpl treeNode = (MBeanTreeNodeImpl)nodes.get(path);

      // A leaf path that is already present, for example an earlier grouping node, is updated in
      // place, so its children and parent are kept.
      if (treeNode == null) {
        treeNode = new MBeanTreeNodeImpl(path, (MBeanTreeNode)this, lastNode, null, displayName, null);
        nodes.put(path, treeNode);
      } else {
        if (treeNode.getObjectName() != null)  {
          objectNameToTreeNodeMap.remove(treeNode.getObjectName());
        }

        treeNode.setType(getMbeanTreeNodeType(lastNode));
        treeNode.setObjectName(lastNode);
        treeNode.setDescriptiveName(displayName);
      }

      if (userObject == null && jmxconn != null) {
        // A descriptor is fetched only when a connection is given and no user object was supplied.
        // Otherwise the supplied object is stored, which may be null.
        treeNode.buildUserObject(jmxconn, loadContext);
      } else  {
        treeNode.setUserObject(userObject);
      }

      objectNameToTreeNodeMap.put(lastNode, treeNode);

      // Only a node that is not yet attached is linked to its parent, so that reusing a node does
      // not add it to the successors twice.
      if (treeNode.getParent() == null) {
        treeNode.setParent(parent);
        parent.addSuccessor(treeNode);
      }
      return treeNode;
    } else {
      String token = remainingPath.substring(0, index);
      String path = parentPath + token;
      String nodeDescriptiveName = null;
      remainingPath = remainingPath.substring(token.length());
      MBeanTreeNodeImpl treeNode = (MBeanTreeNodeImpl)nodes.get(path);

      if (treeNode == null) {
        // Drops the leading '/' of the segment.
        nodeDescriptiveName = token.substring(1);
        
        // Only "$GROUP_" segments are attached to the tree here, with the 7-character prefix
        // removed from the displayed name, for example "$GROUP_Services" is shown as "Services".
        // Other intermediate nodes are only recorded in the map, and attached to their parent only
        // if a later MBean makes them a leaf.
        if (nodeDescriptiveName.startsWith("$GROUP_")) {
          treeNode = new MBeanTreeNodeImpl(path, (MBeanTreeNode)this, null, null, nodeDescriptiveName.substring(7), null);
          treeNode.setParent(parent);
          parent.addSuccessor(treeNode);
        } else {
          treeNode = new MBeanTreeNodeImpl(path,(MBeanTreeNode)this, null, null, null, null);
        }
          
        nodes.put(path, treeNode);
      }

      return buildChainOfNodes(path, remainingPath, treeNode, lastNode, displayName, jmxconn, loadContext, userObject);
    }
  }
  
  
  
  
  /**
  * Adds a direct successor of the node. This method should be used only when building the tree structure.
  *
  * @param node is the new successor of thenode
  */ 
  protected void addSuccessor(MBeanTreeNodeImpl node)  {
    // Keeps the successors ordered as they are inserted, so the order does not depend on the order
    // in which nodes arrive.
    addSorted(node);
  }
  
  
  /**
  * Just removes the reference of the successor that it gets from the node.
  * 
  * @param node removed sucessor
  */ 
  protected void removeSuccessor(MBeanTreeNodeImpl node) {
    successors.remove(node);
  }
  
  
  /**
  * Sets the parent node of this node.
  * 
  * @param parent the parent tree node
  */ 
  protected void setParent(MBeanTreeNodeImpl parent) {
    this.parent = parent;
  }
  
  
  /**
  * Sets new type for the tree node.
  *
  * @param type new type of the node
  */ 
  protected void setType(byte type) {
    this.type = type;
  }
  
  protected void setDescriptiveName(String descriptiveName) {
    this.descriptiveName = descriptiveName;
  }
  
  
  /**
  * Sets the ObjectName of the MBean that resides at that node. When the new ObjectName is set the manipulationName is updated as well.
  * 
  * @param objectName is the new ObjectName
  */ 
  protected void setObjectName(ObjectName objectName) {
    this.objectName = objectName;

    // An existing manipulation name is kept, so changing the ObjectName never updates it.
    if (manipulationName == null && objectName != null) {
      manipulationName = ObjectNameFactory.getName(objectName);
    }
  }
  
  
  
  
  protected static byte getMbeanTreeNodeType(ObjectName objectName)  {
    String stringType = ObjectNameFactory.getJ2eeType(objectName);

    if (stringType == null) {
      return -1;
    } else  {
      byte type = (byte) -1;

      if (stringType.equals("SAP_J2EECluster")) {
        type = 0;
      } else if (stringType.equals("SAP_J2EEClusterNode")) {
        type = 1;
      } else if (stringType.equals("SAP_J2EEKernelPerNode")) {
        type = 2;
      } else if (stringType.equals("SAP_J2EEServicePerNode")) {
        type = 3;
      } else if (stringType.equals("SAP_J2EELibraryPerNode")) {
        type = 4;
      } else if (stringType.equals("SAP_J2EEInterfacePerNode")) {
        type = 5;
      } else {
        type = -1;
      }

      return type;
    }
  }
  
  
 
  protected static String getDescriptiveName(String path) {
    // Returns the text after the last '/', or the whole string if there is none.
    return path.substring(path.lastIndexOf('/') + 1, path.length());
  }
  
  
  
  /**
   * Walks the keys and elements iterators side by side and assumes they visit entries in the same
   * order.
   */
  protected static void addMapTo(HashMapObjectObject source, HashMapObjectObject destination) {
    RootIterator sourceKeys = source.keysIterator();
    RootIterator sourceValues = source.elementsIterator();

    while (!sourceKeys.isAtEnd()) {
      destination.put(sourceKeys.next(), sourceValues.next());
    }
  }
  
  
  public static MBeanTreeNode buildTree(MBeanServer jmxconn, String rootPath, ObjectName rootMbean, String rootDisplayName, LoadContext loadContext) {
    MBeanTreeNodeImpl root = new MBeanTreeNodeImpl(rootPath, rootMbean, null, rootDisplayName, null);
    ObjectName pattern = null;

    try {
      // If the pattern cannot be built it stays null. queryNames then matches every registered
      // MBean, and expandAsRoot keeps only those whose admin.path is under rootPath.
      pattern = ObjectNameFactory.getPatternForServerChild("\"\"");
    } catch (Exception exc) {
      exc.printStackTrace();
    }

    // The root's own descriptor is built before the expansion. The expansion then builds a
    // descriptor for each leaf it creates.
    root.buildUserObject(jmxconn, loadContext);
    root.expandAsRoot(jmxconn, pattern, loadContext);

    return root;
  }
  
  
  
  
  
  
  
  
  /**
  * Finds the root node of the MBeanReadOnlyTree screen. This node does not contain any substantial data in it. 
  * It serves only to group the <i>real root</i>s of the tree, ie. the nodes that brand the trees for each cluster.
  *
  * @param jmxconn is a connection to the Administrator MBean
  *
  * @see #buildTopOfTree
  *
  * @return the root node of the MBeanReadOnlyTree screen
  */ 
  public static MBeanTreeNode buildRootMBeanUserObject(MBeanServer jmxconn) {
      ClusterDescriptor clusterDescriptor = null;
       
      Map[][] globalProperties = null;


      try  {
        ObjectName clusterManagementObjectName =
          ObjectNameFactory.getObjectName("SAP_J2EECluster", AdminAdapterFrame.getClusterName());
        // The result is expected as [dispatcher, server], each holding six maps: manager default,
        // custom and secured maps, followed by the service default, custom and secured maps.
        globalProperties = (Map[][])jmxconn.getAttribute(clusterManagementObjectName, "GlobalProperties");
        
        Map[] globalDispatcherProperties = globalProperties[0], globalServerProperties = globalProperties[1];
        
        
        TreeMap globalDispatcherManagerPropertySheets = createGlobalPropertySheets(globalDispatcherProperties[0], globalDispatcherProperties[1], globalDispatcherProperties[2]);
        TreeMap globalDispatcherServicePropertySheets = createGlobalPropertySheets(globalDispatcherProperties[3], globalDispatcherProperties[4], globalDispatcherProperties[5]);


        TreeMap globalServerManagerPropertySheets = createGlobalPropertySheets(globalServerProperties[0], globalServerProperties[1], globalServerProperties[2]);
        TreeMap globalServerServicePropertySheets = createGlobalPropertySheets(globalServerProperties[3], globalServerProperties[4], globalServerProperties[5]);

        
        clusterDescriptor = new ClusterDescriptor(globalDispatcherManagerPropertySheets, globalDispatcherServicePropertySheets, globalServerManagerPropertySheets, globalServerServicePropertySheets);
        
        // The top node has no path and no MBean, so it is type 6 and holds only the cluster
        // descriptor. Other runtime exceptions propagate to the caller.
        return (MBeanTreeNode)new MBeanTreeNodeImpl(null, null, null, null, clusterDescriptor);

      } catch (MalformedObjectNameException mone)  {
        mone.printStackTrace();
      } catch (AttributeNotFoundException anfe)  {
        anfe.printStackTrace();
      } catch (InstanceNotFoundException infe)  {
        infe.printStackTrace();
      } catch (MBeanException mbe) {
        mbe.printStackTrace();
      } catch (ReflectionException re)  {
        re.printStackTrace();
      }

      return null;
  }
  
  
  
  /**
  * Builds the root node of the MBeanReadOnlyTree screen. This node does not contain any substantial data in it. 
  * It serves only to group the <i>real root</i>s of the tree, ie. the nodes that brand the trees for each cluster.
  *
  * @see #buildRootMBeanUserObject
  * 
  */ 
  public static MBeanTreeNode buildTopOfTree(MBeanServer jmxconn, ClusterMonitor clusterMonitor, CoreMonitor coreMonitor, ObjectName rootMBean) {
    MBeanTreeNodeImpl root = new MBeanTreeNodeImpl(ROOT_PATH, rootMBean, null, ROOT_DISPLAY_NAME, null);
    root.oneLevelExpandAsClusterRoot(jmxconn, clusterMonitor, coreMonitor);
    
    return root;
  }
  
  
  /**
  * Forms the tree that begins in a node for one of the clusters in the network.
  *
  * @see #buildTree
  */ 
  public static MBeanTreeNode buildClusterNodeSubTree(MBeanServer jmxconn, String rootPath, ObjectName rootMbean, String rootDisplayName, LoadContext loadContext) {
  	MBeanTreeNodeImpl root = new MBeanTreeNodeImpl(rootPath, rootMbean, null, rootDisplayName, null);
    ObjectName pattern = null;
    
    try {
      // The pattern is limited to MBeans of this cluster node, using the root's manipulation name.
      pattern = ObjectNameFactory.getPatternForServerChildPerNode(root.getManipulationName(), "\"\"");
    } catch (Exception exc) {
      exc.printStackTrace();
    }
    
    root.buildUserObject(jmxconn, loadContext);
    root.expandAsRoot(jmxconn, pattern, loadContext);
    
    return root;
  }
  
  
  
  
  
  
  
  
  
  
  private static Map getGlobalManagerPropertySheets(MBeanServer mBeanServer, String clusterID) {
    Map resultMap = new TreeMap();
    ObjectName kernelObjectName = Util.generateKernelObjectName(clusterID);
    
    try {
      String[] managerNames = (String[])mBeanServer.getAttribute(kernelObjectName, "AllManagers");

      for (int i = 0; i < managerNames.length; i++) {
        Properties globalDefaultProperties = (Properties)mBeanServer.invoke(kernelObjectName, "getGlobalDefaultProperties", new Object[] {managerNames[i]},  new String[] {"java.lang.String"});
        Properties globalCustomProperties = (Properties)mBeanServer.invoke(kernelObjectName, "getGlobalCustomProperties", new Object[] {managerNames[i]},  new String[] {"java.lang.String"});
        Set globalSecuredKeys = (Set)mBeanServer.invoke(kernelObjectName, "getGlobalSecuredKeys", new Object[] {managerNames[i]},  new String[] {"java.lang.String"});


        // create manager's property sheets
        
        PropertySheet globalPropertySheet;
        Set keys = new TreeSet();
        Map propertySheets = new TreeMap();
        Set defaultKeys = globalDefaultProperties.keySet();
        Set customKeys = globalCustomProperties.keySet();
        keys.addAll(defaultKeys);
        keys.addAll(customKeys);
        
        for (Iterator iterator = keys.iterator(); iterator.hasNext(); ) {
          String key = (String)iterator.next();
              
          // Secured keys get a sheet that holds no values.
          if (!globalSecuredKeys.contains(key)) {
            globalPropertySheet = new GlobalPropertySheet(globalDefaultProperties.getProperty(key), globalCustomProperties.getProperty(key), false);
          } else {
            globalPropertySheet = new GlobalPropertySheet(null, null, true);
          }
          
          propertySheets.put(key, globalPropertySheet);
        }

        resultMap.put(managerNames[i], propertySheets);
      }
      
      return resultMap;
    } catch (AttributeNotFoundException anfe) {
      anfe.printStackTrace();
    } catch (InstanceNotFoundException infe) {
      infe.printStackTrace();
    } catch (MBeanException mbe) {
      mbe.printStackTrace();
    } catch (ReflectionException re) {
      re.printStackTrace();
    } catch (RuntimeErrorException ree) {
      ree.printStackTrace();
    }

    return null;
  }






  private static Map getGlobalServicePropertySheets(MBeanServer mBeanServer, String clusterID) {
    Map resultMap = new TreeMap();
    ObjectName servicesObjectNamePattern = null;

    try {
      servicesObjectNamePattern = ObjectNameFactory.getPatternForServerChildPerNode("SAP_J2EEServicePerNode", clusterID, "\"\"");
    } catch (MalformedObjectNameException mone) {
      mone.printStackTrace();
    }

    Set set = mBeanServer.queryNames(servicesObjectNamePattern, null);
    Iterator servicesIterator = set.iterator();
  
    try {
      while (servicesIterator.hasNext()) {
        ObjectName serviceObjectName = (ObjectName)servicesIterator.next();
        String serviceDisplayName = (String)mBeanServer.getAttribute(serviceObjectName, "DisplayName");
        Properties globalDefaultProperties = (Properties)mBeanServer.getAttribute(serviceObjectName, "GlobalDefaultProperties");
        Properties globalCustomProperties = (Properties)mBeanServer.getAttribute(serviceObjectName, "GlobalCustomProperties");
        Set globalSecuredKeys = (Set)mBeanServer.getAttribute(serviceObjectName, "GlobalSecuredKeys");


        // create service's property sheets
        
        PropertySheet globalPropertySheet;
        Set keys = new TreeSet();
        Map propertySheets = new TreeMap();
        Set defaultKeys = globalDefaultProperties.keySet();
        Set customKeys = globalCustomProperties.keySet();
        keys.addAll(defaultKeys);
        keys.addAll(customKeys);
        
        for (Iterator iterator = keys.iterator(); iterator.hasNext(); ) {
          String key = (String)iterator.next();

            if (!globalSecuredKeys.contains(key)) {
              globalPropertySheet = new GlobalPropertySheet(globalDefaultProperties.getProperty(key), globalCustomProperties.getProperty(key), false);
            } else {
              globalPropertySheet = new GlobalPropertySheet(null, null, true);
            }

          propertySheets.put(key, globalPropertySheet);
        }
        
        // Results are keyed by display name, so two services with the same display name keep only
        // the last one read.
        resultMap.put(serviceDisplayName, propertySheets);
      }

      return resultMap;
    } catch (AttributeNotFoundException anfe) {
      anfe.printStackTrace();
    } catch (InstanceNotFoundException infe) {
      infe.printStackTrace();
    } catch (MBeanException mbe) {
      mbe.printStackTrace();
    } catch (ReflectionException re){
      re.printStackTrace();
    }

    return null;
  }




  private static Map getGlobalServiceNames(MBeanServer mBeanServer, String clusterID) {
    Map resultMap = new TreeMap();
    ObjectName servicesObjectNamePattern = null;

    try {
      servicesObjectNamePattern = ObjectNameFactory.getPatternForServerChildPerNode("SAP_J2EEServicePerNode", clusterID, "\"\"");
    } catch (MalformedObjectNameException mone) {
      mone.printStackTrace();
    }

    Set set = mBeanServer.queryNames(servicesObjectNamePattern, null);
    Iterator servicesIterator = set.iterator();
    
    try {
      while (servicesIterator.hasNext()) {
        ObjectName serviceObjectName = (ObjectName)servicesIterator.next();
        String serviceDisplayName = (String)mBeanServer.getAttribute(serviceObjectName, "DisplayName");
        String serviceManagementName = (String)mBeanServer.getAttribute(serviceObjectName, "Name");

        resultMap.put(serviceDisplayName, serviceManagementName);
      }

      return resultMap;
    } catch (AttributeNotFoundException anfe) {
      anfe.printStackTrace();
    } catch (InstanceNotFoundException infe) {
      infe.printStackTrace();
    } catch (MBeanException mbe) {
      mbe.printStackTrace();
    } catch (ReflectionException re){
      re.printStackTrace();
    }

    return null;
  }

  
  /**
  * Compares two tree nodes by their descriptive names, ignoring case.
  *
  * @param o MBeanTreeNodeImpl to compare
  *
  * @return integer as described in compareTo description.
  *
  * @see java.lang.Comparable
  */
  public int compareTo(Object o) {
    MBeanTreeNodeImpl mBeanTreeNode = (MBeanTreeNodeImpl)o;
    // Assumes both nodes have a descriptive name. If the caller's own name is null, this throws
    // NullPointerException.
    return this.getDescriptiveName().compareToIgnoreCase(mBeanTreeNode.getDescriptiveName());
  }
  
  
  /**
  * Prints the node's descriptive name.
  *
  * @return <code>String</code> used for display
  */  
  public String toString() {
    return (descriptiveName == null ? "" : descriptiveName);
  }







  public static MBeanTreeNode getSimpleRootMBeanTreeNode(MBeanServer jmxconn, String rootPath, ObjectName rootMBean, String rootDisplayName) {
    MBeanTreeNodeImpl root = new MBeanTreeNodeImpl(rootPath, rootMBean, null, rootDisplayName, null);
    ObjectName pattern = null;
    
    try {
      pattern = ObjectNameFactory.getPatternForServerChild("\"\"");
    } catch (Exception exc) {
      exc.printStackTrace();
    }
  	
    Object[] mbeans = jmxconn.queryNames(pattern, null).toArray();
    ObjectName mbeanName;
    String mbeanPath = null;
    MBeanInfo info = null;
    String subpath = null;
    String displayName = null;

    for (int i = 0; i < mbeans.length; i++) {
      mbeanName = (ObjectName)mbeans[i];

      if (!mbeanName.equals(rootMBean)) {
        subpath = null;
        displayName = null;

        try {
          info = null;
          info = jmxconn.getMBeanInfo(mbeanName);

          if (info instanceof AdditionalInfo) {
            mbeanPath = ((AdditionalInfo)info).getProperty("admin.path");

            if (mbeanPath != null && mbeanPath.startsWith(rootPath)) {
              subpath = mbeanPath.substring(rootPath.length());
              displayName = ((AdditionalInfo)info).getProperty("admin.displayName");
            }
          }
        } catch (Exception exc) {
          exc.printStackTrace();
        }

        if (subpath != null && !subpath.equals("")) {
          // Builds the structure only. With no connection and no user object, the leaves are left
          // without user objects.
          root.buildChainOfNodes(rootPath, subpath, root, mbeanName, displayName, null, null, null);
        }
      }
    }

    return root;
  }






  // adds the child descriptor to a sorted vector of ManagerNodeDescriptor's
  private void addSortedKernelChild(Vector vector, ManagerNodeDescriptor kernelChildUserObject) {
    // The new descriptor goes after any equal ones, so equal entries keep their insertion order.
    int position = 0;

    while (position < vector.size() && ((ManagerNodeDescriptor)vector.elementAt(position)).compareTo(kernelChildUserObject) <= 0) position++;

    vector.insertElementAt(kernelChildUserObject, position);
  }

  private void addSorted(MBeanTreeNode mBeanTreeNode) {
    int position = 0;
    
    // Type-2 kernel nodes are always placed first. Grouping nodes other than the Services,
    // Interfaces and Libraries groups go last. Everything else is ordered by name, ignoring case,
    // after any kernel nodes.
    if (isManagersRoot(mBeanTreeNode) || isUnknownGroup(mBeanTreeNode)) {
      if (isUnknownGroup(mBeanTreeNode)) {
        position = successors.size();
      }
    } else  {
      while (position < successors.size() && (((MBeanTreeNodeImpl)successors.elementAt(position)).compareTo(mBeanTreeNode) <= 0 || isManagersRoot((MBeanTreeNode)successors.elementAt(position)))) position++;
    }

    successors.insertElementAt(mBeanTreeNode, position);
  }

  private boolean isManagersRoot(MBeanTreeNode mBeanTreeNode) {
    return (mBeanTreeNode.getType() == 2);
  }
  
  private boolean isUnknownGroup(MBeanTreeNode mBeanTreeNode) {
    return (mBeanTreeNode.getType() == 6 && mBeanTreeNode.getPath().indexOf("$GROUP_Services") == -1 && mBeanTreeNode.getPath().indexOf("$GROUP_Interfaces") == -1 && mBeanTreeNode.getPath().indexOf("$GROUP_Libraries") == -1);
  }
  
  public MBeanTreeNode getFromSubTree(ObjectName objectName) {
    // Only a node built with a null root, such as the top node, lacks the shared map, so it can
    // match only its own ObjectName.
    if (root == null) {
      return (objectName.equals(this.objectName) ? this : null);
    }
    
    MBeanTreeNode node = (MBeanTreeNode)(root).objectNameToTreeNodeMap.get(objectName);
    // A match outside this node's path prefix counts as not found.
    return (node != null && node.getPath().startsWith(path) ? node : null);
  }
  
  
  private static TreeMap createGlobalPropertySheets(Map componentNameToDefaultPropsMap, Map componentNameToCustomPropsMap, Map componentNameToSecuredKeysMap) {
    TreeMap resultMap = new TreeMap();
          
    // Every component name in the default map must also be present in the custom and secured maps.
    // Otherwise the lookup returns null and the call fails with a NullPointerException.
    for (Iterator iterator = componentNameToDefaultPropsMap.keySet().iterator(); iterator.hasNext(); ) {
      String componentName = (String)iterator.next();
      Properties globalDefaultProperties = (Properties)componentNameToDefaultPropsMap.get(componentName);
      Properties globalCustomProperties = (Properties)componentNameToCustomPropsMap.get(componentName);
      Set globalSecuredKeys = (Set)componentNameToSecuredKeysMap.get(componentName);
          
          
      // create component's property sheets
      
      PropertySheet globalPropertySheet;
      Set keys = new TreeSet();
      Map propertySheets = new TreeMap();
      Set defaultKeys = globalDefaultProperties.keySet();
      Set customKeys = globalCustomProperties.keySet();
      keys.addAll(defaultKeys);
      keys.addAll(customKeys);

      for (Iterator iterator2 = keys.iterator(); iterator2.hasNext(); ) {
        String key = (String)iterator2.next();
              
        if (!globalSecuredKeys.contains(key)) {
          globalPropertySheet = new GlobalPropertySheet(globalDefaultProperties.getProperty(key), globalCustomProperties.getProperty(key), false);
        } else {
          globalPropertySheet = new GlobalPropertySheet(null, null, true);
        }
            
        propertySheets.put(key, globalPropertySheet);
      }
              
      resultMap.put(componentName, propertySheets);
    }
    
    return resultMap;
  }
  
  
  public void printTree(int n) {
  	printNode(n);
    
    Vector s = getSuccessors();
    
    for (int i=0; i<s.size(); i++)  {
      ((MBeanTreeNodeImpl)(s.elementAt(i))).printTree(n+5);
    }
  }

  
  public void printNode(int n)  {
    for (int i=0; i<n; i++) {
      System.out.print(" ");
    }

    byte type = getType();
    System.out.print("* ");
    
    if (type != 6)  {
      System.out.print(getDescriptiveName()+ " | ");
      System.out.print(getManipulationName() + " | ");
      System.out.print(getObjectName() + " | ");
      System.out.println((int)type);
    } else  {
      System.out.print(getDescriptiveName() + " | ");
      System.out.println((int)type);
    }
    
    System.out.println();
  }

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException cnfe) {
      // A missing core class is reported as an Error, because this is called while the static
      // initializer runs.
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }
}
