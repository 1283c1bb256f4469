package com.sap.ip.mmr.m2layer.model;

import com.sap.ip.mmr.IRepository;

import java.util.Collection;
import java.util.Iterator;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.model.Exposes;
import javax.jmi.model.Reference;

/**
 * Association class Exposes within the package Model
 * only for MOF Elements
 * 
 */

public class ExposesImpl extends RefAssociationImpl
    implements Exposes {

    /**
     * Constructor
     * @param session             session object
     */
    public ExposesImpl(IRepository session) {
        super(session);
        setQualifiedNameByClass();
    }

    /**
     * @see RefAssociationImpl#getAssociationId()
     */
    public String getAssociationId() {
        return "Exposes";
    }

    /**
     * @see javax.jmi.model.Exposes#exists(javax.jmi.model.Reference, javax.jmi.model.AssociationEnd)
     */
    public boolean exists(Reference referrer, AssociationEnd exposedEnd) {
        return refLinkExists(referrer, exposedEnd);
    }

    /**
     * @see javax.jmi.model.Exposes#getReferrer(javax.jmi.model.AssociationEnd)
     */
    public Collection getReferrer(AssociationEnd exposedEnd) {
        Collection col = null;
         
        // Assumes the end's container is an Association; any other container makes this cast
        // throw.
        Association asc = (Association) exposedEnd.getContainer();
        
        if (asc != null) {
            // Get the other association end, which is
            // the one we want to ask as the first one
            // within the RefersTo association
            AssociationEnd refEnd = null;
            Iterator iter = asc.getContents().iterator();
            // Takes the first end that differs from exposedEnd, which presumes a two-ended
            // association.
            while (iter.hasNext() && refEnd == null) {
                Object o = iter.next();
                if (o instanceof AssociationEnd) {
                    if (!exposedEnd.equals(o)) {
                        refEnd = (AssociationEnd) o;
                    }
                }
            }
            
            // query referrer collection for this referred end
            if (refEnd != null) {
                // Returns null when no container or no other end is found, not an empty
                // collection.
                col = assocImpl.querySecondEnd("RefersTo", refEnd);            
            }
        }
        
        return col;
    }

    /**
     * @see javax.jmi.model.Exposes#getExposedEnd(javax.jmi.model.Reference)
     */
    public AssociationEnd getExposedEnd(Reference referrer) {
        AssociationEnd associationEnd = null;
        
        // Get referredEnd to the exposedEnd at the given referrer
        // This is the association end which is ref end in another association
        // so query the first end of RefersTo association
        AssociationEnd refEnd = null;
        // Assumes the query never returns null; the first AssociationEnd found is used.
        Collection col = assocImpl.queryFirstEnd("RefersTo", referrer);
        
        // find the referredEnd
        Iterator iter = col.iterator();
        while (iter.hasNext() && refEnd == null) {
            Object o = iter.next();
            if (o instanceof AssociationEnd) {
                refEnd = (AssociationEnd) o;
            }
        }
        
        if (refEnd != null) {
            // found the refEnd, now get the referedEnd at the other side
            // of the association, which belongs to the refEnd, 
            Association asc = (Association) refEnd.getContainer();
            if (asc != null) {
                iter = asc.getContents().iterator();
                while (iter.hasNext() && associationEnd == null) {
                    Object o = iter.next();
                    // Returns the end opposite the referenced one, or null if none is found.
                    if (o instanceof AssociationEnd) {
                        if (!refEnd.equals(o)) {
                            associationEnd = (AssociationEnd) o;
                        }
                    }
                }
            }
        }

        return associationEnd;
    }

    /**
     * @see javax.jmi.model.Exposes#add(javax.jmi.model.Reference, javax.jmi.model.AssociationEnd)
     */
    public boolean add(Reference referrer, AssociationEnd exposedEnd) {
        return refAddLink(referrer, exposedEnd);
    }

    /**
     * @see javax.jmi.model.Exposes#remove(javax.jmi.model.Reference, javax.jmi.model.AssociationEnd)
     */
    public boolean remove(Reference referrer, AssociationEnd exposedEnd) {
        return refRemoveLink(referrer, exposedEnd);
    }
}
