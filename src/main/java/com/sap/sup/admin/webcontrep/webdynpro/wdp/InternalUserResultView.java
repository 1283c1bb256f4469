/*
 * Connects the Web Dynpro runtime to a screen that lists user records and offers a graphics
 * selector, a download link and a back button. The IGCIView passed to the constructor supplies
 * actions, UI element creation, localized texts and navigation. UserResultView handles init, exit,
 * modify-view and all three event handlers. Instance field initializers first describe the view
 * context as a tree of node infos rooted at Context, most of whose nodes and attributes are mapped
 * onto WCRApp and UserController nodes. The constructor then builds the root node from that tree,
 * creates the delegate and registers the ChangeGraphics and BackButtonClicked actions, which
 * wdCreateUITree later wires to the drop-down and the button.
 */
package com.sap.sup.admin.webcontrep.webdynpro.wdp;

import com.sap.sup.admin.webcontrep.webdynpro.UserResultView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDDropDownByKey;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFileDownload;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDTableSelectionMode;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDTextViewDesign;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDNode;
import com.sap.tc.webdynpro.progmodel.api.IWDUIElement;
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

/**
 * Acts as both the private view interface handed to UserResultView and the delegate the runtime
 * calls; apart from building context metadata, UI elements and plug calls, it passes every call on
 * to UserResultView.
 */
public class InternalUserResultView implements IPrivateUserResultView, IGCIViewDelegate {
  // trace location for this view
  private static final Location logger = Location.getLocation(InternalUserResultView.class);

  /**
   * Runtime-side view object; action lookup, element creation, localized text, component access
   * and navigation all go through it, and the constructor assigns it before doing anything else.
   */
  private final IGCIView wdAlterEgo;

  /**
   * Receives lifecycle calls and event handlers; it is created once in the constructor, after the
   * context node exists, and gets this object as its handle to context, actions and plugs.
   */
  private final UserResultView delegate;

  // Information nodes for context attributes
  IGCINodeInfo infoColumns = 
    GCIContext.createMappedNode("Columns",  // name
                                 null,  // view node class must be set once if generated node class really exists
                                 true,  // singleton
                                 false,  // nullValuesAllowed
                                 true,  // lead selection
                                 ".WCRApp.InputForm.Columns",  // mapped node
                                 true,  // multiSelection
                                 true,  // allowGetText
                                 null,  // default Implementor class 
                                 new IGCIAttributeInfo[] { 
                                      GCIContext.createMappedAttribute("text",    // field alias
                                                                                "text", false),  // mapped attribute
                                      GCIContext.createMappedAttribute("checked",   // field alias
                                                                                "checked", false)  // mapped attribute
                                   }, 
                                 (IGCINodeInfo[]) null);

    /**
     * Mapped onto .WCRApp.InputForm, so aggLevel, from, to and uniqueId are shared with the WCRApp
     * controller. Columns is its child, which is why infoColumns must be declared above it: field
     * initializers run top to bottom, and referring to a field declared later by its simple name
     * here would not compile. The same rule holds for infoWS_getUserData and its response child,
     * and for infoContext, which needs all four of its children built first.
     */
    IGCINodeInfo infoInputForm = 
    GCIContext.createMappedNode("InputForm",  // name
                                 null,  // view node class must be set once if generated node class really exists
                                 true,  // singleton
                                 false,  // nullValuesAllowed
                                 false,  // lead selection
                                 ".WCRApp.InputForm",  // mapped node
                                 true,  // multiSelection
                                 true,  // allowGetText
                                 null,  // default Implementor class 
                                 new IGCIAttributeInfo[] { 
                                      GCIContext.createMappedAttribute("aggLevel",    // field alias
                                                                                "aggLevel", false),  // mapped attribute
                                      GCIContext.createMappedAttribute("from",    // field alias
                                                                                "from", false),  // mapped attribute
                                      GCIContext.createMappedAttribute("to",    // field alias
                                                                                "to", false),  // mapped attribute
                                      GCIContext.createMappedAttribute("uniqueId",    // field alias
                                                                                "uniqueId", false)  // mapped attribute
                                   }, 
                                 new IGCINodeInfo[] {infoColumns});

