/*
 * Holds a user name and password pair. setUserName keeps the previous name when given null, logs a
 * warning and also adds it to a caller-supplied warning list if one is set. clone and equals both
 * cover only the name and password.
 */
package com.sap.engine.services.connector.jca.deploy.descriptor;

import com.sap.engine.services.connector.ConnectorResourceAccessor;

import java.io.Serializable;
import java.util.Vector;

public class ResourcePrincipal implements Serializable {

    static final long serialVersionUID = -2244650741650512611L;

    private String  user_name;
    protected String  password;
    /**
     * Optional list supplied through setWarnings; setUserName adds text to it. It is not copied by
     * clone and not compared by equals.
     */
    private Vector warnings;


    public ResourcePrincipal() {}

    public ResourcePrincipal(String user_name, String password) {
        this.user_name = user_name;
        this.password  = password;
    }

    public String getUserName() {
        return user_name;
    }

    /**
     * A null argument leaves the current name unchanged, so the name can be cleared only through
     * the two-argument constructor. The warning is logged through
     * ConnectorResourceAccessor.location whether or not a list is set.
     */
    public void setUserName(String user_name) {
        if (user_name != null) {
            this.user_name = user_name;
        } else {
            if (warnings != null) {
                warnings.add("Warning : trying to set null user_name");
            }

            ConnectorResourceAccessor.location.logT(300, "Warning : trying to set null user_name");
        }
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setWarnings(Vector warnings) {
        this.warnings = warnings;
    }

    public Vector getWarnings() {
        return warnings;
    }

    /**
     * The copy gets new strings for name and password; its warning list starts as null.
     */
    public Object clone() {
        ResourcePrincipal cloning = new ResourcePrincipal(null, null);

        if (user_name != null) {
            cloning.user_name = new String(user_name);
        }

        if (password != null) {
            cloning.password = new String(password);
        }

        return cloning;
    }

    /**
     * Hash built from user name and password, matching equals.
     */
    public int hashCode() {
        int result = (user_name != null) ? user_name.hashCode() : 0;
        return 31 * result + ((password != null) ? password.hashCode() : 0);
    }

    /**
     * Name and password are compared null-safely, so two principals with both fields null are
     * equal.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (!(obj instanceof ResourcePrincipal)) {
            return false;
        }

        ResourcePrincipal principal = (ResourcePrincipal) obj;

        if (principal.user_name != null) {
            if (!principal.user_name.equals(user_name)) {
                return false;
            }
        } else {
            if (user_name != null) {
                return false;
            }
        }

        if (principal.password != null) {
            if (!principal.password.equals(password)) {
                return false;
            }
        } else {
            if (password != null) {
                return false;
            }
        }

        return true;
    }
}
