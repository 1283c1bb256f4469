/*
 * Declares one user's view: principal and name, parent groups, certificates, password handling,
 * and user properties read, written and checked by int attribute number. Each call except
 * getPrincipal and getName declares SecurityException.
 */
package com.sap.engine.interfaces.security.userstore.context;

import java.security.Principal;
import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.Map;

public interface UserInfo {

    /**
     * checkPasswordExtended returns an int, while checkPassword returns only a boolean. These
     * codes are 0 for OK and 128 to 131 for the named password states.
     */
    public static final int CHECKPWD_OK = 0;

    public static final int CHECKPWD_WRONGPWD = 128;

    public static final int CHECKPWD_NOPWD = 129;

    public static final int CHECKPWD_PWDLOCKED = 130;

    public static final int CHECKPWD_PWDEXPIRED = 131;

    Principal getPrincipal();

    String getName();

    Iterator getParentGroups() throws SecurityException;

    X509Certificate[] getCertificates() throws SecurityException;

    void setPassword(char[] password) throws SecurityException;

    /**
     * This overload takes a confirmation array alongside the password, both as char arrays.
     */
    void setPassword(char[] password, char[] confirmation)
            throws SecurityException;

    void setCertificates(X509Certificate[] certificates)
            throws SecurityException;

    /**
     * A property is addressed by int number. The Map overload of writeUserProperty can carry
     * several attributes in one call.
     */
    Object readUserProperty(int attrNumber) throws SecurityException;

    void writeUserProperty(int attrNumber, Object attrValue)
            throws SecurityException;

    void writeUserProperty(Map userAttributes) throws SecurityException;

    boolean checkUserProperty(int attrNumber, Object attrValue)
            throws SecurityException;

    boolean checkPassword(char[] password) throws SecurityException;

    int checkPasswordExtended(char[] password) throws SecurityException;

    /**
     * The disabled state set here is what isPasswordDisabled reports.
     */
    void setPasswordDisabled() throws SecurityException;

    boolean isPasswordDisabled() throws SecurityException;

}
