/*
 * Reads the server-specific additional deployment XML of an EJB module and writes its settings
 * into the module model, reporting problems as warning strings rather than failing. process
 * creates one warning list and passes it through five steps in a fixed sequence: restart flag,
 * security role mapping, per-bean metadata, message destination maps and isolation levels.
 * Per-bean work goes to a builder chosen by the bean's type, and every delegate's warnings are
 * appended to the same list. Role mapping and bean lookup expect the module's roles and beans to
 * be populated already; entries naming anything absent only produce warnings.
 */
package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.BeanType;
import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.builders.xml.entity.EntityAdditinalMetadataBuilder;
import com.sap.engine.services.ejb3.model.builders.xml.entity.IsolationLevelBuilder;
import com.sap.engine.services.ejb3.model.impl.BeanImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.ModuleImpl;
import com.sap.engine.services.ejb3.model.impl.SecurityRoleImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;

public class ModuleAdditinalMetadataBuilder extends ModelElementXMLBuilder {

  ModuleAdditinalMetadataBuilder(ModelElement builtElement, Element _xmlElement) {
    super(builtElement, _xmlElement);
  }
  
  /**
   * The element passed to the constructor must be a ModuleImpl, otherwise the first call here
   * throws ClassCastException.
   */
  ModuleImpl getModuleImpl() {
    return (ModuleImpl) getBuiltModelElement();
  }
  
  @Override
  public List process() throws ModelException {
    List<String> warnings = new ArrayList<String>();
    importMetadataFromAdditionalXml(getXMLElement(), warnings);
    return warnings;
  }
  
  /**
   * All steps read from the same root element and share the warnings list; a ModelException from
   * any step skips the steps after it.
   */
  void importMetadataFromAdditionalXml(Element ejbJ2eeEngineElement, List<String> warnings) throws ModelException {
    processRestartAtRuntimeChange(ejbJ2eeEngineElement, warnings);
    processSecurityRolesMapping(ejbJ2eeEngineElement, warnings);
    processBeansAdditionalMetadata(ejbJ2eeEngineElement, warnings);
    processMessageDestinationMaps(ejbJ2eeEngineElement, warnings);
    processIsolationLevels(ejbJ2eeEngineElement, warnings);
  }

  private void processRestartAtRuntimeChange(Element ejbJ2eeEngineElement, List<String> warnings) throws ModelException {
    // Defaults to true when the element is absent, and the setter is always called, so the module
    // always ends up with an explicit value.
    boolean result = true;
    
    Element restartAtRuntimeChangeElement = XmlUtils.getOptionalSingleChild(ejbJ2eeEngineElement, 
        "restart-at-runtime-change");
    if (restartAtRuntimeChangeElement != null) {
      result = XmlUtils.getBooleanContent(restartAtRuntimeChangeElement);
    }
    
    getModuleImpl().setRestartAtRuntimeChange(result);
  }
  
