package com.sap.engine.services.webservices.tools.uddiclient.registry;

import com.sap.engine.boot.SystemProperties;
import com.sap.engine.interfaces.webservices.runtime.ServletsHelper;
import com.sap.engine.interfaces.webservices.uddi4j.UDDIRegistry;
import com.sap.engine.services.webservices.tools.uddiclient.types.BusinessEntity;
import com.sap.engine.services.webservices.tools.uddiclient.types.KeyedReference;
import com.sap.engine.services.webservices.tools.uddiclient.types.LanguageString;
import com.sap.engine.services.webservices.tools.uddiclient.types.Service;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.Provider;
import java.security.Security;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.servlet.ServletException;

import org.uddi4j.UDDIException;
import org.uddi4j.client.UDDIProxy;
import org.uddi4j.datatype.service.BusinessService;
import org.uddi4j.datatype.tmodel.TModel;
import org.uddi4j.response.BusinessDetail;
import org.uddi4j.response.BusinessInfo;
import org.uddi4j.response.BusinessList;
import org.uddi4j.response.RegisteredInfo;
import org.uddi4j.response.ServiceDetail;
import org.uddi4j.response.ServiceInfo;
import org.uddi4j.response.ServiceList;
import org.uddi4j.response.TModelDetail;
import org.uddi4j.response.TModelInfo;
import org.uddi4j.response.TModelInfos;
import org.uddi4j.response.TModelList;
import org.uddi4j.transport.TransportException;
import org.uddi4j.util.CategoryBag;
import org.uddi4j.util.IdentifierBag;

/**
 * This class hides the uddi4j details from web interfaces for UDDI Client.
 * It wraps access to UDDI Registries.
 */
public class UDDIRegistryProcessor {

	private UDDIProxy proxy;//the wrapped UDDI Proxy
	private UDDIRegistry registry;//the wrapped UDDI Registry
	/**
	 * Null until getAuthInfo succeeds; the publish and delete calls pass it as it stands.
	 */
	private String authInfo;//the authorization token from the registry

	/**
	 * Constructs an instance of this class.
	 *
	 * @param registry the UDDI Registry description
	 * @exception MalformedURLException
	 * @exception ServletException
	 */
	public UDDIRegistryProcessor(UDDIRegistry registry) throws
		MalformedURLException, ServletException {
			init(registry);
	}

	/**
	 * Constructs an instance of this class.
	 *
	 * @param operatorName the name of the registry as in the Deployment Descriptor
	 * @exception MalformedURLException
	 * @exception ServletException
	 */
	public UDDIRegistryProcessor(String operatorName) throws
		MalformedURLException, ServletException {
			// If no registry has this name, init is never called and proxy and registry stay null,
			// so later calls fail with NullPointerException.
			UDDIRegistry[] registries = getAvailableUDDIRegistries();
			for (int i=0; i<registries.length; i++) {
				UDDIRegistry registry = registries[i];
				// Names are compared exactly and the first match wins.
				if (registry.getName().equals(operatorName)) {
					init(registry);
					break;
				}
			}
	}

