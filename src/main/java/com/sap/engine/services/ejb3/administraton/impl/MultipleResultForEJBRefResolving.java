package com.sap.engine.services.ejb3.administraton.impl;

import com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeEJBReferenceTargetSettings;

/**
 * 
 * List of all implementation of a bean which suffices the lookup parameters.
 * Presents the result to eventually search additional information for the implementations eventually needed information.
 *
 */
public class MultipleResultForEJBRefResolving extends LookupResultForEJBRefResolving<SAP_ITSAMJ2eeEJBReferenceTargetSettings[]> {
    /**
     * Implements abstract MatchingResult method.
     * @return true in case result is empty, false otherwise. 
     */
    @Override
    public boolean isEmpty() {
        // Empty until add has stored at least one distinct client view identity.
        return refTargetSettings.isEmpty();
    }
    
    /**
     * Implements abstract MatchingResult method.
     * @return false.
     */
    @Override
    public boolean isFull() {
        // Never full, so matching keeps collecting every implementation instead of stopping at the
        // first.
        return false;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public SAP_ITSAMJ2eeEJBReferenceTargetSettings[] getResult() {
        // Returns a fresh snapshot array, which is empty when nothing matched.
        return getReferenceTargetSettings(); 
    }
}
