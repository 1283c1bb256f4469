package com.sap.i18n.cp;

/**
 * The Class <code>ConvertDb2Uc</code> converts a byte array containing 1- or 2-byte ASCII or EBCDIC data to an 
 * associated char array containing UCS-2 data. The conversion is driven by the lookup tables handed over
 * to the constructor.
 */
public class ConvertDb2Uc extends ConvertXToC {
    private byte[] m_abLeadByte2LengthTab; //<! While ConvertArr is building a result string, this table is used
                                           //   to get the length of the current cnv char.
    private char[] m_acLeadByte2ValueTab; //<! For 1 byte codes this table holds the result char directly.
                                          //  For 2 byte codes it translates the lead byte to an offset inside the
                                          //  Db2UcTab table. Together with the byte following it (lead + trail) this
                                          //  offset references the result value inside the Db2UcTab table.
    private int[] m_anDb2UcTab;
    private char[] m_acBrokenDb2UcTab; // replacement characters for broken 2 byte sequences, indexed by lead byte

    /**
     * Initializes the object.
     *
     * @param sInCp The desired input code page.
     * @param bIgnoreErr If set to CNV_ERR_ABORT the init function will fail upon any error, otherwise it will
     * continue. m_oCnvLastErr stores a pointer to an error object, describing the error which was encountered the 
     * first time.
     * @param abLeadByte2LengthTab (lead byte -> cur length)
     * @param acLeadByte2ValueTab (lead byte -> result char or offset into anDb2UcTab)
     * @param anDb2UcTab two byte input value references a entry in this TAB
     * @param acBrokenDb2UcTab if broken or non existing cnv the replacement characters
     */
    public ConvertDb2Uc(char[] sInCp, boolean bIgnoreErr, byte[] abLeadByte2LengthTab, char[] acLeadByte2ValueTab, 
                                               int[] anDb2UcTab, char[] acBrokenDb2UcTab) {
        super(sInCp, bIgnoreErr);
        m_abLeadByte2LengthTab = abLeadByte2LengthTab;
        m_acLeadByte2ValueTab = acLeadByte2ValueTab;
        m_anDb2UcTab = anDb2UcTab;
        m_acBrokenDb2UcTab = acBrokenDb2UcTab;
    }

