/*
 * Merges Java properties from a file, zip entry or table into a held base table, which can then be
 * written back to disk. In overwrite mode every incoming key replaces the base, option keys
 * included. Otherwise a key missing from the held table is added outright. A key already present
 * is replaced only when its option keys (its name plus a suffix from footers) call for it: an
 * override flag, a reflective restrictor or comparator, or simple numeric bounds. The static
 * processProperties helpers load a base file, merge one source and store the result, and the
 * in-place forms skip storing when an existing base file could not be read.
 */
package com.sap.engine.lib.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class PropertiesMerger {

  /**
   * The merged table; every merge writes into it and storeProperties writes it out. In
   * non-overwrite mode option keys never reach it, so they only appear here through overwrite mode
   * or a table given to the constructor.
   */
  private Properties properties;
  /**
   * True only when loadAndSaveProperties failed to read a file that exists; a missing file leaves
   * it false, so the in-place helpers go on to create that file.
   */
  private boolean loadFailed;

  /**
   * Indices into footers, used to build option key names such as element + footers[OVERRIDE].
   */
  public static final int CMIN = 0;
  public static final int CMAX = 1;
  public static final int COMPARATOR = 2;
  public static final int RESTRICTOR = 3;
  public static final int SMIN = 4;
  public static final int SMAX = 5;
  public static final int OVERRIDE = 6;

  /**
   * Suffixes that mark a key as an option of the key named before them, e.g. key_6.SMin belongs to
   * key_6; in non-overwrite mode such a key is read only as an option, never merged as a value.
   */
  public static final String[] footers = {
    ".CMin",  //CONFIRMABLE MINIMUM
    ".CMax",  //CONFIRMABLE MAXIMUM
    ".Comparator", //CUSTOM COMPARATOR
    ".Restrictor", //CUSTOM RESTRICTOR
    ".SMin",  //SIMPLE MINIMUM
    ".SMax",  //SIMPLE MAXIMUM
    ".Override" //OVERRIDE - ITS PRESENCE ALONE FORCES THE NEW VALUE
  };

  public PropertiesMerger() {
    this.properties = new Properties();
  }

  public PropertiesMerger(Properties properties) {
    // Works on a shallow copy, so later changes to the caller's table do not reach this merger,
    // and merges do not reach the caller.
    this.properties = (Properties) (properties).clone();
  }

  public PropertiesMerger(File file) {
    // Read failures are swallowed inside loadAndSaveProperties and recorded in loadFailed.
    this.loadAndSaveProperties(file);
  }

  public PropertiesMerger(ZipFile zipfile, ZipEntry entry) {
    this.properties = new Properties();
    // On a read failure the table stays empty and loadFailed stays false.
    try {
      load(this.properties, zipfile.getInputStream(entry));
    } catch (IOException ioe) {
    }
  }

  /**
   * Merges the given table into the held one; the caller's table is only read, while the
   * non-overwrite path works on a clone so it can remove keys as they are handled.
   */
  public void addProperties(Properties properties, boolean overwrite) {
    String current;
    String token;
    String element;
    Object restrictor;
    Object comparator;
    Object lowest;
    Object highest;
    boolean ok = false;
    boolean initialized = true;
    Iterator it1;

    // Overwrite mode copies every key, option keys included, with no checks.
    if (overwrite) {
      Enumeration em = properties.keys();
      while (em.hasMoreElements()) {
        current = (String) em.nextElement();
        this.properties.setProperty(current, properties.getProperty(current));
      }
    } else {
      // Phase one pairs each base key with the option keys found for it, adding base keys the held
      // table lacks; only keys already present go into bundles for phase two.
      Properties localProperties = (Properties) properties.clone();
      HashSet bundles = new HashSet();
      // The inner enumeration is restarted after each handled key (see the continue), since keys
      // are removed from the table being enumerated.
      mainKeys:
      while (localProperties.size() > 0) {
        Enumeration em = localProperties.keys();
        while (em.hasMoreElements()) {
          current = (String) em.nextElement();
          ok = true;

          // A key ending in any footer is an option, not a base key, and is skipped here; it is
          // picked up through its base key's bundle instead.
          for (int i = 0; i < footers.length; i++) {
            if (current.endsWith(footers[i])) {
              ok = false;
            }
          }

          if (ok) {
            // A key new to the held table takes the incoming value at once, and ok=false keeps it
            // out of bundles, so its options are dropped unused.
            if (this.properties.get(current) == null) {
              ok = false;
              this.properties.setProperty(current, properties.getProperty(current));
            }

            Enumeration em_1 = localProperties.keys();
            HashSet bundle = new HashSet();
            while (em_1.hasMoreElements()) {
              token = (String) em_1.nextElement();
              // Only the current name followed by a footer is taken as one of its options.
              for (int i = 0; i < footers.length; i++) {
                if (token.equals(current + footers[i])) {
                  bundle.add(token);
                }
              }
            }

            // Each node is a one-entry table from the base key to its set of option keys.
            Hashtable node = new Hashtable();
            node.put(current, bundle);

            if (ok) {
              bundles.add(node);
            }

            Iterator it = bundle.iterator();
            // Removing the base key and its options shrinks the table toward the outer loop's
            // exit; option keys whose base key is absent are never removed this way.
            localProperties.remove(current);
            while (it.hasNext()) {
              token = (String) it.next();
              localProperties.remove(token);
            }
            continue mainKeys;
          }
        }
        // Only option keys without their base key are left.
        break;
      }

      // Phase two: for each key present in both tables, the first of Override, Restrictor and
      // Comparator found decides alone; failing those, SMin and SMax are both applied. A key with
      // no options keeps its existing value.
      it1 = bundles.iterator();
      while (it1.hasNext()) {
        Hashtable node = (Hashtable) it1.next();

        element = (String) node.keys().nextElement();
        HashSet elementOptions = (HashSet) node.get(element);

        if (elementOptions.size() > 0) {

          // Override's presence alone is enough; its value is never read.
          if (elementOptions.contains(element + footers[OVERRIDE])) {
            this.properties.setProperty(element, properties.getProperty(element));
            continue;
          }

          if (elementOptions.contains(element + footers[RESTRICTOR])) {
            // Read with get rather than getProperty, so a caller-supplied table may hold a
            // restrictor object instead of a class name; a String is loaded by name and built with
            // its no-argument constructor.
            restrictor = properties.get(element + footers[RESTRICTOR]);
            Class restrictorClass = null;
            Object restrictorInstance = null;
            initialized = true;
            if (restrictor instanceof String) {
              try {
                restrictorClass = Class.forName((String)restrictor);
                try {
                  restrictorInstance = restrictorClass.newInstance();
                } catch (InstantiationException ie) {
                  initialized = false;
                } catch (IllegalAccessException iae) {
                  initialized = false;
                }
              } catch (ClassNotFoundException cnfe) {
                initialized = false;
              }
            } else {
              restrictorClass = restrictor.getClass();
              restrictorInstance = restrictor;
            }
            // Any failure to load, find or call isOk(String) keeps the existing value. isOk gets
            // the existing value, and the incoming value replaces it only when isOk returns false;
            // this class as restrictor always returns true, so key_4 in main stays.
            if (initialized) {
              boolean addProperties = true;
              Class[] argTypes = {String.class};
              Method isOk = null;
              try {
                isOk = restrictorClass.getMethod("isOk", argTypes);
              } catch (NoSuchMethodException nsme) {
                addProperties = false;
              } catch (SecurityException se) {
                addProperties = false;
              }
              Boolean result = null;
              if (addProperties) {
                Object[] args = {(String)this.properties.get(element)};
                try {
                  result = (Boolean)isOk.invoke(restrictorInstance, args);
                } catch (IllegalAccessException iae) {
                  addProperties = false;
                } catch (IllegalArgumentException iae) {
                  addProperties = false;
                } catch (InvocationTargetException ite) {
                  addProperties = false;
                }
              }
              if (addProperties && !result) {
                this.properties.setProperty(element, properties.getProperty(element));
              }
            }
            // A restrictor ends the decision; comparator and simple bounds for this key are not
            // checked.
            continue;
          }

          if (elementOptions.contains(element + footers[COMPARATOR])) {
            // The comparator is resolved the same way as a restrictor.
            comparator = properties.get(element + footers[COMPARATOR]);
            // A missing bound is passed as null; with this class as comparator the Long parse then
            // throws, which arrives as InvocationTargetException and keeps the existing value.
            lowest = (String) properties.get(element + footers[CMIN]);
            highest = (String) properties.get(element + footers[CMAX]);
            Class comparatorClass = null;
            Object comparatorInstance = null;
            initialized = true;
            if (comparator instanceof String) {
              try {
                comparatorClass = Class.forName((String)comparator);
                try {
                  comparatorInstance = comparatorClass.newInstance();
                } catch (InstantiationException ie) {
                  initialized = false;
                } catch (IllegalAccessException iae) {
                  initialized = false;
                }
              } catch (ClassNotFoundException cnfe) {
                initialized = false;
              }
            } else {
              comparatorClass = comparator.getClass();
              comparatorInstance = comparator;
            }
            if (initialized) {
              boolean addProperties = true;
              Class[] argTypes = {String.class, String.class, String.class};
              Method isInRange = null;
              try {
                isInRange = comparatorClass.getMethod("isInRange", argTypes);
              } catch (NoSuchMethodException nsme) {
                addProperties = false;
              } catch (SecurityException se) {
                addProperties = false;
              }
              Boolean result = null;
              if (addProperties) {
                Object[] args = {(String)this.properties.get(element),
                                (String)lowest,
                                (String)highest};
                try {
                  result = (Boolean)isInRange.invoke(comparatorInstance, args);
                } catch (IllegalAccessException iae) {
                  addProperties = false;
                } catch (IllegalArgumentException iae) {
                  addProperties = false;
                } catch (InvocationTargetException ite) {
                  addProperties = false;
                }
              }
              // isInRange gets the existing value and the CMin and CMax bounds, and out of range
              // means the incoming value wins. E.g. key_3 in main: 48 is below 100, so 300 is
              // taken.
              if (addProperties && !result) {
                this.properties.setProperty(element, properties.getProperty(element));
              }
            }
            continue;
          }

          // Simple bounds compare values as longs; a value or bound that does not parse leaves the
          // key unchanged by that bound.
          if (elementOptions.contains(element + footers[SMIN])) {
            lowest = properties.get(element + footers[SMIN]);
            try {
              // E.g. key_7 in main: existing 0 is below SMin 64, so 128 replaces it.
              if ((new Long(this.properties.get(element).toString())) < (new Long(lowest.toString()))) {
                this.properties.setProperty(element, properties.getProperty(element));
              }
            } catch (NumberFormatException nfe) {
            }
          }

          // Checked after SMin, so it compares whatever value SMin left. E.g. key_6: 10000 is
          // above SMax 256, so 128 replaces it.
          if (elementOptions.contains(element + footers[SMAX])) {
            highest = properties.get(element + footers[SMAX]);
            try {
              if ((new Long(this.properties.get(element).toString())) > (new Long(highest.toString()))) {
                this.properties.setProperty(element, properties.getProperty(element));
              }
            } catch (NumberFormatException nfe) {
            }
          }

        }
      }

    }
  }

  /**
   * A file that cannot be read yields an empty table, so the merge changes nothing.
   */
  public void addProperties(File file, boolean overwrite) {
    this.addProperties(this.loadProperties(file), overwrite);
  }

  public void addProperties(ZipFile zipfile, ZipEntry entry, boolean overwrite) {
    Properties properties = new Properties();
    // A failed read merges an empty table, so nothing changes.
    try {
      load(properties, zipfile.getInputStream(entry));
    } catch (IOException ioe) {
    }
    this.addProperties(properties, overwrite);
  }

  /**
   * These and the WithoutOverwrite forms below only fix the overwrite flag.
   */
  public void addPropertiesOverwrite(Properties properties) {
    this.addProperties(properties, true);
  }

  public void addPropertiesOverwrite(File file) {
    this.addProperties(file, true);
  }

  public void addPropertiesOverwrite(ZipFile zipfile, ZipEntry entry) {
    this.addProperties(zipfile, entry, true);
  }

  public void addPropertiesWithoutOverwrite(Properties properties) {
    this.addProperties(properties, false);
  }

  public void addPropertiesWithoutOverwrite(File file) {
    this.addProperties(file, false);
  }

  public void addPropertiesWithoutOverwrite(ZipFile zipfile, ZipEntry entry) {
    this.addProperties(zipfile, entry, false);
  }

  /**
   * Replaces the held table with the file's contents, discarding any earlier merges.
   */
  public void loadAndSaveProperties(File file) {
    this.properties = new Properties();
    loadFailed = false;
    try {
      load(this.properties, new FileInputStream(file));
    } catch (IOException ioe) {
      // A missing file counts as an empty base, not a failure; only an existing file that cannot
      // be read sets loadFailed.
      loadFailed = file.exists();
    }
  }

  /**
   * Errors while writing are reported to the caller as an unchecked exception.
   */
  public void storeProperties(File file) {
    try {
      FileOutputStream out = new FileOutputStream(file);
      try {
        // A null comment writes no caller comment line; the stream is closed even if writing
        // fails.
        this.properties.store(out, null);
      } finally {
        out.close();
      }
    } catch (IOException ioe) {
      throw new RuntimeException(ioe);
    }
  }

  /**
   * Unlike the in-place forms, this always writes result, even when source exists but could not be
   * read.
   */
  public static void processProperties(File source, File newProperties, File result, boolean overwrite) {
    PropertiesMerger merger = new PropertiesMerger(source);
    merger.addProperties(newProperties, overwrite);
    merger.storeProperties(result);
  }

  public static void processProperties(File source, ZipFile zipfile, ZipEntry entry, File result, boolean overwrite) {
    PropertiesMerger merger = new PropertiesMerger(source);
    merger.addProperties(zipfile, entry, overwrite);
    merger.storeProperties(result);
  }

  /**
   * The destination is both the base and the output, so it is rewritten in place, unless it
   * exists but could not be read.
   */
  public static void processProperties(File destination, File newProperties, boolean overwrite) {
    PropertiesMerger merger = new PropertiesMerger(destination);
    merger.addProperties(newProperties, overwrite);
    if (!merger.loadFailed) merger.storeProperties(destination);
  }

  public static void processProperties(File destination, ZipFile zipfile, ZipEntry entry, boolean overwrite) {
    PropertiesMerger merger = new PropertiesMerger(destination);
    merger.addProperties(zipfile, entry, overwrite);
    if (!merger.loadFailed) merger.storeProperties(destination);
  }

  public static void processProperties(File destination, Properties newProperties, boolean overwrite) {
    PropertiesMerger merger = new PropertiesMerger(destination);
    merger.addProperties(newProperties, overwrite);
    if (!merger.loadFailed) merger.storeProperties(destination);
  }

  /**
   * The Overwrite and WithoutOverwrite helpers below only fix the overwrite flag.
   */
  public static void processPropertiesOverwrite(File source, File newProperties, File result) {
    processProperties(source, newProperties, result, true);
  }

  public static void processPropertiesOverwrite(File source, ZipFile zipfile, ZipEntry entry, File result) {
    processProperties(source, zipfile, entry, result, true);
  }

  public static void processPropertiesOverwrite(File destination, File newProperties) {
    processProperties(destination, newProperties, true);
  }

  public static void processPropertiesOverwrite(File destination, ZipFile zipfile, ZipEntry entry) {
    processProperties(destination, zipfile, entry, true);
  }

  public static void processPropertiesOverwrite(File destination, Properties newProperties) {
    processProperties(destination, newProperties, true);
  }

  public static void processPropertiesWithoutOverwrite(File source, File newProperties, File result) {
    processProperties(source, newProperties, result, false);
  }

  public static void processPropertiesWithoutOverwrite(File source, ZipFile zipfile, ZipEntry entry, File result) {
    processProperties(source, zipfile, entry, result, false);
  }

  public static void processPropertiesWithoutOverwrite(File destination, File newProperties) {
    processProperties(destination, newProperties, false);
  }

  public static void processPropertiesWithoutOverwrite(File destination, ZipFile zipfile, ZipEntry entry) {
    processProperties(destination, zipfile, entry, false);
  }

  public static void processPropertiesWithoutOverwrite(File destination, Properties newProperties) {
    processProperties(destination, newProperties, false);
  }

  /**
   * Returns the held table itself, so changes made by the caller affect later merges and stores.
   */
  public Properties getProperties() {
    return this.properties;
  }

  private Properties loadProperties(File file) {
    Properties properties = new Properties();
    try {
      load(properties, new FileInputStream(file));
    } catch (IOException ioe) {
    }
    return properties;
  }

  /**
   * Closes the stream whether or not loading succeeds; load errors still reach the caller.
   */
  private static void load(Properties properties, InputStream in) throws IOException {
    try {
      properties.load(in);
    } finally {
      in.close();
    }
  }

  /**
   * Restrictor hook used when this class is named in a .Restrictor key; it accepts every value, so
   * the existing value is always kept.
   */
  public boolean isOk(String string) {
    return true;
  }

  /**
   * Comparator hook with inclusive bounds, e.g. org 100, min 100, max 500 returns true; a
   * non-numeric or null argument throws NumberFormatException.
   */
  public boolean isInRange(String org, String min, String max) {
    long _org = (new Long(org)).longValue();
    long _min = (new Long(min)).longValue();
    long _max = (new Long(max)).longValue();

    if (_org < _min) {
      return false;
    }

    if (_org > _max) {
      return false;
    }

    return true;
  }

  /**
   * Builds two tables that cover each option rule and merges them without overwrite.
   */
  public static void main(String[] args) {
    //createTestProperties
    Properties properties_1 = new Properties();
    Properties properties_2 = new Properties();
    Properties properties_3 = new Properties();
    properties_1.setProperty("key_1", "properties_1");
    properties_1.setProperty("key_2", "properties_1");
    properties_1.setProperty("key_3", "48");
    properties_1.setProperty("key_4", "properties_1");
    properties_1.setProperty("key_6", "10000");
    properties_1.setProperty("key_7", "0");
    properties_1.setProperty("key_8", "properties_1");
    properties_2.setProperty("key_5", "properties_2");
    properties_2.setProperty("key_1", "properties_2");
    properties_2.setProperty("key_3", "300");
    properties_2.setProperty("key_3.Comparator", "com.sap.engine.lib.io.PropertiesMerger");
    properties_2.setProperty("key_3.CMax", "500");
    properties_2.setProperty("key_3.CMin", "100");
    properties_2.setProperty("key_4", "properties_2");
    properties_2.setProperty("key_4.Restrictor", "com.sap.engine.lib.io.PropertiesMerger");
    properties_2.setProperty("key_6", "128");
    properties_2.setProperty("key_6.SMin", "64");
    properties_2.setProperty("key_6.SMax", "256");
    properties_2.setProperty("key_7", "128");
    properties_2.setProperty("key_7.SMin", "64");
    properties_2.setProperty("key_7.SMax", "256");
    properties_2.setProperty("key_8", "properties_2");
    properties_2.setProperty("key_8.Override", "true");

    //merge and check here!
    PropertiesMerger merger_1 = new PropertiesMerger(properties_1);
    merger_1.addProperties(properties_2, false);
    String result = merger_1.getProperties().toString();
    // Expected: key_1 and key_2 kept, key_3 replaced through its comparator, key_4 kept by its
    // restrictor, key_5 added, key_6 and key_7 replaced by SMax and SMin, key_8 forced by
    // Override.
    String correct = "{key_7=128, key_6=128, key_5=properties_2, key_4=properties_1, key_3=300, key_2=properties_1, key_1=properties_1, key_8=properties_2}";
    if (correct.equals(result)) {
    }
  }

}
