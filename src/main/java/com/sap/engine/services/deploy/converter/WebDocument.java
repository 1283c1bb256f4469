/*
 * Turns a web application deployment descriptor (web.xml) into a WebDeploymentDescriptor. parseXml
 * builds a DOM tree from a stream and hands it to loadDescriptorFromDocument, which passes the
 * root to loadDescriptorFromElement. That method walks the root's direct child elements and sends
 * each known tag to a protected builder, which reads the tag's own children and returns one value
 * object. Every builder reads text through getTextValue, so trimming and the blank-means-null rule
 * apply everywhere. Bad numbers in load-on-startup, error-code and response-status code go into
 * the shared warnings vector, while bad session-timeout, group-id and user-id numbers throw and
 * stop the load.
 */
package com.sap.engine.services.deploy.converter;

import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.container.WarningException;
import com.sap.engine.services.deploy.ear.common.ArchiveDescriptor;
import com.sap.engine.services.deploy.ear.common.ContextParam;
import com.sap.engine.services.deploy.ear.common.EJBeanReference;
import com.sap.engine.services.deploy.ear.common.EnvironmentEntry;
import com.sap.engine.services.deploy.ear.common.ResourceReference;
import com.sap.engine.services.deploy.ear.common.SecurityRoleReference;
import com.sap.engine.services.deploy.ear.common.SecurityRoles;
import com.sap.engine.services.deploy.exceptions.BaseIOException;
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

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * The warnings vector is the only field the parsing methods write, so one instance can load
 * several descriptors in turn, and each load call builds a new WebDeploymentDescriptor. Each
 * builder is protected and reads a single element, so a subclass can change how one tag is mapped
 * without touching the dispatch in loadDescriptorFromElement.
 */
public class WebDocument {

  /**
   * Accepted web-app structure, including the response-status, res-link and group/user mapping
   * extensions that this parser reads. simpleDTD leaves those extensions out.
   */
  public static final String dtd = "<!DOCTYPE web-app [\n"
    + "<!ELEMENT web-app (icon?, display-name?, description?, distributable?,\n"
    + " context-param*, filter*, filter-mapping*, listener*, servlet*, servlet-mapping*,"
    + " session-config?,\n"
    + " mime-mapping*, welcome-file-list?, error-page*, taglib*,\n"
    + " resource-ref*, security-constraint*, login-config?,\n"
    + " security-role*, env-entry*, ejb-ref*, response-status*)>\n"
    + "<!ELEMENT icon (small-icon?, large-icon?)>\n"
    + " <!ELEMENT small-icon (#PCDATA)>\n"
    + "<!ELEMENT large-icon (#PCDATA)>\n"
    + "<!ELEMENT display-name (#PCDATA)>\n"
    + "<!ELEMENT description (#PCDATA)>\n"
    + "<!ELEMENT distributable EMPTY>\n"
    + "<!ELEMENT context-param (param-name, param-value, description?)>\n"
    + "<!ELEMENT param-name (#PCDATA)>\n"
    + "<!ELEMENT param-value (#PCDATA)>\n"
    + "<!ELEMENT filter (icon?, filter-name, display-name?, description?, filter-class, init-param*)>\n"
    + "<!ELEMENT filter-name (#PCDATA)>\n"
    + "<!ELEMENT filter-class (#PCDATA)>\n"
    + "<!ELEMENT filter-mapping (filter-name, (url-pattern | servlet-name))>\n"
    + "<!ELEMENT listener (listener-class)>\n"
    + "<!ELEMENT listener-class (#PCDATA)>\n"
    + "<!ELEMENT servlet (icon?, servlet-name, display-name?, description?,\n"
    + "(servlet-class|jsp-file), init-param*, load-on-startup?, security-role-ref*)>\n"
    + "<!ELEMENT servlet-name (#PCDATA)>\n"
    + "<!ELEMENT servlet-class (#PCDATA)>\n"
    + "<!ELEMENT jsp-file (#PCDATA)>\n"
    + "<!ELEMENT init-param (param-name, param-value, description?)>\n"
    + "<!ELEMENT load-on-startup (#PCDATA)>\n"
    + "<!ELEMENT servlet-mapping (servlet-name, url-pattern)>\n"
    + "<!ELEMENT url-pattern (#PCDATA)>\n"
    + "<!ELEMENT session-config (session-timeout?)>\n"
    + "<!ELEMENT session-timeout (#PCDATA)>\n"
    + "<!ELEMENT mime-mapping (extension, mime-type)>\n"
    + "<!ELEMENT extension (#PCDATA)>\n"
    + "<!ELEMENT mime-type (#PCDATA)>\n"
    + "<!ELEMENT welcome-file-list (welcome-file+)>\n"
    + "<!ELEMENT welcome-file (#PCDATA)>\n"
    + "<!ELEMENT taglib (taglib-uri, taglib-location)>\n"
    + "<!ELEMENT taglib-uri (#PCDATA)>\n"
    + "<!ELEMENT taglib-location (#PCDATA)>\n"
    + "<!ELEMENT error-page ((error-code | exception-type), location)>\n"
    + "<!ELEMENT error-code (#PCDATA)>\n"
    + "<!ELEMENT exception-type (#PCDATA)>\n"
    + "<!ELEMENT location (#PCDATA)>\n"
    + "<!ELEMENT resource-ref (description?, res-ref-name, res-type, res-auth, res-link)>\n"
    + "<!ELEMENT res-ref-name (#PCDATA)>\n"
    + "<!ELEMENT res-type (#PCDATA)>\n"
    + "<!ELEMENT res-auth (#PCDATA)>\n"
    + "<!ELEMENT res-link (#PCDATA)>\n"
    + "<!ELEMENT user-name (#PCDATA)>\n"
    + "<!ELEMENT security-constraint (web-resource-collection+,\n"
    + " auth-constraint?, user-data-constraint?)>\n"
    + "<!ELEMENT web-resource-collection (web-resource-name, description?,\n"
    + " url-pattern*, http-method*)>\n"
    + "<!ELEMENT web-resource-name (#PCDATA)>\n"
    + "<!ELEMENT http-method (#PCDATA)>\n"
    + "<!ELEMENT user-data-constraint (description?, transport-guarantee)>\n"
    + "<!ELEMENT transport-guarantee (#PCDATA)>\n"
    + "<!ELEMENT auth-constraint (description?, role-name*)>\n"
    + "<!ELEMENT role-name (#PCDATA)>\n"
    + "<!ELEMENT login-config (auth-method?, realm-name?, form-login-config?)>\n"
    + "<!ELEMENT realm-name (#PCDATA)>\n"
    + "<!ELEMENT form-login-config (form-login-page, form-error-page)>\n"
    + "<!ELEMENT form-login-page (#PCDATA)>\n"
    + "<!ELEMENT form-error-page (#PCDATA)>\n"
    + "<!ELEMENT auth-method (#PCDATA)>\n"
    + "<!ELEMENT security-role (description?, role-name, group-id*, "+
      "user-id*, user-name*, group-name*)>\n"
    + "<!ELEMENT group-id (#PCDATA)>\n"
    + "<!ELEMENT user-id (#PCDATA)>\n"
    + "<!ELEMENT group-name (#PCDATA)>\n"
    + "<!ELEMENT security-role-ref (description?, role-name, role-link?)>\n"
    + "<!ELEMENT role-link (#PCDATA)>\n"
    + "<!ELEMENT env-entry (description?, env-entry-name, env-entry-value?,\n"
    + " env-entry-type)>\n"
    + "<!ELEMENT env-entry-name (#PCDATA)>\n"
    + "<!ELEMENT env-entry-value (#PCDATA)>\n"
    + "<!ELEMENT env-entry-type (#PCDATA)>\n"
    + "<!ELEMENT ejb-ref (description?, ejb-ref-name, ejb-ref-type, home,\n"
    + "   remote,ejb-link?)>\n"
    + "<!ELEMENT ejb-ref-name (#PCDATA)>\n"
    + "<!ELEMENT ejb-ref-type (#PCDATA)>\n"
    + "<!ELEMENT home (#PCDATA)>\n"
    + "<!ELEMENT remote (#PCDATA)>\n"
    + "<!ELEMENT ejb-link (#PCDATA)>\n"
    + " <!ELEMENT response-status (code, description)>\n"
    + " <!ELEMENT code (#PCDATA)>\n"
    + "]>";

