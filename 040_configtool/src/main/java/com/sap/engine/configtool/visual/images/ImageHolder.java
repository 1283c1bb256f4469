/*
 * Supplies the Swing icons shown by the config tool as shared constants. Each image is loaded
 * once, when the class is first initialized, from a GIF resource placed next to this class and
 * resolved by Class.getResource. Tree nodes return these constants from their getIcon methods, so
 * every node of one kind shares the same ImageIcon instance.
 */
package com.sap.engine.configtool.visual.images;

import javax.swing.ImageIcon;

/**
 * Holds the icons used in the config tool.
 *
 *
 */

public class ImageHolder {

  /**
   * getResource resolves the bare file name against this class's package. If a file is absent it
   * returns null, which the ImageIcon URL constructor rejects, so one missing image makes the
   * whole class fail to initialize.
   */
  public static final ImageIcon MAIN_ICON = new ImageIcon(ImageHolder.class.getResource("config.gif"));
  public static final ImageIcon CLUSTER_ICON = new ImageIcon(ImageHolder.class.getResource("cluster.gif"));
  public static final ImageIcon INSTANCE_ICON = new ImageIcon(ImageHolder.class.getResource("instance.gif"));
  public static final ImageIcon DISPATCHER_ICON = new ImageIcon(ImageHolder.class.getResource("dispatcher.gif"));
  public static final ImageIcon SERVER_ICON = new ImageIcon(ImageHolder.class.getResource("server.gif"));
  public static final ImageIcon ADD_SERVER_ICON = new ImageIcon(ImageHolder.class.getResource("addserver.gif"));
  public static final ImageIcon REMOVE_SERVER_ICON = new ImageIcon(ImageHolder.class.getResource("removeserver.gif"));
  public static final ImageIcon MANAGERS_ICON = new ImageIcon(ImageHolder.class.getResource("managers.gif"));
  public static final ImageIcon ONE_MANAGER_ICON = new ImageIcon(ImageHolder.class.getResource("onemanager.gif"));
  public static final ImageIcon SERVICES_ICON = new ImageIcon(ImageHolder.class.getResource("services.gif"));
  public static final ImageIcon ONE_SERVICE_ICON = new ImageIcon(ImageHolder.class.getResource("oneservice.gif"));
  public static final ImageIcon CONNECT_DB_ICON = new ImageIcon(ImageHolder.class.getResource("connectDB.gif"));
  public static final ImageIcon APPLAY_ICON = new ImageIcon(ImageHolder.class.getResource("apply.gif"));
  public static final ImageIcon EXPORT_ICON = new ImageIcon(ImageHolder.class.getResource("export.gif"));
  public static final ImageIcon SWITCH_EDITOR_ICON = new ImageIcon(ImageHolder.class.getResource("switchEditor.gif"));
  public static final ImageIcon SAP_LOGO_ICON = new ImageIcon(ImageHolder.class.getResource("saplogo.gif"));
   public static final ImageIcon SECURE_STORE_ICON = new ImageIcon(ImageHolder.class.getResource("securestore.gif"));
  public static final ImageIcon UME_ICON = new ImageIcon(ImageHolder.class.getResource("ume.gif"));
  public static final ImageIcon TREE_FOLDER_ICON = new ImageIcon(ImageHolder.class.getResource("folder.gif"));
}
