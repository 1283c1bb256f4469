/*
 * Holds the contents of a web application deployment descriptor: servlets, mappings, filters,
 * listeners, security data, resource and bean references, plus server-side session, failover,
 * cookie and response-status settings. Each collection is a plain array that starts null. The add
 * methods grow it by one through a copied array and either skip or replace duplicates, the remove
 * methods shrink it by one, and the set methods store the caller's array as given. loadFromFile
 * and loadFromDocument parse XML through WebDescriptorDocument and copy every field of the parsed
 * result into this object via replaceDescriptor, while saveToFile and getAsDocument build XML from
 * this object. replaceNullValues turns many null arrays and strings into empty ones so readers can
 * skip null checks, and equals compares arrays without regard to element order.
 */
package com.sap.engine.services.servlets_jsp.descriptor;

import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.lib.util.HashMapIntObject;
import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.lib.xml.StandardDOMWriter;
import com.sap.engine.lib.xml.WrongStructureException;
import com.sap.engine.services.deploy.ear.common.ArchiveDescriptor;
import com.sap.engine.services.deploy.ear.common.ComponentReference;
import com.sap.engine.services.deploy.ear.common.ContextParam;
import com.sap.engine.services.deploy.ear.common.Descriptor;
import com.sap.engine.services.deploy.ear.common.EJBeanLocalReference;
import com.sap.engine.services.deploy.ear.common.EJBeanReference;
import com.sap.engine.services.deploy.ear.common.EnvironmentEntry;
import com.sap.engine.services.deploy.ear.common.ResourceEnvReference;
import com.sap.engine.services.deploy.ear.common.ResourceReference;
import com.sap.engine.services.deploy.ear.common.SecurityRoleReference;
import com.sap.engine.services.deploy.ear.common.SecurityRoles;
import com.sap.engine.services.servlets_jsp.descriptor.xml.WebDescriptorDocument;
import com.sap.engine.services.servlets_jsp.server.exceptions.WebIllegalArgumentException;
import com.sap.engine.services.servlets_jsp.server.exceptions.WebWrongDescriptorException;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Vector;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/** This class replaces deployment descriptor object <b>web-jar.dtd<br>
 */
public class WebDeploymentDescriptor extends ArchiveDescriptor implements Serializable {

  static final long serialVersionUID = 7492845723354656051L;
  /**
   * Initial value of getRequestURLMode. setGetRequestURLMode accepts any string, so the field is
   * not limited to this constant or GET_REQUEST_URL_MODE_CLIENT, and equals compares it as a plain
   * string.
   */
  public static final String DEFAULT_GET_REQUEST_URL_MODE = "REQUEST-DISPATCHER";
  public static final String GET_REQUEST_URL_MODE_CLIENT = "CLIENT";

  /**
   * Copied by clone, compared by equals and overwritten by replaceDescriptor, like every other
   * field that sits above the two tag-exist flags.
   */
  protected boolean distributable = false;
  protected ContextParam[] contextParam=null;

  protected ServletDescriptor[] servletDescriptors = null;
  protected ServletMapping[] servletMapping = null;
  /**
   * Starts at 30 and changes only through setSessionTimeout or replaceDescriptor. No method checks
   * its range, so zero or negative values are stored unchanged.
   */
  protected int sessionTimeout = 30;
  //it must be number of minutes, but because this number is given from user in minutes it will be integer. As many other numbers
  //it is not long.

  protected MIMEMapping[] mimeMapping = null;
  protected String[] welcomeFileList = null;
  protected ErrorPage[] errorPage = null;
  protected TagLib[] tagLib = null;
  protected ResourceReference[] resReferences = null;
  protected SecurityConstraints[] secConstraints = null;
  protected LoginConfig login = null;
  protected SecurityRoles[] secRoles = null;
  protected EnvironmentEntry[] entries = null;
  protected EJBeanReference[] ejbRefs = null;
protected FilterMapping[] filterMappings = null;
  protected FilterDescriptor[] filters = null;
  protected ListenerDescriptor[] listeners = null;
  protected EJBeanLocalReference[] ejbLocalRefs = null;
  protected ResourceEnvReference[] resEnvRefs = null;
  protected ComponentReference [] compRefs = null;
  /**
   * Maps int response codes to description strings. It is created on the first addResponseStatus
   * call and stays null until then, which equals treats differently from an empty map.
   */
  private HashMapIntObject responseStatus = null;
  private String failOverMessage = null;
  /**
   * Stays -1 until setFailOverMessageTimeout or replaceDescriptor assigns a value. maxSessions
   * below also starts at -1 and is only ever changed by its setter or by replaceDescriptor.
   */
  private int failOverMessageTimeout = -1;
  private boolean failOverEnable = false;
  private AuthenticationDescriptor authentication = null;
  private boolean urlSessionTracking = false;
  /**
   * setSecurityPolicyDomain replaces this whole array with a single entry, and
   * getSecurityPolicyDomain reads only index 0. Code that uses both the single and the array forms
   * therefore sees only the first domain.
   */
  private String[] domains = null;
  private int maxSessions = -1;
  protected CookieConfig[] cookieConfig = null;
  private String getRequestURLMode = DEFAULT_GET_REQUEST_URL_MODE;
  /**
   * These two flags are stored separately from sessionTimeout and maxSessions. No other method in
   * this class reads or writes them: clone, equals and replaceDescriptor all leave them alone.
   */
  private boolean tagSessionTimeoutExist = false;
  private boolean tagMaxSessionsExist = false;
  private boolean isGlobalLogoutDisabled = false;
  
  public void setTagSessionTimeoutExist(boolean tagSessionTimeoutExist) {
	this.tagSessionTimeoutExist = tagSessionTimeoutExist;
  }

  public boolean getTagSessionTimeoutExist() {
	return tagSessionTimeoutExist;
  }  
  
  public void setTagMaxSessionsExist(boolean tagMaxSessionsExist) {
	this.tagMaxSessionsExist = tagMaxSessionsExist;
  }

  public boolean getTagMaxSessionsExist() {
	return tagMaxSessionsExist;
  }
  
  
  /**
   * Sets the name.
   */
  public void setName (String name){
    // The name is kept in ArchiveDescriptor's displayName, so setName and setDisplayName-style
    // access share one value. equals compares it through equalStrings.
    super.displayName = name;
  }

  /**
   * Gets the name.
   */
  public String getName(){
    return super.displayName;
  }
  
  /**
   * Adds servlet with this parameters.
   */
  public void addServlet (String name, String servletClass, ContextParam[] params){
    // Builds a descriptor for a servlet class and passes it to addServlet(ServletDescriptor), so a
    // servlet with the same getName() already present is replaced instead of duplicated.
    ServletDescriptor servDes = new ServletDescriptor();
    servDes.setServletName (name);
    servDes.setServletClass (servletClass);
    servDes.setInitParams (params);
    addServlet (servDes);
  }
  
  /**
   * Adds jsp with this parameters.
   */
  public void addJspFile (String name, String jspPath, ContextParam[] params){
    // Same as the servlet-class variant, but sets a JSP path instead of a class. The same
    // replace-by-name rule applies through addServlet.
    ServletDescriptor servDes = new ServletDescriptor();
    servDes.setServletName (name);
    servDes.setJspFile (jspPath);
    servDes.setInitParams (params);
    addServlet (servDes);
  }
  
  /**
   * Adds a new servlet to this descriptor.
   * @param servDesc - the new servlet
   */
  public void addServlet (ServletDescriptor servDesc){

    // Null is ignored, so the array never gains a null entry through this method.
    if (servDesc == null){
      return;
    }

    // Both a null array and an empty array become a new one-element array, so an array left empty
    // by removeServlet is rebuilt here.
    if ((servletDescriptors==null) || (servletDescriptors.length==0)){
      servletDescriptors = new ServletDescriptor[1];
      servletDescriptors[0]=servDesc;
    }

    else{

      //look for a servlet with same name and if servlet is found replace it
      if (servDesc.getName()!=null){
        // A servlet whose getName() equals an existing entry's name replaces that entry in place,
        // keeping the length and position. Example: with [A, B], adding a new A gives [A', B]. A
        // servlet with a null name skips this search and is always appended.
        for (int i=0; i<servletDescriptors.length; i++){
          if (servDesc.getName().equals(servletDescriptors[i].getName())){
            servletDescriptors [i]=servDesc;
            return;
          }
        }
      }

      // Append by copying into an array one slot longer. Example: length 2 becomes 3, and the new
      // servlet goes in index 2. Any earlier array returned by getServlets still holds the old two
      // entries.
      ServletDescriptor[] sDescriptors = new ServletDescriptor[servletDescriptors.length+1];
      System.arraycopy (servletDescriptors, 0, sDescriptors, 0, servletDescriptors.length);
      sDescriptors [servletDescriptors.length] = servDesc;
      servletDescriptors = sDescriptors;
    }
  }
  
  /**
   * Removes this servlet.
   * @param name - servlet name
   */
  public void removeServlet (String name){
    
    // Matching here uses getServletName(), while addServlet matches on getName().
    if (name == null){
      return;
    }

    if ((servletDescriptors==null) || (servletDescriptors.length==0)){
      return;
    }

    // Only the first servlet with a matching name is found and removed. If the name is absent, the
    // array is left unchanged.
    int index = -1;
    for (int i=0; i<servletDescriptors.length; i++){
      if (name.equals(servletDescriptors[i].getServletName())){
        index = i;
        break;
      }
    }

    if (index > -1){
      // Shrinks by one around the found index. Example: length 4 with index 1 copies element 0,
      // then copies elements 2 and 3 into positions 1 and 2, giving length 3. Removing the only
      // servlet leaves an empty array, not null.
      ServletDescriptor[] newServlets = new ServletDescriptor[servletDescriptors.length-1];
      System.arraycopy (servletDescriptors, 0, newServlets, 0, index);
      System.arraycopy (servletDescriptors, index+1, newServlets, index, servletDescriptors.length-1-index);
      servletDescriptors = newServlets;
    }
  }

  /**
   * Gets servlets in this descriptor.
   * @return a array of servlets
   */
  public ServletDescriptor[] getServlets(){
    return servletDescriptors;
  }

  /**
   * Sets servlets in this descriptor.
   * @param servlets - the new array of servlets
   */
  public void setServlets(ServletDescriptor[] servlets){
    servletDescriptors = servlets;
  }

  /**
   * Sets welcome file list.
   * @param files - names of welcome files
   */
  public void setWelcomeFileList (String[] files){
    welcomeFileList = files;
  }

  /**
   * Gets welcome file list.
   * @return a array of welcome file names
   */
  public String[] getWelcomeFileList (){
    return welcomeFileList;
  }

  /**
   * Sets error page list.
   * @param errorPages - the new array of error pages
   */
  public void setErrorPage (ErrorPage[] errorPages){
    // The array is stored by reference, so later changes the caller makes to it show up in this
    // descriptor.
    errorPage = errorPages;
  }

