package com.sap.engine.lib.security;

import static org.junit.Assert.assertEquals;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class HomeHandlePermissionTest {

  /** Two permissions are equal, so a set keeps only one of them. */
  @Test
  public void equalPermissionsAreOneSetElement() {
    Set<HomeHandlePermission> set = new HashSet<HomeHandlePermission>();
    set.add(new HomeHandlePermission());
    set.add(new HomeHandlePermission());
    assertEquals(1, set.size());
  }
}
