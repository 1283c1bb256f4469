/*
 * Declares the typed contract and context classes for a Web Dynpro view that shows landscapes, a
 * date list and a lazily expanded tree. Its methods expose navigation plugs, action and plug event
 * handlers, used custom controllers, and the actions that the view's UI elements trigger. The
 * nested node and element classes wrap the framework's generic context so that callers read and
 * write attributes through typed getters and setters. Element-class getters and setters resolve
 * their attribute either by name or by a fixed index into the node's attribute metadata.
 * WDActionEventHandler links each action to the name of its handler method.
 */
package com.sap.sup.admin.fileversreport.wdp;

import com.sap.sup.admin.fileversreport.util.TreeNode;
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
import java.util.Date;

/**
 * View controller API: callers reach the context through wdGetContext, navigate by firing plugs,
 * and get typed access to four custom controllers and eight actions.
 */
public interface IPrivateLandscapeView
{
  // <<DefaultViewController properties
  public IWDViewController wdGetAPI();

  /**
   * Returns the root context node, from which DateList, Tree and LandscapeList are reached through
   * the nodeXxx accessors.
   */
  public IPrivateLandscapeView.IContextNode wdGetContext();

  /**
   * Fires the outbound plug leading to the search view, whose inbound counterpart here is
   * onPlugFromSearchView.
   */
  public void wdFirePlugToSearchView();

  public void wdFirePlugToEntryView();

  public void wdFirePlugToHistoryView();

  // DefaultViewController properties>>

  // <<Event handler methods
  public void onActionHistory(IWDCustomEvent wdEvent);

  /**
   * Inbound plug handlers run when navigation arrives from the named view; they take only the
   * event and are not listed in WDActionEventHandler.
   */
  public void onPlugFromHistoryView(IWDCustomEvent wdEvent);

  public void onPlugFromEntryView(IWDCustomEvent wdEvent);

  public void onActionLoad(IWDCustomEvent wdEvent);

  public void onActionSearch(IWDCustomEvent wdEvent);

  public void onActionHome(IWDCustomEvent wdEvent);

  /**
   * Receives the Tree element whose children must be loaded; the element parameter matches the
   * single parameter declared for LOAD_CHILDREN.
   */
  public void onActionLoadChildren(IWDCustomEvent wdEvent, ITreeElement element);

  /**
   * Receives the Tree element that was selected, as declared for SELECT.
   */
  public void onActionSelect(IWDCustomEvent wdEvent, ITreeElement selectedElement);

  public void onActionExpand(IWDCustomEvent wdEvent);

  public void onPlugFromSearchView(IWDCustomEvent wdEvent);

  public void onActionPrepareDownLoad(IWDCustomEvent wdEvent);

  // Event handler methods>>

  // <<Used controllers
  public IPublicLandscapeCust wdGetLandscapeCustController();

  public IPublicDateCust wdGetDateCustController();

  public IPublicFvrTreeComp wdGetFvrTreeCompController();

  public IPublicTreeCust wdGetTreeCustController();

  // Used controllers>>

  // <<Actions
  public IWDAction wdGetHistoryAction();

  public IWDAction wdGetLoadAction();

  public IWDAction wdGetSearchAction();

  public IWDAction wdGetHomeAction();

  public IWDAction wdGetLoadChildrenAction();

  public IWDAction wdGetSelectAction();

  public IWDAction wdGetExpandAction();

  public IWDAction wdGetPrepareDownLoadAction();

  // Actions>>

  // <<Named action creation
  public IWDAction wdCreateAction(WDActionEventHandler eventHandler, String buildingBlockViewName);

  public IWDAction wdCreateNamedAction(WDActionEventHandler eventHandler, String actionName, String buildingBlockViewName);

  // Named action creation>>


  /**
   * Context node 'ContextNode'.
   * <p>
   * Root context node of the view <code>PrivateLandscapeView</code>.
   */
  class IContextNode extends Node
  {
    /**
     * Holds the node metadata objects; createNode and doCreateElement compare against them to
     * choose the typed class.
     */
    private InternalLandscapeView gen_delegate;
    /**
     * Child-node accessors are cached on first lookup; each stays null until its nodeXxx method is
     * called.
     */
    private IDateListNode gen_nodeDateList;
    private ITreeNode gen_nodeTree;
    private ILandscapeListNode gen_nodeLandscapeList;

