/*
 * Exception for type-mapping failures whose message is localizable text looked up by key through
 * the XML serialization resource accessor. Constructors can add arguments and chain a cause.
 */
package com.sap.engine.services.webservices.jaxrpc.exceptions;

import com.sap.engine.services.webservices.jaxrpc.exceptions.accessors.XmlSerializationResourceAccessor;
import com.sap.exception.BaseException;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.tc.logging.Location;

public class TypeMappingException extends BaseException {

	  /**
	   * Message keys for the key parameter of the constructors below; the message text comes from
	   * the resource accessor, not from these strings.
	   */
	  public static final String INIT_EXCEPTION = "webservices_3300";
	  public static final String LOAD_CLASS_EXCEPTION = "webservices_3301";
	  public static final String INSTANCE_EXCEPTION = "webservices_3302";
	  public static final String MISSING_QNAME = "webservices_3303";
	  public static final String MISSING_SDCLASS = "webservices_3304";
	  public static final String MISSING_MISSINGSD = "webservices_3305";
	  public static final String MISSING_ENCODINGSTYLE = "webservices_3306";
	  public static final String WRONG_ELEMENT_MAPPING = "webservices_3307";
	  public static final String PARSER_OUT_ERROR = "webservices_3308";
	  public static final String IOERROR = "webservices_3309";
	  public static final String PARSE_IS_ERROR = "webservices_3310";
	  public static final String COMMON_EXCEPTION = "webservices_3311";
	  public static final String MISSING_ATTRIBUTE = "webservices_3312";

	  /**
	   * A single logging location shared by all instances and passed to the superclass by every
	   * constructor.
	   */
	  private static final Location LOC = Location.getLocation(TypeMappingException.class);

	  /**
	   * Creates the exception with no message text and no cause.
	   */
	  public TypeMappingException() {
	    super(LOC);
	  }

	  public TypeMappingException(String key) {
	    super(LOC, new LocalizableTextFormatter(
	        XmlSerializationResourceAccessor.getResourceAccessor(), key));
	  }

	  public TypeMappingException(String key, Throwable cause) {
	    super(LOC, new LocalizableTextFormatter(
	        XmlSerializationResourceAccessor.getResourceAccessor(), key),cause);
	  }

	  public TypeMappingException(String key, Object[] args) {
	    super(LOC, new LocalizableTextFormatter(
	    		XmlSerializationResourceAccessor.getResourceAccessor(), key, args));
	  }


	  /**
	   * Convenience form that wraps the single argument in a one-element array, matching the
	   * Object[] constructor called with {arg0}.
	   */
	  public TypeMappingException(String key, Object arg0) {
	    super(LOC, new LocalizableTextFormatter(
	    		XmlSerializationResourceAccessor.getResourceAccessor(), key, new Object[]{arg0}));
	  }

	  /**
	   * Combines one message argument with a chained cause.
	   */
	  public TypeMappingException(String key,Throwable cause, Object arg0) {
		    super(LOC, new LocalizableTextFormatter(
		    		XmlSerializationResourceAccessor.getResourceAccessor(), key, new Object[]{arg0}),cause);
	  }
}
