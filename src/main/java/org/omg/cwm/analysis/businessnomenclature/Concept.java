package org.omg.cwm.analysis.businessnomenclature;

import java.util.Collection;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.objectmodel.core.Namespace;

/**
 * org.omg.cwm.analysis.businessnomenclature.Concept.
 *
 */
public interface Concept extends org.omg.cwm.analysis.businessnomenclature.VocabularyElement {
	/**
	 * Returns the value of taxonomy.
	 * 
	 * @return Namespace.
	 * @throws JmiException
	 * @see None.
	 */
	public Namespace getTaxonomy() throws JmiException;

	/**
	 * Sets the value of taxonomy.
	 * 
	 * @param taxonomy
	 *            Namespace.
	 * @return void
	 * @exception javax.jmi.reflect.JmiException.
	 * @see None.
	 */
	public void setTaxonomy(Namespace newValue) throws JmiException;

	/**
	 * Returns the value of association.
	 *
	 * @return Collection of Concept elements.
	 */
	public Collection getRelatedConcept() throws JmiException;

}
