package com.sap.ip.bi.sdk.dac.olap.query.impl;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBILiteralReference;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIMemberReference;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxis;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxisDimension;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBIIdentifiable;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBISet;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBISetExpression;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBICompositeMemberSetExpression;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIConditionBasedFilter;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIRankingFilter;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBISort;
import com.sap.ip.bi.sdk.dac.olap.query.tsx.IBICompositeTupleSetExpression;
import com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinType;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIRankType;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIRelationalOperatorType;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIRelationalOperatorTypeEnum;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBISapVariableSelectionTypeEnum;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBISortDirectionType;
import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapHierarchyValue;
import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapHierarchyVariable;
import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapMemberValueRange;
import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapMemberVariable;
import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapNumericValueRange;
import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapNumericVariable;
import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapVariable;
import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapVariableValue;
import com.sap.ip.bi.sdk.exception.BIOlapQueryException;
import com.sap.ip.bi.sdk.exception.BIOlapQueryRuntimeException;
import com.sap.ip.bi.sdk.exception.impl.BIOlapQueryExceptionAssure;
import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.ip.bi.sdk.util.impl.BITrace;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.omg.cwm.analysis.olap.Dimension;
import org.omg.cwm.objectmodel.core.Attribute;
import org.omg.cwm.objectmodel.core.ModelElement;
import org.omg.cwm.objectmodel.instance.Instance;
import org.omg.cwm.objectmodel.instance.Slot;

/**
 *         <p><center><font size=+2><b>BI Query Command Utility Class</b></font></center></p>
 *         <p><center><b>Implementation class </b></center></p>
 *         <br>
 *
 *         <P>
 *         <b>Functionality</b>
 *         <br>Utility class for methods used by BICommand classes <br>
 *         </P>
 *
 */
public class BICommandUtils
{
  static Class classBICommandUtils;

  private static final Category category = BILoggingSetup.QUERY.getCategory();

  /**
   * The class object is cached in classBICommandUtils so both static initializers resolve it only
   * once.
   */
  private static final Location location = Location.getLocation(classBICommandUtils == null ? (classBICommandUtils = loadClass("com.sap.ip.bi.sdk.dac.olap.query.impl.BICommandUtils")) : classBICommandUtils);

  private static final BITrace    trace  = new BITrace(location);

  private static final BIOlapQueryExceptionAssure assure = new BIOlapQueryExceptionAssure(classBICommandUtils == null ? (classBICommandUtils = loadClass("com.sap.ip.bi.sdk.dac.olap.query.impl.BICommandUtils")) : classBICommandUtils, BILoggingSetup.QUERY.getCategory());

  /**
   * Prevent instantiation.
   */
  private BICommandUtils()
  {
  }

  public static final class AxisDimensionInfo
  {
    public IBIAxisDimension axisDimension = null;

    public Dimension    dimension     = null;
    public int          axisIndex     = 0;
    public int          positionIndex = 0;

  }

