/*
 * Base exception of the registry package; its five constructors forward optional cause, code and
 * message unchanged to PlatformException, adding no fields.
 */
package com.brabelia.platform.registry.exception;

import com.brabelia.platform.exception.PlatformException;

public class RegistryException extends PlatformException {
   public RegistryException() {
      super();
   }

   public RegistryException(String message) {
      super(message);
   }

   public RegistryException(String code, String message) {
      super(code,message);
   }

   public RegistryException(Throwable e, String message) {
      super(e, message);
   }

   public RegistryException(Throwable e, String code, String message) {
      super(e, code, message);
   }
}
