package com.sap.engine.interfaces.webservices.runtime;

/**
 * This interface provides the context in which one web service is running
 * can be associated with the following objects<br><br>
 * 
 * 1. (webservice) deployment_unit reference<br>
 * 2. EPC deployment unit class loader<br>
 * 3. a wrapper object for the endpoint configuration within a web service,
 *  that contains the configuration of the endpoints and the listeners
 * attached to the endpoints<br>
 * 4. Mapping of SEI - EPC deployment unit reference<br>
 * 5. Mapping of logical endpoint id - physical endpoint id (URI)? <br>
 * 
 */
 
public interface WSRuntimeContext extends ClearContext {

  /**
   * Get the application name
   * @return  the application name
   */
  public String getApplicationName();
  
  /**
   * Get the web service name
   * @return  the web service name
   */
  public String getWebServiceName();
   
  /**
   * Get all SEI RunetimeContexts for the current
   * @return  all RuntimeContexts of all SEI's
   */
  public RuntimeContext[] getSEIRuntimeContexts();

}
