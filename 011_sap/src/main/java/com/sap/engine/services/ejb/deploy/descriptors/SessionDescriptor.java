/*
 * Exposes the session-bean entry of the standard EJB descriptor, together with the matching
 * engine-specific enterprise-bean entry, through the DeploymentDescriptor API. Name, interface and
 * class getters unwrap typed XML elements to strings and return null when an element is absent.
 * Session and transaction types become int codes, and the bean-type code picks the container
 * class. Passivation, LRU limit, open-resource and timeout settings come from the engine entry's
 * session-props branch, with defaults when it is missing. The setters shown ignore their
 * arguments.
 */
package com.sap.engine.services.ejb.deploy.descriptors;

import com.sap.engine.lib.descriptors.ejb.EjbClassType;
import com.sap.engine.lib.descriptors.ejb.EjbNameType;
import com.sap.engine.lib.descriptors.ejb.SecurityIdentityType;
import com.sap.engine.lib.descriptors.ejb.SessionBeanType;
import com.sap.engine.lib.descriptors.ejb.SessionTypeType;
import com.sap.engine.lib.descriptors.ejb.TransactionTypeType;
import com.sap.engine.lib.descriptors.ejbj2eeengine.EnterpriseBeanType;
import com.sap.engine.lib.descriptors.ejbj2eeengine.PassivationType;
import com.sap.engine.lib.descriptors.ejbj2eeengine.SessionPropsType;
import com.sap.engine.lib.descriptors.j2ee.EjbLocalRefType;
import com.sap.engine.lib.descriptors.j2ee.EjbRefType;
import com.sap.engine.lib.descriptors.j2ee.EnvEntryType;
import com.sap.engine.lib.descriptors.j2ee.FullyQualifiedClassType;
import com.sap.engine.lib.descriptors.j2ee.HomeType;
import com.sap.engine.lib.descriptors.j2ee.LocalHomeType;
import com.sap.engine.lib.descriptors.j2ee.LocalType;
import com.sap.engine.lib.descriptors.j2ee.MessageDestinationRefType;
import com.sap.engine.lib.descriptors.j2ee.RemoteType;
import com.sap.engine.lib.descriptors.j2ee.ResourceEnvRefType;
import com.sap.engine.lib.descriptors.j2ee.ResourceRefType;
import com.sap.engine.lib.descriptors.j2ee.SecurityRoleRefType;
import com.sap.engine.lib.descriptors.j2ee.ServiceRefType;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.ejb.deploy.xml.XmlParserUtils;

/**
 * @see DeploymentDescriptor
 */
public class SessionDescriptor extends DeploymentDescriptor {

  /**
   * Standard descriptor element that every getter and hook reads; none of them checks it for null,
   * so a null bean fails inside the constructor.
   */
  private SessionBeanType sessionBean;

  public SessionDescriptor(EJBJarDescriptor ejbJarDescriptor,
                           SessionBeanType sessionBean,
                           EnterpriseBeanType enterpriseBean,
                           String appName)
    throws DeploymentException {

    super(ejbJarDescriptor, enterpriseBean, appName);
    this.sessionBean = sessionBean;
    // The bean is stored before initAll and initServiceReferences run, so any overridden method
    // reached from them, such as the _get hooks below, already sees it.
    initAll();
    initServiceReferences(sessionBean.getServiceRef());
  }

  public SessionBeanType getSessionBean() {
    return sessionBean;
  }

  /**
   * Hook overridden from the superclass; like the other _get methods, it returns the matching
   * reference array straight from the session bean.
   */
  protected SecurityRoleRefType[] _getSecurityRoleRef() {
    return sessionBean.getSecurityRoleRef();
  }

  protected SecurityIdentityType _getSecurityIdentity() {
    return sessionBean.getSecurityIdentity();
  }

  protected EjbRefType[] _getEjbRef() {
    return sessionBean.getEjbRef();
  }

  protected EjbLocalRefType[] _getEjbLocalRef() {
    return sessionBean.getEjbLocalRef();
  }

  protected ResourceRefType[] _getResourceRef() {
    return sessionBean.getResourceRef();
  }

  protected ResourceEnvRefType[] _getResourceEnvRef() {
    return sessionBean.getResourceEnvRef();
  }

  public EnvEntryType[] getEnvironmentEntries() {
    return sessionBean.getEnvEntry();
  }

  public String getDisplayName() {
    return XmlParserUtils.displayNameType2String(sessionBean.getDisplayName());
  }

  /**
   * Ignores its argument, so getDisplayName keeps returning the descriptor's value.
   */
  public void setDisplayName(String displayName) {
  }

  public String getEjbName() {
    // A missing ejb-name element yields null rather than an empty string.
    EjbNameType ejbName = sessionBean.getEjbName();

    if (ejbName != null) {
      return ejbName.get_value();
    } else {
      return null;
    }
  }

