package com.sap.engine.services.dsr;

import com.sap.engine.library.bytecode.misc.PackageSystemPropertiesTree;
import com.sap.engine.library.bytecode.tracing.Tracer;
import com.sap.engine.library.bytecode.tracing.TracingHandler;
import com.sap.engine.library.bytecode.tracing.TracingPattern;
import com.sap.engine.library.bytecode.tracing.TracingPlugin;
import com.sap.engine.library.bytecode.tracing.patterns.PropertiesTreeTracingPattern;
import com.sap.engine.library.bytecode.tracing.patterns.TotalTracingPattern;
import com.sap.engine.services.dsr.logging.DSRLoggingManager;
import com.sap.engine.services.dsr.trace.PerfTraceException;
import com.sap.jdsr.writer.DsrIPassport;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * Direct Link between <code>TraceMethodEvent</code>s and DSR handlers.
 * Client subcomponents, DSR handlers, that need to trace methods utilize
 * the events provided by this interface, register them, and plug to
 * the System Wide <code>TracingMachine</code>.
 */
public abstract class MethodEventHandler extends TracingHandler implements DSRComponentHandler {

	//-----------
	//  CONSTANTS
	//-----------

	protected static final String	PLUGIN_NAME_PREFIX		= "Distributed Statistics: ";
	protected static final String	START					= "Start";
	protected static final String	END						= "End";
	protected static final String	METHOD_UNKNOWN 			= "<unknown_method>";
	protected static final String	COLON					= ":";
	protected static final String	TAB						= "   ";

	// Method (== obverable entry/exit) flags
	protected static final int UNMAPPED		= -1;		// This value can be used for comparison
	/**
	 * SUBCOMPONENT, UNKNOWN and IGNORED sit below UNMAPPED, so any negative value means "not an
	 * observable method" and any value >= 0 is a real method ID.
	 */
	protected static final int SUBCOMPONENT	= -2;		// in many ways
	protected static final int UNKNOWN		= -3;
	protected static final int IGNORED		= -4;


	//--------------
	//  SYS METHODS
	//--------------

	public MethodEventHandler(DSRContextProvider _service) throws DSRException {
		// A handler without a context provider is rejected at once, because initialize() reads its
		// handler properties through it.
		if (_service == null) throw new DSRException(24);
		service = _service;
		try {
			// The host name is resolved once here, so getLocalHostName() makes no network lookup
			// per call; failure to resolve aborts construction.
			LOCAL_HOST_NAME = InetAddress.getLocalHost().getHostName();
		}
		catch (UnknownHostException e) {
			throw new DSRException(e);
		}
		// Every class slot must start as UNMAPPED before the first mapMethod() call, or the lazy
		// per-class registration would never run.
		initializeMethodMapping();
	}

	//------------
	//  ATTRIBUTES
	//------------

	// Internal

	protected final DSRContextProvider service;
	protected String				componentType		= null;
	protected String				componentName		= null;
	protected LinkedSubcomponents	linkedSubcomponents;
	protected PackageSystemPropertiesTree patternTree = null;

	// Registered classes/methods
	private static final int INITIAL_MAX_CLASSES = 256;
	protected HashMap classMethodIndex;
	/**
	 * The table is indexed directly by tracer class ID and grows when mapMethod() meets a class ID
	 * beyond its current size.
	 */
	protected int[] 						registeredClasses		= new int[INITIAL_MAX_CLASSES];
	protected int[][] 						registeredMethods		= new int[INITIAL_MAX_CLASSES][];		// observable methods - a small subset
	protected DSRComponentHandler[][]		registeredLinks			= new DSRComponentHandler[INITIAL_MAX_CLASSES][];
	protected boolean[][]					entryPoints				= new boolean[INITIAL_MAX_CLASSES][];
	protected boolean[][]					exitPoints				= new boolean[INITIAL_MAX_CLASSES][];
	/**
	 * Set to true on unplug and on every mapping reset; nothing in this class clears it.
	 */
	protected boolean						outOfSync				= true;

	/**
	 * The assigned plugin
	 */
	protected TracingPlugin myPlugin = null;

	// Host name of the local machine, resolved once at construction
	private final String LOCAL_HOST_NAME;

