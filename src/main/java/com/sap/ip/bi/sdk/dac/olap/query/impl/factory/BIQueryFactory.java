package com.sap.ip.bi.sdk.dac.olap.query.impl.factory;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionDetails;
import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.connector.olap.BIOlapDataSourceType;
import com.sap.ip.bi.sdk.dac.olap.query.IBIAllFactory;
import com.sap.ip.bi.sdk.dac.olap.query.IBIInputFactory;
import com.sap.ip.bi.sdk.dac.olap.query.IBIMainFactory;
import com.sap.ip.bi.sdk.dac.olap.query.IBIMemberFactory;
import com.sap.ip.bi.sdk.dac.olap.query.IBIMemberSetFactory;
import com.sap.ip.bi.sdk.dac.olap.query.IBIMetadataFactory;
import com.sap.ip.bi.sdk.dac.olap.query.IBIQueryFactory;
import com.sap.ip.bi.sdk.dac.olap.query.IBITupleSetFactory;
import com.sap.ip.bi.sdk.dac.olap.query.IBIVarFactory;
import com.sap.ip.bi.sdk.dac.olap.query.assoc.AssocPackage;
import com.sap.ip.bi.sdk.dac.olap.query.impl.BIInternalMemory;
import com.sap.ip.bi.sdk.dac.olap.query.impl.BIQueryPackages;
import com.sap.ip.bi.sdk.dac.olap.query.impl.IBIOlapQueryResultProcessor;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIAddition;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIAggregate;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIAttributeReference;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIAverage;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIConcatenation;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBICount;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIDivision;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBILiteralReference;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIMaximum;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIMedian;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIMemberReference;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIMinimum;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIMultiplication;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIRank;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBISignInversion;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIStandardDeviation;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBISubtraction;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBISum;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBITupleReference;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIVariance;
import com.sap.ip.bi.sdk.dac.olap.query.input.InputPackage;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxis;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxisDimension;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBIMemberSet;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBIQuery;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBISetExpression;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBITupleSet;
import com.sap.ip.bi.sdk.dac.olap.query.main.MainPackage;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIAncestor;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIAnyDataValue;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBICalculatedMember;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIClosingPeriod;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBICousin;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBICurrentMember;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIFirstChild;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIFirstSibling;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBILag;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBILastChild;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBILastSibling;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBILead;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBINextMember;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIOpeningPeriod;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIParallelPeriod;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIParent;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIPreviousMember;
import com.sap.ip.bi.sdk.dac.olap.query.member.MemberPackage;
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
import com.sap.ip.bi.sdk.dac.olap.query.msx.MsxPackage;
import com.sap.ip.bi.sdk.dac.olap.query.tsx.IBICompositeTupleSetExpression;
import com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple;
import com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleDrill;
import com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleList;
import com.sap.ip.bi.sdk.dac.olap.query.tsx.TsxPackage;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIDrillDirectionType;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinType;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBILevelType;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIRankType;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIRelationalOperatorType;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIRelationalOperatorTypeEnum;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBISapRangeSignType;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBISapVariableSelectionType;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBISapVariableSelectionTypeEnum;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBISortDirectionType;
import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapHierarchyValue;
import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapHierarchyVariable;
import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapMemberValueRange;
import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapMemberVariable;
import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapNumericValueRange;
import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapNumericVariable;
import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapVariable;
import com.sap.ip.bi.sdk.dac.olap.query.var.VarPackage;
import com.sap.ip.bi.sdk.exception.BIOlapQueryException;
import com.sap.ip.bi.sdk.exception.BIOlapQueryRuntimeException;
import com.sap.ip.bi.sdk.exception.impl.BIOlapQueryExceptionAssure;
import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.ip.bi.sdk.util.impl.BIAssure;
import com.sap.ip.bi.sdk.util.impl.BITrace;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.jmi.reflect.RefPackage;
import javax.resource.ResourceException;

import org.omg.cwm.analysis.olap.Cube;
import org.omg.cwm.analysis.olap.CubeDimensionAssociation;
import org.omg.cwm.analysis.olap.Dimension;
import org.omg.cwm.analysis.olap.Hierarchy;
import org.omg.cwm.analysis.olap.Level;
import org.omg.cwm.analysis.olap.OlapPackage;
import org.omg.cwm.objectmodel.core.Attribute;
import org.omg.cwm.objectmodel.core.CorePackage;
import org.omg.cwm.objectmodel.core.ModelElement;
import org.omg.cwm.objectmodel.core.TaggedValue;
import org.omg.cwm.objectmodel.instance.InstancePackage;
import org.omg.cwm.objectmodel.instance.Slot;

/**
 * Implementation of the interface <code>IBIQueryFactory</code>.
 */
public final class BIQueryFactory implements IBIAllFactory, IBIQueryFactory {

  private static final Category category =
    BILoggingSetup.QUERY.getCategory();
  private static final Location location =
      Location.getLocation(BIQueryFactory.class);
  private static final BITrace trace = new BITrace(location);
  private static final BIOlapQueryExceptionAssure assure 
 = new BIOlapQueryExceptionAssure(BIQueryFactory.class,
                                                                                           BILoggingSetup.QUERY
                                                                                           .getCategory());

  /**
   * Connection info and locale are read once from the result processor in the constructor and
   * reused by every factory method for messages.
   */
  private final IBIConnectionInfo info;
  /**
   * Locale of the connection; every argument check after construction reports in this locale
   * rather than the JVM default.
   */
  private final Locale locale;
  private final IBIOlapQueryResultProcessor olapQueryResultProcessor;
  /**
   * Created lazily on the first createCurrentMember call; maps each Dimension to the single
   * IBICurrentMember this factory made for it.
   */
  private Map dimensionCurrentMember = null;
  /**
   * Created lazily on the first createCalculatedMember call; maps each calculated member to the
   * label it had when it was created.
   */
  private Map calculatedMemberName = null;
  
  // packages
  private final BIQueryPackages queryPackages;
  private final CorePackage corePackage;
  private final InstancePackage instancePackage;
  private final OlapPackage olapPackage;
  private final MainPackage queryMainPackage;
  private final InputPackage queryInputPackage;
  private final MemberPackage queryMemberPackage;
  private final MsxPackage queryMsxPackage;
  private final TsxPackage queryTsxPackage;
  private final VarPackage queryVarPackage;
  private final AssocPackage queryAssocPackage;

  /**
   * Constructs a new <code>BIQueryFactory</code> instance.
   *   
   * @param outermostPackage the outermost package
   * @param olapQueryResultProcessor the <code>IBIOlapQueryResultProcessor</code> to be used
   */
  public BIQueryFactory(RefPackage outermostPackage, 
      IBIOlapQueryResultProcessor olapQueryResultProcessor) {
    // The constructor checks its arguments against Locale.getDefault() because the connection
    // locale is only known after the processor has been queried below.
    String method = "BIQueryFactory(RefPackage, IBIOlapQueryResultProcessor)";
    trace.enter(method,
      new Object[] { outermostPackage, olapQueryResultProcessor });
    try {

      // Only outermostPackage is checked here; BIAssure.IGNORE skips the check for the processor
      // argument.
      assure.notNull(method, Locale.getDefault(), outermostPackage, BIAssure.IGNORE);

      // Every package field below is copied from this one BIQueryPackages instance, so all created
      // objects come from the same outermost package.
      queryPackages = new BIQueryPackages(outermostPackage);

      // initialize packages of outermostPackage
      corePackage = queryPackages.corePackage;
      instancePackage = queryPackages.instancePackage;
      olapPackage = queryPackages.olapPackage;
      queryMainPackage = queryPackages.queryMainPackage;
      queryInputPackage = queryPackages.queryInputPackage;
      queryMemberPackage = queryPackages.queryMemberPackage;
      queryMsxPackage = queryPackages.queryMsxPackage;
      queryTsxPackage = queryPackages.queryTsxPackage;
      queryVarPackage = queryPackages.queryVarPackage;
      queryAssocPackage = queryPackages.queryAssocPackage;

      this.olapQueryResultProcessor = olapQueryResultProcessor;

      // initialize "info" and "locale"
      try {
        // The result processor must also implement IBIConnectionDetails; the cast fails with a
        // ClassCastException for any other processor.
        info = 
          ((IBIConnectionDetails)olapQueryResultProcessor).getConnectionInfo();
        locale = info.getLocale();
      }
      catch (ResourceException e) {
        // The checked ResourceException is wrapped in an unchecked exception so the constructor
        // needs no throws clause; the default locale is used because the connection locale could
        // not be read.
        throw new BIOlapQueryRuntimeException(Locale.getDefault(), e);
      }

    }
    finally {
      // Runs on every exit path, including the exceptions above, so trace enter and exit calls
      // stay paired.
      trace.exit();
    }
  }

  /** 
   * Gets the query packages.
   * 
   * @return the query packages
   */
  public BIQueryPackages getQueryPackages() {
    return queryPackages;
  }
  
  /** 
   * Gets the CWM core  package in use.
   * 
   * @return the CWM core  package
   */
  public CorePackage getCorePackage() {
    return corePackage;
  }

  /** 
   * Gets the CWM instance  package in use.
   * 
   * @return the CWM instance package
   */
  public InstancePackage getInstancePackage() {
    return instancePackage;
  }
  
  public OlapPackage getOlapPackage() {
    return olapPackage;
  }

  /** 
   * Gets the CWM analysis query Main  package in use.
   * 
   * @return the CWM analysis query Main  package
   */
  public MainPackage getMainPackage() {
    return queryMainPackage;
  }

  /** 
   * Gets the CWM analysis query Input  package in use.
   * 
   * @return the CWM analysis query Input  package
   */
  public InputPackage getInputPackage() {
    return queryInputPackage;
  }

  /** 
   * Gets the CWM analysis query member  package in use.
   * 
   * @return the CWM analysis query member  package
   */
  public MemberPackage getMemberPackage() {
    return queryMemberPackage;
  }

  /** 
   * Gets the CWM analysis query msx package in use.
   * 
   * @return the CWM analysis query msx package
   */
  public MsxPackage getMsxPackage() {
    return queryMsxPackage;
  }

  /** 
   * Gets the CWM analysis query tsx package in use.
   *
   * 
   * @return the CWM analysis query tsx package
   */
  public TsxPackage getTsxPackage() {
    return queryTsxPackage;
  }

  /** 
   * Gets the CWM analysis query var package in use.
   * 
   * @return the CWM analysis query var  package
   */
  public VarPackage getVarPackage() {
    return queryVarPackage;
  }

  /** 
   * Gets the CWM analysis query Association manager  package in use.
   * 
   * @return the CWM analysis query Association manager  package
   */
  public AssocPackage getAssocPackage() {
    return queryAssocPackage;
  }

  /**
   * Gets the <code>IBIMetadataFactory</code>.
   * 
   * @return the metadata factory
   */
  public IBIMetadataFactory getMetadataFactory() {
    // This class implements every sub-factory interface, so each of these accessors returns the
    // same instance and all of them share its packages, locale and caches.
    return this;
  }

  /**
   * Gets the <code>IBIMainFactory</code>.
   * 
   * @return the main factory
   */
  public IBIMainFactory getMainFactory() {
    return this;
  }

  /**
   * Gets the <code>IBIVarFactory</code>.
   * 
   * @return the var factory
   */
  public IBIVarFactory getVarFactory() {
    return this;
  }

  /**
   * Gets the <code>IBITupleSetFactory</code>.
   * 
   * @return the tuple set factory
   */
  public IBITupleSetFactory getTupleSetFactory() {
    return this;
  }

  /**
   * Gets the <code>IBIMemberSetFactory</code>.
   * 
   * @return the member set factory
   */
  public IBIMemberSetFactory getMemberSetFactory() {
    return this;
  }

