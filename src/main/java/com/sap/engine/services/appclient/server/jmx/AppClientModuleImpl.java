/*
 * Exposes a deployed application client to the management model as a read-only module, drawing its
 * data from the ClientObject it is built with. The composite-data view gathers the class path,
 * description, main class, client jar path, callback handler and each kind of reference into one
 * AppClientModuleDataCDImpl with attached metadata. Reference getters read entries from the
 * standard descriptor and, where an additional descriptor exists, pair each with the same-named
 * additional entry before TypeConverter turns the pair into a model object. The deployment
 * descriptor text is read separately by opening the client jar and re-serialising its
 * application-client.xml. Start, stop and set operations only return an Ok status.
 */
package com.sap.engine.services.appclient.server.jmx;

import com.sap.engine.admin.model.ManagementModelManager;
import com.sap.engine.admin.model.jsr77.AbstractJ2EEModule;
import com.sap.engine.admin.model.jsr77.AppClientModule;
import com.sap.engine.admin.model.jsr77.J2EEDescriptionGroup;
import com.sap.engine.admin.model.jsr77.J2EEEJBRemoteReference;
import com.sap.engine.admin.model.jsr77.J2EEEnvironmentEntry;
import com.sap.engine.admin.model.jsr77.J2EEMessageDestination;
import com.sap.engine.admin.model.jsr77.J2EEMessageDestinationReference;
import com.sap.engine.admin.model.jsr77.J2EEResourceEnvironmentReference;
import com.sap.engine.admin.model.jsr77.J2EEResourceReference;
import com.sap.engine.admin.model.jsr77.J2EEServerComponentReference;
import com.sap.engine.admin.model.jsr77.MetaData;
import com.sap.engine.admin.model.jsr77.Status;
import com.sap.engine.admin.model.jsr77.cd.AppClientModuleDataCDImpl;
import com.sap.engine.admin.model.jsr77.cd.J2EEDescriptionGroupCDImpl;
import com.sap.engine.admin.model.jsr77.cd.MetaDataCDImpl;
import com.sap.engine.admin.model.jsr77.cd.StatusCDImpl;
import com.sap.engine.lib.descriptors5.appclientj2eeengine.ServerComponentRefType;
import com.sap.engine.lib.descriptors5.javaee.EjbRefType;
import com.sap.engine.lib.descriptors5.javaee.EnvEntryType;
import com.sap.engine.lib.descriptors5.javaee.MessageDestinationRefType;
import com.sap.engine.lib.descriptors5.javaee.ResourceEnvRefType;
import com.sap.engine.lib.descriptors5.javaee.ResourceRefType;
import com.sap.engine.services.appclient.AppClientResourceAccessor;
import com.sap.engine.services.appclient.AppclientRuntimeInterface;
import com.sap.engine.services.appclient.server.ClientObject;
import com.sap.engine.services.appclient.server.jmx.util.TypeConverter;
import com.sap.tc.logging.Location;

import java.io.IOException;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import javax.management.openmbean.CompositeData;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

public class AppClientModuleImpl extends AbstractJ2EEModule implements AppClientModule {
  /**
   * Returned by getCalbackHandler when the standard descriptor has no callback handler.
   */
  public static final String EMPTY_STRING = "";

  /**
   * First of three spellings tried for the descriptor entry; jar entry lookup matches names
   * exactly, so the lowercase and then the uppercase variant are tried next.
   */
  private static final String XML_FILE_NORMAL = "META-INF/application-client.xml";

  private static final String XML_FILE_SMALL = "meta-inf/application-client.xml";

  private static final String XML_FILE_CAPS = "META-INF/APPLICATION-CLIENT.XML";

  private static final String MODEL_VERSION = "2.1.0.0";

  /**
   * Passed into the composite data as the modification flag.
   */
  private static final String MODIFICATION_FLAG = "READ_ONLY"; //$NON-NLS-1$

  private static final Location LOCATION = Location.getLocation(AppClientModuleImpl.class);

  /**
   * Source of all descriptor, jar and main class data read by the getters; they dereference it
   * without null checks, so it must be non-null.
   */
  private ClientObject descriptor;

  private AppclientRuntimeInterface runtime;

