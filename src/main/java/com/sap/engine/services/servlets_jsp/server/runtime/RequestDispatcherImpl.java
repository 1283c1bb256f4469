/*
 * Dispatches a request to another resource of a web application, either forwarding to it or
 * including its output. Every forward and include variant prepares the request and response
 * (included flag, query parameters, saved include attributes, and for forwards the request URI and
 * servlet path), then calls doWork. doWork maps the target path to a servlet and calls its service
 * method, or, for a non-JSP path with no mapped servlet, streams the file bytes itself with
 * support for a single byte range. When the caller's context alias differs from this dispatcher's,
 * doWork switches the request and response to this context, detaches the application session and
 * enters a resource context, then restores all three in its finally block. initAliasUsed must run
 * before a forward rebuilds the request URI, and findFile resolves and checks the physical file
 * for the static-file path.
 */
package com.sap.engine.services.servlets_jsp.server.runtime;

import com.sap.engine.services.httpserver.lib.RequestPathMappings;
import com.sap.engine.services.httpserver.lib.util.MessageBytes;
import com.sap.engine.services.servlets_jsp.server.Log;
import com.sap.engine.services.servlets_jsp.server.exceptions.ServletNotFoundException;
import com.sap.engine.services.servlets_jsp.server.exceptions.WebIllegalStateException;
import com.sap.engine.services.servlets_jsp.server.exceptions.WebServletException;
import com.sap.engine.services.servlets_jsp.server.lib.FilterUtils;
import com.sap.engine.services.servlets_jsp.server.runtime.context.ApplicationContext;

import java.io.CharArrayWriter;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;

import javax.servlet.RequestDispatcher;
import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.ServletResponseWrapper;
import javax.servlet.SingleThreadModel;

public class RequestDispatcherImpl implements RequestDispatcher {

  /**
   * Target path relative to the application, or the servlet name when this is a named dispatcher.
   */
  private String jspFile;
  /**
   * Copy of jspFile in which both slashes and backslashes have become '/'; used only as a fallback
   * when choosing a servlet name.
   */
  private String file;
  private ApplicationContext context = null;
  /**
   * Reset to jspFile at the start of each doWork call and replaced by the mapped servlet path when
   * the mapping finds one.
   */
  private String servletPath = null;
  private String path_info = null;
  /**
   * Query string given at construction; when set, the two-argument forward and include hand it to
   * their query-string overloads.
   */
  private String prop = null;
  /**
   * Non-null only for a named dispatcher; doWork then skips path mapping and looks the servlet up
   * by this name directly.
   */
  private String servlet = null;
  private boolean isNamedDispatcher = false;

  /**
   * Alias prefix used to rebuild the request URI on forward; recomputed by initAliasUsed at the
   * start of every forward and include.
   */
  private String aliasUsed = null;

  /**
   * With namedDispatcher true, jspFile is treated as a servlet name and is also stored in servlet,
   * so doWork never runs the path mapping for it.
   */
  public RequestDispatcherImpl(ApplicationContext context, String jspFile, boolean namedDispatcher) {
    this.context = context;
    this.isNamedDispatcher = namedDispatcher; // Named Dispatcher
    if (namedDispatcher) {
      this.servlet = jspFile;
    }
    this.jspFile = jspFile;
    // The first replace turns '/' into '\' and the second turns every '\' into '/', so the result
    // uses '/' for both kinds of separator.
    this.file = jspFile.replace('/', '\\').replace('\\', '/');
  }

  /**
   * Dispatcher for a path that carries its own query string; forward and include then go through
   * their query-string overloads with prop.
   */
  public RequestDispatcherImpl(ApplicationContext context, String jspFile, String prop) {
    this.context = context;
    this.jspFile = jspFile;
    this.file = jspFile.replace('/', '\\').replace('\\', '/');
    this.prop = prop;
  }

