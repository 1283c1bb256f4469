package com.sap.ip.mmr;

import java.io.Serializable;

import javax.resource.Referenceable;
import javax.resource.cci.ResourceAdapterMetaData;

/**
 * Define methods for creating new {@link IConnection}
 * 
 * The ConnectionFactory plays the role of a ConnectionFactory of the design pattern 'AbstractFactory'
 * IConnection plays the parts of one of the ConcreteProducts. Accordingly the ConnectionFactory represents
 * the AbstractFactory
 */
public interface IConnectionFactory extends Serializable, Referenceable {
	
	/**
	 * Without a spec, the factory decides the connection settings.
	 */
	Connection getConnection() throws ResourceException;
	
	/**
	 * The result is typically cast to IConnection, as shown in the IConnection example.
	 */
	Connection getConnection(javax.resource.cci.ConnectionSpec connectionSpec) throws ResourceException;
	
	javax.resource.cci.ConnectionSpec createConnectionSpec() throws ResourceException;
	
	ResourceAdapterMetaData getMetaData() throws ResourceException;
	
}