	/**
	 * Constructs the internal UDDI Proxy instance of this class.
	 *
	 * @exception MalformedURLException
	 * @exception ServletException
	 */
	private void init(UDDIRegistry registry) throws
		MalformedURLException, ServletException {
			String inquiryURL;
			String publishURL;
			String proxyHost = registry.getProxyHost();
			int proxyPort = registry.getProxyPort();
			if (proxyHost == null) {
				inquiryURL = registry.getInquiryURL();
				publishURL = registry.getPublishURL();
			} else {
				// Proxy data is packed into the URL as "url@host@port", which SAPSOAPTransport
				// splits on "@"; a URL that itself holds "@" would be split wrongly.
				inquiryURL = new StringBuffer().
					append(registry.getInquiryURL()).append("@").
					append(proxyHost).append("@").
					append(proxyPort).toString();
				publishURL = new StringBuffer().
					append(registry.getPublishURL()).append("@").
					append(proxyHost).append("@").
					append(proxyPort).toString();
			}
			// Only a publish URL starting with https installs the handler package and provider,
			// and only if no handler package is set yet, so an existing setting is kept.
			if ((publishURL.startsWith("https://")) &&
				(SystemProperties.getProperty("java.protocol.handler.pkgs") == null)) {
				 SystemProperties.setProperty("java.protocol.handler.pkgs",
				 	"iaik.protocol");
				 try {
					Class iaik = Class.forName("iaik.security.provider.IAIK");
					Security.addProvider((Provider)iaik.newInstance());
				 } catch (Throwable e) {
				 	throw new ServletException(new StringBuffer().
						append("SSL not available: ").
				 		append(e.getMessage()).toString(), e);
				 }
			}
			// Relative paths are made absolute; inquiry gets http and publish gets https.
			if (inquiryURL.startsWith("/")) {
				inquiryURL = new StringBuffer().
					append("http://localhost").
					append(inquiryURL).toString();
			}
			if (publishURL.startsWith("/")) {
				publishURL = new StringBuffer().
					append("https://localhost").
					append(publishURL).toString();
			}
			proxy = new UDDIProxy(
				new URL(inquiryURL),
				new URL(publishURL));

			// This makes uddi4j send every request through SAPSOAPTransport instead of its default
			// transport.
			Properties config = new Properties();
			config.setProperty("org.uddi4j.TransportClassName",
				"com.sap.engine.services.webservices.tools.uddiclient.registry.SAPSOAPTransport");

			proxy.setConfiguration(config);

			// The registry is stored last, so a failure above leaves this instance without one.
			this.registry = registry;
	}

	/**
	 * Obtains the available UDDI Registries from the servlets helper.
	 *
	 * @return  the list of available UDDI Registries
	 * @exception ServletException  ServletException
	 * @see com.sap.engine.interfaces.webservices.uddi4j.UDDIRegistry
	 */
	public static UDDIRegistry[] getAvailableUDDIRegistries()
		throws ServletException {
			try {
				ServletsHelper helper = getHelper();
				return helper.getUDDIRegistries();
			} catch (Exception e) {
				throw new ServletException(e);
			}
	}


	/**
	 * Obtains the helper instance for the current application.
	 *
	 * @exception Exception  if the helper implementation is not available
	 */
	public static ServletsHelper getHelper() throws Exception {
		Hashtable env = new Hashtable();
		// Same lookup environment as SAPSOAPTransport uses for the transport.
		env.put("domain","true");
		Context ctx = new InitialContext(env);
		return (ServletsHelper)
			ctx.lookup("/wsContext/ServletsHelper");
	}

	/**
	 * Constructs en UDDIRegistry instance from the information in the Web Descriptor.
	 *
	 * @param value  information from the Web Descriptor
	 * @return  constructed UDDI Registry object
	 * @exception ServletException  ServletException
	 * @see com.sap.engine.interfaces.webservices.uddi4j.UDDIRegistry
	 */
	public static UDDIRegistry getOperator(String value) throws ServletException {
		if (value == null) {
			throw new ServletException("Incorrect Deployment Descriptor!");
		}
		// Expects at least three "|"-separated tokens; extra tokens are ignored, and too few raise
		// NoSuchElementException, turned into a ServletException.
		StringTokenizer tokenizer = new StringTokenizer(value,"|");
		try {
			return new UDDIRegistry(
				tokenizer.nextToken(),
				tokenizer.nextToken(),
				tokenizer.nextToken());
		} catch (NoSuchElementException ex) {
			throw new ServletException("Incorrect Deployment Descriptor!", ex);
		}
	}

	/**
	 * Retrieves UDDI4j TModel with the given key from the Registry.
	 *
	 * @param  tModelKey  key of the TModel to be loaded
	 * @exception  TransportException  cupled exception in sending/receiving SOAP
	 * @exception  UDDIException  cupled exception during processing
	 * @return  the loaded TModel
	 */
	public TModel getTModel(String tModelKey) throws
		TransportException, UDDIException {
			TModelDetail detail = proxy.get_tModelDetail(tModelKey);
			// Assumes the reply holds at least one TModel; an empty vector throws
			// ArrayIndexOutOfBoundsException.
			return (TModel) detail.getTModelVector().elementAt(0);
	}

