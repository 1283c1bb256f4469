/*
 * Shared string constants for descriptor handling: EJB version labels, descriptor file names,
 * resource sharing values, the default primary key type and name, and lists of standard interface
 * method names.
 */
package com.sap.engine.services.ejb.deploy.xml;

public class EJBJarParserConstants {

    public static final String EJB_VERSION_1_X = "1.x";
    public static final String EJB_VERSION_2_0 = "2.0";
    public static final String EJB_VERSION_2_1 = "2.1";

    protected static final String XML_EJB_JAR              = "ejb-jar.xml";
    protected static final String XML_EJB_J2EE_ENGINE      = "ejb-j2ee-engine.xml";
    protected static final String XML_PERSISTENT           = "persistent.xml";

    protected static final String RESOURCE_SHAREABLE   = "Shareable";
    protected static final String RESOURCE_UNSHAREABLE = "Unshareable";

    public static final String DEFAULT_PK_TYPE = "java.lang.Long";
    public static final String DEFAULT_PK_NAME = "ejb_pk";

    /**
     * MethodsExtractor skips these names on the Remote interface when a "*" method element carries
     * container transaction attributes; the Local and Home lists below serve the same purpose.
     */
    protected static final String[] EJBOBJECT_METHODS =
      new String[]{"getEJBHome",
                   "getHandle",
                   "getPrimaryKey",
                   "isIdentical"} ;

    protected static final String[] EJBLOCALOBJECT_METHODS =
      new String[]{"getEJBLocalHome",
                   "getPrimaryKey",
                   "isIdentical"} ;

    protected static final String[] EJBHOME_METHODS =
      new String[]{"getEJBMetaData",
                   "getHomeHandle"} ;

}
