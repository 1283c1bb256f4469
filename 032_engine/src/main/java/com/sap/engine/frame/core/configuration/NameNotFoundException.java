package com.sap.engine.frame.core.configuration;

/**
 * This exception is thrown when:
 * <ul>
 *   <li>the requested configuration does not exist
 *   <code>NameNotFoundException.CONFIG_NOT_FOUND</code></li>
 *   <li>the requested configuration entry doesn't exist
 *   <code>NameNotFoundException.ENTRY_NOT_FOUND</code></li>
 *   <li> the requested file doesn't exist
 *   <code>NameNotFoundException.FILE_NOT_FOUND</code></li>
 *   <li> the requested Property doesn't exist
 *   <code>NameNotFoundException.PROPERTY_NOT_FOUND</code></li>
 *  <li> the cluster ID doesn't exist
 *      <code>NameNotFoundException.CID_NOT_FOUND</code></li>
 * </ul>
 */

public class NameNotFoundException extends ConfigurationException {
     /**
      * Inidcates that the configuration could not be found.
      */
    public static final String CONFIG_NOT_FOUND = "kernel_1600";
    /**
      * the entry(parameter) does not exist
      */
    public static final String ENTRY_NOT_FOUND = "kernel_1601";
    /**
      * the file does not exist
      */
    public static final String FILE_NOT_FOUND = "kernel_1602";
    /**
      * Possible type of NameNotFoundException.
      */
    public static final String PROPERTY_NOT_FOUND = "kernel_1603";
    /**
      * Possible type of NameNotFoundException.
      */
    public static final String CID_NOT_FOUND = "kernel_1604";

    /**
     * No content for an internal file is found.
     */

    public static final String INTERNAL_FILE_NOT_FOUND = "kernel_1605";

  // constructors  NOT FOUND
    public NameNotFoundException (Exception nested) {
      // Only passes through to ConfigurationException. The marker should be one of the kernel_1600
      // to kernel_1605 codes above.
      super(nested);
    }
    public NameNotFoundException (Exception nested, String marker) {
      super(nested, marker);
    }
    public NameNotFoundException (Exception nested, String marker, Object [] extra_info) {
      super(nested, marker, extra_info);
    }
    /**
     * extra_info is passed on unchanged together with the marker.
     */
    public NameNotFoundException(String marker, Object [] extra_info) { 
      super(marker, extra_info);
    }

    public NameNotFoundException (String marker) {
      super(marker);
    }

}
