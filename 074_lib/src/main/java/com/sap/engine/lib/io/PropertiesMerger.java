/*
 * Merges incoming properties into one held Properties object, and can write the result to a file.
 * Input comes from a file, a zip entry or a Properties object. The static processProperties
 * methods build a merger from an existing file, call addProperties, then storeProperties. With
 * replace set, every incoming key overwrites. Otherwise existing values are kept unless the
 * incoming set carries rule keys, formed by appending a suffix from footers to a main key, which
 * decide whether the incoming value wins. Restrictor and comparator rules name a class, or hold an
 * object, whose isOk or isInRange method is found and called by reflection.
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

/**
 * The class can act as its own restrictor and comparator, because it has a public no-argument
 * constructor and the isOk and isInRange methods that addProperties looks up.
 */
public class PropertiesMerger {
	
	/**
	 * These are indexes into footers, and a rule key is a main key followed by the suffix at one
	 * of these indexes.
	 */
	public static final int CMIN = 0;
	public static final int CMAX = 1;
	public static final int COMPARATOR = 2;
	public static final int RESTRICTOR = 3;
	public static final int SMIN = 4;
	public static final int SMAX = 5;
	public static final int OVERRIDE = 6;
	
	/**
	 * The order matches the index constants, so footers[OVERRIDE] is ".Override". addProperties
	 * treats any key ending in one of these as a rule key rather than a main key.
	 */
	public static final String[] footers = {".CMin", ".CMax", ".Comparator", ".Restrictor", ".SMin", ".SMax", ".Override"};
		
	/**
	 * This is the merge target, and getProperties hands out this same object, so callers see the
	 * effect of later merges.
	 */
	private Properties properties;
	/**
	 * Only loadAndSaveProperties sets this, to true when the file exists yet reading it threw
	 * IOException. The in-place processProperties variants skip writing when it is set.
	 */
	private boolean loadFailed;
	
	public PropertiesMerger() {
		properties = new Properties();
	}
	
	public PropertiesMerger(Properties props) {
		// Cloning keeps setProperty calls during later merges from changing the caller's table.
		properties = (Properties) props.clone();
	}
	
	public PropertiesMerger(File file) {
		loadAndSaveProperties(file);
	}

	public PropertiesMerger(ZipFile zipFile, ZipEntry entry) {
		properties = new Properties();
		try {
			// A failure to open or read the entry is ignored, leaving the merger with whatever was
			// loaded, possibly nothing.
			load(properties, zipFile.getInputStream(entry));
		} catch (IOException ioe) {
		}
	}
	
