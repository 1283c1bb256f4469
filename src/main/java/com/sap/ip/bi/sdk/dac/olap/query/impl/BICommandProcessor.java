/*
 * Turns OLAP navigation commands into edits of a query model. The commands add members, levels and
 * drills to a dimension's member set, build ranking and condition filters, move dimensions between
 * axes, switch empty-tuple suppression, set sorting and set SAP variable values. Each command
 * finds the affected axis dimension or axis through BICommandUtils, passing the shared
 * BICommandInfo, builds the needed step through the query factory, and then appends it to, or
 * removes it from, the expression lists reached through the query. The constructor captures the
 * locale, user, factory and query packages once, and every later command reads them from that
 * shared bundle. The SAP variable setters delegate to one another according to the variable's
 * selection type.
 */
package com.sap.ip.bi.sdk.dac.olap.query.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionDetails;
import com.sap.ip.bi.sdk.dac.olap.query.IBICommandProcessor;
import com.sap.ip.bi.sdk.dac.olap.query.IBIQueryFactory;
import com.sap.ip.bi.sdk.dac.olap.query.impl.factory.BIQueryFactory;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBILiteralReference;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxis;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxisDimension;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBIIdentifiable;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBIMemberSet;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBIQuery;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBISetExpression;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBITupleSet;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBICalculatedMember;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBICompositeMemberSetExpression;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIConditionBasedFilter;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIDimensionMembers;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBILevelMembers;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIMemberDrill;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIMemberList;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIMemberSetExpression;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIRankingFilter;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBISort;
import com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple;
import com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleDrill;
import com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleSetExpression;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIDrillDirectionTypeEnum;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinType;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinTypeEnum;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIRankTypeEnum;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIRelationalOperatorType;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIRelationalOperatorTypeEnum;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBISapRangeSignType;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBISapRangeSignTypeEnum;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBISapVariableSelectionTypeEnum;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBISortDirectionType;
import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapHierarchyValue;
import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapHierarchyVariable;
import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapMemberValueRange;
import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapMemberVariable;
import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapNumericValueRange;
import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapNumericVariable;
import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapVariable;
import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapVariableValueRange;
import com.sap.ip.bi.sdk.exception.BIOlapQueryException;
import com.sap.ip.bi.sdk.exception.BIOlapQueryRuntimeException;
import com.sap.ip.bi.sdk.exception.impl.BIOlapQueryExceptionAssure;
import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.ip.bi.sdk.util.impl.BIAssure;
import com.sap.ip.bi.sdk.util.impl.BITrace;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.resource.ResourceException;

import org.omg.cwm.analysis.olap.Dimension;
import org.omg.cwm.analysis.olap.Hierarchy;
import org.omg.cwm.analysis.olap.Level;
import org.omg.cwm.analysis.olap.MemberSelection;
import org.omg.cwm.objectmodel.core.Attribute;
import org.omg.cwm.objectmodel.core.ModelElement;
import org.omg.cwm.objectmodel.instance.Instance;
import org.omg.cwm.objectmodel.instance.Slot;

/**
 * Every public method follows the same frame: log entry with its arguments through trace, check
 * the object arguments through assure, do the work, and log exit in a finally block so the trace
 * is closed even when an exception leaves the method. All public methods are synchronized on the
 * instance, so commands on one processor run one at a time. Java monitors are reentrant, so one
 * command can call another, as addCalculatedMember does with addMember and getAxisDimension,
 * without blocking itself.
 */
public final class BICommandProcessor implements IBICommandProcessor {

    private final static Category category = BILoggingSetup.QUERY.getCategory();
    private final static Location location = Location.getLocation(BICommandProcessor.class);
    private final static BITrace trace = new BITrace(location);
    /**
     * notNull takes the arguments by position. BIAssure.IGNORE fills the slot of a primitive or
     * otherwise unchecked argument, so the remaining checks still line up with the method
     * signature.
     */
    private final static BIOlapQueryExceptionAssure assure = new BIOlapQueryExceptionAssure(
            BICommandProcessor.class, BILoggingSetup.QUERY.getCategory());
    /**
     * Static, so every processor in the JVM shares this one instance. Here it is only used in the
     * constructor, to reach the query's internal memory and, through it, the connection details.
     */
    private final static QueryExecuterImpl queryExecuterImpl = new QueryExecuterImpl();

    /**
     * Bundle of query, factory, locale, user and packages that is handed to every BICommandUtils
     * helper, so the helpers see exactly the state this processor holds. The reference is final
     * and is set once in the constructor.
     */
    private final BICommandInfo info;
    /**
     * Same value as info.locale, kept as a field for the argument-check messages of every command.
     */
    private final Locale locale;
    /**
     * Cache for getSapVariables; null means it has not been built yet. Once filled, it is returned
     * by every later call without reading the query again.
     */
    private List sapVariables = null;

    /**
     * C'tor
     */
    BICommandProcessor(IBIQuery query, IBIQueryFactory queryFactory) throws BIOlapQueryException {
        String method = "BICommandProcessor(IBIQuery, IBIQueryFactory)";
        trace.enter(method, new Object[] { query, queryFactory });
        try {
            // The default locale is used because the connection locale is only looked up in the
            // next steps; null query or factory stops construction here.
            assure.notNull(method, Locale.getDefault(), query, queryFactory);

            this.info = new BICommandInfo();

            this.info.query = query;

            // get locale information for query
            try {
                // Locale and user both come from the connection details of the query's result
                // processor. The processor must implement IBIConnectionDetails, or the cast throws
                // a ClassCastException that ends construction.
                this.info.locale = ((IBIConnectionDetails) queryExecuterImpl.getInternalMemory(
                        query).getOlapQueryResultProcessor()).getConnectionInfo().getLocale();
                this.info.user = ((IBIConnectionDetails) queryExecuterImpl.getInternalMemory(query)
                        .getOlapQueryResultProcessor()).getConnectionInfo().getUser();
            } catch (ResourceException e) {
                // A ResourceException from the connection lookup is wrapped into the unchecked
                // query exception with the default locale, because the connection locale is not
                // known at this point.
                throw new BIOlapQueryRuntimeException(Locale.getDefault(), e);
            }
            // Must come after the lookup above, since it copies the value just stored in info.
            this.locale = this.info.locale;

            this.info.queryFactory = queryFactory;

            // The cast requires the factory to be a BIQueryFactory. The packages taken from it are
            // used later to wrap numeric SAP variable bounds into any-data values.
            this.info.queryPackages = ((BIQueryFactory) queryFactory).getQueryPackages();
        } finally {
            trace.exit();
        }
    }

    /**
     * @see com.sap.ip.bi.sdk.dac.olap.query.IBICommandProcessor#addDimensionMembers(org.omg.cwm.analysis.olap.Dimension)
     */
    public synchronized IBIDimensionMembers addDimensionMembers(Dimension dimension)
            throws BIOlapQueryException {
        final String method = "addDimensionMembers(Dimension)";
        trace.enter(method, new Object[] { dimension });
        try {
            assure.notNull(method, locale, dimension);

            // The step is created with the APPEND join type, the same one addLevelMembers and
            // addMember use, while the filter methods below create their steps with INITIAL.
            IBIDimensionMembers ibiDimensionMembers = info.queryFactory.getMemberSetFactory()
                    .createDimensionMembers(dimension, IBIJoinTypeEnum.APPEND);

            // retrieve correct axisDimension from query
            BICommandUtils.AxisDimensionInfo axisDimensionInfo = BICommandUtils
                    .getAxisDimension(dimension, true, info);
            // The helper returns a holder that wraps the axis dimension; only the axis dimension
            // is used here.
            IBIAxisDimension axisDimension = axisDimensionInfo.axisDimension;

            // get the set expressions of the axis dimension
            List memberSetExpressions = axisDimension.getMemberSet().getMemberSetExpression();

            // add new dimensionMembers step
            BICommandUtils.addNoneSortStep(ibiDimensionMembers, memberSetExpressions, info);

            return ibiDimensionMembers;
        } finally {
            trace.exit();
        }
    }

    /**
     * @see com.sap.ip.bi.sdk.dac.olap.query.IBICommandProcessor#addLevelMembers(org.omg.cwm.analysis.olap.Level)
     */
    public synchronized IBILevelMembers addLevelMembers(Level level) throws BIOlapQueryException {
        final String method = "addLevelMembers(Level)";
        trace.enter(method, new Object[] { level });
        try {
            assure.notNull(method, locale, level);

            // Creating the step comes first, so a factory failure leaves the member set untouched.
            IBILevelMembers ibiLevelMembers = info.queryFactory.getMemberSetFactory()
                    .createLevelMembers(level, IBIJoinTypeEnum.APPEND);

            // retrieve correct axisDimension from query
            Dimension dimension = ((MemberSelection) level).getDimension();

            // The dimension comes from the level through the MemberSelection cast above, so a
            // Level that does not implement MemberSelection fails with a ClassCastException before
            // anything is added to the member set.
            BICommandUtils.AxisDimensionInfo axisDimensionInfo = BICommandUtils
                    .getAxisDimension(dimension, true, info);
            IBIAxisDimension axisDimension = axisDimensionInfo.axisDimension;

            // add the levelMembers step to the end of the set expressions
            List memberSetExpressions = axisDimension.getMemberSet().getMemberSetExpression();
            // The placement is the same as in addDimensionMembers; the two methods differ only in
            // the type of step they create.
            BICommandUtils.addNoneSortStep(ibiLevelMembers, memberSetExpressions, info);

            return ibiLevelMembers;
        } finally {
            trace.exit();
        }
    }