  /**
   * Nothing in this class reads dtd or simpleDTD. parseXml gives the parser only the stream and a
   * system id, and the builders below accept children in any order and skip unknown tags, so
   * neither string limits what is loaded here.
   */
  public static final String simpleDTD = "<!DOCTYPE web-app [\n"
     + "<!ELEMENT web-app (icon?, display-name?, description?, distributable?,\n"
     + " context-param*, filter*, filter-mapping*, listener*, servlet*, servlet-mapping*, session-config?, mime-mapping*,\n"
     + " welcome-file-list?, error-page*, taglib*, resource-ref*, security-constraint*,\n"
     + " login-config?, security-role*, env-entry*, ejb-ref*)>\n"
     + "<!ELEMENT icon (small-icon?, large-icon?)>\n"
     + " <!ELEMENT small-icon (#PCDATA)>\n"
     + "<!ELEMENT large-icon (#PCDATA)>\n"
     + "<!ELEMENT display-name (#PCDATA)>\n"
     + "<!ELEMENT description (#PCDATA)>\n"
     + "<!ELEMENT distributable EMPTY>\n"
     + "<!ELEMENT context-param (param-name, param-value, description?)>\n"
     + "<!ELEMENT param-name (#PCDATA)>\n"
     + "<!ELEMENT param-value (#PCDATA)>\n"
     + "<!ELEMENT filter (icon?, filter-name, display-name?, description?, filter-class, init-param*)>\n"
     + "<!ELEMENT filter-name (#PCDATA)>\n"
     + "<!ELEMENT filter-class (#PCDATA)>\n"
     + "<!ELEMENT filter-mapping (filter-name, (url-pattern | servlet-name))>\n"
     + "<!ELEMENT listener (listener-class)>\n"
     + "<!ELEMENT listener-class (#PCDATA)>\n"
     + "<!ELEMENT servlet (icon?, servlet-name, display-name?, description?,\n"
     + "(servlet-class|jsp-file), init-param*, load-on-startup?, security-role-ref*)>\n"
     + "<!ELEMENT servlet-name (#PCDATA)>\n"
     + "<!ELEMENT servlet-class (#PCDATA)>\n"
     + "<!ELEMENT jsp-file (#PCDATA)>\n"
     + "<!ELEMENT init-param (param-name, param-value, description?)>\n"
     + "<!ELEMENT load-on-startup (#PCDATA)>\n"
     + "<!ELEMENT servlet-mapping (servlet-name, url-pattern)>\n"
     + "<!ELEMENT url-pattern (#PCDATA)>\n"
     + "<!ELEMENT session-config (session-timeout?)>\n"
     + "<!ELEMENT session-timeout (#PCDATA)>\n"
     + "<!ELEMENT mime-mapping (extension, mime-type)>\n"
     + "<!ELEMENT extension (#PCDATA)>\n"
     + "<!ELEMENT mime-type (#PCDATA)>\n"
     + "<!ELEMENT welcome-file-list (welcome-file+)>\n"
     + "<!ELEMENT welcome-file (#PCDATA)>\n"
     + "<!ELEMENT taglib (taglib-uri, taglib-location)>\n"
     + "<!ELEMENT taglib-uri (#PCDATA)>\n"
     + "<!ELEMENT taglib-location (#PCDATA)>\n"
     + "<!ELEMENT error-page ((error-code | exception-type), location)>\n"
     + "<!ELEMENT error-code (#PCDATA)>\n"
     + "<!ELEMENT exception-type (#PCDATA)>\n"
     + "<!ELEMENT location (#PCDATA)>\n"
     + "<!ELEMENT resource-ref (description?, res-ref-name, res-type, res-auth)>\n"
     + "<!ELEMENT res-ref-name (#PCDATA)>\n"
     + "<!ELEMENT res-type (#PCDATA)>\n"
     + "<!ELEMENT res-auth (#PCDATA)>\n"
     + "<!ELEMENT security-constraint (web-resource-collection+,\n"
     + " auth-constraint?, user-data-constraint?)>\n"
     + "<!ELEMENT web-resource-collection (web-resource-name, description?,\n"
     + " url-pattern*, http-method*)>\n"
     + "<!ELEMENT web-resource-name (#PCDATA)>\n"
     + "<!ELEMENT http-method (#PCDATA)>\n"
     + "<!ELEMENT user-data-constraint (description?, transport-guarantee)>\n"
     + "<!ELEMENT transport-guarantee (#PCDATA)>\n"
     + "<!ELEMENT auth-constraint (description?, role-name*)>\n"
     + "<!ELEMENT role-name (#PCDATA)>\n"
     + "<!ELEMENT login-config (auth-method?, realm-name?, form-login-config?)>\n"
     + "<!ELEMENT realm-name (#PCDATA)>\n"
     + "<!ELEMENT form-login-config (form-login-page, form-error-page)>\n"
     + "<!ELEMENT form-login-page (#PCDATA)>\n"
     + "<!ELEMENT form-error-page (#PCDATA)>\n"
     + "<!ELEMENT auth-method (#PCDATA)>\n"
     + "<!ELEMENT security-role (description?, role-name)>\n"
     + "<!ELEMENT security-role-ref (description?, role-name, role-link?)>\n"
     + "<!ELEMENT role-link (#PCDATA)>\n"
     + "<!ELEMENT env-entry (description?, env-entry-name, env-entry-value?,\n"
     + " env-entry-type)>\n"
     + "<!ELEMENT env-entry-name (#PCDATA)>\n"
     + "<!ELEMENT env-entry-value (#PCDATA)>\n"
     + "<!ELEMENT env-entry-type (#PCDATA)>\n"
     + "<!ELEMENT ejb-ref (description?, ejb-ref-name, ejb-ref-type, home,\n"
     + "   remote,ejb-link?)>\n"
     + "<!ELEMENT ejb-ref-name (#PCDATA)>\n"
     + "<!ELEMENT ejb-ref-type (#PCDATA)>\n"
     + "<!ELEMENT home (#PCDATA)>\n"
     + "<!ELEMENT remote (#PCDATA)>\n"
     + "<!ELEMENT ejb-link (#PCDATA)>\n"
     +"]>";

