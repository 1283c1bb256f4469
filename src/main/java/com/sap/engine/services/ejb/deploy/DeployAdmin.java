package com.sap.engine.services.ejb.deploy;

import com.sap.engine.frame.container.monitor.SystemMonitor;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.load.LoadContext;
import com.sap.engine.frame.core.load.ReferencedLoader;
import com.sap.engine.interfaces.cross.CrossGenerationData;
import com.sap.engine.interfaces.cross.CrossInterface;
import com.sap.engine.interfaces.security.ModificationContext;
import com.sap.engine.interfaces.security.ResourceContext;
import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.interfaces.security.UpdateSecurityContext;
import com.sap.engine.interfaces.security.resource.ResourceAccessControlHandle;
import com.sap.engine.interfaces.security.resource.ResourceHandle;
import com.sap.engine.lib.lang.DynamicClassLoader;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.ear.common.MethodEntry;
import com.sap.engine.services.ejb.EJBResourceAccessor;
import com.sap.engine.services.ejb.Environment;
import com.sap.engine.services.ejb.deploy.descriptors.AccessControls;
import com.sap.engine.services.ejb.deploy.descriptors.ApplicationDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.MessageDrivenDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.RelationDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.SessionDescriptor;
import com.sap.engine.services.ejb.deploy.ejbql.QLTranslator;
import com.sap.engine.services.ejb.deploy.enhancer.EntityEnhancer;
import com.sap.engine.services.ejb.deploy.verifier.Verifier;
import com.sap.engine.services.ejb.deploy.xml.EJBJarParser;
import com.sap.engine.services.ejb.deploy.xml.ZalmefenEjbParser;
import com.sap.engine.services.ejb.deploy.xml.PersistentParser;
import com.sap.engine.services.ejb.deploy.xml.XMLEntityGenerator;
import com.sap.engine.services.ejb.deploy.xml.XMLMessageGenerator;
import com.sap.engine.services.ejb.deploy.xml.XMLPmGenerator;
import com.sap.engine.services.ejb.deploy.xml.XMLSessionGenerator;
import com.sap.engine.services.ejb.exceptions.deployment.EJBConfigurationException;
import com.sap.engine.services.ejb.exceptions.deployment.EJBDeploymentException;
import com.sap.engine.services.ejb.exceptions.deployment.EJBFileGenerationException;
import com.sap.engine.services.ejb.exceptions.deployment.EJBFileOperationException;
import com.sap.engine.services.ejb.util.AdminUtils;
import com.sap.engine.services.ejb.util.ClassUtils;
import com.sap.tc.logging.Location;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * This is the tool for EJB deployment.
 * At start time it maps the generated java classes to the ejb descriptors.
 * At deploy time it generates java files, compiles them and makes the jars.
 */

public class DeployAdmin {
  private static final String METHOD_GENERATE = "generate(...)";
  private static final String XML_EJB_JAR = "ejb-jar.xml";
  private static final String XML_PERSISTENT = "persistent.xml";
  private static final String XML_EJB_J2EE_ENGINE = "ejb-j2ee-engine.xml";
  public static final String GEN_JAR_PREFIX = "gen_";
  private static final char sepChar = File.separatorChar;
  private static final char pathSep = File.pathSeparatorChar;
  private static final String COMPILER_PATH = "CompilerPath";  
  private static final String[] sesStatefulRemoteXsls = {
    "com/sap/engine/services/ejb/deploy/xsl/session/stateful/objectimpl.xsl", 
    "com/sap/engine/services/ejb/deploy/xsl/session/stateful/homeimpl.xsl" };
  private static final String[] sesStatefulLocalXsls = {
    "com/sap/engine/services/ejb/deploy/xsl/session/stateful/localobjectimpl.xsl", 
    "com/sap/engine/services/ejb/deploy/xsl/session/stateful/localhomeimpl.xsl" };
  private static final String[] sesStatelessRemoteXsls = {
    "com/sap/engine/services/ejb/deploy/xsl/session/stateless/objectimpl.xsl",
    "com/sap/engine/services/ejb/deploy/xsl/session/stateless/homeimpl.xsl"};
  private static final String[] sesStatelessLocalXsls = {
    "com/sap/engine/services/ejb/deploy/xsl/session/stateless/localobjectimpl.xsl",
    "com/sap/engine/services/ejb/deploy/xsl/session/stateless/localhomeimpl.xsl" };
  private static final String[] entityRemoteXsls = {
    "com/sap/engine/services/ejb/deploy/xsl/entity/objectImpl.xsl",
    "com/sap/engine/services/ejb/deploy/xsl/entity/homeImpl.xsl" };
  private static final String[] entityLocalXsls = {
    "com/sap/engine/services/ejb/deploy/xsl/entity/localObjectImpl.xsl",
    "com/sap/engine/services/ejb/deploy/xsl/entity/localHomeImpl.xsl" };
  private static final String[] pmXsls = {
    "com/sap/engine/services/ejb/deploy/xsl/pm/beanpersistent.xsl",
    "com/sap/engine/services/ejb/deploy/xsl/pm/beanPM.xsl",
    "com/sap/engine/services/ejb/deploy/xsl/pm/RObeanpersistent.xsl",
    "com/sap/engine/services/ejb/deploy/xsl/pm/RObeanPM.xsl",
    "com/sap/engine/services/ejb/deploy/xsl/pm/beanpersistentM2M.xsl" };
  private static final String[] messageXsls = {
    "com/sap/engine/services/ejb/deploy/xsl/message/messageExtension.xsl",
    "com/sap/engine/services/ejb/deploy/xsl/message/messageContainer.xsl" };
  private static final String[] JCAMessageXsls = {
  	"com/sap/engine/services/ejb/deploy/xsl/message/messageExtensionJCA.xsl",
    "com/sap/engine/services/ejb/deploy/xsl/message/messageContainerJCA.xsl" };
  private Environment environment = null;
  private LoadContext loadContext = null;
  private ClassLoader ejbServiceLoader = null;
  private TransformerFactory factory = null;
  private Properties transformerProps = null;
  private HashSet crossClassPath = null, mainClassPath = null;
  private Location ejbLocation = null;
  
  
  private int tempIndex = 0;
  
  /**
   * Constructor of tool object.
   * 
   * @param _environment - object to be performed some services
   */
  public DeployAdmin(Environment _environment) {
    // Fields are filled once here and shared by every deployment this instance runs; the compiler
    // class paths and the transformer settings are read-only afterwards.
    environment = _environment;
    loadContext = environment.getCoreContext().getLoadContext();
    ejbServiceLoader = loadContext.getClassLoader("service:ejb");
    
    transformerProps = new Properties();
    // Generated output is Java source, not XML, so the XML declaration must be left out or the
    // first line of each generated file would not compile.
    transformerProps.setProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
    // Indentation is off so the transformer does not add whitespace to the generated Java text.
    transformerProps.setProperty(OutputKeys.INDENT, "no");

    SystemMonitor monitor = environment.getSystemMonitor();
    mainClassPath = new HashSet(); crossClassPath = new HashSet();
    String compilerPathProperty = environment.getServiceProperties().getProperty(COMPILER_PATH);
    // The configured compiler path goes in first but carries no ordering weight, because the class
    // path is held in a HashSet and its iteration order is not the insertion order.
    if (compilerPathProperty != null) {
    	mainClassPath.add(compilerPathProperty);
    }

    AdminUtils.addJarsForClasspath(mainClassPath, monitor.getService("iiop").getJars());
    AdminUtils.addJarsForClasspath(mainClassPath, monitor.getService("p4").getJars());
    
    AdminUtils.addJarsForClasspath(mainClassPath, monitor.getService("ejb").getJars());
    AdminUtils.addJarsForClasspath(mainClassPath, monitor.getService("timeout").getJars());
    AdminUtils.addJarsForClasspath(mainClassPath, monitor.getService("deploy").getJars());
    AdminUtils.addJarsForClasspath(mainClassPath, monitor.getService("connector").getJars());

    AdminUtils.addJarsForClasspath(mainClassPath, monitor.getInterface("ejblocking").getJars());
    AdminUtils.addJarsForClasspath(mainClassPath, monitor.getInterface("ejbcomponent").getJars());
    AdminUtils.addJarsForClasspath(mainClassPath, monitor.getInterface("ejbserialization").getJars());
    AdminUtils.addJarsForClasspath(mainClassPath, monitor.getInterface("security").getJars());
    AdminUtils.addJarsForClasspath(mainClassPath, monitor.getInterface("cross").getJars());
    AdminUtils.addJarsForClasspath(mainClassPath, monitor.getInterface("webservices").getJars());
    AdminUtils.addJarsForClasspath(mainClassPath, monitor.getInterface("container").getJars());

    AdminUtils.addJarsForClasspath(mainClassPath, monitor.getInterface("transactionext").getJars());
    AdminUtils.addJarsForClasspath(mainClassPath, monitor.getInterface("resourceset_api").getJars());
    AdminUtils.addJarsForClasspath(mainClassPath, monitor.getInterface("resourcecontext_api").getJars());

    AdminUtils.addJarsForClasspath(mainClassPath, monitor.getLibrary("ejb20").getJars());
    AdminUtils.addJarsForClasspath(mainClassPath, monitor.getLibrary("jms").getJars());
    AdminUtils.addJarsForClasspath(mainClassPath, monitor.getLibrary("mail").getJars());
    AdminUtils.addJarsForClasspath(mainClassPath, monitor.getLibrary("opensql").getJars());
    AdminUtils.addJarsForClasspath(mainClassPath, monitor.getLibrary("add_ejb").getJars());
    AdminUtils.addJarsForClasspath(mainClassPath, monitor.getLibrary("j2eeca").getJars());

    // These system jars are given relative to the working directory of the process, so compilation
    // only finds them when the server runs from its installation root.
    mainClassPath.add(new StringBuffer(".").append(sepChar).append("bin").append(sepChar).append("system").
                           append(sepChar).append("frame.jar").toString());
    mainClassPath.add(new StringBuffer(".").append(sepChar).append("bin").append(sepChar).append("system").
                           append(sepChar).append("iq-lib.jar").toString());
    mainClassPath.add(new StringBuffer(".").append(sepChar).append("bin").append(sepChar).append("system").
                           append(sepChar).append("util.jar").toString());
    mainClassPath.add(new StringBuffer(".").append(sepChar).append("bin").append(sepChar).append("system").
                           append(sepChar).append("exception.jar").toString());
    mainClassPath.add(new StringBuffer(".").append(sepChar).append("bin").append(sepChar).append("system").
                           append(sepChar).append("logging.jar").toString());
    mainClassPath.add(new StringBuffer(".").append(sepChar).append("bin").append(sepChar).append("system").
                           append(sepChar).append("jta.jar").toString());
    mainClassPath.add(new StringBuffer(".").append(sepChar).append("bin").append(sepChar).append("system").
                           append(sepChar).append("jdbc20.jar").toString());

    // The cross class path starts as a copy of the main path; both later receive the same
    // application jars, so they differ only in the temp directory each deploy adds.
    crossClassPath.addAll(mainClassPath);
    
    ejbLocation = EJBResourceAccessor.location;
  }


