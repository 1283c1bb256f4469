/*
 * Connects one view of the HTTP analysis application to its runtime. It declares the view's
 * context tree, registers the view's five actions, builds the UI element tree, and passes
 * lifecycle calls and event handlers on to a FormView instance. The constructor must run first: it
 * stores the runtime view, creates the root context node from the node metadata held in instance
 * fields, builds the FormView delegate with this object, and only then registers the actions that
 * the UI tree and the wdGet*Action methods look up by name. Each handler name that
 * wdInvokeEventHandler accepts ends in a delegate call. UI element classes are resolved once by
 * name and kept in static fields shared by all instances.
 */
package com.sap.sup.admin.httpana.wdp;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves two roles: it is the view delegate the runtime calls into, and it is the private view
 * interface that FormView receives in its constructor. Its own state is the context metadata, the
 * root node, the runtime view and the delegate.
 */
public class InternalFormView implements com.sap.sup.admin.httpana.wdp.IPrivateFormView,com.sap.tc.webdynpro.progmodel.gci.IGCIViewDelegate{
/**
 * The runtime view object. Action lookup, element creation, localized texts, navigation and
 * component lookup all go through it. It is assigned first in the constructor, so every later step
 * that calls it, action registration included, finds it set.
 */
private final com.sap.tc.webdynpro.progmodel.gci.IGCIView wdAlterEgo;
/**
 * The FormView that receives the lifecycle and event calls. It is created in the constructor after
 * the context node exists and is never replaced.
 */
private final com.sap.sup.admin.httpana.FormView delegate;

	/**
	 * Metadata for the InputForm child node, mapped to the component's InputForm node.
	 * correlationId, transactionName and dateTime are mapped by the same names. hostName is
	 * declared with createAttribute as a string, so it has no mapping target. The Transactions
	 * table shows transactionName, dateTime and hostName from this node.
	 */
	com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo infoInputForm =com.sap.tc.webdynpro.progmodel.gci.GCIContext.createMappedNode("InputForm", null,true, false, false, ".HttpAnalysisApp.InputForm", true, true, null, new com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo[]{com.sap.tc.webdynpro.progmodel.gci.GCIContext.createMappedAttribute("correlationId", "correlationId", false), com.sap.tc.webdynpro.progmodel.gci.GCIContext.createMappedAttribute("transactionName", "transactionName", false), com.sap.tc.webdynpro.progmodel.gci.GCIContext.createMappedAttribute("dateTime", "dateTime", false), com.sap.tc.webdynpro.progmodel.gci.GCIContext.createAttribute("hostName", "ddic:com.sap.dictionary.string", null, null, false, false)}, (com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo[])null);

	/**
	 * Metadata for the SystemInfo child node, mapped to the component's SystemInfo node, with five
	 * attributes mapped by the same names. None of the elements built in wdCreateUITree binds to
	 * this node.
	 */
	com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo infoSystemInfo =com.sap.tc.webdynpro.progmodel.gci.GCIContext.createMappedNode("SystemInfo", null,true, false, false, ".HttpAnalysisApp.SystemInfo", true, true, null, new com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo[]{com.sap.tc.webdynpro.progmodel.gci.GCIContext.createMappedAttribute("solutionName", "solutionName", false), com.sap.tc.webdynpro.progmodel.gci.GCIContext.createMappedAttribute("systemLandscapeName", "systemLandscapeName", false), com.sap.tc.webdynpro.progmodel.gci.GCIContext.createMappedAttribute("productName", "productName", false), com.sap.tc.webdynpro.progmodel.gci.GCIContext.createMappedAttribute("sid", "sid", false), com.sap.tc.webdynpro.progmodel.gci.GCIContext.createMappedAttribute("instNr", "instNr", false)}, (com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo[])null);