    /**
     * Package-private, so only code in this package builds the root node.
     */
    IContextNode(InternalLandscapeView delegate, IGCINodeInfo nodeInfo, Node parent)
    {
      super(nodeInfo, parent);
      gen_delegate = delegate;
    }

    /**
     * Picks the typed node class by identity comparison with the delegate's metadata, not by name,
     * so a metadata object that matches no branch falls through to the generic node from super.
     */
    protected Node createNode(IGCINodeInfo nodeInfo, Node parentNode, NodeElement parentElement)
    {
      // <<Structural implementation of node creation
      if (nodeInfo == gen_delegate.infoContext)
      {
        return new IContextNode(gen_delegate, nodeInfo, parentNode);
      }
      if (nodeInfo == gen_delegate.infoDateList)
      {
        return new IDateListNode(gen_delegate, nodeInfo, parentNode);
      }
      if (nodeInfo == gen_delegate.infoTree)
      {
        return new ITreeNode(gen_delegate, nodeInfo, parentNode);
      }
      // The recursive 'Node' child is attached to a parent element, not a parent node, so each
      // Tree element owns a separate child list; Tree and Node share ITreeNode, which lets the
      // tree nest to any depth.
      if (nodeInfo == gen_delegate.infoNode)
      {
        return new ITreeNode(gen_delegate, nodeInfo, parentElement);
      }
      if (nodeInfo == gen_delegate.infoLandscapeList)
      {
        return new ILandscapeListNode(gen_delegate, nodeInfo, parentNode);
      }
      return super.createNode(nodeInfo, parentNode, parentElement);
      // Structural implementation of node creation>>

    }

    /**
     * Counterpart of createNode for elements; the root element gets no reference, while the three
     * mapped element types keep the reference that ties them to an element in a custom controller.
     */
    protected NodeElement doCreateElement(IGCINodeInfo nodeInfo, Object reference)
    {
      // <<Structural implementation of element creation
      if (nodeInfo == gen_delegate.infoContext)
      {
        return new IContextElement(gen_delegate, nodeInfo);
      }
      if (nodeInfo == gen_delegate.infoDateList)
      {
        return new IDateListElement(gen_delegate, nodeInfo, reference);
      }
      if (nodeInfo == gen_delegate.infoTree)
      {
        return new ITreeElement(gen_delegate, nodeInfo, reference);
      }
      if (nodeInfo == gen_delegate.infoNode)
      {
        return new ITreeElement(gen_delegate, nodeInfo, reference);
      }
      if (nodeInfo == gen_delegate.infoLandscapeList)
      {
        return new ILandscapeListElement(gen_delegate, nodeInfo, reference);
      }
      return super.doCreateElement(nodeInfo, reference);
      // Structural implementation of element creation>>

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
     * Binding null replaces the node's contents with an empty list; any other element becomes the
     * node's only element.
     */
    public void bind(IContextElement element)
    {
      bind(element == null ? Collections.EMPTY_LIST : Collections
        .singletonList(element));
    }

    public IContextElement currentContextElement()
    {
      return (IContextElement) getCurrentElement();
    }

    /**
     * Node 'DateList'.
     */
    public IDateListNode nodeDateList()
    {
      // The child is looked up by the name "DateList" once and then reused.
      if (gen_nodeDateList == null)
      {
        gen_nodeDateList = (IDateListNode) getChildNode("DateList");
      }
      return gen_nodeDateList;
    }

    public IDateListElement currentDateListElement()
    {
      return (IDateListElement) nodeDateList().getCurrentElement();
    }

    /**
     * Builds the element straight from the DateList metadata with a null reference, so it is tied
     * to no mapped element at creation.
     */
    public IDateListElement createDateListElement()
    {
      return (IDateListElement) doCreateElement(gen_delegate.infoDateList, null);
    }

    /**
     * Node 'Tree'.
     */
    public ITreeNode nodeTree()
    {
      // Same lazy lookup as nodeDateList, by the name "Tree".
      if (gen_nodeTree == null)
      {
        gen_nodeTree = (ITreeNode) getChildNode("Tree");
      }
      return gen_nodeTree;
    }

    public ITreeElement currentTreeElement()
    {
      return (ITreeElement) nodeTree().getCurrentElement();
    }

    /**
     * Like createDateListElement, creates a top-level Tree element with a null reference.
     */
    public ITreeElement createTreeElement()
    {
      return (ITreeElement) doCreateElement(gen_delegate.infoTree, null);
    }

    /**
     * Node 'LandscapeList'.
     * <p>
     * List of landscapes
     */
    public ILandscapeListNode nodeLandscapeList()
    {
      // Lazy lookup by the name "LandscapeList".
      if (gen_nodeLandscapeList == null)
      {
        gen_nodeLandscapeList = (ILandscapeListNode) getChildNode("LandscapeList");
      }
      return gen_nodeLandscapeList;
    }

    public ILandscapeListElement currentLandscapeListElement()
    {
      return (ILandscapeListElement)
        nodeLandscapeList().getCurrentElement();
    }

    public ILandscapeListElement createLandscapeListElement()
    {
      return (ILandscapeListElement) doCreateElement(gen_delegate.infoLandscapeList, null);
    }
  }
  /**
   * Context node element 'ContextNode'.
   * 
   * @see IContextNode
   */
  class IContextElement extends NodeElement
  {
    /**
     * Stored but not read by any code in this class.
     */
    private InternalLandscapeView gen_delegate;

