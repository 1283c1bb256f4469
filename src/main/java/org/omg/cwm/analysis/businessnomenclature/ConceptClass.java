package org.omg.cwm.analysis.businessnomenclature;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * org.omg.cwm.analysis.businessnomenclature.ConceptClass.
 *
 */
public interface ConceptClass extends RefClass {
    /**
     * Creates new instance of org.omg.cwm.analysis.BusinessNomenclature.Concept.
     *
     */
    public Concept createConcept();

    /**
     * Creates new instance of org.omg.cwm.analysis.BusinessNomenclature.Concept with parameters.
     *
     */
    public Concept createConcept(
        String name,
        VisibilityKind visibility,
        String alias,
        String historicalObsoleteTerm,
        String pronunciation
    ) throws JmiException;

}
