/*
 * Exposes a pooled server response through the servlet HttpServletResponse API. Headers go into a
 * MimeHeaders store passed to init, and body bytes go through a ServletOutputStreamImpl or, after
 * setGZip, a GzipResponseStream layered on it, each with its own PrintWriterImpl. An instance is
 * reused: the constructor and resetInternal put it in the "reseted" state, where checkStatus makes
 * most public calls throw. setRequestContextFacade and setContext must run before init, because
 * init reads the request's HTTP parameters and setStatus reads the context's alias name. While
 * isIncluded is set, header, status, cookie, error and redirect changes are silently dropped.
 * Commit state is read from the plain output stream, and sendError, sendRedirect and finish end
 * the body by closing the active stream or writer.
 */
package com.sap.engine.services.servlets_jsp.server.runtime.client;

import com.sap.engine.lib.util.ArrayObject;
import com.sap.engine.services.httpserver.Zone;
import com.sap.engine.services.httpserver.interfaces.HttpParameters;
import com.sap.engine.services.httpserver.lib.CookieParser;
import com.sap.engine.services.httpserver.lib.EncodingUtils;
import com.sap.engine.services.httpserver.lib.HttpCookie;
import com.sap.engine.services.httpserver.lib.ParseUtils;
import com.sap.engine.services.httpserver.lib.ResponseCodes;
import com.sap.engine.services.httpserver.lib.Responses;
import com.sap.engine.services.httpserver.lib.headers.MimeHeaders;
import com.sap.engine.services.httpserver.lib.protocol.HeaderNames;
import com.sap.engine.services.httpserver.lib.protocol.HeaderValues;
import com.sap.engine.services.httpserver.lib.util.ByteArrayUtils;
import com.sap.engine.services.httpserver.server.io.HttpInputStream;
import com.sap.engine.services.servlets_jsp.server.Log;
import com.sap.engine.services.servlets_jsp.server.exceptions.WebIOException;
import com.sap.engine.services.servlets_jsp.server.exceptions.WebIllegalArgumentException;
import com.sap.engine.services.servlets_jsp.server.exceptions.WebIllegalStateException;
import com.sap.engine.services.servlets_jsp.server.exceptions.WebMalformedURLException;
import com.sap.engine.services.servlets_jsp.server.lib.Constants;
import com.sap.engine.services.servlets_jsp.server.lib.StringUtils;
import com.sap.engine.services.servlets_jsp.server.runtime.context.ApplicationContext;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;

public class HttpServletResponseFacade implements SapHttpServletResponse {

  /**
   * Prefix checked by encodeURL: when a URL starts with it, the prefix is stripped and the URL is
   * encoded with session data even if the application has URL session tracking off, e.g.
   * "forceEncoding:/app/page" is treated as "/app/page" in the tracking branch.
   */
  public static final String FORCE_ENCODING = "forceEncoding:";

  private HttpServletRequestFacade           requestFacade;
  private ServletOutputStreamImpl output;
  private GzipResponseStream gzipResponseStream = null;
  /**
   * HttpCookie objects queued by addCookie, created lazily with capacity 4 and set to null again
   * by resetInternal; while setSessionCookie is true, new entries are inserted before the current
   * last element so that element stays last.
   */
  ArrayObject cookies = null;
  /**
   * Header store handed in by init; reset(false) clears its contents, while resetInternal only
   * drops the reference.
   */
  MimeHeaders headers;
  /**
   * Encoding set by setCharacterEncoding or setLocale, and overwritten by getCharacterEncoding
   * whenever the Content-Type header carries a charset; getCharacterEncoding reports ISO-8859-1
   * while this is null.
   */
  private String characterEncoding;
  /**
   * Package-visible status code, kept at 200 after init, reset and resetInternal.
   */
  int status = HttpServletResponse.SC_OK;
  /**
   * Reason phrase paired with status; setStatus stores it after ParseUtils.replaceCRLF has
   * processed it.
   */
  String statusSrc;
  /**
   * Two writers are created once in the constructor and reused across requests; getWriter hands
   * out the gzip one while isGZip is set.
   */
  private PrintWriterImpl printwriter;
  private PrintWriterImpl gzipprintwriter;
  private Locale locale = null;
  private ApplicationContext context;
  /**
   * This flag and getWriter make the two body access methods exclusive: whichever is called first
   * makes the other throw WebIllegalStateException.
   */
  private boolean getOutputStream = false;
  private boolean getWriter = false;
  /**
   * Set for responses used inside an include; most mutators return early while it is true.
   */
  private boolean isIncluded = false;
  private String servletName = null;
  /**
   * Set by setSessionCookie(); it changes where addCookie inserts new cookies and is cleared by
   * reset and resetInternal.
   */
  private boolean setSessionCookie = false;
  /**
   * Set by close and finish; getWriter closes a writer it initializes while this is already true.
   */
  private boolean isClosed = false;
  /**
   * True once sendError has completed, whether the body came from an error page or from the
   * built-in error response.
   */
  private boolean sentError = false;

  /**
   * Chooses between the gzip stream and writer and the plain ones in almost every body-related
   * method; set by setGZip and cleared only by resetInternal.
   */
  private boolean isGZip = false;

  /**
   * This variable shows the content-length of the current response.
   */
  private int contentLength = -1;

  /**
   * This variable shows whether the response has been reseted (recycled).
   */
  private boolean reseted;

  /**
   * Builds the plain stream first, then both writers sized from that stream's buffer, and marks
   * the object reseted so nothing but setup calls work until init.
   */
  public HttpServletResponseFacade() throws IOException{
    setSessionCookie = false;
    output = new ServletOutputStreamImpl(this);
    printwriter = new PrintWriterImpl(output, output.getBufferSize());
    // Must follow the creation of output, which the gzip stream wraps, and precede
    // gzipprintwriter, which writes into the gzip stream.
    createGZipOutputStream();
    gzipprintwriter = new PrintWriterImpl(gzipResponseStream, output.getBufferSize());
    reseted = true;
  }

  public HttpServletRequestFacade getServletRequest(){
    return requestFacade;
  }

  /**
   * Requires the facade given to setRequestContextFacade to be an HttpServletRequestImpl; any
   * other facade type makes this cast throw ClassCastException.
   */
  public HttpParameters getHttpParameters() {
    return ((HttpServletRequestImpl) requestFacade).getHttpParameters();
  }
  
  public ApplicationContext getServletContext() {
    return context;
  }

  /**
   * Prepares the object for a new request. reseted is cleared first because setStatus and
   * setHeader below call checkStatus, which would otherwise throw.
   */
  public void init(MimeHeaders responseHeaders){
    reseted = false;
    locale = Locale.getDefault();
    headers = responseHeaders;
    setStatus(HttpServletResponse.SC_OK);
    contentLength = -1;
    printwriter.setContentLength(-1);
    gzipprintwriter.setContentLength(-1);
    // The Server header is added only when the HTTP properties ask for it; reset re-adds it the
    // same way after clearing headers.
    if (getHttpParameters().getHttpProperties().getUseServerHeader()) {
      setHeader(HeaderNames.response_header_server_, com.sap.engine.services.servlets_jsp.server.SBasic.version);
    }
    if(Log.isTracing()){
      traceDebug("init", "new request initialized");
    }
  }

  /**
   * Sets the closed flag. Then any changes on the response must cause exception.
   */
  public void markClosed(){
    // In gzip mode only the gzip stream is marked here; finish then closes the plain output
    // itself.
    if (isGZip) {
      gzipResponseStream.markClosed();
    } else {
      output.markClosed();
    }
    if(Log.isTracing()){
      traceDebug("markClosed", "");
    }
  }

  /**
   * Public reset discards all headers (keepHeaders false), unlike sendRedirect, which keeps them.
   */
  public void reset(){
    reset(false);
    if(Log.isTracing()){
      trace("reset", "isIncluded = [" + isIncluded + "].");
    }
  }
  /**
   * The commit check comes before the include check, so even an included response throws once
   * committed; an uncommitted included response returns with nothing changed.
   */
  private void reset(boolean keepHeaders){
    if(isCommitted()){
      if(Log.isTracing()){
        traceWarning("reset", "isCommitted true - throwing exception", true);
      }
      throw new WebIllegalStateException(WebIllegalStateException.Stream_is_already_commited);
    }
    if(isIncluded){
      return;
    }
    if(!keepHeaders){
      // sendRedirect passes keepHeaders true so headers set before the redirect survive; otherwise
      // every header, including Server, is removed here.
      headers.clear();
    }
    status = HttpServletResponse.SC_OK;
    statusSrc = null;
    contentLength = -1;
    printwriter.setContentLength(-1);
    gzipprintwriter.setContentLength(-1);

    // Writer buffers are reset only if a writer was handed out, since otherwise nothing was
    // written through them.
    if(getWriter){
      if (isGZip) {
        gzipprintwriter.reset();
      } else {
        printwriter.reset();
      }
    }
    output.reset();
    isIncluded = false;
    setSessionCookie = false;
    // The gzip buffer is cleared separately; a failure is logged with the application alias and
    // the reset carries on.
    if (isGZip) {
      try {
        gzipResponseStream.clear();
      } catch (IOException t) {
        Log.getCategory(5).logError(Log.getLocation(5).getLocation(),
          "Cannot clear the gzip stream.", t, getServletContext().getAliasName());
      }
    }
    sentError = false;
    // Recomputes the reason phrase for 200, as statusSrc was set to null above.
    setStatus(HttpServletResponse.SC_OK);
    // headers.clear() removed the Server header, so it is restored under the same property check
    // as in init.
    if (getHttpParameters().getHttpProperties().getUseServerHeader()) {
      setHeader(HeaderNames.response_header_server_, com.sap.engine.services.servlets_jsp.server.SBasic.version);
    }
  }
  
