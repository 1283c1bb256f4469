/*
 * Runs a dump self-test over every instance in the Solutions, SystemLandscapes, Products and
 * Instances context hierarchy. A first pass scans each instance's console log for its current dump
 * count and then triggers NUM_TEST_DUMPS dumps. After a fixed 60-second wait, a second pass
 * rescans each instance and expects each count to have grown by exactly NUM_TEST_DUMPS. Scan
 * failures, trigger failures and count mismatches add up into one error total, which sets the
 * result icon and text. Every step goes both to the logger and to the SelfTestLog context
 * attribute, which wdDoInit clears.
 */
package com.sap.sup.admin.dumpscan;

import com.sap.sup.admin.dumpscan.util.ThreadDumpUtils;
import com.sap.sup.admin.dumpscan.wdp.IPrivateSelfTestView;
import com.sap.sup.admin.dumpscan.wdp.IPrivateSelfTestView.IInstancesElement;
import com.sap.sup.admin.dumpscan.wdp.IPrivateSelfTestView.IInstancesNode;
import com.sap.sup.admin.dumpscan.wdp.IPrivateSelfTestView.IProductsNode;
import com.sap.sup.admin.dumpscan.wdp.IPrivateSelfTestView.ISolutionsNode;
import com.sap.sup.admin.dumpscan.wdp.IPrivateSelfTestView.ISystemLandscapesNode;
import com.sap.sup.dumpscan.model.ClusterModel;
import com.sap.sup.dumpscan.model.VMModel;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.controller.MessageManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SelfTestView {

  private static final Location logger = Location.getLocation(SelfTestView.class);

  //@@begin variables
  //$JL-SERIALIZABLE$
  private final IPrivateSelfTestView               wdThis;
  private final IPrivateSelfTestView.IContextNode  wdContext;
  private final IWDViewController                  wdControllerAPI;
  private final IWDComponent                       wdComponentAPI;

  /**
   * Number of dumps triggered per instance; the second pass expects the count from before plus
   * this value.
   */
  static final int NUM_TEST_DUMPS = 1;
  /**
   * VM name under which scan registers the parsed log in its throwaway ClusterModel and then reads
   * it back, so both calls must use the same name.
   */
  static final String DUMMY_VMNAME = "file upload";

  //@@end

  static {
    String id = "$Id$";
    Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
  }

  public SelfTestView(IPrivateSelfTestView wdThis) {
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
    wdContext.currentContextElement().setSelfTestLog(""); //$JL-I18N$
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
  public static void wdDoModifyView(IPrivateSelfTestView wdThis,
    IPrivateSelfTestView.IContextNode wdContext, IWDView view, boolean firstTime)
  {
    //@@begin wdDoModifyView(IPrivateSelfTestView,IPrivateSelfTestView.IContextNode,IWDView,boolean)
    //@@end
  }

//@@begin javadoc:onPlugstartTestIn(IWDCustomEvent wdEvent)
/** Declared validating event handler. */
//@@end
  public void onPlugstartTestIn(IWDCustomEvent wdEvent )
  {
//@@begin onPlugstartTestIn(IWDCustomEvent wdEvent)
//@@end
  }

//@@begin javadoc:onActionstartSelfTest(ServerEvent)
/** Declared action. */
//@@end
  public void onActionstartSelfTest(IWDCustomEvent wdEvent )
  {
//@@begin onActionstartSelfTest(ServerEvent)
    MessageManager msgMgr = (MessageManager)wdThis.wdGetAPI().getComponent().getMessageManager();
    // Sums failed scans, the error counts returned by trigger, and mismatched dump counts.
    int numErrors    = 0;
    List  instances  = getAllInstances();
    // Indexed by the position i in the instance list; both passes walk the same list in the same
    // order, so the slots line up.
    int[] beforeCount = new int[ instances.size() ];
    int   i           = 0;

    log(200, "Self Test: First iteration");
    Iterator it = instances.iterator();
    while ( it.hasNext() ) {
      IInstancesElement ielem = (IInstancesElement) it.next();

      log(200, "Instance: "+ielem.getInstancename() );
      int count = scan( ielem );
      if ( count== -1)
        numErrors++;
      // A failed scan stores -1 here, so the second pass then expects -1 + 1 = 0 dumps for that
      // instance.
      beforeCount[i] = count;            
      log(200, "\tnumDumpsBefore="+beforeCount[i] );      

      int triggerErrors = trigger(ielem, NUM_TEST_DUMPS);
      if ( triggerErrors>0 ) {
        log(500, "Trigger failed for "+ielem.getInstancename());
        numErrors += triggerErrors;
      }
      i++;
    }
    
    // Resets the index so the second pass reads beforeCount from slot 0 again.
    i = 0;
    log(200, "\nSelf Test: sleep 60s" );
    // Waits before rescanning so the triggered dumps have time to reach the console logs; an
    // interrupt only ends the wait early.
    try { Thread.sleep(60*1000L); } catch(InterruptedException e) {}
    log(200, "\nSelf Test: Second iteration" );
    it = instances.iterator();
    while ( it.hasNext() ) {
      IInstancesElement ielem = (IInstancesElement) it.next();

      log(200, "Instance: "+ielem.getInstancename() );
      int count = scan( ielem );
      if ( count==-1)
        numErrors++;
      log(200, "\tnumDumpsBefore="+beforeCount[i]+" numDumpsAfter="+count);
      // For example, 3 dumps before and NUM_TEST_DUMPS 1 means exactly 4 are expected now; any
      // other count, including -1 from a failed scan, is one more error.
      if ( beforeCount[i]+NUM_TEST_DUMPS != count ) {
        log(500, "unexpected number of dumps" );
        numErrors++;
      }
      i++;
    }
      
    if ( numErrors==0 ) {
      wdContext.currentContextElement().setResult_icon("~sapIcons/s_s_tl_g.gif");
      wdContext.currentContextElement().setResult_text("Test Succeeded");
    } else {
      wdContext.currentContextElement().setResult_icon("~sapIcons/s_s_tl_r.gif");    
      wdContext.currentContextElement().setResult_text("Test Failed, "+numErrors+" Errors!");
    }
    log(200, "Self Test: finished, Number of Errors="+numErrors);
//@@end
  }

//@@begin javadoc:onActionback(ServerEvent)
/** Declared action. */
//@@end
  public void onActionback(IWDCustomEvent wdEvent)
  {
//@@begin onActionback(ServerEvent)
    wdThis.wdFirePlugBackOut(  );
//@@end
  }

//@@begin others
  private int scan(IInstancesElement ielem) {
    // A new model for each call, so a VM left over from an earlier scan can never be found under
    // DUMMY_VMNAME.
    ClusterModel cluster = new ClusterModel("Test");
    String hostname = ielem.getHostname();
    MessageManager msgMgr = (MessageManager)wdThis.wdGetAPI().getComponent().getMessageManager();

    // Any message added to the message manager while the file name is computed or the log is
    // scanned counts as a failed scan.
    int beforeMsg = msgMgr.getNumberOfMessageItems();
    String filename = ThreadDumpUtils.calcVmLogFileName(ielem.getHostname(),
                                                        ielem.getMainpath(),
                                                        ielem.getPath(),
                                                        ielem.getDir(),
                                                        ielem.getNodeindex(),
                                                        !(ielem.getIs620()),
                                                        msgMgr,
                                                        ielem.getServiceIniName());
    log(200, "\tReading console log: host="+ielem.getHostname() + " file="+filename );
    // With no file name the scan is skipped, the VM lookup below returns null, and the method
    // returns -1.
    if ( filename!=null )
      wdThis.wdGetTdaCompController().doScanRemote( cluster, hostname, filename, DUMMY_VMNAME, true);

    VMModel vm = cluster.getVM(DUMMY_VMNAME);
    int afterMsg  = msgMgr.getNumberOfMessageItems();
    if ( vm==null || afterMsg !=beforeMsg ) {
      log(500, "Scan failed for "+ielem.getInstancename());
      return -1;
    }
    // Returns -1 on failure, otherwise the number of dumps the scan found in the log.
    return vm.getNumDumps();
  }

  private int trigger(IInstancesElement ielem, int numDumps) {
    // The instance is selected only for the duration of the trigger call and deselected
    // afterwards; getAllInstances has already cleared every selection.
    ielem.node().setSelected( ielem.index(), true );
    log(200, "\tTrigger "+numDumps+" dumps: node="+ielem.getInstancename());
    // The returned value is treated as an error count; 0 means the trigger succeeded.
    int numErrors = wdThis.wdGetTdaCompController().doTrigger( ielem.getMainInstanceIndex(), false, 0);
    ielem.node().setSelected( ielem.index(), false );
    return numErrors;
  }
  
  /**
   * Flattens the four-level context hierarchy into one list in nesting order, clearing the
   * selection of each instance element as it is added.
   */
  private List getAllInstances() {
    List instances = new ArrayList();
    ISolutionsNode snode = wdContext.nodeSolutions();
    for( int si=0; si<snode.size(); si++ ) {
      ISystemLandscapesNode lnode = snode.nodeSystemLandscapes( si );
      for( int li=0; li<lnode.size(); li++ ) {
        IProductsNode pnode = lnode.nodeProducts( li );
        for( int pi=0; pi<pnode.size(); pi++ ) {
          IInstancesNode inode = pnode.nodeInstances( pi );
          for( int ii=0; ii<inode.size(); ii++ ) {
            inode.setSelected( ii, false );
            instances.add( inode.getInstancesElementAt(ii) );
          }
        }
      }
    }
    return instances;
  }

  
  /**
   * Level 500 marks an error. The "ERROR: " prefix is added only to the text appended to
   * SelfTestLog, after the logger has already received the unprefixed message.
   */
  private void log(int level, String s) {
      logger.logT(level, s); 
      if ( level == 500 )
        s = "ERROR: "+s;
      wdContext.currentContextElement().setSelfTestLog(wdContext.currentContextElement().getSelfTestLog()+"\n"+s);
  }
//@@end
}
