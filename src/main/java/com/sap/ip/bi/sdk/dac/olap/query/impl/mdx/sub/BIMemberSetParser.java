/*
 * Converts a member set into an MDX set. It first hands the set's member set expression to the
 * member set expression parser. Then, only when the axis dimension is not a measure dimension, it
 * wraps the result in Distinct and Hierarchize functions as the set's flags request.
 */
package com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.sub;

import com.sap.ip.bi.sdk.dac.olap.mdx.model.ele.IBIMdxSet;
import com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.util.BIParserInfo;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBIMemberSet;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBISet;
import com.sap.ip.bi.sdk.exception.BIOlapQueryException;
import com.sap.ip.bi.sdk.exception.impl.BIOlapQueryExceptionAssure;
import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.ip.bi.sdk.util.impl.BITrace;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

public class BIMemberSetParser {

  private static final Category category = BILoggingSetup.QUERY.getCategory();
  private static final Location location =
      Location.getLocation(BIMemberSetParser.class);
  private static final BITrace trace = new BITrace(location);
  private static final BIOlapQueryExceptionAssure assure =
      new BIOlapQueryExceptionAssure(BIMemberSetParser.class, BILoggingSetup.QUERY.getCategory());

  protected BIMemberSetParser() {
    super();
  }

  public IBIMdxSet parse(IBIMemberSet memberSet, BIParserInfo context)
      throws BIOlapQueryException {
    final String method = "parse(IBIMemberSet, BIParserInfo)";
    // The finally block ends this trace, so the exit is recorded even when parsing throws.
    trace.enter(method, new Object[]{memberSet, context});

    try {
      // call assertion function for parameters
      assure.notNull(method, context.locale, memberSet, context);

      // RECURSION
      // visit main member set expression
      IBIMdxSet returnSet =
          context.parserFactory.getMemberSetExpressionParser().parse(memberSet.getMemberSetExpression(),
              context);

      // distinct and hierarchize apply only to non-measure dimensions
      if (!memberSet.getAxisDimension().getDimension().isMeasure()) {
        // check and apply distinct function
        if (((IBISet) memberSet).isDistinct()) {
          // Distinct is applied first, so when both flags are set the result is
          // Hierarchize(Distinct(set)).
          returnSet = context.mdxFactory.createSvxDistinct(returnSet);
        }

        // check and apply hierarchize function
        if (((IBISet) memberSet).isHierarchized()) {
          // This wraps the current set, which is already distinct if that flag was set.
          returnSet = context.mdxFactory.createSvxHierarchize(returnSet);
        }

      }

      // For a measure dimension both flags are ignored, and the parsed set is returned unwrapped.
      return returnSet;
    }
    finally {
      // COMPLETION
      trace.exit();
    }
  }

}
