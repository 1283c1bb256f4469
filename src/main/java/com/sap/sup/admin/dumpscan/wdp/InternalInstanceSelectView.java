/*
 * Serves as the framework side of the instance selection view: it holds the view's context
 * metadata, registers its five actions, builds its UI element tree, and passes lifecycle calls and
 * action events on to an InstanceSelectView instance. The context tree runs Solutions,
 * SystemLandscapes, Products, Instances, with VM beside it and seven root attributes. All of it is
 * mapped onto TdaComp and UploadData context paths, so the view reads and writes their data.
 * Construction must finish before wdDoInit, wdCreateUITree or wdInvokeEventHandler run, because
 * each relies on the wrapped IGCIView, the context node, the delegate or the registered actions
 * set up there.
 */
package com.sap.sup.admin.dumpscan.wdp;

import com.sap.sup.admin.dumpscan.InstanceSelectView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCheckBoxGroup;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDGroupDesign;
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
 * The framework-side entry points come from IGCIViewDelegate. The accessors for context, actions,
 * controllers and plugs serve the IPrivateInstanceSelectView side that the delegate receives as
 * this.
 */
public class InternalInstanceSelectView implements IPrivateInstanceSelectView, IGCIViewDelegate {

    
  //////////////////////////////////////////////////////////////////////////
  // GCI specific declarations                                            //
  //////////////////////////////////////////////////////////////////////////

  private static final Location logger = Location.getLocation(
    (InternalInstanceSelectView.classInternalInstanceSelectView == null ? (InternalInstanceSelectView.classInternalInstanceSelectView = classForName("com.sap.sup.admin.dumpscan.wdp.InternalInstanceSelectView")) : InternalInstanceSelectView.classInternalInstanceSelectView)
  );

  /**
   * The wrapped framework view. Every action lookup, element creation, localized text, controller
   * lookup and navigation goes through it, so the constructor stores it before anything else.
   */
  private final IGCIView wdAlterEgo;

  /**
   * Built in the constructor with this object, and the target of every lifecycle call and action
   * handler below.
   */
  private final InstanceSelectView delegate;

  // Mapped node for Instances
  IGCINodeInfo infoInstances =
    GCIContext.createMappedNode(
      "Instances", null, false, false, true,
      ".TdaComp.Solutions.SystemLandscapes.Products.Instances",
      true,
      true,
      null,
      new IGCIAttributeInfo[] {
        GCIContext.createMappedAttribute("instancename", "instancename", true),
        GCIContext.createMappedAttribute("nodeid", "nodeid", false),
        GCIContext.createMappedAttribute("dir", "dir", false),
        GCIContext.createMappedAttribute("type", "type", false),
        GCIContext.createMappedAttribute("hostname", "hostname", false),
        GCIContext.createMappedAttribute("path", "path", false),
        GCIContext.createMappedAttribute("mainpath", "mainpath", false),
        GCIContext.createMappedAttribute("nodeindex", "nodeindex", false),
        GCIContext.createMappedAttribute("paramXmx", "paramXmx", false),
        GCIContext.createMappedAttribute("paramNewsize", "paramNewsize", false),
        GCIContext.createMappedAttribute("paramSurvivor", "paramSurvivor", false),
        GCIContext.createMappedAttribute("mainInstanceIndex", "mainInstanceIndex", false),
        GCIContext.createMappedAttribute("is620", "is620", false),
        GCIContext.createMappedAttribute("ServiceIniName", "ServiceIniName", false),
      },
      (IGCINodeInfo[]) null
    );

  // Mapped node for Products
  IGCINodeInfo infoProducts =
    GCIContext.createMappedNode(
      "Products", null, false, true, false,
      ".TdaComp.Solutions.SystemLandscapes.Products",
      true,
      true,
      null,
      new IGCIAttributeInfo[] {
        GCIContext.createMappedAttribute("prodname", "prodname", false),
        GCIContext.createMappedAttribute("SID", "SID", false),
        GCIContext.createMappedAttribute("InstallNr", "InstallNr", false),
        GCIContext.createMappedAttribute("numMainInstances", "numMainInstances", false),
        GCIContext.createMappedAttribute("displayname", "displayname", true),
        GCIContext.createMappedAttribute("isSapJ2ee620", "isSapJ2ee620", false),
      },
      new IGCINodeInfo[] {
        infoInstances,
      }
    );

