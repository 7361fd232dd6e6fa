/*
 * STAND-IN: a plain stand-in for the campus single-sign-on (IdStar) client SDK, written for this project.
 * It is NOT the real SDK and does not talk to any sign-on server. It declares only what
 * cn.edu.telvora.basic.Idstar calls.
 */
package com.wiscom.is;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Reads the client configuration file (webapp idstar/client.properties, UTF-8) and hands out an
 * {@link IdentityManager} that knows the users listed there.
 *
 * <p>Format of the listed users, one line per user:
 * <pre>
 * user.&lt;loginname&gt;=&lt;password&gt;
 * </pre>
 * e.g. {@code user.zhangsan=secret1}. Other keys are ignored. A user with an empty password can never sign on.
 * A missing or unreadable file gives a manager that knows no users (every sign-on fails).
 */
public class IdentityFactory {
	/** Prefix of the keys that list users. */
	public static final String USER_PREFIX = "user.";

	private final Map<String, String> passwords;

	private IdentityFactory(Map<String, String> passwords) {
		this.passwords = passwords;
	}

	/** Reads the configuration file at configPath; tolerates null, a missing or an unreadable file. */
	public static IdentityFactory createFactory(String configPath) {
		Map<String, String> passwords = new HashMap<String, String>();
		if (configPath != null) {
			File file = new File(configPath);
			if (file.isFile()) {
				Properties prop = new Properties();
				Reader reader = null;
				try {
					reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8);
					prop.load(reader);
				} catch (IOException e) {
					prop.clear();
				} finally {
					if (reader != null) {
						try {
							reader.close();
						} catch (IOException ignored) {
						}
					}
				}
				for (String key : prop.stringPropertyNames()) {
					if (key.startsWith(USER_PREFIX) && key.length() > USER_PREFIX.length()) {
						passwords.put(key.substring(USER_PREFIX.length()), prop.getProperty(key));
					}
				}
			}
		}
		return new IdentityFactory(passwords);
	}

	public IdentityManager getIdentityManager() {
		return new IdentityManager(passwords);
	}
}
