/*
 * Shows a QR code image bundled with the app and lets the user save it as a JPEG under the DCIM
 * folder. A tap on the save area checks the write-storage permission. If it is granted, the save
 * starts at once; if not, it is requested, and onRequestPermissionsResult starts the save once it
 * is granted. The save runs on an RxJava io thread. A toast appears on the main thread only when
 * the image was written, and failures show nothing.
 */
package com.ixvimex.portfolio.ui.about;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvimex.portfolio.R;

import com.ixvimex.portfolio.ui.base.BaseActivity;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class WechatGroupActivity extends BaseActivity {
    @BindView(R.id.saveToAlbumLayout)
    public View saveToAlbum;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wechat_group);
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(view -> onBackClick(view));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        saveToAlbum.setOnClickListener(view -> onSaveClick(view));
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onSaveClick(View view) {
        checkStoragePermissionAndSave();
    }

    /**
     * Adapts saveQrCodeToAlbum to the map step; the Integer from Flowable.just is ignored.
     */
    private Boolean saveQrCodeOnWorker(Integer value) throws Exception {
        boolean success = saveQrCodeToAlbum();
        if (success) return Boolean.TRUE;
        else return Boolean.FALSE;
    }

    /**
     * Runs on the main thread after the save; a false result shows no message.
     */
    private void showSaveResult(Boolean result) throws Exception {
        if (result) {
            Toast.makeText(WechatGroupActivity.this,
                    R.string.wechat_save_qrcode_successfully, Toast.LENGTH_LONG).show();
        }
    }

    public void checkStoragePermissionAndSave() {
        //先判断有没有权限 ，没有就在这里进行权限的申请
        if (ContextCompat.checkSelfPermission(WechatGroupActivity.this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // requestPermissions exists only from API 23. Below that, a missing permission makes
            // the tap do nothing.
            if (Build.VERSION.SDK_INT >= 23) {
                requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        } else {
            runSaveQrCodeTask();
        }
    }

    /**
     * Called on an io thread by runSaveQrCodeTask. Returns true only when compress succeeded and
     * no IOException occurred.
     */
    public final boolean saveQrCodeToAlbum() {
        String fileName = "ixvimex_wechat";
        boolean saveSuccess = false;
        // Prefers an existing DCIM/Camera folder. Otherwise it writes to DCIM/ixvimex,
        // creating that folder if it is absent.
        String storePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        String filePath = storePath + File.separator + "Camera";
        File appDir = new File(filePath);
        if (!appDir.exists() || !appDir.isDirectory()) {
            filePath = storePath + File.separator + "ixvimex";
            appDir = new File(filePath);
            if (!appDir.exists()) {
                appDir.mkdir();
            }
        }

        // The name is fixed, so each save overwrites the previous ixvimex_wechat.jpg in the chosen
        // folder.
        File file = new File(filePath, fileName + ".jpg");
        FileOutputStream outputStream;
        try {
            outputStream = new FileOutputStream(file);
            // 100 is the highest JPEG quality, and compress reports whether the data was written.
            saveSuccess = BitmapFactory.
                    decodeResource(getResources(), R.mipmap.wechat_qrcode)
                    .compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();

            // From KitKat on, only the new file goes to the media scanner. Older versions get a
            // media-mounted broadcast for the whole external storage root.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // 最后通知图库更新
                Uri uri = Uri.fromFile(file);
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            } else {
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                        Uri.parse("file://" + Environment.getExternalStorageDirectory())));
            }
        } catch (IOException e) {
            e.printStackTrace();
            // An IOException while opening, writing or closing the stream counts as failure.
            return false;
        }

        return saveSuccess;
    }

    /**
     * Keeps decoding, compressing and file writing off the main thread.
     */
    public void runSaveQrCodeTask() {
        // The empty error handler swallows any exception from the save, so it neither crashes the
        // app nor shows a message.
        Flowable.just(0)
                .subscribeOn(Schedulers.io())
                .map(this::saveQrCodeOnWorker)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showSaveResult, throwable -> {
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // requestCode is not checked. The save starts only after a single WRITE_EXTERNAL_STORAGE
        // request that was granted.
        if ((permissions.length == 1) && (permissions[0].equalsIgnoreCase(android.Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                runSaveQrCodeTask();
            }
        }
    }
}
