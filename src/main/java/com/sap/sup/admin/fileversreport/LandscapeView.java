package com.sap.sup.admin.fileversreport;

import com.sap.dictionary.runtime.ISimpleTypeModifiable;
import com.sap.sup.admin.fileversreport.util.TreeNode;
import com.sap.sup.admin.fileversreport.util.Utils;
import com.sap.sup.admin.fileversreport.util.resource.ComponentResource;
import com.sap.sup.admin.fileversreport.wdp.IMessageFvrTreeComp;
import com.sap.sup.admin.fileversreport.wdp.IPrivateLandscapeView;
import com.sap.sup.admin.fileversreport.wdp.IPublicLandscapeCust;
import com.sap.sup.admin.fileversreport.wdp.IPublicTreeCust;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTreeNodeType;
import com.sap.tc.webdynpro.progmodel.api.IWDAttributeInfo;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDModifiableBinaryType;
import com.sap.tc.webdynpro.progmodel.api.IWDNodeElement;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.services.sal.url.api.WDWebResourceType;
import com.sap.util.monitor.jarm.IMonitor;
import com.sap.util.monitor.jarm.TaskMonitor;

import java.text.SimpleDateFormat;
import java.util.Date;

/*
 * 
 * Plugged both by EntryView and HistoryView
 * to get Tree data and display
 * to get History data
 * 
 */
public class LandscapeView  
{
	
	private final IPrivateLandscapeView wdThis;
	private final IPrivateLandscapeView.IContextNode wdContext;
	private final IWDViewController wdControllerAPI;
	private final IWDComponent wdComponentAPI;
	/**
	 * These fields are set on entry from EntryView and reused by onActionLoad; they stay null if
	 * Load runs before that plug.
	 */
	String m_solutionName;
	String m_landscapeName;

	static 
	{
		String id = "$Id$";
		Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
	}
	private static final Location logger$$ = Location.getLocation(LandscapeView.class);
	/**
	 * Constructor of the View Class
	 */
	public LandscapeView(IPrivateLandscapeView wdThis)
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
	public static void wdDoModifyView(IPrivateLandscapeView wdThis, IPrivateLandscapeView.IContextNode wdContext, IWDView view, boolean firstTime)
	{
		// The parameter mappings are added only once; adding them on every render would register
		// duplicate mappings. They pass the clicked tree element as selectedElement to
		// onActionSelect and as element to onActionLoadChildren.
		if (firstTime){
			IWDTreeNodeType treeNode = (IWDTreeNodeType)view.getElement("TreeItem");
			treeNode.mappingOfOnAction().addSourceMapping("path","selectedElement");
			treeNode.mappingOfOnLoadChildren().addSourceMapping("path","element");
		}
	}
	
