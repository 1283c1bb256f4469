/*
 * Builds the console menu tree into the caller's main menu. It adds a safe-mode item, apply and
 * export items, one template menu and one menu per instance, and addTemplateSubMenus gives each
 * template or instance menu the same set of section menus. Section menus get a default listener.
 * Leaf items and top-level items notify the caller's listener with their action number from
 * MenuConstants. The constructor runs the whole build, and if anything throws, it appends a single
 * item labeled SAFE_MODE_MENU_NAME instead. The safe-mode item from a successful build is kept in
 * a field for getSafeModeMenu.
 */
package com.sap.engine.configtool.console;

import com.sap.engine.configtool.console.menu.ConsoleMenu;
import com.sap.engine.configtool.console.menu.ConsoleMenuItem;
import com.sap.engine.configtool.console.menu.ConsoleMenuListener;
import com.sap.engine.configtool.data.TemplateData;

import java.util.Iterator;
import java.util.Properties;
import java.util.TreeMap;

/** This class contains the code for initialization of the menus in console mode */
public class ConsoleMenuInit {

    /**
     * Set by initMenus when it creates the safe-mode item. It stays null if the build fails before
     * that point, and it is never set to the constructor's fallback item.
     */
    private ConsoleMenuItem safeModeMenu;

    public ConsoleMenuInit(ConsoleMenu mainMenu, ConsoleMenuListener listener, TemplateData tmpDefault, TreeMap<String, TemplateData> instances, String safeMode) {
        try { // initialize content of all console menus
             // initMenus returns the same mainMenu object it was given. Because it adds items as
             // it goes, a failure midway leaves the items already added in place, and the fallback
             // item is appended after them.
             mainMenu = initMenus(mainMenu, listener, tmpDefault, instances, safeMode);
        } catch (Exception ex) { // any error
             // create only SAFE MODE (OFF) special menu in all menus to exit safe mode
            ConsoleMenuItem menu = new ConsoleMenuItem(MenuConstants.SAFE_MODE_MENU_NAME, MenuConstants.SAFE_MODE_MENU_ACTION);
            // The fallback item reports SAFE_MODE_MENU_ACTION, the same action as the normal
            // safe-mode item, so the listener receives one action number from either item.
            menu.addListener(listener);
            mainMenu.addSubMenu(menu);
        }
    }

