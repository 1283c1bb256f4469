/*
 * Builds and keeps a tree of mapping nodes that mirrors part of the monitor tree. The tree is
 * either copied from a monitor node and its subnodes, or read from XML in the format toXml writes.
 * Nodes read from XML carry only a name, a mapping path and properties. reactOnNodesAdded later
 * looks up each unbound path with NodeFinder and attaches the monitor node it finds; initCommon
 * registers the tree as a structure listener so this lookup runs again whenever monitor nodes are
 * added. Children added through addSubnode are kept sorted by name, and lookups walk the tree by
 * node names.
 */
package com.sap.engine.library.monitor.mapping;

import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.engine.library.monitor.IMonitorObjectFactory;
import com.sap.engine.library.monitor.IMonitorTreeStructureChangeEvent;
import com.sap.engine.library.monitor.IMonitorTreeStructureListener;
import com.sap.engine.library.monitor.MonitorFactory;
import com.sap.engine.library.monitor.gui.tree.MonitorTreeNode;
import com.sap.engine.library.monitor.util.NodeFinder;

import java.io.Serializable;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class MappedTree implements IMonitorTreeStructureListener, Comparator<MappingTreeNode>, Serializable
{
  private static final long serialVersionUID = 1L;

  /**
   * Root of the mapped tree. It is null until XML with at least one node element is parsed or a
   * monitor root is given, and removeSubnode sets it back to null when it removes the root.
   */
  private MappingTreeNode m_root = null;

  protected String m_treeName = "";

  /**
   * Supplies the default properties for each node that addSubnode creates, so it must be set
   * before init copies a monitor subtree.
   */
  protected MappingPropertiesProvider m_propertiesProvider = new MappingPropertiesProvider();

  /**
   * When true, each mapping node that gets bound to a monitor node registers as that node's
   * value-change listener, so value events pass through the mapping node to its own listeners.
   */
  protected boolean m_registerMappedNodesAsChangeListener = false;

  /**
   * Null or empty XML leaves a tree with no root, and the tree is not registered for structure
   * changes.
   */
  public MappedTree(String xml)
  {
    this.m_root = null;
    this.m_treeName = "";

    this.m_propertiesProvider = new MappingPropertiesProvider();

    this.m_registerMappedNodesAsChangeListener = false;

    if (xml == null || xml.length() == 0) {
      return;
    }

    init(xml);
  }

  /**
   * The flag is set before init so that nodes bound during the first lookup already register as
   * listeners.
   */
  public MappedTree(String xml, boolean registerMappedNodesAsChangeListener)
  {
    this.m_root = null;
    this.m_treeName = "";

    this.m_propertiesProvider = new MappingPropertiesProvider();

    this.m_registerMappedNodesAsChangeListener = false;

    this.m_registerMappedNodesAsChangeListener = registerMappedNodesAsChangeListener;

    if (xml == null || xml.length() == 0) {
      return;
    }

    init(xml);
  }

  /**
   * Wraps only the given monitor node as the root, without its subnodes, and does not call
   * initCommon, so later structure changes are not picked up.
   */
  public MappedTree(IMonitorNode root, String name)
  {
    this.m_root = null;
    this.m_treeName = "";

    this.m_propertiesProvider = new MappingPropertiesProvider();

    this.m_registerMappedNodesAsChangeListener = false;

    this.m_root = new MonitorTreeNode(root.getName(), root.getTyp());
    this.m_root.setMappingPath(root.getPath());
    this.m_root.setMonitorObject(root);
    if (this.m_registerMappedNodesAsChangeListener) {
      root.registerEventListener(this.m_root);
    }
    this.m_treeName = name;
  }

  /**
   * Copies the monitor node with its whole subtree; the flag is set first because init reads it
   * while creating nodes.
   */
  public MappedTree(IMonitorNode root, String name, boolean registerMappedNodesAsChangeListener)
  {
    this.m_root = null;
    this.m_treeName = "";

    this.m_propertiesProvider = new MappingPropertiesProvider();

    this.m_registerMappedNodesAsChangeListener = false;

    this.m_registerMappedNodesAsChangeListener = registerMappedNodesAsChangeListener;

    init(root, name);
  }

  /**
   * Wraps only the given root, like the two-argument monitor constructor, and keeps the given
   * provider for later addSubnode calls.
   */
  public MappedTree(IMonitorNode root, String name, MappingPropertiesProvider provider)
  {
    this.m_root = null;
    this.m_treeName = "";

    this.m_propertiesProvider = new MappingPropertiesProvider();

    this.m_registerMappedNodesAsChangeListener = false;

    this.m_propertiesProvider = provider;

    this.m_root = new MonitorTreeNode(root.getName(), root.getTyp());
    this.m_root.setMappingPath(root.getPath());
    this.m_root.setMonitorObject(root);
    if (this.m_registerMappedNodesAsChangeListener) {
      root.registerEventListener(this.m_root);
    }
    this.m_treeName = name;
  }

  /**
   * Both the flag and the provider are assigned before init, which reads them for every node it
   * creates.
   */
  public MappedTree(IMonitorNode root, String name, MappingPropertiesProvider provider, boolean registerMappedNodesAsChangeListener)
  {
    this.m_root = null;
    this.m_treeName = "";

    this.m_propertiesProvider = new MappingPropertiesProvider();

    this.m_registerMappedNodesAsChangeListener = false;

    this.m_registerMappedNodesAsChangeListener = registerMappedNodesAsChangeListener;

    this.m_propertiesProvider = provider;

    init(root, name);
  }

  public String getName()
  {
    return this.m_treeName;
  }

  public void setName(String name) {
    this.m_treeName = name;
  }

  /**
   * Replaces any existing root and copies each subnode recursively through addSubnode, so each
   * level is sorted by name and carries the provider's defaults. initCommon then binds unbound
   * nodes and subscribes to structure changes.
   */
  protected void init(IMonitorNode root, String name) {
    this.m_root = new MonitorTreeNode(root.getName(), root.getTyp());
    if (this.m_registerMappedNodesAsChangeListener) {
      root.registerEventListener(this.m_root);
    }
    IMonitorNode[] subnodes = root.getSubNodes();
    for (int i = 0; i < subnodes.length; i++) {
      addSubnode(subnodes[i].getName(), subnodes[i], this.m_root, true);
    }
    this.m_treeName = name;
    initCommon();
  }

  protected void init(String xml) {
    // Kept so that the finally block restores the caller's context class loader whether parsing
    // succeeds or fails.
    ClassLoader cl = Thread.currentThread().getContextClassLoader();
    try {
      StringReader sr = new StringReader(xml);
      InputSource is = new InputSource(sr);

      // parse with this class's loader so the matching XML parser is picked up
      Thread.currentThread().setContextClassLoader(getClass().getClassLoader());

      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      // external entities are never resolved
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      DocumentBuilder builder = factory.newDocumentBuilder();

      Document doc = builder.parse(is);
      doc.normalize();

      NodeList rootNodeList = doc.getChildNodes();

      // The first child of the document is taken as the mappedTree element, and its node children
      // are the candidate roots.
      Node tree = rootNodeList.item(0);

      Node[] rootList = extractSubNodes(tree);

      // Only the first node element becomes the root; further sibling node elements are not read.
      if (rootList.length > 0) {
        this.m_root = visitRecursive(rootList[0]);
        initCommon();
      }
    } catch (Exception e) {
      // A parse or structure error is only printed, and the tree then stays without a root.
      e.printStackTrace();
    } finally {
      Thread.currentThread().setContextClassLoader(cl);
    }
  }

  protected void initCommon() {
    // Subscribing and then binding means that nodes whose monitor counterparts already exist are
    // bound now, and the others on a later node-added event.
    IMonitorObjectFactory factory = MonitorFactory.createMonitorObjectFactory();

    factory.getMonitorTreeListenerRegistry().registerStructureChangeListener(this);
    reactOnNodesAdded();
  }

  public void setMappingPropertiesProvider(MappingPropertiesProvider propertiesProvider) {
    this.m_propertiesProvider = propertiesProvider;
  }

  public MappingPropertiesProvider getMappingPropertiesProvider() {
    return this.m_propertiesProvider;
  }

  public String toXml() {
    // Writes the form that init(String) reads back: a mappedTree element around nested node
    // elements, each with name and path attributes and property children. Names and values are
    // inserted exactly as they are.
    String start = "<?xml version=\"1.0\"?><mappedTree name=\"" + this.m_treeName + "\">";
    String end = "</mappedTree>";
    if (this.m_root == null) {
      return start + end;
    }
    return start + createRecursiveXml(this.m_root) + end;
  }

  public MappingTreeNode getRootNode() {
    return this.m_root;
  }

  /**
   * Returns only the direct children named node, in document order; property and all other
   * children are skipped.
   */
  protected Node[] extractSubNodes(Node node) {
    if (node.hasChildNodes() == false) {
      return new Node[0];
    }

    NodeList subNodes = node.getChildNodes();

    Vector<Node> v = new Vector<Node>();
    for (int i = 0; i < subNodes.getLength(); i++) {
      if (subNodes.item(i).getNodeName().equals("node")) {
        v.addElement(subNodes.item(i));
      }
    }

    Node[] result = new Node[v.size()];
    v.copyInto(result);
    return result;
  }

  /**
   * Reads the name and value attributes of each direct property child. A later property with the
   * same name replaces the earlier one, and other elements are ignored.
   */
  protected Properties extractProperties(Node node)
  {
    Properties p = new Properties();
    if (node.hasChildNodes() == false) {
      return p;
    }

    NodeList subNodes = node.getChildNodes();
    Node currentNode = null;
    Node name = null;
    Node value = null;
    for (int i = 0; i < subNodes.getLength(); i++) {
      currentNode = subNodes.item(i);
      if ((currentNode.getNodeName().equals("property")) && (currentNode.hasAttributes())) {
        NamedNodeMap attributes = currentNode.getAttributes();
        name = attributes.getNamedItem("name");
        value = attributes.getNamedItem("value");
        p.put(name.getNodeValue(), value.getNodeValue());
      }
    }

    return p;
  }

  /**
   * Each node element must have name and path attributes. The new node gets type 0 and no monitor
   * object; reactOnNodesAdded fills in both once a monitor node exists at the path. Children are
   * appended in document order, not sorted.
   */
  protected MappingTreeNode visitRecursive(Node node)
  {
    String name = node.getAttributes().getNamedItem("name").getNodeValue();
    String path = node.getAttributes().getNamedItem("path").getNodeValue();

    MappingTreeNode newNode = new MonitorTreeNode(name, 0);
    newNode.m_path = path;

    Properties p = extractProperties(node);
    newNode.setProperties(p);

    Node[] subNodes = extractSubNodes(node);
    for (int i = 0; i < subNodes.length; i++) {
      newNode.add(visitRecursive(subNodes[i]));
    }

    return newNode;
  }

  /**
   * Property order follows the key enumeration of Properties, so it need not match the order in
   * which the properties were read. Children are written in list order, each nested inside its
   * parent.
   */
  protected String createRecursiveXml(MappingTreeNode node)
  {
    String start = "<node name=\"" + node.getName() + "\" path=\"" + node.m_path + "\">";

    if (node.m_properties != null) {
      Enumeration<Object> enumeration = node.m_properties.keys();
      String keyName = null;
      String keyValue = null;
      while (enumeration.hasMoreElements()) {
        keyName = (String)enumeration.nextElement();
        keyValue = node.m_properties.getProperty(keyName);
        start = start + "<property name=\"" + keyName + "\" value=\"" + keyValue + "\"/>";
      }

    }

    int noOfSubnodes = node.getChildCount();
    for (int i = 0; i < noOfSubnodes; i++) {
      start = start + createRecursiveXml(node.getChildAt(i));
    }

    String end = "</node>";

    return start + end;
  }

  public void reactOnNodesAdded()
  {
    if (this.m_root != null)
      reactOnNodesAddedRecursive(this.m_root);
  }

  /**
   * Only nodes without a monitor object are looked up, so a bound node is not rebound or
   * registered twice. The walk still enters every child, because a bound parent can have unbound
   * children.
   */
  protected void reactOnNodesAddedRecursive(MappingTreeNode node)
  {
    if (node.getMonitorObject() == null) {
      IMonitorNode newMonitorNode = NodeFinder.findNode(node.getMappingPath());
      if (newMonitorNode != null) {
        node.setMonitorObject(newMonitorNode);
        node.setType(newMonitorNode.getTyp());
        if (this.m_registerMappedNodesAsChangeListener) {
          newMonitorNode.registerEventListener(node);
        }
      }

    }

    int subLength = node.getChildCount();
    MappingTreeNode currentNode = null;
    for (int i = 0; i < subLength; i++) {
      currentNode = node.getChildAt(i);
      reactOnNodesAddedRecursive(currentNode);
    }
  }

  /**
   * Inserts the new node at the position that keeps the parent's children sorted by name, with the
   * provider's defaults for the monitor node's type. With addWithSubnodes set, the whole monitor
   * subtree is copied the same way, level by level.
   */
  public MappingTreeNode addSubnode(String name, IMonitorNode node, MappingTreeNode parent, boolean addWithSubnodes)
  {
    int type = 0;
    if (node != null) {
      type = node.getTyp();
    }
    MappingTreeNode newNode = new MonitorTreeNode(name, type);
    newNode.setMappingPath(node.getPath());
    newNode.setMonitorObject(node);
    if (this.m_registerMappedNodesAsChangeListener) {
      node.registerEventListener(newNode);
    }
    Properties prop = this.m_propertiesProvider.getDefaultProperties(type);
    newNode.setProperties(prop);
    parent.insert(newNode, getNodeIndex(parent, newNode));
    if (addWithSubnodes == true)
    {
      IMonitorNode[] subnodes = node.getSubNodes();
      for (int i = 0; i < subnodes.length; i++) {
        addSubnode(subnodes[i].getName(), subnodes[i], newNode, true);
      }
    }

    return newNode;
  }

  /**
   * As above; the new node takes the given mapping properties, or the defaults of its type when
   * they are null.
   */
  public MappingTreeNode addSubnode(String name, IMonitorNode node, MappingTreeNode parent, Properties properties, boolean addWithSubnodes)
  {
    MappingTreeNode newNode = addSubnode(name, node, parent, addWithSubnodes);
    if (properties != null) {
      newNode.setProperties(properties);
    }
    return newNode;
  }

  /**
   * Returns the index of the first child whose name sorts after the new node's, or else the child
   * count, so equal names go after existing ones. Example: with children a and c and a new node b,
   * a compares lower and c compares higher, so the result is 1.
   */
  private int getNodeIndex(MappingTreeNode parent, MappingTreeNode subNode)
  {
    int size = parent.getChildCount();
    if (size == 0) {
      return 0;
    }
    MappingTreeNode node = null;
    for (int i = 0; i < size; i++) {
      node = parent.getChildAt(i);
      if (compare(node, subNode) > 0) {
        return i;
      }
    }
    return size;
  }

  /**
   * Detaches the node from its parent, or clears the root when the node is the root. Unregistering
   * listeners, first for the node and then for its children, happens only when the listener flag
   * is set.
   */
  public void removeSubnode(MappingTreeNode node) {
    MappingTreeNode parent = node.getParent();
    if (parent != null) {
      parent.remove(node);
    }
    else if (node == this.m_root) {
      this.m_root = null;
    }

    if (this.m_registerMappedNodesAsChangeListener) {
      node.getMonitorObject().unregisterEventListener(node);
      int no = node.getChildCount();
      for (int i = 0; i < no; i++) {
        MappingTreeNode sn = node.getChildAt(i);
        removeSubnode(sn);
      }
    }
  }

  /**
   * Only node additions start a rebinding pass; other structure changes leave the mapped tree
   * unchanged.
   */
  public void reactOnMonitorTreeStructureChange(IMonitorTreeStructureChangeEvent event) {
    if (event.nodeAdded())
      reactOnNodesAdded();
  }

  /**
   * The provider is replaced before init because init builds every new node with its defaults.
   */
  public void updateTree(IMonitorNode root, String name, MappingPropertiesProvider provider)
  {
    this.m_propertiesProvider = provider;
    init(root, name);
  }

  /**
   * Collects names up the monitor node's parent chain until a name equals the root's name, then
   * descends from the root by those names in reverse order. Example: for monitor node y under x
   * under the root, it collects y and x, then takes child x and then x's child y.
   */
  public MappingTreeNode search(IMonitorNode node)
  {
    Vector<String> vectorPath = new Vector<String>(10);

    IMonitorNode current = node;
    while (!current.getName().equals(this.m_root.getName())) {
      vectorPath.add(current.getName());
      current = current.getParent();
    }
    MappingTreeNode m_current = this.m_root;
    for (int i = vectorPath.size() - 1; i >= 0; i--) {
      m_current = m_current.subNodeWithName(vectorPath.get(i));
    }
    vectorPath.removeAllElements();
    return m_current;
  }

  /**
   * The path must start with the separator and the root's name. The rest is split at each
   * separator and followed child by child, returning null at the first missing name. Example:
   * /Root/A/B with separator / and root Root leaves A/B, then looks up A, then B; /Root alone
   * returns the root.
   */
  public MappingTreeNode getMappingTreeNode(String path, String separator) {
    if (!path.startsWith(separator + this.m_root.getName())) {
      return null;
    }
    path = path.substring(separator.length() + this.m_root.getName().length());
    MappingTreeNode node = this.m_root;
    if (!path.equals("")) {
      path = path.substring(separator.length());
    }
    while (!path.equals("")) {
      String name;
      if (path.indexOf(separator) != -1) {
        name = path.substring(0, path.indexOf(separator));
        path = path.substring(path.indexOf(separator) + separator.length());
      }
      else {
        name = path;
        path = "";
      }

      System.out.println("token: " + name + " :path: " + path + " :");

      node = node.subNodeWithName(name);
      if (node == null) {
        return null;
      }
    }
    return node;
  }

  /**
   * Orders nodes by name with String.compareTo, which is case-sensitive; getNodeIndex relies on it
   * to keep children sorted.
   */
  public int compare(MappingTreeNode node1, MappingTreeNode node2) {
    return node1.getName().compareTo(node2.getName());
  }

  /**
   * Depth-first search from the root that collects, parents before children, each node whose
   * monitor object's configuration group equals groupName; every visited node needs a monitor
   * object.
   */
  public Vector<MappingTreeNode> getNodesForGroupName(String groupName) {
    Vector<MappingTreeNode> nodes = new Vector<MappingTreeNode>();
    searchForGroupName(this.m_root, groupName, nodes);
    return nodes;
  }

  private void searchForGroupName(MappingTreeNode node, String groupName, Vector<MappingTreeNode> nodes) {
    if (node.getMonitorObject().getConfigurationGroup().equals(groupName)) {
      nodes.add(node);
    }
    for (int i = 0; i < node.getChildCount(); i++)
      searchForGroupName(node.getChildAt(i), groupName, nodes);
  }

  /**
   * Returns the node at the slash-separated path followed by all its descendants, parents before
   * children; an unknown path gives an empty list.
   */
  public List<MappingTreeNode> getSubtreeAsList(String path)
  {
    LinkedList<MappingTreeNode> result = new LinkedList<MappingTreeNode>();
    MappingTreeNode root = getMappingTreeNode(path, "/");
    if (root != null) {
      result.add(root);
      addSubtreeToList(root, result);
    }
    return result;
  }

  /**
   * Appends each child and then that child's own subtree, which yields pre-order.
   */
  private void addSubtreeToList(MappingTreeNode root, List<MappingTreeNode> l)
  {
    ArrayList<MappingTreeNode> children = root.getChildren();
    int size = children.size();
    for (int i = 0; i < size; i++) {
      MappingTreeNode node = children.get(i);
      l.add(node);
      addSubtreeToList(node, l);
    }
  }
}
