package com.sap.engine.services.connector.jca.deploy;
import com.sap.engine.services.connector.ConnectorResourceAccessor;
import com.sap.engine.services.connector.jca.deploy.descriptor.ConfigProperty;
import com.sap.engine.services.connector.jca.deploy.descriptor.JCDescriptor;
import com.sap.engine.services.connector.jca.deploy.descriptor.ManagedFactoryProperty;
import com.sap.engine.services.deploy.ear.common.EqualUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

public class DeployAdmin {

  /**
   * Merges managed factory config properties into deployDescr, keyed by property name; customDescr
   * entries are changed in place. Does nothing when customDescr is null; defaultDescr and
   * deployDescr must be non-null. If names repeat in one descriptor, the later entry wins in the
   * maps.
   */
  private void mergeDescriptorsConfigProps(String appName, JCDescriptor defaultDescr,
      JCDescriptor customDescr, JCDescriptor deployDescr) {
    String logPrefix = "DeployAdmin.mergeDescriptorsConfigProps(), Application: " + appName;
    ConnectorResourceAccessor.location.logT(100, logPrefix + " started.");

    ManagedFactoryProperty mfp = null;
    HashMap defaultConfProps = new HashMap();
    ConfigProperty[] customConfProps = new ConfigProperty[0];
    HashMap deployConfProps = new HashMap();

    if (customDescr == null) {
      ConnectorResourceAccessor.location.logT(100, logPrefix + 
        ", custom descriptor is not present -> merge won't be performed.");
      return;
    } // end if
    mfp = defaultDescr.getManagedFactoryProperty();

    // An MFP with an empty property list is treated like a missing one, leaving the map empty.
    if ((mfp == null) || (mfp.getConfigProperties().length == 0)) {
      ConnectorResourceAccessor.location.logT(100, logPrefix + 
        ", MFP is not present in default descriptor.");
    }
    else {
      ConfigProperty[] props = mfp.getConfigProperties(); // default conf props

      for (int i = 0; i < props.length; i++) {
        defaultConfProps.put(props[i].getConfigPropertyName(), props[i]);
      } // end for
    } // end if

    mfp = customDescr.getManagedFactoryProperty();

    if ((mfp == null) || (mfp.getConfigProperties().length == 0)) {
      ConnectorResourceAccessor.location.logT(100, logPrefix + 
        ", MFP is not present in custom descriptor.");
    }
    else {
      customConfProps = mfp.getConfigProperties();
    } // end if

    mfp = deployDescr.getManagedFactoryProperty();

    if ((mfp == null) || (mfp.getConfigProperties().length == 0)) {
      ConnectorResourceAccessor.location.logT(100, logPrefix + 
        ", MFP is not present in deploy descriptor.");
    }
    else {
      ConfigProperty[] props = mfp.getConfigProperties();

      for (int i = 0; i < props.length; i++) {
        deployConfProps.put(props[i].getConfigPropertyName(), props[i]);
      } // end for
    } // end if

    for (int i = 0; i < customConfProps.length; i++) {
      ConfigProperty customConfProp = customConfProps[i];
      String customPropName = customConfProp.getConfigPropertyName();
      String customPropType = customConfProp.getConfigPropertyType();
      String customPropValue = customConfProp.getConfigPropertyValue();
      String customPropDescr = customConfProp.getDescription();

      ConnectorResourceAccessor.location.logT(100, logPrefix + ", CustomPropName: " +
        customPropName + ", CustomPropType: " + customPropType);

      ConfigProperty defaultConfProp = (ConfigProperty) defaultConfProps.get(customPropName); // default corresponding
      String defaultPropName = null;
      String defaultPropType = null;
      String defaultPropValue = null;
      String defaultPropDescr = null;

      if (defaultConfProp != null) {
        defaultPropName = defaultConfProp.getConfigPropertyName();
        defaultPropType = defaultConfProp.getConfigPropertyType();
        defaultPropValue = defaultConfProp.getConfigPropertyValue();
        defaultPropDescr = defaultConfProp.getDescription();
      } // end if

      // remove, not get: whatever stays in deployConfProps after this loop has no custom
      // counterpart and is appended later as a new property.
      ConfigProperty deployConfProp = (ConfigProperty) deployConfProps.remove(customPropName); // deploy corresponding
      String deployPropType = null;
      String deployPropValue = null;
      String deployPropDescr = null;

      if (deployConfProp != null) {
        deployPropType = deployConfProp.getConfigPropertyType();
        deployPropValue = deployConfProp.getConfigPropertyValue();
        deployPropDescr = deployConfProp.getDescription();
      } // end if

      // check the difference in default and custom properties
      boolean defaultCustomTypeChanged = false;

      // defaultPropType comes from a non-null defaultConfProp here, so it throws
      // NullPointerException if that property has no type; the same holds for customPropType on
      // line 115.
      if ((defaultConfProp != null) && (!defaultPropType.equals(customPropType))) {
        ConnectorResourceAccessor.location.logT(100, logPrefix + 
          ", Default-Custom changed, DefaultPropName: " + defaultPropName + ", " +
          defaultPropType + " != " + customPropType);
        defaultCustomTypeChanged = true;
      } // end if

      // check the difference in custom and deploy properties
      boolean customDeployTypeChanged = false;

      if ((deployConfProp != null) && (!customPropType.equals(deployPropType))) {
        ConnectorResourceAccessor.location.logT(100, logPrefix + 
          ", Custom-Deploy changed, CustomPropName: " + customPropName + ", " +
          customPropType + " != " + deployPropType);
        customDeployTypeChanged = true;
      } // end if

      if (deployConfProp != null) { // deploy is present
        if (defaultConfProp != null) { // default is present
          // Custom type follows the deploy type only when the custom type still matches the
          // default. A custom type that differs from the default is kept even if deploy changed
          // it.
          if ((defaultCustomTypeChanged == false) && (customDeployTypeChanged == true)) {
            ConnectorResourceAccessor.location.logT(100, logPrefix + 
              ", Default-Custom(unchanged), Custom-Deploy(changed), CustomPropName: " +
              customPropName + ", Custom Type: " + customPropType + " --> Deploy Type: " +
              deployPropType);
            customConfProp.setConfigPropertyType(deployPropType);
          } // end if

          // Deploy value replaces the custom one only when the custom value was not edited: types
          // of default and custom agree and the values are equal, or both are null or empty.
          // Operator precedence groups it as !typeChanged && ((bothEmpty) || equal). Example:
          // default "10", custom "10", deploy "20" gives 20; custom "15" keeps 15.
          if (!defaultCustomTypeChanged &&
            (((defaultPropValue == null) || (defaultPropValue.equals("")))
              && ((customPropValue == null) || (customPropValue.equals(""))) ||
            (EqualUtils.equalObjects(defaultPropValue, customPropValue)))) {
            customConfProp.setConfigPropertyValue(deployPropValue);
          } // end if

          // Unlike the value rule, the description is taken from deploy even when the default and
          // custom types differ; only the two descriptions are compared.
          if ((((defaultPropDescr == null) || (defaultPropDescr.equals("")))
            && ((customPropDescr == null) || (customPropDescr.equals(""))) ||
            (EqualUtils.equalObjects(defaultPropDescr, customPropDescr)))) {
            customConfProp.setDescription(deployPropDescr);
          } // end if
        }
        else { // default is not present
          ConnectorResourceAccessor.location.logT(100, logPrefix + ", CustomPropName: " +
            customPropName + ", Deploy(present), Default(not present), leave the custom one unchanged.");
        } // end if
      }
      else { // deploy is not present
        // A property known to default and custom but gone from deploy is dropped; the slot is
        // nulled so index i stays valid for this loop and the next pass filters it out.
        if (defaultConfProp != null) { // default is present
          ConnectorResourceAccessor.location.logT(100, logPrefix + ", CustomPropName: " +
            customPropName + ", Deploy(not present), Default(present), proceed with removing of the custom one.");
          customConfProps[i] = null;
        } // end if
      } // end if
    } // end for

    // Result order: surviving custom properties in their original order, then the remaining deploy
    // properties in HashMap order, which is not stable.
    ArrayList customPropsArray = new ArrayList();

    for (int i = 0; i < customConfProps.length; i++) {
      ConfigProperty customConfProp = customConfProps[i];

      if (customConfProp != null) {
        customPropsArray.add(customConfProp);
      } // end if
    } // end for

    ConnectorResourceAccessor.location.logT(100, logPrefix + ", Added Deployed Properties.");
    Iterator props = deployConfProps.values().iterator();

    while (props.hasNext()) {
      ConfigProperty confProp = (ConfigProperty) props.next();
      ConnectorResourceAccessor.location.logT(100, logPrefix + ", DeployPropName: " +
        confProp.getConfigPropertyName() + ", DeployPropType: " + confProp.getConfigPropertyType());

      // A deploy-only property also listed in default was removed from custom on purpose, so it is
      // not re-added.
      if (defaultConfProps.containsKey(confProp.getConfigPropertyName())) {
        ConnectorResourceAccessor.location.logT(100, logPrefix + ", DeployPropName: " + 
          confProp.getConfigPropertyName() + " Default(present), Custom(not present), will not be added.");
        continue;
      } // end if
      customPropsArray.add(confProp);
    } // end while

    // The existing deploy MFP object is reused so its other settings survive; a new one is created
    // only when deploy had none.
    mfp = deployDescr.getManagedFactoryProperty();
    deployDescr.clearManagedFactoryProperty();

    if (mfp == null) {
      mfp = new ManagedFactoryProperty();
    } // end if

    mfp.setConfigProperties((ConfigProperty[]) customPropsArray.toArray(new ConfigProperty[customPropsArray.size()]));
    deployDescr.setManagedFactoryProperty(mfp);
    ConnectorResourceAccessor.location.logT(100, logPrefix + " finished successfully.");
  } // end mergeDescriptorsConfigProps()