  /**
   * Hands the name, caption and model manager to the superclass and keeps the descriptor and
   * runtime for later reads.
   */
  public AppClientModuleImpl(String internalName, String caption, ManagementModelManager mModelManager,
                             ClientObject descriptor, AppclientRuntimeInterface runtime) {
    super(internalName, caption, mModelManager);

    this.descriptor = descriptor;
    this.runtime = runtime;
  }

  /**
   * Builds a fresh status from the literal Ok and empty strings on every call.
   */
  public Status startAppClient(String commandLineArguments) {
    Status status = null;

    status = StatusCDImpl.create("", //$NON-NLS-1$
        "Ok", //$NON-NLS-1$
        "", null); //$NON-NLS-1$

    return status;
  }

  public Status stopAppClient() {
    Status status = null;

    status = StatusCDImpl.create("", "Ok", "", null);

    return status;
  }

  /**
   * Calls every getter at this point, so the snapshot reflects the descriptor as it is now and an
   * exception from any getter reaches the caller; the deployment descriptor text is not part of
   * it.
   */
  public CompositeData getModelAsCompositeData() {
    AppClientModuleDataCDImpl appclientCD = AppClientModuleDataCDImpl.create(getClassPath(), getDescription(),
        getMainClass(), getClientJar(), getCalbackHandler(), getEjBRefs(), getEnvEntries(), getMsgDestinations(),
        getMsgDestinationRefs(), getResourceEnvRefs(), getResourceRefs(), getServiceRefs(), getModelVersion(),
        getModificationFlag());

    // Metadata is built with fixed flags and a null last argument, then attached to the composite
    // before returning.
    MetaData md = MetaDataCDImpl.create(true, false, true, false, null);

    appclientCD.setMetaData(md);
    return appclientCD;
  }

  public Status setModelAsCompositeData(CompositeData compositeData, boolean overwrite) {
    StatusCDImpl status = StatusCDImpl.create();
    status.setCode("Ok");
    return status;
  }

  /**
   * Returns version of Management Model for application clients
   *
   * @return (String) Management Model version.
   */
  public String getModelVersion() {
    return MODEL_VERSION;
  }

  /**
   * Returns modification flag kind for this application client module. The modification flag is a string that tells if and how
   * the corresponding appclient descriptor data could be modified.
   *
   * @return (String) modification flag kind; always READ_ONLY for this module.
   */
  public String getModificationFlag() {
    return MODIFICATION_FLAG;
  }

  /**
   * Returns the callback handler class name from the standard descriptor.
   *
   * @return the callback handler, or an empty string if none is set.
   */
  public String getCalbackHandler() {
    if (this.descriptor.getStandartDescriptor().getCallbackHandler() != null) {
      return this.descriptor.getStandartDescriptor().getCallbackHandler().get_value();
    } else {
      return EMPTY_STRING;
    }
  }

  /**
   * Joins the application jar names with commas, appending one after each name and then dropping
   * the last character; for example {"a.jar", "b.jar"} gives "a.jar,b.jar,", trimmed to
   * "a.jar,b.jar".
   */
  public String getClassPath() {
    String[] jars = descriptor.getApplicationJars();
    StringBuffer classPath = new StringBuffer();
    // A null jar array yields an empty string.
    if (jars != null) {
      for (int i = 0; i < jars.length; i++) {
        classPath.append(jars[i]);
        classPath.append(",");
      }
      // Guards the trim: an empty array leaves the buffer empty, and deleteCharAt(-1) would throw
      // StringIndexOutOfBoundsException.
      if (classPath.length() > 0) {
        classPath.deleteCharAt(classPath.length() - 1);
      }
    }
    return classPath.toString();
  }

  public String getClientJar() {
    // Absolute path of the client jar file, the same file getdeploymentDescriptor opens.
    return descriptor.getClientJar().getAbsolutePath();
  }

  public J2EEDescriptionGroup getDescription() {

    // Display name and description come from the standard descriptor, each converted by
    // TypeConverter before being packed into the description group.
    return J2EEDescriptionGroupCDImpl.create(TypeConverter.getDisplayName(descriptor.getStandartDescriptor()
        .getDisplayName()), TypeConverter.getDescription(descriptor.getStandartDescriptor().getDescription()));
  }

