package com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.sub;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSet;
import com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.util.BIParserInfo;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBISet;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBITupleSet;
import com.sap.ip.bi.sdk.exception.BIOlapQueryException;
import com.sap.ip.bi.sdk.exception.impl.BIOlapQueryExceptionAssure;
import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.ip.bi.sdk.util.impl.BIAssure;
import com.sap.ip.bi.sdk.util.impl.BITrace;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

/**
 * Parses instances of BITupleSetImpl
 */
public class BITupleSetParser {

	/**
	 * Log category
	 */
	private static final Category category = BILoggingSetup.QUERY.getCategory();

	/**
	 * Log location
	 */
	private static final Location location = Location.getLocation(BITupleSetParser.class);

	/**
	 * Log trace
	 */
	private static final BITrace trace = new BITrace(location);

	/**
	 * Assure instance
	 */
	private static final BIOlapQueryExceptionAssure assure = new BIOlapQueryExceptionAssure(BITupleSetParser.class,
			BILoggingSetup.QUERY.getCategory());

	/**
	 * Default constructor.
	 */
	protected BITupleSetParser() {
	}

	/**
	 * Parses IBITupleSet into a valid MDX expression
	 * 
	 * @param tupleSet
	 *            Input tuple set
	 * @param baseSet
	 *            Base set
	 * @param info
	 *            Common information querying BW
	 * @return the parsed expression
	 * @throws BIOlapQueryException
	 */
	public IBIMdxSet parse(IBITupleSet tupleSet, IBIMdxSet baseSet, BIParserInfo info) throws BIOlapQueryException {
		final String method = "parse(IBITupleSet, IBIMdxSet, BIParserInfo)";
		trace.enter(method, new Object[] { tupleSet, baseSet, info });

		try {
			assure.notNull(method, info.locale, tupleSet, BIAssure.IGNORE, info);

			// The tuple set expression list is parsed first; Distinct and Hierarchize then wrap
			// its result.
			IBIMdxSet returnSet = info.parserFactory.getTupleSetExpressionParser().parse(tupleSet.getTupleSetExpression(),
					baseSet, info);
			// Distinct wraps the set before Hierarchize does, so when both flags are set the
			// result is Hierarchize(Distinct(set)).
			if (((IBISet) tupleSet).isDistinct()) {
				returnSet = info.mdxFactory.createSvxDistinct(returnSet);
			}

			// Hierarchize is applied last so that the outermost ordering is hierarchical; swapping
			// these two blocks would change the nesting order.
			if (((IBISet) tupleSet).isHierarchized()) {
				returnSet = info.mdxFactory.createSvxHierarchize(returnSet);
			}
			return returnSet;
		} finally {
			trace.exit();
		}
	}
}
