package com.sap.ip.bi.sdk.dac.relational.sql.model.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLBaseObject;
import com.sap.ip.bi.sdk.dac.relational.sql.model.IBISQLSingleRowSelect;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLFromClause;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLGroupByClause;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLHavingClause;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLOrderByClause;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLSelectClause;
import com.sap.ip.bi.sdk.dac.relational.sql.model.clause.IBISQLWhereClause;
import com.sap.ip.bi.sdk.exception.BISQLException;

import java.sql.DatabaseMetaData;

/**
 * See <a href="IBISQLSingleRowSelect.html" title="interface in com.sap.ip.bi.sdk.dac.relational.sql.model">IBISQLSingleRowSelect</a>
 *
 * @see IBISQLSingleRowSelect
 */
public final class BISQLSingleRowSelect
    extends BISQLBaseObject
    implements IBISQLBaseObject, IBISQLSingleRowSelect
{
    /**
     * This field is the selectClause of the class.
     */
    private IBISQLSelectClause selectClause = null;

    /**
     * This field is the fromClause of the class.
     */
    private IBISQLFromClause fromClause = null;

    /**
     * This field is the whereClause of the class.
     */
    private IBISQLWhereClause whereClause = null;
    /**
     * These min and max constants record that each optional clause occurs at most once; nothing
     * reads them.
     */
    @SuppressWarnings("unused")
    private static final int whereClause_min = 0;
    @SuppressWarnings("unused")
    private static final int whereClause_max = 1;

    /**
     * This field is the groupByClause of the class.
     */
    private IBISQLGroupByClause groupByClause = null;
    @SuppressWarnings("unused")
    private static final int groupByClause_min = 0;
    @SuppressWarnings("unused")
    private static final int groupByClause_max = 1;

    /**
     * This field is the orderByClause of the class.
     */
    private IBISQLOrderByClause orderByClause = null;
    @SuppressWarnings("unused")
    private static final int orderByClause_min = 0;
    @SuppressWarnings("unused")
    private static final int orderByClause_max = 1;

    /**
     * This field is the havingClause of the class.
     */
    private IBISQLHavingClause havingClause = null;
    @SuppressWarnings("unused")
    private static final int havingClause_min = 0;
    @SuppressWarnings("unused")
    private static final int havingClause_max = 1;

    //----------------- c'y

    /**
     * Constructor for class BISQLSingleRowSelect
     *
     * @param meta DatabaseMetaData from an open database connection
     *
     * @param selectClause
     *          This object must not be null.
     *
     * @param fromClause
     *          This object must not be null.
     */
    public BISQLSingleRowSelect(
        DatabaseMetaData meta,
        IBISQLSelectClause selectClause,
        IBISQLFromClause fromClause)
        throws BISQLException
    {
        // The three-argument form leaves all optional clauses null, so the statement renders as
        // SELECT and FROM only.
        super(meta);
        this.selectClause = selectClause;
        this.fromClause = fromClause;
    }

    /**
     * Constructor for class BISQLSingleRowSelect
     *
     * @param meta DatabaseMetaData from an open database connection
     *
     * @param selectClause
     *          This object must not be null.
     *
     * @param fromClause
     *          This object must not be null.
     *
     * @param whereClause
     *          This object can be null.
     *
     * @param groupByClause
     *          This object can be null.
     *
     * @param orderByClause
     *          This object can be null.
     *
     * @param havingClause
     *          This object can be null.
     */
    public BISQLSingleRowSelect(
        DatabaseMetaData meta,
        IBISQLSelectClause selectClause,
        IBISQLFromClause fromClause,
        IBISQLWhereClause whereClause,
        IBISQLGroupByClause groupByClause,
        IBISQLOrderByClause orderByClause,
        IBISQLHavingClause havingClause)
        throws BISQLException
    {
        // Any of the four optional clauses may be null and is then skipped in getExpression;
        // select and from are not checked until rendering.
        super(meta);
        this.selectClause = selectClause;
        this.fromClause = fromClause;
        this.whereClause = whereClause;
        this.groupByClause = groupByClause;
        this.orderByClause = orderByClause;
        this.havingClause = havingClause;
    }

    //----------------- getter & setter

    /**
     * This method sets the selectClause of the class.
     *
     * @param selectClause The selectClause to set.
     */
    public void setSelectClause(IBISQLSelectClause selectClause)
    {
        this.selectClause = selectClause;
    }
    /**
     * This method returns the selectClause of the class.
     *
     * @return The selectClause.
     */
    public IBISQLSelectClause getSelectClause()
    {
        return selectClause;
    }

    /**
     * This method sets the fromClause of the class.
     *
     * @param fromClause The fromClause to set.
     */
    public void setFromClause(IBISQLFromClause fromClause)
    {
        this.fromClause = fromClause;
    }
    /**
     * This method returns the fromClause of the class.
     *
     * @return The fromClause.
     */
    public IBISQLFromClause getFromClause()
    {
        return fromClause;
    }

    /**
     * This method sets the whereClause of the class.
     *
     * @param whereClause The whereClause to set.
     */
    public void setWhereClause(IBISQLWhereClause whereClause)
    {
        this.whereClause = whereClause;
    }
    /**
     * This method returns the whereClause of the class.
     *
     * @return The whereClause.
     */
    public IBISQLWhereClause getWhereClause()
    {
        return whereClause;
    }

    /**
     * This method sets the groupByClause of the class.
     *
     * @param groupByClause The groupByClause to set.
     */
    public void setGroupByClause(IBISQLGroupByClause groupByClause)
    {
        this.groupByClause = groupByClause;
    }
    /**
     * This method returns the groupByClause of the class.
     *
     * @return The groupByClause.
     */
    public IBISQLGroupByClause getGroupByClause()
    {
        return groupByClause;
    }

    /**
     * This method sets the orderByClause of the class.
     *
     * @param orderByClause The orderByClause to set.
     */
    public void setOrderByClause(IBISQLOrderByClause orderByClause)
    {
        this.orderByClause = orderByClause;
    }
    /**
     * This method returns the orderByClause of the class.
     *
     * @return The orderByClause.
     */
    public IBISQLOrderByClause getOrderByClause()
    {
        return orderByClause;
    }

    /**
     * This method sets the havingClause of the class.
     *
     * @param havingClause The havingClause to set.
     */
    public void setHavingClause(IBISQLHavingClause havingClause)
    {
        this.havingClause = havingClause;
    }
    /**
     * This method returns the havingClause of the class.
     *
     * @return The havingClause.
     */
    public IBISQLHavingClause getHavingClause()
    {
        return havingClause;
    }

    //----------------- i/f-specific methods

    public StringBuffer getExpression()
        throws BISQLException
    {
        // Both mandatory clauses are checked together, so the message cannot tell which one is
        // missing.
        if (selectClause == null || fromClause == null)
        {
            throw new BISQLException(IBIConnectionInfo.DEFAULT.getLocale(), "sdk.dac.rel.query_3002", new Object[] { "selectClause/fromClause" });
        }

        // The select clause's own buffer is extended in place and returned, so it should not be
        // reused elsewhere after this call.
        StringBuffer sql = selectClause.getExpression();
        // Each clause is joined by one space; the clause objects are expected to supply their own
        // keywords.
        sql.append(' ').append(fromClause.getExpression().toString());

        if (whereClause != null)
        {
            sql.append(' ').append(whereClause.getExpression().toString());
        }
        if (groupByClause != null)
        {
            sql.append(' ').append(groupByClause.getExpression().toString());
        }
        // Clauses are emitted in this fixed order, with ORDER BY before HAVING. Reordering these
        // blocks changes the generated SQL text.
        if (orderByClause != null)
        {
            sql.append(' ').append(orderByClause.getExpression().toString());
        }
        if (havingClause != null)
        {
            sql.append(' ').append(havingClause.getExpression().toString());
        }
        return sql;
    }
}
