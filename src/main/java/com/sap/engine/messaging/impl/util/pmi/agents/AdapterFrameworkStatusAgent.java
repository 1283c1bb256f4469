/*
 * Holds the status of one message for an Agent subclass. Setters store these values in string
 * fields: the message key, status, error code, category and text, adapter type, six header values,
 * and up to 15 named error parameters. getValue returns each value by its field name. Only the
 * message key is changed on the way in: it becomes an id passed through PMIAccessImpl.removeDashes
 * plus one direction character. Values stay on the instance until a setter overwrites them, so a
 * reused instance carries over any field that is not set again.
 */
package com.sap.engine.messaging.impl.util.pmi.agents;

import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.messaging.impl.util.pmi.PMIAccessImpl;
import com.sap.pmi.Agent;
import com.sap.pmi.AgentSignature;

public class AdapterFrameworkStatusAgent extends Agent {

  private AgentSignature[] sig;
  private String AF_MID;
  private String AF_MKEY;
  private String AF_STATUS;
  private String AF_ECD;
  private String AF_ECAT;
  private String AF_ETXT;
  private String AF_ATP;
  private String AF_FP;
  private String AF_FS;
  private String AF_TP;
  private String AF_TS;
  private String AF_IFN;
  private String AF_IFNS;
  /**
   * AF_EP and AF_EPV are parallel arrays: index i holds the name and the value of error parameter
   * i+1, which getValue exposes as AF_EP{i+1} and AF_EPV{i+1}.
   */
  private String[] AF_EP;
  private String[] AF_EPV;
  /**
   * This count sizes both parameter arrays and caps setErrorParams, but getValue has branches only
   * for AF_EP1 to AF_EP15 and AF_EPV1 to AF_EPV15, so raising it also needs matching getValue
   * branches.
   */
  private static final int errorParamCount = 15;

  public AdapterFrameworkStatusAgent() {
    super("80lEMwupYKQZUkrrLtD9OW");
    // Both arrays are allocated here with every element null, so setErrorParams and getValue never
    // index a null array.
    AF_EP = new String[errorParamCount];
    AF_EPV = new String[errorParamCount];
    this.sig = this.getSignatures();
    this.AF_MID = null;
    this.AF_MKEY = null;
    this.AF_STATUS = null;
    this.AF_ECD = null;
    this.AF_ECAT = null;
    this.AF_ETXT = null;
    this.AF_ATP = null;
    this.AF_FP = null;
    this.AF_FS = null;
    this.AF_TP = null;
    this.AF_TS = null;
    this.AF_IFN = null;
    this.AF_IFNS = null;
  }

