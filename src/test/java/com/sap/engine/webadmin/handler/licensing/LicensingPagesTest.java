package com.sap.engine.webadmin.handler.licensing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sap.engine.frame.state.ManagementListener;
import com.sap.engine.services.licensing.LicensingException;
import com.sap.engine.services.licensing.LicensingRuntimeInterface;
import com.sap.engine.webadmin.ServicePages;
import com.sap.engine.webadmin.control.Constants;
import com.sap.security.core.server.likey.Admin;
import com.sap.security.core.server.likey.KeySystem;
import com.sap.security.core.server.likey.LicenseChecker;
import com.sap.security.core.server.likey.Persistence;
import com.sap.security.core.server.likey.StdLogAndTrace;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.junit.Before;
import org.junit.Test;

/**
 * The licensing pages: the system's data, the installed licences, and a licence installed from an
 * uploaded file, a subsequent temporary licence, a licence deleted. The licensing service's runtime
 * (in no part) is given by the test over the licence library's facade (`Admin`), as the licensing
 * manager uses it, with the keys kept in memory: the library reads no key, so the installs are
 * refused, their reasons shown on the page, and no licence is ever listed.
 */
public class LicensingPagesTest {

  private final Properties stored = new Properties();
  private ServicePages pages;

  @Before
  public void service() throws Exception {
    Persistence persistence = (Persistence) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {Persistence.class},
        (p, m, a) -> {
          switch (m.getName()) {
            case "insertKey": case "updateKey": stored.setProperty((String) a[0], (String) a[1]); return true;
            case "deleteKey": return stored.remove(a[0]) != null;
            case "getKey": return stored.getProperty((String) a[0]);
            case "getKeys": return stored;
            default: return true;
          }
        });
    KeySystem keySystem = (KeySystem) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {KeySystem.class},
        (p, m, a) -> {
          switch (m.getName()) {
            case "getSystemId": return "J2E";
            case "getHwId": return "H1234";
            case "getBasisRelease": return "7.00";
            case "getSwProducts": return new Vector<String>(Collections.singletonList("NetWeaver_ORA"));
            default: return null;
          }
        });
    final StdLogAndTrace log = new StdLogAndTrace();
    final Admin admin = new Admin(persistence, keySystem, log);
    LicensingRuntimeInterface runtime = new LicensingRuntimeInterface() {
      public String getSystemId() { return keySystem.getSystemId(); }
      public String getHardwareId() { return keySystem.getHwId(); }
      public String getInstNo() { return admin.getInstNo(new Vector()); }
      public String getSysNo() { return admin.getSysNo(new Vector()); }
      public String getSupportedSWProduct() { return "NetWeaver_ORA"; }
      public String getSapStorageVendorId() { return "ORA"; }
      public Vector getSystemData() {
        return new Vector<String>(Arrays.asList(getHardwareId(), getSystemId(), getInstNo(), getSysNo(),
            keySystem.getBasisRelease(), getSupportedSWProduct()));
      }
      public Vector getLicensingInformation() {
        // the library reads none of the stored keys
        return LicenseChecker.getAllLicenses(persistence, log);
      }
      public Properties[] getLicensingInformationAsProperties(String swProduct) { return new Properties[0]; }
      public void installLicense(String fileName, byte[] license) throws LicensingException {
        Vector errors = new Vector();
        if (!admin.installFromFile(new ByteArrayInputStream(license), fileName, errors)) {
          throw new LicensingException(errors);
        }
      }
      public void installSubsequentTempLicense(String swProduct) throws LicensingException {
        Vector errors = new Vector();
        if (!admin.installSubsequentTempLicense(swProduct, errors)) {
          throw new LicensingException(errors);
        }
      }
      public void deleteLicense(String systemId, String hardwareKey, String swProduct) throws LicensingException {
        Vector errors = new Vector();
        if (!admin.deleteLicenses(systemId, hardwareKey, swProduct, errors)) {
          throw new LicensingException(errors);
        }
      }
      public boolean setSystemType(String index) { return false; }
      public void registerManagementListener(ManagementListener listener) { }
    };
    pages = new ServicePages("licensing", LicensingRequestHandler.class.getName(), LicensingRuntimeViewHandler.class.getName(), runtime);
  }

  @Test
  public void systemDataAndNoLicence() throws Exception {
    HttpServletRequest general = pages.submit();
    assertEquals("/administrator/licensing/licensing_tabs.jsp", pages.page);
    Hashtable data = (Hashtable) general.getAttribute(LicensingConstants.SYSTEM_DATA);
    assertEquals("J2E", data.get("System ID"));
    assertEquals("H1234", data.get("Hardware Key"));
    assertEquals("", data.get("Installation No."));

    HttpServletRequest installed = pages.submit("tab_licensing", "Installed Licenses");
    assertEquals(Collections.emptyList(), installed.getAttribute(LicensingConstants.PRODUCT_NAMES));
    assertEquals("", ((Hashtable) installed.getAttribute(LicensingConstants.LICENSING_ATTRIBUTES)).get("Expiration date"));
  }

  @Test
  public void licencesAreNotInstalledWithoutAKey() throws Exception {
    File file = File.createTempFile("licence", ".txt");
    try {
      Files.write(file.toPath(), "----- Begin SAP License -----\nSAPSYSTEM=J2E\nHARDWARE-KEY=H1234\nSWPRODUCTNAME=NetWeaver_ORA\n".getBytes("UTF-8"));
      pages.requestAttributes.put(LicensingConstants.FILE_NAME, file.getPath());
      HttpServletRequest upload = pages.submit("tab_licensing", "Installed Licenses", "actions", LicensingConstants.INSTALL_FROM_FILE);
      assertEquals("Licence file [" + file.getPath() + "] not installed: This licence library cannot read or make licence keys",
          upload.getAttribute(Constants.ERROR_MESSAGE));
      assertEquals(Collections.emptyList(), upload.getAttribute(LicensingConstants.PRODUCT_NAMES));
      pages.requestAttributes.clear();
    } finally {
      file.delete();
    }

    HttpServletRequest temporary = pages.submit("tab_licensing", "Installed Licenses", "actions", LicensingConstants.INSTALL_SUBSEQUENT);
    assertTrue(String.valueOf(temporary.getAttribute(Constants.ERROR_MESSAGE)),
        String.valueOf(temporary.getAttribute(Constants.ERROR_MESSAGE)).startsWith("No temporary licence installed"));
    assertEquals(Collections.emptyList(), temporary.getAttribute(LicensingConstants.PRODUCT_NAMES));

    // a delete needs the system, hardware key and product; done, the selection is dropped
    pages.session.put(LicensingConstants.SELECTED_LICENSE, "NetWeaver_ORA");
    pages.submit("tab_licensing", "Installed Licenses", "actions", LicensingConstants.DELETE_LICENSE_KEY,
        LicensingConstants.SYSTEM_ID_KEY, "J2E", LicensingConstants.HARDWARE_KEY, "H1234");
    assertEquals("NetWeaver_ORA", pages.session.get(LicensingConstants.SELECTED_LICENSE));
    HttpServletRequest deleted = pages.submit("tab_licensing", "Installed Licenses", "actions", LicensingConstants.DELETE_LICENSE_KEY,
        LicensingConstants.SYSTEM_ID_KEY, "J2E", LicensingConstants.HARDWARE_KEY, "H1234", LicensingConstants.SW_PRODUCT, "NetWeaver_ORA");
    assertNull(deleted.getAttribute(Constants.ERROR_MESSAGE));
    assertNull(pages.session.get(LicensingConstants.SELECTED_LICENSE));
  }
}
