/*
 * Maps operating-system identifiers between three naming schemes: the JVM's os.name value,
 * installer-style names such as LINUX_64, and lowercase SDM platform names such as linuxia64.
 * Every member is static, so callers use the class directly and never need an instance.
 * sapInstToSdm translates an installer name, and getOsPath builds a directory path around that
 * result. systemToSdm and getCurrentOsSdm translate the running JVM's own os.name instead. Both
 * mappers return their input unchanged when nothing matches, so unknown platforms pass through
 * rather than fail. getPathEnvironmentVariable picks the native-library search variable for the
 * running system.
 */
package com.sap.engine.configtool.lib.oshandler;

import java.util.ArrayList;

public abstract class OSHandler {

  /**
   * Values compared against os.name; Windows is matched as a prefix everywhere, Linux and Unix as
   * prefixes only in getPathEnvironmentVariable, and the rest as whole names.
   */
  public final static String OS_SOLARIS       = "Solaris";
  public final static String OS_SUNOS         = "SunOS";
  public final static String OS_WIN           = "Windows";
  public final static String OS_LINUX         = "Linux";
  public final static String OS_UNIX          = "Unix";
  public final static String OS_HP_UX         = "HP-UX";
  public final static String OS_TRUE64        = "OSF1";
  public final static String OS_SIEMENS       = "Siemens Reliant Unix";
  public final static String OS_AIX           = "AIX";
  public final static String OS_400           = "OS/400";
  public final static String OS_390           = "OS/390";

  /**
   * Installer-style names accepted by sapInstToSdm, always compared ignoring case.
   */
  public final static String SAPINST_OS_SUNOS_32     = "SUNOS_32";
  public final static String SAPINST_OS_SUNOS_64     = "SUNOS_64";
  public final static String SAPINST_OS_S390X_64     = "S390X_64";	
  public final static String SAPINST_OS_OS390        = "OS390";
  public final static String SAPINST_OS_AIX_32       = "AIX_32";
  public final static String SAPINST_OS_AIX_64       = "AIX_64";
  public final static String SAPINST_OS_AS400        = "AS400";
  public final static String SAPINST_OS_HP10_32      = "HP10_32";
  public final static String SAPINST_OS_HP11_32      = "HP11_32";
  public final static String SAPINST_OS_HP11_64      = "HP11_64";
  public final static String SAPINST_OS_I386         = "I386";
  public final static String SAPINST_OS_ALPHA        = "ALPHA";
  public final static String SAPINST_OS_LINUX_32     = "LINUX_32";
  public final static String SAPINST_OS_LINUX_64     = "LINUX_64";
	
  /**
   * SDM platform names produced by both mappers and listed by getAllSdmOs.
   */
  public final static String SDM_OS_RS6000        = "rs6000";
  public final static String SDM_OS_RS6000_64     = "rs6000_64";
  public final static String SDM_OS_ALPHAOSF      = "alfaosf";
  public final static String SDM_OS_AS400_PASE_64 = "as400_pase_64";
  public final static String SDM_OS_HP_32         = "hp_32";
  public final static String SDM_OS_HP_64         = "hp_64";
  public final static String SDM_OS_NTINTEL       = "ntintel";
  public final static String SDM_OS_NTIA64        = "ntia64";
  public final static String SDM_OS_LINUXINTEL    = "linuxintel";
  public final static String SDM_OS_LINUXIA64     = "linuxia64";
  public final static String SDM_OS_OS390         = "os390";
  public final static String SDM_OS_OS390_EBCDIC  = "os390_ebcdic";
  public final static String SDM_OS_LINUXS390X    = "linuxs390x";
  public final static String SDM_OS_SUN           = "sun";
  public final static String SDM_OS_SUN_64        = "sun_64";

  public OSHandler() {
  }

  public static String getOsName() {
    return System.getProperty("os.name");
  }

  /**
   * A prefix match, so any os.name that begins with Windows counts, whatever version text follows.
   */
  public static boolean isWindows() {
    return getOsName().startsWith(OS_WIN);
  }

