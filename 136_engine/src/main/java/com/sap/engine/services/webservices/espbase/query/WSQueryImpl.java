/*
 * Answers service queries against a WSIL inspection document: findWSInterfaces and findWSEndpoints
 * each call initialize under the object's lock, then filter what it loaded with the wildcard
 * patterns and count limit of a SearchConfig. initialize reads the inspection, or builds a
 * one-entry one when the resolver returns a single-WSDL stream. It keeps each service's parsed SAP
 * description directly and reuses WSDL definitions cached by URL from the previous call. It hands
 * the remaining services to WSDLReader tasks, counted on a shared monitor that notifyMain lowers
 * and waitMain waits on under the search timeout. InnerInputStream wraps a resolved stream so that
 * closing it also closes its connection by reflection.
 */
package com.sap.engine.services.webservices.espbase.query;

import com.sap.engine.lib.xml.parser.handlers.SimpleAttr;
import com.sap.engine.services.webservices.espbase.query.exceptions.ObjectNotExistsException;
import com.sap.engine.services.webservices.espbase.query.exceptions.TechnicalException;
import com.sap.engine.services.webservices.espbase.query.exceptions.TimeOutException;
import com.sap.engine.services.webservices.espbase.query.exceptions.TrimmedResponseException;
import com.sap.engine.services.webservices.jaxrpc.exceptions.TypeMappingException;
import com.sap.engine.services.webservices.tools.WSDLDownloadResolver;
import com.sap.engine.services.webservices.wsdl.WSDLDefinitions;
import com.sap.engine.services.webservices.wsdl.WSDLImport;
import com.sap.engine.services.webservices.wsdl.WSDLPort;
import com.sap.engine.services.webservices.wsdl.WSDLPortType;
import com.sap.engine.services.webservices.wsdl.WSDLService;
import com.sap.engine.services.webservices.wsil.WSILParser;
import com.sap.engine.services.webservices.wsil.descriptors.DescriptionType;
import com.sap.engine.services.webservices.wsil.descriptors.Inspection;
import com.sap.engine.services.webservices.wsil.descriptors.ServiceType;
import com.sap.engine.services.webservices.wsil.descriptors.sapdesc.p5.EndpointType;
import com.sap.engine.services.webservices.wsil.descriptors.sapdesc.p5.SapWSdescriptionType;
import com.sap.tc.logging.Location;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;
import javax.xml.transform.TransformerException;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Implements WS Query rules.<br>
 * @see WSQuery
 * 
 */

public class WSQueryImpl implements WSQuery {
  public final static String DESTINATION_DEFAULT_URL_PUBLIC_ID = "DESTINATION_DEFAULT_URL_PUBLIC_ID";
  /**
   * Used to start reader tasks when present; when null, initialize creates plain Threads instead.
   */
  private ThreadSystem threadSystem;
  /**
   * Location of the inspection document, passed as the system id to the resolver and, when the
   * resolver yields no stream, opened directly as a URL.
   */
  private String wsilURL;
  private EntityResolver metaDataResolver;
  /**
   * Service entries kept by the last initialize: those reused from the cache or handed to readers;
   * services carrying a SAP description are not added here.
   */
  private ArrayList serviceTypes;
  /**
   * Maps a service's WSDL URL to either its SapWSdescriptionType or its WSDLDefinitions; the map
   * from one initialize serves as the cache for the next.
   */
  private HashMap wsdlDefinitions;
  /**
   * Set to true once any service carries a SAP description and the older schema is not in use; the
   * query methods then read every map value as a SapWSdescriptionType.
   */
  private boolean isSapWSdescriptionType;
  private boolean useOlderWsilSchema;

  /**
   * monitor guards startedThreads, the number of reader tasks counted as running; initialize
   * raises it, notifyMain lowers it, and MAX_THREAD_COUNT is the count at which initialize waits
   * before starting another.
   */
  private Object monitor = new Object();
  private int startedThreads = 0;
  private static int MAX_THREAD_COUNT = 20;

  static Class wsQueryImplClass;

  /**
   * The class object is cached in wsQueryImplClass and loaded by name through classForName, which
   * turns a missing class into NoClassDefFoundError.
   */
  private static Location location = Location.getLocation(wsQueryImplClass == null ? (wsQueryImplClass = classForName("com.sap.engine.services.webservices.espbase.query.WSQueryImpl")) : wsQueryImplClass);

  /**
   * Keeps the resolver and thread system for initialize; threadSystem may be null, in which case
   * readers run on new Threads.
   */
  WSQueryImpl(EntityResolver metaDataResolver, ThreadSystem threadSystem) {
    this.threadSystem = threadSystem;
    this.metaDataResolver = metaDataResolver;
  }

