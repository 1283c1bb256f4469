/*
 * Keeps a tree of nodes as a singly linked list of children (first child, last child, right
 * sibling) plus a child count, and marks each change by stamping nodes with the owning Tree's
 * current version. Subclasses supply the label, icon, properties and actions.
 * setChildrenWithWrappedObjects lets a subclass rebuild its children from domain objects, reusing
 * existing nodes whose wrapped object matches. addChild, removeChild and removeAllChildren keep
 * the parent links, sibling links, lastChild and nChildren consistent, and a node can have only
 * one parent at a time.
 */
package com.sap.engine.services.apptracing.server.tree;

import com.sap.engine.services.apptracing.common.ActionResponse;

public abstract class AbstractNode {
    /**
     * Shared empty result for childless nodes, so getChildren does not allocate an array in that
     * case.
     */
    protected static final AbstractNode[] ABSTRACT_NODE_0 = new AbstractNode[0];

    private final Tree tree;
    private AbstractNode parent;
    private AbstractNode firstChild;
    private AbstractNode lastChild;
    private AbstractNode rightSibling;

    private int nChildren;
    /**
     * Tree version of the last change at this node or below it; setVersionToAncestorsAndSelf
     * carries a new stamp upward until it reaches an ancestor whose stamp is already as high.
     */
    private int version;

    public AbstractNode(Tree tree) {
        this.tree = tree;
    }

    abstract public String getIconName();
    abstract public String toString();
    abstract public boolean isLeaf();

    // Property corresponds to [Key, Value]
    abstract public String[][] getProperties();
    abstract public boolean isAllowingActions();

    /**
     * Copies the linked children into a new array in insertion order, so callers can change the
     * array without touching the list.
     */
    public AbstractNode[] getChildren() {
        if (nChildren == 0) {
            return ABSTRACT_NODE_0;
        }
        AbstractNode[] children = new AbstractNode[nChildren];
        int i = 0;
        for (AbstractNode x = firstChild; x != null; x = x.rightSibling) {
            children[i++] = x;
        }
        return children;
    }


    /**
     * Appends in constant time through lastChild. A node that still has a parent is rejected and
     * must first be detached with removeChild. Stamping the child also raises this node and its
     * ancestors.
     */
    public final void addChild(AbstractNode child) {
        if (child.parent != null) {
            throw new IllegalArgumentException("Child already in use, " + child);
        }
        if (firstChild == null) {
            lastChild = child;
            firstChild = child;
        } else {
            lastChild.rightSibling = child;
            lastChild = child;
        }
        nChildren++;
        child.parent = this;

        child.updateVersion();
    }

    /**
     * Unlinks child and returns how many descendants it had, not counting child itself. Example: a
     * child with two children, each of which has one child, gives 2 + 1 + 1 = 4.
     */
    public final int removeChild(AbstractNode child) {
        if (child.parent != this) {
            throw new IllegalArgumentException("Parent must be " + this + ", but it is " + child.parent);
        }
        // Counted before unlinking; the child's own subtree stays attached to it.
        int removedChildren = getAllChildrenCount(child);

        AbstractNode previousChild = null;
        AbstractNode x = firstChild;
        // The list is singly linked, so the predecessor has to be found by walking from the head.
        while (x != child && x != null) {
            previousChild = x;
            x = x.rightSibling;
        }
        // The child names this node as its parent but is not in its list, so the links are
        // inconsistent.
        if (x == null) {
            throw new IllegalArgumentException();
        }
        // Removing the head; if it was also the only child, lastChild is cleared as well.
        if (previousChild == null) {
            firstChild = child.rightSibling;
            if (firstChild == null) {
                lastChild = null;
            }
        } else {
            previousChild.rightSibling = child.rightSibling;
            // The removed child was the tail, so its predecessor becomes the new tail.
            if (previousChild.rightSibling == null) {
                lastChild = previousChild;
            }
        }

        // Clearing both links lets the child be added elsewhere, because addChild refuses nodes
        // that have a parent.
        child.rightSibling = null;
        child.parent = null;

        nChildren--;
        // Only this node is stamped, since the removed child is no longer below it.
        updateVersion();
        return removedChildren;
    }