	//-----------
	//  ACCESSORS
	//-----------

	/**
	 * Returns whether the plugin that should produce tracing events
	 * to this handler is then plugged to the tracer machine.
	 * @return <code>true</code> if this handler should get tracing
	 * events, <code>false</code> otherwise
	 */
	public final boolean isPlugged() {
		if (myPlugin == null) return false; // we have not been attached to any plugin at all
		return myPlugin.isInUse();
	}

	/**
	 * Changes the cached plugin state with the current plugin state.
	 * This is a call from the service, that is bound to a TracinPlugin
	 * to inform that this plugin is now in use.
	 */
	public void plugWith(TracingPlugin plugin) throws Exception {
		myPlugin = plugin;
		DSRLoggingManager.dump(
						new StringBuffer("Distributed Statistics handler for ").append(plugin.getName()).
						append(" started").toString());
	}

	/**
	 * Changes the cached plugin state with the current plugin state.
	 * This is a call from the service, that is bound to a TracinPlugin
	 * to inform that this plugin is not in use anymore.
	 */
	public void unplugWith(TracingPlugin plugin) throws Exception {
		// Only the sync flag changes here; myPlugin stays set, so isPlugged() follows the plugin's
		// own in-use state.
		outOfSync = true;
		DSRLoggingManager.dump(
						new StringBuffer("Distributed Statistics handler for ").append(plugin.getName()).
						append(" stopped").toString());
	}
	/**
	 * Initializes this handler and binds it to the specified plugin: sets the plugin's
	 * method pattern, name and registers this handler with it.
	 * @param	_plugin	The plugin this handler is bound to, <b>can not</b> be <code>null</code>
	 * @param	_handlerPattern	The pattern tree to filter methods with; if <code>null</code>, all methods are traced
	 * @throws	DSRException	if the plugin is <code>null</code> or the component initialization fails
	 */
	public void initialize(TracingPlugin _plugin, PackageSystemPropertiesTree _handlerPattern) throws DSRException {
		// Handle pattern init
		patternTree = service.getHandlerProperties();
		// do stuff-specific initialization
		initializeComponent();
		// enter
		checkPlugin(_plugin);
		// The plugin is stored only after checkPlugin() passes, so a null plugin throws before any
		// state changes.
		myPlugin = _plugin;
		// Pattern
		TracingPattern methodFilter = null;
		// A null pattern means every method is traced.
		if (_handlerPattern == null) methodFilter = new TotalTracingPattern();
		else {
			methodFilter = new PropertiesTreeTracingPattern(_handlerPattern, getComponentType());
			if (methodFilter == null) methodFilter = new TotalTracingPattern();
		}
		// Cast all changes ro plugin
		_plugin.setPattern(methodFilter);
		_plugin.setName(getPluginName());
		_plugin.addHandler(this);
	}

	/**
	 * Returns the name of the instantiating component. Should never be <code>null</code>
	 * unless the handler source code has a severe logical fault.
	 * @return The instantiating subcomponent, <code>null</code>
	 * if no component was specified
	 */
	public String getComponentName() {
		return componentName;
	}

	/**
	 * Returns the type of the instantiating component, or <code>null</code>
	 * if way not specified (via the initialize() method)
	 */
	public String getComponentType() {
		return componentType;
	}

	public abstract long getResponseBytes();

	public abstract long getReceivedBytes(int tracerClassID, int tracerMethodID, Object myThisRef, Object[] myParameters);

	//--------------------------
	//  ABSTRACT "STUFF METHODS"
	//--------------------------

	public abstract String getCallDestination(Object myThisRef, Object[] myParameters);


	//--------------
	//  "AUX"
	//--------------

	/**
	 * Returns whether a specified target method is methodID that, when invoked,
	 * will enter the <i>observable method</i>.
	 *
	 * @return  	<code>true</code> if the method is an entry point,
	 *				<code>false</code> otherwise (for example if the method is unknown, does not map anything, corresponds to another subcomponent)
	 */
	public final boolean isEntry(int tracerClassID, int tracerMethodID) {
		int mapState = mapMethod(tracerClassID, tracerMethodID);
		// For these states the entry/exit tables still hold false or are not meant to be read, so
		// the answer is given directly.
		if (mapState == UNKNOWN || mapState == SUBCOMPONENT) return false;
		return entryPoints[tracerClassID][tracerMethodID];
	}

