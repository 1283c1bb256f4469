/*
 * Keeps a global registry of instrumented classes and their methods, and sends method entry and
 * exit events to the tracing plugins whose patterns match each method. register gives each class a
 * sequential id and reserves a block of globally unique method ids that starts at
 * classIdToMethodStartIndex[classId]. Each slot of methodIdToPluginsBitSet holds one bit per
 * plugin index. addPlugin and removePlugin rewrite those bits across all registered methods, and
 * register computes them for plugins already present. Changes are serialized on lock, while
 * methodStart and methodEnd read the arrays without taking it.
 */
package com.sap.engine.library.bytecode.tracing;

import com.sap.engine.library.bytecode.cf.MethodInfo;
import com.sap.engine.library.bytecode.misc.Debug;
import com.sap.engine.library.bytecode.misc.ResourceManager;
import com.sap.engine.library.bytecode.tracing.event.HandlerExceptionEvent;
import com.sap.engine.library.bytecode.tracing.event.HandlerExceptionListener;
import com.sap.engine.library.bytecode.tracing.event.PluginEvent;
import com.sap.engine.library.bytecode.tracing.event.PluginListener;
import com.sap.engine.library.bytecode.tracing.event.WarningEvent;
import com.sap.engine.library.bytecode.tracing.event.WarningListener;

import java.util.ArrayList;
import java.util.Arrays;

public final class Tracer {

  /**
   * Shared zero-length array, so callers that need an empty Object[] can reuse one instance
   * instead of allocating.
   */
  public  static final Object[] OBJECT_ARRAY_0 = new Object[0];

  /**
   * Guards every change to the class registry, the plugin table and the listener lists. It is also
   * held while warning and handler-exception events are fired.
   */
  private static final 		 Object 				   lock			 = new Object();
  /**
   * Starting capacities only; register doubles the per-class arrays and grows the method bit set
   * as needed.
   */
  private static final   int INITIAL_MAX_CLASSES 	 = 256;
  private static final   int INITIAL_MAX_METHODS	 = 1024;

  /**
   * Stores all plugins that are currently plugged. Can store up to
   * 32 plugins.
   */
  private static TracingPlugin[] plugins;

  /**
   * The number of plugins currently plugged. Is >= 0 && <= 32.
   */
  private static int nPlugins;

  /** For each globally unique method id, one bit per plugin whose pattern matches the method. */
  private static       int[]      methodIdToPluginsBitSet;

  /**
   * Cache of boxed values for wrap(int), filled on first use of each value.
   */
  private static final Integer[]  INTEGERS;
  private static final int N_INTEGERS = 1024; // => [0..N_INTEGERS - 1] are supported
  static {
    INTEGERS                = new Integer[N_INTEGERS];
    nPlugins                = 0;
    // 0x20 is 32 slots, one per bit of the int masks, so plugin index i always corresponds to bit
    // 1 << i.
    plugins                 = new TracingPlugin[0x20];
  }

  /**
   * List of (@link com.sap.engine.library.bytecode.tracing.event.WarningListener}s. Maintained by methods add-
   * and removeWarningListener.
   */
  private static final ArrayList warningListeners = new ArrayList();

  /**
   * List of (@link com.sap.engine.library.bytecode.tracing.event.PluginListener}s. Maintained by methods add-
   * and removePluginListener.
   */
  private static final ArrayList pluginListeners  = new ArrayList();
  private static final ArrayList handlerExceptionListeners  = new ArrayList();

  /**
   * Next class id. Class ids index the parallel arrays classes, classNames, methodNames,
   * methodDescriptors and classIdToMethodStartIndex.
   */
  private static int nClasses;              // initial = 0;
  private static Class[]    classes;
  private static String[]   classNames;
  private static String[][] methodNames;
  private static String[][] methodDescriptors;

  /**
   * Example: class 0 with 3 methods starts at 0 and class 1 with 2 methods starts at 3, so method
   * 1 of class 1 has global id 4.
   */
  private static int[] classIdToMethodStartIndex;

