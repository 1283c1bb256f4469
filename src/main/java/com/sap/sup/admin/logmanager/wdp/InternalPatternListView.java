/*
 * Backs a Web Dynpro view that shows selectable nodes and a table of patterns. It declares the
 * view's context layout, creates its actions and UI element tree, and forwards lifecycle calls and
 * events to a PatternListView instance. The IGCIView passed to the constructor creates elements
 * and actions and supplies localized texts. The context node built from infoContext is the root
 * that bindings such as "NodeList.nodeName" and "PatternList.pattern" resolve against. The
 * constructor has to run first, because it builds the context, the delegate and the five named
 * actions that wdCreateUITree later fetches by name.
 */
package com.sap.sup.admin.logmanager.wdp;

import com.sap.sup.admin.logmanager.PatternListView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDRadioButtonGroupByIndex;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarInputField;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDCellHAlign;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDCellVAlign;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDInputFieldAlignment;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDLabelDesign;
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

/**
 * The in-memory alter ego of the view; it allows access to all visual controls
 * contained in that view. It is meant for internal use by the Web Dynpro
 * runtime and should therefore not be accessed directly.
 */
public class InternalPatternListView implements IPrivatePatternListView, IGCIViewDelegate {

	/**
	 * Static path-trace location used for the entry and exit messages below. It resolves this
	 * class through loadClass and caches the result in internalPatternListViewClass. That field is
	 * declared further down without an initializer, so the value set here during static
	 * initialization is kept.
	 */
	private static final Location logger = Location.getLocation(InternalPatternListView.internalPatternListViewClass == null ? (InternalPatternListView.internalPatternListViewClass = loadClass("com.sap.sup.admin.logmanager.wdp.InternalPatternListView")) : InternalPatternListView.internalPatternListViewClass);

	/**
	 * Runtime view object handed in by the constructor. Every action lookup, element creation and
	 * localized text in this class goes through it.
	 */
	private final IGCIView wdAlterEgo;
	/**
	 * Receives every lifecycle call and event handler. It is built in the constructor with this
	 * object, so it can reach the context and actions through the IPrivatePatternListView methods.
	 */
	private final PatternListView delegate;
	/**
	 * Child node mapped to ".LogManagerStart.NodeList", with its three attributes mapped to
	 * attributes of the same name. Its nodeName values become the radio button labels in
	 * wdCreateUITree.
	 */
	IGCINodeInfo infoNodeList = GCIContext.createMappedNode("NodeList", null, true, false, false,".LogManagerStart.NodeList", true, true, null, new IGCIAttributeInfo[]{GCIContext.createMappedAttribute("nodeName","nodeName", false),GCIContext.createMappedAttribute("instancepath","instancepath", false),GCIContext.createMappedAttribute("hostname","hostname", false)}, (IGCINodeInfo[])null );

	/**
	 * Child node mapped to ".LogManagerStart.PatternList". It is the data source of table "tabx",
	 * whose single column shows its pattern attribute.
	 */
	IGCINodeInfo infoPatternList = GCIContext.createMappedNode("PatternList", null, true, false, false,".LogManagerStart.PatternList", true, true, null, new IGCIAttributeInfo[]{GCIContext.createMappedAttribute("pattern","pattern", false),GCIContext.createMappedAttribute("area","area", false),GCIContext.createMappedAttribute("pathoLogStore","pathoLogStore", false)}, (IGCINodeInfo[])null );

	/**
	 * Child node mapped to ".LogManagerStart.Popup", holding three attributes of the same name. No
	 * UI element in this class binds to it.
	 */
	IGCINodeInfo infoPopup = GCIContext.createMappedNode("Popup", null, true, false, false,".LogManagerStart.Popup", true, true, null, new IGCIAttributeInfo[]{GCIContext.createMappedAttribute("WindowInstance01","WindowInstance01", false),GCIContext.createMappedAttribute("WindowInstance02","WindowInstance02", false),GCIContext.createMappedAttribute("WindowInstance03","WindowInstance03", false)}, (IGCINodeInfo[])null );

