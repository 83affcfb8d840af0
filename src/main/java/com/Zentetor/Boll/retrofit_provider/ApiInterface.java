/*
 * Retrofit endpoint that posts a user's name and point total as a form-encoded body to
 * updatePoint.
 */
package com.Zentetor.Boll.retrofit_provider;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiInterface {
    @FormUrlEncoded
    @POST("updatePoint")
    Call<ResponseBody> updatePoint(@Field("user") String user, @Field("point") int point);
}
