/*
 * Stand-in for fastjson's FieldInfo (the SDK maker's own library, not fetched): only getName,
 * which AsmStringHelper calls.
 */
package com.alibaba.fastjson.util;

public class FieldInfo {
    private final String name;

    public FieldInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
