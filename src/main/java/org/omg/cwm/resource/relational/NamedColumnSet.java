/*
 * Declares a column set that adds accessors for option-scope columns, using triggers and one
 * read-write structured type, each of which may throw JmiException.
 */
package org.omg.cwm.resource.relational;

import java.util.Collection;

import javax.jmi.reflect.JmiException;

public interface NamedColumnSet
   extends ColumnSet
{
   public Collection getOptionScopeColumn()
      throws JmiException;
   public SqlstructuredType getType()
      throws JmiException;
   public void setType(SqlstructuredType newValue)
      throws JmiException;

   public Collection getUsingTrigger()
      throws JmiException;

} // NamedColumnSet
