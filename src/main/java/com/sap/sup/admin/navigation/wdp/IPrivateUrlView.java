/*
 * Defines the typed context tree and controller contract for a view that shows a URL. The root
 * context holds one element with a display URL, a scroll mode and two attributes kept in
 * MappedAttribute objects. Below it is a Category tree: each category element holds a UrlElement
 * node and a SubCategories node of the same category type, so categories can nest to any depth.
 * Nodes act as factories: they match the framework's node info by identity against the info
 * objects of the InternalUrlView delegate and build the typed class, which makes the casts in
 * every accessor valid. The abstract methods at the end are what the view controller supplies.
 */
package com.sap.sup.admin.navigation.wdp;

import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDScrollingMode;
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

import java.util.Collections;

public interface IPrivateUrlView
  {
    /**
     * Root node of the view context; its factory methods decide the Java class of every node and
     * element created beneath it.
     */
    class IContextNode extends Node {
      IContextNode(InternalUrlView delegate,IGCINodeInfo nodeInfo   ,Node parent)
      {
        super(nodeInfo ,parent);
        gen_delegate = delegate;
      }
      private InternalUrlView gen_delegate;
      // structure node operations
      protected Node createNode(IGCINodeInfo nodeInfo ,Node parentNode,     NodeElement parentElement)
      {
        // Matching uses reference equality on the delegate's info objects; an info that matches
        // none falls through to Node, and any later cast of that result to a typed class here
        // throws ClassCastException.
        if (nodeInfo == gen_delegate.infoContext) {
          return new IContextNode(gen_delegate,nodeInfo,parentNode);
        }
        if (nodeInfo == gen_delegate.infoCategory) {
          return new ICategoryNode(gen_delegate,nodeInfo,parentNode);
        }
        // UrlElement and SubCategories nodes are attached to a parent element, so they get
        // parentElement; the root and Category nodes are attached to parentNode.
        if (nodeInfo == gen_delegate.infoUrlElement) {
          return new IUrlElementNode(gen_delegate,nodeInfo,parentElement);
        }
        // SubCategories reuses ICategoryNode, which is what makes the category tree recursive.
        if (nodeInfo == gen_delegate.infoSubCategories) {
          return new ICategoryNode(gen_delegate,nodeInfo,parentElement);
        }
        return super.createNode(nodeInfo,parentNode,parentElement );
      }
      // structure node operations
      protected NodeElement doCreateElement(IGCINodeInfo nodeInfo,  Object reference)
      {
        // Only the root element is built without the reference argument, because it keeps its own
        // values; category and URL elements receive the framework's reference for mapping.
        if (nodeInfo == gen_delegate.infoContext) {
          return new IContextElement(gen_delegate,nodeInfo);
        }
        if (nodeInfo == gen_delegate.infoCategory) {
          return new ICategoryElement(gen_delegate,nodeInfo,reference);
        }
        if (nodeInfo == gen_delegate.infoUrlElement) {
          return new IUrlElementElement(gen_delegate,nodeInfo,reference);
        }
        if (nodeInfo == gen_delegate.infoSubCategories) {
          return new ICategoryElement(gen_delegate,nodeInfo,reference);
        }
        return super.doCreateElement(nodeInfo,reference );
      }
      // type-casted access to API
      public IWDContext wdGetAPI()
      {
        return getContext();
      }
      public IContextElement createContextElement()
      {
        return (IContextElement)createElement();
      }
      public void bind(IContextElement element)
      {
        // Passing null binds an empty list and clears the node; otherwise the node is bound to a
        // one-element list.
        bind(element == null ? Collections.EMPTY_LIST :Collections.singletonList(element));
      }
      public IContextElement currentContextElement()
      {
        return (IContextElement)getCurrentElement();
      }
      // node structure traversal 
      private ICategoryNode gen_nodeCategory;
      public ICategoryNode nodeCategory()
      {
        // The lookup is cached after the first non-null result; if getChildNode returns null, the
        // lookup is repeated on each later call.
        if (gen_nodeCategory == null) {
          gen_nodeCategory = (ICategoryNode)getChildNode("Category");
        }
        return gen_nodeCategory;
      }
      public ICategoryElement currentCategoryElement()
      {
        ICategoryNode node = nodeCategory();
        return (ICategoryElement)node.getCurrentElement();
      }
      public ICategoryElement createCategoryElement()
      {
        // Builds the element through this node's own factory with a null reference, not through
        // createElement on the Category node.
        return (ICategoryElement)doCreateElement(gen_delegate.infoCategory, null);
      }
      public IUrlElementNode nodeUrlElement()
      {
        ICategoryNode node = nodeCategory();
        // Returns null when there is no Category node; the UrlElement node is looked up again on
        // each call, not cached.
        return (IUrlElementNode)(node != null ? node.getChildNode("UrlElement", -1)  : null);
      }
      public IUrlElementElement currentUrlElementElement()
      {
        IUrlElementNode node = nodeUrlElement();
        return (IUrlElementElement)(node != null ? node.getCurrentElement() : null);
      }
      public IUrlElementElement createUrlElementElement()
      {
        // Requires the UrlElement node to exist, since the result of nodeUrlElement is
        // dereferenced without a check.
        return (IUrlElementElement)nodeUrlElement().createElement();
      }
    }
  /**
   * Root element with four attributes at fixed indices: 0 displayUrl and 1 scrollMode are kept in
   * fields here, while 2 httpTest and 3 anyDispatcherHost are read and written through
   * MappedAttribute objects.
   */
  class IContextElement extends NodeElement {
    public IContextElement(InternalUrlView delegate,IGCINodeInfo info)
    {
      super(info);
      gen_delegate = delegate;
    }
    private InternalUrlView gen_delegate;
    public static final String DISPLAY_URL  = "displayUrl";
    private String _displayUrl ;
    public String getDisplayUrl()
    {
       return _displayUrl;
    }
    public void setDisplayUrl(String value)
    {
       _displayUrl = value;
      // The index passed to changed must match the index used for displayUrl in the switch methods
      // below.
      changed(0);
    }
    public static final String SCROLL_MODE  = "scrollMode";
    private WDScrollingMode _scrollMode ;
    public WDScrollingMode getScrollMode()
    {
       return _scrollMode;
    }
    public void setScrollMode(WDScrollingMode value)
    {
       _scrollMode = value;
      // Index 1 is scrollMode, the same index the generic switch methods use for it.
      changed(1);
    }
    public static final String HTTP_TEST  = "httpTest";
    private MappedAttribute _httpTest ;
    public String getHttpTest()
    {
      if (_httpTest == null) {
        // The MappedAttribute is created on first use by any getter, setter or switch branch, and
        // each path repeats the null check, so access order does not matter.
        _httpTest = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(HTTP_TEST),this);
      }
      return _httpTest.getString();
    }
    public void setHttpTest(String value)
    {
      if (_httpTest == null) {
        _httpTest = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(HTTP_TEST),this);
      }
      // Unlike the two field-backed setters, no changed call is made here; the write goes only
      // through the MappedAttribute.
      _httpTest.setString(value);
    }
    public static final String ANY_DISPATCHER_HOST  = "anyDispatcherHost";
    private MappedAttribute _anyDispatcherHost ;
    public String getAnyDispatcherHost()
    {
      if (_anyDispatcherHost == null) {
        _anyDispatcherHost = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(ANY_DISPATCHER_HOST),this);
      }
      return _anyDispatcherHost.getString();
    }
    public void setAnyDispatcherHost(String value)
    {
      if (_anyDispatcherHost == null) {
        _anyDispatcherHost = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(ANY_DISPATCHER_HOST),this);
      }
      _anyDispatcherHost.setString(value);
    }
    /**
     * Generic read by attribute index. For example, an info with index 3 creates the
     * anyDispatcherHost MappedAttribute if needed and returns its getObject; an index above 3 goes
     * to NodeElement.
     */
    protected Object wdGetObject(IGCIAttributeInfo info)
    {
      switch(info.getIndex()) {
        case 0:
          return _displayUrl;
        case 1:
          return _scrollMode;
        case 2:
          if (_httpTest == null) {
            _httpTest = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(HTTP_TEST),this);
          }
          return _httpTest.getObject();
        case 3:
          if (_anyDispatcherHost == null) {
            _anyDispatcherHost = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(ANY_DISPATCHER_HOST),this);
          }
          return _anyDispatcherHost.getObject();
        default:
          return super.wdGetObject(info);
      }
    }
    protected void wdSetObject(IGCIAttributeInfo info, Object value)
    {
      switch(info.getIndex()) {
        case 0:
          // The value is cast without a check, so an object of the wrong type throws
          // ClassCastException before the field changes.
          _displayUrl = (String)value;
          changed(info);
          break;
        case 1:
          _scrollMode = (WDScrollingMode)value;
          changed(info);
          break;
        case 2:
          if (_httpTest == null) {
            _httpTest = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(HTTP_TEST),this);
          }
          _httpTest.setObject(value);
          break;
        case 3:
          if (_anyDispatcherHost == null) {
            _anyDispatcherHost = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(ANY_DISPATCHER_HOST),this);
          }
          _anyDispatcherHost.setObject(value);
          break;
        default:
          super.wdSetObject(info,value);
      }
    }
    /**
     * String access has no case for index 1 because scrollMode is a WDScrollingMode, not a String;
     * that index is passed to the superclass.
     */
    protected String wdGetString(IGCIAttributeInfo info)
    {
      switch(info.getIndex()) {
        case 0:
          return _displayUrl;
        case 2:
          if (_httpTest == null) {
            _httpTest = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(HTTP_TEST),this);
          }
          return _httpTest.getString();
        case 3:
          if (_anyDispatcherHost == null) {
            _anyDispatcherHost = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(ANY_DISPATCHER_HOST),this);
          }
          return _anyDispatcherHost.getString();
        default:
          return super.wdGetString(info);
      }
    }
    /**
     * As in the read above, index 1 is left to the superclass.
     */
    protected void wdSetString(IGCIAttributeInfo info,String value)
    {
      switch(info.getIndex()) {
        case 0:
          _displayUrl = value;
          changed(info);
          break;
        case 2:
          if (_httpTest == null) {
            _httpTest = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(HTTP_TEST),this);
          }
          _httpTest.setString(value);
          break;
        case 3:
          if (_anyDispatcherHost == null) {
            _anyDispatcherHost = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(ANY_DISPATCHER_HOST),this);
          }
          _anyDispatcherHost.setString(value);
          break;
        default:
          super.wdSetString(info,value);
      }
    }
  }
  /**
   * Node type used both for Category under the root node and for SubCategories under a category
   * element, hence the two constructors.
   */
  class ICategoryNode extends Node
  {
    ICategoryNode(InternalUrlView delegate,IGCINodeInfo nodeInfo   ,Node parent)
    {
      super(nodeInfo,parent);
      gen_delegate = delegate;
    }
    ICategoryNode(InternalUrlView delegate,IGCINodeInfo nodeInfo   , NodeElement parentElement)
    {
      super(nodeInfo ,parentElement);
      gen_delegate = delegate;
    }
    private InternalUrlView gen_delegate;
    // leaf operations
    public ICategoryElement createCategoryElement()
    {
      return (ICategoryElement)createElement();
    }
    public void bind(ICategoryElement element)
    {
      bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
    }
    public ICategoryElement currentCategoryElement()
    {
      return (ICategoryElement)getCurrentElement();
    }
    public ICategoryElement getCategoryElementAt(int index)
    {
      return (ICategoryElement)getElementAt(index);
    }
    // child node access
    public IUrlElementNode nodeUrlElement()
    {
      // Child nodes belong to a category element, so these accessors first pick the current
      // element or the element at index i and return null if that yields null.
      ICategoryElement element = currentCategoryElement();
      return (element != null ? element.nodeUrlElement() : null);
    }
    public IUrlElementNode nodeUrlElement(int i)
    {
      ICategoryElement element = (ICategoryElement)getElementAt(i);
      return (element != null ? element.nodeUrlElement() : null);
    }
    public ICategoryNode nodeSubCategories()
    {
      ICategoryElement element = currentCategoryElement();
      return (element != null ? element.nodeSubCategories() : null);
    }
    public ICategoryNode nodeSubCategories(int i)
    {
      ICategoryElement element = (ICategoryElement)getElementAt(i);
      return (element != null ? element.nodeSubCategories() : null);
    }
  }
  /**
   * Category element mapped to another element; its child nodes are looked up by name once and
   * cached on this element.
   */
  class ICategoryElement extends MappedNodeElement
  {
    public ICategoryElement(InternalUrlView delegate,IGCINodeInfo info, Object reference)
    {
      super(info, reference);
      gen_delegate = delegate;
    }
    private InternalUrlView gen_delegate;
    public IUrlElementNode nodeUrlElement()
    {
      if (gen_nodeUrlElement == null) {
        gen_nodeUrlElement = (IUrlElementNode)wdGetChildNode("UrlElement");
      }
      return gen_nodeUrlElement;
    }
    private IUrlElementNode gen_nodeUrlElement;
    public IUrlElementElement currentUrlElementElement()
    {
      IUrlElementNode node = nodeUrlElement();
      // Requires the UrlElement child node to exist, as the result of nodeUrlElement is used
      // without a null check.
      return (IUrlElementElement)node.getCurrentElement();
    }
    public IUrlElementElement getUrlElementElementAt(int index)
    {
      IUrlElementNode node = nodeUrlElement();
      return (IUrlElementElement)node.getElementAt(index);
    }
    public ICategoryNode nodeSubCategories()
    {
      if (gen_nodeSubCategories == null) {
        gen_nodeSubCategories = (ICategoryNode)wdGetChildNode("SubCategories");
      }
      return gen_nodeSubCategories;
    }
    private ICategoryNode gen_nodeSubCategories;
    public ICategoryElement currentSubCategoriesElement()
    {
      ICategoryNode node = nodeSubCategories();
      return (ICategoryElement)node.getCurrentElement();
    }
    public ICategoryElement getSubCategoriesElementAt(int index)
    {
      ICategoryNode node = nodeSubCategories();
      return (ICategoryElement)node.getElementAt(index);
    }
    public IPublicNWAdminConsole.ICategoryElement mappedCategoryElement()
    {
      // The cast requires the element this one is mapped to be an
      // IPublicNWAdminConsole.ICategoryElement.
      return (IPublicNWAdminConsole.ICategoryElement)wdGetMappedElement();
    }
    public static final String NAME  = "name";
    public String getName()
    {
      // name is reached through attribute index 0 and wdGetString, not a field, so its value comes
      // from the element's mapping.
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
    }
    public void setName(String value)
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0),value);
    }
  }
  /**
   * Node holding the URL entries of one category element; it is always created under a parent
   * element.
   */
  class IUrlElementNode extends Node
  {
    IUrlElementNode(InternalUrlView delegate,IGCINodeInfo nodeInfo   ,NodeElement parentElement)
    {
      super(nodeInfo,parentElement);
      gen_delegate = delegate;
    }
    private InternalUrlView gen_delegate;
    // leaf operations
    public IUrlElementElement createUrlElementElement()
    {
      return (IUrlElementElement)createElement();
    }
    public void bind(IUrlElementElement element)
    {
      bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
    }
    public IUrlElementElement currentUrlElementElement()
    {
      return (IUrlElementElement)getCurrentElement();
    }
    public IUrlElementElement getUrlElementElementAt(int index)
    {
      return (IUrlElementElement)getElementAt(index);
    }
  }
  /**
   * URL entry element with three string attributes at indices 0 name, 1 url and 2 newWindow, all
   * read and written through the mapped element.
   */
  class IUrlElementElement extends MappedNodeElement
  {
    public IUrlElementElement(InternalUrlView delegate,IGCINodeInfo info, Object reference)
    {
      super(info,reference);
      gen_delegate = delegate;
    }
    private InternalUrlView gen_delegate;
    public static final String NAME  = "name";
    public String getName()
    {
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
    }
    public void setName(String value)
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0),value);
    }
    public static final String URL  = "url";
    public String getUrl()
    {
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(1));
    }
    public void setUrl(String value)
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(1),value);
    }
    public static final String NEW_WINDOW  = "newWindow";
    public String getNewWindow()
    {
      // newWindow is exposed as a String, not as a boolean.
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(2));
    }
    public void setNewWindow(String value)
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(2),value);
    }
    public IPublicNWAdminConsole.IUrlElementElement mappedUrlElementElement()
    {
      return (IPublicNWAdminConsole.IUrlElementElement)wdGetMappedElement();
    }
  }
  /**
   * Methods the view controller implements: its API, its typed root context, the NWAdminConsole
   * controller, action creation, firing the ShowEmptyOut plug and handling the LinkIn plug event.
   */
  public abstract IWDViewController wdGetAPI();

  public abstract IContextNode wdGetContext();

  public abstract IPublicNWAdminConsole wdGetNWAdminConsoleController();

  /**
   * The handler must be a WDActionEventHandler; wdCreateNamedAction also takes an actionName.
   */
  public abstract IWDAction wdCreateAction(WDActionEventHandler handler   , String name);

  public abstract IWDAction wdCreateNamedAction(WDActionEventHandler handler   , String name , String actionName);

  public abstract void wdFirePlugShowEmptyOut();

  public abstract void onPlugLinkIn(IWDCustomEvent customEvent
  );

  final class WDActionEventHandler extends GCIActionEventHandlerEnum
  {
    /**
     * The constructor is private, so handler values can only be created inside
     * WDActionEventHandler itself.
     */
    private WDActionEventHandler(String value, boolean isValidating    , Object[] declaredParameters)
    {
      super(value, isValidating, declaredParameters);
    }
  }

}
