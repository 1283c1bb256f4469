/*
 * Holds one model's metadata, its raw file bytes and its optional connector binding and component
 * type. It is built from a name, from a name and version, or from a runtime Model, and the
 * remaining fields are filled in through setters. On export, getFileName and getData name and fill
 * the model file written beside the definition file, and a non-null binding makes the exporter add
 * binding and component type elements.
 */
package com.brabelia.server.admin.vdb;

import com.brabelia.common.config.api.ComponentType;
import com.brabelia.common.config.api.ConnectorBinding;
import com.brabelia.common.util.ByteArrayHelper;
import com.brabelia.metadata.runtime.api.Model;

import java.io.InputStream;
import java.io.Serializable;

public class VDBModelDefn implements Serializable {
    private String fileName;
    private String name;
    private String version;
    private String versionDate;
    private String uuid;
    private String visibility;
    /**
     * These flags stay false unless the Model constructor sets them or setIsPhysical is called.
     */
    private boolean isSystemModel = false;
    private boolean isPhysical = false;
    private boolean isPublic = false;
    /**
     * The model file contents, or null when never set or when cleared by a null stream.
     */
    private byte[] data;
    private ConnectorBinding binding;
    /**
     * This comes from the Model's connector binding name, and setConnectorBinding replaces it with
     * the binding's routing UUID.
     */
    private String bindingRoutingName;
    private ComponentType type;

    private static final String DEFAULT_VERSION = "1"; //$NON-NLS-1$

    /**
     * Version defaults to "1", while visibility stays null and isPublic stays false until they are
     * set.
     */
    public VDBModelDefn(String name) {
        this.name = name;
        this.binding = null;
        this.bindingRoutingName = null;
        this.uuid = null;
        this.version = DEFAULT_VERSION;
    }
    
    /**
     * Version is taken as given, so a null argument leaves it null.
     */
    public VDBModelDefn(String name, String version) {
        this.name = name;
        this.version = version;
        this.binding = null;
        this.bindingRoutingName = null;
        this.uuid = null;
    }

    /**
     * Version, versionDate, data, fileName and type stay null here.
     */
    public VDBModelDefn(Model model) {
        this.name = model.getName();
        this.isSystemModel = model.isSystemModel();
        this.isPhysical = model.containsPhysicalGroup();
        // visibility 0 is public
        if (model.getVisibility() == 0) {
            this.isPublic = true;
            this.visibility = "Public"; //$NON-NLS-1$
        } else {
            this.isPublic = false;
            this.visibility = "Private";//$NON-NLS-1$
        }
        this.uuid = model.getGUID();
        this.bindingRoutingName = model.getConnectorBindingName();
        this.binding = null;
    }

    /*
     * Get model's name
     */
    public String getName() {
        return this.name;
    }

    public String getUUID() {
        return this.uuid;
    }

    public void setUUID(String uuid) {
        this.uuid = uuid;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersionDate(String date) {
        this.versionDate = date;
    }

    public String getVersionDate() {
        return this.versionDate;
    }

    /*
     * Get the model's data
     */
    public byte[] getData() {
        return this.data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    /**
     * Read the model's data from the given stream; a null stream clears the data.
     */
    public void setData(InputStream stream) throws Exception {
        if (stream != null) {
            // The stream's contents, as converted by ByteArrayHelper, replace any earlier data.
            this.data = ByteArrayHelper.toByteArray(stream);
        } else {
            this.data = null;
        }
    }

    /**
     * This is set only by the Model constructor, and setVisibility does not update it.
     */
    public boolean isPublic() {
        return isPublic;
    }

    public String getVisibility() {
        return this.visibility;
    }

    public void setBindingRoutingName(String routing) {
        this.bindingRoutingName = routing;
    }

    public String getBindingRoutingName() {
        return this.bindingRoutingName;
    }

    public ConnectorBinding getConnectorBinding() {
        return this.binding;
    }

    public void setConnectorBinding(ConnectorBinding theBinding){
        // theBinding must not be null, because this line would throw NullPointerException after
        // binding was already assigned.
        binding = theBinding;
        this.bindingRoutingName = binding.getRoutingUUID();
    }

    public ComponentType getComponentType() {
        return this.type;
    }

    /**
     * The exporter writes the type element only when a connector binding is present.
     */
    public void setComponentType(ComponentType theType){
        type = theType;
    }

    
    public boolean isSystemModel() {
        return this.isSystemModel;
    }

    public String getFileName() {
        return this.fileName;
    }

    /**
     * The exporter resolves this name against its export directory when writing the data.
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setIsPhysical(boolean isPhysical) {
        this.isPhysical = isPhysical;
    }

    public boolean isPhysical() {
        return this.isPhysical;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }
}