  /**
   * Total methods over all registered classes, which is also the next free global method id.
   */
  private static int nMethods;

  static {
    nClasses                    = 0;
    classes                     = new Class[  INITIAL_MAX_CLASSES];
    classNames                  = new String[ INITIAL_MAX_CLASSES];
    methodNames                 = new String[ INITIAL_MAX_CLASSES][];
    methodDescriptors           = new String[ INITIAL_MAX_CLASSES][];
    classIdToMethodStartIndex   = new int[    INITIAL_MAX_CLASSES];

    nMethods                    = 0;
    methodIdToPluginsBitSet     = new int[    INITIAL_MAX_METHODS];
  }

  private Tracer () { };

  /**
   * Records a class and its methods, where names[j] and nd[j] describe method id j, and returns
   * the new class id. The argument checks run only when Debug.DEBUG_TRACING is set.
   */
  public static int register (Class clazz, String className, String[] names, String[] nd) {
    if (Debug.DEBUG_TRACING) {
      if (clazz == null) {
        throw new IllegalArgumentException();
      }
      if (className == null) {
        throw new IllegalArgumentException();
      }
      if (names == null) {
        throw new IllegalArgumentException();
      }
      if (nd == null) {
        throw new IllegalArgumentException();
      }
      // The given name must equal the runtime name of clazz exactly.
      if (!clazz.getName().equals(className)) {
        throw new IllegalArgumentException();
      }
      if (names.length != nd.length) {
        throw new IllegalArgumentException();
      }
      for (int i = 0;  i < names.length; i ++) {
        if (names[i] == null) {
          throw new IllegalArgumentException("methodNames0[" + i + "]");
        }
        if (nd[i] == null) {
          throw new IllegalArgumentException("methodDescriptors0[" + i + "]");
        }
        MethodInfo.checkMethodDescriptor (nd[i]);
      }
    }
    final int result;
    synchronized (lock) {
      // Ids are handed out as 0, 1, 2 and so on, in registration order.
      result = nClasses;
      // All five per-class arrays are doubled together, so they keep the same length. Growth is
      // keyed on classes.length alone. Example: registering class 256 grows each array from 256 to
      // 512.
      if (result >= classes.length) {
        {
          final Class[] classesOld = classes;
          classes = new Class[nClasses * 2];
          System.arraycopy(classesOld, 0, classes, 0, nClasses);
        }
        {
          final String[] classNamesOld = classNames;
          classNames = new String[nClasses * 2];
          System.arraycopy(classNamesOld, 0, classNames, 0, nClasses);
        }
        {
          final String[][] methodNamesOld           = methodNames;
          methodNames = new String[nClasses * 2][];
          System.arraycopy(methodNamesOld, 0,methodNames, 0, nClasses);
        }
        {
          final String[][] methodDescriptorsOld           = methodDescriptors;
          methodDescriptors = new String[nClasses * 2][];
          System.arraycopy(methodDescriptorsOld, 0,methodDescriptors, 0, nClasses);
        }
        {
          final int[] classIdToMethodStartIndexOld = classIdToMethodStartIndex;
          classIdToMethodStartIndex = new int[nClasses * 2];
          System.arraycopy(classIdToMethodStartIndexOld, 0, classIdToMethodStartIndex, 0, nClasses);
        }
      }
      classes[result]                                             = clazz;
      classNames[result]                                          = className;
      methodNames[result]                                         = names;
      methodDescriptors[result]                                   = nd;
      // nClasses still equals result here, because it is incremented only at the end.
      classIdToMethodStartIndex[nClasses] = nMethods;
      // The bit set grows to twice the needed size. Example: nMethods 1000 plus 30 new methods
      // gives 1030 ≥ 1024, so the new length is 2060.
      if (nMethods + names.length >= methodIdToPluginsBitSet.length) {
        final int[] methodIdToPluginsBitSetOld = methodIdToPluginsBitSet;
        methodIdToPluginsBitSet = new int[(nMethods + names.length) * 2];
        System.arraycopy(methodIdToPluginsBitSetOld, 0, methodIdToPluginsBitSet, 0, methodIdToPluginsBitSetOld.length);
      }
      int mask,methodIdToPluginsBitSetOffset;
      TracingPattern pattern;
      // This local shadows the static counter, which is updated through Tracer.nMethods below.
      int nMethods;
      // Sets bits for plugins that are already plugged, so a class registered after addPlugin
      // still gets each matching plugin's mask.
      for (int i = 0; i < nPlugins; i ++) {
        pattern = plugins[i].getPattern();
        mask    = 1 << i;
        nMethods = names.length;
        methodIdToPluginsBitSetOffset = classIdToMethodStartIndex[result];
        for (int j = 0; j < nMethods; j ++) {
          if (pattern.matchesMethod(clazz, result, names[j], nd[j], j)) {
            methodIdToPluginsBitSet[methodIdToPluginsBitSetOffset + j] |= mask;
          } // if
        } // for
      } // for
      // Both counters advance only after the class's slots and bits are filled in.
      nClasses ++;
      Tracer.nMethods += names.length;
    }
    return result;
  }

