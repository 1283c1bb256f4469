/*
 * Tests whether a regular expression finds a match in a string, calling java.util.regex through
 * reflection. Regular expressions are enabled only when the runtime version string starts with
 * 1.4, 1.5 or 5.; otherwise every call returns false. Compiled patterns are cached by expression
 * text, and expressions that failed to compile are remembered, so each expression is compiled at
 * most once. matches is synchronized because both caches are shared static collections.
 */
package com.sap.engine.services.leakdetector.gui.util;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public final class RegExpManager {

  private static boolean areRegularExpressionsAvailable = false;
  
  private static Map hPatternCache = new TreeMap();
  private static Set hBadPatternCache = new TreeSet();

  private static Method methodPatternCompile;
  private static Method methodPatternMatcher;
  private static Method methodMatcherFind;

  static {
    String version = System.getProperty("java.runtime.version");
    // Any other version string, such as one starting with 1.6 or 1.8, leaves regular expressions
    // disabled.
    if (version.startsWith("1.4") || version.startsWith("1.5") || version.startsWith("5.")) {
      try {
        Class classCharSequence = Class.forName("java.lang.CharSequence");
        Class classPattern = Class.forName("java.util.regex.Pattern");
        Class classMatcher = Class.forName("java.util.regex.Matcher");

        methodPatternCompile = classPattern.getDeclaredMethod("compile", new Class[] { String.class });
        methodPatternMatcher = classPattern.getDeclaredMethod("matcher", new Class[] { classCharSequence });
        methodMatcherFind = classMatcher.getDeclaredMethod("find", null);
        areRegularExpressionsAvailable = true;

      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public static synchronized boolean matches(String regularExpression, String target) {

    if (!areRegularExpressionsAvailable) return false;

    try {

      Object oPattern = hPatternCache.get(regularExpression);

      if (oPattern == null) {

        // An expression that already failed to compile returns false without another attempt.
        if (hBadPatternCache.contains(regularExpression)) return false;

        try {
          oPattern = methodPatternCompile.invoke(null, new Object[] { regularExpression });
          hPatternCache.put(regularExpression, oPattern);
        } catch (Exception e) {
          // Compile failures are remembered rather than printed, so a bad filter typed by a user
          // fails quietly on each later call.
          hBadPatternCache.add(regularExpression);
          return false;
        }
      }

      Object oMatcher = methodPatternMatcher.invoke(oPattern, new Object[] { target });
      Object oResult = methodMatcherFind.invoke(oMatcher, null);

      // find succeeds on any matching substring, not only on a whole-string match, so expression b
      // against target abc is true.
      return (Boolean) oResult;

    } catch (Exception e) {
      // Any other failure during matching is printed and counted as no match.
      e.printStackTrace();
      return false;
    }
  }

  public static boolean areRegularExpressionsAvailable() {
    return areRegularExpressionsAvailable;
  }

}
