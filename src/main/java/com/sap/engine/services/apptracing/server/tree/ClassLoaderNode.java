/*
 * Represents one class loader as a package-style node whose package name is empty. Its actions
 * either open the loader as a browsable object under the tree's objects root, or release the
 * classes the loader brought in through Tracer. After a release the node detaches itself from its
 * parent.
 */
package com.sap.engine.services.apptracing.server.tree;

import com.sap.engine.library.bytecode.tracing.Tracer;
import com.sap.engine.services.apptracing.common.ActionResponse;

public final class ClassLoaderNode extends PackageNode {
    private static final String ACTION_BROWSE_AS_AN_OBJECT = "Browse as an object";
    private static final String ACTION_RELEASE_CLASSES_FOR_GC = "Release classes for garbage collection";

    private final ClassLoader loader;

    public ClassLoaderNode(Tree tree, ClassLoader loader) {
        super(tree, "");
        this.loader = loader;
    }

    public String toString() {
        return new StringBuffer().append("Loaded by: ").append(loader.toString()).toString();
    }

    public boolean isLeaf() {
        return false;
    }

    public String[][] getProperties() {
        return new String[][]{
                {"", "ClassLoaderNode"},
                {"Loader class", loader.getClass().getName()},
                {"Identity hash code", Integer.toString(System.identityHashCode(loader))}
        };
    }

    public String getIconName() {
        return "general/cube.gif";
    }

    public boolean isAllowingActions() {
        return true;
    }

    public String[] getActions() {
        return new String[] {ACTION_BROWSE_AS_AN_OBJECT, ACTION_RELEASE_CLASSES_FOR_GC};
    }

    public ActionResponse performAction(String action) {
        if (action.equals(ACTION_BROWSE_AS_AN_OBJECT)) {
            // The new object node is appended under the objects root, and code 4 returns its path
            // so the client can navigate to it.
            ObjectNode x = new ObjectNode(getTree(), "Browsed class loader object: ", loader, 7);
            getTree().getObjectsRootNode().addChild(x);

            int[][] paths = getTree().getBytecodeModificationHelper().
                    convertNodesToPaths(new AbstractNode[] {x}, 1);
            return new ActionResponse(4, paths);
        } else if (action.equals(ACTION_RELEASE_CLASSES_FOR_GC)) {
            // After the release the classes root is asked for its children, and this node is
            // removed from its parent, so it must still be attached. The message uses the count: 1
            // gives "1 class successfully released", and 5 gives "5 classes ...".
            int nReleasedClasses = Tracer.releaseClassesLoadedBy(loader);
            getTree().getClassesRootNode().getChildren();
            getParent().removeChild(this);
            if (nReleasedClasses == 0) {
                return new ActionResponse(2,
                        "No classes were released for garbage collection.");
            } else if (nReleasedClasses == 1) {
                return new ActionResponse(1,
                        nReleasedClasses + " class successfully released for garbage collection.");
            } else {
                return new ActionResponse(1,
                        nReleasedClasses + " classes successfully released for garbage collection.");
            }
        } else {
            // Any other action name returns code 3 instead of throwing.
            return new ActionResponse(3, "Unknown action");
        }
    }

    public ClassLoader getLoader() {
        return loader;
    }
}