	/**
	 * Root node metadata. It must stay below infoInputForm and infoSystemInfo: instance field
	 * initializers run in source order, so moving this line above them would put null entries into
	 * the child array. logFileData is a local binary attribute that both file upload elements bind
	 * to. httpProxyDownloadData and exception are mapped to the component's top-level attributes,
	 * and the download element reads httpProxyDownloadData.
	 */
	com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo infoContext =com.sap.tc.webdynpro.progmodel.gci.GCIContext.createNode("Context", null,true, true, false, true, false, true, null, new com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo[]{com.sap.tc.webdynpro.progmodel.gci.GCIContext.createAttribute("logFileData", "ddic:com.sap.dictionary.binary", null, null, false, false), com.sap.tc.webdynpro.progmodel.gci.GCIContext.createMappedAttribute("httpProxyDownloadData", ".HttpAnalysisApp.httpProxyDownloadData", false), com.sap.tc.webdynpro.progmodel.gci.GCIContext.createMappedAttribute("exception", ".HttpAnalysisApp.exception", false)}, new com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo[]{infoInputForm, infoSystemInfo});

/**
 * Root context node built by wdInitContextNode. wdGetRootNode and wdGetContext both return this
 * same object.
 */
private com.sap.sup.admin.httpana.wdp.IPrivateFormView.IContextNode contextNode;
/**
 * Tracing location for the entry and exit messages below. Its initializer also fills
 * internalFormViewClass during class initialization. That field has no initializer of its own, so
 * the value assigned here is not overwritten afterwards.
 */
private static final com.sap.tc.logging.Location logger=com.sap.tc.logging.Location.getLocation((InternalFormView.internalFormViewClass==null?(InternalFormView.internalFormViewClass=(loadClass("com.sap.sup.admin.httpana.wdp.InternalFormView")))
:InternalFormView.internalFormViewClass));
/**
 * Cache for this class's own Class object, set while logger is initialized.
 */
static Class internalFormViewClass;
/**
 * This and the following fields cache UI element and layout interface classes for wdCreateUITree
 * and its helpers. Each starts null and is filled by loadClass the first time an expression of the
 * form cache==null?(cache=loadClass(name)):cache runs. Later builds of the tree then skip the
 * lookup by name.
 */
static Class transparentContainerClass;
static Class flowLayoutClass;
static Class textViewClass;
static Class flowDataClass;
static Class gridLayoutClass;
static Class horizontalGutterClass;
static Class gridDataClass;
static Class fileDownloadClass;
static Class tableClass;
static Class tableColumnClass;
static Class captionClass;
static Class buttonClass;
static Class groupClass;
static Class fileUploadClass;

/**
 * Creates the root node from infoContext with a null parent node, which makes it the top of this
 * view's context. Only the constructor calls this, once, before the delegate is created.
 */
private void wdInitContextNode(){
	this.contextNode=new com.sap.sup.admin.httpana.wdp.IPrivateFormView.IContextNode(this,this.infoContext,(com.sap.tc.webdynpro.progmodel.context.Node)null);}

/**
 * Returns the same object as wdGetContext, typed as the general node interface. It is non-null
 * once the constructor has returned.
 */
public com.sap.tc.webdynpro.progmodel.api.IWDNode wdGetRootNode()
{
	return contextNode;
}
/**
 * Typed access to the root node. wdDoModifyView passes this value on to FormView.
 */
public com.sap.sup.admin.httpana.wdp.IPrivateFormView.IContextNode  wdGetContext(){
return contextNode;
}

/**
 * Looks the action up by name on each call. The name must match the one registered in the
 * constructor and the one bound to DisplayButton in the UI tree, so rename all three together.
 */
public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetDisplayButtonClickedAction()
{
	return wdAlterEgo.getAction("DisplayButtonClicked");
}
/**
 * The Upload action is registered once but fired by two buttons, Button45 and Button8, which sit
 * in separate groups.
 */
public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetUploadAction()
{
	return wdAlterEgo.getAction("Upload");
}
/**
 * Fired by the Transactions table when its lead selection changes.
 */
public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetSelectionChangedAction()
{
	return wdAlterEgo.getAction("SelectionChanged");
}
public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetDeleteTransactionAction()
{
	return wdAlterEgo.getAction("DeleteTransaction");
}
/**
 * The delete button in TransparentContainer36 fires this action, not DeleteTransaction.
 */
public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetConfirmDeleteTransactionAction()
{
	return wdAlterEgo.getAction("ConfirmDeleteTransaction");
}
/**
 * Differs from wdCreateNamedAction only in passing null as the action name. The last argument is
 * null in both.
 */
public com.sap.tc.webdynpro.progmodel.api.IWDAction wdCreateAction(com.sap.sup.admin.httpana.wdp.IPrivateFormView.WDActionEventHandler eventHandler, String text){
return wdAlterEgo.createAction(null, eventHandler, text, null);
}
public com.sap.tc.webdynpro.progmodel.api.IWDAction wdCreateNamedAction(com.sap.sup.admin.httpana.wdp.IPrivateFormView.WDActionEventHandler eventHandler, String name, String text){
return wdAlterEgo.createAction(name, eventHandler, text, null);
}

/**
 * Order matters. The runtime view is stored first, then the context node is built, then FormView
 * is constructed with this object, and last the five actions are registered. An action lookup made
 * inside the FormView constructor would therefore run before these registrations.
 */
public InternalFormView(com.sap.tc.webdynpro.progmodel.gci.IGCIView alterEgo){
this.wdAlterEgo=alterEgo;
wdInitContextNode();
this.delegate =new com.sap.sup.admin.httpana.FormView(this);
// Each name registered here is the key used by a wdGet*Action method and by setOnAction or
// setOnLeadSelect in the UI tree. Each is paired with the handler constant for that action.
wdAlterEgo.createAction("DisplayButtonClicked", com.sap.sup.admin.httpana.wdp.IPrivateFormView.WDActionEventHandler.DISPLAY_BUTTON_CLICKED, "", "");
wdAlterEgo.createAction("Upload", com.sap.sup.admin.httpana.wdp.IPrivateFormView.WDActionEventHandler.UPLOAD, "", "");
wdAlterEgo.createAction("SelectionChanged", com.sap.sup.admin.httpana.wdp.IPrivateFormView.WDActionEventHandler.SELECTION_CHANGED, "", "");
wdAlterEgo.createAction("DeleteTransaction", com.sap.sup.admin.httpana.wdp.IPrivateFormView.WDActionEventHandler.DELETE_TRANSACTION, "", "");
wdAlterEgo.createAction("ConfirmDeleteTransaction", com.sap.sup.admin.httpana.wdp.IPrivateFormView.WDActionEventHandler.CONFIRM_DELETE_TRANSACTION, "", "");
}

/**
 * Returns the runtime view itself, widened to the view controller interface.
 */
public com.sap.tc.webdynpro.progmodel.api.IWDViewController wdGetAPI()
{
	return wdAlterEgo;}

/**
 * Passes the init lifecycle call to FormView, with a trace message before and after.
 */
public void wdDoInit()
{
	logger.pathT("entering: wdDoInit");
	this.delegate.wdDoInit();
	logger.pathT("exiting: wdDoInit");
}

/**
 * Passes the exit lifecycle call to FormView, traced the same way as wdDoInit.
 */
public void wdDoExit()
{
	logger.pathT("entering: wdDoExit");
	this.delegate.wdDoExit();
	logger.pathT("exiting: wdDoExit");
}

/**
 * Maps a handler name to the FormView method of the same name, and returns null for every name it
 * handles. A name outside the chain raises NoSuchMethodException with the handler name and the
 * event name in its message. For example, handler onActionFoo with an event named Upload gives
 * "Eventhandler onActionFoo not found for event Upload". onPlugRestart is the one handler here
 * without a registered action.
 */
public Object wdInvokeEventHandler(String handlerName,com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent event) throws NoSuchMethodException{
	// Records the handler name as a trace argument on entry.
	logger.pathT("entering: wdInvokeEventHandler",new Object[]{handlerName});
// The finally block below writes the exit trace on the normal path too, and also when
// NoSuchMethodException or an exception from the delegate propagates.
try{
{
	// The comparison is exact and case sensitive. The literal is on the left, so a null
	// handlerName does not fail here; it falls through to the final else.
	if("onActionDisplayButtonClicked".equals(handlerName))
	{
this.delegate.onActionDisplayButtonClicked(event);
	}
	else if("onActionUpload".equals(handlerName))
	{
this.delegate.onActionUpload(event);
	}
	else if("onActionSelectionChanged".equals(handlerName))
	{
this.delegate.onActionSelectionChanged(event);
	}
	else if("onActionDeleteTransaction".equals(handlerName))
	{
this.delegate.onActionDeleteTransaction(event);
	}
	else if("onPlugRestart".equals(handlerName))
	{
this.delegate.onPlugRestart(event);
	}
	else if("onActionConfirmDeleteTransaction".equals(handlerName))
	{
this.delegate.onActionConfirmDeleteTransaction(event);
	}
	else{
		// This exception is the only signal for an unknown name. A new handler added to FormView
		// needs a new branch here and a matching public method below.
		throw new NoSuchMethodException("Eventhandler " +
		handlerName +
			" not found for event " +
			event.getName());
	}
}
// Every delegate handler is called as a statement with no result, so there is nothing to pass
// back.
return null;
}finally{logger.pathT("exiting: wdInvokeEventHandler");
}}

/**
 * Direct entry point with the same effect as the onActionDisplayButtonClicked branch of
 * wdInvokeEventHandler. The public handler methods below follow the same one-line pattern.
 */
public void onActionDisplayButtonClicked(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent){
	this.delegate.onActionDisplayButtonClicked(wdEvent);
}

/**
 * Same target as the onActionUpload branch. Both upload buttons lead here through the Upload
 * action.
 */
public void onActionUpload(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent){
	this.delegate.onActionUpload(wdEvent);
}

/**
 * Same target as the onActionSelectionChanged branch, reached when the table's lead row changes.
 */
public void onActionSelectionChanged(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent){
	this.delegate.onActionSelectionChanged(wdEvent);
}

/**
 * Same target as the onActionDeleteTransaction branch.
 */
public void onActionDeleteTransaction(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent){
	this.delegate.onActionDeleteTransaction(wdEvent);
}

/**
 * Plug handler, passed on like the action handlers. No action or element in this class refers to
 * it.
 */
public void onPlugRestart(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent){
	this.delegate.onPlugRestart(wdEvent);
}
/**
 * Same target as the onActionConfirmDeleteTransaction branch, which the delete button triggers.
 */
public void onActionConfirmDeleteTransaction(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent){
	this.delegate.onActionConfirmDeleteTransaction(wdEvent);
}

/**
 * Fetches the public interface registered under the name HttpAnalysisApp on each call and casts
 * it. The cast throws ClassCastException if the object returned does not implement
 * IPublicHttpAnalysisApp.
 */
public com.sap.sup.admin.httpana.wdp.IPublicHttpAnalysisApp wdGetHttpAnalysisAppController(){
return(com.sap.sup.admin.httpana.wdp.IPublicHttpAnalysisApp)wdAlterEgo.getComponentGCI().getPublicInterface("HttpAnalysisApp");
}

/**
 * Builds the whole element tree on each call and returns its root: a transparent container with a
 * flow layout, holding a header1 title and the main grid container. Each element is created
 * through the runtime view with a fixed id. Each child gets layout data that matches its parent's
 * layout: flow data under a flow layout, grid data under a grid layout. A child moved to another
 * container therefore needs its layout data class changed as well.
 */
public com.sap.tc.webdynpro.progmodel.api.IWDViewElement wdCreateUITree(){
// Class expression pattern: the interface is loaded and cached on first use, and the static field
// is reused after that.
com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer _RootUIElementContainer = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer)wdAlterEgo.createElement((transparentContainerClass==null?(transparentContainerClass=(loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")))
:transparentContainerClass), "RootUIElementContainer");
com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout _RootUIElementContainer__Layout = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout)_RootUIElementContainer.createLayout((flowLayoutClass==null?(flowLayoutClass=(loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")))
:flowLayoutClass));

com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView _DefaultTextView = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView)wdAlterEgo.createElement((textViewClass==null?(textViewClass=(loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")))
:textViewClass), "DefaultTextView");
_DefaultTextView.setDesign(com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDTextViewDesign.valueOf("header1"));
// Label text comes from the localized text key, not from a literal, so translations change it
// without code changes.
_DefaultTextView.setText(wdAlterEgo.getLocalizedText("view.FormView.DefaultTextView.text"));
// The flow data is created only so the title has layout data for its parent's flow layout. None of
// its properties is set.
com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData _DefaultTextView__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData)_DefaultTextView.createLayoutData((flowDataClass==null?(flowDataClass=(loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")))
:flowDataClass));
_RootUIElementContainer.addChild(_DefaultTextView);
// Children are added in display order: the title first, then the grid container.
_RootUIElementContainer.addChild(this.wdCreateUITreeForTransparentContainer25());
return _RootUIElementContainer;}
/**
 * Main content grid: 700px wide, two columns, cell padding 5. Cells fill left to right. The
 * overview container takes row 1, column 1, and the upload log container takes row 1, column 2.
 * Each later child sets colSpan 2 and fills a whole row, so the order of the addChild calls is the
 * order on screen.
 */
private com.sap.tc.webdynpro.progmodel.api.IWDUIElement wdCreateUITreeForTransparentContainer25(){
com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer _TransparentContainer25 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer)wdAlterEgo.createElement((transparentContainerClass==null?(transparentContainerClass=(loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")))
:transparentContainerClass), "TransparentContainer25");
_TransparentContainer25.setWidth("700px");
com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData _TransparentContainer25__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData)_TransparentContainer25.createLayoutData((flowDataClass==null?(flowDataClass=(loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")))
:flowDataClass));
com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout _TransparentContainer25__Layout = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout)_TransparentContainer25.createLayout((gridLayoutClass==null?(gridLayoutClass=(loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")))
:gridLayoutClass));
// Padding 5 applies to every cell of this grid, in addition to the per-child paddings set below.
_TransparentContainer25__Layout.setCellPadding(5);
_TransparentContainer25__Layout.setColCount(2);
// These two children take one column each and sit side by side in the first row.
_TransparentContainer25.addChild(this.wdCreateUITreeForTransactionOverviewContainer());
_TransparentContainer25.addChild(this.wdCreateUITreeForUploadInfoLogContainer());
// The button bar sets its own colSpan 2 inside its helper, so it fills the second row.
_TransparentContainer25.addChild(this.wdCreateUITreeForTransparentContainer36());
// This gutter spans both columns and has 15px padding above and below, acting as a separator.
com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDHorizontalGutter _HorizontalGutter5 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDHorizontalGutter)wdAlterEgo.createElement((horizontalGutterClass==null?(horizontalGutterClass=(loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDHorizontalGutter")))
:horizontalGutterClass), "HorizontalGutter5");
com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData _HorizontalGutter5__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData)_HorizontalGutter5.createLayoutData((gridDataClass==null?(gridDataClass=(loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")))
:gridDataClass));
_HorizontalGutter5__LayoutData.setColSpan(2);
_HorizontalGutter5__LayoutData.setPaddingBottom("15px");
_HorizontalGutter5__LayoutData.setPaddingTop("15px");
_TransparentContainer25.addChild(_HorizontalGutter5);
com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView _TextView15 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView)wdAlterEgo.createElement((textViewClass==null?(textViewClass=(loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")))
:textViewClass), "TextView15");
// Explanatory text spanning both columns, with 15px top padding to space it from the gutter above.
_TextView15.setText(wdAlterEgo.getLocalizedText("view.FormView.TransparentContainer25.TextView15.text"));
com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData _TextView15__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData)_TextView15.createLayoutData((gridDataClass==null?(gridDataClass=(loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")))
:gridDataClass));
_TextView15__LayoutData.setColSpan(2);
_TextView15__LayoutData.setPaddingTop("15px");
_TransparentContainer25.addChild(_TextView15);
// The visible upload group spans both columns; its colSpan is set inside wdCreateUITreeForGroup39.
_TransparentContainer25.addChild(this.wdCreateUITreeForGroup39());
// Second separator, with the same 15px padding above and below as HorizontalGutter5.
com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDHorizontalGutter _HorizontalGutter1 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDHorizontalGutter)wdAlterEgo.createElement((horizontalGutterClass==null?(horizontalGutterClass=(loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDHorizontalGutter")))
:horizontalGutterClass), "HorizontalGutter1");
com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData _HorizontalGutter1__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData)_HorizontalGutter1.createLayoutData((gridDataClass==null?(gridDataClass=(loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")))
:gridDataClass));
_HorizontalGutter1__LayoutData.setColSpan(2);
_HorizontalGutter1__LayoutData.setPaddingBottom("15px");
_HorizontalGutter1__LayoutData.setPaddingTop("15px");
_TransparentContainer25.addChild(_HorizontalGutter1);
com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView _TextView1 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView)wdAlterEgo.createElement((textViewClass==null?(textViewClass=(loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")))
:textViewClass), "TextView1");
_TextView1.setText(wdAlterEgo.getLocalizedText("view.FormView.TransparentContainer25.TextView1.text"));
com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData _TextView1__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData)_TextView1.createLayoutData((gridDataClass==null?(gridDataClass=(loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")))
:gridDataClass));
_TextView1__LayoutData.setColSpan(2);
_TransparentContainer25.addChild(_TextView1);
// Download element for the content of the mapped httpProxyDownloadData attribute. Target _SELF
// opens it in the current window.
com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFileDownload _FileDownload1 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFileDownload)wdAlterEgo.createElement((fileDownloadClass==null?(fileDownloadClass=(loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFileDownload")))
:fileDownloadClass), "FileDownload1");
_FileDownload1.setTarget("_SELF");
_FileDownload1.setText(wdAlterEgo.getLocalizedText("view.FormView.TransparentContainer25.FileDownload1.Property.text.value"));
// The path names a top-level attribute of the root node, so this binding does not depend on any
// table selection.
_FileDownload1.bindData("httpProxyDownloadData");
com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData _FileDownload1__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData)_FileDownload1.createLayoutData((gridDataClass==null?(gridDataClass=(loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")))
:gridDataClass));
_FileDownload1__LayoutData.setColSpan(2);
_TransparentContainer25.addChild(_FileDownload1);
// Closing text row spanning both columns, placed after the download element.
com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView _TextView2 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView)wdAlterEgo.createElement((textViewClass==null?(textViewClass=(loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")))
:textViewClass), "TextView2");
_TextView2.setText(wdAlterEgo.getLocalizedText("view.FormView.TransparentContainer25.TextView2.text"));
com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData _TextView2__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData)_TextView2.createLayoutData((gridDataClass==null?(gridDataClass=(loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")))
:gridDataClass));
_TextView2__LayoutData.setColSpan(2);
_TransparentContainer25.addChild(_TextView2);
return _TransparentContainer25;}
/**
 * Left cell of the first grid row: a heading text above the Transactions table. The container's
 * own grid layout keeps its defaults, and its grid data has no properties set.
 */
private com.sap.tc.webdynpro.progmodel.api.IWDUIElement wdCreateUITreeForTransactionOverviewContainer(){
com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer _TransactionOverviewContainer = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer)wdAlterEgo.createElement((transparentContainerClass==null?(transparentContainerClass=(loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")))
:transparentContainerClass), "TransactionOverviewContainer");
com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData _TransactionOverviewContainer__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData)_TransactionOverviewContainer.createLayoutData((gridDataClass==null?(gridDataClass=(loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")))
:gridDataClass));
com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout _TransactionOverviewContainer__Layout = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout)_TransactionOverviewContainer.createLayout((gridLayoutClass==null?(gridLayoutClass=(loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")))
:gridLayoutClass));
com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView _TextView12 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView)wdAlterEgo.createElement((textViewClass==null?(textViewClass=(loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")))
:textViewClass), "TextView12");
_TextView12.setText(wdAlterEgo.getLocalizedText("view.FormView.TransparentContainer25.TransactionOverviewContainer.TextView12.text"));
com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData _TextView12__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData)_TextView12.createLayoutData((gridDataClass==null?(gridDataClass=(loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")))
:gridDataClass));
// 7px below and 15px above separate the heading from the table and from the grid's top edge.
_TextView12__LayoutData.setPaddingBottom("7px");
_TextView12__LayoutData.setPaddingTop("15px");
_TransactionOverviewContainer.addChild(_TextView12);
com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable _Transactions = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable)wdAlterEgo.createElement((tableClass==null?(tableClass=(loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable")))
:tableClass), "Transactions");
// Single selection mode: at most one row is selected at a time.
_Transactions.setSelectionMode(com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDTableSelectionMode.valueOf("single"));
// Rows come from the elements of the InputForm node. The cell editors below bind with paths of the
// form InputForm.attribute, which must start with this data source name.
_Transactions.bindDataSource("InputForm");
// Changing the lead row fires SelectionChanged, which reaches FormView through
// onActionSelectionChanged.
_Transactions.setOnLeadSelect(wdAlterEgo.getAction("SelectionChanged"));
com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData _Transactions__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData)_Transactions.createLayoutData((gridDataClass==null?(gridDataClass=(loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")))
:gridDataClass));
// Three columns follow, each built from a caption header and a text view editor, so cells are
// display-only. correlationId of the same node has no column.
com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn _transactionName = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn)wdAlterEgo.createElement((tableColumnClass==null?(tableColumnClass=(loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")))
:tableColumnClass), "transactionName");
com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption _transactionName_header = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption)wdAlterEgo.createElement((captionClass==null?(captionClass=(loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")))
:captionClass), "transactionName_header");
_transactionName_header.setText(wdAlterEgo.getLocalizedText("view.FormView.TransparentContainer25.TransactionOverviewContainer.Transactions.Column.transactionName.Header.text"));
_transactionName.setHeader(_transactionName_header);
com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView _transactionName_editor = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView)wdAlterEgo.createElement((textViewClass==null?(textViewClass=(loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")))
:textViewClass), "transactionName_editor");
// Binds the cell to the mapped transactionName attribute of each row element.
_transactionName_editor.bindText("InputForm.transactionName");
_transactionName.setTableCellEditor(_transactionName_editor);
_Transactions.addColumn(_transactionName);
com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn _dateTime = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn)wdAlterEgo.createElement((tableColumnClass==null?(tableColumnClass=(loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")))
:tableColumnClass), "dateTime");
com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption _dateTime_header = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption)wdAlterEgo.createElement((captionClass==null?(captionClass=(loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")))
:captionClass), "dateTime_header");
_dateTime_header.setText(wdAlterEgo.getLocalizedText("view.FormView.TransparentContainer25.TransactionOverviewContainer.Transactions.Column.dateTime.Header.text"));
_dateTime.setHeader(_dateTime_header);
com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView _dateTime_editor = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView)wdAlterEgo.createElement((textViewClass==null?(textViewClass=(loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")))
:textViewClass), "dateTime_editor");
// Binds the cell to the mapped dateTime attribute of each row element.
_dateTime_editor.bindText("InputForm.dateTime");
_dateTime.setTableCellEditor(_dateTime_editor);
_Transactions.addColumn(_dateTime);
com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn _hostName = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn)wdAlterEgo.createElement((tableColumnClass==null?(tableColumnClass=(loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")))
:tableColumnClass), "hostName");
com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption _hostName_header = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption)wdAlterEgo.createElement((captionClass==null?(captionClass=(loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")))
:captionClass), "hostName_header");
_hostName_header.setText(wdAlterEgo.getLocalizedText("view.FormView.TransparentContainer25.TransactionOverviewContainer.Transactions.Column.hostName.Header.text"));
_hostName.setHeader(_hostName_header);
com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView _hostName_editor = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView)wdAlterEgo.createElement((textViewClass==null?(textViewClass=(loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")))
:textViewClass), "hostName_editor");
// hostName is the attribute declared locally on InputForm, not mapped like the other two columns.
_hostName_editor.bindText("InputForm.hostName");
_hostName.setTableCellEditor(_hostName_editor);
_Transactions.addColumn(_hostName);
com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption _Header16 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption)wdAlterEgo.createElement((captionClass==null?(captionClass=(loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")))
:captionClass), "Header16");
// Table caption text comes from its own localized key, separate from the column headers.
_Header16.setText(wdAlterEgo.getLocalizedText("view.FormView.TransparentContainer25.TransactionOverviewContainer.Transactions.Header.text"));
_Transactions.setHeader(_Header16);
_TransactionOverviewContainer.addChild(_Transactions);
return _TransactionOverviewContainer;}
/**
 * Right cell of the first row. It is built with visibility none, so the container and its upload
 * group are not shown when the tree is created.
 */
private com.sap.tc.webdynpro.progmodel.api.IWDUIElement wdCreateUITreeForUploadInfoLogContainer(){
com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer _UploadInfoLogContainer = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer)wdAlterEgo.createElement((transparentContainerClass==null?(transparentContainerClass=(loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")))
:transparentContainerClass), "UploadInfoLogContainer");
_UploadInfoLogContainer.setVisible(com.sap.tc.webdynpro.progmodel.api.WDVisibility.valueOf("none"));
com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData _UploadInfoLogContainer__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData)_UploadInfoLogContainer.createLayoutData((gridDataClass==null?(gridDataClass=(loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")))
:gridDataClass));
com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout _UploadInfoLogContainer__Layout = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout)_UploadInfoLogContainer.createLayout((gridLayoutClass==null?(gridLayoutClass=(loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")))
:gridLayoutClass));
com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView _TextView25 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView)wdAlterEgo.createElement((textViewClass==null?(textViewClass=(loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")))
:textViewClass), "TextView25");
// Heading for the hidden container, with 7px padding below it.
_TextView25.setText(wdAlterEgo.getLocalizedText("view.FormView.TransparentContainer25.UploadInfoLogContainer.TextView25.text"));
com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData _TextView25__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData)_TextView25.createLayoutData((gridDataClass==null?(gridDataClass=(loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")))
:gridDataClass));
_TextView25__LayoutData.setPaddingBottom("7px");
_UploadInfoLogContainer.addChild(_TextView25);
// The upload group is nested inside this hidden container, so it is hidden along with it.
_UploadInfoLogContainer.addChild(this.wdCreateUITreeForUploadGroup());
return _UploadInfoLogContainer;}
/**
 * Button bar spanning both grid columns. Its flow layout puts the two buttons on one line, with
 * 15px left padding before the delete button.
 */
private com.sap.tc.webdynpro.progmodel.api.IWDUIElement wdCreateUITreeForTransparentContainer36(){
com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer _TransparentContainer36 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer)wdAlterEgo.createElement((transparentContainerClass==null?(transparentContainerClass=(loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")))
:transparentContainerClass), "TransparentContainer36");
com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData _TransparentContainer36__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData)_TransparentContainer36.createLayoutData((gridDataClass==null?(gridDataClass=(loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")))
:gridDataClass));
_TransparentContainer36__LayoutData.setColSpan(2);
com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout _TransparentContainer36__Layout = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout)_TransparentContainer36.createLayout((flowLayoutClass==null?(flowLayoutClass=(loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")))
:flowLayoutClass));
com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton _DisplayButton = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton)wdAlterEgo.createElement((buttonClass==null?(buttonClass=(loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton")))
:buttonClass), "DisplayButton");
_DisplayButton.setText(wdAlterEgo.getLocalizedText("view.FormView.TransparentContainer25.TransparentContainer36.DisplayButton.text"));
// DisplayButtonClicked reaches FormView.onActionDisplayButtonClicked.
_DisplayButton.setOnAction(wdAlterEgo.getAction("DisplayButtonClicked"));
com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData _DisplayButton__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData)_DisplayButton.createLayoutData((flowDataClass==null?(flowDataClass=(loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")))
:flowDataClass));
_TransparentContainer36.addChild(_DisplayButton);
com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton _DeleteButton = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton)wdAlterEgo.createElement((buttonClass==null?(buttonClass=(loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton")))
:buttonClass), "DeleteButton");
_DeleteButton.setText(wdAlterEgo.getLocalizedText("view.FormView.TransparentContainer25.TransparentContainer36.DeleteButton.text"));
// The delete button fires ConfirmDeleteTransaction, not DeleteTransaction.
_DeleteButton.setOnAction(wdAlterEgo.getAction("ConfirmDeleteTransaction"));
com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData _DeleteButton__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData)_DeleteButton.createLayoutData((flowDataClass==null?(flowDataClass=(loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")))
:flowDataClass));
_DeleteButton__LayoutData.setPaddingLeft("15px");
_TransparentContainer36.addChild(_DeleteButton);
return _TransparentContainer36;}
/**
 * Visible upload group: a file upload element bound to logFileData, followed by a button that
 * fires Upload, under a localized caption. Its flow layout puts both on one line.
 */
private com.sap.tc.webdynpro.progmodel.api.IWDUIElement wdCreateUITreeForGroup39(){
com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup _Group39 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup)wdAlterEgo.createElement((groupClass==null?(groupClass=(loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup")))
:groupClass), "Group39");
com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData _Group39__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData)_Group39.createLayoutData((gridDataClass==null?(gridDataClass=(loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")))
:gridDataClass));
_Group39__LayoutData.setColSpan(2);
com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout _Group39__Layout = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout)_Group39.createLayout((flowLayoutClass==null?(flowLayoutClass=(loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")))
:flowLayoutClass));
com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFileUpload _FileUpload42 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFileUpload)wdAlterEgo.createElement((fileUploadClass==null?(fileUploadClass=(loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFileUpload")))
:fileUploadClass), "FileUpload42");
// Both upload elements in this view bind to the same logFileData attribute, so they share one
// value.
_FileUpload42.bindData("logFileData");
com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData _FileUpload42__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData)_FileUpload42.createLayoutData((flowDataClass==null?(flowDataClass=(loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")))
:flowDataClass));
// 15px right padding separates the upload field from the button beside it.
_FileUpload42__LayoutData.setPaddingRight("15px");
_Group39.addChild(_FileUpload42);
com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton _Button45 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton)wdAlterEgo.createElement((buttonClass==null?(buttonClass=(loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton")))
:buttonClass), "Button45");
_Button45.setText(wdAlterEgo.getLocalizedText("view.FormView.TransparentContainer25.Group39.Button45.text"));
// Same action as Button8 in the hidden group, so both buttons lead to onActionUpload.
_Button45.setOnAction(wdAlterEgo.getAction("Upload"));
com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData _Button45__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData)_Button45.createLayoutData((flowDataClass==null?(flowDataClass=(loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")))
:flowDataClass));
_Group39.addChild(_Button45);
com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption _Group39_Header = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption)wdAlterEgo.createElement((captionClass==null?(captionClass=(loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")))
:captionClass), "Group39_Header");
_Group39_Header.setText(wdAlterEgo.getLocalizedText("view.FormView.TransparentContainer25.Group39.Header.text"));
_Group39.setHeader(_Group39_Header);
return _Group39;}
/**
 * Upload group inside the hidden container. It has the same structure as Group39, plus a preset
 * file name on its upload element.
 */
private com.sap.tc.webdynpro.progmodel.api.IWDUIElement wdCreateUITreeForUploadGroup(){
com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup _UploadGroup = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup)wdAlterEgo.createElement((groupClass==null?(groupClass=(loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup")))
:groupClass), "UploadGroup");
com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData _UploadGroup__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData)_UploadGroup.createLayoutData((gridDataClass==null?(gridDataClass=(loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")))
:gridDataClass));
com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout _UploadGroup__Layout = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout)_UploadGroup.createLayout((flowLayoutClass==null?(flowLayoutClass=(loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")))
:flowLayoutClass));
com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFileUpload _FileUpload2 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFileUpload)wdAlterEgo.createElement((fileUploadClass==null?(fileUploadClass=(loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFileUpload")))
:fileUploadClass), "FileUpload2");
_FileUpload2.setFileName("C:/test.xml");
// Same binding as FileUpload42 in Group39.
_FileUpload2.bindData("logFileData");
com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData _FileUpload2__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData)_FileUpload2.createLayoutData((flowDataClass==null?(flowDataClass=(loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")))
:flowDataClass));
_FileUpload2__LayoutData.setPaddingRight("15px");
_UploadGroup.addChild(_FileUpload2);
com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton _Button8 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton)wdAlterEgo.createElement((buttonClass==null?(buttonClass=(loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton")))
:buttonClass), "Button8");
_Button8.setText(wdAlterEgo.getLocalizedText("view.FormView.TransparentContainer25.UploadInfoLogContainer.UploadGroup.Button8.text"));
// Fires Upload, like Button45.
_Button8.setOnAction(wdAlterEgo.getAction("Upload"));
com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData _Button8__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData)_Button8.createLayoutData((flowDataClass==null?(flowDataClass=(loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")))
:flowDataClass));
_UploadGroup.addChild(_Button8);
com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption _Group5_Header = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption)wdAlterEgo.createElement((captionClass==null?(captionClass=(loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")))
:captionClass), "Group5_Header");
// The caption id Group5_Header differs from the group id UploadGroup; only the localized key ties
// the text to this group.
_Group5_Header.setText(wdAlterEgo.getLocalizedText("view.FormView.TransparentContainer25.UploadInfoLogContainer.UploadGroup.Header.text"));
_UploadGroup.setHeader(_Group5_Header);
return _UploadGroup;}

/**
 * Hands view modification to the static FormView.wdDoModifyView, passing this object, the root
 * context, the live view and the firstTime flag unchanged.
 */
public void wdDoModifyView(com.sap.tc.webdynpro.progmodel.api.IWDView view,boolean firstTime){
	logger.pathT("entering: doModifyView");
com.sap.sup.admin.httpana.FormView.wdDoModifyView(this,this.wdGetContext(),view,firstTime);
	logger.pathT("exiting: doModifyView");
}

/**
 * Fires the outbound plug displayResult with two parameters. The map keys corrId and localFilePlug
 * must match the plug's parameter names, because navigate receives the values only through this
 * map. HashMap accepts null values, so a null correlation id or plug is passed on as is.
 */
public void wdFirePlugDisplayResult(java.lang.String _corrId,com.sap.sup.admin.httpana.connection.LocalFilePlug _localFilePlug){
	Map parameters=new HashMap();
parameters.put("corrId",_corrId);
parameters.put("localFilePlug",_localFilePlug);
this.wdAlterEgo.navigate("displayResult",parameters);
}
	// Resolves a class by name for the lazily filled class caches above.
	static Class loadClass(String className){
	// Wrapping ClassNotFoundException in NoClassDefFoundError, an unchecked error, lets the cache
	// expressions and the static logger initializer call this without a try block. The new error
	// keeps the original message but does not record the original exception as its cause.
	try{
return Class.forName(className);
}
catch(ClassNotFoundException _ex){
	throw new NoClassDefFoundError(_ex.getMessage());
}}
}
