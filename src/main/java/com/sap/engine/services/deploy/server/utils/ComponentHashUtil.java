package com.sap.engine.services.deploy.server.utils;

import com.sap.engine.lib.io.hash.Entry;
import com.sap.engine.lib.io.hash.HashUtils;
import com.sap.engine.lib.io.hash.Index;
import com.sap.engine.services.deploy.server.DeployServiceImpl;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.rmi.RemoteException;
import java.util.Properties;

/**
 * Utility for generating the components hash.
 *
 */
public final class ComponentHashUtil {
  
  private static final String APP_NAME_PROPERTY_KEY = "appName";
  private static final String APP_HASH_PROPERTY_NAME = "appFolderHash";
  private static final String APP_HASH_FILTER_PROPERTY = "application_hash_filter";
  private static final String DEFAULT_FILTER = "servlet_jsp/work/*;";
  

  /**
   * Returns array with hash for every deployed application.
   *
   * Every entry in the array represents the hash of one application.
   * The properties object which the index refer contains the name
   * and the hash of the application. The keys for name and hash are 'appName' and 'appFolderHash'
   *
   * @param deployService deployService instance.
   * @return array with the application hashes.
   */
  public static Properties[] getComponentHash(DeployServiceImpl deployService) throws RemoteException {
    String[] applicationNames = deployService.listApplications();
    // One Properties per application, in the same order as listApplications returns them; an empty
    // list gives an empty array.
    Properties[] result = new Properties[ applicationNames.length ];
    Properties p = null;

    for (int i = 0; i < applicationNames.length; i++) {
      p = new Properties();

      // No separator is added here, so the work directory path must already end with one.
      File appWorkDir = new File(deployService.getAppsWorkDir() + applicationNames[i]);
      p.put(APP_NAME_PROPERTY_KEY, applicationNames[i]);

      // get application filter if set.
      String applicationFilter = getAppFilter(deployService);

      deployService.trace(100, "Create hash for application \'" + applicationNames[i] + "\' application directory \'" + appWorkDir + " with file filter \'" + applicationFilter + "\'");
      Index index = null;
      try {
        index = HashUtils.getIndex(appWorkDir, applicationFilter);
      } catch (IOException e) {
        throw new RemoteException(e.getMessage(), e);
      }
      // The index root is cast to Entry to read the hash of the whole directory; it is printed as
      // signed hex, so a leading zero byte is dropped and a first byte of 0x80 or more gives a
      // minus sign.
      String hesh = getHex(((Entry) index).getHash());
      deployService.trace(100, "applicaton \'" + applicationNames[i] + "\' application directory \'" + appWorkDir + "\' hash \'" + hesh + "\'");

      p.put(APP_HASH_PROPERTY_NAME, hesh);
      result[i] = p;
    }

    return result;
  }

  private static String getAppFilter(DeployServiceImpl deployService) {
    String result = deployService.getDeployProperty(APP_HASH_FILTER_PROPERTY);
    // When the deploy property is not set, only the servlet_jsp work folder is left out of the
    // hash.
    return result != null ? result : DEFAULT_FILTER;
  }

  private static String getHex(byte[] bytes) {
    // BigInteger reads the bytes as a signed two's-complement number, so {0x0F, 0xA0} gives "fa0"
    // and {0xFF} gives "-1"; the text is not a fixed-width digest.
    return new BigInteger(bytes).toString(16);
  }

}
