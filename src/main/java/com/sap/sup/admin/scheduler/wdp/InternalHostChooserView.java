/*
 * Wires a host-selection popup view to the Web Dynpro runtime and hands its behaviour to a
 * HostChooserView delegate. The field initializers describe the context tree: a root Context node
 * with a SelectAll flag and three children, namely Popup and Host mapped onto the SchedulerComp
 * component context and a local Ui node whose Select and SelectAll booleans the delegate computes.
 * The constructor builds that root node, creates the delegate and registers the four actions
 * Cancel, Select, SelectAll and CheckEmptySelection. wdCreateUITree then looks those actions up by
 * name and binds controls to them: a checkbox group listing Host names, a select-all checkbox, and
 * OK and cancel buttons. Lifecycle hooks, Ui attribute getters and action events are forwarded to
 * the delegate, some with trace logging.
 */
package com.sap.sup.admin.scheduler.wdp;

import com.sap.sup.admin.scheduler.HostChooserView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCheckBox;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCheckBoxGroup;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer;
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
 * View controller for HostChooserView; builds the context and UI tree and forwards
 * hooks and action handlers to {@link HostChooserView}.
 */
public class InternalHostChooserView implements IPrivateHostChooserView, IGCIViewDelegate {

	/** Logger for this class. Used for tracing and logging. */
	private static final Location logger =
		Location.getLocation(
			InternalHostChooserView.class$com$sap$sup$admin$scheduler$wdp$InternalHostChooserView == null
				? InternalHostChooserView.class$com$sap$sup$admin$scheduler$wdp$InternalHostChooserView =
					load$Class("com.sap.sup.admin.scheduler.wdp.InternalHostChooserView")
				: InternalHostChooserView.class$com$sap$sup$admin$scheduler$wdp$InternalHostChooserView);

	//////////////////////////////////////////////////////////////
	// Members                                                  //
	//////////////////////////////////////////////////////////////

	/** The corresponding view API. */
	private final IGCIView wdAlterEgo;

	/** The custom controller that hooks and action handlers are forwarded to. */
	private final HostChooserView delegate;

	/** The info for Popup Node's NodeInfo. */
	IGCINodeInfo infoPopup =
		GCIContext.createMappedNode(
			"Popup",
			null,
			true,
			false,
			false,
			".SchedulerComp.Popup",
			true,
			true,
			null,
			new IGCIAttributeInfo[] {
				GCIContext.createMappedAttribute("Instance", "Instance", false)},
			(IGCINodeInfo[]) null);

	/** The info for Host Node's NodeInfo. */
	IGCINodeInfo infoHost =
		GCIContext.createMappedNode(
			"Host",
			null,
			true,
			false,
			true,
			".SchedulerComp.Host",
			true,
			true,
			null,
			new IGCIAttributeInfo[] {
				GCIContext.createMappedAttribute("Name", "Name", false)},
			(IGCINodeInfo[]) null);

	/** The info for Ui Node's NodeInfo. */
	IGCINodeInfo infoUi =
		GCIContext.createNode(
			"Ui",
			null,
			true,
			true,
			false,
			false,
			false,
			true,
			null,
			new IGCIAttributeInfo[] {
				GCIContext.createAttribute(
					"Select",
					"ddic:com.sap.dictionary.boolean",
					null,
					null,
					true,
					true),
				GCIContext.createAttribute(
					"SelectAll",
					"ddic:com.sap.dictionary.boolean",
					null,
					null,
					true,
					true)},
			(IGCINodeInfo[]) null);

	/** The info for Context Node's NodeInfo. */
	IGCINodeInfo infoContext =
		GCIContext.createNode(
			"Context",
			null,
			true,
			true,
			false,
			true,
			false,
			true,
			null,
			new IGCIAttributeInfo[] {
				GCIContext.createAttribute(
					"SelectAll",
					"ddic:com.sap.dictionary.boolean",
					null,
					null,
					false,
					false)},
			new IGCINodeInfo[] { infoPopup, infoHost, infoUi });

	/** The root node. */
	private IPrivateHostChooserView.IContextNode contextNode;

