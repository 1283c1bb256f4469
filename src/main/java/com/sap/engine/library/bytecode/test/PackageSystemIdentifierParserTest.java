/*
 * Feeds package system identifiers to StringUtils.packageSystemIdentifierToPathOfLabels and
 * compares the returned labels to expected strings, with each label followed by a comma. The cases
 * show the rules: each slash-separated segment before the last becomes a {subtree} label, and a
 * final ** adds nothing. A final * adds {package}, a class name adds {package} then {class}, and a
 * member after a dot adds {field}, or {method} when it carries a descriptor.
 */
package com.sap.engine.library.bytecode.test;

import com.sap.engine.library.bytecode.misc.StringUtils;

import junit.framework.TestCase;

public final class PackageSystemIdentifierParserTest extends TestCase {

  public PackageSystemIdentifierParserTest() {
    super("test");
  }

  public void test() {
    System.out.println("\n\nRunning " + getClass().getName());
    
    // Input string, expected array, one array element per line, appending ','.
    String[][] data = {
      { "com/sap/**", "" +
        "{subtree}com," +
        "{subtree}sap," },
      { "com/sap/*", "" +
        "{subtree}com," +
        "{subtree}sap," +
        "{package}," },
      { "com/sap/C", "" +
        "{subtree}com," +
        "{subtree}sap," +
        "{package}," +
        "{class}C," },
      { "com/sap/C.f", "" +
        "{subtree}com," +
        "{subtree}sap," +
        "{package}," +
        "{class}C," +
        "{field}f," },
      { "com/sap/C.m()V", "" +
        "{subtree}com," +
        "{subtree}sap," +
        "{package}," +
        "{class}C," +
        "{method}m()V," },
      { "com/sap/C.m(Ljava/lang/String;)V", "" +
        "{subtree}com," +
        "{subtree}sap," +
        "{package}," +
        "{class}C," +
        "{method}m(Ljava/lang/String;)V," },
      { "**", "" },
      { "*", "" +
        "{package}," },
      { "C", "" +
        "{package}," +
        "{class}C," },
      { "C.f", "" +
        "{package}," +
        "{class}C," +
        "{field}f," },
      { "C.m()V", "" +
        "{package}," +
        "{class}C," +
        "{method}m()V," }
    };

    for (int i = 0; i < data.length; i++) {
      String[] path = StringUtils.packageSystemIdentifierToPathOfLabels(data[i][0]);
      StringBuffer buffer = new StringBuffer();
      // Every label gets its own trailing comma, so an empty path, as for **, compares against the
      // empty string.
      for (int j = 0; j < path.length; j++) {
        buffer.append(path[j]).append(',');
      }
      String expected = data[i][1];
      String actual = buffer.toString();
      // A mismatch in any case throws at once, so later cases do not run.
      Assert.assertEquals(expected, actual);
    }
    System.out.println("Ok. Package system identifiers parsed properly.");
  }
}
