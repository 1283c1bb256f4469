package com.sap.engine.services.apptracing.server.tree;

import com.sap.engine.library.bytecode.misc.StringUtils;
import com.sap.engine.library.bytecode.misc.XProperties;
import com.sap.engine.library.bytecode.modifier.ModifyingClassLoader;
import com.sap.engine.library.bytecode.tracing.Tracer;
import com.sap.engine.services.apptracing.server.container.ApplicationContainerManager;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Properties;

/**
 * Root node for the tree with information on the instrumented loaded classes and methods,
 * organized in a hierarchy of class loaders and package paths.
 * 
 * INVALIDATION NOTES: the tree depends on the isFilteringClasses and isRecordingCoverage
 * properties of the active profile. If either of them changes, the tree invalidates itself.
 */
public final class ClassesRootNode extends PackageNode {
	
	private final PropertyChangeListener listener;
	
	/**
	 * True if classes loaded by the bootstrap loader, or by a loader that is neither a
	 * ModifyingClassLoader nor known to belong to an application, are not displayed.
	 */
	private boolean isFilteringClasses;
  
	/**
	 * The invocation counters for each method is displayed if this is 'true'.
	 */
	private boolean isRecordingCoverage;
	
	/** Number of Tracer classes that have already been placed in the tree */
	private int lastNumberOfClassesRecorded;
	
	/** True while the placeholder node is the only child */
	private boolean isEmpty;
	
	/** So that we can remove it if isEmpty changes to false */
	private final DefaultNode nonEmptyChild;
	
	/**
	 * The package root is unnamed.
	 * 
	 * @param	tree		root of the tree, passed further to super()
	 */
	public ClassesRootNode(final Tree tree) {
		super(tree, "");
		nonEmptyChild = new DefaultNode(tree, "(No classes with modified bytecode are to be displayed.)");
		// Registers this node with the tree before the listener and invalidate() run, since
		// invalidate() reads the active profile through getTree().
		tree.setClassesRootNode(this);
		listener = new PropertyChangeListener() {
			/** Called when a watched property of the active profile changes. */
	    public void propertyChange(final PropertyChangeEvent event) {
	    	invalidate();
	    }
		};
		final XProperties profile = tree.getBytecodeModificationHelper().getActiveProfile();
		profile.addPropertyChangeListener("isFilteringClasses", listener);
		profile.addPropertyChangeListener("isRecordingCoverage", listener);
		// Loads the filtering and coverage flags and starts with no children, so the first
		// getChildren() places every class the Tracer has recorded.
		invalidate();
	}
	
	/**
	 * Adds nodes for the classes recorded by the Tracer since the last call, and shows
	 * a placeholder node if nothing is to be displayed.
	 * 
	 * @return	the children array of this node
	 */
	public AbstractNode[] getChildren() {
		final int nClasses = Tracer.getNClasses();
		// Only the classes recorded since the last call are placed; after invalidate() resets the
		// counter to 0, all of them are placed again.
		if (nClasses > lastNumberOfClassesRecorded) {
			for (int i = lastNumberOfClassesRecorded; i < nClasses; i++) {
				getClassNodeDescendant(i);
			}
			// The version is bumped only when new classes were placed, not on every call.
			super.updateVersion();
			lastNumberOfClassesRecorded = nClasses;
		}
		
		final int nChildren = super.getNChildren();
		
		// With the placeholder present, more than one child means real nodes were added next to
		// it; the placeholder is then removed.
		if (isEmpty && nChildren > 1) {
			super.removeChild(nonEmptyChild);
			isEmpty = false;
		}
		else if (!isEmpty && nChildren == 0) {
			super.addChild(nonEmptyChild);
			isEmpty = true;
		}
		
		return super.getChildren();
	}
	
	/**
	 * Calculates the methodNode the classId and methodId of which are passed; this is used to
	 * navigate to the instrumented methods.
	 * Returns null if such can not be found.
	 * 
	 * @param		classId		class identification number
	 * @param		methodId	method identification number
	 * @return	the found methodNode, or null if such does not exist
	 */
	MethodNode getMethodNodeDescendant(final int classId, final int methodId) {
		final ClassNode classNodeDescendant = getClassNodeDescendant(classId);
		if (classNodeDescendant == null) {
			return null;
		}
		else {
			// methodId is used as an index into the class node's children, so it assumes they are
			// in methodId order; an out-of-range id throws ArrayIndexOutOfBoundsException.
			return (MethodNode) classNodeDescendant.getChildren()[methodId];
		}
	}
	
