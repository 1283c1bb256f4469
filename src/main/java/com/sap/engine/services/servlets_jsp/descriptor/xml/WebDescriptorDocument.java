/*
 * Converts a web-app deployment descriptor between its XML DOM form and a WebDeploymentDescriptor
 * object, in both directions. Reading starts at loadDescriptorFromDocument or
 * loadDescriptorFromElement, which walk the direct children of the root element and hand each
 * known tag to an init or get helper; each helper builds one typed object from that element's
 * children and reads text through getTextValue. Writing starts at loadSimpleElement, which sets
 * mainDocument and then calls the load helpers in a fixed order; every node they create comes from
 * mainDocument, so it must be set before any of them run. rootPath stays set across calls and
 * prefixes icon paths on later parses. Error text gathered while writing servlets, env-entries and
 * references is kept in illegalArgumentException and returned by getIllegalArgumentException.
 */
package com.sap.engine.services.servlets_jsp.descriptor.xml;

import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.lib.xml.WrongStructureException;
import com.sap.engine.services.deploy.ear.common.ArchiveDescriptor;
import com.sap.engine.services.deploy.ear.common.ContextParam;
import com.sap.engine.services.deploy.ear.common.EJBeanLocalReference;
import com.sap.engine.services.deploy.ear.common.EJBeanReference;
import com.sap.engine.services.deploy.ear.common.EnvironmentEntry;
import com.sap.engine.services.deploy.ear.common.ResourceEnvReference;
import com.sap.engine.services.deploy.ear.common.ResourceReference;
import com.sap.engine.services.deploy.ear.common.RunAsIdentity;
import com.sap.engine.services.deploy.ear.common.SecurityRoleReference;
import com.sap.engine.services.deploy.ear.common.SecurityRoles;
import com.sap.engine.services.servlets_jsp.descriptor.AuthConstraints;
import com.sap.engine.services.servlets_jsp.descriptor.ErrorPage;
import com.sap.engine.services.servlets_jsp.descriptor.FilterDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.FilterMapping;
import com.sap.engine.services.servlets_jsp.descriptor.FormLoginConfig;
import com.sap.engine.services.servlets_jsp.descriptor.LoginConfig;
import com.sap.engine.services.servlets_jsp.descriptor.MIMEMapping;
import com.sap.engine.services.servlets_jsp.descriptor.SecurityConstraints;
import com.sap.engine.services.servlets_jsp.descriptor.ServletDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.ServletMapping;
import com.sap.engine.services.servlets_jsp.descriptor.TagLib;
import com.sap.engine.services.servlets_jsp.descriptor.UserDataConstraints;
import com.sap.engine.services.servlets_jsp.descriptor.WebComponentDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.WebResourceCollection;
import com.sap.engine.services.servlets_jsp.server.exceptions.WebIllegalArgumentException;
import com.sap.engine.services.servlets_jsp.server.exceptions.WebWrongDescriptorException;
import com.sap.engine.services.servlets_jsp.server.exceptions.WebWrongStructureException;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * This class loads webDeploymentDescriptor from document or wice versa
 */

public class WebDescriptorDocument {

  /**
   * Both DOCTYPE strings are identical Servlet 2.3 declarations.
   */
  public static final String simpleDTD = "<!DOCTYPE web-app PUBLIC '-//Sun Microsystems, Inc.//DTD Web Application 2.3//EN' 'http://java.sun.com/dtd/web-app_2_3.dtd'>";
  /**
   * No method here refers to either DOCTYPE constant, so documents are built and read without
   * them.
   */
  public static final String dtd = "<!DOCTYPE web-app PUBLIC '-//Sun Microsystems, Inc.//DTD Web Application 2.3//EN' 'http://java.sun.com/dtd/web-app_2_3.dtd'>";
  /**
   * Owner document for every node the write helpers create. loadSimpleElement replaces it with its
   * document argument, and load, loadTimeOut and the other write helpers call createElement on it,
   * so it must be non-null before any of them run.
   */
  protected Document mainDocument;

  /**
   * Never read or written by the methods here.
   */
  protected Vector securityRoles = new Vector();
  /**
   * Holds collected error text, not an exception object. loadServlets stores the running servlet
   * errors here, and loadSimpleElement then overwrites it with every error gathered during the
   * whole write.
   */
  private String illegalArgumentException = null;
  
  /**
   * When null, icon file names from the document are used unchanged. Otherwise initIcons prepends
   * this string to each icon file name it reads.
   */
  private String rootPath = null;

  /**
   * Leaves mainDocument null, so setMainDocument or one of the loadDocument methods must run
   * before any write helper is called directly.
   */
  public WebDescriptorDocument() {
  }

  /**
   * Builds the document at once. getMainDocument then returns it, and getIllegalArgumentException
   * reports any error text gathered while writing.
   */
  public WebDescriptorDocument(WebDeploymentDescriptor descriptor) {
    loadSimpleDocumentFromDescriptor(descriptor);
  }

  /**
   * Returns the document last built or set, or null on an instance made with the no-argument
   * constructor that has not written yet.
   */
  public Document getMainDocument() {
    return mainDocument;
  }

  /**
   * Replaces the owner document for later write helper calls, so nodes created afterwards belong
   * to doc and can only be appended to elements of doc.
   */
  public void setMainDocument(Document doc) {
    mainDocument = doc;
  }

  /**
   * Creates a new empty document on each call, so earlier content is not reused. loadSimpleElement
   * then switches mainDocument to that same document, and the web-app element it returns becomes
   * the document element.
   */
  public Document loadSimpleDocumentFromDescriptor(WebDeploymentDescriptor descriptor) {
    mainDocument = StandardDOMParser.createDocument();
    mainDocument.appendChild(loadSimpleElement(descriptor, mainDocument));
    return mainDocument;
  }

  /**
   * Delegates unchanged, so both methods produce the same document and leave the same state
   * behind.
   */
  public Document loadDocumentFromDescriptor(WebDeploymentDescriptor descriptor) {
    return loadSimpleDocumentFromDescriptor(descriptor);
  }

  /**
   * Reads only the document element. Icon paths are resolved against whatever rootPath an earlier
   * call of the two-argument overload left on this instance, or used as written if none did.
   */
  public WebDeploymentDescriptor loadDescriptorFromDocument(Document document) throws WrongStructureException, IllegalArgumentException, WebWrongDescriptorException {
    Element elm = document.getDocumentElement();
    return loadDescriptorFromElement(elm);
  }

  /**
   * Passing null here clears rootPath again, for this parse and for later ones.
   */
  public WebDeploymentDescriptor loadDescriptorFromDocument(Document document, String rootPath) throws WrongStructureException, IllegalArgumentException, WebWrongDescriptorException {
    // rootPath stays set on this instance, so every later parse through loadDescriptorFromElement
    // resolves icon paths against it as well.
    this.rootPath = rootPath;
    Element elm = document.getDocumentElement();
    return loadDescriptorFromElement(elm);
  }

  /**
   * Each call returns a new descriptor filled from the direct children of elmnt; the tag name of
   * elmnt itself is not checked. An exception from any helper ends the parse, and no partial
   * descriptor is returned.
   */
  public WebDeploymentDescriptor loadDescriptorFromElement(Element elmnt) throws WrongStructureException, IllegalArgumentException, WebWrongDescriptorException {
    NodeList list = elmnt.getChildNodes();
    WebDeploymentDescriptor webDescriptor = new WebDeploymentDescriptor();
    Element element = null;
    String tag = null;
    // Distributable defaults to false and becomes true only when the tag is present, since the tag
    // carries no text.
    webDescriptor.setDistributable(false);
    // Only direct child elements are read and unknown tags are ignored; single-valued tags such as
    // description take the last occurrence.
    for (int i = 0; i < list.getLength(); i++) {
      // Text, comment and other non-element children, such as the whitespace between tags, are
      // skipped.
      if (list.item(i).getNodeType() == Node.ELEMENT_NODE) {
        element = (Element) list.item(i);
        tag = element.getTagName();
        if (tag.equals("description")) {
          webDescriptor.setDescription(getTextValue(element));
        } else if (tag.equals("session-config")) {
          // initTimeOut runs before the flag is set, so a malformed timeout throws before the flag
          // can be set.
          webDescriptor.setSessionTimeout(initTimeOut(element));
          // The flag records that the document named a timeout, so callers can tell it apart from
          // the default of 30 that initTimeOut returns when no session-timeout is given.
          webDescriptor.setTagSessionTimeoutExist(true);
        } else if (tag.equals("display-name")) {
          webDescriptor.setDisplayName(getTextValue(element));
        } else if (tag.equals("icon")) {
          // Passing the web descriptor itself makes initIcons store the icons on the application
          // rather than on a servlet or filter.
          initIcons(webDescriptor, element);
        } else if (tag.equals("distributable")) {
          webDescriptor.setDistributable(true);
        } else if (tag.equals("context-param")) {
          // Each context-param, servlet, mapping, reference and similar element is parsed on its
          // own and passed to its add method, in document order.
          webDescriptor.addContextParam(initParams(element));
        } else if (tag.equals("servlet")) {
          webDescriptor.addServlet(initServlets(element));
        } else if (tag.equals("servlet-mapping")) {
          webDescriptor.addServletMapping(initServletMappings(element));
        } else if (tag.equals("mime-mapping")) {
          webDescriptor.addMIMEMapping(initMIMEMapping(element));
        } else if (tag.equals("welcome-file-list")) {
          // A second welcome-file-list replaces the first one rather than being merged with it.
          webDescriptor.setWelcomeFileList(initWelcomeFiles(element));
        } else if (tag.equals("taglib")) {
          webDescriptor.addTagLib(initTagLibs(element));
        } else if (tag.equals("error-page")) {
          webDescriptor.addErrorPage(initErrorPages(element));
        } else if (tag.equals("resource-ref")) {
          webDescriptor.addResReference(initResourceReferences(element));
        } else if (tag.equals("resource-env-ref")) {
          webDescriptor.addResEnvReference(initResourceEnvReferences(element));
        } else if (tag.equals("ejb-ref")) {
          webDescriptor.addEjbRef(initEJBRefs(element));
        } else if (tag.equals("ejb-local-ref")) {
          webDescriptor.addEjbLocalRef(initEJBLocalRefs(element));
        } else if (tag.equals("env-entry")) {
          webDescriptor.addEnvEntry(initEnvEntries(element));
        } else if (tag.equals("login-config")) {
          // Only the last login-config is kept, because each occurrence calls the setter again.
          webDescriptor.setLoginConfig(initLoginConfig(element));
        } else if (tag.equals("security-role")) {
          // Each security-role element becomes its own SecurityRoles object.
          webDescriptor.addSecRole(getSecurityRoles(element, "security-role"));
        } else if (tag.equals("security-constraint")) {
          webDescriptor.addSecConstraint(initSecurityConstraints(element));
        } else if (tag.equals("filter")) {
          webDescriptor.addFilter(initFilter(element));
        } else if (tag.equals("filter-mapping")) {
          webDescriptor.addFilterMapping(initFilterMapping(element));
        } else if (tag.equals("listener")) {
          webDescriptor.addListener(initListener(element));
        }
      }
    }
    return webDescriptor;

  }

