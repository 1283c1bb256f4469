/*
 * Drives a Web Dynpro view that charts the garbage-collection trace of the VM currently selected
 * in the context, shows its memory layout, GC statistics and restart periods, and exports the
 * trace as tab-separated text. A recalc event or the display plug resolves the cluster model and
 * the selected VM's GCTrace, then rebuilds the context nodes from it. The fields firstdispline and
 * numdisplines form a window over the trace that the paging, zoom and restart-selection actions
 * move before calling updateDiagram to refill the points node. The cluster field is shared state
 * set by those entry points, and the memory table, statistics, restarts and download all read it
 * afterwards.
 */
package com.sap.sup.admin.dumpscan;

import com.sap.sup.admin.dumpscan.util.ThreadDumpUtils;
import com.sap.sup.admin.dumpscan.wdp.IPrivateGCGraphView;
import com.sap.sup.admin.dumpscan.wdp.IPrivateGCGraphView.IContextElement;
import com.sap.sup.admin.dumpscan.wdp.IPrivateGCGraphView.IGCstatisticsElement;
import com.sap.sup.admin.dumpscan.wdp.IPrivateGCGraphView.IGCtypesElement;
import com.sap.sup.admin.dumpscan.wdp.IPrivateGCGraphView.IGCtypesNode;
import com.sap.sup.admin.dumpscan.wdp.IPrivateGCGraphView.IPointsElement;
import com.sap.sup.admin.dumpscan.wdp.IPrivateGCGraphView.IPointsNode;
import com.sap.sup.admin.dumpscan.wdp.IPrivateGCGraphView.IRestartsElement;
import com.sap.sup.admin.dumpscan.wdp.IPrivateGCGraphView.IRestartsNode;
import com.sap.sup.admin.dumpscan.wdp.IPrivateGCGraphView.IVmMemoryElement;
import com.sap.sup.admin.dumpscan.wdp.IPrivateGCGraphView.IVmMemoryNode;
import com.sap.sup.dumpscan.model.ClusterModel;
import com.sap.sup.dumpscan.model.GCTrace;
import com.sap.sup.dumpscan.model.VMModel;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.api.WDVisibility;
import com.sap.tc.webdynpro.services.sal.url.api.WDWebResourceType;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

/**
 * this view provides functionality for the gc diagrams
 *
 */
public class GCGraphView {
    /**
     * Class-wide logging location used for debug traces of window sizes and for entering/exiting
     * markers.
     */
    private final static Location logger = Location.getLocation(GCGraphView.class);
    private final IPrivateGCGraphView wdThis;
    private final IPrivateGCGraphView.IContextNode wdContext;
    private final IWDViewController wdControllerAPI;
    private final IWDComponent wdComponentAPI;

    /**
     * Total number of GC records in the selected VM's trace, the upper bound used when paging and
     * zooming out.
     */
    int numEntries = 0;
    /**
     * Index of the first displayed point, counted over only the records that pass the current GC
     * type filter.
     */
    int firstdispline = 0;
    /**
     * Width of the displayed window in filtered records; zero until a recalc event or a zoom sets
     * it.
     */
    int numdisplines = 0;
    /**
     * Cluster model cached from the context; updateMemoryTable, fillGcStatistics, populateRestarts
     * and the download read it without fetching it again.
     */
    ClusterModel cluster = null;

    /**
     * Floor for zooming in: the window is never halved below this many records.
     */
    static final int MIN_LINES = 100;

    static {
        String id = "$Id$";
        Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
    }

    /**
     * Constructor. use wdThis for reference to the properties of this view.
     */
    public GCGraphView(IPrivateGCGraphView wdThis) {
        // Caches the context node and controller APIs once so that the handlers below need not
        // look them up again.
        this.wdThis = wdThis;
        this.wdContext = wdThis.wdGetContext();
        this.wdControllerAPI = wdThis.wdGetAPI();
        this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
    }

