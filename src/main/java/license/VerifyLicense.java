package license;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.prefs.Preferences;

import de.schlichtherle.license.AbstractKeyStoreParam;
import de.schlichtherle.license.DefaultCipherParam;
import de.schlichtherle.license.DefaultLicenseParam;
import de.schlichtherle.license.LicenseContent;
import de.schlichtherle.license.LicenseManager;

/**
 * Client-side licence check on TrueLicense 1.33.
 *
 * <p>{@link #setParam(String)} loads a properties file naming the licence subject, the licensor's public key store,
 * the alias of the public key in it, the store password, the cipher password and the licence file (see
 * param.properties at the project root); relative paths are resolved against the directory of that file.
 *
 * <p>{@link #verify()} installs the licence file with those parameters and verifies it (signature, subject and
 * validity dates). Whatever goes wrong, the licence is refused: the reason is printed and false returned.
 *
 * <p>The project ships neither the licensor's public key store nor a licence, so on its own the check refuses.
 */
public class VerifyLicense {
	private String subject;
	private String publicStorePath;
	private String publicAlias;
	private String storePassword;
	private String cipherPassword;
	private String licensePath;

	public void setParam(String paramPath) {
		// Made absolute and normalised first, so getParentFile() has a directory even for a bare
		// name: "param.properties" run from /app gives the base /app.
		File paramFile = new File(paramPath).getAbsoluteFile().toPath().normalize().toFile();
		Properties prop = new Properties();
		try (InputStream in = new FileInputStream(paramFile)) {
			prop.load(in);
		} catch (IOException e) {
			System.out.println("Licence parameters not loaded: " + e.getMessage());
		}
		File baseDir = paramFile.getParentFile();
		subject = prop.getProperty("subject");
		publicStorePath = resolve(baseDir, prop.getProperty("public.store.path"));
		publicAlias = prop.getProperty("public.alias");
		storePassword = prop.getProperty("public.store.password");
		cipherPassword = prop.getProperty("cipher.password");
		licensePath = resolve(baseDir, prop.getProperty("license.path"));
	}

	/** @return true only if the licence was installed and verified */
	public boolean verify() {
		try {
			// The licence is installed into this per-user preferences node, so verify() checks
			// what install() has just stored.
			LicenseManager licenseManager = new LicenseManager(new DefaultLicenseParam(subject,
					Preferences.userNodeForPackage(VerifyLicense.class), new PublicKeyStoreParam(),
					new DefaultCipherParam(cipherPassword)));
			licenseManager.install(new File(licensePath));
			LicenseContent content = licenseManager.verify();
			System.out.println("Licence verified: subject " + content.getSubject() + ", valid until " + content.getNotAfter());
			return true;
		} catch (Exception e) {
			System.out.println("Licence refused: verification failed (" + e + ")");
			return false;
		}
	}

	/**
	 * Relative paths hang off the parameter file's directory: base /app and "lic/app.lic" give
	 * /app/lic/app.lic. Absolute paths and null pass unchanged.
	 */
	private static String resolve(File baseDir, String path) {
		return path == null || new File(path).isAbsolute() ? path : new File(baseDir, path).getPath();
	}

	/** The licensor's public key store, read from its file; it holds no private key. */
	private class PublicKeyStoreParam extends AbstractKeyStoreParam {
		/**
		 * An inner class reading the outer fields, so setParam() must run before verify().
		 */
		PublicKeyStoreParam() {
			super(VerifyLicense.class, publicStorePath);
		}

		@Override
		public InputStream getStream() throws IOException {
			return new FileInputStream(publicStorePath);
		}

		public String getAlias() {
			return publicAlias;
		}

		public String getStorePwd() {
			return storePassword;
		}

		/**
		 * No key password: only the public key is read from this store.
		 */
		public String getKeyPwd() {
			return null;
		}
	}
}
