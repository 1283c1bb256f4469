/*
 * Groups a component's JNDI environment references by kind: ten kinds are kept in
 * ReplaceableHashedMap containers and two (annotated EJB refs and SCA refs) in
 * ReplaceableHashedSet containers. Callers fill a kind through its get...Holder method, which
 * creates the container if the field is null, and read it through the matching getter, which wraps
 * the container's set in an unmodifiable view or returns an empty set when the field is null. The
 * constructors allocate the containers through initRefsHolders, and shrink later sets empty ones
 * to null, so every accessor has to accept a null field.
 */
package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.JNDIRefs;
import com.sap.engine.services.ejb3.model.MessageDestinationRef;
import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.ModelElementIdentity;
import com.sap.engine.services.ejb3.model.PersistenceContextRef;
import com.sap.engine.services.ejb3.model.PersistenceUnitRef;

import java.util.Collections;
import java.util.Set;

/**
 * Implementation of interface <code>JNDIRefs</code>.
 */
public class JNDIRefsImpl extends LowLevelModelElementImpl implements JNDIRefs {
	
	private static final long serialVersionUID = 7889670207022032806L;
    
    /**
     * Each container field below may be null after shrink or, for the two set fields, after a
     * setter call; read it through its getter or holder method rather than directly.
     */
    @SuppressWarnings("unchecked")
	private ReplaceableHashedMap envEntries;
    
    @SuppressWarnings("unchecked")
	private ReplaceableHashedMap ejbRefs;
    
    @SuppressWarnings("unchecked")
	private ReplaceableHashedMap ejbLocalRefs;
    
    @SuppressWarnings("unchecked")
	private ReplaceableHashedMap serviceRefs;
    
    @SuppressWarnings("unchecked")
	private ReplaceableHashedMap resourceRefs;
    
    @SuppressWarnings("unchecked")
	private ReplaceableHashedMap resourceEnvRefs;
    
    @SuppressWarnings("unchecked")
	private ReplaceableHashedMap serverComponentRefs;
    
    @SuppressWarnings("unchecked")
	private ReplaceableHashedMap messageDestinationRefs;
    
    @SuppressWarnings("unchecked")
	private ReplaceableHashedMap persistenceContextRefs;
    
    @SuppressWarnings("unchecked")
	private ReplaceableHashedMap persistenceUnitRefs;  
    
    /**
     * The two set-based kinds are the only ones with public setters, so callers can swap in, share
     * or clear the whole container, not just its entries.
     */
    @SuppressWarnings("unchecked")
	private ReplaceableHashedSet annotatedEJBRefs;
    //SCA clause
    @SuppressWarnings("unchecked")
	private ReplaceableHashedSet scaRefs;
    
    /**
     * Delegates identity handling to the superclass, then calls initRefsHolders so that a new
     * instance starts with empty containers rather than nulls.
     */
    protected JNDIRefsImpl(ModelElement _parent, ModelElementIdentity _elementIdentity) {
        super(_parent, _elementIdentity);
        initRefsHolders();
    }
    
    /**
     * @see com.sap.engine.services.ejb3.model.impl.LowLevelModelElementImpl#LowLevelModelElementImpl
     * @param _parent
     * @param elementUniqueName
     */
    protected JNDIRefsImpl(ModelElement _parent, String elementUniqueName) {
        // The parent must be non-null, because its identity is read here to build the low-level
        // identity, and a null parent would throw a NullPointerException.
        this(_parent, new LowLevelModelElementIdentityImpl(
            _parent.getModelElementIdentity(), elementUniqueName
            )
        );
    }
    
    @SuppressWarnings("unchecked")
	protected void initRefsHolders(){
    	// Assigns new empty containers unconditionally, so calling this on a filled instance
    	// discards every stored reference of all twelve kinds.
    	envEntries = new ReplaceableHashedMap();
        ejbRefs = new ReplaceableHashedMap();
        ejbLocalRefs = new ReplaceableHashedMap();
        serviceRefs = new ReplaceableHashedMap();
        resourceRefs = new ReplaceableHashedMap();
        resourceEnvRefs = new ReplaceableHashedMap();
        serverComponentRefs = new ReplaceableHashedMap();
        messageDestinationRefs = new ReplaceableHashedMap();
        persistenceContextRefs = new ReplaceableHashedMap();
        persistenceUnitRefs = new ReplaceableHashedMap();
        annotatedEJBRefs = new ReplaceableHashedSet();
        scaRefs = new ReplaceableHashedSet();
    }
    
    
    /**
     * Read-only getters follow one pattern: a null field yields an empty set without allocating a
     * container, so reading never undoes what shrink did.
     */
    public Set getEnvEntries() {
        if (envEntries == null) {
            return Collections.EMPTY_SET;
        } else {
            // Writes through the returned wrapper throw UnsupportedOperationException, so
            // additions must go through getEnvEntriesHolder instead.
            return Collections.unmodifiableSet(envEntries.getSet());
        }
    }
    
