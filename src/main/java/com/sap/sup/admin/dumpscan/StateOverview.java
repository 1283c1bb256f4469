package com.sap.sup.admin.dumpscan;

import com.sap.sup.admin.dumpscan.wdp.IPrivateStateOverview;
import com.sap.sup.dumpscan.model.ClusterModel;
import com.sap.sup.dumpscan.model.GroupStateFirstLineTable;
import com.sap.sup.dumpscan.model.VMModel;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn;
import com.sap.tc.webdynpro.progmodel.api.IWDAttributeInfo;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDNodeInfo;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;

public class StateOverview
{
    private static final Location logger = Location.getLocation(StateOverview.class);
    
	static
	{
		String id = "$Id$";
		Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
	}

	private final IPrivateStateOverview wdThis;
    private final IPrivateStateOverview.IContextNode wdContext;
    private final IWDViewController wdControllerAPI;
    private final IWDComponent wdComponentAPI;

    VMModel vm = null;
    public StateOverview(IPrivateStateOverview wdThis)
    {
        this.wdThis = wdThis;
        this.wdContext = wdThis.wdGetContext();
        this.wdControllerAPI = wdThis.wdGetAPI();
        this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
    }

    /**
     * Initializes the filter mode node with the entries "ALL" and "Application",
     * selects "Application" and requests a view modification.
     */
    public void wdDoInit()
    {
            //@@begin wdDoInit()
    	IPrivateStateOverview.IFilterModeNode filternode = wdContext.nodeFilterMode();
    	IPrivateStateOverview.IFilterModeElement elem = filternode.createFilterModeElement();
    	elem.setName("ALL");
    	filternode.addElement(elem);
    	
    	elem = filternode.createFilterModeElement();
    	elem.setName("Application");
    	filternode.addElement(elem);
    	
    	// Index 1 is "Application", so the first fill shows application threads only.
    	filternode.setLeadSelection(1);
        // Makes the first wdDoModifyView build the dump columns.
        wdContext.currentContextElement().setMustModifyView(true);

        //@@end
    }


    /**
     * Method executed for view cleanup before a view is destroyed.
     */
    public void wdDoExit()
    {
            //@@begin wdDoExit()


        //@@end
    }


    /**
     * Method called dynamically before every rendering of the corresponding view,
     * use this to dynamically change the view's structure if necessary.
     *
     * @param wdThis - the controller's private controller interface
     * @param wdContext - current context of the view's controller
     * @param view - the view's API
     * @param firstTime - indicates whether the hook is called the first time during the lifetime of the view
     */
    public static void wdDoModifyView(IPrivateStateOverview wdThis, IPrivateStateOverview.IContextNode wdContext, IWDView view, boolean firstTime)
    {
            //@@begin wdDoModifyView(IPrivateStateOverview wdThis, IPrivateStateOverview.IContextNode wdContext, IWDView view, boolean firstTime)
        if(wdContext.currentContextElement().getMustModifyView())
        {
		ClusterModel cluster = wdContext.currentContextElement().getClusterModel();
		VMModel vm = cluster.getVM(wdContext.nodeVM().currentVMElement().getName());
		IPrivateStateOverview.IStateOverviewLinesNode node = wdContext.nodeStateOverviewLines();
		
		// With no matching VM the view stays as it is and no columns are built.
		if(vm != null)
		{
			// Attributes must exist before the cells below are bound to them; otherwise
			// getAttribute returns null and the cell is bound to nothing.
			adaptAttributes(vm, node);
			
			int numdumps = vm.getNumDumps();	
			IWDNodeInfo ninfo = wdContext.nodeStateOverviewLines().getNodeInfo();
			IWDTable table = (IWDTable)view.getElement("Table_StateOverview");
			// Columns are numbered from 1 to match the "col" + i attributes and the dump numbers
			// used as row keys, e.g. a VM with 3 dumps gets tabcol1..tabcol3 bound to col1..col3.
			for (int i = 1; i <= numdumps; i++)
			{				
				String colname = "tabcol" + i;				
				IWDTableColumn col = (IWDTableColumn)view.getElement(colname);
				// Existing columns are kept, so a VM with fewer dumps than an earlier one still
				// shows the extra columns from before.
				if(col == null)
				{
					// first time - create table columns
					col = (IWDTableColumn)view.createElement(IWDTableColumn.class, colname);
					
					IWDCaption header = (IWDCaption)view.createElement(IWDCaption.class, "tabhead" + i);
					header.setText("" + i);
					col.setHeader(header);

					IWDLinkToAction cell = (IWDLinkToAction)view.createElement(IWDLinkToAction.class, "tabcell" + i);
					col.setTableCellEditor(cell);
					cell.setOnAction(view.getAction("displayThreads"));
					// The 1-based column number is passed to displayThreads as its "column"
					// parameter, which selects the dump.
					cell.mappingOfOnAction().addParameter("column", "" + i);
					
					IWDAttributeInfo attinfo = ninfo.getAttribute("col" + i);
					cell.bindText(attinfo);
					table.addColumn(col);
					
					if(attinfo != null)
						logger.debugT("ModifyView: bind attr " + attinfo.getName());
					else
						logger.debugT("ModifyView: attr is null ");					
				}
			}
		}
        }
            //@@end
    }
    /**
     * Handles the inbound plug <code>display</code>: selects the current VM and fills the table.
     *
     * @param wdEvent the generated event wrapper
     */
    public void onPlugdisplay(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent)
    {
            //@@begin onPlugdisplay(ServerEvent)

    	ClusterModel cluster = wdContext.currentContextElement().getClusterModel();
	vm = cluster.getVM(wdContext.nodeVM().currentVMElement().getName());
	    
    	fillTable();

            //@@end
    }