  /**
   * Creates a query for the WSIL document at the given location - {@link URL#URL(String)}
   * @param wsilLocation the URL of the WSIL document
   * @param metaDataResolver used for resolving the WSIL and WSDL documents
   */
  WSQueryImpl(String wsilLocation, EntityResolver metaDataResolver) {
    // No thread system is set here, so readers started by initialize run on new Thread objects.
    this.wsilURL = wsilLocation;
    this.metaDataResolver = metaDataResolver;
  }

  /**
   * Tells that we will use WSIL service using an older schema
   */
  public void setUseOlderWsilSchema() {
    // Once set, initialize skips SAP description parsing and treats every service as a plain WSDL
    // reference.
    useOlderWsilSchema = true;
  }

  /**
   * Returns true if the service descriptor format is the new one "http://www.sap.com/ws/2006/01/inspection/"
   * @return true if the service descriptor format is the new one
   */
  public boolean isSapWSdescriptionType() {
    return isSapWSdescriptionType;
  }

  /**
   * Public method for creating objects of type WSDLObject
   * @param wsdlURL
   * @return WSDLObject with the resolver this WSQuery was created with
   */
  public WSDLObject createWSDLObject(String wsdlURL) {
    return new WSDLObject(wsdlURL, metaDataResolver);
  }

  /**
   * Refers to the following operations:<br>
   * - Find Endpoints of a particular Web Service <br>
   * - Find Interfaces of a particular Web Service <br>
   * - Find Endpoints and their Interfaces of a particular Web Service <br>
   * @param interfaceQName the name of the web services' interface
   * @param searchConfig if null default search config is used
   * @return WSEndpoint[] the endpoints of the web service
   */
  public WSEndpoint[] findWSEndpoints(QName interfaceQName, SearchConfig searchConfig) throws TimeOutException, TrimmedResponseException, IOException, NullPointerException, ObjectNotExistsException, TechnicalException {
    // A QName with null parts is rejected up front because its namespace and local part are
    // compared with equals in both endpoint branches.
    if (interfaceQName == null || interfaceQName.getNamespaceURI() == null || interfaceQName.getLocalPart() == null) {
      throw new NullPointerException();
    }

    // The default config supplies the timeout, count limit and patterns read below and in
    // initialize.
    if (searchConfig == null) {
      searchConfig = SearchConfig.getDefaultSearchConfig();
    }
    
    HashMap wsdlDefinitions;
    ArrayList serviceTypes;

    // The lock keeps concurrent queries from running initialize at the same time; the fields are
    // copied to locals inside it so the filtering below works on one snapshot even if another call
    // replaces them.
    synchronized (this) {
        initialize(searchConfig);
        wsdlDefinitions = this.wsdlDefinitions;
        serviceTypes = this.serviceTypes;
    }

    ArrayList endpointsArray = new ArrayList();

    // The flag is read after initialize: when a SAP description was seen, every map entry is
    // filtered by description; otherwise each service's WSDL definitions are looked up by its URL.
    if (!isSapWSdescriptionType) {
      for (int i = 0; i < serviceTypes.size(); i++) {
          String wsdlServiceURL = getWSDL((ServiceType) serviceTypes.get(i));
          WSDLDefinitions wsdlDefinition = (WSDLDefinitions) wsdlDefinitions.get(wsdlServiceURL);
          ArrayList services = wsdlDefinition.getServices();
          // Definitions without services contribute no endpoints; the null interface lets
          // accumulateEndpoint build one from the first port type.
          if (services.size() > 0) {
            accumulateEndpoint(wsdlServiceURL, interfaceQName, null, searchConfig, wsdlDefinition, services, endpointsArray, metaDataResolver);
          }
      }
    } else {
      accumulateEndpoint(wsdlDefinitions, interfaceQName, endpointsArray, searchConfig, metaDataResolver);
    }

    // if you have no elements fit query you have to throw exception.
    if (endpointsArray.size() == 0) {
      // Unlike findWSInterfaces, which returns an empty array, an empty endpoint result is
      // reported as ObjectNotExistsException carrying the queried name.
      throw new ObjectNotExistsException(interfaceQName.toString());
    }

    return (WSEndpoint[]) endpointsArray.toArray(new WSEndpoint[endpointsArray.size()]);
  }

  /**
   * Finds the endpoints of the web service with the given interface.
   * @param wsInterface the interface of the web service
   * @param searchConfig if null default search config is used
   * @return WSEndpoint[] the endpoints of the web service
   */
  public WSEndpoint[] findWSEndpoints(WSInterface wsInterface, SearchConfig searchConfig) throws TimeOutException, TrimmedResponseException, IOException, NullPointerException, ObjectNotExistsException, TechnicalException {
    if (wsInterface == null) {
      throw new NullPointerException();
    }

    // Only the interface's QName is used; nothing else in the WSInterface affects the search.
    return findWSEndpoints(wsInterface.getName(), searchConfig);
  }

