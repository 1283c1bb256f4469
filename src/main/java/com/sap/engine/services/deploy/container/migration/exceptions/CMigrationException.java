package com.sap.engine.services.deploy.container.migration.exceptions;

import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

/**
 * Failure of a container's migrator to migrate the data of a deployed application; its message is
 * localized like that of {@link DeploymentException}.
 */
public class CMigrationException extends DeploymentException {

  static final long serialVersionUID = 1L;

  public CMigrationException(String message, Throwable cause) {
    super(message, cause);
  }

  public CMigrationException(LocalizableTextFormatter textFormater, Throwable cause, Category category, int severity,
      Location location) {
    super(textFormater, cause, category, severity, location);
  }
}
