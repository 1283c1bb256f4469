/*
 * Turns OLAP metadata objects (cube, hierarchy, dimension, level, attribute) and query tuples into
 * MDX model elements made by parserInfo.mdxFactory. Each single-argument parse checks its inputs
 * for null, then looks in parserInfo.parserCache under the input object. On a hit it returns the
 * stored element; on a miss it builds one from the object's unique name via BIUniqueName, stores
 * it and returns it. Within one parserInfo, repeated calls for the same object therefore yield the
 * same element instance. Tuple parsing hands each member to the member parser that
 * parserInfo.parserFactory supplies.
 */
package com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.sub;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxDimension;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxHierarchy;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxHierarchyById;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxLevel;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMember;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxProperty;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxTupleByMemc;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxUserDefinedProperty;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.stat.IBIMdxCubeSpecification;
import com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.util.BIParserInfo;
import com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.util.BIUniqueName;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
import com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple;
import com.sap.ip.bi.sdk.exception.BIOlapQueryException;
import com.sap.ip.bi.sdk.exception.impl.BIOlapQueryExceptionAssure;
import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.ip.bi.sdk.util.impl.BITrace;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.omg.cwm.analysis.olap.Cube;
import org.omg.cwm.analysis.olap.Dimension;
import org.omg.cwm.analysis.olap.Hierarchy;
import org.omg.cwm.analysis.olap.Level;
import org.omg.cwm.objectmodel.core.Attribute;

public class BIMetadataParser {
  private static final Category category                               = BILoggingSetup.QUERY.getCategory();
  private static final Location location = Location
      .getLocation(BIMetadataParser.class);
  /**
   * Shared tracer: every parse enters it with its signature and arguments, and leaves it in a
   * finally block, so the exit is traced on early cache returns and on exceptions too.
   */
  private static final BITrace trace = new BITrace(location);
  /**
   * Checks the arguments for null before any lookup or creation, reporting under the query logging
   * category.
   */
  private static final BIOlapQueryExceptionAssure assure = new BIOlapQueryExceptionAssure(BIMetadataParser.class,
      BILoggingSetup.QUERY.getCategory());

  /**
   * Not public: instances are obtained through BIParserFactory.getMetadataParser, which keeps one
   * per factory.
   */
  protected BIMetadataParser() {
  }

  public IBIMdxCubeSpecification parse ( Cube cube, BIParserInfo parserInfo ) throws BIOlapQueryException {
      final String method = "parse(Cube, BIParserInfo)";
      trace.enter( method, new Object[]{cube, parserInfo} );
      try {
        // Locale, cube and parserInfo are checked in one call; the cube name lookup below needs
        // all three.
        final Object locks[] = {parserInfo.locale, cube, parserInfo };
        assure.notNull( method, locks );

        // The cache is keyed by the metadata object itself, so a cube already parsed with this
        // parserInfo returns its earlier specification unchanged.
        if ( parserInfo.parserCache.containsKey( cube ) ) {
          return (IBIMdxCubeSpecification)parserInfo.parserCache.get( cube );
        }

        IBIMdxCubeSpecification cubeSpecification = null;

        // A cube specification takes a list of cube names; this method always puts exactly one in
        // it.
        final List cubeNames = new ArrayList();

        final String cubeUniqueName = BIUniqueName.getUniqueName( cube, parserInfo );
        cubeNames.add( parserInfo.mdxFactory.createCubeName( cubeUniqueName ) );

        cubeSpecification = parserInfo.mdxFactory.createCubeSpecification( cubeNames );

        // Stored only after the specification is fully built, so a failure in the name lookup
        // leaves no entry behind.
        parserInfo.parserCache.put( cube, cubeSpecification );

        return cubeSpecification;
      } finally {
        trace.exit();
      }
  } // parse

  public IBIMdxHierarchy parse ( Hierarchy hierarchy, BIParserInfo parserInfo ) throws BIOlapQueryException {
      final String method = "parse(Hierarchy, BIParserInfo)";
      trace.enter( method, new Object[]{hierarchy, parserInfo} );
      try {
          final Object locks[] = {parserInfo.locale, hierarchy, parserInfo };
          assure.notNull( method, locks );

          if ( parserInfo.parserCache.containsKey( hierarchy ) ) {
            return (IBIMdxHierarchy)parserInfo.parserCache.get( hierarchy );
          }

          // Hierarchies are referenced by unique name only; no levels or members are read here.
          final IBIMdxHierarchyById mdxHierarchy = parserInfo.mdxFactory.createHierarchyById( BIUniqueName.getUniqueName( hierarchy, parserInfo ) );

          parserInfo.parserCache.put( hierarchy, mdxHierarchy );

          return mdxHierarchy;
      } finally {
        trace.exit();
      }
  } // parse

  public IBIMdxDimension parse ( Dimension dimension, BIParserInfo parserInfo ) throws BIOlapQueryException {
      final String method = "parse(Dimension, BIParserInfo)";
      trace.enter( method, new Object[]{dimension, parserInfo} );
      try {
        final Object locks[] = {parserInfo.locale, dimension, parserInfo };
        assure.notNull( method, locks );

        if ( parserInfo.parserCache.containsKey( dimension ) ) {
          return (IBIMdxDimension)parserInfo.parserCache.get( dimension );
        }

        // Same pattern as the hierarchy case: one unique-name lookup, one factory call, then a
        // cache entry keyed by the dimension.
        final IBIMdxDimension mdxDimension = parserInfo.mdxFactory.createDimensionById( BIUniqueName.getUniqueName( dimension, parserInfo ) );

        parserInfo.parserCache.put( dimension, mdxDimension );

        return mdxDimension;
      } finally {
        trace.exit();
      }
  } // parse

