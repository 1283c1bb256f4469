/*
 * Turns an attribute reference from a query into an MDX property-value expression for the
 * dimension that is currently being parsed. It reads that dimension from
 * info.context.currentAxisDimension, so the caller must set the context before calling. The
 * dimension and most attributes are resolved through the metadata parser from info.parserFactory.
 * Three member-level attribute names are instead mapped to user-defined properties. A DATA_TYPE
 * tagged value decides whether the value is flagged numeric, and info.mdxFactory builds the result
 * while tracing brackets the whole call.
 */
package com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.sub.msolap;

import com.sap.ip.bi.sdk.dac.connector.olap.odbo.BIOdboDbTypeEnum;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxValueExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxValueExpressionPrimaryByMsOlapPropVal;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxDimension;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxProperty;
import com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.sub.BIInputReferenceParser;
import com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.util.BIName;
import com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.util.BIParserInfo;
import com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.util.BITaggedValues;
import com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.util.BIUniqueName;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIAttributeReference;
import com.sap.ip.bi.sdk.exception.BIOlapQueryException;
import com.sap.ip.bi.sdk.exception.impl.BIOlapQueryExceptionAssure;
import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.ip.bi.sdk.util.impl.BITrace;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

public class BIMsOlapInputReferenceParser extends BIInputReferenceParser {

	private static final Category category = BILoggingSetup.QUERY.getCategory();
	private static final Location location = Location.getLocation(BIMsOlapInputReferenceParser.class);
	private static final BITrace trace = new BITrace(location);
	private static final BIOlapQueryExceptionAssure assure = new BIOlapQueryExceptionAssure(BIMsOlapInputReferenceParser.class, BILoggingSetup.QUERY.getCategory());


	protected BIMsOlapInputReferenceParser() {

	}


	/**
	 * attr and info are asserted non-null first, but info.context.currentAxisDimension is read
	 * without any check and must already be set.
	 */
	public IBIMdxValueExpression parseAttributeReference(IBIAttributeReference attr, BIParserInfo info) throws BIOlapQueryException {
		String method = "parseAttributeReference(IBIAttributeReference, BIParserInfo)";

		trace.enter(method, new Object[] { attr, info });

		try {
			assure.notNull(method, info.locale, attr, info);

			// Resolve the dimension of the current axis dimension.
			IBIMdxDimension baseObjectId = info.parserFactory.getMetadataParser().parse(info.context.currentAxisDimension.getDimension(), info);
			BIUniqueName.getUniqueName(info.context.currentAxisDimension.getDimension(), info);
			IBIMdxProperty attributeId = null;

			String name = BIName.getName(attr.getAttribute(), info);
			// Matching ignores case, so "member_name" maps the same as "MEMBER_NAME", which
			// becomes the user-defined property NAME; any other name is parsed as regular
			// attribute metadata.
			if(name.equalsIgnoreCase("MEMBER_CAPTION")) {
				attributeId = info.mdxFactory.createUserDefinedPropertyById("CAPTION");
			}
			else if(name.equalsIgnoreCase("MEMBER_NAME")) {
				attributeId = info.mdxFactory.createUserDefinedPropertyById("NAME");
			}
			else if(name.equalsIgnoreCase("MEMBER_UNIQUE_NAME")) {
				attributeId = info.mdxFactory.createUserDefinedPropertyById("UNIQUE_NAME");
			}
			else {
				attributeId = info.parserFactory.getMetadataParser().parse(attr.getAttribute(), info);
			}

			// Stays false when the DATA_TYPE tag is missing (getTaggedValue throws), empty, not an
			// integer, or when the type lookup fails, because every exception in the block below
			// is swallowed.
			boolean isNumeric = false;
			try {
				String dataType = BITaggedValues.getTaggedValue(attr.getAttribute(), "DATA_TYPE", info);
				if (dataType.length() >= 1) {
					int databaseType = Integer.parseInt(dataType);
					isNumeric = BIOdboDbTypeEnum.getConstant(databaseType).isNumeric();
				}
			}
			catch (Exception e) {
				// no usable tagged value, assume not numeric
			}

			return info.mdxFactory.createValueExpressionPrimaryByMsOlapPropVal(baseObjectId, attributeId, isNumeric);
		}
		finally {
			trace.exit();
		}

	}

}
