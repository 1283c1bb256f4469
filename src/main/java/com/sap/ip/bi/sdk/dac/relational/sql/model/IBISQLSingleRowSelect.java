package com.sap.ip.bi.sdk.dac.relational.sql.model;

import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLFromClause;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLGroupByClause;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLHavingClause;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLOrderByClause;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLSelectClause;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLWhereClause;

/**
 * 
 * single row SQL select
 * 
 */
public interface IBISQLSingleRowSelect extends IBISQLBaseObject {

	/**
	 * Set a select clause.
	 * 
	 * @param selectClause the select clause
	 */
	public void setSelectClause(IBISQLSelectClause selectClause);
	
	/**
	 * Gets the select clause.
	 * 
	 * @return the select clause
	 */
	IBISQLSelectClause getSelectClause();
	
	/**
	 * Set a from clause.
	 * 
	 * @param fromClause the from clause to set
	 */
	public void setFromClause(IBISQLFromClause fromClause);
	
	/**
	 * Gets the from clause.
	 * 
	 * @return the from clause
	 */
	IBISQLFromClause getFromClause();
		
	/**
	 * Set a where clause.
	 * 
	 * @param whereClause the where clause to set
	 */
	public void setWhereClause(IBISQLWhereClause whereClause);
	
	/**
	 * Gets the where clause.
	 * 
	 * @return the where clause
	 */
	IBISQLWhereClause getWhereClause();
	
	/**
	 * Set a group by clause.
	 * 
	 * @param groupByClause the group by clause to set
	 */
	public void setGroupByClause(IBISQLGroupByClause groupByClause);
		
	/**
	 * Gets the group by clause.
	 * 
	 * @return the group by clause
	 */
	IBISQLGroupByClause getGroupByClause();
	
	/**
	 * Set a order by clause.
	 * 
	 * @param orderByClause the order by clause to set
	 */
	public void setOrderByClause(IBISQLOrderByClause orderByClause);
		
	/**
	 * Gets the order by clause.
	 * 
	 * @return the order by clause
	 */
	IBISQLOrderByClause getOrderByClause();
	
	/**
	 * Set a having clause.
	 * 
	 * @param havingClause the having clause to set
	 */
	public void setHavingClause(IBISQLHavingClause havingClause);
		
	/**
	 * Gets the having clause.
	 * 
	 * @return the having clause
	 */
	IBISQLHavingClause getHavingClause();
	
}
