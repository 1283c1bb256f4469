package com.sap.engine.services.dsr.trace;

import com.sap.engine.library.bytecode.tracing.Tracer;
import com.sap.engine.library.bytecode.tracing.TracingPlugin;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

public class TraceManager {

	/**
	 * Each enabled set maps a module type to a user ID or null; a set may appear more than once,
	 * one entry per enable call.
	 */
	private static LinkedList tracingSets = new LinkedList();
	private static HashMap currentTracingSet = new HashMap();

	private static HashMap plugins = new HashMap();
	private static HashMap allModules = new HashMap();

	private static EventRecognizer recognizer;

	/**
	 * Merges all enabled tracing sets; a module traced for different users
	 * gets null as its user.
	 */
	private static HashMap getCurrentTracingSet() {
		HashMap result = new HashMap();
		Iterator it;
		Iterator it2;

		it = tracingSets.iterator();

		while (it.hasNext()) {
			HashMap processed = (HashMap) it.next();
			it2 = processed.keySet().iterator();

			while (it2.hasNext()) {
				String key = (String) it2.next();
				// not found - we add it
				if (!result.containsKey(key)) {
					// The first set seen for a key supplies its user ID.
					result.put(key, processed.get(key));
				} else {
					// it has null as value - we cannot update it more
					String currUser = (String) result.get(key);
					if (currUser != null) {
						String newUser = (String) processed.get(key);
						if ((newUser == null) || !newUser.equals(currUser)) {
							// Differing users, or any null, collapse to null, and null stays for
							// the rest of the merge; e.g. "a" and "a" gives "a", while "a" and "b"
							// gives null.
							result.put(key, null);
						}
						// same value -no update
					}
				}
			}
		}
		return result;
	}

	public final static void enableTracingSet(HashMap newSet) {
		// tracingSet is shared object!
		synchronized (tracingSets) {
			// Only the first occurrence of a set turns modules on; later duplicates are just
			// counted in the list.
			if (!tracingSets.contains(newSet)) {
				// ading this set to the tracingSet
				tracingSets.add(newSet);

				// calculating the current set
				HashMap newTracingSet = getCurrentTracingSet();

				// enabling all new modules/packages
				Iterator it = newSet.keySet().iterator();
				while (it.hasNext()) {
					String key = (String) it.next();

					// Always true, since the key comes from the same set's key set.
					if (!newSet.containsKey(key)) {
						continue;
					}

					// adding new modules
					if (!currentTracingSet.containsKey(key)) {
						// if not => we should enable it
						enableModule(key);
					}

					// Applied even to modules already enabled, because the merged user may have
					// changed to null.
					setTraceUserID(key, (String) newTracingSet.get(key));
				}

				// updating the old set
				currentTracingSet = newTracingSet;
			} else {
				tracingSets.add(newSet);
			}
		}
	}

	public final static void disableTracingSet(HashMap newSet) {
		// tracingSet is shared object!
		synchronized (tracingSets) {
			// remove drops one occurrence only, so a set enabled twice must be disabled twice
			// before its modules are touched.
			if (!tracingSets.remove(newSet)) {
				return;
			}

			if (tracingSets.contains(newSet)) {
				return; // this queue still used
			}

			HashMap newTracingSet = getCurrentTracingSet();

			// disabling all modules/packages
			Iterator it = newSet.keySet().iterator();
			while (it.hasNext()) {
				String key = (String) it.next();
				// A module is switched off only when no remaining set still lists it; otherwise
				// its user is recomputed from the remaining sets.
				if (!newTracingSet.containsKey(key)) {
					disableModule(key);
				} else {
					setTraceUserID(key, (String) newTracingSet.get(key));
				}
			}

			// updating the old set
			currentTracingSet = newTracingSet;
		}
	}

	/**
	 * 
	 * @param module
	 * @param user
	 */
	private final static void setTraceUserID(String module, String user) {
		PerfTraceHandler handler;
		TracingPlugin pl;

		pl = (TracingPlugin) plugins.get(module);

		if (pl != null) {
			// Only the first handler of a plugin carries the user ID.
			handler = (PerfTraceHandler) pl.getHandlers()[0];
			if (handler != null) {
				handler.setUserId(user);
			}
		}
	}

	private final static void enableModule(String module) {
		TracingPlugin pl;

		pl = (TracingPlugin) plugins.get(module);

		if (pl != null) {
			Tracer.addPlugin(pl);
		}
	}

	private final static void disableModule(String module) {
		TracingPlugin pl;
		pl = (TracingPlugin) plugins.get(module);

		if (pl != null) {
			try {
				// Removal failures are ignored so that disabling the other modules still
				// continues.
				Tracer.removePlugin(pl);
			} catch (Exception e) {
			}
		}
	}

	public final static void enableAll() {
		// The recognizer is hooked only on the first enableAll, and it receives the map in effect
		// before allModules is merged in.
		if ((recognizer != null) && !tracingSets.contains(allModules)) {
			recognizer.hook(currentTracingSet);
		}

		enableTracingSet(allModules);
	}

	public final static void disableAll() {
		disableTracingSet(allModules);
	}

	public static void addTracingPlugin(TracingPlugin pl) {
		if (pl != null) {
			PerfTraceHandler handler = (PerfTraceHandler) pl.getHandlers()[0];
			if (handler != null) {
				String key = handler.getModuleType();
				// Plugins are keyed by module type, so a second plugin of the same type replaces
				// the first.
				plugins.put(key, pl);
				allModules.put(key, null);
			}
		}
	}

	public static void init(TracingPlugin plugin) {
		recognizer = new EventRecognizer(plugin, plugins);
	}
}
