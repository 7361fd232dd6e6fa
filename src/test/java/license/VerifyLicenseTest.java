package license;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class VerifyLicenseTest {

	/** No licence is installed: the check with the shipped parameters refuses. */
	@Test
	public void refusesWithoutLicence() {
		VerifyLicense vLicense = new VerifyLicense();
		vLicense.setParam("./param.properties");
		// Any false result passes, whichever step of the check refused.
		assertFalse(vLicense.verify());
	}
}
