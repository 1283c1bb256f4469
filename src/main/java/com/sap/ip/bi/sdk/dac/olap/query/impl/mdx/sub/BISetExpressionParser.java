/*
 * Turns query-model set expressions into MDX set nodes. parse tests the expression's type with an
 * instanceof chain and hands it to one parseXxx method per kind. Each of those builds nodes
 * through info.mdxFactory and passes members, metadata, numeric or value inputs and nested member
 * or tuple set expressions to the parsers that info.parserFactory returns. parse keeps results in
 * info.parserCache, keyed only by the expression, so kinds whose result also depends on baseSet
 * (drills, sorts, ranking and condition filters) skip the lookup. Every method calls trace.enter,
 * null-checks its arguments through assure, and calls trace.exit in a finally block.
 */
package com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.sub;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.cond.IBIMdxBooleanFactor;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.cond.IBIMdxBooleanPrimaryByVxOpVx;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.cond.IBIMdxBooleanTerm;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.cond.IBIMdxCompOp;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxNumericValueExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxValueExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxDimension;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxLevel;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMember;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSet;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSetByRange;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSetByTupc;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxTupleByMemc;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.mvx.IBIMdxMvxDimensionCurrentMember;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.mvx.IBIMdxMvxMemberFirstSibling;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.mvx.IBIMdxMvxMemberLastSibling;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.mvx.IBIMdxMvxMemberParent;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.IBIMdxDescFlags;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.IBIMdxSvxDescendants;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.IBIMdxSvxDimHierMembers;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.IBIMdxSvxDrillUpMember;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.IBIMdxSvxExcept;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.IBIMdxSvxExtract;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.IBIMdxSvxFilter;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.IBIMdxSvxGenerate;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.IBIMdxSvxLastPeriods;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.IBIMdxSvxLevelMembers;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.IBIMdxSvxMemberChildren;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.IBIMdxSvxOrder;
import com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.util.BIParserInfo;
import com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.util.BIUniqueName;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBISetExpression;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIChildren;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBICompositeMemberSetExpression;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIConditionBasedFilter;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIDescendantsLevel;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIDimensionMembers;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIHierarchyMembers;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBILastPeriods;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBILevelDrill;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBILevelMembers;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIMemberDrill;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIMemberList;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIPeriodsToDate;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIRange;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIRankingFilter;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBISort;
import com.sap.ip.bi.sdk.dac.olap.query.tsx.IBICompositeTupleSetExpression;
import com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple;
import com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleDrill;
import com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleList;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIDrillDirectionTypeEnum;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBILevelType;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBILevelTypeEnum;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIRankTypeEnum;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIRelationalOperatorType;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIRelationalOperatorTypeEnum;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBISortDirectionTypeEnum;
import com.sap.ip.bi.sdk.exception.BIOlapQueryException;
import com.sap.ip.bi.sdk.exception.BIOlapQueryRuntimeException;
import com.sap.ip.bi.sdk.exception.impl.BIOlapQueryExceptionAssure;
import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.ip.bi.sdk.util.impl.BIAssure;
import com.sap.ip.bi.sdk.util.impl.BITrace;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import org.omg.cwm.analysis.olap.Level;

public class BISetExpressionParser {
	private static final Category category = BILoggingSetup.QUERY.getCategory();
	private static final Location location = Location.getLocation(BISetExpressionParser.class);
	/**
	 * Shared by all instances. Every public method calls enter with its signature and arguments
	 * and calls exit in a finally block, so the trace stays balanced even when parsing throws.
	 */
	private static final BITrace trace = new BITrace(location);
	/**
	 * Performs the argument null checks at the start of each method. Each check receives
	 * info.locale, the same locale the runtime exceptions in this class are built with.
	 */
	private static final BIOlapQueryExceptionAssure assure = new BIOlapQueryExceptionAssure(BISetExpressionParser.class, BILoggingSetup.QUERY.getCategory());

	/**
	 * Protected, so instances can only be created from this package or from a subclass.
	 */
	protected BISetExpressionParser() {
	}

