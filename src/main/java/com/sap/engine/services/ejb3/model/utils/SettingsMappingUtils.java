/*
 * Converts administration settings objects for environment entries, local and remote EJB
 * references, and annotated EJB references into flat string maps keyed by shared attribute names.
 * Each method builds a new HashMap on every call and copies one getter result per key from the
 * settings object, so callers can read any kind of entry through the same key names. Environment
 * entries and both kinds of EJB reference share the description, name, jndiName, type, caption and
 * elementName keys. No state is kept between calls apart from the key constants.
 */
package com.sap.engine.services.ejb3.model.utils;

import com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeEJBLocalReferenceSettings;
import com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeEJBRemoteReferenceSettings;
import com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeEnvironmentEntrySettings;
import com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJEEAnnotatedEJBReferenceSettings;

import java.util.HashMap;
import java.util.Map;

public class SettingsMappingUtils {

  private static String DESCRIPTION = "description";

  private static String NAME = "name";

  /**
   * Public so callers can read the JNDI name from environment entry, local and remote reference
   * maps; annotated reference maps have no such key.
   */
  public static String JNDI_NAME = "jndiName";

  private static String TYPE = "type";

  /**
   * Key present only in environment entry maps.
   */
  public static String VALUE = "value";

  private static String CAPTION = "caption";

  private static String ELEMENT_NAME = "elementName";

  private static String LOCAL = "local";

  private static String LOCAL_HOME = "localHome";

  private static String REMOTE = "remote";

  private static String REMOTE_HOME = "remoteHome";

  private static String EJB_LINK = "ejbLink";

  /**
   * Only annotated reference maps carry this key, alongside description, name and type.
   */
  public static String MAPPED_NAME = "mappedName";


  /**
   * A getter that returns null still leaves its key in the map with a null value, since HashMap
   * accepts null values.
   */
  public static Map<String, String> createEnvironmentEntryProperties(SAP_ITSAMJ2eeEnvironmentEntrySettings envEntrySettings) {
    Map<String, String> envEntryProps = new HashMap<String, String>();

    envEntryProps.put(DESCRIPTION, envEntrySettings.getDescription());
    envEntryProps.put(NAME, envEntrySettings.getName());
    envEntryProps.put(JNDI_NAME, envEntrySettings.getJNDIName());
    envEntryProps.put(TYPE, envEntrySettings.getType());
    envEntryProps.put(VALUE, envEntrySettings.getValue());
    envEntryProps.put(CAPTION, envEntrySettings.getCaption());
    envEntryProps.put(ELEMENT_NAME, envEntrySettings.getElementName());

    return envEntryProps;
  }


  public static Map<String, String> createEJBLocalReferenceProperties(SAP_ITSAMJ2eeEJBLocalReferenceSettings ejbLocalRefSettings) {
    Map<String, String> ejbLocalRefProps = new HashMap<String, String>();

    ejbLocalRefProps.put(DESCRIPTION, ejbLocalRefSettings.getDescription());
    ejbLocalRefProps.put(NAME, ejbLocalRefSettings.getName());
    ejbLocalRefProps.put(JNDI_NAME, ejbLocalRefSettings.getJNDIName());
    ejbLocalRefProps.put(TYPE, ejbLocalRefSettings.getType());
    // Local references add local, localHome and ejbLink on top of the shared keys; remote
    // references use remote and remoteHome in place of the first two.
    ejbLocalRefProps.put(LOCAL, ejbLocalRefSettings.getLocal());
    ejbLocalRefProps.put(LOCAL_HOME, ejbLocalRefSettings.getLocalHome());
    ejbLocalRefProps.put(EJB_LINK, ejbLocalRefSettings.getEJBLink());
    ejbLocalRefProps.put(CAPTION, ejbLocalRefSettings.getCaption());
    ejbLocalRefProps.put(ELEMENT_NAME, ejbLocalRefSettings.getElementName());

    return ejbLocalRefProps;
  }


  public static Map<String, String> createEJBRemoteReferenceProperties(SAP_ITSAMJ2eeEJBRemoteReferenceSettings ejbRemoteRefSettings) {
    Map<String, String> ejbRemoteRefProps = new HashMap<String, String>();

    ejbRemoteRefProps.put(DESCRIPTION, ejbRemoteRefSettings.getDescription());
    ejbRemoteRefProps.put(NAME, ejbRemoteRefSettings.getName());
    ejbRemoteRefProps.put(JNDI_NAME, ejbRemoteRefSettings.getJNDIName());
    ejbRemoteRefProps.put(TYPE, ejbRemoteRefSettings.getType());
    ejbRemoteRefProps.put(REMOTE, ejbRemoteRefSettings.getRemote());
    ejbRemoteRefProps.put(REMOTE_HOME, ejbRemoteRefSettings.getRemoteHome());
    ejbRemoteRefProps.put(EJB_LINK, ejbRemoteRefSettings.getEJBLink());
    ejbRemoteRefProps.put(CAPTION, ejbRemoteRefSettings.getCaption());
    ejbRemoteRefProps.put(ELEMENT_NAME, ejbRemoteRefSettings.getElementName());

    return ejbRemoteRefProps;
  }


  public static Map<String, String> createAnnotatedEJBReferenceProperties(SAP_ITSAMJEEAnnotatedEJBReferenceSettings annotatedRefSettings) {
    Map<String, String> annotatedRefProps = new HashMap<String, String>();

    annotatedRefProps.put(DESCRIPTION, annotatedRefSettings.getDescription());
    // Reference name and EJB interface go under the generic name and type keys, so readers of
    // these maps use the same keys as for the other reference kinds.
    annotatedRefProps.put(NAME, annotatedRefSettings.getReferenceName());
    annotatedRefProps.put(MAPPED_NAME, annotatedRefSettings.getMappedName());
    annotatedRefProps.put(TYPE, annotatedRefSettings.getEJBInterface());

    return annotatedRefProps;
  }
}