	/**
	 * Retrieves TModel with the given key from the Registry.
	 *
	 * @param  tModelKey  key of the TModel to be loaded
	 * @exception  TransportException  cupled exception in sending/receiving SOAP
	 * @exception  UDDIException  cupled exception during processing
	 * @return  the loaded TModel
	 * @see com.sap.engine.services.webservices.tools.uddiclient.types.TModel
	 */
	public com.sap.engine.services.webservices.tools.uddiclient.types.TModel
		getUDDIClientTModel(String tModelKey) throws
			TransportException, UDDIException {
				return com.sap.engine.services.webservices.tools.uddiclient.types.TModel.
					fromUDDITModel(getTModel(tModelKey));
	}

	/**
	 * Obtains authentification token from the Registry.
	 *
	 * @param user  user identificator
	 * @param password  user password
 	 * @exception  TransportException  cupled exception in sending/receiving SOAP
	 * @exception  UDDIException  cupled exception during processing
	 */
	public void getAuthInfo(String user, String password) throws
		TransportException, UDDIException {
			authInfo = proxy.get_authToken(user, password).getAuthInfoString();
	}

	/**
	 * Returns a string representation of this UDDIRegistry
	 *
	 * @return  the name of the wrapped UDDIRegistry
	 */
	public String toString() {
		return registry.getName();
	}

	/**
	 * Publishes the TModel to the UDDI Registry.
	 *
	 * @param tModelData  the TModel data
	 * @return  the key of the published TModel
	 * @exception  TransportException  cupled exception in sending/receiving SOAP
	 * @exception  UDDIException  cupled exception during processing
	 */
	public String publishTModel(com.sap.engine.services.webservices.tools.uddiclient.types.TModel tModelData) throws
		TransportException, UDDIException {
			Vector tModelVector = new Vector(1);
			tModelVector.addElement(tModelData.toUDDITModel());
			TModelDetail result = proxy.save_tModel(authInfo, tModelVector);
			// The key assigned by the registry is read from the first entry of the saved detail.
			return ((TModel)result.getTModelVector().elementAt(0)).getTModelKey();
	}

	/**
	 * Obtains list of the authorized user's BusinessEntities.
	 *
	 * @return  the list with the authorized user's BusinessEntities
	 * @exception  TransportException  cupled exception in sending/receiving SOAP
	 * @exception  UDDIException  cupled exception during processing
	 * @see com.sap.engine.services.webservices.tools.uddiclient.types.BusinessEntity
	 */
	public Vector getAvailableEntities() throws
		TransportException, UDDIException {
			Vector entities = new Vector();
			RegisteredInfo registeredInfo = proxy.get_registeredInfo(authInfo);
			// A user with no businesses gets an empty vector, not null.
			if (registeredInfo.getBusinessInfos() != null) {
				Vector businessInfoVector =
					registeredInfo.getBusinessInfos().getBusinessInfoVector();
				for (int i=0; i<businessInfoVector.size(); i++) {
					org.uddi4j.response.BusinessInfo info =
						(org.uddi4j.response.BusinessInfo)
							businessInfoVector.elementAt(i);
					entities.addElement(
						BusinessEntity.fromUDDIBusinessInfo(info));
				}
				return entities;
			} else {
				return entities;
			}
	}

	/**
	 * Publishes the Service to the UDDI Registry.
	 *
	 * @param serviceData  the Service data
	 * @return  the key of the published Service
	 * @exception  TransportException  cupled exception in sending/receiving SOAP
	 * @exception  UDDIException  cupled exception during processing
	 */
	public String publishService(Service serviceData) throws
		TransportException, UDDIException {
			Vector serviceVector = new Vector(1);
			serviceVector.addElement(serviceData.toUDDIService());
			ServiceDetail result = proxy.save_service(authInfo, serviceVector);
			return ((BusinessService)result.
				getBusinessServiceVector().elementAt(0)).getServiceKey();
	}

