/*
 * Binds one JSP page run to its servlet, request, response, optional session and output writer,
 * and stores the page's attributes across four scopes. initialize must run first, because most
 * methods use the request, context or writer fields it sets. release flushes output, nulls those
 * references and clears page attributes, but keeps the writer so the next initialize can reuse it.
 * include and forward resolve page-relative paths, split off any query string and dispatch through
 * the servlet context. pushBody and popBody keep a stack of writers, and handlePageException
 * records a failure in the request before forwarding to, or including, the error page.
 */
package com.sap.engine.services.servlets_jsp.server.jsp;

import com.sap.engine.services.servlets_jsp.server.Log;
import com.sap.engine.services.servlets_jsp.server.exceptions.WebIllegalArgumentException;
import com.sap.engine.services.servlets_jsp.server.exceptions.WebIllegalStateException;
import com.sap.engine.services.servlets_jsp.server.exceptions.WebNullPointerException;
import com.sap.engine.services.servlets_jsp.server.exceptions.WebServletException;
import com.sap.engine.services.servlets_jsp.server.lib.FilterUtils;
import com.sap.engine.services.servlets_jsp.server.runtime.RequestDispatcherImpl;
import com.sap.tc.logging.Location;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;

/**
 * Implementation of PageContext class.
 */

public class PageContextImpl extends PageContext {
    /**
     * Logging location, used here only when flushing fails during release.
     */
    private Location currentLocation = Location.getLocation(PageContextImpl.class);
     
    private static final String APPCONTEXT = "javax.servlet.jsp.jspAppContext";

    private Servlet servlet = null;
    private ServletConfig config = null;
    private ServletContext context = null;
    private String errorPageURL = null;
    /**
     * Page-scope attributes, which also hold the implicit objects stored by initialize; Hashtable
     * rejects null keys and values, and both setAttribute overloads drop nulls before calling put.
     */
    private transient Hashtable attributes = new Hashtable(16);
    private transient ServletRequest request = null;
    private transient ServletResponse response = null;
    private transient HttpSession session = null;
    /**
     * Read from the unwrapped response in initialize; release uses it to decide whether to close
     * the writer and whether to flush fully or only its buffer.
     */
    private boolean isIncluded;
    /**
     * The innermost writer, replaced by pushBody and restored by popBody; release does not null
     * it, so initialize reinitializes the same JspWriterImpl instead of allocating one.
     */
    private transient JspWriter out = null;
    /**
     * Created on first use by pushBody or popBody, and emptied by release.
     */
    private Stack writerStack = null;

    public PageContextImpl() throws IOException, IllegalStateException, IllegalArgumentException {
    }

    /**
     * Absolute paths pass through unchanged; others are resolved against the directory of the
     * current servlet path, e.g. servlet path "/pages/a.jsp" and "b.jsp?x=1" give
     * "/pages/b.jsp?x=1"; the request is cast to HttpServletRequest, so a non-HTTP request is not
     * accepted here.
     */
    private String getRelativeUrl(String relativeUrl) {
      String path = relativeUrl;
      if (!path.startsWith("/")) {
        // While inside an include, the included page's servlet path is used, so nested includes
        // resolve relative to the included page rather than the outer one.
        String uri = (String) request.getAttribute("javax.servlet.include.servlet_path");
        if (uri == null)
          uri = ((HttpServletRequest) request).getServletPath();
        
        String relativeURI = uri;
        // An empty servlet path is kept as "", so "b.jsp" becomes "/b.jsp".
        if (!"".equals(uri))
          relativeURI = uri.substring(0, uri.lastIndexOf('/')); 
        path = relativeURI + '/' + path;
      }
      return path;
    }

    /**
     * jsp:include -- include another already-existing
     * servlet that was specified in the jsp page.
     */