  /**
   * Refers to the following operations:<br>
   * - Find published Web Services<br>
   * - Find published Web Services Interfaces<br>
   * - Find published Web Services together with their Interfaces<br>
   * @param searchConfig if null default search config is used
   * @return  WSInterface[] the interfaces found
   */
  public WSInterface[] findWSInterfaces(SearchConfig searchConfig) throws TimeOutException, TrimmedResponseException, IOException, TechnicalException {
    if (searchConfig == null) {
      searchConfig = SearchConfig.getDefaultSearchConfig();
    }

    HashMap wsdlDefinitions;
    ArrayList serviceTypes;

    synchronized (this) {
        initialize(searchConfig);
        wsdlDefinitions = this.wsdlDefinitions;
        serviceTypes = this.serviceTypes;
    }

    ArrayList wsInterfaces = new ArrayList();
    // One shared wsInterfaces list makes maxCount a limit over all services together, not per
    // WSDL.
    if(!isSapWSdescriptionType) {
        for (int i = 0; i < serviceTypes.size(); i++) {
        String wsdlServiceURL = getWSDL((ServiceType)serviceTypes.get(i));
        WSDLDefinitions definitions = (WSDLDefinitions) wsdlDefinitions.get(wsdlServiceURL);
        getWSInterface(wsdlServiceURL, definitions, wsInterfaces, searchConfig);
        }
    } else {
        getWSInterface(wsdlDefinitions, wsInterfaces, searchConfig, metaDataResolver);
    }
    // No matches give an empty array rather than an exception.
    return (WSInterface[]) wsInterfaces.toArray(new WSInterface[wsInterfaces.size()]);
  }