    /**
     * @see com.sap.ip.bi.sdk.dac.olap.query.IBICommandProcessor#addMember(com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember)
     */
    public synchronized void addMember(IBIMember member) throws BIOlapQueryException {
        final String method = "addMember(IBIMember)";
        trace.enter(method, new Object[] { member });
        try {
            assure.notNull(method, locale, member);

            IBIMemberList ibiMemberList = null;

            // The member's own dimension decides which axis dimension receives it, so the caller
            // never names the dimension.
            BICommandUtils.AxisDimensionInfo axisDimensionInfo = BICommandUtils.getAxisDimension(
                    member.getDimension(), true, info);
            IBIAxisDimension axisDimension = axisDimensionInfo.axisDimension;

            List memberSetExpressions = axisDimension.getMemberSet().getMemberSetExpression();

            // reuse the last non-sort step if it is a memberList;
            // else create new memberList.
            IBISetExpression lastSetExpression = BICommandUtils.getLastNoneSortStep(
                    memberSetExpressions, info);
            // Consecutive members for one dimension collect in one list. On an empty member set,
            // adding A creates the list [A] and appends it; adding B next finds that list as the
            // last non-sort step and makes it [A, B]. The list is extended in place, so a list
            // passed earlier to addMemberList also grows if it is still the last non-sort step.
            if (lastSetExpression != null && lastSetExpression instanceof IBIMemberList) {
                ibiMemberList = (IBIMemberList) lastSetExpression;
                ibiMemberList.getMember().add(member);
            } else {
                // create new memberList
                List members = new ArrayList();
                members.add(member);
                // When there is no earlier step, or the last non-sort step is of another kind, a
                // new one-member list with the APPEND join type is created and appended after it.
                ibiMemberList = info.queryFactory.getMemberSetFactory()
                        .createMemberList(members, IBIJoinTypeEnum.APPEND);

                // add the new step to the end of the set expressions
                BICommandUtils.addNoneSortStep((IBISetExpression) ibiMemberList,
                        memberSetExpressions, info);
            }
        } finally {
            trace.exit();
        }
    }

    /**
     * @see com.sap.ip.bi.sdk.dac.olap.query.IBICommandProcessor#addCalculatedMember(org.omg.cwm.analysis.olap.Dimension,
     *      com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference, int)
     */
    public synchronized IBICalculatedMember addCalculatedMember(Dimension dimension,
            IBIInputReference formula, int solveOrder) throws BIOlapQueryException {
        final String method = "addCalculatedMember(Dimension, IBIInputReference, int)";
        // The int solve order is boxed only so it can be logged.
        trace.enter(method, new Object[] { dimension, formula, new Integer(solveOrder) });
        try {
            // The solve order is primitive, so its slot is IGNORE.
            assure.notNull(method, locale, dimension, formula, BIAssure.IGNORE);

            IBICalculatedMember calculatedMember = info.queryFactory.getMemberFactory()
                    .createCalculatedMember(dimension, formula, solveOrder);
            // The calculated member first joins the dimension's member set like any other member,
            // which may extend the last member list. Only then is it registered among the axis
            // dimension's calculated members, so both collections end up holding the same object.
            addMember((IBIMember) calculatedMember);

            // Goes through the public getAxisDimension, which re-enters this instance's monitor;
            // the lookup resolves the same axis dimension that addMember used.
            IBIAxisDimension axisDimension = getAxisDimension(dimension);
            axisDimension.getCalculatedMember().add(calculatedMember);

            return calculatedMember;
        } finally {
            trace.exit();
        }
    }

    /**
     * @see com.sap.ip.bi.sdk.dac.olap.query.IBICommandProcessor#addMemberList(com.sap.ip.bi.sdk.dac.olap.query.msx.IBIMemberList)
     */
    public synchronized void addMemberList(IBIMemberList memberList) throws BIOlapQueryException {
        final String method = "addMemberList(IBIMemberList)";
        trace.enter(method, new Object[] { memberList });
        try {
            assure.notNull(method, locale, memberList);

            // An empty member list is ignored without error, because the dimension can only be
            // read from a member; nothing is added to the query.
            if (memberList.getMember().size() > 0) {
                // Only the first member decides which axis dimension receives the whole list.
                Dimension dimension = ((IBIMember) memberList.getMember().get(0)).getDimension();

                BICommandUtils.AxisDimensionInfo axisDimensionInfo = BICommandUtils
                        .getAxisDimension(dimension, true, info);
                IBIAxisDimension axisDimension = axisDimensionInfo.axisDimension;

                List memberSetExpressions = axisDimension.getMemberSet().getMemberSetExpression();
                // The list is appended as one whole step; unlike addMember, it is not merged into
                // an earlier member list.
                BICommandUtils.addNoneSortStep((IBISetExpression) memberList, memberSetExpressions,
                        info);
            }
        } finally {
            trace.exit();
        }
    }

    /**
     * @see com.sap.ip.bi.sdk.dac.olap.query.IBICommandProcessor#clearMemberSet(org.omg.cwm.analysis.olap.Dimension)
     */
    public synchronized void clearMemberSet(Dimension dimension) throws BIOlapQueryException {
        final String method = "clearMemberSet(Dimension)";
        trace.enter(method, new Object[] { dimension });
        try {
            assure.notNull(method, locale, dimension);

            BICommandUtils.AxisDimensionInfo axisDimensionInfo = BICommandUtils
                    .getAxisDimension(dimension, true, info);
            IBIAxisDimension axisDimension = axisDimensionInfo.axisDimension;

            List setExpressions = axisDimension.getMemberSet().getMemberSetExpression();
            // Removes every step in the list, sort steps included, and leaves the dimension with
            // an empty member set; the axis dimension itself stays in place.
            setExpressions.clear();
        } finally {
            trace.exit();
        }
    }

    /**
     * @see com.sap.ip.bi.sdk.dac.olap.query.IBICommandProcessor#createBottomCountFilter(org.omg.cwm.analysis.olap.Dimension,
     *      int, com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember)
     */
    public synchronized IBIRankingFilter createBottomCountFilter(Dimension dimension, int count,
            IBIMember orderedBy) throws BIOlapQueryException {
        final String method = "createBottomCountFilter(Dimension, int, IBIMember)";
        trace.enter(method, new Object[] { dimension, new Integer(count), orderedBy });
        try {
            assure.notNull(method, locale, dimension, BIAssure.IGNORE, orderedBy);

            // The count is boxed into an Integer literal reference. The percent and sum variants
            // box a Double instead; apart from the rank type, that is the only difference among
            // the six ranking filter methods.
            IBILiteralReference countReference = info.queryFactory
                    .getInputFactory().createLiteralReference(new Integer(count));

            // Ranking filters are created with the INITIAL join type, while addDimensionMembers
            // and addMember use APPEND. Whether and where the filter enters the member set is
            // decided by createRankingFilter.
            IBIRankingFilter rankingFilter = BICommandUtils.createRankingFilter(dimension,
                    countReference, orderedBy, IBIRankTypeEnum.BOTTOMCOUNT,
                    IBIJoinTypeEnum.INITIAL, info);

            return rankingFilter;
        } finally {
            trace.exit();
        }
    }

    /**
     * @see com.sap.ip.bi.sdk.dac.olap.query.IBICommandProcessor#createBottomPercentFilter(org.omg.cwm.analysis.olap.Dimension,
     *      double, com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember)
     */
    public synchronized IBIRankingFilter createBottomPercentFilter(Dimension dimension,
            double percent, IBIMember orderedBy) throws BIOlapQueryException {
        final String method = "createBottomPercentFilter(Dimension, double, IBIMember)";
        trace.enter(method, new Object[] { dimension, new Double(percent), orderedBy });
        try {
            assure.notNull(method, locale, dimension, BIAssure.IGNORE, orderedBy);

            // The percent goes in unchanged as a Double; no range check is made here, so for
            // example 150.0 is passed on as is.
            IBILiteralReference percentReference = info.queryFactory
                    .getInputFactory().createLiteralReference(new Double(percent));

            IBIRankingFilter rankingFilter = BICommandUtils.createRankingFilter(dimension,
                    percentReference, orderedBy, IBIRankTypeEnum.BOTTOMPERCENT,
                    IBIJoinTypeEnum.INITIAL, info);

            return rankingFilter;
        } finally {
            trace.exit();
        }
    }

    /**
     * @see com.sap.ip.bi.sdk.dac.olap.query.IBICommandProcessor#createBottomSumFilter(org.omg.cwm.analysis.olap.Dimension,
     *      double, com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember)
     */
    public synchronized IBIRankingFilter createBottomSumFilter(Dimension dimension,
            double threshold, IBIMember orderedBy) throws BIOlapQueryException {
        final String method = "createBottomSumFilter(Dimension, double, IBIMember)";
        trace.enter(method, new Object[] { dimension, new Double(threshold), orderedBy });
        try {
            assure.notNull(method, locale, dimension, BIAssure.IGNORE, orderedBy);

            IBILiteralReference thresholdReference = info.queryFactory
                    .getInputFactory().createLiteralReference(new Double(threshold));

            // Same call as the other ranking filters, differing only in the BOTTOMSUM rank type
            // and the threshold literal.
            IBIRankingFilter rankingFilter = BICommandUtils.createRankingFilter(dimension,
                    thresholdReference, orderedBy, IBIRankTypeEnum.BOTTOMSUM,
                    IBIJoinTypeEnum.INITIAL, info);

            return rankingFilter;
        } finally {
            trace.exit();
        }
    }

