package com.sap.engine.services.orpersistence.model.validation;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;

/**
 * Utility class which resolves message texts from the message bundle.
 */
public class MessageResolver {

	/**
	 * Prevent instance creation.
	 */
	private MessageResolver() {
		
	}
	
	/**
	 * Private class which serves as a singleton messages source
	 */
	private static class BundleReader {
		/**
		 * private static field which stores the message key-text pairs
		 */
		private static final Properties messages;
		
		static {
			// The bundle is loaded once, lazily, the first time BundleReader is used. A missing
			// resource gives a null stream and fails class initialisation. An IOException is
			// rethrown without its cause.
			try {
				final InputStream inputStream = MessageResolver.class.getClassLoader().getResourceAsStream("com/sap/engine/services/orpersistence/model/validation/ORPersistenceBundle.properties");
				try {
					messages = new Properties();
					messages.load(inputStream);
				} finally {
					inputStream.close();
				}
			} catch (final IOException ex) {
				throw new RuntimeException();
			}			
		}
	}	
	
    
    /**
     * This method serves the purpose of formatting the message
     * @param key the message key
     * @param properties the parameters
     * @return The text of the message
     */
    public static String formatMessage(final String key, final Properties properties) {
		// A key missing from the bundle gives null, and the first replace then throws a
		// NullPointerException; with no parameters null is returned. Every "{KEY}" occurrence is
		// replaced. Unmatched placeholders are left as they are.
		String txt = (String)BundleReader.messages.get(key);
		
		for (final Map.Entry<Object,Object> entry : properties.entrySet()) {
			final String paramKey = "{" + entry.getKey().toString() + "}";
			final String paramValue = entry.getValue().toString();
			txt = txt.replace(paramKey, paramValue);
		}
		
		return txt;
	}

}