	/**
	 * Returns whether a specified target method is a methodID that, when exited,
	 * will exit the <i>observable method</i>.
	 *
	 * @return  	<code>true</code> if the method is an exit point,
	 *				<code>false</code> otherwise (for example if the method is unknown, does not map anything, corresponds to another subcomponent)
	 */
	public final boolean isExit(int tracerClassID, int tracerMethodID) {
		int mapState = mapMethod(tracerClassID, tracerMethodID);
		if (mapState == UNKNOWN || mapState == SUBCOMPONENT) return false;
		return exitPoints[tracerClassID][tracerMethodID];
	}

	/**
 	 * Tries to "map" a specified dynamically bound method that has been notified
	 * by the <code>Tracer</code> with an observable method. Note that a the
	 * inherited method has not but the arguments to specify an actual mapping:
	 * only dynamic class type and method call number are given.
	 * @return	The "method ID" of an observable method, -3 (<code>UNKNOWN</code>)
	 * 			if no suitable mapping could have been found, or -2 (<code>SUBCOMPONENT</code>) if the handler should invoke the
	 *           subhandler for processing further logging
	 */
	public final int mapMethod(int classID, int methodID) {
		if (classID >= registeredClasses.length) growClassTables(classID + 1);
		// On the first event for a class, arrays sized to the class's method count are built for
		// all its methods at once.
		if (registeredClasses[classID] == UNMAPPED) {
			String className;
			className = Tracer.getClassName(classID);		// a trc exception may raise

			// Register whole class
			int methodCount = 0;
			int classIndex;
			int methodInitializer = UNMAPPED;
			DSRComponentHandler subcomponentToCall = null;
			if (classMethodIndex.containsKey(className)) {
				// The class is recorded with the index stored for its name; a class name absent
				// from the index is marked UNKNOWN but still gets per-method arrays, so a
				// subcomponent may later claim its methods.
				classIndex = ((Integer)classMethodIndex.get(className)).intValue();
				methodCount = Tracer.getMethodCount(classID);
			}
			else {
				classIndex = UNKNOWN;
				methodCount = Tracer.getMethodCount(classID);
			}
			// With a method count of 0 the arrays are empty and any method ID then fails with an
			// index error.
			int[] methodsForClass = new int[methodCount];
			DSRComponentHandler[] linksForClass = new DSRComponentHandler[methodCount];
			boolean[] entryPointsForClass = new boolean[methodCount];
			boolean[] exitPointsForClass = new boolean[methodCount];
			for (int i = 0; i < methodCount; i++) {
				methodsForClass[i] = methodInitializer;
				linksForClass[i] = null;
				entryPointsForClass[i] = false; exitPointsForClass[i] = false;
			}
			// Stored under the lock growClassTables() holds, so a growing copy cannot drop them.
			synchronized (this) {
				registeredMethods[classID] = methodsForClass;
				registeredLinks[classID] = linksForClass;
				entryPoints[classID] = entryPointsForClass;
				exitPoints[classID] = exitPointsForClass;
				registeredClasses[classID] = classIndex;
			}
		}

		// Class is known - proceed mapping with methods
		if (registeredMethods[classID][methodID] == UNMAPPED) {
			String methodNameAndDescriptor =
					Tracer.getMethodName(classID, methodID) + Tracer.getMethodDescriptor(classID, methodID);

			// The method is looked up by name plus descriptor, so overloads such as run()V and
			// run(I)V map separately.
			if (!classMethodIndex.containsKey(methodNameAndDescriptor)) {
				// try mapping to subcomponent(s)
				DSRComponentHandler subcomponentToCall = null;
				if ((subcomponentToCall = mapMethodBySubcomponent(classID, methodID)) != null) {
					// A method claimed by a subcomponent also marks its whole class as
					// SUBCOMPONENT, and that class value is then passed to isEntryInternal and
					// isExitInternal for every later method of the class.
					registeredClasses[classID] = registeredMethods[classID][methodID] = SUBCOMPONENT;
					registeredLinks[classID][methodID] = subcomponentToCall;
				}
				else registeredMethods[classID][methodID] = UNKNOWN;

			} else {
				registeredMethods[classID][methodID] = ((Integer)classMethodIndex.get(methodNameAndDescriptor)).intValue();
			}
			// save entry and exit properties for the method
			entryPoints[classID][methodID] = isEntryInternal(registeredClasses[classID], registeredMethods[classID][methodID]);
			exitPoints[classID][methodID] = isExitInternal(registeredClasses[classID], registeredMethods[classID][methodID]);
		}
		// finished
		return registeredMethods[classID][methodID];
	}