    /**
     * @see com.sap.ip.bi.sdk.dac.olap.query.IBICommandProcessor#createSearchFilterEqual(org.omg.cwm.analysis.olap.Dimension,
     *      double, com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember)
     */
    public synchronized IBIConditionBasedFilter createSearchFilterEqual(Dimension dimension,
            double firstValue, IBIMember measure) throws BIOlapQueryException {
        final String method = "createSearchFilterEqual(Dimension, double, IBIMember)";
        trace
                .enter(method, new Object[] { dimension, new Double(firstValue), measure });
        try {
            assure.notNull(method, locale, dimension, BIAssure.IGNORE, measure);

            // Single-bound comparisons pass 0 as the second value; only createSearchFilterBetween
            // passes a real one. For example, createSearchFilterEqual(d, 100.0, m) hands on 100.0,
            // 0 and EQUAL with the INITIAL join type.
            IBIConditionBasedFilter searchFilter = BICommandUtils.createConditionBasedFilter(
                    dimension, firstValue, 0, measure, IBIRelationalOperatorTypeEnum.EQUAL,
                    IBIJoinTypeEnum.INITIAL, info);

            return searchFilter;
        } finally {
            trace.exit();
        }
    }

    /**
     * @see com.sap.ip.bi.sdk.dac.olap.query.IBICommandProcessor#createSearchFilterGreaterThan(org.omg.cwm.analysis.olap.Dimension,
     *      double, com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember)
     */
    public synchronized IBIConditionBasedFilter createSearchFilterGreaterThan(Dimension dimension,
            double lowerBound, IBIMember measure) throws BIOlapQueryException {
        final String method = "createSearchFilterGreaterThan(Dimension, double, IBIMember)";
        trace.enter(method, new Object[] { dimension, new Double(lowerBound), measure });
        try {
            assure.notNull(method, locale, dimension, BIAssure.IGNORE, measure);

            // Only the operator differs from the equal filter: GREATERTHAN with the lower bound as
            // first value and 0 as the unused second value.
            IBIConditionBasedFilter searchFilter = BICommandUtils.createConditionBasedFilter(
                    dimension, lowerBound, 0, measure, IBIRelationalOperatorTypeEnum.GREATERTHAN,
                    IBIJoinTypeEnum.INITIAL, info);

            return searchFilter;
        } finally {
            trace.exit();
        }
    }

    /**
     * @see com.sap.ip.bi.sdk.dac.olap.query.IBICommandProcessor#createSearchFilterGreaterThanEqual(org.omg.cwm.analysis.olap.Dimension,
     *      double, com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember)
     */
    public synchronized IBIConditionBasedFilter createSearchFilterGreaterThanEqual(
            Dimension dimension, double lowerBound, IBIMember measure)
            throws BIOlapQueryException {
        final String method = "createSearchFilterGreaterThanEqual(Dimension, double, IBIMember)";
        trace.enter(method, new Object[] { dimension, new Double(lowerBound), measure });
        try {
            assure.notNull(method, locale, dimension, BIAssure.IGNORE, measure);

            // GREATERTHANEQUAL, built the same way, with lower bound first and 0 second.
            IBIConditionBasedFilter searchFilter = BICommandUtils.createConditionBasedFilter(
                    dimension, lowerBound, 0, measure,
                    IBIRelationalOperatorTypeEnum.GREATERTHANEQUAL, IBIJoinTypeEnum.INITIAL, info);

            return searchFilter;
        } finally {
            trace.exit();
        }
    }

    /**
     * @see com.sap.ip.bi.sdk.dac.olap.query.IBICommandProcessor#createSearchFilterLessThan(org.omg.cwm.analysis.olap.Dimension,
     *      double, com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember)
     */
    public synchronized IBIConditionBasedFilter createSearchFilterLessThan(Dimension dimension,
            double upperBound, IBIMember measure) throws BIOlapQueryException {
        final String method = "createSearchFilterLessThan(Dimension, double, IBIMember)";
        trace.enter(method, new Object[] { dimension, new Double(upperBound), measure });
        try {
            assure.notNull(method, locale, dimension, BIAssure.IGNORE, measure);

            // For upper-bound operators the bound still goes in the first value slot; the second
            // stays 0.
            IBIConditionBasedFilter searchFilter = BICommandUtils.createConditionBasedFilter(
                    dimension, upperBound, 0, measure, IBIRelationalOperatorTypeEnum.LESSTHAN,
                    IBIJoinTypeEnum.INITIAL, info);

            return searchFilter;
        } finally {
            trace.exit();
        }
    }

    /**
     * @see com.sap.ip.bi.sdk.dac.olap.query.IBICommandProcessor#createSearchFilterLessThanEqual(org.omg.cwm.analysis.olap.Dimension,
     *      double, com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember)
     */
    public synchronized IBIConditionBasedFilter createSearchFilterLessThanEqual(
            Dimension dimension, double upperBound, IBIMember measure)
            throws BIOlapQueryException {
        final String method = "createSearchFilterLessThanEqual(Dimension, double, IBIMember)";
        trace.enter(method, new Object[] { dimension, new Double(upperBound), measure });
        try {
            assure.notNull(method, locale, dimension, BIAssure.IGNORE, measure);

            // LESSTHANEQUAL, with the upper bound first and 0 second, as in the other single-bound
            // filters.
            IBIConditionBasedFilter searchFilter = BICommandUtils.createConditionBasedFilter(
                    dimension, upperBound, 0, measure,
                    IBIRelationalOperatorTypeEnum.LESSTHANEQUAL, IBIJoinTypeEnum.INITIAL, info);

            return searchFilter;
        } finally {
            trace.exit();
        }
    }

    /**
     * @see com.sap.ip.bi.sdk.dac.olap.query.IBICommandProcessor#createSearchFilterNotEqual(org.omg.cwm.analysis.olap.Dimension,
     *      double, com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember)
     */
    public synchronized IBIConditionBasedFilter createSearchFilterNotEqual(Dimension dimension,
            double firstValue, IBIMember measure) throws BIOlapQueryException {
        final String method = "createSearchFilterNotEqual(Dimension, double, IBIMember)";
        trace
                .enter(method, new Object[] { dimension, new Double(firstValue), measure });
        try {
            assure.notNull(method, locale, dimension, BIAssure.IGNORE, measure);

            // NOTEQUAL takes the single value like EQUAL does, with 0 as the unused second value.
            IBIConditionBasedFilter searchFilter = BICommandUtils.createConditionBasedFilter(
                    dimension, firstValue, 0, measure, IBIRelationalOperatorTypeEnum.NOTEQUAL,
                    IBIJoinTypeEnum.INITIAL, info);

            return searchFilter;
        } finally {
            trace.exit();
        }
    }

    /**
     * @see com.sap.ip.bi.sdk.dac.olap.query.IBICommandProcessor#createSearchFilterBetween(org.omg.cwm.analysis.olap.Dimension,
     *      double, double, com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember)
     */
    public synchronized IBIConditionBasedFilter createSearchFilterBetween(Dimension dimension,
            double firstValue, double secondValue, IBIMember measure)
            throws BIOlapQueryException {
        final String method = "createSearchFilterBetween(Dimension, double, double, IBIMember)";
        trace.enter(method, new Object[] { dimension, new Double(firstValue),
                new Double(secondValue), measure });
        try {
            // The two primitive bounds take two IGNORE slots, so only dimension and measure are
            // checked.
            assure.notNull(method, locale, dimension, BIAssure.IGNORE, BIAssure.IGNORE, measure);

            // Both bounds are passed in the given order; no check here ensures the first is not
            // greater than the second.
            IBIConditionBasedFilter searchFilter = BICommandUtils.createConditionBasedFilter(
                    dimension, firstValue, secondValue, measure,
                    IBIRelationalOperatorTypeEnum.BETWEEN, IBIJoinTypeEnum.INITIAL, info);

            return searchFilter;
        } finally {
            trace.exit();
        }
    }

    /**
     * @see com.sap.ip.bi.sdk.dac.olap.query.IBICommandProcessor#createTopCountFilter(org.omg.cwm.analysis.olap.Dimension,
     *      int, com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember)
     */
    public synchronized IBIRankingFilter createTopCountFilter(Dimension dimension, int count,
            IBIMember orderedBy) throws BIOlapQueryException {
        final String method = "createTopCountFilter(Dimension, int, IBIMember)";
        trace.enter(method, new Object[] { dimension, new Integer(count), orderedBy });
        try {
            assure.notNull(method, locale, dimension, BIAssure.IGNORE, orderedBy);

            IBILiteralReference countReference = info.queryFactory
                    .getInputFactory().createLiteralReference(new Integer(count));

            // TOPCOUNT uses the same Integer count literal as BOTTOMCOUNT; only the rank type
            // differs.
            IBIRankingFilter rankingFilter = BICommandUtils.createRankingFilter(dimension,
                    countReference, orderedBy, IBIRankTypeEnum.TOPCOUNT, IBIJoinTypeEnum.INITIAL,
                    info);

            return rankingFilter;
        } finally {
            trace.exit();
        }
    }

    /**
     * @see com.sap.ip.bi.sdk.dac.olap.query.IBICommandProcessor#createTopPercentFilter(org.omg.cwm.analysis.olap.Dimension,
     *      double, com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember)
     */
    public synchronized IBIRankingFilter createTopPercentFilter(Dimension dimension,
            double percent, IBIMember orderedBy) throws BIOlapQueryException {
        final String method = "createTopPercentFilter(Dimension, double, IBIMember)";
        trace.enter(method, new Object[] { dimension, new Double(percent), orderedBy });
        try {
            assure.notNull(method, locale, dimension, BIAssure.IGNORE, orderedBy);

            IBILiteralReference percentReference = info.queryFactory
                    .getInputFactory().createLiteralReference(new Double(percent));

            // TOPPERCENT, built like BOTTOMPERCENT from a Double literal.
            IBIRankingFilter rankingFilter = BICommandUtils.createRankingFilter(dimension,
                    percentReference, orderedBy, IBIRankTypeEnum.TOPPERCENT,
                    IBIJoinTypeEnum.INITIAL, info);

            return rankingFilter;
        } finally {
            trace.exit();
        }
    }

