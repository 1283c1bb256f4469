package org.omg.cwm.analysis.businessnomenclature;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Class proxy for Taxonomy, used to create instances in this package.
 */
public interface TaxonomyClass extends RefClass {

    /**
      * Creates a new instance of Taxonomy.
      */
    public Taxonomy createTaxonomy();

    /**
      * Creates a new instance of Taxonomy with the given name and visibility.
      */
    public Taxonomy createTaxonomy(String name,
        VisibilityKind visibility) throws JmiException;

}
