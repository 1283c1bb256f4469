package com.sap.sup.admin.configreport.util;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * A tree node with a parent link, an ordered list of children and a list of Attribute entries. The
 * children Vector is created lazily on the first add(), so a null Vector and an empty Vector both
 * mean "no children".
 */
public class TreeNode implements Cloneable {
	//represent the path in the object tree
	protected String m_path;
  //represent the path in the object tree to display
  protected String m_displayPath;
	//represent the type of the node
	protected int m_type;
	//represent instance pk in database
	protected Long m_id;
	//represent the parent id of the instance
	protected Long m_parentId;
	//indicate if the node has an AMDChild
	protected boolean m_amdChild;
  //indicate if the node has history object
  protected boolean m_history;
	//indicate if the node is expanded
	protected boolean m_expanded;
	//store icon name
	protected String m_icon;
	//indicate status of node
	protected String m_status;
	//indicate if the node is already stored in db
	protected boolean m_stored_in_db;
	
	protected TreeNode parent = null;
	protected Vector children = null;
	protected ArrayList attributes = null;
	protected String nodeName;
	protected boolean childrenLoaded;

	/**
	 * A new node starts with no parent and no children. It is not stored in the database,
	 * collapsed, without history, and its children are not loaded.
	 */
	public TreeNode() {
		m_stored_in_db = false;
		m_expanded = false;
    m_history = false;
		childrenLoaded = false;
	}

	public Object clone() throws CloneNotSupportedException {

		//use super class to do shallow copy
		TreeNode cloneNode = (TreeNode)super.clone();

		//copy the attribute list
		if (attributes != null)
			cloneNode.setAttributes((ArrayList)attributes.clone());

		//deal with children
		if (this.children != null) {
			// super.clone() copies the children reference, so it is cleared here first. Otherwise
			// add() would append the cloned children to the original node's Vector.
			cloneNode.children = null;
			Enumeration children = this.children();
			while(children.hasMoreElements()) {
				TreeNode child = (TreeNode)children.nextElement();
				// Each child is cloned recursively and re-added, so every copied child gets the
				// clone as its parent and the two trees share no child nodes. The attribute list
				// is copied, but the Attribute objects in it are shared.
				cloneNode.add((TreeNode)child.clone());
			}
		}

		return cloneNode;

	}
	
	public void setNodeName(String name) {
		this.nodeName = name;
	}

	/**
	 * hasChildren
	 *
	 * @return boolean
	 */
	public boolean hasChildren() {
		if (children != null && !children.isEmpty())
			return true;
		else
			return false;
	}
	
	
  /**
   * True only when the node has children and the AMD-child flag is set. Children alone do not make
   * the node report visible children.
   */
  public boolean hasVisibleChildren() {
		if (children != null && !children.isEmpty())
		{
			if (hasAMDChild())
				return true;
			else
				return false;
		}
		else
			return false;
	}

	/**
	 * hasParent
	 *
	 * @return boolean
	 */
	public boolean hasParent() {
		return (parent == null) ? false : true;
	}

	/**
	 * hasAttributes
	 *
	 * @return boolean
	 */
	public boolean hasAttributes() {
		if (attributes != null && !attributes.isEmpty())
			return true;
		else
			return false;
	}

	/**
	 * add
	 *
	 * @param newChild TreeNode
	 */
	public void add(TreeNode newChild) {
		if (children == null)
			children = new Vector();

		// The child's parent is overwritten without removing it from any previous parent's
		// children, so one node can be listed under two parents.
		newChild.setParent(this);
		children.add(newChild);
	}

	/**
	 * getChildAt
	 *
	 * @param childIndex int
	 * @return TreeNode
	 * @throws ArrayIndexOutOfBoundsException
	 */
	public TreeNode getChildAt(int childIndex)
		throws ArrayIndexOutOfBoundsException 
  {
		// With no children this returns null instead of throwing, even for an out-of-range index.
		if (!hasChildren())
			return null;

		return (TreeNode) children.get(childIndex);
	}

	/**
	 * getFirstChild
	 *
	 * @return TreeNode
	 * @throws NoSuchElementException
	 */
	public TreeNode getFirstChild() throws NoSuchElementException {
		if (!hasChildren()) {
			NoSuchElementException ex =	new NoSuchElementException("no child in this node");
			throw ex;
		}

		return (TreeNode) children.firstElement();
	}

	/**
	 * getLastChild
	 *
	 * @return TreeNode
	 * @throws NoSuchElementException
	 */
	public TreeNode getLastChild() throws NoSuchElementException {
		if (!hasChildren()) {
			NoSuchElementException ex =	new NoSuchElementException("no child in this node");
			throw ex;
		}

		return (TreeNode) children.lastElement();
	}

	/**
	 * getChildCount
	 *
	 * @return int
	 */
	public int getChildCount() {
		if (!hasChildren())
			return 0;
		return children.size();
	}

	/**
	 * getParent
	 *
	 * @return TreeNode
	 */
	public TreeNode getParent() {
		return parent;
	}

