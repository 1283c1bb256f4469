package com.sap.engine.services.webservices.jaxrpc.util;

import com.sap.engine.lib.xml.names.XMLNameMapper;

/**
 * The name mapping of XMLNameMapper with the underscore as one more word separator, which is
 * dropped like the other punctuation: "other_punct-chars" gives "OtherPunctChars" and
 * "otherPunctChars". NameConvertor uses it when its underscore separator is set.
 */
public class JAXRPCNameMapper extends XMLNameMapper {

  public JAXRPCNameMapper() {
  }

  protected boolean isPunctuation(char ch) {
    return ch == '_' || super.isPunctuation(ch);
  }
}