    // Information nodes for context attributes
  IGCINodeInfo infoUserRecord = 
    GCIContext.createMappedNode("UserRecord",  // name
                                 null,  // view node class must be set once if generated node class really exists
                                 true,  // singleton
                                 false,  // nullValuesAllowed
                                 false,  // lead selection
                                 ".UserController.UserRecord",  // mapped node
                                 true,  // multiSelection
                                 true,  // allowGetText
                                 null,  // default Implementor class 
                                 new IGCIAttributeInfo[] { 
                                      GCIContext.createMappedAttribute("Day",    // field alias
                                                                                "day", false),  // mapped attribute
                                      GCIContext.createMappedAttribute("DateTime",    // field alias
                                                                                "dateTime", false),  // mapped attribute
                                      GCIContext.createMappedAttribute("Named",    // field alias
                                                                                "named", false),  // mapped attribute
                                      GCIContext.createMappedAttribute("Anonymous",    // field alias
                                                                                "anonymous", false),  // mapped attribute
                                      GCIContext.createMappedAttribute("timestamp",    // field alias
                                                                                "timestamp", false),  // mapped attribute
                                      GCIContext.createMappedAttribute("timescatter_string",    // field alias
                                                                                "timescatter_string", false)  // mapped attribute
                                   }, 
                                 (IGCINodeInfo[]) null);

    /**
     * Unlike its mapped siblings, GraphicsForm is local to this view and owns a single string
     * attribute, graphics, which is where the drop-down stores its selected key. Because lead
     * selection is on, that binding reads and writes the lead element's value.
     */
    IGCINodeInfo infoGraphicsForm = 
    GCIContext.createNode("GraphicsForm",  // name
                          null,  // view node class must be set once if generated node class really exists
                          true,  // singleton
                          false,  // nullValuesAllowed
                          true,  // lead selection
                          false,  // multiSelection
                          false,  // allowGetText
                          true,  // isModifyAllowed
                          null,  // default Implementor class 
                          new IGCIAttributeInfo[] { 
                                 GCIContext.createAttribute("graphics", // name
                                                             "ddic:com.sap.dictionary.string", // typeName
                                                             null,  // subtypeName,
                                                             null,  // default
                                                             false,  // multiSelection
                                                             false   // isValueSetAllowed
                                                          )
                               }, 
                          (IGCINodeInfo[]) null);

    // Information nodes for context attributes
  IGCINodeInfo infoResponse_getUserData = 
    GCIContext.createMappedNode("Response_getUserData",  // name
                                 (responseGetUserDataClass == null ? (responseGetUserDataClass = loadClass("com.sap.sup.admin.webcontrep.webdynpro.model.ws.Response_WcrSessWsViDocument_getUserData")) : responseGetUserDataClass),  // node class
                                 true,  // singleton
                                 false,  // nullValuesAllowed
                                 false,  // lead selection
                                 ".WCRApp.WS_getUserData.Response_getUserData",  // mapped node
                                 true,  // multiSelection
                                 true,  // allowGetText
                                 null,  // default Implementor class 
                                 new IGCIAttributeInfo[] { 
                                      GCIContext.createMappedAttribute("Result",    // field alias
                                                                                "Result", false)  // mapped attribute
                                   }, 
                                 (IGCINodeInfo[]) null);

    // Information nodes for context attributes
  IGCINodeInfo infoWS_getUserData = 
    GCIContext.createMappedNode("WS_getUserData",  // name
                                 (requestGetUserDataClass == null ? (requestGetUserDataClass = loadClass("com.sap.sup.admin.webcontrep.webdynpro.model.ws.Request_WcrSessWsViDocument_getUserData")) : requestGetUserDataClass),  // node class
                                 true,  // singleton
                                 false,  // nullValuesAllowed
                                 false,  // lead selection
                                 ".WCRApp.WS_getUserData",  // mapped node
                                 true,  // multiSelection
                                 true,  // allowGetText
                                 null,  // default Implementor class 
                                 new IGCIAttributeInfo[] { 
                                      GCIContext.createMappedAttribute("to",    // field alias
                                                                                "to", false),  // mapped attribute
                                      GCIContext.createMappedAttribute("aggLevel",    // field alias
                                                                                "aggLevel", false),  // mapped attribute
                                      GCIContext.createMappedAttribute("from",    // field alias
                                                                                "from", false),  // mapped attribute
                                      GCIContext.createMappedAttribute("uId",    // field alias
                                                                                "uId", false),  // mapped attribute
                                      GCIContext.createMappedAttribute("version",    // field alias
                                                                                "version", false)  // mapped attribute
                                   }, 
                                 new IGCINodeInfo[] {infoResponse_getUserData});

