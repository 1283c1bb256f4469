/*
 * Adapts the shared messaging Resources base to the application server and its DSR passport
 * tracing library. The constructor works out the server mode, builds the cluster controller,
 * security context and transaction manager, and reads the DSR settings. allocate and deallocate
 * create and tear down the thread pool manager. Work is started either on the server's thread
 * system or in a named pool. The DSR methods read, restore, generate and remove the passport of
 * the current thread, or copy it onto an outgoing HTTP connection. A lock-guarded server state
 * moves from unknown to services_started through a container listener, and to completely_started
 * inside getServerState; blockUntilEnvironmentIsReady needs startEnvironmentReadyCheck first
 * unless that last state is already reached.
 */
package com.sap.engine.messaging.runtime.j2ee.sapengine;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.container.event.ContainerEventListenerAdapter;
import com.sap.engine.frame.core.monitor.CoreMonitor;
import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.runtime.MSWork;
import com.sap.engine.messaging.runtime.Resources;
import com.sap.guid.GUIDGeneratorFactory;
import com.sap.jdsr.passport.DSRPassport;
import com.sap.jdsr.passport.EncodeDecode;
import com.sap.jdsr.shared.DsrIPassportProvider;
import com.sap.jdsr.shared.DsrRegistry;
import com.sap.jdsr.shared.httpapi.HttpHandler;
import com.sap.jdsr.shared.xi.ConsumerHandler;
import com.sap.jdsr.util.ConvertHelper;
import com.sap.jdsr.writer.DsrFactory;
import com.sap.jdsr.writer.DsrIPassport;

