/*
 * Builds a view controller that holds the context tree and the UI element tree for a state
 * overview table, and passes all of its lifecycle callbacks, actions and events on to a
 * StateOverview delegate. The constructor creates the root context node from node metadata set up
 * in field initializers. It then creates the delegate and registers three named actions with the
 * IGCIView peer. wdDoInit and wdDoExit subscribe and unsubscribe two component events, and
 * wdInvokeEventHandler turns handler names into calls on the delegate. wdCreateUITree builds a
 * table bound to the StateOverviewLines node, plus a toolbar wired to the registered actions, and
 * the wdFirePlug methods navigate through outbound plugs by name.
 */
package com.sap.sup.admin.dumpscan.wdp;

import com.sap.sup.admin.dumpscan.StateOverview;
import com.sap.sup.dumpscan.model.ThreadListFilter;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBar;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarDropDownByIndex;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDNode;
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
import java.util.HashMap;
import java.util.Map;

/**
 * Every business callback goes to the StateOverview delegate, so this class only does the wiring
 * between the framework peer, the context and the delegate.
 */
public class InternalStateOverview implements IPrivateStateOverview, IGCIViewDelegate {
	/**
	 * The class is looked up by name through classForName and cached in
	 * internalStateOverviewClass. The later declaration of that static field has no initializer,
	 * so the value set here is kept.
	 */
	private static final Location logger = 
		Location.getLocation(InternalStateOverview.internalStateOverviewClass == null 
				? (InternalStateOverview.internalStateOverviewClass = classForName("com.sap.sup.admin.dumpscan.wdp.InternalStateOverview"))
				: InternalStateOverview.internalStateOverviewClass
		);
	

	/**
	 * The framework peer view. Action lookup, element creation, localized texts, event
	 * subscription and navigation all go through it.
	 */
	private final IGCIView wdAlterEgo;

	/**
	 * Created once in the constructor, after the context node exists. It receives every callback
	 * this class forwards.
	 */
	private final StateOverview delegate;
	

		/**
		 * This must be declared before infoContext, because instance field initializers run in
		 * textual order and infoContext lists it as a child. All four attributes are typed as
		 * dictionary strings, including total.
		 */
		IGCINodeInfo infoStateOverviewLines = GCIContext.createNode(
			"StateOverviewLines",
			null,
			true,
			false,
			true,
			false,
			false,
			true,
			null,
			new IGCIAttributeInfo[]
			{		
				 GCIContext.createAttribute("GroupPrefix", "ddic:com.sap.dictionary.string", null, null, false, false),
				 GCIContext.createAttribute("state", "ddic:com.sap.dictionary.string", null, null, false, false),
				 GCIContext.createAttribute("stackline", "ddic:com.sap.dictionary.string", null, null, false, false),
				 GCIContext.createAttribute("total", "ddic:com.sap.dictionary.string", null, null, false, false)
			},
			(IGCINodeInfo[]) null);	 
	 	 

		/**
		 * This is mapped to the component path .TdaComp.VM.FTD, so its data comes from the TdaComp
		 * controller rather than from this view. It must come before infoVM, which nests it as its
		 * only child.
		 */
		IGCINodeInfo infoFTD = GCIContext.createMappedNode(
			"FTD",
			null,
			false,
			true,
			false,
			".TdaComp.VM.FTD",
			true,
			true,
			null,
			new IGCIAttributeInfo[]
			{		
				 GCIContext.createMappedAttribute("dumpno", "dumpno", false),
				 GCIContext.createMappedAttribute("displayname", "displayname", true),
				 GCIContext.createMappedAttribute("ref", "ref", false)
			},
			(IGCINodeInfo[]) null);	 
	 	 

		/**
		 * This is mapped to .TdaComp.VM and carries FTD as a child node, so the tree here mirrors
		 * VM to FTD in the component context.
		 */
		IGCINodeInfo infoVM = GCIContext.createMappedNode(
			"VM",
			null,
			true,
			true,
			true,
			".TdaComp.VM",
			true,
			true,
			null,
			new IGCIAttributeInfo[]
			{		
				 GCIContext.createMappedAttribute("Name", "Name", false),
				 GCIContext.createMappedAttribute("numDumps", "numDumps", false)
			},
			new IGCINodeInfo[]{infoFTD});	 
	 	 

		/**
		 * This holds a single string attribute, name. The toolbar drop-down reads its entries from
		 * that attribute.
		 */
		IGCINodeInfo infoFilterMode = GCIContext.createNode(
			"filterMode",
			null,
			true,
			false,
			true,
			true,
			false,
			true,
			null,
			new IGCIAttributeInfo[]
			{		
				 GCIContext.createAttribute("name", "ddic:com.sap.dictionary.string", null, null, false, false)
			},
			(IGCINodeInfo[]) null);	 
	 	 