    public void include(String jspFile) throws ServletException, IOException {
      String path = getRelativeUrl(jspFile);

      out.flush ();  // Always flush the buffered stream first.

      // Only the first '?' splits the path, e.g. "/pages/b.jsp?x=1" dispatches "/pages/b.jsp" and
      // passes "x=1" through the three-argument include of RequestDispatcherImpl, so the context's
      // dispatcher must be that class.
      if (path.indexOf("?") > -1) {
        String p = path.substring(path.indexOf("?") + 1);
        path = path.substring(0, path.indexOf("?"));
        ((RequestDispatcherImpl) context.getRequestDispatcher(path)).include(request, response, p);
      } else
        context.getRequestDispatcher(path).include(request, response);
    }

    /**
     * Equivalent to include(File) but with extra features.
     *
     * @param jspFile Src of the file.
     * @param flush   Whether or not to flush the buffered stream before the
     *        include.
     */

    public void include(String jspFile, boolean flush) throws ServletException, IOException {
      String path = getRelativeUrl(jspFile);

      // With flush true this behaves like include(String); with false the buffer is left as is and
      // the target gets the response wrapped together with the current writer.
      if (flush) {
        out.flush ();  // Always flush the buffered stream first.
        if (path.indexOf("?") > -1) {
          String p = path.substring(path.indexOf("?") + 1);
          path = path.substring(0, path.indexOf("?"));
          ((RequestDispatcherImpl) context.getRequestDispatcher(path)).include(request, response, p);
        } else {
          context.getRequestDispatcher(path).include(request, response);
        }
      } else {
        if (path.indexOf("?") > -1) {
          String p = path.substring(path.indexOf("?") + 1);
          path = path.substring(0, path.indexOf("?"));
          ((RequestDispatcherImpl) context.getRequestDispatcher(path)).include(request, new InternalServletResponseWrapper(response, out), p);
        } else {
          context.getRequestDispatcher(path).include(request, new InternalServletResponseWrapper(response, out));
        }
      }
    }

    /**
     * jsp:forward -- forward to an already-existing servlet page that was
     * specified in the jsp page.
     */

    public void forward(String jspFile) throws ServletException, IOException {
      // No flush happens before forwarding; a forward on a committed response throws
      // IllegalStateException, which handleErrorPage catches to fall back to include.
      String path = getRelativeUrl(jspFile);

      if (path.indexOf("?") > -1) {
        String p = path.substring(path.indexOf("?") + 1);
        path = path.substring(0, path.indexOf("?"));
        ((RequestDispatcherImpl) context.getRequestDispatcher(path)).forward(request, response, p);
      } else
        context.getRequestDispatcher(path).forward(request, response);
    }


    public void handlePageException(Exception exception)
      throws ServletException, IOException {

      // A null exception is rejected up front instead of being recorded as the page failure.
      if (exception == null) {
        throw new WebNullPointerException(WebNullPointerException.Internal_server_error);
      }
      handleErrorPage(exception);
    }

    private JspWriter _createOut(int buffer, boolean flag) throws IllegalArgumentException {

      return new JspWriterImpl(response, buffer, flag);
    }

    /**
     * The servlet's config and context are read first, since the attributes stored below depend on
     * them.
     */
    public void initialize(Servlet  servlet,
        ServletRequest request, ServletResponse response,
        String errorPageURL, boolean needsSession, int bufferSize,
        boolean autoFlush)
        throws IOException, IllegalStateException, IllegalArgumentException {


      this.servlet = servlet;
      config = servlet.getServletConfig();
      context = config.getServletContext();
      this.errorPageURL = errorPageURL;
      this.request = request;
      this.response = response;

      // A session is requested, and may be created, only for HTTP requests that need one; a
      // non-HTTP request with needsSession true leaves session null and fails the check below.
      if ((request instanceof HttpServletRequest) && needsSession)
        session = ((HttpServletRequest)request).getSession(needsSession);
      if (needsSession && (session == null))
        throw new WebIllegalStateException(WebIllegalStateException.Page_needs_session_and_none_is_available);

      // A writer left from an earlier use of this object is reinitialized for the new response
      // instead of being replaced.
      if (out == null)
        out = _createOut(bufferSize, autoFlush);
      else
        ((JspWriterImpl)out).init(response, bufferSize, autoFlush);

      if (out == null)
        throw new WebIllegalStateException(WebIllegalStateException.Failed_initialize_JspWriter);

      // The implicit objects are stored as page attributes, so getPage and getAttribute can return
      // them; the session entry is added only when a session exists.
      setAttribute("javax.servlet.jsp.jspOut", out);

      setAttribute("javax.servlet.jsp.jspRequest", request);
      setAttribute("javax.servlet.jsp.jspResponse", response);
      if(session != null) {
        setAttribute("javax.servlet.jsp.jspSession", session);
      }
      setAttribute("javax.servlet.jsp.jspPage", servlet);
      setAttribute("javax.servlet.jsp.jspConfig", config);
      setAttribute("javax.servlet.jsp.jspPageContext", this);
      setAttribute(APPCONTEXT, context);

      isIncluded = FilterUtils.unWrapResponse(response).getIncluded ();
    }