  /**
	 * Parses, verifies, generates and compiles all ejb jars of the application.
	 * 
	 * @param jars deployed jars.
	 * @param altDDStreams streams to alternative deployment descriptors for all jars.
	 * @param applicationDescriptor application descriptor containing metainformation for application.
	 * @param earLoader classloader containing classpath of the deployed application.
	 * @param remSupp additional list of classes to be processed during remote generation.
	 * @param securityConfig security configuration for updating security data.
	 * @param warnings vector which will be populated with all warning messages.
	 * @throws DeploymentException in case of deployment error.
	 */
  public void generate(File[] jars, InputStream[] altDDStreams,
                       ApplicationDescriptor applicationDescriptor, 
                       ClassLoader earLoader, String[] remSupp,
                       Configuration securityConfig, Vector warnings) throws DeploymentException {
    
    String applicationName = applicationDescriptor.getName(); 
    String appRootDir = null;
    try {
      // Each application gets its own work directory; applicationjars, jars and the temp folders
      // all live below it.
      appRootDir = environment.getDeployCommunicator().getMyWorkDirectory(applicationName);
    } catch (IOException ioe) {
      throw new EJBFileOperationException("ejb_2100", new Object[]{applicationName, METHOD_GENERATE}, ioe);
    } 
    File appDir = new File(appRootDir);    
    appDir.mkdirs();
    File applicationJars = new File(appDir, "applicationjars");
    applicationJars.mkdirs();
    File jarsDir = new File(appDir, "jars");
    jarsDir.mkdirs();
    EJBJarDescriptor[] ejbjarDescriptors = new EJBJarDescriptor[jars.length];
    SecurityContext securityContext = environment.getSecurityContext();
    SecurityContext[] jarSecurityContexts = new SecurityContext[jars.length];
    
    // parse all ejb jars
    for(int j = 0; j < jars.length; j++) {
      String jarName = jars[j].getName();
      Configuration jarSecurityConfig = null;
      try {
        // One security sub-configuration per jar, named after the jar file, so two jars with the
        // same file name in one application would share it.
        jarSecurityConfig = securityConfig.createSubConfiguration(jarName);
      } catch (ConfigurationException ce) {
      	throw new EJBConfigurationException("ejb_2128", new Object[]{METHOD_GENERATE, applicationName}, ce);
      }
      
      ModificationContext modificationContext = securityContext.getModificationContext();
      SecurityContext mySecContext = modificationContext.beginModifications(jarSecurityConfig);
      // The policy name combines application and jar with '*', for example "shop*orders.jar"; CMP
      // descriptors get the same identifier in parseSingleJar.
      String policyConfigurationName = applicationName + '*' + jarName;
      
      SecurityContext oldPolicyConfigCtx = mySecContext
        .getPolicyConfigurationContext(policyConfigurationName);
      // An existing policy configuration from an earlier deploy is dropped before registering, so
      // registration always starts from an empty policy.
      if(oldPolicyConfigCtx != null) {
        mySecContext.unregisterPolicyConfiguration(policyConfigurationName);
      }
      
      mySecContext.registerPolicyConfiguration(policyConfigurationName);
      
      // The context is read back after registration because it is the registered policy context,
      // not mySecContext, that receives the mapped resources.
      jarSecurityContexts[j] = mySecContext
        .getPolicyConfigurationContext(policyConfigurationName);
      
      // altDDStreams must have one slot per jar; a null slot means the descriptor is read from
      // inside the jar.
      ejbjarDescriptors[j] = parseSingleJar(jars[j], altDDStreams[j], warnings, 
          earLoader, applicationName, true, jarSecurityContexts[j], false, null);
      // The jar index is the position in the jars array and later becomes part of generated class
      // names, so reordering the jars changes those names.
      ejbjarDescriptors[j].setJarIndex(j);
      ejbjarDescriptors[j].setAppDescriptor(applicationDescriptor);
    }
    
    applicationDescriptor.setEJBJarDescriptors(ejbjarDescriptors);
    
    // Verification runs only after every jar is parsed and attached, because it checks the
    // application as a whole.
    Verifier.check(applicationDescriptor, earLoader, warnings);

    // translate the query language beneath the queries to sql language
    translateQL(applicationName, ejbjarDescriptors, earLoader, warnings);
    
    // Element 0 is the compile class path, element 1 the class path for remote support generation;
    // both end with a path separator.
    String[] appClassPaths = makeCompilerClassPaths(applicationName, earLoader, warnings);
    String appMainClassPath = appClassPaths[0];
    String appCrossClassPath = appClassPaths[1];
    
    // register references from the application loader to the add_ejb library and the ejb service
    loadContext.registerReference(((ReferencedLoader) earLoader).getName(),
        "library:add_ejb");
    loadContext.registerReference(((ReferencedLoader) earLoader).getName(),
        "service:ejb");
    
    // deploy single jar one after another
    for (int j = 0; j < jars.length; j++) {
      // Jars are generated one after another, each with its own temp directory; a failure stops
      // the loop and leaves earlier jars' output in place.
      deploySingleJar(ejbjarDescriptors[j], jars[j], earLoader, appMainClassPath, appCrossClassPath, appDir,
                      remSupp, jarSecurityContexts[j]);
    }    
  }