  /**
   * Builds the web-app element but does not attach it; the caller appends it, as
   * loadSimpleDocumentFromDescriptor does. Besides the returned element, the call leaves
   * mainDocument set to document and illegalArgumentException set to the collected error text.
   */
  public Element loadSimpleElement(WebDeploymentDescriptor descriptor, Document document) {
    Element docElement = null;
    Element tempElement = null;
    String tempName = null;
    // mainDocument is replaced with the given document because every helper creates its nodes
    // through mainDocument; they must share one owner document.
    mainDocument = document;
    // One EnvironmentXmlUtil gathers the error text of this whole write. It also writes the
    // resource, security-role and EJB references further down.
    EnvironmentXmlUtil xmlUtil = new EnvironmentXmlUtil();
    docElement = document.createElement("web-app");
    // The icon element is written only when at least one icon is set. Each icon is written as the
    // file name returned by getFileName.
    if ((((ArchiveDescriptor) descriptor).getSmallIcon() != null) || (((ArchiveDescriptor) descriptor).getLargeIcon() != null)) {
      tempElement = document.createElement("icon");
      if (((ArchiveDescriptor) descriptor).getSmallIcon() != null) {
        load(tempElement, ((ArchiveDescriptor) descriptor).getSmallIcon().getFileName(), "small-icon");
      }
      if (((ArchiveDescriptor) descriptor).getLargeIcon() != null) {
        load(tempElement, ((ArchiveDescriptor) descriptor).getLargeIcon().getFileName(), "large-icon");
      }
      docElement.appendChild(tempElement);
    }
    // Display name and description are written only when non-null, while session-config further
    // down is always written.
    tempName = ((ArchiveDescriptor) descriptor).getDisplayName();
    if (tempName != null) {
      load(docElement, tempName, "display-name");
    }
    tempName = ((ArchiveDescriptor) descriptor).getDescription();
    if (tempName != null) {
      load(docElement, tempName, "description");
    }
    if (descriptor.getDistributable()) {
      // A null value makes load write an empty distributable element, so the marker tag carries no
      // text, matching how the reader only checks for its presence.
      load(docElement, null, "distributable");
    }
    // The child elements are appended in this fixed order, so the written web-app element always
    // lists its sections in this sequence.
    loadContextParams(docElement, descriptor.getContextParams(), "context-param");
    this.loadFilters(docElement, descriptor.getFilters());
    this.loadFilterMappings(docElement, descriptor.getFilterMappings());
    this.loadListeners(docElement, descriptor.getListeners());
    // Cleared so that the next addError receives only the errors of this call's servlets. When
    // there is no non-null servlet to write, it stays null.
    illegalArgumentException = null;
    this.loadServlets(docElement, descriptor.getServlets());
    // loadServlets gathers its errors in its own EnvironmentXmlUtil, so its text is copied into
    // this method's collector here before the later steps add more.
    xmlUtil.addError(illegalArgumentException);
    this.loadServletMapping(docElement, descriptor.getServletMapping());
    // session-config is always written, even when the timeout was never set in the descriptor.
    this.loadTimeOut(docElement, descriptor.getSessionTimeout());
    this.loadMimeMapping(docElement, descriptor.getMIMEMapping());
    this.loadWelcomeFiles(docElement, descriptor.getWelcomeFileList());
    this.loadErrorPages(docElement, descriptor.getErrorPage());
    this.loadTagLibElement(docElement, descriptor.getTagLib());
    // These references are written by EnvironmentXmlUtil using mainDocument, so their nodes share
    // the owner document of docElement.
    xmlUtil.loadResourceEnvRefs(mainDocument, docElement, descriptor.getResEnvReferences());
    xmlUtil.loadResourceRefs(mainDocument, docElement, descriptor.getResReferences());
    this.loadSecurityConstraints(docElement, descriptor.getSecConstraints());
    this.loadLoginConfig(docElement, descriptor.getLoginConfig());
    xmlUtil.loadSecurityRoles(mainDocument, docElement, descriptor.getSecRoles());
    // Env-entry errors are collected as text rather than thrown, and their entries are left out of
    // the output; the combined messages are kept in illegalArgumentException.
    xmlUtil.addError(loadEnvEntr(docElement, descriptor.getEnvEntries()));
    xmlUtil.loadEjbRefs(mainDocument, docElement, descriptor.getEjbRefs());
    xmlUtil.loadEjbLocalRefs(mainDocument, docElement, descriptor.getEjbLocalRefs());
    // The servlets' errors were added to this method's xmlUtil above, so all of them are kept.
    illegalArgumentException = xmlUtil.getErrors();
    return docElement;
  }

  //-------------------------------------------------------------------------
  // MAIN LOAD ELEMENT METHODS
  //-------------------------------------------------------------------------

  protected void loadTimeOut(Element el, int value) {
    Element timeEl = null;
    timeEl = mainDocument.createElement("session-config");
    load(timeEl, String.valueOf(value), "session-timeout");
    el.appendChild(timeEl);
  }

  /**
   * Null entries are skipped. A null or zero-length array writes no welcome-file-list element at
   * all.
   */
  protected void loadWelcomeFiles(Element el, String welcomeFiles[]) {
    if ((welcomeFiles != null) && (welcomeFiles.length != 0)) {
      Element welcomeEl = mainDocument.createElement("welcome-file-list");
      for (int i = 0; i < welcomeFiles.length; i++) {
        if (welcomeFiles[i] != null) {
          load(welcomeEl, welcomeFiles[i], "welcome-file");
        }
      }
      el.appendChild(welcomeEl);
    }
  }

  /**
   * Builds one ResourceReference from the children. Fields whose tags are absent keep the object's
   * defaults, and a repeated tag overwrites the earlier value.
   */
  protected ResourceReference initResourceReferences(Element elmnt) {
    NodeList refsList = elmnt.getChildNodes();
    if (refsList != null) {
      Element refEl = null;
      ResourceReference resRef = new ResourceReference();
      String nextElTag = null;
      String value = null;
      for (int i = 0; i < refsList.getLength(); i++) {
        if (refsList.item(i).getNodeType() == Node.ELEMENT_NODE) {
          refEl = (Element) refsList.item(i);
          nextElTag = refEl.getNodeName();
          if (nextElTag.equals("description")) {
            value = getTextValue(refEl);
            resRef.setResourceDescription(value);
          } else if (nextElTag.equals("res-ref-name")) {
            value = getTextValue(refEl);
            resRef.setResourceName(value);
          } else if (nextElTag.equals("res-type")) {
            value = getTextValue(refEl);
            resRef.setResourceType(value);
          } else if (nextElTag.equals("res-auth")) {
            // getTextValue returns null for an empty or whitespace-only res-auth, so such an
            // element is handled like a missing value.
            value = getTextValue(refEl);
            // A missing res-auth maps to 2, the same as CONTAINER; SERVLET and Application both
            // map to 3. CONTAINER is matched ignoring case while the others are not, and any other
            // value leaves the authorization unset.
            if (value == null) {
              resRef.setResourceAuthorization(2);
            } else if (value.equals("SERVLET")) {
              resRef.setResourceAuthorization(3);
            } else if (value.equalsIgnoreCase("CONTAINER")) {
              resRef.setResourceAuthorization(2);
            } else if (value.equals("Application")) {
              resRef.setResourceAuthorization(3);
            }
          } else if (nextElTag.equals("res-sharing-scope")) {
            value = getTextValue(refEl);
            // Only the exact text "Unshareable" gives scope 1; anything else, or a missing value,
            // gives 0.
            if ((value != null) && (value.equals("Unshareable"))) {
              resRef.setResourceSharingScope(1);
            } else {
              resRef.setResourceSharingScope(0);
            }
          } else if (nextElTag.equals("res-link")) {
            String link = getTextValue(refEl);
            // getTextValue returns null rather than "" for blank text, so a blank res-link leaves
            // the link unset.
            if (link != null && !link.equals("")) {
              resRef.setResourceLink(link);
            }
          }
        }
      }
      return resRef;
    } else {
      return null;
    }
  }

  /**
   * Name, value and description may appear in any order. A repeated tag overwrites the earlier
   * value, and missing ones stay unset.
   */
  protected ContextParam initParams(Element el) {
    NodeList paramsList = el.getChildNodes();
    ContextParam cParam = new ContextParam();
    String nextElTag = null;
    String value = null;
    Element paramEl = null;
    if (paramsList == null) {
      return null;
    }
    for (int i = 0; i < paramsList.getLength(); i++) {
      if (paramsList.item(i) instanceof Element) {
        paramEl = (Element) paramsList.item(i);
        nextElTag = paramEl.getNodeName();
        if (nextElTag.equals("param-name")) {
          value = getTextValue(paramEl);
          cParam.setParamName(value);
        } else if (nextElTag.equals("param-value")) {
          value = getTextValue(paramEl);
          cParam.setParamValue(value);
        } else if (nextElTag.equals("description")) {
          value = getTextValue(paramEl);
          cParam.setDescription(value);
        }
      }
    }
    // cParam cannot be null here, so this method always returns a ContextParam once it passes the
    // null check on the child list.
    if (cParam != null) {
      return cParam;
    } else {
      return null;
    }
  }

