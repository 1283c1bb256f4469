/*
 * Declares the typed context of a Web Dynpro view that shows a Solution, SystemLandscape, Product,
 * Instance hierarchy plus a separate J2EEInfo node and two root string attributes, along with the
 * view's action handlers and controller accessors. IContextNode is the root: its createNode and
 * doCreateElement overrides choose the typed node or element class by comparing the requested node
 * info with the infos held by an InternalLandscapeView delegate, and every typed node and element
 * it builds keeps a reference to that same delegate. Most typed getters and setters read or write
 * stored attributes by a fixed attribute index through the framework. Tooltip and display-name
 * values are instead computed and stored by calling back into the delegate. Nested node lookups
 * walk down from the current element of each level, and the null-checked ones return null once a
 * level is missing.
 */
package com.sap.sup.admin.navigation.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.context.MappedAttribute;
import com.sap.tc.webdynpro.progmodel.context.MappedNodeElement;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

/**
 * Groups the typed context classes, the action-handler enumeration and the view controller's API;
 * the nested classes are implicitly public static members of the interface.
 */
public interface IPrivateLandscapeView {

  //Reference to the view's Context
  class IContextNode extends Node {
    /**
     * Passed to every typed node and element this root creates, so their computed attributes all
     * reach the same view delegate.
     */
    private InternalLandscapeView gen_delegate;

    /**
     * Package-private, so this root can be built only by code in this package, such as createNode
     * below when it re-creates the root info.
     */
    IContextNode(InternalLandscapeView delegate, IGCINodeInfo nodeInfo, Node parent) {
      super(nodeInfo, parent);
      this.gen_delegate = delegate;
    }
    
    /**
     * Framework hook for child-node creation. Matching uses reference identity (==) against the
     * delegate's info fields, not node names. Solution and J2EEInfo nodes are built against the
     * parent node. SystemLandscape, Product and Instance nodes are built against the parent
     * element, giving one such node per parent element. An info that matches none of them falls
     * through to the superclass's generic node.
     */
    protected Node createNode(IGCINodeInfo nodeInfo, Node parentNode, NodeElement parentElement) {
      if (nodeInfo == gen_delegate.infoContext) {
        return new IContextNode(gen_delegate, nodeInfo, parentNode);
      }
      if (nodeInfo == gen_delegate.infoSolution) {
        return new ISolutionNode(gen_delegate, nodeInfo, parentNode);
      }
      if (nodeInfo == gen_delegate.infoSystemLandscape) {
        return new ISystemLandscapeNode(gen_delegate, nodeInfo, parentElement);
      }
      if (nodeInfo == gen_delegate.infoProduct) {
        return new IProductNode(gen_delegate, nodeInfo, parentElement);
      }
      if (nodeInfo == gen_delegate.infoInstance) {
        return new IInstanceNode(gen_delegate, nodeInfo, parentElement);
      }
      if (nodeInfo == gen_delegate.infoJ2EEInfo) {
        return new IJ2EEInfoNode(gen_delegate, nodeInfo, parentNode);
      }
      return super.createNode(nodeInfo, parentNode, parentElement);
    }
    
    /**
     * Same identity dispatch for elements; the reference argument goes to the mapped element
     * classes, while the root element's constructor takes none, so the reference is dropped for
     * it.
     */
    protected NodeElement doCreateElement(IGCINodeInfo nodeInfo, Object reference) {
      if (nodeInfo == gen_delegate.infoContext) {
        return new IContextElement(gen_delegate, nodeInfo);
      }
      if (nodeInfo == gen_delegate.infoSolution) {
        return new ISolutionElement(gen_delegate, nodeInfo, reference);
      }
      if (nodeInfo == gen_delegate.infoSystemLandscape) {
        return new ISystemLandscapeElement(gen_delegate, nodeInfo, reference);
      }
      if (nodeInfo == gen_delegate.infoProduct) {
        return new IProductElement(gen_delegate, nodeInfo, reference);
      }
      if (nodeInfo == gen_delegate.infoInstance) {
        return new IInstanceElement(gen_delegate, nodeInfo, reference);
      }
      if (nodeInfo == gen_delegate.infoJ2EEInfo) {
        return new IJ2EEInfoElement(gen_delegate, nodeInfo, reference);
      }
      return super.doCreateElement(nodeInfo, reference);
    }

    /**
     * Returns the generic context API behind this typed root, via the superclass's getContext.
     */
    public IWDContext wdGetAPI() {
      return this.getContext();
    }

    public IContextElement createContextElement() {
      return (IContextElement) this.createElement();
    }

    /**
     * A null element binds an empty list rather than passing null on; any other element is bound
     * as a singleton list holding only that element.
     */
    public void bind(IContextElement element) {
      this.bind(element == null 
        ? java.util.Collections.EMPTY_LIST 
        : java.util.Collections.singletonList(element));
    }

    public IContextElement currentContextElement() {
      return (IContextElement) this.getCurrentElement();
    }

