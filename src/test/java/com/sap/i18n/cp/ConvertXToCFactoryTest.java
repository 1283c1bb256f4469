package com.sap.i18n.cp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.charset.Charset;

import org.junit.Test;

/**
 * The code page converters as the connector's I18NConverters gets them: by SAP code page from
 * the factory, which builds table driven converters for single and double byte pages.
 */
public class ConvertXToCFactoryTest {

  @Test
  public void singleByteCodePageConvertsThroughItsTables() {
    ConvertXToC oCnv = ConvertXToCFactory.createConvertXToC("1401".toCharArray(), true);
    assertEquals("code page 1401->Unicode (Shortcut)", oCnv.getCnvDisplayText());
    byte[] abIn = "Łódź".getBytes(Charset.forName("ISO-8859-2"));
    char[] acOut = new char[10];
    int nDone = oCnv.ConvertArr(abIn, 0, abIn.length, acOut, 2, 10);
    assertEquals("Łódź", new String(acOut, 2, nDone));
  }

  @Test
  public void doubleByteCodePageMixesOneAndTwoByteCharacters() {
    ConvertXToC oCnv = ConvertXToCFactory.createConvertXToC("8000".toCharArray(), false);
    byte[] abIn = "ab日本c".getBytes(Charset.forName("Shift_JIS"));
    assertEquals(7, abIn.length);
    assertEquals("ab日本c", oCnv.Convert(abIn));
    // output too small: the part converted is returned, the error tells where input stopped
    char[] acOut = new char[3];
    assertEquals(3, oCnv.ConvertArr(abIn, 0, abIn.length, acOut, 0, 3));
    assertEquals("ab日", new String(acOut));
    ConvertCCCDataErrInfo oErr = (ConvertCCCDataErrInfo)oCnv.GetLastError();
    assertEquals(ConvertSimpleBase.RSCPETOOLONG, oErr.m_nRet);
    assertEquals(4, oErr.m_nInDone);
  }

  @Test
  public void unmappableCharacterFailsOrIsReplaced() {
    ConvertCToX oStrict = new ConvertCToX("1100".toCharArray(), ConvertSimpleBase.CNV_ERR_ABORT);
    assertNull(oStrict.Convert("aЖb"));
    assertEquals(1, ((ConvertCCCDataErrInfo)oStrict.GetLastError()).m_nInDone);
    assertTrue(oStrict.GetLastError().GetText().contains("code page 1100"));
    ConvertCToX oLenient = new ConvertCToX("1100".toCharArray(), ConvertSimpleBase.CNV_ERR_IGNORE);
    assertEquals("a#b", new String(oLenient.Convert("aЖb")));
  }

  @Test
  public void unicodeToDoubleByteThroughTheShortcutTables() throws Exception {
    ShortcutBase oShortcut = new ShortcutUc2Db("8000".toCharArray());
    assertTrue(oShortcut.loadTab());
    ConvertCToX oCnv = oShortcut.createConvertCToX(ConvertSimpleBase.CNV_ERR_ABORT);
    assertEquals("ab日本c", new String(oCnv.Convert("ab日本c"), "Shift_JIS"));
    assertNull(oCnv.Convert("aäb"));
    assertEquals(ConvertSimpleBase.RSCPENOCONV, oCnv.GetLastRet());
    assertEquals(1, ((ConvertCCCDataErrInfo)oCnv.GetLastError()).m_nInDone);
  }

  @Test
  public void arrayConversionWithoutTheNativeArrayCallReportsErrors() throws Exception {
    ConvertCToX oStrict = new ConvertCToX("1100".toCharArray(), ConvertSimpleBase.CNV_ERR_ABORT);
    ConvertCToX oLenient = new ConvertCToX("1100".toCharArray(), ConvertSimpleBase.CNV_ERR_IGNORE);
    boolean bArrAvailable = ConvertBase.m_bCnvArrAvailable;
    ConvertBase.m_bCnvArrAvailable = false; // a native library older than 3.1
    try {
      char[] acIn = "aЖb".toCharArray();
      byte[] abOut = new byte[10];
      assertEquals(1, oStrict.ConvertArr(acIn, 0, 3, abOut, 0, 10));
      assertEquals(ConvertSimpleBase.RSCPENOCONV, oStrict.GetLastRet());
      assertEquals(1, ((ConvertCCCDataErrInfo)oStrict.GetLastError()).m_nInDone);
      try {
        oStrict.ConvertArrExc(acIn, 0, 3, abOut, 0, 10);
        fail("unmappable character converted");
      } catch (ConverterException e) {
        assertTrue(e.getMessage().contains("return code 2048"));
      }
      // output range too small: the bytes that fit are returned, the error tells where input stopped
      assertEquals(2, oLenient.ConvertArr("abc".toCharArray(), 0, 3, abOut, 0, 2));
      assertEquals(ConvertSimpleBase.RSCPETOOLONG, oLenient.GetLastRet());
      assertEquals(2, ((ConvertCCCDataErrInfo)oLenient.GetLastError()).m_nInDone);
    } finally {
      ConvertBase.m_bCnvArrAvailable = bArrAvailable;
    }
  }
}
