/*
 * Splits a data object taken from a request attribute into pages and draws a navigation bar for
 * it. doStartTag works out the current page, builds a TableLocator from the data and the page
 * size, and publishes that page's slice as a request attribute before the body renders. doEndTag
 * reads the same locator, and when there is more than one page it writes first, previous, next and
 * last links from resource templates, then a "current/total" label. The current page comes from
 * the "currentPage" parameter and is kept in the session under a key that depends on tsId. The
 * navigation bar also needs an enclosing TableTag.
 */
package com.sap.engine.webadmin.taglib;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.TagSupport;

/**
 *Splits the request data into pages and renders the page navigation bar.
 *
 */
public class TableSizeTag extends BodyTagSupport {

    /**
     * Name of the request attribute that holds the full, unpaged data.
     */
    private String dataName;

    /**
     * Created in doStartTag and read in doEndTag, so doEndTag depends on doStartTag having run
     * first.
     */
    private TableLocator tl;

    /**
     * Rows per page, kept as text. It is parsed in doStartTag, so a non-numeric value throws
     * NumberFormatException there.
     */
    private String pageSize;

    /**
     * Name of the request attribute that receives the current page's slice for the body to use.
     */
    private String subDataName;

    private String formName;

    private String formAction;

    /**
     * Identifies this table's stored page. The value "default" or null uses the shared session key
     * "table.current.page".
     */
    private String tsId = "default";

    /**
     * Set Data name.
     *
     * @param dataname
     */
    public void setDataName(String dataname) {
        this.dataName = dataname;
    }

    /**
     *Set Sub Data name.
     *
     * @param subdataname
     */
    public void setSubDataName(String subdataname) {
        this.subDataName = subdataname;
    }

    /**
     *Set Form name.
     *
     * @param formname
     */
    public void setFormName(String formname) {
        this.formName = formname;
    }

    public void setTsId(String tsId){
        this.tsId = tsId;
    }

    /**
     *
     * Returns the "viewtype" request attribute.
     *
     * @return string
     */
    public String getViewType() {
        return (String)pageContext.getRequest().getAttribute("viewtype");        
    }    
     
    /**
     *Sets the size of the visible tables.
     *
     * @param pagesize
     */
    public void setPageSize(String pagesize) {
        this.pageSize = pagesize;
    }

    /**
     *Sets form action.
     *
     * @param formAction
     */
     
    public void setFormAction(String formAction) {
        this.formAction = formAction;        
    }

    /**
     * Resolves the page number in one of three ways: the shared default table, this table named by
     * the "tid" parameter, or this table when another table was addressed.
     */
    public int getCurrentPage(){        
        ServletRequest request = pageContext.getRequest();        
        String c = request.getParameter("currentPage");                        
        HttpSession session = pageContext.getSession();
        String oldPage = null;                
        
        // Default table: the parameter wins, then the session value, then 1. For example, with no
        // parameter and a session value of "3" the result is 3. The result is stored back under
        // "table.current.page", which is CURRENT_TABLE_PAGE with no suffix.
        if (tsId == null || tsId.equals("default")) {
            if (c == null || c.equals("")){                
                if ((String)session.getAttribute("table.current.page")!= null && !session.getAttribute("table.current.page").equals("")){
                    c = (String)session.getAttribute("table.current.page");
                }else{
                    c = "1";
                }
            }
            // A non-numeric parameter throws NumberFormatException from here.
            int page = Integer.parseInt(c);
            session.setAttribute("table.current.page",c);
            return page;            
        }else{
            // Per-table key: CURRENT_TABLE_PAGE followed by tsId, so tsId "orders" gives
            // "table.current.pageorders".
            oldPage = (String)session.getAttribute(TagUtil.CURRENT_TABLE_PAGE + tsId);
        }
        
        // The currentPage parameter is used only when "tid" names this table, so other tables on
        // the same page keep their stored pages.
        if(request.getParameter("tid") != null && request.getParameter("tid").equals(tsId)){
            if(c == null || c.equals("")){
                if (oldPage != null) {
                    c = oldPage;
                }else{
                    c = "1";
                }
            }
            int page = Integer.parseInt(c);
            // Stored in page scope for the rest of this request, and in the session for later
            // requests.
            pageContext.setAttribute(TagUtil.CURRENT_TABLE_PAGE + tsId,c);
            session.setAttribute(TagUtil.CURRENT_TABLE_PAGE + tsId,c);                 
            return page;          
        }else{
            // This request addressed another table or none, so the parameter is ignored and the
            // stored value, or 1, is returned.
            int retValue = 1;
            try{
                // The page scope value from this request wins over the stored session value; a
                // non-numeric value falls back to 1.
                if (pageContext.getAttribute(TagUtil.CURRENT_TABLE_PAGE + tsId) != null) {
                    retValue = Integer.parseInt((String)pageContext.getAttribute(TagUtil.CURRENT_TABLE_PAGE + tsId));  
                }else if (session.getAttribute(TagUtil.CURRENT_TABLE_PAGE + tsId) != null) {
                    retValue = Integer.parseInt((String)session.getAttribute(TagUtil.CURRENT_TABLE_PAGE + tsId));
                } 
        	}catch(NumberFormatException nfe){
            
        	}
        	return retValue;
        }
    }

     
    public int doStartTag() {
        Object data = pageContext.getRequest().getAttribute(dataName);
        // The page is computed before the locator is built, so the slice and the navigation bar
        // agree.
        int pagetoturn = getCurrentPage();

        tl = new TableLocator(data,Integer.parseInt(pageSize), pagetoturn);
        HttpServletRequest req  = (HttpServletRequest)pageContext.getRequest();
        // The body reads this attribute, not the full data.
        req.setAttribute(subDataName,tl.getSubData(pagetoturn));
        return EVAL_BODY_INCLUDE;
    }

