package com.sap.engine.frame.core.configuration;

/**
 * This Exception is thrown when:
 *
 * <ul>
 *   <li>creating a Configuration , which already exists in the database.
 *         <code>NameAlreadyExistsException.CONFIG_EXISTS</code></li>
 *   <li>creating a ConfigurationEntry , which already exists in the database.
 *         <code>NameAlreadyExistsException.ENTRY_EXISTS</code></li>
 *   <li>creating a CFileEntry , which already exists in the database.
 *         <code> NameAlreadyExistsException.FILE_EXISTS</code></li>
 *       <li>creating a Property , which already exists in the database.
 *         <code> NameAlreadyExistsException.PROPERTY_EXISTS</code></li>
 * </ul>
 */

public class NameAlreadyExistsException extends ConfigurationException {
     /**
       * if the configuration already exists
       */
    public static final String CONFIG_EXISTS = "kernel_1610";
    /**
     * if the configuration entry already exists
     */
    public static final String ENTRY_EXISTS = "kernel_1611";
    /**
       * if the file entry already exists
       */
    public static final String FILE_EXISTS = "kernel_1612";

    /**
     * The property already exists.
     */
    public static final String PROPERTY_EXISTS = "kernel_1613";

  // constructors  NAME EXISTS
        public NameAlreadyExistsException (Exception nested) {
          // Only passes through to ConfigurationException. The marker should be one of
          // CONFIG_EXISTS, ENTRY_EXISTS, FILE_EXISTS or PROPERTY_EXISTS.
          super(nested);
        }
        public NameAlreadyExistsException (Exception nested, String marker) {
          super (nested, marker);
        }
        public NameAlreadyExistsException (Exception nested, String marker, Object [] extra_info) {
          super(nested, marker, extra_info);
        }
        /**
         * extra_info is passed on unchanged together with the marker.
         */
        public NameAlreadyExistsException(String marker, Object [] extra_info) { 
            super(marker, extra_info);
        }

        public NameAlreadyExistsException (String marker) {
          super(marker);
        }
}
