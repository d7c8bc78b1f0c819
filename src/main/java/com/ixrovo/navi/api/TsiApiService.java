/*
 * Retrofit endpoint declarations; each method returns an unexecuted Call that the caller runs with
 * execute or enqueue. Paths begin with a slash, so they resolve from the base URL's host root,
 * dropping any path it has.
 */
package com.ixrovo.navi.api;

import com.ixrovo.navi.api.auth.AuthentificationResult;
import com.ixrovo.navi.api.node.NodeStatusResult;
import com.ixrovo.navi.api.register.RegisterDevice;
import com.ixrovo.navi.api.register.RegisterDeviceResult;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Streaming;

public interface TsiApiService {

    @POST("/app/devices")
    Call<RegisterDeviceResult> registerDeviceInfo(@Body RegisterDevice registerDevice);

    @GET("/app/auth/{deviceId}")
    Call<AuthentificationResult> getDeviceAuth(@Path("deviceId") String deviceId);

    @GET("/app/nodes/{deviceId}")
    Call<NodeStatusResult> getNodeStatusList(@Path("deviceId") String deviceId);

    /**
     * Streaming leaves the body unbuffered, so the caller must read and close it.
     */
    @Streaming
    @GET("/app/download/{fileName}")
    Call<ResponseBody> download(@Path("fileName") String fileName);
}
