/*
 * Serves as the base exception for query failures, logging through a Location built for this
 * class. Each constructor forwards to BaseException, using the class-wide location unless one is
 * passed, and string messages are wrapped in a LocalizableText backed by the shared
 * ResourceAccessor, so the text is shown verbatim.
 */
package com.sap.engine.services.webservices.espbase.query.exceptions;

import com.sap.exception.BaseException;
import com.sap.tc.logging.Location;

public  class TechnicalException extends BaseException {
  /**
   * This runs during static initialisation while technicalExceptionClass still holds its default
   * null, so the forName branch is taken and its result stays cached, since that field has no
   * initializer to overwrite it.
   */
  private static final Location     location          = Location.getLocation((TechnicalException.technicalExceptionClass == null
      ? (TechnicalException.technicalExceptionClass = classForName("com.sap.engine.services.webservices.espbase.query.exceptions.TechnicalException"))
      : TechnicalException.technicalExceptionClass));

  private static final ResourceAccessor   resourceAccessor    = ResourceAccessor.getInstance();
  static Class                      technicalExceptionClass;
  public TechnicalException() {
    super(location);
  }
  public TechnicalException(Location location) {
    super(location);
  }
  public TechnicalException(Throwable cause) {
    super(location, cause);
  }
  public TechnicalException(Location location, Throwable cause) {
    super(location, cause);
  }
  public TechnicalException(String msg) {
    super(location, new LocalizableText(resourceAccessor, msg));
  }
  public TechnicalException(Location location, String msg) {
    super(location, new LocalizableText(resourceAccessor, msg));
  }
  public TechnicalException(String message, Throwable cause) {
    super(location, new LocalizableText(resourceAccessor, message), cause);
  }
  public TechnicalException(Location location, String message, Throwable cause) {
    super(location, new LocalizableText(resourceAccessor, message), cause);
  }
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
