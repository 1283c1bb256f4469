/*
 * Translates a relational query over a single cube table into MDX SELECT text, reading each
 * column's OLAP tagged values (OLAP_TYPE, unique names) to decide where it goes. getCommandText
 * first runs preProcess, which fills the instance lists: measures go to the column axis,
 * dimensions go to the row axis, aggregated columns and unselected dimension filters go to `with`,
 * and other filters go to `rowWhere`, with predicates keyed by unique name. The clause builders
 * then read those lists in a fixed order, because building the WITH clause also fills `where`,
 * which the slicer reads afterwards. Separately, getColumnMetaData reorders the result columns as
 * dimensions first, then measures, and records a 1-based remapping to the original select
 * positions. Tag maps are fetched once per model element and cached in `tags`.
 */
package com.sap.ip.bi.sdk.dac.relational.query.mdx.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.BIConnectionInfo;
import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.BIMdxObjectsFactory;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.cond.IBIMdxBooleanPrimaryByVxOpVx;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.cond.IBIMdxCompOp;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.cond.IBIMdxSearchCondition;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxFactor;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxNumericValueExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxValueExpressionPrimary;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxLevel;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMember;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSet;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSetByRange;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSetBySetc;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSetByTupc;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxTuple;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.nvf.IBIMdxNumericValueFunction;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.IBIMdxAxisName;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.IBIMdxAxisSpecification;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.IBIMdxCubeSpecification;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.IBIMdxFormulaSpecification;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.IBIMdxMemberName;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.IBIMdxMemberSpecification;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.IBIMdxSelectStatement;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.IBIMdxSingleFormulaSpecification;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.IBIMdxSlicerSpecification;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.IBIMdxSvxFilter;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.IBIMdxSvxLevelMembers;
import com.sap.ip.bi.sdk.dac.relational.query.IBIQuery;
import com.sap.ip.bi.sdk.dac.relational.query.IBIQueryExpressionOrderByRef;
import com.sap.ip.bi.sdk.dac.relational.query.IBIQueryExpressionSelectColumnRef;
import com.sap.ip.bi.sdk.dac.relational.query.IBIQueryExpressionTableRef;
import com.sap.ip.bi.sdk.dac.relational.query.impl.BIQueryExpression;
import com.sap.ip.bi.sdk.dac.relational.query.sql.IBISQLAggregateFunction;
import com.sap.ip.bi.sdk.dac.relational.query.sql.IBISQLComparisonOperator;
import com.sap.ip.bi.sdk.dac.relational.query.tree.IBIWhereTree;
import com.sap.ip.bi.sdk.dac.relational.query.tree.IBIWhereTreeColumnValueNode;
import com.sap.ip.bi.sdk.dac.result.impl.BIColumnMetaData;
import com.sap.ip.bi.sdk.exception.BIResourceException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.jmi.reflect.RefBaseObject;

import org.omg.cwm.objectmodel.core.Classifier;
import org.omg.cwm.objectmodel.core.CorePackage;
import org.omg.cwm.objectmodel.core.ModelElement;
import org.omg.cwm.objectmodel.core.StructuralFeature;
import org.omg.cwm.objectmodel.core.TaggedElement;
import org.omg.cwm.objectmodel.core.TaggedValue;
import org.omg.cwm.resource.relational.Column;
import org.omg.cwm.resource.relational.SqlsimpleType;

/**
 * Translates a relational query expression over a single cube table into an MDX select statement,
 * using the OLAP tagged values of the columns (dimension/level/measure unique names).
 * 
 * Where conditions become calculated members, slicers and row filters; as this state is kept in the
 * instance, getCommandText cannot be called twice on an instance!
 * Order by columns are collected but not applied.
 */
public class BIParseQueryExpression
{
    /**
     * Resolved on the first getTags call from that element's outermost package, then reused for
     * every later element.
     */
    private CorePackage              core = null;
    private static final String      CORE_PACKAGE = "org.omg.cwm.objectmodel.Core";
    /**
     * Tagged-element association taken from `core` on first use and reused afterwards.
     */
    private TaggedElement            taggedElement = null;
    /**
     * Cache from ModelElement to its tag-name/value map, filled once per element by assertTags so
     * repeated isMeasure/isDimension/unique-name lookups hit the repository only once.
     */
    private Map                      tags = new HashMap();

    /**
     * OLAP_TYPE must equal TYPE_DIMENSION or TYPE_MEASURE for a column to be placed; any other
     * value makes getUniqueName throw.
     */
    private static final String      OLAP_TYPE = "OLAP_TYPE";
    private static final String      TYPE_DIMENSION = "DIMENSION";
    private static final String      TYPE_MEASURE = "MEASURE";
    private static final String      LEVEL_UNIQUE_NAME = "LEVEL_UNIQUE_NAME";
    private static final String      MEASURE_UNIQUE_NAME = "MEASURE_UNIQUE_NAME";
    private static final String      DIMENSION_UNIQUE_NAME = "DIMENSION_UNIQUE_NAME";

