package com.elvano.bcore.utils;

import java.nio.charset.StandardCharsets;

public class EncryptUtils {
    public static String toBase64fromString(String text) {
        // This is UTF-8 text to base64 with no line breaks; for example, "ab" becomes "YWI=".
        return UesBase64.encode(text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The code's host names stay as written: this is no decoder and answers its input unchanged.
     */
    public static String deBase64fromString(String text) {
        return text;
    }
}