    public int doEndTag() throws JspException {
        JspWriter out = pageContext.getOut();
        // Without this, StringBuffer.append would put the text "null" into the generated form
        // action.
        if (formAction == null){
            formAction = "";
        }
        try{
            // With a single page, no navigation bar is written.
            if (tl.getNumberOfPages() > 1){
                int cPage = getCurrentPage();

                // The template is split into 8 parts around 7 values: the enclosing table's column
                // count, form name, target page "1", table id, form name again, view type and form
                // action. This draws the link to the first page.
                String staticContent[] = TagUtil.getParsedResource("table.navbar.1", 7+1, pageContext.getSession());
                String values[] = new String[7];
                TableTag tb = (TableTag)TagSupport.findAncestorWithClass(this,tableTagClass == null ? (tableTagClass = classForName("com.sap.engine.webadmin.taglib.TableTag")) : tableTagClass);
                values[0] = tb.getColumns();
                values[1] = formName;
                values[2] = "1";
                values[3] = tsId;
                values[4] = formName;
                values[5] =  getViewType();
                values[6] = formAction;

                out.print(TagUtil.setValuesToAttributes(staticContent,values));
                // The remaining links share one six-value layout, with slot 1, the target page,
                // set before each print.
                values = new String[6];
                values[0] = formName;                
                values[2] = tsId;
                values[3] = formName;
                values[4] = getViewType();
                values[5] = formAction;

                // The previous link appears only after page 1. For example, on page 3 of 5 it
                // targets page 2.
                if(cPage != 1){
                    staticContent = TagUtil.getParsedResource("table.navbar.2", 6+1, pageContext.getSession());
                    values[1] = String.valueOf(cPage-1);
                    out.print(TagUtil.setValuesToAttributes(staticContent,values));
                }
                // The next link is skipped on the last page. On page 3 of 5 it targets page 4.
                if(cPage != tl.getNumberOfPages()){
                    staticContent = TagUtil.getParsedResource("table.navbar.3", 6+1, pageContext.getSession());
                    values[1]  = String.valueOf(cPage+1);
                    out.print(TagUtil.setValuesToAttributes(staticContent,values));
                }
                // The last-page link targets the page count, followed by text such as "3/5" and
                // the closing resource.
                staticContent = TagUtil.getParsedResource("table.navbar.4", 6+1, pageContext.getSession());
                values[1]  = String.valueOf(tl.getNumberOfPages());
                out.print(TagUtil.setValuesToAttributes(staticContent,values));
                out.print(cPage+"/"+tl.getNumberOfPages());
                out.print(TagUtil.getResource("table.navbar.5", pageContext.getSession())); 
              }
        }catch(Exception ioe){
            // Every exception, including runtime ones from the templates or the ancestor lookup,
            // becomes a JspException carrying only its toString text.
            throw new JspException(ioe.toString());
        }
        return EVAL_PAGE;
    }
    /**
     * Loads the class with the given name.
     *
     * @param name
     * @return the loaded class
     */
    
    static Class classForName(String name) {
        try {
            // Same lookup as in TableRowTag, wrapping a missing class as NoClassDefFoundError.
            return Class.forName(name);
        } catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    /**
     * Field tableTagClass
     */
    static Class tableTagClass;
    
}