  /**
   * Gets error page list for this descriptor.
   * @return a array of error pages
   */
  public ErrorPage[] getErrorPage (){
    return errorPage;
  }

  /**
   * Adds a error page to this descriptor.
   * @param errPage - the new error page to be added
   */
  public void addErrorPage (ErrorPage errPage){

    // Error pages use equals for duplicate checks. An equal page already present is kept and the
    // new one is dropped, unlike servlets, which are replaced.
    if (errPage == null){
      return;
    }

    // A null or empty array is rebuilt as a single-element array holding the new page.
    if ((errorPage==null) || (errorPage.length==0)){
      errorPage = new ErrorPage[1];
      errorPage[0]=errPage;
    }

    else{

      //look for this error page and if already exists do not add it again
      for (int i=0; i<errorPage.length; i++){
        // Any equal entry stops the add. Nothing is replaced, so the first stored instance wins.
        if (errPage.equals(errorPage[i])){
          return;
        }
      }

      //add if not exists
      ErrorPage[] errors = new ErrorPage[errorPage.length+1];
      System.arraycopy (errorPage, 0, errors, 0, errorPage.length);
      errors [errorPage.length] = errPage;
      errorPage = errors;
    }
  }

  /**
   * Removes this error page.
   * @param errPage - error page to be removed
   */
  public void removeErrorPage (ErrorPage errPage){

    // Null input and a null or empty array both return without change.
    if (errPage == null){
      return;
    }

    if ((errorPage==null) || (errorPage.length==0)){
      return;
    }

    int index = -1;
    // Removes only the first entry equal to errPage. If the array somehow holds duplicates, later
    // copies stay.
    for (int i=0; i<errorPage.length; i++){
      if (errPage.equals(errorPage[i])){
        index = i;
        break;
      }
    }

    if (index > -1){
      // Same shrink-by-one copy as removeServlet, so removing the last page leaves a zero-length
      // array.
      ErrorPage[] newErrors = new ErrorPage[errorPage.length-1];
      System.arraycopy (errorPage, 0, newErrors, 0, index);
      System.arraycopy (errorPage, index+1, newErrors, index, errorPage.length-1-index);
      errorPage = newErrors;
    }
  }

  /**
   * Sets session timeout for this descriptor.
   * @param timeout - session timeout in minutes.
   */
  public void setSessionTimeout (int timeout){
    // Stored without any range check. Units are minutes, as the field comment says.
    sessionTimeout = timeout;
  }

  /**
   * Gets session timeout for this descriptor.
   * @return setted session timeout in minutes
   */
  public int getSessionTimeout (){
    return sessionTimeout;
  }

  /**
   * Sets servlet mappings.
   * @param servMapping - a array of servlet mappings.
   */
  public void setServletMapping (ServletMapping[] servMapping){
    servletMapping=servMapping;
  }

  /**
   * Gets servlet mappings from this descriptor.
   * @return a array of this servlet mappings
   */
  public ServletMapping[] getServletMapping (){
    return servletMapping;
  }

  /**
   * Adds a servlet mapping unless an equal one is already stored. A null mapping is ignored.
   */
  public void addServletMapping (ServletMapping servMapping){

    if (servMapping == null){
      return;
    }

    // A null or empty array becomes a one-element array.
    if ((servletMapping==null) || (servletMapping.length==0)){
      servletMapping = new ServletMapping[1];
      servletMapping[0]=servMapping;
    }

    else{

      for (int i=0; i<servletMapping.length; i++){
        // Duplicate detection depends on ServletMapping.equals. An equal mapping already stored
        // means the new one is silently dropped.
        if (servMapping.equals(servletMapping[i])){
          return;
        }
      }

      // Grows by one and appends at the end. Example: two mappings become three.
      ServletMapping[] sMapping = new ServletMapping[servletMapping.length+1];
      System.arraycopy (servletMapping, 0, sMapping, 0, servletMapping.length);
      sMapping [servletMapping.length] = servMapping;
      servletMapping = sMapping;
    }
  }

  /**
   * Sets MIME mapping in this descriptor.
   * @param mime - a array of MIME mappings
   */
  public void setMIMEMapping (MIMEMapping[] mime){
    mimeMapping=mime;
  }

  /**
   * Gets MIME mappings from this descriptor.
   * @return a array of MIME mappings
   */
  public MIMEMapping[] getMIMEMapping (){
    return mimeMapping;
  }

  /**
   * Adds a new MIME mapping to this descriptor.
   * @param mime - a new MIME mapping
   */
  public void addMIMEMapping (MIMEMapping mime){

    // MIME mappings follow the equals-based skip-duplicate rule. The remove method below matches
    // on extension instead.
    if (mime == null){
      return;
    }

    if ((mimeMapping==null) || (mimeMapping.length==0)){
      mimeMapping = new MIMEMapping[1];
      mimeMapping[0]=mime;
    }

    else{

      // An equal mapping already present ends the call, leaving the array unchanged.
      for (int i=0; i<mimeMapping.length; i++){
        if (mime.equals(mimeMapping[i])){
          return;
        }
      }

      // Appends by copying into a longer array, so references previously handed out by
      // getMIMEMapping keep the old contents.
      MIMEMapping[] mappings = new MIMEMapping[mimeMapping.length+1];
      System.arraycopy (mimeMapping, 0, mappings, 0, mimeMapping.length);
      mappings[mimeMapping.length] = mime;
      mimeMapping = mappings;
    }
  }

  /**
   * Removes MIME mapping by extension.
   * @param extension - extension of this MIME mapping.
   */
  public void removeMIMEMapping (String extension){

    // Removes by extension only, so the caller does not need the original MIMEMapping object.
    if (extension == null){
      return;
    }

    if ((mimeMapping==null) || (mimeMapping.length==0)){
      return;
    }

    int index = -1;
    // The first mapping whose getExtension() equals the argument is removed. The comparison is
    // case-sensitive because it uses String.equals.
    for (int i=0; i<mimeMapping.length; i++){
      if (extension.equals(mimeMapping[i].getExtension())){
        index = i;
        break;
      }
    }

    if (index > -1){
      // Shrink-by-one copy around the found index. If no extension matches, the array is
      // unchanged.
      MIMEMapping[] newMapping = new MIMEMapping[mimeMapping.length-1];
      System.arraycopy (mimeMapping, 0, newMapping, 0, index);
      System.arraycopy (mimeMapping, index+1, newMapping, index, mimeMapping.length-1-index);
      mimeMapping = newMapping;
    }
  }

  /**
   * Sets init parameters in this descriptor.
   * @param contParams - a array of init parameters
   */
  public void setContextParams (ContextParam[] contParams){
    // Stored by reference. A null argument is allowed and makes replaceNullValues later substitute
    // an empty array.
    this.contextParam = contParams;
  }

  /**
   * Gets init parameters from this descriptor.
   * @return an array of init parameters
   */
  public ContextParam [] getContextParams(){
    return contextParam;
  }

  /**
   * Null-safe membership test: a null array or null element gives false, and otherwise true only
   * if some entry equals context by ContextParam.equals. It does not read this descriptor's own
   * fields.
   */
  public boolean contains (ContextParam[] param, ContextParam context){

	if (param==null){
      return false;
    }

	if (context == null){
      return false;
	}

	for (int i=0; i<param.length; i++){
      if (context.equals(param[i])){
        return true;
      }
	}
	return false;
  }

  /**
   * Adds a new init parameters to this descriptor.
   * @param param - a new init parameter to be added
   */
  public void addContextParam (ContextParam param){

    // A null parameter is ignored.
    if (param == null){
      return;
    }

    // A null or empty array becomes a one-element array with the new parameter.
    if ((contextParam==null) || (contextParam.length==0)){
      contextParam = new ContextParam[1];
      contextParam[0] = param;
    }

    else{

      // Duplicates are detected by parameter name, not by equals. An existing parameter with the
      // same name wins and the new one is dropped, even if its value differs. Example: adding
      // ("a","2") when ("a","1") exists leaves ("a","1").
      String name = param.getParamName();
      //look for a context with same name and if context is found, so parameter is founded
      if (name!=null){
        for (int i=0; i<contextParam.length; i++){
          // Null entries in the array are skipped, so a name search never dereferences a null
          // slot.
          if (contextParam[i]!=null){
            if (name.equals(contextParam [i].getParamName())){
              return;
            }
          }
        }
      }

      // A parameter whose name is null, or whose name matched nothing, is appended at the end.
      ContextParam[] context = new ContextParam[contextParam.length+1];
      System.arraycopy (contextParam, 0, context, 0, contextParam.length);
      context [contextParam.length] = param;
      contextParam = context;
    }
  }

  /**
   * Removes this init parameter from descriptor.
   * @param name - name of this init parameter.
   */
  public void removeContextParam (String name){

    // Removes by parameter name. A null name or a null or empty array leaves everything unchanged.
    if (name == null){
      return;
    }

    if ((contextParam==null) || (contextParam.length==0)){
      return;
    }

    int index = -1;
    for (int i=0; i<contextParam.length; i++){
      // Only the first parameter with that name is removed.
      if (name.equals(contextParam[i].getParamName())){
        index = i;
        break;
      }
    }

    if (index > -1){
      // Shrinks by one around the index. Removing the only parameter leaves a zero-length array.
      ContextParam[] newParams = new ContextParam[contextParam.length-1];
      System.arraycopy (contextParam, 0, newParams, 0, index);
      System.arraycopy (contextParam, index+1, newParams, index, contextParam.length-1-index);
      contextParam = newParams;
    }
  }

  public void setSmallIcon(String smIcon){
    // The path string is wrapped in a SerializableFile and stored in ArchiveDescriptor's field,
    // which clone and equals read directly.
    super.smallIcon=new SerializableFile(smIcon);
  }

  public void setLargeIcon(String lIcon){
    super.largeIcon=new SerializableFile(lIcon);
  }

  public boolean getDistributable (){
    return distributable;
  }

  public void setDistributable (boolean distrib){
    distributable = distrib;
  }

  /**
   * Gets jsp tag libs.
   */
  public TagLib[] getTagLib(){
    return tagLib;
  }

  /**
   * Sets new jsp tag libs.
   */
  public void setTagLib(TagLib[] tLib){
    tagLib = tLib;
  }

