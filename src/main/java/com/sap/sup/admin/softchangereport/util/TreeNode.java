package com.sap.sup.admin.softchangereport.util;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * Generic node implementation.
 */

public class TreeNode implements Cloneable{
    private String m_icon;
    private boolean m_isExpanded;

    /** The parent of this node. */
    protected TreeNode parent = null;

    /** This node's children, or null if this node is a leaf. */
    protected Vector children = null;

    /** true if this node is allowed to have children. */
    protected boolean allowsChildren = true;

    /** The attributes of this node. */
    protected ArrayList attributes = null;

    /** The name of the node */
    protected String nodeName;

    // 0 - no error in this node or in sublevels
    // 1 - error in this node or in sublevels
    // -1 - it's not clear
    protected int hasErrorsInSubLevel = -1;

    public Object clone()
        throws CloneNotSupportedException {
        TreeNode cloneNode = new TreeNode();
        // The node created just above is discarded; super.clone gives a shallow copy that shares
        // parent with this node. The children are cloned into a Vector of the clone's own.
        cloneNode = (TreeNode)super.clone();
        cloneNode.children = null;
        if (children != null) {
            for (int i = 0; i < children.size(); i++)
                cloneNode.add((TreeNode)((TreeNode)children.get(i)).clone());
        }
        cloneNode.setAllowsChildren(true);
        // Only the attribute list is copied, and shallowly, so both nodes still refer to the same
        // Attribute objects.
        if (attributes != null)
            cloneNode.setAttributes( (ArrayList)(attributes.clone()) );
        return cloneNode;
    }

    /**
     * Set the name of the node.
     */
    public void setNodeName(String name) {
        nodeName = name;
    }
    
    /**
     * Check if the node has one or more children.
     *
     * @return true if the size of the Vector in children isnt't 0
     * @see #children
     */
    public boolean hasChildren() {
        if (children != null && !children.isEmpty())
            return true;
        else
            return false;
    }

    /**
     * Check if the node has one or more attributes.
     *
     * @return true if the size of the ArrayList in attributes isnt't 0
     * @see #attributes
     */
    public boolean hasAttributes() {
        if (attributes != null && !attributes.isEmpty())
            return true;
        else
            return false;
    }

    /**
     * Adds a child node at the end of children vector
     *
     * @param newChild the new node child
     */
    public void add(TreeNode newChild) {
        if (children == null)
            children = new Vector();

        // The parent link is set before the child is stored, so the child already points here when
        // it appears in the Vector. A node added to two parents keeps only the last one as its
        // parent.
        newChild.setParent(this);

        children.add(newChild);
    }

    /**
     * Returns the child at the specified index in the vector children.
     *
     * @param childIndex an index into the vector children
     * @return the TreeNode at the index position
     * @see #children
     */
    public TreeNode getChildAt(int childIndex)
                        throws ArrayIndexOutOfBoundsException {
        // A node with no children gives null for any index instead of throwing, while a node with
        // children throws for an index out of range.
        if (!hasChildren())
            return null;

        return (TreeNode)children.get(childIndex);
    }

    /**
     * Returns the first child.
     *
     * @return the TreeNode that is the first child of this node
     */
    public TreeNode getFirstChild()
                    throws NoSuchElementException {
        if (!hasChildren()) {
            NoSuchElementException ex = new NoSuchElementException(
                                            "no child in this node");
            throw ex;
        }

        return (TreeNode)children.firstElement();
    }

    /**
     * Returns the last child.
     *
     * @return the TreeNode that is the last child of this node
     */
    public TreeNode getLastChild()
                    throws NoSuchElementException {
        if (!hasChildren()) {
            NoSuchElementException ex = new NoSuchElementException(
                                            "no child in this node");
            throw ex;
        }

        return (TreeNode)children.lastElement();
    }

    /**
     * Return the numbers of children TreeNodes.
     *
     * @return the number of children TreeNodes the receiver contains
     */
    public int getChildCount() {
        if (!hasChildren())
            return 0;
        else
            return children.size();
    }

    /**
     * Return the reference to the parent TreeNode.
     *
     * @return the parent of this node
     */
    public TreeNode getParent() {
        return parent;
    }

    /**
     * Return the index in the vector children of the TreeNode node.
     *
     * @return the index of node in the receiver's vector children,
     *         if node is not a child of this receiver, -1 is returned
     */
    public int getIndex(TreeNode node)
                            throws IllegalArgumentException {
        // A node that never had children gives -1.
        if (children == null)
            return -1;
        return children.indexOf(node);
    }

    /**
     * Return true if this node is allowed to have children.
     *
     * @return true if this node allows children, false otherwise
     */
    public boolean getAllowsChildren() {
        return allowsChildren;
    }

