/*
 * Acts as the root of the object browser and rebuilds two message nodes each time getChildren
 * runs. A limit message is added while ObjectNode.canHandleObjects() is false and removed once it
 * turns true again. A hint node is added when the root has no children at all. The isEmpty flag
 * records whether that hint is present, so later calls know to remove it once real nodes arrive.
 */
package com.sap.engine.services.apptracing.server.tree;

import com.sap.engine.services.apptracing.common.ActionResponse;

/**
 * Root for the object tree data structure.
 *
 */
public final class ObjectsRootNode extends AbstractNode {

    /**
     * Starts false, so the first getChildren on an empty root adds the hint and sets it true.
     */
    private boolean isEmpty;

    private static final String ACTION_FORGET_ALL = "Forget all";

    public ObjectsRootNode(Tree tree) {
        super(tree);
        tree.setObjectsRootNode(this);
    }

    /**
     * A message node is inserted and removed depending on
     * whether ObjectNode.canHandleObjects() returns false.
     */
    public AbstractNode[] getChildren() {
        /*
         * remove/add a message node indicating that maximum tree count has been
         * reached
         */

        String msg = "(Objects limit is reached!)";

        AbstractNode[] result = super.getChildren();

        AbstractNode gotIt = null;
        for (int i = 0; i < result.length; i++) {
            // The limit message is found by its label, compared case-insensitively, so any child
            // whose toString matches counts as that message.
            if (result[i].toString().equalsIgnoreCase(msg)) {
                gotIt = result[i];
                break;
            }
        }

        // add
        if (gotIt == null) {
            if (!ObjectNode.canHandleObjects()) {
                super.addChild(new DefaultNode(getTree(), msg));
                result = super.getChildren();
            }
        }
        // remove
        else if (ObjectNode.canHandleObjects()) {
            super.removeChild(gotIt);
            result = super.getChildren();
        }

        // remove/add message node indicating that there are
        // no objects

        if (isEmpty && result.length > 1) {
            // The hint was added while the list was empty, so it is taken to be the first child. A
            // length above 1 means something else has joined it.
            super.removeChild(super.getFirstChild());
            isEmpty = false;
            result = super.getChildren();
        } else if (!isEmpty && result.length == 0) {
            super.addChild(new DefaultNode(getTree(), "(Right-click on a method invocation"
                    + " node and choose \"Browse objects\")"));
            isEmpty = true;
            result = super.getChildren();
        }

        return result;
    }

    public String getIconName() {
        return "general/cube.gif";
    }

    public String toString() {
        return "Object browser";
    }

    public boolean isLeaf() {
        return false;
    }

    public String[][] getProperties() {
        return new String[][] { { "", "ObjectsRootNode" },
                { "Description", "Allows navigation through the object graph" } };
    }

    public boolean isAllowingActions() {
        return true;
    }

    public String[] getActions() {
        return new String[] { ACTION_FORGET_ALL };
    }

    public ActionResponse performAction(String action) {
        if (action.equals(ACTION_FORGET_ALL)) {
            // When only the hint exists, nothing is cleared. Otherwise every child goes, the hint
            // included, and isEmpty is reset so the next getChildren adds the hint back.
            if (!isEmpty || super.getChildren().length > 1) {
                super.removeAllChildren();
                isEmpty = false;
            }
            return null;
        } else {
            return new ActionResponse(3, "Unknown action");
        }
    }

}
