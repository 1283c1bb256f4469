/*
 * Holds the shared keys and values for the EJB deployment pages: request and session attribute
 * names, request parameter names, tab labels, and fixed values that the view classes and
 * EJBEventHandler compare against. The pages and the handlers must use the same constant for a
 * given attribute, so changing a value here changes what every side reads and writes.
 */
package com.sap.engine.webadmin.handler.deploy.ear.ejb;

public interface EJBConstants {
  
  //---- attribute names
  
  public final static String CMP_DESCRIPTOR     = "cmp.entity.descriptor";
  public final static String ENTITY_DESCRIPTOR  = "entity.descriptor";
  public final static String SESSION_DESCRIPTOR = "session.descriptor";
  public final static String MESSAGE_DESCRIPTOR = "message.descriptor";
  
  /**
   * EJB_TYPE names the attribute, and the three ints after it are the bean kinds it tells apart:
   * entity 0, session 1 and message-driven 2.
   */
  public final static String EJB_TYPE   = "ejb.type";
  public final static int EJB_ENTITY    = 0;
  public final static int EJB_SESSION   = 1;
  public final static int EJB_MESSAGE   = 2;
  
  /**
   * These values name the bean's four interfaces. The remote home is labelled Home, not
   * RemoteHome.
   */
  public final static String LOCAL_INTERFACE = "Local";
  public final static String LOCAL_HOME      = "LocalHome";
  public final static String REMOTE_INTERFACE= "Remote";
  public final static String REMOTE_HOME     = "Home";
  
  public final static String TR_INTERFACES   = "transaction.bean.interfaces";
  public final static String CURRENT_TR_INTERFACE = "current.interface";
  public final static String CURRENT_TR_METHOD    = "tr.select";
  
  /**
   * Attribute keys for the method a page is showing. CMPView sets METHOD_NAME to the selected
   * finder signature.
   */
  public final static String METHOD_NAME        = "method.name";
  public final static String METHOD_DESCRIPTION = "method.description";
  public final static String METHOD_TX_NAME     = "tx.name";
  public final static String METHOD_ISO_LEVEL   = "isolation.level"; 
  
  public final static String BEAN_TRANSACTIONS   = "bean.transactions";
  public final static String TR_ATTRIBUTES_NAMES = "transaction.attributes.names";
  public final static String ISO_LEVEL_NAMES     = "isolation.level.names";
    
   // used for Find descriptors
   
  public final static String CURRENT_FINDER = "current.finder";
  /**
   * SELECT_FIND holds the list of the three finder categories below. FINDER_METHODS_SELECT is the
   * request parameter that carries the chosen signature back.
   */
  public final static String SELECT_FIND = "select.find";
  public final static String FINDER_METHODS_SELECT = "finder.methods.select";  
  
  /**
   * This key contains a space rather than a dot, so pages must spell it exactly the same.
   */
  public final static String METHOD_RETURN_TYPE = "return type";
  public final static String METHOD_QUERY = "method.query";
  public final static String METHOD_SQL = "method.sql";
  
  /**
   * Category values that CMPView compares against CURRENT_FINDER: local finders, non-local finders
   * and select methods.
   */
  public final static String LOCAL_FINDERS  = "LocalFinders";
  public final static String REMOTE_FINDERS = "RemoteFinders";
  public final static String SELECT_METHODS = "SelectMethods";
  
  public final static String FINDER_DESCRIPTORS = "finder.descriptors";
  /**
   * CMPView stores a finder's storing mode under this key as a Boolean.
   */
  public final static String SWITCH_OFF = "switch.off.storing"; 
  
   // used for persistent fields
   
   public final static String PERSISTENT_FIELDS = "persistent.fields"; 
   /**
    * CURRENT_PFIELD names both the request parameter and the request attribute for the selected
    * persistent field.
    */
   public final static String CURRENT_PFIELD     = "current.p.field";
   public final static String CURRENT_PFIELD_TYPE = "current.p.type";
   public final static String CURRENT_PFIELD_DESCRIPTION = "current.p.description";
   
