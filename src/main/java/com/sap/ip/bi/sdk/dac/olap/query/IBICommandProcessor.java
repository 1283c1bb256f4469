package com.sap.ip.bi.sdk.dac.olap.query;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxisDimension;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBISetExpression;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBICalculatedMember;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBICompositeMemberSetExpression;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIConditionBasedFilter;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIDimensionMembers;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBILevelMembers;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIMemberDrill;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIMemberList;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIRankingFilter;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBISort;
import com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple;
import com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleDrill;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinType;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIRelationalOperatorType;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBISapRangeSignType;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBISortDirectionType;
import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapHierarchyVariable;
import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapMemberVariable;
import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapNumericVariable;
import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapVariable;
import com.sap.ip.bi.sdk.exception.BIOlapQueryException;

import java.util.List;

import org.omg.cwm.analysis.olap.Dimension;
import org.omg.cwm.analysis.olap.Hierarchy;
import org.omg.cwm.analysis.olap.Level;
import org.omg.cwm.objectmodel.core.Attribute;

/**
 * An {@link IBICommandProcessor} provides features for modifying {@link IBIQuery IBIQueries}
 * on level of {@link IBIAxisDimension IBIAxisDimensions}.
 * In contrast to simple set/get methods of the {@link IBIQuery} class, the command processor provides
 * features that cover modifications of objects that may be spread accross several {@link IBIAxis IBIAxes} (e.g. create top
 * count filter for dimension xxx).
 *
 */
public interface IBICommandProcessor {

