package com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.sub;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSet;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSetBySetc;
import com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.util.BIParserInfo;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinType;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinTypeEnum;
import com.sap.ip.bi.sdk.exception.BIOlapQueryException;
import com.sap.ip.bi.sdk.exception.BIOlapQueryRuntimeException;
import com.sap.ip.bi.sdk.exception.impl.BIOlapQueryExceptionAssure;
import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.ip.bi.sdk.util.impl.BIAssure;
import com.sap.ip.bi.sdk.util.impl.BITrace;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

/**
 * A parser that parses an IBIJoinType to an appropriate set.
 */
public class BIJoinTypeParser{

	/**
	 * The logging category.
	 */
	private static final Category category = BILoggingSetup.QUERY.getCategory();

	/**
	 * The logging location.
	 */
	private final static Location location = Location.getLocation(BIJoinTypeParser.class);

	/**
	 * The tracer which should be used for the parser.
	 */
	private final static BITrace trace = new BITrace(location);

	/**
	 * Reusable assurances.
	 */
	private final static BIOlapQueryExceptionAssure assure = new BIOlapQueryExceptionAssure(BIJoinTypeParser.class, BILoggingSetup.QUERY.getCategory());

	/**
	 * Constructor for the parser that is declared protected.
	 */
	protected BIJoinTypeParser(){
	}

	/**
	 * Parses an IBIJoinType.
	 * @param joinType The object to parse.
	 * @param newSet The set that will be appended according to the join type to the baseSet.
	 * @param baseSet The base set. It may be changed during the session.
	 * @param info The parser information.
	 * @return The resulting {@link IBIMdxSet IBIMdxSet}.
	 * @throws BIOlapQueryException The query exception.
	 */
	public IBIMdxSet parse(IBIJoinType joinType, IBIMdxSet baseSet, IBIMdxSet newSet, BIParserInfo info) throws BIOlapQueryException{
		// Note the argument order: baseSet comes before newSet, unlike the javadoc order.
		final String method = "parse(IBIJoinType, IBIMdxSet, IBIMdxSet, BIParserInfo)"; //$NON-NLS-1$
		trace.enter(method, new Object[]{joinType, baseSet, newSet, info});
		try{
			// Only joinType and info must be non-null; both sets may be null.
			assure.notNull(method, info.locale, joinType, BIAssure.IGNORE, BIAssure.IGNORE, info);
			IBIMdxSet returnSet = null;
			// The null cases are decided before the join type, so with a missing set the type is
			// never checked.
			if(baseSet == null && newSet == null){
				// Two null sets give an empty set-by-set-list, not null.
				returnSet = info.mdxFactory.createSetBySetc();				
			}else if(baseSet == null && newSet != null){
				returnSet = newSet;
			}else if(baseSet != null && newSet == null){
				returnSet = baseSet;
			}else if(joinType == IBIJoinTypeEnum.APPEND){
				// An existing set list is extended in place, so the caller's baseSet object is
				// changed.
				if(baseSet instanceof IBIMdxSetBySetc){
					((IBIMdxSetBySetc)baseSet).addSet(newSet);
					returnSet = baseSet;
				}else{
					IBIMdxSetBySetc newSetBySetc = info.mdxFactory.createSetBySetc();
					newSetBySetc.addSet(baseSet);
					newSetBySetc.addSet(newSet);
					returnSet = newSetBySetc;					
				}
			}else if(joinType == IBIJoinTypeEnum.EXCEPT){
				returnSet = info.mdxFactory.createSvxExcept(baseSet, newSet, false);
			}else if(joinType == IBIJoinTypeEnum.GENERATE){
				// The true flag is passed only for GENERATE; EXCEPT, INTERSECT and UNION pass
				// false.
				returnSet = info.mdxFactory.createSvxGenerate(baseSet, newSet, true);
			}else if(joinType == IBIJoinTypeEnum.INITIAL){
				// INITIAL drops the base set and starts over from the new set.
				returnSet = newSet;
			}else if(joinType == IBIJoinTypeEnum.INTERSECT){
				returnSet = info.mdxFactory.createSvxIntersect(baseSet, newSet, false);
			}else if(joinType == IBIJoinTypeEnum.UNION){
				returnSet = info.mdxFactory.createSvxUnion(baseSet, newSet, false);
			}else{
				// Any join type not matched above raises a runtime error naming that type.
				throw new BIOlapQueryRuntimeException(info.locale, "sdk.dac.olap.query_1012", new Object[]{joinType}); //$NON-NLS-1$
			}
			return returnSet;
		}finally{
			trace.exit();
		}
	}
}
