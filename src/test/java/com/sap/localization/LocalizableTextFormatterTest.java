package com.sap.localization;

import static org.junit.Assert.assertEquals;

import java.util.Date;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;

/**
 * Bundle texts formatted with their arguments for a given locale and time zone.
 */
public class LocalizableTextFormatterTest {

  public static class Texts extends ListResourceBundle {
    protected Object[][] getContents() {
      return new Object[][] {{"started", "Started at {0,time,HH:mm} by {1}"}};
    }
  }

  private static final ResourceAccessor TEXTS = new ResourceAccessor(Texts.class.getName()) {
    private static final long serialVersionUID = 1L;
  };

  @Test
  public void dateArgumentIsFormattedInTheGivenTimeZone() throws Exception {
    String text = LocalizableTextFormatter.formatString(TEXTS, "started", new Object[] {new Date(0), "admin"},
        Locale.ENGLISH, TimeZone.getTimeZone("GMT+05:45"));
    assertEquals("Started at 05:45 by admin", text);
  }
}
