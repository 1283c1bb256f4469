/*
 * A security provider whose lookups are redirected, per thread, to another installed provider
 * chosen by name. useProvider stores a name in a thread-local and reinstalls the one shared
 * instance at position 1 of the security provider list. Each read method then resolves that name
 * through getCurrentProvider and forwards the call, falling back to SUN or IBMJCE when the name is
 * not installed. With no name selected, reads return null, false, zero or this provider's own
 * contents, and the overridden write methods do nothing. Callers keep the value useProvider
 * returns and pass it back later to restore the earlier selection.
 */
package com.sap.engine.offline;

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
 * This provider delegates every request for data to the provider selected for the current thread.
 */
public class ControlledCryptographyProvider extends Provider {
  public static final String NAME = "Controlled Provider";
  
  /**
   * Holds the selected provider name for each thread; null means no selection, so reads on that
   * thread fall back as described for each method.
   */
  protected final static ThreadLocal current = new ThreadLocal();
  /**
   * The single instance that useProvider moves to the front of the security provider list.
   */
  protected final static ControlledCryptographyProvider provider = new ControlledCryptographyProvider();

  private static Provider DEFAULT_PROVIDER = null;

  static {
    // Fallback for names that are not installed; if neither SUN nor IBMJCE exists it stays null,
    // and an unknown name then behaves like no selection.
    DEFAULT_PROVIDER = Security.getProvider("SUN");
    if (DEFAULT_PROVIDER == null) {
      DEFAULT_PROVIDER = Security.getProvider("IBMJCE");
    }
  }

  public ControlledCryptographyProvider() {
    super(NAME, 6.3, "Controlled provider by SAP-AG.\nIt may change the order of providers for special threads.");
  }

  /**
   * Only a change of selection updates the thread-local and re-registers the provider, so calling
   * useProvider("SUN") twice touches the provider list once; passing null clears a selection. The
   * previous name is returned so the caller can restore it.
   */
  public final static String useProvider(String name) {
    // obtain the provider name currently selected for this thread
    String result = (String) current.get();
    if( (result == null && name != null) || (result != null && !result.equals(name)) ) {
      current.set(name);
      // Run privileged so the provider list is changed with this class's permissions rather than
      // the caller's.
      AccessController.doPrivileged(new PrivilegedAction(){
        public Object run() {
          // insertProviderAt does nothing if a provider with the same name is already installed,
          // so removing first is what moves the instance to position 1, ahead of all others.
          Security.removeProvider(NAME);
          Security.insertProviderAt(provider, 1);
          return null;
        }
      });
      
    }
    return result;
  }

  /**
   * Changes only the thread's selection and leaves the provider list as it is.
   */
  public final static void revertToProvider(String name) {
    current.set(name);
  }
  
  public Object get(Object key) {
    String name = (String) current.get();
    Provider p = getCurrentProvider(name);
    if (p != null) {
      return p.get(key);
    } else {
      return null;
    }
  }
  
  public String getProperty(String key) {
    String name = (String) current.get();
    Provider p = getCurrentProvider(name);
    if (p != null) {
      return p.getProperty(key);
    } else {
      return null;
    }
  }

  public String getProperty(String key, String defaultValue) {
    String name = (String) current.get();
    Provider p = getCurrentProvider(name);
    if (p != null) {
      return p.getProperty(key, defaultValue);
    } else {
      // With no thread selection the caller's default is returned.
      return defaultValue;
    }
  }
  
  /**
   * Without a selection this falls back to the provider's own set rather than null, so callers can
   * still iterate.
   */
  public Set entrySet() {
    String name = (String) current.get();
    Provider p = getCurrentProvider(name);
    if (p != null) {
      return p.entrySet();
    } else {
      return super.entrySet();
    }
  }
  
  public Set keySet() {
    String name = (String) current.get();
    Provider p = getCurrentProvider(name);
    if (p != null) {
      return p.keySet();
    } else {
      return super.keySet();
    }
  }
  
  public Enumeration elements() {
    String name = (String) current.get();
    Provider p = getCurrentProvider(name);
    if (p != null) {
      return p.elements();
    } else {
      return super.elements();
    }
  }

  public Enumeration keys() {
    String name = (String) current.get();
    Provider p = getCurrentProvider(name);
    if (p != null) {
      return p.keys();
    } else {
      return super.keys();
    }
  }

  public Enumeration propertyNames() {
    String name = (String) current.get();
    Provider p = getCurrentProvider(name);
    if (p != null) {
      return p.propertyNames();
    } else {
      return super.propertyNames();
    }
  }
  
  public Collection values() {
    String name = (String) current.get();
    Provider p = getCurrentProvider(name);
    if (p != null) {
      return p.values();
    } else {
      return super.values();
    }
  }
  
  /**
   * Like Hashtable.contains, this tests values, not keys.
   */
  public boolean contains(Object key) {
    String name = (String) current.get();
    Provider p = getCurrentProvider(name);
    if (p != null) {
      return p.contains(key);
    } else {
      return false;
    }
  }

  public boolean containsKey(Object key) {
    String name = (String) current.get();
    Provider p = getCurrentProvider(name);
    if (p != null) {
      return p.containsKey(key);
    } else {
      return false;
    }
  }

  public boolean containsValue(Object value) {
    String name = (String) current.get();
    Provider p = getCurrentProvider(name);
    if (p != null) {
      return p.containsValue(value);
    } else {
      return false;
    }
  }

  public int size() {
    String name = (String) current.get();
    Provider p = getCurrentProvider(name);
    if (p != null) {
      return p.size();
    } else {
      return 0;
    }
  }

  public void clear() {
    //Do nothing, rely on the current provider.
  }
  
  public void load(InputStream in) {
    //nothing
  }
  
  /**
   * Writes are dropped and return null, so content added through put or setProperty never reaches
   * any delegate.
   */
  public Object put(Object key, Object value) {
    return null;
  }
  
  public Object setProperty(String key, String value) {
    return null;
  }
  
  public void putAll(Map t) {
    //nothing
  }
  
  public Object remove(Object key) {
    return null;
  }
  
  /**
   * A null name gives null; a name that is not installed, such as "XYZ", resolves to
   * DEFAULT_PROVIDER.
   */
  private final Provider getCurrentProvider(String name) {
    if (name == null) {
      return null;
    }
    Provider result =  Security.getProvider(name);

    if (result == null) {
      result = DEFAULT_PROVIDER;
    }
    return result;
  }
}
