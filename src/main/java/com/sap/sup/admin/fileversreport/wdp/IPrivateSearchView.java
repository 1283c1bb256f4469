/*
 * Defines the typed contract between a Web Dynpro search view and its context: handler constants
 * for six actions, typed context node and element classes, and the view's plug, action and
 * controller accessors. The root node's element holds title, subtitle and download bytes in its
 * own fields, and two more attributes through MappedAttribute wrappers; the root node also has a
 * Tree child node. Tree elements are mapped elements whose typed getters and setters go through
 * framework accessors by fixed attribute index. Each tree element carries a recursive Node child
 * built from the same ITreeNode and ITreeElement classes. Node and element creation dispatch on
 * which of the delegate's node info objects they are given, so those info objects decide which
 * class is built.
 */
package com.sap.sup.admin.fileversreport.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;

public interface IPrivateSearchView
{
  /**
   * Enumerates the view's action handlers; each constant ties a handler method name to a
   * validating flag and a list of declared parameters, each given as a name and type-name pair.
   * The names and parameter lists mirror the onAction methods declared at the end of the
   * interface, so renaming one side alone breaks the pairing.
   */
  public final static class WDActionEventHandler extends com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum
  {
    /**
     * Private, so the constants below are the only instances.
     */
    private WDActionEventHandler(String value, boolean isValidating, Object[] declaredParameters)
    {
      super(value, isValidating, declaredParameters);
    }

    public static final WDActionEventHandler BACK = new WDActionEventHandler("onActionBack", true, NO_PARAMETERS);
    /**
     * Declares one parameter named element of type ITreeElement, matching
     * onActionLoadChildren(wdEvent, element); BACK, EXPAND, HOME and PREPARE_DOWN_LOAD pass
     * NO_PARAMETERS and their methods take only the event.
     */
    public static final WDActionEventHandler LOAD_CHILDREN = new WDActionEventHandler("onActionLoadChildren", true, new Object[] { new String[] { "element", "com.sap.sup.admin.fileversreport.wdp.IPrivateSearchView.ITreeElement" } });
    /**
     * Same shape as LOAD_CHILDREN, with the parameter named selectedElement to match
     * onActionSelect.
     */
    public static final WDActionEventHandler SELECT = new WDActionEventHandler("onActionSelect", true, new Object[] { new String[] { "selectedElement", "com.sap.sup.admin.fileversreport.wdp.IPrivateSearchView.ITreeElement" } });
    public static final WDActionEventHandler EXPAND = new WDActionEventHandler("onActionExpand", true, NO_PARAMETERS);
    public static final WDActionEventHandler HOME = new WDActionEventHandler("onActionHome", true, NO_PARAMETERS);
    public static final WDActionEventHandler PREPARE_DOWN_LOAD = new WDActionEventHandler("onActionPrepareDownLoad", true, NO_PARAMETERS);
  }

  /**
   * Element of the root context node. Title, subtitle and download data are plain fields set here,
   * while selectedTreeNode and searchElementFound are MappedAttribute wrappers whose values live
   * in the attribute they map to. The indices 0 to 4 used in the changed calls and switch
   * statements below must stay in the order of the node info's attributes.
   */
  public static class IContextElement extends com.sap.tc.webdynpro.progmodel.context.NodeElement
  {
    private InternalSearchView gen_delegate;

    public IContextElement(InternalSearchView delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo info)
    {
      super(info);
      this.gen_delegate = delegate;
    }

    public final static String TITLE = "Title";
    private java.lang.String _title;
    
    public java.lang.String getTitle()
    {
      return _title;
    }
    public void setTitle(java.lang.String value)
    {
      this._title = value;
      // Notifies the context that attribute 0 (Title) changed; setSubtitle uses 1 and
      // setDownloadData uses 4, matching the cases in wdGetObject.
      changed(0);
    }
    public final static String SUBTITLE = "Subtitle";
    private java.lang.String _subtitle;
    
    public java.lang.String getSubtitle()
    {
      return _subtitle;
    }
    public void setSubtitle(java.lang.String value)
    {
      this._subtitle = value;
      changed(1);
    }
    public final static String SELECTED_TREE_NODE = "selectedTreeNode";
    private com.sap.tc.webdynpro.progmodel.context.MappedAttribute _selectedTreeNode;
    
