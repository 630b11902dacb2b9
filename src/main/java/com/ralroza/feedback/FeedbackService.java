/*
 * Declares one Retrofit endpoint that posts six strings as a URL-encoded form; Retrofit's create
 * builds the implementation from an instance such as the one RetrofitClient returns.
 */
package com.ralroza.feedback;

import android.support.annotation.NonNull;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Google Forms service to send application feedback
 */
public interface FeedbackService {
    /**
     * Each argument is sent under its fixed field key, and the relative path resolves against the
     * instance's base URL.
     */
    @FormUrlEncoded
    @POST("YOUR_FORM_ID/formResponse")
    Call<Void> submitFeedback(
            @Field("entry.490487531") @NonNull String appName,
            @Field("entry.2038304398") @NonNull String deviceId,
            @Field("entry.1743568336") @NonNull String appVersion,
            @Field("entry.1714725428") @NonNull String userName,
            @Field("entry.517043849") @NonNull String userEmail,
            @Field("entry.1734910345") @NonNull String feedback
    );
}
