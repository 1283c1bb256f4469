/*
 * Management operations for changing monitor configuration groups by name at runtime. Most setters
 * change one setting, while a few set related values in a single call. The remaining operations
 * restore defaults for one group or for all, apply a customization from properties, or test
 * whether a group name is known. Every setter and restore operation declares a plain Exception, so
 * callers must handle a checked failure on each call.
 */
package com.sap.engine.services.monitor.config;

import java.util.Properties;

public interface ConfigurationServiceMBean  {
      
     void setDescription(String configurationGroupName, String description) throws Exception;

   void setAutoreactionMethod(String configurationGroupName, String autoReactionMethodName) throws Exception;

   void setAnalysisMethod(String configurationGroupName, String analysisMethod) throws Exception;

   void setReactOnCollectionFailure(String configurationGroupName, int reactOnCollectionFailure) throws Exception;

   /**
    * Sets the collection type together with a value and a period in one call, instead of setting
    * the period parts singly through setPeriodValue and setPeriodUnit.
    */
   void setDataCollection(String configurationGroupName, int dataCollectionType,int value, int period) throws Exception;

   void setPeriodValue(String configurationGroupName, int value) throws Exception;

   void setPeriodUnit(String configurationGroupName, int periodUnit) throws Exception;

   /**
    * Here the unit comes before the value, unlike the argument order in setDataCollection.
    */
   void setPeriod(String configurationGroupName, int unit, int value) throws Exception;

   void setThresholdsGreenToYellow(String configurationGroupName, int value) throws Exception;

   void setThresholdsYellowToRed(String configurationGroupName, int value) throws Exception;

   void setThresholdsRedToYellow(String configurationGroupName, int value) throws Exception;

   void setThresholdsYellowToGreen(String configurationGroupName, int value) throws Exception;

   /**
    * The arguments run green-to-yellow, yellow-to-red, yellow-to-green, red-to-yellow. The
    * single-value setters above put red-to-yellow before yellow-to-green, so check the positions
    * when switching between them.
    */
   void setThresholds(String configurationGroupName, int green2Yellow, int yellow2Red, int yellow2Green, int red2Yellow) throws Exception;

   void setAlertRelevantValueType(String configurationGroupName, int alertRelevantValueType) throws Exception;

   void setGreenStates(String configurationGroupName, String[] states) throws Exception;

   void setYellowStates(String configurationGroupName, String[] states) throws Exception;

   void setRedStates(String configurationGroupName, String[] states) throws Exception;

   void setStates(String configurationGroupName, String[] greenstates, String[] yellowstates, String[] redstates) throws Exception;

   /**
    * An overload that takes the three state lists as one two-dimensional array instead of three
    * separate arguments.
    */
   void setStates(String configurationGroupName, String[][] state) throws Exception;

   void setAlertMode(String configurationGroupName, int alertMode) throws Exception;


    void restoreDefaultConfiguration(String configGroupName)throws  Exception;
    void restoreAllDefaultConfigurations()throws  Exception;
    /**
     * This operation declares ConfigurationException rather than the plain Exception of the
     * others.
     */
    void customizeGroup(Properties groupProperties)throws  ConfigurationException;

    /**
     * The only operation here that declares no checked exception.
     */
    boolean hasGroup(String groupName);

}
