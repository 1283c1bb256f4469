/*
 * Holds the settings of one port component: an id, description, display name, icon, name, WSDL
 * service and port names, an MTOM flag, a protocol binding, an endpoint interface, an
 * implementation bean, and a nested Choice1 group. The group carries either a list of handlers or
 * a handler-chains object, but never both at once. Each plain field is read and written through
 * its own accessor pair with no checks, so any of them may be null. Choice1 records the active
 * branch in an index and clears the other branch when a setter switches branches. equals compares
 * every field null-safely, and hashCode sums the hashes of the same fields.
 */
package com.sap.engine.lib.descriptors5.webservices;

public class PortComponentType implements java.io.Serializable {
    
    private java.lang.String id;
    /**
     * Gets the id attribute for this element
     *
     * @return id
     */
    public java.lang.String getId() {
        return id;
    }
    /**
     * Sets the id attribute for this element
     *
     * @param id
     */
    public void setId(java.lang.String id) {
        this.id = id;
    }
    
    private DescriptionType description;
    /**
     * Gets the description element
     *
     * @return description
     */
    public DescriptionType getDescription() {
        return description;
    }
    /**
     * Sets the description element
     *
     * @param description
     */
    public void setDescription(DescriptionType description) {
        this.description = description;
    }
    
    private DisplayNameType displayName;
    /**
     * Gets the displayName element
     *
     * @return displayName
     */
    public DisplayNameType getDisplayName() {
        return displayName;
    }
    /**
     * Sets the displayName element
     *
     * @param displayName
     */
    public void setDisplayName(DisplayNameType displayName) {
        this.displayName = displayName;
    }
    
    private IconType icon;
    /**
     * Gets the icon element
     *
     * @return icon
     */
    public IconType getIcon() {
        return icon;
    }
    /**
     * Sets the icon element
     *
     * @param icon
     */
    public void setIcon(IconType icon) {
        this.icon = icon;
    }
    
    /**
     * Declared with the simple name String, which here resolves to a type in this package rather
     * than java.lang.String. Sibling classes such as ResAuthType extend that same name, which the
     * final java.lang.String would not allow. id and protocolBinding name java.lang.String
     * explicitly.
     */
    private String portComponentName;
    /**
     * Gets the portComponentName element
     *
     * @return portComponentName
     */
    public String getPortComponentName() {
        return portComponentName;
    }
    /**
     * Sets the portComponentName element
     *
     * @param portComponentName
     */
    public void setPortComponentName(String portComponentName) {
        this.portComponentName = portComponentName;
    }
    
    private XsdQNameType wsdlService;
    /**
     * Gets the wsdlService element
     *
     * @return wsdlService
     */
    public XsdQNameType getWsdlService() {
        return wsdlService;
    }
    /**
     * Sets the wsdlService element
     *
     * @param wsdlService
     */
    public void setWsdlService(XsdQNameType wsdlService) {
        this.wsdlService = wsdlService;
    }
    
    private XsdQNameType wsdlPort;
    /**
     * Gets the wsdlPort element
     *
     * @return wsdlPort
     */
    public XsdQNameType getWsdlPort() {
        return wsdlPort;
    }
    /**
     * Sets the wsdlPort element
     *
     * @param wsdlPort
     */
    public void setWsdlPort(XsdQNameType wsdlPort) {
        this.wsdlPort = wsdlPort;
    }
    
    private TrueFalseType enableMtom;
    /**
     * Gets the enableMtom element
     *
     * @return enableMtom
     */
    public TrueFalseType getEnableMtom() {
        return enableMtom;
    }
    /**
     * Sets the enableMtom element
     *
     * @param enableMtom
     */
    public void setEnableMtom(TrueFalseType enableMtom) {
        this.enableMtom = enableMtom;
    }
    
    private java.lang.String protocolBinding;
    /**
     * Gets the protocolBinding element
     *
     * @return protocolBinding
     */
    public java.lang.String getProtocolBinding() {
        return protocolBinding;
    }
    /**
     * Sets the protocolBinding element
     *
     * @param protocolBinding
     */
    public void setProtocolBinding(java.lang.String protocolBinding) {
        this.protocolBinding = protocolBinding;
    }
    
    private FullyQualifiedClassType serviceEndpointInterface;
    /**
     * Gets the serviceEndpointInterface element
     *
     * @return serviceEndpointInterface
     */
    public FullyQualifiedClassType getServiceEndpointInterface() {
        return serviceEndpointInterface;
    }
    /**
     * Sets the serviceEndpointInterface element
     *
     * @param serviceEndpointInterface
     */
    public void setServiceEndpointInterface(FullyQualifiedClassType serviceEndpointInterface) {
        this.serviceEndpointInterface = serviceEndpointInterface;
    }
    