    // Information nodes for context attributes
  IGCINodeInfo infoContext = 
    GCIContext.createNode("Context",  // name
                          null,  // view node class must be set once if generated node class really exists
                          true,  // singleton
                          true,  // nullValuesAllowed
                          false,  // lead selection
                          true,  // multiSelection
                          false,  // allowGetText
                          true,  // isModifyAllowed
                          null,  // default Implementor class 
                          new IGCIAttributeInfo[] { 
                                 GCIContext.createAttribute("DownloadData", // name
                                                             "ddic:com.sap.dictionary.binary", // typeName
                                                             null,  // subtypeName,
                                                             null,  // default
                                                             false,  // multiSelection
                                                             false   // isValueSetAllowed
                                                          ), 
                                      GCIContext.createMappedAttribute("j2eeVersion",    // field alias
                                                                                ".WCRApp.j2eeVersion", false),  // mapped attribute
                                      GCIContext.createMappedAttribute("webServiceUrl",    // field alias
                                                                                ".WCRApp.webServiceUrl", false),  // mapped attribute
                                 GCIContext.createAttribute("exceptionOccured", // name
                                                             "ddic:com.sap.dictionary.boolean", // typeName
                                                             null,  // subtypeName,
                                                             null,  // default
                                                             false,  // multiSelection
                                                             false   // isValueSetAllowed
                                                          )
                               }, 
                          new IGCINodeInfo[] {infoInputForm, infoUserRecord, infoGraphicsForm, infoWS_getUserData});
  /**
   * Root of this view's context, built from infoContext; the constructor assigns it before the
   * delegate exists, and it does not change afterwards.
   */
  private IPrivateUserResultView.IContextNode contextNode;
  
  /**
   * Must run after the field initializers, because infoContext is complete only once every child
   * info above it has been built; the constructor calls it before creating the delegate.
   */
  private void wdInitContextNode()
  {
    
    // A null parent makes this the root; child nodes such as UserRecord or GraphicsForm are
    // reached through it by the names given in their node infos.
    this.contextNode = new IPrivateUserResultView.IContextNode(this, this.infoContext, (Node) null);
  }
  
  /**
   * Returns the same object as wdGetContext, typed as the generic node the runtime expects.
   */
  public IWDNode wdGetRootNode()
  {
    return this.contextNode;
  }
  
  public IPrivateUserResultView.IContextNode wdGetContext()
  {
    return this.contextNode;
  }
  
  /**
   * Looks the action up by name; the name must match the one registered in the constructor and the
   * one used in the drop-down's select binding.
   */
  public IWDAction wdGetChangeGraphicsAction()
  {
    return this.wdAlterEgo.getAction("ChangeGraphics");
  }
  
  /**
   * Name must match the constructor's registration and the back button's action binding.
   */
  public IWDAction wdGetBackButtonClickedAction()
  {
    return this.wdAlterEgo.getAction("BackButtonClicked");
  }
  
  /**
   * Creates an unnamed action that calls back the given handler; the last argument passed on is
   * null, where the constructor's registrations pass an empty string.
   */
  public IWDAction wdCreateAction(IPrivateUserResultView.WDActionEventHandler eventHandler, String embeddingApplicationText)
  {
    return this.wdAlterEgo.createAction(null, eventHandler, embeddingApplicationText, null);
  }
  
  /**
   * Same as wdCreateAction, but the action is registered under name, as the constructor does for
   * the two fixed actions that are later found with getAction.
   */
  public IWDAction wdCreateNamedAction(IPrivateUserResultView.WDActionEventHandler eventHandler, String name, String embeddingApplicationText)
  {
    return this.wdAlterEgo.createAction(name, eventHandler, embeddingApplicationText, null);
  }
  
