/*
 * Lazily creates one Retrofit download service. The holder class builds it on the first
 * getInstance call, with its base URL fixed to PrefDefaultValue.API_URL rather than the address
 * stored in preferences.
 */
package com.ixrovo.navi.service.download;

import com.ixrovo.navi.preferences.PrefDefaultValue;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public class ApiDownloadService {
    interface ApiService {
        @GET
        @Streaming
        Call<ResponseBody> downloadFile(@Url String fileUrl);
    }

    private String downloadUrl;
    private ApiService apiService;

    private static class Holder {
        public static final ApiDownloadService apiService = new ApiDownloadService(PrefDefaultValue.API_URL);
    }

    private ApiDownloadService(final String downloadUrl)
    {
        this.downloadUrl = downloadUrl;

        Retrofit retrofit = new Retrofit.Builder().baseUrl(downloadUrl).build();
        apiService = retrofit.create(ApiService.class);
    }

    public static ApiDownloadService getInstance() {
        return Holder.apiService;
    }
}
