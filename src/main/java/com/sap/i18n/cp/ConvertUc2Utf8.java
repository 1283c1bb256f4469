package com.sap.i18n.cp;

/**
* Converter from the internal Unicode representation into UTF-8 (code page 4110).
*/
public class ConvertUc2Utf8 extends ConvertCToX {

  public ConvertUc2Utf8(boolean bIgnoreErr) {
    super(new char[] {'4', '1', '1', '0'}, bIgnoreErr);
  }
}
