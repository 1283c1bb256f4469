package com.sap.util.monitor.jarm;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The class TaskMonitor is the class to access the JARM performance monitoring.
 * <p>
 * This class works internally as a control structure and can be accessed from the instrumented code
 * using the IMonitor interface methods. For every programming thread, for which JARM monitoring
 * should be started, there must exist a TaskMonitor instance that has been created by
 * getRequestMonitor(). At the beginning of this thread the method {@link #getRequestMonitor}
 * should be called; further calls in the same thread return the same monitor while the request is
 * running.<br>
 * Measurement values taken elsewhere can be passed to
 * {@link #getRequestMonitor(String, String, IPerfMeasurement, PerfMeasurementStruct)} together
 * with the performance measurement object they were taken with. Methods called from a thread other
 * than the one owning the request are rejected if the instrumentation check is switched on.
 * 
 * @see com.sap.util.monitor.jarm.TaskMonitor#getRequestMonitor
 * @see com.sap.util.monitor.jarm.TaskMonitor#startComponent
 * @see com.sap.util.monitor.jarm.TaskMonitor#endComponent
 * @see com.sap.util.monitor.jarm.TaskMonitor#endRequest
 */
public class TaskMonitor implements IMonitor {

    protected static ITaskMonitorDelegate delegateTaskMonitor = null;

    private static boolean firstCallDone = false;
    private static Hashtable threadInfo = new Hashtable(ConfMonitor.initThreadNum);
    private static DummyMonitor dummyMonitor = new DummyMonitor();

    /** request status (1=running, 2=ended, 3=components updated, 4=freed) */
    protected int status;
    
    /**
     * list of monitor partners informed about request and component events
     */
    protected int partnersSize;
    protected PartnerItem partner;
    protected PartnerItem[] partnersList;
    private Object partnerObj;
    private Object[] partnersObjList;
    protected int partnersDataSize;
    protected Serializable partnerData;
    protected Serializable[] partnersDataList;

    /** trace data recipients */
    protected int recipCount;
    protected IJarmDataRecipient recip_1;
    protected IJarmDataRecipient recip_2;
    protected IJarmDataRecipient recip_3;
    protected Vector recipVector;

    /** performance measurement data for this request */
    protected IPerfMeasurement perfMeasure;

    /** request name for StartRequest call */
    protected String reqNameLocal;

    /** recipients type count, check for each request */
    private int recipTypeCount;
    private int recipType;
    private int[] recipTypeArr;

    /** indicator if the request is monitored for tracing even if monitoring is switched off */
    private boolean forceTrace;

    /** reference to request data */
    protected ReqMonitor reqMonitor;

    /** reference to parent Task */
    private TaskMonitor parentTaskMonitor;

    /** local task end status (0=complete, 1=components not completed, 2=component count reached low limit, 3=component count reached high limit) */
    private int taskEndStatus;

    /** original user name as parameter */
    private String origUserName;

    /** original request name as parameter */
    private String origReqName;

    /** component data */
    private int compCount;
    private CompSingleMonitor firstCompElem;
    private CompSingleMonitor lastCompElem;
    private CompSingleMonitor currCompElem;
    private CompSingleMonitor lastMainComp;

    /** reference to base Application Thread */
    private ApplThreadMonitor applThread;

    /** property flag */
    private boolean compPropSwitchOn;

    /** component monitoring level */
    private int compMonitorLevel;

    /** end output flag */
    private boolean reqEndOutput;

    /**
     * Private constructor to create the Application thread monitor instance and start the request
     * monitoring
     * 
     * @param userName user name
     * @param reqName request name
     * @param perfMeasurement performance measurement object
     * @param perfMeasurementValues performance measurement data object
     * @param myThreadParam current Thread
     * @param applThreadParam base Application Thread monitor instance
     */
    private TaskMonitor(String userName, String reqName,
            IPerfMeasurement perfMeasurement, PerfMeasurementStruct perfMeasurementValues,
            Thread myThreadParam, ApplThreadMonitor applThreadParam) {

        int startTrace = 0;

        origUserName = userName;
        origReqName = reqName;

        // Only the checked name is replaced; origReqName keeps the value as passed, null included,
        // and checkTrace gives that value to the recipients at request start.
        if (reqName == null) {
            reqName = " ";
        }

        // The trace check runs before monitoring is decided, because forceTrace and the trace data
        // type it sets choose whether a request is started at all.
        if (ConfMonitor.initTraceSwitch == 1) {
            startTrace = checkTrace(true, 0);
        }
        // Monitoring is started if it is switched on globally, or if a recipient forces tracing
        // and a trace data type was chosen, so a forced trace works even when monitoring is off.
        if ((ConfMonitor.initMonitorSwitch == 1) ||
                (forceTrace && (startTrace != 0))) {
            // No thread entry yet: a new application thread monitor is created and registered for
            // this thread before the request starts, because privStartRequest uses applThread.
            if (applThreadParam == null) {
                applThread = new ApplThreadMonitor();
                threadInfo.put(myThreadParam, applThread);
                applThread.myThread = myThreadParam;
                applThread.threadName = myThreadParam.getName();
                if (applThread.threadName == null) {
                    applThread.threadName = " ";
                }

                // When outside measurement values are given, the first task timestamp comes from
                // them so it matches the request start values.
                if (perfMeasurement != null &&
                        perfMeasurementValues != null) {
                    applThread.firstTaskTS = perfMeasurementValues.currentTime;
                } else {
                    applThread.firstTaskTS = System.currentTimeMillis();
                }
            } else {
                applThread = applThreadParam;
                // A request left running in this thread (status 1) is closed here: its components
                // are returned to the thread's pool and it is marked freed (4) before the new
                // request replaces it.
                if (applThread.myMonitor != null) {
                    switch (applThread.myMonitor.status) {
                    case (1):
                        TaskMonitor hlpMon = applThread.myMonitor;
                        hlpMon.applThread.putCompElemList(hlpMon.firstCompElem);
                        hlpMon.applThread.endRequest(hlpMon.perfMeasure.getElapsedTime());
                        hlpMon.status = 4;
                        break;
                    default:
                        break;
                    }
                }
            }
            privStartRequest(userName, reqName, perfMeasurement, perfMeasurementValues, startTrace);
        }
    }

    /**
     * Request a TaskMonitor object for the current request.
     * <p>
     * If a delegate is set, the call is passed to it. Otherwise the running request of the current
     * thread is returned; if there is none, a new request is started. If monitoring is not
     * available, a dummy monitor is returned.
     * 
     * @param userName user name
     * @param reqName request name
     * @return a monitor instance for the current request
     */
    public static IMonitor getRequestMonitor(String userName, String reqName) {
        if (delegateTaskMonitor != null) {
            return delegateTaskMonitor.getRequestMonitor(userName, reqName);
        } else {
            return getRequestMonitor(userName, reqName, null, null);
        }
    }

    /**
     * Request a TaskMonitor object for the current request.
     * <p>
     * See {@link #getRequestMonitor(String, String)}
     * <p>
     * The parameters perfMeasurement and perfMeasurementValues must either both be null or both be
     * given; in the latter case perfMeasurement must be the current or the default performance
     * measurement object and perfMeasurementValues are used as start values of the request.
     * 
     * @param userName user name
     * @param reqName request name
     * @param perfMeasurement performance measurement object
     * @param perfMeasurementValues performance measurement data object
     * @return a monitor instance for the current request
     */
    public static IMonitor getRequestMonitor(String userName, String reqName,
            IPerfMeasurement perfMeasurement, PerfMeasurementStruct perfMeasurementValues) {
        if (delegateTaskMonitor != null) {
            return delegateTaskMonitor.getRequestMonitor(userName, reqName, perfMeasurement,
                    perfMeasurementValues);
        } else {
            TaskMonitor myMonitor = null;
            // The startup properties are read once, on the first call; setStartupProperties checks
            // the flag again under its lock.
            if (!firstCallDone) {
                setStartupProperties();
            }

            Thread myThread = Thread.currentThread();

            ApplThreadMonitor applThreadObj = (ApplThreadMonitor) threadInfo.get(myThread);
            // A request already running in this thread is returned as it is; the user name is
            // filled in only if the request has none yet, so the first user name wins.
            if (applThreadObj != null) {
                myMonitor = applThreadObj.myMonitor;
                if (myMonitor != null) {
                    if (userName != null &&
                            myMonitor.reqMonitor.userName == null) {
                        myMonitor.reqMonitor.userName = userName;
                        applThreadObj.setUser(userName);
                    }
                    return myMonitor;
                }
            }

            if ((ConfMonitor.initMonitorSwitch == 1) || (ConfMonitor.initTraceSwitch == 1)) {
                // Outside measurement values are accepted only together with their measurement
                // object, and only if it is the current or the default one; otherwise the dummy
                // monitor is returned.
                if ((perfMeasurement == null && perfMeasurementValues == null) ||
                        (perfMeasurement != null && perfMeasurementValues != null &&
                        (perfMeasurement == PerfMeasurement.getPerfMeasurement() || perfMeasurement == PerfMeasurement.getDefaultPerfMeasurement()))) {
                    myMonitor = new TaskMonitor(userName, reqName, perfMeasurement,
                            perfMeasurementValues, myThread, applThreadObj);
                    // reqMonitor stays null when the constructor started no request, in which case
                    // the dummy monitor is returned instead.
                    if (myMonitor.reqMonitor != null) {
                        return myMonitor;
                    }
                }
            }

            // Callers always get a usable monitor; the dummy monitor stands in when monitoring is
            // off or the arguments are rejected.
            return dummyMonitor;
        }
    }

    /**
     * Provide the list of all defined Application Thread objects.
     * <p>
     * All registered Application Thread Monitor objects are linked via nextAppl.
     * 
     * @return Reference to the first Application Thread Monitor instance in the list, null if
     *         monitoring is switched off or no thread is registered
     */
    protected static ApplThreadMonitor getApplThreadList() {

        ApplThreadMonitor headAppl = null;
        ApplThreadMonitor newAppl = null;
        ApplThreadMonitor hlpAppl = null;

        if (!firstCallDone) {
            setStartupProperties();
        }

        // The list is built only while monitoring is on; otherwise null is returned.
        if (ConfMonitor.initMonitorSwitch == 0) {
            return null;
        }

        if (threadInfo == null) {
            return null;
        }

        // The nextAppl links are rebuilt on every call from the current table contents, so they
        // reflect the registered threads only at the time of the call.
        Enumeration enumeration = threadInfo.elements();

        while (enumeration.hasMoreElements()) {
            newAppl = (ApplThreadMonitor) enumeration.nextElement();
            if (headAppl == null) {
                headAppl = newAppl;
                hlpAppl = newAppl;
            } else {
                hlpAppl.nextAppl = newAppl;
                hlpAppl = newAppl;
            }
        }

        if (headAppl != null) {
            // newAppl is the last element enumerated; its link is cleared so an older link does
            // not continue the chain.
            newAppl.nextAppl = null;
        }

        return headAppl;
    }

    /**
     * Method to remove a thread from threadInfo.
     * <p>
     * A request still active in the thread is freed.
     * 
     * @param oldThread Thread to remove from threadInfo
     */
    protected static void removeThread(Thread oldThread) {

        ApplThreadMonitor applThreadObj = (ApplThreadMonitor) threadInfo.get(oldThread);
        if (applThreadObj != null &&
                applThreadObj.myMonitor != null) {
            // The thread object is used as the lock while its running request is freed.
            synchronized (oldThread) {
                TaskMonitor activeTask = applThreadObj.myMonitor;
                if (activeTask != null) {
                    if (activeTask.reqMonitor != null) {
                        // A request with request data is freed through the request monitor; one
                        // without it only returns its components and is marked freed.
                        activeTask.reqMonitor.freeRequest(1);
                    } else {
                        activeTask.freeTask();
                    }
                    applThreadObj.myMonitor = null;
                }
            }
        }
        // The thread is removed from the table even when it had no running request.
        threadInfo.remove(oldThread);
    }

    /**
     * Internal method to set the startup properties.
     */
    private static synchronized void setStartupProperties() {
        // Checked again under the lock, so only the first caller reads the properties even when
        // several threads race.
        if (!firstCallDone) {
            ConfMonitor.setPropertiesInternal();
            firstCallDone = true;
        }
    }

    /**
     * Overloaded method: see {@link #endRequest(int, String, int)} .
     * 
     * @param reqName the request name as created by getRequestMonitor
     */
    public void endRequest(String reqName) {

        endRequest(0, reqName, -1);
    }

    /**
     * Overloaded method: see {@link #endRequest(int, String, int)} .
     * 
     * @param reqName the request name as created by getRequestMonitor
     * @param dataLength size in bytes communicated to outside partner
     */
    public void endRequest(String reqName, int dataLength) {

        endRequest(0, reqName, dataLength);
    }

    /**
     * Overloaded method: see {@link #endRequest(int, String, int)} .
     * 
     * @param retOverview Determines if an overview for the task is returned
     * @param reqName the request name as created by getRequestMonitor
     * @return overview for the ended request, or null
     */
    public RequestOverview endRequest(int retOverview, String reqName) {

        return endRequest(retOverview, reqName, -1);
    }

    /**
     * Ends the current request.
     * <p>
     * The request is only ended if the request name matches the one given at request start, unless
     * the number of components has reached the configured low limit. Open components are handled by
     * the component chain, the partners are informed and the request data is passed to the request
     * monitor.
     * 
     * @param retOverview Determines if an overview for the task is returned
     * @param reqName the request name as created by getRequestMonitor
     * @param dataLength size in bytes communicated to outside partner
     * @return overview for the ended request, null if the request was not ended here
     */
    public RequestOverview endRequest(int retOverview, String reqName, int dataLength) {

        switch (status) {

        case 1:

            if (reqName == null) {
                reqName = " ";
            }

            // Do instrumentation check
            if (ConfMonitor.initInstrCheck == 1) {
                Thread locThread = Thread.currentThread();
                if (locThread != applThread.myThread) {
                    ConfMonitor.logWriteError(0,
                            "Instrumentation Error: endRequest() in thread " + locThread.getName() +
                                    " but request object in thread " + applThread.threadName,
                            "Request name: " + reqNameLocal + " endRequest name: " + reqName);
                    return null;
                }
            }

            // request name must match unless there are too many components
            if (!(reqNameLocal.compareTo(reqName) == 0)) {
                if (compCount < ConfMonitor.initMaxReqCompLow) {
                    return null;
                }
            }

            // take the end measurement values
            long currentTS = System.currentTimeMillis();
            long currentElapsedTS = perfMeasure.getElapsedTime();
            long currentCpuTS = perfMeasure.getCpuTime();
            long currentAllocMemS = perfMeasure.getAllocatedMemory();
            long currentTransferBytesS = perfMeasure.getTransferedIO();

            boolean reqComplete;
            // With no component started the request counts as complete.
            if (firstCompElem != null) {
                reqComplete = firstCompElem.endRequest();
            } else {
                reqComplete = true;
            }

            if (partnersSize > 0) {
                informPartners(3, reqName, null, false);
            }

            // The status is set to ended before the request data is passed on, so calls made after
            // this point take the already-ended branch.
            status = 2;
            applThread.endRequest(currentElapsedTS);

            // The checks run from the highest limit down, so the more severe reason wins. Example:
            // with low limit 100 and high limit 200, 150 components give status 2 and 250 give 3.
            if (compCount >= ConfMonitor.initMaxReqCompHigh) {
                taskEndStatus = 3;
            } else if (compCount >= ConfMonitor.initMaxReqCompLow) {
                taskEndStatus = 2;
            } else if (!reqComplete) {
                taskEndStatus = 1;
            } else {
                taskEndStatus = 0;
            }

            if (ConfMonitor.initInstrCheck == 1) {
                if (taskEndStatus == 2 || taskEndStatus == 3) {
                    ConfMonitor.logWriteWarning(1,
                            "Instrumentation Warning: endRequest() issued " +
                                    " because the number of components was too high.",
                            "Request name: " + reqNameLocal + " endRequest name: " + reqName);
                }
            }

            // The overview comes from the request monitor; null is returned when no overview was
            // asked for or the request did not end here.
            RequestOverview reqOverview = reqMonitor.endRequest(retOverview, taskEndStatus, dataLength,
                    compCount, currentTS, currentElapsedTS, currentCpuTS, currentAllocMemS,
                    currentTransferBytesS, compMonitorLevel);
            return reqOverview;

        case 2:
        case 3:
        case 4:
        default:
            // The warning for a request that has already ended is written only once per request,
            // guarded by reqEndOutput; the other public methods share the same flag.
            if (ConfMonitor.initInstrCheck == 1) {
                if (!reqEndOutput) {
                    reqEndOutput = true;
                    ConfMonitor.logWriteWarning(1,
                            "Instrumentation Warning: endRequest() issued, " +
                                    " but request already ended.",
                            "Check instrumentation or maybe request was ended " +
                                    " because the number of components was too high.",
                            "Request name: " + reqNameLocal + " endRequest name: " + reqName);
                }
            }
        }
        return null;
    }

    /**
     * Start a component.
     * <p>
     * Starts a component for the current request and appends it to the component chain. If the
     * number of components has reached the configured high limit, the request is ended instead.
     * 
     * @param compName component name
     */
    public void startComponent(String compName) {

        if (compName == null) {
            compName = " ";
        }

        privStartComponent(compName, false);
    }

    /**
     * Overloaded method: see {@link #startComponent(String)}.
     * 
     * @param compLevel component level
     * @param compName component name
     */
    public void startComponent(int compLevel, String compName) {

        // Components above the monitoring level are ignored completely, and the matching
        // level-based endComponent ignores them the same way, so starts and ends stay paired.
        if (compLevel > compMonitorLevel) return;

        if (compName == null) {
            compName = " ";
        }

        privStartComponent(compName, false);
    }

    /**
     * End a component for the current thread.
     * <p>
     * See {@link #endComponent(String, int, java.lang.Object)} .
     * 
     * @param compName component name
     */
    public void endComponent(String compName) {

        if (compName == null) {
            compName = " ";
        }

        privEndComponent(compName, false, -1, null);
    }

    /**
     * See {@link #endComponent(String, int, java.lang.Object)} .
     * 
     * @param compName component name
     * @param dataLength size in bytes communicated to outside partner
     */
    public void endComponent(String compName, int dataLength) {

        if (compName == null) {
            compName = " ";
        }

        privEndComponent(compName, false, dataLength, null);
    }

    /**
     * See {@link #endComponent(String, int, java.lang.Object)} .
     * 
     * @param compName component name
     * @param compProps Java object containing extended component specific properties
     */
    public void endComponent(String compName, Object compProps) {

        if (compName == null) {
            compName = " ";
        }

        privEndComponent(compName, false, -1, compProps);
    }

    /**
     * Closes the active component for a thread.
     * <p>
     * The end measurement values are recorded for the component and its parent component becomes
     * the current one. If no corresponding startComponent() is found, a warning is written if the
     * instrumentation check is on. The component properties are only kept if the component
     * property switch is on.
     * 
     * @param compName component name
     * @param dataLength size in bytes communicated to outside partner
     * @param compProps Java object containing extended component specific properties
     */
    public void endComponent(String compName, int dataLength, Object compProps) {

        if (compName == null) {
            compName = " ";
        }

        privEndComponent(compName, false, dataLength, compProps);
    }

    /**
     * Overloaded method: see {@link #endComponent(int, String, int, java.lang.Object)} .
     * 
     * @param compLevel component level
     * @param compName component name
     */
    public void endComponent(int compLevel, String compName) {

        // The same level test as in startComponent(int, String), so an end is dropped exactly when
        // its start was.
        if (compLevel > compMonitorLevel) return;

        if (compName == null) {
            compName = " ";
        }

        privEndComponent(compName, false, -1, null);
    }

    /**
     * Overloaded method: see {@link #endComponent(int, String, int, java.lang.Object)} .
     * 
     * @param compLevel component level
     * @param compName component name
     * @param dataLength size in bytes communicated to outside partner
     */
    public void endComponent(int compLevel, String compName, int dataLength) {

        if (compLevel > compMonitorLevel) return;

        if (compName == null) {
            compName = " ";
        }

        privEndComponent(compName, false, dataLength, null);
    }

    /**
     * Overloaded method: see {@link #endComponent(int, String, int, java.lang.Object)} .
     * 
     * @param compLevel component level
     * @param compName component name
     * @param compProps Java object containing extended component specific properties
     */
    public void endComponent(int compLevel, String compName, Object compProps) {

        if (compLevel > compMonitorLevel) return;

        if (compName == null) {
            compName = " ";
        }

        privEndComponent(compName, false, -1, compProps);
    }

    /**
     * Overloaded method: see {@link #endComponent(String, int, java.lang.Object)} .
     * 
     * @param compLevel component level
     * @param compName component name
     * @param dataLength size in bytes communicated to outside partner
     * @param compProps Java object containing extended component specific properties
     */
    public void endComponent(int compLevel, String compName, int dataLength, Object compProps) {

        if (compLevel > compMonitorLevel) return;

        if (compName == null) {
            compName = " ";
        }

        privEndComponent(compName, false, dataLength, compProps);
    }

    /**
     * Record an action for a component.
     * <p>
     * The action is passed to the application thread monitor. If the request records full trace
     * data, the action is added to the named component, or to the current component if the named
     * one is not found.
     * 
     * @param compName component name
     * @param action components action
     */
    public void compAction(String compName, String action) {

        String hlpCompName;
        if (compName != null) {
            hlpCompName = compName;
        } else {
            hlpCompName = " ";
        }

        String hlpAction;
        if (action != null) {
            hlpAction = action;
        } else {
            hlpAction = " ";
        }

        switch (status) {

        case 1:

            // Do instrumentation check
            if (ConfMonitor.initInstrCheck == 1) {
                Thread locThread = Thread.currentThread();
                if (locThread != applThread.myThread) {
                    ConfMonitor.logWriteError(0,
                            "Instrumentation Error: compAction() in thread " + locThread.getName() +
                                    " but request object in thread " + applThread.threadName,
                            "Request name: " + reqNameLocal + " Component name: " + hlpCompName +
                                    " Action: " + hlpAction);
                    return;
                }
            }

            applThread.compAction(hlpCompName, hlpAction);
            // Actions are attached to components only for trace data type 2. They store the
            // arguments as passed, which may be null; the " " replacements are used only for the
            // thread and the log.
            if (reqMonitor.traceDataType == 2) {
                if (currCompElem != null) {
                    CompSingleMonitor actCompElem = currCompElem.findComponent(hlpCompName);
                    if (actCompElem != null) {
                        actCompElem.addAction(compName, action);
                    } else {
                        currCompElem.addAction(compName, action);
                    }
                }
            }
            return;

        case 2:
        case 3:
        case 4:
        default:
            if (ConfMonitor.initInstrCheck == 1) {
                if (!reqEndOutput) {
                    reqEndOutput = true;
                    ConfMonitor.logWriteWarning(1,
                            "Instrumentation Warning: compAction() issued, " +
                                    " but request already ended.",
                            "Check instrumentation or maybe request was ended " +
                                    " because the number of components was too high.",
                            "Request name: " + reqNameLocal + " Component name: " + hlpCompName +
                                    " Action: " + hlpAction);
                }
            }
        }
    }

    /**
     * Overloaded method: see {@link #compAction(String, String)} .
     * 
     * @param compLevel component level
     * @param compName component name
     * @param action components action
     */
    public void compAction(int compLevel, String compName, String action) {

        if (compLevel > compMonitorLevel) return;

        compAction(compName, action);
    }

    /**
     * Indicates if the request is still running.
     * 
     * @return true if the request has not been ended yet
     */
    public boolean isJarmActiveForRequest() {

        switch (status) {

        case 1:
            return true;

        case 2:
        case 3:
        case 4:
        default:
            if (ConfMonitor.initInstrCheck == 1) {
                if (!reqEndOutput) {
                    reqEndOutput = true;
                    ConfMonitor.logWriteWarning(1,
                            "Instrumentation Warning: isJarmActiveForRequest() issued, " +
                                    " but request already ended.",
                            "Check instrumentation or maybe request was ended " +
                                    " because the number of components was too high.",
                            "Request name: " + reqNameLocal);
                }
            }
        }
        return false;
    }

    /**
     * Indicates if monitoring for the current request is available.
     * 
     * @return Switch indicating if the JARM data is monitored for this request, false if the
     *         request has ended
     */
    public boolean getMonitorSwitch() {

        switch (status) {

        case 1:
            return reqMonitor.monitorIsOn;

        case 2:
        case 3:
        case 4:
        default:
            if (ConfMonitor.initInstrCheck == 1) {
                if (!reqEndOutput) {
                    reqEndOutput = true;
                    ConfMonitor.logWriteWarning(1,
                            "Instrumentation Warning: getMonitorSwitch() issued, " +
                                    " but request already ended.",
                            "Check instrumentation or maybe request was ended " +
                                    " because the number of components was too high.",
                            "Request name: " + reqNameLocal);
                }
            }
        }
        return false;
    }

    /**
     * Indicates if tracing for the current request is available.
     * 
     * @return switch indicating if tracing for this request is enabled, false if the request has
     *         ended
     */
    public boolean getTraceSwitch() {

        switch (status) {
        case 1:
            return (reqMonitor.traceDataType != 0);

        case 2:
        case 3:
        case 4:
        default:
            if (ConfMonitor.initInstrCheck == 1) {
                if (!reqEndOutput) {
                    reqEndOutput = true;
                    ConfMonitor.logWriteWarning(1,
                            "Instrumentation Warning: getTraceSwitch() issued, " +
                                    " but request already ended.",
                            "Check instrumentation or maybe request was ended " +
                                    " because the number of components was too high.",
                            "Request name: " + reqNameLocal);
                }
            }
        }

        return false;
    }

    /**
     * Return the component monitoring level.
     * <p>
     * Components with a higher level than the component monitoring level are not recorded by the
     * level based methods.
     * 
     * @return The component monitoring level, -1 if the request has ended
     */
    public int getComponentLevel() {

        switch (status) {
        case 1:
            return compMonitorLevel;

        case 2:
        case 3:
        case 4:
        default:
            if (ConfMonitor.initInstrCheck == 1) {
                if (!reqEndOutput) {
                    reqEndOutput = true;
                    ConfMonitor.logWriteWarning(1,
                            "Instrumentation Warning: getComponentLevel() issued, " +
                                    " but request already ended.",
                            "Check instrumentation or maybe request was ended " +
                                    " because the number of components was too high.",
                            "Request name: " + reqNameLocal);
                }
            }
        }
        return -1;
    }

    /**
     * Retrieves the user of the request.
     * <p>
     * See {@link #setUser(java.lang.String)} .
     * 
     * @return The user of the request, " " if none is set or the request has ended
     */
    public String getUser() {

        switch (status) {
        case 1:
            if (reqMonitor.userName != null) {
                return reqMonitor.userName;
            } else {
                return " ";
            }

        case 2:
        case 3:
        case 4:
        default:
            if (ConfMonitor.initInstrCheck == 1) {
                if (!reqEndOutput) {
                    reqEndOutput = true;
                    ConfMonitor.logWriteWarning(1,
                            "Instrumentation Warning: getUser() issued, " +
                                    " but request already ended.",
                            "Check instrumentation or maybe request was ended " +
                                    " because the number of components was too high.",
                            "Request name: " + reqNameLocal);
                }
            }
        }
        return " ";
    }

    /**
     * Get request name.
     * 
     * @return The request name, " " if none is set or the request has ended
     */
    public String getReqName() {

        switch (status) {
        case 1:
            if (reqMonitor.reqName != null) {
                return reqMonitor.reqName;
            } else {
                return " ";
            }

        case 2:
        case 3:
        case 4:
        default:
            if (ConfMonitor.initInstrCheck == 1) {
                if (!reqEndOutput) {
                    reqEndOutput = true;
                    ConfMonitor.logWriteWarning(1,
                            "Instrumentation Warning: getReqName() issued, " +
                                    " but request already ended.",
                            "Check instrumentation or maybe request was ended " +
                                    " because the number of components was too high.",
                            "Request name: " + reqNameLocal);
                }
            }
        }

        return " ";
    }

    /**
     * Retrieve the request creation timestamp.
     * 
     * @return the request creation timestamp, -1 if the request has ended
     */
    public long getReqTS() {

        switch (status) {
        case 1:
            return reqMonitor.reqTS;

        case 2:
        case 3:
        case 4:
        default:
            if (ConfMonitor.initInstrCheck == 1) {
                if (!reqEndOutput) {
                    reqEndOutput = true;
                    ConfMonitor.logWriteWarning(1,
                            "Instrumentation Warning: getReqTS() issued, " +
                                    " but request already ended.",
                            "Check instrumentation or maybe request was ended " +
                                    " because the number of components was too high.",
                            "Request name: " + reqNameLocal);
                }
            }
        }

        return -1L;
    }

    /**
     * Stores the user of the request.
     * <p>
     * The user is only set if the request has no user yet.
     * <p>
     * See {@link #getUser()} .
     * 
     * @param userName the user of the request
     */
    public void setUser(String userName) {

        switch (status) {
        case 1:
            if (userName != null &&
                    reqMonitor.userName == null) {
                reqMonitor.userName = userName;
                applThread.setUser(userName);
            }
            return;
            
        case 2:
        case 3:
        case 4:
        default:
            if (ConfMonitor.initInstrCheck == 1) {
                if (!reqEndOutput) {
                    reqEndOutput = true;
                    if (userName == null) userName = " ";
                    ConfMonitor.logWriteWarning(1,
                            "Instrumentation Warning: setUser() issued, " +
                                    " but request already ended.",
                            "Check instrumentation or maybe request was ended " +
                                    " because the number of components was too high.",
                            "Request name: " + reqNameLocal + " User name: " + userName);
                }
            }
        }
    }
    
    /**
     * Method to set current request description to description data if it doesn't have any.
     * 
     * @param descr the request description
     */
    public void setDescription(String descr) {

        switch (status) {
        case 1:
            if (reqMonitor.reqDescr == null) {
                reqMonitor.reqDescr = descr;
            }
            break;
            
        case 2:
        case 3:
        case 4:
        default:
            if (ConfMonitor.initInstrCheck == 1) {
                if (!reqEndOutput) {
                    reqEndOutput = true;
                    if (descr == null) descr = " ";
                    ConfMonitor.logWriteWarning(1,
                            "Instrumentation Warning: setDescription() issued, " +
                                    " but request already ended.",
                            "Check instrumentation or maybe request was ended " +
                                    " because the number of components was too high.",
                            "Request name: " + reqNameLocal + " Description: " + descr);
                }
            }
        }
    }
    
    /**
     * Sets the component monitoring level.
     * <p>
     * WARNING: The component monitoring level can only be set if no component has been registered yet.
     * <p>
     * See {@link #getComponentLevel()}.
     * 
     * @param compLevel the component monitoring level
     */
    public void setComponentLevel(int compLevel) {

        switch (status) {
        case 1:
            // The level may change only before the first component, so components already recorded
            // keep the level they were filtered with.
            if (firstCompElem == null) {            
                compMonitorLevel = compLevel;
            }
            break;
            
        case 2:
        case 3:
        case 4:
        default:
            if (ConfMonitor.initInstrCheck == 1) {
                if (!reqEndOutput) {
                    reqEndOutput = true;
                    ConfMonitor.logWriteWarning(1,
                            "Instrumentation Warning: setComponentLevel() issued, " +
                                    " but request already ended.",
                            "Check instrumentation or maybe request was ended " +
                                    " because the number of components was too high.",
                            "Request name: " + reqNameLocal + " Component level: " + compLevel);
                }
            }
        }
    }

    /**
     * Update all components of the request in the component monitor.
     * 
     * @return number of updated components
     */
    protected int updComponents() {

        CompSingleMonitor compSingle = firstCompElem;
        // The switch is read again here, as the property setting may differ from the one read at
        // request start.
        compPropSwitchOn = (ConfMonitor.initCompPropSetSwitch == 1) ? true : false;
        // The chain is followed by count, not by a null test, so compCount must equal the number
        // of elements linked from firstCompElem.
        for (int i = 0; i < compCount; i++) {
            CompMonitor.updComponent(compSingle, compPropSwitchOn);
            compSingle = compSingle.succ;
        }
        status = 3;

        return compCount;
    }

    /**
     * Method to free task list entries.
     */
    protected void freeTask() {

        reqMonitor = null;
        parentTaskMonitor = null;
        if (applThread != null) {
            // The component elements are handed back to the thread's pool; applThread is then
            // cleared so they are not handed back twice.
            applThread.putCompElemList(firstCompElem);
            applThread = null;
        }
        status = 4;
    }

    /**
     * Calculate the net values of all components.
     */
    protected void compFillNetValues() {

        if (compCount > 0) {
            CompSingleMonitor currComp = firstCompElem;
            for (int i = 0; i < compCount; i++) {
                currComp.fillNetValues();
                currComp = currComp.succ;
            }
        }
    }

    /**
     * Get expensive components of this request.
     */
    protected void getExpensiveComps() {

        if (compCount == 0) {
            reqMonitor.compNetCpuTime = 0L;
            reqMonitor.compNetCpuTimeName = " ";
            reqMonitor.compNetAllocMem = 0L;
            reqMonitor.compNetAllocMemName = " ";
            reqMonitor.compNetTransferBytes = 0L;
            reqMonitor.compNetTransferBytesName = " ";
            reqMonitor.compNetTime = 0L;
            reqMonitor.compNetTimeName = " ";
            reqMonitor.compOutData = 0L;
            reqMonitor.compOutDataName = " ";
            return;
        }

        // The first component is the starting value for each maximum; a measure the performance
        // object does not provide stays 0 with name " ".
        if (perfMeasure.availCpuTime()) {
            reqMonitor.compNetCpuTime = firstCompElem.netCpuTime;
            reqMonitor.compNetCpuTimeName = firstCompElem.compName;
        } else {
            reqMonitor.compNetCpuTime = 0L;
            reqMonitor.compNetCpuTimeName = " ";
        }

        if (perfMeasure.availElapsedTime()) {
            reqMonitor.compNetTime = firstCompElem.netTime;
            reqMonitor.compNetTimeName = firstCompElem.compName;
        } else {
            reqMonitor.compNetTime = 0L;
            reqMonitor.compNetTimeName = " ";
        }

        if (perfMeasure.availAllocatedMemory()) {
            reqMonitor.compNetAllocMem = firstCompElem.netAllocMem;
            reqMonitor.compNetAllocMemName = firstCompElem.compName;
        } else {
            reqMonitor.compNetAllocMem = 0L;
            reqMonitor.compNetAllocMemName = " ";
        }

        if (perfMeasure.availTransferedIO()) {
            reqMonitor.compNetTransferBytes = firstCompElem.netTransferBytes;
            reqMonitor.compNetTransferBytesName = firstCompElem.compName;
        } else {
            reqMonitor.compNetTransferBytes = 0L;
            reqMonitor.compNetTransferBytesName = " ";
        }

        // -1 lets a component with 0 output bytes still be chosen; only components with level
        // above 0 are counted, and if none qualifies the result goes back to 0.
        reqMonitor.compOutData = -1L;   // marker for no component with output data found

        // The first component seeds the maximums, so the loop starts at index 1. A greater value
        // is needed to replace one, so on a tie the earlier component wins.
        CompSingleMonitor currComp = firstCompElem.succ;
        for (int i = 1; i < compCount; i++) {
            if (perfMeasure.availCpuTime() && currComp.netCpuTime > reqMonitor.compNetCpuTime) {
                reqMonitor.compNetCpuTime = currComp.netCpuTime;
                reqMonitor.compNetCpuTimeName = currComp.compName;
            }
            if (perfMeasure.availElapsedTime() && currComp.netTime > reqMonitor.compNetTime) {
                reqMonitor.compNetTime = currComp.netTime;
                reqMonitor.compNetTimeName = currComp.compName;
            }
            if (perfMeasure.availAllocatedMemory() && currComp.netAllocMem > reqMonitor.compNetAllocMem) {
                reqMonitor.compNetAllocMem = currComp.netAllocMem;
                reqMonitor.compNetAllocMemName = currComp.compName;
            }
            if (perfMeasure.availTransferedIO() && currComp.netTransferBytes > reqMonitor.compNetTransferBytes) {
                reqMonitor.compNetTransferBytes = currComp.netTransferBytes;
                reqMonitor.compNetTransferBytesName = currComp.compName;
            }
            if (currComp.compOutData > reqMonitor.compOutData && currComp.level > 0) {
                reqMonitor.compOutData = currComp.compOutData;
                reqMonitor.compOutDataName = currComp.compName;
            }
            currComp = currComp.succ;
        }
        if (reqMonitor.compOutData == -1) {
            reqMonitor.compOutData = 0;
            reqMonitor.compOutDataName = " ";
        }
    }

    /**
     * Method to get the components overview.
     * 
     * @param partnerDataRetType type for the returned partner states
     * @param provideTrace Signal if the trace information has to be copied
     * @return An array of CompSingleOverview objects or null if no component exists
     */
    protected CompSingleOverview[] getCompOverview(int partnerDataRetType, boolean provideTrace) {

        CompSingleOverview[] compOver = null;

        if (compCount > 0) {
            compOver = new CompSingleOverview[compCount];
            // The get switch is used here, not the set switch; compPropSwitchOn is shared and is
            // overwritten by each of these methods.
            compPropSwitchOn = (ConfMonitor.initCompPropGetSwitch == 1) ? true : false;
            CompSingleMonitor currComp = firstCompElem;
            for (int i = 0; i < compCount; i++) {
                compOver[i] = currComp.getCompOverview(partnerDataRetType, compPropSwitchOn, provideTrace);
                currComp = currComp.succ;
            }
        } else {
            compOver = null;
        }
        return compOver;
    }

    /**
     * Method to check the trace status.
     * <p>
     * At the begin of the request all recipients are asked and the recipient list is cleared
     * afterwards. Otherwise only the recipients accepting the request are kept, at most one per
     * recipient type and only up to the given maximum trace data type.
     * 
     * @param beginOfRequest Signal if the thread is at the begin on request
     * @param maxTraceDataType Maximum trace data type to return
     * @return The trace switch value of the thread.
     */
    protected int checkTrace(boolean beginOfRequest, int maxTraceDataType) {

        int traceDataType = 0;
        String userName;
        String reqName;

        if (beginOfRequest) {
            userName = origUserName;
            reqName = origReqName;
        } else {
            // After the request ends, " " is taken as an unset name and passed to the recipients
            // as null.
            if (!(reqMonitor.userName.equals(" "))) {
                userName = reqMonitor.userName;
            } else {
                userName = null;
            }
            if (!(reqMonitor.reqName.equals(" "))) {
                reqName = reqMonitor.reqName;
            } else {
                reqName = null;
            }
        }

        // get a copy of the actual recipients
        ConfMonitor.copyDataRecipients(this);

        if (beginOfRequest) {
            if (recipCount > 0) {
                if (!recip_1.getDoCheck() || recip_1.isTraceOn(userName, reqName)) {
                    traceDataType = recip_1.getDataType();
                    forceTrace = recip_1.getForceTrace();
                }
                recip_1 = null;

                if (recipCount > 1) {
                    // Recipient 2 is asked only while the result can still change: either tracing
                    // is not forced yet or the data type is below 2.
                    if ((!forceTrace || traceDataType != 2) &&
                            (!recip_2.getDoCheck() || recip_2.isTraceOn(userName, reqName))) {
                        if (!forceTrace) {
                            forceTrace = recip_2.getForceTrace();
                        }
                        if (traceDataType != 2) {
                            int hlpTraceDataType = recip_2.getDataType();
                            if (hlpTraceDataType > traceDataType) {
                                traceDataType = hlpTraceDataType;
                            }
                        }
                    }
                    recip_2 = null;

                    if (recipCount > 2) {
                        if ((!forceTrace || traceDataType != 2) &&
                                (!recip_3.getDoCheck() || recip_3.isTraceOn(userName, reqName))) {
                            if (!forceTrace) {
                                forceTrace = recip_3.getForceTrace();
                            }
                            if (traceDataType != 2) {
                                int hlpTraceDataType = recip_3.getDataType();
                                if (hlpTraceDataType > traceDataType) {
                                    traceDataType = hlpTraceDataType;
                                }
                            }
                        }
                        recip_3 = null;

                        // The first three recipients live in recip_1..recip_3 and the rest in
                        // recipVector, so recipVector holds recipCount - 3 entries. Example:
                        // recipCount 5 gives indexes 1 and 0, walked backwards so each removal
                        // leaves the lower indexes in place.
                        for (int i = recipCount - 3 - 1; i >= 0; i--) {
                            // Once tracing is forced and the trace data type is already 2, no
                            // further recipient can raise either value, so the remaining entries
                            // are dropped without being asked.
                            if (forceTrace && traceDataType == 2) {
                                recipVector.removeElementAt(i);
                                continue;
                            }
                            IJarmDataRecipient hlpRecip = (IJarmDataRecipient) recipVector.elementAt(i);
                            if (!hlpRecip.getDoCheck() || hlpRecip.isTraceOn(userName, reqName)) {
                                if (!forceTrace) {
                                    forceTrace = hlpRecip.getForceTrace();
                                }
                                if (traceDataType != 2) {
                                    int hlpTraceDataType = hlpRecip.getDataType();
                                    if (hlpTraceDataType > traceDataType) {
                                        traceDataType = hlpTraceDataType;
                                    }
                                }
                            }
                            recipVector.removeElementAt(i);
                        }
                    }
                }
            }
            // At request start every recipient has been asked and released, so the count is reset;
            // the recipients kept for the end of the request are copied again on a later call.
            recipCount = 0;
        } else {
            // At request end the recipients also see the duration and output size, so they can
            // accept a request by its measured cost.
            long duration = reqMonitor.reqTime;
            int outData = reqMonitor.reqOutData;
            int vectorDelCount = 0;

            if (recipCount > 0) {
                int hlpTraceDataType = recip_1.getDataType();
                // Recipients whose data type exceeds the requested maximum are dropped, because
                // the data they want was not collected for this request.
                if (hlpTraceDataType <= maxTraceDataType) {
                    if (!recip_1.getDoCheck() ||
                            recip_1.isTraceOn(userName, reqName, duration, outData)) {
                        addRecipType(recip_1.getRecipientType());
                        traceDataType = recip_1.getDataType();
                    } else {
                        recip_1 = null;
                    }
                } else {
                    recip_1 = null;
                }

                if (recipCount > 1) {
                    hlpTraceDataType = recip_2.getDataType();
                    if (hlpTraceDataType <= maxTraceDataType) {
                        // Only one recipient per recipient type is kept; a later one with a type
                        // already accepted is dropped, so a type is not notified twice.
                        if (!checkRecipType(recip_2.getRecipientType())) {
                            if (!recip_2.getDoCheck() ||
                                    recip_2.isTraceOn(userName, reqName, duration, outData)) {
                                addRecipType(recip_2.getRecipientType());
                                if (hlpTraceDataType > traceDataType) {
                                    traceDataType = hlpTraceDataType;
                                }
                            } else {
                                recip_2 = null;
                            }
                        } else {
                            recip_2 = null;
                        }
                    } else {
                        recip_2 = null;
                    }

                    if (recipCount > 2) {
                        hlpTraceDataType = recip_3.getDataType();
                        if (hlpTraceDataType <= maxTraceDataType) {
                            if (!checkRecipType(recip_3.getRecipientType())) {
                                if (!recip_3.getDoCheck() ||
                                        recip_3.isTraceOn(userName, reqName, duration, outData)) {
                                    addRecipType(recip_3.getRecipientType());
                                    if (hlpTraceDataType > traceDataType) {
                                        traceDataType = hlpTraceDataType;
                                    }
                                } else {
                                    recip_3 = null;
                                }
                            } else {
                                recip_3 = null;
                            }
                        } else {
                            recip_3 = null;
                        }

                        // Vector entries are removed from the highest index down, and each removal
                        // is counted so recipCount matches the kept recipients afterwards.
                        // recip_1..recip_3 are only set to null and stay counted; provideTraceData
                        // skips the null ones.
                        for (int i = recipCount - 3 - 1; i >= 0; i--) {
                            IJarmDataRecipient hlpRecip = (IJarmDataRecipient) recipVector.elementAt(i);
                            hlpTraceDataType = hlpRecip.getDataType();
                            if (hlpTraceDataType <= maxTraceDataType) {
                                if (!checkRecipType(hlpRecip.getRecipientType())) {
                                    if (!hlpRecip.getDoCheck() ||
                                            hlpRecip.isTraceOn(userName, reqName, duration, outData)) {
                                        addRecipType(hlpRecip.getRecipientType());
                                        if (hlpTraceDataType > traceDataType) {
                                            traceDataType = hlpTraceDataType;
                                        }
                                    } else {
                                        recipVector.removeElementAt(i);
                                        vectorDelCount++;
                                    }
                                } else {
                                    recipVector.removeElementAt(i);
                                    vectorDelCount++;
                                }
                            } else {
                                recipVector.removeElementAt(i);
                                vectorDelCount++;
                            }
                        }
                    }
                }
            }
            // Example: recipCount 6 with two vector entries rejected gives recipCount 4, that is
            // three fixed slots and one vector entry.
            recipCount -= vectorDelCount;
            // The type list only prevents duplicates within one check, so it is cleared for the
            // next call.
            clearRecipType();
        }

        return traceDataType;
    }

    /**
     * Method to provide trace data.
     * <p>
     * Passes the overview data to the remaining recipients and removes them afterwards.
     * 
     * @param reqOverview Overview data to provide
     */
    protected void provideTraceData(RequestOverview reqOverview) {

        // recip_1..recip_3 may have been set to null by checkTrace while still being counted, so
        // each is checked before it is notified.
        if (recipCount > 0) {
            if (recip_1 != null) {
                recip_1.notifyAtRequestEnd(reqOverview);
                recip_1 = null;
            }
            if (recipCount > 1) {
                if (recip_2 != null) {
                    recip_2.notifyAtRequestEnd(reqOverview);
                    recip_2 = null;
                }
                if (recipCount > 2) {
                    if (recip_3 != null) {
                        recip_3.notifyAtRequestEnd(reqOverview);
                        recip_3 = null;
                    }
                    // Same index rule as in checkTrace: the vector holds recipCount - 3 entries,
                    // notified and removed from the end so the remaining indexes stay valid.
                    for (int i = recipCount - 3 - 1; i >= 0; i--) {
                        ((IJarmDataRecipient) recipVector.elementAt(i)).notifyAtRequestEnd(reqOverview);
                        recipVector.removeElementAt(i);
                    }
                }
            }
        }
        // Each recipient is notified at most once per request; the reset keeps a second call from
        // notifying again.
        recipCount = 0;
    }

    /**
     * Method to strip the partner data of all components.
     */
    protected void stripPartnerData() {
        if (compCount > 0) {
            CompSingleMonitor currComp = firstCompElem;
            for (int i = 0; i < compCount; i++) {
                currComp.stripPartnerData();
                currComp = currComp.succ;
            }
        }
    }

    /**
     * Function to distribute the event to all partners of the monitor.
     * <p>
     * The partner objects are created on request start. The data returned by partners with
     * statistic properties on component or request end is saved.
     * 
     * @param event event to inform partners about (0=start component, 1=end component, 2=start
     *        request, 3=end request)
     * @param reqName request name
     * @param compName component name
     * @param generated flag indicate that component has been generated via compAction
     */
    protected void informPartners(int event, String reqName, String compName, boolean generated) {

        Serializable hlpPartnerData;
        int hlpPartnerDataCnt;
        PartnerItem hlpPartner;

        switch (event) {
        case 0:
            // One partner is held in the fields partner and partnerObj, several in parallel arrays
            // indexed alike; partnersList[i] goes with partnersObjList[i].
            if (partnersSize == 1) {
                partner.listener.startComponent(this.partnerObj, reqName, compName);
            } else {
                for (int i = 0; i < partnersSize; i++) {
                    partnersList[i].listener.startComponent(this.partnersObjList[i], reqName, compName);
                }
            }
            break;

        case 1:
            if (partnersSize == 1) {
                hlpPartnerData = partner.listener.endComponent(this.partnerObj, reqName, compName, generated);
                if (partner.statProps != null) {
                    partnerData = hlpPartnerData;
                }
            } else {
                // Only partners with statistic properties return data that is kept, packed in
                // order into partnersDataList; a single such partner uses partnerData.
                hlpPartnerDataCnt = 0;
                for (int i = 0; i < partnersSize; i++) {
                    hlpPartner = partnersList[i];
                    hlpPartnerData = hlpPartner.listener.endComponent(this.partnersObjList[i], reqName, compName, generated);
                    if (hlpPartner.statProps != null) {
                        if (partnersDataSize == 1) {
                            partnerData = hlpPartnerData;
                        } else {
                            partnersDataList[hlpPartnerDataCnt] = hlpPartnerData;
                            hlpPartnerDataCnt++;
                        }
                    }
                }
            }
            break;

        case 2:
            if (partnersSize == 1) {
                partnerObj = this.partner.listener.startRequest(this, reqName, 0);
            } else {
                // The object each partner returns at request start is stored by index and passed
                // back to that partner on all later events.
                this.partnersObjList = new Object[partnersSize];
                for (int i = 0; i < partnersSize; i++) {
                    this.partnerObj = this.partnersList[i].listener.startRequest(this, reqName, 0);
                    this.partnersObjList[i] = this.partnerObj;
                }
            }
            break;

        case 3:
            if (partnersSize == 1) {
                hlpPartnerData = partner.listener.endRequest(this.partnerObj, reqName);
                if (partner.statProps != null) {
                    partnerData = hlpPartnerData;
                }
            } else {
                hlpPartnerDataCnt = 0;
                for (int i = 0; i < partnersSize; i++) {
                    hlpPartner = partnersList[i];
                    hlpPartnerData = hlpPartner.listener.endRequest(this.partnersObjList[i], reqName);
                    if (hlpPartner.statProps != null) {
                        if (partnersDataSize == 1) {
                            partnerData = hlpPartnerData;
                        } else {
                            partnersDataList[hlpPartnerDataCnt] = hlpPartnerData;
                            hlpPartnerDataCnt++;
                        }
                    }
                }
            }
            break;

        default:
            break;
        }
    }

    /**
     * Private method to start the request monitoring.
     * 
     * @param userName user name
     * @param reqName request name
     * @param perfMeasurement performance measurement object
     * @param perfMeasurementValues performance measurement data object
     * @param startTrace trace data type determined at request start
     */
    private void privStartRequest(String userName, String reqName,
            IPerfMeasurement perfMeasurement, PerfMeasurementStruct perfMeasurementValues,
            int startTrace) {

        // take the start measurement values
        long currentTS;
        long currentElapsedTS;
        long currentCpuTS;
        long currentAllocMemS;
        long currentTransferBytesS;

        // Outside start values are used only together with their measurement object; otherwise the
        // current object is asked for all values at this moment.
        if (perfMeasurement != null && perfMeasurementValues != null) {
            perfMeasure = perfMeasurement;
            currentTS = perfMeasurementValues.currentTime;
            currentElapsedTS = perfMeasurementValues.elapsedTime;
            currentCpuTS = perfMeasurementValues.cpuTime;
            currentAllocMemS = perfMeasurementValues.allocatedMemory;
            currentTransferBytesS = perfMeasurementValues.transferedIO;
        } else {
            perfMeasure = PerfMeasurement.getPerfMeasurement();
            currentTS = System.currentTimeMillis();
            currentElapsedTS = perfMeasure.getElapsedTime();
            currentCpuTS = perfMeasure.getCpuTime();
            currentAllocMemS = perfMeasure.getAllocatedMemory();
            currentTransferBytesS = perfMeasure.getTransferedIO();
        }

        // save request name for stop request
        reqNameLocal = reqName;

        // The status must be running before partners and the thread context are informed, since
        // they may call back into this monitor.
        status = 1;

        parentTaskMonitor = null;

        // copy the registered partners into this task
        JarmRegistration.copyPartners(this);

        compPropSwitchOn = (ConfMonitor.initCompPropSetSwitch == 1) ? true : false;

        reqMonitor = new ReqMonitor(this, userName, reqName,
                currentTS, currentElapsedTS, currentCpuTS, currentAllocMemS,
                currentTransferBytesS, startTrace);

        // set component monitoring level; trace data type 2 also uses the trace component level
        if (reqMonitor.traceDataType != 2) {
            compMonitorLevel = ConfMonitor.initCompLevel;
        } else {
            if (reqMonitor.monitorIsOn) {
                if (ConfMonitor.initCompLevel <= ConfMonitor.initCompTraceLevel) {
                    compMonitorLevel = ConfMonitor.initCompTraceLevel;
                } else {
                    compMonitorLevel = ConfMonitor.initCompLevel;
                }
            } else {
                compMonitorLevel = ConfMonitor.initCompTraceLevel;
            }
        }

        // start request into the application thread context
        applThread.startRequest(this, userName, reqName, currentElapsedTS);

        // start request informing partners
        if (partnersSize > 0) {
            informPartners(2, reqName, null, false);
        }
    }

    /**
     * Private method to start the component monitoring.
     * 
     * @param compName component name
     * @param foreign foreign component indicator
     */
    private void privStartComponent(String compName, boolean foreign) {

        switch (status) {

        case 1:

            // Do instrumentation check
            if (ConfMonitor.initInstrCheck == 1) {
                Thread locThread = Thread.currentThread();
                if (locThread != applThread.myThread) {
                    ConfMonitor.logWriteError(0,
                            "Instrumentation Error: startComponent() in thread " + locThread.getName() +
                                    " but request object in thread " + applThread.threadName,
                            "Request name: " + reqNameLocal + " Component name: " + compName);
                    return;
                }
            }

            // end the request if there are too many components
            if (compCount >= ConfMonitor.initMaxReqCompHigh) {
                endRequest(0, reqNameLocal, -1);
                return;
            }

            // get measurement values only for components actually monitored
            long currentTS = System.currentTimeMillis();
            long currentElapsedTS = perfMeasure.getElapsedTime();
            long currentCpuTS = perfMeasure.getCpuTime();
            long currentAllocMemS = perfMeasure.getAllocatedMemory();
            long currentTransferBytesS = perfMeasure.getTransferedIO();

            // start component into the component tree
            compCount++;
            // Elements come from the thread's pool and are appended at the end of the chain;
            // compCount counts them and is also the loop bound used elsewhere.
            currCompElem = applThread.getCompElem();
            currCompElem.pred = lastCompElem;
            currCompElem.succ = null;

            // establishes the link to the overall component tree
            if (firstCompElem == null) {
                firstCompElem = currCompElem;
                lastCompElem = currCompElem;
            } else {
                lastCompElem.succ = currCompElem;
                lastCompElem = currCompElem;
            }

            // A start result of 0 marks a main component, which is linked into the separate
            // nextMainComp chain.
            if (lastCompElem.startComponent(this, compName, foreign, currentTS,
                    currentElapsedTS, currentCpuTS, currentAllocMemS, currentTransferBytesS) == 0) {
                if (lastMainComp != null) {
                    lastMainComp.nextMainComp = lastCompElem;
                }
                lastMainComp = lastCompElem;
            }

            // start component into the application thread context
            applThread.startComponent(compName, foreign, currentElapsedTS);

            // start component informing partners
            if (partnersSize > 0) {
                informPartners(0, reqNameLocal, compName, false);
            }

            return;

        case 2:
        case 3:
        case 4:
        default:
            if (ConfMonitor.initInstrCheck == 1) {
                if (!reqEndOutput) {
                    reqEndOutput = true;
                    ConfMonitor.logWriteWarning(1,
                            "Instrumentation Warning: startComponent() issued, " +
                                    " but request already ended.",
                            "Check instrumentation or maybe request was ended " +
                                    " because the number of components was too high.",
                            "Request name: " + reqNameLocal + " Component name: " + compName);
                }
            }
        }
    }

    /**
     * Private method to end the current component.
     * <p>
     * The current component is ended and the component returned by it becomes the current
     * component. If none is returned, the last started component becomes the current one.
     * <p>
     * See {@link #endComponent(String, int, Object)} .
     * 
     * @param compName component name
     * @param foreign foreign component indicator
     * @param dataLength output data length to remote partner
     * @param compProps Java object containing extended component specific properties
     */
    private void privEndComponent(String compName, boolean foreign,
            int dataLength, Object compProps) {

        switch (status) {

        case 1:

            // Do instrumentation check
            if (ConfMonitor.initInstrCheck == 1) {
                Thread locThread = Thread.currentThread();
                if (locThread != applThread.myThread) {
                    ConfMonitor.logWriteError(0,
                            "Instrumentation Error: endComponent() in thread " + locThread.getName() +
                                    " but request object in thread " + applThread.threadName,
                            "Request name: " + reqNameLocal + " Component name: " + compName);
                    return;
                }
            }

            long currentTS;
            long currentCpuTS;
            long currentAllocMemS;
            long currentTransferBytesS;
            // Only the elapsed time is taken here, not the wall clock time; the component end and
            // the thread context both receive this elapsed value.
            currentTS = perfMeasure.getElapsedTime();
            currentCpuTS = perfMeasure.getCpuTime();
            currentAllocMemS = perfMeasure.getAllocatedMemory();
            currentTransferBytesS = perfMeasure.getTransferedIO();

            // Component properties are dropped unless the property switch was on.
            if (!compPropSwitchOn) {
                if (compProps != null) {
                    compProps = null;
                }
            }

            // end the component and continue with the component it returns
            if (currCompElem != null) {
                currCompElem = currCompElem.endComponent(compName, dataLength, currentTS, currentCpuTS,
                        currentAllocMemS, currentTransferBytesS, compProps);
            }

            // The component returned by the end call becomes the current one, and the thread
            // context switches to its parent component.
            if (currCompElem != null && currCompElem.parentComp != null) {
                applThread.endComponent(currCompElem.parentComp.compName, currCompElem.parentComp.foreignComp,
                        currCompElem.parentComp.startElapsedTS);
            } else if (currCompElem == null) {
                if (ConfMonitor.initInstrCheck == 1) {
                    ConfMonitor.logWriteWarning(1,
                            "Instrumentation Warning: endComponent() issued, " +
                                    " but no corresponding startComponent() found.",
                            "Request name: " + reqNameLocal + " Component name: " + compName);
                }
                // If no matching start was found, the last started component is used as the
                // current one, so later ends still have a place to attach.
                currCompElem = lastCompElem;
            } else {
                applThread.endComponent(" ", false, currentTS);
            }

            return;

        case 2:
        case 3:
        case 4:
        default:
            if (ConfMonitor.initInstrCheck == 1) {
                if (!reqEndOutput) {
                    reqEndOutput = true;
                    ConfMonitor.logWriteWarning(1,
                            "Instrumentation Warning: endComponent() issued, " +
                                    " but request already ended.",
                            "Check instrumentation or maybe request was ended " +
                                    " because the number of components was too high.",
                            "Request name: " + reqNameLocal + " Component name: " + compName);
                }
            }
        }
    }

    /**
     * Private method to add a recipient type to the recipient type list.
     * 
     * @param recipTypeParam Recipient type to add
     */
    private void addRecipType(int recipTypeParam) {

        if (recipTypeCount == 0) {
            recipType = recipTypeParam;
        } else {
            if (recipTypeArr == null) {
                // The array is sized by recipCount because at most one type is added per
                // recipient; the first type, held in recipType until now, moves to index 0.
                recipTypeArr = new int[recipCount];
                recipTypeArr[0] = recipType;
            }
            recipTypeArr[recipTypeCount] = recipTypeParam;
        }
        recipTypeCount++;
    }

    /**
     * Private method to check if a recipient type is in the recipient type list.
     * 
     * @param recipTypeParam Recipient type to check
     * @return
     * <ul>
     * <li>true - recipient type is in the list
     * <li>false - recipient type is NOT in the list
     * </ul>
     */
    private boolean checkRecipType(int recipTypeParam) {

        // With a single entry the type is held in recipType and no array exists yet, so the array
        // is read only from two entries on.
        if (recipTypeCount == 0) {
            return false;
        } else if (recipTypeCount == 1) {
            return (recipType == recipTypeParam);
        } else {
            for (int i = 0; i < recipTypeCount; i++) {
                if (recipTypeArr[i] == recipTypeParam) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Private method to clear the recipient type list.
     */
    private void clearRecipType() {

        recipTypeCount = 0;
        recipTypeArr = null;
    }
}
