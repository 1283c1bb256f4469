/*
 * Tree node for users and groups that keeps its children sorted: users come before groups, and
 * within each kind nodes are ordered by name. The display name comes from the user object, as a
 * remote group or user name or else its toString, and falls back to a fixed placeholder when the
 * remote call fails or the object is null. add and getIndex both use binary search on this order,
 * so they depend on compareTo staying consistent with the list. Each node also carries its cached
 * renderer and editor component together with exists and direct flags. cloneNode copies a whole
 * subtree and records every cloned descendant by name in a table the caller passes in.
 */
package com.sap.engine.services.connector.jca.deploy.descriptor.gui.impl0;

import com.sap.engine.services.security.remote.RemoteGroupInfo;
import com.sap.engine.services.security.remote.RemoteUserStoreInfo;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Vector;

import javax.swing.tree.TreeNode;

public class UserGroupTreeNode implements TreeNode, Comparable, AdditionalInfo {

	static final long serialVersionUID = 8365394829584554387L;


	/** The child ArrayList. */
    protected ArrayList children;

	protected UserGroupTreeNode parent;
    protected transient Object userObject;    
	protected String userName;    

	protected boolean isUser = false;
	protected boolean exists = true;
	protected boolean isDirect = false;

	protected TreeCellRenderer cellRenderer;
	protected transient Object cellEditor;

    /**
     * A single enumeration shared by all childless nodes; calling nextElement on it throws
     * NoSuchElementException.
     */
    public final static Enumeration EMPTY_ENUMERATION = new Enumeration() {
		public boolean hasMoreElements() {
			return false;
		}

		public Object nextElement() {
			throw new NoSuchElementException("No more elements");
		}
	};


	public UserGroupTreeNode(Object userObject, boolean isUser) {
		this.userObject = userObject;
		try {
			// A RemoteException from a remote getName call, or a NullPointerException from a null
			// user object, leaves the placeholder name.
			if (userObject instanceof RemoteGroupInfo) {
				userName = ((RemoteGroupInfo)userObject).getName();
			} else if (userObject instanceof RemoteUserStoreInfo) {
				userName = ((RemoteUserStoreInfo)userObject).getName();
			} else {
				userName = userObject.toString();					
			}
		} catch (RemoteException re) {
			userName = "UNKNOWN group or user name";
		} catch (NullPointerException npe) {
			userName = "UNKNOWN group or user name";
		}

		this.isUser = isUser;	
	}

    /**
     * Recomputes the name exactly as the constructor does; the user flag is left unchanged.
     */
    public void setUserObject(Object userObject) {
		this.userObject = userObject;
		try {
			if (userObject instanceof RemoteGroupInfo) {
				userName = ((RemoteGroupInfo)userObject).getName();
			} else if (userObject instanceof RemoteUserStoreInfo) {
				userName = ((RemoteUserStoreInfo)userObject).getName();
			} else {
				userName = userObject.toString();					
			}
		} catch (RemoteException re) {
			userName = "UNKNOWN group or user name";
		} catch (NullPointerException npe) {
			userName = "UNKNOWN group or user name";
		}			
    }
    
    public Object getUserObject() {
        return userObject;
    }

    public void add(UserGroupTreeNode newChild) {
        if(newChild == null) {
            throw new IllegalArgumentException("new child is null");
        }

        // This also rejects adding a node to itself, because the ancestor walk starts at this
        // node.
        if (isNodeAncestor(newChild)) {            
			throw new IllegalArgumentException("new child is an ancestor");
		}

        // The child is detached from its old parent before it is linked here.
        UserGroupTreeNode oldParent = (UserGroupTreeNode) newChild.getParent();

        if (oldParent != null) {            
            oldParent.remove(newChild);
        }

        newChild.setParent(this);
     
        if (children == null) {
            children = new ArrayList();
        }

		// children are kept sorted; an equal child is not added twice
		int index = Collections.binarySearch(children, newChild);

		if (index < 0) {
			index = -index - 1;				
			children.add(index, newChild);  			
		}
    }

    public void removeAllChildren() {
        // Removes children from last to first so the remaining indices stay valid, then drops the
        // list.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            remove(i);
        }

