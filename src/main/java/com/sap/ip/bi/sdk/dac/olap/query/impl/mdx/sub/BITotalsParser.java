package com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.sub;

import com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.util.BIParserInfo;
import com.sap.ip.bi.sdk.dac.result.IBIDataSet;
import com.sap.ip.bi.sdk.exception.BIOlapQueryException;
import com.sap.ip.bi.sdk.exception.impl.BIOlapQueryExceptionAssure;
import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.ip.bi.sdk.util.impl.BITrace;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

/**
 * Parser step for totals of the query {@link IBIDataSet result set}.
 * The data set is returned unchanged.
 */
public class BITotalsParser
{

  private static final Category category = BILoggingSetup.QUERY.getCategory();

  /**
   * The trace location is taken from BIQueryParser, so trace output of this class appears under
   * that location.
   */
  private static final Location location = Location.getLocation( BIQueryParser.class );

  private static final BITrace trace = new BITrace( BITotalsParser.location );

  private static final BIOlapQueryExceptionAssure assure = new BIOlapQueryExceptionAssure( BITotalsParser.class, BILoggingSetup.QUERY
    .getCategory() );

  protected BITotalsParser()
  {
  }

  /**
   * The data set is returned unchanged; only the parser info is checked for null, and the data set
   * itself may be null.
   */
  public IBIDataSet parse( IBIDataSet dataSet, BIParserInfo info ) throws BIOlapQueryException
  {
    final String method = "parse(BIParserInfo)";
    BITotalsParser.trace.enter( method, new Object[] { info } );
    try
    {
      BITotalsParser.assure.notNull( method, info.locale, info );
      
      // nothing to do for totals; return the data set as is
      return dataSet;
    }
    finally
    {
      BITotalsParser.trace.exit();
    }
  }

}