  /**
   * Called on method entry. Reads the method's bit set and calls methodStart on each plugin whose
   * bit is set, from index 0 upward. No lock is taken. The plugins array is read once into a
   * local, so an array that removePlugin publishes meanwhile is not picked up in the middle of the
   * loop.
   */
  public static void methodStart (int classId, int methodId, Object thisPointer, Object[] arguments) {
    if (Debug.DEBUG_TRACING) {
      checkClassIdAndMethodId(classId, methodId);
    }
    final TracingPlugin[] plugins = Tracer.plugins;
    int bits = methodIdToPluginsBitSet[classIdToMethodStartIndex[classId] + methodId];
    int i = 0;
    // The loop stops once no higher bit remains. Example: bits 0b101 calls plugins 0 and 2 and
    // exits after three shifts. An exception from one plugin goes to the handler-exception
    // listeners and does not stop the plugins after it.
    while (bits != 0) {
      final TracingPlugin plugin;
      // A null slot is skipped even if its bit is set.
      if (((bits & 1) == 1) && ((plugin = plugins[i]) != null)) {
        try {
          plugin.methodStart (classId, methodId, thisPointer, arguments);
        } catch (final Exception e) {
          fireHandlerExceptionEvent(new HandlerExceptionEvent("When methodStart was invoked on " + plugins[i], e));
        } // try-catch
      } // if
      bits >>= 1;
      i ++;
    } // while
  }

  /**
   * Mirror of methodStart for method exit. It passes the returned value or the thrown throwable to
   * each matching plugin.
   */
  public static void methodEnd (int classId, int methodId, Object returnedValue, Throwable thrown) {
    if (Debug.DEBUG_TRACING) {
      checkClassIdAndMethodId(classId, methodId);
    }
    final TracingPlugin[] plugins = Tracer.plugins;
    int bits = methodIdToPluginsBitSet[classIdToMethodStartIndex[classId] + methodId];
    int i  = 0;
    while (bits != 0) {
      final TracingPlugin plugin;
      if (((bits & 1) == 1) && ((plugin = plugins[i]) != null)) {
        try {
          plugin.methodEnd (classId, methodId, returnedValue, thrown);
        } catch (Exception e) {
          fireHandlerExceptionEvent(new HandlerExceptionEvent("When methodEnd was invoked on " + Tracer.plugins[i], e));
        } // try-catch
      } // if
      bits >>= 1;
      i ++;
    } // while
  }

