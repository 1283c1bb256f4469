package com.sap.engine.services.dc.cm.archive_mng;

import java.rmi.Remote;

/**
 * The deploy controller's archives as its remote clients reach them: the paths of the archives
 * (SDA, SCA), their sources and client jars the repository keeps for a component given by its
 * name, vendor and location, and whether the archive store can be read or written.
 */
public interface ArchiveManager extends Remote {

	public void gc(String arg0, String arg1) throws ArchiveManagementException;

	public boolean canRead(String path);

	public boolean canWrite(String path);

	public String getSduSourcesPath(String name, String vendor, String location)
			throws ArchiveNotFoundException, ArchiveManagementException;

	public String getSdaArchivePath(String name, String vendor, String location)
			throws ArchiveNotFoundException, SduNotStoredException, ArchiveManagementException;

	public String getScaArchivePath(String name, String vendor, String location)
			throws ArchiveNotFoundException, ArchiveManagementException;

	public String getClientJarPath(String name, String vendor, String location)
			throws ArchiveManagementException;
}
