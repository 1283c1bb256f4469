/*
 * Represents one traced class by its Tracer class id. The node loads its methods as MethodNode
 * children on the first getChildren call. It offers two actions: browse the Class object under the
 * objects root, or view its source through ActionResponseUtils. The label is the given name; the
 * properties read the class name and loader at call time.
 */
package com.sap.engine.services.apptracing.server.tree;

import com.sap.engine.library.bytecode.tracing.Tracer;
import com.sap.engine.services.apptracing.common.ActionResponse;

public final class ClassNode extends AbstractNode {
    private static final String ACTION_BROWSE_AS_AN_OBJECT = "Browse as an object";
    private static final String ACTION_VIEW_SOURCE = "View source";

    private final Class c;
    private final String name;
    private final String fullyQualifiedName;
    private final int classId;
    private final boolean isInterface;

    // Lazy loading flag
    private boolean areMethodsExpanded;

    public ClassNode(Tree tree, Class c, String name, String fullyQualifiedName, int classId) {
        super(tree);
        this.c = c;
        this.name = name;
        this.fullyQualifiedName = fullyQualifiedName;
        this.classId = classId;
        // Cached at construction, which requires c to be non-null. The value picks both the icon
        // and the kind passed to ObjectNode.
        isInterface = c.isInterface();
    }

    public String getFullyQualifiedName() {
        return this.fullyQualifiedName;
    }

    public int getClassId() {
        return classId;
    }

    public String toString() {
        return name;
    }

    public boolean isLeaf() {
        return false;
    }

    public String[][] getProperties() {
        ClassLoader loader = c.getClassLoader();
        return new String[][]{
                {"", "ClassNode"},
                {"Class name", Tracer.getClassName(classId)},
                {"Class id", Integer.toString(classId)},
                {"Loader", loader == null ? "null" : loader.toString()},
                {"Loader class", loader == null ? "null" : loader.getClass().getName()},
                {"Identity hashcode", Integer.toString(System.identityHashCode(c))}
        };
    }

    /**
     * On first use, adds one MethodNode for each method index from 0 to the Tracer count minus 1.
     * Methods reported by Tracer after that are not picked up.
     */
    public AbstractNode[] getChildren() {
        if (!areMethodsExpanded) {
            int nMethods = Tracer.getMethodCount(classId);
            for (int i = 0; i < nMethods; i++) {
                super.addChild(new MethodNode(getTree(), Tracer.getMethodName(classId, i),
                        Tracer.getMethodDescriptor(classId, i), classId, i));
            }
            areMethodsExpanded = true;
        }
        return super.getChildren();
    }

    public String getIconName() {
        return isInterface ? "oo/interface.gif" : "oo/class.gif";
    }

    public boolean isAllowingActions() {
        return true;
    }

    public String[] getActions() {
        return new String[] {ACTION_BROWSE_AS_AN_OBJECT, ACTION_VIEW_SOURCE};
    }

    public ActionResponse performAction(String action) {
        if (action.equals(ACTION_BROWSE_AS_AN_OBJECT)) {
            // The kind argument is 3 for an interface and 2 for a class; the node goes under the
            // objects root and its path returns with code 4.
            ObjectNode x = new ObjectNode(getTree(), "Browsed class object: ", c,
                    isInterface ? 3 : 2);
            getTree().getObjectsRootNode().addChild(x);

            int[][] paths = getTree().getBytecodeModificationHelper().
                    convertNodesToPaths(new AbstractNode[] {x}, 1);
            return new ActionResponse(4, paths);
        } else if (action.equals(ACTION_VIEW_SOURCE)) {
            // A null class cannot reach this point, because the constructor already dereferenced
            // c.
            return ActionResponseUtils.createViewSourceActionResponse(c);
        } else {
            return new ActionResponse(3, "Unknown action");
        }
    }

    public Class getRelevantClass() {
        return c;
    }
}
