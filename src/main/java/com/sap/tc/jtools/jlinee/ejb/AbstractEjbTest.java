package com.sap.tc.jtools.jlinee.ejb;

import com.sap.engine.lib.converter.DescriptorParseException;
import com.sap.engine.lib.descriptors.ejb.EjbJarType;
import com.sap.engine.lib.descriptors.ejbj2eeengine.EjbJ2EeEngine;
import com.sap.engine.lib.descriptors.persistent.PersistentEjbMap;
import com.sap.engine.services.ejb3.model.Interceptor;
import com.sap.engine.services.ejb3.model.MessageBean;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.SessionBean;
import com.sap.tc.jtools.jlinee.lib.AbstractJ2EETest;
import com.sap.tc.jtools.jlinee.lib.JEESpecVersion;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * This abstract test holds constants and functions for accessing
 * deploy descriptors and cached model objects of EJB archive.
 * 
 */
public abstract class AbstractEjbTest extends AbstractJ2EETest {

  /** default location of EJB deployment descriptor */
  public static final String EJB_JAR_XML = "META-INF/ejb-jar.xml";

  /** default location of engine-specific EJB deployment descriptor */
  public static final String EJB_J2EE_ENGINE_XML = "META-INF/ejb-j2ee-engine.xml";

  /** default location of persistent deployment descriptor */
  public static final String PERSISTENT_XML = "META-INF/persistent.xml";
  
  /**
   * default location of storage deployment descriptor
   */
  public static final String STORAGE_XML = "META-INF/storage.xml";

  /** identifier for module MDBs */
  protected static final String MDBS_INDENTIFIER ="EJB module MDBs identifier"; 
  /** identifier for module statelesses */
  protected static final String STATELESSES_INDENTIFIER ="EJB module Statelesses identifier"; 
  /** identifier for module statefuls */
  protected static final String STATEFULS_INDENTIFIER ="EJB module Statefuls identifier"; 
  /** identifier for module sessions */
  protected static final String SESSIONS_INDENTIFIER ="EJB module Sessions identifier"; 
  /** identifier for module interceptors */
  protected static final String INTERCEPTORS_INDENTIFIER ="EJB module Interceptors identifier"; 

  /**
   * Descriptor access here serves both J2EE 1.4 or earlier archives and JEE 5.0 archives.
   */
  private static final Set<JEESpecVersion> VERSIONS = Collections
	.unmodifiableSet(new HashSet<JEESpecVersion>(Arrays.asList(
			JEESpecVersion.J2EE_1_4_OR_LESS,
			JEESpecVersion.JEE_5_0
			)));

  public Set<JEESpecVersion> supportedVersions() {
	return VERSIONS;
  }
  
  /**
   * names of deployment descriptor files in engine-specific part
   */
  static private final String[] ENGINE_FILES =
    new String[] { EJB_J2EE_ENGINE_XML, PERSISTENT_XML ,STORAGE_XML};

  /**
   * names of deployment descriptor files in EJB part
   */
  static private final String[] EJB_PERSISTENT =
    new String[] { EJB_JAR_XML, PERSISTENT_XML ,STORAGE_XML};

  /**
   * names of deployment descriptor files in EJB part
   */
  static private final String[] EJB_EJBJ2EE =
    new String[] { EJB_JAR_XML, EJB_J2EE_ENGINE_XML ,STORAGE_XML};
  
  /**
   * names of deployment descriptor files in EJB part in lower case
   */
  static private final String[] EJB_EJBJ2EE_LOWER_CASE =
	  new String[] { EJB_JAR_XML.toLowerCase(Locale.ENGLISH), EJB_J2EE_ENGINE_XML.toLowerCase(Locale.ENGLISH) ,STORAGE_XML.toLowerCase(Locale.ENGLISH)};

  /**
   * names of deployment descriptor files in engine-specific part in lower case
   */
  static private final String[] ENGINE_FILES_LOWER_CASE =
	    new String[] { EJB_J2EE_ENGINE_XML.toLowerCase(Locale.ENGLISH), PERSISTENT_XML.toLowerCase(Locale.ENGLISH) ,STORAGE_XML.toLowerCase(Locale.ENGLISH)};
  
  /**
   * names of deployment descriptor files in EJB part in lower case
   */
  static private final String[] EJB_PERSISTENT_LOWER_CASE =
    new String[] { EJB_JAR_XML.toLowerCase(Locale.ENGLISH), PERSISTENT_XML.toLowerCase(Locale.ENGLISH) ,STORAGE_XML.toLowerCase(Locale.ENGLISH)};
  /**
   * Accesses the deploy descriptor of EJB 3.0 archive.
   * 
   * @return the ejb-jar.xml descriptor.
   * @throws DescriptorParseException
   *           is thrown when there are any exception during parsing of
   *           descriptor.
   */
  protected final EjbJarType getEjbJar() throws DescriptorParseException {
	  // The exact-case name is tried first, then upper case, then lower case. In the case-variant
	  // branches the actual name and its list are paired with the canonical name and list.
	  if ((resourceExists(EJB_JAR_XML) != false)) {
	        // Uses ENGINE_FILES, the descriptors other than ejb-jar.xml. The lower-case branch
	        // pairs ENGINE_FILES_LOWER_CASE with it; the upper-case branch has no upper-case list
	        // and passes ENGINE_FILES twice.
	        return (EjbJarType) getSpecialDom(EJB_JAR_XML, ENGINE_FILES, 0, false);
	}else if ((resourceExists(EJB_JAR_XML.toUpperCase(Locale.ENGLISH)) != false)) {
        return (EjbJarType) getSpecialDom(EJB_JAR_XML.toUpperCase(Locale.ENGLISH),EJB_JAR_XML,
        		ENGINE_FILES,ENGINE_FILES, 0, false);
	}else if ((resourceExists(EJB_JAR_XML.toLowerCase(Locale.ENGLISH)) != false)) {
        return (EjbJarType) getSpecialDom(EJB_JAR_XML.toLowerCase(Locale.ENGLISH),EJB_JAR_XML,
        		ENGINE_FILES_LOWER_CASE,ENGINE_FILES, 0, false);
	}
    // Returns null when no case variant exists, while getPersistentEjb throws in that case;
    // callers must handle null.
    return null;
  }