  /**
   * This method is auxiliary and is called for parsing EJB jar in deploy or update.
   * 
   * @param jar deployed jar.
   * @param altDDStream stream to alternative deployment descriptor.
   * @param warnings vector which will be populated with all warning messages.
   * @param earLoader classloader containing classpath of the deployed application.
   * @param appName name of application.
   * @param atDeploy flag showing whether the descriptors are parsed at deploy time.
   * @param jarSecurityCtx security context of specific ejb jar.
   * @param atUpdate flag whether performing update
   * @param updateSecurityCtx securibty context with specific methods for update
   * @return parsed descriptor for specific jar.
   * @throws DeploymentException in case of a deployment error.
   */
  public EJBJarDescriptor parseSingleJar(File jar, InputStream altDDStream, Vector warnings,
    ClassLoader earLoader, String appName, boolean atDeploy, SecurityContext jarSecurityCtx,
    boolean atUpdate, UpdateSecurityContext updateSecurityCtx) throws DeploymentException {

    EJBJarDescriptor result = null;   
  
    ZipFile file = null;
    try {
      // The ZipFile is opened before the try/finally so that the finally block never sees a null
      // file.
      file = new ZipFile(jar);
    } catch (IOException ioe) {
        throw new EJBFileOperationException("ejb_2150", new Object[]{jar.getPath()}, ioe);
    }
    
    try {
      try { // finally
        // obtain "ejb-jar.xml":
        BufferedInputStream xmlStream = null;
        // An alternative descriptor stream replaces ejb-jar.xml completely; the jar entry is not
        // read in that case.
        if (altDDStream != null) {
          xmlStream = new BufferedInputStream(altDDStream);
        } else {
          // ZipFile lookups are case sensitive, so the three usual spellings are tried in turn;
          // any other mix of case is reported as missing.
          ZipEntry entry = file.getEntry("META-INF/ejb-jar.xml");
          if (entry == null) {
          	entry = file.getEntry("meta-inf/ejb-jar.xml");
          }
          if (entry == null) {
          	entry = file.getEntry("META-INF/EJB-JAR.XML");
          }
          if (entry == null) {
          	throw new EJBFileOperationException("ejb_2151", new Object[]{jar.getPath()});
          }
          xmlStream = new BufferedInputStream(file.getInputStream(entry));
        }        
                 
        // and parse the descriptors described in ejb-jar.xml:
        EJBJarParser ejbjarParser = new EJBJarParser();
        // result is never null after this call unless the parser returns null, in which case
        // setJarName throws NullPointerException.
        result = ejbjarParser.parseXml(xmlStream, warnings, earLoader, appName, jar.getName(),
            atDeploy, jarSecurityCtx, atUpdate, updateSecurityCtx);
        result.setJarName(jar.getName());     
        
      } catch (IOException ioe) {
      	throw new EJBFileOperationException("ejb_2152",
          new Object[]{XML_EJB_JAR, jar.getPath()}, ioe);
      } catch (IllegalArgumentException iae) {
      	throw new EJBDeploymentException("ejb_2154",
          new Object[]{XML_EJB_JAR, jar.getPath()}, iae);
      }
      
      // obtain "persistent.xml":
      if(earLoader != null) {
        try { 
          ZipEntry persistentEntry = file.getEntry("META-INF/persistent.xml");
          if(persistentEntry == null) {
            persistentEntry = file.getEntry("meta-inf/persistent.xml");
          }
          if(persistentEntry != null) {
            PersistentParser persistentParser = new PersistentParser();
            persistentParser.parseXML(result,
                new BufferedInputStream(file.getInputStream(persistentEntry)),
                warnings,
                earLoader);
          } else {
            // A jar whose ejb-jar.xml declares an abstract schema cannot be deployed without
            // persistent.xml.
            if(!result.getAbstractSchema().isEmpty()) {
              throw new EJBFileOperationException("ejb_2153", new Object[]{jar.getPath()});
            }
          }
        } catch (IOException ioe) {
          throw new EJBFileOperationException("ejb_2152",
              new Object[]{XML_PERSISTENT, jar.getPath()},
              ioe);
        } catch (IllegalArgumentException iae) {
          throw new EJBDeploymentException("ejb_2154",
              new Object[]{XML_PERSISTENT, jar.getPath()},
              iae);
        }
      }
      
      // obtain "ejb-j2ee-engine.xml":
      try {
        ZipEntry zalmefenEjbEntry = file.getEntry("META-INF/ejb-j2ee-engine.xml");
        if (zalmefenEjbEntry == null) {
          zalmefenEjbEntry = file.getEntry("meta-inf/ejb-j2ee-engine.xml");
        }
        if(zalmefenEjbEntry != null) {
          ZalmefenEjbParser zalmefenEjbParser = new ZalmefenEjbParser();
          zalmefenEjbParser.parseXml(result,
                                  new BufferedInputStream(file.getInputStream(zalmefenEjbEntry)),
                                  atDeploy, jarSecurityCtx, atUpdate, updateSecurityCtx, warnings);
        } else {
          // Message-driven beans need settings from ejb-j2ee-engine.xml, so its absence is fatal
          // only when the jar has one.
          if(result.hasMDBs()) {
            throw new EJBDeploymentException("ejb_2189", new Object[]{ result.getJarName() });
          }
        }
      } catch (IOException ioe) {
        throw new EJBFileOperationException("ejb_2152",
          new Object[]{XML_EJB_J2EE_ENGINE, jar.getPath()}, ioe);
      } catch (IllegalArgumentException iae) {
        throw new EJBDeploymentException("ejb_2154",
          new Object[]{XML_EJB_J2EE_ENGINE, jar.getPath()}, iae);
      }
      
    } finally {
      try {
        // If close fails, its exception replaces any exception already thrown from the try block.
        file.close();
      } catch (IOException ioe) {
        throw new EJBFileOperationException("ejb_9998", new Object[]{file.getName()}, ioe);
      }
    }
    
    DeploymentDescriptor[] descriptors = result.getDDescriptors();
    // Only CMP entity descriptors receive the identifier; it matches the policy configuration name
    // built in generate.
    String jarIdentifier =  appName + '*' + result.getJarName();
    for (int i = 0; i < descriptors.length; i++) {
      if (descriptors[i] instanceof CMPEntityDescriptor) {
        ((CMPEntityDescriptor) descriptors[i]).setJarIdentifier(jarIdentifier);
      }
    }
    
    return result;
  }
  
	/**
	 * Procedure assign index for the containers in an each jar at specific container.
	 * The index is a part of the names of the genereted classes and it makes the names of the generated
	 * classes for the specific container to be unique.
	 * 
	 * @param jarDescr parsed ejb-jar.
	 */
  public void fixSingleJarOnStartup(EJBJarDescriptor jarDescr) {
  	
  	// Startup numbering follows a scheme different from the one used at deploy: here the jar index
  	// is multiplied by 10 and added, for example jar 2 with a second use of an interface gives
  	// 2*10+1 = 21, giving a name like "FooObjectImpl21". Jar 1 with eleven uses of an interface
  	// would therefore collide with jar 2's first use.
  	int jarIndex = jarDescr.getJarIndex() * 10;
  	
    DeploymentDescriptor[] descriptors = jarDescr.getDDescriptors();
    // Counts how many beans in this jar have already used each interface or class name, so that
    // beans sharing an interface get different implementation names.
    Hashtable usedFiles = new Hashtable();

    for (int i = 0; i < descriptors.length; i++) {
    	Integer index = null;
    	// Slots are 0 remote object, 1 remote home, 2 local object, 3 local home, 4 bean class; a
    	// slot stays 0 when that interface is absent.
    	int[] useIndex = new int[5];
    		
      String remClassName = descriptors[i].getRemoteInterface();
      if (remClassName != null) {
          // The first use of a name gets 0 and stores 1; the next use gets 1 and stores 2, and so
          // on.
          if((index = (Integer)usedFiles.get(remClassName)) == null) {
            useIndex[0] = 0;
            usedFiles.put(remClassName, new Integer(1));
          } else {
            useIndex[0] = index.intValue();
            usedFiles.put(remClassName, new Integer(useIndex[0] + 1));
          }
          useIndex[0] += jarIndex;
        descriptors[i].setEjbObjectImpl(remClassName + "ObjectImpl" + useIndex[0]);
      }
      String homeClassName = descriptors[i].getRemoteHomeInterface();
      if (homeClassName != null) {
        if((index = (Integer)usedFiles.get(homeClassName)) == null) {
          useIndex[1] = 0;
          usedFiles.put(homeClassName, new Integer(1));
        } else {
          useIndex[1] = index.intValue();
          usedFiles.put(homeClassName, new Integer(useIndex[1] + 1));
        }
        useIndex[1] += jarIndex;
        descriptors[i].setEjbHomeImpl(homeClassName + "Impl" + useIndex[1]);
      }
      String locClassName = descriptors[i].getLocalInterface();
      if (locClassName != null) {
        if((index = (Integer)usedFiles.get(locClassName)) == null) {
          useIndex[2] = 0;
          usedFiles.put(locClassName, new Integer(1));
        } else {
          useIndex[2] = index.intValue();
          usedFiles.put(locClassName, new Integer(useIndex[2] + 1));
        }
        useIndex[2] += jarIndex;
        descriptors[i].setEjbLocalObjectImpl(locClassName + "LocalObjectImpl" + useIndex[2]);
      }
      String locHomeClassName = descriptors[i].getLocalHomeInterface();
      if (locHomeClassName != null) {
        if((index = (Integer)usedFiles.get(locHomeClassName)) == null) {
          useIndex[3] = 0;
          usedFiles.put(locHomeClassName, new Integer(1));
        } else {
          useIndex[3] = index.intValue();
          usedFiles.put(locHomeClassName, new Integer(useIndex[3] + 1));
        }
        useIndex[3] += jarIndex;
        descriptors[i].setEjbLocalHomeImpl(locHomeClassName + "Impl" + useIndex[3]);
      }
      String beanClassName = descriptors[i].getClassName();
      if (beanClassName != null) {
        if((index = (Integer)usedFiles.get(beanClassName)) == null) {
          useIndex[4] = 0;
          usedFiles.put(beanClassName, new Integer(1));
        } else {
          useIndex[4] = index.intValue();
          usedFiles.put(beanClassName, new Integer(useIndex[4] + 1));
        }
        // The bean class gets no implementation name but its index is still kept, because the PM
        // generation in deploySingleJar uses slot 4.
        useIndex[4] += jarIndex;
      }
      descriptors[i].setUseIndex(useIndex);
    }    
  }
  
