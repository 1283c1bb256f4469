/*
 * Keeps a set of trace location filters, each with a minimum severity, and answers whether a given
 * location and severity pass them. Names ending in "*" are stored without the star in
 * rootLocations and act as prefixes, while other names go to locations as exact entries. match
 * checks an exact entry first and uses the prefixes only when there is none. The three getters
 * flatten both tables back into arrays, with root entries first.
 */
package com.sap.engine.services.apptracing.session.ext.log;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

public class LocationsContainer {

  /**
   * Maps an exact location name to its Integer minimum severity; adding the same name again
   * replaces the severity.
   */
  private Hashtable locations = new Hashtable();
  /**
   * Maps a prefix, with the star already stripped, to its Integer minimum severity; for example,
   * adding "com.app*" with 300 stores key "com.app".
   */
  private Hashtable rootLocations = new Hashtable();

  private static final String SQL_LOGGER_DISPLAY = "SQLTraceLogger (can't be removed)";
  private static final String SQL_LOGGER_STRING = "SQLTraceLogger";

  /**
   * A null location throws from endsWith. The SQL logger's display name is stored under its short
   * key with severity 0, whatever severity is passed, so it passes match at any severity of 0 or
   * more.
   */
  public void addLocation(String location, int severity) {

    if (location.endsWith("*")) {
      rootLocations.put(location.substring(0, location.length() - 1), new Integer(severity));
    } else if (location.equals(SQL_LOGGER_DISPLAY)) {
      locations.put(SQL_LOGGER_STRING, new Integer(0));
    } else {
      locations.put(location, new Integer(severity));
    }
  }

  /**
   * Pairs entries by index, so severities must be at least as long as locationsArray or the loop
   * throws ArrayIndexOutOfBoundsException.
   */
  public void addLocations(String[] locationsArray, int[] severities) {
    for (int i = 0; i < locationsArray.length; i++) {
      addLocation(locationsArray[i], severities[i]);
    }
  }

  public void removeLocation(String location) {
    if (location.endsWith("*")) {
      rootLocations.remove(location.substring(0, location.length() - 1));
    } else {
      locations.remove(location);
    }
  }

  public void removeLocations(String[] locationsArray) {
    for (int i = 0; i < locationsArray.length; i++) {
      removeLocation(locationsArray[i]);
    }
  }

  /**
   * A location passes when the stored minimum is not above the given severity: with "com.app*" at
   * 300, "com.app.Foo" passes at 400 and fails at 200. An exact entry decides on its own, so an
   * exact "com.app.Foo" at 500 makes severity 400 fail even though the prefix is present.
   */
  public boolean match(String location, int severity) {
    Integer sev = (Integer) locations.get(location);
    if (sev != null) {
      return sev.intValue() <= severity;
    } else {
      // Root locations match any location that starts with their prefix
      Enumeration iter = rootLocations.keys();
      while (iter.hasMoreElements()) {
        String key = (String) iter.nextElement();
        Integer value = (Integer) rootLocations.get(key);
        // Several prefixes may cover the location, and any one whose minimum passes is enough.
        if (value != null && location.startsWith(key)) {
          if (value.intValue() <= severity) {
            return true;
          }
        }
      }
    }

    return false;
  }

  public boolean isEmpty() {
    return locations.isEmpty() && rootLocations.isEmpty();
  }

  public void clear() {
    locations.clear();
    rootLocations.clear();
  }

  /**
   * Restores the "*" on prefix keys and the display name of the SQL logger, so the result has the
   * same form addLocations accepts.
   */
  public String[] getLocations() {
    Enumeration it = rootLocations.keys();
    ArrayList locations = new ArrayList();
    while (it.hasMoreElements()) {
      locations.add("" + it.nextElement() + "*");

    }

    it = this.locations.keys();
    while (it.hasMoreElements()) {
      String s = (String) it.nextElement();
      if (s.equals(SQL_LOGGER_STRING)) {
        s = SQL_LOGGER_DISPLAY;
      }
      locations.add(s);
    }

    Object[] objArray = locations.toArray();

    String[] strArray = new String[objArray.length];
    System.arraycopy(objArray, 0, strArray, 0, objArray.length);
    return strArray;
  }

  /**
   * Walks the tables in the same order as getLocations, so the two arrays line up index by index
   * as long as nothing changes between the calls.
   */
  public int[] getSeveryties() {
    Enumeration it = rootLocations.keys();
    ArrayList locations = new ArrayList();
    while (it.hasMoreElements()) {
      String key = (String) it.nextElement();
      Integer sev = (Integer) rootLocations.get(key);
      locations.add(sev);
    }

    it = this.locations.keys();
    while (it.hasMoreElements()) {
      String key = (String) it.nextElement();
      Integer sev = (Integer) this.locations.get(key);
      locations.add(sev);
    }

    int[] sevArray = new int[locations.size()];
    for (int i = 0; i < sevArray.length; i++) {
      sevArray[i] = ((Integer) locations.get(i)).intValue();
    }
    return sevArray;
  }

  public Object[][] getLocationsSeveryties() {
    Enumeration it = rootLocations.keys();
    ArrayList locations = new ArrayList();
    ArrayList severyties = new ArrayList();
    while (it.hasMoreElements()) {
      String key = (String) it.nextElement();
      Integer sev = (Integer) rootLocations.get(key);
      severyties.add(sev);
      locations.add(key + "*");
    }

    it = this.locations.keys();
    while (it.hasMoreElements()) {
      String key = (String) it.nextElement();
      Integer sev = (Integer) this.locations.get(key);
      severyties.add(sev);
      locations.add(key);
    }

    // Row 0 is a String[] of names, with prefixes carrying "*", and row 1 is an Integer[] of the
    // severities at the same indexes.
    Object[][] loc_sev = new Object[2][];
    loc_sev[0] = new String[severyties.size()];
    loc_sev[1] = new Integer[loc_sev[0].length];
    for (int i = 0; i < loc_sev[0].length; i++) {
      loc_sev[0][i] = locations.get(i);
      loc_sev[1][i] = severyties.get(i);
    }
    return loc_sev;
  }

}
