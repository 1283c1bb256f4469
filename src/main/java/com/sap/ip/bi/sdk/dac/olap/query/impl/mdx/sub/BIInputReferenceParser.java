/*
 * Translates query input references (literals, attribute, member and tuple references, set
 * functions such as sum or rank, arithmetic, sign inversion and string concatenation) into MDX
 * value-expression objects built through the MDX factory held in BIParserInfo. The public parse
 * method dispatches on the runtime interface of the reference to one of the typed parse methods,
 * each of which builds and returns its node. Operands of composite references are parsed
 * recursively by asking parserInfo.parserFactory for the input reference parser. Sets, tuples,
 * members and attributes are handed to the set expression, metadata and member parsers from the
 * same factory. One BIParserInfo is passed down the whole recursion, so its locale, factories and
 * parse cache are shared by every nested call; only parse reads and fills that cache.
 */
package com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.sub;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.BIMdxModelUtilities;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxFactor;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxNumericValueExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxNumericValueExpressionByNvxTerm;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxStringValueExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxStringValueExpressionByStrvxConc;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxTermByTermFac;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxValueExpression;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxValueExpressionPrimaryByCubnTupVal;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxValueExpressionPrimaryByPropVal;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.def.IBIMdxValueExpressionPrimaryByVx;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxMember;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxProperty;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSet;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxTuple;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxTupleByMemc;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.nvf.IBIMdxNvfAggregate;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.nvf.IBIMdxNvfAvg;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.nvf.IBIMdxNvfCount;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.nvf.IBIMdxNvfMax;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.nvf.IBIMdxNvfMedian;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.nvf.IBIMdxNvfMin;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.nvf.IBIMdxNvfRank;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.nvf.IBIMdxNvfStdDev;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.nvf.IBIMdxNvfSum;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.nvf.IBIMdxNvfVar;
import com.sap.ip.bi.sdk.dac.olap.query.impl.factory.BIQueryFactoryAssurances;
import com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.util.BIParserInfo;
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
import com.sap.ip.bi.sdk.dac.olap.query.input.IBINumericValueFunction;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIRank;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBISignInversion;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIStandardDeviation;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBISubtraction;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBISum;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBITupleReference;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIVariance;
import com.sap.ip.bi.sdk.exception.BIOlapQueryException;
import com.sap.ip.bi.sdk.exception.BIOlapQueryRuntimeException;
import com.sap.ip.bi.sdk.exception.impl.BIOlapQueryExceptionAssure;
import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.ip.bi.sdk.util.impl.BITrace;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

/**
 * Holds no instance fields; everything a parse needs arrives in the BIParserInfo argument, and the
 * static fields hold only the class object and the logging and assurance helpers.
 */
