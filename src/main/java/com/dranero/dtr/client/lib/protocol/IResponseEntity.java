package com.dranero.dtr.client.lib.protocol;

import java.util.List;

/**
 * Interface for generated ReponseParser results.
 * Typical implementations are resulting in ResponseElement(s).
 * 
 * ReponseParsers produce objects that obey to the IResponseEntity interface.
 */

public interface IResponseEntity {

	/**
	 * @return entity type of this IResponseEntity
	 */
	public String getEntityType();

	/**
	 * @return length of the response content
	 */
	public long getContentLength();

	/**
	 * @return get content type 
	 */
	public String getContentType();

	/**
	 * @return get content type parameter
	 */
	public List getContentTypeParams();

	/**
	 * @return mime content type 
	 */
	public String getMimeType();

	/**
	 * @return MD5 checksum following RFC 1864; if absent set to empty string 
	 */
	public String getContentMD5();

	/**
	 * @return entity tag - see WebDAV resp Internet RFC 2616; if absent set to empty string
	 */
	public String getEntityTag();

	/**
	 * @return last modified date - see WebDAV resp Internet RFC 2616; if absent set to empty string 
	 */
	public String getLastModfied();

	/**
	 * @return content character set
	 */
	public String getContentCharset();

	/**
	 * initialize IResponseEntity with IResponse.
	 * 
	 * @param resp Result Response.
	 */
	public void initialize(IResponse resp);
}
