package com.sap.engine.services.webservices.jaxrpc.encoding.primitive;

/**
 * <code>TokenSD</code> is a specific serializer/deserializer of <code>xs:token</code>.
 * The Java class for this type is <code>java.lang.String</code>.
 */

public class TokenSD extends StringSD {

  private static final long serialVersionUID = 6098947699836715638L;

  protected static final String LOCAL_NAME = "token";

  public TokenSD() {
    super();
    _d_LocalName = LOCAL_NAME;
    // Trimming is turned on in both constructors, so xs:token values lose leading and trailing
    // whitespace like the StringSD trim mode does.
    super.setTrim(true);
  }

  public TokenSD(String namespace, String name) {
    super();
    _d_Namespace = namespace;
    _d_LocalName = name;
    super.setTrim(true);
  }

}