    public void release()
    {
       try {
          // Only a top-level page that did not fail has its writer marked closed; an included
          // page's writer output belongs to the including page.
          if (!isIncluded && request.getAttribute("javax.servlet.jsp.jspException") == null) {
            ((JspWriterImpl) out).markClosed (); // Mark this jsp writer closed unless the page is included or failed.
          }

          if (!FilterUtils.unWrapResponse(response).isClosed ()) {
            // An included page, and a page that failed, only push their own buffer out and do not
            // flush the shared response: after a failure it stays uncommitted for the error page.
            if(isIncluded || request.getAttribute("javax.servlet.jsp.jspException") != null)
              ((JspWriterImpl) out).flushBuffer();
            else out.flush ();
          }
        }
        catch (IOException ex) {
          Log.getCategory(5).logError(currentLocation, "Error in finalizing PageContext. ", ex, "");
        }

        // Clears the error state that handleErrorPage sets, so it does not carry over to later use
        // of the response.
        FilterUtils.unWrapResponse(response).setIsError(false);

        // References are dropped so the object holds nothing of this request; out is intentionally
        // kept for reuse by initialize.
        servlet = null;
        config = null;
        context = null;
        errorPageURL = null;
        request = null;
        response = null;
        session = null;
        attributes.clear();
        isIncluded = false;
        if (writerStack != null) {
          writerStack.clear();
        }
    }

    /**
     * Set an attribute in the a "page-level" variable hash table.
     */

    public void setAttribute(String name, Object attribute) {
      // A null name or value is silently ignored rather than removing or overwriting an entry.
      if (name == null || attribute == null)  return;
      attributes.put(name, attribute);
    }

    /**
     * Puts a name/value pair in the given scope.
     *
     * @param name  The variable name
     * @param o     The variable value
     * @param scope Defines visibility & accessibility across contexts.
     */

    public void setAttribute(String name, Object o, int scope) {
      // Null names or values are ignored; session scope without a session, and any unknown scope,
      // throw WebIllegalArgumentException.
      if (name == null || o == null)  return;

      switch (scope) {
        case PAGE_SCOPE :
            attributes.put(name, o);
            break;
        case REQUEST_SCOPE :
            request.setAttribute(name, o);
            break;
        case SESSION_SCOPE :
            if (session == null)
                throw new WebIllegalArgumentException("servlet_jsp_0007");

            session.setAttribute(name, o);
            break;
        case APPLICATION_SCOPE :
            context.setAttribute(name, o);
            break;
        default:
            throw new WebIllegalArgumentException("servlet_jsp_0008", new Object[]{name});
      }
    }

    /**
     * Look for an attribute in the a "page-level" variable hash
     * table.  NOT the servlet request or session!
     */
    public Object getAttribute(String name) {
      return attributes.get(name);
    }

    /**
     * Gets name/value pair by scope or visibility.
     *
     * @param name  The variable name
     * @param scope Defines visibility & accessibility across contexts.
     */
    public Object getAttribute(String name, int scope) {
      // Lookup is confined to the one scope given; session scope without a session and unknown
      // scopes throw, as in the setter.
      switch (scope) {
        case PAGE_SCOPE :
            return attributes.get(name);
        case REQUEST_SCOPE :
            return request.getAttribute(name);
        case SESSION_SCOPE :
            if (session == null)
              throw new WebIllegalArgumentException("servlet_jsp_0007");
            return session.getAttribute(name);
        case APPLICATION_SCOPE :
            return context.getAttribute(name);
        default:
            throw new WebIllegalArgumentException("servlet_jsp_0008", new Object[]{name});
      }
    }