    /**
     * Hook method called by the Web Dynpro runtime when the action is raised which corresponds to this handler method.
     *
     * @param wdEvent the generated event wrapper including information about the raised action
     */
    public void onActionback(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent )
    {
            //@@begin onActionback(ServerEvent)

    	wdThis.wdFirePlugBackOut();

            //@@end
    }


    /**
     * Hook method called by the Web Dynpro runtime when the action is raised which corresponds to this handler method.
     *
     * @param wdEvent the generated event wrapper including information about the raised action
     * @param column
     */
    public void onActiondisplayThreads(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent, int column)
    {
            //@@begin onActiondisplayThreads(ServerEvent, int, )

	String state = wdContext.currentStateOverviewLinesElement().getState();
	String firstLine = wdContext.currentStateOverviewLinesElement().getStackline();
	String group = wdContext.currentStateOverviewLinesElement().getGroupPrefix();
	
	com.sap.sup.dumpscan.model.ThreadListFilter filter = new com.sap.sup.dumpscan.model.ThreadListFilter();
	filter.groupPrefix = group;
	filter.state = state;
	filter.firstline = firstLine;
	// The clicked column is the dump number, combined with the current row's group, state and
	// first line to filter the thread list.
	filter.dumpno = column;
		
	wdContext.currentContextElement().setThreadfilter(filter);
	// Column numbers start at 1 while the FTD lead selection starts at 0, so column 1 selects the
	// first entry.
	wdContext.nodeFTD().setLeadSelection(column-1);
	wdThis.wdGetTdaCompController().fireRecalcEvent("ThreadListView");

            //@@end
    }


    /**
     * Hook method called by the Web Dynpro runtime when the action is raised which corresponds to this handler method.
     *
     * @param wdEvent the generated event wrapper including information about the raised action
     */
    public void onActionupdateFilter(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent )
    {
            //@@begin onActionupdateFilter(ServerEvent)

    	fillTable();

            //@@end
    }


    /**
     * Hook method called by the Web Dynpro runtime when the event is raised which corresponds to this handler method.
     *
     * @param wdEvent the generated event wrapper including information about the raised event
     */
    public void handleNodeChangeEvent(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent )
    {
            //@@begin handleNodeChangeEvent(ServerEvent)
	wdContext.currentContextElement().setMustModifyView(true);

            //@@end
    }


