/*
 * Drives the thread-filter dialog. On init it rebuilds the selectable thread states from the
 * current FTD element, copies the filter stored in the context into the form, and selects the
 * matching state. Setting the filter reads the form into a new ThreadListFilter, stores it in the
 * context and passes it to the Tda component controller's close-filter-window event; cancel fires
 * that event with null.
 */
package com.sap.sup.admin.dumpscan;

import com.sap.sup.admin.dumpscan.wdp.IPrivateFilterView;
import com.sap.sup.dumpscan.model.ThreadListFilter;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;

import java.util.Collection;
import java.util.Iterator;

public class FilterView {
  private final static
  String ID = "$Id$";
  static {
    Location impl = Location.getLocation("ID.com.sap.tc.webdynpro");
    impl.infoT(ID);
  }
  private final static
  Location logger =Location.getLocation(FilterView.class);
  private final IPrivateFilterView wdThis; // own typed reference to generated superclass
  private final IPrivateFilterView.IContextNode wdContext; // own typed context reference
  private final IWDViewController wdControllerAPI; // convenience
  private final IWDComponent wdComponentAPI; // convenience
  public FilterView(IPrivateFilterView wdThis) {
    this.wdThis = wdThis;
    this.wdContext = wdThis.wdGetContext();
    this.wdControllerAPI = wdThis.wdGetAPI();
    this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
  }
  
  public void wdDoInit(){
     // Must run before the selection loop below, because it discards and refills the state node
     // that the loop searches.
     populateStates();
     
     //and set the filter UI to the current value
     ThreadListFilter f = wdContext.currentContextElement().getThreadfilter();
     logger.debugT("wdDoInit: Filter=" + f);
     // Assumes a filter is already stored in the context; with none, f is null and these reads
     // throw NullPointerException.
     wdContext.currentFilterElement().setApplicationOnly(f.apponly);
     wdContext.currentFilterElement().setStackline(f.stacksubstring);
     wdContext.currentFilterElement().setThreadname(f.groupPrefix);
     
     //select "state"
     IPrivateFilterView.IThreadStatesNode snode = wdContext.nodeThreadStates();
     // Picks the first state whose name equals the filter's state; if none matches, the lead
     // selection is left as it was.
     for(int i=0;i<snode.size();i++){
     if(snode.getThreadStatesElementAt(i).getStatename().equals(f.state)){
       snode.setLeadSelection(i);
       break;
     }
     }
  }

  public void wdDoExit() {
  }

  public static void wdDoModifyView(IPrivateFilterView wdThis, IPrivateFilterView.IContextNode wdContext, IWDView view, boolean firstTime) {
  }

  public void onActionclearFilter(IWDCustomEvent wdEvent){
    //don't implement this button
  }
  public void onActionsetFilter(IWDCustomEvent wdEvent){
    //build a new filter and tell the main window to update
    
    ThreadListFilter f = new ThreadListFilter();
    // Stored before its fields are set; since the context holds this same object, the assignments
    // below are visible through it.
    wdContext.currentContextElement().setThreadfilter(f);
    
    f.groupPrefix = wdContext.currentFilterElement().getThreadname();
    // With no selected state the filter carries a null state.
    if(wdContext.currentThreadStatesElement() != null){
      f.state = wdContext.currentThreadStatesElement().getStatename();
    }else{
      f.state = null;
    }
    f.stacksubstring = wdContext.currentFilterElement().getStackline();
    f.apponly = wdContext.currentFilterElement().getApplicationOnly();
    
    logger.debugT("SetFilter: " + f);
    wdThis.wdGetTdaCompController().fireCloseFilterWindowEvent(f);
  }
  
  public void onActioncancel(IWDCustomEvent wdEvent){
    //close without setting a new filter
    wdThis.wdGetTdaCompController().fireCloseFilterWindowEvent(null);
  }
  
  private void populateStates() {
    
    
    Collection states = wdContext.currentFTDElement().getRef().getStates();
    IPrivateFilterView.IThreadStatesNode snode = wdContext.nodeThreadStates();
    snode.invalidate();
    
    Iterator iter = states.iterator();
    while(iter.hasNext()){
      // Every entry of the collection must be a String or this cast throws ClassCastException;
      // elements are added in iteration order.
      final String state = (String)iter.next();
      IPrivateFilterView.IThreadStatesElement selem = snode.createThreadStatesElement();
      selem.setStatename(state);
      snode.addElement(selem);
    }
    
    
    
  }
}
