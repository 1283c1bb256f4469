/*
 * Publishes the tag's attributes as request attributes, then includes a targets template page that
 * renders from them. Include failures are logged to the servlet context instead of being thrown,
 * so the surrounding page still renders. Nothing is written at the end tag.
 */
package com.sap.engine.webadmin.taglib;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class TargetsTag extends TagSupport{

    protected String
        dataId,
        link,
        title,

        addAction,
        removeAction,
        form,
        requestHandler;

    public void setDataId(String dataId){
        this.dataId=dataId;
    }

    public void setLink(String link){
        this.link=link;
    }

    public void setTitle(String title){
        this.title=title;
    }

    public void setAddAction(String addAction){
        this.addAction=addAction;
    }

    public void setRemoveAction(String removeAction){
        this.removeAction=removeAction;
    }

    public void setForm(String form){
        this.form=form;
    }

    public void setRequestHandler(String requestHandler){
        this.requestHandler=requestHandler;
    }


    public int doStartTag() throws JspException{
        ServletRequest request=pageContext.getRequest();

        // These attribute keys are what the template reads; dataId is published under the
        // "targetsId" key, not "dataId".
        request.setAttribute("templates.targets.data.targetsId",dataId);
        request.setAttribute("templates.targets.data.link",link);
        request.setAttribute("templates.targets.data.title",title);
        request.setAttribute("templates.targets.data.form",form);
        request.setAttribute("templates.targets.data.requestHandler",requestHandler);

        // The add and remove action names go under a separate "action" prefix rather than "data".
        request.setAttribute("templates.targets.action.add",addAction);
        request.setAttribute("templates.targets.action.remove",removeAction);

        try{
            // The included page reads the request attributes set above, so they must be set before
            // the include.
            pageContext.include("/administrator/templates/targets.jsp");
        }catch(ServletException e){
            // Include failures are logged and the page continues; IO failures are logged as well.
            pageContext.getServletContext().log("com.sap.engine.webadmin.taglib.TargetsTag",e);
        }catch(IOException ioe){
            pageContext.getServletContext().log("com.sap.engine.webadmin.taglib.TargetsTag",ioe);
        }

    	return EVAL_PAGE;
    }
    public int doEndTag() throws JspException{
    	return EVAL_PAGE;
    }
    /**
     * Only the superclass state is reset; the fields set by the setters keep their values.
     */
    public void release(){
    	super.release();
    }

}
