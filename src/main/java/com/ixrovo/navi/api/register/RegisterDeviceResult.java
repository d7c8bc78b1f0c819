/*
 * Registration response adding one result string to the envelope.
 */
package com.ixrovo.navi.api.register;

import com.ixrovo.navi.api.AbstractApiResult;

public class RegisterDeviceResult extends AbstractApiResult {

    /**
     * Package-private, so code outside the package must use the accessors.
     */
    String result;

    public void setResult(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