    private static final char        SPACE = ' ';
    private static final char        COMMA = ',';
    private static final char        COLON = ':';
    private static final char        DOUBLE_QUOTE = '"';
    private static final char        SINGLE_QUOTE = '\'';    
    /**
     * Concatenated after a String, so `dimension + DOT + OPEN_SQUARE_BRACE + ref +
     * CLOSE_SQUARE_BRACE` with [Store] and Total yields "[Store].[Total]".
     */
    private static final char        DOT = '.';
    private static final char        OPEN_PAREN = '(';
    private static final char        CLOSE_PAREN = ')';
    private static final char        OPEN_CURLY_BRACE = '{';
    private static final char        CLOSE_CURLY_BRACE = '}';
    private static final char        OPEN_SQUARE_BRACE = '[';
    private static final char        CLOSE_SQUARE_BRACE = ']';
    private static final String      SPACE_S = " ";
    private static final String      COMMA_S = ", ";
    private static final String      DOUBLE_QUOTE_S = "\"";
    private static final String      SINGLE_QUOTE_S = "'";    
    private static final String      DOT_S = ".";
    private static final String      EMPTY_S = "";

    /**
     * Sole source of the table, column, order-by and where references read by every builder below.
     */
    private BIQueryExpression        expr = null;
    /**
     * Built lazily by getColumnMetaData; null means not yet computed.
     */
    private BIColumnMetaData[]       metaData = null;
    /**
     * Indexed from 1 with length columns+1: entry k holds the 1-based select position of result
     * column k, and slot 0 is left at 0 on the normal path.
     */
    private int[]                    indexMap = null;
    
    private Set                      measures = new HashSet();         // unique names of the measures in the select
    private Set                      dimensions = new HashSet();       // levelUN of dimensions that are in the select (colref)
    /**
     * Unique names of every selected measure or dimension; preProcess checks it to send a
     * dimension filter either to the slicer or to the rows.
     */
    private Set                      selected = new HashSet();
    /**
     * Unique names of selected columns that carry an aggregate function.
     */
    private Set                      aggregated = new HashSet();
    /**
     * Unique name of the single permitted order-by column.
     */
    private Set                      ordered = new HashSet();
    /**
     * Mixed list: select column refs with an aggregate (added first, in select order), then String
     * unique names of unselected dimension filters; getWithClause dispatches on the element type
     * and throws for anything else.
     */
    private List                     with = new ArrayList();
    /**
     * Slicer members created while building the WITH clause; getWhereClause reads them, so it must
     * run after getWithClause.
     */
    private List                     where = new ArrayList();
    /**
     * Dimension column refs in select order; getCrossJoinedRows cross-joins them left to right.
     */
    private List                     rowAxis = new ArrayList();
    /**
     * Unique names whose predicates filter the whole row set: measure filters and filters on
     * selected dimensions.
     */
    private Set                      rowWhere = new HashSet();
    /**
     * Measure column refs placed on the COLUMNS axis by getOnColumns.
     */
    private List                     columnAxis = new ArrayList();
    
    /**
     * Unique name → Set of where-tree column-value nodes; a second predicate set on the same
     * unique name replaces the first.
     */
    private Map                      predicates = new HashMap();

    /**
     * One factory shared by all instances to create every MDX model object.
     */
    private static BIMdxObjectsFactory mdx = BIMdxObjectsFactory.createInstance();
    private static final boolean     usingMsOlapProvider = true;
    private IBIConnectionInfo        connectionInfo = IBIConnectionInfo.DEFAULT; 

    /**
     * Constructor.
     */
    public BIParseQueryExpression(IBIQuery query, IBIConnectionInfo connectionInfo) throws BIResourceException
    {
        // Stored before the assertion and the null check so that the exception below can use its
        // locale.
        this.connectionInfo = connectionInfo;
        BIConnectionInfo.assertConnectionInfo(connectionInfo);
        
        // Only a BIQueryExpression is accepted, because the builders call its table, column,
        // order-by and where-tree accessors directly.
        if ((query == null) || !(query.getExpression() instanceof BIQueryExpression))
            throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.rel.query_1014");
        
        this.expr = (BIQueryExpression)query.getExpression();
        // Left null so getColumnMetaData builds the array on its first call.
        this.metaData = null;        
    }

    /**
     * Gets the column meta data for the result.
     * 
     * @return Column meta data in the proper order, same as the result set, no gaps, starting from 0.
     * @throws BIResourceException
     */
    public BIColumnMetaData[] getColumnMetaData() throws BIResourceException
    {
        // Computed once; later calls return the same array.
        if (metaData == null)
        {
            // One metadata entry per selected column reference.
            int max = expr.getColumnRef().size();
            
            BIColumnMetaData[] measures = new BIColumnMetaData[max];    // sparsly populated arrays to order the end result
            BIColumnMetaData[] dimensions = new BIColumnMetaData[max];
            
            metaData = new BIColumnMetaData[max];
            // One extra slot so positions can be used 1-based, as JDBC result columns are.
            indexMap = new int[max + 1];            
            // Column name → 1-based select position, used to fill indexMap after reordering.
            HashMap index = new HashMap();

            int measuresCount = 0;
            int dimensionsCount = 0;                        
            
            for (int i = 0; i < max; i++)               // sparsly populated arrays to order the end result
            {
                IBIQueryExpressionSelectColumnRef cref = (IBIQueryExpressionSelectColumnRef)expr.getColumnRef().get(i);
                Column column = cref.getColumn();
                // The alias wins over the column's model name when one is set.
                String colName = cref.getColumnRef() != null ? cref.getColumnRef() : ((ModelElement)column).getName();
                // The JDBC type comes from the column's SqlsimpleType type number.
                BIColumnMetaData m = new BIColumnMetaData(connectionInfo, ((SqlsimpleType)((StructuralFeature)column).getType()).getTypeNumber(), colName);

                // Columns not tagged as a measure, including untagged ones, land in the dimension
                // group; each group keeps select order.
                if (isMeasure(column))
                    measures[measuresCount++] = m;
                else
                    dimensions[dimensionsCount++] = m;

                // Duplicate names overwrite here, so both entries would map to the later position.
                index.put(colName, new Integer(i + 1));
            }

            // order the end result: dimensions first, then measures
            try
            {
                // Example: select Sales(measure), Store(dim), Year(dim) gives metaData [Store,
                // Year, Sales] and indexMap[1]=2, indexMap[2]=3, indexMap[3]=1.
                for (int i = 0; i < dimensionsCount; i++)
                {
                    metaData[i] = dimensions[i];
                    indexMap[i + 1] = ((Integer)index.get(metaData[i].getColumnName())).intValue();
                }

                for (int i = 0; i < measuresCount; i++)
                {
                    int j = dimensionsCount + i; 
                    metaData[j] = measures[i];
                    indexMap[j + 1] = ((Integer)index.get(metaData[j].getColumnName())).intValue();
                }
            }
            catch (SQLException ex)     // just report the result as is, without reordering
            {
                // Identity mapping, e.g. [0,1,2,3] for three columns, so callers read columns in
                // select order.
                for (int i = 0; i < (metaData.length + 1); i++) 
                    indexMap[i] = i;
            }
        }
                
        return metaData;
    }

