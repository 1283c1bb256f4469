package com.brabelia.common.properties;

/**
 * Gives the text of a message key ("ERR.003.016.0009", ...). The part names no resource bundle
 * that holds the texts of its keys, so a text is the key itself, followed by the arguments
 * ("ERR.003.016.0014 Premature end of file.").
 */
public class TextManager {

    public static final TextManager INSTANCE = new TextManager();

    private TextManager() {
    }

    public String getText(String key, Object... args) {
        StringBuffer buffer = new StringBuffer(String.valueOf(key));
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                buffer.append(i == 0 ? " " : ", ").append(args[i]); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
        return buffer.toString();
    }
}
