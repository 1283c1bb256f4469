package com.brabelia.platform.security.api;

import java.nio.charset.StandardCharsets;

/**
 * A password as credentials (its UTF-8 bytes).
 */
public class PasswordCredentials extends Credentials {

    public PasswordCredentials(char[] password) {
        super(new String(password).getBytes(StandardCharsets.UTF_8));
    }
}
