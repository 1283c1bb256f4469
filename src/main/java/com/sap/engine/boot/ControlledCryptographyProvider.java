package com.sap.engine.boot;

import java.io.InputStream;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.security.Provider;
import java.security.Security;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Map;
import java.util.Set;

/**
 * Security provider that answers every read with the entries of the provider named for the calling
 * thread; with no name set it behaves as an empty provider, and all writes are ignored.
 */
public class ControlledCryptographyProvider extends Provider {

	public static final String NAME = "Controlled Provider";

	/**
	 * Per-thread provider name set by useProvider; null means no redirection for that thread.
	 */
	private static final ThreadLocal current = new ThreadLocal();

	private static final ControlledCryptographyProvider provider = new ControlledCryptographyProvider();

	public ControlledCryptographyProvider() {
		super(NAME, 6.3,
				"Controlled provider by SAP-AG.\nIt may change the order of providers for special threads.");
	}

	/**
	 * Fallback used when the thread names a provider that is not registered.
	 */
	private static Provider DEFAULT_PROVIDER = null;;

	static {
		// "SUN" is tried first; "IBMJCE" only if it is absent, and the fallback may still end up
		// null.
		DEFAULT_PROVIDER = Security.getProvider("SUN");
		if (DEFAULT_PROVIDER == null) {
			DEFAULT_PROVIDER = Security.getProvider("IBMJCE");
		}
	}

	/**
	 * Sets this thread's provider name and returns the previous one so the caller can restore it
	 * with revertToProvider. Passing null clears redirection.
	 */
	public static final String useProvider(String name) {
		String result = (String) current.get();
		// Only a real change of name re-registers; repeated calls with the same name, or null
		// after null, skip the privileged work.
		if ((result == null && name != null)
				|| (result != null && !result.equals(name))) {
			current.set(name);
			AccessController.doPrivileged(new PrivilegedAction() {
				public Object run() {
					// Removing before inserting keeps a single registration and forces this
					// provider back to position 1, so its entries are found before any other
					// provider's.
					Security.removeProvider(ControlledCryptographyProvider.NAME);
					Security.insertProviderAt(provider, 1);
					return null;
				}
			});
		}
		return result;
	}

	/**
	 * Restores a name without touching the provider list, which is still in place from the earlier
	 * useProvider call.
	 */
	public static final void revertToProvider(String name) {
		current.set(name);
	}

	/* Read access is delegated to the provider selected for the current thread */

	/* Support for get(Object key) */
	public Object get(Object key) {
		String name = (String) current.get();
		Provider currentProvider = getCurrentProvider(name);
		if (currentProvider != null) {
			return currentProvider.get(key);
		} else {
			return null;
		}
	}

	/* Support for getProperty(String key) */
	public String getProperty(String key) {
		String name = (String) current.get();
		Provider currentProvider = getCurrentProvider(name);
		if (currentProvider != null) {
			return currentProvider.getProperty(key);
		} else {
			return null;
		}
	}

	/* Support for getProperty(String key,String defaultValue) */
	public String getProperty(String key, String defaultValue) {
		String name = (String) current.get();
		Provider currentProvider = getCurrentProvider(name);
		if (currentProvider != null) {
			return currentProvider.getProperty(key, defaultValue);
		} else {
			return defaultValue;
		}
	}

	/* Support for entrySet() */
	public Set entrySet() {
		String name = (String) current.get();
		Provider currentProvider = getCurrentProvider(name);
		if (currentProvider != null) {
			return currentProvider.entrySet();
		} else {
			// Without a selection the inherited, never-filled table is used, so the views come
			// back empty.
			return super.entrySet();
		}
	}

	/* Support for keySet() */
	public Set keySet() {
		String name = (String) current.get();
		Provider currentProvider = getCurrentProvider(name);
		if (currentProvider != null) {
			return currentProvider.keySet();
		} else {
			return super.keySet();
		}
	}

	/* Support for elements() */
	public Enumeration elements() {
		String name = (String) current.get();
		Provider currentProvider = getCurrentProvider(name);
		if (currentProvider != null) {
			return currentProvider.elements();
		} else {
			return super.elements();
		}
	}

	/* Support for keys() */
	public Enumeration keys() {
		String name = (String) current.get();
		Provider currentProvider = getCurrentProvider(name);
		if (currentProvider != null) {
			return currentProvider.keys();
		} else {
			return super.keys();
		}
	}

	/* Support for propertyNames() */
	public Enumeration propertyNames() {
		String name = (String) current.get();
		Provider currentProvider = getCurrentProvider(name);
		if (currentProvider != null) {
			return currentProvider.propertyNames();
		} else {
			return super.propertyNames();
		}
	}

	/* Support for values() */
	public Collection values() {
		String name = (String) current.get();
		Provider currentProvider = getCurrentProvider(name);
		if (currentProvider != null) {
			return currentProvider.values();
		} else {
			return super.values();
		}
	}

	/* Support for contains(Object key) */
	public boolean contains(Object key) {
		String name = (String) current.get();
		Provider currentProvider = getCurrentProvider(name);
		if (currentProvider != null) {
			return currentProvider.contains(key);
		} else {
			return false;
		}
	}

	/* Support for containsKey(Object key) */
	public boolean containsKey(Object key) {
		String name = (String) current.get();
		Provider currentProvider = getCurrentProvider(name);
		if (currentProvider != null) {
			return currentProvider.containsKey(key);
		} else {
			return false;
		}
	}

	/* Support for containsValue(Object value) */
	public boolean containsValue(Object value) {
		String name = (String) current.get();
		Provider currentProvider = getCurrentProvider(name);
		if (currentProvider != null) {
			return currentProvider.containsValue(value);
		} else {
			return false;
		}
	}

	/* Support for size() */
	public int size() {
		String name = (String) current.get();
		Provider currentProvider = getCurrentProvider(name);
		if (currentProvider != null) {
			return currentProvider.size();
		} else {
			return 0;
		}
	}

	/*
	 * Modifying methods are disabled; they do nothing
	 */

	/* Support for clear() */
	public void clear() {
	}

	/* Support for load(InputStream inputStream) */
	public void load(InputStream in) {
	}

	/* Support for put(Object key,Object value) */
	public Object put(Object key, Object value) {
		return null;
	}

	/* Support for setProperty(String key,String value) */
	public Object setProperty(String key, String value) {
		return null;
	}

	/* Support for putAll(Map map) */
	public void putAll(Map map) {
	}

	/* Support for remove(Object value) */
	public Object remove(Object value) {
		return null;
	}

	/*
	 * The function that gets the current provider based on the name given in
	 * the parameter
	 */

	/*
	 * The fact that the name parameter is null,means we have nothing to do
	 * within the thread
	 */
	private final Provider getCurrentProvider(String name) {
		// A null name disables delegation, and every read then reports empty.
		if (name == null) {
			return null;
		}

		Provider result = Security.getProvider(name);
		if (result == null) {
			result = DEFAULT_PROVIDER;
		}

		return result;
	}
}
