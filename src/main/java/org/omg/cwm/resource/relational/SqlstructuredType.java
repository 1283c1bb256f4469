package org.omg.cwm.resource.relational;

import javax.jmi.reflect.JmiException;

/**
 * A SqlStructuredType is a structured type that is a list of columns along with their
 * data type. It is a user defined data type that is used as the data type of a Column.
 * For example: create type addr as (number int, street char(20))
 * 
 *
 * @generated
 */
public interface SqlstructuredType extends SqldataType,org.omg.cwm.objectmodel.core.MOFClass {

   /**
    * returns list of references between objects of class SqlstructuredType and
    * SqlcolumnStructuredblock using property ReferencingColumn
    * 
    * The ReferencingColumn are the column of that structured type
    * 
    * @return java.util.Collection
    */
   public java.util.Collection getReferencingColumn() throws JmiException ;

   /**
    * returns list of references between objects of class SqlstructuredType and
    * Sqlcolumn using property ColumnSet
    * 
    * The ColumnSet is a set of column that define the structured type.
    * 
    * @return java.util.Collection
    */
   public java.util.Collection getColumnSet() throws JmiException ;
}
