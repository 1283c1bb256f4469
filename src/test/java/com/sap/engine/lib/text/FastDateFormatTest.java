package com.sap.engine.lib.text;

import static org.junit.Assert.assertArrayEquals;

import com.sap.engine.lib.lang.Convert;

import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;

/**
 * The fast date format in unicode mode, two bytes per character.
 */
public class FastDateFormatTest {

  /** A later time in the same minute changes only the second digits, each in its own character. */
  @Test
  public void unicodeSecondsAreWrittenAsCharacters() {
    FastDateFormat format = new FastDateFormat("HH:mm:ss", TimeZone.getTimeZone("UTC"), Locale.US, true);
    long time = 981195630000L; // 2001-02-03 10:20:30.000 UTC
    byte[] buffer = new byte[format.getLength()];
    format.getDate(buffer, 0, time);
    format.getDate(buffer, 0, time + 1500);
    byte[] expected = new byte[16];
    Convert.writeUStringToByteArr(expected, 0, "10:20:31");
    assertArrayEquals(expected, buffer);
  }
}
