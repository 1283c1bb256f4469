package com.dranero.dtr.client.lib.protocol;

import com.dranero.dtr.client.lib.protocol.entities.ResourceElement;

import java.util.Iterator;

/**
 * Interface for Response that contain XML.
 *
 */

public interface IMultiStatusResponse extends IResponse {

	/** returns number of resource elements in deserialized xml */
	public int size();

	/** returns first resource element from serialized xml */
	public ResourceElement first();

	/**  
	 * returns indexed resource element from serialized xml 
	 * 
	 * @param index index of resource to get  
	 * @return ResourceElement resource element at position index 
	 */
	public ResourceElement get(int index);

	/**
	 * return iterator for serialized response data
	 * @return iterator over result responseElements
	 */
	public Iterator iterator();
}