    /** Inits the menus */
    public ConsoleMenu initMenus(ConsoleMenu mainMenu, ConsoleMenuListener listener, TemplateData tmpDefault, TreeMap<String, TemplateData> instances, String safeMode) {
        // Appends items in this order: safe-mode item, separator, apply, export, separator, the
        // template menu, then one menu per instance. The progress text has no newline, and "OK"
        // ends the line only if every step succeeds; otherwise the exception reaches the
        // constructor with the line left open.
        System.out.print("Initializing menus ... ");
        // set exit listener
        mainMenu.setExitListener(listener);
        // create a special SAFE MODE menu
        safeModeMenu = new ConsoleMenuItem(safeMode, MenuConstants.SAFE_MODE_MENU_ACTION);
        // The label is the caller's safeMode string, not SAFE_MODE_MENU_NAME; only the action is
        // shared with the fallback item.
        safeModeMenu.addListener(listener);
        mainMenu.addSubMenu(safeModeMenu);
        mainMenu.addSeparator();
        // create a special APPLY CHANGES menu
        ConsoleMenuItem applyMenu = new ConsoleMenuItem(MenuConstants.APPLY_MENU_NAME, MenuConstants.APPLY_MENU_ACTION);
        applyMenu.addListener(listener);
        mainMenu.addSubMenu(applyMenu);
        // create a special EXPORT menu
        ConsoleMenuItem exportMenu = new ConsoleMenuItem(MenuConstants.EXPORT_MENU_NAME, MenuConstants.EXPORT_MENU_ACTION);
        exportMenu.addListener(listener);
        mainMenu.addSubMenu(exportMenu);
        mainMenu.addSeparator();
        ConsoleMenuItem tmpMenu = null;

        // For example, a template whose display name is "Default" gets the label "Template -
        // Default". A null tmpDefault throws here and triggers the constructor's fallback.
        String tmpName = MenuConstants.TEMPLATE_MENU_PREFIX + " - " + tmpDefault.getDisplayName();
        tmpMenu = new ConsoleMenuItem(tmpName, MenuConstants.TEMPLATE_MENU_ACTION);
        tmpMenu.addDefaultListener();
        mainMenu.addSubMenu(tmpMenu);

        addTemplateSubMenus(tmpMenu, listener);

        // TreeMap keys come back in ascending string order, so the instance menus follow that
        // order, e.g. "ab10" comes before "ab9".
        Iterator<String> instanceNames = instances.keySet().iterator();

        while (instanceNames.hasNext()) {
            String instanceName = instanceNames.next();
            // The action number is the instance name without its first two characters, e.g. "ab07"
            // gives 7. A name shorter than two characters throws StringIndexOutOfBoundsException,
            // and "ab" or a non-numeric rest throws NumberFormatException; either aborts initMenus
            // and triggers the constructor's fallback.
            int actionCommand = Integer.parseInt(instanceName.substring(2));
            Properties profile = instances.get(instanceName).getProfile();
            // A missing profile and a missing INSTANCE_HOST property both yield the " (n.a.)"
            // suffix. Otherwise the host is wrapped in parentheses, e.g. host "h1" gives " (h1)".
            String hostName = (profile == null) ? null : profile.getProperty("INSTANCE_HOST");
            hostName = (hostName == null) ? " (n.a.)" : (" (" + hostName + ")");

            // Full label example: "Instance - ab07 (h1)". The leading "Instance" in this label is
            // what makes addTemplateSubMenus add the Debug Process section.
            ConsoleMenuItem instanceMenu = new ConsoleMenuItem(MenuConstants.INSTANCE_MENU_PREFIX + instanceName + hostName, actionCommand);
            instanceMenu.addDefaultListener();
            mainMenu.addSubMenu(instanceMenu);

            addTemplateSubMenus(instanceMenu, listener);
        }
        System.out.println("OK");
        return mainMenu;
    }

