/*
 * Extends the JAAS SubjectDomainCombiner so that each combiner logs its subject in at a weakly
 * held SystemSecurityReference when it is constructed, and logs that session out when it is
 * finalized. combine rebuilds each current protection domain with its own permissions plus those
 * the JAAS Policy grants to the subject and code source. It then appends the assigned domains and
 * removes nulls and duplicates through optimize. Rebuilt domains are cached per combiner unless
 * the cache.auth.policy security property is set to something other than true; in that case the
 * policy is refreshed on every combine.
 */
package com.sap.engine.system;

import java.lang.ref.WeakReference;
import java.security.AccessController;
import java.security.CodeSource;
import java.security.Permission;
import java.security.PermissionCollection;
import java.security.Permissions;
import java.security.PrivilegedAction;
import java.security.ProtectionDomain;
import java.security.Security;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.security.auth.Policy;
import javax.security.auth.Subject;
import javax.security.auth.SubjectDomainCombiner;

/**
 * Subject domain combiner that logs the subject in at a security reference
 * and caches combined protection domains.
 */
public class SystemSubjectDomainCombiner extends SubjectDomainCombiner {
    // class attributes
    private static WeakReference securityRef = null;

    // security properties
    private Object session;
    private Subject subject;
    /**
     * Taken from cache.auth.policy in the constructor. When false, rebuilt domains are never
     * stored, so every cache lookup misses.
     */
    private boolean allowCaching = true;
	/**
	 * Keys are CacheEntry objects, meaning code source, current domain plus principal set. Values are the combined
	 * domains. Entries are never evicted.
	 */
	private Hashtable cachedProtectionDomains = new Hashtable();

	/**
	 * Logs in during construction, so the session lasts for the combiner's whole life and is
	 * released only in finalize.
	 */
	public SystemSubjectDomainCombiner(Subject subject) {
		super(subject);

		// initialize references
		this.subject = subject;

		// this retrieves the registered security reference
		SystemSecurityReference ref = securityRef != null ? (SystemSecurityReference)securityRef.get() : null;

		// login
		if (ref != null)
			session = ref.login(subject);

        // obtain caching policy
        allowCaching = cachePolicy();
	}

    /**
     * Null if no security reference was registered, or if it had been collected, when this
     * combiner was built.
     */
    public Object getSession() {
    	return session;
    }

    /**
     * Any failure here, including a security reference that was never registered, is swallowed;
     * only ThreadDeath is rethrown, and super.finalize always runs.
     */
    public void finalize() throws Throwable {
        try {
		    // relase session. using a weak reference make sure
		    // we never run into a ClassLoader leak!
		    //
		    SystemSecurityReference ref = (SystemSecurityReference)securityRef.get();
		    if (ref != null)
	    		ref.logout(session);
        } catch(ThreadDeath td1) {
            throw td1; // propagate
        } catch(Throwable t1) { // ignore
            ;
        } finally {
            super.finalize();
        }
    }

	/**
	 * Affects combiners created afterwards and finalizers that run afterwards; held weakly so the
	 * reference object can still be collected.
	 */
	public static void useSecurityReference(SystemSecurityReference ref) {
		securityRef = new WeakReference(ref);
	}

	public ProtectionDomain[] combine(ProtectionDomain[] current, ProtectionDomain[] assigned) {
		// With no current domains, the assigned ones are only deduplicated, and the policy merge
		// and the cache are skipped.
		if ( current == null || current.length == 0 )
			return this.optimize( assigned );

		// Without caching, the policy is reloaded before each merge so that changed grants take
		// effect.
		if ( ! allowCaching )
			AccessController.doPrivileged( new PrivilegedAction() {
				public Object run() {
					Policy.getPolicy().refresh();
					return null;
				}
			});

		current = this.optimize( current );
		assigned = this.optimize( assigned );

		if ( ( current == null ) && ( assigned == null ) )
			return null;

		// optimize may return null, so the lengths fall back to zero; for example, 2 current
		// domains and no assigned ones give a 2-slot array.
		int currentLength = ( current != null ) ? current.length : 0;
		int assignedLength = ( assigned != null ) ? assigned.length : 0;

		ProtectionDomain[] combination = new ProtectionDomain[ currentLength + assignedLength ];
		int combinationIndex = 0;

		for (int i = 0; i < currentLength; i++) {
			CodeSource codesource = current[i].getCodeSource();
			ProtectionDomain newDomain = null;

            // The key holds the exact current domain object, so the same code source under a
            // different domain object misses the cache.
            CacheEntry e = new CacheEntry(subject, codesource);
            e.domain = current[i];
            newDomain = (ProtectionDomain) cachedProtectionDomains.get( e );
            if ( newDomain == null ) {
                Permissions permissions = new Permissions();
                // The merge starts from the domain's own permissions.
                Enumeration currentPermissions = current[i].getPermissions().elements();
                
                while ( currentPermissions.hasMoreElements() ) {
                    Permission p = (Permission) currentPermissions.nextElement();
                    permissions.add( p );
                }
    			final CodeSource codesourceCopy = codesource;
    			final Subject subjectCopy = subject;
    			
    			PermissionCollection pc = null;
    			// Runs privileged so that the policy lookup does not depend on the permissions of
    			// the callers on the stack.
    			pc = (PermissionCollection) AccessController.doPrivileged(
    							  new PrivilegedAction() {
    								  public Object run() {
    									  return Policy.getPolicy().getPermissions( subjectCopy, codesourceCopy );
    								  }
    							  });
    			Enumeration policyPermissions = pc.elements();
    			while ( policyPermissions.hasMoreElements() ) {
    				Permission p = (Permission) policyPermissions.nextElement();
    				// Skips policy permissions that are already implied, for example a
    				// FilePermission for one file when the domain already grants all files.
    				if ( ! permissions.implies( p ) )
    					permissions.add( p );
    			}
                
                // SystemProtectionDomain instances are cloned with the merged permissions and keep
                // their type; any other domain becomes a plain ProtectionDomain with the code
                // source and no principals or class loader.
                if ((protectionDomainClass == null ? (protectionDomainClass = classForName("com.sap.engine.system.SystemProtectionDomain")) : protectionDomainClass).isAssignableFrom(current[i].getClass())) {
                    newDomain = ((SystemProtectionDomain) current[i]).clone(permissions);
                } else {
                    newDomain = new ProtectionDomain( codesource, permissions );
                }
            }	
			
			combination[ combinationIndex++ ] = newDomain;
            
			if ( allowCaching ) {
				cachedProtectionDomains.put(e, newDomain);
			}
        }

		if ( assignedLength > 0 )
			System.arraycopy( assigned, 0, combination, combinationIndex, assignedLength );

		// Removes duplicates across the rebuilt and assigned parts; an empty result is returned as
		// null.
		combination = optimize( combination );
		if ( ( combination == null ) || ( combination.length == 0 ) )
			return null;
		else
			return combination;
			
	}

