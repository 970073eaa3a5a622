/*
 * Copies a string into an Android CharArrayBuffer, setting sizeCopied to the string's length, or
 * to 0 for a null or empty string.
 */
package com.huawei.hms.jos.games.maneger;

import android.database.CharArrayBuffer;
import android.text.TextUtils;

public class CharArrayBufferUtil {
    public static void copy(String text, CharArrayBuffer charArrayBuffer) {
        if (TextUtils.isEmpty(text)) {
            charArrayBuffer.sizeCopied = 0;
        } else {
            // Reuse the existing array when it is large enough
            char[] data = charArrayBuffer.data;
            // For example, 5 characters copied into a 10-slot array fill slots 0 to 4, leave the
            // rest, and set sizeCopied to 5.
            if (data == null || data.length < text.length()) {
                charArrayBuffer.data = text.toCharArray();
            } else {
                text.getChars(0, text.length(), charArrayBuffer.data, 0);
            }
            charArrayBuffer.sizeCopied = text.length();
        }
    }
}
