package org.omg.cwm.analysis.businessnomenclature;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 * The association GlossaryToTaxonomy.
 */
public interface GlossaryToTaxonomy extends RefAssociation {

	/**
	 * Tests whether the link between the two objects exists.
	 */
	public boolean exists(Glossary glossary, Taxonomy taxonomy) throws JmiException;
	

	/**
	 * Gets the glossary for a given Taxonomy.
	 */
	public java.util.Collection getGlossary(Taxonomy taxonomy) throws JmiException;

	/**
	 * Gets the taxonomy for a given Glossary.
	 */
	public java.util.Collection getTaxonomy(Glossary glossary) throws JmiException;
	
	/**
	 * Adds a link between the given Glossary and Taxonomy.
	 */
	public boolean add(Glossary glossary, Taxonomy taxonomy) throws JmiException;

	/**
	 * Removes the link between the given Glossary and Taxonomy.
	 */
	public boolean remove(Glossary glossary, Taxonomy taxonomy) throws JmiException;

}
