package com.sap.ip.bi.sdk.dac.relational.query.sql;

import com.sap.ip.bi.sdk.exception.BIResourceException;

import org.omg.cwm.foundation.expressions.ConstantNode;

/**
 * The IBIParseConstantNode interface is used to convert SQL constants into a String representation
 * by creating an instance of the interface from the
 * IBIParseFactory, and it will be returned to the caller.
 * <p>
 * This interface is used by the {@link com.sap.ip.bi.sdk.dac.relational.query.sql.impl.BISQLParser} class.
 * It should never be used by an isolation layer itself.
 *
 */
public interface IBIParseConstantNode extends IBIParseExpressionNode {
    /**
     * Returns the SQL text for the constant held by the node; a failure to convert it is reported
     * as a BIResourceException.
     */
    String evaluate( ConstantNode node )throws BIResourceException ;
}
