package com.sap.ip.bi.sdk.dac.relational.sql.model.clause.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLOrderByClause;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLOrderItem;
import com.sap.ip.bi.sdk.dac.relational.sql.model.impl.BISQLBaseObject;
import com.sap.ip.bi.sdk.exception.BISQLException;

import java.sql.DatabaseMetaData;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Renders an ORDER BY clause from a list of order items, which must hold at least one item when
 * rendered.
 */
public final class BISQLOrderByClause
	extends BISQLBaseObject
	implements IBISQLBaseObject, IBISQLOrderByClause
{

	/**
     * Create a new instance of BISQLOrderByClause.
     *
     * @param meta the database meta data.
     * @throws BISQLException When the database implementation has an error.
	 */
	public BISQLOrderByClause(DatabaseMetaData meta) throws BISQLException{
		super(meta);
	}
	
	/**
     * Create a new instance of BISQLOrderByClause.
     *
     * @param meta the database meta data.
     * @param orderItem a list of order items.
     * @throws BISQLException When the database implementation has an error.
	 */
    public BISQLOrderByClause(DatabaseMetaData meta, List orderItem) throws BISQLException{
		super(meta);
        // The caller's list is kept as given, not copied, so later changes to it show up in the
        // clause.
        this.orderItem = orderItem;
    }
    
	/**
     * Add a new order item.
     *
     * @param orderItem the order item.
	 */
    public IBISQLOrderByClause addOrderItem(IBISQLOrderItem orderItem)
    {
        // This fails if the list was set to null by the constructor; it returns this so calls can
        // be chained.
        this.orderItem.add(orderItem);
        return this;
    }

	/**
	 * Get a list of order items.
	 *
     * @return a list of order items.
     * {@link BISQLOrderItem}.
	 */
    public List getOrderItem()
    {
        return orderItem;
    }

    private List orderItem = new ArrayList();
    private static final int orderItem_min = 1;
    /**
     * A maximum of -1 means no upper limit; only the minimum is checked.
     */
    private static final int orderItem_max = -1; 
	

	public StringBuffer getExpression() throws BISQLException{
		
		// A null or empty list fails with error query_3003, which gets the current size, or null
		// when the list is null.
		if ( orderItem == null || orderItem.size() < orderItem_min )
		{		
			throw new BISQLException(IBIConnectionInfo.DEFAULT.getLocale(), 
				"sdk.dac.rel.query_3003",
					new Object[]{"orderItem",
								 orderItem != null ? new Integer(orderItem.size()) : null});
		}
		
		StringBuffer sql = new StringBuffer("ORDER BY ");
		// The separator starts empty so that only items after the first get ", ", for example
		// "ORDER BY A ASC, B".
		String sep = "";
		for (Iterator i = orderItem.iterator(); i.hasNext();)
		{
			// Every element must be an IBISQLOrderItem, or the cast fails with ClassCastException.
			IBISQLOrderItem element = (IBISQLOrderItem)i.next();
			sql.append(sep).append(element.getExpression().toString());
			sep = ", ";
		}
	
		return sql;
	}		
}