	/**
	 * Returns the MDX set for setExpression and reuses a cached result where that is allowed. Only
	 * the drill, sort, ranking and condition-filter kinds read baseSet, which they wrap or
	 * transform; every other kind ignores it. BIAssure.IGNORE exempts baseSet from the null check,
	 * so callers may pass null for the other kinds.
	 */
	public IBIMdxSet parse(IBISetExpression setExpression, IBIMdxSet baseSet, BIParserInfo info) throws BIOlapQueryException {
		trace.enter("parse(IBISetExpression, IBIMdxSet, BIParserInfo)", new Object[] { setExpression, baseSet, info });
		try {
			assure.notNull("parse(IBISetExpression, IBIMdxSet, BIParserInfo)",
						   info.locale,
						   setExpression,
						   BIAssure.IGNORE,
						   info);

			// The cache key is the expression alone, so any kind whose output embeds baseSet must
			// skip the lookup. Without that, the same drill applied to two different base sets
			// would return the node built for the first one.
			if ((setExpression instanceof IBILevelDrill) ||
				(setExpression instanceof IBIMemberDrill) ||
				(setExpression instanceof IBITupleDrill) ||
				(setExpression instanceof IBISort) ||
				(setExpression instanceof IBIRankingFilter) ||
				(setExpression instanceof IBIConditionBasedFilter)) {
				// Reparsing necessary
			} else {
				// containsKey, not a null test, decides the hit, so a stored null result is
				// returned as it is. parsePeriodsToDate can produce such a null.
				if (info.parserCache.containsKey(setExpression))
					return (IBIMdxSet) info.parserCache.get(setExpression);
			}

			IBIMdxSet returnSet = null;

			// The first matching instanceof wins, so an object that implements several of these
			// interfaces is handled by the earliest branch. Keep this in mind when inserting a new
			// kind. Anything unmatched raises message sdk.dac.olap.query_1013 with the expression
			// as its parameter.
			if (setExpression instanceof IBICompositeMemberSetExpression)
				returnSet = parseCompositeMemberSetExpression((IBICompositeMemberSetExpression) setExpression,
															  info);
			else if (setExpression instanceof IBICompositeTupleSetExpression)
				returnSet = parseCompositeTupleSetExpression((IBICompositeTupleSetExpression) setExpression,
															 info);
			else if (setExpression instanceof IBIDescendantsLevel)
				returnSet = parseDescendantsLevel((IBIDescendantsLevel) setExpression,
												  info);
			else if (setExpression instanceof IBIDimensionMembers)
				returnSet = parseDimensionMembers((IBIDimensionMembers) setExpression,
												  info);
			else if (setExpression instanceof IBIHierarchyMembers)
				returnSet = parseHierarchyMembers((IBIHierarchyMembers) setExpression,
												  info);
			else if (setExpression instanceof IBILevelMembers)
				returnSet = parseLevelMembers((IBILevelMembers) setExpression,
											  info);
			else if (setExpression instanceof IBIChildren)
				returnSet = parseChildren((IBIChildren) setExpression,
										  info);
			else if (setExpression instanceof IBIRange)
				returnSet = parseRange((IBIRange) setExpression,
									   info);
			else if (setExpression instanceof IBILastPeriods)
				returnSet = parseLastPeriods((IBILastPeriods) setExpression,
											 info);
			else if (setExpression instanceof IBIPeriodsToDate)
				returnSet = parsePeriodsToDate((IBIPeriodsToDate) setExpression,
											   info);
			else if (setExpression instanceof IBIMemberList)
				returnSet = parseMemberList((IBIMemberList) setExpression,
											info);
			else if (setExpression instanceof IBILevelDrill)
				returnSet = parseLevelDrill((IBILevelDrill) setExpression,
											baseSet,
											info);
			else if (setExpression instanceof IBIMemberDrill)
				returnSet = parseMemberDrill((IBIMemberDrill) setExpression,
											 baseSet,
											 info);
			else if (setExpression instanceof IBITupleDrill)
				returnSet = parseTupleDrill((IBITupleDrill) setExpression,
											baseSet,
											info);
			else if (setExpression instanceof IBITupleList)
				returnSet = parseTupleList((IBITupleList) setExpression,
										   info);
			else if (setExpression instanceof IBISort)
				returnSet = parseSort((IBISort) setExpression,
									  baseSet,
									  info);
			else if (setExpression instanceof IBIRankingFilter)
				returnSet = parseRankingFilter((IBIRankingFilter) setExpression,
											   baseSet,
											   info);
			else if (setExpression instanceof IBIConditionBasedFilter)
				returnSet = parseConditionBasedFilter((IBIConditionBasedFilter) setExpression,
													  baseSet,
													  info);

			else
				throw new BIOlapQueryRuntimeException(info.locale,
													  "sdk.dac.olap.query_1013",
													  new Object[] { setExpression });

			// Storing is skipped for fewer kinds than the lookup above. Member and tuple drill
			// results are still written to the cache under their expression; level drills, sorts
			// and both filter kinds are not.
			if ((setExpression instanceof IBILevelDrill) ||
				(setExpression instanceof IBISort) ||
				(setExpression instanceof IBIRankingFilter) ||
				(setExpression instanceof IBIConditionBasedFilter)) {
				// No caching (reparsing necessary)
			} else {
				// A later parse of the same expression key with this info receives the node stored
				// here instead of a newly built tree.
				info.parserCache.put(setExpression,
									 returnSet);
			}

			return returnSet;
		} finally {
			trace.exit();
		}
	}

	/**
	 * Unwraps the composite and lets the member set expression parser build the whole set; this
	 * path has no baseSet.
	 */
	public IBIMdxSet parseCompositeMemberSetExpression(IBICompositeMemberSetExpression compositeMemberSetExpression, BIParserInfo info) throws BIOlapQueryException {
		trace.enter("parseCompositeMemberSetExpression(IBICompositeMemberSetExpression, BIParserInfo)", new Object[] { compositeMemberSetExpression, info });
		try {
			assure.notNull("parseCompositeMemberSetExpression(IBICompositeMemberSetExpression, BIParserInfo)",
						   info.locale,
						   compositeMemberSetExpression,
						   info);

			IBIMdxSet returnSet = info.parserFactory.getMemberSetExpressionParser().parse(compositeMemberSetExpression.getMemberSetExpression(),
																						  info);

			return returnSet;
		} finally {
			trace.exit();
		}
	}

	/**
	 * Unwraps the composite and hands it to the tuple set expression parser with null as its base
	 * set. The inner expression is therefore parsed without any enclosing set to drill, sort or
	 * filter.
	 */
	public IBIMdxSet parseCompositeTupleSetExpression(IBICompositeTupleSetExpression compositeTupleSetExpression, BIParserInfo info) throws BIOlapQueryException {
		trace.enter("parseCompositeTupleSetExpression(IBICompositeTupleSetExpression, BIParserInfo)", new Object[] { compositeTupleSetExpression, info });
		try {
			assure.notNull("parseCompositeTupleSetExpression(IBICompositeTupleSetExpression, BIParserInfo)",
						   info.locale,
						   compositeTupleSetExpression,
						   info);

			IBIMdxSet returnSet = info.parserFactory.getTupleSetExpressionParser().parse(compositeTupleSetExpression.getTupleSetExpression(),
																						 null,
																						 info);

			return returnSet;
		} finally {
			trace.exit();
		}
	}

