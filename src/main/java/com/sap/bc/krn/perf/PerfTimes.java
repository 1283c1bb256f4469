/*
 * Gives microsecond wall-clock stamps, elapsed time and CPU time through a native library, checks
 * that library's version, and finds this host's MAC address by running a platform network command
 * and parsing its text output. The constructors load the library once per JVM under a lock, then
 * checkNativeLayer reads info values through nativeInfo and compares type 0 with PerfTimesVersion.
 * getMacAddress picks a command from os.name, runs it through RunIfConfigCommand and hands the
 * text to a per-platform parser, most of which use extractMacAddress. It retries other commands,
 * falls back to a MAC_ADDRESS file and caches the result in a static field. main is a command-line
 * self-test, and run is a busy loop that main starts as CPU load.
 */
package com.sap.bc.krn.perf;

import com.sap.bc.proj.jstartup.JStartupNatives;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.StringTokenizer;

/**
 * Extends Thread so that main can start instances as busy CPU-load threads; run is their body, and
 * the timing and MAC methods do not depend on the thread.
 */
public class PerfTimes extends Thread {

  /**
   * checkNativeLayer requires the native info type 0 to equal this value; it is copied into
   * RequiredNativeLibVersion for each instance.
   */
  static int PerfTimesVersion = 3;   // current version of this class

  // internal trace to System.err
  private void internal_TRC(String text){
    // Every message gets the "PerfTimes : " prefix and goes to System.err, unconditionally.
    System.err.println("PerfTimes : " + text);
  }

  /**
   * TRC, TRC1 and TRC3 have empty bodies, so their calls only build the argument string and print
   * nothing.
   */
  private void TRC(String text){  // trace level 0, disabled
  }

  private void TRC1(String text){  // trace level 1, disabled
  }

  private void TRC3(String text){  // trace level 3, disabled
  }

  /**
   * TRCERR is the only trace method that produces output; it is used for link failures and version
   * mismatches.
   */
  private void TRCERR(String text){
    internal_TRC(text);
  }

  /**
   * InitDone is static and shared by all instances, while nativeOk is set per instance, so each
   * object records whether the library is usable for it.
   */
  private static boolean InitDone = false;
  private boolean nativeOk = false;

  /**
   * Tries two ways to bind the natives and calls init() only if one of them worked. Both catches
   * cover UnsatisfiedLinkError and NoClassDefFoundError, so a missing library or a missing
   * JStartupNatives class never escapes from here. The callers hold a lock around it.
   */
  private void loadNativeLayer(String callingMethod ){
    // initialize native library
    if( ! InitDone ){   // true ==> init already done
                        // do it only once
      nativeOk = false;
      try {
        TRC("loadNativeLayer: try registerNatives(PerfTimes.class)");
        // First attempt: registration through JStartupNatives. Its failures go only to the
        // disabled TRC, because the loadLibrary fallback below may still succeed.
        JStartupNatives.registerNatives(PerfTimes.class);
        TRC("loadNativeLayer: registerNatives() successful");
        nativeOk = true;
      }
      catch (UnsatisfiedLinkError e) {
        TRC( "loadNativeLayer: loading jperflib failed. " + e.getMessage() );
      } // catch
      catch (NoClassDefFoundError e) {
        TRC( "loadNativeLayer: loading jperflib failed. " + e.getMessage() );
      } // catch
      // Second attempt: System.loadLibrary looks up jperflib on java.library.path with the
      // platform's file-name decoration. Failures here are reported through TRCERR.
      if( ! nativeOk ){
        try {
          TRC("loadNativeLayer: try loadLibrary(\"jperflib\")");
          System.loadLibrary( "jperflib" );    // library activation
          TRC("loadNativeLayer: try loadLibrary(\"jperflib\") successful");
          nativeOk = true;
        }
        catch (UnsatisfiedLinkError e) {
          TRCERR( "loadNativeLayer: loading jperflib failed. " + e.getMessage() );
        } // catch
        catch (NoClassDefFoundError e) {
          TRCERR( "loadNativeLayer: loading jperflib failed. " + e.getMessage() );
        } // catch
      }
      // InitDone becomes true only after init() returns, so a failed load leaves it false and the
      // next constructor call tries both paths again.
      if( nativeOk ){
        TRC("loadNativeLayer: init()");
        init();            // activate library
        InitDone=true;
        TRC("loadNativeLayer: init() sucessful");
      }
      else{
        TRC("loadNativeLayer: don't invoke init()");
      }
    } // if
    else{
      // The library was already initialised by an earlier instance in this JVM, so this instance
      // may use the natives without loading again.
      nativeOk = true;
    }
    TRC("loadNativeLayer: return");
  } // loadNativeLayer

  /**
  * constructor
  */
  public PerfTimes() {
    // Holding this monitor makes the read and write of the static InitDone one step across threads
    // that construct PerfTimes at the same time.
    synchronized( PerfSync.o ){
      loadNativeLayer("PerfTimes()");
      if( nativeOk ){
        // The check runs only after a successful load, so with no library this constructor still
        // returns an object; its getTechInfo then yields -99 and its native methods are unusable.
        checkNativeLayer();
      }
    }
  } // constructor

  /**
   * With noNative true nothing is loaded and nativeOk stays false, leaving only the Java MAC
   * lookup usable. With false, checkNativeLayer runs even if loading failed, so a missing library
   * makes this constructor throw UnsatisfiedLinkError.
   */
  public PerfTimes( boolean noNative ){
    synchronized( PerfSync.o ){
      if( ! noNative ){
        loadNativeLayer("PerfTimes(NoNative=false)");
        checkNativeLayer();
      }
    }
  }


  /**
   * Banner on System.err naming the command that failed to parse and the one tried next. The
   * caller prints tell2ndAttemptSuccessful only after the next parse returns.
   */
  private void tell2ndAttempt( String cmdtried, String cmdnext ){
    System.err.println("*************************************************************");
    System.err.println("**                                                         **");
    System.err.println("** getMacAddress() failed with " + cmdtried);
    System.err.println("**                                                         **");
    System.err.println("** trying a 2nd attempt with " + cmdnext);
    System.err.println("**                                                         **");
    System.err.println("*************************************************************");
  }

  private void tell2ndAttemptSuccessful( String cmdnok ){
    System.err.println("*************************************************************");
    System.err.println("**                                                         **");
    System.err.println("** successful 2nd attempt, got mac address with " + cmdnok);
    System.err.println("**                                                         **");
    System.err.println("*************************************************************");
  }

  /**
   * Static cache for the MAC address, shared by all instances. It also keeps the markers
   * "not_impl_yet" and "mac_adr_fail" once a lookup has failed.
   */
  static String macAddress = null;

  /**
   * Uses the real os.name and the default command list for that platform.
   */
  public String getMacAddress() throws IOException {
    return getMacAddress( null, null );
  }