  /**
   * A pooling setting is copied from custom to deploy only if custom differs from default;
   * otherwise the deploy value stays. Example: default max connections 10, custom 10, deploy 20
   * keeps 20; custom 15 sets 15.
   */
  private void mergeDescriptorsPoolingProps(String appName, JCDescriptor defaultDescr,
      JCDescriptor customDescr, JCDescriptor deployDescr) {
    String logPrefix = "DeployAdmin.mergeDescriptorsPoolingProps(), Application: " + appName;

    if (ConnectorResourceAccessor.location.beLogged(100)) {
      ConnectorResourceAccessor.location.logT(100, logPrefix + " started.");
    } // end if

    if (customDescr == null) {
      if (ConnectorResourceAccessor.location.beLogged(100)) {
        ConnectorResourceAccessor.location.logT(100, logPrefix +
          ", custom descriptor is not present -> merge won't be performed.");
      } // end if
      return;
    } // end if

    int defMaxConnsNumber = defaultDescr.getMaxConnectionsNumber();
    int defMaxTimeToWait = defaultDescr.getMaxTimeToWaitConnection();
    int defConnLifeTime = defaultDescr.getConnectionLifetime();
    int defRunCleanupThread = defaultDescr.getRunCleanupThreadTime();
    int customMaxConnsNumber = customDescr.getMaxConnectionsNumber();
    int customMaxTimeToWait = customDescr.getMaxTimeToWaitConnection();
    int customConnLifeTime = customDescr.getConnectionLifetime();
    int customRunCleanupThread = customDescr.getRunCleanupThreadTime();

    if (defMaxConnsNumber != customMaxConnsNumber) {
      deployDescr.setMaxConnectionsNumber(customMaxConnsNumber);
    } // end if

    if (defMaxTimeToWait != customMaxTimeToWait) {
      deployDescr.setMaxTimeToWaitConnection(customMaxTimeToWait);
    } // end if

    if (defConnLifeTime != customConnLifeTime) {
      deployDescr.setConnectionLifetime(customConnLifeTime);
    } // end if

    if (defRunCleanupThread != customRunCleanupThread) {
      deployDescr.setRunCleanupThreadTime(customRunCleanupThread);
    } // end if
  } // end mergeDescriptorsPoolingProps()

