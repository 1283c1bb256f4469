/*
 * A tree node that holds an alias, which is also its user object and so the text the tree shows,
 * along with a resource name. getChild returns the direct child with the same alias, or creates
 * and appends one, so repeated calls with one alias reuse a single node.
 */
package com.sap.engine.services.security.gui.resource;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;

public class ResourceTreeNode extends DefaultMutableTreeNode
{
    protected String name = "";
    private String alias = "";

    public ResourceTreeNode(String alias, String resourceName)
    {
        super(alias);
        this.alias = alias;
        this.name = resourceName;
    }

    public String getAlias()
    {
        return this.alias;
    }

    public ResourceTreeNode getChild(String alias, String resourceName)
    {
        ResourceTreeNode treeNode = null;
        Enumeration children = children();
        Object child = null;

        while (children.hasMoreElements())
        {
            child = children.nextElement();
            if (child instanceof ResourceTreeNode)
            {
                // Children are compared by exact alias only; resourceName plays no part, and
                // children that are not ResourceTreeNode are skipped.
                if (((ResourceTreeNode) child).getAlias().equals(alias))
                {
                    return (ResourceTreeNode) child;
                }
            }
        }
        treeNode = new ResourceTreeNode(alias, resourceName);
        add(treeNode);
        return treeNode;
    }
}