		children = null;
    }

    /**
     * Removing by index also clears the removed child's parent link.
     */
    public void remove(int childIndex) {
		if (children == null) return;

        UserGroupTreeNode child = (UserGroupTreeNode) getChildAt(childIndex);
        children.remove(childIndex);
        child.setParent(null);
    }

    public void remove(UserGroupTreeNode node) {
		if (children == null) return;
				
        // ArrayList.remove uses equals, so this removes the first child with the same kind and
        // name, and it leaves that child's parent link unchanged.
        children.remove(node);
    }

    public void removeFromParent() {
        UserGroupTreeNode parent = (UserGroupTreeNode) getParent();

        if (parent != null) {
            parent.remove(this);
            setParent(null);
        }
    }

    public void setParent(UserGroupTreeNode newParent) {
        parent = newParent;
    }

	public TreeNode getChildAt(int childIndex) {
        // Needs at least one child, since the list is null while the node has none.
        return (TreeNode) children.get(childIndex);
    }

    public int getChildCount() {
        return (children != null) ? children.size() : 0;
    }

    public TreeNode getParent() {        
        return parent;
    }

    public int getIndex(TreeNode node) {
        if (children == null) return -1;
       
		// The match comes from binary search, so the result is the index of a child of the same
		// kind and name, not necessarily the same object.
		int index = Collections.binarySearch(children, node);
		if (index >= 0) {		
			return index;
		} else {
			return -1;
		}
   }

    public boolean getAllowsChildren() {
        return true;
    }

    public boolean isLeaf() {        
        return (getChildCount() == 0);
    }

    public Enumeration children() {
        
        if (children == null || children.size() == 0) {
			return EMPTY_ENUMERATION;
        } else {
			// The enumeration walks the live list, so changing the children while enumerating
			// makes the ArrayList iterator throw ConcurrentModificationException.
			Iterator iter = children.iterator();

			return new Enumeration() {
				public boolean hasMoreElements() {
					return iter.hasNext();
				}

				public Object nextElement() {
					return iter.next();
				}		
			};
        }
    }

    public boolean isNodeAncestor(UserGroupTreeNode anotherNode) {
        if (anotherNode == null) {
            return false;
        }

        UserGroupTreeNode ancestor = this;

        // Walks up the parent links from this node, comparing by identity.
        do {
            if (ancestor == anotherNode) {
                return true;
            }
        } while((ancestor = (UserGroupTreeNode) ancestor.getParent()) != null);

        return false;
    }

	/**
	 * Compares this object with the specified object for order.  Returns a
	 * negative integer, zero, or a positive integer as this object is less
	 * than, equal to, or greater than the specified object.
	 **/
	public int compareTo(Object o) {
		// Example: user zed compared with group adm returns -1, so zed sorts first even though its
		// name sorts later.
		UserGroupTreeNode node = (UserGroupTreeNode)o;
		
		if (isUser() == node.isUser()) {			
			return toString().compareTo(node.toString());
		} else {
			// users are sorted before groups
			if (isUser()) {				
				return -1;
			} else {				
				return 1;
			}
		}			
	}

	/**
	 * Agrees with compareTo returning zero: two nodes are equal when they have the same kind and
	 * the same name.
	 */
	public boolean equals(Object o) {
		UserGroupTreeNode node = (UserGroupTreeNode)o;

		if (this == node) {
			return true;
		}

		if (isUser() != node.isUser()) {
			return false;
		}

		return toString().equals(node.toString());
	}

	public int hashCode() {
		// Hashes the name, which equals compares and which is never null.
		return toString().hashCode();
	}

	public String toString() {
		return userName;
	}	

    public void setUser(boolean isUser) {
        this.isUser = isUser;
    }

	public boolean isUser() {
		return isUser;
	}

	public void setExists(boolean exists) {
		this.exists = exists;
	}

	public boolean exists() {
		return exists;
	}

	public void setDirect(boolean isDirect) {
		this.isDirect = isDirect;
	}

	public boolean isDirect() {
		return isDirect;
	}

	public void setCellRenderer(TreeCellRenderer cellRenderer) {
		this.cellRenderer = cellRenderer;			
	}

	public TreeCellRenderer getCellRenderer() {
		return cellRenderer;
	}

	public void setCellEditor(Object cellEditor) {
		this.cellEditor = cellEditor;			
	}

	public Object getCellEditor() {
		return cellEditor;
	}

	public Object cloneNode(Hashtable clonedObjects) {
		// The constructor's name is replaced below by this node's name; the cell renderer and
		// editor are not copied, so a clone gets a new renderer on its first paint.
		UserGroupTreeNode cloning = new UserGroupTreeNode(userObject, isUser);
		
		cloning.children = children;
		if (children != null) {
			// The copied list first holds the original children, and each slot is then replaced by
			// a recursive clone linked to the new parent.
			cloning.children = (ArrayList)children.clone();
				for (int i = 0; i<cloning.children.size(); i++) {
					UserGroupTreeNode child = (UserGroupTreeNode) ((UserGroupTreeNode)cloning.children.get(i)).cloneNode(clonedObjects);

					// collect every clone under the child's name
					Vector allCloningsOfNode = (Vector)clonedObjects.get(child.toString());
					if (allCloningsOfNode == null) {
						allCloningsOfNode = new Vector();
						clonedObjects.put(child.toString(), allCloningsOfNode);
					}
					allCloningsOfNode.add(child);	
				
					child.parent = cloning;
					cloning.children.set(i, child);
				} 		
		}
		// The clone starts detached, with no parent.
		cloning.parent = null;
		cloning.userName = userName;
		cloning.exists = exists;
		cloning.isDirect = isDirect; 
		
		return cloning;
	}
}
