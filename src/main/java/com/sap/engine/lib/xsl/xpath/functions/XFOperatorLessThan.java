/*
 * Supplies the < relation for the three operand kinds ComparisonOperator passes in: strings,
 * doubles and booleans.
 */
package com.sap.engine.lib.xsl.xpath.functions;

import com.sap.engine.lib.xml.parser.helpers.CharArray;

public final class XFOperatorLessThan extends ComparisonOperator {
  public String getFunctionName() {
    return "<";
  }

  public boolean requiresNumbers() {
    return true;
  }

  public boolean rStrings(CharArray a, CharArray b) {
    return a.compareTo(b) < 0;
  }

  public boolean rDoubles(double a, double b) {
    return a < b;
  }

  public boolean rBooleans(boolean a, boolean b) {
    // Only false versus true yields true; for example (true, true) gives false.
    return !a && b;
  }
}