	/**
	 * Returns the name of the variable that holds the native library search path; anything not
	 * matched below, Windows included, falls back to "path".
	 */
	public static String getPathEnvironmentVariable() {
		String result = "path";
		String osName = getOsName();

		// Solaris and SunOS must match exactly, while Linux and Unix match as prefixes; e.g.
		// "Linux" gives LD_LIBRARY_PATH.
		if (osName.equals(OS_SOLARIS) || osName.equals(OS_SUNOS) || osName.startsWith(OS_LINUX) || osName.startsWith(OS_UNIX)) {
			result = "LD_LIBRARY_PATH";
		} else {
			if (osName.equals(OS_HP_UX)) {
				result = "SHLIB_PATH";
			} else {
				if (osName.equals(OS_AIX)) {
					result = "LIBPATH";
				}
			}
		}

		return result;
	}

	/**
	 * Builds encoding/platform/bits and lowercases the whole string; e.g. ("LINUX_64", 64, true)
	 * gives uc/linuxia64/64, and an unknown ("Foo", 32, false) gives nuc/foo/32.
	 */
	public static String getOsPath(String osName, int osBitLength, boolean isUnicode) {

		StringBuffer result = new StringBuffer();

		result.append(isUnicode ? "uc" : "nuc");
		result.append("/");
		result.append(sapInstToSdm(osName, osBitLength, isUnicode));
		result.append("/");
		result.append(String.valueOf(osBitLength));

		return result.toString().toLowerCase();
	}


	/**
	 * Walks a fixed chain of case-insensitive comparisons where the first match wins; an unmatched
	 * name is returned exactly as passed, with its original case kept.
	 */
	public static String sapInstToSdm(String osName, int osBitLength, boolean isUnicode) {

		String osSDM = osName;

		if (osName.equalsIgnoreCase(SAPINST_OS_AIX_32)) {
			osSDM = SDM_OS_RS6000;
		} else {
			if (osName.equalsIgnoreCase(SAPINST_OS_AIX_64)) {
          osSDM = SDM_OS_RS6000_64;
      } else {
          if (osName.equalsIgnoreCase(SAPINST_OS_ALPHA)) {
              osSDM = SDM_OS_ALPHAOSF;
          } else {
              if (osName.equalsIgnoreCase(SAPINST_OS_AS400)) {
                  osSDM = SDM_OS_AS400_PASE_64;
              } else {
                  // Both the HP-UX 10 and HP-UX 11 32-bit names collapse to the same SDM name.
                  if (osName.equalsIgnoreCase(SAPINST_OS_HP10_32) || osName.equalsIgnoreCase(SAPINST_OS_HP11_32)) {
                      osSDM = SDM_OS_HP_32;
                  } else {
                      if (osName.equalsIgnoreCase(SAPINST_OS_HP11_64)) {
                          osSDM = SDM_OS_HP_64;
                      } else {
                          // Only I386 looks at the bit length: 32 gives ntintel, and any other
                          // value, such as 64, gives ntia64.
                          if (osName.equalsIgnoreCase(SAPINST_OS_I386)) {
                              if (osBitLength == 32) {
                                  osSDM = SDM_OS_NTINTEL;
                              } else {
                                  osSDM = SDM_OS_NTIA64;
                              }
                          } else {
                          	if (osName.equalsIgnoreCase(SAPINST_OS_LINUX_32)) {
														osSDM = SDM_OS_LINUXINTEL;
													} else {
														if (osName.equalsIgnoreCase(SAPINST_OS_LINUX_64)) {
                              osSDM = SDM_OS_LINUXIA64;
                            } else {
                            	// Only OS390 looks at isUnicode: true gives os390, and false gives
                            	// the EBCDIC variant.
                            	if (osName.equalsIgnoreCase(SAPINST_OS_OS390)) {
                              	if (isUnicode) {
                                  osSDM = SDM_OS_OS390;
                            		} else {
		                                osSDM = SDM_OS_OS390_EBCDIC;
        		                    }
        		                } else {
        		                	if (osName.equalsIgnoreCase(SAPINST_OS_SUNOS_32)) {
                		                osSDM = SDM_OS_SUN;
                		            } else {
			  					                if (osName.equalsIgnoreCase(SAPINST_OS_SUNOS_64)) {
 			                  					osSDM = SDM_OS_SUN_64;
                          				}else {					          					
					          					if (osName.equalsIgnoreCase(SAPINST_OS_S390X_64)) {
                        	  			osSDM = SDM_OS_LINUXS390X;
			            							}
			          					}
			                  }
                           }
                        }
        					}
						}
					}
				}
			}
		}
		}
		}
		return osSDM;
	}