  /**
   * forceOS replaces os.name for choosing a parser, and forceCmd replaces the default command and
   * turns off the retries. A ParseException from any known-platform branch ends in the MAC_ADDRESS
   * file fallback in the outer catch; an unknown platform handles its own fallback.
   */
  public String getMacAddress(String forceOS, String forceCmd ) throws IOException {

    // Any non-null cached value, failure markers included, is returned without running a command
    // again.
    if( macAddress == null ){

      // Relative path, so the file is looked for in the process working directory and read by
      // running "cat" on it.
      File   fh = new File( "MAC_ADDRESS" );

      String osName  = null;
      String cmdline = null;

      if( forceOS == null ){
        osName = System.getProperty("os.name");
      }
      else{
        osName = forceOS;
      }

      // A forced command is run once with no alternatives. Each branch below tests forceCmd again
      // so that it keeps this value.
      if( forceCmd != null ){
        cmdline = forceCmd;
      }

      try {
        // Windows gets a single attempt, parsed with '-' as the byte separator.
        if( osName.startsWith("Windows") ){
          if( forceCmd == null ){ cmdline = "ipconfig /all"; }
          macAddress = windowsParseMacAddress( RunIfConfigCommand( cmdline ), cmdline );
        }
        else if( osName.startsWith("Linux") ){
          // Tries /sbin/ifconfig, then plain ifconfig found through PATH. A ParseException from
          // the second attempt propagates to the outer file fallback.
          if( forceCmd == null ){
            cmdline = "/sbin/" + "ifconfig";
            String cmdline2 = "ifconfig";
            try {
              macAddress = linuxParseMacAddress( RunIfConfigCommand( cmdline ), cmdline );
            }
            catch( final ParseException pe1 ){
              tell2ndAttempt( cmdline, cmdline2 );
              macAddress = linuxParseMacAddress( RunIfConfigCommand( cmdline2 ), cmdline2 );
              tell2ndAttemptSuccessful( cmdline2 );
            }
          }
          else                     { macAddress = linuxParseMacAddress( RunIfConfigCommand( cmdline ), cmdline ); }
        }
        else if( osName.startsWith("OSF1") ){
          // Same two-step retry with netstat -i, first under /usr/sbin/ and then bare.
          if( forceCmd == null ){
            cmdline = "/usr/sbin/" + "netstat -i";
            String cmdline2 = "netstat -i";
            try {
              macAddress = osf1ParseMacAddress( RunIfConfigCommand( cmdline ), cmdline );
            }
            catch( final ParseException pe2 ){
              tell2ndAttempt( cmdline, cmdline2 );
              macAddress = osf1ParseMacAddress( RunIfConfigCommand( cmdline2 ), cmdline2 );
              tell2ndAttemptSuccessful( cmdline2 );
            }
          }
          else                     { macAddress = osf1ParseMacAddress( RunIfConfigCommand( cmdline ), cmdline ); }
        }
        else if( osName.startsWith("HP-UX") ){
          // lanscan -a, first under /usr/sbin/ and then bare; its lines are parsed by
          // hpuxParseMacAddress rather than extractMacAddress.
          if( forceCmd == null ){
            cmdline = "/usr/sbin/" +  "lanscan -a";
            String cmdline2 = "lanscan -a";
            try {
              macAddress = hpuxParseMacAddress( RunIfConfigCommand( cmdline ), cmdline );
            }
            catch( final ParseException pe3 ){
              tell2ndAttempt( cmdline, cmdline2 );
              macAddress = hpuxParseMacAddress( RunIfConfigCommand( cmdline2 ), cmdline2 );
              tell2ndAttemptSuccessful( cmdline2 );
            }
          }
          else                     { macAddress = hpuxParseMacAddress( RunIfConfigCommand( cmdline ), cmdline ); }
        }
        else if( osName.startsWith("SunOS") ){
          // Up to four commands in order: /usr/sbin/arp <hostname>, arp <hostname>, arp -a,
          // /usr/sbin/arp -a. Each failure moves to the next, and only the last one's
          // ParseException reaches the file fallback.
          if( forceCmd == null ){
            String bindir = "/usr/sbin/";
            cmdline = bindir + "arp " + InetAddress.getLocalHost().getHostName();
            String cmdline2 = "arp " + InetAddress.getLocalHost().getHostName();
            try {
              macAddress = sunParseMacAddress( RunIfConfigCommand( cmdline ), cmdline );
            }
            catch( final ParseException pe4 ){
              try {
                tell2ndAttempt( cmdline, cmdline2 );
                macAddress = sunParseMacAddress( RunIfConfigCommand( cmdline2 ), cmdline2 );
                tell2ndAttemptSuccessful( cmdline2 );
              }
              catch( final ParseException pe4b ){
                // try yet another command
                String cmdline3 = "arp -a";
                try {
                  tell2ndAttempt( cmdline2, cmdline3 );
                  macAddress = sunParseMacAddress( RunIfConfigCommand( cmdline3 ), cmdline3 );
                  tell2ndAttemptSuccessful( cmdline3 );
                }
                catch( final ParseException pe5 ){
                  // last try with bindir
                  String cmdline4 = bindir + "arp -a";
                  tell2ndAttempt( cmdline3, cmdline4 );
                  macAddress = sunParseMacAddress( RunIfConfigCommand( cmdline4 ), cmdline4 );
                  tell2ndAttemptSuccessful( cmdline4 );
                }
              }
            }
          }
          else                     { macAddress = sunParseMacAddress( RunIfConfigCommand( cmdline ), cmdline ); }
        }
        else if( osName.startsWith("AIX") ){
          // Here the bare command is tried first and the /bin/ path second, the reverse of the
          // other platforms.
          if( forceCmd == null ){
            String bindir = "/bin/";
            cmdline = "netstat -i";
            String cmdline2 = bindir + "netstat -i";
            try {
              macAddress = aixParseMacAddress( RunIfConfigCommand( cmdline ), cmdline );
            }
            catch( final ParseException pe5 ){
              // try again with bindir
              tell2ndAttempt( cmdline, cmdline2 );
              macAddress = aixParseMacAddress( RunIfConfigCommand( cmdline2 ), cmdline2 );
              tell2ndAttemptSuccessful( cmdline2 );
            }
          }
          else                     { macAddress = aixParseMacAddress( RunIfConfigCommand( cmdline ), cmdline ); }
        }
        else if( osName.startsWith("OS/400") || osName.startsWith("OS400") ){
          // A single command with no retry; RunIfConfigCommand returns only the first output line
          // on this platform.
          if( forceCmd == null ){  cmdline = "SAPIPCFG"; }
          macAddress = os400ParseMacAddress( RunIfConfigCommand( cmdline ), cmdline );
        }
        else if( osName.startsWith("z/OS") ){
          // The command takes the local IP address as its argument. The bare name is tried first,
          // then the full /usr/lpp/tcpip/bin/ path.
          if( forceCmd == null ){
            String bindir = "/usr/lpp/tcpip/bin/";
            cmdline = "onetstat -R " + InetAddress.getLocalHost().getHostAddress();
            String cmdline2 = bindir + "onetstat -R " +  InetAddress.getLocalHost().getHostAddress();
            try {
              macAddress = os390ParseMacAddress( RunIfConfigCommand( cmdline ), cmdline );
            }
            catch( final ParseException pe6 ){
              tell2ndAttempt( cmdline, cmdline2 );
              macAddress = os390ParseMacAddress( RunIfConfigCommand( cmdline2 ), cmdline2 );
              tell2ndAttemptSuccessful( cmdline2 );
            }
          }
          else                     { macAddress = os390ParseMacAddress( RunIfConfigCommand( cmdline ), cmdline ); }
        }
        else{
          // Unknown platform: "cat MAC_ADDRESS" is run, and voidParseMacAddress needs a line
          // containing the host name and an address.
          if( forceCmd == null ){ cmdline = "cat " + fh; }
          try {
            System.err.println("*************************************************************");
            System.err.println("**                                                         **");
            System.err.println("** getMacAddress()  for this platform not implemented yet  **");
            System.err.println("**                                                         **");
            System.err.println("** trying to get mac address from                          **");
            System.err.println("** file " + fh.getAbsolutePath());
            System.err.println("**                                                         **");
            System.err.println("*************************************************************");
            macAddress = voidParseMacAddress( RunIfConfigCommand( cmdline ), cmdline );
            System.err.println("*************************************************************");
            System.err.println("**                                                         **");
            System.err.println("** successful, got mac address from                        **");
            System.err.println("** file " + fh.getAbsolutePath());
            System.err.println("**                                                         **");
            System.err.println("*************************************************************");
          }
          catch( final ParseException ex1 ){
            // Sets the marker and then throws. Because the cache is no longer null, later calls
            // return "not_impl_yet" instead of throwing.
            macAddress = "not_impl_yet";
            System.err.println("*************************************************************");
            System.err.println("**                                                         **");
            System.err.println("** Suggested workaround:                                   **");
            System.err.println("**                                                         **");
            System.err.println("** create a file " + fh.getAbsolutePath());
            System.err.println("** with hostname and mac address in the following format:  **");
            System.err.println("** <hostname> xx:xx:xx:xx:xx:xx                            **");
            System.err.println("**                                                         **");
            System.err.println("*************************************************************");
            macAddress = "not_impl_yet";
            throw new IOException("unknown operating system: "+osName);
          }
        }
      } // try
      catch( final ParseException e1 ){
        // Reached when a known-platform branch, retries included, threw ParseException; the file
        // becomes the last source before giving up.
        cmdline = "cat " + fh;
        try {
          System.err.println("*************************************************************");
          System.err.println("**                                                         **");
          System.err.println("** getMacAddress() failed                                  **");
          System.err.println("**                                                         **");
          System.err.println("** trying to get mac address from                          **");
          System.err.println("** file " + fh.getAbsolutePath());
          System.err.println("**                                                         **");
          System.err.println("*************************************************************");
          macAddress = voidParseMacAddress( RunIfConfigCommand( cmdline ), cmdline );
          System.err.println("*************************************************************");
          System.err.println("**                                                         **");
          System.err.println("** getMacAddress() ok. Emergency workaround successfully   **");
          System.err.println("** got mac address from file " + fh.getAbsolutePath());
          System.err.println("**                                                         **");
          System.err.println("*************************************************************");
          return macAddress;
        }
        catch( final ParseException e2 ){
          System.err.println("*************************************************************");
          System.err.println("**                                                         **");
          System.err.println("** Suggested workaround:                                   **");
          System.err.println("**                                                         **");
          System.err.println("** create file " + fh.getAbsolutePath());
          System.err.println("** with hostname and mac address in the following format:  **");
          System.err.println("** " + InetAddress.getLocalHost().getHostName() + " xx:xx:xx:xx:xx:xx");
          System.err.println("**                                                         **");
          System.err.println("*************************************************************");
          // Stored before throwing, so later calls return "mac_adr_fail". The IOException carries
          // the message of the original command's parse failure, not the file's.
          macAddress = "mac_adr_fail";
          e1.printStackTrace();
          throw new IOException( e1.getMessage() );
        }
      }
    } // if
    // The cached or freshly parsed value, as 12 uppercase hex digits without separators.
    return macAddress;
  } // getMacAddress

