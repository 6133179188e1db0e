package com.solsafen.integration.uc.client.facade;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Stand-in for the UC (user centre) client, which can't be had here: the role values of each uid
 * are listed, comma-separated, in uc-roles.properties at the root of the classpath.
 */
public class BaseClient {

    private static final BaseClient instance = new BaseClient();

    private final Properties roles = new Properties();

    private BaseClient() {
        try (InputStream in = BaseClient.class.getResourceAsStream("/uc-roles.properties")) {
            roles.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("uc-roles.properties can't be read", e);
        }
    }

    public static BaseClient getInstance() {
        return instance;
    }

    /**
     * An unknown uid gives an empty list.
     */
    @SuppressWarnings("rawtypes")
    public List queryRoleValueByUid(String uid) {
        List<Object> values = new ArrayList<Object>();
        String listed = uid == null ? null : roles.getProperty(uid);
        if (listed != null) {
            for (String value : listed.split(",")) {
                values.add(value.trim());
            }
        }
        return values;
    }
}