    /**
     * Gets the index remapping - if any. Returns an array of the length of the column meta data plus 1,
     * indexed from 1.
     * 
     * @param metaData
     * @return
     * @throws BIResourceException
     */
    public int[] getRemappingIndex(BIColumnMetaData[] metaData) throws BIResourceException
    {
        // The argument is not read; the map comes from this instance's own metadata, built on
        // demand.
        if (indexMap == null)
            getColumnMetaData();
        
        return indexMap;
    }

    public String getCommandText()
    throws BIResourceException
    {
        // Must come first: every clause builder reads the lists and maps it fills.
        preProcess();

        // Built before the slicer because it adds the SLICER_MEMBER entries to `where`.
        IBIMdxFormulaSpecification withClause = getWithClause();
        // Both the WITH aggregations and the ROWS axis call getCrossJoinedRows, with and without
        // filters respectively.
        List selectClause = getSelectClause();
        IBIMdxCubeSpecification fromClause = getFromClause();
        IBIMdxSlicerSpecification whereClause = getWhereClause();
        IBIMdxSelectStatement stmt = mdx.createSelectStatement(withClause, selectClause, fromClause, 
                whereClause, null, null);
        
        return stmt.getExpression().toString();
    }

    private IBIMdxFormulaSpecification getWithClause() throws BIResourceException
    {
        IBIMdxFormulaSpecification withClause = mdx.createFormulaSpecification();
        // Numbers slicer members 1, 2, … in the order filter names appear in `with`.
        int slicerCount = 0;
        int entries = 0;
        
        // Aggregated select columns come first, since preProcess adds them before any filter
        // names.
        for (Iterator i = with.iterator(); i.hasNext(); )
        {
            Object item = i.next();

            if (item instanceof IBIQueryExpressionSelectColumnRef)
            {
                entries++;
                withClause.addSingleFormulaSpecification(getWithClauseAggregation((IBIQueryExpressionSelectColumnRef)item));
            }
            else if (item instanceof String)             
            {
                entries++;
                slicerCount++;
                // The String is a unique name stored by preProcess, so its predicate set is
                // present and non-empty.
                Set pred = (Set)predicates.get((String)item);
                withClause.addSingleFormulaSpecification(getWithClauseWhereFilter(pred, slicerCount));
            }
            else 
            {
                throw new BIResourceException(connectionInfo.getLocale(), "sdk_0000");
            }
        }

        // Returns null instead of an empty formula specification when nothing needs defining.
        if (entries == 0)
            return null;

        return withClause;
    }
    
    private IBIMdxSingleFormulaSpecification getWithClauseWhereFilter(Set pred, int slicerCount) throws BIResourceException
    {
        // The first node's column decides the dimension for the whole set; a non-dimension column
        // throws below.
        IBIWhereTreeColumnValueNode first = (IBIWhereTreeColumnValueNode)pred.toArray()[0];
        Column c = first.getColumn();

        if (isDimension(c))
        {
            String uniqueName = getDimensionUniqueName(c);
            IBIMdxSingleFormulaSpecification formulaSpec = null;
            
            //  where (dimension.level in (names or range)) - select only
            //   no need for a where clause here, as we are adding one to the axis within other dimensions            

            //      with member SLICER_MEMBERn
            //            as aggregate(filter(Store.[state].members, [Store].[Name] = 'Baden-Wuerttemberg' and [Store].[Name] = 'Bayern'), measure)
            IBIMdxSearchCondition search = getWhereFilter(pred);
            // Both the member set and the calculated member name start from the dimension unique
            // name; for [Store] and slicerCount 2 the member is [Store].SLICER_MEMBER2.
            IBIMdxSvxLevelMembers filterMembers = mdx.createSvxLevelMembers(mdx.createLevelById(uniqueName));
            IBIMdxMemberName filterName = mdx.createMemberName(uniqueName+".SLICER_MEMBER"+slicerCount);
            IBIMdxMember filterMember = mdx.createMemberById(uniqueName+".SLICER_MEMBER"+slicerCount);
                
            where.add(filterMember);            
            // Defines the member as Aggregate over the filtered members, with no numeric
            // expression, so the default measure is aggregated.
            formulaSpec = mdx.createMemberSpecification(filterName, 
                mdx.createFactor(false, mdx.createNvfAggregate( 
                    mdx.createSvxFilter(filterMembers, search), null)), null, null);

            return formulaSpec;
        }
        else
        {
            throw new BIResourceException(connectionInfo.getLocale(), "sdk_0000");
        }
    }

