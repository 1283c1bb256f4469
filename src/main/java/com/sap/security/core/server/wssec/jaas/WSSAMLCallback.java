package com.sap.security.core.server.wssec.jaas;

import javax.security.auth.callback.Callback;

/**
 * Asks the web service security runtime for the subject of the SAML assertion of a message
 * (WSSAMLLoginModule): its name (null if there is none) and whether the assertion is signed.
 */
public class WSSAMLCallback implements Callback {

    private String subjectName;
    private boolean signed;

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public boolean isSigned() {
        return signed;
    }

    public void setSigned(boolean signed) {
        this.signed = signed;
    }
}
