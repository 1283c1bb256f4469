package com.sap.engine.services.ejb3.model;

import java.util.Set;

/**
 * Marker interface for one of the ModelElements that
 * stores JNDI references such as EnvEntry, EJB Refs, Resources.
 *
 */
public interface JNDIRefs extends ModelElement
{

    /**
     * Each getter returns the references of one kind declared by this element; most sets are raw
     * and untyped.
     */
    public Set getEnvEntries();

    public Set getEJBRefs();

    public Set getEJBLocalRefs();

    public Set getServiceRefs();

    public Set getResourceRefs();

    public Set getResourceEnvRefs();

    public Set getServerComponentRefs();

    public Set<MessageDestinationRef> getMessageDestinationRefs();

    /**
     * @return  A collection of <code>AnnotatedEJBRef</code> elements.
     */
    public Set getAnnotatedEJBRefs();

    /**
     * Implementors can use this method to obtain all declared persistence
     * context references.
     * @return
     */
    public Set<PersistenceContextRef> getPersistenceContextRefs();

    /**
     * Implementors can use this method to obtain all declared persistence
     * unit references.
     *
     * @return
     */
    public Set<PersistenceUnitRef> getPersistenceUnitRefs();

    /**
     * SCA references declared by this element.
     */
    public Set<SCARef> getSCARefs();

}