public class BIInputReferenceParser {
    /**
     * Class object of this parser, filled in lazily by the first static initializer that finds it
     * null and then reused by the next one.
     */
    static Class parserClass;
    private static final Category category = BILoggingSetup.QUERY.getCategory();
    /**
     * Static initializers run in textual order, so this is the first one to see parserClass as
     * null; it loads the class by name and stores it, which lets the assure initializer below take
     * the stored value instead of loading again.
     */
    private static final Location location = Location.getLocation((parserClass ==
                            null) ? (parserClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.sub.BIInputReferenceParser"))
                                                                    : parserClass);
    /**
     * Every public method calls enter with its own name and argument array and calls exit in a
     * finally block, so each enter is matched by an exit even when parsing throws.
     */
    private static final BITrace trace = new BITrace(location);
    /**
     * Builds the assurance helper for this class and the query logging category; by the time this
     * runs parserClass is already set, so the conditional takes its second branch.
     */
    private static final BIOlapQueryExceptionAssure assure = new BIOlapQueryExceptionAssure((parserClass ==
                            null) ? (parserClass = loadClass("com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.sub.BIInputReferenceParser"))
                                                                    : parserClass, BILoggingSetup.QUERY.getCategory());

    /**
     * Protected, so instances can only be created from this package or from subclasses.
     */
    protected BIInputReferenceParser() {
    }

    /**
     * Returns the MDX value expression for any supported input reference, reusing the stored
     * result when the same reference was parsed before with this parserInfo. The instanceof tests
     * run in a fixed order and the first matching interface wins, so an object implementing both
     * IBISum and IBIAddition would be parsed as a sum; reordering the branches changes the result
     * for such objects. An unsupported reference type ends in BIOlapQueryRuntimeException with
     * message key sdk.dac.olap.query_1014.
     */
    public IBIMdxValueExpression parse(IBIInputReference inputReference, BIParserInfo parserInfo) throws BIOlapQueryException {
        String method = "parse(IBIInputReference, BIParserInfo)";
        trace.enter("parse(IBIInputReference, BIParserInfo)", new Object[]{inputReference, parserInfo});

        try {
            // Runs before the cache lookup, so the reference and parserInfo are checked before the
            // reference is ever used as a cache key.
            assure.notNull(method, parserInfo.locale, inputReference, parserInfo);

            // Reuse already parsed input reference
            if (parserInfo.parserCache.containsKey(inputReference)) {
                // The test uses containsKey rather than checking the result of get for null, so
                // whatever was stored for the key is returned as is. A hit returns before anything
                // is put, leaving the cache unchanged.
                return (IBIMdxValueExpression) parserInfo.parserCache.get(inputReference);
            }

            // Every branch below either assigns this or throws, so the cache put is reached only
            // after exactly one typed parse method has produced the value.
            IBIMdxValueExpression expression = null;

            if (inputReference instanceof IBILiteralReference) {
                expression = parseLiteralReference((IBILiteralReference) inputReference, parserInfo);
            } else if (inputReference instanceof IBIAttributeReference) {
                expression = parseAttributeReference((IBIAttributeReference) inputReference, parserInfo);
            } else if (inputReference instanceof IBIMemberReference) {
                expression = parseMemberReference((IBIMemberReference) inputReference, parserInfo);
            } else if (inputReference instanceof IBITupleReference) {
                expression = parseTupleReference((IBITupleReference) inputReference, parserInfo);
            } else if (inputReference instanceof IBIAggregate) {
                expression = parseAggregate((IBIAggregate) inputReference, parserInfo);
            } else if (inputReference instanceof IBIAverage) {
                expression = parseAverage((IBIAverage) inputReference, parserInfo);
            } else if (inputReference instanceof IBICount) {
                expression = parseCount((IBICount) inputReference, parserInfo);
            } else if (inputReference instanceof IBIMaximum) {
                expression = parseMaximum((IBIMaximum) inputReference, parserInfo);
            } else if (inputReference instanceof IBIMinimum) {
                expression = parseMinimum((IBIMinimum) inputReference, parserInfo);
            } else if (inputReference instanceof IBIMedian) {
                expression = parseMedian((IBIMedian) inputReference, parserInfo);
            } else if (inputReference instanceof IBIRank) {
                expression = parseRank((IBIRank) inputReference, parserInfo);
            } else if (inputReference instanceof IBIStandardDeviation) {
                expression = parseStandardDeviation((IBIStandardDeviation) inputReference, parserInfo);
            } else if (inputReference instanceof IBISum) {
                expression = parseSum((IBISum) inputReference, parserInfo);
            } else if (inputReference instanceof IBIVariance) {
                expression = parseVariance((IBIVariance) inputReference, parserInfo);
            } else if (inputReference instanceof IBIAddition) {
                expression = parseAddition((IBIAddition) inputReference, parserInfo);
            } else if (inputReference instanceof IBISubtraction) {
                expression = parseSubtraction((IBISubtraction) inputReference, parserInfo);
            } else if (inputReference instanceof IBIMultiplication) {
                expression = parseMultiplication((IBIMultiplication) inputReference, parserInfo);
            } else if (inputReference instanceof IBIDivision) {
                expression = parseDivision((IBIDivision) inputReference, parserInfo);
            } else if (inputReference instanceof IBISignInversion) {
                expression = parseSignInversion((IBISignInversion) inputReference, parserInfo);
            } else if (inputReference instanceof IBIConcatenation) {
                expression = parseConcatenation((IBIConcatenation) inputReference, parserInfo);
            } else {
                // The exception is unchecked and skips the cache put below, so nothing is stored
                // for the rejected reference; trace.exit still runs in the finally block.
                throw new BIOlapQueryRuntimeException(parserInfo.locale, "sdk.dac.olap.query_1014", new Object[]{inputReference});
            }

            // Cache the parsed expression for this input reference
            parserInfo.parserCache.put(inputReference, expression);
            // Nested operands are parsed through getInputReferenceParser().parse with the same
            // parserInfo. When that parser is this class, each sub-reference lands in the same
            // cache, so a reference that appears twice in one tree, for example as both dividend
            // and sum operand, yields the same MDX object at both places.
            return expression;
        } finally {
            trace.exit();
        }
    }

    /**
     * A literal reference carries a boxed Java value as its constant; the conversion is delegated
     * entirely to parseJavaWrapperClass, and its result is returned unchanged.
     */
    public IBIMdxValueExpression parseLiteralReference(IBILiteralReference literal, BIParserInfo parserInfo) throws BIOlapQueryException {
        String method = "parseLiteralReference(IBILiteralReference, BIParserInfo)";
        trace.enter("parseLiteralReference(IBILiteralReference, BIParserInfo)", new Object[]{literal, parserInfo});

        try {
            assure.notNull(method, parserInfo.locale, literal, parserInfo);
            return parseJavaWrapperClass(literal.getConstant(), parserInfo);
        } finally {
            trace.exit();
        }
    }

    /**
     * Converts a boxed Java value into a bare MDX literal. String and Character values become
     * character string literals, the numeric wrappers become numeric literals from their toString
     * text, and Boolean becomes 1 or 0. The value first goes through
     * BIQueryFactoryAssurances.assureJavaWrapperClass; if it still matches none of the branches
     * below, the method returns null.
     */
    public IBIMdxValueExpression parseJavaWrapperClass(Object wrapperClass, BIParserInfo parserInfo) throws BIOlapQueryException {
        String method = "parseJavaWrapperClass(IBILiteralReference, BIParserInfo)";
        trace.enter("parseJavaWrapperClass(IBILiteralReference, BIParserInfo)", new Object[]{wrapperClass, parserInfo});

        try {
            assure.notNull(method, parserInfo.locale, wrapperClass, parserInfo);
            BIQueryFactoryAssurances.assureJavaWrapperClass(wrapperClass, parserInfo.locale);
            IBIMdxValueExpression expression = null;

            if (wrapperClass instanceof String) {
                String literalString = (String) wrapperClass;
                expression = parserInfo.mdxFactory.createCharacterStringLiteral(literalString);
            } else if (wrapperClass instanceof Character) {
                // A char becomes a one-character string, so 'x' and "x" produce the same literal.
                String literalCharacter = ((Character) wrapperClass).toString();
                expression = parserInfo.mdxFactory.createCharacterStringLiteral(literalCharacter);
            } else if (wrapperClass instanceof Double) {
                // The literal text is exactly Double.toString, with no formatting or locale
                // applied: 2.5 gives "2.5" and 1.0E10 gives "1.0E10".
                expression = parserInfo.mdxFactory.createNumericValueExpressionByNumericLiteral(wrapperClass.toString());
            } else if (wrapperClass instanceof Float || 
            		   wrapperClass instanceof Long ||
            		   wrapperClass instanceof Integer ||
            		   wrapperClass instanceof Short ||
            		   wrapperClass instanceof Byte) {
                // Integral types print plainly, so Long 7 gives "7" and Byte -3 gives "-3", while
                // Float 0.1f gives "0.1". A negative sign stays inside the literal text instead of
                // becoming a unary operator on a factor.
                expression = parserInfo.mdxFactory.createNumericValueExpressionByNumericLiteral(wrapperClass.toString());
            } else if (wrapperClass instanceof Boolean) {
                // Booleans become the numeric literals 1 and 0
                expression = parserInfo.mdxFactory.createNumericValueExpressionByNumericLiteral(((Boolean) wrapperClass).booleanValue() == true ? "1" : "0");
            }
            // The literal is returned without a factor wrapper, unlike the reference and function
            // results below, which are all wrapped by createFactor.
            return expression;
        } finally {
            trace.exit();
        }
    }

    /**
     * Resolves the attribute through the metadata parser and returns the resulting property-value
     * primary, without an asterisk, inside a factor.
     */
    public IBIMdxValueExpression parseAttributeReference(IBIAttributeReference attributeReference, BIParserInfo parserInfo) throws BIOlapQueryException {
        String method = "parseAttributeReference(IBIAttributeReference, BIParserInfo)";
        trace.enter("parseAttributeReference(IBIAttributeReference, BIParserInfo)", new Object[]{attributeReference, parserInfo});

        try {
            assure.notNull(method, parserInfo.locale, attributeReference, parserInfo);
            // The attribute is parsed as an MDX property and used as a property value.
            IBIMdxProperty property = parserInfo.parserFactory.getMetadataParser().parse(attributeReference.getAttribute(), parserInfo);
            IBIMdxValueExpressionPrimaryByPropVal attribute = parserInfo.mdxFactory.createValueExpressionPrimaryByPropVal(property, /* asterisk */false);
            // unaryOperator false adds no minus sign; parseSignInversion is the only method here
            // that passes true.
            return parserInfo.mdxFactory.createFactor(/* unaryOperator */false, attribute);
        } finally {
            trace.exit();
        }
    }

    /**
     * Wraps a single member in a one-member tuple and returns a tuple-value primary with no cube
     * name, inside a non-negated factor.
     */
    public IBIMdxValueExpression parseMemberReference(IBIMemberReference memberReference, BIParserInfo parserInfo) throws BIOlapQueryException {
        String method = "parseMemberReference(IBIMemberReference, BIParserInfo)";
        trace.enter("parseMemberReference(IBIMemberReference, BIParserInfo)", new Object[]{memberReference, parserInfo});

        try {
            assure.notNull(method, parserInfo.locale, memberReference, parserInfo);
            // Member resolution is delegated to the member parser from the factory; no catch is
            // present, so its exceptions reach the caller directly.
            IBIMdxMember member = parserInfo.parserFactory.getMemberParser().parse(memberReference.getMember(), parserInfo);
            // A new tuple is created on every call, and the parsed member is its only entry.
            IBIMdxTupleByMemc tuple = parserInfo.mdxFactory.createTupleByMemc();
            tuple.addMember(member);
            // A null cubeName leaves the cube out of the value expression, and asterisk false is
            // the same setting used by the other value primaries in this class.
            IBIMdxValueExpressionPrimaryByCubnTupVal value = parserInfo.mdxFactory.createValueExpressionPrimaryByCubnTupVal( /* cubeName */null, tuple, /* asterisk */false);
            return parserInfo.mdxFactory.createFactor(/* unaryOperator */false, value);
        } finally {
            trace.exit();
        }
    }

    /**
     * Takes the same shape as parseMemberReference, except that the whole tuple comes from the
     * metadata parser instead of being assembled from one member.
     */
    public IBIMdxValueExpression parseTupleReference(IBITupleReference tupleReference, BIParserInfo parserInfo) throws BIOlapQueryException {
        String method = "parseTupleReference(IBITupleReference, BIParserInfo)";
        trace.enter("parseTupleReference(IBITupleReference, BIParserInfo)", new Object[]{tupleReference, parserInfo});

        try {
            assure.notNull(method, parserInfo.locale, tupleReference, parserInfo);
            IBIMdxTuple tuple = parserInfo.parserFactory.getMetadataParser().parse(tupleReference.getTuple(), parserInfo);
            IBIMdxValueExpressionPrimaryByCubnTupVal value = parserInfo.mdxFactory.createValueExpressionPrimaryByCubnTupVal( /* cubeName */null,
                                                                  tuple, /* asterisk */false);
            return parserInfo.mdxFactory.createFactor(/* unaryOperator */false, value);
        } finally {
            trace.exit();
        }
    }

    /**
     * Builds an MDX aggregate over a set, optionally applied to a numeric expression. Average,
     * maximum, minimum, median, standard deviation, sum and variance below follow the same steps
     * and differ only in the factory method they call.
     */
    public IBIMdxNumericValueExpression parseAggregate(IBIAggregate aggregate, BIParserInfo parserInfo) throws BIOlapQueryException {
        String method = "parseAggregate(IBIAggregate, BIParserInfo)";
        trace.enter("parseAggregate(IBIAggregate, BIParserInfo)", new Object[]{aggregate, parserInfo});

        try {
            assure.notNull(method, parserInfo.locale, aggregate, parserInfo);
            // The set is parsed with a null set operator. getSet is reached through the cast to
            // IBINumericValueFunction, so the reference must also implement that interface or a
            // ClassCastException follows.
            IBIMdxSet set = parserInfo.parserFactory.getSetExpressionParser().parse(((IBINumericValueFunction) aggregate).getSet(), /* setOperator */null,
                    parserInfo);
            IBIMdxNumericValueExpression measureExpression = null;

            // The numeric expression is optional, and when it is absent null is passed to the
            // factory. When present it is parsed recursively and cast, so an operand that parses
            // to anything other than an IBIMdxNumericValueExpression fails with
            // ClassCastException.
            if (aggregate.getNumericExpression() != null) {
                measureExpression = (IBIMdxNumericValueExpression) parserInfo.parserFactory.getInputReferenceParser().parse(aggregate.getNumericExpression(),
                        parserInfo);
            }

            IBIMdxNvfAggregate numericValueExpression = parserInfo.mdxFactory.createNvfAggregate(set, measureExpression);
            // The function node is returned inside a factor with no unary minus, the same wrapping
            // used for references.
            return parserInfo.mdxFactory.createFactor(/* unaryOperator */false, numericValueExpression);
        } finally {
            trace.exit();
        }
    }

    /**
     * Average over the set, built with createNvfAvg; a null numeric expression is passed through
     * as null, exactly as in parseAggregate.
     */
    public IBIMdxNumericValueExpression parseAverage(IBIAverage average, BIParserInfo parserInfo) throws BIOlapQueryException {
        String method = "parseAverage(IBIAverage, BIParserInfo)";
        trace.enter("parseAverage(IBIAverage, BIParserInfo)", new Object[]{average, parserInfo});

        try {
            assure.notNull(method, parserInfo.locale, average, parserInfo);
            IBIMdxSet set = parserInfo.parserFactory.getSetExpressionParser().parse(((IBINumericValueFunction) average).getSet(), /* setOperator */null,
                    parserInfo);
            IBIMdxNumericValueExpression measureExpression = null;

            if (average.getNumericExpression() != null) {
                measureExpression = (IBIMdxNumericValueExpression) parserInfo.parserFactory.getInputReferenceParser().parse(average.getNumericExpression(), parserInfo);
            }

            IBIMdxNvfAvg numericValueExpression = parserInfo.mdxFactory.createNvfAvg(set, measureExpression);
            return parserInfo.mdxFactory.createFactor(/* unaryOperator */false, numericValueExpression);
        } finally {
            trace.exit();
        }
    }

    /**
     * Count takes no numeric expression. Only the parsed set and the isIncludingEmpty flag reach
     * createNvfCount, so that flag is the only option carried into the MDX count.
     */
    public IBIMdxNumericValueExpression parseCount(IBICount count, BIParserInfo parserInfo) throws BIOlapQueryException {
        String method = "parseCount(IBICount, BIParserInfo)";
        trace.enter("parseCount(IBICount, BIParserInfo)", new Object[]{count, parserInfo});

        try {
            assure.notNull(method, parserInfo.locale, count, parserInfo);
            IBIMdxSet set = parserInfo.parserFactory.getSetExpressionParser().parse(((IBINumericValueFunction) count).getSet(), /* setOperator */null, parserInfo);
            IBIMdxNvfCount numericValueExpression = parserInfo.mdxFactory.createNvfCount(set, count.isIncludingEmpty());
            return parserInfo.mdxFactory.createFactor(/* unaryOperator */false, numericValueExpression);
        } finally {
            trace.exit();
        }
    }

    /**
     * Maximum over the set, built with createNvfMax; the numeric expression is optional as in
     * parseAggregate.
     */
    public IBIMdxNumericValueExpression parseMaximum(IBIMaximum maximum, BIParserInfo parserInfo) throws BIOlapQueryException {
        String method = "parseMaximum(IBIMaximum, BIParserInfo)";
        trace.enter("parseMaximum(IBIMaximum, BIParserInfo)", new Object[]{maximum, parserInfo});

        try {
            assure.notNull(method, parserInfo.locale, maximum, parserInfo);
            IBIMdxSet set = parserInfo.parserFactory.getSetExpressionParser().parse(((IBINumericValueFunction) maximum).getSet(), /* setOperator */null, parserInfo);
            IBIMdxNumericValueExpression measureExpression = null;

            if (maximum.getNumericExpression() != null) {
                measureExpression = (IBIMdxNumericValueExpression) parserInfo.parserFactory.getInputReferenceParser().parse(maximum.getNumericExpression(),
                        parserInfo);
            }

            IBIMdxNvfMax numericValueExpression = parserInfo.mdxFactory.createNvfMax(set, measureExpression);
            return parserInfo.mdxFactory.createFactor(/* unaryOperator */false, numericValueExpression);
        } finally {
            trace.exit();
        }
    }

    /**
     * Minimum over the set, built with createNvfMin; the numeric expression is optional as in
     * parseAggregate.
     */
    public IBIMdxNumericValueExpression parseMinimum(IBIMinimum minimum, BIParserInfo parserInfo) throws BIOlapQueryException {
        String method = "parseMinimum(IBIMinimum, BIParserInfo)";
        trace.enter("parseMinimum(IBIMinimum, BIParserInfo)", new Object[]{minimum, parserInfo});

        try {
            assure.notNull(method, parserInfo.locale, minimum, parserInfo);
            IBIMdxSet set = parserInfo.parserFactory.getSetExpressionParser().parse(((IBINumericValueFunction) minimum).getSet(), /* setOperator */null, parserInfo);
            IBIMdxNumericValueExpression measureExpression = null;

            if (minimum.getNumericExpression() != null) {
                measureExpression = (IBIMdxNumericValueExpression) parserInfo.parserFactory.getInputReferenceParser().parse(minimum.getNumericExpression(),
                        parserInfo);
            }

            IBIMdxNvfMin numericValueExpression = parserInfo.mdxFactory.createNvfMin(set, measureExpression);
            return parserInfo.mdxFactory.createFactor(/* unaryOperator */false, numericValueExpression);
        } finally {
            trace.exit();
        }
    }

    /**
     * Median over the set, built with createNvfMedian; the numeric expression is optional as in
     * parseAggregate.
     */
    public IBIMdxNumericValueExpression parseMedian(IBIMedian median, BIParserInfo parserInfo) throws BIOlapQueryException {
        String method = "parseMedian(IBIMedian, BIParserInfo)";
        trace.enter("parseMedian(IBIMedian, BIParserInfo)", new Object[]{median, parserInfo});

        try {
            assure.notNull(method, parserInfo.locale, median, parserInfo);
            IBIMdxSet set = parserInfo.parserFactory.getSetExpressionParser().parse(((IBINumericValueFunction) median).getSet(), /* setOperator */null, parserInfo);
            IBIMdxNumericValueExpression measureExpression = null;

            if (median.getNumericExpression() != null) {
                measureExpression = (IBIMdxNumericValueExpression) parserInfo.parserFactory.getInputReferenceParser().parse(median.getNumericExpression(),
                        parserInfo);
            }

            IBIMdxNvfMedian numericValueExpression = parserInfo.mdxFactory.createNvfMedian(set, measureExpression);
            return parserInfo.mdxFactory.createFactor(/* unaryOperator */false, numericValueExpression);
        } finally {
            trace.exit();
        }
    }

    /**
     * Rank of a tuple within a set. Both parts are required and there is no numeric expression;
     * the tuple is parsed first, so if tuple parsing fails the set is never parsed.
     */
    public IBIMdxNumericValueExpression parseRank(IBIRank rank, BIParserInfo parserInfo) throws BIOlapQueryException {
        String method = "parseRank(IBIRank, BIParserInfo)";
        trace.enter("parseRank(IBIRank, BIParserInfo)", new Object[]{rank, parserInfo});

        try {
            assure.notNull(method, parserInfo.locale, rank, parserInfo);
            IBIMdxTuple tuple = parserInfo.parserFactory.getMetadataParser().parse(rank.getTuple(), parserInfo);
            IBIMdxSet set = parserInfo.parserFactory.getSetExpressionParser().parse(((IBINumericValueFunction) rank).getSet(), /* setOperator */null, parserInfo);
            // Arguments go in the order tuple then set, the reverse of the set-first order used by
            // the other function factories in this class.
            IBIMdxNvfRank numericValueExpression = parserInfo.mdxFactory.createNvfRank(tuple, set);
            return parserInfo.mdxFactory.createFactor(/* unaryOperator */false, numericValueExpression);
        } finally {
            trace.exit();
        }
    }

    /**
     * Standard deviation over the set, built with createNvfStdDev; the numeric expression is
     * optional as in parseAggregate.
     */
    public IBIMdxNumericValueExpression parseStandardDeviation(IBIStandardDeviation standardDeviation, BIParserInfo parserInfo) throws BIOlapQueryException {
        String method = "parseStandardDeviation(IBIStandardDeviation, BIParserInfo)";
        trace.enter("parseStandardDeviation(IBIStandardDeviation, BIParserInfo)", new Object[]{standardDeviation, parserInfo});

        try {
            assure.notNull(method, parserInfo.locale, standardDeviation, parserInfo);
            IBIMdxSet set = parserInfo.parserFactory.getSetExpressionParser().parse(((IBINumericValueFunction) standardDeviation).getSet(), /* setOperator */null,
                    parserInfo);
            IBIMdxNumericValueExpression measureExpression = null;

            if (standardDeviation.getNumericExpression() != null) {
                measureExpression = (IBIMdxNumericValueExpression) parserInfo.parserFactory.getInputReferenceParser().parse(standardDeviation.getNumericExpression(),
                        parserInfo);
            }

            IBIMdxNvfStdDev numericValueExpression = parserInfo.mdxFactory.createNvfStdDev(set, measureExpression);
            return parserInfo.mdxFactory.createFactor(/* unaryOperator */false, numericValueExpression);
        } finally {
            trace.exit();
        }
    }

    /**
     * Sum over the set, built with createNvfSum; a missing numeric expression is passed to the
     * factory as null.
     */
    public IBIMdxNumericValueExpression parseSum(IBISum sum, BIParserInfo parserInfo) throws BIOlapQueryException {
        String method = "parseSum(IBISum, BIParserInfo)";
        trace.enter("parseSum(IBISum, BIParserInfo)", new Object[]{sum, parserInfo});

        try {
            assure.notNull(method, parserInfo.locale, sum, parserInfo);
            IBIMdxSet set = parserInfo.parserFactory.getSetExpressionParser().parse(((IBINumericValueFunction) sum).getSet(), /* setOperator */null, parserInfo);
            IBIMdxNumericValueExpression measureExpression = null;

            if (sum.getNumericExpression() != null) {
                measureExpression = (IBIMdxNumericValueExpression) parserInfo.parserFactory.getInputReferenceParser().parse(sum.getNumericExpression(), parserInfo);
            }

            IBIMdxNvfSum numericValueExpression = parserInfo.mdxFactory.createNvfSum(set, measureExpression);
            return parserInfo.mdxFactory.createFactor(/* unaryOperator */false, numericValueExpression);
        } finally {
            trace.exit();
        }
    }

    /**
     * Variance over the set, built with createNvfVar; the numeric expression is optional as in
     * parseAggregate.
     */
    public IBIMdxNumericValueExpression parseVariance(IBIVariance variance, BIParserInfo parserInfo) throws BIOlapQueryException {
        String method = "parseVariance(IBIVariance, BIParserInfo)";
        trace.enter("parseVariance(IBIVariance, BIParserInfo)", new Object[]{variance, parserInfo});

        try {
            assure.notNull(method, parserInfo.locale, variance, parserInfo);
            IBIMdxSet set = parserInfo.parserFactory.getSetExpressionParser().parse(((IBINumericValueFunction) variance).getSet(), /* setOperator */null, parserInfo);
            IBIMdxNumericValueExpression measureExpression = null;

            if (variance.getNumericExpression() != null) {
                measureExpression = (IBIMdxNumericValueExpression) parserInfo.parserFactory.getInputReferenceParser().parse(variance.getNumericExpression(),
                        parserInfo);
            }

            IBIMdxNvfVar numericValueExpression = parserInfo.mdxFactory.createNvfVar(set, measureExpression);
            return parserInfo.mdxFactory.createFactor(/* unaryOperator */false, numericValueExpression);
        } finally {
            trace.exit();
        }
    }

    /**
     * Builds addend1 plus addend2 as a left numeric value expression, an operator flag and a right
     * factor. Only the right operand goes through createFactorFromNumericValueExpression and the
     * left one is used as it is, so Addition(Addition(a, b), c) nests to the left as (a + b) + c.
     */
    public IBIMdxNumericValueExpression parseAddition(IBIAddition addition, BIParserInfo parserInfo) throws BIOlapQueryException {
        String method = "parseAddition(IBIAddition, BIParserInfo)";
        trace.enter("parseAddition(IBIAddition, BIParserInfo)", new Object[]{addition, parserInfo});

        try {
            assure.notNull(method, parserInfo.locale, addition, parserInfo);
            // The second addend is appended as a factor with the plus operator (false).
            IBIMdxNumericValueExpression plusExpression = (IBIMdxNumericValueExpression) parserInfo.parserFactory.getInputReferenceParser().parse(
                    addition.getAddend1(), parserInfo);
            IBIMdxNumericValueExpression minusExpression = (IBIMdxNumericValueExpression) parserInfo.parserFactory.getInputReferenceParser().parse(
                    addition.getAddend2(), parserInfo);
            IBIMdxFactor factor = BIMdxModelUtilities.createFactorFromNumericValueExpression(/* unaryOperator */false, minusExpression, parserInfo.mdxFactory);
            return parserInfo.mdxFactory.createNumericValueExpressionByNvxTerm(plusExpression, /* operator*/false, factor);
        } finally {
            trace.exit();
        }
    }

    /**
     * The minuend stays the left expression and the subtrahend becomes the right factor, so
     * Subtraction(Subtraction(a, b), c) yields (a - b) - c, with the minus flag set at each level.
     * Swapping the two parses would reverse the sign of the result.
     */
    public IBIMdxNumericValueExpression parseSubtraction(IBISubtraction subtraction, BIParserInfo parserInfo) throws BIOlapQueryException {
        String method = "parseSubtraction(IBISubtraction, BIParserInfo)";
        trace.enter("parseSubtraction(IBISubtraction, BIParserInfo)", new Object[]{subtraction, parserInfo});

        try {
            assure.notNull(method, parserInfo.locale, subtraction, parserInfo);
            // The subtrahend is appended as a factor with the minus operator (true).
            IBIMdxNumericValueExpression plusExpression = (IBIMdxNumericValueExpression) parserInfo.parserFactory.getInputReferenceParser().parse(
                    subtraction.getMinuend(), parserInfo);
            IBIMdxNumericValueExpression minusExpression = (IBIMdxNumericValueExpression) parserInfo.parserFactory.getInputReferenceParser().parse(
                    subtraction.getSubtrahend(), parserInfo);
            IBIMdxFactor factor = BIMdxModelUtilities.createFactorFromNumericValueExpression(/* unaryOperator */false, minusExpression, parserInfo.mdxFactory);
            return parserInfo.mdxFactory.createNumericValueExpressionByNvxTerm(plusExpression, /* operator */true, factor);
        } finally {
            trace.exit();
        }
    }

    /**
     * Unlike addition and subtraction, this method converts both operands to factors and joins
     * them with createTermByTermFac. The operator flag is false here and true in parseDivision.
     */
    public IBIMdxNumericValueExpression parseMultiplication(IBIMultiplication multiplication, BIParserInfo parserInfo) throws BIOlapQueryException {
        String method = "parseMultiplication(IBIMultiplication, BIParserInfo)";
        trace.enter("parseMultiplication(IBIMultiplication, BIParserInfo)", new Object[]{multiplication, parserInfo});

        try {
            assure.notNull(method, parserInfo.locale, multiplication, parserInfo);
            IBIMdxNumericValueExpression firstExpression = (IBIMdxNumericValueExpression) parserInfo.parserFactory.getInputReferenceParser().parse(
                    multiplication.getFactor1(), parserInfo);
            // The operand is parsed recursively and cast, so it must come back as an
            // IBIMdxNumericValueExpression or the cast throws ClassCastException; the second
            // operand below is handled the same way.
            IBIMdxFactor factor1 = BIMdxModelUtilities.createFactorFromNumericValueExpression(/* unaryOperator */false, firstExpression, parserInfo.mdxFactory);
            IBIMdxNumericValueExpression secondExpression = (IBIMdxNumericValueExpression) parserInfo.parserFactory.getInputReferenceParser().parse(
                    multiplication.getFactor2(), parserInfo);
            IBIMdxFactor factor2 = BIMdxModelUtilities.createFactorFromNumericValueExpression(/* unaryOperator */false, secondExpression, parserInfo.mdxFactory);
            return parserInfo.mdxFactory.createTermByTermFac(factor1, /* operator */false, factor2);
        } finally {
            trace.exit();
        }
    }

    /**
     * The dividend becomes the first factor and the divisor the second, so Division(a, b) gives a
     * divided by b; the operator flag true is what separates this from multiplication.
     */
    public IBIMdxNumericValueExpression parseDivision(IBIDivision division, BIParserInfo parserInfo) throws BIOlapQueryException {
        String method = "parseDivision(IBIDivision, BIParserInfo)";
        trace.enter("parseDivision(IBIDivision, BIParserInfo)", new Object[]{division, parserInfo});

        try {
            assure.notNull(method, parserInfo.locale, division, parserInfo);
            IBIMdxNumericValueExpression firstExpression = (IBIMdxNumericValueExpression) parserInfo.parserFactory.getInputReferenceParser().parse(division.getDividend(),
                    parserInfo);
            IBIMdxFactor factor1 = BIMdxModelUtilities.createFactorFromNumericValueExpression(/* unaryOperator */false, firstExpression, parserInfo.mdxFactory);
            IBIMdxNumericValueExpression secondExpression = (IBIMdxNumericValueExpression) parserInfo.parserFactory.getInputReferenceParser().parse(division.getDivisor(),
                    parserInfo);
            IBIMdxFactor factor2 = BIMdxModelUtilities.createFactorFromNumericValueExpression(/* unaryOperator */false, secondExpression, parserInfo.mdxFactory);
            // The two factors keep their order from the division, and no check is made here for a
            // zero or empty divisor.
            return parserInfo.mdxFactory.createTermByTermFac(factor1, /* operator */true, factor2);
        } finally {
            trace.exit();
        }
    }

    /**
     * Negation is carried by the unaryOperator flag on the factor rather than by subtracting from
     * zero; the operand is parsed recursively before it is wrapped.
     */
    public IBIMdxNumericValueExpression parseSignInversion(IBISignInversion inversion, BIParserInfo parserInfo) throws BIOlapQueryException {
        String method = "parseSignInversion(IBISignInversion, BIParserInfo)";
        trace.enter("parseSignInversion(IBISignInversion, BIParserInfo)", new Object[]{inversion, parserInfo});

        try {
            assure.notNull(method, parserInfo.locale, inversion, parserInfo);
            // simply produce the defined expression with sign inversion property
            IBIMdxNumericValueExpression numericValueExpression = (IBIMdxNumericValueExpression) parserInfo.parserFactory.getInputReferenceParser().parse(
                    inversion.getNumericExpression(), parserInfo);
            return BIMdxModelUtilities.createFactorFromNumericValueExpression(/* unaryOperator */true, numericValueExpression, parserInfo.mdxFactory);
        } finally {
            trace.exit();
        }
    }

    /**
     * Joins two string-valued operands. The prefix and suffix are parsed recursively, the suffix
     * is wrapped as a value-expression primary, and the factory places the prefix on the left of
     * the concatenation.
     */
    public IBIMdxStringValueExpression parseConcatenation(IBIConcatenation concatenation, BIParserInfo parserInfo) throws BIOlapQueryException {
        String method = "parseConcatenation(IBIConcatenation, BIParserInfo)";
        trace.enter("parseConcatenation(IBIConcatenation, BIParserInfo)", new Object[]{concatenation, parserInfo});

        try {
            assure.notNull(method, parserInfo.locale, concatenation, parserInfo);
            // The prefix is parsed first, so if it fails the suffix is never parsed or cached.
            // Both casts require the operand to come back as an IBIMdxStringValueExpression,
            // otherwise a ClassCastException is thrown.
            IBIMdxStringValueExpression prefix = (IBIMdxStringValueExpression) parserInfo.parserFactory.getInputReferenceParser().parse(concatenation.getPrefix(),
                    parserInfo);
            IBIMdxStringValueExpression suffix = (IBIMdxStringValueExpression) parserInfo.parserFactory.getInputReferenceParser().parse(concatenation.getSuffix(),
                    parserInfo);
            // Only the right side needs this wrapper; the left side is used directly as a string
            // value expression, so Concatenation(Concatenation(a, b), c) chains to the left
            // without any extra wrapping.
            IBIMdxValueExpressionPrimaryByVx rightExpression = parserInfo.mdxFactory.createValueExpressionPrimaryByVx(suffix);
            return parserInfo.mdxFactory.createStringValueExpressionByStrvxConc(prefix, rightExpression);
        } finally {
            trace.exit();
        }
    }

    /**
     * Resolves a class by name for the static initializers above. A checked exception cannot leave
     * a static field initializer, so ClassNotFoundException is rethrown as NoClassDefFoundError,
     * which keeps only the original message and does not attach the exception as its cause.
     */
    static Class loadClass(String name) {
        Class clazz;
        try {
            clazz = Class.forName(name);
        } catch (ClassNotFoundException notFound) {
            throw new NoClassDefFoundError(notFound.getMessage());
        }
        return clazz;
    }
}
