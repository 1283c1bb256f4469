/*
 * Applies changed EJB settings to a bean model. For each environment entry, local reference,
 * remote reference and annotated reference in the settings, it finds the item of the same name on
 * the old bean. Where the custom value differs from the old one, it builds a replacement into a
 * new bean model and queues a ChangedPropertyLog on the ModuleBuilder. buildBean creates the new
 * bean on the first change, copying the old bean's core fields, and every later change goes into
 * that same instance. process then adds the new bean to the module only if one was built.
 */
package com.sap.engine.services.ejb3.model.builders.mbean;

import com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeChangeableEJBSettings;
import com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeEJBLocalReferenceSettings;
import com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeEJBRemoteReferenceSettings;
import com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeEnvironmentEntrySettings;
import com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJEEAnnotatedEJBReferenceSettings;
import com.sap.engine.services.ejb3.model.BeanType;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.impl.AnnotatedEJBRefImpl;
import com.sap.engine.services.ejb3.model.impl.BeanImpl;
import com.sap.engine.services.ejb3.model.impl.EJBLocalRefImpl;
import com.sap.engine.services.ejb3.model.impl.EJBRefImpl;
import com.sap.engine.services.ejb3.model.impl.EnvEntryImpl;
import com.sap.engine.services.ejb3.model.impl.IncorrectCustomDataException;
import com.sap.engine.services.ejb3.model.impl.MessageBeanImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.ModuleImpl;
import com.sap.engine.services.ejb3.model.impl.StatefulSessionBeanImpl;
import com.sap.engine.services.ejb3.model.impl.StatelessSessionBeanImpl;
import com.sap.engine.services.ejb3.model.utils.EJBSchemeUtils;
import com.sap.engine.services.ejb3.model.utils.SettingsMappingUtils;
import com.sap.engine.services.ejb3.runtime.impl.JNDIejbSchemeRuntimeUtils;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.LoggingUtilities;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BeanBuilder extends ModelElementMBeanBuilder {
  /**
   * The bean as it was before the change. It is the source of the old values being compared and of
   * the fields copied into the new bean.
   */
  private BeanImpl oldBean;
  /**
   * The custom settings to apply. This is null when the builder is created through the
   * two-argument constructor; process then only adds an already built bean to the module, if there
   * is one.
   */
  private SAP_ITSAMJ2eeChangeableEJBSettings ejbSettings;

  /**
   * Supplies the module through buildModule, receives the finished bean and collects the change
   * logs.
   */
  private ModuleBuilder moduleBuilder;

  /**
   * Location attached to every ChangedPropertyLog created here.
   */
  private static Location currentLocation = Location.getLocation(BeanBuilder.class);


  public BeanBuilder(ModuleBuilder _moduleBuilder, BeanImpl _oldBean,SAP_ITSAMJ2eeChangeableEJBSettings _ejbSettings) {
    oldBean=_oldBean;
    ejbSettings=_ejbSettings;
    moduleBuilder = _moduleBuilder;
  }

  /**
   * Same as the three-argument constructor, but with no settings to apply.
   */
  public BeanBuilder(ModuleBuilder _moduleBuilder, BeanImpl _oldBean) {
    this(_moduleBuilder, _oldBean, null);
  }

  /**
   * Returns the bean created by buildBean. Nothing is built for entity beans, so the code here
   * checks the result for null.
   */
  public BeanImpl getBeanImpl(){
    return (BeanImpl)getBuiltModelElement();
  }

  public BeanImpl getOldBeanImpl() {
    return oldBean;
  }

  /**
   * Runs the four kinds of comparison in a fixed order, skipping any array the settings return as
   * null, and then registers the new bean.
   */
  public List process() throws ModelException {
    if (ejbSettings != null) {
      SAP_ITSAMJ2eeEnvironmentEntrySettings[] envEntries = ejbSettings.getEnvironmentEntries();
      SAP_ITSAMJ2eeEJBLocalReferenceSettings[] ejbLocalRefs = ejbSettings.getEJBLocalReferences();
      SAP_ITSAMJ2eeEJBRemoteReferenceSettings[] ejbRefs = ejbSettings.getEJBRemoteReferences();
      SAP_ITSAMJEEAnnotatedEJBReferenceSettings[] ejbAnnotatedRefs = ejbSettings.getAnnotatedEJBReferences();
      
      if (envEntries != null) {
        processEnvEntries(envEntries);
      } //if
      if (ejbLocalRefs != null) {
        processEJBLocalRefs(ejbLocalRefs);
      } //if
      if (ejbRefs != null) {
        processEJBRefs(ejbRefs);
      } //if
      if (ejbAnnotatedRefs != null) {
        processAnnotatedEJBRefs(ejbAnnotatedRefs);
      } //if
    } //if
    // A bean exists here only if some value changed on a non-entity bean, or if buildBean was
    // called earlier, so an unchanged bean is not added to the module.
    if (getBeanImpl() != null) {
      moduleBuilder.getModuleImpl().addBean(getBeanImpl());
    } //if
    // Warnings returned by the reference builders are not collected, so the result is always
    // empty.
    return Collections.EMPTY_LIST;
  }

  /**
   * For each env entry in the settings, compares its custom value with the old entry's value and
   * rebuilds the entry when they differ.
   */
  private void processEnvEntries(SAP_ITSAMJ2eeEnvironmentEntrySettings[] envEntries) throws ModelException {
    for (SAP_ITSAMJ2eeEnvironmentEntrySettings envEntry : envEntries) {
      String entryName = envEntry.getName();
      envEntry.getType();
      // Matched by name among the old bean's env entries; the name must exist there, because the
      // result is used directly.
      EnvEntryImpl oldEntry = getEnvEntryByName(entryName);

      Map<String, String> properties = SettingsMappingUtils.createEnvironmentEntryProperties(envEntry);
      String customValue = properties.get(SettingsMappingUtils.VALUE);
      // An empty custom value counts as no value. For example, an old entry with no value and a
      // blank custom field, "" turned into null, give no change.
      if ("".equals(customValue)) {
        customValue = null;
      } // if
      // Stays null when the old entry has no value or when reading it reports the value missing.
      String oldValue = null;
      if (oldEntry.hasEnvEntryValue()) {
        try {
          oldValue = oldEntry.getEnvEntryValue();
        } catch (MissingOptionalDataException me) {
          // ignore and set it to null
        } // try-catch
      } //if

      // Null-safe inequality. Old "5" with custom "7" is a change, old "5" with custom null (a
      // cleared field) is a change, and null with null is not.
      if (((oldValue == null) && (customValue != null)) || ((oldValue != null) && (!oldValue.equals(customValue)))) {
        String refType = null;
        // The old entry's type is carried over to the new entry; it stays null if the old entry
        // has none.
        if (oldEntry.hasRefType()) {
          try {
            refType = oldEntry.getRefType();
          } catch (MissingOptionalDataException md) {
            // ignore and set it to null
          } // try-catch
        } // if
        checkEnvEntryValue(customValue, refType);

        // Creates the new bean on the first change only; later calls return at once.
        buildBean();
        // No bean is built for entity beans, so the method returns here and no further env entries
        // are compared.
        if (getBeanImpl() == null) {
          return;
        } //if
        // The builder makes a new entry with the old name, the old type and the custom value.
        EnvEntryBuilder builder = new EnvEntryBuilder(getBeanImpl().getJNDIRefsImpl(), oldEntry, refType, customValue);
        builder.process();
        EnvEntryImpl entry = builder.getEnvEntryImpl();
        // Stored under its name, so it takes the place of any entry with that name already in the
        // new bean.
        getBeanImpl().getJNDIRefsImpl().getEnvEntriesHolder().put(entry.getRefName(), entry);

        // Queued on the ModuleBuilder rather than logged now. The arguments are the entry name,
        // bean name, application name, old value and new value.
        moduleBuilder.addLogForChangedProperty(new ChangedPropertyLog(currentLocation, "ASJ.ejb.001000", "Env-entry [{0}] for [{1}] EJB in [{2}] application was changed. Old version [{3}], new version [{4}].", new Object[]{entry.getRefName(), getBeanImpl().getBeanName(), getBeanImpl().getBeanIdentity().getApplicationName(), oldValue, customValue}));
      } //if
    } //for
  }

  private void checkEnvEntryValue (String value, String type) throws IncorrectCustomDataException {
  }
  
  /**
   * Creates the new bean model once. It asks the ModuleBuilder for the module, picks the
   * implementation class from the old bean's type, copies the absolute JNDI name, class, EJB
   * version and mapped name, and stores the result as the built element.
   */
  protected void buildBean() throws ModelException {
    // The bean was already built by an earlier change, and every change must land in that same
    // bean.
    if(getBuiltModelElement() != null){
      return;
    } //if
    // The new bean is constructed against the module the ModuleBuilder returns.
    ModuleImpl module = moduleBuilder.buildModule();
    BeanImpl bean = null;
    
    String ejbName = oldBean.getBeanName();
    // Bean types are compared by enum name: stateless, stateful and msg each map to their own
    // implementation.
    String beanType = oldBean.getBeanType().name();
    String ejbClass = oldBean.getBeanClass();
    
    if (beanType.equals(BeanType.stateless.name())){
      bean = new StatelessSessionBeanImpl(module, ejbName, ejbClass);
    }else if (beanType.equals(BeanType.stateful.name())){
      bean = new StatefulSessionBeanImpl(module, ejbName, ejbClass);
    }else if (beanType.equals(BeanType.msg.name())){
      bean = new MessageBeanImpl(module, ejbName, ejbClass);
    }else if (beanType.equals(BeanType.entity.name())){
      // no model implementation is created for entity beans
      return;
    }else{
      // Any type other than the four handled above is rejected with a ModelException.
      throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004084", "Illegal bean type '{0}'", new Object[] {beanType}));
    }
    // Optional values are copied only when the old bean reports them; a
    // MissingOptionalDataException leaves the new value unset.
    if (oldBean.hasAbsoluteJNDIBeanName()) {
      try {
        bean.setAbsoluteBeanJNDIName(oldBean.getAbsoluteJNDIBeanName());
      } catch (MissingOptionalDataException e) {
        //ignore - this means the absolute jndi name is missing
      }
    }
    
    bean.setBeanClass(oldBean.getBeanClass());
    bean.setEJBVersion(oldBean.getEJBVersion());
    if (oldBean.hasMappedName()) {
      try {
        bean.setMappedName(oldBean.getMappedName());
      } catch (MissingOptionalDataException e) {
        // ignore and set it to null
      } // try-catch
    } // if

    // Hands the bean to the base builder as the built element that getBeanImpl returns.
    setModelElement(bean);
  }

  /**
   * Linear scan of the old bean's env entries; returns the first one whose name equals searchName,
   * or null.
   */
  private EnvEntryImpl getEnvEntryByName(String searchName) {
    EnvEntryImpl result = null;
    Set<EnvEntryImpl> oldBeanEntries = oldBean.getJNDIRefsImpl().getEnvEntries();
    for (EnvEntryImpl entry : oldBeanEntries) {
      String name = entry.getRefName();
      if (name.equals(searchName)) {
        result = entry;
        break;
      }
    }
    return result;
  }

  /**
   * Same lookup as getEnvEntryByName, over the old bean's local EJB references.
   */
  private EJBLocalRefImpl getEJBLocalRefByName(String searchName) {
    EJBLocalRefImpl result = null;
    Set<EJBLocalRefImpl> oldBeanEJBLocalRefs = oldBean.getJNDIRefsImpl().getEJBLocalRefs();
    for (EJBLocalRefImpl oldBeanEJBLocalRef : oldBeanEJBLocalRefs) {
      String name = oldBeanEJBLocalRef.getRefName();
      if (name.equals(searchName)) {
        result = oldBeanEJBLocalRef;
        break;
      }
    }

    return result;
  }

  /**
   * For each local reference in the settings, compares the custom JNDI name with the old one. If
   * it changed, the new name is validated as an EJB scheme before the reference is rebuilt.
   */
  private void processEJBLocalRefs(SAP_ITSAMJ2eeEJBLocalReferenceSettings[] ejbLocalRefs) throws ModelException {
    for (SAP_ITSAMJ2eeEJBLocalReferenceSettings ejbLocalRefSettings : ejbLocalRefs) {
      String refName = ejbLocalRefSettings.getName();
      String refType =  ejbLocalRefSettings.getType();
      EJBLocalRefImpl oldEntry = getEJBLocalRefByName(refName);
      
      Map<String, String> properties = SettingsMappingUtils.createEJBLocalReferenceProperties(ejbLocalRefSettings);
      String oldJNDIName = null;
      String oldInterfaceName = null;
      String jndiName = properties.get(SettingsMappingUtils.JNDI_NAME);
      // An empty JNDI name counts as none, so clearing the field on a reference that had no JNDI
      // name is not a change.
      if ("".equals(jndiName)) {
        jndiName = null;
      } // if
      if (oldEntry.hasJNDIName()) {
        try {
          oldJNDIName = oldEntry.getJNDIName();
        } catch (MissingOptionalDataException e) {
          // ignore and set it to null
        } // try-catch
      } //if
      
      // Same null-safe inequality as for env entries, applied to the JNDI names.
      if (((oldJNDIName == null) && (jndiName != null)) || ((oldJNDIName != null) && (!oldJNDIName.equals(jndiName)))) {
        
        //extract old interface
        if (oldJNDIName == null) {
          // The new scheme must keep the old interface. Without an old JNDI name, that interface
          // is the old reference's type, which must be present or a ModelException is thrown.
          try {
            oldInterfaceName = oldEntry.getRefType();
          } catch (MissingOptionalDataException ee) {
            throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004085", "Annotated EJB reference {0} does not have type defined.", new Object[] {oldEntry}));
          } // try-catch
        } else {
          // With an old JNDI name, the interface is the interfaceName property parsed from that
          // name.
          Map<String, String> oldProps = EJBSchemeUtils.createLookupProperties(oldJNDIName);
          oldInterfaceName = oldProps.get("interfaceName");
        }
        
        // The check returns a map of problems; an empty map means the new name is acceptable.
        Map<String, String> errorsInScheme = JNDIejbSchemeRuntimeUtils.checkCustomChangedScheme(jndiName, oldInterfaceName);
        // Resolving is done only for a valid non-null name; a cleared name (null) skips both
        // resolving and the error below.
        if (jndiName != null && errorsInScheme.isEmpty()) {
          JNDIejbSchemeRuntimeUtils.resolveScheme(jndiName);
        }
        if (jndiName != null && !errorsInScheme.isEmpty()) {
          // A non-null name with errors aborts, with the rejected name, the old reference, the old
          // interface and the errors attached.
          throw new IncorrectCustomDataException("The custom specified EJB scheme" + " " + jndiName + " " + "in jndi-name of local EJB reference" + " " + oldEntry + " " + "is not legal." + " " + "A custom specified EJB scheme should have the following syntax:" + " " + "ejb:/appName=<application_name>, jarName=<jar_name>, beanName=<bean_name>, interfaceName=<interface_name> and the interface_name should be equal to the old one" + oldInterfaceName + ".", jndiName, oldEntry, oldInterfaceName, errorsInScheme); 
        }
        
        buildBean();
        if (getBeanImpl() == null) {
          return;
        } //if
        // The new reference takes its type from the settings and the custom JNDI name; the builder
        // copies the link and interfaces from the old one.
        EJBLocalRefBuilder builder = new EJBLocalRefBuilder(getBeanImpl().getJNDIRefsImpl(), oldEntry, refType, jndiName);
        builder.process();
        EJBLocalRefImpl localRef = builder.getEJBLocalRefImpl();
        // Stored under its name, replacing any local reference of that name in the new bean.
        getBeanImpl().getJNDIRefsImpl().getEjbLocalRefsHolder().put(localRef.getRefName(), localRef);

        // Arguments are the reference name, bean name, application name, old JNDI name and new
        // JNDI name.
        moduleBuilder.addLogForChangedProperty(new ChangedPropertyLog(currentLocation, "ASJ.ejb.001001", "JNDI name of local EJB reference [{0}] for [{1}] EJB in [{2}] application was changed. Old version [{3}], new version [{4}].", new Object[]{localRef.getRefName(), getBeanImpl().getBeanName(), getBeanImpl().getBeanIdentity().getApplicationName(), oldJNDIName, jndiName}));
      } //if
    } //for
  }

  /**
   * Same lookup as getEnvEntryByName, over the old bean's remote EJB references.
   */
  private EJBRefImpl getEJBRemoteRefByName(String searchName) {
    EJBRefImpl result = null;
    Set<EJBRefImpl> oldBeanEJBRefs = oldBean.getJNDIRefsImpl().getEJBRefs();
    for (EJBRefImpl oldBeanEJBRef : oldBeanEJBRefs) {
      String name = oldBeanEJBRef.getRefName();
      if (name.equals(searchName)) {
        result = oldBeanEJBRef;
        break;
      }
    }

    return result;
  }

  /**
   * Remote references go through the same steps as local ones: compare JNDI names, derive the old
   * interface, check and resolve the new scheme, then rebuild the reference into the new bean.
   */
  private void processEJBRefs(SAP_ITSAMJ2eeEJBRemoteReferenceSettings[] ejbRefs) throws ModelException {
    for (SAP_ITSAMJ2eeEJBRemoteReferenceSettings ejbRef : ejbRefs) {
      String refName = ejbRef.getName();
      String refType = ejbRef.getType();
      EJBRefImpl oldRef = getEJBRemoteRefByName(refName);

      Map<String, String> properties = SettingsMappingUtils.createEJBRemoteReferenceProperties(ejbRef);
      String oldJNDIName = null;
      String oldInterfaceName = null;
      String jndiName = properties.get(SettingsMappingUtils.JNDI_NAME);
      if ("".equals(jndiName)) {
        jndiName = null;
      } // if
      if (oldRef.hasJNDIName()) {
        try {
          oldJNDIName = oldRef.getJNDIName();
        } catch (MissingOptionalDataException e) {
          // ignore and set it to null
        } // try-catch
      } //if

      if (((oldJNDIName == null) && (jndiName != null)) || ((oldJNDIName != null) && (!oldJNDIName.equals(jndiName)))) {
        
        //extract old interface
        if (oldJNDIName == null) {
          try {
            oldInterfaceName = oldRef.getRefType();
          } catch (MissingOptionalDataException ee) {
            throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004086", "Annotated EJB reference {0} does not have type defined.", new Object[] {oldRef}));
          } // try-catch
        } else {
          Map<String, String> oldProps = EJBSchemeUtils.createLookupProperties(oldJNDIName);
          oldInterfaceName = oldProps.get("interfaceName");
        }
        
        Map<String, String> errorsInScheme = JNDIejbSchemeRuntimeUtils.checkCustomChangedScheme(jndiName, oldInterfaceName);
        if (jndiName != null && errorsInScheme.isEmpty()) {
          JNDIejbSchemeRuntimeUtils.resolveScheme(jndiName);
        }
        if (jndiName != null && !errorsInScheme.isEmpty()) {
          throw new IncorrectCustomDataException("The custom specified EJB scheme" + " " + jndiName + " " + "in jndi-name of remote EJB reference" + " " + oldRef + " " + "is not legal." + " " + "A custom specified EJB scheme should have the following syntax:" + " " + "ejb:/appName=<application_name>, jarName=<jar_name>, beanName=<bean_name>, interfaceName=<interface_name> and the interface_name should be equal to the old one" + oldInterfaceName + ".", jndiName, oldRef, oldInterfaceName, errorsInScheme);
        }

        buildBean();
        // As with env entries, an entity bean ends the method here.
        if (getBeanImpl() == null) {
          return;
        } //if
        EJBRemoteRefBuilder builder = new EJBRemoteRefBuilder(getBeanImpl().getJNDIRefsImpl(), oldRef, refType, jndiName);
        builder.process();
        EJBRefImpl remoteRef = builder.getEJBRemoteRefImpl();
        // Stored under its name, replacing any remote reference of that name in the new bean.
        getBeanImpl().getJNDIRefsImpl().getEjbRefsHolder().put(remoteRef.getRefName(), remoteRef);

        moduleBuilder.addLogForChangedProperty(new ChangedPropertyLog(currentLocation, "ASJ.ejb.001002", "JNDI name of remote EJB reference [{0}] for [{1}] EJB in [{2}] application was changed. Old version [{3}], new version [{4}].", new Object[]{remoteRef.getRefName(), getBeanImpl().getBeanName(), getBeanImpl().getBeanIdentity().getApplicationName(), oldJNDIName, jndiName}));
      } //if
    } //for
  }
  
  /**
   * Same lookup as getEnvEntryByName, over the old bean's annotated EJB references.
   */
  private AnnotatedEJBRefImpl getAnnotatedEJBRefByName(String searchName) {
    AnnotatedEJBRefImpl result = null;
    Set<AnnotatedEJBRefImpl> oldBeanAnnEJBRefs = oldBean.getJNDIRefsImpl().getAnnotatedEJBRefs();
    for (AnnotatedEJBRefImpl oldBeanAnnEJBRef : oldBeanAnnEJBRefs) {
      String name = oldBeanAnnEJBRef.getRefName();
      if (name.equals(searchName)) {
        result = oldBeanAnnEJBRef;
        break;
      }
    }
    return result;
  }

  /**
   * Annotated references follow the same steps, but they compare mapped names and take the new
   * type from the settings' EJB interface.
   */
  private void processAnnotatedEJBRefs(SAP_ITSAMJEEAnnotatedEJBReferenceSettings[] ejbAnnRefs) throws ModelException {
    for (SAP_ITSAMJEEAnnotatedEJBReferenceSettings ejbAnnRef : ejbAnnRefs) {
      String refName = ejbAnnRef.getReferenceName();
      String refType =  ejbAnnRef.getEJBInterface();
      AnnotatedEJBRefImpl oldRef = getAnnotatedEJBRefByName(refName);

      Map<String, String> properties = SettingsMappingUtils.createAnnotatedEJBReferenceProperties(ejbAnnRef);
      String mappedName = properties.get(SettingsMappingUtils.MAPPED_NAME);
      String oldMappedName = null;
      String oldInterfaceName = null;
      // An empty mapped name counts as none, just like an empty JNDI name.
      if ("".equals(mappedName)) {
        mappedName = null;
      } // if
      if (oldRef.hasMappedName()) {
        try {
          oldMappedName = oldRef.getMappedName();
        } catch (MissingOptionalDataException e) {
          // ignore and set it to null
        } // try-catch
      } //if

      if (((oldMappedName == null) && (mappedName != null)) || ((oldMappedName != null) && (!oldMappedName.equals(mappedName)))) {
        
        //extract old interface
        if (oldMappedName == null) {
          try {
            oldInterfaceName = oldRef.getRefType();
          } catch (MissingOptionalDataException ee) {
            throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004087", "Annotated EJB reference {0} does not have type defined.", new Object[] {oldRef}));
          } // try-catch
        } else {
          // With an old mapped name, the interface is the one parsed from that name as an EJB
          // scheme lookup.
          Map<String, String> oldProps = EJBSchemeUtils.createLookupProperties(oldMappedName);
          oldInterfaceName = oldProps.get("interfaceName");
        }
        
        Map<String, String> errorsInScheme = JNDIejbSchemeRuntimeUtils.checkCustomChangedScheme(mappedName, oldInterfaceName);
        if (mappedName != null && errorsInScheme.isEmpty()) {
          JNDIejbSchemeRuntimeUtils.resolveScheme(mappedName);
        }
        if (mappedName != null && !errorsInScheme.isEmpty()) {
          throw new IncorrectCustomDataException("The custom specified EJB scheme" + " " + mappedName + " " + "in mappedName of annotated EJB reference" + " " + oldRef + " " + "is not legal." + " " + "A custom specified EJB scheme should have the following syntax:" + " " + "ejb:/appName=<application_name>, jarName=<jar_name>, beanName=<bean_name>, interfaceName=<interface_name> and the interface_name should be equal to the old one" + oldInterfaceName + ".", mappedName, oldRef, oldInterfaceName, errorsInScheme);
        }

        buildBean();
        if (getBeanImpl() == null) {
          return;
        } //if
        // The new reference keeps the old name and gets the interface from the settings and the
        // custom mapped name.
        AnnotatedEJBRefBuilder builder = new AnnotatedEJBRefBuilder(getBeanImpl().getJNDIRefsImpl(), oldRef, refType, mappedName);
        builder.process();
        AnnotatedEJBRefImpl ejbAnnotatedRef = builder.getAnnotatedEJBRefImpl();
        // Added with add, instead of being put under its name like the other reference kinds.
        getBeanImpl().getJNDIRefsImpl().getAnnotatedEJBRefsHolder().add(ejbAnnotatedRef);

        moduleBuilder.addLogForChangedProperty(new ChangedPropertyLog(currentLocation, "ASJ.ejb.001003", "MappedName of annotated EJB reference [{0}] for [{1}] EJB in [{2}] application was changed. Old version [{3}], new version [{4}].", new Object[]{ejbAnnotatedRef.getRefName(), getBeanImpl().getBeanName(), getBeanImpl().getBeanIdentity().getApplicationName(), oldMappedName, mappedName}));
      } //if
    } //for
  }

}
