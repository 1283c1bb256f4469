/*
 * Base exception for configuration errors, logged against a location and carrying an optional
 * message and cause. Constructors without a Location use this class's own, and those taking a
 * message wrap it in ESPLocalizableText with the shared ESP accessor.
 */
package com.sap.esi.esp.lib.mm.config.exceptions;

import com.sap.exception.BaseException;
import com.sap.localization.ResourceAccessor;
import com.sap.tc.logging.Location;

public class TechnicalException extends BaseException {
  static final long serialVersionUID = -424615198123643248L;

  /**
   * Default location for constructors that take none; a Location argument, where given, replaces
   * it for that exception only.
   */
  private static final Location location = Location
      .getLocation(TechnicalException.class);

  private static final ResourceAccessor resourceAccessor = ESPResourceAccessor
      .getInstance();

  public TechnicalException() {
    super(location);
  }

  public TechnicalException(final Location location) {
    super(location);
  }

  public TechnicalException(final Throwable cause) {
    super(location, cause);
  }

  public TechnicalException(final Location location, final Throwable cause) {
    super(location, cause);
  }

  public TechnicalException(final String msg) {
    super(location, new ESPLocalizableText(resourceAccessor, msg));
  }

  public TechnicalException(final Location location, final String msg) {
    super(location, new ESPLocalizableText(resourceAccessor, msg));
  }

  public TechnicalException(final String message, final Throwable cause) {
    super(location, new ESPLocalizableText(resourceAccessor, message), cause);
  }

  public TechnicalException(final Location location, final String message,
      final Throwable cause) {
    super(location, new ESPLocalizableText(resourceAccessor, message), cause);
  }

}
