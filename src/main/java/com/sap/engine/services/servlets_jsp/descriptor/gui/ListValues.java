package com.sap.engine.services.servlets_jsp.descriptor.gui;

import com.sap.engine.services.deploy.ear.common.ContextParam;
import com.sap.engine.services.servlets_jsp.descriptor.CookieConfig;
import com.sap.engine.services.servlets_jsp.descriptor.ErrorPage;
import com.sap.engine.services.servlets_jsp.descriptor.FilterDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.FilterMapping;
import com.sap.engine.services.servlets_jsp.descriptor.MIMEMapping;
import com.sap.engine.services.servlets_jsp.descriptor.SecurityConstraints;
import com.sap.engine.services.servlets_jsp.descriptor.ServletDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.ServletMapping;
import com.sap.engine.services.servlets_jsp.descriptor.TagLib;
import com.sap.engine.services.servlets_jsp.descriptor.WebComponentDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.WebResourceCollection;

/**
 * Wraps servlet descriptors and context params.
 */
public class ListValues {

  //type of ListValues.

  public static final int SERVLET = 0;

  /**
   * The type constants must match the cases in ListRenderer, which picks each row's icon from
   * them.
   */
  public static final int INITPARAM = 1;

  public static final int SERVLET_MAPPING = 2;

  public static final int MIME_MAPPING = 3;

  public static final int TAG_LIB = 4;

  public static final int ERROR_PAGE = 5;

  public static final int SEC_CONSTR = 6;

  public static final int WEB_RESOURCE = 7;

  public static final int ROLE_NAME = 8;

  public static final int FILTER_MAPPING = 9;

  public static final int FILTER = 10;

  public static final int URL_MAPPING = 11;
  /**
   * application-auth login module
   */
  public static final int LOGIN_MODULE = 12;
  /**
   * cookie-config for web app
   */
  public static final int COOKIE_CONFIG_APP = 13;
  /**
   * cookie-config for session-config
   */
  public static final int COOKIE_CONFIG_SESSION = 14;

  private String name;
  private String mime_type;
  private ContextParam contParam;
  private ServletDescriptor servletDescr;
  private ServletMapping servletMapping;
  private MIMEMapping mimeMapping;
  private TagLib tagLib;
  private ErrorPage errorPage;
  private FilterMapping filterMapping;
  private SecurityConstraints secConstraint;
  private WebResourceCollection collection;
  private FilterDescriptor filterDescr;
  private AppConfigurationEntryWrapper login;
  /*
   * cookie config
   */
  private CookieConfig cookie;

  private int type;

  /**
   * Creates new ListValues from a servlet.
   */
  public ListValues(ServletDescriptor descr, int type) {
    servletDescr = descr;
    // The name is taken in this order: the display name, then the servlet name, then a fixed
    // placeholder. A null descriptor also gets the placeholder.
    if (descr != null && ((WebComponentDescriptor) descr).getDisplayName() != null) {
      name = ((WebComponentDescriptor) descr).getDisplayName();
    } else if (descr != null && descr.getServletName() != null) {
      name = descr.getServletName();
    } else {
      name = "Unknown Servlet Descriptor";
    }
    this.type = type;
  }

  /**
   * Gets the type.
   */
  public int getType() {
    return type;
  }

  /**
   * Sets the type.
   */
  public void setType(int type) {
    this.type = type;
  }

  /**
   * Creates new ListValues.
   */
  public ListValues(String name, int type) {
    this.name = name;
    this.type = type;
    // This builds a new empty descriptor for the type and puts the name in the field its list
    // shows, for example the extension for MIME_MAPPING or the URI for TAG_LIB. INITPARAM,
    // URL_MAPPING and ROLE_NAME have no case, so only the name and type are set.
    switch (type) {
      case SERVLET :
        servletDescr = new ServletDescriptor();
        servletDescr.setServletName(name);
        break;
      case SERVLET_MAPPING :
        servletMapping = new ServletMapping();
        servletMapping.setServletName(name);
        break;
      case MIME_MAPPING :
        mimeMapping = new MIMEMapping();
        mimeMapping.setExtension(name);
        break;
      case TAG_LIB :
        tagLib = new TagLib();
        tagLib.setUri(name);
        break;
      case ERROR_PAGE :
        errorPage = new ErrorPage();
        errorPage.setLocation(name);
        break;
      case SEC_CONSTR :
        secConstraint = new SecurityConstraints();
        break;
      case WEB_RESOURCE :
        collection = new WebResourceCollection();
        collection.setWebResourceName(name);
        break;
      case COOKIE_CONFIG_APP :
        cookie = new CookieConfig();
      case COOKIE_CONFIG_SESSION :
        cookie = new CookieConfig();
        break;
      case FILTER_MAPPING :
        filterMapping = new FilterMapping();
        filterMapping.setFilterName(name);
        break;
      case FILTER :
        filterDescr = new FilterDescriptor();
        ((WebComponentDescriptor)filterDescr).setDisplayName(name);
        break;
      case LOGIN_MODULE :
        login = new AppConfigurationEntryWrapper();
        login.setName(name);
        break;
    }
  }

