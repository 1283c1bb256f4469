package com.sap.engine.services.security.authentication.vuser;

import com.sap.engine.session.callback.Callback;

/**
 * Identifies one user and context pair. Two callbacks are equal only when both fields are non-null
 * and match.
 */
public class VirtualUserCallback implements Callback {
	private static final long serialVersionUID = 1L;
	private String userID;
    
    private String contextId;


    @Override
    public String handlerName() {
        // A fixed name shared by every instance.
        return "Virtual User Store Callback Handler";
    }

    public VirtualUserCallback(String userID, String contextId) {
        this.userID = userID;
        this.contextId = contextId;
    }

    public String getUserName() {
        return userID;
    }

    public String getContextId() {
        return contextId;
    }

    /**
    * Returns the hashcode of the callback.
    * @return The hashcode of the callback.
    */
    @Override
    public int hashCode() {
        // Concatenation means that ("ab", "c") and ("a", "bc") hash the same, though they are not
        // equal. A null field is concatenated as "null" here, yet a callback with a null field is
        // not equal even to itself.
        return (userID + contextId).hashCode();
    }

    /**
    * Tests whether the given object equals this callback.
    * @return The equality test if the current object equals the given.
    */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof VirtualUserCallback) {
            return (userID != null && userID.equals(((VirtualUserCallback) obj).userID)) 
                  && (contextId != null && contextId.equals(((VirtualUserCallback) obj).contextId));
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        return "VirtualUserCallback: user ID - " + userID + ", context ID - " + contextId;
    }

}