  /**
   * Gets the <code>IBIMemberFactory</code>.
   * 
   * @return the member factory
   */
  public IBIMemberFactory getMemberFactory() {
    return this;
  }

  /**
   * Gets the <code>IBIInputFactory</code>.
   * 
   * @return the input factory
   */
  public IBIInputFactory getInputFactory() {
    return this;
  }
    
  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.olap.query.IBIAllFactory#getAllFactory()
   */
  public IBIAllFactory getAllFactory() {
    // Returns this instance, just as the other factory accessors do.
    return this;
  }

  // Metadata methods

  /**
   * Creates a <code>Level</code> instance.
   * 
   * @param dimension the dimension of the level
   * @param name the name of the level
   * @param taggedValues the tagged values of the level
   * @return a <code>Level</code> instance.
   * @throws BIOlapQueryException 
   */
  public Level createLevel(Dimension dimension, String name, Map taggedValues)
    throws BIOlapQueryException {

    String method = "createLevel(Dimension, String, Map)";
    trace.enter(method, new Object[] { dimension, name, taggedValues });
    try {

      // All three arguments are required; an empty tagged-value map is allowed and adds nothing.
      assure.notNull(method, locale, dimension, name, taggedValues);

      Level level = olapPackage.getLevel().createLevel();

      // Add user attributes
      level.setDimension(dimension);
      level.setName(name);
      // Each map entry becomes a TaggedValue attached to the level; keys and values are turned
      // into strings by toString.
      addTaggedValue(level, taggedValues);

      return level;
    }
    finally {
      trace.exit();
    }
  }
  
  /**
   * Creates an <code>Attribute<code> instance.
   * 
   * @param name the name of the attribute
   * @param taggedValues the tagged values of the attribute
   * @return an <code>Attribute<code> instance
   * @throws BIOlapQueryException 
   */
  public Attribute createAttribute(String name, Map taggedValues)
    throws BIOlapQueryException {

    String method = "createAttribute(String, Map)";
    trace.enter(method, new Object[] { name, taggedValues });
    try {

      // Only the name is required; a null tagged-value map is accepted and adds nothing.
      assure.notNull(method, locale, name, BIAssure.IGNORE);

      Attribute attribute = corePackage.getAttribute().createAttribute();

      // Add user attributes
      attribute.setName(name);
      addTaggedValue(attribute, taggedValues);

      return attribute;
    }
    finally {
      trace.exit();
    }
  }

  // Variable methods

  /**
   * Creates an <code>IBISapMemberValueRange</code> instance.
   * 
   * @param sapRangeSignType the SAP range sign type of the value range
   * @param relationalOperatorType the relational operator type of the value range
   * @param member the member of the value range
   * @return an <code>IBISapMemberValueRange</code> instance.
   * @throws BIOlapQueryException 
   */
  public IBISapMemberValueRange createSapMemberValue(IBISapRangeSignType sapRangeSignType, 
                                                     IBIRelationalOperatorType relationalOperatorType, 
                                                     IBIMember member)
    throws BIOlapQueryException {

    // Builds a single-value member range; the second bound stays null and the range takes its name
    // from the member's name.
    String method = 
      "createSapMemberValue(IBISapRangeSignType, IBIRelationalOperatorType, IBIMember)";
    trace.enter(method, new Object[] { sapRangeSignType, 
                                       relationalOperatorType, member });
    try {

      assure.notNull(method, locale, sapRangeSignType, relationalOperatorType, 
                     member);

      // Arguments are name, a null second argument, sign, operator, low member and a null high
      // member.
      IBISapMemberValueRange sapMemberValueRange = 
        queryVarPackage.getIBISapMemberValueRange().createIBISapMemberValueRange(member.getName(),
                                                                                   null,
                                                                                   sapRangeSignType, 
                                                                                   relationalOperatorType, 
                                                                                   member,
                                                                                   null);
      
      // Every created query object goes through BIQueryObjectInitializer.init before it is
      // returned, so callers always get an initialised instance.
      BIQueryObjectInitializer.init(sapMemberValueRange);
      
      return sapMemberValueRange;
    }
    finally {
      trace.exit();
    }
  }

  /**
   * Creates an <code>IBISapMemberValueRange</code> instance.
   * 
   * @param sapRangeSignType the SAP range sign type of the value range
   * @param memberLow the low member of the value range
   * @param memberHigh the high member of the value range
   * @return an <code>IBISapMemberValueRange</code> instance.
   * @throws BIOlapQueryException 
   */
  public IBISapMemberValueRange createSapMemberValueRange(IBISapRangeSignType sapRangeSignType, 
                                                          IBIMember memberLow, 
                                                          IBIMember memberHigh)
    throws BIOlapQueryException {

    // Builds a two-bound member range; the operator is always BETWEEN, whatever the caller might
    // want.
    String method = 
      "createSapMemberValueRange(IBISapRangeSignType, IBIMember, IBIMember)";
    trace.enter(method, new Object[] { sapRangeSignType, memberLow, memberHigh });
    try {

      assure.notNull(method, locale, sapRangeSignType, memberLow, memberHigh);

      // The range name joins both member names with a colon; members named "2001" and "2005" give
      // "2001:2005".
      IBISapMemberValueRange sapMemberValueRange = 
        queryVarPackage.getIBISapMemberValueRange().createIBISapMemberValueRange(memberLow.getName() +
                                                                                   ":" +
                                                                                   memberHigh.getName(),
                                                                                   null,
                                                                                   sapRangeSignType, 
                                                                                   IBIRelationalOperatorTypeEnum.BETWEEN,
                                                                                   memberLow,
                                                                                   memberHigh);
      
      BIQueryObjectInitializer.init(sapMemberValueRange);
      
      return sapMemberValueRange;
    }
    finally {
      trace.exit();
    }
  }

  /**
   * Creates an <code>IBISapHierarchyValue</code> instance.
   * 
   * @param hierarchy the hierarchy to use
   * @return an <code>IBISapHierarchyValue</code> instance
   * @throws BIOlapQueryException 
   */
  public IBISapHierarchyValue createSapHierarchyValue(Hierarchy hierarchy)
    throws BIOlapQueryException {

    String method = "createSapHierarchyValue(Hierarchy)";
    trace.enter(method, new Object[] { hierarchy });
    try {

      assure.notNull(method, locale, hierarchy);

      // The hierarchy value takes the hierarchy's own name.
      IBISapHierarchyValue sapHierarchyValue = 
        queryVarPackage.getIBISapHierarchyValue().createIBISapHierarchyValue(hierarchy.getName(),
                                                                               null,
                                                                               hierarchy);
      
      BIQueryObjectInitializer.init(sapHierarchyValue);
      
      return sapHierarchyValue;
    }
    finally {
      trace.exit();
    }
  }

  /**
   * Creates an <code>IBISapNumericValueRange</code> instance.
   * 
   * @param sapRangeSignType the SAP range sign type of the value range
   * @param relationalOperatorType the relational operator type of the value range
   * @param value the value of the value range
   * @return an <code>IBISapNumericValueRange</code> instance.
   * @throws BIOlapQueryException 
   */
  public IBISapNumericValueRange createSapNumericValue(IBISapRangeSignType sapRangeSignType, 
                                                       IBIRelationalOperatorType relationalOperatorType, 
                                                       IBIAnyDataValue value) 
    throws BIOlapQueryException {

    // Single-value numeric range; it takes its name from the value, and its high bound stays null.
    String method = 
      "createSapNumericValue(IBISapRangeSignType, IBIRelationalOperatorType, IBIAnyDataValue)";
    trace.enter(method, new Object[] { sapRangeSignType, 
                                       relationalOperatorType, value });
    try {

      assure.notNull(method, locale, sapRangeSignType, relationalOperatorType, 
                     value);

      IBISapNumericValueRange sapNumericValueRange = 
        queryVarPackage.getIBISapNumericValueRange().createIBISapNumericValueRange(value.getName(),
                                                                                     null,
                                                                                     sapRangeSignType, 
                                                                                     relationalOperatorType, 
                                                                                     value,
                                                                                     null);
      
      BIQueryObjectInitializer.init(sapNumericValueRange);
      
      return sapNumericValueRange;
    }
    finally {
      trace.exit();
    }
  }

  /**
   * Creates an <code>IBISapNumericValueRange</code> instance.
   * 
   * @param sapRangeSignType the SAP range sign type of the value range
   * @param valueLow the low numeric value of the value range
   * @param valueHigh the high numeric value of the value range
   * @return an <code>IBISapNumericValueRange</code> instance.
   * @throws BIOlapQueryException 
   */
  public IBISapNumericValueRange createSapNumericValueRange(IBISapRangeSignType sapRangeSignType, 
                                                            IBIAnyDataValue valueLow, 
                                                            IBIAnyDataValue valueHigh)
    throws BIOlapQueryException {

    // Two-bound numeric range with a fixed BETWEEN operator.
    String method = 
      "createSapNumericValueRange(IBISapRangeSignType, IBIAnyDataValue, IBIAnyDataValue)";
    trace.enter(method, new Object[] { sapRangeSignType, valueLow, valueHigh });
    try {

      assure.notNull(method, locale, sapRangeSignType, valueLow, valueHigh);

      // Unlike the member range, the name comes from the low value alone; the high value's name is
      // not part of it.
      IBISapNumericValueRange sapNumericValueRange = 
        queryVarPackage.getIBISapNumericValueRange().createIBISapNumericValueRange(valueLow.getName(),
                                                                                     null,
                                                                                     sapRangeSignType, 
                                                                                     IBIRelationalOperatorTypeEnum.BETWEEN,
                                                                                     valueLow,
                                                                                     valueHigh);
      
      BIQueryObjectInitializer.init(sapNumericValueRange);
      
      return sapNumericValueRange;
    }
    finally {
      trace.exit();
    }
  }

  
  // Main methods
  
  /**
   * Creates an <code>IBIQuery</code> instance for the given cube with a slicer
   * and two axes, and sets it as not optimizing.
   * 
   * @param cube the cube to use
   * @return an <code>IBIQuery</code> instance
   * @throws BIOlapQueryException 
   */
  public IBIQuery createQuery(Cube cube) throws BIOlapQueryException {
    // Builds the default layout: a slicer and two axes, with measure dimensions on axis 0 and
    // every other cube dimension on the slicer.
    String method = "createQuery(Cube)";
    trace.enter(method, new Object[] { cube });
    try {

      assure.notNull(method, locale, cube);

      // Optimizing is switched off on each new query before it is initialised.
      IBIQuery query = queryMainPackage.getIBIQuery().createIBIQuery();
      // optimizing switched off
      query.setOptimizing(false);
      
      BIQueryObjectInitializer.init(query);

      // link to internal memory
      BIInternalMemory internalMemory = 
        new BIInternalMemory(olapQueryResultProcessor, query, this);
      queryAssocPackage.getIBIQueryReferenceInternalMemory().add(query, queryAssocPackage.getIBIContainer().createIBIContainer(internalMemory));

      // link to cube
      queryAssocPackage.getIBIQueryReferenceCube().add(query, cube);

      // The slicer is an ordinary axis that suppresses empty tuples and is neither distinct nor
      // hierarchized.
      query.setSlicer(createAxis(true, false, false));

      // Create COLUMNS and ROWS Axes
      for (int i = 0; i < 2; ++i) {
        query.getAxis().add(createAxis(true, false, false));
      }

      // Loop over the dimensions associated with this cube
      for (Iterator dimAssocIter = cube.getCubeDimensionAssociation().iterator(); dimAssocIter.hasNext();) {
        CubeDimensionAssociation dimAssoc = (CubeDimensionAssociation)dimAssocIter.next();
        Dimension dimension = dimAssoc.getDimension();

        // Create axis dimension and add to query
        IBIAxisDimension axisDimension = createAxisDimension(dimension, false, false);
        // Measure dimensions go to the first axis (index 0); all other dimensions start on the
        // slicer, so every cube dimension is in the query exactly once.
        if (dimension.isMeasure()) {
          ((IBIAxis)query.getAxis().get(0))
                         .getAxisDimension().add(axisDimension);
        } else {
          query.getSlicer().getAxisDimension().add(axisDimension);
        }
      }

      // Update SAP variables of query from cube
      if (olapQueryResultProcessor.getDataSourceType() == BIOlapDataSourceType.SAP_BW) {
        for (Iterator it = queryAssocPackage.getIBICubeOwnsSapVariable().getSapVariable(cube).iterator();
             it.hasNext();) {
          Object sapVariable = it.next();

          // Elements of the owning association that are not IBISapVariable are skipped.
          if (sapVariable instanceof IBISapVariable) {
            IBISapVariableSelectionType sel
               = ((IBISapVariable)sapVariable).getSelectionType();
            
            // One slot per variable, with the variable as its feature; its value starts as null,
            // so the variable is present but unset.
            Slot slot = instancePackage.getSlot().createSlot();
            slot.setFeature((IBISapVariable)sapVariable);
            slot.setValue(null);
            query.getSapVariable().add(slot);

            // Complex selection variables get an empty CWM instance Object as their value, which
            // leaves room for several entries instead of one value.
            if (sel == IBISapVariableSelectionTypeEnum.COMPLEX) {
              org.omg.cwm.objectmodel.instance.Object object
                 = instancePackage.getObject().createObject();

              slot.setValue(object);

            }
          }
        }
      }

      return query;
    }
    finally {
      trace.exit();
    }
  }