  /**
   * Returns the object to its pooled state: drops request, context and header references, clears
   * flags and writer state, and sets reseted so later public calls fail in checkStatus until init
   * runs again.
   */
  public void resetInternal(){
    reseted = true;
    if(Log.isTracing()){
      traceDebug("resetInternal", "response cleared");
    }
    requestFacade = null;
    cookies = null;
    headers = null;
    characterEncoding = null;
    status = HttpServletResponse.SC_OK;
    statusSrc = null;
    locale = null;
    context = null;
    getOutputStream = false;
    getWriter = false;
    printwriter.resetInternal();
    gzipprintwriter.resetInternal();
    output.reset();
    isIncluded = false;
    servletName = null;
    setSessionCookie = false;
    isClosed = false;
    sentError = false;
    isGZip = false;
    contentLength = -1;
  }
  
  /**
   * Must be called before getWriter or getOutputStream, because those choose the gzip or plain
   * stream from isGZip at the time of their call.
   */
  public void setGZip(){
    isGZip = true;
    gzipResponseStream.init();
    if(Log.isTracing()){
      tracePath("setGZip", "will use gzip stream");
    }
  }

  public boolean isGZip() {
    return isGZip;
  }


  public void setContext(ApplicationContext context){
    this.context = context;
  }

  /**
   * Besides storing the facade, re-initializes the plain output stream for the new request.
   */
  public void setRequestContextFacade(HttpServletRequestFacade context){
    requestFacade = context;
    output.init();
  }

  /**
   * Copies the servlet Cookie's attributes into an HttpCookie and queues it through the internal
   * overload. A null cookie is only handled by the trace; unless the response is included,
   * cookie.getName() then throws NullPointerException.
   */
  public void addCookie(Cookie cookie) {
    checkStatus();
    if(Log.isTracing()){
      if(cookie == null){
        trace("addCookie", "cookie = [" + cookie + "], isIncluded = [" + isIncluded + "]");
      } else {
        trace("addCookie", "cookie name = [" + cookie.getName() + "], cookie value = [" + cookie.getValue() + "], isIncluded = [" + isIncluded + "]");
      }
    }
    if(isIncluded){
      return;
    }
    HttpCookie newCookie = new HttpCookie(cookie.getName(), cookie.getValue());
    newCookie.setComment(cookie.getComment());
    newCookie.setDomain(cookie.getDomain());
    newCookie.setMaxAge(cookie.getMaxAge());
    newCookie.setPath(cookie.getPath());
    newCookie.setSecure(cookie.getSecure());
    newCookie.setVersion(cookie.getVersion());
    addCookie(newCookie);
  }


  /**
   * Internal overload used for load-balancing and copied servlet cookies; it does not call
   * checkStatus, but still ignores cookies while included.
   */
  public void addCookie(HttpCookie cookie){
    if (Log.isTracing()) {
      if(cookie == null){
        trace("addCookie(internal)", "cookie = [" + cookie + "], isIncluded = [" + isIncluded + "]");
      } else {
        trace("addCookie(internal)", "cookie name = [" + cookie.getName() + "], cookie value = [" + cookie.getValue() + "], isIncluded = [" + isIncluded + "]");
      }
    }
    if(isIncluded){
      return;
    }
    if(cookies == null){
      cookies = new ArrayObject(4);
    }
    // Keeps the last queued cookie last: with [A, S] queued and this flag set, adding B gives [A,
    // B, S]. The index size()-1 requires at least one cookie to be queued already.
    if(setSessionCookie){
      cookies.add(cookies.size() - 1, cookie);
    } else {
      cookies.addElement(cookie);
    }
  }

  /**
   * Checks only the header store, not the queued cookies list.
   */
  public boolean containsHeader(String name) {
    checkStatus();
    boolean result = headers.containsHeader(name);
    if(Log.isTracing()){
      traceDebug("containsHeader", "name = [" + name + "], result: [" + result + "], value = [" + headers.getHeader(name) + "]");
    }
    return result;
  }

  /**
   * Reads the header store directly without checkStatus.
   */
  public String getHeader(String name){
	return headers.getHeader(name);  
  }
  
  /**
   * Redirect URLs get the same session encoding as ordinary URLs.
   */
  public String encodeRedirectURL(String location) {
    checkStatus();
    return encodeURL(location);
  }

  public String encodeRedirectUrl(String location) {
    checkStatus();
    return encodeRedirectURL(location);
  }

  /*
   * Different from encodeURL(String url) - if logon group for the url is the
   * default replaces this one with a the logon group passed as parameter.
   * To get more information @see SapHttpServletResponse
   */
  public String encodeURL(String url, String logonGroup) {
    // Without a configured zone separator the URL is returned as given, with no logon group
    // inserted.
    checkStatus();

    if (getHttpParameters().getHttpProperties().getZoneSeparator() == null) {
      return url;
    }

    String urlPrefix = null;

    //For different http host remove the prefix
    if (url.startsWith("http://")) {
      int sepInd = url.indexOf('/', "http://".length());
      if (sepInd != -1) {
        urlPrefix = url.substring(0, sepInd);
        url = url.substring(sepInd);
      }
    } else if (url.startsWith("https://")) {
      int sepInd = url.indexOf('/', "https://".length());
      if (sepInd != -1) {
        urlPrefix = url.substring(0, sepInd);
        url = url.substring(sepInd);
      }
    }

    url = ParseUtils.canonicalize(url);
    // A canonical path lacking a leading slash gets one when the slashed form lies under the
    // context path, e.g. with context "/app", "app/x" becomes "/app/x".
    if ((("/" + url).startsWith(requestFacade.getContextPath() + "/"))) {
      url = "/" + url;
    }

    // Inserts the zone separator and logon group right after the context path: with context "/app"
    // and group "g", "/app/x" becomes "/app" + separator + "g/x", and the stripped scheme and host
    // are put back in front.
    if (url.startsWith(requestFacade.getContextPath() + "/")) {
      url = requestFacade.getContextPath() + getHttpParameters().getHttpProperties().getZoneSeparator() + logonGroup +
              url.substring(requestFacade.getContextPath().length());

      if (urlPrefix != null)
        return urlPrefix + url;
      else
        return url;
    }

    // A URL outside the context path is resolved against the request URL, stripped to its
    // host-relative path and passed to a recursive call, which performs the context-path check
    // again on the resolved path.
    try {
      url = makeAbsolute(url);
    } catch (MalformedURLException me) {
      if (Log.isTracing()) {
        traceError("sendRedirect", "cannot convert url", me);
      }
      throw new WebIllegalArgumentException("servlet_jsp_0003", new Object[]{url}, me);
    }

    if (url.startsWith("http://")) {
      int sepInd = url.indexOf('/', "http://".length());
      if (sepInd != -1) {
        url = url.substring(sepInd);
      }
    } else if (url.startsWith("https://")) {
      int sepInd = url.indexOf('/', "https://".length());
      if (sepInd != -1) {
        url = url.substring(sepInd);
      }
    }

    return encodeURL(url, logonGroup);
  }

  /**
   * Decides whether and with which session id the URL is rewritten; a null url is passed through,
   * as toEncoded returns null for it.
   */
  public String encodeURL(String url) {
    checkStatus();
    String originalUrl = null;
    if(Log.isTracing() && url != null){
      // A copy of the URL before the prefix is stripped, kept only for trace output.
      originalUrl = new String(url);
    }
    boolean forceEncoding = false;
    if(url != null && url.startsWith(FORCE_ENCODING)){
      forceEncoding = true;
      url = url.substring(FORCE_ENCODING.length());
    }
    
    // Without URL session tracking and without the force prefix, cookie-based clients get the URL
    // back unchanged; otherwise the branch picks the session id to embed.
    if (!forceEncoding && !context.getWebApplicationConfiguration().isURLSessionTracking()) {
      //check for cookie
      ArrayObject cookies = ((HttpServletRequestImpl) requestFacade).getHttpParameters().getRequest().getCookies(context.getWebApplicationConfiguration().isURLSessionTracking());
      // The tracking flag passed in is false in this branch; any cookie on the request means the
      // client handles cookies, so no rewriting is done.
      if (cookies != null && cookies.size() > 0) {
        if(Log.isTracing()){
          traceDebug("encodeURL", "url = [" + originalUrl + "], not url session tracking, has cookies, result: [" + url + "]");
        }
        return url;
      }
      if(requestFacade.isRequestedSessionIdFromCookie()){
        if(Log.isTracing()){
          traceDebug("encodeURL", "url = [" + originalUrl + "], not url session tracking, has cookies, result: [" + url + "]");
        }
        return url;
      }
      else if (requestFacade.getRequestedSessionId() == null) {
        if (((HttpServletRequestImpl) requestFacade).getSession(false) != null) {
          String result = toEncoded(url, ((HttpServletRequestImpl) requestFacade).getSession(false).getId(), true);
          if(Log.isTracing()){
            traceDebug("encodeURL", "url = [" + originalUrl + "], not url session tracking, has not cookies, has session, result: [" + result + "]");
          }
          return result;
        } else {
          String result = toEncoded(url, null, false);
          if(Log.isTracing()){
            traceDebug("encodeURL", "url = [" + originalUrl + "], not url session tracking, has not cookies, has not session, result: [" + result + "]");
          }
          return result;
        }
      } else {
        //it is in url
        String result = toEncoded(url, requestFacade.getRequestedSessionId(), true);
        if(Log.isTracing()){
          traceDebug("encodeURL", "url = [" + originalUrl + "], not url session tracking, has not cookies, cookies in url, result: [" + result + "]");
        }
        return result;
      }
    } else {
      // With tracking on or the force prefix present, the current session's id is embedded if a
      // session exists; getSession(false) does not create one.
      if (((HttpServletRequestImpl) requestFacade).getSession(false) != null) {
        String result = toEncoded(url, ((HttpServletRequestImpl) requestFacade).getSession(false).getId(), true);
        if(Log.isTracing()){
          traceDebug("encodeURL", "url = [" + originalUrl + "], forceEncoding, url session tracking, has session, result: [" + result + "]");
        }
        return result;
      } else {
        String result = toEncoded(url, null, false);
        if(Log.isTracing()){
          traceDebug("encodeURL", "url = [" + originalUrl + "], forceEncoding, url session tracking, has not session, result: [" + result + "]");
        }
        return result;
      }
    }
  }

