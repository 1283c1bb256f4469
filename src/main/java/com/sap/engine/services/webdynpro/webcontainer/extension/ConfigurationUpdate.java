/*
 * Brings a configuration subtree in line with a directory on disk. Each subdirectory stands for a
 * sub configuration, and each ".properties" file stands for a property sheet configuration named
 * after the file without its extension. Other files are left out. The work first builds an
 * UpdateTree from the files, then merges in the existing sub configurations, then walks the tree
 * parent first. On the walk it creates, changes the type of, rewrites or deletes configurations.
 * The given root configuration is not changed itself, only what lies below it.
 */
package com.sap.engine.services.webdynpro.webcontainer.extension;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.services.webdynpro.util.Procedures;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ConfigurationUpdate {

    private static final String PROPERTY_FILE_EXTENSION = ".properties";

    private ConfigurationUpdate(){
    }

    public static void updateConfiguration(Configuration existingConfiguration, File newConfiguration) throws IOException, ConfigurationException {

        // listFiles returns null both for a non-directory and for an I/O error, and the two cases
        // raise different exceptions.
        File[] files = newConfiguration.listFiles();
        if(files == null){
            if(!newConfiguration.isDirectory()){
                throw new IllegalArgumentException(newConfiguration + " is not a directory");
            }

            throw new IOException("Unexpected IOException happens during deploying of directory " + newConfiguration + " to configuration " + existingConfiguration.getPath());
        }

        // Files go in before configurations so the needed flags are final. Configuration-only
        // names then become nodes that are not needed, and those nodes get deleted.
        UpdateTree tree = createUpdateTree(newConfiguration);
        extendUpdateTree(tree, existingConfiguration);

        // The root node is skipped, and the walk starts at its children.
        updateConfiguration(tree.getSubTrees());
    }

    /**
     * Returns null for files that are not ".properties", so the caller drops them. A directory
     * always gets a node, but that node is needed only if some descendant is a properties file.
     */
    private static UpdateTree createUpdateTree(File file) throws IOException {
        UpdateTree tree = null;

        if(file.isDirectory()){
            File[] subFiles = file.listFiles();
            if(subFiles == null){
                throw new IOException("Unexpected IOException happens during listing of directory " + file);
            }
            tree = new UpdateTree(file);
            for(File subFile : subFiles){
                UpdateTree subTree = createUpdateTree(subFile);
                if(subTree != null){
                    tree.addSubTree(subTree);
                }
            }
        }
        else{
            if(file.getName().endsWith(PROPERTY_FILE_EXTENSION)){
                tree = new UpdateTree(file);
            }
        }

        return tree;
    }

    /**
     * Links each existing sub configuration to the node of the same name. Names found only in the
     * configuration get new nodes, which are not needed.
     */
    private static void extendUpdateTree(UpdateTree tree, Configuration config) throws ConfigurationException {
        tree.existingConfiguration = config;

        String[] subConfigNames = config.getAllSubConfigurationNames();
        if(subConfigNames != null){
            for(String subConfigName : subConfigNames){
                Configuration subConfig = config.getSubConfiguration(subConfigName);

                UpdateTree subTree = tree.getSubTree(subConfigName);
                if(subTree == null){
                    subTree = new UpdateTree(subConfig, subConfigName);
                    tree.addSubTree(subTree);
                }

                extendUpdateTree(subTree, subConfig);
            }
        }
    }

    /**
     * Processing a parent before its children sets the parent's existingConfiguration before
     * children call getParentConfiguration.
     */
    private static void updateConfiguration(Collection<UpdateTree> subTrees) throws IOException, ConfigurationException {
        for(UpdateTree tree : subTrees){
            boolean processSubTrees = updateConfiguration(tree);

            if(processSubTrees){
                updateConfiguration(tree.getSubTrees());
            }
        }
    }

    /**
     * There are four cases. A needed, existing node may change type, then rewrites its sheet or
     * descends. An unneeded, existing node is deleted with everything below it. A needed, missing
     * node is created. Anything else is ignored. The return value says whether to process the
     * children.
     */
    private static boolean updateConfiguration(UpdateTree tree) throws IOException, ConfigurationException {

        if(tree.neededForNewConfiguration && tree.existingConfiguration != null){
            boolean isPropertySheet_New = !tree.newConfiguration.isDirectory();
            boolean isPropertySheet_Old = isPropertySheetConfiguration(tree.existingConfiguration);

            if(isPropertySheet_Old && !isPropertySheet_New){
                debug("Switch type (propertySheet -> subconfiguration) of configuration", tree);

                // The type is changed by deleting and recreating under the parent with the same
                // name, so the old content is gone. The children are then created fresh by the
                // walk.
                tree.existingConfiguration.deleteConfiguration();
                tree.existingConfiguration = tree.getParentConfiguration().createSubConfiguration(tree.name);
            }
            else if(!isPropertySheet_Old && isPropertySheet_New){
                debug("Switch type (subconfiguration -> propertySheet) of configuration", tree);

                tree.existingConfiguration.deleteConfiguration();
                // type 1: property sheet
                tree.existingConfiguration = tree.getParentConfiguration().createSubConfiguration(tree.name, 1);
            }

            if(isPropertySheet_New){
                debug("UPDATE property sheet", tree);

                // A property sheet node has no file children, so nothing below it is walked.
                writePropertySheet(tree.newConfiguration, tree.existingConfiguration);

                return false; // don't process sub trees, because there are no sub trees
            }
            else{
                return true; // process sub trees
            }
        }
        else if(!tree.neededForNewConfiguration && tree.existingConfiguration != null){
            debug("DELETE existing configuration", tree);

            // Deleting the configuration removes its children as well, so they are not visited.
            tree.existingConfiguration.deleteConfiguration();

            return false; // don't process sub trees, because they have been deleted, too
        }
        else if(tree.neededForNewConfiguration && tree.existingConfiguration == null){
            boolean isPropertySheet = !tree.newConfiguration.isDirectory();

            debug(isPropertySheet ? "CREATE property sheet" : "CREATE configuration", tree);

            if(isPropertySheet){
                tree.existingConfiguration = tree.getParentConfiguration().createSubConfiguration(tree.name, 1);
                writePropertySheet(tree.newConfiguration, tree.existingConfiguration);

                return false; // don't process sub trees, because there are no sub trees
            }
            else{
                tree.existingConfiguration = tree.getParentConfiguration().createSubConfiguration(tree.name);

                return true; // process sub trees
            }
        }
        else{
            debug("IGNORE configuration", tree);

            return false; // nothing to create or delete
        }
    }

    /**
     * Does nothing unless the configuration has the property sheet type. An empty sheet gets the
     * file's entries created, and a non-empty one gets them updated.
     */
    private static void writePropertySheet(File file, Configuration configuration) throws IOException, ConfigurationException{
        if(isPropertySheetConfiguration(configuration)){
            InputStream stream = null;

            try{
                stream = new FileInputStream(file);

                byte[] properties = Procedures.readStream(stream);

                PropertySheet sheet = configuration.getPropertySheetInterface();

                Map existingProperties = sheet.getPropertyMap();

                if(existingProperties.isEmpty()){
                    sheet.createPropertyEntries(properties);
                }
                else{
                    sheet.updatePropertyEntries(properties);
                }
            }
            finally{
                if(stream != null){
                    // Errors on close are ignored so they cannot hide an exception from the try
                    // block.
                    try{ stream.close();} catch(IOException ex){}
                }
            }
        }
    }
    private static boolean isPropertySheetConfiguration(Configuration configuration) throws ConfigurationException {
        // bit 1 of the configuration type marks a property sheet
        return (configuration.getConfigurationType() & 1) != 0;
    }

    private static void debug(String operation, UpdateTree tree){
        if(Procedures.DEFAULT_LOGGER.beDebug()){
            // {2} and {3} show whether the file side and the configuration side exist.
            Procedures.DEFAULT_LOGGER.debugT("Process configuration change: {0} {1} ({2}/{3}, needed={4})", new Object[]{operation, tree.getPath(), tree.newConfiguration != null, tree.existingConfiguration != null, tree.neededForNewConfiguration});
        }
    }

    /**
     * One node per name on each level, joining the file side and the configuration side. Either
     * side may be absent.
     */
    private static class UpdateTree{

        private final String name;

        private File newConfiguration;
        private Configuration existingConfiguration;
        /**
         * True for a properties file, and true for a directory once any child added to it is
         * needed.
         */
        private boolean neededForNewConfiguration;

        private UpdateTree parent;
        private Map<String,UpdateTree> subTrees;

        private UpdateTree(File file){
            String fileName = file.getName();

            // Strips the last ".properties", so "x.properties" becomes "x" and
            // "a.properties.properties" becomes "a.properties".
            this.name = file.isDirectory() ? fileName : fileName.substring(0, fileName.lastIndexOf(PROPERTY_FILE_EXTENSION));
            this.newConfiguration = file;
            this.existingConfiguration = null;
            this.neededForNewConfiguration = !file.isDirectory();
            this.subTrees = null;
            this.parent = null;
        }

        /**
         * A configuration with no matching file is never needed, so the walk deletes it.
         */
        private UpdateTree(Configuration config, String name){
            this.name = name;
            this.newConfiguration = null;
            this.existingConfiguration = config;
            this.neededForNewConfiguration = false;
            this.subTrees = null;
            this.parent = null;
        }

        private void addSubTree(UpdateTree subTree){
            if(this.subTrees == null){
                this.subTrees = new HashMap<String, UpdateTree>();
            }

            // A clash comes from a directory "x" and a file "x.properties" on one level. A needed
            // directory keeps its place and the new node is dropped with a warning. An unneeded
            // directory is replaced. An existing sheet is kept against an unneeded node and
            // replaced by a needed one.
            UpdateTree existingSubTree = this.subTrees.get(subTree.name);
            if(existingSubTree != null){
                if(existingSubTree.newConfiguration.isDirectory()){ //is already set as sub configuration
                    if(existingSubTree.neededForNewConfiguration){
                        if(Procedures.DEFAULT_LOGGER.beWarning()){
                            Procedures.DEFAULT_LOGGER.warningT("It's not allowed to have multiple configurations with the same name on the same level (path={0}). PropertySheet {1} is ignored.",
                                                               new Object[]{this.getPath(), subTree.name});
                        }

                        return;
                    }
                    //otherwise just override the existing configuration
                }
                else{ //is already set as propertysheet
                    if(!subTree.neededForNewConfiguration){
                        return;
                    }

                    if(Procedures.DEFAULT_LOGGER.beWarning()){
                        Procedures.DEFAULT_LOGGER.warningT("It's not allowed to have multiple configurations with the same name on the same level (path={0}). PropertySheet {1} is ignored.",
                                                           new Object[]{this.getPath(), subTree.name});
                    }
                }
            }

            this.subTrees.put(subTree.name, subTree);
            subTree.parent = this;

            // Flags only spread upward when a node is added. createUpdateTree fills a subtree
            // before adding it, so each parent sees its children's final flags.
            this.neededForNewConfiguration = this.neededForNewConfiguration || subTree.neededForNewConfiguration;
        }

        private UpdateTree getSubTree(String name){
            if(this.subTrees == null){
                return null;
            }
            return this.subTrees.get(name);
        }

        private Collection<UpdateTree> getSubTrees(){
            if(this.subTrees == null){
                // An empty list lets callers loop without a null check.
                return Collections.emptyList();
            }

            return this.subTrees.values();
        }

        private Configuration getParentConfiguration(){
            // The root has no parent, so it yields null.
            return this.parent != null ? this.parent.existingConfiguration : null;
        }

        /**
         * Joins names from the root down, for example "root/a/b". Used only in log messages.
         */
        private String getPath(){
            if(this.parent == null){
                return this.name;
            }
            else{
                return this.parent.getPath() + "/" + this.name;
            }
        }
    }
}
