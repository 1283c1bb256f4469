package com.sap.sup.admin.configreport;

import com.sap.dictionary.runtime.ISimpleTypeModifiable;
import com.sap.sup.admin.configreport.util.TreeNode;
import com.sap.sup.admin.configreport.util.Utils;
import com.sap.sup.admin.configreport.util.resource.ComponentResource;
import com.sap.sup.admin.configreport.wdp.IMessageCcrTreeComp;
import com.sap.sup.admin.configreport.wdp.IPrivateDisplayView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTabStrip;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTreeByNestingTableColumn;
import com.sap.tc.webdynpro.progmodel.api.IWDAttributeInfo;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDModifiableBinaryType;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.api.WDVisibility;
import com.sap.tc.webdynpro.progmodel.controller.MessageManager;
import com.sap.tc.webdynpro.services.sal.url.api.WDWebResourceType;
import com.sap.util.monitor.jarm.IMonitor;
import com.sap.util.monitor.jarm.TaskMonitor;

import java.text.SimpleDateFormat;
import java.util.Date;

/** 
 * 	Main view is split into two areas. The right side displays one of 
 * the landscapes for the selected installation. On the left are three trays: 
 * the input tray, which lists installation information once it has been selected, 
 * the FV lanscape tray - display data of file upload(flat file) and 
 * the CC landscape tray, which displays the tree for the CC landscape. 
 * The selection of a node in a tree triggers the display of a table 
 * (in a seperate tray) which can be used to download the contents of the node 
 */
public class DisplayView
{
	private static final com.sap.tc.logging.Location logger = com.sap.tc.logging.Location
			.getLocation(DisplayView.class); 

	private final IPrivateDisplayView wdThis;
	private final IPrivateDisplayView.IContextNode wdContext;
	private final IWDViewController wdControllerAPI;
	private final IWDComponent wdComponentAPI;

	static
	{
		String id = "$Id$";
		Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
	}

	/**
	 * Creates a new object of the named view class.
	 * @param wdThis the view
	 */
	public DisplayView(IPrivateDisplayView wdThis)
	{
		this.wdThis = wdThis;
		this.wdContext = wdThis.wdGetContext();
		this.wdControllerAPI = wdThis.wdGetAPI();
		this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
	}

	/**
	 * Initialization during startup.
	 */
	public void wdDoInit()
	{
		
		ComponentResource.initialize(
				wdComponentAPI, 
				( MessageManager ) wdThis.wdGetAPI().getComponent().getMessageManager() );
		
		//initialize 
		IWDAttributeInfo attInfo=wdContext.getNodeInfo().getAttribute("DownloadDataCC");
		// The download attributes' binary types are given a file name and XLS MIME type once at
		// init, so every later download of that attribute is offered as that spreadsheet file.
		ISimpleTypeModifiable type = attInfo.getModifiableSimpleType();
		IWDModifiableBinaryType binaryType = (IWDModifiableBinaryType) type;
		binaryType.setFileName( "CCLandscape.xls");
		binaryType.setMimeType( WDWebResourceType.XLS);
		
		attInfo=wdContext.getNodeInfo().getAttribute("DownloadDataFV");
		type = attInfo.getModifiableSimpleType();
		binaryType = (IWDModifiableBinaryType) type;
		binaryType.setFileName( "FVLandscape.xls");
		binaryType.setMimeType( WDWebResourceType.XLS);
		
		
		attInfo=wdContext.getNodeInfo().getAttribute("DownloadDataElement");
		type = attInfo.getModifiableSimpleType();
		binaryType = (IWDModifiableBinaryType) type;
		binaryType.setFileName( "Element.xls");
		binaryType.setMimeType( WDWebResourceType.XLS);
		//tray
		wdContext.currentContextElement().setInputTrayExpand(true);
		wdContext.currentContextElement().setCCLandscapeTrayExpand(false);
		wdContext.currentContextElement().setFVLandscapeTrayExpand(false);
		wdContext.currentContextElement().setElementTrayVisible(WDVisibility.NONE);
		wdContext.currentContextElement().setFVLandscapeTrayVisible(WDVisibility.NONE);
	}

	/**
	* Clean-up method is called when the component is closed.
	*/
	public void wdDoExit()
	{

	}