  /**
   * Utility method to return axis dimension information for dimension passed
   *
   * @param dimension (Dimension)          dimension
   * @param includeSlicer(boolean)         flag to indicate whether slicer axis should be included
   * @param info (BICommandInfo)           command info
   *
   * @return AxisDimensionInfo                axis dimension info
   *
   */
  public static AxisDimensionInfo getAxisDimension(Dimension dimension, boolean includeSlicer, BICommandInfo info) throws BIOlapQueryException
  {
    IBIAxisDimension axisDimension = null;
    AxisDimensionInfo info2 = new AxisDimensionInfo();

    info2.dimension = dimension;
    info2.axisDimension = axisDimension;
    info2.axisIndex = 0;

    Iterator axisItr = info.query.getAxis().iterator();
    while( axisItr.hasNext() )
    {
      // positionIndex restarts for each axis, so it is the position within the matched axis, not a
      // running count over all axes.
      info2.positionIndex = 0;
      IBIAxis axis = (IBIAxis)axisItr.next();
      Iterator dimensionItr = axis.getAxisDimension().iterator();
      while(  dimensionItr.hasNext() )
      {
        IBIAxisDimension ad = (IBIAxisDimension)dimensionItr.next();
        // Dimensions are matched by identity, not equals, so an equal but distinct Dimension
        // object is not found.
        if( ad.getDimension() == dimension )
        {
          info2.axisDimension = ad;
          break;
        }
        info2.positionIndex++;
      }
      // The inner break only ends the dimension loop, so this check stops the axis loop too;
      // without it axisIndex would keep counting past the match.
      if( info2.axisDimension != null )
        break;
      info2.axisIndex++;
    }
    // The slicer is searched only after every regular axis and is reported as axisIndex -1, the
    // value moveDimension also treats as the slicer.
    if( info2.axisDimension == null && includeSlicer )
    {
      info2.axisIndex = -1;
      info2.positionIndex = 0;
      Iterator dimensionItr = info.query.getSlicer().getAxisDimension().iterator();
      while( dimensionItr.hasNext() )
      {
        IBIAxisDimension ad = (IBIAxisDimension)dimensionItr.next();
        if( ad.getDimension() == dimension )
        {
          info2.axisDimension = ad;
          break;
        }
        info2.positionIndex++;
      }
    }
    // The result never holds a null axisDimension; a dimension found on no searched axis raises a
    // runtime exception instead.
    if( info2.axisDimension == null )
    {
      throw new BIOlapQueryRuntimeException( info.locale, "sdk.dac.olap.query_2001",
        new Object[]{ dimension, ((IBIIdentifiable)info.query).getLabel() } );
    }
    return info2;
  }

  /**
   * Utility method to return axis for dimensions on tuple passed
   *
   * @param tuple (IBITuple)               tuple
   * @param includeSlicer(boolean)         flag to indicate whether slicer axis should be included
   * @param info (BICommandInfo)           command info
   *
   * @return IBIAxis                       axis
   */
  public static IBIAxis getAxis(IBITuple tuple, boolean includeSlicer, BICommandInfo info) throws BIOlapQueryException
  {
    List members = new ArrayList();
    Iterator itr = tuple.getMember().iterator();
    while( itr.hasNext() )
    {
      IBIMember member = (IBIMember)itr.next();
      members.add( member.getDimension() );
    }
    return getAxis(members, includeSlicer, info);
  }

  /**
   * Utility method to return axis for dimensions passed
   *
    * @param dimensions (List)              dimensions
   * @param includeSlicer(boolean)         flag to indicate whether slicer axis should be included
   * @param info (BICommandInfo)           command info
   *
   * @return IBIAxis                       axis
   */
  public static IBIAxis getAxis(List dimensions, boolean includeSlicer, BICommandInfo info) throws BIOlapQueryException
  {
    int match;
    Iterator axesItr = info.query.getAxis().iterator();
    while( axesItr.hasNext() )
    {
      IBIAxis axis = (IBIAxis)axesItr.next();
      // An axis matches only when it holds exactly these dimensions in this order, compared by
      // identity; for example [A, B] does not match an axis holding [B, A] or [A, B, C].
      if( axis.getAxisDimension().size() == dimensions.size() )
      {
        match = 0;
        Iterator adItr = axis.getAxisDimension().iterator();
        Iterator pinItr = dimensions.iterator();
        while( adItr.hasNext() )
        {
          IBIAxisDimension axisDim = (IBIAxisDimension)adItr.next();
          Dimension dim = (Dimension)pinItr.next();
          if( axisDim.getDimension() != dim )
            break;
          match++;
        }
        if( match == dimensions.size() )
          return axis;
      }
    }

    if( includeSlicer )
    {
      IBIAxis axis = info.query.getSlicer();
      if( axis.getAxisDimension().size() == dimensions.size() )
      {
        match = 0;
        Iterator adItr = axis.getAxisDimension().iterator();
        Iterator pinItr = dimensions.iterator();
        while( adItr.hasNext() )
        {
          IBIAxisDimension axisDim = (IBIAxisDimension)adItr.next();
          Dimension dim = (Dimension)pinItr.next();
          if( axisDim.getDimension() != dim )
            break;
          match++;
        }
        if( match == dimensions.size() )
          return axis;
      }
    }

    // Builds a comma-separated list of the dimension names for the error message, for example "A,
    // B" for two dimensions named A and B.
    String pincode = "";
    Iterator pincodeItr = dimensions.iterator();
    while( pincodeItr.hasNext() )
    {
      Dimension d = (Dimension)pincodeItr.next();
      if( pincode.equals("") == false )
        pincode += ", ";
      pincode += ((org.omg.cwm.objectmodel.core.ModelElement)d).getName();
    }

    throw new BIOlapQueryRuntimeException( info.locale, "sdk.dac.olap.query_2003",
      new Object[]{ pincode, info.query.toString() } );
  }