  // universal 'do' that finds appropriate servlet or jsp and calls service()
  private void doWork(ServletRequest servletRequest, ServletResponse servletResponse, boolean forward) throws ServletException, IOException {
    // remember caller context to restore it on exit
    ApplicationContext callerContext = FilterUtils.unWrapResponse(servletResponse).getServletContext();

    // Saved only on a cross-context call, so the finally block can put the caller's application
    // session back.
    com.sap.engine.services.servlets_jsp.server.runtime.client.ApplicationSession originalAppSession = null;

    // Stays null unless the target context differs from the caller's; exitResourceContext is
    // called only in that same case.
    com.sap.engine.interfaces.resourcecontext.ResourceContext resContext = null;

    // Contexts are compared by alias name; only when they differ are the request and response
    // switched to the target context and the session detached.
    if (!callerContext.getAliasName().equals(context.getAliasName())) {
      FilterUtils.unWrapRequest(servletRequest).setContext(context);
      FilterUtils.unWrapResponse(servletResponse).setContext(context);

      originalAppSession = (com.sap.engine.services.servlets_jsp.server.runtime.client.ApplicationSession) ((com.sap.engine.services.servlets_jsp.server.runtime.client.HttpServletRequestImpl) FilterUtils.unWrapRequest(servletRequest)).getHttpParameters().getApplicationSession();

      ((com.sap.engine.services.servlets_jsp.server.runtime.client.HttpServletRequestImpl) FilterUtils.unWrapRequest(servletRequest)).getHttpParameters().setApplicationSession(null);

      // Entered last, after the context and session switch, and left in the finally block of the
      // outer try below.
      resContext = context.enterResourceContext();

    }
    try {
      String servletName = null;
      // Defaults to the whole target path; replaced below if the web mappings report a servlet
      // path.
      servletPath = jspFile;
      RequestPathMappings mappings = new RequestPathMappings();
      if (servlet == null) {
        String pattern = null;
        // Runs the application's URL mapping on the target path (converted with the platform
        // default charset) and fills mappings with the servlet name and servlet path.
        context.getWebMappings().doMapCheck(new MessageBytes(jspFile.getBytes()), mappings, true);
        if (mappings.getServletName() != null) {
          pattern = mappings.getServletName().toString();
        }
        if (mappings.getServletPath() != null) {
          servletPath = mappings.getServletPath();
          // The path info is whatever follows the servlet path's first occurrence in the target;
          // for example "/servlet/x/y" with servlet path "/servlet" gives "/x/y", and an exact
          // match gives "".
          path_info = jspFile.substring(jspFile.indexOf(servletPath) + servletPath.length());
          // Only a forward rewrites the request's own servlet path and path info; an include
          // reports them through include attributes instead.
          if (forward) {
            ((com.sap.engine.services.servlets_jsp.server.runtime.client.HttpServletRequestImpl) FilterUtils.unWrapRequest(servletRequest)).setServletPath(servletPath);
            FilterUtils.unWrapRequest(servletRequest).setPathInfo(path_info);
          }
        }
        // Static-file branch: the target is not a JSP (case-insensitive) and no servlet is mapped
        // to it, so the file bytes are copied to the response here.
        if (!jspFile.toUpperCase().endsWith(".JSP") && (pattern == null)) {
          OutputStream out = null;
          // Picks the byte sink: the unwrapped facade's own stream, the internal wrapper's output,
          // or for any other wrapper its getOutputStream.
          if (!(servletResponse instanceof ServletResponseWrapper)) {
            out = ((com.sap.engine.services.servlets_jsp.server.runtime.client.HttpServletResponseFacade) servletResponse).getOutStream();
          } else if (servletResponse instanceof com.sap.engine.services.servlets_jsp.server.jsp.InternalServletResponseWrapper) {
            out = ((com.sap.engine.services.servlets_jsp.server.jsp.InternalServletResponseWrapper) servletResponse).getOutput();
          } else {
            try {
              out = servletResponse.getOutputStream();
            } catch (IllegalStateException t) {
              PrintWriter out2 = servletResponse.getWriter();
              File f = findFile(servletRequest, forward);
              // findFile returns null for an include of a missing, out-of-root or empty file, so
              // nothing is written.
              if (f == null) {
                return;
              }
              FileReader reader = new FileReader(f);
              try {
                CharArrayWriter charArrayWriter = new CharArrayWriter();
                char[] chars = new char[1024];
                int len = 0;
                while ((len = reader.read(chars)) != -1) {
                  charArrayWriter.write(chars, 0, len);
                }
                out2.write(charArrayWriter.toCharArray());
              } finally {
                reader.close();
              }
              return;
            }
          }
          File f = findFile(servletRequest, forward);
          if (f == null) {
            return;
          }
          byte[] srcBuff = null;
          int startRange = -1;
          int endRange = -1;
          int readed = 0;
          RandomAccessFile r = new RandomAccessFile(f, "r");
          try {
            String range = ((com.sap.engine.services.servlets_jsp.server.runtime.client.HttpServletRequestImpl) FilterUtils.unWrapRequest(servletRequest)).getHeader("Range");
            // File length is truncated to int, and that int bounds the range calculations below.
            int fileLength = (int) f.length();
            if (range != null) {
              range = range.toUpperCase();
              // support for byte ranges
              if (range.indexOf("BYTES") > -1) {
                // Keeps only the text after '=', e.g. "BYTES=0-99" becomes "0-99"; the header was
                // upper-cased just above.
                range = (range.substring(range.indexOf("=") + 1)).trim();
                int pos = range.indexOf("-");
                if (pos > -1) {
                  String start = range.substring(0, pos);
                  String end = range.substring(pos + 1);
                  try {
                    // Suffix form "-N": with a 1000-byte file and "-500", endRange is 999 and
                    // startRange is 999 + 1 - 500 = 500, clamped to 0 if N exceeds the file
                    // length.
                    if (pos == 0) {
                      endRange = fileLength - 1;
                      startRange = endRange + 1 - new Integer(end).intValue();
                      if (startRange < 0) {
                        startRange = 0;
                      }
                    } else if (pos == (range.length() - 1)) {
                      startRange = new Integer(start).intValue();
                      endRange = fileLength - 1;
                    } else {
                      startRange = new Integer(start).intValue();
                      endRange = new Integer(end).intValue();
                    }
                  } catch (NumberFormatException e) {
                    startRange = -1;
                    endRange = -1;
                  }
                }
                // An end past the file is clamped to the last byte, e.g. "0-5000" on 1000 bytes
                // becomes 0..999.
                if (endRange >= fileLength) {
                  endRange = fileLength - 1;
                }
                // Only a valid range produces 206 and a Content-Range like "bytes 0-99/1000";
                // otherwise srcBuff stays null and the full file is sent with the default status.
                if (startRange >= 0 && startRange <= endRange) {
                  srcBuff = new byte[endRange - startRange + 1];
                  r.seek(startRange);
                  FilterUtils.unWrapResponse(servletResponse).setStatus(206, "Partial Content");
                  FilterUtils.unWrapResponse(servletResponse).setHeader("Content-Range", "bytes " + startRange + "-" + (long) endRange + "/" + fileLength);
                }
              }
            }
            // No usable range: the buffer holds the whole file and the range covers bytes 0
            // through length-1.
            if (srcBuff == null) {
              srcBuff = new byte[(int) (f.length())];
              startRange = 0;
              endRange = srcBuff.length - 1;
            }
            // Copies endRange-startRange+1 bytes in reads no larger than the buffer, stopping
            // early at end of file; the buffer is sized to the range, so usually one read
            // suffices.
            for (long count = endRange - startRange + 1; count > 0 && ((readed = r.read(srcBuff, 0, (count > srcBuff.length) ? srcBuff.length : (int) count)) != -1); count -= readed) {
              out.write(srcBuff, 0, readed);
            }
          } finally {
            // The internal wrapper is told to move its collected output to the writer, even when
            // the copy failed.
            if (servletResponse instanceof com.sap.engine.services.servlets_jsp.server.jsp.InternalServletResponseWrapper) {
              ((com.sap.engine.services.servlets_jsp.server.jsp.InternalServletResponseWrapper) servletResponse).toWriter();
            }
            r.close();
          }
          return;
        } else {
          // Sets the real path of the target's directory as a request attribute
          String tempPath = ((com.sap.engine.services.servlets_jsp.server.runtime.client.HttpServletRequestImpl) FilterUtils.unWrapRequest(servletRequest)).getRealPathLocal(jspFile);
          // Keeps the directory part including the trailing '/', e.g. "/root/app/dir/page.jsp"
          // gives "/root/app/dir/"; with no '/' the result is empty.
          tempPath = tempPath.substring(0, tempPath.lastIndexOf("/") + 1);
          servletRequest.setAttribute("javax.servlet.include.realpath_path", tempPath);
          // An include by path publishes the target's context path, URI, servlet path and path
          // info; a forward or named dispatch instead clears any left over from an earlier
          // include.
          if (!forward && !isNamedDispatcher) {
            servletRequest.setAttribute("javax.servlet.include.context_path", FilterUtils.unWrapRequest(servletRequest).getContextPath());

            if (jspFile != null) {
              servletRequest.setAttribute("javax.servlet.include.request_uri", FilterUtils.unWrapRequest(servletRequest).getContextPath() + jspFile);
            }

            if (servletPath != null) {
              servletRequest.setAttribute("javax.servlet.include.servlet_path", servletPath);
            }

            if (path_info != null) {
              servletRequest.setAttribute("javax.servlet.include.path_info", path_info);
            }

          } else {
            servletRequest.removeAttribute("javax.servlet.include.context_path");
            servletRequest.removeAttribute("javax.servlet.include.request_uri");
            servletRequest.removeAttribute("javax.servlet.include.servlet_path");
            servletRequest.removeAttribute("javax.servlet.include.path_info");
            servletRequest.removeAttribute("javax.servlet.include.query_string");
          }
          // These two attributes are set on forward and include alike, under the names as written.
          if (path_info != null) {
            servletRequest.setAttribute("com.zalmefen.include.path_info",path_info);
          }

          if (jspFile != null) {
            servletRequest.setAttribute("com.sap.engine.include.request_uri",jspFile);
          }

        }
        // Unmapped paths and paths mapped to "jsp" go to the JSP servlet; otherwise the servlet
        // name is the part of the mapped name after its last '/', e.g. "a/b" gives "b".
        if (pattern == null || pattern.equals("jsp")) {
          servletName = "jsp";
        } else {
          servletName = (pattern != null) ? pattern : file;
          if (servletName != null) {
            servletName = servletName.substring(servletName.lastIndexOf("/") + 1);
          }
        }

      } else {
        servletName = servlet;
        // A named dispatch does not expose path-based include attributes, so any present from an
        // enclosing include are removed.
        servletRequest.removeAttribute("javax.servlet.include.realpath_path");
        servletRequest.removeAttribute("javax.servlet.include.context_path");
        servletRequest.removeAttribute("javax.servlet.include.request_uri");
        servletRequest.removeAttribute("javax.servlet.include.servlet_path");
        servletRequest.removeAttribute("javax.servlet.include.path_info");
      }
      if (servletName == null) {
        servletName = "jsp";
      }
      Servlet jsp = context.getWebComponents().getServlet(servletName);
      try {
        if (jsp instanceof SingleThreadModel) {
          // A SingleThreadModel servlet is serviced while holding its instance lock, so calls
          // through any dispatcher run one at a time.
          synchronized (jsp) {
            jsp.service(servletRequest, servletResponse);
          }
        } else {
          jsp.service(servletRequest, servletResponse);
        }
      } catch (IOException io) {
        throw io;
      } catch (ServletException se) {
        throw se;
      } catch (Exception e) {
        throw new WebServletException("servlet_jsp_0286", new Object[]{jspFile}, e);
      } finally {
        // The real-path attribute is removed whether service succeeded or failed.
        servletRequest.removeAttribute("javax.servlet.include.realpath_path");
      }
    } catch (Throwable ex) {
      // rethrow always throws, so this throw statement is never reached; it only satisfies the
      // compiler.
      throw rethrow(ex);
    } finally {
      // Mirrors the entry condition: restores the caller's context on request and response, puts
      // back the saved application session and leaves the resource context.
      if (!callerContext.getAliasName().equals(context.getAliasName())) {
        FilterUtils.unWrapRequest(servletRequest).setContext(callerContext);
        FilterUtils.unWrapResponse(servletResponse).setContext(callerContext);

        ((com.sap.engine.services.servlets_jsp.server.runtime.client.HttpServletRequestImpl) FilterUtils.unWrapRequest(servletRequest)).getHttpParameters().setApplicationSession(originalAppSession);

        context.exitResourceContext(resContext);
      }
    }
  }

