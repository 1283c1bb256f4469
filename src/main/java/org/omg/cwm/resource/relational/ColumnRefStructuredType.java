package org.omg.cwm.resource.relational;

/**
 * Association between SqlstructuredType and Column. Note that the parameter order here is
 * structured type first, then column.
 */
public interface ColumnRefStructuredType
     extends javax.jmi.reflect.RefAssociation {
    
    /**
     * This operation determines whether a specific instance is in the association with a given instance of the associated class.
     * @param ref1 - instance of the class SqlstructuredType
     * @param ref2 - instance of the class Column
     * @return true or false
     */
    public boolean exists(
        org.omg.cwm.resource.relational.SqlstructuredType ref1,
        org.omg.cwm.resource.relational.Column ref2)
        throws javax.jmi.reflect.JmiException;
  
    /**
     * An instance of Column can be in association with 0 or 1 instances of SqlstructuredType.
     * @param column - instance of the class Column
     * @return 0 or one instance of the class SqlstructuredType
     */
    public org.omg.cwm.resource.relational.SqlstructuredType getReferencedTableType(org.omg.cwm.resource.relational.Column column)
        throws javax.jmi.reflect.JmiException;
    
    /**
     * An instance of SqlstructuredType can be in association with one or more instances of Column.
     * @param structuredType - instance of the class SqlstructuredType
     * @return Collection of 0 or more instances of the classe Column
     */
    public java.util.Collection getReferencingColumn(org.omg.cwm.resource.relational.SqlstructuredType structuredType)
        throws javax.jmi.reflect.JmiException;
    
    /**
     * Adds a link of the association
     * @param ref1 - instance of the class SqlstructuredType
     * @param ref2 - instance of the class Column
     * @return false if the link exists, otherwise true
     * Postconditions:
     * The link between the objects is added.
     */
    public boolean add(
        org.omg.cwm.resource.relational.SqlstructuredType ref1,
        org.omg.cwm.resource.relational.Column ref2)
        throws javax.jmi.reflect.JmiException;
    
    /**
     * Removes a link of the association
     * @param ref1 - instance of the class SqlstructuredType
     * @param ref2 - instance of the class Column
     * @return false if there is no link, otherwise true.
     * Postconditions:
     * The link between the objects is removed.
     * 
     */
    public boolean remove(
        org.omg.cwm.resource.relational.SqlstructuredType ref1,
        org.omg.cwm.resource.relational.Column ref2)
        throws javax.jmi.reflect.JmiException;
    
}
