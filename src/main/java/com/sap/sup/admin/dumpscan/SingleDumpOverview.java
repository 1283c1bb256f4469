/*
 * Shows one thread dump as a table of groups with a thread count for each thread state. The rows
 * come either from thread groups or from iView content, depending on the selected tab. fillTable
 * runs on the analyzeDump plug, on tab selection, and on a recalc event while MustModifyView is
 * set. It reads the current VM and dump from the context, adds a string attribute named by
 * attrname for each state to the GroupOverview node, and fills the rows. wdDoModifyView builds one
 * table column per state, bound to those same attributes, and shows only the columns of the
 * current dump. Clicking a count builds a ThreadListFilter that goes either into the context for
 * the ThreadListView recalc or out through the display-by-thread-id plug.
 */
package com.sap.sup.admin.dumpscan;

import com.sap.sup.admin.dumpscan.util.ThreadDumpUtils;
import com.sap.sup.admin.dumpscan.wdp.IPrivateSingleDumpOverview;
import com.sap.sup.admin.dumpscan.wdp.IPrivateSingleDumpOverview.IGroupOverviewElement;
import com.sap.sup.admin.dumpscan.wdp.IPrivateSingleDumpOverview.IGroupOverviewNode;
import com.sap.sup.dumpscan.model.ClusterModel;
import com.sap.sup.dumpscan.model.FullThreadDump;
import com.sap.sup.dumpscan.model.ThreadGroupInfo;
import com.sap.sup.dumpscan.model.ThreadInfo;
import com.sap.sup.dumpscan.model.ThreadList;
import com.sap.sup.dumpscan.model.ThreadListFilter;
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
import com.sap.tc.webdynpro.progmodel.api.WDVisibility;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public class SingleDumpOverview {

  private static final Location logger = Location.getLocation(SingleDumpOverview.class);

  //@@begin variables
  //$JL-SERIALIZABLE$
  private final IPrivateSingleDumpOverview             wdThis;
  private final IPrivateSingleDumpOverview.IContextNode  wdContext;
  private final IWDViewController                      wdControllerAPI;
  private final IWDComponent                           wdComponentAPI;
  //@@end

  static {
    String id = "$Id$";
    Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
  }

  public SingleDumpOverview(IPrivateSingleDumpOverview wdThis) {
    this.wdThis          = wdThis;
    this.wdContext       = wdThis.wdGetContext();
    this.wdControllerAPI = wdThis.wdGetAPI();
    this.wdComponentAPI  = wdThis.wdGetAPI().getComponent();
  }

  /**
   * The container calls this method before the rendering process is initiated.
   */
  public void wdDoInit()
  {
    //@@begin wdDoInit()
    IPrivateSingleDumpOverview.IFilterModeNode filternode = wdContext.nodeFilterMode();
    // The order matters: fillTable treats lead-selection index 1 ("Application") as the
    // application filter, and index 0 ("ALL") as no filter.
    IPrivateSingleDumpOverview.IFilterModeElement elem = filternode.createFilterModeElement();
    elem.setFilterLabel("ALL");
    filternode.addElement( elem );
    elem = filternode.createFilterModeElement();
    elem.setFilterLabel("Application");
    filternode.addElement( elem );
    filternode.setLeadSelection(1);
    
    // Two display modes; the lead selection defaults to the second entry, "Thread Names".
    IPrivateSingleDumpOverview.IDisplayModeNode displaynode = wdContext.nodeDisplayMode();
    IPrivateSingleDumpOverview.IDisplayModeElement delem = displaynode.createDisplayModeElement();
    delem.setModeName("iView");
    displaynode.addElement( delem );
    delem = displaynode.createDisplayModeElement();
    delem.setModeName("Thread Names");
    displaynode.addElement( delem );
    displaynode.setLeadSelection(1);  	

    
    // Makes sure the first wdDoModifyView run builds the state columns; handleNodeChangedEvent
    // sets the flag again when the context node changes.
    wdContext.currentContextElement().setMustModifyView(true);
    //@@end
  }

  /**
   * The container calls this method when the controller is exited.
   */
  public void wdDoExit()
  {
    //@@begin wdDoExit()
    //@@end
  }

  /**
 * This hook method can be used to adjust the UI of the view exactly before it is sent to the client.
   * @param wdThis Generated private interface of the view's controller
   * @param wdContext Generated interface of the view's context
   * @param view     Interface for accessing UI elements generically
   * @param firstTime Indicates whether this hook is called for the first time during the lifetime of the view.
   */
  public static void wdDoModifyView(IPrivateSingleDumpOverview wdThis,
    IPrivateSingleDumpOverview.IContextNode wdContext, IWDView view, boolean firstTime)
  {
    //@@begin wdDoModifyView(IPrivateSingleDumpOverview,IPrivateSingleDumpOverview.IContextNode,IWDView,boolean)
      
    if ( wdContext.currentContextElement().getMustModifyView() ) {
      ClusterModel cluster = wdContext.currentContextElement().getClusterModel();
      // The VM is looked up by the name of the current VM element; if it is not found, no columns
      // are built.
      VMModel vm = cluster.getVM( wdContext.nodeVM().currentVMElement().getName() );
      if ( vm!=null ) {
        vm.getNumDumps();
        IWDNodeInfo ninfo = wdContext.nodeGroupOverview().getNodeInfo();
        
        if ( wdContext.nodeFTD().size()>0 ) {
          // The dump comes from the FTD element's reference, whereas fillTable fetches it from the
          // VM by dump number.
          FullThreadDump ftd = wdContext.currentFTDElement().getRef();
          Collection stateset = ftd.getStates();
          // The attributes must exist before the cell editors below can look them up and bind to
          // them.
          adaptAttributes(wdContext.nodeGroupOverview(), stateset);
          
          IWDTable table = (IWDTable)view.getElement("Table_ThreadStates");
          IWDTableColumn[] cols = table.getColumns();
          // hide all state columns; the ones of the current dump are shown again below
          for( int i=0; i<cols.length; i++ ) {
            // Only columns whose ID starts with "tabcol_" are treated as state columns; fixed
            // columns with other IDs keep their visibility.
            if ( cols[i].getId().startsWith("tabcol_") ) {
              cols[i].setVisible( WDVisibility.NONE );
            }
          }
                
          Iterator iter = stateset.iterator();
          while ( iter.hasNext() ) {
            String state = (String)iter.next();
            // The canonic ID names the column, header and cell elements, so states that map to the
            // same ID share one column.
            String statecanon = ThreadDumpUtils.getCanonicContextId(state);
            String colname = "tabcol_" + statecanon;
            IWDTableColumn col = (IWDTableColumn)view.getElement( colname );
            // A column is created only the first time its state appears and is reused on later
            // renders; its header keeps the state text from that first creation.
            if ( col==null ) {
              col = (IWDTableColumn)view.createElement( IWDTableColumn.class, "tabcol_"+statecanon );
              IWDCaption header = (IWDCaption)view.createElement( IWDCaption.class, "tabhead_" + statecanon );
              header.setText( state );
              col.setHeader( header );
                    
              IWDLinkToAction cell = (IWDLinkToAction)view.createElement( IWDLinkToAction.class, "tabcell_" + statecanon );
              col.setTableCellEditor( cell );
                    
              cell.setOnAction( view.getAction("clickThreadCount") );
              // The raw state string, not its canonic form, is passed to onActionclickThreadCount
              // as selectedState.
              cell.mappingOfOnAction().addParameter("selectedState", state);
                    
              IWDAttributeInfo attinfo = ninfo.getAttribute( attrname( statecanon ));
              cell.bindText( attinfo );
              table.addColumn( col );
            }
            col.setVisible( WDVisibility.VISIBLE );
          }
        }
      }
    }
    // The "total" parameter is set once on the fixed total link; the click handlers turn it into a
    // null state, meaning no state filter.
    if ( firstTime ) {
      IWDLinkToAction totalLink = (IWDLinkToAction)view.getElement("LinkToAction_total");
      totalLink.mappingOfOnAction().addParameter("selectedState", "total");
    }
    //@@end
  }

  //@@begin javadoc:getGroupOverviewGroupNameTrunc(com.sap.tc.webdynpro.progmodel.api.IWDNodeElement, int)
/** Declared method. */
  //@@end
  public String getGroupOverviewGroupNameTrunc(IGroupOverviewElement element)
  {
    //@@begin getGroupOverviewGroupNameTrunc(com.sap.tc.webdynpro.progmodel.api.IWDNodeElement, int)
    String gnametrunc = element.getGroupName();
    // Only thread group names are cut, to their first 30 characters; a 45-character name keeps
    // characters 0 to 29. iView names are shown in full.
    if ( !displayiViews && gnametrunc.length()>30 )
      gnametrunc = gnametrunc.substring(0,30);
    return gnametrunc;
    //@@end
  }

  //@@begin javadoc:onPluganalyzeDump(ServerEvent)
/** Declared validating event handler. */
  //@@end
  public void onPluganalyzeDump(IWDCustomEvent wdEvent )
  {
    //@@begin onPluganalyzeDump(ServerEvent)
    fillTable();
    //@@end
  }

  //@@begin javadoc:onPlugbackFromThreadOverview(ServerEvent)
/** Declared validating event handler. */
  //@@end
  public void onPlugbackFromThreadOverview(IWDCustomEvent wdEvent )
  {
    //@@begin onPlugbackFromThreadOverview(ServerEvent)
    //@@end
  }

  //@@begin javadoc:onActionclickThreadCount(ServerEvent)
/** Declared action. */
  //@@end
  public void onActionclickThreadCount(IWDCustomEvent wdEvent, String selectedState)
  {
    //@@begin onActionclickThreadCount(ServerEvent)
    logger.entering( "clickThreadCount" );
    // The lead selection is only logged; the row itself is read through
    // currentGroupOverviewElement.
    int idx = wdContext.nodeGroupOverview().getLeadSelection();
    logger.debugT("onActionclickThreadCount:"+idx+" selectedState="+selectedState);
    
    // A null state makes the filter cover threads in every state of the chosen group.
    if ( "total".equals(selectedState) ) 
      selectedState = null;
    ThreadListFilter filt = new ThreadListFilter();
    // The clicked row's group name becomes the filter prefix. The filter is stored in the context
    // before the recalc event, so ThreadListView finds it when it recomputes.
    filt.groupPrefix = wdContext.currentGroupOverviewElement().getGroupName();
    filt.state = selectedState;
    wdContext.currentContextElement().setThreadfilter( filt );
    
    wdThis.wdGetTdaCompController().fireRecalcEvent("ThreadListView");
    
    //@@end
  }

  //@@begin javadoc:onActionback(ServerEvent)
/** Declared action. */
  //@@end
  public void onActionback(IWDCustomEvent wdEvent)
  {
    //@@begin onActionback(ServerEvent)
    wdThis.wdFirePlugBack(  );
    //@@end
  }

  //@@begin javadoc:onActiontableFilter(ServerEvent)
/** Declared action. */
  //@@end
  public void onActiontableFilter(IWDCustomEvent wdEvent )
  {
    //@@begin onActiontableFilter(ServerEvent)
    //@@end
  }


  //@@begin javadoc:onActionclickiViewCount(ServerEvent)
/** Declared action. */
  //@@end
  public void onActionclickiViewCount(IWDCustomEvent wdEvent, String selectedState)
  {
    //@@begin onActionclickiViewCount(ServerEvent)
    logger.entering( "onActionclickiViewCount" );
    int idx = wdContext.nodeGroupOverview().getLeadSelection();
    logger.debugT("onActionclickiviewCount:"+idx+" selectedState="+selectedState);

    if ( "total".equals(selectedState) ) 
      selectedState = null;
    
    String nids = null;
    // ThreadList is set on rows only by fillTableiViews.
    ThreadList t = wdContext.currentGroupOverviewElement().getThreadList();

    // The filter lists the nid of every thread in the row, in list order, together with the
    // optional state.
    ThreadListFilter iviewFilter = new ThreadListFilter();
    iviewFilter.nids = new ArrayList(t.size());
    iviewFilter.state = selectedState;
    Iterator it = t.iterator();
    
    while( it.hasNext() ) {
      ThreadInfo ti = (ThreadInfo)it.next();
      iviewFilter.nids.add(ti.nid);
    }  
    
     wdThis.wdFirePlugDisplayByThreadIdOut( "iviews", iviewFilter );
    
      logger.exiting();
    //@@end
  }

  //@@begin javadoc:onActiontabSelect(ServerEvent)
/** Declared action. */
  //@@end
  public void onActiontabSelect(IWDCustomEvent wdEvent, String tab)
  {
    //@@begin onActiontabSelect(ServerEvent)
    
    String selectedTab = wdContext.currentContextElement().getSelectedTabStrip();
    logger.debugT( "onActiontabSelect; tab="+selectedTab );
    
    // The mode comes from the SelectedTabStrip context attribute, not the tab parameter. Only
    // "Tab_iViews" switches to iView rows; any other tab shows thread groups. The table is then
    // refilled.
    if ( "Tab_iViews".equals(selectedTab) ) 
      displayiViews = true;
    else
      displayiViews = false;
      
    fillTable();
    
    //@@end
  }

  //@@begin javadoc:onHandleRecalcEvent(String)
/** Declared validating event handler. */
  //@@end
  public void handleRecalcEvent(IWDCustomEvent wdEvent, String targetView)
  {
    //@@begin onHandleRecalcEvent(String)
    if ( targetView.equals("SingleDumpOverview") ) {
      // Only recalc events aimed at this view refill the table, and only while MustModifyView is
      // set.
      if ( wdContext.currentContextElement().getMustModifyView() )
        fillTable();
    }
    //@@end
  }

  //@@begin javadoc:handleNodeChangedEvent()
/** Declared event handler. */
  //@@end
  public void handleNodeChangedEvent(IWDCustomEvent wdEvent)
  {
    //@@begin handleNodeChangedEvent()
    wdContext.currentContextElement().setMustModifyView(true);
    //@@end
  }


//@@begin others
  boolean appfilter = true;
  /**
   * Chooses between iView rows and thread group rows, and also controls whether group names are
   * truncated.
   */
  boolean displayiViews = false;
  /**
   * Holds the iView-to-thread-list map from the most recent fillTableiViews call.
   */
  Map     ivumap     = null;

  private void fillTable() {
    ClusterModel cluster = wdContext.currentContextElement().getClusterModel();
    VMModel vm = cluster.getVM( wdContext.currentVMElement().getName() );
    logger.debugT("VM:"+vm.getNumDumps() + " null:"+(vm==null?"null":"ok"));
    // Without any dump element the existing rows are left unchanged.
    if ( wdContext.nodeFTD().size()>0 ) {
      FullThreadDump ftd = vm.getDump( wdContext.currentFTDElement().getDumpno() );
      Collection stateset = ftd.getStates();
    
      // True only when the second filter entry, "Application", is the lead selection.
      appfilter = false;
      if ( wdContext.nodeFilterMode().getLeadSelection()==1 )
        appfilter = true;
    
      IGroupOverviewNode groupnode = wdContext.nodeGroupOverview();
        // Discards the previous rows, so switching tabs or dumps never mixes old and new rows.
        groupnode.invalidate();
      // Adds any missing state attributes before the fill methods write values into them.
      adaptAttributes( groupnode, stateset );

      if ( displayiViews ) {
        fillTableiViews( ftd, stateset, groupnode);
			}else{
        fillTableThreadGroups( ftd, stateset, groupnode); 
			}
    }
  }
  
  private void fillTableThreadGroups( FullThreadDump ftd, Collection stateset, IGroupOverviewNode groupnode ) {
    
    // Each array entry is a Map.Entry whose value is a ThreadGroupInfo; rows are added in the
    // order returned.
    Object[] groups = ftd.getGroupsOrderByCard( appfilter );
    logger.debugT( "number of thread groups: "+groups.length );
		for ( int gi=0; gi<groups.length; gi++ ) {
				ThreadGroupInfo g = (ThreadGroupInfo) ((Map.Entry)groups[gi]).getValue();
		  IGroupOverviewElement elem = (IGroupOverviewElement)groupnode.createElement();
		  elem.setGroupName( g.name );
		  int totalthreads = 0;

		  Iterator it = stateset.iterator();
		  while ( it.hasNext() ) {
		    String statestr = (String)it.next();
		    // States missing from the group count as 0 and leave the cell empty. The total adds up
		    // only the states in stateset; for example, 3 threads in one state and 2 in another
		    // give a total of 5.
		    Integer io = (Integer) g.states.get( statestr );
		    int intval = io==null ? 0 : io.intValue();
		    if ( intval>0 ) {
		      totalthreads += intval;
		      String strval = String.valueOf( intval );
		      elem.setAttributeValue( attrname(statestr), strval );
		    }
		  }    
		  elem.setCountTotal( totalthreads );
		  groupnode.addElement( elem );             
		}
  }

  private void fillTableiViews( FullThreadDump ftd, Collection stateset, IGroupOverviewNode groupnode) {
  	 logger.entering( "fillTableiViews" );
    // Maps each iView name to the list of threads found for it, and keeps the map in ivumap.
    ivumap     = ftd.getAllThreads().findDoContent();
    
    Iterator it=ivumap.entrySet().iterator();
    while( it.hasNext() ) {
      Map.Entry entry = (Map.Entry)it.next();
      String    ivuname = (String)entry.getKey();
 	  ThreadList threadList = (ThreadList)entry.getValue();
      IGroupOverviewElement elem = (IGroupOverviewElement)groupnode.createElement();
      elem.setGroupName( ivuname );
      // Here the total is the size of the whole thread list, not a sum of the per-state counts.
      elem.setCountTotal( threadList.size());
      elem.setThreadList( threadList ); 
      groupnode.addElement( elem );

      Iterator sit = stateset.iterator();
      while ( sit.hasNext() ) {
        String state = (String)sit.next();
        // Counts the row's threads in this state with no name filter; only counts above zero are
        // written, so the other cells stay empty.
        ThreadList ts = threadList.getFilterByNameAndState( null, state );
        if ( ts.size()>0 ) {
          elem.setAttributeValue( attrname(state), String.valueOf( ts.size()) );
        }
      }        
    }     
  }

	/**
	 * Adds an attribute only when it is missing, so attributes from earlier dumps stay on the node
	 * info and repeated calls are harmless.
	 */
	private static void adaptAttributes( IGroupOverviewNode node, Collection stateset ) {
		IWDNodeInfo nodeinfo = node.getNodeInfo();
		Iterator iter = stateset.iterator();
		while ( iter.hasNext() ) {
			String state = (String)iter.next();
			String attname = attrname(state);
			if ( nodeinfo.getAttribute(attname)==null )
				nodeinfo.addAttribute(attname, "ddic:com.sap.dictionary.string"); //$JL-I18N$
		}
	}
	
	/**
	 * This must match the attribute names used in wdDoModifyView.
	 */
	private static String attrname( String state) {
	  // Prefixes the canonic form of the state with "state_".
	  return "state_" + ThreadDumpUtils.getCanonicContextId(state);
	}	

//@@end
}
