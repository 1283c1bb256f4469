/*
 * Holds what log controller, destination and formatter entries share: name, owning template, level
 * id and type, and an action string that defaults to "action modify". Subclasses supply emptiness,
 * defaults and parent lookup, and reach the parent template through getParentData.
 */
package com.sap.engine.configtool.data;

public abstract class LogAbstractData {
	protected TemplateData levelData;
	protected String name;
	protected String levelId;
	protected int levelType;

	protected String action;

	public LogAbstractData() {
		action = "action modify";
	}

	/**
	 * Copies identity and action but not levelData, so setLevelData must be called on the copy
	 * before getParentData.
	 */
	public LogAbstractData(LogAbstractData arg) {
		name = arg.getName();
		levelId = arg.getLevelId();
		levelType = arg.getLevelType();

		action = arg.getAction();
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getLevelId() {
		return levelId;
	}

	public void setLevelId(String levelId) {
		this.levelId = levelId;
	}

	public int getLevelType() {
		return levelType;
	}

	public void setLevelType(int levelType) {
		this.levelType = levelType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		// A lone "*" is stored as the empty name; LogControllerData overrides this and keeps "*".
		if ("*".equals(name)) {
			this.name = "";
		}
		else {
			this.name = name;
		}
	}

	public TemplateData getParentData() {
		// level type 40 inherits from the custom template, all others from the default template
		return levelType == 40
		       ? levelData.getParent().getCustomTemplate()
		       : levelData.getParent().getDefaultTemplate();
	}

	public TemplateData getLevelData() {
		return levelData;
	}

	public void setLevelData(TemplateData levelData) {
		this.levelData = levelData;
	}

  public String getUniqueName() {
	  // Example: level type 40, level id "x" and name "loc" give "40.x.loc".
	  return levelType + "." + levelId + "." + name;
  }

	public abstract boolean isDerived();

 	public abstract boolean isEmpty();

	public abstract void empty();

  public abstract void setDefaultValues();

  public abstract LogAbstractData getAbstractParent();
}
