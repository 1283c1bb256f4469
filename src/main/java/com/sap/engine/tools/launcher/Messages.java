/*
 * Maps the key constants used by the launcher to texts from a resource bundle that is loaded once,
 * when the class initializes. Launcher imports the constants statically and passes them to
 * getString. The constant values are bundle keys, not message texts. A missing key yields a marked
 * placeholder containing the key instead of an exception, so logging calls do not fail on an
 * absent text.
 */
package com.sap.engine.tools.launcher;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {

    private static final String BUNDLE_NAME = "com.sap.engine.tools.launcher.LauncherBundle";

    /**
     * Loaded for the default locale. If no bundle is found, getBundle throws during class
     * initialization, so the first use of Messages fails.
     */
    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
            .getBundle(BUNDLE_NAME);


    public static final String properties_file_read					= "launcher_1";
    public static final String installation_directory				= "launcher_2";
    public static final String working_directory					= "launcher_3";
    public static final String unable_to_invoke_main_class			= "launcher_4";
    public static final String unable_to_add_library_to_class_path	= "launcher_5";
    public static final String classpath_is							= "launcher_6";
    public static final String empty								= "launcher_7";
    public static final String unable_to_find_property				= "launcher_8";
    public static final String unable_to_determine_installation_directory	= "launcher_9";
    public static final String unable_to_find_properties_file		= "launcher_10";
    public static final String unable_to_read_properties_file		= "launcher_11";
    public static final String console_error_stream_will_not_be_logged_into_a_file	= "launcher_12";
    public static final String console_output_stream_will_not_be_logged_into_a_file	= "launcher_13";
    public static final String error_reading_properties_file					= "launcher_14";
    public static final String lib_dir_does_not_exist									= "launcher_15";

    public static final String already_initialized														= "launcher_16";
    public static final String not_initialized															= "launcher_17";

    public static final String unable_to_read_security_lib_info_file				= "launcher_18";
    public static final String incompatible_java_versions										= "launcher_19";
    public static final String unable_to_check_current_java_version					= "launcher_20";
    public static final String unable_to_check_java_version                 = "launcher_21";

    /**
     * For example, if the bundle has no entry for "launcher_4", the result is "! UNABLE TO GET
     * MESSAGE FOR KEY launcher_4!".
     */
    public static String getString(String key) {
          try {
              return RESOURCE_BUNDLE.getString(key);
          } catch (MissingResourceException e) {
          	return new StringBuffer().append("! UNABLE TO GET MESSAGE FOR KEY ").append(key).append('!').toString();
          }
      }
}
