package com.sap.engine.services.servlets_jsp.server.exceptions;

import com.sap.engine.lib.xml.WrongStructureException;

/**
 * A web descriptor document whose elements are not where the descriptor's reader expects them.
 */
public class WebWrongStructureException extends WrongStructureException {
  public static final String TAG_IN_TAG_IS_NOT_FOUND_AT_ITS_CORRECT_POSSITION = "Tag {0} in tag {1} is not found at its correct position";
  public static final String AT_LEAST_ONE_ELEMENT_MUST_BE_PRESENT_IN_ELEMENT = "At least one element {0} must be present in element {1}";

  public WebWrongStructureException(String message, Object[] args) {
    super(message, args);
  }
}