    /**
     * hook method called from WDDOInit() of the controller implementation.
     * view's initialization logic has to be implemented here.
     */
    public void wdDoInit() {
        // init the GC types filter node
        IGCtypesNode typenode = wdContext.nodeGCtypes();
        // One filter row is created per GC name, so the row index plus one serves as the type bit
        // mask in updateDiagram.
        for (int i = 0; i < GCTrace.GC_NAMES.length; i++) {
             IGCtypesElement typeelem = typenode.createGCtypesElement();
             typeelem.setTypename(GCTrace.GC_NAMES[i]);
             typenode.addElement(typeelem);
        }
        // index 2 gives the filter mask 3, i.e. both GC types
        typenode.setLeadSelection(2);
    }

    /**
     * hook method called from WDDoExit() of the controller implementation.
     * See Modeling Guide for further information on the WDDoExit sequence.
     */
    public void wdDoExit() {
    }

    /**
     * 
 	 * @param wdThis
 	 *            - Enclosing class
 	 * @param wdContext
 	 *            - Controller Context
 	 * @param view
 	 *            - View Instance
 	 * @param firstTime
 	 *            - First Time Boolean
     */
    public static void wdDoModifyView(IPrivateGCGraphView wdThis, 
        IPrivateGCGraphView.IContextNode wdContext, IWDView view, boolean firstTime) {
    }

    /**
     * Returns how many points updateDiagram last placed in the points node; the element argument
     * plays no part in the count.
     */
    public int getNumgclines(IContextElement element) {
        return wdContext.nodePoints().size();
    }
    
    /**
     * plug-in event handler
     */
    public void onPlugdisplay(IWDCustomEvent wdEvent) {
        // Refreshes the diagram and the memory table but keeps the current window, so a window
        // left over from an earlier display is clamped to the trace in updateDiagram.
        cluster = wdContext.currentContextElement().getClusterModel();
        VMModel vm = cluster.getVM(wdContext.currentVMElement().getName());
        GCTrace gct = vm.getGCTrace();
        // Recorded before updateDiagram so that later paging and zooming are bounded by the new
        // trace size.
        numEntries = gct.gcCount();
        updateDiagram();
        updateMemoryTable();
    }
              
    /**
     * do nothing, but use the back port
     */
    public void onActionback(IWDCustomEvent wdEvent) {
        wdThis.wdFirePlugBack();
    }

    /**
     * redraw the diagram
     */
    public void onActionupdateDiagram(IWDCustomEvent wdEvent) {
        updateDiagram();
    }

    /**
     * set the display to the left
     */
    public void onActionleft(IWDCustomEvent wdEvent) {
        // Pages back by one window width. Example: first=300, width=200 gives 100; first=100 gives
        // -100, which resets to 0.
        int newfirstline = firstdispline - numdisplines;
        if (newfirstline < 0 || newfirstline > numEntries)
            newfirstline = 0;
        firstdispline = newfirstline;
        updateDiagram();
    }

    /**
     * set the display to the right
     */
    public void onActionright(IWDCustomEvent wdEvent) {
        // Pages forward by one window width but keeps the window inside the trace. Example: 1000
        // entries, first=700, width=200 gives 900; 900+200 exceeds 1000, so the start becomes 800.
        int newfirstline = firstdispline + numdisplines;
        if (newfirstline + numdisplines > numEntries)
            newfirstline = numEntries - numdisplines;
        firstdispline = newfirstline;
        updateDiagram();
    }

    /**
     * rebuild all tables and the diagram when the event is meant for this view
     */
    public void handleRecalcEvent(IWDCustomEvent wdEvent, String targetView) {
        // Only recalc events addressed to this view trigger the rebuild; others are ignored.
        if (targetView.equals("GCGraphView")) {
            // The cluster must be set before populateRestarts, fillGcStatistics and
            // updateMemoryTable, since they read the cached field.
            cluster = wdContext.currentContextElement().getClusterModel();
            VMModel vm = cluster.getVM(wdContext.currentVMElement().getName());
            GCTrace gct = vm.getGCTrace();
            numEntries = gct.gcCount();
            // A recalc resets the window to cover the whole trace.
            firstdispline = 0;
            numdisplines = numEntries;
            populateRestarts();
            updateDiagram();
            fillGcStatistics();
            updateMemoryTable();
        }
    }