  /**
   * Creates a new instance of an <code>IBIAxis</code> with an empty 
   * <code>IBITupleSet</code> associated with it.
   * 
   * @param suppressingEmptyTuples if <code>true</code>, ignores tuples with no
   *          cells during query executions | if <code>false</code>, does not 
   *          ignore unmatched tuples during query executions 
   * @param distinct if <code>true</code>, eliminates duplicate 
   *          tuples from the tuple set | if <code>false</code>, does not 
   *          eliminate duplicate tuples from the tuple set
   * @param hierarchized if <code>true</code>, hierarchize
   *          tuples | if <code>false</code>, does not hierarchize tuples.
   * 
   * @return an <code>IBIAxis</code> instance
   */
  public IBIAxis createAxis(boolean suppressingEmptyTuples, 
                            boolean distinct, boolean hierarchized){

    // Creates an axis together with its own empty tuple set; the flags are stored as given and not
    // validated.
    String method = "  createAxis(boolean, boolean, boolean)";
    trace.enter(method, 
                new Object[] { new Boolean(suppressingEmptyTuples),
                               new Boolean(distinct),
                               new Boolean(hierarchized) });
    try {
      
      IBIAxis axis =
        queryMainPackage.getIBIAxis().createIBIAxis();
      // The axis is initialised before its flags are set, so these values replace anything init
      // sets.
      BIQueryObjectInitializer.init(axis);

      // Set suppressingEmptyTuples
      axis.setSupressingEmptyTuples(suppressingEmptyTuples);

      // create tuple set
      IBITupleSet set =
        queryMainPackage.getIBITupleSet().createIBITupleSet();
      BIQueryObjectInitializer.init(set);

      // Set the distinct indicator
      set.setDistinct(distinct);

      // Set the hierarchized indicator
      set.setHierarchized(hierarchized);

      // Link set and newly created axis
      axis.setTupleSet(set);

      return axis;
    }
    finally {
      trace.exit();
    }
  }
  
  /**
   * Creates a new instance of an <code>IBIAxisDimension</code> with an empty 
   * <code>IBIMemberSet</code> associated with it.
   * 
   * @param dimension the dimension of the axis dimension
   * @param distinct if <code>true</code>, eliminates duplicate 
   *          tuples from the tuple set | if <code>false</code>, does not 
   *          eliminate duplicate tuples from the tuple set
   * @param hierarchized if <code>true</code>, hierarchize
   *          tuples | if <code>false</code>, does not hierarchize tuples
   * @return an <code>IBIAxisDimension</code> instance
   * @throws BIOlapQueryException 
   */
  public IBIAxisDimension createAxisDimension(Dimension dimension, 
                                              boolean distinct, boolean hierarchized) 
    throws BIOlapQueryException {
    
    // Creates an axis dimension with its own empty member set and a label taken from the dimension
    // name.
    String method = 
      "createAxisDimension(Dimension, boolean, boolean)";
    trace.enter(method, new Object[] { dimension, 
                                       new Boolean(distinct), 
                                       new Boolean(hierarchized) });
    try {

      // Only the dimension is checked; the two boolean flags are marked IGNORE because primitives
      // cannot be null.
      assure.notNull(method, locale, dimension, BIAssure.IGNORE, BIAssure.IGNORE);

      IBIAxisDimension axisDimension =
        queryMainPackage.getIBIAxisDimension().createIBIAxisDimension();
      BIQueryObjectInitializer.init(axisDimension);

      // Compute the label
      axisDimension.setLabel(dimension.getName());

      // link to dimension
      queryAssocPackage.getIBIAxisDimensionReferenceDimension().add(axisDimension, dimension);


      // Create a new set (structured set)
      IBIMemberSet set =
        queryMainPackage.getIBIMemberSet().createIBIMemberSet();
      BIQueryObjectInitializer.init(set);

      // Set the distinct indicator
      set.setDistinct(distinct);

      // Set the hierarchized indicator
      set.setHierarchized(hierarchized);

      // Link set and newly created axis dimension
      axisDimension.setMemberSet(set);
      
      return axisDimension;
    }
    finally {
      trace.exit();
    }
  }

  // Input methods

  /**
   * Creates an <code>IBILiteralReference</code> instance.
   * 
   * @param constant the constant of the literal reference
   * @return an <code>IBILiteralReference</code> instance
   * @throws BIOlapQueryException 
   */
  public IBILiteralReference createLiteralReference(Object constant) 
    throws BIOlapQueryException {

    String method = "createLiteralReference(Object)";
    trace.enter(method, new Object[] { constant });
    try {

      // The constant must be non-null and, per the next check, an instance of a Java wrapper
      // class.
      assure.notNull(method, locale, constant);
      // Rejects constants that are not Java wrapper-class instances before any model object is
      // created.
      BIQueryFactoryAssurances.assureJavaWrapperClass(constant, locale);

      IBILiteralReference literalReference =
        queryInputPackage.getIBILiteralReference().createIBILiteralReference();
      BIQueryObjectInitializer.init(literalReference);
      
      literalReference.setConstant(constant);
      return literalReference;
    }
    finally {
      trace.exit();
    }
  }

  /**
   * Creates an <code>IBIAttributeReference</code> instance.
   * 
   * @param attribute the attribute of the attribute reference
   * @return an <code>IBIAttributeReference</code> instance
   * @throws BIOlapQueryException 
   */
  public IBIAttributeReference createAttributeReference(Attribute attribute) 
    throws BIOlapQueryException {

    String method = "createAttributeReference(Attribute)";
    trace.enter(method, new Object[] { attribute });
    try {

      assure.notNull(method, locale, attribute);

      IBIAttributeReference attributeRef =
        queryInputPackage.getIBIAttributeReference().createIBIAttributeReference();
      BIQueryObjectInitializer.init(attributeRef);
      
      attributeRef.setAttribute(attribute);
      
      return attributeRef;
    }
    finally {
      trace.exit();
    }
  }
  
  /**
   * Creates an <code>IBIMemberReference</code> instance.
   * 
   * @param member the member to use
   * @return an <code>IBIMemberReference</code> instance
   * @throws BIOlapQueryException 
   */
  public IBIMemberReference createMemberReference(IBIMember member) 
    throws BIOlapQueryException {

    String method = "createMemberReference(IBIMember)";
    trace.enter(method, new Object[] { member });
    try {

      assure.notNull(method, locale, member);

      IBIMemberReference memberRef =
        queryInputPackage.getIBIMemberReference().createIBIMemberReference();
      BIQueryObjectInitializer.init(memberRef);
      
      memberRef.setMember(member);
      
      return memberRef;
    }
    finally {
      trace.exit();
    }
  }
  
  /**
   * Creates an <code>IBITupleReference</code> instance.
   * 
   * @param tuple the tuple to use
   * @return an <code>IBITupleReference</code> instance
   * @throws BIOlapQueryException 
   * 
   */
  public IBITupleReference createTupleReference(IBITuple tuple) 
    throws BIOlapQueryException {

    String method = "createTupleReference(IBITuple)";
    trace.enter(method, new Object[] { tuple });
    try {

      assure.notNull(method, locale, tuple);

      IBITupleReference tupleRef =
        queryInputPackage.getIBITupleReference().createIBITupleReference();
      BIQueryObjectInitializer.init(tupleRef);
      
      tupleRef.setTuple(tuple);
      
      return tupleRef;
    }
    finally {
      trace.exit();
    }
  }

  /**
   * Creates an <code>IBIAggregate</code> instance.
   * 
   * @param set the set of the aggregate
   * @param numericExpression the numeric expression of the aggregate
   * @return an <code>IBIAggregate</code> instance
   * @throws BIOlapQueryException 
   */
  public IBIAggregate createAggregate(IBISetExpression set, IBIInputReference numericExpression) 
    throws BIOlapQueryException {

    String method = "createAggregate(IBISetExpression, IBIInputReference)";
    trace.enter(method, new Object[] { set, numericExpression });
    try {

      // The set is required; the numeric expression is marked IGNORE, so a null expression is
      // stored as given. The same holds for the other set functions below.
      assure.notNull(method, locale, set, BIAssure.IGNORE);

      IBIAggregate aggregate =
        queryInputPackage.getIBIAggregate().createIBIAggregate();
      BIQueryObjectInitializer.init(aggregate);
      
      aggregate.setSet(set);
      aggregate.setNumericExpression(numericExpression);
      return aggregate;
    }
    finally {
      trace.exit();
    }
  }

  /**
   * Creates an <code>IBIAverage</code> instance.
   * 
   * @param set the set of the average
   * @param numericExpression the numeric expression of the average
   * @return an <code>IBIAverage</code> instance
   * @throws BIOlapQueryException 
   */
  public IBIAverage createAverage(IBISetExpression set, IBIInputReference numericExpression) 
    throws BIOlapQueryException {

    String method = "createAverage(IBISetExpression, IBIInputReference)";
    trace.enter(method, new Object[] { set, numericExpression });
    try {

      assure.notNull(method, locale, set, BIAssure.IGNORE);

      IBIAverage average =
        queryInputPackage.getIBIAverage().createIBIAverage();
      BIQueryObjectInitializer.init(average);
      
      average.setSet(set);
      average.setNumericExpression(numericExpression);
      return average;
    }
    finally {
      trace.exit();
    }
  }

  /**
   * Creates an <code>IBICount</code> instance.
   * @param set the set of the count
   * @param includingEmpty if <code>true</code>, counts empty cells | if <code>false</code>, does not
   *        count empty cells
   * @return an <code>IBICount</code> instance
   * @throws BIOlapQueryException 
   */
  public IBICount createCount(IBISetExpression set, boolean includingEmpty) 
    throws BIOlapQueryException {

    String method = "createCount(IBISetExpression, boolean)";
    trace.enter(method, new Object[] { set, new Boolean(includingEmpty) });
    try {

      // Only the set is checked; includingEmpty is a primitive and is stored as given.
      assure.notNull(method, locale, set, BIAssure.IGNORE);

      IBICount count =
        queryInputPackage.getIBICount().createIBICount();
      BIQueryObjectInitializer.init(count);
      
      count.setSet(set);
      count.setIncludingEmpty(includingEmpty);
      return count;
    }
    finally {
      trace.exit();
    }
  }