    /**
     * Utility method to create a ranking filter
     * @param dimension dimension of mesaure
     * @param topN top n mesaures to filter
     * @param measure measure dimension to filter by
     * @param rankType Top or Bottom
     * @param filterMode join type
     * @param info command info
     * @return ranking filter
     * @throws BIOlapQueryException
     */
    public static IBIRankingFilter createRankingFilter(Dimension dimension, IBILiteralReference topN, IBIMember measure, IBIRankType rankType, IBIJoinType filterMode, BICommandInfo info)
      throws BIOlapQueryException
  {
    // The filter is inserted in front of any trailing sort on the dimension's member set, so
    // sorting still runs last.
    IBIAxisDimension axisDimension = getAxisDimension( dimension, true, info ).axisDimension;
    IBIMemberReference memberRef = info.queryFactory.getInputFactory().createMemberReference( measure );
    IBIRankingFilter filter = info.queryFactory.getMemberSetFactory().createRankingFilter(rankType, topN, memberRef, filterMode);
    addNoneSortStep( filter, axisDimension.getMemberSet().getMemberSetExpression(), info );
    return filter;
  }


  public static IBIConditionBasedFilter createConditionBasedFilter(Dimension dimension, double constant1, double constant2, IBIMember measure, IBIRelationalOperatorType relOp, IBIJoinType filterMode, BICommandInfo info )
      throws BIOlapQueryException
  {
    IBIAxisDimension axisDimension = getAxisDimension( dimension, true, info ).axisDimension;
    IBIInputReference operandA = null;
    IBIInputReference operandB = null;
    IBIInputReference operandC = null;
    // BETWEEN is built as (constant1, constant2, measure): the bounds are the left and right
    // expressions and the measure is the between expression tested against them;
    // every other operator is (measure, constant1) and leaves operandC null, and constant2 is
    // ignored.
    if( relOp == IBIRelationalOperatorTypeEnum.BETWEEN )
    {
      operandA = (IBIInputReference)info.queryFactory.getInputFactory().createLiteralReference( new Double( constant1 ) );
      operandB = (IBIInputReference)info.queryFactory.getInputFactory().createLiteralReference( new Double( constant2 ) );
      operandC = (IBIInputReference)info.queryFactory.getInputFactory().createMemberReference( measure );
    }
    else
    {
      operandA = info.queryFactory.getInputFactory().createMemberReference( measure );
      operandB = (IBIInputReference)info.queryFactory.getInputFactory().createLiteralReference( new Double( constant1 ) );
    }
    IBIConditionBasedFilter filter = info.queryFactory.getMemberSetFactory().createConditionBasedFilter(relOp, operandA, operandB, operandC, filterMode);
    addNoneSortStep( filter, axisDimension.getMemberSet().getMemberSetExpression(), info );
    return filter;
  }

  public static IBISetExpression getLastNoneSortStep( List memberSetExpression, BICommandInfo info ) throws BIOlapQueryException
  {
    IBISetExpression exp = null;
    // The sort is kept as the final step, so the last non-sort step is the one before it. For
    // [filter, sort] this returns filter; for [sort] alone it returns null; for an empty list it
    // also returns null.
    if( memberSetExpression.size() > 0 )
    {
      IBISetExpression msx = (IBISetExpression)memberSetExpression.get( memberSetExpression.size()-1 );
      if( msx instanceof IBISort )
      {
        if( memberSetExpression.size() > 1 )
          exp = (IBISetExpression)memberSetExpression.get(memberSetExpression.size()-2);
      }
      else
        exp = (IBISetExpression)memberSetExpression.get(memberSetExpression.size()-1);
    }
    return exp;
  }

