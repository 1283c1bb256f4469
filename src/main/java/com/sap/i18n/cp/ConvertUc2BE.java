package com.sap.i18n.cp;

/**
* Converter from the internal Unicode representation into big endian UTF-16 (code page 4102).
*/
public class ConvertUc2BE extends ConvertCToX {

  public ConvertUc2BE(boolean bIgnoreErr) {
    super(new char[] {'4', '1', '0', '2'}, bIgnoreErr);
  }
}
