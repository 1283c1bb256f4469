/*
 * Defines the typed data tree behind a landscape controller. A root node holds a chain of nested
 * lists (Solution, then SystemLandscape, then Product, then Instance) and a separate J2EEInfo
 * node, and each level is a Node subclass paired with a NodeElement subclass that stores its
 * attributes. The root node's createNode and doCreateElement choose the subclass by comparing the
 * incoming node info with the info objects held on the InternalLandscapeController delegate, so
 * the framework builds typed nodes and elements whenever it builds the tree. Each element exposes
 * its attributes twice: typed getters and setters that pass a fixed index to changed, and generic
 * wdGet/wdSet overrides that switch on the attribute's index, so both paths must keep the same
 * index order. Child nodes are looked up by name on first access and cached in the node or element
 * that owns them.
 */
package com.sap.sup.admin.navigation.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.api.IWDController;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.Collections;

public interface IPublicLandscapeController {

  public IWDController wdGetAPI();

  /**
   * Returns the root node already typed as IContextNode, which is where the typed accessors for
   * every level below start.
   */
  public IContextNode wdGetContext();

  public void readJ2EEproperties();

  /**
   * Root node of the tree. Besides handling its own element, it offers shortcuts that walk down to
   * the current element at each level, so callers need not fetch each intermediate node
   * themselves.
   */
  public static class IContextNode extends Node {
  
    /**
     * Its info fields drive the factory decisions below, and the same delegate is passed on to
     * every node and element created here.
     */
    private InternalLandscapeController gen_delegate;
  
    IContextNode(InternalLandscapeController delegate, IGCINodeInfo nodeInfo, Node parent) {
      super(nodeInfo, parent);
      this.gen_delegate = delegate;
    }
  
    /**
     * Matches node info by reference (==), not equals, so only the exact info objects held by the
     * delegate select a typed node, and any other info falls back to the untyped base node.
     * Solution and J2EEInfo nodes are given the parent node, while SystemLandscape, Product and
     * Instance nodes are given the parent element, so each of those three exists once per element
     * of the level above.
     */
    protected Node createNode(IGCINodeInfo nodeInfo, Node parentNode, NodeElement parentElement) {
      if (nodeInfo == gen_delegate.infoContext) {
        return new IContextNode(gen_delegate, nodeInfo, parentNode);
      }
      else if (nodeInfo == gen_delegate.infoSolution) {
        return new ISolutionNode(gen_delegate, nodeInfo, parentNode);
      }
      else if (nodeInfo == gen_delegate.infoSystemLandscape) {
        return new ISystemLandscapeNode(gen_delegate, nodeInfo, parentElement);
      }
      else if (nodeInfo == gen_delegate.infoProduct) {
        return new IProductNode(gen_delegate, nodeInfo, parentElement);
      }
      else if (nodeInfo == gen_delegate.infoInstance) {
        return new IInstanceNode(gen_delegate, nodeInfo, parentElement);
      }
      else if (nodeInfo == gen_delegate.infoJ2EEInfo) {
        return new IJ2EEInfoNode(gen_delegate, nodeInfo, parentNode);
      }
      return super.createNode(nodeInfo, parentNode, parentElement);
    }
  
    /**
     * Element factory that mirrors createNode branch for branch. The reference argument reaches
     * only the base fallback; the typed elements ignore it.
     */
    protected NodeElement doCreateElement(IGCINodeInfo nodeInfo, Object reference) {
      if (nodeInfo == gen_delegate.infoContext) {
        return new IContextElement(gen_delegate, nodeInfo);
      }
      else if (nodeInfo == gen_delegate.infoSolution) {
        return new ISolutionElement(gen_delegate, nodeInfo);
      }
      else if (nodeInfo == gen_delegate.infoSystemLandscape) {
        return new ISystemLandscapeElement(gen_delegate, nodeInfo);
      }
      else if (nodeInfo == gen_delegate.infoProduct) {
        return new IProductElement(gen_delegate, nodeInfo);
      }
      else if (nodeInfo == gen_delegate.infoInstance) {
        return new IInstanceElement(gen_delegate, nodeInfo);
      }
      else if (nodeInfo == gen_delegate.infoJ2EEInfo) {
        return new IJ2EEInfoElement(gen_delegate, nodeInfo);
      }
      return super.doCreateElement(nodeInfo, reference);
    }
  
    public IWDContext wdGetAPI() {
      return getContext();
    }
  
    public IContextElement createContextElement() {
      return (IContextElement)createElement();
    }
  
    /**
     * A null element binds an empty list and so clears the node; otherwise the node ends up
     * holding exactly that one element.
     */
    public void bind(IContextElement element) {
      bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
    }
  
    public IContextElement currentContextElement() {
      return (IContextElement)getCurrentElement();
    }
  
