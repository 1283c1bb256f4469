/*
 * Names shared by web service deployment: descriptor file names found inside a module archive and
 * keys used in its configuration.
 */
package com.sap.engine.services.webservices.server.deploy.ws;

import com.sap.engine.services.webservices.server.deploy.common.WSBaseConstants;

public interface WebServicesConstants extends WSBaseConstants {

  public final static String WEBSERVICES_CONFIG_NAME = "webservices";

  public final static String WEB_SERVICES = "webservices.xml";
  public final static String WS_DEPLOYMENT_DESCRIPTOR = "ws-deployment-descriptor.xml";
  public final static String WS_RUNTIME_DESCRIPTOR = "ws-runtime-descriptor.xml";
  public final static String TYPE_MAPPING_DESCRIPTOR = "type-mapping.xml";
  public final static String JAVA_QNAME_MAPPING_DESCRIPTOR = "java-qname-mapping.xml";

  /**
   * VI_NAME, WSD_NAME and OUTSIDE_IN_NAME are keys in the archive location handler's mappings,
   * whose values are directories inside the archive.
   */
  public final static String VI_NAME = "vi";
  public final static String WSD_NAME = "wsd";
  public final static String TYPE_MAPPING_FILE_NAME = "type_mapping_file_name";
  public final static String JAVA_QNAME_MAPPING_FILE_NAME = "java_qname_mapping_file_name";
  public final static String OUTSIDE_IN_NAME = "out_in";  
  public final static String OUSIDE_IN_WSDL_DIR_NAME = "outside_in_wsdl_dir_name";

}