  /**
   * Order matters: the context node is built before the delegate, so the root node already exists
   * while the delegate is being constructed, and the two actions are registered before
   * wdCreateUITree, an instance method that can only run afterwards, looks them up by name.
   */
  public InternalUserResultView(IGCIView alterEgo)
  {
    this.wdAlterEgo = alterEgo;
    wdInitContextNode();
    this.delegate = new UserResultView(this);
    
    // CHANGE_GRAPHICS and BACK_BUTTON_CLICKED name the handlers; the action names ChangeGraphics
    // and BackButtonClicked are the keys that the getters and the UI tree later use with
    // getAction.
    this.wdAlterEgo.createAction("ChangeGraphics", IPrivateUserResultView.WDActionEventHandler.CHANGE_GRAPHICS, "", "");
    this.wdAlterEgo.createAction("BackButtonClicked", IPrivateUserResultView.WDActionEventHandler.BACK_BUTTON_CLICKED, "", "");
  }
  
  /**
   * Exposes the runtime view object as this view's controller API.
   */
  public IWDViewController wdGetAPI()
  {
    return this.wdAlterEgo;
  }
  
  /**
   * Lifecycle hook called by the runtime; if the delegate throws, the exiting trace is not
   * written, unlike in wdInvokeEventHandler, where a finally block writes it.
   */
  public void wdDoInit()
  {
    logger.pathT("entering: wdDoInit");
    this.delegate.wdDoInit();
    logger.pathT("exiting: wdDoInit");
  }
  
  /**
   * Teardown counterpart of wdDoInit, traced the same way and with the same gap when the delegate
   * throws.
   */
  public void wdDoExit()
  {
    logger.pathT("entering: wdDoExit");
    this.delegate.wdDoExit();
    logger.pathT("exiting: wdDoExit");
  }
  
  /**
   * Maps the runtime's handler name to the matching delegate method by exact, case-sensitive
   * string comparison, then returns null because none of the handlers produces a value. Example:
   * onActionChangeGraphics reaches the delegate's onActionChangeGraphics, while
   * onActionchangegraphics matches nothing and ends in NoSuchMethodException.
   */
  public Object wdInvokeEventHandler(String wdHandlerName, IWDCustomEvent wdEvent)
    throws NoSuchMethodException
  {
    // The handler name goes into the trace, so each dispatch can be told apart.
    logger.pathT("entering: wdInvokeEventHandler", new Object[] { wdHandlerName });
    try
    {
      if ("onPlugFormIn".equals(wdHandlerName))
      {
        this.delegate.onPlugFormIn(wdEvent);return null;
      }
      if ("onActionChangeGraphics".equals(wdHandlerName))
      {
        this.delegate.onActionChangeGraphics(wdEvent);return null;
      }
      if ("onActionBackButtonClicked".equals(wdHandlerName))
      {
        this.delegate.onActionBackButtonClicked(wdEvent);return null;
      }
      // Reached only when no name above matched; the message also reads the event's own name from
      // wdEvent.
      throw new NoSuchMethodException("Eventhandler " + wdHandlerName + " not found for event " + wdEvent.getName());
    }
    finally
    {
      // Runs on both normal return and exception, so each entering trace from this method has a
      // matching exiting one.
      logger.pathT("exiting: wdInvokeEventHandler");
    }
  }
  
  /**
   * Direct entry for the inbound plug; does the same as the onPlugFormIn branch of
   * wdInvokeEventHandler, without tracing.
   */
  public void onPlugFormIn(IWDCustomEvent wdEvent)
  {
    this.delegate.onPlugFormIn(wdEvent);
  }
  
  /**
   * Does the same as the onActionChangeGraphics branch of wdInvokeEventHandler, without tracing.
   */
  public void onActionChangeGraphics(IWDCustomEvent wdEvent)
  {
    this.delegate.onActionChangeGraphics(wdEvent);
  }
  
  /**
   * Does the same as the onActionBackButtonClicked branch of wdInvokeEventHandler, without
   * tracing.
   */
  public void onActionBackButtonClicked(IWDCustomEvent wdEvent)
  {
    this.delegate.onActionBackButtonClicked(wdEvent);
  }
  
