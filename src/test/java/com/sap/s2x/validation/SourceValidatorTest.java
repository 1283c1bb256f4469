package com.sap.s2x.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The text rules of S2X source texts: blanks and control characters at the edges, HTML entities
 * and tags (from the validator's lists), unknown tags and texts of special characters only.
 */
public class SourceValidatorTest {

  @Test
  public void textRulesCollectTheirWarnings() throws Exception {
    SourceValidator validator = new SourceValidator();
    assertTrue(validator.isValid("Save the file &amp; exit"));
    assertEquals(0, validator.getWarnings().size());

    assertFalse(validator.isValid(" Hello &nbsp;<b>x</b> <x>\n"));
    assertEquals("[The text starts with blanks., The text ends with \\n., "
        + "The text contains the HTML entity &nbsp;., The text contains the HTML tag b., "
        + "The text contains the unknown tag <x>.]", validator.getWarnings().toString());

    assertFalse(validator.isValid("(12) - ?"));
    assertEquals("[The text consists of special characters only.]", validator.getWarnings().toString());

    assertFalse(validator.isValid("a\tb"));
    assertEquals("[The text contains \\t.]", validator.getWarnings().toString());
  }
}
