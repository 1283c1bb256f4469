/*
 * Loads a properties file as a resource bundle and caches one instance per file path in a shared
 * static table. Later getInstance calls with the same path reuse that instance until
 * releaseResource drops it. Lookups fall back to the caller's default when the key, or the whole
 * file, is missing.
 */
package com.sap.engine.gui;

import java.io.FileInputStream;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

public class LocaleSettings
{
	private static Hashtable resources = new Hashtable();
	ResourceBundle resource = null;

	//CTOR
	private LocaleSettings(ResourceBundle aResource)
	{
		resource = aResource;
	}

	public static LocaleSettings getInstance(String localFile)
	{
		LocaleSettings settings = (LocaleSettings)resources.get(localFile);
		if (settings == null){
			ResourceBundle resource = null;
			try{
				FileInputStream in = new FileInputStream(localFile);
				try{
					resource = new PropertyResourceBundle(in);
				}
				finally{
					in.close();
				}
				settings = new LocaleSettings(resource);
				resources.put(localFile, settings);
			}
			catch(Exception e){
				// A file that can't be read is still cached, with no bundle, so every lookup on it
				// returns the default without retrying the file.
				settings = new LocaleSettings(null);
				resources.put(localFile, settings);
			}
		}
		return settings;
	}


	public String getResourceString(String aParamName, String defaultValue)
	{
		if (resource == null) {
			return defaultValue;
		}
		String value;
		try {
		    value = resource.getString(aParamName);
		}
		catch(MissingResourceException e) {
			value = defaultValue;
		}
		return value;
	}

	public String getResourceString(String aParamName, String defaultValue, Object[] params)
	{
		MessageFormat f = new MessageFormat( getResourceString(aParamName, defaultValue) );
		// Rewrites the caller's array in place: null becomes "null", and anything other than a
		// String, Number or Date becomes its toString(). For example, "{0} has {1} lines" with
		// {null, 5} gives "null has 5 lines".
		for (int i = 0; i < params.length; i++) {
			if (params[i] == null) {
				params[i] = "null";
			} else if (!(params[i] instanceof String) && !(params[i] instanceof java.lang.Number) && !(params[i] instanceof java.util.Date)) {
				params[i] = params[i].toString();
			}
		}
		return f.format(params);
	}

	public void releaseResource(String localFile)
	{
		// The next getInstance call for this path reads the file again.
		resources.remove(localFile);
	}

}