  /**
   * Creates an <code>IBIMaximum</code> instance.
   * 
   * @param set the set of the maximum
   * @param numericExpression the numeric expression of the maximum
   * @return an <code>IBIMaximum</code> instance
   * @throws BIOlapQueryException 
   */
  public IBIMaximum createMaximum(IBISetExpression set, IBIInputReference numericExpression) 
    throws BIOlapQueryException {

    String method = "createMaximum(IBISetExpression, IBIInputReference)";
    trace.enter(method, new Object[] { set, numericExpression });
    try {

      assure.notNull(method, locale, set, BIAssure.IGNORE);

      IBIMaximum maximum =
        queryInputPackage.getIBIMaximum().createIBIMaximum();
      BIQueryObjectInitializer.init(maximum);
      
      maximum.setSet(set);
      maximum.setNumericExpression(numericExpression);
      return maximum;
    }
    finally {
      trace.exit();
    }
  }

  /**
   * Creates an <code>IBIMinimum</code> instance.
   * 
   * @param set the set of the minimum
   * @param numericExpression the numeric expression of the minimum
   * @return an <code>IBIMinimum</code> instance
   * @throws BIOlapQueryException 
   */
  public IBIMinimum createMinimum(IBISetExpression set, IBIInputReference numericExpression) 
    throws BIOlapQueryException {

    String method = "createMinimum(IBISetExpression, IBIInputReference)";
    trace.enter(method, new Object[] { set, numericExpression });
    try {

      assure.notNull(method, locale, set, BIAssure.IGNORE);

      IBIMinimum minimum =
        queryInputPackage.getIBIMinimum().createIBIMinimum();
      BIQueryObjectInitializer.init(minimum);
      
      minimum.setSet(set);
      minimum.setNumericExpression(numericExpression);
      return minimum;
    }
    finally {
      trace.exit();
    }
  }

  /**
   * Creates an <code>IBIMedian</code> instance.
   * 
   * @param set the set of the median
   * @param numericExpression the numeric expression of the median
   * @return an <code>IBIMedian</code> instance
   * @throws BIOlapQueryException 
   */
  public IBIMedian createMedian(IBISetExpression set, IBIInputReference numericExpression) 
    throws BIOlapQueryException {

    String method = "createMedian(IBISetExpression, IBIInputReference)";
    trace.enter(method, new Object[] { set, numericExpression });
    try {

      assure.notNull(method, locale, set, BIAssure.IGNORE);

      IBIMedian median =
        queryInputPackage.getIBIMedian().createIBIMedian();
      BIQueryObjectInitializer.init(median);
      
      median.setSet(set);
      median.setNumericExpression(numericExpression);
      return median;
    }
    finally {
      trace.exit();
    }
  }

  /**
   * Creates an <code>IBIRank</code> instance.
   * 
   * @param set the set of the rank
   * @param tuple the tuple to use
   * @return an <code>IBIRank</code> instance
   * @throws BIOlapQueryException 
   */
  public IBIRank createRank(IBISetExpression set, IBITuple tuple) 
    throws BIOlapQueryException {

    String method = "createRank(IBISetExpression, IBITuple)";
    trace.enter(method, new Object[] { set, tuple });
    try {

      // Rank requires both the set and the tuple.
      assure.notNull(method, locale, set, tuple);

      IBIRank rank =
        queryInputPackage.getIBIRank().createIBIRank();
      BIQueryObjectInitializer.init(rank);
      
      rank.setSet(set);
      rank.setTuple(tuple);
      return rank;
    }
    finally {
      trace.exit();
    }
  }

  /**
   * Creates an <code>IBIStandardDeviation</code> instance.
   * 
   * @param set the set of the standard deviation
   * @param numericExpression the numeric expression of the standard deviation
   * @return an <code>IBIStandardDeviation</code> instance
   * @throws BIOlapQueryException 
   */
  public IBIStandardDeviation createStandardDeviation(IBISetExpression set, 
                                                      IBIInputReference numericExpression) 
    throws BIOlapQueryException {

    String method = "createStandardDeviation(IBISetExpression, IBIInputReference)";
    trace.enter(method, new Object[] { set, numericExpression });
    try {

      assure.notNull(method, locale, set, BIAssure.IGNORE);

      IBIStandardDeviation standardDeviation =
        queryInputPackage.getIBIStandardDeviation().createIBIStandardDeviation();
      BIQueryObjectInitializer.init(standardDeviation);
      
      standardDeviation.setSet(set);
      standardDeviation.setNumericExpression(numericExpression);
      return standardDeviation;
    }
    finally {
      trace.exit();
    }
  }
  
  /**
   * Creates an <code>IBISum</code> instance.
   * 
   * @param set the set of the sum
   * @param numericExpression the numeric expression of the sum
   * @return an <code>IBISum</code> instance
   * @throws BIOlapQueryException 
   */
  public IBISum createSum(IBISetExpression set, IBIInputReference numericExpression) 
    throws BIOlapQueryException {

    String method = "createSum(IBISetExpression, IBIInputReference)";
    trace.enter(method, new Object[] { set, numericExpression });
    try {

      assure.notNull(method, locale, set, BIAssure.IGNORE);

      IBISum sum =
        queryInputPackage.getIBISum().createIBISum();
      BIQueryObjectInitializer.init(sum);
      
      sum.setSet(set);
      sum.setNumericExpression(numericExpression);
      return sum;
    }
    finally {
      trace.exit();
    }
  }

  /**
   * Creates an <code>IBIVariance</code> instance.
   * 
   * @param set the set of the variance
   * @param numericExpression the numeric expression of the variance
   * @return an <code>IBIVariance</code> instance
   * @throws BIOlapQueryException 
   */
  public IBIVariance createVariance(IBISetExpression set, IBIInputReference numericExpression) 
    throws BIOlapQueryException {

    String method = "createVariance(IBISetExpression, IBIInputReference)";
    trace.enter(method, new Object[] { set, numericExpression });
    try {

      assure.notNull(method, locale, set, BIAssure.IGNORE);

      IBIVariance variance =
        queryInputPackage.getIBIVariance().createIBIVariance();
      BIQueryObjectInitializer.init(variance);
      
      variance.setSet(set);
      variance.setNumericExpression(numericExpression);
      return variance;
    }
    finally {
      trace.exit();
    }
  }

  /**
   * Creates an <code>IBIAddition</code> instance.
   * 
   * @param addend1 the first addend of the addition
   * @param addend2 the second addend of the addition
   * @return an <code>IBIAddition</code> instance
   * @throws BIOlapQueryException 
   */
  public IBIAddition createAddition(IBIInputReference addend1, 
                                    IBIInputReference addend2) 
    throws BIOlapQueryException {
    
    String method = "createAddition(IBIInputReference, IBIInputReference)";
    trace.enter(method, new Object[] { addend1, addend2 });
    try {

      // Both operands are required; the arithmetic and concatenation builders below check both of
      // their operands the same way.
      assure.notNull(method, locale, addend1, addend2);

      IBIAddition addition =
        queryInputPackage.getIBIAddition().createIBIAddition();
      BIQueryObjectInitializer.init(addition);
      
      addition.setAddend1(addend1);
      addition.setAddend2(addend2);
      return addition;
    }
    finally {
      trace.exit();
    }
  }

  /**
   * Creates an <code>IBISubtraction</code> instance.
   * 
   * @param minuend the minuend of the subtraction
   * @param subtrahend the subtrahend of the subtraction
   * @return an <code>IBISubtraction</code> instance
   * @throws BIOlapQueryException 
   */
  public IBISubtraction createSubtraction(IBIInputReference minuend, 
                                          IBIInputReference subtrahend) 
    throws BIOlapQueryException {

    String method = "createSubtraction(IBIInputReference, IBIInputReference)";
    trace.enter(method, new Object[] { minuend, subtrahend });
    try {

      assure.notNull(method, locale, minuend, subtrahend);

      IBISubtraction subtraction =
        queryInputPackage.getIBISubtraction().createIBISubtraction();
      BIQueryObjectInitializer.init(subtraction);
      
      subtraction.setMinuend(minuend);
      subtraction.setSubtrahend(subtrahend);
      return subtraction;
    }
    finally {
      trace.exit();
    }
  }

  /**
   * Creates an <code>IBIMultiplication</code> instance.
   * 
   * @param factor1 the first factor of the multiplication
   * @param factor2 the second factor of the multiplication
   * @return an <code>IBIMultiplication</code> instance
   * @throws BIOlapQueryException 
   */
  public IBIMultiplication createMultiplication(IBIInputReference factor1, 
                                                IBIInputReference factor2) 
    throws BIOlapQueryException {

    String method = "createMultiplication(IBIInputReference, IBIInputReference)";
    trace.enter(method, new Object[] { factor1, factor2 });
    try {

      assure.notNull(method, locale, factor1, factor2);

      IBIMultiplication multiplication =
        queryInputPackage.getIBIMultiplication().createIBIMultiplication();
      BIQueryObjectInitializer.init(multiplication);
      
      multiplication.setFactor1(factor1);
      multiplication.setFactor2(factor2);
      return multiplication;
    }
    finally {
      trace.exit();
    }
  }

  /**
   * Creates an <code>IBIDivision</code> instance.
   * 
   * @param dividend the dividend of the division
   * @param divisor the divisor of the division
   * @return an <code>IBIDivision</code> instance
   * @throws BIOlapQueryException 
   */
  public IBIDivision createDivision(IBIInputReference dividend, 
                                    IBIInputReference divisor) 
    throws BIOlapQueryException {

    String method = "createDivision(IBIInputReference, IBIInputReference)";
    trace.enter(method, new Object[] { dividend, divisor });
    try {

      assure.notNull(method, locale, dividend, divisor);

      IBIDivision division =
        queryInputPackage.getIBIDivision().createIBIDivision();
      BIQueryObjectInitializer.init(division);
      
      division.setDividend(dividend);
      division.setDivisor(divisor);
      return division;
    }
    finally {
      trace.exit();
    }
  }

  /**
   * Creates an <code>IBISignInversion</code> instance.
   * 
   * @param numericExpression the numeric expression to use
   * @return an <code>IBISignInversion</code> instance
   * @throws BIOlapQueryException 
   */
  public IBISignInversion createSignInversion(IBIInputReference numericExpression) 
    throws BIOlapQueryException {

    String method = "createSignInversion(IBIInputReference)";
    trace.enter(method, new Object[] { numericExpression });
    try {

      // The single operand is required.
      assure.notNull(method, locale, numericExpression);

      IBISignInversion signInversion =
        queryInputPackage.getIBISignInversion().createIBISignInversion();
      BIQueryObjectInitializer.init(signInversion);
      
      signInversion.setNumericExpression(numericExpression);
      return signInversion;
    }
    finally {
      trace.exit();
    }
  }

  /**
   * Creates an <code>IBIConcatenation</code> instance.
   * 
   * @param prefix the prefix of the concatenation
   * @param suffix the suffix of the concatenation
   * @return an <code>IBIConcatenation</code> instance
   * @throws BIOlapQueryException 
   */
  public IBIConcatenation createConcatenation(IBIInputReference prefix, 
                                              IBIInputReference suffix) 
    throws BIOlapQueryException {
    
    String method = "createConcatenation(IBIInputReference, IBIInputReference)";
    trace.enter(method, new Object[] { prefix, suffix });
    try {

      assure.notNull(method, locale, prefix, suffix);

      IBIConcatenation concatenation =
        queryInputPackage.getIBIConcatenation().createIBIConcatenation();
      BIQueryObjectInitializer.init(concatenation);
      
      concatenation.setPrefix(prefix);
      concatenation.setSuffix(suffix);
      return concatenation;
    }
    finally {
      trace.exit();
    }
  }

  
  // Member methods