	/**
	 * Builds Descendants(member, level, flags). The member parser resolves the anchor member and
	 * the metadata parser resolves the target level. The self, before and after switches of the
	 * query object are copied unchanged into a single flags node.
	 */
	public IBIMdxSvxDescendants parseDescendantsLevel(IBIDescendantsLevel descendantsLevel, BIParserInfo info) throws BIOlapQueryException {
		trace.enter("parseDescendantsLevel(IBIDescendantsLevel, BIParserInfo)", new Object[] { descendantsLevel, info });
		try {
			assure.notNull("parseDescendantsLevel(IBIDescendantsLevel, BIParserInfo)",
						   info.locale,
						   descendantsLevel,
						   info);

			IBIMdxMember mdxMember = info.parserFactory.getMemberParser().parse(descendantsLevel.getMember(),
																				info);

			IBIMdxLevel mdxLevel = info.parserFactory.getMetadataParser().parse(descendantsLevel.getLevel(),
																				info);

			// The argument order is self, before, after, matching the getters. Swapping two of
			// them would silently change which levels Descendants returns.
			IBIMdxDescFlags mdxDescFlags = info.mdxFactory.createDescFlags(descendantsLevel.isSelf(),
																		   descendantsLevel.isBefore(),
																		   descendantsLevel.isAfter());

			IBIMdxSvxDescendants mdxDescendants = info.mdxFactory.createSvxDescendants(mdxMember,
																					   mdxLevel,
																					   mdxDescFlags);

			return mdxDescendants;
		} finally {
			trace.exit();
		}
	}

	/**
	 * Resolves the dimension through the metadata parser and wraps it in the same members node
	 * type that parseHierarchyMembers produces. The MDX side therefore does not tell the two
	 * sources apart.
	 */
	public IBIMdxSvxDimHierMembers parseDimensionMembers(IBIDimensionMembers dimensionMembers, BIParserInfo info) throws BIOlapQueryException {
		trace.enter("parseDimensionMembers(IBIDimensionMembers, BIParserInfo)", new Object[] { dimensionMembers, info });
		try {
			assure.notNull("parseDimensionMembers(IBIDimensionMembers, BIParserInfo)",
						   info.locale,
						   dimensionMembers,
						   info);

			IBIMdxSvxDimHierMembers mdxMembers = info.mdxFactory.createSvxDimHierMembers(info.parserFactory.getMetadataParser().parse(dimensionMembers.getDimension(),
																																	   info));

			return mdxMembers;
		} finally {
			trace.exit();
		}
	}

	/**
	 * Works like parseDimensionMembers but for a hierarchy; only the metadata parser overload that
	 * resolves the object differs.
	 */
	public IBIMdxSvxDimHierMembers parseHierarchyMembers(IBIHierarchyMembers hierarchyMembers, BIParserInfo info) throws BIOlapQueryException {
		trace.enter("parseHierarchyMembers(IBIHierarchyMembers, BIParserInfo)", new Object[] { hierarchyMembers, info });
		try {
			assure.notNull("parseHierarchyMembers(IBIHierarchyMembers, BIParserInfo)",
						   info.locale,
						   hierarchyMembers,
						   info);

			IBIMdxSvxDimHierMembers mdxMembers = info.mdxFactory.createSvxDimHierMembers(info.parserFactory.getMetadataParser().parse(hierarchyMembers.getHierarchy(),
																																	   info));

			return mdxMembers;
		} finally {
			trace.exit();
		}
	}

	/**
	 * Resolves the level through the metadata parser and returns the set of all of that level's
	 * members.
	 */
	public IBIMdxSvxLevelMembers parseLevelMembers(IBILevelMembers levelMembers, BIParserInfo info) throws BIOlapQueryException {
		trace.enter("parseLevelMembers(IBILevelMembers, BIParserInfo)", new Object[] { levelMembers, info });
		try {
			assure.notNull("parseLevelMembers(IBILevelMembers, BIParserInfo)",
						   info.locale,
						   levelMembers,
						   info);

			IBIMdxSvxLevelMembers mdxLevelMembers = info.mdxFactory.createSvxLevelMembers(info.parserFactory.getMetadataParser().parse(levelMembers.getLevel(),
																																		info));

			return mdxLevelMembers;
		} finally {
			trace.exit();
		}
	}

	/**
	 * Resolves the member and returns the set of its children; the member itself is not part of
	 * the result.
	 */
	public IBIMdxSvxMemberChildren parseChildren(IBIChildren children, BIParserInfo info) throws BIOlapQueryException {
		trace.enter("parseChildren(IBIChildren, BIParserInfo)", new Object[] { children, info });
		try {
			assure.notNull("parseChildren(IBIChildren, BIParserInfo)",
						   info.locale,
						   children,
						   info);

			IBIMdxMember mdxMember = info.parserFactory.getMemberParser().parse(children.getMember(),
																				info);

			IBIMdxSvxMemberChildren mdxChildren = info.mdxFactory.createSvxMemberChildren(mdxMember);

			return mdxChildren;
		} finally {
			trace.exit();
		}
	}

