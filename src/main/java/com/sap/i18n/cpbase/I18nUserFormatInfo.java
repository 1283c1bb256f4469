package com.sap.i18n.cpbase;

import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * This class holds the information about Date, Time, and Number format stored for
 * a specific user. Under this Hypothesis there is a predefined set of possible
 * key values for each type of format information
 */

public class I18nUserFormatInfo implements Serializable {
    /**Location for logging*/
    private static final Location m_oLoc = Location.getLocation("com.sap.i18n.cpbase.I18nUserFormatInfo");

    /**Category for logging*/
    protected static final Category m_oLog = Category.SYS_SERVER;

  /**
   * Instances are serialized, so changing this value breaks reading data that was stored earlier.
   */
  private static final long serialVersionUID = 33L;

  private String        myDateFormatKey;
  private String        myTimeFormatKey;
  private String      myNumberFormatKey;

  /**
   * Date keys 7 to C are accepted as legal, but getDatePattern gives them the "yyyy-MM-dd"
   * fallback.
   */
  private static final String[] DATFMkeys  = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B","C"};
  private static final String[] TIMEFMkeys = {"0", "1", "2","3","4"};
  private static final String[] DCPFMkeys  = {" ", "X", "Y"};

  private static final String   DATFMdefault  = "6";
  private static final String   TIMEFMdefault = "0";
  private static final String   DCPFMdefault  = " ";

  /**
   * These sets are filled once in the static block below and only read afterwards, through the
   * isLegal checks.
   */
  private static Set<String> legalDateKeys = new HashSet<String>();
  private static Set<String> legalTimeKeys = new HashSet<String>();
  private static Set<String> legalNumberKeys = new HashSet<String>();

static{
  for(int i=0;i<DATFMkeys.length;i++){
    legalDateKeys.add(DATFMkeys[i]);
  }
  for(int i=0;i<TIMEFMkeys.length;i++){
    legalTimeKeys.add(TIMEFMkeys[i]);
  }
  for(int i=0;i<DCPFMkeys.length;i++){
    legalNumberKeys.add(DCPFMkeys[i]);
  }


}

  /**
     * checks if a given date key is valid.
     *
     * @param key  Key to be checked as date format key.
     *
     * @return returns true if valid. Invalid means, that the key
     *       is either <code>null</code> or is not a known date format key.
    **/
  public static boolean isLegalDateFormatKey(String key){
   // A null key yields false, because HashSet.contains(null) is false when null was never added.
   // Keys are normalized first, so " 3 " counts as legal.
   return legalDateKeys.contains(trimKey(key));
  }

  /**
     * checks if a given time key is valid.
     *
     * @param key  Key to be checked as time format key.
     *
     * @return returns true if valid. Invalid means, that the key
     *       is either <code>null</code> or is not a known time format key.
    **/
  public static boolean isLegalTimeFormatKey(String key){
    return legalTimeKeys.contains(trimKey(key));
  }

  /**
     * checks if a given number key is valid.
     *
     * @param key  Key to be checked as number format key.
     *
     * @return returns true if valid. Invalid means, that the key
     *       is either <code>null</code> or is not a known number format key.
    **/
  public static boolean isLegalNumberFormatKey(String key){
    // An empty or all-blank key, or "%20", becomes " " and is therefore legal, mapping to the
    // default number format.
    return legalNumberKeys.contains(trimKey(key));
  }

  /**
     * trims a given number key or date key or time key
     * Note:
     * <ul>
     * <li> a empty number key means, that we must assume the default " " (space)
     * <li>We will convert a numberkey of percent20 to " "
     * <li>We will convert the letter x to X ,the letter y to Y
     * <li>We will convert an empty date key or an empty time key to " ".
     * </ul>
     *
     * @param key  input  String to be trimmed as format key.
     *
     * @return    returns trimmed key.
     *
    **/
  private static String trimKey(String key){
    // Null passes through unchanged so that the isLegal checks reject it and the setters use the
    // default.
    if (key != null){
      key = key.trim();
         // Trimming turns a blank key into "". It is mapped back to " " because the number format
         // key " " is a real value.
         if (key.equals("")) {
           key = " ";
         }
      if (key.equals("%20")){
             key = " ";
         }
      // Only the lowercase forms of the two number keys are upper-cased. Other keys keep their
      // case, so lowercase "a" through "c" stay illegal as date keys.
      if (key.equals("x")){
            key = "X";
        }
        if (key.equals("y")){
            key = "Y";
        }
       return key;
        }
    else
        return key;
  }

