package com.sap.engine.system;

import static org.junit.Assert.assertNotNull;

import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.security.cert.Certificate;

import javax.security.auth.Subject;

import org.junit.Test;

public class SystemSubjectDomainCombinerTest {

  /** A current domain built without static permissions (null) is legal and must combine. */
  @Test
  public void combinesDomainWithoutStaticPermissions() {
    ProtectionDomain domain = new ProtectionDomain(new CodeSource(null, (Certificate[]) null), null);
    ProtectionDomain[] combined = new SystemSubjectDomainCombiner(new Subject())
        .combine(new ProtectionDomain[] {domain}, null);
    assertNotNull(combined);
  }
}