	/**
	 * Builds the MDX range begin:end from two separately parsed members. begin is parsed first, so
	 * an error in it is reported before end is examined.
	 */
	public IBIMdxSet parseRange(IBIRange range, BIParserInfo info) throws BIOlapQueryException {
		trace.enter("parseRange(IBIRange, BIParserInfo)", new Object[] { range, info });
		try {
			assure.notNull("parseRange(IBIRange, BIParserInfo)",
						   info.locale,
						   range,
						   info);

			IBIMdxMember mdxBeginMember = info.parserFactory.getMemberParser().parse(range.getBegin(),
																					 info);

			IBIMdxMember mdxEndMember = info.parserFactory.getMemberParser().parse(range.getEnd(),
																				   info);

			IBIMdxSet mdxRange = info.mdxFactory.createSetByRange(mdxBeginMember,
																  mdxEndMember);

			return mdxRange;
		} finally {
			trace.exit();
		}
	}

	/**
	 * Builds LastPeriods(index, member). The index goes through the input reference parser and is
	 * cast to a numeric expression, so a non-numeric result fails here with a ClassCastException
	 * rather than later in the MDX layer.
	 */
	public IBIMdxSvxLastPeriods parseLastPeriods(IBILastPeriods lastPeriods, BIParserInfo info) throws BIOlapQueryException {
		trace.enter("parseLastPeriods(IBILastPeriods, BIParserInfo)", new Object[] { lastPeriods, info });
		try {
			assure.notNull("parseLastPeriods(IBILastPeriods, BIParserInfo)",
						   info.locale,
						   lastPeriods,
						   info);

			IBIMdxNumericValueExpression mdxIndex = (IBIMdxNumericValueExpression) info.parserFactory.getInputReferenceParser().parse(lastPeriods.getIndex(),
																																	   info);

			IBIMdxMember mdxMember = info.parserFactory.getMemberParser().parse(lastPeriods.getMember(),
																				info);

			IBIMdxSvxLastPeriods mdxLastPeriods = info.mdxFactory.createSvxLastPeriods(mdxIndex,
																					   mdxMember);

			return mdxLastPeriods;
		} finally {
			trace.exit();
		}
	}

	/**
	 * Chooses between the generic PeriodsToDate and the calendar shortcuts. An explicit level type
	 * takes precedence over a level: YEARS, QUARTERS, MONTHS and WEEKS map to Ytd, Qtd, Mtd and
	 * Wtd of the member, and the level is then ignored. With no type, a level gives
	 * PeriodsToDate(level, member). With neither, message sdk.dac.olap.query_1017 is raised.
	 */
	public IBIMdxSet parsePeriodsToDate(IBIPeriodsToDate periodsToDate, BIParserInfo info) throws BIOlapQueryException {
		trace.enter("parsePeriodsToDate(IBIPeriodsToDate, BIParserInfo)", new Object[] { periodsToDate, info });
		try {
			assure.notNull("parsePeriodsToDate(IBIPeriodsToDate, BIParserInfo)",
						   info.locale,
						   periodsToDate,
						   info);

			IBIMdxSet returnSet = null;

			Level level = periodsToDate.getLevel();
			IBILevelType levelType = periodsToDate.getLevelType();
			// The member is parsed before the branch, so a member error is reported even when the
			// level information is also missing.
			IBIMdxMember mdxMember = info.parserFactory.getMemberParser().parse(periodsToDate.getMember(), info);
			if (levelType == null && level != null) {
				IBIMdxLevel mdxLevel = info.parserFactory.getMetadataParser().parse(periodsToDate.getLevel(),
																		 info);
				returnSet = info.mdxFactory.createSvxPeriodsToDate(mdxLevel, // level
																   mdxMember); // member
			} else if (levelType == null) {
				throw new BIOlapQueryRuntimeException(info.locale,
													  "sdk.dac.olap.query_1017");
			}
			
			else if (levelType == IBILevelTypeEnum.YEARS)

				returnSet = info.mdxFactory.createSvxYtd(mdxMember);

			else if (levelType == IBILevelTypeEnum.QUARTERS)

				returnSet = info.mdxFactory.createSvxQtd(mdxMember);

			else if (levelType == IBILevelTypeEnum.MONTHS)

				returnSet = info.mdxFactory.createSvxMtd(mdxMember);

			else if (levelType == IBILevelTypeEnum.WEEKS)

				returnSet = info.mdxFactory.createSvxWtd(mdxMember);

			
			// A level type other than the four handled leaves returnSet null. parse then stores
			// that null in the cache and returns it.
			return returnSet;
		} finally {
			trace.exit();
		}
	}

	/**
	 * Builds an explicit set holding one single-member tuple per list entry, in the list's
	 * iteration order. An empty list yields a set node with no tuples.
	 */
	public IBIMdxSetByTupc parseMemberList(IBIMemberList memberList, BIParserInfo info) throws BIOlapQueryException {
		trace.enter("parseMemberList(IBIMemberList, BIParserInfo)", new Object[] { memberList, info });
		try {
			assure.notNull("parseMemberList(IBIMemberList, BIParserInfo)",
						   info.locale,
						   memberList,
						   info);

			IBIMdxSetByTupc mdxSetTuplesByMember = info.mdxFactory.createSetByTupc();

			for (Iterator iter = memberList.getMember().iterator(); iter.hasNext();)
				mdxSetTuplesByMember.addTuple(info.parserFactory.getMemberParser().parse((IBIMember) iter.next(),
																						 info));

			return mdxSetTuplesByMember;
		} finally {
			trace.exit();
		}
	}

