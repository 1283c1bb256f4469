/*
 * Wires one Web Dynpro view: it declares the view's context nodes, registers its actions, builds
 * its UI tree and forwards every lifecycle call, event and plug-in handler to a CCMSAgentView
 * delegate. The constructor builds the context node, then creates the delegate with this object,
 * then registers eight named actions on the framework view object. The UI tree built in
 * wdCreateUITree binds tables, images, check boxes and buttons to context attributes by name and
 * attaches those actions by the same names. All behaviour lives in the delegate, which reaches
 * back through wdGetContext, the action getters and the plug-firing methods.
 */
package com.sap.sup.admin.abapsystemsetup.wdp;

import com.sap.sup.admin.abapsystemsetup.CCMSAgentView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCheckBox;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDImage;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBar;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDTableSelectionMode;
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
 * Serves both as the private view interface handed to the delegate and as the delegate object the
 * framework calls, so every framework callback here ends in a call on the delegate, whether
 * forwarded directly or dispatched by name.
 */
public class InternalCCMSAgentView implements IPrivateCCMSAgentView, IGCIViewDelegate {
	/**
	 * One static location shared by all instances; it only traces entry and exit of the lifecycle,
	 * dispatch and modify-view methods.
	 */
	private static final Location logger =
		Location.getLocation(InternalCCMSAgentView.class);
	/**
	 * Framework view object that owns the actions, UI elements, localized texts and navigation;
	 * every action getter and UI factory call in this class goes through it.
	 */
	private final IGCIView wdAlterEgo;
	/**
	 * Receives every forwarded call; it is created in the constructor with this view as its
	 * argument, so it can call back into the getters and plug methods here.
	 */
	private final CCMSAgentView delegate;
	/**
	 * Declares the AgentList node as mapped onto the controller node
	 * ".AbapsystemSetupApp.CCMSAgentList", so its rows come from that node rather than being held
	 * only in this view. The first name in each pair is the local name used by the UI bindings,
	 * the second the mapped attribute: for example the UI binds "AgentList.iconSource", which
	 * reads the mapped "icon", and "AgentList.statusiconTooltip", which reads "iconTooltip".
	 * Renaming either side means changing the matching bindings in wdCreateUITree or the mapping
	 * here.
	 */
	IGCINodeInfo infoAgentList = 
		GCIContext.createMappedNode(
			"AgentList",
			null,
			true,
			false,
			false,
			".AbapsystemSetupApp.CCMSAgentList",
			true,
			true,
			null,
			new IGCIAttributeInfo[] {
				GCIContext.createMappedAttribute("HostName", "HostName", false),
				GCIContext.createMappedAttribute("GwHost", "GwHost", false),
				GCIContext.createMappedAttribute("GwServ", "GwServ", false),
				GCIContext.createMappedAttribute("ProgramId", "ProgramId", false),
				GCIContext.createMappedAttribute("iconSource", "icon", false),
				GCIContext.createMappedAttribute("isEnabled", "isEnabled", false),
				GCIContext.createMappedAttribute(
					"statusiconTooltip",
					"iconTooltip",
					false)},
			(IGCINodeInfo[]) null);
	/**
	 * Declares ConnectionList as a local, unmapped node with four string attributes; its rows feed
	 * the connectivity result table, whose columns bind hostName, ConnectivityResult,
	 * connectivityIcon and connectivityTooltip by exactly these names.
	 */
	IGCINodeInfo infoConnectionList = 
		GCIContext.createNode(
			"ConnectionList",
			null,
			true,
			false,
			true,
			false,
			false,
			true,
			null,
			new IGCIAttributeInfo[] {
				GCIContext.createAttribute(
					"ConnectivityResult",
					"ddic:com.sap.dictionary.string",
					null,
					null,
					false,
					false),
				GCIContext.createAttribute(
					"connectivityIcon",
					"ddic:com.sap.dictionary.string",
					null,
					null,
					false,
					false),
				GCIContext.createAttribute(
					"hostName",
					"ddic:com.sap.dictionary.string",
					null,
					null,
					false,
					false),
				GCIContext.createAttribute(
					"connectivityTooltip",
					"ddic:com.sap.dictionary.string",
					null,
					null,
					false,
					false)},
			(IGCINodeInfo[]) null);
	/**
	 * Root node of the view context: six attributes that the UI binds for enabled and visible
	 * states, plus AgentList and ConnectionList as children. This initializer must stay after the
	 * two child node fields, because Java runs field initializers in textual order and moving it
	 * above them would pass nulls into the child array.
	 */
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
				GCIContext.createAttribute("TestConnEnable", "ddic:com.sap.dictionary.boolean", null, null, false, false),
				GCIContext.createAttribute("UpdateEnable", "ddic:com.sap.dictionary.boolean", null, null, false, false),
				GCIContext.createAttribute("resultConnAvailable", "ddic:com.sap.dictionary.boolean", null, null, false, false),
				GCIContext.createAttribute("Visibility", "ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility", null, null, false, false),
				GCIContext.createAttribute("enableEnabled", "ddic:com.sap.dictionary.boolean", null, null, false, false),
				GCIContext.createAttribute("enableShowButton", "ddic:com.sap.dictionary.boolean", null, null, false, false)},
			new IGCINodeInfo[] {
				infoAgentList,
				infoConnectionList});
	/**
	 * Set once in the constructor and returned by both wdGetRootNode and wdGetContext, so the
	 * framework and the delegate see the same node instance.
	 */
	private IContextNode contextNode;

	/**
	 * Builds the root context node from infoContext with no parent node, which makes it the top of
	 * this view's context tree.
	 */
	private void wdInitContextNode() {
		contextNode = new IContextNode(this, infoContext, (Node) null);
	}

	public IWDNode wdGetRootNode() {
		return contextNode;
	}

	public IContextNode wdGetContext() {
		return contextNode;
	}

	/**
	 * Each action getter looks the action up by the name it was registered under in the
	 * constructor; the names must match exactly, since the lookup is by string.
	 */
	public IWDAction wdGetHomeAction() {
		return wdAlterEgo.getAction("Home");
	}

	public IWDAction wdGetTestConnectivityAction() {
		return wdAlterEgo.getAction("TestConnectivity");
	}

	public IWDAction wdGetUpdateAction() {
		return wdAlterEgo.getAction("Update");
	}

	public IWDAction wdGetShowSavedHostsAction() {
		return wdAlterEgo.getAction("ShowSavedHosts");
	}

	public IWDAction wdGetHandleCheckBoxAction() {
		return wdAlterEgo.getAction("HandleCheckBox");
	}

	public IWDAction wdGetEnableAllAction() {
		return wdAlterEgo.getAction("EnableAll");
	}

	public IWDAction wdGetDisableAllAction() {
		return wdAlterEgo.getAction("DisableAll");
	}

	public IWDAction wdGetDeleteAction() {
		return wdAlterEgo.getAction("Delete");
	}

	/**
	 * Passes a null name, so the action is created without a name and can only be reached through
	 * the returned reference, not through getAction.
	 */
	public IWDAction wdCreateAction(WDActionEventHandler eventHandler, String text) {
		return wdAlterEgo.createAction(null, eventHandler, text, null);
	}

	/**
	 * Same as wdCreateAction but registers the action under the given name, so it can later be
	 * found by that name.
	 */
	public IWDAction wdCreateNamedAction(WDActionEventHandler eventHandler, String name, String text) {
		return wdAlterEgo.createAction(name, eventHandler, text, null);
	}

	/**
	 * The context node is built before the delegate is constructed, so a delegate that reads
	 * wdGetContext while being built already gets a node. The actions are registered only after
	 * the delegate exists; each binds a name to a handler constant, and the getters above and the
	 * UI tree builder look them up by these same names.
	 */
	public InternalCCMSAgentView(IGCIView alterEgo) {
		wdAlterEgo = alterEgo;
		wdInitContextNode();
		delegate = new CCMSAgentView(this);
		wdAlterEgo.createAction("Home", WDActionEventHandler.HOME, "", "");
		wdAlterEgo.createAction("TestConnectivity", WDActionEventHandler.TEST_CONNECTIVITY, "", "");
		wdAlterEgo.createAction("Update", WDActionEventHandler.UPDATE, "", "");
		// Registered as "ShowSavedHosts" although the button that fires it is the one created as
		// "ShowSavedAgents" in the button group.
		wdAlterEgo.createAction("ShowSavedHosts", WDActionEventHandler.SHOW_SAVED_HOSTS, "", "");
		wdAlterEgo.createAction("HandleCheckBox", WDActionEventHandler.HANDLE_CHECK_BOX, "", "");
		wdAlterEgo.createAction("EnableAll", WDActionEventHandler.ENABLE_ALL, "", "");
		wdAlterEgo.createAction("DisableAll", WDActionEventHandler.DISABLE_ALL, "", "");
		wdAlterEgo.createAction("Delete", WDActionEventHandler.DELETE, "", "");
	}

	/**
	 * Hands out the framework view object typed as its controller interface, giving callers access
	 * to the controller API of this view.
	 */
	public IWDViewController wdGetAPI() {
		return wdAlterEgo;
	}

	/**
	 * Pure pass-through with trace logging around the delegate's initialization.
	 */
	public void wdDoInit() {
		logger.pathT("entering: wdDoInit");
		delegate.wdDoInit();
		logger.pathT("exiting: wdDoInit");
	}

	/**
	 * Pure pass-through with trace logging around the delegate's exit handling.
	 */
	public void wdDoExit() {
		logger.pathT("entering: wdDoExit");
		delegate.wdDoExit();
		logger.pathT("exiting: wdDoExit");
	}

	/**
	 * Forwards the four connection parameters in the same order and returns the delegate's boolean
	 * result unchanged.
	 */
	public boolean connect(String _gwHost, String _gwServ, String _progId, String _host) {
		return delegate.connect(_gwHost, _gwServ, _progId, _host);
	}

	/**
	 * Forwards the host name to the delegate's ping without checking it.
	 */
	public void ping(String _hostName) {
		delegate.ping(_hostName);
	}

	/**
	 * Dispatches a framework event to the delegate by comparing handlerName against fixed strings;
	 * the first match is called and null is returned, because none of the handlers produces a
	 * value. The comparisons are case sensitive, so the update handler is matched only as
	 * "onactionUpdate" with a lower-case a. Any other name falls through to NoSuchMethodException
	 * carrying the handler name and event name. The finally block logs the exit both after a
	 * successful call and after the exception.
	 */
	public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent event) throws NoSuchMethodException {
		logger.pathT("entering: wdInvokeEventHandler", 
			new Object[] {handlerName});
		try {
			if ("onActionHome".equals(handlerName)) {
				delegate.onActionHome(event);
				return null;
			}
			if ("onActionShowSavedHosts".equals(handlerName)) {
				delegate.onActionShowSavedHosts(event);
				return null;
			}
			if ("onActionTestConnectivity".equals(handlerName)) {
				delegate.onActionTestConnectivity(event);
				return null;
			}
			if ("onactionUpdate".equals(handlerName)) {
				delegate.onactionUpdate(event);
				return null;
			}
			if ("onActionHandleCheckBox".equals(handlerName)) {
				delegate.onActionHandleCheckBox(event);
				return null;
			}
			// The two plug handlers are reached only through this dispatch or their public methods
			// below; no action registered in the constructor leads to them.
			if ("onPlugfromLoginView".equals(handlerName)) {
				delegate.onPlugfromLoginView(event);
				return null;
			}
			if ("onPlugfromSetupView".equals(handlerName)) {
				delegate.onPlugfromSetupView(event);
				return null;
			}
			if ("onActionEnableAll".equals(handlerName)) {
				delegate.onActionEnableAll(event);
				return null;
			}
			if ("onActionDisableAll".equals(handlerName)) {
				delegate.onActionDisableAll(event);
				return null;
			}
			if ("onActionDelete".equals(handlerName)) {
				delegate.onActionDelete(event);
				return null;
			}
			// Reached only when no handler name matched; the message reads the event's name, so
			// this path needs a non-null event.
			throw new NoSuchMethodException("Eventhandler "
				+ handlerName
				+ " not found for event "
				+ event.getName());
		}
		finally {
			logger.pathT("exiting: wdInvokeEventHandler");
		}
	}

	/**
	 * The public handler methods call the same delegate methods as the matching branches of
	 * wdInvokeEventHandler, so the two entry points behave alike.
	 */
	public void onActionHome(IWDCustomEvent wdEvent) {
		delegate.onActionHome(wdEvent);
	}

	public void onActionShowSavedHosts(IWDCustomEvent wdEvent) {
		delegate.onActionShowSavedHosts(wdEvent);
	}

	public void onActionTestConnectivity(IWDCustomEvent wdEvent) {
		delegate.onActionTestConnectivity(wdEvent);
	}

	/**
	 * Spelled with a lower-case a, matching the delegate method and the dispatch string
	 * "onactionUpdate".
	 */
	public void onactionUpdate(IWDCustomEvent wdEvent) {
		delegate.onactionUpdate(wdEvent);
	}

	public void onActionHandleCheckBox(IWDCustomEvent wdEvent) {
		delegate.onActionHandleCheckBox(wdEvent);
	}

	/**
	 * Receives inbound navigation from the login view and passes the event on unchanged.
	 */
	public void onPlugfromLoginView(IWDCustomEvent wdEvent) {
		delegate.onPlugfromLoginView(wdEvent);
	}

	/**
	 * Receives inbound navigation from the setup view and passes the event on unchanged.
	 */
	public void onPlugfromSetupView(IWDCustomEvent wdEvent) {
		delegate.onPlugfromSetupView(wdEvent);
	}

	public void onActionEnableAll(IWDCustomEvent wdEvent) {
		delegate.onActionEnableAll(wdEvent);
	}

	public void onActionDisableAll(IWDCustomEvent wdEvent) {
		delegate.onActionDisableAll(wdEvent);
	}

	public void onActionDelete(IWDCustomEvent wdEvent) {
		delegate.onActionDelete(wdEvent);
	}

	/**
	 * Fetches the component's public interface registered as "AbapsystemSetupApp" and casts it; if
	 * the registered object does not implement IPublicAbapsystemSetupApp, the cast throws
	 * ClassCastException.
	 */
	public IPublicAbapsystemSetupApp wdGetAbapsystemSetupAppController() {
		return 
			(IPublicAbapsystemSetupApp) wdAlterEgo
				.getComponentGCI()
				.getPublicInterface(
				"AbapsystemSetupApp");
	}

	/**
	 * Builds the whole view under one flow-layout container; children are added in this order and
	 * so render in this order: label, text view, tool bar group, agent table, button group and
	 * connectivity result table. Every text and tooltip comes from localized text keys, and every
	 * element name passed to createElement must be unique within the view.
	 */
	public IWDViewElement wdCreateUITree() {
		IWDTransparentContainer _RootUIElementContainer = 
			(IWDTransparentContainer) wdAlterEgo.createElement(
				IWDTransparentContainer.class, "RootUIElementContainer");
		IWDFlowLayout _RootUIElementContainer__Layout = 
			(IWDFlowLayout) _RootUIElementContainer.createLayout(IWDFlowLayout.class);
		IWDLabel _DefaultLabel = (IWDLabel) wdAlterEgo.createElement(IWDLabel.class, "DefaultLabel");
		// Links the label to the text view by its element name "DefaultTextView", which is created
		// just below; the two names have to stay equal.
		_DefaultLabel.setLabelFor("DefaultTextView");
		_DefaultLabel.setTooltip(wdAlterEgo.getLocalizedText("view.CCMSAgentView.DefaultLabel.tooltip"));
		IWDFlowData _DefaultLabel__LayoutData = 
			(IWDFlowData) _DefaultLabel.createLayoutData(IWDFlowData.class);
		_RootUIElementContainer.addChild(_DefaultLabel);
		IWDTextView _DefaultTextView = 
			(IWDTextView) wdAlterEgo.createElement(IWDTextView.class, "DefaultTextView");
		_DefaultTextView.setText(wdAlterEgo.getLocalizedText("view.CCMSAgentView.DefaultTextView.text"));
		_DefaultTextView.setTooltip(wdAlterEgo.getLocalizedText("view.CCMSAgentView.DefaultTextView.tooltip"));
		IWDFlowData _DefaultTextView__LayoutData = 
			(IWDFlowData) _DefaultTextView.createLayoutData(IWDFlowData.class);
		_RootUIElementContainer.addChild(_DefaultTextView);
		// The tool bar group is built by a helper and added here, which places it between the
		// intro text and the agent table.
		_RootUIElementContainer.addChild(wdCreateUITreeForToolBarGroup());
		IWDTable _TableCCMSAgents = (IWDTable) wdAlterEgo.createElement(IWDTable.class, "TableCCMSAgents");
		_TableCCMSAgents.setAccessibilityDescription(wdAlterEgo.getLocalizedText("view.CCMSAgentView.TableCCMSAgents.Property.accessibilityDescription.value"));
		_TableCCMSAgents.setFooterVisible(false);
		// Allows at most one selected row; visibleRowCount -1 is passed to the framework instead
		// of a fixed row count.
		_TableCCMSAgents.setSelectionMode(WDTableSelectionMode.valueOf("single"));
		_TableCCMSAgents.setVisibleRowCount(-1);
		_TableCCMSAgents.setWidth("100%");
		_TableCCMSAgents.setTooltip(wdAlterEgo.getLocalizedText("view.CCMSAgentView.TableCCMSAgents.tooltip"));
		// Binds the table to the AgentList node; every cell editor path below starts with
		// "AgentList." so that each row shows the element of that node in that row.
		_TableCCMSAgents.bindDataSource("AgentList");
		IWDFlowData _TableCCMSAgents__LayoutData = 
			(IWDFlowData) _TableCCMSAgents.createLayoutData(IWDFlowData.class);
		IWDTableColumn _ColumnsHostName = 
			(IWDTableColumn) wdAlterEgo.createElement(IWDTableColumn.class, "ColumnsHostName");
		IWDCaption _ColumnsHostName_header = 
			(IWDCaption) wdAlterEgo.createElement(IWDCaption.class, "ColumnsHostName_header");
		_ColumnsHostName_header.setText(wdAlterEgo.getLocalizedText("view.CCMSAgentView.TableCCMSAgents.Column.ColumnsHostName.Header.text"));
		_ColumnsHostName_header.setTooltip(wdAlterEgo.getLocalizedText("view.CCMSAgentView.TableCCMSAgents.Column.ColumnsHostName.Header.tooltip"));
		_ColumnsHostName.setHeader(_ColumnsHostName_header);
		IWDTextView _TextViewHostName = 
			(IWDTextView) wdAlterEgo.createElement(IWDTextView.class, "TextViewHostName");
		// Text and tooltip both read HostName, so a truncated host name can still be seen in full
		// on hover.
		_TextViewHostName.bindText("AgentList.HostName");
		_TextViewHostName.bindTooltip("AgentList.HostName");
		_ColumnsHostName.setTableCellEditor(_TextViewHostName);
		_TableCCMSAgents.addColumn(_ColumnsHostName);
		IWDTableColumn _ColumnsGwHost = 
			(IWDTableColumn) wdAlterEgo.createElement(IWDTableColumn.class, "ColumnsGwHost");
		IWDCaption _ColumnsGWHost_header = 
			(IWDCaption) wdAlterEgo.createElement(IWDCaption.class, "ColumnsGWHost_header");
		_ColumnsGWHost_header.setText(wdAlterEgo.getLocalizedText("view.CCMSAgentView.TableCCMSAgents.Column.ColumnsGwHost.Header.text"));
		_ColumnsGWHost_header.setTooltip(wdAlterEgo.getLocalizedText("view.CCMSAgentView.TableCCMSAgents.Column.ColumnsGwHost.Header.tooltip"));
		_ColumnsGwHost.setHeader(_ColumnsGWHost_header);
		IWDTextView _TextViewGatewayHost = 
			(IWDTextView) wdAlterEgo.createElement(IWDTextView.class, "TextViewGatewayHost");
		_TextViewGatewayHost.bindText("AgentList.GwHost");
		_TextViewGatewayHost.bindTooltip("AgentList.GwHost");
		_ColumnsGwHost.setTableCellEditor(_TextViewGatewayHost);
		_TableCCMSAgents.addColumn(_ColumnsGwHost);
		IWDTableColumn _ColumnsGwServ = 
			(IWDTableColumn) wdAlterEgo.createElement(IWDTableColumn.class, "ColumnsGwServ");
		IWDCaption _ColumnsGwServ_header = 
			(IWDCaption) wdAlterEgo.createElement(IWDCaption.class, "ColumnsGwServ_header");
		_ColumnsGwServ_header.setText(wdAlterEgo.getLocalizedText("view.CCMSAgentView.TableCCMSAgents.Column.ColumnsGwServ.Header.text"));
		_ColumnsGwServ_header.setTooltip(wdAlterEgo.getLocalizedText("view.CCMSAgentView.TableCCMSAgents.Column.ColumnsGwServ.Header.tooltip"));
		_ColumnsGwServ.setHeader(_ColumnsGwServ_header);
		IWDTextView _TextViewGatewayServer = 
			(IWDTextView) wdAlterEgo.createElement(IWDTextView.class, "TextViewGatewayServer");
		_TextViewGatewayServer.bindText("AgentList.GwServ");
		_TextViewGatewayServer.bindTooltip("AgentList.GwServ");
		_ColumnsGwServ.setTableCellEditor(_TextViewGatewayServer);
		_TableCCMSAgents.addColumn(_ColumnsGwServ);
		IWDTableColumn _ColumnsProgramId = 
			(IWDTableColumn) wdAlterEgo.createElement(IWDTableColumn.class, "ColumnsProgramId");
		// The caption created under the name "ColumnsStatus_header" is placed on the ProgramId
		// column and takes its text from the ProgramId header keys.
		IWDCaption _ColumnsStatus_header = 
			(IWDCaption) wdAlterEgo.createElement(IWDCaption.class, "ColumnsStatus_header");
		_ColumnsStatus_header.setText(wdAlterEgo.getLocalizedText("view.CCMSAgentView.TableCCMSAgents.Column.ColumnsProgramId.Header.text"));
		_ColumnsStatus_header.setTooltip(wdAlterEgo.getLocalizedText("view.CCMSAgentView.TableCCMSAgents.Column.ColumnsProgramId.Header.tooltip"));
		_ColumnsProgramId.setHeader(_ColumnsStatus_header);
		IWDTextView _TextViewProgramId = 
			(IWDTextView) wdAlterEgo.createElement(IWDTextView.class, "TextViewProgramId");
		_TextViewProgramId.bindText("AgentList.ProgramId");
		_TextViewProgramId.bindTooltip("AgentList.ProgramId");
		_ColumnsProgramId.setTableCellEditor(_TextViewProgramId);
		_TableCCMSAgents.addColumn(_ColumnsProgramId);
		IWDTableColumn _ColumnsStatus = 
			(IWDTableColumn) wdAlterEgo.createElement(IWDTableColumn.class, "ColumnsStatus");
		// Likewise the caption named "ColumnsProgramId_header_8" belongs to the status column and
		// reads the status header keys.
		IWDCaption _ColumnsProgramId_header_8 = 
			(IWDCaption) wdAlterEgo.createElement(IWDCaption.class, "ColumnsProgramId_header_8");
		_ColumnsProgramId_header_8.setText(wdAlterEgo.getLocalizedText("view.CCMSAgentView.TableCCMSAgents.Column.ColumnsStatus.Header.text"));
		_ColumnsProgramId_header_8.setTooltip(wdAlterEgo.getLocalizedText("view.CCMSAgentView.TableCCMSAgents.Column.ColumnsStatus.Header.tooltip"));
		_ColumnsStatus.setHeader(_ColumnsProgramId_header_8);
		// Shows a status image per agent: source, tooltip and alternative text come from the local
		// attributes iconSource and statusiconTooltip, which the node mapping ties to icon and
		// iconTooltip.
		IWDImage _statusIcon = (IWDImage) wdAlterEgo.createElement(IWDImage.class, "statusIcon");
		_statusIcon.bindTooltip("AgentList.statusiconTooltip");
		_statusIcon.bindAlt("AgentList.statusiconTooltip");
		_statusIcon.bindSource("AgentList.iconSource");
		_ColumnsStatus.setTableCellEditor(_statusIcon);
		_TableCCMSAgents.addColumn(_ColumnsStatus);
		IWDTableColumn _ColumnsEnable = 
			(IWDTableColumn) wdAlterEgo.createElement(IWDTableColumn.class, "ColumnsEnable");
		IWDCaption _ColumnsEnable_header = 
			(IWDCaption) wdAlterEgo.createElement(IWDCaption.class, "ColumnsEnable_header");
		_ColumnsEnable_header.setText(wdAlterEgo.getLocalizedText("view.CCMSAgentView.TableCCMSAgents.Column.ColumnsEnable.Header.text"));
		_ColumnsEnable_header.setTooltip(wdAlterEgo.getLocalizedText("view.CCMSAgentView.TableCCMSAgents.Column.ColumnsEnable.Header.tooltip"));
		_ColumnsEnable.setHeader(_ColumnsEnable_header);
		// The check box shows and edits isEnabled of its row, and each toggle fires the
		// HandleCheckBox action so the delegate can react to the change.
		IWDCheckBox _EnableCheck = (IWDCheckBox) wdAlterEgo.createElement(IWDCheckBox.class, "EnableCheck");
		_EnableCheck.setTooltip(wdAlterEgo.getLocalizedText("view.CCMSAgentView.TableCCMSAgents.Column.ColumnsEnable.TableCellEditor.tooltip"));
		_EnableCheck.bindChecked("AgentList.isEnabled");
		_EnableCheck.setOnToggle(wdAlterEgo.getAction("HandleCheckBox"));
		_ColumnsEnable.setTableCellEditor(_EnableCheck);
		_TableCCMSAgents.addColumn(_ColumnsEnable);
		_RootUIElementContainer.addChild(_TableCCMSAgents);
		// The button group sits between the two tables, so the action buttons appear under the
		// agent list and above the connectivity results.
		_RootUIElementContainer.addChild(wdCreateUITreeForButtonGroup());
		IWDTable _TableConnectivityResult = 
			(IWDTable) wdAlterEgo.createElement(IWDTable.class, "TableConnectivityResult");
		_TableConnectivityResult.setAccessibilityDescription(wdAlterEgo.getLocalizedText("view.CCMSAgentView.TableConnectivityResult.Property.accessibilityDescription.value"));
		_TableConnectivityResult.setFooterVisible(false);
		_TableConnectivityResult.setSelectionMode(WDTableSelectionMode.valueOf("single"));
		_TableConnectivityResult.setVisibleRowCount(-1);
		_TableConnectivityResult.setWidth("100%");
		_TableConnectivityResult.setTooltip(wdAlterEgo.getLocalizedText("view.CCMSAgentView.TableConnectivityResult.tooltip"));
		// Bound to ConnectionList; its enabled state follows resultConnAvailable and its
		// visibility follows the Visibility attribute, so the delegate can hide or grey out the
		// whole table through context values alone.
		_TableConnectivityResult.bindDataSource("ConnectionList");
		_TableConnectivityResult.bindEnabled("resultConnAvailable");
		_TableConnectivityResult.bindVisible("Visibility");
		IWDFlowData _TableConnectivityResult__LayoutData = 
			(IWDFlowData) _TableConnectivityResult.createLayoutData(IWDFlowData.class);
		// Adds 15px above the table to separate it from the button group.
		_TableConnectivityResult__LayoutData.setPaddingTop("15px");
		IWDTableColumn _ColumnsHostNameConn = 
			(IWDTableColumn) wdAlterEgo.createElement(IWDTableColumn.class, "ColumnsHostNameConn");
		IWDCaption _ColumnsHostNameconn_header = 
			(IWDCaption) wdAlterEgo.createElement(IWDCaption.class, "ColumnsHostNameconn_header");
		_ColumnsHostNameconn_header.setText(wdAlterEgo.getLocalizedText("view.CCMSAgentView.TableConnectivityResult.Column.ColumnsHostNameConn.Header.text"));
		_ColumnsHostNameconn_header.setTooltip(wdAlterEgo.getLocalizedText("view.CCMSAgentView.TableConnectivityResult.Column.ColumnsHostNameConn.Header.tooltip"));
		_ColumnsHostNameConn.setHeader(_ColumnsHostNameconn_header);
		IWDTextView _TextViewHostNamecon = 
			(IWDTextView) wdAlterEgo.createElement(IWDTextView.class, "TextViewHostNamecon");
		// Text and tooltip both show the host name of the connection row.
		_TextViewHostNamecon.bindText("ConnectionList.hostName");
		_TextViewHostNamecon.bindTooltip("ConnectionList.hostName");
		_ColumnsHostNameConn.setTableCellEditor(_TextViewHostNamecon);
		_TableConnectivityResult.addColumn(_ColumnsHostNameConn);
		IWDTableColumn _ColumnsConnectivityResult = 
			(IWDTableColumn) wdAlterEgo.createElement(IWDTableColumn.class, "ColumnsConnectivityResult");
		IWDCaption _Columnsconnectivityresult_header = 
			(IWDCaption) wdAlterEgo.createElement(IWDCaption.class, "Columnsconnectivityresult_header");
		_Columnsconnectivityresult_header.setText(wdAlterEgo.getLocalizedText("view.CCMSAgentView.TableConnectivityResult.Column.ColumnsConnectivityResult.Header.text"));
		_Columnsconnectivityresult_header.setTooltip(wdAlterEgo.getLocalizedText("view.CCMSAgentView.TableConnectivityResult.Column.ColumnsConnectivityResult.Header.tooltip"));
		_ColumnsConnectivityResult.setHeader(_Columnsconnectivityresult_header);
		IWDTextView _TextViewConnectivityResult = 
			(IWDTextView) wdAlterEgo.createElement(IWDTextView.class, "TextViewConnectivityResult");
		_TextViewConnectivityResult.bindText("ConnectionList.ConnectivityResult");
		_TextViewConnectivityResult.bindTooltip("ConnectionList.ConnectivityResult");
		_ColumnsConnectivityResult.setTableCellEditor(_TextViewConnectivityResult);
		_TableConnectivityResult.addColumn(_ColumnsConnectivityResult);
		IWDTableColumn _ColumnsConnectivityResultIcon = 
			(IWDTableColumn) wdAlterEgo.createElement(IWDTableColumn.class, "ColumnsConnectivityResultIcon");
		IWDCaption _ColumnsconnectivityresultIcon_header = 
			(IWDCaption) wdAlterEgo.createElement(IWDCaption.class, "ColumnsconnectivityresultIcon_header");
		_ColumnsconnectivityresultIcon_header.setText(wdAlterEgo.getLocalizedText("view.CCMSAgentView.TableConnectivityResult.Column.ColumnsConnectivityResultIcon.Header.text"));
		_ColumnsconnectivityresultIcon_header.setTooltip(wdAlterEgo.getLocalizedText("view.CCMSAgentView.TableConnectivityResult.Column.ColumnsConnectivityResultIcon.Header.tooltip"));
		_ColumnsConnectivityResultIcon.setHeader(_ColumnsconnectivityresultIcon_header);
		// Icon cell for each connection row: the image source is connectivityIcon and both tooltip
		// and alternative text use connectivityTooltip.
		IWDImage _connectivityResultIcon = 
			(IWDImage) wdAlterEgo.createElement(IWDImage.class, "connectivityResultIcon");
		_connectivityResultIcon.bindTooltip("ConnectionList.connectivityTooltip");
		_connectivityResultIcon.bindAlt("ConnectionList.connectivityTooltip");
		_connectivityResultIcon.bindSource("ConnectionList.connectivityIcon");
		_ColumnsConnectivityResultIcon.setTableCellEditor(_connectivityResultIcon);
		_TableConnectivityResult.addColumn(_ColumnsConnectivityResultIcon);
		_RootUIElementContainer.addChild(_TableConnectivityResult);
		return _RootUIElementContainer;
	}

	/**
	 * Builds a full-width group with a hidden header whose tool bar carries Home on the left and
	 * Delete, Enable All and Disable All on the right.
	 */
	private IWDUIElement wdCreateUITreeForToolBarGroup() {
		IWDGroup _ToolBarGroup = (IWDGroup) wdAlterEgo.createElement(IWDGroup.class, "ToolBarGroup");
		_ToolBarGroup.setWidth("100%");
		// The group itself is created disabled; its buttons still carry their own enabled bindings
		// below.
		_ToolBarGroup.setEnabled(false);
		_ToolBarGroup.setTooltip(wdAlterEgo.getLocalizedText("view.CCMSAgentView.ToolBarGroup.tooltip"));
		IWDFlowData _ToolBarGroup__LayoutData = 
			(IWDFlowData) _ToolBarGroup.createLayoutData(IWDFlowData.class);
		IWDGridLayout _ToolBarGroup__Layout = 
			(IWDGridLayout) _ToolBarGroup.createLayout(IWDGridLayout.class);
		IWDCaption _Header0 = (IWDCaption) wdAlterEgo.createElement(IWDCaption.class, "Header0");
		_Header0.setTooltip(wdAlterEgo.getLocalizedText("view.CCMSAgentView.ToolBarGroup.Header.tooltip"));
		// Hides the group caption, so only the tool bar of the group is shown.
		_Header0.setVisible(WDVisibility.valueOf("none"));
		IWDGridData _Header0__LayoutData = 
			(IWDGridData) _Header0.createLayoutData(IWDGridData.class);
		_ToolBarGroup.setHeader(_Header0);
		IWDToolBar _ToolBar = (IWDToolBar) wdAlterEgo.createElement(IWDToolBar.class, "ToolBar");
		IWDToolBarButton _Home = 
			(IWDToolBarButton) wdAlterEgo.createElement(IWDToolBarButton.class, "Home");
		_Home.setText(wdAlterEgo.getLocalizedText("view.CCMSAgentView.ToolBarGroup.ToolBar.ToolBarItem.Home.text"));
		_Home.setTooltip(wdAlterEgo.getLocalizedText("view.CCMSAgentView.ToolBarGroup.ToolBar.ToolBarItem.Home.tooltip"));
		// Home has no enabled binding, unlike the three right-hand buttons.
		_Home.setOnAction(wdAlterEgo.getAction("Home"));
		_ToolBar.addToolBarItem(_Home);
		IWDToolBarButton _delete = 
			(IWDToolBarButton) wdAlterEgo.createElement(IWDToolBarButton.class, "delete");
		_delete.setText(wdAlterEgo.getLocalizedText("view.CCMSAgentView.ToolBarGroup.ToolBar.OutgoingAggregation.ToolBarRightItems.AggregatedObject.delete.text"));
		_delete.setTooltip(wdAlterEgo.getLocalizedText("view.CCMSAgentView.ToolBarGroup.ToolBar.OutgoingAggregation.ToolBarRightItems.AggregatedObject.delete.tooltip"));
		// Delete, Enable All and Disable All all bind enabled to the same enableEnabled attribute,
		// so one context value switches the three of them on or off together.
		_delete.bindEnabled("enableEnabled");
		_delete.setOnAction(wdAlterEgo.getAction("Delete"));
		_ToolBar.addToolBarRightItem(_delete);
		IWDToolBarButton _EnableAll = 
			(IWDToolBarButton) wdAlterEgo.createElement(IWDToolBarButton.class, "EnableAll");
		_EnableAll.setText(wdAlterEgo.getLocalizedText("view.CCMSAgentView.ToolBarGroup.ToolBar.OutgoingAggregation.ToolBarRightItems.AggregatedObject.EnableAll.text"));
		_EnableAll.setTooltip(wdAlterEgo.getLocalizedText("view.CCMSAgentView.ToolBarGroup.ToolBar.OutgoingAggregation.ToolBarRightItems.AggregatedObject.EnableAll.tooltip"));
		_EnableAll.bindEnabled("enableEnabled");
		_EnableAll.setOnAction(wdAlterEgo.getAction("EnableAll"));
		_ToolBar.addToolBarRightItem(_EnableAll);
		IWDToolBarButton _DisableAll = 
			(IWDToolBarButton) wdAlterEgo.createElement(IWDToolBarButton.class, "DisableAll");
		_DisableAll.setText(wdAlterEgo.getLocalizedText("view.CCMSAgentView.ToolBarGroup.ToolBar.OutgoingAggregation.ToolBarRightItems.AggregatedObject.DisableAll.text"));
		_DisableAll.setTooltip(wdAlterEgo.getLocalizedText("view.CCMSAgentView.ToolBarGroup.ToolBar.OutgoingAggregation.ToolBarRightItems.AggregatedObject.DisableAll.tooltip"));
		_DisableAll.bindEnabled("enableEnabled");
		_DisableAll.setOnAction(wdAlterEgo.getAction("DisableAll"));
		_ToolBar.addToolBarRightItem(_DisableAll);
		_ToolBarGroup.setToolBar(_ToolBar);
		return _ToolBarGroup;
	}

	/**
	 * Builds a full-width flow-layout group holding three buttons, each with its own enabled
	 * attribute and its own action, and each padded 15px above and below.
	 */
	private IWDUIElement wdCreateUITreeForButtonGroup() {
		IWDGroup _buttonGroup = (IWDGroup) wdAlterEgo.createElement(IWDGroup.class, "buttonGroup");
		_buttonGroup.setWidth("100%");
		_buttonGroup.setTooltip("");
		IWDFlowData _buttonGroup__LayoutData = 
			(IWDFlowData) _buttonGroup.createLayoutData(IWDFlowData.class);
		IWDFlowLayout _buttonGroup__Layout = 
			(IWDFlowLayout) _buttonGroup.createLayout(IWDFlowLayout.class);
		IWDButton _testConnectivity = 
			(IWDButton) wdAlterEgo.createElement(IWDButton.class, "testConnectivity");
		_testConnectivity.setText(wdAlterEgo.getLocalizedText("view.CCMSAgentView.buttonGroup.testConnectivity.text"));
		_testConnectivity.setTooltip(wdAlterEgo.getLocalizedText("view.CCMSAgentView.buttonGroup.testConnectivity.tooltip"));
		// Enabled by TestConnEnable and fires TestConnectivity.
		_testConnectivity.bindEnabled("TestConnEnable");
		_testConnectivity.setOnAction(wdAlterEgo.getAction("TestConnectivity"));
		IWDFlowData _testConnectivity__LayoutData = 
			(IWDFlowData) _testConnectivity.createLayoutData(IWDFlowData.class);
		_testConnectivity__LayoutData.setPaddingBottom("15px");
		_testConnectivity__LayoutData.setPaddingTop("15px");
		_buttonGroup.addChild(_testConnectivity);
		// The element is named "Udpate" and its text keys use the same spelling; it is enabled by
		// UpdateEnable and fires the Update action.
		IWDButton _Udpate = (IWDButton) wdAlterEgo.createElement(IWDButton.class, "Udpate");
		_Udpate.setText(wdAlterEgo.getLocalizedText("view.CCMSAgentView.buttonGroup.Udpate.text"));
		_Udpate.setTooltip(wdAlterEgo.getLocalizedText("view.CCMSAgentView.buttonGroup.Udpate.tooltip"));
		_Udpate.bindEnabled("UpdateEnable");
		_Udpate.setOnAction(wdAlterEgo.getAction("Update"));
		IWDFlowData _Udpate__LayoutData = 
			(IWDFlowData) _Udpate.createLayoutData(IWDFlowData.class);
		_Udpate__LayoutData.setPaddingBottom("15px");
		_Udpate__LayoutData.setPaddingTop("15px");
		_buttonGroup.addChild(_Udpate);
		IWDButton _ShowSavedAgents = 
			(IWDButton) wdAlterEgo.createElement(IWDButton.class, "ShowSavedAgents");
		_ShowSavedAgents.setText(wdAlterEgo.getLocalizedText("view.CCMSAgentView.buttonGroup.ShowSavedAgents.text"));
		_ShowSavedAgents.setTooltip(wdAlterEgo.getLocalizedText("view.CCMSAgentView.buttonGroup.ShowSavedAgents.tooltip"));
		// Enabled by enableShowButton and fires the ShowSavedHosts action, although the element
		// itself is named ShowSavedAgents.
		_ShowSavedAgents.bindEnabled("enableShowButton");
		_ShowSavedAgents.setOnAction(wdAlterEgo.getAction("ShowSavedHosts"));
		IWDFlowData _ShowSavedAgents__LayoutData = 
			(IWDFlowData) _ShowSavedAgents.createLayoutData(IWDFlowData.class);
		_ShowSavedAgents__LayoutData.setPaddingBottom("15px");
		_ShowSavedAgents__LayoutData.setPaddingTop("15px");
		_buttonGroup.addChild(_ShowSavedAgents);
		IWDCaption _buttonGroup_Header = 
			(IWDCaption) wdAlterEgo.createElement(IWDCaption.class, "buttonGroup_Header");
		_buttonGroup_Header.setTooltip(wdAlterEgo.getLocalizedText("view.CCMSAgentView.buttonGroup.Header.tooltip"));
		_buttonGroup.setHeader(_buttonGroup_Header);
		return _buttonGroup;
	}

	/**
	 * Calls a static method on CCMSAgentView rather than the delegate instance, passing this view
	 * and its context so that method can read context values and adjust the rendered view;
	 * firstTime is passed on unchanged.
	 */
	public void wdDoModifyView(IWDView view, boolean firstTime) {
		logger.pathT("entering: doModifyView");
		CCMSAgentView.wdDoModifyView(this, wdGetContext(), view, firstTime);
		logger.pathT("exiting: doModifyView");
	}

	/**
	 * Navigates along the outbound plug "toCCMSAllView" with an empty parameter map, so no values
	 * travel with the navigation.
	 */
	public void wdFirePlugToCCMSAllView() {
		Map parameters = Collections.EMPTY_MAP;
		wdAlterEgo.navigate("toCCMSAllView", parameters);
	}

	/**
	 * Navigates along the outbound plug "toSetupView", also with an empty parameter map.
	 */
	public void wdFirePlugToSetupView() {
		Map parameters = Collections.EMPTY_MAP;
		wdAlterEgo.navigate("toSetupView", parameters);
	}
}
