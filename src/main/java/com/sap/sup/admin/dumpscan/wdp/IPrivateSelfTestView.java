/*
 * Declares the typed Web Dynpro controller API for a self-test view. It covers the context
 * accessor, an outbound plug, an inbound plug handler, two action handlers with their action
 * objects, and a typed context tree. The tree runs root, then Solutions, SystemLandscapes,
 * Products and Instances. The root node's createNode and doCreateElement choose the concrete node
 * and element class by comparing the requested node info by identity against info objects held on
 * an InternalSelfTestView delegate. Navigation helpers return null down the chain once a level is
 * missing, but the deeper create methods assume the whole chain exists. The root element keeps
 * three strings in its own fields, while the four nested elements are mapped elements whose
 * accessors go through attribute infos by position.
 */
package com.sap.sup.admin.dumpscan.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.context.MappedNodeElement;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.Collections;

public interface IPrivateSelfTestView
{
  
  /**
   * Gives the framework-level controller API, for anything the typed methods in this interface do
   * not cover.
   */
  public IWDViewController wdGetAPI();
  
  /**
   * Returns the typed root node; its nodeX and currentXElement helpers walk the tree down from
   * here.
   */
  IContextNode wdGetContext();
  
  /**
   * Fires the outbound Back plug; it declares no parameters, so the call passes nothing along.
   */
  void wdFirePlugBackOut(
    );
  
  /**
   * Handler for the startTest inbound plug; it gets the raw event that triggered the navigation
   * into this view.
   */
  void onPlugstartTestIn(
    IWDCustomEvent wdEvent
  );
 
  
  /**
   * Its name must stay equal to the string that the START_SELF_TEST constant below is built with,
   * since that constant pairs the action with this method name.
   */
  public void onActionstartSelfTest(
    IWDCustomEvent wdEvent
  );
 
  
  /**
   * Paired by name with the BACK constant below in the same way.
   */
  public void onActionback(
    IWDCustomEvent wdEvent
  );
 
  
  /**
   * Typed accessor for the component controller; its IPublicTdaComp element types are also the
   * types the nested mapped elements cast their mapped counterparts to.
   */
  public  com.sap.sup.admin.dumpscan.wdp.IPublicTdaComp wdGetTdaCompController();
  
  /**
   * Returns the action object for START_SELF_TEST; wdGetBackAction does the same for BACK.
   */
  public IWDAction wdGetStartSelfTestAction();
  
  public IWDAction wdGetBackAction();
  
  
  /**
   * Builds a further action around one of the WDActionEventHandler constants with the given
   * default label; the named variant also takes an explicit action name.
   */
  public IWDAction wdCreateAction(WDActionEventHandler eventHandler, String defaultText);
  public IWDAction wdCreateNamedAction(WDActionEventHandler eventHandler, String actionName, String defaultText);
  
  /**
   * Closed set of handlers: the constructor is private, so START_SELF_TEST and BACK are the only
   * instances. Each one pairs a handler method name with isValidating set to true and an empty
   * parameter list.
   */
  public final class WDActionEventHandler extends GCIActionEventHandlerEnum
    {
      public final static WDActionEventHandler START_SELF_TEST = new WDActionEventHandler("onActionstartSelfTest",true, NO_PARAMETERS);
      public final static WDActionEventHandler BACK = new WDActionEventHandler("onActionback",true, NO_PARAMETERS);
      
      private WDActionEventHandler(String value, boolean isValidating, Object[] declaredParameters)
      {
        super(value, isValidating, declaredParameters);  
      }
    }

  /**
   * Typed root node; every node and element below it comes from its two factory methods, so a new
   * child level needs a new branch in both.
   */
  class IContextNode extends Node
  {
    
    /**
     * Holds the info objects that the factory methods compare against; this same delegate is
     * passed on to every node and element created here.
     */
    private InternalSelfTestView gen_delegate;
    
    IContextNode(InternalSelfTestView delegate, IGCINodeInfo nodeInfo, Node parent) 
    {
      super(nodeInfo, parent);
      gen_delegate = delegate;
    }
    
