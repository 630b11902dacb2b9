/*
 * Builds a Retrofit instance on the first getClient call and caches it statically.
 */
package com.ralroza.feedback;

import retrofit2.Retrofit;

/**
 * Class to create a Retrofit client
 */
public class RetrofitClient {
    private static Retrofit retrofit = null;

    public static Retrofit getClient(String baseUrl) {
        // Later calls ignore baseUrl.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .build();
        }
        return retrofit;
    }
}
