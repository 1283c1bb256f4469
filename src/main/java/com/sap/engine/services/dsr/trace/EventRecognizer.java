/*
 * One-shot handler: once hooked, it waits for the next method start on the hooking thread and
 * replays that start to the handlers of each plugin in the all map whose key is absent from the
 * current map and whose pattern matches the method, then unhooks itself. hook records the calling
 * thread and registers with the single plugin given at construction; starts on other threads are
 * ignored.
 */
package com.sap.engine.services.dsr.trace;

import com.sap.engine.library.bytecode.tracing.Tracer;
import com.sap.engine.library.bytecode.tracing.TracingHandler;
import com.sap.engine.library.bytecode.tracing.TracingPlugin;

import java.util.HashMap;
import java.util.Iterator;

class EventRecognizer extends TracingHandler {

	TracingPlugin plugin;
	HashMap all;
	HashMap current;
	Thread currentThread;

	EventRecognizer(TracingPlugin plugin, HashMap all) {
		this.plugin = plugin;
		this.all = all;
	}

	/**
	 * A null map leaves the recognizer unregistered and its thread unset.
	 */
	void hook(HashMap current) {
		if (current != null) {
			this.current = current;
			currentThread = Thread.currentThread();
			plugin.addHandler(this);
		}
	}

	void unhook() {
		plugin.removeHandler(this);
		current = null;
		currentThread = null;
	}

	public void methodStart(int classDictionaryId, int mtdDictionaryId, java.lang.Object thisObject, java.lang.Object[] inputArguments) throws java.lang.Exception {
		if (Thread.currentThread() != currentThread) {
		  return;
		}
    Iterator it = all.keySet().iterator();
    while (it.hasNext()) {
		  Object key = it.next();
		  // Plugins whose key is in current are skipped.
		  if (!current.containsKey(key)) {
		    TracingPlugin plugin = (TracingPlugin) all.get(key);
		    if (plugin.getPattern().matchesMethod(Tracer.getClass(classDictionaryId), classDictionaryId, Tracer.getMethodName(classDictionaryId, mtdDictionaryId), Tracer.getMethodDescriptor(classDictionaryId, mtdDictionaryId), mtdDictionaryId)) {
		      TracingHandler handlers[] = plugin.getHandlers();
		      for (int i = 0; i < handlers.length; i++) {
		        // A failing handler is passed over so the remaining handlers still receive the
		        // event.
		        try {
		          handlers[i].methodStart(classDictionaryId, mtdDictionaryId, thisObject, inputArguments);
		        } catch (Exception commonException) {
		          // ignore
		        }
            }
          }
        }
			}
            // Runs after the first start seen on the hooked thread, whether or not any plugin
            // matched.
            unhook();
        }
}