  /**
   * Creates new ListValues.
   */
  public ListValues(FilterDescriptor descr, int type) {
    filterDescr = descr;
    name = descr.getName();
    this.type = type;
  }

  /**
   * Creates new ListValues from a context param.
   */
  public ListValues(ContextParam param, int type) {
    contParam = param;
    name = param.getParamName();
    this.type = type;
  }

  /**
   * Creates new ListValues from a servlet mapping.
   */
  public ListValues(ServletMapping sMap, int type) {
    servletMapping = sMap;
    this.type = type;
    // For any type other than SERVLET_MAPPING or URL_MAPPING, name stays null and toString returns
    // null.
    if (type == SERVLET_MAPPING) {
      name = sMap.getServletName();
    } else if (type == URL_MAPPING) {
      name = sMap.getURLPattern();
    }
  }

  /**
   * Creates new ListValues from a filter mapping.
   */
  public ListValues(FilterMapping fMap, int type) {
    filterMapping = fMap;
    this.type = type;
    // Under URL_MAPPING, only a mapping whose type is 1 shows its pattern. Any other mapping type
    // shows a placeholder.
    if (type == FILTER_MAPPING) {
      name = fMap.getFilterName();
    } else if (type == URL_MAPPING) {
      // mapping type 1 is a URL pattern mapping
      if (fMap.getType() == 1) {
        name = fMap.getURLPattern();
      } else {
        name = "Unknown URL Pattern";
      }
    }
  }

  /**
   * Creates new ListValues from a MIME mapping.
   */
  public ListValues(MIMEMapping mime, int type) {
    mimeMapping = mime;
    this.type = type;
    name = mime.getExtension();
    // The MIME type is stored but has no getter here.
    mime_type = mime.getMIMEType();
  }

  /**
   * Creates new ListValues from an error page.
   */
  public ListValues(ErrorPage page, int type) {
    errorPage = page;
    this.type = type;
    name = page.getLocation();
  }

  /**
   * Sets the error page.
   */
  public void setErrorPage(ErrorPage ePage) {
    errorPage = ePage;
    // Unlike the other setters, this one also refreshes the displayed name from the new page. A
    // null page throws NullPointerException.
    name = errorPage.getLocation();
  }

  /**
   * Gets the error page.
   */
  public ErrorPage getErrorPage() {
    return errorPage;
  }

  /**
   * Gets the role name.
   */
  public String getRoleName() {
    // This returns the same field as getName and toString.
    return name;
  }

  /**
   * Creates new ListValues from a tag lib.
   */
  public ListValues(TagLib tag, int type) {
    tagLib = tag;
    this.type = type;
    name = tag.getUri();
  }

  /**
   * Creates new ListValues from a security constraint.
   */
  public ListValues(SecurityConstraints constr, int type, String name) {
    secConstraint = constr;
    this.type = type;
    this.name = name;
  }

  /**
   * Creates new ListValues from a cookie config.
   */
  public ListValues(CookieConfig cookieConfig, int type, String name) {
    this.cookie = cookieConfig;
    this.type = type;
    this.name = name;
  }

  /**
   * Creates new ListValues from a web resource collection.
   */
  public ListValues(WebResourceCollection coll, int type, String name) {
    collection = coll;
    this.type = type;
    this.name = name;
  }

  /**
   * Sets the security constraint.
   */
  public void setSecurityConstraint(SecurityConstraints constr) {
    secConstraint = constr;
  }

  /**
   * Gets the security constraint.
   */
  public SecurityConstraints getSecurityConstraint() {
    return secConstraint;
  }

