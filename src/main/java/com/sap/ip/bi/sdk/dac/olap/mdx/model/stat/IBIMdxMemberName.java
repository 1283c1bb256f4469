/*
 * Identifier that names a member, used as the entries of IBIMdxDropMemberStatement.
 */
package com.sap.ip.bi.sdk.dac.olap.mdx.model.stat;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxIdentifier;

public interface IBIMdxMemberName extends IBIMdxExpression, IBIMdxIdentifier {
}
