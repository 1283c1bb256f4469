/*
 * Defines the property keys of an application-tracing profile and, once at class load, builds two
 * things from them. The first is a shared ConfigurationScheme tree that groups, labels and types
 * those keys for editing. The second is the PROPERTY_NAMES array that every constructor hands to
 * XProperties. The static block builds the scheme first and then fills PROPERTY_NAMES by
 * reflection over this class's own fields, so both rest on the same constants. Because all of this
 * runs during static initialization, every instance and every getScheme caller sees the finished
 * scheme and array.
 */
package com.sap.engine.services.apptracing.common;

import com.sap.engine.library.bytecode.gui.configuration.ConfigurationEntry;
import com.sap.engine.library.bytecode.gui.configuration.ConfigurationScheme;
import com.sap.engine.library.bytecode.misc.XProperties;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Configuration profile of the application tracing GUI.
 */
public final
class AppTracingProfile extends XProperties {

  /**
   * Each key constant's name ends in _PROPERTY, which is what the static block matches on. Any new
   * static String field with that suffix becomes an accepted profile name automatically, even
   * without a scheme entry, as is already the case for
   * IS_AUTOMATICALLY_RELEASING_LOADERS_PROPERTY.
   */
  public final static String IS_FILTERING_CLASSES_PROPERTY
    = "isFilteringClasses";
  public final static String USE_REFRESH_HIGHLIGHTING_PROPERTY
    = "useRefreshHighlighting";
  public final static String REFRESH_HIGHLIGHTING_COLOUR_PROPERTY
    = "refreshHighlightingColour";
  public final static String ARRAY_PAGING_PROPERTY
    = "arrayPaging";
  public final static String DISPLAY_CLASS_AS_A_FIELD_PROPERTY
    = "displayClassAsAField";
  public final static String EXPAND_ON_SELECT_PROPERTY
    = "expandOnSelect";
  public final static String IS_RECORDING_COVERAGE_PROPERTY
    = "isRecordingCoverage";
  public final static String IS_DURATION_THRESHOLD_ENABLED_PROPERTY
    = "isDurationThresholdEnabled";
  public final static String DURATION_THRESHOLD_PROPERTY
    = "durationThreshold";
  public final static String IS_COUNTER_THRESHOLD_ENABLED_PROPERTY
    = "isCounterThresholdEnabled";
  public final static String COUNTER_THRESHOLD_PROPERTY
    = "counterThreshold";
  public final static String LOG_INVOCATIONS_PROPERTY
    = "logInvocations";
  public final static String USE_SOURCEPATH_PROPERTY
    = "useSourcepath";
  public final static String SOURCEPATH_PROPERTY
    = "sourcepath";
  public final static String USE_DECOMPILER_PROPERTY
    = "useDecompiler";
  public final static String DECOMPILER_LOCATION_PROPERTY
    = "decompilerLocation";
  public final static String DECOMPILER_OPTIONS_PROPERTY
    = "decompilerOptions";
  public final static String USE_BUILT_IN_JASMIN_DECOMPILER_PROPERTY
    = "useBuiltInJasminDecompiler";
  public final static String IS_AUTOMATICALLY_RELEASING_LOADERS_PROPERTY 
    = "isAutomaticallyReleasingLoaders";

  /**
   * getScheme hands out this same object rather than a copy, so all callers share one tree.
   */
  private final static ConfigurationScheme SCHEME
    = new ConfigurationScheme();


  public static ConfigurationScheme getScheme() {
    return SCHEME;
  }

  /**
   * Filled once at the end of the static block and passed to every constructor; its order follows
   * getDeclaredFields, whose order Java does not specify.
   */
  private static final String[] PROPERTY_NAMES;

  /**
   * Caches for the Class objects looked up through classForName; both are still null when the
   * static block first reads them, so the lookup runs there.
   */
  private static Class appTracingProfileClass;
  private static Class stringClass;