    /**
     * Cached after the first non-null lookup; a null result leaves the field null, so later calls
     * look the child up again until it exists.
     */
    private ISolutionNode gen_nodeSolution;
    
    public ISolutionNode nodeSolution() {
      if (gen_nodeSolution == null) {
        gen_nodeSolution = (ISolutionNode) this.getChildNode("Solution");
      }
      return gen_nodeSolution;
    }

    /**
     * Not null-checked, so this throws NullPointerException when the Solution child cannot be
     * found.
     */
    public ISolutionElement currentSolutionElement() {
      return (ISolutionElement) nodeSolution().getCurrentElement();
    }

    /**
     * Builds the element through this root's own doCreateElement with a null reference, so it
     * comes straight from the Solution info rather than from the Solution node's createElement.
     */
    public ISolutionElement createSolutionElement() {
      return (ISolutionElement) this.doCreateElement(gen_delegate.infoSolution, null);
    }

    /**
     * Not cached: resolves the SystemLandscape child of the Solution node on every call, passing
     * index -1 instead of a concrete element index, and returns null when the Solution node is
     * absent.
     */
    public ISystemLandscapeNode nodeSystemLandscape() {
      ISolutionNode node = nodeSolution();
      return (ISystemLandscapeNode)(node != null ? node.getChildNode("SystemLandscape", -1) : null);
    }

    /**
     * Null propagates: the result is null when the SystemLandscape node, or any level above it,
     * resolves to null.
     */
    public ISystemLandscapeElement currentSystemLandscapeElement() {
      ISystemLandscapeNode node = nodeSystemLandscape();
      return (ISystemLandscapeElement)(node != null ? node.getCurrentElement() : null);
    }

    /**
     * Unlike the current-element getters, this dereferences nodeSystemLandscape() without a check,
     * so it throws NullPointerException when that node resolves to null.
     */
    public ISystemLandscapeElement createSystemLandscapeElement() {
      return (ISystemLandscapeElement) nodeSystemLandscape().createElement();
    }

    /**
     * Two levels below the root (Solution, then SystemLandscape, then Product); each step yields
     * null when the level above it is null.
     */
    public IProductNode nodeProduct() {
      ISystemLandscapeNode node = nodeSystemLandscape();
      return (IProductNode)(node != null ? node.getChildNode("Product", -1) : null);
    }

    public IProductElement currentProductElement() {
      IProductNode node = nodeProduct();
      return (IProductElement)(node != null ? node.getCurrentElement() : null);
    }

    public IProductElement createProductElement() {
      return (IProductElement) nodeProduct().createElement();
    }

    /**
     * Three levels below the root; a missing Solution, SystemLandscape or Product node makes the
     * result null.
     */
    public IInstanceNode nodeInstance() {
      IProductNode node = nodeProduct();
      return (IInstanceNode)(node != null ? node.getChildNode("Instance", -1) : null);
    }

    public IInstanceElement currentInstanceElement() {
      IInstanceNode node = nodeInstance();
      return (IInstanceElement)(node != null ? node.getCurrentElement() : null);
    }

    /**
     * Throws NullPointerException when nodeInstance() resolves to null, because the result is not
     * checked before createElement.
     */
    public IInstanceElement createInstanceElement() {
      return (IInstanceElement) nodeInstance().createElement();
    }

    /**
     * Same lazy, null-retrying cache as the Solution node; J2EEInfo hangs directly off the root.
     */
    private IJ2EEInfoNode gen_nodeJ2EEInfo;
    
    public IJ2EEInfoNode nodeJ2EEInfo() {
      if (gen_nodeJ2EEInfo == null) {
        gen_nodeJ2EEInfo = (IJ2EEInfoNode) this.getChildNode("J2EEInfo");
      }
      return gen_nodeJ2EEInfo;
    }

    /**
     * Not null-checked, like currentSolutionElement, so a missing J2EEInfo child raises
     * NullPointerException.
     */
    public IJ2EEInfoElement currentJ2EEInfoElement() {
      return (IJ2EEInfoElement) nodeJ2EEInfo().getCurrentElement();
    }

    /**
     * Like createSolutionElement, this goes through the root's doCreateElement with a null
     * reference instead of the J2EEInfo node's createElement.
     */
    public IJ2EEInfoElement createJ2EEInfoElement() {
      return (IJ2EEInfoElement) this.doCreateElement(gen_delegate.infoJ2EEInfo, null);
    }
  }

  /**
   * Root element with two string attributes that are reached through MappedAttribute wrappers
   * rather than plain index reads.
   */
  class IContextElement extends NodeElement {
    private InternalLandscapeView gen_delegate;

    public IContextElement(InternalLandscapeView delegate, IGCINodeInfo info) {
      super(info);
      this.gen_delegate = delegate;
    }

    /**
     * Attribute index 0 in the generic dispatch methods below.
     */
    public static final String HTTP_TEST = "httpTest";
    /**
     * Created lazily by whichever accessor runs first; later typed or generic reads and writes all
     * share this one wrapper.
     */
    private MappedAttribute _httpTest;