    /**
     * The MappedAttribute wrapper is created on first use by whichever accessor runs first and is
     * then reused; reads and writes go through it, so no changed call is made for this attribute.
     */
    public com.sap.sup.admin.fileversreport.util.TreeNode getSelectedTreeNode()
    {
      if(_selectedTreeNode == null)
      {
        _selectedTreeNode = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(SELECTED_TREE_NODE), this);
      }
      return (com.sap.sup.admin.fileversreport.util.TreeNode)_selectedTreeNode.getObject();
    }
    public void setSelectedTreeNode(com.sap.sup.admin.fileversreport.util.TreeNode value)
    {
      if(_selectedTreeNode == null)
      {
        _selectedTreeNode = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(SELECTED_TREE_NODE), this);
      }
      _selectedTreeNode.setObject(value);
    }
    public final static String SEARCH_ELEMENT_FOUND = "searchElementFound";
    private com.sap.tc.webdynpro.progmodel.context.MappedAttribute _searchElementFound;
    
    /**
     * Reads the mapped value as a primitive int; wdGetObject case 3 returns the same attribute
     * through getObject instead.
     */
    public int getSearchElementFound()
    {
      if(_searchElementFound == null)
      {
        _searchElementFound = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(SEARCH_ELEMENT_FOUND), this);
      }
      return _searchElementFound.getInt();
    }
    public void setSearchElementFound(int value)
    {
      if(_searchElementFound == null)
      {
        _searchElementFound = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(SEARCH_ELEMENT_FOUND), this);
      }
      _searchElementFound.setInt(value);
    }
    public final static String DOWNLOAD_DATA = "DownloadData";
    private byte[] _downloadData;
    
    /**
     * Returns the stored array reference itself, not a copy.
     */
    public byte[] getDownloadData()
    {
      return _downloadData;
    }
    public void setDownloadData(byte[] value)
    {
      this._downloadData = value;
      changed(4);
    }
    /**
     * Generic read path keyed on the attribute index: 0 is Title, 1 Subtitle, 2 selectedTreeNode,
     * 3 searchElementFound, 4 DownloadData; any other index falls through to the superclass.
     */
    protected Object wdGetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info)
    {
      switch(info.getIndex())
      {
        case 0:
          return _title;
        case 1:
          return _subtitle;
        case 2:
          if(_selectedTreeNode == null)
          {
            _selectedTreeNode = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(SELECTED_TREE_NODE), this);
          }
          return _selectedTreeNode.getObject();
        case 3:
          if(_searchElementFound == null)
          {
            _searchElementFound = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(SEARCH_ELEMENT_FOUND), this);
          }
          return _searchElementFound.getObject();
        case 4:
          return _downloadData;
      }
      return super.wdGetObject(info);
    }
    /**
     * Generic write path: it casts the value to the attribute's type, so a value of the wrong type
     * for index 0, 1 or 4 throws ClassCastException. Local fields notify via changed(info), while
     * the two mapped attributes are handed to their MappedAttribute without a changed call.
     */
    protected void wdSetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, Object value)
    {
      switch(info.getIndex())
      {
        case 0:
          this._title = (java.lang.String)value;
          changed(info);
          break;
        case 1:
          this._subtitle = (java.lang.String)value;
          changed(info);
          break;
        case 2:
          if(_selectedTreeNode == null)
          {
            _selectedTreeNode = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(SELECTED_TREE_NODE), this);
          }
          _selectedTreeNode.setObject(value);
          break;
        case 3:
          if(_searchElementFound == null)
          {
            _searchElementFound = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(SEARCH_ELEMENT_FOUND), this);
          }
          _searchElementFound.setObject(value);
          break;
        case 4:
          this._downloadData = (byte[])value;
          changed(info);
          break;
        default:
          super.wdSetObject(info, value);
      }
    }
    /**
     * Only searchElementFound (index 3) is handled as an int here; every other index goes to the
     * superclass.
     */
    protected int wdGetInt(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info)
    {
      switch(info.getIndex())
      {
        case 3:
          if(_searchElementFound == null)
          {
            _searchElementFound = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(SEARCH_ELEMENT_FOUND), this);
          }
          return _searchElementFound.getInt();
      }
      return super.wdGetInt(info);
    }
    protected void wdSetInt(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, int value)
    {
      switch(info.getIndex())
      {
        case 3:
          if(_searchElementFound == null)
          {
            _searchElementFound = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(SEARCH_ELEMENT_FOUND), this);
          }
          _searchElementFound.setInt(value);
          break;
        default:
          super.wdSetInt(info, value);
      }
    }
    /**
     * Only Title and Subtitle are handled as strings; every other index, including the mapped
     * ones, goes to the superclass.
     */
    protected String wdGetString(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info)
    {
      switch(info.getIndex())
      {
        case 0:
          return _title;
        case 1:
          return _subtitle;
      }
      return super.wdGetString(info);
    }
    protected void wdSetString(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, String value)
    {
      switch(info.getIndex())
      {
        case 0:
          this._title = value;
          changed(info);
          break;
        case 1:
          this._subtitle = value;
          changed(info);
          break;
        default:
          super.wdSetString(info, value);
      }
    }
  }
  /**
   * Root context node of the view. It is also the factory for nodes and elements under it,
   * choosing classes by comparing the node info with the delegate's infoContext, infoTree and
   * infoNode.
   */
  public static class IContextNode extends com.sap.tc.webdynpro.progmodel.context.Node
  {
    private InternalSearchView gen_delegate;

    IContextNode(InternalSearchView delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo, com.sap.tc.webdynpro.progmodel.context.Node parent)
    {
      super(nodeInfo, parent);
      this.gen_delegate = delegate;
    }

    protected com.sap.tc.webdynpro.progmodel.context.Node createNode(com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo, com.sap.tc.webdynpro.progmodel.context.Node parentNode, com.sap.tc.webdynpro.progmodel.context.NodeElement parentElement)
    {
      // Identity comparison, not equals: the node info must be the very object held by the
      // delegate. The Tree node is attached to a parent node, while a Node child is attached to
      // its parent element, which is how each tree element gets its own child list.
      if(nodeInfo == gen_delegate.infoContext)
      {
        return new IContextNode(gen_delegate, nodeInfo, parentNode);
      }
      else if(nodeInfo == gen_delegate.infoTree)
      {
        return new ITreeNode(gen_delegate, nodeInfo, parentNode);
      }
      else if(nodeInfo == gen_delegate.infoNode)
      {
        return new ITreeNode(gen_delegate, nodeInfo, parentElement);
      }
      return super.createNode(nodeInfo, parentNode, parentElement);
    }
    /**
     * Element factory using the same identity dispatch; Tree and Node elements both become
     * ITreeElement, with the given reference passed to its constructor.
     */
    protected com.sap.tc.webdynpro.progmodel.context.NodeElement doCreateElement(com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo, Object reference)
    {
      if(nodeInfo == gen_delegate.infoContext)
      {
        return new IContextElement(gen_delegate, nodeInfo);
      }
      else if(nodeInfo == gen_delegate.infoTree)
      {
        return new ITreeElement(gen_delegate, nodeInfo, reference);
      }
      else if(nodeInfo == gen_delegate.infoNode)
      {
        return new ITreeElement(gen_delegate, nodeInfo, reference);
      }
      return super.doCreateElement(nodeInfo, reference);
    }
    public com.sap.tc.webdynpro.progmodel.api.IWDContext wdGetAPI()
    {
      return getContext();
    }
    public IContextElement createContextElement()
    {
      return (IContextElement)createElement();
    }
    /**
     * A null element binds an empty list, clearing the node; otherwise the node holds exactly that
     * one element.
     */
    public void bind(IContextElement element)
    {
      bind(element == null ? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(element));
    }
    public IContextElement currentContextElement()
    {
      return (IContextElement)getCurrentElement();
    }
    private ITreeNode gen_nodeTree;
    /**
     * Looks up the child node named Tree on the first call and caches it for later calls.
     */
    public ITreeNode nodeTree()
    {
      if (gen_nodeTree == null)
      {
        gen_nodeTree = (ITreeNode)getChildNode("Tree");
      }
      return gen_nodeTree;
    }
    public ITreeElement currentTreeElement()
    {
      return (ITreeElement)nodeTree().getCurrentElement();
    }
    /**
     * Builds a Tree element with a null reference by calling doCreateElement directly with
     * infoTree, rather than through the Tree node's own createElement.
     */
    public ITreeElement createTreeElement()
    {
      return (ITreeElement)doCreateElement(gen_delegate.infoTree, null);
    }
  }
  /**
   * Node class for both the top-level Tree and the recursive Node children; the two constructors
   * differ only in whether the parent is a node or an element.
   */
  public static class ITreeNode extends com.sap.tc.webdynpro.progmodel.context.Node
  {
    private InternalSearchView gen_delegate;

    ITreeNode(InternalSearchView delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo, com.sap.tc.webdynpro.progmodel.context.Node parent)
    {
      super(nodeInfo, parent);
      this.gen_delegate = delegate;
    }

    ITreeNode(InternalSearchView delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo, com.sap.tc.webdynpro.progmodel.context.NodeElement parent)
    {
      super(nodeInfo, parent);
      this.gen_delegate = delegate;
    }

    public ITreeElement createTreeElement()
    {
      return (ITreeElement)createElement();
    }
    public void bind(ITreeElement element)
    {
      // Null binds an empty list and clears the node; otherwise the node holds a single-element
      // list.
      bind(element == null ? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(element));
    }
    public ITreeElement currentTreeElement()
    {
      return (ITreeElement)getCurrentElement();
    }
    public ITreeElement getTreeElementAt(int index)
    {
      return (ITreeElement)getElementAt(index);
    }
    /**
     * Returns the Node child of the current element, or null when there is no current element, for
     * example when the node is empty.
     */
    public ITreeNode nodeNode()
    {
      ITreeElement element = currentTreeElement();
      return element != null ? element.nodeNode() : null;
    }
    /**
     * Same as nodeNode() but for the element at index i; it returns null when getElementAt yields
     * null.
     */
    public ITreeNode nodeNode(int i)
    {
      ITreeElement element = (ITreeElement)getElementAt(i);
      return element != null ? element.nodeNode() : null;
    }
  }
  /**
   * Element of Tree and of each nested Node. As a mapped element, mappedTree2Element exposes the
   * element it maps to, cast to the tree custom controller's Tree2 element. Attribute getters and
   * setters call the framework's typed accessors with a fixed index, so ATTR_ constants 0 to 7
   * must follow the node info's attribute order.
   */
  public static class ITreeElement extends com.sap.tc.webdynpro.progmodel.context.MappedNodeElement
  {
    private InternalSearchView gen_delegate;

    public ITreeElement(InternalSearchView delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo info, Object reference)
    {
      super(info, reference);
      this.gen_delegate = delegate;
    }

    public com.sap.sup.admin.fileversreport.wdp.IPublicTreeCust.ITree2Element mappedTree2Element()
    {
      return (com.sap.sup.admin.fileversreport.wdp.IPublicTreeCust.ITree2Element)wdGetMappedElement();
    }
    private ITreeNode gen_nodeNode;
    /**
     * Child list of this element, looked up by the name Node on the first call and cached;
     * currentNodeElement and getNodeElementAt go through it.
     */
    public ITreeNode nodeNode()
    {
      if (gen_nodeNode == null)
      {
        gen_nodeNode = (ITreeNode)wdGetChildNode("Node");
      }
      return gen_nodeNode;
    }
    public ITreeElement currentNodeElement()
    {
      return (ITreeElement)nodeNode().getCurrentElement();
    }
    public ITreeElement getNodeElementAt(int index)
    {
      return (ITreeElement)nodeNode().getElementAt(index);
    }
    private static final int ATTR_HAS_CHILDREN = 0;
    public final static String HAS_CHILDREN = "HasChildren";
    public boolean getHasChildren()
    {
      return wdGetBoolean(wdGetNodeInfoGCI().getAttributeGCI(ATTR_HAS_CHILDREN));
    }
    public void setHasChildren(boolean value)
    {
      wdSetBoolean(wdGetNodeInfoGCI().getAttributeGCI(ATTR_HAS_CHILDREN), value);
    }
    private static final int ATTR_ICON_SOURCE = 1;
    public final static String ICON_SOURCE = "IconSource";
    public String getIconSource()
    {
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(ATTR_ICON_SOURCE));
    }
    public void setIconSource(String value)
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(ATTR_ICON_SOURCE), value);
    }
    private static final int ATTR_IGNORE_ACTION = 2;
    public final static String IGNORE_ACTION = "IgnoreAction";
    public boolean getIgnoreAction()
    {
      return wdGetBoolean(wdGetNodeInfoGCI().getAttributeGCI(ATTR_IGNORE_ACTION));
    }
    public void setIgnoreAction(boolean value)
    {
      wdSetBoolean(wdGetNodeInfoGCI().getAttributeGCI(ATTR_IGNORE_ACTION), value);
    }
    private static final int ATTR_IS_EXPANDED = 3;
    public final static String IS_EXPANDED = "IsExpanded";
    public boolean getIsExpanded()
    {
      return wdGetBoolean(wdGetNodeInfoGCI().getAttributeGCI(ATTR_IS_EXPANDED));
    }
    public void setIsExpanded(boolean value)
    {
      wdSetBoolean(wdGetNodeInfoGCI().getAttributeGCI(ATTR_IS_EXPANDED), value);
    }
    private static final int ATTR_TEXT = 4;
    public final static String TEXT = "Text";
    public String getText()
    {
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(ATTR_TEXT));
    }
    public void setText(String value)
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(ATTR_TEXT), value);
    }
    private static final int ATTR_NODE_OBJECT = 5;
    public final static String NODE_OBJECT = "nodeObject";
    /**
     * Holds the TreeNode model object behind this tree entry; the cast throws ClassCastException
     * if the attribute holds another type.
     */
    public com.sap.sup.admin.fileversreport.util.TreeNode getNodeObject()
    {
      return (com.sap.sup.admin.fileversreport.util.TreeNode)wdGetObject(wdGetNodeInfoGCI().getAttributeGCI(ATTR_NODE_OBJECT));
    }
    public void setNodeObject(com.sap.sup.admin.fileversreport.util.TreeNode value)
    {
      wdSetObject(wdGetNodeInfoGCI().getAttributeGCI(ATTR_NODE_OBJECT), value);
    }
    private static final int ATTR_IS_SELECTED = 6;
    public final static String IS_SELECTED = "IsSelected";
    public boolean getIsSelected()
    {
      return wdGetBoolean(wdGetNodeInfoGCI().getAttributeGCI(ATTR_IS_SELECTED));
    }
    public void setIsSelected(boolean value)
    {
      wdSetBoolean(wdGetNodeInfoGCI().getAttributeGCI(ATTR_IS_SELECTED), value);
    }
    private static final int ATTR_TOOLTIP = 7;
    public final static String TOOLTIP = "Tooltip";
    public String getTooltip()
    {
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(ATTR_TOOLTIP));
    }
    public void setTooltip(String value)
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(ATTR_TOOLTIP), value);
    }
  }

  IWDViewController wdGetAPI();
  IContextNode wdGetContext();
  /**
   * Fires the outbound plug toward the landscape view; wdFirePlugToEntryView does the same for the
   * entry view.
   */
  void wdFirePlugToLandscapeView();
  void wdFirePlugToEntryView();
  /**
   * Inbound plug handler, called when navigation arrives from the landscape view.
   */
  void onPlugFromLandscapeView(IWDCustomEvent wdEvent);
  void onActionBack(IWDCustomEvent wdEvent);
  /**
   * Receives the tree element declared in the LOAD_CHILDREN parameter list; onActionSelect
   * likewise receives the element declared for SELECT.
   */
  void onActionLoadChildren(IWDCustomEvent wdEvent, ITreeElement element);
  void onActionSelect(IWDCustomEvent wdEvent, ITreeElement selectedElement);
  void onActionExpand(IWDCustomEvent wdEvent);
  void onActionHome(IWDCustomEvent wdEvent);
  void onActionPrepareDownLoad(IWDCustomEvent wdEvent);
  /**
   * Accessors for the controllers this view uses; the Tree custom controller's element type is
   * what ITreeElement maps to.
   */
  IPublicLandscapeCust wdGetLandscapeCustController();
  IPublicFvrTreeComp wdGetFvrTreeCompController();
  IPublicTreeCust wdGetTreeCustController();
  /**
   * One getter for each action listed in WDActionEventHandler.
   */
  IWDAction wdGetBackAction();
  IWDAction wdGetLoadChildrenAction();
  IWDAction wdGetSelectAction();
  IWDAction wdGetExpandAction();
  IWDAction wdGetHomeAction();
  IWDAction wdGetPrepareDownLoadAction();
  /**
   * Creates an action tied to one of the handler constants; the named variant also takes an action
   * id.
   */
  IWDAction wdCreateAction(WDActionEventHandler handler, String actionName);
  IWDAction wdCreateNamedAction(WDActionEventHandler handler, String actionId, String actionName);
}