  /**
   * Kept for the older servlet API name; it behaves exactly like encodeURL.
   */
  public String encodeUrl(String url){
    checkStatus();
    return encodeURL(url);
  }
  
  /**
   * The header bytes are widened one byte per char, so the String and byte offsets match and
   * charsetLocation can index the String.
   */
  public String getCharacterEncoding() {
    checkStatus();
    byte[] contentTypeBytes = headers.getHeader(HeaderNames.entity_header_content_type_);
    if(contentTypeBytes != null){
      char[] contentTypeChars = new char[contentTypeBytes.length];
      for(int i = 0; i < contentTypeBytes.length; i++){
        contentTypeChars[i] = (char) (contentTypeBytes[i] & 0xff);
      }
      String contentType = new String(contentTypeChars);
      
      // The value starts 8 characters past the marker and ends at the next ';' or at the end of
      // the header, trimmed. A charset found here replaces any value stored by
      // setCharacterEncoding or setLocale.
      int charsetLocation = ByteArrayUtils.indexOf(contentTypeBytes, Constants.charset);
      // The ';' search starts at the marker, so a ';' before the charset is not taken as the end
      // of its value.
      int semi = ByteArrayUtils.indexOf(contentTypeBytes, (byte)';', charsetLocation); 
      if(charsetLocation > -1){
        if(semi > -1){
          characterEncoding = contentType.substring(charsetLocation + 8, semi).trim();
        }else{
          characterEncoding = contentType.substring(charsetLocation + 8).trim();
        }
      }
    }
    // No charset in the header and none stored gives ISO-8859-1; the field itself stays null.
    if(characterEncoding == null){
      if(Log.isTracing()){
        String contentTypeHeader = null;
        if(contentTypeBytes != null){
          contentTypeHeader = new String(contentTypeBytes);
        }
        traceDebug("getCharacterEncoding", "contentTypeHeader = [" + contentTypeHeader + "]" + ", result: [" + "ISO-8859-1" + "]");
      }
      return "ISO-8859-1";
    }
    if(Log.isTracing()){
      String contentTypeHeader = null;
      if(contentTypeBytes != null){
        contentTypeHeader = new String(contentTypeBytes);
      }
      traceDebug("getCharacterEncoding", "contentTypeHeader = [" + contentTypeHeader + "]" + ", result: [" + characterEncoding + "]");
    }

    return characterEncoding;
  }

  /**
   * Ignored once a writer exists or the response is committed; it only stores the value and does
   * not rewrite the Content-Type header.
   */
  public void setCharacterEncoding(String charset) {
    if (!getWriter && !isCommitted()) {
      characterEncoding = charset;
    }
  }

  /**
   * Reads the header store directly without checkStatus.
   */
  public String getContentType() {
    return headers.getHeader("Content-Type");
  }

  /**
   * Marks the byte stream as taken, so a later getWriter throws; repeated calls return the same
   * stream.
   */
  public javax.servlet.ServletOutputStream getOutputStream()  throws IOException {
    checkStatus();
    if(getWriter){
      if(Log.isTracing()){
        traceWarning("getOutputStream", "getWriter == true, throwing exception", true);
      }
      throw new WebIllegalStateException(WebIllegalStateException.Stream_is_already_taken_with_method, new Object[]{"getWriter()"});
    }
    getOutputStream = true;
    if (isGZip) {
      return gzipResponseStream;
    }
    return output;
  }

  /**
   * Internal access to the active stream without checkStatus and without setting the
   * getOutputStream flag.
   */
  public javax.servlet.ServletOutputStream getOutStream() {
    if (isGZip) {
      return gzipResponseStream;
    }
    return output;
  }

  /**
   * The first call initializes the writer with the current encoding and buffer size; later calls
   * return it unchanged, so encoding changes after that have no effect on it.
   */
  public java.io.PrintWriter getWriter() {
    checkStatus();
    if(getOutputStream){
      if(Log.isTracing()){
        traceWarning("getWriter", "getOutputStream == true, throwing exception", true);
      }
      throw new WebIllegalStateException(WebIllegalStateException.Stream_is_already_taken_with_method, new Object[]{"getOutputStream()"});
    }

    if(!getWriter){
      getWriter = true;
      if (isGZip) {
        // getBufferSize reports the plain stream's buffer size even in gzip mode.
        gzipprintwriter.init(getCharacterEncoding(), getBufferSize());
        // If the response is already closed, the new writer is closed at once, so writes through
        // it go nowhere.
        if(isClosed){
          gzipprintwriter.close();
        }
      } else {
        printwriter.init(getCharacterEncoding(), getBufferSize());
        if(isClosed){
          printwriter.close();
        }
      }
    }
    if (isGZip) {
      return gzipprintwriter;
    } else {
      return printwriter;
    }
  }

  /**
   * Normalizes an alias or logon group: trim, ParseUtils conversion and canonicalization, then at
   * most one leading and one trailing '/' removed, so "/app/" gives "app" and a bare "/" gives an
   * empty string.
   */
  private String convertAlias(String toConvert) {
    if (toConvert == null)
      return null;
    toConvert = toConvert.trim();
    toConvert = ParseUtils.convertAlias(toConvert);
    toConvert = ParseUtils.canonicalize(toConvert);
    if (toConvert.startsWith("/"))
      toConvert = toConvert.substring(1);
    if (toConvert.endsWith("/"))
      toConvert = toConvert.substring(0, toConvert.length() - 1);
    return toConvert;
  }


  /**
   * Queues a load-balancing cookie for a logon group and, unless the group is "*", a second one
   * for the default group "*", both scoped to the alias path. It may also create an HTTP session.
   */
  public void addLoadBalancingCookie(String logonGroup, String alias, int serverId) {
    checkStatus();
    if (alias == null)
      alias = "/";
    alias = convertAlias(alias);

    // A missing logon group is looked up from the zone that owns the alias; lookup failures are
    // logged, and "*" is the fallback.
    if (logonGroup == null) {
      try {
        if (com.sap.engine.services.servlets_jsp.server.SBasic.httpRuntimeInterface != null) {
          Zone zone = com.sap.engine.services.servlets_jsp.server.SBasic.httpRuntimeInterface.getZoneManagementInterface().getZone(alias);
          if (zone != null)
            logonGroup = zone.getZoneName();
        }
      } catch (java.rmi.RemoteException e) {
        logonGroup = null;
        Log.getCategory(5).logError(Log.getLocation(5).getLocation(),
          "Errors during retrieving the logon group for [" + alias + "] alias.", e, alias);
      }
      if (logonGroup == null)
        logonGroup = "*";
    }

    // Slashes and backslashes become '*', so the group can be part of a cookie name, e.g. "a/b\c"
    // becomes "a*b*c".
    logonGroup = convertAlias(logonGroup);
    logonGroup = logonGroup.replace('/', '*');
    logonGroup = logonGroup.replace('\\', '*');

    // The value is the server id, prefixed by the instance name in parentheses when one is known,
    // e.g. server 5 on instance N gives "(N)5".
    String cookieValue = "" + serverId;
    String instanceName = com.sap.engine.services.servlets_jsp.server.SBasic.getInstanceName(serverId);
    if (instanceName != null)
      cookieValue = "(" + instanceName + ")" + cookieValue;

    // A session is created when the alias is the current application or the
    // logon group is the current application's logon group.
    String tmpLogonGroup = null;
    // Looks up the logon group of the current application's own alias so it can be compared with
    // the requested group below.
    try {
      if (com.sap.engine.services.servlets_jsp.server.SBasic.httpRuntimeInterface != null) {
        Zone zone = com.sap.engine.services.servlets_jsp.server.SBasic.httpRuntimeInterface.getZoneManagementInterface().getZone(context.getAliasName());
        if (zone != null)
          tmpLogonGroup = zone.getZoneName();
      }
    } catch (java.rmi.RemoteException e) {
      tmpLogonGroup = null;
      Log.getCategory(5).logError(Log.getLocation(5).getLocation(),
        "Errors during retrieving the logon group for [" + context.getAliasName() + "] alias.", e, context.getAliasName());
    }
    // A session is created only when the cookie targets this application's alias or its logon
    // group (compared without case).
    if (alias.equalsIgnoreCase(context.getAliasName()) || logonGroup.equalsIgnoreCase(tmpLogonGroup)) {
      getServletRequest().getSession();
    }

    HttpCookie lbCookie = CookieParser.createCookie(CookieParser.app_cookie_prefix + logonGroup, 
            cookieValue, getHttpParameters().getRequest().getHost(), context.getWebApplicationConfiguration().getApplicationCookieConfig());
    if (alias.equals("/")) {
      lbCookie.setPath("/");
    } else {
      // The cookie path wraps the normalized alias in slashes, e.g. alias "app" gives "/app/".
      lbCookie.setPath("/" + alias + "/");
    }
    // Removes a cookie with the same name and path queued earlier, so repeated calls leave one
    // cookie per name and path.
    removeLBCookie(lbCookie.getName(), lbCookie.getPath());
    addCookie(lbCookie);

    // The default group's cookie is skipped when the group itself is "*", which would only
    // duplicate it.
    if (logonGroup.equals("*"))
      return;

    HttpCookie defaultLbCookie = CookieParser.createCookie(CookieParser.app_cookie_prefix + "*", 
            cookieValue, getHttpParameters().getRequest().getHost(), context.getWebApplicationConfiguration().getApplicationCookieConfig());
    if (alias.equals("/")) {
      defaultLbCookie.setPath("/");
    } else {
      defaultLbCookie.setPath("/" + alias + "/");
    }
    removeLBCookie(defaultLbCookie.getName(), defaultLbCookie.getPath());
    addCookie(defaultLbCookie);
  }

  /**
   * Simpler variant: no zone lookup, no session creation, no cookie path set, no removal of
   * earlier cookies and no second "*" cookie.
   */
  public void addLoadBalancingCookie(String logonGroup, int serverId) {
    checkStatus();
    if (logonGroup == null)
      logonGroup = "*";
    logonGroup = convertAlias(logonGroup);
    logonGroup = logonGroup.replace('/', '*');
    logonGroup = logonGroup.replace('\\', '*');

    String cookieValue = "" + serverId;
    String instanceName = com.sap.engine.services.servlets_jsp.server.SBasic.getInstanceName(serverId);
    if (instanceName != null)
      cookieValue = "(" + instanceName + ")" + cookieValue;

    HttpCookie lbCookie = CookieParser.createCookie(CookieParser.app_cookie_prefix + logonGroup, 
            cookieValue, getHttpParameters().getRequest().getHost(), context.getWebApplicationConfiguration().getApplicationCookieConfig());

    addCookie(lbCookie);
  }

