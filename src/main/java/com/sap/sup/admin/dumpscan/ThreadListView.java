/*
 * Web Dynpro view controller that lists the threads of one full thread dump of a cluster VM, shows
 * the stack trace of the selected thread, and steps through groups of threads built by
 * ThreadList.getGroupBy. The inbound plug, recalc events, dump selection and the closing filter
 * popup all call populateTable. populateTable refills the Thread node from the filtered dump,
 * keeps that list in threadlist and then calls sortByStacks. The next/prev stack actions move the
 * shared list iterator and lead-select the group's first thread, which refreshes the stack trace.
 * The grouping fields must therefore be rebuilt whenever the table is.
 */
package com.sap.sup.admin.dumpscan;

import com.sap.sup.admin.dumpscan.wdp.IMessageTdaComp;
import com.sap.sup.admin.dumpscan.wdp.IPrivateThreadListView;
import com.sap.sup.dumpscan.model.ClusterModel;
import com.sap.sup.dumpscan.model.FullThreadDump;
import com.sap.sup.dumpscan.model.ThreadInfo;
import com.sap.sup.dumpscan.model.ThreadList;
import com.sap.sup.dumpscan.model.ThreadListFilter;
import com.sap.sup.dumpscan.model.VMModel;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.controller.MessageManager;
import com.sap.tc.webdynpro.progmodel.repository.IWDWindowInfo;
import com.sap.tc.webdynpro.services.session.api.IWDWindow;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class ThreadListView
  { // public ThreadListView
  // the logger instance
  private final static Location logger = Location.getLocation( ThreadListView.class );
  // the reference to the private interface of the controller
  private final IPrivateThreadListView wdThis;
  // the reference to the context node of the private interface
  private final IPrivateThreadListView.IContextNode wdContext;
  // the reference to the public interface of the controller
  private final IWDViewController wdControllerAPI;
  // the reference to the public interface of the component
  private final IWDComponent wdComponentAPI;

  /**
   * Decides which outbound plug onActionback fires; it is set only by the inbound plug.
   */
  String navigationSource = null;
  ThreadListFilter filter = null;
  /**
   * The list last written into the Thread node; sortByStacks groups it, so it must match the table
   * rows.
   */
  ThreadList threadlist = null;
  List sortedByStacks = null;
  /**
   * Cursor over sortedByStacks that always sits just after the current group, so previousIndex()
   * is the current group's index.
   */
  ListIterator stackpos = null;
  /**
   * The current group, whose size feeds getSelectedThreadLabel.
   */
  ThreadList stackthreadlist = null;

  static final int THREADLIST_LINES_LARGE = 20;
  static final int THREADLIST_LINES_SMALL = 10;
  static final int STACKTRACE_LINES_LARGE = 30;
  static final int STACKTRACE_LINES_SMALL = 20;
  

          static
  { // static_1
  // This version marker allows us to identify which version of the generated
  // class is really deployed on the server.
          final String version = "$Id$";

  Location.getLocation( "ID.com.sap.tc.webdynpro" ).infoT( version );

  } // static_1


  /** public ThreadListView(IPrivateThreadListView wdThis)
   * 
   * @param wdThis the private interface controller instance
   */

  public ThreadListView(IPrivateThreadListView wdThis)
      {
    // The controller handles are cached once; every method reads the context through wdContext.
    this.wdThis = wdThis;
    this.wdContext = wdThis.wdGetContext();
    this.wdControllerAPI = wdThis.wdGetAPI();
    this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
      }

  public void wdDoInit()
      {
    //@@begin wdDoInit()
    //end wdDoInit()
      }

  public void wdDoExit()
      {
    //@@begin wdDoExit()
    //end wdDoExit()
      }

  /**
   * Do not call; called from framework when rendering the view.
   * 
   * @param view the metadata of the view
   * @param firstTime indicates the call for the first view of this controller instance
   */
  public static void wdDoModifyView(IPrivateThreadListView wdThis, IPrivateThreadListView.IContextNode wdContext, IWDView view, boolean firstTime)
      {
    if (firstTime)
        {
      //@@begin wdDoModifyView(IPrivateThreadListView wdThis, IPrivateThreadListView.IContextNode wdContext, IWDView view, boolean firstTime)
      //end wdDoModifyView(IPrivateThreadListView wdThis, IPrivateThreadListView.IContextNode wdContext, IWDView view, boolean firstTime)
        }
      }

  public void populateTable(ThreadListFilter filter)
      {
    // The VM id in the context picks which VM of the cluster model supplies the dump.
    ClusterModel cluster = wdContext.currentContextElement().getClusterModel();
    VMModel vm = cluster.getVM(wdContext.currentContextElement().getVmid());
    
    // A dump number of 0 means none was chosen, so the row selected in the FTD node is used. That
    // number is written back into the caller's filter object.
    if (filter.dumpno == 0)
      {
      IPrivateThreadListView.IFTDElement ftdelem = wdContext.nodeFTD().currentFTDElement();
      if (ftdelem != null) filter.dumpno = ftdelem.getDumpno();
      }
    
    IPrivateThreadListView.IThreadNode tnode = wdContext.nodeThread();
    // When the number is still not positive, the node is left as it was, and sortByStacks regroups
    // the previous threadlist.
    if (filter.dumpno > 0)
      {
      FullThreadDump dump = vm.getDump(filter.dumpno);
      // Old rows are cleared before the refill; without this, threads from a previous dump or
      // filter would remain.
      tnode.invalidate();
      ThreadList tl = dump.getAllThreads().filter(filter);
      // Rows are added in thread-name order, so the table shows that order.
      tl = tl.getOrderBy(ThreadList.ORDERBY_THREADNAME);
      // transfer list into Webdynpro Table
      Iterator it = tl.iterator();
      while (it.hasNext())
        {
        ThreadInfo threadinfo = (ThreadInfo) it.next();
        // fill context node
        IPrivateThreadListView.IThreadElement thread = tnode.createThreadElement();
        thread.setName(threadinfo.name);
        // Nid is shown in decimal from i_nid, while Nidhex keeps the nid string as stored.
        thread.setNid(Integer.toString(threadinfo.i_nid));
        thread.setState(threadinfo.getNamedState());
        thread.setNidhex(threadinfo.nid);
        thread.setTid(threadinfo.tid);
        // The ThreadInfo itself is kept in the row, so onActionleadSelectThread can print its
        // stack and leadSelectForThread can match it by reference.
        thread.setTinfo(threadinfo);
        tnode.addElement(thread);
        }
      threadlist = tl;
      }
    logger.debugT("number of Threads: " + tnode.size());
    // Called even when no dump was loaded; with an empty node sortByStacks clears the grouping
    // and disables stack navigation.
    sortByStacks();
      }

  /**
   * The label is the selected thread's name plus the group size. A group of 3 gives "name (in
   * total 3 threads with same stack)", and a group of 1 gives "name (no other threads with same
   * stack)".
   */
  public String getSelectedThreadLabel(IPrivateThreadListView.IContextElement element)
      {
    StringBuffer sb = new StringBuffer();
    if (wdContext.currentThreadElement() != null)
      sb.append(wdContext.currentThreadElement().getName());
    if (stackthreadlist != null)
      {
      sb.append(" (");
      int numthreads = stackthreadlist.size();
      if (numthreads == 1) sb.append("no other");
      else
        {
        sb.append("in total ");
        sb.append(numthreads);
        }
      sb.append(" threads with same stack)");
      }
    return sb.toString();
      }

  public void onPlugdisplayThreadsIn(IWDCustomEvent wdEvent, String navigationSource, ThreadListFilter filter)
      {
    this.navigationSource = navigationSource;
    this.filter = filter;
    populateTable(filter);
    // The first row is selected only when the table is not empty. With no rows, the following call
    // finds no thread and reports a message.
    if (wdContext.nodeThread().size() > 0) wdContext.nodeThread().setLeadSelection(0);
    onActionleadSelectThread(null);
      }

  public void onActionback(IWDCustomEvent wdEvent)
      {
    // Writing the literal first makes a null source valid; any value other than "StateOverview"
    // leads back to the group view.
    if("StateOverview".equals(navigationSource))
        {
      wdThis.wdFirePlugBackToStateOverview();
        }
    else
        {
      wdThis.wdFirePlugBackToGroupView();
        }
      }

  public void onActionleadSelectThread(IWDCustomEvent wdEvent)
      {
    ThreadInfo tinfo = null;
    if (wdContext.currentThreadElement() != null)
      tinfo = wdContext.currentThreadElement().getTinfo();
    if (tinfo != null)
      {
      // generate stacktrace output
      wdContext.currentContextElement().setStackTrace(tinfo.fullStack(false, "\n"));
      }
    else
      {
      wdContext.currentContextElement().setStackTrace("");
      MessageManager msgMgr = (MessageManager)wdThis.wdGetAPI().getComponent().getMessageManager();
      msgMgr.reportMessage(IMessageTdaComp.NO_THREAD_SELECTED, null, false);
      }
      }

  public void onActionToggleTray(IWDCustomEvent wdEvent, boolean expanded)
      {
      }

  public void handleRecalcEvent(IWDCustomEvent wdEvent, String targetView)
      {
    //@@begin handleRecalcEvent(IWDCustomEvent wdEvent,String targetView)
    if (targetView.equals("ThreadListView"))
      {
      ThreadListFilter filter = wdContext.currentContextElement().getThreadfilter();
      if (filter == null) {
        // A missing filter is replaced by a new one and stored in the context, so
        // onActionselectOtherDump later finds an object to update.
        filter = new ThreadListFilter();
        wdContext.currentContextElement().setThreadfilter(filter);
      }
      populateTable(filter);
      onActionleadSelectThread(null);
      }
    //end handleRecalcEvent(IWDCustomEvent wdEvent,String targetView)
      }

  public void onActionsetFilter(IWDCustomEvent wdEvent)
      {
    // show filter popup window
    IWDWindowInfo wininfo = wdComponentAPI.getComponentInfo().findInWindows("FilterWindow");
    IWDWindow window = wdComponentAPI.getWindowManager().createWindow(wininfo, true);
    window.setWindowPosition(300, 150);
    window.open();
    // The window handle is stored in the popup node so handleCloseFilterWindowEvent can destroy
    // it.
    wdContext.currentPopupElement().setFilterWindowInstance(window);
      }

  public void onActionnextStack(IWDCustomEvent wdEvent)
      {
    // Groups are built on first use if no populateTable has built them yet.
    if (sortedByStacks == null) sortByStacks();
    // On the last group the cursor stays put, so the first thread of the current group is selected
    // again.
    if (stackpos.hasNext())
      stackthreadlist = (ThreadList) stackpos.next();
    // select lead element for first element in next stack group
    leadSelectForThread(stackthreadlist.first());
    // The cursor is after the current group, so previousIndex() > 0 means an earlier group exists.
    wdContext.currentContextElement().setPrevStackEnabled(stackpos.previousIndex() > 0);
    wdContext.currentContextElement().setNextStackEnabled(stackpos.hasNext());
      }

  public void onActionprevStack(IWDCustomEvent wdEvent)
      {
    if (sortedByStacks == null) sortByStacks();
    // Moving back needs three steps because the cursor sits after the current group. For example,
    // at group 2 of 3, previous() returns group 2, previous() returns group 1, and next() returns
    // group 1 again. That leaves the cursor after group 1, with previousIndex 1.
    if (stackpos.previousIndex() > 0)
      {
      stackpos.previous();
      stackthreadlist = (ThreadList) stackpos.previous();
      stackpos.next();
      }
    // select lead element for first element in previous stack group
    leadSelectForThread(stackthreadlist.first());
    wdContext.currentContextElement().setPrevStackEnabled(stackpos.previousIndex() > 0);
    wdContext.currentContextElement().setNextStackEnabled(stackpos.hasNext());
      }

  public void handleCloseFilterWindowEvent(IWDCustomEvent wdEvent)
      {
    // The popup is destroyed and its handle cleared before the event's filter is read.
    IWDWindow window = wdContext.currentPopupElement().getFilterWindowInstance();
    window.destroy();
    wdContext.currentPopupElement().setFilterWindowInstance(null);
    ThreadListFilter newfilter = (ThreadListFilter) wdEvent.getObject("filter");
    logger.debugT("handleCloseFilterWindowEvent: filter=" + newfilter);
    // A null filter leaves the table and the kept filter unchanged.
    if (newfilter != null)
      {
      filter = newfilter;
      populateTable(filter);
      }
      }

  public void onActionselectOtherDump(IWDCustomEvent wdEvent)
      {
    // The context's filter object is reused, so its dumpno stays at the selected dump for later
    // reloads.
    filter = wdContext.currentContextElement().getThreadfilter();
    filter.dumpno = wdContext.currentFTDElement().getDumpno();
    populateTable(filter);
      }

  public void onActiontoggleSameStack(IWDCustomEvent wdEvent)
      {
    // Only the flag and the button's label and tooltip change here; the table is not refilled.
    boolean onlysame = ! wdContext.currentSameStackButtonElement().getOnlysamestack();
    wdContext.currentSameStackButtonElement().setOnlysamestack(onlysame);
    wdContext.currentSameStackButtonElement().setLabel(onlysame?"switch back to all filtered threads":"show only threads with same stack");
    wdContext.currentSameStackButtonElement().setTooltip(onlysame?"switch back to all filtered threads":"show only threads with same stack");
      }

  private void sortByStacks()
  {
    if (wdContext.nodeThread().size() > 0)
    {
      // group the current thread list by identical stacks
      sortedByStacks = threadlist.getGroupBy(1, 2);
      stackpos = sortedByStacks.listIterator();
      if (stackpos.hasNext())
        stackthreadlist = (ThreadList) stackpos.next();
      else
        stackthreadlist = null;
      // After a single next() previousIndex is 0, so Prev is always off on the first group.
      wdContext.currentContextElement().setPrevStackEnabled(stackpos.hasPrevious() && (stackpos.previousIndex() != 0));
      // nextIndex() is below size whenever hasNext() holds, so Next is on exactly when there are
      // two or more groups.
      wdContext.currentContextElement().setNextStackEnabled(stackpos.hasNext() && (stackpos.nextIndex() < sortedByStacks.size()));
    }
    else
    {
      sortedByStacks = null;
      stackpos = null;
      stackthreadlist = null;
      wdContext.currentContextElement().setPrevStackEnabled(false);
      wdContext.currentContextElement().setNextStackEnabled(false);
    }
  }
  
  private void leadSelectForThread(ThreadInfo ti)
  {
    IPrivateThreadListView.IThreadNode tnode = wdContext.nodeThread();
    // The scan compares ThreadInfo references, so a row is found only if the group holds the same
    // object that was stored in the row. The first match becomes the lead selection and its trace
    // is shown. With no match, the selection and trace stay unchanged.
    for (int i = 0; i < tnode.size(); i++) {
      IPrivateThreadListView.IThreadElement telem = tnode.getThreadElementAt(i);
      if (telem.getTinfo() == ti) {
        tnode.setLeadSelection(i);
        onActionleadSelectThread(null);
        break;
      }
    }
  }
} // End public ThreadListView