  public static void addNoneSortStep( IBISetExpression setExpression, List memberSetExpression, BICommandInfo info ) throws BIOlapQueryException
  {
    // An empty list just takes the step; otherwise a trailing sort must stay last, so the new step
    // is inserted just before it and the sort still applies to the filtered result.
    if( memberSetExpression.size() <= 0 )
      memberSetExpression.add( setExpression );
    else
    {
      IBISetExpression msx = (IBISetExpression)memberSetExpression.get( memberSetExpression.size()-1 );
      if( msx instanceof IBISort )
        memberSetExpression.add(memberSetExpression.size()-1, setExpression);
      else
        memberSetExpression.add( setExpression );
    }
  }

  public static IBISort getSort(Dimension dimension , BICommandInfo info)  throws BIOlapQueryException
  {
      IBIAxisDimension axisDimension = getAxisDimension( dimension, true, info ).axisDimension;
      List memberSetExpression = axisDimension.getMemberSet().getMemberSetExpression();
      IBISort sort = null;
      // Only a sort in the final position counts; a sort anywhere earlier in the list is not found
      // here.
      if( memberSetExpression.size() > 0 )
      {
         if( memberSetExpression.get( memberSetExpression.size()-1 ) instanceof IBISort )
          sort = (IBISort)memberSetExpression.get(memberSetExpression.size()-1);
      }
      return sort;
  }

  /**
   * Utility method to set the sort step of the member set expression for a dimension
   *
   * @param dimension (Dimension)          dimension to set step for
   * @param sortDir (IBISortDirectionType) sort direction
   * @param breakHierarchy(boolean)        break hierarchy indicator
   * @param measure (IBIMember)            measure
   * @param attribute (Attribute)          attribute
   * @param info (BICommandInfo)           command info
   *
   * @throws BIOlapQueryException if an error occurs
   *
   */
  public static IBISort setSortStep(Dimension dimension, IBISortDirectionType sortDir, boolean breakHierarchy, IBIMember measure, Attribute attribute, BICommandInfo info) throws BIOlapQueryException
    {
        IBIAxisDimension axisDimension = getAxisDimension( dimension, true, info ).axisDimension;
        List memberSetExpression = axisDimension.getMemberSet().getMemberSetExpression();
        IBIInputReference sortReference = null;
        IBISort sort = getSort( dimension, info );
        // A measure, when given, takes priority over the attribute; the attribute is used only
        // when measure is null.
        if( measure != null )
          sortReference = info.queryFactory.getInputFactory().createMemberReference( measure );
        else
          sortReference = (IBIInputReference)info.queryFactory.getInputFactory().createAttributeReference(attribute);
        // An existing trailing sort is updated in place so the list never holds two sorts. A new
        // sort is appended at the end, which keeps the rule that a sort is the last step.
        if( sort != null )
        {
            sort.setSortDirection( sortDir );
            sort.setBreakingHierarchy( breakHierarchy );
            sort.setExpression( sortReference );
        }
        else
        {
            sort = info.queryFactory.getMemberSetFactory().createSort( sortReference, sortDir, breakHierarchy );
          memberSetExpression.add( sort );
        }
      return sort;
    }

