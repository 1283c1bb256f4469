package com.sap.miniapps.graphics;

import static org.junit.Assert.assertEquals;

import java.awt.Color;

import org.junit.Test;

/**
 * The list of drawable chart members.
 */
public class PolygonBaseTest {

  @Test
  public void textIsDroppedWhenThereIsNoRoom() {
    PolygonBase polygons = new PolygonBase();
    polygons.init(0);
    polygons.addTextAsMember("12", Color.black, Color.white, 10, 10, 1);
    assertEquals(0, polygons.identifyObject(10, 10));
  }

}
