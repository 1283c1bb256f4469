/*
 * Connects the Web Dynpro runtime view object to the hand-written WebAdminManagementView. The
 * constructor builds the context tree from the mapped node metadata, registers six named actions
 * with the runtime view, and creates the delegate. After that, lifecycle calls, event-handler
 * dispatch and view modification are forwarded to the delegate, with trace logging around them.
 * wdCreateUITree builds the screen as a tab strip with one tab holding a solution tray and a
 * landscape tray, and binds their controls to the Solutions and Landscapes context nodes and to
 * actions by name. UI element classes are resolved by name on first use and cached in static
 * fields shared by all instances.
 */
package com.sap.sup.admin.management.wdp;

import com.sap.sup.admin.management.WebAdminManagementView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCheckBoxGroup;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDDropDownByIndex;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTab;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTabStrip;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTray;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDLabelDesign;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDState;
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

/**
 * The internal view implementation class. Each view has an internal and an external implementation class. <br>
 * Modify only the external implementation class.
 */
public class InternalWebAdminManagementView implements IPrivateWebAdminManagementView, IGCIViewDelegate{

	/**
	 * Trace location keyed by this class. It is resolved through the lazy cache field declared at
	 * the bottom of the class. That field has no initializer of its own, so the value stored while
	 * this initializer runs is not overwritten later in static initialization.
	 */
	private static final Location logger = Location.getLocation(InternalWebAdminManagementView.internalWebAdminManagementViewClass == null ? (InternalWebAdminManagementView.internalWebAdminManagementViewClass = loadClass("com.sap.sup.admin.management.wdp.InternalWebAdminManagementView")) : InternalWebAdminManagementView.internalWebAdminManagementViewClass);
	/**
	 * Runtime view object that owns actions, UI element creation, localized texts and the
	 * component's public interfaces. Every action lookup and element factory call in this class
	 * goes through it.
	 */
	private final IGCIView wdAlterEgo;
	/**
	 * Hand-written implementation that receives every lifecycle call and event forwarded from
	 * here.
	 */
	private final WebAdminManagementView delegate;

	/**
	 * Metadata for the Solutions child node, mapped onto the path .LandscapeCust.SolutionList with
	 * a single mapped attribute named Solution. The drop-down's text binding "Solutions.Solution"
	 * depends on these two names.
	 */
	IGCINodeInfo infoSolutions = GCIContext.createMappedNode("Solutions", null, true, false, false, ".LandscapeCust.SolutionList", true, true, null, new IGCIAttributeInfo[] {
			GCIContext.createMappedAttribute("Solution", "Solution", false)}, (IGCINodeInfo[])null);
	/**
	 * Metadata for the Landscapes child node, mapped onto .LandscapeCust.LandscapeList with one
	 * attribute named Landscape. It differs from infoSolutions in its fifth argument. The check
	 * box group's binding "Landscapes.Landscape" depends on these names.
	 */
	IGCINodeInfo infoLandscapes = GCIContext.createMappedNode("Landscapes", null, true, false, true, ".LandscapeCust.LandscapeList", true, true, null, new IGCIAttributeInfo[] {
			GCIContext.createMappedAttribute("Landscape", "Landscape", false)}, (IGCINodeInfo[])null);
	/**
	 * Root node metadata with infoSolutions and infoLandscapes as its only children. Instance
	 * field initializers run before the constructor body, so both children already exist when
	 * wdInitContextNode reads this field.
	 */
	IGCINodeInfo infoContext = GCIContext.createNode("Context", null, true, true, false, true, false, true, null, (IGCIAttributeInfo[])null, new IGCINodeInfo[] {
			infoSolutions, infoLandscapes});

	/**
	 * Root context node, created once in the constructor and returned by both wdGetRootNode and
	 * wdGetContext.
	 */
	private IPrivateWebAdminManagementView.IContextNode contextNode;

	/**
	 * Instantiates the root node from infoContext with no parent node, which makes it the top of
	 * this view's context tree.
	 */
	private void wdInitContextNode() {
		this.contextNode = new IPrivateWebAdminManagementView.IContextNode(this, this.infoContext, (Node)null);
	}

	/**
	 * Returns the same object as wdGetContext, typed as a plain IWDNode for generic callers.
	 */
	public IWDNode wdGetRootNode() {
		return this.contextNode;
	}

	public IPrivateWebAdminManagementView.IContextNode wdGetContext() {
		return this.contextNode;
	}

