package com.sap.engine.gui.lf;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTheme;

public
class ZalmeFenLookAndFeel extends MetalLookAndFeel {
  /**
   * Shared by all instances; installed by createDefaultTheme and replaced by formerTheme on
   * uninitialize.
   */
  private static MetalTheme defaultTheme = new DefaultZalmeFenTheme();
  private static MetalTheme formerTheme = new DefaultMetalTheme();

  /**
   * Returns "ZalmeFen".
   */
  public String getName() {
    return "ZalmeFen";
  }

  /**
   * Returns "ZalmeFen".
   */
  public String getID() {
    return "ZalmeFen";
  }

  /**
   * Returns the description of this L+F
   */
  public String getDescription() {
    return "The ZalmeFen Look and Feel";
  }

  /**
   * Called by MetalLookAndFeel while it sets up defaults, so this theme is in place before the
   * defaults are built.
   */
  protected void createDefaultTheme() {
    MetalLookAndFeel.setCurrentTheme(defaultTheme);
  }

	/**
	 * Restores a plain Metal theme before the superclass tears down, so a later plain Metal look
	 * and feel does not inherit this theme.
	 */
	public
	void uninitialize() {
		MetalLookAndFeel.setCurrentTheme(formerTheme);
    super.uninitialize();
	}

  /**
   * Registers this Look and Feel with the UIManager and makes it the current one.
   */
  public
  void installLookAndFeel() throws ClassNotFoundException,
                                   InstantiationException,
	                                 IllegalAccessException,
	                                 UnsupportedLookAndFeelException {
    // Registers under the name "ZalmeFen" so it appears in UIManager.getInstalledLookAndFeels, then
    // activates this instance.
    UIManager.installLookAndFeel(getName(), getClass().getName());
	  UIManager.setLookAndFeel(this);
  }

  public
  static void install() throws ClassNotFoundException,
                               InstantiationException,
	                             IllegalAccessException,
	                             UnsupportedLookAndFeelException {
    // Throws the same exceptions as UIManager.setLookAndFeel when activation fails.
    new ZalmeFenLookAndFeel().installLookAndFeel();
  }
}
