package com.sap.ip.bi.sdk.dac.olap.query.impl.mdx;

import com.sap.ip.bi.sdk.dac.connector.IBIOlap;
import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionDetails;
import com.sap.ip.bi.sdk.dac.olap.mdx.model.BIMdxObjectsFactory;
import com.sap.ip.bi.sdk.dac.olap.query.impl.QueryExecuterImpl;
import com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.sub.BIParserFactory;
import com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.sub.BIQueryParser;
import com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.util.BICalculatedMembersManager;
import com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.util.BIParserContext;
import com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.util.BIParserInfo;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBIQuery;
import com.sap.ip.bi.sdk.dac.result.IBIDataSet;
import com.sap.ip.bi.sdk.exception.BIOlapQueryException;
import com.sap.ip.bi.sdk.exception.BIOlapQueryRuntimeException;

import java.util.HashMap;
import java.util.Locale;

import javax.resource.ResourceException;

/**
 * Holds all parse state in one BIParserInfo, so one instance serves a single query.
 */
public class BIMdxGenerator implements IBIMdxGenerator{
	
	private final BIParserInfo info = new BIParserInfo();
	
	private BIMdxGenerator(IBIQuery query, BIParserFactory parserFactory, BIMdxObjectsFactory mdxFactory, IBIOlap olap){
		info.query = query;
		try{
			// Locale and user come from the query's connection, so the query must already be known
			// to the executer.
			info.locale = ((IBIConnectionDetails)QueryExecuterImpl.queryExecuter.getInternalMemory(query).getOlapQueryResultProcessor()).getConnectionInfo().getLocale();
			info.user = ((IBIConnectionDetails)QueryExecuterImpl.queryExecuter.getInternalMemory(query).getOlapQueryResultProcessor()).getConnectionInfo().getUser();
		}catch(ResourceException re){
			// The connection locale is not yet known here, so the default locale is used for the
			// error.
			throw new BIOlapQueryRuntimeException(Locale.getDefault(), re);
		}
		// Left null until getMdxExpression runs.
		info.selectStatement = null;
		info.parserFactory = parserFactory;
		info.mdxFactory = mdxFactory;
		info.olap = olap;
		info.calculatedMembersManager = null;
    
    
	}
	
  /**
   * A factory that may be used to create instances of IBIMdxGenerator.
   * @param parserFactory The parser factory that may used to parse sub expressions.
   * @return A new IBIMdxGenerator instance.
   */
  public static IBIMdxGenerator createMdxGenerator(IBIQuery query, BIParserFactory parserFactory, IBIOlap olap){
    return new BIMdxGenerator(query, parserFactory, BIMdxObjectsFactory.createInstance(),olap);
  }
	
  /**
   * Parses the query to a mdx expression.
   * @return The mdx expression according to the query.
   * @throws BIOlapQueryException A query exception.
   * @see com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.IBIMdxGenerator#getMdxExpression()
   */
  public String getMdxExpression() throws BIOlapQueryException{
    // Fresh manager, cache and context on every call, so repeated calls do not carry state from an
    // earlier parse.
    info.calculatedMembersManager = new BICalculatedMembersManager();
	info.parserCache = new HashMap();
	info.context = new BIParserContext();
    BIQueryParser queryParser = info.parserFactory.getQueryParser();
    info.selectStatement = queryParser.parse(info);
    StringBuffer expression = info.selectStatement.getExpression();
    
    return expression.toString();
  }

  /**
   * Does the possible post processing like the mdx postprocessing.
   * @param dataSet The results to post process
   * @return The postprocessed results
   * @throws BIOlapQueryException A query exception.
   * @see com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.IBIMdxGenerator#doPostProcessing(com.sap.ip.bi.sdk.dac.result.IBIDataSet)
   * 
   */
  public IBIDataSet doPostProcessing(IBIDataSet dataSet) throws BIOlapQueryException{
	  IBIDataSet changedDataSet = dataSet;
	  // Uses the same info filled by getMdxExpression, so that call should come first.
	  changedDataSet = info.parserFactory.getTotalsParser().parse(dataSet, info);
	  return changedDataSet;
  }
}
