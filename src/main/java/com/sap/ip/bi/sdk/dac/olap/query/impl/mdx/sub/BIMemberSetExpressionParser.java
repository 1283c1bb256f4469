/*
 * Builds an MDX set for an axis from an ordered list of member set expressions. parse can start
 * from all members of the current axis dimension. It then passes each active expression to
 * parseMemberSetExpression together with the set built so far, so each step refines the previous
 * result. parseMemberSetExpression picks a join type from the expression's kind and has the set
 * expression parser produce that step's set. The join type parser then merges that set with the
 * base set.
 */
package com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.sub;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSet;
import com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.util.BIParserInfo;
import com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.util.BIStepAnalyzer;
import com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.util.BIUniqueName;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBISetExpression;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBICompositeMemberSetExpression;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIDrill;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIFilter;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIMemberSelection;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIMemberSetExpression;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinType;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinTypeEnum;
import com.sap.ip.bi.sdk.exception.BIOlapQueryException;
import com.sap.ip.bi.sdk.exception.impl.BIOlapQueryExceptionAssure;
import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.ip.bi.sdk.util.impl.BIAssure;
import com.sap.ip.bi.sdk.util.impl.BITrace;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.Iterator;
import java.util.List;

public class BIMemberSetExpressionParser {

  private static final Category category = BILoggingSetup.QUERY.getCategory();
  private static final Location location =
      Location.getLocation(BIMemberSetExpressionParser.class);
  private static final BITrace trace = new BITrace(location);
  /**
   * The methods below use this to check that their required arguments are non-null before any
   * parsing starts.
   */
  private static final BIOlapQueryExceptionAssure assure =
      new BIOlapQueryExceptionAssure(BIMemberSetExpressionParser.class, BILoggingSetup.QUERY.getCategory());

  protected BIMemberSetExpressionParser() {
    super();
  }

  public IBIMdxSet parse(List memberSetExpressions, BIParserInfo context)
      throws BIOlapQueryException {
    final String method = "parse(List, BIParserInfo)";
    // Every method here pairs trace.enter with trace.exit in a finally block, so the exit is
    // traced even when an exception propagates.
    trace.enter(method, new Object[]{memberSetExpressions, context});

    try {
      // call assertion function for parameters
      assure.notNull(method, context.locale, memberSetExpressions, context);

      // This stays null when no member selection is needed and no expression is active, so an
      // empty list without member selection returns null.
      IBIMdxSet returnSet = null;

      // INITIALIZATION
      // check if axis uses member selection
      // if yes start from the members of the current axis dimension
      if (BIStepAnalyzer.memberSelectionNeeded(memberSetExpressions, context)) {
        // The seed set holds the members of the current axis dimension's hierarchy, looked up by
        // its unique name, and the first active expression is parsed against it.
        returnSet =
            context.mdxFactory.createSvxDimHierMembers(context.mdxFactory.createDimensionById(BIUniqueName.getUniqueName(context.context.currentAxisDimension.getDimension(), context)));
      }

      // RECURSION
      // loop over member set expressions
      for (Iterator iter = memberSetExpressions.iterator(); iter.hasNext();) {
        IBIMemberSetExpression memberSetExpression = (IBIMemberSetExpression) iter.next();

        // check if selection is active and
        // use the result as base set of the next iteration
        if (((IBISetExpression) memberSetExpression).isActive()) {

          // Each result replaces returnSet, so expressions chain in list order: with active
          // expressions A then B, B is parsed and joined against the set produced for A. Inactive
          // expressions are skipped and leave the set unchanged.
          returnSet = parseMemberSetExpression(memberSetExpression, returnSet, context);
        }
      }

      return returnSet;
    }
    finally {
      trace.exit();
    }
  }

  /**
   * Converts one expression into a set relative to baseSet, which may be null on the first step;
   * the null check skips baseSet through BIAssure.IGNORE.
   */
  protected IBIMdxSet parseMemberSetExpression(IBIMemberSetExpression memberSetExpression,
      IBIMdxSet baseSet, BIParserInfo context)
      throws BIOlapQueryException {
    final String method =
        "parseMemberSetExpression(IBIMemberSetExpression, IBIMdxSet, BIParserInfo)";
    trace.enter(method, new Object[]{memberSetExpression, baseSet, context});

    try {
      // call assertion function for parameters
      assure.notNull(method, context.locale, memberSetExpression, BIAssure.IGNORE, context);
      // The join type decides how this step's set is combined with baseSet. The instanceof checks
      // run in order, so an object implementing several of these interfaces takes the join type of
      // the first match.
      IBIJoinType joinType = null;
      IBIMdxSet returnSet = null;

      // INITIALIZATION
      // check and set joinType. Special joinType required as well for input parameter
      if (memberSetExpression instanceof IBIMemberSelection) {
        joinType = ((IBIMemberSelection) memberSetExpression).getJoinType();
      }
      else if (memberSetExpression instanceof IBIFilter) {
        joinType = ((IBIFilter) memberSetExpression).getJoinType();
      }
      else if (memberSetExpression instanceof IBIDrill) {
        // joinType to use for input parameters of drill set
        joinType = IBIJoinTypeEnum.INITIAL;
      }
      else if (memberSetExpression instanceof IBICompositeMemberSetExpression) {
        joinType = ((IBICompositeMemberSetExpression) memberSetExpression).getJoinType();
      }
      else {
        // Like drills, any expression type not matched above falls back to INITIAL.
        joinType = IBIJoinTypeEnum.INITIAL;
      }

      // RECURSION
      // visit member set expression
      returnSet =
          context.parserFactory.getSetExpressionParser().parse(memberSetExpression, baseSet, context);

      // VISIT JOIN TYPE
      returnSet = context.parserFactory.getJoinTypeParser().parse(joinType, baseSet, returnSet, context);

      // The join type parser gets both the unchanged baseSet and the newly parsed set, so the
      // combining step always runs after the expression itself is parsed.
      return returnSet;
    }
    finally {
      // COMPLETION
      trace.exit();
    }
  }

}