    /**
     * halve the number of data points to display
     */
    public void onActionzoomin(IWDCustomEvent wdEvent) {
        // Example: width 300 becomes 150; width 150 becomes 75, which is raised to 100. At or
        // below 100 nothing changes.
        if (numdisplines > MIN_LINES) {
            numdisplines /= 2;
            if (numdisplines < MIN_LINES)
                numdisplines = MIN_LINES;
            updateDiagram();
        }
    }

    /**
     * double the number of data points to display
     */
    public void onActionzoomout(IWDCustomEvent wdEvent) {
        // Example: with 1000 entries, width 600 doubles to 1200 and is capped at 1000; a window
        // already covering all entries is left unchanged.
        if (numdisplines < numEntries) {
            numdisplines *= 2;
            if (numdisplines > numEntries)
                numdisplines = numEntries;
            updateDiagram();
        }
    }

    /**
     * show the GC records of the selected restart period
     */
    public void onActionselectNewTimeframe(IWDCustomEvent wdEvent) {
        // Start and end come from the selected restart row, whose end is exclusive, so the width
        // is their difference; e.g. records 250 to 400 give a window of 150.
        firstdispline=wdContext.currentRestartsElement().getGcrecord_start();
        numdisplines=wdContext.currentRestartsElement().getGcrecord_end()-firstdispline;
        updateDiagram();
    }

    /**
     * prepare the download data
     */
    public void onActiondownload(IWDCustomEvent wdEvent) {
        // Builds one header row and one row per GC record, all columns separated by tabs, in an
        // in-memory buffer.
        logger.entering("getDownloadData");
        StringWriter w = new StringWriter(100000);
        PrintWriter p = new PrintWriter(w);
        String [] colheaders = { "Timestamp", "Type", "In Use Before", "In Use After", "Allocation", "Total", "Duration", "Available" };
        for (int i = 0; i < colheaders.length; i++) {
            if (i != 0) p.print('\t');
            p.print(colheaders[i]);
        }
        p.println();
        // Relies on the cluster cached by an earlier display or recalc.
        VMModel vm = cluster.getVM(wdContext.currentVMElement().getName());
        GCTrace gct = vm.getGCTrace();
        // The first record has no predecessor, so allocation is computed against null for it.
        GCTrace.GCrecord prevrec = null;
        for (Iterator it = gct.iterator(); it.hasNext();) {
            GCTrace.GCrecord rec = (GCTrace.GCrecord)it.next();
            p.print(rec.timestamp);
            p.print('\t');
            // Type code 1 is written as Full; every other code is written as Minor.
            p.print(rec.gctype == 1 ? "Full" : "Minor");
            p.print('\t');
            p.print(rec.before);
            p.print('\t');
            p.print(rec.after);
            p.print('\t');
            p.print(rec.allocation(prevrec));
            p.print('\t');
            p.print(rec.total);
            p.print('\t');
            p.print(rec.duration);
            p.print('\t');
            p.print(rec.available(vm));
            p.println();
            // Every record becomes the predecessor of the next one, so allocation is always
            // relative to the record just before it in the trace.
            prevrec = rec;
        }
        logger.exiting();
        // The text is turned into bytes with the platform default charset and handed to the
        // component controller, which opens the download window.
        wdContext.currentContextElement().setDownloadData(w.getBuffer().toString().getBytes());
        wdContext.currentContextElement().setDownloadDescription("GC Trace as tab-separated value list");
        wdContext.currentDownloadDetailsElement().setFilename("GCdata.xls");
        wdContext.currentDownloadDetailsElement().setFiletype(WDWebResourceType.XLS);
        wdThis.wdGetTdaCompController().openDownloadWindow();
    }
 