  // Mapped node for SystemLandscapes
  IGCINodeInfo infoSystemLandscapes =
    GCIContext.createMappedNode(
      "SystemLandscapes", null, false, true, false,
      ".TdaComp.Solutions.SystemLandscapes",
      true,
      true,
      null,
      new IGCIAttributeInfo[] {
        GCIContext.createMappedAttribute("name", "name", false),
      },
      new IGCINodeInfo[] {
        infoProducts,
      }
    );

  // Mapped node for Solutions
  IGCINodeInfo infoSolutions =
    GCIContext.createMappedNode(
      "Solutions", null, true, true, false,
      ".TdaComp.Solutions",
      true,
      true,
      null,
      new IGCIAttributeInfo[] {
        GCIContext.createMappedAttribute("name", "name", false),
      },
      new IGCINodeInfo[] {
        infoSystemLandscapes,
      }
    );

  // Mapped node for VM
  IGCINodeInfo infoVM =
    GCIContext.createMappedNode(
      "VM", null, true, true, true,
      ".TdaComp.VM",
      true,
      true,
      null,
      new IGCIAttributeInfo[] {
        GCIContext.createMappedAttribute("Name", "Name", false),
        GCIContext.createMappedAttribute("numDumps", "numDumps", false),
        GCIContext.createMappedAttribute("param_xmx", "param_xmx", false),
        GCIContext.createMappedAttribute("param_newsize", "param_newsize", false),
        GCIContext.createMappedAttribute("param_survivor", "param_survivor", false),
        GCIContext.createMappedAttribute("param_targetsurvivor", "param_targetsurvivor", false),
        GCIContext.createMappedAttribute("displayName", "displayName", false),
        GCIContext.createMappedAttribute("is620", "is620", false),
      },
      (IGCINodeInfo[]) null
    );

  // Root node of the view context
  IGCINodeInfo infoContext =
    GCIContext.createNode(
      "Context", null, true, true, false, true, false, true, null,
      new IGCIAttributeInfo[] {
        GCIContext.createMappedAttribute("solution_name", ".TdaComp.solution_name", false),
        GCIContext.createMappedAttribute("landscape_name", ".TdaComp.landscape_name", false),
        GCIContext.createMappedAttribute("product_name", ".TdaComp.product_name", false),
        GCIContext.createMappedAttribute("product_sid", ".TdaComp.product_sid", false),
        GCIContext.createMappedAttribute("product_installnr", ".TdaComp.product_installnr", false),
        GCIContext.createMappedAttribute("isSapJ2ee620", ".TdaComp.Solutions.SystemLandscapes.Products.isSapJ2ee620", false),
        GCIContext.createMappedAttribute("analyzeSource", ".UploadData.analyzeSource", false),
      },
      new IGCINodeInfo[] {
        infoSolutions,
        infoVM,
      }
    );

  //////////////////////////////////////////////////////////////////////////
  // Context wrapper                                                      //
  //////////////////////////////////////////////////////////////////////////

  private IContextNode contextNode;

  /**
   * Builds the context root from infoContext. Instance field initializers run before the
   * constructor body, so the whole node info tree exists by the time the constructor calls this.
   * Each child node info must be declared before the parent that lists it, as infoInstances is
   * before infoProducts.
   */
  private void wdInitContextNode() {
    this.contextNode = new IContextNode(this, infoContext, (Node) null);
  }

  /**
   * Returns the same object as wdGetContext, typed as the generic IWDNode. It is null until the
   * constructor has run wdInitContextNode.
   */
  public IWDNode wdGetRootNode() {
    return this.contextNode;
  }

  /**
   * Typed access to the context, holding attributes such as solution_name and the Solutions node.
   * Since all of these are mapped, their values live in the TdaComp or UploadData contexts.
   */
  public IContextNode wdGetContext() {
    return this.contextNode;
  }

  //////////////////////////////////////////////////////////////////////////
  // Action access                                                        //
  //////////////////////////////////////////////////////////////////////////

