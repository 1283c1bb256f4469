/*
 * Finds the first place where one CharArray's characters occur inside another's and returns that
 * index relative to the target's offset, or -1 when there is none. search copies each array's
 * backing data, offset and size into the fields of the one shared instance, handles the empty and
 * oversized cases itself, and hands the rest to bruteForce, which reads only those fields. Each
 * call overwrites the fields left by the previous call.
 */
package com.sap.engine.lib.xsl.xpath;

import com.sap.engine.lib.xml.parser.helpers.CharArray;

import java.util.Arrays;

/**
 * Substring search over the contents of CharArray instances.
 */
public final class StringSearching {

  public static final StringSearching instance = new StringSearching();

  // target fields
  private char[] t;
  private int tOffset;
  private int tLength;
  private int tEnd;
  // pattern fields
  private char[] p;
  private int pOffset;
  private int pLength;
  private int pEnd;

  private static final int MAX_BOYER_MOORE_PATTERN_LENGTH = 1000;

  private int[] bc = new int[256];
  private int[] gs = new int[MAX_BOYER_MOORE_PATTERN_LENGTH];
  private int[] f = new int[MAX_BOYER_MOORE_PATTERN_LENGTH];

  private StringSearching() {
  }

  public static int search(CharArray target, CharArray pattern) {
    instance.t = target.getData();
    instance.tOffset = target.getOffset();
    instance.tLength = target.getSize();
    instance.tEnd = instance.tOffset + instance.tLength;
    instance.p = pattern.getData();
    instance.pOffset = pattern.getOffset();
    instance.pLength = pattern.getSize();
    instance.pEnd = instance.pOffset + instance.pLength;

    // An empty target gives -1 even when the pattern is empty too, and a pattern longer than the
    // target cannot fit.
    if(instance.pLength > instance.tLength || instance.tLength == 0) {
      return -1;
    }
    // Reached only with a nonempty target, so an empty pattern matches at the very start.
    if(instance.pLength == 0) {
      return 0;
    }
    return instance.bruteForce();
  }

  // Boyer-Moore search: bc holds the bad character shifts, gs the good suffix shifts
  private int boyerMoore()
  {
    int i,j,q;
    int pLengthMinus1 = pLength - 1;

    Arrays.fill(bc, pLength );
    for (j = 0; j < pLength; j++) {
      bc[p[j + pOffset]] = pLengthMinus1 - j;
    }

    Arrays.fill(gs, 0, pLength + 1, 0);
    f[pLength] = j = pLength + 1;
    for (i = pLength; i > 0; i--)    {
      while (j <= pLength && p[pOffset + i - 1] != p[pOffset + j - 1])
       {
        if (gs[j] == 0)
          gs[j] = j - i;
        j = f[j];
      }
      f[i - 1] = --j;
    }
    q = f[0];
    for (j = 0; j <= pLength; j++)
    {
      if (gs[j] == 0)
        gs[j] = q;
      if (j == q)
        q = f[q];
    }

    int gsShift, bcShift;
    for (i = 0; i <= tLength - pLength; )
      {
        int tIndex = tOffset + i + pLengthMinus1;
        int pIndex = pOffset + pLengthMinus1;
        while (pIndex >= pOffset && t[tIndex] == p[pIndex]) {
          tIndex--;
          pIndex--;
        }

        if (pIndex < pOffset)
          return i;
        j = pIndex - pOffset;
        gsShift = gs[j + 1];
        bcShift = bc[t[tIndex]];
        i += gsShift > bcShift ? gsShift : bcShift;
    }
    return -1;
  }

  private int quickSearch() {
    return -1;
  }

  private int bruteForce() {
    int i = tOffset;
    int j = pOffset;
    char pFirstChar = p[pOffset];
    // One past the last start position where the whole pattern still fits; with tOffset 0, tLength
    // 5 and pLength 2, iMax is 4, so starts 0 to 3 are tried.
    int iMax = tEnd - pLength + 1;

    main_loop:
    while(true) {
      while(i < iMax && t[i] != pFirstChar) i++;
      if(i >= iMax) break;

      // at this point t[i] matches the first pattern character
      j = pOffset + 1;
      int k = i + 1;
      // Checks the remaining pattern characters; on the first mismatch the start moves by one and
      // the scan for the first character resumes.
      while(j < pEnd) {
        if(t[k++] != p[j++]) {
          i++;
          continue main_loop;
        }
      }
      // Subtracting tOffset makes the result relative to the target's own start.
      return i - tOffset;
    }
    return -1;
  }
}