	/**
	 * Applies DrillDownLevel or DrillUpLevel to baseSet at the parsed level. Only DOWN is tested,
	 * so any other direction value, null included, drills up.
	 */
	public IBIMdxSet parseLevelDrill(IBILevelDrill levelDrill, IBIMdxSet baseSet, BIParserInfo info) throws BIOlapQueryException {
		trace.enter("parseLevelDrill(IBILevelDrill, IBIMdxSet, BIParserInfo)", new Object[] { levelDrill, baseSet, info });
		try {
			assure.notNull("parseLevelDrill(IBILevelDrill, IBIMdxSet, BIParserInfo)",
						   info.locale,
						   levelDrill,
						   BIAssure.IGNORE,
						   info);

			IBIMdxSet returnSet = null;

			IBIMdxLevel mdxLevel = info.parserFactory.getMetadataParser().parse(levelDrill.getLevel(),
																				info);

			if (levelDrill.getDrillDirection() == IBIDrillDirectionTypeEnum.DOWN)

				returnSet = info.mdxFactory.createSvxDrillDownLevel(baseSet,
																	mdxLevel);

			else

				returnSet = info.mdxFactory.createSvxDrillUpLevel(baseSet,
																  mdxLevel);

			return returnSet;
		} finally {
			trace.exit();
		}
	}

	/**
	 * Drills at one member. Without zooming, the member is wrapped in a one-tuple set and applied
	 * to baseSet through DrillDownMember or DrillUpMember, which keeps the rest of baseSet. With
	 * zooming, baseSet is not used. Drilling down yields the member's children. Drilling up yields
	 * the range from the first to the last sibling of the member's parent, that is, the parent
	 * together with all of its siblings.
	 */
	public IBIMdxSet parseMemberDrill(IBIMemberDrill memberDrill, IBIMdxSet baseSet, BIParserInfo info) throws BIOlapQueryException {
		trace.enter("parseMemberDrill(IBIMemberDrill, IBIMdxSet, BIParserInfo)", new Object[] { memberDrill, baseSet, info });
		try {
			assure.notNull("parseMemberDrill(IBIMemberDrill, IBIMdxSet, BIParserInfo)",
						   info.locale,
						   memberDrill,
						   BIAssure.IGNORE,
						   info);

			IBIMdxSet returnSet = null;

			IBIMdxMember mdxMember = info.parserFactory.getMemberParser().parse(memberDrill.getMember(),
																				info);

			if (!memberDrill.isZooming()) {
				IBIMdxSetByTupc mdxSetTuplesByMember = info.mdxFactory.createSetByTupc();
				mdxSetTuplesByMember.addTuple(mdxMember);

				// Only DOWN is tested; every other direction, null included, drills up.
				if (memberDrill.getDrillDirection() == IBIDrillDirectionTypeEnum.DOWN)

					returnSet = info.mdxFactory.createSvxDrillDownMember(baseSet,
																		 mdxSetTuplesByMember,
																		 false);

				else

					returnSet = info.mdxFactory.createSvxDrillUpMember(baseSet,
																	   mdxSetTuplesByMember);
			} else {
				if (memberDrill.getDrillDirection() == IBIDrillDirectionTypeEnum.DOWN)

					returnSet = info.mdxFactory.createSvxMemberChildren(mdxMember);
				else {
					// Parent, FirstSibling and LastSibling are MDX member expressions, not
					// resolved members. The sibling range is therefore worked out when the query
					// runs, and no sibling lookup happens here.
					IBIMdxMember mdxParent = (IBIMdxMember) info.mdxFactory.createMvxMemberParent(mdxMember);

					IBIMdxMvxMemberFirstSibling mdxFirstSibling = info.mdxFactory.createMvxMemberFirstSibling(mdxParent);

					IBIMdxMvxMemberLastSibling mdxLastSibling = info.mdxFactory.createMvxMemberLastSibling(mdxParent);

					returnSet = info.mdxFactory.createSetByRange(mdxFirstSibling,
																 mdxLastSibling);
				}
			}

			return returnSet;
		} finally {
			trace.exit();
		}
	}