	/**
	 * Finds or creates the node of the class with the given classId, along with the class loader
	 * and package nodes leading to it.
	 * 
	 * @param		classId			the classId of the class, node of which is to be created
	 * @return	the created node, or null if the class is gone or filtered out
	 */
	private ClassNode getClassNodeDescendant(final int classId) {
		
		final Class c = Tracer.getClass(classId);
		if (c == null) { // class already garbage collected
			return null;
		}
		
		final ClassLoader loader = c.getClassLoader();
		if (isFilteringClasses) {
			if (loader == null) { // skip system classes
				return null;
			} 
			// With filtering on, a class from a non-modifying loader is shown only if the loader
			// belongs to a known application.
			if (!(loader instanceof ModifyingClassLoader)) { 
				if (ApplicationContainerManager.getApplicationInfo(loader) == null) {
					// class not loaded by a known application
					return null;
				}
			}
		}
		
		// find or create the class loader node, then the package path below it
		PackageNode packageNode = getClassLoaderNodeChild(loader);
		
		final String fqName = c.getName();
		// For example "a.b.C" gives packages "a" and "b" and the short name "C"; a class in the
		// default package sits directly under its loader node.
		final String[] parsedName = StringUtils.split(fqName, '.');
		final String shortName = parsedName[parsedName.length - 1];
		for (int j = 0; j < parsedName.length - 1; j++) {
			packageNode = packageNode.createPackageNodeChild(parsedName[j]);
		}
		
		for (AbstractNode x = packageNode.getFirstChild(); x != null; x = x.getRightSibling()) {
			if ((x instanceof ClassNode) && (((ClassNode) x).getClassId() == classId)) {
				return (ClassNode) x;
			}
		}
		
		final ClassNode classNode = new ClassNode(getTree(), c, shortName, fqName, classId);
		packageNode.addChild(classNode);
		return classNode;
	}
	
	/**
	 * Get the node corresponding to the loader passed; create it if it has not been created yet.
	 * 
	 * @param		loader		ClassLoader to look
	 * @return	the node with this loader
	 */
	private ClassLoaderNode getClassLoaderNodeChild(final ClassLoader loader) {
		// The placeholder must go before the loop below, which casts every child to
		// ClassLoaderNode.
		if (isEmpty) {
			super.removeChild(nonEmptyChild);
			isEmpty = false;
		}
		final AbstractNode[] children = super.getChildren();
		for (int i = 0; i < children.length; i++) {
			final ClassLoaderNode child = (ClassLoaderNode) children[i];
			// Loaders are matched by identity; a null bootstrap loader is matched too when
			// filtering is off.
			if (child.getLoader() == loader) {
				return child;
			}
		}
		final ClassLoaderNode classLoaderNode = new ClassLoaderNode(getTree(), loader);
		super.addChild(classLoaderNode);
		return classLoaderNode;
	}

	public String getIconName() {
		return "general/cube.gif";
	}

	public String toString() {
		return "Loaded classes with modified bytecode";
	}

	public boolean isLeaf() {
		return false;
	}
	
	public boolean isAllowingActions() {
		return false;
	}

	public String[][] getProperties() {
		return new String[][] { 
			{ "", "ClassesRootNode" },
			{ "Description", "Displays the loaded modified classes and methods" },
			{ "Number of modified classes loaded in the vm", Integer.toString(Tracer.getNClasses()) },
		};
	}

	/**
	 * This node is fetching its information in a lazy mode via getChildren(). So, it 
	 * only needs to (1) delete all children (2) set isEmpty to false (3) reset lastNumberOfClassesRecorded
	 * (4) retrieve isFilteringClasses and isRecordingCoverage from the active profile.
	 */
	void invalidate() {
		removeAllChildren();
		isEmpty = false;
		lastNumberOfClassesRecorded = 0;
		final XProperties options = getTree().getBytecodeModificationHelper().getActiveProfile();
		// Only the string "1" counts as true; a missing property or any other value gives false.
		this.isFilteringClasses = "1".equals(((Properties) options).getProperty("isFilteringClasses")); 
		this.isRecordingCoverage = "1".equals(((Properties) options).getProperty("isRecordingCoverage"));
	}
	
	/**
	 * Get the 'isRecordingCoverage' property of the tree in a quick way 
	 * 
	 * @return	isRecordingCoverage
	 */
	public boolean isRecordingCoverage() {
		return isRecordingCoverage;
	}
	
	/** 
	 * We get attached as listener to the properties of the active profile.
	 * This profile might live longer than the node, so not to leave
	 * a dangling listener, remove the listener during the finalization.
	 */
  protected void finalize() throws Throwable {
  	super.finalize();
  	try {
  		// Any exception during removal is ignored, so finalization always completes.
  		getTree().getBytecodeModificationHelper().getActiveProfile().removePropertyChangeListener(listener);
  	}
  	catch (final Exception e) {} // nothing to do for exceptions that cannot have any consequences
  }
	
}
