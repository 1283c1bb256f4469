package com.sap.engine.session.data.share;

import com.sap.engine.session.data.share.exceptions.NullClassLoaderException;
import com.sap.engine.session.data.share.exceptions.NullUserContextException;
import com.sap.engine.session.exec.SessionExecContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Gives the shared tables of the client context applied to the current thread: one table per
 * class loader and value type, kept as long as the node runs.
 */
public class HashtableFactory {

  /**
   * client id -> loader name -> value type name -> table
   */
  private static final Map<String, Map<String, Map<String, Hashtable>>> tables = new ConcurrentHashMap<String, Map<String, Map<String, Hashtable>>>();

  /**
   * @return the table of String values of the loader in the current client context
   * @throws NullClassLoaderException if the loader is null
   * @throws NullUserContextException if no client context is applied to the thread
   */
  public static Hashtable createStringHashtable(ClassLoader loader) throws NullClassLoaderException, NullUserContextException {
    return table(loader, String.class);
  }

  private static Hashtable table(ClassLoader loader, Class<?> type) throws NullClassLoaderException, NullUserContextException {
    if (loader == null) {
      throw new NullClassLoaderException("No class loader given for the shared table");
    }
    SessionExecContext context = SessionExecContext.getExecutionContext();
    if (!context.isClientContextApplied()) {
      throw new NullUserContextException("No client context is applied to the current thread");
    }
    Map<String, Map<String, Hashtable>> byLoader = tables.computeIfAbsent(context.currentClientContext().getClientId(),
        k -> new ConcurrentHashMap<String, Map<String, Hashtable>>());
    Map<String, Hashtable> byType = byLoader.computeIfAbsent(loaderName(loader), k -> new ConcurrentHashMap<String, Hashtable>());
    return byType.computeIfAbsent(type.getName(), k -> new Hashtable(type));
  }

  /**
   * @return the loader's class name and identity, "name@hash"
   */
  static String loaderName(ClassLoader loader) {
    return loader.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(loader));
  }

  /**
   * @return every table of every client context, with its loader name and value type name
   */
  public static List<Object[]> allTables() {
    List<Object[]> list = new ArrayList<Object[]>();
    for (Map<String, Map<String, Hashtable>> byLoader : tables.values()) {
      for (Map.Entry<String, Map<String, Hashtable>> loader : byLoader.entrySet()) {
        for (Map.Entry<String, Hashtable> type : loader.getValue().entrySet()) {
          list.add(new Object[] {loader.getKey(), type.getKey(), Integer.valueOf(type.getValue().size())});
        }
      }
    }
    return list;
  }

}