    /**
     * Takes a snapshot of the children first, because clearing rightSibling during the walk would
     * cut the loop short. Each detached child can then be re-added, as
     * setChildrenWithWrappedObjects does.
     */
    public final void removeAllChildren() {
        AbstractNode[] children = new AbstractNode[nChildren];
        int counter = 0;
        for (AbstractNode x = firstChild; x != null; x = x.rightSibling) {
            children[counter++] = x;
        }

        for (int i = 0; i < children.length; i++) {
            children[i].parent = null;
            children[i].rightSibling = null;
        }

        lastChild = null;
        firstChild = null;
        nChildren = 0;

        updateVersion();
    }

    public final int getVersion() {
        return version;
    }

    public final AbstractNode getParent() {
        return parent;
    }

    public final AbstractNode getFirstChild() {
        return firstChild;
    }

    public final AbstractNode getLastChild() {
        return lastChild;
    }

    public final AbstractNode getRightSibling() {
        return rightSibling;
    }

    public final Tree getTree() {
        return tree;
    }

    /**
     * Default hooks wrap the child node itself and compare by identity; subclasses override
     * getWrappedObject, createChildWithWrappedObject and compareWrappedObjects together.
     */
    protected Object getWrappedObject(AbstractNode child) {
        return child;
    }

    protected AbstractNode createChildWithWrappedObject(Object wrappedObject) {
        return null;
    }

    protected boolean compareWrappedObjects(Object first, Object second) {
        return first == second;
    }

    /**
     * For each new object, the first old child whose wrapped object compares equal is reused;
     * otherwise createChildWithWrappedObject makes a node. Example: old [A, B], new [B, A, C]: B
     * is reused at a different index, A is reused, C is created, and the list is rebuilt as B, A,
     * C. If count, order and members are unchanged, nothing is touched.
     */
    protected final void setChildrenWithWrappedObjects(Object[] newWrappedObjects) {
        int nOldChildren = nChildren;
        AbstractNode[] oldChildren = new AbstractNode[nOldChildren];
        Object[] oldWrappedObjects = new Object[nOldChildren];

        int counter = 0;
        for (AbstractNode x = firstChild; x != null; x = x.rightSibling) {
            oldChildren[counter] = x;
            oldWrappedObjects[counter] = getWrappedObject(x);
            counter++;
        }


        int nNewChildren = newWrappedObjects.length;
        AbstractNode[] newChildren = new AbstractNode[nNewChildren];

        boolean[] isOldChildPreserved = new boolean[nOldChildren];
        boolean[] isNewChildPreserved = new boolean[nNewChildren];

        boolean shouldReAddChildren = false;
        if (nOldChildren != nNewChildren) {
            shouldReAddChildren = true;
        }

        for (int i = 0; i < nNewChildren; i++) {
            boolean found = false;
            for (int j = 0; j < nOldChildren; j++) {
                if (compareWrappedObjects(newWrappedObjects[i], oldWrappedObjects[j])) {
                    newChildren[i] = oldChildren[j];
                    found = true;
                    isOldChildPreserved[j] = true;
                    isNewChildPreserved[i] = true;
                    if (i != j) {
                        shouldReAddChildren = true;
                    }
                    break;
                }
            }
            if (!found) {
                newChildren[i] = createChildWithWrappedObject(newWrappedObjects[i]);
                shouldReAddChildren = true;
            }
        }

        if (shouldReAddChildren) {
            // Rebuilding from scratch puts reused and new nodes in the new order; addChild then
            // stamps each child and this node.
            removeAllChildren();
            for (int i = 0; i < nNewChildren; i++) {
                addChild(newChildren[i]);
                if (!isNewChildPreserved[i]) {
                    newChildren[i].updateVersion();
                }
            }
        }
    }


    public String[] getActions() {
        return null;
    }

    public ActionResponse performAction(String action) {
        return null;
    }

    /**
     * Stamps this node with the tree's current version and raises every ancestor whose stamp is
     * lower.
     */
    public final void updateVersion() {
        int newVersion = tree.getVersion();
        setVersionToAncestorsAndSelf(newVersion);
    }

    private final void setVersionToAncestorsAndSelf(int version) {
        if (parent != null && parent.version < version) {
            parent.setVersionToAncestorsAndSelf(version);
        }
        this.version = version;
    }

    public final int getNChildren() {
        return nChildren;
    }

    public Class getRelevantClass() {
        return null;
    }


    /**
     * Counts node's descendants recursively, excluding node itself.
     */
    private int getAllChildrenCount(AbstractNode node) {
        int count = node.getNChildren();
        for (AbstractNode x = node.firstChild; x != null; x = x.rightSibling) {
            count += getAllChildrenCount(x);
        }
        return count;
    }
}
