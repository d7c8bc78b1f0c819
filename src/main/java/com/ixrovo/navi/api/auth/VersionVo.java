/*
 * Item, version and value strings; Lombok adds public accessors to these package-private fields.
 */
package com.ixrovo.navi.api.auth;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class VersionVo {
    String item;
    String version;
    String value;
}
