package com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.sub;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSet;
import com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.util.BIParserInfo;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBISetExpression;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIDrill;
import com.sap.ip.bi.sdk.dac.olap.query.tsx.IBICompositeTupleSetExpression;
import com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleSelection;
import com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleSetExpression;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinType;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinTypeEnum;
import com.sap.ip.bi.sdk.exception.BIOlapQueryException;
import com.sap.ip.bi.sdk.exception.impl.BIOlapQueryExceptionAssure;
import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.ip.bi.sdk.util.impl.BIAssure;
import com.sap.ip.bi.sdk.util.impl.BITrace;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.Iterator;
import java.util.List;

/**
 * Parses instances of BITupleSetExpressionImpl, BITupleSelectionImpl, and BIDrillImpl
 */
public class BITupleSetExpressionParser {

	/**
	 * Log category
	 */
	private static final Category category = BILoggingSetup.QUERY.getCategory();

	/**
	 * Log location
	 */
	private static final Location location = Location.getLocation(BITupleSetExpressionParser.class);

	/**
	 * Log trace
	 */
	private static final BITrace trace = new BITrace(location);

	/**
	 * Assure instance
	 */
	private static final BIOlapQueryExceptionAssure assure = new BIOlapQueryExceptionAssure(
			BITupleSetExpressionParser.class, BILoggingSetup.QUERY.getCategory());

	/**
	 * Default constructor.
	 */
	protected BITupleSetExpressionParser() {
	}

	/**
	 * Parses <code>List</code> containing instances of IBITupleSetExpression into valid MDX expressions
	 * 
	 * @param tupleSetExpressions
	 *            <code>List</code> containing instances of IBITupleSetExpression to be parsed
	 * @param baseSet
	 *            Base set on which this set expression will be applied
	 * @param info
	 *            Common BW information
	 * @return the parsed expression
	 * @throws BIOlapQueryException
	 */
	public IBIMdxSet parse(List tupleSetExpressions, IBIMdxSet baseSet, BIParserInfo info) throws BIOlapQueryException {
		final String method = "parse(List, IBIMdxSet, BIParserInfo)";
		trace.enter(method, new Object[] { tupleSetExpressions, baseSet, info });

		try {
			assure.notNull(method, info.locale, tupleSetExpressions, BIAssure.IGNORE, info);

			// Each active expression is applied to the result of the previous one, so list order
			// decides nesting; an empty list or one with no active entries returns baseSet
			// unchanged.
			IBIMdxSet returnSet = baseSet;
			Iterator i = tupleSetExpressions.iterator();
			while (i.hasNext()) {
				// Every element must implement IBITupleSetExpression and, for the isActive check,
				// IBISetExpression; any other element fails with a ClassCastException.
				IBITupleSetExpression tupleSetExpression = (IBITupleSetExpression) i.next();
				// Inactive expressions are skipped entirely, neither parsed nor joined, so they
				// leave returnSet as it was.
				if (((IBISetExpression) tupleSetExpression).isActive()) {
					returnSet = parseTupleSetExpression(tupleSetExpression, returnSet, info);
				}
			}
			return returnSet;
		} finally {
			trace.exit();
		}
	}

	/**
	 * Parses IBITupleSetExpression into a valid MDX expression
	 * 
	 * @param tupleSetExpression
	 *            IBITupleSetExpression to be parsed
	 * @param baseSet
	 *            Base set on which this set expression will be applied
	 * @param info
	 *            Common BW information
	 * @return the parsed expression
	 * @throws BIOlapQueryException
	 */
	protected IBIMdxSet parseTupleSetExpression(IBITupleSetExpression tupleSetExpression, IBIMdxSet baseSet,
			BIParserInfo info) throws BIOlapQueryException {
		final String method = "parseTupleSetExpression(IBITupleSetExpression, IBIMdxSet, BIParserInfo)";
		trace.enter(method, new Object[] { tupleSetExpression, baseSet, info });

		try {
			assure.notNull(method, info.locale, tupleSetExpression, BIAssure.IGNORE, info);

			// The join type depends on whether this is a tuple selection, drill, or composite tuple set expression
			IBIJoinType joinType = null;
			IBIMdxSet returnSet = null;
			if (tupleSetExpression instanceof IBITupleSelection) {
				joinType = ((IBITupleSelection) tupleSetExpression).getJoinType();
			} else if (tupleSetExpression instanceof IBIDrill) {
				joinType = IBIJoinTypeEnum.INITIAL;
			} else if (tupleSetExpression instanceof IBICompositeTupleSetExpression) {
				joinType = ((IBICompositeTupleSetExpression) tupleSetExpression).getJoinType();
			} else {
				joinType = IBIJoinTypeEnum.INITIAL;
			}
			// The set expression parser works on the incoming baseSet, producing the new set
			// before any join is applied.
			returnSet = info.parserFactory.getSetExpressionParser().parse(tupleSetExpression, baseSet, info);
			// The join is made between the original baseSet and the newly parsed set, so baseSet
			// must be passed here rather than the intermediate result.
			returnSet = info.parserFactory.getJoinTypeParser().parse(joinType, baseSet, returnSet, info);
			return returnSet;
		} finally {
			trace.exit();
		}
	}
}
