/*
 * Connects the framework's view object to the hand-written _EntryViewSet_TdaComp_TDAWindow
 * delegate, for a view whose context has no attributes or child nodes. The constructor stores the
 * view, builds the root context node, and then creates the delegate with this instance. Besides
 * passing wdDoInit and wdDoExit to the delegate, it builds the view's element tree in
 * wdCreateUITree: a full-height container with a grid layout that holds two view containers.
 * wdDoModifyView hands off to a static method of the delegate class, and event dispatch always
 * fails because no handlers are declared.
 */
package com.sap.sup.admin.dumpscan.wdp;

import com.sap.sup.admin.dumpscan._EntryViewSet_TdaComp_TDAWindow;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDViewContainerUIElement;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDCellVAlign;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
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
 * Controller part of the weird split personality of a WebDynpro controller.
 */
public class Internal_EntryViewSet_TdaComp_TDAWindow extends Object implements IPrivate_EntryViewSet_TdaComp_TDAWindow, IGCIViewDelegate  {

	/**
	 * ownClass has no initializer, so it is null here; the class is looked up by name once and
	 * cached in it.
	 */
	private final static Location logger = Location.getLocation((Internal_EntryViewSet_TdaComp_TDAWindow.ownClass == null ? (Internal_EntryViewSet_TdaComp_TDAWindow.ownClass = classForName("com.sap.sup.admin.dumpscan.wdp.Internal_EntryViewSet_TdaComp_TDAWindow")) : Internal_EntryViewSet_TdaComp_TDAWindow.ownClass));
		
	/**
	 * Framework view object. UI elements and actions are created through it, and wdGetAPI returns
	 * it typed as a view controller.
	 */
	private final IGCIView wdAlterEgo;
	private final _EntryViewSet_TdaComp_TDAWindow     delegate;
	
	//BEGIN OF GENERATED Context Node Specification - DO NOT CHANGE!!
	IGCINodeInfo infoContext = GCIContext.createNode("Context", null, true, true, false, true, false, true, null, (IGCIAttributeInfo[])null, (IGCINodeInfo[])null);
	//END OF GENERATED CODE
	
	private void wdInitContextNode() {
		// Built with no parent node from infoContext, which declares no attributes or child nodes.
		this.contextNode = new IPrivate_EntryViewSet_TdaComp_TDAWindow.IContextNode(this, infoContext,(Node) null);
	}

	public com.sap.tc.webdynpro.progmodel.api.IWDNode wdGetRootNode(){
		return contextNode;
	}

	
	private IPrivate_EntryViewSet_TdaComp_TDAWindow.IContextNode contextNode;
	
	public IPrivate_EntryViewSet_TdaComp_TDAWindow.IContextNode wdGetContext(){
		return contextNode;
	}
	
	public IWDAction wdCreateAction(IPrivate_EntryViewSet_TdaComp_TDAWindow.WDActionEventHandler eventHandler, String buttonLabel) {
		// Passes null as the action name; the named variant below differs only by passing
		// actionName.
		return wdAlterEgo.createAction(null, eventHandler, buttonLabel, null);
	}
	
	public IWDAction wdCreateNamedAction(IPrivate_EntryViewSet_TdaComp_TDAWindow.WDActionEventHandler eventHandler, String actionName, String buttonLabel) {
		return wdAlterEgo.createAction(actionName, eventHandler, buttonLabel, null);
	}
	
	
	public Internal_EntryViewSet_TdaComp_TDAWindow(IGCIView customView) {
		
		wdAlterEgo = customView;
		
		wdInitContextNode();
			
		// Created after the context, so wdGetContext is already non-null if the delegate's
		// constructor calls it.
		delegate = new _EntryViewSet_TdaComp_TDAWindow(this);
	}
	
	public IWDViewController wdGetAPI() {
		return wdAlterEgo;
	}
	
	public void wdDoInit() {
		logger.pathT("entering: wdDoInit");
	
		delegate.wdDoInit();
		
		logger.pathT("exiting: wdDoInit");
	}

	
	public void wdDoExit() {
		logger.pathT("entering: wdDoExit");
	
		delegate.wdDoExit();
		
		logger.pathT("exiting: wdDoExit");
	}