  /**
   * Creates an <code>IBIMember</code> instance.
   * 
   * @param dimension the dimension of the member
   * @param memberName the name of the member
   * @param attributes the attributes of the member
   * @param taggedValues the tagged values of the member
   * @return an <code>IBIMember</code> instance
   * @throws BIOlapQueryException 
   */
  public IBIMember createMember(Dimension dimension, String memberName, 
                                Map attributes, Map taggedValues)
    throws BIOlapQueryException {

    // Creates a plain member: name, dimension link, attribute slots and tagged values. Its trace
    // name mentions Collection, but attributes is a Map.
    String method = "createMember(Dimension, String, Collection, Map)";
    trace.enter(method, new Object[] { dimension, memberName, attributes,taggedValues });
    try {

      // Dimension, name and tagged-value map are required; the attribute map may be null and then
      // adds nothing.
      assure.notNull(method, locale, dimension, memberName, BIAssure.IGNORE,taggedValues);

      // create member
      IBIMember member =
        queryMemberPackage.getIBIMember().createIBIMember();
      
      // Set member name
      member.setName(memberName);

      BIQueryObjectInitializer.init(member);

      // Add member to dimension
      queryAssocPackage.getIBIMemberReferenceDimension().add(member, dimension);

      // Add member attributes
      Iterator it = (null!=attributes)?attributes.keySet().iterator():Collections.EMPTY_LIST.iterator();
      while (it.hasNext()) {
        Attribute attribute = (Attribute)it.next();
        Object value = attributes.get(attribute);
        // Each attribute value must be a Java wrapper-class instance; the first one that is not
        // aborts the call, and slots already added for earlier attributes stay on the member.
        BIQueryFactoryAssurances.assureJavaWrapperClass(value, locale);

        // The value is wrapped in an IBIAnyDataValue named after the attribute.
        IBIAnyDataValue anyDataValue 
          = queryMemberPackage.getIBIAnyDataValue().createIBIAnyDataValue();
        anyDataValue.setName(attribute.getName());
        anyDataValue.setValue(value);
        
        // The slot is attached to the member through setObject; it is not added to any list by
        // hand.
        Slot slot = instancePackage.getSlot().createSlot();
        slot.setFeature(attribute);
        slot.setValue(anyDataValue);
        slot.setObject(member);
      }

      // Add the tagged values
      it = (null!=taggedValues)?taggedValues.keySet().iterator():Collections.EMPTY_LIST.iterator();
      while (it.hasNext()) {
        String key = (String)it.next();
        String value = (String)taggedValues.get(key);
        TaggedValue taggedValue = corePackage.getTaggedValue().createTaggedValue();
        taggedValue.setTag(key);
        taggedValue.setValue(value);
        // Setting the model element attaches the tagged value to the member.
        taggedValue.setModelElement(member);
      }
      
      return member;
    }
    finally {
      trace.exit();
    }
  }

  /**
   * Creates an <code>IBICurrentMember</code> instance.
   * 
   * @param dimension the dimension of the current member
   * @return an <code>IBICurrentMember</code> instance
   * @throws BIOlapQueryException 
   */
  public IBICurrentMember createCurrentMember(Dimension dimension) 
    throws BIOlapQueryException {

    String method = "createCurrentMember(Dimension)";
    trace.enter(method, new Object[] { dimension });
    try {

      assure.notNull(method, locale, dimension);

      // Lazy creation; a factory that never creates a current member never allocates the map.
      if (dimensionCurrentMember == null) {
        dimensionCurrentMember = new HashMap();
      }

      // is there already a current member for this dimension ?
      if (dimensionCurrentMember.containsKey(dimension)) {
        return (IBICurrentMember)dimensionCurrentMember.get(dimension);
      }
      else {
        // create new current member
        IBICurrentMember currentMember =
          queryMemberPackage.getIBICurrentMember().createIBICurrentMember();
        BIQueryObjectInitializer.init(currentMember);
          
        // Name is the dimension name followed by ".CurrentMember"; a dimension named Time gives
        // "Time.CurrentMember".
        currentMember.setName(dimension.getName() + ".CurrentMember");
          
        // add current member to dimension
        queryAssocPackage.getIBIMemberReferenceDimension().add(currentMember, dimension);
          
        // store current member in dimension -> current member map
        dimensionCurrentMember.put(dimension, currentMember);
          
        return currentMember;
      }
    }
    finally {
      trace.exit();
    }
  }

  /**
   * Creates an <code>IBICalculatedMember</code> instance.
   * 
   * @param dimension the dimension of the calculated member
   * @param formula the formula of the calculated member
   * @param solveOrder the solve order of the member
   * @return an <code>IBICalculatedMember</code> instance
   * @throws BIOlapQueryException 
   */
  public IBICalculatedMember createCalculatedMember(Dimension dimension, 
                                                    IBIInputReference formula, 
                                                    int solveOrder) 
    throws BIOlapQueryException {

    String method = "createCalculatedMember(Dimension, IBIInputReference, int)";
    trace.enter(method, new Object[] { dimension, formula, 
                                       new Integer(solveOrder) });
    try {

      // Dimension and formula are required; solveOrder is a primitive and is stored without range
      // checks.
      assure.notNull(method, locale, dimension, formula, BIAssure.IGNORE);

      if (calculatedMemberName == null) {
        calculatedMemberName = new HashMap();
      }

      // Create calculated member
      IBICalculatedMember member =
      queryMemberPackage.getIBICalculatedMember().createIBICalculatedMember();
      BIQueryObjectInitializer.init(member);
          
      // The name is copied from the label, so the label must already be set when this line runs;
      // only init has run on the member before it.
      member.setName(member.getLabel());
          
      member.setFormula(formula);
      member.setSolveOrder(solveOrder);
          
      // Add calculated member to dimension
      queryAssocPackage.getIBIMemberReferenceDimension().add(member, dimension);
          
      // Add the pair "calculated member" "member label" to the calculated member
      // map
      calculatedMemberName.put(member, member.getLabel());

      return member;
    }
    finally {
      trace.exit();
    }
  }

  /**
   * Creates an <code>IBINextMember</code> instance.
   * 
   * @param member the member to use
   * @return an <code>IBINextMember</code> instance
   * @throws BIOlapQueryException 
   */
  public IBINextMember createNextMember(IBIMember member) 
    throws BIOlapQueryException {

    String method = "createNextMember(IBIMember)";
    trace.enter(method, new Object[] { member });
    try {

      assure.notNull(method, locale, member);

      IBINextMember nextMember =
        queryMemberPackage.getIBINextMember().createIBINextMember();
      BIQueryObjectInitializer.init(nextMember);
      
      // A derived member belongs to the same dimension as the member it is based on; the link is
      // made before the name is set, just as in the builders below.
      queryAssocPackage.getIBIMemberReferenceDimension().add(nextMember, member.getDimension());

      // The name is copied from the label that exists at this point.
      nextMember.setName(nextMember.getLabel());
      
      nextMember.setMember(member);
      return nextMember;
    }
    finally {
      trace.exit();
    }
  }

  /**
   * Creates an <code>IBIParent</code> instance.
   * 
   * @param member the member to use
   * @return an <code>IBIParent</code> instance
   * @throws BIOlapQueryException 
   */
  public IBIParent createParent(IBIMember member) throws BIOlapQueryException {
    String method = "createParent(IBIMember)";
    trace.enter(method, new Object[] { member });
    try {

      assure.notNull(method, locale, member);

      IBIParent parent =
        queryMemberPackage.getIBIParent().createIBIParent();
      BIQueryObjectInitializer.init(parent);
      
      queryAssocPackage.getIBIMemberReferenceDimension().add(parent, member.getDimension());
      parent.setName(parent.getLabel());
      
      parent.setMember(member);
      return parent;
    }
    finally {
      trace.exit();
    }
  }

  /**
   * Creates an <code>IBIPreviousMember</code> instance.
   * 
   * @param member the member to use
   * @return an <code>IBIPreviousMember</code> instance
   * @throws BIOlapQueryException 
   */
  public IBIPreviousMember createPreviousMember(IBIMember member) 
    throws BIOlapQueryException {

    String method = "createPreviousMember(IBIMember)";
    trace.enter(method, new Object[] { member });
    try {

      assure.notNull(method, locale, member);

      IBIPreviousMember previousMember =
        queryMemberPackage.getIBIPreviousMember().createIBIPreviousMember();
      BIQueryObjectInitializer.init(previousMember);

      queryAssocPackage.getIBIMemberReferenceDimension().add(previousMember, member.getDimension());

      previousMember.setName(previousMember.getLabel());
      previousMember.setMember(member);
      return previousMember;
    }
    finally {
      trace.exit();
    }
  }

  /**
   * Creates an <code>IBICousin</code> instance.
   * 
   * @param member the member to use
   * @param parentMember the parent member of the cousin
   * @return an <code>IBICousin</code> instance
   * @throws BIOlapQueryException 
   */
  public IBICousin createCousin(IBIMember member, IBIMember parentMember) 
    throws BIOlapQueryException {

    // Only the member is traced and checked; parentMember is stored as given.
    String method = "createCousin(IBIMember)";
    trace.enter(method, new Object[] { member });
    try {

      assure.notNull(method, locale, member);

      IBICousin cousin =
        queryMemberPackage.getIBICousin().createIBICousin();
      BIQueryObjectInitializer.init(cousin);
          
      queryAssocPackage.getIBIMemberReferenceDimension().add(cousin, member.getDimension());

      cousin.setName(cousin.getLabel());
      cousin.setMember(member);
      cousin.setParentMember(parentMember);
      return cousin;
    }
    finally {
      trace.exit();
    }
  }

  /**
   * Creates an <code>IBIFirstChild</code> instance.
   * 
   * @param member the member to use
   * @return an <code>IBIFirstChild</code> instance
   * @throws BIOlapQueryException 
   */
  public IBIFirstChild createFirstChild(IBIMember member) 
    throws BIOlapQueryException {

    String method = "createFirstChild(IBIMember)";
    trace.enter(method, new Object[] { member });
    try {

      assure.notNull(method, locale, member);

      IBIFirstChild firstChild =
        queryMemberPackage.getIBIFirstChild().createIBIFirstChild();
      BIQueryObjectInitializer.init(firstChild);

      queryAssocPackage.getIBIMemberReferenceDimension().add(firstChild, member.getDimension());

      firstChild.setName(firstChild.getLabel());
      firstChild.setMember(member);
      return firstChild;
    }
    finally {
      trace.exit();
    }
  }


  /**
   * Creates an <code>IBIFirstSibling</code> instance.
   * 
   * @param member the member to use
   * @return an <code>IBIFirstSibling</code> instance
   * @throws BIOlapQueryException 
   */
  public IBIFirstSibling createFirstSibling(IBIMember member) 
    throws BIOlapQueryException {

    String method = "createFirstSibling(IBIMember)";
    trace.enter(method, new Object[] { member });
    try {

      assure.notNull(method, locale, member);

      IBIFirstSibling firstSibling =
        queryMemberPackage.getIBIFirstSibling().createIBIFirstSibling();
      BIQueryObjectInitializer.init(firstSibling);

      queryAssocPackage.getIBIMemberReferenceDimension().add(firstSibling, member.getDimension());

      firstSibling.setName(firstSibling.getLabel());
      firstSibling.setMember(member);
      return firstSibling;
    }
    finally {
      trace.exit();
    }
  }


