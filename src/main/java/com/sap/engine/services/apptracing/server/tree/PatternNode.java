/*
 * Shows one TracingPattern as a leaf of the browsable tree, with a property table describing the
 * pattern object and a single action. Performing that action wraps the pattern in a new
 * ObjectNode, hangs it under the tree's objects root and answers with the tree path of that new
 * node, so the objects root must already be registered on the Tree.
 */
package com.sap.engine.services.apptracing.server.tree;

import com.sap.engine.library.bytecode.tracing.TracingPattern;
import com.sap.engine.services.apptracing.common.ActionResponse;

public final class PatternNode extends AbstractNode {
    private static final String ACTION_BROWSE_AS_AN_OBJECT = "Browse as an object";

    private final TracingPattern pattern;

    public PatternNode(final Tree tree, final TracingPattern pattern) {
        super(tree);
        this.pattern = pattern;
    }

    public String getIconName() {
        return "general/pattern.gif";
    }

    public String toString() {
        return pattern.toString();
    }

    public boolean isLeaf() {
        return true;
    }

    /**
     * The identity hash code tells apart two patterns whose toString() values are equal.
     */
    public String[][] getProperties() {
        return new String[][] {
                    {"",              "PatternNode"},
                    {"toString() value", pattern.toString()},
                    {"Pattern class", pattern.getClass().getName()},
                    {"Identity hash code", Integer.toString(System.identityHashCode(pattern))},
                };
    }

    public boolean isAllowingActions() {
        return true;
    }

    public String[] getActions() {
        return new String[] { ACTION_BROWSE_AS_AN_OBJECT };
    }

    public ActionResponse performAction(final String action) {
        // A null action fails here with NullPointerException; any other string falls through to
        // the unknown-action response.
        if (action.equals(ACTION_BROWSE_AS_AN_OBJECT)) {
            final ObjectNode x = new ObjectNode(getTree(), "Browsed pattern object: ", pattern, 7);
            getTree().getObjectsRootNode().addChild(x);
            final int[][] paths = getTree().getBytecodeModificationHelper().convertNodesToPaths(new AbstractNode[] { x }, 1);
            return new ActionResponse(4, paths);
        } else {
            return new ActionResponse(3, "Unknown action");
        }
    }

    public TracingPattern getPattern() {
        return pattern;
    }
}