  /**
   * Only session-timeout children count, and the last one wins; with none, the default of 30 is
   * returned. For example, "  45 " is trimmed by getTextValue to "45" and returns 45.
   */
  protected int initTimeOut(Element el) throws WebWrongDescriptorException {
    NodeList list = el.getChildNodes();
    Element nextEl = null;
    String nextElTag = "";
    String value = "";
    int timeout = 30;
    for (int i = 0; i < list.getLength(); i++) {
      if (list.item(i).getNodeType() == Node.ELEMENT_NODE) {
        nextEl = (Element) list.item(i);
        nextElTag = nextEl.getNodeName();
        if (nextElTag.equals("session-timeout")) {
          value = getTextValue(nextEl);
          try {
            // A non-numeric or empty timeout fails with servlet_jsp_0253 instead of falling back
            // to the default of 30.
            timeout = (new Integer(value)).intValue();
          } catch (NumberFormatException nfe) {
            throw new WebWrongDescriptorException("servlet_jsp_0253", new Object[]{value, "session-timeout"}, nfe);
          }
        }
      }
    }
    return timeout;
  }

  /**
   * Reads one security-role. Blank user-name or group-name elements are left unset, because
   * getTextValue returns null for them and the checks skip null.
   */
  protected SecurityRoles getSecurityRoles(Element el, String tagName) {
    NodeList rolesList = el.getChildNodes();
    Element rolesEl = null;
    SecurityRoles roles = new SecurityRoles();
    String nextElTag = null;
    String value = null;
    for (int i = 0; i < rolesList.getLength(); i++) {
      if (rolesList.item(i).getNodeType() == Node.ELEMENT_NODE) {
        rolesEl = (Element) rolesList.item(i);
        nextElTag = rolesEl.getNodeName();
        if (nextElTag.equals("description")) {
          value = getTextValue(rolesEl);
          roles.setRoleDescription(value);
        } else if (nextElTag.equals("role-name")) {
          value = getTextValue(rolesEl);
          roles.setRoleName(value);
        } else if (nextElTag.equals("group-id")) {
          // A blank group-id gives null and is skipped; " 7 " is trimmed to "7" and passed on as
          // Integer 7.
          String groupSID = getTextValue(rolesEl);
          if (groupSID != null && !groupSID.equals("")) {
            // A group-id or user-id that is not an integer makes new Integer throw
            // NumberFormatException, which this method lets through uncaught.
            roles.setGroupSIDsElement(new Integer(groupSID));
          }
        } else if (nextElTag.equals("user-id")) {
          String userSID = getTextValue(rolesEl);
          if (userSID != null && !userSID.equals("")) {
            roles.setUserSIDsElement(new Integer(userSID));
          }
        } else if (nextElTag.equals("user-name")) {
          String userName = getTextValue(rolesEl);
          if (userName != null && !userName.equals("")) {
            roles.setUserName(userName);
          }
        } else if (nextElTag.equals("group-name")) {
          String userGroup = getTextValue(rolesEl);
          if (userGroup != null && !userGroup.equals("")) {
            roles.setUserGroup(userGroup);
          }
        }
      }
    }
    return roles;
  }
  /**
   * Reads one security-role-ref. The role-link text is wrapped in a new SecurityRoles built from
   * that name, so the link is carried as a role object rather than a plain string.
   */
  protected SecurityRoleReference getSecurityRoleReference(Element el, String tagName) {
      NodeList rolesList = el.getChildNodes();
      Element rolesEl = null;
      SecurityRoleReference roleRef = new SecurityRoleReference();
      String nextElTag = null;
      String value = null;
      for (int i = 0; i < rolesList.getLength(); i++) {
          if (rolesList.item(i).getNodeType() == Node.ELEMENT_NODE) {
              rolesEl = (Element) rolesList.item(i);
              nextElTag = rolesEl.getNodeName();
              if (nextElTag.equals("description")) {
                  value = getTextValue(rolesEl);
                  roleRef.setDescription(value);
              } else if (nextElTag.equals("role-name")) {
                  value = getTextValue(rolesEl);
                  roleRef.setRoleName(value);
              } else if (nextElTag.equals("role-link")) {
                  value = getTextValue(rolesEl);
                  roleRef.setRoleLink(new SecurityRoles(value));
              }
          }
      }
      return roleRef;
  }

  /**
   * Collects role-name texts in document order. A blank role-name adds a null entry, since
   * getTextValue returns null for it.
   */
  protected String[] getSecurityRoleNames(Element elmnt) {
    NodeList roleNamesList = elmnt.getChildNodes();
    Vector namesVector = null;
    if (roleNamesList != null) {
      namesVector = new Vector();
      Element roleEl = null;
      String roleElTag = null;
      String name = null;
      for (int i = 0; i < roleNamesList.getLength(); i++) {
        if (roleNamesList.item(i).getNodeType() == Node.ELEMENT_NODE) {
          roleEl = (Element) roleNamesList.item(i);
          roleElTag = roleEl.getNodeName();
          if (roleElTag.equals("role-name")) {
            name = getTextValue(roleEl);
            namesVector.add(name);
          }
        }
      }
    }
    // namesVector is only left null when getChildNodes returns null; an element with no role-name
    // children returns null rather than an empty array.
    if (namesVector.size() > 0) {
      String[] values = new String[namesVector.size()];
      namesVector.copyInto(values);
      return values;
    } else {
      return null;
    }

  }

  /**
   * The login-config element is written whenever login is non-null, even if none of its parts are
   * set. An empty realm name is left out just like a null one.
   */
  protected void loadLoginConfig(Element loginElement, LoginConfig login) {
    String tempName = "";
    if (login != null) {
      Element lElement = mainDocument.createElement("login-config");
      if (login.getAuthMethod() != null) {
        tempName = login.getAuthMethod();
        load(lElement, tempName, "auth-method");
      }
      if (login.getRealmName() != null && !login.getRealmName().equals("")) {
        tempName = login.getRealmName();
        load(lElement, tempName, "realm-name");
      }
      if (login.getFormLogin() != null) {
        loadFormLoginConfig(lElement, login.getFormLogin());
      }
      loginElement.appendChild(lElement);
    }
  }

  /**
   * The last occurrence of each child wins. form-login-config is handed to initFormConfig.
   */
  protected LoginConfig initLoginConfig(Element el) {
    NodeList paramsList = el.getChildNodes();
    LoginConfig loginConfig = new LoginConfig();
    String nextElTag = null;
    String value = null;
    Element loginEl = null;
    if (paramsList == null) {
      return null;
    }
    for (int i = 0; i < paramsList.getLength(); i++) {
      if (paramsList.item(i).getNodeType() == Node.ELEMENT_NODE) {
        loginEl = (Element) paramsList.item(i);
        nextElTag = loginEl.getNodeName();
        if (nextElTag.equals("form-login-config")) {
          loginConfig.setFormLogin(initFormConfig(loginEl));
        } else if (nextElTag.equals("realm-name")) {
          value = getTextValue(loginEl);
          loginConfig.setRealmName(value);
        } else if (nextElTag.equals("auth-method")) {
          value = getTextValue(loginEl);
          loginConfig.setAuthMethod(value);
        }
      }
    }

    if (loginConfig != null) {
      return loginConfig;
    } else {
      return null;
    }
  }

  /**
   * Both pages are always written, so a null page becomes an empty element.
   */
  protected void loadFormLoginConfig(Element formElement, FormLoginConfig fConfig) {
    if (fConfig != null) {
      Element fEl = mainDocument.createElement("form-login-config");
      load(fEl, fConfig.getLoginPage(), "form-login-page");
      load(fEl, fConfig.getErrorPage(), "form-error-page");
      formElement.appendChild(fEl);
    }
  }

  /**
   * Blank pages are stored as "" rather than null, so any form-login-page or form-error-page tag
   * that is present yields a non-null page.
   */
  protected FormLoginConfig initFormConfig(Element el) {
    NodeList paramsList = el.getChildNodes();
    FormLoginConfig fLogin = new FormLoginConfig();
    String nextElTag = null;
    String value = null;
    Element loginEl = null;
    if (paramsList == null) {
      return null;
    }
    for (int i = 0; i < paramsList.getLength(); i++) {
      if (paramsList.item(i) instanceof Element) {
        loginEl = (Element) paramsList.item(i);
        nextElTag = loginEl.getNodeName();
        if (nextElTag.equals("form-login-page")) {
          value = getTextValue(loginEl);
          if (value != null) {
            fLogin.setLoginPage(value);
          } else {
            fLogin.setLoginPage("");
          }
        } else if (nextElTag.equals("form-error-page")) {
          value = getTextValue(loginEl);
          if (value != null) {
            fLogin.setErrorPage(value);
          } else {
            fLogin.setErrorPage("");
          }
        }
      }
    }
    if (fLogin != null) {
      return fLogin;
    } else {
      return null;
    }
  }