  /**
   * constructor
   *
   * @param dateFormatKey   date format key from personal settings
   * @param timeFormatKey   time format key from personal settings
   * @param numberFormatKey decimal point format key from personal settings
   */
  public I18nUserFormatInfo(String dateFormatKey, String timeFormatKey, String numberFormatKey) {

    // The setters trim again. This is harmless because trimKey gives the same result when applied
    // twice.
    setDateFormatKey(trimKey(dateFormatKey));
    setTimeFormatKey(trimKey(timeFormatKey));
    setNumberFormatKey(trimKey(numberFormatKey));
  }

//getter methods ===============================================================
  String getDateFormatKey() {
    return myDateFormatKey;
  }

  String getTimeFormatKey() {
    return myTimeFormatKey;
  }

  String getNumberFormatKey() {
    return myNumberFormatKey;
  }

//setter methods ===============================================================
  void setDateFormatKey(String strDatFM) {
    // Invalid or null keys never raise an error. They are replaced by the default and logged, so
    // each key field is always non-null once the constructor has run.
    strDatFM = trimKey(strDatFM);
    if (I18nUserFormatInfo.isLegalDateFormatKey(strDatFM)) {
      myDateFormatKey = strDatFM;
    } else {
      // Default date key "6" corresponds to the "yyyy-MM-dd" pattern in the formatter factory.
      myDateFormatKey = DATFMdefault;
        m_oLog.infoT(m_oLoc, "I18nUserFormatInfo: no date format information", "no date format information available, default format YYYY-MM-DD was set");
    }
  }

  void setTimeFormatKey(String strTimFM) {
    strTimFM = trimKey(strTimFM);
    if (I18nUserFormatInfo.isLegalTimeFormatKey(strTimFM)) {
      myTimeFormatKey = strTimFM;
    } else {
      // Default time key "0" selects the 24-hour patterns.
      myTimeFormatKey = TIMEFMdefault;
       m_oLog.infoT(m_oLoc, "I18nUserFormatInfo: no time format information", "no time format information available, default format 24h format was set");
    }
  }

  void setNumberFormatKey(String strDcpFM) {
    strDcpFM = trimKey(strDcpFM);
    if(I18nUserFormatInfo.isLegalNumberFormatKey(strDcpFM)) {
      myNumberFormatKey = strDcpFM;
    } else {
      // Default number key " " gives a comma as the decimal separator and a dot as the grouping
      // separator.
      myNumberFormatKey = DCPFMdefault;
      m_oLog.infoT(m_oLoc, "I18nUserFormatInfo: no number format information", "no number format information available, default format 1.234.456,78 was set (comma as decimal delimiter)");
    }
  }

//general methods ==============================================================
  /**
   * comparison method (overwriting the generic 'equals' method of java.lang.Object)
   *
   * @param  oObject the object to compare '&lt;this&gt;' with
   * @return true if both objects are regarded as equal
   */
  public boolean equals(Object oObject) {
    boolean isEqual = false;

    if (!(oObject instanceof I18nUserFormatInfo))
      isEqual = false;
    else {
      I18nUserFormatInfo oI18nUserFormatInfo = (I18nUserFormatInfo) oObject;

      // No null checks are needed because the setters guarantee that all three keys are non-null.
      if (myDateFormatKey.equals(oI18nUserFormatInfo.myDateFormatKey) &&
          myTimeFormatKey.equals(oI18nUserFormatInfo.myTimeFormatKey) &&
          myNumberFormatKey.equals(oI18nUserFormatInfo.myNumberFormatKey))
        isEqual = true;
    }
    return isEqual;
  }

  /**
   * generates hashcode (overwriting the generic 'hashCode' method of java.lang.Object)
   *
   * @return value of hash function
   */
  public int hashCode() {
    int iHashCode = 0;

    // The hash sums the three key hashes, matching the fields that equals compares.
    iHashCode += myDateFormatKey.hashCode();
    iHashCode += myTimeFormatKey.hashCode();
    iHashCode += myNumberFormatKey.hashCode();

    return iHashCode;
  }

  /**
   * returns internal values as string (overwriting the generic 'toString' method of java.lang.Object)
   *
   * @return string containing date format key, time format key,
   *         and decimal separator format key
   */
  public String toString() {
    String oString = "[";

    oString += "DateFormatKey=" + myDateFormatKey;
    oString += ",TimeFormatKey=" + myTimeFormatKey;
    oString += ",NumberFormatKey=";
    // A blank key is printed as "<blank>" so that it stays visible in logs.
    if (myNumberFormatKey.equals(" "))
      oString += "<blank>";
    else
      oString += myNumberFormatKey;

    oString += "]";

    return oString;
  }

}
