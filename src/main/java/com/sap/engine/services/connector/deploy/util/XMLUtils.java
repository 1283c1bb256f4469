package com.sap.engine.services.connector.deploy.util;

import com.sap.engine.services.connector.deploy.ConnectorContainerImpl;
import com.sap.engine.services.connector.deploy.descriptor.ConnectorDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.LoaderReferencesDescriptor;
import com.sap.engine.services.connector.exceptions.BaseDeploymentException;
import com.sap.engine.services.connector.exceptions.BaseIOException;
import com.sap.engine.services.dc.api.ComponentManager;
import com.sap.engine.services.dc.api.deploy.ComponentVersionHandlingRule;
import com.sap.engine.services.dc.api.deploy.DeployException;
import com.sap.engine.services.dc.api.deploy.DeployItem;
import com.sap.engine.services.dc.api.deploy.DeployItemStatus;
import com.sap.engine.services.dc.api.deploy.DeployItemVersionStatus;
import com.sap.engine.services.dc.api.deploy.DeployProcessor;
import com.sap.engine.services.dc.api.deploy.DeployResult;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.sdm.ant.api.ComponentIF;
import com.sap.sdm.ant.api.DependencyIF;
import com.sap.sdm.ant.api.JarSAPFactory;
import com.sap.sdm.ant.api.JarSAPIF;
import com.sap.tc.logging.Location;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * This class is a set of utilities for building and deploying
 * cloned resource adapters as SDA archives, including XML handling.
 */
public class XMLUtils {
  private static final String META_INF_DIR = "META-INF";
  private static final String RA_XML = "ra.xml";
  private static final String SAP_XML = "connector-j2ee-engine.xml";
  private static final String LOCATION = "SAP AG";
  private static final String COUNTER = "0";
  private static final String DEPLOY_FILE = "sda-dd.xml";
  private static final String SDA_ELEMENT = "SDA";
  private static final String SOFTWARE_TYPE_ELEMENT = "SoftwareType";
  private static final String SINGLE_MODULE = "single-module";
  private static final String RAR_MODULE = "rar";
  private static final String EDD_ELEMENT = "engine-deployment-descriptor";
  private static final String VERSION_ATTRIBUTE = "version";
  private static final String VERSION_VALUE = "2.0";
  private final static String CLONED_RA_PREFIX = "ClonedRA_";
  private final static String GEN_DIR = "gen";
  private final static String SDA_DIR = "sda";
  private static DocumentBuilder docBuilder = null;
  private static TransformerFactory transformerFactory = null;
  private static Location location = Location.getLocation(XMLUtils.class);
  