  /**
   * Writes one servlet element for each non-null entry. Its children come in this order: icon,
   * servlet-name, display-name, description, servlet-class, jsp-file, init-params,
   * load-on-startup, run-as, security-role-refs.
   */
  protected void loadServlets(Element servletElement, ServletDescriptor[] servlets) {
    String tempName = "";
    ContextParam[] iniParams = null;
    EnvironmentXmlUtil xmlUtil = new EnvironmentXmlUtil();
    if (servlets != null) {
      Element servletEl = null;
      for (int i = 0; i < servlets.length; i++) {
        // The element is created before the null check, so a null slot only leaves an unattached
        // element behind and writes nothing.
        servletEl = mainDocument.createElement("servlet");
        if (servlets[i] != null) {
          if ((((WebComponentDescriptor) servlets[i]).getSmallIcon() != null) || (((WebComponentDescriptor) servlets[i]).getLargeIcon() != null)) {
            Element tempElement = mainDocument.createElement("icon");
            if (((WebComponentDescriptor) servlets[i]).getSmallIcon() != null) {
              load(tempElement, ((WebComponentDescriptor) servlets[i]).getSmallIcon().getFileName(), "small-icon");
            }
            if (((WebComponentDescriptor) servlets[i]).getLargeIcon() != null) {
              load(tempElement, ((WebComponentDescriptor) servlets[i]).getLargeIcon().getFileName(), "large-icon");
            }
            servletEl.appendChild(tempElement);
          }

          tempName = servlets[i].getServletName();
          // servlet-name is always written, as an empty element when the name is null.
          load(servletEl, tempName, "servlet-name");
          tempName = ((WebComponentDescriptor) servlets[i]).getDisplayName();
          if (tempName != null) {
            load(servletEl, tempName, "display-name");
          }
          tempName = ((WebComponentDescriptor) servlets[i]).getDescription();
          if (tempName != null) {
            load(servletEl, tempName, "description");
          }
          tempName = servlets[i].getServletClass();
          if (tempName != null) {
            load(servletEl, tempName, "servlet-class");
          }
          tempName = servlets[i].getJspFile();
          if (tempName != null) {
            load(servletEl, tempName, "jsp-file");
          }
          iniParams = ((WebComponentDescriptor) servlets[i]).getInitParams();
          loadContextParams(servletEl, iniParams, "init-param");
          // String.valueOf on an int returns a string every time, so load-on-startup is written
          // for every servlet; for example, -1 is written as load-on-startup -1.
          tempName = String.valueOf(servlets[i].getLoadOnStartUp());
          if (tempName != null) {
            load(servletEl, tempName, "load-on-startup");
          }
          loadRunAs(servletEl, servlets[i].getRunAs());
          xmlUtil.loadSecurityRoleRefs(mainDocument, servletEl, servlets[i].getRoleReferences());
          // xmlUtil gathers the errors of all servlets written so far.
          illegalArgumentException = xmlUtil.getErrors();
          servletElement.appendChild(servletEl);
        }
      }
    }
  }

  /**
   * Serves both context-param and init-param, chosen by elementName. Name and value are always
   * written, as empty elements when null; description is written only when set.
   */
  protected void loadContextParams(Element contEl, ContextParam[] params, String elementName) {
    String tempName = "";
    if (params != null) {
      Element paramEl = null;
      for (int i = 0; i < params.length; i++) {
        if (params[i] != null) {
          paramEl = mainDocument.createElement(elementName);
          load(paramEl, params[i].getParamName(), "param-name");
          load(paramEl, params[i].getParamValue(), "param-value");
          tempName = params[i].getDescription();
          if (tempName != null) {
            load(paramEl, tempName, "description");
          }
          contEl.appendChild(paramEl);
        }
      }
    }
  }

  /**
   * servlet-name and url-pattern are both written for every non-null mapping, null values as empty
   * elements.
   */
  protected void loadServletMapping(Element servletElement, ServletMapping[] sMappings) {
    if (sMappings != null) {
      Element mappingEl = null;
      for (int i = 0; i < sMappings.length; i++) {
        if (sMappings[i] != null) {
          mappingEl = mainDocument.createElement("servlet-mapping");
          load(mappingEl, sMappings[i].getServletName(), "servlet-name");
          load(mappingEl, sMappings[i].getURLPattern(), "url-pattern");
          servletElement.appendChild(mappingEl);
        }
      }
    }
  }

  /**
   * Name and type are checked before any node is created, so a rejected entry leaves nothing in
   * the output.
   */
  public String loadEnvEntr(Element parent, EnvironmentEntry[] envEntr) {
    String errors = "";
    // Returns null for no entries but "" when every entry succeeds; each error is prefixed with ";
    // ", so the result starts with "; " whenever there is one.
    if (envEntr == null || envEntr.length == 0) {
      return null;
    }
    Element envEntryEl = null;
    for (int i = 0; i < envEntr.length; i++) {
      if (envEntr[i] != null) {
        // entries without a name or with a missing or unsupported type are collected as errors
        if (envEntr[i].getEntryName() == null || envEntr[i].getEntryName().trim().equals("")) {
          // For example, an entry named "  " is caught here because trim makes it empty, and the
          // text ends with ":empty string".
          errors = errors + "; " + "ID_016 Obligatory field  env-entry-name is missing." +
                        ":" + ((envEntr[i].getEntryName() == null) ? "null" : "empty string");
          continue;
        }
        // The null test comes first, so checkEntryType, which calls equals on its argument, never
        // receives null. A type of "int" fails here and adds text ending in Type: "{0}":int, with
        // the {0} placeholder left as it is.
        if (envEntr[i].getEntryType() == null || !checkEntryType(envEntr[i].getEntryType())) {
          errors = errors + "; " + "ID_017 Wrong value for env-entry-type. Type: \"{0}\"" +
                        ":" + envEntr[i].getEntryType();
          continue;
        }
        // Children of the written element come in the order description, env-entry-name,
        // env-entry-value, env-entry-type.
        envEntryEl = mainDocument.createElement("env-entry");
        if (envEntr[i].getEntryDescription() != null && !envEntr[i].getEntryDescription().trim().equals("")) {
          load(envEntryEl, envEntr[i].getEntryDescription(), "description");
        }
        load(envEntryEl, envEntr[i].getEntryName(), "env-entry-name");
        // A value that is null or blank after toString() is left out, while name and type are
        // always written.
        if (envEntr[i].getEntryValue() != null && !envEntr[i].getEntryValue().toString().trim().equals(""))
         load(envEntryEl, envEntr[i].getEntryValue().toString(), "env-entry-value");
        load(envEntryEl, envEntr[i].getEntryType(), "env-entry-type");
        parent.appendChild(envEntryEl);
      }//if
    }//for
    return errors;
  }

  /**
   * The allowed wrapper types must stay in step with the type list checked in initEnvEntries.
   */
  private boolean checkEntryType(String type) {
    // Matches exact, case-sensitive, fully qualified names only, so "Integer" or
    // "java.lang.integer" are rejected.
    if (type.equals("java.lang.Double")) {
      return true;
    }
    if (type.equals("java.lang.Integer")) {
      return true;
    }
    if (type.equals("java.lang.Boolean")) {
      return true;
    }
    if (type.equals("java.lang.Float")) {
      return true;
    }
    if (type.equals("java.lang.String")) {
      return true;
    }
    if (type.equals("java.lang.Character")) {
      return true;
    }
    if (type.equals("java.lang.Byte")) {
      return true;
    }
    if (type.equals("java.lang.Short")) {
      return true;
    }
    if (type.equals("java.lang.Long")) {
      return true;
    }
    return false;
  }

  /**
   * Writes one error-page for each non-null entry: the code or exception type first, then
   * location, which is always written.
   */
  protected void loadErrorPages(Element errorElement, ErrorPage[] errorPages) {
    String tempName = "";
    int type = -1;
    if (errorPages != null) {
      Element errorEl = null;
      for (int i = 0; i < errorPages.length; i++) {
        if (errorPages[i] != null) {
          errorEl = mainDocument.createElement("error-page");
          // getValue() must not be null, because toString() is called on it before the null check
          // below.
          tempName = errorPages[i].getValue().toString();
          if (tempName != null) {
            type = errorPages[i].getType();
            // Any type other than exception_type is written as an error-code.
            if (type == ErrorPage.exception_type) {
              load(errorEl, tempName, "exception-type");
            } else {
              load(errorEl, tempName, "error-code");
            }
          }
          load(errorEl, errorPages[i].getLocation(), "location");
          errorElement.appendChild(errorEl);
        }
      }
    }
  }

  /**
   * extension and mime-type are always written, as empty elements when null.
   */
  protected void loadMimeMapping(Element mimeElement, MIMEMapping[] mappings) {
    if (mappings != null) {
      Element mimeEl = null;
      for (int i = 0; i < mappings.length; i++) {
        if (mappings[i] != null) {
          mimeEl = mainDocument.createElement("mime-mapping");
          load(mimeEl, mappings[i].getExtension(), "extension");
          load(mimeEl, mappings[i].getMIMEType(), "mime-type");
          mimeElement.appendChild(mimeEl);
        }
      }
    }
  }

  /**
   * taglib-uri and taglib-location are always written, as empty elements when null.
   */
  protected void loadTagLibElement(Element tagElement, TagLib[] tagLibs) {
    if (tagLibs != null) {
      Element tagEl = null;
      for (int i = 0; i < tagLibs.length; i++) {
        if (tagLibs[i] != null) {
          tagEl = mainDocument.createElement("taglib");
          load(tagEl, tagLibs[i].getUri(), "taglib-uri");
          load(tagEl, tagLibs[i].getLocation(), "taglib-location");
          tagElement.appendChild(tagEl);
        }
      }
    }
  }

  /**
   * Each non-null collection is written as name, an optional description, then every url-pattern
   * followed by every http-method.
   */
  protected void loadWebResourceCollections(Element collectionElement, WebResourceCollection[] webCollections) {
    String tempName = "";
    if (webCollections != null) {
      Element colEl = null;
      for (int i = 0; i < webCollections.length; i++) {
        // The element is created before the null check, so null array slots are simply skipped and
        // nothing is appended for them.
        colEl = mainDocument.createElement("web-resource-collection");
        if (webCollections[i] != null) {
          tempName = webCollections[i].getWebResourceName();
          load(colEl, tempName, "web-resource-name");
          tempName = webCollections[i].getDescription();
          if (tempName != null) {
            load(colEl, tempName, "description");
          }
          loadUrlPattern(colEl, webCollections[i].getUrlPattern());
          loadHttpMethod(colEl, webCollections[i].getHttpMethod());
          collectionElement.appendChild(colEl);
        }
      }
    }
  }

