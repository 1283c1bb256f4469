/*
 * Stand-in for the native code page converter library and its JNI binding (not in the tree).
 * It converts with the Java runtime's charsets: code page "0000" is the internal UTF-16,
 * "1101" is 7-bit ASCII, 4102/4103 are UTF-16 big/little endian, the others are mapped to Java
 * encodings by com.sap.mw.jco.util.Codepage. Code pages not known there cannot be initialized.
 * A converter object is the byte form of "<in cp><out cp><ignore flag>". Unconvertible
 * characters are replaced by '#' when errors are ignored; otherwise conversion stops with
 * RSCPENOCONV at their input position. The tables of the shortcut converters are built from
 * the same charsets (supplementary characters are not mapped by them).
 */
package com.sap.i18n.cp;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import com.sap.mw.jco.util.Codepage;

final class ConverterJNI {
  private static final int MAJOR = 3;
  private static final int MINOR = 1;
  private static final char[] UC = { '0', '0', '0', '0' };

  private ConverterJNI() {}

  static void DummyToTriggerLoad() {
  }

  static String GetVersion() {
    return MAJOR + "." + MINOR + " (Java charsets)";
  }

  static boolean CheckRequiredVersion(int nMajor, int nMinor) {
    return MAJOR > nMajor || (MAJOR == nMajor && MINOR >= nMinor);
  }

  static void checkVersion(int nMajor, int nMinor) {
    if (!CheckRequiredVersion(nMajor, nMinor))
      throw new ConverterRuntimeException("converter library " + GetVersion() + " is older than "
                                          + nMajor + "." + nMinor);
  }

  static char[] GetSystemCodePage() {
    String sCp = Codepage.getCodepage(Charset.defaultCharset().name());
    return (sCp == null) ? null : sCp.toCharArray();
  }

  // ------------------------------------------------------------------ objects
  static byte[] ConvertInit(char[] sInCp, char[] sOutCp, boolean bIgnoreErr, int[] aRet) {
    aRet[0] = 0;
    if (sInCp.length != 4 || sOutCp.length != 4
        || (!isUc(sInCp) && charset(sInCp) == null) || (!isUc(sOutCp) && charset(sOutCp) == null)) {
      aRet[0] = ConvertSimpleBase.RSCPENOOBJ;
      return null;
    }
    byte[] aObj = new byte[9];
    for (int i = 0; i < 4; i++) {
      aObj[i] = (byte)sInCp[i];
      aObj[4 + i] = (byte)sOutCp[i];
    }
    aObj[8] = (byte)(bIgnoreErr ? 1 : 0);
    return aObj;
  }

  static int GetShortcutType(byte[] aObj) {
    Charset oCs;
    boolean bToUc = isUc(outCp(aObj));
    if (bToUc == isUc(inCp(aObj))) return ConvertSimpleBase.RSCP_NO_SHORT_CNV;
    oCs = charset(bToUc ? inCp(aObj) : outCp(aObj));
    if (oCs.name().startsWith("UTF") || !oCs.canEncode()) return ConvertSimpleBase.RSCP_NO_SHORT_CNV;
    float fMax = oCs.newEncoder().maxBytesPerChar();
    if (fMax == 1) return bToUc ? ConvertSimpleBase.RSCP_SB2UC : ConvertSimpleBase.RSCP_UC2SB;
    if (fMax == 2) return bToUc ? ConvertSimpleBase.RSCP_DB2UC : ConvertSimpleBase.RSCP_UC2DB;
    return ConvertSimpleBase.RSCP_NO_SHORT_CNV;
  }

  // ------------------------------------------------------------------ conversions
  static byte[] ConvertCToX(byte[] aObj, String sIn, int[] aRet) {
    char[] acIn = sIn.toCharArray();
    ByteBuffer oOut = ByteBuffer.allocate(acIn.length * 4 + 4);
    encode(aObj, acIn, 0, acIn.length, oOut, aRet);
    return Arrays.copyOf(oOut.array(), oOut.position());
  }

  static int ConvertCToXArrR(byte[] aObj, char[] acIn, int nInBegin, int nInEnd,
                             byte[] abOut, int nOutBegin, int nOutEnd, int[] aRet) {
    ByteBuffer oOut = ByteBuffer.wrap(abOut, nOutBegin, nOutEnd - nOutBegin);
    encode(aObj, acIn, nInBegin, nInEnd, oOut, aRet);
    return oOut.position() - nOutBegin;
  }

  static char[] ConvertXToC(byte[] aObj, byte[] abIn, int[] aRet) {
    CharBuffer oOut = CharBuffer.allocate(abIn.length * 2 + 2);
    decode(aObj, abIn, 0, abIn.length, oOut, aRet);
    return Arrays.copyOf(oOut.array(), oOut.position());
  }