  /**
   * Creates an SDA archive which contains the ClonedRA resource adapter
   * dependent on the resource adapter template, and deploys it.
   * @param appName  application name set to Cloned RA.
   * @param confTemplateDescr  ConnectorDescriptor,
   * which contains information for RA cloned from it.
   * @param workDir the working directory for SDA preparation.
   * @exception Exception  an error occured during SDA
   * archive creation or deployment.
   */
  public static void deployRAAsSda(String appName, ConnectorDescriptor confTemplateDescr, File workDir) throws Exception {
    //Find original (cloned RA template) vendor/sdaName
    String templateAppName = confTemplateDescr.getTemplateApplicationName();
    // A template name "vendor/app" is split at the first slash, e.g. "acme/myRA" gives provider
    // "acme" and app "myRA". A name without a slash gets provider "sap.com".
    String templateProvider = getProviderName(templateAppName);
    String templateSimpleAppName = getAppName(templateAppName);
    String templateCompositeAppName = getCompositeAppName(templateProvider, templateSimpleAppName);
    String templateRaName = confTemplateDescr.getTemplateRAName();
    //Find new (cloning RA) vendor/sdaName - currently always "sap.com"
    String clonedProvider = "sap.com";
    String clonedAppName = createClonningAppName(appName);
    String clonningCompositeAppName = getCompositeAppName(clonedProvider, clonedAppName);
    //Add a hard loader reference to the template RA
    prepareRAForSda(templateCompositeAppName, confTemplateDescr);
    //Create base destination directory
    File sdaDestDir = new File(workDir, SDA_DIR);
    DeployUtils.createHierarchy(sdaDestDir);
    //Create destination SDA file name
    String sdaFileName = createClonningSDAFileName(templateProvider, templateSimpleAppName);
    File sdaFile = new File(sdaDestDir, sdaFileName);
    // A stale archive that cannot be removed aborts the deployment, so an old file is never packed
    // or deployed by mistake.
    if (sdaFile.exists() == true) {
      if (sdaFile.delete() == false) {
        BaseDeploymentException bde = new BaseDeploymentException(
          "connector_0072",  new String[] { sdaFile.getAbsolutePath() } );
        bde.setMsgConstant("connector_0072");
        bde.setMsgParameters(new String[] { sdaFile.getAbsolutePath() } );
        throw bde;
      } // end of if ()
    } // end of if ()
    //Prepare destination directory for the contents of SDA model archive
    String sdaContentDirName = createClonningSDAContentDirName(templateCompositeAppName);
    File sdaContentDestDir = new File(workDir, GEN_DIR + File.separator + sdaContentDirName);
    //make sure the destination directory for the contents of SDA model archive is empty
    DeployUtils.deleteHierarchy(sdaContentDestDir);
    sdaContentDestDir = new File(sdaContentDestDir, META_INF_DIR);
    DeployUtils.createHierarchy(sdaContentDestDir);
    try {
      //Construnt the model SDA archive
      makeRASda(sdaFile, templateProvider, templateSimpleAppName, clonedProvider, clonedAppName, confTemplateDescr, sdaContentDestDir);
      //deploy the model SDA archive
      deployRASda(clonningCompositeAppName, sdaFile, confTemplateDescr.getResourceAdapterJndiName(), templateCompositeAppName, templateRaName);
    } finally {
      //Do cleanup of the temporary directories and files
      if (location.beDebug() == false) {
        try {
          if (sdaFile.exists() == true) {
            if (sdaFile.delete() == false) {
              BaseDeploymentException bdExc = new BaseDeploymentException(
                "connector_0072",  new String[] { sdaFile.getAbsolutePath() } );
              location.traceThrowableT(400, "Cannot delete file '"+sdaFile.getAbsolutePath()+"', Exception: ", bdExc);
            } // end of if ()
          } // end of if ()
        } finally {
          try {
            // This runs from an inner finally so the directory is removed even if deleting the
            // archive throws.
            DeployUtils.deleteHierarchy(sdaContentDestDir);
          } catch (Exception bdExc) {
            location.traceThrowableT(400, ", Exception: ", bdExc);
          } // end of try-catch
        } // end of try-finally
      } // end of if ()
    }
  }

  private static String getProviderName(String templateAppName) {
    // Only the first slash counts; "a/b/c" gives provider "a" and app "b/c".
    int index = templateAppName.indexOf("/");
    if (index != -1) {
      return templateAppName.substring(0, index);
    } // end of if ()
    return "sap.com";
  }

  private static String getAppName(String templateAppName) {
    int index = templateAppName.indexOf("/");
    if (index != -1) {
      return templateAppName.substring(index+1);
    } // end of if ()
    return templateAppName;
  }

  private static String createClonningAppName(String clonedAppName) {
    return CLONED_RA_PREFIX + clonedAppName;
  }

  private static String createClonningSDAFileName(String templateProvider, String templateSimpleAppName) {
    String archiveName = getCompositeAppName(templateProvider, CLONED_RA_PREFIX+templateSimpleAppName+".rar");
    // Path separators are flattened to underscores so the composite name is a single file name and
    // not a subpath.
    return archiveName.replace(File.separatorChar, '_').replace('\\', '_').replace('/', '_');
  }

  private static String createClonningSDAContentDirName(String templateCompositeAppName) {
    return templateCompositeAppName.replace(File.separatorChar, '_').replace('\\', '_').replace('/', '_');
  }

  private static String getCompositeAppName(String provider, String appName) {
    // A null provider yields the bare app name without a slash.
    if (provider == null) {
      return appName;
    } // end of if ()
    return provider + "/" + appName;
  }

  /**
   * Adds a hard loader reference to the template application unless an equal reference is already
   * present. The descriptor is modified in place, so the change also appears in the generated
   * ra.xml data.
   */
  private static void prepareRAForSda(String templateCompositeAppName, ConnectorDescriptor connDescr) {
    LoaderReferencesDescriptor loaderRefDescrToAdd = new LoaderReferencesDescriptor();
    loaderRefDescrToAdd.loadLoaderReferencesDescriptor(templateCompositeAppName);
    loaderRefDescrToAdd.setStrength("hard");
    ArrayList loaderRefs = connDescr.getLoaderReferences();
    boolean found = false;
    for (int i = 0; i < loaderRefs.size(); i++) {
      LoaderReferencesDescriptor loaderRefDescr = (LoaderReferencesDescriptor)loaderRefs.get(i);
      if (loaderRefDescr.equals(loaderRefDescrToAdd)) {
        found = true;
        break;
      } // end of if ()
    } // end of for ()
    // The check keeps repeated clones from piling up duplicate references.
    if (found == false) {
      connDescr.getLoaderReferences().add(loaderRefDescrToAdd);
    } // end of if ()
  }