	//////////////////////////////////////////////////////////////
	// Context import/export/type methods                       //
	//////////////////////////////////////////////////////////////

	/** Initializes the root node of view controller. */
	private void wdInitContextNode() {
		// Field initializers run before the constructor body, so infoContext and its children
		// infoPopup, infoHost and infoUi already exist when this runs. The null parent makes this
		// node the root, and passing this ties the node to this controller.
		contextNode = new IPrivateHostChooserView.IContextNode(this, infoContext, (Node) null);
	}

	/**
	 * Returns the root node.
	 *
	 * @return com.sap.tc.webdynpro.progmodel.api.IWDNode
	 */
	public IWDNode wdGetRootNode() {
		// Returns the same object as wdGetContext, typed as the generic node interface that the
		// framework asks for.
		return contextNode;
	}

	/**
	 * Returns the context of this view controller.
	 *
	 * @return com.sap.sup.admin.scheduler.wdp.IPrivateHostChooserView.IContextNode
	 */
	public IPrivateHostChooserView.IContextNode wdGetContext() {
		return contextNode;
	}

	//////////////////////////////////////////////////////////////
	// Action methods                                           //
	//////////////////////////////////////////////////////////////

	/**
	 * Getter for action Cancel.
	 *
	 * @return com.sap.tc.webdynpro.progmodel.api.IWDAction
	 */
	public IWDAction wdGetCancelAction() {
		// The lookup is by name, so it only finds an action when the string matches a name
		// registered in the constructor; the other getters below follow the same rule.
		return wdAlterEgo.getAction("Cancel");
	}

	/**
	 * Getter for action Select.
	 *
	 * @return com.sap.tc.webdynpro.progmodel.api.IWDAction
	 */
	public IWDAction wdGetSelectAction() {
		return wdAlterEgo.getAction("Select");
	}

	/**
	 * Getter for action SelectAll.
	 *
	 * @return com.sap.tc.webdynpro.progmodel.api.IWDAction
	 */
	public IWDAction wdGetSelectAllAction() {
		return wdAlterEgo.getAction("SelectAll");
	}

	/**
	 * Getter for action CheckEmptySelection.
	 *
	 * @return com.sap.tc.webdynpro.progmodel.api.IWDAction
	 */
	public IWDAction wdGetCheckEmptySelectionAction() {
		return wdAlterEgo.getAction("CheckEmptySelection");
	}

	/**
	 * Creates an unnamed action handled by the given event handler.
	 *
	 * @param  handler  the handler of the action.
	 * @param  id       the action text.
	 * @return          action
	 */
	public IWDAction wdCreateAction(
		IPrivateHostChooserView.WDActionEventHandler handler,
		String id) {
		// Passing null as the name makes the action unnamed, so it cannot be found later through
		// getAction. Only wdCreateNamedAction gives the action a name.
		return wdAlterEgo.createAction(null, handler, id, null);
	}

	/**
	 * Creates a named action handled by the given event handler.
	 *
	 * @param  handler  the handler of the action.
	 * @param  name     the action name.
	 * @param  id       the action text.
	 * @return          action
	 */
	public IWDAction wdCreateNamedAction(
		IPrivateHostChooserView.WDActionEventHandler handler,
		String name,
		String id) {
		// Same call as wdCreateAction but with a caller-supplied name, which getAction can use to
		// find the action later.
		return wdAlterEgo.createAction(name, handler, id, null);
	}

	//////////////////////////////////////////////////////////////
	// View API methods                                         //
	//////////////////////////////////////////////////////////////