  protected Document mainDocument;
  
  protected Vector securityRoles = new Vector();
 
  /**
   * Warnings build up across every parse made with this instance and are never cleared. Use a
   * fresh WebDocument for each descriptor if the warnings need to be kept separate.
   */
  private Vector warnings = new Vector();
  
  /**
   * Parses a web.xml stream with the given system id and builds a descriptor from its root
   * element. Non-fatal problems, such as bad numbers, are collected in getWarnings rather than
   * thrown.
   */
  public WebDeploymentDescriptor parseXml(
      BufferedInputStream xmlStream, String xmlName) throws BaseIOException, DeploymentException {
    // This stays null only if an exception is thrown, and both catch blocks rethrow, so the return
    // below is reached only after a parse that returned normally.
    Document document = null;
    try {
      // A new parser is made for every call, so no parser settings or state carry over from one
      // descriptor to the next.
      StandardDOMParser domParser = new StandardDOMParser();
      // xmlName is used only as the parser's system id. It is not stored on this object or on the
      // descriptor.
      domParser.setSystemId(xmlName);
      // The whole tree is built before any descriptor object exists, so a parse failure never
      // leaves a partly filled descriptor behind.
      document = domParser.parse(xmlStream);
      // The stream is closed only when parsing succeeds. After an IOException or SAXException it
      // is left open for the caller.
      xmlStream.close();
    } catch (IOException ioe) {
      // An I/O failure and a parse failure share the same message key. Only the exception type
      // shows which one happened.
      throw new BaseIOException("deploy_4404", new String[] {"web"}, ioe);
    } catch (SAXException sax) {
      throw new DeploymentException("deploy_4404", new String[] {"web"}, sax);
    }
    return loadDescriptorFromDocument(document);
  }

  /**
   * Precondition: document is non-null and has a root element. The root's tag name is not checked,
   * so any root element is treated as web-app.
   */
  public WebDeploymentDescriptor loadDescriptorFromDocument(Document document) {
    Element elm = document.getDocumentElement();
    return loadDescriptorFromElement(elm);
  }

  /**
   * The other load methods both end up here, and it can also be called directly with a web-app
   * element taken from a larger tree. Runtime exceptions from the builders, such as
   * NumberFormatException from a bad session-timeout, group-id or user-id, escape from here
   * unchanged, and parseXml does not catch them either.
   */
  public WebDeploymentDescriptor loadDescriptorFromElement(Element elmnt) {
    // getChildNodes also returns the text, whitespace and comment nodes between tags. That is why
    // every loop in this class filters on node type or on instanceof Element before it casts.
    NodeList list = elmnt.getChildNodes();
    WebDeploymentDescriptor webDescriptor = new WebDeploymentDescriptor();
    Element element = null;
    String tag = null;

    
    /**
     * by default distributable=false so if there is no value for
     * this element set it to false 
     */
    webDescriptor.setDistributable(false);
    // Only direct element children are handled, and unknown tags are silently skipped.
    // Single-valued elements (description, session-config, login-config, and so on) are simply
    // overwritten, so the last one in document order wins. small-icon and large-icon are matched
    // both as direct children of the root and inside icon.
    for (int i = 0; i < list.getLength(); i++) {
      if (list.item(i).getNodeType() == Node.ELEMENT_NODE) {
        element = (Element) list.item(i);
        // getTagName returns the qualified name, so an element written with a namespace prefix,
        // such as x:servlet, matches none of the branches below and is skipped. Matching is
        // case-sensitive.
        tag = element.getTagName();
        if (tag.equals("description")) {
          ((ArchiveDescriptor) webDescriptor).setDescription(getTextValue(element));
        } else if (tag.equals("session-config")) {
          // A session-config with no session-timeout child still calls setSessionTimeout, which
          // replaces any earlier value with 0.
          webDescriptor.setSessionTimeout(initTimeOut(element));
        } else if (tag.equals("display-name")) {
          ((ArchiveDescriptor) webDescriptor).setDisplayName(getTextValue(element));
        } else if (tag.equals("small-icon")) {
          ((ArchiveDescriptor) webDescriptor).setSmallIcon(new SerializableFile(getTextValue(element)));
        } else if (tag.equals("large-icon")) {
          ((ArchiveDescriptor) webDescriptor).setLargeIcon(new SerializableFile(getTextValue(element)));
        } else if (tag.equals("icon")) {
          // Only the direct children of icon are read. A blank small-icon or large-icon still
          // reaches the SerializableFile constructor, with null as its path.
          NodeList iconList = element.getChildNodes();
          for (int j = 0; j < iconList.getLength(); j++) {
            if (iconList.item(j).getNodeType() == Node.ELEMENT_NODE) {
              Element iconEl = (Element) iconList.item(j);
              if (iconEl.getTagName().equals("small-icon")) {
                ((ArchiveDescriptor) webDescriptor).setSmallIcon(new SerializableFile(getTextValue(iconEl)));
              } else if (iconEl.getTagName().equals("large-icon")) {
                ((ArchiveDescriptor) webDescriptor).setLargeIcon(new SerializableFile(getTextValue(iconEl)));
              }
            }
          }
        } else if (tag.equals("distributable")) {
          // The element's presence alone sets the flag. Its content is not read, and no tag can
          // set the flag back to false once it has been seen.
          webDescriptor.setDistributable(true);
        } else if (tag.equals("context-param")) {
          // Each context-param adds one ContextParam, so duplicates with the same param-name are
          // all kept.
          webDescriptor.addContextParam(initParams(element));
        } else if (tag.equals("servlet")) {
          // One ServletDescriptor is added per servlet element. Nothing here checks that servlet
          // names are unique.
          webDescriptor.addServlet(initServlets(element));
        } else if (tag.equals("servlet-mapping")) {
          // Each mapping is added as a separate object. Nothing here checks that its servlet-name
          // matches a declared servlet.
          webDescriptor.addServletMapping(initServletMappings(element));
        } else if (tag.equals("mime-mapping")) {
          // One MIMEMapping is added per element, so repeated extensions are all kept.
          webDescriptor.addMIMEMapping(initMIMEMapping(element));
        } else if (tag.equals("welcome-file-list")) {
          // The list is set, not added. A later welcome-file-list replaces the earlier list, and
          // one with no welcome-file descendants replaces it with null.
          webDescriptor.setWelcomeFileList(initWelcomeFiles(element));
        } else if (tag.equals("taglib")) {
          // Each taglib adds one TagLib that holds its uri and location strings as written, after
          // trimming.
          webDescriptor.addTagLib(initTagLibs(element));
        } else if (tag.equals("error-page")) {
          // An ErrorPage is added even when its error-code failed to parse. In that case only its
          // location may be set.
          webDescriptor.addErrorPage(initErrorPages(element));
        } else if (tag.equals("resource-ref")) {
          // initResourceReferences returns null only for a null child list. A DOM element's
          // getChildNodes returns an empty list rather than null, so one object is added per
          // resource-ref.
          webDescriptor.addResReference(initResourceReferences(element));
        } else if (tag.equals("ejb-ref")) {
          // Each ejb-ref adds one EJBeanReference, with its type reduced to 0 or 1 by initEJBRefs.
          webDescriptor.addEjbRef(initEJBRefs(element));
        } else if (tag.equals("env-entry")) {
          // Each env-entry adds one EnvironmentEntry. Its value string is not checked against
          // env-entry-type.
          webDescriptor.addEnvEntry(initEnvEntries(element));
        } else if (tag.equals("login-config")) {
          // The config is set, not added, so the last login-config wins. Its form part can be null
          // when form-login-config gives neither page.
          webDescriptor.setLoginConfig(initLoginConfig(element));
        } else if (tag.equals("security-role")) {
          // getSecurityRoles ignores the tag string passed here. Each security-role adds one
          // SecurityRoles object.
          webDescriptor.addSecRole(getSecurityRoles(element, "security-role"));
        } else if (tag.equals("security-constraint")) {
          // One SecurityConstraints is added per security-constraint element. Its collections,
          // auth part and user-data part are built by separate helpers.
          webDescriptor.addSecConstraint(initSecurityConstraints(element));
        } else if(tag.equals("filter")) {
          webDescriptor.addFilter(initFilter(element));
        } else if(tag.equals("filter-mapping")) {
          // Filter mappings are kept in document order as they are added. Nothing checks that a
          // mapping refers to a declared filter.
          webDescriptor.addFilterMapping(initFilterMapping(element));
        } else if(tag.equals("listener")) {
          // initListener returns null when there is no listener-class or its text is blank, and
          // that null is still passed to addListener.
          webDescriptor.addListener(initListener(element));
        } else if( tag.equals("response-status") ) {
            // The descriptor is passed in instead of returning a value, because one
            // response-status can add zero, one or several code/description pairs.
            initResponseStatus(element, webDescriptor);
        }
      }
    }
    return webDescriptor;
  }

