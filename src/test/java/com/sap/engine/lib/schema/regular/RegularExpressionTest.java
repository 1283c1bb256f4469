package com.sap.engine.lib.schema.regular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * XML Schema's regular expressions (the pattern facet) as the validation rules use them: the whole
 * text must match, and XML Schema's own escapes, class subtraction and literal characters are kept.
 */
public class RegularExpressionTest {

  /** Which of the texts match, as "1" and "0". */
  private static String matches(String expression, String... texts) throws Exception {
    RegularExpression regex = new RegularExpression(expression);
    StringBuilder b = new StringBuilder();
    for (String text : texts) {
      b.append(regex.matches(text) ? '1' : '0');
    }
    return b.toString();
  }

  @Test
  public void matchesTheWholeTextWithCharactersTakenAsXmlSchemaDoes() throws Exception {
    assertEquals("100", matches("[A-Z]{2}\\d{3}", "AB123", "AB1234", "xAB123"));
    assertEquals("10", matches("a^b$", "a^b$", "ab"));
    assertEquals("10", matches("a.c", "abc", "a\nc"));
    assertEquals("1", matches(".", "\u0085"));
    assertEquals("110", matches("[a&&b]", "&", "a", "c"));
    assertEquals("11", matches("\\d+", "12", "\u0661\u0662"));
    assertEquals("1001", matches("\\w", "\u00e9", "_", " ", "7"));
    assertEquals("1001", matches("\\s", " ", "\u000b", "\u00a0", "\t"));
    assertEquals("10", matches("\\p{IsBasicLatin}+", "abc", "\u00e9"));
    assertEquals("10", matches("\\p{Lu}\\P{Lu}", "Ab", "AB"));
  }

  @Test
  public void nameClassesAndClassSubtraction() throws Exception {
    assertEquals("101", matches("\\i\\c*", "_x1", "1x", "a:b-c.d"));
    assertEquals("10", matches("\\I\\C", "1 ", "ab"));
    assertEquals("10", matches("[\\i-[:]][\\c-[:]]*", "ab", "a:b"));
    assertEquals("10", matches("[a-z-[aeiou]]+", "bcd", "bad"));
    assertEquals("100", matches("[^a-[b]]", "c", "a", "b"));
    assertEquals("10", matches("[a-z-[^aeiou]]", "a", "b"));
    assertEquals("10", matches("[^\\d\\s]", "a", "1"));
  }

  @Test
  public void refusesAnInvalidExpression() throws Exception {
    for (String invalid : new String[] {"(ab", "a\\", "[a-"}) {
      try {
        new RegularExpression(invalid);
        fail(invalid);
      } catch (RegularExpressionException e) {
        // expected
      }
    }
    try {
      new RegularExpression().matches("a");
      fail();
    } catch (RegularExpressionException e) {
      assertEquals("No regular expression is set.", e.getMessage());
    }
  }
}
