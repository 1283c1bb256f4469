package org.omg.cwm.resource.relational;

/**
 * Association between a Column and the NamedColumnSet that scopes its options. One column maps to
 * at most one column set, while one set can reach many columns.
 */
public interface ColumnOptionsColumnSet extends javax.jmi.reflect.RefAssociation {
   /* Indicates whether tuple exists
	* @param column
	* @param optionScopeColumnSet
	*/
	public boolean exists(org.omg.cwm.resource.relational.Column column,
	                      org.omg.cwm.resource.relational.NamedColumnSet optionScopeColumnSet)
	                      throws javax.jmi.reflect.JmiException;
	
   /* Returns columns reachable from column set
	* @param optionScopeColumnSet
	*/
	public java.util.Collection getOptionScopeColumn(
	         org.omg.cwm.resource.relational.NamedColumnSet optionScopeColumnSet)
	                                                                               throws javax.jmi.reflect.JmiException;
	
   /* Returns column set reachable from column
	* @param column
	*/
	public org.omg.cwm.resource.relational.NamedColumnSet getOptionScopeColumnSet(org.omg.cwm.resource.relational.Column column)
	                                                                                             throws javax.jmi.reflect.JmiException;
	
   /* Adds tuple to association
	* @param column
	*    Column to add
	* @param optionScopeColumnSet
	*    NamedColumnSet to add
	*/
	public boolean add(org.omg.cwm.resource.relational.Column column, 
	                   org.omg.cwm.resource.relational.NamedColumnSet optionScopeColumnSet)
	                   throws javax.jmi.reflect.JmiException;
	
   /* Removes tuple from association
	* @param column
	*    Column to remove
	* @param optionScopeColumnSet
	*    NamedColumnSet to remove
	*/
	public boolean remove(org.omg.cwm.resource.relational.Column column, 
	                      org.omg.cwm.resource.relational.NamedColumnSet optionScopeColumnSet)
	                      throws javax.jmi.reflect.JmiException;
	
}