  static {
    {
      // Display settings:
      ConfigurationEntry pce = new ConfigurationEntry("", "", "root", null,
        null);
      SCHEME.setRoot(pce);
      // The unnamed root only anchors the three label groups; group, point and point2 are reused,
      // each holding the entry currently being filled with children.
      ConfigurationEntry group, point, point2;
      pce.addChild(group = new ConfigurationEntry("Display settings", null,
        "label", null, null));
      group.addChild(new ConfigurationEntry(
        "Display only &modified classes from applications",
        IS_FILTERING_CLASSES_PROPERTY,
        "boolean", 
        "Classes that have not been loaded by ApplicationLoader can be " +
          "automatically hidden",
        null));
      group.addChild(point = new ConfigurationEntry(
        "Use different colour while refreshing nodes",
        USE_REFRESH_HIGHLIGHTING_PROPERTY, 
        "boolean",
        "A visual indication about what is being refreshed in the tree", 
        null));
      point.addChild(new ConfigurationEntry (
          "Colour for refreshed nodes",
          REFRESH_HIGHLIGHTING_COLOUR_PROPERTY,
          "colour",
          "A visual indication about what is being refreshed in the tree",
          new ConfigurationEntry[] {point}));
      group.addChild(new ConfigurationEntry(
        "Array paging in the object browser",
        ARRAY_PAGING_PROPERTY,
        "int",
        "Arrays are displayed in portions. This setting is the number of " +
          "array entries in a portion",
        null));
      group.addChild(new ConfigurationEntry(
        "Display the class of an object as a field",
        DISPLAY_CLASS_AS_A_FIELD_PROPERTY,
        "boolean",
        "The object browser can display the class of an object as if it were "+
          "a field",
        null));
      group.addChild(new ConfigurationEntry(
		 "Expand tree node on select",
		 EXPAND_ON_SELECT_PROPERTY,
		 "boolean",
		 "Expand tree node on select",
		 null));
	  
      // Invocation recording settings
      pce.addChild(group = new ConfigurationEntry(
        "Invocation recording settings", null, "label", null, null));
      group.addChild(new ConfigurationEntry(
        "Record coverage",
        IS_RECORDING_COVERAGE_PROPERTY,
        "boolean", 
        "An option to record the number of times each method has been " +
          "invoked",
        null));
      // point2 holds this toggle only for the duration child, while point is reused for the
      // counter toggle that follows.
      group.addChild(point2 = new ConfigurationEntry(
        "Record only invocations with durations greater than",
        IS_DURATION_THRESHOLD_ENABLED_PROPERTY,
        "boolean",
        "Set this threshold to optimize the amount of data recorded",
        null));
      point2.addChild(new ConfigurationEntry(
        "M&icroseconds: ",
        DURATION_THRESHOLD_PROPERTY,
        "int",
        "Set this threshold to optimize the amount of data recorded",
        new ConfigurationEntry[] {point2}));
      group.addChild(point = new ConfigurationEntry(
        "Threshold for the number of recorded invocations",
        IS_COUNTER_THRESHOLD_ENABLED_PROPERTY,
        "boolean",
        "Limits the number of invocation records",
        null));
      point.addChild(new ConfigurationEntry(
        "Limit: ",
        COUNTER_THRESHOLD_PROPERTY,
        "int",
        "Limits the number of invocation records",
        new ConfigurationEntry[] {point}));
      group.addChild(new ConfigurationEntry(
        "Log recorded invocations",
        LOG_INVOCATIONS_PROPERTY,
        "boolean",
        "Use the SAP logging API to log the recorded invocations (slow)",
        null));
      
      // Source code retrieval settings
      pce.addChild(group = new ConfigurationEntry(
        "Source code retrieval settings", null, "label", null, null));
      group.addChild(point = new ConfigurationEntry(
        "Use sourcepath",
        USE_SOURCEPATH_PROPERTY,
        "boolean",
        "Sourcepath (on the host where the visual administrator is running)",
        null));
      point.addChild(new ConfigurationEntry(
        "Sourcepath",
        SOURCEPATH_PROPERTY,
        "classpath",
        "Sourcepath (on the host where the visual administrator is running)",
        new ConfigurationEntry[] {point}));
      group.addChild(point = new ConfigurationEntry(
        "Use a java decompiler",
        USE_DECOMPILER_PROPERTY,
        "boolean",
        "You should supply the path to the executable",
        null));
      point.addChild(new ConfigurationEntry(
        "Decompiler location",
        DECOMPILER_LOCATION_PROPERTY,
        "file",
        "Applicable for the host where the visual administrator is running",
        new ConfigurationEntry[] {point}));
      point.addChild(new ConfigurationEntry(
        "Decompiler options",
        DECOMPILER_OPTIONS_PROPERTY,
        "string",
        "Adjust according to your code convention",
        new ConfigurationEntry[] {point}));
      group.addChild(point = new ConfigurationEntry(
        "Use the built-in jasmin decompiler",
        USE_BUILT_IN_JASMIN_DECOMPILER_PROPERTY,
        "boolean",
        "If decompilation to java is unsuccessful, an assembly-like source " +
          "code will be displayed",
        null));
    }
    
    // collects the values of all static String fields whose names end with
    // _PROPERTY and uses them as names in the XProperties constructor
    java.lang.reflect.Field[] fields 
      = (appTracingProfileClass != null ? appTracingProfileClass
        : (appTracingProfileClass = classForName(
        "com.sap.engine.services.apptracing.common.AppTracingProfile")))
        .getDeclaredFields();
    // The field count is an upper bound on the list size; only the fields that pass the test below
    // are added.
    ArrayList arrayList = new ArrayList(fields.length);
    for (int i = 0; i < fields.length; i++) {
      // A field is kept only if it is static, its declared type is exactly String, and its name
      // ends in _PROPERTY. SCHEME, PROPERTY_NAMES and the two Class caches fail the type test, so
      // for this class the list ends up holding the 19 key constants.
      if ((fields[i].getModifiers() & java.lang.reflect.Modifier.STATIC) != 0
        && fields[i].getType() == (stringClass != null ? stringClass
        : (stringClass = classForName("java.lang.String")))
        && fields[i].getName().endsWith("_PROPERTY")) {
        // get(null) reads a static field; any exception it throws is swallowed, which leaves that
        // field out of the list instead of stopping class initialization.
        try {
          arrayList.add(fields[i].get(null));
        } 
        catch (Exception e) {} 
      }
    }
    // Assigned after the loop so that the final field is set exactly once.
    PROPERTY_NAMES
      = (String[]) arrayList.toArray(new String[arrayList.size()]);
  }


  /**
   * Create an AppTracingProfile using the PROPERTY_NAMES filter.
   */
  public AppTracingProfile() {
    // Every instance receives the same PROPERTY_NAMES array built by the static block.
    super(PROPERTY_NAMES, null);
  }

  /**
   * Turns ClassNotFoundException into NoClassDefFoundError. Because that is an Error, when it is
   * thrown inside the static block it propagates as is rather than being wrapped in
   * ExceptionInInitializerError, and the class fails to initialize.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } 
    catch (java.lang.ClassNotFoundException cnfe) {
      // this is not supposed to happen:
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }

}
