package com.zalderel.maiapp.zalderel.frame.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * <p>SecurityEncoderUtil</p>
 * <p>Description: MD5或SHA等摘要编码工具类</p>
 */

public class SecurityEncoderUtil {

    /**
     * Lowercase digits, so the output is lowercase hex.
     */
    private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    private final String encodingAlgorithm;

    private String characterEncoding;

    private SecurityEncoderUtil(String algorithm) {
        this.encodingAlgorithm = algorithm;
    }

    /**
     *
     * 方法描述： 为bytes字节数组做可读的转换打印字符串
     * @param bytes byte字节数据
     * @return String 返回可读字符串
     */
    private String getFormattedText(byte[] bytes) {
        int len = bytes.length;
        // Two hex characters per byte: a 16-byte MD5 digest gives 32 characters.
        StringBuilder buf = new StringBuilder(len * 2);
        // 把密文转换成十六进制的字符串形式
        for (int j = 0; j < len; j++) {
            // The high nibble comes first. Masking with 0x0f removes sign extension, so byte 0xAF
            // gives "af".
            buf.append(HEX_DIGITS[(bytes[j] >> 4) & 0x0f]);
            buf.append(HEX_DIGITS[bytes[j] & 0x0f]);
        }
        return buf.toString();
    }

    /**
     * 方法描述：Returns an instance of the SecurityEncoderUtil using the given
     * algorithm, e.g. SHA-1 or MD5.
     *
     * @param algorithm 算法 SHA-1或者MD5
     * @return SecurityEncoderUtil 返回编码util对象
     */
    public static SecurityEncoderUtil getInstance(String algorithm) {
        // Each call returns a new instance, so setCharacterEncoding affects only that instance.
        return new SecurityEncoderUtil(algorithm);
    }

    /**
     * 方法描述：Encodes the password using the configuration.
     *
     * @param rawPass 原始字符串
     * @return String  编码后的字符串
     */
    public String encode(String rawPass) {
        // Null input returns null instead of hashing.
        if (rawPass == null) {
            return null;
        }
        MessageDigest messageDigest;

        try {
            // A new MessageDigest per call means no digest state carries over between encodes.
            messageDigest = MessageDigest.getInstance(encodingAlgorithm);

            if (characterEncoding != null) {
                messageDigest.update(rawPass.getBytes(characterEncoding));
            } else {
                // Without a charset, the platform default decides the bytes, and so the hash.
                messageDigest.update(rawPass.getBytes());
            }
        } catch (NoSuchAlgorithmException e) {
            // An unknown algorithm name is only detected here, on the first encode, not in
            // getInstance.
            throw new SecurityException(e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }

        return getFormattedText(messageDigest.digest());
    }

    /**
     * 方法描述： 对密码进行编码
     *
     * @param password 加密字符串
     * @return  String 加密密码
     */
    public String encodePassword(String password) {
        return encode(password);
    }



    /**
     * 方法描述： The string charset to use for the encoding.
     *
     * @param characterEncoding 字符编码
     */
    public final void setCharacterEncoding(String characterEncoding) {
        this.characterEncoding = characterEncoding;
    }
}