  public IWDAction wdGetDeselectAllAction() {
    // Looks the action up by the name the constructor registered. Lookup is by string, so the
    // names here and in the constructor must match exactly.
    return wdAlterEgo.getAction("deselectAll");
  }
  public IWDAction wdGetSelectAllAction() {
    return wdAlterEgo.getAction("selectAll");
  }
  public IWDAction wdGetSelectServerAction() {
    return wdAlterEgo.getAction("selectServer");
  }
  public IWDAction wdGetTriggerSingleDumpAction() {
    return wdAlterEgo.getAction("triggerSingleDump");
  }
  /**
   * Like the four accessors above, this resolves a name registered in the constructor; analyze is
   * also the action Button_Analyze fires.
   */
  public IWDAction wdGetAnalyzeAction() {
    return wdAlterEgo.getAction("analyze");
  }

  /**
   * Passes null as the name, so the action is reached through the returned object rather than by a
   * name lookup. The last argument is null here, while the constructor passes empty strings.
   */
  public IWDAction wdCreateAction(IPrivateInstanceSelectView.WDActionEventHandler eventHandler, String text) {
    return wdAlterEgo.createAction(null, eventHandler, text, null);
  }

  /**
   * Works like wdCreateAction but registers under actionName, so a later lookup by that name can
   * find it, as the five accessors above do for the built-in actions.
   */
  public IWDAction wdCreateNamedAction(IPrivateInstanceSelectView.WDActionEventHandler eventHandler, String actionName, String text) {
    return wdAlterEgo.createAction(actionName, eventHandler, text, null);
  }

  //////////////////////////////////////////////////////////////////////////
  // Constructor                                                          //
  //////////////////////////////////////////////////////////////////////////

  public InternalInstanceSelectView(IGCIView wdAlterEgo) {
    // Order matters: wdAlterEgo is stored first because the action accessors and UI builders read
    // it. The context node is made before the delegate, so the delegate's constructor can already
    // call wdGetContext on this.
    this.wdAlterEgo = wdAlterEgo;
    wdInitContextNode();
    // The delegate is built before the five actions below are registered, so its constructor runs
    // before these action names exist.
    this.delegate = new InstanceSelectView(this);

    // create actions...
    wdAlterEgo.createAction("deselectAll", IPrivateInstanceSelectView.WDActionEventHandler.DESELECT_ALL, "", "");
    // Each name pairs with a handler constant of IPrivateInstanceSelectView.WDActionEventHandler.
    // The handler names tested in wdInvokeEventHandler are onAction plus these action names, so
    // renaming one here means renaming it there too.
    wdAlterEgo.createAction("selectAll", IPrivateInstanceSelectView.WDActionEventHandler.SELECT_ALL, "", "");
    wdAlterEgo.createAction("selectServer", IPrivateInstanceSelectView.WDActionEventHandler.SELECT_SERVER, "", "");
    wdAlterEgo.createAction("triggerSingleDump", IPrivateInstanceSelectView.WDActionEventHandler.TRIGGER_SINGLE_DUMP, "", "");
    wdAlterEgo.createAction("analyze", IPrivateInstanceSelectView.WDActionEventHandler.ANALYZE, "", "");
  }

  //////////////////////////////////////////////////////////////////////////
  // IGCIViewDelegate methods                                             //
  //////////////////////////////////////////////////////////////////////////

  public IWDViewController wdGetAPI() {
    // Exposes the wrapped view as the controller API, so callers get the framework object rather
    // than this wrapper.
    return wdAlterEgo;
  }

  /**
   * Brackets the delegate's init with entry and exit trace entries. There is no finally block, so
   * if the delegate throws, the exit entry is not written, unlike in wdInvokeEventHandler.
   */
  public void wdDoInit() {
    logger.pathT("entering: wdDoInit");
    this.delegate.wdDoInit();
    logger.pathT("exiting: wdDoInit");
  }

  /**
   * Same bracketing as wdDoInit, around the delegate's exit hook.
   */
  public void wdDoExit() {
    logger.pathT("entering: wdDoExit");
    this.delegate.wdDoExit();
    logger.pathT("exiting: wdDoExit");
  }