    /**
     * internal method: fill the diagram points for the displayed range and the selected GC type
     */        
    private void updateDiagram() {
        cluster = wdContext.currentContextElement().getClusterModel();
        VMModel vm = cluster.getVM(wdContext.currentVMElement().getName());
        GCTrace gct = vm.getGCTrace();    
        
        logger.debugT("updateDiagram: first={0} count={1} all={2} hasTimestamps={3}", new Object[] {
            new Integer(firstdispline), new Integer(numdisplines), new Integer(numEntries), new Boolean(gct.hasGCTimestamps()) });
        
        // Exactly one of the two chart variants is made visible, depending on whether the trace
        // carries GC timestamps.
        if(gct.hasGCTimestamps()) {
            wdContext.currentVisibilityElement().setVisible_GC(WDVisibility.NONE);
            wdContext.currentVisibilityElement().setVisible_GCtime(WDVisibility.VISIBLE);
        } else {
            wdContext.currentVisibilityElement().setVisible_GC(WDVisibility.VISIBLE);
            wdContext.currentVisibilityElement().setVisible_GCtime(WDVisibility.NONE);
        }
        
        // Works on local copies so that an out-of-range window is clamped for drawing without
        // changing the stored fields. Example: 500 records, first=450, width=200 gives 50 points.
        int firstline = firstdispline;
        // The bounds are checked against gcCount of all records, while line counts only filtered
        // records, so the window can hold fewer matching points than numlines.
        if (firstline < 0 || firstline > gct.gcCount()) firstline = 0;
        int numlines = numdisplines;
        if (numlines + firstline > gct.gcCount()) numlines = gct.gcCount() - firstline;
        // bit mask of the GC types to show
        int filtername = wdContext.nodeGCtypes().getLeadSelection() + 1;

        IPointsNode node = wdContext.nodePoints();
        // Old points are discarded before the node is refilled.
        node.invalidate();
        int line = 0;
        GCTrace.GCrecord prevrec = null; 

        // tempdate is reused for every point; each timestamp is formatted into its own string
        // right away.
        DateFormat df = new SimpleDateFormat("yyyyMMdd;HHmmss");
        Date tempdate = new Date();

        ListIterator it = gct.iterator();
        while (it.hasNext()) { 
        	GCTrace.GCrecord rec = (GCTrace.GCrecord)it.next();
            // A record passes when its type bits overlap the mask; type 1 passes masks 1 and 3,
            // type 2 passes masks 2 and 3.
            if ((rec.gctype & filtername) > 0) {
                if (line >= firstline && line < firstline + numlines) {
                    IPointsElement elem = node.createPointsElement();
                    // The point's time comes from the trace's realTime, which is given the
                    // iterator as well as the record.
                    tempdate.setTime(gct.realTime(it, rec));
                    elem.setTimestamp(df.format(tempdate));
                    // The values after collection and the allocation are divided by 1024 before
                    // charting.
                    elem.setAvailable(rec.after / 1024);
                    elem.setDuration(rec.duration);  
                    elem.setDifference(rec.allocation(prevrec) / 1024L);
                    node.addElement(elem);
                }
                line++;
            }
            // The predecessor advances for every record, filtered or not, so a point's allocation
            // difference is relative to the immediately preceding record of any type.
            prevrec = rec;
        }        
        logger.debugT("update diagram: num elem=" + node.size());
    }
    