    private IBIMdxSearchCondition getWhereFilter(Set pred)
    throws BIResourceException
    {
        // Sets reaching here are non-empty, because preProcess stores only sets with at least one
        // node; the first node picks the column for all of them.
        IBIWhereTreeColumnValueNode first = (IBIWhereTreeColumnValueNode)pred.toArray()[0];
        Column c = first.getColumn();
        String dimensionUniqueName = getDimensionUniqueName(c);
        String uniqueName = null;
        boolean isDimension;

        // Dimension nodes use the level unique name, and measure nodes use the measure unique
        // name.
        if (isDimension(c))     
        {
            uniqueName = getLevelUniqueName(c);
            isDimension = true;
        }
        else
        {
            uniqueName = getMeasureUniqueName(c);
            isDimension = false;
        }
            
        IBIMdxSearchCondition search = null;

        // Folds the nodes left to right with createSearchConditionBySrchcBool, so three nodes nest
        // as ((t1, t2), t3).
        for (Iterator i = pred.iterator(); i.hasNext(); )
        {
            IBIWhereTreeColumnValueNode node = (IBIWhereTreeColumnValueNode)i.next();
            IBIMdxBooleanPrimaryByVxOpVx booleanPrimary = 
                getWithClauseWhereFilterNode(uniqueName, dimensionUniqueName, isDimension, node);
                    
            if (search == null)
                search = mdx.createBooleanTerm(null, mdx.createBooleanFactor(false, booleanPrimary));
            else
            {
                search = mdx.createSearchConditionBySrchcBool(search, false,
                        mdx.createBooleanTerm(null, mdx.createBooleanFactor(false, booleanPrimary)));
            }
        }
        
        return search;
    }

    private IBIMdxBooleanPrimaryByVxOpVx getWithClauseWhereFilterNode(String uniqueName, String dimensionUniqueName, boolean isDimension, IBIWhereTreeColumnValueNode node)
    throws BIResourceException
    {
        IBIMdxBooleanPrimaryByVxOpVx expr = null;
        IBIMdxValueExpressionPrimary col = null;
        
        // A dimension node compares the dimension's Name property; uniqueName is not needed on
        // this path.
        if (isDimension)
        {
            col = mdx.createValueExpressionPrimaryByMsOlapPropVal(mdx.createDimensionById(dimensionUniqueName),
                    mdx.createUserDefinedPropertyById("Name"), false);
        }
        else
        {
            // a measure has to be part of a tuple                                    
            col = mdx.createValueExpressionPrimaryByCubnTupVal(null, mdx.createMemberById(uniqueName), false);
        }
        
        IBIMdxValueExpressionPrimary low = null;
                    
        try
        {
            // Can become a problem if we have no leading zeroes 0.100000001
            // or some decimals MDX does not support (like 10E2..)
            Float.parseFloat(node.getValue()[0].toString()); 
            low = mdx.createExactNumericLiteral(node.getValue()[0].toString());
        }
        catch (NumberFormatException ex)
        {
            low = mdx.createCharacterStringLiteral(node.getValue()[0].toString());
        }
                   
        // BETWEEN is rejected for filter conditions; it is handled only as a member range in
        // getCrossJoinedRows.
        if (node.getOper() == IBISQLComparisonOperator.BETWEEN)
        {
            throw new BIResourceException(connectionInfo.getLocale(), "sdk_0000");      // between is not supported here
        }
        else
        {
            //  where ([dimension.level].[name] <op> 'dimName')
            expr = mdx.createBooleanPrimaryByVxOpVx(col, low, getMdxCompOp(node.getOper()));
        }
        
        return expr;
    }

    
    private IBIMdxCompOp getMdxCompOp(IBISQLComparisonOperator oper)
    throws BIResourceException
    {
        IBIMdxCompOp mdxOper = mdx.createCompOp();

        // Maps the six plain SQL comparisons to the matching MDX flag; any other operator throws.
        if (oper == IBISQLComparisonOperator.EQUALS)
            mdxOper.setEquals(true);
        else if (oper == IBISQLComparisonOperator.GREATER_THAN)
            mdxOper.setGreaterThanOperator(true);
        else if (oper == IBISQLComparisonOperator.GREATER_EQUALS)
            mdxOper.setGreaterThanOrEqualsOperator(true);
        else if (oper == IBISQLComparisonOperator.LESS_THAN)
            mdxOper.setLessThanOperator(true);
        else if (oper == IBISQLComparisonOperator.LESS_EQUALS)
            mdxOper.setLessThanOrEqualsOperator(true);
        else if (oper == IBISQLComparisonOperator.NOT_EQUALS)
            mdxOper.setNotEquals(true);
        else
            throw new BIResourceException(connectionInfo.getLocale(), "sdk_0000");

        return mdxOper;
    }