    public IContextElement(InternalLandscapeView delegate, IGCINodeInfo info)
    {
      super(info);
      gen_delegate = delegate;
    }

    /**
     * Attribute 'Search'.
     */
    public final static String SEARCH = "Search";

    /**
     * Attributes held in MappedAttribute fields (Search, DisplayDeleted, selectedTreeNode,
     * DisplayConfigStoreWithNoAlias) forward reads and writes to another context; each wrapper is
     * created on first use by looking up its metadata by name.
     */
    private MappedAttribute _search;

    public String getSearch()
    {
      if (_search == null)
      {
        // The same lazy creation appears in every accessor and in the wd* dispatch methods, so a
        // typed setter and a generic index write reach the same wrapper.
        _search = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("Search"), this);
      }
      return _search.getString();
    }

    public void setSearch(String value)
    {
      if (_search == null)
      {
        _search = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("Search"), this);
      }
      _search.setString(value);
    }

    /**
     * Attribute 'DisplayDeleted'.
     */
    public final static String DISPLAY_DELETED = "DisplayDeleted";

    private MappedAttribute _displayDeleted;

    public boolean getDisplayDeleted()
    {
      if (_displayDeleted == null)
      {
        _displayDeleted = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("DisplayDeleted"), this);
      }
      return _displayDeleted.getBoolean();
    }

    public void setDisplayDeleted(boolean value)
    {
      if (_displayDeleted == null)
      {
        _displayDeleted = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("DisplayDeleted"), this);
      }
      _displayDeleted.setBoolean(value);
    }

    /**
     * Attribute 'selectedTreeNode'.
     */
    public final static String SELECTED_TREE_NODE = "selectedTreeNode";

    private MappedAttribute _selectedTreeNode;

    public TreeNode getSelectedTreeNode()
    {
      if (_selectedTreeNode == null)
      {
        _selectedTreeNode = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("selectedTreeNode"), this);
      }
      // The cast requires the stored object to be a TreeNode; any other type fails with a
      // ClassCastException.
      return (TreeNode) _selectedTreeNode.getObject();
    }

    public void setSelectedTreeNode(TreeNode value)
    {
      if (_selectedTreeNode == null)
      {
        _selectedTreeNode = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("selectedTreeNode"), this);
      }
      _selectedTreeNode.setObject(value);
    }

    /**
     * Attribute 'SelectedSolution'.
     */
    public final static String SELECTED_SOLUTION = "SelectedSolution";

    /**
     * SelectedSolution, SelectedLandscape and DownloadData are kept in plain fields of this
     * element and are not mapped.
     */
    private String _selectedSolution;

    public String getSelectedSolution()
    {
      return _selectedSolution;
    }

    public void setSelectedSolution(String value)
    {
      _selectedSolution = value;
      // The argument is the attribute's index in the node metadata (3 here, 4 and 5 below); it
      // must match the case numbers in the wd* dispatch methods, or change notification would name
      // the wrong attribute.
      changed(3);
    }

    /**
     * Attribute 'SelectedLandscape'.
     */
    public final static String SELECTED_LANDSCAPE = "SelectedLandscape";

    private String _selectedLandscape;

    public String getSelectedLandscape()
    {
      return _selectedLandscape;
    }

    public void setSelectedLandscape(String value)
    {
      _selectedLandscape = value;
      changed(4);
    }

    /**
     * Attribute 'DownloadData'.
     */
    public final static String DOWNLOAD_DATA = "DownloadData";

    private byte[] _downloadData;

    public byte[] getDownloadData()
    {
      return _downloadData;
    }

    public void setDownloadData(byte[] value)
    {
      // Stores the given array itself without copying, so later changes the caller makes to that
      // array are visible through getDownloadData.
      _downloadData = value;
      changed(5);
    }

    /**
     * Attribute 'DisplayConfigStoreWithNoAlias'.
     * <p>
     * displays also configs stores without alias
     */
    public final static String DISPLAY_CONFIG_STORE_WITH_NO_ALIAS = "DisplayConfigStoreWithNoAlias";

    private MappedAttribute _displayConfigStoreWithNoAlias;

    public boolean getDisplayConfigStoreWithNoAlias()
    {
      if (_displayConfigStoreWithNoAlias == null)
      {
        _displayConfigStoreWithNoAlias = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("DisplayConfigStoreWithNoAlias"), this);
      }
      return _displayConfigStoreWithNoAlias.getBoolean();
    }

    public void setDisplayConfigStoreWithNoAlias(boolean value)
    {
      if (_displayConfigStoreWithNoAlias == null)
      {
        _displayConfigStoreWithNoAlias = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("DisplayConfigStoreWithNoAlias"), this);
      }
      _displayConfigStoreWithNoAlias.setBoolean(value);
    }

    /**
     * Generic read by attribute index: 0 Search, 1 DisplayDeleted, 2 selectedTreeNode, 3
     * SelectedSolution, 4 SelectedLandscape, 5 DownloadData, 6 DisplayConfigStoreWithNoAlias;
     * reordering the attributes in the metadata would require renumbering every switch and every
     * changed call.
     */
    protected Object wdGetObject(IGCIAttributeInfo info)
    {
      // <<Structural implementation of attribute getting
      switch (info.getIndex())
      {
        case 0:
        {
          if (_search == null)
          {
            _search = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("Search"), this);
          }
          return _search.getObject();
        }
        case 1:
        {
          if (_displayDeleted == null)
          {
            _displayDeleted = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("DisplayDeleted"), this);
          }
          return _displayDeleted.getObject();
        }
        case 2:
        {
          if (_selectedTreeNode == null)
          {
            _selectedTreeNode = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("selectedTreeNode"), this);
          }
          return _selectedTreeNode.getObject();
        }
        case 3:
        {
          return _selectedSolution;
        }
        case 4:
        {
          return _selectedLandscape;
        }
        case 5:
        {
          return _downloadData;
        }
        case 6:
        {
          if (_displayConfigStoreWithNoAlias == null)
          {
            _displayConfigStoreWithNoAlias = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("DisplayConfigStoreWithNoAlias"), this);
          }
          return _displayConfigStoreWithNoAlias.getObject();
        }
      }
      // Indexes beyond 6 are passed to the framework base class.
      return super.wdGetObject(info);
      // Structural implementation of attribute getting>>

    }

    /**
     * Generic write by index; mapped attributes forward the value, while local ones assign the
     * field and then call changed so listeners see the update.
     */
    protected void wdSetObject(IGCIAttributeInfo info, Object value)
    {
      // <<Structural implementation of attribute setting
              switch (info.getIndex())
              {
                case 0:
                {
                  if (_search == null)
                  {
                    _search = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("Search"), this);
                  }
                  _search.setObject(value);
                  return;
                }
                case 1:
                {
                  if (_displayDeleted == null)
                  {
                    _displayDeleted = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("DisplayDeleted"), this);
                  }
                  _displayDeleted.setObject(value);
                  return;
                }
                case 2:
                {
                  if (_selectedTreeNode == null)
                  {
                    _selectedTreeNode = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("selectedTreeNode"), this);
                  }
                  _selectedTreeNode.setObject(value);
                  return;
                }
                case 3:
                {
                  // The cast requires a String (or null); any other value type throws
                  // ClassCastException before changed runs.
                  _selectedSolution = (String) value;
                  changed(info);
                  return;
                }
                case 4:
                {
                  _selectedLandscape = (String) value;
                  changed(info);
                  return;
                }
                case 5:
                {
                  // Only this generic path and setDownloadData write DownloadData; the boolean and
                  // String dispatchers have no case 5.
                  _downloadData = (byte[])value;
                  changed(info);
                  return;
                }
                case 6:
                {
                  if (_displayConfigStoreWithNoAlias == null)
                  {
                    _displayConfigStoreWithNoAlias = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("DisplayConfigStoreWithNoAlias"), this);
                  }
                  _displayConfigStoreWithNoAlias.setObject(value);
                  return;
                }
              }
              super.wdSetObject(info, value);
      // Structural implementation of attribute setting>>

    }

    /**
     * Only indexes 1 and 6 hold booleans, so every other index is handled by super.
     */
    protected boolean wdGetBoolean(IGCIAttributeInfo info)
    {
      // <<Structural implementation of attribute getting of 'boolean' type
              switch (info.getIndex())
              {
                case 1:
                {
                  if (_displayDeleted == null)
                  {
                    _displayDeleted = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("DisplayDeleted"), this);
                  }
                  return _displayDeleted.getBoolean();
                }
                case 6:
                {
                  if (_displayConfigStoreWithNoAlias == null)
                  {
                    _displayConfigStoreWithNoAlias = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("DisplayConfigStoreWithNoAlias"), this);
                  }
                  return _displayConfigStoreWithNoAlias.getBoolean();
                }
              }
              return super.wdGetBoolean(info);
      // Structural implementation of attribute getting of 'boolean' type>>

    }

    protected void wdSetBoolean(IGCIAttributeInfo info, boolean value)
    {
      // <<Structural implementation of attribute setting of 'boolean' type
              switch (info.getIndex())
              {
                case 1:
                {
                  if (_displayDeleted == null)
                  {
                    _displayDeleted = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("DisplayDeleted"), this);
                  }
                  _displayDeleted.setBoolean(value);
                  return;
                }
                case 6:
                {
                  if (_displayConfigStoreWithNoAlias == null)
                  {
                    _displayConfigStoreWithNoAlias = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("DisplayConfigStoreWithNoAlias"), this);
                  }
                  _displayConfigStoreWithNoAlias.setBoolean(value);
                  return;
                }
              }
              super.wdSetBoolean(info, value);
      // Structural implementation of attribute setting of 'boolean' type>>

    }

    /**
     * Only indexes 0, 3 and 4 are Strings; selectedTreeNode and DownloadData are reached only
     * through the Object dispatch.
     */
    protected String wdGetString(IGCIAttributeInfo info)
    {
      // <<Structural implementation of attribute getting of 'String' type
              switch (info.getIndex())
              {
                case 0:
                {
                  if (_search == null)
                  {
                    _search = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("Search"), this);
                  }
                  return _search.getString();
                }
                case 3:
                {
                  return _selectedSolution;
                }
                case 4:
                {
                  return _selectedLandscape;
                }
              }
              return super.wdGetString(info);
      // Structural implementation of attribute getting of 'String' type>>

    }

    /**
     * For index 0 the value goes to the mapped attribute without a changed call, unlike the local
     * Strings at 3 and 4.
     */
    protected void wdSetString(IGCIAttributeInfo info, String value)
    {
      // <<Structural implementation of attribute setting of 'String' type
              switch (info.getIndex())
              {
                case 0:
                {
                  if (_search == null)
                  {
                    _search = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("Search"), this);
                  }
                  _search.setString(value);
                  return;
                }
                case 3:
                {
                  _selectedSolution = value;
                  changed(info);
                  return;
                }
                case 4:
                {
                  _selectedLandscape = value;
                  changed(info);
                  return;
                }
              }
              super.wdSetString(info, value);
      // Structural implementation of attribute setting of 'String' type>>

    }

    
  }
  /**
   * Node 'DateList'.
   */
  class IDateListNode extends Node
  {
    /**
     * Kept for symmetry with the other node classes; not read here.
     */
    private InternalLandscapeView gen_delegate;

    IDateListNode(InternalLandscapeView delegate, IGCINodeInfo nodeInfo, Node parent)
    {
      super(nodeInfo, parent);
      gen_delegate = delegate;
    }

    public IDateListElement createDateListElement()
    {
      return (IDateListElement) createElement();
    }

    /**
     * Same null-to-empty-list rule as IContextNode.bind.
     */
    public void bind(IDateListElement element)
    {
      bind(element == null ? Collections.EMPTY_LIST : Collections
        .singletonList(element));
    }

    public IDateListElement currentDateListElement()
    {
      return (IDateListElement) getCurrentElement();
    }

    /**
     * Returns the element at the given position in the node's current element list.
     */
    public IDateListElement getDateListElementAt(int index)
    {
      return (IDateListElement) getElementAt(index);
    }

    
  }
  /**
   * Node element 'DateList'.
   * 
   * Mapped data holder for node 'DateList'.
   * 
   * @see IDateListNode
   */
  class IDateListElement extends MappedNodeElement
  {
    /**
     * Not read in this class; attribute values come from the mapped element through the inherited
     * wd* methods.
     */
    private InternalLandscapeView gen_delegate;

    public IDateListElement(InternalLandscapeView delegate, IGCINodeInfo info, Object reference)
    {
      super(info, reference);
      gen_delegate = delegate;
    }

    // <<Gen section: 'Code for mapped node element'
    public IPublicDateCust.IDateListElement mappedDateListElement()
    {
      return (IPublicDateCust.IDateListElement) wdGetMappedElement();
    }
    // Code for mapped node element>>


    /**
     * Attribute 'DateString'.
     */
    public final static String DATE_STRING = "DateString";

    public String getDateString()
    {
      // Index 0 in the DateList metadata is DateString and index 1 is Date; these indexes must
      // follow the metadata order.
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
    }

    public void setDateString(String value)
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
    }

    /**
     * Attribute 'Date'.
     */
    public final static String DATE = "Date";

    public Date getDate()
    {
      return (Date) wdGetObject(wdGetNodeInfoGCI().getAttributeGCI(1));
    }

    public void setDate(Date value)
    {
      wdSetObject(wdGetNodeInfoGCI().getAttributeGCI(1), value);
    }

    
  }
  /**
   * Node 'Tree'.
   */
  class ITreeNode extends Node
  {
    private InternalLandscapeView gen_delegate;

    /**
     * Used for the top-level Tree node, which hangs under the root node.
     */
    ITreeNode(InternalLandscapeView delegate, IGCINodeInfo nodeInfo, Node parent)
    {
      super(nodeInfo, parent);
      gen_delegate = delegate;
    }

    /**
     * Used for the recursive Node child, which hangs under a single Tree or Node element.
     */
    ITreeNode(InternalLandscapeView delegate, IGCINodeInfo nodeInfo, NodeElement parentElement)
    {
      super(nodeInfo, parentElement);
      gen_delegate = delegate;
    }

    public ITreeElement createTreeElement()
    {
      return (ITreeElement) createElement();
    }

    public void bind(ITreeElement element)
    {
      bind(element == null ? Collections.EMPTY_LIST : Collections
        .singletonList(element));
    }

    public ITreeElement currentTreeElement()
    {
      return (ITreeElement) getCurrentElement();
    }

    public ITreeElement getTreeElementAt(int index)
    {
      return (ITreeElement) getElementAt(index);
    }

    /**
     * Node 'Node' of the current element.
     */
    public ITreeNode nodeNode()
    {
      ITreeElement element = currentTreeElement();
      return element != null ? element.nodeNode() : null;
    }

    /**
     * Same as nodeNode() but for the element at a given position; the null check covers only a
     * null element returned by getElementAt.
     */
    public ITreeNode nodeNode(int index)
    {
      ITreeElement element = (ITreeElement) getElementAt(index);
      return element != null ? element.nodeNode() : null;
    }

    
  }
  /**
   * Node element 'Tree'.
   * 
   * Mapped data holder for node 'Tree'.
   * 
   * @see ITreeNode
   */
  class ITreeElement extends MappedNodeElement
  {
    /**
     * Not read in this class.
     */
    private InternalLandscapeView gen_delegate;

    public ITreeElement(InternalLandscapeView delegate, IGCINodeInfo info, Object reference)
    {
      super(info, reference);
      gen_delegate = delegate;
    }

    // <<Gen section: 'Code for mapped node element'
    public IPublicTreeCust.ITreeElement mappedTreeElement()
    {
      return (IPublicTreeCust.ITreeElement) wdGetMappedElement();
    }
    // Code for mapped node element>>


    private ITreeNode gen_nodeNode;

    // <<Association 'Node'
    /**
     * Child node 'Node'.
     * Returns accessor to child node 'Node'.
     */
    public ITreeNode nodeNode()
    {
      // The child 'Node' list is resolved once per element and cached, so repeated expansion calls
      // reuse the same node object.
      if (gen_nodeNode == null)
      {
        gen_nodeNode = (ITreeNode) wdGetChildNode("Node");
      }
      return gen_nodeNode;
    }

    /**
     * Reads the current element of this element's own child list, one level deeper in the tree.
     */
    public ITreeElement currentNodeElement()
    {
      return (ITreeElement) nodeNode().getCurrentElement();
    }

    public ITreeElement getNodeElementAt(int index)
    {
      return (ITreeElement) nodeNode().getElementAt(index);
    }
    // Association 'Node'>>

    /**
     * Attribute 'HasChildren'.
     */
    public final static String HAS_CHILDREN = "HasChildren";

    /**
     * Attributes are read by index: 0 HasChildren, 1 IconSource, 2 IgnoreAction, 3 IsExpanded, 4
     * Text, 5 nodeObject, 6 IsSelected, 7 Tooltip.
     */
    public boolean getHasChildren()
    {
      return wdGetBoolean(wdGetNodeInfoGCI().getAttributeGCI(0));
    }

    public void setHasChildren(boolean value)
    {
      wdSetBoolean(wdGetNodeInfoGCI().getAttributeGCI(0), value);
    }

    /**
     * Attribute 'IconSource'.
     */
    public final static String ICON_SOURCE = "IconSource";

    public String getIconSource()
    {
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(1));
    }

    public void setIconSource(String value)
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(1), value);
    }

    /**
     * Attribute 'IgnoreAction'.
     */
    public final static String IGNORE_ACTION = "IgnoreAction";

    public boolean getIgnoreAction()
    {
      return wdGetBoolean(wdGetNodeInfoGCI().getAttributeGCI(2));
    }

    public void setIgnoreAction(boolean value)
    {
      wdSetBoolean(wdGetNodeInfoGCI().getAttributeGCI(2), value);
    }

    /**
     * Attribute 'IsExpanded'.
     */
    public final static String IS_EXPANDED = "IsExpanded";

    public boolean getIsExpanded()
    {
      return wdGetBoolean(wdGetNodeInfoGCI().getAttributeGCI(3));
    }

    public void setIsExpanded(boolean value)
    {
      wdSetBoolean(wdGetNodeInfoGCI().getAttributeGCI(3), value);
    }

    /**
     * Attribute 'Text'.
     */
    public final static String TEXT = "Text";

    public String getText()
    {
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(4));
    }

    public void setText(String value)
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(4), value);
    }

    /**
     * Attribute 'nodeObject'.
     */
    public final static String NODE_OBJECT = "nodeObject";

    public TreeNode getNodeObject()
    {
      // The cast to TreeNode fails with ClassCastException if the mapped value is of another type.
      return (TreeNode) wdGetObject(wdGetNodeInfoGCI().getAttributeGCI(5));
    }

    public void setNodeObject(TreeNode value)
    {
      wdSetObject(wdGetNodeInfoGCI().getAttributeGCI(5), value);
    }

    /**
     * Attribute 'IsSelected'.
     */
    public final static String IS_SELECTED = "IsSelected";

    public boolean getIsSelected()
    {
      return wdGetBoolean(wdGetNodeInfoGCI().getAttributeGCI(6));
    }

    public void setIsSelected(boolean value)
    {
      wdSetBoolean(wdGetNodeInfoGCI().getAttributeGCI(6), value);
    }

    /**
     * Attribute 'Tooltip'.
     */
    public final static String TOOLTIP = "Tooltip";

    public String getTooltip()
    {
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(7));
    }

    public void setTooltip(String value)
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(7), value);
    }

    
  }
  /**
   * Node 'LandscapeList'.
   * <p>
   * List of landscapes
   */
  class ILandscapeListNode extends Node
  {
    /**
     * Not read in this class.
     */
    private InternalLandscapeView gen_delegate;

    ILandscapeListNode(InternalLandscapeView delegate, IGCINodeInfo nodeInfo, Node parent)
    {
      super(nodeInfo, parent);
      gen_delegate = delegate;
    }

    public ILandscapeListElement createLandscapeListElement()
    {
      return (ILandscapeListElement) createElement();
    }

    /**
     * Same null-to-empty-list rule as the other bind methods.
     */
    public void bind(ILandscapeListElement element)
    {
      bind(element == null ? Collections.EMPTY_LIST : Collections
        .singletonList(element));
    }

    public ILandscapeListElement currentLandscapeListElement()
    {
      return (ILandscapeListElement) getCurrentElement();
    }

    public ILandscapeListElement getLandscapeListElementAt(int index)
    {
      return (ILandscapeListElement) getElementAt(index);
    }

    
  }
  /**
   * Node element 'LandscapeList'.
   * 
   * Mapped data holder for node 'LandscapeList'.
   * 
   * @see ILandscapeListNode
   */
  class ILandscapeListElement extends MappedNodeElement
  {
    private InternalLandscapeView gen_delegate;

    public ILandscapeListElement(InternalLandscapeView delegate, IGCINodeInfo info, Object reference)
    {
      super(info, reference);
      gen_delegate = delegate;
    }

    // <<Gen section: 'Code for mapped node element'
    public IPublicLandscapeCust.ILandscapeListElement mappedLandscapeListElement()
    {
      // Returns the LandscapeCust element backing this one.
      return (IPublicLandscapeCust.ILandscapeListElement) wdGetMappedElement();
    }
    // Code for mapped node element>>


    /**
     * Attribute 'Landscape'.
     */
    public final static String LANDSCAPE = "Landscape";

    public String getLandscape()
    {
      // Landscape is attribute index 0 and the only attribute this element exposes.
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
    }

    public void setLandscape(String value)
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
    }

    
  }
  /**
   * Enum type for action event handler methods of <code>PrivateLandscapeView</code> view.
   * 
   * <p>
   * The following action event handlers are defined for <code>PrivateLandscapeView</code> view:
   * <ul>
   * <li><code>HISTORY</code> - <code>onActionHistory</code> method.</li>
   * <li><code>LOAD</code> - <code>onActionLoad</code> method.</li>
   * <li><code>SEARCH</code> - <code>onActionSearch</code> method.</li>
   * <li><code>HOME</code> - <code>onActionHome</code> method.</li>
   * <li><code>LOAD_CHILDREN</code> - <code>onActionLoadChildren</code> method.</li>
   * <li><code>SELECT</code> - <code>onActionSelect</code> method.</li>
   * <li><code>EXPAND</code> - <code>onActionExpand</code> method.</li>
   * <li><code>PREPARE_DOWN_LOAD</code> - <code>onActionPrepareDownLoad</code> method.</li>
   * </ul>
   * 
   * @see com.sap.sup.admin.fileversreport.wdp.IPrivateLandscapeView
   */
  final static class WDActionEventHandler extends GCIActionEventHandlerEnum
  {
    /**
     * Each constant pairs a handler method name with the validating flag (true for all eight) and
     * a list of declared parameters.
     */
    public static final WDActionEventHandler HISTORY = new WDActionEventHandler("onActionHistory", true, NO_PARAMETERS);
    public static final WDActionEventHandler LOAD = new WDActionEventHandler("onActionLoad", true, NO_PARAMETERS);
    public static final WDActionEventHandler SEARCH = new WDActionEventHandler("onActionSearch", true, NO_PARAMETERS);
    public static final WDActionEventHandler HOME = new WDActionEventHandler("onActionHome", true, NO_PARAMETERS);
    /**
     * Declares one parameter as a name/type pair; the name "element" and the ITreeElement type
     * match the signature of onActionLoadChildren, so renaming that parameter requires changing
     * both places.
     */
    public static final WDActionEventHandler LOAD_CHILDREN = new WDActionEventHandler("onActionLoadChildren", true, new Object[] { new String[] { "element", "com.sap.sup.admin.fileversreport.wdp.IPrivateLandscapeView.ITreeElement" } } );
    /**
     * Declares the parameter "selectedElement" of type ITreeElement, matching onActionSelect.
     */
    public static final WDActionEventHandler SELECT = new WDActionEventHandler("onActionSelect", true, new Object[] { new String[] { "selectedElement", "com.sap.sup.admin.fileversreport.wdp.IPrivateLandscapeView.ITreeElement" } } );
    public static final WDActionEventHandler EXPAND = new WDActionEventHandler("onActionExpand", true, NO_PARAMETERS);
    public static final WDActionEventHandler PREPARE_DOWN_LOAD = new WDActionEventHandler("onActionPrepareDownLoad", true, NO_PARAMETERS);

    /**
     * Private, so the eight constants above are the only instances and wdCreateAction cannot be
     * given any other handler.
     */
    private WDActionEventHandler(String value, boolean isValidating, Object[] declaredParameters)
    {
      super(value, isValidating, declaredParameters);
    }
  }
}