  /**
   * Each array entry becomes one http-method element, and a null entry becomes an empty one.
   */
  protected void loadHttpMethod(Element element, String[] methods) {
    if (methods != null) {
      for (int i = 0; i < methods.length; i++) {
        load(element, methods[i], "http-method");
      }
    }
  }

  /**
   * Each entry becomes one url-pattern element, null ones empty. A null array writes nothing.
   */
  protected void loadUrlPattern(Element element, String[] patterns) {
    if (patterns != null) {
      for (int i = 0; i < patterns.length; i++) {
        load(element, patterns[i], "url-pattern");
      }
    }
  }

  /**
   * transport-guarantee is always written, as an empty element when the transport is null.
   */
  protected void loadUserDataConstraints(Element userElement, UserDataConstraints userConstraint) {
    String tempName = "";
    if (userConstraint != null) {
      Element uElement = mainDocument.createElement("user-data-constraint");
      tempName = userConstraint.getDescription();
      if (tempName != null) {
        load(uElement, tempName, "description");
      }
      load(uElement, userConstraint.getTransport(), "transport-guarantee");
      userElement.appendChild(uElement);
    }
  }

  /**
   * The auth-constraint element is written even with no role names. That differs from having no
   * auth-constraint at all.
   */
  protected void loadAuthConstraints(Element authElement, AuthConstraints authConstraint) {
    String tempName = "";
    if (authConstraint != null) {
      Element uElement = mainDocument.createElement("auth-constraint");
      tempName = authConstraint.getDescription();
      if (tempName != null) {
        load(uElement, tempName, "description");
      }
      loadRoleNames(uElement, authConstraint.getRoleNames());
      authElement.appendChild(uElement);
    }
  }

  /**
   * Null names become empty role-name elements.
   */
  protected void loadRoleNames(Element roleElement, String[] roleNames) {
    if (roleNames != null) {
      for (int i = 0; i < roleNames.length; i++) {
        load(roleElement, roleNames[i], "role-name");
      }
    }
  }

  /**
   * Within each constraint the order is display-name, web-resource-collections, auth-constraint,
   * user-data-constraint. A null slot only creates an element that is never attached.
   */
  protected void loadSecurityConstraints(Element constraintsElement, SecurityConstraints[] secConstraints) {
    if (secConstraints != null) {
      Element sElement = null;
      for (int i = 0; i < secConstraints.length; i++) {
        sElement = mainDocument.createElement("security-constraint");
        if (secConstraints[i] != null) {
          String name = secConstraints[i].getDisplayName();
          if (name != null) {
            load(sElement, name, "display-name");
          }
          loadWebResourceCollections(sElement, secConstraints[i].getWebResourceCollections());
          loadAuthConstraints(sElement, secConstraints[i].getAuthConstraints());
          loadUserDataConstraints(sElement, secConstraints[i].getUserConstr());
          constraintsElement.appendChild(sElement);
        }
      }
    }
  }

  /**
   * role-name is always written, as an empty element when the role name is null.
   */
  protected void loadRunAs(Element runAsElem, RunAsIdentity runAs) {
    String tempName = "";
    if (runAs != null) {
      Element runAsEl = mainDocument.createElement("run-as");
      tempName = runAs.getDescription();
      if (tempName != null) {
        load(runAsEl, tempName, "description");
      }
      load(runAsEl, runAs.getSecurityRoleName(), "role-name");
      runAsElem.appendChild(runAsEl);
    }
  }

  /**
   * All nodes come from mainDocument, so el must belong to it; the DOM rejects appending to an
   * element of another document with WRONG_DOCUMENT_ERR. The value goes into one Text node and is
   * stored as given, not trimmed.
   */
  protected void load(Element el, String value, String tagName) {
    // A null value still produces the element, empty, so required tags such as servlet-name are
    // always written.
    if (value == null) {
      value = new String("");
    }

    Element nextElement = mainDocument.createElement(tagName);
    Text textNode = mainDocument.createTextNode(value);
    nextElement.appendChild(textNode);
    el.appendChild(nextElement);
  }

  protected void load(String name, String tagName) {
    // Appends to the document element, so mainDocument must already have a root.
    load(mainDocument.getDocumentElement(), name, tagName);
  }

  /**
   * Reads one security-constraint. Collections are kept in document order, while the last
   * auth-constraint, user-data-constraint and display-name win.
   */
  protected SecurityConstraints initSecurityConstraints(Element el) throws WrongStructureException {
  // getElementsByTagName searches all descendants, so a nested web-resource-collection also
  // satisfies this check, not only a direct child.
  if(el.getElementsByTagName("web-resource-collection").getLength() == 0){
      throw new WebWrongStructureException(WebWrongStructureException.AT_LEAST_ONE_ELEMENT_MUST_BE_PRESENT_IN_ELEMENT, new Object[]{"<web-resource-collection>","<security-constraint>"});
  }
    NodeList paramsList = el.getChildNodes();
    Vector webCollections = new Vector();
    WebResourceCollection[] collection = null;
    SecurityConstraints secConstr = new SecurityConstraints();
    String nextElTag = null;
    Element secEl = null;
    for (int i = 0; i < paramsList.getLength(); i++) {
      if (paramsList.item(i).getNodeType() == Node.ELEMENT_NODE) {
        secEl = (Element) paramsList.item(i);
        nextElTag = secEl.getNodeName();
        if (nextElTag.equals("web-resource-collection")) {
          webCollections.addElement(initWebCollection(secEl));
        } else if (nextElTag.equals("auth-constraint")) {
          secConstr.setAuthorityConstraints(initAuthConstraints(secEl));
        } else if (nextElTag.equals("user-data-constraint")) {
          secConstr.setUserDataConstraints(initUserDataConstraints(secEl));
        } else if (nextElTag.equals("display-name")) {
          secConstr.setDisplayName(getTextValue(secEl));
        }
        // The array is rebuilt after every child element, so the constraint always holds the
        // collections seen so far, and the complete set after the last child.
        collection = new WebResourceCollection[webCollections.size()];
        webCollections.copyInto(collection);
        secConstr.setWebCollections(collection);
      }
    }
    return secConstr;
  }

  /**
   * Patterns and methods become arrays in document order, zero-length rather than null when none
   * appear. For example, two url-patterns and no http-method give a two-element pattern array and
   * an empty method array.
   */
  protected WebResourceCollection initWebCollection(Element el) {
    NodeList paramsList = el.getChildNodes();
    WebResourceCollection webCollection = null;
    String[] urls = null;
    Vector urlPatterns = new Vector();
    Vector httpMethods = new Vector();
    String[] methods = null;
    Element nextEl = null;
    String nextElTag = null;
    String value = null;
    if (paramsList != null) {
      webCollection = new WebResourceCollection();
      for (int i = 0; i < paramsList.getLength(); i++) {
        if (paramsList.item(i).getNodeType() == Node.ELEMENT_NODE) {
          nextEl = (Element) paramsList.item(i);
          nextElTag = nextEl.getNodeName();
          if (nextElTag.equals("web-resource-name")) {
            value = getTextValue(nextEl);
            webCollection.setWebResourceName(value);
          } else if (nextElTag.equals("description")) {
            value = getTextValue(nextEl);
            webCollection.setDescription(value);
          } else if (nextElTag.equals("url-pattern")) {
            value = getTextValue(nextEl);
            // A blank url-pattern or http-method adds a null entry, because getTextValue returns
            // null for it.
            urlPatterns.addElement(value);
          } else if (nextElTag.equals("http-method")) {
            value = getTextValue(nextEl);
            httpMethods.addElement(value);
          }
        }
      }
      methods = new String[httpMethods.size()];
      httpMethods.copyInto(methods);
      urls = new String[urlPatterns.size()];
      urlPatterns.copyInto(urls);
      webCollection.setHttpMethod(methods);
      webCollection.setUrlPattern(urls);
      return webCollection;
    }
    return webCollection;
  }

  /**
   * Role names are set only when at least one role-name appears. An auth-constraint without any
   * keeps the AuthConstraints default for its roles.
   */
  protected AuthConstraints initAuthConstraints(Element el) {
    NodeList params = el.getChildNodes();
    AuthConstraints auth = new AuthConstraints();
    Element authEl = null;
    String nextElTag = null;
    String value = "";
    Vector roles = new Vector();
    String[] roleNames = null;
    for (int i = 0; i < params.getLength(); i++) {
      if (params.item(i).getNodeType() == Node.ELEMENT_NODE) {
        authEl = (Element) params.item(i);
        nextElTag = authEl.getNodeName();
        if (nextElTag.equals("description")) {
          value = getTextValue(authEl);
          auth.setDescription(value);
        } else if (nextElTag.equals("role-name")) {
          value = getTextValue(authEl);
          roles.addElement(value);
        }
      }
    }
    if (roles.size() > 0) {
      roleNames = new String[roles.size()];
      roles.copyInto(roleNames);
      auth.setRoleName(roleNames);
    }
    if (auth != null) {
      return auth;
    } else {
      return null;
    }
  }

  /**
   * The last description and transport-guarantee win; a blank one sets null.
   */
  protected UserDataConstraints initUserDataConstraints(Element el) {
    NodeList params = el.getChildNodes();
    UserDataConstraints user = new UserDataConstraints();
    Element nextEl = null;
    String nextElTag = null;
    String value = "";
    for (int i = 0; i < params.getLength(); i++) {
      if (params.item(i).getNodeType() == Node.ELEMENT_NODE) {
        nextEl = (Element) params.item(i);
        nextElTag = nextEl.getNodeName();
        if (nextElTag.equals("description")) {
          value = getTextValue(nextEl);
          user.setDescription(value);
        } else if (nextElTag.equals("transport-guarantee")) {
          value = getTextValue(nextEl);
          user.setTransport(value);
        }
      }
    }
    if (user != null) {
      return user;
    } else {
      return null;
    }
  }

