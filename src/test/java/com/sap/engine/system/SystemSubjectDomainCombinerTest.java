package com.sap.engine.system;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.security.CodeSource;
import java.security.Permissions;
import java.security.ProtectionDomain;
import java.security.cert.Certificate;
import java.util.PropertyPermission;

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

  /** Two current domains with the same code source keep their own static permissions. */
  @Test
  public void combinesEachDomainWithItsOwnPermissions() {
    CodeSource source = new CodeSource(null, (Certificate[]) null);
    Permissions first = new Permissions();
    first.add(new PropertyPermission("first", "read"));
    Permissions second = new Permissions();
    second.add(new PropertyPermission("second", "read"));
    SystemSubjectDomainCombiner combiner = new SystemSubjectDomainCombiner(new Subject());
    combiner.combine(new ProtectionDomain[] {new ProtectionDomain(source, first)}, null);
    ProtectionDomain[] combined = combiner.combine(new ProtectionDomain[] {new ProtectionDomain(source, second)}, null);
    assertTrue(combined[0].implies(new PropertyPermission("second", "read")));
  }
}