  /**
   * Adds a new taglib mapping to this descriptor.
   * @param tLib - a new taglib mapping
   */
  public void addTagLib (TagLib tLib){

    // Tag library entries follow the skip-if-equal rule. removeTagLib(String) removes by URI
    // instead.
    if (tLib == null){
      return;
    }
    if ((tagLib==null) || (tagLib.length==0)){
      tagLib = new TagLib[1];
      tagLib[0]=tLib;
    }
    else{

      // An equal TagLib already stored ends the call, keeping the existing instance.
      for (int i=0; i<tagLib.length; i++){
        if (tLib.equals (tagLib[i])){
          return;
        }
      }

      // Appends at the end through a copy one slot longer.
      TagLib[] newTags = new TagLib[tagLib.length+1];
      System.arraycopy (tagLib, 0, newTags, 0, tagLib.length);
      newTags [tagLib.length]=tLib;
      tagLib = newTags;
    }
  }

  /**
   * Removes this taglib from descriptor.
   * @param uri - relative or absolute uri name of the taglib
   */
  public void removeTagLib (String uri){
    // A null URI or a null or empty array returns without change.
    if (uri == null){
      return;
    }

    if ((tagLib==null) || (tagLib.length==0)){
      return;
    }

    int index = -1;
    for (int i=0; i<tagLib.length; i++){
      // The first TagLib whose getUri() equals the argument is removed. The comparison is exact
      // and case-sensitive.
      if (uri.equals(tagLib[i].getUri ())){
        index = i;
        break;
      }
    }

    if (index > -1){
      // Shrink-by-one copy around the found index.
      TagLib[] newTag = new TagLib[tagLib.length-1];
      System.arraycopy (tagLib, 0, newTag, 0, index);
      System.arraycopy (tagLib, index+1, newTag, index, tagLib.length-1-index);
      tagLib = newTag;
    }
  }

  /**
   * Gets resource references from this helper.
   */
  public ResourceReference[] getResReferences(){
    return resReferences;
  }

  /**
   * Adds a new resource reference to this helper.
   */
  public void addResReference (ResourceReference resReference){
    // Resource references use equals for duplicate checks. A null argument is ignored.
    if (resReference == null){
      return;
    }
    if ((resReferences == null) || (resReferences.length == 0)){
      resReferences = new ResourceReference[1];
      resReferences[0]=resReference;
    }
    else{

      // An equal reference already present means the new one is not added.
      for (int i=0; i<resReferences.length; i++){
        if (resReference.equals(resReferences [i])){
          return;
        }
      }

      // Appends at the end by copying into a longer array.
      ResourceReference[] newReferences = new ResourceReference[resReferences.length+1];
      System.arraycopy (resReferences, 0, newReferences, 0, resReferences.length);
      newReferences [resReferences.length]=resReference;
      resReferences = newReferences;
    }
  }

  /**
   * Adds a new resource environment reference to this helper.
   */
  public void addResEnvReference (ResourceEnvReference resEnvReference){
    // Adds to resEnvRefs under the same rules as addResReference: null is ignored and equal
    // entries are skipped.
    if (resEnvReference == null){
      return;
    }
    if ((resEnvRefs == null) || (resEnvRefs.length == 0)){
      resEnvRefs = new ResourceEnvReference[1];
      resEnvRefs[0]=resEnvReference;
    }
    else{

      for (int i=0; i<resEnvRefs.length; i++){
        if (resEnvReference.equals(resEnvRefs [i])){
          return;
        }
      }

      // Grows by one and appends. There is no remove method for this array in this class, only set
      // and get.
      ResourceEnvReference[] newReferences = new ResourceEnvReference[resEnvRefs.length+1];
      System.arraycopy (resEnvRefs, 0, newReferences, 0, resEnvRefs.length);
      newReferences [resEnvRefs.length]=resEnvReference;
      resEnvRefs = newReferences;
    }
  }
  
  /**
   * Sets resource references in the descriptor.
   */
  public void setResReference(ResourceReference[] reference){
    // Stored by reference, replacing the whole resReferences array.
    resReferences = reference;
  }

  /**
   * Removes this resource reference from descriptor.
   */
  public void removeTagLib (ResourceReference resReference){
    // This overload works on resReferences, not on tagLib. It removes the first entry equal to the
    // argument, and a null argument or a null or empty array changes nothing.
    if (resReference == null){
      return;
    }

    if ((resReferences==null) || (resReferences.length==0)){
      return;
    }

    int index = -1;
    for (int i=0; i<resReferences.length; i++){
      if (resReference.equals(resReferences[i])){
        index = i;
        break;
      }
    }

    // Shrink-by-one copy. If no entry was equal, the array is left unchanged.
    if (index > -1){
      ResourceReference[] newReferences = new ResourceReference[resReferences.length-1];
      System.arraycopy (resReferences, 0, newReferences, 0, index);
      System.arraycopy (resReferences, index+1, newReferences, index, resReferences.length-1-index);
      resReferences = newReferences;
    }
  }

  /**
   * Gets security constraints from the descriptor.
   */
  public SecurityConstraints [] getSecConstraints(){
    return secConstraints;
  }

  /**
   * Sets new security constraints in this descriptor.
   */
  public void setSecConstraints(SecurityConstraints[] secConstr){
    secConstraints = secConstr;
  }

  /**
   * Adds a new security constraint to this descriptor.
   */
  public void addSecConstraint (SecurityConstraints constraints){
    // Security constraints use equals for duplicate checks. A null constraint is ignored.
    if (constraints == null){
      return;
    }
    if ((secConstraints == null) || (secConstraints.length == 0)){
      secConstraints = new SecurityConstraints[1];
      secConstraints[0]=constraints;
    }
    else{
      // An equal constraint already stored ends the call.
      for (int i=0; i<secConstraints.length; i++){
        if (constraints.equals(secConstraints [i])){
          return;
        }
      }

      // Appends at the end by copying into a longer array.
      SecurityConstraints[] newConstraints = new SecurityConstraints[secConstraints.length+1];
      System.arraycopy (secConstraints, 0, newConstraints, 0, secConstraints.length);
      newConstraints[secConstraints.length] = constraints;
      secConstraints = newConstraints;
    }
  }

  /**
   * Removes this security constraint.
   * @param constraint - security constraint to be removed
   */
  public void removeSecConstraint (SecurityConstraints constraint){
    // Removes the first constraint equal to the argument. A null argument or a null or empty array
    // returns immediately.
    if (constraint == null){
      return;
    }

    if ((secConstraints==null) || (secConstraints.length==0)){
      return;
    }

    int index = -1;
    for (int i=0; i<secConstraints.length; i++){
      if (constraint.equals(secConstraints[i])){
        index = i;
        break;
      }
    }

    if (index > -1){
      // Shrink-by-one copy around the found index.
      SecurityConstraints[] newConstraints = new SecurityConstraints[secConstraints.length-1];
      System.arraycopy (secConstraints, 0, newConstraints, 0, index);
      System.arraycopy (secConstraints, index+1, newConstraints, index, secConstraints.length-1-index);
      secConstraints = newConstraints;
    }
  }

  //for login configuration in this descriptor
  public LoginConfig getLoginConfig(){
    return login;
  }

  /**
   * Sets login configuration for this descriptor.
   * @param loginConfig - login configuration
   */
  public void setLoginConfig (LoginConfig loginConfig){
    // Stored as given. clone copies it through LoginConfig.clone, while replaceDescriptor shares
    // the reference.
    login = loginConfig;
  }

  //for security roles in this descriptor
  public SecurityRoles[] getSecRoles(){
    return secRoles;
  }

  /**
   * Sets security roles.
   * @param secRoles1
   */
  public void setSecRoles(SecurityRoles[] secRoles1){
    secRoles = secRoles1;
  }

  /**
   * Adds a new security role to descriptor.
   * @param role
   */
  public void addSecRole (SecurityRoles role){
    // Security roles follow the same null-skip and equals-based duplicate rule as the other
    // arrays.
    if (role == null){
      return;
    }

    if ((secRoles == null) || (secRoles.length == 0)){
      secRoles = new SecurityRoles[1];
      secRoles[0]=role;
    }

    else{
      // An equal role already stored means the new one is dropped.
      for (int i=0; i<secRoles.length; i++){
        if (role.equals(secRoles [i])){
          return;
        }
      }

      // Appends at the end.
      SecurityRoles[] newRoles = new SecurityRoles[secRoles.length+1];
      System.arraycopy (secRoles, 0, newRoles, 0, secRoles.length);
      newRoles[secRoles.length] = role;
      secRoles = newRoles;
    }
  }

  /**
   * Removes this security role.
   * @param sRole
   */
  public void removeSecRole (SecurityRoles sRole){
    // Removes the first role equal to sRole. Nothing changes if none matches.
    if (sRole == null){
      return;
    }

    if ((secRoles==null) || (secRoles.length==0)){
      return;
    }

    int index = -1;
    for (int i=0; i<secRoles.length; i++){
      if (sRole.equals(secRoles[i])){
        index = i;
        break;
      }
    }

    if (index > -1){
      // Shrink-by-one copy around the found index.
      SecurityRoles[] newRoles = new SecurityRoles[secRoles.length-1];
      System.arraycopy (secRoles, 0, newRoles, 0, index);
      System.arraycopy (secRoles, index+1, newRoles, index, secRoles.length-1-index);
      secRoles = newRoles;
    }
  }

  //for environment entries
  public EnvironmentEntry[] getEnvEntries(){
    return entries;
  }

  /**
   * Sets environment entries in the descriptor.
   */
  public void setEnvEntries(EnvironmentEntry[] envEntries){
    entries = envEntries;
  }

  /**
   * Adds new environment entry in this descriptor.
   */
  public void addEnvEntry (EnvironmentEntry entry){
    // Environment entries use equals for duplicate checks. A null entry is ignored.
    if (entry == null){
      return;
    }
    if ((entries==null) || (entries.length == 0)){
      entries = new EnvironmentEntry[1];
      entries[0]=entry;
    }
    else{

      // An equal entry already stored ends the call.
      for (int i=0; i<entries.length; i++){
        if (entry.equals(entries [i])){
          return;
        }
      }

      // Grows by one and appends at the end.
      EnvironmentEntry[] newEntries = new EnvironmentEntry[entries.length+1];
      System.arraycopy (entries, 0, newEntries, 0, entries.length);
      newEntries[entries.length]=entry;
      entries = newEntries;
    }
  }

  /**
   * Removes environment entry.
   */
  public void removeEnvEntry (EnvironmentEntry entry){
    // Removes the first entry equal to the argument, with the usual early return for null input or
    // a null or empty array.
    if (entry == null){
      return;
    }
    if ((entries==null) || (entries.length==0)){
      return;
    }

    int index = -1;
    for (int i=0; i<entries.length; i++){
      if (entry.equals(entries[i])){
        index = i;
        break;
      }
    }

    if (index > -1){
      // Shrink-by-one copy around the found index.
      EnvironmentEntry[] newEntries = new EnvironmentEntry[entries.length-1];
      System.arraycopy (entries, 0, newEntries, 0, index);
      System.arraycopy (entries, index+1, newEntries, index, entries.length-1-index);
      entries = newEntries;
    }
  }

