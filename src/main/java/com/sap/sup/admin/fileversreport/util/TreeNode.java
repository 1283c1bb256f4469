package com.sap.sup.admin.fileversreport.util;

import com.sap.sup.admin.fileversreport.util.resource.ComponentResource;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * The TreeNode holds the tree data structures.
 * 
 * The tree representation has attributes associated to it. The TreeNode class also
 * hold information for the view application modules.  
 * 
 */
public class TreeNode implements Cloneable
{

  //  The landscape path, 
  protected String m_path;

  // The node type: landscape, application or store category type
  protected int m_type;

  //  The node ID: the landscape, the application or the store ID depending on the node type.  
  protected Object m_id;

  //  The node ID: the landscape, the application or the store ID depending of the parent node. 
  protected Object m_parentId;

  //  Indicates if the AMD box contains child
  protected boolean m_amdChild;

  //  Indicates if the AMD box contains history
  protected boolean m_history;

  //  Indicates if this node was processed by the landscape comparision functionality
  protected int m_formatedBy;

  //  Indicates if this node is expanded or not
  protected boolean m_expanded;

  //  Indicates this node should be considered in events or not
  protected boolean m_ignoreAction;

  //  Icon URL of the node
  protected String m_icon;

  // Node status code
  protected String m_status;

  protected TreeNode parent = null;

  protected Vector children = null;

  protected boolean allowsChildren = true;

  protected ArrayList attributes = null;

  protected String nodeName;

  protected int hasErrorsInSubLevel = -1;

  /**
   * Clones this node and all its children.
   * @return the cloned node
   * @throws CloneNotSupportedException this exception should never happen
   */
  public Object clone() throws CloneNotSupportedException
  {
    // super.clone() copies fields shallowly, so the clone starts out sharing this node's
    // attributes list, children vector and parent reference; the steps below replace the shared
    // lists.
    TreeNode cloneNode = (TreeNode) super.clone();
    if (attributes != null)
    {
      // The attributes list is copied, but the Attribute objects inside it are still shared with
      // this node.
      cloneNode.setAttributes((ArrayList) attributes.clone());
    }
    // The clone keeps this node's parent reference while each cloned child is re-parented to the
    // clone by add().
    cloneNode.children = null; // the clone never shares this node's children list
    if (this.hasChildren())
    {
      // Without this reset, add() would append the cloned children to this node's own vector.
      cloneNode.children = null; // the clone gets its own children list
      // instead of sharing this node's one.
      Enumeration children = this.children();
      while (children.hasMoreElements())
      {
        TreeNode child = (TreeNode) children.nextElement();
        TreeNode cloneChild = (TreeNode) child.clone();
        cloneNode.add(cloneChild);
      }
    }
    return cloneNode;
  }

  public void setNodeName(String name)
  {
    this.nodeName = name;
  }

  public boolean hasChildren()
  {
    if (this.children != null && !this.children.isEmpty())
    {
      return true;
    }
    return false;
  }

  public boolean hasParent()
  {
    return this.parent != null;
  }

  public boolean hasAttributes()
  {
    if (this.attributes != null && !this.attributes.isEmpty())
    {
      return true;
    }
    return false;
  }

  public void add(TreeNode newChild)
  {
    if (this.children == null)
    {
      this.children = new Vector();
    }
    newChild.setParent(this);
    this.children.add(newChild);
  }

  /**
   * With no children this returns null instead of throwing, so remove() on a childless node fails
   * with a NullPointerException at setParent.
   */
  public TreeNode getChildAt(int childIndex) throws ArrayIndexOutOfBoundsException
  {
    if (!hasChildren())
    {
      return null;
    }
    return (TreeNode) this.children.get(childIndex);
  }

  public TreeNode getFirstChild() throws NoSuchElementException
  {
    if (!hasChildren())
    {
      NoSuchElementException ex = new NoSuchElementException("no child in this node");
      throw ex;
    }
    return (TreeNode) this.children.firstElement();
  }

  public TreeNode getLastChild() throws NoSuchElementException
  {
    if (!hasChildren())
    {
      NoSuchElementException ex = new NoSuchElementException("no child in this node");
      throw ex;
    }
    return (TreeNode) this.children.lastElement();
  }

  public int getChildCount()
  {
    if (!hasChildren())
    {
      return 0;
    }
    return this.children.size();
  }

  public TreeNode getParent()
  {
    return this.parent;
  }

  /**
   * Throws NullPointerException when the node has never had a child; returns -1 if the node is not
   * a direct child.
   */
  public int getIndex(TreeNode node) throws IllegalArgumentException
  {
    return this.children.indexOf(node);
  }

  public boolean getAllowsChildren()
  {
    return this.allowsChildren;
  }

  /**
   * Must not be called on a root node: its parent is null and the first check throws
   * NullPointerException. Utils.getRootNode also handles a root node.
   */
  public TreeNode getRoot()
  {
    if (this.parent.isRoot())
    {
      return this.parent;
    }
    return this.parent.getRoot();
  }

  public String getNodeName()
  {
    return this.nodeName;
  }

  public ArrayList getAttributes()
  {
    return this.attributes;
  }

  public boolean isRoot()
  {
    if (this.parent == null)
    {
      return true;
    }
    return false;
  }

  /**
   * Throws NullPointerException if no child was ever added; guard calls with hasChildren().
   */
  public Enumeration children()
  {
    return this.children.elements();
  }