  public String getDescription() {
    return XmlParserUtils.descriptionType2String(sessionBean.getDescription());
  }

  public void setDescription(String description) {
  }

  public String getLocalInterface() {
    LocalType local = sessionBean.getLocal();

    if (local != null) {
      return local.get_value();
    } else {
      return null;
    }
  }

  public String getRemoteHomeInterface() {
    HomeType home = sessionBean.getHome();

    if (home != null) {
      return home.get_value();
    } else {
      return null;
    }
  }

  /**
   * Only the remote element is checked; the home element is not consulted.
   */
  public boolean hasRemoteInterfaces() {
    return sessionBean.getRemote() != null;
  }

  public boolean hasLocalInterfaces() {
    return sessionBean.getLocal() != null;
  }

  public String getRemoteInterface() {
    RemoteType remote = sessionBean.getRemote();

    if (remote != null) {
      return remote.get_value();
    } else {
      return null;
    }
  }

  public String getLocalHomeInterface() {
    LocalHomeType localHome = sessionBean.getLocalHome();

    if (localHome != null) {
      return localHome.get_value();
    } else {
      return null;
    }
  }

  public String getClassName() {
    EjbClassType ejbClass = sessionBean.getEjbClass();

    if (ejbClass != null) {
      return ejbClass.get_value();
    } else {
      return null;
    }
  }

  public String getServiceEndpointInterface() {
    FullyQualifiedClassType className = sessionBean.getServiceEndpoint();

    if (className != null) {
      return className.get_value();
    } else {
      return null;
    }
  }

  /**
   * Maps "Stateful" to 4 and "Stateless" to 3 by case-sensitive comparison; any other text throws
   * AssertionError, and a missing session-type throws NullPointerException.
   */
  public int getBeanType() {
    SessionTypeType sessionType = sessionBean.getSessionType();

    final String sc = sessionType.get_value();

    if (sc.equals("Stateful")) {
      return 4;
    } else if (sc.equals("Stateless")) {
      return 3;
    } else {
      throw new AssertionError("sc = " + sc);
    }
  }

  /**
   * Maps "Bean" to 0 and "Container" to 1 under the same rules as getBeanType.
   */
  public int getTransactionType() {
    TransactionTypeType transactionType = sessionBean.getTransactionType();

    final String sc = transactionType.get_value();
    if (sc.equals("Bean")) {
      return 0;
    } else if (sc.equals("Container")) {
      return 1;
    } else {
      throw new AssertionError("sc = " + sc);
    }
  }

  public String getBootClassName() {
    // Code 3 selects the stateless container and every other returned code, that is 4, selects the
    // stateful one; an unknown session type throws before a name is chosen.
    if (getBeanType() == 3) {
      return "com.sap.engine.services.ejb.session.stateless.StatelessContainer";
    } else {
      return "com.sap.engine.services.ejb.session.stateful.StatefulContainer";
    }
  }

  public MessageDestinationRefType[] getMessageDestinationRef() {
    return sessionBean.getMessageDestinationRef();
  }

  public ServiceRefType[] getServiceRef() {
    return sessionBean.getServiceRef();
  }

  public void setSessionTimeout(int timeOut) {
  }

  /**
   * Default value of stateful-failover is false.
   */
  public boolean useStatefulFailover() {
    // getBeanProperties comes from the superclass; the match ignores case, so "TRUE" enables
    // failover while "yes" or an empty value does not.
    String propValue = getBeanProperties().getProperty("stateful-failover");
    if (propValue == null) {
      return false;
    }
    return propValue.equalsIgnoreCase("true");
  }

  /**
   * returns true if passivation tag is defined for current bean.
   */
  public boolean usePassivation() {
    // With no engine-specific entry, this and each lookup below return their default.
    if (enterpriseBean != null) {
      EnterpriseBeanType.Choice1 choice = enterpriseBean.getChoiceGroup1();
      // session-props is one branch of a choice group; if that branch is not set, no session
      // settings exist.
      if ((choice == null) || (choice.isSetSessionProps() == false)) {
        return false;
      }
      try {
        SessionPropsType sessionProps = choice.getSessionProps();
        SessionPropsType.Choice1 sessionPropsChoice = sessionProps.getChoiceGroup1();
        // Only the presence of the passivation element counts; its contents are not read.
        if ((sessionPropsChoice == null) || (sessionPropsChoice.isSetPassivation() == false)) {
          return false;
        } else {
          return true;
        }
      } catch (Exception ex) {
        // Any exception from the accessors is rethrown as an unchecked AssertionError, so callers
        // declare nothing.
        throw new AssertionError(ex);
      }
    } else {
      return false;
    }
  }

