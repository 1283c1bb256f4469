package com.sap.i18n.cp;

public class ConvertUc2Db extends ConvertCToX {
    /**
     * Indexed directly by a UTF-16 unit, so it needs 65536 entries; for a high surrogate the entry
     * is a block number into m_anUc2DbTab.
     */
    private char[] m_anUc2ValueTab; // Translating the actual input char to the output value or,
    // for a high surrogate, to the block index inside the Uc2DbTab table.
    // Output values below 0x100 are written as one byte,
    // other values as two bytes: HiByte, LowByte
    private char[] m_anUc2DbTab; // output values for surrogate pairs

    /**
     * Initializes the object.
     * @param sInCp The desired input code page.
     * @param bIgnoreErr If set to CNV_ERR_ABORT the init function will fail upon any error, otherwise it will continue.
     * m_oCnvLastErr stores a pointer to an error object, describing the error which was encountered the first time.
     * @param anUc2ValueTab
     * @param anUc2DbTab
     */
    public ConvertUc2Db(char[] sInCp, boolean bIgnoreErr, char[] anUc2ValueTab, char[] anUc2DbTab) {
        super(sInCp, bIgnoreErr);
        m_anUc2ValueTab = anUc2ValueTab;
        m_anUc2DbTab = anUc2DbTab;
    }

    /**
     * Converts a char array containing UCS data to a db byte array.
     * @param acIn the char array with the input data.
     * @param nInBeginIndex the index of the first relevant char in acIn.
     * @param nInEndIndex the index of the char after the relevant chars in acIn.
     * @param abOut the byte array with the result data.
     * @param nOutBeginIndex the index of the first relevant byte in abOut.
     * @param nOutEndIndex the index of the byte after the relevant bytes in abOut.
     * @return the number of bytes written to abOut, otherwise throws ConvertArrException.
     */
    @Override
    public int ConvertArrImpl(char[] acIn, int nInBeginIndex, int nInEndIndex,
                                               byte[] abOut, int nOutBeginIndex, int nOutEndIndex)
            throws ConvertArrException {
        m_oCnvLastErr = null;
        // nur Zum Debuggen vorerst
        final int nInLen = nInEndIndex - nInBeginIndex;
        final int nOutLen = nOutEndIndex - nOutBeginIndex;
        int i = nInBeginIndex;
        int j = nOutBeginIndex;

        //prefetch
        int nCurChar = 0; // 2 el. fifo
        int nNextChar = 0;
        if (i + 1 < nInEndIndex) {
            nCurChar = acIn[i] & 0xffff;
            nNextChar = acIn[i + 1] & 0xffff;
        } else if (i < nInEndIndex) {
            nCurChar = acIn[i] & 0xffff;
            nNextChar = 0;
        } else {
            return 0;
        }
        int nOutShort;
        int nCurCharSave = 0;
        int nCurPosSave = 0;
        int nXORReplChar = 0;

        // main loop
        for (; (i < nInEndIndex); ) {
            nCurCharSave = nCurChar;
            nCurPosSave = i;
            // Masking with 0xf800 catches every unit in the surrogate range 0xd800..0xdfff.
            if ((nCurChar & 0xf800) != 0xd800) { // no surrogate: direct lookup in Uc2ValueTab
                nOutShort = m_anUc2ValueTab[nCurChar] & 0xffff;
                if (nOutShort < 0x100) {

                    if (j < nOutEndIndex) {
                        final byte bOut = (byte)nOutShort;
                        abOut[j] = bOut;
                        j++;
                        // nXORReplChar is 0 exactly when the written byte equals REPL_CHAR;
                        // two-byte output sets it to 1 because it can never be a replacement.
                        nXORReplChar = bOut ^ REPL_CHAR;
                    } else {
                        break; // Target is full, break of main loop
                    }
                } else {
                    final byte nOutByteLead = (byte)((nOutShort & 0xff00) >> 8);
                    final byte nOutByteTrail = (byte)nOutShort;
                    if (j + 1 < nOutEndIndex) {
                        abOut[j] = nOutByteLead;
                        abOut[j + 1] = nOutByteTrail;
                        // Attention! Two byte output!
                        j += 2;
                        nXORReplChar = 1;
                    } else {
                        break; // Target is full, break of main loop
                    }
                }
                i++;
                nCurChar = nNextChar;
                nNextChar = i + 1 < nInEndIndex ? acIn[i + 1] : 0;
            } else if ((nCurChar & 0xdc00) == 0xd800 && (nNextChar & 0xdc00) == 0xdc00) { // surrogate pair
                // Each high surrogate owns a block of 1024 entries, indexed by the low 10 bits of
                // the low surrogate; e.g. block 3 and trail 0xdc05 give index 3077.
                final int nOffsetLead = (m_anUc2ValueTab[nCurChar] & 0xffff) * 1024;
                final int nOffsetTrail = nNextChar % 1024;
                nOutShort = m_anUc2DbTab[nOffsetLead + nOffsetTrail];
                if (nOutShort < 0x100) {
                    if (j < nOutEndIndex) {
                        final byte bOut = (byte)nOutShort;
                        abOut[j] = bOut;
                        // Attention! One byte output!
                        j++;
                        nXORReplChar = bOut ^ REPL_CHAR;
                    } else {
                        break; // Target is full, break of main loop
                    }
                } else {
                    final byte nOutByteLead = (byte)((nOutShort & 0xff00) >> 8);
                    final byte nOutByteTrail = (byte)nOutShort;
                    if (j + 1 < nOutEndIndex) {
                        abOut[j] = nOutByteLead;
                        abOut[j + 1] = nOutByteTrail;
                        // Attention! Two byte output!
                        j += 2;
                        nXORReplChar = 1;
                    } else {
                        break; // Target is full, break of main loop
                    }
                }
                i += 2;
                if (i + 1 < nInEndIndex) {
                    nCurChar = acIn[i] & 0xffff;
                    nNextChar = acIn[i + 1] & 0xffff;
                } else if (i < nInEndIndex) {
                    nCurChar = acIn[i] & 0xffff;
                    nNextChar = 0;
                } else {
                    nCurChar = 0;
                    nNextChar = 0;
                }
            } else { // illegal, continue with next parse eval
                // replace with replacement char. = '#'
                if (j < nOutEndIndex) {
                    abOut[j] = REPL_CHAR;
                    j++;
                    nXORReplChar = 0; // currently not distinguishable from valid char..
                    i++;
                    nCurChar = nNextChar;
                    nNextChar = i + 1 < nInEndIndex ? acIn[i + 1] : 0;
                } else {
                    break; // Target is full, break of main loop
                }
            }

            // In strict mode, a written '#' counts as an error unless the input char itself was
            // '#'. The exception reports the start position of the offending char.
            if (!m_bIgnoreErr && nXORReplChar == 0) { // nXORReplChar==0 means: we need to identify, whether the saved char is a replacement char, which is a valid
                // character or not.
                if (nCurCharSave != REPL_CHAR) {
                    // input error !
                    ConvertCCCDataErrInfo oCnvErrInfo = createCnvErr(
                                                            "ConvertUc2DbArr", RSCPENOCONV, acIn, nInBeginIndex, nInEndIndex, nCurPosSave,
                                                            abOut, nOutBeginIndex, j);
                    throw new ConvertArrException(oCnvErrInfo);
                }
            }
        }
        // Unconsumed input here means the output filled up first.
        if (i < nInEndIndex) {
            ConvertCCCDataErrInfo oCnvErrInfo = createCnvErr("ConvertUc2DbArr", RSCPETOOLONG, acIn, nInBeginIndex,
                                                                          nInEndIndex, i, abOut, nOutBeginIndex, j);
            throw new ConvertArrException(oCnvErrInfo);
        }
        return j - nOutBeginIndex; //we have output this many bytes
    }


