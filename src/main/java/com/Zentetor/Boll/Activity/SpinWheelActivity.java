/*
 * Runs a twelve-segment prize wheel with a five-minute wait between spins, alongside banner and
 * interstitial ads. A click on the spin button stores the click time and a disabled flag in
 * StaticSharedpreference, then starts a sound and a decelerating rotation. The final angle of that
 * rotation also picks the prize from COINS_TO_WIN. When the rotation ends, the prize dialog
 * appears, the points are added to the stored total and passed to UserManagement, and a
 * five-minute countdown keeps the button disabled. On a later launch inside that window, onCreate
 * restores the remaining countdown from the stored click time.
 */
package com.Zentetor.Boll.Activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Zentetor.Boll.Other.Dialogs;
import com.Zentetor.Boll.Other.StaticSharedpreference;
import com.Zentetor.Boll.R;
import com.Zentetor.Boll.retrofit_provider.UserManagement;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.MobileAds;

import java.util.Random;

public class SpinWheelActivity extends AppCompatActivity {
    private static final String ADMOB_APP_ID = "ADMOB_APP_ID_PLACEHOLDER";
    private static final String ADMOB_AD_UNIT_ID = "ADMOB_AD_UNIT_ID_PLACEHOLDER";
    private ImageView ivWheel;
    private ImageView ivBack;
    private ImageView ivWheelHeader;

    private TextView btnWheel,spinMsg,spinTimer;
    private Context mContext;
    private AdView fbAdView;
    private InterstitialAd fbInterstitialAd;
    private MediaPlayer mediaPlayer;
    private boolean isPlayEnable = true;
    private long clickTime=0;
    private long currentTime=0;

    /**
     * Angle of one wheel segment. onCreate sets it to 30, so twelve segments make a full turn and
     * spin() always stops on a segment boundary.
     */
    private float mfDegreePerSegment = 0;
    /**
     * True from the start of a rotation until its end handler finishes. The click listener and
     * initSpin both return early while it is set, so a spin cannot restart mid-animation.
     */
    private boolean mbSpinStarted = false;
    private  String TAG = "SpinActivity";
    private int SPIN_DURATION = 5;
    private float NUM_OF_ROTATIONS = 5;
    /**
     * Prize per segment, indexed by the stopping angle modulo 360 divided by 30. Index 0 is
     * reached only when the random segment count is 12.
     */
    private int[] COINS_TO_WIN = {1,12,11,10,9,8,7,6,5,4,3,2};
    private int[] imgArray = {R.drawable.luckdrawbg_one, R.drawable.luckdrawbg_two};

    /**
     * Position in imgArray of the next header image; it wraps to 0, so the header alternates
     * between the two backgrounds.
     */
    private int index = 0;

    private int pointGain=0;
    private Runnable headerRunnable;
    private Runnable enableRunnable;
    private CountDownTimer countDownTimer;

