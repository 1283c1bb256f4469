package com.sap.mw.jco;

import com.sap.mw.jco.util.AboutDialog;

//
// About class for the sapjco.jar file
//

/**
 * The <code>About</code> class displays a dialog containing version
 * information about JCoAPI and middleware layer.
 *
 * @see com.sap.mw.jco.util.AboutDialog
 */
public final class About extends AboutDialog {

  /**
   * JCoAPI version string.
   */
  public static final String VERSION = "6.42.21 (2008-04-17)";

  private static final String NOT_FOUND = "Library not found";

  private static final String SYS_PATH = "System-defined path";

  /**
   * Constructs an <code>About</code> object.
   */
  public About() {
    super("SAP Java Connector (JCo)");

    try {
      // initialize middleware layer
      Class.forName("com.sap.mw.jco.JCO").newInstance();
      // The middleware layer class is loaded only after JCO has been instantiated, because its
      // name comes from JCO.getMiddlewareLayer().
      Class.forName(com.sap.mw.jco.JCO.getMiddlewareLayer()).newInstance();
    }
    catch (Throwable t) {
      // A failed load is printed and not rethrown, so the dialog still opens and shows "Library
      // not found" entries.
      t.printStackTrace();
    }

    String middleware_name = null,
           middleware_version = null,
           middleware_native_version = null,
           libjco_path = null;

    try {
      // read data
      middleware_version = com.sap.mw.jco.JCO.getMiddlewareVersion();
      middleware_name = com.sap.mw.jco.JCO.getMiddlewareProperty("jco.middleware.name");
      middleware_native_version = com.sap.mw.jco.JCO.getMiddlewareProperty("jco.middleware.native_layer_version");
      libjco_path = getOwnFilePath();
    } catch (Throwable ex) {
      // The finally block runs even after this return, so both sections are added with fallback
      // texts for whatever was not read.
      return;
    } finally {
      // add data to about dialog
      AboutDialog.Section versions = new AboutDialog.Section("Versions");
      versions.addEntry("JCo API", VERSION);
      versions.addEntry("JCo middleware name", middleware_name == null ? NOT_FOUND : middleware_name);
      versions.addEntry("JCo middleware", middleware_version == null ? NOT_FOUND : middleware_version);
      versions.addEntry("JCo middleware native", middleware_native_version == null ? NOT_FOUND : middleware_native_version);
      addSection(versions);

      versions = new AboutDialog.Section("Paths");
      // A null path is shown as the system-defined path, not as a missing library.
      versions.addEntry("JCo classes", libjco_path == null ? SYS_PATH : libjco_path);
      addSection(versions);
    }
  }

  /**
   * Main entry point.
   *
   * @param argv argument vector, defaults are used if zero arguments provided.
   */
  public static void main(String[] argv) {
    // The argument vector is handed unchanged to the dialog's show method.
    new About().show(argv);
  }
}