	public Object wdInvokeEventHandler(String eventHandlerName, IWDCustomEvent event)
		throws NoSuchMethodException {
		logger.pathT("entering: wdInvokeEventHandler", new Object[]{eventHandlerName});
		try {
			
			// Always throws because no event handlers exist; the finally block still logs the
			// exit. A null event gives NullPointerException at event.getName() instead.
			throw new NoSuchMethodException("Eventhandler " + eventHandlerName + " not found for event " + event.getName());			
		}
		finally {
			logger.pathT("exiting: wdInvokeEventHandler");
		}
	}

	public IWDViewElement wdCreateUITree() {
		
		IWDTransparentContainer _RootUIElementContainer;
		// The element type is passed as a Class that is looked up by name and cached in
		// transparentContainerClass, so the lookup runs only on the first call; the element is
		// named RootUIElementContainer.
		_RootUIElementContainer = (IWDTransparentContainer) wdAlterEgo.createElement((transparentContainerClass == null ? (transparentContainerClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")) : transparentContainerClass), "RootUIElementContainer");
		
		_RootUIElementContainer.setHeight("100%");
			
		IWDGridLayout _RootUIElementContainer__Layout;
		// The grid layout becomes the container's layout, and children added later are placed by
		// it according to their IWDGridData.
		_RootUIElementContainer__Layout = (IWDGridLayout) _RootUIElementContainer.createLayout((gridLayoutClass == null ? (gridLayoutClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")) : gridLayoutClass));
		
		IWDViewContainerUIElement _cell_1_1_;
		_cell_1_1_ = (IWDViewContainerUIElement) wdAlterEgo.createElement((viewContainerUIElementClass == null ? (viewContainerUIElementClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDViewContainerUIElement")) : viewContainerUIElementClass), "cell_1_1_");
		
		IWDGridData _cell_1_1___LayoutData;
		_cell_1_1___LayoutData = (IWDGridData) _cell_1_1_.createLayoutData((gridDataClass == null ? (gridDataClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : gridDataClass));
		
		// valueOf resolves the alignment from its string; both cells get top alignment and width
		// "400".
		_cell_1_1___LayoutData.setVAlign(WDCellVAlign.valueOf("top"));
		
		_cell_1_1___LayoutData.setWidth("400");
			
		// Added first, so it comes before cell_2_1_ in the container's child order.
		_RootUIElementContainer.addChild(_cell_1_1_);
		
		IWDViewContainerUIElement _cell_2_1_;
		// Reuses the class cached in viewContainerUIElementClass by the first cell instead of
		// looking it up again.
		_cell_2_1_ = (IWDViewContainerUIElement) wdAlterEgo.createElement((viewContainerUIElementClass == null ? (viewContainerUIElementClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDViewContainerUIElement")) : viewContainerUIElementClass), "cell_2_1_");
		
		IWDGridData _cell_2_1___LayoutData;
		_cell_2_1___LayoutData = (IWDGridData) _cell_2_1_.createLayoutData((gridDataClass == null ? (gridDataClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : gridDataClass));
		
		_cell_2_1___LayoutData.setVAlign(WDCellVAlign.valueOf("top"));
		
		_cell_2_1___LayoutData.setWidth("400");
			
		_RootUIElementContainer.addChild(_cell_2_1_);
		
		// The container is returned as the root of the view's element tree.
		return _RootUIElementContainer;
	}
	/**
	 * Each of these starts null and is filled by the first lookup that needs it; ownClass is set
	 * by the logger initializer.
	 */
	static Class ownClass;
	static Class transparentContainerClass;
	static Class gridLayoutClass;
	static Class viewContainerUIElementClass;
	static Class gridDataClass;
	

	
	public void wdDoModifyView(IWDView view, boolean firstTime) {
		logger.pathT("entering: doModifyView");
		// The delegate class handles this in a static method, so the controller, its context, the
		// view and the firstTime flag are passed explicitly instead of through the delegate
		// instance.
		_EntryViewSet_TdaComp_TDAWindow.wdDoModifyView(this, wdGetContext(), view, firstTime);
		logger.pathT("exiting: doModifyView");
	}
	

	
	/**
	 * Wraps ClassNotFoundException in NoClassDefFoundError, so the lazy lookups in static and
	 * UI-building code need no checked exception handling.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	
}
