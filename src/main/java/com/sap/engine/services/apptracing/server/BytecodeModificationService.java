/*
 * Holds the AppTracing service state: the tracing plugin and its handlers, the named profiles with
 * one active profile, and a tree of nodes that clients browse by integer ids. init must run first:
 * it attaches a tracing context to each application container, builds the tree, registers the
 * plugin with the tracer, then restores the profiles from the persistent container or creates
 * defaults; destroy saves the profiles back and unregisters the plugin. Nodes and ids are mapped
 * through one shared ObjectIndexer, so an id handed out by getRoot or getChildren can be resolved
 * later by the node methods. Changing isRecordingCoverage in the active profile turns coverage
 * counting on or off.
 */
package com.sap.engine.services.apptracing.server;

import com.sap.engine.frame.state.PersistentContainer;
import com.sap.engine.library.bytecode.gui.configuration.ConfigurationScheme;
import com.sap.engine.library.bytecode.misc.ArrayUtils;
import com.sap.engine.library.bytecode.misc.ObjectIndexer;
import com.sap.engine.library.bytecode.misc.XProperties;
import com.sap.engine.library.bytecode.tracing.Tracer;
import com.sap.engine.library.bytecode.tracing.TracingPlugin;
import com.sap.engine.services.apptracing.common.ActionResponse;
import com.sap.engine.services.apptracing.common.AppTracingProfile;
import com.sap.engine.services.apptracing.common.NodeInfo;
import com.sap.engine.services.apptracing.server.container.ApplicationContainer;
import com.sap.engine.services.apptracing.server.container.ApplicationContainerManager;
import com.sap.engine.services.apptracing.server.container.ApplicationInfo;
import com.sap.engine.services.apptracing.server.tree.AbstractNode;
import com.sap.engine.services.apptracing.server.tree.ApplicationsRootNode;
import com.sap.engine.services.apptracing.server.tree.ClassesRootNode;
import com.sap.engine.services.apptracing.server.tree.InvocationsRootNode;
import com.sap.engine.services.apptracing.server.tree.ObjectsRootNode;
import com.sap.engine.services.apptracing.server.tree.PluginsRootNode;
import com.sap.engine.services.apptracing.server.tree.RootNode;
import com.sap.engine.services.apptracing.server.tree.Tree;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public final class BytecodeModificationService {
    /**
     * Key of the persistent entry that init reads and destroy writes: the profiles table followed
     * by the active profile name.
     */
    private final String S_PROFILES = "profiles";
    private final String DEFAULT_PROFILE_NAME = "Default";
    
    private static final ConfigurationScheme CONFIGURATION_SCHEME =
        AppTracingProfile.getScheme();
    
    /**
     * Maps profile name to its profile properties.
     */
    private Hashtable profiles;
    private String activeProfileName;
    /**
     * One long-lived instance whose contents are replaced on each profile switch, so the listener
     * added in the constructor stays attached across switches.
     */
    private final XProperties activeProfile;

	private final TracingPlugin plugin;
	private InvocationTreeTracingHandler invocationTreeTracingHandler;
	private CoverageTracingHandler coverageTracingHandler;

    private Tree tree;
    private ObjectIndexer indexer;
    private Object indexerLock = new Object();
	private RootNode root;
	private ApplicationsRootNode applicationsRoot;
    
    public BytecodeModificationService() {
    	plugin = new TracingPlugin("AppTracing");
        plugin.setPattern(new ApplicationLoadingTracingPattern(this));

        activeProfile = new XProperties();
        // coverageTracingHandler is only created in init, so this listener relies on init having
        // run before the property changes.
        activeProfile.addPropertyChangeListener("isRecordingCoverage", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                // Only the value "1" turns recording on; any other value, including null, turns it
                // off. Clearing before adding makes counts restart from zero each time recording
                // is switched on.
                boolean isRecording = "1".equals(evt.getNewValue());
                if (isRecording) {
                    coverageTracingHandler.clear();
                    plugin.addHandler(coverageTracingHandler);
                } else {
                    plugin.removeHandler(coverageTracingHandler);
                }
            }
        });
    }
    
    void init(PersistentContainer persistentContainer) {
    	ApplicationContainer[] cs = ApplicationContainerManager.getApplicationContainers();
    	for (int i = 0; i < cs.length; i++)
    		cs[i].setAppTracingContext(new AppTracingContextImpl(cs[i]));

        // The tree and indexer must exist before any id-based method is called; they are only
        // created here.
        tree = new Tree(this);
        indexer = new ObjectIndexer();
        
        root = new RootNode(tree);
        root.addChild(applicationsRoot = new ApplicationsRootNode(tree));
        root.addChild(new ClassesRootNode(tree));
        root.addChild(new InvocationsRootNode(tree));
        root.addChild(new ObjectsRootNode(tree));
        root.addChild(new PluginsRootNode(tree));
        
        invocationTreeTracingHandler = new InvocationTreeTracingHandler(this);
        plugin.addHandler(invocationTreeTracingHandler);

        // Created but not added to the plugin; the isRecordingCoverage listener adds it when
        // recording starts.
        coverageTracingHandler = new CoverageTracingHandler();
        
        Tracer.addPlugin(plugin);
        
        try {
            // Load the profiles from the database
            InputStream is = ((persistentContainer == null) ? null : persistentContainer.getPersistentEntryStream(S_PROFILES, true));
            if (is == null) {
                AppTracingLogger.log("No profiles found in the database");
                createDefaultProfiles();
            } else {
                try {
                    ObjectInputStream ois = new ObjectInputStream(is);
                    // Reads in the same order destroy writes: the table first, then the active
                    // name.
                    profiles = (Hashtable) ois.readObject();
                    activeProfileName = (String) ois.readObject();
                    ois.close();
                } finally {
                    is.close();
                }
                
                activeProfile.set((Properties) profiles.get(activeProfileName));
            }
        } catch (Exception ex) {
            AppTracingLogger.log(ex);
            createDefaultProfiles();
        }
    }

    /**
     * Saves the profiles in the order init expects, then unregisters the plugin if the tracer
     * still uses it and drops the handlers and tree; a failure while saving is only logged, so
     * unregistering still happens.
     */
    void destroy(PersistentContainer persistentContainer) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(profiles);
            oos.writeObject(activeProfileName);
            oos.close();
            InputStream is = new ByteArrayInputStream(baos.toByteArray());
            persistentContainer.setPersistentEntryStream(S_PROFILES, is, true);
            is.close();
        } catch (Exception ex) {
            AppTracingLogger.log(ex);
        }
        
        if (plugin.isInUse())
            Tracer.removePlugin(plugin);

        invocationTreeTracingHandler = null;
        coverageTracingHandler = null;
        // With the tree gone, applicationChanged returns early, so notifications arriving after
        // destroy are ignored.
        tree = null;
    }
    
    /**
     * Does nothing until init has built the tree; afterwards it refreshes the applications subtree
     * and raises the tree version so clients can see the change.
     */
    public void applicationChanged() {
        if (tree == null)
            return;
        
    	applicationsRoot.applicationChanged();
        tree.incrementVersion();
        tree.getBytecodeModificationHelper().applicationsRoot.updateVersion();
    }
    
    /**
     * Replaces all profiles with a single Default profile and makes it active, with coverage
     * recording off ("0") and invocation logging off.
     */
    private void createDefaultProfiles() {
        AppTracingLogger.log("Creating default profiles");

        profiles = new Hashtable();
        
        XProperties proDefault = new XProperties();

        proDefault.setProperty("isFilteringClasses", "1");
        proDefault.setProperty("isDurationThresholdEnabled", "0");
        proDefault.setProperty("durationThreshold", "1000");
        proDefault.setProperty("isCounterThresholdEnabled", "0");
        proDefault.setProperty("counterThreshold", "100000");

        proDefault.setProperty("expandOnSelect", "1");
        proDefault.setProperty("useSourcepath", "0");
        proDefault.setProperty("sourcepath", "");
        proDefault.setProperty("useDecompiler", "0");
        proDefault.setProperty("decompilerLocation", "");
        proDefault.setProperty("decompilerOptions", "-p");
        proDefault.setProperty("useBuiltInJasminDecompiler", "0");
        proDefault.setProperty("durationThreshold", "1000");
        proDefault.setProperty("arrayPaging", "10");
        proDefault.setProperty("displayClassAsAField", "1");
        proDefault.setProperty("useRefreshHighlighting", "0"); // no highlighting during refresh
        proDefault.setProperty("refreshHighlightingColour", "#0000ff"); // if highlighting is enabled then this shall be default refresh colour
        proDefault.setProperty("isRecordingCoverage", "0");
        
        proDefault.setProperty("logInvocations", "0");

        profiles.put(DEFAULT_PROFILE_NAME, proDefault);
        
        activeProfile.set(proDefault);
        activeProfileName = DEFAULT_PROFILE_NAME;
    }
    
    public InvocationTreeTracingHandler getInvocationTreeTracingHandler() {
    	return invocationTreeTracingHandler;
    }
    
    public Tree getTree() {
        return tree;
    }
    
    public String getActiveProfileName() {
        return activeProfileName;
    }
    
    public XProperties getActiveProfile() {
        return activeProfile;
    }
    
    /**
     * The indexer is shared by all id-based methods, so each lookup and each id assignment holds
     * indexerLock.
     */
    private int getIndex(Object object) {
        synchronized (indexerLock) {
            return indexer.getIndex(object);
        }
    }
    
    private Object getObject(int index) {
        synchronized (indexerLock) {
            return indexer.getObject(index);
        }
    }
    
    /**
     * For each of the first nNodes entries, walks parent links up to the root and stores the ids
     * from root down to the node; e.g. node C under B under root A yields {id(A), id(B), id(C)}.
     * nodes must hold at least nNodes entries.
     */
    public int[][] convertNodesToPaths(AbstractNode[] nodes, int nNodes) {
        int[][] paths = new int[nNodes][];
        ArrayList list = new ArrayList();
        for (int i = 0; i < nNodes; i++) {
            list.clear();
            AbstractNode x = nodes[i];
            while (x != null) {
                list.add(x);
                x = x.getParent();
            }
            int nPath = list.size();
            paths[i] = new int[nPath];
            for (int j = 0; j < nPath; j++)
                paths[i][j] = getIndex(list.get(nPath - 1 - j));
        }
        return paths;
    }
    
    private int[] toIdArray(Object[] objects) {
        // Null or empty input returns the shared empty int array instead of allocating one.
        if ((objects == null) || (objects.length == 0))
            return ArrayUtils.INT_ARRAY_0;
        int[] ids = new int[objects.length];
        for (int i = 0; i < objects.length; i++)
            ids[i] = getIndex(objects[i]);
        return ids;
    }
    
    /**
     * Returns the names of the saved profiles.
     * 
     * @return The names of the profiles
     */
    public String[] getProfileNames() {
        // Names come in the Hashtable's enumeration order, which is not sorted.
        String[] names = new String[profiles.size()];
        int i = 0;
        for (Enumeration e = profiles.keys(); e.hasMoreElements();)
            names[i++] = (String) e.nextElement();
        return names;
    }
    
    /**
     * Returns the requested profile.
     * 
     * @return The profile with the specified name or <code>null</code>
     * 			if no such profile can be found
     */
    public Properties getProfile(String name) {
        // Unknown names give null; the cast matches what setProfile and createDefaultProfiles
        // store.
        if (name == null) { throw new IllegalArgumentException(); }
        return (XProperties) profiles.get(name);
    }
        
    /**
     * Stores the specified profile under the given name. A <code>null</code>
     * profile removes the stored one unless it is the default or the active profile.
     * 
     * @param p The profile to be stored
     */
    public void setProfile(String name, Properties p) {
        if (name == null) { throw new IllegalArgumentException(); }
        
        // Four cases: an unknown name with a profile adds it; an unknown name with null does
        // nothing; a known name with null removes it unless it is Default or the active one; a
        // known name with a profile overwrites it and, when it is active, refreshes the live
        // activeProfile as well.
        XProperties isp = (XProperties) profiles.get(name);
        if (isp == null) {
            if (p != null) {
                // Add a new profile since it has not been found.
                isp = new XProperties();
                profiles.put(name, isp);
                isp.set(p);
            }
        } else {
            if (p == null) {
                if (!name.equals(DEFAULT_PROFILE_NAME) && !name.equals(activeProfileName))
                    profiles.remove(name);
            } else {
                isp.set(p);
                if (name.equals(activeProfileName))
                    activeProfile.set(p);
            }
        }
    }
    
    /**
     * Unknown names and the name already active are ignored; otherwise the name is switched and
     * the stored values are loaded into the live activeProfile.
     */
    public void setActiveProfileName(String name) {
        XProperties p = (XProperties) profiles.get(name);
        if (p == null)
            return;
        
        if (activeProfileName.equals(name))
            return;
        
        AppTracingLogger.log("Setting active profile to '" + name + "'");
        activeProfileName = name;
        activeProfile.set(p);
    }
    
    public CoverageTracingHandler getCoverageTracingHandler() {
        return coverageTracingHandler;
    }
        
    /**
     * Raises the tree version, as getChildren and getVersion also do, then returns the root node's
     * id from the shared indexer.
     */
    public int getRoot() {
        tree.incrementVersion();
        return getIndex(root);
    }
    
	public int[] getChildren(int nodeId) {
		tree.incrementVersion();
	    // nodeId must be an id handed out by this service, e.g. from getRoot, getChildren or
	    // convertNodesToPaths.
	    AbstractNode p = (AbstractNode) getObject(nodeId);
		return toIdArray(p.getChildren());
	}
	
	/**
	 * Builds one NodeInfo per id in input order, holding the node's display text, icon name, leaf
	 * flag, version and whether it allows actions.
	 */
	public NodeInfo[] getNodeInfos(int[] nodeIds) {
		NodeInfo[] infos = new NodeInfo[nodeIds.length];
		for (int i = 0; i < infos.length; i++) {
		    AbstractNode node = (AbstractNode) getObject(nodeIds[i]);
			String stringValue = node.toString();
			String iconName = node.getIconName();
			boolean isLeaf = node.isLeaf();
			int version = node.getVersion();
			boolean isAllowingActions = node.isAllowingActions();
			infos[i] = new NodeInfo(stringValue, iconName, isLeaf, version, isAllowingActions);
		}
		return infos;
	}

	public int getVersion(int nodeId) {
		tree.incrementVersion();
	    AbstractNode node = (AbstractNode) getObject(nodeId);
		return node.getVersion();
	}

	public String[][] getProperties(int nodeId) {
	    AbstractNode node = (AbstractNode) getObject(nodeId);
		return node.getProperties();
	}

	/**
	 * Same lookup as getProperties(int) for several ids, one list entry per id in input order.
	 */
	public List getProperties(int[] nodeIds) {
		List result = new ArrayList();
		for (int i = 0; i < nodeIds.length; i++) {
	        AbstractNode node = (AbstractNode) getObject(nodeIds[i]);
			result.add(node.getProperties());
		}
		return result;
	}
	
	public String[] getActions(int nodeId) {
		AbstractNode node = (AbstractNode) getObject(nodeId);
		return node.getActions();
	}
	
	/**
	 * Tags a non-null response with the node id it came from so the caller can match it; a null
	 * response is returned as is.
	 */
	public ActionResponse performAction(int nodeId, String actionName) {
		AbstractNode node = (AbstractNode) getObject(nodeId);
		ActionResponse res = node.performAction(actionName);
		if (res != null) {
			res.setNodeId(nodeId);
		}
		return res;
	}
    
    public String[][] getLoadersToApps() {
        Map tmp = ApplicationContainerManager.getLoaderToApps();
        // Holds the map's own monitor while copying, so the array sized from the map matches the
        // entries then iterated.
        synchronized (tmp) {
        String res[][] = new String[tmp.size()][2];
        int count = 0;
        
        for(Iterator it = tmp.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();
            res[count][0] = ((ClassLoader) entry.getKey()).toString();
            ApplicationInfo appInfo = (ApplicationInfo) entry.getValue();
            StringBuffer buf = new StringBuffer(256);
            buf.append('(').append(appInfo.getContainer().getContainerInfo()).append(") ");
            buf.append(appInfo.getName());
            // Each row holds the loader's text and "(container info) application name".
            res[count][1] = buf.toString();
            count++;
        }
        return res;
        }
    }
    
	public ConfigurationScheme getConfigurationScheme() {
		return CONFIGURATION_SCHEME;
	}
	
	public TracingPlugin getPlugin() {
	    return plugin;
	}
}
