package com.sap.engine.configtool.visual.tree;

import com.sap.engine.configtool.visual.images.ImageHolder;

import javax.swing.Icon;

/**
 * Class ServicesNode
 *
 */
public class ServicesNode extends AbstractNode {
    
    
    /*CONSTRUCTOR*/
    public ServicesNode(String instancePrefix, boolean isRemovable) {
        // Every instance gets the fixed label "services"; only the prefix and removability differ.
        super("services", instancePrefix, isRemovable);
    }

    
    /*OVERRIDE THE ABSTRACT GETTER OF ABSTRACT CLASS*/
    public Icon getIcon() {
        return ImageHolder.SERVICES_ICON;
    }
}
