package com.sap.miniapps.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * Splitting of chart data strings at a multi-character delimiter.
 */
public class ParserTest {

  @Test
  public void findsDelimiterRightAfterItsOwnFirstChar() {
    Parser parser = new Parser("a@@.b", "@.");
    assertEquals(2, parser.countTokens());
    assertEquals("a@", new String(parser.nextToken()));
    assertEquals("b", new String(parser.nextToken()));
  }

  @Test
  public void emptyInputHasNoTokens() {
    Parser parser = new Parser("", "@.");
    assertEquals(0, parser.countTokens());
    assertNull(parser.nextToken());
  }

}
