package com.brabelia.platform.security.api;

import java.io.Serializable;
import java.util.Set;

/**
 * What the session service keeps of a session: its ID, user, application, times, state (1
 * active, 2 subscriber, 5 terminated), the count of clients on it, the product information it was
 * opened for and the products it is connected to.
 */
public class BrabeLiaSessionInfo implements Serializable {

    private BrabeLiaSessionID sessionID;
    private String userName;
    private long timeCreated;
    private long timeStateChanged;
    private String applicationName;
    private boolean subscriber;
    private int state;
    private int clientCount;
    private String[] productInfo;
    private Set productNames;
    private long lastPingTime;
    private Serializable trustedToken;

    public BrabeLiaSessionInfo(BrabeLiaSessionID sessionID, String userName, long timeCreated, long timeStateChanged,
                               String applicationName, boolean subscriber, int state, int clientCount,
                               String[] productInfo, Set productNames) {
        this.sessionID = sessionID;
        this.userName = userName;
        this.timeCreated = timeCreated;
        this.timeStateChanged = timeStateChanged;
        this.applicationName = applicationName;
        this.subscriber = subscriber;
        this.state = state;
        this.clientCount = clientCount;
        this.productInfo = productInfo;
        this.productNames = productNames;
    }

    /** The same session, whose work runs under the trusted token. */
    public BrabeLiaSessionInfo(BrabeLiaSessionInfo info, Serializable trustedToken) {
        this(info.sessionID, info.userName, info.timeCreated, info.timeStateChanged, info.applicationName,
             info.subscriber, info.state, info.clientCount, info.productInfo, info.productNames);
        this.lastPingTime = info.lastPingTime;
        this.trustedToken = trustedToken;
    }

    public BrabeLiaSessionID getSessionID() {
        return sessionID;
    }

    public String getUserName() {
        return userName;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public long getTimeCreated() {
        return timeCreated;
    }

    public long getTimeStateChanged() {
        return timeStateChanged;
    }

    public int getState() {
        return state;
    }

    public String getSessionStateLabel() {
        switch (state) {
            case 1: return "Active"; //$NON-NLS-1$
            case 2: return "Subscriber"; //$NON-NLS-1$
            case 5: return "Terminated"; //$NON-NLS-1$
            default: return String.valueOf(state);
        }
    }

    public int getClientCount() {
        return clientCount;
    }

    public Set getProductNames() {
        return productNames;
    }

    public void setLastPingTime(long lastPingTime) {
        this.lastPingTime = lastPingTime;
    }

    /** The token the server's services know the session by; a trusted one where the session has a trusted token. */
    public SessionToken getSessionToken() {
        SessionToken token = new SessionToken(sessionID, userName, productInfo);
        return trustedToken == null ? token : new TrustedSessionToken(token, trustedToken);
    }
}