	public void addProperties(Properties properties, boolean replace) {
		// The flag is reused: first it says whether the key is a main key, then whether that main
		// key already existed and so needs its rules resolved.
		boolean allKeys_AreProperties = false;
		
		// Replace mode copies every incoming key, rule keys included, with no rule evaluation.
		if (replace) {
			Enumeration e = properties.keys();
			while (e.hasMoreElements()) {
				String key = (String) e.nextElement();
				this.properties.setProperty(key, properties.getProperty(key));
			}
			return;
		}
		
		// Working on a copy lets handled keys be removed while the caller's object stays intact.
		Properties localProps = (Properties)properties.clone();
		// This collects one single-entry Hashtable per already existing main key, mapping it to
		// the set of its rule keys found in the input.
		HashSet resultSet = new HashSet();
		primaryKeyLoop:
			while (localProps.size() > 0) {
				// Each pass restarts the enumeration after removals, finds the first main key
				// left, handles it and drops it together with its rule keys. So n main keys take n
				// passes.
				Enumeration e = localProps.keys();
				while (e.hasMoreElements()) {
					String key = (String) e.nextElement();
					allKeys_AreProperties = true;
					for (int i = 0; i < footers.length; i++) {
						if (key.endsWith(footers[i])) {
							allKeys_AreProperties = false;
							break;
						}
					}
					if (allKeys_AreProperties) {
						//checking for existence of main key
						if (this.properties.get(key) == null) {
							// A new main key is just added with the incoming value. Clearing the
							// flag keeps it out of resultSet, so rules aimed at it are dropped.
							allKeys_AreProperties = false;
							this.properties.setProperty(key, properties.getProperty(key));
						}
						Enumeration e_help = localProps.keys();
						HashSet keySet = new HashSet();
						while (e_help.hasMoreElements()) {
							String key_child = (String) e_help.nextElement();
							// Only the main key followed by a rule suffix counts as its child and
							// is removed from later passes.
							for (int j = 0; j < footers.length; j++) {
								if (key_child.equals(key + footers[j])) {
									keySet.add(key_child);
								}
							}
						}
						Hashtable result = new Hashtable();
						result.put(key, keySet);
						if (allKeys_AreProperties) {
							resultSet.add(result);
						}
						Iterator it = keySet.iterator();
						// Removing the key and its rule keys before restarting makes the outer
						// loop finish. A rule key whose main key is absent from the input, such as
						// "x.SMin" without "x", is never removed and ends the loop through the
						// break below.
						localProps.remove(key);
						String key_child;
						while (it.hasNext()) {
							key_child = (String) it.next();
							localProps.remove(key_child);
						}
						continue primaryKeyLoop;
					}
				}
				// only rule keys without their main key are left
				break;
			}
		// In this mode rule keys are never copied into this.properties; they are only read from
		// the incoming set. Checks run in priority order: Override, Restrictor, Comparator, then
		// SMin and SMax together. Each of the first three ends handling of the property, and a
		// main key with no rule keys keeps its existing value.
		Iterator it = resultSet.iterator();
		while (it.hasNext()) {
			Hashtable result = (Hashtable) it.next();
			String property = (String) result.keys().nextElement();
			HashSet set = (HashSet) result.get(property);
			if (set.size() > 0) {
				// Only the presence of the Override key matters; its value is not read.
				if (set.contains(property + footers[OVERRIDE])) {
					//resolve override
					this.properties.setProperty(property, properties.getProperty(property));
					continue;
				}
				if (set.contains(property + footers[RESTRICTOR])) {
					//resolving restrictor
					Object res = properties.get(property + footers[RESTRICTOR]);
					Class r = null;
					Object restrictor = null;
					// A String value is taken as a class name and instantiated through a public
					// no-argument constructor. Any other value is itself used as the restrictor.
					if (res instanceof String) {
						try {
							r = Class.forName((String) res);
							restrictor = r.newInstance();
						} catch (ClassNotFoundException cnfe) {
						} catch (InstantiationException ie) {
						} catch (IllegalAccessException iae) {
						}
					} else {
						r = res.getClass();
						restrictor = res;
					}
					// Loading or instantiating failed, so the existing value stays.
					if (restrictor == null) continue;
					Method method = null;
					try {
						// isOk(String) is looked up on the restrictor's class and given the
						// existing value, and a false result lets the incoming value replace it.
						// Any reflection failure, including an exception thrown inside isOk, is
						// swallowed and the existing value stays.
						method = r.getMethod("isOk", new Class[] {classForName("java.lang.String")});
						Object[] parameters = new Object[1];
						parameters[0] = (String) this.properties.get(property);
						Boolean ok = (Boolean) method.invoke(restrictor, parameters);
						if (!ok.booleanValue()) {
							this.properties.setProperty(property, properties.getProperty(property));
						}
					} catch (NoSuchMethodException nsme) {
					} catch (SecurityException se) {
					} catch (IllegalAccessException iae) {
					} catch (IllegalArgumentException iare) {
					} catch (InvocationTargetException ite) {
					}
					continue;
				}
				if (set.contains(property + footers[COMPARATOR])) {
					//resolving comparator
					Object comp = properties.get(property + footers[COMPARATOR]);
					// CMin or CMax may be absent, in which case null is passed on. The default
					// isInRange then throws NumberFormatException, which arrives as
					// InvocationTargetException and leaves the existing value.
					String cmin = (String) properties.get(property + footers[CMIN]);
					String cmax = (String) properties.get(property + footers[CMAX]);
					Class c = null;
					Object comparator = null;
					if (comp instanceof String) {
						try {
							c = Class.forName((String) comp);
							comparator = c.newInstance();
						} catch (ClassNotFoundException cnfe) {
						} catch (InstantiationException ie) {
						} catch (IllegalAccessException iae) {
						}
					} else {
						c = comp.getClass();
						comparator = comp;
					}
					if (comparator == null) continue;
					Method method = null;
					try {
						// Example from main: existing key_3 is 48 with CMin 100 and CMax 500, so
						// isInRange("48", "100", "500") is false because 48 < 100, and the
						// incoming 300 is taken.
						method = c.getMethod("isInRange", new Class[] {classForName("java.lang.String"), classForName("java.lang.String"), classForName("java.lang.String")});
						Object[] parameters = new Object[3];
						parameters[0] = (String) this.properties.get(property);
						parameters[1] = cmin;
						parameters[2] = cmax;
						Boolean ok = (Boolean) method.invoke(comparator, parameters);
						if (!ok.booleanValue()) {
							this.properties.setProperty(property, properties.getProperty(property));
						}
					} catch (NoSuchMethodException nsme) {
					} catch (SecurityException se) {
					} catch (IllegalAccessException iae) {
					} catch (IllegalArgumentException iare) {
					} catch (InvocationTargetException ite) {
					}
					continue;
				}
				if (set.contains(property + footers[SMIN])) {
					//simple comparator bottom
					Object min = properties.get(property + footers[SMIN]);
					try {
						// Values are compared as long. Example: existing key_7 is 0, below
						// key_7.SMin 64, so the incoming 128 is taken. A non-numeric value on
						// either side leaves the existing value.
						if (((new Long(this.properties.get(property).toString())).longValue()) < (new Long(min.toString())).longValue()) {
							this.properties.setProperty(property, properties.getProperty(property));
						}
					} catch (NumberFormatException nfe) {
					}
				}
				if (set.contains(property + footers[SMAX])) {
					//simple comparator top
					Object max = properties.get(property + footers[SMAX]);
					try {
						// Example: existing key_6 is 10000, above key_6.SMax 256, so the incoming
						// 128 is taken.
						if (((new Long(this.properties.get(property).toString())).longValue()) > (new Long(max.toString())).longValue()) {
							this.properties.setProperty(property, properties.getProperty(property));
						}
					} catch (NumberFormatException nfe) {
					}
				}
			}
		}
	}
	
