package com.sap.engine.services.webservices.outsidein;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The data file of the outside-in generator, read as OutSideInGenerator.generate reads it.
 */
public class AdditionalDataTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private AdditionalData load(String elements) throws Exception {
    File file = folder.newFile();
    Files.write(file.toPath(), ("<data>" + elements + "</data>").getBytes(StandardCharsets.UTF_8));
    AdditionalData data = new AdditionalData();
    data.loadXMLData(file.getPath());
    return data;
  }

  @Test
  public void theDataFileGivesTheGeneratorsSettings() throws Exception {
    AdditionalData data = load("<wsdlfile-path value=\"Hello.wsdl\"/><webservice-name value=\"HelloService\"/>"
        + "<wsdfile-name value=\"jar.ws.xml\"/><vifile-name value=\"jar.webservices.xml\"/>"
        + "<webservice-tns value=\"http://echo.example/\"/><transport-address value=\"/webservices/HelloService\"/>"
        + "<outputdir-path value=\"out\"/><package-name value=\"echo\"/>");
    assertEquals("Hello.wsdl", data.wsdlFileName);
    assertEquals("HelloService", data.webServiceName);
    assertEquals("jar.ws.xml", data.wsdFileName);
    assertEquals("jar.webservices.xml", data.viFileName);
    assertEquals("http://echo.example/", data.webServiceTNS);
    assertEquals("/webservices/HelloService", data.transportAddress);
    assertEquals("out", data.outputDirPath);
    assertEquals("echo", data.packageName);
    // Without an EJB name the generator builds a portal proxy.
    assertNull(data.ejbName);
  }

  @Test
  public void aMissingRequiredElementIsRefused() throws Exception {
    try {
      load("<wsdlfile-path value=\"Hello.wsdl\"/><webservice-name value=\"HelloService\"/><ejb-name value=\"Echo\"/>");
      fail();
    } catch (Exception e) {
      assertEquals("Missing required element.", e.getMessage());
    }
  }

}