    public void removeAttribute(String name) {
      attributes.remove(name);
    }


    /**
     * Removes name/value pair by scope or visibility.
     *
     * @param name  The variable name to remove.
     * @param scope Defines visibility & accessibility (or "scoping") across contexts.
     */
    public void removeAttribute(String name, int scope) {
      // Unlike get and set, an unknown scope is silently ignored here.
      switch (scope) {
        case PAGE_SCOPE :
            attributes.remove(name);
            break;
        case REQUEST_SCOPE :
            request.removeAttribute(name);
            break;
        case SESSION_SCOPE :
            if (session == null)
              throw new WebIllegalArgumentException("servlet_jsp_0007");
            session.removeAttribute(name);
            break;
        case APPLICATION_SCOPE :
            context.removeAttribute(name);
            break;
      }
    }


    /**
     * Gets scope by name (look through all scopes to find it).  This is the
     * opposite of findAttribute().
     *
     * @param name  The variable name
     */
    public int getAttributesScope(String name) {
      // Scopes are checked from narrowest to widest, e.g. a name in both request and application
      // scope yields REQUEST_SCOPE; a name found nowhere yields 0, which matches none of the scope
      // constants.
      if (attributes.get(name) != null)
        return PAGE_SCOPE;
      else if (request.getAttribute(name) != null)
        return REQUEST_SCOPE;
      else if (session != null && session.getAttribute(name) != null)
        return SESSION_SCOPE;
      else if (context.getAttribute(name) != null)
        return APPLICATION_SCOPE;
      return 0;
    }


    /**
     * Returns an enumeration over the given strings.
     */
    public Enumeration getEnum(String[] ar) {
      // Copies the array into a Vector, so later changes to the array do not show in the
      // enumeration; a null array throws.
      Enumeration elements;
      Vector v = new Vector();
      for (int i=0; i<ar.length; i++) {
        v.addElement(ar[i]);
      }
      elements = v.elements();
      return elements;
    }

    /**
     * Get all enum by scope.
     */
    public Enumeration getAttributeNamesInScope(int scope) {
      // Unknown scopes return null, while session scope without a session throws.
      switch (scope) {
        case PAGE_SCOPE :
            return attributes.keys();
        case REQUEST_SCOPE :
            return request.getAttributeNames();
        case SESSION_SCOPE :
            if (session != null)
              return session.getAttributeNames();
            else
              throw new WebIllegalArgumentException("servlet_jsp_0007");
        case APPLICATION_SCOPE :
            return context.getAttributeNames();
      }
      return null;
    }

    /**
     * Return a new BodyContext object, save the current out JspWriter,
     * and update the pageContext's out JspWriter
     */
    public BodyContent pushBody() {

        // Each push saves the current writer and wraps it, e.g. out W0 becomes B1 over W0 with
        // stack [W0]; a second push gives B2 with stack [W0, B1], and two pops restore B1 and then
        // W0.
        if (writerStack == null)
            writerStack = new Stack();

        JspWriter previous = out;

        writerStack.push(out);
        out = new BodyContentImpl(previous);

        return (BodyContent) out;
    }

    public JspWriter popBody() {

        // Calling popBody before any pushBody returns the current writer unchanged; once pushes
        // and pops balance, a further pop on the empty stack throws EmptyStackException, so calls
        // must pair up.
        if (writerStack == null) {
            writerStack = new Stack();
            return out;
        }

        out = (JspWriter) writerStack.pop();

        return out;
    }

    public JspWriter getOut() {
      return out;
    }

    public HttpSession getSession() {
      return session;
    }

    public Servlet getServlet() {
      return servlet;
    }

    public ServletConfig getServletConfig() {
      return config;
    }

    public ServletContext getServletContext() {
      // Goes through config rather than the context field; both are null after release.
      return config.getServletContext();
    }

