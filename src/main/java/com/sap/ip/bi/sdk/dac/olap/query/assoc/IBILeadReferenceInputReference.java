package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBILead;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 * LeadReferenceInputReference<p>
 */
public interface IBILeadReferenceInputReference extends RefAssociation{

    /**
     * Determines whether a specific link between two objects currently exists in the association.
     */
    boolean exists(IBILead lead, IBIInputReference inputReference) throws JmiException;

    /**
     * Returns a Collection containing all the instances that participate in the LeadReferenceInputReference association, given the <code>com.sap.ip.bi.sdk.dac.olap.query.input.inputReference</code> end object.
     */
    Collection getLead(IBIInputReference inputReference) throws JmiException;

    /**
     * Returns the instance that participate in the LeadReferenceInputReference association, given the <code>com.sap.ip.bi.sdk.dac.olap.query.member.lead</code> end object.
     */
    IBIInputReference getInputReference(IBILead lead) throws JmiException;

    /**
     * Adds a new link to the association.
     */
    boolean add(IBILead lead, IBIInputReference inputReference) throws JmiException;

    /**
     * Removes an existing link from the association.
     */
    boolean remove(IBILead lead, IBIInputReference inputReference) throws JmiException;
}
