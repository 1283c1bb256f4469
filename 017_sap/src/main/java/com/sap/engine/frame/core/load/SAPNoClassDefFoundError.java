package com.sap.engine.frame.core.load;

/**
 * A NoClassDefFoundError whose message is extended with loader related info.
 */
class SAPNoClassDefFoundError extends NoClassDefFoundError {
  private String localizedMessage;

  /**
   * A constructor building an SAPNoClassDefFoundError by having a standard no class def
   * error and making on it a localized message containing the loader info and reference info.
   *
   * @param noClassDefFoundError the root error whose message is extended
   * @param loaderName the name of the ClassLoader throwing the exception
   * @param parentName the name of the ClassLoader's parent
   * @param references the references of the loader
   * @param resources the resources of the loader
   * @param additionalInfo some additional information, that the loader might want to affix to the class def not found error
   * @param classThrowingException the name of the class
   */
  public SAPNoClassDefFoundError(NoClassDefFoundError noClassDefFoundError,
                                 String loaderName, String parentName,
                                 String[] references, String[] resources,
                                 String additionalInfo, String classThrowingException) {

    // getMessage() keeps the original error text; the extended loader report is returned only by
    // getLocalizedMessage and toString.
    super(noClassDefFoundError.getMessage());

    // The actual message formating is here:
    StringBuffer localizedMessageBuffer = new StringBuffer(228);
    // Starts from the wrapped error's localized message, which is null-safe here only because
    // append prints "null" for a null string.
    localizedMessageBuffer.append(noClassDefFoundError.getLocalizedMessage());
    localizedMessageBuffer.append("\r\n------------------------- Loader Info -------------------------\r\n" +
                                  "ClassLoader name: [" + loaderName + "]");
    localizedMessageBuffer.append("\r\n Parent loader name: [" + parentName + "]");
    // Null and empty reference arrays both print "No references !".
    if ( (references != null) && (references.length != 0)) {
      localizedMessageBuffer.append("\r\n References:");
      for (int i = 0; i < references.length; i++) {
        localizedMessageBuffer.append("\r\n   " + references[i]);
      }
    } else {
      localizedMessageBuffer.append("\r\n No references !");
    }
    // Null and empty resource arrays both print "No resources !".
    if ( (resources != null) && (resources.length != 0)) {
      localizedMessageBuffer.append("\r\n Resources:");
      for (int i = 0; i < resources.length; i++) {
          localizedMessageBuffer.append("\r\n   " + resources[i]);
      }
    } else {
      localizedMessageBuffer.append("\r\n No resources !");
    }
    if (additionalInfo != null)
      localizedMessageBuffer.append("\r\n " + additionalInfo);
    localizedMessageBuffer.append("\r\n---------------------------------------------------------------");
    // Appended after the closing separator, so the class being loaded appears below the loader
    // block; a null name prints as "null".
    localizedMessageBuffer.append("\r\nthe exception occured while loading class : " + classThrowingException);
    localizedMessage = localizedMessageBuffer.toString();
  }

  /**
   * Gets the message of the error.
   *
   * @return the message containing the loader related info
   */
  @Override
  public String getLocalizedMessage() {
    return localizedMessage;
  }

  /**
   * Formats the error.
   *
   * @return the formated error message containing the loader related info
   */
  @Override
  public String toString() {
    // Reports the standard NoClassDefFoundError name so callers matching on it in logs still
    // recognise the error.
    return (NoClassDefFoundError.class.getName() + ": " + getLocalizedMessage());
  }
}
