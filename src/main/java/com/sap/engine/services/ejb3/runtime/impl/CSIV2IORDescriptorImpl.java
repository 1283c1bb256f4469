/*
 * Adapts one IORSecurityConfig to the IORDescriptor interface, with a static helper that wraps a
 * whole collection of configs. Every getter follows the same pattern: it asks the config whether
 * the relevant optional section is present, reads the value from it if so, and otherwise returns a
 * fixed default. A MissingOptionalDataException after a successful presence check is rethrown as
 * an IllegalStateException, because it means the config contradicts itself. Nothing is cached, so
 * each call reads the config afresh.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.interfaces.csiv2.IORDescriptor;
import com.sap.engine.services.ejb3.model.IORSecurityConfig;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;

import java.util.Collection;
import java.util.Iterator;

class CSIV2IORDescriptorImpl implements IORDescriptor {

    /**
     * Not checked for null here; a null config only fails, with a NullPointerException, on the
     * first getter call.
     */
    private final IORSecurityConfig securityConfig;

    public CSIV2IORDescriptorImpl(IORSecurityConfig securityConfig) {
        this.securityConfig = securityConfig;
    }
    
    /**
     * The array is sized from size() and filled in iterator order, so an empty collection yields
     * an empty array. An element that is not an IORSecurityConfig raises ClassCastException.
     */
    public static IORDescriptor[] fromSecurityConfigs(Collection securityConfigs) {
        Iterator iterator = securityConfigs.iterator();
        IORDescriptor[] iorDescriptors = new IORDescriptor[securityConfigs.size()];
        int index = 0;
        while (iterator.hasNext()) {
            iorDescriptors[index] = new CSIV2IORDescriptorImpl((IORSecurityConfig) iterator.next());
            index++;
        }
        return iorDescriptors;
    }
    
    /**
     * Without a transport section the integrity requirement defaults to "supported".
     */
    public String getIntegrity() {
        if (securityConfig.hasTransportConfig()) {
            try {
                return securityConfig.getTransportConfig().getIntegrity();
            } catch (MissingOptionalDataException e) {
                throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
            }
        } else {
            return "supported";
        }
    }

    /**
     * Same pattern as getIntegrity, reading the transport getter under its spelling as it stands.
     */
    public String getConfidentiality() {
        if (securityConfig.hasTransportConfig()) {
            try {
                return securityConfig.getTransportConfig().getConfidentiallity();
            } catch (MissingOptionalDataException e) {
                throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
            }
        } else {
            return "supported";
        }
    }

    /**
     * Defaults to "supported" when no transport section is configured.
     */
    public String getEstablishTrustInTarget() {
        if (securityConfig.hasTransportConfig()) {
            try {
                return securityConfig.getTransportConfig().getEstablishTrustInTarget();
            } catch (MissingOptionalDataException e) {
                throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
            }
        } else {
            return "supported";
        }
    }

    /**
     * Defaults to "supported" when no transport section is configured.
     */
    public String getEstablishTrustInClient() {
        if (securityConfig.hasTransportConfig()) {
            try {
                return securityConfig.getTransportConfig().getEstablishTrustInClient();
            } catch (MissingOptionalDataException e) {
                throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
            }
        } else {
            return "supported";
        }
    }

    /**
     * Without an AS context the method defaults to "username_password"; isAuthMethodRequired then
     * reports false.
     */
    public String getAuthenticationMethod() {
        if (securityConfig.hasAsContext()) {
            try {
                return securityConfig.getAsContext().getAuthMethod();
            } catch (MissingOptionalDataException e) {
                throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
            }
        } else {
            return "username_password";
        }
    }

    /**
     * The realm also comes from the AS context, defaulting to "default".
     */
    public String getRealmName() {
        if (securityConfig.hasAsContext()) {
            try {
                return securityConfig.getAsContext().getRealm();
            } catch (MissingOptionalDataException e) {
                throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
            }
        } else {
            return "default";
        }
    }

    /**
     * Caller propagation is read straight from the config rather than from a sub-object, with its
     * own presence check.
     */
    public String getCallerPropagation() {
        if (securityConfig.hasSasContextCallerPropagation()) {
            try {
                return securityConfig.getSasContextCallerPropagation();
            } catch (MissingOptionalDataException e) {
                throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
            }
        } else {
            return "supported";
        }
    }

    /**
     * A missing AS context means authentication is not demanded, so the result is false.
     */
    public boolean isAuthMethodRequired() {
        if (securityConfig.hasAsContext()) {
            try {
                return securityConfig.getAsContext().isRequired();
            } catch (MissingOptionalDataException e) {
                throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
            }
        } else {
            return false;
        }
    }
    
    /**
     * Calls six getters but leaves out the realm and the required flag, and an inconsistent config
     * makes it throw IllegalStateException. For a config with no transport section, AS context or
     * caller propagation, it prints "supported" five times, then "username_password".
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("\n integrity ");
        sb.append(getIntegrity());

        sb.append("\n confidentiality ");
        sb.append(getConfidentiality());
        
        sb.append("\n establishTrustInTarget ");
        sb.append(getEstablishTrustInTarget());
        
        sb.append("\n establishTrustInClient ");
        sb.append(getEstablishTrustInClient());
        
        sb.append("\n callerPropagation ");
        sb.append(getCallerPropagation());
        
        sb.append("\n authenticationMethod ");
        sb.append(getAuthenticationMethod());
        
        return sb.toString();
    }
}