  private static void makeRASda(File sdaFile, String templateVendor, String templateSimpleAppName,
    String vendor, String appName, ConnectorDescriptor connDescr, File sdaContentDestDir) throws Exception {
    // The archive gets the template as a dependency and the cloned name as its component, with
    // fixed location and counter values.
    JarSAPIF jarsap = JarSAPFactory.getInstance().createJarSAP(null);
    jarsap.setSoftwaretype("single-module");
    jarsap.setSoftwaresubtype("rar");
    jarsap.setCompress("true");
    //Set baseline component
    DependencyIF dependency = jarsap.createDependency();
    dependency.setVendor(templateVendor);
    dependency.setName(templateSimpleAppName);
    //Set software component
    ComponentIF componentdef = jarsap.createComponent();
    componentdef.setVendor(vendor);
    componentdef.setName(appName);
    componentdef.setLocation(LOCATION);
    componentdef.setCounter(COUNTER);
    // The descriptors must be written before the file set is created, because the file set is
    // taken from the parent of META-INF and has to include them.
    jarsap.setDeployfile(generateDeployXML(sdaContentDestDir));
    generateRAXmls(connDescr, sdaContentDestDir);
    jarsap.setJarfile(sdaFile.getAbsolutePath());
    // The parent directory is used so that META-INF is the top-level entry inside the archive.
    jarsap.createANTFileSet(sdaContentDestDir.getParent());
    jarsap.execute();
  }

  private static String generateDeployXML(File destDir) throws Exception {
    File deployFile = new File(destDir, DEPLOY_FILE);
    Document mainDocument = createNewDocument();
    Element sdaElem = mainDocument.createElement(SDA_ELEMENT);
    mainDocument.appendChild(sdaElem);
    load(mainDocument, sdaElem, SOFTWARE_TYPE_ELEMENT, SINGLE_MODULE);
    // The engine deployment descriptor element has an empty text and version attribute "2.0".
    load(mainDocument, sdaElem, EDD_ELEMENT, null, VERSION_ATTRIBUTE, VERSION_VALUE);
    FileOutputStream fos = new FileOutputStream(deployFile);
    try {
      writeDocumentToOutputStream(mainDocument, fos, null);
    } finally {
      fos.close();
    }
    return deployFile.getAbsolutePath();
  }

  private static void generateRAXmls(ConnectorDescriptor connDescr, File destDir) throws Exception {
    // Each descriptor is written to its own file, and each stream is closed even if the transfer
    // fails.
    byte[] raXmlData = connDescr.saveToRaXml(true);
    FileOutputStream raXmlFos = new FileOutputStream(new File(destDir, RA_XML));
    try {
      DeployUtils.transferBytes(new ByteArrayInputStream(raXmlData), raXmlFos);
    } finally {
      raXmlFos.close();
    } // end of try-finally
    byte[] sapXmlData = connDescr.saveToAdditionalXml(true);
    FileOutputStream sapXmlFos = new FileOutputStream(new File(destDir, SAP_XML));
    try {
      DeployUtils.transferBytes(new ByteArrayInputStream(sapXmlData), sapXmlFos);
    } finally {
      sapXmlFos.close();
    } // end of try-finally
  }

