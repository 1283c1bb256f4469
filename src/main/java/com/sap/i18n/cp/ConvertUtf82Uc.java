package com.sap.i18n.cp;

/**
* Converter from UTF-8 (code page 4110) into the internal Unicode representation.
*/
public class ConvertUtf82Uc extends ConvertXToC {

  public ConvertUtf82Uc(boolean bIgnoreErr) {
    super(new char[] {'4', '1', '1', '0'}, bIgnoreErr);
  }
}
