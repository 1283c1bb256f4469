/*
 * Walks a tree of node wrappers stored in the session and repeats its body once per node, in the
 * order given by getNextNode. Before each pass, handleNode publishes the node's name, status,
 * link, parent flag, level and last-child flag as tag values. From the second node on, a toClose
 * array describing its ancestors is also published. Nested tags read these values through
 * getParent().getValue. Each pass's buffered body is written to the enclosing writer and cleared
 * before the next node is loaded.
 */
package com.sap.engine.webadmin.taglib;

import com.sap.engine.webadmin.control.MBeanTreeNodeWrapper;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Vector;

import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.TagSupport;

public class ClusterInfoTag extends BodyTagSupport {

  /**
   * Node whose values are currently published. It starts at the root and is advanced in
   * doAfterBody.
   */
  private MBeanTreeNodeWrapper currentMBeanTreeNode = null;

  public ClusterInfoTag() {
  }

  public int doStartTag() throws JspException {
    HttpSession session = pageContext.getSession();
    // The root node is read from the session under this key and is expected to be present.
    MBeanTreeNodeWrapper node = (MBeanTreeNodeWrapper) session.getAttribute("com.sap.engine.webadmin.CLUSTER_INFO");
    currentMBeanTreeNode = node;

    handleNode(node);

    // Only a root with at least one successor enters the body loop. A lone root still gets its
    // values set, but its body is skipped.
    if ((node.getSuccessors() != null) && (node.getSuccessors().size() != 0))
      return EVAL_BODY_TAG;

    return SKIP_BODY;
  }

  public int doAfterBody() throws JspException {
    try {
      // Flushes this pass's output to the outer writer and clears the buffer, so later passes do
      // not repeat it.
      bodyContent.writeOut(getPreviousOut());
      bodyContent.clearBody();
    }  catch (IOException ioe) {
    }

    // getNextNode gives the visit order, and null ends the loop.
    currentMBeanTreeNode = currentMBeanTreeNode.getNextNode();

    if (currentMBeanTreeNode == null)
      return SKIP_BODY;

    int size = currentMBeanTreeNode.getLevel();
    // One slot per level. The loop fills slot 0 with the direct parent and later slots with
    // ancestors further up. For example, at level 2 a last-child parent under a non-last
    // grandparent gives ['y','n'].
    char[] toClose = new char[size];
    int i = 0;

    MBeanTreeNodeWrapper tmpNode = currentMBeanTreeNode;

    // mark for each ancestor whether it is the last child of its parent
    while ((tmpNode = (MBeanTreeNodeWrapper) tmpNode.getParent()) != null) {
      toClose[i++] = tmpNode.isLast() ? 'y' : 'n';
    }

    setValue("toClose", toClose);

    handleNode(currentMBeanTreeNode);

    return EVAL_BODY_TAG;
  }

  public int doEndTag() throws JspException {
    return EVAL_PAGE;
  }

  public void release() {
    currentMBeanTreeNode = null;

    super.release();
  }

  private void handleNode(MBeanTreeNodeWrapper node) {
    String name = null;
    String status = null;
    String link = null;

    // The node type chooses the status prefix and link. Types 3, 4 and 5 take clusterId from the
    // grandparent's manipulation name. Types 2 and 6 get an empty link. Any other type leaves
    // name, status and link null.
    switch (node.getType()) {
      case -1: {
        name = node.getDescriptiveName();
        status = node.getDescriptiveName();
        // The object name is URL-encoded so it can travel as a single query parameter.
        link = "jmx?objectName=" + URLEncoder.encode(node.getObjectName().toString()) + "&actions=viewMBean";

        break;
      }

      case 0: {
        name = node.getDescriptiveName();
        status = node.getDescriptiveName();
        link = "main?clusterId=0";

        break;
      }

      case 1: {
        name = node.getDescriptiveName();
        status = node.getDescriptiveName();
        link = "main?clusterId=" + node.getManipulationName();

        break;
      }

      case 2: {
        name = node.getDescriptiveName();
        status = node.getDescriptiveName();
        link = "";

        break;
      }

      case 3: {
        name = node.getDescriptiveName();
        status = "service:" + node.getDescriptiveName();
        link = "service?name=" + node.getManipulationName() + "&clusterId=" + node.getParent().getParent().getManipulationName();

        break;
      }

      case 4: {
        name = node.getDescriptiveName();
        status = "library:" + node.getDescriptiveName();
        link = "library?name=" + node.getManipulationName() + "&type=library&clusterId=" + node.getParent().getParent().getManipulationName();

        break;
      }

      case 5: {
        name = node.getDescriptiveName();
        status = "interface:" + node.getDescriptiveName();
        link = "interface?name=" + node.getManipulationName() + "&type=interface&clusterId=" + node.getParent().getParent().getManipulationName();

        break;
      }

      case 6: {
        name = node.getDescriptiveName();
        status = node.getDescriptiveName();
        link = "";

        break;
      }

      case 111: {
        name = node.getDescriptiveName();
        status = "manager:" + node.getDescriptiveName();
        // clusterId is the path before its first '/'. For example, path "7/x" gives clusterId=7.
        // The name goes into the link unencoded.
        link = "manager?name=" + name + "&clusterId=" + node.getPath().substring(0, node.getPath().indexOf('/'));

        break;
      }
    }

    Vector succ = node.getSuccessors();
    // isParent is true only when the successor vector exists and is non-empty.
    boolean isParent = (succ != null) && (succ.size() > 0);

    setValue("name", name);
    setValue("status", status);
    setValue("link", link);
    setValue("isParent", new Boolean(isParent));
    setValue("level", new Integer(node.getLevel()));
    setValue("isLast", new Boolean(node.isLast()));
  }
}