  public IBIMdxLevel parse ( Level level, BIParserInfo parserInfo ) throws BIOlapQueryException {
      final String method = "parse(Level, BIParserInfo)";
      trace.enter( method, new Object[]{level, parserInfo} );
      try {
        final Object locks[] = {parserInfo.locale, level, parserInfo };
        assure.notNull( method, locks );

        if ( parserInfo.parserCache.containsKey( level ) ) {
          return (IBIMdxLevel)parserInfo.parserCache.get( level );
        }

        final IBIMdxLevel mdxLevel = parserInfo.mdxFactory.createLevelById( BIUniqueName.getUniqueName( level, parserInfo ) );

        parserInfo.parserCache.put( level, mdxLevel );

        return mdxLevel;
      } finally {
        trace.exit();
      }
  } // parse

  /**
   * A CWM attribute maps to a user-defined MDX property; callers receive it through the wider
   * IBIMdxProperty type.
   */
  public IBIMdxProperty parse ( Attribute attribute, BIParserInfo parserInfo ) throws BIOlapQueryException  {
      final String method = "parse(Attribute, BIParserInfo)";
      trace.enter( method, new Object[]{attribute, parserInfo} );
      try {
        final Object locks[] = {parserInfo.locale, attribute, parserInfo };
        assure.notNull( method, locks );

        if ( parserInfo.parserCache.containsKey( attribute ) ) {
          return (IBIMdxProperty)parserInfo.parserCache.get( attribute );
        }

        final String uniqueName = BIUniqueName.getUniqueName( attribute, parserInfo );
        final IBIMdxUserDefinedProperty mdxUserDefinedProperty = parserInfo.mdxFactory.createUserDefinedPropertyById( uniqueName );

        parserInfo.parserCache.put( attribute, mdxUserDefinedProperty );

        return mdxUserDefinedProperty;
      } finally {
        trace.exit();
      }
  } // parse

  public IBIMdxTupleByMemc parse ( IBITuple tuple, BIParserInfo parserInfo ) throws BIOlapQueryException  {
      final String method = "parse(IBITuple, BIParserInfo)";
      trace.enter( method, new Object[]{tuple, parserInfo} );
      try {
        final Object locks[] = {parserInfo.locale, tuple, parserInfo };
        assure.notNull( method, locks );

        if ( parserInfo.parserCache.containsKey( tuple ) ) {
          return (IBIMdxTupleByMemc)parserInfo.parserCache.get( tuple );
        }

        final IBIMdxTupleByMemc mdxTupleByName = parserInfo.mdxFactory.createTupleByMemc();
        // Members are added in the tuple's own iteration order, so the MDX tuple keeps that member
        // order.
        for ( final Iterator it = tuple.getMember().iterator(); it.hasNext(); ) {
          final IBIMember tupleMember = (IBIMember)it.next();
          // The member parser gets the same parserInfo, so it shares this cache and locale.
          final IBIMdxMember mdxTupleMember = parserInfo.parserFactory.getMemberParser().parse( tupleMember, parserInfo );

          mdxTupleByName.addMember( mdxTupleMember );
        }

        // Cached only after every member parsed; if one member throws, nothing is stored for the
        // tuple and a later call starts again.
        parserInfo.parserCache.put( tuple, mdxTupleByName );

        return mdxTupleByName;
      } finally {
        trace.exit();
      }
  } // parse

  /**
   * Builds a tuple from the given tuple's members, using the overriding member
   * in place of any member of the excluded dimension. The result is not cached.
   */
  public IBIMdxTupleByMemc parse ( IBITuple tuple, Dimension excludedDimension, IBIMdxMember overridingTupleMember, BIParserInfo parserInfo )
      throws BIOlapQueryException {
      final String method = "parse(IBITuple, Dimension, IBIMdxMember, BIParserInfo)";
      trace.enter( method, new Object[]{tuple, excludedDimension, overridingTupleMember, parserInfo} );
      try {
        final Object locks[] = {parserInfo.locale, tuple, excludedDimension, overridingTupleMember, parserInfo };
        assure.notNull( method, locks );

        final IBIMdxTupleByMemc mdxTupleByName = parserInfo.mdxFactory.createTupleByMemc();
        for ( final Iterator it = tuple.getMember().iterator(); it.hasNext(); ) {
          final IBIMember tupleMember = (IBIMember)it.next();
          // Compared by identity, so only the very Dimension object passed in matches. Each
          // matching member is replaced by the same override: members from dimensions A, B, A with
          // A excluded give override, parsed B, override.
          if ( tupleMember.getDimension() == excludedDimension ) {
            mdxTupleByName.addMember( overridingTupleMember );
          } else {
            final IBIMdxMember mdxTupleMember = parserInfo.parserFactory.getMemberParser().parse( tupleMember, parserInfo );
            mdxTupleByName.addMember( mdxTupleMember );
          }
        }

        // Storing this under the tuple alone would make later parse(tuple, parserInfo) calls
        // return the overridden form.
        return mdxTupleByName;
      } finally {
        trace.exit();
      }
  } // parse

} // BIMetadataParser
