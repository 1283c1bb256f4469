package com.sap.engine.services.webdynpro.commands;

/**
 * The state of one run of the application properties command: the application and web module it
 * works on, the property sheet chosen, the prompt it is at and the last error to show.
 */
public class ManageAppPropsContext {

  private int currentState;
  private String fullAppName;
  private String vendorName;
  private String applicationName;
  private String webModuleName;
  private String chosenPropertySheet;
  private String errorMessage;

  public int getCurrentState() {
    return currentState;
  }

  public void setCurrentState(int currentState) {
    this.currentState = currentState;
  }

  public String getFullAppName() {
    return fullAppName;
  }

  public void setFullAppName(String fullAppName) {
    this.fullAppName = fullAppName;
  }

  public void setVendorName(String vendorName) {
    this.vendorName = vendorName;
  }

  public void setApplicationName(String applicationName) {
    this.applicationName = applicationName;
  }

  public String getWebModuleName() {
    return webModuleName;
  }

  public void setWebModuleName(String webModuleName) {
    this.webModuleName = webModuleName;
  }

  public String getChosenPropertySheet() {
    return chosenPropertySheet;
  }

  public void setChosenPropertySheet(String chosenPropertySheet) {
    this.chosenPropertySheet = chosenPropertySheet;
  }

  public String getErrorMessage() {
    return errorMessage;
  }

  public void setErrorMessage(String errorMessage) {
    this.errorMessage = errorMessage;
  }
}
