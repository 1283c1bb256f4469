package com.sap.engine.services.deploy.exceptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.services.deploy.container.AdditionalAppInfo;
import com.sap.engine.services.deploy.container.FileUpdateInfo;

import java.io.File;

import org.junit.Test;

/**
 * The deploy service's exceptions give their text for the key and its arguments: from the deploy
 * service's bundle (DeployResourceAccessor) and, for server deployment failures, the deploy
 * containers' bundle.
 */
public class DeployExceptionMessagesTest {

  @Test
  public void anArchiveThatIsNotConvertedIsNamedInTheMessage() {
    // as the EAR converter declines an archive whose descriptor names the J2EE 1.2 DTD
    EarWontBeConvertedException e = new EarWontBeConvertedException("deploy_4304", new String[] {"shop.ear"});
    assertEquals("Application [shop.ear] will not be converted: its descriptor names the J2EE 1.2 DTD.",
        e.getLocalizedMessage());
    assertEquals("The start of the application is forbidden.", new ApplicationStartForbiddenException().getMessage());
  }

  @Test
  public void rejectedSettingsOfAnApplicationSayWhatIsWrong() throws Exception {
    String missing = new File("target", "no-such-file.jar").getPath();
    try {
      new FileUpdateInfo().setFileName(missing);
      fail();
    } catch (com.sap.engine.services.deploy.ear.exceptions.BaseIOException e) {
      assertEquals("File [" + missing + "] for the update does not exist.", e.getMessage());
    }
    try {
      new AdditionalAppInfo().setStartUpValue("sometimes");
      fail();
    } catch (com.sap.engine.services.deploy.ear.exceptions.BaseIllegalArgumentException e) {
      assertTrue(e.getMessage(), e.getMessage().startsWith("Incorrect start-up mode [sometimes]; the possible values are ["));
      assertTrue(e.getMessage(), e.getMessage().contains("manual"));
    }
  }
}
