/*
 * Builds and returns a new map with two fixed entries, each pairing a 64-character hex key with an
 * encoded string value, so each call gets its own map that callers may change.
 */
package com.u.securekeys;

import java.util.HashMap;

final class ProcessedMap {

    public static final HashMap retrieve() {
        HashMap<String,String> resultMap = new HashMap<String, String>();
        resultMap.put("40bb2515a077a76ea8079ca801c1ea8dbd1308a0880c1c7c04163efad18d2eb8", "8P9uNIZwJ0Ptha0I3dhCg/yf7+iChruiHBigPMfTNhX1iqK0E0rsEIoEKnoTkEYukV96FaVJosB/xBTZByqopf==");
        resultMap.put("e8bf8370e986e30432e8acab13b85de2bf140a096e8b620f9054f10ac4c1a6b5", "8P9mOHGkT6Dyxh3E1tfEs/sx3+hCfynyRShvXKfUBmXNrkrmHgCHfAMf49C9Dm+S");
        return resultMap;
    }
}