	/**
	 * Drills one dimension inside multi-dimensional tuples. The metadata parser receives the
	 * drill's tuple together with the drilled dimension and that dimension's CurrentMember. The
	 * resulting tuple acts as a template: a Generate over members of that dimension produces one
	 * full tuple per member. Non-zooming variants merge their result into baseSet or remove it
	 * from baseSet. Zooming variants return only the generated tuples.
	 */
	public IBIMdxSet parseTupleDrill(IBITupleDrill tupleDrill, IBIMdxSet baseSet, BIParserInfo info) throws BIOlapQueryException {
		trace.enter("parseTupleDrill(IBITupleDrill, IBIMdxSet, BIParserInfo)", new Object[] { tupleDrill, baseSet, info });
		try {
			assure.notNull("parseTupleDrill(IBITupleDrill, IBIMdxSet, BIParserInfo)",
						   info.locale,
						   tupleDrill,
						   BIAssure.IGNORE,
						   info);

			IBIMdxSet returnSet = null;

			IBIMdxMember mdxMember = info.parserFactory.getMemberParser().parse(tupleDrill.getMember(),
																				info);

			// The dimension node is built from the unique name of the drill member's dimension, so
			// CurrentMember and Extract both refer to exactly the dimension being drilled.
			IBIMdxDimension mdxDimension = info.mdxFactory.createDimensionById(BIUniqueName.getUniqueName(tupleDrill.getMember().getDimension(),
																										  info));

			IBIMdxMvxDimensionCurrentMember mdxMvxDimensionCurrentMember = info.mdxFactory.createMvxDimensionCurrentMember(mdxDimension);

			IBIMdxTupleByMemc mdxTupleCurrentMember = info.parserFactory.getMetadataParser().parse(tupleDrill.getTuple(),
																													   tupleDrill.getMember().getDimension(),
																													   mdxMvxDimensionCurrentMember,
																													   info);

			// Generate takes a set as its second argument, so the single template tuple is wrapped
			// in a one-element tuple set.
			IBIMdxSetByTupc mdxSetTupleCurrentMember = info.mdxFactory.createSetByTupc();
			mdxSetTupleCurrentMember.addTuple(mdxTupleCurrentMember);

			if (!tupleDrill.isZooming()) {
				if (tupleDrill.getDrillDirection() == IBIDrillDirectionTypeEnum.DOWN) {
					// Drilling down keeps baseSet and adds one tuple per child. The union is
					// passed through Distinct, so tuples already present in baseSet appear once.
					// It is then passed through Hierarchize, so each child tuple follows its
					// parent instead of trailing at the end.
					IBIMdxSet mdxMemberChildren = info.mdxFactory.createSvxMemberChildren(mdxMember);

					IBIMdxSet mdxGenerate = info.mdxFactory.createSvxGenerate(mdxMemberChildren,
																			  mdxSetTupleCurrentMember,
																			  true);

					IBIMdxSet mdxSetSetcBaseSetGenerate = info.mdxFactory.createSetBySetc(new ArrayList(Arrays.asList(new IBIMdxSet[] { baseSet, mdxGenerate })));

					IBIMdxSet mdxSetDistinct = info.mdxFactory.createSvxDistinct(mdxSetSetcBaseSetGenerate);

					returnSet = info.mdxFactory.createSvxHierarchize(mdxSetDistinct);
				} else {
					// Drilling up removes the drilled member's descendants. Extract projects
					// baseSet onto the drilled dimension, and DrillUpMember drops the member's
					// descendants from that projection. Except of the two leaves exactly those
					// descendants, Generate turns them back into full tuples through the template,
					// and the final Except removes them from baseSet. Example: baseSet
					// (Year,A),(Q1,A),(Q2,A) drilled up at Year loses (Q1,A) and (Q2,A) and keeps
					// (Year,A).
					IBIMdxSvxExtract mdxExtract = info.mdxFactory.createSvxExtract(baseSet,
																				   new ArrayList(Arrays.asList(new IBIMdxDimension[] { mdxDimension })));

					IBIMdxSvxDrillUpMember mdxDrillUpMember = info.mdxFactory.createSvxDrillUpMember(mdxExtract,
																									 info.mdxFactory.createSetByTup(mdxMember));

					IBIMdxSvxExcept mdxExceptExtractDrillUpMember = info.mdxFactory.createSvxExcept(mdxExtract,
																									mdxDrillUpMember,
																									false);

					IBIMdxSvxGenerate mdxGenerate = info.mdxFactory.createSvxGenerate(mdxExceptExtractDrillUpMember,
																					  mdxSetTupleCurrentMember,
																					  true);

					returnSet = info.mdxFactory.createSvxExcept(baseSet,
																mdxGenerate,
																true);
				}
			} else {
				// Zooming discards baseSet entirely. Down yields one tuple per child of the
				// member. Up yields one tuple per member from the parent's first sibling to its
				// last sibling. Each tuple is built from the template.
				if (tupleDrill.getDrillDirection() == IBIDrillDirectionTypeEnum.DOWN) {
					IBIMdxSet mdxMemberChildren = info.mdxFactory.createSvxMemberChildren(mdxMember);

					returnSet = info.mdxFactory.createSvxGenerate(mdxMemberChildren,
																  mdxSetTupleCurrentMember,
																  true);
				} else {
					IBIMdxMvxMemberParent mdxParent = info.mdxFactory.createMvxMemberParent(mdxMember);

					IBIMdxMvxMemberFirstSibling mdxFirstSibling = info.mdxFactory.createMvxMemberFirstSibling(mdxParent);

					IBIMdxMvxMemberLastSibling mdxLastSibling = info.mdxFactory.createMvxMemberLastSibling(mdxParent);

					IBIMdxSetByRange mdxSetByRange = info.mdxFactory.createSetByRange(mdxFirstSibling,
																					  mdxLastSibling);

					returnSet = info.mdxFactory.createSvxGenerate(mdxSetByRange,
																  mdxSetTupleCurrentMember,
																  true);
				}
			}

			return returnSet;
		} finally {
			trace.exit();
		}
	}

	/**
	 * Converts each query tuple into a member-composed MDX tuple, parsing its members in order,
	 * and collects the tuples in list order. An empty tuple list gives an empty set, and an empty
	 * tuple gives a tuple without members.
	 */
	public IBIMdxSetByTupc parseTupleList(IBITupleList tupleList, BIParserInfo info) throws BIOlapQueryException {
		trace.enter("parseTupleList(IBITupleList, BIParserInfo)", new Object[] { tupleList, info });
		try {
			assure.notNull("parseTupleList(IBITupleList, BIParserInfo)",
						   info.locale,
						   tupleList,
						   info);

			IBIMdxSetByTupc mdxTuples = info.mdxFactory.createSetByTupc();

			for (Iterator i = tupleList.getTuple().iterator(); i.hasNext();) {
				IBIMdxTupleByMemc mdxTupleByMemc = info.mdxFactory.createTupleByMemc();

				for (Iterator j = ((IBITuple) i.next()).getMember().iterator(); j.hasNext();)
					mdxTupleByMemc.addMember(info.parserFactory.getMemberParser().parse((IBIMember) j.next(),
																						info));

				mdxTuples.addTuple(mdxTupleByMemc);
			}

			return mdxTuples;
		} finally {
			trace.exit();
		}
	}

