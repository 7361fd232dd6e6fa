/*
 * STAND-IN: a plain stand-in for the campus single-sign-on (IdStar) client SDK, written for this project.
 * It is NOT the real SDK and does not talk to any sign-on server. It declares only what
 * cn.edu.telvora.basic.Idstar calls.
 */
package com.wiscom.is;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Issues, resolves and ends sign-on tokens. Tokens live in memory for the life of the JVM, shared by every
 * manager (Idstar builds a new factory on each call).
 */
public class IdentityManager {
	/** live token value -> user */
	private static final Map<String, String> TOKENS = new ConcurrentHashMap<String, String>();

	private final Map<String, String> passwords;

	IdentityManager(Map<String, String> passwords) {
		this.passwords = passwords != null ? passwords : Collections.<String, String>emptyMap();
	}

	/**
	 * Issues a token for user if the configuration lists that user with exactly this password; otherwise null.
	 */
	public SSOToken createStoken(String user, String pwd) {
		if (user == null || pwd == null || pwd.length() == 0) {
			return null;
		}
		String expected = passwords.get(user);
		if (expected == null || expected.length() == 0 || !expected.equals(pwd)) {
			return null;
		}
		String value = UUID.randomUUID().toString();
		TOKENS.put(value, user);
		return new SSOToken(value);
	}

	/** The user of a live token; "" for null, unknown or ended tokens. Never null. */
	public String getCurrentUser(String tokenValue) {
		if (tokenValue == null) {
			return "";
		}
		String user = TOKENS.get(tokenValue);
		return user != null ? user : "";
	}

	/** Ends the token; null or unknown tokens are accepted and ignored. */
	public void destroyToken(String tokenValue) {
		if (tokenValue != null) {
			TOKENS.remove(tokenValue);
		}
	}
}
