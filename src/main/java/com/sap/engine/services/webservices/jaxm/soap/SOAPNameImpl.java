package com.sap.engine.services.webservices.jaxm.soap;

import com.sap.engine.lib.xml.Symbols;

import javax.xml.soap.Name;

/**
 * A representation of a qualified name.
 *   For SOAP 1.1, a qualified name is a local name together with
 * a namespace prefix and a namespace URI.
 */
public class SOAPNameImpl implements Name {

  private String prefix = null;
  private String localName = null;
  private String uri = null;

  /** Constructs an empty Name. Use init() to reference a name.   */
  public SOAPNameImpl() {
  }

  /**
   * Creates a name object with the qualifiedName and the URI.
   *
   * @param qualifiedName the qualified name in the format prefix:localName.
   * @param uri the uri of the qualified name.
   */
  public SOAPNameImpl(String qualifiedName, String uri) {
    // A name with no colon gets an empty prefix, not null; only the text after the first colon is
    // checked as the local name.
    prefix = getPrefix(qualifiedName);
    localName = getLocalName(qualifiedName);

    if (!Symbols.isName(localName)) {
      // The message opens with a double quote but closes with a single quote.
      throw new RuntimeException('"' + localName + "' is not a valid name.");
    }

    this.uri = uri;
  }

  /**
   * Creates a name object with the prefix, the local name and the URI.
   *
   * @param prefix of the qualified name.
   * @param localName of the qualified name.
   * @param uri of the qualified name.
   */
  public SOAPNameImpl(String prefix, String localName, String uri) {
    if (!Symbols.isName(localName)) {
      throw new RuntimeException('"' + localName + "' is not a valid name.");
    }

    this.prefix = prefix;
    this.localName = localName;
    this.uri = uri;
  }

  /**
   * Intializes the name with the qualifiedName and the URI.
   *
   * @param qualifiedName the qualified name in the format prefix:localName.
   * @param uri the uri of the qualified name.
   */
  public SOAPNameImpl init(String qualifiedName, String uri) {
    // The init methods skip the name validation that the constructors perform.
    prefix = getPrefix(qualifiedName);
    localName = getLocalName(qualifiedName);
    this.uri = uri;
    return this;
  }

  /**
   * Intializes the name with the prefix, the local name and the URI.
   *
   * @param prefix of the qualified name.
   * @param localName of the qualified name.
   * @param uri of the qualified name.
   */
  public SOAPNameImpl init(String prefix, String localName, String uri) {
    this.prefix = prefix;
    this.localName = localName;
    this.uri = uri;
    return this;
  }

  /* Local (unqualified) name */
  public String getLocalName() {
    return localName;
  }

  /* The prefix of the qualified name. */
  public String getPrefix() {
    return prefix;
  }

  /* The qualified name */
  public String getQualifiedName() {
    // A null or empty prefix gives a plain local name; for example, prefix "env" and local name
    // "Body" give "env:Body".
    if ((prefix == null) || (prefix.length() == 0)) {
      return localName;
    }

    return prefix + ":" + localName;
  }

  /* The URI in the qualified name. */
  public String getURI() {
    return uri;
  }


  /* Returns the prefix in the qualified name. */
  private String getPrefix(String qName) {
    int i = qName.indexOf(':');

    if (i == -1) {
      return "";
    }

    return qName.substring(0, i);
  }

  /* Returns the local name in the qualified name. */
  private String getLocalName(String qName) {
    int i = qName.indexOf(':');

    if (i == -1) {
      return qName;
    }

    // Splits at the first colon, so "a:b:c" gives prefix "a" and local name "b:c".
    return qName.substring(i + 1);
  }

  /* Returns String qualified name. */
  public String toString() {
    return getQualifiedName();
  }

  public boolean equals(Object o) {
    if (o == null) {
      return false;
    }
    // Any Name with equal local name, prefix and URI compares equal, with nulls counting as equal
    // to each other.
    if (o instanceof Name) {
      Name xn = (Name) o;
      if (compareString(xn.getLocalName(), getLocalName()) &&
          compareString(xn.getPrefix(), getPrefix()) &&
          compareString(xn.getURI(), getURI())
        ) {
        return true;
      }
    }
    // A mismatch falls back to identity comparison.
    return super.equals(o);
  }

  public int hashCode() {
    // Adds the same three fields that equals compares, so names that compare equal here also share
    // a hash code.
    int result = 0;
    if (getLocalName() != null) {
      result += getLocalName().hashCode();
    }
    if (getPrefix() != null) {
      result += getPrefix().hashCode();
    }
    if (getURI() != null) {
      result += getURI().hashCode();
    }
    return result;
  }

  private boolean compareString(String s1, String s2) {
    if (s1 == s2) {
      return true;
    }
    if ((s1 != null) && (s1.equals(s2))) {
      return true;
    }
    if ((s2 != null) && (s2.equals(s1))) {
      return true;
    }
    return false;
  }


}// End of class