  private static void deployRASda(String clonedCompositeAppName, File sdaFileToDeploy, String clonedRaName, 
    String templateCompositeAppName, String templateRaName) throws DeploymentException {
    ComponentManager myComponentManager = ConnectorContainerImpl.getComponentManager();
    BaseDeploymentException bdExc = null;
    try {
      // the DC Deploy API from here
      DeployProcessor deployProcessor = myComponentManager.getDeployProcessor();
      // With this rule only components that have lower versions are updated.
      deployProcessor.setComponentVersionHandlingRule(ComponentVersionHandlingRule.UPDATE_LOWER_VERSIONS_ONLY);
      DeployItem deployItem = deployProcessor.createDeployItem(sdaFileToDeploy.getAbsolutePath());
      DeployResult deployResult = deployProcessor.deploy(new DeployItem[] { deployItem });
      // The overall status is read but not used. Acceptance is decided per item in
      // checkDeployedItems.
      deployResult.getDeployResultStatus();
      DeployItem[] items = deployResult.getDeploymentItems();
      // A null return means every item was accepted; otherwise the returned exception is thrown
      // after the try block.
      bdExc = checkDeployedItems(clonedCompositeAppName, clonedRaName, templateCompositeAppName, templateRaName,
        sdaFileToDeploy, deployResult.getDescription(), items, null);
    } catch (DeployException deployExc) {
      // Even when deploy throws, the per-item statuses carried by the exception are checked. An
      // ALREADY_DEPLOYED item therefore reports connector_0073 rather than the generic
      // connector_0071.
      bdExc = checkDeployedItems(clonedCompositeAppName, clonedRaName, templateCompositeAppName, templateRaName,
        sdaFileToDeploy, null, deployExc.getDeploymentItems(), deployExc);
      if (bdExc == null) {
        bdExc = new BaseDeploymentException("connector_0071",
          new String[] { clonedCompositeAppName, sdaFileToDeploy.getAbsolutePath(), clonedRaName, templateRaName, templateCompositeAppName,
            "na", "na" }, deployExc);
        bdExc.setMsgConstant("connector_0071");
        bdExc.setMsgParameters(new String[] { clonedCompositeAppName, sdaFileToDeploy.getAbsolutePath(), clonedRaName, templateRaName, templateCompositeAppName,
            "na", "na" } );
      } // end of if ()
    } catch (Exception exc) {
      // Any other failure has no item details, so "na" fills both description slots of
      // connector_0071.
      bdExc = new BaseDeploymentException("connector_0071",
        new String[] { clonedCompositeAppName, sdaFileToDeploy.getAbsolutePath(), clonedRaName, templateRaName, templateCompositeAppName,
          "na", "na" }, exc);
      bdExc.setMsgConstant("connector_0071");
      bdExc.setMsgParameters(new String[] { clonedCompositeAppName, sdaFileToDeploy.getAbsolutePath(), clonedRaName, templateRaName, templateCompositeAppName,
          "na", "na" } );
    } // end of catch
    if (bdExc != null) throw bdExc;
  }

  private static BaseDeploymentException checkDeployedItems(String clonedCompositeAppName, String clonedRaName,
    String templateCompositeName, String templateRaName, File sdaFileToDeploy, String deployResultDescr,
    DeployItem[] items, DeployException dExc) {
    if (deployResultDescr == null) {
      deployResultDescr = "na";
    } // end of if ()
    // The first item that fails decides the returned exception. An empty array returns null, so
    // the deployment is treated as accepted.
    for (int i = 0; i < items.length; i++) {
      DeployItem item = items[i];
      DeployItemStatus deployStatus = item.getDeployItemStatus();
      DeployItemVersionStatus versionStatus = item.getVersionStatus();
      if (deployStatus == DeployItemStatus.ALREADY_DEPLOYED) {
        if (dExc != null) {
          BaseDeploymentException bde = new BaseDeploymentException("connector_0073", new String[] { clonedCompositeAppName }, dExc);
          bde.setMsgConstant("connector_0073");
          bde.setMsgParameters(new String[] { clonedCompositeAppName } );
          return bde;
        } // end of if ()
        BaseDeploymentException bde = new BaseDeploymentException("connector_0073", new String[] { clonedCompositeAppName } );
        bde.setMsgConstant("connector_0073");
        bde.setMsgParameters(new String[] { clonedCompositeAppName } );
        return bde;
      } // end of if ()
      if (deployStatus == DeployItemStatus.SUCCESS ||
          deployStatus == DeployItemStatus.WARNING ||
          deployStatus == DeployItemStatus.DELIVERED) {
        // A successful, warned or delivered item still counts as a failure unless its version
        // status is NEW. The clone must not update or replace an existing version.
        if (versionStatus.equals(DeployItemVersionStatus.NEW) == false) {
          BaseDeploymentException bde = new BaseDeploymentException("connector_0074", new String[] { clonedCompositeAppName });
          bde.setMsgConstant("connector_0074");
          bde.setMsgParameters(new String[] { clonedCompositeAppName } );
          return bde;
        } // end of if ()
      } else {
        if (dExc != null) {
          BaseDeploymentException bde = new BaseDeploymentException("connector_0071",
          new String[] { clonedCompositeAppName, sdaFileToDeploy.getAbsolutePath(), clonedRaName, templateRaName, templateCompositeName,
            deployResultDescr, item.getDescription() }, dExc);
          bde.setMsgConstant("connector_0071");
          bde.setMsgParameters(new String[] { clonedCompositeAppName, sdaFileToDeploy.getAbsolutePath(), clonedRaName, templateRaName, templateCompositeName,
            deployResultDescr, item.getDescription() } );
          return bde;
        } // end of if ()
        BaseDeploymentException bde = new BaseDeploymentException("connector_0071",
          new String[] { clonedCompositeAppName, sdaFileToDeploy.getAbsolutePath(), clonedRaName, templateRaName, templateCompositeName,
            deployResultDescr, item.getDescription() } );
        bde.setMsgConstant("connector_0071");
        bde.setMsgParameters(new String[] { clonedCompositeAppName, sdaFileToDeploy.getAbsolutePath(), clonedRaName, templateRaName, templateCompositeName,
            deployResultDescr, item.getDescription() } );
        return bde;
      } // end of if ()
    } // end of for ()
    return null;
  }

