package com.sap.ip.bi.sdk.dac.olap.query;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIChildren;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBICompositeMemberSetExpression;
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
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIDrillDirectionType;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinType;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBILevelType;
import com.sap.ip.bi.sdk.exception.BIOlapQueryException;

import java.util.List;

import org.omg.cwm.analysis.olap.Dimension;
import org.omg.cwm.analysis.olap.Hierarchy;
import org.omg.cwm.analysis.olap.Level;

/**
 * An {@link IBIMemberSetFactory} is used to create various kinds of MemberSetExpressions.
 *
 *
 */
public interface IBIMemberSetFactory extends IBISetFactory{

	/**
	 * Create a new empty {@link IBICompositeMemberSetExpression}.
	 *
	 * Thereafter, members/ member set expressions can be added.
	 */
	com.sap.ip.bi.sdk.dac.olap.query.msx.IBICompositeMemberSetExpression createCompositeMemberSetExpression(IBIJoinType joinType)  throws BIOlapQueryException;

	/**
	 * Create a new LevelDrill member.
	 *
	 * @param level The current level.
	 * @param drillDirectionType The direction in which the level is to be drilled.
	 */
	com.sap.ip.bi.sdk.dac.olap.query.msx.IBILevelDrill createLevelDrill(Level level, IBIDrillDirectionType drillDirectionType) throws BIOlapQueryException;


	/**
	 * Create a new MemberDrill member.
	 *
	 * @param anchorMember The anchor member.
	 * @param drillDirectionType The direction in which the drill operation is to be performed.
	 */
	com.sap.ip.bi.sdk.dac.olap.query.msx.IBIMemberDrill createMemberDrill(IBIMember anchorMember,  IBIDrillDirectionType drillDirectionType, boolean clearRestrictions) throws BIOlapQueryException;


	/**
	 * Create memberList instance.
	 *
	 * @see com.sap.ip.bi.sdk.dac.olap.query.msx.IBIMemberList
	 */
	com.sap.ip.bi.sdk.dac.olap.query.msx.IBIMemberList createMemberList(List memberList, IBIJoinType joinType) throws BIOlapQueryException;

	/**
	 * Create a new dimension member set.
	 *
	 * This member set contains all members of all levels of a dimension.
	 *
	 * @param dimension The dimension whose members are to be represented.
	 *
	 * @see com.sap.ip.bi.sdk.dac.olap.query.msx.IBIDimensionMembers
	 */
	com.sap.ip.bi.sdk.dac.olap.query.msx.IBIDimensionMembers createDimensionMembers(Dimension dimension, IBIJoinType joinType) throws BIOlapQueryException;

	/**
	 * Create a new hierarchy member set.
	 *
	 * This member set contains all members of all levels of a hierarchy.
	 *
	 * @param hierarchy The hierarchy associated with this hierarchy member set expression.
	 *
	 * @see com.sap.ip.bi.sdk.dac.olap.query.msx.IBIHierarchyMembers
	 */
	com.sap.ip.bi.sdk.dac.olap.query.msx.IBIHierarchyMembers createHierarchyMembers(Hierarchy hierarchy, IBIJoinType joinType) throws BIOlapQueryException;


	/**
	 * Create a new level member list.
	 *
	 * This member set contains all members of a certain level.
	 *
	 * @param level The level whose members are to be represented.
	 *
	 * @see com.sap.ip.bi.sdk.dac.olap.query.msx.IBILevelMembers
	 */

	com.sap.ip.bi.sdk.dac.olap.query.msx.IBILevelMembers createLevelMembers(Level level, IBIJoinType joinType) throws BIOlapQueryException;

	/**
	 * Create a new children member set.
	 *
	 * @param contextMember The relative member of which the immediate child members are to be represented.
	 *
	 * @see com.sap.ip.bi.sdk.dac.olap.query.msx.IBIChildren
	 */

	com.sap.ip.bi.sdk.dac.olap.query.msx.IBIChildren createChildren(IBIMember contextMember, IBIJoinType joinType) throws BIOlapQueryException;

	/**
	 * Create a new DescendantsLevel member set.
	 *
	 * @param contextMember The context member.
	 * @param level The level on which the member is filtered.
	 *
	 * @see com.sap.ip.bi.sdk.dac.olap.query.msx.IBIDescendantsLevel
	 */
	com.sap.ip.bi.sdk.dac.olap.query.msx.IBIDescendantsLevel createDescendantsLevel(IBIMember contextMember, Level level, IBIJoinType joinType, boolean isFilter, boolean includeRightLevel, boolean isFloatingDescendants) throws BIOlapQueryException;

	/**
	 * Create a new Range member set.
	 *
	 * @param startMember The start member of the range.
	 * @param endMember The end member of the range.
	 *
	 * @see com.sap.ip.bi.sdk.dac.olap.query.msx.IBIRange
	 */
	com.sap.ip.bi.sdk.dac.olap.query.msx.IBIRange createRange(IBIMember startMember, IBIMember endMember, IBIJoinType joinType) throws BIOlapQueryException;

	/**
	 * Create a new LastPeriods member set.
	 *
	 * @param index The number of periods to be included in the set.
	 * @param contextMember The member after which the periods are included.
	 *
	 * @see com.sap.ip.bi.sdk.dac.olap.query.msx.IBILastPeriods
	 */
	com.sap.ip.bi.sdk.dac.olap.query.msx.IBILastPeriods createLastPeriods(IBIMember contextMember, IBIInputReference index, IBIJoinType joinType) throws BIOlapQueryException;

	/**
	 * Create a new PeriodsToDate member set.
	 *
	 * @param contextMember The member identifying the end of the period whose periodsToDate are to be represented.
	 *
	 * @see com.sap.ip.bi.sdk.dac.olap.query.msx.IBIPeriodsToDate
	 */
	com.sap.ip.bi.sdk.dac.olap.query.msx.IBIPeriodsToDate createPeriodsToDate(IBIMember contextMember, IBILevelType level, IBIJoinType joinType) throws BIOlapQueryException;

	/**
	 * Create a new PeriodsToDate member set.
	 *
	 * @param contextMember The member identifying the end of the period whose periodsToDate are to be represented.
	 *
	 * @see com.sap.ip.bi.sdk.dac.olap.query.msx.IBIPeriodsToDate
	 */
	com.sap.ip.bi.sdk.dac.olap.query.msx.IBIPeriodsToDate createPeriodsToDate(IBIMember contextMember, Level level, IBIJoinType joinType) throws BIOlapQueryException;


}