  /**
   * Returns -1 when session-props, passivation or lrulimit is absent; lrulimit "100" yields 100.
   */
  public int getLruLimit() {
    if (enterpriseBean != null) {
      EnterpriseBeanType.Choice1 choice = enterpriseBean.getChoiceGroup1();
      if ((choice == null) || (choice.isSetSessionProps() == false)) {
        return -1;
      }
      try {
        SessionPropsType sessionProps = choice.getSessionProps();
        SessionPropsType.Choice1 sessionPropsChoice = sessionProps.getChoiceGroup1();
        if ((sessionPropsChoice == null) || (sessionPropsChoice.isSetPassivation() == false)) {
          return -1;
        } else {
          PassivationType passivation = sessionPropsChoice.getPassivation();
          String Lrulimit = passivation.getLrulimit();
          if (Lrulimit == null) {
            return -1;
          }
          try {
            return Integer.parseInt(Lrulimit);
          } catch (NumberFormatException ne) {
            // A non-numeric value such as "abc" becomes AssertionError here; because
            // AssertionError is an Error, the outer catch of Exception does not wrap it again.
            throw new AssertionError(ne);
          }
        }
      } catch (Exception ex) {
        throw new AssertionError(ex);
      }
    } else {
      return -1;
    }
  }

  /**
   * Ignores its argument; getLruLimit still reads the descriptor.
   */
  public void setLruLimit(int limit) {
  }

  public boolean keepsOpenResources() {
    if (enterpriseBean != null) {
      EnterpriseBeanType.Choice1 choice = enterpriseBean.getChoiceGroup1();
      if ((choice == null) || (choice.isSetSessionProps() == false)) {
        return false;
      }
      try {
        SessionPropsType sessionProps = choice.getSessionProps();
        SessionPropsType.Choice1 sessionPropsChoice = sessionProps.getChoiceGroup1();
        // Presence of keeps-open-resources alone decides the result.
        if ((sessionPropsChoice == null) || (sessionPropsChoice.isSetKeepsOpenResources() == false)) {
          return false;
        } else {
          return true;
        }
      } catch (Exception ex) {
        throw new AssertionError(ex);
      }
    } else {
      return false;
    }
  }

  public int getSessionTimeout() {
    // 12 * 60 * 60 evaluates to 43200, returned whenever no explicit session timeout is given.
    final int DEFAULT_SESSION_TIMEOUT = 12 * 60 * 60;
    if (enterpriseBean != null) {
      EnterpriseBeanType.Choice1 choice = enterpriseBean.getChoiceGroup1();
      if ((choice == null) || (choice.isSetSessionProps() == false)) {
        return DEFAULT_SESSION_TIMEOUT;
      }
      try {
        SessionPropsType sessionProps = choice.getSessionProps();
        // Read from session-props itself, not from its choice group, so it applies whether or not
        // passivation is configured.
        String sessionTimeout = sessionProps.getSessionTimeout();
        if (sessionTimeout == null) {
          return DEFAULT_SESSION_TIMEOUT;
        }
        try {
          // "600" yields 600; a non-numeric value becomes AssertionError and passes through the
          // outer catch unchanged.
          return Integer.parseInt(sessionTimeout);
        } catch (NumberFormatException ne) {
          throw new AssertionError(ne);
        }
      } catch (Exception ex) {
        throw new AssertionError(ex);
      }

    } else {
      return DEFAULT_SESSION_TIMEOUT;
    }
  }

  public void setStatefulTimeout(int timeOut) {
  }

  /**
   * Reads passive-timeout from the passivation element and returns -1 when session-props,
   * passivation or the value is absent; setStatefulTimeout does not affect it.
   */
  public int getStatefulTimeout() {
    if (enterpriseBean != null) {
      EnterpriseBeanType.Choice1 choice = enterpriseBean.getChoiceGroup1();
      if ((choice == null) || (choice.isSetSessionProps() == false)) {
        return -1;
      }
      try {
        SessionPropsType sessionProps = choice.getSessionProps();
        SessionPropsType.Choice1 sessionPropsChoice = sessionProps.getChoiceGroup1();
        if ((sessionPropsChoice == null) || (sessionPropsChoice.isSetPassivation() == false)) {
          return -1;
        } else {
          PassivationType passivation = sessionPropsChoice.getPassivation();
          String passiveTimeout = passivation.getPassiveTimeout();
          if (passiveTimeout == null) {
            return -1;
          }
          try {
            // Parsed the same way as the LRU limit, so "300" yields 300 and malformed text ends in
            // AssertionError.
            return Integer.parseInt(passiveTimeout);
          } catch (NumberFormatException ne) {
            throw new AssertionError(ne);
          }
        }
      } catch (Exception ex) {
        throw new AssertionError(ex);
      }
    } else {
      return -1;
    }

  }
}
