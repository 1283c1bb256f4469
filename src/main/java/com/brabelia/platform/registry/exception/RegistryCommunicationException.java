/*
 * RegistryException subtype whose five constructors pass cause, code and message unchanged to
 * RegistryException, adding no state of its own.
 */
package com.brabelia.platform.registry.exception;

public class RegistryCommunicationException extends RegistryException {
   public RegistryCommunicationException() {
      super();
   }

   public RegistryCommunicationException(String message) {
      super(message);
   }

   public RegistryCommunicationException(String code, String message) {
      super(code,message);
   }

   public RegistryCommunicationException(Throwable e, String message) {
      super(e, message);
   }

   public RegistryCommunicationException(Throwable e, String code, String message) {
      super(e, code, message);
   }
}