  public void forward(ServletRequest servletRequest, ServletResponse servletResponse) throws ServletException, IOException {
    // A forward cannot proceed once output has been committed to the client.
    if (servletResponse.isCommitted()) {
      throw new WebIllegalStateException(WebIllegalStateException.Output_is_commited);
    }
    if (prop != null) {
      forward(servletRequest, servletResponse, prop);
      return;
    }

    // Must precede the URI rebuild below, which reads aliasUsed.
    initAliasUsed(servletRequest, servletResponse);

    // Discards anything the caller buffered so only the target's output is sent.
    servletResponse.resetBuffer();

    if (!isNamedDispatcher) {
      // For alias "app" and target "/page.jsp" the request URI becomes "/app/page.jsp"; a named
      // dispatch leaves URI and servlet path untouched.
      FilterUtils.unWrapRequest(servletRequest).setRequestURI(
              "/" + aliasUsed + jspFile);
      ((com.sap.engine.services.servlets_jsp.server.runtime.client.HttpServletRequestImpl) FilterUtils.unWrapRequest(servletRequest)).setServletPath(jspFile);
    }
    FilterUtils.unWrapResponse(servletResponse).setIncluded(false);
    final String aName = context.getAliasName();
    if (Log.isTracing()) {
      Log.getLocation(4).traceInfo("Forwarding to <" + jspFile + ">", aName);
    }

    doWork(servletRequest, servletResponse, true);

    // After the target has run, the response is marked closed, flushed and closed so the caller
    // cannot add output.
    com.sap.engine.services.servlets_jsp.server.runtime.client.HttpServletResponseFacade origResponse = FilterUtils.unWrapResponse(servletResponse);
    origResponse.markClosed();
    servletResponse.flushBuffer();
    if (servletResponse instanceof com.sap.engine.services.servlets_jsp.server.runtime.client.HttpServletResponseFacade) {
      // Only when the caller passed the facade itself: a gzip response is finished, any other is
      // closed.
      if (origResponse.isGZip()) {
        origResponse.finish();
      } else {
        origResponse.close();
      }
    } else {
      // A wrapped response is closed through its writer, or through its output stream if the
      // writer cannot be obtained.
      try {
        servletResponse.getWriter().close();
      } catch (IllegalStateException e) {
        servletResponse.getOutputStream().close();
      }
    }
  }