  /**
   * Plugs a plugin into the next free index and sets its bit on every registered method its
   * pattern matches. A full 32-slot table, a null plugin, or a plugin already in use is rejected,
   * and the full-table check comes first.
   */
  public static void addPlugin (TracingPlugin plugin) {
    synchronized (lock) {
      if (nPlugins >= plugins.length) {
        throw new IllegalArgumentException(ResourceManager.get(174));
      }
      if (plugin == null) {
        throw new IllegalArgumentException(ResourceManager.get(69, "plugin"));
      }
      if (plugin.isInUse()) {
        throw new IllegalArgumentException(ResourceManager.get(175, plugin));
      }
      // A failing plug() is reported and unplug() is tried. The code below runs in either case.
      try {
        plugin.plug();
      } catch (final Exception e) {
        fireHandlerExceptionEvent(new HandlerExceptionEvent("When plug() was invoked on " + plugin, e));
        // We try to unplug it to prevent partially plugged instrumentation handlers
        try {
          plugin.unplug();
        } catch (final Exception e2) {
          fireHandlerExceptionEvent(new HandlerExceptionEvent("When unplug() was invoked on " + plugin, e2));
        }
      }
      // The new plugin takes index nPlugins. Example: with 3 plugins present it gets bit 0b1000.
      final int pluginId = nPlugins;
      final int   mask = 1 << pluginId;
      final TracingPattern pattern = plugin.getPattern();
            String[]    methodNames;
            String[]    nd;
            int         nMethods, methodIdToPluginsBitSetOffset;
            Class       c;
      for (int i = 0; i < nClasses; i++) {
        // Classes cleared by releaseClassesLoadedBy have a null Class. They are skipped and get no
        // bit for this plugin.
        if ((c = classes[i]) != null) {
          methodNames = Tracer.methodNames[i];
          nd = methodDescriptors[i];
          nMethods = methodNames.length;
          methodIdToPluginsBitSetOffset = classIdToMethodStartIndex[i];
          for (int j = 0; j < nMethods; j ++) {
            if (pattern.matchesMethod(c, i, methodNames[j], nd[j], j)) {
              methodIdToPluginsBitSet[methodIdToPluginsBitSetOffset + j] |= mask;
            } // if
          } // for
        } // if
      } // for
      // The plugin enters the table only after its bits are set, and nPlugins then counts it.
      plugins[pluginId] = plugin;
      nPlugins ++;
      plugin.setIndex(pluginId);
      firePluginAdded (plugin);
    }
  }

  /**
   * Removes a plugin that is in use and compacts the table: the plugin in the last index moves
   * into the freed index, and its bits are moved to match.
   */
  public static void removePlugin (TracingPlugin plugin) {
    synchronized (lock) {
      if (Debug.DEBUG_TRACING && (plugin == null)) {
        throw new IllegalArgumentException(ResourceManager.get(69, "plugin"));
      }
      if (!plugin.isInUse()) {
        throw new IllegalArgumentException(ResourceManager.get(177, plugin));
      }
      // Changes are made on a copy. The removed plugin's bit is cleared in every mask before the
      // copy is published, so lock-free readers never pair a moved bit with the wrong plugin.
      final TracingPlugin[] a = plugins.clone();
      int na = nPlugins;
      // Search by identity among the first nPlugins entries; -1 remains if the plugin is not
      // found.
      int pluginId = -1;
      for (int i = 0; i < na; i++) {
        if (plugin == a[i]) {
          pluginId = i;
          break;
        }
      }
      if (pluginId == -1) {
        throw new IllegalArgumentException("Could not find " + plugin + " in the list of active plugins.");
      }
      // The last plugin takes over the freed index.
      a[na - 1].setIndex(pluginId);
      // Example: with 4 plugins, removing index 1 gives mask 0b0010 and lastBitMask 0b1000. Bits
      // 0b1011 become 0b1001 after the clearing loop, then the last bit is copied to position 1
      // and cleared, giving 0b0011.
      final int   mask = 1 << pluginId;
      // Subtraction binds tighter than shift, so this is 1 << (na - 1).
      final int   lastBitMask = 1 << na - 1;
      boolean lastBit;
      int         bits;
      for (int i = 0; i < nMethods;  i++) {
        methodIdToPluginsBitSet[i] &= ~mask;
      }
      // The copy gets the last plugin in the freed slot before it is published as plugins.
      a[pluginId] = a[na - 1];
      plugins = a;
      for (int i = 0; i < nMethods;  i++) {
        bits                  = methodIdToPluginsBitSet[i];
        lastBit               = (bits & lastBitMask) != 0;
        bits      = lastBit ? (bits |   mask) :
                              (bits & (~mask)); // copy last bit to the pluginId's position
        bits      = bits & (~lastBitMask);          // reset the last bit
        methodIdToPluginsBitSet[i]   = bits;
      }
      // Clears the now-duplicate trailing slot and shrinks the count.
      a[na - 1] = null;
      na --;
      plugins = a;
      nPlugins = na;
      // Listeners are told of the removal before unplug() is called.
      plugin.setUnused();
      firePluginRemoved (plugin);
      try {
        plugin.unplug();
      } catch (final Exception e) {
        fireHandlerExceptionEvent(new HandlerExceptionEvent("When unplug() was invoked on " + plugin, e));
      }
    }
  }

