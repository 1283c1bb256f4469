/*
 * Picks the cluster server id for a raw HTTP request held as a byte array, using web aliases
 * mapped to ApplicationLoadBalance entries in webToAppLB, one key per alias with several keys able
 * to share one entry. register, unregister, unregisterServer and removeWebApp fill and trim that
 * map. getServerIdFromRequest finds the path with getAliasOffset and getAliasLength, then collects
 * cookies from Cookie headers or URL path parameters, drops fallback duplicates and resolves a
 * server from cookie values; getServerId instead asks for the least busy server. As a
 * SuspensionListener it keeps arrays of suspended ids and state-7 ids, rebuilding them on each
 * change and passing suspend and resume on to every entry.
 */
package com.sap.engine.services.httpserver.dispatcher.loadbalance;

import com.sap.engine.frame.CommunicationServiceContext;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.balance.ApplicationDestination;
import com.sap.engine.frame.cluster.balance.Loadbalance;
import com.sap.engine.frame.cluster.balance.SuspensionListener;
import com.sap.engine.lib.util.ArrayObject;
import com.sap.engine.lib.util.ConcurrentHashMapObjectObject;
import com.sap.engine.services.httpserver.dispatcher.Constants;
import com.sap.engine.services.httpserver.dispatcher.HttpDispatcherFrame;
import com.sap.engine.services.httpserver.dispatcher.HttpProperties;
import com.sap.engine.services.httpserver.dispatcher.Utils;
import com.sap.engine.services.httpserver.exceptions.ParseException;
import com.sap.engine.services.httpserver.lib.CookieParser;
import com.sap.engine.services.httpserver.lib.ParseUtils;
import com.sap.engine.services.httpserver.lib.util.ByteArrayUtils;

import java.util.Vector;

/**
 * Class which performs  load balance of the applications. These are two level.
 * Different web applications can use the the same java application.
 *
 *                  Implementation details
 *
 *
 * The load balance can be described as multimap. First level are the alias names,
 * and second - the server ids.
 *
 *                       alias   ->   server1, server2, ...
 *                /app1 ->    server1, server2,....
 *                myapp->  server1, server2,...
 */

public class HttpLoadbalance implements SuspensionListener {

  /**
   * ClusterContext of HTTP
   */
  private CommunicationServiceContext csc = null;

  /**
   * the current Ccl group id
   */
  private int currentGroupId = -1;

  /**
   * The ccl loadbalance
   */
  private Loadbalance loadbalance = null;

  /**
   * loadbalance id
   */
  private int loadBalanceId = -1;

  /**
   * This map stores all web applications registered with destinations. There is
   * applications loadbalance data there.
   */
  private ConcurrentHashMapObjectObject webToAppLB = new ConcurrentHashMapObjectObject();

  /**
   * Contains alias names, for which url session tracking is turned on.
   */
  private ArrayObject urlSessionTracking = new ArrayObject(3, 2);

  /**
   * Contains all suspended elements in the cluster
   */
  private int[] allSuspendedInCluster = null;
  
  /**
   * Contains all debuging elements in the cluster
   */
  private int[] allDebugingElements = null;

  /**
   * Contains the zone separator
   */
  private byte[] zoneSeparator = null;
  
  /**
   * Consulted only in getServerIdFromRequest, to decide whether session data may be read from URL
   * path parameters when no Cookie header was found.
   */
  private HttpProperties httpProperties = null;

  /**
   * Registers as the "httpserver" consumer, seeds the suspended list from the loadbalance,
   * subscribes to its callbacks and collects the ids of service nodes of type 7; both arrays stay
   * null when there is nothing to hold.
   */
  public HttpLoadbalance(Loadbalance loadbalance, CommunicationServiceContext csc, HttpProperties httpProperties) {
    this.csc = csc;
    this.httpProperties = httpProperties;
    // register ignores every server whose group id differs from this one.
    currentGroupId = csc.getClusterContext().getClusterMonitor().getCurrentParticipant().getGroupId();
    this.loadbalance = loadbalance;
    // The consumer id returned here is what getLessBusyElement is later asked about, in
    // getLeastBusyServerId and getServer.
    loadBalanceId = loadbalance.registerConsumer("httpserver", new ApplicationDestination(), "http");
    ClusterElement[] suspendedElements = loadbalance.getSuspendedElements();
    // When nothing is suspended the array stays null; every reader treats null and an empty array
    // the same.
    if(suspendedElements != null && suspendedElements.length > 0){
      allSuspendedInCluster = new int[suspendedElements.length];
      for(int i = 0; i < suspendedElements.length; i++){
        allSuspendedInCluster[i] = suspendedElements[i].getClusterId();
      }
    }
    // Subscribing only after the array is seeded means later suspend and resume callbacks work on
    // a list that already holds the current state.
    loadbalance.registerListener(this);
    
    Vector debugingElements = new Vector();
    ClusterElement[] ci = csc.getClusterContext().getClusterMonitor().getServiceNodes();
    for(int i = 0; i < ci.length; i++){
      // type 7 marks a server running in debug mode
      if(ci[i].getType() == 7){
        debugingElements.addElement(ci[i]);
      }
    }
    
    // The Vector is never null here; returning early leaves allDebugingElements null, which
    // hasDebugServer reads as no debug server.
    if(debugingElements == null || debugingElements.size() == 0){
      return;
    }    
    
    allDebugingElements = new int[debugingElements.size()];
    for(int i = 0; i < debugingElements.size(); i++){
      allDebugingElements[i] = ((ClusterElement)debugingElements.elementAt(i)).getClusterId();
    }
  }
  
  /**
   * Checks every entry in the map; because an entry is stored once per alias, the same entry can
   * be checked several times. The argument must not be null.
   */
  public boolean containsAliasName(byte[] cookieGroupName){
    Object[] appsLBDestinations = webToAppLB.getAllValues();
    for(int i = 0; i < appsLBDestinations.length; i++){
      ApplicationLoadBalance appsLBDestination = (ApplicationLoadBalance)appsLBDestinations[i];
      if(appsLBDestination.contains(cookieGroupName, 0, cookieGroupName.length)){
        return true;
      }
    }
    return false;
  }
  