	/**
	 * Returns -1 when node is not a child. It throws NullPointerException when no child was ever
	 * added, because the Vector is still null.
	 */
	public int getIndex(TreeNode node) 
      throws IllegalArgumentException 
  {

		return children.indexOf(node);
	}

	/**
	 * getRoot
	 *
	 * @return TreeNode
	 */
	public TreeNode getRoot() {
		// Walks up the parent links recursively, so a very deep chain costs one stack frame per
		// level.
		if (parent == null) {
			return this;
		}
		if(parent.isRoot()) {
			return parent;
		}
		else {
			TreeNode root = parent.getRoot(); ;
			return root;
		}
	}

	/**
	 * getNodeName
	 *
	 * @return String
	 */
	public String getNodeName() {
		return nodeName;
	}
	
	/**
	 * getDisplayNodeName
	 *
	 * @return String
	 */
	public String getDisplayNodeName() {

		StringBuffer temp = new StringBuffer();

		temp.append(this.getNodeName());
		
		// Type 5 appends the first attribute named exactly "Id" and type 6 the first named exactly
		// "Path", both matched case-sensitively. For example, a name of "Host" with an Id value of
		// 7 gives "Host Id=7". These branches assume the attribute list is non-null.
		if (this.getType() == 5)
		{
			String name = null;
      Attribute attribute = null;
			Iterator  itAttribute = this.getAttributes().iterator();

			while (itAttribute.hasNext())
			{
				attribute 	= (Attribute) itAttribute.next();
				name		= attribute.getName();

				if (name == null)
					continue;

				if (name.compareTo("Id") == 0)
				{
					temp.append(" Id="); 
					temp.append(attribute.getValue());
					break;
				}
			}
		}
		
		if  (this.getType() == 6)
		{
			String name = null;
      Attribute attribute = null;
			Iterator  itAttribute = this.getAttributes().iterator();

			while (itAttribute.hasNext())
			{
				attribute 	= (Attribute) itAttribute.next();
				name		= attribute.getName();

				if (name == null)
					continue;

				if (name.compareTo("Path") == 0)
				{
					temp.append(" Path=");
					temp.append(attribute.getValue());
					break;
				}
			}
		}

		
		return temp.toString();
	}

	/**
	 * getAttributes
	 *
	 * @return ArrayList
	 */
	public ArrayList getAttributes() {
		return attributes;
	}

	/**
	 * isRoot
	 *
	 * @return boolean
	 */
	public boolean isRoot() {
		return parent == null;
	}

	/**
	 * children
	 *
	 * @return Enumeration
	 */
	public Enumeration children() {
		// Returns null, not an empty enumeration, when no child was ever added. Callers must check
		// hasChildren() first.
		if (children != null)
			return children.elements();
		else
			return null;
	}

	/**
	 * remove
	 *
	 * @param childIndex int
	 * @throws ArrayIndexOutOfBoundsException
	 */
	public void remove(int childIndex) throws ArrayIndexOutOfBoundsException {
		// On a childless node getChildAt returns null, so the next line throws
		// NullPointerException.
		TreeNode child = getChildAt(childIndex);
		child.setParent(null);
		children.remove(childIndex);
	}

	/**
	 * removeAllChildren
	 */
	public void removeAllChildren() {
		// The removed children keep their parent reference, unlike remove(int).
		if (children != null)
			children.clear();
	}

	/**
	 * setParent
	 *
	 * @param newParent TreeNode
	 */
	public void setParent(TreeNode newParent) {
		parent = newParent;
	}

	/**
	 * setAttributes
	 *
	 * @param aList ArrayList
	 */
	public void setAttributes(ArrayList aList) {
		attributes = aList;
	}

	/**
	 * getType
	 *
	 * @return int
	 */
	public int getType() {
		return m_type;
	}

	/**
	 * setType
	 *
	 * @param type int
	 */
	public void setType(int type) {
		m_type = type;
	}

	/**
	 * getId
	 *
	 * @return Long
	 */
	public Long getId() {
		return m_id;
	}

	/**
	 * setId
	 *
	 * @param id Long
	 */
	public void setId(Long id) {
		m_id = id;
	}

	/**
	 * getParentId
	 *
	 * @return Long
	 */
	public Long getParentId() {
		return m_parentId;
	}

	/**
	 * setParentId
	 *
	 * @param parentId Long
	 */
	public void setParentId(Long parentId) {
		m_parentId = parentId;
	}

	/**
	 * getIcon
	 *
	 * @return String
	 */
	public String getIcon() {
		return m_icon;
	}

	/**
	 * setIcon
	 *
	 * @param icon String
	 */
	public void setIcon(String icon) {
		m_icon = icon;
	}
	
	/**
	 * isExpanded
	 *
	 * @return boolean
	 */
	public boolean isExpanded() {
		return m_expanded;
	}

	/**
	 * setExpanded
	 *
	 * @param expanded boolean 
	 */
	public void setExpanded(boolean expanded) {
		m_expanded = expanded;
	}
	
	
	