    /**
     * Stays null until nodeSolution finds the child. A null lookup is not cached, so the next call
     * tries the lookup again.
     */
    private ISolutionNode gen_nodeSolution;
  
    public ISolutionNode nodeSolution() {
      if (gen_nodeSolution == null) {
        gen_nodeSolution = (ISolutionNode)getChildNode("Solution");
      }
      return gen_nodeSolution;
    }
  
    /**
     * Throws NullPointerException when the Solution child node cannot be found, whereas the deeper
     * current...Element accessors below return null in that case.
     */
    public ISolutionElement currentSolutionElement() {
      return (ISolutionElement)nodeSolution().getCurrentElement();
    }
  
    public ISolutionElement createSolutionElement() {
      // Goes straight to the factory with a null reference instead of asking the Solution node.
      // This call only constructs the ISolutionElement; putting it into a node, for example
      // through ISolutionNode.bind, is up to the caller.
      return (ISolutionElement)doCreateElement(gen_delegate.infoSolution, null);
    }
  
    /**
     * Walks from the root to the Solution node and then to its SystemLandscape child. It returns
     * null when the Solution node is missing and otherwise returns whatever getChildNode yields.
     * nodeProduct and nodeInstance repeat this one level deeper each, so a missing level anywhere
     * above gives null.
     */
    public ISystemLandscapeNode nodeSystemLandscape() {
      ISolutionNode node = nodeSolution();
      return (node != null ? (ISystemLandscapeNode)node.getChildNode("SystemLandscape", -1) : null);
    }
  
    public ISystemLandscapeElement currentSystemLandscapeElement() {
      ISystemLandscapeNode node = nodeSystemLandscape();
      // Null-safe: yields null both when the node is missing and when the node has no current
      // element.
      return (ISystemLandscapeElement)(node != null ? node.getCurrentElement() : null);
    }
  
    public ISystemLandscapeElement createSystemLandscapeElement() {
      // Unlike currentSystemLandscapeElement, this dereferences the node without a check and
      // throws NullPointerException whenever nodeSystemLandscape returns null. The element comes
      // from that node's own createElement, not from doCreateElement on the root.
      return (ISystemLandscapeElement)nodeSystemLandscape().createElement();
    }
  
    public IProductNode nodeProduct() {
      ISystemLandscapeNode node = nodeSystemLandscape();
      return (node != null ? (IProductNode)node.getChildNode("Product", -1) : null);
    }
  
    public IProductElement currentProductElement() {
      IProductNode node = nodeProduct();
      return (IProductElement)(node != null ? node.getCurrentElement() : null);
    }
  
    public IProductElement createProductElement() {
      // Same precondition as createSystemLandscapeElement: the whole chain down to the Product
      // node must resolve, or a NullPointerException is thrown.
      return (IProductElement)nodeProduct().createElement();
    }
  
    public IInstanceNode nodeInstance() {
      IProductNode node = nodeProduct();
      return (node != null ? (IInstanceNode)node.getChildNode("Instance", -1) : null);
    }
  
    public IInstanceElement currentInstanceElement() {
      IInstanceNode node = nodeInstance();
      return (IInstanceElement)(node != null ? node.getCurrentElement() : null);
    }
  
    public IInstanceElement createInstanceElement() {
      // Needs the Solution, SystemLandscape and Product levels all present, because nodeInstance
      // returns null as soon as one of them is missing.
      return (IInstanceElement)nodeInstance().createElement();
    }
  
    /**
     * Cached the same way as gen_nodeSolution: it is set on the first successful lookup, and a
     * null result is retried on later calls.
     */
    private IJ2EEInfoNode gen_nodeJ2EEInfo;
  
    public IJ2EEInfoNode nodeJ2EEInfo() {
      if (gen_nodeJ2EEInfo == null) {
        gen_nodeJ2EEInfo = (IJ2EEInfoNode)getChildNode("J2EEInfo");
      }
      return gen_nodeJ2EEInfo;
    }
  
    public IJ2EEInfoElement currentJ2EEInfoElement() {
      // Throws NullPointerException if no J2EEInfo child node exists.
      return (IJ2EEInfoElement)nodeJ2EEInfo().getCurrentElement();
    }
  
    public IJ2EEInfoElement createJ2EEInfoElement() {
      // Like createSolutionElement, this only constructs an element through the factory; binding
      // it is up to the caller.
      return (IJ2EEInfoElement)doCreateElement(gen_delegate.infoJ2EEInfo, null);
    }
  
  }

  /**
   * Element of the root node. Attribute index 0 (httpTest) is reached through a MappedAttribute
   * object rather than a field of its own, while indices 1 to 3 are plain String fields.
   */
  public static class IContextElement extends NodeElement {
  
