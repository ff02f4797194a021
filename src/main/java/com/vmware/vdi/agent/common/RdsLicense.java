package com.vmware.vdi.agent.common;

import com.vmware.vdi.commonutils.Base64;
import com.vmware.vdi.logger.Logger;

import java.util.Arrays;
import java.util.Random;

import org.apache.commons.lang3.StringUtils;

/**
 * RdsLicense is a class that handles RDS (Remote Desktop Services) licensing
 * for the agent.
 *
 * This class doesn't process or generate any important data. This is just a stub
 * implementation, which generates a random data packet for each licensing request.
 * Subsequent request validates dataset from client to make sure that the client
 * used the latest licensed data.
 *
 * This class does support at least one possible error in licensing chain: if forceError
 * is set to true, the class will respond with the error code to the next licensing
 * request. After this one reply, the internal state of the class will be set back to 
 * basic one, so that the next request from the same client can continue with valid
 * licensing session.
 *
 * If a specific error test is needed, a separate instance of the class must be
 * created for each request-reply test.
 */
public class RdsLicense {
    private static Logger log = Logger.getLogger(RdsLicense.class);

    // Various fields for RDS licensing
    
    /**
     * Actual user provided data.
     */
    private String dataInput = null;

    /**
     * Data to return.
     */
    private String dataOutput = "";

    /**
     * Hash of the output byte array
     */
    private int licenseHash = 0;

    /**
     * Licensing error code
     */
    private String errorCode = "STATUS_VALID_CLIENT";

    /**
     * Possible types of RDS licenses
     */
    private enum RdsLicenseType {
        NONE,
        TEMPORARY,
        PERMANENT
    };
    
    /**
     * Currently used license type for this instance of the class.
     */
    private RdsLicenseType licenseType = RdsLicenseType.NONE;

    /**
     * If this field is set, the class will respond with the error
     * to the next licensing request.
     */
    private boolean forceError = false;

    // Static fields
    
    /**
     * Length of the RDS license data packet. These 5K are just random bytes
     * in this class.
     */
    private static final int RDS_LICENSE_DATA_LEN = 5 * 1024;

    /**
     * Success code for the licensing process.
     */
    private static final String LICENSE_SUCCESS = "STATUS_VALID_CLIENT";
    
    /**
     * RDS error code for licensing failures.
     */
    private static final String LICENSE_ERROR = "ERR_INVALID_SCOPE";

    // ---------------------------------------------------------------------------------------------
    // Private methods
    // ---------------------------------------------------------------------------------------------

    /**
     * Generate a data packet for RDS licensing.
     */    
    private void generateLicense()
    {
        // Just generate some kind of random data packet
        byte[] dataBlob = new byte[RDS_LICENSE_DATA_LEN];
        new Random().nextBytes(dataBlob);
        dataOutput = Base64.encodeToString(dataBlob);

        // Store hash of the generated data
        licenseHash = Arrays.hashCode(dataBlob);
    }

    /**
     * Validate user license input.
     *
     * @return true if the licensing input is valid, false otherwise
     */
    private boolean validateLicenseInput()
    {
        // Null, empty and whitespace-only input fails before any decoding is tried.
        if (StringUtils.isBlank(dataInput)) {
            log.debug("Invalid RDS license: empty license");
            return false;
        }

        // Get user input, calculate its hash
        byte[] dataBlob = Base64.decodeFromString(dataInput);
        int dataHash = Arrays.hashCode(dataBlob);

        // Make sure data is exactly what we expected
        if (licenseHash != dataHash) {
            log.debug("Invalid RDS license: current hash: " + licenseHash + ", input hash: " + dataHash);
            return false;
        }

        log.debug("Validating RDS license: success");
        return true;        
    }

    /**
     * Set class fields for the temporary RDS license.
     */
    private void setLicenseTemporary()
    {
        // dataOutput and licenseHash are left as they are, so the next request must send back
        // exactly the data issued now.
        licenseType = RdsLicenseType.TEMPORARY;
        errorCode = LICENSE_SUCCESS;

        // Invalidate input data for the next request
        dataInput = null;

        // Keep hash
        log.debug("Temporary RDS license issued: hash: " + licenseHash);
    }