  /**
   * Sets the tag lib.
   */
  public void setTagLib(TagLib tag) {
    tagLib = tag;
  }

  /**
   * Gets the tag lib.
   */
  public TagLib getTagLib() {
    return tagLib;
  }

  /**
   * Sets the mime mapping.
   */
  public void setMIMEMapping(MIMEMapping mime) {
    mimeMapping = mime;
  }

  /**
   * Gets the mime mapping.
   */
  public MIMEMapping getMIMEMapping() {
    return mimeMapping;
  }

  /**
   * Sets the servlet mapping.
   */
  public void setServletMapping(ServletMapping map) {
    servletMapping = map;
  }

  /**
   * Gets the servlet mapping.
   */
  public ServletMapping getServletMapping() {
    return servletMapping;
  }

  /**
   * Sets the filter mapping.
   */
  public void setFilterMapping(FilterMapping map) {
    filterMapping = map;
  }

  /**
   * Gets the filter mapping.
   */
  public FilterMapping getFilterMapping() {
    return filterMapping;
  }

  /**
   * Sets the value of the wrapped context param.
   */
  public void setParamValue(String value) {
    // The context-param accessors require a ContextParam. Instances built from a String or from
    // another descriptor have none and throw NullPointerException.
    contParam.setParamValue(value);
  }

  /**
   * Gets the context param managed by this.
   */
  public ContextParam getContextParam() {
    return contParam;
  }

  /**
   * This method sets the context param managed by this.
   */
  public void setContextParam(ContextParam param) {
    contParam = param;
  }

  /**
   * Gets the value of the wrapped context param.
   */
  public String getParamValue() {
    return contParam.getParamValue();
  }

  /**
   * Sets the description of the wrapped context param.
   */
  public void setParamDescription(String description) {
    contParam.setDescription(description);
  }

  /**
   * Gets the description of the wrapped context param.
   */
  public String getDescription() {
    return contParam.getDescription();
  }

  /**
   * Gets the name of wrapped object.
   * If it is servlet mapping gets the value of servlet-name.
   * If it is filter, gets the value of filter name.
   * If it is role name, gets the value.
   */
  public String getName() {
    return name;
  }

  /**
   * Sets the name of wrapped object.
   */
  public void setName(String newName) {
    // This changes only the label. The wrapped descriptor keeps its own name.
    name = newName;
  }

  /**
   * This method sets the params managed by this.
   */
  public void setParams(ContextParam param) {
    contParam = param;
  }

  /**
   * Gets the servlet descriptor managed by this.
   */
  public ServletDescriptor getServletDescriptor() {
    return servletDescr;
  }

  /**
   * This method sets the servlet descriptor managed by this.
   */
  public void setServletDescriptor(ServletDescriptor newServlet) {
    servletDescr = newServlet;
  }

  /**
   * Returns the name of ListValues.
   */
  public String toString() {
    // The list renderer shows this text.
    return name;
  }

  /**
   * Gets the web collection.
   */
  public WebResourceCollection getWebCollection() {
    return collection;
  }

  /**
   * Sets the web collection.
   */
  public void setWebCollection(WebResourceCollection webCollection) {
    collection = webCollection;
  }

  /**
   * Gets the filter descriptor.
   */
  public FilterDescriptor getFilterDescriptor() {
    return filterDescr;
  }

  /**
   * Sets the filter descriptor.
   */
  public void setFilterDescriptor(FilterDescriptor filt) {
    filterDescr = filt;
  }

  /**
   * Gets the mapping. Filter or servlet mapping.
   */
  public Object getMapping() {
    // When both mappings are set, the servlet mapping wins.
    if (servletMapping != null) return servletMapping;
    else return filterMapping;
  }

  /**
   * Creates new ListValues from an login module descriptor.
   */
  public ListValues(AppConfigurationEntryWrapper entry, int type) {
    login = entry;
    name = entry.getName();
    this.type = type;
  }

  /**
   * Gets the login module descriptor.
   */
  public AppConfigurationEntryWrapper getLoginModule() {
    return login;
  }

  /**
   * Sets the login module descriptor.
   */
  public void setLoginModule(AppConfigurationEntryWrapper module) {
    login = module;
  }

  public CookieConfig getCookie() {
    return cookie;
  }

  public void setCookie(CookieConfig cookie) {
    this.cookie = cookie;
  }

}