	/**
	 * Builds Order(baseSet, expression, descending, breakHierarchy). Only DESCENDING sets the
	 * descending flag, so any other direction, null included, sorts ascending. The break-hierarchy
	 * switch is copied from the query unchanged.
	 */
	public IBIMdxSet parseSort(IBISort sort, IBIMdxSet baseSet, BIParserInfo info) throws BIOlapQueryException {
		trace.enter("parseSort(IBISort, IBIMdxSet, BIParserInfo)", new Object[] { sort, baseSet, info });
		try {
			assure.notNull("parseSort(IBISort, IBIMdxSet, BIParserInfo)",
						   info.locale,
						   sort,
						   BIAssure.IGNORE,
						   info);

			IBIMdxSvxOrder svxOrder = null;

			IBIMdxValueExpression valueExpression = info.parserFactory.getInputReferenceParser().parse(sort.getExpression(),
																									   info);

			svxOrder = info.mdxFactory.createSvxOrder(baseSet,
													  valueExpression,
													  sort.getSortDirection() == IBISortDirectionTypeEnum.DESCENDING,
													  sort.isBreakingHierarchy());

			return svxOrder;
		} finally {
			trace.exit();
		}
	}

	/**
	 * Maps the rank type to the matching Top or Bottom Count, Percent or Sum function over
	 * baseSet. The second argument is the limit from getValue: a count, a percentage or a sum
	 * threshold, depending on the type. The third is the numeric expression being ranked. For
	 * example, TOPCOUNT with value 5 and a sales expression gives TopCount(baseSet, 5, sales). An
	 * unmatched or null rank type returns null.
	 */
	public IBIMdxSet parseRankingFilter(IBIRankingFilter rankingFilter, IBIMdxSet baseSet, BIParserInfo info) throws BIOlapQueryException {
		trace.enter("parseRankingFilter(IBIRankingFilter, IBIMdxSet, BIParserInfo)", new Object[] { rankingFilter, baseSet, info });
		try {
			assure.notNull("parseRankingFilter(IBIRankingFilter, IBIMdxSet, BIParserInfo)",
						   info.locale,
						   rankingFilter,
						   BIAssure.IGNORE,
						   info);

			IBIMdxSet returnSet = null;

			// Both inputs are cast to numeric expressions, so a non-numeric input fails here with
			// a ClassCastException.
			IBIMdxNumericValueExpression numericValueExpression = (IBIMdxNumericValueExpression) info.parserFactory.getInputReferenceParser().parse(rankingFilter.getNumericExpression(),
																																				   info);

			IBIMdxNumericValueExpression indexPercentage = (IBIMdxNumericValueExpression) info.parserFactory.getInputReferenceParser().parse(rankingFilter.getValue(),
																																			 info);

			if (rankingFilter.getRankType() == IBIRankTypeEnum.TOPCOUNT)

				returnSet = info.mdxFactory.createSvxTopCount(baseSet,
															  indexPercentage,
															  numericValueExpression);

			else if (rankingFilter.getRankType() == IBIRankTypeEnum.TOPPERCENT)

				returnSet = info.mdxFactory.createSvxTopPercent(baseSet,
																indexPercentage,
																numericValueExpression);

			else if (rankingFilter.getRankType() == IBIRankTypeEnum.TOPSUM)

				returnSet = info.mdxFactory.createSvxTopSum(baseSet,
															indexPercentage,
															numericValueExpression);

			else if (rankingFilter.getRankType() == IBIRankTypeEnum.BOTTOMCOUNT)

				returnSet = info.mdxFactory.createSvxBottomCount(baseSet,
																 indexPercentage,
																 numericValueExpression);

			else if (rankingFilter.getRankType() == IBIRankTypeEnum.BOTTOMPERCENT)

				returnSet = info.mdxFactory.createSvxBottomPercent(baseSet,
																   indexPercentage,
																   numericValueExpression);

			else if (rankingFilter.getRankType() == IBIRankTypeEnum.BOTTOMSUM)

				returnSet = info.mdxFactory.createSvxBottomSum(baseSet,
															   indexPercentage,
															   numericValueExpression);

			return returnSet;
		} finally {
			trace.exit();
		}
	}

