/*
 * A Web Dynpro view controller for a form that holds a host name, system number, local-system flag
 * and client number. It owns the view's context, actions and UI tree, and passes lifecycle calls
 * and events to an AddSystemView instance it creates in its constructor. The constructor attaches
 * it to the framework's IGCIView, builds the root context node from infoContext, creates
 * AddSystemView with this object, and registers the "save" and "Back" actions. wdCreateUITree
 * builds a toolbar group with a Back button and a form group whose fields bind to the context
 * attributes and whose button fires "save". wdDoInit, wdDoExit, wdDoModifyView and
 * wdInvokeEventHandler trace entry and exit and call the delegate, while wdFirePlugToSetupView
 * navigates through the "toSetupView" out-plug.
 */
package com.sap.sup.admin.abapsystemsetup.wdp;

import com.sap.sup.admin.abapsystemsetup.AddSystemView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDDropDownByKey;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBar;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer;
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
 * This class implements an alter ego. It is used as delegate for the generated controller's implementations.
 */
public class InternalAddSystemView implements IPrivateAddSystemView, IGCIViewDelegate {
  /**
   * The Class argument is looked up on first use and stored in internalAddSystemViewClass. This
   * works because that field has no initializer, so the value assigned here during static
   * initialization is not reset later; giving the field "= null" at its declaration would clear it
   * again after this line runs.
   */
  private static final Location logger = Location.getLocation(InternalAddSystemView.internalAddSystemViewClass == null
          ? (InternalAddSystemView.internalAddSystemViewClass = classForName("com.sap.sup.admin.abapsystemsetup.wdp.InternalAddSystemView"))
          : InternalAddSystemView.internalAddSystemViewClass);
  /**
   * Framework-side counterpart that supplies actions, UI elements, localized texts, navigation and
   * the component; every controller call in this class goes through it.
   */
  private final IGCIView wdAlterEgo;
  /**
   * Receives all lifecycle calls and event handlers; it is built after the context node, so the
   * context exists when AddSystemView is given this object.
   */
  private final AddSystemView delegate;

  /**
   * Returns the same node as wdGetContext, typed as the generic IWDNode; it is null until
   * wdInitContextNode has run in the constructor.
   */
  @SuppressWarnings("all")
  public IWDNode wdGetRootNode() {
    return contextNode;
  }

  /**
   * Assigned only by wdInitContextNode, which the constructor calls before anything else touches
   * the context.
   */
  private IPrivateAddSystemView.IContextNode contextNode;

  /**
   * Instance initializer, so it runs before the constructor body and is ready when
   * wdInitContextNode uses it. The attribute names must match the strings passed to bindValue and
   * bindSelectedKey in wdCreateUITreeForInfoGroup ("hostName", "systemnumber", "localSystem",
   * "ClientNumber"), including case. The root node has no child node infos.
   */
  IGCINodeInfo infoContext = GCIContext.createNode(
          "Context", null, true, true, false, true, false, true,
          null,
          new IGCIAttributeInfo[] {
            GCIContext.createAttribute(
              "hostName", "ddic:com.sap.dictionary.string", null, null, false, false),
            GCIContext.createAttribute(
              "systemnumber", "ddic:com.sap.dictionary.string", null, null, false, false),
            GCIContext.createAttribute(
              "localSystem", "ddic:com.sap.sup.admin.abapsystemsetup.util.boolean", null, null, false, false),
            GCIContext.createAttribute(
              "ClientNumber", "ddic:com.sap.dictionary.string", null, null, false, false)
          },
          (IGCINodeInfo[]) null);

  /**
   * Creates the root node with a null parent Node, since "Context" is the top of the tree.
   */
  private void wdInitContextNode()
  {
    this.contextNode = new IPrivateAddSystemView.IContextNode(this, infoContext, (Node) null);
  }

  @SuppressWarnings("all")
  public IPrivateAddSystemView.IContextNode wdGetContext()
  {
    return contextNode;
  }

  /**
   * Looks the action up by name; "save" must match the name registered in the constructor exactly.
   */
  public IWDAction wdGetSaveAction() {
    return wdAlterEgo.getAction("save");
  }

