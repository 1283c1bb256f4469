package com.sap.engine.messaging.runtime;

import com.sap.engine.interfaces.messaging.api.Connection;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.api.systemstatus.ConnectionControl;
import com.sap.engine.interfaces.messaging.spi.transport.ServerConnection;
import com.sap.engine.messaging.impl.api.ConnectionFactoryImpl;
import com.sap.engine.messaging.impl.core.scheduler.MessageScheduler;
import com.sap.engine.messaging.impl.core.status.StatusCollector;
import com.sap.engine.messaging.impl.util.Trace;

import java.util.Date;

/**
 * A Work Instance that registers the given connection.
 */
public class ConnectionRegistrationWork extends AbstractMSWork implements MonitorableMSWork {

    /*
     * The common version ID.
     */
    private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/runtime/ConnectionRegistrationWork.java#1 $";

    /*
     * The common trace object.
     */
    private static final Trace TRACE = new Trace(VERSION_ID);

    /**
     * The starting states 20, 21 and 22 are numbered apart from 0, 1 and 3; getStatus maps each
     * one to its own text, and any other value reads as "Unknown".
     */
    private static final int STATE_INITIAL = 0;
    private static final int STATE_WAIT = 1;
    private static final int STATE_STARTING_SCON = 20;
    private static final int STATE_STARTING_CON = 21;
    private static final int STATE_LOAD_SCHED = 22;
    private static final int STATE_DONE = 3;

    private static final String CON_REG_FAIL_STRING = "Failed to register connection ";

    /**
     * Set, in case that this work shall be released. The registration is then
     * aborted before the connections are started.
     */
    private volatile boolean release = false;

    /**
     * The thread currently executing run(), or null when the work is not running.
     */
    private volatile Thread workerThread;

    /**
     * The current state.
     */
    private int currentState = STATE_INITIAL;

    /**
     * Name of the connection, which should be registered by this Thread..
     */
    private String connectionName;

    /**
     * The time stamp of the registration.
     */
    private long timeStamp;

    public ConnectionRegistrationWork(
            String conName, long timeStamp) {
        final String SIGNATURE = "ConnectionRegistrationWork(String connectionName, long timeStamp)";
        TRACE.entering(SIGNATURE, conName, Long.valueOf(timeStamp));

        // For example, a connection named "X" gives the work name "ConnectionRegistrationWork_X".
        workName = "ConnectionRegistrationWork" + "_" + conName;
        connectionName = conName;
        this.timeStamp = timeStamp;

        TRACE.exiting(SIGNATURE);
    }
    
    /**
     * Retrieve the status of this work.
     *
     * @return The status information.
     */
    public String getStatus() {
        switch (currentState) {
        case STATE_INITIAL:
            return "Initial";
        case STATE_WAIT:
            return "Waiting for server to come up";
        case STATE_DONE:
            return "Completed.";
        case STATE_STARTING_SCON:
            return "...starting server connection";
        case STATE_STARTING_CON:
            return "...starting connection";
        case STATE_LOAD_SCHED:
            return "...loading waiting messages for connection ";
        default:
            return "Unknown";
        }
    }

    /**
     * Release any work blocks.
     */
    public void release() {
        final String SIGNATURE = "release()";
        TRACE.entering(SIGNATURE);

        // The flag is set first so that the thread running run() sees it once it is interrupted.
        release = true;
        Thread worker = workerThread;
        if (worker != null) {
            worker.interrupt();
        }

        TRACE.exiting(SIGNATURE);
    }