    private ServiceImplBeanType serviceImplBean;
    /**
     * Gets the serviceImplBean element
     *
     * @return serviceImplBean
     */
    public ServiceImplBeanType getServiceImplBean() {
        return serviceImplBean;
    }
    /**
     * Sets the serviceImplBean element
     *
     * @param serviceImplBean
     */
    public void setServiceImplBean(ServiceImplBeanType serviceImplBean) {
        this.serviceImplBean = serviceImplBean;
    }
    
    /**
     * Null until set. When it is null, equals requires the other instance's group to be null too,
     * and hashCode adds nothing for it. The setter stores the given reference, so later setter
     * calls on that Choice1 are visible through this instance.
     */
    private Choice1 choiceGroup1;
    /**
     * Gets the choiceGroup1 element
     *
     * @return choiceGroup1
     */
    public Choice1 getChoiceGroup1() {
        return choiceGroup1;
    }
    /**
     * Sets the choiceGroup1 element
     *
     * @param choiceGroup1
     */
    public void setChoiceGroup1(Choice1 choiceGroup1) {
        this.choiceGroup1 = choiceGroup1;
    }
    
    
    /**
     * Models an either-or group: choiceIndex 0 means nothing is chosen, 1 means the handler list
     * is active, and 2 means handlerChains is active. Getters of the inactive branch return null,
     * and setting one branch first unsets the other, so at most one branch holds data at a time.
     */
    public static class Choice1 implements java.io.Serializable {
        
        private HandlerChainsType handlerChains;
        /**
         * Raw list of PortComponent_handlerType elements. It exists from construction on and is
         * only cleared, never replaced. setHandler adds only non-null entries to it.
         */
        private java.util.ArrayList handler;
        /**
         * Active branch: 0 none, 1 handler, 2 handlerChains. Both setters and unsetContent update
         * it; the getters, the isSet checks, equals and hashCode all branch on it.
         */
        private int choiceIndex = 0;
        
        
        
        /**
         * Creates the list eagerly so that getHandler, setHandler and unsetContent can use it
         * without null checks.
         */
        public Choice1() {
            handler = new java.util.ArrayList();
        }
        
        /**
         * Gets the handler element
         *
         * @return handler
         */
        public PortComponent_handlerType[] getHandler() {
            // A stored list stays hidden while another branch is active. In branch 1 the result is
            // never null, only possibly empty, for example after setHandler(null).
            if (choiceIndex != 1) {
                return null;
            }
            // Copies into a new array sized to the list, so callers can change the array without
            // touching the stored list; the elements themselves are shared.
            PortComponent_handlerType[] ret = new PortComponent_handlerType[handler.size()];
            handler.toArray(ret);
            return ret;
        }
        
        /**
         * Sets the handler element
         *
         * @param handler
         */
        public void setHandler(PortComponent_handlerType[] handler) {
            // Clears handlerChains when branch 2 is active. In states 0 and 1 there is nothing
            // else to clear, and the list is reset just below.
            if (choiceIndex != 0 && choiceIndex != 1) {
                unsetContent();
            }
            // Replaces rather than appends: passing [a, null, b] leaves the list as [a, b], and a
            // later getHandler returns an array of length 2.
            this.handler.clear();
            if (handler != null) {
                for (int i = 0; i < handler.length; i++) {
                    if (handler[i] != null) {
                        this.handler.add(handler[i]);
                    }
                }
            }
            // Selected even when the argument is null or holds only nulls, so isSetHandler and
            // isSetContent then report true with an empty list.
            choiceIndex = 1;
        }
        
        /**
         * Returns true if the choice value is handler
         *
         * @return choiceValue
         */
        public boolean isSetHandler() {
            return choiceIndex == 1;
        }
        
        /**
         * Gets the handlerChains element
         *
         * @return handlerChains
         */
        public HandlerChainsType getHandlerChains() {
            // Returns null in states 0 and 1, keeping reads tied to the active branch.
            if (choiceIndex != 2) {
                return null;
            }
            return handlerChains;
        }
        
        /**
         * Sets the handlerChains element
         *
         * @param handlerChains
         */
        public void setHandlerChains(HandlerChainsType handlerChains) {
            // Leaving branch 1 clears the handler list through unsetContent before the new value
            // is stored.
            if (choiceIndex != 0 && choiceIndex != 2) {
                unsetContent();
            }
            this.handlerChains = handlerChains;
            // Branch 2 becomes active even for a null argument, so isSetHandlerChains can be true
            // while getHandlerChains returns null.
            choiceIndex = 2;
        }
        