	/**
	 * Method is used to initialize and update the rootview in view assembly.
	 * @param wdThis the private view representation
	 * @param wdContext the context of this view
	 * @param view the rootview
	 * @param firstTime flag to check if the method is called from view assembly
	 */
	public static void wdDoModifyView(IPrivateDisplayView wdThis, IPrivateDisplayView.IContextNode wdContext, IWDView view, boolean firstTime)
	{
		IWDTabStrip tabStrip = (IWDTabStrip) view.getElement("TabStrip"); 
		IWDTreeByNestingTableColumn masterColumn =
				(IWDTreeByNestingTableColumn) view.getElement("MasterColumn1");
		IWDTreeByNestingTableColumn FVmasterColumn =
			(IWDTreeByNestingTableColumn) view.getElement("FVMasterColumn");
		// Mappings are added only on the first call; adding them on every rerender would register
		// the same source mapping again.
		if (firstTime)
		{
			//MapAttributeToNodeAttribute xpath="element" in CC tree
			masterColumn.mappingOfOnLoadChildren().addSourceMapping("path", "element");
			
			//MapAttributeToNodeAttribute xpath="element" in FV tree
			FVmasterColumn.mappingOfOnLoadChildren().addSourceMapping("path", "element");
			
			
			//MapAttributeToNodeAttribute xpath="tab" //select dispatch
			tabStrip.mappingOfOnSelect().addSourceMapping("tab", "tab");

			// The landscape and solution come from the entry view plug, which sets them before
			// this view is first rendered.
			String landscape = wdContext.currentContextElement().getLandscape();
			
			//build File Date List
			wdThis.wdGetDateCustController().buildFileDateList( landscape );
			wdThis.wdGetLandscapeCustController().buildFVLandscapeList(
					wdContext.currentContextElement().getSolution());
			wdThis.wdGetDateCustController().buildFileCompareDateList(landscape);
			
			wdThis.wdGetDateCustController().buildConfDateList( landscape );
			wdThis.wdGetLandscapeCustController().buildCCLandscapeList(
					wdContext.currentContextElement().getSolution());
			wdThis.wdGetDateCustController().buildConfCompareDateList(landscape);
			
			wdContext.currentContextElement().setTXTTableKeyColumnVisible(WDVisibility.VISIBLE);
			wdContext.currentContextElement().setTXTTableLineColumnVisible(WDVisibility.NONE);
			wdContext.currentContextElement().setInputTrayHeader(
				ComponentResource.getText(
					"inputtrayheader", 
					new Object[]{
						landscape, wdContext.currentContextElement().getSolution()}));
		}	
		
		//set selected tab
		String selectedTab = tabStrip.getSelectedTab();
		// Runs on every render so the CC flag follows the selected tab; the other tab's landscape
		// tray is hidden to match.
		if(selectedTab.compareTo("FileTab") == 0)
		{
			wdContext.currentContextElement().setCC(false);
			wdContext.currentContextElement().setCCLandscapeTrayVisible(WDVisibility.NONE);
		}
		else if (selectedTab.compareTo("ConfTab") == 0)
		{
			wdContext.currentContextElement().setCC(true);
			wdContext.currentContextElement().setFVLandscapeTrayVisible(WDVisibility.NONE);
		}

	}
	
	/**
	 * Prepare file to download TXT table elements
	 */
	public void prepareTXTTableDownload()
	{
		// Header is the config store name, a blank line, then a tab-separated status/key/value
		// heading row followed by the table text.
		StringBuffer data = new StringBuffer();
		data.append(wdContext.currentContextElement().getConfigStoreName());
		data.append("\n\n");
		data.append(ComponentResource.getText("Downloadtext_status"));
		data.append("\t");
		data.append(ComponentResource.getText("Downloadtext_key"));
		data.append("\t");
		data.append(ComponentResource.getText("Downloadtext_value"));
		data.append("\n");
		data.append(wdThis.wdGetTreeCustController().getDownLoadTXTTable());
		wdContext.currentContextElement().setDownloadDataElement(data.toString().getBytes());
		
	}
	/**
	 * getter for Leaf property in CC TreeView
	 * @param element - CC table tree
	 * @return boolean
	 */
	public boolean getCCTreeIsLeaf(IPrivateDisplayView.ICCTreeElement element)
	{
		// An element without children is always a leaf; for one with children, Utils decides using
		// the display-without-alias flag.
		if( !element.getHasChildren())
		{
			//leaf without children
			return true;
		}
		return Utils.getTreeIsLeaf(element.getNodeObject(),
			wdContext.currentContextElement().getCCFlagDisplayWithoutAlias());
	}

	/**
	 * setter for Leaf property in CC TreeView
	 */
	public void setCCTreeIsLeaf(IPrivateDisplayView.ICCTreeElement element, boolean value)
	{
	}
	/**
	 * getter for Leaf property in FV TreeView
	 * @param element - FV table tree
	 * @return boolean
	 */
	public boolean getFVTreeIsLeaf(IPrivateDisplayView.IFVTreeElement element)
	{
		if( !element.getHasChildren())
		{
			//leaf without children
			return true;
		}
		return Utils.getTreeIsLeaf(element.getNodeObject(),
			wdContext.currentContextElement().getFVFlagDisplayWithoutAlias());
	}

	/**
	 * setter for Leaf property in FV TreeView
	 */
	public void setFVTreeIsLeaf(IPrivateDisplayView.IFVTreeElement element, boolean value)
	{
	}
	
	/**
	 * getter for Leaf property in XML TreeView
	 * @param element - XML table tree
	 * @return - boolean
	 */
	public boolean getXMLTreeIsLeaf(IPrivateDisplayView.IXMLTreeElement element)
	{
		// The XML tree has no alias filtering, so having children alone decides.
		if( !element.getHasChildren())
		{
			//leaf without children
			return true;
		}
		//not leaf
		return false;
		
	}

	/**
	 * setter for Leaf property in XML TreeView
	 */
	public void setXMLTreeIsLeaf(IPrivateDisplayView.IXMLTreeElement element, boolean value)
	{
	}

