package com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.sub;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxValueExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMember;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMemberById;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSet;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSetBySetc;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSetByTup;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSetByTupc;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxTuple;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxTupleByMemc;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.IBIMdxFormulaSpecification;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.IBIMdxMemberName;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.IBIMdxSingleFormulaSpecification;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.IBIMdxSlicerSpecification;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.IBIMdxSvxDistinct;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.svx.IBIMdxSvxHierarchize;
import com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.util.BIParserInfo;
import com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.util.BIStepAnalyzer;
import com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.util.BIUniqueName;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxis;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxisDimension;
import com.sap.ip.bi.sdk.exception.BIOlapQueryException;
import com.sap.ip.bi.sdk.exception.impl.BIOlapQueryExceptionAssure;
import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.ip.bi.sdk.util.impl.BITrace;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Parses the <b>filter</b> axis of a query into an MDX <b>Slicer Specification</b>.
 * 
 * <p>For each axis dimension that has steps, the member set is parsed. For 
 * measure dimensions, only sets consisting of exactly one member tuple are 
 * used; all other measure sets are skipped.</p>
 * 
 * <p>All remaining sets are combined into one tuple on the slicer axis. A set 
 * that cannot be represented by a single member is replaced by a calculated 
 * member aggregating the set.</p>
 * 
 * <p>No slicer specification is created if there is nothing to set in it.</p>
 */
public class BISlicerParser
{

  private static final Category category = BILoggingSetup.QUERY.getCategory();

  private static final Location location = Location.getLocation( BISlicerParser.class );

  private static final BITrace trace = new BITrace( BISlicerParser.location );

  private static final BIOlapQueryExceptionAssure assure = new BIOlapQueryExceptionAssure( BISlicerParser.class, BILoggingSetup.QUERY
    .getCategory() );

  protected BISlicerParser()
  {
  }

  /**
   * Returns the slicer specification for the filter axis, or null if there is nothing to put in
   * it.
   */
  public IBIMdxSlicerSpecification parse( final IBIAxis axis, final BIParserInfo info ) throws BIOlapQueryException
  {
    final String method = "parse(IBIAxis, BIParserInfo)";
    BISlicerParser.trace.enter( method, new Object[] { axis, info } );
    try
    {
      BISlicerParser.assure.notNull( method, info.locale, axis, info );

      // The current axis is recorded in the shared context before parsing so that nested parsers
      // see which axis they work on.
      info.context.currentAxis = axis;
      IBIMdxSlicerSpecification slicerSpecification = null;
      IBIMdxTuple tuple = null;

      // The axis is only parsed if it has axis dimensions or steps; an empty filter axis yields no
      // slicer specification and this method returns null.
      if ( axis.getAxisDimension().size() > 0 || BIStepAnalyzer.getStatus( axis ) != BIStepAnalyzer.Status.NO_STEPS )
      {
        tuple = getSlicerSpecificationTuple( axis, info );
        // A null tuple means no axis dimension contributed a set, so no slicer specification is
        // attached at all rather than an empty one.
        if ( tuple != null )
        {
          slicerSpecification = info.mdxFactory.createSlicerSpecification();
          slicerSpecification.setTuple( tuple );
        }
      }

      return slicerSpecification;
    }
    finally
    {
      BISlicerParser.trace.exit();
    }
  }