    /**
     * @see com.sap.ip.bi.sdk.dac.olap.query.IBICommandProcessor#createTopSumFilter(org.omg.cwm.analysis.olap.Dimension,
     *      double, com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember)
     */
    public synchronized IBIRankingFilter createTopSumFilter(Dimension dimension,
            double threshold, IBIMember orderedBy) throws BIOlapQueryException {
        final String method = "createTopSumFilter(Dimension, double, IBIMember)";
        trace.enter(method, new Object[] { dimension, new Double(threshold), orderedBy });
        try {
            assure.notNull(method, locale, dimension, BIAssure.IGNORE, orderedBy);

            IBILiteralReference thresholdReference = info.queryFactory
                    .getInputFactory().createLiteralReference(new Double(threshold));

            // TOPSUM mirrors BOTTOMSUM, differing only in the rank type.
            IBIRankingFilter rankingFilter = BICommandUtils.createRankingFilter(dimension,
                    thresholdReference, orderedBy, IBIRankTypeEnum.TOPSUM, IBIJoinTypeEnum.INITIAL,
                    info);

            return rankingFilter;
        } finally {
            trace.exit();
        }
    }

    /**
     * @see com.sap.ip.bi.sdk.dac.olap.query.IBICommandProcessor#deselectAttribute(org.omg.cwm.analysis.olap.Dimension,
     *      org.omg.cwm.objectmodel.core.Attribute)
     */
    public synchronized void deselectAttribute(Dimension dimension, Attribute attribute)
            throws BIOlapQueryException {
        final String method = "deselectAttribute(Dimension, Attribute)";
        trace.enter(method, new Object[] { dimension, attribute });
        try {
            assure.notNull(method, locale, dimension, attribute);

            BICommandUtils.AxisDimensionInfo axisDimensionInfo = BICommandUtils
                    .getAxisDimension(dimension, true, info);
            IBIAxisDimension axisDimension = axisDimensionInfo.axisDimension;

            Collection selectedAttributes = axisDimension.getSelectedAttribute();
            // The contains check makes deselecting an attribute that is not selected do nothing.
            if (selectedAttributes.contains(attribute)) {
                selectedAttributes.remove(attribute);
            }
        } finally {
            trace.exit();
        }
    }

    /**
     * @see com.sap.ip.bi.sdk.dac.olap.query.IBICommandProcessor#drillDownMember(com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember)
     */
    public synchronized IBIMemberDrill drillDownMember(IBIMember member)
            throws BIOlapQueryException {
        final String method = "drillDownMember(IBIMember)";
        trace.enter(method, new Object[] { member });
        try {
            assure.notNull(method, locale, member);

            BICommandUtils.AxisDimensionInfo axisDimensionInfo = BICommandUtils
                    .getAxisDimension(member.getDimension(), true, info);
            IBIAxisDimension axisDimension = axisDimensionInfo.axisDimension;

            // Member drills are created with DOWN or UP and false for the last flag; the zoom
            // methods create the same step type with true and otherwise run the same code.
            IBIMemberDrill ibiMemberDrill = info.queryFactory.getMemberSetFactory()
                    .createMemberDrill(member, IBIDrillDirectionTypeEnum.DOWN, false);

            // Appended through addNoneSortStep, the same way as the other member set steps.
            BICommandUtils.addNoneSortStep(ibiMemberDrill, axisDimension.getMemberSet()
                    .getMemberSetExpression(), info);

            return ibiMemberDrill;
        } finally {
            trace.exit();
        }
    }

    /**
     * @see com.sap.ip.bi.sdk.dac.olap.query.IBICommandProcessor#drillUpMember(com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember)
     */
    public synchronized IBIMemberDrill drillUpMember(IBIMember member)
            throws BIOlapQueryException {
        final String method = "drillUpMember(IBIMember)";
        trace.enter(method, new Object[] { member });
        try {
            assure.notNull(method, locale, member);

            BICommandUtils.AxisDimensionInfo axisDimensionInfo = BICommandUtils
                    .getAxisDimension(member.getDimension(), true, info);
            IBIAxisDimension axisDimension = axisDimensionInfo.axisDimension;

            // Same as drillDownMember except for the UP direction.
            IBIMemberDrill ibiMemberDrill = info.queryFactory.getMemberSetFactory()
                    .createMemberDrill(member, IBIDrillDirectionTypeEnum.UP, false);

            BICommandUtils.addNoneSortStep(ibiMemberDrill, axisDimension.getMemberSet()
                    .getMemberSetExpression(), info);

            return ibiMemberDrill;
        } finally {
            trace.exit();
        }
    }

    /**
     * @see com.sap.ip.bi.sdk.dac.olap.query.IBICommandProcessor#getMemberSetExpression(org.omg.cwm.analysis.olap.Dimension)
     */
    public synchronized List getMemberSetExpression(Dimension dimension)
            throws BIOlapQueryException {
        final String method = "getMemberSetExpression(Dimension)";
        trace.enter(method, new Object[] { dimension });
        try {
            assure.notNull(method, locale, dimension);

            BICommandUtils.AxisDimensionInfo axisDimensionInfo = BICommandUtils
                    .getAxisDimension(dimension, true, info);
            IBIAxisDimension axisDimension = axisDimensionInfo.axisDimension;

            // No copy is made here; the caller gets the list the member set returns, the same one
            // the add, clear and move commands in this class change.
            return axisDimension.getMemberSet().getMemberSetExpression();
        } finally {
            trace.exit();
        }
    }

    /**
     * @see com.sap.ip.bi.sdk.dac.olap.query.IBICommandProcessor#getTupleSetExpression(int)
     */
    public synchronized List getTupleSetExpression(int selectionIndex) throws BIOlapQueryException {
        final String method = "getTupleSetExpression(int)";
        trace.enter(method, new Object[] { new Integer(selectionIndex) });
        try {
            // The only argument is a primitive, so the single IGNORE means no argument is checked.
            assure.notNull(method, locale, BIAssure.IGNORE);

            IBIAxis axis = null;

            List axes = info.query.getAxis();

            // -1 selects the slicer; 0 and up select the axis at that index, 0 being columns and 1
            // rows, as the column and row methods below treat them. With two axes, index 1 returns
            // the rows' tuple set expressions and index 2 raises the runtime exception with the
            // index and the query label.
            if (selectionIndex == -1) {
                axis = info.query.getSlicer();

            } else if (selectionIndex < axes.size()) {
                axis = (IBIAxis) axes.get(selectionIndex);
            } else {
                // nothing was found
                throw new BIOlapQueryRuntimeException(info.locale, "sdk.dac.olap.query_2004",
                        new Object[] { new Integer(selectionIndex),
                                ((IBIIdentifiable) info.query).getLabel() });
            }

            return axis.getTupleSet().getTupleSetExpression();
        } finally {
            trace.exit();
        }
    }

    /**
     * @see com.sap.ip.bi.sdk.dac.olap.query.IBICommandProcessor#moveMemberSetExpressionsToComposite(org.omg.cwm.analysis.olap.Dimension,
     *      com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinType, boolean)
     */
    public synchronized IBICompositeMemberSetExpression moveMemberSetExpressionsToComposite(
            Dimension dimension, IBIJoinType ibiJoinType, boolean addCompositeToMemberSet)
            throws BIOlapQueryException {
        final String method = "moveMemberSetExpressionsToComposite(Dimension, boolean)";
        trace.enter(method, new Object[] { dimension, new Boolean(addCompositeToMemberSet) });
        try {
            assure.notNull(method, locale, dimension, BIAssure.IGNORE);

            // The composite gets the caller's join type and is created before the axis dimension
            // is looked up.
            IBICompositeMemberSetExpression compositeSet = info.queryFactory.getMemberSetFactory()
                    .createCompositeMemberSetExpression(ibiJoinType);

            BICommandUtils.AxisDimensionInfo axisDimensionInfo = BICommandUtils
                    .getAxisDimension(dimension, true, info);
            IBIAxisDimension axisDimension = axisDimensionInfo.axisDimension;

            List memberSetExpressions = axisDimension.getMemberSet().getMemberSetExpression();

            // Copy first, clear second: clearing before addAll would leave the composite empty.
            // Afterwards the composite holds the former steps in their original order and the
            // member set is empty.
            compositeSet.getMemberSetExpression().addAll(memberSetExpressions);
            memberSetExpressions.clear();

            // With true the composite becomes the member set's only step. With false the member
            // set stays empty, and the composite is reachable only through the return value.
            if (addCompositeToMemberSet) {
                axisDimension.getMemberSet().getMemberSetExpression().add(compositeSet);
            }

            return compositeSet;
        } finally {
            trace.exit();
        }
    }

    /**
     * @see com.sap.ip.bi.sdk.dac.olap.query.IBICommandProcessor#getSortOrder(org.omg.cwm.analysis.olap.Dimension)
     */
    public synchronized IBISort getSortOrder(Dimension dimension) throws BIOlapQueryException {
        final String method = "getSortOrder(Dimension)";
        trace.enter(method, new Object[] { dimension });
        try {
            assure.notNull(method, locale, dimension);

            // Finding the current sort step is left entirely to BICommandUtils.getSort.
            return BICommandUtils.getSort(dimension, info);
        } finally {
            trace.exit();
        }
    }