  /**
   * Procedure obtain index for the containers in an each jar at specific container.
   * The index is a part of the names of the genereted classes and it makes the names of the generated
   * classes for the specific container to be unique.
   * 
   * @param jarDescr parsed ejb-jar.
   */
  public void fixSingleJarOnStartup_newCalculationAlgorythm(EJBJarDescriptor jarDescr) {
    // This variant keeps jar and bean index apart, so the names match those made by
    // deploySingleJar.
    int jarIndex = jarDescr.getJarIndex();
    DeploymentDescriptor[] descriptors = jarDescr.getDDescriptors();
    Hashtable usedFiles = new Hashtable();
    
    for (int i = 0; i < descriptors.length; i++) {
      Integer index = null;
      int[] useIndex = new int[5];
      
      String remClassName = descriptors[i].getRemoteInterface();
      if (remClassName != null) {
        if((index = (Integer)usedFiles.get(remClassName)) == null) {
          useIndex[0] = 0;
          usedFiles.put(remClassName, new Integer(1));
        } else {
          useIndex[0] = index.intValue();
          usedFiles.put(remClassName, new Integer(useIndex[0] + 1));
        }
        // For example jar 2, second bean using com.a.Foo gives "com.a.FooObjectImpl2_1".
        descriptors[i].setEjbObjectImpl(
          remClassName + "ObjectImpl" + getUseIndex(jarIndex, useIndex[0]));
      }
      String homeClassName = descriptors[i].getRemoteHomeInterface();
      if (homeClassName != null) {
        if((index = (Integer)usedFiles.get(homeClassName)) == null) {
          useIndex[1] = 0;
          usedFiles.put(homeClassName, new Integer(1));
        } else {
          useIndex[1] = index.intValue();
          usedFiles.put(homeClassName, new Integer(useIndex[1] + 1));
        }
        descriptors[i].setEjbHomeImpl(
          homeClassName + "Impl" + getUseIndex(jarIndex, useIndex[1]));
      }
      String locClassName = descriptors[i].getLocalInterface();
      if (locClassName != null) {
        if((index = (Integer)usedFiles.get(locClassName)) == null) {
          useIndex[2] = 0;
          usedFiles.put(locClassName, new Integer(1));
        } else {
          useIndex[2] = index.intValue();
          usedFiles.put(locClassName, new Integer(useIndex[2] + 1));
        }
        descriptors[i].setEjbLocalObjectImpl(
          locClassName + "LocalObjectImpl" + getUseIndex(jarIndex, useIndex[2]));
      }
      String locHomeClassName = descriptors[i].getLocalHomeInterface();
      if (locHomeClassName != null) {
        if((index = (Integer)usedFiles.get(locHomeClassName)) == null) {
          useIndex[3] = 0;
          usedFiles.put(locHomeClassName, new Integer(1));
        } else {
          useIndex[3] = index.intValue();
          usedFiles.put(locHomeClassName, new Integer(useIndex[3] + 1));
        }
        descriptors[i].setEjbLocalHomeImpl(
          locHomeClassName + "Impl" + getUseIndex(jarIndex, useIndex[3]));
      }
      String beanClassName = descriptors[i].getClassName();
      if (beanClassName != null) {
        if((index = (Integer)usedFiles.get(beanClassName)) == null) {
          useIndex[4] = 0;
          usedFiles.put(beanClassName, new Integer(1));
        } else {
          useIndex[4] = index.intValue();
          usedFiles.put(beanClassName, new Integer(useIndex[4] + 1));
        }
      }
      // The stored useIndex holds the raw per-name counters; the jar index appears only in the
      // names.
      descriptors[i].setUseIndex(useIndex);
    }    
  }
  
  /**
   * Creates new index by given jar and container index.
   *  
   * @param jarIndex index of jar
   * @param beanIndex index of container 
   *  
   * @return a string of containing the jar index and the container index.
   */ 
  public static String getUseIndex(int jarIndex, int beanIndex) {
    // For example (3, 0) gives "3_0"; the underscore keeps (1, 12) and (11, 2) apart.
    return jarIndex + "_" + beanIndex;
  }
  