	/**
	 * Plug from the entry view.
	 * @param wdEvent see the WDEventParameter description
	 * @param Solution see the WDEventParameter description
	 * @param Landscape see the WDEventParameter description
	 */
	public void onPlugFromEntryView(IWDCustomEvent wdEvent, String Solution, String Landscape)
	{
		wdContext.currentContextElement().setLandscape(Landscape);
		wdContext.currentContextElement().setSolution(Solution);
	}

	/**
	 * Loads CC landscape
	 * @param wdEvent see the WDEventParameter description
	 */
	public void onActionLoadConfLandscape(IWDCustomEvent wdEvent)
	{
		IMonitor monitor = TaskMonitor.getRequestMonitor("Administrator",
				"SUP:ADMIN:ConfigChangeReporting.DisplayView");
		monitor.startComponent(
				"SUP:ADMIN:ConfigChangeReporting.DisplayView.onActionLoadConfLandscape");
		IPrivateDisplayView.IContextElement context = wdContext.currentContextElement();
		boolean displayDeleted = context.getCCFlagDisplayDeleted();
		boolean displayConfigStoreWithNoAlias = context.getCCFlagDisplayWithoutAlias();
		// The flags in force at load time are copied to the Save* attributes; searches read those
		// copies, so changing the checkboxes later does not affect searches on the tree already
		// loaded.
		context.setSaveCCFlagDisplayDeleted(displayDeleted);
		context.setSaveCCFlagDisplayWithoutAlias(displayConfigStoreWithNoAlias);

		// Without a selected date there is nothing to load, so the user gets the VALID__DATE
		// message and the tree is left untouched.
		if(wdContext.currentCCDateListElement() != null)
		{
			Date fileImportDate = wdContext.currentCCDateListElement().getDate();

			Exception ex=wdThis.wdGetTreeCustController().buildCCTableTree(
				context.getSolution(),
				context.getLandscape(),
				fileImportDate,
				displayDeleted,
				displayConfigStoreWithNoAlias );

			// A build failure comes back as a returned exception, not a thrown one; the tray is
			// collapsed and the exception is shown as a message argument.
			if(ex!=null)
			{//exception occur
				wdContext.currentContextElement().setCCLandscapeTrayExpand(false);
				ComponentResource.reportMessage(
					IMessageCcrTreeComp.EXCEPTION__BUILD__TREE, 
					new Object[]{ex});
			}
			else
			{
				wdContext.currentContextElement().setCCLandscapeTrayExpand(true);
				// Clearing the tree selection after a fresh build keeps a node of the previous
				// tree from staying selected.
				wdContext.nodeCCTree()
						.nodeCCNode().setTreeSelection(null);
			}
			// The element tray is hidden whether the build succeeded or failed, since its content
			// belonged to the previous tree.
			wdContext.currentContextElement().setElementTrayVisible(WDVisibility.NONE);
		} //if
		else
		{
			ComponentResource.reportMessage(IMessageCcrTreeComp.VALID__DATE, null);
		}
		// endComponent and endRequest run on every path here because nothing in between returns
		// early or throws on the shown branches.
		monitor.endComponent(
				"SUP:ADMIN:ConfigChangeReporting.DisplayView.onActionLoadConfLandscape");
		monitor.endRequest("SUP:ADMIN:ConfigChangeReporting.DisplayView");

	}

	/**
	 * Toggle landscape tray
	 * @param wdEvent see the WDEventParameter description
	 */
	public void onActionToggleLandscapeTray(IWDCustomEvent wdEvent)
	{
	}

	/**
	 * Load on demand for tree
	 * @param wdEvent see the WDEventParameter description
	 * @param element see the WDEventParameter description
	 */
	public void onActionLoadChildren(IWDCustomEvent wdEvent, IPrivateDisplayView.ICCTreeElement element)
	{
		if( element != null)
		{
			// Selecting the expanded element makes it the lead selection so later leaf selection
			// and search start from it.
			wdContext.nodeCCTree().nodeCCNode().setTreeSelection(element);
			// Children are fetched only once per element; the isLoaded flag is set after loading
			// so repeated expansion does not add duplicate children.
			if( !element.getIsLoaded())
			{
				//just load unloaded tree
				wdThis.wdGetTreeCustController().addChildrenCCLandscape( 
					element, 
					wdContext.currentContextElement().getCCFlagDisplayDeleted(), 
					wdContext.currentContextElement().getCCFlagDisplayWithoutAlias() );

				element.setIsLoaded(true);
			}
			
		}

	}

