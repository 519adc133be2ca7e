/*
 * Encodes bytes as lowercase hexadecimal text, two characters per byte.
 */
package com.zalrevan.xinxun_customer.im.util;

public class HexDump {

    /**
     * 字节数组转小写十六进制串，每字节两位
     */
    public static String toHex(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // Masking with 0xf removes sign-extension bits, so byte -1 gives ff.
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