    /**
     * Converts a byte array to a char array containing UCS - 2 data.
     *
     * @param abIn the array with byte input data.
     * @param nInBeginIndex the index of the first relevant byte in abIn.
     * @param nInEndIndex the index of the byte after the relevant bytes in abIn.
     * @param acOut the char array with the result data.
     * @param nOutBeginIndex the index of the first relevant char in acOut.
     * @param nOutEndIndex the index of the char after the relevant chars in acOut.
     * @return the number of chars written to acOut.
     * @throws ConvertArrException if the output array is too small for the input.
     */
    @Override
    protected int ConvertArrImpl(byte[] abIn, int nInBeginIndex, int nInEndIndex, char[] acOut, int nOutBeginIndex, int nOutEndIndex)
            throws ConvertArrException {
        m_oCnvLastErr = null;
        final int nInLen = nInEndIndex - nInBeginIndex; // nur Zum Debuggen vorerst
        final int nOutLen = nOutEndIndex - nOutBeginIndex; // nur Zum Debuggen vorerst
        int i = nInBeginIndex;
        int j = nOutBeginIndex;

        //prefetch
        int nCurByte = 0; // 2 el. fifo
        int nNextByte = 0;
        if (i + 1 < nInEndIndex) {
            nCurByte = abIn[i] & 0xFF;
            nNextByte = abIn[i + 1] & 0xFF;
        } else if (i < nInEndIndex) {
            nCurByte = abIn[i] & 0xFF;
            nNextByte = 0;
        } else {
            return 0;
        }

        // main loop
        for (; (i < nInEndIndex); ) {
            // The length table is indexed by the unsigned lead byte, so it must have 256 entries;
            // any value other than 1 is treated as a two-byte code.
            int nCurLen = m_abLeadByte2LengthTab[nCurByte];
            if (nCurLen == 1) { // 1 byte code -> directly from the first lead byte table
                char cOut = m_acLeadByte2ValueTab[nCurByte];
                if (j < nOutEndIndex) {
                    acOut[j] = cOut;
                    j++;
                    i++;
                    nCurByte = nNextByte;
                    nNextByte = i + 1 < nInEndIndex ? abIn[i + 1] & 0xFF : 0;
                } else {
                    j = nOutEndIndex;
                    break; // Target is full
                }
            } else {            // two-byte code -> indirect (we hope, that the input is consistent, 2-byte codes
                // solely inhibit an even and an odd byte succeedingly
                int nOffset = m_acLeadByte2ValueTab[nCurByte] & 0xffff;
                // The lookup index is the lead byte's offset plus the trail byte, so each lead
                // byte owns a block of 256 entries; when the lead byte is last in the input, the
                // trail byte is taken as 0.
                int nOutInt = m_anDb2UcTab[nOffset + nNextByte]; // delivers a uc2 char or a utf16 1 or 2 char encoding
                // 0xffff marks an invalid pair: only the lead byte is consumed and replaced, and
                // the trail byte is then read again as the next lead byte.
                if (nOutInt == 0xffff) { // broken 2 byte seq.
                    char cOut = m_acBrokenDb2UcTab[nCurByte];
                    // Addition of the remaining character
                    if (j < nOutEndIndex) {
                        acOut[j] = cOut;
                        j++;
                        i++;
                        nCurByte = nNextByte;
                        nNextByte = i + 1 < nInEndIndex ? abIn[i + 1] & 0xFF : 0;
                    } else {
                        break; // Target is full
                    }
                } else if ((nOutInt & 0xFFFF0000) == 0) { // We output a unicode code point (16 bit) ...
                    char cOut = (char)nOutInt;
                    if (j < nOutEndIndex) {
                        // Addition of the remaining character
                        acOut[j] = cOut;
                        // Attention! Two byte input!
                        j++;
                        i += 2;
                        if (i + 1 < nInEndIndex) {
                            nCurByte = abIn[i] & 0xFF;
                            nNextByte = abIn[i + 1] & 0xFF;
                        } else if (i < nInEndIndex) {
                            nCurByte = abIn[i] & 0xFF;
                            nNextByte = 0;
                        } else {
                            // Both input bytes were used and nothing follows, so the loop ends
                            // here.
                            break; //Input stream complete.
                        }
                    } else {
                        break; // Target is full
                    }
                } else { // We output two Unicode code points which build a utf16 surrogate pair.
                    // Example: 0xf640 (j-sap) -> 0xd87e00a0 (utf16 32 bit encoding)
                    StrUtil.buildByteString(abIn);
                    // The upper 16 bits hold the high surrogate and the lower 16 bits the low one,
                    // e.g. 0xd87e00a0 gives 0xd87e followed by 0x00a0.
                    final char cOutLead = (char)((nOutInt & 0xffff0000) >> 16);
                    final char cOutTrail = (char)nOutInt;
                    // Both units must fit; a pair is never split across the end of the output.
                    if (j + 1 < nOutEndIndex) {
                        // Addition of the remaining character
                        acOut[j] = cOutLead;
                        acOut[j + 1] = cOutTrail;
                        // Attention! Two byte output!
                        j += 2;
                        i += 2;
                        if (i + 1 < nInEndIndex) {
                            nCurByte = abIn[i] & 0xFF;
                            nNextByte = abIn[i + 1] & 0xFF;
                        } else if (i < nInEndIndex) {
                            nCurByte = abIn[i] & 0xFF;
                            nNextByte = 0;
                        } else {
                            break; //Input stream complete.
                        }
                    } else {
                        break; // Target is full
                    }
                }
            }
        }
        // Any input left unconsumed means the output filled up first; this is reported as
        // RSCPETOOLONG and no partial count is returned.
        if (i < nInEndIndex) {
            ConvertCCCDataErrInfo oCnvErrInfo = createCnvErr("ConvertUc2DbArr", 
                                                                          RSCPETOOLONG, abIn, nInBeginIndex, nInEndIndex, i,
                                                                          acOut, nOutBeginIndex, j);
            throw new ConvertArrException(oCnvErrInfo);
        }
        // The count is relative to nOutBeginIndex, not an absolute index.
        return j - nOutBeginIndex; //we have output this many chars
    }


