/*
 * Implements IBIOlapQueryResultProcessor with fixed answers and does no query processing. Most
 * methods return null, so callers get no data set, query, factory, cube, schema or package from
 * it. The non-null results are a single shared connection info with an empty user and the default
 * locale, the data source type OTHER, and FALSE from supports.
 */
package com.sap.ip.bi.sdk.util.impl;

import com.sap.ip.bi.sdk.dac.connector.IBIOlap;
import com.sap.ip.bi.sdk.dac.connector.IBIOlapObjectFinder;
import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.connector.olap.BIOlapDataSourceType;
import com.sap.ip.bi.sdk.dac.olap.query.IBIQueryFactory;
import com.sap.ip.bi.sdk.dac.olap.query.impl.IBIOlapQueryResultProcessor;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBIQuery;
import com.sap.ip.bi.sdk.dac.result.IBIDataSet;
import com.sap.ip.bi.sdk.exception.BIOlapQueryException;
import com.sap.ip.bi.sdk.exception.BIResourceException;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

import javax.jmi.reflect.RefPackage;
import javax.resource.ResourceException;

import org.omg.cwm.analysis.olap.Cube;
import org.omg.cwm.objectmodel.core.ModelElement;

public class BIOlapQueryResultProcessor implements IBIOlapQueryResultProcessor
{
  /**
   * Returns an empty user name and reads the default locale anew on each call, so later changes to
   * the JVM default locale are reflected.
   */
  private static class BIConnectionInfo implements IBIConnectionInfo{

    public String getUser() { return "";}

    public Locale getLocale() { return Locale.getDefault();}
    
  }
  /**
   * A single static instance shared by every processor and returned unchanged by
   * getConnectionInfo.
   */
  private static final IBIConnectionInfo connectionInfo = new BIConnectionInfo();
  
  /**
   * Returns null without reading the query, so any caller that uses the result must handle null.
   */
  public IBIDataSet execute(Object query) throws BIResourceException
  {
  
    return null;
  }

  public IBIDataSet executeInternal(Object queryParser) throws BIResourceException
  {
  
    return null;
  }

  public Object transform(Object queryParser) throws BIResourceException
  {
  
    return null;
  }

  public Object createQueryParser(IBIQuery query)
  {
  
    return null;
  }

  /**
   * Never throws, despite the declared ResourceException.
   */
  public IBIConnectionInfo getConnectionInfo() throws ResourceException
  {
    return connectionInfo;
  }

  public IBIQuery createQuery(Cube cube) throws BIOlapQueryException
  {
  
    return null;
  }

  public List getCube() throws BIResourceException
  {
  
    return null;
  }

  public IBIOlapObjectFinder getObjectFinder() throws BIResourceException
  {
  
    return null;
  }

  public IBIQueryFactory getQueryFactory()
  {
  
    return null;
  }

  public List getSchema() throws BIResourceException
  {
  
    return null;
  }

  public Collection getTaggedValue(ModelElement element) throws BIResourceException
  {
  
    return null;
  }

  public RefPackage getTopLevelPackage() throws BIResourceException
  {
  
    return null;
  }

  public BIOlapDataSourceType getDataSourceType()
  {
    // Always OTHER, whatever the state of the processor.
    return BIOlapDataSourceType.OTHER;
  }

  public Boolean supports(IBIOlap.Supports feature)
  {
    // The argument is not read, so every feature, including null, yields Boolean.FALSE.
    return Boolean.FALSE;
  }

}