	/**
	 * Leaf select
	 * @param wdEvent see the WDEventParameter description
	 */
	public void onActionLeadSelect(IWDCustomEvent wdEvent)
	{
		IPrivateDisplayView.ICCTreeElement last_object = null;
    	for (
    		IPrivateDisplayView.ICCTreeElement current = wdContext.currentCCTreeElement(); 
    		null != current; 
    		current = current.currentCCNodeElement() )
    	{
        	last_object = current;
    	}

    	if( last_object != null )
   		{ //current element
   			// The deepest selected element of the nested CC tree is the one the user clicked; the
   			// loop above walks currentCCNodeElement() down until it returns null. Only nodes whose
   			// type is 7 open the element tray; every other node type leaves the view unchanged.
   			TreeNode node = last_object.getNodeObject();

   			// config store node
   			if( node.getType() == 7 )
   			{
   				wdContext.currentContextElement().setElementTrayVisible(WDVisibility.VISIBLE);
   				wdContext.currentContextElement().setElementTrayExpand(true);
   				wdContext.currentContextElement().setInputTrayExpand(false);
   				wdContext.currentContextElement().setCCLandscapeTrayExpand(false);
				
				wdContext.currentContextElement().setConfigStoreIcon(
   					last_object.getIconSource());
   				
   				StringBuffer text = new StringBuffer();
   				wdThis.wdGetTreeCustController().buildAttribute(
   					last_object.getNodeObject(), 
   					text, false );
   				String configtext= text.toString();
   				wdContext.currentContextElement().setConfigStoreTooltip(configtext);
   				// The full attribute text stays in the tooltip, while the displayed name is cut to
   				// its first 120 characters; a 150-character text shows characters 0 to 119 and the
   				// tooltip keeps all 150.
   				if (configtext.length()>120)
   				{	
   					wdContext.currentContextElement().setConfigStoreName(
   						configtext.substring(0, 120));
   				}	
   				else
   				{	
   					wdContext.currentContextElement().setConfigStoreName(configtext);
   				}	
   				
	   			//build TABLE tree
   				String type = node.getAttributeWithName("type");
   				// Same "xml" switch as the CC handler; the trailing false passed to the tree
   				// controller marks the FV source, where the CC handler passes true.
   				if( "xml".compareTo(type) == 0)
   				{
   					wdThis.wdGetTreeCustController().buildXMLTableTree( node,
	   					wdContext.currentContextElement().getCCFlagDisplayDeleted(),
	   					true);
	   				wdContext.currentContextElement().setTXTTableVisible(WDVisibility.NONE);
				 	wdContext.currentContextElement().setXMLTableVisible(WDVisibility.VISIBLE);	
					// The XML download is cleared here and only filled when the user presses the
					// prepare button, so an old element's bytes are never offered for the newly
					// selected node.
					wdContext.currentContextElement().setDownloadDataElement(null);
					wdContext.currentContextElement().setPrepareElementDownloadVisible(
						WDVisibility.VISIBLE);	
   				}
   				else //"raw"/"key-value
   				{
   					int lines=wdThis.wdGetTreeCustController().buildConfigStoreTxt(
   						node,
	   					wdContext.currentContextElement().getCCFlagDisplayDeleted(),
	   					true);
					wdContext.currentContextElement().setTXTTableVisible(WDVisibility.VISIBLE);	
				 	wdContext.currentContextElement().setXMLTableVisible(WDVisibility.NONE);					
					wdContext.currentContextElement().setPrepareElementDownloadVisible(
						WDVisibility.NONE);	
					// More than 100 lines caps the visible table at 100 rows; -1 is passed for 100
					// lines or fewer, so exactly 100 lines takes the -1 branch.
					if (lines > 100)
						wdContext.currentContextElement().setTXTTableCount(100);
					else
						wdContext.currentContextElement().setTXTTableCount(-1);
					// Runs after buildConfigStoreTxt so the download holds the text table just
					// built; the CC branch sets the visible row count before this call, the FV
					// branch after it.
					prepareTXTTableDownload();	
							
   				}		
   			}
   		}	

	}

	/**
	 * Element Tray - REFRESH
	 * @param wdEvent see the WDEventParameter description
	 */
	public void onActionToggelElementTray(IWDCustomEvent wdEvent)
	{
	}

	/**
	 * Attribute history
	 * @param wdEvent see the WDEventParameter description
	 */
	public void onActionAttributeHistory(IWDCustomEvent wdEvent)
	{
		TreeNode node = null;
		if (wdContext.currentContextElement().getTXTTableVisible().equals(
				WDVisibility.VISIBLE))
		{
			node = wdContext.nodeConfigStoreTxt().
				currentConfigStoreTxtElement().getTreeNode();
		}	
		else
		{	
			IPrivateDisplayView.IXMLTreeElement last_object = null;
    		for (IPrivateDisplayView.IXMLTreeElement current = wdContext.currentXMLTreeElement(); 
    			null!=current; current=current.currentXMLNodeElement()) 
    		{
        		last_object=current;
    		}
    		// If no XML tree element is selected, last_object stays null and this line throws; the
    		// text-table branch likewise depends on a current ConfigStoreTxt element.
    		node = last_object.getNodeObject();
    	}
		wdThis.wdFirePlugToHistoryView(
			wdContext.currentContextElement().getSolution(),
			wdContext.currentContextElement().getLandscape(),
			node,
			wdContext.currentContextElement().getCC());	

	}