  /**
   * Takes two characters at offsets 0, 3, 6, 9, 12 and 15, so it needs at least 17 characters. For
   * example "aa:bb:cc:dd:ee:ff" gives "AABBCCDDEEFF".
   */
  private String condenseMacAddress(String str){
    String condensedMacAddress = "";
    for( int i = 0; i < 6; i++ ){
      condensedMacAddress += str.substring( i*3, (i*3)+2 );
    }
    condensedMacAddress = condensedMacAddress.toUpperCase();
    return condensedMacAddress;
  }

  /**
   * Accepts only uppercase hex digits, so callers must uppercase text first, as extractMacAddress
   * does.
   */
  private boolean isHex( char chr ){
    if( (chr >= 'A' && chr <= 'F') ||
        (chr >= '0' && chr <= '9')   ) return true;
    else                               return false;
  }

  /**
   * Scans a line for six hex groups of one or two digits joined by the separator and returns them
   * as 12 uppercase digits, with single digits padded with a leading 0. It returns null if no such
   * group set passes. Trace for "HWaddr 00:1a:2b:3c:4d:5e": separators sit at 9, 12, 15, 18 and
   * 21, and the result is "001A2B3C4D5E".
   */
  private String extractMacAddress(final String fullLine, final char separator) {
    final int verbose = 0;
    // Uppercasing lets isHex accept lowercase output, and the result is always uppercase.
    String line = fullLine.toUpperCase();
    int spare = 0;
    String macAdr = null;
    // 11 characters is the shortest possible candidate, six one-digit groups and five separators,
    // as in "0:0:0:0:0:0"; shorter remainders cannot hold an address.
    while( line.length() >= 11 ){
      //////////////////////////////////////////////////
      macAdr = null;
      // locate the separators
      int sepIndx1 = line.indexOf( separator );
      // Each search starts after the previous hit; a missing separator gives -1, which fails the
      // range test below and leads to the cut step.
      int sepIndx2 = line.indexOf( separator, sepIndx1+1 );
      int sepIndx3 = line.indexOf( separator, sepIndx2+1 );
      int sepIndx4 = line.indexOf( separator, sepIndx3+1 );
      int sepIndx5 = line.indexOf( separator, sepIndx4+1 );
      if( verbose != 0 ){
        System.out.println("line: " + line + " length:" + line.length() );
        System.out.println("Colon1: " + sepIndx1 +
                           " Colon2: " + sepIndx2 +
                           " Colon3: " + sepIndx3 +
                           " Colon4: " + sepIndx4 +
                           " Colon5: " + sepIndx5 );
      }
      // With no separator left in the remainder no candidate can exist, so the scan stops at once.
      if( sepIndx1 < 0 ) return null;
      // At least one character must come before the first separator, and successive separators
      // must be 2 or 3 apart, which allows one- or two-character groups in the middle.
      if( sepIndx1 >= 1 &&
          sepIndx2 >= (sepIndx1+2) && sepIndx2 <= (sepIndx1+3) &&
          sepIndx3 >= (sepIndx2+2) && sepIndx3 <= (sepIndx2+3) &&
          sepIndx4 >= (sepIndx3+2) && sepIndx4 <= (sepIndx3+3) &&
          sepIndx5 >= (sepIndx4+2) && sepIndx5 <= (sepIndx4+3)    ){
        // get the macadr
        String A0 = null;
        String A1 = null;
        String A2 = null;
        String A3 = null;
        String A4 = null;
        String A5 = null;
        // A0 and A5 may have 1 or 2 digits, because a leading 0 could have been omitted by the command
        // determine the length of A0 and A5
        if( sepIndx1 != 1 && isHex(line.charAt(sepIndx1-2))){
          A0 = line.substring(sepIndx1-2,sepIndx1);
        }
        else{
          A0 = line.substring(sepIndx1-1,sepIndx1);
        }
        if( verbose != 0 ){ System.out.println(" A0: <" + A0 + ">"); }
        // Middle groups are whatever lies between separators, so with the gaps checked above each
        // is 1 or 2 characters long.
        A1 = line.substring(sepIndx1+1,sepIndx2);
        if( verbose != 0 ){ System.out.println(" A1: <" + A1 + ">"); }
        A2 = line.substring(sepIndx2+1,sepIndx3);
        if( verbose != 0 ){ System.out.println(" A2: <" + A2 + ">"); }
        A3 = line.substring(sepIndx3+1,sepIndx4);
        if( verbose != 0 ){ System.out.println(" A3: <" + A3 + ">"); }
        A4 = line.substring(sepIndx4+1,sepIndx5);
        if( verbose != 0 ){ System.out.println(" A4: <" + A4 + ">"); }
        // The last group is 2 chars if a hex char follows its first digit, else 1 char. If the
        // line ends right after the fifth separator, there is no last group and null is returned.
        if( line.length() >= sepIndx5+3 &&
            isHex(line.charAt(sepIndx5+2)) ){
          // For "0:1A:2B:3C:4D:5" the fifth separator is at 13 and the length is 15, so the
          // one-character branch gives A5 = "5".
          A5 = line.substring(sepIndx5+1,sepIndx5+3);
        }
        else if( line.length() >= sepIndx5+2 ){
          A5 = line.substring(sepIndx5+1,sepIndx5+2);
        }
        if( verbose != 0 ){ System.out.println(" A5: <" + A5 + ">"); }
        // Past this point all six groups exist. Each is appended as-is if two characters long, or
        // with a leading "0" if one, so "0:1A:2B:3C:4D:5" becomes "001A2B3C4D05".
        if( A5 == null ){ return null; }
        // create the macadr
        if( A0.length() == 2 ){ macAdr = A0; } else if( A0.length() == 1 ){ macAdr = "0" +A0; }
        if( verbose != 0 ){ System.out.println(" MacAdr: <" + macAdr + ">"); }
        if( A1.length() == 2 ){ macAdr = macAdr +A1; } else if( A1.length() == 1 ){ macAdr = macAdr + "0" +A1; }
        if( verbose != 0 ){ System.out.println(" MacAdr: <" + macAdr + ">"); }
        if( A2.length() == 2 ){ macAdr = macAdr +A2; } else if( A2.length() == 1 ){ macAdr = macAdr + "0" +A2; }
        if( verbose != 0 ){ System.out.println(" MacAdr: <" + macAdr + ">"); }
        if( A3.length() == 2 ){ macAdr = macAdr +A3; } else if( A3.length() == 1 ){ macAdr = macAdr + "0" +A3; }
        if( verbose != 0 ){ System.out.println(" MacAdr: <" + macAdr + ">"); }
        if( A4.length() == 2 ){ macAdr = macAdr +A4; } else if( A4.length() == 1 ){ macAdr = macAdr + "0" +A4; }
        if( verbose != 0 ){ System.out.println(" MacAdr: <" + macAdr + ">"); }
        if( A5.length() == 2 ){ macAdr = macAdr +A5; } else if( A5.length() == 1 ){ macAdr = macAdr + "0" +A5; }
        if( verbose != 0 ){ System.out.println(" MacAdr: <" + macAdr + ">"); }
        // The gap checks only limit lengths, so this pass rejects groups that contain non-hex
        // characters.
        int macAdrInvalid = 0;
        for( int i=0; i<12; i++ ){
          if ( ! isHex(macAdr.charAt(i)) ){ if( verbose != 0 ){ System.out.println("macAdrInvalid: " + macAdrInvalid ); } macAdrInvalid = 1; }
        }
        // On a non-hex candidate the scan continues with the cut below instead of returning.
        if( macAdrInvalid != 0 ){ spare = 1; } else { return macAdr; }
        //////////////////////////////////////////////////
      } // if
      // Dropping everything up to and including the first separator makes the next pass try a
      // candidate that starts one group later.
      line = line.substring( sepIndx1+1 );     // cut line
    } // while
    // The loop ends without a candidate that passes the hex check.
    return null;
  }

