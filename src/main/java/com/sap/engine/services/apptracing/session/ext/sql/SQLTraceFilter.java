package com.sap.engine.services.apptracing.session.ext.sql;

import com.sap.engine.services.apptracing.session.TraceFilter;

/**
 * Trace filter for the SQL trace; it holds no criteria.
 */
public class SQLTraceFilter extends TraceFilter {
  
  /**
   * merge trace filters. 
   * 
   * @param filter trace filter
   * @return this filter
   */    
  public TraceFilter merge(TraceFilter filter) {
    return this;   
  }

  /**
   * The filter is always empty.
   *
   * @return <code>true</code>
   */
  public boolean isEmpty() {
    return true;
  }

}