  /**
   * The zone part starts at the first occurrence of zoneSeparator and keeps the separator, because
   * containsGroup is given it in that form; only the returned name drops the first byte. Example
   * with a one-byte separator: name bytes "shop" + sep + "eu" give the lookup bytes sep + "eu" and
   * return "eu" if some entry contains that group.
   */
  public String getZoneNameFromAlias(byte[] cookieGroupName){
    // setZoneSeparator must have been called with a non-null value, otherwise zone handling stays
    // off here and in the cookie and alias lookups.
    if(zoneSeparator == null){
      return null;
    } 
    
    int ind = ByteArrayUtils.indexOf(cookieGroupName, zoneSeparator); 
    if(ind == -1){
      return null;
    }
    byte[] zoneFromCookieEncoded = new byte[cookieGroupName.length - ind];
    System.arraycopy(cookieGroupName, ind, zoneFromCookieEncoded, 0, zoneFromCookieEncoded.length);
    
    Object[] appsLBDestinations = webToAppLB.getAllValues();
    for(int i = 0; i < appsLBDestinations.length; i++){
      ApplicationLoadBalance appsLBDestination = (ApplicationLoadBalance)appsLBDestinations[i];
      if(appsLBDestination.containsGroup(zoneFromCookieEncoded)){
        return new String(zoneFromCookieEncoded, 1, zoneFromCookieEncoded.length - 1);
      }
    }
    return null;
  }
  
  /**
   * The stored array is read by getZoneNameFromAlias, getServerFromCookie,
   * getServerIdFromApplication and findAppByAlias; null turns off every zone branch.
   */
  public void setZoneSeparator(byte[] zoneSeparator){
    this.zoneSeparator = zoneSeparator;
  }
  
  /**
   * Reverses the registerListener call in the constructor; after this no suspension or element
   * callbacks update the arrays.
   */
  public void unregisterLBListener(){
    loadbalance.unregisterListener(this);
  }
  
  public int getSuspended(){
    return loadbalance.getSuspended();
  }
  
  /**
   * Returns the first id in list order, i.e. the earliest that was added and not removed, or -1
   * when no state-7 element is known.
   */
  public int getDebuged(){
    if(this.hasDebugServer()){
      return allDebugingElements[0];
    } else{
      return -1;
    }
  }

  /**
   * Ignores aliases and asks the cluster loadbalance directly for this consumer id.
   */
  public int getLeastBusyServerId() {
    return loadbalance.getLessBusyElement(loadBalanceId);
  }

  /**
   * serverResumed is called first so the id is removed if it was already listed; the id therefore
   * appears at most once after appending. The nested synchronized block is reentrant, so the call
   * cannot block itself.
   */
  public void serverSuspended(int id) {
    synchronized(this){
      serverResumed(id);
      if(allSuspendedInCluster == null){
        allSuspendedInCluster = new int[]{id};
      } else{
        // The array is copied one slot larger and then replaced as a whole, not resized in place.
        int[] allSuspendedInClusterTmp = new int[allSuspendedInCluster.length + 1];
        System.arraycopy(allSuspendedInCluster, 0, allSuspendedInClusterTmp, 0, allSuspendedInCluster.length);
        allSuspendedInClusterTmp[allSuspendedInCluster.length] = id;
        allSuspendedInCluster = allSuspendedInClusterTmp;
      }
      // Every entry is told about the suspension, including entries in which the server was never
      // added.
      Object[] appsLBDestinations = webToAppLB.getAllValues();
      for(int i = 0; i < appsLBDestinations.length; i++){
        ApplicationLoadBalance appsLBDestination = (ApplicationLoadBalance)appsLBDestinations[i];
        appsLBDestination.suspendServer(id);
      }
    }
  }
  
  /**
   * Does nothing when the id is not listed. Otherwise it rebuilds the array without that slot and
   * tells each entry to resume the server. Example: [4, 9, 12] with id 9 finds ind 1 and yields
   * [4, 12].
   */
  public void serverResumed(int id) {
    synchronized(this){
      if(allSuspendedInCluster == null || allSuspendedInCluster.length == 0){
        return;
      }  

      int ind = -1;
      for(int i = 0; i < allSuspendedInCluster.length; i++){
        if(allSuspendedInCluster[i] == id){
          ind = i;
          break;
        }
      }
      if(ind == -1){
        return;
      }

      int[] suspendedServersTmp = new int[allSuspendedInCluster.length - 1];
      int iTmp = 0;
      for(int i = 0; i < allSuspendedInCluster.length; i++){
        if(i != ind){
          suspendedServersTmp[iTmp] = allSuspendedInCluster[i];
          iTmp++;
        }
      }
      allSuspendedInCluster = suspendedServersTmp;
      // An emptied list becomes null so that hasSuspendedServer and the quick path in register see
      // no suspended server.
      if(allSuspendedInCluster.length == 0){
        allSuspendedInCluster = null;
      }
      // Entries are told to resume only when the id was actually listed, because the method
      // returned above otherwise.
      Object[] appsLBDestinations = webToAppLB.getAllValues();
      for(int i = 0; i < appsLBDestinations.length; i++){
        ApplicationLoadBalance appsLBDestination = (ApplicationLoadBalance)appsLBDestinations[i];
        appsLBDestination.resumeServer(id);
      }
    }
  }

  public boolean hasSuspendedServer() {
    return allSuspendedInCluster != null && allSuspendedInCluster.length > 0;
  }
  
  public boolean hasDebugServer() {
    return allDebugingElements != null && allDebugingElements.length > 0;
  }