  /*
   * Removes the LB cookie with the same name and path.
   */
  private void removeLBCookie(String name, String path) {
    // Iterates over an array snapshot, so removing from the live list does not shift the loop;
    // every match is removed. Each queued cookie must have a non-null name and path, or
    // getName()/getPath() throws.
    if (cookies == null)
      return;
    Object[] allCookies = cookies.toArray();
    for (int i = 0; allCookies != null && i < allCookies.length; i++) {
      HttpCookie nextCookie = (HttpCookie) allCookies[i];
      if (nextCookie.getName().equals(name) && 
              nextCookie.getPath().equals(path)) {
        //removing the cookie.
        cookies.remove(nextCookie);
      }
    }
  }

  /**
   * Uses this server's own id.
   */
  public void addLoadBalancingCookie(String logonGroup, String alias) {
    checkStatus();
    addLoadBalancingCookie(logonGroup, alias, com.sap.engine.services.servlets_jsp.server.SBasic.serverId);
  }

  /**
   * Uses this server's own id; no alias, so the cookie gets no path.
   */
  public void addLoadBalancingCookie(String logonGroup) {
    checkStatus();
    addLoadBalancingCookie(logonGroup, com.sap.engine.services.servlets_jsp.server.SBasic.serverId);
  }

  /**
   * Builds, without queuing, the load-balancing cookie that points at this server. The value
   * format depends on the configured cookie prefix: "sapj2ee_" gives just the server id, while
   * other prefixes get "(instance)id", with "J2EE" plus the dispatcher id used when no instance
   * name is known.
   */
  public Cookie getMyLoadBalancingCookie() {
    checkStatus();

    String cookieValue = null;
    if ("sapj2ee_".equals(getServletContext().getHttpProvider().getHttpProperties().getLoadBalancingCookiePrefix())) {
      cookieValue = "" + com.sap.engine.services.servlets_jsp.server.SBasic.serverId;
    } else {
      String instanceId = com.sap.engine.services.servlets_jsp.server.SBasic.getInstanceName();
      if (instanceId == null) {
        instanceId = "J2EE" + getHttpParameters().getRequest().getDispatcherId();
      }
      cookieValue =  "(" + instanceId + ")" + com.sap.engine.services.servlets_jsp.server.SBasic.serverId;
    }

    String aplicationCookieNameZoneEncoded = getServletContext().getSessionServletContext().getApplicationCookieName();
    // A non-empty zone name from the request path mapping replaces the application's cookie name
    // with the prefixed zone name.
    if (getHttpParameters().getRequestPathMappings().getZoneName() != null && getHttpParameters().getRequestPathMappings().getZoneName().length() != 0) {
      aplicationCookieNameZoneEncoded = CookieParser.app_cookie_prefix + getHttpParameters().getRequestPathMappings().getZoneName();
    }
      
    HttpCookie httpCookie = CookieParser.createCookie(aplicationCookieNameZoneEncoded, cookieValue,
            getHttpParameters().getRequest().getHost(), getServletContext().getWebApplicationConfiguration().getApplicationCookieConfig());

    // Copies the HttpCookie into a servlet Cookie; null comment, domain and path are skipped
    // rather than copied.
    Cookie cookie = new Cookie(httpCookie.getName(), httpCookie.getValue());
    if (httpCookie.getComment() != null) {
      cookie.setComment(httpCookie.getComment());
    }
    if (httpCookie.getDomain() != null) {
      cookie.setDomain(httpCookie.getDomain());
    }
    cookie.setMaxAge(httpCookie.getMaxAge());
    if (httpCookie.getPath() != null) {
      cookie.setPath(httpCookie.getPath());
    }
    cookie.setSecure(httpCookie.getSecure());
    cookie.setVersion(httpCookie.getVersion());

    return cookie;
  }

  /**
   * Uses the standard reason phrase for the code, looked up with the application alias.
   */
  public void sendError(int code) throws IOException{
    checkStatus();
    sendError(code, ResponseCodes.reason(code, context.getAliasName()));
  }

  /**
   * checkHtml true means the message is passed to the body builder as given.
   */
  public void sendError(int code, String message) throws IOException {
    checkStatus();
    sendError(code, message, null, true);
  }

  public void sendError(int code, String message, boolean checkHtml) throws IOException {
    checkStatus();
    sendError(code, message, null, checkHtml);
  }

  public void sendError(int code, String message, String details, boolean checkHtml) throws IOException {
    checkStatus();
    sendError(code, message, details, (Throwable) null, null, checkHtml);
  }

  /**
   * Only one of exception and exceptionStackTrace is used per call; the private overload picks the
   * builder variant by which one is non-null.
   */
  public void sendError(int code, String message, String details, Throwable exception, String logExceptionid, boolean checkHtml) throws IOException {
    sendError(code, message, details, exception, null, logExceptionid, checkHtml);
  }
  
  public void sendError(int code, String message, String details, String exceptionStackTrace, String logExceptionid, boolean checkHtml) throws IOException {
    sendError(code, message, details, null, exceptionStackTrace, logExceptionid, checkHtml);
  }
  
  /**
   * Central error path. It throws if the response or its error output is already committed, does
   * nothing when included, and otherwise discards buffered output, sets the status, and forwards
   * to a mapped error page or writes a built-in error body.
   */
  private void sendError(int code, String message, String details, Throwable exception, String exceptionStackTrace, String logExceptionid, boolean checkHtml) throws IOException {
    if(isCommitted() || isCommittedError()){
      if(Log.isTracing()){
        traceWarning("sendError", "code = [" + code + "], message = [" + message + "], details = [" + details + "]: isCommitted || isCommittedError, throwing exception", false);
      }
      throw new WebIllegalStateException(WebIllegalStateException.Stream_is_already_commited);
    }
    if(Log.isTracing()){
      trace("sendError", "code = [" + code + "], message = [" + message + "], details = [" + details +
        "], isIncluded = [" + isIncluded + "]");
    }
    if(isIncluded){
      return;
    }

    // Throws WebIOException if the output is already closed. In gzip mode only the writer buffer
    // is reset here, not the gzip stream's data.
    clearBuffer();
    setStatus(code);

    HttpInputStream requestBody = null;
    // ThreadDeath and OutOfMemoryError are rethrown; any other failure to get the request stream
    // is only logged, and the connection setting below is then skipped.
    try {
      InputStream requestInput = ((HttpServletRequestImpl) requestFacade).getInputStreamNoCheck();
      if (requestInput instanceof HttpInputStream) {
        requestBody = (HttpInputStream) requestInput;
      }
    } catch (ThreadDeath t) {
      throw t;
    } catch (OutOfMemoryError t) {
      throw t;
    } catch (Throwable t) {
      Log.getCategory(5).logError(Log.getLocation(5).getLocation(),
        "Cannot get input stream for reading request body.", t, getServletContext().getAliasName());
    }
    if (requestBody != null) {
      // If request body bytes remain unread, the connection is marked not persistent, because
      // those bytes would otherwise stay on the connection after this response.
      if (requestBody.isEmpty() == false) {
        ((HttpServletRequestImpl) requestFacade).getHttpParameters().getResponse().setPersistentConnection(false);
      }
    }
    try {
      // doError returns true after forwarding or including a configured error page; only without
      // such a page is the built-in body produced.
      if(!doError(code, message)){
        // Marks responses that set session-related cookies as not cacheable before the error body
        // is written.
        adjustSessHeaders();
        setHeader("Pragma", "no-cache");
        setContentType("text/html;charset=ISO-8859-1");
        // With checkHtml false, message and details are entity-encoded here and then passed to the
        // builder variant that allows HTML.
        if (!checkHtml) {
          message = StringUtils.encodeToEntities(message);
          details = StringUtils.encodeToEntities(details);
        }
        byte[] errorBody = null;
        if (checkHtml) {
          if (exceptionStackTrace == null) {
            errorBody = Responses.getErrorResponse(com.sap.engine.services.servlets_jsp.server.SBasic.version, code, context.getAliasName(), message, details, exception,
                                                   logExceptionid);
          } else {
            errorBody = Responses.getErrorResponse(com.sap.engine.services.servlets_jsp.server.SBasic.version, code, context.getAliasName(), message, details, exceptionStackTrace,
                                                   logExceptionid);
          }
        } else {
          if (exceptionStackTrace == null) {
            errorBody = Responses.getErrorResponseHtmlAllowed(com.sap.engine.services.servlets_jsp.server.SBasic.version, code, context.getAliasName(), message, details, exception,
                                                              logExceptionid);
          } else {
            errorBody = Responses.getErrorResponseHtmlAllowed(com.sap.engine.services.servlets_jsp.server.SBasic.version, code, context.getAliasName(), message, details,
                                                              exceptionStackTrace, logExceptionid);
          }
        }
        // In gzip mode the body goes through the writer if one was handed out, otherwise through
        // getOutputStream(), which sets that flag; finish then ends the response. No
        // Content-Length is set, as it would not match the compressed size.
        if (isGZip) {
          if (getWriter) {
            gzipprintwriter.println(new String(errorBody));
          } else {
            ((OutputStream) getOutputStream()).write(errorBody);
          }
          finish();
        } else {
          // The plain path sets Content-Length to the uncompressed body length, e.g. 512 bytes
          // gives 512, before printing and closing.
          setContentLength(errorBody.length);
          sendBodyText(new String(errorBody));
          close();
        }
      }
      // Reached after either an error page or the built-in body; a ServletException from the error
      // page is rethrown wrapped in WebIOException.
      sentError = true;
    } catch(ServletException se){
      if(Log.isTracing()){
        traceError("sendError", "error occurred in invoking error page", se);
      }
      throw new WebIOException("servlet_jsp_0023", se);
    }
  }

