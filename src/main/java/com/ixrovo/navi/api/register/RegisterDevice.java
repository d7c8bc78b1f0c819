/*
 * Registration request body posted by registerDeviceInfo and built with the Lombok-generated
 * builder.
 */
package com.ixrovo.navi.api.register;

import lombok.Builder;
import lombok.Data;
import lombok.ToString;

@Data
@ToString
@Builder
public class RegisterDevice {

    private String deviceId;
    private String company;
    private String manager;
    private String phone;
    private String email;
}
