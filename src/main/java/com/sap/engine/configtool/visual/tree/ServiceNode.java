/*
 * Wraps one Service as a tree node, passing the service's name, instance prefix and removable flag
 * to the superclass and keeping the element type and name for callers to read back through
 * getters.
 */
package com.sap.engine.configtool.visual.tree;

import com.sap.engine.configtool.Service;
import com.sap.engine.configtool.visual.images.ImageHolder;

import javax.swing.Icon;

/**
 * Class ServiceNode
 *
 */
public class ServiceNode extends AbstractNode {

    
    /*STORAGES*/
    /*properties*/
    private Service service;
    /**
     * Stored exactly as given to the constructor, with no null or empty checks.
     */
    private String elementType, elementName;
    
    
    /*CONSTRUCTOR*/
    public ServiceNode(Service service, String elementType, String elementName,
            String instancePrefix, boolean isRemovable) {
        // The service must be non-null, since getName is called on it here.
        super(service.getName(), instancePrefix, isRemovable);
        this.service = service;
        this.elementType = elementType;
        this.elementName = elementName;
    }

    
    /*OVERRIDE ABSTRACT METHOD OF ABSTRACT CLASS*/
    public Icon getIcon() {
        // Every service node returns the same shared icon, whatever its service.
        return ImageHolder.ONE_SERVICE_ICON;
    }

    
    /*GETTER & SETTER*/
    public Service getService() {
        return (this.service);
    }
    
    public String getElementType() {
        return (this.elementType);
    }
    
    public String getElementName() {
        return (this.elementName);
    }
    
}
