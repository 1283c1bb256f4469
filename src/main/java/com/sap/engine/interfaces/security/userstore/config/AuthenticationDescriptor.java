/*
 * Declares a serializable descriptor that returns JAAS login configuration entries and a template
 * string.
 */
package com.sap.engine.interfaces.security.userstore.config;

import java.io.Serializable;

import javax.security.auth.login.AppConfigurationEntry;

public interface AuthenticationDescriptor extends Serializable {

    public AppConfigurationEntry[] listAppConfigurationEntries()
            throws SecurityException;

    public String getTemplate();
}
