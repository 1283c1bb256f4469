package com.sap.util.monitor.jarm;

/**
 * The data of one request: its names, start values and, at its end, its durations and the most
 * expensive components. At the end the request is recorded in the overviews (if monitoring is on),
 * passed to the trace data recipients that accept it, and its task is freed.
 */
class ReqMonitor {

    private final TaskMonitor task;

    String userName;
    String reqName;
    String reqDescr;
    long reqTS;
    /** trace data type chosen at request start: 0 none, 1 request and components, 2 with actions */
    int traceDataType;
    boolean monitorIsOn;

    private final long startElapsedTS;
    private final long startCpuTS;
    private final long startAllocMem;
    private final long startTransferBytes;

    long reqTime;
    long reqCpuTime;
    long reqAllocMem;
    long reqTransferBytes;
    int reqOutData;

    long compNetCpuTime;
    String compNetCpuTimeName;
    long compNetAllocMem;
    String compNetAllocMemName;
    long compNetTransferBytes;
    String compNetTransferBytesName;
    long compNetTime;
    String compNetTimeName;
    long compOutData;
    String compOutDataName;

    ReqMonitor(TaskMonitor taskParam, String userNameParam, String reqNameParam, long ts,
            long elapsedTS, long cpuTS, long allocMem, long transferBytes, int startTrace) {
        task = taskParam;
        userName = userNameParam;
        reqName = reqNameParam;
        reqTS = ts;
        startElapsedTS = elapsedTS;
        startCpuTS = cpuTS;
        startAllocMem = allocMem;
        startTransferBytes = transferBytes;
        traceDataType = startTrace;
        monitorIsOn = (ConfMonitor.initMonitorSwitch == ConfMonitor.SWITCHON);
    }

    /**
     * Ends the request.
     *
     * @param retOverview 0 returns nothing, otherwise the overview with the components is returned
     * @param taskEndStatus the end status of the request
     * @param dataLength output data length, -1 if none
     * @param compCount number of components
     * @param compMonitorLevel the component level the request was monitored with
     * @return the overview of the request, or null if none was asked for
     */
    RequestOverview endRequest(int retOverview, int taskEndStatus, int dataLength, int compCount,
            long ts, long elapsedTS, long cpuTS, long allocMem, long transferBytes,
            int compMonitorLevel) {
        reqTime = elapsedTS - startElapsedTS;
        reqCpuTime = cpuTS - startCpuTS;
        reqAllocMem = allocMem - startAllocMem;
        reqTransferBytes = transferBytes - startTransferBytes;
        reqOutData = (dataLength > 0) ? dataLength : 0;
        if (userName == null) {
            userName = " ";
        }
        if (reqName == null) {
            reqName = " ";
        }

        task.compFillNetValues();
        task.getExpensiveComps();

        RequestOverviewExt over = new RequestOverviewExt();
        over.userName = userName;
        over.reqName = reqName;
        over.reqDescr = reqDescr;
        over.reqStatus = taskEndStatus;
        over.reqTS = reqTS;
        over.reqTime = reqTime;
        over.reqCpuTime = reqCpuTime;
        over.reqOutData = reqOutData;
        over.reqComp = compCount;
        over.reqCompLevel = compMonitorLevel;
        over.compNetTime = compNetTime;
        over.compNetTimeName = compNetTimeName;
        over.compNetCpuTime = compNetCpuTime;
        over.compNetCpuTimeName = compNetCpuTimeName;
        over.compOutData = compOutData;
        over.compOutDataName = compOutDataName;

        if (monitorIsOn) {
            OverviewMonitor.addRequest(over);
            task.updComponents();
        }

        RequestOverview fullOver = null;
        if (traceDataType != 0) {
            int traceType = task.checkTrace(false, traceDataType);
            if (traceType != 0) {
                fullOver = withComponents(over, 1, traceType == 2);
                task.provideTraceData(fullOver);
            }
        }
        if (retOverview != 0 && fullOver == null) {
            fullOver = withComponents(over, 0, traceDataType == 2);
        }
        task.stripPartnerData();
        task.freeTask();
        return (retOverview != 0) ? fullOver : null;
    }

    /**
     * Frees the request without recording it.
     *
     * @param reason 1 when the thread of the request is removed
     */
    void freeRequest(int reason) {
        task.freeTask();
    }

    private RequestOverview withComponents(RequestOverviewExt over, int partnerDataRetType, boolean provideTrace) {
        RequestOverviewExt full = OverviewMonitor.copy(over);
        CompSingleOverview[] comps = task.getCompOverview(partnerDataRetType, provideTrace);
        TaskOverviewExt taskOver = new TaskOverviewExt();
        if (comps != null) {
            taskOver.compOverviewExt = new CompSingleOverviewExt[comps.length];
            System.arraycopy(comps, 0, taskOver.compOverviewExt, 0, comps.length);
        }
        full.taskOverviewExt = new TaskOverviewExt[] { taskOver };
        return full;
    }
}