  /**
   * Converts the exception into a stack trace string and delegates.
   */
  public void writeError(int code, String message, String details, Throwable exception, String logExceptionid, boolean checkHtml) throws IOException {
    writeError(code, message, details, Log.getExceptionStackTrace(exception), logExceptionid, checkHtml);
  }
  
  public void writeError(int code, String message, String details, String exceptionStackTrace, String logExceptionid, boolean checkHtml) throws IOException {
    // Unlike sendError, it does no commit or include check, no buffer clearing and no status
    // change; it appends an error body to whatever was already written and always marks the
    // connection as not persistent.
    if(Log.isTracing()){
      tracePath("writeError", "code = [" + code + "], message = [" + message + "], details = [" + details +
        "]");
    }
    ((HttpServletRequestImpl) requestFacade).getHttpParameters().getResponse().setPersistentConnection(false);
    byte[] errorBody = null;
    if (checkHtml) {
      errorBody = Responses.getErrorResponse(com.sap.engine.services.servlets_jsp.server.SBasic.version, code, context.getAliasName(), message, details, 
              exceptionStackTrace, logExceptionid);
    } else {
      errorBody = Responses.getErrorResponseHtmlAllowed(com.sap.engine.services.servlets_jsp.server.SBasic.version, code, context.getAliasName(), message, details,
              exceptionStackTrace, logExceptionid);
    }
    // Like sendError, gzip mode ends with finish while plain mode prints the body and closes, here
    // without a Content-Length header.
    if (isGZip) {
      if (getWriter) {
        gzipprintwriter.println(new String(errorBody));
      } else {
        ((OutputStream) getOutputStream()).write(errorBody);
      }
      finish();
    } else {
      sendBodyText(new String(errorBody));
      close();
    }
  }

  /**
   * Prints the text on the active stream.
   */
  private void sendBodyText(String text) throws IOException {
    if (isGZip) {
      ((ServletOutputStream) gzipResponseStream).print(text);
    } else {
      ((ServletOutputStream) output).print(text);
    }
  }

  /**
   * To close the response after the end of request's processing.
   * If writer has not been used, the gzip stream is closed.
   */
  public void close() throws IOException {
    // isClosed is set first, so a writer obtained later is created closed. In stream mode the gzip
    // stream is closed before the plain output it wraps.
    checkStatus();
    isClosed = true;
    if(getWriter){
      if (isGZip) {
        gzipprintwriter.close();
      } else {
        printwriter.close();
      }
    } else {
      if (isGZip) {
        gzipResponseStream.close();
      }
      output.close();
    }
  }

  /**
   * Redirects to the given location, made absolute against the request URL.
   *
   * @param location String
   */
  public void sendRedirect(String location)
          throws IOException, IllegalArgumentException {
    // The commit check precedes the include check, so a committed response throws even when
    // included; an uncommitted included response ignores the redirect.
    checkStatus();
    if(isCommitted()){
      if(Log.isTracing()){
        traceWarning("sendRedirect", "url = [" + location + "], isIncluded = [" + isIncluded +
                        "], isCommitted: throwing exception", true);
      }
      throw new WebIllegalStateException(WebIllegalStateException.Stream_is_already_commited);
    }
    if(Log.isTracing()){
      tracePath("sendRedirect", "url = [" + location + "], isIncluded = [" + isIncluded +
                        "]");
    }
    if(isIncluded){
      return;
    }
    if (location == null) {
      throw new WebIllegalArgumentException("servlet_jsp_0002");
    }
    // Clears buffered body and writer state but keeps headers; it repeats the commit and include
    // checks already done above.
    reset(true);
    setStatus(HttpServletResponse.SC_MOVED_TEMPORARILY);
    setContentType("text/plain");
    try{
      location = makeAbsolute(location);
    }catch(MalformedURLException me){
      if(Log.isTracing()){
        traceError("sendRedirect", "cannot convert url", me);
      }
      throw new WebIllegalArgumentException("servlet_jsp_0003", new Object[]{location}, me);
    }
    setHeader("Location", location);
    // The redirect has no body beyond the headers; gzip mode ends it with finish, plain mode with
    // close.
    if (isGZip) {
      finish();
    } else {
      close();
    }
  }

  /**
   * Makes absolute url.
   * @param spec - /contextPath/alias/url_pattern
   * @return - http://host:port/contextPath/alias/url_pattern
   */
  private String makeAbsolute(String spec) throws MalformedURLException {
    // A spec that starts with a valid protocol is parsed as given; if that parse fails, it falls
    // through and is resolved against the request URL like a relative spec.
    try {
      if (!isRelativeURL(spec)) {
        return (new URL(spec).toString());
      }
    } catch (MalformedURLException ex) {
    }
    String requestUrl = this.getRequestURL();
    URL url = new URL(new URL(requestUrl), spec);
    // Checked after resolution, so a MalformedURLException from new URL takes precedence over this
    // rejection of '<', '>' and '|'.
    if (!isValidURL(spec)) {
      throw new WebMalformedURLException(WebMalformedURLException.Not_valid_URL, new Object[]{spec});
    }
    return url.toString();
  }

  /**
   * Returns true if the spec does not start with a valid protocol.
   *
   * @param spec
   * @return boolean
   */
  private boolean isRelativeURL(String spec) {
    int start = 0;
    String newProtocol = null;
    boolean aRef = false;
    int limit = spec.length();

    while ((limit > 0) && (spec.charAt(limit - 1) <= ' ')) {
      limit--;        //eliminate trailing whitespace
    }
    while ((start < limit) && (spec.charAt(start) <= ' ')) {
      start++;        // eliminate leading whitespace
    }

    if (spec.regionMatches(true, start, "url:", 0, 4)) {
      start += 4;
    }
    // This test uses the full length rather than the trimmed limit, so a spec that is only
    // whitespace can still reach charAt at an index past the trimmed range.
    if ((start < spec.length()) && (spec.charAt(start) == '#')) {
      // we're assuming this is a ref relative to the context URL.
      // This means protocols cannot start w/ '#' like in the strange 
      //following url: doc:#a?g=b/c
      aRef = true;
    }
    char charAt;
    //If a protocol is present, it must be beofre any '/'
    for (int i = start; (!aRef) && (i < limit) && ((charAt = spec.charAt(i)) != '/'); i++) {
      // The scan stops at the first '/' or the first ':', so a colon inside a path never marks a
      // protocol.
      if (charAt == ':') {
        String s = spec.substring(start, i).toLowerCase();
        if (isValidProtocol(s)) {
          newProtocol = s;
          start = i + 1;
        }
        break;
      }
    }
    return newProtocol == null;
  }

  /**
   * Checks whether the string is a valid protocol name.
   *
   * @param protocol
   * @return boolean
   */
  private boolean isValidProtocol(String protocol) {
    // Requires a non-empty name with a letter first and only letters, digits, '.', '+' or '-'
    // after it, e.g. "svn+ssh" passes while "1x" and "" fail.
    int len = protocol.length();
    if (len < 1) return false;
    char c = protocol.charAt(0);
    if (!Character.isLetter(c)) return false;

    for (int i = 1; i < len; i++) {
      c = protocol.charAt(i);
      if (!Character.isLetterOrDigit(c) && c != '.' && c != '+' && c != '-') {
        return false;
      }
    }
    return true;
  }

  private String getRequestURL() {
    StringBuffer url = new StringBuffer();
    String scheme = ((HttpServletRequestImpl) requestFacade).getScheme();
    int port = requestFacade.getServerPort();
    url.append(scheme);
    url.append("://");
    url.append(requestFacade.getServerName());
    if ((scheme.equals("http") && (port != 80))
            || (scheme.equals("https") && (port != 443))) {
      url.append(':');
      url.append(port);
    }
    url.append(requestFacade.getRequestURI());
    return url.toString();
  }

  /**
   * Rejects any spec containing '<', '>' or '|'; no other characters are checked.
   */
  private static boolean isValidURL(String spec) {
    if (spec.indexOf('>') != -1) {
      return false;
    }
    if (spec.indexOf('<') != -1) {
      return false;
    }
    if (spec.indexOf('|') != -1) {
      return false;
    }
    return true;
  }

  /**
   * Sets content length.
   *
   * @param length int
   */
  public void setContentLength(int length) {
    // Ignored once the response is committed or included; setHeader, setIntHeader and addIntHeader
    // reach setContentLengthHeader without this commit check.
    checkStatus();
    if(Log.isTracing()){
      trace("setContentLength", "length = [" + length + "], isCommitted = [" + isCommitted() +
                                "], isIncluded = [" + isIncluded + "]");
    }
    if(isCommitted()){
      return;
    }
    if(isIncluded){
      return;
    }

    setContentLengthHeader(length);
  }

  /**
   * Stores the length in the header, the field and both writers, and turns off chunking on the
   * plain output, so the body is sent with a fixed length.
   */
  private void setContentLengthHeader(int length){
    headers.putIntHeader(HeaderNames.entity_header_content_length_, length);
    contentLength = length;
    printwriter.setContentLength(length);
    gzipprintwriter.setContentLength(length);
    output.useChunking = false;
  }

  public int getContentLength() {
    return contentLength;
  }


  /**
   * Sets content type.
   *
   * @param s String
   */
  public void setContentType(String s) {
    // Ignored when committed or included. A null type throws in toCharArray. The encoding field is
    // not updated; getCharacterEncoding later parses the charset back out of the header.
    checkStatus();
    if(Log.isTracing()){
      trace("setContentType", "content type = [" + s + "], isCommitted = [" + isCommitted() +
                                "], isIncluded = [" + isIncluded + "]");
    }
    if(isCommitted()){
      return;
    }
    if(isIncluded){
      return;
    }

    char[] ct = s.toCharArray();
    byte[] ctBytes = new byte[ct.length];
    // Each char is cut to its low 8 bits, so only Latin-1 characters survive intact: 'é' (0xE9)
    // stays 0xE9 but '€' (0x20AC) becomes 0xAC.
    for(int i = 0; i < ct.length; i++){
      ctBytes[i] = (byte)ct[i];
    }

    headers.putHeader(HeaderNames.entity_header_content_type_, ctBytes);
  }