		/**
		 * The root node info. It mixes attributes mapped to TdaComp (Name, clusterModel,
		 * threadfilter) with two local ones, mustModifyView and currentlyDisplayedNode. It must
		 * stay the last of the node-info initializers, since it refers to the other three.
		 */
		IGCINodeInfo infoContext = GCIContext.createNode(
			"Context",
			null,
			true,
			true,
			false,
			true,
			false,
			true,
			null,
			new IGCIAttributeInfo[]
			{		
				 GCIContext.createMappedAttribute("Name", ".TdaComp.VM.Name", false),
				 GCIContext.createMappedAttribute("clusterModel", ".TdaComp.clusterModel", false),
				 GCIContext.createAttribute("mustModifyView", "ddic:com.sap.dictionary.boolean", null, null, false, false),
				 GCIContext.createAttribute("currentlyDisplayedNode", "ddic:com.sap.dictionary.string", null, null, false, false),
				 GCIContext.createMappedAttribute("threadfilter", ".TdaComp.threadfilter", false)
			},
			new IGCINodeInfo[]{infoStateOverviewLines, infoVM, infoFilterMode});	 
	 	 

	// reference to root (context) node
	private IPrivateStateOverview.IContextNode contextNode;

	/**
	 * infoContext is already set when this runs, because field initializers finish before the
	 * constructor body calls this method. The null argument means the root has no parent node.
	 */
	private void wdInitContextNode(){
		contextNode = new IPrivateStateOverview.IContextNode(this, infoContext, (Node) null);
	}

	/**
	 * This returns the same object as wdGetContext, but typed as the generic IWDNode the framework
	 * expects.
	 */
	public IWDNode wdGetRootNode() {
		return contextNode;
	}

	public IPrivateStateOverview.IContextNode wdGetContext() {
		return contextNode;
	}
	
	/**
	 * These three getters only find actions that the constructor registered under these exact
	 * names.
	 */
	public IWDAction  wdGetBackAction() {
		return wdAlterEgo.getAction("back");
	}

	public IWDAction  wdGetDisplayThreadsAction() {
		return wdAlterEgo.getAction("displayThreads");
	}

	public IWDAction  wdGetUpdateFilterAction() {
		return wdAlterEgo.getAction("updateFilter");
	}

	/**
	 * Passing null as the name creates an unnamed action, unlike wdCreateNamedAction below.
	 */
	public IWDAction  wdCreateAction(IPrivateStateOverview.WDActionEventHandler eventHandler, String text) {
		return wdAlterEgo.createAction(null, eventHandler, text, null);
	}
	
	public IWDAction  wdCreateNamedAction(IPrivateStateOverview.WDActionEventHandler eventHandler, String name, String text) {
		return wdAlterEgo.createAction(name, eventHandler, text, null);
	}
	
	
	/**
	 * The order matters here. The context goes first so the delegate can reach it, then the
	 * delegate, then the actions that the UI tree and the getters look up by name.
	 */
	public InternalStateOverview(IGCIView alterEgo) {
		this.wdAlterEgo = alterEgo;
		
		wdInitContextNode();
		
		this.delegate = new StateOverview(this);
		// Create Actions (GCI)
		this.wdAlterEgo.createAction("back", IPrivateStateOverview.WDActionEventHandler.BACK, "", "");
		// The event handler constant bound here makes the framework dispatch
		// onActiondisplayThreads through wdInvokeEventHandler.
		this.wdAlterEgo.createAction("displayThreads", IPrivateStateOverview.WDActionEventHandler.DISPLAY_THREADS, "", "");
		this.wdAlterEgo.createAction("updateFilter", IPrivateStateOverview.WDActionEventHandler.UPDATE_FILTER, "", "");
	}
	
	public IWDViewController wdGetAPI(){
		return wdAlterEgo;
	}

	
	/**
	 * The handler names subscribed here have to match the strings tested in wdInvokeEventHandler,
	 * or events would end in NoSuchMethodException.
	 */
	public void wdDoInit() {
		logger.pathT("entering: wdDoInit");
			
			// register Event Handlers (GCI)
			this.wdAlterEgo.subscribeSelfToEvent("handleNodeChangeEvent", null, "TdaComp", "NodeChangedEvent");
			this.wdAlterEgo.subscribeSelfToEvent("handleRecalcEvent", null, "TdaComp", "RecalcEvent");
			this.delegate.wdDoInit();
		logger.pathT("exiting: wdDoInit");
	}
	

