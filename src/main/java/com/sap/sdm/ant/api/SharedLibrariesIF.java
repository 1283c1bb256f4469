package com.sap.sdm.ant.api;

/**
 * SharedLibrariesIF
 * Provides a way to specify shared libraries, that run on a certain
 * SystemPlatform (Despite different versions there is only one attribute
 * cation: the system platform)
 */
public interface SharedLibrariesIF {
	/**
	 * Directory containing shared libraries with platform subdirs
	 * @param dir specified as absolute/relative path to jar-Project
	 **/
	public void setDir(final String dir);

	/**
	 * create libname-subtask.
	 * This class is used as subtask inside the sharedlibs
	 * @return the newly created lib
	 */
	public LibNameIF createLibname();

	/**
	 * platform of the shared libs
	 * @param platform aix LINUX_X86 LINUX_IPF SYMBIAN WINDOWS_CE LINUX_PPC SUN WINDOWS_X86
	 *   WINDOWS_IPF HP_IPF WINDOWS_X64
	 **/
	public void setPlatform(final String platform);
}