  /**
   * In deploy time it generates java files from xml description, compiles them and made the file jars. 
   * 
   * @param jarDescr parsed ejb-jar.
   * @param jar deployed jar.
   * @param earLoader classloader containing classpath of the deployed application.
   * @param appMainClassPath classpath to be used for compilation for current jar (these are compile 
   * time classpath)
   * @param appCrossClassPath classpath to be used for compilation for current jar during remote 
   * generation (these are compile time + runtime classpath)
   * @param appDir base directory of application.
   * @param remSupp additional classes for remote generation
   * @param jarSecurityContext security context for specific jar
   * @throws DeploymentException in case of a deployment error
   */
  protected void deploySingleJar(EJBJarDescriptor jarDescr, File jar, ClassLoader earLoader, 
    String appMainClassPath, String appCrossClassPath, File appDir, String[] remSupp,
      SecurityContext jarSecurityContext) throws DeploymentException {

    // The directory name is stamped with the current time in milliseconds, so two jars deployed
    // within the same millisecond would share one temp directory.
    File tempDir = new File(appDir, "temp" + sepChar + "temp" + System.currentTimeMillis());
    tempDir.mkdirs();
    // Loads the freshly compiled classes from tempDir, with the application loader as parent.
    ClassLoader loader = new DynamicClassLoader(tempDir.getPath(), earLoader);
    // tempDir is appended so generated sources can see each other while compiling.
    appMainClassPath = appMainClassPath + tempDir.getPath() + pathSep;
    appCrossClassPath = appCrossClassPath + tempDir.getPath() + pathSep;
    
    DeploymentDescriptor[] descriptors = jarDescr.getDDescriptors();
    int jarIndex = jarDescr.getJarIndex();
    
    // Same numbering as fixSingleJarOnStartup_newCalculationAlgorythm; the two must stay in step,
    // or startup would look for classes with other names.
    Hashtable usedFiles = new Hashtable();
    for (int i = 0; i < descriptors.length; i++) {
      Integer index = null;
      int[] useIndex = new int[5];
      
      String remClassName = descriptors[i].getRemoteInterface();
      if (remClassName != null) {
        if((index = (Integer)usedFiles.get(remClassName)) == null) {
          useIndex[0] = 0;
          usedFiles.put(remClassName, new Integer(1));
        } else {
          useIndex[0] = index.intValue();
          usedFiles.put(remClassName, new Integer(useIndex[0] + 1));
        }
        descriptors[i].setEjbObjectImpl(
            remClassName + "ObjectImpl" + getUseIndex(jarIndex, useIndex[0]));
        
        int index0 = remClassName.lastIndexOf(".");
        if (index0 > -1) {
          // Package directories must exist before the XSLT output files are written into them.
          new File(tempDir, remClassName.substring(0, index0).replace('.', sepChar)).mkdirs();
        }
      }
      String homeClassName = descriptors[i].getRemoteHomeInterface();
      if (homeClassName != null) {
        if((index = (Integer)usedFiles.get(homeClassName)) == null) {
          useIndex[1] = 0;
          usedFiles.put(homeClassName, new Integer(1));
        } else {
          useIndex[1] = index.intValue();
          usedFiles.put(homeClassName, new Integer(useIndex[1] + 1));
        }
        descriptors[i].setEjbHomeImpl(
          homeClassName + "Impl" + getUseIndex(jarIndex, useIndex[1]));
        
        int index0 = homeClassName.lastIndexOf(".");
        if (index0 > -1) {
          new File(tempDir, homeClassName.substring(0, index0).replace('.', sepChar)).mkdirs();
        }
      }
      String locClassName = descriptors[i].getLocalInterface();
      if (locClassName != null) {
        if((index = (Integer)usedFiles.get(locClassName)) == null) {
          useIndex[2] = 0;
          usedFiles.put(locClassName, new Integer(1));
        } else {
          useIndex[2] = index.intValue();
          usedFiles.put(locClassName, new Integer(useIndex[2] + 1));
        }
        descriptors[i].setEjbLocalObjectImpl(
          locClassName + "LocalObjectImpl" + getUseIndex(jarIndex, useIndex[2]));
        
        int index0 = locClassName.lastIndexOf(".");
        if (index0 > -1) {
          new File(tempDir, locClassName.substring(0, index0).replace('.', sepChar)).mkdirs();
        }
      }
      String locHomeClassName = descriptors[i].getLocalHomeInterface();
      if (locHomeClassName != null) {
        if((index = (Integer)usedFiles.get(locHomeClassName)) == null) {
          useIndex[3] = 0;
          usedFiles.put(locHomeClassName, new Integer(1));
        } else {
          useIndex[3] = index.intValue();
          usedFiles.put(locHomeClassName, new Integer(useIndex[3] + 1));
        }
        descriptors[i].setEjbLocalHomeImpl(
          locHomeClassName + "Impl" + getUseIndex(jarIndex, useIndex[3]));
        
        int index0 = locHomeClassName.lastIndexOf(".");
        if (index0 > -1) {
          new File(tempDir, locHomeClassName.substring(0, index0).replace('.', sepChar)).mkdirs();
        }
      }
      String beanClassName = descriptors[i].getClassName();
      if (beanClassName != null) {
        if((index = (Integer)usedFiles.get(beanClassName)) == null) {
          useIndex[4] = 0;
          usedFiles.put(beanClassName, new Integer(1));
        } else {
          useIndex[4] = index.intValue();
          usedFiles.put(beanClassName, new Integer(useIndex[4] + 1));
        }
        
        int index0 = beanClassName.lastIndexOf(".");
        if (index0 > -1) {
          new File(tempDir, beanClassName.substring(0, index0).replace('.', sepChar)).mkdirs();
        }
      }
      descriptors[i].setUseIndex(useIndex);
    }

    Vector generatedJavaFiles = new Vector();
    Vector cmp11Descr = new Vector();
    
    for (int i = 0; i < descriptors.length; i++) {
      ejbLocation.infoT("EJB: " + descriptors[i].getEjbName());
      // Security resources are mapped before code generation, once per bean.
      mapSecurity(descriptors[i], jarSecurityContext, loader);

      // The bean's position in the jar makes the XML name unique within this temp directory.
      String xmlFileName = tempDir.getPath() + sepChar + "temp" + i + ".xml";
      int[] useIndex = descriptors[i].getUseIndex();

      boolean hasRemote = descriptors[i].hasRemoteInterfaces();
      boolean hasLocal = descriptors[i].hasLocalInterfaces();

      if (descriptors[i] instanceof SessionDescriptor) {
        SessionDescriptor sesDescriptor = (SessionDescriptor) descriptors[i];
        XMLSessionGenerator.generateXml(sesDescriptor, loader, xmlFileName, useIndex);

        // Session type 1 is treated as stateful; every other value uses the stateless templates.
        boolean isStateful = sesDescriptor.getSessionType() == 1;
        if (hasRemote) {
          if (isStateful) {
            // The class names and the XSL array are matched by position: object implementation
            // first, home second.
            processXSLT(new String[] {sesDescriptor.getEjbObjectImpl(), sesDescriptor.getEjbHomeImpl()},
              xmlFileName, sesStatefulRemoteXsls, tempDir, generatedJavaFiles);
          } else {
            processXSLT(new String[] {sesDescriptor.getEjbObjectImpl(), sesDescriptor.getEjbHomeImpl()},
              xmlFileName, sesStatelessRemoteXsls, tempDir, generatedJavaFiles);
          }
        }
        if (hasLocal) {
          if (isStateful) {
            processXSLT(new String[] {sesDescriptor.getEjbLocalObjectImpl(), sesDescriptor.getEjbLocalHomeImpl()},
              xmlFileName, sesStatefulLocalXsls, tempDir, generatedJavaFiles);
          } else {
            processXSLT(new String[] {sesDescriptor.getEjbLocalObjectImpl(), sesDescriptor.getEjbLocalHomeImpl()},
              xmlFileName, sesStatelessLocalXsls, tempDir, generatedJavaFiles);
          }
        }
      } else if (descriptors[i] instanceof MessageDrivenDescriptor) {
        MessageDrivenDescriptor mdbDescr = (MessageDrivenDescriptor) descriptors[i];
        XMLMessageGenerator.generateXml(mdbDescr, loader, xmlFileName, useIndex);
        // A non-empty messaging type selects the JCA templates; null or "" selects the plain ones.
        if(mdbDescr.getMessagingType() != null && !mdbDescr.getMessagingType().equals("")) {
          processXSLT(new String[] {
            descriptors[i].getRuntimeClassName(),
            descriptors[i].getBootClassName() + "FP"},
            xmlFileName, JCAMessageXsls, tempDir, generatedJavaFiles);
        } else {
          processXSLT(new String[] {
            descriptors[i].getRuntimeClassName(),
            descriptors[i].getBootClassName() + "FP"},
              xmlFileName, messageXsls, tempDir, generatedJavaFiles);
        }
      } else {
        // Every descriptor that is neither session nor message-driven is assumed to be an entity;
        // any other type throws ClassCastException here.
        EntityDescriptor entDescriptor = (EntityDescriptor) descriptors[i];
        XMLEntityGenerator.generateXml(entDescriptor, loader, xmlFileName, useIndex);
        
        if (entDescriptor instanceof CMPEntityDescriptor) {
          CMPEntityDescriptor cmpDescr = (CMPEntityDescriptor) entDescriptor;
          // Strips ".xml" and adds the suffix, so "temp3.xml" becomes "temp3PM.xml".
          String pmXmlFileName = xmlFileName.substring(0, xmlFileName.length() - 4) + "PM.xml";
          
          XMLPmGenerator.generateXml(cmpDescr, jarDescr.getAbstractSchema(), pmXmlFileName, loader, useIndex[4]);
                    
          // Read-only beans use templates 2 and 3 of pmXsls, the others 0 and 1.
          if (cmpDescr.isReadOnly()) {
            processXSLT(new String[] {cmpDescr.getPersistentClassName(), cmpDescr.getRuntimeClassName()},
                pmXmlFileName, new String[] {pmXsls[2], pmXsls[3]}, tempDir, generatedJavaFiles);
          } else {
            processXSLT(new String[] {cmpDescr.getPersistentClassName(), cmpDescr.getRuntimeClassName()},
                pmXmlFileName, new String[] {pmXsls[0], pmXsls[1]},tempDir, generatedJavaFiles);
          }
          
          // Beans of any CMP version other than 2 are collected for bytecode enhancement in
          // makeAppJar.
          if (((CMPEntityDescriptor)entDescriptor).getCmpVersion() != 2) {
            cmp11Descr.add(entDescriptor);
          }
        }
        if (hasRemote) {
          processXSLT(new String[] {entDescriptor.getEjbObjectImpl(), entDescriptor.getEjbHomeImpl()},
              xmlFileName, entityRemoteXsls, tempDir, generatedJavaFiles);
        }
        if (hasLocal) {
          processXSLT(new String[] {entDescriptor.getEjbLocalObjectImpl(), entDescriptor.getEjbLocalHomeImpl()},
              xmlFileName, entityLocalXsls, tempDir, generatedJavaFiles);
        }
      }
    }
    
    //Generate the beans implementing N:M relations.
    if(!jarDescr.getAbstractSchema().isEmpty()) {
      RelationDescriptor[] relDescr = jarDescr.getAbstractSchema().getM2MRelationDescriptors();
    
      for(int rd = 0; rd < relDescr.length; rd++) {
        // This file name must match the one XMLPmGenerator wrote for the relation, or the
        // transform fails with a missing input.
        String xmlM2MFileName = tempDir.getPath() + sepChar + "tempM2M"
            + relDescr[rd].getM2MMap().getM2MRelId() + "PM.xml";
        // The relation beans go into a package named after the jar index, which keeps them apart
        // from those of other jars.
        new File(tempDir.getPath() + sepChar + "many2many" + jarDescr.getJarIndex()).mkdirs();
        processXSLT(new String[]{"many2many" + jarDescr.getJarIndex() + sepChar + "PersistentM2M" + relDescr[rd].getM2MMap().getM2MRelId()},
            xmlM2MFileName, new String[]{pmXsls[4]}, tempDir, generatedJavaFiles);
      }
    }
    
    // now compile:
    ejbLocation.infoT("Compiling...");

    // The whole jar is compiled in one pass, so a compile error in any bean stops the deploy of
    // this jar.
    AdminUtils.compile(appMainClassPath, tempDir.getPath(), (String[]) generatedJavaFiles
        .toArray(new String[generatedJavaFiles.size()]));
    ejbLocation.infoT("Compiled.");

    HashSet clientJarComponents = new HashSet();
    // Remote support is generated after compiling because it loads the compiled implementation
    // classes through loader.
    deploySupport(tempDir.getPath(), jarDescr, loader, appCrossClassPath, clientJarComponents,
        remSupp);
    
    // The application jar is written before the jars are packed, so a failure here leaves no
    // generated jar behind.
    makeAppJar(jar, loader, appDir, cmp11Descr);

    try {
      File genJarsDir = new File(appDir, "jars");
      genJarsDir.mkdirs();
      // The generated jar is named GEN_JAR_PREFIX plus the original jar name; deploySupportOnly
      // depends on that name when it updates the jar.
      AdminUtils.makeJar(tempDir, genJarsDir.getPath() + sepChar + GEN_JAR_PREFIX
          + jarDescr.getJarName());
      File clientJarsDir = new File(appDir, "clientjars");
      clientJarsDir.mkdirs();
      AdminUtils.makeClientJar(tempDir, clientJarComponents, clientJarsDir.getPath() + sepChar
          + jarDescr.getClientJarName());
    } catch (IOException ioe) {
      throw new EJBFileOperationException("ejb_2160", new Object[]{jarDescr.getClientJarName()}, ioe);
    }
  }

  // trasforms the xml file and writes the result to a java file in tempDir
  private void processXSLT(String[] fileNames, String xmlFileName, String[] xsls, File tempDir,
      Vector readyJavaFiles) throws DeploymentException {
    StreamSource inXML = new StreamSource(xmlFileName);

    InputStream xslStream = null;
    Transformer transformer = null;

    FileOutputStream fos = null;
    String fileName = null;
    try {
      for (int j = 0; j < fileNames.length; j++) {
        // Class names become relative paths, e.g. "a.b.FooImpl0_0" gives "a/b/FooImpl0_0.java" on
        // Unix.
        fileName = fileNames[j].replace('.', sepChar) + ".java";
        // The name is recorded before the transform, so a failed transform still leaves it in the
        // list; the exception then ends the deploy.
        readyJavaFiles.add(fileName);
        // fileNames and xsls must have equal length; an XSL that cannot be found yields a null
        // stream and ends in the NullPointerException branch below.
        xslStream = ejbServiceLoader.getResourceAsStream(xsls[j]);

        // A new transformer is compiled for every file, because templates are not cached.
        transformer = getTransformerFactory().newTransformer(new StreamSource(xslStream));
        transformer.setOutputProperties(transformerProps);
        fos = new FileOutputStream(new File(tempDir, fileName));
        // The same StreamSource is reused for every template in the array, since it is backed by a
        // file name rather than a consumed stream.
        transformer.transform(inXML, new StreamResult(fos));
        // Both streams are closed after each file; on an exception the finally block closes them.
        fos.close();
        fos = null;
        xslStream.close();
        xslStream = null;
      }

    } catch (TransformerConfigurationException tce) {
      throw new EJBFileGenerationException("ejb_2162", tce);
    } catch (TransformerException te) {
      throw new EJBFileGenerationException("ejb_2162", te);
    } catch (IOException ioe) {
      throw new EJBFileGenerationException("ejb_2162", ioe);
    } catch (NullPointerException npe) {
      throw new EJBFileGenerationException("ejb_2162", npe);
    } finally {
      if (fos != null) {
        try {
          fos.close();
        } catch (IOException ioe) {
          // an earlier exception is already being reported
        }
      }
      if (xslStream != null) {
        try {
          xslStream.close();
        } catch (IOException ioe) {
          // an earlier exception is already being reported
        }
      }
    }
  }