	/**
	 *  Searches a tree
	 * @param wdEvent see the WDEventParameter description
	 */
	public void onActionSearch(IWDCustomEvent wdEvent)
	{
		IMonitor monitor=TaskMonitor.getRequestMonitor("Administrator",
			"SUP:ADMIN:ConfigChangeReporting.LandscapeView");
			monitor.startComponent(
				"SUP:ADMIN:ConfigChangeReporting.LandscapeView.onActionSearch");
			String searchString =  wdContext.currentContextElement().getSearch();

			// Only a null search string is refused; an empty string is passed on to the search
			// view unchanged.
			if( searchString != null)
			{ //search string
				IPrivateDisplayView.ICCTreeElement last_object = null;
    			for (IPrivateDisplayView.ICCTreeElement current = wdContext.currentCCTreeElement(); 
    				null!=current; current=current.currentCCNodeElement()) 
    			{
        			last_object=current;
    			}
    			if( last_object != null)
   				{ //current element
   					// The last argument true marks a CC search; onActionFVSearch passes false for
   					// the same plug.
   					wdThis.wdFirePlugToSearchView(
   		   				last_object.getNodeObject(), 
   	   					searchString,
   	   					wdContext.currentContextElement().getSaveCCFlagDisplayDeleted(),
						wdContext.currentContextElement().getSaveCCFlagDisplayWithoutAlias(),
						true);
   				}
   				else
   				{
   					ComponentResource.reportMessage(
   						IMessageCcrTreeComp.SELECT__A__NODE, null );
   				}
			}//search string
			else
			{ //no search string
   				ComponentResource.reportMessage(
   					IMessageCcrTreeComp.ENTER__A__STRING, null );
			}
			monitor.endComponent(
				"SUP:ADMIN:ConfigChangeReporting.LandscapeView.onActionSearch");	
			monitor.endRequest("SUP:ADMIN:ConfigChangeReporting.LandscapeView");
		
	}

	/**
	 * Plug from the search view.
	 * @param wdEvent see the WDEventParameter description
	 */
	public void onPlugFromSearchView(IWDCustomEvent wdEvent)
	{
	}
	/**
		 * Plug from the history view.
		 * @param wdEvent see the WDEventParameter description
		 */
		public void onPlugFromHistoryView(IWDCustomEvent wdEvent)
		{
		}	

	/**
	 * Selects a tab inside the tab strip.
	 * @param wdEvent see the WDEventParameter description
	 * @param tab see the WDEventParameter description
	 */
	public void onActionSelectTab(IWDCustomEvent wdEvent, String tab)
	{ // select tab
		if( tab.compareTo("FileTab") == 0)
		{	//select FV tab	
			wdContext.currentContextElement().setCCLandscapeTrayVisible(
				WDVisibility.NONE);
			wdContext.currentContextElement().setFVLandscapeTrayVisible(
				WDVisibility.VISIBLE);	
		}
		else if( tab.compareTo("ConfTab") == 0)
		{ //select CC tab
			wdContext.currentContextElement().setFVLandscapeTrayVisible(
				WDVisibility.NONE);
			wdContext.currentContextElement().setCCLandscapeTrayVisible(
				WDVisibility.VISIBLE);
		}
		
		//close element Tray
		wdContext.currentContextElement().setElementTrayVisible(
					WDVisibility.NONE);
	}
	/**
	 * Loads the FV landscape - FV table Tree.
	 * @param wdEvent see the WDEventParameter description
	 */
	public void onActionLoadFileLandscape(IWDCustomEvent wdEvent)
	{
		IMonitor monitor=TaskMonitor.getRequestMonitor("Administrator",
			"SUP:ADMIN:ConfigChangeReporting.DisplayView");
		monitor.startComponent(
			"SUP:ADMIN:ConfigChangeReporting.DisplayView.onActionLoadFileLandscape");
		IPrivateDisplayView.IContextElement context=wdContext.currentContextElement();
		boolean displayDeleted = context.getFVFlagDisplayDeleted();
		boolean displayConfigStoreWithNoAlias = context.getFVFlagDisplayWithoutAlias();
		context.setSaveFVFlagDisplayDeleted(displayDeleted);
		context.setSaveFVFlagDisplayWithoutAlias(displayConfigStoreWithNoAlias);

		if(wdContext.currentFVDateListElement() != null)
		{
			Date fileImportDate = wdContext.currentFVDateListElement().getDate();

			Exception ex=wdThis.wdGetTreeCustController().buildFVTableTree(
				context.getSolution(), 
				context.getLandscape(), 
				fileImportDate, 
				displayDeleted,
				displayConfigStoreWithNoAlias );

			if(ex!=null)
			{//exception occur
				wdContext.currentContextElement().setFVLandscapeTrayExpand(false);
				ComponentResource.reportMessage(
					IMessageCcrTreeComp.EXCEPTION__BUILD__TREE, 
					new Object[]{ex});
				
			}
			else
			{
				wdContext.currentContextElement().setFVLandscapeTrayExpand(true);
				wdContext.nodeFVTree()
						.nodeFVNode().setTreeSelection(null);
			}
			wdContext.currentContextElement().setElementTrayVisible(WDVisibility.NONE);
		}
		else
		{
			ComponentResource.reportMessage(IMessageCcrTreeComp.VALID__DATE, null);
		}
			
		monitor.endComponent(
			"SUP:ADMIN:ConfigChangeReporting.DisplayView.onActionLoadFileLandscape");
		monitor.endRequest("SUP:ADMIN:ConfigChangeReporting.DisplayView");

	}