    /**
     * Picks the node class by reference equality on the node info, not by name. Context and
     * Solutions nodes get a parent node. SystemLandscapes, Products and Instances get the parent
     * element, so each element at the level above owns its own child node. Any other info falls
     * back to the base Node.
     */
    protected Node createNode(IGCINodeInfo nodeInfo, Node parentNode, NodeElement parentElement)
    {
      if (nodeInfo == gen_delegate.infoContext)
      {
        return new IContextNode(gen_delegate, nodeInfo, parentNode);
      }
      else if (nodeInfo == gen_delegate.infoSolutions)
      {
        return new ISolutionsNode(gen_delegate, nodeInfo, parentNode);
      }
      else if (nodeInfo == gen_delegate.infoSystemLandscapes)
      {
        return new ISystemLandscapesNode(gen_delegate, nodeInfo, parentElement);
      }
      else if (nodeInfo == gen_delegate.infoProducts)
      {
        return new IProductsNode(gen_delegate, nodeInfo, parentElement);
      }
      else if (nodeInfo == gen_delegate.infoInstances)
      {
        return new IInstancesNode(gen_delegate, nodeInfo, parentElement);
      }
      else 
      {
        return super.createNode(nodeInfo, parentNode, parentElement);
      }
    }

    /**
     * Uses the same identity dispatch for elements. The root element takes no reference and stores
     * its own values, while the four mapped element types receive the reference passed in. Any
     * other info goes to the base class.
     */
    protected NodeElement doCreateElement(IGCINodeInfo nodeInfo, Object reference)
    {
      if (nodeInfo == gen_delegate.infoContext)
      {
        return new IContextElement(gen_delegate, nodeInfo);
      }
      else if (nodeInfo == gen_delegate.infoSolutions)
      {
        return new ISolutionsElement(gen_delegate, nodeInfo, reference);
      }
      else if (nodeInfo == gen_delegate.infoSystemLandscapes)
      {
        return new ISystemLandscapesElement(gen_delegate, nodeInfo, reference);
      }
      else if (nodeInfo == gen_delegate.infoProducts)
      {
        return new IProductsElement(gen_delegate, nodeInfo, reference);
      }
      else if (nodeInfo == gen_delegate.infoInstances)
      {
        return new IInstancesElement(gen_delegate, nodeInfo, reference);
      }
      else 
      {
        return super.doCreateElement(nodeInfo, reference);
      }
    }
    
    public IWDContext wdGetAPI()
    {
      return getContext();
    }
    
    public IContextElement createContextElement()
    {
      return (IContextElement) createElement();
    }
    
    /**
     * Replaces the node's elements with just this one, or with none when element is null; null is
     * turned into an empty list, not passed on as a null list.
     */
    public void bind(IContextElement element)
    {
      bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
    }
    
    public IContextElement currentContextElement()
    {
      return (IContextElement) getCurrentElement();
    }
    
    /**
     * Cached after the first non-null lookup; if getChildNode returns null, the field stays null
     * and the next call looks it up again.
     */
    private ISolutionsNode gen_nodeSolutions;
    public ISolutionsNode nodeSolutions()
    {
      if (gen_nodeSolutions == null )
      {
        gen_nodeSolutions = (ISolutionsNode) getChildNode("Solutions");
      }
      return gen_nodeSolutions;
    }
    
    /**
     * Has no null check, so it throws NullPointerException when nodeSolutions() yields null,
     * unlike the deeper current*Element helpers.
     */
    public ISolutionsElement currentSolutionsElement()
    {
      return (ISolutionsElement) nodeSolutions().getCurrentElement();
    }
    
    /**
     * Builds an ISolutionsElement directly through doCreateElement with a null reference, rather
     * than through a node's createElement as the deeper create methods do.
     */
    public ISolutionsElement createSolutionsElement()
    {
      return (ISolutionsElement) doCreateElement(gen_delegate.infoSolutions, null);
    }
    
    /**
     * Goes one level down from nodeSolutions(), passing -1 as the index; it yields null when the
     * Solutions node is missing.
     */
    public ISystemLandscapesNode nodeSystemLandscapes()
    {
      ISolutionsNode node = nodeSolutions();
      return (ISystemLandscapesNode) (node != null ? node.getChildNode("SystemLandscapes", -1) : null);
    }
    
    /**
     * Returns null if any node on the path from the root through Solutions to SystemLandscapes is
     * missing.
     */
    public ISystemLandscapesElement currentSystemLandscapesElement()
    {
      ISystemLandscapesNode node = nodeSystemLandscapes();
      return (ISystemLandscapesElement) (node != null ? node.getCurrentElement() : null);
    }
    