    /**
     * Measure-only form of getWithClauseAggregation: a non-measure column throws whatever its
     * aggregate is.
     */
    private IBIMdxSingleFormulaSpecification _getWithClauseAggregation(IBIQueryExpressionSelectColumnRef cref)
    throws BIResourceException
    {
        if (!isMeasure(cref.getColumn()))   
            throw new BIResourceException(connectionInfo.getLocale(), "sdk_0000");

        IBIMdxMemberSpecification aggrMemberSpec = null;
        IBIMdxTuple ct = mdx.createMemberById(getMeasureUniqueName(cref.getColumn()));
        mdx.createValueExpressionPrimaryByCubnTupVal(null, ct, false);
        IBISQLAggregateFunction aggrFunc = cref.getAggr();
        IBIMdxFactor factor = null;
        IBIMdxNumericValueFunction mdxAggrFunc = null;
        // The measure's tuple value, wrapped as the numeric expression that the aggregate function
        // evaluates.
        IBIMdxNumericValueExpression mdxAggrVx = mdx.createFactor(false,
                 mdx.createValueExpressionPrimaryByCubnTupVal(null, ct, false));
        
        // AVG, MAX, MIN and SUM run over the unfiltered row cross join; COUNT and any other
        // function throw.
        if (aggrFunc == IBISQLAggregateFunction.AVG)
        {
            mdxAggrFunc = mdx.createNvfAvg(getCrossJoinedRows(false), mdxAggrVx);
        }
        else if (aggrFunc == IBISQLAggregateFunction.MAX)
        {
            mdxAggrFunc = mdx.createNvfMax(getCrossJoinedRows(false), mdxAggrVx);
        }                
        else if (aggrFunc == IBISQLAggregateFunction.MIN)
        {
            mdxAggrFunc = mdx.createNvfMin(getCrossJoinedRows(false), mdxAggrVx);
        }
        else if (aggrFunc == IBISQLAggregateFunction.SUM)
        {
            mdxAggrFunc = mdx.createNvfSum(getCrossJoinedRows(false), mdxAggrVx);
        }
        else if (aggrFunc == IBISQLAggregateFunction.COUNT)
        {
            throw new BIResourceException(connectionInfo.getLocale(), "sdk_0000");
        }
        else
        {
            throw new BIResourceException(connectionInfo.getLocale(), "sdk_0000");
        }   

        factor = mdx.createFactor(false, mdxAggrFunc);        

        // The calculated member is named <dimension unique name>.[<column ref>].
        aggrMemberSpec = mdx.createMemberSpecification(mdx.createMemberName(
                getDimensionUniqueName(cref.getColumn()) + DOT + OPEN_SQUARE_BRACE + cref.getColumnRef() + CLOSE_SQUARE_BRACE),
                factor, null, null);

        return aggrMemberSpec;
    }

    /**
     * Always throws, so counting a dimension column ends the translation.
     */
    private IBIMdxSingleFormulaSpecification getWithClauseAggregationCountDimension(IBIQueryExpressionSelectColumnRef cref)
    throws BIResourceException
    {
        // count of a dimension is not supported
        throw new BIResourceException(connectionInfo.getLocale(), "sdk_0000");
    }
    

    private IBIMdxSingleFormulaSpecification getWithClauseAggregation(IBIQueryExpressionSelectColumnRef cref)
    throws BIResourceException
    {
        // A non-measure aggregate always fails: COUNT delegates to a method that throws, and any
        // other function throws here.
        if (!isMeasure(cref.getColumn()))   
        {
            if (cref.getAggr() == IBISQLAggregateFunction.COUNT)
            {
                return getWithClauseAggregationCountDimension(cref);
            }
            else
            {
                throw new BIResourceException(connectionInfo.getLocale(), "sdk_0000");      // only count aggregate on a dimension
            }
        }

        IBIMdxMemberSpecification aggrMemberSpec = null;
        IBIMdxTuple ct = mdx.createMemberById(getMeasureUniqueName(cref.getColumn()));
        mdx.createValueExpressionPrimaryByCubnTupVal(null, ct, false);
        IBISQLAggregateFunction aggrFunc = cref.getAggr();
        IBIMdxFactor factor = null;
        IBIMdxNumericValueFunction mdxAggrFunc = null;
        IBIMdxNumericValueExpression mdxAggrVx = mdx.createFactor(false,
                 mdx.createValueExpressionPrimaryByCubnTupVal(null, ct, false));
        
        // Example: SUM on [Measures].[Sales] with Store/State selected becomes Sum(members of the
        // State level, [Measures].[Sales]), using the rows without where filters.
        if (aggrFunc == IBISQLAggregateFunction.AVG)
        {
            mdxAggrFunc = mdx.createNvfAvg(getCrossJoinedRows(false), mdxAggrVx);
        }
        else if (aggrFunc == IBISQLAggregateFunction.MAX)
        {
            mdxAggrFunc = mdx.createNvfMax(getCrossJoinedRows(false), mdxAggrVx);
        }                
        else if (aggrFunc == IBISQLAggregateFunction.MIN)
        {
            mdxAggrFunc = mdx.createNvfMin(getCrossJoinedRows(false), mdxAggrVx);
        }
        else if (aggrFunc == IBISQLAggregateFunction.SUM)
        {
            mdxAggrFunc = mdx.createNvfSum(getCrossJoinedRows(false), mdxAggrVx);
        }
        else if (aggrFunc == IBISQLAggregateFunction.COUNT)
        {
            throw new BIResourceException(connectionInfo.getLocale(), "sdk_0000");
        }
        else
        {
            throw new BIResourceException(connectionInfo.getLocale(), "sdk_0000");
        }   

        factor = mdx.createFactor(false, mdxAggrFunc);        

        // Named <dimension unique name>.[<column ref>], e.g. [Measures].[TotalSales]; getOnColumns
        // builds the same name to place this member on COLUMNS.
        aggrMemberSpec = mdx.createMemberSpecification(mdx.createMemberName(
                getDimensionUniqueName(cref.getColumn()) + DOT + OPEN_SQUARE_BRACE + cref.getColumnRef() + CLOSE_SQUARE_BRACE),
                factor, null, null);

        return aggrMemberSpec;
    }
        
