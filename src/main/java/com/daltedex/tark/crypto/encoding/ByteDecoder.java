package com.daltedex.tark.crypto.encoding;

import android.util.Base64;

/**
 * Decodes the Base64 transport encoding of encrypted payloads.
 */
public class ByteDecoder {
    public static byte[] decode(byte[] input) {
        return Base64.decode(input, Base64.DEFAULT);
    }
}
