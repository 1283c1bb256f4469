/*
 * Decides whether a file holds the byte sequence "sapccmsr", either as single bytes or in UTF-16
 * form, and caches the answer per absolute path in a static map. isValid resolves the path and, on
 * first sight, creates an ExecutableFileData entry that streams the file through
 * BoyerMooreByteSearch. On later calls the entry rescans only if the file's modification time or
 * length differs from what it recorded. setValid stores or forces a positive answer without
 * scanning. BoyerMooreByteSearch reads the stream into a 16 KB buffer and keeps the tail of each
 * buffer, so matches that straddle a buffer border are still found.
 */
package com.sap.engine.services.monitor.agent.server;

import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class ExecutableCache {

  /**
   * Maps absolute path strings to ExecutableFileData; it is static, so it outlives and is shared
   * by every ExecutableCache instance.
   */
  private static HashMap cache = new HashMap();
  private static ExecutableCache singleton = null;
  private static final String SEARCH_PATTERN_IN_EXECUTABLE = "sapccmsr";
  /**
   * Second search pattern, built in the static block below; null means only the single-byte
   * pattern is searched.
   */
  private static String SEARCH_UNICODE_PATTERN_IN_EXECUTABLE = null;
  
  private static Location location = Location.getLocation(
    (ExecutableCache.executableCacheClass == null) ?
      (ExecutableCache.executableCacheClass = ExecutableCache.classForName("com.sap.engine.services.monitor.agent.server.ExecutableCache")
      ) :
      ExecutableCache.executableCacheClass);

  static Class executableCacheClass;
  
  static {
    try {
      // Java's UTF-16 encoder writes a 2-byte byte-order mark first, so the copy starts at offset
      // 2 and takes 2 bytes per character (16 bytes for the 8 characters). These bytes are decoded
      // with the default charset into the String that later becomes the search bytes.
      SEARCH_UNICODE_PATTERN_IN_EXECUTABLE = new String("sapccmsr".getBytes("UTF16"), 2, "sapccmsr".length() * 2);
    } catch (UnsupportedEncodingException e) {
      SEARCH_UNICODE_PATTERN_IN_EXECUTABLE = null;
    }
  }

  /**
   * Per-file cache entry holding the scan result together with the modification time and length
   * seen when it was made.
   */
  private class ExecutableFileData {

    private String fileName = null;
    private boolean isValid = false;
    private long lastUpdate = 0;
    private long fileLength = 0;

    public ExecutableFileData(String executableName) throws IOException {
      
      this.init(executableName);
      
      isValid = containsPattern(executableName);
    }
    
    public ExecutableFileData(String executableName, boolean isValid) throws IOException {
      
      this.init(executableName);
      
      this.isValid = isValid;
    }

    public boolean isValid() {
      
      File file = new File(fileName);

      // A change in either value triggers a full rescan; the new timestamp is recorded so the next
      // call does not scan again unless the file changes.
      if ((lastUpdate != file.lastModified()) || (fileLength != file.length())) {

        location.infoT(Category.SYS_SERVER, "Executable update for : " + fileName);
        isValid = containsPattern(fileName);

        lastUpdate = file.lastModified();
      }

      return isValid;
    }

    public void setValid() {
      isValid = true;
    }
    
    private void init(String executableName) throws FileNotFoundException {
      
      File file = new File(executableName);
      if (file == null)
        throw new FileNotFoundException();
      
      lastUpdate = file.lastModified();
      fileLength = file.length();
      fileName = executableName;
    }
    
    private boolean containsPattern(String fileName) {
      
      // The single-byte form is tried first; the UTF-16 form is searched only when that finds
      // nothing, so a file may be read twice.
      boolean patternFound = containsPattern(fileName, SEARCH_PATTERN_IN_EXECUTABLE);
      if (!patternFound && (SEARCH_UNICODE_PATTERN_IN_EXECUTABLE != null)) {
        patternFound = containsPattern(fileName, SEARCH_UNICODE_PATTERN_IN_EXECUTABLE);
      }
      
      return patternFound;
    }
    
    private boolean containsPattern(String fileName, String pattern) {

      int pos = -1;
      FileInputStream stream = null;

      try {
        stream = new FileInputStream(fileName);
        BoyerMooreByteSearch searcher = new BoyerMooreByteSearch(stream, pattern);
        pos = searcher.search();
        stream.close();
      } catch (IOException e) {
        return false;
      }

      return (pos != -1);
    }
  }

  /**
   * Boyer-Moore search for one byte pattern over an InputStream. pattern and matchJump are
   * 1-based, with index 0 of pattern unused; charJump is indexed by the signed byte value plus
   * 128.
   */
  public class BoyerMooreByteSearch {

    private byte[] pattern;
    private int patternLength;
    private int[] charJump;
    private int[] matchJump;
  
    private InputStream input;
    /**
     * File offset of buffer[0], advanced each time moveToStart drops bytes from the front.
     */
    private int absolutePos = 0;
  
    private byte[] buffer = new byte[0x4000];
    private int remainingBytesInBuffer = 0;

    public BoyerMooreByteSearch(InputStream input, String pattern) {
      this.input = input;

      genPatternFromCharArray(pattern.toCharArray());
      computeJumps();
      computeMatchJumps();
    }

    private int reloadBuffer() throws IOException {

      int remainingBytes = remainingBytesInBuffer;

      // Appends into the free space after the bytes still kept, so kept data is not overwritten;
      // one read may fill only part of it, and at end of stream -1 is returned with the count
      // unchanged.
      int bytesRead = input.read(buffer, remainingBytes, buffer.length - remainingBytes);
      if (bytesRead < 0) {
        return -1;
      }

      remainingBytesInBuffer = remainingBytes + bytesRead;
      
      return remainingBytesInBuffer;
    }

    /**
     * Drops the first pos bytes and shifts the rest to the front, advancing absolutePos by pos so
     * that buffer indexes still map to file offsets.
     */
    private void moveToStart(int pos) {
      int remainingBytes = remainingBytesInBuffer - pos;

      System.arraycopy(buffer, pos, buffer, 0, remainingBytes);

      absolutePos += pos;
      remainingBytesInBuffer = remainingBytes;
    }

    /**
     * Returns the file offset of the first match after the previous one, or -1 at end of data or
     * on a read error.
     */
    public int search() {
      int pos = -1;

      try {
      while (pos == -1) {

        if (remainingBytesInBuffer < patternLength) {
          reloadBuffer();
        }
  
        // Checked again after reloading: still fewer bytes than the pattern means the stream has
        // ended.
        if (remainingBytesInBuffer < patternLength) {
          return -1;
        }

        pos = search(buffer, 0, remainingBytesInBuffer);
        if (pos >= 0) {
          int foundPos = absolutePos + pos;
          // Drops everything through the match so that a later call resumes after it.
          moveToStart(pos + patternLength);
          return foundPos;
        }
  
        // On a miss the last patternLength - 1 bytes are kept, since a match may start there and
        // end in the next read; with a full 16384-byte buffer and the 8-byte pattern, 16377 bytes
        // are dropped and 7 kept.
        moveToStart(remainingBytesInBuffer - patternLength + 1);
      }
      } catch (IOException e) {
        //file error
        return -1;
      }

      return -1;
    }

  
    private final int min(int i, int j) {
      return i < j ? i : j;
    }
  
    private final int max(int i, int j) {
      return i > j ? i : j;
    }
  
    private final void genPatternFromByteArray(byte[] expression, int offset, int length) {
      patternLength = length;
      pattern = new byte[length];

      for (int i = 1, k = offset; i <= length; i++, k++)
        pattern[i] = expression[k];
    }
  
    /**
     * Stores each char's low 8 bits as a byte starting at index 1; chars above 127 become negative
     * bytes (233 becomes -23), matching how those bytes compare when read from the file.
     */
    private final void genPatternFromCharArray(char[] expression) {
      patternLength = expression.length;
      pattern = new byte[patternLength+1];

      for (int i = 1; i <= patternLength; i++)
        if (expression[i - 1] > 127 )
          pattern[i] = (byte) (expression[i - 1] - 256 & 0xFF);
        else
          pattern[i] = (byte) (expression[i - 1] & 0xFF);
    }
  
    /**
     * Bad-character shift: every byte defaults to the pattern length, then each byte in the
     * pattern gets its distance from the last position. Later positions overwrite earlier ones, so
     * for "sapccmsr" 'r' gets 0 and 's' gets 1 (from position 7, not 1).
     */
    private final void computeJumps() {
      charJump = new int[256];

      for (int i = 0; i < 255; i++)
        charJump[i] = patternLength;

      for (int k = 1; k <= patternLength; k++)
        charJump[pattern[k] + 128] = patternLength - k;
    }
  
    /**
     * Good-suffix shift table: each position starts at 2 * patternLength - k and is then lowered
     * in passes using back, a failure-link array built over the pattern from right to left.
     */
    private void computeMatchJumps() {
      int[] back = new int[patternLength + 2];
      matchJump = new int[patternLength + 2];

      int mm = 2 * patternLength;
  
      int k;
      for (k = 1; k <= patternLength; k++)
        matchJump[k] = mm - k;
  
      k = patternLength;
      int q = patternLength + 1;
  
      while (k > 0) {
        back[k] = q;
        while (q <= patternLength && pattern[k] != pattern[q]) {
          matchJump[q] = min(matchJump[q], patternLength - k);
          q = back[q];
        }
        k--;
        q--;
      }
  
      for (k = 1; k <= q; k++)
        matchJump[k] = min(matchJump[k], patternLength + q - k);
  
      int qq = back[q];
      while (q <= patternLength) {
        for (; q <= qq; q++)
          matchJump[q] = min(matchJump[q], qq - q + patternLength);
        qq = back[qq];
      }
    }
  
    public int getPatternLength() {
      return patternLength;
    }
  
    private int search(byte[] byteString) {
      return search(byteString, 0, byteString.length);
    }

    /**
     * Compares right to left, with j the 1-based text position aligned with pattern[k]. On a
     * mismatch the window moves by the larger of the bad-character and good-suffix shifts, and
     * comparison restarts at the pattern's end. When k reaches 0, j is the 0-based index where the
     * match starts; passing offset + length or the array end gives -1.
     */
    private int search(byte[] byteString, int offset, int length) {
      int j = patternLength + offset;
      int k = patternLength;

      int len = min(byteString.length, offset+length);
  
      while (j <= len && k > 0) {
        if (byteString[j - 1] == pattern[k]) {
          j--;
          k--;
        } else {
            j = j + max(charJump[byteString[j - 1] + 128], matchJump[k]);
          k = patternLength;
        }
      }
      
      if (k == 0)
        return j;

      return -1;
    }
  }

  private ExecutableCache() {
  }

  /**
   * Creates the instance on first call and returns the same one afterwards.
   */
  public static ExecutableCache getExecutableCache() {
    if (ExecutableCache.singleton == null)
      ExecutableCache.singleton = new ExecutableCache();

    return ExecutableCache.singleton;
  }
  
  /* 
   * Check if file contains a special pattern denoting that it is an SAP executable
   */
  public boolean isValid(String executableName) {

    if (executableName == null)
      return false;
    
    // Relative names resolve to an absolute path, so different spellings of one file share one
    // entry; directories give null and therefore false.
    String fullExecutableName = getFullName(executableName);
    
    if (fullExecutableName == null)
      return false;

    ExecutableFileData data = (ExecutableFileData) cache.get(fullExecutableName);

    // The first lookup scans the file; if the entry cannot be created, false is returned without
    // caching, so the next call retries.
    if (data == null) {
      try {
        location.infoT(Category.SYS_SERVER, "Executable add for : " + fullExecutableName);
        data = new ExecutableFileData(fullExecutableName);
      } catch (IOException e) {
          return false;
      }
      if (data == null) {
        return false;
      }
      cache.put(fullExecutableName, data);
    }
    
    location.infoT(Category.SYS_SERVER, "Executable get for : " + fullExecutableName + " : " + String.valueOf((data == null) ? false : data.isValid()));
    // For an existing entry, this rescans only if the file's time or length changed.
    return ((data == null) ? false : data.isValid());
  }

  /* 
   * Mark the executable as valid without searching it for the pattern
   */
  public void setValid(String executableName) {

    if (executableName == null)
      return;
    
    String fullExecutableName = getFullName(executableName);
    
    if (fullExecutableName == null)
      return;
  
    ExecutableFileData data = (ExecutableFileData) cache.get(fullExecutableName);
    
    // A new entry is marked valid without reading the file, and an existing one is forced to
    // valid. Either way, a later change in the file's time or length makes isValid rescan, which
    // may replace the forced value.
    if (data == null) {
      try {
        data = new ExecutableFileData(fullExecutableName, true);
      } catch (IOException e) {
        return;
      }
      if (data == null)
        return;
    }
    
    data.setValid();
    
    cache.put(fullExecutableName, data);

    location.infoT(Category.SYS_SERVER, "Executable setValid for : " + fullExecutableName);
  }
  
  /**
   * Returns the absolute path used as the cache key, or null for a directory; a path that does not
   * exist still yields a name.
   */
  private String getFullName(String profileName) {

    if (profileName == null)
      return null;
    
    File file = new File(profileName);
    String fullName = file.getAbsolutePath();
    
    if (new File(fullName).isDirectory())
      return null;
    
    return fullName;
  }

  /**
   * Wraps ClassNotFoundException in NoClassDefFoundError so it can be called from the static
   * initializer of location.
   */
  static Class classForName(String className) {

    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
