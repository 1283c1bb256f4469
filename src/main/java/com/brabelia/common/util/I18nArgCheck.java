package com.brabelia.common.util;

import com.brabelia.common.properties.TextManager;

/**
 * Argument checks whose failure message is the text of a message key.
 */
public class I18nArgCheck {

    private I18nArgCheck() {
    }

    public static void isNotNull(Object value, String messageKey) {
        if (value == null) {
            throw new IllegalArgumentException(TextManager.INSTANCE.getText(messageKey));
        }
    }
}
