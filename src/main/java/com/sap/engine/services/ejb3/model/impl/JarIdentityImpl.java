package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.ApplicationIdentity;
import com.sap.engine.services.ejb3.model.JarIdentity;

/**
 * Describes some EJB-JAR module.
 */
public final class JarIdentityImpl extends ModelElementIdentityImpl implements JarIdentity {
	private static final long serialVersionUID = 5484783247404687785L;
	ApplicationIdentityImpl applicationIdentity;
	
    public JarIdentityImpl(
        ApplicationIdentityImpl _applicationIdentity,
        String _jarName
    ) {
        // The jar name serves as the unique name of this identity.
        super(_jarName);
        applicationIdentity = _applicationIdentity;
    }
    
    /**
     * @return identity of the owning EAR application
     */
    public ApplicationIdentity getApplicationIdentity(){
        return applicationIdentity;
	}
    
    /**
     * Get the name of jar file of the enterprise bean
     */
    public String getJarName(){
        return getElementUniqueName();
    }
    
    public String toString(){
        // Example: application text "app" with metadata source "X" and jar "a.jar" gives
        // "app*X|a.jar".
        return applicationIdentity + getMyName();
    }

    String getMyName(){
        return "*" + getMetadataSource() + "|" + getJarName();
    }
    
    public boolean equals(Object obj){
       boolean result = false;
       if(obj instanceof JarIdentityImpl){
            JarIdentityImpl other = (JarIdentityImpl) obj;
            // Only jar name and application take part in equality; the metadata source shown by
            // toString does not.
            result = 
                this.getJarName().equals(other.getJarName()) 
                && this.applicationIdentity.equals(other.getApplicationIdentity());
       }
       return result;
    }

// Java Documentation => "This method must be overridden every time 
// the equals(Object) method is overridden in order to maintain 
// the general contract for the hashCode method".
    public int hashCode() {
        // Uses the same two fields as equals, so identities that are equal always get the same
        // hash.
        return this.applicationIdentity.hashCode() + getJarName().hashCode();
    }
}
