package com.sap.miniapps.graphics;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Data colours picked from the colour index given with each value.
 */
public class CustomFactoryTest {

  @Test
  public void colorIndexPastSnakeTableWrapsIntoQueryOrder() {
    CategoryData data = new CategoryData();
    // API colour 56 is internal index 55; it wraps to 6, the same as API colour 7.
    data.initData("S1@,C1@,5@, @, @,56@.S1@,C2@,5@, @, @,7@.");
    CustomFactory factory = new CustomFactory();
    factory.setColorQueryInfo(data, CategoryChart.VBAR_CHART);
    assertEquals(factory.computeColor(0, 1), factory.computeColor(0, 0));
  }

}
