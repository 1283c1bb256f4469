package com.brabelia.platform.security.api;

import java.io.Serializable;

/**
 * What the server's services know of the session a request runs in: the session's ID, its
 * user, and the product information the session was opened for (the virtual database's name at
 * 0, its version at 1).
 */
public class SessionToken implements Serializable {

    private BrabeLiaSessionID sessionID;
    private String username;
    String[] productInfo;

    public SessionToken(BrabeLiaSessionID sessionID, String username, String[] productInfo) {
        this.sessionID = sessionID;
        this.username = username;
        this.productInfo = productInfo;
    }

    public SessionToken(long sessionID, String username, String[] productInfo) {
        this(new BrabeLiaSessionID(sessionID), username, productInfo);
    }

    public BrabeLiaSessionID getSessionID() {
        return sessionID;
    }

    public long getSessionIDValue() {
        return sessionID.getValue();
    }

    public String getUsername() {
        return username;
    }

    /** The product information at index; null where the session has none. */
    public String getProductInfo(int index) {
        if (productInfo == null || index >= productInfo.length) {
            return null;
        }
        return productInfo[index];
    }

    public boolean equals(Object obj) {
        return obj instanceof SessionToken && sessionID.equals(((SessionToken) obj).sessionID);
    }

    public int hashCode() {
        return sessionID.hashCode();
    }

    public String toString() {
        return "SessionToken[" + sessionID + ", " + username + "]"; //$NON-NLS-1$ //$NON-NLS-2$
    }
}