    /**
     * Counts the UTF-16 units ConvertArrImpl would produce, using the same table walk but without
     * writing anything. The count has the same meaning as in ConvertArrImpl, so it can be used to
     * size acOut.
     */
    @Override
    public int outLength ( byte[] abIn, int nInBeginIndex, int nInEndIndex) {
        int nInLen = nInEndIndex-nInBeginIndex;// nur Zum Debuggen vorerst
        int j = 0;

        // main loop
        int i=nInBeginIndex;
        
        //prefetch
        int nCurByte=0; // 2 el. fifo
        int nNextByte=0; 
        if (i+1<nInEndIndex) {
            nCurByte = abIn[i] & 0xFF;
            nNextByte = abIn[i+1] & 0xFF;
        } else if (i<nInEndIndex) {
            nCurByte = abIn[i] & 0xFF;
            nNextByte = 0;
        } else {
            return 0;
        }

        for (; (i<nInEndIndex);) {
            int nCurLen = m_abLeadByte2LengthTab[nCurByte];
            if (nCurLen == 1) { // 1 byte code -> directly from the first lead byte table
                j++;
                i++;
                nCurByte=nNextByte;
                if (i+1<nInEndIndex) {
                    nNextByte= abIn[i+1] & 0xFF;
                } else {
                    nNextByte= 0;
                }
            } else {            // two-byte code -> indirect (we hope, that the input is consistent, 2-byte codes do 
                                // solely inhibit an even and an odd byte

                                // succeedingly
                int nOffset = m_acLeadByte2ValueTab[nCurByte] & 0xffff;
                int nOutInt = m_anDb2UcTab[nOffset+nNextByte];  // delivers a uc2 char or a utf16 1 or 2 char 
                // encoding
                if (nOutInt==0xffff) { // broken 2 byte seq.
                    j++;
                    i++;
                    nCurByte=nNextByte;
                    if (i+1<nInEndIndex) {
                        nNextByte= abIn[i+1] & 0xFF;
                    } else {
                        nNextByte= 0;
                    }
                } else if ((nOutInt&0xFFFF0000)==0) { // We output a unicode code point (16 bit) ...
                    j++;
                    i+=2;
                    if (i+1<nInEndIndex) {
                        nCurByte= abIn[i]   & 0xFF;
                        nNextByte=abIn[i+1] & 0xFF;
                    } else if (i<nInEndIndex) {
                        nCurByte= abIn[i]   & 0xFF;
                        nNextByte=0;
                    } else {
                        break; //Input stream complete.
                    }
                } else { // we output two Unicode points which build a utf16 surrogate pair
                    j+=2;
                    i+=2;
                    if (i+1<nInEndIndex) {
                        nCurByte= abIn[i]   & 0xFF;
                        nNextByte=abIn[i+1] & 0xFF;
                    } else if (i<nInEndIndex) {
                        nCurByte= abIn[i]   & 0xFF;
                        nNextByte=0;
                    } else {
                        break; //Input stream complete.
                    }
                }
            }
        }
        return j;
    }


    /**
     * Table-driven converter; it reports itself as a shortcut, which getCnvDisplayText shows.
     */
    @Override
    protected boolean isShortcut() {
        return true;
    }

}