  /**
   * Creates an MDX Tuple consisting of MDX objects for the axis dimensions 
   * of the given axis. Axis dimensions without steps are skipped. For measure 
   * dimensions, only sets consisting of exactly one member tuple are used.
   * 
   * @param axis the axis where to get the axis dimensions from. Must not be 
   *  <code>null</code>.
   * @param info current parser information. Must not be <code>null</code>.
   * 
   * @return An IBIMdxTuple instance representing the MDX tuple. If no tuple 
   *  could be created, <code>null</code>.
   * 
   * @see #getSlicerSpecificationTupleFromSets(List, List, BIParserInfo)
   */
  protected IBIMdxTuple getSlicerSpecificationTuple( final IBIAxis axis, final BIParserInfo info ) throws BIOlapQueryException
  {
    final String method = "getSlicerSpecificationTuple(IBIAxis, BIParserInfo)";
    BISlicerParser.trace.enter( method, new Object[] { axis, info } );
    try
    {
      BISlicerParser.assure.notNull( method, info.locale, axis, info );

      info.context.currentAxis = axis;

      // create the list of the relevant sets we have on this axis and a list
      // of the dimension unique names (if we have sets).
      List sets = null;
      List dimensionNames = null;

      // loop over axis dimensions and collect the parsed member sets
      Iterator iterator = axis.getAxisDimension().iterator();
      while ( iterator.hasNext() )
      {
        // get axis and base dimension
        IBIAxisDimension axisDimension = (IBIAxisDimension) iterator.next();
        info.context.currentAxisDimension = axisDimension;
        // The unique name is computed for every axis dimension, even one that is skipped later,
        // because it is needed as a prefix for a calculated member.
        final String dimensionUniqueName = BIUniqueName.getUniqueName( axisDimension.getDimension(), info );

        IBIMdxSet set = null;
        if ( BIStepAnalyzer.getStatus( axisDimension ) != BIStepAnalyzer.Status.NO_STEPS )
        {
          // parse the corresponding member set
          set = info.parserFactory.getMemberSetParser().parse( axisDimension.getMemberSet(), info );
          if ( axisDimension.getDimension().isMeasure() )
          {
            // for measures, only a set consisting of a single member tuple is used
            if ( set instanceof IBIMdxSetByTupc )
            {
              IBIMdxSetByTupc setByTupc = (IBIMdxSetByTupc) set;
              // A measure set counts only if it holds exactly one tuple and that tuple is itself a
              // member; a crossjoin tuple or several measures are dropped, since the slicer can
              // take one measure member at most.
              if ( setByTupc.getTuple().size() != 1 || setByTupc.getTuple().get( 0 ) instanceof IBIMdxMember == false )
              {
                set = null;
              }
            }
            else
            {
              // Measure sets of any other shape, such as nested or function sets, are skipped
              // entirely for the slicer.
              set = null;
            }
          }
        }

        if ( set != null )
        {
          // Both lists are created together and filled in the same order, so the dimension name at
          // index i belongs to the set at index i.
          if ( sets == null )
          {
            sets = new ArrayList();
            dimensionNames = new ArrayList();
          }
          sets.add( set );
          dimensionNames.add( dimensionUniqueName );
        }
      }

      // Null is returned when no dimension produced a set, which tells the caller to omit the
      // slicer.
      return sets == null ? null : getSlicerSpecificationTupleFromSets( sets, dimensionNames, info );
    }
    finally
    {
      BISlicerParser.trace.exit();
    }
  }

  /**
   * Creates from a list of axis dimension sets an MDX Tuple consisting of 
   * one member per set. If a set is not represented by exactly one member, 
   * a calculated member aggregating the set is created on the query level 
   * and used instead.
   * 
   * @param sets the sets to create the tuple from. Must not be <code>null</code>.
   * @param dimensionNames the unique names of the dimensions corresponding to the sets.
   *  Must not be <code>null</code>.
   * @param info current parser information. Must not be <code>null</code>.
   * 
   * @return An IBIMdxTuple instance representing the MDX tuple. If no tuple 
   *  could be created, <code>null</code>.
   */
  protected IBIMdxTuple getSlicerSpecificationTupleFromSets( final List sets, final List dimensionNames, final BIParserInfo info )
      throws BIOlapQueryException
  {
    final String method = "getSlicerSpecificationTupleFromSets(List, List, BIParserInfo)";
    BISlicerParser.trace.enter( method, new Object[] { sets, dimensionNames, info } );
    try
    {
      BISlicerParser.assure.notNull( method, info.locale, sets, dimensionNames, info );

      IBIMdxTuple tuple = null;
      if ( sets != null )
      {
        final List members = new ArrayList();
        final Iterator iteratorSets = sets.iterator();
        // The names list is walked in step with the sets; it must have at least as many entries as
        // there are sets, or next() throws.
        final Iterator iteratorNames = dimensionNames.iterator();
        while ( iteratorSets.hasNext() )
        {
          final IBIMdxSet set = (IBIMdxSet) iteratorSets.next();
          final String dimensionName = iteratorNames.next().toString();

          // maybe the set can be represented by a single member. In this case, add it.
          // otherwise, process the set.
          final IBIMdxMember member = getMemberFromSet( set, dimensionName, info );
          // Every set contributes exactly one member, so the tuple has one member per collected
          // dimension in axis order.
          members.add( member );
        }

        tuple = info.mdxFactory.createTupleByMemc( members );
      }

      return tuple;
    }
    finally
    {
      BISlicerParser.trace.exit();
    }
  }