    // add the sub menus to a template to the main menu
    private void addTemplateSubMenus(ConsoleMenuItem menu, ConsoleMenuListener listener) {
        // Adds sections in fixed order: Server Processes, Debug Process (instance menus only), VM
        // Environment, VM Parameters, Shared Table, Applications, Managers, Services. The
        // variables subMenu and item are reused for each new object, so each object is added to
        // its parent before the variable is reassigned.
        ConsoleMenuItem subMenu;
        ConsoleMenuItem item;

        // add Server Processes section menu
        subMenu = new ConsoleMenuItem(MenuConstants.SERVER_NODES_MENU_NAME, MenuConstants.SERVER_NODES_MENU_ACTION);
        subMenu.addDefaultListener();
        menu.addSubMenu(subMenu);

        item = new ConsoleMenuItem(MenuConstants.SERVER_NODES_INFO_MENU_NAME, MenuConstants.SERVER_NODES_INFO_MENU_ACTION);
        item.addListener(listener);
        subMenu.addSubMenu(item);
        item = new ConsoleMenuItem(MenuConstants.EDIT_SERVER_NODES_MENU_NAME, MenuConstants.EDIT_SERVER_NODES_MENU_ACTION);
        item.addListener(listener);
        subMenu.addSubMenu(item);

        // The test is on the label text. It relies on INSTANCE_MENU_PREFIX starting with
        // "Instance" and on the template label starting with TEMPLATE_MENU_PREFIX instead, so
        // renaming either prefix changes which menus get this section.
        if (menu.getName().startsWith("Instance")) { // Instance
            subMenu = new ConsoleMenuItem(MenuConstants.DEBUG_NODES_MENU_NAME, MenuConstants.DEBUG_NODES_MENU_ACTION);
            subMenu.addDefaultListener();
            menu.addSubMenu(subMenu);

            item = new ConsoleMenuItem(MenuConstants.DEBUG_NODES_INFO_MENU_NAME, MenuConstants.DEBUG_NODES_INFO_MENU_ACTION);
            item.addListener(listener);
            subMenu.addSubMenu(item);
            item = new ConsoleMenuItem(MenuConstants.EDIT_DEBUG_NODES_MENU_NAME, MenuConstants.EDIT_DEBUG_NODES_MENU_ACTION);
            item.addListener(listener);
            subMenu.addSubMenu(item);
        }

        // add VM Environment section menu
        subMenu = new ConsoleMenuItem(MenuConstants.VM_ENVIRONMENT_MENU_NAME, MenuConstants.VM_ENVIRONMENT_MENU_ACTION);
        subMenu.addDefaultListener();
        menu.addSubMenu(subMenu);

        item = new ConsoleMenuItem(MenuConstants.VM_ENVIRONMENT_INFO_MENU_NAME, MenuConstants.VM_ENVIRONMENT_INFO_MENU_ACTION);
        item.addListener(listener);
        subMenu.addSubMenu(item);
        item = new ConsoleMenuItem(MenuConstants.EDIT_VM_ENVIRONMENT_MENU_NAME, MenuConstants.EDIT_VM_ENVIRONMENT_MENU_ACTION);
        item.addListener(listener);
        subMenu.addSubMenu(item);

        // add VM Parameters section menu
        subMenu = new ConsoleMenuItem(MenuConstants.VM_PARAMETERS_MENU_NAME, MenuConstants.VM_PARAMETERS_MENU_ACTION);
        // VM Parameters holds seven items: a get and edit pair each for memory, system and
        // additional parameters, plus add items for system and additional parameters only.
        subMenu.addDefaultListener();
        menu.addSubMenu(subMenu);

        item = new ConsoleMenuItem(MenuConstants.VM_PARAMETERS_MEMORY_INFO_MENU_NAME, MenuConstants.VM_PARAMETERS_MEMORY_INFO_MENU_ACTION);
        item.addListener(listener);
        subMenu.addSubMenu(item);
        item = new ConsoleMenuItem(MenuConstants.EDIT_VM_PARAMETERS_MEMORY_MENU_NAME, MenuConstants.EDIT_VM_PARAMETERS_MEMORY_MENU_ACTION);
        item.addListener(listener);
        subMenu.addSubMenu(item);
        item = new ConsoleMenuItem(MenuConstants.VM_PARAMETERS_SYSTEM_INFO_MENU_NAME, MenuConstants.VM_PARAMETERS_SYSTEM_INFO_MENU_ACTION);
        item.addListener(listener);
        subMenu.addSubMenu(item);
        item = new ConsoleMenuItem(MenuConstants.EDIT_VM_PARAMETERS_SYSTEM_MENU_NAME, MenuConstants.EDIT_VM_PARAMETERS_SYSTEM_MENU_ACTION);
        item.addListener(listener);
        subMenu.addSubMenu(item);
        item = new ConsoleMenuItem(MenuConstants.ADD_VM_PARAMETERS_SYSTEM_MENU_NAME, MenuConstants.ADD_VM_PARAMETERS_SYSTEM_MENU_ACTION);
        item.addListener(listener);
        subMenu.addSubMenu(item);
        item = new ConsoleMenuItem(MenuConstants.VM_PARAMETERS_ADDITIONAL_INFO_MENU_NAME, MenuConstants.VM_PARAMETERS_ADDITIONAL_INFO_MENU_ACTION);
        item.addListener(listener);
        subMenu.addSubMenu(item);
        item = new ConsoleMenuItem(MenuConstants.EDIT_VM_PARAMETERS_ADDITIONAL_MENU_NAME, MenuConstants.EDIT_VM_PARAMETERS_ADDITIONAL_MENU_ACTION);
        item.addListener(listener);
        subMenu.addSubMenu(item);
        item = new ConsoleMenuItem(MenuConstants.ADD_VM_PARAMETERS_ADDITIONAL_MENU_NAME, MenuConstants.ADD_VM_PARAMETERS_ADDITIONAL_MENU_ACTION);
        item.addListener(listener);
        subMenu.addSubMenu(item);

        // add Shared Table section menu
        subMenu = new ConsoleMenuItem(MenuConstants.SHARED_MEMORY_MENU_NAME, MenuConstants.SHARED_MEMORY_MENU_ACTION);
        subMenu.addDefaultListener();
        menu.addSubMenu(subMenu);

        item = new ConsoleMenuItem(MenuConstants.SHARED_MEMORY_INFO_MENU_NAME, MenuConstants.SHARED_MEMORY_INFO_MENU_ACTION);
        item.addListener(listener);
        subMenu.addSubMenu(item);
        item = new ConsoleMenuItem(MenuConstants.EDIT_SHARED_MEMORY_MENU_NAME, MenuConstants.EDIT_SHARED_MEMORY_MENU_ACTION);
        item.addListener(listener);
        subMenu.addSubMenu(item);

        // add Applications section menu
        subMenu = new ConsoleMenuItem(MenuConstants.APPLICATIONS_MENU_NAME, MenuConstants.APPLICATIONS_MENU_ACTION);
        subMenu.addDefaultListener();
        menu.addSubMenu(subMenu);

        // add application get and edit actions
        item = new ConsoleMenuItem(MenuConstants.APPLICATION_INFO_MENU_NAME, MenuConstants.APPLICATION_INFO_MENU_ACTION);
        item.addListener(listener);
        subMenu.addSubMenu(item);
        item = new ConsoleMenuItem(MenuConstants.EDIT_APPLICATION_MENU_NAME, MenuConstants.EDIT_APPLICATION_MENU_ACTION);
        item.addListener(listener);
        subMenu.addSubMenu(item);

        // add Managers section menu
        subMenu = new ConsoleMenuItem(MenuConstants.MANAGERS_MENU_NAME, MenuConstants.MANAGERS_MENU_ACTION);
        subMenu.addDefaultListener();
        menu.addSubMenu(subMenu);

        item = new ConsoleMenuItem(MenuConstants.MANAGER_INFO_MENU_NAME, MenuConstants.MANAGER_INFO_MENU_ACTION);
        item.addListener(listener);
        subMenu.addSubMenu(item);
        item = new ConsoleMenuItem(MenuConstants.EDIT_MANAGER_MENU_NAME, MenuConstants.EDIT_MANAGER_MENU_ACTION);
        item.addListener(listener);
        subMenu.addSubMenu(item);

        // add Services section menu
        subMenu = new ConsoleMenuItem(MenuConstants.SERVICES_MENU_NAME, MenuConstants.SERVICES_MENU_ACTION);
        // Services gets get, edit and add items, while Applications and Managers get only get and
        // edit.
        subMenu.addDefaultListener();
        menu.addSubMenu(subMenu);

        item = new ConsoleMenuItem(MenuConstants.SERVICE_INFO_MENU_NAME, MenuConstants.SERVICE_INFO_MENU_ACTION);
        item.addListener(listener);
        subMenu.addSubMenu(item);
        item = new ConsoleMenuItem(MenuConstants.EDIT_SERVICE_MENU_NAME, MenuConstants.EDIT_SERVICE_MENU_ACTION);
        item.addListener(listener);
        subMenu.addSubMenu(item);
        item = new ConsoleMenuItem(MenuConstants.ADD_SERVICE_MENU_NAME, MenuConstants.ADD_SERVICE_MENU_ACTION);
        item.addListener(listener);
        subMenu.addSubMenu(item);
    }

    /**
     * Returns the item initMenus created, or null if construction failed before that item existed.
     * The constructor's fallback item is never returned here.
     */
    public ConsoleMenuItem getSafeModeMenu() {
        return safeModeMenu;
    }

}