	/**
	 * Search the FV table tree
	 * @param wdEvent see the WDEventParameter description
	 */
	public void onActionFVSearch(IWDCustomEvent wdEvent)
	{
		IMonitor monitor=TaskMonitor.getRequestMonitor("Administrator",
			"SUP:ADMIN:ConfigChangeReporting.LandscapeView");
			monitor.startComponent(
				"SUP:ADMIN:ConfigChangeReporting.LandscapeView.onActionFVSearch");
			String searchString =  wdContext.currentContextElement().getSearch();

			if( searchString != null)
			{ //search string
				IPrivateDisplayView.IFVTreeElement last_object = null;
    			for (IPrivateDisplayView.IFVTreeElement current = wdContext.currentFVTreeElement(); 
    				null!=current; current=current.currentFVNodeElement()) 
    			{
        			last_object=current;
    			}
    			if( last_object != null)
   				{ //current element
   					wdThis.wdFirePlugToSearchView(
   		   				last_object.getNodeObject(), 
   	   					searchString,
   	   					wdContext.currentContextElement().getSaveFVFlagDisplayDeleted(),
						wdContext.currentContextElement().getSaveFVFlagDisplayWithoutAlias(),
						false);
   				}
   				else
   				{
   					ComponentResource.reportMessage(
   						IMessageCcrTreeComp.SELECT__A__NODE, null );
   				}
			}//search string
			else
			{ //no search string
   				ComponentResource.reportMessage(
   					IMessageCcrTreeComp.ENTER__A__STRING, null );
			}
			monitor.endComponent(
				"SUP:ADMIN:ConfigChangeReporting.LandscapeView.onActionFVSearch");	
			monitor.endRequest("SUP:ADMIN:ConfigChangeReporting.LandscapeView");
		
	}

	/**
	 * Load on demand for tree - FV tab
	 * @param wdEvent see the WDEventParameter description
	 * @param element see the WDEventParameter description
	 */
	public void onActionLoadFVChildren(
		IWDCustomEvent wdEvent, IPrivateDisplayView.IFVTreeElement element)
	{
		if( element != null)
		{
			wdContext.nodeFVTree().nodeFVNode().setTreeSelection(element);
			if( !element.getIsLoaded())
			{
				//just load unloaded tree
				wdThis.wdGetTreeCustController().addChildrenFVLandscape( 
					element, 
					wdContext.currentContextElement().getFVFlagDisplayDeleted(), 
					wdContext.currentContextElement().getFVFlagDisplayWithoutAlias() );
				element.setIsLoaded(true);
			}
			
		}

	}

	/**
	 * Leaf select FV
	 * @param wdEvent see the WDEventParameter description
	 */
	public void onActionLeadFVSelect(IWDCustomEvent wdEvent)
	{
		IPrivateDisplayView.IFVTreeElement last_object = null;
    	for (
    		IPrivateDisplayView.IFVTreeElement current = wdContext.currentFVTreeElement(); 
    		null != current; 
    		current = current.currentFVNodeElement() )
    	{
        	last_object = current;
    	}

    	if( last_object != null )
   		{ //current element
   			TreeNode node = last_object.getNodeObject();

   			// config store node
   			if( node.getType() == 7 )
   			{
   				wdContext.currentContextElement().setElementTrayVisible(WDVisibility.VISIBLE);
   				wdContext.currentContextElement().setElementTrayExpand(true);
   				wdContext.currentContextElement().setInputTrayExpand(false);
				wdContext.currentContextElement().setFVLandscapeTrayExpand(false);	
				
				wdContext.currentContextElement().setConfigStoreIcon(
   					last_object.getIconSource());
   				
   				StringBuffer text = new StringBuffer();
   				wdThis.wdGetTreeCustController().buildAttribute(
   					last_object.getNodeObject(), 
   					text, false );
   				String configtext= text.toString();
   				wdContext.currentContextElement().setConfigStoreTooltip(configtext);
   				if (configtext.length()>120)
   				{	
   					wdContext.currentContextElement().setConfigStoreName(
   						configtext.substring(0, 120));
   				}	
   				else
   				{	
   					wdContext.currentContextElement().setConfigStoreName(configtext);
   				}	
   				
	   			//build TABLE tree
   				String type = node.getAttributeWithName("type");
   				if( "xml".compareTo(type) == 0)
   				{
   					wdThis.wdGetTreeCustController().buildXMLTableTree( node,
	   					wdContext.currentContextElement().getFVFlagDisplayDeleted(),
	   					false);
	   				wdContext.currentContextElement().setTXTTableVisible(WDVisibility.NONE);
				 	wdContext.currentContextElement().setXMLTableVisible(WDVisibility.VISIBLE);	
					wdContext.currentContextElement().setDownloadDataElement(null);
					wdContext.currentContextElement().setPrepareElementDownloadVisible(
						WDVisibility.VISIBLE);	
   				}
   				else //"raw"/"key-value
   				{
   					int lines=
   						wdThis.wdGetTreeCustController().buildConfigStoreTxt(
   							node,
	   						wdContext.currentContextElement().getFVFlagDisplayDeleted(),
	   						false);
					wdContext.currentContextElement().setTXTTableVisible(WDVisibility.VISIBLE);	
				 	wdContext.currentContextElement().setXMLTableVisible(WDVisibility.NONE);
					wdContext.currentContextElement().setPrepareElementDownloadVisible(
						WDVisibility.NONE);	
					
						prepareTXTTableDownload();	
					if (lines > 100)
						wdContext.currentContextElement().setTXTTableCount(100);
					else
						wdContext.currentContextElement().setTXTTableCount(-1);
					wdContext.currentContextElement().setTXTTableKeyColumnVisible(WDVisibility.VISIBLE);
   				}		
   			}
   		}	

	}