  /**
   * Creates an <code>IBILastChild</code> instance.
   * 
   * @param member the member to use
   * @return an <code>IBILastChild</code> instance
   * @throws BIOlapQueryException 
   */
  public IBILastChild createLastChild(IBIMember member) throws BIOlapQueryException {
    String method = "createLastChild(IBIMember)";
    trace.enter(method, new Object[] { member });
    try {

      assure.notNull(method, locale, member);

      IBILastChild lastChild =
        queryMemberPackage.getIBILastChild().createIBILastChild();
      BIQueryObjectInitializer.init(lastChild);

      queryAssocPackage.getIBIMemberReferenceDimension().add(lastChild, member.getDimension());

      lastChild.setName(lastChild.getLabel());
      lastChild.setMember(member);
      return lastChild;
    }
    finally {
      trace.exit();
    }
  }


  /**
   * Creates an <code>IBILastSibling</code> instance.
   * 
   * @param member the member to use
   * @return an <code>IBILastSibling</code> instance
   * @throws BIOlapQueryException 
   */
  public IBILastSibling createLastSibling(IBIMember member) 
    throws BIOlapQueryException {

    String method = "createLastSibling(IBIMember)";
    trace.enter(method, new Object[] { member });
    try {

      assure.notNull(method, locale, member);

      IBILastSibling lastSibling =
        queryMemberPackage.getIBILastSibling().createIBILastSibling();
      BIQueryObjectInitializer.init(lastSibling);

      queryAssocPackage.getIBIMemberReferenceDimension().add(lastSibling, member.getDimension());

      lastSibling.setName(lastSibling.getLabel());
      lastSibling.setMember(member);
      return lastSibling;
    }
    finally {
      trace.exit();
    }
  }


  /**
   * Creates an <code>IBILead</code> instance.
   * 
   * @param member the member to use
   * @param offset the offset of the lead
   * @return an <code>IBILead</code> instance
   * @throws BIOlapQueryException 
   */
  public IBILead createLead(IBIMember member, IBIInputReference offset) 
    throws BIOlapQueryException {

    String method = "createLead(IBIMember, IBIInputReference)";
    trace.enter(method, new Object[] { member, offset });
    try {

      // Lead and lag require both the member and the offset.
      assure.notNull(method, locale, member, offset);

      IBILead lead =
        queryMemberPackage.getIBILead().createIBILead();
      BIQueryObjectInitializer.init(lead);
          
      queryAssocPackage.getIBIMemberReferenceDimension().add(lead, member.getDimension());

      lead.setName(lead.getLabel());
      lead.setMember(member);
      lead.setOffset(offset);
      return lead;
    }
    finally {
      trace.exit();
    }
  }

  /**
   * Creates an <code>IBILag</code> instance.
   * 
   * @param member the member to use
   * @param offset the offset of the lag
   * @return an <code>IBILag</code> instance
   * @throws BIOlapQueryException 
   */
  public IBILag createLag(IBIMember member, IBIInputReference offset) 
    throws BIOlapQueryException {

    String method = "createLag(IBIMember, IBIInputReference)";
    trace.enter(method, new Object[] { member, offset });
    try {

      assure.notNull(method, locale, member, offset);

      IBILag lag =
        queryMemberPackage.getIBILag().createIBILag();
      BIQueryObjectInitializer.init(lag);

      queryAssocPackage.getIBIMemberReferenceDimension().add(lag, member.getDimension());

      lag.setName(lag.getLabel());
      lag.setMember(member);
      lag.setOffset(offset);
      return lag;
    }
    finally {
      trace.exit();
    }
  }

  /**
   * Creates an <code>IBIAncestor</code> instance.
   * 
   * @param member the member to use
   * @param level the level of the ancestor
   * @return an <code>IBIAncestor</code> instance
   * @throws BIOlapQueryException 
   */
  public IBIAncestor createAncestor(IBIMember member, Level level) 
    throws BIOlapQueryException {

    String method = "createAncestor(IBIMember, Level)";
    trace.enter(method, new Object[] { member, level });
    try {

      // Ancestor and the period functions require both a member and a level.
      assure.notNull(method, locale, member, level);

      IBIAncestor ancestor =
        queryMemberPackage.getIBIAncestor().createIBIAncestor();
      BIQueryObjectInitializer.init(ancestor);

      queryAssocPackage.getIBIMemberReferenceDimension().add(ancestor, member.getDimension());

      ancestor.setName(ancestor.getLabel());
      ancestor.setMember(member);
      ancestor.setLevel(level);
      return ancestor;
    }
    finally {
      trace.exit();
    }
  }


  /**
   * Creates an <code>IBIOpeningPeriod</code> instance.
   * 
   * @param member the member to use
   * @param level the level of the opening period
   * @return an <code>IBIOpeningPeriod</code> instance
   * @throws BIOlapQueryException 
   */
  public IBIOpeningPeriod createOpeningPeriod(IBIMember member, Level level) 
    throws BIOlapQueryException {

    String method = "createOpeningPeriod(IBIMember, Level)";
    trace.enter(method, new Object[] { member, level });
    try {

      assure.notNull(method, locale, member, level);

      IBIOpeningPeriod openingPeriod =
        queryMemberPackage.getIBIOpeningPeriod().createIBIOpeningPeriod();
      BIQueryObjectInitializer.init(openingPeriod);

      queryAssocPackage.getIBIMemberReferenceDimension().add(openingPeriod, member.getDimension());

      openingPeriod.setName(openingPeriod.getLabel());
      openingPeriod.setMember(member);
      openingPeriod.setLevel(level);
      return openingPeriod;
    }
    finally {
      trace.exit();
    }
  }

  /**
   * Creates an <code>IBIClosingPeriod</code> instance.
   * 
   * @param member the member to use
   * @param level the level of the closing period
   * @return an <code>IBIClosingPeriod</code> instance
   * @throws BIOlapQueryException 
   */
  public IBIClosingPeriod createClosingPeriod(IBIMember member, Level level) 
    throws BIOlapQueryException {

    String method = "createClosingPeriod(IBIMember, Level)";
    trace.enter(method, new Object[] { member, level });
    try {

      assure.notNull(method, locale, member, level);

      IBIClosingPeriod closingPeriod =
        queryMemberPackage.getIBIClosingPeriod().createIBIClosingPeriod();
      BIQueryObjectInitializer.init(closingPeriod);

      queryAssocPackage.getIBIMemberReferenceDimension().add(closingPeriod, member.getDimension());

      closingPeriod.setName(closingPeriod.getLabel());
      closingPeriod.setMember(member);
      closingPeriod.setLevel(level);
      return closingPeriod;
    }
    finally {
      trace.exit();
    }
  }

  /**
   * Creates an <code>IBIParallelPeriod</code> instance.
   * 
   * @param member the member to use
   * @param level the level of the parallel period
   * @param offset the offset of the parallel period
   * @return an <code>IBIParallelPeriod</code> instance
   * @throws BIOlapQueryException 
   */
  public IBIParallelPeriod createParallelPeriod(IBIMember member, Level level, 
                                                IBIInputReference offset) 
    throws BIOlapQueryException {

    String method = "createParallelPeriod(IBIMember, Level, IBIInputReference)";
    trace.enter(method, new Object[] { member, level, offset });
    try {

      // A parallel period requires member, level and offset.
      assure.notNull(method, locale, member, level, offset);

      IBIParallelPeriod parallelPeriod =
        queryMemberPackage.getIBIParallelPeriod().createIBIParallelPeriod();
      BIQueryObjectInitializer.init(parallelPeriod);

      queryAssocPackage.getIBIMemberReferenceDimension().add(parallelPeriod, member.getDimension());

      parallelPeriod.setName(parallelPeriod.getLabel());
      parallelPeriod.setMember(member);
      parallelPeriod.setLevel(level);
      parallelPeriod.setOffset(offset);
      return parallelPeriod;
    }
    finally {
      trace.exit();
    }
  }

  // MSX methods

  /**
   * Creates an <code>IBICompositeMemberSetExpression</code> instance.
   * 
   * @param joinType the join type of the composite member set expression
   * @return an <code>IBICompositeMemberSetExpression</code> instance
   * @throws BIOlapQueryException 
   */
  public IBICompositeMemberSetExpression createCompositeMemberSetExpression(IBIJoinType joinType) 
    throws BIOlapQueryException {

    String method = "createCompositeMemberSetExpression(IBIJoinType)";
    trace.enter(method, new Object[] { joinType });
    try {

      assure.notNull(method, locale, joinType);

      IBICompositeMemberSetExpression compositeMemberSetExpression =
        queryMsxPackage.getIBICompositeMemberSetExpression().createIBICompositeMemberSetExpression();
      BIQueryObjectInitializer.init(compositeMemberSetExpression);

      compositeMemberSetExpression.setJoinType(joinType);
      return compositeMemberSetExpression;
    }
    finally {
      trace.exit();
    }
  }

  /**
   * Creates a <code>IBILevelDrill</code> instance.
   * 
   * @param drillDirection the drill direction
   * @param level the level of the new level drill
   * @return an <code>IBILevelDrill</code> instance
   * @throws BIOlapQueryException 
   */
  public IBILevelDrill createLevelDrill(Level level, IBIDrillDirectionType drillDirection) 
    throws BIOlapQueryException {

    // Creates a level drill for the given level.
    String method = "createLevelDrill(Level)";
    trace.enter(method, new Object[] { level });
    try {

      assure.notNull(method, locale, level);

      IBILevelDrill levelDrill =
        queryMsxPackage.getIBILevelDrill().createIBILevelDrill();
      BIQueryObjectInitializer.init(levelDrill);

      levelDrill.setLevel(level);
      levelDrill.setDrillDirection(drillDirection);
      return levelDrill;
    }
    finally {
      trace.exit();
    }
  }

  /**
   * Creates a <code>IBIMemberDrill</code> instance.
   * 
   * @param member the member of the new member drill
   * @param drillDirection the drill direction
   * @param zooming the zooming indicator
   * @return an <code>IBIMemberDrill</code> instance
   * @throws BIOlapQueryException 
   */
  public IBIMemberDrill createMemberDrill(IBIMember member, IBIDrillDirectionType drillDirection, boolean zooming) 
    throws BIOlapQueryException {
      
    String method = "createMemberDrill(IBIMember, IBIDrillDirectionType, boolean)";
    trace.enter(method, new Object[] { member, drillDirection,  new Boolean(zooming)});
    try {

      // Member and direction are required; zooming is a primitive flag.
      assure.notNull(method, locale, member, drillDirection, BIAssure.IGNORE);

      IBIMemberDrill memberDrill =
        queryMsxPackage.getIBIMemberDrill().createIBIMemberDrill();
      BIQueryObjectInitializer.init(memberDrill);

      memberDrill.setMember(member);
      memberDrill.setDrillDirection(drillDirection);
      memberDrill.setZooming(zooming);
      return memberDrill;
    }
    finally {
      trace.exit();
    }
  }

  /**
   * Creates a <code>IBIMemberList</code> instance.
   * 
   * @param members the list of members to use
   * @param joinType join type of the IBIMemberList
   * @return an <code>IBIMemberList</code> instance
   * @throws BIOlapQueryException 
   */
  public IBIMemberList createMemberList(List members, IBIJoinType joinType)
    throws BIOlapQueryException {

    String method = "createMemberList(List, IBIJoinType)";
    trace.enter(method, new Object[] { members, joinType });
    try {

      assure.notNull(method, locale, members, joinType);

      IBIMemberList memberList =
        queryMsxPackage.getIBIMemberList().createIBIMemberList();
      BIQueryObjectInitializer.init(memberList);

      // Add members to the list
      memberList.getMember().clear();
      // The null branch cannot be reached because members was already checked above.
      memberList.getMember().addAll(members!=null?members:Collections.EMPTY_LIST);

      memberList.setJoinType(joinType);
      return memberList;
    }
    finally {
      trace.exit();
    }
  }

