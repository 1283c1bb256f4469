package com.sap.engine.frame;

/**
 * Values of the current request (session id, user, ...) by numeric id. A service extends this
 * class to supply them and sets itself as the provider; everyone else reads them with get.
 */
public abstract class RuntimeProperties {

  private static RuntimeProperties provider = null;

  /**
   * Sets the provider of the values; <code>null</code> removes it.
   */
  public static void setProvider(RuntimeProperties runtimeProperties) {
    provider = runtimeProperties;
  }

  /**
   * @param property the id of the value
   * @return the value for the current thread, or <code>null</code> if there is no provider or no
   * value
   */
  public static String get(int property) {
    RuntimeProperties current = provider;
    return (current == null) ? null : current.getProperty(property);
  }

  /**
   * @param property the id of the value
   * @return the value for the current thread, or <code>null</code>
   */
  protected abstract String getProperty(int property);
}