    /**
     * @see com.sap.ip.bi.sdk.dac.olap.query.IBICommandProcessor#isSuppressingEmptyColumns()
     */
    public synchronized boolean isSuppressingEmptyColumns() {
        final String method = "isSuppressingEmptyColumns()";
        trace.enter(method);
        try {
            // Axis 0 is treated as the columns; a query with no axes reports false instead of
            // failing.
            if (info.query.getAxis().size() >= 1) {
                IBIAxis axis = (IBIAxis) info.query.getAxis().get(0);
                return axis.isSupressingEmptyTuples();
            } else {
                return false;
            }
        } finally {
            trace.exit();
        }
    }

    /**
     * @see com.sap.ip.bi.sdk.dac.olap.query.IBICommandProcessor#isSuppressingEmptyRows()
     */
    public synchronized boolean isSuppressingEmptyRows() {
        final String method = "isSuppressingEmptyRows()";
        trace.enter(method);
        try {
            // Axis 1 is treated as the rows; with fewer than two axes the answer is false.
            if (info.query.getAxis().size() >= 2) {
                IBIAxis axis = (IBIAxis) info.query.getAxis().get(1);
                return axis.isSupressingEmptyTuples();
            } else {
                return false;
            }
        } finally {
            trace.exit();
        }
    }

    /**
     * @see com.sap.ip.bi.sdk.dac.olap.query.IBICommandProcessor#moveDimension(org.omg.cwm.analysis.olap.Dimension,
     *      int, int)
     */
    public synchronized void moveDimension(Dimension dimension, int toAxis, int position)
            throws BIOlapQueryException {
        final String method = "moveDimension(Dimension, int, int)";
        trace.enter(method, new Object[] { dimension, new Integer(toAxis),
                new Integer(position) });
        try {
            assure.notNull(method, locale, dimension, BIAssure.IGNORE, BIAssure.IGNORE);

            // Axis and position are passed through unchanged. The three shortcut methods below
            // pass 0, 1 or -1 as the axis and always -1 as the position.
            BICommandUtils.moveDimension(dimension, toAxis, position, info);
        } finally {
            trace.exit();
        }
    }

    /**
     * @see com.sap.ip.bi.sdk.dac.olap.query.IBICommandProcessor#moveDimensionToColumns(org.omg.cwm.analysis.olap.Dimension)
     */
    public synchronized void moveDimensionToColumns(Dimension dimension)
            throws BIOlapQueryException {
        final String method = "moveDimensionToColumns(Dimension)";
        trace.enter(method, new Object[] { dimension });
        try {
            assure.notNull(method, locale, dimension);

            // Axis 0 holds the columns, as in the column suppression methods.
            BICommandUtils.moveDimension(dimension, 0, -1, info);
        } finally {
            trace.exit();
        }
    }

    /**
     * @see com.sap.ip.bi.sdk.dac.olap.query.IBICommandProcessor#moveDimensionToRows(org.omg.cwm.analysis.olap.Dimension)
     */
    public synchronized void moveDimensionToRows(Dimension dimension)
            throws BIOlapQueryException {
        final String method = "moveDimensionToRows(Dimension)";
        trace.enter(method, new Object[] { dimension });
        try {
            assure.notNull(method, locale, dimension);

            // Axis 1 holds the rows, matching the row suppression methods.
            BICommandUtils.moveDimension(dimension, 1, -1, info);
        } finally {
            trace.exit();
        }
    }

    /**
     * @see com.sap.ip.bi.sdk.dac.olap.query.IBICommandProcessor#moveDimensionToSlicer(org.omg.cwm.analysis.olap.Dimension)
     */
    public synchronized void moveDimensionToSlicer(Dimension dimension)
            throws BIOlapQueryException {
        final String method = "moveDimensionToSlicer(Dimension)";
        trace.enter(method, new Object[] { dimension });
        try {
            assure.notNull(method, locale, dimension);

            // -1 as the axis selects the slicer, the same value getTupleSetExpression uses for it.
            BICommandUtils.moveDimension(dimension, -1, -1, info);
        } finally {
            trace.exit();
        }
    }

    /**
     * @see com.sap.ip.bi.sdk.dac.olap.query.IBICommandProcessor#removeSetExpression(com.sap.ip.bi.sdk.dac.olap.query.main.IBISetExpression)
     */
    public synchronized void removeSetExpression(IBISetExpression setExpression)
            throws BIOlapQueryException {
        final String method = "removeSetExpression(IBISetExpression)";
        trace.enter(method, new Object[] { setExpression });
        try {
            assure.notNull(method, locale, setExpression);

            // The expression reaches its owner through its own back reference, so the caller need
            // not name a dimension or axis. An expression with no owner, or one of neither kind,
            // is left alone without error.
            if (setExpression instanceof IBIMemberSetExpression) {
                IBIMemberSet memberSet = ((IBIMemberSetExpression) setExpression).getMemberSet();
                if (memberSet != null) {
                    memberSet.getMemberSetExpression().remove(setExpression);
                }
            } else if (setExpression instanceof IBITupleSetExpression) {
                IBITupleSet tupleSet = ((IBITupleSetExpression) setExpression).getTupleSet();
                if (tupleSet != null) {
                    tupleSet.getTupleSetExpression().remove(setExpression);
                }
            }
        } finally {
            trace.exit();
        }
    }

    /**
     * @see com.sap.ip.bi.sdk.dac.olap.query.IBICommandProcessor#revealEmptyColumns()
     */
    public synchronized void revealEmptyColumns() {
        final String method = "revealEmptyColumns()";
        trace.enter(method);
        try {
            // Changes axis 0 only; with no axes the call does nothing and raises no error.
            if (info.query.getAxis().size() >= 1) {
                IBIAxis axis = (IBIAxis) info.query.getAxis().get(0);
                axis.setSupressingEmptyTuples(false);
            }
        } finally {
            trace.exit();
        }
    }

    /**
     * @see com.sap.ip.bi.sdk.dac.olap.query.IBICommandProcessor#revealEmptyRows()
     */
    public synchronized void revealEmptyRows() {
        final String method = "revealEmptyRows()";
        trace.enter(method);
        try {
            // Changes axis 1 only; with fewer than two axes nothing changes.
            if (info.query.getAxis().size() >= 2) {
                IBIAxis axis = (IBIAxis) info.query.getAxis().get(1);
                axis.setSupressingEmptyTuples(false);
            }
        } finally {
            trace.exit();
        }
    }

    /**
     * @see com.sap.ip.bi.sdk.dac.olap.query.IBICommandProcessor#selectAttribute(org.omg.cwm.analysis.olap.Dimension,
     *      org.omg.cwm.objectmodel.core.Attribute)
     */
    public synchronized void selectAttribute(Dimension dimension, Attribute attribute)
            throws BIOlapQueryException {
        final String method = "selectAttribute(Dimension, Attribute)";
        trace.enter(method, new Object[] { dimension, attribute });
        try {
            assure.notNull(method, locale, dimension, attribute);

            BICommandUtils.AxisDimensionInfo axisDimensionInfo = BICommandUtils
                    .getAxisDimension(dimension, true, info);
            IBIAxisDimension axisDimension = axisDimensionInfo.axisDimension;

            Collection selectedAttributes = axisDimension.getSelectedAttribute();
            if (!selectedAttributes.contains(attribute)) {
                selectedAttributes.add(attribute);
            }
        } finally {
            trace.exit();
        }
    }

    /**
     * @see com.sap.ip.bi.sdk.dac.olap.query.IBICommandProcessor#setInitialState()
     */
    public synchronized void setInitialState() {
        final String method = "setInitialState()";
        trace.enter(method);
        try {
            // The whole reset is done by BICommandUtils.setInitialState on the shared info.
            BICommandUtils.setInitialState(info);
        } finally {
            trace.exit();
        }
    }

    /**
     * @see com.sap.ip.bi.sdk.dac.olap.query.IBICommandProcessor#setOrderByAttribute(org.omg.cwm.analysis.olap.Dimension,
     *      com.sap.ip.bi.sdk.dac.olap.query.types.IBISortDirectionType, boolean,
     *      org.omg.cwm.objectmodel.core.Attribute)
     */
    public synchronized IBISort setOrderByAttribute(Dimension dimension,
            IBISortDirectionType sortDirection, boolean breakHierarchy, Attribute orderedBy)
            throws BIOlapQueryException {
        final String method = "setOrderByAttribute(Dimension, IBISortDirectionType, boolean, Attribute)";
        trace.enter(method, new Object[] { dimension, sortDirection, new Boolean(breakHierarchy),
                orderedBy });
        try {
            // The boolean is the only unchecked slot; the sort direction and the attribute must
            // both be non-null.
            assure.notNull(method, locale, dimension, sortDirection, BIAssure.IGNORE, orderedBy);

            // Attribute ordering passes null for the measure and the attribute as the ordering
            // key. setOrderByMeasureValue does the reverse, so setSortStep always receives exactly
            // one of the two.
            return BICommandUtils.setSortStep(dimension, sortDirection,
                    breakHierarchy, null, orderedBy, info);
        } finally {
            trace.exit();
        }
    }

    /**
     * @see com.sap.ip.bi.sdk.dac.olap.query.IBICommandProcessor#setOrderByMeasureValue(org.omg.cwm.analysis.olap.Dimension,
     *      com.sap.ip.bi.sdk.dac.olap.query.types.IBISortDirectionType, boolean,
     *      com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember)
     */
    public synchronized IBISort setOrderByMeasureValue(Dimension dimension,
            IBISortDirectionType sortDirection, boolean breakHierarchy, IBIMember orderedBy)
            throws BIOlapQueryException {
        final String method = "setOrderByMeasureValue(Dimension, IBISortDirectionType, boolean, IBIMember)";
        trace.enter(method, new Object[] { dimension, sortDirection, new Boolean(breakHierarchy),
                orderedBy });
        try {
            assure.notNull(method, locale, dimension, sortDirection, BIAssure.IGNORE, orderedBy);

            // The measure goes in the member slot and null in the attribute slot, the reverse of
            // setOrderByAttribute.
            return BICommandUtils.setSortStep(dimension, sortDirection,
                    breakHierarchy, orderedBy, null, info);
        } finally {
            trace.exit();
        }
    }