    // removes null entries and duplicates; returns null if nothing remains
    protected ProtectionDomain[] optimize(ProtectionDomain[] input) {
		if ( input == null )
			return null;

		ProtectionDomain[] newInput = new ProtectionDomain[ input.length ];
		int newInputIndex = 0;

		// Duplicates are judged by identity, not equals, and first occurrences keep their order;
		// for example, [a, null, b, a] gives [a, b].
		for (int i = 0; i < input.length; i++) {
			if ( input[ i ] != null ) {
				boolean skip = false;
				for (int j = 0; j < newInputIndex; j++) {
					if ( newInput[ j ] == input[ i ] ) {
						skip = true;
						break;
					}
				}
				if ( ! skip )
					newInput[ newInputIndex++ ] = input[ i ];
			}
		}

		// Copies only when something was dropped; otherwise the working array is returned as it
		// is.
		if ( newInputIndex < input.length ) {
			ProtectionDomain[] newNewInput = new ProtectionDomain[newInputIndex];
			System.arraycopy( newInput, 0, newNewInput, 0, newNewInput.length );
			newInput = newNewInput;
		}
        
		return ( newInput.length == 0 ) ? null : newInput;		
	}

    private boolean cachePolicy() {
        String cp = ( String ) AccessController.doPrivileged(
                new PrivilegedAction() {
                    public Object run() {
                        return Security.getProperty("cache.auth.policy");
                    }
                });
        if ( cp != null ) {
            // Any value other than true, ignoring case, turns caching off; an unset property
            // leaves it on.
            Boolean tmp = new Boolean(cp);
            return tmp.booleanValue();
        }
        return true;
    }

    // convention for fast access to classes
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch(ClassNotFoundException t) {
            throw new NoClassDefFoundError(t.getMessage());
        }
    }
    static Class protectionDomainClass;
    
    /**
     * Cache key; domain is assigned after construction and is used only in equals, not in
     * hashCode.
     */
    private class CacheEntry {
        private Subject subject;
        private CodeSource codesource;
        private ProtectionDomain domain;
        
        public CacheEntry(Subject subject, CodeSource codesource) {
            this.subject = subject;
            this.codesource = codesource;
        }
        /**
         * Hashes on the code source, or on the subject when the code source is null; all keys in
         * one combiner share its subject, so entries without a code source fall into one bucket.
         */
        public int hashCode() {
            if ( codesource != null )
                return codesource.hashCode();
            else
                if ( subject == null )
                    return 0;
                else
                    return subject.hashCode();
        }
        public boolean equals(Object object) {
            if ( object == null )
                return false;
            if ( this == object )
                return true;
            
            if ( object instanceof CacheEntry ) {
                CacheEntry ce = (CacheEntry) object;
                if ( domain != ce.domain )
                    return false;
                // Two entries are equal when they come from the same current domain, their code sources are equal (or both null) and their
                // principal sets contain each other. The Subject's credentials are ignored.
                if ( ((( codesource == null ) && ( ce.codesource == null )) || (( codesource != null ) && ( ce.codesource != null ) && ( codesource.equals( ce.codesource ) ))) 
                    && (( subject == null ) && (ce.subject == null ) || (( subject != null ) && (ce.subject != null ) && ( subject.getPrincipals().containsAll( ce.subject.getPrincipals() ) ) && ( ce.subject.getPrincipals().containsAll( subject.getPrincipals() ) ) ) ) ) {    
                    return true;
                }
            }
            
            return false;
        }
    }
}
