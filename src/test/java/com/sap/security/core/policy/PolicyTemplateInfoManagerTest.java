package com.sap.security.core.policy;

import static org.junit.Assert.assertEquals;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

/**
 * The policy sets of web service security (policy/inbound.properties and outbound.properties on
 * the class path, here the test's): found by name or by a feature of WSSFeatures, with their
 * version, description and template; "None" is always offered first.
 */
public class PolicyTemplateInfoManagerTest {

  @Test
  public void policySetsAreFoundByFeatureWithTheirTemplate() throws Exception {
    PolicyTemplateInfoManager manager = new PolicyTemplateInfoManager();
    assertEquals("None", manager.getInboundPolicyNames().get(0));
    assertEquals(new HashSet<Object>(Arrays.asList("None", "Username", "Certificate")), new HashSet<Object>(manager.getInboundPolicyNames()));
    assertEquals(Arrays.asList("None", "SSO2"), manager.getOutboundPolicyNames());

    assertEquals(Arrays.asList("Username"), manager.getInboundPolicyNamesByFeature(WSSFeatures.AUTHENTICATION_MESSAGE_SECURITY_USERNAME));
    assertEquals(Arrays.asList("None"), manager.getInboundPolicyNamesByFeature(WSSFeatures.AUTHENTICATION_NONE));
    assertEquals(Arrays.asList(), manager.getOutboundPolicyNamesByFeature(WSSFeatures.AUTHENTICATION_NONE));
    assertEquals(2, manager.getInboundPolicyVersion("Username"));
    assertEquals("User and password over SSL or in the message", manager.getInboundPolicyShortDescription("Username"));
    assertEquals("", manager.getOutboundPolicyShortDescription("SSO2"));
    try (InputStream template = manager.getInboundPolicyTemplateAsStream("Username")) {
      assertEquals("<policy name=\"Username\"/>\n", new String(template.readAllBytes(), StandardCharsets.UTF_8));
    }
  }
}