  /**
   * Parse the result of a search into WSIL Document spawning new thread for every wsdl file referenced into WSIL.
   * @param searchConfig its timeout tells how many milliseconds to wait for wsdl files to download
   * @throws TechnicalException
   * @throws IOException
   * @throws TimeOutException
   */
  private void initialize(SearchConfig searchConfig) throws TimeOutException, TechnicalException, IOException {
    // sequence is filled either from the parsed WSIL or, for a single-WSDL stream, from the
    // one-entry structure built below.
    Inspection.Sequence1[] sequence = null;
    InputStream inputStream = null;
    boolean wsdlDestination = false;
    if (metaDataResolver != null) {
        InputSource inputSource = null;
        try {
            // The WSIL location is passed as the system id with no public id; a SAXException from
            // the resolver becomes TechnicalException.
            inputSource = metaDataResolver.resolveEntity(null, wsilURL);
        } catch (SAXException sax) {
            throw new TechnicalException(sax);
        }
        if (inputSource != null) {
            inputStream = inputSource.getByteStream();
            if (inputStream instanceof InnerInputStream) {
                if(((InnerInputStream)inputStream).getType() == 1) {
                    wsdlDestination = true;
                    // single WSDL service retrieval. construct WSIL structure based on WSDL URL.
                    DescriptionType descrType = new DescriptionType();
                    // This namespace is the one getWSDL looks for, and the location comes from
                    // getUrlToRequest, so the rest of initialize handles the stream's URL as a
                    // one-service inspection.
                    descrType.setReferencedNamespace("http://schemas.xmlsoap.org/wsdl/");
                    descrType.setLocation(((InnerInputStream)inputStream).getUrlToRequest());
                    ServiceType service = new ServiceType();
                    service.setDescription(new DescriptionType[]{descrType});
                    Inspection.Sequence1.Choice1 choice = new Inspection.Sequence1.Choice1();
                    choice.setService(service);
                    Inspection.Sequence1 seq = new Inspection.Sequence1();
                    seq.setChoiceGroup1(choice);
                    sequence = new Inspection.Sequence1[] { seq };
                }
            }
        }
    }

    // When no resolver is set or it returns no stream, the WSIL URL is opened directly; the stream
    // is closed in finally whether parsing succeeds or not.
    if(!wsdlDestination) {
        if (inputStream == null) {
            inputStream = new URL(wsilURL).openStream(); // Constructing URL from the String wsilURL
        }
        try {
            Inspection inspection = WSILParser.loadInspection(inputStream);
            sequence = inspection.getSequenceGroup1();
        } catch (TypeMappingException tm_ex) {
            throw new TechnicalException(tm_ex);
        } finally {
            inputStream.close();
        }
    }

    ArrayList newServiceTypes = new ArrayList();
    ArrayList successfulServiceTypes = new ArrayList();
    HashMap newWsdlDefinitions = new HashMap();

    // Only choices holding a service are kept; an exception while reading one is logged and that
    // entry is dropped, so one bad entry does not stop the query.
    for (int i = 0; i < sequence.length; i++) {
        Inspection.Sequence1 element = sequence[i];
        Inspection.Sequence1.Choice1 choice = element.getChoiceGroup1();
        if (choice.hasService()) {
          try {
              ServiceType serviceType = choice.getService();
              newServiceTypes.add(serviceType);
          } catch (Exception anyE) {
                location.catching(anyE);
            }
        }
    }

    for (int i = 0; i < newServiceTypes.size(); i++) {
        ServiceType serviceType = (ServiceType) newServiceTypes.get(i);
        // The WSDL URL keys the new map, so a later SAP description with the same URL replaces an
        // earlier one.
        String wsdlServiceURL = getWSDL(serviceType);
        SapWSdescriptionType wSdescriptionType;
        // The assignment inside the condition parses the SAP description only when the older
        // schema is not requested; a parse failure stops initialize with TechnicalException.
        if (!useOlderWsilSchema && (wSdescriptionType = getSapWSdescriptionType(serviceType)) != null) {
            newWsdlDefinitions.put(wsdlServiceURL, wSdescriptionType);
            isSapWSdescriptionType = true;
        } else {
            // Definitions left from the previous initialize are reused by URL, so a repeated query
            // only hands WSDLs it has not seen before to readers.
            if (wsdlDefinitions != null && wsdlDefinitions.containsKey(wsdlServiceURL)) {
                newWsdlDefinitions.put(wsdlServiceURL, wsdlDefinitions.get(wsdlServiceURL));
                successfulServiceTypes.add(serviceType);
            } else {
                EntityResolver nextMetaDataResolver = (EntityResolver)metaDataResolver;
                if(nextMetaDataResolver instanceof WSDLDownloadResolver) { // each reader gets its own copy of the resolver
                    nextMetaDataResolver = (EntityResolver)((WSDLDownloadResolver)nextMetaDataResolver).clone();
                }
                // The reader receives the shared new map, the success list and this object; when a
                // WSIL document was parsed, the stream it gets was already closed by the finally
                // above.
                WSDLReader reader = new WSDLReader(wsdlServiceURL, inputStream, nextMetaDataResolver, newWsdlDefinitions, successfulServiceTypes, serviceType, this);
                // Counts the reader before it starts; when MAX_THREAD_COUNT (20) are counted, this
                // thread waits on the monitor for a notifyMain, and an interrupt aborts initialize
                // with TechnicalException.
                synchronized (monitor) {
                    if (startedThreads == MAX_THREAD_COUNT) {
                        try {
                            monitor.wait();
                        } catch (InterruptedException e) {
                            throw new TechnicalException(e);
                        }
                    }
                    startedThreads++;
                }
                // A single-WSDL query runs its one reader on the calling thread followed by
                // checkForException, instead of starting a thread; the count raised above still
                // applies, so waitMain below waits for it to drop.
                if(wsdlDestination) {
                    reader.run();
                    reader.checkForException();
                } else {
                    if(threadSystem != null) {
                        threadSystem.startThread(reader, false);
                    } else {
                        Thread next = new Thread(reader);
                        next.start();
                    }
                }
            }
        }
    }
    // Blocks until the reader count reaches zero or the config's timeout passes; on timeout the
    // exception leaves the fields below unchanged.
    waitMain(searchConfig.getTimeOut());
    // The fields are replaced only after the wait, so a failed or timed-out initialize leaves the
    // last snapshot and cache in place.
    serviceTypes = successfulServiceTypes;
    wsdlDefinitions = newWsdlDefinitions;

  }

  /**
   * All the started threads notify the main one, so that it goes on
   */
  void notifyMain() {
    // Decrements the count and wakes one waiter, which may be initialize waiting for a free slot
    // or waitMain waiting for zero.
    synchronized (monitor) {
      startedThreads--;
      monitor.notify();
    }
  }

  /**
   * The timeout is in milliseconds and measured from entry. Each wait is bounded by the time left,
   * so it fires even while no reader finishes. An interrupt is logged, the interrupt status is
   * restored and the wait ends with TimeOutException.
   */
  void waitMain(int timeout) throws TimeOutException {
	  long start = System.currentTimeMillis();
	  long end;
	  // With no readers counted at entry it returns at once, whatever the timeout.
	  if (startedThreads > 0) {
          synchronized (monitor) {
            try {
              while (startedThreads > 0) {
                  end = System.currentTimeMillis();
                  // Remaining time is recomputed after each wake-up: with timeout 5000 and a
                  // notify after 3200 ms, the next wait gets 1800 ms, and a value of 0 or less
                  // throws.
                  long remaining = timeout - (end - start);
                  if(remaining <= 0){
                      throw new TimeOutException(timeout+"");
                  }
                  monitor.wait(remaining);
              }
            } catch (InterruptedException ex) {
              location.catching(ex);
              Thread.currentThread().interrupt();
              throw new TimeOutException(timeout+"");
            }
          }
        }
  }

