/*
 * Loads a fixed set of GUI icons once, as public constants resolved against this class's own
 * package on the classpath. Each constant is built during class initialization, so the first
 * access to any one of them loads all of them, and every caller shares the same ImageIcon
 * instances.
 */
package com.sap.engine.configtool.visual.images;

import javax.swing.ImageIcon;

public class ImageHolder {
    /**
     * getResource with a bare file name resolves relative to this class's package, so each gif
     * must sit beside ImageHolder in the same package directory of the classpath.
     */
    public static final ImageIcon PLUS_ICON = new ImageIcon(ImageHolder.class.getResource("collapsed.gif"));
    public static final ImageIcon MINUS_ICON = new ImageIcon(ImageHolder.class.getResource("expanded.gif"));
    public static final ImageIcon MAIN_ICON = new ImageIcon(ImageHolder.class.getResource("config.gif"));
    public static final ImageIcon CLUSTER_ICON = new ImageIcon(ImageHolder.class.getResource("cluster.gif"));
    public static final ImageIcon INSTANCE_ICON = new ImageIcon(ImageHolder.class.getResource("instance.gif"));
    public static final ImageIcon SERVER_ICON = new ImageIcon(ImageHolder.class.getResource("server.gif"));
    public static final ImageIcon MANAGERS_ICON = new ImageIcon(ImageHolder.class.getResource("managers.gif"));
    public static final ImageIcon ONE_MANAGER_ICON = new ImageIcon(ImageHolder.class.getResource("onemanager.gif"));
    public static final ImageIcon SERVICES_ICON = new ImageIcon(ImageHolder.class.getResource("services.gif"));
    public static final ImageIcon ONE_SERVICE_ICON = new ImageIcon(ImageHolder.class.getResource("oneservice.gif"));
    public static final ImageIcon CONNECT_DB_ICON = new ImageIcon(ImageHolder.class.getResource("connectDB.gif"));
    public static final ImageIcon SEARCH_ICON = new ImageIcon(ImageHolder.class.getResource("search.gif"));
    public static final ImageIcon APPLAY_ICON = new ImageIcon(ImageHolder.class.getResource("apply.gif"));
    public static final ImageIcon EXPORT_ICON = new ImageIcon(ImageHolder.class.getResource("export.gif"));
    public static final ImageIcon SWITCH_EDITOR_ICON = new ImageIcon(ImageHolder.class.getResource("switchEditor.gif"));
    public static final ImageIcon SAP_LOGO_ICON = new ImageIcon(ImageHolder.class.getResource("saplogo.gif"));
    public static final ImageIcon SECURE_STORE_ICON = new ImageIcon(ImageHolder.class.getResource("securestore.gif"));
    public static final ImageIcon UME_ICON = new ImageIcon(ImageHolder.class.getResource("ume.gif"));
    
    //workspace 
    public static final ImageIcon TREE_FOLDER_ICON = new ImageIcon(ImageHolder.class.getResource("folder.gif"));

    //templates editor
    public static final ImageIcon APPLICATION_ICON = new ImageIcon(ImageHolder.class.getResource("ICON_BIW_APPLICATION.gif"));
    public static final ImageIcon TEMPLATE_ICON = new ImageIcon(ImageHolder.class.getResource("ICON_BW_REF_STRUCTURE_SAP.gif"));
    public static final ImageIcon APPLICATIONS_ICON = new ImageIcon(ImageHolder.class.getResource("ICON_PACKAGE_APPLICATION.gif"));
    public static final ImageIcon LOGGING_ICON = new ImageIcon(ImageHolder.class.getResource("ICON_PROTOCOL.gif"));
    public static final ImageIcon VENDOR_ICON = new ImageIcon(ImageHolder.class.getResource("ICON_SUPPLIER.gif"));
    public static final ImageIcon DESTINATIONS_ICON = new ImageIcon(ImageHolder.class.getResource("ICON_DESTINATION.gif"));
    public static final ImageIcon FORMATTERS_ICON = new ImageIcon(ImageHolder.class.getResource("ICON_FORMAT.gif"));
    /**
     * An unconfigured log controller uses the separate empty_position image, so a renderer can
     * swap between this constant and the next.
     */
    public static final ImageIcon LOG_CONTROLLER_ICON = new ImageIcon(ImageHolder.class.getResource("log_controller.gif"));
    public static final ImageIcon LOG_CONTROLLER_UNCONFIGURED_ICON = new ImageIcon(ImageHolder.class.getResource("empty_position.gif"));
    
    
}