  /**
   * Matches the field name ignoring case, so "af_mid" and "AF_MID" return the same value. An
   * unknown name returns null, as does a known field that was never set, and a null name throws
   * NullPointerException at the first comparison.
   */
  protected String getValue(String s_field) {
    if (s_field.equalsIgnoreCase("AF_MID"))
      return AF_MID;
    if (s_field.equalsIgnoreCase("AF_MKEY"))
      return AF_MKEY;
    if (s_field.equalsIgnoreCase("AF_STATUS"))
      return AF_STATUS;
    if (s_field.equalsIgnoreCase("AF_ECD"))
      return AF_ECD;
    if (s_field.equalsIgnoreCase("AF_ECAT"))
      return AF_ECAT;
    if (s_field.equalsIgnoreCase("AF_ETXT"))
      return AF_ETXT;
    if (s_field.equalsIgnoreCase("AF_ATP"))
      return AF_ATP;
    if (s_field.equalsIgnoreCase("AF_FP"))
      return AF_FP;
    if (s_field.equalsIgnoreCase("AF_FS"))
      return AF_FS;
    if (s_field.equalsIgnoreCase("AF_TP"))
      return AF_TP;
    if (s_field.equalsIgnoreCase("AF_TS"))
      return AF_TS;
    if (s_field.equalsIgnoreCase("AF_IFN"))
      return AF_IFN;
    if (s_field.equalsIgnoreCase("AF_IFNS"))
      return AF_IFNS;
    // parameters
    if (s_field.equalsIgnoreCase("AF_EP1"))
      return AF_EP[0];
    // The names count from one while the arrays count from zero, so AF_EPV1 reads AF_EPV[0] and
    // AF_EP15 further down reads AF_EP[14].
    if (s_field.equalsIgnoreCase("AF_EPV1"))
      return AF_EPV[0];
    if (s_field.equalsIgnoreCase("AF_EP2"))
      return AF_EP[1];
    if (s_field.equalsIgnoreCase("AF_EPV2"))
      return AF_EPV[1];
    if (s_field.equalsIgnoreCase("AF_EP3"))
      return AF_EP[2];
    if (s_field.equalsIgnoreCase("AF_EPV3"))
      return AF_EPV[2];
    if (s_field.equalsIgnoreCase("AF_EP4"))
      return AF_EP[3];
    if (s_field.equalsIgnoreCase("AF_EPV4"))
      return AF_EPV[3];
    if (s_field.equalsIgnoreCase("AF_EP5"))
      return AF_EP[4];
    if (s_field.equalsIgnoreCase("AF_EPV5"))
      return AF_EPV[4];
    if (s_field.equalsIgnoreCase("AF_EP6"))
      return AF_EP[5];
    if (s_field.equalsIgnoreCase("AF_EPV6"))
      return AF_EPV[5];
    if (s_field.equalsIgnoreCase("AF_EP7"))
      return AF_EP[6];
    if (s_field.equalsIgnoreCase("AF_EPV7"))
      return AF_EPV[6];
    if (s_field.equalsIgnoreCase("AF_EP8"))
      return AF_EP[7];
    if (s_field.equalsIgnoreCase("AF_EPV8"))
      return AF_EPV[7];
    if (s_field.equalsIgnoreCase("AF_EP9"))
      return AF_EP[8];
    if (s_field.equalsIgnoreCase("AF_EPV9"))
      return AF_EPV[8];
    if (s_field.equalsIgnoreCase("AF_EP10"))
      return AF_EP[9];
    if (s_field.equalsIgnoreCase("AF_EPV10"))
      return AF_EPV[9];
    if (s_field.equalsIgnoreCase("AF_EP11"))
      return AF_EP[10];
    if (s_field.equalsIgnoreCase("AF_EPV11"))
      return AF_EPV[10];
    if (s_field.equalsIgnoreCase("AF_EP12"))
      return AF_EP[11];
    if (s_field.equalsIgnoreCase("AF_EPV12"))
      return AF_EPV[11];
    if (s_field.equalsIgnoreCase("AF_EP13"))
      return AF_EP[12];
    if (s_field.equalsIgnoreCase("AF_EPV13"))
      return AF_EPV[12];
    if (s_field.equalsIgnoreCase("AF_EP14"))
      return AF_EP[13];
    if (s_field.equalsIgnoreCase("AF_EPV14"))
      return AF_EPV[13];
    if (s_field.equalsIgnoreCase("AF_EP15"))
      return AF_EP[14];
    if (s_field.equalsIgnoreCase("AF_EPV15"))
      return AF_EPV[14];
    return null;
  }

  /**
   * AF_MKEY keeps only the first character of the direction's toString. A null key or null
   * direction throws NullPointerException, and an empty direction string throws
   * StringIndexOutOfBoundsException.
   */
  public void setMessageKey(MessageKey mesKey) {
    AF_MID = PMIAccessImpl.removeDashes(mesKey.getMessageId());
    AF_MKEY = mesKey.getDirection().toString().substring(0, 1);
  }

  public void setStatus(String status) {
    this.AF_STATUS = status;
  }

  public void setErrorCode(String code) {
    this.AF_ECD = code;
  }

  public void setErrorCategory(String category) {
    this.AF_ECAT = category;
  }

  public void setErrorText(String text) {
    this.AF_ETXT = text;
  }

  public void setAdapterType(String adapterType) {
    this.AF_ATP = adapterType;
  }

  /**
   * The parameters come in the order FP, TP, FS, TS, which is not the field declaration order. All
   * six fields are overwritten, including with null.
   */
  public void setMessageHeader(String FP, String TP, String FS,
            String TS, String IFN, String IFNS) {
    this.AF_FP = FP;
    this.AF_TP = TP;
    this.AF_FS = FS;
    this.AF_TS = TS;
    this.AF_IFN = IFN;
    this.AF_IFNS = IFNS;
  }

  public void setErrorParams(String[] paramNames, String[] paramValues) {
    // If either array is null or empty, nothing is changed and earlier parameters stay.
    if (paramNames != null && paramValues != null) {
      if (paramNames.length > 0 && paramValues.length > 0) {
        // Only as many pairs as the shorter array holds are copied. For example, 20 names and 3
        // values give len 3, and 20 names and 18 values give 18, which the next check lowers to
        // 15.
        int len = (paramNames.length < paramValues.length) ? paramNames.length : paramValues.length;
        if (len > this.AF_EP.length) {
          len = this.AF_EP.length;
        }
        // Slots from index len upward keep whatever an earlier call stored, because they are not
        // cleared.
        for (int i = 0; i < len; i++) {
          this.AF_EP[i] = paramNames[i];
          this.AF_EPV[i] = paramValues[i];
        }
      }
    }
  }
}
