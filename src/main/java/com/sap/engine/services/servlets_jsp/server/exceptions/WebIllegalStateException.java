package com.sap.engine.services.servlets_jsp.server.exceptions;

import com.sap.exception.BaseExceptionInfo;

/**
 * A request or response used in a state that does not allow the call (output already committed,
 * stream already taken): its message is the container's text for the key.
 * The keys below name the messages; their texts are in the container's resource bundle.
 */
public class WebIllegalStateException extends IllegalStateException {

  public static final String Cannot_use_setBufferSize_if_anything_has_written_in_the_ServletOutputStream = "Cannot_use_setBufferSize_if_anything_has_written_in_the_ServletOutputStream";
  public static final String Failed_initialize_JspWriter = "Failed_initialize_JspWriter";
  public static final String Output_is_commited = "Output_is_commited";
  public static final String Page_needs_session_and_none_is_available = "Page_needs_session_and_none_is_available";
  public static final String Stream_is_already_commited = "Stream_is_already_commited";
  public static final String Stream_is_already_taken_with_method = "Stream_is_already_taken_with_method";

  private final BaseExceptionInfo info;

  public WebIllegalStateException(String originalKey) {
    this(originalKey, null, null);
  }

  public WebIllegalStateException(String originalKey, Object[] parameters) {
    this(originalKey, parameters, null);
  }

  public WebIllegalStateException(String originalKey, Throwable throwable) {
    this(originalKey, null, throwable);
  }

  public WebIllegalStateException(String originalKey, Object[] parameters, Throwable throwable) {
    super(originalKey, throwable);
    info = new BaseExceptionInfo(WebResourceAccessor.getResourceAccessor(), originalKey, parameters, this, throwable);
  }

  public String getMessage() {
    return info.getLocalizedMessage();
  }

  public String getLocalizedMessage() {
    return info.getLocalizedMessage();
  }
}
