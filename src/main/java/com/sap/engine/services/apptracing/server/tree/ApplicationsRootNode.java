/*
 * Root that lists the applications of every container as sorted ApplicationNode children, or a
 * single placeholder node when there are none. Children are rebuilt lazily: on a getChildren call
 * that finds none, or on the first call after applicationChanged. setChildrenWithWrappedObjects
 * reconciles the rebuilt list using ApplicationInfo.equals, so nodes for unchanged applications
 * are kept.
 */
package com.sap.engine.services.apptracing.server.tree;

import com.sap.engine.services.apptracing.server.container.ApplicationContainer;
import com.sap.engine.services.apptracing.server.container.ApplicationContainerManager;
import com.sap.engine.services.apptracing.server.container.ApplicationInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ApplicationsRootNode extends AbstractNode {
    /**
     * True while the placeholder is the only child; tells getNewChildren to remove it before
     * applications appear and to add it only once.
     */
    private boolean isEmpty;
    /**
     * Set by applicationChanged and consumed by the next getChildren, which forces a rebuild.
     */
    private boolean appChanged = false;

    public ApplicationsRootNode(Tree tree) {
        super(tree);
    }

    public void applicationChanged() {
        appChanged = true;
    }

    /**
     * The cast assumes only ApplicationNode children, which holds because getNewChildren removes
     * the placeholder before reconciling.
     */
    protected Object getWrappedObject(AbstractNode child) {
        return ((ApplicationNode) child).getApplicationInfo();
    }

    protected AbstractNode createChildWithWrappedObject(Object wrappedObject) {
        return new ApplicationNode(getTree(), (ApplicationInfo) wrappedObject);
    }

    protected boolean compareWrappedObjects(Object first, Object second) {
        return first.equals(second);
    }

    /**
     * Gathers the ApplicationInfo objects of all containers, sorts them with Arrays.sort, switches
     * placeholder state and reconciles the children. The ApplicationInfo objects must be mutually
     * comparable or the sort throws.
     */
    public AbstractNode[] getNewChildren() {
        ApplicationContainer[] containers = ApplicationContainerManager.getApplicationContainers();
        List list = new ArrayList(256);
        for (int i = 0; i < containers.length; i++) {
            ApplicationInfo[] applicationInfos = containers[i].getApplicationInfos();
            if (applicationInfos != null) {
                for (int j = 0; j < applicationInfos.length; j++) {
                    list.add(applicationInfos[j]);
                }
            }
        }

        ApplicationInfo[] applicationInfos = (ApplicationInfo[])
                (list.toArray(new ApplicationInfo[list.size()]));
        Arrays.sort(applicationInfos);

        // Entering the non-empty state clears the placeholder; entering the empty state clears old
        // application nodes and adds the placeholder. In the other cases the state is unchanged.
        if (isEmpty && applicationInfos.length != 0) {
            super.removeAllChildren();
            isEmpty = false;
        } else if (!isEmpty && applicationInfos.length == 0) {
            super.removeAllChildren();
            super.addChild(new DefaultNode(getTree(), "(No applications are currently available)"));
            isEmpty = true;
        }

        if (applicationInfos.length > 0) {
            super.setChildrenWithWrappedObjects(applicationInfos);
        }


        return super.getChildren();
    }


    /**
     * After a change, each application node gets a freshly incremented tree version so clients see
     * it as changed. Otherwise the children are rebuilt only when there are none yet; the
     * placeholder counts as a child, so it suppresses that rebuild.
     */
    public AbstractNode[] getChildren() {
        AbstractNode[] result = null;

        if (appChanged) {
            result = getNewChildren();
            appChanged = false;

            for (int i = 0; i < result.length; i++) {
                if (result[i] instanceof ApplicationNode) {
                    ApplicationNode node = (ApplicationNode) result[i];
                    getTree().incrementVersion();
                    node.updateVersion();
                }
            }
            return result;
        }

        result = super.getChildren();
        if (result.length == 0) {
            return getNewChildren();
        }
        return result;
    }

    public String getIconName() {
        return "general/cube.gif";
    }

    public String toString() {
        return "Applications";
    }

    public boolean isLeaf() {
        return false;
    }

    public String[][] getProperties() {
        return new String[][]{{"", "ApplicationsRootNode"}, {"Description", "Displays the list of " +
                "available applications"}};
    }

    public void refresh() {
        refresh(this);
    }

    /**
     * Walks the whole subtree through getChildren so that each node's lazy loading or rebuild
     * runs.
     */
    private void refresh(AbstractNode node) {
        AbstractNode[] children = node.getChildren();
        for (int i = 0; i < children.length; i++) {
            refresh(children[i]);
        }
    }

    public boolean isAllowingActions() {
        return false;
    }
}
