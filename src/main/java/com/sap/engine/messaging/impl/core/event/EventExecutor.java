package com.sap.engine.messaging.impl.core.event;

import com.sap.engine.interfaces.messaging.api.event.EventCallback;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.runtime.AbstractMSWork;

import java.lang.reflect.Method;

/**
 * Each instance represents the work to be done asynchronously.
 * It is used in combination with the Resources.startWork method to execute
 * the provided implementation for the invocation of the EventCallback implementation.
 */
public class EventExecutor extends AbstractMSWork {

	private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/event/EventExecutor.java#1 $";
	private static final Trace TRACE = new Trace(VERSION_ID);

    private EventCallback callbackEvent;

    private Method callbackMethod;

    private Object[] params;

    private Object syncResponse;

    /**
     * the executer instance to be used to start the (asynchronous)
     * event invocation
     * @param executorWorkName
     * @param callbackEvent the provided implementation for the event callback
     * @param callbackMethod the event method
     * @param params the event method parameters
     */
    public EventExecutor(String  executorWorkName,
                          EventCallback callbackEvent,
                          Method callbackMethod,
                          Object[] params) {
        final String SIGNATURE = "EventExecutor(String, EventCallback, Method, Object[])";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, executorWorkName, callbackEvent.getClass().getName(),
                           callbackMethod.getName(), params);
        }
        workName = executorWorkName;
        this.callbackEvent = callbackEvent;
        this.callbackMethod = callbackMethod;
        this.params = params;
        if (TRACE.beLogged(200)) {
            TRACE.exiting(SIGNATURE);
        }
    }

    /**
     * Invoked by the resources if the work is destroyed. We only do
     * some logging.
     */
    @Override
    public void release() {
        final String SIGNATURE = "release()";
        TRACE.entering(SIGNATURE);
        TRACE.exiting(SIGNATURE);
    }

    /**
     * Invokes the event callback method.
     */
    @Override
    public void run() {
        final String SIGNATURE = "run()";
        TRACE.entering(SIGNATURE);
        // The elapsed time uses wall-clock milliseconds, so a clock change during the call can
        // skew the logged value.
        try {
            TRACE.debugT(SIGNATURE, "Invoking callback method {0} through reflection.", callbackMethod.getName());
            long start = System.currentTimeMillis();
            // Exceptions from the callback, including InvocationTargetException, are only logged
            // as warnings. The caller sees no failure, and syncResponse stays null.
            syncResponse = callbackMethod.invoke(callbackEvent, params);
            long time = System.currentTimeMillis() - start;
            TRACE.debugT(SIGNATURE, "Callback method returned after {0} milliseconds.", new Long(time));
        } catch (Exception ex) {
            TRACE.catching(SIGNATURE, ex);
            String error = "Callback method invocation failed. Reason: " + ex;
            TRACE.warningT(SIGNATURE, error);
        }
        TRACE.exiting(SIGNATURE);
    }

    /**
     * The value is set only by run(). Before run() finishes, or after a failure, this returns
     * null; for asynchronous work nothing reads it.
     */
    public Object getSyncResponse() {
        // The trace label says release() here, so trace entries for this getter appear under that
        // name.
        final String SIGNATURE = "release()";
        TRACE.entering(SIGNATURE);
        TRACE.exiting(SIGNATURE, syncResponse);
        return syncResponse;
    }
}
