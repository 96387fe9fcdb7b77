/*
 * Stand-in for fastjson's ASMDeserializerFactory (the SDK maker's own library, not fetched): only
 * Context.var, which AsmStringHelper calls.
 */
package com.alibaba.fastjson.parser.deserializer;

import java.util.HashMap;
import java.util.Map;

public class ASMDeserializerFactory {
    /**
     * The local variable table of one generated method.
     */
    public static class Context {
        private final Map<String, Integer> variables = new HashMap<>();
        private int variableIndex;

        public Context(int firstIndex) {
            variableIndex = firstIndex;
        }

        /**
         * The slot of the named variable, given the next free one the first time it is named.
         */
        public int var(String name) {
            Integer index = variables.get(name);
            if (index == null) {
                index = variableIndex++;
                variables.put(name, index);
            }
            return index;
        }
    }
}