  /**
   * Generates and compiles the communication support classes for the remote home and remote
   * object implementations.
   * 
   * @param tempDir temporary directory in which the communication classes should be generated
   * @param jarDescr jar descriptor for the jar being deployed
   * @param loader loader of deployed application
   * @param appCrossClassPath class path for communication classes' compilation
   * @param clientJarComponents components that need to be placed in client jar
   * @param remSupp additional classes for remote generation
   * @throws DeploymentException in case of a deployment error
   */
  public void deploySupport(String tempDir, EJBJarDescriptor jarDescr, ClassLoader loader,
    String appCrossClassPath, HashSet clientJarComponents, String[] remSupp) throws DeploymentException {
    // A set, so support classes shared by several beans are compiled only once.
    HashSet readyFiles = new HashSet();

    // read descriptors from the deployed jar
    DeploymentDescriptor[] depDescriptors = jarDescr.getDDescriptors();

    // iterate over all descriptors in jar
    for (int j = 0; j < depDescriptors.length; j++) {
      // Only beans with remote interfaces need the communication classes; local-only beans are
      // skipped.
      if (depDescriptors[j].hasRemoteInterfaces()) {
        Class ejbHomeClass = null;
        Class ejbObjectClass = null;

        // load classes for descriptor
        try {
          // Implementations are loaded from the temp directory, so compilation must have succeeded
          // first.
          ejbHomeClass = loader.loadClass(depDescriptors[j].getEjbHomeImpl());
          ejbObjectClass = loader.loadClass(depDescriptors[j].getEjbObjectImpl());
        } catch (ClassNotFoundException cnfe) {
          throw new EJBDeploymentException("ejb_2163", new Object[]{depDescriptors[j].getEjbName()}, cnfe);
        }

        try {
          // generate communication
          CrossInterface crossInterface = environment.getCrossInterface();
          if (crossInterface == null) {
            throw new EJBDeploymentException("ejb_2164");
          }
          CrossGenerationData crossGenData = crossInterface.generate(new Class[] { ejbHomeClass,
            ejbObjectClass }, null, remSupp);

          String crossDir = crossGenData.getDestinationDirectory();
          // get the generated comunication skeltons
          String[] remoteSupp = crossGenData.getSupport();

          // move the generated comunication skeltons to the
          // temporary directory for compilation
          for (int i = 0; i < remoteSupp.length; i++) {

            // Support names are relative paths using the platform separator; their parent
            // directories are created before copying.
            int index0 = remoteSupp[i].lastIndexOf(sepChar);
            if (index0 > -1) {
              new File(tempDir + sepChar + remoteSupp[i].substring(0, index0)).mkdirs();
            }

            AdminUtils.copyFile(new File(crossDir + sepChar + remoteSupp[i] + ".java"), new File(
              tempDir + sepChar + remoteSupp[i] + ".java"));

            String remoteSuppName = remoteSupp[i] + ".java";
            // ... and add to ready for compilation list
            readyFiles.add(remoteSuppName);
          }

          String[] clientSupp = crossGenData.getClientSupport();
          // add client classes to client jar list
          for (int i = 0; i < clientSupp.length; i++) {
            String clientSuppName = clientSupp[i] + ".class";

            // client jar list
            clientJarComponents.add(clientSuppName);
          }

          // The generation output directory is removed after copying, and only when no IOException
          // occurred before.
          AdminUtils.delFolder(new File(crossDir));
        } catch (IOException ioe) {
          throw new EJBFileGenerationException("ejb_2165", new Object[]{jarDescr.getJarName()}, ioe);
        }
      }
    }

    // compile all cross skels
    if (readyFiles.size() > 0) {
      ejbLocation.infoT("Compiling communication...");

      String[] readyFilesNames = (String[]) readyFiles.toArray(new String[readyFiles.size()]);

      AdminUtils.compile(appCrossClassPath, tempDir, readyFilesNames);

      ejbLocation.infoT("Communication compiled.");
    }
  }

  /**
   * Deploy only the communication support classes to an already
   * existing directory/ jar file (depending on the parameters).
   * 
   * @param dirr directory in which the support classes to be generated
   * @param descr deployment descriptor of the bean
   * @param loader loader to load the classes from
   * @param appCrossClassPath class path for communication classes' compilation
   * @param remSupp additional classes for remote generation
   * @param jarName name of the jar to be updated
   * @param clientJarComponents list of client files
   * @param updateJar set to true to update the jar contents as well
   * @throws DeploymentException in case of a deployment error
   */
  protected void deploySupportOnly(String dirr, DeploymentDescriptor descr, ClassLoader loader,
    String appCrossClassPath, String[] remSupp, String jarName, HashSet clientJarComponents,
    boolean updateJar) throws DeploymentException {
    String dir = dirr;
    File currDir = null;

    // in case the target jar file has to be updated
    // create temporary directory where the generated support classes
    // should be placed
    if (updateJar) {
      // Updates happen in a fresh, time-stamped subdirectory of dirr so the jar can be rebuilt
      // from only the new files.
      dir = dirr + sepChar + "temp" + sepChar + "temp" + System.currentTimeMillis();
      currDir = new File(dir);
      // mkdir, not mkdirs: this fails quietly unless dirr/temp already exists.
      currDir.mkdir();
    } else {
      currDir = new File(dir);
    }

    appCrossClassPath = appCrossClassPath + dir + pathSep;
    HashSet readyFiles = new HashSet();

    // The class path is extended before this check, so returning early here wastes only that work.
    if (!descr.hasRemoteInterfaces()) {
      // skip if there is no interface to be generated
      return;
    }

    Class ejbHomeClass = null;
    Class ejbObjectClass = null;

    // load classes for descriptor
    try {
      ejbHomeClass = loader.loadClass(descr.getEjbHomeImpl());
      ejbObjectClass = loader.loadClass(descr.getEjbObjectImpl());
    } catch (ClassNotFoundException cnfe) {
      throw new EJBDeploymentException("ejb_2163", new Object[]{descr.getEjbName()}, cnfe);
    }

    try {
      // generate communication
      CrossInterface crossInterface = environment.getCrossInterface();
      if (crossInterface == null) {
        throw new EJBDeploymentException("ejb_2164");
      }
      CrossGenerationData crossGenData = crossInterface.generate(new Class[] { ejbHomeClass,
        ejbObjectClass }, null, remSupp);

      String crossDir = crossGenData.getDestinationDirectory();
      String[] remoteSupp = crossGenData.getSupport();

      // move the generated comunication skeltons to the
      // temporary directory for compilation
      for (int i = 0; i < remoteSupp.length; i++) {
        int index0 = remoteSupp[i].lastIndexOf(sepChar);
        if (index0 > -1) {
          new File(dir + sepChar + remoteSupp[i].substring(0, index0)).mkdirs();
        }
        AdminUtils.copyFile(new File(crossDir + sepChar + remoteSupp[i] + ".java"), new File(dir
          + sepChar + remoteSupp[i] + ".java"));

        String remoteSuppName = remoteSupp[i] + ".java";
        // add to ready for compilation list
        readyFiles.add(remoteSuppName);
      }

      String[] clientSupp = crossGenData.getClientSupport();
      for (int i = 0; i < clientSupp.length; i++) {
        String clientSuppName = clientSupp[i] + ".class";

        // client jar list
        if (clientJarComponents != null) {
          clientJarComponents.add(clientSuppName);
        }
      }

      AdminUtils.delFolder(new File(crossDir));
    } catch (IOException ioe) {
      throw new EJBFileGenerationException("ejb_2165", new Object[]{jarName}, ioe);
    }

    // compile all cross skels
    String[] fileNames = (String[]) readyFiles.toArray(new String[readyFiles.size()]);
    
    if (fileNames.length > 0) {
      ejbLocation.infoT("Compiling communication... ");

      AdminUtils.compile(appCrossClassPath, dir, fileNames);

      ejbLocation.infoT("Communication compiled.");
    }

    // in case the caller wants to update the deployed jar
    if (updateJar) {
      File[] files = new File[fileNames.length];

      // generate a file array of newly generated files
      for (int i = 0; i < fileNames.length; i++) {
        // Drops the 5 characters of ".java" and adds ".class", so "a/B_Stub.java" becomes
        // "a/B_Stub.class"; nested classes compiled into other files are not included.
        files[i] = new File(currDir, fileNames[i].substring(0, fileNames[i].length() - 5) + ".class");
      }

      // get the original jar name
      String genJarName = dirr + sepChar + "jars" + sepChar + GEN_JAR_PREFIX + jarName;
      // update the jar
      try {
        updateJar(genJarName, files, null, dir);
      } catch (IOException ioe) {
        throw new EJBFileOperationException("ejb_2161", new Object[]{"jars/" + GEN_JAR_PREFIX + jarName}, ioe);
      }
    }
  }  
 