	public void addProperties(File file, boolean replace) {
		// A missing or unreadable merging file yields an empty Properties, so the merge changes
		// nothing.
		addProperties(loadProperties(file), replace);
	}

	public void addProperties(ZipFile zipFile, ZipEntry entry, boolean replace) {
		Properties properties = new Properties();
		try {
			// A read failure is ignored and the merge proceeds with whatever was loaded, possibly
			// nothing.
			load(properties, zipFile.getInputStream(entry));
		} catch (IOException ioe) {
		}
		addProperties(properties, replace);
	}
	
	public void addPropertiesOverwrite(Properties properties) {
		addProperties(properties, true);
	}

	public void addPropertiesOverwrite(File file) {
		addProperties(file, true);
	}

	public void addPropertiesOverwrite(ZipFile zipFile, ZipEntry entry) {
		addProperties(zipFile, entry, true);
	}

	public void addPropertiesWithoutOverwrite(Properties properties) {
		addProperties(properties, false);
	}

	public void addPropertiesWithoutOverwrite(File file) {
		addProperties(file, false);
	}

	public void addPropertiesWithoutOverwrite(ZipFile zipFile, ZipEntry entry) {
		addProperties(zipFile, entry, false);
	}
	
	public void loadAndSaveProperties(File file) {
		// The held properties are replaced. A missing file gives an empty set with loadFailed
		// false, so an in-place merge later creates the file. Only an existing but unreadable file
		// sets loadFailed.
		properties = new Properties();
		loadFailed = false;
		try {
			load(properties, new FileInputStream(file));
		} catch (IOException ioe) {
			loadFailed = file.exists();
		}
	}
	
