package com.sap.ip.bi.sdk.dac.relational.query.sql;

import com.sap.ip.bi.sdk.exception.BIResourceException;

import org.omg.cwm.foundation.expressions.FeatureNode;

/**
 * The IBIParseFeatureNode interface is used to convert a CWM feature node into a String representation
  * by creating an instance of the interface from the
 * IBIParseFactory, and it will be returned to the caller.
 * <p>
 * This interface is used by the {@link com.sap.ip.bi.sdk.dac.relational.query.sql.impl.BISQLParser}class.
 * It should never be used by an isolation layer itself.
 * <p>
 *
 */
public interface IBIParseFeatureNode extends IBIParseExpressionNode {
	/**
	 * Returns the SQL text for the feature referenced by the node; a failure to convert it is
	 * reported as a BIResourceException.
	 */
	String evaluate( FeatureNode arg ) throws BIResourceException ;
}
