package com.sap.engine.services.ejb3.model;

/**
 * Common EJB metadata interface for the <code>as-context</code>
 * element of an IOR security configuration.
 *
 */
public interface AsContext extends LowLevelModelElement
{

    /**
     * The IOR security configuration that contains this as-context element.
     */
    public IORSecurityConfig getIORSecurityConfig();

    public String getAuthMethod();

    public String getRealm();

    public boolean isRequired();

}
