/*
 * Constants for reading and writing ejb-jar.xml: the descriptor file name, keyword values for
 * persistence, session, transaction and resource-sharing types, a default primary key, CMP version
 * labels, and the method names of the EJB component and home interfaces. All are protected, so
 * only this package and subclasses see them, except DEFAULT_PK_TYPE, which is public.
 */
package com.sap.engine.services.ejb.deploy.xml;

public class EJBJarParserConstants {

  protected static final String XML_NAME = "ejb-jar.xml";

  /**
   * Bean and Container recur below as transaction types, so the two pairs hold equal strings.
   */
  protected static final String BEAN_PERSISTENT = "Bean";
  protected static final String CONTAINER_PERSISTENT = "Container";

  protected static final String STATEFUL_SESSION = "Stateful";
  protected static final String STATELESS_SESSION = "Stateless";

  protected static final String BEAN_TRANSACTION = "Bean";
  protected static final String CONTAINER_TRANSACTION = "Container";

  /**
   * EnvironmentXmlUtil writes these same spellings as literals into res-sharing-scope.
   */
  protected static final String RESOURCE_SHAREABLE = "Shareable";
  protected static final String RESOURCE_UNSHAREABLE = "Unshareable";

  public static final String DEFAULT_PK_TYPE = "java.lang.Long";

  protected static final String DEFAULT_PK_NAME = "ejb_pk";

  protected static final String STR_CMP_2_VERSION = "2.x";
  protected static final String STR_CMP_1_VERSION = "1.x";
  
  //Methods of javax.ejb.EJBObject 
  protected static final String[] EJBOBJECT_METHODS = {"getEJBHome",
                                                       "getHandle",
                                                       "getPrimaryKey",
                                                       "isIdentical"
                                                     };
//Methods of javax.ejb.EJBLocalObject 
  protected static final String[] EJBLOCALOBJECT_METHODS = {"getEJBLocalHome",
                                                       "getPrimaryKey",
                                                       "isIdentical"
                                                      };
//Methods of javax.ejb.EJBHome 
  protected static final String[] EJBHOME_METHODS = {"getEJBMetaData",
                                                     "getHomeHandle"
                                                    };

}