  /**
   * Returns the URL of the WSDL service.
   * @param service the ServiceType (WSIL class)
   * @return null - if the ServiceType does not support WSDL
   * @see  ServiceType
   *
   */
  private static String getWSDL(ServiceType service) {
    // Returns the location of the first description in the WSDL namespace; later and other
    // descriptions are ignored.
    DescriptionType[] descriptionTypes = service.getDescription();
    for (int i = 0; i < descriptionTypes.length; i++) {
      DescriptionType descrType = descriptionTypes[i];
      if (descrType.getReferencedNamespace().equals("http://schemas.xmlsoap.org/wsdl/")) {
        return descrType.getLocation();
      }
    }
    return null;
  }

  /**
   *
   * @param service
   * @return null if the service has no SAP inspection description
   */
  private static SapWSdescriptionType getSapWSdescriptionType(ServiceType service) throws TechnicalException {
    DescriptionType[] descriptionTypes = service.getDescription();
    for (int i = 0; i < descriptionTypes.length; i++) {
      DescriptionType descrType = descriptionTypes[i];
      // Only the first description in this namespace is parsed, from its any content; each kind of
      // parser failure is wrapped in TechnicalException.
      if (descrType.getReferencedNamespace().equals("http://www.sap.com/ws/2006/01/inspection/")) {
        try {
          return WSILParser.loadSapWSdescriptionType(descrType.get_any());
        } catch (TypeMappingException tex) {
          throw new TechnicalException(tex);
        } catch (TransformerException tex) {
          throw new TechnicalException(tex);
        } catch (IOException tex) {
          throw new TechnicalException(tex);
        }
      }
    }
    return null;
  }

  /**
   * Returns the value of the first attribute whose local name equals key, or null; namespaces are
   * not compared.
   */
  private static String getAttributeValue(ArrayList attributes, String key) {
    for (int i = 0; i < attributes.size(); i++) {
      SimpleAttr attr =  (SimpleAttr) attributes.get(i);
      if (attr.localName.equals(key)) {
        return attr.value;
      }
    }
    return null;
  }

  /**
   * Returns the location of the first import declared for the namespace, or null when there is
   * none, which accumulateEndpoint replaces with the service WSDL URL.
   */
  private static String getImportLocation(ArrayList imports, String namespace) {
   for (int i = 0; i < imports.size(); i++) {
     WSDLImport imp = (WSDLImport) imports.get(i);
     if (imp.getNamespace().equals(namespace)) {
       return imp.getLocation();
     }
   }
   return null;
  }

  /**
   * Builds interfaces from SAP descriptions: each map value is read as a SapWSdescriptionType, its
   * service definition's WSDL namespace and name are matched against the config patterns, and
   * matches carry the service's WSDL location and the resolver.
   */
  private static void getWSInterface(HashMap definitions, ArrayList wsInterfaces, SearchConfig searchConfig, EntityResolver metaDataEntityResolver) throws TrimmedResponseException, TechnicalException {
    int maxCount = searchConfig.getMaxCount();
    String namespacePattern = searchConfig.getNameSpace();
    String namePattern = searchConfig.getNamePattern();
    boolean caseSensitive = searchConfig.isCaseSensitive();

    String name = null;
    String namespace = null;
    Set entries = definitions.entrySet();
    Iterator iter = entries.iterator();
    while (iter.hasNext()) {
      Map.Entry entry = (Map.Entry)iter.next();
      SapWSdescriptionType sapWSdescriptionType = (SapWSdescriptionType)entry.getValue();

      namespace = sapWSdescriptionType.getServiceDefinition().getWsdlNamespace();
      name = sapWSdescriptionType.getServiceDefinition().getWsdlName();
      if (match(namespacePattern, namespace, caseSensitive) && match(namePattern, name, caseSensitive)) {
          // The limit is checked only when another match appears: with maxCount 2 and three
          // matches, the third throws TrimmedResponseException holding the first two in map order,
          // while exactly two matches return normally.
          if (maxCount == wsInterfaces.size()) {
              throw new TrimmedResponseException(maxCount + "", (WSInterface[])wsInterfaces.toArray(new WSInterface[wsInterfaces.size()]));
          }
          WSInterface wsInterface = new WSInterfaceImpl(new QName(namespace, name),
                                                        sapWSdescriptionType.getService().getWsdl(), metaDataEntityResolver);
          wsInterfaces.add(wsInterface);
      }
    }
  }

