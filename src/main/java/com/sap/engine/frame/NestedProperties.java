package com.sap.engine.frame;

import com.sap.tc.logging.Location;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Properties;

/**
 * Instances of this class are used to hold, search and organize properties in
 * hierarchical structure resembling to file system. The root object and nodes
 * can hold <code>String</code> properties as in ordinary {@link Properties}
 * and NestedProperties instances. Properties can be accesses directly by key
 * or using path-like syntax, for example "serviceprops/caches/cache1/size".
 * In this case "serviceprops" is the name of a first-level nested properties,
 * "caches" is a second-level node's name and so on. "size" is the name of
 * property string value.
 *
 */
public class NestedProperties extends Properties {

  private static final Location location = Location.getLocation(NestedProperties.class.getName(),"kernel.sda","BC-JAS-COR");
  /**
   * Nested nodes live in this map, apart from the Properties entries, so they are not seen by
   * keySet, store or list of the superclass.
   */
  private HashMap<String, NestedProperties> nested = new HashMap<String, NestedProperties>();
  /**
   * Flags per direct key; a key set without flags is stored with -1.
   */
  private HashMap<String, Integer> keyFlagsMapping = new HashMap<String, Integer>();


  /**
   * Creates an empty nested porperties set with no path elements.
   */
  public NestedProperties() {
    super();

    if (location.beDebug()) {
      location.debugT("Construct empty NestedProperties()");
    }
  }


  /**
   * Creates new NestedProperties instance from existing {@link Properties}
   * instance. Any nested Property is transformed into nested NestedProperties in new structure,
   * recursively. The NestedProperties does not hold direct reference to the
   * source Properties instance.
   *
   * @param properties source Properties instance to copy
   */
  public NestedProperties(Properties properties) {
    if (location.beDebug()) {
      location.debugT("Construct NestedProperties(" + properties + ")");
    }

    for (Object objKey : properties.keySet()) {
      String key = (String)objKey;
      Object objVal = properties.get(key);

      if (objVal instanceof Properties) {
        nested.put(key, new NestedProperties((Properties)objVal));
      } else {
        put(key, objVal);
      }
    }
  }


  public NestedProperties getNestedProperties(String key) {
    return getNestedProperties(key, false);
  }

  /**
   * Searches in the current node or in any of nested nodes in order to
   * find a path of existing nested properties whose keys contain the
   * path elements.
   *
   * @param key nested properties series (path), for example "serviceprops/appcache/timeout"
   * @param create whether missing nested properties on the path are created
   * @return NestedProperties at the end of a path specified by the key
   */
  public NestedProperties getNestedProperties(String key, boolean create) {
    NestedProperties result = null;

    // remove preceeding or trailing "/" for more convenient manipulations
    if (key.length() > 0 && key.charAt(0) == '/') {
      key = key.substring(1);
    }
    if (key.length() > 0 && key.charAt(key.length() - 1) == '/') {
      key = key.substring(0, key.length() - 1);
    }

    int index = key.indexOf('/');
    if (index != -1) {
      String nestedName = key.substring(0, index);
      String reducedKey = key.substring(index + 1);
      NestedProperties np = nested.get(nestedName);
      if (create && np == null) {
        np = new NestedProperties();
        nested.put(nestedName, np);
      }
      if (np != null) {
        result = np.getNestedProperties(reducedKey, create);
      }
    } else {
      if (create && nested.get(key) == null) {
        nested.put(key, new NestedProperties());
      }
      result = nested.get(key);
    }

    if (location.beDebug()) {
      location.debugT("getNestedProperties(" + key + ", " + create + ") returns " + result);
    }

    return result;
  }

  public String[] getAllNestedPropertiesKeys() {
    String[] result = nested.keySet().toArray(new String[nested.size()]);

    if (location.beDebug()) {
      location.debugT("getAllNestedPropertiesKeys() returns " + Arrays.toString(result));
    }

    return result;
  }

