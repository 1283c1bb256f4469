/*
 * Parses a char array of key=value pairs, each ended by ';', into Properties entries; a null array
 * leaves the set empty.
 */
package com.sap.engine.services.keystore.impl.util;

import java.util.Properties;

public class PasswordProperties extends Properties{
  public final static char EQUALS     = '=';
  public final static char SEPARATOR  = ';';

  public PasswordProperties(char[] properties) {
    if(properties != null){
      String key = null;
      String value = null;
      int offset = 0;

      for(int i = 0; i < properties.length; i++){
        // Each '=' starts a new key, so in "a=x=y;" the key becomes "x" with value "y"; text ended
        // by ';' with no key before it is dropped.
        if(properties[i] == EQUALS) {
          key = new String(properties, offset, i - offset);
          offset = i+1;
        } else if( properties[i] == SEPARATOR){
          value = new String(properties, offset, i - offset);
          offset = i+1;
          if(key != null){
            this.setProperty(key, value);
          }
          key = null;
        }
      }
      // A last pair with no closing ';' is kept only if its value is non-empty: "a=1;b=2" yields
      // a=1 and b=2, but a trailing "b=" adds nothing.
      if(key != null && offset < properties.length){
        value = new String(properties, offset, properties.length - offset);
        this.setProperty(key, value);
      }

    }
  }

}
