/*
 * Maps slash-separated configuration path strings to shared ConfigurationPath objects, each
 * holding the path, its level names, a lazily built lock key and a hash taken from the path
 * string. All creation goes through getConfigurationPathInternal, which looks a path up in the
 * static cache under m_monitor and builds and registers a new instance only on a miss; the empty
 * path maps to ROOT_CONFIG_PATH. init must run before any non-root path is requested, because both
 * lookup and construction use m_allPaths. Child, parent, root and subtree paths are derived by
 * string slicing and fed back through the same cache, and an instance also serves as a Comparator
 * that orders paths level by level.
 */
package com.sap.engine.core.configuration.impl.utilities;

import com.sap.engine.lib.util.cache.Cache;
import com.sap.engine.lib.util.cache.CacheGroup;

import java.util.Comparator;
import java.util.Vector;

/**
 * This class imlements a structural representation of configuration paths in configuration manager.
 */
public class ConfigurationPath implements Comparator {

    /**
     * Serializes cache lookup and creation, and also protects m_levelNameCalcHelper, which the
     * constructor reuses as scratch space.
     */
    private static Object m_monitor = new Object();
    private static Cache m_allPaths;
    /**
     * Shared scratch list for splitting a path into level names; it works only because the
     * constructor runs inside the m_monitor block of getConfigurationPathInternal and clears the
     * list after each use.
     */
    private static Vector m_levelNameCalcHelper = new Vector();

    /**
     * Null until getLockKey computes it, unless a parent passed its own key down when creating
     * this child.
     */
    private String m_lockKey = null;
    private int m_hashCode;
    private int m_pathLength;
    private int m_levels;
    private StringWrapper m_path;
    private String[] m_levelNames;

    /**
     * Both constants come from the private no-argument constructor and are never put into the
     * cache.
     */
    public static final ConfigurationPath ROOT_CONFIG_PATH;
    public static final Comparator COMPARATOR;

    static {
        ROOT_CONFIG_PATH = new ConfigurationPath();
        COMPARATOR = new ConfigurationPath();
    }

    /**
     * Special constructor - can be invoked only inside this class for ROOT_CONFIG_PATH.
     */
    private ConfigurationPath() {
        m_levelNames = new String[0];
        m_lockKey = "";
        m_hashCode = "".hashCode();
        m_path = new StringWrapper("", m_hashCode);
        m_pathLength = 0;
        m_levels = 0;
    }

    private ConfigurationPath(String path, String[] levelNames, String lockKey) {
        if (levelNames == null) {
            // A trailing slash is appended so the loop also emits the last level: "a/b/c" becomes
            // "a/b/c/" and yields "a", "b" and "c".
            String pathtmp = new StringBuffer().append(path).append("/").toString();
            int i = pathtmp.indexOf("/");
            for (; i != -1; i = pathtmp.indexOf("/")) {
                m_levelNameCalcHelper.add(pathtmp.substring(0, i));
                pathtmp = pathtmp.substring(i + 1);
            }
            levelNames = (String[]) m_levelNameCalcHelper.toArray(new String[0]);
            m_levelNameCalcHelper.clear();
        }

        m_levelNames = levelNames;
        m_lockKey = lockKey;
        m_hashCode = path.hashCode();
        m_path = new StringWrapper(path, m_hashCode);
        m_pathLength = path.length();
        // Every instance built here registers itself in the cache, keyed by a wrapper that carries
        // the same hash as the path string.
        m_allPaths.addCache(m_path, this);
        m_levels = levelNames.length;
    }

    public static Comparator getComparator() {
        return COMPARATOR;
    }

    /**
     * Compares level by level with String.compareTo. When the shared levels are equal, the path
     * that runs out of levels first sorts first: for "a/b" against "a/b/c", index1 reaches 2 first
     * and the method returns -1.
     */
    public int compare(Object obj1, Object obj2) {
        if (obj1 == obj2) {
            return 0;
        }
        String[] path1 = ((ConfigurationPath) obj1).m_levelNames;
        String[] path2 = ((ConfigurationPath) obj2).m_levelNames;
        int index1 = 0;
        int index2 = 0;
        for (; index1 < path1.length && index2 < path2.length; index1++, index2++) {
            String subpath1 = path1[index1];
            String subpath2 = path2[index2];
            int cmp = subpath1.compareTo(subpath2);
            if (cmp != 0) {
                return cmp;
            }
        }
        if (index1 >= path1.length) {
            return -1;
        }
        return 1;
    }

    public static void init(CacheGroup group) {
        m_allPaths = new Cache(0, 100, group);
    }

    /**
     * Equals the path string's hash, so the instance hashes like its own cache key.
     */
    public int hashCode() {
        // This is important for Cache hashing
        return m_hashCode;
    }