  /**
   * Same flow as forward without a query string, plus the query string set as request parameters,
   * which are removed again in finally even if the target fails.
   */
  public void forward(ServletRequest servletRequest, ServletResponse servletResponse, String queryString) throws ServletException, IOException {
    if (servletResponse.isCommitted()) {
      throw new WebIllegalStateException(WebIllegalStateException.Output_is_commited);
    }

    initAliasUsed(servletRequest, servletResponse);

    FilterUtils.unWrapResponse(servletResponse).setIncluded(false);
    ((com.sap.engine.services.servlets_jsp.server.runtime.client.HttpServletRequestImpl) FilterUtils.unWrapRequest(servletRequest)).setParam(queryString);

    servletResponse.resetBuffer();

    if (!isNamedDispatcher) {
      FilterUtils.unWrapRequest(servletRequest).setRequestURI(
              "/" + aliasUsed + jspFile);
      ((com.sap.engine.services.servlets_jsp.server.runtime.client.HttpServletRequestImpl) FilterUtils.unWrapRequest(servletRequest)).setServletPath(jspFile);
    }

    final String aName = context.getAliasName();
    if (Log.isTracing()) {
      Log.getLocation(4).traceInfo("Forwarding to <" + jspFile + ">", aName);
    }

    try {
      doWork(servletRequest, servletResponse, true);

      com.sap.engine.services.servlets_jsp.server.runtime.client.HttpServletResponseFacade origResponse = FilterUtils.unWrapResponse(servletResponse);
      origResponse.markClosed();
      servletResponse.flushBuffer();

      if (servletResponse instanceof com.sap.engine.services.servlets_jsp.server.runtime.client.HttpServletResponseFacade) {
        if (origResponse.isGZip()) {
          origResponse.finish();
        } else {
          origResponse.close();
        }
      } else {
        try {
          servletResponse.getWriter().close();
        } catch (IllegalStateException e) {
          servletResponse.getOutputStream().close();
        }
      }
    } finally {
      ((com.sap.engine.services.servlets_jsp.server.runtime.client.HttpServletRequestImpl) FilterUtils.unWrapRequest(servletRequest)).removeParam();
    }
  }

