package org.omg.cwm.analysis.businessnomenclature;

import javax.jmi.reflect.RefAssociation;

/**
 * @generated
 */
public interface RelatedConcepts extends RefAssociation {
    public boolean exists(org.omg.cwm.analysis.businessnomenclature.Concept concept1,
        org.omg.cwm.analysis.businessnomenclature.Concept concept2) throws javax.jmi.reflect.JmiException;

    public java.util.Collection getRelatedConcept(
        org.omg.cwm.analysis.businessnomenclature.Concept concept) throws javax.jmi.reflect.JmiException;

    public java.util.Collection getConcept(
        org.omg.cwm.analysis.businessnomenclature.Concept concept) throws javax.jmi.reflect.JmiException;

    public boolean add(org.omg.cwm.analysis.businessnomenclature.Concept concept1,
        org.omg.cwm.analysis.businessnomenclature.Concept concept2) throws javax.jmi.reflect.JmiException;

    public boolean remove(org.omg.cwm.analysis.businessnomenclature.Concept concept1,
        org.omg.cwm.analysis.businessnomenclature.Concept concept2) throws javax.jmi.reflect.JmiException;
}
