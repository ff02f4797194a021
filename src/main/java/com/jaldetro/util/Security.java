/*
 * Encrypts and decrypts with AES-GCM and computes HMAC-SHA256, each time from a Base64-encoded key
 * that is decoded on every call. encryptAES packs its output as ciphertext with the tag, followed
 * by the 12-byte nonce. decryptAES reads that same layout back. Both methods take their algorithm
 * names from the one enum constant, which keeps them in step.
 */
package com.jaldetro.util;

import com.vmware.vdi.commonutils.Base64;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Security {
	/**
	 * Pairs the key algorithm name used by SecretKeySpec with the full transformation string used
	 * by Cipher.getInstance.
	 */
	public enum CryptoAlgorithm {
		AES_GCM_NOPADDING("AES", "AES/GCM/NoPadding");
		private final String algo;
		private final String xform;

		CryptoAlgorithm(String algo, String xform) {
			this.algo = algo;
			this.xform = xform;
		}

		public String getAlgorithm() {
			return algo;
		}

		public String getTransformation() {
			return xform;
		}
	}

	public static byte[] encryptAES(byte[] data, byte[] key) throws GeneralSecurityException {
		final int GCM_NONCE_LENGTH = 12;
		final int GCM_TAG_LENGTH = 16;
		
		byte[] rawKey = Base64.decode(key);
		// The decoded key must be 16, 24 or 32 bytes, or cipher.init throws InvalidKeyException.
		SecretKeySpec sks = new SecretKeySpec(rawKey, CryptoAlgorithm.AES_GCM_NOPADDING.getAlgorithm());
		Cipher cipher = Cipher.getInstance(CryptoAlgorithm.AES_GCM_NOPADDING.getTransformation());
		SecureRandom random = SecureRandom.getInstanceStrong();
		byte[] iv = new byte[GCM_NONCE_LENGTH];
		// A fresh random nonce is drawn on every call, since GCM must never reuse a nonce under
		// the same key.
		random.nextBytes(iv);
		GCMParameterSpec spec = new GCMParameterSpec(GCM_TAG_LENGTH * 8, iv);
		cipher.init(Cipher.ENCRYPT_MODE, sks, spec);
		byte[] cipherText = cipher.doFinal(data);
		// doFinal appends the 16-byte tag to the ciphertext. For 5 data bytes, cipherText is 21
		// bytes and message is 21+12=33, with the nonce starting at offset 21.
		byte[] message = new byte[GCM_TAG_LENGTH + data.length + GCM_NONCE_LENGTH];
		System.arraycopy(cipherText, 0, message, 0, cipherText.length);
		System.arraycopy(iv, 0, message, cipherText.length, iv.length);
		return message;
	}

	public static byte[] decryptAES(byte[] data, byte[] key) throws GeneralSecurityException {
		final int GCM_NONCE_LENGTH = 12;
		final int GCM_TAG_LENGTH = 16;
		byte[] rawKey = Base64.decode(key);
		SecretKeySpec sks = new SecretKeySpec(rawKey, CryptoAlgorithm.AES_GCM_NOPADDING.getAlgorithm());
		Cipher cipher = Cipher.getInstance(CryptoAlgorithm.AES_GCM_NOPADDING.getTransformation());
		ByteBuffer datagram = ByteBuffer.wrap(data);
		// All but the last 12 bytes are ciphertext plus tag. Input shorter than 12 bytes gives a
		// negative size and a NegativeArraySizeException.
		byte[] cipherText = new byte[data.length - GCM_NONCE_LENGTH];
		datagram.get(cipherText);
		byte[] iv = new byte[datagram.remaining()];
		datagram.get(iv);
		GCMParameterSpec spec = new GCMParameterSpec(GCM_TAG_LENGTH * 8, iv);
		cipher.init(Cipher.DECRYPT_MODE, sks, spec);
		// doFinal checks the tag, so altered bytes or a wrong key throw AEADBadTagException
		// instead of returning data.
		return cipher.doFinal(cipherText);
	}

	public static byte[] digest(byte[] data, byte[] key) throws GeneralSecurityException {
		String algo = "HmacSHA256";
		byte[] rawKey = Base64.decode(key);
		SecretKeySpec signingKey = new SecretKeySpec(rawKey, algo);
		Mac mac = Mac.getInstance(algo);
		mac.init(signingKey);
		// The result is always 32 bytes, whatever the input length.
		return mac.doFinal(data);
	}
}