  /**
   * Returns the server id on which the request should be served. The correct load balance will
   * be chosen depending on the first part of Request-URI and the cookies. The first part of the Request-URI
   * chooses web application, which has registered applications (destinations) on selected servers.
   * Then using a cookie a server is selected. If no suitable cookie is present -1 is returned.
   *
   * @param   request   the client request
   * @return  the server id
   */
  public int getServerIdFromRequest(byte[] request) throws ParseException {
    // Finds the first part of the uri and is decided which alias is.
    int urlOffset = getAliasOffset(request);
    // The length stops at '?', ' ' or ';', so query strings and path parameters such as session
    // ids are never part of the alias.
    int urlLen = getAliasLength(request, urlOffset);
    // alias is "" when no prefix of the path is registered; here it is used only to check whether
    // URL session tracking is on for this alias.
    String alias = findAlias(request, urlOffset, urlLen);

    // finds the cookies in the request
    Cookie[] cookies = null;
    int cookieHeaderOffset = -1;
    boolean cookiesFound = false;
    // For aliases with URL session tracking on, Cookie headers are not read at all, so
    // cookiesFound stays false and the URL path is tried next.
    if(!urlSessionTracking.contains(alias)){
      // The search begins right after the path; getCookieHeaderOffset first skips the rest of the
      // request line.
      cookieHeaderOffset = getCookieHeaderOffset(request, urlOffset + urlLen);

      // Each found offset points at a header value; searching again from it moves on to the next
      // line, so every Cookie header is read in order.
      while (cookieHeaderOffset != -1) {
        cookiesFound = true;
        Cookie cooks[] = getCookies(request, cookieHeaderOffset);
        // Cookies from later headers are appended after earlier ones, and the matching below takes
        // the first hit, so header order decides ties.
        if (cookies == null || cookies.length == 0) {
          cookies = cooks;        
        }  else {
          Cookie[] cookiesAll = new Cookie[cookies.length + cooks.length];
          System.arraycopy(cookies, 0, cookiesAll, 0, cookies.length);
          System.arraycopy(cooks, 0, cookiesAll, cookies.length, cooks.length);  
          cookies = cookiesAll;
        }

        cookieHeaderOffset = getCookieHeaderOffset(request, cookieHeaderOffset);
      }
    }

    // The URL is read only when no Cookie header exists at all; a Cookie header with no
    // application cookies still sets cookiesFound and blocks this step.
    if(cookiesFound == false && !httpProperties.isURLSessionTrackingDisabled()) {
      cookies = getCookiesFromURL(request, urlOffset + urlLen);
    }
    
    // If the removal fails, the error is only logged and cookies keeps the array it had before the
    // call.
    try{
      cookies = removeFallbackCookies(cookies);
    } catch(Exception e){
      HttpDispatcherFrame.logError("Cannot check the request for fallback (sapj2ee) cookies. HTTP request load balancing may be incorrect. Possible reason: Cannot parse HTTP request or sapj2ee cookie not found.", e);

    }
    
    // trying to get the server id form the cookies. First it is searched if
    // there is a cookie set for the URL. If it is not found, then trying with the parent
    // URL until the alias name is the same as the cookie name. Then are scanned cookies for
    // '/' name.
    int serverId = getServerFromCookie(request, urlOffset, urlLen, cookies);
    // Second attempt: match by application name, then by any cookie whose server serves some
    // prefix of the path.
    if(serverId == -1){
      serverId = getServerFromCookieOfMyApplication(request, urlOffset, urlLen, cookies);
    }

    return serverId;
  }

  /**
   * Returns the server id from specified request depending on the alias name. Alias name is the complete
   * non-empty part of request-URI starting from the beginning. Returns the least busy server id
   * from the load balance for this application.
   *
   * @param    request     request.
   * @return   The selected server id.
   */
  public int getServerId(byte[] request) throws ParseException {
    // No cookies are read; the least busy server of the matched entry, or of the whole cluster, is
    // returned.
    int aliasOffset = getAliasOffset(request);
    int aliasLen = getAliasLength(request, aliasOffset);
    return getServer(request, aliasOffset, aliasLen);
  }

  /**
   *  Adds an application to the load balance server.
   */
  public void register(int serverId, byte[] applicationName, byte[][] webApplications) throws ParseException {
    // A null list of web applications and a server outside the current group are both ignored
    // without error. Any exception inside is wrapped in ParseException http_0054 with the
    // application name and server id.
    try {
      if (webApplications == null) {
        return;
      }

      ClusterElement el = csc.getClusterContext().getClusterMonitor().getParticipant(serverId);
      if(el == null || el.getGroupId() != currentGroupId){
        return;
      }
      
      // Only the first web application name is used to find an existing entry; each alias is then
      // put again below, replacing whatever mapping it had.
      ApplicationLoadBalance dest = (ApplicationLoadBalance)webToAppLB.get(new String(webApplications[0]));
      if (dest == null) {
        dest = new ApplicationLoadBalance(this, applicationName, webApplications);
      }
      // Quick path without the lock when nothing is suspended: the server is added as active.
      if(allSuspendedInCluster == null || allSuspendedInCluster.length == 0){
        dest.addServer(serverId, false);
      } else {
        boolean isSuspended = false;
        // The scan runs under the same monitor that serverSuspended and serverResumed hold while
        // they replace the array.
        synchronized(this){
          for(int i = 0; i < allSuspendedInCluster.length; i++){
            if(allSuspendedInCluster[i] == serverId){
              isSuspended = true;
              break;
            }
          }
        }
        dest.addServer(serverId, isSuspended);
      }
      // Every alias becomes its own key pointing at the same entry, which is why the map's values
      // repeat.
      for (int i = 0; i < webApplications.length; i++) {
        dest.addAlias(webApplications[i]);
        webToAppLB.put(new String(webApplications[i]), dest);
      }
    } catch (Exception t) {
      throw new ParseException("http_0054", new Object[]{new String(applicationName), serverId + ""}, t);
    }
  }

  /**
   * Removes a server from the load balance.
   */
  public void unregisterServer(int serverId) throws ParseException {
    // Removes the server from every entry; entries and their alias keys stay in the map even when
    // they lose their last server.
    try {
      Object[] allDestinations = webToAppLB.getAllValues();
      for(int i = 0; i < allDestinations.length; i++){
        ApplicationLoadBalance destination = (ApplicationLoadBalance)allDestinations[i];
        destination.removeServer(serverId);
      }
    } catch (Exception t) {
      throw new ParseException("http_0055", new Object[]{serverId + ""}, t);
    }
  }


