package com.sap.engine.core.configuration.impl.utilities;

import com.sap.engine.lib.util.cache.Cache;
import com.sap.engine.lib.util.cache.CacheGroup;

import java.io.Serializable;
import java.util.Comparator;
import java.util.StringTokenizer;

/**
 * This class is used for convenience in the configuration manager.
 * It can be instantiated only with its static method getConfigurationPath.
 * All paths created via {@link #getConfigurationPath(String)} are cached to optimize the speed of the instance retrieving.
 *
 */
public class ConfigurationPath implements Comparator, Serializable {

  private static final Object m_monitor = new Object();
  /**
   * This is null until init runs. Any non-root path created before then throws
   * NullPointerException at addCache.
   */
  private static Cache      m_allPaths;

  private String m_lockKey = null;

  private int    m_pathLength;
  private int    m_levels;
  private String m_path;
  private String[] m_levelNames;
  private boolean isRelativePath = false;

  /**
   * The path to the root configuration.
   */
  public static final ConfigurationPath ROOT_CONFIG_PATH = new ConfigurationPath();

  /**
   * Use this comparator for comparing configuration paths.
   */
  public static final Comparator COMPARATOR = new ConfigurationPath();


  /**
   * Creates an ConfigurationPath instance for the root config path ("/")
   */
  private ConfigurationPath() {
    // The root has zero levels, an empty path and an empty lock key. Methods that index
    // m_levelNames[m_levels - 1] must not be called on it.
    this.m_levelNames = new String[0];
    this.m_lockKey = "";
    this.m_path = "";
    this.m_pathLength = 0;
    this.m_levels = 0;
  }

  /**
   * Constructs a ConfigurationPath instance.
   *
   * @param path the path of the instance
   * @param levelNames An array that is passed when this instance is constructed by {@link #getSubConfigurationPath(String)}
   *                   or can be null. The order of the names must be from parent configuration to the sub-configuration.
   * @param lockKey A key for locking this instance that is the concatenation of the sub paths of this instance.
   *                It is risky to pass a not null value here. If a not null value is passed then a not null value should
   *                be passed for the levelNames parameter too. This is only to avoid the recalculation of the lockKey
   *                when this instance is created by a parent ConfigurationPath in getSubConfigurationPath(String) and this
   *                value is already known by the parent.
   */
  private ConfigurationPath(String path, String[] levelNames, String lockKey) {
    if (levelNames == null) {
      // A leading '/' yields an empty first element. For example, "/a/b" splits to ["", "a", "b"]
      // and gives 3 levels.
      this.m_levelNames = path.split("/");
    } else {
      this.m_levelNames = levelNames;
    }
    
    // This uses a non-short-circuit '|', so both equals calls always run. The result marks paths
    // whose first level is ".." or ".".
    isRelativePath = (this.m_levelNames[0].equals("..") | this.m_levelNames[0].equals("."));
    
    this.m_lockKey = lockKey;
    this.m_path = path;
    this.m_pathLength = path.length();
    // The instance is added to the cache before m_levels is set. Construction should happen only
    // under m_monitor, as in getConfigurationPathInternal.
    m_allPaths.addCache(this.m_path, this);
    this.m_levels = this.m_levelNames.length;
  }
  
  /**
   * To use the comparator use the following code piece:
   * Collections.sort(list, COMPARATOR);
   */
  public static Comparator getComparator() {
    return COMPARATOR; 
  }
  public int compare(Object obj1, Object obj2) {

    // equals is identity, so two distinct instances with the same levels go on to the level loop.
    // When equal up to length, such instances compare as 0.
    if( obj1.equals(obj2)) {
    	return 0;
    }

    // if list of paths [](["/a/b/c/d"], ["/a/b/c/e"], ["/a/b"], ["/b/c/d"]) is sorted
    // with the following comparator the result is
    // [["/a/b"],["/a/b/c/d"],["/a/b/c/e"] ["/b/c/d"]].
    String[] path1 = ((ConfigurationPath) obj1).m_levelNames;
    String[] path2 = ((ConfigurationPath) obj2).m_levelNames;

    int i1 = 0;
    int i2 = 0;
    for (; i1 < path1.length && i2 < path2.length; i1++, i2++) {
      String subpath1 = path1[i1];
	  String subpath2 = path2[i2];

      // Levels compare lexicographically one by one. A shorter path that is a prefix sorts first,
      // e.g. "/a/b" before "/a/b/c/d".
      int cmp = subpath1.compareTo(subpath2);
      if (cmp != 0) {
        return cmp;
      }
    }
    if (i1 >= path1.length) {
    	return (i2 >= path2.length) ? 0 : -1;
    }
    return (1);
  }