  /**
   * Utility method to set up a default initial state for query, remove all previous setting from query. The standard initial setting is as follow:
   * <pre>
   * - All none measure dimensions are moved to the slicer axis
   * - The first measure dimension is moved to the first axis
   * - All other measure dimensions are removed from the axes
   * </pre>
   * @param info (BICommandInfo)           command info
   *
   */
  public static void setInitialState(BICommandInfo info)
  {
      // Each axis dimension is stripped of attributes, calculated members and member set steps,
      // then split into measure and non-measure lists before the axis itself is emptied.
      // Collecting first and clearing afterwards avoids changing the axis list while it is being
      // iterated.
      final class AxisHandler
      {
          final void handle(IBIAxis axis, List dimensions, List measureDimensions)
          {
              Iterator adItr = axis.getAxisDimension().iterator();
            while( adItr.hasNext() )
            {
              IBIAxisDimension axisDim = (IBIAxisDimension)adItr.next();
              axisDim.getSelectedAttribute().clear();
              axisDim.getCalculatedMember().clear();
              axisDim.getMemberSet().getMemberSetExpression().clear();
              ((IBISet)axisDim.getMemberSet()).setDistinct(false);
              ((IBISet)axisDim.getMemberSet()).setHierarchized(false);
              if( axisDim.getDimension().isMeasure() )
                measureDimensions.add( axisDim );
              else
                dimensions.add( axisDim );
            }
            axis.getAxisDimension().clear();
            ((IBISet)axis.getTupleSet()).setDistinct(false);
            ((IBISet)axis.getTupleSet()).setHierarchized(false);
          }
      }

      AxisHandler handler= new AxisHandler();
      List dimensions = new ArrayList();
      List measureDimensions = new ArrayList();
      Iterator axisItr = info.query.getAxis().iterator();
      while( axisItr.hasNext() )
    {
      IBIAxis axis = (IBIAxis)axisItr.next();
          handler.handle( axis, dimensions, measureDimensions );
    }
      // The slicer is emptied like the other axes so that the non-measure dimensions can be added
      // back to it in their collected order.
      handler.handle( info.query.getSlicer(), dimensions, measureDimensions );

    Iterator dim2 = dimensions.iterator();
    while( dim2.hasNext() )
    {
      IBIAxisDimension axisDim = (IBIAxisDimension)dim2.next();
      info.query.getSlicer().getAxisDimension().add( axisDim );
    }

    // This assumes at least one measure dimension and at least one axis; with none, get(0) throws
    // IndexOutOfBoundsException. Measure dimensions after the first are left on no axis.
    IBIAxisDimension measure = (IBIAxisDimension)measureDimensions.get( 0 );
    IBIAxis columns = (IBIAxis)info.query.getAxis().get( 0 );
    columns.getAxisDimension().add( measure );
  }

  /**
   * Utility method to move dimension to an axis
   *
   * @param dimension (Dimension)          dimension to move
   * @param axisIndex (int)                axis index (-1 is slicer axis)
   * @param positionIndex (int)            position index
   * @param info (BICommandInfo)           command info
   *
   * @throws BIOlapQueryException if an error occurs
   *
   */
  public static void moveDimension(Dimension dimension, int axisIndex, int positionIndex, BICommandInfo info) throws BIOlapQueryException
  {
    AxisDimensionInfo info2 = getAxisDimension( dimension, true, info );

    IBIAxisDimension existingAxisDimension = info2.axisDimension;

    // A negative axisIndex means the slicer. A dimension already on the slicer stays where it is;
    // positionIndex is ignored for the slicer.
    if( axisIndex < 0 )
    {
      if( existingAxisDimension.getAxis() != info.query.getSlicer() )
      {
          existingAxisDimension.getAxis().getAxisDimension().remove( existingAxisDimension );
        info.query.getSlicer().getAxisDimension().add( existingAxisDimension );
      }
    }
    else
    {
      int axisCount = info.query.getAxis().size();
        // Missing axes are created up to the target. For example, with 2 axes and axisIndex 4, the
        // loop runs 4 - 2 + 1 = 3 times and adds axes 2, 3 and 4.
        if( axisIndex >= axisCount )
        {
          for( int i = 0; i < axisIndex - axisCount+1; i++ )
          {
            IBIAxis axis = info.queryFactory.getMainFactory().createAxis( true, false, false );
            info.query.getAxis().add( axis );
          }
        }
      IBIAxis existingAxis = (IBIAxis)info.query.getAxis().get( axisIndex );

        // The count is read before the dimension is added, so when moving from another axis,
        // positionIndex equal to this count appends at the end.
        int axisDimCount = existingAxis.getAxisDimension().size();

        // When the dimension changes axis, the tuple set expressions of both the source axis and
        // the target axis are cleared, since their tuple structure no longer holds.
        if( existingAxisDimension.getAxis() != existingAxis )
        {
            existingAxisDimension.getAxis().getTupleSet().getTupleSetExpression().clear();
            existingAxis.getTupleSet().getTupleSetExpression().clear();
            existingAxisDimension.getAxis().getAxisDimension().remove( existingAxisDimension );
        }
        // This assumes the earlier remove also detached the dimension from its axis, so getAxis()
        // no longer returns the old axis. A negative or out-of-range positionIndex appends at the
        // end; otherwise the dimension is inserted at that position.
        if( existingAxisDimension.getAxis() != existingAxis || positionIndex != info2.positionIndex )
        {
            if( positionIndex < 0 || positionIndex >= axisDimCount )
          {
            existingAxis.getAxisDimension().remove( existingAxisDimension );
            existingAxis.getAxisDimension().add( existingAxisDimension );
          }
          else
          {
            existingAxis.getAxisDimension().remove( existingAxisDimension );
            existingAxis.getAxisDimension().add(positionIndex, existingAxisDimension );
          }
        }
    }
  }