	/**
	 * Called when view controller is instantiated
	 *  At this time the context is filled with initial data.
	 * 
	 */
	public void wdDoInit()
	{
		// Set the attribute information
        IWDAttributeInfo attInfo = wdContext.getNodeInfo().getAttribute("DownloadData");

        // The binary type is set here once, at init, so the download below only has to set the
        // bytes. The cast requires DownloadData to be a binary type.
        ISimpleTypeModifiable type = attInfo.getModifiableSimpleType();
        // Cast to IWDModifiableBinaryType to set the file name and mimetype
        IWDModifiableBinaryType binaryType = (IWDModifiableBinaryType) type;

        String fileName = "landscape.xls";
        binaryType.setFileName(fileName);
        binaryType.setMimeType( WDWebResourceType.XLS );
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
	
	
	
	//Action triggered on click of button 'History'
	// enable the user into landscapeHistoryView
	public void onActionHistory(IWDCustomEvent wdEvent)
	{
        // The selection is read from this view's context, which onActionSelect keeps up to date.
        TreeNode currentNode = wdThis.wdGetContext().currentContextElement().getSelectedTreeNode();
        
        // type 8 is a file node
        if (currentNode != null && currentNode.getType() == 8){
        	//navigate to HistoryView if the selected node is a file node
        	wdThis.wdFirePlugToHistoryView();
        }else{
        	//show the error message when no file node is selected
        	ComponentResource.reportMessage(IMessageFvrTreeComp.NO__ATTRIBUTES, null);
        }
	}

	
	/**
	 * Controller plug. Method is called when the HistoryView is plugged to this LandscapeView.
	 * 
	 */
	public void onPlugFromHistoryView(IWDCustomEvent wdEvent)
	{
		// @@begin onPlugFromHistoryView(ServerEvent)
		// empty implementation
		// @@end
	}


	//entry point for main Entry View ==> Landscape View navigation
	// initialize the tree view structure
	public void onPlugFromEntryView(IWDCustomEvent wdEvent)
	{
		IMonitor monitor = TaskMonitor.getRequestMonitor("Administrator", "SUP:ADMIN:FileVersionReporting.LandscapeView");
		monitor.startComponent("SUP:ADMIN:FileVersionReporting.LandscapeView.onPlugFromEntryView");

		//		 get the current selected solution
		m_solutionName = wdThis.wdGetLandscapeCustController().wdGetContext().currentSolutionListElement().getSolution();

		//		 get the current selected landscape
		IWDNodeElement[] nodes = Utils.getSelectedNodes(wdThis.wdGetLandscapeCustController().wdGetContext().nodeLandscapeList());
		// Takes the first selected landscape only; the chain fails with an index or null error
		// when nothing is selected.
		m_landscapeName = ((IPublicLandscapeCust.ILandscapeListElement)nodes[0]).getLandscape();


		//read check box values
		boolean displayDeleted = wdThis.wdGetContext().currentContextElement().getDisplayDeleted();
		// Both checkbox values keep whatever they were in the context when the view was last left,
		// so returning to the view reuses them.
		boolean displayConfigStoreWithNoAlias = wdThis.wdGetContext().currentContextElement().getDisplayConfigStoreWithNoAlias();

		//Bind date list
		wdThis.wdGetDateCustController().buildDateList(m_landscapeName);

		//Bind date dropdown
		Date latestFileImportDate = null;
		// The date list must be built first; if it is empty, the current time is used as the
		// import date for the tree.
		if (wdThis.wdGetDateCustController().wdGetContext().currentDateListElement() != null){
			latestFileImportDate = wdThis.wdGetDateCustController().wdGetContext().currentDateListElement().getDate();
		} else {
			latestFileImportDate = new Date();
		}

		//set two VIEW layer attributes: _SelectedSolution and _SelectedLandscape
		wdThis.wdGetContext().currentContextElement().setSelectedSolution(m_solutionName);
		// These view attributes only mirror the member fields for display; the tree build below
		// uses the fields.
		wdThis.wdGetContext().currentContextElement().setSelectedLandscape(m_landscapeName);

		//Bind tree
		wdThis.wdGetTreeCustController().buildTree(m_solutionName, m_landscapeName, latestFileImportDate, displayDeleted, displayConfigStoreWithNoAlias);
		monitor.endComponent("SUP:ADMIN:FileVersionReporting.LandscapeView.onPlugFromEntryView");
		monitor.endRequest("SUP:ADMIN:FileVersionReporting.LandscapeView");
	}


	//Action triggered on click of button 'Load' on the landscape view
	// enable the user to load the selected version from the combo
	public void onActionLoad(IWDCustomEvent wdEvent)
	{
		boolean displayDeleted = wdThis.wdGetContext().currentContextElement().getDisplayDeleted();
		boolean displayConfigStoreWithNoAlias = wdThis.wdGetContext().currentContextElement().getDisplayConfigStoreWithNoAlias();
		// Without a selected date the tree is left unchanged and a message asks for a valid date.
		if (wdThis.wdGetDateCustController().wdGetContext().currentDateListElement() != null){
			Date fileImportDate = wdThis.wdGetDateCustController().wdGetContext().currentDateListElement().getDate();
			wdThis.wdGetTreeCustController().buildTree(m_solutionName, m_landscapeName, fileImportDate, displayDeleted, displayConfigStoreWithNoAlias);
		} else {
			ComponentResource.reportMessage(IMessageFvrTreeComp.VALID__DATE,null);
		}

	}
	
	//Action triggered on click of button 'Search' 
	// enable the user into search view if a valid search string is entered 
	public void onActionSearch(IWDCustomEvent wdEvent)
	{
		//@@begin onActionSearch(ServerEvent)
		IMonitor monitor = TaskMonitor.getRequestMonitor("Administrator", "SUP:ADMIN:FileVersionReporting.LandscapeView");
		monitor.startComponent("SUP:ADMIN:FileVersionReporting.LandscapeView.onActionSearch");
		// Only null is rejected here; an empty search string still passes through to the search
		// view.
		if (wdThis.wdGetContext().currentContextElement().getSearch() != null) {
			
			if(wdThis.wdGetContext().currentContextElement().getSelectedTreeNode() != null){
				// Search is scoped under the selected node, so a node must be chosen before
				// navigating.
				wdThis.wdFirePlugToSearchView();
			}else{
				ComponentResource.reportMessage(IMessageFvrTreeComp.SELECT__A__NODE, null);
			}
		}
		else {
			ComponentResource.reportMessage(IMessageFvrTreeComp.ENTER__A__STRING, null);
		}
		monitor.endComponent("SUP:ADMIN:FileVersionReporting.LandscapeView.onActionSearch");
		monitor.endRequest("SUP:ADMIN:FileVersionReporting.LandscapeView");
		//@@end
	}
	
	//Action triggered on click of button 'Home' 
	// reverses the navigation to EntryView
	public void onActionHome(IWDCustomEvent wdEvent)
	{
		//@@begin onActionHome(ServerEvent)
		wdThis.wdFirePlugToEntryView();
		//@@end
	}
	
	//Action triggered and CEI on Treenode will be fired 
	// CEI in turn calls this event
	// loads the immediate descendants of current selected node	
	public void onActionLoadChildren(IWDCustomEvent wdEvent, IPrivateLandscapeView.ITreeElement element)
	{
		//@@begin onActionLoadChildren(ServerEvent)
		wdThis.wdGetTreeCustController().addChildrenFromLandscape(element);
		//@@end
	}


	/**
	 * select a node in tree
	 */
	public void onActionSelect(IWDCustomEvent wdEvent,
			com.sap.sup.admin.fileversreport.wdp.IPrivateLandscapeView.ITreeElement selectedElement)
	{
		if (selectedElement != null){
			// The previous element is cleared first so that only one element carries the selected
			// flag; the new element is marked after the view context records its node object.
			IPublicTreeCust.ITreeElement oldElem = wdThis.wdGetTreeCustController().getSelectedElement();
			if (oldElem != null)
				oldElem.setIsSelected(false);			
			wdThis.wdGetContext().currentContextElement().setSelectedTreeNode(selectedElement.getNodeObject());
			selectedElement.setIsSelected(true);
		}
	}
	//Action triggered on click of button 'Expand'
	// enable user to load all/subtree from the selected node	
	public void onActionExpand(IWDCustomEvent wdEvent)
	{ 	
		IMonitor monitor = TaskMonitor.getRequestMonitor("Administrator", "SUP:ADMIN:FileVersionReporting.LandscapeView");
		monitor.startComponent("SUP:ADMIN:FileVersionReporting.LandscapeView.onActionExpand");
		
		TreeNode parentNode = wdThis.wdGetContext().currentContextElement().getSelectedTreeNode();
		// The context node object and the tree controller's element are both passed; the false and
		// 0 arguments are handed to addSubNodes unchanged.
		IPublicTreeCust.ITreeNode currentNode = wdThis.wdGetTreeCustController().getSelectedNode();
		// at first check if at least a node is selected
		if(parentNode != null){
			wdThis.wdGetTreeCustController().addSubNodes(parentNode, currentNode,false,0);
		}else{
			ComponentResource.reportMessage(IMessageFvrTreeComp.SELECT__A__NODE, null);
		}
		monitor.endComponent("SUP:ADMIN:FileVersionReporting.LandscapeView.onActionExpand");
		monitor.endRequest("SUP:ADMIN:FileVersionReporting.LandscapeView");
	}
	
	/**
	 * Controller plug. Method is called when the Search View is unplugged after leaving the search result screen
	 * 
	 */
	public void onPlugFromSearchView(IWDCustomEvent wdEvent)
	{
		// @@begin onPlugFromSearchView(ServerEvent)
		// empty implementation
		// @@end
	}

	//Action triggered on click of button 'Download'
	// enable user to download the current tree structure as Excel file
	public void onActionPrepareDownLoad(IWDCustomEvent wdEvent)
	{
		IMonitor monitor = TaskMonitor.getRequestMonitor("Administrator", "SUP:ADMIN:FileVersionReporting.LandscapeView");
		monitor.startComponent("SUP:ADMIN:FileVersionReporting.LandscapeView.onActionPrepareDownLoad");
		
		StringBuffer data = new StringBuffer();
		data.append(ComponentResource.getText("Downloadtext_solution"));
		data.append("\t");
		data.append(wdThis.wdGetLandscapeCustController().wdGetContext().currentSolutionListElement().getSolution());
		data.append("\n");
		data.append(ComponentResource.getText("Downloadtext_landscape"));
		data.append("\t");
		data.append(wdThis.wdGetLandscapeCustController().wdGetContext().currentLandscapeListElement().getLandscape());
		data.append("\n");
		data.append(ComponentResource.getText("Downloadtext_timestamp"));
		data.append("\t");
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(ComponentResource.getText("date_format"));
		// As in the entry plug, the current time is used when no date is selected.
		Date dateTime = new Date();
		if (wdThis.wdGetDateCustController().wdGetContext().currentDateListElement() != null)
			dateTime = wdThis.wdGetDateCustController().wdGetContext().currentDateListElement().getDate();
		data.append(simpleDateFormat.format(dateTime));
		data.append("\n\n");		
		data.append(wdThis.wdGetTreeCustController().getDownLoadTree());	
		
		// Get the current element 
		IPrivateLandscapeView.IContextElement element = wdContext.currentContextElement();
		// The bytes use the platform default charset. The file is tab-separated text with label
		// and value pairs, then a blank line, then the tree.
		element.setDownloadData(data.toString().getBytes());
		ComponentResource.reportMessage(IMessageFvrTreeComp.PREPARE__DOWNLOAD__SUCCESSFUL,null);	
		monitor.endComponent("SUP:ADMIN:FileVersionReporting.LandscapeView.onActionPrepareDownLoad");
		monitor.endRequest("SUP:ADMIN:FileVersionReporting.LandscapeView");
	}

}