    /**
     * Requires both the Solutions and SystemLandscapes nodes to exist, or it throws
     * NullPointerException.
     */
    public ISystemLandscapesElement createSystemLandscapesElement()
    {
      return (ISystemLandscapesElement) nodeSystemLandscapes().createElement();
    }
    
    /**
     * Chains through nodeSystemLandscapes(), so a null at any higher level gives null here too.
     */
    public IProductsNode nodeProducts()
    {
      ISystemLandscapesNode node = nodeSystemLandscapes();
      return (IProductsNode) (node != null ? node.getChildNode("Products", -1) : null);
    }
    
    public IProductsElement currentProductsElement()
    {
      IProductsNode node = nodeProducts();
      return (IProductsElement) (node != null ? node.getCurrentElement() : null);
    }
    
    /**
     * Like createSystemLandscapesElement, it needs the full chain down to Products to exist.
     */
    public IProductsElement createProductsElement()
    {
      return (IProductsElement) nodeProducts().createElement();
    }
    
    /**
     * Deepest null-safe step; a missing Solutions, SystemLandscapes or Products node gives null.
     */
    public IInstancesNode nodeInstances()
    {
      IProductsNode node = nodeProducts();
      return (IInstancesNode) (node != null ? node.getChildNode("Instances", -1) : null);
    }
    
    public IInstancesElement currentInstancesElement()
    {
      IInstancesNode node = nodeInstances();
      return (IInstancesElement) (node != null ? node.getCurrentElement() : null);
    }
    
    /**
     * Throws NullPointerException unless every level down to Instances resolves.
     */
    public IInstancesElement createInstancesElement()
    {
      return (IInstancesElement) nodeInstances().createElement();
    }
    
  }
    
  /**
   * Root element that keeps its three string attributes in its own fields instead of a mapped
   * source. Indices 0, 1 and 2, used in the setters and in every switch below, must match the
   * attribute order in the root node info.
   */
  class IContextElement extends NodeElement
  {
    
    private InternalSelfTestView gen_delegate;

    public IContextElement(InternalSelfTestView delegate, IGCINodeInfo info)
    {
      super(info);
      gen_delegate = delegate;
    }
    
    /*** begin: static fields and accessor methods *** */
    
    
    public final static String SELF_TEST_LOG = "selfTestLog";
    private String _selfTestLog;
    
    public String getSelfTestLog()
    {
      return _selfTestLog;
    }
  
    /**
     * Stores the value and reports a change for index 0, the same index the switches below use for
     * _selfTestLog.
     */
    public void setSelfTestLog(String value)
    {
      _selfTestLog = value;
      changed(0);
    }
    
    
    public final static String RESULT__ICON = "result_icon";
    private String _result_icon;
    
    public String getResult_icon()
    {
      return _result_icon;
    }
  
    /**
     * Index 1, matching the _result_icon case in the switches.
     */
    public void setResult_icon(String value)
    {
      _result_icon = value;
      changed(1);
    }
    
    
    public final static String RESULT__TEXT = "result_text";
    private String _result_text;
    
    public String getResult_text()
    {
      return _result_text;
    }
  
    /**
     * Index 2, matching the _result_text case in the switches.
     */
    public void setResult_text(String value)
    {
      _result_text = value;
      changed(2);
    }
    
    /**
     * Generic read by attribute position, so code that holds only the attribute info sees the same
     * fields as the typed getters. For example, an info with index 2 returns _result_text. Other
     * indices go to the base class.
     */
    protected Object wdGetObject(IGCIAttributeInfo info)
    {
      switch(info.getIndex())
      {
        case 0:
          return _selfTestLog;
        case 1:
          return _result_icon;
        case 2:
          return _result_text;
        default:
          return super.wdGetObject(info);
      }
    }
    
    /**
     * Generic write by position; the cast makes any non-String value for indices 0 to 2 fail with
     * ClassCastException. Unlike the typed setters, it reports the change with the info object
     * rather than a bare index.
     */
    protected void wdSetObject(IGCIAttributeInfo info, Object value)
    {
      switch(info.getIndex())
      {
        case 0:
          _selfTestLog = (String) value;
          changed(info);
          break;
        case 1:
          _result_icon = (String) value;
          changed(info);
          break;
        case 2:
          _result_text = (String) value;
          changed(info);
          break;
        default:
          super.wdSetObject(info, value);
        break;
      }
    }
    
