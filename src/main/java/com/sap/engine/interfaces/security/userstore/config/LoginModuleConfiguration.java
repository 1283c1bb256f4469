/*
 * Declares a serializable description of one login module: its name, description, class name and
 * untyped options map, the suitable and unsuitable authentication mechanism names, and an options
 * editor name.
 */
package com.sap.engine.interfaces.security.userstore.config;

import java.io.Serializable;
import java.util.Map;

public interface LoginModuleConfiguration extends Serializable {

    public String getDescription();

    public String getName();

    public String[] getNotSuitableAuthenticationMechanisms();

    public String getLoginModuleClassName();

    public Map getOptions();

    public String[] getSuitableAuthenticationMechanisms();
    
    public String getOptionsEditor();
}