    /**
     * Called with false for the aggregation sets in WITH and with true for the ROWS axis, where
     * predicates are applied.
     */
    private IBIMdxSet getCrossJoinedRows(boolean withFilters)
    throws BIResourceException
    {
        IBIMdxSet rows = null;

        for (Iterator i = rowAxis.iterator(); i.hasNext(); )
        {
            Object item = i.next();
            IBIQueryExpressionSelectColumnRef c = (IBIQueryExpressionSelectColumnRef)item;
            // Dimension predicates are keyed by level unique name in preProcess, so this lookup
            // finds the filter on that level.
            String uname = getLevelUniqueName(c.getColumn());
            Set pred = (Set)predicates.get(uname);
            
            // A predicate made only of EQUALS and BETWEEN nodes becomes an explicit member set
            // instead of a Filter. Node values are converted with toString here.
            if (withFilters && pred != null && isEnumeration(pred))     // all are or(eq..)
            {
                // Example: Store='Bayern' gives [Store].[Bayern], and Year BETWEEN 1997 AND 1998
                // gives the range [Time].[Year].[1997]:[Time].[Year].[1998].
                IBIMdxSetBySetc set = mdx.createSetBySetc();
                List single = new ArrayList();

                for (Iterator j = pred.iterator(); j.hasNext(); )
                {
                    IBIWhereTreeColumnValueNode node = (IBIWhereTreeColumnValueNode)j.next();
                    
                    if (IBISQLComparisonOperator.EQUALS == node.getOper())
                    {
                        // Equality members are built from the dimension unique name, while range
                        // ends below use the level unique name.
                        single.add(mdx.createMemberById(getDimensionUniqueName(node.getColumn()) + DOT + OPEN_SQUARE_BRACE 
                                + node.getValue()[0].toString() + CLOSE_SQUARE_BRACE));
                    }
                    else    // must be between
                    {
                        IBIMdxMember low = mdx.createMemberById(getLevelUniqueName(node.getColumn()) + DOT + OPEN_SQUARE_BRACE 
                                + node.getValue()[0].toString() + CLOSE_SQUARE_BRACE);
                        IBIMdxMember high = mdx.createMemberById(getLevelUniqueName(node.getColumn()) + DOT + OPEN_SQUARE_BRACE 
                                + node.getValue()[1].toString() + CLOSE_SQUARE_BRACE);
                        IBIMdxSetByRange range = mdx.createSetByRange(low, high);
                        
                        set.addSet(range);
                    }
                }
                // Single members are appended after every range, so the set lists ranges first,
                // then equalities.
                if (single.size() != 0)
                {
                    Iterator s = single.iterator();
                    while(s.hasNext()){
                        IBIMdxMember member = (IBIMdxMember)s.next();
                        set.addSet(mdx.createSetByTup(member));
                    }
                }
 
                // Stored predicate sets are non-empty, so this branch always extends the rows.
                if (pred.size() != 0)
                {
                    if (rows == null)
                        rows = mdx.createSetBySet(set);
                    else
                        rows = mdx.createSvxCrossJoin(rows, set);
                }
            }
            else
            {
                // Otherwise all members of the level, wrapped in a Filter when filtering is
                // requested and a predicate exists.
                IBIMdxLevel l = mdx.createLevelById(uname); 
                IBIMdxSvxLevelMembers m = mdx.createSvxLevelMembers(l);
                IBIMdxSearchCondition bool = null;                
                IBIMdxSvxFilter filtered = null;
    
                if (withFilters && pred != null)
                {
                    bool = getWhereFilter(pred);
                    filtered = mdx.createSvxFilter(m, bool);                
                }
                
                // The first dimension starts the set, and each later one is cross-joined onto it:
                // three dimensions give CrossJoin(CrossJoin(A,B),C).
                if (rows == null)
                {
                    if (filtered != null)
                        rows = filtered;
                    else
                        rows = m;
                }
                else
                {
                    if (filtered != null)
                        rows = mdx.createSvxCrossJoin(rows, filtered);
                    else
                        rows = mdx.createSvxCrossJoin(rows, m);
                }
            }
        }
        
        // apply filter to current set
        IBIMdxSearchCondition rowSearch = null;
        
        // Each rowWhere condition is ANDed onto the previous ones, so two filters a and b become
        // (a and b).
        for (Iterator i = rowWhere.iterator(); i.hasNext(); )
        {
            String uname = (String)i.next();
            Set pred = (Set)predicates.get(uname);
            
            if (withFilters && pred != null)
            {
                IBIMdxSearchCondition search = getWhereFilter(pred);
                
                if (rowSearch != null)
                {
                    // search = rowSearch and search (a and b)
                    search = mdx.createBooleanTerm(
                            mdx.createBooleanTerm(null, mdx.createBooleanFactor(false, mdx.createBooleanPrimaryBySrchc(rowSearch))), 
                            mdx.createBooleanFactor(false, mdx.createBooleanPrimaryBySrchc(search)));
                }
                
                rowSearch = search;
            }
        }
        
        // One outer Filter over the whole cross join; rows stays null when no dimension is
        // selected and no filter applies.
        if (rowSearch != null)
        {
            rows = mdx.createSvxFilter(rows, rowSearch);
        }

        return rows;
    }
    
