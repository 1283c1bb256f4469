/*
 * A Principal subtype whose equals first requires another PasswordPrincipal, then compares names;
 * the hash stays the inherited name hash.
 */
package com.sap.engine.lib.security;

public class PasswordPrincipal extends Principal {
    public PasswordPrincipal(String name) {
        super(name);
    }
    
    public boolean equals(Object alien) {
        if (alien instanceof PasswordPrincipal) {
            return super.equals(alien);
        }
        return false;
    }
    
    public int hashCode() {
        return super.hashCode();
    }
}