    /**
     * Returns the root of this tree.
     *
     * @return the root of this tree or this node if it is the root
     */
    public TreeNode getRoot() {
        // Recurses up the parent links; a cycle in the links would never end.
        if (isRoot())
            return this;

        return parent.getRoot();
    }

    public String getNodeName() {
        return nodeName;
    }

    /** 
     * Returns the attributes of this node 
     */
    public ArrayList getAttributes() {
        return attributes;
    }

    /**
     * Check if this is the root of the tree.
     *
     * @return true if this node is the root of the tree, false otherwise
     */
    public boolean isRoot() {
        if (parent == null)
            return true;
        else
            return false;
    }

    /**
     * Create an enumeration of all children of this node.
     *
     * @return an enumeration of all of the children of this node
     * @see java.util.Enumeration
     */
    public Enumeration children() {
        // Gives an empty enumeration if no child was ever added.
        if (children == null)
            return new Vector().elements();
        return children.elements();
    }

    /**
     * Remove the child at the given index in the vector children from this node.
     *
     * @param childIndex the index in the vector of the object to remove
     */
    public void remove(int childIndex)
                            throws ArrayIndexOutOfBoundsException {
        // On a childless node getChildAt gives null, so the setParent call below throws
        // NullPointerException.
        TreeNode child = getChildAt(childIndex);

        // delete parent node link
        child.setParent(null);

        // delete the child
        children.remove(childIndex);
    }

    /**
     * Removes all of this node's children.
     *
     * @see #children
     */
    public void removeAllChildren() {
        // The removed children lose their parent link, as in remove(int).
        if (children == null)
            return;
        for (int i = 0; i < children.size(); i++)
            ((TreeNode)children.get(i)).setParent(null);
        children.clear();
    }

    /**
     * Determines whether or not this node is allowed to have children.
     *
     * @param allows  if true, this node is allowed to have children
     */
    public void setAllowsChildren(boolean allows) {
        allowsChildren = allows;
    }

    /**
     * Sets the parent of this node.
     */
    public void setParent(TreeNode newParent) {
        parent = newParent;
    }


    public void setAttributes(ArrayList aList) {
        attributes = aList;
    }

    /**
     * Gives true when this node or any descendant has a "Status Code" attribute whose value is not
     * "0", and caches the answer in every node it visits.
     */
    public boolean hasErrorInSubLevels() {
        if ( hasErrorsInSubLevel==0 ) // no error in sublevels
            return false;
        else
            if ( hasErrorsInSubLevel==1 ) // error in sublevels
                return true;
            else //  hasErrorsInSubLevel==-1 -> not clear if there is a error in one of the sublevels
                if ( hasErrorsInSubLevel==-1) {
                    // check if there is a error in this node
                    if ( hasAttributes() ) {
                        Iterator itAtt = attributes.iterator();
                        while ( itAtt.hasNext() ) {
                            Attribute attribute = (Attribute)itAtt.next();
                            // Each element must be an Attribute, or the cast above throws
                            // ClassCastException; a null name or value throws
                            // NullPointerException.
                            if (attribute.getName().equals("Status Code")) {
                                if (!attribute.getValue().equals("0")) {
                                    // The scan stops at the first failing status; remaining
                                    // attributes and children are not visited and keep their own
                                    // cached state.
                                    hasErrorsInSubLevel = 1;
                                    return true;
                                }
                            }
                        }
                    }
                        
                    // check if there is a error in a sublevel
                    if (hasChildren()) {
                        Iterator itChild = children.iterator();
                        while ( itChild.hasNext() ) {
                            TreeNode currentNode = (TreeNode)itChild.next();
                            // Children are evaluated in order and the first true result
                            // short-circuits, so later siblings may stay at -1.
                            if ( currentNode.hasErrorInSubLevels() ) {
                                hasErrorsInSubLevel = 1;
                                return true;
                            }
                        }
                    }
                    
                    hasErrorsInSubLevel = 0;
                    return false;

                } else {
                    // Any value other than -1, 0 or 1 is treated as no error and reset to 0.
                    hasErrorsInSubLevel = 0;
                    return false;
                }
            
            
    }

    
    
    public String getIcon() {
       return m_icon;
    }
    
    public void setIcon(String icon) {
       m_icon = icon; 
    }
    
    public boolean getExpanded() {
        return m_isExpanded;
    }
    
    public void setExpanded(boolean isExpanded) {
        m_isExpanded = isExpanded;
    }
    
    /**
     * Overrides the cached result directly; no parent or child is updated, so an ancestor that
     * already cached 0 stays 0.
     */
    public void setHasError(boolean hasError) {
      if (hasError) {
        hasErrorsInSubLevel = 1;
      } else {
        hasErrorsInSubLevel = 0;
      };  
    }  

    public int getHasError() {
        return hasErrorsInSubLevel;
    }
    
}