    /**
     * fill the memory table of the current VM
     */    
    public void updateMemoryTable() {
        logger.entering("updateMemoryTable");    
        logger.debugT("VMid=" + wdContext.currentVMElement().getName());
        // Uses the cluster cached by the caller; both callers run updateDiagram first, which sets
        // it.
        VMModel vm = cluster.getVM(wdContext.currentVMElement().getName());
        IVmMemoryNode node = wdContext.nodeVmMemory();
        node.invalidate();
        IVmMemoryElement elem = null;
        elem = node.createVmMemoryElement();
        elem.setName("Total heap (Xmx)");
        // The Xmx parameter string is shown unchanged.
        String xmxsize = vm.getParameter(VMModel.Parameter.XMX);
        elem.setSize(xmxsize);
        node.addElement(elem);
        elem = node.createVmMemoryElement();
        elem.setName("Old Space");
        int osize = vm.oldSpaceSize();
        // Sizes of zero or below are shown as undefined instead of a number.
        elem.setSize(osize <= 0 ? "undefined" : String.valueOf(osize));
        node.addElement(elem);
        elem = node.createVmMemoryElement();
        elem.setName("Eden Space");
        int esize = vm.edenSize();
        elem.setSize(esize <= 0 ? "undefined" : String.valueOf(esize));
        node.addElement(elem);
        elem = node.createVmMemoryElement();
        elem.setName("Survivor Space (each)");
        int ssize = vm.survivorSpaceSize();
        elem.setSize(ssize <= 0 ? "undefined" : String.valueOf(ssize));
        node.addElement(elem);

    }
       
    /**
     * create the statistics table based on the information provided by the GCTrace instance
     */
    private void fillGcStatistics() {
        String vmid = wdContext.currentVMElement().getName();
        VMModel vm = cluster.getVM(vmid);
        logger.infoT("Get VM " + vmid);
        GCTrace gc = vm.getGCTrace();
        wdContext.nodeGCstatistics().invalidate();

        // Three rows are built: mask 3 for both types, 1 for full and 2 for minor collections,
        // paired by index with the names in the next array.
        int [] gctypes = { 3, 1, 2 };
        String [] gctypenames = { "Both", "Full GC", "Minor GC" };
        for (int i = 0; i < gctypes.length; i++) {
            GCTrace.GCstatistics gcstat = gc.getStat(gctypes[i]);
            IGCstatisticsElement gcelem = wdContext.nodeGCstatistics().createGCstatisticsElement();
            gcelem.setGctype(gctypenames[i]);
            gcelem.setGccount(gcstat.count);
            // Averages are only computed for non-empty rows; a type with no collections shows 0.
            gcelem.setAvgduration(gcstat.count > 0 ? round(gcstat.duration / gcstat.count) : 0.0);
            gcelem.setTotalduration(round(gcstat.duration));
            gcelem.setRecycledavg(gcstat.count > 0 ? (int)round(gcstat.recycledBytes/gcstat.count) : 0);
            gcelem.setRecycledtotal(gcstat.recycledBytes);
            wdContext.nodeGCstatistics().addElement(gcelem);
        }
    }

    private double round(double val) {
        // Rounds to two decimals with Math.rint, which rounds halves to even; e.g. 1.125 becomes
        // 112.5, then 112, then 1.12.
        return (Math.rint(val * 100.0) / 100.0);
    }

