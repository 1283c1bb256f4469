/*
 * A Principal subtype whose equals accepts only another ClientCertificatePrincipal and then
 * compares names as Principal does; the hash is the inherited name hash.
 */
package com.sap.engine.lib.security;

public class ClientCertificatePrincipal extends Principal {
    public ClientCertificatePrincipal(String name) {
        super(name);
    }
    
    public boolean equals(Object alien) {
        if (alien instanceof ClientCertificatePrincipal) {
            return super.equals(alien);
        }
        return false;
    }
    
    public int hashCode() {
        return super.hashCode();
    }
}
