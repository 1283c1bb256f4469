package com.sap.exception.standard;

import com.sap.localization.ResourceAccessor;

/**
 * Resource accessor of the standard exception texts, the messages with the keys
 * <code>com.sap.exception.standard_NNNN</code> that the exceptions of this package are created
 * with when only a key is given.
 */
class StandardResourceAccessor extends ResourceAccessor {

  private static final long serialVersionUID = -8823370567360719318L;

  /** Bundle base name of the standard exception texts. */
  private static final String BUNDLE_NAME = "com.sap.exception.standard.StandardResourceBundle";

  private static final StandardResourceAccessor instance = new StandardResourceAccessor();

  private StandardResourceAccessor() {
    super(BUNDLE_NAME);
  }

  /**
   * @return the single shared accessor
   */
  static StandardResourceAccessor getInstance() {
    return instance;
  }

}
