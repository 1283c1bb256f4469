package com.sap.engine.services.deploy.container;

import com.sap.localization.LocalizableTextFormatter;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.List;

/**
 * A deploy operation that has been done, but with warnings: the container or the deploy service
 * collects the texts of the warnings here, and the caller of the operation reads them, with the
 * result of the operation, from the exception. Its own message is localized like that of
 * {@link DeploymentException}.
 */
public class WarningException extends DeploymentException {

  static final long serialVersionUID = 1L;

  /** The texts of the warnings, in the order they were added. */
  private List<String> warnings = new ArrayList<String>();

  /** The result of the operation that ended with these warnings, or null. */
  private String[] result;

  public WarningException() {
    super();
  }

  public WarningException(String messageKey) {
    super(messageKey);
  }

  public WarningException(String messageKey, Throwable t) {
    super(messageKey, t);
  }

  public WarningException(String messageKey, Object[] args) {
    super(messageKey, args);
  }

  public WarningException(String messageKey, Object[] args, Throwable t) {
    super(messageKey, args, t);
  }

  public WarningException(LocalizableTextFormatter textFormater) {
    super(textFormater);
  }

  public WarningException(LocalizableTextFormatter textFormater, Throwable t) {
    super(textFormater, t);
  }

  public WarningException(LocalizableTextFormatter textFormater, Category category, int severity, Location location) {
    super(textFormater, category, severity, location);
  }

  public WarningException(LocalizableTextFormatter textFormater, Throwable t, Category category, int severity, Location location) {
    super(textFormater, t, category, severity, location);
  }

  /**
   * Adds the text of one warning.
   */
  public void addWarning(String warning) {
    warnings.add(warning);
  }

  /**
   * Replaces the warnings with the texts of the given list (its elements as strings).
   */
  public void setWarnings(List list) {
    warnings = new ArrayList<String>();
    if (list != null) {
      for (Object warning : list) {
        warnings.add(String.valueOf(warning));
      }
    }
  }

  /**
   * Replaces the warnings with the given texts.
   */
  public void setWarning(String[] texts) {
    warnings = new ArrayList<String>();
    if (texts != null) {
      for (String warning : texts) {
        warnings.add(warning);
      }
    }
  }

  /**
   * @return the texts of the warnings; an empty array when there are none.
   */
  public String[] getWarnings() {
    return warnings.toArray(new String[warnings.size()]);
  }

  /**
   * Sets the result of the operation that ended with these warnings (for a deployment, the
   * deployed components, each as "Type : name").
   */
  public void setResult(String[] result) {
    this.result = result;
  }

  /**
   * @return the result of the operation that ended with these warnings, or null.
   */
  public String[] getResult() {
    return result;
  }
}