  static int ConvertXToCArrR(byte[] aObj, byte[] abIn, int nInBegin, int nInEnd,
                             char[] acOut, int nOutBegin, int nOutEnd, int[] aRet) {
    CharBuffer oOut = CharBuffer.wrap(acOut, nOutBegin, nOutEnd - nOutBegin);
    decode(aObj, abIn, nInBegin, nInEnd, oOut, aRet);
    return oOut.position() - nOutBegin;
  }

  static byte[] ConvertXToX(byte[] aObj, byte[] abIn, int[] aRet) {
    CharBuffer oChars = CharBuffer.allocate(abIn.length * 2 + 2);
    decode(aObj, abIn, 0, abIn.length, oChars, aRet);
    if (aRet[0] != 0) return new byte[0];
    ByteBuffer oOut = ByteBuffer.allocate(oChars.position() * 4 + 4);
    encode(aObj, oChars.array(), 0, oChars.position(), oOut, aRet);
    if (aRet[0] != 0) // report the position in the input bytes
      aRet[1] = new String(oChars.array(), 0, aRet[1]).getBytes(charset(inCp(aObj))).length;
    return Arrays.copyOf(oOut.array(), oOut.position());
  }

  // ------------------------------------------------------------------ shortcut tables
  static char[] GetSb2UcTab(byte[] aObj, int[] aRet) {
    aRet[0] = 0;
    Charset oCs = charset(inCp(aObj));
    char[] acTab = new char[256];
    for (int b = 0; b < 256; b++) {
      String s = decodeStrict(oCs, new byte[] { (byte)b });
      acTab[b] = (s != null && s.length() == 1) ? s.charAt(0) : (char)ConvertSimpleBase.REPL_CHAR;
    }
    return acTab;
  }

  static int[] GetDb2UcTab(byte[] aObj, byte[] abLeadByte2LengthTab, char[] acLeadByte2ValueTab,
                           char[] acBrokenDb2UcTab, int[] aRet) {
    aRet[0] = 0;
    Charset oCs = charset(inCp(aObj));
    int[] anTab = new int[256 * 256];
    int nBlocks = 0;
    for (int b = 0; b < 256; b++) {
      acBrokenDb2UcTab[b] = (char)ConvertSimpleBase.REPL_CHAR;
      String s = decodeStrict(oCs, new byte[] { (byte)b });
      if (s != null && s.length() == 1) {
        abLeadByte2LengthTab[b] = 1;
        acLeadByte2ValueTab[b] = s.charAt(0);
        continue;
      }
      int[] anBlock = new int[256];
      boolean bLead = false;
      for (int t = 0; t < 256; t++) {
        String s2 = decodeStrict(oCs, new byte[] { (byte)b, (byte)t });
        if (s2 != null && s2.length() == 1) anBlock[t] = s2.charAt(0);
        else if (s2 != null && s2.length() == 2 && Character.isSurrogatePair(s2.charAt(0), s2.charAt(1)))
          anBlock[t] = (s2.charAt(0) << 16) | s2.charAt(1);
        else anBlock[t] = 0xffff;
        bLead |= anBlock[t] != 0xffff;
      }
      if (bLead) {
        abLeadByte2LengthTab[b] = 2;
        acLeadByte2ValueTab[b] = (char)(nBlocks * 256);
        System.arraycopy(anBlock, 0, anTab, nBlocks * 256, 256);
        nBlocks++;
      } else {
        abLeadByte2LengthTab[b] = 1;
        acLeadByte2ValueTab[b] = (char)ConvertSimpleBase.REPL_CHAR;
      }
    }
    return Arrays.copyOf(anTab, nBlocks * 256);
  }

  static byte[] GetUc2SbTab(byte[] aObj, int[] aRet) {
    char[] acValues = new char[0x10000];
    GetUc2DbTab(aObj, acValues, aRet);
    byte[] abTab = new byte[0x10000];
    for (int c = 0; c < 0x10000; c++)
      abTab[c] = (byte)(acValues[c] < 0x100 ? acValues[c] : ConvertSimpleBase.REPL_CHAR);
    return abTab;
  }

  static char[] GetUc2DbTab(byte[] aObj, char[] acUc2ValueTab, int[] aRet) {
    aRet[0] = 0;
    CharsetEncoder oEnc = encoder(charset(outCp(aObj)));
    ByteBuffer oOut = ByteBuffer.allocate(16);
    for (int c = 0; c < 0x10000; c++) {
      if ((c & 0xf800) == 0xd800) { // surrogates: block 0 of the pair table
        acUc2ValueTab[c] = 0;
        continue;
      }
      oOut.clear();
      oEnc.reset();
      CoderResult r = oEnc.encode(CharBuffer.wrap(new char[] { (char)c }), oOut, true);
      if (!r.isError()) r = oEnc.flush(oOut);
      int n = oOut.position();
      if (r.isError() || n == 0 || n > 2) acUc2ValueTab[c] = (char)ConvertSimpleBase.REPL_CHAR;
      else if (n == 1) acUc2ValueTab[c] = (char)(oOut.get(0) & 0xff);
      else acUc2ValueTab[c] = (char)(((oOut.get(0) & 0xff) << 8) | (oOut.get(1) & 0xff));
    }
    char[] acPairs = new char[1024];
    Arrays.fill(acPairs, (char)ConvertSimpleBase.REPL_CHAR);
    return acPairs;
  }

