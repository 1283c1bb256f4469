/*
 * Exposes a server-side DoubleStackAgent on top of J2EEServerAgentImpl. Each getter is routed to
 * the central instance agent, and each setter to a dynamic proxy over the same interface whose
 * calls are handled by J2EEServerAgentImpl.RequestDispatcher. Both targets are looked up lazily
 * and cached in fields on first use. Every public method logs an entry and an exit trace, with
 * password values replaced by a fixed mask. The two password setters also keep the value in this
 * instance, and savePasswords and getCcmsRegistrationPassword read those copies rather than asking
 * the central instance.
 */
package com.sap.engine.services.monitor.agent.server;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.services.monitor.agent.DoubleStackAgent;
import com.sap.engine.services.monitor.agent.J2EEAgent;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.lang.reflect.Proxy;

public class DoubleStackServerAgentImpl extends J2EEServerAgentImpl implements DoubleStackAgent {

  static final long serialVersionUID = 4696844656733507100L;

  /**
   * Proxy built on the first setter call by getRequestDispatcher; null until then.
   */
  private DoubleStackAgent requestDispatcher = null;
  /**
   * Central instance agent, cached by getMyCentralInstanceAgent once it is found to implement
   * DoubleStackAgent.
   */
  private DoubleStackAgent centralInstanceAgent = null;
  
  /**
   * Last values passed to the password setters on this instance; they stay null until a setter
   * runs, and they are what savePasswords persists.
   */
  private String localAdminPassword = null;
  private String localCsmregPassword = null;

  /**
   * The class field named in the ternary is declared further down but has no initializer, so it is
   * still null here; the ternary loads the class through classForName and stores it before the
   * logger is created.
   */
  private static Location location = Location.getLocation((DoubleStackServerAgentImpl.doubleStackServerAgentImplClass == null) ? (DoubleStackServerAgentImpl.doubleStackServerAgentImplClass = classForName("com.sap.engine.services.monitor.agent.server.DoubleStackServerAgentImpl")) : DoubleStackServerAgentImpl.doubleStackServerAgentImplClass);

  static Class doubleStackServerAgentImplClass;
  static Class doubleStackAgentClass;

  public DoubleStackServerAgentImpl(String systemName) {
    super(systemName);
  }

  public boolean needsDoubleStackRegistration(){
    final String methodName = "needsDoubleStackRegistration()";
    location.infoT(Category.SYS_SERVER, methodName);

    // The answer also decides whether savePasswords writes the extra passwords and which password
    // getCcmsRegistrationPassword returns.
    boolean result = getMyCentralInstanceAgent().needsDoubleStackRegistration();

    location.infoT(Category.SYS_SERVER, methodName, String.valueOf(result));
    
    return result;
 }

  public String getLocalAdminSystem(){
    final String methodName = "getLocalAdminSystem()";
    location.infoT(Category.SYS_SERVER, methodName);
    
    String result = getMyCentralInstanceAgent().getLocalAdminSystem();
    
    location.infoT(Category.SYS_SERVER, methodName, result);

    return result;
  }

  public String getLocalAdminUser(){
    final String methodName = "getLocalAdminUser()";
    location.infoT(Category.SYS_SERVER, methodName);
    
    String result = getMyCentralInstanceAgent().getLocalAdminUser();
    
    location.infoT(Category.SYS_SERVER, methodName, result);

    return result;
  }

  public void setLocalAdminUser(String adminUser){
    final String methodName = "setLocalAdminUser()";
    
    location.infoT(Category.SYS_SERVER, methodName, adminUser);
    
    // Setters go through the request dispatcher proxy, not the central instance agent that the
    // getters read from.
    getRequestDispatcher().setLocalAdminUser(adminUser);
    
    location.infoT(Category.SYS_SERVER, methodName);
  }
  
  public String getLocalAdminClient(){
    final String methodName = "getLocalAdminClient()";
    location.infoT(Category.SYS_SERVER, methodName);
    
    String result = getMyCentralInstanceAgent().getLocalAdminClient();
    
    location.infoT(Category.SYS_SERVER, methodName, result);

    return result;
  }

  public void setLocalAdminClient(String adminClient){
    final String methodName = "setLocalAdminClient()";
    
    location.infoT(Category.SYS_SERVER, methodName, adminClient);
    
    getRequestDispatcher().setLocalAdminClient(adminClient);
    
    location.infoT(Category.SYS_SERVER, methodName);
  }

  
  public String getLocalCsmregSystem(){
    final String methodName = "getLocalCsmregSystem()";
    location.infoT(Category.SYS_SERVER, methodName);
    
    String result = getMyCentralInstanceAgent().getLocalCsmregSystem();
    
    location.infoT(Category.SYS_SERVER, methodName, result);

    return result;
  }
  
  public String getLocalCsmregUser(){
    final String methodName = "getLocalCsmregUser()";
    location.infoT(Category.SYS_SERVER, methodName);
    
    String result = getMyCentralInstanceAgent().getLocalCsmregUser();
    
    location.infoT(Category.SYS_SERVER, methodName, result);

    return result;
  }

