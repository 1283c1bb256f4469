package com.sap.i18n.cp;

/**
* Converter from big endian UTF-16 (code page 4102) into the internal Unicode representation.
*/
public class ConvertBE2Uc extends ConvertXToC {

  public ConvertBE2Uc(boolean bIgnoreErr) {
    super(new char[] {'4', '1', '0', '2'}, bIgnoreErr);
  }
}
