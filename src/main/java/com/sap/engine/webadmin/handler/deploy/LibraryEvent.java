package com.sap.engine.webadmin.handler.deploy;

import com.sap.engine.webadmin.control.EventBase;

/**
 * Carries one library operation to LibraryEventHandler; which fields are set depends on the
 * constructor, so getters for the other group return null.
 */
public class LibraryEvent extends EventBase {

  /**
   * Operation codes passed to the EventBase constructor and compared by LibraryEventHandler.
   */
  public static final int DEPLOY = 0;
  public static final int REMOVE = 1;
  public static final int UPDATE = 2;
  public static final int REFERENCE = 3;
  public static final int UNREFERENCE = 4;

  private String libraryName;
  private String[] libraryFiles;
  private String application;
  private String[] libraries;
  private String[] mappings;
  private String[] tempFiles;

  /**
   * Constructor.
   */
  public LibraryEvent(int type, String libraryName) {
    super(type);
    this.libraryName = libraryName;
  }

  /**
   * For DEPLOY and UPDATE; the three arrays are parallel, entry i of each describing the same jar,
   * so they must have equal length.
   */
  public LibraryEvent(int type, String libraryName, String[] libraryFiles, String[] tempFiles, String[] mappings) {
    this(type, libraryName);
    this.libraryFiles = libraryFiles;
    this.mappings = mappings;
    this.tempFiles = tempFiles;
  }

  /**
   * Gets the full name of LibraryEventHandler
   * @return The full name of LibraryEventHandler
   */
  public String getEventHandlerMapping() {
    return "com.sap.engine.webadmin.handler.deploy.LibraryEventHandler";
  }

  /**
   * Constructor.
   */
  public LibraryEvent(int type, String application, String[] libraries) {
    super(type);
    this.application = application;
    this.libraries = libraries;
  }

  /**
   * Gets the name of the application to make references.
   * @return The name of the application to make references.
   */
  public String getApplication() {
    return application;
  }

  /**
   * Gets the names of the libraries.
   * @return The names of the libraries.
   */
  public String[] getLibraries() {
    return libraries;
  }

  /**
   * Gets the paths to the library's jar files.
   * @return The paths to the library's jar files.
   */
  public String[] getLibraryFiles() {
    return libraryFiles;
  }

  /**
   * Gets the name of the library.
   * @return The name of the library.
   */
  public String getLibraryName() {
    return libraryName;
  }

  /**
   * Per-file target directory or archive name, parallel to the library files; an entry may be null
   * or blank.
   */
  public String[] getMappings() {
    return mappings;
  }

  /**
   * Per-file upload source, parallel to the library files.
   */
  public String[] getTempFiles() {
    return tempFiles;
  }

}
