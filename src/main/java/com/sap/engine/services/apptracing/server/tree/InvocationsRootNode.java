package com.sap.engine.services.apptracing.server.tree;

import com.sap.engine.library.bytecode.modifier.ModifyingClassLoader;
import com.sap.engine.services.apptracing.common.ActionResponse;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Root node for capturing method invocations along with the duration
 * of each captured invocation.
 * 
 */
public final class InvocationsRootNode extends AbstractNode {
	
	private static final String ACTION_FORGET_ALL = "Forget all";
	private static final String ACTION_PERFORM_A_DEMO_INVOCATION = "Perform a demo invocation";

	/** True while the placeholder node is the only child */
	private boolean isEmpty;
	
	/**
	 * @param		tree		root of the tree, passed further to super()
	 */
	public InvocationsRootNode(final Tree tree) {
		super(tree);
	}
	
	protected Object getWrappedObject(final AbstractNode child) { return child; }

	protected AbstractNode createChildWithWrappedObject(final Object wrappedObject) {
  	return (AbstractNode) wrappedObject; // children wrap themselves
  }
  
  protected boolean compareWrappedObjects(final Object o1, final Object o2) { return o1 == o2; }
  
  public AbstractNode[] getChildren() {
  	final ThreadNode[] threadNodes = getTree().getBytecodeModificationHelper().getInvocationTreeTracingHandler()
  			.getThreadInfos();
  	for (int i = 0; i < threadNodes.length; i++) {
  		// Only thread nodes not yet attached are added, so repeated calls do not add them twice.
  		if (threadNodes[i].getParent() == null) {
  			// The placeholder is dropped before the first real thread node is added.
  			if (isEmpty) {
  				super.removeAllChildren();
  				isEmpty = false;
  			}
  			super.addChild(threadNodes[i]);
  		}
  	}
  	// With no threads, a placeholder is added and isEmpty is set.
  	if (super.getFirstChild() == null) {
  		isEmpty = true;
  		super.addChild(new DefaultNode(getTree(), "(Restart an application in \"modified\" mode to be able to see the method invocations here)"));
  	}
  	return super.getChildren();
  }
  
	public String getIconName() {
		return "general/cube.gif";
	}

	public String toString() {
		String res = "Captured method invocations";
		if (!getTree().getBytecodeModificationHelper().getInvocationTreeTracingHandler().canHandleInvocations()) {
			res += ". Invocation limit is reached!";
		}
		return res;
	}

	public boolean isLeaf() {
		return false;
	}

	public String[][] getProperties() {
		return new String[][] { 
			{ "", "InvocationsRootNode" },
			{ "Description", "Displays captured method invocations and their durations" },
		};
	}
	
	public boolean isAllowingActions() {
		return true;
	}
	
	public String[] getActions() {
		final ArrayList list = new ArrayList();
		if (super.getNChildren() > 0) {
			list.add(ACTION_FORGET_ALL);
		}
		list.add(ACTION_PERFORM_A_DEMO_INVOCATION);
		return (String[]) list.toArray(new String[list.size()]);
	}
	
	
  /** Used in performAction to demonstrate capturing invocations */
  static Class demoClass;
  /** Cached InvocationsRootNode class, whose class loader is the parent of the demo loader */
  static Class invocationsRootNodeClass;
	
	public ActionResponse performAction(final String action) {
		if (action.equals(ACTION_FORGET_ALL)) {
			getTree().getBytecodeModificationHelper().getInvocationTreeTracingHandler()
					.forgetAll();
			// The handler is cleared first, then the children; -1 is passed to clearInvocations
			// after forgetAll.
			super.removeAllChildren();
			getTree().getBytecodeModificationHelper().getInvocationTreeTracingHandler()
					.clearInvocations(-1);
			return null;
		}
		else if (action.equals(ACTION_PERFORM_A_DEMO_INVOCATION)) {
			// The version is bumped before the demo call, so the new invocations show up when the
			// tree is read again.
			getTree().incrementVersion();
			try {
				final String className = (demoClass == null
						? (demoClass = classForName("com.sap.engine.services.apptracing.server.tree.DemoClass"))
						: demoClass).getName();
				// load the demo class through a ModifyingClassLoader
				final ClassLoader loader = new ModifyingClassLoader(new String[] { className },
						(invocationsRootNodeClass == null
								? (invocationsRootNodeClass = classForName("com.sap.engine.services.apptracing.server.tree.InvocationsRootNode"))
								: invocationsRootNodeClass).getClassLoader());
				final Class c = loader.loadClass(className);
				final Method m = c.getDeclaredMethod("fibonacci", new Class[] { int.class });
				m.setAccessible(true);
				// fibonacci(8) is a static call, so the receiver is null; any failure is ignored
				// and the last child, if any, is still selected.
				m.invoke(null, new Object[] { new Integer(8) });
			}
			catch (final Exception e) {}
			final AbstractNode lastChild = getLastChild();
			if (lastChild != null) {
				final int[][] paths = getTree().getBytecodeModificationHelper()
					.convertNodesToPaths(new AbstractNode[] {lastChild}, 1);
				return new ActionResponse(4, paths);
			}
			return null;
		}
		return new ActionResponse(3,
				"Unknown action");
	}

	/**
   * If the class is not found, convert the ClassNotFoundException thrown
   * by Class.forName("...") to NoClassDefFoundError.
   * 
   * @param			className		fully qualified, '.'-separated class name
   * @return		the class found with Class.forName(className)
   */
  static Class classForName(final String className) {
  	try {
  		return Class.forName(className);
  	}
  	catch (final ClassNotFoundException e) {
  		// Turns the checked exception into an error, so callers need no try/catch.
  		throw new NoClassDefFoundError(e.getMessage());
  	}
  }
}
