package com.sap.util.monitor.jarm;

import java.io.Serializable;
import java.util.Vector;

/**
 * One component run within a request. The components of a request are chained in start order
 * (pred/succ); parentComp is the component that was open when this one started. Elements are
 * taken from and given back to the pool of the application thread.
 */
class CompSingleMonitor {

    CompSingleMonitor pred;
    CompSingleMonitor succ;
    CompSingleMonitor nextMainComp;
    CompSingleMonitor parentComp;

    String compName;
    boolean foreignComp;
    /** nesting depth, 0 for a main component */
    int level;
    boolean ended;

    long startTS;
    long startElapsedTS;
    long startCpuTS;
    long startAllocMem;
    long startTransferBytes;

    long grossTime;
    long grossCpuTime;
    long grossAllocMem;
    long grossTransferBytes;

    /** gross values of the direct children, subtracted for the net values */
    long childTime;
    long childCpuTime;
    long childAllocMem;
    long childTransferBytes;

    long netTime;
    long netCpuTime;
    long netAllocMem;
    long netTransferBytes;
    long compOutData;

    Object compProps;
    Vector actions;
    Serializable partnerData;
    Serializable[] partnersDataList;

    private TaskMonitor task;

    /**
     * Starts the component; the innermost component still open becomes its parent.
     *
     * @return the level of the component, 0 for a main component
     */
    int startComponent(TaskMonitor taskParam, String name, boolean foreign, long ts,
            long elapsedTS, long cpuTS, long allocMem, long transferBytes) {
        task = taskParam;
        compName = name;
        foreignComp = foreign;
        startTS = ts;
        startElapsedTS = elapsedTS;
        startCpuTS = cpuTS;
        startAllocMem = allocMem;
        startTransferBytes = transferBytes;
        CompSingleMonitor open = pred;
        while (open != null && open.ended) {
            open = open.parentComp;
        }
        parentComp = open;
        level = (open == null) ? 0 : open.level + 1;
        return level;
    }

    /**
     * Ends the innermost open component of the given name, looked for from this component up
     * through its parents.
     *
     * @return the component ended, null if no open component of that name was found
     */
    CompSingleMonitor endComponent(String name, int dataLength, long elapsedTS, long cpuTS,
            long allocMem, long transferBytes, Object props) {
        CompSingleMonitor comp = this;
        while (comp != null && (comp.ended || !comp.compName.equals(name))) {
            comp = comp.parentComp;
        }
        if (comp == null) {
            return null;
        }
        comp.ended = true;
        comp.grossTime = elapsedTS - comp.startElapsedTS;
        comp.grossCpuTime = cpuTS - comp.startCpuTS;
        comp.grossAllocMem = allocMem - comp.startAllocMem;
        comp.grossTransferBytes = transferBytes - comp.startTransferBytes;
        comp.compOutData = (dataLength > 0) ? dataLength : 0;
        comp.compProps = props;
        if (comp.parentComp != null) {
            comp.parentComp.childTime += comp.grossTime;
            comp.parentComp.childCpuTime += comp.grossCpuTime;
            comp.parentComp.childAllocMem += comp.grossAllocMem;
            comp.parentComp.childTransferBytes += comp.grossTransferBytes;
        }
        if (task.partnersSize > 0) {
            task.informPartners(1, task.reqNameLocal, name, false);
            comp.partnerData = task.partnerData;
            if (task.partnersDataList != null) {
                comp.partnersDataList = task.partnersDataList.clone();
            }
        }
        return comp;
    }

    /**
     * Called on the first component at request end.
     *
     * @return true if every component of the request was ended
     */
    boolean endRequest() {
        for (CompSingleMonitor comp = this; comp != null; comp = comp.succ) {
            if (!comp.ended) {
                return false;
            }
        }
        return true;
    }

    /**
     * @return the innermost open component of the given name, from this one up through its parents
     */
    CompSingleMonitor findComponent(String name) {
        CompSingleMonitor comp = this;
        while (comp != null) {
            if (!comp.ended && comp.compName.equals(name)) {
                return comp;
            }
            comp = comp.parentComp;
        }
        return null;
    }

    void addAction(String name, String action) {
        if (actions == null) {
            actions = new Vector();
        }
        actions.addElement((name != null && !name.equals(compName)) ? name + ": " + action : action);
    }

    void fillNetValues() {
        netTime = grossTime - childTime;
        netCpuTime = grossCpuTime - childCpuTime;
        netAllocMem = grossAllocMem - childAllocMem;
        netTransferBytes = grossTransferBytes - childTransferBytes;
    }

    /**
     * @param partnerDataRetType 0 without the partner data, otherwise with it
     * @param propSwitchOn whether the component properties are passed on
     * @param provideTrace whether the actions are passed on
     */
    CompSingleOverview getCompOverview(int partnerDataRetType, boolean propSwitchOn, boolean provideTrace) {
        CompSingleOverviewExt over = new CompSingleOverviewExt();
        over.compName = compName;
        over.compDescr = CompMonitor.getDescription(compName);
        over.level = level;
        over.compStartTS = startTS;
        over.compGrossTime = grossTime;
        over.compNetTime = netTime;
        over.compGrossCpuTime = grossCpuTime;
        over.compNetCpuTime = netCpuTime;
        over.compOutData = compOutData;
        if (propSwitchOn) {
            over.compProps = CompMonitor.toProperties(compProps);
        }
        if (provideTrace && actions != null) {
            over.action = new String[actions.size()];
            actions.copyInto(over.action);
        }
        if (partnerDataRetType != 0) {
            over.partnerData = partnerData;
        }
        return over;
    }

    void stripPartnerData() {
        partnerData = null;
        partnersDataList = null;
    }

    /** Clears the element before it goes back to the pool. */
    void reset() {
        pred = null;
        succ = null;
        nextMainComp = null;
        parentComp = null;
        compName = null;
        foreignComp = false;
        level = 0;
        ended = false;
        grossTime = grossCpuTime = grossAllocMem = grossTransferBytes = 0L;
        childTime = childCpuTime = childAllocMem = childTransferBytes = 0L;
        netTime = netCpuTime = netAllocMem = netTransferBytes = 0L;
        compOutData = 0L;
        compProps = null;
        actions = null;
        partnerData = null;
        partnersDataList = null;
        task = null;
    }
}