	/**
	 * This getter and the five below look up actions by the exact names registered in the
	 * constructor. A name changed in only one place would make the lookup miss that action.
	 */
	public IWDAction wdGetDeleteSolutionConfirmAction() {
		return this.wdAlterEgo.getAction("DeleteSolutionConfirm");
	}

	public IWDAction wdGetDeleteLandscapeAction() {
		return this.wdAlterEgo.getAction("DeleteLandscape");
	}

	public IWDAction wdGetDeleteLandscapeConfirmAction() {
		return this.wdAlterEgo.getAction("DeleteLandscapeConfirm");
	}

	public IWDAction wdGetDeleteSolutionAction() {
		return this.wdAlterEgo.getAction("DeleteSolution");
	}

	public IWDAction wdGetAbortAction() {
		return this.wdAlterEgo.getAction("Abort");
	}

	public IWDAction wdGetModifyLandscapeListAction() {
		return this.wdAlterEgo.getAction("ModifyLandscapeList");
	}

	/**
	 * Creates an action at runtime with no name, so it cannot be fetched later through getAction
	 * by name.
	 */
	public IWDAction wdCreateAction(IPrivateWebAdminManagementView.WDActionEventHandler eventHandler, String text) {
		return this.wdAlterEgo.createAction((String)null, eventHandler, text, null);
	}

	/**
	 * Like wdCreateAction, but the action gets a name, so getAction can find it afterwards.
	 */
	public IWDAction wdCreateNamedAction(IPrivateWebAdminManagementView.WDActionEventHandler eventHandler, String name, String text) {
		return this.wdAlterEgo.createAction(name, eventHandler, text, null);
	}

	public InternalWebAdminManagementView(IGCIView alterEgo) {
		this.wdAlterEgo = alterEgo;
		// The context node is built before the delegate is constructed, so wdGetContext already
		// returns a non-null node while the delegate's constructor runs.
		this.wdInitContextNode();
		this.delegate = new WebAdminManagementView(this);
		// Registers the six view actions, each tied to one WDActionEventHandler constant. The UI
		// tree and the action getters fetch them later by these names, so they must exist before
		// wdCreateUITree runs.
		this.wdAlterEgo.createAction("DeleteSolutionConfirm", IPrivateWebAdminManagementView.WDActionEventHandler.DELETE_SOLUTION_CONFIRM, "", "");
		this.wdAlterEgo.createAction("DeleteLandscape", IPrivateWebAdminManagementView.WDActionEventHandler.DELETE_LANDSCAPE, "", "");
		this.wdAlterEgo.createAction("DeleteLandscapeConfirm", IPrivateWebAdminManagementView.WDActionEventHandler.DELETE_LANDSCAPE_CONFIRM, "", "");
		this.wdAlterEgo.createAction("DeleteSolution", IPrivateWebAdminManagementView.WDActionEventHandler.DELETE_SOLUTION, "", "");
		this.wdAlterEgo.createAction("Abort", IPrivateWebAdminManagementView.WDActionEventHandler.ABORT, "", "");
		this.wdAlterEgo.createAction("ModifyLandscapeList", IPrivateWebAdminManagementView.WDActionEventHandler.MODIFY_LANDSCAPE_LIST, "", "");
	}

	public IWDViewController wdGetAPI() {
		return this.wdAlterEgo;
	}

	/**
	 * Forwards initialization to the delegate. The exit trace is written only when the delegate
	 * returns normally, since there is no finally block here.
	 */
	public void wdDoInit() {
		logger.pathT("entering: wdDoInit");

		this.delegate.wdDoInit();
		logger.pathT("exiting: wdDoInit");
	}

	/**
	 * Forwards cleanup to the delegate, with the same trace pattern as wdDoInit.
	 */
	public void wdDoExit() {
		logger.pathT("entering: wdDoExit");

		this.delegate.wdDoExit();
		logger.pathT("exiting: wdDoExit");
	}

	/**
	 * Forwards to the delegate without any trace logging.
	 */
	public void initialize() {
		this.delegate.initialize();
	}

