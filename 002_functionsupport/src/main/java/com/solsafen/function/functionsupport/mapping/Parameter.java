/*
 * Holds one request parameter as an immutable name and value; the constructor is private, so
 * instances come only from newInstance, and neither value is checked for null.
 */
package com.solsafen.function.functionsupport.mapping;

/**
 * 请求参数（名称和值）
 *
 */
public class Parameter {

    private final String name;

    private final String value;

    private Parameter(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public static Parameter newInstance(String name, String value) {
        return new Parameter(name, value);
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
