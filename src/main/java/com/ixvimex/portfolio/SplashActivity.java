/*
 * Decides whether to open MainActivity straight away or first show a splash ad from
 * SplashConfigMgr. If an ad was already shown, it moves on after 100 ms. If ad data is ready, it
 * is shown. Otherwise a ready listener and a one-second timeout compete, and whichever fires first
 * decides. showSplash loads one full image or a bottom image pair with Glide and starts a
 * per-second countdown that opens the main screen at zero. Skipping or tapping the ad leaves
 * earlier, and onDestroy clears both timers and the listener.
 */
package com.ixvimex.portfolio;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixvimex.portfolio.config.AdConfig;
import com.ixvimex.portfolio.config.SplashConfigMgr;
import com.ixvimex.portfolio.databinding.ActivitySplashBinding;
import com.ixvimex.portfolio.ui.web.WebActivity;

import app.core.common.util.RetryCounter;
import com.ixvimex.portfolio.ui.base.BaseActivity;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity {

    public ActivitySplashBinding binding;
    /**
     * Timer for the one-second wait for ad data; cancelled by onSplashReady and by disposeTimers.
     */
    public Disposable waitDisposable;
    /**
     * Countdown subscription started by showSplash; it ticks once per second on the main thread.
     */
    public Disposable countdownDisposable;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash);
        binding.skipText.setOnClickListener(view -> onSkipClicked(view));

        //已经显示过，直接进入主页
        if (SplashConfigMgr.getInstance().isShown()) {
            new Handler().postDelayed(this::navigateToMain, 100);
            return;
        }

        AdConfig.Splash splash = SplashConfigMgr.getInstance().getSplash();
        if (splash != null) {
            showSplash(splash);
        } else {
            //如果数据还没准备好，最多等待1秒，超时则先进入主页
            SplashConfigMgr.getInstance().setOnSplashReadyListener(splash1 -> onSplashReady(splash1));
            // If the timeout wins, navigateToMain finishes the activity; a ready callback that
            // arrives later stops at showSplash's isFinishing check.
            waitDisposable = Observable.just(0)
                    .subscribeOn(Schedulers.io())
                    .delay(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((i) -> onWaitTimeout(i),
                            Throwable::printStackTrace);
        }
    }

    /**
     * 点击跳过按钮
     */
    private void onSkipClicked(View view) {
        navigateToMain();
    }

    /**
     * 准备好广告数据，显示开屏广告
     */
    private void onSplashReady(AdConfig.Splash splash) {
        // Cancels the pending timeout so it cannot jump to the main screen while the ad is shown.
        if (waitDisposable != null && !waitDisposable.isDisposed()) {
            waitDisposable.dispose();
            waitDisposable = null;
        }

        showSplash(splash);
    }

    /**
     * 等待广告数据超时，进入主页
     */
    private void onWaitTimeout(Integer i) throws Exception {
        navigateToMain();
    }

    private void onAdClick(AdConfig.Splash splash, View view) {
        // MainActivity is started without finishing first, so the web page opens above it; the
        // splash is finished only after both launches.
        openMain(false);
        WebActivity.openUrl(this, splash.url);
        finish();
    }

    /**
     * The counter starts at the ad duration and drops once per tick. With a duration of 4, the
     * label (set to 4 in showSplash) reads 3, 2 and 1, and the fourth tick opens the main screen.
     */
    private void onCountdownTick(RetryCounter counter, Long aLong) throws Exception {
        counter.count--;
        if (counter.count <= 0) {
            navigateToMain();
        } else {
            binding.skipText.setText(getResources().getString(R.string.splash_skip, counter.count));
        }
    }

    @Override
    public void onDestroy() {
        disposeTimers();
        // Clears the listener so the manager no longer calls back into this finished activity.
        SplashConfigMgr.getInstance().setOnSplashReadyListener(null);
        super.onDestroy();
    }

    /**
     * 关闭所有定时器
     */
    public final void disposeTimers() {
        if (waitDisposable != null && !waitDisposable.isDisposed()) {
            waitDisposable.dispose();
            waitDisposable = null;
        }
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
    }

    /**
     * 加载双图模式
     */
    public final void loadBottomImages(AdConfig.Splash splash) {
        // The ad container is revealed only when both the image and the banner have drawables, so
        // whichever load finishes second shows it.
        Glide.with(this)
                .load(splash.image)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> imageTransition) {
                        binding.bottomLayout.image.setImageDrawable(drawable);
                        if (binding.bottomLayout.banner.getDrawable() != null) {
                            binding.adContainer.setVisibility(View.VISIBLE);
                            binding.bottomLayout.getRoot().setVisibility(View.VISIBLE);
                        }
                    }
                });

        Glide.with(this)
                .load(splash.banner)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> imageTransition) {
                        binding.bottomLayout.banner.setImageDrawable(drawable);
                        if (binding.bottomLayout.image.getDrawable() != null) {
                            binding.adContainer.setVisibility(View.VISIBLE);
                            binding.bottomLayout.getRoot().setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * 加载全屏开屏广告
     */
    public final void loadFullImage(AdConfig.Splash splash) {
        Glide.with(PortfolioApplication.getInstance())
                .load(splash.image)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> imageTransition) {
                        binding.fullLayout.image.setImageDrawable(drawable);
                        binding.adContainer.setVisibility(View.VISIBLE);
                        binding.fullLayout.getRoot().setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * 显示开屏广告
     */
    public final void showSplash(AdConfig.Splash splash) {
        // Guards against a ready callback that arrives after navigation has already finished the
        // activity.
        if (isFinishing()) {
            // 如果当前Activity已经关闭，则直接取消显示
            return;
        }

        //标记已经显示
        SplashConfigMgr.getInstance().setShown(true);
        SplashConfigMgr.getInstance().setOnSplashReadyListener(null);

        // A duration of zero or less falls back to 4 seconds.
        if (splash.duration <= 0) {
            splash.duration = 4;
        }

        binding.skipText.setText(getResources().getString(R.string.splash_skip, splash.duration));

        if ("none".equals(splash.style)) {
            loadFullImage(splash);
        } else if ("bottom".equals(splash.style)) {
            loadBottomImages(splash);
        } else {
            // Any style other than "none" or "bottom" goes straight to the main screen, with no
            // click handler and no countdown.
            navigateToMain();
            return;
        }

        binding.adContainer.setOnClickListener(view -> onAdClick(splash, view));

        RetryCounter counter = new RetryCounter(splash.duration);
        // interval with take(duration) emits duration ticks, and delay shifts each by one second:
        // for a duration of 4, ticks land at about 2, 3, 4 and 5 seconds, so the main screen opens
        // after about 5 seconds.
        countdownDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .take(splash.duration)
                .subscribeOn(Schedulers.io())
                .delay(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((aLong) -> onCountdownTick(counter,
                        aLong), Throwable::printStackTrace);
    }

    public final void navigateToMain() {
        openMain(true);
    }

    public final void openMain(boolean finish) {
        // Once finish has been called, isFinishing is true, so a second trigger such as a
        // countdown tick after a skip does not start MainActivity again.
        if (isFinishing()) {
            return;
        }

        try {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            // Together with FLAG_ACTIVITY_NO_ANIMATION, this removes the transition animation into
            // the main screen.
            overridePendingTransition(0,
                    0);
            if (finish) {
                finish();
            }
        } catch (Exception e) {
            // If startActivity throws, the error is printed and the splash stays open.
            e.printStackTrace();
        }
    }

}