  /**
   * Searches for the property with the specified key in this property list.
   * Keys can have several path elements linked with "/" characters, which implies
   * traversal of the property tree.
   *
   * If the root node does not contain entry with the requested key, and the
   * key contains path separators, it is searched in the underlying
   * nested nodes.
   *
   * @param key the property key (may be a multi-level path, e.g. "appcache/timeout").
   * @return the value in this property list with the specified key value,
   * or <code>null</code> if the property is not found.
   */
  @Override
  public String getProperty(String key) {
    String result = super.getProperty(key);

    if (result == null) {

      // remove preceeding "/" for more convenient manipulations
      if (key.length() > 0 && key.charAt(0) == '/') {
        key = key.substring(1);
      }

      int index = key.indexOf('/');
      if (index != -1 && index + 1 < key.length()) {
        String nestedName = key.substring(0, index);
        String reducedKey = key.substring(index + 1);
        NestedProperties np = nested.get(nestedName);
        if (np != null) {
          result = np.getProperty(reducedKey);
        }
      }
    }

    if (location.beDebug()) {
      location.debugT("getProperty(" + key + ") returns " + result);
    }
    return result;
  }


  /**
   * Set the flags that non-standard call to setProperty sets.
   * Returns the previous flags, or -1 if the property does not exist.
   */
  public int setFlags(String key, int flags) {
    String value = getProperty(key);
    if (value == null) {
      return -1;
    }
    Properties p = setProperty(key, value, flags);
    Object f = p.get("flags");
    return f instanceof Integer ? (Integer) f : -1;
  }


  public int getFlags(String key) {
    Integer flags = keyFlagsMapping.get(key);

    if (flags == null) {
      // remove preceeding "/" for more convenient manipulations
      if (key.length() > 0 && key.charAt(0) == '/') {
        key = key.substring(1);
      }

      int index = key.indexOf('/');
      if (index != -1 && index + 1 < key.length()) {
        String nestedName = key.substring(0, index);
        String reducedKey = key.substring(index + 1);
        NestedProperties np = nested.get(nestedName);
        if (np != null) {
          flags = np.getFlags(reducedKey);
        }
      }
    }

    if (flags == null) {
      flags = -1;
    }

    if (location.beDebug()) {
      location.debugT("getFlags(" + key + ") returns " + flags);
    }
    return flags;
  }


  /**
   * Sets a string property.
   *
   * @param key the property key. Key may contain several levels (e.g. "appcache/timeout").
   * @param value the value for the property.
   * @return the previous value of the specified property in this property list,
   * or <code>null</code> if it did not have one.
   */
  public Object setProperty(String key, String value) {
    if (location.beDebug()) {
      location.debugT("setProperty(" + key + ", " + value + ")");
    }
    Properties p = setProperty(key, value, -1);
    return p.getProperty("value", null);
  }


  /**
   * Not standard support for flags and return value.
   */
  public Properties setProperty(String key, String value, int flags) {

    if (location.beDebug()) {
      location.debugT("setProperty(" + key + ", " + value + ", " + flags + ")");
    }

    Object obj;
    Properties p = new Properties();

    if (this.containsKey(key)) {
      obj = super.setProperty(key, value);
      if (obj != null) {
        p.put("value", obj); // old value
      }

      obj = keyFlagsMapping.get(key);
      if (obj != null) {
        p.put("flags", obj); // old flags
      }
      keyFlagsMapping.put(key, flags);
      return p;
    }

    // remove preceeding "/" for more convenient manipulations
    String tmp = key;
    if (tmp.length() > 0 && tmp.charAt(0) == '/') {
      tmp = tmp.substring(1);
    }

    int index = tmp.indexOf('/');
    if (index != -1 && index + 1 < tmp.length()) {
      String nestedName = tmp.substring(0, index);
      String reducedKey = tmp.substring(index + 1);
      NestedProperties np = nested.get(nestedName);
      if (np != null) {
        return np.setProperty(reducedKey, value, flags);
      }
    }

    // A missing nested level is not created; the whole path string, e.g. "x/y", becomes a flat key
    // here.
    super.setProperty(key, value);
    p.put("flags", -1);
    keyFlagsMapping.put(key, flags);
    return p;
  }


