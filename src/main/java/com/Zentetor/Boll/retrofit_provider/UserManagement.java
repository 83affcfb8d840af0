/*
 * Sends the stored login name and point total to the server at the base_url resource. A new
 * Retrofit client is built on every call. Its callbacks are routed onto the given activity's UI
 * thread, so they may touch dialogs and toasts. Either outcome dismisses the Dialogs progress, and
 * a failure also shows the points_not_sent toast; the response body is never read.
 */
package com.Zentetor.Boll.retrofit_provider;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.Zentetor.Boll.Other.Dialogs;
import com.Zentetor.Boll.Other.StaticSharedpreference;
import com.Zentetor.Boll.R;

import java.util.concurrent.Executor;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class UserManagement {
    private Context mContext;
    private Activity activity;
    private Dialogs dialogs;

    public UserManagement(Context mContext, Activity activity, Dialogs dialogs) {
        this.mContext = mContext;
        this.activity = activity;
        this.dialogs = dialogs;
    }

    public void updatePoint() {
        StaticSharedpreference preference = new StaticSharedpreference(mContext);
        ApiInterface apiInterface = new Retrofit.Builder()
                .baseUrl(mContext.getString(R.string.base_url))
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        activity.runOnUiThread(command);
                    }
                })
                .build()
                .create(ApiInterface.class);
        // Both values are read when the request is built, so points saved later are not sent; with
        // no login the user field is empty.
        apiInterface.updatePoint(preference.getString("isLogin"), preference.getInt("Point"))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        dialogs.hideProgress();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        dialogs.hideProgress();
                        Toast.makeText(mContext, R.string.points_not_sent, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