  //for EJB references
  /**
   * Adds new EJB.
   */
  public void addEjbRef (EJBeanReference ejbRef){
    // EJB references use equals for duplicate checks and ignore null, like the other reference
    // arrays.
    if (ejbRef == null){
      return;
    }
    if ((ejbRefs==null) || (ejbRefs.length == 0)){
      ejbRefs = new EJBeanReference[1];
      ejbRefs[0]=ejbRef;
    }
    else{

      // An equal reference already stored means no change.
      for (int i=0; i<ejbRefs.length; i++){
        if (ejbRef.equals(ejbRefs[i])){
          return;
        }
      }

      // Appends at the end by copying into a longer array.
      EJBeanReference[] newRefs = new EJBeanReference[ejbRefs.length+1];
      System.arraycopy (ejbRefs, 0, newRefs, 0, ejbRefs.length);
      newRefs[ejbRefs.length]=ejbRef;
      ejbRefs = newRefs;
    }
  }

  /**
   * Adds new EJB Local reference to the deployment descriptor.
   *
   * @param ejbLocalRef
   */
  public void addEjbLocalRef (EJBeanLocalReference ejbLocalRef){
	// Local EJB references are kept in a separate array from ejbRefs. Null is ignored and equal
	// entries are skipped.
	if (ejbLocalRef == null){
	  return;
	}
	if ((ejbLocalRefs == null) || (ejbLocalRefs.length == 0)){
	  ejbLocalRefs = new EJBeanLocalReference[1];
	  ejbLocalRefs[0]=ejbLocalRef;
	}
	else{

	  for (int i=0; i<ejbLocalRefs.length; i++){
		if (ejbLocalRef.equals(ejbLocalRefs[i])){
		  return;
		}
	  }

	  // Grows by one and appends.
	  EJBeanLocalReference[] newRefs = new EJBeanLocalReference[ejbLocalRefs.length+1];
	  System.arraycopy (ejbLocalRefs, 0, newRefs, 0, ejbLocalRefs.length);
	  newRefs[ejbLocalRefs.length]=ejbLocalRef;
	  ejbLocalRefs = newRefs;
	}
  }


  /**
   * Removes this EJB.
   */
  public void removeEjbRef (EJBeanReference ejbRef){
    // Removes the first EJB reference equal to the argument.
    if (ejbRef == null){
      return;
    }
    if ((ejbRefs==null) || (ejbRefs.length==0)){
      return;
    }

    int index = -1;
    for (int i=0; i<ejbRefs.length; i++){
      if (ejbRef.equals(ejbRefs[i])){
        index = i;
        break;
      }
    }

    if (index > -1){
      // Shrink-by-one copy around the found index.
      EJBeanReference[] newRefs = new EJBeanReference[ejbRefs.length-1];
      System.arraycopy (ejbRefs, 0, newRefs, 0, index);
      System.arraycopy (ejbRefs, index+1, newRefs, index, ejbRefs.length-1-index);
      ejbRefs = newRefs;
    }
  }

  /**
   * Removes this EJB Local reference from the deployment descriptor.
   *
   * @param ejbLocalRef
   */
  public void removeEjbLocalRef (EJBeanLocalReference ejbLocalRef){
	// Same removal rules as removeEjbRef, applied to the local-reference array.
	if (ejbLocalRef == null){
	  return;
	}
	if ((ejbLocalRefs==null) || (ejbLocalRefs.length==0)){
	  return;
	}

	int index = -1;
	for (int i=0; i<ejbLocalRefs.length; i++){
	  if (ejbLocalRef.equals(ejbLocalRefs[i])){
		index = i;
		break;
	  }
	}

	if (index > -1){
	  // Shrink-by-one copy around the found index.
	  EJBeanLocalReference[] newRefs = new EJBeanLocalReference[ejbLocalRefs.length-1];
	  System.arraycopy (ejbLocalRefs, 0, newRefs, 0, index);
	  System.arraycopy (ejbLocalRefs, index+1, newRefs, index, ejbLocalRefs.length-1-index);
	  ejbLocalRefs = newRefs;
	}
  }

  public EJBeanReference[] getEjbRefs(){
    return ejbRefs;
  }

  public void setEjbRefs(EJBeanReference[] ejbRefs){
    this.ejbRefs = ejbRefs;
  }

  public EJBeanLocalReference[] getEjbLocalRefs() {
	return ejbLocalRefs;
  }

  public void setEjbLocalRefs(EJBeanLocalReference[] ejbLocalRefs) {
	this.ejbLocalRefs = ejbLocalRefs;
  }

  public ResourceEnvReference []getResEnvReferences(){
    return resEnvRefs;
  }

  public void setResEnvReferences(ResourceEnvReference[] resEnvReferences){
    resEnvRefs = resEnvReferences;
  }

  public ComponentReference [] getServerComponentRefs(){
    return compRefs;
  }

  public void setServerComponentRefs(ComponentReference[] compReferences){
    compRefs = compReferences;
  }

  /**
   * Adds a new server component reference to this descriptor.
   */
  public void addServerComponentReference (ComponentReference compReference){
    // Component references use equals for duplicate checks. There is no remove method, so entries
    // leave only through setServerComponentRefs or replaceDescriptor.
    if (compReference == null){
      return;
    }
    if ((compRefs == null) || (compRefs.length == 0)){
      compRefs = new ComponentReference[1];
      compRefs[0]=compReference;
    }
    else{

      for (int i=0; i<compRefs.length; i++){
        if (compReference.equals(compRefs [i])){
          return;
        }
      }

      // Appends at the end by copying into a longer array.
      ComponentReference[] newReferences = new ComponentReference[compRefs.length+1];
      System.arraycopy (compRefs, 0, newReferences, 0, compRefs.length);
      newReferences [compRefs.length]=compReference;
      compRefs = newReferences;
    }
  }

  /**
   * Clones this deployment descriptor
   * @return a new web deployment descriptor that is cloned
   */
  public Object clone (){
    // Scalars, strings and the icon objects are copied as references. Each non-null array gets a
    // new array of the same length holding the same element objects. Adding to or removing from
    // the clone leaves the original alone, but changing an element, such as a ServletDescriptor's
    // init params, is seen by both.
    WebDeploymentDescriptor newDescr = new WebDeploymentDescriptor();
    newDescr.description = super.description;
    newDescr.smallIcon=super.smallIcon;
    newDescr.largeIcon=super.largeIcon;
    newDescr.displayName=super.displayName;
    newDescr.distributable = distributable;
    newDescr.sessionTimeout = this.sessionTimeout;
    newDescr.failOverMessage = failOverMessage;
    newDescr.failOverMessageTimeout = failOverMessageTimeout;
    newDescr.failOverEnable = failOverEnable;
    newDescr.maxSessions = maxSessions;
    newDescr.getRequestURLMode = getRequestURLMode;
    newDescr.isGlobalLogoutDisabled = isGlobalLogoutDisabled;


    // Only login, responseStatus and authentication are copied through their own clone methods.
    // All other objects are shared.
    if (login != null){
      newDescr.login = (LoginConfig)login.clone();
    }
    else{
      newDescr.login = null;
    }
    // A null array stays null in the clone because the new descriptor's fields start null. This
    // keeps null and empty distinct, which equals relies on.
    if (contextParam != null){
      newDescr.contextParam = new ContextParam[contextParam.length];
      System.arraycopy(contextParam,0,newDescr.contextParam,0,contextParam.length);
    }

    if (servletDescriptors != null){
      newDescr.servletDescriptors = new ServletDescriptor[servletDescriptors.length];
      System.arraycopy(servletDescriptors,0,newDescr.servletDescriptors,0,servletDescriptors.length);
    }

    if (servletMapping != null){
      newDescr.servletMapping = new ServletMapping[servletMapping.length];
      System.arraycopy(servletMapping,0,newDescr.servletMapping,0,servletMapping.length);
    }

if (filterMappings != null){
		newDescr.filterMappings = new FilterMapping[filterMappings.length];
		System.arraycopy(filterMappings,0,newDescr.filterMappings,0,filterMappings.length);
	}
		if (filters != null){
			  newDescr.filters = new FilterDescriptor[filters.length];
			  System.arraycopy(filters,0,newDescr.filters,0,filters.length);
			}
			if (listeners != null){
			  newDescr.listeners = new ListenerDescriptor[listeners.length];
			  System.arraycopy(listeners,0,newDescr.listeners,0,listeners.length);
			}

    if (mimeMapping != null){
      newDescr.mimeMapping = new MIMEMapping[mimeMapping.length];
      System.arraycopy(mimeMapping,0,newDescr.mimeMapping,0,mimeMapping.length);
    }

    if (welcomeFileList != null){
      newDescr.welcomeFileList = new String[welcomeFileList.length];
      System.arraycopy(welcomeFileList,0,newDescr.welcomeFileList,0,welcomeFileList.length);
    }

    if (errorPage != null){
      newDescr.errorPage = new ErrorPage[errorPage.length];
      System.arraycopy(errorPage,0,newDescr.errorPage,0,errorPage.length);
    }

    if (tagLib != null){
      newDescr.tagLib = new TagLib[tagLib.length];
      System.arraycopy(tagLib,0,newDescr.tagLib,0,tagLib.length);
    }

    if (resReferences != null){
      newDescr.resReferences = new ResourceReference[resReferences.length];
      System.arraycopy(resReferences, 0, newDescr.resReferences, 0, resReferences.length);
    }

    if (resEnvRefs != null){
      newDescr.resEnvRefs = new ResourceEnvReference[resEnvRefs.length];
      System.arraycopy (resEnvRefs, 0, newDescr.resEnvRefs, 0, resEnvRefs.length);
    }

    if (compRefs != null){
      newDescr.compRefs = new ComponentReference[compRefs.length];
      System.arraycopy (compRefs, 0, newDescr.compRefs, 0, compRefs.length);
    }

    if (secConstraints != null){
      newDescr.secConstraints = new SecurityConstraints[secConstraints.length];
      System.arraycopy(secConstraints, 0, newDescr.secConstraints, 0, secConstraints.length);
    }

    if (secRoles != null){
      newDescr.secRoles = new SecurityRoles[secRoles.length];
      System.arraycopy(secRoles, 0, newDescr.secRoles, 0, secRoles.length);
    }

    if (entries != null){
      newDescr.entries = new EnvironmentEntry[entries.length];
      System.arraycopy(entries, 0, newDescr.entries, 0, entries.length);
    }

    if (ejbRefs != null){
      newDescr.ejbRefs = new EJBeanReference[ejbRefs.length];
      System.arraycopy (ejbRefs, 0, newDescr.ejbRefs, 0, ejbRefs.length);
    }

    if (ejbLocalRefs != null){
	  newDescr.ejbLocalRefs = new EJBeanLocalReference[ejbLocalRefs.length];
	  System.arraycopy (ejbLocalRefs, 0, newDescr.ejbLocalRefs, 0, ejbLocalRefs.length);
	}

    // Goes through HashMapIntObject.clone, so the map itself is a separate object from the
    // original's.
    if (responseStatus != null){
      newDescr.responseStatus = (HashMapIntObject)responseStatus.clone();
    }

    if (authentication!=null){
      newDescr.authentication = (AuthenticationDescriptor)authentication.clone();
    }

    newDescr.urlSessionTracking = urlSessionTracking;

    // domains and cookieConfig get new arrays but share their elements, like the other arrays.
    if (domains != null){
      newDescr.domains=new String[domains.length];
      System.arraycopy (domains, 0, newDescr.domains, 0, domains.length);
    }

    if (cookieConfig != null){
      newDescr.cookieConfig = new CookieConfig[cookieConfig.length];
      System.arraycopy (cookieConfig, 0, newDescr.cookieConfig, 0, cookieConfig.length);
    }

    // The returned object still has the default values in the fields this method does not assign.
    return newDescr;
  }

