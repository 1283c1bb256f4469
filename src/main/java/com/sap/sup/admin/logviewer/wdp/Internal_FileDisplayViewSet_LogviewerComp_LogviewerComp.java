package com.sap.sup.admin.logviewer.wdp;

import com.sap.sup.admin.logviewer._FileDisplayViewSet_LogviewerComp_LogviewerComp;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDViewContainerUIElement;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDCellVAlign;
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

/**
 * Internal class of the file display view set of the LogviewerComp window: builds its empty
 * context and its grid of two view containers and forwards the hook methods to
 * {@link _FileDisplayViewSet_LogviewerComp_LogviewerComp}.
 */
public class Internal_FileDisplayViewSet_LogviewerComp_LogviewerComp implements IPrivate_FileDisplayViewSet_LogviewerComp_LogviewerComp, IGCIViewDelegate {

	private static final Location logger = Location.getLocation(Internal_FileDisplayViewSet_LogviewerComp_LogviewerComp.class);

	private final IGCIView wdAlterEgo;
	private final _FileDisplayViewSet_LogviewerComp_LogviewerComp delegate;

	IGCINodeInfo infoContext = GCIContext.createNode("Context", null, true, true, false, true, false, true, null, (IGCIAttributeInfo[]) null, (IGCINodeInfo[]) null);

	private IPrivate_FileDisplayViewSet_LogviewerComp_LogviewerComp.IContextNode contextNode;

	private void wdInitContextNode() {
		this.contextNode = new IPrivate_FileDisplayViewSet_LogviewerComp_LogviewerComp.IContextNode(this, infoContext, (Node) null);
	}

	public IWDNode wdGetRootNode() {
		return contextNode;
	}

	public IPrivate_FileDisplayViewSet_LogviewerComp_LogviewerComp.IContextNode wdGetContext() {
		return contextNode;
	}

	public IWDAction wdCreateAction(IPrivate_FileDisplayViewSet_LogviewerComp_LogviewerComp.WDActionEventHandler eventHandler, String text) {
		return wdAlterEgo.createAction(null, eventHandler, text, null);
	}

	public IWDAction wdCreateNamedAction(IPrivate_FileDisplayViewSet_LogviewerComp_LogviewerComp.WDActionEventHandler eventHandler, String actionName, String text) {
		return wdAlterEgo.createAction(actionName, eventHandler, text, null);
	}

	public Internal_FileDisplayViewSet_LogviewerComp_LogviewerComp(IGCIView view) {
		this.wdAlterEgo = view;
		this.wdInitContextNode();
		this.delegate = new _FileDisplayViewSet_LogviewerComp_LogviewerComp(this);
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

	/**
	 * The view set declares no event handlers, so every dispatch ends in NoSuchMethodException.
	 */
	public Object wdInvokeEventHandler(String eventHandlerName, IWDCustomEvent event) throws NoSuchMethodException {
		logger.pathT("entering: wdInvokeEventHandler", new Object[] {eventHandlerName});
		try {
			throw new NoSuchMethodException("Eventhandler " + eventHandlerName + " not found for event " + event.getName());
		} finally {
			logger.pathT("exiting: wdInvokeEventHandler");
		}
	}

	/**
	 * A transparent container with a grid layout holding the view containers cell_1_1_ and
	 * cell_2_1_, one above the other.
	 */
	public IWDViewElement wdCreateUITree() {
		IWDTransparentContainer _RootUIElementContainer = (IWDTransparentContainer) wdAlterEgo.createElement(IWDTransparentContainer.class, "RootUIElementContainer");
		_RootUIElementContainer.setHeight("100%");
		_RootUIElementContainer.createLayout(IWDGridLayout.class);

		IWDViewContainerUIElement _cell_1_1_ = (IWDViewContainerUIElement) wdAlterEgo.createElement(IWDViewContainerUIElement.class, "cell_1_1_");
		IWDGridData _cell_1_1___LayoutData = (IWDGridData) _cell_1_1_.createLayoutData(IWDGridData.class);
		_cell_1_1___LayoutData.setVAlign(WDCellVAlign.valueOf("top"));
		_RootUIElementContainer.addChild(_cell_1_1_);

		IWDViewContainerUIElement _cell_2_1_ = (IWDViewContainerUIElement) wdAlterEgo.createElement(IWDViewContainerUIElement.class, "cell_2_1_");
		IWDGridData _cell_2_1___LayoutData = (IWDGridData) _cell_2_1_.createLayoutData(IWDGridData.class);
		_cell_2_1___LayoutData.setVAlign(WDCellVAlign.valueOf("top"));
		_RootUIElementContainer.addChild(_cell_2_1_);

		return _RootUIElementContainer;
	}

	public void wdDoModifyView(IWDView view, boolean firstTime) {
		logger.pathT("entering: doModifyView");
		_FileDisplayViewSet_LogviewerComp_LogviewerComp.wdDoModifyView(this, wdGetContext(), view, firstTime);
		logger.pathT("exiting: doModifyView");
	}
}
