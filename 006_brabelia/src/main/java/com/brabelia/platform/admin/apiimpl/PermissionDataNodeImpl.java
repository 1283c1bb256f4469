package com.brabelia.platform.admin.apiimpl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A node of the entitlement tree: a resource, the actions a policy allows on it, and its children.
 * fillPermissionNodeTree takes the tree's root and fills it from one policy's permissions.
 */
public class PermissionDataNodeImpl implements Serializable {

    private String resourceName;
    private String actions;
    private List children = new ArrayList();

    public PermissionDataNodeImpl(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getResourceName() {
        return resourceName;
    }

    public String getActions() {
        return actions;
    }

    public void setActions(String actions) {
        this.actions = actions;
    }

    public List getChildren() {
        return children;
    }

    public void addChild(PermissionDataNodeImpl child) {
        children.add(child);
    }

    public String toString() {
        return resourceName;
    }
}
