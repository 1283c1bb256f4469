/*
 * Holds the identified messages for failures while mapping abstract features to and from XML, each
 * with a _log helper that forwards the message, the caller's Location, method name and exception
 * to logAndTrace under CATEGORY_WS. Msg1 constants fill one {0} placeholder and Msg2 fills {0} and
 * {1}, so the arguments given when a message is created must match that count.
 */
package com.sap.engine.services.wssec.srt.features.exception;

import com.sap.engine.services.wssec.msg.WSSecMessage;
import com.sap.security.core.server.util0.IDMessage;
import com.sap.tc.logging.Location;

/**
 * This class contains generated IDMessages used by features
 */
public class FeatureMappingMessage extends WSSecMessage {

  private static final long serialVersionUID = 1L;

  public static final String RANGE = "ASJ.wssec.01";

  public FeatureMappingMessage(BaseMsg baseMsg, Object aobj[]){
    super(baseMsg, aobj, RANGE);
  }
  

   
  /**
   * The {0} slot carries the conversion error text supplied when the message is created.
   */
  public static final Msg1 ID0051_ERROR_CONVERTING_TO_TYPES
        = new Msg1("0051", "An error occurred while trying to convert corresponding types. Error: {0}.", FeatureMappingMessage.class);

  public static final String ID0051_ERROR_CONVERTING_TO_TYPES_log(IDMessage msg, Location LOCATION, String method, Exception e){
    return logAndTrace(msg, LOCATION, method, e, CATEGORY_WS, 400, false);
  }
   
  /**
   * Takes two arguments in order: the assertion for {0} and the mapping detail for {1}.
   */
  public static final Msg2 ID0052_MAPPING_ERROR
        = new Msg2("0052", "Unable to map assertion {0} to XML: {1}", FeatureMappingMessage.class);

  public static final String ID0052_MAPPING_ERROR_log(IDMessage msg, Location LOCATION, String method, Exception e){
		return logAndTrace(msg, LOCATION, method, e, CATEGORY_WS, 400, true);
	}
   
  public static final Msg1 ID0053_ASSERTION_MAPPING_ERROR
        = new Msg1("0053", "Unable to map feature assertion: {0}", FeatureMappingMessage.class);

  public static final String ID0053_ASSERTION_MAPPING_ERROR_log(IDMessage msg, Location LOCATION, String method, Exception e){
  		return logAndTrace(msg, LOCATION, method, e, CATEGORY_WS, 400, false);
  	}
   
  public static final Msg1 ID0054_INIT_ERROR
        = new Msg1("0054", "Error during initialization: {0}", FeatureMappingMessage.class);

  /**
   * Passes true as the final logAndTrace flag, as 0052 and 0055 do, while 0051 and 0053 pass
   * false.
   */
  public static final String ID0054_INIT_ERROR_log(IDMessage msg, Location LOCATION, String method, Exception e){
  		return logAndTrace(msg, LOCATION, method, e, CATEGORY_WS, 400, true);
  	}
   
  public static final Msg1 ID0055_NO_PREFIX_ERROR
        = new Msg1("0055", "Unable to resolve prefix for namespace {0}", FeatureMappingMessage.class);

  public static final String ID0055_NO_PREFIX_ERROR_log(IDMessage msg, Location LOCATION, String method, Exception e){
  		return logAndTrace(msg, LOCATION, method, e, CATEGORY_WS, 400, true);
  	}

}