  /**
   * Creates an empty new <code>Document</code>.
   * @return <code>Document</code>
   * @throws IOException during parser configuration.
   */
  private static synchronized Document createNewDocument() throws IOException {
    // The builder is created lazily once and then shared; the method is synchronized because a
    // DocumentBuilder is not thread-safe, which also serializes every document creation.
    if (docBuilder == null) {
      ClassLoader previousLoader = null;
      try {
        previousLoader = Thread.currentThread().getContextClassLoader();
        // The context class loader is switched to this class's loader so the JAXP factory lookup
        // finds the parser visible to this service. It is restored in finally even if creation
        // fails.
        Thread.currentThread().setContextClassLoader(XMLUtils.class.getClassLoader());

        docBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
      } catch (ParserConfigurationException pcfe) {
        throw new BaseIOException("connector_1300", "javax.xml.parsers.DocumentBuilder",pcfe);
      } finally {
          Thread.currentThread().setContextClassLoader(previousLoader);
      } // end of try-finally
    } //end of if ()
    return docBuilder.newDocument();
  }

  /**
   *
   * Creates an opening DOM element, adds it to a parent element and
   * creates and adds to theopening DOM element a text element.
   * If the text element content is <code>null</code>, sets it to "".
   * @param mainDocument the <code>Document</code> the element will be added to.
   * @param el the parent element.
   * @param tagName the tag name of an element.
   * @param tagValue the content of an element.
   * @param attrName the attribute name of an element.
   * @param attrValue the attribute value of an element.
   * @return <code>Element</code>
   */
  private static Element load(Document mainDocument, Element el, String tagName, String tagValue, String attrName, String attrValue) {
    // A null value becomes an empty text node, so every element created here always has one text
    // child.
    if (tagValue == null) {
      tagValue = "";
    } //end of if ()
    Element nextElement = mainDocument.createElement(tagName);
    // An attribute is set only when both its name and value are non-null.
    if (attrName != null && attrValue != null) {
      nextElement.setAttribute(attrName, attrValue);
    } //end of if ()
    Text textNode = mainDocument.createTextNode(tagValue);
    nextElement.appendChild(textNode);
    el.appendChild(nextElement);
    return nextElement;
  }

  private static Element load(Document mainDocument, Element el, String tagName, String tagValue) {
    return load(mainDocument, el, tagName, tagValue, null, null);
  }

  /**
   * Writes a <code>Document</code> to an output stream.
   * @param mainDocument the <code>Document</code> to write.
   * @param xmlOutputStream the output stream to write to.
   * @param dtd not used.
   * @throws Exception during serializing the document.
   */
  private static synchronized void writeDocumentToOutputStream(Document mainDocument, OutputStream xmlOutputStream, String dtd) throws Exception {
    // The factory is created lazily once, with the same class loader switch as createNewDocument.
    // A new Transformer is made per call, because Transformer instances are not meant to be
    // shared.
    if (transformerFactory == null) {
      ClassLoader previousLoader = null;
      try {
        previousLoader = Thread.currentThread().getContextClassLoader();
        Thread.currentThread().setContextClassLoader(XMLUtils.class.getClassLoader());

        transformerFactory = TransformerFactory.newInstance();
      } finally {
        Thread.currentThread().setContextClassLoader(previousLoader);
      } // end of try-finally
    } //end of if ()
    Transformer serializer = transformerFactory.newTransformer();
    // The caller owns the stream and closes it; this method only writes to it.
    serializer.transform(new DOMSource(mainDocument), new StreamResult(xmlOutputStream));
  }
}// end of XMLUtils