    public String getHttpTest() {
      if (_httpTest == null) {
        _httpTest = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(HTTP_TEST), this);
      }
      return _httpTest.getString();
    }

    public void setHttpTest(String value) {
      if (_httpTest == null) {
        _httpTest = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(HTTP_TEST), this);
      }
      _httpTest.setString(value);
    }

    /**
     * Attribute index 1 in the generic dispatch methods below.
     */
    public static final String ANY_DISPATCHER_HOST = "anyDispatcherHost";
    private MappedAttribute _anyDispatcherHost;

    public String getAnyDispatcherHost() {
      if (_anyDispatcherHost == null) {
        _anyDispatcherHost = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(ANY_DISPATCHER_HOST), this);
      }
      return _anyDispatcherHost.getString();
    }

    public void setAnyDispatcherHost(String value) {
      if (_anyDispatcherHost == null) {
        _anyDispatcherHost = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(ANY_DISPATCHER_HOST), this);
      }
      _anyDispatcherHost.setString(value);
    }

    /**
     * Generic read path used by the framework: index 0 and index 1 go to their wrappers, each
     * built on demand, and any other index falls through to the superclass.
     */
    protected java.lang.Object wdGetObject(IGCIAttributeInfo info) {
      switch (info.getIndex()) {
        case 0: {
          if (_httpTest == null) {
            _httpTest = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(HTTP_TEST), this);
          }
          return _httpTest.getObject();
        }
        case 1: {
          if (_anyDispatcherHost == null) {
            _anyDispatcherHost = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(ANY_DISPATCHER_HOST), this);
          }
          return _anyDispatcherHost.getObject();
        }
      }
      return super.wdGetObject(info);
    }

    /**
     * The break after each case stops fall-through into the default branch, which would otherwise
     * also pass the value to the superclass.
     */
    protected void wdSetObject(IGCIAttributeInfo info, java.lang.Object value) {
      switch (info.getIndex()) {
        case 0: {
          if (_httpTest == null) {
            _httpTest = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(HTTP_TEST), this);
          }
          _httpTest.setObject(value);
          break;
        }
        case 1: {
          if (_anyDispatcherHost == null) {
            _anyDispatcherHost = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(ANY_DISPATCHER_HOST), this);
          }
          _anyDispatcherHost.setObject(value);
          break;
        }
        default: {
          super.wdSetObject(info, value);
        }
      }
    }

    /**
     * String form of the same dispatch. getHttpTest and this method read through the same wrapper,
     * so both return the same value.
     */
    protected String wdGetString(IGCIAttributeInfo info) {
      switch (info.getIndex()) {
        case 0: {
          if (_httpTest == null) {
            _httpTest = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(HTTP_TEST), this);
          }
          return _httpTest.getString();
        }
        case 1: {
          if (_anyDispatcherHost == null) {
            _anyDispatcherHost = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(ANY_DISPATCHER_HOST), this);
          }
          return _anyDispatcherHost.getString();
        }
      }
      return super.wdGetString(info);
    }

    protected void wdSetString(IGCIAttributeInfo info, String value) {
      switch (info.getIndex()) {
        case 0: {
          if (_httpTest == null) {
            _httpTest = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(HTTP_TEST), this);
          }
          _httpTest.setString(value);
          break;
        }
        case 1: {
          if (_anyDispatcherHost == null) {
            _anyDispatcherHost = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(ANY_DISPATCHER_HOST), this);
          }
          _anyDispatcherHost.setString(value);
          break;
        }
        default: {
          super.wdSetString(info, value);
        }
      }
    }

  }

  /**
   * Typed node for the Solution level; it adds typed, indexed and current-element access on top of
   * the generic Node.
   */
  class ISolutionNode extends Node {
    private InternalLandscapeView gen_delegate;

    ISolutionNode(InternalLandscapeView delegate, IGCINodeInfo nodeInfo, Node parent) {
      super(nodeInfo, parent);
      this.gen_delegate = delegate;
    }
    
    public ISolutionElement createSolutionElement() {
      return (ISolutionElement) this.createElement();
    }
    
    public void bind(ISolutionElement element) {
      this.bind(element == null 
        ? java.util.Collections.EMPTY_LIST 
        : java.util.Collections.singletonList(element));
    }
    
    public ISolutionElement currentSolutionElement() {
      return (ISolutionElement) this.getCurrentElement();
    }
    
    /**
     * Casts whatever the superclass's getElementAt returns, so out-of-range handling is the
     * superclass's.
     */
    public ISolutionElement getSolutionElementAt(int index) {
      return (ISolutionElement) this.getElementAt(index);
    }
    
    /**
     * SystemLandscape node under the current Solution element, or null when no element is current.
     */
    public ISystemLandscapeNode nodeSystemLandscape() {
      ISolutionElement element = currentSolutionElement();
      return element != null ? element.nodeSystemLandscape() : null;
    }
    
    /**
     * Same lookup for the element at position i, so callers can reach the SystemLandscape of a
     * Solution that is not current; null when getElementAt yields null.
     */
    public ISystemLandscapeNode nodeSystemLandscape(int i) {
      ISolutionElement element = (ISolutionElement) getElementAt(i);
      return element != null ? element.nodeSystemLandscape() : null;
    }
  }

  /**
   * Solution entry mapped to the landscape controller's Solution element. Its name is a stored
   * attribute, while its tooltip is computed by the delegate.
   */
  class ISolutionElement extends MappedNodeElement {
    private InternalLandscapeView gen_delegate;

    public ISolutionElement(InternalLandscapeView delegate, IGCINodeInfo info, Object reference) {
      super(info, reference);
      this.gen_delegate = delegate;
    }
    
    /**
     * @return the mapped element of the landscape controller
     */
    public com.sap.sup.admin.navigation.wdp.IPublicLandscapeController.ISolutionElement mappedSolutionElement() {
      return (com.sap.sup.admin.navigation.wdp.IPublicLandscapeController.ISolutionElement) this.wdGetMappedElement();
    }

    /**
     * Cached per element after the first non-null lookup. Each Solution element has its own
     * SystemLandscape node because that node is built against the parent element.
     */
    private ISystemLandscapeNode gen_nodeSystemLandscape;
    
    public ISystemLandscapeNode nodeSystemLandscape() {
      if (gen_nodeSystemLandscape == null) {
        gen_nodeSystemLandscape = (ISystemLandscapeNode) this.wdGetChildNode("SystemLandscape");
      }
      return gen_nodeSystemLandscape;
    }

    /**
     * Not null-checked: throws NullPointerException when this element has no SystemLandscape
     * child.
     */
    public ISystemLandscapeElement currentSystemLandscapeElement() {
      return (ISystemLandscapeElement) nodeSystemLandscape().getCurrentElement();
    }

    public ISystemLandscapeElement getSystemLandscapeElementAt(int index) {
      return (ISystemLandscapeElement) nodeSystemLandscape().getElementAt(index);
    }

    /**
     * Attribute index 0. getName and setName reach it through the generic string methods, which
     * pass index 0 on to the superclass.
     */
    public static final String NAME = "name";

    public String getName() {
      return this.wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
    }

    public void setName(String value) {
      this.wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
    }
    
    /**
     * Attribute index 1. This class never stores it: every read and write goes to the delegate
     * with this element as the argument.
     */
    public static final String TOOLTIP = "tooltip";

    public String getTooltip() {
      return gen_delegate.getSolutionTooltip(this);
    }

    public void setTooltip(String value) {
      gen_delegate.setSolutionTooltip(this, value);
    }

    /**
     * Only index 1 is intercepted; the name at index 0 and any other index come from the
     * superclass's stored values.
     */
    protected java.lang.Object wdGetObject(IGCIAttributeInfo info) {
      switch (info.getIndex()) {
        case 1: {
          return this.gen_delegate.getSolutionTooltip(this);
        }
      }
      return super.wdGetObject(info);
    }

    /**
     * The value is cast to String before it reaches setTooltip, so a non-String value raises
     * ClassCastException.
     */
    protected void wdSetObject(IGCIAttributeInfo info, java.lang.Object value) {
      switch (info.getIndex()) {
        case 1: {
          this.setTooltip((String) value);
          break;
        }
        default: {
          super.wdSetObject(info, value);
        }
      }
    }

    /**
     * Example: a framework read of getAttributeGCI(1) returns getSolutionTooltip(this), while
     * getAttributeGCI(0) returns the stored name.
     */
    protected String wdGetString(IGCIAttributeInfo info) {
      switch (info.getIndex()) {
        case 1: {
          return this.gen_delegate.getSolutionTooltip(this);
        }
      }
      return super.wdGetString(info);
    }

    /**
     * Routing index 1 through setTooltip keeps the typed and generic write paths identical.
     */
    protected void wdSetString(IGCIAttributeInfo info, String value) {
      switch (info.getIndex()) {
        case 1: {
          this.setTooltip(value);
          break;
        }
        default: {
          super.wdSetString(info, value);
        }
      }
    }

  }

  /**
   * Typed node for the SystemLandscape level. One exists per Solution element, since it is built
   * with a parent element.
   */
  class ISystemLandscapeNode extends Node {
    private InternalLandscapeView gen_delegate;

    ISystemLandscapeNode(InternalLandscapeView delegate, IGCINodeInfo nodeInfo, NodeElement parentElement) {
      super(nodeInfo, parentElement);
      this.gen_delegate = delegate;
    }

    public ISystemLandscapeElement createSystemLandscapeElement() {
      return (ISystemLandscapeElement) this.createElement();
    }
    
    public void bind(ISystemLandscapeElement element) {
      this.bind(element == null 
        ? java.util.Collections.EMPTY_LIST 
        : java.util.Collections.singletonList(element));
    }
    
    public ISystemLandscapeElement currentSystemLandscapeElement() {
      return (ISystemLandscapeElement) this.getCurrentElement();
    }
    
    public ISystemLandscapeElement getSystemLandscapeElementAt(int index) {
      return (ISystemLandscapeElement) this.getElementAt(index);
    }
    
    /**
     * Product node under the current SystemLandscape element, or null when none is current.
     */
    public IProductNode nodeProduct() {
      ISystemLandscapeElement element = currentSystemLandscapeElement();
      return element != null ? element.nodeProduct() : null;
    }
    
    /**
     * Product node of the SystemLandscape element at position i, or null when that position yields
     * no element.
     */
    public IProductNode nodeProduct(int i) {
      ISystemLandscapeElement element = (ISystemLandscapeElement) getElementAt(i);
      return element != null ? element.nodeProduct() : null;
    }
    
  }

  /**
   * SystemLandscape entry with the same split as the Solution element: a stored name at index 0
   * and a delegate-computed tooltip at index 1.
   */
  class ISystemLandscapeElement extends MappedNodeElement {
    private InternalLandscapeView gen_delegate;

    public ISystemLandscapeElement(InternalLandscapeView delegate, IGCINodeInfo info, Object reference) {
      super(info, reference);
      this.gen_delegate = delegate;
    }

    /**
     * @return the mapped element of the landscape controller
     */
    public com.sap.sup.admin.navigation.wdp.IPublicLandscapeController.ISystemLandscapeElement mappedSystemLandscapeElement() {
      return (com.sap.sup.admin.navigation.wdp.IPublicLandscapeController.ISystemLandscapeElement) this.wdGetMappedElement();
    }

    /**
     * Cached per element after the first non-null lookup; one Product node exists per
     * SystemLandscape element.
     */
    private IProductNode gen_nodeProduct;
    
    public IProductNode nodeProduct() {
      if (gen_nodeProduct == null) {
        gen_nodeProduct = (IProductNode) this.wdGetChildNode("Product");
      }
      return gen_nodeProduct;
    }

    public IProductElement currentProductElement() {
      return (IProductElement) nodeProduct().getCurrentElement();
    }

    public IProductElement getProductElementAt(int index) {
      return (IProductElement) nodeProduct().getElementAt(index);
    }

    public static final String NAME = "name";

    public String getName() {
      return this.wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
    }

    public void setName(String value) {
      this.wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
    }
    
    public static final String TOOLTIP = "tooltip";

    public String getTooltip() {
      return gen_delegate.getSystemLandscapeTooltip(this);
    }

    public void setTooltip(String value) {
      gen_delegate.setSystemLandscapeTooltip(this, value);
    }

    /**
     * Intercepts only the tooltip index; everything else is read from the superclass.
     */
    protected java.lang.Object wdGetObject(IGCIAttributeInfo info) {
      switch (info.getIndex()) {
        case 1: {
          return this.gen_delegate.getSystemLandscapeTooltip(this);
        }
      }
      return super.wdGetObject(info);
    }

    /**
     * Casts to String before delegating; other indexes, including the name, go to the superclass.
     */
    protected void wdSetObject(IGCIAttributeInfo info, java.lang.Object value) {
      switch (info.getIndex()) {
        case 1: {
          this.setTooltip((String) value);
          break;
        }
        default: {
          super.wdSetObject(info, value);
        }
      }
    }

    protected String wdGetString(IGCIAttributeInfo info) {
      switch (info.getIndex()) {
        case 1: {
          return this.gen_delegate.getSystemLandscapeTooltip(this);
        }
      }
      return super.wdGetString(info);
    }

    /**
     * Index 1 goes through setTooltip so generic writes match typed ones; the break keeps it out
     * of the default branch.
     */
    protected void wdSetString(IGCIAttributeInfo info, String value) {
      switch (info.getIndex()) {
        case 1: {
          this.setTooltip(value);
          break;
        }
        default: {
          super.wdSetString(info, value);
        }
      }
    }
  }

  /**
   * Typed node for the Product level, built per SystemLandscape element.
   */
  class IProductNode extends Node {
    private InternalLandscapeView gen_delegate;

    IProductNode(InternalLandscapeView delegate, IGCINodeInfo nodeInfo, NodeElement parentElement) {
      super(nodeInfo, parentElement);
      this.gen_delegate = delegate;
    }
    
    public IProductElement createProductElement() {
      return (IProductElement) this.createElement();
    }
    
    public void bind(IProductElement element) {
      this.bind(element == null 
        ? java.util.Collections.EMPTY_LIST 
        : java.util.Collections.singletonList(element));
    }
    
    public IProductElement currentProductElement() {
      return (IProductElement) this.getCurrentElement();
    }
    
    public IProductElement getProductElementAt(int index) {
      return (IProductElement) this.getElementAt(index);
    }
    
    /**
     * Instance node under the current Product element, or null when no element is current.
     */
    public IInstanceNode nodeInstance() {
      IProductElement element = currentProductElement();
      return element != null ? element.nodeInstance() : null;
    }
    
    /**
     * Instance node of the Product element at position i, or null when that position yields no
     * element.
     */
    public IInstanceNode nodeInstance(int i) {
      IProductElement element = (IProductElement) getElementAt(i);
      return element != null ? element.nodeInstance() : null;
    }
    
  }

  /**
   * Product entry with four stored attributes at indexes 0 to 3 and two delegate-computed ones at
   * indexes 4 and 5.
   */
  class IProductElement extends MappedNodeElement {
    private InternalLandscapeView gen_delegate;

    public IProductElement(InternalLandscapeView delegate, IGCINodeInfo info, Object reference) {
      super(info, reference);
      this.gen_delegate = delegate;
    }

    /**
     * @return the mapped element of the landscape controller
     */
    public com.sap.sup.admin.navigation.wdp.IPublicLandscapeController.IProductElement mappedProductElement() {
      return (com.sap.sup.admin.navigation.wdp.IPublicLandscapeController.IProductElement) this.wdGetMappedElement();
    }

    /**
     * Cached per element after the first non-null lookup; each Product element owns its own
     * Instance node.
     */
    private IInstanceNode gen_nodeInstance;
    
    public IInstanceNode nodeInstance() {
      if (gen_nodeInstance == null) {
        gen_nodeInstance = (IInstanceNode) this.wdGetChildNode("Instance");
      }
      return gen_nodeInstance;
    }

    public IInstanceElement currentInstanceElement() {
      return (IInstanceElement) nodeInstance().getCurrentElement();
    }

    public IInstanceElement getInstanceElementAt(int index) {
      return (IInstanceElement) nodeInstance().getElementAt(index);
    }

    public static final String NAME = "name";

    public String getName() {
      return this.wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
    }

    public void setName(String value) {
      this.wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
    }
    
    public static final String SID = "sid";

    public String getSid() {
      return this.wdGetString(wdGetNodeInfoGCI().getAttributeGCI(1));
    }

    public void setSid(String value) {
      this.wdSetString(wdGetNodeInfoGCI().getAttributeGCI(1), value);
    }
    
    public static final String INSTALL_NUMBER = "installNumber";

    public String getInstallNumber() {
      return this.wdGetString(wdGetNodeInfoGCI().getAttributeGCI(2));
    }

    public void setInstallNumber(String value) {
      this.wdSetString(wdGetNodeInfoGCI().getAttributeGCI(2), value);
    }
    
    public static final String VERSION = "version";

    /**
     * The only non-string attribute in this context, read from index 3 with wdGetInt.
     */
    public int getVersion() {
      return this.wdGetInt(wdGetNodeInfoGCI().getAttributeGCI(3));
    }

    public void setVersion(int value) {
      this.wdSetInt(wdGetNodeInfoGCI().getAttributeGCI(3), value);
    }
    
    /**
     * Index 4, computed by the delegate for this element.
     */
    public static final String TOOLTIP = "tooltip";
    
    public String getTooltip() {
      return gen_delegate.getProductTooltip(this);
    }
    
    public void setTooltip(String value) {
      gen_delegate.setProductTooltip(this, value);
    }
    
    /**
     * Index 5, also computed by the delegate, so it is never stored on this element.
     */
    public static final String DISPLAY_NAME = "displayName";
    
    public String getDisplayName() {
      return gen_delegate.getProductDisplayName(this);
    }
    
    public void setDisplayName(String value) {
      gen_delegate.setProductDisplayName(this, value);
    }
    
    /**
     * Example: a framework read of index 5 returns getProductDisplayName(this), while index 2
     * (installNumber) falls through to the superclass's stored value.
     */
    protected java.lang.Object wdGetObject(IGCIAttributeInfo info) {
      switch (info.getIndex()) {
        case 4: {
          return this.gen_delegate.getProductTooltip(this);
        }
        case 5: {
          return this.gen_delegate.getProductDisplayName(this);
        }
      }
      return super.wdGetObject(info);
    }

    /**
     * Both computed indexes cast the value to String and go through their typed setters; indexes 0
     * to 3, including the int version, go to the superclass.
     */
    protected void wdSetObject(IGCIAttributeInfo info, java.lang.Object value) {
      switch (info.getIndex()) {
        case 4: {
          this.setTooltip((String) value);
          break;
        }
        case 5: {
          this.setDisplayName((String)value);
          break;
        }
        default: {
          super.wdSetObject(info, value);
        }
      }
    }

    /**
     * String reads of indexes 4 and 5 go to the delegate; the stored attributes, including
     * version, fall through to the superclass.
     */
    protected String wdGetString(IGCIAttributeInfo info) {
      switch (info.getIndex()) {
        case 4: {
          return this.gen_delegate.getProductTooltip(this);
        }
        case 5: {
          return this.gen_delegate.getProductDisplayName(this);
        }
      }
      return super.wdGetString(info);
    }

    /**
     * The break after each computed case keeps the value from also reaching the superclass in the
     * default branch.
     */
    protected void wdSetString(IGCIAttributeInfo info, String value) {
      switch (info.getIndex()) {
        case 4: {
          this.setTooltip(value);
          break;
        }
        case 5: {
          this.setDisplayName(value);
          break;
        }
        default: {
          super.wdSetString(info, value);
        }
      }
    }

  }

  /**
   * Instance level, the deepest in the hierarchy; unlike the levels above, it offers no child-node
   * accessors.
   */
  class IInstanceNode extends Node {
    private InternalLandscapeView gen_delegate;

    IInstanceNode(InternalLandscapeView delegate, IGCINodeInfo nodeInfo, NodeElement parentElement) {
      super(nodeInfo, parentElement);
      this.gen_delegate = delegate;
    }
    
    public IInstanceElement createInstanceElement() {
      return (IInstanceElement) this.createElement();
    }
    
    public void bind(IInstanceElement element) {
      this.bind(element == null 
        ? java.util.Collections.EMPTY_LIST 
        : java.util.Collections.singletonList(element));
    }
    
    public IInstanceElement currentInstanceElement() {
      return (IInstanceElement) this.getCurrentElement();
    }
    
    public IInstanceElement getInstanceElementAt(int index) {
      return (IInstanceElement) this.getElementAt(index);
    }
    
  }

  /**
   * Instance entry whose six string attributes at indexes 0 to 5 are all stored. With no generic
   * overrides, every read and write goes straight to the superclass.
   */
  class IInstanceElement extends MappedNodeElement {
    private InternalLandscapeView gen_delegate;

    public IInstanceElement(InternalLandscapeView delegate, IGCINodeInfo info, Object reference) {
      super(info, reference);
      this.gen_delegate = delegate;
    }

    /**
     * @return the mapped element of the landscape controller
     */
    public com.sap.sup.admin.navigation.wdp.IPublicLandscapeController.IInstanceElement mappedInstanceElement() {
      return (com.sap.sup.admin.navigation.wdp.IPublicLandscapeController.IInstanceElement) this.wdGetMappedElement();
    }

    /**
     * Index 0; each getter and setter pair below uses the next index in declaration order, up to
     * type at index 5.
     */
    public static final String DIR = "dir";

    public String getDir() {
      return this.wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
    }

    public void setDir(String value) {
      this.wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
    }

    public static final String HOSTNAME = "hostname";

    public String getHostname() {
      return this.wdGetString(wdGetNodeInfoGCI().getAttributeGCI(1));
    }

    public void setHostname(String value) {
      this.wdSetString(wdGetNodeInfoGCI().getAttributeGCI(1), value);
    }

    public static final String NAME = "name";

    public String getName() {
      return this.wdGetString(wdGetNodeInfoGCI().getAttributeGCI(2));
    }

    public void setName(String value) {
      this.wdSetString(wdGetNodeInfoGCI().getAttributeGCI(2), value);
    }

    public static final String NODEID = "nodeid";

    public String getNodeid() {
      return this.wdGetString(wdGetNodeInfoGCI().getAttributeGCI(3));
    }

    public void setNodeid(String value) {
      this.wdSetString(wdGetNodeInfoGCI().getAttributeGCI(3), value);
    }

    public static final String PATH = "path";

    public String getPath() {
      return this.wdGetString(wdGetNodeInfoGCI().getAttributeGCI(4));
    }

    public void setPath(String value) {
      this.wdSetString(wdGetNodeInfoGCI().getAttributeGCI(4), value);
    }

    public static final String TYPE = "type";

    public String getType() {
      return this.wdGetString(wdGetNodeInfoGCI().getAttributeGCI(5));
    }

    public void setType(String value) {
      this.wdSetString(wdGetNodeInfoGCI().getAttributeGCI(5), value);
    }

  }

  /**
   * Root-level node for J2EEInfo, built against the root node rather than against an element, so
   * only one exists.
   */
  class IJ2EEInfoNode extends Node {
    private InternalLandscapeView gen_delegate;

    IJ2EEInfoNode(InternalLandscapeView delegate, IGCINodeInfo nodeInfo, Node parent) {
      super(nodeInfo, parent);
      this.gen_delegate = delegate;
    }
    
    public IJ2EEInfoElement createJ2EEInfoElement() {
      return (IJ2EEInfoElement) this.createElement();
    }
    
    public void bind(IJ2EEInfoElement element) {
      this.bind(element == null 
        ? java.util.Collections.EMPTY_LIST 
        : java.util.Collections.singletonList(element));
    }
    
    public IJ2EEInfoElement currentJ2EEInfoElement() {
      return (IJ2EEInfoElement) this.getCurrentElement();
    }
    
  }

  /**
   * J2EEInfo entry with four stored string attributes at indexes 0 to 3 and no computed ones.
   */
  class IJ2EEInfoElement extends MappedNodeElement {
    private InternalLandscapeView gen_delegate;

    public IJ2EEInfoElement(InternalLandscapeView delegate, IGCINodeInfo info, Object reference) {
      super(info, reference);
      this.gen_delegate = delegate;
    }

    /**
     * @return the mapped element of the landscape controller
     */
    public com.sap.sup.admin.navigation.wdp.IPublicLandscapeController.IJ2EEInfoElement mappedJ2EEInfoElement() {
      return (com.sap.sup.admin.navigation.wdp.IPublicLandscapeController.IJ2EEInfoElement) this.wdGetMappedElement();
    }

    public static final String HOSTNAME_DISPATCHER = "hostnameDispatcher";

    public String getHostnameDispatcher() {
      return this.wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
    }

    public void setHostnameDispatcher(String value) {
      this.wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
    }

    /**
     * Both ports are held as strings, not ints, so callers must parse them for numeric use.
     */
    public static final String HTTPPORT = "httpport";

    public String getHttpport() {
      return this.wdGetString(wdGetNodeInfoGCI().getAttributeGCI(1));
    }

    public void setHttpport(String value) {
      this.wdSetString(wdGetNodeInfoGCI().getAttributeGCI(1), value);
    }

    public static final String HTTPSPORT = "httpsport";

    public String getHttpsport() {
      return this.wdGetString(wdGetNodeInfoGCI().getAttributeGCI(2));
    }

    public void setHttpsport(String value) {
      this.wdSetString(wdGetNodeInfoGCI().getAttributeGCI(2), value);
    }

    /**
     * The attribute name keeps its exact mixed case; name-based lookups must match it character
     * for character.
     */
    public static final String J2_E_EVERSION = "J2EEversion";

    public String getJ2EEversion() {
      return this.wdGetString(wdGetNodeInfoGCI().getAttributeGCI(3));
    }

    public void setJ2EEversion(String value) {
      this.wdSetString(wdGetNodeInfoGCI().getAttributeGCI(3), value);
    }

  }
  
  /**
   * Fixed set of action handlers: the constructor is private, so only the six constants here
   * exist. Each value string matches an onAction method declared below, each is validating, and
   * none declares parameters.
   */
  final class WDActionEventHandler extends GCIActionEventHandlerEnum {
    private WDActionEventHandler(String value, boolean isValidating, Object[] declaredParameters) {
      super(value, isValidating, declaredParameters);
    }

    public static final WDActionEventHandler SELECT_SOLUTION = new WDActionEventHandler("onActionselectSolution", true, NO_PARAMETERS);

    public static final WDActionEventHandler SELECT_LANDSCAPE = new WDActionEventHandler("onActionselectLandscape", true, NO_PARAMETERS);

    public static final WDActionEventHandler SELECT_PRODUCT = new WDActionEventHandler("onActionselectProduct", true, NO_PARAMETERS);

    public static final WDActionEventHandler LOG_OFF = new WDActionEventHandler("onActionlogOff", true, NO_PARAMETERS);

    /**
     * Unlike the other values, this one has a capital letter right after onAction, matching the
     * declared onActionSelectElement exactly.
     */
    public static final WDActionEventHandler SELECT_ELEMENT = new WDActionEventHandler("onActionSelectElement", true, NO_PARAMETERS);

    public static final WDActionEventHandler SHOW_VERSION = new WDActionEventHandler("onActionshowVersion", true, NO_PARAMETERS);

  }

  /**
   * Returns the generic view-controller API, which is separate from the context API returned by
   * IContextNode.wdGetAPI.
   */
  IWDViewController wdGetAPI();
  /**
   * Typed root of the view context; all typed navigation down to the Instance level starts here.
   */
  IContextNode wdGetContext();
  
  //Modelling: Outbound Plug
  void wdFirePlugLandscapeViewLandscapeSelectionOut();
  //Modelling: Action
  void onActionselectSolution(IWDCustomEvent wdEvent);
  //Modelling: Action
  void onActionselectLandscape(IWDCustomEvent wdEvent);
  //Modelling: Action
  void onActionselectProduct(IWDCustomEvent wdEvent);
  //Modelling: Action
  void onActionlogOff(IWDCustomEvent wdEvent);
  //Modelling: Action
  void onActionSelectElement(IWDCustomEvent wdEvent);
  //Modelling: Action
  void onActionVersion(IWDCustomEvent wdEvent);
  //Modelling: Action
  void onActionshowVersion(IWDCustomEvent wdEvent);
  //Modelling: Action Event Handler
  void ok(IWDCustomEvent wdEvent);

  //Interface controller usage NWAdminConsoleInterfaceView
  IPublicNWAdminConsoleInterfaceView wdGetNWAdminConsoleInterfaceViewController();
  //Interface controller usage LandscapeController
  IPublicLandscapeController wdGetLandscapeControllerController();

  //Public accessor to GEN Actions
  IWDAction wdGetSelectSolutionAction();
  IWDAction wdGetSelectLandscapeAction();
  IWDAction wdGetSelectProductAction();
  IWDAction wdGetLogOffAction();
  IWDAction wdGetSelectElementAction();
  IWDAction wdGetShowVersionAction();
  //Create an IWDAction for the given event handler
  IWDAction wdCreateAction(WDActionEventHandler handler, String description);
  //Create an IWDAction using the given name
  IWDAction wdCreateNamedAction(WDActionEventHandler handler, String name, String description);
  
  
}
