package license;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Properties;
import java.util.prefs.Preferences;

import de.schlichtherle.license.AbstractKeyStoreParam;
import de.schlichtherle.license.CipherParam;
import de.schlichtherle.license.DefaultCipherParam;
import de.schlichtherle.license.DefaultLicenseParam;
import de.schlichtherle.license.KeyStoreParam;
import de.schlichtherle.license.LicenseContent;
import de.schlichtherle.license.LicenseManager;
import de.schlichtherle.license.LicenseParam;

/**
 * Client-side licence check on TrueLicense 1.33.
 *
 * <p>{@link #setParam(String)} loads a properties file naming the licensor's public key store, the alias of the
 * public key in it, the store password, the cipher password, the licence subject and the licence file (see
 * param.properties at the project root). Relative paths in it are resolved against the directory of the
 * properties file; a key store that is not a file is looked up on the classpath.
 *
 * <p>{@link #verify()} installs the licence file with those parameters and verifies it (signature, subject and
 * validity dates). Whatever goes wrong (no parameters, no key store, no licence, a bad signature, an expired
 * licence) the licence is refused: the reason is printed and false returned; no exception escapes.
 *
 * <p>The project ships neither the licensor's public key store nor a licence, so on its own the check refuses.
 */
public class VerifyLicense {

	/** Keys of the properties file read by setParam. */
	public static final String KEY_SUBJECT = "subject";
	public static final String KEY_PUBLIC_STORE_PATH = "public.store.path";
	public static final String KEY_PUBLIC_ALIAS = "public.alias";
	public static final String KEY_STORE_PASSWORD = "public.store.password";
	public static final String KEY_CIPHER_PASSWORD = "cipher.password";
	public static final String KEY_LICENSE_PATH = "license.path";

	private String subject;
	private String publicStorePath;
	private String publicAlias;
	private String storePassword;
	private String cipherPassword;
	private String licensePath;
	/** Why the parameters could not be loaded; null once setParam succeeded. */
	private String paramError = "no parameters set (setParam was not called)";

	public VerifyLicense() {
	}

	/**
	 * Loads the verification parameters from the properties file at paramPath. Never throws: a missing or
	 * incomplete file is reported and makes verify() refuse.
	 */
	public void setParam(String paramPath) {
		paramError = null;
		subject = publicStorePath = publicAlias = storePassword = cipherPassword = licensePath = null;
		if (paramPath == null || paramPath.trim().length() == 0) {
			paramError = "no parameter file given";
			System.out.println("Licence parameters not loaded: " + paramError);
			return;
		}
		File paramFile = new File(paramPath);
		Properties prop = new Properties();
		InputStream in = null;
		try {
			in = new FileInputStream(paramFile);
			prop.load(in);
		} catch (IOException e) {
			paramError = "cannot read parameter file " + paramPath + " (" + e.getMessage() + ")";
			System.out.println("Licence parameters not loaded: " + paramError);
			return;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
		}
		File baseDir = paramFile.getAbsoluteFile().toPath().normalize().toFile().getParentFile();
		subject = trimToNull(prop.getProperty(KEY_SUBJECT));
		publicStorePath = resolve(baseDir, trimToNull(prop.getProperty(KEY_PUBLIC_STORE_PATH)));
		publicAlias = trimToNull(prop.getProperty(KEY_PUBLIC_ALIAS));
		storePassword = trimToNull(prop.getProperty(KEY_STORE_PASSWORD));
		cipherPassword = trimToNull(prop.getProperty(KEY_CIPHER_PASSWORD));
		licensePath = resolve(baseDir, trimToNull(prop.getProperty(KEY_LICENSE_PATH)));

		StringBuilder missing = new StringBuilder();
		appendIfMissing(missing, KEY_SUBJECT, subject);
		appendIfMissing(missing, KEY_PUBLIC_STORE_PATH, publicStorePath);
		appendIfMissing(missing, KEY_PUBLIC_ALIAS, publicAlias);
		appendIfMissing(missing, KEY_STORE_PASSWORD, storePassword);
		appendIfMissing(missing, KEY_CIPHER_PASSWORD, cipherPassword);
		appendIfMissing(missing, KEY_LICENSE_PATH, licensePath);
		if (missing.length() > 0) {
			paramError = "parameter file " + paramPath + " lacks " + missing;
			System.out.println("Licence parameters incomplete: " + paramError);
		}
	}

	/**
	 * Installs the licence file and verifies it. Prints the outcome.
	 *
	 * @return true only if the licence was installed and verified
	 */
	public boolean verify() {
		if (paramError != null) {
			return refuse(paramError);
		}
		File licenseFile = new File(licensePath);
		if (!licenseFile.isFile()) {
			return refuse("licence file " + licensePath + " not found");
		}
		try {
			LicenseManager licenseManager = new LicenseManager(buildLicenseParam());
			licenseManager.install(licenseFile);
			LicenseContent content = licenseManager.verify();
			SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			System.out.println("Licence verified: subject " + content.getSubject()
					+ (content.getNotAfter() != null ? ", valid until " + fmt.format(content.getNotAfter()) : ""));
			return true;
		} catch (Exception e) {
			String reason = e.getMessage();
			return refuse(e.getClass().getSimpleName() + (reason != null ? ": " + reason : ""));
		} catch (LinkageError e) {
			return refuse(e.toString());
		}
	}

	private LicenseParam buildLicenseParam() {
		Preferences preferences = Preferences.userNodeForPackage(VerifyLicense.class);
		KeyStoreParam publicStoreParam = new PublicKeyStoreParam(publicStorePath, publicAlias, storePassword);
		CipherParam cipherParam = new DefaultCipherParam(cipherPassword);
		return new DefaultLicenseParam(subject, preferences, publicStoreParam, cipherParam);
	}

	private static boolean refuse(String reason) {
		System.out.println("Licence refused: verification failed (" + reason + ")");
		return false;
	}

	private static String trimToNull(String s) {
		if (s == null) {
			return null;
		}
		s = s.trim();
		return s.length() == 0 ? null : s;
	}

	private static String resolve(File baseDir, String path) {
		if (path == null) {
			return null;
		}
		File f = new File(path);
		return f.isAbsolute() || baseDir == null ? f.getPath() : new File(baseDir, path).getPath();
	}

	private static void appendIfMissing(StringBuilder missing, String key, String value) {
		if (value == null) {
			missing.append(missing.length() > 0 ? ", " : "").append(key);
		}
	}

	/**
	 * A key store holding only the licensor's public key: opened from a file, or failing that from the
	 * classpath; it has no private key password.
	 */
	private static class PublicKeyStoreParam extends AbstractKeyStoreParam {
		private final String storePath;
		private final String alias;
		private final String storePwd;

		PublicKeyStoreParam(String storePath, String alias, String storePwd) {
			super(VerifyLicense.class, storePath);
			this.storePath = storePath;
			this.alias = alias;
			this.storePwd = storePwd;
		}

		@Override
		public InputStream getStream() throws IOException {
			File f = new File(storePath);
			if (f.isFile()) {
				return new FileInputStream(f);
			}
			InputStream in = VerifyLicense.class.getResourceAsStream(storePath);
			if (in == null) {
				throw new FileNotFoundException("public key store " + storePath + " not found");
			}
			return in;
		}

		public String getAlias() {
			return alias;
		}

		public String getStorePwd() {
			return storePwd;
		}

		public String getKeyPwd() {
			return null;// public store: no private key
		}
	}
}