  /*
   * Maps the methods of the local and remote interfaces of the bean to security resources.
   */
  protected void mapSecurity(DeploymentDescriptor descr, SecurityContext jarSecurityContext,
    ClassLoader earLoader) throws DeploymentException {
    
    boolean hasLocal = descr.hasLocalInterfaces();
    boolean hasRemote = descr.hasRemoteInterfaces();
    
    if (hasLocal) {
      try {
        Class localHomeIntfClass = earLoader.loadClass(descr.getLocalHomeInterface());
        Class localIntfClass = earLoader.loadClass(descr.getLocalInterface());
        map("LocalHome", localHomeIntfClass, descr, jarSecurityContext);
        map("Local", localIntfClass, descr, jarSecurityContext);
      } catch (ClassNotFoundException cnfe) {
        throw new EJBDeploymentException("ejb_2155", new Object[]{descr.getEjbName()}, cnfe);
      }
    }
    if (hasRemote) {
      try {
        Class remoteHomeIntfClass = earLoader.loadClass(descr.getRemoteHomeInterface());
        Class remoteIntfClass = earLoader.loadClass(descr.getRemoteInterface());
        map("Home", remoteHomeIntfClass, descr, jarSecurityContext);
        map("Remote", remoteIntfClass, descr, jarSecurityContext);
      } catch (ClassNotFoundException cnfe) {
        throw new EJBDeploymentException("ejb_2156", new Object[]{descr.getEjbName()}, cnfe);
      }
    }
  }
  
  /**
   * Security mapping.
   * 
   * @param intfClass interface to be mapped
   */
  private void map(String intferfaceType, Class intfClass, DeploymentDescriptor descr,
    SecurityContext jarSecurityContext) throws DeploymentException {

    ResourceContext resContext = jarSecurityContext.getAuthorizationContext()
        .getSecurityResourceContext();
    // Slashes in the bean name become '|', and '*' joins the interface type, for example
    // "shop/Cart" gives "shop|Cart*Remote".
    String resourceId = new StringBuffer().append(descr.getEjbName().replace('/', '|')).append('*')
        .append(intferfaceType).toString();        
    ResourceHandle resHandle = null;
    
    // recreate the resource for this interface
    try {
      // The resource is removed first so stale actions from an earlier deploy do not stay; a
      // failure, such as when the resource does not exist, is only traced.
      resContext.destroyResource(resourceId);
    } catch (SecurityException se) {    
      EJBResourceAccessor.location.traceThrowableT(300, "SecurityException in DeployAdmin.map(...): Cannot destroy resource "
          + resourceId + ".", se);
    }
    try {
      resContext.createResource(resourceId);
      resHandle = resContext.getResourceHandle(resourceId);        
    } catch (SecurityException se) {
      throw new EJBDeploymentException("ejb_2166", new Object[]{descr.getEjbName()}, se);
    }    
    ResourceAccessControlHandle resAccessHandle = resContext
        .getResourceAccessControlHandle(resourceId);
        
    // Methods of java.lang.Object and non-public methods are dropped, so only interface operations
    // become actions.
    Method[] methods = ClassUtils.getDifferentMethods(
      intfClass, intfClass.getMethods());    
    // Avoid mapping of non-public methods
    Vector filteredMethods = new Vector();
    for (int i = 0; i < methods.length; i++) {    
    	if(Modifier.isPublic(methods[i].getModifiers())
        && !methods[i].getDeclaringClass().getName().equals("java.lang.Object")) {
    		filteredMethods.add(methods[i]);
    	}
    }
    methods = (Method[])filteredMethods.toArray(new Method[filteredMethods.size()]);
    
    AccessControls[] access = descr.getAccessControlEntries();
    MethodEntry[] uncalableMethods = descr.getUncalableMethods();

	// add actions
    Hashtable methodAliases = new Hashtable(); // stores (Method, action id) key-value pairs
    // The table is registered before it is filled; later puts still show up through the
    // descriptor.
    descr.setMethodAliases(intferfaceType, methodAliases);
    
    // iterate over standard interface methods
    for (int i = 0; i < methods.length; i++) {
        // standard EJB interface methods use their signature as action id, the others their index
        String actionId = getMethodAlias(intferfaceType, methods[i]);
        // Standard EJB methods are named by signature and not stored; other methods get their
        // position in the filtered list, so changing method order changes the action ids.
        if (actionId == null) {
            actionId = Integer.toString(i);
        	methodAliases.put(methods[i], actionId); 
        }
        
        String[] securityRoleNames = null;        
        
        boolean isUncalable = false;
        if (uncalableMethods != null) {
          for (int j = 0; j < uncalableMethods.length; j++) {
            // Excluded methods have their action removed and get no roles at all, even if an
            // access control also matches.
            if(uncalableMethods[j].isCompatible(methods[i], intferfaceType, descr.getEjbName())) {        
              try {
                resHandle.removeAction(actionId);
              } catch (Exception e) {
                EJBResourceAccessor.location.infoT("Exception in DeployAdmin.map(...): "
                    + "Cannot remove action " + actionId + ". Reason: " + e.toString());
              }
              isUncalable = true;
              break;
            }
          }
        }
        
        if (isUncalable) {
          ejbLocation.infoT("UNCALLABLE method: " + methods[i].getName());
        } else {
          if (access != null) {
            for (int j = 0; j < access.length; j++) {
            
              // Only the first matching access control applies; later entries for the same method
              // are ignored.
              if (access[j].isCompatible(methods[i], intferfaceType)) {                
                securityRoleNames = access[j].getSecurityRoleNames();
                break;
              }
            }
          }

          if (securityRoleNames != null) {
            for (int k = 0; k < securityRoleNames.length; k++) {
              // With no matching entry no role is granted, so the method's action has no roles.
              resAccessHandle.grantSecurityRole(securityRoleNames[k], actionId, "ALL");
            }
          }
        }
    }
  }

  // return a method alias from given method signature, in the context of given interface type
  private String getMethodAlias(String intferfaceType, Method method) {
	  // transform method to string in "method_name(param1,parm2...)" and "method" from "public... method_name(param1,..)"
    String methodName = method.toString();
    // Keeps the parameter list from Method.toString(), e.g. "public abstract void a.B.remove()
    // throws ..." gives "remove()".
    methodName = methodName.substring(methodName.indexOf('('), methodName.lastIndexOf(')') + 1);
    methodName = method.getName() + methodName;

    // check if corresponding for this intf type
    if (intferfaceType.equals("LocalHome")) {
  	  if (isLocalHome(methodName)) {
  		  return methodName;
  	  }
    }     	
    else if (intferfaceType.equals("Home")) {
  	  if (isRemoteHome(methodName)) {
  	    return methodName;
  	  }
    }
    else if (intferfaceType.equals("Local")) {
  	  if (isLocalIntf(methodName)) {
  	    return methodName;
  	  }
    }
  else if (intferfaceType.equals("Remote")) {
	    if (isRemoteIntf(methodName)) {
	      return methodName;
	    }
	    }	
    return null;
  }
  
  private boolean isRemoteHome(String method) {
    return
      method.equals("getEJBMetaData()")
      || method.equals("getHomeHandle()")
      || method.equals("remove(java.lang.Object)")
      || method.equals("remove(javax.ejb.Handle)");
  }

  private boolean isLocalHome(String method) {
    return method.equals("remove(java.lang.Object)");
  }

  private boolean isLocalIntf(String method) {
    return
      method.equals("getEJBLocalHome()")
      || method.equals("getPrimaryKey()")
      || method.equals("isIdentical(javax.ejb.EJBLocalObject)")
      || method.equals("remove()");
  }

  private boolean isRemoteIntf(String method) {
    return
      method.equals("getEJBHome()")
      || method.equals("getPrimaryKey()")
      || method.equals("getHandle()")
      || method.equals("isIdentical(javax.ejb.EJBObject)")
      || method.equals("remove()");
  }
  
  public void getClassFiles(File dir, Vector v) {
    File[] files = dir.listFiles();
    // listFiles returns null for a missing directory, which throws NullPointerException here.
    for(int i = 0; i < files.length; i++) {
      if(files[i].isDirectory()) {
        getClassFiles(files[i], v);
    } else {
        if(files[i].getName().endsWith(".class"))
          v.add(files[i]);
    }
    }
  }
  
