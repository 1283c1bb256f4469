/*
 * Draws an HTMLTree kept in the session as a scrollable HTML table with one row per visible node.
 * doStartTag chooses the current node and marks it selected just for this render. It picks the
 * node to scroll to, which is the current node unless an "_open" or "_close" parameter names
 * another. writeTree then recurses from the root through expanded nodes, building the indentation
 * of each row from "tree.empty" and "tree.next" resources. Finally a script jumps to the
 * "selectedNode" anchor, the selection is cleared, and the tree is written back to the session.
 */
package com.sap.engine.webadmin.taglib;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Renders an HTMLTree stored in the session.
 *
 */
public class TreeTag extends TagSupport{

    /**
     * Session attribute name of the tree.
     */
    protected String name = null;

    /**
     * Put into the wrapping div's CSS exactly as given; if unset, the text "null" is written.
     */
    private String width = null;
    private String height = null;

    /**
     * Getter for name attribute.
     *
     * @return name
     */
    public String getName() {
        return name;
    }

    /**
     * Setter for name attribute.
     *
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Writes one row for a node: the indentation prefix, a toggle link with a connector image, and
     * a link with an icon and the node's name. It then recurses into the children when the node is
     * expanded.
     */
    public void writeTree(TreeNode tree, String treeName, JspWriter out, int l
                          , boolean last, String prev, HttpSession sess
                          , int viewableNode)
    throws java.io.IOException {
        out.println("<tr><td noWrap>");
        out.println(prev);
        ArrayList list = tree.getChildren();
        String img = null;
        // Picks the connector resource from the node's position and state. A last child that is
        // expanded gives "tree.last_minus", a collapsed middle child gives "tree.middle_plus", and
        // a leaf gives "tree.last" or "tree.middle".
        if (last) img="last";
        else img="middle";
        if (list!=null) {
            if (tree.getStatus()) {
                img += "_minus";
            } else {
                img += "_plus";
            }
        }
        String open = null;
        // The toggle link reverses the node's state. For example, a collapsed node with id 7 in
        // tree "nav" gets "?nav_open=7".
        if (tree.getStatus())
            open = "?"+treeName+"_close="+tree.getId();
        else
            open = "?"+treeName+"_open="+tree.getId();


        out.println("<a  class=\"cell\" href=\""+tree.getLink()+open+"\" title=\""+tree.getTitle()+"\" target=\""+tree.getTarget()+"\">");
        out.println(TagUtil.getResource("tree."+img,sess));
        out.println("</a>");
        String id = "?"+treeName+"_id="+tree.getId();
        // The id query is added only to links that target "_self"; links with other targets keep
        // the bare link.
        if(!tree.getTarget().equals("_self")){
          id  ="";
        }
        String href_id = id;
        // Only the scroll target gets the anchor name that the closing script jumps to.
        if (tree.getId()==viewableNode)
            href_id = "selectedNode";
        out.println("<a  class=\"cell\" style=\"VERTICAL-ALIGN: middle\" href=\""+tree.getLink()+id+"\" title=\""+tree.getTitle()+"\" target=\""+tree.getTarget()+"\" name=\""+href_id+"\">");
        // A type prefixes the icon key, so type "folder" selects "tree.folder.selected"; without a
        // type the key is "tree.selected".
        String type = tree.getType();
        if (type==null) type="";
        else type = type+".";
        if (tree.getSelected())
            out.println(TagUtil.getResource("tree."+type+"selected",sess));
        else
            out.println(TagUtil.getResource("tree."+type+"unselected",sess));
        out.println("<font style=\"FONT-SIZE: 8px; VERTICAL-ALIGN: middle\">");
        out.println(tree.getName());
        out.println("</font>");
        out.println("</a>");
        out.println("</td></tr>");
        // Children are drawn only for expanded nodes, and a node with no child list ends the
        // branch here.
        if (tree.getStatus()) {
            if (list==null) {
                return;
            }
            for (int i=0; i<list.size(); i++) {
                boolean isLast=(i==list.size()-1);
                String pref = null;
                // Under a last child, the prefix gets "tree.empty"; otherwise it gets "tree.next",
                // which continues the line for siblings still below.
                if (last)
                    pref=prev+TagUtil.getResource("tree.empty",sess);
                else
                    pref=prev+TagUtil.getResource("tree.next",sess);
                // Recursion goes as deep as the tree, and each level extends the prefix by one
                // image.
                writeTree((TreeNode)list.get(i),treeName,out,l+1, isLast,pref,sess,viewableNode);
            }
        }

    }

    public int doStartTag() throws JspException {
        HttpServletRequest request=(HttpServletRequest)pageContext.getRequest();

        HttpSession session = pageContext.getSession();
        JspWriter out = pageContext.getOut();

        // The session attribute must hold an HTMLTree, or the cast fails.
        HTMLTree htmlTree = (HTMLTree)session.getAttribute(name);
        TreeNode tree =htmlTree.getRoot();
        htmlTree.getList();
        TreeNode currentNode=null;
        // If the request names no current node, the root is used.
        currentNode = htmlTree.getCurrentNode(request);
        if (currentNode==null) currentNode=tree;
        // Selected only while this render runs; the flag is cleared after the tree is written.
        currentNode.setSelected(true);
        int viewableNode = currentNode.getId();

        try {
            // A node just opened replaces the current node as the scroll target. A missing
            // parameter makes parseInt throw NumberFormatException, which keeps the previous
            // value.
            viewableNode = Integer.parseInt(request.getParameter(htmlTree.getName()+"_open"));
        } catch (NumberFormatException nfe){
            // parameter missing or not a number
        }
        try {
            // Parsed second, so "_close" wins when both parameters are present.
            viewableNode = Integer.parseInt(request.getParameter(htmlTree.getName()+"_close"));
        } catch (NumberFormatException nfe){
            // parameter missing or not a number
        }
        
        try{ 
            out.println("<div style=\"position:relative; overflow:auto; width:" + width + "; height:" + height + "\">");
            out.println("<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\">");
            writeTree(tree,htmlTree.getName(), out, 0, true, "", session,viewableNode);
            out.println("</table>");
            out.println("</div>");
            out.println("<script>");
            // Scrolls the div to the row anchored as "selectedNode".
            out.println("window.location='#selectedNode';");
            out.println("</script>");
        }catch(IOException ioe){ 
        }

        // Clears the flag so the tree kept in the session does not keep this node selected.
        currentNode.setSelected(false);
        // Writes the modified tree back under the same attribute.
        session.setAttribute(name, htmlTree);

        return EVAL_BODY_INCLUDE;
    }

    public int doEndTag() throws JspException {
        JspWriter out = pageContext.getOut();
        try{
            out.println();
        }catch(IOException ioe){
        }
        return EVAL_PAGE;
    }

    public void release() {
        super.release();
        // Clears the session attribute name.
        name = null;
    }
    
    
    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public void setWidth(String string) {
        width = string;
    }

    public void setHeight(String string) {
        height = string;
    }

}