    /**
     * @see com.sap.ip.bi.sdk.dac.olap.query.IBICommandProcessor#suppressEmptyColumns()
     */
    public synchronized void suppressEmptyColumns() {
        final String method = "suppressEmptyColumns()";
        trace.enter(method);
        try {
            // Counterpart of revealEmptyColumns with true; the axis-count guard again turns a
            // query without axes into no change.
            if (info.query.getAxis().size() >= 1) {
                IBIAxis axis = (IBIAxis) info.query.getAxis().get(0);
                axis.setSupressingEmptyTuples(true);
            }
        } finally {
            trace.exit();
        }
    }

    /**
     * @see com.sap.ip.bi.sdk.dac.olap.query.IBICommandProcessor#suppressEmptyRows()
     */
    public synchronized void suppressEmptyRows() {
        final String method = "suppressEmptyRows()";
        trace.enter(method);
        try {
            // Counterpart of revealEmptyRows; fewer than two axes means nothing changes.
            if (info.query.getAxis().size() >= 2) {
                IBIAxis axis = (IBIAxis) info.query.getAxis().get(1);
                axis.setSupressingEmptyTuples(true);
            }
        } finally {
            trace.exit();
        }
    }

    /**
     * @see com.sap.ip.bi.sdk.dac.olap.query.IBICommandProcessor#swapAxes()
     */
    public synchronized void swapAxes() {
        final String method = "swapAxes()";
        trace.enter(method);
        try {
            // Only the first two axes swap. The rows axis is taken out and reinserted at index 0,
            // which pushes the old columns axis to index 1. With axes [C, R, X] the result is [R,
            // C, X]; with fewer than two axes nothing happens.
            if (info.query.getAxis().size() >= 2) {
                Object rows = info.query.getAxis().get(1);
                info.query.getAxis().remove(1);
                info.query.getAxis().add(0, rows);
            }
        } finally {
            trace.exit();
        }
    }

    /**
     * @see com.sap.ip.bi.sdk.dac.olap.query.IBICommandProcessor#zoomInMember(com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember)
     */
    public synchronized IBIMemberDrill zoomInMember(IBIMember member)
            throws BIOlapQueryException {
        final String method = "zoomInMember(IBIMember)";
        trace.enter(method, new Object[] { member });
        try {
            assure.notNull(method, locale, member);

            BICommandUtils.AxisDimensionInfo axisDimensionInfo = BICommandUtils
                    .getAxisDimension(member.getDimension(), true, info);
            IBIAxisDimension axisDimension = axisDimensionInfo.axisDimension;

            // Same as drillDownMember except that the last flag is true.
            IBIMemberDrill ibiMemberDrillStep = info.queryFactory.getMemberSetFactory()
                    .createMemberDrill(member, IBIDrillDirectionTypeEnum.DOWN, true);

            BICommandUtils.addNoneSortStep(ibiMemberDrillStep, axisDimension.getMemberSet()
                    .getMemberSetExpression(), info);

            return ibiMemberDrillStep;
        } finally {
            trace.exit();
        }
    }

    /**
     * @see com.sap.ip.bi.sdk.dac.olap.query.IBICommandProcessor#zoomOutMember(com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember)
     */
    public synchronized IBIMemberDrill zoomOutMember(IBIMember member)
            throws BIOlapQueryException {
        final String method = "zoomOutMember(IBIMember)";
        trace.enter(method, new Object[] { member });
        try {
            assure.notNull(method, locale, member);

            BICommandUtils.AxisDimensionInfo axisDimensionInfo = BICommandUtils
                    .getAxisDimension(member.getDimension(), true, info);
            IBIAxisDimension axisDimension = axisDimensionInfo.axisDimension;

            // Same as drillUpMember except that the last flag is true.
            IBIMemberDrill ibiMemberDrillStep = info.queryFactory.getMemberSetFactory()
                    .createMemberDrill(member, IBIDrillDirectionTypeEnum.UP, true);

            BICommandUtils.addNoneSortStep(ibiMemberDrillStep, axisDimension.getMemberSet()
                    .getMemberSetExpression(), info);

            return ibiMemberDrillStep;
        } finally {
            trace.exit();
        }
    }

    /**
     * @see com.sap.ip.bi.sdk.dac.olap.query.IBICommandProcessor#getSetExpressionById(java.lang.String)
     */
    public synchronized IBISetExpression getSetExpressionById(String id)
            throws BIOlapQueryException {
        final String method = "getSetExpressionById(String)";
        trace.enter(method, new Object[] { id });
        try {
            assure.notNull(method, locale, id);

            // The search over the query is done by BICommandUtils; what happens for an unknown id
            // is decided there.
            IBISetExpression ibiSetExpression = BICommandUtils.getSetExpressionById(id, info);

            return ibiSetExpression;
        } finally {
            trace.exit();
        }
    }

    /**
     * @see com.sap.ip.bi.sdk.dac.olap.query.IBICommandProcessor#getAxisDimension(org.omg.cwm.analysis.olap.Dimension)
     */
    public synchronized IBIAxisDimension getAxisDimension(Dimension dimension)
            throws BIOlapQueryException {
        final String method = "getAxisDimension(Dimension)";
        trace.enter(method, new Object[] { dimension });
        try {
            assure.notNull(method, locale, dimension);

            // Public form of the lookup the other commands call directly on BICommandUtils;
            // addCalculatedMember goes through this method.
            BICommandUtils.AxisDimensionInfo axisDimensionInfo = BICommandUtils
                    .getAxisDimension(dimension, true, info);
            return axisDimensionInfo.axisDimension;
        } finally {
            trace.exit();
        }
    }

    /**
     * @see com.sap.ip.bi.sdk.dac.olap.query.IBICommandProcessor#getQueryFactory()
     */
    public synchronized IBIQueryFactory getQueryFactory() {
        final String method = "getQueryFactory()";
        trace.enter(method);
        try {
            // The factory stored by the constructor, which callers can use to build members, set
            // steps and variable values for this query.
            return info.queryFactory;
        } finally {
            trace.exit();
        }
    }

    /**
     * @see com.sap.ip.bi.sdk.dac.olap.query.IBICommandProcessor#drillDownTuple(com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple,
     *      com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember)
     */
    public synchronized IBITupleDrill drillDownTuple(IBITuple tuple, IBIMember member)
            throws BIOlapQueryException {
        final String method = "drillDownTuple(IBITuple, IBIMember)";
        trace.enter(method, new Object[] { tuple, member });
        try {
            assure.notNull(method, locale, tuple, member);

            // Tuple drills go to the axis that holds the tuple, as found by getAxis.
            IBIAxis axis = BICommandUtils.getAxis(tuple, true, info);

            // DOWN with false here; drillUpTuple uses UP with false, zoomInTuple DOWN with true,
            // and zoomOutTuple UP with true.
            IBITupleDrill ibiTupleDrill = info.queryFactory.getTupleSetFactory()
                    .createTupleDrill(tuple, member, IBIDrillDirectionTypeEnum.DOWN, false);

            // Appended directly with add, not through addNoneSortStep as member set steps are, so
            // the drill always lands at the end of the axis's tuple set.
            axis.getTupleSet().getTupleSetExpression().add(ibiTupleDrill);

            return ibiTupleDrill;
        } finally {
            trace.exit();
        }
    }

    /**
     * @see com.sap.ip.bi.sdk.dac.olap.query.IBICommandProcessor#drillUpTuple(com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple,
     *      com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember)
     */
    public synchronized IBITupleDrill drillUpTuple(IBITuple tuple, IBIMember member)
            throws BIOlapQueryException {
        final String method = "drillUpTuple(IBITuple, IBIMember)";
        trace.enter(method, new Object[] { tuple, member });
        try {
            assure.notNull(method, locale, tuple, member);

            IBIAxis axis = BICommandUtils.getAxis(tuple, true, info);

            IBITupleDrill ibiTupleDrill = info.queryFactory.getTupleSetFactory()
                    .createTupleDrill(tuple, member, IBIDrillDirectionTypeEnum.UP, false);

            axis.getTupleSet().getTupleSetExpression().add(ibiTupleDrill);

            return ibiTupleDrill;
        } finally {
            trace.exit();
        }
    }

    /**
     * @see com.sap.ip.bi.sdk.dac.olap.query.IBICommandProcessor#zoomInTuple(com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple,
     *      com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember)
     */
    public synchronized IBITupleDrill zoomInTuple(IBITuple tuple, IBIMember member)
            throws BIOlapQueryException {
        final String method = "zoomInTuple(IBITuple, IBIMember)";
        trace.enter(method, new Object[] { tuple, member });
        try {
            assure.notNull(method, locale, tuple, member);

            IBIAxis axis = BICommandUtils.getAxis(tuple, true, info);

            IBITupleDrill ibiTupleDrill = info.queryFactory.getTupleSetFactory()
                    .createTupleDrill(tuple, member, IBIDrillDirectionTypeEnum.DOWN, true);

            axis.getTupleSet().getTupleSetExpression().add(ibiTupleDrill);

            return ibiTupleDrill;
        } finally {
            trace.exit();
        }
    }

