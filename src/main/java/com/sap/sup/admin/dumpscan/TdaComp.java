/*
 * Backs a Web Dynpro component that reads server logs from remote hosts, scans them for thread
 * dumps and fills its context with the results. doScanRemoteSome walks the multi-selected
 * instances, derives each log file name with calcFileName and hands it to doScanRemote.
 * doScanRemote opens the file through an agent proxy and either parses it with doScan, then reads
 * any pending javacore files in scanPendingJavaCore, or downloads its bytes. doScan stores the
 * parsed VMModel in the shared ClusterModel and adds one FTD context element per dump. doTrigger
 * builds a command from the selected instances with createTriggerCommand and runs it on the
 * instance's host; the remaining methods switch views, fire events and format display names.
 */
package com.sap.sup.admin.dumpscan;

import com.sap.sup.admin.dumpscan.util.LogFileReaderAdapter;
import com.sap.sup.admin.dumpscan.util.ThreadDumpUtils;
import com.sap.sup.admin.dumpscan.wdp.IPrivateTdaComp;
import com.sap.sup.admin.dumpscan.wdp.IPublicTdaComp;
import com.sap.sup.admin.dumpscan.wdp.IPublicTdaComp.IFTDElement;
import com.sap.sup.admin.dumpscan.wdp.IPublicTdaComp.IFTDNode;
import com.sap.sup.admin.dumpscan.wdp.IPublicTdaComp.IInstancesElement;
import com.sap.sup.admin.dumpscan.wdp.IPublicTdaComp.IInstancesNode;
import com.sap.sup.admin.dumpscan.wdp.IPublicTdaComp.IProductsElement;
import com.sap.sup.admin.dumpscan.wdp.IPublicTdaComp.IVMElement;
import com.sap.sup.admin.dumpscan.wdp.IPublicTdaComp.IVisibilityNode;
import com.sap.sup.admin.remote.api.IAgentProxy;
import com.sap.sup.admin.remote.api.ILogFileReader;
import com.sap.sup.admin.remote.api.IRemoteCommand;
import com.sap.sup.admin.remote.exception.RemoteFileException;
import com.sap.sup.admin.remote.exception.RemoteInitializationException;
import com.sap.sup.admin.remote.factory.ProxyFactory;
import com.sap.sup.dumpscan.controller.JavaCoreScanner;
import com.sap.sup.dumpscan.controller.Scanner;
import com.sap.sup.dumpscan.model.ClusterModel;
import com.sap.sup.dumpscan.model.DumpScanOptions;
import com.sap.sup.dumpscan.model.ThreadListFilter;
import com.sap.sup.dumpscan.model.VMModel;
import com.sap.tc.logging.Location;

