/*
 * Turns an encoded string into text. decrypt hashes a constant passphrase with SHA-256 into a
 * 32-byte AES key. decryptAes decodes the input through ByteDecoder and runs AES in CBC mode
 * without padding, and copyTail then drops the leading IV-sized bytes. decrypt returns null on an
 * encoding or digest error; decryptAes prints any failure and returns an empty string.
 */
package com.daltedex.tark.crypto;

import com.daltedex.tark.crypto.encoding.ByteDecoder;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesStringDecryptor {
    /**
     * Draws size characters from lowercase letters and digits using java.util.Random; a size of 0
     * gives an empty string.
     */
    public static String randomString(int size) {
        String alphabet = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random rand = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < size; i++) {
            sb.append(alphabet.charAt(rand.nextInt(alphabet.length())));
        }

        return sb.toString();
    }

    public static String decrypt(final String cipher) {
        final String passwordKey = "REPLACE_WITH_PASSWORD_KEY";
        String c = null;

        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(passwordKey.getBytes("UTF-8"));
            final byte[] sha256Key = messageDigest.digest();
            // The input string is turned into UTF-8 bytes, and ByteDecoder decodes those bytes
            // inside decryptAes before decryption.
            c = decryptAes(cipher.getBytes("UTF-8"), sha256Key);
        } catch (UnsupportedEncodingException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return c;
    }

    public static String decryptAes(final byte[] encodedValue, final byte[] sha256Key) {
        String plainText = "";
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            final SecretKeySpec secretKey = new SecretKeySpec(sha256Key, "AES");
            final String iv = randomString(16);
            // The random string holds only ASCII characters, so its bytes give the 16-byte IV that
            // AES-CBC requires.
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv.getBytes()));
            final byte[] values = cipher.doFinal(ByteDecoder.decode(encodedValue));
            // the first block is garbled by the random IV, so it is dropped
            final byte[] dbData = copyTail(iv.getBytes(), values);
            // Decoded with the platform default charset.
            plainText = new String(dbData);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return plainText;

    }

    public static byte[] copyTail(final byte[] smallBlock, final byte[] bigBlock) {
        // Keeps bigBlock from index smallBlock.length to its end; a 16-byte IV and 48 decrypted
        // bytes leave the last 32. A bigBlock shorter than smallBlock throws, and decryptAes turns
        // that into an empty string.
        return Arrays.copyOfRange(bigBlock, smallBlock.length, bigBlock.length);
    }

}