  /**
   * The name is case-sensitive: the constructor registers "Back" with a capital B, and the toolbar
   * button uses the same string.
   */
  public IWDAction wdGetBackAction() {
    return wdAlterEgo.getAction("Back");
  }

  /**
   * This method allows for the creation of context aware / dependent actions.
   */
  public IWDAction wdCreateAction(IPrivateAddSystemView.WDActionEventHandler eventHandler, String text) {
    // Passes a null name, so the action is unnamed and can only be reached through the returned
    // reference, unlike the named "save" and "Back" actions.
    return wdAlterEgo.createAction(null, eventHandler, text, null);
  }

  /**
   * This method allows for the creation of unique view aware actions to be used
   * for various purposes.
   */
  public IWDAction wdCreateNamedAction(IPrivateAddSystemView.WDActionEventHandler eventHandler, String name, String text) {
    // Same as wdCreateAction, but the given name lets the action later be found by name, as
    // getAction does for "save" and "Back".
    return wdAlterEgo.createAction(name, eventHandler, text, null);
  }

  /**
   * The order matters: wdAlterEgo must be set before wdInitContextNode and before AddSystemView
   * receives this. The two actions are registered only after the delegate is constructed, so code
   * in AddSystemView's constructor runs before they exist.
   */
  public InternalAddSystemView(IGCIView alterEgo) {
    this.wdAlterEgo = alterEgo;
    wdInitContextNode();
    this.delegate = new AddSystemView(this);
    wdAlterEgo.createAction("save", IPrivateAddSystemView.WDActionEventHandler.SAVE, "", "");
    wdAlterEgo.createAction("Back", IPrivateAddSystemView.WDActionEventHandler.BACK, "", "");
  }

  /**
   * Exposes the alter ego itself as the public controller API; no wrapper is created.
   */
  public IWDViewController wdGetAPI() {
    return wdAlterEgo;
  }

  /**
   * Only adds trace lines around the delegate call; all initialization logic lives in
   * AddSystemView.wdDoInit.
   */
  public void wdDoInit() {
    logger.pathT("entering: wdDoInit");
    this.delegate.wdDoInit();
    logger.pathT("exiting: wdDoInit");
  }

  /**
   * Mirrors wdDoInit for teardown; if the delegate throws, the exiting trace line is not written.
   */
  public void wdDoExit() {
    logger.pathT("entering: wdDoExit");
    this.delegate.wdDoExit();
    logger.pathT("exiting: wdDoExit");
  }