	/**
	 * Builds Filter(baseSet, condition). For a single operator, the condition is left op right.
	 * For BETWEEN, getBetweenExpression supplies the tested value and left and right are the
	 * bounds, both inclusive. With bounds 100 and 200, the condition is value >= 100 followed by
	 * value <= 200, with the second comparison chained onto the first term.
	 */
	public IBIMdxSet parseConditionBasedFilter(IBIConditionBasedFilter conditionBasedFilter, IBIMdxSet baseSet, BIParserInfo info) throws BIOlapQueryException {
		trace.enter("parseConditionBasedFilter(IBIConditionBasedFilter, IBIMdxSet, BIParserInfo)", new Object[] { conditionBasedFilter, baseSet, info });
		try {
			assure.notNull("parseConditionBasedFilter(IBIConditionBasedFilter, IBIMdxSet, BIParserInfo)",
						   info.locale,
						   conditionBasedFilter,
						   BIAssure.IGNORE,
						   info);

			IBIMdxSvxFilter mdxFilter = null;

			IBIRelationalOperatorType operator = conditionBasedFilter.getRelationalOperator();

			IBIMdxValueExpression leftValueExpression = info.parserFactory.getInputReferenceParser().parse(conditionBasedFilter.getLeftExpression(),
																										   info);

			// The between expression is parsed only for BETWEEN; for every other operator it stays
			// null and is never read.
			IBIMdxValueExpression betweenValueExpression = operator == IBIRelationalOperatorTypeEnum.BETWEEN? info.parserFactory.getInputReferenceParser().parse(conditionBasedFilter.getBetweenExpression(),
																																										   info) : null;

			IBIMdxValueExpression rightValueExpression = info.parserFactory.getInputReferenceParser().parse(conditionBasedFilter.getRightExpression(),
																											info);

			IBIMdxCompOp mdxCompOpFirst = info.mdxFactory.createCompOp();
			// The second comparison node exists only for BETWEEN, where it carries the upper
			// bound; every other branch uses just the first node.
			IBIMdxCompOp mdxCompOpSecond = operator == IBIRelationalOperatorTypeEnum.BETWEEN? info.mdxFactory.createCompOp() : null;

			// Exactly one flag is set on each comparison node. An operator outside this list, null
			// included, raises message sdk.dac.olap.query_1018, and by then both operands have
			// already been parsed.
			if (operator == IBIRelationalOperatorTypeEnum.EQUAL)
				mdxCompOpFirst.setEquals(true);

			else if (operator == IBIRelationalOperatorTypeEnum.GREATERTHAN)
				mdxCompOpFirst.setGreaterThanOperator(true);
			else if (operator == IBIRelationalOperatorTypeEnum.GREATERTHANEQUAL)
				mdxCompOpFirst.setGreaterThanOrEqualsOperator(true);
			else if (operator == IBIRelationalOperatorTypeEnum.LESSTHAN)
				mdxCompOpFirst.setLessThanOperator(true);
			else if (operator == IBIRelationalOperatorTypeEnum.LESSTHANEQUAL)
				mdxCompOpFirst.setLessThanOrEqualsOperator(true);
			else if (operator == IBIRelationalOperatorTypeEnum.NOTEQUAL)
				mdxCompOpFirst.setNotEquals(true);
			else if (operator == IBIRelationalOperatorTypeEnum.BETWEEN) {
				mdxCompOpFirst.setGreaterThanOrEqualsOperator(true);
				mdxCompOpSecond.setLessThanOrEqualsOperator(true);
			} else
				throw new BIOlapQueryRuntimeException(info.locale,
													  "sdk.dac.olap.query_1018",
													  new Object[] { operator });

			if (operator != IBIRelationalOperatorTypeEnum.BETWEEN) {
				IBIMdxBooleanPrimaryByVxOpVx mdxBooleanPrimaryByVxOpVx = info.mdxFactory.createBooleanPrimaryByVxOpVx();
				// Value expression 0 is the left side of the comparison, so the condition reads
				// left op right.
				mdxBooleanPrimaryByVxOpVx.setValueExpression0(leftValueExpression);
				mdxBooleanPrimaryByVxOpVx.setValueExpression1(rightValueExpression);
				mdxBooleanPrimaryByVxOpVx.setCompOp(mdxCompOpFirst);

				IBIMdxBooleanFactor mdxBooleanFactor = info.mdxFactory.createBooleanFactor(false,
																						   mdxBooleanPrimaryByVxOpVx);

				IBIMdxBooleanTerm mdxBooleanTerm = info.mdxFactory.createBooleanTerm(null,
																					 mdxBooleanFactor);

				mdxFilter = info.mdxFactory.createSvxFilter(baseSet,
															mdxBooleanTerm);

			} else {
				IBIMdxBooleanTerm mdxBooleanTermFirst = null;
				IBIMdxBooleanTerm mdxBooleanTermSecond = null;

				IBIMdxBooleanPrimaryByVxOpVx mdxBooleanPrimaryByVxOpVxFirst = info.mdxFactory.createBooleanPrimaryByVxOpVx();
				// The tested value sits on the left of both comparisons, so the first reads value
				// >= left and the second reads value <= right.
				mdxBooleanPrimaryByVxOpVxFirst.setValueExpression0(betweenValueExpression);
				mdxBooleanPrimaryByVxOpVxFirst.setValueExpression1(leftValueExpression);
				mdxBooleanPrimaryByVxOpVxFirst.setCompOp(mdxCompOpFirst);

				IBIMdxBooleanFactor mdxBooleanFactorFirst = info.mdxFactory.createBooleanFactor(false,
																								mdxBooleanPrimaryByVxOpVxFirst);

				mdxBooleanTermFirst = info.mdxFactory.createBooleanTerm(null,
																		mdxBooleanFactorFirst);

				IBIMdxBooleanPrimaryByVxOpVx mdxBooleanPrimaryByVxOpVxSecond = info.mdxFactory.createBooleanPrimaryByVxOpVx();
				mdxBooleanPrimaryByVxOpVxSecond.setValueExpression0(betweenValueExpression);
				mdxBooleanPrimaryByVxOpVxSecond.setValueExpression1(rightValueExpression);
				mdxBooleanPrimaryByVxOpVxSecond.setCompOp(mdxCompOpSecond);

				IBIMdxBooleanFactor mdxBooleanFactorSecond = info.mdxFactory.createBooleanFactor(false,
																								 mdxBooleanPrimaryByVxOpVxSecond);

				// Passing the first term makes the second term a continuation of it, so the filter
				// receives both comparisons in one term.
				mdxBooleanTermSecond = info.mdxFactory.createBooleanTerm(mdxBooleanTermFirst,
																		 mdxBooleanFactorSecond);

				mdxFilter = info.mdxFactory.createSvxFilter(baseSet,
															mdxBooleanTermSecond);

			}

			return mdxFilter;
		} finally {
			trace.exit();
		}
	}
}