  /**
   * Runs a command and returns its standard output as one string. If the command cannot be
   * started, it prints a banner and returns an empty string, which the parsers treat as having no
   * lines and answer with ParseException.
   */
  private String RunIfConfigCommand(String runCommand) throws IOException {
    Process proc = null;
    try {
      // Runtime.exec(String) splits the command at whitespace and runs no shell, so "cat
      // MAC_ADDRESS" runs the cat program with the file name as its argument.
      proc = Runtime.getRuntime().exec(runCommand);
    }
    catch( final Exception e ){
      System.err.println("Exception : " + e.getMessage() );
      System.err.println("*************************************************************");
      System.err.println("**                                                         **");
      System.err.println("** getMacAddress() failed                                  **");
      System.err.println("**                                                         **");
      System.err.println("** failed to get mac address with Runtime.getRuntime().exec( " + runCommand + " )");
      System.err.println("**                                                         **");
      System.err.println("*************************************************************");
      return "";
    }
    try {
    // The decoding is chosen from the real os.name property, not from a forceOS given to
    // getMacAddress.
    if (System.getProperty("os.name").startsWith("OS/400") || System.getProperty("os.name").startsWith("OS400")) {
      BufferedReader inputReader = null;
      if (System.getProperty("java.vendor").startsWith("IBM")) {
        // On an IBM Java runtime the output is decoded with the Cp500 charset; otherwise the
        // platform default charset is used.
        inputReader = new BufferedReader(new InputStreamReader(proc.getInputStream(), "Cp500"));
      } else {
        inputReader = new BufferedReader(new InputStreamReader(proc.getInputStream()));
      }

      String a;
      // Only the first line of output is returned on this platform, so the parser sees a single
      // line.
      a = inputReader.readLine();
      if (a == null) { a = ""; }
      inputReader.close();
      return a;
    } else if (System.getProperty("os.name").startsWith("z/OS")) {
      // Output is always decoded as Cp500 here and read one character at a time until end of
      // stream.
      BufferedReader inreader = new BufferedReader(new InputStreamReader(proc.getInputStream(), "Cp500"));
      StringBuffer buff = new StringBuffer();

      int b;
      while ((b = inreader.read()) != -1)
        buff.append((char) b);

      String a = buff.toString();
      inreader.close();
      return a;

    } else {
      // Each byte is cast straight to a char, so ASCII output comes through unchanged with no
      // charset decoding.
      InputStream bin = new BufferedInputStream(proc.getInputStream());
      StringBuffer sb = new StringBuffer();
      int d;
      while ((d = bin.read()) != -1)
        sb.append((char) d);
      String a = sb.toString();
      bin.close();
      return a;
    }
    } finally {
      // Runs on every return path, after the output was read, to release the process streams and
      // end the process.
      proc.getInputStream().close();
      proc.getErrorStream().close();
      proc.getOutputStream().close();
      proc.destroy();
    }

  }

  /**
   * ifconfig prints an interface's hardware address before its IP line. So when a line contains
   * the local IP, the most recent address seen before it is returned. Otherwise the first address
   * found anywhere is the result, and if there is none a ParseException is thrown.
   */
  private String linuxParseMacAddress(String output, String cmdName) throws ParseException {
    String myIp = null;
    try {
      myIp = InetAddress.getLocalHost().getHostAddress();
    } catch (UnknownHostException uhe) {
      uhe.printStackTrace();
      throw new ParseException(uhe.getMessage(), 0);
    }

    StringTokenizer stok = new StringTokenizer(output, "\n");
    String line = null;

    String lastMacAddress = null;
    String macAddress = null;

    while (stok.hasMoreTokens()) {
      line = stok.nextToken().trim();

      // A plain substring test of the local IP text against the trimmed line.
      boolean assumeMacOfMyNIC = line.indexOf(myIp) >= 0;

      // With no address seen yet, the IP line does not end the scan and is itself searched for an
      // address.
      if (assumeMacOfMyNIC)
        if (lastMacAddress != null)
          return lastMacAddress;

      String macAdr = extractMacAddress(line, ':');

      if (macAdr != null)
        lastMacAddress = macAdr;

      // Keeps the first address found in the output, the fallback when no line matches the local
      // IP.
      if (macAddress == null)
        macAddress = lastMacAddress;
    }

    // last resort, return the very first MAC address
    if (macAddress != null)
      return macAddress;
    else {
      // Thrown when the output held no address at all; the message includes the whole output and
      // the command.
      ParseException PE =
          new ParseException("cannot read MAC address for " + myIp
              + " from [" + output + "]" + " using " + cmdName, 0);
      PE.printStackTrace();
      throw PE;
    }
  } // linuxParseMacAdr



  /**
   * Same algorithm as the Linux parser, with ':' as separator, except that the line is matched
   * against the host name rather than the IP address.
   */
  private String osf1ParseMacAddress(String output, String cmdName) throws ParseException
  {
    String myIp = null;
    try {
      myIp = InetAddress.getLocalHost().getHostName();
    }
    catch (UnknownHostException uhe) {
      uhe.printStackTrace();
      throw new ParseException(uhe.getMessage(), 0);
    }
    StringTokenizer stok = new StringTokenizer(output,"\n");
    String line = null;

    String lastMacAddress = null;
    String macAddress = null;

    while (stok.hasMoreTokens()){
      line = stok.nextToken().trim();

      boolean assumeMacOfMyNIC = line.indexOf(myIp) >= 0;

      if ( assumeMacOfMyNIC )
        if ( lastMacAddress != null )
          return lastMacAddress;

      String macAdr = extractMacAddress(line,':');

      if ( macAdr != null )
        lastMacAddress = macAdr;

      if ( macAddress == null )
        macAddress = lastMacAddress;
    }

    // last resort, return the very first MAC address
    if ( macAddress != null )
      return macAddress;
    else {
      ParseException PE = new ParseException("cannot read MAC address for " + myIp + " from [" + output + "]" + " using " + cmdName,0);
      PE.printStackTrace();
      throw PE;
    }
  } // osf1ParseMacAdr

  /**
   * An address is accepted only from a line that contains the host name; there is no first-address
   * fallback, so output without such a line always ends in ParseException.
   */
  private String sunParseMacAddress(String output, String cmdName) throws ParseException
  {
    String myIp = null;
    try {
      myIp = InetAddress.getLocalHost().getHostName();
    }
    catch (UnknownHostException uhe) {
      uhe.printStackTrace();
      throw new ParseException(uhe.getMessage(), 0);
    }
    StringTokenizer stok = new StringTokenizer(output,"\n");
    String line = null;

    while (stok.hasMoreTokens()) {
      line = stok.nextToken().trim();

      boolean myNICdetected = line.indexOf(myIp) >= 0;

      String macAdr = extractMacAddress(line,':');

      if ( myNICdetected )
        if (macAdr != null)
          return macAdr;
    }

    ParseException PE = new ParseException("cannot read MAC address for " + myIp + " from [" + output + "]" + " using " + cmdName,0);
    PE.printStackTrace();
    throw PE;
  }


