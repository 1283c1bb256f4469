package com.sap.jms.configuration;

/**
 * Notification about a configuration object of the provider: its name, the kind of object
 * (one of the TYPE_ codes), the object itself where it still exists, and the configuration
 * path it was sent from.
 */
public class JMSNotification {

    public static final int TYPE_SERVICE = 0;
    public static final int TYPE_INSTANCE = 1;
    public static final int TYPE_QUEUE = 2;
    public static final int TYPE_TOPIC = 3;
    public static final int TYPE_TMP_QUEUE = 4;
    public static final int TYPE_TMP_TOPIC = 5;
    public static final int TYPE_FACTORY = 6;
    public static final int TYPE_SUBSCR = 7;

    private String name;
    private int type;
    private Object resource;
    private String path;

    public JMSNotification(String name, int type, Object resource) {
        this.name = name;
        this.type = type;
        this.resource = resource;
    }

    /**
     * @return the name of the configuration object
     */
    public String getName() {
        return name;
    }

    /**
     * @return one of the TYPE_ codes
     */
    public int getType() {
        return type;
    }

    /**
     * @return the configuration object, or null for a deleted one
     */
    public Object getResource() {
        return resource;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * @return true for queues and topics, temporary or not
     */
    public boolean isDestination() {
        return type == TYPE_QUEUE || type == TYPE_TOPIC || type == TYPE_TMP_QUEUE || type == TYPE_TMP_TOPIC;
    }

    /**
     * @return true for queues, temporary or not
     */
    public boolean isQueue() {
        return type == TYPE_QUEUE || type == TYPE_TMP_QUEUE;
    }

    /**
     * @return true for temporary queues and topics
     */
    public boolean isTemporary() {
        return type == TYPE_TMP_QUEUE || type == TYPE_TMP_TOPIC;
    }
}
