package com.sap.sdm.ant.api;

/**
 * DBSelectIF
 * Allows to specify database selects with a sql-file. This IF can only
 * be created by calling createDbselect in the implemented JarSapIF.
 */
public interface DBSelectIF {
	/**
	 * set the file wich contains the select statement
	 * @param selectfile to extract from DB
	 **/
	public void setSelectfile(final String selectfile);

	/**
	 * set the files wich contain the select statements
	 * @param selectfile files to extract from DB
	 **/
	public void setSelectfiles(final String[] selectfile);

	/**
	 * set the connect params
	 * @param connectParams variable sting similar to jdbc:subprotocol:subname;...
	 **/
	public void setConnectParams(final String connectParams);

	/**
	 * set the temp dir
	 * @param tempdir property wich is parsed to java.io.tmpdir
	 **/
	public void setTempdir(final String tempdir);
}
