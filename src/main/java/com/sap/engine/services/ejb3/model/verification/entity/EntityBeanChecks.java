package com.sap.engine.services.ejb3.model.verification.entity;

import com.sap.engine.services.ejb3.model.EntityBean;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.verification.CheckVersion;
import com.sap.engine.services.ejb3.model.verification.ModelCheck;
import com.sap.engine.services.ejb3.model.verification.ModelTraverserListenerVerificationImpl;
import com.sap.lib.javalang.element.ClassInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Verifies an entity bean declaration from ejb-jar.xml: the bean class, each declared home,
 * remote, local and local-home interface, and that at least one complete interface pair exists.
 */
public class EntityBeanChecks extends ModelCheck {

  private static final String PARAM_ENTITY_BEAN_CLASS = "entity bean class";

  // XML element names
  private static final String PARAM_HOME = "home interface";
  private static final String PARAM_REMOTE = "remote interface";
  private static final String PARAM_LOCAL = "local interface";
  private static final String PARAM_LOCAL_HOME = "local home interface";

  // Interface names
  public static final String HOME_INTF = "javax.ejb.EJBHome";
  public static final String LOCAL_HOME_INTF = "javax.ejb.EJBLocalHome";
  public static final String REMOTE_INTF = "javax.ejb.EJBObject";
  public static final String LOCAL_INTF = "javax.ejb.EJBLocalObject";
  private static final String ENTITY_BEAN_INTF = "javax.ejb.EntityBean";

  // The Entity Bean that will be checked
  private EntityBean entity;

  /**
   * Only J2EE 1.4 or earlier deployments run this check; the set is unmodifiable, so callers
   * cannot widen it.
   */
  private static final Set<CheckVersion> VERSIONS = Collections.unmodifiableSet(new HashSet<CheckVersion>(Arrays.asList(new CheckVersion[]{CheckVersion.J2EE_1_4_OR_LESS})));
  @Override
  public Set<CheckVersion> supportedVersions() {
      return VERSIONS;
  }
  
  // Constructor
  public EntityBeanChecks(ModelTraverserListenerVerificationImpl _verifier, EntityBean _entity) {
    super(_verifier);

    // Save the entity bean
    entity = _entity;
  }

  @Override
  public void execute(List<String> warnings) throws ModelException {
    checkEntity(warnings);
  }

  // Checks Entity Bean
  private void checkEntity(List<String> warnings) {
    // entity-type: class
    // declared in: ejb-jar/enterprise-beans/entity/ejb-class
    if (entity.getBeanClass() != null) {
      // The bean class goes through checkClass, not checkInterf, because it must be a class
      // implementing javax.ejb.EntityBean rather than an interface.
      checkClass(entity.getBeanClass(), PARAM_ENTITY_BEAN_CLASS, ENTITY_BEAN_INTF, warnings);
    }

    // entity-type: interface
    // declared in: ejb-jar/enterprise-beans/entity/home
    try {
      // A missing optional element throws MissingOptionalDataException and is skipped; a present
      // but null name returns early in checkInterf.
      checkInterf(entity.getHome(), PARAM_HOME, HOME_INTF, warnings);
    } catch(MissingOptionalDataException e) {
      // Nothing
    }

    // entity-type: interface
    // declared in: ejb-jar/enterprise-beans/entity/remote
    try {
      checkInterf(entity.getRemote(), PARAM_REMOTE, REMOTE_INTF, warnings);
    } catch(MissingOptionalDataException e) {
      // Nothing
    }

    // entity-type: interface
    // declared in: ejb-jar/enterprise-beans/entity/local-home
    try {
      checkInterf(entity.getLocalHome(), PARAM_LOCAL_HOME, LOCAL_HOME_INTF, warnings);
    } catch(MissingOptionalDataException e) {
      // Nothing
    }

    // entity-type: interface
    // declared in: ejb-jar/enterprise-beans/entity/local
    try {
      checkInterf(entity.getLocal(), PARAM_LOCAL, LOCAL_INTF, warnings);
    } catch(MissingOptionalDataException e) {
      // Nothing
    }

    // check the entity bean dependencies
    checkEntityBeanDependencies(entity);
  }