  /**
   * Sets a date header to the response.
   */
  public void setDateHeader(String headername, long date) {
    // The name is trimmed and stored as platform-default bytes; unlike setContentType, no commit
    // check is made.
    checkStatus();
    if(Log.isTracing()){
      trace("setDateHeader", "name = [" + headername + "], value = [" + date +
                                "], isIncluded = [" + isIncluded + "]");
    }
    if(isIncluded){
      return;
    }
    headername = headername.trim();
    headers.putDateHeader(headername.getBytes(), date);
  }


  /**
   * Sets header to response.
   *
   * @param headername String
   * @param value      String
   */
  public void setHeader(String headername, String value) {
    // Content-Length is routed to setContentLengthHeader, and a non-numeric value is only traced
    // and otherwise dropped. Other headers replace any existing value.
    checkStatus();
    if(Log.isTracing()){
      trace("setHeader", "name = [" + headername + "], value = [" + value +
                                "], isIncluded = [" + isIncluded + "], committed = [" + isCommitted() + "]");
    }
    if(isIncluded){
      return;
    }
    headername = headername.trim();
    if (headername.equalsIgnoreCase(new String("Content-Length"))){
      try {
        setContentLengthHeader(Integer.parseInt(value));
      } catch (NumberFormatException nfe) {
        if (Log.isTracing()) {
          traceError("setHeader", "Cannot set value for header: Content-Length.", nfe);
        }
      }
    } else {
      //Set HttpOnly attribute to system cookies.
      if (headername != null && headername.equalsIgnoreCase("Set-Cookie") && 
              getHttpParameters().getHttpProperties().getSystemCookiesDataProtection()) {
        String valueLowercase = value.toLowerCase();
        if ((valueLowercase.startsWith("JSESSIONID".toLowerCase()) ||
            valueLowercase.startsWith(CookieParser.app_cookie_prefix.toLowerCase())) &&
            !valueLowercase.endsWith("; HttpOnly".toLowerCase()) && 
            valueLowercase.indexOf("; HttpOnly".toLowerCase() + ";") == -1) {
          value = value + "; HttpOnly";
        }
      }
      headers.putHeader(headername.getBytes(), value.getBytes());
    }
  }

  /**
   * Byte-array variant with no checkStatus; a Content-Length with a null value is ignored.
   */
  private void setHeader(byte[] headername, byte[] value){
    if(Log.isTracing()){
      String name = null;
      String valueText = null;
      if(headername != null){
        name = new String(headername);
      }
      if(value != null){
        valueText = new String(value);
      }
      trace("setHeader", "name = [" + name + "], value = [" + valueText +
                                "], isIncluded = [" + isIncluded + "]");
    }
    if(isIncluded){
      return;
    }
    if(ByteArrayUtils.equalsIgnoreCase(headername, HeaderNames.entity_header_content_length_)){
      if(value != null){
        try {
          setContentLengthHeader(Integer.parseInt(new String(value)));
        } catch (NumberFormatException nfe) {
          if (Log.isTracing()) {
            traceError("setHeader", "Cannot set value for header: Content-Length.", nfe);
          }
        }
      }
    } else {
      headers.putHeader(headername, value);
    }
  }

  /**
   * Content-Length is routed to setContentLengthHeader so the writers and chunking stay in step
   * with the header.
   */
  public void setIntHeader(String headername, int value) {
    checkStatus();
    if(Log.isTracing()){
      trace("setIntHeader", "name = [" + headername + "], value = [" + value +
                                "], isIncluded = [" + isIncluded + "]");
    }
    if(isIncluded){
      return;
    }
    headername = headername.trim();
    if (headername.equalsIgnoreCase(new String("Content-Length"))){
      setContentLengthHeader(value);
    } else {
      headers.putIntHeader(headername.getBytes(), value);
    }
  }

  public void setStatus(int code) {
    // The reason phrase comes from ResponseCodes for the code and the application alias, so
    // setContext must have been called first.
    checkStatus();
    if(Log.isTracing()){
      trace("setStatus", "code = [" + code + "], isIncluded = [" + isIncluded +
                                "]");
    }
    if(isIncluded){
      return;
    }
    setStatus(code, ResponseCodes.reason(code, context.getAliasName()));
  }

  public void setStatus(int code, String status) {
    // No commit check is made, so the field can change after commit, though the status line may
    // already have been sent.
    checkStatus();
    if(Log.isTracing()){
      trace("setStatus", "code = [" + code + "], message = [" + status +
                                "], isIncluded = [" + isIncluded + "]");
    }
    if(isIncluded){
      return;
    }
    if (status != null) {
      // A warning is logged whenever replaceCRLF returns a different String instance from the one
      // passed in.
      statusSrc = ParseUtils.replaceCRLF(status);
      if (status != statusSrc) {
        Log.getCategory(3).logWarning(Log.getLocation(5).getLocation(), "CR or LF found in response status:[" + status + "].", null);
      }
    } else {
      statusSrc = status;
    }
    this.status = code;
  }

  public void addHeader(String headername, String value) {
    // Content-Encoding replaces any existing value rather than adding a second one, and
    // Content-Type goes through setContentType with its commit check; other names are appended.
    checkStatus();
    if(Log.isTracing()){
      trace("addHeader", "name = [" + headername + "], value = [" + value +
                                "], isIncluded = [" + isIncluded + "]");
    }
    if(isIncluded){
      return;
    }
    headername = headername.trim();
    if (headername.equalsIgnoreCase(new String("Content-Length"))) {
      try {
        setContentLengthHeader(Integer.parseInt(value));
      } catch (NumberFormatException nfe) {
        if (Log.isTracing()) {
          traceError("addHeader", "Cannot add value for header: Content-Length.", nfe);
        }
      }
    }
    if (headername.equalsIgnoreCase(new String("Content-Encoding"))) {
      headers.putHeader(headername.getBytes(), value.getBytes());
    } else if (headername.equalsIgnoreCase(new String("Content-Type"))) {
      setContentType(value);
    } else {
      //Set HttpOnly attribute to system cookies.
      if (headername != null && headername.equalsIgnoreCase("Set-Cookie") && 
              getHttpParameters().getHttpProperties().getSystemCookiesDataProtection()) {
        String valueLowercase = value.toLowerCase();
        if ((valueLowercase.startsWith("JSESSIONID".toLowerCase()) ||
            valueLowercase.startsWith(CookieParser.app_cookie_prefix.toLowerCase())) &&
            !valueLowercase.endsWith("; HttpOnly".toLowerCase()) && 
            valueLowercase.indexOf("; HttpOnly".toLowerCase() + ";") == -1) {
          value = value + "; HttpOnly";
        }
      }
      headers.addHeader(headername.getBytes(), value.getBytes());
    }
  }

  /**
   * Sets Content-Encoding without checkStatus or include checks; for "gzip" the ETag is also
   * changed so the compressed body gets a different tag from the uncompressed one.
   */
  public void addHeaderContentEncoding(String value) {
    if(Log.isTracing()){
      trace("addHeader", "name = [Content-Encoding], value = [" + value +
                                "], isIncluded = [" + isIncluded + "]");
    }
    headers.putHeader(HeaderNames.entity_header_content_encoding_, value.getBytes());
    if (value.equals("gzip")) {
      adjustETagHeader();
    }
  }

  /**
   * Package-private removal with no status or include checks.
   */
  void removeHeader(String headername) {
    if (Log.isTracing()) {
      trace("removeHeader", "name = [" + headername + "]");
    }
    headers.removeHeader(headername);
  }

  public void addDateHeader(String headername, long date) {
    checkStatus();
    if(Log.isTracing()){
      trace("addDateHeader", "name = [" + headername + "], value = [" + date +
              "], isIncluded = [" + isIncluded + "]");
    }
    if(isIncluded){
      return;
    }
    headername = headername.trim();
    headers.addDateHeader(headername.getBytes(), date);
  }

  /**
   * Content-Length is routed to setContentLengthHeader; other int headers are appended.
   */
  public void addIntHeader(String headername, int value) {
    checkStatus();
    if(Log.isTracing()){
      trace("addIntHeader", "name = [" + headername + "], value = [" + value +
              "], isIncluded = [" + isIncluded + "]");
    }
    if(isIncluded){
      return;
    }
    headername = headername.trim();
    if (headername.equalsIgnoreCase(new String("Content-Length"))) {
      setContentLengthHeader(value);
    } else {
      headers.addIntHeader(headername.getBytes(), value);
    }
  }

  public void setBufferSize(int size) {
    // A negative size throws, and so does any size once either active stream or writer has written
    // data. The size is then applied to the active stream and, if one was handed out, to its
    // writer.
    checkStatus();
    if(Log.isTracing()){
      trace("setBufferSize", "size = [" + size + "]");
    }
    if(size < 0){
      throw new WebIllegalStateException("servlet_jsp_0289", new Object[]{"" + size});
    }
    // throw an exception if something has been written in the streams
    boolean isWritenAnything = false;
    if (isGZip) {
      isWritenAnything = gzipprintwriter.isWrittenAnything() || gzipResponseStream.isWrittenAnything();
    } else {
      isWritenAnything = output.isWritenAnything() || printwriter.isWrittenAnything();
    }
    if (isWritenAnything) {
      if(Log.isTracing()){
      traceWarning("setBufferSize", "isWritenAnything = [" + 
        isWritenAnything + "], throwing exception", false);
      }
      throw new WebIllegalStateException(WebIllegalStateException.Cannot_use_setBufferSize_if_anything_has_written_in_the_ServletOutputStream);
    }
    if (isGZip) {
      gzipResponseStream.setBufferSize(size);
    } else {
      output.setBufferSize(size);
    }
    if(getWriter){
      if (isGZip) {
        gzipprintwriter.setBufferSize(size);
      } else {
        printwriter.setBufferSize(size);
      }
    }
  }

  /**
   * Always reports the plain stream's buffer size, also in gzip mode.
   */
  public int getBufferSize() {
    checkStatus();
    if(Log.isTracing()){
      traceDebug("getBufferSize", "size = [" + output.getBufferSize() + "]");
    }
    return output.getBufferSize();
  }