	/**
	 * Constructor for the view specific controller interface.
	 *
	 * @param alterEgo the view API this controller works on
	 */
	public InternalHostChooserView(IGCIView alterEgo) {
		// This is assigned first because both wdInitContextNode and the delegate constructor
		// receive this. Anything they read back through wdGetAPI or wdGetContext must already be
		// set.
		wdAlterEgo = alterEgo;

		// The context is built before the delegate, so the delegate's constructor sees a non-null
		// root node through wdGetContext.
		wdInitContextNode();

		// The actions are registered only after this line, so they do not yet exist while the
		// delegate's constructor runs.
		delegate = new HostChooserView(this);

		//register all actions of this view
		wdAlterEgo.createAction(
			"Cancel",
			IPrivateHostChooserView.WDActionEventHandler.CANCEL,
			"",
			"");

		// Each registered name must match, letter for letter, the strings used in the
		// wdGet...Action getters and in the getAction calls of the UI tree builders. A renamed
		// action breaks those lookups.
		wdAlterEgo.createAction(
			"Select",
			IPrivateHostChooserView.WDActionEventHandler.SELECT,
			"",
			"");

		// Bound in wdCreateUITreeForTransparentContainer1 as the toggle action of CheckBox1.
		wdAlterEgo.createAction(
			"SelectAll",
			IPrivateHostChooserView.WDActionEventHandler.SELECT_ALL,
			"",
			"");

		// Bound as the toggle action of CheckBoxGroup2, so it fires on every change to the host
		// selection.
		wdAlterEgo.createAction(
			"CheckEmptySelection",
			IPrivateHostChooserView.WDActionEventHandler.CHECK_EMPTY_SELECTION,
			"",
			"");
	}

	/**
	 * Retrieves the wdAlterEgo.
	 *
	 * @return com.sap.tc.webdynpro.progmodel.api.IWDViewController
	 */
	public IWDViewController wdGetAPI() {
		// The view API passed to the constructor also serves as the controller API, so this
		// returns that same object.
		return wdAlterEgo;
	}

	/** Forwards view initialization to the delegate, with trace logging. */
	public void wdDoInit() {
		logger.pathT("entering: wdDoInit");
		// The calls run in sequence with no finally, so if the delegate throws, the exiting trace
		// is not written. wdInvokeEventHandler uses finally instead.
		delegate.wdDoInit();
		logger.pathT("exiting: wdDoInit");
	}

	/** Forwards view exit to the delegate, with trace logging. */
	public void wdDoExit() {
		logger.pathT("entering: wdDoExit");
		// Same trace pattern as wdDoInit: the exiting line is written only when the delegate
		// returns normally.
		delegate.wdDoExit();
		logger.pathT("exiting: wdDoExit");
	}

	/** Retrieves the property Select of the view enclosed node Ui. */
	public boolean getUiSelect(IPrivateHostChooserView.IUiElement ui) {
		// The value comes entirely from the delegate. The UI tree binds Button1's enabled state to
		// Ui.Select, so this value is what controls whether that button can be pressed.
		return delegate.getUiSelect(ui);
	}
	/** Retrieves the property SelectAll of the view enclosed node Ui. */
	public boolean getUiSelectAll(IPrivateHostChooserView.IUiElement ui) {
		// The value comes from the delegate. CheckBox1's enabled state is bound to Ui.SelectAll,
		// so this value decides whether the select-all box can be toggled.
		return delegate.getUiSelectAll(ui);
	}

	/**
	 * Dispatches the event handler with the given name to the delegate.
	 *
	 * @param  eventName The name of the event handler to invoke.
	 * @param  wdEvent   The event object.
	 * @return           always null
	 * @throws NoSuchMethodException if no event handler with that name exists
	 */
	public Object wdInvokeEventHandler(String eventName, IWDCustomEvent wdEvent)
		throws NoSuchMethodException {
		// The event name is passed as a trace argument so the log shows which handler was
		// requested.
		logger.pathT("entering: wdInvokeEventHandler", new Object[] { eventName });
		try {
			// The constant string is the receiver of equals, so a null eventName matches no branch
			// and ends in the exception below instead of failing here.
			if ("onActionCancel".equals(eventName)) {
				delegate.onActionCancel(wdEvent);
			} else if ("onActionSelect".equals(eventName)) {
				delegate.onActionSelect(wdEvent);
			} else if ("onActionSelectAll".equals(eventName)) {
				delegate.onActionSelectAll(wdEvent);
			} else if ("onActionCheckEmptySelection".equals(eventName)) {
				delegate.onActionCheckEmptySelection(wdEvent);
			} else {
				// Any name other than the four handler names ends here. The message combines the
				// requested handler name with the event's own name, and the finally block still
				// writes the exiting trace.
				throw new NoSuchMethodException(
					"Eventhandler " + eventName + " not found for event " + wdEvent.getName());
			}
			// Every handler returns void, so there is nothing to pass back and each successful
			// dispatch yields null.
			return null;
		} finally {
			// This runs on both the normal return and the thrown NoSuchMethodException, so
			// entering and exiting traces stay paired.
			logger.pathT("exiting: wdInvokeEventHandler");
		}
	}