	//-------
	//  AUX
	//-------

	protected final String getLocalHostName() {
		return LOCAL_HOST_NAME;
	}

	protected final void dumpMethodFlow(int tracerClassID, int tracerMethodID, int mapState, String actionMessage) {
		// Returns before building the message, so nothing is formatted when dumping is off.
		if (!DSRLoggingManager.isDumpActive()) return;
		String recognized = null;
		// Only non-negative states are real method IDs; every other negative value, UNMAPPED
		// included, is reported as UNKNOWN.
		if (mapState >= 0) recognized = "RECOGNIZED"; else
		if (mapState == SUBCOMPONENT) recognized = "SUBCOMPONENT"; else
		if (mapState == IGNORED) recognized = "IGNORED"; else
		recognized = "UNKNOWN";
		String message = new StringBuffer(getComponentName()).append("\t\t: ").append(actionMessage).append("\t").
        append(Tracer.getMethodName(tracerClassID, tracerMethodID)).append(TAB).
        append(recognized).substring(0);
		DSRLoggingManager.dump(message);
	}

	//---------------------------
	//	ABSTRACT/OVERRIDABLE
	//---------------------------

	/**
	 * Always called to init subclass-specific data, but especially
	 * the pattern, which is the most important part.
	 * Of course, at this point the patern has not been setup yet,
	 * so no method should touch the tracer machine
	 */
	protected abstract void initializeComponent() throws DSRException;

	/**
	 * By default no method is an entry or exit point; subclasses override to mark observable
	 * boundaries.
	 */
	protected boolean isEntryInternal(int myClassID, int myMethodID) { return false; }

	protected boolean isExitInternal(int myClassID, int myMethodID) { return false; }

	protected String getPluginName() {
		return new StringBuffer(PLUGIN_NAME_PREFIX).append(getComponentName()).toString();
	}

	/**
	 * Only the class slots are reset; the old per-method arrays are replaced when each class is
	 * next mapped.
	 */
	protected void initializeMethodMapping() {
		for (int i = 0; i < registeredClasses.length; i++) {
				registeredClasses[i] = UNMAPPED;
				registeredMethods[i] = null;
				outOfSync = true;
		}
	}

	//------------------------------
	//  INNER CLASSES | SUBCOMPONENTS
	//------------------------------

	public static class LinkedSubcomponents extends HashMap {

		private final MethodEventHandler outer;

		public LinkedSubcomponents(MethodEventHandler outer) {
			super();
			this.outer = outer;
			updateArrays();
		}

		public LinkedSubcomponents(MethodEventHandler outer, int initialCapacity) {
			super(initialCapacity);
			this.outer = outer;
			updateArrays();
		}

		public LinkedSubcomponents(MethodEventHandler outer, int initialCapacity, float loadFactor) {
			super(initialCapacity, loadFactor);
			this.outer = outer;
			updateArrays();
		}

		public LinkedSubcomponents(MethodEventHandler outer, Map m) {
			super(m);
			this.outer = outer;
			Object[] test = m.keySet().toArray();
			// Every key must be a String and every value a DSRComponentHandler, the same types
			// put() enforces.
			for (int i = 0; i < test.length; i++) if (!(test[i] instanceof String)) throw new IllegalArgumentException(); // unmatching types
			test = m.values().toArray();
			for (int i = 0; i < test.length; i++) if (!(test[i] instanceof DSRComponentHandler)) throw new IllegalArgumentException(); // unmatching types
			updateArrays();
		}

		public DSRComponentHandler[] getHandlers() {
			return handlers;
		}

		public String[] getHandlerNames() {
			return handlerNames;
		}

		public void clear() {
			super.clear();
			updateArrays();
		}