    public Set getEJBRefs() {
        if (ejbRefs == null) {
            return Collections.EMPTY_SET;
        } else {
            return Collections.unmodifiableSet(ejbRefs.getSet());
        }
    }
    
    public Set getEJBLocalRefs() {
        if (ejbLocalRefs == null) {
            return Collections.EMPTY_SET;
        } else {
            return Collections.unmodifiableSet(ejbLocalRefs.getSet());
        }
    }
    
    public Set getServiceRefs() {
        if (serviceRefs == null) {
            return Collections.EMPTY_SET;
        } else {
            return Collections.unmodifiableSet(serviceRefs.getSet());
        }
    }
    
    public Set getResourceRefs() {
        if (resourceRefs == null) {
            return Collections.EMPTY_SET;
        } else {
            return Collections.unmodifiableSet(resourceRefs.getSet());
        }
    }
    
    /**
     * The typed emptySet call keeps the generic return type, whereas the raw EMPTY_SET used by the
     * other getters relies on an unchecked conversion.
     */
    public Set<PersistenceContextRef> getPersistenceContextRefs(){
        if (persistenceContextRefs == null) {
            return Collections.<PersistenceContextRef>emptySet();
        } else {
            return Collections.unmodifiableSet(persistenceContextRefs.getSet());
        }
    }
    
    public Set getResourceEnvRefs() {
        if (resourceEnvRefs == null) {
            return Collections.EMPTY_SET;
        } else {
            return Collections.unmodifiableSet(resourceEnvRefs.getSet());
        }
    }
    
    public Set getServerComponentRefs() {
        if (serverComponentRefs == null) {
            return Collections.EMPTY_SET;
        } else {
            return Collections.unmodifiableSet(serverComponentRefs.getSet());
        }
    }
    
    public Set<MessageDestinationRef> getMessageDestinationRefs() {
        if (messageDestinationRefs == null) {
            return Collections.<MessageDestinationRef>emptySet();
        } else {
            return Collections.unmodifiableSet(messageDestinationRefs.getSet());
        }
    }

    public Set getAnnotatedEJBRefs() {
        if (annotatedEJBRefs == null) {
            return Collections.EMPTY_SET;
        } else {
            return Collections.unmodifiableSet(annotatedEJBRefs.getSet());
        }
    }
    
    /**
     * Holder getters re-create a missing container, so after shrink the first holder call
     * allocates a fresh empty map; a holder obtained before shrink nulled the field is no longer
     * the one the instance reads.
     */
    public ReplaceableHashedMap getEnvEntriesHolder() {
    	if(envEntries == null){
    		envEntries = new ReplaceableHashedMap();
    	}
        return envEntries;
    }
    
    public ReplaceableHashedMap getEjbRefsHolder() {
    	if(ejbRefs == null){
    		ejbRefs = new ReplaceableHashedMap();
    	}
        return ejbRefs;
    }

    public ReplaceableHashedMap getEjbLocalRefsHolder() {
    	if(ejbLocalRefs == null){
    		ejbLocalRefs = new ReplaceableHashedMap();
    	}
        return ejbLocalRefs;
    }

    public ReplaceableHashedMap getServiceRefsHolder() {
    	if(serviceRefs == null){
    		serviceRefs = new ReplaceableHashedMap();
    	}
        return serviceRefs;
    }

    public ReplaceableHashedMap getResourceRefsHolder() {
    	if(resourceRefs == null){
    		resourceRefs = new ReplaceableHashedMap();
    	}
        return resourceRefs;
    }
    
    public ReplaceableHashedMap getPersistenceContextRefsHolder(){
    	if(persistenceContextRefs == null){
    		persistenceContextRefs = new ReplaceableHashedMap();
    	}
        return persistenceContextRefs; 
    }
    