	/**
	 * The slicer is not a positional axis, so it gets -1, which lies outside the valid range
	 * 0..OnDimensionsCount - 1 that getTupleSetExpression accepts. Passing this value there is
	 * outside the documented range, and that method documents a BIOlapQueryException for an index
	 * out of bounds. moveDimension treats this value specially: the dimension must not already be
	 * used on any axis of the query, and the position argument is ignored.
	 */
	public static final int SLICER_AXIS_INDEX = -1;
	/**
	 * The columns axis is index 0, the first non-slicer axis. The rows axis is index 1, and the
	 * two must stay distinct because swapAxes exchanges these two axes and leaves the axes of the
	 * 'Others Group' untouched. For any non-slicer target index, moveDimension places the
	 * dimension at the given position on that axis, whatever kind of axis it is.
	 */
	public static final int COLUMNS_AXIS_INDEX = 0;
	/**
	 * The rows axis is index 1, next to columns at 0. Keeping the non-slicer indices contiguous
	 * from 0 matches the documented range 0..OnDimensionsCount - 1, so
	 * getTupleSetExpression(ROWS_AXIS_INDEX) is valid only when the query has at least two
	 * non-slicer axes.
	 */
	public static final int ROWS_AXIS_INDEX = 1;

/**
 * Move dimension to columns axis.
 *
 * <ul>
 * <li>If the dimension is currently placed on the rows axis, than it is moved to columns.
 * At the former rows axis, the dimension is deleted.
 * <li>If the dimension is currently not used in the query returns a new axis dimension object for the given dimension and places it as the new rightmost element
 * of the columns axis.
 * </ul>
 */
void moveDimensionToColumns(Dimension dimension) throws BIOlapQueryException;


/**
 * Move dimension to rows axis.
 *
 * <ul>
 * <li>If the dimension is currently placed on the columns axis, than it is moved to the rows axis.
 * At the former columns axis, the dimension is deleted.
 * <li>If the dimension is currently not used in the query returns a new axis dimension object for the given dimension and places it as the new rightmost element
 * of the rows axis.
 * </ul>
 */
void moveDimensionToRows(Dimension dimension) throws BIOlapQueryException;

/**
 * Move dimension to slicer axis.
 */
void moveDimensionToSlicer(Dimension dimension) throws BIOlapQueryException;

/**
 * Move dimension according to the parameter <code>targetAxisIndex</code> and places it at
 * the <code>position</code>.
 * <ul>
 * <li> <code>targetAxisIndex = slicer</code>: In this case, the dimension must not already be part oft the query (used on any axis)</li>
 * <li> <code>targetAxisIndex = axis</code>: The type of the axis (rows, columns, other, slicer) doesn't matter at all in this case. It is only important
 * that it IS NOT THE SLICER axis.</li>
 * <li> <code>position</code>: If the targetAxisIndex is a non-slicer axis, the dimension is placed at position position on this axis.
 * In all other cases (targetAxisIndex = slicer) the parameter is ignored.</li>
 * </ul>
 *
 *
 *  @param dimension The dimension to be moved
 *  @param targetAxisIndex The index of the axis to which the dimension is to be moved
 *  @param position The position on the target axis
 */
void moveDimension(Dimension dimension, int targetAxisIndex, int position) throws BIOlapQueryException;


/**
 * Get axis dimension for dimension.
 *
 * If <code>dimension</code> is null, a null value is returned.
 */
IBIAxisDimension getAxisDimension(Dimension dimension) throws BIOlapQueryException;


/**
 * Get query factory.
 */
IBIQueryFactory getQueryFactory();


/**
 * Swap axes.
 *
 * <p>
 * <b>Note: </b>This operation does not affect the axes of the 'Others Group'.
 */
void swapAxes();

/**
 * Create a new top count filter.
 *
 * The new filter replaces all existing top-bottom filters for the dimension.<br>
 * The top count filter is immidiately applied as a new filter on the
 * <b>totalized</b> <code>filteredDimension</code>.
 *
 * @param filteredDimension The dimension on which the filter will be applied. The querymanager is the owner of
 * this object.
 * @param count Amount of member tuples to be included in the filter selection.
 * @param measure Measure which is used for determining "top count" tuples.<br>
 * This parameter is optional, thus, <code>null</code> is also allowed.<br>
 * The querymanager is not the owner of this object.
 */
IBIRankingFilter createTopCountFilter(Dimension filteredDimension,int count, IBIMember measure)throws BIOlapQueryException;

/**
 * Create a new bottom count filter.
 *
 * The new filter replaces all existing top-bottom filters for the dimension.<br>
 * The bottom count filter is immidiately applied as a new filter on the
 * <b>totalized</b> <code>filteredDimension</code>.
 *
 * @param filteredDimension The dimension on which the filter will be applied. The querymanager is the owner of
 * this object.
 * @param count Amount of member tuples to be included in the filter selection.
 * @param measure Measure which is used for determining "bottom count" tuples.<br>
 * This parameter is optional, thus, <code>null</code> is also allowed.<br>
 * The querymanager is not the owner of this object.
 */
IBIRankingFilter createBottomCountFilter(Dimension filteredDimension,int count, IBIMember measure)throws BIOlapQueryException;


/**
 * Create a new top percent filter.
 *
 * The new filter replaces all existing top-bottom filters for the dimension.<br>
 * The top percent filter is immidiately applied as a new filter on the
 * <b>totalized</b> <code>filteredDimension</code>.
 *
 * @param filteredDimension The dimension on which the filter will be applied. The querymanager is the owner of
 * this object.
 * @param percent Percentage of member tuples included in the filter selection (must be in the range 0..100).
 * @param measure Measure which is used for determining "top percent" tuples.<br>
 * If the online query does not support measure selection, <code>measure</code> is ignored (set to null) by the online service.<br>
 * The querymanager is not the owner of this object.
 */
IBIRankingFilter createTopPercentFilter(Dimension filteredDimension,double percent, IBIMember measure)throws BIOlapQueryException;

/**
 * Create a new bottom percent filter.
 *
 * The new filter replaces all existing top-bottom filters for the dimension.<br>
 * The bottom percent filter is immidiately applied as a new filter on the
 * <b>totalized</b> <code>filteredDimension</code>.
 *
 * @param filteredDimension The dimension on which the filter will be applied. The querymanager is the owner of
 * this object.
 * @param percent Percentage of member tuples included in the filter selection (must be in the range 0..100).
 * @param measure Measure which is used for determining "bottom percent" tuples.<br>
 * If the online query does not support measure selection, <code>measure</code> is ignored (set to null) by the online service.<br>
 * The querymanager is not the owner of this object.
 */
IBIRankingFilter createBottomPercentFilter(Dimension filteredDimension,double percent, IBIMember measure)throws BIOlapQueryException;

/**
 * Create a new top sum filter.
 *
 * The new filter replaces all existing top-bottom filters for the dimension.<br>
 * The top sum filter is immidiately applied as a new filter on the
 * <b>totalized</b> <code>filteredDimension</code>.
 *
 * @param filteredDimension The dimension on which the filter will be applied. The querymanager is the owner of
 * this object.
 * @param sum Sum of member tuples included in the filter selection.
 * @param measure Measure which is used for determining "top sum" tuples.<br>
 * If the online query does not support measure selection, <code>measure</code> is ignored (set to null) by the online service.<br>
 * The querymanager is not the owner of this object.
 */
IBIRankingFilter createTopSumFilter(Dimension filteredDimension,double sum, IBIMember measure)throws BIOlapQueryException;

/**
 * Create a new bottom sum filter.
 *
 * The new filter replaces all existing top-bottom filters for the dimension.<br>
 * The bottom sum filter is immidiately applied as a new filter on the
 * <b>totalized</b> <code>filteredDimension</code>.
 *
 * @param filteredDimension The dimension on which the filter will be applied. The querymanager is the owner of
 * this object.
 * @param sum Sum of member tuples included in the filter selection.
 * @param measure Measure which is used for determining "bottom sum" tuples.<br>
 * If the online query does not support measure selection, <code>measure</code> is ignored (set to null) by the online service.<br>
 * The querymanager is not the owner of this object.
 */
IBIRankingFilter createBottomSumFilter(Dimension filteredDimension,  double sum, IBIMember measure)throws BIOlapQueryException;

/**
 * Create a new search filter for the specified dimension that is applied when the dimension is aggregated. All existing search filters
 * that are based on measures from the whole cube are deleted.
 *
 * The filter condition is "measure greater than <code>number</code>". The query
 * filters out all tuples for which this condition evaluates to "false".
 *
 * @param filteredDimension The dimension on which the filter will be applied. The querymanager is the owner of
 * this object.
 * @param number The value the measure is compared with.
 * @param measure Measure which is used in the new filter condition.<br>
 * The querymanager is not the owner of this object.
 */
IBIConditionBasedFilter createSearchFilterGreaterThan(Dimension filteredDimension, double number,  IBIMember measure)throws BIOlapQueryException;

/**
 * Create a new search filter for the specified dimension that is applied when the dimension is aggregated. All existing search filters
 * that are based on measures from the whole cube are deleted.
 *
 * The filter condition is "measure less than <code>number</code>". The query
 * filters out all tuples for which this condition evaluates to "false".
 *
 * @param filteredDimension The dimension on which the filter will be applied. The querymanager is the owner of
 * this object.
 * @param number The value the measure is compared with.
 * @param measure Measure which is used in the new filter condition.<br>
 * The querymanager is not the owner of this object.
 */
IBIConditionBasedFilter createSearchFilterLessThan(Dimension filteredDimension, double number,  IBIMember measure)throws BIOlapQueryException;

/**
 * Create a new search filter for the specified dimension that is applied when the dimension is aggregated. All existing search filters
 * that are based on measures from the whole cube are deleted.
 *
 * The filter condition is "measure greater than or equal to <code>number</code>". The query
 * filters out all tuples for which this condition evaluates to "false".
 *
 * @param filteredDimension The dimension on which the filter will be applied. The querymanager is the owner of
 * this object.
 * @param number The value the measure is compared with.
 * @param measure Measure which is used in the new filter condition.<br>
 * The querymanager is not the owner of this object.
 */
IBIConditionBasedFilter createSearchFilterGreaterThanEqual(Dimension filteredDimension, double number,  IBIMember measure)throws BIOlapQueryException;

/**
 * Create a new search filter for the specified dimension that is applied when the dimension is aggregated. All existing search filters
 * that are based on measures from the whole cube are deleted.
 *
 * The filter condition is "measure less than or equal to <code>number</code>". The query
 * filters out all tuples for which this condition evaluates to "false".
 *
 * @param filteredDimension The dimension on which the filter will be applied. The querymanager is the owner of
 * this object.
 * @param number The value the measure is compared with.
 * @param measure Measure which is used in the new filter condition.<br>
 * The querymanager is not the owner of this object.
 */
IBIConditionBasedFilter createSearchFilterLessThanEqual(Dimension filteredDimension, double number,  IBIMember measure)throws BIOlapQueryException;

/**
 * Create a new search filter for the specified dimension that is applied when the dimension is aggregated. All existing search filters
 * that are based on measures from the whole cube are deleted.
 *
 * The filter condition is "measure between <code>lowNumber</code> and <code>highNumber</code>". The query
 * filters out all tuples for which this condition evaluates to "false".
 *
 * @param filteredDimension The dimension on which the filter will be applied. The querymanager is the owner of
 * this object.
 * @param lowNumber The lower bound of the range.
 * @param highNumber The upper bound of the range.
 * @param measure Measure which is used in the new filter condition.<br>
 * The querymanager is not the owner of this object.
 */
IBIConditionBasedFilter createSearchFilterBetween(Dimension filteredDimension, double lowNumber, double highNumber,  IBIMember measure)throws BIOlapQueryException;

/**
 * Create a new search filter for the specified dimension that is applied when the dimension is aggregated. All existing search filters
 * that are based on measures from the whole cube are deleted.
 *
 * The filter condition is "measure equal to <code>number</code>". The query
 * filters out all tuples for which this condition evaluates to "false".
 *
 * @param filteredDimension The dimension on which the filter will be applied. The querymanager is the owner of
 * this object.
 * @param number The value the measure is compared with.
 * @param measure Measure which is used in the new filter condition.<br>
 * The querymanager is not the owner of this object.
 */
IBIConditionBasedFilter createSearchFilterEqual(Dimension filteredDimension, double number,  IBIMember measure)throws BIOlapQueryException;

/**
 * Create a new search filter for the specified dimension that is applied when the dimension is aggregated. All existing search filters
 * that are based on measures from the whole cube are deleted.
 *
 * The filter condition is "measure not equal to <code>number</code>". The query
 * filters out all tuples for which this condition evaluates to "false".
 *
 * @param filteredDimension The dimension on which the filter will be applied. The querymanager is the owner of
 * this object.
 * @param number The value the measure is compared with.
 * @param measure Measure which is used in the new filter condition.<br>
 * The querymanager is not the owner of this object.
 */
IBIConditionBasedFilter createSearchFilterNotEqual(Dimension filteredDimension, double number,  IBIMember measure)throws BIOlapQueryException;


/**
 * Remove the specified set expression.<br>
 *
 * The set expression is removed from its parent set and from the
 * {@link IBIQuery query's} state (tuple set @ axis, or member set respectively).
 *
 */
void removeSetExpression(IBISetExpression setExpression) throws BIOlapQueryException;


/**
 * Get list of member set expressions.
 *
 * The result list is never null, but may be empty.
 *
 */
List getMemberSetExpression(Dimension dimension) throws BIOlapQueryException;


/**
 * Get tuple set expressions.
 *
 * @param axisIndex Axis index of IBIAxis. The index must be a valid number in the range (0..OnDimensionsCount - 1)
 *
 * @throws BIOlapQueryException In case there is no such axis (index out of bounds)
 *
 */
List getTupleSetExpression(int axisIndex) throws BIOlapQueryException;

/**
 * Move member set expressions on the same axis with a common join parent to a composite member set expression.
 *
 * @param joinType Type of join operation.
 *
 * @return The newly created composite member set expression.
 *
 * @exception BIOlapQueryException In case there are no member set expressions to be moved.
 */
IBICompositeMemberSetExpression moveMemberSetExpressionsToComposite(Dimension dimension, IBIJoinType joinType , boolean isFilter) throws BIOlapQueryException;

/**
 * Get the sort order for the specified dimension.
 *
 * <br>A null value is returned if there is no sort order is explicitely defined
 * for the given dimension.
 *
 */
IBISort getSortOrder(Dimension dimension) throws BIOlapQueryException;

/**
 * Sort order by measure value.
 *
 * @param dim The dimension which is to be sorted
 * @param direction The direction (ascending/descending)
 * @param breakLevelHierarchy Whether the sorting breaks the hierarchy.
 * @param measure The measure which is used for sorting.
 *
 * @exception BIOlapQueryException In case the input measure is not part of the query,
 * or in case the sorting attribute (if provided) is not part of the query.
 *
 * @see IBISort
 */
IBISort setOrderByMeasureValue(Dimension dim, IBISortDirectionType direction,  boolean breakLevelHierarchy, IBIMember measure) throws BIOlapQueryException;

/**
 * Sort order by attribute value.
 *
 * @param dim The dimension which is to be sorted
 * @param direction The direction (ascending/descending)
 * @param breakLevelHierarchy Whether the sorting breaks the hierarchy.
 * @param attribute The attribute which is used for sorting.
 *
 * @exception BIOlapQueryException In case the input measure is not part of the query,
 * or in case the sorting attribute (if provided) is not part of the query.
 *
 * @see IBISort
 */
IBISort setOrderByAttribute(Dimension dim, IBISortDirectionType direction,  boolean breakLevelHierarchy, Attribute attribute) throws BIOlapQueryException;

/**
 * Clear the member set that belongs to the axis dimension.
 *
 * Calling this method has no effect in case the set is already empty.
 *
 */
void clearMemberSet(Dimension dimension) throws BIOlapQueryException;

/**
 * Add member to axis.
 *
 * @param member A fully populated instance of {@link IBIMember}, that is to be added as a new input reference to the
 * axis for the dimension that the member is associated with.
 */
void addMember(IBIMember member) throws BIOlapQueryException;

/**
 * Add calculated member.
 *
 * @param dimension The dimension associated with the new member.
 * @param expr The expression.
 * @param position The intended relative position of the calculated member.
 */
IBICalculatedMember addCalculatedMember(Dimension dimension, IBIInputReference expr, int position) throws BIOlapQueryException;

/**
 * Add member list.
 *
 */
void addMemberList(IBIMemberList memberList) throws BIOlapQueryException;

/**
 * Add dimension members to axis.
 *
 * @param dimension The dimension to be added
 *
 * <p>
 * Creates an IBIDimensionMembers object for the
 * dimension and adds it to its list of member set expressions.
 *
 */
IBIDimensionMembers addDimensionMembers(Dimension dimension) throws BIOlapQueryException;

/**
 * Add level members to axis.
 *
 * @param level The level to be added
 *
 */
IBILevelMembers addLevelMembers(Level level) throws BIOlapQueryException;

/**
 * Expand member node.
 */
IBIMemberDrill drillDownMember(IBIMember node) throws BIOlapQueryException;

/**
 * Collapse member node.
 */
IBIMemberDrill drillUpMember(IBIMember node) throws BIOlapQueryException;

/**
 * Drill down into a node.
 */
IBIMemberDrill zoomInMember(IBIMember node) throws BIOlapQueryException;

/**
 * Drill up into a node.
 */
IBIMemberDrill zoomOutMember(IBIMember node) throws BIOlapQueryException;

/**
 * Expand tuple node.
 *
 * @param node Current node to be expanded.
 * @param hierarchyNode The member of the tuple at which the drill operation is applied.
 */
IBITupleDrill drillDownTuple(IBITuple node,IBIMember hierarchyNode) throws BIOlapQueryException;

/**
 * Collapse tuple node.
 *
 * @param node Current node to be collapsed.
 * @param hierarchyNode The member of the tuple at which the drill operation is applied.
 */
IBITupleDrill drillUpTuple(IBITuple node,IBIMember hierarchyNode) throws BIOlapQueryException;

/**
 * Drill down into tuple node.
 *
 * @param node Current node to be drilled into.
 * @param hierarchyNode The member of the tuple at which the drill operation is applied.
 */
IBITupleDrill zoomInTuple(IBITuple node,IBIMember hierarchyNode) throws BIOlapQueryException;

/**
 * Drill up into tuple node.
 *
 * @param node Current node to be drilled up.
 * @param hierarchyNode The member of the tuple at which the drill operation is applied.
 */
IBITupleDrill zoomOutTuple(IBITuple node,IBIMember hierarchyNode) throws BIOlapQueryException;

/**
 * Select attribute.
 *
 * @param dimension The dimension instance the attribute has to be assigned to.
 * @param attribute The attribute instance that is to be selected for the specified dimension (measure).
 */
void selectAttribute(Dimension dimension, Attribute attribute) throws BIOlapQueryException;

/**
 * Deselect attribute.
 * @param dimension The dimension instance the attribute has to be assigned to.
 * @param attribute The attribute instance that is to be deselected for the specified dimension (measure).
 */
void deselectAttribute(Dimension dimension, Attribute attribute) throws BIOlapQueryException;

/**
 * Suppress empty rows.
 */
void suppressEmptyRows();

/**
 * Suppress empty columns.
 */
void suppressEmptyColumns();

/**
 * Reveal empty rows.
 */
void revealEmptyRows();

/**
 * Reveal empty columns.
 */
void revealEmptyColumns();

/**
 * Check whether empty rows are suppressed.
 */
boolean isSuppressingEmptyRows();

/**
 * Check whether empty columns are suppressed.
 */
boolean isSuppressingEmptyColumns();

/**
 * Set initial state of query.
 */
void setInitialState();

/**
 * Get set expression by id.
 *
 * @param id The id of the expressions to find.
 * @return The set expression with the provided id or null in case the id is not found in the Query.
 */
IBISetExpression getSetExpressionById(String id) throws BIOlapQueryException;


/**
 * Get list of all SAP Variables available in the current query.
 *
 * <p>The order of elements within the list is not guarantied and may change with each call to this method.
 *
 */
List getSapVariables();

/**
 * Clears the value of the instance that is associated with this substitution variable.
 *
 *
 */
void clearSapVariableValue(IBISapVariable var) throws BIOlapQueryException;


/**
 * Associates a default hierarchy with this substitution variable.
 * @param defaultHierarchy The default hierarchy.
 *
 *
 */
void setSapVariableValue(IBISapHierarchyVariable var, Hierarchy defaultHierarchy) throws BIOlapQueryException;

/**
 * Assign a default value to an existing variable that represents a reference to an OLAP object (e.g. a member
 * variable.
 * @param member The default value. A value of <code>null</code> indicates the <code>clearValue()</code>
 * operation.
 *
 */
void setSapVariableValue(IBISapMemberVariable var, IBIMember member) throws BIOlapQueryException;


/**
 * Assigns a range of default values to an existing member variable.
 *
 * @param lowerLimit The default value of the lower limit. A value of <code>null</code> indicates that the
 * value of this member is to be set to the default <i>undefined</i>.
 * @param upperLimit The default value of the upper limit. A value of <code>null</code> indicates that the
 * value of this member is to be set to the default <i>undefined</i>.
 *
 *
 */
void setSapVariableValue(IBISapMemberVariable var, IBIMember lowerLimit, IBIMember upperLimit) throws BIOlapQueryException;


/**
 * Add a default range of member values to an existing member variable.
 *
 * @param sign +/- SAP range sign.
 * @param operatorType SAP relational operator.
 *
 * @param lowerLimit The default value of the lower limit. A value of <code>null</code> indicates that the
 * value of this member is to be set to the default <i>undefined</i>.
 *
 * @param upperLimit The default value of the upper limit. A value of <code>null</code> indicates that the
 * value of this member is to be set to the default <i>undefined</i>.
 *
 *
 */
void addSapVariableValue(IBISapMemberVariable var, IBISapRangeSignType sign,  IBIRelationalOperatorType operatorType, IBIMember lowerLimit, IBIMember upperLimit) throws BIOlapQueryException;



/**
 * Assign a default value to an existing variable that represents a measure.
 *
 * <strong>WARNING</strong>: Whenever a new default is assigned, the old value that is currently associated with the
 * variable is <strong>replaced</strong>.
 *
 * <p>The method expects the default value to be compatible to the existing data type of the variable. In case it is not, a
 * BIOlapQueryException is thrown.
 *
 * In case a null value is passed, the current default value of the instance is reset to <i>UNDEFINED</i>.
 *
 *
 *
 * @param value The default value which is to be assigned.
 */
void setSapVariableValue(IBISapNumericVariable var, Object value) throws BIOlapQueryException;


/**
 * Assigns a default range of values to an existing variable that represents a measure and denotes a range of values.
 *
 * <strong>WARNING</strong>: Whenever a new default is assigned, the old value that is currently associated with the
 * variable is <strong>replaced</strong>.
 *
 * <p>The method expects the default value to be compatible to the existing data type of the variable. In case it is not, a
 * BIOlapQueryException is thrown.
 *
 * In case a null value is passed as lower default, the current lower value of the instance is reset to <i>unbounded</i>.<br>
 * In case a null value is passed as upper default, the current upper value of the instance is reset to <i>unbounded</i>.<br>
 *
 *
 * @param startDefault The default lower value which is to be assigned.
 * @param endDefault The default upper value which is to be assigned.
 */
void setSapVariableValue(IBISapNumericVariable var, Object startDefault, Object endDefault) throws BIOlapQueryException;


/**
 * Add default value (range) to an existing variable of type value range.
 *
 * <p>The method expects the default value to be compatible to the existing data type of the variable. In case it is not, a
 * BIOlapQueryException is thrown.
 *
 * In case a null value is passed as lower default, the current lower value of the instance is reset to <i>unbounded</i>.<br>
 * In case a null value is passed as upper default, the current upper value of the instance is reset to <i>unbounded</i>.<br>
 *
 *
 * @param startDefault The default lower value which is to be assigned.
 * @param endDefault The default upper value which is to be assigned.
 */
void addSapVariableValue(IBISapNumericVariable var, IBISapRangeSignType sign, IBIRelationalOperatorType operatorType, Object startDefault, Object endDefault) throws BIOlapQueryException;






}