    private InternalLandscapeController gen_delegate;
  
    /**
     * Each name constant must equal the attribute name in the node info; HTTP_TEST is the same
     * string passed to getAttributeGCI below.
     */
    public static final String HTTP_TEST = "httpTest";
  
    /**
     * Created lazily on the first read or write from any path. All six creation sites build it the
     * same way from the httpTest attribute info, so a change to one must be made to all of them.
     */
    private com.sap.tc.webdynpro.progmodel.context.MappedAttribute _httpTest;
  
    public static final String ANY_DISPATCHER_HOST = "anyDispatcherHost";
  
    private String _anyDispatcherHost;
  
    public static final String REMOTE_D_BVENDOR = "remoteDBvendor";
  
    private String _remoteDBvendor;
  
    public static final String J2EEVERSION = "j2eeversion";
  
    private String _j2eeversion;
  
    public IContextElement(InternalLandscapeController delegate, IGCINodeInfo info) {
      super(info);
      this.gen_delegate = delegate;
    }
  
    public String getHttpTest() {
      if (_httpTest == null) {
        _httpTest = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("httpTest"), this);
      }
      // Every read goes through the MappedAttribute; this element keeps no copy of the value.
      return _httpTest.getString();
    }
  
    public void setHttpTest(String value) {
      if (_httpTest == null) {
        _httpTest = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("httpTest"), this);
      }
      // No changed call follows here, unlike the plain-field setters; the write goes only through
      // the MappedAttribute.
      _httpTest.setString(value);
    }
  
    public String getAnyDispatcherHost() {
      return _anyDispatcherHost;
    }
  
    public void setAnyDispatcherHost(String value) {
      _anyDispatcherHost = value;
      // The argument is the attribute index. 1 must stay equal to the case label for
      // anyDispatcherHost in the switches below, and the same holds for 2 and 3 in the next two
      // setters.
      changed(1);
    }
  
    public String getRemoteDBvendor() {
      return _remoteDBvendor;
    }
  
    public void setRemoteDBvendor(String value) {
      _remoteDBvendor = value;
      changed(2);
    }
  
    public String getJ2eeversion() {
      return _j2eeversion;
    }
  
    public void setJ2eeversion(String value) {
      _j2eeversion = value;
      changed(3);
    }
  
    /**
     * Generic read used by the framework. The case labels are the attribute indices in declaration
     * order: 0 httpTest, 1 anyDispatcherHost, 2 remoteDBvendor, 3 j2eeversion. Any other index
     * goes to the base class.
     */
    protected Object wdGetObject(IGCIAttributeInfo info) {
      switch (info.getIndex()) {
        case 0:
          if (_httpTest == null) {
            _httpTest = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("httpTest"), this);
          }
          return _httpTest.getObject();
        case 1:
          return _anyDispatcherHost;
        case 2:
          return _remoteDBvendor;
        case 3:
          return _j2eeversion;
        default:
          return super.wdGetObject(info);
      }
    }
  
    /**
     * Generic write. The (String) casts let null through but throw ClassCastException for any
     * other type. Each plain field reports the change with changed(info), the info-based form of
     * the indexed calls the typed setters make.
     */
    protected void wdSetObject(IGCIAttributeInfo info, Object value) {
      switch (info.getIndex()) {
        case 0:
          if (_httpTest == null) {
            _httpTest = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("httpTest"), this);
          }
          _httpTest.setObject(value);
          break;
        case 1:
          _anyDispatcherHost = (String) value;
          changed(info);
          break;
        case 2:
          _remoteDBvendor = (String) value;
          changed(info);
          break;
        case 3:
          _j2eeversion = (String) value;
          changed(info);
          break;
        default:
          super.wdSetObject(info, value);
      }
    }
  
    /**
     * Same index mapping as wdGetObject; every attribute here is a String, so both views return
     * the same values.
     */
    protected String wdGetString(IGCIAttributeInfo info) {
      switch (info.getIndex()) {
        case 0:
          if (_httpTest == null) {
            _httpTest = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("httpTest"), this);
          }
          return _httpTest.getString();
        case 1:
          return _anyDispatcherHost;
        case 2:
          return _remoteDBvendor;
        case 3:
          return _j2eeversion;
        default:
          return super.wdGetString(info);
      }
    }
  
    /**
     * Mirrors wdSetObject without the casts; index 0 again goes through the MappedAttribute and
     * makes no changed call.
     */
    protected void wdSetString(IGCIAttributeInfo info, String value) {
      switch (info.getIndex()) {
        case 0:
          if (_httpTest == null) {
            _httpTest = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("httpTest"), this);
          }
          _httpTest.setString(value);
          break;
        case 1:
          _anyDispatcherHost = value;
          changed(info);
          break;
        case 2:
          _remoteDBvendor = value;
          changed(info);
          break;
        case 3:
          _j2eeversion = value;
          changed(info);
          break;
        default:
          super.wdSetString(info, value);
      }
    }
  }


  /**
   * List node for Solution elements, created under the root node and reached through
   * IContextNode.nodeSolution.
   */
  public static class ISolutionNode extends Node {
  
    private InternalLandscapeController gen_delegate;
  
    ISolutionNode(InternalLandscapeController delegate, IGCINodeInfo nodeInfo, Node parent) {
      super(nodeInfo, parent);
      this.gen_delegate = delegate;
    }
  
  
    public ISolutionElement createSolutionElement() {
      return (ISolutionElement)createElement();
    }
  
    public void bind(ISolutionElement element) {
      // The cast only widens the element type so that the singleton list is typed as NodeElement.
      // A null element clears the node.
      bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList((NodeElement)element));
    }
  
    public ISolutionElement currentSolutionElement() {
      return (ISolutionElement)getCurrentElement();
    }
  
    public ISolutionElement getSolutionElementAt(int index) {
      return (ISolutionElement)getElementAt(index);
    }
  
  
    /**
     * Resolves through the current element, so the returned node follows whichever Solution is
     * current at the time of the call; it returns null when there is no current element.
     */
    public ISystemLandscapeNode nodeSystemLandscape() {
      ISolutionElement element = currentSolutionElement();
      return element != null ? element.nodeSystemLandscape() : null;
    }
  
    /**
     * Same lookup, but for the element at the given index instead of the current one; it returns
     * null when getElementAt yields null.
     */
    public ISystemLandscapeNode nodeSystemLandscape(int index) {
      ISolutionElement element = (ISolutionElement)getElementAt(index);
      return element != null ? element.nodeSystemLandscape() : null;
    }
  
  
  }

  /**
   * A single Solution entry holding its name and its own SystemLandscape child node.
   */
  public static class ISolutionElement extends NodeElement {
  
    private InternalLandscapeController gen_delegate;
  
    public ISolutionElement(InternalLandscapeController delegate, IGCINodeInfo info) {
      super(info);
      this.gen_delegate = delegate;
    }
  
      
    public static final String NAME = "name";
  
    private String _name;
  
  
    private ISystemLandscapeNode gen_nodeSystemLandscape;
  
    /**
     * Each Solution element owns a separate SystemLandscape node. It is found by name on first
     * access and then cached on this element, so the cache never mixes children of different
     * elements.
     */
    public ISystemLandscapeNode nodeSystemLandscape() {
      if (gen_nodeSystemLandscape == null) {
        gen_nodeSystemLandscape = (ISystemLandscapeNode)wdGetChildNode("SystemLandscape");
      }
      return gen_nodeSystemLandscape;
    }
  
    public ISystemLandscapeElement currentSystemLandscapeElement() {
      // Throws NullPointerException if this element has no SystemLandscape child node.
      return (ISystemLandscapeElement)nodeSystemLandscape().getCurrentElement();
    }
  
    public ISystemLandscapeElement getSystemLandscapeElementAt(int index) {
      return (ISystemLandscapeElement)nodeSystemLandscape().getElementAt(index);
    }
  
  
    public String getName() {
      return _name;
    }
  
    public void setName(String value) {
      _name = value;
      // Index 0 is this element's only attribute; the switches below send every other index to the
      // base class.
      changed(0);
    }
  
  
    protected Object wdGetObject(IGCIAttributeInfo info) {
      switch (info.getIndex()) {
        case 0:
          return _name;
        default:
          return super.wdGetObject(info);
      }
    }
  
    protected void wdSetObject(IGCIAttributeInfo info, Object value) {
      switch (info.getIndex()) {
        case 0:
          // The cast accepts null and throws ClassCastException for any value that is not a
          // String.
          _name = (String) value;
          changed(info);
          break;
        default:
          super.wdSetObject(info, value);
      }
    }
  
    protected String wdGetString(IGCIAttributeInfo info) {
      switch (info.getIndex()) {
        case 0:
          return _name;
        default:
          return super.wdGetString(info);
      }
    }
  
    protected void wdSetString(IGCIAttributeInfo info, String value) {
      switch (info.getIndex()) {
        case 0:
          _name = value;
          changed(info);
          break;
        default:
          super.wdSetString(info, value);
      }
    }
  
  }

  /**
   * Created with a parent element rather than a parent node, so each Solution element has its own
   * list of landscapes.
   */
  public static class ISystemLandscapeNode extends Node {
  
    private InternalLandscapeController gen_delegate;
  
    ISystemLandscapeNode(InternalLandscapeController delegate, IGCINodeInfo nodeInfo, NodeElement parentElement) {
      super(nodeInfo, parentElement);
      this.gen_delegate = delegate;
    }
  
  
    public ISystemLandscapeElement createSystemLandscapeElement() {
      return (ISystemLandscapeElement)createElement();
    }
  
    /**
     * A null element clears the node; otherwise it holds just that element.
     */
    public void bind(ISystemLandscapeElement element) {
      bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList((NodeElement)element));
    }
  
    public ISystemLandscapeElement currentSystemLandscapeElement() {
      return (ISystemLandscapeElement)getCurrentElement();
    }
  
    public ISystemLandscapeElement getSystemLandscapeElementAt(int index) {
      return (ISystemLandscapeElement)getElementAt(index);
    }
  
  
    /**
     * Follows the current landscape element to its Product node and returns null when nothing is
     * current.
     */
    public IProductNode nodeProduct() {
      ISystemLandscapeElement element = currentSystemLandscapeElement();
      return element != null ? element.nodeProduct() : null;
    }
  
    /**
     * Index-based variant; it returns null when there is no element at that index according to
     * getElementAt.
     */
    public IProductNode nodeProduct(int index) {
      ISystemLandscapeElement element = (ISystemLandscapeElement)getElementAt(index);
      return element != null ? element.nodeProduct() : null;
    }
  
  
  }

  /**
   * A single landscape entry with a name and its own Product child node.
   */
  public static class ISystemLandscapeElement extends NodeElement {
  
    private InternalLandscapeController gen_delegate;
  
    public ISystemLandscapeElement(InternalLandscapeController delegate, IGCINodeInfo info) {
      super(info);
      this.gen_delegate = delegate;
    }
  
      
    public static final String NAME = "name";
  
    private String _name;
  
  
    private IProductNode gen_nodeProduct;
  
    /**
     * Cached per landscape element after the first successful lookup by name; a null result is
     * looked up again on the next call.
     */
    public IProductNode nodeProduct() {
      if (gen_nodeProduct == null) {
        gen_nodeProduct = (IProductNode)wdGetChildNode("Product");
      }
      return gen_nodeProduct;
    }
  
    public IProductElement currentProductElement() {
      // Throws NullPointerException if the Product child node is missing.
      return (IProductElement)nodeProduct().getCurrentElement();
    }
  
    public IProductElement getProductElementAt(int index) {
      return (IProductElement)nodeProduct().getElementAt(index);
    }
  
  
    public String getName() {
      return _name;
    }
  
    public void setName(String value) {
      _name = value;
      // Index 0 must match case 0 in the switches below.
      changed(0);
    }
  
  
    protected Object wdGetObject(IGCIAttributeInfo info) {
      switch (info.getIndex()) {
        case 0:
          return _name;
        default:
          return super.wdGetObject(info);
      }
    }
  
    protected void wdSetObject(IGCIAttributeInfo info, Object value) {
      switch (info.getIndex()) {
        case 0:
          _name = (String) value;
          changed(info);
          break;
        default:
          super.wdSetObject(info, value);
      }
    }
  
    protected String wdGetString(IGCIAttributeInfo info) {
      switch (info.getIndex()) {
        case 0:
          return _name;
        default:
          return super.wdGetString(info);
      }
    }
  
    protected void wdSetString(IGCIAttributeInfo info, String value) {
      switch (info.getIndex()) {
        case 0:
          _name = value;
          changed(info);
          break;
        default:
          super.wdSetString(info, value);
      }
    }
  
  }

  /**
   * Created per landscape element, so each landscape has its own product list.
   */
  public static class IProductNode extends Node {
  
    private InternalLandscapeController gen_delegate;
  
    IProductNode(InternalLandscapeController delegate, IGCINodeInfo nodeInfo, NodeElement parentElement) {
      super(nodeInfo, parentElement);
      this.gen_delegate = delegate;
    }
  
  
    public IProductElement createProductElement() {
      return (IProductElement)createElement();
    }
  
    public void bind(IProductElement element) {
      bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList((NodeElement)element));
    }
  
    public IProductElement currentProductElement() {
      return (IProductElement)getCurrentElement();
    }
  
    public IProductElement getProductElementAt(int index) {
      return (IProductElement)getElementAt(index);
    }
  
  
    /**
     * Uses the current product element, so the Instance node returned changes when the current
     * element changes; null if there is none.
     */
    public IInstanceNode nodeInstance() {
      IProductElement element = currentProductElement();
      return element != null ? element.nodeInstance() : null;
    }
  
    public IInstanceNode nodeInstance(int index) {
      IProductElement element = (IProductElement)getElementAt(index);
      return element != null ? element.nodeInstance() : null;
    }
  
  
  }

  /**
   * Three String attributes at indices 0 to 2 (name, sid, installNumber) and an int version at
   * index 3. Version is the only attribute with wdGetInt/wdSetInt overrides and is left out of the
   * string switches.
   */
  public static class IProductElement extends NodeElement {
  
    private InternalLandscapeController gen_delegate;
  
    public IProductElement(InternalLandscapeController delegate, IGCINodeInfo info) {
      super(info);
      this.gen_delegate = delegate;
    }
  
      
    public static final String NAME = "name";
  
    private String _name;
  
      
    public static final String SID = "sid";
  
    private String _sid;
  
      
    public static final String INSTALL_NUMBER = "installNumber";
  
    private String _installNumber;
  
      
    public static final String VERSION = "version";
  
    /**
     * Primitive, so a new element reports version 0 rather than null until it is set.
     */
    private int _version;
  
  
    private IInstanceNode gen_nodeInstance;
  
    /**
     * Cached per product element once the Instance child node is found.
     */
    public IInstanceNode nodeInstance() {
      if (gen_nodeInstance == null) {
        gen_nodeInstance = (IInstanceNode)wdGetChildNode("Instance");
      }
      return gen_nodeInstance;
    }
  
    public IInstanceElement currentInstanceElement() {
      // Throws NullPointerException if this product has no Instance child node.
      return (IInstanceElement)nodeInstance().getCurrentElement();
    }
  
    public IInstanceElement getInstanceElementAt(int index) {
      return (IInstanceElement)nodeInstance().getElementAt(index);
    }
  
  
    public String getName() {
      return _name;
    }
  
    public void setName(String value) {
      _name = value;
      changed(0);
    }
  
  
    public String getSid() {
      return _sid;
    }
  
    public void setSid(String value) {
      _sid = value;
      changed(1);
    }
  
  
    public String getInstallNumber() {
      return _installNumber;
    }
  
    public void setInstallNumber(String value) {
      _installNumber = value;
      changed(2);
    }
  
  
    public int getVersion() {
      return _version;
    }
  
    public void setVersion(int value) {
      _version =  value;
      // Index 3 ties this setter to case 3 in wdSetObject and wdSetInt.
      changed(3);
    }
  
  
    protected Object wdGetObject(IGCIAttributeInfo info) {
      switch (info.getIndex()) {
        case 0:
          return _name;
        case 1:
          return _sid;
        case 2:
          return _installNumber;
        case 3:
          // Boxed on every read, so each call returns a fresh Integer wrapping the current value.
          return new Integer(_version);
        default:
          return super.wdGetObject(info);
      }
    }
  
    protected void wdSetObject(IGCIAttributeInfo info, Object value) {
      switch (info.getIndex()) {
        case 0:
          _name = (String) value;
          changed(info);
          break;
        case 1:
          _sid = (String) value;
          changed(info);
          break;
        case 2:
          _installNumber = (String) value;
          changed(info);
          break;
        case 3:
          // Accepts any Number and narrows it with intValue: a Double 2.9 becomes 2, and a Long
          // 4294967297 (2^32 + 1) becomes 1. A null value throws NullPointerException, and a
          // non-Number throws ClassCastException.
          _version = ((Number)value).intValue();
          changed(info);
          break;
        default:
          super.wdSetObject(info, value);
      }
    }
  
    /**
     * Only index 3 has an int form here; every other index goes to the base class.
     */
    protected int wdGetInt(IGCIAttributeInfo info) {
      switch (info.getIndex()) {
        case 3:
          return _version;
        default:
          return super.wdGetInt(info);
      }
    }
  
    protected void wdSetInt(IGCIAttributeInfo info, int value) {
      switch (info.getIndex()) {
        case 3:
          _version = value;
          changed(info);
          break;
        default:
          super.wdSetInt(info, value);
      }
    }
  
    /**
     * Index 3 is not listed, so a string read of version goes to the base class instead of reading
     * _version.
     */
    protected String wdGetString(IGCIAttributeInfo info) {
      switch (info.getIndex()) {
        case 0:
          return _name;
        case 1:
          return _sid;
        case 2:
          return _installNumber;
        default:
          return super.wdGetString(info);
      }
    }
  
    /**
     * Version writes as a String also go to the base class; only indices 0 to 2 are set here.
     */
    protected void wdSetString(IGCIAttributeInfo info, String value) {
      switch (info.getIndex()) {
        case 0:
          _name = value;
          changed(info);
          break;
        case 1:
          _sid = value;
          changed(info);
          break;
        case 2:
          _installNumber = value;
          changed(info);
          break;
        default:
          super.wdSetString(info, value);
      }
    }
  
  }

  /**
   * Leaf level of the chain: unlike the nodes above it, it offers no child-node accessors.
   */
  public static class IInstanceNode extends Node {
  
    private InternalLandscapeController gen_delegate;
  
    IInstanceNode(InternalLandscapeController delegate, IGCINodeInfo nodeInfo, NodeElement parentElement) {
      super(nodeInfo, parentElement);
      this.gen_delegate = delegate;
    }
  
  
    public IInstanceElement createInstanceElement() {
      return (IInstanceElement)createElement();
    }
  
    /**
     * A null element clears the node; otherwise it holds just that element.
     */
    public void bind(IInstanceElement element) {
      bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList((NodeElement)element));
    }
  
    public IInstanceElement currentInstanceElement() {
      return (IInstanceElement)getCurrentElement();
    }
  
    public IInstanceElement getInstanceElementAt(int index) {
      return (IInstanceElement)getElementAt(index);
    }
  
  
  }

  /**
   * Six String attributes at indices 0 to 5, in declaration order: dir, hostname, name, nodeid,
   * path, type. The setters' changed numbers and every switch below follow that order, so adding
   * or reordering attributes means renumbering all of them together.
   */
  public static class IInstanceElement extends NodeElement {
  
    private InternalLandscapeController gen_delegate;
  
    public IInstanceElement(InternalLandscapeController delegate, IGCINodeInfo info) {
      super(info);
      this.gen_delegate = delegate;
    }
  
      
    public static final String DIR = "dir";
  
    private String _dir;
  
      
    public static final String HOSTNAME = "hostname";
  
    private String _hostname;
  
      
    public static final String NAME = "name";
  
    private String _name;
  
      
    public static final String NODEID = "nodeid";
  
    private String _nodeid;
  
      
    public static final String PATH = "path";
  
    private String _path;
  
      
    public static final String TYPE = "type";
  
    private String _type;
  
  
  
    public String getDir() {
      return _dir;
    }
  
    public void setDir(String value) {
      _dir = value;
      // Must equal case 0 (dir) in the switches below; each following setter uses the next index.
      changed(0);
    }
  
  
    public String getHostname() {
      return _hostname;
    }
  
    public void setHostname(String value) {
      _hostname = value;
      changed(1);
    }
  
  
    public String getName() {
      return _name;
    }
  
    public void setName(String value) {
      _name = value;
      changed(2);
    }
  
  
    public String getNodeid() {
      return _nodeid;
    }
  
    public void setNodeid(String value) {
      _nodeid = value;
      changed(3);
    }
  
  
    public String getPath() {
      return _path;
    }
  
    public void setPath(String value) {
      _path = value;
      changed(4);
    }
  
  
    public String getType() {
      return _type;
    }
  
    public void setType(String value) {
      _type = value;
      changed(5);
    }
  
  
    /**
     * Returns the field for indices 0 to 5 and sends any other index to the base class.
     */
    protected Object wdGetObject(IGCIAttributeInfo info) {
      switch (info.getIndex()) {
        case 0:
          return _dir;
        case 1:
          return _hostname;
        case 2:
          return _name;
        case 3:
          return _nodeid;
        case 4:
          return _path;
        case 5:
          return _type;
        default:
          return super.wdGetObject(info);
      }
    }
  
    /**
     * Each cast accepts null and throws ClassCastException for a value that is not a String.
     */
    protected void wdSetObject(IGCIAttributeInfo info, Object value) {
      switch (info.getIndex()) {
        case 0:
          _dir = (String) value;
          changed(info);
          break;
        case 1:
          _hostname = (String) value;
          changed(info);
          break;
        case 2:
          _name = (String) value;
          changed(info);
          break;
        case 3:
          _nodeid = (String) value;
          changed(info);
          break;
        case 4:
          _path = (String) value;
          changed(info);
          break;
        case 5:
          _type = (String) value;
          changed(info);
          break;
        default:
          super.wdSetObject(info, value);
      }
    }
  
    /**
     * Same mapping as wdGetObject, since every attribute here is a String.
     */
    protected String wdGetString(IGCIAttributeInfo info) {
      switch (info.getIndex()) {
        case 0:
          return _dir;
        case 1:
          return _hostname;
        case 2:
          return _name;
        case 3:
          return _nodeid;
        case 4:
          return _path;
        case 5:
          return _type;
        default:
          return super.wdGetString(info);
      }
    }
  
    /**
     * Mirrors wdSetObject without the casts and reports each write through changed(info).
     */
    protected void wdSetString(IGCIAttributeInfo info, String value) {
      switch (info.getIndex()) {
        case 0:
          _dir = value;
          changed(info);
          break;
        case 1:
          _hostname = value;
          changed(info);
          break;
        case 2:
          _name = value;
          changed(info);
          break;
        case 3:
          _nodeid = value;
          changed(info);
          break;
        case 4:
          _path = value;
          changed(info);
          break;
        case 5:
          _type = value;
          changed(info);
          break;
        default:
          super.wdSetString(info, value);
      }
    }
  
  
  }

  /**
   * Created with the parent node, like the Solution node, rather than with a parent element;
   * reached through IContextNode.nodeJ2EEInfo.
   */
  public static class IJ2EEInfoNode extends Node {
  
    private InternalLandscapeController gen_delegate;
  
    IJ2EEInfoNode(InternalLandscapeController delegate, IGCINodeInfo nodeInfo, Node parent) {
      super(nodeInfo, parent);
      this.gen_delegate = delegate;
    }
  
  
    public IJ2EEInfoElement createJ2EEInfoElement() {
      return (IJ2EEInfoElement)createElement();
    }
  
    /**
     * A null element clears the node; otherwise it holds only that element.
     */
    public void bind(IJ2EEInfoElement element) {
      bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList((NodeElement)element));
    }
  
    public IJ2EEInfoElement currentJ2EEInfoElement() {
      return (IJ2EEInfoElement)getCurrentElement();
    }
  
  
  }

  /**
   * Holds the dispatcher host name, the HTTP and HTTPS ports and a version, all as Strings at
   * indices 0 to 3. The ports are stored as given, with no parsing or range check.
   */
  public static class IJ2EEInfoElement extends NodeElement {
  
    private InternalLandscapeController gen_delegate;
  
    public IJ2EEInfoElement(InternalLandscapeController delegate, IGCINodeInfo info) {
      super(info);
      this.gen_delegate = delegate;
    }
  
      
    public static final String HOSTNAME_DISPATCHER = "hostnameDispatcher";
  
    private String _hostnameDispatcher;
  
      
    public static final String HTTPPORT = "httpport";
  
    private String _httpport;
  
      
    public static final String HTTPSPORT = "httpsport";
  
    private String _httpsport;
  
      
    /**
     * The attribute name is "J2EEversion", which differs in case from the root element's
     * "j2eeversion"; they are separate attributes on different nodes.
     */
    public static final String J2_E_EVERSION = "J2EEversion";
  
    private String _j2EEversion;
  
  
  
    public String getHostnameDispatcher() {
      return _hostnameDispatcher;
    }
  
    public void setHostnameDispatcher(String value) {
      _hostnameDispatcher = value;
      // Index 0 must match case 0 in the switches below; the next setters use 1 to 3 in the same
      // order.
      changed(0);
    }
  
  
    public String getHttpport() {
      return _httpport;
    }
  
    public void setHttpport(String value) {
      _httpport = value;
      changed(1);
    }
  
  
    public String getHttpsport() {
      return _httpsport;
    }
  
    public void setHttpsport(String value) {
      _httpsport = value;
      changed(2);
    }
  
  
    public String getJ2EEversion() {
      return _j2EEversion;
    }
  
    public void setJ2EEversion(String value) {
      _j2EEversion = value;
      changed(3);
    }
  
  
    /**
     * Returns the field for indices 0 to 3 and sends any other index to the base class.
     */
    protected Object wdGetObject(IGCIAttributeInfo info) {
      switch (info.getIndex()) {
        case 0:
          return _hostnameDispatcher;
        case 1:
          return _httpport;
        case 2:
          return _httpsport;
        case 3:
          return _j2EEversion;
        default:
          return super.wdGetObject(info);
      }
    }
  
    /**
     * Each cast accepts null and throws ClassCastException for a value that is not a String.
     */
    protected void wdSetObject(IGCIAttributeInfo info, Object value) {
      switch (info.getIndex()) {
        case 0:
          _hostnameDispatcher = (String) value;
          changed(info);
          break;
        case 1:
          _httpport = (String) value;
          changed(info);
          break;
        case 2:
          _httpsport = (String) value;
          changed(info);
          break;
        case 3:
          _j2EEversion = (String) value;
          changed(info);
          break;
        default:
          super.wdSetObject(info, value);
      }
    }
  
    /**
     * Same mapping as wdGetObject, since all four attributes are Strings.
     */
    protected String wdGetString(IGCIAttributeInfo info) {
      switch (info.getIndex()) {
        case 0:
          return _hostnameDispatcher;
        case 1:
          return _httpport;
        case 2:
          return _httpsport;
        case 3:
          return _j2EEversion;
        default:
          return super.wdGetString(info);
      }
    }
  
    /**
     * Mirrors wdSetObject without the casts, and reports each write through changed(info).
     */
    protected void wdSetString(IGCIAttributeInfo info, String value) {
      switch (info.getIndex()) {
        case 0:
          _hostnameDispatcher = value;
          changed(info);
          break;
        case 1:
          _httpport = value;
          changed(info);
          break;
        case 2:
          _httpsport = value;
          changed(info);
          break;
        case 3:
          _j2EEversion = value;
          changed(info);
          break;
        default:
          super.wdSetString(info, value);
      }
    }
  
  }
}