	/**
	 * Compare
	 * @param wdEvent see the WDEventParameter description
	 */
	public void onActionCCCompare(IWDCustomEvent wdEvent)
	{
		Date date1 = null;
		Date date2 = null;
		String landscape2 = null;
		if( wdContext.currentCCDateListElement() != null )
		{
			date1 = wdContext.currentCCDateListElement().getDate();
		}
		if( wdContext.currentCCCompareDateListElement() != null )
		{
			date2 = wdContext.currentCCCompareDateListElement().getDate();
		}
		if( wdContext.currentCCLandscapeListElement() != null )
		{
			landscape2 = wdContext.currentCCLandscapeListElement().getLandscape();
		}
		// Both a second landscape and a compare date are required; date1 may still be null when no
		// primary date is selected. When both are missing, only the landscape message is shown.
		if( landscape2 != null && date2 != null)
		{
			wdThis.wdFirePlugToDualLandscapeView(
				wdContext.currentContextElement().getSolution(), 
				wdContext.currentContextElement().getLandscape(),
				date1, 
				landscape2, 
				date2,
				true );
		}
		else if( landscape2 == null )
		{
			ComponentResource.reportMessage(IMessageCcrTreeComp.VALID__LANDSCAPE, null);
		}
		else if( date2 == null )
		{
			ComponentResource.reportMessage(IMessageCcrTreeComp.VALID__DATE, null);
		}
	}

	/**
	 * Plug from the dual landscape view.
	 * @param wdEvent see the WDEventParameter description
	 * @param CC see the WDEventParameter description
	 */
	public void onPlugFromDualLandscapeView(IWDCustomEvent wdEvent, boolean CC)
	{

		IPrivateDisplayView.IContextElement context = wdContext.currentContextElement();
		context.setElementTrayVisible(WDVisibility.NONE);
		// The tray of the returning side is reopened and its table tree reset with that side's
		// current display flags.
		if( CC == true )
		{
			context.setCCLandscapeTrayExpand(true);
			context.setCCLandscapeTrayVisible(WDVisibility.VISIBLE);
			context.setFVLandscapeTrayVisible(WDVisibility.NONE);
			wdThis.wdGetTreeCustController().resetTableTree( 
				CC, 
				context.getCCFlagDisplayDeleted(), 
				context.getCCFlagDisplayWithoutAlias() );
		}
		else
		{
			wdContext.currentContextElement().setFVLandscapeTrayExpand(true);
			wdContext.currentContextElement().setCCLandscapeTrayVisible(WDVisibility.NONE);
			wdContext.currentContextElement().setFVLandscapeTrayVisible(WDVisibility.VISIBLE);
			wdThis.wdGetTreeCustController().resetTableTree( 
				CC, 
				context.getFVFlagDisplayDeleted(), 
				context.getFVFlagDisplayWithoutAlias() );
		}
	}

	/**
	 * Compare
	 * @param wdEvent see the WDEventParameter description
	 */
	public void onActionFVCompare(IWDCustomEvent wdEvent)
	{
		Date date1 = null;
		Date date2 = null;
		String landscape2 = null;
		if( wdContext.currentFVDateListElement() != null )
		{
			date1 = wdContext.currentFVDateListElement().getDate();
		}
		if( wdContext.currentFVCompareDateListElement() != null )
		{
			date2 = wdContext.currentFVCompareDateListElement().getDate();
		}
		if( wdContext.currentFVLandscapeListElement() != null )
		{
			landscape2 = wdContext.currentFVLandscapeListElement().getLandscape();
		}
		if( landscape2 != null && date2 != null)
		{
			wdThis.wdFirePlugToDualLandscapeView(
				wdContext.currentContextElement().getSolution(), 
				wdContext.currentContextElement().getLandscape(),
				date1, 
				landscape2, 
				date2,
				false );
		}
		else if( landscape2 == null )
		{
			ComponentResource.reportMessage(IMessageCcrTreeComp.VALID__LANDSCAPE, null);
		}
		else if( date2 == null )
		{
			ComponentResource.reportMessage(IMessageCcrTreeComp.VALID__DATE, null);
		}
	}

	/**
	 * CurrentFVLandscapeListElement from current selection
	 * @param wdEvent see the WDEventParameter description
	 */
	public void onActionFVLandscapeSelect(IWDCustomEvent wdEvent)
	{
		//build compare FV Date List
		if( wdContext.currentFVLandscapeListElement() != null )
		{
			wdThis.wdGetDateCustController().buildFileCompareDateList(
					wdContext.currentFVLandscapeListElement().getLandscape());
		}
		else
		{
			wdThis.wdGetDateCustController().clearFileCompareDateList();
		}
	}