  /**
   * <p>Returns a string representation of this properties list as a concatenated
   * string of keys with their values.</p>
   * <p>Note that this implementation is for display purpose only
   * (e.g. in trace messages). It does not allow storage or retrieval of
   * nested properties.</p>
   */
  @Override
  public String toString() {
    if (nested.isEmpty()) {
      return super.toString();
    } else {
      StringBuilder buffer = new StringBuilder();
      buffer.append(super.toString());
      buffer.append('[');

      int i = 0;
      for (String key : nested.keySet()) {
        buffer.append(key);
        buffer.append('=');
        buffer.append(nested.get(key));
        i++;
        if (i < nested.keySet().size()) {
          buffer.append(", ");
        }
      }

      buffer.append(']');
      return buffer.toString();
    }
  }


	/**
	 * Nested names print in brackets, with each level indented three more spaces.
	 */
	public String list() {
		StringBuilder b = new StringBuilder();

		if (nested.isEmpty()) {
			b.append("\n");
			b.append(listCurrentLevel(this, 0));
			return b.toString();
		} else {
			b.append("\n");
			b.append(listInDepth(this, 0));
			return b.toString();
		}
	}


	private String listCurrentLevel(Properties p, int level) {
		char[] padding = null;
		if (level > 0) {
			padding = new char[level];
			Arrays.fill(padding, 0, level, ' ');
		}

		int flags;
		StringBuilder builder = new StringBuilder();
		if (p.keySet().size() == 0) {
			if (level > 0) {
				builder.append(padding);
				builder.append("empty");
				builder.append("\n");
			}
			return builder.toString();
		} else {
			flags = -1;
			for (Object key : p.keySet()) {
				if (level > 0) {
					builder.append(padding);
					builder.append("|- ");
				}
				builder.append(key);
				builder.append(" = ");
				builder.append(p.get(key));

				if ((p instanceof NestedProperties) && (key instanceof String)) {
					flags = ((NestedProperties)p).getFlags((String)key);
					if (flags >= 0) {
						builder.append("     flags = ");
						builder.append(flags);
					}
				}
				builder.append("\n");
			}
			return builder.toString();
		}
	}


	private String listInDepth(NestedProperties p, int level) {
		char[] padding = null;
		if (level > 0) {
			padding = new char[level];
			Arrays.fill(padding, 0, level, ' ');
		}

		StringBuilder builder = new StringBuilder();
		builder.append(listCurrentLevel(p, level));

		for (String key : p.nested.keySet()) {
			NestedProperties nestedProps = p.nested.get(key);

			if (level > 0) {
				builder.append(padding);
				builder.append("|- ");
			}
			builder.append("[");
			builder.append(key);
			builder.append("]");
			builder.append("\n");

			if (nestedProps != null) {
				builder.append(listInDepth(nestedProps, level + 3));
			} else {
				// Reached only for a null map entry; it relists the parent level, not the child.
				builder.append(listCurrentLevel(p, level + 6));
			}
		}
		return builder.toString();
	}


  /**
   * Creates deep copy of the current properties set.
   */
  @Override
  public Object clone() {
    NestedProperties obj = (NestedProperties)super.clone();

    obj.nested = (HashMap<String, NestedProperties>)nested.clone();
    obj.keyFlagsMapping = (HashMap<String, Integer>)keyFlagsMapping.clone();

    for (String key : obj.nested.keySet()) {
      obj.nested.put(key, (NestedProperties)obj.nested.get(key).clone());
    }

    return obj;
  }


  /**
   * Cleans-up all nested properties that do not hold any property nor nested properties.
   * The normalization is done recursively.
   */
  public void normalize() {
    String[] keys = nested.keySet().toArray(new String[nested.size()]);

    for (String key : keys) {
      NestedProperties props = nested.get(key);
      props.normalize();

      if (props.isEmpty() && props.nested.size() == 0) {
        nested.remove(key);
        if (location.beDebug()) {
          location.debugT("normalize(): remove empty nested property " + key);
        }
      }
    }
  }

	public synchronized int size() {
		return super.size();
	}

}