    /**
     * @see com.sap.ip.bi.sdk.dac.olap.query.IBICommandProcessor#zoomOutTuple(com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple,
     *      com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember)
     */
    public synchronized IBITupleDrill zoomOutTuple(IBITuple tuple, IBIMember member)
            throws BIOlapQueryException {
        final String method = "zoomOutTuple(IBITuple, IBIMember)";
        trace.enter(method, new Object[] { tuple, member });
        try {
            assure.notNull(method, locale, tuple, member);

            IBIAxis axis = BICommandUtils.getAxis(tuple, true, info);

            IBITupleDrill ibiTupleDrill = info.queryFactory.getTupleSetFactory()
                    .createTupleDrill(tuple, member, IBIDrillDirectionTypeEnum.UP, true);

            axis.getTupleSet().getTupleSetExpression().add(ibiTupleDrill);

            return ibiTupleDrill;
        } finally {
            trace.exit();
        }
    }

    /**
     * @see com.sap.ip.bi.sdk.dac.olap.query.IBICommandProcessor#addSapVariableValue(com.sap.ip.bi.sdk.dac.olap.query.var.IBISapMemberVariable,
     *      com.sap.ip.bi.sdk.dac.olap.query.types.IBISapRangeSignType,
     *      com.sap.ip.bi.sdk.dac.olap.query.types.IBIRelationalOperatorType,
     *      com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember,
     *      com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember)
     */
    public synchronized void addSapVariableValue(IBISapMemberVariable sapVariable,
            IBISapRangeSignType sign, IBIRelationalOperatorType option, IBIMember low,
            IBIMember high) throws BIOlapQueryException {
        final String method = "addSapVariableValue(IBISapMemberVariable, IBISapRangeSignType, IBIRelationalOperatorType, IBIMember, IBIMember)";
        trace.enter(method,
                new Object[] { sapVariable, sign, option, low, high });
        try {
            // For BETWEEN both bounds must be non-null; for any other option high is not checked
            // here. An INTERVAL variable still needs a non-null high, because the three-argument
            // setter it delegates to checks it.
            if (option == IBIRelationalOperatorTypeEnum.BETWEEN) {
                assure.notNull(method, locale, sapVariable, sign, option, low, high);
            } else {
                assure
                        .notNull(method, locale, sapVariable, sign, option, low, BIAssure.IGNORE);
            }

            // SINGLEVALUE and INTERVAL variables hold one fixed value, so the given sign and
            // option are not used: the setters always write INCLUDING with EQUAL or BETWEEN. Only
            // COMPLEX variables keep the given sign and option, and each call adds one more range.
            // Any other selection type leaves the variable unchanged. The add method reaches the
            // setters only for these two types, and the setters reach it only for COMPLEX, so the
            // mutual calls never loop.
            if (sapVariable.getSelectionType() == IBISapVariableSelectionTypeEnum.SINGLEVALUE) {
                // single values have only one value
                setSapVariableValue(sapVariable, low);

            } else if (sapVariable.getSelectionType() == IBISapVariableSelectionTypeEnum.INTERVAL) {
                // interval variables have 2 values ...
                setSapVariableValue(sapVariable, low, high);

            } else if (sapVariable.getSelectionType() == IBISapVariableSelectionTypeEnum.COMPLEX) {
                // get value from variable
                Instance variableValue = BICommandUtils.getVariableValue(sapVariable, info);

                // A new range is built from the sign, the option and low. For COMPLEX variables
                // each call adds another range as a slot.
                IBISapMemberValueRange sapValue = info.queryFactory.getVarFactory()
                        .createSapMemberValue(sign, option, low);

                // high is attached only for BETWEEN, so a non-null high with EQUAL is not stored.
                if (option == IBIRelationalOperatorTypeEnum.BETWEEN) {
                    sapValue.setHigh(high);
                }

                // The range becomes a new slot on the variable's value object;
                // clearSapVariableValue removes all such slots at once.
                BICommandUtils.createAndAddSlot(sapVariable, sapValue,
                        (org.omg.cwm.objectmodel.instance.Object) variableValue, info);
            }
        } finally {
            trace.exit();
        }
    }

    /**
     * @see com.sap.ip.bi.sdk.dac.olap.query.IBICommandProcessor#addSapVariableValue(com.sap.ip.bi.sdk.dac.olap.query.var.IBISapNumericVariable,
     *      com.sap.ip.bi.sdk.dac.olap.query.types.IBISapRangeSignType,
     *      com.sap.ip.bi.sdk.dac.olap.query.types.IBIRelationalOperatorType, Object, Object)
     */
    public synchronized void addSapVariableValue(IBISapNumericVariable sapVariable,
            IBISapRangeSignType sign, IBIRelationalOperatorType option, Object low, Object high)
            throws BIOlapQueryException {
        final String method = "addSapVariableValue(IBISapNumericVariable, IBISapRangeSignType, IBIRelationalOperatorType, Object, Object)";
        trace.enter(method,
                new Object[] { sapVariable, sign, option, low, high });
        try {
            if (option == IBIRelationalOperatorTypeEnum.BETWEEN) {
                assure.notNull(method, locale, sapVariable, sign, option, low, high);
            } else {
                assure
                        .notNull(method, locale, sapVariable, sign, option, low, BIAssure.IGNORE);
            }

            if (sapVariable.getSelectionType() == IBISapVariableSelectionTypeEnum.SINGLEVALUE) {
                // single values have only one value
                setSapVariableValue(sapVariable, low);

            } else if (sapVariable.getSelectionType() == IBISapVariableSelectionTypeEnum.INTERVAL) {
                // interval variables have 2 values ...
                setSapVariableValue(sapVariable, low, high);

            } else if (sapVariable.getSelectionType() == IBISapVariableSelectionTypeEnum.COMPLEX) {
                // get value from variable
                Instance variableValue = BICommandUtils.getVariableValue(sapVariable, info);

                // The numeric bounds arrive as plain objects, so each is wrapped into an any-data
                // value from the query member package before it enters the range.
                IBISapNumericValueRange sapValue = info.queryFactory.getVarFactory()
                        .createSapNumericValue(
                                sign,
                                option,
                                info.queryPackages.queryMemberPackage
                                        .getIBIAnyDataValue().createIBIAnyDataValue("", null, low));

                // Unlike the member overload, high is attached whenever it is non-null, whatever
                // the option.
                if (high != null) {
                    sapValue.setHigh(info.queryPackages.queryMemberPackage
                            .getIBIAnyDataValue().createIBIAnyDataValue("", null, high));
                }

                BICommandUtils.createAndAddSlot(sapVariable, sapValue,
                        (org.omg.cwm.objectmodel.instance.Object) variableValue, info);
            }
        } finally {
            trace.exit();
        }
    }

    /**
     * @see com.sap.ip.bi.sdk.dac.olap.query.IBICommandProcessor#clearSapVariableValue(com.sap.ip.bi.sdk.dac.olap.query.var.IBISapVariable)
     */
    public synchronized void clearSapVariableValue(IBISapVariable sapVariable)
            throws BIOlapQueryException {
        final String method = "clearSapVariableValue(IBISapVariable)";
        trace.enter(method, new Object[] { sapVariable });
        try {
            assure.notNull(method, locale, sapVariable);

            // COMPLEX values are a list of slots, one per added range, so clearing the list
            // removes every range; after two add calls both ranges are gone. Other selection types
            // have a single slot whose value is set to null, and the slot itself stays in place.
            if (sapVariable.getSelectionType() == IBISapVariableSelectionTypeEnum.COMPLEX) {
                // For complex variables all values are in slot list
                // => All slots in value container need to be removed
                Instance value = BICommandUtils.getVariableValue(sapVariable, info);

                ((org.omg.cwm.objectmodel.instance.Object) value).getSlot().clear();

            } else {
                // For interval and single value variables there is only one slot
                BICommandUtils.getSlotForVariable(sapVariable, info).setValue(null);
            }
        } finally {
            trace.exit();
        }
    }

    /**
     * @see com.sap.ip.bi.sdk.dac.olap.query.IBICommandProcessor#getSapVariables()
     */
    public synchronized List getSapVariables() {
        final String method = "getSapVariables()";
        trace.enter(method);
        try {
            // Built on the first call from the features of the query's variable slots, in slot
            // order, and wrapped as unmodifiable, so callers cannot change the cache.
            if (sapVariables == null) {
                if (info.query.getSapVariable().size() != 0) {
                    sapVariables = new ArrayList();
                    Iterator sapVarIt = info.query.getSapVariable().iterator();
                    while (sapVarIt.hasNext()) {
                        Slot sapVarSlot = (Slot) sapVarIt.next();
                        sapVariables.add(sapVarSlot.getFeature());
                    }
                    sapVariables = Collections.unmodifiableList(sapVariables);
                } else {
                    // With no variables, the shared immutable empty list is cached, so later calls
                    // also skip the query.
                    sapVariables = Collections.EMPTY_LIST;
                }
            }
            return sapVariables;
        } finally {
            trace.exit();
        }
    }

    /**
     * @see com.sap.ip.bi.sdk.dac.olap.query.IBICommandProcessor#setSapVariableValue(com.sap.ip.bi.sdk.dac.olap.query.var.IBISapHierarchyVariable,
     *      org.omg.cwm.analysis.olap.Hierarchy)
     */
    public synchronized void setSapVariableValue(IBISapHierarchyVariable sapVariable,
            Hierarchy hierarchy) throws BIOlapQueryException {
        String method = "setSapVariableValue(IBISapHierarchyVariable, Hierarchy)";
        trace.enter(method, new Object[] { sapVariable, hierarchy });
        try {
            assure.notNull(method, locale, sapVariable, hierarchy);

            // The variable's current value object must be an IBISapHierarchyValue. Its name is
            // overwritten with the hierarchy's name and then the hierarchy is set, so both
            // describe the same hierarchy.
            IBISapHierarchyValue sapValue = (IBISapHierarchyValue) BICommandUtils.getVariableValue(
                    sapVariable, info);

            ((ModelElement) sapValue).setName(((ModelElement) hierarchy).getName());
            sapValue.setHierarchy(hierarchy);
        } finally {
            trace.exit();
        }
    }