  private void processSecurityRolesMapping(Element ejbJ2eeEngineElement, List<String> warnings) throws ModelException {
    Element securityPermissions = XmlUtils.getOptionalSingleChild(ejbJ2eeEngineElement, "security-permission");
    Iterator<Element> securityRoleMaps = XmlUtils.getChildrenByTagName(securityPermissions, "security-role-map");
    while (securityRoleMaps.hasNext()) {
      Element securityRoleMap = securityRoleMaps.next();
      String j2eeRoleName = XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(securityRoleMap, "role-name"));
      // Roles are matched by their J2EE name against the module's role map; an unknown name adds a
      // warning and skips that map's server roles entirely.
      SecurityRoleImpl securityRole = (SecurityRoleImpl) getModuleImpl().getRolesByNameMap().get(j2eeRoleName);
      if (securityRole == null) {
        String message = "J2EE Security role " + j2eeRoleName + " is mapped to server role(roles) in the additional xml but cannot be " +
          "found in the security-role tag of the ejb-jar.xml.";
        warnings.add(message);
        continue;
      }
      Iterator serverRoles = XmlUtils.getChildrenByTagName(securityRoleMap, "server-role-name");
      boolean hasServerRole = false;
      while (serverRoles.hasNext()) {
        Element serverRoleElement = (Element) serverRoles.next();
        String serverRoleName = XmlUtils.getTextContent(serverRoleElement);
        // Entries whose text content is null are ignored and do not count toward hasServerRole.
        if (serverRoleName != null) {
          securityRole.addMappedServerRole(serverRoleName);
          hasServerRole = true;
        }
      }
      // A map whose server-role-name entries all have null text, or which has none, is reported
      // but left in place.
      if (!hasServerRole) {
        String message = "J2EE Security role " + securityRole + " included in a 'security-role-map' tag in the " + 
          "additional xml, doesn't contain corresponding 'server-role-name' sub tag (tags).";
        warnings.add(message);
      }
    }  
  }
  
  private void processBeansAdditionalMetadata(Element ejbJ2eeEngineElement, List<String> warnings) throws ModelException {
    Element enterpriseBeansElement = XmlUtils.getOptionalSingleChild(ejbJ2eeEngineElement, "enterprise-beans");
    if (enterpriseBeansElement == null) {
      // No beans metadata - nothing to proceed with.
      return;
    }
    Iterator<Element> enterpriseBeans = XmlUtils.getChildrenByTagName(enterpriseBeansElement, "enterprise-bean");
    while (enterpriseBeans.hasNext()) {
      Element enterpriseBean = enterpriseBeans.next();
      String beanName = XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(enterpriseBean, "ejb-name"));
      BeanImpl bean = null;
      // getBeanImpl signals an unknown bean name by throwing ModelException; catching it turns the
      // error into a warning and leaves bean null so the entry is skipped instead of stopping the
      // whole import.
      try {
        bean = getModuleImpl().getBeanImpl(beanName);
      } catch (ModelException me) {
        String message = "There is metadata defined for bean " + beanName + " (module is " + getModuleImpl() + ") in the additional xml but " +
          "such bean is not declared neither in the ejb-jar.xml nor via @Stateless, @Stateful and @MDB annotations in the bean class.";
        warnings.add(message);
      }
      if (bean != null) {
        // Each supported type gets its own builder bound to the bean and its XML entry; a bean
        // whose type matches none of the four branches has its entry ignored without a warning.
        if (bean.getBeanType().equals(BeanType.stateful)) {
          StatefulAdditinalMetadataBuilder statefulAdditionalMetadataBuilder = new StatefulAdditinalMetadataBuilder(bean, enterpriseBean);
          warnings.addAll(statefulAdditionalMetadataBuilder.process());
        } else if (bean.getBeanType().equals(BeanType.msg)) {
          MessageBeanAdditinalMetadataBuilder messageBeanAdditinalMetadataBuilder = new MessageBeanAdditinalMetadataBuilder(bean, enterpriseBean);
          warnings.addAll(messageBeanAdditinalMetadataBuilder.process());
        } else if (bean.getBeanType().equals(BeanType.stateless)) {
          StatelessAdditinalMetadataBuilder statelessAdditionalMetadataBuilder = new StatelessAdditinalMetadataBuilder(bean, enterpriseBean);
          warnings.addAll(statelessAdditionalMetadataBuilder.process());
        } else if (bean.getBeanType().equals(BeanType.entity)) {
          EntityAdditinalMetadataBuilder entityAdditionalMetadataBuilder = new EntityAdditinalMetadataBuilder(bean, enterpriseBean);
          warnings.addAll(entityAdditionalMetadataBuilder.process());
        }
      } 
    }
  }
  
  private void processMessageDestinationMaps(Element ejbJ2eeEngineElement, List<String> warnings) throws ModelException {
    Element messageDestinationMapsElement = XmlUtils.getOptionalSingleChild(ejbJ2eeEngineElement, "message-destination-maps");
    if (messageDestinationMapsElement == null) {
      // There is no message destination mapping - nothing to proceed with.
      return;
    }
    // The builder receives the message-destination-maps child rather than the root element, and
    // runs only when that child exists.
    MessageDestinationMapsBuilder messageDestinationMapsBuilder = new MessageDestinationMapsBuilder(
                                                                   (Module) getBuiltModelElement(), messageDestinationMapsElement);
    warnings.addAll(messageDestinationMapsBuilder.process());
  }
  
  private void processIsolationLevels(Element ejbJ2eeEngineElement, List<String> warnings) throws ModelException {
    // Unlike the other delegates, this builder is given the root element itself and runs
    // unconditionally, so any search for isolation settings happens inside it.
    IsolationLevelBuilder isolationLevelBuilder = new IsolationLevelBuilder(ejbJ2eeEngineElement, getModuleImpl());
    warnings.addAll(isolationLevelBuilder.process());
  }
  
}