  /**
   * Removes one application from the load balance server.
   */
  public void unregister(int serverId, byte[] applicationName) throws ParseException {
    // Entries are matched by application name bytes. An entry stored under several aliases is
    // visited once per alias, so removeServer can run on it more than once.
    try {
      Object[] allDestinations = webToAppLB.getAllValues();
      for(int i = 0; i < allDestinations.length; i++){
        ApplicationLoadBalance destination = (ApplicationLoadBalance)allDestinations[i];
        if(ByteArrayUtils.equalsBytes(destination.getName(), applicationName)){
          destination.removeServer(serverId);
        }
      }
    } catch (Exception t) {
      throw new ParseException("http_0056", new Object[]{new String(applicationName), serverId + ""}, t);
    }
  }

  /**
   * Only this alias key is dropped; its entry stays reachable through any other alias registered
   * with it.
   */
  public void removeWebApp(byte[] webName){
    webToAppLB.remove(new String(webName));
  }

  /**
   * Change the url session tracking mode for the registered web application.
   */
  public void urlSessionTracking(byte[] webAppName, boolean urlSessionTracking) {
    // Keys are alias strings, compared with the result of findAlias in getServerIdFromRequest, so
    // they must be written the same way as registered aliases.
    if (urlSessionTracking) {
      this.urlSessionTracking.add(new String(webAppName));
    } else {
      this.urlSessionTracking.remove(new String(webAppName));
    }
  }

  /**
   * The count printed is the number of alias keys, not of applications; listedApps makes an entry
   * shared by several aliases print only once, keyed by its application name.
   */
  public String listLoadBalanceSettings(String nl) {
    StringBuffer result = new StringBuffer();
    result.append("The number of available web applications is " + webToAppLB.size());
    result.append(nl);
    Object[] allDestinations = webToAppLB.getAllValues();
    if(allDestinations == null || allDestinations.length <= 0){
      return result.toString();
    }
    result.append(nl);
    Vector listedApps = new Vector();
    for(int i = 0; i < allDestinations.length; i++){
      ApplicationLoadBalance destination = (ApplicationLoadBalance)allDestinations[i];
      String appName = new String(destination.getName());
      if(listedApps.contains(appName)){
        continue;
      }
      listedApps.add(appName);
      result.append(destination.toString(nl));
      result.append(nl);
    }
    return result.toString();
  }
  
  /**
   * Only a lost element whose state is 7 (debug) is removed from the debug list. If its id is not
   * in the list, the list is left unchanged.
   */
  public void elementLoss(ClusterElement element){
    // An element that was not in state 7 when lost is not looked up at all.
    if(element.getState() != 7){
      return;
    }
    
    if(allDebugingElements == null || allDebugingElements.length == 0){
      return;
    }  
    
    // Slots before the match keep their index, slots after it move down one. Example: [3, 5, 8]
    // losing 5 gives [3, 8]. If the last index is reached without a match, i equals the new length
    // and the method returns leaving the list as it was.
    int[] newAllDebugingElements = new int[allDebugingElements.length - 1];
    boolean afterRemovedElement = false;
    for(int i = 0; i < allDebugingElements.length; i++){
      if(afterRemovedElement){
        newAllDebugingElements[i - 1] = allDebugingElements[i]; 
      } else if(element.getClusterId() != allDebugingElements[i]){ 
        if(i == newAllDebugingElements.length){
          return;
        }
        newAllDebugingElements[i] = allDebugingElements[i];
      } else {
        afterRemovedElement = true;
      }
    }
    allDebugingElements = new int[newAllDebugingElements.length];
    System.arraycopy(newAllDebugingElements, 0, allDebugingElements, 0, newAllDebugingElements.length);   
  }
  
  /**
   * Entering state 7 appends the id; leaving it, with oldState 7, removes the id with the same
   * shifting loop as elementLoss. Any other change does nothing.
   */
  public void elementStateChanged(ClusterElement element, byte oldState){
    if(element.getState() == 7){
      if(allDebugingElements == null || allDebugingElements.length == 0){
        // The first state-7 element replaces a null or empty array with a one-slot array.
        allDebugingElements = new int[]{element.getClusterId()};
        return;
      }
      int[] newAllDebugingElements = new int[allDebugingElements.length + 1];
      System.arraycopy(allDebugingElements, 0, newAllDebugingElements, 0, allDebugingElements.length);
      newAllDebugingElements[allDebugingElements.length] = element.getClusterId();
      allDebugingElements = new int[newAllDebugingElements.length];
      System.arraycopy(newAllDebugingElements, 0, allDebugingElements, 0, newAllDebugingElements.length);
      
    } else if(oldState == 7){
      if(allDebugingElements == null || allDebugingElements.length == 0){
        return;
      }  

      // Same removal as in elementLoss: unchanged list when the id is absent, otherwise the later
      // ids shift down one slot.
      int[] newAllDebugingElements = new int[allDebugingElements.length - 1];
      boolean afterRemovedElement = false;
      for(int i = 0; i < allDebugingElements.length; i++){
        if(afterRemovedElement){
          newAllDebugingElements[i - 1] = allDebugingElements[i]; 
        } else if(element.getClusterId() != allDebugingElements[i]){ 
          if(i == newAllDebugingElements.length){
            return;
          }
          newAllDebugingElements[i] = allDebugingElements[i];
        } else {
          afterRemovedElement = true;
        }
      }
      allDebugingElements = new int[newAllDebugingElements.length];
      System.arraycopy(newAllDebugingElements, 0, allDebugingElements, 0, newAllDebugingElements.length);
    }
    
  }

