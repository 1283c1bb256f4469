/*
 * Connects a self-test screen to the Web Dynpro framework. It owns the view's context tree,
 * registers the startSelfTest and back actions, builds the UI element tree, and forwards lifecycle
 * calls and three event handlers to a SelfTestView that it creates with itself as argument. The
 * context root holds three string attributes shown by the UI. Below them hangs a chain Solutions,
 * SystemLandscapes, Products, Instances, mapped onto same-named paths under TdaComp. The
 * constructor sets up the context node, then the delegate, then the actions; wdCreateUITree later
 * looks those actions up by name, so they must already exist.
 */
package com.sap.sup.admin.dumpscan.wdp;

import com.sap.sup.admin.dumpscan.SelfTestView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextEdit;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDInputFieldAlignment;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDTextViewDesign;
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

public class InternalSelfTestView implements IPrivateSelfTestView, IGCIViewDelegate
{
  /**
   * The Location is keyed by this class. The Class is resolved once through loadClass and cached
   * in internalSelfTestViewClass, which has no initializer of its own, so the value stored here is
   * not reset later during static initialization.
   */
  private static final Location logger = Location.getLocation((InternalSelfTestView.internalSelfTestViewClass == null ? (InternalSelfTestView.internalSelfTestViewClass = loadClass("com.sap.sup.admin.dumpscan.wdp.InternalSelfTestView")) : InternalSelfTestView.internalSelfTestViewClass));
  private final IGCIView wdAlterEgo;
  private final SelfTestView delegate;
  /**
   * Leaf of the mapped chain, with 14 attributes, each mapped to an attribute of the same name in
   * the TdaComp node at the given path. Only instancename is passed true as the third argument,
   * and the node has no children.
   */
  IGCINodeInfo infoInstances = GCIContext.createMappedNode("Instances", null, false, false, true, ".TdaComp.Solutions.SystemLandscapes.Products.Instances", true, true, null, 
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
    GCIContext.createMappedAttribute("ServiceIniName", "ServiceIniName", false) }, 
    (IGCINodeInfo[])null);
  /**
   * Instance field initializers run in source order, so infoInstances must stay declared above
   * this node; if it were moved below, the child array here would hold null.
   */
  IGCINodeInfo infoProducts = GCIContext.createMappedNode("Products", null, false, true, false, ".TdaComp.Solutions.SystemLandscapes.Products", true, true, null, 
    new IGCIAttributeInfo[] {
    GCIContext.createMappedAttribute("prodname", "prodname", false), 
    GCIContext.createMappedAttribute("SID", "SID", false), 
    GCIContext.createMappedAttribute("InstallNr", "InstallNr", false), 
    GCIContext.createMappedAttribute("numMainInstances", "numMainInstances", false), 
    GCIContext.createMappedAttribute("displayname", "displayname", true), 
    GCIContext.createMappedAttribute("isSapJ2ee620", "isSapJ2ee620", false) }, 
    new IGCINodeInfo[] { this.infoInstances });
  /**
   * Same ordering rule: infoProducts has to be initialized before this node embeds it as its only
   * child.
   */
  IGCINodeInfo infoSystemLandscapes = GCIContext.createMappedNode("SystemLandscapes", null, false, true, false, ".TdaComp.Solutions.SystemLandscapes", true, true, null, 
    new IGCIAttributeInfo[] {
    GCIContext.createMappedAttribute("name", "name", false) }, 
    new IGCINodeInfo[] { this.infoProducts });
  /**
   * Top of the mapped chain, taking SystemLandscapes as its only child; unlike the nodes below it,
   * its third argument is true.
   */
  IGCINodeInfo infoSolutions = GCIContext.createMappedNode("Solutions", null, true, true, false, ".TdaComp.Solutions", true, true, null, 
    new IGCIAttributeInfo[] {
    GCIContext.createMappedAttribute("name", "name", false) }, 
    new IGCINodeInfo[] { this.infoSystemLandscapes });
  /**
   * Root node, built with createNode rather than createMappedNode, so its three attributes belong
   * to this view; all are typed as dictionary strings. Solutions is attached as the only child,
   * which places the whole mapped chain under the root.
   */
  IGCINodeInfo infoContext = GCIContext.createNode("Context", null, true, true, false, true, false, true, null, 
    new IGCIAttributeInfo[] { 
    GCIContext.createAttribute("selfTestLog", "ddic:com.sap.dictionary.string", null, null, false, false), 
    GCIContext.createAttribute("result_icon", "ddic:com.sap.dictionary.string", null, null, false, false), 
    GCIContext.createAttribute("result_text", "ddic:com.sap.dictionary.string", null, null, false, false) }, 
    new IGCINodeInfo[] { this.infoSolutions });

  /**
   * Set once in the constructor and returned by both wdGetRootNode and wdGetContext, so both
   * callers see the same node instance.
   */
  private IPrivateSelfTestView.IContextNode contextNode;

  /**
   * Runs from the constructor body, which Java executes after all field initializers, so
   * infoContext and its children are already built; the null argument gives the root no parent.
   */
  private void wdInitContextNode() {
    this.contextNode = new IPrivateSelfTestView.IContextNode(this, this.infoContext, (Node)null);
  }

  public IWDNode wdGetRootNode()
  {
    return this.contextNode;
  }

  public IPrivateSelfTestView.IContextNode wdGetContext()
  {
    return this.contextNode;
  }

  /**
   * Both getters only look up actions by the names registered in the constructor; they create
   * nothing.
   */
  public IWDAction wdGetStartSelfTestAction()
  {
    return this.wdAlterEgo.getAction("startSelfTest");
  }
  public IWDAction wdGetBackAction() {
    return this.wdAlterEgo.getAction("back");
  }

  /**
   * Passing null as the name creates an anonymous action, while wdCreateNamedAction hands its name
   * through; both pass null as the last argument.
   */
  public IWDAction wdCreateAction(IPrivateSelfTestView.WDActionEventHandler eventHandler, String text)
  {
    return this.wdAlterEgo.createAction(null, eventHandler, text, null);
  }

  public IWDAction wdCreateNamedAction(IPrivateSelfTestView.WDActionEventHandler eventHandler, String name, String text)
  {
    return this.wdAlterEgo.createAction(name, eventHandler, text, null);
  }

  /**
   * Order matters here. The context node exists before SelfTestView is constructed, and both
   * actions are registered before any wdCreateUITree call resolves them through getAction.
   */
  public InternalSelfTestView(IGCIView alterEgo)
  {
    this.wdAlterEgo = alterEgo;
    wdInitContextNode();
    this.delegate = new SelfTestView(this);
    this.wdAlterEgo.createAction("startSelfTest", IPrivateSelfTestView.WDActionEventHandler.START_SELF_TEST, "", "");
    this.wdAlterEgo.createAction("back", IPrivateSelfTestView.WDActionEventHandler.BACK, "", "");
  }
  public IWDViewController wdGetAPI() {
    return this.wdAlterEgo;
  }

  /**
   * Trace lines surround the delegate call without a finally block, so if the delegate throws, the
   * exit line is not written.
   */
  public void wdDoInit()
  {
    logger.pathT("entering: wdDoInit");
    this.delegate.wdDoInit();
    logger.pathT("exiting: wdDoInit");
  }
  public void wdDoExit() {
    logger.pathT("entering: wdDoExit");
    this.delegate.wdDoExit();
    logger.pathT("exiting: wdDoExit");
  }

  /**
   * Dispatches by exact, case-sensitive handler name to one of three delegate methods, each
   * returning null; any other name ends in NoSuchMethodException. For example, "onActionback"
   * reaches delegate.onActionback, while "onActionBack" throws with the message "Eventhandler
   * onActionBack not found for event " followed by event.getName(). The finally block traces exit
   * whether a handler returns or throws.
   */
  public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent event) throws NoSuchMethodException {
    logger.pathT("entering: wdInvokeEventHandler", new Object[] { handlerName });
    try {
      if ("onPlugstartTestIn".equals(handlerName)) {
        this.delegate.onPlugstartTestIn(event);
        return null;
      }if ("onActionstartSelfTest".equals(handlerName)) {
        this.delegate.onActionstartSelfTest(event);
        return null;
      }if ("onActionback".equals(handlerName)) {
        this.delegate.onActionback(event);
        return null;
      }
      throw new NoSuchMethodException(new StringBuffer().append("Eventhandler ").append(handlerName).append(" not found for event ").append(event.getName()).toString());
    } finally {
      logger.pathT("exiting: wdInvokeEventHandler");
    }
  }

  /**
   * These three public methods forward straight to the delegate without tracing, unlike the
   * name-based path through wdInvokeEventHandler.
   */
  public void onPlugstartTestIn(IWDCustomEvent wdEvent)
  {
    this.delegate.onPlugstartTestIn(wdEvent);
  }

  public void onActionstartSelfTest(IWDCustomEvent wdEvent)
  {
    this.delegate.onActionstartSelfTest(wdEvent);
  }

  public void onActionback(IWDCustomEvent wdEvent)
  {
    this.delegate.onActionback(wdEvent);
  }

  /**
   * Fetches the component's public interface registered under "TdaComp" and casts it; the cast
   * throws ClassCastException if that object does not implement IPublicTdaComp.
   */
  public IPublicTdaComp wdGetTdaCompController()
  {
    return (IPublicTdaComp)this.wdAlterEgo.getComponentGCI().getPublicInterface("TdaComp");
  }

  /**
   * Builds a root container with a grid layout and adds five children in this order: back button,
   * header text, start button, result caption, log text area. Both buttons resolve their actions
   * by name, which relies on the constructor having registered them. Texts come from localized
   * keys under view.SelfTestView.
   */
  public IWDViewElement wdCreateUITree()
  {
    IWDTransparentContainer _RootUIElementContainer = (IWDTransparentContainer)this.wdAlterEgo.createElement((transparentContainerClass == null ? (transparentContainerClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")) : transparentContainerClass), "RootUIElementContainer");

    IWDGridLayout _RootUIElementContainer__Layout = (IWDGridLayout)_RootUIElementContainer.createLayout((gridLayoutClass == null ? (gridLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")) : gridLayoutClass));

    IWDButton _Button_back = (IWDButton)this.wdAlterEgo.createElement((buttonClass == null ? (buttonClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton")) : buttonClass), "Button_back");
    _Button_back.setText(this.wdAlterEgo.getLocalizedText("view.SelfTestView.Button_back.text"));
    _Button_back.setImageSource("~sapIcons/s_f_back.gif");
    _Button_back.setOnAction(this.wdAlterEgo.getAction("back"));
    IWDGridData _Button_back__LayoutData = (IWDGridData)_Button_back.createLayoutData((gridDataClass == null ? (gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : gridDataClass));
    // Only the back button gets layout data beyond defaults: 15px of bottom padding.
    _Button_back__LayoutData.setPaddingBottom("15px");
    _RootUIElementContainer.addChild(_Button_back);

    IWDTextView _TextView1 = (IWDTextView)this.wdAlterEgo.createElement((textViewClass == null ? (textViewClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")) : textViewClass), "TextView1");
    // Design and alignment are resolved from their string names through valueOf.
    _TextView1.setDesign(WDTextViewDesign.valueOf("header1"));
    _TextView1.setHAlign(WDInputFieldAlignment.valueOf("center"));
    _TextView1.setText(this.wdAlterEgo.getLocalizedText("view.SelfTestView.TextView1.text"));
    IWDGridData _TextView1__LayoutData = (IWDGridData)_TextView1.createLayoutData((gridDataClass == null ? (gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : gridDataClass));
    _RootUIElementContainer.addChild(_TextView1);

    IWDButton _Button_start = (IWDButton)this.wdAlterEgo.createElement((buttonClass == null ? (buttonClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton")) : buttonClass), "Button_start");
    _Button_start.setText(this.wdAlterEgo.getLocalizedText("view.SelfTestView.Button_start.text"));
    _Button_start.setImageSource("~sapIcons/s_b_test.gif");
    _Button_start.setOnAction(this.wdAlterEgo.getAction("startSelfTest"));
    IWDGridData _Button_start__LayoutData = (IWDGridData)_Button_start.createLayoutData((gridDataClass == null ? (gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : gridDataClass));
    _RootUIElementContainer.addChild(_Button_start);

    IWDCaption _Caption1 = (IWDCaption)this.wdAlterEgo.createElement((captionClass == null ? (captionClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : captionClass), "Caption1");
    // Icon and text are bound to result_icon and result_text on the context root, so values
    // written there appear in the caption without further UI calls.
    _Caption1.bindImageSource("result_icon");
    _Caption1.bindText("result_text");
    IWDGridData _Caption1__LayoutData = (IWDGridData)_Caption1.createLayoutData((gridDataClass == null ? (gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : gridDataClass));
    _RootUIElementContainer.addChild(_Caption1);

    IWDTextEdit _TextEdit_Log = (IWDTextEdit)this.wdAlterEgo.createElement((textEditClass == null ? (textEditClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextEdit")) : textEditClass), "TextEdit_Log");
    // The log area is 140 columns by 30 rows and is bound to selfTestLog, so it displays that
    // attribute's current value.
    _TextEdit_Log.setCols(140);
    _TextEdit_Log.setRows(30);
    _TextEdit_Log.bindValue("selfTestLog");
    IWDGridData _TextEdit_Log__LayoutData = (IWDGridData)_TextEdit_Log.createLayoutData((gridDataClass == null ? (gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : gridDataClass));
    _RootUIElementContainer.addChild(_TextEdit_Log);

    return _RootUIElementContainer;
  }

  /**
   * Hands this view, its context root, the view and the firstTime flag to the static
   * SelfTestView.wdDoModifyView, tracing entry and exit.
   */
  public void wdDoModifyView(IWDView view, boolean firstTime) {
    logger.pathT("entering: doModifyView");
    SelfTestView.wdDoModifyView(this, wdGetContext(), view, firstTime);
    logger.pathT("exiting: doModifyView");
  }
  /**
   * Fires the outbound plug backOut with an empty parameter map.
   */
  public void wdFirePlugBackOut() {
    Map parameters = Collections.EMPTY_MAP;
    this.wdAlterEgo.navigate("backOut", parameters);
  }

  /**
   * Turns the checked ClassNotFoundException into the unchecked NoClassDefFoundError, keeping the
   * message. This lets callers such as the logger's static initializer use it without a try block.
   */
  static Class loadClass(String className)
  {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage()); }
  }

  /**
   * Lazily filled caches for loadClass results; each starts null and is set on first use by the
   * expression that reads it.
   */
  static Class internalSelfTestViewClass;

  static Class transparentContainerClass;

  static Class gridLayoutClass;

  static Class buttonClass;

  static Class gridDataClass;

  static Class textViewClass;

  static Class captionClass;

  static Class textEditClass;
}