	/**
	 * Publishes the BusinessEntity to the UDDI Registry.
	 *
	 * @param entityData  the BusinessEntity data
	 * @return  the key of the published BusinessEntity
	 * @exception  TransportException  cupled exception in sending/receiving SOAP
	 * @exception  UDDIException  cupled exception during processing
	 */
	public String publishBusinessEntity(BusinessEntity entityData) throws
		TransportException, UDDIException {
			Vector entityVector = new Vector(1);
			entityVector.addElement(entityData.toUDDIBusinessEntity());
			BusinessDetail result = proxy.save_business(authInfo, entityVector);
			return ((org.uddi4j.datatype.business.BusinessEntity)result.
				getBusinessEntityVector().elementAt(0)).getBusinessKey();
	}

	/**
	 * Finds TModels satisfying the specified search criteria.
	 *
	 * @param  tModelData  the search criteria
	 * @return  table mapping the keys of the found TModels to their names
	 * @exception  TransportException  cupled exception in sending/receiving SOAP
	 * @exception  UDDIException  cupled exception during processing
	 * @see com.sap.engine.services.webservices.tools.uddiclient.types.TModel
	 */
	public Hashtable findTModel(com.sap.engine.services.webservices.tools.uddiclient.types.TModel tModelData) throws
		UDDIException, TransportException {
			String name = tModelData.getName().getData();
			IdentifierBag identifierBag = null;
			// Empty identifier or category arrays are passed as null so they add no search
			// criteria.
			if (tModelData.getIdentifiers().length > 0) {
				identifierBag = KeyedReference.toUDDIIdentifierBag(tModelData.getIdentifiers());
			}
			CategoryBag categoryBag = null;
			if (tModelData.getCategories().length > 0) {
				categoryBag = KeyedReference.toUDDICategoryBag(tModelData.getCategories());
			}
			// The trailing null and 0 give no find qualifiers and a maximum row count of 0.
			TModelList list = proxy.find_tModel(name, categoryBag, identifierBag, null, 0);
			TModelInfos infos = list.getTModelInfos();
			Vector infosVector = infos.getTModelInfoVector();
			Hashtable table = new Hashtable();
			for (int i=0; i<infosVector.size(); i++) {
				TModelInfo info = (TModelInfo) infosVector.elementAt(i);
				// Results with equal keys overwrite each other, so each key appears once.
				table.put(info.getTModelKey(),info.getNameString());
			}
			return table;
	}

	/**
	 * Finds Services satisfying the specified search criteria.
	 *
	 * @param  serviceData  the search criteria
	 * @return  table mapping the keys of the found Services to their names
	 * @exception  TransportException  cupled exception in sending/receiving SOAP
	 * @exception  UDDIException  cupled exception during processing
	 * @see com.sap.engine.services.webservices.tools.uddiclient.types.Service
	 */
	public Hashtable findService(Service serviceData) throws
		TransportException, UDDIException {
			Vector namesVector = new Vector(1);
			// Only the first name is used; an empty names array throws
			// ArrayIndexOutOfBoundsException.
			namesVector.addElement(serviceData.getNames()[0].toUDDIName());
			CategoryBag categoryBag = null;
			if (serviceData.getCategories().length > 0) {
				categoryBag = KeyedReference.toUDDICategoryBag(serviceData.getCategories());
			}
			ServiceList list = proxy.find_service(null, namesVector, categoryBag, null, null, 0);
			Vector serviceInfoVector = list.getServiceInfos().getServiceInfoVector();
			Hashtable table = new Hashtable();
			for (int i=0; i<serviceInfoVector.size(); i++) {
				ServiceInfo info = (ServiceInfo) serviceInfoVector.elementAt(i);
				table.put(info.getServiceKey(),info.getNameString());
			}
			return table;
	}