  /**
   * Decides which alias to be used in load balance. The longest prefix of the request path
   * is tried first, then its parents; returns "" if none is registered.
   */
  public String findAlias(byte[] request, int off, int len) {
    // An empty path, for example an absolute URI with no path, cannot match any alias.
    if (len <= 0) {
      return "";
    }

    // Prefixes come from getAlias in this order: the whole path, then the first segment, then the
    // first two, and so on. Example: "a/b/c" tries "a/b/c", "a", "a/b", then stops on null. The
    // first registered one wins.
    int sepCount = 0;
    String aliasBeg = getAlias(request, off, len, sepCount++);
    while (aliasBeg != null) {
      if (webToAppLB.containsKey(aliasBeg)) {
        return aliasBeg;
      }
      aliasBeg = getAlias(request, off, len, sepCount++);
    }
    return "";
  }

  /**
   * gets the offset where the request url starts.
   */
  public int getAliasOffset(byte[] request) throws ParseException {
    int i = 0;

    // Leading empty lines (CR LF pairs) before the request line are skipped; a buffer with only CR
    // LF pairs fails.
    while (byteAt(request, i) == 13 && byteAt(request, i+1) == 10) {
      i += 2;
      if(i > request.length -2){
        throw new ParseException("http_0007", new Object[] {"Request Line"});
      }
    }

    // The method token ends at the first space; reaching CR LF first means there is no URI.
    while (byteAt(request, i) != ' ' && !(byteAt(request, i) == 13 && byteAt(request, i+1) == 10)) {
      i++;
    }

    if (byteAt(request, i) != ' ') {
      throw new ParseException("http_0007", new Object[] {"URI"});
    }

    i++;
    while (byteAt(request, i) == ' ') {
      i++;
    }

    // Origin form: the path begins after all consecutive slashes or backslashes.
    if (byteAt(request, i) == '/' || byteAt(request, i) == '\\') {
      i++;
      while (byteAt(request, i) == '/' || byteAt(request, i) == '\\') {
        i++;
      }
      return i;
    }
    // Only a lowercase "http" or "https" scheme is accepted; i++ consumes bytes as they are
    // compared, and any mismatch throws.
    if (byteAt(request, i++) == 'h' && byteAt(request, i++) == 't' && byteAt(request, i++) == 't' && byteAt(request, i++) == 'p') {
      if (byteAt(request, i) == 's') {
        i++;
      }
      if (byteAt(request, i++) == ':' && byteAt(request, i++) == '/' && byteAt(request, i++) == '/') {

        while(byteAt(request, i) == '/' || byteAt(request, i) == '\\'){
          i++;
        } //while
        // The authority runs up to the next slash, backslash or space.
        while(byteAt(request, i) != '/' && byteAt(request, i) != '\\' && byteAt(request, i) != ' '){
          i++;
        }

      } else {
        throw new ParseException("http_0007", new Object[] {"A request scheme"});
      }
      // Returning the index of the space makes getAliasLength give 0.
      if (byteAt(request, i) == ' ') {
        // absolute URI without a path
        return i;
      }
      i++;
      while (byteAt(request, i) == '/' || byteAt(request, i) == '\\') {
        i++;
      }
      return i;
    } else {
      throw new ParseException("http_0007", new Object[] {"A request scheme"});
    }
  }


  /**
   * gets the length of the request url.
   */
  public int getAliasLength(byte[] request, int aliasOffset) throws ParseException {
    // Scans up to the first '?', ' ' or ';' on the request line. Reaching CR LF or the end of the
    // buffer first throws, so the URI must be followed by a space. Example: "app/x?y=1 HTTP/1.1"
    // from offset 0 gives 5.
    for(int i = aliasOffset; i + 1 < request.length && !(request[i] == 13 && request[i+1] == 10); i++){
      if (request[i] == '?' || (request[i] == ' ' || request[i] == ';')) {
        return i - aliasOffset;
      }
    }
    throw new ParseException("http_0007", new Object[] {"HTTP version"});
  }

  /**
   * Bounds-checked read, so truncated request lines raise ParseException instead of an array index
   * error.
   */
  private static byte byteAt(byte[] request, int i) throws ParseException {
    if (i >= request.length) {
      throw new ParseException("http_0007", new Object[] {"Request Line"});
    }
    return request[i];
  }

  /**
   * True only for a CR LF pair that fits in the buffer; a CR as the last byte is not a line end.
   */
  private static boolean isLineEnd(byte[] request, int off) {
    return off + 1 < request.length && request[off] == 13 && request[off + 1] == 10;
  }

  /**
   * findAppByAlias already falls back to the "/" entry, so the cluster-wide choice is used only
   * when no prefix, zone form or "/" is registered.
   */
  private int getServer(byte[] request, int aliasOffset, int aliasLen){
    ApplicationLoadBalance applb = findAppByAlias(request, aliasOffset, aliasLen);
    if(applb == null){
      return loadbalance.getLessBusyElement(loadBalanceId);
    }
    return applb.getLessBusy();
  }
  
