/*
 * Auth response adding a version list to the envelope; toString omits inherited fields because
 * callSuper is unset.
 */
package com.ixrovo.navi.api.auth;

import com.ixrovo.navi.api.AbstractApiResult;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class AuthentificationResult extends AbstractApiResult {
    private List<VersionVo> versions;
}