  /**
   * Creates a <code>IBIDimensionMembers</code> instance.
   * 
   * @param dimension the dimension of the members
   * @param joinType join type of the dimension members
   * @return an <code>IBIDimensionMembers</code> instance
   * @throws BIOlapQueryException 
   */
  public IBIDimensionMembers createDimensionMembers(Dimension dimension, IBIJoinType joinType)
    throws BIOlapQueryException {

    String method = "createDimensionMembers(Dimension, IBIJoinType)";
    trace.enter(method, new Object[] { dimension, joinType });
    try {

      assure.notNull(method, locale, dimension, joinType);

      IBIDimensionMembers dimensionMembers =
        queryMsxPackage.getIBIDimensionMembers().createIBIDimensionMembers();
      BIQueryObjectInitializer.init(dimensionMembers);

      dimensionMembers.setDimension(dimension);
      dimensionMembers.setJoinType(joinType);
      return dimensionMembers;
    }
    finally {
      trace.exit();
    }
  }

  /**
   * Creates a <code>IBIHierarchyMembers</code> instance.
   * 
   * @param hierarchy the hierarchy of the members
   * @param joinType join type of the hierarchy members
   * @return an <code>IBIHierarchyMembers</code> instance
   * @throws BIOlapQueryException 
   */
  public IBIHierarchyMembers createHierarchyMembers(Hierarchy hierarchy, IBIJoinType joinType)
    throws BIOlapQueryException {

    String method = "createHierarchyMembers(Hierarchy, IBIJoinType)";
    trace.enter(method, new Object[] { hierarchy, joinType });
    try {

      assure.notNull(method, locale, hierarchy, joinType);

      IBIHierarchyMembers hierarchyMembers =
        queryMsxPackage.getIBIHierarchyMembers().createIBIHierarchyMembers();
      BIQueryObjectInitializer.init(hierarchyMembers);

      hierarchyMembers.setHierarchy(hierarchy);
      hierarchyMembers.setJoinType(joinType);
      return hierarchyMembers;
    }
    finally {
      trace.exit();
    }
  }

  /**
   * Creates a <code>IBILevelMembers</code> instance.
   * 
   * @param level the level of the members
   * @param joinType join type of the level members
   * @return an <code>IBILevelMembers</code> instance
   * @throws BIOlapQueryException 
   */
  public IBILevelMembers createLevelMembers(Level level, IBIJoinType joinType)
    throws BIOlapQueryException {

    String method = "createLevelMembers(Level, IBIJoinType)";
    trace.enter(method, new Object[] { level, joinType });
    try {

      assure.notNull(method, locale, level, joinType);

      IBILevelMembers levelMembers =
        queryMsxPackage.getIBILevelMembers().createIBILevelMembers();
      BIQueryObjectInitializer.init(levelMembers);

      levelMembers.setLevel(level);
      levelMembers.setJoinType(joinType);
      return levelMembers;
    }
    finally {
      trace.exit();
    }
  }
  
  /**
   * Creates a <code>IBIChildren</code> instance.
   * 
   * @param member the member of the children
   * @param joinType join type of the children of the members
   * @return an <code>IBIChildren</code> instance
   * @throws BIOlapQueryException 
   */
  public IBIChildren createChildren(IBIMember member, IBIJoinType joinType)
    throws BIOlapQueryException {

    String method = "createChildren(IBIMember, IBIJoinType)";
    trace.enter(method, new Object[] { member, joinType });
    try {

      assure.notNull(method, locale, member, joinType);

      IBIChildren children =
        queryMsxPackage.getIBIChildren().createIBIChildren();
      BIQueryObjectInitializer.init(children);

      children.setMember(member);
      children.setJoinType(joinType);
      return children;
    }
    finally {
      trace.exit();
    }
  }

  /**
   * Creates a <code>IBIDescendantsLevel</code> instance.
   * 
   * @param member the member of the descendant
   * @param level level of the descendants
   * @param joinType join type of the descendants of the level
   * @param self if <code>true</code>, includes the member | 
   *          if <code>false</code>, does not include the member
   * @param before if <code>true</code>, includes ancestors before | 
   *          if <code>false</code>, does not include ancestors before 
   * @param after if <code>true</code>, includes ancestors after | 
   *          if <code>false</code>, does not include ancestors after 
   *          otherwise
   * @return an <code>IBIDescendantsLevel</code> instance
   * @throws BIOlapQueryException 
   */
  public IBIDescendantsLevel createDescendantsLevel(IBIMember member, Level level, IBIJoinType joinType, boolean self,
                                                    boolean before, boolean after)
    throws BIOlapQueryException {

    String method = "createDescendantsLevel(IBIMember, Level, IBIJoinType, boolean, boolean, boolean)";
    trace.enter(method, new Object[] { member, level, joinType,
                                       new Boolean(self), new Boolean(before), new Boolean(after) });
    try {

      // The three boolean flags are IGNORE in the check and are stored as given.
      assure.notNull(method, locale, member, level, joinType, 
                     BIAssure.IGNORE, BIAssure.IGNORE, BIAssure.IGNORE);

      IBIDescendantsLevel descendantsLevel =
        queryMsxPackage.getIBIDescendantsLevel().createIBIDescendantsLevel();
      BIQueryObjectInitializer.init(descendantsLevel);

      descendantsLevel.setMember(member);
      descendantsLevel.setLevel(level);
      descendantsLevel.setJoinType(joinType);
      descendantsLevel.setSelf(self);
      descendantsLevel.setBefore(before);
      descendantsLevel.setAfter(after);
      return descendantsLevel;
    }
    finally {
      trace.exit();
    }
  }

  /**
   * Creates a <code>IBIRange</code> instance.
   * 
   * @param begin the begin member of the range
   * @param end the end member of the range
   * @param joinType join type of the range
   * @return an <code>IBIRange</code> instance
   * @throws BIOlapQueryException 
   */
  public IBIRange createRange(IBIMember begin, IBIMember end, IBIJoinType joinType)
    throws BIOlapQueryException {

    String method = "createRange(IBIMember, IBIMember, IBIJoinType)";
    trace.enter(method, new Object[] { begin, end, joinType });
    try {

      // Both ends of the range are required; their order is not checked.
      assure.notNull(method, locale, begin, end, joinType);

      IBIRange range =
        queryMsxPackage.getIBIRange().createIBIRange();
      BIQueryObjectInitializer.init(range);

      range.setBegin(begin);
      range.setEnd(end);
      range.setJoinType(joinType);
      return range;
    }
    finally {
      trace.exit();
    }
  }

  /**
   * Creates a <code>IBILastPeriods</code> instance.
   * 
   * @param member the member of the last periods
   * @param index the index of the last periods
   * @param joinType join type of the last periods
   * @return an <code>IBILastPeriods</code> instance
   * @throws BIOlapQueryException 
   */
  public IBILastPeriods createLastPeriods(IBIMember member, IBIInputReference index, 
                                          IBIJoinType joinType)
    throws BIOlapQueryException {

    String method = "createLastPeriods(IBIMember, IBIInputReference, IBIJoinType)";
    trace.enter(method, new Object[] { member, index, joinType });
    try {

      assure.notNull(method, locale, member, index, joinType);

      IBILastPeriods lastPeriods =
        queryMsxPackage.getIBILastPeriods().createIBILastPeriods();
      BIQueryObjectInitializer.init(lastPeriods);

      lastPeriods.setMember(member);
      lastPeriods.setIndex(index);
      lastPeriods.setJoinType(joinType);
      return lastPeriods;
    }
    finally {
      trace.exit();
    }
  }

  /**
   * Creates a <code>IBIPeriodsToDate</code> instance.
   * 
   * @param member the member of the periods (given a level)
   * @param levelType the level type of the periods to date
   * @param joinType join type of the periods to date
   * @return an <code>IBIPeriodsToDate</code> instance
   * @throws BIOlapQueryException 
   */
  public IBIPeriodsToDate createPeriodsToDate(IBIMember member, IBILevelType levelType, 
                                              IBIJoinType joinType)
    throws BIOlapQueryException {

    String method = "createPeriodsToDate(IBIMember, IBILevelType, IBIJoinType)";
    trace.enter(method, new Object[] { member, levelType, joinType });
    try {

      assure.notNull(method, locale, member, levelType, joinType);

      IBIPeriodsToDate periodsToDate =
        queryMsxPackage.getIBIPeriodsToDate().createIBIPeriodsToDate();
      BIQueryObjectInitializer.init(periodsToDate);

      periodsToDate.setMember(member);
      periodsToDate.setLevelType(levelType);
      // Exactly one of level type and level is set; this overload clears the level so that only
      // the level type is used.
      periodsToDate.setLevel(null);
      periodsToDate.setJoinType(joinType);
      return periodsToDate;
    }
    finally {
      trace.exit();
    }
  }

  /**
   * Creates a <code>IBIPeriodsToDate</code> instance.
   * 
   * @param member the member of the periods (given a level)
   * @param level the level of the periods to date
   * @param joinType join type of the periods to date
   * 
   * @return an <code>IBIPeriodsToDate</code> instance
   * @throws BIOlapQueryException 
   */
  public IBIPeriodsToDate createPeriodsToDate(IBIMember member, Level level, 
                                              IBIJoinType joinType)
    throws BIOlapQueryException {

    String method = "createPeriodsToDate(IBIMember, Level, IBIJoinType)";
    trace.enter(method, new Object[] { member, level, joinType });
    try {

      assure.notNull(method, locale, member, level, joinType);

      IBIPeriodsToDate periodsToDate =
        queryMsxPackage.getIBIPeriodsToDate().createIBIPeriodsToDate();
      BIQueryObjectInitializer.init(periodsToDate);

      periodsToDate.setMember(member);
      // This overload clears the level type so that only the explicit level is used.
      periodsToDate.setLevelType(null);
      periodsToDate.setLevel(level);
      periodsToDate.setJoinType(joinType);
      return periodsToDate;
    }
    finally {
      trace.exit();
    }
  }

  // TSX methods

  /**
   * Creates an <code>IBICompositeTupleSetExpression</code> instance.
   * 
   * @param joinType the join type of the composite tuple set expression
   * @return an <code>IBICompositeTupleSetExpression</code> instance
   * @throws BIOlapQueryException 
   */
  public IBICompositeTupleSetExpression createCompositeTupleSetExpression(IBIJoinType joinType) 
    throws BIOlapQueryException {

    String method = "createCompositeTupleSetExpression(IBIJoinType)";
    trace.enter(method, new Object[] { joinType });
    try {

      assure.notNull(method, locale, joinType);

      IBICompositeTupleSetExpression compositeTupleSetExpression =
        queryTsxPackage.getIBICompositeTupleSetExpression().createIBICompositeTupleSetExpression();
      BIQueryObjectInitializer.init(compositeTupleSetExpression);

      compositeTupleSetExpression.setJoinType(joinType);
      return compositeTupleSetExpression;
    }
    finally {
      trace.exit();
    }
  }

  
  /**
   * Creates a <code>IBITupleList</code> instance.
   * 
   * @param tuples the list of tuples
   * @param joinType the join type
   * @return an <code>IBITupleList</code> instance
   * @throws BIOlapQueryException 
   */
  public IBITupleList createTupleList(List tuples, IBIJoinType joinType)
    throws BIOlapQueryException {

    // The trace name differs from this method's name; it is used only for tracing and argument
    // messages.
    String method = "createCompositeTupleSetExpression(List, IBIJoinType)";
    trace.enter(method, new Object[] { tuples, joinType });
    try {

      assure.notNull(method, locale, tuples, joinType);

      IBITupleList tupleList =
        queryTsxPackage.getIBITupleList().createIBITupleList();
      BIQueryObjectInitializer.init(tupleList);

      // As with member lists, the list is cleared and then holds exactly the given tuples in their
      // order.
      tupleList.getTuple().clear();
      tupleList.getTuple().addAll(tuples != null ? tuples : Collections.EMPTY_LIST);
      tupleList.setJoinType(joinType);
      return tupleList;
    }
    finally {
      trace.exit();
    }
  }