	/**
	 * Finds BusinessEntities satisfying the specified search criteria.
	 *
	 * @param  entityData  the search criteria
	 * @return  table mapping the keys of the found BusinessEntities to their names
	 * @exception  TransportException  cupled exception in sending/receiving SOAP
	 * @exception  UDDIException  cupled exception during processing
	 * @see com.sap.engine.services.webservices.tools.uddiclient.types.BusinessEntity
	 */
	public Hashtable findBusinessEntity(BusinessEntity entityData) throws
		TransportException, UDDIException {
			Vector namesVector = null;
			LanguageString name = entityData.getNames()[0];
			// A blank name leaves namesVector null, so the search runs on identifiers and
			// categories alone.
			if (name.getData().trim().length() > 0) {
				namesVector = new Vector(1);
				namesVector.addElement(name.toUDDIName());
			}
			IdentifierBag identifierBag = null;
			if (entityData.getIdentifiers().length > 0) {
				identifierBag = KeyedReference.toUDDIIdentifierBag(entityData.getIdentifiers());
			}
			CategoryBag categoryBag = null;
			if (entityData.getCategories().length > 0) {
				categoryBag = KeyedReference.toUDDICategoryBag(entityData.getCategories());
			}
			BusinessList list = proxy.find_business(namesVector, null, identifierBag, categoryBag, null, null, 0);
			Vector businessInfoVector = list.getBusinessInfos().getBusinessInfoVector();
			Hashtable table = new Hashtable();
			for (int i=0; i<businessInfoVector.size(); i++) {
				BusinessInfo info = (BusinessInfo) businessInfoVector.elementAt(i);
				table.put(info.getBusinessKey(),info.getNameString());
			}
			return table;
	}

	/**
	 * Retrieves Service with the given key from the Registry.
	 *
	 * @param  serviceKey  key of the Service to be loaded
	 * @exception  TransportException  cupled exception in sending/receiving SOAP
	 * @exception  UDDIException  cupled exception during processing
	 * @return  the loaded Service
	 */
	public Service getService(String serviceKey) throws
		TransportException, UDDIException {
			ServiceDetail detail = proxy.get_serviceDetail(serviceKey);
			Vector serviceVector = detail.getBusinessServiceVector();
			if (serviceVector.size() > 0) {
				return Service.fromUDDIService(
					(BusinessService) serviceVector.elementAt(0));
			} else {
				// Null, not an exception, signals that no service was returned for the key.
				return null;
			}
	}

	/**
	 * Retrieves BusinessEntity with the given key from the Registry.
	 *
	 * @param  key  key of the BusinessEntity to be loaded
	 * @exception  TransportException  cupled exception in sending/receiving SOAP
	 * @exception  UDDIException  cupled exception during processing
	 * @return  the loaded BusinessEntity
	 */
	public BusinessEntity getBusinessEntity(String key) throws
		UDDIException, TransportException {
			Vector entities = proxy.get_businessDetail(key).getBusinessEntityVector();
			// Null signals that no entity was returned for the key.
			if (entities.size() == 0) {
				return null;
			}
			org.uddi4j.datatype.business.BusinessEntity entity =
				(org.uddi4j.datatype.business.BusinessEntity) entities.elementAt(0);
			return BusinessEntity.fromUDDIBusinessEntity(entity);
	}

	/**
	 * Deletes a BusinessEntity from the Registry.
	 *
	 * @param  key  key of the BusinessEntity to be deleted
	 * @exception  TransportException  cupled exception in sending/receiving SOAP
	 * @exception  UDDIException  cupled exception during processing
	 */
	public void deleteBusinessEntity(String key) throws
		UDDIException, TransportException {
			proxy.delete_business(authInfo, key);
	}

	/**
	 * Returns the real wrapped instance of the registry.
	 *
	 * @return  the real wrapped instance of the registry.
	 */
	public UDDIRegistry getRealRegistry() {
		return registry;
	}

}
