/*
 * Remote interface for checking candidate passwords against integer-indexed restrictions,
 * describing those restrictions, and generating passwords.
 */
package com.sap.engine.services.security.remote;

import java.rmi.Remote;

public interface RemoteFilterPassword extends Remote {
    int getRestriction(int i);

    void setRestriction(int i, int i2);

    boolean filterPassword(char[] cArr);

    String[] getUsageInfo();

    String[] getRestrictionsInfo();

    char[] generatePassword();
}
