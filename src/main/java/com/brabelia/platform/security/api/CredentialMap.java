package com.brabelia.platform.security.api;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The credentials the server's work runs under at outside systems (EIS): the systems' names, the
 * portal user they are reached as and the user's locale. Passed as a trusted token.
 */
public class CredentialMap implements Serializable {

    private List systemNames = new ArrayList();
    private String portalUserName;
    private String locale;

    public void addSystemName(String systemName) {
        systemNames.add(systemName);
    }

    public Collection getSystemNames() {
        return systemNames;
    }

    public void setPortalUserName(String portalUserName) {
        this.portalUserName = portalUserName;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }
}