  /**
   * Creates an MDX Member object, either directly taken from the set or
   * as a calculated member.
   *
   * If the set is not represented by a single member, a calculated member 
   * aggregating the set is added to the formula specification of the select 
   * statement and a reference to it is returned. 
   * 
   * @param set the set to use the member of. Must not be <code>null</code>.
   * @param dimensionUniqueName the unique name of the dimension corresponding 
   *  to the set. Must not be <code>null</code>.
   * @param info current parser information. Must not be <code>null</code>.
   * 
   * @return The member.
   * 
   * @see #getSlicerSpecificationTuple(IBIAxis, BIParserInfo)
   * @see #getSlicerSpecificationTupleFromSets(List, List, BIParserInfo)
   */
  protected IBIMdxMember getMemberFromSet( final IBIMdxSet set, final String dimensionUniqueName, final BIParserInfo info )
      throws BIOlapQueryException
  {
    final String method = "getMemberFromSet(IBIMdxSet, String, BIParserInfo)";
    BISlicerParser.trace.enter( method, new Object[] { set, dimensionUniqueName, info } );
    try
    {
      BISlicerParser.assure.notNull( method, info.locale, set, dimensionUniqueName, info );

      // maybe the set can be represented by a single member. In this case, ignore distinct,
      // hierarchize etc.
      IBIMdxSet testSet = set;
      if ( testSet instanceof IBIMdxSvxHierarchize )
      {
        testSet = ( (IBIMdxSvxHierarchize) testSet ).getSet();
      }
      if ( testSet instanceof IBIMdxSvxDistinct )
      {
        testSet = ( (IBIMdxSvxDistinct) testSet ).getSet();
      }
      if ( testSet instanceof IBIMdxSetBySetc )
      {
        final List sets = ( (IBIMdxSetBySetc) testSet ).getSet();
        // Only a set of exactly one inner set is looked into; an empty or multi-set union falls
        // through to the calculated member.
        if ( sets != null && sets.size() == 1 )
        {
          testSet = (IBIMdxSet) sets.get( 0 );
          if ( testSet instanceof IBIMdxSetByTup )
          {
            final IBIMdxTuple tuple = ( (IBIMdxSetByTup) testSet ).getTuple();
            // Only a member referenced by ID is returned directly; other tuple kinds go through
            // aggregation.
            if ( tuple instanceof IBIMdxMemberById )
            {
              return (IBIMdxMemberById) tuple;
            }
          }
        }
      }
      else if ( testSet instanceof IBIMdxSetByTupc )
      {
        final List tuples = ( (IBIMdxSetByTupc) testSet ).getTuple();
        if ( tuples.size() == 1 )
        {
          final IBIMdxTuple tuple = (IBIMdxTuple) tuples.get( 0 );
          if ( tuple instanceof IBIMdxMemberById )
          {
            return (IBIMdxMemberById) tuple;
          }
        }
      }

      // no, the set cannot be represented by a single member. Use formula
      IBIMdxFormulaSpecification formulaSpecification = info.selectStatement.getFormulaSpecification();
      if ( formulaSpecification == null )
      {
        formulaSpecification = info.mdxFactory.createFormulaSpecification();
        info.selectStatement.setFormulaSpecification( formulaSpecification );
      }
      
      // The calculated member is named after its dimension, for example a dimension [D] gives
      // [D].SLICER_MEMBER; one such name per dimension keeps the members of different dimensions
      // apart.
      final String memberUniqueName  = dimensionUniqueName + ".SLICER_MEMBER";

      final IBIMdxMemberName memberName = info.mdxFactory.createMemberName( memberUniqueName );
      // The aggregate is built from the original set including its Hierarchize or Distinct
      // wrappers, not from the unwrapped test set.
      final IBIMdxValueExpression valueExpression = info.mdxFactory.createFactor( false, info.mdxFactory
          .createNvfAggregate( set, null ) );

      final IBIMdxSingleFormulaSpecification singleFormulaSpecification = info.mdxFactory.createMemberSpecification( memberName,
                                                                                                                    valueExpression,
                                                                                                                    null, null );
      formulaSpecification.addSingleFormulaSpecification( singleFormulaSpecification );
      
      // The slicer refers to the calculated member by its unique name, so this name must match the
      // one defined in the formula specification above.
      return info.mdxFactory.createMemberById( memberUniqueName );
    }
    finally
    {
      BISlicerParser.trace.exit();
    }
  }

}
