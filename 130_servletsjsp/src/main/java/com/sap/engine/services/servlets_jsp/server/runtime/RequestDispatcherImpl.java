/*
 * Dispatches a request by forward or include either to a path inside an ApplicationContext or to a
 * named servlet. Each public entry point sets up the request URI, the included flag and the
 * include attributes, then calls doWork. doWork moves the request and response into the target
 * context when its alias differs from the caller's, maps the path, and then either streams a
 * static file (with one byte range on forward) or hands the request to the mapped servlet or the
 * "jsp" servlet. Finally blocks put back the caller's context, application session and include
 * attributes. The fields servletPath, path_info and aliasUsed are rewritten on every dispatch, so
 * they are state shared by all calls on one instance.
 */
package com.sap.engine.services.servlets_jsp.server.runtime;

import com.sap.engine.interfaces.resourcecontext.ResourceContext;
import com.sap.engine.services.httpserver.interfaces.HttpProvider;
import com.sap.engine.services.httpserver.interfaces.client.RequestLine;
import com.sap.engine.services.httpserver.lib.RequestPathMappings;
import com.sap.engine.services.httpserver.lib.util.MessageBytes;
import com.sap.engine.services.httpserver.server.properties.HttpProperties;
import com.sap.engine.services.httpserver.server.properties.MimeMappings;
import com.sap.engine.services.servlets_jsp.server.Log;
import com.sap.engine.services.servlets_jsp.server.exceptions.ServletNotFoundException;
import com.sap.engine.services.servlets_jsp.server.exceptions.WebIllegalStateException;
import com.sap.engine.services.servlets_jsp.server.exceptions.WebServletException;
import com.sap.engine.services.servlets_jsp.server.jsp.InternalServletResponseWrapper;
import com.sap.engine.services.servlets_jsp.server.lib.FilterUtils;
import com.sap.engine.services.servlets_jsp.server.runtime.client.ApplicationSession;
import com.sap.engine.services.servlets_jsp.server.runtime.client.HttpServletRequestFacade;
import com.sap.engine.services.servlets_jsp.server.runtime.client.HttpServletRequestImpl;
import com.sap.engine.services.servlets_jsp.server.runtime.client.HttpServletResponseFacade;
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
   * The target as given to the constructor; used for mapping, real-path lookup and the include
   * attributes.
   */
  private String jspFile;

  /**
   * Same path with backslashes turned into '/'; its bytes form the URI used for mapping.
   */
  private String file;

  /**
   * Recomputed by doWork on each call; starts as jspFile and is replaced by the mapped servlet
   * path.
   */
  private String servletPath = null;

  /**
   * Set by doWork only when a mapping yields a servlet path; otherwise it keeps the value from an
   * earlier call.
   */
  private String path_info = null; 

  private ApplicationContext context;

  /**
   * Extra parameter string; when non-null, forward and include go to their overloads that pass it
   * to setParam.
   */
  private String prop = null;

  /**
   * Set only by the named-servlet constructor; non-null makes doWork skip path mapping.
   */
  private String servlet = null;

  private boolean isNamedDispatcher = false; //named dispatcher needes to be set the servlet name after

  /**
   * Alias written by initAliasUsed before each dispatch and used to build the forwarded request
   * URI.
   */
  private String aliasUsed = null;
  
  /**
   * With isServlet true, file is a servlet name: doWork dispatches straight to it and forward
   * leaves the request URI alone.
   */
  public RequestDispatcherImpl(ApplicationContext context, String file, boolean isServlet) {
    this.context = context;
    this.isNamedDispatcher = isServlet;
    if (isServlet) {
      servlet = file;
    }
    this.jspFile = file;
    this.file = jspFile.replace('/', '/').replace('\\', '/');
  }
  
  /**
   * Path dispatcher that carries a parameter string; servlet stays null, so doWork always maps the
   * path.
   */
  public RequestDispatcherImpl(ApplicationContext context, String file, String prop) {
    this.context = context;
    this.jspFile = file;
    this.file = jspFile.replace('/', '/').replace('\\', '/');
    this.prop = prop;
  }
  
  /**
   * Shared body of forward (forward true) and include (forward false); the flag decides whether
   * servlet path, path info, Range and cache headers apply to the request.
   */
  private void doWork(ServletRequest request, ServletResponse response, boolean forward) throws ServletException, IOException {
    // The context the response belongs to now, meaning the caller's context; it is needed to
    // switch back afterwards.
    ApplicationContext requestContext = (FilterUtils.unWrapResponse(response)).getServletContext();
    
    ApplicationSession forwardSession = null;
    ResourceContext resourceContext = null;

    boolean isContextChanged = false;

    MessageBytes currentRequestURI = new MessageBytes(file.getBytes());
    
    // A different alias means a cross-context dispatch, so request and response are moved into the
    // target context.
    if(!requestContext.getAliasName().equals(context.getAliasName())) {
      //enter into the new resource context
      FilterUtils.unWrapRequest(request).setContext(context);
      (FilterUtils.unWrapResponse(response)).setContext(context);
      // The default context takes the bare file as URI; any other context gets "/" + alias + file.
      if(context.getAliasName().equals("/")) { //if default context
        ((HttpServletRequestImpl)FilterUtils.unWrapRequest(request)).getHttpParameters().replaceAliases(currentRequestURI);
      } else { // if not default
        ((HttpServletRequestImpl)FilterUtils.unWrapRequest(request)).getHttpParameters().replaceAliases(new MessageBytes(new StringBuffer().append("/").append(context.getAliasName()).append(file).toString().getBytes()));
      }
      isContextChanged = true;
      // The caller's session is saved and cleared so the target context cannot see it; the outer
      // finally puts it back.
      forwardSession = (ApplicationSession)((HttpServletRequestImpl)FilterUtils.unWrapRequest(request)).getHttpParameters().getApplicationSession();
      ((HttpServletRequestImpl)FilterUtils.unWrapRequest(request)).getHttpParameters().setApplicationSession((ApplicationSession)null);
      resourceContext = context.enterResourceContext();
    } else {
      // Null tells the outer finally that no context switch happened, so nothing is restored.
      requestContext = null;
      if(context.getAliasName().equals("/")) { //if default context
        ((HttpServletRequestImpl)FilterUtils.unWrapRequest(request)).getHttpParameters().replaceAliases(currentRequestURI);
        // Also marks the default context as changed, which makes findFile skip its root-directory
        // check.
        isContextChanged = true;
      }
    }

	try {
		RequestPathMappings mp;

		String map = null;
		String servletName = null;
		servletPath = jspFile;

		mp = new RequestPathMappings();
			
		if(servlet == null) { //this is the typical case. In case of a named dispatcher the servletPath is already correct
			// Fills mp with the servlet name and servlet path that match currentRequestURI.
			context.getWebMappings().doMapCheck(currentRequestURI, mp, true);
		
			if(mp.getServletName() != null) {
				map = mp.getServletName().toString();
			}
		
			if(mp.getServletPath() != null) {
				servletPath = mp.getServletPath();
		
				// Path info is the text after the servlet path, e.g. jspFile "/catalog/item/42"
				// with servletPath "/catalog" gives "/item/42".
				path_info = jspFile.substring(jspFile.indexOf(servletPath) + servletPath.length());

				//ne se podnovqva pri include
				if(forward) {
					(((HttpServletRequestImpl)FilterUtils.unWrapRequest(request))).setServletPath(servletPath);
					// Only a forward changes the request's servlet path and path info; an include
					// exposes them through attributes.
					FilterUtils.unWrapRequest(request).setPathInfo(path_info);
				}
					
			}
		
			// serve a static file from the file system
			if (!jspFile.toUpperCase().endsWith(".JSP") && map == null) {

				// Reached for paths not ending in ".jsp" (any case) with no mapped servlet; the
				// file bytes go straight to the output.
				OutputStream outputStream = null;
				
				// A bare facade gives its raw stream, an outside wrapper gives getOutputStream,
				// and the internal wrapper gives its own buffer, which toWriter flushes in the
				// finally.
				if(!(response instanceof ServletResponseWrapper)) {
					outputStream = ((HttpServletResponseFacade)response).getOutStream(); 
				} else {
					if(!(response instanceof InternalServletResponseWrapper)) {
						try {
							// getOutputStream throws IllegalStateException once getWriter has been
							// used, so the file is then copied as characters.
							outputStream = response.getOutputStream();
						} catch (IllegalStateException ise) {
							// output stream is not available - use getWriter() method instead
							PrintWriter writer = response.getWriter();
							// On the writer path no Range, cache headers or content type are
							// handled; the file is read with FileReader's default charset.
							File f = findFile(request, forward, isContextChanged);
							if (f == null) {
								// Switches back to the caller's context before the early return.
								if(requestContext != null) {
									FilterUtils.unWrapRequest(request).setContext(requestContext);
									(FilterUtils.unWrapResponse(response)).setContext(requestContext);
								}
								return;
							}
							// Copies the whole file into memory in 1024-char chunks, then writes
							// it in one call.
							FileReader reader = new FileReader(f);
							CharArrayWriter caw = new CharArrayWriter();
							char[] buf = new char[1024];
							int i = 0;
							while((i = reader.read(buf)) != -1) {
								caw.write(buf, 0, i);
							}
							writer.write(caw.toCharArray());
							reader.close();
							return;
						}
					} else { // response instanceof InternalServletResponseWrapper
						outputStream = ((InternalServletResponseWrapper)response).getOutput();
					}
				}
				
				// Null means a missing file on include or an empty file, and nothing is written.
				File f = findFile(request, forward, isContextChanged);
				if (f == null) {
					return;
				}

				byte srcBuff[] = null;
				// -1 marks "no usable range"; the full file is sent unless both bounds end up
				// valid.
				int startD = -1;
				int endD = -1;
				int readBytes = 0;

				RandomAccessFile r = new RandomAccessFile(f, "r");
				try {
					// The Range header is read on every pass but honoured only on forward.
					String rangeHeader = ((HttpServletRequestImpl)FilterUtils.unWrapRequest(request)).getHeader("Range");
					int flen = (int)f.length();
					if(rangeHeader != null && forward) {
						rangeHeader = rangeHeader.toUpperCase();
						if(rangeHeader.indexOf("BYTES") > -1) { //if range type is supported...
							// Keeps the text after '=', e.g. "BYTES=100-199" becomes "100-199"
							// with the dash at index 3.
							rangeHeader = rangeHeader.substring(rangeHeader.indexOf("=") + 1).trim();
							int index = rangeHeader.indexOf("-");
							if(index > -1) {
								String start = rangeHeader.substring(0, index).trim();
								String end = rangeHeader.substring(index + 1).trim();

								try {
									// This handles the suffix form "bytes=-N". With a 1000-byte
									// file and N=200, endD=999 and startD=800.
									if(index == 0) {
										endD = flen - 1;

										startD = endD - (new Integer(end)).intValue() + 1;
									} else if(index == (rangeHeader.length() - 1)) {
										// Open form "bytes=500-" on a 1000-byte file gives startD
										// 500 and endD 999.
										startD = (new Integer(start)).intValue();

										endD = flen - 1;
									} else {
										// Both bounds given, e.g. "bytes=100-199" sends 100 bytes
										// with Content-Range "bytes 100-199/1000".
										startD = (new Integer(start)).intValue();
										endD = (new Integer(end)).intValue();
									}
								} catch (NumberFormatException nfe) {
									// A bound that is not a number resets both to -1, so the whole
									// file is sent with no 206.
									startD = -1;
									endD = -1;
								}

								// Clamps the end to the last byte, e.g. "bytes=900-5000" on 1000
								// bytes becomes 900-999.
								if(endD >= flen) {
									endD = flen - 1;
								}

								// A suffix longer than the file, e.g. "bytes=-2000" on 1000 bytes,
								// gives startD -1000, which becomes 0, so the whole file goes out
								// as 206.
								if(index == 0 && endD >= 0 && startD < 0) {
									startD = 0;
								}
							}

							// A start past the end, e.g. "bytes=1200-" on 1000 bytes, fails this
							// test, and the full file is sent with the status unchanged.
							if(startD >= 0 && startD <= endD) {
								srcBuff = new byte[(endD - startD) + 1];

								r.seek(startD);

								HttpServletResponseFacade scf = FilterUtils.unWrapResponse(response);

								scf.setStatus(206, "Partial Content");

								scf.setHeader("Content-Range", new StringBuffer("bytes ").append(startD).append("-").
									append(endD).append("/").append(flen).toString());
							}
						}
					}

					// No valid range: the buffer covers the whole file, from 0 to length-1.
					if(srcBuff == null) {
						srcBuff = new byte[(int)f.length()];
						
						startD = 0;
						endD = srcBuff.length - 1;
					}
					
					// Number of bytes still to send; it falls by each read until the range is
					// done.
					long skipToEnd = endD - startD + 1;
					// The content length is replaced by the buffer length only when one is already
					// set, i.e. not -1.
					if(forward && ((FilterUtils.unWrapResponse(response)).getContentLength() != -1)) {
						(FilterUtils.unWrapResponse(response)).setContentLength(srcBuff.length);
					}

					// Cache headers and the error content type are set only on forward, before any
					// bytes are written.
					if (forward) {
						// set cache headers
						addForwardStaticCacheHeaders(FilterUtils.unWrapRequest(request), FilterUtils.unWrapResponse(response));
						setContentTypeOfStaticResourceError(request, response, f);
					}
					
					// Each read asks for at most the remaining count and stops early at end of
					// file.
					while (skipToEnd > 0L && (readBytes = r.read(srcBuff, 0, skipToEnd > srcBuff.length ? srcBuff.length : (int)skipToEnd)) != -1) {
						outputStream.write(srcBuff, 0, readBytes);
						skipToEnd -= readBytes;
					}
				} finally {
					// The nested finally closes the file even if toWriter throws.
					try {
						if(response instanceof InternalServletResponseWrapper) {
							((InternalServletResponseWrapper)response).toWriter();
						}
					} finally {
						r.close();
					}
				}

				return;
			} else { // serve jsp file
				// Keeps the directory of the real path with its trailing '/', e.g.
				// "/srv/app/pages/a.jsp" gives "/srv/app/pages/".
				String tempPath = (((HttpServletRequestImpl)FilterUtils.unWrapRequest(request)).getRealPathLocal(jspFile));
				tempPath = tempPath.substring(0, tempPath.lastIndexOf("/") + 1);
				request.setAttribute("javax.servlet.include.realpath_path", tempPath);

				// A path include publishes the javax include attributes; a forward or named
				// dispatch removes them so stale values from an outer include are not seen.
				if(!forward && !isNamedDispatcher) {// set attributes if its not forward.
					request.setAttribute("javax.servlet.include.context_path", FilterUtils.unWrapRequest(request).getContextPath());
					if (jspFile != null) {
						request.setAttribute("javax.servlet.include.request_uri", FilterUtils.unWrapRequest(request).getContextPath()+jspFile);
					}
					if (servletPath != null) {
						request.setAttribute("javax.servlet.include.servlet_path", servletPath);
					}
					if (path_info != null) {
						request.setAttribute("javax.servlet.include.path_info", path_info);
					}
				} else {
					request.removeAttribute("javax.servlet.include.context_path");
					request.removeAttribute("javax.servlet.include.request_uri");
					request.removeAttribute("javax.servlet.include.servlet_path");
					request.removeAttribute("javax.servlet.include.path_info");
					request.removeAttribute("javax.servlet.include.query_string");
				}
				if(path_info != null) {
					// Stored on both forward and include whenever path_info is set.
					request.setAttribute("com.zalmefen.include.path_info", path_info); //save path_info
				}
				if (jspFile != null) {
					request.setAttribute("com.sap.engine.include.request_uri", jspFile);
				}

				// A mapping to a servlet other than "jsp" dispatches to that servlet, using the
				// text after the last '/' of the mapped name.
				if(map != null && !map.equals("jsp")) {
					servletName = map != null ? map : file;
					if(servletName != null) { //if something strange happened...
						servletName = servletName.substring(servletName.lastIndexOf("/") + 1);
					}
				}
			}
		} else {//here we get a case of named dispatcher - the servlet name is already assigned
			// Named dispatch: the servlet name is used as is and every include attribute,
			// including the real-path one, is cleared.
			servletName = servlet;
			request.removeAttribute("javax.servlet.include.realpath_path");
			request.removeAttribute("javax.servlet.include.context_path");
			request.removeAttribute("javax.servlet.include.request_uri");
			request.removeAttribute("javax.servlet.include.servlet_path");
			request.removeAttribute("javax.servlet.include.path_info");
		}

		// JSP files and paths mapped to "jsp" fall back to the servlet registered as "jsp".
		if(servletName == null) servletName = "jsp";
		Servlet service = context.getWebComponents().getServlet(servletName);

		try {
			// A SingleThreadModel instance is locked during service so only one request runs in it
			// at a time.
			if(service instanceof SingleThreadModel) {
				synchronized(service) {
					service.service(request, response);
				}
			} else {
				service.service(request, response);
			}
		} catch(IOException io) {
			throw io;
		} catch(ServletException se) {
			throw se;
		} catch(Exception e) {
			// Other exceptions are wrapped in a WebServletException keyed "servlet_jsp_0286" with
			// jspFile as argument.
			throw new WebServletException("servlet_jsp_0286", new Object[]{jspFile}, e);
		} finally {
			// Runs on success or failure, so the real-path attribute never outlives this dispatch.
			request.removeAttribute("javax.servlet.include.realpath_path");
		}
	} finally {
		// Runs only after a cross-context switch: it restores the caller's context and session and
		// leaves the target's resource context.
		if(requestContext != null) {
			FilterUtils.unWrapRequest(request).setContext(requestContext);
			(FilterUtils.unWrapResponse(response)).setContext(requestContext);
			((HttpServletRequestImpl)FilterUtils.unWrapRequest(request)).getHttpParameters().setApplicationSession(forwardSession);
			context.exitResourceContext(resourceContext);
		}
	}

  }
  
  /**
   * Throws if output is already committed; after doWork the response is marked closed, flushed and
   * closed, so the caller can write nothing more.
   */
  public void forward(ServletRequest request, ServletResponse response) throws ServletException, java.io.IOException {
    if (response.isCommitted()) {
      throw new WebIllegalStateException(WebIllegalStateException.Output_is_commited);
    }
    if(prop != null) {
      forward(request, response, prop);
      return;
    }
    
    initAliasUsed(request, response);
    // Drops buffered output from the caller so only the target's output is sent.
    response.resetBuffer();
    
    if(!isNamedDispatcher) {
      // E.g. aliasUsed "shop" and jspFile "/pages/a.jsp" give request URI "/shop/pages/a.jsp".
      FilterUtils.unWrapRequest(request).setRequestURI( "/" + aliasUsed + jspFile);
      (((HttpServletRequestImpl)FilterUtils.unWrapRequest(request))).setServletPath(jspFile);
    }
    (FilterUtils.unWrapResponse(response)).setIncluded(false);
    
    if(Log.isTracing()) {
      Log.getLocation(4).traceInfo(new StringBuffer().append("Forwarding to <").append(jspFile).append(">").toString(), context.getAliasName());
    }
    
    // Runs with forward true, so servlet path, path info, Range and cache headers all apply.
    doWork(request, response, true);

	HttpServletResponseFacade originalResponse = FilterUtils.unWrapResponse(response);
	// Marks the facade closed before the flush and close that follow.
	originalResponse.markClosed();

    response.flushBuffer(); // flush unreaded data from servlet
    if(response instanceof HttpServletResponseFacade) {
		// A gzip response is finished rather than closed.
		if(originalResponse.isGZip()) {
			originalResponse.finish();
		} else {
	    	originalResponse.close();
		}
    } else {
      // Closes the writer, or the output stream when the writer is unavailable because the stream
      // was already taken.
      try {
        response.getWriter().close();
      } catch(IllegalStateException ise) {
        ((OutputStream)(response.getOutputStream())).close();
      }
    }
  }
  
  /**
   * Same steps as forward, but prop is set as the request parameter before the buffer reset and
   * removed only after the response is closed.
   */
  public void forward(ServletRequest request, ServletResponse response, String prop) throws ServletException, java.io.IOException {
    if (response.isCommitted()) {
      throw new WebIllegalStateException(WebIllegalStateException.Output_is_commited);
    }
    
    initAliasUsed(request, response);
    (FilterUtils.unWrapResponse(response)).setIncluded(false);
    ((HttpServletRequestImpl)FilterUtils.unWrapRequest(request)).setParam(prop);
    response.resetBuffer();
    
    if(!isNamedDispatcher) {
      FilterUtils.unWrapRequest(request).setRequestURI( "/" + aliasUsed + jspFile);
      (((HttpServletRequestImpl)FilterUtils.unWrapRequest(request))).setServletPath(jspFile);
    }
    
    if(Log.isTracing()) {
      Log.getLocation(4).traceInfo(new StringBuffer().append("Forwarding to <").append(jspFile).append(">").toString(), context.getAliasName());
    }
    
    doWork(request, response, true);

	HttpServletResponseFacade originalResponse = FilterUtils.unWrapResponse(response);
	originalResponse.markClosed();

    response.flushBuffer(); // flush unreaded data from servlet
    if(response instanceof HttpServletResponseFacade) {
		if(originalResponse.isGZip()) {
			originalResponse.finish();
		} else {
	    	originalResponse.close();
		}
    } else {
      try {
        response.getWriter().close();
      } catch(IllegalStateException ise) {
        ((OutputStream)(response.getOutputStream())).close();
      }
    }
    
    ((HttpServletRequestImpl)FilterUtils.unWrapRequest(request)).removeParam();
  }
  
  /**
   * Saves the four include attributes and puts them back in the finally, so an outer include sees
   * its own values again once this nested include returns.
   */
  public void include(ServletRequest request, ServletResponse response) throws ServletException, java.io.IOException {
    if(prop != null) {
      include(request, response, prop);
      return;
    }
    
    initAliasUsed(request, response);
    
    // Read before doWork, which may overwrite them for the included target.
    String request_uri = (String)request.getAttribute("javax.servlet.include.request_uri");
    String servlet_path = (String)request.getAttribute("javax.servlet.include.servlet_path");
    String path_info = (String)request.getAttribute("javax.servlet.include.path_info");
    String query_string = (String)request.getAttribute("javax.servlet.include.query_string");

    (FilterUtils.unWrapResponse(response)).setIncluded(true);
    
    if(Log.isTracing()) {
      Log.getLocation(4).traceInfo(new StringBuffer().append("Including <").append(jspFile).append(">").toString(), context.getAliasName());
    }

    try {
      doWork(request, response, false);	
    } finally {
      request.setAttribute("javax.servlet.include.request_uri", request_uri);
      request.setAttribute("javax.servlet.include.servlet_path", servlet_path);
      request.setAttribute("javax.servlet.include.path_info", path_info);
      request.setAttribute("javax.servlet.include.query_string", query_string);
      (FilterUtils.unWrapResponse(response)).setIncluded(false);
    }    
  }
  
  /**
   * Like include, but prop is also set as a request parameter and as the query_string attribute;
   * both are undone in the finally.
   */
  public void include(ServletRequest request, ServletResponse response, String prop) throws ServletException, java.io.IOException {
    initAliasUsed(request, response);
    
    String request_uri = (String)request.getAttribute("javax.servlet.include.request_uri");
    String servlet_path = (String)request.getAttribute("javax.servlet.include.servlet_path");
    String path_info = (String)request.getAttribute("javax.servlet.include.path_info");
    String query_string = (String)request.getAttribute("javax.servlet.include.query_string");

    (FilterUtils.unWrapResponse(response)).setIncluded(true);

    ((HttpServletRequestImpl)FilterUtils.unWrapRequest(request)).setParam(prop);
    request.setAttribute("javax.servlet.include.query_string", prop);

    if(Log.isTracing()) {
      Log.getLocation(4).traceInfo(new StringBuffer().append("Including <").append(jspFile).append(">").toString(), context.getAliasName());
    } 
    
    try {
      doWork(request, response, false);
    } finally {
      ((HttpServletRequestImpl)FilterUtils.unWrapRequest(request)).removeParam();
      request.setAttribute("javax.servlet.include.request_uri", request_uri);
      request.setAttribute("javax.servlet.include.servlet_path", servlet_path);
      request.setAttribute("javax.servlet.include.path_info", path_info);
      request.setAttribute("javax.servlet.include.query_string", query_string);
      (FilterUtils.unWrapResponse(response)).setIncluded(false);
    }
  }
  
  /**
   * Maps jspFile to a file on disk; on forward a missing file or one outside the root throws, on
   * include it yields null.
   */
  private File findFile(ServletRequest request, boolean forward, boolean resourceContext) throws ServletException, ServletNotFoundException, IOException {
    String realPath = (((HttpServletRequestImpl)FilterUtils.unWrapRequest(request)).getRealPathLocal(jspFile));
    File f = new File(realPath);
    // The canonical path, with separators turned into '/', must equal realPath exactly; a path
    // containing ".." fails this and is treated as not found.
    if (f.exists() && f.getCanonicalPath().replace(File.separatorChar, '/').equals(realPath)) {
      // The flag is isContextChanged; when true the file is returned without the root or
      // empty-file checks.
      if(resourceContext) {
        return f;
      } else {
        String rootDir = context.getServletContext().getRealPath("").replace(File.separatorChar, '/');
        // A real path outside the application's root directory is refused: exception on forward,
        // null on include.
        if(!realPath.startsWith(rootDir)) {
          if(forward) {
            throw new WebServletException("servlet_jsp_0284");
          } else {
            return null;
          }
        } else {
          // E.g. root "/srv/app/" and real path "/srv/app/WEB-INF/x.html" give "web-inf/x.html",
          // which only logs a warning; the file is still served.
          String relativeToRootPath = realPath.substring(rootDir.length()).toLowerCase();
          if(relativeToRootPath.startsWith("web-inf/") ||
             relativeToRootPath.startsWith("/web-inf/") ||
             relativeToRootPath.equals("web-inf")) {
            Log.getLocation(4).traceWarning(new StringBuffer().append("Including a file from [META-INF] or [WEB-INF] directories in include directive. The file is: [").append(relativeToRootPath).append("].").toString(), null);
          } else if(relativeToRootPath.startsWith("meta-inf/") ||
                    relativeToRootPath.startsWith("/meta-inf/") ||
                    relativeToRootPath.equals("meta-inf")) {
            Log.getLocation(4).traceWarning(new StringBuffer().append("Including a file from [META-INF] or [WEB-INF] directories in include directive. The file is: [").append(relativeToRootPath).append("].").toString(), null);
          }
		  // An empty file yields null, so nothing is streamed.
		  if (f.length() != 0L) {
	          return f;
    		} else {
			  return null;
			}
        }
      }
    } else {
      if(forward) {
        throw new ServletNotFoundException(ServletNotFoundException.Requested_resource_not_found, new Object[]{jspFile});
      } else {
        return null;
      }
    }
  }

  /**
   * Picks the alias for the request URI: the target alias on cross-context dispatch or an exact
   * zone alias, otherwise alias + zone separator + zone name when a zone is set.
   */
  private void initAliasUsed(ServletRequest request, ServletResponse response) {
	  String thisContextAliasName = context.getAliasName();
	  if(!(FilterUtils.unWrapResponse(response)).getServletContext().getAliasName().equals(thisContextAliasName)) {
		aliasUsed = thisContextAliasName;
	  } else {
		if(((HttpServletRequestImpl)FilterUtils.unWrapRequest(request)).getHttpParameters().getRequestPathMappings().isZoneExactAlias()) {
		  aliasUsed = thisContextAliasName;
		} else if(((HttpServletRequestImpl)FilterUtils.unWrapRequest(request)).getHttpParameters().getRequestPathMappings().getZoneName() != null) {//zone name set but different alias found
		  // E.g. alias "shop" and zone "eu" join as "shop", then the configured zone separator,
		  // then "eu".
		  aliasUsed = new StringBuffer().append(thisContextAliasName).append(((HttpServletRequestImpl)FilterUtils.unWrapRequest(request)).getHttpParameters().getHttpProperties().getZoneSeparator()).append(((HttpServletRequestImpl)FilterUtils.unWrapRequest(request)).getHttpParameters().getRequestPathMappings().getZoneName()).toString();
		} else {
		  aliasUsed = thisContextAliasName;
		}
	  }
  }
  
  
  // set cache headers
  public void addForwardStaticCacheHeaders(HttpServletRequestFacade request, HttpServletResponseFacade response) {
	if(response.getHeader("Cache-Control") == null && response.getHeader("Pragma") == null && response.getHeader("Expires") == null) {
	  Object cacheHeadersSettingAttr = request.getAttribute("com.sap.engine.servlets_jsp.forward.static.set-cache-headers"); 
	  if(cacheHeadersSettingAttr != null && (Boolean)cacheHeadersSettingAttr) {
	    if(Log.isTracing()) {
      	  Log.getLocation(4).traceInfo(new StringBuffer().append("Adding headers for forwarding to static resource: <").append(jspFile).append(">").toString(), context.getAliasName());
    	}

		RequestLine rl = ((HttpServletRequestImpl)request).getHttpParameters().getRequest().getRequestLine();
		HttpProperties httpProperties = ((HttpServletRequestImpl)request).getHttpParameters().getHttpProperties();
		FilterUtils.addCacheHeaders(response, rl.getHttpMajorVersion(), rl.getHttpMinorVersion(), httpProperties);
		// Removing the attribute limits it to one forward.
		request.removeAttribute("com.sap.engine.servlets_jsp.forward.static.set-cache-headers");
	  	}
	}
  } 
  
  /**
   * Acts only while an error status_code attribute is set, and only when Content-Type is missing,
   * blank or "content/unknown".
   */
  private void setContentTypeOfStaticResourceError(ServletRequest request, ServletResponse response, File f) {
	  //static resource error - set mimetype 
	  if(request.getAttribute("javax.servlet.error.status_code") != null) {
		  String mimeType = null;
		  try {
			  // A response that is not a facade throws ClassCastException and is treated as having
			  // no Content-Type.
			  mimeType = ((HttpServletResponseFacade)response).getHeader("Content-Type");
		  } catch(ClassCastException cce) {
			  mimeType = null;
		  }
		  if(mimeType == null || mimeType.trim().length() <= 0 || "content/unknown".equals(mimeType.toLowerCase())) {
			  String name_ext = "";
			  // The extension is taken only when a dot appears after the first character:
			  // ".htaccess" gives "", "a.tar.gz" gives "gz".
			  if(f.getName().indexOf(".") > 0) {
				  name_ext = f.getName().substring(f.getName().lastIndexOf('.') + 1);
			  }
			  mimeType = context.getServletContext().getMimeType(name_ext.toLowerCase());
			  // The server's mime mappings are tried only when the context knows no type for the
			  // extension.
			  if(mimeType == null) { // fall back to the server's mime mappings
				  HttpProvider httpProvider = context.getHttpProvider();
				  HttpProperties httpProperties = httpProvider == null ? null : httpProvider.getHttpProperties();
				  MimeMappings mmaps = httpProperties == null ? null : httpProperties.getMimeMappings();
				  if(mmaps != null) {
					  mimeType = mmaps.getMimeType(name_ext.toLowerCase());
				  }
			  }
			  if(mimeType != null && mimeType.trim().length() > 0) {
				  response.setContentType(mimeType.replace('/', '/').replace('\\', '/'));
			  } else {
				  // With no type found, the response is marked "content/unknown".
				  response.setContentType("content/unknown");
			  }
		  }
	  }
  }
  

} // end of RequestDispatcherImpl