    /**
     * String-typed twin of wdGetObject with the same index mapping; keep all four switches and the
     * setter indices in step when adding an attribute.
     */
    protected String wdGetString(IGCIAttributeInfo info)
    {
      switch(info.getIndex())
      {
        case 0:
          return _selfTestLog;
        case 1:
          return _result_icon;
        case 2:
          return _result_text;
        default:
          return super.wdGetString(info);
      }
    }
    
    /**
     * String-typed twin of wdSetObject, so no cast is needed here.
     */
    protected void wdSetString(IGCIAttributeInfo info, String value)
    {
      switch(info.getIndex())
      {
        case 0:
          _selfTestLog = value;
          changed(info);
          break;
        case 1:
          _result_icon = value;
          changed(info);
          break;
        case 2:
          _result_text = value;
          changed(info);
          break;
        default:
          super.wdSetString(info, value);
        break;
      }
    }
    
    
    /*** end: static fields and accessor methods *** */
    
    
  }
  
  /**
   * Typed Solutions node holding ISolutionsElement items, each of which owns its own
   * SystemLandscapes child node.
   */
  class ISolutionsNode extends Node
  {
    
    private InternalSelfTestView gen_delegate;
    
    ISolutionsNode(InternalSelfTestView delegate, IGCINodeInfo nodeInfo, Node parent) 
    {
      super(nodeInfo, parent);
      gen_delegate = delegate;
    }

    public ISolutionsElement createSolutionsElement()
    {
      return (ISolutionsElement) createElement();
    }
    
    public void bind(ISolutionsElement element)
    {
      bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
    }
    
    public ISolutionsElement currentSolutionsElement()
    {
      return (ISolutionsElement) getCurrentElement();
    }
    
    /**
     * Only casts; range handling is whatever getElementAt does.
     */
    public ISolutionsElement getSolutionsElementAt(int index)
    {
      return (ISolutionsElement) getElementAt(index);
    }
    
    /**
     * Follows the current element and returns null when there is none, instead of failing.
     */
    public ISystemLandscapesNode nodeSystemLandscapes()
    {
      ISolutionsElement element = currentSolutionsElement();
      return element != null ? element.nodeSystemLandscapes() : null;
    }

    /**
     * Same lookup for an explicit index, so callers can reach the SystemLandscapes node of a
     * Solutions element that is not current.
     */
    public ISystemLandscapesNode nodeSystemLandscapes(int index)
    {
      ISolutionsElement element = (ISolutionsElement) getElementAt(index);
      return element != null ? element.nodeSystemLandscapes() : null;
    }

  }
  
  /**
   * Mapped Solutions element with no value fields of its own; reads and writes go through this
   * node's attribute infos.
   */
  class ISolutionsElement extends MappedNodeElement
  {
    
    private InternalSelfTestView gen_delegate;

    public ISolutionsElement(InternalSelfTestView delegate, IGCINodeInfo info, Object reference)
    {
      super(info, reference);
      gen_delegate = delegate;
    }
    
    /**
     * Casts whatever wdGetMappedElement returns to the component's Solutions element type.
     */
    public com.sap.sup.admin.dumpscan.wdp.IPublicTdaComp.ISolutionsElement mappedSolutionsElement()
    {
      return (com.sap.sup.admin.dumpscan.wdp.IPublicTdaComp.ISolutionsElement) wdGetMappedElement();
    }
    
    /*** begin: static fields and accessors *** */
    
    
    public final static String NAME = "name";  
    /**
     * Looks the attribute up by position 0, not by the NAME constant, so position 0 must stay the
     * name attribute in the node info.
     */
    public String getName()
    {
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
    }
  
    public void setName(String value)
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
    }
  
    
    /*** end: static fields and accessors *** */
    
    private ISystemLandscapesNode gen_nodeSystemLandscapes;
    /**
     * Cached per element after the first non-null lookup, so each Solutions element keeps a handle
     * on its own SystemLandscapes node.
     */
    public ISystemLandscapesNode nodeSystemLandscapes()
    {
      if (gen_nodeSystemLandscapes == null)
      {
        gen_nodeSystemLandscapes = (ISystemLandscapesNode) wdGetChildNode("SystemLandscapes");
      }
      return gen_nodeSystemLandscapes;
    }
    
    /**
     * Has no null check: it throws NullPointerException when the child node lookup gives null.
     */
    public ISystemLandscapesElement currentSystemLandscapesElement()
    {
      return (ISystemLandscapesElement) nodeSystemLandscapes().getCurrentElement();
    }
    
