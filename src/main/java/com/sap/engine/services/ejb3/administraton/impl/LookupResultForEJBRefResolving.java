/*
 * Collects the bean client views that were matched while resolving an EJB reference. Each distinct
 * view becomes a reference target settings object carrying its application, module, bean and
 * interface names, plus an EJB scheme string built from those four parts. The add callback fills
 * the list. Subclasses read it back through getReferenceTargetSettings to produce their typed
 * result.
 */
package com.sap.engine.services.ejb3.administraton.impl;

import com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeEJBReferenceTargetSettings;
import com.sap.engine.services.ejb3.model.utils.EJBSchemeUtils;
import com.sap.engine.services.ejb3.runtime.impl.refmatcher.MatchedClientViewIdentity;
import com.sap.engine.services.ejb3.runtime.impl.refmatcher.result.MatchingResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * 
 * Base class for results of lookup for implementation of a bean for
 * specified interface, applicationName and/or moduleName.
 * @param <LookupResult> the return type.
 */
public abstract class LookupResultForEJBRefResolving<LookupResult>
implements MatchingResult<LookupResult> {

    /**
     * The result obtained from lookup for implementation of a bean for
     * specified interface, applicationName and/or moduleName.
     */
    protected Collection<SAP_ITSAMJ2eeEJBReferenceTargetSettings> refTargetSettings = new ArrayList<SAP_ITSAMJ2eeEJBReferenceTargetSettings>();
    
    
    /**
     * Copies the list into a new array in insertion order, so changing the array leaves the
     * collected list untouched; with no matches it yields a zero-length array, not null.
     */
    protected SAP_ITSAMJ2eeEJBReferenceTargetSettings[] getReferenceTargetSettings() {
        return refTargetSettings.toArray(
                new SAP_ITSAMJ2eeEJBReferenceTargetSettings[refTargetSettings.size()]);
    }
    
    /**
     * The client view identities already added to the result.
     */
    private Set<MatchedClientViewIdentity> clientViewIdentities = new HashSet<MatchedClientViewIdentity>();
    /**
     * {@inheritDoc}
     */
    @Override
    public void add(MatchedClientViewIdentity matchedClientViewIdentity) {
        // The set filters duplicates. An identity equal to one already added, by
        // MatchedClientViewIdentity's equals and hashCode, is ignored, so each distinct match
        // produces exactly one settings entry.
        if (!clientViewIdentities.contains(matchedClientViewIdentity)) {
            clientViewIdentities.add(matchedClientViewIdentity);
            String appName = matchedClientViewIdentity.getApplicationName();
            String jarName = matchedClientViewIdentity.getModuleName();
            String beanName = matchedClientViewIdentity.getBeanName();
            String interfaceName = matchedClientViewIdentity.getInterfaceName();
            // The scheme string is built from the same four values that are passed individually,
            // so the two representations always agree for an entry.
            SAP_ITSAMJ2eeEJBReferenceTargetSettings currentSettings = 
                new SAP_ITSAMJ2eeEJBReferenceTargetSettings(
                        appName,
                        jarName,
                        beanName,
                        interfaceName,
                        EJBSchemeUtils.buildEJBSchemaFromDifferentParts(
                                appName,
                                jarName,
                                beanName,
                                interfaceName));
            refTargetSettings.add(currentSettings);
        }
    }
    
    @Override
    public String getInterfaceType() {
        // This base result never determines an interface kind and always reports the fixed text
        // "undetermined".
        return "undetermined";
    }
}
