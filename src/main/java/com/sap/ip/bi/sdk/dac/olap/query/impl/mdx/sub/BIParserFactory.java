/*
 * Keeps one lazily created parser of each kind. Each getter constructs its parser on the first
 * call, stores it in a protected field and returns that same object afterwards. The parsers reach
 * one another through it: for example, BIMetadataParser gets the member parser from
 * parserInfo.parserFactory. getInstance holds the shared factory in a static field, so callers
 * going through it all see one set of parsers.
 */
package com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.sub;

/**
 * Lazily created holder for one instance of each parser. The parser fields belong to the factory
 * instance, so each dialect's factory (one instance per class) hands out its own parsers.
 */
public class BIParserFactory {
  /**
   * Not public: outside code gets the shared factory from getInstance, and only subclasses or the
   * same package can construct one.
   */
  protected BIParserFactory() {
  }

  /**
   * The instance of this class; each subclass keeps its own.
   */
  private static BIParserFactory factory = null;

  /**
   * The first call creates the factory; every later call returns that same object.
   */
  public static BIParserFactory getInstance() {
    if ( factory == null ) {
      factory = new BIParserFactory();
    }
    return factory;
  } // getInstance

  /**
   * Stays null until the first getQueryParser call. A subclass may assign the field beforehand,
   * and the getter then returns that object instead of creating one.
   */
  protected BIQueryParser queryParser = null;

  /**
   * The getters create the parsers on first use; a subclass overrides those of its dialect.
   */
  public BIQueryParser getQueryParser() {
    if ( queryParser == null ) {
      queryParser = new BIQueryParser();
    }
    return queryParser;
  } // getQueryParser

  protected BIAxisParser axisParser = null;

  public BIAxisParser getAxisParser() {
    if ( axisParser == null ) {
      axisParser = new BIAxisParser();
    }
    return axisParser;
  } // getAxisParser

  protected BISlicerParser slicerParser = null;

  public BISlicerParser getSlicerParser() {
    if ( slicerParser == null ) {
      slicerParser = new BISlicerParser();
    }
    return slicerParser;
  } // getSlicerParser

  protected BIMemberSetParser memberSetParser = null;

  public BIMemberSetParser getMemberSetParser() {
    if ( memberSetParser == null ) {
      memberSetParser = new BIMemberSetParser();
    }
    return memberSetParser;
  } // getMemberSetParser

  protected BITupleSetParser tupleSetParser = null;

  public BITupleSetParser getTupleSetParser() {
    if ( tupleSetParser == null ) {
      tupleSetParser = new BITupleSetParser();
    }
    return tupleSetParser;
  } // getTupleSetParser

  protected BIMemberSetExpressionParser memberSetExpressionParser = null;

  public BIMemberSetExpressionParser getMemberSetExpressionParser() {
    if ( memberSetExpressionParser == null ) {
      memberSetExpressionParser = new BIMemberSetExpressionParser();
    }
    return memberSetExpressionParser;
  } // getMemberSetExpressionParser

  protected BITupleSetExpressionParser tupleSetExpressionParser = null;

  public BITupleSetExpressionParser getTupleSetExpressionParser() {
    if ( tupleSetExpressionParser == null ) {
      tupleSetExpressionParser = new BITupleSetExpressionParser();
    }
    return tupleSetExpressionParser;
  } // getTupleSetExpressionParser

  protected BISetExpressionParser setExpressionParser = null;

  public BISetExpressionParser getSetExpressionParser() {
    if ( setExpressionParser == null ) {
      setExpressionParser = new BISetExpressionParser();
    }
    return setExpressionParser;
  } // getSetExpressionParser

  protected BIJoinTypeParser joinTypeParser = null;

  public BIJoinTypeParser getJoinTypeParser() {
    if ( joinTypeParser == null ) {
      joinTypeParser = new BIJoinTypeParser();
    }
    return joinTypeParser;
  } // getJoinTypeParser

  protected BIMemberParser memberParser = null;

  /**
   * Used by BIMetadataParser for every tuple member, so all tuples parsed through this factory
   * share one member parser.
   */
  public BIMemberParser getMemberParser() {
    if ( memberParser == null ) {
      memberParser = new BIMemberParser();
    }
    return memberParser;
  } // getMemberParser

  protected BIInputReferenceParser inputReferenceParser = null;

  public BIInputReferenceParser getInputReferenceParser() {
    if ( inputReferenceParser == null ) {
      inputReferenceParser = new BIInputReferenceParser();
    }
    return inputReferenceParser;
  } // getInputReferenceParser

  protected BIMetadataParser metadataParser = null;

  /**
   * BIMetadataParser's constructor is protected, so this same-package getter is how it is normally
   * obtained.
   */
  public BIMetadataParser getMetadataParser() {
    if ( metadataParser == null ) {
      metadataParser = new BIMetadataParser();
    }
    return metadataParser;
  } // getMetadataParser

  protected BITotalsParser totalsParser = null;

  /**
   * Follows the same create-on-first-use rule as the other getters; once set, the field is never
   * cleared here.
   */
  public BITotalsParser getTotalsParser() {
    if ( totalsParser == null ) {
      totalsParser = new BITotalsParser();
    }
    return totalsParser;
  } // getTotalsParser

} // BIParserFactory