    private List getSelectClause()
    throws BIResourceException
    {
        List select = new ArrayList();
        // COLUMNS holds the measures and the aggregated calculated members.
        IBIMdxAxisName columnsName = mdx.createAxisName();
        columnsName.setColumns(true);
        IBIMdxSetByTupc cols = getOnColumns(); 
        IBIMdxAxisSpecification columnsSpec = mdx.createAxisSpecification(false, cols, null, columnsName);
        select.add(columnsSpec);
        
        IBIMdxAxisName rowsName = mdx.createAxisName();
        rowsName.setRows(true);
        // ROWS holds the filtered cross join of the selected dimension levels.
        IBIMdxAxisSpecification rowsSpec = mdx.createAxisSpecification(false, getCrossJoinedRows(true), null, rowsName);
        select.add(rowsSpec);
        
        return select;        
    }

    private IBIMdxSetByTupc getOnColumns()
    throws BIResourceException
    {
        List cols = new ArrayList();
        
        for (Iterator i = columnAxis.iterator(); i.hasNext(); )
        {
            IBIQueryExpressionSelectColumnRef cref = (IBIQueryExpressionSelectColumnRef)i.next();            
            IBIMdxMember member = null;
            
            // An aggregated measure refers to its calculated member from the WITH clause by the
            // same bracketed name; a plain measure uses its measure unique name.
            if (cref.getAggr() != null)
            {
                member = mdx.createMemberById(
                        getDimensionUniqueName(cref.getColumn()) + DOT + OPEN_SQUARE_BRACE + cref.getColumnRef() + CLOSE_SQUARE_BRACE);
            }
            else
                member = mdx.createMemberById(getMeasureUniqueName(cref.getColumn()));

            cols.add(member);
        }
        
        IBIMdxSetByTupc columnSet = mdx.createSetByTupc(cols);

        return columnSet;
    }
    
    private IBIMdxCubeSpecification getFromClause()
    throws BIResourceException
    {
        // The cube name is the first table's model name in brackets, e.g. [Sales]; preProcess
        // ensures exactly one table ref exists.
        IBIMdxCubeSpecification cubeSpecification = mdx.createCubeSpecification(Arrays.asList(new Object[] {
                        mdx.createCubeName("[" + ((ModelElement)((IBIQueryExpressionTableRef)expr.getTableRef().get(0)).getTable()).getName() + "]") }));
        
        return cubeSpecification;
    }
    
    private IBIMdxSlicerSpecification getWhereClause()
    throws BIResourceException
    {
        List slicerMembers = new ArrayList();
        int slicerCount = 0;
                        
        // Copies the slicer members gathered while building the WITH clause.
        for (Iterator i = where.iterator(); i.hasNext(); )
        {
            slicerMembers.add(i.next());
        }
        
        // Null means the statement gets no slicer specification.
        if (slicerMembers.size() <= 0)
            return null;
        
        // All slicer members form one tuple, e.g. ([Store].SLICER_MEMBER1, [Time].SLICER_MEMBER2).
        IBIMdxSlicerSpecification slicerSpecification = mdx.createSlicerSpecification(null, 
                mdx.createTupleByMemc(slicerMembers));
        
        return slicerSpecification;
    }

    
    private void preProcess() throws BIResourceException
    {
        // check table ref
        // select (check)
        // where (check)
        // aggregation

        if (expr.getTableRef() != null && expr.getTableRef().size() == 1)   // no joins, we are given one DS only
        {
            // A null column list leaves every axis list empty.
            if (expr.getColumnRef() != null)
            {
                for (Iterator i = expr.getColumnRef().iterator(); i.hasNext(); )
                {
                    IBIQueryExpressionSelectColumnRef c = (IBIQueryExpressionSelectColumnRef)i.next();
                    // Throws for a column tagged neither measure nor dimension, so only those two
                    // kinds ever reach the sets.
                    String uniqueName = getUniqueName(c.getColumn());
                    
                    if (isMeasure(c.getColumn()))
                    {
                        measures.add(uniqueName);
                        columnAxis.add(c);                        
                    }
                    else if (isDimension(c.getColumn()))                
                    {
                        dimensions.add(uniqueName);
                        rowAxis.add(c);
                    }
                    
                    // Any aggregate also queues the column for a calculated member, after its axis
                    // placement.
                    if (c.getAggr() != null)
                    {
                        aggregated.add(uniqueName);
                        with.add(c);
                    }
                    
                    selected.add(uniqueName);
                }
            }
            
            if (expr.getOrderByRef() != null)
            {
                // More than one order-by column throws; a single one is only recorded in
                // `ordered`.
                if (expr.getOrderByRef().size() > 1)
                    throw new BIResourceException(connectionInfo.getLocale(), "sdk_0000", 
                            new Object[] { getClass(), "prepProcess()", "order by", new Integer(expr.getOrderByRef().size()) });
                    
                for (Iterator i = expr.getOrderByRef().iterator(); i.hasNext(); )
                {
                    IBIQueryExpressionOrderByRef o = (IBIQueryExpressionOrderByRef)i.next();
                    String uniqueName = getUniqueName(o.getColumn());
                    ordered.add(uniqueName);                    
                }            
            }
            
            if (expr.getGroupByRef() != null && expr.getGroupByRef().size() != 0)
            {
                // these would be when doing aggregation on a dimension
                // but that is implied already
            }
            
            IBIWhereTree tree = expr.getWhereTree();
            
            if (tree != null)
            {
                // The tree is normalized before isInMDX and getPredicateList read it.
                tree.normalize();

                if (!tree.isInMDX())
                    throw new BIResourceException(connectionInfo.getLocale(), "sdk_0000");

                List pred = tree.getPredicateList();                
                
                for (Iterator i = pred.iterator(); i.hasNext(); )                
                {
                    Set p = (Set)i.next();
                    
                    // dimensions not in the select become slicer members, everything else filters the rows

                    if (p.size() > 0)
                    {
                        // The first node's column identifies the set; e.g. Country='Germany' on an
                        // unselected dimension becomes a slicer member, on a selected one a row
                        // filter, and Sales>100 on a measure always a row filter.
                        IBIWhereTreeColumnValueNode node = ((IBIWhereTreeColumnValueNode)p.toArray()[0]);
                        Column c = node.getColumn();
                        String uname = getUniqueName(c);
                        // Keyed by the same unique name that getUniqueName gives the select
                        // columns, so row-axis lookups match.
                        predicates.put(uname, p);
                                                
                        if (!isMeasure(c))
                        {
                            if (!selected.contains(uname))
                                with.add(uname);        // what if the same filter is in there twice?? allowed or not?
                            else
                                rowWhere.add(uname);
                        }
                        else
                            rowWhere.add(uname);
                    }
                }
            }
        }
        else
        {
            // A null table list, no tables, or several joined tables are rejected.
            throw new BIResourceException(connectionInfo.getLocale(), "sdk_0000");        
        }        
    }
    