	/** Forwards the Cancel action to the delegate. */
	public void onActionCancel(IWDCustomEvent wdEvent) {
		// A direct call path that skips the tracing and string dispatch of wdInvokeEventHandler.
		// It reaches the same delegate method as the matching branch there, and the three methods
		// below work the same way.
		delegate.onActionCancel(wdEvent);
	}
	/** Forwards the Select action to the delegate. */
	public void onActionSelect(IWDCustomEvent wdEvent) {
		delegate.onActionSelect(wdEvent);
	}
	/** Forwards the SelectAll action to the delegate. */
	public void onActionSelectAll(IWDCustomEvent wdEvent) {
		delegate.onActionSelectAll(wdEvent);
	}
	/** Forwards the CheckEmptySelection action to the delegate. */
	public void onActionCheckEmptySelection(IWDCustomEvent wdEvent) {
		delegate.onActionCheckEmptySelection(wdEvent);
	}

	/** Retrieves the Public Interface of the Component SchedulerComp */
	public IPublicSchedulerComp wdGetSchedulerCompController() {
		// The component's public interface is looked up by the name SchedulerComp, the same
		// component whose Popup and Host nodes this view's context maps onto. The cast throws
		// ClassCastException if the returned object is of another type.
		return (IPublicSchedulerComp) wdAlterEgo.getComponentGCI().getPublicInterface("SchedulerComp");
	}

	/** Builds the UI element tree of this view. */
	public IWDViewElement wdCreateUITree() {
		// The Class object is read from a static cache and loaded by name on first use. Every
		// createElement, createLayout and createLayoutData call in the builders below follows the
		// same pattern.
		IWDTransparentContainer _RootUIElementContainer =
			(IWDTransparentContainer) wdAlterEgo.createElement(
				class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer
					== null
					? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer =
						load$Class(
							"com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")
					: class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer,
				"RootUIElementContainer");
		_RootUIElementContainer.setTooltip(wdAlterEgo.getLocalizedText("RootUIElementContainer.tooltip"));
		IWDGridLayout _RootUIElementContainer__Layout =
			(IWDGridLayout) _RootUIElementContainer.createLayout(
				class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridLayout
					== null
					? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridLayout =
						load$Class(
							"com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")
					: class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridLayout);
		// The 5 passed here sets the padding of every cell in this grid layout.
		_RootUIElementContainer__Layout.setCellPadding(5);
		// Children are added in this order: the selection area first, then the button row. The
		// layout places them in that order.
		_RootUIElementContainer.addChild(wdCreateUITreeForTransparentContainer1());
		_RootUIElementContainer.addChild(wdCreateUITreeForTransparentContainer2());
		return _RootUIElementContainer;
	}