import java.io.IOException;
import java.io.LineNumberReader;
import java.sql.SQLException;
import java.text.DateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class TdaComp
{
    private static final Location logger = Location.getLocation( TdaComp.class );
    private final IPrivateTdaComp wdThis;
    private final IPublicTdaComp.IContextNode wdContext;
    private final com.sap.tc.webdynpro.progmodel.api.IWDComponent wdControllerAPI;
    private final com.sap.tc.webdynpro.progmodel.api.IWDComponent wdComponentAPI;
    /**
     * Command name passed to the remote command handler in doTrigger; the dump arguments travel
     * separately as the second argument.
     */
    static final String COMMAND_COMP_ANALYZER = "COMPONENT_ANALYZER";

    /**
     * Caches the context and the controller and component API handles once, so the methods below
     * need not fetch them again.
     */
    public TdaComp(IPrivateTdaComp wdThis) {
        this.wdThis = wdThis;
        this.wdContext = wdThis.wdGetContext();
        this.wdControllerAPI = wdThis.wdGetAPI();
        this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
    }


    public void wdDoInit()
    //@@begin wdDoInit()
    {
        // Properties must be loaded into DumpScanOptions.props before they are read below.
        DumpScanOptions.loadProperties();

        String stdnodename = DumpScanOptions.props.getProperty("scanner.nodeName");
        // A missing "scanner.nodeName" is treated as a sign that loading failed, but it is only
        // logged and initialisation goes on.
        if (stdnodename == null)
            logger.errorT("Cannot load properties!!!");

        String stdsappkg = DumpScanOptions.props.getProperty("standardPackagePrefixes");
        // The prefix list is optional; when it is absent VMModel is not told about any prefixes
        // here.
        if (stdsappkg != null) {
            VMModel.parseStandardPackagePrefixes(stdsappkg);
        }
    }
    //@@end


    public void wdDoExit()
    //@@begin wdDoExit()
    {
    }
    //@@end


    public void wdDoPostProcessing(boolean isCurrentRoot)
    //@@begin wdDoPostProcessing()
    {
    }
    //@@end


    public void wdDoBeforeNavigation(boolean isCurrentRoot)
    //@@begin wdDoBeforeNavigation()
    {
    }
    //@@end




    public byte[] doScanRemote(ClusterModel cluster, String hostname, String filename, String vmid, boolean scan)
    //@@begin doScanRemote()
    {
        logger.entering("doScanRemote");
        // Stays null in scan mode and on any failure, so only a successful download returns bytes.
        byte[] conslogfile = null;
        IAgentProxy proxy = null;
        com.sap.tc.webdynpro.progmodel.controller.MessageManager msgMgr = (com.sap.tc.webdynpro.progmodel.controller.MessageManager) wdThis.wdGetAPI().getComponent().getMessageManager();
        try
        {
            proxy = ProxyFactory.getProxy(hostname);
            logger.infoT("read console log: host={0} file={1} vmid={2}", new Object[] { hostname, filename, vmid } );
            ILogFileReader lr = proxy.createFileReaderHandler(filename);
            // Scan mode parses the log into the cluster model and returns null; otherwise the raw
            // file is downloaded and returned.
            if (scan) {
                LogFileReaderAdapter lra = new LogFileReaderAdapter(lr);
                doScan(cluster, vmid, lra);

                // The VM is looked up by the same vmid that doScan scanned under.
                VMModel vm = cluster.getVM(vmid);
                vm.addAnalysisTimestamp(); 
                // Javacore files found during the scan are read from the same host as the log.
                if (vm.getPendingJavaCore().size() > 0) {
                    logger.infoT("found {0} javacores",  new Object[] { new Integer(vm.getPendingJavaCore().size()) } );
                    scanPendingJavaCore(vm, hostname);
                }
            }
            else {
                conslogfile = ThreadDumpUtils.downloadRemoteFile(lr);
            }
        }
        catch(IOException e) {
            // Each failure type is logged and shown to the user; the method then returns the
            // current value of conslogfile, which is null on this path.
            logger.catching("reading file", e);
            msgMgr.reportException(e.getMessage(), true);
        }
        catch(RemoteFileException e) {
            logger.catching("reading file", e);
            msgMgr.reportException(e.getMessage(), true);
        }
        catch(RemoteInitializationException e) {
            logger.catching("reading file", e);
            msgMgr.reportException(e.getMessage(), true);
        }
        catch(SQLException e) {
            logger.catching("reading file", e);
            msgMgr.reportException(e.getMessage(), true);
        }
        logger.exiting();
        return conslogfile;
    }
    //@@end




    public void doScan(ClusterModel cluster, String vmid, LineNumberReader r)
    //@@begin doScan()
    {
        logger.infoT("Scan for VMID " + vmid);

        // A new Scanner bound to the shared cluster is created on every call.
        Scanner scanner = new Scanner(cluster);
        VMModel vm = null;
        try {
            vm = scanner.scan(vmid, r, false);
        }
        catch(IOException e) {
            // On a read error vm stays null, so the context below is left untouched.
            logger.catching("Error scanning ", e);
            com.sap.tc.webdynpro.progmodel.controller.MessageManager msgMgr = (com.sap.tc.webdynpro.progmodel.controller.MessageManager) wdThis.wdGetAPI().getComponent().getMessageManager();
            msgMgr.reportException(e.getMessage(), true);
        }

        if (vm != null) {
            // Searches the VM elements by name; a match becomes the lead selection, so
            // currentVMElement() returns it, and its heap settings are copied into the model.
            for (int i=0; i<wdContext.nodeVM().size(); ++i) {
                if (vmid.equals(wdContext.nodeVM().getVMElementAt(i).getName())) {
                    wdContext.nodeVM().setLeadSelection(i);
                    IVMElement vmelem = wdContext.currentVMElement();
                    vm.setParameter(VMModel.Parameter.XMX,           vmelem.getParam_xmx());
                    vm.setParameter(VMModel.Parameter.NEWSIZE,       vmelem.getParam_newsize());
                    vm.setParameter(VMModel.Parameter.SURVIVORRATIO, vmelem.getParam_survivor());
                }
            }

            int numDumps = vm.getNumDumps();
            // Writes to whichever VM element holds the lead selection, which is the matched one
            // when the loop above found a match.
            wdContext.nodeVM().currentVMElement().setNumDumps(Integer.toString(numDumps));

            IFTDNode ftdnode = wdContext.nodeVM().nodeFTD();
            // Dumps are numbered from 1 to numDumps inclusive, matching the 1-based getDump index;
            // with 3 dumps, elements 1, 2 and 3 are appended after any existing ones.
            for (int i=1; i<=numDumps; ++i) {
                IFTDElement elem = ftdnode.createFTDElement();
                elem.setDumpno(i);
                elem.setRef(vm.getDump(i));
                ftdnode.addElement(elem);
                logger.debugT("Add FTD: VM=" + wdContext.nodeVM().currentVMElement().getDisplayName()  + " FTD=" + elem.getDumpno());
            }
        }
    }
    //@@end





    public void doScanRemoteSome(ClusterModel cluster)
    //@@begin doScanRemoteSome()
    {
        // Only rows the user multi-selected are scanned, one remote read per row.
        IInstancesNode instnode = wdContext.nodeInstances();
        for (int i=0; i<instnode.size(); ++i) {
            if (instnode.isMultiSelected(i)) {
                IInstancesElement ielem = instnode.getInstancesElementAt(i);
                String hostname = ielem.getHostname();
                String filename = calcFileName(ielem);
                // Rows whose log file name cannot be derived are skipped.
                if (filename != null) {
                    // Scan mode is requested, so the returned bytes are always null here and are
                    // ignored.
                    doScanRemote(cluster, hostname, filename,  instnode.getInstancesElementAt(i).getNodeid(), true);
                }
            }
        }
    }
    //@@end



    public int doTrigger(int mainInstanceIndex, boolean isRepeat, int repeatTriggerCountdown)
    //@@begin doTrigger()
    {
        // A call runs at most one remote command, so the count is 0 or 1.
        int numErrors = 0;
        IInstancesNode instnode = wdContext.nodeInstances();
        com.sap.tc.webdynpro.progmodel.controller.MessageManager msgMgr = (com.sap.tc.webdynpro.progmodel.controller.MessageManager) wdThis.wdGetAPI().getComponent().getMessageManager();
        // Null means no selected instance belongs to this main instance; nothing is executed and 0
        // is returned.
        String cmdline = createTriggerCommand(mainInstanceIndex);
        if (cmdline != null)
        {
            IInstancesElement ielem = null;
            // The first instance with this main index, selected or not, supplies the host the
            // command runs on.
            for (int i=0; i<instnode.size(); ++i) {
                if (instnode.getInstancesElementAt(i).getMainInstanceIndex() == mainInstanceIndex) {
                    ielem = instnode.getInstancesElementAt(i);
                    break;
                }
            }
            try {
                IAgentProxy proxy = ProxyFactory.getProxy(ielem.getHostname());
                IRemoteCommand cmd = proxy.getCommandHandler();
                // Name handed to the remote command as its output file.
                String tmpfilename = "stdout_trigger.log";
                // The built argument string is prefixed with "td " before execution.
                cmd.execute(COMMAND_COMP_ANALYZER, "td " + cmdline,  tmpfilename);
                logger.infoT("Trigger Dump on host {0} with command {1}", new Object[] { ielem.getHostname(), cmdline } );

                StringBuffer successmsg = new StringBuffer();
                successmsg.append("Initiated trigger dump for host ");
                successmsg.append(ielem.getHostname());
                // Repeat runs add the countdown, for example "Initiated trigger dump for host h1,
                // 2 remaining dumps".
                if (isRepeat) {
                    successmsg.append(", ");
                    successmsg.append(repeatTriggerCountdown);
                    successmsg.append(" remaining dumps");
                }
                msgMgr.reportSuccess(successmsg.toString());
            }
            catch (RemoteInitializationException e) {
                ++numErrors;
                logger.catching(e);
                msgMgr.reportException(e.getLocalizedMessage(), true);
            }
            catch (com.sap.sup.admin.remote.exception.RemoteCmdException e) {
                ++numErrors;
                logger.catching(e);
                msgMgr.reportException(e.getLocalizedMessage(), true);
            }
            catch (SQLException e) {
                ++numErrors;
                logger.catching(e);
                msgMgr.reportException(e.getLocalizedMessage(), true);
            }
        }
        return numErrors;
    }
    //@@end




    public String createTriggerCommand(int mainInstanceIndex)
    //@@begin createTriggerCommand()
    {
        IInstancesNode instnode = wdContext.nodeInstances();
        // A set, so several selected instances sharing one directory count as a single node.
        Set nodes = new HashSet();
        String maininstancepath = null;
        String instancepath = null;
        boolean is620 = false;
        for (int i=0; i<instnode.size(); ++i) {
            if (instnode.isMultiSelected(i) && (instnode.getInstancesElementAt(i).getMainInstanceIndex() == mainInstanceIndex)) {
                String nodedir = instnode.getInstancesElementAt(i).getDir();
                // Main path, path and version flag are overwritten on each match, so the last
                // matching row supplies them.
                maininstancepath = instnode.getInstancesElementAt(i).getMainpath();
                instancepath = instnode.getInstancesElementAt(i).getPath();
                is620 = instnode.getInstancesElementAt(i).getIs620();
                nodes.add(nodedir);
            }
        }
        if (nodes.size() > 0)
        {
            StringBuffer cmdsb = new StringBuffer(100);
            cmdsb.append("mode=jcmon,mainpath=");
            cmdsb.append(maininstancepath);
            cmdsb.append(",sapj2eeversion=");
            // The version flag selects between the only two values written, "620" and "640".
            cmdsb.append(is620 ? "620" : "640");
            cmdsb.append(",path=");
            cmdsb.append(ThreadDumpUtils.stripClusterDir(instancepath));
            cmdsb.append(",nodecount=");
            cmdsb.append(nodes.size());
            int i=0;
            // HashSet iteration order decides the node numbering; two directories a and b give
            // "...,nodecount=2,node.0=a,node.1=b" or the reverse.
            for (Iterator it=nodes.iterator(); it.hasNext(); ++i) {
                cmdsb.append(",node.");
                cmdsb.append(i);
                cmdsb.append("=");
                cmdsb.append((String)it.next());
            }
            return cmdsb.toString();
        }
        return null;
    }
    //@@end



    public void fireCloseDownloadWindowEvent()
    //@@begin fireCloseDownloadWindowEvent()
    {
        // Uses the window stored by openDownloadWindow; after destroying it the reference is
        // cleared.
        com.sap.tc.webdynpro.services.session.api.IWDWindow window = wdContext.currentPopupElement().getDownloadWindowInstance();
        window.destroy();
        wdContext.currentPopupElement().setDownloadWindowInstance(null);
    }
    //@@end



    public void fireNodeChangedEvent()
    //@@begin fireNodeChangedEvent()
    {
        wdThis.wdFireEventNodeChangedEvent();
    }
    //@@end



    public void fireRecalcEvent(String targetView)
    //@@begin fireRecalcEvent()
    {
        // Visibility and the selected tab ("Tab_" plus the view name) are set before the event
        // fires, so handlers see the new state.
        resetVisibility(targetView);
        wdContext.currentContextElement().setSelectedAnalysisTab("Tab_" + targetView);
        wdThis.wdFireEventRecalcEvent(targetView);
    }
    //@@end



    public void openDownloadWindow()
    //@@begin openDownloadWindow()
    {
        // The window definition is looked up by its name "DownloadWindow".
        com.sap.tc.webdynpro.progmodel.repository.IWDWindowInfo wininfo = wdComponentAPI.getComponentInfo().findInWindows("DownloadWindow");
        com.sap.tc.webdynpro.services.session.api.IWDWindow window = wdComponentAPI.getWindowManager().createWindow(wininfo, true);

        window.setWindowPosition(300, 150);
        window.open();
        // Kept in the popup element so fireCloseDownloadWindowEvent can destroy it later.
        wdContext.currentPopupElement().setDownloadWindowInstance(window);
    }
    //@@end



    public void fireCloseFilterWindowEvent(ThreadListFilter filter)
    //@@begin fireCloseFilterWindowEvent()
    {
        wdThis.wdFireEventCloseFilterWindowEvent(filter);
    }
    //@@end




    public void resetVisibility(String visibleView)
    //@@begin resetVisibility()
    {
        IVisibilityNode vnode = wdContext.nodeVisibility();
        // Every attribute of the visibility node whose name starts with "visible" is hidden first.
        for (Iterator it=vnode.getNodeInfo().iterateAttributes(); it.hasNext(); ) {
            com.sap.tc.webdynpro.progmodel.api.IWDAttributeInfo att = (com.sap.tc.webdynpro.progmodel.api.IWDAttributeInfo)it.next();
            String attname = att.getName();
            if (attname.startsWith("visible")) {
                vnode.currentVisibilityElement().setAttributeValue(attname, com.sap.tc.webdynpro.progmodel.api.WDVisibility.NONE);
            }
        }
        // Then only "visible_" plus the view name is shown; for view "Threads" that is
        // "visible_Threads".
        vnode.currentVisibilityElement().setAttributeValue("visible_" + visibleView,  com.sap.tc.webdynpro.progmodel.api.WDVisibility.VISIBLE);
    }
    //@@end



    public String getInstancesInstancename(IInstancesElement element)
    //@@begin getInstancesInstancename()
    {
        // Joins host, node id and directory with single spaces.
        return element.getHostname() + " " + element.getNodeid() + " " + element.getDir();
    }
    //@@end



    public String getProductsDisplayname(IProductsElement element)
    //@@begin getProductsDisplayname()
    {
        // Joins the SID and installation number with a space.
        return element.getSID() + " " + element.getInstallNr();
    }
    //@@end



    static DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);

    public String getFTDDisplayname(IFTDElement element)
    //@@begin getFTDDisplayname()
    {
        StringBuffer sb = new StringBuffer();
        sb.append(element.getDumpno());
        Date timestamp = element.getRef().getTimestamp();
        // Timestamps that are null or have getTime() of 100000 or less are left out, giving just
        // "3" instead of "3 (date time)".
        if (timestamp != null && timestamp.getTime() > 100000) {
            sb.append(" (");
            synchronized (df) {
                sb.append(df.format(timestamp));
            }
            sb.append(")");
        }
        return sb.toString();
    }
    //@@end


    public void scanPendingJavaCore(VMModel vm, String hostname)
    {
        List cores = vm.getPendingJavaCore();
        IAgentProxy proxy = null;
        com.sap.tc.webdynpro.progmodel.controller.MessageManager msgMgr = (com.sap.tc.webdynpro.progmodel.controller.MessageManager) wdThis.wdGetAPI().getComponent().getMessageManager();

        // One scanner bound to this VM handles every javacore file in the list.
        JavaCoreScanner jcscan = new JavaCoreScanner(vm);
        try
        {
            proxy = ProxyFactory.getProxy(hostname);
            // Pairs the n-th javacore file with dump n, starting at 1.
            int dumpno=1;
            for (Iterator iter=cores.iterator(); iter.hasNext(); ) {
                String filename = (String) iter.next();
                logger.infoT("read javacore file: host={0} file={1}", new Object[] { hostname, filename } );
                ILogFileReader lr = proxy.createFileReaderHandler(filename);
                LogFileReaderAdapter lra = new LogFileReaderAdapter(lr);
                // Parsed data goes into the dump model that matches this file's position.
                jcscan.scan(vm.getDump(dumpno), lra);
                lra = null;
                lr = null;
                ++dumpno;
            }
        }
        catch(IOException e) {
            // A failure ends the loop, so files after the failing one are not read; the error is
            // logged and reported.
            logger.catching("reading javacore", e);
            msgMgr.reportException(e.getMessage(), true);
        }
        catch(RemoteFileException e) {
            logger.catching("reading javacore", e);
            msgMgr.reportException(e.getMessage(), true);
        }
        catch(RemoteInitializationException e) {
            logger.catching("reading javacore", e);
            msgMgr.reportException(e.getMessage(), true);
        }
        catch(SQLException e) {
            logger.catching("reading javacore", e);
            msgMgr.reportException(e.getMessage(), true);
        }
    }



    public String calcFileName(IInstancesElement ielem)
    {
        com.sap.tc.webdynpro.progmodel.controller.MessageManager msgMgr = (com.sap.tc.webdynpro.progmodel.controller.MessageManager) wdThis.wdGetAPI().getComponent().getMessageManager();

        // Passes the negated 620 flag and the message manager; a null result is skipped by
        // doScanRemoteSome.
        return ThreadDumpUtils.calcVmLogFileName( ielem.getHostname(),
                                                  ielem.getMainpath(),
                                                  ielem.getPath(),
                                                  ielem.getDir(),
                                                  ielem.getNodeindex(),
                                                  ! ielem.getIs620(),
                                                  msgMgr,
                                                  ielem.getServiceIniName()
                                                  );
    }


    /**
     * Runs once at class load and logs the id string to the "ID.com.sap.tc.webdynpro" location.
     */
    static
    {
        final String id = "$Id$"; 
        Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
    }
}
