package com.sap.sup.admin.fileversreport;

import com.sap.dictionary.runtime.ISimpleTypeModifiable;
import com.sap.sup.admin.fileversreport.util.TreeNode;
import com.sap.sup.admin.fileversreport.util.Utils;
import com.sap.sup.admin.fileversreport.wdp.IPrivateHistoryView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDAttributeInfo;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDModifiableBinaryType;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.services.sal.url.api.WDWebResourceType;
import com.sap.util.monitor.jarm.IMonitor;
import com.sap.util.monitor.jarm.TaskMonitor;

/*
 * 
 * View: to show the historical file versions for a file node from landscape view and belongs
 * to SUP:ADMIN:FileVersionReporting Web Dynpro module
 *
 */
public class HistoryView  
{
	private final IPrivateHistoryView wdThis;
	private final IPrivateHistoryView.IContextNode wdContext;
	private final IWDViewController wdControllerAPI;
	private final IWDComponent wdComponentAPI;
    private static final Location logger$$ = Location.getLocation(HistoryView.class);
	static 
	{
		String id = "$Id$";
		Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
	}
	
	/**
	 * Constructor of the View Class
	 */
	public HistoryView(IPrivateHistoryView wdThis)
	{
		this.wdThis = wdThis;
		this.wdContext = wdThis.wdGetContext();
		this.wdControllerAPI = wdThis.wdGetAPI();
		this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
	}
	
	/**
	 * Called before view wrapper is rendered at client side.
	 * Can be used e.g. for customizing the UI or the view's context, by adjusting UI element properties. 
	 * @param wdThis - the reference to view (part of MVC)
	 * @param wdContext - the reference to the context of this View (part of MVC)
	 * @param view  - reference to the UI model(layout) 
	 * @param firstTime - indicates that this customization call happens at first display of the view, subsequent UI changes have to be done by event handlers
	 */
	public static void wdDoModifyView(IPrivateHistoryView wdThis, IPrivateHistoryView.IContextNode wdContext, IWDView view, boolean firstTime)
	{
	}
	
	/**
	 * Called when view controller is instantiated
	 *  At this time the context is filled with initial data.
	 * 
	 */
	public void wdDoInit()
	{
		//@@begin wdDoInit()
		//@@end
	}

	/**
	 * Called before view controller is destroyed
	 * 
	 */
	public void wdDoExit()
	{
		//@@begin wdDoExit()
		//@@end
	}
	
	/**
	 * Implementation of the algorithm that gets the historical data for a file node
	 *     that belongs to a solution, landscape, date selected by user at landscape view
	 *     (File -> Params -> History )
	 */
	//entry point for Landscape View => History View navigation
	public void onPlugFromLandscapeView(IWDCustomEvent wdEvent)
	{

		// The monitor request opened here is closed by the two end calls in the finally block at
		// the bottom, also when an exception is thrown in between.
		IMonitor monitor = TaskMonitor.getRequestMonitor("Administrator", "SUP:ADMIN:FileVersionReporting.HistoryView");
		monitor.startComponent("SUP:ADMIN:FileVersionReporting.HistoryView.onPlugFromLandscapeView");
		try {

		// node from landscape view
		
		
		String solutionName = wdThis.wdGetLandscapeCustController().wdGetContext().currentSolutionListElement().getSolution();
		// Reads the landscape controller's current lead-selected element, so a landscape must be
		// lead-selected before this plug fires or the chained call fails on null.
		String landscapeName = wdThis.wdGetLandscapeCustController().wdGetContext().currentLandscapeListElement().	getLandscape();
		// The selected tree node must be a file node; the landscape view only fires the history
		// plug when the node is non-null and of type 8.
		TreeNode node = wdThis.wdGetTreeCustController().wdGetContext().currentContextElement().getSelectedTreeNode();

		// The title is also the first line of the download file, so it must be set before
		// setDownLoadData reads it back.
		wdContext.currentContextElement().setTitle(solutionName + " - " + landscapeName + " - " + node.getNodeName());
		
		// The node id is cast to Long, so any tree node whose id is held as another type fails
		// here with a ClassCastException.
		wdThis.wdGetHistoryCustController().buildHistoryAttributeList((Long) node.getId());
		// The subtitle has to be in place before the download data is built, because it becomes
		// the second line of the file.
		wdContext.currentContextElement().setSubtitle(Utils.getNodePath(node));
		
		// The download bytes are rebuilt on every entry into this view, so the file always matches
		// the node that was just opened.
		setDownLoadData(wdThis,wdContext);

		} finally {
		monitor.endComponent("SUP:ADMIN:FileVersionReporting.HistoryView.onPlugFromLandscapeView");
		monitor.endRequest("SUP:ADMIN:FileVersionReporting.HistoryView");
		}
	}

	/**
	 * the back button on history view
	 * to go back to landscape view
	 */
	public void onActionBack(IWDCustomEvent wdEvent)
	{
		wdThis.wdFirePlugToLandscapeView();
	}

	/**
	 * the home button on history view
	 * to go back to Entry View
	 */
	public void onActionHome(IWDCustomEvent wdEvent)
	{
		wdThis.wdFirePlugToEntryView();
	}
	/**
	 * Builds the history download as the title, the subtitle, a blank line and then the history
	 * controller's rows, and sets the attribute type to an XLS file named history.xls.
	 */
	private static void setDownLoadData(IPrivateHistoryView wdThis, IPrivateHistoryView.IContextNode wdContext) 
	{
		// For example, a title "S - L - a.xml" and subtitle "/x/a.xml" give "S - L -
		// a.xml\n/x/a.xml\n\n" followed by the rows.
		StringBuffer data = new StringBuffer();
		data.append(wdContext.currentContextElement().getTitle());
		data.append("\n");
		data.append(wdContext.currentContextElement().getSubtitle());
		data.append("\n\n");
		data.append(wdThis.wdGetHistoryCustController().buildDownloadData() );

		// Set the attribute information
		IWDAttributeInfo attInfo = wdContext.getNodeInfo().getAttribute("DownloadData");

		// The cast below assumes the DownloadData attribute is declared with a binary simple type;
		// any other type throws ClassCastException.
		ISimpleTypeModifiable type = attInfo.getModifiableSimpleType();
		// Cast to IWDModifiableBinaryType to set the file name and mimetype
		IWDModifiableBinaryType binaryType = (IWDModifiableBinaryType) type;

		String fileName = "history.xls";
		binaryType.setFileName(fileName);
		binaryType.setMimeType(WDWebResourceType.XLS);

		// Get the current element 
		IPrivateHistoryView.IContextElement element = wdContext.currentContextElement();
		// getBytes() uses the platform default charset, so non-ASCII names come out in whatever
		// encoding the server runs with.
		element.setDownloadData(data.toString().getBytes());
	}
}
