package com.sap.i18n.cp;

/**
* Converter from the internal Unicode representation into little endian UTF-16 (code page 4103).
*/
public class ConvertUc2LE extends ConvertCToX {

  public ConvertUc2LE(boolean bIgnoreErr) {
    super(new char[] {'4', '1', '0', '3'}, bIgnoreErr);
  }
}