  /**
   * For each path prefix in getAlias order, every cookie is tested. A cookie wins if its alias
   * matches the prefix, or the prefix ends with its name, or the prefix's application name ends
   * with zoneSeparator plus its name, and its value is a server in the right entry. Then cookies
   * named "/" are tried against every prefix, then cookies whose alias is "/". The winning
   * cookie's value is the server id; -1 means no match.
   */
  private int getServerFromCookie(byte[] request, int aliasOffset, int aliasLen, Cookie[] cooks){
    if(cooks == null){
      return -1;
    }
    int sepCount = 0;
    String aliasBeg = getAlias(request, aliasOffset, aliasLen, sepCount++);
    while(aliasBeg != null){
      for(int i = 0; i < cooks.length; i++){
        // Alias names are compared ignoring case, but isStarted then looks the prefix up exactly
        // as written in the path.
        if(cooks[i].getAliasName() != null && 
            cooks[i].getAliasName().equalsIgnoreCase(aliasBeg)){
          if(isStarted(aliasBeg, cooks[i].getValue())){
            return cooks[i].getValue();
          }
        } else{
          // The cookie name must be a suffix of the prefix; for example, prefix "x/y" matches a
          // cookie whose name is "y".
          if(aliasBeg.endsWith(cooks[i].getName())){
            if(isStarted(aliasBeg, cooks[i].getValue())){
              return cooks[i].getValue();
            } 
            // Zone form: the server is also accepted if it serves the prefix part before the zone
            // separator.
            if(zoneSeparator != null){
              int sepInd = aliasBeg.indexOf(new String(zoneSeparator));
              if(sepInd > -1 && isStarted(aliasBeg.substring(0, sepInd), cooks[i].getValue())){
                return cooks[i].getValue();
              } 
            }
          } else if(zoneSeparator != null){
            // getGroupName gives the application name of the entry registered under this prefix,
            // or null when the prefix is unregistered.
            String groupName = getGroupName(aliasBeg);
            if(groupName != null && groupName.endsWith(new String(zoneSeparator) + cooks[i].getName())){
              if(isStarted(aliasBeg, cooks[i].getValue())){
                return cooks[i].getValue();
              }
            }
          }
        }
      }
      aliasBeg = getAlias(request, aliasOffset, aliasLen, sepCount++);
    }

      // the cookie name is "/"
      for(int i = 0; cooks != null && i < cooks.length; i++){
        // A cookie named "/" applies to any registered prefix of the path that its server serves.
        if(cooks[i].getName().equals("/")){
          sepCount=0;
          aliasBeg = getAlias(request, aliasOffset, aliasLen, sepCount++);
          while(aliasBeg != null){
            if(isStarted(aliasBeg, cooks[i].getValue())){
              return cooks[i].getValue();
            }
            aliasBeg = getAlias(request, aliasOffset, aliasLen, sepCount++);
          }	
        }
      }
    
      // the alias name is "/"
      for(int i = 0; cooks != null && i < cooks.length; i++){
        // A cookie with alias "/" is used only when no prefix of the path other than "/" or "\" is
        // registered; finding one stops the whole search with -1, so a root cookie never overrides
        // an application's own mapping.
        if(cooks[i].getAliasName() != null && cooks[i].getAliasName().equals("/")){
          sepCount=0;
          aliasBeg = getAlias(request, aliasOffset, aliasLen, sepCount++);
          while(aliasBeg != null){
            if(!aliasBeg.equals("/") && !aliasBeg.equals("\\") && webToAppLB.containsKey(aliasBeg)){
              return -1;
            }
            aliasBeg = getAlias(request, aliasOffset, aliasLen, sepCount++);
          }	
          if(isStarted("/", cooks[i].getValue())){
            return cooks[i].getValue();
          }
        }
      }

    return -1;
  }



  /**
   * Tries the application-name match first; failing that, the first cookie, in cookie order, whose
   * server serves any registered prefix of the path decides.
   */
  private int getServerFromCookieOfMyApplication(byte[] request, int aliasOffset, int aliasLen, Cookie[] cooks){
    if(cooks == null || cooks.length == 0){
      return -1;
    }
    
    int serverId = getServerIdFromApplication(request, aliasOffset, aliasLen, cooks);
    if(serverId != -1){
      return serverId;
    }
    
    for(int i = 0; i < cooks.length; i++){
      if(isStarted(request, aliasOffset, aliasLen, cooks[i].getValue())){
        return cooks[i].getValue();
      }
    }

    return -1;
  }
  
  /**
   * Finds the application name of the first registered path prefix, retrying with the path cut at
   * the zone separator when that name is missing, empty or equal to ParseUtils.separatorBytes.
   * Then the first cookie whose alias belongs to the same application decides the result.
   */
  private int getServerIdFromApplication(byte[] request, int aliasOffset, int aliasLen, Cookie[] cookies){
    byte[] myApplName = null;
    int sepCount = 0;
    String aliasBeg = getAlias(request, aliasOffset, aliasLen, sepCount++);
    while(aliasBeg != null){
      myApplName  = getApplicationName(aliasBeg.getBytes());
      if(myApplName != null){
        break;
      }
      aliasBeg = getAlias(request, aliasOffset, aliasLen, sepCount++);
    }
    
    if(zoneSeparator != null && (myApplName == null || ByteArrayUtils.equalsBytes(myApplName, ParseUtils.separatorBytes) || myApplName.length == 0)){
      int ind = ByteArrayUtils.indexOf(request, aliasOffset, aliasLen, zoneSeparator);
      if(ind > -1){
        // Only the whole cut path (0 separators skipped) is tried in the zone form.
        aliasBeg = getAlias(request, aliasOffset, ind, 0);
        byte[] myApplNametmp  = getApplicationName(aliasBeg.getBytes());
        if(myApplNametmp != null){
          myApplName = myApplNametmp;
        }
      }
    }
    
    if(myApplName == null){
      return -1;
    }
    
    for(int i = 0; i < cookies.length; i++){
      if(cookies[i].getAliasName() != null){
        byte[] appl = getApplicationName(cookies[i].getAliasName().getBytes());
        if(appl != null && ByteArrayUtils.equalsBytes(appl, myApplName)){
          if(isStarted(cookies[i].getAliasName(), cookies[i].getValue())){
            return cookies[i].getValue();
          }  
          // The first cookie of the same application ends the search even when its server does not
          // serve it; later cookies are not checked.
          return -1;
        }
      }
    }
    
    return -1;
  }
  
  /**
   * Returns the name of the first entry, in map iteration order, that contains these alias bytes;
   * aliases come from String.getBytes with the platform default charset.
   */
  private byte[] getApplicationName(byte[] aliasName){
    Object[] appsLBDestinations = webToAppLB.getAllValues();
    for(int i = 0; i < appsLBDestinations.length; i++){
      if(((ApplicationLoadBalance)appsLBDestinations[i]).contains(aliasName, 0, aliasName.length)){
        return ((ApplicationLoadBalance)appsLBDestinations[i]).getName();
      }
    }
    return null;
  }

  /**
   * True when the server belongs to the entry of any registered prefix of the path, tried in
   * getAlias order.
   */
  private boolean isStarted(byte[] request, int aliasOffset, int aliasLen, int serverId){
    int sepCount = 0;
    String aliasBeg = getAlias(request, aliasOffset, aliasLen, sepCount++);
    while(aliasBeg != null){
      if(isStarted(aliasBeg, serverId)){
        return true;
      }
      aliasBeg = getAlias(request, aliasOffset, aliasLen, sepCount++);
    }
    return false;
  }