  /**
   * Checks if two web deployment descriptors are equals.
   */
  public boolean equals (Object obj){
    // Returns false at the first difference. Icons, strings and scalars are checked first, then
    // login, then each array in turn.
    if (!(obj instanceof WebDeploymentDescriptor))
      return false;

    WebDeploymentDescriptor wdd = (WebDeploymentDescriptor) obj;
    // The loop counters and index are shared by every array block below, and each block resets
    // them before use.
    int i=0, j=0, index=-1;

	// Icons are compared with the SerializableFile's equals. Both null counts as equal, and
	// exactly one null counts as different.
	if (super.smallIcon!=null){
	  if (!super.smallIcon.equals(wdd.smallIcon)){
		return false;
	  }
	}
	else{
	  if (wdd.smallIcon!=null){
		return false;
	  }
	}

    if (super.largeIcon!=null){
      if (!super.largeIcon.equals(wdd.largeIcon)){
        return false;
      }
    }
    else{
      if (wdd.largeIcon!=null){
        return false;
      }
    }

    // equalStrings treats two nulls as equal and one null as different.
    if (!equalStrings (super.displayName, wdd.displayName)){
	  return false;
	}

    if (!equalStrings (super.description, wdd.description)){
	  return false;
	}

    if (!equalStrings (failOverMessage, wdd.failOverMessage)){
	  return false;
	}
    
    if (!equalStrings (getRequestURLMode, wdd.getRequestURLMode)){
	  return false;
	}
    
    // Primitive flags and counters must match exactly.
    if (distributable != wdd.distributable){
	  return false;
	}
    
    if (maxSessions != wdd.maxSessions){
	  return false;
	}

    if (failOverEnable != wdd.failOverEnable){
	  return false;
	}
    
    if (isGlobalLogoutDisabled != wdd.isGlobalLogoutDisabled) {
      return false;
    }
    
    if (wdd.sessionTimeout!=sessionTimeout){
	  return false;
	}

   if (wdd.failOverMessageTimeout!=failOverMessageTimeout){
	  return false;
	}

    // A null login on only one side makes the descriptors unequal.
    if (login != null){
      if (!login.equals(wdd.login)){
        return false;
      }
    }
    else{
      if (wdd.login != null){
        return false;
      }
    }

    //equality on init params
    if (contextParam != null){
    	// Array rule, repeated for every array below: both null, or both non-null with equal
    	// length and each element of this array equal to some element of the other. Order is
    	// ignored, so [a, b] equals [b, a]. Matches are not consumed, so [a, a] against [a, b]
    	// also passes.
    	if (wdd.contextParam == null)
    		return false;
    	else if (contextParam.length != wdd.contextParam.length)
    		return false;
    	else{
			i = 0;
			for (; i < contextParam.length; i++){

				index = -1;
				j = 0;
				// A null element in this array leaves index at -1 and makes the result false, even
				// if the other array holds a null in the same place.
				if (contextParam[i] != null){
					  for (; j < wdd.contextParam.length; j++){

					if (contextParam[i].equals(wdd.contextParam [j])){
					  index = j;
					  break;
					}
				  }
				}

				if (index == -1){
				  return false;
				}
		    }
    	}
    }
    else{
    	if(wdd.contextParam != null)
			return false;
    }

    //equality on servlet descriptors
    if (servletDescriptors != null){
    	// Servlets follow the unordered same-length containment rule described for context params,
    	// using ServletDescriptor.equals.
    	if (wdd.servletDescriptors == null)
    		return false;
    	else if (servletDescriptors.length != wdd.servletDescriptors.length)
    		return false;
    	else{
			i = 0;
			for (; i < servletDescriptors.length; i++){

				index = -1;
				j = 0;
				if (servletDescriptors[i] != null){
					while (j < wdd.servletDescriptors.length){

					if (servletDescriptors[i].equals (wdd.servletDescriptors [j])){
					  index = j;
					  break;
					}
					j++;
				  }
				}

				if (index == -1){
				  return false;
				}
		    }
    	}
    }
    else{
    	if(wdd.servletDescriptors != null)
			return false;
    }

    //equality on servlet mappings
    if (servletMapping != null){
    	// Servlet mappings follow the same unordered containment rule.
    	if (wdd.servletMapping == null)
    		return false;
    	else if (servletMapping.length != wdd.servletMapping.length)
    		return false;
    	else{
			i = 0;
			for (; i < servletMapping.length; i++){

				index = -1;
				j = 0;
				if (servletMapping[i] != null){
					while (j < wdd.servletMapping.length){

					if (servletMapping[i].equals (wdd.servletMapping [j])){
					  index = j;
					  break;
					}
					j++;
				  }
				}

				if (index == -1){
				  return false;
				}
		    }
    	}
    }
    else{
    	if(wdd.servletMapping != null)
			return false;
    }

    //equality on mime mapping
    if (mimeMapping != null){
    	// MIME mappings follow the same rule.
    	if (wdd.mimeMapping == null)
    		return false;
    	else if (mimeMapping.length != wdd.mimeMapping.length)
    		return false;
    	else{
			i = 0;
			for (; i < mimeMapping.length; i++){

				index = -1;
				j = 0;
				if (mimeMapping[i] != null){
					while (j < wdd.mimeMapping.length){

					if (mimeMapping[i].equals (wdd.mimeMapping [j])){
					  index = j;
					  break;
					}
					j++;
				  }
				}

				if (index == -1){
				  return false;
				}
		    }
    	}
    }
    else{
    	if(wdd.mimeMapping != null)
			return false;
    }

    //equality in welcome file list
    if (welcomeFileList != null){
    	// Welcome files follow the same rule, even though a welcome-file list is ordered, so
    	// ["a.html","b.html"] equals ["b.html","a.html"].
    	if (wdd.welcomeFileList == null)
    		return false;
    	else if (welcomeFileList.length != wdd.welcomeFileList.length)
    		return false;
    	else{
			i = 0;
			for (; i < welcomeFileList.length; i++){

				index = -1;
				j = 0;
				if (welcomeFileList[i] != null){
					while (j < wdd.welcomeFileList.length){

					if (welcomeFileList[i].equals (wdd.welcomeFileList [j])){
					  index = j;
					  break;
					}
					j++;
				  }
				}

				if (index == -1){
				  return false;
				}
		    }
    	}
    }
    else{
    	if(wdd.welcomeFileList != null)
			return false;
    }

    //equality in error pages
    if (errorPage != null){
    	// Error pages follow the same unordered containment rule.
    	if (wdd.errorPage == null)
    		return false;
    	else if (errorPage.length != wdd.errorPage.length)
    		return false;
    	else{
			i = 0;
			for (; i < errorPage.length; i++){

				index = -1;
				j = 0;
				if (errorPage[i] != null){
					while (j < wdd.errorPage.length){

					if (errorPage[i].equals (wdd.errorPage [j])){
					  index = j;
					  break;
					}
					j++;
				  }
				}

				if (index == -1){
				  return false;
				}
		    }
    	}
    }
    else{
    	if(wdd.errorPage != null)
			return false;
    }

    //equality for taglib
    if (tagLib != null){
    	// Tag libraries follow the same rule.
    	if (wdd.tagLib == null)
    		return false;
    	else if (tagLib.length != wdd.tagLib.length)
    		return false;
    	else{
			i = 0;
			for (; i < tagLib.length; i++){

				index = -1;
				j = 0;
				if (tagLib[i] != null){
					while (j < wdd.tagLib.length){

					if (tagLib[i].equals (wdd.tagLib [j])){
					  index = j;
					  break;
					}
					j++;
				  }
				}

				if (index == -1){
				  return false;
				}
		    }
    	}
    }
    else{
    	if(wdd.tagLib != null)
			return false;
    }

    //equality for resource references
    if (resReferences != null){
    	// Resource references follow the same rule.
    	if (wdd.resReferences == null)
    		return false;
    	else if (resReferences.length != wdd.resReferences.length)
    		return false;
    	else{
			i = 0;
			for (; i < resReferences.length; i++){

				index = -1;
				j = 0;
				if (resReferences[i] != null){
					while (j < wdd.resReferences.length){

					if (resReferences[i].equals (wdd.resReferences [j])){
					  index = j;
					  break;
					}
					j++;
				  }
				}

				if (index == -1){
				  return false;
				}
		    }
    	}
    }
    else{
    	if(wdd.resReferences != null)
			return false;
    }

    //equality for resource environment references
    if (resEnvRefs != null){
    	// Resource environment references follow the same rule.
    	if (wdd.resEnvRefs == null)
    		return false;
    	else if (resEnvRefs.length != wdd.resEnvRefs.length)
    		return false;
    	else{
			i = 0;
			for (; i < resEnvRefs.length; i++){

				index = -1;
				j = 0;
				if (resEnvRefs[i] != null){
					while (j < wdd.resEnvRefs.length){

					if (resEnvRefs[i].equals (wdd.resEnvRefs [j])){
						  index = j;
						  break;
						}
					j++;
				  }
				}

				if (index == -1){
					return false;
				}
		    }
    	}
    }
    else{
    	if(wdd.resEnvRefs != null)
			return false;
    }

    //equality for security constraints
    if (secConstraints != null){
    	// Security constraints follow the same rule.
    	if (wdd.secConstraints == null)
    		return false;
    	else if (secConstraints.length != wdd.secConstraints.length)
    		return false;
    	else{
			i = 0;
			for (; i < secConstraints.length; i++){

				index = -1;
				j = 0;
				if (secConstraints[i] != null){
					while (j < wdd.secConstraints.length){

					if (secConstraints[i].equals (wdd.secConstraints [j])){
					  index = j;
					  break;
					}
					j++;
				  }
				}

				if (index == -1){
				  return false;
				}
		    }
    	}
    }
    else{
    	if(wdd.secConstraints != null)
			return false;
    }

    //equality on security roles
    if (secRoles != null){
    	// Security roles follow the same rule.
    	if (wdd.secRoles == null)
    		return false;
    	else if (secRoles.length != wdd.secRoles.length)
    		return false;
    	else{
			i = 0;
			for (; i < secRoles.length; i++){

				index = -1;
				j = 0;
				if (secRoles[i] != null){
					while (j < wdd.secRoles.length){

					if (secRoles[i].equals (wdd.secRoles [j])){
					  index = j;
					  break;
					}
					j++;
				  }
				}

				if (index == -1){
				  return false;
				}
		    }
    	}
    }
    else{
    	if(wdd.secRoles != null)
			return false;
    }

    //equality on environment entries
    if (entries != null){
    	// Environment entries follow the same rule.
    	if (wdd.entries == null)
    		return false;
    	else if (entries.length != wdd.entries.length)
    		return false;
    	else{
			i = 0;
			for (; i < entries.length; i++){

				index = -1;
				j = 0;
				if (entries[i] != null){
					while (j < wdd.entries.length){

					if (entries[i].equals (wdd.entries [j])){
					  index = j;
					  break;
					}
					j++;
				  }
				}

				if (index == -1){
				  return false;
				}
		    }
    	}
    }
    else{
    	if(wdd.entries != null)
			return false;
    }

    //equality on ejb references
    if (ejbRefs != null){
    	// EJB references follow the same rule.
    	if (wdd.ejbRefs == null)
    		return false;
    	else if (ejbRefs.length != wdd.ejbRefs.length)
    		return false;
    	else{
			i = 0;
			for (; i < ejbRefs.length; i++){

				index = -1;
				j = 0;
				if (ejbRefs[i] != null){
					while (j < wdd.ejbRefs.length){

					if (ejbRefs[i].equals (wdd.ejbRefs [j])){
					  index = j;
					  break;
					}
					j++;
				  }
				}

				if (index == -1){
				  return false;
				}
		    }
    	}
    }
    else{
    	if(wdd.ejbRefs != null)
			return false;
    }

//	 equality on ejb local references
    if (ejbLocalRefs != null){
	  // Local EJB references follow the same rule.
	  if (wdd.ejbLocalRefs == null)
		return false;
	  else if (ejbLocalRefs.length != wdd.ejbLocalRefs.length)
		return false;
	  else{
		i = 0;
		for (; i < ejbLocalRefs.length; i++){

		  index = -1;
		  j = 0;
		  if (ejbLocalRefs[i] != null){
		while (j < wdd.ejbLocalRefs.length){

		  if (ejbLocalRefs[i].equals (wdd.ejbLocalRefs [j])){
			index = j;
			break;
		  }
		  j++;
		}
		  }

		  if (index == -1){
		return false;
		  }
		}
	  }
	}
	else{
	  if(wdd.ejbLocalRefs != null)
		return false;
	}

    //equality on server component references
    if (compRefs != null){
    	// Server component references follow the same rule.
    	if (wdd.compRefs == null)
    		return false;
    	else if (compRefs.length != wdd.compRefs.length)
    		return false;
    	else{
			i = 0;
			for (; i < compRefs.length; i++){

				index = -1;
				j = 0;
				if (compRefs[i] != null){
					while (j < wdd.compRefs.length){

					if (compRefs[i].equals (wdd.compRefs [j])){
					  index = j;
					  break;
					}
					j++;
				  }
				}

				if (index == -1){
				  return false;
				}
		    }
    	}
    }
    else{
    	if(wdd.compRefs != null)
			return false;
    }
    
	// Filter mappings follow the same unordered containment rule, even though addFilterMapping
	// keeps them in insertion order.
	if (filterMappings != null) {
		if (wdd.filterMappings == null)
			return false;
		else if (filterMappings.length != wdd.filterMappings.length)
			return false;
		else {
			i = 0;
			for (; i < filterMappings.length; i++) {
				index = -1;
				j = 0;
				if (filterMappings[i] != null) {
					while (j < wdd.filterMappings.length) {

						if (filterMappings[i].equals(wdd.filterMappings[j])) {
							index = j;
							break;
						}
						j++;
					}
				}

				if (index == -1) {
					return false;
				}
			}
		}
	} else {
		if (wdd.filterMappings != null)
			return false;
	}

		//equality on responses
		if (responseStatus != null){
			// After a size check, each key of this map is searched among the other map's keys, and
			// the two values are compared with equalValues. Example: {404:"x"} against {404:"x"}
			// passes, while {404:"x"} against {500:"x"} fails because key 404 is never found.
			if (wdd.responseStatus == null)
				return false;
			else if (responseStatus.size() != wdd.responseStatus.size())
				return false;
			else{
				int[] keys1 = responseStatus.getAllKeys();
				int[] keys2 = wdd.responseStatus.getAllKeys();
				i = 0;
				for (; i < keys1.length; i++){

					index = -1;
					j = 0;
					while (j < keys2.length){

					// The loop stops at the first matching key. A value mismatch returns false at
					// once, so later keys are not checked.
					if (keys1[i] == keys2[j]){
						index = j;
						if (!equalValues(responseStatus.get(keys1[i]), wdd.responseStatus.get(keys2[j])))
							return false;
						else
							break;
					}
					j++;
				  }

					if (index == -1){
						return false;
					}
			    }
			}
		}
		else{
			if(wdd.responseStatus != null)
				return false;
		}

	// Filter descriptors follow the same unordered containment rule.
	if (filters != null) {
		if (wdd.filters == null)
			return false;
		else if (filters.length != wdd.filters.length)
			return false;
		else {
			i = 0;
			for (; i < filters.length; i++) {
				index = -1;
				j = 0;
				if (filters[i] != null) {
					while (j < wdd.filters.length) {

						if (filters[i].equals(wdd.filters[j])) {
							index = j;
							break;
						}
						j++;
					}
				}

				if (index == -1) {
					return false;
				}
			}
		}
	} else {
		if (wdd.filters != null)
			return false;
	}

	// Listener descriptors follow the same rule.
	if (listeners != null) {
		if (wdd.listeners == null)
			return false;
		else if (listeners.length != wdd.listeners.length)
			return false;
		else {
			i = 0;
			for (; i < listeners.length; i++) {
				index = -1;
				j = 0;
				if (listeners[i] != null) {
					while (j < wdd.listeners.length) {

						if (listeners[i].equals(wdd.listeners[j])) {
							index = j;
							break;
						}
						j++;
					}
				}

				if (index == -1) {
					return false;
				}
			}
		}
	} else {
		if (wdd.listeners != null)
			return false;
	}

    // Authentication is compared with its own equals. A null on only one side makes the
    // descriptors unequal.
    if (authentication != null){
      if (!authentication.equals(wdd.authentication)){
        return false;
      }
    }
    else{
      if (wdd.authentication != null){
        return false;
      }
    }

    if (urlSessionTracking!=wdd.urlSessionTracking){
      return false;
    }

    if (domains != null){
      if (wdd.domains == null){
        return false;
      }
      else if (domains.length != wdd.domains.length){
        return false;
      }
      else{
        // Domains use the same containment rule with for loops. A null domain in this array makes
        // the result false.
        for (i=0; i<domains.length; i++){
          index = -1;
          if (domains [i] != null){
            for (j=0; j<wdd.domains.length; j++){
              if (domains [i].equals (wdd.domains[j])){
                index=j;
                break;
              }
            }
          }
          if (index == -1){
            return false;
          }
        }
      }
    }
    else{
      if (wdd.domains != null){
        return false;
      }
    }

    if (cookieConfig != null){
      if (wdd.cookieConfig == null){
        return false;
      }
      else if (cookieConfig.length != wdd.cookieConfig.length){
        return false;
      }
      else{
        // Cookie configs follow the same rule. Each non-null entry must equal some entry of the
        // other array.
        for (i=0; i<cookieConfig.length; i++){
          index = -1;
          if (cookieConfig [i] != null){
            for (j=0; j<wdd.cookieConfig.length; j++){
              if (cookieConfig [i].equals (wdd.cookieConfig[j])){
                index = j;
                break;
              }
            }
          }
          if (index == -1){
            return false;
          }
        }
      }
    }
    else{
      if (wdd.cookieConfig != null){
        return false;
      }
    }

    return true;
  }

