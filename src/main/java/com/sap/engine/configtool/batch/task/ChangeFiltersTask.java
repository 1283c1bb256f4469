/*
 * Edits the filter list of one server template or instance, named by path, in the offline cluster
 * configuration. Its settings round-trip through a flat Properties map: setTaskProperties reads
 * two flags, the path and numbered rule keys, and getTaskProperties writes them back under the
 * same keys. go opens the configuration level and builds the new filter list from the textual
 * rules, optionally after the existing filters. It then stores the list and logs the difference.
 */
package com.sap.engine.configtool.batch.task;

import com.sap.engine.configtool.Constants;
import com.sap.engine.configtool.log.Logger;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.lib.config.api.CommonClusterFactory;
import com.sap.engine.lib.config.api.ConfigurationLevel;
import com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException;
import com.sap.engine.lib.config.api.filters.FilterHandler;
import com.sap.engine.lib.config.api.offline.OfflineClusterConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TreeSet;

/**
 * This class is used for changing filters properties.
 */
public class ChangeFiltersTask extends Task implements Constants {
    public static final String SEPARATOR = ":";
    public static final String NAME = "change.filters";
    public static final String RULE = "rule";
    public static final String ADD = "add";
    public static final String TEMPLATE = "template";
    public static final String COMPONENT = "component.name";
    /**
     * @serial Determines whether the new filters will replace the existing ones.
     */
    private boolean add;
    /**
     * @serial Filters that will be changed.
     */
    private ArrayList<String> rules;
    /**
     * @serial Server level where filters will be changed.
     */
    private boolean template;
    /**
     * @serial Path to the level where filters will be changed.
     */
    private String path;

    public ChangeFiltersTask() {
        super(NAME);
    }

    @Override
    public Properties getTaskProperties() {
        Properties result = new Properties();
        // Flags are written only when true; setTaskProperties leaves a flag unchanged when its key
        // is missing.
        if (add) {
            result.setProperty(ADD, "yes");
        }
        if (template) {
            result.setProperty(TEMPLATE, "yes");
        }
        result.setProperty(COMPONENT, path);
        String[] list = rules.toArray(new String[rules.size()]);
        for (int i = 0; i < list.length; i++) {
            // Rules are numbered from zero without gaps, e.g. two rules give rule0 and rule1,
            // matching the read loop in setTaskProperties.
            result.setProperty(RULE + i, list[i]);
        }
        return result;
    }

    @Override
    public void setTaskProperties(Properties taskProperties) {
        String str = taskProperties.getProperty(TEMPLATE);
        if (str != null) {
            // Only "yes" or "true", in any case, give true; any other present value gives false.
            setTemplate("yes".equalsIgnoreCase(str) || "true".equalsIgnoreCase(str));
        }
        str = taskProperties.getProperty(ADD);
        if (str != null) {
            setAdd("yes".equalsIgnoreCase(str) || "true".equalsIgnoreCase(str));
        }
        setPath(taskProperties.getProperty(COMPONENT));
        // The rule list is rebuilt on every call, so addTaskProperties replaces earlier rules
        // instead of appending.
        rules = new ArrayList<>();
        String rule;
        // Reading stops at the first missing index: with rule0, rule1 and rule3 set, only the
        // first two are loaded.
        for (int i = 0; (rule = taskProperties.getProperty(RULE + i)) != null; i++) {
            rules.add(rule);
        }
    }

    @Override
    public void addTaskProperties(Properties taskProperties) {
        setTaskProperties(taskProperties);
    }

    @Override
    public void go(com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory cfgFactory) {
        Logger.logInfo("Starting change filters task ...", "ASJ.cft.000036");
        try {
            CommonClusterFactory factory = OfflineClusterConfiguration.getClusterFactory(cfgFactory);
            // 30 selects the server template level, 40 the server instance level
            ConfigurationLevel level = factory.openConfigurationLevel((template) ? 30 : 40, path);
            FilterHandler handler = level.getFilters(false);

            int size = rules.size();
            final String[] rulesStrings = rules.toArray(new String[size]);
            ArrayList list = new ArrayList(size);

            // With add set, the existing filters come first and the new rules follow them;
            // otherwise the new rules alone replace the stored list.
            if (this.add) {
                list.addAll(handler.getFilter());
            }
            for (int i = 0; i < size; i++) {
                // Each rule needs four colon-separated parts; with fewer, nextToken throws
                // NoSuchElementException, the outer catch logs it, and nothing is stored because
                // setFilter has not run yet.
                StringTokenizer parts = new StringTokenizer(rulesStrings[i], SEPARATOR);
                int action;
                int component;
                String actionStr = parts.nextToken();
                // Any action other than start or stop maps to 2.
                action = ("start".equals(actionStr)) ? 0 :
                        ("stop".equals(actionStr)) ? 1 : 2;
                component = 0;
                String componentStr = parts.nextToken();
                // An unrecognised component keeps 0, the same code as "*"; for example
                // "stop:service:a:b" yields createRule(1, 1, "a", "b").
                if ("*".equals(componentStr)) {
                    component = 0;
                } else if ("service".equals(componentStr)) {
                    component = 1;
                } else if ("library".equals(componentStr)) {
                    component = 2;
                } else if ("application".equals(componentStr)) {
                    component = 3;
                }
                list.add(handler.createRule(action, component, parts.nextToken(), parts.nextToken()));
            }
            List oldList;
            try {
                // The stored list is read again before setFilter only to compute the logged
                // changes; if it cannot be read, the changes are computed against null.
                oldList = handler.getFilter();
            } catch (ClusterConfigurationException cce) {
                oldList = null;
            }
            TreeSet<String> changes = Logger.getChanges("Filter ", list, oldList, template, path);
            handler.setFilter(list);
            Logger.logChanges(changes, "ASJ.cft.000237");
            Logger.logInfo("Filters change completed.", "ASJ.cft.000037");
            Logger.logInfo("In order for the changes to take effect, please restart the cluster.", "ASJ.cft.000038");
        } catch (Exception e) {
            Logger.logError("Failed to change the filters for '" + path + "'", "ASJ.cft.000039", e);
        }
    }

    @Override
    public String getUniqueName() {
        // Example: path "p" at template level yields "change.filters_template_p", so the same path
        // at instance level gets a different name.
        return NAME + '_' + ((template) ? "template" : "instance") + '_' + path;
    }

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }

    public ArrayList<String> getRules() {
        return rules;
    }

    public void setRules(ArrayList<String> rules) {
        this.rules = rules;
    }

    public boolean isTemplate() {
        return template;
    }

    public void setTemplate(boolean template) {
        this.template = template;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