  /**
   * Unlike forward, include makes no committed check and does not reset the buffer or change the
   * request URI or servlet path.
   */
  public void include(ServletRequest servletRequest, ServletResponse servletResponse) throws ServletException, IOException {

    if (prop != null) {
      include(servletRequest, servletResponse, prop);
      return;
    }

    initAliasUsed(servletRequest, servletResponse);

    // The four include attributes are saved because doWork overwrites them, so the enclosing
    // include sees its own values afterwards.
    String request_uri = (String) servletRequest.getAttribute("javax.servlet.include.request_uri");
    String servlet_path = (String) servletRequest.getAttribute("javax.servlet.include.servlet_path");
    String path_info = (String) servletRequest.getAttribute("javax.servlet.include.path_info");
    String query_string = (String) servletRequest.getAttribute("javax.servlet.include.query_string");

    // Marks the response as included for the duration of the dispatch; cleared again in finally.
    FilterUtils.unWrapResponse(servletResponse).setIncluded(true);

    final String aName = context.getAliasName();
    if (Log.isTracing()) {
      Log.getLocation(4).traceInfo("Including <" + jspFile + ">", aName);
    }

    try {
      doWork(servletRequest, servletResponse, false);
    } finally {
      servletRequest.setAttribute("javax.servlet.include.request_uri", request_uri);
      servletRequest.setAttribute("javax.servlet.include.servlet_path", servlet_path);
      servletRequest.setAttribute("javax.servlet.include.path_info", path_info);
      servletRequest.setAttribute("javax.servlet.include.query_string", query_string);
      FilterUtils.unWrapResponse(servletResponse).setIncluded(false);
    }
  }