  /**
   * Two nulls count as equal. Two non-null values count as equal only when both are Strings with
   * equal text, so any non-String value gives false even when compared with itself.
   */
  private boolean equalValues (Object obj1, Object obj2){
    if ((obj1 == null) && (obj2 == null)){
      return true;
    }
    else if ((obj1 != null) && (obj2 != null)){
      if ((obj1 instanceof String) && (obj2 instanceof String)){
        return obj1.equals(obj2);
      }
    }
    return false;
  }

  /**
   * Null-safe String comparison. Example: (null, null) gives true, (null, "a") gives false, and
   * ("a", "a") gives true.
   */
  private boolean equalStrings (String s1, String s2){
    if ((s1 == null) && (s2 == null)){
      return true;
    }
    else if ((s1 == null) || (s2 == null)){
      return false;
    }
    return s1.equals (s2);
  }

  /**
   * Allows the deployment descriptor to be saved in a file.
   * @param xmlFile This is the name of the file that will be used to save the descriptor.
   * @return This returns any errors that have arisen.
   */
  public String saveToFile(String xmlFile){
    // create the writter
    StandardDOMWriter writer = new StandardDOMWriter();

    // create the base document
    WebDescriptorDocument doc = new WebDescriptorDocument();
    // WebDescriptorDocument builds a DOM from this descriptor's current fields, so callers should
    // finish all changes before saving.
    Document document = null;
    // build the document
    document = doc.loadSimpleDocumentFromDescriptor(this);

    //save the document
    try{
      // Writes the DOM with a fixed web-app 2.3 DOCTYPE line and UTF-8 encoding to the named file.
      writer.write (document, xmlFile, "<!DOCTYPE web-app PUBLIC '-//Sun Microsystems, Inc.//DTD Web Application 2.3//EN' 'http://java.sun.com/dtd/web-app_2_3.dtd'>", "UTF-8");
    }catch(IOException io){
      // An I/O failure is not thrown. Its toString text is returned instead.
      return io.toString();
    }

    // After a successful write, the result is whatever the document builder reports through
    // getIllegalArgumentException.
    return doc.getIllegalArgumentException();
  }

  /**
   * Allows this deployment descriptor to be returned as a <code>Document</code>
   * @return This returns this deployment descriptor as an <code>Document</code>
   */
  public Document getAsDocument(){
    // create the base document
    WebDescriptorDocument doc = new WebDescriptorDocument();
    // Builds a fresh DOM on each call, so later changes to this descriptor do not appear in a
    // document already returned.
    Document document = null;
    // build the document
    document = doc.loadSimpleDocumentFromDescriptor(this);

    return document;
  }