	/**
	 * Root node info with 13 attributes. Most are local dictionary-typed values, but
	 * fileNameLength, hostname, filename, patternType and actionSource are mapped to
	 * LogManagerStart. It lists the three child infos above, so it must stay declared after them:
	 * field initializers run in text order, and moving it up would pass null children.
	 */
	IGCINodeInfo infoContext = GCIContext.createNode("Context", null, true, true, false,true, false, true, null, new IGCIAttributeInfo[]{GCIContext.createAttribute("pattern", "ddic:com.sap.dictionary.string", null, null, false, false),GCIContext.createAttribute("instancepath", "ddic:com.sap.dictionary.string", null, null, false, false),GCIContext.createAttribute("host", "ddic:com.sap.dictionary.string", null, null, false, false),GCIContext.createMappedAttribute("fileNameLength",".LogManagerStart.fileNameLength", false),GCIContext.createMappedAttribute("hostname",".LogManagerStart.hostname", false),GCIContext.createMappedAttribute("filename",".LogManagerStart.filename", false),GCIContext.createAttribute("hostnamelocal", "ddic:com.sap.dictionary.string", null, null, false, false),GCIContext.createAttribute("filenamelocal", "ddic:com.sap.dictionary.string", null, null, false, false),GCIContext.createMappedAttribute("patternType",".LogManagerStart.patternType", false),GCIContext.createMappedAttribute("actionSource",".LogManagerStart.actionSource", false),GCIContext.createAttribute("readonlyFlag", "ddic:com.sap.dictionary.boolean", null, null, false, false),GCIContext.createAttribute("infoText", "ddic:com.sap.dictionary.string", null, null, false, false),GCIContext.createAttribute("hostnameVisibility", "ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility", null, null, false, false)}, new IGCINodeInfo[]{infoNodeList,infoPatternList,infoPopup});

	/**
	 * Set once by wdInitContextNode, so wdGetRootNode and wdGetContext return this same instance.
	 */
	private IContextNode contextNode;

	private void wdInitContextNode() {
		// Builds the root without a parent Node. infoContext is already set at this point because
		// field initializers run before the constructor body.
		this.contextNode = new IContextNode(this, this.infoContext, (Node) null);
	}

	/**
	 * Method to get the root node instance.
	 */
	public IWDNode wdGetRootNode() {
		return this.contextNode;
	}


	/**
	 *
	 * Method to get the dynamically generated context node named 'Context'
	 */
	public IContextNode wdGetContext() {
		return this.contextNode;
	}


	/**
	 *
	 * Method to get an action object named 'PatternListBack'
	 *
	 */
	public IWDAction wdGetPatternListBackAction() {
		// Fetches the action by the name registered in the constructor. The five getters here
		// depend on those name strings matching exactly.
		return this.wdAlterEgo.getAction("PatternListBack");
	}

	/**
	 *
	 * Method to get an action object named 'nodeselect'
	 *
	 */
	public IWDAction wdGetNodeselectAction() {
		return this.wdAlterEgo.getAction("nodeselect");
	}

	/**
	 *
	 * Method to get an action object named 'patternselect'
	 *
	 */
	public IWDAction wdGetPatternselectAction() {
		return this.wdAlterEgo.getAction("patternselect");
	}

	/**
	 *
	 * Method to get an action object named 'showFileDisplayPopup'
	 *
	 */
	public IWDAction wdGetShowFileDisplayPopupAction() {
		return this.wdAlterEgo.getAction("showFileDisplayPopup");
	}

	/**
	 *
	 * Method to get an action object named 'showDirectoryList'
	 *
	 */
	public IWDAction wdGetShowDirectoryListAction() {
		return this.wdAlterEgo.getAction("showDirectoryList");
	}

	/**
	 *
	 * creates an anonymous action of type wdEventHandler pointing to the method represented by handlerMethod.
	 */
	public IWDAction wdCreateAction(WDActionEventHandler handlerMethod, String toolTip) {
		// Passing a null ID leaves the action unnamed, so it cannot be found later through
		// getAction.
		return wdAlterEgo.createAction(null, handlerMethod, toolTip, null);
	}

