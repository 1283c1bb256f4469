package com.sap.engine.webadmin.control;

import com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode;

import java.util.Collections;
import java.util.Comparator;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import javax.management.ObjectName;

/**
 * Extends the MBeanTreeNode. Contains additional information
 * for the tree presentation in the UI.
 * 
 *
 */


public class MBeanTreeNodeWrapper implements MBeanTreeNode {
	/**
	 * Wraps a node and builds a parallel tree of wrappers for its children, sorted by descriptive
	 * name. Each child records its parent, its index and whether it is last, for rendering.
	 */
	private MBeanTreeNode node;
	private Properties properties;
	private Set securedKeys;
	private Object info;

	private MBeanTreeNodeWrapper parent;

	/**
	 * Copied from the wrapped node; setType can override it without touching that node.
	 */
	private byte type = -1;
	private Vector successors;

	/**
	 * Cached result of getNextNode; it is computed once and not reset when successors change.
	 */
	private MBeanTreeNodeWrapper nextNode;
	private boolean isLast = true;
	private int index = 0;
	private int level = 0;

	public Object getUserObject() {
		return node.getUserObject();
	}

	public void setUserObject(Object userObject) {
		node.setUserObject(userObject);
	}

	public MBeanTreeNode getRoot() {
		return node.getRoot();
	}

	public MBeanTreeNodeWrapper(MBeanTreeNode _node) {
		super();
		node = _node;
		type = _node.getType();
		
		successors = new Vector();
		Vector mbeanSuccessors = node.getSuccessors();
		// Sorts the node's own successor vector in place before wrapping.
		sort( mbeanSuccessors );
		if ((mbeanSuccessors != null) && (mbeanSuccessors.size() > 0)) {
			int successorsCount = mbeanSuccessors.size();
		 	for (int i = 0; i < successorsCount; i++ ) {
		 		MBeanTreeNode succ = (MBeanTreeNode)mbeanSuccessors.elementAt(i);
				MBeanTreeNodeWrapper succWrapper = new MBeanTreeNodeWrapper(succ);
		 		succWrapper.setParent(this);
		 		succWrapper.setIndex(i);
		 		succWrapper.setLast(i == successorsCount - 1);
		 		successors.add(succWrapper);
		 	}
		}
	}

	 /**
	  * Returns the MBeanTreeNode.
	  * @return the MBeanTreeNode
	  */
	public MBeanTreeNode getNode () {
		return node;
	}

	 /**
	  * Sets the tree node.
	  * @param node the node.
	  */
	public void setNode (MBeanTreeNode node) {
		this.node = node;
		type = node.getType();
	}

	 /**
	  * Returns properties of the MBeanTreeNode.
	  * @return the properties associated with this node.
	  */
	public Properties getProperties () {
		return properties;
	}

	 /**
	  * Sets properties to the node.
	  * @param properties the properties that will be associated with this node.
	  */
	public void setProperties (Properties properties) {
		this.properties = properties;
	}

	 /**
	  * Returns Information about the MBeanTreeNode.
	  * @return the node Information.
	  */
	public Object getInfo () {
		return info;
	}

	 /**
	  * Sets Information to the node.
	  * @param info of the node.
	  */
	public void setInfo (Object info) {
		this.info = info;
	}

	 /**
	  * Sets the nodes children. If you call <code>setSuccessors()</code>
	  * it will replace current corresponding nodes children.
	  * @param newSuccessors of the node.
	  */
	public void setSuccessors (Vector newSuccessors) {
		// Sorts the given vector in place. Existing wrappers are reused and re-parented; other
		// nodes are wrapped. Children get level + 1 and fresh indexes.
		sort( newSuccessors );
		successors = new Vector();
		for ( int i = 0; i < newSuccessors.size(); i++ ) {
			MBeanTreeNode successor = (MBeanTreeNode)newSuccessors.get(i);
			MBeanTreeNodeWrapper wrapper = null;
			if ( successor instanceof MBeanTreeNodeWrapper ) {
				wrapper = (MBeanTreeNodeWrapper)successor;
			} else {
				wrapper = new MBeanTreeNodeWrapper( successor );
			}
			wrapper.setParent( this );
			wrapper.setLevel( level +1 );
			wrapper.setIndex( i );
			wrapper.setLast( i == newSuccessors.size() -1 );
			successors.add( wrapper );
		}
	}

	 /**
	  * Returns the MBeanTreeNode dotnotation path.
	  * @return the dotnotation path of this node.
	  */
	public String getPath () {
		return node.getPath();
	}

	 /**
	  * Returns the Type of the MBeanTreeNode.
	  * @return the type of  this node.
	  */
	public byte getType () {
		return this.type;
	}

	 /**
	  * Gets the children (successors) of this <code>MBeanTreeNode</code>.
	  * @return the nodes children.
	  */
	public Vector getSuccessors () {
		return successors;
	}