    /**
     * populate the table of VMs and server process restarts
     */
    private void populateRestarts() {
        // first, create a table of restart periods from the VM events
        VMModel vm = cluster.getVM(wdContext.currentVMElement().getName());
        // Restart periods are built by walking the VM events in the set's iteration order.
        Set events = vm.getEvents();
        logger.debugT("number of events=" + events.size());
        IRestartsNode enode = wdContext.nodeRestarts();
        enode.invalidate();
        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
        IRestartsElement preveelem = null;
        Iterator it = events.iterator();
        while (it.hasNext()) {
        	VMModel.Event e = (VMModel.Event)it.next();
            // Only events with bit 1 or bit 0x10 set take part; all others are skipped.
            if ((e.event & 1) <= 0 && (e.event & 0x10) <= 0) 
                continue;
            // Any qualifying event closes the period opened most recently, setting its end, its
            // uptime text and its uptime in milliseconds.
            if (preveelem != null) {
                preveelem.setEnd(df.format(e.timestamp));
                preveelem.setEvent_end(e.timestamp);
                preveelem.setUptime(e.delta(preveelem.getEvent_start()));
                preveelem.setUptime_sec(e.timestamp.getTime()-preveelem.getEvent_start().getTime());
                preveelem.setLabel(preveelem.getStart() + " - " + preveelem.getEnd());
            }
            // Only events with bit 1 open a new period, so an event with bit 0x10 alone ends a
            // period without starting another.
            if ((e.event & 1) > 0) {
                IRestartsElement eelem = enode.createRestartsElement();
                eelem.setStart(df.format(e.timestamp));
                eelem.setEvent_start(e.timestamp);
                eelem.setLabel(eelem.getStart() + " - ");
                enode.addElement(eelem);
                preveelem = eelem;
            }
        }

        // Second, classify the restart information: add links to the GC statistics for every restart record
        GCTrace gct = vm.getGCTrace();
        // Each GC restart carries a timestamp and the index of the first GC record after it.
        List restarts = gct.restarts;

        preveelem = null;
        for (int i = 0; i < enode.size(); i++) {
            IRestartsElement eelem = enode.getRestartsElementAt(i);
            it = restarts.iterator();
            while (it.hasNext()) {
            	GCTrace.GCRestart r = (GCTrace.GCRestart)it.next();
                // Restarts are matched to periods by exact millisecond equality with the period
                // start. A match sets this period's first record and closes the previous period at
                // the same index. Example: matches at 0 and 250 in a 400-record trace give periods
                // 0 to 250 and 250 to 400.
                if (r.timestamp == eelem.getEvent_start().getTime()) {
                    eelem.setGcrecord_start(r.recindex);
                    if (preveelem != null) preveelem.setGcrecord_end(r.recindex);
                }
            }
            preveelem = eelem;
        }
        // The last period runs to the end of the trace. Like the other boundaries, this one is
        // exclusive.
        if (preveelem != null) preveelem.setGcrecord_end(gct.gcCount());

        for (int i = 0; i < enode.size(); i++) {
            IRestartsElement eelem = enode.getRestartsElementAt(i);
            // Statistics over both GC types are taken for just the record range of each period.
            GCTrace.GCstatistics gcs = gct.getStat(3, eelem.getGcrecord_start(), eelem.getGcrecord_end());
            // Duration appears to be in seconds and uptime in milliseconds, so the factor 1000
            // converts the units. For example, 2 s of GC over 200000 ms of uptime gives 1.0
            // percent. A period with no closing event has uptime 0, and its percentage is then
            // left at 0.
            eelem.setPercentgctime(eelem.getUptime_sec() > 0 ? round(gcs.duration * 100.0 * 1000.0 / eelem.getUptime_sec()) : 0.0);
        }           
        
        // The summary row is only added when there are at least two periods.
        if (enode.size() > 1){
            IRestartsElement first = enode.getRestartsElementAt(0);
            IRestartsElement last = enode.getRestartsElementAt(enode.size()-1);
            
            IRestartsElement total = enode.createRestartsElement();
            Date start = first.getEvent_start();
            // The last period may never have been closed, in which case its end is null and the
            // summary keeps only its record range.
            Date end =last.getEvent_end();
            total.setGcrecord_start(first.getGcrecord_start());
            total.setGcrecord_end(last.getGcrecord_end());
            total.setLabel("ALL");
            if (start!=null && end!=null){              
                total.setUptime_sec(end.getTime() - start.getTime());
                total.setStart(first.getStart());
                total.setEnd(last.getEnd());
                total.setUptime(ThreadDumpUtils.timeFrameString(start.getTime(),end.getTime()));
                // The summary percentage uses the statistics of the whole trace over the time from
                // first start to last end.
                total.setPercentgctime(round(gct.getStat(3).duration * 100.0 * 1000.0 / total.getUptime_sec()));
                logger.debugT("Total Setting");
            }            
            gct.getStat(3);
            enode.addElement(total);
            // Selecting the summary row makes it the default timeframe, covering the first
            // period's first record to the last period's end.
            enode.setLeadSelection(enode.size()-1);
        }
    }
}