  /**
   * Gets the wsInterface out of an WSDL Definitions object
   *
   * @param wsdlServiceURL
   * @param definitions
   * @param wsInterfaces
   * @param searchConfig
   * @throws TrimmedResponseException
   */
  private static void getWSInterface(String wsdlServiceURL, WSDLDefinitions definitions, ArrayList wsInterfaces, SearchConfig searchConfig) throws TrimmedResponseException, TechnicalException {
    int maxCount = searchConfig.getMaxCount();
    String namespacePattern = searchConfig.getNameSpace();
    String namePattern = searchConfig.getNamePattern();
    boolean caseSensitive = searchConfig.isCaseSensitive();

    ArrayList portTypes = definitions.getPortTypes();
    for (int i = 0; i < portTypes.size(); i++) {
      // Here the limit is checked before each port type whether or not it matches, so a full list
      // with port types still left throws even if none of them would match.
      if (maxCount == wsInterfaces.size()) {
        throw new TrimmedResponseException(maxCount + "", (WSInterface[])wsInterfaces.toArray(new WSInterface[wsInterfaces.size()]));
      }
      WSDLPortType portType = (WSDLPortType) portTypes.get(i);
      WSInterface wsInterface = getWSInterface(wsdlServiceURL, definitions, namespacePattern, namePattern, caseSensitive, portType);
      if (wsInterface != null) {
        wsInterfaces.add(wsInterface);
      }
    }
  }

  /**
   * A null pattern matches everything; otherwise both strings are lowercased for case-insensitive
   * matching before the wildcard walk.
   */
  private static boolean match(String pattern, String string, boolean caseSensitive) {
    if (pattern == null) {
      return true;
    }
    if (!caseSensitive) {
      pattern = pattern.toLowerCase();
      string = string.toLowerCase();
    }
    return match(pattern, 0, string, 0);
  }

  /**
   * Walks pattern and string together: '?' consumes exactly one character, '*' any run including
   * none, other characters must be equal, and success needs both ends reached at once. Example:
   * 'a*c' against 'abc' matches 'a', then tries the rest 'c' at string positions 3 and 2, and
   * position 2 succeeds.
   */
  private static boolean match(String pattern, int patternStart, String string, int stringStart) {
    int s = stringStart;
    int p = patternStart;
    while (true) {
      boolean sEnd = s >= string.length();
      boolean pEnd = p >= pattern.length();

      if (sEnd && pEnd) {
        return true;
      } else if (sEnd || pEnd) {
        return false;
      } else if (pattern.charAt(p) == '?') {
        p++;
        s++;
        continue;
      } else if (pattern.charAt(p) == '*') {
        p++;
        // Positions are tried from the string end down to s, so the star takes the longest run
        // that lets the rest match; the recursive result decides the whole match here.
        for (int i = string.length(); i >= s; i--) {
          if (match(pattern, p, string, i)) {
            return true;
          }
        }
        return false;
      } else if (pattern.charAt(p) != string.charAt(s)) {
        return false;
      }
      p++;
      s++;
    }
  }


  /**
   * Gets the wsInterface out of an WSDL Definitions object
   *
   * @param wsdlServiceURL
   * @param definitions
   * @param namespacePattern
   * @param namePattern
   * @param caseSensitive
   * @param portType
   * @return the interface, or null if the port type does not match
   */
  private static WSInterface getWSInterface(String wsdlServiceURL, WSDLDefinitions definitions, String namespacePattern, String namePattern, boolean caseSensitive, WSDLPortType portType) {
    String namespace, name;
    namespace = portType.getNamespace();
    name = portType.getName();
    // Both patterns must match; the returned interface wraps the already parsed definitions
    // together with their URL.
    if (match(namespacePattern, namespace, caseSensitive) && match(namePattern, name, caseSensitive)) {
      WSDLObject wsdlObject = new WSDLObject(wsdlServiceURL, definitions); // Creates a WSDLObject using the WSDLDefinitions object
      return new WSInterfaceImpl(new QName(namespace, name), wsdlObject);
    }
    return null;
  }