	/**
	 * Keyed on the running JVM's os.name rather than an argument; for most families a bit length
	 * of 32 picks the 32-bit name and any other value the 64-bit one, and an unrecognised os.name
	 * is returned unchanged.
	 */
	public static String systemToSdm(int osBitLength, boolean isUnicode) {

		String osName = getOsName();
		String osSDM = osName;
		if (osName.startsWith(OS_WIN)) {
			if (osBitLength == 32) {
				osSDM = SDM_OS_NTINTEL;
			} else {
				osSDM = SDM_OS_NTIA64;
			}
		} else {
			if (osName.equalsIgnoreCase(OS_SOLARIS) || osName.equalsIgnoreCase(OS_SUNOS)) {
				if (osBitLength == 32) {
					osSDM = SDM_OS_SUN;
				} else {
					osSDM = SDM_OS_SUN_64;
				}
			} else {
				// Unlike in getPathEnvironmentVariable, Linux must match the whole name here,
				// ignoring case.
				if (osName.equalsIgnoreCase(OS_LINUX)) {
					if (osBitLength == 32) {
						osSDM = SDM_OS_LINUXINTEL;
					} else {
						osSDM = SDM_OS_LINUXIA64;
					}
				} else {
					if (osName.equalsIgnoreCase(OS_HP_UX)) {
						if (osBitLength == 32) {
							osSDM = SDM_OS_HP_32;
						} else {
							osSDM = SDM_OS_HP_64;
						}
					} else {
						// OSF1 and OS/400 each map to a single name, whatever the bit length.
						if (osName.equalsIgnoreCase(OS_TRUE64)) {
							osSDM = SDM_OS_ALPHAOSF;
						} else {
							if (osName.equalsIgnoreCase(OS_AIX)) {
								if (osBitLength == 32) {
									osSDM = SDM_OS_RS6000;
								} else {
									osSDM = SDM_OS_RS6000_64;
								}
							} else {
								if (osName.equalsIgnoreCase(OS_400)) {
									osSDM = SDM_OS_AS400_PASE_64;
								} else {
									if (osName.equalsIgnoreCase(OS_390)) {
										if (isUnicode) {
											osSDM = SDM_OS_OS390;
										} else {
											osSDM = SDM_OS_OS390_EBCDIC;
										}
									}
	}}}}}}}
		return osSDM;
	}


  /**
   * Always asks for the 32-bit, non-Unicode variant, e.g. linuxintel on Linux or os390_ebcdic on
   * OS/390.
   */
  public static String getCurrentOsSdm() {
		return systemToSdm(32, false);
	}
    
  /**
   * Builds a new list on each call holding all 15 SDM names in a fixed order.
   */
  public static ArrayList getAllSdmOs() {
      ArrayList result = new ArrayList(11);
	
      result.add(SDM_OS_RS6000);
      result.add(SDM_OS_RS6000_64);
      result.add(SDM_OS_ALPHAOSF);
      result.add(SDM_OS_AS400_PASE_64);
      result.add(SDM_OS_HP_32);
      result.add(SDM_OS_HP_64);
      result.add(SDM_OS_NTINTEL);
      result.add(SDM_OS_NTIA64);
      result.add(SDM_OS_LINUXINTEL);
      result.add(SDM_OS_LINUXIA64);
      result.add(SDM_OS_OS390);
      result.add(SDM_OS_OS390_EBCDIC);
      result.add(SDM_OS_LINUXS390X);	  
      result.add(SDM_OS_SUN);
      result.add(SDM_OS_SUN_64);

			return result;
    }
}
