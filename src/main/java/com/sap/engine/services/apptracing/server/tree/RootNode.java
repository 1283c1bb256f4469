/*
 * Top of the browsable tree. Reading its children first asks each child for its own children, so
 * nodes that rebuild their lists on read, such as PluginsRootNode, are refreshed before the top
 * level is returned.
 */
package com.sap.engine.services.apptracing.server.tree;

public final class RootNode extends AbstractNode {
    public RootNode(final Tree tree) {
        super(tree);
    }

    public AbstractNode[] getChildren() {
        // refresh the children of every child before returning the children of this node
        for(AbstractNode i = getFirstChild(); i != null; i = i.getRightSibling()) {
            i.getChildren();
        }

        return super.getChildren();
    }

    public String getIconName() {
        return "general/cube.gif";
    }

    public String toString() {
        return "Application tracing management";
    }

    public boolean isLeaf() {
        return false;
    }

    public String[][] getProperties() {
        return null;
    }

    public boolean isAllowingActions() {
        return false;
    }
}