    /**
     * Equality is object identity, so two instances for the same string are equal only if they are
     * the same cached object.
     */
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    public String getLockKey() {
        if (m_lockKey != null) {
            return m_lockKey;
        }
        // Builds the key from the hex hash of each level, each followed by a slash, and keeps it:
        // levels "a" and "b" (hashes 97 and 98) give "61/62/".
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < m_levelNames.length; i++) {
            buffer.append(Integer.toHexString(m_levelNames[i].hashCode()));
            buffer.append('/');
        }
        m_lockKey = buffer.toString();
        return m_lockKey;
    }

    private static ConfigurationPath getConfigurationPathInternal(String path, String[] levelNames,
            String lockKey, String subConfigName) {
        synchronized (m_monitor) {
            ConfigurationPath pathObj =
                    (ConfigurationPath) m_allPaths.getByKey(new StringWrapper(path));
            if (pathObj != null) {
                return pathObj;
            }
            if (!path.equals("")) {
                // A child built by getSubConfigurationPath reuses the parent's levels plus its own
                // name, avoiding a re-split. The lock key is extended only when the parent had
                // already computed it; otherwise getLockKey builds it later.
                if (subConfigName != null) {
                    String[] newlevelNames = new String[levelNames.length + 1];
                    System.arraycopy(levelNames, 0, newlevelNames, 0, levelNames.length);
                    newlevelNames[levelNames.length] = subConfigName;
                    levelNames = newlevelNames;
                    if (lockKey != null) {
                        lockKey =
                                new StringBuffer().append(lockKey)
                                        .append(Integer.toHexString(subConfigName.hashCode()))
                                        .append("/").toString();
                    }
                }

                return new ConfigurationPath(path, levelNames, lockKey);

            } else {
                return ROOT_CONFIG_PATH;
            }
        }
    }

    public static ConfigurationPath getConfigurationPath(String path) {
        return getConfigurationPathInternal(path, null, null, null);
    }

    public static String getNameFromPath(String path) {
        // With no slash, lastIndexOf gives -1, so the index is 0 and the whole string is returned;
        // "x/y/z" gives "z".
        int index = path.lastIndexOf('/') + 1;
        return path.substring(index);
    }

    public ConfigurationPath getSubConfigurationPath(String name) {
        return getConfigurationPathInternal(new StringBuffer().append(m_path.m_str).append("/")
                .append(name).toString(), m_levelNames, m_lockKey, name);
    }

    public ConfigurationPath getSubTreeConfigurationPath(String relPath) {
        return getConfigurationPath(new StringBuffer().append(m_path.m_str).append("/")
                .append(relPath).toString());
    }

    public ConfigurationPath getRootConfigurationPath() {
        if (m_levels == 1) {
            return this;
        } else {
            // The root level is the text before the first slash, looked up through the cache; a
            // one-level path is its own root.
            return getConfigurationPath(m_path.m_str.substring(0, m_path.m_str.indexOf("/")));
        }
    }

    public String getPathString() {
        return m_path.m_str;
    }

    public String getNameFromPath() {
        return m_levelNames[m_levels - 1];
    }

    public String[] getLevelArray() {
        return m_levelNames;
    }

    public String getRelPathForSubPath(ConfigurationPath subPath) {
        if (!isArgumentSubTree(subPath)) {
            return null;
        } else if (equals(subPath)) {
            return "";
        } else {
            // Skips this path and the separating slash: with this "a/b" (length 3) and the
            // sub-path "a/b/c/d", substring(4) gives "c/d".
            return ((ConfigurationPath) subPath).getPathString().substring(length() + 1);
        }
    }

    public ConfigurationPath getParrentPath() {
        if (this == ROOT_CONFIG_PATH) {
            return null;
        } else if (m_levels == 1) {
            return ROOT_CONFIG_PATH;
        } else {
            // The parent is the text before the last slash, so "a/b/c" gives "a/b"; a one-level
            // path goes straight to the root constant.
            return getConfigurationPathInternal(m_path.m_str.substring(0, m_path.m_str
                    .lastIndexOf("/")), null, null, null);
        }
    }

    public int length() {
        return m_pathLength;
    }

    public int getLevels() {
        return m_levels;
    }

    public boolean isArgumentSubTree(ConfigurationPath path) {
        // A shorter path can never lie below this one.
        if (path.m_pathLength < m_pathLength) {
            return false;
        } else {
            // Both strings get a trailing slash so that "a/bc" is not taken as lying under "a/b":
            // "a/bc/" does not start with "a/b/", while "a/b/" starts with itself.
            return new StringBuffer().append(path.getPathString()).append("/").toString()
                    .startsWith(new StringBuffer().append(m_path.m_str).append("/").toString());
        }
    }

    public String toString() {
        return m_path.m_str;
    }

    /**
     * Keys the cache with a precomputed hash; equals accepts either a String or another wrapper
     * and compares the wrapped text.
     */
    static class StringWrapper {

        private String m_str;
        private int m_hashCode;

        public StringWrapper(String value, int hash) {
            m_str = value;
            m_hashCode = hash;
        }

        public StringWrapper(String value) {
            this(value, value.hashCode());
        }

        public int hashCode() {
            return m_hashCode;
        }

        public boolean equals(Object obj) {
            if (obj instanceof String) {
                return m_str.equals(obj);
            } else {
                return m_str.equals(((StringWrapper) obj).m_str);
            }
        }
    }
}