  /**
   * A mapping holds one servlet name and one pattern, so with several url-pattern children only
   * the last is kept.
   */
  protected ServletMapping initServletMappings(Element el) {
    ServletMapping mapping = new ServletMapping();
    String nextElTag = null;
    String value = null;
    Element servletEl = null;
    NodeList paramsList = el.getChildNodes();
    for (int i = 0; i < paramsList.getLength(); i++) {
      if (paramsList.item(i).getNodeType() == Node.ELEMENT_NODE) {
        servletEl = (Element) paramsList.item(i);
        nextElTag = servletEl.getNodeName();
        if (nextElTag.equals("servlet-name")) {
          value = getTextValue(servletEl);
          mapping.setServletName(value);
        } else if (nextElTag.equals("url-pattern")) {
          value = getTextValue(servletEl);
          mapping.setURLPattern(value);
        }
      }
    }
    return mapping;
  }

  /**
   * Reads one servlet, collecting icons and init-params along the way. A
   * WebIllegalArgumentException from a bad servlet-class propagates and ends the whole descriptor
   * parse.
   */
  protected ServletDescriptor initServlets(Element el) throws IllegalArgumentException, WebWrongDescriptorException {
    NodeList paramsList = el.getChildNodes();
    ContextParam[] valuesC = null;
    Vector initParam = new Vector();
    ServletDescriptor servlet = new ServletDescriptor();
    String nextElTag = null;
    String value = null;
    Element servletEl = null;
    for (int i = 0; i < paramsList.getLength(); i++) {
      if (paramsList.item(i).getNodeType() == Node.ELEMENT_NODE) {
        servletEl = (Element) paramsList.item(i);
        nextElTag = servletEl.getNodeName();
        if (nextElTag.equals("servlet-name")) {
          value = getTextValue(servletEl);
          servlet.setServletName(value);
        } else if (nextElTag.equals("display-name")) {
          value = getTextValue(servletEl);
          ((WebComponentDescriptor) servlet).setDisplayName(value);
        } else if (nextElTag.equals("description")) {
          value = getTextValue(servletEl);
          ((WebComponentDescriptor) servlet).setDescription(value);
        } else if (nextElTag.equals("servlet-class")) {
          value = getTextValue(servletEl);
          // A class name holding a slash or backslash is rejected with servlet_jsp_0244, so
          // path-like values never reach setServletClass.
          if(value != null && (value.indexOf('\\') > -1 || value.indexOf('/') > -1)){
            throw new WebIllegalArgumentException("servlet_jsp_0244", new Object[]{value});
          }
          servlet.setServletClass(value);
        } else if (nextElTag.equals("jsp-file")) {
          value = getTextValue(servletEl);
          servlet.setJspFile(value);
        } else if (nextElTag.equals("icon")) {
          initIcons(servlet, servletEl);
        } else if (nextElTag.equals("init-param")) {
          // Each init-param adds one ContextParam, in document order.
          initParam.addElement(initParams(servletEl));
        } else if (nextElTag.equals("load-on-startup")) {
          value = getTextValue(servletEl);
          int load_on_startup = -1;
          try {
            // A missing or non-numeric value, or any negative number, is normalised to -1; only
            // values of 0 and above are kept as given.
            load_on_startup = (new Integer(value)).intValue();
          } catch (NumberFormatException e) {
            load_on_startup = -1;
          }
          if (load_on_startup > -1) {
            servlet.setLoadOnStartUp(load_on_startup);
          } else {
            servlet.setLoadOnStartUp(-1);
          }
        } else if (nextElTag.equals("security-role-ref")) {
            servlet.setRoleReference(getSecurityRoleReference(servletEl, "sec-role-ref"));
        } else if (nextElTag.equals("run-as")){
          servlet.setRunAs(initRunAs(servletEl, servlet.getServletName()));
        }

      }
    }
    // With no init-param children, setInitParams receives null rather than an empty array.
    if (initParam.size() > 0) {
      valuesC = new ContextParam[initParam.size()];
      initParam.copyInto(valuesC);
    }
    ((WebComponentDescriptor) servlet).setInitParams(valuesC);
    return servlet;
  }

  /**
   * The last extension and mime-type win.
   */
  protected MIMEMapping initMIMEMapping(Element el) {
    NodeList paramsList = el.getChildNodes();
    MIMEMapping map = new MIMEMapping();
    String nextElTag = null;
    String value = null;
    Element mapEl = null;
    for (int i = 0; i < paramsList.getLength(); i++) {
      if (paramsList.item(i).getNodeType() == Node.ELEMENT_NODE) {
        mapEl = (Element) paramsList.item(i);
        nextElTag = mapEl.getNodeName();
        if (nextElTag.equals("extension")) {
          value = getTextValue(mapEl);
          map.setExtension(value);
        } else if (nextElTag.equals("mime-type")) {
          value = getTextValue(mapEl);
          map.setMIMEType(value);
        }
      }
    }
    return map;
  }

  protected String[] initWelcomeFiles(Element el) throws WrongStructureException{
    // Matches welcome-file at any depth below the list and throws WebWrongStructureException when
    // there is none; empty entries are kept as "" so the list length matches the document.
    NodeList paramsList = el.getElementsByTagName("welcome-file");
    if (paramsList.getLength() == 0){
      throw new WebWrongStructureException(WebWrongStructureException.AT_LEAST_ONE_ELEMENT_MUST_BE_PRESENT_IN_ELEMENT, new Object[]{"<welcome-file>","<welcome-file-list>"});
    }
    Vector files = new Vector();
    String[] file_list = null;
    Element nextEl = null;
    String value = null;
    for (int i = 0; i < paramsList.getLength(); i++) {
      if (paramsList.item(i).getNodeType() == Node.ELEMENT_NODE) {
        nextEl = (Element) paramsList.item(i);
        value = getTextValue(nextEl);
        if (value == null) {
          value = "";
        }
        files.addElement(value);
      }
    }
    if (files.size() > 0) {
      file_list = new String[files.size()];
      files.copyInto(file_list);
      return file_list;
    } else {
      return null;
    }
  }

  /**
   * Reads one error-page. Any child other than error-code, exception-type and location is ignored,
   * and a page with no location child keeps the ErrorPage default location.
   */
  protected ErrorPage initErrorPages(Element el) throws IllegalArgumentException {
    Element nextEl = null;
    String nextElTag = null;
    String value = null;
    NodeList list = el.getChildNodes();
    ErrorPage ePage = new ErrorPage();
    for (int i = 0; i < list.getLength(); i++) {
      if (list.item(i).getNodeType() == Node.ELEMENT_NODE) {
        nextEl = (Element) list.item(i);
        nextElTag = nextEl.getNodeName();
        try {
          // Each child overwrites the previous value and type, so if both error-code and
          // exception-type appear, the later one wins.
          if (nextElTag.equals("error-code")) {
            value = getTextValue(nextEl);
            // A missing or non-integer code makes new Integer throw NumberFormatException, which
            // the catch below turns into servlet_jsp_0235 naming the text and the error-code tag.
            ePage.setValue(new Integer(value));
            ePage.setType(ErrorPage.errorCode);
          } else if (nextElTag.equals("exception-type")) {
            value = getTextValue(nextEl);
            // An empty exception-type is rejected with servlet_jsp_0236 instead of storing a null
            // value.
            if(value == null){
                throw new WebIllegalArgumentException("servlet_jsp_0236", new Object[]{"<exception-type>","<error-page>"});
            }
            ePage.setValue(value);
            ePage.setType(ErrorPage.exception_type);
          } else if (nextElTag.equals("location")) {
            value = getTextValue(nextEl);
            // The location must be present and start with "/", otherwise servlet_jsp_0245 is
            // thrown.
            if(value == null || !value.startsWith("/")){
                throw new WebIllegalArgumentException("servlet_jsp_0245");
            }
            ePage.setLocation(value);
          }
        } catch (NumberFormatException exc) {
          // value still holds the text that failed; for example, "40x" is reported with the
          // arguments "40x" and "<error-code>".
          throw new WebIllegalArgumentException("servlet_jsp_0235", new Object[]{value, "<error-code>"}, exc);
         }
      }
    }
    return ePage;
  }

  /**
   * The last taglib-uri and taglib-location win, and a blank one sets null.
   */
  protected TagLib initTagLibs(Element el) {
    NodeList paramsList = el.getChildNodes();
    TagLib tag = new TagLib();
    String nextElTag = null;
    String value = null;
    Element tagEl = null;
    for (int i = 0; i < paramsList.getLength(); i++) {
      if (paramsList.item(i).getNodeType() == Node.ELEMENT_NODE) {
        tagEl = (Element) paramsList.item(i);

        nextElTag = tagEl.getNodeName();
        if (nextElTag.equals("taglib-uri")) {
          value = getTextValue(tagEl);
          tag.setUri(value);
        } else if (nextElTag.equals("taglib-location")) {
          value = getTextValue(tagEl);
          tag.setLocation(value);
        }
      }
    }
    return tag;
  }

