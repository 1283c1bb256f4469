/*
 * Implements the MOF DependsOn association between a dependent and a provider ModelElement on top
 * of RefAssociationImpl. Each typed method forwards to the generic link operations of the base
 * class, always passing the dependent first and the provider second.
 */
package com.sap.ip.mmr.m2layer.model;

import com.sap.ip.mmr.IRepository;

import java.util.Collection;

import javax.jmi.model.DependsOn;
import javax.jmi.model.ModelElement;

/**
 * Association class DependsOn within the package Model
 * only for MOF Elements
 * 
 */

public class DependsOnImpl extends RefAssociationImpl
    implements DependsOn {

    /**
     * Constructor
     * @param session             session object
     */
    public DependsOnImpl(IRepository session) {
        super(session);
        setQualifiedNameByClass();
    }

    /**
     * @see RefAssociationImpl#getAssociationId()
     */
    public String getAssociationId() {
        return "DependsOn";
    }

    /**
     * @see javax.jmi.model.DependsOn#exists(javax.jmi.model.ModelElement, javax.jmi.model.ModelElement)
     */
    public boolean exists(ModelElement dependent, ModelElement provider) {
        return refLinkExists(dependent, provider);
    }

    /**
     * @see javax.jmi.model.DependsOn#getDependent(javax.jmi.model.ModelElement)
     */
    public Collection getDependent(ModelElement provider) {
        // The provider goes to querySecondEnd and the dependent to queryFirstEnd. This matches the
        // order used by add, remove and exists, where the dependent is the first end and the
        // provider the second.
        return querySecondEnd(provider);
    }

    /**
     * @see javax.jmi.model.DependsOn#getProvider(javax.jmi.model.ModelElement)
     */
    public Collection getProvider(ModelElement dependent) {
        return queryFirstEnd(dependent);
    }

    /**
     * @see javax.jmi.model.DependsOn#add(javax.jmi.model.ModelElement, javax.jmi.model.ModelElement)
     */
    public boolean add(ModelElement dependent, ModelElement provider) {
        return refAddLink(dependent, provider);
    }

    /**
     * @see javax.jmi.model.DependsOn#remove(javax.jmi.model.ModelElement, javax.jmi.model.ModelElement)
     */
    public boolean remove(ModelElement dependent, ModelElement provider) {
        return refRemoveLink(dependent, provider);
    }
}
