/*
 * Bridges the Web Dynpro framework view (wdAlterEgo) to DetailedNavigationView, which receives
 * this object in its constructor. Context metadata is declared as field initializers and
 * instantiated once as the root contextNode. Lifecycle calls, tooltip accessors and event handlers
 * pass straight to the delegate, with entry and exit traced through the logger. wdCreateUITree
 * builds a tree bound to the Category node, and the SelectUrlItem action registered in the
 * constructor is attached to its URL items. Outbound navigation goes through two plugs fired
 * without parameters.
 */
package com.sap.sup.admin.navigation.wdp;

import com.sap.sup.admin.navigation.DetailedNavigationView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDRowHeadData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDRowLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTree;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTreeItemType;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTreeNodeType;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDTreeNodeDesign;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDNode;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.api.IWDViewElement;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.gci.GCIContext;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCIView;
import com.sap.tc.webdynpro.progmodel.gci.IGCIViewDelegate;

import java.util.Collections;
import java.util.Map;

public class InternalDetailedNavigationView
  implements IPrivateDetailedNavigationView, IGCIViewDelegate
{
  /**
   * The Location is keyed by this class and is looked up during class initialization, storing the
   * resolved class in internalDetailedNavigationViewClass; that value survives only because the
   * field's declaration below has no initializer to reset it.
   */
  private static final Location logger = Location.getLocation((InternalDetailedNavigationView.internalDetailedNavigationViewClass == null ? InternalDetailedNavigationView.internalDetailedNavigationViewClass = loadClass("com.sap.sup.admin.navigation.wdp.InternalDetailedNavigationView") : InternalDetailedNavigationView.internalDetailedNavigationViewClass));
  /**
   * Framework-side view that owns actions, UI element creation, localized texts and navigation;
   * every framework call in this class goes through it.
   */
  private final IGCIView wdAlterEgo;
  private final DetailedNavigationView delegate;
  /**
   * Field initializers run in textual order, so child metadata (UrlElement, SubCategories) must be
   * declared before the Category node that lists them; moving this line below Category would pass
   * null children. UrlElement maps name from the controller's Category.UrlElement and adds a
   * tooltip attribute of its own.
   */
  IGCINodeInfo infoUrlElement = GCIContext.createMappedNode("UrlElement", null, false, false, false, ".NavigationController.Category.UrlElement", true, true, null, new IGCIAttributeInfo[] { GCIContext.createMappedAttribute("name", "name", false), GCIContext.createAttribute("tooltip", "ddic:com.sap.dictionary.string", null, null, false, true) }, (IGCINodeInfo[])null);
  /**
   * Recursion is declared by name: SubCategories repeats the Category structure at each level, so
   * the tree can be arbitrarily deep; SubFolders does the same for Folder.
   */
  IGCINodeInfo infoSubCategories = GCIContext.createRecursiveNode("SubCategories", "Category");
  /**
   * Category maps name, id and expanded from the NavigationController's Category node; its tooltip
   * is local to this view and has the getCategoryTooltip/setCategoryTooltip pair below.
   */
  IGCINodeInfo infoCategory = GCIContext.createMappedNode("Category", null, true, false, false, ".NavigationController.Category", true, false, null, new IGCIAttributeInfo[] { GCIContext.createMappedAttribute("name", "name", false), GCIContext.createMappedAttribute("id", "id", false), GCIContext.createMappedAttribute("expanded", "expanded", false), GCIContext.createAttribute("tooltip", "ddic:com.sap.dictionary.string", null, null, false, true) }, new IGCINodeInfo[] { this.infoUrlElement, this.infoSubCategories });
  IGCINodeInfo infoSubFolders = GCIContext.createRecursiveNode("SubFolders", "Folder");
  /**
   * Folder and UrlItem are unmapped, view-local nodes with plain attributes (a boolean expanded on
   * Folder); the UI tree built below binds to Category, not to Folder.
   */
  IGCINodeInfo infoUrlItem = GCIContext.createNode("UrlItem", null, false, false, true, false, false, true, null, new IGCIAttributeInfo[] { GCIContext.createAttribute("name", "ddic:com.sap.dictionary.string", null, null, false, false), GCIContext.createAttribute("url", "ddic:com.sap.dictionary.string", null, null, false, false), GCIContext.createAttribute("tooltip", "ddic:com.sap.dictionary.string", null, null, false, false) }, (IGCINodeInfo[])null);
  IGCINodeInfo infoFolder = GCIContext.createNode("Folder", null, true, false, true, false, false, true, null, new IGCIAttributeInfo[] { GCIContext.createAttribute("name", "ddic:com.sap.dictionary.string", null, null, false, false), GCIContext.createAttribute("expanded", "ddic:com.sap.dictionary.boolean", null, null, false, false), GCIContext.createAttribute("tooltip", "ddic:com.sap.dictionary.string", null, null, false, false) }, new IGCINodeInfo[] { this.infoSubFolders, this.infoUrlItem });
  /**
   * TopCategory mirrors the controller's TopCategory with only id and name.
   */
  IGCINodeInfo infoTopCategory = GCIContext.createMappedNode("TopCategory", null, true, false, false, ".NavigationController.TopCategory", true, true, null, new IGCIAttributeInfo[] { GCIContext.createMappedAttribute("id", "id", false), GCIContext.createMappedAttribute("name", "name", false) }, (IGCINodeInfo[])null);
  /**
   * Root metadata: its single attribute httpTest maps to the controller's httpTest, and it parents
   * Category, Folder and TopCategory, which must all be initialized above this line.
   */
  IGCINodeInfo infoContext = GCIContext.createNode("Context", null, true, true, false, true, false, true, null, new IGCIAttributeInfo[] { GCIContext.createMappedAttribute("httpTest", ".NavigationController.httpTest", false) }, new IGCINodeInfo[] { this.infoCategory, this.infoFolder, this.infoTopCategory });
  /**
   * Built once in the constructor from infoContext; wdGetRootNode and wdGetContext return this
   * same instance.
   */
  private IPrivateDetailedNavigationView.IContextNode contextNode;
  /**
   * Lazily filled Class caches, each set on first use through loadClass and reused afterwards.
   */
  static Class internalDetailedNavigationViewClass;
  static Class iUrlElementElementClass;
  static Class objectClass;
  static Class transparentContainerClass;
  static Class rowLayoutClass;
  static Class treeClass;
  static Class rowHeadDataClass;
  static Class treeNodeTypeClass;
  static Class treeItemTypeClass;

  private void wdInitContextNode()
  {
    this.contextNode = new IPrivateDetailedNavigationView.IContextNode(this, this.infoContext, null);
  }

  public IWDNode wdGetRootNode()
  {
    return this.contextNode;
  }

  public IPrivateDetailedNavigationView.IContextNode wdGetContext()
  {
    return this.contextNode;
  }

  public IWDAction wdGetSelectUrlItemAction()
  {
    return this.wdAlterEgo.getAction("SelectUrlItem");
  }

  /**
   * The unnamed variant passes null as the action name; both hand the handler straight to the
   * framework.
   */
  public IWDAction wdCreateAction(IPrivateDetailedNavigationView.WDActionEventHandler eventHandler, String text)
  {
    return this.wdAlterEgo.createAction(null, eventHandler, text, null);
  }

  public IWDAction wdCreateNamedAction(IPrivateDetailedNavigationView.WDActionEventHandler eventHandler, String name, String text)
  {
    return this.wdAlterEgo.createAction(name, eventHandler, text, null);
  }

  public InternalDetailedNavigationView(IGCIView alterEgo)
  {
    this.wdAlterEgo = alterEgo;
    // The context node is created before the delegate, so contextNode is already set when the
    // delegate is handed this.
    wdInitContextNode();
    this.delegate = new DetailedNavigationView(this);
    // Registers SelectUrlItem bound to the SELECT_URL_ITEM handler; wdGetSelectUrlItemAction and
    // wdCreateUITree fetch it by this exact name, so the strings must stay in step.
    this.wdAlterEgo.createAction("SelectUrlItem", IPrivateDetailedNavigationView.WDActionEventHandler.SELECT_URL_ITEM, "", "");
  }

  public IWDViewController wdGetAPI()
  {
    return this.wdAlterEgo;
  }

  public void wdDoInit()
  {
    logger.pathT("entering: wdDoInit");
    this.delegate.wdDoInit();
    logger.pathT("exiting: wdDoInit");
  }

  public void wdDoExit()
  {
    logger.pathT("entering: wdDoExit");
    this.delegate.wdDoExit();
    logger.pathT("exiting: wdDoExit");
  }

  /**
   * Tooltip accessors compute nothing here; results come unchanged from the delegate.
   */
  public String getCategoryTooltip(IPrivateDetailedNavigationView.ICategoryElement element)
  {
    String result = this.delegate.getCategoryTooltip(element);

    return result;
  }

  public void setCategoryTooltip(IPrivateDetailedNavigationView.ICategoryElement element, String value)
  {
    this.delegate.setCategoryTooltip(element, value);
  }

  public String getUrlElementTooltip(IPrivateDetailedNavigationView.IUrlElementElement element)
  {
    String result = this.delegate.getUrlElementTooltip(element);

    return result;
  }

  public void setUrlElementTooltip(IPrivateDetailedNavigationView.IUrlElementElement element, String value)
  {
    this.delegate.setUrlElementTooltip(element, value);
  }

  /**
   * Dispatches on the handler name string, unpacking typed parameters from the event:
   * onActionSelectUrlItem gets the "element" parameter cast to IUrlElementElement, and
   * onPlugTopLevelCategorySelected gets "name" as a String and "id" as a plain Object. Each known
   * handler returns null; an unknown name throws NoSuchMethodException naming the handler and the
   * event.
   */
  public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent event)
    throws NoSuchMethodException
  {
    logger.pathT("entering: wdInvokeEventHandler", new Object[] { handlerName });
    try {
      if ("onActionSelectUrlItem".equals(handlerName)) {
        this.delegate.onActionSelectUrlItem(event, (IPrivateDetailedNavigationView.IUrlElementElement)event.getObject("element", iUrlElementElementClass == null ? iUrlElementElementClass = loadClass("com.sap.sup.admin.navigation.wdp.IPrivateDetailedNavigationView$IUrlElementElement") : iUrlElementElementClass));

        return null;
      }if ("onPlugLandscapeSelection".equals(handlerName)) {
        this.delegate.onPlugLandscapeSelection(event);

        return null;
      }if ("onPlugTopLevelCategorySelected".equals(handlerName)) {
        this.delegate.onPlugTopLevelCategorySelected(event, event.getString("name"), event.getObject("id", objectClass == null ? objectClass = loadClass("java.lang.Object") : objectClass));

        return null;
      }if ("version".equals(handlerName)) {
        this.delegate.version(event);

        return null;
      }
      throw new NoSuchMethodException(new StringBuffer().append("Eventhandler ").append(handlerName).append(" not found for event ").append(event.getName()).toString());
    }
    finally
    {
      // Runs on both the return and the exception path, so every entry trace gets a matching exit
      // trace.
      logger.pathT("exiting: wdInvokeEventHandler");
    }
    
  }

  /**
   * Typed entry points matching the dispatch above, taking parameters directly instead of
   * extracting them from the event.
   */
  public void onActionSelectUrlItem(IWDCustomEvent wdEvent, IPrivateDetailedNavigationView.IUrlElementElement _element)
  {
    this.delegate.onActionSelectUrlItem(wdEvent, _element);
  }

  public void onPlugLandscapeSelection(IWDCustomEvent wdEvent)
  {
    this.delegate.onPlugLandscapeSelection(wdEvent);
  }

  public void onPlugTopLevelCategorySelected(IWDCustomEvent wdEvent, String _name, Object _id)
  {
    this.delegate.onPlugTopLevelCategorySelected(wdEvent, _name, _id);
  }

  public void version(IWDCustomEvent wdEvent)
  {
    this.delegate.version(wdEvent);
  }

  public IPublicNavigationController wdGetNavigationControllerController()
  {
    // Looks the controller up by component name on every call and casts it; the cast depends on
    // that name resolving to an IPublicNavigationController.
    return (IPublicNavigationController)this.wdAlterEgo.getComponentGCI().getPublicInterface("NavigationController");
  }

  /**
   * Builds the layout: a root transparent container with row layout holding one tree. The tree
   * hides its root and takes rows from the Category context node; Category elements render through
   * TreeNodeType, and each Category's UrlElement children render as UrlItem entries that fire
   * SelectUrlItem. Text, tooltip and expanded state are bound by context path strings, so renaming
   * a context attribute means updating these strings too.
   */
  public IWDViewElement wdCreateUITree()
  {
    IWDTransparentContainer _RootUIElementContainer = (IWDTransparentContainer)this.wdAlterEgo.createElement(transparentContainerClass == null ? transparentContainerClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer") : transparentContainerClass, "RootUIElementContainer");
    IWDRowLayout _RootUIElementContainer__Layout = (IWDRowLayout)_RootUIElementContainer.createLayout(rowLayoutClass == null ? rowLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDRowLayout") : rowLayoutClass);
    IWDTree _DetailTree = (IWDTree)this.wdAlterEgo.createElement(treeClass == null ? treeClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTree") : treeClass, "DetailTree");
    _DetailTree.setRootVisible(false);
    // The title comes from the view's localized texts under this key.
    _DetailTree.setTitle(this.wdAlterEgo.getLocalizedText("view.DetailedNavigationView.DetailTree.title"));
    _DetailTree.setWidth("100%");
    _DetailTree.bindDataSource("Category");
    IWDRowHeadData _DetailTree__LayoutData = (IWDRowHeadData)_DetailTree.createLayoutData(rowHeadDataClass == null ? rowHeadDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDRowHeadData") : rowHeadDataClass);
    IWDTreeNodeType _TreeNodeType = (IWDTreeNodeType)this.wdAlterEgo.createElement(treeNodeTypeClass == null ? treeNodeTypeClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTreeNodeType") : treeNodeTypeClass, "TreeNodeType");
    _TreeNodeType.setDesign(WDTreeNodeDesign.valueOf("emphasized"));
    // Category nodes are set to ignore actions, so only URL items below carry the SelectUrlItem
    // action.
    _TreeNodeType.setIgnoreAction(true);
    _TreeNodeType.bindDataSource("Category");
    _TreeNodeType.bindText("Category.name");
    _TreeNodeType.bindTooltip("Category.tooltip");
    _TreeNodeType.bindExpanded("Category.expanded");
    _DetailTree.addNodeType(_TreeNodeType);
    IWDTreeItemType _UrlItem = (IWDTreeItemType)this.wdAlterEgo.createElement(treeItemTypeClass == null ? treeItemTypeClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTreeItemType") : treeItemTypeClass, "UrlItem");
    _UrlItem.setDesign(WDTreeNodeDesign.valueOf("emphasized"));
    _UrlItem.bindDataSource("Category.UrlElement");
    _UrlItem.bindText("Category.UrlElement.name");
    _UrlItem.bindTooltip("Category.UrlElement.tooltip");
    // Depends on the action registered in the constructor, fetched here by name.
    _UrlItem.setOnAction(this.wdAlterEgo.getAction("SelectUrlItem"));
    _DetailTree.addNodeType(_UrlItem);
    _RootUIElementContainer.addChild(_DetailTree);
    return _RootUIElementContainer;
  }

  public void wdDoModifyView(IWDView view, boolean firstTime)
  {
    logger.pathT("entering: doModifyView");
    // The modify-view hook is a static method on the delegate's class, given this controller and
    // the context explicitly.
    DetailedNavigationView.wdDoModifyView(this, wdGetContext(), view, firstTime);
    logger.pathT("exiting: doModifyView");
  }

  public void wdFirePlugUrlSelectionOut()
  {
    // Both plugs navigate with an empty, immutable parameter map, so no values travel with the
    // navigation.
    Map parameters = Collections.EMPTY_MAP;
    this.wdAlterEgo.navigate("UrlSelectionOut", parameters);
  }

  public void wdFirePlugEmptyOut()
  {
    Map parameters = Collections.EMPTY_MAP;
    this.wdAlterEgo.navigate("EmptyOut", parameters);
  }

  // Resolves a class by name for the cached class fields above.
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // Turns the checked lookup failure into an Error, so the inline cache expressions and the
      // static logger initializer need no throws clause; only the message is carried over.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
