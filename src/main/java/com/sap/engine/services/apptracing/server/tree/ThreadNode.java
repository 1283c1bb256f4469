/*
 * Groups the traced invocations of one Thread and keeps a stack of the currently open calls on it.
 * push and pop must be called in matching order: only an invocation pushed onto an empty stack
 * becomes a direct child of this node, and pop finds the next top through the parent of the
 * current one. The node can also be browsed as an object, like the other nodes in this package.
 */
package com.sap.engine.services.apptracing.server.tree;

import com.sap.engine.services.apptracing.common.ActionResponse;

public final class ThreadNode extends AbstractNode {
    private static final String ACTION_BROWSE_AS_AN_OBJECT = "Browse as an object";


    private final Thread thread;

    /**
     * Innermost open invocation; null when no call is open.
     */
    private InvocationNode stackTop;
    /**
     * Outermost open invocation, the one added as a child of this node; null exactly when stackTop
     * is null.
     */
    private InvocationNode stackBottom;
    /** Calls on this thread whose starts were dropped and that have not ended yet. */
    public int nDroppedStarts;

    public ThreadNode(final Tree tree, final Thread thread) {
        super(tree);
        this.thread = thread;
    }

    public void push(final InvocationNode x) {
        if (stackTop == null) {
            stackBottom = x;
            stackTop = x;

            // add only the base cases to the tree
            super.addChild(x);
        } else {
            // A nested push only moves the top; attaching x under the previous top is left to the
            // caller, and pop depends on it.
            stackTop = x;
        }
    }

    public InvocationNode pop() {
        if (stackTop == null) {
            return null;
        } else {
            final InvocationNode r = stackTop;

            final AbstractNode stackTopParent = stackTop.getParent();
            // Walks back through the parent link: for nested calls A, then B under A, popping B
            // leaves A on top, and popping A, whose parent is this thread node, empties the stack.
            // The base-case node stays in the tree after pop.
            if ((stackTopParent != null) && (stackTopParent instanceof InvocationNode)) {
                // the invocation was not a base case (but potentially an intermediate step in a recursive method)
                // instead of removing it from the tree, just update the stack object
                stackTop = (InvocationNode) stackTop.getParent();
            } else {
                stackTop = null;
                stackBottom = null;
            }

            return r;
        }
    }

    public Thread getThread() {
        return thread;
    }

    public InvocationNode getStackTop() {
        return stackTop;
    }

    public InvocationNode getStackBottom() {
        return stackBottom;
    }

    public String toString() {
        return "On thread: " + thread.getName();
    }

    public boolean isLeaf() {
        return false;
    }

    public String[][] getProperties() {
        return new String[][] {
                        {"",                      "ThreadNode"},
                        {"Thread name",           thread.getName()},
                        {"toString() value",      thread.toString()},
                        {"Priority",              Integer.toString(thread.getPriority())},
                        {"Thread class",          thread.getClass().getName()},
                        {"Identity hash code",    Integer.toString(System.identityHashCode(thread))},
                        {"Context class loader",  String.valueOf(thread.getContextClassLoader())},
                        {"Thread group",          String.valueOf(thread.getThreadGroup())},
                };
    }

    public String getIconName() {
        return "general/thread.gif";
    }

    public boolean isAllowingActions() {
        return true;
    }

    public String[] getActions() {
        return new String[] { ACTION_BROWSE_AS_AN_OBJECT };
    }

    public ActionResponse performAction(final String action) {
        if (action.equals(ACTION_BROWSE_AS_AN_OBJECT)) {
            final ObjectNode x = new ObjectNode(getTree(), "Browsed objects for thread: ", thread, 7);
            getTree().getObjectsRootNode().addChild(x);
            final int[][] paths = getTree().getBytecodeModificationHelper().convertNodesToPaths(new AbstractNode[] { x }, 1);
            return new ActionResponse(4, paths);
        } else {
            return new ActionResponse(3, "Unknown action");
        }
    }
}
