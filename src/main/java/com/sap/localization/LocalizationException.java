package com.sap.localization;

import com.sap.exception.BaseException;

/**
 * Thrown when a localizable text cannot be formatted, for example when the resource bundle or
 * the pattern key is missing or local formatting is switched off. Like every
 * {@link BaseException} it can be logged with its log settings.
 */
public class LocalizationException extends BaseException {

  private static final long serialVersionUID = 5034792915734853581L;

  /** Creates an exception without message and cause. */
  public LocalizationException() {
    super();
  }

  /**
   * Creates an exception for the error that made the formatting fail.
   *
   * @param cause the original error
   */
  public LocalizationException(Throwable cause) {
    super(cause);
  }

}