	/**
	 * This unsubscribes with exactly the arguments used in wdDoInit, then lets the delegate clean
	 * up.
	 */
	public void wdDoExit() {
		logger.pathT("entering: wdDoExit");
			
			// unregister Event Handlers (GCI)
			this.wdAlterEgo.unsubscribeSelfFromEvent("handleNodeChangeEvent", null, "TdaComp", "NodeChangedEvent");
			this.wdAlterEgo.unsubscribeSelfFromEvent("handleRecalcEvent", null, "TdaComp", "RecalcEvent");
			this.delegate.wdDoExit();
		logger.pathT("exiting: wdDoExit");
	}


	
	/**
	 * The handler name is compared against six fixed strings, and the first match calls the
	 * delegate and returns null. Parameters are read from the event by name, as with column and
	 * targetView.
	 */
	public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent event) throws NoSuchMethodException {			
		logger.pathT("entering: wdInvokeEventHandler", new Object[]{handlerName});
		try {
			if ("onPlugdisplay".equals(handlerName)) {
				this.delegate.onPlugdisplay(event);		return null;
			}
			if ("onActionback".equals(handlerName)) {
				this.delegate.onActionback(event);		return null;
			}
			if ("onActiondisplayThreads".equals(handlerName)) {
				// The int parameter column is read from the event and passed to the delegate as
				// its own argument.
				this.delegate.onActiondisplayThreads(event, event.getInt("column"));
				return null;
			}
			if ("onActionupdateFilter".equals(handlerName)) {
				this.delegate.onActionupdateFilter(event);		return null;
			}
			if ("handleNodeChangeEvent".equals(handlerName)) {
				this.delegate.handleNodeChangeEvent(event);		return null;
			}			
			if ("handleRecalcEvent".equals(handlerName)) {
				// The string parameter targetView is taken from the event for the delegate.
				this.delegate.handleRecalcEvent(event, event.getString("targetView"));
				return null;
			}
			
			// Any name not listed above ends here. The finally block still logs the exit.
			throw new NoSuchMethodException("Eventhandler " + handlerName + " not found for event " + event.getName());
		} finally {
			// This runs on both a normal return and a thrown exception, so the entry and exit log
			// lines always come in pairs.
			logger.pathT("exiting: wdInvokeEventHandler");
		}
	}

	/**
	 * These public methods give a second, typed entry point that goes straight to the delegate
	 * without the string dispatch.
	 */
	public void onPlugdisplay(IWDCustomEvent wdEvent ) {
		this.delegate.onPlugdisplay(wdEvent);
	}
	public void onActionback(IWDCustomEvent wdEvent ) {
		this.delegate.onActionback(wdEvent);
	}
	public void onActiondisplayThreads(IWDCustomEvent wdEvent , int _column) {
		this.delegate.onActiondisplayThreads(wdEvent, _column);
	}
	public void onActionupdateFilter(IWDCustomEvent wdEvent ) {
		this.delegate.onActionupdateFilter(wdEvent);
	}
	public void handleNodeChangeEvent(IWDCustomEvent wdEvent ) {
		this.delegate.handleNodeChangeEvent(wdEvent);
	}
	public void handleRecalcEvent(IWDCustomEvent wdEvent , String _targetView) {
		this.delegate.handleRecalcEvent(wdEvent, _targetView);
	}

  /**
   * This gets the TdaComp controller's public interface from the component by name and casts it to
   * IPublicTdaComp.
   */
  public IPublicTdaComp wdGetTdaCompController() {
    return (IPublicTdaComp)wdAlterEgo.getComponentGCI().getPublicInterface("TdaComp");
  }

	/**
	 * Builds the tree root container to table to columns and toolbar. Each element class is
	 * resolved once by name and cached in a static field, and the same pattern is used for every
	 * element type below.
	 */
	public IWDViewElement wdCreateUITree() {
		IWDTransparentContainer _RootUIElementContainer = (IWDTransparentContainer)
		wdAlterEgo.createElement(transparentContainerClass == null ? (transparentContainerClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")) : transparentContainerClass, "RootUIElementContainer");

			IWDFlowLayout _RootUIElementContainer__Layout = (IWDFlowLayout)
	_RootUIElementContainer.createLayout(flowLayoutClass == null ? (flowLayoutClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")) : flowLayoutClass);

			// The table shows 20 rows at a time and takes one row per element of
			// StateOverviewLines.
			IWDTable _Table_StateOverview = (IWDTable)
	wdAlterEgo.createElement(tableClass == null ? (tableClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable")) : tableClass, "Table_StateOverview");
			_Table_StateOverview.setVisibleRowCount( 20);		
			_Table_StateOverview.bindDataSource( "StateOverviewLines");
			IWDFlowData _Table_StateOverview__LayoutData = (IWDFlowData)
	_Table_StateOverview.createLayoutData(flowDataClass == null ? (flowDataClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : flowDataClass);
	
				// Each column is built the same way: a caption header with localized text, then a
				// TextView cell editor bound to the matching StateOverviewLines attribute, then
				// added to the table.
				IWDTableColumn _GroupPrefix = (IWDTableColumn)
	wdAlterEgo.createElement(tableColumnClass == null ? (tableColumnClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")) : tableColumnClass, "GroupPrefix");
				_GroupPrefix.setWidth("150px");
					IWDCaption _GroupPrefix_header = (IWDCaption)
	wdAlterEgo.createElement(captionClass == null ? (captionClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : captionClass, "GroupPrefix_header");
					_GroupPrefix_header.setText(wdAlterEgo.getLocalizedText("view.StateOverview.Table_StateOverview.Column.GroupPrefix.Header.text"));
				_GroupPrefix.setHeader(_GroupPrefix_header);
					IWDTextView _GroupPrefix_editor = (IWDTextView)
	wdAlterEgo.createElement(textViewClass == null ? (textViewClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")) : textViewClass, "GroupPrefix_editor");
				// Wrapping lets long group prefixes break inside the fixed 150px column.
				_GroupPrefix_editor.setWrapping( true);			_GroupPrefix_editor.bindText("StateOverviewLines.GroupPrefix");
				_GroupPrefix.setTableCellEditor(_GroupPrefix_editor);
			_Table_StateOverview.addColumn(_GroupPrefix);
		
				IWDTableColumn _state = (IWDTableColumn)
	wdAlterEgo.createElement(tableColumnClass == null ? (tableColumnClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")) : tableColumnClass, "state");
					IWDCaption _state_header = (IWDCaption)
	wdAlterEgo.createElement(captionClass == null ? (captionClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : captionClass, "state_header");
					_state_header.setText(wdAlterEgo.getLocalizedText("view.StateOverview.Table_StateOverview.Column.state.Header.text"));
				_state.setHeader(_state_header);
					IWDTextView _state_editor = (IWDTextView)
	wdAlterEgo.createElement(textViewClass == null ? (textViewClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")) : textViewClass, "state_editor");
					_state_editor.bindText("StateOverviewLines.state");
				_state.setTableCellEditor(_state_editor);
			_Table_StateOverview.addColumn(_state);
		
				IWDTableColumn _stackline = (IWDTableColumn)
	wdAlterEgo.createElement(tableColumnClass == null ? (tableColumnClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")) : tableColumnClass, "stackline");
				// This is the second fixed-width column. The state and total columns set no width.
				_stackline.setWidth("200px");
					IWDCaption _stackline_header = (IWDCaption)
	wdAlterEgo.createElement(captionClass == null ? (captionClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : captionClass, "stackline_header");
					_stackline_header.setText(wdAlterEgo.getLocalizedText("view.StateOverview.Table_StateOverview.Column.stackline.Header.text"));
				// This column is the only one whose header also gets a localized tooltip.
				_stackline_header.setTooltip(wdAlterEgo.getLocalizedText("view.StateOverview.Table_StateOverview.Column.stackline.Header.tooltip"));
				_stackline.setHeader(_stackline_header);
					IWDTextView _stackline_editor = (IWDTextView)
	wdAlterEgo.createElement(textViewClass == null ? (textViewClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")) : textViewClass, "stackline_editor");
				_stackline_editor.setWrapping( true);			_stackline_editor.bindText("StateOverviewLines.stackline");
				_stackline.setTableCellEditor(_stackline_editor);
			_Table_StateOverview.addColumn(_stackline);
		
				IWDTableColumn _total = (IWDTableColumn)
	wdAlterEgo.createElement(tableColumnClass == null ? (tableColumnClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")) : tableColumnClass, "total");
					IWDCaption _total_header = (IWDCaption)
	wdAlterEgo.createElement(captionClass == null ? (captionClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : captionClass, "total_header");
					_total_header.setText(wdAlterEgo.getLocalizedText("view.StateOverview.Table_StateOverview.Column.total.Header.text"));
				_total.setHeader(_total_header);
					IWDTextView _total_editor = (IWDTextView)
	wdAlterEgo.createElement(textViewClass == null ? (textViewClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")) : textViewClass, "total_editor");
					_total_editor.bindText("StateOverviewLines.total");
				_total.setTableCellEditor(_total_editor);
			_Table_StateOverview.addColumn(_total);
		
			// The toolbar is filled first and then attached to the table, not to the root
			// container.
			IWDToolBar _ToolBar0 = (IWDToolBar)
	wdAlterEgo.createElement(toolBarClass == null ? (toolBarClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBar")) : toolBarClass, "ToolBar0");
				IWDToolBarButton _ToolBarButton_back = (IWDToolBarButton)
	wdAlterEgo.createElement(toolBarButtonClass == null ? (toolBarButtonClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton")) : toolBarButtonClass, "ToolBarButton_back");
				_ToolBarButton_back.setText(wdAlterEgo.getLocalizedText("view.StateOverview.Table_StateOverview.ToolBar.ToolBarItem.ToolBarButton_back.text"));
				// The back button is created and wired to the back action, but its visibility is
				// set to none, so it is not displayed.
				_ToolBarButton_back.setVisible(WDVisibility.valueOf("none"));
	
				_ToolBarButton_back.setOnAction(wdAlterEgo.getAction("back"));
			_ToolBar0.addToolBarItem(_ToolBarButton_back);
		
				IWDToolBarDropDownByIndex _ToolBarDropDownByIndex_filterAppAll = (IWDToolBarDropDownByIndex)
	wdAlterEgo.createElement(toolBarDropDownByIndexClass == null ? (toolBarDropDownByIndexClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarDropDownByIndex")) : toolBarDropDownByIndexClass, "ToolBarDropDownByIndex_filterAppAll");
				_ToolBarDropDownByIndex_filterAppAll.setLabelText(wdAlterEgo.getLocalizedText("view.StateOverview.Table_StateOverview.ToolBar.ToolBarItem.ToolBarDropDownByIndex_filterAppAll.labelText"));
				// The drop-down shows one entry per element of the filterMode node, using each
				// element's name.
				_ToolBarDropDownByIndex_filterAppAll.bindTexts("filterMode.name");
				// Picking an entry fires updateFilter, which arrives as onActionupdateFilter in
				// the delegate.
				_ToolBarDropDownByIndex_filterAppAll.setOnSelect(wdAlterEgo.getAction("updateFilter"));
			_ToolBar0.addToolBarItem(_ToolBarDropDownByIndex_filterAppAll);
			_Table_StateOverview.setToolBar(_ToolBar0);
		// The table is the only direct child of the root container.
		_RootUIElementContainer.addChild(_Table_StateOverview);
		return _RootUIElementContainer;
	}
	

	/**
	 * All view changes are left to the static StateOverview.wdDoModifyView, which receives this
	 * controller, its context, the view and the first-time flag.
	 */
	public void wdDoModifyView(IWDView view, boolean firstTime){
		logger.pathT("entering: doModifyView");
		StateOverview.wdDoModifyView(this, this.wdGetContext(), view, firstTime);
		logger.pathT("exiting: doModifyView");
	}

	public void wdFirePlugBackOut() {
		// The backOut plug carries no parameters, so an empty immutable map is passed.
		Map parameters = Collections.EMPTY_MAP;
		wdAlterEgo.navigate("backOut", parameters);
	}

	/**
	 * The two parameters are put in under the names navigationSource and filter, which the plug's
	 * target reads by name.
	 */
	public void wdFirePlugDisplayThreads(String _navigationSource, ThreadListFilter _filter) {
		Map parameters = new HashMap();
		parameters.put("navigationSource", (Object) _navigationSource);
		parameters.put("filter", (Object) _filter);
		wdAlterEgo.navigate("displayThreads", parameters);
	}

	
	/**
	 * A missing class turns into NoClassDefFoundError, an unchecked Error. That lets the static
	 * initializer and wdCreateUITree use this without a throws clause.
	 */
	static Class classForName(String className){
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	/**
	 * These are lazy caches for class lookups by name. Each stays null until its first use in the
	 * logger initializer or wdCreateUITree and is then reused.
	 */
	static Class internalStateOverviewClass;
	static Class transparentContainerClass;
	static Class flowLayoutClass;
	static Class tableClass;
	static Class flowDataClass;
	static Class tableColumnClass;
	static Class captionClass;
	static Class textViewClass;
	static Class toolBarClass;
	static Class toolBarButtonClass;
	static Class toolBarDropDownByIndexClass;
}