  /**
   * Builds one resource reference from description, res-ref-name, res-type, res-auth and res-link.
   * Any other child is skipped, and a repeated child overwrites the earlier value.
   */
  protected ResourceReference initResourceReferences(Element elmnt) {
    NodeList refsList = elmnt.getChildNodes();
    if (refsList != null) {
      Element refEl = null;
      ResourceReference resRef = new ResourceReference();
      String nextElTag = null;
      String value = null;
      for (int i = 0; i < refsList.getLength();i++) {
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
            // Matching is case-insensitive, so "container" gives 2. A blank res-auth reads as null
            // and gives 1. Any other text, such as "Application", calls no setter and leaves the
            // reference's default in place.
            value = getTextValue(refEl);
            // 1 = servlet (application) authorization, 2 = container authorization
            if (value==null) {
              resRef.setResourceAuthorization(1);
            } else if (value.equalsIgnoreCase("SERVLET")) {
              resRef.setResourceAuthorization(1);
            } else if (value.equalsIgnoreCase("CONTAINER")) {
              resRef.setResourceAuthorization(2);
            } 
          } else if ( nextElTag.equals("res-link") ) {
          	String link = getTextValue(refEl);
          	// An empty res-link is skipped, so the link keeps its default and is not set to null.
          	if ( link != null && !link.equals("") )
          		resRef.setResourceLink(link);
          }
        }
      }
      return resRef;
    }
    return null;
  }

  /**
   * Reads one param-name/param-value/description group. It serves context-param at the top level
   * and init-param inside servlet and filter. A missing param-value leaves the value unset, and a
   * blank one sets it to null.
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
    // instanceof Element filters the nodes the same way as the node-type checks used elsewhere.
    for (int i = 0; i < paramsList.getLength();i++) {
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
    if (cParam!=null) {
      return cParam;
    }
    return null;
  }

  /**
   * Returns the integer text of the session-timeout child as written, with no unit conversion.
   * Example: "<session-timeout> 30 </session-timeout>" is trimmed by getTextValue to "30" and
   * returns 30.
   */
  protected int initTimeOut(Element el) {
    NodeList list = el.getChildNodes();
    Element nextEl = null;
    String nextElTag = "";
    String value = "";
    // A negative number such as -1 parses and is returned as it is. Nothing here rejects it.
    int timeout = 0;
    for (int i = 0; i < list.getLength();i++) {
      if (list.item(i).getNodeType() == Node.ELEMENT_NODE) {
        nextEl = (Element) list.item(i);
        nextElTag = nextEl.getNodeName();
        if (nextElTag.equals("session-timeout")) {
          value = getTextValue(nextEl);
          // A missing or non-numeric session-timeout makes new Integer throw NumberFormatException
          // out of the whole parse, unlike load-on-startup. If the element is absent, the timeout
          // is 0. If there are several, the last one wins.
          timeout = new Integer(value).intValue();
        }
      }
    }
    return timeout;
  }

  /**
   * tagName is not read. The role name and description come from the last matching child, while
   * ids and names are passed to the roles object one at a time.
   */
  protected SecurityRoles getSecurityRoles(Element el, String tagName) {
    // Example: role-name "admin" with group-id "7" and group-id "9" calls setRoleName("admin"),
    // then setGroupSIDsElement(7), then setGroupSIDsElement(9).
    NodeList rolesList = el.getChildNodes();
    Element rolesEl = null;
    SecurityRoles roles = new SecurityRoles();
    String nextElTag = null;
    String value = null;
    for (int i = 0; i < rolesList.getLength();i++) {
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
          // getTextValue trims first, so " 12 " becomes "12" and then Integer 12. A decimal such
          // as "1.5", or a value beyond int range, throws.
          String groupSID = getTextValue(rolesEl);
          // An id that is not numeric makes new Integer throw NumberFormatException, which stops
          // the whole descriptor from loading. Empty ids are skipped.
          if ( groupSID != null && !groupSID.equals("") )
            roles.setGroupSIDsElement(new Integer(groupSID));
        } else if (nextElTag.equals("user-id")) {
          String userSID = getTextValue(rolesEl);
          if ( userSID != null && !userSID.equals("") )
            roles.setUserSIDsElement(new Integer(userSID));
        } else if (nextElTag.equals("user-name")) {
          String userName = getTextValue(rolesEl);
          if ( userName != null && !userName.equals("") )
            roles.setUserName(userName);
        } else if (nextElTag.equals("group-name")) {
          String userGroup = getTextValue(rolesEl);
          if ( userGroup != null && !userGroup.equals("") )
        	roles.setUserGroup(userGroup);  
        }
      }
    }
    return roles;
  }

  /**
   * tagName is not read. role-link is wrapped as a SecurityRoles that holds only the link text.
   */
  protected SecurityRoleReference getSecurityRoleReference(Element el, String tagName) {
    // Builds one security-role-ref for a servlet from description, role-name and role-link. A
    // repeated child overwrites the earlier value.
    NodeList rolesList = el.getChildNodes();
    Element rolesEl = null;
    SecurityRoleReference roleRef= new SecurityRoleReference();
    String nextElTag = null;
    String value = null;
    for (int i = 0; i < rolesList.getLength();i++) {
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
          // A blank role-link gives null, and new SecurityRoles(null) is still created and set.
          // The reference then holds a link object instead of leaving the link unset.
          roleRef.setRoleLink(new SecurityRoles(value));
        }
      }
    }
    return roleRef;
  }

  /**
   * Collects the text of each direct role-name child, in document order, into a String array.
   * Other children are ignored.
   */
  protected String[] getSecurityRoleNames (Element elmnt) {
    NodeList roleNamesList = elmnt.getChildNodes();
    Vector namesVector = null;
    if (roleNamesList != null) {
      namesVector = new Vector();
      Element roleEl = null;
      String roleElTag = null;
      String name = null;
      for (int i = 0; i < roleNamesList.getLength();i++) {
        if (roleNamesList.item(i).getNodeType() == Node.ELEMENT_NODE) {
          roleEl = (Element) roleNamesList.item(i);
          roleElTag = roleEl.getNodeName();

          if (roleElTag.equals("role-name")) {
            name = getTextValue(roleEl);
            // A blank role-name element adds null, so the two children "admin" and "   " give
            // {"admin", null}.
            namesVector.add(name);
          }
        }
      }
    }
    // If the child list were null, namesVector would stay null and this line would throw. The
    // method returns null, not an empty array, when no role-name is present.
    if (namesVector.size()>0) {
      String[] values = new String[namesVector.size()];
      namesVector.copyInto(values);
      return values;
    }
    return null;
  }

  /**
   * Builds a login-config from auth-method, realm-name and form-login-config. auth-method and
   * realm-name are stored as written after trimming, with no check against known methods.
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
    for (int i = 0; i < paramsList.getLength();i++) {
      if (paramsList.item(i).getNodeType() == Node.ELEMENT_NODE) {
        loginEl = (Element) paramsList.item(i);
        nextElTag = loginEl.getNodeName();
        if (nextElTag.equals("form-login-config")) {
          // initFormConfig can return null, and that null is set here. It replaces a form config
          // set by an earlier form-login-config in the same element.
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
    if (loginConfig!=null) {
      return loginConfig;
    }
    return null;
  }

  /**
   * Reads form-login-page and form-error-page. Both are stored as written, with no leading slash
   * added, unlike error-page locations.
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
    for (int i = 0; i < paramsList.getLength();i++) {
      if (paramsList.item(i) instanceof Element) {
        loginEl = (Element) paramsList.item(i);
        nextElTag = loginEl.getNodeName();
        if (nextElTag.equals("form-login-page")) {
          value = getTextValue(loginEl);
          if (value!=null) {
            fLogin.setLoginPage(value);
          } else {
            // getTextValue returns null for blank text, so a blank page clears a value set by an
            // earlier element of the same name.
            fLogin.setLoginPage(null);
          }
        } else if (nextElTag.equals("form-error-page")) {
          value = getTextValue(loginEl);
          if (value!=null) {
            fLogin.setErrorPage(value);
          } else {
            fLogin.setErrorPage(null);
          }
        }
      }
    }
    if (fLogin!=null) {
      // A form-login-config with neither page set is reported as absent (null), not as an empty
      // FormLoginConfig. The null checks on fLogin and the if/else setters around it never change
      // the outcome.
      if (fLogin.getLoginPage() == null && fLogin.getErrorPage() == null) {
        return null;
      }
      return fLogin;
    }
    return null;
  }

  /**
   * Builds one security-constraint. The last auth-constraint and the last user-data-constraint
   * win.
   */
  protected SecurityConstraints initSecurityConstraints(Element el) {
    // Sends each child of a security-constraint to one of three helpers. Children with other tags,
    // such as display-name, are ignored.
    NodeList paramsList = el.getChildNodes();
    Vector webCollections = new Vector();
    WebResourceCollection[] collection = null;
    SecurityConstraints secConstr = new SecurityConstraints();
    String nextElTag = null;
    Element secEl = null;
    for (int i = 0; i < paramsList.getLength();i++) {
      if (paramsList.item(i).getNodeType() == Node.ELEMENT_NODE) {
        secEl = (Element) paramsList.item(i);
        nextElTag = secEl.getNodeName();
        if (nextElTag.equals("web-resource-collection")) {
          // initWebCollection returns null only for a null child list, so a null slot can end up
          // in the collection array.
          webCollections.addElement(initWebCollection(secEl));
        } else if (nextElTag.equals("auth-constraint")) {
          // initAuthConstraints always returns an object, so an empty auth-constraint still sets a
          // constraint whose setRoleName was never called.
          secConstr.setAuthorityConstraints(initAuthConstraints(secEl));
        } else if (nextElTag.equals("user-data-constraint")) {
          secConstr.setUserDataConstraints(initUserDataConstraints(secEl));
        }
        // This runs after every child element, not once after the loop. The last run is what
        // counts, so the result holds every web-resource-collection seen in order. If the
        // constraint has no element children, setWebCollections is never called.
        collection = new WebResourceCollection[webCollections.size()];
        webCollections.copyInto(collection);
        // Example: the children web-resource-collection A, auth-constraint,
        // web-resource-collection B set the array to {A}, then {A} again, then {A, B}.
        secConstr.setWebCollections(collection);
      }
    }
    return secConstr;
  }

  /**
   * Gathers every url-pattern and http-method of one collection into arrays in document order. The
   * name and the description keep the last value seen.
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
    if (paramsList!=null) {
      webCollection = new WebResourceCollection();
      for (int i = 0; i < paramsList.getLength();i++) {
        if (paramsList.item(i).getNodeType() == Node.ELEMENT_NODE) {
          nextEl = (Element) paramsList.item(i);
          nextElTag = nextEl.getNodeName();
          if (nextElTag.equals("web-resource-name")) {
            value = getTextValue(nextEl);
            webCollection.setWebResourceName(value);
          }  else if (nextElTag.equals("description")) {
            value = getTextValue(nextEl);
            webCollection.setDescription(value);
          } else if (nextElTag.equals("url-pattern")) {
            value = getTextValue(nextEl);
            // A blank url-pattern or http-method adds null, so the arrays can contain null
            // entries.
            urlPatterns.addElement(value);
          } else if (nextElTag.equals("http-method")) {
            value = getTextValue(nextEl);
            httpMethods.addElement(value);
          }
        }
      }
      // Both arrays are always set. They are empty, not null, when no such child exists, so a
      // collection with no http-method gets a zero-length method array.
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
   * Builds an auth-constraint from its description and role-name children. Any other child is
   * ignored.
   */
  protected AuthConstraints initAuthConstraints(Element el) {
    NodeList params = el.getChildNodes();
    AuthConstraints auth = new AuthConstraints();
    Element authEl = null;
    String nextElTag = null;
    String value = "";
    Vector roles = new Vector();
    String[] roleNames = null;
    for (int i = 0; i < params.getLength();i++) {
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
    // setRoleName is called only when at least one role-name was found, so an empty
    // auth-constraint leaves the role names at the AuthConstraints default. Blank role-name
    // elements add null entries.
    if (roles.size() > 0) {
      roleNames = new String[roles.size()];
      roles.copyInto(roleNames);
      auth.setRoleName(roleNames);
    } 
    
    if (auth!=null) {
      return auth;
    }

    return null;
  }

  /**
   * Reads description and transport-guarantee. The guarantee text is stored as written after
   * trimming, and it is not checked against a fixed set of values.
   */
  protected UserDataConstraints initUserDataConstraints(Element el) {
    NodeList params = el.getChildNodes();
    UserDataConstraints user = new UserDataConstraints();
    Element nextEl = null;
    String nextElTag = null;
    String value = "";
    for (int i = 0; i < params.getLength();i++) {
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
    if (user!=null) {
      return user;
    }
    return null;
  }

  /**
   * Builds one servlet-mapping. Only one url-pattern is kept: with two url-pattern children, the
   * second overwrites the first.
   */
  protected ServletMapping initServletMappings(Element el) {
    ServletMapping mapping = new ServletMapping();
    String nextElTag = null;
    String value = null;
    Element servletEl = null;
    NodeList paramsList = el.getChildNodes();
    for (int i =0; i < paramsList.getLength();i++) {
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
   * Builds a servlet entry. Repeated single-valued children overwrite each other, while init-param
   * values build up in document order. Only the last security-role-ref is kept.
   */
  protected ServletDescriptor initServlets(Element el) {
  	// Children are handled in document order in a single pass. The init-param array is built only
  	// after the loop, so its order matches the document.
  	NodeList paramsList = el.getChildNodes();
  	ContextParam[] valuesC = null;
  	Vector initParam = new Vector();
  	ServletDescriptor servlet = new ServletDescriptor();
  	String nextElTag = null;
  	String value = null;
  	Element servletEl = null;
  	for (int i = 0; i < paramsList.getLength();i++) {
  		if (paramsList.item(i).getNodeType() == Node.ELEMENT_NODE) {
  			servletEl = (Element) paramsList.item(i);
  			nextElTag = servletEl.getNodeName();
  			if (nextElTag.equals("servlet-name")) {
  				value = getTextValue(servletEl);
  				servlet.setServletName(value);
  			} else if(nextElTag.equals("display-name")) {
  			  value = getTextValue(servletEl);
  			  ((WebComponentDescriptor)servlet).setDisplayName(value);
  			} else if (nextElTag.equals("description")) {
  			  value = getTextValue(servletEl);
  			  ((WebComponentDescriptor)servlet).setDescription(value);
  			} else if (nextElTag.equals("servlet-class")) {
  				value = getTextValue(servletEl);
  				
          // turn path separators into package dots
          if (value != null) {
            // Both backslash and slash are mapped, so "com/x/MyServlet" and "com\x\MyServlet" both
            // become "com.x.MyServlet". A trailing ".class" is kept as it is.
            value = value.replace('\\','.');
            value = value.replace('/','.');
          }
          
  				servlet.setServletClass(value);
  			} else if (nextElTag.equals("jsp-file")) {
  				value = getTextValue(servletEl);
  				// Nothing here checks that only one of servlet-class and jsp-file is given. Each
  				// one just sets its own field on the servlet.
  				servlet.setJspFile(value);
  			} else if (nextElTag.equals("init-param")) {
  				// Every init-param adds one entry, so two params with the same name are both kept.
  				initParam.addElement(initParams(servletEl));
  			} else if (nextElTag.equals("load-on-startup")) {
            value = getTextValue(servletEl);
            int load_on_startup = 0;
            try {
            	// A missing value (null) or a non-numeric value both throw NumberFormatException
            	// here. Either one falls back to 0 and adds a warning.
            	load_on_startup = new Integer(value).intValue();
            } catch ( NumberFormatException e ) {
            	load_on_startup = 0;
            	// The warning goes into the shared vector and parsing continues. When the element
            	// is blank, value is null and the warning's second argument is null.
            	warnings.add(new WarningException("deploy_4001", new String[] {"load-on-startup", value}).getLocalizedMessage());
            }
        	// Zero and negative values are stored as 0, so only positive load-on-startup values
        	// survive. Example: -3 is stored as 0, and 5 stays 5.
        	if ( load_on_startup > 0)
  				servlet.setLoadOnStartUp(load_on_startup);
        else
          servlet.setLoadOnStartUp(0);
  			} else if (nextElTag.equals("security-role-ref")) {
  				// getSecurityRoleReference does not read the tag string passed here.
  				servlet.setRoleReference(getSecurityRoleReference(servletEl, "sec-role-ref"));
  			}
  		}
  	}
  	// If there are no init-param children, the init params are set to null, not to an empty array.
  	// The filter code below works the same way.
  	if (initParam.size() > 0) {
  		valuesC = new ContextParam[initParam.size()];
  		initParam.copyInto(valuesC);
  	}
  	((WebComponentDescriptor)servlet).setInitParams(valuesC);
  	return servlet;
  }

  /**
   * Builds one mime-mapping. extension and mime-type are stored as written after trimming, with no
   * change of case and no handling of a leading dot.
   */
  protected MIMEMapping initMIMEMapping(Element el) {
    NodeList paramsList = el.getChildNodes();
    MIMEMapping map = new MIMEMapping();
    String nextElTag = null;
    String value = null;
    Element mapEl = null;
    for (int i = 0; i < paramsList.getLength();i++) {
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

  /**
   * Returns the welcome files in document order, or null when there are none.
   */
  protected String[] initWelcomeFiles(Element el) {
    // getElementsByTagName searches all descendants, not only direct children, so nested
    // welcome-file elements are picked up too. It returns null when the list is empty.
    NodeList paramsList = el.getElementsByTagName("welcome-file");
    Vector files = new Vector();
    String[] file_list = null;
    Element nextEl = null;
    String value = null;
    for (int i = 0; i < paramsList.getLength();i++) {
      if (paramsList.item(i).getNodeType() == Node.ELEMENT_NODE) {
        nextEl = (Element) paramsList.item(i);
        value = getTextValue(nextEl);
        // A blank welcome-file element adds null, so "index.jsp", "   ", "index.html" give
        // {"index.jsp", null, "index.html"}.
        files.addElement(value);
      }
    }
    if (files.size() > 0) {
      file_list = new String[files.size()];
      files.copyInto(file_list);
      return file_list;
    }
    return null;
  }

  /**
   * Builds one error-page. If both error-code and exception-type appear, the later one sets both
   * value and type, so the last of them wins.
   */
  protected ErrorPage initErrorPages(Element el) {
    NodeList paramsList = el.getChildNodes();
    ErrorPage ePage = new ErrorPage();
    String nextElTag = null;
    String value = null;
    Element mapEl = null;
    for (int i = 0; i < paramsList.getLength();i++) {
      if (paramsList.item(i).getNodeType() == Node.ELEMENT_NODE) {
        mapEl = (Element) paramsList.item(i);
        nextElTag = mapEl.getNodeName();
        try {
          // Each child is parsed inside its own try, so one bad error-code does not stop the
          // location from being read.
          if (nextElTag.equals("error-code")) {
            value = getTextValue(mapEl);
            // A code that is not a number goes to the catch below, which logs a warning. The page
            // is still returned with no value or type set for it.
            ePage.setValue(new Integer(value));
            // The type is set only after setValue succeeds, so value and type always change
            // together. Example: "404" stores Integer 404 with type errorCode.
            ePage.setType(ErrorPage.errorCode);
          } else if (nextElTag.equals("exception-type")) {
            value = getTextValue(mapEl);
            // The exception class name is stored as a String, so the stored value is a String for
            // exception_type and an Integer for errorCode.
            ePage.setValue(value);
            ePage.setType(ErrorPage.exception_type);
          } else if (nextElTag.equals("location")) {
            value = getTextValue(mapEl);
            // A location with no text gives null here and is stored as null. A location without a
            // leading slash gets one added:
            // "err.jsp" becomes "/err.jsp".
            if( value != null && !value.startsWith("/") )
            	value = "/" + value;
            ePage.setLocation(value);
          }
        } catch( NumberFormatException exc ) {
        	warnings.add(new WarningException("deploy_4001", new String[] {"error-code", value}).getLocalizedMessage());
        }
      }
    }
    return ePage;
  }

  /**
   * Builds one taglib from taglib-uri and taglib-location. Neither value is resolved or checked
   * here.
   */
  protected TagLib initTagLibs(Element el) {
    NodeList paramsList = el.getChildNodes();
    TagLib tag = new TagLib();
    String nextElTag = null;
    String value = null;
    Element tagEl = null;
    for (int i = 0; i < paramsList.getLength();i++) {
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
   * Builds one env-entry. env-entry-value is optional: when it is absent, setEntryValue is never
   * called, and when it is blank, it is called with null.
   */
  protected EnvironmentEntry initEnvEntries(Element el) {
    NodeList paramsList = el.getChildNodes();
    EnvironmentEntry entry = new EnvironmentEntry();
    String nextElTag = null;
    String value = null;
    Element mapEl = null;
    for (int i = 0; i < paramsList.getLength();i++) {
      if (paramsList.item(i).getNodeType() == Node.ELEMENT_NODE) {
        mapEl = (Element) paramsList.item(i);
        nextElTag = mapEl.getNodeName();
        if (nextElTag.equals("env-entry-name")) {
          value = getTextValue(mapEl);
          entry.setEntryName(value);
        } else if (nextElTag.equals("env-entry-type")) {
          value = getTextValue(mapEl);
          entry.setEntryType(value);
        } else if (nextElTag.equals("env-entry-value")) {
          value = getTextValue(mapEl);
          entry.setEntryValue(value);
        } else if (nextElTag.equals("description")) {
          value = getTextValue(mapEl);
          entry.setEntryDescription(value);
        }
      }
    }
    return entry;
  }

  /**
   * Builds one ejb-ref. ejb-ref-type is reduced to an int, and every other child is stored as a
   * trimmed string.
   */
  protected EJBeanReference initEJBRefs(Element el) {
    NodeList paramsList = el.getChildNodes();
    EJBeanReference ref = new EJBeanReference();
    String nextElTag = null;
    String value = null;
    Element refEl = null;
    for (int i = 0; i < paramsList.getLength();i++) {
      if (paramsList.item(i).getNodeType() == Node.ELEMENT_NODE) {
        refEl = (Element) paramsList.item(i);
        nextElTag = refEl.getNodeName();
        if (nextElTag.equals("ejb-ref-name")) {
          value = getTextValue(refEl);
          ref.setReferenceName(value);
        } else if (nextElTag.equals("ejb-ref-type")) {
          value = getTextValue(refEl);
          // 1 = entity bean, 0 = session bean
          if (value!=null) {
            // Only the text Entity, in any case, gives 1. "Session", "Entity Bean" or a blank
            // value all give 0, while "ENTITY" gives 1.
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
   * Returns null for a null element, for an element with no children, and for one whose first
   * child is an element. For example, "<x><b>y</b></x>" gives null.
   */
  protected String getTextValue(Element element) {
    if (element!=null) {
      Node node = element.getFirstChild();
      // Only the first child is read, so text split by a comment or by an entity reference is cut
      // off at that break. Surrounding whitespace is trimmed, and whitespace-only text counts as
      // null. Example: "  /index.jsp  " gives "/index.jsp", and "   " gives null.
      if (node != null && (node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.CDATA_SECTION_NODE)) {
        // CDATA text gets the same trimming, so "<![CDATA[ a<b ]]>" gives "a<b".
        Object obj = node.getNodeValue();
        if (obj==null) {
          return null;
        }
        String value = (String) obj;
        if (value.trim().equals("")) {
          return null;
        }
        return value.trim();
      }
    }
    return null;
  }

  /**
   * Returns the first child element, skipping text and comments, or null if there is none.
   */
  private Element getFirstElement(Element parent) {
    NodeList list = parent.getChildNodes();
    if (list==null) {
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
   * Returns the last child element, searching backwards, or null if there is none.
   */
  private Element getLastElement(Element parent) {
    NodeList list = parent.getChildNodes();
    if (list==null) {
      return null;
    }
    for (int i = list.getLength()-1; i>=0; i--) {
      if (list.item(i) instanceof Element) {
        return (Element) list.item(i);
      }
    }
    return null;
  }


  /**
   * Builds one filter the way initServlets builds a servlet. However, filter-class is stored
   * without turning slashes into dots, and load-on-startup and security-role-ref are not handled.
   */
  protected FilterDescriptor initFilter(Element el) {
    NodeList paramsList = el.getChildNodes();
    ContextParam[] valuesC = null;
    Vector initParam = new Vector();
    FilterDescriptor filter = new FilterDescriptor();
    String nextElTag = null;
    String value = null;
    Element filterEl = null;
    for (int i = 0; i < paramsList.getLength();i++) {
      if (paramsList.item(i).getNodeType() == Node.ELEMENT_NODE) {
        filterEl = (Element) paramsList.item(i);
        nextElTag = filterEl.getNodeName();
        if (nextElTag.equals("filter-name")) {
          value = getTextValue(filterEl);
          filter.setName(value);
        }  else if(nextElTag.equals("display-name")) {
          value = getTextValue(filterEl);
          ((WebComponentDescriptor)filter).setDisplayName(value);
        } else if (nextElTag.equals("description")) {
          value = getTextValue(filterEl);
          ((WebComponentDescriptor)filter).setDescription(value);
        } else if (nextElTag.equals("filter-class")) {
          value = getTextValue(filterEl);
          filter.setFilterClass(value);
        } else if (nextElTag.equals("init-param")) {
          initParam.addElement(initParams(filterEl));
        }
      }
    }
    if (initParam.size() > 0) {
      valuesC = new ContextParam[initParam.size()];
      initParam.copyInto(valuesC);
    }
    ((WebComponentDescriptor)filter).setInitParams(valuesC);
    return filter;
  }

  /**
   * Builds one filter-mapping. url-pattern and servlet-name are both read if present, and a
   * repeated child overwrites the earlier one.
   */
  protected FilterMapping initFilterMapping(Element el) {
    FilterMapping filterMap = new FilterMapping();
    String nextElTag = null;
    String value = null;
    Element filterEl = null;
    NodeList paramsList = el.getChildNodes();
    for (int i =0; i < paramsList.getLength();i++) {
      if (paramsList.item(i).getNodeType() == Node.ELEMENT_NODE) {
        filterEl = (Element) paramsList.item(i);
        nextElTag = filterEl.getNodeName();
        if (nextElTag.equals("filter-name")) {
          value = getTextValue(filterEl);
          filterMap.setFilterName(value);
        } else if (nextElTag.equals("url-pattern")) {
          value = getTextValue(filterEl);
          filterMap.setURLPattern(value);
        } else if(nextElTag.equals("servlet-name")) {
          value = getTextValue(filterEl);
          filterMap.setServletName(value);
        }
      }
    }
    return filterMap;
  }

  /**
   * Returns the trimmed class name from a listener element, or null when there is none.
   */
  protected String initListener(Element el) {
    String nextElTag = null;
    String value = null;
    Element filterEl = null;
    NodeList paramsList = el.getChildNodes();
    for (int i =0; i < paramsList.getLength();i++) {
      if (paramsList.item(i).getNodeType() == Node.ELEMENT_NODE) {
        filterEl = (Element) paramsList.item(i);
        nextElTag = filterEl.getNodeName();
        // Only the first listener-class child is returned, and any later ones are ignored.
        if (nextElTag.equals("listener-class")) {
          value = getTextValue(filterEl);
          // The return inside the loop stops at the first listener-class, even if it is blank and
          // a later one is not.
          return value;
        }
      }
    }
    return null;
  }
  
  /**
   * Adds a code/description pair to descr. The code must parse as an int before it can be added;
   * the warnings list gets an entry if it does not.
   */
  private void initResponseStatus(Element respStatusEl, WebDeploymentDescriptor descr) {
    // Example: the children code "503" then description "Busy" add (503, "Busy") when the
    // description is read. With the description first and the code second, the pair is added when
    // the code is read.
    Element element = null;
    String tag = null;
    // -1 means no code has been parsed yet. A literal code of -1 in the XML can therefore never be
    // added.
    int code = -1;
    String description = null;
    NodeList list = respStatusEl.getChildNodes();
    for ( int i = 0; i < list.getLength(); i++ ) {
      if ( list.item(i).getNodeType() == Node.ELEMENT_NODE ) {
        element = (Element)list.item(i);
        tag = element.getTagName();
        // The if has no braces, so only the try/catch depends on it. The description check and the
        // add check run for every child element.
        if ( tag.equals("code") )
        	try { 
        		// A missing or blank code makes getTextValue return null, and
        		// Integer.parseInt(null) throws NumberFormatException. It is logged as a warning
        		// with a null value, and code stays -1, so nothing is added.
        		code = Integer.parseInt(getTextValue(element));
        	} catch ( NumberFormatException nme ) {
        		// getTextValue is called again here, so the warning holds the same trimmed text
        		// that failed, or null for a blank code.
        		warnings.add(new WarningException("deploy_4001", new String[] {"code", getTextValue(element)}).getLocalizedMessage());
        	}
        // Any later element child repeats the add, whatever its tag. For example, code "503",
        // description "Busy", then an unknown element adds (503, "Busy") twice. A second valid
        // code "504" adds (504, "Busy").
        if ( tag.equals("description") )
            description = getTextValue(element);
        // The pair is added as soon as both a parsed code and a description have been seen, and it
        // is checked again after every later child. A response-status with code, description and
        // then another description adds two entries with the same code.
        if ( code != -1 && description != null)
            descr.addResponseStatus(code, description);   
      }
    }
  }

  /**
   * The live vector is returned, not a copy, so callers see later additions and can change its
   * contents.
   */
  public Vector getWarnings() {
    return warnings;
  }
}
