/*
 * Decodes UTF-8 bytes from an inclusive index range of a byte array into chars in an inclusive
 * range of a char array, and returns how many chars were written. Multi-byte sequences are
 * assembled six bits at a time. Code points above 0xFFFF become surrogate pairs. Malformed
 * sequences and values from 0x110000 upward become '#'. The remainingBytes field keeps, for the
 * most recent call, how many input bytes were left undecoded, and getRemainingByteCount reads it
 * afterwards.
 */
package com.sap.mw.jco.util;

public class Utf8ByteToCharConverter {
  /**
   * Count of trailing input bytes the last convert call left undecoded; it is zero when all input
   * was consumed.
   */
  int remainingBytes = 0;
  public Utf8ByteToCharConverter() {
  
  }
  public int convert(byte[] in, int inBeginIndex, int inEndIndex, char[] out, int outBeginIndex, int outEndIndex) {
    if(in == null) return 0;
    if(inBeginIndex < 0) return 0;
    if(inBeginIndex >= in.length) return 0;
    // Example: with in.length 10, an inEndIndex of 20 becomes 9.
    if(inEndIndex >= in.length) inEndIndex = in.length - 1;
    if(inBeginIndex > inEndIndex) return 0;
    if(out == null) return 0;
    if(outBeginIndex < 0) return 0;
    if(outBeginIndex >= out.length) return 0;
    if(outEndIndex >= out.length) outEndIndex = out.length -1;
    if(outBeginIndex > outEndIndex) return 0;
    int inIndex = inBeginIndex, outIndex = outBeginIndex;
    remainingBytes = 0;
    while(inIndex <= inEndIndex && outIndex <= outEndIndex) {
      // A non-negative byte is ASCII 0x00–0x7F and is copied unchanged.
      if(in[inIndex] >= 0) out[outIndex++] = (char)in[inIndex++];
      else {
// Switches on the high nibble of the lead byte. Continuation bytes 0x80–0xBF match no case and
// reach the placeholder path after the switch.
loop:       switch(in[inIndex] & 0xF0) {
            case 0xF0:
        case 0xE0: int charid, seqStart = inIndex;
        if((in[inIndex] & 0xF0) == 0xE0) {
          // For a truncated sequence, its bytes are counted and inIndex is moved to the end, so
          // the placeholder step writes no '#'.
          if(inIndex + 2 > inEndIndex) {
            remainingBytes = (inEndIndex - inIndex + 1);
            inIndex = inEndIndex;
            break loop;
          }
          if((in[inIndex+1] & 0xC0) != 0x80) break loop;
          if((in[inIndex+2] & 0xC0) != 0x80) break loop;
          // Example: E2 82 AC gives 0x2, then 0x82, then 0x20AC.
          charid = in[inIndex] & 0xF; charid <<= 6; charid |= in[++inIndex]&0x3F;
          charid <<= 6; charid |= in[++inIndex]&0x3F;
        } else {
          charid = in[inIndex] & 0x0F;
          // The low nibble of an 0xF_ lead byte picks the length: 0–7 means four bytes, 8–B five,
          // C–D six, and E–F is rejected.
          if((charid & 0x08) == 0) {
            if(inIndex + 3 > inEndIndex) {
              remainingBytes = (inEndIndex - inIndex + 1);
              inIndex = inEndIndex;
              break loop;
            }
            if((in[inIndex+1] & 0xC0) != 0x80) break loop;
            if((in[inIndex+2] & 0xC0) != 0x80) break loop;
            if((in[inIndex+3] & 0xC0) != 0x80) break loop;
            charid = in[inIndex] & 0x7; charid <<= 6; charid |= in[++inIndex]&0x3F;
            charid <<= 6; charid |= in[++inIndex]&0x3F; charid <<= 6; charid |= in[++inIndex]&0x3F;
          } else {
            if((charid & 0x04) == 0) {
              if(inIndex + 4 > inEndIndex) {
                remainingBytes = (inEndIndex - inIndex + 1);
                inIndex = inEndIndex;
                break loop;
              }
              if((in[inIndex+1] & 0xC0) != 0x80) break loop;
              if((in[inIndex+2] & 0xC0) != 0x80) break loop;
              if((in[inIndex+3] & 0xC0) != 0x80) break loop;
              if((in[inIndex+4] & 0xC0) != 0x80) break loop;
              charid = in[inIndex] & 0x3; charid <<= 6; charid |= in[++inIndex]&0x3F;
              charid <<= 6; charid |= in[++inIndex]&0x3F; charid <<= 6; charid |= in[++inIndex]&0x3F;
              charid <<= 6; charid |= in[++inIndex]&0x3F;
            } else {
              if((charid & 0x02) == 0) {
                if(inIndex + 5 > inEndIndex) {
                  remainingBytes = (inEndIndex - inIndex + 1);
                  inIndex = inEndIndex;
                  break loop;
                }
                if((in[inIndex+1] & 0xC0) != 0x80) break loop;
                if((in[inIndex+2] & 0xC0) != 0x80) break loop;
                if((in[inIndex+3] & 0xC0) != 0x80) break loop;
                if((in[inIndex+4] & 0xC0) != 0x80) break loop;
                if((in[inIndex+5] & 0xC0) != 0x80) break loop;
                charid = in[inIndex] & 0x1; charid <<= 6; charid |= in[++inIndex]&0x3F;
                charid <<= 6; charid |= in[++inIndex]&0x3F; charid <<= 6; charid |= in[++inIndex]&0x3F;
                charid <<= 6; charid |= in[++inIndex]&0x3F; charid <<= 6; charid |= in[++inIndex]&0x3F;
              } else break loop;
            }
          }
        }
        // move past the last byte of the sequence
        ++inIndex;
        if(charid < 0x10000) out[outIndex++] = (char)charid;
        else if(charid < 0x110000) {
          // A supplementary character needs two chars; with only one slot left, decoding stops and
          // this sequence and all following input are counted in remainingBytes.
          if(outIndex == outEndIndex) {
            remainingBytes = (inEndIndex - seqStart + 1);
            return (outIndex - outBeginIndex);
          }
          charid -= 0x10000;
          // Example: U+1F600 minus 0x10000 is 0xF600, which gives 0xD83D and then 0xDE00.
          out[outIndex++] = (char)(((charid >> 10) & 0x3FF) | 0xD800);
          out[outIndex++] = (char)((charid & 0x3FF) | 0xDC00);
        } else out[outIndex++] = 0x23;
        // Skips the placeholder handling that follows the switch.
        continue;
        case 0xC0:
        // Two-byte lead bytes are 0xC0–0xDF. Example: C3 A9 gives (0x03<<6)|0x29 = 0xE9.
        case 0xD0: if(inIndex + 1 > inEndIndex) {
          remainingBytes = (inEndIndex - inIndex + 1);
          inIndex = inEndIndex;
          break loop;
        }
        if((in[inIndex+1] & 0xC0) != 0x80) break loop;
        out[outIndex++] = (char)(((in[inIndex] & 0x1F) << 6) | (in[inIndex+1] & 0x3F));
        inIndex += 2;
        continue;
        }// end of switch statement
        // malformed or truncated sequence: emit a placeholder and skip its continuation bytes
        if(inIndex < inEndIndex || remainingBytes == 0) out[outIndex++] = 0x23;
        // Skips the lead byte, then any continuation bytes after it, so a bad sequence produces
        // one '#'.
        ++inIndex;
        while((inIndex <= inEndIndex) && ((in[inIndex] & 0xC0) == 0x80)) {
          inIndex++;
        }
      }// end of else block
    }// end of while loop
    // Reached when the output range filled first. Example: with inEndIndex 9 and inIndex 7, three
    // bytes remain.
    if(inIndex <= inEndIndex) {
      remainingBytes = (inEndIndex - inIndex + 1);
    }
    return (outIndex - outBeginIndex);
  }// convert method ends
  
  /**
   * Meaningful only after convert. It is nonzero when the input ended mid-sequence or the output
   * ran out of room.
   */
  public int getRemainingByteCount() {
    return remainingBytes;
  }
}