    private boolean isEnumeration(Set pred)
    {
        // A null set is not an enumeration; an empty set passes the loop and returns true.
        if (pred == null)
            return false;
        
        for (Iterator i = pred.iterator(); i.hasNext(); )
        {
            IBIWhereTreeColumnValueNode node = (IBIWhereTreeColumnValueNode)i.next();
            
            // Only EQUALS and BETWEEN can be expressed as explicit members or member ranges; any
            // other operator forces the Filter path.
            if (IBISQLComparisonOperator.EQUALS == node.getOper() || IBISQLComparisonOperator.BETWEEN == node.getOper())
                continue;
            else
                return false;
        }
        
        return true;
    }
    
    private List getNotSelectedDimensions()
    throws BIResourceException
    {
        List notSelectedDimensions = new ArrayList();
        // Scans every feature of the single table, casting each one to Column.
        List columns = ((Classifier)((IBIQueryExpressionTableRef)expr.getTableRef().get(0)).getTable()).getFeature();        
        
        for (Iterator i = columns.iterator(); i.hasNext();  )
        {
            Column c = (Column)i.next();
            String uniqueName = getUniqueName(c);

            // Keeps dimension columns whose level unique name is not among the selected
            // dimensions.
            if (isDimension(c) && !dimensions.contains(uniqueName))
                notSelectedDimensions.add(c);
        }
                
        return notSelectedDimensions;
    }
    
    private String getUniqueName(Column column)
    throws BIResourceException
    {
        // Measures resolve by MEASURE_UNIQUE_NAME and dimensions by LEVEL_UNIQUE_NAME; this is the
        // key used in every set and map above.
        if (isMeasure(column))
            return getMeasureUniqueName(column);
        else if (isDimension(column))
            return getLevelUniqueName(column);
        else
        {
            throw new BIResourceException(connectionInfo.getLocale(), 
                    "sdk_0000", new Object[] { getClass(), "getUniqueName()", column });
        }
    }
    
    
    private String getMeasureUniqueName(Column column)
    throws BIResourceException
    {
        return getTaggedValue(column, MEASURE_UNIQUE_NAME);
    }

    private String getLevelUniqueName(Column column)
    throws BIResourceException
    {
        return getTaggedValue(column, LEVEL_UNIQUE_NAME);
    }

    private String getDimensionUniqueName(Column column)
    throws BIResourceException
    {
        return getTaggedValue(column, DIMENSION_UNIQUE_NAME);
    }
    
    private boolean isMeasure(Column column)
    throws BIResourceException
    {
        return TYPE_MEASURE.equals(getOlapType(column));
    }
    
    private boolean isDimension(Column column)
    throws BIResourceException
    {
        return TYPE_DIMENSION.equals(getOlapType(column));
    }
    
    private String getOlapType(Column column)
    throws BIResourceException
    {
        return getTaggedValue(column, OLAP_TYPE);
    }
    
    private String getTaggedValue(ModelElement element, String tag)
    throws BIResourceException
    {
        // Returns null for a null element or tag, and also when the element lacks the tag.
        if ((element != null) && (tag != null))
        {
            assertTags(element);     // pull all tags down only once
            return (String)((Map)tags.get(element)).get(tag);
        }
        
        return null;
    }
    
    private void assertTags(ModelElement element) throws BIResourceException
    {
        // Loads the tags only on first sight of an element; later lookups reuse the cached map.
        if (!tags.containsKey(element))
            tags.put(element, getTags(element));
    }
    
    private Map getTags(ModelElement element) throws BIResourceException
    {
        // Callers never pass null here, because getTaggedValue checks the element first.
        if (element == null)
            return Collections.EMPTY_MAP;

        // The Core package is found from the first element's outermost package and reused for all
        // elements.
        if (core == null)
            core = (CorePackage)((RefBaseObject) element).refOutermostPackage().refPackage(CORE_PACKAGE); 
            
        if (taggedElement == null)
            taggedElement = core.getTaggedElement();

        // Hashtable rejects null keys and values, so a tagged value with a null tag or value makes
        // put throw NullPointerException.
        Map map = new Hashtable();            
        
        for (Iterator i = taggedElement.getTaggedValue(element).iterator(); i.hasNext(); )
        {
            TaggedValue tv = (TaggedValue)i.next();            
            map.put(tv.getTag(), tv.getValue());
        }            

        return map;
    }
}