	/**
	 * setDbStored
	 *
	 * @param dbStored boolean 
	 */
	public void setDbStored(boolean dbStored) {
		m_stored_in_db = dbStored;
	}
	
	
	/**
	 * isDbStored
	 *
	 * @return boolean 
	 */
	public boolean isDbStored() {
		return m_stored_in_db;
	}
	
	
	/**
	 * getStatus
	 *
	 * @return String
	 */
	public String getStatus() {
		return m_status;
	}

	/**
	 * setStatus
	 *
	 * @param status String
	 */
	public void setStatus(String status) {
		m_status = status;
	}
	

	/**
     * getPath
     *
     * @return String
     */
	public String getPath() {
		return m_path;
	}

    /**
     * setPath
     *
     * @param path String
     */
	public void setPath(String path) {
		m_path = path;
	}
  
  /**
     * getDisplayPath
     *
     * @return String
     */
	public String getDisplayPath() {
		return m_displayPath;
	}

  /**
     * setDisplayPath
     *
     * @param path String
     */
	public void setDisplayPath(String path) {
		m_displayPath = path;
	}

    /**
     * hasAMDChild
     *
     * @return boolean
     */
	public boolean hasAMDChild() {
		return m_amdChild;
	}
  
    /**
     * hasHistory
     *
     * @return boolean
     */
	  public boolean hasHistory() {
		  return m_history;
	  }

    /**
     * setAMDChild
     *
     * @param amdChild boolean
     */
	public void setAMDChild(boolean amdChild) {
		m_amdChild = amdChild;
	}
	
	
  
  /**
    * setHistory
    * 
    * @param history
    */
  public void setHistory(boolean history)
  {
      m_history  = history;
  }

    /**
     * getChildrenLoaded
     *
     * @return boolean
     */
	public boolean getChildrenLoaded() {
		return childrenLoaded;
	}

    /**
     * setChildrenLoaded
     *
     * @param value boolean
     */
	public void setChildrenLoaded(boolean value) {
		childrenLoaded = value;
	}


	/**
	 * equals
	 *
	 * @param obj java.lang.Object
	 * @return boolean
	 */
	public boolean equals(Object obj) {

		//check type
		boolean ret = false;

		// Nodes match when the names match (both null counts as a match), the attribute lists hold
		// equal entries in the same order, and the statuses match. hashCode is not overridden, so
		// equal nodes can hash differently in hash-based collections.
		if (obj != null && obj instanceof TreeNode) {
			
			//cast
			TreeNode node = (TreeNode)obj;
                
			//check the names
			if ((nodeName == null) == (node.getNodeName() == null))
			{	
				    if( nodeName == null || nodeName.equals( node.getNodeName()))
            {
					
              //check the attributes
              List attributes = node.getAttributes();
              // If exactly one side has a null attribute list, ret stays false. An empty list and
              // a null list do not count as equal.
              if (this.attributes != null && attributes != null)
              {
                if (this.attributes.size() == attributes.size())
                {
                  ret = true;
                  //check all attributes equality
                  int size = this.attributes.size();
                  for (int i=0; i<size; i++)
                  {
                    //check if the attributes match
                    Attribute attr = (Attribute)this.attributes.get(i);
                    Attribute attr2 = (Attribute)attributes.get(i);
                    if (attr != null && attr2 != null)
                    {
                      if (!attr.equals(attr2))
                      {
                        ret = false;
                        break;
                      }
                    }
                    else if( ( attr == null ) ^ ( attr2 == null ) )
                    {
                        ret = false;
                        break;
                    }
                      
                  }
                }
              }
              else if (this.attributes == null && attributes == null)
              {
                ret = true;
              }
					
					    //check the status
              if (this.getStatus() == null)
              {
                if (node.getStatus() != null)
                  ret = false;
              }
              else if (!this.getStatus().equals(node.getStatus()))
                  ret = false;
					
            }
			}
			else if (nodeName == null && node.getNodeName() == null)
			{
				ret = true;
			}
		}	
		return ret;
	}
	
	/**
	 * The name is matched ignoring case, unlike getDisplayNodeName. Returns an empty string when
	 * the attribute is absent or the list is empty or null, and returns the attribute's value as
	 * stored when it is found.
	 */
	public String getAttributeWithName(String aName)
	{
		String temp = new String();

		if (this.hasAttributes())
		{
			String name = null;
            Attribute attribute = null;
			Iterator  itAttribute = this.getAttributes().iterator();

			while (itAttribute.hasNext())
			{
				attribute 	= (Attribute) itAttribute.next();
				name		= attribute.getName();

				if (name == null)
					continue;

				if (name.compareToIgnoreCase(aName) == 0)
				{
					temp = attribute.getValue();
					break;
				}
			}
		}
		return temp;
	}
	
	/**
	 * Matching is case-sensitive. Two nulls match, and a null and a non-null never match.
	 */
	public boolean compareName(String aName)
	{
		boolean ret = false;
		
		if (nodeName == null && aName == null)
		{
			ret = true;
		}
		else
		{
			if (nodeName != null && aName != null && nodeName.compareTo(aName) == 0)
			{
				ret = true;
			}
		}
		
		return ret;
		
	}

}
