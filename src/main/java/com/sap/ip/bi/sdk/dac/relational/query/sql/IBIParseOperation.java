package com.sap.ip.bi.sdk.dac.relational.query.sql;

import com.sap.ip.bi.sdk.exception.BIResourceException;

import java.util.List;

import org.omg.cwm.objectmodel.behavioral.Operation;

/**
 * The IBIParseOperation interface is used to convert an operator node into a String representation
 * by creating an instance of the interface from the
 * {@link com.sap.ip.bi.sdk.dac.relational.query.sql.IBIParseNodeFactory}, and it will be returned to the caller.
 * <p>
 * This interface is used by the {@link com.sap.ip.bi.sdk.dac.relational.query.sql.impl.BISQLParser}class.
 * It should never be used by an isolation layer itself.
 */
public interface IBIParseOperation extends IBIParseExpressionNode {

    /**
     * Parses a CWM operation and return the string SQL representation
     *
     * @param operation the CWM operation
     * @param argument  the arguments
     * @return string representation
     * @throws BIResourceException for exception
     */
    String evaluate(Operation operation, List argument) throws BIResourceException;
}