  public void setLocalCsmregUser(String csmregUser){
    final String methodName = "setLocalCsmregUser()";
    
    location.infoT(Category.SYS_SERVER, methodName, csmregUser);
    
    getRequestDispatcher().setLocalCsmregUser(csmregUser);
    
    location.infoT(Category.SYS_SERVER, methodName);
  }
  
  
  public String getLocalCsmregClient(){
    final String methodName = "getLocalCsmregClient()";
    location.infoT(Category.SYS_SERVER, methodName);
    
    String result = getMyCentralInstanceAgent().getLocalCsmregClient();
    
    location.infoT(Category.SYS_SERVER, methodName, result);

    return result;
  }

  public void setLocalCsmregClient(String csmregClient){
    final String methodName = "setLocalCsmregClient()";
    
    location.infoT(Category.SYS_SERVER, methodName, csmregClient);
    
    getRequestDispatcher().setLocalCsmregClient(csmregClient);
    
    location.infoT(Category.SYS_SERVER, methodName);
  }

  
  public String getLocalAdminPassword(){
    final String methodName = "getLocalAdminPassword()";
    location.infoT(Category.SYS_SERVER, methodName);
    
    String result = getMyCentralInstanceAgent().getLocalAdminPassword();
    
    //Do not log the password!!!
    location.infoT(Category.SYS_SERVER, methodName, "XXXXXXXX");

    return result;
  }

  public void setLocalAdminPassword(String password){
    final String methodName = "setLocalAdminPassword()";
    
    //Do not log the password!!!
    location.infoT(Category.SYS_SERVER, methodName, "XXXXXXXX");
    // The local copy is stored before forwarding, so savePasswords and getCcmsRegistrationPassword
    // can use it even if the dispatcher call throws.
    localAdminPassword = password;
    getRequestDispatcher().setLocalAdminPassword(password);
    
    location.infoT(Category.SYS_SERVER, methodName);
  }

  public String getLocalCsmregPassword(){
    final String methodName = "getLocalCsmregPassword()";
    location.infoT(Category.SYS_SERVER, methodName);
    
    String result = getMyCentralInstanceAgent().getLocalCsmregPassword();
    
    //Do not log the password!!!
    location.infoT(Category.SYS_SERVER, methodName, "XXXXXXXX");

    return result;
  }

  public void setLocalCsmregPassword(String password){
    final String methodName = "setLocalCsmregPassword()";
    //Do not log the password!!!
    location.infoT(Category.SYS_SERVER, methodName, "XXXXXXXX");
    // Kept locally for savePasswords, which writes it only when double-stack registration is
    // needed.
    localCsmregPassword = password;
    getRequestDispatcher().setLocalCsmregPassword(password);
    
    location.infoT(Category.SYS_SERVER, methodName);
  } 

  /**
   * When the inherited getCentralInstanceAgent result does not implement DoubleStackAgent, the
   * field stays null and null is returned, so the lookup is repeated on the next call.
   */
  DoubleStackAgent getMyCentralInstanceAgent() {
    if (centralInstanceAgent == null) {
      J2EEAgent agent = getCentralInstanceAgent();
      if (agent instanceof DoubleStackAgent) {
        centralInstanceAgent = (DoubleStackAgent) agent;
      }
    }

    return centralInstanceAgent;
  }

  
  /**
   * On first use, creates a java.lang.reflect.Proxy implementing only DoubleStackAgent, defined in
   * that interface's class loader. Each setter call then reaches the RequestDispatcher handler as
   * a Method plus its arguments, and the same proxy is reused afterwards.
   */
  private DoubleStackAgent getRequestDispatcher() {
    if (requestDispatcher == null) {
      ClassLoader cl = ((doubleStackAgentClass == null) ? (doubleStackAgentClass = classForName("com.sap.engine.services.monitor.agent.DoubleStackAgent")) : doubleStackAgentClass).getClassLoader();
      requestDispatcher = (DoubleStackAgent)Proxy.newProxyInstance(cl, new Class[] {(doubleStackAgentClass == null) ? (doubleStackAgentClass = classForName("com.sap.engine.services.monitor.agent.DoubleStackAgent")) : doubleStackAgentClass}, new J2EEServerAgentImpl.RequestDispatcher());
    }
    return requestDispatcher;
  }

  /**
   * The inherited passwords are saved first. The admin and csmreg passwords are added only when
   * the central instance reports that double-stack registration is needed; they come from this
   * instance's setters, so null is passed if they were never set here.
   */
  protected void savePasswords(AgentPersistencyHandler persistencyHandler) throws ConfigurationException {
    super.savePasswords(persistencyHandler);
    if (getMyCentralInstanceAgent().needsDoubleStackRegistration()) {
      persistencyHandler.setLocalAdminPassword(localAdminPassword);
      persistencyHandler.setLocalCsmregPassword(localCsmregPassword);
    }
  }

  protected String getCcmsRegistrationPassword() {
    // When double-stack registration is needed, the locally set admin password replaces the
    // inherited registration password.
    return needsDoubleStackRegistration() ? localAdminPassword : super.getCcmsRegistrationPassword();
  }

  protected String getSystemID() {
    // Uses the inherited system name as the system ID.
    return getSystemName();
  }

  /**
   * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so the lookup can run
   * inside static field initializers, which cannot declare checked exceptions.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