    public ServletRequest getRequest() {
      return request;
    }

    public ServletResponse getResponse() {
      return response;
    }

    public Exception getException() {
      // Returns the throwable recorded by handleErrorPage, cast to Exception.
      return (Exception)request.getAttribute("javax.servlet.jsp.jspException");
    }

    /** The pages of this container use no expression language. */
    public javax.el.ELContext getELContext() {
      return null;
    }

    /**
     * Like getELContext, the evaluator and resolver are not provided and return null.
     */
    public javax.servlet.jsp.el.ExpressionEvaluator getExpressionEvaluator() {
      return null;
    }

    public javax.servlet.jsp.el.VariableResolver getVariableResolver() {
      return null;
    }

    public Object getPage() {
      // Reads the servlet stored by initialize; returns null after release, since the page
      // attributes are cleared.
      return getAttribute("javax.servlet.jsp.jspPage");
    }

    /**
     * Search for the named attribute in page, request, session (if valid),
     * and application scope(s) in order and return the value associated.
     */
    public Object findAttribute(String name) {
      // Same order as getAttributesScope; session scope is skipped when there is no session, and
      // the application scope result, possibly null, is returned last.
      Object obj = null;

      obj = attributes.get(name);
      if (obj != null) return obj;

      obj = request.getAttribute(name);
      if (obj != null) return obj;

      if (session != null) {
        obj = session.getAttribute(name);
        if (obj != null) return obj;
      }

      return context.getAttribute(name);
    }

  /**
   * Throwable overload with the same null check and error handling as the Exception one.
   */
  public void handlePageException(Throwable trowable)
  throws ServletException, IOException
  {
      if (trowable == null) {
         throw new WebNullPointerException(WebNullPointerException.Internal_server_error);
      }
      handleErrorPage(trowable);
  }

  private void handleErrorPage(Throwable trowable)
  throws ServletException, IOException
  {
      // An exception already recorded means the failure happened during error handling, so it is
      // thrown at once rather than dispatched to the error page again.
      if(request.getAttribute("javax.servlet.jsp.jspException") != null)
          throw new WebServletException("servlet_jsp_0039", new Object[]{trowable}, trowable);
    
      // Recording the exception lets the error page read it through getException, and makes
      // release push out only the writer buffer instead of flushing the response.
      request.setAttribute("javax.servlet.jsp.jspException", trowable);
      FilterUtils.unWrapResponse(response).setIsError(true); // Set the response to be in error state.
      // With no error page, or an empty URL, the failure is wrapped and thrown.
      if (errorPageURL != null && !errorPageURL.equals("")) {
        try {
          forward(errorPageURL);
        } catch(IllegalStateException ise) {
          // A forward refused with IllegalStateException, as on a committed response, falls back
          // to including the error page after the output already sent.
          try {
            include(errorPageURL);
          }
          catch (IOException io) {
            // IOException, ServletException, OutOfMemoryError and ThreadDeath propagate unchanged
            // from the include.
            throw io;
          }
          catch (ServletException se) {
            throw se;
          }
          catch (OutOfMemoryError e) {
            throw e;
          }
          catch (ThreadDeath e) {
            throw e;
          }
          catch (Throwable  e) {
            // Any other failure of the error page replaces the recorded exception and is thrown
            // wrapped, together with the error page URL.
            request.setAttribute("javax.servlet.jsp.jspException", e);
            throw new WebServletException("servlet_jsp_0040", new Object[]{ errorPageURL}, e);
          }
        } catch (IOException io) {
            // The same propagation rules apply to failures from the forward itself.
            throw io;
        } catch (ServletException se) {
            throw se;
        } catch (OutOfMemoryError e) {
          throw e;
        } catch (ThreadDeath e) {
          throw e;
        } catch (Throwable  e) {
          request.setAttribute("javax.servlet.jsp.jspException", e);
          throw new WebServletException("servlet_jsp_0040", new Object[]{ errorPageURL}, e);
        }

      } else {
        throw new WebServletException("servlet_jsp_0039", new Object[]{trowable}, trowable);
      }
  }

}