  public void remove(int childIndex) throws ArrayIndexOutOfBoundsException
  {
    TreeNode child = getChildAt(childIndex);
    child.setParent(null);
    this.children.remove(childIndex);
  }

  /**
   * Throws NullPointerException when no child was ever added; the removed children keep their
   * parent reference.
   */
  public void removeAllChildren()
  {
    this.children.clear();
  }

  public void setAllowsChildren(boolean allows)
  {
    this.allowsChildren = allows;
  }

  public void setParent(TreeNode newParent)
  {
    this.parent = newParent;
  }

  public void setAttributes(ArrayList aList)
  {
    this.attributes = aList;
  }

  /**
   * The result is cached in hasErrorsInSubLevel (-1 not computed, 0 no error, 1 error) and never
   * invalidated, so adding children or changing attributes after the first call does not change
   * the answer.
   */
  public boolean hasErrorInSubLevels()
  {
    if (this.hasErrorsInSubLevel == 0)
    {
      return false;
    }
    else if (this.hasErrorsInSubLevel == 1)
    {
      return true;
    }

    if (this.hasErrorsInSubLevel == -1)
    {
      // Need to compute
      TreeNode currentNode;

      // Check that self does not contain error
      if (this.hasAttributes())
      {
        Iterator itAtt = this.attributes.iterator();
        while (itAtt.hasNext())
        {
          Attribute attribute = (Attribute) itAtt.next();
          // The status attribute is found by its localized name, so its name must come from the
          // same resource text; any value other than "0" counts as an error.
          if (attribute.getName().equals(ComponentResource.getText("status")))
          {
            if (!attribute.getValue().equals("0"))
            {
              // Error in current node
              this.hasErrorsInSubLevel = 1;
              return true;
            }
          }
        }
      } // if

      if (this.hasChildren())
      {
        Iterator itChild = this.children.iterator();
        while (itChild.hasNext())
        {
          // Check if current child contain error
          currentNode = (TreeNode) itChild.next();
          // Stops at the first child with an error, so later siblings can keep -1 and are computed
          // on demand.
          if (currentNode.hasErrorInSubLevels())
          {
            this.hasErrorsInSubLevel = 1;
            return true;
          }
        }
      } // if

      // No error found in sublevels
      this.hasErrorsInSubLevel = 0;
      return false;
    }
    // This should not happen
    this.hasErrorsInSubLevel = 0;
    return false;
  }

  public int getType()
  {
    return m_type;
  }

  public void setType(int type)
  {
    m_type = type;
  }

  public Object getId()
  {
    return m_id;
  }

  public void setId(Object id)
  {
    m_id = id;
  }

  public Object getParentId()
  {
    return m_parentId;
  }

  public void setParentId(Object parentId)
  {
    m_parentId = parentId;
  }

  public String getIcon()
  {
    return m_icon;
  }

  public void setIcon(String icon)
  {
    m_icon = icon;
  }

  public boolean isExpanded()
  {
    return m_expanded;
  }

  public void setExpanded(boolean expanded)
  {
    m_expanded = expanded;
  }

  public boolean isIgnoreAction()
  {
    return m_ignoreAction;
  }

  public void setIgnoreAction(boolean ignoreAction)
  {
    m_ignoreAction = ignoreAction;
  }

  public String getStatus()
  {
    return m_status;
  }

  public void setStatus(String status)
  {
    this.m_status = status;
  }

  public String getPath()
  {
    return m_path;
  }

  public void setPath(String path)
  {
    m_path = path;
  }

  public int getFormatedBy()
  {
    return m_formatedBy;
  }

  public void setFormatedBy(int formatedBy)
  {
    m_formatedBy = formatedBy;
  }

  public boolean hasAMDChild()
  {
    return m_amdChild;
  }

  public boolean hasHistory()
  {
    return m_history;
  }

  public void setHistory(boolean history)
  {
    m_history = history;
  }

  public void setAMDChild(boolean amdChild)
  {
    m_amdChild = amdChild;
  }

  /**
   * Compares this node with the given object. The nodes are equals if they have the same
   * node name and the same attributes only.
   */
  public boolean equals(Object obj)
  {
    boolean ret = false;
    if (obj != null && obj instanceof TreeNode)
    {
      TreeNode node = (TreeNode) obj;
      if (nodeName != null && node.getNodeName() != null)
      {
        if (nodeName.equals(node.getNodeName()))
        {
          List attributes = node.getAttributes();
          if (this.attributes != null && attributes != null)
          {
            if (this.attributes.size() == attributes.size())
            {
              ret = true;

              int size = this.attributes.size();
              for (int i = 0; i < size; i++)
              {
                Attribute attr = (Attribute) this.attributes.get(i);
                Attribute attr2 = (Attribute) attributes.get(i);
                // Two null entries at the same position count as equal.
                if (attr != null && attr2 != null)
                {
                  if (!attr.equals(attr2))
                  {
                    ret = false;
                    break;
                  }
                }
                else if (attr == null ^ attr2 == null)
                {
                  ret = false;
                  break;
                }
              }
            } // if
          }
          else if (this.attributes == null && attributes == null)
          {
            ret = true;
          }
        } // if

      }
      else if (nodeName == null && node.getNodeName() == null)
      {
        ret = true;
      }
    }
    return ret;
  }

} // TreeNode