  // ------------------------------------------------------------------ helpers
  private static void encode(byte[] aObj, char[] acIn, int nBegin, int nEnd, ByteBuffer oOut, int[] aRet) {
    aRet[0] = 0;
    aRet[1] = nEnd;
    CharsetEncoder oEnc = encoder(charset(outCp(aObj)));
    CharBuffer oIn = CharBuffer.wrap(acIn, nBegin, nEnd - nBegin);
    while (true) {
      CoderResult r = oEnc.encode(oIn, oOut, true);
      if (r.isUnderflow()) r = oEnc.flush(oOut);
      if (r.isUnderflow()) return;
      if (r.isOverflow()) {
        aRet[0] = ConvertSimpleBase.RSCPETOOLONG;
        aRet[1] = oIn.position();
        return;
      }
      if (!ignore(aObj)) {
        aRet[0] = ConvertSimpleBase.RSCPENOCONV;
        aRet[1] = oIn.position();
        return;
      }
      if (!oOut.hasRemaining()) {
        aRet[0] = ConvertSimpleBase.RSCPETOOLONG;
        aRet[1] = oIn.position();
        return;
      }
      oOut.put((byte)ConvertSimpleBase.REPL_CHAR);
      oIn.position(oIn.position() + r.length());
    }
  }

  private static void decode(byte[] aObj, byte[] abIn, int nBegin, int nEnd, CharBuffer oOut, int[] aRet) {
    aRet[0] = 0;
    aRet[1] = nEnd;
    CharsetDecoder oDec = decoder(charset(inCp(aObj)));
    ByteBuffer oIn = ByteBuffer.wrap(abIn, nBegin, nEnd - nBegin);
    while (true) {
      CoderResult r = oDec.decode(oIn, oOut, true);
      if (r.isUnderflow()) r = oDec.flush(oOut);
      if (r.isUnderflow()) return;
      if (r.isOverflow()) {
        aRet[0] = ConvertSimpleBase.RSCPETOOLONG;
        aRet[1] = oIn.position();
        return;
      }
      if (!ignore(aObj)) {
        aRet[0] = ConvertSimpleBase.RSCPENOCONV;
        aRet[1] = oIn.position();
        return;
      }
      if (!oOut.hasRemaining()) {
        aRet[0] = ConvertSimpleBase.RSCPETOOLONG;
        aRet[1] = oIn.position();
        return;
      }
      oOut.put((char)ConvertSimpleBase.REPL_CHAR);
      oIn.position(oIn.position() + r.length());
    }
  }

  private static String decodeStrict(Charset oCs, byte[] abIn) {
    try {
      return decoder(oCs).decode(ByteBuffer.wrap(abIn)).toString();
    } catch (java.nio.charset.CharacterCodingException e) {
      return null;
    }
  }

  private static CharsetEncoder encoder(Charset oCs) {
    return oCs.newEncoder().onMalformedInput(CodingErrorAction.REPORT)
      .onUnmappableCharacter(CodingErrorAction.REPORT);
  }

  private static CharsetDecoder decoder(Charset oCs) {
    return oCs.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
      .onUnmappableCharacter(CodingErrorAction.REPORT);
  }

  private static char[] inCp(byte[] aObj) {
    return new char[] { (char)aObj[0], (char)aObj[1], (char)aObj[2], (char)aObj[3] };
  }

  private static char[] outCp(byte[] aObj) {
    return new char[] { (char)aObj[4], (char)aObj[5], (char)aObj[6], (char)aObj[7] };
  }

  private static boolean ignore(byte[] aObj) {
    return aObj[8] != 0;
  }

  private static boolean isUc(char[] sCp) {
    return Arrays.equals(sCp, UC);
  }

  /** the charset of a code page; the internal Unicode is UTF-16 (big endian chars) */
  private static Charset charset(char[] sCp) {
    String s = new String(sCp);
    if (s.equals("0000") || s.equals("4102")) return StandardCharsets.UTF_16BE;
    if (s.equals("4103")) return StandardCharsets.UTF_16LE;
    if (s.equals("1101")) return StandardCharsets.US_ASCII;
    String sEnc = Codepage.getEncoding(s);
    if (sEnc == null) return null;
    try {
      return Charset.forName(sEnc);
    } catch (RuntimeException e) {
      return null;
    }
  }
}
