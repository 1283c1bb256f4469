package com.sap.engine.frame.core.configuration;

/**
 * Thrown when trying to access a parameter with an incompatible access type.
 */

public class NoWriteAccessException extends ConfigurationException {
	/**
	 * The only marker this exception declares. The other constructors pass any marker on as it is
	 * given.
	 */
	public static final String NO_WRITE_MODE = "kernel_1660";

  // constructors  NO ACCESS
    public NoWriteAccessException (Exception nested) {
      // Each constructor only passes through to ConfigurationException.
      super (nested);
    }
    public NoWriteAccessException (Exception nested, String marker) {
      super (nested, marker);
    }
    public NoWriteAccessException (Exception nested, String marker, Object [] extra_info) {
      super(nested, marker, extra_info);
    }
    public NoWriteAccessException(String marker, Object [] extra_info) { 
      super(marker, extra_info);
    }
    public NoWriteAccessException (String marker) {
      super (marker);
    }

}