  /**
   * 
   * @return array of EjbJarType objects of all contained files in jar except the first one found.
   * @throws DescriptorParseException
   *           is thrown when there are any exception during parsing of
   *           descriptor.
   */
  final protected EjbJarType[] getReferencedEjbJars() throws DescriptorParseException {
	  // Collects the exact, lower-case and upper-case ejb-jar.xml DOMs in that order and then
	  // drops the first. With 3 found in total, 2 are returned, and none when the first found is
	  // the only one.
	  List referencedEjbJarsList = new ArrayList();
	  //check for ejb-jar.xml in its given, lower and upper case
	  List currentEjbJarList = getSpecialDoms(EJB_JAR_XML, 0);
	  referencedEjbJarsList.addAll(currentEjbJarList);
	  currentEjbJarList = getSpecialDoms(EJB_JAR_XML.toLowerCase(Locale.ENGLISH),EJB_JAR_XML, 0);
	  referencedEjbJarsList.addAll(currentEjbJarList);
	  currentEjbJarList = getSpecialDoms(EJB_JAR_XML.toUpperCase(Locale.ENGLISH),EJB_JAR_XML, 0);
	  referencedEjbJarsList.addAll(currentEjbJarList);
	  if(referencedEjbJarsList.size()>0)
		  referencedEjbJarsList.remove(0);
	  return (EjbJarType[])referencedEjbJarsList.toArray(new EjbJarType[0]);
  }

  /**
   * Accesses the deploy descriptor of EJB 3.0 archive.
   * 
   * @return the persistent.xml descriptor.
   * @throws DescriptorParseException
   *           is thrown when there are any exception during parsing of
   *           descriptor or when the descriptor does not exist.
   */
  protected final PersistentEjbMap getPersistentEjb()
      throws DescriptorParseException {
	  // Only the exact and lower-case names are tried; there is no upper-case variant for
	  // persistent.xml.
	  if ((resourceExists(PERSISTENT_XML) != false)) {
			return (PersistentEjbMap) getSpecialDom(PERSISTENT_XML, EJB_EJBJ2EE, 0, false);
	  }else if ((resourceExists(PERSISTENT_XML.toLowerCase(Locale.ENGLISH)) != false)) {
			return (PersistentEjbMap) getSpecialDom(PERSISTENT_XML.toLowerCase(Locale.ENGLISH),PERSISTENT_XML,
					EJB_EJBJ2EE_LOWER_CASE,EJB_EJBJ2EE, 0, false);
		}
	  // Unlike the other accessors, a missing persistent.xml is reported as a parse exception that
	  // wraps FileNotFoundException.
	  throw new DescriptorParseException(new FileNotFoundException(PERSISTENT_XML));
  }

  /**
   * Accesses the deploy descriptor of EJB 3.0 archive.
   * 
   * @return the ejb-j2ee-engine.xml descriptor.
   * @throws DescriptorParseException
   *           is thrown when there are any exception during parsing of
   *           descriptor.
   */
  protected final EjbJ2EeEngine getEjbJ2EE() throws DescriptorParseException {
	  // Only the exact and lower-case names are tried; the result is null when neither exists.
	  if ((resourceExists(EJB_J2EE_ENGINE_XML) != false)) {
	        return (EjbJ2EeEngine) getSpecialDom(EJB_J2EE_ENGINE_XML, EJB_PERSISTENT, 0, false);
	}else if ((resourceExists(EJB_J2EE_ENGINE_XML.toLowerCase(Locale.ENGLISH)) != false)) {
        return (EjbJ2EeEngine) getSpecialDom(EJB_J2EE_ENGINE_XML.toLowerCase(Locale.ENGLISH),EJB_J2EE_ENGINE_XML
        		,EJB_PERSISTENT_LOWER_CASE,EJB_PERSISTENT, 0, false);
	}
    return null;
  }
  
/**
 * The model is looked up by the "EJB module" key with no companion files. A parse failure gives
 * null, the same as an absent module.
 */
protected Module getModule(){
	try {
		return (Module)getSpecialDom("EJB module", null , 0, false);
	} catch (DescriptorParseException e) {
		return null;
	}
}

/**
 * Returns the set cached under SESSIONS_INDENTIFIER; the cast is unchecked, so the cache must hold
 * Set<SessionBean> under that key, otherwise callers fail with ClassCastException on first use.
 */
protected Set<SessionBean> getSessions(){
	return (Set<SessionBean>) getCachedObject(SESSIONS_INDENTIFIER);
}

protected Set<Interceptor> getInterceptors(){
	return (Set<Interceptor>) getCachedObject(INTERCEPTORS_INDENTIFIER);
}
	
protected Set<MessageBean> getMDBs(){
	return (Set<MessageBean>) getCachedObject(MDBS_INDENTIFIER);
}

}