  /**
   * Allows the deployment descriptor to be set from a <code>Document</code>
   *
   * @param document The document that will be used to set the descriptor.
   */
  public void loadFromDocument (Document document){
    // creat the descriptor document base
    WebDescriptorDocument doc = new WebDescriptorDocument();
    // Parses into a separate descriptor first, so a structure error throws before any field of
    // this object is touched.
    WebDeploymentDescriptor webDescriptor = null;

    //read the document
    try{
      webDescriptor = doc.loadDescriptorFromDocument(document);
    }
    catch (WrongStructureException e){
      // Both parse failure types become a WebIllegalArgumentException with the same message key
      // and the original cause attached.
      throw new WebIllegalArgumentException ("servlet_jsp_0254", e);
    }
    catch (WebWrongDescriptorException e){
      throw new WebIllegalArgumentException ("servlet_jsp_0254", e);
    }

    // Overwrites every field that replaceDescriptor covers with the parsed descriptor's values,
    // sharing its arrays and objects.
    replaceDescriptor (webDescriptor);
  }

  /**
   * Allows the deployment descriptor to be set from a file.
   * @param xmlFile This is the name of the file that will be used to read the descriptor.
   */
  public void loadFromFile(String xmlFile){
    // create the reader
    StandardDOMParser parser = new StandardDOMParser();

    // create the base document
    WebDescriptorDocument doc = new WebDescriptorDocument();
    Document document = null;

    // read the stream
    BufferedInputStream xmlStream = null;
    //read the file
    FileInputStream fis = null;
    // A file that cannot be opened is reported as a WebIllegalArgumentException with the
    // IOException as its cause.
    try{
      fis = new FileInputStream(xmlFile);
    }
    catch(IOException e){
      throw new WebIllegalArgumentException("servlet_jsp_0254", e);
    }
    // Buffering wraps the file stream before it is handed to the parser.
    xmlStream = new BufferedInputStream(fis);

    //load the document
    parser.setSystemId (xmlFile);
    // read without validation, so the DTD the written DOCTYPE names (a web address) is not fetched
    parser.setReadDTD(false);
    // Filled only after both parsing steps succeed. Any failure throws earlier and leaves this
    // descriptor unchanged.
    WebDeploymentDescriptor webDescriptor = null;
    try{
      // XML syntax errors and read errors are both wrapped into the same exception type and key.
      document = parser.parse (xmlStream);
    }
    catch (SAXException e){
      throw new WebIllegalArgumentException("servlet_jsp_0254", e);
    }
    catch(IOException e){
      throw new WebIllegalArgumentException("servlet_jsp_0254", e);
    }

    try{
      // Converts the DOM into a descriptor. Structure errors are wrapped the same way as in
      // loadFromDocument.
      webDescriptor = doc.loadDescriptorFromDocument(document);
    }
    catch (WrongStructureException e){
      throw new WebIllegalArgumentException ("servlet_jsp_0254", e);
    }
    catch (WebWrongDescriptorException e){
      throw new WebIllegalArgumentException ("servlet_jsp_0254", e);
    }
    // Only reached once parsing and conversion have both succeeded.
    replaceDescriptor (webDescriptor);
  }

  /**
   * Allows the descriptor to be returned as an array.
   */
  public Descriptor[] getDescriptors() {
	  // Gathers filters, then listeners, then servlets into one array in that order. Null arrays
	  // add nothing, while null elements inside an array are copied as null entries.
	  Vector temporalResult = new Vector();
	  
	  if(filters != null){
		  for(int i = 0;i<filters.length;i++){
			  temporalResult.add(filters[i]);
		  }
	  }
	  
	  if(listeners != null){
		  for(int i = 0;i<listeners.length;i++){
			  temporalResult.add(listeners[i]);
		  }
	  }
	  
	  if(servletDescriptors != null){
		  for(int i = 0;i<servletDescriptors.length;i++){
			  temporalResult.add(servletDescriptors[i]);
		  }
	  }
	  
	  // Example: 1 filter, 0 listeners (null) and 2 servlets give an array of length 3, with the
	  // filter at index 0.
	  Descriptor[] allDescriptors = new Descriptor[temporalResult.size()];
	  temporalResult.copyInto(allDescriptors);
	return allDescriptors;
}

  /**
   * Searches only servlets, not filters or listeners. The first servlet whose getName() matches,
   * ignoring case, is returned.
   */
  public Descriptor getDescriptor(String deploymentName) {
	if(deploymentName==null){
		return null;
	}
	
	if(servletDescriptors != null && servletDescriptors.length>0){
		  for(int i = 0;i<servletDescriptors.length;i++){
			  // Because of equalsIgnoreCase, "MyServlet" and "myservlet" find the same entry.
			  if(deploymentName.equalsIgnoreCase(servletDescriptors[i].getName())){
				  return servletDescriptors[i];
			  }
		  }
		  // Returned both when no servlet matches and when the servlet array is null or empty.
		  return null;
	  } else {
		  return null;
	  }
}

  /**
   * Splits the input by runtime type into servlets, filters and listeners, keeping their relative
   * order. Elements of any other Descriptor type, and null elements, are dropped.
   */
  public void setDescriptors(Descriptor[] descrs) {
	  if(descrs != null){
		  Vector serv_d = new Vector();
		  Vector filter_d = new Vector();
		  Vector list_d = new Vector();
		  for(int i = 0;i<descrs.length;i++){
			  if(descrs[i] instanceof ServletDescriptor){
				  serv_d.add(descrs[i]);
			  } else if(descrs[i] instanceof FilterDescriptor){
				  filter_d.add(descrs[i]);
			  } else if (descrs[i] instanceof ListenerDescriptor){
				  list_d.add(descrs[i]);
			  }
		  }
		  
		  // A type with no entries becomes null, not an empty array. Example: passing one servlet
		  // only sets filters and listeners to null. Passing what getDescriptors returned rebuilds
		  // the same three arrays.
		  if(serv_d.size()!= 0){
			  servletDescriptors = new ServletDescriptor[serv_d.size()];
			  serv_d.copyInto(servletDescriptors);
		  } else {
			  servletDescriptors = null;
		  }
		  
		  if(filter_d.size()!= 0){
			  filters = new FilterDescriptor[filter_d.size()];
			  filter_d.copyInto(filters);
		  } else {
			  filters = null;
		  }
		  
		  if(list_d.size()!= 0){
			  listeners = new ListenerDescriptor[list_d.size()];
			  list_d.copyInto(listeners);
		  } else {
			  listeners = null;
		  }
		  
	  } else {
		 // A null argument clears all three arrays. Other fields, such as filterMappings and
		 // servletMapping, keep their values.
		 servletDescriptors = null;
		 filters = null;
		 listeners = null;
	  }
}

  /**
   * Allows this instance of the deployment descriptor
   * to be updated with another deployment descriptor that contains the
   * new fieldst.
   *
   * @param web This is the deployment descriptor that will be used to update this one.
   */
  protected void replaceDescriptor (WebDeploymentDescriptor web){
    // A null source is ignored. Otherwise each field is taken from the source's getter, so arrays
    // and objects are shared with it, not copied.
    if (web != null){
      super.smallIcon = web.getSmallIcon();
      super.largeIcon = web.getLargeIcon();
      super.displayName = web.getDisplayName();
      super.description = web.getDescription();
      distributable = web.getDistributable();
      contextParam = web.getContextParams();
      servletDescriptors = web.getServlets();
      servletMapping = web.getServletMapping();
      sessionTimeout = web.getSessionTimeout();
      mimeMapping = web.getMIMEMapping();
      welcomeFileList = web.getWelcomeFileList();
      errorPage = web.getErrorPage();
      tagLib = web.getTagLib();
      resReferences = web.getResReferences();
      secConstraints = web.getSecConstraints();
      login = web.getLoginConfig();
      secRoles = web.getSecRoles();
      entries = web.getEnvEntries();
      ejbRefs = web.getEjbRefs();
      ejbLocalRefs = web.getEjbLocalRefs();
      resEnvRefs = web.getResEnvReferences();
      compRefs = web.getServerComponentRefs();
	   filterMappings = web.getFilterMappings();
		  filters = web.getFilters();
		  listeners = web.getListenersDescriptor();
      // responseStatus, authentication and login are assigned directly here, unlike clone, which
      // duplicates them.
      responseStatus = web.getResponseStatus();
      failOverMessage = web.getFailOverMessage();
      getRequestURLMode = web.getGetRequestURLMode();
      failOverMessageTimeout = web.getFailOverMessageTimeout();
      failOverEnable = web.getFailOverEnable();
      authentication = web.getAuthentication();
      urlSessionTracking = web.getURLSessionTracking();
      domains = web.getSecurityPolicyDomains();
      maxSessions = web.getMaxSessions();
      cookieConfig = web.getCookieConfig();
      // The two tag-exist flags are not part of this copy.
      isGlobalLogoutDisabled = web.isGlobalLogoutDisabled();
    }
  }

public FilterDescriptor[] getFilters(){
		return filters;
	}

	public void setFilters(FilterDescriptor[] filters){
		this.filters = filters;
	}

	public FilterMapping[] getFilterMappings(){
	  return filterMappings;
	}

	public void setFilterMappings(FilterMapping[] filters){
		filterMappings = filters;
	}

	/**
	 * Filters use replace-by-name like addServlet: a filter whose getName() matches an existing
	 * one takes its slot, and a null name always appends.
	 */
	public void addFilter(FilterDescriptor filter){
	  if (filter == null){
		return;
	  }

	  // A null or empty array becomes a one-element array.
	  if ((filters == null) || (filters.length == 0)){
		filters = new FilterDescriptor[1];
		filters[0] = filter;
	  }

	  else{

		//look for a filter with same name and if filter is found replace it
		if (filter.getName()!=null){
		  for (int i=0; i<filters.length; i++){
			// The replacement keeps the original position, so filter order is preserved.
			if (filter.getName().equals(filters[i].getName())){
			  filters [i]=filter;
			  return;
			}
		  }
		}

		// Appends at the end by copying into a longer array.
		FilterDescriptor[] fDescriptors = new FilterDescriptor[filters.length+1];
		System.arraycopy (filters, 0, fDescriptors, 0, filters.length);
		fDescriptors [filters.length] = filter;
		filters = fDescriptors;
	  }
	}

	/**
	 * Unlike the other add methods, this one never checks for duplicates. Every non-null mapping
	 * is appended, so adding the same mapping twice stores it twice.
	 */
	public void addFilterMapping(FilterMapping filter){
		if (filter == null){
		  return;
		}

		if ((filterMappings == null) || (filterMappings.length == 0)){
			filterMappings = new FilterMapping[1];
			filterMappings[0] = filter;
		}

		else{
		  // Grows by one and keeps insertion order.
		  FilterMapping[] fDescriptors = new FilterMapping[filterMappings.length+1];
		  System.arraycopy (filterMappings, 0, fDescriptors, 0, filterMappings.length);
		  fDescriptors [filterMappings.length] = filter;
		  filterMappings = fDescriptors;
		}
	}
	