	/**
	 * Builds the selection area: a checkbox group of hosts followed by the select-all checkbox,
	 * both held in a grid-layout container.
	 */
	private IWDUIElement wdCreateUITreeForTransparentContainer1() {
		IWDTransparentContainer _TransparentContainer1 =
			(IWDTransparentContainer) wdAlterEgo.createElement(
				class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer
					== null
					? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer =
						load$Class(
							"com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")
					: class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer,
				"TransparentContainer1");
		_TransparentContainer1.setTooltip(wdAlterEgo.getLocalizedText("view.HostChooserView.TransparentContainer1.tooltip"));
		// The layout data is created but left at its defaults. It governs how this container sits
		// inside the root grid.
		IWDGridData _TransparentContainer1__LayoutData =
			(IWDGridData) _TransparentContainer1.createLayoutData(
				class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData
					== null
					? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData =
						load$Class(
							"com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")
					: class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData);
		IWDGridLayout _TransparentContainer1__Layout =
			(IWDGridLayout) _TransparentContainer1.createLayout(
				class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridLayout
					== null
					? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridLayout =
						load$Class(
							"com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")
					: class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridLayout);
		// Unlike CheckBox1 below, this group has no explicit layout settings beyond its default
		// grid data.
		IWDCheckBoxGroup _CheckBoxGroup2 =
			(IWDCheckBoxGroup) wdAlterEgo.createElement(
				class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCheckBoxGroup
					== null
					? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCheckBoxGroup =
						load$Class(
							"com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCheckBoxGroup")
					: class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCheckBoxGroup,
				"CheckBoxGroup2");
		// Two columns: with six hosts, for example, the boxes fill three rows.
		_CheckBoxGroup2.setColCount(2);
		_CheckBoxGroup2.bindTooltip("Host.Name");
		// Binding the texts to Host.Name gives one checkbox per element of the Host node, each
		// labelled with that element's Name. The tooltip is bound to the same attribute.
		_CheckBoxGroup2.bindTexts("Host.Name");
		// Every toggle of any host box fires CheckEmptySelection, the action that is forwarded to
		// the delegate's onActionCheckEmptySelection.
		_CheckBoxGroup2.setOnToggle(wdAlterEgo.getAction("CheckEmptySelection"));
		IWDGridData _CheckBoxGroup2__LayoutData =
			(IWDGridData) _CheckBoxGroup2.createLayoutData(
				class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData
					== null
					? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData =
						load$Class(
							"com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")
					: class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData);
		_TransparentContainer1.addChild(_CheckBoxGroup2);
		IWDCheckBox _CheckBox1 =
			(IWDCheckBox) wdAlterEgo.createElement(
				class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCheckBox
					== null
					? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCheckBox =
						load$Class(
							"com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCheckBox")
					: class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCheckBox,
				"CheckBox1");
		_CheckBox1.setText(wdAlterEgo.getLocalizedText("view.HostChooserView.TransparentContainer1.CheckBox1.text"));
		_CheckBox1.setTooltip(wdAlterEgo.getLocalizedText("view.HostChooserView.TransparentContainer1.CheckBox1.tooltip"));
		// Two attributes share the name SelectAll. Enabled is bound to Ui.SelectAll, which
		// getUiSelectAll computes, while checked is bound to the root Context's own SelectAll
		// attribute, because a path with no node prefix refers to the root.
		_CheckBox1.bindEnabled("Ui.SelectAll");
		_CheckBox1.bindChecked("SelectAll");
		// Toggling this box fires the SelectAll action, which reaches the delegate's
		// onActionSelectAll.
		_CheckBox1.setOnToggle(wdAlterEgo.getAction("SelectAll"));
		IWDGridData _CheckBox1__LayoutData =
			(IWDGridData) _CheckBox1.createLayoutData(
				class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData
					== null
					? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData =
						load$Class(
							"com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")
					: class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData);
		// The 15px top padding separates this box from the checkbox group above it in the grid.
		_CheckBox1__LayoutData.setPaddingTop("15px");
		_TransparentContainer1.addChild(_CheckBox1);
		return _TransparentContainer1;
	}

