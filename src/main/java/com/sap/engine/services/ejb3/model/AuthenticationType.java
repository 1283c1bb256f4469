package com.sap.engine.services.ejb3.model;

/**
 * The possible values for this element are:
 *CONTAINER: this value specifies container managed signon.
 *APPLICATION: this value specifies application managed signon.
 *
 */
public enum AuthenticationType
{
    /**
     * Container managed signon, where the container does the sign-on.
     */
    CONTAINER,
    APPLICATION;

}