	/**
	 *
	 * creates an action of type wdEventHandler pointing to the method represented by handlerMethod.
	 */
	public IWDAction wdCreateNamedAction(WDActionEventHandler handlerMethod, String actionID, String toolTip) {
		// Same as wdCreateAction, except that actionID names the action.
		return wdAlterEgo.createAction(actionID, handlerMethod, toolTip, null);
	}


	/**
	 * Order matters here. The context node is built before the delegate, so it already exists when
	 * PatternListView receives this.
	 */
	public InternalPatternListView(IGCIView alterEgo) {
		this.wdAlterEgo = alterEgo;
		wdInitContextNode();
		// Create delegate
		this.delegate = new PatternListView(this);
		// Each name is tied to a WDActionEventHandler constant. The getters above and
		// wdCreateUITree look these actions up by the same names.
		wdAlterEgo.createAction("PatternListBack", WDActionEventHandler.PATTERN_LIST_BACK, "", "");
		wdAlterEgo.createAction("nodeselect", WDActionEventHandler.NODESELECT, "", "");
		wdAlterEgo.createAction("patternselect", WDActionEventHandler.PATTERNSELECT, "", "");
		wdAlterEgo.createAction("showFileDisplayPopup", WDActionEventHandler.SHOW_FILE_DISPLAY_POPUP, "", "");
		wdAlterEgo.createAction("showDirectoryList", WDActionEventHandler.SHOW_DIRECTORY_LIST, "", "");
	}


	/**
	 * Exposes the runtime view object itself as the controller API.
	 */
	public IWDViewController wdGetAPI() {
		return this.wdAlterEgo;
	}

	public void wdDoInit() {
		logger.pathT("entering: wdDoInit");
		// The delegate does the real initialization, and the trace lines bracket it.
		this.delegate.wdDoInit();
		logger.pathT("exiting: wdDoInit");
	}

  public void wdDoExit() {
  	logger.pathT("entering: wdDoExit");
  	// Mirrors wdDoInit for teardown.
  	this.delegate.wdDoExit();
  	logger.pathT("exiting: wdDoExit");
  }

	/**
	 * Maps a handler name to the delegate method of the same name and returns null for every
	 * handled event. For example, "onActionnodeselect" calls delegate.onActionnodeselect(wdEvent).
	 */
	public Object wdInvokeEventHandler(String eventHandlerName, IWDCustomEvent wdEvent) throws NoSuchMethodException {
		logger.pathT("entering: wdInvokeEventHandler", new Object[]{eventHandlerName});
		try{
			// The names compare case-sensitively: "onActionPatternListBack" has a capital P, while
			// the other four keep the lowercase action names.
			if ("onActionPatternListBack".equals(eventHandlerName)) {
				this.delegate.onActionPatternListBack(wdEvent);
				return null;
			}
			if ("onActionnodeselect".equals(eventHandlerName)) {
				this.delegate.onActionnodeselect(wdEvent);
				return null;
			}
			if ("onActionpatternselect".equals(eventHandlerName)) {
				this.delegate.onActionpatternselect(wdEvent);
				return null;
			}
			if ("onActionshowFileDisplayPopup".equals(eventHandlerName)) {
				this.delegate.onActionshowFileDisplayPopup(wdEvent);
				return null;
			}
			// Each earlier branch returns, so any name that matches none of the five reaches the
			// else and raises NoSuchMethodException naming the handler and wdEvent.getName().
			if ("onActionshowDirectoryList".equals(eventHandlerName)) {
				this.delegate.onActionshowDirectoryList(wdEvent);
				return null;
			}
			else
				throw new NoSuchMethodException("Eventhandler "+eventHandlerName+" not found for event "+wdEvent.getName());
		}finally{
			// Runs on a normal return and on the thrown exception alike, so every entry trace has
			// a matching exit trace.
			logger.pathT("exiting: wdInvokeEventHandler");
		}
	}


