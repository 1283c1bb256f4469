package com.sap.engine.lib.schema.components.impl0;

import java.util.regex.Pattern;

/**
 * Fundamental facets of the date and time built-in types. The kind is the type: 0 duration,
 * 1 dateTime, 2 time, 3 date, 4 gYearMonth, 5 gYear, 6 gMonthDay, 7 gDay, 8 gMonth. Text in the
 * lexical space of the type parses to itself (whitespace collapsed), other text to null. The
 * values are compared as text; they are not treated as ordered.
 */
public final class FundamentalFacetsDateTime extends FundamentalFacetsBaseImpl {

  private static final String YEAR = "-?([1-9][0-9]{4,}|[0-9]{4})";
  private static final String MONTH = "(0[1-9]|1[0-2])";
  private static final String DAY = "(0[1-9]|[12][0-9]|3[01])";
  private static final String TIME = "(([01][0-9]|2[0-3]):[0-5][0-9]:[0-5][0-9](\\.[0-9]+)?|24:00:00(\\.0+)?)";
  private static final String ZONE = "(Z|[+-](0[0-9]|1[0-3]):[0-5][0-9]|[+-]14:00)?";

  private static final Pattern[] PATTERNS = new Pattern[] {
    Pattern.compile("-?P(?=[0-9T])([0-9]+Y)?([0-9]+M)?([0-9]+D)?(T(?=[0-9])([0-9]+H)?([0-9]+M)?([0-9]+(\\.[0-9]+)?S)?)?"),
    Pattern.compile(YEAR + "-" + MONTH + "-" + DAY + "T" + TIME + ZONE),
    Pattern.compile(TIME + ZONE),
    Pattern.compile(YEAR + "-" + MONTH + "-" + DAY + ZONE),
    Pattern.compile(YEAR + "-" + MONTH + ZONE),
    Pattern.compile(YEAR + ZONE),
    Pattern.compile("--" + MONTH + "-" + DAY + ZONE),
    Pattern.compile("---" + DAY + ZONE),
    Pattern.compile("--" + MONTH + "(--)?" + ZONE),
  };

  private final int kind;

  public FundamentalFacetsDateTime(int kind) {
    this.kind = kind;
  }

  public Object parse(String lexical) {
    if (lexical == null) {
      return null;
    }
    String s = lexical.trim();
    return PATTERNS[kind].matcher(s).matches() ? s : null;
  }

  public boolean isOrdered() {
    return true;
  }
}