	/**
	 * Dispatches a handler by its string name to the matching delegate method. Each of the six
	 * names pairs with one registered action, for example "onActionAbort" with the Abort action.
	 * Each handled call returns null.
	 */
	public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent event) throws NoSuchMethodException {
		logger.pathT("entering: wdInvokeEventHandler", new Object[]{handlerName});
		try {
			if ("onActionDeleteSolutionConfirm".equals(handlerName)) {
				this.delegate.onActionDeleteSolutionConfirm(event);
			} else if ("onActionDeleteLandscape".equals(handlerName)) {
				this.delegate.onActionDeleteLandscape(event);
			} else if ("onActionDeleteLandscapeConfirm".equals(handlerName)) {
				this.delegate.onActionDeleteLandscapeConfirm(event);
			} else if ("onActionDeleteSolution".equals(handlerName)) {
				this.delegate.onActionDeleteSolution(event);
			} else if ("onActionAbort".equals(handlerName)) {
				this.delegate.onActionAbort(event);
			} else if ("onActionModifyLandscapeList".equals(handlerName)) {
				this.delegate.onActionModifyLandscapeList(event);
			} else {
				// Any name not in the chain is reported as NoSuchMethodException, with the event's
				// name in the message.
				throw new NoSuchMethodException("Eventhandler " + handlerName + " not found for event " + event.getName());
			}
			return null;
		} finally {
			// Runs on both the normal return and the thrown exception, so every entry trace has a
			// matching exit trace.
			logger.pathT("exiting: wdInvokeEventHandler");
		}
	}

	/**
	 * This method and the five typed handlers below give direct entry points that do the same
	 * forwarding as wdInvokeEventHandler, without the trace logging.
	 */
	public void onActionDeleteSolutionConfirm(IWDCustomEvent wdEvent) {
		this.delegate.onActionDeleteSolutionConfirm(wdEvent);
	}

	public void onActionDeleteLandscape(IWDCustomEvent wdEvent) {
		this.delegate.onActionDeleteLandscape(wdEvent);
	}

	public void onActionDeleteLandscapeConfirm(IWDCustomEvent wdEvent) {
		this.delegate.onActionDeleteLandscapeConfirm(wdEvent);
	}

	public void onActionDeleteSolution(IWDCustomEvent wdEvent) {
		this.delegate.onActionDeleteSolution(wdEvent);
	}

	public void onActionAbort(IWDCustomEvent wdEvent) {
		this.delegate.onActionAbort(wdEvent);
	}

	public void onActionModifyLandscapeList(IWDCustomEvent wdEvent) {
		this.delegate.onActionModifyLandscapeList(wdEvent);
	}

	/**
	 * Fetches the component's public interface registered under "WebAdminManagement" and casts it.
	 * A differently typed object would raise ClassCastException.
	 */
	public IPublicWebAdminManagement wdGetWebAdminManagementController() {
		return (IPublicWebAdminManagement)this.wdAlterEgo.getComponentGCI().getPublicInterface("WebAdminManagement");
	}

	/**
	 * Same lookup for the "LandscapeCust" interface, the controller whose list nodes the Solutions
	 * and Landscapes nodes are mapped onto.
	 */
	public IPublicLandscapeCust wdGetLandscapeCustController() {
		return (IPublicLandscapeCust)this.wdAlterEgo.getComponentGCI().getPublicInterface("LandscapeCust");
	}

	/**
	 * Builds the complete element tree: a root container with a flow layout, a full-width tab
	 * strip, and one tab whose content container stacks the solution tray above the landscape
	 * tray. The tab also gets a localized caption header. The root container is returned.
	 */
	public IWDViewElement wdCreateUITree() {
		IWDTransparentContainer _RootUIElementContainer = (IWDTransparentContainer)this.wdAlterEgo.createElement(iwdTransparentContainerClass == null ? (iwdTransparentContainerClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")) : iwdTransparentContainerClass, "RootUIElementContainer");
		IWDFlowLayout _RootUIElementContainer__Layout = (IWDFlowLayout)_RootUIElementContainer.createLayout(iwdFlowLayoutClass == null ? (iwdFlowLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")) : iwdFlowLayoutClass);
		IWDTabStrip _TabStripWebAdminManagement = (IWDTabStrip)this.wdAlterEgo.createElement(iwdTabStripClass == null ? (iwdTabStripClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTabStrip")) : iwdTabStripClass, "TabStripWebAdminManagement");
		// The selected tab is named by ID and must equal the ID given to the IWDTab created below.
		_TabStripWebAdminManagement.setSelectedTab("SystemLandscape");
		_TabStripWebAdminManagement.setWidth("100%");
		// createLayoutData attaches flow layout data to the element itself; the returned handle is
		// not needed further.
		IWDFlowData _TabStripWebAdminManagement__LayoutData = (IWDFlowData)_TabStripWebAdminManagement.createLayoutData(iwdFlowDataClass == null ? (iwdFlowDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : iwdFlowDataClass);
		IWDTab _SystemLandscape = (IWDTab)this.wdAlterEgo.createElement(iwdTabClass == null ? (iwdTabClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTab")) : iwdTabClass, "SystemLandscape");
		IWDTransparentContainer _SystemLandscapeTab_content = (IWDTransparentContainer)this.wdAlterEgo.createElement(iwdTransparentContainerClass == null ? (iwdTransparentContainerClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")) : iwdTransparentContainerClass, "SystemLandscapeTab_content");
		IWDFlowLayout _SystemLandscapeTab_content__Layout = (IWDFlowLayout)_SystemLandscapeTab_content.createLayout(iwdFlowLayoutClass == null ? (iwdFlowLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")) : iwdFlowLayoutClass);
		// Tray order here is display order inside the flow layout: solutions first, landscapes
		// second.
		_SystemLandscapeTab_content.addChild(wdCreateUITreeForSolutionTray());
		_SystemLandscapeTab_content.addChild(wdCreateUITreeForLandscapeTray());
		_SystemLandscape.setContent(_SystemLandscapeTab_content);
		IWDCaption _SystemLandscapeTab_header = (IWDCaption)this.wdAlterEgo.createElement(iwdCaptionClass == null ? (iwdCaptionClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : iwdCaptionClass, "SystemLandscapeTab_header");
		_SystemLandscapeTab_header.setText(this.wdAlterEgo.getLocalizedText("view.WebAdminManagementView.TabStripWebAdminManagement.Tab.SystemLandscape.Header.text"));
		_SystemLandscape.setHeader(_SystemLandscapeTab_header);
		_TabStripWebAdminManagement.addTab(_SystemLandscape);
		_RootUIElementContainer.addChild(_TabStripWebAdminManagement);
		return _RootUIElementContainer;
	}

	/**
	 * Builds the solution tray. It holds a label, a drop-down filled from the Solutions node, a
	 * delete button and a localized caption header.
	 */
	private IWDUIElement wdCreateUITreeForSolutionTray() {
		IWDTray _SolutionTray = (IWDTray)this.wdAlterEgo.createElement(iwdTrayClass == null ? (iwdTrayClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTray")) : iwdTrayClass, "SolutionTray");
		IWDFlowData _SolutionTray__LayoutData = (IWDFlowData)_SolutionTray.createLayoutData(iwdFlowDataClass == null ? (iwdFlowDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : iwdFlowDataClass);
		IWDFlowLayout _SolutionTray__Layout = (IWDFlowLayout)_SolutionTray.createLayout(iwdFlowLayoutClass == null ? (iwdFlowLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")) : iwdFlowLayoutClass);
		IWDLabel _SolutionListLabel = (IWDLabel)this.wdAlterEgo.createElement(iwdLabelClass == null ? (iwdLabelClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel")) : iwdLabelClass, "SolutionListLabel");
		// Each design or state value is looked up from its name string, so a misspelled name fails
		// only when the tree is built.
		_SolutionListLabel.setDesign(WDLabelDesign.valueOf("light"));
		// Ties the label to the drop-down by element ID, which must equal "SolutionList1" used
		// below.
		_SolutionListLabel.setLabelFor("SolutionList1");
		_SolutionListLabel.setText(this.wdAlterEgo.getLocalizedText("view.WebAdminManagementView.TabStripWebAdminManagement.stemLandscape.t.SolutionTray.SolutionListLabel.text"));
		_SolutionListLabel.setTooltip(this.wdAlterEgo.getLocalizedText("view.WebAdminManagementView.TabStripWebAdminManagement.stemLandscape.t.SolutionTray.SolutionListLabel.tooltip"));
		IWDFlowData _SolutionListLabel__LayoutData = (IWDFlowData)_SolutionListLabel.createLayoutData(iwdFlowDataClass == null ? (iwdFlowDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : iwdFlowDataClass);
		_SolutionTray.addChild(_SolutionListLabel);
		IWDDropDownByIndex _SolutionList1 = (IWDDropDownByIndex)this.wdAlterEgo.createElement(iwdDropDownByIndexClass == null ? (iwdDropDownByIndexClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDDropDownByIndex")) : iwdDropDownByIndexClass, "SolutionList1");
		// Marks the drop-down as a required field; this is the same state the landscape check box
		// group is given.
		_SolutionList1.setState(WDState.valueOf("required"));
		_SolutionList1.setTooltip(this.wdAlterEgo.getLocalizedText("view.WebAdminManagementView.TabStripWebAdminManagement.stemLandscape.t.SolutionTray.SolutionList1.tooltip"));
		// Fills the drop-down with the Solution attribute of each element in the Solutions context
		// node.
		_SolutionList1.bindTexts("Solutions.Solution");
		// Selecting a solution fires ModifyLandscapeList, which reaches the delegate's
		// onActionModifyLandscapeList.
		_SolutionList1.setOnSelect(this.wdAlterEgo.getAction("ModifyLandscapeList"));
		IWDFlowData _SolutionList1__LayoutData = (IWDFlowData)_SolutionList1.createLayoutData(iwdFlowDataClass == null ? (iwdFlowDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : iwdFlowDataClass);
		_SolutionTray.addChild(_SolutionList1);
		IWDButton _SolutionDeleteButton = (IWDButton)this.wdAlterEgo.createElement(iwdButtonClass == null ? (iwdButtonClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton")) : iwdButtonClass, "SolutionDeleteButton");
		_SolutionDeleteButton.setWidth("150px");
		_SolutionDeleteButton.setText(this.wdAlterEgo.getLocalizedText("view.WebAdminManagementView.TabStripWebAdminManagement.stemLandscape.t.SolutionTray.SolutionDeleteButton.text"));
		_SolutionDeleteButton.setTooltip(this.wdAlterEgo.getLocalizedText("view.WebAdminManagementView.TabStripWebAdminManagement.stemLandscape.t.SolutionTray.SolutionDeleteButton.tooltip"));
		// The button fires DeleteSolutionConfirm rather than DeleteSolution. The tree binds only
		// three of the six actions; the other three are reached through their getters or by name.
		_SolutionDeleteButton.setOnAction(this.wdAlterEgo.getAction("DeleteSolutionConfirm"));
		IWDFlowData _SolutionDeleteButton__LayoutData = (IWDFlowData)_SolutionDeleteButton.createLayoutData(iwdFlowDataClass == null ? (iwdFlowDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : iwdFlowDataClass);
		_SolutionTray.addChild(_SolutionDeleteButton);
		IWDCaption _SolutionTray_Header = (IWDCaption)this.wdAlterEgo.createElement(iwdCaptionClass == null ? (iwdCaptionClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : iwdCaptionClass, "SolutionTray_Header");
		_SolutionTray_Header.setText(this.wdAlterEgo.getLocalizedText("view.WebAdminManagementView.TabStripWebAdminManagement.stemLandscape.t.SolutionTray.Header.text"));
		_SolutionTray.setHeader(_SolutionTray_Header);
		return _SolutionTray;
	}

	/**
	 * Builds the landscape tray. It holds a full-width check box group filled from the Landscapes
	 * node, a delete button and a localized caption header.
	 */
	private IWDUIElement wdCreateUITreeForLandscapeTray() {
		IWDTray _LandscapeTray = (IWDTray)this.wdAlterEgo.createElement(iwdTrayClass == null ? (iwdTrayClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTray")) : iwdTrayClass, "LandscapeTray");
		IWDFlowData _LandscapeTray__LayoutData = (IWDFlowData)_LandscapeTray.createLayoutData(iwdFlowDataClass == null ? (iwdFlowDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : iwdFlowDataClass);
		IWDFlowLayout _LandscapeTray__Layout = (IWDFlowLayout)_LandscapeTray.createLayout(iwdFlowLayoutClass == null ? (iwdFlowLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")) : iwdFlowLayoutClass);
		IWDCheckBoxGroup _CheckBoxLandscapes = (IWDCheckBoxGroup)this.wdAlterEgo.createElement(iwdCheckBoxGroupClass == null ? (iwdCheckBoxGroupClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCheckBoxGroup")) : iwdCheckBoxGroupClass, "CheckBoxLandscapes");
		_CheckBoxLandscapes.setAccessibilityDescription(this.wdAlterEgo.getLocalizedText("view.WebAdminManagementView.TabStripWebAdminManagement.stemLandscape.t.LandscapeTray.CheckBoxLandscapes.Property.accessibilityDescription.value"));
		// Marks the check box group as required, matching the solution drop-down.
		_CheckBoxLandscapes.setState(WDState.valueOf("required"));
		_CheckBoxLandscapes.setWidth("100%");
		_CheckBoxLandscapes.setTooltip(this.wdAlterEgo.getLocalizedText("view.WebAdminManagementView.TabStripWebAdminManagement.stemLandscape.t.LandscapeTray.CheckBoxLandscapes.tooltip"));
		// One check box is shown per element of the Landscapes node, labelled with its Landscape
		// attribute.
		_CheckBoxLandscapes.bindTexts("Landscapes.Landscape");
		IWDFlowData _CheckBoxLandscapes__LayoutData = (IWDFlowData)_CheckBoxLandscapes.createLayoutData(iwdFlowDataClass == null ? (iwdFlowDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : iwdFlowDataClass);
		_LandscapeTray.addChild(_CheckBoxLandscapes);
		IWDButton _LandscapeDeleteButton = (IWDButton)this.wdAlterEgo.createElement(iwdButtonClass == null ? (iwdButtonClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton")) : iwdButtonClass, "LandscapeDeleteButton");
		_LandscapeDeleteButton.setWidth("150px");
		_LandscapeDeleteButton.setText(this.wdAlterEgo.getLocalizedText("view.WebAdminManagementView.TabStripWebAdminManagement.stemLandscape.t.LandscapeTray.LandscapeDeleteButton.text"));
		_LandscapeDeleteButton.setTooltip(this.wdAlterEgo.getLocalizedText("view.WebAdminManagementView.TabStripWebAdminManagement.stemLandscape.t.LandscapeTray.LandscapeDeleteButton.tooltip"));
		// The landscape delete button fires DeleteLandscapeConfirm, handled by the delegate's
		// onActionDeleteLandscapeConfirm.
		_LandscapeDeleteButton.setOnAction(this.wdAlterEgo.getAction("DeleteLandscapeConfirm"));
		IWDFlowData _LandscapeDeleteButton__LayoutData = (IWDFlowData)_LandscapeDeleteButton.createLayoutData(iwdFlowDataClass == null ? (iwdFlowDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : iwdFlowDataClass);
		_LandscapeTray.addChild(_LandscapeDeleteButton);
		IWDCaption _LandscapeTray_Header = (IWDCaption)this.wdAlterEgo.createElement(iwdCaptionClass == null ? (iwdCaptionClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : iwdCaptionClass, "LandscapeTray_Header");
		_LandscapeTray_Header.setText(this.wdAlterEgo.getLocalizedText("view.WebAdminManagementView.TabStripWebAdminManagement.stemLandscape.t.LandscapeTray.Header.text"));
		_LandscapeTray.setHeader(_LandscapeTray_Header);
		return _LandscapeTray;
	}

	/**
	 * Called by the runtime when the view is to be modified; firstTime tells the delegate whether
	 * this is the first call.
	 */
	public void wdDoModifyView(IWDView view, boolean firstTime) {
		logger.pathT("entering: doModifyView");

		// Passes the static delegate method this controller, the root context and the runtime
		// view.
		WebAdminManagementView.wdDoModifyView(this, this.wdGetContext(), view, firstTime);
		logger.pathT("exiting: doModifyView");
	}

	/**
	 * Resolves a class by its fully qualified name. It throws an unchecked NoClassDefFoundError
	 * instead of the checked ClassNotFoundException, so the inline lazy lookups need no try
	 * blocks.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// Keeps the original exception message but drops its cause.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Lazily filled Class caches. Each stays null until the first expression that needs it calls
	 * loadClass, and it is reused from then on by every instance.
	 */
	static Class internalWebAdminManagementViewClass;
	/**
	 * The remaining caches each hold one UI element, layout or layout data interface used by the
	 * tree builders.
	 */
	static Class iwdTransparentContainerClass;
	static Class iwdFlowLayoutClass;
	static Class iwdTabStripClass;
	static Class iwdFlowDataClass;
	static Class iwdTabClass;
	static Class iwdCaptionClass;
	static Class iwdTrayClass;
	static Class iwdLabelClass;
	static Class iwdDropDownByIndexClass;
	static Class iwdButtonClass;
	static Class iwdCheckBoxGroupClass;
}
