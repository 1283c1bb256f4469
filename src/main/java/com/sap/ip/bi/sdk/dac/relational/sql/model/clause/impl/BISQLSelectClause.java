package com.sap.ip.bi.sdk.dac.relational.sql.model.clause.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLSelectClause;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLSelectItem;
import com.sap.ip.bi.sdk.dac.relational.sql.model.impl.BISQLBaseObject;
import com.sap.ip.bi.sdk.exception.BISQLException;

import java.sql.DatabaseMetaData;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Renders a SELECT clause from a list of select items, which must hold at least one item when
 * rendered.
 */
public final class BISQLSelectClause
	extends BISQLBaseObject
	implements IBISQLBaseObject, IBISQLSelectClause
{

	/**
     * Create a new instance of BISQLSelectClause.
     *
     * @param meta the database meta data.
     * @throws BISQLException When the database implementation has an error.
	 */
	public BISQLSelectClause(DatabaseMetaData meta) throws BISQLException{
		super(meta);
	}
	
	/**
     * Create a new instance of BISQLSelectClause.
     *
     * @param meta the database meta data.
     * @param selectItem a list of select items.
     * @throws BISQLException When the database implementation has an error.
	 */
    public BISQLSelectClause(DatabaseMetaData meta, List selectItem)
        throws BISQLException
    {
		super(meta);
        // The caller's list is kept as given, not copied, so later changes to it show up in the
        // clause.
        this.selectItem = selectItem;
    }
	/**
     * Add a new select item.
     *
     * @param selectItem the select item.
	 */
    public IBISQLSelectClause addSelectItem(IBISQLSelectItem selectItem)
    {
        // This fails if the list was set to null by the constructor; it returns this so calls can
        // be chained.
        this.selectItem.add(selectItem);
        return this;
    }

	/**
	 * Get a list of select items.
	 *
     * @return a list of select items.
     * {@link IBISQLSelectItem}.
	 */
    public List getSelectItem()
    {
        return selectItem;
    }

    private List selectItem = new ArrayList();
    private static final int selectItem_min = 1;
    /**
     * A maximum of -1 means no upper limit; only the minimum is checked.
     */
    private static final int selectItem_max = -1; 
	

	public StringBuffer getExpression() throws BISQLException{
		
		// A null or empty list fails with error query_3003, which gets the current size, or null
		// when the list is null.
		if ( selectItem == null || selectItem.size() < selectItem_min )
		{		
			throw new BISQLException(IBIConnectionInfo.DEFAULT.getLocale(), 
				"sdk.dac.rel.query_3003",
					new Object[]{"selectItem",
								 selectItem != null ? new Integer(selectItem.size()) : null});
		}
		
		StringBuffer sql = new StringBuffer("SELECT ");
		// The separator starts empty so that only items after the first get ", ", for example
		// "SELECT A, B AS X".
		String sep = "";
		for (Iterator i = selectItem.iterator(); i.hasNext();)
		{
			// Every element must be an IBISQLSelectItem, or the cast fails with
			// ClassCastException.
			IBISQLSelectItem element = (IBISQLSelectItem)i.next();
			sql.append(sep).append(element.getExpression().toString());
			sep = ", ";
		}
	
		return sql;
	}		
}
