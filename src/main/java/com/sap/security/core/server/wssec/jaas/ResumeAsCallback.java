package com.sap.security.core.server.wssec.jaas;

import javax.security.auth.callback.Callback;

/**
 * Asks the web service security runtime for the name of the subject whose session is resumed
 * (ResumeAsLoginModule); null if there is none.
 */
public class ResumeAsCallback implements Callback {

    private String subjectName;

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }
}
