/*
 * Holds the description of one tracing plugin so that it can be serialized and passed between
 * sides: its numeric id, its name and ClassInfo, handler names and handler ClassInfos, and a
 * pattern name and ClassInfo. Values are set only through the full constructor and read back
 * through getters.
 */
package com.sap.engine.services.dsr.gui;

import java.io.Serializable;

public final class TracingPluginInfo implements Serializable {

  private int pluginUniqueId;

  private String pluginName;
  private ClassInfo pluginClassInfo;

  private String[] handlerNames;
  private ClassInfo[] handlerClassInfos;

  private String patternName;
  private ClassInfo patternClassInfo;

  /**
   * The no-argument constructor leaves the id at 0 and every reference field null.
   */
  public TracingPluginInfo() {
  }

  public TracingPluginInfo(int pluginUniqueId, String pluginName,
    ClassInfo pluginClassInfo, String[] handlerNames,
    ClassInfo[] handlerClassInfos,
    String patternName, ClassInfo patternClassInfo)
  {
    this.pluginUniqueId = pluginUniqueId;

    this.pluginName = pluginName;
    this.pluginClassInfo = pluginClassInfo;

    // The arrays are stored as passed, not copied, so the caller and the getters share the same
    // array objects.
    this.handlerNames = handlerNames;
    this.handlerClassInfos = handlerClassInfos;

    this.patternName = patternName;
    this.patternClassInfo = patternClassInfo;
  }

  public String getPluginName() {
    return pluginName;
  }

  public String[] getHandlerNames() {
    return handlerNames;
  }

  public String getPatternName() {
    return patternName;
  }

  public ClassInfo getPluginClassInfo() {
    return pluginClassInfo;
  }

  public ClassInfo[] getHandlerClassInfos() {
    return handlerClassInfos;
  }

  public ClassInfo getPatternClassInfo() {
    return patternClassInfo;
  }

  public int getPluginUniqueId() {
    return pluginUniqueId;
  }

}
