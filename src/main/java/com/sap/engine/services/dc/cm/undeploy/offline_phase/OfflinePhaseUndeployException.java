package com.sap.engine.services.dc.cm.undeploy.offline_phase;

import com.sap.engine.services.dc.cm.offline_phase.OfflinePhaseProcessException;

/**
 * This class is thrown when any errors occur during the process of Offline Phase Undeploy.
 */
public class OfflinePhaseUndeployException extends OfflinePhaseProcessException {

  /**
   * Fixed so that serialized instances stay compatible across builds of this class.
   */
  private static final long serialVersionUID = 9152063895896542470L;
  
	
  /**
   * Creates a new OfflinePhaseUndeployException using the specified information.
   * 
   * @param patternKey	<code>String</code> The Pattern Key used for building the reason message.
   */
  public OfflinePhaseUndeployException(String patternKey) {
    // The key is passed unchanged to the superclass, which builds the reason message from it.
    super(patternKey);
  }
  
  
  /**
   * Creates a new OfflinePhaseUndeployException using a Pattern Key and the initial Throwable.
   * 
   * @param patternKey	<code>String</code> The Pattern Key used for building the reason message.
   * @param cause 	<code>Throwable</code> The initial Throwable that probably caused the failure of the Offline Phase Undeploy process.
   */
  public OfflinePhaseUndeployException(String patternKey, Throwable cause) {
    super(patternKey, cause);
  }
  
  /**
   * Creates a new OfflinePhaseUndeployException using the specified information.
   * 
   * @param patternKey	<code>String</code> The Pattern Key used for building the reason message.
   * @param parameters	<code>Object[]</code> Patterns used as reason message arguments.
   * @param cause				<code>Throwable</code> The initial exception thrown during the Offline Phase Undeploy process.
   */
  public OfflinePhaseUndeployException(String patternKey, Object[] parameters, Throwable cause) {
    // Parameters fill the placeholders of the pattern named by the key; the cause is kept for the
    // chained stack trace.
    super(patternKey, parameters, cause);
  }
  
}
