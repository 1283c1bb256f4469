package org.omg.cwm.analysis.businessnomenclature;

import java.util.Collection;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.objectmodel.core.Namespace;

/**
 * A nomenclature tied to a domain namespace, holding concepts and nested subtaxonomies.
 */
public interface Taxonomy extends Nomenclature {

    /**
      * Getter method for the attribute 'domain'.
      */
    public Namespace getDomain() throws JmiException;

    /**
      * Setter operation for the attribute 'domain'.
      */
    public void setDomain(Namespace domain) throws JmiException;


    /**
      * Getter method for the attribute 'concept'.
      */
    public Collection getConcept() throws JmiException;

    /**
      * Getter method for the attribute 'subtaxonomy'.
      */
    public Collection getSubtaxonomy() throws JmiException;
}
