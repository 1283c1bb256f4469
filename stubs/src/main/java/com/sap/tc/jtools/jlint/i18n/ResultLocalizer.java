/*
 * Stand-in for the outside static-check tool's message localizer (not in the tree). A result's
 * text is a message key; a test whose description names a RESOURCE_BUNDLE (read through the given
 * loader) gets the bundle's text for it, each {NAME} replaced by the result's parameter NAME; the
 * key stays in the parameter __MSG_KEY. Keys without text stay as they are.
 */
package com.sap.tc.jtools.jlint.i18n;

import com.sap.tc.jtools.jlint.TestDescriptionSet;
import com.sap.tc.jtools.jtci.parameters.ParameterInterface;
import com.sap.tc.jtools.jtci.response.Result;
import com.sap.tc.jtools.jtci.response.ResultInterface;
import com.sap.tc.jtools.jtci.test.TestDescriptionInterface;

import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

public class ResultLocalizer {

  private final Map<String, String> bundleOfTest = new HashMap<String, String>();
  private final ClassLoader loader;

  public ResultLocalizer(TestDescriptionSet tests, ClassLoader loader) {
    this.loader = loader;
    TestDescriptionInterface[] leaves = tests.getTestTree().getAllLeaves();
    for (int i = 0; i < leaves.length; i++) {
      ParameterInterface bundle = leaves[i].getInternalParameter("RESOURCE_BUNDLE");
      if (bundle != null && bundle.getValue() != null) {
        bundleOfTest.put(leaves[i].getName(), (String) bundle.getValue());
      }
    }
  }

  public ResultInterface[] localize(ResultInterface[] results) {
    ResultInterface[] localized = new ResultInterface[results.length];
    for (int i = 0; i < results.length; i++) {
      localized[i] = localize(results[i]);
    }
    return localized;
  }

  private ResultInterface localize(ResultInterface result) {
    String key = result.getErrorText();
    Properties params = new Properties();
    params.putAll(result.getErrorParameters());
    params.setProperty("__MSG_KEY", key != null ? key : "");
    String text = key;
    String bundleName = bundleOfTest.get(result.getTestName());
    if (bundleName != null && key != null) {
      try {
        text = ResourceBundle.getBundle(bundleName, java.util.Locale.ENGLISH, loader).getString(key);
        for (String name : result.getErrorParameters().stringPropertyNames()) {
          text = text.replace("{" + name + "}", result.getErrorParameters().getProperty(name));
        }
      } catch (MissingResourceException e) {
        text = key;
      }
    }
    return new Result(result.getTestName(), result.getTestObjectType(), result.getTestObjectID(),
        result.getResultPosition(), result.getPriority(), result.getSeverity(), text, params);
  }
}