  /**
   * Makes classpaths for compilation.
   * 
   * @param appName name of application which jars are in the classpath.
   * @param earLoader classloader containing all classes of the application.
   * @param warnings vector which will be populated with all warning messages.
   * @return array of 2 classpaths for compilation. The first one is classpath to be used for compilation.
   * The second one is classpath which is the compilation classpath added to the appliactions' classpath
   * - it is used in remote generation.  
   */
  public String[] makeCompilerClassPaths(String appName, ClassLoader earLoader, Vector warnings) {
    // Copies keep the shared base paths unchanged across applications.
    HashSet appMainCP = (HashSet) mainClassPath.clone();
    HashSet appCrossCP = (HashSet) crossClassPath.clone();
  
    ReferencedLoader refLoader = (ReferencedLoader) earLoader;
    String[] resources = refLoader.getResourceNames();
    AdminUtils.addJarsForClasspath(appMainCP, resources);
    AdminUtils.addJarsForClasspath(appCrossCP, resources);
  
    // add in the compiler classpath, the classes of the referenced
    // containers' applications
    String[] refs = refLoader.getReferencesTo();
    if(refs != null) {
      for(int i = 0; i < refs.length; i++) {
        // A reference whose loader is not present only adds a warning; compilation may fail later
        // if the missing classes are needed.
        ReferencedLoader rl = (ReferencedLoader) loadContext.getClassLoader(refs[i]);
        if(rl != null) {
          String[] jarRefs = rl.getResourceNames();
          AdminUtils.addJarsForClasspath(appMainCP, jarRefs);
          AdminUtils.addJarsForClasspath(appCrossCP, jarRefs);
        
        } else {
          warnings.add("Loader for reference: " + refs[i] + " of application: " 
              + appName + " not found!");
      }
    }
    }
  
    StringBuffer appMainClassPath = new StringBuffer();
    for (Iterator i = appMainCP.iterator(); i.hasNext(); ) {
      // Every entry, including the last, is followed by pathSep, so callers can append more paths
      // directly.
      appMainClassPath.append(i.next()).append(pathSep);
    }
    
    StringBuffer appCrossClassPath = new StringBuffer();
    for (Iterator i = appCrossCP.iterator(); i.hasNext(); ) {
      appCrossClassPath.append(i.next()).append(pathSep);
    }
    return new String[] {appMainClassPath.toString(), appCrossClassPath.toString()};
  }  
  
  /**
   * Preparing application jar. If the jar contains CMP 1.1 entity beans, they are enhanced
   * with persistence logic and written to a new application jar together with the rest of the
   * original jar content. Otherwise the jar is simply copied.
   *
   * @param jar deployed jar
   * @param earLoader classloader containing classpath of the deployed application
   * @param appRootDir base directory of the current application
   * @param cmp11Descr original descriptors for CMP 1.1 entity beans
   * @exception DeploymentException occured error
   */
  protected void makeAppJar(File jar, ClassLoader earLoader, File appRootDir, Vector cmp11Descr)
    throws DeploymentException {

    try {     
      // create applicationjars
    File appJar = new File(new StringBuffer().append(appRootDir.getPath()).append
        (sepChar).append("applicationjars").toString(), jar.getName());
    // Without CMP 1.1 beans the jar is copied as is.
    if (cmp11Descr.size() == 0) {
      // if there are no cmp 1.1 entity beans the jar is simply copied
        AdminUtils.copyFile(jar, appJar);
      return;
    }

    ZipFile oldJar = null;
    ZipOutputStream newJar = null;

    try {
      oldJar = new ZipFile(jar);
      newJar = new ZipOutputStream(new FileOutputStream(appJar));

      // generate new application jar
      Enumeration e = cmp11Descr.elements();

      // enhance each cmp 1.1 entity bean
      while (e.hasMoreElements()) {
        // The enhanced classes are written first; copying the original entries afterwards then
        // hits duplicate names, which are skipped by the ZipException catch below, so the enhanced
        // versions win.
        EntityEnhancer.generate((CMPEntityDescriptor) e.nextElement(), earLoader, oldJar, newJar);
      }
      
      // place the unmodified jar content to the new jar
      Enumeration e1 = oldJar.entries();
      while (e1.hasMoreElements()) {
        ZipEntry entry = (ZipEntry) e1.nextElement();
        try {
          newJar.putNextEntry(new ZipEntry(entry.getName()));
        } catch (ZipException zipe) {
          EJBResourceAccessor.location.infoT("Exception in DeployAdmin.makeAppJar(...): " 
              + "Cannot write new jar entry " + entry.getName() + ". Reason: "
              + zipe.toString());
          continue;
        }
        InputStream in = oldJar.getInputStream(entry);
        newJar.write(AdminUtils.read(in));
        newJar.closeEntry();
      }
    } catch (Exception e) {
      // Any failure while building the jar, including runtime exceptions, is reported under one
      // code.
      throw new EJBFileOperationException("ejb_2158", e);
    } finally {
      if (newJar != null) {
        // Errors from close go to the outer catch and are reported as ejb_2159.
        newJar.close();
      }
      if (oldJar != null) {
        oldJar.close();
      }
    }
    } catch (IOException ioe) {
      throw new EJBFileOperationException("ejb_2159", ioe);
    }
  }

  /**
   * Updates jar with given entries.
   * 
   * @param jarName
   *          name of the jar to be updated
   * @param filess
   *          array of files to be updated to the jar. If the file exists in the jar it will be replaced
   * @param filesForRemove
   *          array of file names that will be removed from the jar
   * @param rootDir
   *          root directory of the jar
   */
  public void updateJar(String jarName, File[] filess, String[] filesForRemove, String rootDir)
      throws IOException {
    // copy so that the caller's array is not modified below
    File[] files = new File[filess.length];
    System.arraycopy(filess, 0, files, 0, filess.length);

    // take the files from root directory
    for (int i = 0; i < files.length; i++) {
      // Files not already under rootDir are resolved against it; the check is only a substring
      // test on the path.
      if (files[i].getPath().indexOf(rootDir) == -1) {
        files[i] = new File(rootDir, files[i].getPath());
      }
    }

    ZipFile oldJar = new ZipFile(jarName);
    // The new jar is built beside the old one and replaces it only at the end.
    String tempName = jarName + "_";
    ZipOutputStream newJar = null;
    try {
    newJar = new ZipOutputStream(new FileOutputStream(tempName));

    // place the unmodified jar content to the new jar
    for (Enumeration enumeration = oldJar.entries(); enumeration.hasMoreElements();) {
      ZipEntry entry = (ZipEntry) enumeration.nextElement();
      String entryName = entry.getName();

      // if the entry shall not be included in the new jar
      if (AdminUtils.stringInArray(filesForRemove, entryName)) {
        continue;
      }

      File updatedFile = null;

      // check if the entry is updated
      for (int i = 0; i < files.length; i++) {
        if ((files[i] != null)
            && files[i].getPath().substring(rootDir.length() + 1).replace(sepChar, '/').equals(
              entryName)) {
          updatedFile = files[i];
          // A matched file is cleared so the second loop adds only files that are not already in
          // the jar.
          files[i] = null;
          break;
        }
      }

      try {
        newJar.putNextEntry(new ZipEntry(entryName));
      } catch (ZipException zipe) {
        EJBResourceAccessor.location.infoT("Exception in DeployAdmin.updateJar(...): " 
            + "Cannot write new jar entry " + entryName + ". Reason: "
            + zipe.toString());
        continue;
      }

      InputStream in = null;

      // Input streams are not closed here.
      if (updatedFile == null) {
        in = oldJar.getInputStream(entry);
      } else {
        in = new FileInputStream(updatedFile);
      }

      newJar.write(AdminUtils.read(in));
      newJar.closeEntry();
    }

    // place new entries in the jar
    for (int i = 0; i < files.length; i++) {
      if (files[i] != null) {
        File newFile = files[i];
        String entryName = newFile.getPath().substring(rootDir.length() + 1).replace(sepChar, '/');

        try {
          newJar.putNextEntry(new ZipEntry(entryName));
        } catch (ZipException zipe) {
          EJBResourceAccessor.location.infoT("Exception in DeployAdmin.updateJar(...): " 
              + "Cannot write new jar entry " + entryName + ". Reason: "
              + zipe.toString());
          continue;
        }

        InputStream in = new FileInputStream(newFile);

        newJar.write(AdminUtils.read(in));
        newJar.closeEntry();
      }
    }

    } finally {
      try {
        if (newJar != null) {
          newJar.close();
        }
      } finally {
        oldJar.close();
      }
    }

    File newFile = new File(tempName);
    File oldFile = new File(jarName);

    // If the old jar cannot be deleted the update fails; if the rename fails, the content is
    // copied over instead.
    if (!oldFile.delete()) {
      newFile.delete();
      throw new IOException("Cannot delete " + jarName);
    }
    if (!newFile.renameTo(oldFile)) {
      AdminUtils.copyFile(newFile, oldFile);
      newFile.delete();
    }
  }
  
  // method for the transformer factory 
  private TransformerFactory getTransformerFactory() {
    if(factory == null) {
      ClassLoader cl = Thread.currentThread().getContextClassLoader();
      // The context loader is set to this class's loader only while the factory is created, so the
      // XSLT provider visible to the ejb service is found; the previous loader is restored, but
      // not if newInstance throws.
      Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
      factory = TransformerFactory.newInstance();
      Thread.currentThread().setContextClassLoader(cl);
    }
    
    return factory;
  }
  
  /**
   * Translates EJB QL statements of CMP 2.0 beans into SQL statements for the
   * underlying database.
   * 
   * @param applicationName name of the deployed application used in the error messages and warnings
   * @param ejbJars jars to be translated
   * @param loader classloader of application
   * @param warnings vector which will be populated with all warning messages for file jar
   * @throws DeploymentException in case of an error
   */
  protected void translateQL(String applicationName, EJBJarDescriptor[] ejbJars, ClassLoader loader, Vector warnings)
    throws DeploymentException {
    for (int i = 0; i < ejbJars.length; i++) {
      // Only jars with an abstract schema, meaning CMP 2.0 beans, have queries to translate.
      if (!ejbJars[i].getAbstractSchema().isEmpty()) {
        QLTranslator translator = new QLTranslator(applicationName, ejbJars[i], loader, warnings);
        translator.translateAllQueries();
      }
    }
  }


}