    private RotateAnimation wheelRotation = null;
    private float mAngleToRotate = 0;
    /**
     * Set in spin() right after the animation starts and read only when it ends.
     */
    private int mCoinsWon = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spin_wheel);
        mContext = SpinWheelActivity.this;
        ivWheel = findViewById(R.id.iv_wheel_image);
        ivBack = findViewById(R.id.ivBack);
        ivWheelHeader = findViewById(R.id.ivWheelHeader);
        btnWheel = findViewById(R.id.wheel_btn_spin);
        spinMsg = findViewById(R.id.spinMsg);
        spinTimer = findViewById(R.id.spinTimer);

        // Stored as false after a spin. When it comes back false the wait may still be running, so
        // initButtonEnable works out how much of it is left.
        isPlayEnable = new StaticSharedpreference(mContext).getBoolean("CLICK_BUTTON");


        if (!isPlayEnable) {
            initButtonEnable();
        }

        initNativeAd();

        loadFbAd();
        // Swaps the header image every second and reposts itself, so the cycle keeps going until
        // the callback is removed.
        headerRunnable = new Runnable() {
            @Override
            public void run() {
                ivWheelHeader.setImageResource(imgArray[index]);
                index++;
                if (index >= imgArray.length) {
                    index = 0;
                }
                ivWheelHeader.postDelayed(headerRunnable, 1000);
            }
        };
        ivWheelHeader.postDelayed(headerRunnable,1000);


        // Posted so it runs after layout, when the wheel's height is known. Making the width equal
        // to that height keeps the wheel square, so the pivot at half width and half height is its
        // centre.
        ivWheel.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivWheel.getLayoutParams();
                layoutParams.width = ivWheel.getHeight();
                ivWheel.setLayoutParams(layoutParams);
            }
        });
        mfDegreePerSegment = 30;

        btnWheel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mbSpinStarted) {
                    return;
                }
                // The click time and the disabled flag are saved before spinning, so a relaunch
                // can resume the five-minute wait from this moment.
                clickTime=(System.currentTimeMillis());
                isPlayEnable = false;
                new StaticSharedpreference(mContext).saveBoolean("CLICK_BUTTON", isPlayEnable);
                new StaticSharedpreference(mContext).saveLong("START_TIME", clickTime);

                // Releases the player from the previous spin before a new one is created for this
                // sound.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                mediaPlayer =  MediaPlayer.create(SpinWheelActivity.this, R.raw.wheel_running);
                mediaPlayer.start();
                initSpin();
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Example: a spin two minutes ago gives diff 120000 ms and counterTime 180000 ms. The timer
     * then starts at 03:00 and the button is re-enabled after three minutes. At five minutes or
     * more, the button is enabled at once.
     */
    private void initButtonEnable() {
        currentTime = (System.currentTimeMillis());
        clickTime = new StaticSharedpreference(mContext).getLong("START_TIME");

        long diff = currentTime - clickTime;
        if (diff < 5 * 60 * 1000) {
            int counterTime = (int) (5 * 60 * 1000L - diff);

            spinMsg.setVisibility(View.VISIBLE);
            spinTimer.setVisibility(View.VISIBLE);

            btnWheel.setEnabled(false);
            startTimerOnText(counterTime);

            // Kept in enableRunnable so onDestroy can remove it before it touches the views.
            btnWheel.postDelayed(enableRunnable = new Runnable() {
                @Override
                public void run() {
                    btnWheel.setEnabled(true);
                    spinMsg.setVisibility(View.GONE);
                    spinTimer.setVisibility(View.GONE);
                    Log.d(TAG,"resend1");
                }
            }, counterTime);

        } else {
            btnWheel.setEnabled(true);
        }


    }

    /**
     * Ticks once a second: with 185000 ms left, seconds is 5 and minutes is 3, giving "03:05".
     * onFinish writes "00:00" because the ticks stop short of zero.
     */
    private void startTimerOnText(int counterTime) {
      countDownTimer = new CountDownTimer(counterTime, 1000) {

 public void onTick(long millisUntilFinished) {
     int seconds = (int) (millisUntilFinished / 1000) % 60;
     int minutes = (int) ((millisUntilFinished / (1000 * 60)) % 60);
     String Seconds = seconds+"";
     String Minutes = minutes+"";
     if(seconds < 10) {
         Seconds = "0" + seconds;
     }
     if(minutes < 10) {
         Minutes = "0"+minutes;
     }
     spinTimer.setText(Minutes + ":" + Seconds);
 }

 public void onFinish() {
     spinTimer.setText("00:00");
 }

      }.start();
    }

    /**
     * Creates both ad objects with IDs read from StaticSharedpreference under "fi" and "fb". The
     * banner is attached to banner_container and loaded here, while the interstitial is loaded and
     * shown by loadFbAd.
     */
    private void initNativeAd() {
        MobileAds.initialize(this, ADMOB_APP_ID);
        //Facebook Ads...................
        fbInterstitialAd = new InterstitialAd(this, new StaticSharedpreference(this).getString("fi"));
        fbAdView = new AdView(this,new StaticSharedpreference(this).getString("fb"),AdSize.BANNER_HEIGHT_50);

        fbAdView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d(TAG, "Error: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "Banner Ad Loaded");

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(fbAdView);
        fbAdView.loadAd();
    }
    /**
     * A second guard against starting while a rotation is running.
     */
    private void initSpin() {
        if (mbSpinStarted) {
            return;
        }

        spin();
    }

    private void spin() {
        // Five full turns plus 30 degrees times a random count from 1 to 12; for example, a count
        // of 4 gives 1800 + 120 = 1920 degrees.
        mAngleToRotate = 360f * NUM_OF_ROTATIONS + (mfDegreePerSegment * getRandomNumberBetween(1, 12));
        // The pivot is the wheel's centre in the view's own coordinates.
        wheelRotation = new RotateAnimation(0, mAngleToRotate, ivWheel.getWidth()/2.0f, ivWheel.getHeight()/2.0f);
        wheelRotation.setDuration(SPIN_DURATION * 1000);
        wheelRotation.setInterpolator(new DecelerateInterpolator());
        // Keeps the wheel at its final angle after the animation instead of snapping back to 0.
        wheelRotation.setFillAfter(true);
        ivWheel.startAnimation(wheelRotation);
        wheelRotation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                mbSpinStarted = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                    // Ends the spin: stops the sound, shows the prize, disables the button for
                    // five minutes with a countdown, credits the points and reloads the
                    // interstitial. Clearing mbSpinStarted last lets the next click through only
                    // after all of this.
                    mediaPlayer.stop();
                    mediaPlayer.reset();

                    showPointDialog(mCoinsWon);
                    spinMsg.setVisibility(View.VISIBLE);
                    spinTimer.setVisibility(View.VISIBLE);
                    btnWheel.setEnabled(false);
                    startTimerOnText(5 * 60 * 1000);


                btnWheel.postDelayed(enableRunnable = new Runnable() {
                    @Override
                    public void run() {
                        btnWheel.setEnabled(true);
                        spinMsg.setVisibility(View.GONE);
                        spinTimer.setVisibility(View.GONE);
                        Log.d(TAG,"resend1");
                    }
                }, 5 * 60 * 1000);

                    pointGain = mCoinsWon;
                    updateScore(pointGain);
                    loadFbAd();

                    mbSpinStarted = false;

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                animation.setInterpolator(getApplicationContext(), android.R.interpolator.accelerate_decelerate);
                animation.setRepeatCount(0);
                animation.setFillAfter(true);
            }
        });

        // Maps the stopping angle to a segment: 1920 % 360 = 120 and 120 / 30 = 4, so
        // COINS_TO_WIN[4] = 9 coins; a count of 12 gives 2160 % 360 = 0 and index 0. This runs
        // before onAnimationEnd reads mCoinsWon.
        int curCoinPosition = (int)((mAngleToRotate % 360) / (int)mfDegreePerSegment);
        mCoinsWon = COINS_TO_WIN[curCoinPosition];
        Log.i(TAG,"Position: " + curCoinPosition);
        Log.i(TAG,"Coins to win: " + mCoinsWon);

    }

    /**
     * Shows the amount won in a custom layout on a transparent window, using "Point" for 1 or less
     * and "Points" above 1. The cancel image or a back press closes it.
     */
    private void showPointDialog(int coin) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(true);
        String total = "";
        if (coin > 1) {
            total = coin + " Points";
        } else {
            total = coin + " Point";
        }
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_spin_winner, null);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tvTotalPoint = dialogView.findViewById(R.id.tvPoints);
        ImageView ivCancelDialog = dialogView.findViewById(R.id.ivCancel);
        tvTotalPoint.setText(total);

        ivCancelDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Scales a uniform double in [0, 1) by the number of values and truncates it. For 1 to 12 the
     * fraction is 0 to 11, so the result is 1 to 12 inclusive. Using a long range avoids int
     * overflow for wide bounds.
     */
    private int getRandomNumberBetween(int min, int max) {
        Random random = new Random();
        int randomNumber = 0;

        if (min > max) {
            throw new IllegalArgumentException("Start cannot exceed End.");
        }

        long range = max - min + 1L;
        long fraction = (long)(range * random.nextDouble());
        randomNumber =  (int)(fraction + min);
        Log.i(TAG,"Generated : " + randomNumber);
        return randomNumber;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the spin sound when the screen is left. The player itself is kept and released on
        // the next spin or in onDestroy.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
    }

    /**
     * Replaces the interstitial listener and loads an ad, which is shown as soon as it arrives.
     * Called at start-up and after each spin.
     */
    private void loadFbAd() {
        fbInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                fbInterstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Interstitial ad clicked!
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Interstitial ad impression logged!
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        });
        fbInterstitialAd.loadAd();
    }

    private void showFbAd() {
        if (fbInterstitialAd == null || !fbInterstitialAd.isAdLoaded()) {
            return;
        }
        // Check if ad is already expired or invalidated, and do not show ad if that is the case.
        if (fbInterstitialAd.isAdInvalidated()) {
            return;
        }
        // Show the ad
        fbInterstitialAd.show();
    }

    private void nativeAd() {
    }
    /**
     * Frees the ads, the player and the countdown, and removes any pending re-enable so it cannot
     * run against a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        if (fbInterstitialAd != null) {
            fbInterstitialAd.destroy();
        }
        if (fbAdView != null) {
            fbAdView.destroy();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        btnWheel.removeCallbacks(enableRunnable);
        super.onDestroy();
    }
    /**
     * Adds the points won to the total stored under "Point" and saves it. It then shows progress
     * and hands off to UserManagement.updatePoint with the same Dialogs instance.
     */
    private void updateScore(int pt){
        int point = new StaticSharedpreference(this).getInt("Point");
        point = pt + point;
        new StaticSharedpreference(this).saveInt("Point", point);
        Dialogs dialogs = new Dialogs(this,this);
        dialogs.setProgress();
        UserManagement management = new UserManagement(this, this,dialogs);
        management.updatePoint();
    }
}
