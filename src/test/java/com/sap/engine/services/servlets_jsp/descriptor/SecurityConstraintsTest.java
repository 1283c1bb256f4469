package com.sap.engine.services.servlets_jsp.descriptor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/**
 * Security constraints of a web application and their authorization constraints compared as the
 * deploy tools compare a changed descriptor with the one they loaded.
 */
public class SecurityConstraintsTest {

  @Test
  public void rolesThatDifferOnlyByARepeatedRoleAreUnequalBothWays() {
    AuthConstraints twice = new AuthConstraints(new String[] {"buyer", "buyer"});
    AuthConstraints two = new AuthConstraints(new String[] {"buyer", "seller"});

    assertFalse(twice.equals(two));
    assertFalse(two.equals(twice));
  }

  @Test
  public void anEqualAuthorizationConstraintIsFoundInAHashSet() {
    Set<AuthConstraints> loaded = new HashSet<AuthConstraints>();
    loaded.add(new AuthConstraints(new String[] {"buyer", "seller"}));

    assertTrue(loaded.contains(new AuthConstraints(new String[] {"seller", "buyer"})));
  }

  @Test
  public void collectionsThatDifferOnlyByARepeatedCollectionAreUnequalBothWays() {
    WebResourceCollection cart = new WebResourceCollection("cart", new String[] {"GET"}, new String[] {"/cart/*"});
    WebResourceCollection admin = new WebResourceCollection("admin", new String[] {"GET"}, new String[] {"/admin/*"});
    SecurityConstraints twice = new SecurityConstraints(new WebResourceCollection[] {cart, cart});
    SecurityConstraints two = new SecurityConstraints(new WebResourceCollection[] {cart, admin});

    assertFalse(twice.equals(two));
    assertFalse(two.equals(twice));
  }
}