  /**
   * Matches handlerName against three fixed strings and calls the matching delegate method, always
   * returning null. The constant comes first in each equals call, so a null handlerName does not
   * throw there and falls through to the NoSuchMethodException. For example, "onActionBack" skips
   * the first test, matches the second and returns after the delegate call.
   */
  public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent event) throws NoSuchMethodException {
    logger.pathT("entering: wdInvokeEventHandler", new Object[]{handlerName});
    try {
      if("onActionsave".equals(handlerName)) {
        this.delegate.onActionsave(event);
        return null;
      }

      if("onActionBack".equals(handlerName)) {
        this.delegate.onActionBack(event);
        return null;
      }

      if("onPlugFromSetupView".equals(handlerName)) {
        this.delegate.onPlugFromSetupView(event);
        return null;
      } else {
        throw new NoSuchMethodException("Eventhandler " + handlerName + " not found for event " + event.getName());
      }
    } finally {
      // Runs on both normal return and thrown exception, so every entering trace has a matching
      // exiting trace.
      logger.pathT("exiting: wdInvokeEventHandler");
    }
  }

  /** This event handler is called when action "save" is performed. */
  public void onActionsave(IWDCustomEvent wdEvent) {
    // Same delegate call that wdInvokeEventHandler makes for "onActionsave", so both entry paths
    // behave alike.
    this.delegate.onActionsave(wdEvent);
  }

  /** This event handler is called when action "Back" is performed. */
  public void onActionBack(IWDCustomEvent wdEvent) {
    this.delegate.onActionBack(wdEvent);
  }

  /** This event handler is called on navigation from the setup view. */
  public void onPlugFromSetupView(IWDCustomEvent wdEvent) {
    this.delegate.onPlugFromSetupView(wdEvent);
  }

  /**
   * Fetches the component's public interface by the literal name "AbapsystemSetupApp" and casts
   * it; a different interface type under that name would cause a ClassCastException here.
   */
  @SuppressWarnings("all")
  public IPublicAbapsystemSetupApp wdGetAbapsystemSetupAppController() {
    return (IPublicAbapsystemSetupApp) wdAlterEgo.getComponentGCI().getPublicInterface("AbapsystemSetupApp");
  }

  /**
   * Builds the whole view tree on each call: a transparent root container with a flow layout, to
   * which the toolbar group and then the info group are added, so the toolbar appears first. Each
   * interface Class is resolved through classForName once and then read from its static cache
   * field.
   */
  public IWDViewElement wdCreateUITree()
  {
    // create root UI element
    IWDTransparentContainer _RootUIElementContainer = (IWDTransparentContainer)
      wdAlterEgo.createElement(transparentContainerClass == null
              ? (transparentContainerClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer"))
              : transparentContainerClass, "RootUIElementContainer");
    IWDFlowLayout _RootUIElementContainer__Layout = (IWDFlowLayout)
      _RootUIElementContainer.createLayout(flowLayoutClass == null
              ? (flowLayoutClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout"))
              : flowLayoutClass);

    // create GroupUI Element ToolBarGroup
    _RootUIElementContainer.addChild(wdCreateUITreeForToolBarGroup());

    // create GroupUI Element infoGroup
    _RootUIElementContainer.addChild(wdCreateUITreeForInfoGroup());
    
    // return root UI container
    return _RootUIElementContainer;
  }

  /**
   * Builds a full-width group that is disabled and whose header caption has visibility "none", so
   * only its toolbar carries content. The group gets flow layout data because its parent, the root
   * container, uses a flow layout; inside it uses a grid layout with no column count set. The
   * toolbar holds a single button bound to the "Back" action registered in the constructor.
   */
  private IWDUIElement wdCreateUITreeForToolBarGroup() 
  {
    IWDGroup _ToolBarGroup = (IWDGroup) 
      wdAlterEgo.createElement(groupClass == null
              ? (groupClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup"))
              : groupClass, "ToolBarGroup");
    _ToolBarGroup.setWidth("100%");
    _ToolBarGroup.setEnabled(false);
    _ToolBarGroup.setTooltip(wdAlterEgo.getLocalizedText("view.AddSystemView.ToolBarGroup.tooltip"));
    IWDFlowData _ToolBarGroup__LayoutData = (IWDFlowData) 
      _ToolBarGroup.createLayoutData(flowDataClass == null
              ? (flowDataClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData"))
              : flowDataClass);
    IWDGridLayout _ToolBarGroup__Layout = (IWDGridLayout) 
      _ToolBarGroup.createLayout(gridLayoutClass == null
              ? (gridLayoutClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout"))
              : gridLayoutClass);
    IWDCaption _Header0 = (IWDCaption)         wdAlterEgo.createElement(captionClass == null
              ? (captionClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption"))
              : captionClass, "Header0");
    _Header0.setTooltip(wdAlterEgo.getLocalizedText("view.AddSystemView.ToolBarGroup.Header.tooltip"));
    _Header0.setVisible(WDVisibility.valueOf("none"));
    IWDGridData _Header0__LayoutData = (IWDGridData) 
      _Header0.createLayoutData(gridDataClass == null
              ? (gridDataClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData"))
              : gridDataClass);
    _ToolBarGroup.setHeader(_Header0);
    // create ToolBar and ToolBarItems
    IWDToolBar _ToolBar = (IWDToolBar) 
      wdAlterEgo.createElement(toolBarClass == null
              ? (toolBarClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBar"))
              : toolBarClass, "ToolBar");
    // create ToolBarItem Back
    IWDToolBarButton _Back = (IWDToolBarButton) 
      wdAlterEgo.createElement(toolBarButtonClass == null
              ? (toolBarButtonClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton"))
              : toolBarButtonClass, "Back");
    _Back.setText(wdAlterEgo.getLocalizedText("view.AddSystemView.ToolBarGroup.ToolBar.ToolBarItem.Back.text"));
    _Back.setTooltip(wdAlterEgo.getLocalizedText("view.AddSystemView.ToolBarGroup.ToolBar.ToolBarItem.Back.tooltip"));
    // Looks the action up by name, so this relies on the constructor having already created "Back"
    // before the UI tree is built.
    _Back.setOnAction(wdAlterEgo.getAction("Back"));
    _ToolBar.addToolBarItem(_Back);
    _ToolBarGroup.setToolBar(_ToolBar);
    return _ToolBarGroup;
  }

  /**
   * Builds a full-width group with a two-column grid, into which children are added in pairs.
   * Labels refer to element IDs, and input fields bind to context attributes, which are not always
   * the same string. For example, the label for "SystemNumber" targets the field whose value is
   * bound to "systemnumber".
   */
  private IWDUIElement wdCreateUITreeForInfoGroup() 
  {
    IWDGroup _infoGroup = (IWDGroup) 
      wdAlterEgo.createElement(groupClass == null
              ? (groupClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup"))
              : groupClass, "infoGroup");
    _infoGroup.setWidth("100%");
    _infoGroup.setTooltip(wdAlterEgo.getLocalizedText("view.AddSystemView.infoGroup.tooltip"));
    IWDFlowData _infoGroup__LayoutData = (IWDFlowData) 
      _infoGroup.createLayoutData(flowDataClass == null
              ? (flowDataClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData"))
              : flowDataClass);
    IWDGridLayout _infoGroup__Layout = (IWDGridLayout) 
      _infoGroup.createLayout(gridLayoutClass == null
              ? (gridLayoutClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout"))
              : gridLayoutClass);
    // Two columns mean children fill rows in the order they are added. Row 1 holds hostNameLabel
    // and hostName, row 2 SystemNumberLabel and SystemNumber, row 3 SystemDefaultLabel and
    // defaultDropDown, row 4 ClientLabel and client, and save lands alone in the first cell of row
    // 5. Inserting an unpaired element shifts every later pair.
    _infoGroup__Layout.setColCount(2);
    IWDLabel _hostNameLabel = (IWDLabel) 
      wdAlterEgo.createElement(labelClass == null
              ? (labelClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel"))
              : labelClass, "hostNameLabel");
    // setLabelFor takes the ID of the input element created below ("hostName"), not a context
    // path; here the two strings happen to coincide.
    _hostNameLabel.setLabelFor("hostName");
    _hostNameLabel.setText(wdAlterEgo.getLocalizedText("view.AddSystemView.infoGroup.hostNameLabel.text"));
    _hostNameLabel.setTooltip(wdAlterEgo.getLocalizedText("view.AddSystemView.infoGroup.hostNameLabel.tooltip"));
    IWDGridData _hostNameLabel__LayoutData = (IWDGridData) 
      _hostNameLabel.createLayoutData(gridDataClass == null
              ? (gridDataClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData"))
              : gridDataClass);
    _infoGroup.addChild(_hostNameLabel);
    IWDInputField _hostName = (IWDInputField) 
      wdAlterEgo.createElement(inputFieldClass == null
              ? (inputFieldClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField"))
              : inputFieldClass, "hostName");
    _hostName.setTooltip(wdAlterEgo.getLocalizedText("view.AddSystemView.infoGroup.hostName.tooltip"));
    _hostName.bindValue("hostName");
    IWDGridData _hostName__LayoutData = (IWDGridData) 
      _hostName.createLayoutData(gridDataClass == null
              ? (gridDataClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData"))
              : gridDataClass);
    _infoGroup.addChild(_hostName);
    IWDLabel _SystemNumberLabel = (IWDLabel) 
      wdAlterEgo.createElement(labelClass == null
              ? (labelClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel"))
              : labelClass, "SystemNumberLabel");
    _SystemNumberLabel.setLabelFor("SystemNumber");
    _SystemNumberLabel.setText(wdAlterEgo.getLocalizedText("view.AddSystemView.infoGroup.SystemNumberLabel.text"));
    _SystemNumberLabel.setTooltip(wdAlterEgo.getLocalizedText("view.AddSystemView.infoGroup.SystemNumberLabel.tooltip"));
    IWDGridData _SystemNumberLabel__LayoutData = (IWDGridData) 
      _SystemNumberLabel.createLayoutData(gridDataClass == null
              ? (gridDataClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData"))
              : gridDataClass);
    _infoGroup.addChild(_SystemNumberLabel);
    IWDInputField _SystemNumber = (IWDInputField) 
      wdAlterEgo.createElement(inputFieldClass == null
              ? (inputFieldClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField"))
              : inputFieldClass, "SystemNumber");
    _SystemNumber.setTooltip(wdAlterEgo.getLocalizedText("view.AddSystemView.infoGroup.SystemNumber.tooltip"));
    // Binds to the lowercase context attribute "systemnumber", while the element ID is
    // "SystemNumber"; renaming either one requires updating only its own references.
    _SystemNumber.bindValue("systemnumber");
    IWDGridData _SystemNumber__LayoutData = (IWDGridData) 
      _SystemNumber.createLayoutData(gridDataClass == null
              ? (gridDataClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData"))
              : gridDataClass);
    _infoGroup.addChild(_SystemNumber);
    IWDLabel _SystemDefaultLabel = (IWDLabel) 
      wdAlterEgo.createElement(labelClass == null
              ? (labelClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel"))
              : labelClass, "SystemDefaultLabel");
    _SystemDefaultLabel.setLabelFor("defaultDropDown");
    _SystemDefaultLabel.setText(wdAlterEgo.getLocalizedText("view.AddSystemView.infoGroup.SystemDefaultLabel.text"));
    _SystemDefaultLabel.setTooltip(wdAlterEgo.getLocalizedText("view.AddSystemView.infoGroup.SystemDefaultLabel.tooltip"));
    IWDGridData _SystemDefaultLabel__LayoutData = (IWDGridData) 
      _SystemDefaultLabel.createLayoutData(gridDataClass == null
              ? (gridDataClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData"))
              : gridDataClass);
    _infoGroup.addChild(_SystemDefaultLabel);
    IWDDropDownByKey _defaultDropDown = (IWDDropDownByKey) 
      wdAlterEgo.createElement(dropDownByKeyClass == null
              ? (dropDownByKeyClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDDropDownByKey"))
              : dropDownByKeyClass, "defaultDropDown");
    _defaultDropDown.setTooltip(wdAlterEgo.getLocalizedText("view.AddSystemView.infoGroup.defaultDropDown.tooltip"));
    // The drop-down's selected key is stored in "localSystem", whose dictionary type is the
    // boolean type declared in infoContext; the listed keys come from that type's value set.
    _defaultDropDown.bindSelectedKey("localSystem");
    IWDGridData _defaultDropDown__LayoutData = (IWDGridData) 
      _defaultDropDown.createLayoutData(gridDataClass == null
              ? (gridDataClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData"))
              : gridDataClass);
    _infoGroup.addChild(_defaultDropDown);
    IWDLabel _ClientLabel = (IWDLabel) 
      wdAlterEgo.createElement(labelClass == null
              ? (labelClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel"))
              : labelClass, "ClientLabel");
    _ClientLabel.setLabelFor("client");
    _ClientLabel.setText(wdAlterEgo.getLocalizedText("view.AddSystemView.infoGroup.ClientLabel.text"));
    _ClientLabel.setTooltip(wdAlterEgo.getLocalizedText("view.AddSystemView.infoGroup.ClientLabel.tooltip"));
    IWDGridData _ClientLabel__LayoutData = (IWDGridData) 
      _ClientLabel.createLayoutData(gridDataClass == null
              ? (gridDataClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData"))
              : gridDataClass);
    _infoGroup.addChild(_ClientLabel);
    IWDInputField _client = (IWDInputField) 
      wdAlterEgo.createElement(inputFieldClass == null
              ? (inputFieldClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField"))
              : inputFieldClass, "client");
    _client.setTooltip(wdAlterEgo.getLocalizedText("view.AddSystemView.infoGroup.client.tooltip"));
    // The element ID is "client" but the bound attribute is "ClientNumber"; ClientLabel refers to
    // the ID.
    _client.bindValue("ClientNumber");
    IWDGridData _client__LayoutData = (IWDGridData) 
      _client.createLayoutData(gridDataClass == null
              ? (gridDataClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData"))
              : gridDataClass);
    _infoGroup.addChild(_client);
    IWDButton _save = (IWDButton) 
      wdAlterEgo.createElement(buttonClass == null
              ? (buttonClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton"))
              : buttonClass, "save");
    _save.setText(wdAlterEgo.getLocalizedText("view.AddSystemView.infoGroup.save.text"));
    _save.setTooltip(wdAlterEgo.getLocalizedText("view.AddSystemView.infoGroup.save.tooltip"));
    // Binds the button to the "save" action by name, so a click is routed to onActionsave through
    // wdInvokeEventHandler.
    _save.setOnAction(wdAlterEgo.getAction("save"));
    IWDGridData _save__LayoutData = (IWDGridData) 
      _save.createLayoutData(gridDataClass == null
              ? (gridDataClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData"))
              : gridDataClass);
    _infoGroup.addChild(_save);
    // The header caption gets only a tooltip and no text.
    IWDCaption _infoGroup_Header = (IWDCaption) 
      wdAlterEgo.createElement(captionClass == null
              ? (captionClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption"))
              : captionClass, "infoGroup_Header");
    _infoGroup_Header.setTooltip(wdAlterEgo.getLocalizedText("view.AddSystemView.infoGroup.Header.tooltip"));
    _infoGroup.setHeader(_infoGroup_Header);
    return _infoGroup;
  }
  /**
   * Calls a static method on AddSystemView rather than the delegate instance, passing this
   * controller, its context, the view and the firstTime flag unchanged.
   */
  public void wdDoModifyView(IWDView view, boolean firstTime) {
    logger.pathT("entering: doModifyView");
    AddSystemView.wdDoModifyView(this, this.wdGetContext(), view, firstTime);
    logger.pathT("exiting: doModifyView");
  }

  /**
   * Navigates through the out-plug named "toSetupView" and passes no parameters.
   * Collections.EMPTY_MAP is an immutable shared map, so nothing should be added to it here.
   */
  public void wdFirePlugToSetupView() {
    String outplugName = "toSetupView";
    final Map parameters = Collections.EMPTY_MAP;
    wdAlterEgo.navigate(outplugName, parameters);
  }

  /**
   * Turns the checked ClassNotFoundException into a NoClassDefFoundError, which is an Error and
   * can be thrown from static initializers and from methods without a throws clause; only the
   * message is kept, not the original exception as cause.
   */
  @SuppressWarnings("all")
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch(ClassNotFoundException cfne) {
      throw new NoClassDefFoundError(cfne.getMessage());
    }
  }

  /**
   * The fields from here on cache Class objects for UI element interfaces. Each starts null and is
   * filled by classForName the first time a `field == null ? (field = ...) : field` expression
   * runs; later calls reuse the stored value.
   */
  static Class transparentContainerClass;
  static Class flowLayoutClass;
  static Class groupClass;
  static Class flowDataClass;
  static Class gridLayoutClass;
  static Class captionClass;
  static Class gridDataClass;
  static Class toolBarClass;
  static Class toolBarButtonClass;
  static Class labelClass;
  static Class inputFieldClass;
  static Class dropDownByKeyClass;
  static Class buttonClass;

  /**
   * Filled during static initialization by the logger's initializer; it must stay without an
   * initializer so that value is not overwritten.
   */
  static Class internalAddSystemViewClass;
}