	/**
	 * Builds the button row: a flow-layout container holding the OK button and then the cancel
	 * button, in add order.
	 */
	private IWDUIElement wdCreateUITreeForTransparentContainer2() {
		IWDTransparentContainer _TransparentContainer2 =
			(IWDTransparentContainer) wdAlterEgo.createElement(
				class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer
					== null
					? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer =
						load$Class(
							"com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")
					: class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer,
				"TransparentContainer2");
		_TransparentContainer2.setTooltip(wdAlterEgo.getLocalizedText("view.HostChooserView.TransparentContainer2.tooltip"));
		// Left at its defaults, this layout data places the button row inside the root grid.
		IWDGridData _TransparentContainer2__LayoutData =
			(IWDGridData) _TransparentContainer2.createLayoutData(
				class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData
					== null
					? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData =
						load$Class(
							"com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")
					: class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData);
		IWDFlowLayout _TransparentContainer2__Layout =
			(IWDFlowLayout) _TransparentContainer2.createLayout(
				class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout
					== null
					? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout =
						load$Class(
							"com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")
					: class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout);
		IWDButton _Button1 =
			(IWDButton) wdAlterEgo.createElement(
				class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDButton
					== null
					? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDButton =
						load$Class(
							"com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton")
					: class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDButton,
				"Button1");
		_Button1.setText(wdAlterEgo.getLocalizedText("view.HostChooserView.TransparentContainer2.Button1.text"));
		_Button1.setImageSource("~sapicons/s_f_okay.gif");
		_Button1.setTooltip(wdAlterEgo.getLocalizedText("view.HostChooserView.TransparentContainer2.Button1.tooltip"));
		// Enabled is bound to Ui.Select, so the delegate's getUiSelect result decides whether this
		// button can be pressed. Pressing it fires the Select action.
		_Button1.bindEnabled("Ui.Select");
		_Button1.setOnAction(wdAlterEgo.getAction("Select"));
		IWDFlowData _Button1__LayoutData =
			(IWDFlowData) _Button1.createLayoutData(
				class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData
					== null
					? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData =
						load$Class(
							"com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")
					: class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData);
		_TransparentContainer2.addChild(_Button1);
		IWDButton _Button2 =
			(IWDButton) wdAlterEgo.createElement(
				class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDButton
					== null
					? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDButton =
						load$Class(
							"com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton")
					: class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDButton,
				"Button2");
		_Button2.setText(wdAlterEgo.getLocalizedText("view.HostChooserView.TransparentContainer2.Button2.text"));
		_Button2.setImageSource("~sapicons/s_f_canc.gif");
		_Button2.setTooltip(wdAlterEgo.getLocalizedText("view.HostChooserView.TransparentContainer2.Button2.tooltip"));
		// Unlike Button1, this button has no binding for its enabled state, and pressing it fires
		// the Cancel action.
		_Button2.setOnAction(wdAlterEgo.getAction("Cancel"));
		IWDFlowData _Button2__LayoutData =
			(IWDFlowData) _Button2.createLayoutData(
				class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData
					== null
					? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData =
						load$Class(
							"com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")
					: class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData);
		// The 3px left padding is the only spacing between the two buttons in the flow layout.
		_Button2__LayoutData.setPaddingLeft("3px");
		_TransparentContainer2.addChild(_Button2);
		return _TransparentContainer2;
	}

	/**
	 * Forwards view modification to the static hook of the delegate class, with trace logging.
	 *
	 * @param wdCurrentView the view being processed.
	 * @param firstTime     whether this is the first call for the view.
	 */
	public void wdDoModifyView(IWDView wdCurrentView, boolean firstTime) {
		logger.pathT("entering: doModifyView");
		// The delegate's hook is static, so it gets the controller and its context as explicit
		// arguments together with the current view and the firstTime flag.
		HostChooserView.wdDoModifyView(this, wdGetContext(), wdCurrentView, firstTime);
		logger.pathT("exiting: doModifyView");
	}

	// cached Class objects, loaded lazily by name

	static Class class$com$sap$sup$admin$scheduler$wdp$InternalHostChooserView;
	/**
	 * Each cache starts as null, is filled by load$Class on its first use in wdCreateUITree or its
	 * helpers, and is then reused by later calls.
	 */
	static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer;
	static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridLayout;
	static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData;
	static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCheckBoxGroup;
	static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCheckBox;
	static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout;
	static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDButton;
	static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData;

	/**
	 * Class.forName resolves the name with the defining loader of this class. A
	 * ClassNotFoundException becomes a NoClassDefFoundError that keeps only the message, an
	 * unchecked error the callers do not declare. When this fails during the logger field's
	 * initialization, the Java runtime reports it as ExceptionInInitializerError.
	 */
	static Class load$Class(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