	 /**
	  * Returns the ObjectName
	  * @return the object name of this node.
	  */
	public ObjectName getObjectName () {
		return node.getObjectName();
	}

	 /**
	  * Returns the Descriptive name.
	  * It depends on user. For example: for ManagedObject it can be
	  * "MOName" or it can be "World".
	  * @return the descriptive name of this node.
	  */
	public String getDescriptiveName () {
		return node.getDescriptiveName();
	}

	 /**
	  * Returns the Manipulation name.
	  * It depends on user. For example: for ManagedObject it can be "MOName"
	  * or it can be "World".
	  * @return the manipulation name of this node.
	  */
	public String getManipulationName () {
		return node.getManipulationName();
	}

	 /**
	  * Returns parent.
	  * @return the parent of this node.
	  */
	public MBeanTreeNode getParent() {
		return parent;
	}

	 /**
	  * Sets the parent.
	  * @param parent the parent of this node.
	  */
	public void setParent(MBeanTreeNodeWrapper parent) {
		this.parent = parent;
	}
	
	/**
	 * Adds through the wrapped node, then rebuilds the wrapper children from its successors so the
	 * two trees match.
	 */
	public MBeanTreeNode addInSubTree(MBeanTreeNode newNode) {
		this.node.addInSubTree(newNode);
		setSuccessors(this.node.getSuccessors());
		return newNode;
	}
	
	public MBeanTreeNode removeFromSubTree(MBeanTreeNode oldNode) {
		MBeanTreeNode removed = this.node.removeFromSubTree(oldNode);
		setSuccessors(this.node.getSuccessors());
		return removed;
	}
	
	 /** 
	  * Sets the type of this node.
	  * @param type the type of the node.
	  */
	public void setType (byte type) {
		this.type = type;
	}

	/**
	 * Returns the next node in depth-first pre-order: the first child, otherwise the next sibling
	 * of this node or of the nearest ancestor. It returns null at the end of the tree.
	 */
	public MBeanTreeNodeWrapper getNextNode() {
		if(nextNode == null) {
			if(successors != null && successors.size() > 0) {
				nextNode = (MBeanTreeNodeWrapper)successors.get(0);
			} else {
				MBeanTreeNodeWrapper tempNode = this;
				int tempIndex = index;
				if(tempNode.getParent() != null) {
					Vector parentChildren;
					while(true) {
						parentChildren = tempNode.getParent().getSuccessors();
						if(tempIndex + 1 < parentChildren.size()) {
							nextNode = (MBeanTreeNodeWrapper)parentChildren.get(tempIndex + 1);
							return nextNode;
						} else {
							tempNode = (MBeanTreeNodeWrapper)tempNode.getParent();
							tempIndex = tempNode.getIndex();
							if(tempNode.getParent() == null) {
								nextNode = null;
								break;
							}
						}
					}
				} else {
					nextNode = null;
				}
			}
		}
		return nextNode;
	}
	public void setNextNode(MBeanTreeNodeWrapper nextNode) {
		this.nextNode = nextNode;
	}
	public boolean isLast() {
		return isLast;
	}
	public void setLast(boolean last) {
		isLast = last;
	}
	
	public String toString() {
		return node.getDescriptiveName();
	}

	private int getIndex() {
		return index;
	}
	private void setIndex(int index) {
		this.index = index;
	}

	public int getLevel() {
		return level;
	}
	/**
	 * Propagates the level down the whole wrapper subtree, each child one deeper.
	 */
	public void setLevel(int level) {
		this.level = level;
		if(successors != null) {
			MBeanTreeNodeWrapper wrapper;
			for(int i = 0; i < successors.size(); i++) {
				wrapper = (MBeanTreeNodeWrapper)successors.elementAt(i);
				wrapper.setLevel(level + 1);
			}
		}
	}
	/**
	 * @return Returns the securedKeys.
	 */
	public Set getSecuredKeys() {
		return securedKeys;
	}
	/**
	 * @param securedKeys The securedKeys to set.
	 */
	public void setSecuredKeys(Set securedKeys) {
		this.securedKeys = securedKeys;
	}
	
	/**
	 * Orders nodes by descriptive name; non-MBeanTreeNode elements compare as equal.
	 */
	private static void sort( Vector mBeanTreeNodes ) {
		Collections.sort( mBeanTreeNodes, new Comparator() {
			public int compare( Object first, Object second ) {
				if( first instanceof MBeanTreeNode ) {
					MBeanTreeNode node = (MBeanTreeNode)first;
					if( second instanceof MBeanTreeNode ) {
						MBeanTreeNode node1 = (MBeanTreeNode)second;
						return node.getDescriptiveName().compareTo(node1.getDescriptiveName()); 
					}
				} 
				return 0;
			}});
	}
}
