/*
 * Base of the model tree: each node keeps its parent, an identity object and a child collection.
 * The constructor and setParent register a node with its parent, keeping both directions of the
 * link in step. Custom serialization writes identity, parent and children and reads them back in
 * that order. The class also offers lookup by unique name, an indented debug dump that reads
 * fields reflectively, and a check that collects warnings for null identities. shrink trims child
 * lists recursively.
 */
package com.sap.engine.services.ejb3.model.impl;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public abstract class TreeNode implements Serializable {
    private static final long serialVersionUID = 737814462844833847L;

    private TreeNode parent;

    private Object elementIdentity;

    private Collection<TreeNode> children = new ArrayList<TreeNode>();

    /**
     * Sets the identity first, then links to the parent; a null parent leaves the node as an
     * unregistered root.
     */
    TreeNode(TreeNode _parent, Object _elementIdentity) {
        setTreeNodeIdentity(_elementIdentity);
        parent = _parent;
        if (parent != null) parent.addChild(this);
    }

    /**
     * Reads fields in exactly the order writeObject wrote them. The children come back as whatever
     * collection type was written, including the immutable empty list that shrink leaves behind.
     */
    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        elementIdentity = stream.readObject();
        parent = (TreeNode) stream.readObject();
        children = (Collection<TreeNode>) stream.readObject();
    }

    private void writeObject(ObjectOutputStream stream) throws IOException {
        stream.writeObject(elementIdentity);
        stream.writeObject(parent);
        stream.writeObject(children);
    }

    protected TreeNode getParent() {
        return parent;
    }

    protected void setParent(TreeNode _parent) {
        // Removes the node from the old parent's children before it joins the new one.
        if (parent != null) parent.children.remove(this);
        parent = _parent;
        if (parent != null) parent.addChild(this);
    }

    void addChild(TreeNode child) {
        // Rejects null children. Duplicates are not checked, so the same node can be added twice.
        if (child == null) throw new IllegalStateException("An attempt to add null as child of " + elementIdentity);
        children.add(child);
    }

    void removeChild(TreeNode child) {
        // Loops because the collection may hold the same child more than once, and each remove
        // drops only one occurrence.
        while (children.contains(child)) {
            children.remove(child);
        }
    }

    public Collection<TreeNode> getChildren() {
        return children;
    }

    public abstract String getElementUniqueName();

    /**
     * Linear scan that returns the first child whose unique name matches, or null if none does. A
     * child with a null unique name throws NullPointerException.
     */
    public TreeNode getChildByName(String childUniqueName) {
        TreeNode result = null;
        for (TreeNode child : children) {
            if (child.getElementUniqueName().equals(childUniqueName)) {
                result = child;
                break;
            }
        }
        return result;
    }

    protected void setTreeNodeIdentity(Object _elementIdentity) {
        this.elementIdentity = _elementIdentity;
    }

    public Object getTreeNodeIdentity() {
        return elementIdentity;
    }

    /**
     * Indents two spaces per depth level, appends the identity, the attributes and an HTML line
     * break, then recurses; depth 2, for example, starts with four spaces. Each child's parent is
     * compared with this node, and a mismatch note is written before that child.
     */
    protected String getStringRepresentation0(int depth) {
        String result = "";
        for (int i = 0; i < depth; i++) {
            result += "  ";
        }

        result += getTreeNodeIdentity().toString();
        result += getTreeNodeAttributes();
        result += "<BR>\r\n";
        for (TreeNode current : children) {
            if (!((ModelElementImpl) current.getParent()).equalsIncludingSourceType(this)) {
                result += "(Wrong parent-child relation consistency. Child refers to " + current.getParent()
                        + " as parent instead of to " + this + ")";
            }
            result += current.getStringRepresentation0(depth + 1);
        }
        return result;
    }

    private String getTreeNodeAttributes() {
        String result = "  ";
        HashMap membersForPrinting = new HashMap();
        // getFields returns only public fields, including inherited ones. Static fields are
        // skipped, and among non-primitive types only String fields are printed.
        Field[] fields = this.getClass().getFields();
        for (int i = 0; i < fields.length; i++) {
            Field field = fields[i];
            field.setAccessible(true);
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers)) continue;
            Class fieldType = field.getType();
            try {
                if (fieldType.isPrimitive()) {
                    if (fieldType.equals(Boolean.TYPE)) membersForPrinting.put(fieldType.getName(), field.getBoolean(this));
                    else if (fieldType.equals(Character.TYPE)) membersForPrinting.put(fieldType.getName(), field
                            .getChar(this));
                    else if (fieldType.equals(Byte.TYPE)) membersForPrinting.put(fieldType.getName(), field.getByte(this));
                    else if (fieldType.equals(Short.TYPE)) membersForPrinting.put(fieldType.getName(), field.getShort(this));
                    else if (fieldType.equals(Integer.TYPE)) membersForPrinting.put(fieldType.getName(), field.getInt(this));
                    else if (fieldType.equals(Long.TYPE)) membersForPrinting.put(fieldType.getName(), field.getLong(this));
                    else if (fieldType.equals(Float.TYPE)) membersForPrinting.put(fieldType.getName(), field.getFloat(this));
                    else if (fieldType.equals(Double.TYPE)) membersForPrinting.put(fieldType.getName(), field.getDouble(this));
                } else {
                    if (fieldType.equals(String.class)) membersForPrinting.put(field.getName(), String.valueOf(field.get(this)));
                }
            } catch (IllegalArgumentException iage) {
                membersForPrinting.put(fieldType.getName(), iage.getMessage());
            } catch (IllegalAccessException iace) {
                membersForPrinting.put(fieldType.getName(), iace.getMessage());
            }
        }

        // Primitive entries are keyed by type name, so several fields of one type keep only the last value.
        if (membersForPrinting.size() > 0) {
            result += "[Model Element Attributes: (count=" + membersForPrinting.size() + ") (values=" + membersForPrinting + ")]";
        }

        return result;
    }

    /**
     * Walks the whole subtree depth-first and adds one warning for each child with a null
     * identity. The identity of the node it starts from is not checked.
     */
    public void checkIdentities(List<String> warnings) {
        String message;
        for (TreeNode current : children) {
            Object id = current.getTreeNodeIdentity();
            if (id == null) {
                message = "TreeNode identity of model element is null. Class of the element is " + current.getClass()
                        + ". Parent element is " + this + " and its class is " + getClass();
                warnings.add(message);
            }
            current.checkIdentities(warnings);
        }
    }

    void shrink() {
        if (children != null) {
            // An empty child list becomes the shared immutable empty list, so later addChild calls
            // on this node throw UnsupportedOperationException. A non-empty ArrayList is trimmed
            // to size, and each child is then shrunk.
            if (children.size() == 0) children = Collections.emptyList();
            else {
                if (children instanceof ArrayList) {
                    ((ArrayList) children).trimToSize();
                }
                for (TreeNode node : children) {
                    node.shrink();
                }
            }
        }
        // Also compacts the identity, but only when it is a low-level model element identity.
        if (elementIdentity instanceof LowLevelModelElementIdentityImpl) {
            ((LowLevelModelElementIdentityImpl) elementIdentity).shrink();
        }
    }
}