  /**
   * The result has one element per standard EJB reference, in the same order, each built from that
   * reference and its matching additional entry.
   */
  public J2EEEJBRemoteReference[] getEjBRefs() {
    EjbRefType[] ejbRefs = descriptor.getStandartDescriptor().getEjbRef();
    J2EEEJBRemoteReference[] result = new J2EEEJBRemoteReference[ejbRefs.length];
    HashMap refsMap = new HashMap();

    // Without an additional descriptor the map stays empty, so every lookup below returns null and
    // TypeConverter gets only the standard entry.
    if (descriptor.getAdditionalDescriptor() != null) {
      com.sap.engine.lib.descriptors5.appclientj2eeengine.EjbRefType[] ejbRefsAdd = descriptor.getAdditionalDescriptor()
          .getEjbRef();
      if (ejbRefsAdd != null) {
        for (int j = 0; j < ejbRefsAdd.length; j++) {
          // Keyed by the additional entry's reference name; when two entries share a name the
          // later one replaces the earlier.
          refsMap.put(ejbRefsAdd[j].getEjbRefName(), ejbRefsAdd[j]);
        }
      }
    }
    for (int i = 0; i < ejbRefs.length; i++) {
      // Looks the partner up by the value of the standard entry's name; null is passed when no
      // additional entry was stored under it.
      result[i] = TypeConverter.getEjbRef(ejbRefs[i],
          (com.sap.engine.lib.descriptors5.appclientj2eeengine.EjbRefType) refsMap.get(ejbRefs[i].getEjbRefName()
              .get_value()));
    }

    return result;
  }

  /**
   * Converts each standard environment entry one to one; no additional-descriptor data is read for
   * these.
   */
  public J2EEEnvironmentEntry[] getEnvEntries() {
    EnvEntryType[] envRefs = descriptor.getStandartDescriptor().getEnvEntry();
    J2EEEnvironmentEntry[] result = new J2EEEnvironmentEntry[envRefs.length];
    for (int i = 0; i < envRefs.length; i++) {
      result[i] = TypeConverter.getEnvEntry(envRefs[i]);
    }
    return result;
  }

  public String getMainClass() {
    return descriptor.getMainClassName();
  }

  /**
   * Same one-to-one conversion for message destination references, from the standard descriptor
   * only.
   */
  public J2EEMessageDestinationReference[] getMsgDestinationRefs() {
    MessageDestinationRefType[] msgRefs = descriptor.getStandartDescriptor().getMessageDestinationRef();
    J2EEMessageDestinationReference[] result = new J2EEMessageDestinationReference[msgRefs.length];
    for (int i = 0; i < msgRefs.length; i++) {
      result[i] = TypeConverter.getMsgDestRef(msgRefs[i]);
    }
    return result;
  }

  public J2EEMessageDestination[] getMsgDestinations() {
    // message destinations are not reported for application clients
    J2EEMessageDestination[] result = new J2EEMessageDestination[0];

    return result;
  }

  /**
   * Pairs each standard resource environment reference with the additional entry stored under the
   * same name, in the same way as getEjBRefs.
   */
  public J2EEResourceEnvironmentReference[] getResourceEnvRefs() {
    ResourceEnvRefType[] resRefs = descriptor.getStandartDescriptor().getResourceEnvRef();
    J2EEResourceEnvironmentReference[] result = new J2EEResourceEnvironmentReference[resRefs.length];
    HashMap refsMap = new HashMap();

    if (descriptor.getAdditionalDescriptor() != null) {
      com.sap.engine.lib.descriptors5.appclientj2eeengine.ResourceEnvRefType[] resRefsAdd = descriptor
          .getAdditionalDescriptor()
          .getResourceEnvRef();
      if (resRefsAdd != null) {
        for (int j = 0; j < resRefsAdd.length; j++) {
          refsMap.put(resRefsAdd[j].getResourceEnvRefName(), resRefsAdd[j]);
        }
      }
    }
    for (int i = 0; i < resRefs.length; i++) {
      result[i] = TypeConverter.getResEnvRef(resRefs[i],
          (com.sap.engine.lib.descriptors5.appclientj2eeengine.ResourceEnvRefType) refsMap.get(resRefs[i]
              .getResourceEnvRefName().get_value()));
    }

    return result;
  }

