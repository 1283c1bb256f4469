/*
 * Builds the MBean-side model element for a message-driven bean by comparing settings sent by the
 * MBeans with the old bean's data, recording only what differs. The constructor splits the
 * activation settings into the resource adapter name and the other activation properties. process
 * then merges the activation configuration, merges the bean properties, and finally runs the
 * inherited bean processing. The bean element is built lazily, only when a difference is found, so
 * a build during the activation step is seen by the bean-property step, which then stores its
 * properties.
 */
package com.sap.engine.services.ejb3.model.builders.mbean;

import com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeMessageDrivenBeanSettings;
import com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeProperty;
import com.sap.engine.services.ejb3.model.MessageBean;
import com.sap.engine.services.ejb3.model.MetadataSourceType;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.MsgActivationConfigProperty;
import com.sap.engine.services.ejb3.model.impl.MessageBeanImpl;
import com.sap.engine.services.ejb3.model.impl.ModelElementIdentityImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.MsgActivationConfigImpl;
import com.sap.engine.services.ejb3.model.impl.MsgActivationPropertyImpl;
import com.sap.engine.services.ejb3.model.utils.MessageDrivenBeanUtils;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class MessageBeanBuilder extends BeanBuilder {
    private SAP_ITSAMJ2eeMessageDrivenBeanSettings mdbSettings;
    /**
     * Activation settings from the MBeans other than the resource adapter name, keyed by setting
     * name.
     */
    private Properties activationProps = new Properties();
    /**
     * Resource adapter name from the MBeans; it is an empty string when the MBeans send none, and
     * never null after construction.
     */
    private String raName;
    
    private static final Location LOCATION = Location.getLocation(MessageBeanBuilder.class);

    /**
     * Constructor with parent builder.
     * 
     * @param _moduleBuilder Parent module builder.
     * @param _oldBean The old model element for this bean builder.
     * @param _mdbSettings message bean settings from the MBeans.
     */
    public MessageBeanBuilder(ModuleBuilder _moduleBuilder, MessageBeanImpl _oldBean,
            SAP_ITSAMJ2eeMessageDrivenBeanSettings _mdbSettings) {
        super(_moduleBuilder, _oldBean);
        mdbSettings = _mdbSettings;
        initActivationProps();
    }

    private void initActivationProps() {
        SAP_ITSAMJ2eeProperty[] activationSettings = mdbSettings.getActivationSettings();
        for (SAP_ITSAMJ2eeProperty activationSetting : activationSettings) {
            // A duplicated name keeps the last value seen; Properties rejects a null value with a
            // NullPointerException.
            if (activationSetting.getName().equals("resource-adapter-name")) {
                raName = activationSetting.getValue();
            } else {
                activationProps.put(activationSetting.getName(), activationSetting.getValue());
            }
        }
        
        if (raName == null) {
            raName = "";
        }
    }

    /**
     * Returns message bean model element.
     */
    public MessageBeanImpl getBeanImpl() {
        return (MessageBeanImpl) super.getBeanImpl();
    }

    /**
     * Processes the data from MBeans setting - activation configuration and bean properties.
     * 
     */
    public List process() throws ModelException {
        // Activation processing runs first because it may build the bean; processBeanSettings
        // stores bean properties whenever a built element exists by then.
        processResourceAdapterSettings();
        processBeanSettings(mdbSettings.getBeanSettings());
        super.process();

        return Collections.EMPTY_LIST;
    }

    /**
     * Builds the bean and copies the messaging type of the old model element.
     */
    protected void buildBean() throws ModelException {
        super.buildBean();
        try {
            // A missing messaging type on the old bean is traced at debug level only and leaves
            // the new bean without one.
            getBeanImpl().setMessagingType(((MessageBeanImpl) getOldBeanImpl()).getMessagingType());
        } catch (MissingOptionalDataException modExc) {
            if (LOCATION.beDebug()) {
                LOCATION.traceThrowableT(Severity.DEBUG, "Cannot get messaging type for bean ''"
                        + getOldBeanImpl().getBeanName() + "'.", modExc);
            }
        }
    }

    private void processResourceAdapterSettings() throws ModelException {
        Properties oldProps = MessageDrivenBeanUtils.getActivationConfigProperties((MessageBeanImpl) getOldBeanImpl());
        // The clone is consumed as MBean properties are matched, so whatever remains afterwards is
        // exactly the set of old properties the MBeans no longer send.
        Properties oldPropsCloned = (Properties) oldProps.clone();
        MsgActivationConfigImpl customActivationConfig = null;

        // all holders for the custom changed properties
        Map<String, MsgActivationConfigProperty> mergedProps = new HashMap<String, MsgActivationConfigProperty>();
        // Both maps are keyed by property name, so a later entry with the same name replaces an
        // earlier one; this is how an MBean value overrides a kept old value.
        Map<String, MsgActivationConfigProperty> removedProps = new HashMap<String, MsgActivationConfigProperty>();

        // process all properties from the deployment descriptor
        Iterator<Map.Entry<Object, Object>> oldPropsKeys = oldProps.entrySet().iterator();
        // Step one keeps each old property that also appears in the old bean's activation
        // configuration, tagged with that property's original metadata source. If the old bean has
        // no configuration, nothing is kept here.
        while (oldPropsKeys.hasNext()) {
            Map.Entry<Object, Object> entry = oldPropsKeys.next();
            String oldPropName = (String) entry.getKey();
            String oldPropValue = (String) entry.getValue();

            MessageBean oldBean = (MessageBean) this.getOldBeanImpl();
            Iterator<MsgActivationConfigProperty> iter = null;
            try {
                if ((oldBean != null) && oldBean.hasActivationConfiguration()) {
                    iter = oldBean.getActivationConfiguration().getActivationConfigProperties().iterator();
                }
            } catch (MissingOptionalDataException modExc) {
                // do nothing -> activation configuration is optional
            }

            while ((iter != null) && iter.hasNext()) {
                MsgActivationConfigProperty currentProp = iter.next();
                if (currentProp.getActivationConfigPropertyName().equals(oldPropName)) {
                    // keep this one with its original metadata source
                    boolean removed = false;
                    MetadataSourceType originalSourceType = currentProp.getMetadataSource();
                    // The stored value comes from the old properties entry, not from the matched
                    // configuration property.
                    customActivationConfig = addConfigProp(mergedProps, customActivationConfig, entry,
                            originalSourceType, removed);
                }
            }
        }

        // process all the properties from the MBeans
        Iterator<Map.Entry<Object, Object>> keys = activationProps.entrySet().iterator();
        while (keys.hasNext()) {
            Map.Entry<Object, Object> entry = keys.next();
            String newPropName = (String) entry.getKey();
            String newPropValue = (String) entry.getValue();

            // Removing the name from the clone marks this property as still sent, whether or not
            // its value changed.
            String oldPropValue = (String) oldPropsCloned.remove(newPropName);

            // An unchanged value leaves any step-one entry as it is. Example: old a=1, b=2 and
            // MBeans a=3 replaces a with an mbean-sourced a=3, while b stays in the clone for the
            // removal step.
            if ((oldPropValue != null) && oldPropValue.equals(newPropValue)) {
                continue;
            }

            // new or changed value from the MBeans
            boolean removed = false;
            customActivationConfig = addConfigProp(mergedProps, customActivationConfig, entry,
                    MetadataSourceType.mbean, removed);
        }

        // removed props processing
        if (oldPropsCloned.size() != 0) {
            // Each old property the MBeans no longer send is recorded as removed with the mbean
            // source and taken out of the merged map.
            Iterator<Map.Entry<Object, Object>> oldPropsIter = oldPropsCloned.entrySet().iterator();
            while (oldPropsIter.hasNext()) {
                Map.Entry<Object, Object> entry = oldPropsIter.next();

                boolean removed = true;
                customActivationConfig = addConfigProp(removedProps, customActivationConfig, entry,
                        MetadataSourceType.mbean, removed);

                // remove the changed property from the changed properties
                mergedProps.remove(entry.getKey());
            }
        }

        // customActivationConfig is non-null here, since every entry in either map was added
        // through addConfigProp, which creates it. The list order follows HashMap iteration, not
        // the original order.
        if (mergedProps.size() != 0) {
            // we have some custom changed properties
            List<MsgActivationConfigProperty> container = new ArrayList<MsgActivationConfigProperty>();
            Iterator<MsgActivationConfigProperty> iter = mergedProps.values().iterator();
            while (iter.hasNext()) {
                container.add(iter.next());
            }

            customActivationConfig.setActivationConfigProperties(container);
        }

        if (removedProps.size() != 0) {
            // we have some custom removed properties
            List<MsgActivationConfigProperty> container = new ArrayList<MsgActivationConfigProperty>();
            Iterator<MsgActivationConfigProperty> iter = removedProps.values().iterator();
            while (iter.hasNext()) {
                container.add(iter.next());
            }

            customActivationConfig.setRemovedActivationConfigProperties(container);
        }

        // Stores the merged configuration, which is null when no property was added to either map.
        getBeanImpl().setMsgActivationConfig(customActivationConfig);
    }

    /**
     * On the first call, lazily builds the bean and an activation configuration with an empty
     * name. Each call creates a property element under that configuration with the given source
     * and puts it into the given map by name. Callers must keep the returned configuration and
     * pass it back, or each call would build a new one.
     */
    private MsgActivationConfigImpl addConfigProp(Map<String, MsgActivationConfigProperty> customChangedProps,
            MsgActivationConfigImpl customActivationConfig, Map.Entry<Object, Object> entry, MetadataSourceType metaDataSourceType, boolean removed) throws ModelException {
        String propName = (String) entry.getKey();
        String propValue = (String) entry.getValue();

        if (customActivationConfig == null) {
            buildBean();
            customActivationConfig = new MsgActivationConfigImpl(getBeanImpl(), "", getBeanImpl());
        }

        MsgActivationPropertyImpl customMsgProp = new MsgActivationPropertyImpl(customActivationConfig,
                customActivationConfig, propName, propValue);

        ((ModelElementIdentityImpl) customMsgProp.getModelElementIdentity()).setMetadataSource(metaDataSourceType);

        customChangedProps.put(customMsgProp.getActivationConfigPropertyName(), customMsgProp);

        return customActivationConfig;
    }

    /**
     * Records a bean setting from the MBeans only where it differs from the old bean's value, or
     * from the default when the old bean has none; equal settings are dropped. The resource
     * adapter name is then merged, and the bean is built only if something changed.
     */
    private void processBeanSettings(SAP_ITSAMJ2eeProperty[] beanSettings) throws ModelException {
        MessageBeanImpl oldMDB = (MessageBeanImpl) getOldBeanImpl();
        Properties oldProps = MessageDrivenBeanUtils.getMessageProps(oldMDB);
        boolean customChange = false;

        Properties beanProps = new Properties();

        for (SAP_ITSAMJ2eeProperty beanSetting : beanSettings) {
            String settingName = beanSetting.getName();
            String settingValue = beanSetting.getValue();

            if (oldProps.getProperty(settingName) != null) {
                if (!oldProps.getProperty(settingName).equals(settingValue)) {
                    // new change in property
                    customChange = true;
                    beanProps.put(settingName, settingValue);
                }
            } else {
                // the old bean does not have it hence check the default value of that
                // property and add it only if the new one differs
                if (!settingValue.equals(MessageDrivenBeanUtils.getBeanPropDefaultValue(settingName))) {
                    customChange = true;
                    beanProps.put(settingName, settingValue);
                }
            }
        }
        
        String oldRAName = MessageDrivenBeanUtils.getResourceAdapterName(oldMDB);
        // The name counts as changed unless it equals the old one or both are absent (empty here,
        // null on the old bean). Examples: new X with old Y stores X; new empty with old Y is a
        // change that stores no name; new X with old null stores X.
        if (!raName.equals(oldRAName) && !(raName.equals("") && oldRAName == null)) {
            // resource adapter name has changed
            customChange = true;
            if (!raName.equals("")) {
                beanProps.put("resource-adapter-name", raName);
            }
        } else if (oldRAName != null){
            beanProps.put("resource-adapter-name", oldRAName);
        }
        
        if (customChange) {
            buildBean();
        }

        // Properties are stored only once a built element exists; stateful-mdb is carried over
        // from the old properties without comparison.
        if (getBuiltModelElement() != null) {
            if ((oldProps != null) && oldProps.get("stateful-mdb") != null) {
                beanProps.put("stateful-mdb", oldProps.get("stateful-mdb"));
            }

            getBeanImpl().setBeanProperties(beanProps);
        }
    }
}