import java.net.HttpURLConnection;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class SAPResources extends Resources {

    private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW731EXT_08_REL/src/_service/psrv/api/com/sap/engine/messaging/runtime/j2ee/sapengine/SAPResources.java#1 $";
    /**
     * Static, so every instance shares one Trace built from VERSION_ID.
     */
    private static final Trace TRACE = new Trace(VERSION_ID);
    /**
     * Assigned once in the constructor and used as the source of the core, cluster and
     * service-state views that the other methods query.
     */
    private ApplicationServiceContext serviceContext;
    private ThreadSystem threadSystem;

    /**
     * Starts as unknown and changes only through setServerState, under serverStateLock.
     */
    private ServerState serverState = ServerState.unknown;
    private final Object serverStateLock = new Object();
    private ServerMode serverMode;
    /**
     * Stays null until startEnvironmentReadyCheck runs; blockUntilEnvironmentIsReady throws while
     * it is null, unless the server is already completely started.
     */
    private CountDownLatch environmentReadyGate;

    protected SAPResources(final ApplicationServiceContext serviceContext) throws MessagingException {

        final String SIGNATURE = "SAPResources(ApplicationServiceContext)";
        TRACE.entering(SIGNATURE, serviceContext);

        try {

            this.serviceContext = serviceContext;
            // The mode has to be known before the next check. Outside normal mode no container
            // listener is registered, so serverState never leaves unknown and getServerState never
            // consults the cluster.
            this.serverMode = determineServerMode();
            if (this.serverMode == ServerMode.normal) {
                this.serviceContext.getServiceState().registerContainerEventListener(1, null,
                        new SAPJ2EEContainerEventListener());
            }
            // clusterController, securityContext and txManager are fields inherited from
            // Resources. deallocate relies on clusterController being this concrete type when it
            // casts it.
            this.clusterController = new SAPJ2EEClusterController(serviceContext);
            this.securityContext = new SAPSecurityContext(serviceContext);
            this.threadSystem = serviceContext.getCoreContext().getThreadSystem();
            this.txManager = new SAPTransactionManager();
            // A non-numeric property value throws NumberFormatException here. The catch below
            // turns it into a MessagingException, so construction fails rather than falling back
            // to 1.
            this.dsrTraceFlag = Integer.parseInt(serviceContext.getServiceState().getProperty("dsr.traceLevel", "1"));
            final String pass = serviceContext.getServiceState().getProperty("dsr.isPassportProvider", "true");
            // Only a case-insensitive "true" enables passport generation. For example "yes" or "1"
            // leaves isDsrPassportProvider false, and generateDSRPassport then returns null.
            this.isDsrPassportProvider = "true".equalsIgnoreCase(pass);

        } catch (final Exception ex) {

            TRACE.catching(SIGNATURE, ex);

            // Any exception from the steps above is reported with only its message in this text.
            // The full cause is kept as the wrapped exception.
            final String fatal = "Failed to initialize the SAPResources. Reason: " + ex.getMessage();

            TRACE.fatalT(SIGNATURE, fatal);

            throw new MessagingException(fatal, ex);

        }

        TRACE.exiting(SIGNATURE);

    }

    public void allocate() throws Exception {

        // A new manager is created on every call, before the base allocation runs.
        // startPooledThread dereferences this field, so calling it before allocate throws a
        // NullPointerException.
        this.threadPoolManager = new SAPJ2EEThreadPoolManager(this.serviceContext);
        super.allocate();

    }

    public void deallocate() throws Exception {

        final String SIGNATURE = "deallocate()";
        TRACE.entering(SIGNATURE);

        // Engine listeners are unregistered and pools shut down before the base class deallocates.
        // If the controller is null, only the unregistering is skipped.
        if (this.clusterController != null) {
            ((SAPJ2EEClusterController) this.clusterController).unregisterEngineListeners();
        } else {
            TRACE.infoT(SIGNATURE, "The SAPClusterController is not available. No need to unregister listeners.");
        }

        if (this.threadPoolManager != null) {
            this.threadPoolManager.shutdown();
        }

        super.deallocate();

        TRACE.exiting(SIGNATURE);

    }

    protected void startThread(final MSWork work, final boolean applicationLevelThread) throws MessagingException {

        final String SIGNATURE = "startWork(MSWork, boolean)";
        // The method name given for tracing differs from this method's own name, so trace entries
        // appear under startWork.
        TRACE.entering(SIGNATURE, work, new Boolean(applicationLevelThread));

        // Keeps a usable name for the error text if getWorkName fails before workName is
        // reassigned.
        String workName = "unknown"; // work.getWorkName() can throw NPE
        try {

            workName = work.getWorkName();
            TRACE.debugT(SIGNATURE, "Starting MSWork {0} as " + (applicationLevelThread ? "Application" : "System") + "Level thread...", workName);

            // The flag is inverted for the thread system. Application-level work passes false and
            // system-level work passes true.
            this.threadSystem.startThread(work, !applicationLevelThread);

            TRACE.debugT(SIGNATURE, "Started MSWork {0}.", workName);

        } catch (final Exception e) {

            TRACE.catching(SIGNATURE, e);
            final String error = "Failed to start MSWork instance " + workName + ". Reason: " + e;
            TRACE.errorT(SIGNATURE, error);
            final MessagingException me = new MessagingException(error, e);
            // Every failure to start work, whatever its cause, carries this same error code, so
            // callers can tell it apart from other messaging errors.
            me.setErrorCode("SAP_RESOURCES_ERROR");
            TRACE.throwing(SIGNATURE, me);
            throw me;

        }

        TRACE.exiting(SIGNATURE);

    }

    public ApplicationServiceContext getServiceContext() {

        final String SIGNATURE = "getServiceContext()";
        TRACE.entering(SIGNATURE);

        TRACE.exiting(SIGNATURE, this.serviceContext);
        return this.serviceContext;

    }

    /**
     * Registered only in normal mode. Its one effect is to move the server to services_started,
     * which is the precondition for getServerState to promote it further.
     */
    private class SAPJ2EEContainerEventListener extends ContainerEventListenerAdapter {

        public void containerStarted() {

            final String SIGNATURE = "containerStarted()";
            TRACE.entering(SIGNATURE);

            setServerState(ServerState.services_started);

            TRACE.exiting(SIGNATURE);

        }

    }

    /*
     * ===================================================================
     * METHODS TO SUPPORT JDSR XPI INTEGRATION
     * ===================================================================
     */

    private static final String ACTION = "Message created in PI 7.31 Adapter Framework";
    /**
     * SYSTEM_ID, ACTION above and VERSION are written into each passport that generateDSRPassport
     * fills in, the two strings as UTF-8 bytes.
     */
    private static final String SYSTEM_ID = "PI 7.31 Messaging System";
    private static final int VERSION = 3;

    /**
     * Instance initialisers run before the constructor body, so the value parsed from
     * dsr.traceLevel replaces this 1.
     */
    private int dsrTraceFlag = 1;
    private boolean isDsrPassportProvider;

    /**
     * Obtains current DSR Passport from current thread context and encodes it to a byte array.
     * 
     * @return The obtained DSR passport encoded to a byte array.
     * @shared.expose
     */
    public byte[] getDSRPassportBytes() {

        final String SIGNATURE = "getDSRPassportBytes()";
        TRACE.entering(SIGNATURE);

        byte[] dsrPassportBytes = null;

        try {

            // Returns null when there is no provider, no passport on the thread, or an exception.
            // A passport whose trace flag is 0 is still returned here and only logged, whereas
            // setDSRPassportHTTPHeader skips such a passport.
            final DsrIPassportProvider provider = DsrRegistry.getDsrPassportProvider();

            if (provider != null) {

                final DsrIPassport pass = provider.getDSRPassport();

                if (pass == null) {
                    TRACE.debugT(SIGNATURE, "No DSR passport set on current thread.");
                } else {

                    if (pass.getTraceFlag() == 0) {
                        TRACE.debugT(SIGNATURE, "No trace flags are active in the current DSR passport.");
                    }

                    TRACE.debugT(SIGNATURE, "Current DSR Passport successfully received for current thread. Transaction ID: " + pass.getTransId());
                    TRACE.debugT(SIGNATURE, "Transaction ID: " + pass.getTransId());
                    TRACE.debugT(SIGNATURE, "Connection ID: " + pass.getConnectionIdHex());
                    TRACE.debugT(SIGNATURE, "Previous system ID: " + pass.getPrevCompName());
                    TRACE.debugT(SIGNATURE, "Root context ID: " + pass.getRootContextIdHex());
                    TRACE.debugT(SIGNATURE, "Component name: " + pass.getCompName());
                    TRACE.debugT(SIGNATURE, "Trace flag: " + pass.getTraceFlag());
                    // The returned bytes are the passport's network form. The hex conversion below
                    // is only for the trace.
                    dsrPassportBytes = pass.getNetPassport();
                    TRACE.debugT(SIGNATURE, "Hex encoded passport: " + ConvertHelper.byteArrayToHex(dsrPassportBytes));
                }

            } else {
                TRACE.errorT(SIGNATURE, "DSR Passport provider not available in DsrRegistry.");
            }

        } catch (final Exception ex) {
            // The exception is swallowed, so callers see the same null as when no passport exists.
            TRACE.errorT(SIGNATURE, "Failed to read DSR passport from current thread context. Reason: " + ex);
        }

        TRACE.exiting(SIGNATURE, dsrPassportBytes);
        return dsrPassportBytes;

    }

    /**
     * Restores the given DSR Passport to the current thread context.
     * 
     * @param dsrPassportBytes
     *            The DSR passport encoded to a byte array.
     * @shared.expose
     */
    public boolean restoreDSRPassport(final byte[] dsrPassportBytes, final String mesageKey) {

        final String SIGNATURE = "restoreDSRPassport(byte[], String)";
        // Entry and exit tracing are skipped unless this log-level check passes; the debug lines
        // below are not guarded this way.
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, dsrPassportBytes, mesageKey);
        }

        boolean success = false;

        if (dsrPassportBytes == null) {
            TRACE.debugT(SIGNATURE, "No DSR passport to set on current thread.");
        } else {

            // Nothing validates the bytes before this call. success becomes true once startAction
            // returns, and any exception it throws reaches the caller uncaught.
            // removeDSRPassport's endAction is the matching call.
            ConsumerHandler.startAction(dsrPassportBytes, mesageKey);

            success = true;
            TRACE.debugT(SIGNATURE, "DSR passport succefully set to current thread.");
            TRACE.debugT(SIGNATURE, "Hex encoded value of restored DSR passport: " + ConvertHelper.byteArrayToHex(dsrPassportBytes));
        }

        if (TRACE.beLogged(200)) {
            TRACE.exiting(SIGNATURE, new Boolean(success));
        }

        return success;
    }

    /**
     * Generates a fresh DSR Passport, sets it to the current thread context and returns it as a byte array.
     * 
     * @return Freshly generated DSR passport encoded to a byte array.
     * @shared.expose
     */
    public byte[] generateDSRPassport() {

        final String SIGNATURE = "generateDSRPassport()";
        TRACE.entering(SIGNATURE);

        if (!this.isDsrPassportProvider) {
            return null;
        }

        byte[] newPassport = null;
        try {

            TRACE.debugT(SIGNATURE, "Generating new DSR passport.");

            final DSRPassport passImpl = (DSRPassport) DsrFactory.makeDsrPassport();
            // The transaction ID is the byte form of a freshly created GUID, so each generated
            // passport gets its own ID.
            final byte[] transId = GUIDGeneratorFactory.getInstance().createGUIDGenerator().createGUID().toBytes();
            if (passImpl != null) {

                // If getCurrentUser returns null, the getBytes call below throws. The catch then
                // logs the error and the method returns null.
                final String currentUser = getSecurityContext().getCurrentUser();
                // Only VERSION, the configured trace flag, the system ID, the user, the action and
                // the transaction ID come from this class. The other arguments are fixed literals
                // passed through unchanged.
                passImpl.setByFields(
                        VERSION,
                        this.dsrTraceFlag,
                        SYSTEM_ID.getBytes("UTF-8"),
                        0,
                        currentUser.getBytes("UTF-8"),
                        ACTION.getBytes("UTF-8"),
                        1,
                        null,
                        transId,
                        null,
                        2,
                        null,
                        null,
                        1);
                TRACE.debugT(SIGNATURE, "Passport created. Fileds set.");
            }

            final DsrIPassportProvider provider = DsrRegistry.getDsrPassportProvider();

            if (provider != null) {
                // Without a provider the passport is not placed on the thread, but it is still
                // encoded and returned to the caller.
                provider.setDSRPassport(passImpl);
            } else {
                TRACE.warningT(SIGNATURE, "DSR Passport Provider not available. Cannot generate DSR Passport.");

            }
            // The encoded form returned here is computed from the same object that was set on the
            // thread, if a provider was available.
            newPassport = EncodeDecode.encodeBytePassport(passImpl);
            TRACE.debugT(SIGNATURE, "DSR Passport set to current thread context.");
            TRACE.debugT(SIGNATURE, "Hex encoded value of the newly generated DSR passport: " + ConvertHelper.byteArrayToHex(newPassport));
        } catch (final Exception ex) {
            TRACE.errorT(SIGNATURE, "Failed to generate new DSR passport. Reason: " + ex);
        }

        TRACE.exiting(SIGNATURE, newPassport);
        return newPassport;

    }

    /**
     * Removes DSR Passport from current thread context.
     * 
     * @shared.expose
     */
    public void removeDSRPassport() {

        final String SIGNATURE = "removeDSRPassport()";
        TRACE.entering(SIGNATURE);

        // Ends the consumer action that restoreDSRPassport started, so the passport no longer
        // applies to this thread.
        ConsumerHandler.endAction();

        TRACE.debugT(SIGNATURE, "DSR passport succefully removed from current thread.");

        TRACE.exiting(SIGNATURE);

    }

    /**
     * Attempts to obtain the DSR Passport from the current thread context and set it as an HTTP header on to the given HttpURLConnection. If no DSR Passport
     * is available on current thread, or it has no active trace flags, no header is set.
     * 
     * @param conn
     *            The HttpURLConnection on which SAP-PASSPORT header should be set.
     * @return True if the DSR Passport was actually set on the conn as HTTP header; else false.
     * @shared.expose
     */
    public boolean setDSRPassportHTTPHeader(final HttpURLConnection conn) {

        final String SIGNATURE = "setDSRPassportHTTPHeader(HttpURLConnection)";
        TRACE.entering(SIGNATURE, conn);

        boolean passportSet = false;
        try {

            // A header is set only when the provider, a passport and a non-zero trace flag are all
            // present. Every other path returns false and leaves the connection untouched.
            final DsrIPassportProvider provider = DsrRegistry.getDsrPassportProvider();
            if (provider != null) {

                final DsrIPassport pass = provider.getDSRPassport();

                if (pass == null) {
                    TRACE.debugT(SIGNATURE, "No DSR passport set on current thread.");
                } else if (pass.getTraceFlag() == 0) {
                    TRACE.debugT(SIGNATURE, "No trace flags are active in the current DSR passport.");
                } else {

                    final String hexDsrPassport = ConvertHelper.byteArrayToHex(pass.getNetPassport());

                    // The header value is the hex text of the passport's network bytes, the same
                    // bytes getDSRPassportBytes returns.
                    conn.setRequestProperty("SAP-PASSPORT", hexDsrPassport);

                    passportSet = true;

                }

            } else { // provider == null
                TRACE.errorT(SIGNATURE, "DSR provider not available from the DsrRegistry.");
            }

        } catch (final Exception ex) {
            // Failures, including any exception from setRequestProperty, are logged and produce
            // false instead of propagating.
            TRACE.catchingFatal(SIGNATURE, ex);
            TRACE.errorT(SIGNATURE, "Failed set DSR passport as HTTP header on given HttpURLConnection. Reason: " + ex);
        }

        TRACE.exiting(SIGNATURE, new Boolean(passportSet));
        return passportSet;
    }

    /**
     * Notifies the JDSR API that the response has been received and evaluated.
     * 
     * @shared.expose
     */
    public void finalizeDSRPassportHTTPHeader() {

        final String SIGNATURE = "finalizeDSRPassportHTTPHeader()";
        TRACE.entering(SIGNATURE);

        // Nothing here checks whether a header was actually set earlier; the library call is made
        // unconditionally.
        HttpHandler.afterReceivingResponse();

        TRACE.exiting(SIGNATURE);

    }

    /*
     * ===================================================================
     * TBR-SPECIFIC METHODS
     * ===================================================================
     */

    private SAPJ2EEThreadPoolManager threadPoolManager;

    public ServerState getServerState() {

        final String SIGNATURE = "getServerState()";
        TRACE.entering(SIGNATURE);

        ServerState currentState;
        synchronized (this.serverStateLock) {
            // Example: in other mode the state stays unknown, so this branch returns at once.
            // After one successful promotion the state stays completely_started and no later call
            // queries the cluster.
            if (this.serverState == ServerState.unknown || this.serverState == ServerState.completely_started) {
                // We cannot go any further - those states are final. Just return.
                // There's no need to double-check through the ClusterMonitor for we cannot "fall" back from those states.
                currentState = this.serverState;
            } else if (this.serviceContext.getClusterContext().getClusterMonitor().getCurrentParticipant().getRealState() == 3) {
                // CompletelyStarted is our last frontier to achieve. If all SAP J2EE services have been started, and the cluster has successfully integrated
                // us
                setServerState(ServerState.completely_started);
                // setServerState takes serverStateLock again. Java monitors are re-entrant, so
                // this nested lock does not block.
                currentState = this.serverState;
            } else {
                // We should wait for the cluster to integrate us or for the rest of the services to start.
                currentState = this.serverState;
            }
        }

        TRACE.exiting(SIGNATURE, currentState);
        return currentState;

    }

    private void setServerState(final ServerState newState) {

        final String SIGNATURE = "setServerState()";
        TRACE.entering(SIGNATURE, newState);

        // Every write goes through this lock, matching the reads in getServerState.
        synchronized (this.serverStateLock) {
            this.serverState = newState;
        }

        TRACE.exiting(SIGNATURE);

    }

    public ServerMode getServerMode() {

        final String SIGNATURE = "getServerMode()";
        TRACE.entering(SIGNATURE);

        TRACE.exiting(SIGNATURE, this.serverMode);
        return this.serverMode;

    }

    private ServerMode determineServerMode() {

        final String SIGNATURE = "determineServerMode()";
        TRACE.entering(SIGNATURE);

        final CoreMonitor cm = this.serviceContext.getCoreContext().getCoreMonitor();

        final byte sMode = cm.getRuntimeMode();
        final byte sAction = cm.getRuntimeAction();

        if (TRACE.beLogged(100)) {
            TRACE.debugT(SIGNATURE, "Server Mode was determined with RuntimeMode= {0} and RuntimeAction= {1}", Byte.valueOf(sMode), Byte.valueOf(sAction));
        }

        // Only a runtime mode of 0 together with a runtime action of 0 gives normal. For example
        // mode 0 with action 1 gives other.
        if (sMode == 0 && sAction == 0) {
            TRACE.exiting(SIGNATURE, ServerMode.normal);
            return ServerMode.normal;
        } else {
            TRACE.exiting(SIGNATURE, ServerMode.other);
            return ServerMode.other;
        }

    }

    public void startEnvironmentReadyCheck() throws MessagingException {

        final String SIGNATURE = "startEnvironmentReadyCheck()";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE);
        }

        // Each call replaces the latch with a new one holding a count of 1. A thread already
        // waiting keeps its reference to the old latch.
        this.environmentReadyGate = new CountDownLatch(1);

        // The agent receives the latch and is started through the inherited startWork with the
        // flag set to true. Only the agent holds the latch here, so it alone can release waiters.
        startWork(new EngineStartupAgent(this.environmentReadyGate), true);

        if (TRACE.beLogged(200)) {
            TRACE.exiting(SIGNATURE);
        }

    }

    public boolean blockUntilEnvironmentIsReady(final long timeout) throws MessagingException {

        final String SIGNATURE = "blockUntilEnvironmentIsReady(long timeout)";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, Long.valueOf(timeout));
        }

        boolean envReady = false;

        // getServerState may promote the state itself here, letting a caller skip the latch
        // entirely once the cluster reports the participant as started.
        if (ServerState.completely_started == getServerState()) {
            // Already done - no need to wait for anyone!
            envReady = true;
        } else {

            // Forced to wait on the latch!
            if (this.environmentReadyGate == null) {
                // The latch only exists once startEnvironmentReadyCheck() has been called.
                TRACE.errorT(SIGNATURE, "Environment Ready Latch not available.");
                // The trace helper returns the exception it logs, which is then cast and thrown.
                throw (MessagingException) TRACE.throwing(SIGNATURE,
                        new MessagingException("Waiting for the environment to be ready failed. Reason: No latch available."));
            }

            try {
                // Timeout is in minutes; returns false if the environment is still not ready when time is up.
                envReady = this.environmentReadyGate.await(timeout, TimeUnit.MINUTES);
            } catch (final InterruptedException ie) {
                TRACE.catching(SIGNATURE, ie);
                TRACE.errorT(SIGNATURE, "CountDownLatch was interrupted while awaiting the environment-ready signal");
                // Interruption is reported as a MessagingException with the InterruptedException
                // kept as the cause.
                throw new MessagingException("Waiting for the environment to be ready failed.", ie);
            }

        }

        if (TRACE.beLogged(200)) {
            TRACE.exiting(SIGNATURE, Boolean.valueOf(envReady));
        }

        return envReady;

    }

    protected void startPooledThread(final MSWork work, final String poolName) throws MessagingException {

        // Delegates to the pool manager that allocate created; the pool is chosen by name there.
        this.threadPoolManager.startPooledThread(poolName, work);

    }

}