  /**
   * Like include, but the query string is set both as request parameters and as the include
   * query-string attribute for the target, and all are restored afterwards.
   */
  public void include(ServletRequest servletRequest, ServletResponse servletResponse, String queryString) throws ServletException, IOException {

    initAliasUsed(servletRequest, servletResponse);

    String request_uri = (String) servletRequest.getAttribute("javax.servlet.include.request_uri");
    String servlet_path = (String) servletRequest.getAttribute("javax.servlet.include.servlet_path");
    String path_info = (String) servletRequest.getAttribute("javax.servlet.include.path_info");
    String query_string = (String) servletRequest.getAttribute("javax.servlet.include.query_string");

    FilterUtils.unWrapResponse(servletResponse).setIncluded(true);
    ((com.sap.engine.services.servlets_jsp.server.runtime.client.HttpServletRequestImpl) FilterUtils.unWrapRequest(servletRequest)).setParam(queryString);
    servletRequest.setAttribute("javax.servlet.include.query_string", queryString);

    final String aName = context.getAliasName();
    if (Log.isTracing()) {
      Log.getLocation(4).traceInfo("Including <" + jspFile + ">", aName);
    }

    try {
      doWork(servletRequest, servletResponse, false);
    } finally {
      ((com.sap.engine.services.servlets_jsp.server.runtime.client.HttpServletRequestImpl) FilterUtils.unWrapRequest(servletRequest)).removeParam();
      servletRequest.setAttribute("javax.servlet.include.request_uri", request_uri);
      servletRequest.setAttribute("javax.servlet.include.servlet_path", servlet_path);
      servletRequest.setAttribute("javax.servlet.include.path_info", path_info);
      servletRequest.setAttribute("javax.servlet.include.query_string", query_string);
      FilterUtils.unWrapResponse(servletResponse).setIncluded(false);
    }
  }

