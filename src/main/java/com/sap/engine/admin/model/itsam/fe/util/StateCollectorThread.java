package com.sap.engine.admin.model.itsam.fe.util;

import com.sap.engine.admin.model.itsam.fe.SAP_ITSAMJavaFunctionalUnitInstanceWrapper;
import com.sap.engine.admin.model.itsam.fe.SAP_ITSAMJavaFunctionalUnitManagementServiceWrapper;
import com.sap.engine.admin.model.itsam.fe.cd.SAP_ITSAMJavaComponentRuntimeStatus;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.util.Arrays;
import java.util.List;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.openmbean.CompositeData;

/**
* A thread class that is responsible for fetching states of FUs both through the
* single and the multiple FU retrieval methods.
*/
public final class StateCollectorThread implements Runnable {
	private static final Location LOCATION = Location.getLocation(StateCollectorThread.class);
	
    private ObjectName objectName;
    private boolean isForSingleFU;
    private FEUtils utils;
    private List<SAP_ITSAMJavaComponentRuntimeStatus> results;
    private CounterSemaphore sem;

	/**
	 * Creates a new thread to fetch either a single FU or multiple FU runtime states. 
	 * 
	 * @param objectName the object name of the FU or SAP_ITSAMJavaFunctionalUnitManagementService MBean
	 * @param isForSingleFU true for single FU state retrieval and false for multiple FU state retrieval
	 * @param results the list of {@link SAP_ITSAMJavaComponentRuntimeStatus} results to which the fetched FU states will be added
	 * @param sem the semaphore which can be queried to check for thread completion
	 */
    public StateCollectorThread(ObjectName objectName, boolean isForSingleFU, List<SAP_ITSAMJavaComponentRuntimeStatus> results, CounterSemaphore sem) {
        this.objectName = objectName;
        this.isForSingleFU = isForSingleFU;
        this.results = results;
        this.sem = sem;
        this.utils = FEUtils.getFEUtils();
    }

    public void run() {
        try {
            // In case we are for single FU just retrieve the attr. Decode it and put it in the shared list.
            if(this.isForSingleFU) {
				long t = AppMgrPerfTracer.startMeasurement();
                // The RuntimeStatus attribute is expected to be a CompositeData; any other type
                // raises ClassCastException, which the generic catch below logs.
                Object compositeResult = this.utils.getMbs().getAttribute(objectName, "RuntimeStatus");
                SAP_ITSAMJavaComponentRuntimeStatus state = SAP_ITSAMJavaFunctionalUnitInstanceWrapper.getSAP_ITSAMJavaComponentRuntimeStatusForCData((CompositeData) compositeResult);
                // The results list is shared by every collector, so each add is made under the
                // list's own lock.
                synchronized(results) {
                    results.addAll(Arrays.asList(state));
                }
				AppMgrPerfTracer.endMeasurement(t, this.getClass().getName() + "; For single FU - " + objectName);
 
            // In case we are for multiple FUs, invoke the method. Decode the result. Put it in the shared list.
            } else {
				long t = AppMgrPerfTracer.startMeasurement();
                // RetrieveStatus takes a single boolean argument; the signature must name the
                // primitive "boolean" for the MBean server to match the operation.
                Object compositeResult = this.utils.getMbs().invoke(objectName, "RetrieveStatus", new Object[]{Boolean.FALSE}, new String[]{"boolean"});
                SAP_ITSAMJavaComponentRuntimeStatus[] states = SAP_ITSAMJavaFunctionalUnitManagementServiceWrapper.getSAP_ITSAMJavaComponentRuntimeStatusArrForCData((CompositeData[]) compositeResult);
                synchronized(results) {
                  	// A null or empty result array adds nothing, so a management service with no
                  	// FUs leaves the list unchanged.
                  	if (states != null && states.length != 0){  	 	
                  	    results.addAll(Arrays.asList(states));
                  	}
                }
				AppMgrPerfTracer.endMeasurement(t, this.getClass().getName() + "; Multiple FU - " + objectName);
            }
        } catch (InstanceNotFoundException e) {
			Category.SYS_SERVER.logThrowableT(Severity.ERROR, LOCATION, "Thread error while getting FU state(s) from MBean with name " + objectName.getCanonicalName(), e);
        } catch (MBeanException e) {
			Category.SYS_SERVER.logThrowableT(Severity.ERROR, LOCATION, "Thread error while getting FU state(s) from MBean with name " + objectName.getCanonicalName(), e);
        } catch (ReflectionException e) {
			Category.SYS_SERVER.logThrowableT(Severity.ERROR, LOCATION, "Thread error while getting FU state(s) from MBean with name " + objectName.getCanonicalName(), e);
        } catch (Exception e) {
			Category.SYS_SERVER.logThrowableT(Severity.ERROR, LOCATION, "Thread error while getting FU state(s) from MBean with name " + objectName.getCanonicalName(), e);
        } finally {
            // Runs on success and on every failure, so the waiter is always released even when the
            // MBean call throws.
            sem.decrement();
            // Only the thread that sees the count reach zero notifies the waiter; the count check
            // happens outside the lock on sem.
            if(sem.getCount() == 0) {
                synchronized(sem) {
                    sem.notify();
                }
            }
        }
    }
}