	/**
	 * Write errors are ignored, and the finally block closes the stream even when store throws.
	 * The null comment means no custom header line is written.
	 */
	public void storeProperties(File file) {
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				properties.store(out, null);
			} finally {
				out.close();
			}
		} catch (IOException ioe) {
		}
	}
	
	/**
	 * Unlike the in-place variants, this writes resultFile even when the existing file could not
	 * be read.
	 */
	public static void processProperties(File existingPropertiesFile, File mergingPropertiesFile, File resultFile, boolean overwriteAutomatically) {
		PropertiesMerger pm = new PropertiesMerger(existingPropertiesFile);
		pm.addProperties(mergingPropertiesFile, overwriteAutomatically);
		pm.storeProperties(resultFile);
	}

	public static void processProperties(File existingPropertiesFile, ZipFile zipFile, ZipEntry entry_merging, File resultFile, boolean overwriteAutomatically) {
		PropertiesMerger pm = new PropertiesMerger(existingPropertiesFile);
		pm.addProperties(zipFile, entry_merging, overwriteAutomatically);
		pm.storeProperties(resultFile);
	}

	/**
	 * Writes the merged result back over the existing file, unless that file exists but could not
	 * be read.
	 */
	public static void processProperties(File existingPropertiesFile, File mergingPropertiesFile, boolean overwriteAutomatically) {
		PropertiesMerger pm = new PropertiesMerger(existingPropertiesFile);
		pm.addProperties(mergingPropertiesFile, overwriteAutomatically);
		if (!pm.loadFailed) pm.storeProperties(existingPropertiesFile);
	}

	public static void processProperties(File existingPropertiesFile, ZipFile zipFile, ZipEntry entry_merging, boolean overwriteAutomatically) {
		PropertiesMerger pm = new PropertiesMerger(existingPropertiesFile);
		pm.addProperties(zipFile, entry_merging, overwriteAutomatically);
		if (!pm.loadFailed) pm.storeProperties(existingPropertiesFile);
	}
	
	public static void processProperties(File existingPropertiesFile, Properties mergingProperties, boolean overwriteAutomatically) {
		PropertiesMerger pm = new PropertiesMerger(existingPropertiesFile);
		pm.addProperties(mergingProperties, overwriteAutomatically);
		if (!pm.loadFailed) pm.storeProperties(existingPropertiesFile);
	}
	
	public static void processPropertiesOverwrite(File existingPropertiesFile, File mergingPropertiesFile, File resultFile) {
		processProperties(existingPropertiesFile, mergingPropertiesFile, resultFile, true);
	}

	public static void processPropertiesOverwrite(File existingPropertiesFile, ZipFile zipFile, ZipEntry entry_merging, File resultFile) {
		processProperties(existingPropertiesFile, zipFile, entry_merging, resultFile, true);
	}

	public static void processPropertiesOverwrite(File existingPropertiesFile, File mergingPropertiesFile) {
		processProperties(existingPropertiesFile, mergingPropertiesFile, true);
	}

	public static void processPropertiesOverwrite(File existingPropertiesFile, ZipFile zipFile, ZipEntry entry_merging) {
		processProperties(existingPropertiesFile, zipFile, entry_merging, true);
	}

	public static void processPropertiesOverwrite(File existingPropertiesFile, Properties mergingProperties) {
		processProperties(existingPropertiesFile, mergingProperties, true);
	}

	public static void processPropertiesWithoutOverwrite(File existingPropertiesFile, File mergingPropertiesFile, File resultFile) {
		processProperties(existingPropertiesFile, mergingPropertiesFile, resultFile, false);
	}

	public static void processPropertiesWithoutOverwrite(File existingPropertiesFile, ZipFile zipFile, ZipEntry entry_merging, File resultFile) {
		processProperties(existingPropertiesFile, zipFile, entry_merging, resultFile, false);
	}

	public static void processPropertiesWithoutOverwrite(File existingPropertiesFile, File mergingPropertiesFile) {
		processProperties(existingPropertiesFile, mergingPropertiesFile, false);
	}

	public static void processPropertiesWithoutOverwrite(File existingPropertiesFile, ZipFile zipFile, ZipEntry entry_merging) {
		processProperties(existingPropertiesFile, zipFile, entry_merging, false);
	}

	public static void processPropertiesWithoutOverwrite(File existingPropertiesFile, Properties mergingProperties) {
		processProperties(existingPropertiesFile, mergingProperties, false);
	}

	/**
	 * This returns the live object rather than a copy, so changes made through it affect later
	 * merges and stores.
	 */
	public Properties getProperties() {
		return properties;
	}
	
	/**
	 * Used for merging input. Errors give an empty or partly filled Properties rather than an
	 * exception.
	 */
	private Properties loadProperties(File file) {
		Properties props = new Properties();
		try {
			load(props, new FileInputStream(file));
		} catch (IOException ioe) {
		}
		return props;
	}

	/**
	 * The stream is closed on success and on failure, so callers only open it.
	 */
	private static void load(Properties props, InputStream in) throws IOException {
		try {
			props.load(in);
		} finally {
			in.close();
		}
	}
	
	/**
	 * Default restrictor check, accepts every value
	 * @param value value of the restricted property
	 * @return legality of param value
	 */
	public boolean isOk(String value) {
		// Because this is always true, a restrictor naming this class never replaces an existing
		// value, as key_4 shows in main.
		return true;
	}
	
	/**
	 * Default comparator check on long values
	 * @param org value to be validated
	 * @param min bottom range
	 * @param max top range
	 * @return true if org is in range [min, max]
	 */
	public boolean isInRange(String org, String min, String max) {
		// new Long(String) throws NumberFormatException for null or non-numeric input. The bounds
		// are inclusive, so org equal to min or max passes.
		long _org = (new Long(org)).longValue();
		long _min = (new Long(min)).longValue();
		long _max = (new Long(max)).longValue();
		if (_org < _min) return false;
		if (_org > _max) return false;
		return true;
	}
	
	/**
	 * This self-check merges properties_2 into properties_1 without overwrite and compares the
	 * printed result with an expected string. It covers a new key (key_5 added), a plain existing
	 * key (key_1 kept), comparator, restrictor, SMin, SMax and Override.
	 */
	public static void main(String[] args) {
		Properties properties_1 = new Properties();
		Properties properties_2 = new Properties();
		Properties properties_r = new Properties();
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
		
		PropertiesMerger pm = new PropertiesMerger(properties_1);
		System.out.println("Initial Properties: " + pm.getProperties());
		System.out.println("Merging Properties: " + properties_2);
		pm.addProperties(properties_2, false);
		System.out.println("Final Properties: " + pm.getProperties());
		String final_result = pm.getProperties().toString();
		// Expected outcome: key_3 becomes 300 through the comparator, key_6 and key_7 become 128
		// through SMax and SMin, key_8 is overridden, and key_4 is kept by the always-true
		// restrictor.
		String correct_result = "{key_7=128, key_6=128, key_5=properties_2, key_4=properties_1, key_3=300, key_2=properties_1, key_1=properties_1, key_8=properties_2}";
		if (correct_result.equals(final_result)) {
			System.out.println("Correct.");
		} else {
			System.out.println("ERROR!");
		}
	}

    /**
     * ClassNotFoundException is wrapped in NoClassDefFoundError, an unchecked error, so callers
     * need not catch it. Here it is only called with java.lang.String.
     */
    static Class classForName(String className)
        { try { return Class.forName(className); }
          catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
        }
}