  /**
   * Clears every method's bits first, so dispatch finds no plugin. Then it unplugs each plugin,
   * marks it unused and notifies listeners, in index order, and finally empties the table.
   */
  public static void removeAllPlugins () {
    synchronized (lock) {
      for (int i = 0; i < nMethods; i ++) {
        methodIdToPluginsBitSet[i] = 0;
      }
      final TracingPlugin[] a = plugins;
      final int na = nPlugins;
      for (int i = 0; i < na; i ++) {
        if (a[i] != null) {
          try {
            a[i].unplug();
          } catch (final Exception e) {
            fireHandlerExceptionEvent(new HandlerExceptionEvent("When unplug() was invoked on " + a[i], e));
          }
        }
        a[i].setUnused();
        firePluginRemoved (a[i]);
      }
      nPlugins = 0;
      Arrays.fill(plugins, null);
    }
  }

  /**
   * This getter and those below read without the lock. Ids are the ones returned by register.
   */
  public static int getNClasses () {
    return nClasses;
  }

   /**
    * Returns null for a class cleared by releaseClassesLoadedBy.
    */
   public static Class getClass (int classId) {
    return classes[classId];
   }

  public static String getClassName (int classId) {
    return classNames[classId];
  }

  public static int getMethodCount (int classId) {
    return methodNames[classId].length;
  }

  public static String getMethodName (int classId, int methodId) {
    return methodNames[classId][methodId];
  }

  public static String getMethodDescriptor (int classId, int methodId) {
    return methodDescriptors[classId][methodId];
  }

  /**
   * Clears the Class reference of each registered class whose loader is the given one, and returns
   * how many were cleared. Names, descriptors, start indexes and bits stay in place, so class ids
   * are not reused. A class cleared earlier is not counted again.
   */
  public static int releaseClassesLoadedBy (ClassLoader loader) {
    int result = 0;
    synchronized (lock) {
      for (int i = 0; i < nClasses; i ++) {
        if (classes[i] != null) {
          if (classes[i].getClassLoader() == loader) {
            result ++;
            classes[i]  = null;
          }
        }
      }
    }
    return result;
  }

  /**
   * Returns a fresh copy of the first nPlugins entries, so later plugin changes do not alter the
   * caller's array.
   */
  public static TracingPlugin[] getPlugins () {
    final TracingPlugin[] result;
    synchronized (lock) {
      result = new TracingPlugin[nPlugins];
      System.arraycopy(plugins, 0, result, 0, nPlugins);
    }
    return result;
  }

  /**
   * Returns the raw bit set, where bit i means the plugin at index i matches. Example: 0b0101
   * means plugins 0 and 2. The bounds checks run only in debug mode.
   */
  public static int getAssociations (int classId, int methodId) {
    if (Debug.DEBUG_TRACING) {
      if (classId < 0) {
        throw new IllegalArgumentException();
      }
      if (classId >= nClasses) {
        throw new IllegalArgumentException();
      }
      if (methodId < 0) {
        throw new IllegalArgumentException();
      }
      if (methodId >= methodNames[classId].length) {
        throw new IllegalArgumentException();
      }
    }
    return methodIdToPluginsBitSet[classIdToMethodStartIndex[classId] + methodId];
  }