  /**
   * Utility method to clear the member set expressions of all axis dimensions and the tuple set expressions of an axis
   *
   * @param axis (IBIAxis)                 axis
   *
   */
  public static void clear(IBIAxis axis)
  {
    Iterator adItr = axis.getAxisDimension().iterator();
    while( adItr.hasNext() )
    {
      IBIAxisDimension axisDim = (IBIAxisDimension)adItr.next();
      axisDim.getMemberSet().getMemberSetExpression().clear();
    }
    axis.getTupleSet().getTupleSetExpression().clear();
  }

  public static IBISetExpression getSetExpressionById( String id, BICommandInfo info ) throws BIOlapQueryException
  {
    final class SetExpressionSearcher
    {
      final IBISetExpression search(String id, List list)
      {
        Iterator msxItr = list.iterator();
        while ( msxItr.hasNext() )
        {
          IBISetExpression expression = (IBISetExpression)msxItr.next();
          // Ids are compared ignoring case, and the search is depth first: a composite's own id is
          // tested before its children, so the first match in list order wins.
          if ( ((IBIIdentifiable)expression).getId().equalsIgnoreCase(id) )
            return expression;

          IBISetExpression searchRet;
          if( expression instanceof IBICompositeTupleSetExpression )
                {
            searchRet = search(id, (((IBICompositeTupleSetExpression)expression).getTupleSetExpression()));
            if( searchRet != null )
              return searchRet;
          }
          else
          if( expression instanceof IBICompositeMemberSetExpression )
          {
                    searchRet = search(id, (((IBICompositeMemberSetExpression)expression).getMemberSetExpression()));
            if( searchRet != null )
              return searchRet;
          }
        }
        return null;
      }
    }
    SetExpressionSearcher setExpressionSearcher = new SetExpressionSearcher();

      // first pass searches the slicer axis, second pass all other axes
      Iterator axisItr = null;
      // Pass 1 checks only the slicer, then breaks out of the inner loop; pass 2 walks the regular
      // axes. On each axis the tuple set expressions are searched before the member sets of its
      // dimensions.
      int pass = 0;
      while( pass < 2 )
      {
          pass++;
          axisItr = (pass==1)?null:info.query.getAxis().iterator();
          while( pass==1 || axisItr.hasNext() )
          {
              IBIAxis axis = (pass==1)?info.query.getSlicer():(IBIAxis)axisItr.next();
            if( axis != null )
            {
              IBISetExpression expression = setExpressionSearcher.search(id, axis.getTupleSet().getTupleSetExpression());
              if (expression != null)
                return expression;

            Iterator axisDimItr = axis.getAxisDimension().iterator();
            while( axisDimItr.hasNext() )
            {
                IBIAxisDimension axisDim = (IBIAxisDimension)axisDimItr.next();
                expression = setExpressionSearcher.search(id, axisDim.getMemberSet().getMemberSetExpression() );
              if( expression != null )
                return expression;
              }
            }
            if( pass==1 )
              break;
          }
        }

      // A query without an id is reported with the text "null" in the message.
      String ids = "null";
      if( ((IBIIdentifiable)info.query).getId() != null )
        ids = ((IBIIdentifiable)info.query).getId();

      throw new BIOlapQueryException(info.locale, "sdk.dac.olap.query_2002", new Object[]{id, ids});
  }