    /**
     * Set class fields for the permanent RDS license.
     */
    private void setLicensePermanent()
    {
        // licenseHash already holds the hash of the data generated just before this call, so the
        // next request must echo that new packet.
        licenseType = RdsLicenseType.PERMANENT;
        errorCode = LICENSE_SUCCESS;

        // Invalidate input data for the next request
        dataInput = null;

        // Keep hash
        log.debug("Permanent RDS license issued: hash: " + licenseHash);
    }

    /**
     * Set class fields for the valid RDS license.
     */
    private void setLicenseValid()
    {
        // The type stays PERMANENT and the hash is kept, so every later request must present the
        // same permanent data. The output is cleared, so nothing new is sent to the client.
        errorCode = LICENSE_SUCCESS;
        dataInput = null;
        dataOutput = "";
    }

    /**
     * Set class fields for the RDS licensing error.
     */
    private void setLicenseError()
    {
        // Dropping back to NONE means the next request starts over: it either adopts the client's
        // data or generates fresh data.
        errorCode = LICENSE_ERROR;
        licenseType = RdsLicenseType.NONE;

        // Invalidate data for the next request.
        dataInput = null;
        dataOutput = "";

        // Invalidate hash and forced error flag
        licenseHash = 0;
        // Clearing the flag here limits a forced error to exactly one reply.
        forceError = false;
    }

    // ---------------------------------------------------------------------------------------------
    // Public API
    // ---------------------------------------------------------------------------------------------

    /**
     * Process RDS license request.
     */
    public void processRequest()
    {
        // If this class is in a 'forceError == true' state, the only thing to do is to
        // respond with an error code.
        if (forceError) {
            log.debug("Return expected RDS licensing error");
            setLicenseError();
            return;
        }
        
        // Generate response based on the current type of the license
        switch (licenseType) {
            case NONE:
                // If client provided a license from previous connection, return it.
                if (StringUtils.isNotBlank(dataInput)) {
                    // In the NONE state, client data is taken without any check and echoed back.
                    // Its hash becomes the value the next request must match.
                    dataOutput = dataInput;
                    byte[] dataBlob = Base64.decodeFromString(dataInput);
                    licenseHash = Arrays.hashCode(dataBlob);
                    
                    log.debug("Use client-provided RDS license: hash: " + licenseHash);
                } else {
                    generateLicense();
                }
                setLicenseTemporary();
                break;
                
            case TEMPORARY:
                // A matching echo of the temporary data is answered with a fresh packet, which the
                // client must present from then on.
                if (validateLicenseInput()) {
                    generateLicense();
                    setLicensePermanent();
                } else {
                    setLicenseError();
                }
                break;

            case PERMANENT:
                if (validateLicenseInput()) {
                    setLicenseValid();
                } else {
                    setLicenseError();
                }
                break;
                
            default:
                // Only reached if a license type is added without a matching case.
                log.debug("Invalid license type: " + licenseType.name());
                setLicenseError();
                break;
        }
    }

    /**
     * Return data to return to the client.
     * @return the license data for the client
     */
    public String getData()
    {
        // Empty after a valid permanent check or after an error.
        return dataOutput;
    }
    
    /**
     * Return license error code, if licensing error occurred.
     * @return the licensing status code
     */
    public String getErrorCode()
    {
        return errorCode;
    }
    
    /**
     * Set user license input. Call this method before processRequest()
     * during the licensing request processing.
     * @param licenseData Base64 encoded license data from the client
     */
    public void setDataInput(String licenseData)
    {
        // processRequest clears this on every path, so the value applies to one request only.
        dataInput = licenseData;
    }
    
    /**
     * Set forceError field: if this field is set, the class will respond with
     * an error to the next licensing request. This is to provide a way to test
     * licensing errors.
     * @param isError whether the next request fails
     */
    public void setForceError(boolean isError)
    {
        forceError = isError;
    }
}