  /**
   * Same pairing for resource references, keyed by the resource reference name.
   */
  public J2EEResourceReference[] getResourceRefs() {
    ResourceRefType[] resRefs = descriptor.getStandartDescriptor().getResourceRef();
    J2EEResourceReference[] result = new J2EEResourceReference[resRefs.length];
    HashMap refsMap = new HashMap();

    if (descriptor.getAdditionalDescriptor() != null) {
      com.sap.engine.lib.descriptors5.appclientj2eeengine.ResourceRefType[] resRefsAdd = descriptor
          .getAdditionalDescriptor()
          .getResourceRef();
      if (resRefsAdd != null) {
        for (int j = 0; j < resRefsAdd.length; j++) {
          refsMap.put(resRefsAdd[j].getResRefName(), resRefsAdd[j]);
        }
      }
    }
    for (int i = 0; i < resRefs.length; i++) {
      result[i] = TypeConverter.getResRef(resRefs[i],
          (com.sap.engine.lib.descriptors5.appclientj2eeengine.ResourceRefType) refsMap.get(resRefs[i].getResRefName()
              .get_value()));
    }

    return result;
  }

  /**
   * Server component references are read only from the additional descriptor, so without one an
   * empty array is returned.
   */
  public J2EEServerComponentReference[] getServiceRefs() {
    if (descriptor.getAdditionalDescriptor() == null) {
      return new J2EEServerComponentReference[0];
    }
    ServerComponentRefType[] srvRefs = descriptor.getAdditionalDescriptor().getServerComponentRef();
    J2EEServerComponentReference[] result = new J2EEServerComponentReference[srvRefs.length];
    for (int i = 0; i < srvRefs.length; i++) {
      result[i] = TypeConverter.getServiceRef(srvRefs[i]);
    }
    return result;
  }

  /**
   * Opens the client jar, finds the application client descriptor under one of three spellings,
   * parses it into a DOM and writes it back out as a string through a transformer; the result is
   * null if any step fails.
   */
  public String getdeploymentDescriptor() {
    Document doc = null;
    String xml = null;
    ZipEntry entry;
    JarFile jarFile = null;

    try {
      jarFile = new JarFile(descriptor.getClientJar());
      entry = jarFile.getEntry(XML_FILE_NORMAL);

      if (entry == null) {
        entry = jarFile.getEntry(XML_FILE_SMALL);
        if (entry == null) {
          entry = jarFile.getEntry(XML_FILE_CAPS);
        }
      }

      DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
      dbf.setNamespaceAware(true);
      // External general and parameter entities and external DTD loading are switched off so
      // parsing does not fetch outside content; each call is tolerated if the parser rejects the
      // feature.
      disableFeature(dbf, "http://xml.org/sax/features/external-general-entities");
      disableFeature(dbf, "http://xml.org/sax/features/external-parameter-entities");
      disableFeature(dbf, "http://apache.org/xml/features/nonvalidating/load-external-dtd");

      DocumentBuilder dbi;

      dbi = dbf.newDocumentBuilder();
      doc = dbi.parse(jarFile.getInputStream(entry));
      StringWriter writer = new StringWriter();
      // A default transformer copies the DOM into the writer, so the returned text is the
      // re-serialised document rather than the raw bytes of the entry.
      TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(writer));
      xml = writer.toString();
    } catch (IOException ie) {
      LOCATION.traceThrowableT(500, "Can not open the client jar: " + descriptor.getClientJar(), ie);
    } catch (Exception ex) {
      LOCATION.traceThrowableT(500, "Can not parse descriptor in the client jar: " + descriptor.getClientJar(),
          ex);
    } finally {
      // Closes the jar on every path, including after a failure; a close error is traced at 400
      // only when the default location allows warnings and does not change the return value.
      if (jarFile != null) {
        try {
          jarFile.close();
        } catch (IOException iox) {
          if (AppClientResourceAccessor.DEFAULT_LOCATION.beWarning()) {
            AppClientResourceAccessor.DEFAULT_LOCATION.traceThrowableT(400,
                "Could not close a jar file: " + descriptor.getClientJar().getName(), iox);
          }
        }
      }
    }
    // Returns the XML text of the parsed descriptor, or null when it could not be read.
    return xml;
  }

  // Turns off a parser feature where the parser supports it.
  private static void disableFeature(DocumentBuilderFactory dbf, String feature) {
    // An unsupported feature makes setFeature throw ParserConfigurationException, which is
    // swallowed so the factory keeps its default for that feature.
    try {
      dbf.setFeature(feature, false);
    } catch (ParserConfigurationException e) {
      // feature not supported by this parser
    }
  }

}