    /**
   * Utility method to return the SAP variable slot for the Variable class passed.
   * @param variable (IBISapVariable)      SAP variable.
   * @param info (BICommandInfo)           command info.
   * @returns SAP variable slot.
   */
  public static Slot getSlotForVariable(IBISapVariable variable, BICommandInfo info) throws BIOlapQueryException
  {
    String method = "getSlotForVariable(IBISapVariable, BICommandInfo)";

    assure.notNull(method, info.locale, variable, info);

    Slot slot = null;

    Iterator slotItr = info.query.getSapVariable().iterator();
    while( slotItr.hasNext() )
    {
      Slot s = (Slot)slotItr.next();
      // The slot is matched by identity with the variable feature; a missing slot is logged and
      // raised as a checked exception rather than returned as null.
      if( s.getFeature() == variable )
      {
        slot = s;
        break;
      }
    }
    if( slot == null )
    {
      BIOlapQueryException exception = new BIOlapQueryException(info.locale, "sdk.dac.olap.query_4001", new Object[]{((ModelElement)variable).getName(), ((IBIIdentifiable)info.query).getLabel()});
      category.errorT(location, exception.getLocalizedMessage());
      throw exception;
    }

    return slot;
  }

  /**
   * Utility method to get variable value for SAP variable passed
   *
   * @param variable (IBISapVariable)      SAP variable
   * @param info (BICommandInfo)           command info
   *
   */
  public static Instance getVariableValue(IBISapVariable variable, BICommandInfo info) throws BIOlapQueryException
  {
    Slot slot = getSlotForVariable(variable, info);

    // The value is created lazily: an existing value of the right type is kept and returned, and a
    // missing or wrongly typed one is replaced. COMPLEX selection takes priority over the
    // variable's own type. A variable that fits none of these branches returns whatever the slot
    // already holds.
    if( variable.getSelectionType() == IBISapVariableSelectionTypeEnum.COMPLEX )
    {
        if ( slot.getValue() instanceof org.omg.cwm.objectmodel.instance.Object == false )
            {
            org.omg.cwm.objectmodel.instance.Object object = info.queryPackages.instancePackage.getObject().createObject();
          slot.setValue( object );
        }
      }
      else
      if( variable instanceof IBISapHierarchyVariable )
      {
        if ( (slot.getValue() instanceof IBISapHierarchyValue) == false )
        {
          IBISapHierarchyValue value = info.queryPackages.queryVarPackage.getIBISapHierarchyValue().createIBISapHierarchyValue();
          slot.setValue( value );
        }
      }
      else
      if( variable instanceof IBISapMemberVariable )
      {
        if ( (slot.getValue() instanceof IBISapMemberValueRange) == false )
        {
          IBISapMemberValueRange value = info.queryPackages.queryVarPackage.getIBISapMemberValueRange().createIBISapMemberValueRange();
          slot.setValue( value );
        }
      }
      else
      if( variable instanceof IBISapNumericVariable )
      {
        if ( (slot.getValue() instanceof IBISapNumericValueRange) == false )
        {
          IBISapNumericValueRange value = info.queryPackages.queryVarPackage.getIBISapNumericValueRange().createIBISapNumericValueRange();
          slot.setValue( value );
        }
      }

    return slot.getValue();
  }

    /**
   * Utility method to create a slot for the SAP variable and value passed and add it to the object
   *
   * @param variable (IBISapVariable)      SAP variable
   * @param value (IBISapVariableValue)    variable value
   * @param object (Object)                object the slot is added to
   * @param info (BICommandInfo)           command info
   *
   */
  public static Slot createAndAddSlot(IBISapVariable variable, IBISapVariableValue value, org.omg.cwm.objectmodel.instance.Object object, BICommandInfo info)
  {
    // The new slot is always appended to the object's slots; an existing slot for the same
    // variable is not replaced.
    Slot slot = info.queryPackages.instancePackage.getSlot().createSlot();
    slot.setFeature( variable );
    slot.setValue( value );
    object.getSlot().add( slot );
    return slot;
  }



    // Resolves a class by name; a missing class is reported as NoClassDefFoundError.
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
