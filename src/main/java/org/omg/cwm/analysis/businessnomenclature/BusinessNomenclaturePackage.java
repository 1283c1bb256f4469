package org.omg.cwm.analysis.businessnomenclature;

/**
 * Package proxy of the BusinessNomenclature package: the class proxies of its vocabulary elements,
 * its associations and the Core package it depends on.
 */
public interface BusinessNomenclaturePackage
    extends javax.jmi.reflect.RefPackage
{
    public org.omg.cwm.objectmodel.core.CorePackage getCore()
        throws javax.jmi.reflect.JmiException;

    public VocabularyElementClass getVocabularyElement()
        throws javax.jmi.reflect.JmiException;

    public NomenclatureClass getNomenclature()
        throws javax.jmi.reflect.JmiException;

    public TaxonomyClass getTaxonomy()
        throws javax.jmi.reflect.JmiException;

    public GlossaryClass getGlossary()
        throws javax.jmi.reflect.JmiException;

    public BusinessDomainClass getBusinessDomain()
        throws javax.jmi.reflect.JmiException;

    public ConceptClass getConcept()
        throws javax.jmi.reflect.JmiException;

    public TermClass getTerm()
        throws javax.jmi.reflect.JmiException;

    public GlossaryToTaxonomy getGlossaryToTaxonomy()
        throws javax.jmi.reflect.JmiException;

    public TermToConcept getTermToConcept()
        throws javax.jmi.reflect.JmiException;

    public RelatedVocabularyElements getRelatedVocabularyElements()
        throws javax.jmi.reflect.JmiException;

    public RelatedConcepts getRelatedConcepts()
        throws javax.jmi.reflect.JmiException;

    public RelatedTerms getRelatedTerms()
        throws javax.jmi.reflect.JmiException;

    public VocabularyElementToModelElement getVocabularyElementToModelElement()
        throws javax.jmi.reflect.JmiException;

    public SynonymToPreferredTerm getSynonymToPreferredTerm()
        throws javax.jmi.reflect.JmiException;

    public WiderToNarrowerTerm getWiderToNarrowerTerm()
        throws javax.jmi.reflect.JmiException;

    public NomenclatureHierarchy getNomenclatureHierarchy()
        throws javax.jmi.reflect.JmiException;

}