  // Checks Entity Bean interface
  //
  // Parameters:
  //   typeName - Name of a class that needs to be checked
  //   xmlElementName - Name of the XML element that includes the Entity
  //                    Bean interface
  //   intfToBeExtended - Name of the interface that the Entity Bean interface
  //                      has to be extended
  private ClassInfo checkInterf(String typeName, String xmlElementName, String intfToBeExtended, List<String> warnings) {
    // If a typeName is null value, then return null
    if (typeName == null) {
      return null;
    }

    // Get the ClassInfo for the Entity Bean interface
    ClassInfo type = getClassInfo(typeName);

    // If the ClassInfo is null value
    if (type == null) {
      // An unresolvable name is reported once here and returns null, so no further checks run on
      // it.
      addError("META-INF/ejb-jar.xml", "ASJ.ejb.004096", "The {0} \"{1}\" cannot be found in the search path.", new Object[]{xmlElementName, typeName});

      return null;
    }

    // Check if type is an interface type
    if (!type.isInterface()) {
      addError("META-INF/ejb-jar.xml", "ASJ.ejb.004097", "The {0} \"{1}\" is not an interface.", new Object[]{xmlElementName, typeName});

      // A class given where an interface is required gets one error and stops, so the supertype
      // check never reports on it as well.
      return type;
    }

    // Check if the Entity Bean interface implements the suitable interface
    if (!implementsInterface(type, intfToBeExtended)) {
      // If the required supertype cannot be confirmed because some supertypes are unresolvable,
      // only a warning is issued, since the required interface may sit in a missing library.
      Set<String> missingSupertypes = getMissingSuperTypes(type);

      if (missingSupertypes.size() != 0) {
        addWarning("META-INF/ejb-jar.xml", "ASJ.ejb.004111", "The {0} \"{1}\" has unresolvable superclasses/interfaces: {2}. Probably a required library containing these classes/interfaces is missing.", new Object[]{xmlElementName, typeName, missingSupertypes});
      } else {
        addError("META-INF/ejb-jar.xml", "ASJ.ejb.004129", "The {0} \"{1}\" does not {2} \"{3}\".", new Object[]{xmlElementName, typeName, "implement", intfToBeExtended});
      }

      return type;
    }

    return type;
  }

  // Check the entity bean dependencies
  private void checkEntityBeanDependencies(EntityBean entity) {
    // Bean type - used in the error messages
    String beanType = "Entity";

    // Bean name
    String beanName = (entity.getBeanName() != null) ? entity.getBeanName() : "Unknown";

    // Get the ClassInfo for the interfaces
    ClassInfo home, remote, local, localHome;
    try {
      // The interfaces are resolved again here; a name that cannot be found yields null and counts
      // as a missing interface in the pair checks below.
      home = getClassInfo(entity.getHome());
    } catch(MissingOptionalDataException e) {
      home = null;
    }

    try {
      remote = getClassInfo(entity.getRemote());
    } catch(MissingOptionalDataException e) {
      remote = null;
    }

    try {
      local = getClassInfo(entity.getLocal());
    } catch(MissingOptionalDataException e) {
      local = null;
    }

    try {
      localHome = getClassInfo(entity.getLocalHome());
    } catch(MissingOptionalDataException e) {
      localHome = null;
    }

    // Check if has both interfaces
    boolean hasRemoteInterfaces = hasBothInterfaces(home, remote);
    boolean hasLocalInterfaces = hasBothInterfaces(localHome, local);

    // Check if has missing interfaces
    if (hasMissingInterfaces(home, remote)) {
      // Fires when exactly one of home and remote resolves; the error names the missing one.
      addError("META-INF/ejb-jar.xml", "ASJ.ejb.004099", "Both {0} and {1} for the {2} bean \"{3}\" should exist, {4} \"{5}\" cannot be found in the search path.", createDependenciesObjects(beanName, home, remote, beanType, PARAM_HOME, PARAM_REMOTE));
    }

    // The argument order here (local before local-home) differs from the remote pair above;
    // createDependenciesObjects fills the message placeholders in that order.
    if (hasMissingInterfaces(local, localHome)) {
      addError("META-INF/ejb-jar.xml", "ASJ.ejb.004099", "Both {0} and {1} for the {2} bean \"{3}\" should exist, {4} \"{5}\" cannot be found in the search path.", createDependenciesObjects(beanName, local, localHome, beanType, PARAM_LOCAL, PARAM_LOCAL_HOME));
    }

    // Check if has correct interface pair
    boolean hasInterfacePair = hasRemoteInterfaces || hasLocalInterfaces;
    // The bean needs at least one fully resolved pair; for example, home and remote both present
    // with local-home and local both absent passes.
    if (!hasInterfacePair) {
      addError("META-INF/ejb-jar.xml", "ASJ.ejb.004100", "{0} bean \"{1}\" should have at least one of the following interface pairs: \"local\" and \"local-home\", \"home\" and \"remote\"", new Object[]{beanType, entity.getBeanName()});
    }
  }

  // Checks if has both interfaces
  private boolean hasBothInterfaces(ClassInfo type1, ClassInfo type2) {
    return (type1 != null) && (type2 != null);
  }

  // Checks if has missing interfaces
  private boolean hasMissingInterfaces(ClassInfo type1, ClassInfo type2) {
    // Exclusive or: true only when exactly one side is null. Both missing is not reported here;
    // the interface-pair check covers that case.
    return (type1 == null) ^ (type2 == null);
  }
}