        /**
         * Returns true if the choice value is handlerChains
         *
         * @return choiceValue
         */
        public boolean isSetHandlerChains() {
            return choiceIndex == 2;
        }
        
        
        /**
         * Gets the content of the choice
         *
         * @return content
         */
        public Object getContent() {
            
            // Yields a handler array for branch 1, the handler-chains object for branch 2, or null
            // when nothing is chosen. Callers must check the runtime type.
            switch (choiceIndex) {
                case 1: return getHandler();
                case 2: return getHandlerChains();
                default: return null;
            }
        }
        
        /**
         * Returns true if a choice value is set
         *
         * @return a choice is set
         */
        public boolean isSetContent() {
            // True for either branch, including a branch holding an empty list or a null value.
            return choiceIndex != 0;
        }
        
        /**
         * Unsets the choice
         */
        public void unsetContent() {
            
            // Drops only the data of the active branch, then returns to state 0. In state 0 it
            // just leaves the index at 0.
            switch (choiceIndex) {
                case 1: handler.clear(); break;
                case 2: handlerChains = null; break;
                default: break;
            }
            choiceIndex = 0;
        }
        
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (!(obj instanceof Choice1)) {
                return false;
            }
            Choice1 anObject = (Choice1) obj;
            
            // Different active branches never compare equal, even when both hold no data, for
            // example an empty handler list versus a null handlerChains.
            if (choiceIndex != anObject.choiceIndex) {
                return false;
            }
            switch (choiceIndex) {
                case 1:
                    // Handler arrays are compared position by position, so the same handlers in a
                    // different order make the groups unequal.
                    PortComponent_handlerType[] get1 = getHandler();
                    PortComponent_handlerType[] get2 = anObject.getHandler();
                    if (get1 != null) {
                        if (get2 == null) {
                            return false;
                        } else {
                            if (get1.length != get2.length) {
                                return false;
                            } else {
                                for (int i = 0; i < get1.length; i++) {
                                    if (get1[i] != null) {
                                        if (get2[i] == null) {
                                            return false;
                                        } else {
                                            if (!get1[i].equals(get2[i])) {
                                                return false;
                                            }
                                        }
                                    } else if (get2[i] != null) {
                                        return false;
                                    }
                                }
                            }
                        }
                    } else if (get2 != null) {
                        return false;
                    }
                    break;
                    
                case 2:
                    // Both sides are in branch 2 here, so comparing the fields directly matches
                    // what getHandlerChains would return.
                    if (handlerChains != null) {
                        if (anObject.handlerChains == null) {
                            return false;
                        } else {
                            if (!handlerChains.equals(anObject.handlerChains)) {
                                return false;
                            }
                        }
                    } else if (anObject.handlerChains != null) {
                        return false;
                    }
                    break;
                    
                default:
                    break;
            }
            
            return true;
        }
        
