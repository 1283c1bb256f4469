package com.brabelia.common.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.brabelia.common.license.domain.IPSet;
import com.brabelia.common.license.domain.License;
import com.brabelia.common.license.domain.ProductLicense;
import com.brabelia.common.license.exception.InvalidLicenseException;
import com.brabelia.common.license.exception.LicenseVerificationException;
import com.brabelia.common.license.exception.UnlicensedProductException;
import com.brabelia.common.license.xml.LicenseReader;
import com.brabelia.common.license.xml.LicenseWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The license manager (its main: license file, certificate, source, product, version) loads a
 * license document and verifies its signature with the certificate's key before any product is
 * checked; the product rules (version specs, expiry, units, IP addresses) of a loaded license.
 */
public class LicenseManagerTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void mainRefusesALicenseTheCertificateDidNotSign() throws Exception {
    File license = write("license.xml", licenseXml(productLicense("BrabeLia Server", "4.*", -5, 400, "10", null)));
    File certificate = folder.newFile("ca.cert");
    try (FileOutputStream out = new FileOutputStream(certificate)) {
      out.write(rsaCertificate().getEncoded());
    }
    PrintStream stdout = System.out;
    ByteArrayOutputStream captured = new ByteArrayOutputStream();
    System.setOut(new PrintStream(captured, true, "UTF-8"));
    try {
      LicenseManager.main(new String[] {license.getPath(), certificate.getPath(), "file", "BrabeLia Server", "4.2"});
    } finally {
      System.setOut(stdout);
    }
    String out = captured.toString("UTF-8");
    assertTrue(out, out.contains("License was NOT successfully loaded and verified."));
    assertTrue(out, !out.contains("License was successfully"));