	/**
	 * CurrentCCLandscapeListElement from current selection
	 * @param wdEvent see the WDEventParameter description
	 */
	public void onActionCCLandscapeSelect(IWDCustomEvent wdEvent)
	{
		// build compare CC Date List
		if( wdContext.currentCCLandscapeListElement() != null )
		{
			wdThis.wdGetDateCustController().buildConfCompareDateList(
					wdContext.currentCCLandscapeListElement().getLandscape());
		}
		else
		{
			wdThis.wdGetDateCustController().clearConfCompareDateList();
		}
	}

	/**
	 * Prepares the config tree for download and offers it to the user
	 * @param wdEvent see the WDEventParameter description
	 */
	public void onActionPrepareDownloadCC(IWDCustomEvent wdEvent)
	{
		IMonitor monitor=TaskMonitor.getRequestMonitor("Administrator",
			"SUP:ADMIN:ConfigChangeReporting.DisplayView");
			monitor.startComponent(
				"SUP:ADMIN:ConfigChangeReporting.DisplayView.onActionPrepareDownLoadCC");
				
			StringBuffer data = new StringBuffer();
			
			//solution + landscape info 
			data.append(ComponentResource.getText( "Downloadtext_solution" ));
			data.append("\t");
			data.append(wdContext.currentContextElement().getSolution());
			data.append("\n");
			data.append(ComponentResource.getText( "Downloadtext_landscape" ));
			data.append("\t");
			data.append(wdContext.currentContextElement().getLandscape());
			data.append("\n");
			data.append(ComponentResource.getText( "Downloadtext_timestamp" ));
			data.append("\t");
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat( 
				ComponentResource.getText("date_format"));
			// Requires a selected CC date; without one this line throws, unlike the load action,
			// which checks for null.
			Date dateTime = wdContext.currentCCDateListElement().getDate();
			data.append(simpleDateFormat.format(dateTime));
			data.append("\n\n");	
			data.append(wdThis.wdGetTreeCustController().getDownLoadCCTree(
				wdContext.currentContextElement().getCCDownloadAll()));
			wdContext.currentContextElement().setDownloadDataCC(
				data.toString().getBytes());
			
			ComponentResource.reportMessage(
				IMessageCcrTreeComp.PREPARE__DOWNLOAD__SUCCESSFUL, null );
				
			monitor.endComponent(
				"SUP:ADMIN:ConfigChangeReporting.DisplayView.onActionPrepareDownLoadCC");	
			monitor.endRequest("SUP:ADMIN:ConfigChangeReporting.DisplayView");
		
	}

	/**
	 * Prepares the flat file tree for download and offers it to the user
	 * @param wdEvent see the WDEventParameter description
	 */
	public void onActionPrepareDownloadFV(IWDCustomEvent wdEvent)
	{
		IMonitor monitor=TaskMonitor.getRequestMonitor("Administrator",
			"SUP:ADMIN:ConfigChangeReporting.DisplayView");
			monitor.startComponent(
				"SUP:ADMIN:ConfigChangeReporting.DisplayView.onActionPrepareDownLoadFV");
				
			StringBuffer data = new StringBuffer();
			
			//solution + landscape info 
			data.append(ComponentResource.getText( "Downloadtext_solution" ));
			data.append("\t");
			data.append(wdContext.currentContextElement().getSolution());
			data.append("\n");
			data.append(ComponentResource.getText( "Downloadtext_landscape" ));
			data.append("\t");
			data.append(wdContext.currentContextElement().getLandscape());
			data.append("\n");
			data.append(ComponentResource.getText( "Downloadtext_timestamp" ));
			data.append("\t");
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat( 
				ComponentResource.getText("date_format"));
			// Requires a selected FV date; without one this line throws.
			Date dateTime = wdContext.currentFVDateListElement().getDate();
			data.append(simpleDateFormat.format(dateTime));
			data.append("\n\n");	
			data.append(wdThis.wdGetTreeCustController().getDownLoadFVTree(
				wdContext.currentContextElement().getFVDownloadAll()));
			wdContext.currentContextElement().setDownloadDataFV(
				data.toString().getBytes());
			
			ComponentResource.reportMessage(
				IMessageCcrTreeComp.PREPARE__DOWNLOAD__SUCCESSFUL, null );
				
			monitor.endComponent(
				"SUP:ADMIN:ConfigChangeReporting.DisplayView.onActionPrepareDownLoadFV");	
			monitor.endRequest("SUP:ADMIN:ConfigChangeReporting.DisplayView");
		
	}

	/**
	 * Prepares the xml table tree for download and offers it to the user
	 * @param wdEvent see the WDEventParameter description
	 */
	public void onActionPrepareElementDownload(IWDCustomEvent wdEvent)
	{
		StringBuffer data = new StringBuffer();
		//config store name as header
		data.append(wdContext.currentContextElement().getConfigStoreName());
		data.append("\n\n");
		data.append(wdThis.wdGetTreeCustController().getDownLoadXMLElement());
		wdContext.currentContextElement().setDownloadDataElement(
			data.toString().getBytes());
		ComponentResource.reportMessage(
			IMessageCcrTreeComp.PREPARE__DOWNLOAD__SUCCESSFUL, null );
	}

}