  /**
   * @return see {@link Comparator#compare(Object, Object)}
   */
  public int compare(Object o) {
    return this.compare(this, o);
  }

  /**
   * Initializes the cache of all configuration paths.
   *
   * @param group the CacheGroup
   */
  public static void init(CacheGroup group) {
    // The cache is replaced on every call, so instances cached before a re-init are no longer
    // returned.
    m_allPaths = new Cache(0, 100, group);
  }

  public int hashCode() {
    return this.m_path.hashCode();
  }

  public boolean equals(Object obj) {
    // Equality is reference identity. This relies on the cache handing out one instance per path
    // string, while hashCode still follows the path string.
    return super.equals(obj);
  }

  /**
   * All the sub-paths in the string/object form are concatenated in the same order
   * to form a new string that is used for locking this configuration. This is a valid lock to use also
   * by children of this ConfigurationPath because every subpath of the returned key is also contained
   * in keys the children and the lock will be acquired again by the children in the same thread as this
   * is used for but not for another point!<br>
   * <b>The lockKey must be exactly the concatenation of the sub-paths in order to avoid collisions with the same
   * lock on different branches. In order to do this the individual item has to be overflow safe, because
   * items are between '/' char and two equals '/' will end by invalid sub-path!</b>
   *
   * @return the lock key for acquiring the object monitor of the configuration data.
   */
  public String getLockKey() {
    // The key is computed lazily and kept. A key passed in from a parent is trusted without being
    // recomputed.
    if (this.m_lockKey != null) {
      return this.m_lockKey;
    }

    if (this.equals(ROOT_CONFIG_PATH)) {
      this.m_lockKey = "";
      return "";
    }

    // create lockKey
    StringBuffer buffer = new StringBuffer();
    for (String m_levelName : this.m_levelNames) {
      // Each level contributes its hash in hex plus '/'. For example, a level "a" (hash 97) gives
      // "61/". Different names with equal hashes therefore share a key.
      buffer.append(Integer.toHexString(m_levelName.hashCode()));
      buffer.append('/');
    }
    this.m_lockKey = buffer.toString();
    return this.m_lockKey;
  }

  /**
   * Paths are cached here for speed improvements.
   *
   * @param path          the path
   * @param levelNames    the levelNames instead of splitting them once again
   * @param lockKey       the lockKey instead of creating it once again
   * @param subConfigName the name of the sub-configuration
   * @return the cached or created instance
   */
  private static ConfigurationPath getConfigurationPathInternal(String path, String[] levelNames, String lockKey,
      String subConfigName) {
    // Lookup and creation happen under one monitor, so each path string gets at most one cached
    // instance and identity-based equals holds.
    synchronized (m_monitor) {
      ConfigurationPath pathObj = (ConfigurationPath) m_allPaths.getByKey(path);

      if (pathObj != null) {
        return pathObj;
      } else if (path.equals("") || path.equals("/")) {
        return ROOT_CONFIG_PATH;
      } else {
        if (subConfigName != null) {
          String[] newlevelNames;
          // The parent's level array is copied, not extended in place, because the parent keeps
          // using its own array.
          newlevelNames = new String[levelNames.length + 1];
          System.arraycopy(levelNames, 0, newlevelNames, 0, levelNames.length);
          newlevelNames[levelNames.length] = subConfigName;
          levelNames = newlevelNames;
          // The child key is derived only when the parent's key is already known. Otherwise it
          // stays null and is computed later by getLockKey.
          if (lockKey != null) {
            lockKey = lockKey + Integer.toHexString(subConfigName.hashCode()) + "/";
          }
        }
        return new ConfigurationPath(path, levelNames, lockKey);
      }
    }
  }