	public ListenerDescriptor[] getListenersDescriptor(){
	  return listeners;
    }

	/**
	 * Returns a new array of listener names, one per listener. A null listener leaves a null slot
	 * at the same index, and a null listener array gives null.
	 */
	public String[] getListeners(){

	  if (listeners != null) {
		  String[] arr = new String[listeners.length];
		  for (int i = 0; i < listeners.length; i++) {
			if(listeners[i] != null) {
			  // Each name is copied into a new String. A listener whose getName() returns null
			  // would throw here.
			  arr [i] = new String(listeners[i].getName());
			}
		  }
		  return arr;
	  }
	  return null;
  }

	public void setListeners(ListenerDescriptor[]listeners){
		this.listeners = listeners;
	}

  public void addListener(String listener){
	// Wraps the class name in a new ListenerDescriptor and applies the equals-based duplicate
	// check of addListener(ListenerDescriptor).
	ListenerDescriptor lD = new ListenerDescriptor();
	lD.setListenerClass(listener);
	addListener(lD);
  }
	
	public void addListener(ListenerDescriptor newListener){
       
		// A null listener is ignored.
		if (newListener == null) {
           return;
       }

       if (listeners == null || listeners.length == 0) {
           listeners = new ListenerDescriptor[1];
           listeners[0] = newListener;
       } else {

           // An equal listener already stored ends the call, keeping the existing instance.
           for (int i = 0; i < listeners.length; i++) {
               if (newListener.equals(listeners[i])) {
                   return;
               }
           }

           // Appends at the end by copying into a longer array.
           ListenerDescriptor[] newArray = new ListenerDescriptor[listeners.length + 1];
           System.arraycopy(listeners, 0, newArray, 0, listeners.length);
           newArray[listeners.length] = newListener;
           listeners = newArray;
       }
   }

  /** This two functions are coping functions for leting the possibility for
   * null values in the descriptors (they can be with null values and the server stays
   * working). This functions are changing the null values to siutable new object - so
   * if there isnt a value in some place this place will have the value neutral or empty
   * and this is for selving all the calls from getters. This is keeping that
   * the getters don't have check for null and don't have correctness problems.
   */
  public void replaceNullValues (){
    // Handled first so contextParam is non-null before any later step calls
    // replaceInContextParams, which loops over it without a null check.
    if (contextParam == null){
      contextParam = new ContextParam [0];
    }
    else{
      replaceInContextParams();
    }
    // For each non-null servlet, null init params and null role references become empty arrays. A
    // null servlet array becomes empty.
    if (servletDescriptors != null){
      for (int i=0; i<servletDescriptors.length; i++){
        if (servletDescriptors[i] != null){
          if (servletDescriptors[i].getInitParams() == null){
            servletDescriptors[i].setInitParams(new ContextParam[0]);
          }
          else{
            replaceInContextParams();
          }
          if (servletDescriptors[i].getRoleReferences() == null){
            servletDescriptors[i].setRoleReferences(new SecurityRoleReference[0]);
          }
        }
      }
    }
    else{
      servletDescriptors = new ServletDescriptor[0];
    }
    // Each of these arrays becomes zero-length only when it is null. Existing entries are left
    // alone.
    if (servletMapping == null){
      servletMapping = new ServletMapping[0];
    }
    if (mimeMapping == null){
      mimeMapping  = new MIMEMapping[0];
    }
    if (welcomeFileList == null){
      welcomeFileList = new String[0];
    }
    if (errorPage == null){
      errorPage = new ErrorPage[0];
    }
    if (tagLib == null){
      tagLib = new TagLib [0];
    }
    if (resReferences == null){
      resReferences = new ResourceReference[0];
    }
    // For each non-null constraint, null role names, HTTP methods and URL patterns become empty
    // String arrays, and a null web-resource-collection array becomes empty.
    if (secConstraints != null){
      for (int i=0; i<secConstraints.length; i++){
        if (secConstraints[i] != null){
          // Role names are filled only when an auth constraint exists. A null auth constraint
          // stays null.
          if ((secConstraints[i].getAuthConstraints() != null) && (secConstraints[i].getAuthConstraints().getRoleNames() == null)){
            secConstraints[i].getAuthConstraints().setRoleName(new String[0]);
          }
          if (secConstraints[i].getWebResourceCollections() != null){
            for (int j=0; j<secConstraints[i].getWebResourceCollections().length; j++){
              if (secConstraints[i].getWebResourceCollections()[j] != null){
                if (secConstraints[i].getWebResourceCollections()[j].getHttpMethod() == null){
                  secConstraints[i].getWebResourceCollections()[j].setHttpMethod(new String [0]);
                }
                if (secConstraints[i].getWebResourceCollections()[j].getUrlPattern() == null){
                  secConstraints[i].getWebResourceCollections()[j].setUrlPattern(new String [0]);
                }
              }
            }
          }
          else{
            secConstraints[i].setWebCollections(new WebResourceCollection [0]);
          }
        }
      }
    }
    else{
      secConstraints = new SecurityConstraints[0];
    }
    if (secRoles == null){
      secRoles = new SecurityRoles[0];
    }
    if (entries == null){
      entries = new EnvironmentEntry [0];
    }
    if (ejbRefs == null){
      ejbRefs = new EJBeanReference[0];
    }
	if (filterMappings == null){
		filterMappings = new FilterMapping[0];
	}
		
	// For each non-null filter, null init params become an empty array. A null filter array
	// becomes empty.
	if (filters != null){
        for (int i=0; i<filters.length; i++){
          if (filters[i] != null){
            if(filters[i].getInitParams() == null){
				filters[i].setInitParams(new ContextParam[0]);
			}
			else{
				replaceInContextParams();
			}
          }
        }
      }
      else{
        filters = new FilterDescriptor[0];
      }

	if (listeners == null){
		listeners = new ListenerDescriptor[0];
	}
	if (ejbLocalRefs == null) {
	  ejbLocalRefs = new EJBeanLocalReference[0];
	}
    if (resEnvRefs == null) {
      resEnvRefs = new ResourceEnvReference[0];
    }
    // A new LoginConfig is created first so the realm-name check below can never hit a null login.
    if (login == null) {
      login = new LoginConfig();
    }
    // A null realm name becomes the empty string.
    if (login.getRealmName() == null) {
      login.setRealmName("");
    }
    if (cookieConfig != null) {
      for (int i = 0; i < cookieConfig.length; i++) {
        // Cookie configs with no type get "APPLICATION". Null entries are skipped, and a null
        // array becomes empty.
        if (cookieConfig[i] != null && (cookieConfig[i].getType() == null)) {
          cookieConfig[i].setType("APPLICATION");
        }
      }
    } else {
      cookieConfig = new CookieConfig[0];
    }
  }

  /**
   * This method is fast help coping all null value ini all context params that
   * are in this deployment descriptor.
   */
  private void replaceInContextParams (){
    // Requires a non-null contextParam. Null names and values in non-null entries become empty
    // strings, and null entries stay null.
    for (int i=0; i<contextParam.length; i++){
      if (contextParam[i] != null){
        if (contextParam[i].getParamName() == null){
          contextParam[i].setParamName("");
        }
        if (contextParam[i].getParamValue() == null){
          contextParam[i].setParamValue("");
        }
      }
    }
  }

  public HashMapIntObject getResponseStatus(){
    return responseStatus;
  }

  public void setResponseStatus(HashMapIntObject h){
    responseStatus = h;
  }

  /**
   *
   * @param code Response code
   * @param description Response message. Should exist but if not there will be about error
   * for it at runtime.
   */
  public void addResponseStatus (int code, String description){
    // The map is created lazily, so the first added code also creates responseStatus.
    if (responseStatus == null){
      responseStatus = new HashMapIntObject();
    }
    // The description is stored as given. equals later compares these values as Strings through
    // equalValues.
    responseStatus.put (code, description);
  }

  /**
   * Removes response message by specified code.
   * @param code Response code to be removed.
   */
  public void removeResponseStatus (int code){
    // Does nothing when no map exists. It never sets the field back to null, even when the map
    // becomes empty.
    if (responseStatus != null){
      responseStatus.remove(code);
    }
  }

  public String getFailOverMessage(){
    return failOverMessage;
  }
  
  public String getGetRequestURLMode(){
    return getRequestURLMode;
  }

  public void setFailOverMessage (String msg){
    failOverMessage = msg;
  }
  
  public void setGetRequestURLMode (String msg){
    getRequestURLMode = msg;
  }

  public int getFailOverMessageTimeout (){
    return failOverMessageTimeout;
  }
  
  public void setFailOverMessageTimeout (int tm){
    failOverMessageTimeout = tm;
  }

  public void setFailOverEnable (boolean enable){
    failOverEnable = enable;
  }

  public boolean getFailOverEnable (){
    return failOverEnable;
  }

  public void setAuthentication (AuthenticationDescriptor auth){
    authentication = auth;
  }

  public AuthenticationDescriptor getAuthentication(){
    return authentication;
  }

  public void setURLSessionTracking (boolean tracking){
    urlSessionTracking = tracking;
  }

  public boolean getURLSessionTracking(){
    return urlSessionTracking;
  }

  public void setSecurityPolicyDomains (String[] policyDomains){
    domains = policyDomains;
  }

  public String[] getSecurityPolicyDomains(){
    return domains;
  }

  public void setSecurityPolicyDomain (String domain){
    // The previous array is discarded and replaced by a new one-element array. Example: ["a","b"]
    // followed by setSecurityPolicyDomain("c") gives ["c"].
    domains = null;
    domains = new String[1];
    domains[0] = domain;
  }
  
  public String getSecurityPolicyDomain (){
    // Returns the first domain, or null when the array is null or empty.
    if ((domains != null) && (domains.length > 0)){
      return domains[0];
    }
    return null;
  }
  
  public int getMaxSessions(){
    return maxSessions;
  }
  
  /**
   * Stored without any range check. The initial value is -1.
   */
  public void setMaxSessions (int sessions){
    maxSessions = sessions;
  }
  
  public void setCookieConfig (CookieConfig[] cookieConfig){
    this.cookieConfig = cookieConfig;
  }
  
  public CookieConfig[] getCookieConfig (){
    return cookieConfig;
  }

  public boolean isGlobalLogoutDisabled() {
    return isGlobalLogoutDisabled;
  }

  public void setGlobalLogoutDisabled(boolean globalLogoutDisabled) {
    this.isGlobalLogoutDisabled = globalLogoutDisabled;
  }
 
  public int hashCode() {
        return super.hashCode();
    }
}
