package com.sap.security.core.server.csi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.MalformedURLException;

import org.junit.Test;

/**
 * The URL checker against cross site input: protocols, the script black list on the decoded
 * URL, multiple encoding, paths above the root and allowed hosts.
 */
public class URLCheckerTest {

  @Test
  public void defaultCheckerAcceptsPlainUrlsAndRefusesUnsafeOnes() {
    assertTrue(URLChecker.isValidURL("http://host.example/a/./b/../c?x=1"));
    assertTrue(URLChecker.isValidURL("mailto:"));
    assertFalse(URLChecker.isValidURL("javascript:alert(1)"));
    assertFalse(URLChecker.isValidURL("http://host/a?x=%253Cscript%253E"));   // encoded twice
    assertFalse(URLChecker.isValidURL("http://host/a/../../etc/passwd"));
    assertEquals("/a/c", URLChecker.urlNormalize("/a/./b/../c"));
  }

  @Test
  public void blackListNamesTheEscapedScript() throws Exception {
    try {
      new URLChecker().isValid("http://host/p?q=%3Cscript%3Ealert(1)%3C/script%3E");
      fail("script passed");
    } catch (MalformedURLException e) {
      assertEquals("Illegal character \"&lt;script&gt;alert(1)&lt;/script&gt;\" at index 16 matched with the black list",
                   e.getMessage());
    }
  }

  @Test
  public void hostsAndWhiteListRestrictTheUrl() throws Exception {
    URLChecker checker = new URLChecker();
    checker.setHosts(new String[] { ".*\\.example\\.com", "intra" });
    assertTrue(checker.isValid("https://www.example.com/x"));
    try {
      checker.isValid("https://evil.org/x");
      fail("host passed");
    } catch (MalformedURLException e) {
      assertEquals("The host evil.org is not allowed", e.getMessage());
    }
    assertTrue(checker.setWhiteURLPattern("^https://"));
    assertTrue(checker.addWhiteURLPattern("^ftp://"));
    assertTrue(checker.isValid("ftp://intra/f"));
    try {
      checker.isValid("http://intra/f");
      fail("white list passed");
    } catch (MalformedURLException e) {
      assertEquals("URL does not match with the white list", e.getMessage());
    }
  }

  @Test
  public void anInvalidHostPatternKeepsTheHostsSetBefore() throws Exception {
    URLChecker checker = new URLChecker();
    checker.setHosts(new String[] { "intra" });
    try {
      checker.setHosts(new String[] { "[intra" });
      fail("invalid pattern accepted");
    } catch (IllegalArgumentException e) {
      assertEquals("Syntax error in pattern: [intra", e.getMessage());
    }
    try {
      checker.isValid("https://other.org/x");
      fail("host passed");
    } catch (MalformedURLException e) {
      assertEquals("The host other.org is not allowed", e.getMessage());
    }
  }
}