  /**
   * Retrieves the cached instance or create a ConfigurationPath instance
   *
   * @param path the path,
   * @return the cached or created instance
   */
  public static ConfigurationPath getConfigurationPath(String path) {
    return getConfigurationPathInternal(path, null, null, null);
  }

  /**
   * Static method for quick extraction of name from a path.
   *
   * @param path a full configuration path
   * @return a config name
   */
  public static String getNameFromPath(String path) {
    // With no '/' the index becomes 0, so the whole string is returned.
    int index = path.lastIndexOf('/') + 1;
    return path.substring(index);
  }

  /**
   * Returns the sub-path of this config path with the given relative path (form relative subConfigurationName).
   * The config path object returned is a ConfigurationPath instance in order
   * to optimize the speed of getting the instance (see #getConfigurationPath(String)).
   *
   * @param name the relative (or full but not recommended) name of the sub-config without the full upper path
   * @return the new config path
   */
  public ConfigurationPath getSubConfigurationPath(String name) {
    // The capacity is the parent path length + 1 + name length. This is at least the final length, so
    // no resize is needed.
    StringBuilder buf = new StringBuilder(this.m_path.length() + 1 + name.length());
    buf.append(this.m_path).append(this.m_pathLength > 0 ? "/" : "").append(name);

    return getConfigurationPathInternal(buf.toString(), this.m_levelNames, this.m_lockKey, name);
  }

  /**
   * Returns the sub-path of this config path with the given relative path.
   * The config path object returned is a ConfigurationPath instance in order
   * to optimize the speed of getting the instance (see #getConfigurationPath(String)).
   *
   * @param relPath the relative name of the sub-config without the full upper path
   * @return the new config path
   */
  public ConfigurationPath getSubTreeConfigurationPath(String relPath) {
    // An empty relative path returns this instance without a cache lookup.
    if ("".equals(relPath)) {
      return this;
    } else {
      StringBuilder buf = new StringBuilder(this.m_path.length() + 1 + relPath.length());
      buf.append(this.m_path).append(this.m_pathLength > 0 ? "/" : "").append(relPath);
  
      return getConfigurationPath(buf.toString());
    }
  }

  /**
   * Gets the root configuration path of this config path (the first level config of this config tree).
   *
   * @return the root configuration path
   */
  public ConfigurationPath getRootConfigurationPath() {
    if (this.m_levels <= 1) {
      return this;
    } else {
      // This takes everything before the first '/'. For a path starting with '/', that is the
      // empty string, which maps to the root.
      return getConfigurationPath(this.m_path.substring(0, this.m_path.indexOf("/")));
    }
  }

  /**
   * Gets the full path string of this configuration path.
   *
   * @return the path string; an empty string for the root configuration
   */
  public String getPathString() {
    return this.m_path;
  }

  /**
   * Gets the configuration name inside the full configuration path (everything after the last '/':
   * e.g. for "configurations/server/dispatcher" the result would be "dispatcher").
   *
   * @return the name of the configuration
   */
  public String getNameFromPath() {
    // On the root, m_levels is 0, so this throws ArrayIndexOutOfBoundsException.
    return this.m_levelNames[this.m_levels - 1];
  }

  /**
   * Returns an array of names, each item of the array is a level name in the tree (from up to down).
   * A full name "/configurations/services" is the array ["configurations", "services"].
   *
   * @return the levels.
   */
  public String[] getLevelArray() {
    // The internal array is returned directly, so callers must not modify it.
    return this.m_levelNames;
  }

   /**
    * Gets the relative path to a sub configuration path that is a sub tree of this configuration path (see also isArgumentSubTree).
    *
    * @param subPath the sub configuration path for which to return the relative path
    */
  public String getRelPathForSubPath(ConfigurationPath subPath) {
    if (!isArgumentSubTree(subPath)) {
      return null;
    }

    if( this.equals(subPath) ) {
      return "";
    }

	String path = subPath.getPathString();
	int len = this.length();
	// This skips this path plus its separator. For example, "a/b" and a subpath "a/b/c/d" give
	// "c/d".
	int first = len+1;
	return path.substring(first);

  }