  /**
   * Collects the Endpoints taken from the SAP service descriptions.
   *
   * @param definitions
   * @param wsQName
   * @param endpointsArray
   * @param searchConfig
   * @param metaDataResolver
   * @throws TrimmedResponseException
   */
  private static void accumulateEndpoint(HashMap definitions, QName wsQName, ArrayList endpointsArray, SearchConfig searchConfig, EntityResolver metaDataResolver) throws TrimmedResponseException {
    // Selects SAP descriptions whose service definition has exactly the queried namespace and
    // name; the config patterns are applied afterwards to bindings, not to the interface.
    String name, namespace;
    Set entries = definitions.entrySet();
    Iterator iter = entries.iterator();
    while (iter.hasNext()) {
      Map.Entry entry = (Map.Entry)iter.next();
      SapWSdescriptionType sapWSdescriptionType = (SapWSdescriptionType)entry.getValue();

      namespace = sapWSdescriptionType.getServiceDefinition().getWsdlNamespace();
      name = sapWSdescriptionType.getServiceDefinition().getWsdlName();
      if (namespace.equals(wsQName.getNamespaceURI())
          && (name.equals(wsQName.getLocalPart()))) {
          accumulateEndpoint(sapWSdescriptionType, endpointsArray, searchConfig, metaDataResolver);
      }
    }
  }

  /**
   * Turns each endpoint of one description into a WSEndpointImpl when its binding namespace and
   * name match the patterns; maxCount counts endpoints across all descriptions because the list is
   * shared.
   */
  private static void accumulateEndpoint(SapWSdescriptionType sapWSdescriptionType, ArrayList endpointsArray, SearchConfig searchConfig,
                                         EntityResolver metaDataResolver) throws TrimmedResponseException {
    int maxCount = searchConfig.getMaxCount();
    String namespacePattern = searchConfig.getNameSpace();
    String namePattern = searchConfig.getNamePattern();
    boolean caseSensitive = searchConfig.isCaseSensitive();
    EndpointType[] endpoints = sapWSdescriptionType.getServiceDefinition().getEndpoint();
    String bindingDataName, bindingDataNamespace;
    for (int i = 0; i < endpoints.length; i++) {
          EndpointType endpoint = endpoints[i];
          bindingDataNamespace = endpoint.getBinding().getWsdlNamespace();
          bindingDataName = endpoint.getBinding().getWsdlName();
          if (match(namespacePattern, bindingDataNamespace, caseSensitive) && match(namePattern, bindingDataName, caseSensitive)) {
              // As for interfaces, the limit fires only on a further match, and the exception
              // carries the endpoints gathered so far.
              if (maxCount == endpointsArray.size()) {
                  throw new TrimmedResponseException(maxCount + "", (WSEndpoint[])endpointsArray.toArray(new WSEndpoint[endpointsArray.size()]));
              }
              // Each endpoint gets its own interface object built from the service definition; the
              // service QName pairs the service's WSDL namespace with its name.
              WSInterfaceImpl wsInterface = new WSInterfaceImpl(new QName(sapWSdescriptionType.getServiceDefinition().getWsdlNamespace(),
                                                                          sapWSdescriptionType.getServiceDefinition().getWsdlName()), sapWSdescriptionType.getService().getWsdl(),
                                                                          metaDataResolver);
              WSEndpointImpl wsEndpoint = new WSEndpointImpl(new QName(bindingDataNamespace, bindingDataName), endpoint.getEndpointURL(),
                                              endpoint.getBinding().getWsdl(), metaDataResolver, endpoint.getPortName(),
                                              new QName(sapWSdescriptionType.getService().getWsdlNamespace(), sapWSdescriptionType.getService().getName()),
                                              wsInterface);
              endpointsArray.add(wsEndpoint);
          }
    }

  }

