/*
 * Builds the entry screen of a Web Dynpro view and connects it to its logic. The constructor does
 * four things: it declares a root context with two child nodes, Landscapes and Solutions, mapped
 * onto lists of the LandscapeCust controller; it creates the root node; it creates an EntryView
 * that receives all behaviour; and it registers five named actions on the framework view object.
 * wdCreateUITree then lays out three groups, and their drop-down, checkbox group and buttons bind
 * to those context paths and look the actions up by the same names. Lifecycle calls, event
 * handlers and view modification are forwarded to EntryView with entry and exit tracing, and two
 * plug methods navigate away with no parameters.
 */
package com.sap.sup.admin.fileversreport.wdp;

import com.sap.sup.admin.fileversreport.EntryView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCheckBoxGroup;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDDropDownByIndex;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBar;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDCellVAlign;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDLabelDesign;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDState;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDNode;
import com.sap.tc.webdynpro.progmodel.api.IWDUIElement;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.api.IWDViewElement;
import com.sap.tc.webdynpro.progmodel.api.WDVisibility;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.gci.GCIContext;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCIView;
import com.sap.tc.webdynpro.progmodel.gci.IGCIViewDelegate;

import java.util.Collections;
import java.util.Map;

/**
 * Acts as the framework-facing half of the view: the framework calls into it through the private
 * view interface and the GCI delegate interface, and nearly everything it receives is passed on
 * either to the wrapped framework view object or to the EntryView delegate.
 */