  /**
   * Gets the parent configuration path of this config path.
   * Returns null if this configuration is the ROOT_CONFIG_PATH
   *
   * @return the parent of this configuration path
   */
  public ConfigurationPath getParrentPath() {
    if (this == ROOT_CONFIG_PATH) {
      return null;
    }

    if (this.m_levels == 1) {
      return ROOT_CONFIG_PATH;
    }

    // This is looked up by string, so the parent is rebuilt from the path text rather than from
    // the level array.
    return getConfigurationPathInternal(this.m_path.substring(0, this.m_path.lastIndexOf("/")), null, null, null);
  }

  /**
   * Determines whether the given path is relative.
   * 
   * @param p The path to be checked
   * @return <code>true</code>, if the path is relative, <code>false</code> if the path is an absolute path.
   */
  public static boolean isPathRelative(String p) {
	  return (p.startsWith("../") || p.equals("..") || p.equals(".") || p.startsWith("./"));
  }
  
  /**
   * Gets the real absolute path of the relative path passed on this configuration path.
   * Example: the relative path "../.." on the path "a/b/c/d" results the absolute path "a/b".
   * The relative path argument <b>must always</b> be "." or <b>begin with</b> "./" or "..".<br>
   * The parameters "." and "./" will retrieve the current instance on which this method is invoked.
   *
   * @param relativePath
   * @return the absolute path or null if an invalid relative path was given.
   */
  public ConfigurationPath getAbsolutePath(String relativePath) {
    if (relativePath.equals(".")) {
      return this;
    } else if (relativePath.startsWith("./")) {
      // Only "./" is stripped, so "./x" resolves under this path through
      // getSubTreeConfigurationPath.
      return this.getSubTreeConfigurationPath(relativePath.substring(2));
    } else if (relativePath.startsWith("..")) {
      ConfigurationPath path = this;
      StringTokenizer tokens = new StringTokenizer(relativePath, "/");

      while (tokens.hasMoreTokens()) {
        String token;

        if ((token = tokens.nextToken()).equals("..")) {
          // Each ".." climbs one level. Climbing above the root makes getParrentPath return null,
          // and this method then returns null.
          path = path.getParrentPath();

          if (path == null) {
            return null;
          }
        } else {

          String rest = token;
          if (tokens.hasMoreTokens()) {
            // the unparsed remainder of the string, starting with its delimiter
            rest = rest + tokens.nextToken("");
          }
          StringBuilder buf = new StringBuilder(path.getPathString().length() + 1 + rest.length());
          buf.append(path.getPathString()).append("/").append(rest);
		  return getConfigurationPath(buf.toString());
        }
      }

      return path;
    }

    // Any argument not starting with "." or ".." ends here with null.
    return null;
  }
  public boolean isRelative() {
	return isRelativePath; 
  }
  /**
   * Gets the length of this configuration path in characters.
   *
   * @return the length of this configuration path in characters
   */
  public int length() {
    return this.m_pathLength;
  }

  /**
   * Gets the level count of this configuration path or zero if this is the ROOT_CONFIG_PATH.
   *
   * @return the levels count
   */
  public int getLevels() {
    return this.m_levels;
  }

  /**
   * Returns true if the parameter is the same (equals) as this instance or it is a sub configuration of this instance (but not of another configuration box).
   * Note: If this instance is ROOT_PATH this method always returns true.
   * Use {@link #getRelPathForSubPath(ConfigurationPath)} to get the relative (or sub) path for the second parameter.
   *
   * @param path the possible sub configuration
   * @return if the configuration path argument is a subtree of this configuration
   */
  public boolean isArgumentSubTree(ConfigurationPath path) {
    // A shorter path can never lie inside this one. This check also keeps the charAt call below
    // within bounds.
    if (path.m_pathLength < this.m_pathLength) {
      return false;
    }

    if (this.equals(ROOT_CONFIG_PATH) || this.equals(path)) {
      return true;
    } else if (path.getPathString().startsWith(this.m_path) && path.getPathString().charAt(this.m_pathLength) == '/') {
      return true;
    }

    return false;
  }

  public String toString() {
    if (this.equals(ROOT_CONFIG_PATH)) {
      return "/";
    }
    return this.m_path;
  }

}
