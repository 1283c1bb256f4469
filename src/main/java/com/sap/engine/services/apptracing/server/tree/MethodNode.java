/*
 * Represents one instrumented method of a class by its classId and methodId, the index of the
 * method within its class. The label comes from the stored name and descriptor; while the classes
 * root reports coverage recording, it also shows the invocation count from the coverage handler.
 * getProperties instead reads the name, descriptor and class name from Tracer by the two ids.
 * Actions either select the plugin nodes associated with the method or build a view-source
 * response for its class.
 */
package com.sap.engine.services.apptracing.server.tree;

import com.sap.engine.library.bytecode.tracing.Tracer;
import com.sap.engine.library.bytecode.tracing.TracingPlugin;
import com.sap.engine.services.apptracing.common.ActionResponse;

public final class MethodNode extends AbstractNode {
	
  private static final String ACTION_SHOW_ASSOCIATED_PLUGINS = "Show associated plugins";
  private static final String ACTION_VIEW_SOURCE = "View source";

	private final String name;
	private final String descriptor;
	private final String nameAndDescriptor;
	private final int classId;
	private final int methodId; // index of the method within its class
	
	/**
	 * @param		tree			to reference to its VM
	 * @param		name			the method name
	 * @param		descriptor		the method descriptor
	 * @param		classId			class identification number
	 * @param		methodId		index of the method within its class
	 */
	public MethodNode(final Tree tree, 
			final String name, 
			final String descriptor,
			final int classId, 
			final int methodId) {
		super(tree);
		this.name = name;
		this.descriptor = descriptor;
		// Built once here, since the label is asked for often; for name "fibonacci" and descriptor
		// "(I)I" it is "fibonacci(I)I".
		this.nameAndDescriptor = new StringBuffer().append(name).append(descriptor).toString();
		this.classId = classId;
		this.methodId = methodId;
	}
	
	/** 
	 * @return	the method name
	 */
	public String getName() { return name; }
	
	/**
	 * @return	the method descriptor
	 */
	public String getDescriptor() { return descriptor; }
	
	public int getClassId() { return classId; }
	
	public int getMethodId() { return methodId; }

	/**
	 * @return	name and descriptor of the method, with the number of invocations if coverage is being recorded
	 */
	public String toString() {
		// The flag is read from the classes root on every call, so after that root invalidates
		// itself the label follows the new setting without the node being rebuilt.
		if (getTree().getClassesRootNode().isRecordingCoverage()) {
			return new StringBuffer()
					.append(nameAndDescriptor)
					.append(" (invoked ")
					.append(getTree().getBytecodeModificationHelper().getCoverageTracingHandler().getNInvocations(classId, methodId))
					.append(" times)")
					.toString();
		}
		else {
			return nameAndDescriptor;
		}
	}

	public boolean isLeaf() {
		return true;
	}

	public String[][] getProperties() {
		// These values come from Tracer by classId and methodId, not from the fields set in the
		// constructor.
		return new String[][] { 
			{ "", "MethodNode" },
			{ "Name", Tracer.getMethodName(classId, methodId) },
			{ "Descriptor", Tracer.getMethodDescriptor(classId, methodId) },
			{ "Class", Tracer.getClassName(classId) },
			{ "classId", Integer.toString(classId) },
			{ "methodId", Integer.toString(methodId) },
		};
	}

	public String getIconName() {
		return "oo/method.gif";
	}

	public boolean isAllowingActions() {
		return true;
	}
	
	public String[] getActions() {
		return new String[] {
				ACTION_SHOW_ASSOCIATED_PLUGINS,
        ACTION_VIEW_SOURCE,
		};
	}
	
	public ActionResponse performAction(final String action) {
		if (action.equals(ACTION_SHOW_ASSOCIATED_PLUGINS)) {
			// The associations are an int bitmask: bit i set means the plugin at index i of
			// Tracer.getPlugins() is associated. For associations = 5 (binary 101), plugins[0] and
			// plugins[2] are looked up, and every PluginNode holding the same plugin instance is
			// collected.
			final int associations = Tracer.getAssociations(classId, methodId);
			final TracingPlugin[] plugins = Tracer.getPlugins();
			final AbstractNode[] pluginNodes = getTree().getPluginsRootNode().getChildren();
			// Sized by the number of plugin nodes, and only the first nPluginNodesToSelect entries
			// are passed on as paths.
			final AbstractNode[] pluginNodesToSelect = new AbstractNode[pluginNodes.length];
			int nPluginNodesToSelect = 0;
			// each bit of 'associations' marks the plugin with that index
			for (int i = 0; i < 32; i++) {
				if ((associations & (1 << i)) != 0) {
					for (int j = 0; j < pluginNodes.length; j++) {
						// Compares by identity, so a node matches only if it wraps that exact
						// plugin object.
						if (((PluginNode) pluginNodes[j]).getPlugin() == plugins[i]) {
							pluginNodesToSelect[nPluginNodesToSelect++] = pluginNodes[j];
						}
					}
				}
			}
			if (nPluginNodesToSelect > 0) {
				final int[][] paths = getTree().getBytecodeModificationHelper()
						.convertNodesToPaths(pluginNodesToSelect, nPluginNodesToSelect);
				return new ActionResponse(4, paths);
			}
			// Reached when no bit is set or when no plugin node wraps any of the associated
			// plugins.
			return new ActionResponse(1,
					"No plugins are associated with this method.");
		} 
    else if (action.equals(ACTION_VIEW_SOURCE)) {
      return ActionResponseUtils.createViewSourceActionResponse(getRelevantClass());
    }
    else {
			return new ActionResponse(3,
					"Unknown action");
		}
	}

  /**
   * Tracer.getClass returns null once the class has been garbage collected, as ClassesRootNode
   * checks, so the view-source response may get null.
   */
  public Class getRelevantClass() {
    return Tracer.getClass(classId);
  }
}
