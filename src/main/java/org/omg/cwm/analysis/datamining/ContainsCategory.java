package org.omg.cwm.analysis.datamining;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 * An association between a CategoricalAttribute and its values.
 */
public interface ContainsCategory
       extends RefAssociation {

	/**
	 * Returns true if the given association between CategoricalAttribute and
	 * the other given object exists.
	 *
	 * @param categoricalAttribute the CategoricalAttribute end in the association
	 * @param category the Category end in the association
	 * @return boolean value
         * @throws JmiException if computation fails.
	 */
	public boolean exists(CategoricalAttribute categoricalAttribute, Category category)
		throws JmiException;


	/**
	 * Queries the association by the Category end.
	 *
	 * @param category the Category end in the association
	 * @return the referenced CategoricalAttribute end role.
	 * @throws javax.jmi.reflect.JmiException if the query fails.
	 */
	public CategoricalAttribute getCategoricalAttribute ( Category category)
		throws JmiException;


	/**
	 * Queries the association by the CategoricalAttribute end.
	 *
	 * @param categoricalAttribute the CategoricalAttribute end in the association
	 * @return the referenced Category end objects.
	 * @throws javax.jmi.reflect.JmiException if the query fails.
	 */
	public Collection getCategory ( CategoricalAttribute categoricalAttribute)
		throws JmiException;


	/**
	 * Adds a link between the two ends of the association.
	 *
	 * @param categoricalAttribute the CategoricalAttribute end in the association
	 * @param category the Category end in the association
         * @return true if successful.
         * @throws JmiException if link cannot be added.
	 */
	public boolean add(CategoricalAttribute categoricalAttribute, Category category)
		throws JmiException;

	/**
	 * Removes a link between the two ends of the association.
	 *
	 * @param categoricalAttribute the CategoricalAttribute end in the association
	 * @param category the Category end in the association
         * @return true if successful.
         * @throws JmiException if computation fails.
	 */
	public boolean remove(CategoricalAttribute categoricalAttribute, Category category)
		throws JmiException;

}
