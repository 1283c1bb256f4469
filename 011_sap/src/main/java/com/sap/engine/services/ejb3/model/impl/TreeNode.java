/*
 * Serves as the base for model elements arranged as a tree, where each node keeps an identity
 * object, a link to its parent and a list of children. Parent and child links are kept together,
 * because the constructor and setParent register the node with its parent. Over the tree it offers
 * lookup of a child by unique name, a recursive text dump with public field values, a recursive
 * check for null identities, and a recursive shrink that compacts child lists. Custom
 * serialization writes just these three fields in a fixed order.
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
import java.util.Iterator;
import java.util.List;

public abstract class TreeNode implements Serializable {
	
	private static final long serialVersionUID = 737814462844833847L;
	private TreeNode parent;
	private Object elementIdentity;
	/**
	 * Becomes the immutable Collections.EMPTY_LIST after shrink when it is empty.
	 */
	private Collection<TreeNode> children = new ArrayList<TreeNode>(); 


	/**
	 * The identity is set before the node registers with its parent, so the parent's list never
	 * holds this node without its identity.
	 */
	TreeNode(TreeNode _parent, Object _elementIdentity) {
		super();
		setTreeNodeIdentity(_elementIdentity);
		this.parent = _parent;
		if (parent != null) {
			parent.addChild(this);
		}
	}

	/**
	 * Must read in the same order writeObject writes: identity, parent, children. Because object
	 * streams keep back-references, the parent-children cycle comes back as shared objects rather
	 * than repeated copies.
	 */
	private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
		elementIdentity = (Object) stream.readObject();
		parent = (TreeNode) stream.readObject();
		children = (Collection) stream.readObject();
	}
	
	private void writeObject(ObjectOutputStream stream) throws IOException {
		stream.writeObject(elementIdentity);
		stream.writeObject(parent);
		stream.writeObject(children);
	}
	
	protected TreeNode getParent() {
		return parent;
	}

	/**
	 * Detaches the node from its old parent's child list before attaching it to the new one;
	 * passing null leaves the node detached.
	 */
	protected void setParent(TreeNode _parent) {
		if (this.parent!=null) {
			this.parent.children.remove(this);
		}
		this.parent = _parent;
		if (parent != null) {
			parent.addChild(this);
		}
	}

	void addChild(TreeNode child) {
		this.children.add(child);
	}
	
	abstract String getElementUniqueName();
	
	/**
	 * Linear search that returns the first child whose unique name matches, or null when none
	 * does.
	 */
	public TreeNode getChildByName(String childUniqueName) {
		TreeNode result=null; 
		for(TreeNode child:children) {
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
	protected Object getTreeNodeIdentity() {
		return this.elementIdentity; 
	}
	
	/**
	 * Indents two spaces per depth level, so depth 2 starts with four spaces. It then prints the
	 * identity and public-field attributes and ends the line with an HTML break and CRLF. Each
	 * child is checked against this node with equalsIncludingSourceType, which needs the child's
	 * parent to be a ModelElementImpl, and a mismatch message is inserted before the child's own
	 * subtree.
	 */
	protected String getStringRepresentation0(int depth) {
		String result = "";
		for (int i = 0; i < depth; i++) {
			result = result + "  ";
		}
		result = result + getTreeNodeIdentity().toString();
		result = result + getTreeNodeAttributes();
		
		result = result + "<BR>\r\n";
		
		Iterator<TreeNode> i = children.iterator();
		while ( i.hasNext() ) {
			TreeNode current = i.next();
			if (!((ModelElementImpl) current.getParent()).
					equalsIncludingSourceType(this)) {
				result = result + "(Wrong parent-child relation consistency. Child refers to " + 
					current.getParent() + " as parent instead of to " + this + ")";
			}
			result = result + current.getStringRepresentation0(depth + 1);
		}
		return result;
	}
	
	/**
	 * Reads public non-static fields through reflection, including inherited public ones, and
	 * lists only primitive and String fields. Primitive values are keyed by type name and Strings
	 * by field name, and an access failure stores the exception message in place of the value.
	 * When no such field exists, only the two leading spaces are returned.
	 */
	private String getTreeNodeAttributes() {
		String result = "  ";
		HashMap membersForPrinting = new HashMap();
		// Collect Model Element all public field values
		Field[] fields = this.getClass().getFields();
		for (int i = 0; i < fields.length; i++) {
			Field field = fields[i];
			field.setAccessible(true);
			int modifiers = field.getModifiers();
			// push only no-static fields
			if (!Modifier.isStatic(modifiers)) {
				Class fieldType = field.getType();
				try {
					if (fieldType.isPrimitive()) {
						if (fieldType.equals(Boolean.TYPE)) {
							membersForPrinting.put(fieldType.getName(), new Boolean(field.getBoolean(this)));
						} else if (fieldType.equals(Character.TYPE)) {
							membersForPrinting.put(fieldType.getName(), new Character(field.getChar(this)));
						} else if (fieldType.equals(Byte.TYPE)) {
							membersForPrinting.put(fieldType.getName(), new Byte(field.getByte(this)));
						} else if (fieldType.equals(Short.TYPE)) {
							membersForPrinting.put(fieldType.getName(), new Short(field.getShort(this)));
						}else if (fieldType.equals(Integer.TYPE)) {
							membersForPrinting.put(fieldType.getName(), new Integer(field.getInt(this)));
						} else if (fieldType.equals(Long.TYPE)) {
							membersForPrinting.put(fieldType.getName(), new Long(field.getLong(this)));
						} else if (fieldType.equals(Float.TYPE)) {
							membersForPrinting.put(fieldType.getName(), new Float(field.getFloat(this)));
						} else if (fieldType.equals(Double.TYPE)) {
							membersForPrinting.put(fieldType.getName(), new Double(field.getDouble(this)));
						}
					} else if (fieldType.equals(String.class)) {
						// A null field is printed as "null".
						membersForPrinting.put(field.getName(), String.valueOf(field.get(this)));
					}
				} catch (IllegalArgumentException iage) {
					membersForPrinting.put(fieldType.getName(), iage.getMessage());
				} catch (IllegalAccessException iace) {
					membersForPrinting.put(fieldType.getName(), iace.getMessage());
				}
			}
		}
		
		if (membersForPrinting.size() > 0) {
			result = result + "[Model Element Attributes: (count=" + membersForPrinting.size() + ") " +
					"(values=" + membersForPrinting + ")]";
		}
		return result;
	}
	
	/**
	 * Checks the children, not this node itself, adding one warning for each child whose identity
	 * is null and recursing depth first into every child.
	 */
	public void checkIdentities(List<String> warnings) {
		Iterator<TreeNode> i = children.iterator();
		while ( i.hasNext() ) {
			TreeNode current = i.next();
			Object id = current.getTreeNodeIdentity();
			if (id == null) {
				String message = "TreeNode identity of model element is null. Class of the element is " 
						+ current.getClass()
						+ ". Parent element is " + this + " and its class is " + this.getClass();
				warnings.add(message);
			} 
			current.checkIdentities(warnings);
		}
	}
	
	/**
	 * Works depth first. An empty list is replaced by the shared empty list; otherwise an
	 * ArrayList is trimmed to its size and each child is shrunk. An identity of type
	 * LowLevelModelElementIdentityImpl is compacted as well.
	 */
	void shrink() {
		if (children!=null) {
			if (children.size()==0) {
				children = Collections.EMPTY_LIST;
			} else {
				if (children instanceof ArrayList) {
					((ArrayList) children).trimToSize();
				}
				Iterator<TreeNode> i = children.iterator();
				while (i.hasNext()) {
					i.next().shrink();
				}
			}
		}
		if (elementIdentity instanceof LowLevelModelElementIdentityImpl) {
			((LowLevelModelElementIdentityImpl)elementIdentity).shrink();
		}
	}
}
