package com.sap.ip.bi.sdk.dac.relational.query.sql;

/**
 * The IBIParseExpressionNode interface is used to convert a CWM expression node into a String representation
 * by creating an instance of the interface from the
 * IBIParseFactory, and it will be returned to the caller.
 * <p>
 * This interface is used by the {@link com.sap.ip.bi.sdk.dac.relational.query.sql.impl.BISQLParser}class.
 * It should never be used by an isolation layer itself.
 * <p>
 *
 */
public interface IBIParseExpressionNode {

    /**
     * Shared by every parse node interface; since the value is false, code guarded by it is never
     * run.
     */
    static final boolean _DEBUG = false;
}