    /**
     * Mirrors the table walk of ConvertArrImpl to count output bytes; a replacement counts as one
     * byte and no error is raised.
     */
    @Override
    public int outLength(char[] acIn, int nInBeginIndex, int nInEndIndex) {
        // nur Zum Debuggen vorerst
        int nInLen = nInEndIndex - nInBeginIndex;
        int j = 0;

        int nOutShort;
        int i = nInBeginIndex;

        //prefetch
        int nCurChar = 0; // 2 el. fifo
        int nNextChar = 0;
        if (i + 1 < nInEndIndex) {
            nCurChar = acIn[i] & 0xffff;
            nNextChar = acIn[i + 1] & 0xffff;
        } else if (i < nInEndIndex) {
            nCurChar = acIn[i] & 0xffff;
            nNextChar = 0;
        } else {
            return 0;
        }

        // main loop
        for (; (i < nInEndIndex); ) {
            if ((nCurChar & 0xf800) != 0xd800) { // no surrogate: direct lookup in Uc2ValueTab
                nOutShort = m_anUc2ValueTab[nCurChar] & 0xffff;
                if (nOutShort < 0x100) {
                    j++;
                } else {
                    j += 2;
                }
                i++;
                nCurChar = nNextChar;
                nNextChar = i + 1 < nInEndIndex ? acIn[i + 1] : 0;
            } else if ((nCurChar & 0xdc00) == 0xd800 && (nNextChar & 0xdc00) == 0xdc00) { // surrogate pair
                final int nOffsetLead = (m_anUc2ValueTab[nCurChar] & 0xffff) * 1024;
                final int nOffsetTrail = nNextChar % 1024;
                nOutShort = m_anUc2DbTab[nOffsetLead + nOffsetTrail];
                if (nOutShort < 0x100) {
                    j++;
                } else {
                    j += 2;
                }
                i += 2;
                if (i + 1 < nInEndIndex) {
                    nCurChar = acIn[i] & 0xffff;
                    nNextChar = acIn[i + 1] & 0xffff;
                } else if (i < nInEndIndex) {
                    nCurChar = acIn[i] & 0xffff;
                    nNextChar = 0;
                } else {
                    break; //Input stream complete.
                }
            } else {
                // replace with replacement char.
                j++;
                i++;
                nCurChar = nNextChar;
                nNextChar = i + 1 < nInEndIndex ? acIn[i + 1] : 0;
            }
        }
        return j;
    }

    @Override
    protected boolean isShortcut() {
        return true;
    }

}
