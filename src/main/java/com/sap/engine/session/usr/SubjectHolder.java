package com.sap.engine.session.usr;

import java.io.Serializable;
import java.security.Principal;

import javax.security.auth.Subject;

/**
 * <code>SubjectHolder</code> holds <code>Subject</code> information.
 */
public interface SubjectHolder extends Serializable {

    /**
     * Returns the <code>Subject</code>.
     *
     * @return the <code>Subject</code>.
     */
    public Subject getSubject();

    /**
     * Retrieves the <code>Principal</code>.
     *
     * @return the <code>Principal</code>.
     */
    public Principal getPrincipal();

    /**
     * Checks if the held Subject is anonymous.
     *
     * @return a boolean value to indicate whether
     * the subject is anonymous or not.
     */
    public boolean isAnonymous();
}