  /**
   * Gets ready WSEndpoint by using standart WSDL information
   *
   * @param wsdlServiceURL
   * @param wsQName
   * @param wsInterface
   * @param searchConfig
   * @param definition
   * @param services
   * @param endpoints
   * @param metaDataResolver
   */
  private static void accumulateEndpoint(String wsdlServiceURL, QName wsQName, WSInterface wsInterface, SearchConfig searchConfig, WSDLDefinitions definition, ArrayList services, ArrayList endpoints, EntityResolver metaDataResolver) throws TrimmedResponseException {
    // Every port of every service is checked against the queried interface; the patterns then
    // filter by binding namespace and local name.
    for (int j = 0; j < services.size(); j++) {
      WSDLService service = (WSDLService) services.get(j);
      ArrayList array = service.getPorts();
      for (int i = 0; i < array.size(); i++) {
        // Because only index 0 is compared, a definition whose first port type differs from the
        // query yields no endpoints even if another port type matches.
        WSDLPortType wsdlPortType = (WSDLPortType) definition.getPortTypes().get(0);// only the first portType is considered
        if(wsQName.getNamespaceURI().equals(wsdlPortType.getNamespace()) && wsQName.getLocalPart().equals(wsdlPortType.getName())) {
          int maxCount = searchConfig.getMaxCount();
          String namespacePattern = searchConfig.getNameSpace();
          String namePattern = searchConfig.getNamePattern();
          boolean caseSensitive = searchConfig.isCaseSensitive();

          WSDLPort port = (WSDLPort) array.get(i);
          String bindingDataName = port.getBinding().getLocalName();
          String bindingDataNamespace = port.getBinding().getURI();
          if (match(namespacePattern, bindingDataNamespace, caseSensitive) && match(namePattern, bindingDataName, caseSensitive)) {
            if (maxCount == endpoints.size()) {
              throw new TrimmedResponseException(maxCount + "", (WSEndpoint[])endpoints.toArray(new WSEndpoint[endpoints.size()]));
            }

            QName bindingName = new QName(bindingDataNamespace, bindingDataName);
            QName serviceName = new QName(service.getNamespace(), service.getName());
            // The endpoint address is the 'location' attribute of the port's extension element, or
            // null when it has none.
            ArrayList attributes = port.getExtension().getAttributes();
            String endpointURL = getAttributeValue(attributes, "location");
            // A binding from an imported namespace points at that import's location; otherwise the
            // binding is taken to live in the service WSDL itself.
            String bindingWsdlUrl = getImportLocation(definition.getImportDeclaratuions(), bindingName.getNamespaceURI());
            if (bindingWsdlUrl == null) {
              bindingWsdlUrl = wsdlServiceURL;
            }
            // Built once per call and then reused for later matching ports, since the parameter
            // itself is overwritten.
            if(wsInterface == null) {// build the interface from the port type
              WSDLObject wsdlObject = new WSDLObject(wsdlServiceURL, definition); // Creates a WSDLObject using the WSDLDefinitions object
              wsInterface =  new WSInterfaceImpl(new QName(wsdlPortType.getNamespace(), wsdlPortType.getName()),
                                                               wsdlObject);
            }
            endpoints.add(new WSEndpointImpl(bindingName, endpointURL, bindingWsdlUrl, metaDataResolver,
                                              port.getName(),
                                              serviceName,
                                              wsInterface));
          }
        }
      }
    }
  }

  /**
   * A class representing InputStream that overrides the close method of the class and also
   * closes the underlying connection
   *
   */
  public static class InnerInputStream extends InputStream {
	  /**
	   * The wrapped stream; every read, mark, reset, skip and available call goes straight to it.
	   */
	  private InputStream inner;
	  private Object connection;
	  /**
	   * Invoked on connection with no arguments when this stream is closed.
	   */
	  Method closeMethod_Connection;
	  /**
	   * Compared with 1 in initialize, where it selects single-WSDL handling; urlToRequest is the
	   * location used in that case.
	   */
	  private int type;
	  private String urlToRequest;

	  public InnerInputStream(Object connection, InputStream inner, Method closeMethod_Connection, int type, String urlToRequest) {
	    this.connection = connection;
	    this.inner = inner;
	    this.closeMethod_Connection = closeMethod_Connection;
	    this.type = type;
	    this.urlToRequest = urlToRequest;
	  }

	  public int getType() {
		  return type;
	  }

	  public String getUrlToRequest(){
		  return urlToRequest;
	  }

	  public int read() throws IOException {
	    return inner.read();
	  }

	  public int available() throws IOException {
	    return inner.available();
	  }

	  /**
	   * Closes the data stream first, then the connection by reflection; if the inner close
	   * throws, the connection close is not reached, and reflection failures become IOException
	   * carrying the cause's text.
	   */
	  public void close() throws IOException {
	    inner.close();
	    try {
	      closeMethod_Connection.invoke(connection, null);
	    } catch (IllegalAccessException ex) {
	      throw new IOException(ex.toString());
	    } catch (InvocationTargetException ex) {
	      throw new IOException(ex.toString());
	    }
      }

      public synchronized void mark(int readlimit) {
        inner.mark(readlimit);
      }

      public boolean markSupported() {
        return inner.markSupported();
      }

      public int read(byte b[]) throws IOException {
        return inner.read(b);
      }

      public int read(byte b[], int off, int len) throws IOException {
        return inner.read(b, off, len);
      }

      public synchronized void reset() throws IOException {
        inner.reset();
      }

  	  public long skip(long n) throws IOException {
        return  inner.skip(n);
      }

      /**
       * Equality, hash and text come from the wrapped stream, not from this wrapper.
       */
      public boolean equals(Object obj) {
        return inner.equals(obj);
      }

      public int hashCode() {
        return inner.hashCode();
      }

      public String toString() {
        return inner.toString();
      }

  }

  /**
   * Loads a class by name for the static Location setup; a missing class becomes
   * NoClassDefFoundError, so class initialization fails instead of getting null.
   */
  static Class classForName(String s) {
    try {
      return Class.forName(s);
    } catch(ClassNotFoundException x) {
      throw new NoClassDefFoundError(x.getMessage());
    }
  }
}
