/*
 * Builds an application's Reference array from a delimited string of default references plus
 * optional four-token extra entries, keeping only the first of any equal references. The
 * constructor that takes a Document passes only the name to the superclass and parses nothing.
 */
package com.sap.engine.tools.refsviewer.core.container;

import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Document;

/**
 * This class is used to parse the references declared by an application.
 */
public class ApplicationWrapper extends ComponentWrapper {

  public ApplicationWrapper(String appName, Document provider) {
    super(appName, null);
  }

  public ApplicationWrapper(String appName, String defaultReferences, String[] strArrAdditionalReferences) {
    super(appName, null);
    this.displayName = appName;
    this.references = parseReferences(defaultReferences, strArrAdditionalReferences);
  }

  /**
   * From the delimited String passed as a property
   * a Reference array is created
   */
  private Reference[] parseReferences(String defaultReferences, String[] strArrAdditionalReferences) {
    Reference[] result = null;
    Vector referenceVector = new Vector();

    // Splits on semicolon, space, slash, tab and newline, so each default entry must be a single
    // kind:name token.
    StringTokenizer st = new StringTokenizer(defaultReferences,"; /\t\n");

    String tokenStr = null;
    String name = null;
    byte type = 1;
    byte referentType;
    String tmp;

    while (st.hasMoreTokens()) {
      tokenStr = st.nextToken();

      // For example, "library:foo" gives kind "library" and name "foo"; a token with no colon
      // makes indexOf return -1, and substring(0, -1) then throws.
      int indexOfDelimiter = tokenStr.indexOf(':');
      tmp = tokenStr.substring(0, indexOfDelimiter);
      name = tokenStr.substring(indexOfDelimiter + 1);

      if (tmp.equals("interface")) {
        referentType = 0;
      } else if (tmp.equals("library")) {
        referentType = 1;
      } else if (tmp.equals("service")) {
        referentType = 2;
      } else {
        // Unknown kinds fall back to 4 instead of failing.
        referentType = 4;
      }

      // Default entries all keep type 1, the value the extra-entry loop gives to "weak".
      Reference referenceImpl = new Reference(name, referentType, type);

      // contains compares by Reference equality, so a repeated entry keeps the type it was first
      // added with.
      if (!referenceVector.contains(referenceImpl)) {
        referenceVector.add(referenceImpl);
      }

    }

    String provider = null;
    String tmpReferenceType = null;
    String tmpType = null;

    if (strArrAdditionalReferences != null) {
      for (int i = 0; i < strArrAdditionalReferences.length; i++) {
        st = new StringTokenizer(strArrAdditionalReferences[i],"; /\t\n");
        // Entries that do not split into exactly four tokens (provider, name, kind, strength) are
        // skipped without error.
        if (st.countTokens() == 4) {
          provider = st.nextToken();
          name = st.nextToken();
          tmpReferenceType = st.nextToken();
          tmpType = st.nextToken();

          if (tmpReferenceType.equals("interface")) {
            referentType = 0;
          } else if (tmpReferenceType.equals("library")) {
            referentType = 1;
          } else if (tmpReferenceType.equals("service")) {
            referentType = 2;
          } else {
            referentType = 4;
          }

          // Only "weak", in any letter case, gives 1; any other strength gives 0.
          if (tmpType.equalsIgnoreCase("weak")) {
            type = 1;
          } else {
            type = 0;
          }

          Reference referenceImpl = new Reference(name, referentType, type);

          if (!referenceVector.contains(referenceImpl)) {
            referenceVector.add(referenceImpl);
          }
        }
      }
    }

    // The array keeps insertion order, defaults first; with no entries it is empty, not null.
    result = new Reference[referenceVector.size()];
    referenceVector.copyInto(result);

    return result;
  }

  public String getType() {
    return "Applications";
  }

}
