package com.sap.engine.services.webservices.jaxrpc.exceptions;

import com.sap.engine.services.webservices.jaxrpc.exceptions.accessors.XmlSerializationResourceAccessor;
import com.sap.exception.BaseException;
import com.sap.localization.LocalizableTextFormatter;

/**
 * Message text is not stored directly: each constructor passes a pattern key to a formatter bound
 * to the serialization resource bundle, so the text is resolved from that bundle.
 */
public class TypeMappingException extends BaseException {

  public TypeMappingException() {
    super();
  }

  /**
   * Constructor.
   * @param patternKey The key of the entry in the SerializationBundle.properties.
   */
  public TypeMappingException (String patternKey)  {
    super(new LocalizableTextFormatter (XmlSerializationResourceAccessor.getResourceAccessor (), patternKey));
  }
  
  /**
   * Constructor.
   * @param patternKey The key of the entry in the SerializationBundle.properties.
   * @param cause The nested exception - throwable object.
   */
  public TypeMappingException (String patternKey, Throwable cause) {
    super(new LocalizableTextFormatter (XmlSerializationResourceAccessor.getResourceAccessor (), patternKey), cause);
  }

 /**
  * Constructor.
  * @param patternKey  The key of the entry in the SerializationBundle.properties.
  * @param args The substition parameters.
  */
 public TypeMappingException (String patternKey, Object args[]) {   
   super(new LocalizableTextFormatter (XmlSerializationResourceAccessor.getResourceAccessor (), patternKey, args));
 }

 /**
  * Constructor.
  * @param patternKey  The key of the entry in the SerializationBundle.properties.
  * @param args The substition parameter.
  */
  public TypeMappingException (String patternKey, Object args) {   
    // The single argument is wrapped in a one-element array, so an Object[] passed here would
    // still be one substitution value; the (String, Object[]) overload is chosen only when the
    // static type is an array.
    super(new LocalizableTextFormatter (XmlSerializationResourceAccessor.getResourceAccessor (), patternKey, new Object[]{args}));
  }

  /**
   * Constructor.
   * @param patternKey  The key of the entry in the SerializationBundle.properties.
   * @param cause The nested exception.
   * @param args The substition parameter.
   */
   public TypeMappingException (String patternKey, Throwable cause, Object args) {   
     // Same wrapping as the single-argument constructor, with the cause kept as the nested
     // exception.
     super(new LocalizableTextFormatter (XmlSerializationResourceAccessor.getResourceAccessor (), patternKey, new Object[]{args}), cause);
   }
  
  /**
   * These constants are the pattern keys expected by the constructors; each must have an entry in
   * the bundle named by the accessor.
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

}