  /**
   * Returns the first address found on any line, using '.' as the group separator; the host name
   * appears only in the exception message.
   */
  private String aixParseMacAddress(String output, String cmdName) throws ParseException
  {
    String myIp = null;
    try {
      myIp = InetAddress.getLocalHost().getHostName();
    }
    catch (UnknownHostException uhe) {
      uhe.printStackTrace();
      throw new ParseException(uhe.getMessage(), 0);
    }
    StringTokenizer stok = new StringTokenizer(output,"\n");
    String line = null;

    while (stok.hasMoreTokens()){

      line = stok.nextToken().trim();

      String macAdr = extractMacAddress(line,'.');

      if (macAdr != null)
        return macAdr;
    }

    ParseException PE = new ParseException("cannot read MAC address for " + myIp + " from [" + output + "]" + " using " + cmdName ,0);
    PE.printStackTrace();
    throw PE;

  }


  /**
   * Takes the text after "0x" on each line and accepts the first one that is exactly 12 characters
   * long after trimming, returned in the case the command printed it.
   */
  private String hpuxParseMacAddress(String output, String cmdName) throws ParseException
  {
    String myIp = null;
    try {
      myIp = InetAddress.getLocalHost().getHostName();
    }
    catch (UnknownHostException uhe) {
      uhe.printStackTrace();
      throw new ParseException(uhe.getMessage(), 0);
    }
    StringTokenizer stok = new StringTokenizer(output,"\n");
    String line = null;

    while (stok.hasMoreTokens()){

      line = stok.nextToken().trim();

      // A line without "0x" gives index -1, so the candidate starts at its second character.
      String macAdr = line.substring(line.indexOf("0x")+2).trim();

      if ( hpuxIsMacAddress( macAdr ) )
          return macAdr;

    }

    ParseException PE = new ParseException("cannot read MAC address for " + myIp + " from [" + output + "]" + " using " + cmdName ,0);
    PE.printStackTrace();
    throw PE;
  }


  /**
   * Only the length is tested; the characters are not checked for hex.
   */
  private boolean hpuxIsMacAddress(String str) {
    if (str.length() != 12) return false;
    return true;
  }


  /**
   * Like the Linux parser with '-' as separator, but the IP must end the trimmed line, and the
   * address seen before that line is returned.
   */
  private String windowsParseMacAddress(String output, String cmdName) throws ParseException
  {
    String myIp = null;
    try {
      myIp = InetAddress.getLocalHost().getHostAddress();
    }
    catch (UnknownHostException uhe) {
      uhe.printStackTrace();
      throw new ParseException(uhe.getMessage(), 0);
    }
    StringTokenizer stok = new StringTokenizer(output, "\n");
    String line = null;

    String lastMacAddress = null;
    String macAddress = null;

    while (stok.hasMoreTokens()){

      line = stok.nextToken().trim();

      boolean assumeMacOfMyNIC = line.endsWith(myIp);

      if ( assumeMacOfMyNIC )
        if ( lastMacAddress != null )
          return lastMacAddress;

      String macAdr = extractMacAddress(line,'-');

      if ( macAdr != null )
        lastMacAddress = macAdr;

      if ( macAddress == null )
        macAddress = lastMacAddress;
    }

    // last resort, return the very first MAC address
    if ( macAddress != null )
      return macAddress;
    else {
      ParseException PE = new ParseException("cannot read MAC address from [" + output + "]" + " using " + cmdName,0);
      PE.printStackTrace();
      throw PE;
    }
  }

  /**
   * Returns the first colon-separated address on any line; the local IP is used only in the
   * exception message.
   */
  private String os400ParseMacAddress(final String output, final String cmdName) throws ParseException {
    String myIp = null;
    try {
      myIp = InetAddress.getLocalHost().getHostAddress();
    } catch (UnknownHostException uhe) {
      uhe.printStackTrace();
      throw new ParseException(uhe.getMessage(), 0);
    }
    StringTokenizer stok = new StringTokenizer(output, "\n");

    while (stok.hasMoreTokens()) {

      final String line = stok.nextToken().trim();

      final String macAdr = extractMacAddress(line, ':');

      if (macAdr != null) {
        return macAdr;
      }
    }

    ParseException PE =
        new ParseException("cannot read MAC address for " + myIp + " from [" + output + "]" + " using " + cmdName, 0);
    PE.printStackTrace();
    throw PE;
  } // os400ParseMacAdr



  /**
   * Takes the text after "ETHERNET: " and accepts the first 12-character result; the local IP is
   * looked up but not used in the message.
   */
  private String os390ParseMacAddress(String output, String cmdName) throws ParseException
  {
    String myIp = null;

    try {
      myIp = InetAddress.getLocalHost().getHostAddress();
    }
    catch (UnknownHostException uhe) {
      uhe.printStackTrace();
      throw new ParseException(uhe.getMessage(), 0);
    }

    StringTokenizer stok = new StringTokenizer(output, "\n");
    String line = null;

    while (stok.hasMoreTokens()){
      line = stok.nextToken().trim();

      // Skips lines too short to have text after the marker's position, which keeps the substring
      // below within range.
      if( line.indexOf("ETHERNET: ")+10 > line.length() ) continue;
      String macAdr = line.substring(line.indexOf("ETHERNET: ")+10).trim();

      if ( os390IsMacAddress( macAdr ) )
        return macAdr;
    }

    ParseException PE = new ParseException("cannot read MAC address from [" + output + "]" + " using " + cmdName ,0);
    PE.printStackTrace();
    throw PE;
  }

  /**
   * Only the length is tested, as in hpuxIsMacAddress.
   */
  private boolean os390IsMacAddress(final String str) {
    if (str.length() != 12) {
      return false;
    } else {
      return true;
    }
  }

  /**
   * Parses the MAC_ADDRESS file read through cat: it needs a line holding the host name and a
   * colon-separated address, in the form "<hostname> xx:xx:xx:xx:xx:xx".
   */
  private String voidParseMacAddress(String output, String cmdName) throws ParseException
  {
    String myIp = null;
    try {
      myIp = InetAddress.getLocalHost().getHostName();
    }
    catch (UnknownHostException uhe) {
      uhe.printStackTrace();
      throw new ParseException(uhe.getMessage(), 0);
    }
    StringTokenizer stok = new StringTokenizer(output,"\n");
    String line = null;

    while (stok.hasMoreTokens()){
      line = stok.nextToken().trim();

      boolean myNICdetected = line.indexOf(myIp) >= 0;

      String macAdr = extractMacAddress(line,':');

      if ( myNICdetected )
        if (macAdr != null)
          return macAdr;
    }

    ParseException PE = new ParseException("cannot read MAC address for " + myIp + " from [" + output + "]" + " using " + cmdName,0);
    PE.printStackTrace();
    throw PE;
  }

  /**
   * checkNativeLayer asks for info types 0 to 9, where -1 means no value.
   */
  private native int nativeInfo(int infoType);

  private native int init();

  /**
   * Timing calls bound by loadNativeLayer. Under JNI, calling one that was never linked throws
   * UnsatisfiedLinkError.
   */
  public native long getStampUs();

  public native long getDeltaUs(long oldStamp);

  public native long getDelta2Us(long newStamp, long oldStamp);

  public native long elapsed();

  public native long cpuTimeUs();

  // returns the process's CPU time in microseconds
  public native long processCpuTimeUs();

  public native boolean cpuTimePerThread();

  /**
   * Set per instance from the static PerfTimesVersion, which is 3 here.
   */
  private int RequiredNativeLibVersion = PerfTimesVersion;

  /**
   * Info values read from the library by checkNativeLayer for types 0 to 7; they stay 0 until it
   * runs or if the library returns -1 for a type.
   */
  private int NativeLibVersion;
  private int NativeLibSystemId;
  private int NativeLibBitsize;
  private int NativeLibUnicode;
  private int NativeLibVersionDate;
  private int NativeLibReleaseNo;
  private int NativeLibThreads;
  private int NativeLibStartTime;

  /**
   * -99 reports that the library is not usable for this instance, and checkNativeLayer treats it
   * as a link failure.
   */
  public int getTechInfo(int infoType){
    if( nativeOk ){
      return nativeInfo(infoType);
    }
    return -99;
  }