  /**
   * Merges loader references into deployDescr; does nothing when customDescr is null.
   */
  private void mergeDescriptorsLoaderRefs(String appName, JCDescriptor customDescr,
      JCDescriptor deployDescr) {
    String logPrefix = "DeployAdmin.mergeDescriptorsLoaderRefs(), Application: " + appName;

    if (ConnectorResourceAccessor.location.beLogged(100)) {
      ConnectorResourceAccessor.location.logT(100, logPrefix + " started.");
    } // end if

    if (customDescr == null) {
      if (ConnectorResourceAccessor.location.beLogged(100)) {
        ConnectorResourceAccessor.location.logT(100, logPrefix +
          ", custom descriptor is not present -> merge won't be performed.");
      } // end if
      return;
    } // end if

    String[] customLoaderRefs = customDescr.getLoaderReferences();
    String[] deployLoaderRefs = deployDescr.getLoaderReferences();

    // With deploy references present but custom ones null or empty, deploy is left as it is.
    if ((deployLoaderRefs != null) && (deployLoaderRefs.length != 0)) { // deploy references are present
      if ((customLoaderRefs != null) && (customLoaderRefs.length > 0)) { // custom references makes sense
        if (ConnectorResourceAccessor.location.beLogged(100)) {
          ConnectorResourceAccessor.location.logT(100, logPrefix +
            ", merge of deploy and custom references will be performed.");
        } // end if
        Vector realLoaderRefs = new Vector();

        // Custom references come first; deploy references are added after them only if not already
        // in the list, by equals. Duplicates inside the custom array are kept. Example: custom
        // [a,b], deploy [b,c] gives [a,b,c].
        for (int i = 0; i < customLoaderRefs.length; i++) {
          realLoaderRefs.add(customLoaderRefs[i]);
        } // end for

        for (int i = 0; i < deployLoaderRefs.length; i++) {
          boolean found = false;

          for (int j = 0; j < realLoaderRefs.size(); j++) {
            // Throws NullPointerException if the custom array holds a null element.
            if (realLoaderRefs.elementAt(j).equals(deployLoaderRefs[i])) {
              found = true;
              break;
            } // end if
          } // end for

          if (!found) {
            realLoaderRefs.add(deployLoaderRefs[i]);
          } // end if
        } // end for

        deployDescr.setLoaderReferences((String[]) realLoaderRefs.toArray(new String[realLoaderRefs.size()]));
      } // end if
    }
    else { // deploy references are empty
      if (ConnectorResourceAccessor.location.beLogged(100)) {
        ConnectorResourceAccessor.location.logT(100, logPrefix +
          ", deploy references are not present -> will use custom.");
      } // end if
      // When deploy has none, custom is used as given, which may be null or empty.
      deployDescr.setLoaderReferences(customLoaderRefs);
    } // end if

    if (ConnectorResourceAccessor.location.beLogged(100)) {
      ConnectorResourceAccessor.location.logT(100, logPrefix + " finished successfully.");
    } // end if
  } // end mergeDescriptorsLoaderRefs()

