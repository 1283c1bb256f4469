package com.brabelia.apiimpl;

import com.brabelia.api.exception.security.SessionException;
import com.brabelia.api.util.ErrorMessageKeys;
import com.brabelia.apiimpl.util.Log;
import com.brabelia.common.properties.TextManager;
import com.brabelia.platform.security.util.Pingable;

/** 
 * This class is a thread that wakes up at an interval, and pings the server to ensure
 * the client connection is still valid, and vice versa.  If it is not, then its assumed that the
 * client has disconnected its connection and this thread simply stops trying to ping
 * the server (i.e., the thread is stopped).
 * <P>
 * This thread can be stopped/interrupted via {@link #stopHeartbeat()}.  
 */
public final class ClientHeartbeat extends Thread {
    /**
     * The default number of milliseconds to wait between a failed attempt an another attempt.
     */
    private static final int RETRY_WAIT = 1000;
    /**
     * The default number of times a failed attempt is retried (i.e., before the connection is
     * closed).
     */
    private static final int DEFAULT_RETRY_COUNT = 5;
    
    private BrabeLiaSessionImpl session;
    private Pingable pingable;
    private long betweenHeartbeats;
    private int retryCount;
    private boolean stop = false;
    
    /**
     * Create an heartbeat object that once {@link #start() started} will ping the
     * server every 5 minutes.  The reference to the session is supplied
     * in order to allow the session to be cleaned up when a ping fails.
     * @param pingable the Pingable (not null) that is to be pinged
     * @param session the session that is using this heartbeat (not null); this is used
     * so that the session can be cleaned up if the ping fails
     */
    ClientHeartbeat(Pingable pingable, BrabeLiaSessionImpl session) {
        // Delegating first means a null pingable is rejected before a null session is checked.
        this(pingable);
        if ( session == null ) {
            String msg = TextManager.INSTANCE.getText(ErrorMessageKeys.APIIMPL_0001);
            throw new IllegalArgumentException(msg);
        }
        this.session = session;
    }
    
    /**
     * Create an heartbeat object that once {@link #start() started} will ping the
     * server every 5 minutes.
     * @param pingable the Pingable (not null) that is to be pinged
     */
    public ClientHeartbeat(Pingable pingable) {
        if ( pingable == null ) {
            String msg = TextManager.INSTANCE.getText(ErrorMessageKeys.APIIMPL_0002);
            throw new IllegalArgumentException(msg);
        }
        this.pingable = pingable;
        // 5*60*1000 = 300000 ms between the end of one round of pings and the next.
        this.betweenHeartbeats = 5*60*1000; // 5 minutes
        this.retryCount = DEFAULT_RETRY_COUNT;
        this.setName("ClientHeartbeat");
        // Daemon, so a heartbeat that is never stopped does not keep the JVM alive after the
        // client exits.
        this.setDaemon(true);
    }
    
    /**
     * Stop this heartbeat thread.  This method should always be called whenever the client
     * wants to terminate its connection.
     */
    public void stopHeartbeat() {
        stop = true;
        // The interrupt cuts short the five-minute sleep or a retry wait, so the loop sees stop
        // without waiting out the interval.
        interrupt();
    }
    
    /**
     * Periodically pings the server, retrying failed pings, until stopped or until
     * the server cannot be reached.
     */
    @Override
    public void run() {
        while ( ! stop ) {
            try {
                Thread.sleep( betweenHeartbeats );
            } catch(InterruptedException e) {
                // This is really not interesting here and can be completely ignored
            }
            // Checked again after waking, because stopHeartbeat interrupts the sleep and that
            // interrupt is swallowed above.
            if ( stop ) break;

            boolean success = false;                    // assume failure        
            // Up to retryCount (5) attempts, with a 1000 ms wait after each generic failure. A
            // server that never answers is given up on after about 5 s plus the time the pings
            // take.
            for ( int i=0; i!=retryCount; ++i ) {
                if ( stop ) {
                    // Stopping mid-retry counts as success, so the failure path below does not
                    // call connectionDown.
                    success = true;
                    break;  // stop completely (don't try again)
                }
                try {
                    if ( i > 0 ) {
                        Log.logDetail("SESSION", "Pinging server (retry #"+i+" of "+retryCount+")"); //$NON-NLS-1$                     //$NON-NLS-2$ //$NON-NLS-3$                    
                    } else {
                        Log.logDetail("SESSION", "Pinging server"); //$NON-NLS-1$
                    }
                    // A SessionException ends the retries at once and leads to connectionDown; any
                    // other Throwable is retried.
                    pingable.ping();
                    // The ping works, so break from the retry loop
                    success = true;
                    break;
                } catch (SessionException ise) {
                    // the session is no longer valid, so don't try again
                    break;
                } catch (Throwable e) {
                    // proceed and try again
                    try {
                        Thread.sleep(RETRY_WAIT);
                    } catch (InterruptedException ie) {}
                    // No need to break (try next time)
                }
            }
            
            // Check to see if we failed all retries ...
            if ( !success ) {
                Log.logError("SESSION", "Pinging server failed after "+retryCount+" retries" );  //$NON-NLS-1$                     //$NON-NLS-2$
                // session is null when the public constructor was used, and then only this
                // thread's loop ends.
                if ( session != null ) session.connectionDown();
                // This sets stop, so the outer while exits after this pass.
                stopHeartbeat();
            }    
        }
    }
    
}