  /**
   * Forwards directly to the delegate, skipping the trace logging that wdInvokeEventHandler adds.
   */
  public void onActionPatternListBack(IWDCustomEvent wdEvent) {
  	this.delegate.onActionPatternListBack(wdEvent);
  }


  public void onActionnodeselect(IWDCustomEvent wdEvent) {
  	this.delegate.onActionnodeselect(wdEvent);
  }


  public void onActionpatternselect(IWDCustomEvent wdEvent) {
  	this.delegate.onActionpatternselect(wdEvent);
  }


  public void onActionshowFileDisplayPopup(IWDCustomEvent wdEvent) {
  	this.delegate.onActionshowFileDisplayPopup(wdEvent);
  }


  public void onActionshowDirectoryList(IWDCustomEvent wdEvent) {
  	this.delegate.onActionshowDirectoryList(wdEvent);
  }


  /**
   * Looks up the component's public interface registered as "LogManagerStart" and casts it. An
   * object of another type would fail with ClassCastException.
   */
  public IPublicLogManagerStart wdGetLogManagerStartController() {
  	return (IPublicLogManagerStart)this.wdAlterEgo.getComponentGCI().getPublicInterface("LogManagerStart");
  }


  /**
   * Lazily filled caches of Class objects. Each use site calls loadClass only while its field is
   * still null, then reuses the stored Class.
   */
  static Class internalPatternListViewClass;
  static Class transparentContainerClass;
  static Class flowLayoutClass;
  static Class buttonClass;
  static Class flowDataClass;
  static Class radioButtonGroupByIndexClass;
  static Class gridLayoutClass;
  static Class toolBarInputFieldClass;
  static Class gridDataClass;
  static Class labelClass;
  static Class inputFieldClass;
  static Class toolBarButtonClass;
  static Class textViewClass;
  static Class tableClass;
  static Class tableColumnClass;
  static Class captionClass;