  public void clearBuffer() throws IOException {
    // Throws when the plain output is closed, even in gzip mode; the plain buffer is cleared only
    // when gzip is off.
    if (output.isClosed()) {
      if(Log.isTracing()){
        traceWarning("clearBuffer", "output is closed", false);
      }
      throw new WebIOException("servlet_jsp_0024");
    }
    if (!isGZip) {
      output.clear();
    }
    if(getWriter){
      if (isGZip) {
        gzipprintwriter.reset();
      } else {
        printwriter.reset();
      }
    }
  }

  /**
   * Reads the plain stream's committed flag in both modes.
   */
  public boolean isCommitted() {
    checkStatus();
    if(Log.isTracing()){
      traceDebug("isCommitted", "return: [" + output.committed + "]");
    }
    return output.committed;
  }

  public void flushBuffer() throws IOException {
    checkStatus();
    if (Log.isTracing()) {
      trace("flushBuffer", "getWriter = [" + getWriter + "], isGZip = [" + isGZip + "]");
    }
    // The writer is flushed first so its buffered characters reach the stream before the stream
    // itself is flushed.
    if (getWriter) {
      if (isGZip) {
        gzipprintwriter.flush();
      } else {
        printwriter.flush();
      }
    }
    if (isGZip) {
      gzipResponseStream.flush();
    } else {
      output.flush();
    }
  }

  public Locale getLocale() {
    checkStatus();
    if(Log.isTracing()){
      traceDebug("getLocale", "locale = [" + locale + "]");
    }
    return locale;
  }

  public void setLocale(Locale locale) {
    // Ignored when committed or included; a null locale throws at getLanguage. A locale with an
    // empty language is stored without changing encoding or headers.
    checkStatus();
    if(Log.isTracing()){
      trace("setLocale", "locale = [" + locale + "], isCommitted = [" + isCommitted() +
                                "], isIncluded = [" + isIncluded + "]");
    }
    if(isCommitted()){
      return;
    }
    if(isIncluded){
      return;
    }
    this.locale = locale;
    // The language tag joins language and country with '-', e.g. Locale.US gives "en-US". The
    // encoding field is replaced by the locale's mapped charset, which may be null.
    String language = locale.getLanguage();
    if (language != null && language.length() > 0) {
      String country = locale.getCountry();

      if(country != null && country.length() > 0)
        language = language + "-" + country;

      // Always reset the character encoding when the locale is set
      characterEncoding = getCharsetEncoding(locale);
      setHeader("Content-Language",
              language);
      //if there is header Content-Type with set character ecoding
      String temp = null;
      // Only an existing Content-Type is rewritten: everything from "charset=" on is replaced, so
      // "text/html;charset=ISO-8859-1;x=y" becomes "text/html;charset=UTF-8" for a locale mapped
      // to UTF-8, and "text/html" becomes "text/html;charset=UTF-8".
      if (headers.getHeader(HeaderNames.entity_header_content_type_) != null) {
        temp = new String(headers.getHeader(HeaderNames.entity_header_content_type_));
        if (temp.indexOf("charset=") > -1) { //remove it
          temp = temp.substring(0, temp.indexOf("charset="));
          temp += "charset=" + characterEncoding;
          setContentType(temp);
        } else {
          temp = temp + ";charset=" + characterEncoding;
          setContentType(temp);
        }
      }
    }
  }

  /**
   * Marks the response closed, closes or flushes the writer or the gzip stream,
   * closes the output and sets the connection type.
   *
   * @throws IOException
   */
  public void finish() throws IOException {
    // No checkStatus here. The plain writer is only flushed, because closing the plain output
    // below ends the body; the gzip writer or stream is closed so its data reaches the output
    // first. The connection type is set last, after the output is closed.
    if (Log.isTracing()) {
      tracePath("finish", "");
    }
    markClosed();
    isClosed = true;
    if (isGZip && getWriter) {
      gzipprintwriter.close();
    } else if (getWriter) {
      printwriter.flush();
    } else if (isGZip) {
      gzipResponseStream.close();
    }
    output.close();
    output.setConnectionType();
  }

  /**
   * Makes later addCookie calls insert before the last queued cookie.
   */
  public void setSessionCookie() {
    setSessionCookie = true;
  }

  boolean isSessionCookieSet() {
    return setSessionCookie;
  }

  /**
   * Second commit flag of the output stream, checked by sendError alongside the normal one.
   */
  private boolean isCommittedError() {
    return output.committedForError;
  }

  /**
   * Rebuilds the URL as path + [;jsessionid=id] + application cookie data + remaining path
   * parameters + query. Old jsessionid and application cookie parameters are removed, so they
   * never appear twice. For example, "/app/x;jsessionid=old;a=1?q=2" with id "new" gives
   * "/app/x;jsessionid=new" + cookie data + ";a=1?q=2".
   */
  private String toEncoded(String url, String sessionId, boolean setSessionCookie) {
    String query = null;
    String encodedData = null;
    int sep;

    if (url == null) {
      return null;
    }

    // The query is split off first, so a ';' inside the query is not taken as a path parameter.
    sep = url.indexOf('?');
    if (sep > -1) {
      query = url.substring(sep);
      url = url.substring(0, sep);
    }

    sep = url.indexOf(';');
    if (sep > -1) {
      encodedData = url.substring(sep);
      url = url.substring(0, sep);
    }

    //check URL session tracking
    int dispatcherId = ((HttpServletRequestImpl) requestFacade).getHttpParameters().getRequest().getDispatcherId();
    boolean disableURLSessionTracking = com.sap.engine.services.httpserver.server.HttpServerFrame.isURLSessionTrackingDisabled(dispatcherId);

    if (Log.isTracing()) {
      trace("toEncoded", "disableURLSessionTracking = [" + disableURLSessionTracking + "], dispatcherId = [" + dispatcherId +
        "], url = [" + url + "], sessionId = [" + sessionId + "], setSessionCookie = [" + setSessionCookie + "]");
    }

    // When URL session tracking is disabled for the request's dispatcher, nothing is added, but
    // old session parameters are still removed below.
    if(!disableURLSessionTracking){
      if(setSessionCookie){
        url = url + ";jsessionid=" + sessionId;
      }
      url = url + context.getSessionServletContext().getApplicationCookieEncoded(getHttpParameters().getRequestPathMappings().getZoneName(),
                                                                                 getHttpParameters().getHttpProperties().getZoneSeparator(),
                                                                                 getHttpParameters().getRequest().getDispatcherId());
    }

    String encodedDataBeg;

    // A leading parameter is dropped by keeping text from the next ';' on (";jsessionid=old;a=1"
    // gives ";a=1"); a later one is cut out between its start and the next ';'
    // (";a=1;jsessionid=old" gives ";a=1").
    if (encodedData != null && (sep = encodedData.indexOf(";jsessionid=")) > -1) {
      if (sep == 0) {
        sep = encodedData.indexOf(';', sep + 1);
        if (sep > -1) {
          encodedData = encodedData.substring(sep);
        }
        else {
          encodedData = null;
        }
      }
      else {
        encodedDataBeg = encodedData.substring(0, sep);
        sep = encodedData.indexOf(';', sep + 1);
        if (sep > -1) {
          encodedData = encodedDataBeg + encodedData.substring(sep);
        }
        else {
          encodedData = encodedDataBeg;
        }
      }
    }

    // Same removal for the application cookie parameter, matched by the application cookie name
    // followed by '='.
    if (encodedData != null && (sep = encodedData.indexOf(";" + getServletContext().getSessionServletContext().getApplicationCookieName() + "=")) > -1) {
      if (sep == 0) {
        sep = encodedData.indexOf(';', sep + 1);
        if (sep > -1) {
          encodedData = encodedData.substring(sep);
        }
        else {
          encodedData = null;
        }
      }
      else {
        encodedDataBeg = encodedData.substring(0, sep);
        sep = encodedData.indexOf(';', sep + 1);
        if (sep > -1) {
          encodedData = encodedDataBeg + encodedData.substring(sep);
        }
        else {
          encodedData = encodedDataBeg;
        }
      }
    }

    if (encodedData != null) {
      url = url + encodedData;
    }

    if (query != null) {
      url = url + query;
    }

    return url;
  }

  /**
   * Throws if committed; an IOException from clearBuffer, such as a closed output, is logged and
   * not passed on.
   */
  public void resetBuffer() throws IllegalStateException {
    checkStatus();
    if(Log.isTracing()){
      trace("resetBuffer", "isCommitted = [" + isCommitted() + "]");
    }
    if (isCommitted()) {
      throw new WebIllegalStateException(WebIllegalStateException.Stream_is_already_commited);
    }
    try {
      clearBuffer();
    } catch (IOException io) {
      Log.getCategory(5).logError(Log.getLocation(5).getLocation(),
        "Error in clearing the buffers of the response.", io, getServletContext().getAliasName());
    }

  }


  /**
   * Tries the full locale string first, e.g. "de_DE", then just the language, "de"; the result is
   * null when neither is mapped.
   */
  private static String getCharsetEncoding(Locale locale) {
    String temp = EncodingUtils.getEncoding(locale.toString());
    if (temp == null) {
      return EncodingUtils.getEncoding(locale.getLanguage());
    } else {
      return temp;
    }
  }

  public boolean isClosed() {
    checkStatus();
    return isClosed;
  }

  public boolean getIncluded() {
    return isIncluded;
  }

  /**
   * @param isIncluded
   */
  public void setIncluded(boolean isIncluded) {
    // Callers set this around includes so the included code cannot change status, headers or
    // cookies of the outer response.
    this.isIncluded = isIncluded;
  }

  public void setServletName(String servlet) {
    servletName = servlet;
  }

  public String getServletName() {
    return servletName;
  }