  /**
   * Same merge rule as loader references, applied to aliases: custom first, then deploy aliases
   * not already present.
   */
  private void mergeDescriptorsAliases(String appName, JCDescriptor customDescr,
      JCDescriptor deployDescr) {
    String logPrefix = "DeployAdmin.mergeDescriptorsAliases(), Application: " + appName;

    if (ConnectorResourceAccessor.location.beLogged(100)) {
      ConnectorResourceAccessor.location.logT(100, logPrefix + " started.");
    } // end if

    if (customDescr == null) {
      if (ConnectorResourceAccessor.location.beLogged(100)) {
        ConnectorResourceAccessor.location.logT(100, logPrefix +
          ", custom descriptor is not present -> merge won't be performed.");
      } // end if
      return;
    } // end if

    String[] customAliases = customDescr.getAliases();
    String[] deployAliases = deployDescr.getAliases();

    // With deploy aliases present but custom ones null or empty, deploy aliases are left as they
    // are.
    if ((deployAliases != null) && (deployAliases.length != 0)) { // deploy aliases are present
      if ((customAliases != null) && (customAliases.length > 0)) { // custom aliases make sense
        if (ConnectorResourceAccessor.location.beLogged(100)) {
          ConnectorResourceAccessor.location.logT(100, logPrefix +
            ", merge of deploy and custom aliases will be performed.");
        } // end if
        Vector realAliases = new Vector();

        for (int i = 0; i < customAliases.length; i++) {
          realAliases.add(customAliases[i]);
        } // end for

        for (int i = 0; i < deployAliases.length; i++) {
          boolean found = false;

          for (int j = 0; j < realAliases.size(); j++) {
            if (realAliases.elementAt(j).equals(deployAliases[i])) {
              found = true;
              break;
            } // end if
          } // end for

          if (!found) {
            realAliases.add(deployAliases[i]);
          } // end if
        } // end for

        deployDescr.setAliases((String[]) realAliases.toArray(new String[realAliases.size()]));
      } // end if
    }
    else { // deploy aliases are empty
      if (ConnectorResourceAccessor.location.beLogged(100)) {
        ConnectorResourceAccessor.location.logT(100, logPrefix +
          ", deploy aliases are not present -> will use custom.");
      } // end if
      // Custom aliases are set as given even when null or empty.
      deployDescr.setAliases(customAliases);
    } // end if

    if (ConnectorResourceAccessor.location.beLogged(100)) {
      ConnectorResourceAccessor.location.logT(100, logPrefix + " finished successfully.");
    } // end if
  } // end mergeDescriptorsAliases()

}