  /**
   * Reads one env-entry. The type is checked first, then name, value and description are read in
   * any order, and the value is stored converted to the wrapper class of the type.
   */
  protected EnvironmentEntry initEnvEntries(Element el) throws IllegalArgumentException {
    Element nextEl = null;
    String nextElTag = null;
    String value = null;
    String type = null;
    EnvironmentEntry entry = new EnvironmentEntry();
    NodeList list = el.getChildNodes();
    // The first env-entry-type anywhere below this element is read before the other children, so
    // values can be converted to it whatever the child order; with no such element, item(0) is
    // null and the next line throws NullPointerException.
    Node typeNode = el.getElementsByTagName("env-entry-type").item(0);

    // the <env-entry-type> is validated and set first, since the value is converted to it
    if(typeNode.getNodeType() ==  Node.ELEMENT_NODE){
        // getElementsByTagName returns only elements, so this test holds whenever a type node was
        // found.
        nextEl = (Element) typeNode;
        type = getTextValue(nextEl);
        // The accepted names match checkEntryType. A type written as "java.lang.Integer " with a
        // trailing space still passes, because getTextValue trims it.
        if(type != null && (
            type.equals("java.lang.Boolean") ||
            type.equals("java.lang.Byte") ||
            type.equals("java.lang.Character") ||
            type.equals("java.lang.Double") ||
            type.equals("java.lang.Float") ||
            type.equals("java.lang.Integer") ||
            type.equals("java.lang.Long") ||
            type.equals("java.lang.Short") ||
            type.equals("java.lang.String")
          )){
            entry.setEntryType(type);
        } else {
            throw new WebIllegalArgumentException("servlet_jsp_0246", new Object[]{"<env-entry-type>"});
        }
    }

    for (int i = 0; i < list.getLength(); i++) {
      if (list.item(i).getNodeType() == Node.ELEMENT_NODE) {
        nextEl = (Element) list.item(i);
        nextElTag = nextEl.getNodeName();
        if (nextElTag.equals("env-entry-name")) {
          entry.setEntryName(getTextValue(nextEl));
        } else if (nextElTag.equals("env-entry-value")) {
          value = getTextValue(nextEl);
          // With no type or an empty value element the entry keeps no value; a
          // NumberFormatException from any numeric conversion becomes servlet_jsp_0235 naming the
          // raw text.
          if(value != null && type != null) {
            try{
              // A value starting with "${" is stored as the raw string and never converted, so a
              // placeholder passes even for numeric or boolean types.
              if(value.startsWith("${")){
                entry.setEntryValue(value);
              } else if (type.equals("java.lang.Boolean")) {
                // new Boolean does not throw: only "true", in any case, gives true, so "yes" or
                // "1" become false.
                entry.setEntryValue(new Boolean(value));
              } else if (type.equals("java.lang.Byte")) {
                // Byte and Short enforce their ranges; for example, "200" for java.lang.Byte
                // throws NumberFormatException and is reported with servlet_jsp_0235.
                entry.setEntryValue(new Byte(value));
              } else if (type.equals("java.lang.Character")) {
                // Only the first character is kept, so "abc" becomes 'a'; getTextValue never
                // returns an empty string here, so charAt(0) cannot fail.
                entry.setEntryValue(new Character(value.charAt(0)));
              } else if (type.equals("java.lang.Double")) {
                 // Double and Float also accept forms such as "1e3" or "NaN".
                 entry.setEntryValue(new Double(value));
              } else if (type.equals("java.lang.Float")) {
                entry.setEntryValue(new Float(value));
              } else if (type.equals("java.lang.Integer")) {
                entry.setEntryValue(new Integer(value));
              } else if (type.equals("java.lang.Long")) {
                entry.setEntryValue(new Long(value));
              } else if (type.equals("java.lang.Short")) {
                  entry.setEntryValue(new Short(value));
              } else if (type.equals("java.lang.String")) {
                // String values are stored as the trimmed text from getTextValue.
                entry.setEntryValue(value);
              }
            }catch (NumberFormatException nfe){
              throw new WebIllegalArgumentException("servlet_jsp_0235", new Object[]{value, "<env-entry-value>"}, nfe);
            }
          }
        } else if (nextElTag.equals("description")) {
          entry.setEntryDescription(getTextValue(nextEl));
        }
      }
    }

    return entry;
  }

  /**
   * The last name, type and description win, and none of them is required.
   */
  protected ResourceEnvReference initResourceEnvReferences(Element el) {
    Element nextEl = null;
    String nextElTag = null;
    NodeList list = el.getChildNodes();
    ResourceEnvReference ref = new ResourceEnvReference();
    for (int i = 0; i < list.getLength(); i++) {
      if (list.item(i).getNodeType() == Node.ELEMENT_NODE) {
        nextEl = (Element) list.item(i);
        nextElTag = nextEl.getNodeName();
        if (nextElTag.equals("resource-env-ref-name")) {
          ref.setName(getTextValue(nextEl));
        } else if (nextElTag.equals("resource-env-ref-type")) {
          ref.setType(getTextValue(nextEl));
        } else if (nextElTag.equals("description")) {
          ref.setDescription(getTextValue(nextEl));
        }
      }
    }
    return ref;
  }

  /**
   * Reads one ejb-ref. A blank ejb-ref-type reaches the null branch and gets type 0, like any
   * value other than Entity.
   */
  protected EJBeanReference initEJBRefs(Element el) {
    NodeList paramsList = el.getChildNodes();
    EJBeanReference ref = new EJBeanReference();
    String nextElTag = null;
    String value = null;
    Element refEl = null;
    for (int i = 0; i < paramsList.getLength(); i++) {
      if (paramsList.item(i).getNodeType() == Node.ELEMENT_NODE) {
        refEl = (Element) paramsList.item(i);
        nextElTag = refEl.getNodeName();
        if (nextElTag.equals("ejb-ref-name")) {
          value = getTextValue(refEl);
          ref.setReferenceName(value);
        } else if (nextElTag.equals("ejb-ref-type")) {
          value = getTextValue(refEl);
          if (value != null) {
            // Only "Entity", in any case, maps to type 1; every other value, or none, maps to 0.
            if (value.equalsIgnoreCase("Entity")) {
              ref.setType(1);
            } else {
              ref.setType(0);
            }
          } else {
            ref.setType(0);
          }
        } else if (nextElTag.equals("home")) {
          value = getTextValue(refEl);
          ref.setHomeInterfaceName(value);
        } else if (nextElTag.equals("remote")) {
          value = getTextValue(refEl);
          ref.setRemoteInterfaceName(value);
        } else if (nextElTag.equals("ejb-link")) {
          value = getTextValue(refEl);
          ref.setReferenceEjbLink(value);
        } else if (nextElTag.equals("description")) {
          value = getTextValue(refEl);
          ref.setReferenceDescription(value);
        }
      }
    }
    return ref;
  }

  /**
   * Reads one ejb-local-ref. It has the same shape as initEJBRefs, but takes local-home and local
   * interface names instead of home and remote.
   */
  protected EJBeanLocalReference initEJBLocalRefs(Element el) {
    Element nextEl = null;
    String nextElTag = null;
    String value = null;
    NodeList list = el.getChildNodes();
    EJBeanLocalReference ref = new EJBeanLocalReference();
    for (int i = 0; i < list.getLength(); i++) {
      if (list.item(i).getNodeType() == Node.ELEMENT_NODE) {
        nextEl = (Element) list.item(i);
        nextElTag = nextEl.getNodeName();
        if (nextElTag.equals("ejb-ref-name")) {
          ref.setReferenceName(getTextValue(nextEl));
        } else if (nextElTag.equals("ejb-ref-type")) {
          value = getTextValue(nextEl);
          if (value != null) {
            // Unlike initEJBRefs, this comparison is case-sensitive, so "entity" maps to 0 here.
            if (value.equals("Entity")) {
              ref.setType(1);
            } else {
              ref.setType(0);
            }
          } else {
            ref.setType(0);
          }
        } else if (nextElTag.equals("local-home")) {
          ref.setLocalHomeInterfaceName(getTextValue(nextEl));
        } else if (nextElTag.equals("local")) {
          ref.setLocalInterfaceName(getTextValue(nextEl));
        } else if (nextElTag.equals("ejb-link")) {
          ref.setReferenceEjbLink(getTextValue(nextEl));
        } else if (nextElTag.equals("description")) {
          ref.setReferenceDescription(getTextValue(nextEl));
        }
      }
    }
    return ref;
  }

  /**
   * Uses the first Text or CDATA child only, so text after an intervening comment or element is
   * ignored; for example, "a<!--x-->b" yields "a".
   */
  protected String getTextValue(Element element) {
    if (element != null) {
      Node node = null;
      Object obj = null;
      String value = null;
      NodeList list = element.getChildNodes();
      if ((list == null) || (list.getLength() == 0)) {
        return null;
      }
      // the first text or CDATA child holds the value
      for (int i = 0; i < list.getLength(); i++) {
        node = list.item(i);
        if ((node != null) && ((node.getNodeType() == Node.TEXT_NODE) || (node.getNodeType() == Node.CDATA_SECTION_NODE))) {
          break;
        }
      }
      // When no text child exists, the loop ends with node at the last child, which fails this
      // test, so null is returned.
      if ((node != null) && ((node.getNodeType() == Node.TEXT_NODE) || (node.getNodeType() == Node.CDATA_SECTION_NODE))) {
        obj = node.getNodeValue();
        if (obj == null) {
          return null;
        } else {
          value = (String) obj;
          // Whitespace-only text counts as absent, so callers get null rather than "" and only
          // ever see trimmed values, e.g. "  30 " gives "30".
          if (value.trim().equals("")) {
            return null;
          } else {
            return value.trim();
          }
        }
      } else {
        return null;
      }
    } else {
      return null;
    }
  }

  /**
   * Returns the first child that is an Element, skipping text and comments; null when there is
   * none.
   */
  private Element getFirstElement(Element parent) {
    NodeList list = parent.getChildNodes();
    if (list == null) {
      return null;
    }
    for (int i = 0; i < list.getLength(); i++) {
      if (list.item(i) instanceof Element) {
        return (Element) list.item(i);
      }
    }
    return null;
  }

  /**
   * Returns the last child that is an Element, scanning backwards; null when there is none.
   */
  private Element getLastElement(Element parent) {
    NodeList list = parent.getChildNodes();
    if (list == null) {
      return null;
    }
    for (int i = list.getLength() - 1; i >= 0; i--) {
      if (list.item(i) instanceof Element) {
        return (Element) list.item(i);
      }
    }
    return null;
  }


