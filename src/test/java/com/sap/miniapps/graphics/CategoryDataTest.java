package com.sap.miniapps.graphics;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Parsing of the chart data parameter into series and categories.
 */
public class CategoryDataTest {

  @Test
  public void emptyValueFallsBackToOneAndKeepsParsing() {
    CategoryData data = new CategoryData();
    data.initData("S1@,C1@,@, @, @, @.S1@,C2@,3@, @, @, @.");
    assertEquals(2, data.getNumOfCategories());
    assertEquals(1.0f, data.getOrgValue(0, 0), 0.0f);
    assertEquals(3.0f, data.getOrgValue(0, 1), 0.0f);
  }

}