  /**
   * Dispatches by exact, case-sensitive comparison against five handler names, calls the matching
   * delegate method and returns null. For example, "onActionanalyze" runs
   * delegate.onActionanalyze, while "onActionAnalyze" matches nothing and ends in
   * NoSuchMethodException.
   */
  public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent event) throws NoSuchMethodException {
    logger.pathT("entering: wdInvokeEventHandler", new Object[] { handlerName });
    try {
      if ("onActiondeselectAll".equals(handlerName)) {
        this.delegate.onActiondeselectAll(event);
        return null;
      }

      if ("onActionselectAll".equals(handlerName)) {
        this.delegate.onActionselectAll(event);
        return null;
      }

      if ("onActionselectServer".equals(handlerName)) {
        this.delegate.onActionselectServer(event);
        return null;
      }

      if ("onActiontriggerSingleDump".equals(handlerName)) {
        this.delegate.onActiontriggerSingleDump(event);
        return null;
      }

      if ("onActionanalyze".equals(handlerName)) {
        this.delegate.onActionanalyze(event);
        return null;
      }

      // Reached only when no name matched. The message calls event.getName(), so on this path a
      // null event raises NullPointerException instead.
      throw new NoSuchMethodException("Eventhandler " + handlerName + " not found for event " + event.getName());
    }
    finally {
      // Runs on both the return and the throw paths, so each entry trace gets its exit trace.
      logger.pathT("exiting: wdInvokeEventHandler");
    }
  }

  // ==============================================================================================
  // Event handlers
    public void onActiondeselectAll(IWDCustomEvent wdEvent) {
        // These public handlers call the delegate directly, without the tracing and name dispatch
        // of wdInvokeEventHandler. Both routes end in the same delegate methods.
        this.delegate.onActiondeselectAll(wdEvent);
    }
    public void onActionselectAll(IWDCustomEvent wdEvent) {
        this.delegate.onActionselectAll(wdEvent);
    }
    public void onActionselectServer(IWDCustomEvent wdEvent) {
        this.delegate.onActionselectServer(wdEvent);
    }
    public void onActiontriggerSingleDump(IWDCustomEvent wdEvent) {
        this.delegate.onActiontriggerSingleDump(wdEvent);
    }
    public void onActionanalyze(IWDCustomEvent wdEvent) {
        this.delegate.onActionanalyze(wdEvent);
    }
  // ==============================================================================================

  //////////////////////////////////////////////////////////////////////////
  // Controller access                                                    //
  //////////////////////////////////////////////////////////////////////////

  public IPublicTdaComp wdGetTdaCompController() {
    // Fetches the TdaComp controller's public interface by name and casts it. An object of another
    // type registered under that name fails here with ClassCastException.
    return (IPublicTdaComp)
      wdAlterEgo.getComponentGCI().getPublicInterface("TdaComp");
  }

  /**
   * Same lookup for UploadData, whose context supplies the mapped analyzeSource attribute.
   */
  public IPublicUploadData wdGetUploadDataController() {
    return (IPublicUploadData)
      wdAlterEgo.getComponentGCI().getPublicInterface("UploadData");
  }

  //////////////////////////////////////////////////////////////////////////
  // UI Container creation                                                //
  //////////////////////////////////////////////////////////////////////////

  public IWDViewElement wdCreateUITree() {
    // Creates the root container by element type and ID. The Class object comes from the
    // classIWDTransparentContainer cache, which calls classForName only when the cache is still
    // null.
    IWDTransparentContainer _RootUIElementContainer =
      (IWDTransparentContainer) wdAlterEgo.createElement((classIWDTransparentContainer == null ? (classIWDTransparentContainer = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")) : classIWDTransparentContainer), "RootUIElementContainer");
      _RootUIElementContainer.setWidth("400px");
      // A grid layout on the root means its children take IWDGridData, which is why Group_Nodes
      // creates grid layout data rather than flow data.
      IWDGridLayout _RootUIElementContainer__Layout =
        (IWDGridLayout) _RootUIElementContainer.createLayout((classIWDGridLayout == null ? (classIWDGridLayout = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")) : classIWDGridLayout));

    // The root holds only the Group_Nodes group, so the whole visible view is that group inside a
    // 400px container.
    _RootUIElementContainer.addChild(
      wdCreateUITreeForGroup_Nodes()
    );

    return _RootUIElementContainer;
  }

  //////////////////////////////////////////////////////////////////////////
  // UI building                                                          //
  //////////////////////////////////////////////////////////////////////////

  private IWDUIElement wdCreateUITreeForGroup_Nodes() {
    // Builds the group that holds the instance check boxes and the button row, with a caption as
    // its header.
    IWDGroup _Group_Nodes =
      (IWDGroup) wdAlterEgo.createElement((classIWDGroup == null ? (classIWDGroup = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup")) : classIWDGroup), "Group_Nodes");
      _Group_Nodes.setDesign(WDGroupDesign.valueOf("sapcolor"));
      _Group_Nodes.setWidth("400px");
      IWDGridData _Group_Nodes__LayoutData =
        (IWDGridData) _Group_Nodes.createLayoutData((classIWDGridData == null ? (classIWDGridData = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : classIWDGridData));
        // A bottom padding of 7px, applied by the root's grid layout, leaves space below the
        // group.
        _Group_Nodes__LayoutData.setPaddingBottom("7px");
      // The flow layout places the check box group and the button container one after the other,
      // so each of them needs IWDFlowData.
      IWDFlowLayout _Group_Nodes__Layout = (IWDFlowLayout)
        _Group_Nodes.createLayout((classIWDFlowLayout == null ? (classIWDFlowLayout = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")) : classIWDFlowLayout));
      IWDCheckBoxGroup _CheckBoxGroup_Nodes =
        (IWDCheckBoxGroup) wdAlterEgo.createElement((classIWDCheckBoxGroup == null ? (classIWDCheckBoxGroup = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCheckBoxGroup")) : classIWDCheckBoxGroup), "CheckBoxGroup_Nodes");
        // With two columns, five instances spread over three rows.
        _CheckBoxGroup_Nodes.setColCount(2);
        // Binds each check box label to the instancename attribute of the Instances node, reached
        // through Solutions.SystemLandscapes.Products.Instances. The attribute is declared in
        // infoInstances, so renaming it there breaks this binding.
        _CheckBoxGroup_Nodes.bindTexts("Solutions.SystemLandscapes.Products.Instances.instancename");
        // Flow layout data matches the group's flow layout; no property is set, so its defaults
        // apply.
        IWDFlowData _CheckBoxGroup_Nodes__LayoutData =
          (IWDFlowData) _CheckBoxGroup_Nodes.createLayoutData((classIWDFlowData == null ? (classIWDFlowData = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : classIWDFlowData));
      _Group_Nodes.addChild(
        _CheckBoxGroup_Nodes
      );
      // The button row is added after the check boxes, so it follows them in the flow.
      _Group_Nodes.addChild(
        wdCreateUITreeForTransparentContainer_Buttons()
      );
      IWDCaption _Group_Nodes_Header =
        (IWDCaption) wdAlterEgo.createElement((classIWDCaption == null ? (classIWDCaption = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : classIWDCaption), "Group_Nodes_Header");
        // The header text is looked up by key, so its translations are resolved outside this code.
        _Group_Nodes_Header.setText(wdAlterEgo.getLocalizedText("view.InstanceSelectView.Group_Nodes.Header.text"));
      _Group_Nodes.setHeader(_Group_Nodes_Header);
    return _Group_Nodes;
  }

  /**
   * Builds the row of two buttons; of the five actions, only triggerSingleDump and analyze are
   * bound to elements here.
   */
  private IWDUIElement wdCreateUITreeForTransparentContainer_Buttons() {
    IWDTransparentContainer _TransparentContainer_Buttons =
      (IWDTransparentContainer) wdAlterEgo.createElement((classIWDTransparentContainer == null ? (classIWDTransparentContainer = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")) : classIWDTransparentContainer), "TransparentContainer_Buttons");
      IWDFlowData _TransparentContainer_Buttons__LayoutData =
        (IWDFlowData) _TransparentContainer_Buttons.createLayoutData((classIWDFlowData == null ? (classIWDFlowData = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : classIWDFlowData));
      IWDFlowLayout _TransparentContainer_Buttons__Layout = (IWDFlowLayout)
        _TransparentContainer_Buttons.createLayout((classIWDFlowLayout == null ? (classIWDFlowLayout = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")) : classIWDFlowLayout));
      IWDButton _Button_Trigger =
        (IWDButton) wdAlterEgo.createElement((classIWDButton == null ? (classIWDButton = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton")) : classIWDButton), "Button_Trigger");
        _Button_Trigger.setText(wdAlterEgo.getLocalizedText("view.InstanceSelectView.Group_Nodes.TransparentContainer_Buttons.Button_Trigger.text"));
        _Button_Trigger.setTooltip(wdAlterEgo.getLocalizedText("view.InstanceSelectView.Group_Nodes.TransparentContainer_Buttons.Button_Trigger.tooltip"));
        // The action must already be registered under "triggerSingleDump". The constructor
        // registers it, and this builder runs on a constructed object.
        _Button_Trigger.setOnAction(wdAlterEgo.getAction("triggerSingleDump"));
        IWDFlowData _Button_Trigger__LayoutData =
          (IWDFlowData) _Button_Trigger.createLayoutData((classIWDFlowData == null ? (classIWDFlowData = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : classIWDFlowData));
          // The 15px right padding here and the 15px left padding on Button_Analyze add up to a
          // 30px gap between the two buttons.
          _Button_Trigger__LayoutData.setPaddingRight("15px");
      _TransparentContainer_Buttons.addChild(
        _Button_Trigger
      );
      IWDButton _Button_Analyze =
        (IWDButton) wdAlterEgo.createElement((classIWDButton == null ? (classIWDButton = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton")) : classIWDButton), "Button_Analyze");
        _Button_Analyze.setText(wdAlterEgo.getLocalizedText("view.InstanceSelectView.Group_Nodes.TransparentContainer_Buttons.Button_Analyze.text"));
        _Button_Analyze.setTooltip(wdAlterEgo.getLocalizedText("view.InstanceSelectView.Group_Nodes.TransparentContainer_Buttons.Button_Analyze.tooltip"));
        // The button fires the analyze action that the constructor registered with the ANALYZE
        // handler constant.
        _Button_Analyze.setOnAction(wdAlterEgo.getAction("analyze"));
        IWDFlowData _Button_Analyze__LayoutData =
          (IWDFlowData) _Button_Analyze.createLayoutData((classIWDFlowData == null ? (classIWDFlowData = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : classIWDFlowData));
          _Button_Analyze__LayoutData.setPaddingLeft("15px");
      _TransparentContainer_Buttons.addChild(
        _Button_Analyze
      );
    return _TransparentContainer_Buttons;
  }

    //////////////////////////////////////////////////////////////////////////
    // View GUI manipulation                                                //
    //////////////////////////////////////////////////////////////////////////

    public void wdDoModifyView(IWDView view, boolean firstTime) {
        logger.pathT("entering: doModifyView");

        // Hands this wrapper, its context and the view to a static method of InstanceSelectView,
        // so view changes are made there rather than through the delegate instance; firstTime is
        // passed on unchanged.
        InstanceSelectView.wdDoModifyView(this, wdGetContext(), view, firstTime);

        logger.pathT("exiting: doModifyView");
    }

    //////////////////////////////////////////////////////////////////////////
    // Plugs navigation handlers                                            //
    //////////////////////////////////////////////////////////////////////////

    public void wdFirePlugAnalyzeOut() {
      // The outbound plug is fired without parameters, so the shared, immutable
      // Collections.EMPTY_MAP is passed.
      Map parameters = Collections.EMPTY_MAP;
      // Navigates through the outbound plug named analyzeOut, matched by this string.
      wdAlterEgo.navigate("analyzeOut", parameters);
    }

  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError, an unchecked Error
   * carrying the same message. Field initializers and UI builders can then call it without a
   * throws clause; the logger field calls it during class initialization.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException cnfe) {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }

  //////////////////////////////////////////////////////////////////////////
  // static class members                                                 //
  //////////////////////////////////////////////////////////////////////////

  static Class classInternalInstanceSelectView;
  /**
   * Each of these caches one Class object. It stays null until the first `x == null ? (x =
   * classForName(...)) : x` expression fills it, and later uses reuse it.
   */
  static Class classIWDTransparentContainer;
  static Class classIWDGridLayout;
  static Class classIWDGroup;
  static Class classIWDGridData;
  static Class classIWDFlowLayout;
  static Class classIWDCheckBoxGroup;
  static Class classIWDFlowData;
  static Class classIWDCaption;
  static Class classIWDButton;
}
