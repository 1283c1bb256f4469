/*
 * Adapts an InternalTreeBuilder to TableAliasBuilder: each alias request goes to the wrapped
 * builder, and the builder's result is built at once.
 */
package com.sap.engine.services.orpersistence.sqlmapper.common.assemble;

import com.sap.engine.services.orpersistence.sqlmapper.model.TableAliasBuilder;
import com.sap.sql.tree.impl.InternalTreeBuilder;
import com.sap.sql.tree.impl.TableAlias;

public class CommonTableAliasBuilder implements TableAliasBuilder
{
	/**
	 * Set only in the constructor and never reassigned afterwards.
	 */
	private InternalTreeBuilder treebuilder;
	
	public CommonTableAliasBuilder(InternalTreeBuilder treebuilder)
	{
		this.treebuilder = treebuilder; 
	}

	/**
	 * @see com.sap.engine.services.orpersistence.sqlmapper.model.TableAliasBuilder#createTableAlias(java.lang.String, java.lang.String, boolean)
	 */
	public TableAlias createTableAlias(String tablename, String aliasname, boolean forceAlias)
  {
    // Arguments pass through unchanged; a null builder throws NullPointerException here.
    return treebuilder.createTableAlias(tablename, aliasname, forceAlias).build();
  }
	
  /**
   * @see Object#toString()
   */
  public String toString() 
	{
	  StringBuilder strBuf = new StringBuilder("{ using builder "); 

	  // The constructor accepts null, so printing shows "(null)" rather than failing.
	  if(treebuilder == null)
	  {
	    strBuf.append("(null)");
	  }
	  else
	  {
	    strBuf.append(treebuilder.toString());
	  }

	  strBuf.append(" }");

	  return strBuf.toString();
	}
}
