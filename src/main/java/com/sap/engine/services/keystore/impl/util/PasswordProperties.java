/*
 * Parses a char array of "key=value" pairs separated by ';' into this Properties; a null array
 * leaves it empty, and a second '=' before the ';' makes the text between the two '=' the key.
 */
package com.sap.engine.services.keystore.impl.util;

import java.util.Properties;

public class PasswordProperties extends Properties {
		
	public static final char EQUALS ='=';
	public static final char SEPARATOR = ';';
	
	public PasswordProperties(char props[]) {
		super();
		if (props != null) {
			String key = null;
			String val = null;
			int keystart = 0;
			for (int i = 0 ; i < props.length; i++) {
				// Each '=' closes a key; a value ending at ';' with no preceding '=' is
				// skipped.
				if(props[i] == EQUALS)	{
					key = new String(props, keystart, i - keystart);
					keystart = i + 1;
				} else if (props[i] == SEPARATOR) {
					val = new String(props, keystart, i - keystart);
					keystart = i + 1;
					if (key != null) {
						this.setProperty(key,val);
					}
					key = null;
				}
			}
			// For "a=1;b=2", "a" is stored at the ';' and "b" is stored here with "2"; a last pair
			// such as "b=" with nothing after it is dropped.
			if(key!=null && keystart<props.length) {
				val = new String(props, keystart, props.length-keystart);
				this.setProperty(key,val);
			}
		}
	}
	
}
