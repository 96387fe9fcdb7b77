/*
 * Stand-in for the CUCC SDK's ByteEncoder: Base64, which the gateway stand-in decodes.
 */
package com.unicom.xiaowo.login.codec;

import java.util.Base64;

public class ByteEncoder {
    public static String encode(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }
}