    /**
     * Entry point of this work thread. This is the place where the contents will
     * be executed.
     */
    public void run() {

        final String SIGNATURE = "run()";
        workerThread = Thread.currentThread();
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE);
        }

        ConnectionFactoryImpl connectionFactory = ConnectionFactoryImpl.getInstance();

        ConnectionControl connCtrl = MessagingSystem.getConnectionControl(connectionName);

        boolean errorOccured = false;
        String error = null;
        Throwable cause = null;
        boolean environmentReady = false;

        // during this check the MS shouldn't be in shutdown mode
        if (!(MessagingSystem.isShuttingDown() || release)) {

            // enter wait-for-env state
            currentState = STATE_WAIT;

            // Wait for environment ready, limited as it is possible for environment not to start at all
            try {
                // Waits at most 60 units for the environment, so the registration cannot hang when
                // the environment never starts.
                environmentReady = MessagingSystem.getResources().blockUntilEnvironmentIsReady(60);
            } catch (MessagingException ex) {
                TRACE.catching(SIGNATURE, ex);
                cause = ex;
                TRACE.errorT(SIGNATURE, "ConnectionRegistration failed while waiting for the environment to be ready. Reason: " +
                ex.getMessage());

            }

            // if the environment isn't ready yet, then something is broken, so it wouldn't be good to start the ios
            // without environment...
            if (!environmentReady) {
                errorOccured = true;
                error = "The environment isn't ready, so the connections won't be initialized.";
                TRACE.errorT(SIGNATURE, "The environment isn't ready, so the connections won't be initialized.");

            } else {

                // during this check the MS shouldn't be in shutdown mode
                if ((MessagingSystem.isShuttingDown() || release)) {
                    // This is checked a second time because shutdown or release may have happened
                    // during the wait; returning here skips the status update, so currentState
                    // stays at WAIT.
                    if (TRACE.beLogged(100)) {
                        TRACE.debugT(SIGNATURE, "Aborting connection registration for {0} because {1}", connectionName, (MessagingSystem.isShuttingDown()
                                ? "MS is shutting down" : "Registration-Thread was released prematurely"));

                    }
                    if (TRACE.beLogged(200)) {
                        TRACE.exiting(SIGNATURE);
                    }
                    workerThread = null;
                    return;
                }

                // mark the connection as Readly to start and start it finally using ConnectionFactiry.
                long currentTimeStamp = new Date().getTime();
                if (TRACE.beLogged(100)) {
                    TRACE.debugT(SIGNATURE, "Environment is ready, now going to start the connections for {0} , timestamp={1}",
                    connectionName, Long.valueOf(currentTimeStamp));
                }

                // set the ready2start <b> before </b> the connection will be created.
                connCtrl.setReadyToStart(true);

                try {

                    // now start the server-connection and the connection
                    // 1st the server-co
                    currentState = STATE_STARTING_SCON;
                    ServerConnection servCon = connectionFactory.createServerConnection(connectionName, currentTimeStamp);
                    // The server connection is started first and the connection after it, and each
                    // one is started only when auto-start is on and it is not already running.
                    if ((connCtrl != null && connCtrl.autoStart()) && !servCon.isStarted()) {
                        servCon.start();
                    }

                    // 2nd the connection
                    currentState = STATE_STARTING_CON;
                    Connection con = connectionFactory.createConnection(connectionName, currentTimeStamp);
                    if ( connCtrl.autoStart() && !con.isStarted()) {
                        con.start();
                    }

                    currentState = STATE_LOAD_SCHED;
                    if (TRACE.beLogged(100)) {
                        TRACE.debugT(SIGNATURE, "Loading messages into the scheduler.");
                    }
                    // load the waiting messages of the connection into the scheduler
                    int num = MessageScheduler.getInstance().loadScheduleEntries(currentTimeStamp, connCtrl
                            .getName(), false);

                    if (TRACE.beLogged(100)) {
                        TRACE.debugT(SIGNATURE, "{0} Messages loaded into the scheduler.", Integer.valueOf(num));
                    }

                } catch (MessagingException ex) {
                    TRACE.catching(SIGNATURE, ex);

                    cause = ex;

                    errorOccured = true;
                    error = CON_REG_FAIL_STRING + connectionName + ". Reason: " + ex.toString();
                    TRACE.errorT(SIGNATURE, error);
                }
            }

            // status updating, both connection cases - connection work is done successfully or with failure
            if (!errorOccured) {
                // success case - update status collector here
                String info = "Connection " + connCtrl.getName() + " successfully registered.";
                // Severity 0 records success and 2 records failure, both filed under the same
                // status key for this connection.
                StatusCollector.getInstance().update(ConnectionRegistrationWork.class.getName(),
                        "MS.CONNECTION.REGISTRATION", info,
                        0, connCtrl.getName(), null);

                if (TRACE.beLogged(100)) {
                    TRACE.debugT(SIGNATURE, info);
                }
            } else {

                // This adds the common prefix only when it is missing, so the environment error
                // and the exception text are both reported in one form.
                if (error == null || (error != null && !error.startsWith(CON_REG_FAIL_STRING))) {
                    error = CON_REG_FAIL_STRING + connectionName + ". Reason: " + (error != null ? error : "unknown");
                }

                // failure cases - update status collector here
                StatusCollector.getInstance().update(ConnectionRegistrationWork.class.getName(),
                        "MS.CONNECTION.REGISTRATION", error,
                        2, connCtrl.getName(), cause);
            }

            currentState = STATE_DONE;
        }
        workerThread = null;

        if (TRACE.beLogged(200)) {
            TRACE.exiting(SIGNATURE);
        }

    }
}
