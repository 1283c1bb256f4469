package com.sap.i18n.cp;

/**
* Converter from little endian UTF-16 (code page 4103) into the internal Unicode representation.
*/
public class ConvertLE2Uc extends ConvertXToC {

  public ConvertLE2Uc(boolean bIgnoreErr) {
    super(new char[] {'4', '1', '0', '3'}, bIgnoreErr);
  }
}