        /**
         * Sums the hashes of the active branch's values and multiplies the sum by the branch
         * number, so the same data hashes differently in each branch. Handlers with hashes 3 and 5
         * give (3 + 5) * 1 = 8, a handlerChains with hash 7 gives 7 * 2 = 14, and state 0 gives 0.
         * The arithmetic wraps on int overflow. Handler order does not change the sum, yet equal
         * groups still get equal sums.
         */
        public int hashCode() {
            
            int _hashCode = 0;
            switch (choiceIndex) {
                case 1:
                    PortComponent_handlerType[] get = getHandler();
                    if (get != null) {
                        for (int i = 0; i < get.length; i++) {
                            if (get[i] != null) {
                                _hashCode += get[i].hashCode();
                            }
                        }
                    }
                    _hashCode *= choiceIndex;
                    break;
                    
                case 2:
                    if (handlerChains != null) {
                        _hashCode += handlerChains.hashCode();
                    }
                    _hashCode *= choiceIndex;
                    break;
                    
                default:
                    break;
            }
            
            return _hashCode;
        }
        
        
    }
    
    /**
     * Compares the twelve fields in declaration order with the same null-safe pattern: two nulls
     * match, one null fails, and otherwise the field's own equals decides. The first mismatch
     * returns false.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof PortComponentType)) {
            return false;
        }
        PortComponentType anObject = (PortComponentType) obj;
        
        if (id != null) {
            if (anObject.id == null) {
                return false;
            } else {
                if (!id.equals(anObject.id)) {
                    return false;
                }
            }
        } else if (anObject.id != null) {
            return false;
        }
        
        if (description != null) {
            if (anObject.description == null) {
                return false;
            } else {
                if (!description.equals(anObject.description)) {
                    return false;
                }
            }
        } else if (anObject.description != null) {
            return false;
        }
        
        if (displayName != null) {
            if (anObject.displayName == null) {
                return false;
            } else {
                if (!displayName.equals(anObject.displayName)) {
                    return false;
                }
            }
        } else if (anObject.displayName != null) {
            return false;
        }
        
        if (icon != null) {
            if (anObject.icon == null) {
                return false;
            } else {
                if (!icon.equals(anObject.icon)) {
                    return false;
                }
            }
        } else if (anObject.icon != null) {
            return false;
        }
        
        if (portComponentName != null) {
            if (anObject.portComponentName == null) {
                return false;
            } else {
                if (!portComponentName.equals(anObject.portComponentName)) {
                    return false;
                }
            }
        } else if (anObject.portComponentName != null) {
            return false;
        }
        
        if (wsdlService != null) {
            if (anObject.wsdlService == null) {
                return false;
            } else {
                if (!wsdlService.equals(anObject.wsdlService)) {
                    return false;
                }
            }
        } else if (anObject.wsdlService != null) {
            return false;
        }
        
        if (wsdlPort != null) {
            if (anObject.wsdlPort == null) {
                return false;
            } else {
                if (!wsdlPort.equals(anObject.wsdlPort)) {
                    return false;
                }
            }
        } else if (anObject.wsdlPort != null) {
            return false;
        }
        
        if (enableMtom != null) {
            if (anObject.enableMtom == null) {
                return false;
            } else {
                if (!enableMtom.equals(anObject.enableMtom)) {
                    return false;
                }
            }
        } else if (anObject.enableMtom != null) {
            return false;
        }
        
        if (protocolBinding != null) {
            if (anObject.protocolBinding == null) {
                return false;
            } else {
                if (!protocolBinding.equals(anObject.protocolBinding)) {
                    return false;
                }
            }
        } else if (anObject.protocolBinding != null) {
            return false;
        }
        
        if (serviceEndpointInterface != null) {
            if (anObject.serviceEndpointInterface == null) {
                return false;
            } else {
                if (!serviceEndpointInterface.equals(anObject.serviceEndpointInterface)) {
                    return false;
                }
            }
        } else if (anObject.serviceEndpointInterface != null) {
            return false;
        }
        
        if (serviceImplBean != null) {
            if (anObject.serviceImplBean == null) {
                return false;
            } else {
                if (!serviceImplBean.equals(anObject.serviceImplBean)) {
                    return false;
                }
            }
        } else if (anObject.serviceImplBean != null) {
            return false;
        }
        
        // Delegates to Choice1.equals, which also requires both groups to have the same active
        // branch.
        if (choiceGroup1 != null) {
            if (anObject.choiceGroup1 == null) {
                return false;
            } else {
                if (!choiceGroup1.equals(anObject.choiceGroup1)) {
                    return false;
                }
            }
        } else if (anObject.choiceGroup1 != null) {
            return false;
        }
        
        return true;
    }
    
    /**
     * Adds the hash of each non-null field, letting int overflow wrap; null fields contribute 0,
     * so an all-null instance hashes to 0. The sum ignores which field holds a value, so swapping
     * the wsdlService and wsdlPort values keeps the hash even though equals would then differ.
     */
    public int hashCode() {
        
        int _hashCode = 0;
        if (id != null) {
            _hashCode += id.hashCode();
        }
        
        if (description != null) {
            _hashCode += description.hashCode();
        }
        
        if (displayName != null) {
            _hashCode += displayName.hashCode();
        }
        
        if (icon != null) {
            _hashCode += icon.hashCode();
        }
        
        if (portComponentName != null) {
            _hashCode += portComponentName.hashCode();
        }
        
        if (wsdlService != null) {
            _hashCode += wsdlService.hashCode();
        }
        
        if (wsdlPort != null) {
            _hashCode += wsdlPort.hashCode();
        }
        
        if (enableMtom != null) {
            _hashCode += enableMtom.hashCode();
        }
        
        if (protocolBinding != null) {
            _hashCode += protocolBinding.hashCode();
        }
        
        if (serviceEndpointInterface != null) {
            _hashCode += serviceEndpointInterface.hashCode();
        }
        
        if (serviceImplBean != null) {
            _hashCode += serviceImplBean.hashCode();
        }
        
        if (choiceGroup1 != null) {
            _hashCode += choiceGroup1.hashCode();
        }
        
        return _hashCode;
    }
    
}
