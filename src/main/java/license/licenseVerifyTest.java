package license;

public class licenseVerifyTest {
    
    public licenseVerifyTest() {
    }
    
    /**
     * Entry point that gives a VerifyLicense the "./param.properties" path through setParam and
     * then calls verify on it.
     */
    public static void main(String[] args){
        
        VerifyLicense vLicense = new VerifyLicense();
        vLicense.setParam("./param.properties");
        vLicense.verify();
        
    }
      
}