    LicenseManager manager = new LicenseManager();
    manager.setCertificateFilename(certificate.getPath());
    try {
      manager.loadLicense(license.getPath());
      fail("verified");
    } catch (LicenseVerificationException e) {
      assertEquals("ERR.003.016.0019", e.getCode());
    }
  }

  @Test
  public void productRulesOfALoadedLicense() throws Exception {
    License license = read(licenseXml(
        productLicense("BrabeLia Server", "4.*", -5, 400, "10", null)
        + productLicense("BrabeLia Server", "4.1", -5, 3, "5", null)
        + productLicense("MetaBase Server", "2.0", -30, -2, "Unlimited", null)
        + productLicense("MetaBase Modeler", "1.0", 2, 30, "1", null)
        + productLicense("Connectors", "1.0", -1, 30, "1", "192.168.1.10")));

    assertEquals("", license.checkValidity("BrabeLia Server", "4.2"));
    // the best license is the one with the most days left, so 4.1 is not reported as expiring
    assertEquals("", license.checkValidity("BrabeLia Server", "4.1"));
    // units of the effective licenses add up: 10 + 5
    assertEquals("", license.checkValidity("BrabeLia Server", "4.1", 15));
    invalid(license, "BrabeLia Server", "4.1", 16, "ERR.003.016.0037 16, 15");
    unlicensed(license, "BrabeLia Server", "5.0");
    unlicensed(license, "Platform", "1.0");
    invalid(license, "MetaBase Server", "2.0", 0, "BrabeLia license for product MetaBase Server version 2.0 expired 2 days ago.");
    invalid(license, "MetaBase Modeler", "1.0", 0, "BrabeLia license for product MetaBase Modeler version 1.0 has not yet become effective.");

    assertEquals("192.168.1.10", ((String)license.getProductLicense("Connectors", "1.0", null, "192.168.1.10")
        .getIPSet().getSingleIPs().iterator().next()));
    try {
      license.getProductLicense("Connectors", "1.0", null, "192.168.1.11");
      fail("address outside the license");
    } catch (InvalidLicenseException e) {
      assertEquals("ERR.003.016.0034 192.168.1.11, Connectors, 1.0", e.getMessage());
    }
    try {
      // a license that names no addresses holds none
      license.getProductLicense("BrabeLia Server", "4.2", null, "192.168.1.10");
      fail("license without addresses");
    } catch (InvalidLicenseException e) {
      assertTrue(e.getMessage(), e.getMessage().startsWith("ERR.003.016.0034"));
    }
  }

  @Test
  public void writtenLicenseReadsBack() throws Exception {
    License license = read(licenseXml(productLicense("BrabeLia Server", "4.*", -5, 400, "10", null)));
    // the writer writes the products it knows that the license holds, and an undefined IP set
    LicenseWriter writer = new LicenseWriter(license);
    writer.init();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    LicenseWriter.writeDocument(writer.loadLicense(), out, "  ", true);
    License back = read(out.toString("UTF-8"));
    ProductLicense product = back.getProductLicense("BrabeLia Server", "4.0");
    assertEquals(10, product.getNumberOfUnits());
    assertSame(IPSet.UNDEFINED, product.getIPSet());
    assertEquals(License.dateToString(license.getProductLicense("BrabeLia Server", "4.0").getExpirationDate()),
        License.dateToString(product.getExpirationDate()));
  }

  private static void invalid(License license, String product, String version, int units, String message) throws Exception {
    try {
      license.checkValidity(product, version, units);
      fail(product + " " + version);
    } catch (InvalidLicenseException e) {
      assertEquals(message, e.getMessage());
    }
  }

  private static void unlicensed(License license, String product, String version) throws Exception {
    try {
      license.checkValidity(product, version);
      fail(product + " " + version);
    } catch (UnlicensedProductException e) {
      assertEquals("No license for product " + product + " version " + version + ".", e.getMessage());
    }
  }

  private License read(String xml) throws Exception {
    LicenseReader reader = new LicenseReader(write("read.xml", xml).getPath());
    reader.init();
    return reader.loadLicense();
  }

  private File write(String name, String text) throws Exception {
    File file = new File(folder.getRoot(), name);
    Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    return file;
  }

  /** A CA certificate of the JDK's trust store (2048 bit RSA, as long as the signature): its holder's key signed no license of ours. */
  private static X509Certificate rsaCertificate() throws Exception {
    TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
    factory.init((KeyStore)null);
    for (X509Certificate certificate : ((X509TrustManager)factory.getTrustManagers()[0]).getAcceptedIssuers()) {
      if (certificate.getPublicKey() instanceof RSAPublicKey
          && ((RSAPublicKey)certificate.getPublicKey()).getModulus().bitLength() == 2048) {
        return certificate;
      }
    }
    throw new IllegalStateException("no 2048 bit RSA certificate in the trust store");
  }

  private static String day(int fromToday) {
    Calendar calendar = new GregorianCalendar();
    calendar.add(Calendar.DATE, fromToday);
    return License.dateToString(calendar.getTime());
  }

  private static String productLicense(String product, String version, int effective, int expires, String units, String address) {
    return "<product name='" + product + "' version='" + version + "'>"
        + "<productLicense uuid='" + product + version + "' type='Customer'>"
        + "<issuanceDate>" + day(effective) + "</issuanceDate><effectiveDate>" + day(effective) + "</effectiveDate>"
        + "<expirationDate>" + day(expires) + "</expirationDate><numberOfUnits>" + units + "</numberOfUnits>"
        + (address == null ? "" : "<ipSet><ipAddress address='" + address + "'/></ipSet>")
        + "</productLicense></product>";
  }

  private static String licenseXml(String productLicenses) {
    byte[] signature = new byte[256];
    signature[1] = 1;
    return "<license xmlns='http://www.vendor.example' version='1'>"
        + "<licenseInfo><licenseType>Customer</licenseType><createdBy>issuer</createdBy><created>" + day(-5)
        + "</created><lastUpdatedBy>issuer</lastUpdatedBy><lastUpdated>" + day(-5) + "</lastUpdated>"
        + "<signature>" + Base64.getEncoder().encodeToString(signature) + "</signature></licenseInfo>"
        + "<customer><organization>Org</organization><organizationalUnit>IT</organizationalUnit>"
        + "<streetAddress>Street 1</streetAddress><city>City</city><state>ST</state><countryCode>DE</countryCode>"
        + "<postalCode>12345</postalCode><contactName>Contact</contactName><contactPhone>1</contactPhone>"
        + "<contactEmail>contact@localhost</contactEmail></customer>"
        + "<productLicenses>" + productLicenses + "</productLicenses></license>";
  }
}