		public Object clone() {
			LinkedSubcomponents myClone = (LinkedSubcomponents) super.clone();
			myClone.updateArrays();
			return myClone;
		}
		/**
		 * Assigns a handler to a specified component name.
		 * @param	key	The name of the component, <b>can not</b> be <code>null</code>
		 * @param	value	The handler, <b>can not</b> be <code>null</code>
		 * @return	The old handler's value assigned to this name.
		 * @throws	IllegalArgumentException	in any of the following cases:
		 * <ul>
		 * <li><code>key instanceof String == false</code></li>
		 * <li><code>value instanceof DSRComponentHandler == false</code></li>
		 * </ul>
		 */
		public Object put(Object key, Object value) {
			if (!(key instanceof String)) throw new IllegalArgumentException(); // unmatching types
			if (!(value instanceof DSRComponentHandler)) throw new IllegalArgumentException(); // unmatching types
			Object result = super.put(key, value);
			updateArrays();
			return result;
		}

		public void putAll(Map m) {
			// putAll is not type-checked here, whereas put() is.
			super.putAll(m);
			updateArrays();
		}

		public Object remove(Object key) {
			Object result = super.remove(key);
			updateArrays();
			return result;
		}

		/**
		 * Rebuilt after every change; callers keep the arrays they got earlier, which do not
		 * change.
		 */
		private void updateArrays() {
			Object[] temp = keySet().toArray();
			handlerNames = new String[temp.length];
			for (int i = 0; i < temp.length; i++) handlerNames[i] = (String) temp[i];
			temp = values().toArray();
			handlers = new DSRComponentHandler[temp.length];
			for (int i = 0; i < temp.length; i++) handlers[i] = (DSRComponentHandler)temp[i];
		}

		private DSRComponentHandler[] handlers;
		private String[] handlerNames;
	}

	private DSRComponentHandler mapMethodBySubcomponent(int classID, int methodID) {
		DSRComponentHandler[] handlers = linkedSubcomponents.getHandlers();
		// The first handler that reports an entry point wins, so the order of the map decides
		// between overlapping subcomponents.
		for (int i = 0; i < handlers.length; i++) if (handlers[i].isEntry(classID, methodID)) return handlers[i];
		return null;
	}

	private synchronized void growClassTables(int minSize) {
		int oldSize = registeredClasses.length;
		if (minSize <= oldSize) return;
		int newSize = Math.max(minSize, oldSize * 2);
		int[] classes = new int[newSize];
		Arrays.fill(classes, UNMAPPED);
		System.arraycopy(registeredClasses, 0, classes, 0, oldSize);
		int[][] methods = new int[newSize][];
		System.arraycopy(registeredMethods, 0, methods, 0, oldSize);
		DSRComponentHandler[][] links = new DSRComponentHandler[newSize][];
		System.arraycopy(registeredLinks, 0, links, 0, oldSize);
		boolean[][] entries = new boolean[newSize][];
		System.arraycopy(entryPoints, 0, entries, 0, oldSize);
		boolean[][] exits = new boolean[newSize][];
		System.arraycopy(exitPoints, 0, exits, 0, oldSize);
		registeredMethods = methods;
		registeredLinks = links;
		entryPoints = entries;
		exitPoints = exits;
		registeredClasses = classes;
	}

	private void checkPlugin(TracingPlugin _plugin) throws DSRException {
		if (_plugin == null) throw new DSRException(19);
	}

	public abstract String getTraceUserId(String str1);
	public abstract void setTraceUserId(String str1);
	public abstract void setTraceUserId(String str1, String str2) throws PerfTraceException;
	public abstract void setTraceOff(String str);
	public abstract void setTraceOff();
	public abstract void setTraceOn(String str) throws PerfTraceException;
	public abstract void setTraceOn();
	public abstract boolean isTraceOn(String str);
	public abstract boolean isTraceOn();
	public abstract Hashtable getTraceModules();

	public abstract void closeTransaction(DsrIPassport passport, String str1, String str2, String str3, String str4) throws DSRException;
	public abstract void closeTransaction(DsrIPassport passport) throws DSRException;
	public abstract boolean flush();
	public abstract void setMaxFileNumber(int num);
	public abstract void setBufferSize(int num);
}
