/*
 * Declares string constants that serve as keys for message patterns. Each value is the prefix
 * webservices_ followed by a number. The interface has no methods, so classes use it only by
 * referring to or implementing these constants.
 */
package com.sap.engine.services.webservices.exceptions;

/**
 * Contains keys for the patterns
 *
 */
public interface PatternKeys {

  public static final String BASE_WS_GENERATION_EXCEPTION       = "webservices_5001";
  public static final String NO_SUCH_WS_ELEMENT                 = "webservices_5011";
  public static final String WS_DUBLICATE_ELEMENT               = "webservices_5012";
  public static final String COMPONENT_INSTANTIATION            = "webservices_5020";
  
  public static final String WS_CONFIGURATION_EXCEPTION         = "webservices_5060";
  
  public static final String WS_COMMON_WARNING_EXCEPTION        = "webservices_5080";

  
  public static final String EMPTY_PATTERN = "webservices_5996";
  public static final String DEFAULT_PATTERN = "webservices_5997";

}