   /**
    * Holds a table from each dependent value field name to its type. It is set only when the
    * selected field is a dependent-value field.
    */
   public final static String DEPENDENT_FIELDS = "dependent.fields";  
  
   public final static String PK_FIELDS = "pk.fields";
   public final static String RELATION_FIELDS = "relation.fields";
 
   public final static String INTERFACE = "intf";  
   public final static String RUNTIME   = "runtime.page";
  
   public final static String RUNTIME_KEY = "/administrator/deploy/ejb/bean_tabs.jsp";
   
   public final static String BEAN_NAME     = "beanName";
   
  public final static String SET_TX = "attributes.set";
  public final static String SET_FIND = "finders.set"; 
  public final static String JNDI_NAME_SET = "jndiName.set";
  public final static String READ_ONLY_SET = "read.only.set"; 
  public final static String MESSAGE_DEST_SET   = "message.destination.set";
   
  /**
   * A transaction event with this name covers every method in the event, and EJBEventHandler then
   * builds one control descriptor per method.
   */
  public final static String ALL_METHODS = "All Methods";
  public final static String METHOD_ENTRY_METHS = "method.entry.methods";
  public final static String METHOD_ENTRY_METHOD = "method.entry.method";
  public final static String NAME = "names";
  public final static String DESCRIPTION = "description";
  public final static String ATTRIBUTES = "attributes";
  public final static String ISOLATION = "isolation";  
  public final static String JNDI_NAME    = "jndiName";
  public final static String DESTINATION_TYPE = "destination.type";
  public final static String DURABILITY_TYPE = "durabilityType";
  public final static String READ_ONLY = "isReadOnly";
    
  /**
   * Fully qualified name of the EJBEventHandler class, returned by
   * EJBEvent.getEventHandlerMapping.
   */
  public final static String HANDLER_MAPPING= "com.sap.engine.webadmin.handler.deploy.ear.ejb.EJBEventHandler";
  
  public final static String EJB_TAB_ENV = "Env";
  public final static String EJB_TAB_TRANSACTION = "Transaction";
  public final static String EJB_TAB_REFS = "References";
  public final static String EJB_TAB_SECURITY = "Security";
  public final static String EJB_TAB_ENTITY = "Entity"; 
  public final static String EJB_TAB_CMP = "CMP"; 
  public final static String EJB_TAB_GENERAL = "EJB"; 
  public final static String EJB_TAB_FIND = "Find";  
  public final static String EJB_TAB_REL = "Relationships";  

  public final static String EJB_TAB_EJBREFS = "EjbRefs";  
  public final static String EJB_TAB_LOCALREFS = "EjbLocalRefs";  
  public final static String EJB_TAB_RESREF = "ResourceRefs";  
  public final static String EJB_TAB_RESENV = "ResourceEnvRefs";  
  
  public final static String PANE_CURRENT = "pane.ejb.currentTab";
  /**
   * Tab label that CMPView passes to DeployUtils.getCurrentTabFor together with the cmp_ejb key,
   * and then compares with the current tab.
   */
  public final static String EJB_TAB_PFIELDS = "Persistent Fields";  

  /**
   * ENTITY_TAB, EJB_TAB and CMP_TAB hold the same strings as EJB_TAB_ENTITY, EJB_TAB_GENERAL and
   * EJB_TAB_CMP, so those tab names compare equal whichever constant is used.
   */
  public final static String MESSAGE_TAB = "Message Driven";  
  public final static String SESSION_TAB = "Session";
  public final static String ENTITY_TAB = "Entity";
  public final static String EJB_TAB    = "EJB";
  public final static String CMP_TAB    = "CMP";  
  
  public final static String BEAN_TR_TYPE = "bean.transaction.type";
  public final static String BEAN_SESSION_TYPE = "bean.session.type";
  
  public final static String BEAN_HAS_TR = "bean.has.transactions";
}