  /**
   * Reads info types 0 to 9 into the NativeLib fields and throws UnsatisfiedLinkError if the
   * library is unusable or its version differs from the required one; otherwise it returns 0.
   */
  public int checkNativeLayer() throws UnsatisfiedLinkError {
    String methodName = "checkNativeLayer";
    // The first probe tells apart a library that was never loaded from a wrong version.
    if( getTechInfo( 0 ) == -99 ){
      TRCERR( methodName + ": RequiredNativeLibVersion = " + RequiredNativeLibVersion );
      throw new UnsatisfiedLinkError("Perf Exception: could not load native lib jperflib.");
    }
    // Types 8 and 9 are queried but fall into the default case and are not stored.
    for( int infoType=0; infoType <10; infoType++){
      int info = getTechInfo(infoType);
      if( info == -99 ){
        throw new UnsatisfiedLinkError("Perf Exception: could not load jperflib version.");
      }
      // -1 leaves the matching field as it was, so a version of -1 keeps NativeLibVersion at 0 and
      // fails the comparison below.
      if( info != -1 ){
        TRC3( methodName + ": infoType = " + infoType + " info = " + info );
        switch( infoType ){
          case  0: { NativeLibVersion   = info; break; }
          case  1: { NativeLibSystemId  = info; break; }
          case  2: { NativeLibBitsize   = info; break; }
          case  3: { NativeLibUnicode   = info; break; }
          case  4: { NativeLibVersionDate = info; break; }
          case  5: { NativeLibReleaseNo = info; break; }
          case  6: { NativeLibThreads   = info; break; }
          case  7: { NativeLibStartTime = info; break; }
          default: { }
        }
      }
    }
    // With PerfTimesVersion 3, a library reporting 2 fails here with "loaded 2 required 3".
    if( NativeLibVersion != RequiredNativeLibVersion ){
      TRCERR( methodName + ": incompatible jperflib version" );
      TRCERR( methodName + ": NativeLibVersion         = " + NativeLibVersion );
      TRCERR( methodName + ": RequiredNativeLibVersion = " + RequiredNativeLibVersion );
      TRC1("NativeLibVersion     = " + NativeLibVersion     );
      TRC1("NativeLibSystemId    = " + NativeLibSystemId    );
      TRC1("NativeLibBitsize     = " + NativeLibBitsize     );
      TRC1("NativeLibUnicode     = " + NativeLibUnicode     );
      TRC1("NativeLibVersionDate = " + NativeLibVersionDate );
      TRC1("NativeLibReleaseNo   = " + NativeLibReleaseNo   );
      TRC1("NativeLibThreads     = " + NativeLibThreads     );
      TRC1("NativeLibStartTime   = " + NativeLibStartTime   );
      TRCERR( methodName + ": throw PerfException: incompatible jperflib version" );
      throw new UnsatisfiedLinkError("Perf Exception: incompatible jperflib version. loaded " +
                                     NativeLibVersion + " required " + RequiredNativeLibVersion);
    }
    return 0;
  }

  /**
   * Calls checkNativeLayer first, so the version check runs before any text is built. Only ten of
   * the fifteen slots are filled, and main stops printing at the first null.
   */
  public String[] getNativeVersionText() throws PerfException {
    String methodName = "getNativeVersion";
    checkNativeLayer();
    String text[] = new String[15];
    if( NativeLibVersion == RequiredNativeLibVersion ){
      text[0] = "Native Lib Version Check = OK";
    }
    else{
      text[0] = "Native Lib Version Check = FAILED";
    }
    text[1] = "RequiredNativeLibVersion = " + RequiredNativeLibVersion;
    text[2] = "NativeLibVersion         = " + NativeLibVersion;
    text[3] = "NativeLibSystemId        = " + NativeLibSystemId;
    text[4] = "NativeLibBitsize         = " + NativeLibBitsize;
    text[5] = "NativeLibUnicode         = " + NativeLibUnicode;
    text[6] = "NativeLibVersionDate     = " + NativeLibVersionDate;
    text[7] = "NativeLibReleaseNo       = " + NativeLibReleaseNo;
    text[8] = "NativeLibThreads         = " + NativeLibThreads;
    text[9] = "NativeLibStartTime       = " + NativeLibStartTime;
    return text;
  }

