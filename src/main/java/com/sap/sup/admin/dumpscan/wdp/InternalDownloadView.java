/*
 * Wraps the download view's logic for the Web Dynpro runtime. Its context attributes are mapped to
 * the download controller's context, so the view shows the download data, description and file
 * details the controller holds. The UI tree is a fixed column with three parts: the description
 * text, a file download link bound to the binary data, and a close button wired to a closeWindow
 * action. The constructor registers that action by name, and both the button and
 * wdGetCloseWindowAction look it up later. Lifecycle calls, the close action and view modification
 * are traced and passed to DownloadView, and other components are reached through the component's
 * public interfaces.
 */
package com.sap.sup.admin.dumpscan.wdp;

import com.sap.sup.admin.dumpscan.DownloadView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFileDownload;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDCellHAlign;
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

public class InternalDownloadView implements IPrivateDownloadView,
		IGCIViewDelegate {

	// //////////////////////////////////////////////////////////////////////////
	// STATIC ELEMENTS
	// //////////////////////////////////////////////////////////////////////////

	/**
	 * location object used for tracing and location-based message output
	 */
	private static final Location logger = Location.getLocation(InternalDownloadView.class);

	// //////////////////////////////////////////////////////////////////////////
	// PRIVATE MEMBER VARIABLES
	// //////////////////////////////////////////////////////////////////////////

	private final IGCIView wdAlterEgo;

	/**
	 * Holds the DownloadView that receives lifecycle calls, the close action and, through a static
	 * method, view modification.
	 */
	private final DownloadView delegate;

	// //////////////////////////////////////////////////////////////////////////
	// CONTEXT
	// //////////////////////////////////////////////////////////////////////////

	IGCINodeInfo infoDownloadDetails = GCIContext.createMappedNode(
			"DownloadDetails", null, true, false, false,
			".DownloadController.DownloadDetails", true, true, null,
			new IGCIAttributeInfo[] {
					GCIContext.createMappedAttribute("filename", "filename",
							false),
					GCIContext.createMappedAttribute("filetype", "filetype",
							false) }, (IGCINodeInfo[]) null);
	/**
	 * Root node info. Both attributes and the DownloadDetails child are mapped by path to the
	 * download controller's context, so the values the controller stores are the ones this view
	 * reads and displays.
	 */
	IGCINodeInfo infoContext = GCIContext.createNode("Context", null, true,
			true, false, true, false, true, null, new IGCIAttributeInfo[] {
					GCIContext.createMappedAttribute("downloadData",
							".DownloadController.downloadData", false),
					GCIContext.createMappedAttribute("downloadDescription",
							".DownloadController.downloadDescription", false) },
			new IGCINodeInfo[] { infoDownloadDetails });

	// //////////////////////////////////////////////////////////////////////////
	// CONTEXT MEMBER VARIABLES
	// //////////////////////////////////////////////////////////////////////////

	private IPrivateDownloadView.IContextNode contextNode;

	// //////////////////////////////////////////////////////////////////////////
	// CONTEXT ACCESSOR METHODS
	// //////////////////////////////////////////////////////////////////////////

	private void wdInitContextNode() {
		// Builds the typed root node once, from the constructor, and before the delegate is
		// created.
		contextNode = new IPrivateDownloadView.IContextNode(this, infoContext, (Node) null);
	}

	public IWDNode wdGetRootNode() {
		return contextNode;
	}

	public IPrivateDownloadView.IContextNode wdGetContext() {
		return contextNode;
	}

	// //////////////////////////////////////////////////////////////////////////
	// PUBLIC INTERFACE
	// //////////////////////////////////////////////////////////////////////////

	public IWDAction wdGetCloseWindowAction() {
		// Looks up the action that the constructor registered under the exact name closeWindow.
		return wdAlterEgo.getAction("closeWindow");
	}

	public IWDAction wdCreateAction(
			IPrivateDownloadView.WDActionEventHandler eventHandler,
			String text) {
		return wdAlterEgo.createAction(null, eventHandler, text, null);
	}

	public IWDAction wdCreateNamedAction(
			IPrivateDownloadView.WDActionEventHandler eventHandler, String name,
			String text) {
		return wdAlterEgo.createAction(name, eventHandler, text, null);
	}

	/**
	 * The alter ego is stored first, then the context node and the delegate are created. The
	 * closeWindow action is registered last, so it exists before wdCreateUITree or
	 * wdGetCloseWindowAction look it up.
	 */
	public InternalDownloadView(IGCIView alterEgo) {
		this.wdAlterEgo = alterEgo;
		wdInitContextNode();
		delegate = new DownloadView(this);
		// Binds the action name closeWindow to the CLOSE_WINDOW handler constant with empty texts;
		// the close button and wdGetCloseWindowAction depend on this exact name.
		wdAlterEgo.createAction("closeWindow", IPrivateDownloadView.WDActionEventHandler.CLOSE_WINDOW, "", "");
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

	public Object wdInvokeEventHandler(String handlerName,
			IWDCustomEvent event) throws NoSuchMethodException {
		logger.pathT("entering: wdInvokeEventHandler", new Object[] { handlerName });
		try {
			// The name onActioncloseWindow is forwarded to the delegate with the event and returns
			// null; any other name falls through to the exception below.
			if ("onActioncloseWindow".equals(handlerName)) {
				delegate.onActioncloseWindow(event);
				return null;
			}
			// The message carries both the unmatched handler name and the event name; the finally
			// block logs the exit on both the return path and the throw path.
			throw new NoSuchMethodException(
					"Eventhandler " + handlerName + " not found for event "
							+ event.getName());
		} finally {
			logger.pathT("exiting: wdInvokeEventHandler");
		}
	}

	/**
	 * Direct entry point for the close action; it forwards the same way the name-based dispatch
	 * does.
	 */
	public void onActioncloseWindow(IWDCustomEvent wdEvent) {
		delegate.onActioncloseWindow(wdEvent);
	}

	// //////////////////////////////////////////////////////////////////////////
	// EXTERNAL ELEMENTS ACCESSORS
	// //////////////////////////////////////////////////////////////////////////

	public IPublicTdaComp wdGetTdaCompController() {
		// Fetches the component-level public interface registered under TdaComp and casts it. The
		// lookup is repeated on every call and nothing is cached.
		return (IPublicTdaComp) wdAlterEgo.getComponentGCI()
				.getPublicInterface("TdaComp");
	}

	public IPublicDownloadController wdGetDownloadControllerController() {
		// Same lookup pattern as above, under the name DownloadController, the controller whose
		// context this view's nodes are mapped to.
		return (IPublicDownloadController) wdAlterEgo.getComponentGCI()
				.getPublicInterface("DownloadController");
	}

	// //////////////////////////////////////////////////////////////////////////
	// UI ROOT ACCESSOR
	// //////////////////////////////////////////////////////////////////////////

	public IWDViewElement wdCreateUITree() {
		// Builds a container 200px wide holding three children in order: a wrapping text view, a
		// file download link and a close button. Each child is centred by its own grid layout
		// data.
		IWDTransparentContainer _RootUIElementContainer = (IWDTransparentContainer) wdAlterEgo
				.createElement(IWDTransparentContainer.class,
						"RootUIElementContainer");
		{
			// property setter
			_RootUIElementContainer.setWidth("200px");
			// Gives the container a grid layout; the IWDGridData layout data created on each child
			// below belongs to this layout type.
			IWDGridLayout _RootUIElementContainer__Layout = (IWDGridLayout) _RootUIElementContainer
					.createLayout(IWDGridLayout.class);
		}
		{
			IWDTextView _DefaultTextView = (IWDTextView) wdAlterEgo
					.createElement(IWDTextView.class,
							"DefaultTextView");
			{
				// property setter
				_DefaultTextView.setWrapping(true);
				// Binds the text to downloadDescription, which is mapped to the controller, so the
				// text follows the controller's value.
				_DefaultTextView.bindText("downloadDescription");
			}
			{
				IWDGridData _DefaultTextView__LayoutData = (IWDGridData) _DefaultTextView
						.createLayoutData(IWDGridData.class);
				_DefaultTextView__LayoutData.setHAlign(WDCellHAlign
						.valueOf("center"));
			}
			_RootUIElementContainer.addChild(_DefaultTextView);
		}
		{
			IWDFileDownload _FileDownload_link = (IWDFileDownload) wdAlterEgo
					.createElement(IWDFileDownload.class,
							"FileDownload_link");
			{
				// property setter
				_FileDownload_link.setText(wdAlterEgo
						.getLocalizedText("view.DownloadView.FileDownload_link.Property.text.value"));
				// The link's payload is the binary downloadData attribute, also mapped from the
				// controller.
				_FileDownload_link.bindData("downloadData");
			}
			{
				IWDGridData _FileDownload_link__LayoutData = (IWDGridData) _FileDownload_link
						.createLayoutData(IWDGridData.class);
				_FileDownload_link__LayoutData.setHAlign(WDCellHAlign
						.valueOf("center"));
				// The 7px top padding separates the link from the text above it.
				_FileDownload_link__LayoutData.setPaddingTop("7px");
			}
			_RootUIElementContainer.addChild(_FileDownload_link);
		}
		{
			IWDButton _Button_Close = (IWDButton) wdAlterEgo
					.createElement(IWDButton.class,
							"Button_Close");
			{
				// property setter
				_Button_Close.setText(wdAlterEgo
						.getLocalizedText("view.DownloadView.Button_Close.text"));
				// Wires the button to the closeWindow action registered in the constructor;
				// without that registration this lookup would find no action.
				_Button_Close.setOnAction(wdAlterEgo
						.getAction("closeWindow"));
			}
			{
				IWDGridData _Button_Close__LayoutData = (IWDGridData) _Button_Close
						.createLayoutData(IWDGridData.class);
				_Button_Close__LayoutData.setHAlign(WDCellHAlign
						.valueOf("center"));
				// The 7px padding above and below keeps the button apart from the link and from
				// the container's edge.
				_Button_Close__LayoutData.setPaddingBottom("7px");
				_Button_Close__LayoutData.setPaddingTop("7px");
			}
			_RootUIElementContainer.addChild(_Button_Close);
		}
		return _RootUIElementContainer;
	}

	// //////////////////////////////////////////////////////////////////////////
	// CALLBACK METHODS
	// //////////////////////////////////////////////////////////////////////////

	public void wdDoModifyView(IWDView view, boolean firstTime) {
		logger.pathT("entering: doModifyView");
		// Delegates to a static method on DownloadView and passes this wrapper, its context, the
		// view and the firstTime flag explicitly.
		DownloadView.wdDoModifyView(this, wdGetContext(), view, firstTime);
		logger.pathT("exiting: doModifyView");
	}
}
