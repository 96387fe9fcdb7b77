/*
 * Stand-in for the CUCC SDK's upload encoder: Base64, which the gateway stand-in decodes.
 */
package com.unicom.xiaowo.login.a;

import com.unicom.xiaowo.login.codec.ByteEncoder;

public class b_2 {
    public static String a(byte[] bytes) {
        return ByteEncoder.encode(bytes);
    }
}