    /**
     * @see com.sap.ip.bi.sdk.dac.olap.query.IBICommandProcessor#setSapVariableValue(com.sap.ip.bi.sdk.dac.olap.query.var.IBISapMemberVariable,
     *      com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember,
     *      com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember)
     */
    public synchronized void setSapVariableValue(IBISapMemberVariable sapVariable, IBIMember low,
            IBIMember high) throws BIOlapQueryException {
        String method = "setSapVariableValue(IBISapMemberVariable, IBIMember, IBIMember)";
        trace.enter(method, new Object[] { sapVariable, low, high });
        try {
            // high is required even for SINGLEVALUE, where it is not used.
            assure.notNull(method, locale, sapVariable, low, high);

            // SINGLEVALUE keeps only low, which the two-argument setter stores as an INCLUDING
            // EQUAL range.
            if (sapVariable.getSelectionType() == IBISapVariableSelectionTypeEnum.SINGLEVALUE) {
                // single values have only one value
                setSapVariableValue(sapVariable, low);

            } else if (sapVariable.getSelectionType() == IBISapVariableSelectionTypeEnum.INTERVAL) {
                // interval variables have 2 values ...
                IBISapMemberValueRange sapValueRange = (IBISapMemberValueRange) BICommandUtils
                        .getVariableValue(sapVariable, info);

                ((IBISapVariableValueRange) sapValueRange).setSign(IBISapRangeSignTypeEnum.INCLUDING);
                ((IBISapVariableValueRange) sapValueRange).setOption(IBIRelationalOperatorTypeEnum.BETWEEN);
                // The existing range object is changed in place; no new value object is made. With
                // low A and high B the range becomes INCLUDING BETWEEN A and B.
                sapValueRange.setLow(low);
                sapValueRange.setHigh(high);

            } else if (sapVariable.getSelectionType() == IBISapVariableSelectionTypeEnum.COMPLEX) {
                // clear var and incl. option
                clearSapVariableValue(sapVariable);

                // Clearing first drops every earlier range, so afterwards the variable holds
                // exactly one INCLUDING BETWEEN range from low to high.
                addSapVariableValue(sapVariable, IBISapRangeSignTypeEnum.INCLUDING,
                        IBIRelationalOperatorTypeEnum.BETWEEN, low, high);
            }
        } finally {
            trace.exit();
        }
    }

    /**
     * @see com.sap.ip.bi.sdk.dac.olap.query.IBICommandProcessor#setSapVariableValue(com.sap.ip.bi.sdk.dac.olap.query.var.IBISapMemberVariable,
     *      com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember)
     */
    public synchronized void setSapVariableValue(IBISapMemberVariable sapVariable, IBIMember value)
            throws BIOlapQueryException {
        String method = "setSapVariableValue(IBISapMemberVariable, IBIMember)";
        trace.enter(method, new Object[] { sapVariable, value });
        try {
            assure.notNull(method, locale, sapVariable, value);

            // The existing range becomes INCLUDING EQUAL with the value as low, and high is reset
            // to null so no earlier upper bound remains. INTERVAL variables pass the value as both
            // bounds, so X becomes BETWEEN X and X.
            if (sapVariable.getSelectionType() == IBISapVariableSelectionTypeEnum.SINGLEVALUE) {
                // single values have only one value
                IBISapMemberValueRange sapValueRange = (IBISapMemberValueRange) BICommandUtils
                        .getVariableValue(sapVariable, info);

                ((IBISapVariableValueRange) sapValueRange).setSign(IBISapRangeSignTypeEnum.INCLUDING);
                ((IBISapVariableValueRange) sapValueRange).setOption(IBIRelationalOperatorTypeEnum.EQUAL);
                sapValueRange.setLow(value);
                sapValueRange.setHigh(null);

            } else if (sapVariable.getSelectionType() == IBISapVariableSelectionTypeEnum.INTERVAL) {
                // interval variables have 2 values ... set them to the same value
                setSapVariableValue(sapVariable, value, value);

            } else if (sapVariable.getSelectionType() == IBISapVariableSelectionTypeEnum.COMPLEX) {
                // clear var and incl. option
                clearSapVariableValue(sapVariable);

                // EQUAL with a null high passes the check in addSapVariableValue, which requires
                // high only for BETWEEN.
                addSapVariableValue(sapVariable, IBISapRangeSignTypeEnum.INCLUDING,
                        IBIRelationalOperatorTypeEnum.EQUAL, value, null);
            }
        } finally {
            trace.exit();
        }
    }

    /**
     * @see com.sap.ip.bi.sdk.dac.olap.query.IBICommandProcessor#setSapVariableValue(com.sap.ip.bi.sdk.dac.olap.query.var.IBISapNumericVariable,
     *      Object, Object)
     */
    public synchronized void setSapVariableValue(IBISapNumericVariable sapVariable, Object low,
            Object high) throws BIOlapQueryException {
        String method = "setSapVariableValue(IBISapNumericVariable, Object, Object)";
        trace.enter(method, new Object[] { sapVariable, low, high });
        try {
            // Both bounds are required, even for SINGLEVALUE where high is not used.
            assure.notNull(method, locale, sapVariable, low, high);

            if (sapVariable.getSelectionType() == IBISapVariableSelectionTypeEnum.SINGLEVALUE) {
                // single values have only one value
                setSapVariableValue(sapVariable, low);

            } else if (sapVariable.getSelectionType() == IBISapVariableSelectionTypeEnum.INTERVAL) {
                // interval variables have 2 values ...
                IBISapNumericValueRange sapValueRange = (IBISapNumericValueRange) BICommandUtils
                        .getVariableValue(sapVariable, info);
                ((IBISapVariableValueRange) sapValueRange).setSign(IBISapRangeSignTypeEnum.INCLUDING);
                ((IBISapVariableValueRange) sapValueRange).setOption(IBIRelationalOperatorTypeEnum.BETWEEN);
                // Existing any-data holders are reused by setting their value; a new holder is
                // created only where none exists yet. The first call creates both holders, and a
                // later call with 5 and 10 just sets 5 and 10 on them.
                if (sapValueRange.getLow() == null) {
                    sapValueRange.setLow(info.queryPackages.queryMemberPackage
                            .getIBIAnyDataValue().createIBIAnyDataValue("", null, low));
                } else {
                    sapValueRange.getLow().setValue(low);
                }
                if (sapValueRange.getHigh() == null) {
                    sapValueRange.setHigh(info.queryPackages.queryMemberPackage
                            .getIBIAnyDataValue().createIBIAnyDataValue("", null, high));
                } else {
                    sapValueRange.getHigh().setValue(high);
                }

            } else if (sapVariable.getSelectionType() == IBISapVariableSelectionTypeEnum.COMPLEX) {
                // clear var and incl. option
                clearSapVariableValue(sapVariable);

                // As in the member overload, clearing first leaves exactly one INCLUDING BETWEEN
                // range.
                addSapVariableValue(sapVariable, IBISapRangeSignTypeEnum.INCLUDING,
                        IBIRelationalOperatorTypeEnum.BETWEEN, low, high);
            }
        } finally {
            trace.exit();
        }
    }

    /**
     * @see com.sap.ip.bi.sdk.dac.olap.query.IBICommandProcessor#setSapVariableValue(com.sap.ip.bi.sdk.dac.olap.query.var.IBISapNumericVariable,
     *      Object)
     */
    public synchronized void setSapVariableValue(IBISapNumericVariable sapVariable, Object value)
            throws BIOlapQueryException {
        String method = "setSapVariableValue(IBISapNumericVariable, Object)";
        trace.enter(method, new Object[] { sapVariable, value });
        try {
            assure.notNull(method, locale, sapVariable, value);

            if (sapVariable.getSelectionType() == IBISapVariableSelectionTypeEnum.SINGLEVALUE) {
                // single values have only one value
                IBISapNumericValueRange sapValueRange = (IBISapNumericValueRange) BICommandUtils
                        .getVariableValue(sapVariable, info);
                ((IBISapVariableValueRange) sapValueRange).setSign(IBISapRangeSignTypeEnum.INCLUDING);
                ((IBISapVariableValueRange) sapValueRange).setOption(IBIRelationalOperatorTypeEnum.EQUAL);
                // The low holder is reused if present, as in the interval case, and high is then
                // dropped so only the single value remains.
                if (sapValueRange.getLow() == null) {
                    sapValueRange.setLow(info.queryPackages.queryMemberPackage
                            .getIBIAnyDataValue().createIBIAnyDataValue("", null, value));
                } else {
                    sapValueRange.getLow().setValue(value);
                }
                sapValueRange.setHigh(null);

            } else if (sapVariable.getSelectionType() == IBISapVariableSelectionTypeEnum.INTERVAL) {
                // interval variables have 2 values ... set them to the same value
                setSapVariableValue(sapVariable, value, value);

            } else if (sapVariable.getSelectionType() == IBISapVariableSelectionTypeEnum.COMPLEX) {
                // clear var and incl. option
                clearSapVariableValue(sapVariable);

                // EQUAL avoids the high check, and the numeric add attaches high only when it is
                // non-null, so no upper bound is stored.
                addSapVariableValue(sapVariable, IBISapRangeSignTypeEnum.INCLUDING,
                        IBIRelationalOperatorTypeEnum.EQUAL, value, null);
            }
        } finally {
            trace.exit();
        }
    }
}
