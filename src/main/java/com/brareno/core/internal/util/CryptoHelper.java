/*
 * Computes a lowercase hex SHA-1 digest of a timestamp joined with a string, and holds private AES
 * helpers that encrypt or decrypt bytes with either a raw key or a key built from a seed string.
 * The seed-based pair both pass the seed through deriveKey, so decryption reverses encryption only
 * when deriveKey yields the same key for the same seed.
 */
package com.brareno.core.internal.util;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoHelper {
	/**
	 * <b>timestamp + target</b> 문자열을 SHA1 해쉬한다.
	 * 
	 * @param timestamp 타임스탬프 값
	 * @param target 입력 문자열 
	 * @return SHA1 해쉬값을 Hex로 변환 후 소문자로 변환된 결과
	 */
	public static String hashWithTimestamp(long timestamp, String target) {
		// Stays null if hashing throws, so callers get null instead of an exception.
		String resultString = null;
		try {
			// The timestamp's decimal text is prefixed with no separator, e.g. 42 and "abc" hash
			// "42abc"; getBytes uses the platform default charset.
			byte[] buffer = (Long.toString(timestamp) + target).getBytes();
			MessageDigest sha1 = MessageDigest.getInstance("SHA1");
			byte[] digest = sha1.digest(buffer);
			
			final int len = digest.length;
			// SHA-1 gives 20 bytes and each becomes two hex characters, so the capacity is 40.
			StringBuilder builder = new StringBuilder(len << 1);
			for (int i = 0; i < len; i++) {
				// High nibble first, then low; masking before the shift drops sign extension, e.g.
				// byte 0xA7 (-89) gives 'a' then '7', and forDigit returns lowercase letters.
				builder.append(Character.forDigit((digest[i] & 0xF0) >> 4, 16));
				builder.append(Character.forDigit(digest[i] & 0x0F, 16));
			}
			
			resultString = builder.toString();
		} catch (Exception e) {
			// Only a tag is logged; the exception itself is dropped.
			PPLog.w("pplus", "generateTimestampHash");
		}
		return resultString;
	}

	
	@SuppressWarnings("unused")
	private static String decryptWithPassword(String seed, byte[] encryptedData) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {

		// "AES" without mode or padding takes the provider's default transformation, so the data
		// must have been encrypted under the same defaults; the result is decoded with the default
		// charset.
		byte[] rawKey = deriveKey(seed.getBytes());
		SecretKeySpec secretKey = new SecretKeySpec(rawKey, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, secretKey);
		byte[] decryptedBytes = cipher.doFinal(encryptedData);

		return new String(decryptedBytes);
	}

	@SuppressWarnings("unused")
	private static byte[] encryptWithPassword(String seed, String data)
			throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		byte[] rawKey = deriveKey(seed.getBytes());
		byte[] dataBytes = data.getBytes();
		SecretKeySpec secretKey = new SecretKeySpec(rawKey, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, secretKey);

		return cipher.doFinal(dataBytes);
	}

	/**
	 * Returns the encoded 16-byte key of a 128-bit AES KeyGenerator driven by a SHA1PRNG instance;
	 * setSeed comes before init so the generator draws from the seeded source.
	 */
	private static byte[] deriveKey(byte[] seed) throws NoSuchAlgorithmException {
		KeyGenerator keyGen = KeyGenerator.getInstance("AES");
		SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
		sr.setSeed(seed);
		keyGen.init(128, sr);
		SecretKey aesKey = keyGen.generateKey();
		return aesKey.getEncoded();
	}

	@SuppressWarnings("unused")
	private static byte[] aesEncrypt(byte[] keyValue, byte[] data) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		// keyValue is the AES key as given, so it must be 16, 24 or 32 bytes or init throws
		// InvalidKeyException.
		SecretKeySpec secretKey = new SecretKeySpec(keyValue, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, secretKey);
		return cipher.doFinal(data);
	}

	@SuppressWarnings("unused")
	private static byte[] aesDecrypt(byte[] keyValue, byte[] encryptedData) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		// doFinal throws BadPaddingException or IllegalBlockSizeException when the key or data
		// does not match what the encrypting side produced.
		SecretKeySpec secretKey = new SecretKeySpec(keyValue, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, secretKey);
		return cipher.doFinal(encryptedData);
	}
}