  /**
   * Reads one filter. Init-params are collected in document order and set as null when none
   * appear, as in initServlets.
   */
  protected FilterDescriptor initFilter(Element el) {
    NodeList paramsList = el.getChildNodes();
    ContextParam[] valuesC = null;
    Vector initParam = new Vector();
    FilterDescriptor filter = new FilterDescriptor();
    String nextElTag = null;
    String value = null;
    Element filterEl = null;
    for (int i = 0; i < paramsList.getLength(); i++) {
      if (paramsList.item(i).getNodeType() == Node.ELEMENT_NODE) {
        filterEl = (Element) paramsList.item(i);
        nextElTag = filterEl.getNodeName();
        if (nextElTag.equals("filter-name")) {
          value = getTextValue(filterEl);
          filter.setName(value);
        } else if (nextElTag.equals("display-name")) {
          value = getTextValue(filterEl);
          ((WebComponentDescriptor) filter).setDisplayName(value);
        } else if (nextElTag.equals("description")) {
          value = getTextValue(filterEl);
          ((WebComponentDescriptor) filter).setDescription(value);
        } else if (nextElTag.equals("filter-class")) {
          value = getTextValue(filterEl);
          filter.setFilterClass(value);
        } else if (nextElTag.equals("icon")) {
          initIcons(filter, filterEl);
        } else if (nextElTag.equals("init-param")) {
          initParam.addElement(initParams(filterEl));
        }
      }
    }
    if (initParam.size() > 0) {
      valuesC = new ContextParam[initParam.size()];
      initParam.copyInto(valuesC);
    }
    ((WebComponentDescriptor) filter).setInitParams(valuesC);

    return filter;
  }

  /**
   * Returns one mapping; with several url-pattern children only the last pattern is kept.
   */
  protected FilterMapping initFilterMapping(Element el) {
    FilterMapping filterMap = new FilterMapping();
    String nextElTag = null;
    String value = null;
    Element filterEl = null;
    NodeList paramsList = el.getChildNodes();
    for (int i = 0; i < paramsList.getLength(); i++) {
      if (paramsList.item(i).getNodeType() == Node.ELEMENT_NODE) {
        filterEl = (Element) paramsList.item(i);
        nextElTag = filterEl.getNodeName();
        if (nextElTag.equals("filter-name")) {
          value = getTextValue(filterEl);
          filterMap.setFilterName(value);
         } else if(nextElTag.equals("url-pattern")) {
          // The type follows the last url-pattern or servlet-name child: 1 for a URL pattern, 0
          // for a servlet name. loadFilterMappings writes back only the field that matches this
          // type.
          filterMap.setType(1);
          value = getTextValue(filterEl);
          filterMap.setURLPattern(value);
        } else if(nextElTag.equals("servlet-name")) {
          filterMap.setType(0);
          value = getTextValue(filterEl);
          filterMap.setServletName(value);
       }
      }
    }
    return filterMap;
  }

  /**
   * Returns the trimmed text of the first listener-class child. A blank one returns null at once,
   * and later children are not examined.
   */
  protected String initListener(Element el) {
    String nextElTag = null;
    String value = null;
    Element filterEl = null;
    NodeList paramsList = el.getChildNodes();
    for (int i = 0; i < paramsList.getLength(); i++) {
      if (paramsList.item(i).getNodeType() == Node.ELEMENT_NODE) {
        filterEl = (Element) paramsList.item(i);
        nextElTag = filterEl.getNodeName();
         if(nextElTag.equals("listener-class")) {
          value = getTextValue(filterEl);
          // Only the first listener-class is returned; null comes back when there is none.
          return value;
       }
      }
    }
    return null;
  }


  /**
   * Writes each non-null filter as icon, filter-name, display-name, description, filter-class,
   * then init-params.
   */
  protected void loadFilters(Element el, FilterDescriptor filterDescriptors[]) {
    if (filterDescriptors != null) {
      Element mappingEl = null;
      for (int i = 0; i < filterDescriptors.length; i++) {
        if (filterDescriptors[i] != null) {
          mappingEl = mainDocument.createElement("filter");
          if((((WebComponentDescriptor) filterDescriptors[i]).getSmallIcon() != null) ||
             (((WebComponentDescriptor) filterDescriptors[i]).getLargeIcon() != null)) {
             Element tempElement = mainDocument.createElement("icon");
             if(((WebComponentDescriptor) filterDescriptors[i]).getSmallIcon() != null) {
               load(tempElement, ((WebComponentDescriptor) filterDescriptors[i]).getSmallIcon().getFileName(), "small-icon");
             }
             if(((WebComponentDescriptor) filterDescriptors[i]).getLargeIcon() != null) {
              load(tempElement, ((WebComponentDescriptor) filterDescriptors[i]).getLargeIcon().getFileName(), "large-icon");
             }
             mappingEl.appendChild(tempElement);
          }
          load(mappingEl, filterDescriptors[i].getName(), "filter-name");
          // Unlike loadServlets, display-name and description are always written here, as empty
          // elements when absent.
          load(mappingEl, ((WebComponentDescriptor) filterDescriptors[i]).getDisplayName(), "display-name");
          load(mappingEl, ((WebComponentDescriptor) filterDescriptors[i]).getDescription(), "description");
          load(mappingEl, filterDescriptors[i].getFilterClass(), "filter-class");
          loadContextParams(mappingEl,((WebComponentDescriptor) filterDescriptors[i]).getInitParams(), "init-param");
          el.appendChild(mappingEl);
        }
      }
    }
  }

  /**
   * The element is created before the null check, so null slots are skipped without anything being
   * attached.
   */
  protected void loadFilterMappings(Element el, FilterMapping fMappings[]) {
    if (fMappings != null) {
      Element mappingEl = null;
      for (int i = 0; i < fMappings.length; i++) {
        mappingEl = mainDocument.createElement("filter-mapping");
        if (fMappings[i] != null) {
          load(mappingEl, fMappings[i].getFilterName(), "filter-name");
          // A mapping whose type is neither 1 nor 0 is written with only its filter-name.
          if(fMappings[i].getType() == 1){
            load(mappingEl, fMappings[i].getURLPattern(), "url-pattern");
          } else if (fMappings[i].getType() == 0){
            load(mappingEl, fMappings[i].getServletName(), "servlet-name");
          }
          el.appendChild(mappingEl);
        }
      }
    }
  }

   /**
    * Each non-null class name becomes one listener element with a single listener-class child.
    */
   protected void loadListeners(Element el, String listeners[]) {
    if (listeners != null) {
      Element mappingEl = null;
      for (int i = 0; i < listeners.length; i++) {
        if(listeners[i] != null){
          mappingEl = mainDocument.createElement("listener");
          load(mappingEl, listeners[i], "listener-class");
          el.appendChild(mappingEl);
        }
      }
    }
  }

  /**
   * descr is an Object, so the same parser serves the web, servlet and filter descriptors. With
   * repeated small-icon or large-icon tags, the last non-blank one wins.
   */
  protected void initIcons(Object descr,Element iconEl){
    Element el = null;
    String tag = null;
    String value = null;
    NodeList list = iconEl.getChildNodes();
    SerializableFile smallIcon = null;
    SerializableFile largeIcon = null;
    for (int i = 0; i < list.getLength(); i++) {
      if (list.item(i).getNodeType() != Node.ELEMENT_NODE) continue;
      el = (Element) list.item(i);
      tag = el.getNodeName();
      // Setters below run even when a tag is absent, so missing icons replace existing ones with
      // null.
      if (tag.equals("small-icon")) {
        value = getTextValue(el);
        if(value != null){
          // When rootPath is set, icon paths are prefixed to it by plain concatenation, so
          // rootPath must end with its own separator; e.g. "/app/" with "img/a.gif" gives
          // "/app/img/a.gif".
          if(rootPath == null){
            smallIcon = new SerializableFile(value);
          } else {
            smallIcon = new SerializableFile(rootPath+value);
          }
        }
      } else if (tag.equals("large-icon")) {
        value = getTextValue(el);
        if(value != null){
          if(rootPath == null){
            largeIcon = new SerializableFile(value);
          } else {
            largeIcon = new SerializableFile(rootPath+value);
          }
        }
      }
    }
    // Icons are applied only to these three descriptor types, with the web deployment descriptor
    // checked first; for any other object the parsed icons are dropped.
    if(descr instanceof WebDeploymentDescriptor){
      ((WebDeploymentDescriptor)descr).setSmallIcon(smallIcon);
      ((WebDeploymentDescriptor)descr).setLargeIcon(largeIcon);
    }else if(descr instanceof ServletDescriptor){
      ((ServletDescriptor)descr).setSmallIcon(smallIcon);
      ((ServletDescriptor)descr).setLargeIcon(largeIcon);
    }else if(descr instanceof FilterDescriptor){
      ((FilterDescriptor)descr).setSmallIcon(smallIcon);
      ((FilterDescriptor)descr).setLargeIcon(largeIcon);
    }

  }

  /**
   * Reads one run-as. The last description and role-name win, and servletName is whatever name was
   * parsed before this element.
   */
  protected RunAsIdentity initRunAs(Element element, String servletName){
    String value = null;
    Element tempEl = null;
    String tag = null;
    NodeList list = element.getChildNodes();
    RunAsIdentity runAs = new RunAsIdentity(servletName);
    // Every run-as built here is tagged with component type 2 and named after the enclosing
    // servlet, so a run-as that comes before servlet-name gets a null servlet name.
    runAs.setComponentType(2);
    for (int i = 0; i < list.getLength(); i++) {
      if (list.item(i).getNodeType() != Node.ELEMENT_NODE) continue;
      tempEl = (Element) list.item(i);
      tag = tempEl.getNodeName();
      if(tag.equals("description")){
        runAs.setDescription(getTextValue(tempEl));
      } else if(tag.equals("role-name")){
         value = getTextValue(tempEl);
         // A run-as element whose role-name is empty is rejected with servlet_jsp_0236.
         if(value == null){
            throw new WebIllegalArgumentException("servlet_jsp_0236", new Object[]{"role-name","run-as"});
         }
         runAs.setSecurityRoleName(value);
      }
    }
    return runAs;
  }

  /**
   * Holds the error text from the last load into a document, or null; it is not cleared between
   * calls.
   */
  public String getIllegalArgumentException() {
    // After loadSimpleElement this is the combined text from EnvironmentXmlUtil.getErrors. An
    // instance used only for reading keeps null here.
    return illegalArgumentException;
  }
}