	/**
	 * Builds the whole view tree under a flow-layout root. Children appear in the order they are
	 * added: the back button, a second button, the node radio group, then the three grid
	 * containers.
	 */
	public IWDViewElement wdCreateUITree() {

		// The ID "RootUIElementContainer" is the name the runtime uses for this element.
		IWDTransparentContainer _RootUIElementContainer = (IWDTransparentContainer)wdAlterEgo.createElement(transparentContainerClass == null ? (transparentContainerClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")) : transparentContainerClass, "RootUIElementContainer");
		// A flow layout places the root's children one after another and wraps them as needed.
		// That is why each direct child gets IWDFlowData.
		IWDFlowLayout _RootUIElementContainer__Layout = (IWDFlowLayout)_RootUIElementContainer.createLayout(flowLayoutClass == null ? (flowLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")) : flowLayoutClass);
		IWDButton _Button2_2 = (IWDButton)wdAlterEgo.createElement(buttonClass == null ? (buttonClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton")) : buttonClass, "Button2_2");
		_Button2_2.setText(wdAlterEgo.getLocalizedText("view.PatternListView.Button2_2.text"));
		// The "PatternListBack" action must already exist, which the constructor ensures.
		_Button2_2.setOnAction(wdAlterEgo.getAction("PatternListBack"));
		// The variable is never read. Creating the layout data is enough to attach flow data to
		// the button.
		IWDFlowData _Button2_2__LayoutData = (IWDFlowData)_Button2_2.createLayoutData(flowDataClass == null ? (flowDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : flowDataClass);
		_RootUIElementContainer.addChild(_Button2_2);
		IWDButton _Button3_4 = (IWDButton)wdAlterEgo.createElement(buttonClass == null ? (buttonClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton")) : buttonClass, "Button3_4");
		_Button3_4.setText(wdAlterEgo.getLocalizedText("view.PatternListView.Button3_4.text"));
		IWDFlowData _Button3_4__LayoutData = (IWDFlowData)_Button3_4.createLayoutData(flowDataClass == null ? (flowDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : flowDataClass);
		// Adds 7px of space between this button and the back button before it.
		_Button3_4__LayoutData.setPaddingLeft("7px");
		_RootUIElementContainer.addChild(_Button3_4);
		IWDRadioButtonGroupByIndex _RadioButtonGroupByIndex_logformat = (IWDRadioButtonGroupByIndex)wdAlterEgo.createElement(radioButtonGroupByIndexClass == null ? (radioButtonGroupByIndexClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDRadioButtonGroupByIndex")) : radioButtonGroupByIndexClass, "RadioButtonGroupByIndex_logformat");
		// Lays the options out four per row, so six nodes in NodeList would fill one row of four
		// and a second row of two.
		_RadioButtonGroupByIndex_logformat.setColCount(4);
		// Creates one radio button per NodeList element, each labelled with its nodeName. The
		// selected index follows the node's lead selection.
		_RadioButtonGroupByIndex_logformat.bindTexts("NodeList.nodeName");
		// Selecting a node fires "nodeselect", which wdInvokeEventHandler routes to
		// delegate.onActionnodeselect.
		_RadioButtonGroupByIndex_logformat.setOnSelect(wdAlterEgo.getAction("nodeselect"));
		IWDFlowData _RadioButtonGroupByIndex_logformat__LayoutData = (IWDFlowData)_RadioButtonGroupByIndex_logformat.createLayoutData(flowDataClass == null ? (flowDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : flowDataClass);
		_RootUIElementContainer.addChild(_RadioButtonGroupByIndex_logformat);
		// Each helper returns a finished container that becomes a flow child of the root.
		_RootUIElementContainer.addChild(wdCreateUITreeForTransparentContainer1());
		_RootUIElementContainer.addChild(wdCreateUITreeForTransparentContainer2());
		_RootUIElementContainer.addChild(wdCreateUITreeForTransparentContainer1_1());

		return _RootUIElementContainer;
	}




  /**
   * Builds the host and file inputs. Every element spans both grid columns, so each sits on its
   * own row.
   */
  private IWDUIElement wdCreateUITreeForTransparentContainer1() {

    IWDTransparentContainer _TransparentContainer1 = (IWDTransparentContainer)wdAlterEgo.createElement(transparentContainerClass == null ? (transparentContainerClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")) : transparentContainerClass, "TransparentContainer1");
    IWDFlowData _TransparentContainer1__LayoutData = (IWDFlowData)_TransparentContainer1.createLayoutData(flowDataClass == null ? (flowDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : flowDataClass);
    IWDGridLayout _TransparentContainer1__Layout = (IWDGridLayout)_TransparentContainer1.createLayout(gridLayoutClass == null ? (gridLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")) : gridLayoutClass);
    // Two columns, with colSpan 2 on each child below, gives full-width rows.
    _TransparentContainer1__Layout.setColCount(2);
    IWDToolBarInputField _ToolBarInputField2_0 = (IWDToolBarInputField)wdAlterEgo.createElement(toolBarInputFieldClass == null ? (toolBarInputFieldClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarInputField")) : toolBarInputFieldClass, "ToolBarInputField2_0");
    _ToolBarInputField2_0.setLabelText(wdAlterEgo.getLocalizedText("view.PatternListView.TransparentContainer1.ToolBarInputField2_0.labelText"));
    _ToolBarInputField2_0.setAlignment(WDInputFieldAlignment.valueOf("left"));
    // The field's read-only state, value and visibility come from the local attributes
    // readonlyFlag, hostnamelocal and hostnameVisibility.
    _ToolBarInputField2_0.bindReadOnly("readonlyFlag");
    _ToolBarInputField2_0.bindValue("hostnamelocal");
    _ToolBarInputField2_0.bindVisible("hostnameVisibility");
    IWDGridData _ToolBarInputField2_0__LayoutData = (IWDGridData)_ToolBarInputField2_0.createLayoutData(gridDataClass == null ? (gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : gridDataClass);
    // Spans both columns of the two-column grid.
    _ToolBarInputField2_0__LayoutData.setColSpan(2);
    _TransparentContainer1.addChild(_ToolBarInputField2_0);
    IWDLabel _Label1 = (IWDLabel)wdAlterEgo.createElement(labelClass == null ? (labelClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel")) : labelClass, "Label1");
    _Label1.setDesign(WDLabelDesign.valueOf("light"));
    // The string must equal the ID given to the input field created below, or the label will not
    // be linked to it.
    _Label1.setLabelFor("InputField1");
    _Label1.setText(wdAlterEgo.getLocalizedText("view.PatternListView.TransparentContainer1.Label1.text"));
    IWDGridData _Label1__LayoutData = (IWDGridData)_Label1.createLayoutData(gridDataClass == null ? (gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : gridDataClass);
    _Label1__LayoutData.setColSpan(2);
    _TransparentContainer1.addChild(_Label1);
    IWDInputField _InputField1 = (IWDInputField)wdAlterEgo.createElement(inputFieldClass == null ? (inputFieldClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField")) : inputFieldClass, "InputField1");
    _InputField1.bindReadOnly("readonlyFlag");
    _InputField1.bindValue("filenamelocal");
    // The width comes from fileNameLength, which is mapped to LogManagerStart. The value itself is
    // the local filenamelocal.
    _InputField1.bindLength("fileNameLength");
    IWDGridData _InputField1__LayoutData = (IWDGridData)_InputField1.createLayoutData(gridDataClass == null ? (gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : gridDataClass);
    _InputField1__LayoutData.setColSpan(2);
    _TransparentContainer1.addChild(_InputField1);

    return _TransparentContainer1;
  }

  /**
   * Builds a two-column row with the directory-list toolbar button on the left and the infoText
   * text view on the right.
   */
  private IWDUIElement wdCreateUITreeForTransparentContainer2() {

    IWDTransparentContainer _TransparentContainer2 = (IWDTransparentContainer)wdAlterEgo.createElement(transparentContainerClass == null ? (transparentContainerClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")) : transparentContainerClass, "TransparentContainer2");
    IWDFlowData _TransparentContainer2__LayoutData = (IWDFlowData)_TransparentContainer2.createLayoutData(flowDataClass == null ? (flowDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : flowDataClass);
    IWDGridLayout _TransparentContainer2__Layout = (IWDGridLayout)_TransparentContainer2.createLayout(gridLayoutClass == null ? (gridLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")) : gridLayoutClass);
    // Neither child sets colSpan, so the button and the text fill one row side by side.
    _TransparentContainer2__Layout.setColCount(2);
    IWDToolBarButton _ToolBarButton1_8_10 = (IWDToolBarButton)wdAlterEgo.createElement(toolBarButtonClass == null ? (toolBarButtonClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton")) : toolBarButtonClass, "ToolBarButton1_8_10");
    _ToolBarButton1_8_10.setText(wdAlterEgo.getLocalizedText("view.PatternListView.TransparentContainer2.ToolBarButton1_8_10.text"));
    // Clicking fires "showDirectoryList", routed to delegate.onActionshowDirectoryList.
    _ToolBarButton1_8_10.setOnAction(wdAlterEgo.getAction("showDirectoryList"));
    IWDGridData _ToolBarButton1_8_10__LayoutData = (IWDGridData)_ToolBarButton1_8_10.createLayoutData(gridDataClass == null ? (gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : gridDataClass);
    // Justify alignment stretches the button across its cell.
    _ToolBarButton1_8_10__LayoutData.setHAlign(WDCellHAlign.valueOf("justify"));
    _TransparentContainer2.addChild(_ToolBarButton1_8_10);
    IWDTextView _infoText = (IWDTextView)wdAlterEgo.createElement(textViewClass == null ? (textViewClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")) : textViewClass, "infoText");
    _infoText.setDesign(WDTextViewDesign.valueOf("reference"));
    // Shows whatever the delegate writes into the local infoText attribute.
    _infoText.bindText("infoText");
    IWDGridData _infoText__LayoutData = (IWDGridData)_infoText.createLayoutData(gridDataClass == null ? (gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : gridDataClass);
    _infoText__LayoutData.setVAlign(WDCellVAlign.valueOf("middle"));
    _TransparentContainer2.addChild(_infoText);

    return _TransparentContainer2;
  }

  /**
   * Builds the pattern table that spans both grid columns.
   */
  private IWDUIElement wdCreateUITreeForTransparentContainer1_1() {

    IWDTransparentContainer _TransparentContainer1_1 = (IWDTransparentContainer)wdAlterEgo.createElement(transparentContainerClass == null ? (transparentContainerClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")) : transparentContainerClass, "TransparentContainer1_1");
    IWDFlowData _TransparentContainer1_1__LayoutData = (IWDFlowData)_TransparentContainer1_1.createLayoutData(flowDataClass == null ? (flowDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : flowDataClass);
    IWDGridLayout _TransparentContainer1_1__Layout = (IWDGridLayout)_TransparentContainer1_1.createLayout(gridLayoutClass == null ? (gridLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")) : gridLayoutClass);
    _TransparentContainer1_1__Layout.setColCount(2);
    IWDTable _tabx = (IWDTable)wdAlterEgo.createElement(tableClass == null ? (tableClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable")) : tableClass, "tabx");
    // Fifteen rows are visible at a time, so a list of 40 patterns would be shown in pages of 15.
    _tabx.setVisibleRowCount(15);
    // One row per PatternList element, which is mapped to LogManagerStart.
    _tabx.bindDataSource("PatternList");
    // Changing the lead selection fires "patternselect", routed to delegate.onActionpatternselect.
    _tabx.setOnLeadSelect(wdAlterEgo.getAction("patternselect"));
    IWDGridData _tabx__LayoutData = (IWDGridData)_tabx.createLayoutData(gridDataClass == null ? (gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : gridDataClass);
    // Spans the full two-column row.
    _tabx__LayoutData.setColSpan(2);
    IWDTableColumn _Columns012 = (IWDTableColumn)wdAlterEgo.createElement(tableColumnClass == null ? (tableColumnClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")) : tableColumnClass, "Columns012");
    IWDCaption _Columns012_header = (IWDCaption)wdAlterEgo.createElement(captionClass == null ? (captionClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : captionClass, "Columns012_header");
    _Columns012_header.setText(wdAlterEgo.getLocalizedText("view.PatternListView.TransparentContainer1_1.tabx.Column.Columns012.Header.text"));
    _Columns012.setHeader(_Columns012_header);
    IWDTextView _TextView3 = (IWDTextView)wdAlterEgo.createElement(textViewClass == null ? (textViewClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")) : textViewClass, "TextView3");
    // The single column's cells are read-only text views that show each row's pattern attribute.
    _TextView3.bindText("PatternList.pattern");
    _Columns012.setTableCellEditor(_TextView3);
    _tabx.addColumn(_Columns012);
    IWDCaption _Header0 = (IWDCaption)wdAlterEgo.createElement(captionClass == null ? (captionClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : captionClass, "Header0");
    _Header0.setText(wdAlterEgo.getLocalizedText("view.PatternListView.TransparentContainer1_1.tabx.Header.text"));
    // The table caption comes from its own localized text key, separate from the column header.
    _tabx.setHeader(_Header0);
    _TransparentContainer1_1.addChild(_tabx);

    return _TransparentContainer1_1;
  }




	/**
	 * Called by the runtime each time the view is rendered, and firstTime is true only on the
	 * first render.
	 */
	public void wdDoModifyView(IWDView view, boolean firstTime) {
		logger.pathT("entering: doModifyView");

		// Hands this object, the root context and the runtime view to a static method of
		// PatternListView rather than to the delegate instance.
		PatternListView.wdDoModifyView(this, this.wdGetContext(), view, firstTime);

		logger.pathT("exiting: doModifyView");
	}

	/**
	 * Wraps Class.forName so that callers inside field initializers and conditional expressions
	 * need no checked exception handling.
	 */
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			// A missing class becomes an Error carrying the original message. A failure inside the
			// static logger initializer would therefore stop this class from initializing.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
