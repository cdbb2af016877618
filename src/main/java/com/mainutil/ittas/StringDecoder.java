package com.mainutil.ittas;

/**
 * The app passes its hidden strings through here. They stay hidden: nothing is decoded.
 */
public class StringDecoder {

    public static String decode(String text, String key) {
        return text;
    }
}
