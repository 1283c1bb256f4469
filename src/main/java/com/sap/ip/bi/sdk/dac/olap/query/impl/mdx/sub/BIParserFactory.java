package com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.sub;

/**
 * Lazily created holder for one shared instance of each parser. The fields are static, so every
 * factory instance hands out the same parsers.
 */
public class BIParserFactory {
  protected BIParserFactory() {
  }

  /**
   * Protected and static so a subclass can set its own instance or its own parsers before the
   * first getter call.
   */
  protected static BIParserFactory factory = null;

  public static BIParserFactory getInstance() {
    // No synchronization: two threads that both see null may each create an instance, and one of
    // the two is overwritten. Callers that hold the first one still work with a separate object.
    if ( factory == null ) {
      factory = new BIParserFactory();
    }
    return factory;
  } // getInstance

  protected static BIQueryParser queryParser = null;

  /**
   * The getters are instance methods, but they read and write the static fields, so the instance
   * they are called on does not change the result.
   */
  public BIQueryParser getQueryParser() {
    if ( queryParser == null ) {
      queryParser = new BIQueryParser();
    }
    return queryParser;
  } // getQueryParser

  protected static BIAxisParser axisParser = null;

  public BIAxisParser getAxisParser() {
    if ( axisParser == null ) {
      axisParser = new BIAxisParser();
    }
    return axisParser;
  } // getAxisParser

  protected static BISlicerParser slicerParser = null;

  public BISlicerParser getSlicerParser() {
    if ( slicerParser == null ) {
      slicerParser = new BISlicerParser();
    }
    return slicerParser;
  } // getSlicerParser

  protected static BIMemberSetParser memberSetParser = null;

  public BIMemberSetParser getMemberSetParser() {
    if ( memberSetParser == null ) {
      memberSetParser = new BIMemberSetParser();
    }
    return memberSetParser;
  } // getMemberSetParser

  protected static BITupleSetParser tupleSetParser = null;

  public BITupleSetParser getTupleSetParser() {
    if ( tupleSetParser == null ) {
      tupleSetParser = new BITupleSetParser();
    }
    return tupleSetParser;
  } // getTupleSetParser

  protected static BIMemberSetExpressionParser memberSetExpressionParser = null;

  public BIMemberSetExpressionParser getMemberSetExpressionParser() {
    if ( memberSetExpressionParser == null ) {
      memberSetExpressionParser = new BIMemberSetExpressionParser();
    }
    return memberSetExpressionParser;
  } // getMemberSetExpressionParser

  protected static BITupleSetExpressionParser tupleSetExpressionParser = null;

  public BITupleSetExpressionParser getTupleSetExpressionParser() {
    if ( tupleSetExpressionParser == null ) {
      tupleSetExpressionParser = new BITupleSetExpressionParser();
    }
    return tupleSetExpressionParser;
  } // getTupleSetExpressionParser

  protected static BISetExpressionParser setExpressionParser = null;

  public BISetExpressionParser getSetExpressionParser() {
    if ( setExpressionParser == null ) {
      setExpressionParser = new BISetExpressionParser();
    }
    return setExpressionParser;
  } // getSetExpressionParser

  protected static BIJoinTypeParser joinTypeParser = null;

  public BIJoinTypeParser getJoinTypeParser() {
    if ( joinTypeParser == null ) {
      joinTypeParser = new BIJoinTypeParser();
    }
    return joinTypeParser;
  } // getJoinTypeParser

  protected static BIMemberParser memberParser = null;

  /**
   * BIMetadataParser casts this result when it parses tuple members, so a replacement stored here
   * must still be a BIMemberParser.
   */
  public BIMemberParser getMemberParser() {
    if ( memberParser == null ) {
      memberParser = new BIMemberParser();
    }
    return memberParser;
  } // getMemberParser

  protected static BIInputReferenceParser inputReferenceParser = null;

  public BIInputReferenceParser getInputReferenceParser() {
    if ( inputReferenceParser == null ) {
      inputReferenceParser = new BIInputReferenceParser();
    }
    return inputReferenceParser;
  } // getInputReferenceParser

  protected static BIMetadataParser metadataParser = null;

  /**
   * Creating the parser here relies on BIMetadataParser's protected constructor, which is
   * reachable because both classes are in the same package.
   */
  public BIMetadataParser getMetadataParser() {
    if ( metadataParser == null ) {
      metadataParser = new BIMetadataParser();
    }
    return metadataParser;
  } // getMetadataParser

  protected static BITotalsParser totalsParser = null;

  public BITotalsParser getTotalsParser() {
    if ( totalsParser == null ) {
      totalsParser = new BITotalsParser();
    }
    return totalsParser;
  } // getTotalsParser

} // BIParserFactory
