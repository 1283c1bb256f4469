package com.sap.engine.monitor.infoapp.flight_recorder.gcparser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the garbage collection log of a node as a crash file holds it under GC/ (the VM's
 * -Xloggc output): a line per collection, its seconds since the VM start, then the heap in use
 * before and after it and the heap allocated, e.g.
 * <pre>
 * 12.345: [GC 40960K-&gt;10240K(65536K), 0.0123 secs]
 * 20.001: [Full GC 51200K-&gt;8192K(65536K), 0.2100 secs]
 * </pre>
 * Where a line gives the generations too, the last figures (the whole heap) are taken. Lines of
 * another form are skipped.
 */
public class GCParser {

  /** Collections given by one parse() at most. */
  private static final int RECORDS_PER_PARSE = 1000;

  private static final Pattern TIMESTAMP = Pattern.compile("^\\s*(\\d+(?:[.,]\\d+)?):\\s*\\[(Full GC|GC)");
  private static final Pattern HEAP = Pattern.compile("(\\d+)K->(\\d+)K\\((\\d+)K\\)");

  private BufferedReader reader;

  public GCParser(InputStream in) {
    reader = new BufferedReader(new InputStreamReader(in));
  }

  /**
   * The next collections of the log, a GCEvent each, in the order of the log; null when the log
   * has no more.
   */
  public ArrayList parse() throws IOException {
    ArrayList events = new ArrayList();
    String line;
    while (events.size() < RECORDS_PER_PARSE && (line = reader.readLine()) != null) {
      Matcher time = TIMESTAMP.matcher(line);
      if (!time.find()) {
        continue;
      }
      Matcher heap = HEAP.matcher(line);
      String[] figures = null;
      while (heap.find()) {
        figures = new String[] {heap.group(1), heap.group(2), heap.group(3)};
      }
      if (figures == null) {
        continue;
      }
      events.add(new GCEvent(Double.parseDouble(time.group(1).replace(',', '.')), Long.parseLong(figures[0]),
          Long.parseLong(figures[1]), Long.parseLong(figures[2]), time.group(2).startsWith("Full")));
    }
    if (events.isEmpty()) {
      reader.close();
      return null;
    }
    return events;
  }
}