  /**
   * When the application maps the status code to an error page, the standard javax.servlet.error
   * attributes are set on the request and the page is dispatched with this response.
   */
  private boolean doError(int code, String message) throws ServletException, IOException {
    String errPageLocation = context.getWebMappings().getErrorCodeErrorPage(code);
    if (errPageLocation != null) {
      if (Log.isTracing()) {
        traceDebug("doError", "code = [" + code + "], message = [" + message +
          "], errPageLocation = [" + errPageLocation + "], request_uri = [" +
          requestFacade.getRequestURI() + "], servlet_name = [" + servletName + "]");
      }
      requestFacade.setAttribute("javax.servlet.error.status_code", new Integer(code));
      requestFacade.setAttribute("javax.servlet.error.message", message);
      requestFacade.setAttribute("javax.servlet.error.request_uri", requestFacade.getRequestURI());
      requestFacade.setAttribute("javax.servlet.error.servlet_name", servletName);
      RequestDispatcher requestDispatcher = context.getServletContext().getRequestDispatcher(errPageLocation);
      // A committed response can no longer be forwarded, so the error page is included instead.
      if (isCommitted()) {
        requestDispatcher.include(requestFacade, this);
      } else {
        requestDispatcher.forward(requestFacade, this);
      }
      return true;
    }
    return false;
  }

  /**
   * Passes the flag to the plain output only.
   */
  public void setIsError(boolean isError) {
    if (output != null) {
      output.setIsError(isError);
    }
  }

  public boolean isSentError() {
    return sentError;
  }

  /**
   * The gzip stream wraps the plain output, so output must already exist.
   */
  private void createGZipOutputStream() throws IOException {
    gzipResponseStream = new GzipResponseStream(this,  output);
  }

  /**
   * The trace helpers prefix messages with client id, method, instance id and alias, using
   * "<unknown>" for anything missing, so they still work after resetInternal has set the request
   * and context to null.
   */
  private void trace(String method, String msg){
    String clientId = "<unknown>";
    String aliasName = "<unknown>";
    if(requestFacade != null && ((HttpServletRequestImpl)requestFacade).getHttpParameters() != null &&
                       ((HttpServletRequestImpl)requestFacade).getHttpParameters().getRequest() != null){
      clientId = "" + ((HttpServletRequestImpl)requestFacade).getHttpParameters().getRequest().getClientId();
    }
    if(context != null && context.getAliasName() != null){
      aliasName = context.getAliasName();
    }
    if(method == null){
      method = "<unknown>";
    }
    if(msg == null){
      msg = "<unknown>";
    }
    Log.getLocation(5).trace("client [" + clientId +
"] HttpServletResponseFacade." + method + " ["+getObjectInstance()+"] in application ["
+ aliasName + "]: " +  msg, aliasName);
  }

  /**
   * Besides the main record, the root cause of a ServletException is logged separately with the ID
   * returned for the first record.
   */
  private void traceError(String method, String msg, Throwable t){
    String clientId = "<unknown>";
    String aliasName = "<unknown>";
    if(requestFacade != null && ((HttpServletRequestImpl)requestFacade).getHttpParameters() != null &&
                       ((HttpServletRequestImpl)requestFacade).getHttpParameters().getRequest() != null){
      clientId = "" + ((HttpServletRequestImpl)requestFacade).getHttpParameters().getRequest().getClientId();
    }
    if(context != null && context.getAliasName() != null){
      aliasName = context.getAliasName();
    }
    if(method == null){
      method = "<unknown>";
    }
    if(msg == null){
      msg = "<unknown>";
    }
    String logRecord = Log.getLocation(5).traceError("client [" + clientId +
"] HttpServletResponseFacade." + method + " ["+getObjectInstance()+"] in application ["
+ aliasName + "]: " +  msg + ". ERROR: " +  Log.getExceptionStackTrace(t), aliasName);

    if (t != null && t instanceof ServletException && ((ServletException) t).getRootCause() != null) {
      Log.getLocation(5).traceError("ROOT CAUSE of ServletException loged with ID [" +
          logRecord  + "]: " +  Log.getExceptionStackTrace(((ServletException) t).getRootCause()), aliasName);
    }
  }

  /**
   * With logTrace true, the message is replaced by the stack trace of a new Exception carrying it,
   * so the log shows where the warning came from.
   */
  private void traceWarning(String method, String msg, boolean logTrace){
    if(msg == null){
      msg = "<unknown>";
    }
    if (logTrace) {
      msg = Log.getExceptionStackTrace(new Exception(msg));
    }
    String clientId = "<unknown>";
    String aliasName = "<unknown>";
    if(requestFacade != null && ((HttpServletRequestImpl)requestFacade).getHttpParameters() != null &&
                       ((HttpServletRequestImpl)requestFacade).getHttpParameters().getRequest() != null){
      clientId = "" + ((HttpServletRequestImpl)requestFacade).getHttpParameters().getRequest().getClientId();
    }
    if(context != null && context.getAliasName() != null){
      aliasName = context.getAliasName();
    }
    if(method == null){
      method = "<unknown>";
    }
    Log.getLocation(5).traceWarning("client [" + clientId +
"] HttpServletResponseFacade." + method + " ["+getObjectInstance()+"] in application ["
+ aliasName + "]: " +  msg, aliasName);
  }

  /**
   * Same prefix as the other helpers, logged at info level.
   */
  private void traceInfo(String method, String msg){
    String clientId = "<unknown>";
    String aliasName = "<unknown>";
    if(requestFacade != null && ((HttpServletRequestImpl)requestFacade).getHttpParameters() != null &&
                       ((HttpServletRequestImpl)requestFacade).getHttpParameters().getRequest() != null){
      clientId = "" + ((HttpServletRequestImpl)requestFacade).getHttpParameters().getRequest().getClientId();
    }
    if(context != null && context.getAliasName() != null){
      aliasName = context.getAliasName();
    }
    if(method == null){
      method = "<unknown>";
    }
    if(msg == null){
      msg = "<unknown>";
    }
    Log.getLocation(5).traceInfo("client [" + clientId +
"] HttpServletResponseFacade." + method + " ["+getObjectInstance()+"] in application ["
+ aliasName + "]: " +  msg, aliasName);
  }

  /**
   * Same prefix, logged at path level.
   */
  private void tracePath(String method, String msg){
    String clientId = "<unknown>";
    String aliasName = "<unknown>";
    if(requestFacade != null && ((HttpServletRequestImpl)requestFacade).getHttpParameters() != null &&
                       ((HttpServletRequestImpl)requestFacade).getHttpParameters().getRequest() != null){
      clientId = "" + ((HttpServletRequestImpl)requestFacade).getHttpParameters().getRequest().getClientId();
    }
    if(context != null && context.getAliasName() != null){
      aliasName = context.getAliasName();
    }
    if(method == null){
      method = "<unknown>";
    }
    if(msg == null){
      msg = "<unknown>";
    }
    Log.getLocation(5).tracePath("client [" + clientId +
"] HttpServletResponseFacade." + method + " ["+getObjectInstance()+"] in application ["
+ aliasName + "]: " +  msg, aliasName);
  }

  /**
   * Same prefix, logged at debug level.
   */
  private void traceDebug(String method, String msg){
    String clientId = "<unknown>";
    String aliasName = "<unknown>";
    if(requestFacade != null && ((HttpServletRequestImpl)requestFacade).getHttpParameters() != null &&
                       ((HttpServletRequestImpl)requestFacade).getHttpParameters().getRequest() != null){
      clientId = "" + ((HttpServletRequestImpl)requestFacade).getHttpParameters().getRequest().getClientId();
    }
    if(context != null && context.getAliasName() != null){
      aliasName = context.getAliasName();
    }
    if(method == null){
      method = "<unknown>";
    }
    if(msg == null){
      msg = "<unknown>";
    }
    Log.getLocation(5).traceDebug("client [" + clientId +
"] HttpServletResponseFacade." + method + " ["+getObjectInstance()+"] in application ["
+ aliasName + "]: " +  msg, aliasName);
  }

  /**
   * Object.toString is "class@hexhash", so the text after '@' tells pooled instances apart in the
   * log.
   */
  private String getObjectInstance(){
    String instance = super.toString();
    return instance.substring(instance.indexOf('@') + 1);
  }

  public int getStatus() {
    return status;
  }

  /**
   * The guard used by most public methods; it throws IllegalStateException between resetInternal
   * (or construction) and the next init.
   */
  private void checkStatus() {
    if (reseted) {
      throw new IllegalStateException(
              "The operation is not allowed. The HttpServletResponse is not associated with a client response.");
    }
  }

  /**
   * Marks the ETag as gzip-specific: a quoted tag "\"abc\"" becomes "\"abc-gzip\"", an unquoted
   * abc becomes abc-gzip; nothing is changed when there is no ETag.
   */
  private void adjustETagHeader() {
    String etagValue = headers.getHeader("ETag");
    if (etagValue != null) {
      if (etagValue.endsWith("\"")) {
        etagValue = etagValue.substring(0, etagValue.length() - 1);
        etagValue = etagValue + "-gzip\"";
      } else {
        etagValue = etagValue + "-gzip";
      }
      headers.putHeader(HeaderNames.response_header_etag_, etagValue.getBytes());
    }
  }

  public boolean adjustSessHeaders() {
    boolean changed = false;
    String[] setCookies = headers.getHeaders("Set-Cookie");
    if (setCookies == null || setCookies.length <= 0) {
      return changed;
    }
    for (int i = 0; i < setCookies.length; i++) {
      if (setCookies[i] == null) {
        continue;
      }

      if (setCookies[i].toLowerCase().startsWith("JSESSIONID".toLowerCase()) ||
          setCookies[i].toLowerCase().startsWith(CookieParser.app_cookie_prefix.toLowerCase()) ||
          setCookies[i].toLowerCase().startsWith(CookieParser.jsession_mark_cookie.toLowerCase()) ||
          setCookies[i].toLowerCase().startsWith(CookieParser.mysapsso_cookie.toLowerCase())) {
        headers.putHeader(HeaderNames.entity_header_cache_control_, HeaderValues.no_cache_);
        headers.putHeader(HeaderNames.entity_header_pragma_, HeaderValues.no_cache_);
        headers.putIntHeader(HeaderNames.entity_header_expires_, 0);
        changed = true;
      }
    }
    return changed;
  }

}