  ///////////////////////////////////////////////
  // only for internal test
  public static void main( String argv[] ) {
    // Flags set from the command line; each is 0 or 1.
    int checkAll          = 0;
    int checkVersion      = 0;
    int checkMacAddress   = 0;
    int checkTimeMeasure  = 0;
    int noNativeLoad      = 0;
    int helpTextPrintOnly = 0;
    int expertHelpText    = 0;
    int checkString       = 0;
    String checkSystem = null;
    String checkMacCommand = null;
    String extractMacAdrStr = null;

    System.out.println("PerfTimes Version: " + PerfTimesVersion);
    // With no arguments main only prints the version line.
    if( argv.length == 0 ) return;
    for( int iPar=0; iPar<argv.length; iPar++ ){
      if ( argv[iPar].compareTo("-version") == 0 ) {
        checkVersion = 1;
      }
      else if ( argv[iPar].compareTo("-time") == 0 ) {
        checkTimeMeasure = 1;
      }
      else if ( argv[iPar].compareTo("-mac") == 0 ) {
        checkMacAddress = 1;
      }
      else if ( argv[iPar].compareTo("-all") == 0 ) {
        checkAll = 1;
      }
      else if ( argv[iPar].compareTo("-nonative") == 0 ) {
        noNativeLoad = 1;
      }
      else if ( argv[iPar].compareTo("-help") == 0 ) {
        helpTextPrintOnly = 1;
      }
      else if ( argv[iPar].compareTo("-experthelp") == 0 ) {
        expertHelpText = 1;
      }
      else if ( argv[iPar].compareTo("-test") == 0 ) {
        checkString = 1;
        // -test takes the following argument as the text for extractMacAddress and skips it.
        extractMacAdrStr=argv[iPar+1];iPar++;
      }
      else if ( argv[iPar].compareTo("-macsys") == 0 ) {
        // -macsys and -maccmd take the next argument only if one exists and does not start with
        // '-'; otherwise the option sets nothing.
        if ( (iPar+1) < argv.length && argv[iPar+1].charAt(0) != '-' ) {
          checkSystem = argv[iPar+1];
          iPar++;
        }
      }
      else if ( argv[iPar].compareTo("-maccmd") == 0 ) {
        if ( (iPar+1) < argv.length && argv[iPar+1].charAt(0) != '-' ) {
          checkMacCommand = argv[iPar+1];
          iPar++;
        }
      }
      else{
        // Any unrecognised argument turns on every check.
        checkAll          = 1;
      }
    }
    if( helpTextPrintOnly != 0 ){
      System.out.println("PerfTimes - high precision usec time measurement");
      System.out.println("");
      System.out.println("Options:");
      System.out.println("-time      check time measurement methods");
      System.out.println("-mac       get MAC address");
      System.out.println("-all       check all functions");
      System.out.println("-nonative  stop before loading native lib");
      System.out.println("-help      print this help text");
    }
    if( expertHelpText != 0 ){
      System.out.println("- testmac <string>  test mac address parsing for <string>");
      System.out.println("- macsys  <os>      test mac address for <os> = [Windows, AIX, ...]");
      System.out.println("- maccmd  <cmd>     test mac address cor command <cmd> = [ipconfig, cat < file>, ...] ");
      System.out.println("- experthelp        print this help text");
    }
    try{
      // Built without the native library, so the MAC tests run even where jperflib is missing.
      PerfTimes pt_nonative = new PerfTimes( true );
      if ( checkString != 0 ){
        System.out.println("extractMacAddress("+extractMacAdrStr+") : "
                           + " sep ':' <" + pt_nonative.extractMacAddress(extractMacAdrStr,':') + ">"
                           + "  sep '-' <" + pt_nonative.extractMacAddress(extractMacAdrStr,'-') + ">"
                          );
        // Prints the results for both separators, ':' and '-', and exits without running other
        // checks.
        System.exit(0);
      }
      if( checkMacAddress != 0 || checkAll != 0){
        try {
          System.out.println();
          System.out.println("Network info, native lib not loaded");
          System.out.println("  Operating System: " + System.getProperty("os.name"));
          System.out.println("  Hostname........: " + InetAddress.getLocalHost().getHostName());
          System.out.println("  IP-Address......: " + InetAddress.getLocalHost().getHostAddress());
          System.out.println("  MAC Address.....: " + pt_nonative.getMacAddress(checkSystem,checkMacCommand) );
        }
        catch(Throwable t){
          t.printStackTrace();
        }
      }
      // -nonative ends the run before the native library is loaded.
      if( noNativeLoad != 0 ){
        System.exit(0);
      }
      // An UnsatisfiedLinkError from this constructor is an Error, so the Exception and
      // InterruptedException handlers below do not catch it and it ends main.
      PerfTimes pt = new PerfTimes();
      if( checkAll != 0 || checkVersion != 0 ){
        String text[] = pt.getNativeVersionText();
        System.out.println();
        System.out.println("PerfTimes: Check Native Lib");
        System.out.println();
        for( int i=0; i < text.length; i++ ){
          if( text[i] == null ) break;
          else System.out.println( text[i] );
        }
      }
      if( checkTimeMeasure != 0  || checkAll != 0 ){
        long DeltaUs = 0, DeltaUs2 = 0,
             DeltaUs3 = 0, DeltaUs4 = 0,
             DeltaUs5 = 0, DeltaUs6 = 0;
        System.out.println();
        System.out.println("Time measurement: Overhead");
        System.out.println();
        // Each line prints the cost of a pair of calls, taken as the gap between two back-to-back
        // readings.
        DeltaUs  = pt.getDeltaUs( pt.getStampUs() );
        System.out.println("getStampUs, getDeltaUs     : " + DeltaUs + "us" );
        DeltaUs2  = pt.getDeltaUs( pt.getStampUs() );
        System.out.println("getStampUs, getDeltaUs     : " + DeltaUs2 + "us" );
        DeltaUs3 = pt.getDelta2Us( pt.getStampUs(), pt.getStampUs() );
        System.out.println("getStampUs 2x, getDelta2Us : " + DeltaUs3 + "us" );
        DeltaUs4 = pt.getDelta2Us( pt.getStampUs(), pt.getStampUs() );
        System.out.println("getStampUs 2x, getDelta2Us : " + DeltaUs4 + "us" );
        DeltaUs5 = pt.getDelta2Us( pt.elapsed(), pt.elapsed() );
        System.out.println("elapsed 2x, getDelta2Us    : " + DeltaUs5 + "us" );
        DeltaUs6 = pt.getDelta2Us( pt.elapsed(), pt.elapsed() );
        System.out.println("elapsed 2x, getDelta2Us    : " + DeltaUs6 + "us" );
        ////
        long DeltaUs7 = pt.getDelta2Us( pt.cpuTimeUs(), pt.cpuTimeUs() );
        System.out.println("cpu 2x, getDelta2Us        : " + DeltaUs7 + "us" );
        /////
        // cost of a single System.currentTimeMillis() call
        long start3 = pt.elapsed();
        System.currentTimeMillis();
        DeltaUs7 = pt.getDelta2Us( start3, pt.elapsed() );
        System.out.println("System.currentTimeMillis() : " + DeltaUs7 + "us (elapsed())" );
        start3 = pt.elapsed();
        System.currentTimeMillis();
        DeltaUs7 = pt.getDelta2Us( start3, pt.elapsed() );
        System.out.println("System.currentTimeMillis() : " + DeltaUs7 + "us (elapsed())" );
        long stampUs = pt.getStampUs();
        System.currentTimeMillis();
        DeltaUs6 = pt.getDeltaUs( stampUs );
        System.out.println("System.currentTimeMillis() : " + DeltaUs6 + "us (getStampUs())" );
        System.out.println("");
        System.out.println("Time accuracy: polling time for 100ms");
        System.out.println("");

        // Waits for the next 100 ms boundary so the first measurement starts aligned.
        long t0 = System.currentTimeMillis()/100;
        while ( ((System.currentTimeMillis()/100)==t0)  );// wait for the next 100ms boundary
        // Each pass waits for one boundary, takes a stamp, and waits for the next boundary, so
        // exactly one 100 ms bucket passes. A reading of 100250us prints a difference of 250us.
        for ( int i=0; i<3; i++ ) {
          long t1 = System.currentTimeMillis()/100;
          long t2;
          while ( ((t2 = System.currentTimeMillis()/100)==t1)  );
          stampUs = pt.getStampUs();
          while ( ((System.currentTimeMillis()/100)==t2)  );
          long delta = pt.getDeltaUs( stampUs );
          System.out.println("100 milliseconds, getStampUs : "+delta+"us" + " (difference "+(delta - 100000L)+"us)");
        }

        for ( int i=0; i<3; i++ ) {
          long t1 = System.currentTimeMillis()/100;
          long t2;
          while ( ((t2 = System.currentTimeMillis()/100)==t1)  );
          stampUs = pt.elapsed();
          while ( ((System.currentTimeMillis()/100)==t2)  );
          long delta = pt.getDelta2Us( stampUs, pt.elapsed() );
          System.out.println("100 milliseconds, elapsed    : "+delta+"us" + " (difference "+(delta - 100000L)+"us)");
        }

        for ( int i=0; i<3; i++ ) {
          long t1 = System.currentTimeMillis()/100;
          long t2;
          while ( ((t2 = System.currentTimeMillis()/100)==t1)  );
          stampUs = pt.cpuTimeUs();
          while ( ((System.currentTimeMillis()/100)==t2)  );
          // Prints how much cpuTimeUs advanced while this thread spun for about 100 ms; the
          // difference shown is the raw delta.
          long delta = pt.cpuTimeUs() - stampUs;
          System.out.println("100 milliseconds, cpu        : "+delta+"us" + " (difference "+(delta)+"us)");
        }


        System.out.println("");
        long t = 0;
        for ( int i=0; i<3; i++ ) {
          // Three calls first, to warm up, before the resolution loops start from the last value.
          stampUs = System.currentTimeMillis(); // cache fill
        }
        long ms1, ms2, ms3, ms4, ms5;
        // Each loop spins until the value changes, so five deltas show the step size, and t counts
        // the total spins.
        while ( (ms1=System.currentTimeMillis()) == stampUs ){t++;}
        while ( (ms2=System.currentTimeMillis()) == ms1 ){t++;}
        while ( (ms3=System.currentTimeMillis()) == ms2 ){t++;}
        while ( (ms4=System.currentTimeMillis()) == ms3 ){t++;}
        while ( (ms5=System.currentTimeMillis()) == ms4 ){t++;}
        System.out.println("Resolution of System.currentTimeMillis()   : "+(ms1-stampUs)+"ms "+ (ms2-ms1)+"ms "+
                           (ms3-ms2)+"ms "+ (ms4-ms3)+"ms "+ (ms5-ms4)+"ms (" + t + ")");

        long tw = 0;
        long stampUs1 = 0;
        for ( int i=0; i<3; i++ ) {
          stampUs1 = pt.getStampUs(); // cache fill
        }
        long stampUs2, stampUs3, stampUs4, stampUs5, stampUs6;
        // The same step-size test for getStampUs, with deltas computed by the library and spins
        // counted in tw.
        while ( (stampUs2=pt.getStampUs()) == stampUs1 ){tw++;}
        while ( (stampUs3=pt.getStampUs()) == stampUs2 ){tw++;}
        while ( (stampUs4=pt.getStampUs()) == stampUs3 ){tw++;}
        while ( (stampUs5=pt.getStampUs()) == stampUs4 ){tw++;}
        while ( (stampUs6=pt.getStampUs()) == stampUs5 ){tw++;}
        System.out.println("Resolution of perfTimes.getStampUs() :       "+
                           pt.getDelta2Us(stampUs1,stampUs2)+"us "+pt.getDelta2Us(stampUs2,stampUs3)+"us "+
                           pt.getDelta2Us(stampUs3,stampUs4)+"us "+pt.getDelta2Us(stampUs4,stampUs5)+"us "+
                           pt.getDelta2Us(stampUs5,stampUs6)+"us (" + tw + ")");

        tw = 0;
        long elapsed1 = 0;
        for ( int i=0; i<3; i++ ) {
          elapsed1 = pt.elapsed(); // cache fill
        }
        long elapsed2, elapsed3, elapsed4, elapsed5, elapsed6;
        while ( (elapsed2=pt.elapsed()) == elapsed1 ){tw++;}
        while ( (elapsed3=pt.elapsed()) == elapsed2 ){tw++;}
        while ( (elapsed4=pt.elapsed()) == elapsed3 ){tw++;}
        while ( (elapsed5=pt.elapsed()) == elapsed4 ){tw++;}
        while ( (elapsed6=pt.elapsed()) == elapsed5 ){tw++;}
        System.out.println("Resolution of perfTimes.elapsed() :          "+
                           (elapsed2-elapsed1)+"us "+(elapsed3-elapsed2)+"us "+
                           (elapsed4-elapsed3)+"us "+(elapsed5-elapsed4)+"us "+
                           (elapsed6-elapsed5)+"us (" + tw + ")");

        tw = 0;
        long cpu1 = 0;
        for ( int i=0; i<3; i++ ) {
          cpu1 = pt.cpuTimeUs(); // cache fill
        }
        long cpu2, cpu3, cpu4, cpu5, cpu6;
        while ( (cpu2=pt.cpuTimeUs()) == cpu1 ){tw +=1;}
        while ( (cpu3=pt.cpuTimeUs()) == cpu2 ){tw +=1;}
        while ( (cpu4=pt.cpuTimeUs()) == cpu3 ){tw +=1;}
        while ( (cpu5=pt.cpuTimeUs()) == cpu4 ){tw +=1;}
        while ( (cpu6=pt.cpuTimeUs()) == cpu5 ){tw +=1;}
        System.out.println("Resolution of perfTimes.cpuTimeUs() :        "+
                           (cpu2-cpu1)+"us "+(cpu3-cpu2)+"us "+
                           (cpu4-cpu3)+"us "+(cpu5-cpu4)+"us "+
                           (cpu6-cpu5)+"us (" + tw + ")");

        System.out.println("");
        // Tells whether cpuTimeUs is per thread or per process on this platform.
        if ( pt.cpuTimePerThread() ) System.out.println("Platform provides CPU time per thread");
        else                          System.out.println("Platform provides CPU time per process");
        System.out.println("");


        // check resolution of cpuTimeUs
        cpu1 = pt.cpuTimeUs();
        while ( pt.cpuTimeUs() == cpu1 );
        // After lining up on a change, each pass prints the current value and the size of the next
        // step.
        for (int i=0; i<3; i++ ) {
          cpu2 = pt.cpuTimeUs();
          while ( pt.cpuTimeUs() == cpu2 );
          cpu3 = pt.cpuTimeUs();
          System.out.println("cpu time granularity         : abs = " + (cpu3)
             + "us (difference "+(cpu3-cpu2)+"us)" );
        }
        System.out.println("");

        // thread CPU time consumed in one second while busy threads are added
        Thread[] checkThread = new Thread[8];
        // Starts measurements on a full second boundary.
        t0 = System.currentTimeMillis()/1000;
        while ( ((System.currentTimeMillis()/1000)==t0)  );// wait for the next second
        // Each pass measures how far cpuTimeUs moves over one wall second and then adds one more
        // busy thread, so the eight lines show 1 to 8 concurrent spinning threads.
        for( int iTh =0; iTh < 8 ; iTh++){
          t0 = System.currentTimeMillis()/1000;
          cpu1 = pt.cpuTimeUs();
          while ( ((System.currentTimeMillis()/1000)==t0)  );
          cpu2 = pt.cpuTimeUs();
          System.out.println("cpu time per thread consumed in 1 s     : "+ (cpu2-cpu1) +
                             "us.  Nr of busy concurrent threads : " + (iTh+1));
          // Each thread here is a new PerfTimes, so its constructor takes the load path again;
          // with InitDone set, loading is skipped and only the version check runs.
          checkThread[iTh] = new PerfTimes();
          // Starts run, which spins for about ten seconds; each new PerfTimes also passes the
          // constructor's load and version check.
          checkThread[iTh].start();
        }

        boolean threadsRunning = true;
        // Polls every 100 ms until none of the eight threads is alive.
        while(threadsRunning){
          int nrOfThreads = 0;
          for ( int iTh =0; iTh < 8; iTh++) if( checkThread[iTh] != null ) {
            if ( checkThread[iTh].isAlive() ){ nrOfThreads++; threadsRunning = true; }
          }
          if( nrOfThreads == 0) threadsRunning = false;
          // sleep is the static Thread.sleep, so it pauses the main thread, not pt.
          pt.sleep(100);
        }

        System.out.println("");
        // check resolution of processCpuTimeUs
        cpu1 = pt.processCpuTimeUs();
        while ( pt.processCpuTimeUs() == cpu1 );
        for (int i=0; i<3; i++ ) {
          cpu2 = pt.processCpuTimeUs();
          while ( pt.processCpuTimeUs() == cpu2 );
          cpu3 = pt.processCpuTimeUs();
          System.out.println("process cpu time granularity         : abs = " + (cpu3)
                             + "us (difference "+(cpu3-cpu2)+"us)" );
        }
        System.out.println("");

        // process CPU time consumed in one second while busy threads are added
        t0 = System.currentTimeMillis()/1000;
        while ( ((System.currentTimeMillis()/1000)==t0)  );// wait for the next second
        // Repeats the ramp-up with processCpuTimeUs; the array slots are replaced with eight new
        // threads.
        for( int iTh =0; iTh < 8 ; iTh++){
          t0 = System.currentTimeMillis()/1000;
          cpu1 = pt.processCpuTimeUs();
          while ( ((System.currentTimeMillis()/1000)==t0)  );
          cpu2 = pt.processCpuTimeUs();
          System.out.println("process cpu time consumed in 1 s     : "+ (cpu2-cpu1) +
                             "us.  Nr of busy concurrent threads : " + (iTh+1));
          checkThread[iTh] = new PerfTimes();
          checkThread[iTh].start();
        }

        threadsRunning = true;
        while(threadsRunning){
          int nrOfThreads = 0;
          for ( int iTh =0; iTh < 8; iTh++) if( checkThread[iTh] != null ) {
            if ( checkThread[iTh].isAlive() ){ nrOfThreads++; threadsRunning = true; }
          }
          if( nrOfThreads == 0) threadsRunning = false;
          pt.sleep(100);
        }

        System.out.println("");
        System.out.println("Time accuracy: sleep(100ms)");
        System.out.println("");
        // Measures how long Thread.sleep(100) really takes; the difference is against 100000us.
        for ( int i=0; i<3; i++ ) {
          long startWall = pt.getStampUs();
          pt.sleep( 100 );
          long delta = pt.getDeltaUs( startWall );
          System.out.println("Thread.sleep(100), getStampUs : "+delta+"us" + " (difference "+(delta - 100000L)+"us)");
        }
        for ( int i=0; i<3; i++ ) {
          long startWall = pt.elapsed();
          pt.sleep( 100 );
          long delta = pt.getDelta2Us( startWall, pt.elapsed() );
          System.out.println("Thread.sleep(100), elapsed    : "+delta+"us" + " (difference "+(delta - 100000L)+"us)");
        }
        System.out.println("");
        long startStampUs = pt.getStampUs();
        long startElapsUs = pt.elapsed();
        // Milliseconds times 1000 give microseconds, so the three lines can be compared in one
        // unit.
        long startTimeMi  = System.currentTimeMillis()*1000;
        System.out.println("Time via perfTimes.getStampUs()     : " + startStampUs +"us" );
        System.out.println("Time via perfTimes.elapsed()        : " + startElapsUs +"us" );
        System.out.println("Time via System.currentTimeMillis() : " + startTimeMi +"us" );
      } // if
      if( checkMacAddress != 0 || checkAll != 0 ){
        try {
          System.out.println();
          System.out.println("Network infos");
          System.out.println("  Operating System: " + System.getProperty("os.name"));
          System.out.println("  Hostname........: " + InetAddress.getLocalHost().getHostName());
          System.out.println("  IP-Address......: " + InetAddress.getLocalHost().getHostAddress());
          System.out.println("  MAC Address.....: " + pt.getMacAddress(checkSystem,checkMacCommand) );
        }
        catch(Throwable t){
          t.printStackTrace();
        }
      }
    }
    catch(InterruptedException ie){
        // Thread.sleep may throw InterruptedException; it is caught ahead of the general Exception
        // handler.
        ie.printStackTrace();
    }
    catch( final Exception ex ){
        System.out.println("Exception : " + ex.getMessage());
    }
  } // main

  /**
   * Busy-waits so the thread uses CPU time for main's measurements.
   */
  @Override
  public void run(){
    try {
      long t1 = 0;
      // Ten waits for the next second boundary: the first may end early, so each thread spins for
      // between nine and ten seconds.
      for ( int i=0; i<10; i++ ) {
        t1 = System.currentTimeMillis()/1000;
        while ( ((System.currentTimeMillis()/1000)==t1)  );// busy wait for one second
      }
    } // try
    catch ( final Exception e ) {
      e.printStackTrace();
    }
  } // run
}