  /**
   * Exact key lookup: an unregistered alias gives false, so a server can only count as started for
   * aliases that exist in the map.
   */
  private boolean isStarted(String webApp, int serverId) {
    ApplicationLoadBalance lb = (ApplicationLoadBalance)webToAppLB.get(webApp);
    if(lb == null){
      return false;
    }
    return lb.contains(serverId);
  }
  
  /**
   * Returns the application name of the entry registered under exactly this alias, or null when
   * the alias is unregistered.
   */
  private String getGroupName(String aliasName) {
    ApplicationLoadBalance lb = (ApplicationLoadBalance)webToAppLB.get(aliasName);
    if(lb == null){
      return null;
    }
    return new String(lb.getName());
  }

  /**
   * Normalizes the path with skipSeparators, then returns it cut before the Nth '/' counted from
   * index 1, or whole for N = 0. Example: "a/b/c" gives "a/b/c", "a", "a/b", then null for N = 3.
   * The null ends every prefix loop in this class.
   */
  private String getAlias(byte[] request, int aliasOffset, int aliasLen, int separatorsToSkip) {
    String aliasStr = new String(request, aliasOffset, aliasLen);
    aliasStr = skipSeparators(aliasStr);

    if(separatorsToSkip == 0){
      return aliasStr;
    }

    // Starting the search at index 1 means a slash at index 0 never produces an empty prefix.
    int sepOff = aliasStr.indexOf("/", 1);
    int i = 0;
    while(sepOff != -1 && i < separatorsToSkip - 1){
      sepOff = aliasStr.indexOf("/", sepOff + 1);
      i++;
    }
    if(sepOff == -1){
      return null;
    }

    return aliasStr.substring(0, sepOff);
  }

  /**
   * Parses one Cookie header value starting at off into name=value pairs separated by ';' or ','.
   * Lines that start with a space after CR LF continue the value. Only cookies for which
   * isApplicationCookie is true are kept; the result is never null, though it can be empty.
   */
  private Cookie[] getCookies(byte[] request, int off) {
    ArrayObject cookies = new ArrayObject(3);
    while (off < request.length) {
      if (isLineEnd(request, off)) {
        // CR LF followed by a space is a continuation line: skip the line break and keep parsing.
        if (off + 2 < request.length && request[off + 2] == ' ') {
          off += 2;
          continue;
        }
        break;
      }

      if (request[off] == ' ' || request[off] == '\t') {
        off++;
        continue;
      }

      int keyOff = off;
      while (off < request.length && (request[off] != '=' && request[off] != ';')) {
        if (isLineEnd(request, off)) {
          // The header ends inside a name, so that partial name is dropped and the cookies
          // gathered so far are returned.
          if (off + 2 >= request.length || request[off + 2] != ' ') {
            Cookie res[] = new Cookie[cookies.size()];
            for(int i = 0; i < res.length; i++){
              res[i] = (Cookie)cookies.elementAt(i);
            }
            return res;
          }
          off += 2;
        }
        off++;
      }
      int keyLen = off - keyOff;
      if (off < request.length && request[off] == '=') {
        off++;
      }
      int valOff = off;
      while (off < request.length) {
        // The separator is consumed here, and the length below subtracts one for it.
        if (request[off] == ';' || request[off] == ',') {
          off++;
          break;
        }
        if (isLineEnd(request, off)) {
          // The header ends inside a value, so the value runs up to the CR LF with nothing to
          // subtract.
          if (off + 2 >= request.length || request[off + 2] != ' ') {
            int valLen = off - valOff;
            Cookie newCookie = new Cookie(request, keyOff, keyLen, request, valOff, valLen, this);
            if(newCookie.isApplicationCookie()){
              cookies.add(newCookie);
            } 
            Cookie res[] = new Cookie[cookies.size()];
            for(int i = 0; i < res.length; i++){
              res[i] = (Cookie)cookies.elementAt(i);
            }
            return res;
          }
          off += 2;
        }
        off++;
      }
      // off sits one past the consumed separator, hence the -1; Math.max keeps the length from
      // going negative. Example: "a=1;b=2" gives valOff 2 and off 4 for the first pair, so valLen
      // is 1.
      int valLen = Math.max(0, off - valOff - 1);
      Cookie newCookie = new Cookie(request, keyOff, keyLen, request, valOff, valLen, this);
      if(newCookie.isApplicationCookie()){
        cookies.add(newCookie);
      } 
    }
    Cookie res[] = new Cookie[cookies.size()];
    for(int i = 0; i < res.length; i++){
      res[i] = (Cookie)cookies.elementAt(i);
    }
    return res;
  }

  /**
   * Scans the path from the end of the alias to a ';'. If the bytes after it do not match
   * CookieParser.jsessionid_url_sep_, compared from its second byte because request[off] is the
   * ';' just found, the parameters are parsed from there. If they do match, that parameter is
   * skipped and parsing starts after the next ';'. A space or '?' first gives null.
   */
  private Cookie[] getCookiesFromURL(byte[] request, int off) {
    int i;
    while (off < request.length) {
      if ((request[off] == ' ') || (request[off] == '?')) {
        return null;
      }
      if (request[off] == ';') {
        for (i = 1; i < CookieParser.jsessionid_url_sep_.length; i++) {
          if (off + i >= request.length || request[off + i] != CookieParser.jsessionid_url_sep_[i]) {
            break;
          }
        }
        if (i != CookieParser.jsessionid_url_sep_.length) {
          return parseCookiesURL(request, off + 1);
        }
        off += CookieParser.jsessionid_url_sep_.length;
        while (off < request.length) {
          if (request[off] == ' ') {
            return null;
          }
          if (request[off] == ';') {
            return parseCookiesURL(request, off + 1);
          }
          off++;
        }
      } else {
        off++;
      }
    }
    return null;
  }

