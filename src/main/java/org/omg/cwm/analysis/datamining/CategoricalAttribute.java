/*
 * Declares a mining attribute with categories: a settable category hierarchy as its taxonomy, plus
 * its category collection.
 */
package org.omg.cwm.analysis.datamining;

import java.util.Collection;

import javax.jmi.reflect.JmiException;

public interface CategoricalAttribute extends MiningAttribute {

public CategoryHierarchy getTaxonomy() throws JmiException;

public void setTaxonomy(CategoryHierarchy newValue) throws JmiException;

public Collection getCategory() throws JmiException;
}