    public ISystemLandscapesElement getSystemLandscapesElementAt(int index)
    {
      return (ISystemLandscapesElement) nodeSystemLandscapes().getElementAt(index);
    }
    
  }
  
  /**
   * Typed SystemLandscapes node; its constructor takes the parent element, so one instance exists
   * per Solutions element.
   */
  class ISystemLandscapesNode extends Node
  {
    
    private InternalSelfTestView gen_delegate;
    
    ISystemLandscapesNode(InternalSelfTestView delegate, IGCINodeInfo nodeInfo, NodeElement parentElement) 
    {
      super(nodeInfo, parentElement);
      gen_delegate = delegate;
    }

    public ISystemLandscapesElement createSystemLandscapesElement()
    {
      return (ISystemLandscapesElement) createElement();
    }

    public void bind(ISystemLandscapesElement element)
    {
      bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
    }
    
    public ISystemLandscapesElement currentSystemLandscapesElement()
    {
      return (ISystemLandscapesElement) getCurrentElement();
    }
    
    public ISystemLandscapesElement getSystemLandscapesElementAt(int index)
    {
      return (ISystemLandscapesElement) getElementAt(index);
    }
    
    /**
     * Returns null when there is no current landscape element.
     */
    public IProductsNode nodeProducts()
    {
      ISystemLandscapesElement element = currentSystemLandscapesElement();
      return element != null ? element.nodeProducts() : null;
    }

    /**
     * Index-based variant for reaching the Products node of any landscape element.
     */
    public IProductsNode nodeProducts(int index)
    {
      ISystemLandscapesElement element = (ISystemLandscapesElement) getElementAt(index);
      return element != null ? element.nodeProducts() : null;
    }
    
  }
  
  /**
   * Mapped SystemLandscapes element whose only attribute, name, sits at position 0.
   */
  class ISystemLandscapesElement extends MappedNodeElement
  {
    
    private InternalSelfTestView gen_delegate;

    public ISystemLandscapesElement(InternalSelfTestView delegate, IGCINodeInfo info, Object reference)
    {
      super(info, reference);
      gen_delegate = delegate;
    }
    
    public com.sap.sup.admin.dumpscan.wdp.IPublicTdaComp.ISystemLandscapesElement mappedSystemLandscapesElement()
    {
      return (com.sap.sup.admin.dumpscan.wdp.IPublicTdaComp.ISystemLandscapesElement) wdGetMappedElement();
    }
    
    /*** begin: static fields and accessors *** */
    
    
    public final static String NAME = "name";  
    public String getName()
    {
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
    }
  
    public void setName(String value)
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
    }
  
    
    /*** end: static fields and accessors *** */
    
    private IProductsNode gen_nodeProducts;
    /**
     * Per-element cache of the Products child, retried while the lookup returns null.
     */
    public IProductsNode nodeProducts()
    {
      if (gen_nodeProducts == null)
      {
        gen_nodeProducts = (IProductsNode) wdGetChildNode("Products");
      }
      return gen_nodeProducts;
    }
    
    public IProductsElement currentProductsElement()
    {
      // Throws NullPointerException when nodeProducts() is null.
      return (IProductsElement) nodeProducts().getCurrentElement();
    }
    
    public IProductsElement getProductsElementAt(int index)
    {
      return (IProductsElement) nodeProducts().getElementAt(index);
    }
    
  }
  
  /**
   * Typed Products node, attached per landscape element.
   */
  class IProductsNode extends Node
  {
    
    private InternalSelfTestView gen_delegate;
    
    IProductsNode(InternalSelfTestView delegate, IGCINodeInfo nodeInfo, NodeElement parentElement) 
    {
      super(nodeInfo, parentElement);
      gen_delegate = delegate;
    }

    public IProductsElement createProductsElement()
    {
      return (IProductsElement) createElement();
    }

    public void bind(IProductsElement element)
    {
      bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
    }
    
    public IProductsElement currentProductsElement()
    {
      return (IProductsElement) getCurrentElement();
    }
    
    public IProductsElement getProductsElementAt(int index)
    {
      return (IProductsElement) getElementAt(index);
    }
    
    /**
     * Returns null when there is no current product element.
     */
    public IInstancesNode nodeInstances()
    {
      IProductsElement element = currentProductsElement();
      return element != null ? element.nodeInstances() : null;
    }

    public IInstancesNode nodeInstances(int index)
    {
      IProductsElement element = (IProductsElement) getElementAt(index);
      return element != null ? element.nodeInstances() : null;
    }
    
  }
  
  /**
   * Mapped Products element with attributes at positions 0 to 5: three strings, an int, a string
   * and a boolean, each accessor fixed to its position.
   */
  class IProductsElement extends MappedNodeElement
  {
    
    private InternalSelfTestView gen_delegate;

    public IProductsElement(InternalSelfTestView delegate, IGCINodeInfo info, Object reference)
    {
      super(info, reference);
      gen_delegate = delegate;
    }
    
    public com.sap.sup.admin.dumpscan.wdp.IPublicTdaComp.IProductsElement mappedProductsElement()
    {
      return (com.sap.sup.admin.dumpscan.wdp.IPublicTdaComp.IProductsElement) wdGetMappedElement();
    }
    
    /*** begin: static fields and accessors *** */
    
    
    public final static String PRODNAME = "prodname";  
    public String getProdname()
    {
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
    }
  
    public void setProdname(String value)
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
    }
  
    public final static String SID = "SID";  
    public String getSID()
    {
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(1));
    }
  
    public void setSID(String value)
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(1), value);
    }
  
    public final static String INSTALL_NR = "InstallNr";  
    public String getInstallNr()
    {
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(2));
    }
  
    public void setInstallNr(String value)
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(2), value);
    }
  
    public final static String NUM_MAIN_INSTANCES = "numMainInstances";  
    /**
     * The int attribute at position 3 is read through wdGetInt rather than wdGetString.
     */
    public int getNumMainInstances()
    {
      return wdGetInt(wdGetNodeInfoGCI().getAttributeGCI(3));
    }
  
    public void setNumMainInstances(int value)
    {
      wdSetInt(wdGetNodeInfoGCI().getAttributeGCI(3), value);
    }
  
    public final static String DISPLAYNAME = "displayname";  
    public String getDisplayname()
    {
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(4));
    }
  
    public void setDisplayname(String value)
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(4), value);
    }
  
    public final static String IS_SAP_J2EE620 = "isSapJ2ee620";  
    /**
     * Boolean at position 5, read through wdGetBoolean.
     */
    public boolean getIsSapJ2ee620()
    {
      return wdGetBoolean(wdGetNodeInfoGCI().getAttributeGCI(5));
    }
  
    public void setIsSapJ2ee620(boolean value)
    {
      wdSetBoolean(wdGetNodeInfoGCI().getAttributeGCI(5), value);
    }
  
    
    /*** end: static fields and accessors *** */
    
    private IInstancesNode gen_nodeInstances;
    /**
     * Per-element cache of the Instances child, retried while the lookup returns null.
     */
    public IInstancesNode nodeInstances()
    {
      if (gen_nodeInstances == null)
      {
        gen_nodeInstances = (IInstancesNode) wdGetChildNode("Instances");
      }
      return gen_nodeInstances;
    }
    
    public IInstancesElement currentInstancesElement()
    {
      // Throws NullPointerException when nodeInstances() is null.
      return (IInstancesElement) nodeInstances().getCurrentElement();
    }
    
    public IInstancesElement getInstancesElementAt(int index)
    {
      return (IInstancesElement) nodeInstances().getElementAt(index);
    }
    
  }
  
  /**
   * Leaf node of the tree; it offers no child navigation.
   */
  class IInstancesNode extends Node
  {
    
    private InternalSelfTestView gen_delegate;
    
    IInstancesNode(InternalSelfTestView delegate, IGCINodeInfo nodeInfo, NodeElement parentElement) 
    {
      super(nodeInfo, parentElement);
      gen_delegate = delegate;
    }

    public IInstancesElement createInstancesElement()
    {
      return (IInstancesElement) createElement();
    }

    public void bind(IInstancesElement element)
    {
      bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
    }
    
    public IInstancesElement currentInstancesElement()
    {
      return (IInstancesElement) getCurrentElement();
    }
    
    public IInstancesElement getInstancesElementAt(int index)
    {
      return (IInstancesElement) getElementAt(index);
    }
    
  }
  
  /**
   * Leaf mapped element with fourteen attributes at positions 0 to 13. Positions 7 to 11 are ints,
   * 12 is a boolean and the rest are strings, so reordering the node info's attributes would make
   * accessors of the same type read each other's values.
   */
  class IInstancesElement extends MappedNodeElement
  {
    
    private InternalSelfTestView gen_delegate;

    public IInstancesElement(InternalSelfTestView delegate, IGCINodeInfo info, Object reference)
    {
      super(info, reference);
      gen_delegate = delegate;
    }
    
    public com.sap.sup.admin.dumpscan.wdp.IPublicTdaComp.IInstancesElement mappedInstancesElement()
    {
      return (com.sap.sup.admin.dumpscan.wdp.IPublicTdaComp.IInstancesElement) wdGetMappedElement();
    }
    
    /*** begin: static fields and accessors *** */
    
    
    public final static String INSTANCENAME = "instancename";  
    public String getInstancename()
    {
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
    }
  
    public void setInstancename(String value)
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
    }
  
    public final static String NODEID = "nodeid";  
    public String getNodeid()
    {
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(1));
    }
  
    public void setNodeid(String value)
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(1), value);
    }
  
    public final static String DIR = "dir";  
    public String getDir()
    {
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(2));
    }
  
    public void setDir(String value)
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(2), value);
    }
  
    public final static String TYPE = "type";  
    public String getType()
    {
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(3));
    }
  
    public void setType(String value)
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(3), value);
    }
  
    public final static String HOSTNAME = "hostname";  
    public String getHostname()
    {
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(4));
    }
  
    public void setHostname(String value)
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(4), value);
    }
  
    public final static String PATH = "path";  
    public String getPath()
    {
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(5));
    }
  
    public void setPath(String value)
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(5), value);
    }
  
    public final static String MAINPATH = "mainpath";  
    public String getMainpath()
    {
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(6));
    }
  
    public void setMainpath(String value)
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(6), value);
    }
  
    public final static String NODEINDEX = "nodeindex";  
    public int getNodeindex()
    {
      // The first of five consecutive int attributes, positions 7 to 11, all read through
      // wdGetInt.
      return wdGetInt(wdGetNodeInfoGCI().getAttributeGCI(7));
    }
  
    public void setNodeindex(int value)
    {
      wdSetInt(wdGetNodeInfoGCI().getAttributeGCI(7), value);
    }
  
    public final static String PARAM_XMX = "paramXmx";  
    public int getParamXmx()
    {
      return wdGetInt(wdGetNodeInfoGCI().getAttributeGCI(8));
    }
  
    public void setParamXmx(int value)
    {
      wdSetInt(wdGetNodeInfoGCI().getAttributeGCI(8), value);
    }
  
    public final static String PARAM_NEWSIZE = "paramNewsize";  
    public int getParamNewsize()
    {
      return wdGetInt(wdGetNodeInfoGCI().getAttributeGCI(9));
    }
  
    public void setParamNewsize(int value)
    {
      wdSetInt(wdGetNodeInfoGCI().getAttributeGCI(9), value);
    }
  
    public final static String PARAM_SURVIVOR = "paramSurvivor";  
    public int getParamSurvivor()
    {
      return wdGetInt(wdGetNodeInfoGCI().getAttributeGCI(10));
    }
  
    public void setParamSurvivor(int value)
    {
      wdSetInt(wdGetNodeInfoGCI().getAttributeGCI(10), value);
    }
  
    public final static String MAIN_INSTANCE_INDEX = "mainInstanceIndex";  
    public int getMainInstanceIndex()
    {
      return wdGetInt(wdGetNodeInfoGCI().getAttributeGCI(11));
    }
  
    public void setMainInstanceIndex(int value)
    {
      wdSetInt(wdGetNodeInfoGCI().getAttributeGCI(11), value);
    }
  
    public final static String IS620 = "is620";  
    public boolean getIs620()
    {
      // The only boolean attribute of this element, at position 12.
      return wdGetBoolean(wdGetNodeInfoGCI().getAttributeGCI(12));
    }
  
    public void setIs620(boolean value)
    {
      wdSetBoolean(wdGetNodeInfoGCI().getAttributeGCI(12), value);
    }
  
    public final static String SERVICE_INI_NAME = "ServiceIniName";  
    public String getServiceIniName()
    {
      // The last position, 13; a new attribute would take index 14 and its own accessor pair.
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(13));
    }
  
    public void setServiceIniName(String value)
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(13), value);
    }
  
    
    /*** end: static fields and accessors *** */
    
  }
}
