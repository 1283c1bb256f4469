package com.sap.engine.lib.logging;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.sap.tc.logging.Filter;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.LogRecord;
import com.sap.tc.logging.Severity;

public class SapLoggingPrintStreamTest {

  /** A byte written on its own is logged as the char of that byte value, e.g. 0xE9 as 'é'. */
  @Test
  public void writeOfOneByteLogsItsLatin1Char() {
    final List<String> logged = new ArrayList<String>();
    Location location = Location.getLocation("com.sap.engine.lib.logging.SapLoggingPrintStreamTest");
    location.setEffectiveSeverity(Severity.INFO);
    location.addFilter(new Filter() {
      public boolean beLogged(LogRecord record) {
        logged.add(record.getMsgClear());
        return false;
      }
    });
    SapLoggingPrintStream stream = new SapLoggingPrintStream(location, Severity.INFO);
    stream.write('x');
    stream.write(0xE9);
    stream.flush();
    assertEquals("[x\u00e9]", logged.toString());
  }
}