  public static void addWarningListener (WarningListener listener) {
    synchronized (lock) {
      warningListeners.add(listener);
    }
  }

  public static void removeWarningListener (WarningListener listener) {
    synchronized (lock) {
      warningListeners.remove(listener);
    }
  }

  /**
   * Listeners are called in the order they were added, with lock held.
   */
  public static void fireWarningEvent (WarningEvent event) {
    synchronized (lock) {
      for (int i = 0, n = warningListeners.size(); i < n; i ++) {
        ((WarningListener) warningListeners.get(i)).warningIssued(event);
      }
    }
  }

  public static void addPluginListener (PluginListener listener) {
    synchronized (lock) {
      pluginListeners.add(listener);
    }
  }

  public static void removePluginListener (PluginListener listener) {
    synchronized (lock) {
      pluginListeners.remove(listener);
    }
  }

  public static void addHandlerExceptionListener(HandlerExceptionListener listener) {
    synchronized (lock) {
      handlerExceptionListeners.add(listener);
    }
  }

  public static void removeHandlerExceptionListener(HandlerExceptionListener listener) {
    synchronized (lock) {
      handlerExceptionListeners.remove(listener);
    }
  }

  /**
   * Takes no lock itself; addPlugin calls it while holding lock.
   */
  private static void firePluginAdded (TracingPlugin plugin) {
    final int n;
    if ((n = pluginListeners.size()) > 0) {
      final PluginEvent event = new PluginEvent(plugin);
      for (int i = 0; i < n; i ++) {
        ((PluginListener) pluginListeners.get(i)).pluginAdded(event);
      }
    }
  }

  private static void firePluginRemoved (TracingPlugin plugin) {
    final int n;
    if ((n = pluginListeners.size()) > 0) {
      final PluginEvent event = new PluginEvent(plugin);
      for (int i = 0; i < n; i ++) {
        ((PluginListener) pluginListeners.get(i)).pluginRemoved(event);
      }
    }
  }

  /**
   * Holds lock while notifying. It is reached both from locked plugin changes and from unlocked
   * methodStart and methodEnd.
   */
  private static void fireHandlerExceptionEvent(HandlerExceptionEvent event) {
    synchronized (lock) {
      for (int i = 0, n = handlerExceptionListeners.size(); i < n; i ++) {
        ((HandlerExceptionListener) handlerExceptionListeners.get(i)).exceptionThrown(event);
      }
    }
  }

  /**
   * Values 0 to 1023 return the cached Integer, creating it on first use. Any other value gets a
   * new instance each call.
   */
  public static Object wrap (int x) {
    if (x < 0 || x >= N_INTEGERS) {
      return new Integer(x);
    } else if (INTEGERS[x] == null) {
      INTEGERS[x] = new Integer(x);
    }
    return INTEGERS[x];
  }

  /**
   * Long, float and double values are boxed into a new object on every call, with no cache.
   */
  public static Object wrap (long x) {
    return new Long(x);
  }

  public static Object wrap (float x) {
    return new Float(x);
  }

  public static Object wrap (double x) {
    return new Double(x);
  }

  /**
   * Checks that classId is below nClasses and methodId is below that class's method count. Any
   * violation throws IllegalArgumentException.
   */
  private static void checkClassIdAndMethodId(int classId, int methodId) {
    if (classId < 0) {
      throw new IllegalArgumentException();
    }
    if (classId >= nClasses) {
      throw new IllegalArgumentException();
    }
    if (methodId < 0) {
      throw new IllegalArgumentException();
    }
    final int nMethods = methodNames[classId].length;
    if (methodId >= nMethods) {
      throw new IllegalArgumentException();
    }
  }

  /**
   * Maps a per-class method id to its global index in methodIdToPluginsBitSet. Example: start
   * index 3 plus methodId 1 gives 4.
   */
  public static int getGloballyUniqueMethodId(int classId, int methodId) {
    return classIdToMethodStartIndex[classId] + methodId;
  }
}
