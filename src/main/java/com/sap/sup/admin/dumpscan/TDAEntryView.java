/*
 * View controller for the dump analysis entry screen. For an uploaded dump it replaces the VM node
 * content with a single dummy element and copies the uploaded bytes to the upload data controller
 * before firing the analyze plug, and the plug back in clears both again. It also drives repeated
 * dump triggering: onActiontriggerDump loads the countdown field and arms the timed trigger, each
 * timer event decrements that field and calls the component controller's doTrigger for every main
 * instance, and onActionstopDump disarms the timer. onActionscheduleDump instead builds a
 * multi-line task command with one block per main instance that has selected nodes.
 */
package com.sap.sup.admin.dumpscan;

import com.sap.dictionary.runtime.ISimpleTypeModifiable;
import com.sap.sup.admin.dumpscan.util.ThreadDumpUtils;
import com.sap.sup.admin.dumpscan.wdp.IMessageTdaComp;
import com.sap.sup.admin.dumpscan.wdp.IPrivateTDAEntryView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton;
import com.sap.tc.webdynpro.progmodel.api.IWDAttributeInfo;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDModifiableBinaryType;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.api.WDVisibility;
import com.sap.tc.webdynpro.progmodel.controller.MessageManager;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class TDAEntryView
{
  private final static Location logger = Location.getLocation(TDAEntryView.class);
  private final com.sap.sup.admin.dumpscan.wdp.IPrivateTDAEntryView wdThis;
  private final com.sap.sup.admin.dumpscan.wdp.IPrivateTDAEntryView.IContextNode wdContext;

  // convenience - may be useful e.g. for navigation, context nodes binding and dirty state propagation
  private final IWDViewController wdControllerAPI;
  private final IWDComponent wdComponentAPI;

  /**
   * Remaining timer repetitions, shared between onActiontriggerDump, which sets it, and
   * onActiontriggerDumpByTimer, which decrements it and stops the timer when it reaches zero.
   */
  int repeatTriggerCountdown = 0;
  static final String DUMMY_VMNAME = "file upload"; // name of an internal dummy j2ee node (result of uploaded dump file analysis)

  static final String COMMAND_COMP_ANALYZER = "COMPONENT_ANALYZER";

  /**
   * Compared in onActionHandleAnalyzeDump; wdDoModifyView binds the literal "upload" to the
   * analyze button, so the two values must stay equal.
   */
  static final String ANASOURCE_UPLOAD = "upload";
  static final String ANASOURCE_NODES = "selectednodes";

  static
  {
    String id = "$Id$";
    Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
  }

  /**
   * Caches the generated controller handle, its context and the controller and component APIs so
   * that the handlers can reach them.
   */
  public TDAEntryView(IPrivateTDAEntryView wdThis)
  {
    this.wdThis = wdThis;
    this.wdContext = wdThis.wdGetContext();

    this.wdControllerAPI = wdThis.wdGetAPI();
    this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
  }

  /**
   * Hook method called to initialize controller.
   */
  public void wdDoInit()
  {
    // The cast requires the fileUploadData attribute of the view context to have a binary simple
    // type.
    IWDAttributeInfo attInfo = wdContext.getNodeInfo().getAttribute("fileUploadData");
     IWDModifiableBinaryType binaryType = (IWDModifiableBinaryType)attInfo.getModifiableSimpleType();
  }

  /**
   * Hook method called to clean up controller.
   */
  public void wdDoExit()
  {
  }

  /**
   * Hook method called to modify view's configuration data.
   */
  public static void wdDoModifyView(com.sap.sup.admin.dumpscan.wdp.IPrivateTDAEntryView wdThis,
                                    com.sap.sup.admin.dumpscan.wdp.IPrivateTDAEntryView.IContextNode wdContext,
                                    IWDView view,
                                    boolean firstTime)
  {
    // The self-test visibility and the button parameter are set only on the first rendering and
    // are not recomputed later.
    if (firstTime)
    {
      // self_test is stored in the TdaComp controller context by the window interface view's
      // default plug.
      String self_test = wdThis.wdGetTdaCompController().wdGetContext().currentContextElement().getSelf_test();
      WDVisibility self_test_visible = WDVisibility.NONE;
      // The self-test control is shown only when the self_test parameter is non-empty.
      if ((self_test != null) && (self_test.length() > 0))
      {
        logger.debugT("SelfTest: Enabled");
        self_test_visible = WDVisibility.VISIBLE;
      }

      wdContext.currentContextElement().setVisible_self_test(self_test_visible);

      IWDButton buttonf = (IWDButton) view.getElement("Button_analyzeFile");
      // Every press of the file analyze button therefore reaches onActionHandleAnalyzeDump with
      // anaSource set to "upload".
      buttonf.mappingOfOnAction().addParameter("anaSource", "upload");
    }
  }

  /**
   * User-defined action.
   *
   */
  public void onActionHandleAnalyzeDump(IWDCustomEvent wdEvent, final String anaSource)
  {
    logger.entering("EntryView: handleAnalyse");

    // The source is stored before the check, so even an unexpected value is recorded in the
    // context.
    wdContext.currentContextElement().setAnalyzeSource(anaSource);

    // Only the upload source is handled here; any other value, including ANASOURCE_NODES, goes to
    // the error branch.
    if (ANASOURCE_UPLOAD.equals(anaSource))
    {
      // create a dummy vm-node entry representing the uploaded dump that will be analyzed
      createDummyVmElement();

      IWDAttributeInfo attInfo = wdContext.getNodeInfo().getAttribute("fileUploadData");
      ISimpleTypeModifiable newSimpleType = attInfo.getModifiableSimpleType();
      IWDModifiableBinaryType binaryType = (IWDModifiableBinaryType) newSimpleType;
      // hand the uploaded file content over to the upload data controller
      wdThis.wdGetUploadDataController().wdGetContext().currentContextElement().setUploadData(wdContext.currentContextElement().getFileUploadData());
    }
    else
    {
      // should never happen
      MessageManager msgMgr = (MessageManager)wdThis.wdGetAPI().getComponent().getMessageManager();
      msgMgr.raiseException("Internal Error: AnalyzeSource=" + anaSource, true);
    }

    // After the upload branch, createDummyVmElement has left exactly one element, so the count is
    // 1 and the no-node message is reported only when that branch did not run.
    int numVmElements = wdContext.nodeVM().size();

    logger.debugT("VMnode now contains " + numVmElements + " elements");
    if (numVmElements == 0)
    {
      MessageManager msgMgr = (MessageManager)wdThis.wdGetAPI().getComponent().getMessageManager();
      msgMgr.reportMessage(IMessageTdaComp.NO_J2_EE_NODE_SELECTED, null, true);
    }

    logger.exiting();
    // In this method the plug is fired regardless of the outcome of the count check above.
    wdThis.wdFirePlugAnalyzeDump();
  }

  /**
   * Plug-in handler: cleans up the resources of the previous analysis.
   *
   */
  public void onPlugback(IWDCustomEvent wdEvent)
  {
    logger.debugT("plugBackIn: Cleanup of old resources");
    // Invalidating removes the dummy element left by the previous upload or self test.
    wdContext.nodeVM().invalidate();

    // reset the fileUpload components
    byte[] emptyByteArray = new byte[0];
    // Both the controller copy and the view attribute are set to a zero-length array, so the next
    // analysis does not pick up the old file content.
    wdThis.wdGetUploadDataController().wdGetContext().currentContextElement().setUploadData(emptyByteArray);
    wdContext.currentContextElement().setFileUploadData(emptyByteArray);
  }

  /**
   * User-defined action.
   *
   */
  public void onActiontriggerDump(IWDCustomEvent wdEvent)
  {
    checkNodesSelected();
    // Writes the field, not a local, because the timer handler counts it down; for example, count
    // 3 and period 10 set the delay to 10 and arm the timer, and the third timer event brings the
    // countdown to 0 and stops it.
    repeatTriggerCountdown = wdContext.currentContextElement().getTriggerrepeatcount();
    int repeatperiod = wdContext.currentContextElement().getTriggerrepeatperiod();

    // Both values must be positive; otherwise only the invalid-count message is reported and the
    // timer settings stay as they were.
    if ((repeatTriggerCountdown > 0) && (repeatperiod > 0))
    {
      wdContext.currentContextElement().setTimedTrigger_delay(wdContext.currentContextElement().getTriggerrepeatperiod());
      wdContext.currentContextElement().setTimedTrigger_enabled(true);
      wdContext.currentContextElement().setStopButton_Enabled(true);
    }
    else
    {
      MessageManager msgMgr = (MessageManager)wdThis.wdGetAPI().getComponent().getMessageManager();
      msgMgr.reportMessage(IMessageTdaComp.INVALID_REPEAT_COUNT, null, true);
    }
  }

  /**
   * User-defined action.
   *
   */
  public void onActionscheduleDump(IWDCustomEvent wdEvent)
  {
    checkNodesSelected();
    // This local shadows the field, so scheduling leaves the timer countdown untouched.
    int repeatTriggerCountdown = wdContext.currentContextElement().getTriggerrepeatcount();
    int repeatperiod = wdContext.currentContextElement().getTriggerrepeatperiod();

    if ((repeatTriggerCountdown > 0) && (repeatperiod > 0))
    {
      com.sap.sup.admin.dumpscan.wdp.IPrivateTDAEntryView.IInstancesNode instnode = wdContext.nodeInstances();
      StringBuffer allCmds = new StringBuffer(100);
      int numMainInst = wdContext.currentContextElement().getNumMainInstances();
      for (int mi = 0; mi < numMainInst; mi++)
      {
        // The component controller returns null for a main instance with no selected nodes, and
        // that instance adds nothing to the task command.
        String cmdline = wdThis.wdGetTdaCompController().createTriggerCommand(mi);

        if (cmdline != null)
        {
          // add the repeat settings to the trigger command line
          StringBuffer newcmdline = new StringBuffer(cmdline);
          // For example, a period of 10 and a count of 3 turn a command line C into
          // "C,repeatdelay=10,repeatcount=3".
          newcmdline.append(",repeatdelay=");
          newcmdline.append(wdContext.currentContextElement().getTriggerrepeatperiod());
          newcmdline.append(",repeatcount=");
          newcmdline.append(wdContext.currentContextElement().getTriggerrepeatcount());
          cmdline = newcmdline.toString();

          com.sap.sup.admin.dumpscan.wdp.IPrivateTDAEntryView.IInstancesElement ielem = null;

          // Find the instance element with this mainInstance index...
          for (int i = 0; i < instnode.size(); i++)
          {
            // The hostname is taken from the first instance element whose main instance index
            // matches mi.
            if (instnode.getInstancesElementAt(i).getMainInstanceIndex() == mi)
            {
              ielem = instnode.getInstancesElementAt(i);
              break;
            }
          }
          // Each main instance contributes three CRLF-terminated lines: hostname, cca.params with
          // the command line, and cca.stdout naming the output file.
          allCmds.append("hostname="); // on this host
          allCmds.append(ielem.getHostname());
          allCmds.append("\r\ncca.params="); // start this command line
          allCmds.append(cmdline);
          allCmds.append("\r\ncca.stdout=stdout_td.log\r\n"); // let the instance write to this file
        }
      }

      // If no main instance produced a command, taskCommand keeps its previous value.
      if (allCmds.length() > 0)
      {
        String finalcmd = allCmds.toString();
        // The replacement applies to the whole text, hostnames and paths included.
        finalcmd = finalcmd.replace('\\', '/');

        wdContext.currentContextElement().setTaskCommand(finalcmd);
      }
    }
    else
    {
      MessageManager msgMgr = (MessageManager)wdThis.wdGetAPI().getComponent().getMessageManager();
      msgMgr.reportMessage(IMessageTdaComp.INVALID_REPEAT_COUNT, null, true);
    }
  }

  /**
   * User-defined action.
   *
   */
  public void onActionstopDump(IWDCustomEvent wdEvent)
  {
    // Resets the delay, disables the timer and greys out the stop button; it is also called from
    // the timer handler when the countdown ends.
    wdContext.currentContextElement().setTimedTrigger_delay(0);
    wdContext.currentContextElement().setTimedTrigger_enabled(false);
    wdContext.currentContextElement().setStopButton_Enabled(false);
    logger.debugT("stopping dump trigger");
  }

  /**
   * User-defined action.
   *
   */
  public void onActiontriggerDumpByTimer(IWDCustomEvent wdEvent)
  {
    /*
     * called by the timed trigger for each repetition,
     * stops the timer when the countdown reaches zero
     */

    logger.debugT("TriggerDump activated by timer, countdown=" + repeatTriggerCountdown);
    // The countdown is decremented before the check, so with a start value of 3 the third event
    // reaches 0.
    repeatTriggerCountdown--;

    if (repeatTriggerCountdown == 0)
    {
      // The timer is stopped, but the loop below still fires the triggers for this last repetition
      // and passes countdown 0.
      onActionstopDump(wdEvent);
    }

    wdContext.nodeInstances();

    MessageManager msgMgr = (MessageManager)wdThis.wdGetAPI().getComponent().getMessageManager();

    int numMainInst = wdContext.currentContextElement().getNumMainInstances();
    for (int mi = 0; mi < numMainInst; mi++)
    {
      // Each main instance is triggered with the remaining countdown after this event's decrement.
      wdThis.wdGetTdaCompController().doTrigger(mi, true, repeatTriggerCountdown);
    }
  }

  /**
   * User-defined action.
   *
   */
  public void onActionselfTestOut(IWDCustomEvent wdEvent)
  {
    // The self test reuses the same dummy VM entry as an uploaded dump before leaving the view.
    createDummyVmElement();
    wdThis.wdFirePlugSelfTestOut();
  }

  /*
   * private helper methods
   */

  /**
   * create a dummy entry in the vmnode to represent the uploadDump in the list of nodes
   */
  private void createDummyVmElement()
  {
    com.sap.sup.admin.dumpscan.wdp.IPrivateTDAEntryView.IVMNode vmnode = wdContext.nodeVM();
    // Invalidating first ensures the node holds exactly this one dummy element afterwards.
    vmnode.invalidate();

    com.sap.sup.admin.dumpscan.wdp.IPrivateTDAEntryView.IVMElement vmnodeelem = vmnode.createVMElement();
    vmnodeelem.setName(DUMMY_VMNAME);
    vmnodeelem.setDisplayName("uploaded file");
    vmnode.addElement(vmnodeelem);
  }

  /**
   * create trigger command for all nodes that are marked in the instance model
   *
   * @return cmdline (single) or null (if no selected node was found)
   */
  private String createTriggerCommand(int mainInstanceIndex)
  {
    // Collects the directory of every multi-selected instance element belonging to the given main
    // instance into a set, so duplicate directories count once; mainpath and path come from the
    // last such element. For example, selected directories A and B give
    // "mode=jcmon,mainpath=M,sapj2eeversion=...,path=...,nodecount=2,node.0=..,node.1=..", in the
    // set's iteration order and not the selection order.
    com.sap.sup.admin.dumpscan.wdp.IPrivateTDAEntryView.IInstancesNode instnode = wdContext.nodeInstances();
    Set nodes = new HashSet();
    String maininstancepath = null;
    String instancepath = null;

    for (int i = 0; i < instnode.size(); i++)
    {
      if (instnode.isMultiSelected(i))
      {
        if (instnode.getInstancesElementAt(i).getMainInstanceIndex() == mainInstanceIndex)
        {
          String nodedir = instnode.getInstancesElementAt(i).getDir();

          maininstancepath = instnode.getInstancesElementAt(i).getMainpath();
          instancepath = instnode.getInstancesElementAt(i).getPath();

          nodes.add(nodedir);
        }
      }
    }

    if (nodes.size() > 0)
    {
      StringBuffer cmdsb = new StringBuffer(100);
      cmdsb.append("mode=jcmon,mainpath=");
      cmdsb.append(maininstancepath);
      // The flag selects the version text "620", otherwise "640".
      boolean is620 = wdContext.currentContextElement().getIsSapJ2ee620();
      cmdsb.append(",sapj2eeversion=");
      cmdsb.append(is620 ? "620" : "640");

      cmdsb.append(",path=");
      cmdsb.append(ThreadDumpUtils.stripClusterDir(instancepath));
      cmdsb.append(",nodecount=");
      cmdsb.append(nodes.size());

      // Node entries are numbered from 0 up to nodecount minus 1.
      int i = 0;

      // add all nodenames of this cluster here
      for (Iterator it = nodes.iterator(); it.hasNext(); i++)
      {
        cmdsb.append(",node.");
        cmdsb.append(i);
        cmdsb.append("=");
        cmdsb.append((String)it.next());
      }

      return cmdsb.toString();
    }
    else
    {
      return null;
    }
  }

  /**
   * check if at least one instance of J2EE-Server Cluster is selected, otherwise report an error
   */
  private void checkNodesSelected()
  {
    // Only reports a message when nothing is multi-selected; it returns nothing, so the calling
    // handlers continue either way.
    int numSelected = 0;

    com.sap.sup.admin.dumpscan.wdp.IPrivateTDAEntryView.IInstancesNode inode = wdContext.nodeInstances();

    for (int i = 0; i < inode.size(); i++)
    {
      if (inode.isMultiSelected(i))
      {
        numSelected++;
      }
    }

    if (numSelected == 0)
    {
      MessageManager msgMgr = (MessageManager)wdThis.wdGetAPI().getComponent().getMessageManager();
      msgMgr.reportMessage(IMessageTdaComp.NO_J2_EE_NODE_SELECTED, null, true);
    }
  }

}