  /**
   * Splits path parameters into name=value pairs. A pair is emitted only at ';', ' ' or '?', and
   * only if it held an '='; if a pair has several '=' signs, the name runs up to the last one.
   * Example: ";a=1;b=2 HTTP" yields a=1 at the second ';' and b=2 at the space.
   */
  private Cookie[] parseCookiesURL(byte[] request, int off) {
    ArrayObject cookies = new ArrayObject(3, 2);
    int nameOff = off;
    int valueOff = -1;
    int nameLen = -1;
    int i;

    while (off < request.length) {
      if (request[off] == ';') {
        if((nameOff > -1)
            && (nameLen > -1)
            && (valueOff > -1)
            ){
          Cookie newCookie = new Cookie(request, nameOff, nameLen, request, valueOff, off - valueOff, this);
          if(newCookie.isApplicationCookie()){
            cookies.add(newCookie);
          }
        }
        nameOff = off + 1;
        nameLen = -1;
        valueOff = -1;
      } else if (request[off] == ' ' || request[off] == '?') {
        if((nameOff > -1)
            && (nameLen > -1)
            && (valueOff > -1)
            ){
          Cookie newCookie = new Cookie(request, nameOff, nameLen, request, valueOff, off - valueOff, this);
          if(newCookie.isApplicationCookie()){
            cookies.add(newCookie);
          }
        }
        break;
      } else if (request[off] == '=') {
        nameLen = off - nameOff;
        valueOff = off + 1;
      }
      off++;
    }
    Cookie res[] = new Cookie[cookies.size()];
    for(i = 0; i < res.length; i++){
      res[i] = (Cookie)cookies.elementAt(i);
    }
    return res;
  }

  /**
   * A fallback cookie is dropped when a non-fallback cookie has the same name. It is marked
   * through setIsApplicationCookie(false), which changes the shared Cookie object, and then
   * filtered out. When nothing is dropped the same array is returned.
   */
  private Cookie[] removeFallbackCookies(Cookie[] cookies){
    boolean hasFalbackCookiesToRemove = false;
    if(cookies == null){
      return null;
    }
    for(int i = 0; i < cookies.length; i++){
      if(cookies[i].isSapj2eeFallback()){
        for(int j = 0; j < cookies.length; j++){
          if(!cookies[j].isSapj2eeFallback() && 
             cookies[i].getName().equals(cookies[j].getName())){
            hasFalbackCookiesToRemove = true;
            cookies[i].setIsApplicationCookie(false);
          }
        }
      }
    }
    if(!hasFalbackCookiesToRemove){
      return cookies;
    }
    Vector cookiesTable = new Vector();
    for(int i = 0; i < cookies.length; i++){
      if(cookies[i].isApplicationCookie()){
        cookiesTable.add(cookies[i]);
      }  
    }
    cookies = new Cookie[cookiesTable.size()];
    Object[] arr = cookiesTable.toArray();
    for(int i = 0; arr != null && i < arr.length; i++){
      cookies[i] = (Cookie)arr[i];
    }
    return cookies;
  }
  
  /**
   * Returns the offset of the first Cookie header value at or after off: the first byte of the
   * name is compared ignoring case, the rest through Utils.startsWith, and optional spaces around
   * ':' are allowed. Otherwise it skips to the next line and recurses, one level per header line.
   * An empty line or the end of the buffer gives -1, so the search never enters the body.
   */
  private int getCookieHeaderOffset(byte[] request, int off) {
    if (off >= request.length || isLineEnd(request, off)) {
      return -1;
    }
    if (off + Constants.cookieHeader.length < request.length
                && Utils.equalsIgnoreCase(request[off], Constants.cookieHeader[0])
                && Utils.startsWith(request, off + 1, Constants.cookieHeader, 1)) {
      off += Constants.cookieHeader.length;
      if (request[off] == ' ') {
        off++;
      }
      if (off < request.length && request[off] == ':') {
        off++;
        if (off < request.length && request[off] == ' ') {
          off++;
        }
        return off;
      }
    }
    while (off < request.length) {
      if (isLineEnd(request, off)) {
        // CR LF not followed by a space ends the line; a continuation line is skipped with its
        // leading space.
        if (off + 2 >= request.length || request[off + 2] != ' ') {
          off += 2;
          break;
        } else {
          off += 3;
          continue;
        }
      }
      off++;
    }
    return getCookieHeaderOffset(request, off);
  }

  /**
   * Tries the path prefixes in getAlias order, then the path cut at the zone separator, then the
   * "/" entry, which is null when "/" is not registered. Offsets outside the buffer give null.
   */
  private ApplicationLoadBalance findAppByAlias(byte[] request, int aliasOffset, int aliasLen) {
    if (request == null || aliasOffset < 0 || aliasLen < 0 || aliasOffset + aliasLen > request.length) {
      return null;
    }
    
    int sepCount = 0;
    String alias = getAlias(request, aliasOffset, aliasLen, sepCount++);
    ApplicationLoadBalance appLB = null;
    while(alias != null){
      if ((appLB = (ApplicationLoadBalance)webToAppLB.get(alias)) != null) {
        return appLB;
      }
      alias = getAlias(request, aliasOffset, aliasLen, sepCount++);
    }
    if(zoneSeparator != null){
      int ind = ByteArrayUtils.indexOf(request, aliasOffset, aliasLen, zoneSeparator);
      if(ind > -1){
        alias = getAlias(request, aliasOffset, ind, 0);
        if ((appLB = (ApplicationLoadBalance)webToAppLB.get(alias)) != null) {
          return appLB;
        }
      }
    }
    return (ApplicationLoadBalance) webToAppLB.get("/");
  }
  
  /**
   * The replaced character is always the backslash, so both separators become '/'. Each pass then
   * removes one slash of a "//" pair until none is left. Example: "a\\b//c" becomes "a/b/c".
   */
  private String skipSeparators(String str){
    char toSearch = '/';
    if (toSearch == '/'){
      toSearch = '\\';
    }
    str = str.replace(toSearch, '/');
    
    String doubleSep = "//";
    int ind = -1;
    while((ind = str.indexOf(doubleSep)) > -1){
      str = str.substring(0, ind) + str.substring(ind + 1);
    }
    
    return str;
  }
  
}
