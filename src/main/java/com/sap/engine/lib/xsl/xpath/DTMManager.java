package com.sap.engine.lib.xsl.xpath;

import com.sap.engine.lib.xsl.xslt.NamespaceManager;

/**
 * This is the facade to DOM interface for XPath and XSLT components.
 * DTMs may not be directly instantiated, only requested here.
 *
 */

public final class DTMManager {

  /**
   * Do not allow the class to be instantiated.
   */

  private DTMManager() {
  }

// only one cached dtm should be used
  private static DTM dtm = new DTM();
  private static DTMFactory factory = new DTMFactory();

/**
 * This function allows XPath test to gets an empty DTM (as a DOM cache) which then can be filled manually.
 *
 * @return the empty DTM instance
 */

  public static DTM getDTM() {
    // Each call clears and hands back the same shared instance, so a DTM obtained earlier is
    // emptied by any later getDTM call.
    dtm.clear();
    return dtm;
  }

/**
 * This function allows everyone else to gets a DTM filled with the DOM representation of an XML file.
 *
 * @param filename  the XML file to be parsed
 * @param nsmanager  the namespace manager used while building the DTM
 * @return the DTM instance for the file
 */

  public static DTM getDTM(String filename, NamespaceManager nsmanager) throws XPathException {
    dtm.clear();

    // The shared factory fills the cleared DTM from the file; on an XPathException the DTM may be
    // left partly built.
    factory.initialize(dtm, nsmanager, filename);
    return dtm;

  }

/**
 * This function allows users of DTM to release them when they don't need it anymore.
 *
 * @param newDtm  the DTM instance being released
 */

  public static void releaseDTM(DTM newDtm) {
    // The released instance becomes the one handed out and cleared by the next getDTM call.
    dtm = newDtm;
  }

}