    /**
     * Hook method called by the Web Dynpro runtime when the event is raised which corresponds to this handler method.
     *
     * @param wdEvent the generated event wrapper including information about the raised event
     * @param targetView
     */
    public void handleRecalcEvent(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent, java.lang.String targetView)
    {
            //@@begin handleRecalcEvent(ServerEvent, String)
	if(targetView.equals("StateOverview"))
	{
		logger.debugT("Got RecalcEvent");
		/*
		 * recalc this view when the recalc event is received and the 
		 * model behind was changed (vm selected)
		 */
		if(wdContext.currentContextElement().getMustModifyView())
		{
			logger.debugT("doing filltable");
			fillTable();
		}
	}
            //@@end
    }


    private void fillTable()
    {
    	IPrivateStateOverview.IStateOverviewLinesNode node = wdContext.nodeStateOverviewLines();
	// Drops the old rows so a refill for another VM or filter mode does not append to the previous
	// table.
	node.invalidate();

    	// The VM is looked up again on every fill, so a VM selection made since the last display
    	// is picked up.
    	vm = wdContext.currentContextElement().getClusterModel().getVM(wdContext.currentVMElement().getName());
    	if(vm == null)
    		return;
		
		IPrivateStateOverview.IStateOverviewLinesElement elem = null;
		
		// Lead selection 1 is the "Application" entry added second in wdDoInit, so that default
		// shows only application threads.
		boolean appOnly = wdContext.nodeFilterMode().getLeadSelection() == 1;

		GroupStateFirstLineTable ovtbl = vm.getStateOverviewTable();
		java.util.Comparator cmp = new com.sap.sup.dumpscan.model.GroupStateFirstLineTable.CompareEntry(true,true);
		
		com.sap.sup.dumpscan.model.GroupStateFirstLineTable.Entry preventry = null;

		int totalcountForLine = 0;
		for(java.util.Iterator it=ovtbl.filteredentrymap.entrySet().iterator(); it.hasNext(); )
		{
			com.sap.sup.dumpscan.model.GroupStateFirstLineTable.Entry e = (com.sap.sup.dumpscan.model.GroupStateFirstLineTable.Entry)((java.util.Map.Entry)it.next()).getValue();

			if(appOnly && !vm.isAppThread(e.group))
				continue;				
	
			// Rows are opened only when the comparator sees a new group/state/first-line key, so
			// entries sharing a key must arrive next to each other in filteredentrymap order;
			// otherwise the same key yields several rows.
			if(preventry == null || cmp.compare(preventry, e) != 0)
			{
				// end current line
				if(elem != null)
					elem.setTotal(String.valueOf(totalcountForLine));

				totalcountForLine = 0;
				
				// new entry
				elem = node.createStateOverviewLinesElement();
				elem.setGroupPrefix(e.group);
				elem.setState(e.state);
				elem.setStackline(e.firstFilterLine);
				node.addElement(elem);
			}
			// A zero count leaves the cell empty rather than showing "0", but still adds nothing
			// to the row total.
			elem.setAttributeValue("col" + e.dumpno, (e.count > 0) ? String.valueOf(e.count) : "");
			totalcountForLine += e.count;
			preventry = e;
		}
		
		if(elem != null)
			elem.setTotal(String.valueOf(totalcountForLine));
    }
    
   /**
    * Adds a string attribute col1..colN for each dump of the VM, leaving attributes that already
    * exist as they are; with zero dumps nothing is added.
    */
   private static void adaptAttributes(VMModel vm, IPrivateStateOverview.IStateOverviewLinesNode node)
   {
   	int numdumps = vm.getNumDumps();
   	
	IWDNodeInfo nodeinfo = node.getNodeInfo();
	for (int i = 1; i <= numdumps; i++)
	{
		String attname = "col" + i;
		IWDAttributeInfo attinfo = nodeinfo.getAttribute(attname);
		if(attinfo == null)
		{
			nodeinfo.addAttribute("col" + i, "ddic:com.sap.dictionary.string");
		}
	}
   }
}