  /**
   * Creates a <code>IBITupleDrill</code> instance.
   * 
   * @param tuple the tuple to use
   * @param member the member of the tuple drill
   * @param drillDirection the drill direction
   * @param zooming the zooming indicator
   * @return an <code>IBITupleDrill</code> instance
   * @throws BIOlapQueryException 
   */
  public IBITupleDrill createTupleDrill(IBITuple tuple, IBIMember member, 
                                        IBIDrillDirectionType drillDirection, 
                                        boolean zooming)
    throws BIOlapQueryException {
    
    String method = "createTupleDrill(IBITuple, IBIMember, IBIDrillDirectionType, boolean)";
    trace.enter(method, new Object[] { tuple, member, drillDirection, 
                                       new Boolean(zooming) });
    try {

      assure.notNull(method, locale, tuple, member, drillDirection, BIAssure.IGNORE);

      IBITupleDrill tupleDrill =
        queryTsxPackage.getIBITupleDrill().createIBITupleDrill();
      BIQueryObjectInitializer.init(tupleDrill);
      tupleDrill.setTuple(tuple);
      tupleDrill.setMember(member);
      tupleDrill.setDrillDirection(drillDirection);
      tupleDrill.setZooming(zooming);
      return tupleDrill;
    }
    finally {
      trace.exit();
    }
  }

  /**
   * Creates a <code>IBITuple</code> instance.
   * 
   * @param members List of members corrisponding to the IBITuple to create
   * @return an <code>IBITuple</code> instance
   * @throws BIOlapQueryException 
   */
  public IBITuple createTuple(List members) throws BIOlapQueryException {

    String method = "createTuple(List)";
    trace.enter(method, new Object[] { members });
    try {

      // A null list is rejected; an empty list gives a tuple with no members.
      assure.notNull(method, locale, members);

      IBITuple tuple =
        queryTsxPackage.getIBITuple().createIBITuple();
      BIQueryObjectInitializer.init(tuple);

      Iterator membersIt = members.iterator();
      IBIMember member = null;
      // Members are added in list order, duplicates included; an element that is not an IBIMember
      // throws ClassCastException.
      while (membersIt.hasNext()){
    	  member = (IBIMember) membersIt.next();
    	  tuple.getMember().add(member);
      }

      return tuple;
    }
    finally {
      trace.exit();
    }
  }

  // Filter and sort methods

  /**
   * Creates an <code>IBIRankingFilter</code> instance.
   * 
   * @param rankType the rank type of the ranking filter
   * @param value the value of the ranking filter
   * @param numericExpression the numeric expression of the ranking filter
   * @param joinType join type of the ranking filter
   * @return an <code>IBIRankingFilter</code> instance
   * @throws BIOlapQueryException 
   */
  public IBIRankingFilter createRankingFilter(IBIRankType rankType, 
                                              IBILiteralReference value, 
                                              IBIInputReference numericExpression,
                                              IBIJoinType joinType)
    throws BIOlapQueryException {

    String method = "createRankingFilter(IBIRankType, IBILiteralReference, IBIInputReference, IBIJoinType)";
    trace.enter(method, new Object[] { rankType, value, numericExpression, joinType });
    try {

      // All four arguments are required, so the null guard on the next line never leads to a null
      // constant being checked.
      assure.notNull(method, locale, rankType, value, numericExpression, joinType);
      // The ranking value's constant must be a Java wrapper-class instance, just as in
      // createLiteralReference.
      BIQueryFactoryAssurances.assureJavaWrapperClass(value != null ? value.
                                                      getConstant() : null,
                                                      locale);

      IBIRankingFilter rankingFilter =
        queryMsxPackage.getIBIRankingFilter().createIBIRankingFilter();
      BIQueryObjectInitializer.init(rankingFilter);
      rankingFilter.setRankType(rankType);
      rankingFilter.setValue(value);
      rankingFilter.setNumericExpression(numericExpression);
      rankingFilter.setJoinType(joinType);
      return rankingFilter;
    }
    finally {
      trace.exit();
    }
  }

  /**
   * Creates a <code>IBIConditionBasedFilter</code> instance.
   * 
   * @param relationalOperator the relational operator of the expressions in the condition based filter
   * @param leftExpression the first expression to use
   * @param rightExpression the second expression to use
   * @param betweenExpression the between expression to use
   * @param joinType join type of the condition based filter
   * @return an <code>IBIConditionBasedFilter</code> instance
   * @throws BIOlapQueryException 
   */
  public IBIConditionBasedFilter createConditionBasedFilter(IBIRelationalOperatorType relationalOperator, 
                                                            IBIInputReference leftExpression, 
                                                            IBIInputReference rightExpression,
                                                            IBIInputReference betweenExpression, 
                                                            IBIJoinType joinType)
    throws BIOlapQueryException {

    String method = "createConditionBasedFilter(IBIRelationalOperatorType, IBIInputReference, IBIInputReference, IBIInputReference, IBIJoinType)";
    trace.enter(method, new Object[] { relationalOperator, leftExpression, rightExpression, betweenExpression, joinType });
    try {

      // The between expression is required only for the BETWEEN operator; for any other operator
      // it may be null and is stored as given.
      if (relationalOperator == IBIRelationalOperatorTypeEnum.BETWEEN) {
        assure.notNull(method, locale, relationalOperator, leftExpression, 
                       rightExpression, betweenExpression, joinType);
      }
      else {
        assure.notNull(method, locale, relationalOperator, leftExpression, 
                       rightExpression, BIAssure.IGNORE, joinType);
      }

      IBIConditionBasedFilter conditionBasedFilter =
        queryMsxPackage.getIBIConditionBasedFilter().createIBIConditionBasedFilter();
      BIQueryObjectInitializer.init(conditionBasedFilter);
      conditionBasedFilter.setRelationalOperator(relationalOperator);
      conditionBasedFilter.setLeftExpression(leftExpression);
      conditionBasedFilter.setRightExpression(rightExpression);
      conditionBasedFilter.setBetweenExpression(betweenExpression);
      conditionBasedFilter.setJoinType(joinType);
      return conditionBasedFilter;
    }
    finally {
      trace.exit();
    }
  }


  /**
   * Creates:a <code>IBISort</code> instance.
   * 
   * @param expression the expression to use
   * @param sortDirection the sort direction of the sort
   * @param breakingHierarchy indicates who the output set has its hierarchy broken
   * @return an<code>IBISort</code> instance
   * @throws BIOlapQueryException 
   */
  public IBISort createSort(IBIInputReference expression, 
                            IBISortDirectionType sortDirection, 
                            boolean breakingHierarchy) 
    throws BIOlapQueryException {

    String method = "createSort(IBIInputReference, IBISortDirectionType, boolean)";
    trace.enter(method, new Object[] { expression, sortDirection, 
                                       new Boolean(breakingHierarchy) });
    try {

      // Expression and direction are required; breakingHierarchy is a primitive flag.
      assure.notNull(method, locale, expression, sortDirection, 
                     BIAssure.IGNORE);

      IBISort sort =
        queryMsxPackage.getIBISort().createIBISort();
      BIQueryObjectInitializer.init(sort);
      sort.setExpression(expression);
      sort.setSortDirection(sortDirection);
      sort.setBreakingHierarchy(breakingHierarchy);
      return sort;
    }
    finally {
      trace.exit();
    }
  }

  
  // Private methods
  // ---------------
  
  /**
   * Copy a simple tagged value to a given model element.   
   * @param modelElement modifier element
   * @param tag the tag of the tagged value
   * @param value the tagged value
   */
  private void addTaggedValue(ModelElement modelElement, 
                              String tag, String value) {

    // A null element is skipped without any error.
    if (modelElement != null) {
      TaggedValue taggedValue = 
        corePackage.getTaggedValue().createTaggedValue(tag, value != null ? value : "");
      taggedValue.setModelElement(modelElement);
    }
  }

  /**
   * Copy a map of tagged values to a given model element.
   * The keys of the map will provide the tags and values will be used
   * as the values of the tagged values created.
   * @param modelElement modifier element
   * @param taggedValues the map which provides the tag and command
   */
  private void addTaggedValue(ModelElement modelElement,
                              Map taggedValues) {

    // A null map adds nothing; each key's toString becomes the tag.
    for (Iterator it = (null!=taggedValues)?taggedValues.keySet().iterator():Collections.EMPTY_LIST.iterator();
         it.hasNext();) {
      String tag = it.next().toString();
      // The value is looked up with the string tag, so it is found only when the map key is itself
      // that String; otherwise the value is null and stored as an empty string.
      String value = 
        taggedValues.get(tag) != null ? taggedValues.get(tag).toString() : null;

      addTaggedValue(modelElement, tag, value);
    }
  }
  
  /**
   * Gets the default value (member) of a member SAP variable.
   * 
   * @param sapVariable the member SAP variable to use
   * @param lowValue the low value indicator
   * @return the default value (member) of a member SAP variable
   */
  private IBIMember getDefault(IBISapMemberVariable sapVariable, 
                               boolean lowValue) {

    // Returns null when the requested bound has no default.
    IBIMember member = null;
    if (sapVariable instanceof IBISapMemberVariable) {
      IBISapMemberVariable sapMemberVariable = sapVariable;
      // lowValue selects the low default; false selects the high default.
      if (lowValue && sapMemberVariable.getDefaultLow() != null) {
        member = sapMemberVariable.getDefaultLow();
      }
      else if (!lowValue && sapMemberVariable.getDefaultHigh() != null) {
        member = sapMemberVariable.getDefaultHigh();
      }
    }
    return member;
  }

  /**
   * Gets the default value (hierarchy) of a hierarchy SAP variable.
   * 
   * @param sapVariable the hierarchy SAP variable to use
   * @return the default value (hierarchy) of a hierarchy SAP variable
   */
  private Hierarchy getDefault(IBISapHierarchyVariable sapVariable) {

    Hierarchy hierarchy = null;
    if (sapVariable instanceof IBISapHierarchyVariable) {
      IBISapHierarchyVariable sapHierarchyVariable = sapVariable;
      if (sapHierarchyVariable.getDefaultValue() != null) {
        hierarchy = sapHierarchyVariable.getDefaultValue();
      }
    }
    return hierarchy;
  }

  /**
   * Gets the default value (numeric) of a numeric SAP variable.
   * 
   * @param sapVariable the numeric SAP variable to use
   * @param lowValue the low value indicator
   * @return the default value (numeric) of a numeric SAP variable
   */
    private IBIAnyDataValue getDefault(IBISapNumericVariable sapVariable, 
                                       boolean lowValue) {

    // Unlike the member variant, this never returns null for a numeric variable: a missing default
    // yields a value of 0.
    IBIAnyDataValue anyDataValue = null;
    if (sapVariable instanceof IBISapNumericVariable) {
      IBISapNumericVariable sapNumericVariable = sapVariable;
      if (lowValue && sapNumericVariable.getDefaultLow() != null) {
        anyDataValue = sapNumericVariable.getDefaultLow();
      }
      else if (!lowValue && sapNumericVariable.getDefaultHigh() != null) {
        anyDataValue = sapNumericVariable.getDefaultHigh();
      }
      else {
        // The fallback also applies when the low bound was requested but only a high default
        // exists; it is an unnamed value holding Float 0.
        anyDataValue = queryMemberPackage.getIBIAnyDataValue().createIBIAnyDataValue("", null, new Float(0));
      }
    }
    return anyDataValue;
  }
}
