/*
 * Builds a Retrofit proxy of TsiApiService from the client RetrofitClient returns for that URL.
 */
package com.ixrovo.navi.api;

public class ApiUtils {

    public static TsiApiService getApiService(String url) { return RetrofitClient.getClient(url).create(TsiApiService.class); }
}
