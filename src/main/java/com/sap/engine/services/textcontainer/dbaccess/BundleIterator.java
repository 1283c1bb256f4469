/*
 * Exposes the four bundle columns of a result set as typed accessors, which BundleData.select uses
 * to walk all rows of a component.
 */
package com.sap.engine.services.textcontainer.dbaccess;

class BundleIterator extends com.sap.sql.sqlj.runtime.ref.ResultSetIterImpl implements sqlj.runtime.NamedIterator {
	/**
	 * Field initializers run after the superclass constructor has taken the result set, so
	 * findColumn can resolve these names to column indices once per iterator.
	 */
	private int bundleHashNdx = findColumn("bundleHash");
	private int componentHashNdx = findColumn("componentHash");
	private int bundleNdx = findColumn("bundle");
	private int recipientNdx = findColumn("recipient");
	public BundleIterator(sqlj.runtime.profile.RTResultSet resultSet) throws java.sql.SQLException {
		super(resultSet);
	}
	public byte[] bundleHash() throws java.sql.SQLException { return resultSet.getBytes(bundleHashNdx); }
	public byte[] componentHash() throws java.sql.SQLException { return resultSet.getBytes(componentHashNdx); }
	public String bundle() throws java.sql.SQLException { return resultSet.getString(bundleNdx); }
	public String recipient() throws java.sql.SQLException { return resultSet.getString(recipientNdx); }
}