public class InternalEntryView
  implements IPrivateEntryView, IGCIViewDelegate
{
  /**
   * Resolves this class through the cached static field and classForName. Static initializers run
   * in textual order, so the cache field is still null here and is filled now; because that field
   * has no initializer of its own, the value stored here is kept.
   */
  private static final Location logger = Location.getLocation(InternalEntryView.internalEntryViewClass == null ? (internalEntryViewClass = classForName("com.sap.sup.admin.fileversreport.wdp.InternalEntryView")) : InternalEntryView.internalEntryViewClass);
  /**
   * The framework view object passed to the constructor. Action creation and lookup, element
   * creation, localized texts, navigation and component interface lookup all go through it.
   */
  private final IGCIView wdAlterEgo;
  /**
   * Receives every lifecycle call and event. It is built only after the context node exists, so it
   * may read the context from its own constructor.
   */
  private final EntryView delegate;
  /**
   * Node description for Landscapes, built in the constructor and listed as a child of
   * infoContext.
   */
  IGCINodeInfo infoLandscapes;
  /**
   * Node description for Solutions, likewise a child of infoContext.
   */
  IGCINodeInfo infoSolutions;
  /**
   * Root node description. wdInitContextNode reads it, so it must be assigned before that call.
   */
  IGCINodeInfo infoContext;
  /**
   * The single root context node. wdGetRootNode and wdGetContext both return this same instance.
   */
  private IPrivateEntryView.IContextNode contextNode;
  /**
   * Each of these Class fields starts as null and is filled on first use by classForName. Every
   * later use then reuses the stored Class instead of resolving the name again.
   */
  static Class internalEntryViewClass;
  static Class iwdTransparentContainerClass;
  static Class iwdGridLayoutClass;
  static Class iwdGroupClass;
  static Class iwdGridDataClass;
  static Class iwdCaptionClass;
  static Class iwdToolBarClass;
  static Class iwdToolBarButtonClass;
  static Class iwdLabelClass;
  static Class iwdDropDownByIndexClass;
  static Class iwdButtonClass;
  static Class iwdCheckBoxGroupClass;

  /**
   * Creates the root node from infoContext with a null parent node. It reads infoContext, so it
   * runs only after the constructor has built that description.
   */
  private void wdInitContextNode()
  {
    this.contextNode = new IPrivateEntryView.IContextNode(this, this.infoContext, (Node)null);
  }

  public InternalEntryView(IGCIView alterEgo)
  {
    // Maps the Landscapes node onto the LandscapeList of the LandscapeCust controller, with one
    // attribute Landscape mapped to Landscape. The checkbox group binds its texts to
    // Landscapes.Landscape, so renaming the node or attribute here means changing that binding
    // path too.
    this.infoLandscapes = GCIContext.createMappedNode("Landscapes", null, true, false, true, ".LandscapeCust.LandscapeList", true, true, null, new IGCIAttributeInfo[] { GCIContext.createMappedAttribute("Landscape", "Landscape", false) }, (IGCINodeInfo[])null);

    // Maps Solutions onto the SolutionList of the same controller, with one attribute Solution.
    // Its flags differ from the Landscapes flags only in the fifth argument. The drop-down binds
    // to Solutions.Solution.
    this.infoSolutions = GCIContext.createMappedNode("Solutions", null, true, false, false, ".LandscapeCust.SolutionList", true, true, null, new IGCIAttributeInfo[] { GCIContext.createMappedAttribute("Solution", "Solution", false) }, (IGCINodeInfo[])null);

    // The root node takes both child descriptions in its array, which is why it is built last of
    // the three.
    this.infoContext = GCIContext.createNode("Context", null, true, true, false, true, false, true, null, (IGCIAttributeInfo[])null, new IGCINodeInfo[] { this.infoLandscapes, this.infoSolutions });

    // The order of the next steps matters. The alter ego must be set before the actions are
    // created on it, the context node must exist before EntryView is constructed with this, and
    // the actions must exist before wdCreateUITree binds buttons to them by name.
    this.wdAlterEgo = alterEgo;
    wdInitContextNode();
    this.delegate = new EntryView(this);

    // Registers each action under a string name, paired with a handler constant. The getters below
    // and the UI builder fetch actions by the same strings, so a name change must be made in all
    // three places.
    this.wdAlterEgo.createAction("Display", IPrivateEntryView.WDActionEventHandler.DISPLAY, "", "");

    this.wdAlterEgo.createAction("CompareTwoLandscapes", IPrivateEntryView.WDActionEventHandler.COMPARE_TWO_LANDSCAPES, "", "");

    // This is the only action given a localized text; the other four get empty strings.
    this.wdAlterEgo.createAction("ModifyLandsacpeList", IPrivateEntryView.WDActionEventHandler.MODIFY_LANDSACPE_LIST, this.wdAlterEgo.getLocalizedText("action.EntryView.ModifyLandsacpeList"), "");

    this.wdAlterEgo.createAction("DeleteSolution", IPrivateEntryView.WDActionEventHandler.DELETE_SOLUTION, "", "");

    this.wdAlterEgo.createAction("DeleteLandscape", IPrivateEntryView.WDActionEventHandler.DELETE_LANDSCAPE, "", "");
  }

  /**
   * Returns the same node as wdGetContext, typed only as a generic node for framework callers.
   */
  public IWDNode wdGetRootNode()
  {
    return this.contextNode;
  }

  public IPrivateEntryView.IContextNode wdGetContext()
  {
    return this.contextNode;
  }

  /**
   * Each getter fetches the action from the alter ego by name on every call instead of keeping a
   * reference.
   */
  public IWDAction wdGetDisplayAction() {
    return this.wdAlterEgo.getAction("Display");
  }

  public IWDAction wdGetCompareTwoLandscapesAction() {
    return this.wdAlterEgo.getAction("CompareTwoLandscapes");
  }

  public IWDAction wdGetModifyLandsacpeListAction() {
    return this.wdAlterEgo.getAction("ModifyLandsacpeList");
  }

  public IWDAction wdGetDeleteSolutionAction() {
    return this.wdAlterEgo.getAction("DeleteSolution");
  }

  public IWDAction wdGetDeleteLandscapeAction() {
    return this.wdAlterEgo.getAction("DeleteLandscape");
  }

  /**
   * Creates an unnamed action, passing a null configuration ID and null as the last argument, for
   * actions made at runtime rather than in the constructor.
   */
  public IWDAction wdCreateAction(IPrivateEntryView.WDActionEventHandler eventHandler, String text)
  {
    return this.wdAlterEgo.createAction(null, eventHandler, text, null);
  }

  /**
   * Same as wdCreateAction, except that the caller supplies the configuration ID.
   */
  public IWDAction wdCreateNamedAction(IPrivateEntryView.WDActionEventHandler eventHandler, String configId, String text)
  {
    return this.wdAlterEgo.createAction(configId, eventHandler, text, null);
  }

  public IWDViewController wdGetAPI()
  {
    return this.wdAlterEgo;
  }

  /**
   * Forwards initialization to the delegate between two trace entries. An exception from the
   * delegate skips the exit trace, because no finally block is used here.
   */
  public void wdDoInit()
  {
    logger.pathT("entering: wdDoInit");
    this.delegate.wdDoInit();
    logger.pathT("exiting: wdDoInit");
  }

  /**
   * Forwards exit handling to the delegate in the same way as wdDoInit.
   */
  public void wdDoExit()
  {
    logger.pathT("entering: wdDoExit");
    this.delegate.wdDoExit();
    logger.pathT("exiting: wdDoExit");
  }

  /**
   * Dispatches a framework event by matching the handler name as a string against twelve known
   * names, in order. On a match it calls the delegate method and returns null; for example
   * "onActionAbort" fails ten comparisons and matches on the eleventh. An unknown name throws
   * NoSuchMethodException naming both the handler and the event. The finally block logs the exit
   * on both the return path and the exception path.
   */
  public Object wdInvokeEventHandler(String methodName, IWDCustomEvent wdEvent)
    throws NoSuchMethodException
  {
    // Passes the handler name as a trace argument, so the log shows which handler was requested.
    logger.pathT("entering: wdInvokeEventHandler", new Object[] { methodName });
    try
    {
      if ("onActionDisplay".equals(methodName)) {
        this.delegate.onActionDisplay(wdEvent); return null; }
      if ("onActionCompareTwoLandscapes".equals(methodName)) {
        this.delegate.onActionCompareTwoLandscapes(wdEvent); return null; }
      if ("onPlugFromHistoryView".equals(methodName)) {
        this.delegate.onPlugFromHistoryView(wdEvent); return null; }
      if ("onPlugFromLandscapeView".equals(methodName)) {
        this.delegate.onPlugFromLandscapeView(wdEvent); return null; }
      if ("onPlugFromDualLandscapeView".equals(methodName)) {
        this.delegate.onPlugFromDualLandscapeView(wdEvent); return null; }
      if ("onActionModifyLandscapeList".equals(methodName)) {
        this.delegate.onActionModifyLandscapeList(wdEvent); return null; }
      if ("onActionDeleteSolutionConfirm".equals(methodName)) {
        this.delegate.onActionDeleteSolutionConfirm(wdEvent); return null; }
      if ("onActionDeleteLandscapeConfirm".equals(methodName)) {
        this.delegate.onActionDeleteLandscapeConfirm(wdEvent); return null; }
      if ("onActionDeleteLandscape".equals(methodName)) {
        this.delegate.onActionDeleteLandscape(wdEvent); return null; }
      if ("onActionDeleteSolution".equals(methodName)) {
        this.delegate.onActionDeleteSolution(wdEvent); return null; }
      if ("onActionAbort".equals(methodName)) {
        this.delegate.onActionAbort(wdEvent); return null; }
      if ("onPlugFromSearchView".equals(methodName)) {
        this.delegate.onPlugFromSearchView(wdEvent); return null;
      }
      // Reached only when no comparison matched. The handler names tested above are separate
      // strings from the action names registered in the constructor.
      throw new NoSuchMethodException(new StringBuffer().append("Eventhandler ").append(methodName).append(" not found for event ").append(wdEvent.getName()).toString());
    }
    finally
    {
      logger.pathT("exiting: wdInvokeEventHandler");
    }
  }

  /**
   * The typed handler entry points below forward straight to the delegate without tracing, unlike
   * the string dispatch above.
   */
  public void onActionDisplay(IWDCustomEvent wdEvent)
  {
    this.delegate.onActionDisplay(wdEvent);
  }

  public void onActionCompareTwoLandscapes(IWDCustomEvent wdEvent)
  {
    this.delegate.onActionCompareTwoLandscapes(wdEvent);
  }

  public void onPlugFromHistoryView(IWDCustomEvent wdEvent)
  {
    this.delegate.onPlugFromHistoryView(wdEvent);
  }

  public void onPlugFromLandscapeView(IWDCustomEvent wdEvent)
  {
    this.delegate.onPlugFromLandscapeView(wdEvent);
  }

  public void onPlugFromDualLandscapeView(IWDCustomEvent wdEvent)
  {
    this.delegate.onPlugFromDualLandscapeView(wdEvent);
  }

  public void onActionModifyLandscapeList(IWDCustomEvent wdEvent)
  {
    this.delegate.onActionModifyLandscapeList(wdEvent);
  }

  /**
   * Confirm handlers exist only as dispatch targets; the constructor registers no action under
   * these names.
   */
  public void onActionDeleteSolutionConfirm(IWDCustomEvent wdEvent)
  {
    this.delegate.onActionDeleteSolutionConfirm(wdEvent);
  }

  public void onActionDeleteLandscapeConfirm(IWDCustomEvent wdEvent)
  {
    this.delegate.onActionDeleteLandscapeConfirm(wdEvent);
  }

  public void onActionDeleteLandscape(IWDCustomEvent wdEvent)
  {
    this.delegate.onActionDeleteLandscape(wdEvent);
  }

  public void onActionDeleteSolution(IWDCustomEvent wdEvent)
  {
    this.delegate.onActionDeleteSolution(wdEvent);
  }

  public void onActionAbort(IWDCustomEvent wdEvent)
  {
    this.delegate.onActionAbort(wdEvent);
  }

  public void onPlugFromSearchView(IWDCustomEvent wdEvent)
  {
    this.delegate.onPlugFromSearchView(wdEvent);
  }

  /**
   * Looks up the component controller interface registered as "LandscapeCust" and casts it. This
   * is the controller whose lists the Landscapes and Solutions nodes are mapped onto.
   */
  public IPublicLandscapeCust wdGetLandscapeCustController()
  {
    return (IPublicLandscapeCust)this.wdAlterEgo.getComponentGCI().getPublicInterface("LandscapeCust");
  }

  /**
   * Looks up the interface registered as "FvrTreeComp" on the same component and casts it to its
   * public type.
   */
  public IPublicFvrTreeComp wdGetFvrTreeCompController()
  {
    return (IPublicFvrTreeComp)this.wdAlterEgo.getComponentGCI().getPublicInterface("FvrTreeComp");
  }

  /**
   * Builds the whole element tree under a transparent root container with a grid layout. The three
   * groups are added in the order toolbar, solution, landscape, and the layout places them in that
   * order.
   */
  public IWDViewElement wdCreateUITree()
  {
    IWDTransparentContainer _RootUIElementContainer = (IWDTransparentContainer)this.wdAlterEgo.createElement(iwdTransparentContainerClass == null ? (iwdTransparentContainerClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")) : iwdTransparentContainerClass, "RootUIElementContainer");

    // Tooltips and texts in this builder come from localized text keys rather than literals; a key
    // missing from the text resources affects only what is displayed.
    _RootUIElementContainer.setTooltip(this.wdAlterEgo.getLocalizedText("RootUIElementContainer.tooltip"));

    // Gives the root container a grid layout. The returned object is not configured further, so
    // that layout keeps its defaults.
    IWDGridLayout _RootUIElementContainer__Layout = (IWDGridLayout)_RootUIElementContainer.createLayout(iwdGridLayoutClass == null ? (iwdGridLayoutClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")) : iwdGridLayoutClass);

    _RootUIElementContainer.addChild(wdCreateUITreeForToolBarGroup());
    _RootUIElementContainer.addChild(wdCreateUITreeForSolutionGroup());
    _RootUIElementContainer.addChild(wdCreateUITreeForLandscapeGroup());

    return _RootUIElementContainer;
  }

  /**
   * Builds a full-width group whose header caption is hidden and whose toolbar holds a single Home
   * button.
   */
  private IWDUIElement wdCreateUITreeForToolBarGroup()
  {
    IWDGroup _ToolBarGroup = (IWDGroup)this.wdAlterEgo.createElement(iwdGroupClass == null ? (iwdGroupClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup")) : iwdGroupClass, "ToolBarGroup");

    _ToolBarGroup.setWidth("100%");

    _ToolBarGroup.setTooltip(this.wdAlterEgo.getLocalizedText("view.EntryView.ToolBarGroup.tooltip"));

    IWDGridData _ToolBarGroup__LayoutData = (IWDGridData)_ToolBarGroup.createLayoutData(iwdGridDataClass == null ? (iwdGridDataClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : iwdGridDataClass);

    IWDGridLayout _ToolBarGroup__Layout = (IWDGridLayout)_ToolBarGroup.createLayout(iwdGridLayoutClass == null ? (iwdGridLayoutClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")) : iwdGridLayoutClass);

    IWDCaption _Header0 = (IWDCaption)this.wdAlterEgo.createElement(iwdCaptionClass == null ? (iwdCaptionClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : iwdCaptionClass, "Header0");

    // The caption is still installed as the group header; only its visibility is set to none, so
    // no header text is shown.
    _Header0.setVisible(WDVisibility.valueOf("none"));

    IWDGridData _Header0__LayoutData = (IWDGridData)_Header0.createLayoutData(iwdGridDataClass == null ? (iwdGridDataClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : iwdGridDataClass);

    _ToolBarGroup.setHeader(_Header0);

    IWDToolBar _ToolBar = (IWDToolBar)this.wdAlterEgo.createElement(iwdToolBarClass == null ? (iwdToolBarClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBar")) : iwdToolBarClass, "ToolBar");

    IWDToolBarButton _Home = (IWDToolBarButton)this.wdAlterEgo.createElement(iwdToolBarButtonClass == null ? (iwdToolBarButtonClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton")) : iwdToolBarButtonClass, "Home");

    _Home.setText(this.wdAlterEgo.getLocalizedText("view.EntryView.ToolBarGroup.ToolBar.ToolBarItem.Home.text"));

    // Home is disabled and no action is bound to it, so pressing it cannot trigger anything.
    _Home.setEnabled(false);

    _Home.setTooltip(this.wdAlterEgo.getLocalizedText("view.EntryView.ToolBarGroup.ToolBar.ToolBarItem.Home.tooltip"));

    _ToolBar.addToolBarItem(_Home);

    _ToolBarGroup.setToolBar(_ToolBar);

    return _ToolBarGroup;
  }

  /**
   * Builds the solution group on a two-column grid. The label takes cell one and the drop-down
   * cell two of the first row. The delete button spans both columns, so it occupies the whole
   * second row.
   */
  private IWDUIElement wdCreateUITreeForSolutionGroup()
  {
    IWDGroup _SolutionGroup = (IWDGroup)this.wdAlterEgo.createElement(iwdGroupClass == null ? (iwdGroupClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup")) : iwdGroupClass, "SolutionGroup");

    _SolutionGroup.setWidth("100%");

    _SolutionGroup.setTooltip(this.wdAlterEgo.getLocalizedText("view.EntryView.SolutionGroup.tooltip"));

    IWDGridData _SolutionGroup__LayoutData = (IWDGridData)_SolutionGroup.createLayoutData(iwdGridDataClass == null ? (iwdGridDataClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : iwdGridDataClass);

    IWDGridLayout _SolutionGroup__Layout = (IWDGridLayout)_SolutionGroup.createLayout(iwdGridLayoutClass == null ? (iwdGridLayoutClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")) : iwdGridLayoutClass);

    // With a column count of 2, the third child wraps to a new row. Its column span of 2, set
    // below, makes it fill that row.
    _SolutionGroup__Layout.setColCount(2);

    _SolutionGroup__Layout.setStretchedHorizontally(false);

    IWDLabel _SolutionListLabel = (IWDLabel)this.wdAlterEgo.createElement(iwdLabelClass == null ? (iwdLabelClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel")) : iwdLabelClass, "SolutionListLabel");

    _SolutionListLabel.setDesign(WDLabelDesign.valueOf("light"));

    // Links the label to the drop-down by its element ID, so this string must equal the ID passed
    // to createElement below.
    _SolutionListLabel.setLabelFor("SolutionList1");

    _SolutionListLabel.setText(this.wdAlterEgo.getLocalizedText("view.EntryView.SolutionGroup.SolutionListLabel.text"));

    _SolutionListLabel.setTooltip(this.wdAlterEgo.getLocalizedText("view.EntryView.SolutionGroup.SolutionListLabel.tooltip"));

    IWDGridData _SolutionListLabel__LayoutData = (IWDGridData)_SolutionListLabel.createLayoutData(iwdGridDataClass == null ? (iwdGridDataClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : iwdGridDataClass);

    _SolutionGroup.addChild(_SolutionListLabel);

    IWDDropDownByIndex _SolutionList1 = (IWDDropDownByIndex)this.wdAlterEgo.createElement(iwdDropDownByIndexClass == null ? (iwdDropDownByIndexClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDDropDownByIndex")) : iwdDropDownByIndexClass, "SolutionList1");

    // Marks the drop-down as required; this only sets the element state shown to the user.
    _SolutionList1.setState(WDState.valueOf("required"));

    _SolutionList1.setTooltip(this.wdAlterEgo.getLocalizedText("view.EntryView.SolutionGroup.SolutionList1.tooltip"));

    // Binds the entries to the Solution attribute of the Solutions node, which is mapped onto the
    // controller's SolutionList, so the drop-down offers one entry per element of that list.
    _SolutionList1.bindTexts("Solutions.Solution");

    // Selecting an entry fires the ModifyLandsacpeList action, which the constructor created under
    // exactly this name.
    _SolutionList1.setOnSelect(this.wdAlterEgo.getAction("ModifyLandsacpeList"));

    IWDGridData _SolutionList1__LayoutData = (IWDGridData)_SolutionList1.createLayoutData(iwdGridDataClass == null ? (iwdGridDataClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : iwdGridDataClass);

    _SolutionGroup.addChild(_SolutionList1);

    IWDButton _DeleteSolutionButton = (IWDButton)this.wdAlterEgo.createElement(iwdButtonClass == null ? (iwdButtonClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton")) : iwdButtonClass, "DeleteSolutionButton");

    _DeleteSolutionButton.setWidth("150px");

    _DeleteSolutionButton.setText(this.wdAlterEgo.getLocalizedText("view.EntryView.SolutionGroup.DeleteSolutionButton.text"));

    _DeleteSolutionButton.setTooltip(this.wdAlterEgo.getLocalizedText("view.EntryView.SolutionGroup.DeleteSolutionButton.tooltip"));

    // The button fires the DeleteSolution action registered in the constructor.
    _DeleteSolutionButton.setOnAction(this.wdAlterEgo.getAction("DeleteSolution"));

    IWDGridData _DeleteSolutionButton__LayoutData = (IWDGridData)_DeleteSolutionButton.createLayoutData(iwdGridDataClass == null ? (iwdGridDataClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : iwdGridDataClass);

    _DeleteSolutionButton__LayoutData.setColSpan(2);

    _SolutionGroup.addChild(_DeleteSolutionButton);

    IWDCaption _SolutionGroup_Header = (IWDCaption)this.wdAlterEgo.createElement(iwdCaptionClass == null ? (iwdCaptionClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : iwdCaptionClass, "SolutionGroup_Header");

    _SolutionGroup_Header.setText(this.wdAlterEgo.getLocalizedText("view.EntryView.SolutionGroup.Header.text"));

    _SolutionGroup_Header.setTooltip(this.wdAlterEgo.getLocalizedText("view.EntryView.SolutionGroup.Header.tooltip"));

    _SolutionGroup.setHeader(_SolutionGroup_Header);

    return _SolutionGroup;
  }

  /**
   * Builds the landscape group. It holds a checkbox group bound to the Landscape attribute of the
   * Landscapes node, then a nested container with three buttons, and a header caption with the ID
   * GroupGlobal_Header.
   */
  private IWDUIElement wdCreateUITreeForLandscapeGroup()
  {
    IWDGroup _LandscapeGroup = (IWDGroup)this.wdAlterEgo.createElement(iwdGroupClass == null ? (iwdGroupClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup")) : iwdGroupClass, "LandscapeGroup");

    _LandscapeGroup.setWidth("100%");

    _LandscapeGroup.setTooltip(this.wdAlterEgo.getLocalizedText("view.EntryView.LandscapeGroup.tooltip"));

    IWDGridData _LandscapeGroup__LayoutData = (IWDGridData)_LandscapeGroup.createLayoutData(iwdGridDataClass == null ? (iwdGridDataClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : iwdGridDataClass);

    IWDGridLayout _LandscapeGroup__Layout = (IWDGridLayout)_LandscapeGroup.createLayout(iwdGridLayoutClass == null ? (iwdGridLayoutClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")) : iwdGridLayoutClass);

    _LandscapeGroup__Layout.setStretchedHorizontally(false);

    IWDCheckBoxGroup _CheckBoxLandscapes = (IWDCheckBoxGroup)this.wdAlterEgo.createElement(iwdCheckBoxGroupClass == null ? (iwdCheckBoxGroupClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCheckBoxGroup")) : iwdCheckBoxGroupClass, "CheckBoxLandscapes");

    _CheckBoxLandscapes.setAccessibilityDescription(this.wdAlterEgo.getLocalizedText("view.EntryView.LandscapeGroup.CheckBoxLandscapes.Property.accessibilityDescription.value"));

    _CheckBoxLandscapes.setTooltip(this.wdAlterEgo.getLocalizedText("view.EntryView.LandscapeGroup.CheckBoxLandscapes.tooltip"));

    // Produces one checkbox per element of the Landscapes node, which is mapped onto the
    // controller's LandscapeList.
    _CheckBoxLandscapes.bindTexts("Landscapes.Landscape");

    IWDGridData _CheckBoxLandscapes__LayoutData = (IWDGridData)_CheckBoxLandscapes.createLayoutData(iwdGridDataClass == null ? (iwdGridDataClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : iwdGridDataClass);

    _LandscapeGroup.addChild(_CheckBoxLandscapes);

    // The button container is created by its own builder and added after the checkbox group, so in
    // the grid it follows the checkboxes.
    _LandscapeGroup.addChild(wdCreateUITreeForTransparentContainerButtons());

    IWDCaption _GroupGlobal_Header = (IWDCaption)this.wdAlterEgo.createElement(iwdCaptionClass == null ? (iwdCaptionClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : iwdCaptionClass, "GroupGlobal_Header");

    _GroupGlobal_Header.setText(this.wdAlterEgo.getLocalizedText("view.EntryView.LandscapeGroup.Header.text"));

    _GroupGlobal_Header.setTooltip(this.wdAlterEgo.getLocalizedText("view.EntryView.LandscapeGroup.Header.tooltip"));

    _LandscapeGroup.setHeader(_GroupGlobal_Header);

    return _LandscapeGroup;
  }

  /**
   * Builds a three-column container so that the Display, Compare and Delete buttons sit in one
   * row. Each button is 150px wide with 3px of right padding on its cell.
   */
  private IWDUIElement wdCreateUITreeForTransparentContainerButtons()
  {
    IWDTransparentContainer _TransparentContainerButtons = (IWDTransparentContainer)this.wdAlterEgo.createElement(iwdTransparentContainerClass == null ? (iwdTransparentContainerClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")) : iwdTransparentContainerClass, "TransparentContainerButtons");

    _TransparentContainerButtons.setWidth("100%");

    _TransparentContainerButtons.setTooltip(this.wdAlterEgo.getLocalizedText("view.EntryView.LandscapeGroup.TransparentContainerButtons.tooltip"));

    IWDGridData _TransparentContainerButtons__LayoutData = (IWDGridData)_TransparentContainerButtons.createLayoutData(iwdGridDataClass == null ? (iwdGridDataClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : iwdGridDataClass);

    // Centres the container vertically in the cell it takes within the landscape group's grid.
    _TransparentContainerButtons__LayoutData.setVAlign(WDCellVAlign.valueOf("middle"));

    IWDGridLayout _TransparentContainerButtons__Layout = (IWDGridLayout)_TransparentContainerButtons.createLayout(iwdGridLayoutClass == null ? (iwdGridLayoutClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")) : iwdGridLayoutClass);

    _TransparentContainerButtons__Layout.setColCount(3);

    IWDButton _DisplayButton = (IWDButton)this.wdAlterEgo.createElement(iwdButtonClass == null ? (iwdButtonClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton")) : iwdButtonClass, "DisplayButton");

    _DisplayButton.setWidth("150px");

    _DisplayButton.setText(this.wdAlterEgo.getLocalizedText("view.EntryView.LandscapeGroup.TransparentContainerButtons.DisplayButton.text"));

    _DisplayButton.setTooltip(this.wdAlterEgo.getLocalizedText("view.EntryView.LandscapeGroup.TransparentContainerButtons.DisplayButton.tooltip"));

    // Each button binds the action whose name matches the constructor's registration: Display,
    // CompareTwoLandscapes and DeleteLandscape.
    _DisplayButton.setOnAction(this.wdAlterEgo.getAction("Display"));

    IWDGridData _DisplayButton__LayoutData = (IWDGridData)_DisplayButton.createLayoutData(iwdGridDataClass == null ? (iwdGridDataClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : iwdGridDataClass);

    _DisplayButton__LayoutData.setPaddingRight("3px");

    _TransparentContainerButtons.addChild(_DisplayButton);

    IWDButton _CompareButton = (IWDButton)this.wdAlterEgo.createElement(iwdButtonClass == null ? (iwdButtonClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton")) : iwdButtonClass, "CompareButton");

    _CompareButton.setWidth("150px");

    _CompareButton.setText(this.wdAlterEgo.getLocalizedText("view.EntryView.LandscapeGroup.TransparentContainerButtons.CompareButton.text"));

    _CompareButton.setTooltip(this.wdAlterEgo.getLocalizedText("view.EntryView.LandscapeGroup.TransparentContainerButtons.CompareButton.tooltip"));

    _CompareButton.setOnAction(this.wdAlterEgo.getAction("CompareTwoLandscapes"));

    IWDGridData _CompareButton__LayoutData = (IWDGridData)_CompareButton.createLayoutData(iwdGridDataClass == null ? (iwdGridDataClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : iwdGridDataClass);

    _CompareButton__LayoutData.setPaddingRight("3px");

    _TransparentContainerButtons.addChild(_CompareButton);

    IWDButton _DeleteButton = (IWDButton)this.wdAlterEgo.createElement(iwdButtonClass == null ? (iwdButtonClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton")) : iwdButtonClass, "DeleteButton");

    _DeleteButton.setWidth("150px");

    _DeleteButton.setText(this.wdAlterEgo.getLocalizedText("view.EntryView.LandscapeGroup.TransparentContainerButtons.DeleteButton.text"));

    _DeleteButton.setTooltip(this.wdAlterEgo.getLocalizedText("view.EntryView.LandscapeGroup.TransparentContainerButtons.DeleteButton.tooltip"));

    _DeleteButton.setOnAction(this.wdAlterEgo.getAction("DeleteLandscape"));

    IWDGridData _DeleteButton__LayoutData = (IWDGridData)_DeleteButton.createLayoutData(iwdGridDataClass == null ? (iwdGridDataClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : iwdGridDataClass);

    _DeleteButton__LayoutData.setPaddingRight("3px");

    _TransparentContainerButtons.addChild(_DeleteButton);

    return _TransparentContainerButtons;
  }

  /**
   * Calls the static EntryView.wdDoModifyView instead of a delegate instance method, passing this
   * view, its context, the framework view and the firstTime flag.
   */
  public void wdDoModifyView(IWDView view, boolean firstTime)
  {
    logger.pathT("entering: doModifyView");
    EntryView.wdDoModifyView(this, wdGetContext(), view, firstTime);
    logger.pathT("exiting: doModifyView");
  }

  /**
   * Navigates through the outbound plug ToLandscapeView with an empty, immutable parameter map.
   */
  public void wdFirePlugToLandscapeView()
  {
    Map parameters = Collections.EMPTY_MAP;
    this.wdAlterEgo.navigate("ToLandscapeView", parameters);
  }

  /**
   * Same as above, through the plug ToDualLandscapeView.
   */
  public void wdFirePlugToDualLandscapeView()
  {
    Map parameters = Collections.EMPTY_MAP;
    this.wdAlterEgo.navigate("ToDualLandscapeView", parameters);
  }

  /**
   * Resolves a class by name for the static Class caches. A checked ClassNotFoundException becomes
   * a NoClassDefFoundError, an unchecked Error, so static initializers and builder expressions
   * need no try/catch. Only the exception message is carried over, not the exception itself as a
   * cause.
   */
  static Class classForName(String s)
  {
    try
    {
      return Class.forName(s);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
