package com.sap.engine.interfaces.security;

import java.util.ArrayList;
import java.util.List;

/**
 * The URL pattern specification of a web resource permission: a URL pattern of the servlet
 * specification (exact "/a/b", path prefix "/a/*", extension "*.jsp", default "/"), followed by
 * the qualifying patterns that are cut out of it, all separated by ':' (for instance
 * "/a/*:/a/public/*").
 */
public class URLPatternSpec {

  private final String spec;
  private final String first;
  private final String[] qualifiers;

  public URLPatternSpec(String spec) {
    if (spec == null) {
      throw new IllegalArgumentException("URL pattern spec is null");
    }
    this.spec = spec;
    String[] parts = spec.split(":", -1);
    this.first = parts[0].length() == 0 ? "/" : parts[0];
    List<String> q = new ArrayList<String>();
    for (int i = 1; i < parts.length; i++) {
      if (parts[i].length() > 0) {
        q.add(parts[i]);
      }
    }
    this.qualifiers = q.toArray(new String[q.size()]);
  }

  /**
   * Whether this specification covers every URL the other one does: this first pattern matches
   * the other's first pattern, none of this qualifying patterns matches it, and each of this
   * qualifying patterns that the other's first pattern matches is matched by one of the other's
   * qualifying patterns.
   */
  public boolean implies(URLPatternSpec other) {
    if (other == null || !matches(first, other.first)) {
      return false;
    }
    for (int i = 0; i < qualifiers.length; i++) {
      if (matches(qualifiers[i], other.first)) {
        return false;
      }
    }
    for (int i = 0; i < qualifiers.length; i++) {
      if (!matches(other.first, qualifiers[i])) {
        continue;
      }
      boolean covered = false;
      for (int j = 0; j < other.qualifiers.length && !covered; j++) {
        covered = matches(other.qualifiers[j], qualifiers[i]);
      }
      if (!covered) {
        return false;
      }
    }
    return true;
  }

  /** Whether the pattern p matches the pattern (or path) q. */
  static boolean matches(String p, String q) {
    if (p.equals(q) || p.equals("/") || p.equals("/*")) {
      return true;
    }
    if (p.endsWith("/*")) {
      String prefix = p.substring(0, p.length() - 2);
      if (q.endsWith("/*")) {
        q = q.substring(0, q.length() - 2);
      }
      return q.equals(prefix) || q.startsWith(prefix + "/");
    }
    if (p.startsWith("*.")) {
      if (q.endsWith("/*") || q.equals("/")) {
        return false;
      }
      return q.endsWith(p.substring(1));
    }
    return false;
  }

  public boolean equals(Object o) {
    if (!(o instanceof URLPatternSpec)) {
      return false;
    }
    URLPatternSpec other = (URLPatternSpec) o;
    if (!first.equals(other.first) || qualifiers.length != other.qualifiers.length) {
      return false;
    }
    for (int i = 0; i < qualifiers.length; i++) {
      boolean found = false;
      for (int j = 0; j < other.qualifiers.length && !found; j++) {
        found = qualifiers[i].equals(other.qualifiers[j]);
      }
      if (!found) {
        return false;
      }
    }
    return true;
  }

  public int hashCode() {
    int h = first.hashCode();
    for (int i = 0; i < qualifiers.length; i++) {
      h += qualifiers[i].hashCode();
    }
    return h;
  }

  public String toString() {
    return spec;
  }
}