  /**
   * Resolves the target to a file under the application root: a forward throws when it is missing
   * or outside the root, while an include gets null; an empty file gives null in both cases.
   */
  private File findFile(ServletRequest servletRequest, boolean forward) throws ServletException, ServletNotFoundException, IOException {

    String realPath = ((com.sap.engine.services.servlets_jsp.server.runtime.client.HttpServletRequestImpl) FilterUtils.unWrapRequest(servletRequest)).getRealPathLocal(jspFile);
    File f = new File(realPath);
    // The file must exist and its canonical path, with '/' separators, must equal the real path;
    // any other form is handled as not found.
    if (f.exists() && f.getCanonicalPath().replace(File.separatorChar, '/').equals(realPath)) {
      String rootDir = context.getServletContext().getRealPath("");
      rootDir = rootDir.replace(File.separatorChar, '/');
      if (!realPath.startsWith(rootDir)) {
        if (forward) {
          throw new WebServletException("servlet_jsp_0284");
        }
        return null;
      } else {
        String relativeToRootPath = realPath.substring(rootDir.length());
        // Files under WEB-INF or META-INF are still returned; they only produce a trace warning.
        if (relativeToRootPath.toLowerCase().startsWith("web-inf/")
            || relativeToRootPath.toLowerCase().startsWith("/web-inf/")
            || relativeToRootPath.toLowerCase().equals("web-inf")
            || relativeToRootPath.toLowerCase().startsWith("meta-inf/")
            || relativeToRootPath.toLowerCase().startsWith("/meta-inf/")
            || relativeToRootPath.toLowerCase().equals("meta-inf")) {
          String relativePath = relativeToRootPath.toLowerCase();

          Log.getLocation(4).traceWarning("Including a file from [META-INF] or [WEB-INF] directories in include directive. The file is: [" + relativePath + "].", null);

        }
        if (f.length() == 0) {
          return null;
        }
      }
    } else {
      if (forward) {
        throw new ServletNotFoundException(ServletNotFoundException.Requested_resource_not_found, new Object[]{jspFile});
      }
      return null;
    }
    return f;
  }

  /**
   * Sets aliasUsed to this context's alias, or, for a same-context request that came in on a zone
   * without an exact zone alias, to the alias plus the zone separator and zone name.
   */
  private void initAliasUsed(ServletRequest servletRequest, ServletResponse servletResponse) {
    String thisContextAliasName = context.getAliasName();

    //maybe request comes from filter in other zone or in the first zone, but for other web module
    if (!FilterUtils.unWrapResponse(servletResponse).getServletContext().getAliasName().equals(thisContextAliasName)) {
      aliasUsed = thisContextAliasName;
    } else if (((com.sap.engine.services.servlets_jsp.server.runtime.client.HttpServletRequestImpl) FilterUtils.unWrapRequest(servletRequest)).getHttpParameters().getRequestPathMappings().isZoneExactAlias()) {
      //names are equal and request comes from this zone
      aliasUsed = thisContextAliasName;
    } else if (((com.sap.engine.services.servlets_jsp.server.runtime.client.HttpServletRequestImpl) FilterUtils.unWrapRequest(servletRequest)).getHttpParameters().getRequestPathMappings().getZoneName()!=null) {// the request has come to another zone
      aliasUsed = thisContextAliasName + ((com.sap.engine.services.servlets_jsp.server.runtime.client.HttpServletRequestImpl) FilterUtils.unWrapRequest(servletRequest)).getHttpParameters().getHttpProperties().getZoneSeparator() + ((com.sap.engine.services.servlets_jsp.server.runtime.client.HttpServletRequestImpl) FilterUtils.unWrapRequest(servletRequest)).getHttpParameters().getRequestPathMappings().getZoneName();
    } else {
      aliasUsed = thisContextAliasName;
    }
  }

  // rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(final Throwable throwable) throws T {
    throw (T) throwable;
  }

}
