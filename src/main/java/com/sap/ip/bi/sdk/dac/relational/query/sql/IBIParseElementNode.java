package com.sap.ip.bi.sdk.dac.relational.query.sql;

import com.sap.ip.bi.sdk.exception.BIResourceException;

import org.omg.cwm.foundation.expressions.ElementNode;

/**
 * The IBIParseElementNode interface is used to convert SQL columns and tables into a String representation
  * by creating an instance of the interface from the
 * IBIParseFactory, and it will be returned to the caller.
 * <p>
 * This interface is used by the {@link com.sap.ip.bi.sdk.dac.relational.query.sql.impl.BISQLParser}class.
 * It should never be used by an isolation layer itself.
 * <p>
 *
 */
public interface IBIParseElementNode extends IBIParseExpressionNode {

    /**
     * Evaluates the expression node and returns an array of String to mark a tuple in
     * the SELECT clause, the qualified table name in the FROM clause or a
     * reference in the WHERE clause
     *
     * @param node the CWM element to parse
     * @return an array of String representing a CWM element
     * @throws BIResourceException for exception
     */
    String[] evaluate(ElementNode node) throws BIResourceException;
}