  /**
   * Fetches the WCRApp controller from the component by name and casts it; if another type is
   * registered under that name, the cast throws ClassCastException.
   */
  public IPublicWCRApp wdGetWCRAppController()
  {
    return (IPublicWCRApp)this.wdAlterEgo.getComponentGCI().getPublicInterface("WCRApp");
  }
  
  /**
   * Same lookup for UserController, whose UserRecord node backs the result table.
   */
  public IPublicUserController wdGetUserControllerController()
  {
    return (IPublicUserController)this.wdAlterEgo.getComponentGCI().getPublicInterface("UserController");
  }
  
  /**
   * Builds the element tree for the root grid; addChild order decides placement: heading first,
   * then the back button, then the result area from wdCreateUITreeForTransparentContainer4.
   */
  public IWDViewElement wdCreateUITree()
  {
    // Each element type comes from its static cache, loaded through loadClass on first use;
    // RootUIElementContainer is the element's id within the view.
    IWDTransparentContainer _RootUIElementContainer = (IWDTransparentContainer)wdAlterEgo.createElement((iwdTransparentContainerClass == null ? (iwdTransparentContainerClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")) : iwdTransparentContainerClass), "RootUIElementContainer");
    IWDGridLayout _RootUIElementContainer__Layout = (IWDGridLayout) _RootUIElementContainer.createLayout((iwdGridLayoutClass == null ? (iwdGridLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")) : iwdGridLayoutClass));
    // Root grid uses a cell padding of 5, half that of the result area's grid.
    _RootUIElementContainer__Layout.setCellPadding(5);
    IWDTextView _DefaultTextView = (IWDTextView)wdAlterEgo.createElement((iwdTextViewClass == null ? (iwdTextViewClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")) : iwdTextViewClass), "DefaultTextView");
    _DefaultTextView.setDesign(WDTextViewDesign.valueOf("header1"));
    // Visible wording comes from the view's localized resources by key, so the text itself is not
    // in this code.
    _DefaultTextView.setText(wdAlterEgo.getLocalizedText("view.UserResultView.DefaultTextView.text"));
    IWDGridData _DefaultTextView__LayoutData = (IWDGridData) _DefaultTextView.createLayoutData((iwdGridDataClass == null ? (iwdGridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : iwdGridDataClass));
    _RootUIElementContainer.addChild(_DefaultTextView);
    IWDButton _Button10 = (IWDButton)wdAlterEgo.createElement((iwdButtonClass == null ? (iwdButtonClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton")) : iwdButtonClass), "Button10");
    _Button10.setText(wdAlterEgo.getLocalizedText("view.UserResultView.Button10.text"));
    // Clicking the button fires BackButtonClicked, which the constructor registered before this
    // method could run.
    _Button10.setOnAction(wdAlterEgo.getAction("BackButtonClicked"));
    IWDGridData _Button10__LayoutData = (IWDGridData) _Button10.createLayoutData((iwdGridDataClass == null ? (iwdGridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : iwdGridDataClass));
    _RootUIElementContainer.addChild(_Button10);
    // Appended last, so the result area follows the heading and the back button.
    _RootUIElementContainer.addChild(wdCreateUITreeForTransparentContainer4());
    return _RootUIElementContainer;
  }
  
  /**
   * Builds the 400px result area as a two-column grid filled row by row: the table and the
   * graphics selector share the first row, and the download link starts the second.
   */
  private IWDUIElement wdCreateUITreeForTransparentContainer4()
  {
    IWDTransparentContainer _TransparentContainer4 = (IWDTransparentContainer)wdAlterEgo.createElement((iwdTransparentContainerClass == null ? (iwdTransparentContainerClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")) : iwdTransparentContainerClass), "TransparentContainer4");
    _TransparentContainer4.setWidth("400px");
    IWDGridData _TransparentContainer4__LayoutData = (IWDGridData) _TransparentContainer4.createLayoutData((iwdGridDataClass == null ? (iwdGridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : iwdGridDataClass));
    IWDGridLayout _TransparentContainer4__Layout = (IWDGridLayout) _TransparentContainer4.createLayout((iwdGridLayoutClass == null ? (iwdGridLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")) : iwdGridLayoutClass));
    // Wider padding than the root grid's 5 separates the table from the selector beside it.
    _TransparentContainer4__Layout.setCellPadding(10);
    _TransparentContainer4__Layout.setColCount(2);
    IWDTable _Table2 = (IWDTable)wdAlterEgo.createElement((iwdTableClass == null ? (iwdTableClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable")) : iwdTableClass), "Table2");
    // Read-only with no row selection, so the table only displays rows and never changes the lead
    // selection.
    _Table2.setReadOnly(true);
    _Table2.setSelectionMode(WDTableSelectionMode.valueOf("none"));
    // Binding by node name gives one row per element of UserRecord, which is mapped onto
    // UserController, so the table shows whatever records that controller holds.
    _Table2.bindDataSource("UserRecord");
    IWDGridData _Table2__LayoutData = (IWDGridData) _Table2.createLayoutData((iwdGridDataClass == null ? (iwdGridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : iwdGridDataClass));
    // Each of the four columns follows one pattern: a caption header with localized text and a
    // disabled text view bound to a UserRecord alias. The aliases map to the controller's
    // lowercase names; for example, UserRecord.Day reads the controller attribute day.
    IWDTableColumn _Day = (IWDTableColumn)wdAlterEgo.createElement((iwdTableColumnClass == null ? (iwdTableColumnClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")) : iwdTableColumnClass), "Day");
    IWDCaption _Day_header = (IWDCaption)wdAlterEgo.createElement((iwdCaptionClass == null ? (iwdCaptionClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : iwdCaptionClass), "Day_header");
    _Day_header.setText(wdAlterEgo.getLocalizedText("view.UserResultView.TransparentContainer4.Table2.Column.Day.Header.text"));
    // Only the Day header is disabled; the other three headers keep their default state.
    _Day_header.setEnabled(false);
    _Day.setHeader(_Day_header);
    IWDTextView _Day_editor = (IWDTextView)wdAlterEgo.createElement((iwdTextViewClass == null ? (iwdTextViewClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")) : iwdTextViewClass), "Day_editor");
    _Day_editor.setEnabled(false);
    // Path uses the alias Day declared in infoUserRecord, not the mapped controller name day.
    _Day_editor.bindText("UserRecord.Day");
    _Day.setTableCellEditor(_Day_editor);
    _Table2.addColumn(_Day);
    IWDTableColumn _DateTime = (IWDTableColumn)wdAlterEgo.createElement((iwdTableColumnClass == null ? (iwdTableColumnClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")) : iwdTableColumnClass), "DateTime");
    IWDCaption _DateTime_header = (IWDCaption)wdAlterEgo.createElement((iwdCaptionClass == null ? (iwdCaptionClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : iwdCaptionClass), "DateTime_header");
    _DateTime_header.setText(wdAlterEgo.getLocalizedText("view.UserResultView.TransparentContainer4.Table2.Column.DateTime.Header.text"));
    _DateTime.setHeader(_DateTime_header);
    IWDTextView _DateTime_editor = (IWDTextView)wdAlterEgo.createElement((iwdTextViewClass == null ? (iwdTextViewClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")) : iwdTextViewClass), "DateTime_editor");
    _DateTime_editor.setEnabled(false);
    _DateTime_editor.bindText("UserRecord.DateTime");
    _DateTime.setTableCellEditor(_DateTime_editor);
    _Table2.addColumn(_DateTime);
    IWDTableColumn _Named = (IWDTableColumn)wdAlterEgo.createElement((iwdTableColumnClass == null ? (iwdTableColumnClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")) : iwdTableColumnClass), "Named");
    IWDCaption _Named_header = (IWDCaption)wdAlterEgo.createElement((iwdCaptionClass == null ? (iwdCaptionClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : iwdCaptionClass), "Named_header");
    _Named_header.setText(wdAlterEgo.getLocalizedText("view.UserResultView.TransparentContainer4.Table2.Column.Named.Header.text"));
    _Named.setHeader(_Named_header);
    IWDTextView _Named_editor = (IWDTextView)wdAlterEgo.createElement((iwdTextViewClass == null ? (iwdTextViewClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")) : iwdTextViewClass), "Named_editor");
    _Named_editor.setEnabled(false);
    _Named_editor.bindText("UserRecord.Named");
    _Named.setTableCellEditor(_Named_editor);
    _Table2.addColumn(_Named);
    IWDTableColumn _Anonymous = (IWDTableColumn)wdAlterEgo.createElement((iwdTableColumnClass == null ? (iwdTableColumnClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")) : iwdTableColumnClass), "Anonymous");
    IWDCaption _Anonymous_header = (IWDCaption)wdAlterEgo.createElement((iwdCaptionClass == null ? (iwdCaptionClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : iwdCaptionClass), "Anonymous_header");
    _Anonymous_header.setText(wdAlterEgo.getLocalizedText("view.UserResultView.TransparentContainer4.Table2.Column.Anonymous.Header.text"));
    _Anonymous.setHeader(_Anonymous_header);
    IWDTextView _Anonymous_editor = (IWDTextView)wdAlterEgo.createElement((iwdTextViewClass == null ? (iwdTextViewClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")) : iwdTextViewClass), "Anonymous_editor");
    _Anonymous_editor.setEnabled(false);
    _Anonymous_editor.bindText("UserRecord.Anonymous");
    _Anonymous.setTableCellEditor(_Anonymous_editor);
    _Table2.addColumn(_Anonymous);
    // UserRecord also carries timestamp and timescatter_string, but no column shows them.
    _TransparentContainer4.addChild(_Table2);
    // Added between the table and the download link, which places it in the grid's second column
    // beside the table.
    _TransparentContainer4.addChild(wdCreateUITreeForTransparentContainer10());
    IWDFileDownload _FileDownload = (IWDFileDownload)wdAlterEgo.createElement((iwdFileDownloadClass == null ? (iwdFileDownloadClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFileDownload")) : iwdFileDownloadClass), "FileDownload");
    _FileDownload.setText(wdAlterEgo.getLocalizedText("view.UserResultView.TransparentContainer4.FileDownload.Property.text.value"));
    // Serves the bytes held in DownloadData, a binary attribute declared directly on Context
    // rather than mapped, so whatever code fills that attribute decides what gets downloaded.
    _FileDownload.bindData("DownloadData");
    IWDGridData _FileDownload__LayoutData = (IWDGridData) _FileDownload.createLayoutData((iwdGridDataClass == null ? (iwdGridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : iwdGridDataClass));
    _TransparentContainer4.addChild(_FileDownload);
    return _TransparentContainer4;
  }
  
  /**
   * Small box that pairs an emphasized label with the graphics drop-down.
   */
  private IWDUIElement wdCreateUITreeForTransparentContainer10()
  {
    IWDTransparentContainer _TransparentContainer10 = (IWDTransparentContainer)wdAlterEgo.createElement((iwdTransparentContainerClass == null ? (iwdTransparentContainerClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")) : iwdTransparentContainerClass), "TransparentContainer10");
    IWDGridData _TransparentContainer10__LayoutData = (IWDGridData) _TransparentContainer10.createLayoutData((iwdGridDataClass == null ? (iwdGridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : iwdGridDataClass));
    // Inner grid has no column count or padding set here, so the label and drop-down follow the
    // layout's defaults.
    IWDGridLayout _TransparentContainer10__Layout = (IWDGridLayout) _TransparentContainer10.createLayout((iwdGridLayoutClass == null ? (iwdGridLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")) : iwdGridLayoutClass));
    IWDTextView _TextView7 = (IWDTextView)wdAlterEgo.createElement((iwdTextViewClass == null ? (iwdTextViewClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")) : iwdTextViewClass), "TextView7");
    _TextView7.setDesign(WDTextViewDesign.valueOf("emphasized"));
    _TextView7.setText(wdAlterEgo.getLocalizedText("view.UserResultView.TransparentContainer4.TransparentContainer10.TextView7.text"));
    IWDGridData _TextView7__LayoutData = (IWDGridData) _TextView7.createLayoutData((iwdGridDataClass == null ? (iwdGridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : iwdGridDataClass));
    _TransparentContainer10.addChild(_TextView7);
    // 100px-wide drop-down; its selected key is stored in GraphicsForm.graphics, and choosing an
    // entry fires ChangeGraphics.
    IWDDropDownByKey _DropDownByKey2 = (IWDDropDownByKey)wdAlterEgo.createElement((iwdDropDownByKeyClass == null ? (iwdDropDownByKeyClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDDropDownByKey")) : iwdDropDownByKeyClass), "DropDownByKey2");
    _DropDownByKey2.setWidth("100px");
    _DropDownByKey2.bindSelectedKey("GraphicsForm.graphics");
    // Fires the ChangeGraphics action registered in the constructor, which must exist before this
    // lookup.
    _DropDownByKey2.setOnSelect(wdAlterEgo.getAction("ChangeGraphics"));
    IWDGridData _DropDownByKey2__LayoutData = (IWDGridData) _DropDownByKey2.createLayoutData((iwdGridDataClass == null ? (iwdGridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : iwdGridDataClass));
    _TransparentContainer10.addChild(_DropDownByKey2);
    return _TransparentContainer10;
  }
  
  /**
   * Called by the runtime before the view is rendered; firstTime is true on the first call for
   * this view.
   */
  public void wdDoModifyView(IWDView view, boolean firstTime)
  {
    logger.pathT("entering: doModifyView");
    
    // Static call: no delegate instance is used, so the handler receives this object, the context,
    // the view and the flag as arguments.
    UserResultView.wdDoModifyView(this, wdGetContext(), view, firstTime);
    logger.pathT("exiting: doModifyView");
  }
  
  /**
   * Fires the goBack outbound plug with no parameters; the runtime's navigation links decide the
   * target.
   */
  public void wdFirePlugGoBack()
  {
    // Shared immutable empty map, since none of the four plugs fired here carries parameters.
    Map parameters = Collections.EMPTY_MAP;
    this.wdAlterEgo.navigate("goBack", parameters);
  }
  
  /**
   * Fires showByHour with no parameters.
   */
  public void wdFirePlugShowByHour()
  {
    Map parameters = Collections.EMPTY_MAP;
    this.wdAlterEgo.navigate("showByHour", parameters);
  }
  
  /**
   * Fires showByDay with no parameters.
   */
  public void wdFirePlugShowByDay()
  {
    Map parameters = Collections.EMPTY_MAP;
    this.wdAlterEgo.navigate("showByDay", parameters);
  }
  
  /**
   * Fires showDefault with no parameters.
   */
  public void wdFirePlugShowDefault()
  {
    Map parameters = Collections.EMPTY_MAP;
    this.wdAlterEgo.navigate("showDefault", parameters);
  }
  
  static Class internalUserResultViewClass;
  
  /**
   * Node class caches for the web service response and request, filled by the field initializers
   * when the first instance is created and reused by later ones.
   */
  static Class responseGetUserDataClass;
  
  static Class requestGetUserDataClass;
  
  /**
   * Caches for UI element interface types, each filled by loadClass the first time wdCreateUITree
   * or its helpers need that type and reused afterwards, including by later instances.
   */
  static Class iwdTransparentContainerClass;
  
  static Class iwdGridLayoutClass;
  
  static Class iwdTextViewClass;
  
  static Class iwdGridDataClass;
  
  static Class iwdButtonClass;
  
  static Class iwdTableClass;
  
  static Class iwdTableColumnClass;
  
  static Class iwdCaptionClass;
  
  static Class iwdFileDownloadClass;
  
  static Class iwdDropDownByKeyClass;
  
  /**
   * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError so the method
   * can be called from field initializers and expressions; the original exception stays attached
   * as the cause.
   */
  static Class loadClass(String name)
  {
    try
    {
      // Class.forName uses the caller's class loader and also initializes the loaded class.
      return Class.forName(name);
    }
    catch (ClassNotFoundException cnfx)
    {
      throw ((NoClassDefFoundError)new NoClassDefFoundError().initCause(cnfx));
    }
  }
}