    public ReplaceableHashedMap getPersistenceUnitRefsHolder(){
    	if(persistenceUnitRefs == null){
    		persistenceUnitRefs = new ReplaceableHashedMap();
    	}
        return persistenceUnitRefs; 
    }

    public ReplaceableHashedMap getResourceEnvRefsHolder() {
    	if(resourceEnvRefs == null){
    		resourceEnvRefs = new ReplaceableHashedMap();
    	}
        return resourceEnvRefs;
    }
    
    public ReplaceableHashedMap getServerComponentRefsHolder() {
    	if(serverComponentRefs == null){
    		serverComponentRefs = new ReplaceableHashedMap();
    	}
        return serverComponentRefs;
    }
    
    public ReplaceableHashedMap getMessageDestinationRefsHolder(){
    	if(messageDestinationRefs == null){
    		messageDestinationRefs = new ReplaceableHashedMap();
    	}
        return messageDestinationRefs; 
    }
    
    /**
     * Replaces the holder outright and may set it to null; in that case getAnnotatedEJBRefs
     * returns an empty set and getAnnotatedEJBRefsHolder allocates a new set.
     */
    public void setAnnotatedEJBRefsHolder(ReplaceableHashedSet _annotatedEJBRefs){
    	annotatedEJBRefs = _annotatedEJBRefs;
    }

    public ReplaceableHashedSet getAnnotatedEJBRefsHolder(){
    	if(annotatedEJBRefs == null){
    		annotatedEJBRefs = new ReplaceableHashedSet();
    	}
        return annotatedEJBRefs; 
    }

    public Set<PersistenceUnitRef> getPersistenceUnitRefs(){
        if (persistenceUnitRefs == null) {
            return Collections.<PersistenceUnitRef>emptySet();
        } else {
            return Collections.unmodifiableSet(persistenceUnitRefs.getSet());
        }
    }
    
    /*
     * SCA references
     */
    
	public ReplaceableHashedSet getSCARefsHolder() {
		// Same lazy creation as the map holders, giving callers a non-null container to add to
		// even after shrink or a null passed to setSCARefsHolder.
		if (scaRefs == null) {
			scaRefs = new ReplaceableHashedSet();
		}
		return scaRefs;
	}
	
	/**
	 * The passed container is stored as is, so later changes the caller makes to it are seen by
	 * getSCARefs.
	 */
	public void setSCARefsHolder(ReplaceableHashedSet scaRefsHolder) {
		scaRefs = scaRefsHolder;
	}
    
    @SuppressWarnings("unchecked")
    public Set getSCARefs() {
        if (scaRefs == null) {
            return Collections.EMPTY_SET;
        } else {
            return Collections.unmodifiableSet(scaRefs.getSet());
        }
    }

    /**
     * Releases empty containers by setting their fields to null; for example an instance whose
     * only content is two resource refs keeps resourceRefs and nulls the other fields checked here
     * whose containers are empty.
     */
    void shrink() {
        if (envEntries != null && envEntries.size() == 0) {
            envEntries = null;
        }

        if (ejbRefs != null && ejbRefs.size() == 0) {
            ejbRefs = null;
        }

        if (serviceRefs != null && serviceRefs.size() == 0) {
            serviceRefs = null;
        }
        
        if (resourceRefs != null && resourceRefs.size() == 0) {
            resourceRefs = null;
        }

        if (resourceEnvRefs != null && resourceEnvRefs.size() == 0) {
            resourceEnvRefs = null;
        }

        if (serverComponentRefs != null && serverComponentRefs.size() == 0) {
            serverComponentRefs = null;
        }
        
        if (messageDestinationRefs != null && messageDestinationRefs.size() == 0) {
            messageDestinationRefs = null;
        }

        if (persistenceContextRefs != null && persistenceContextRefs.size() == 0) {
            persistenceContextRefs = null;
        }
        
        if (persistenceUnitRefs != null && persistenceUnitRefs.size() == 0) {
            persistenceUnitRefs = null;
        }
   
        if (annotatedEJBRefs != null && annotatedEJBRefs.size() == 0) {
        	annotatedEJBRefs = null;
        }
        
        if (scaRefs != null && scaRefs.size() == 0) {
            scaRefs = null;
        }

        // Calls the superclass after clearing its own fields so that the inherited element state
        // is shrunk as well.
        super.shrink();
    }
}
