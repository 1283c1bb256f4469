package com.sap.engine.services.httpserver.server.zones;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.services.httpserver.Zone;

/**
 * Sets up the HTTP zones (logon groups) from the files the properties GroupInfoLocation and
 * UrlMapLocation name, while the configuration holds none. The group info file has a line
 * "zone=instance id,instance id,..." per zone; the URL map file a line "alias=zone,zone,..." per
 * alias; an alias written "alias" + zone separator + zone is an exact alias of its zone. Empty
 * lines and lines starting with '#' are skipped; a missing location is skipped.
 */
public class LogonGroupFileReader {
  private final ZoneManagementImpl zoneManagement;

  public LogonGroupFileReader(ZoneManagementImpl zoneManagement) {
    this.zoneManagement = zoneManagement;
  }

  public void parse(String groupInfoLocation, String urlMapLocation, String zoneSeparator) throws IOException, ConfigurationException {
    if (groupInfoLocation != null && groupInfoLocation.length() > 0) {
      String[][] entries = read(groupInfoLocation);
      for (int i = 0; i < entries.length; i++) {
        Zone zone = zone(entries[i][0]);
        for (int j = 1; j < entries[i].length; j++) {
          zone.addInstance(Integer.parseInt(entries[i][j]));
        }
      }
    }
    if (urlMapLocation != null && urlMapLocation.length() > 0) {
      String[][] entries = read(urlMapLocation);
      for (int i = 0; i < entries.length; i++) {
        String alias = entries[i][0];
        int separator = zoneSeparator == null || zoneSeparator.length() == 0 ? -1 : alias.indexOf(zoneSeparator);
        for (int j = 1; j < entries[i].length; j++) {
          if (separator > 0) {
            zone(entries[i][j]).addExactAlias(alias.substring(0, separator));
          } else {
            zone(entries[i][j]).addAlias(alias);
          }
        }
      }
    }
  }

  private Zone zone(String name) throws ConfigurationException {
    if (zoneManagement.getZone(name) == null) {
      zoneManagement.registerZone(name);
    }
    return zoneManagement.getZone(name);
  }

  /** The lines "name=value,value,..." of the file, each as name and values. */
  private static String[][] read(String location) throws IOException {
    java.util.ArrayList result = new java.util.ArrayList();
    try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(location), StandardCharsets.UTF_8))) {
      for (String line; (line = in.readLine()) != null;) {
        line = line.trim();
        int eq = line.indexOf('=');
        if (line.length() == 0 || line.startsWith("#") || eq <= 0) {
          continue;
        }
        String[] values = line.substring(eq + 1).split(",");
        String[] entry = new String[values.length + 1];
        entry[0] = line.substring(0, eq).trim();
        for (int i = 0; i < values.length; i++) {
          entry[i + 1] = values[i].trim();
        }
        result.add(entry);
      }
    }
    return (String[][]) result.toArray(new String[result.size()][]);
  }
}
