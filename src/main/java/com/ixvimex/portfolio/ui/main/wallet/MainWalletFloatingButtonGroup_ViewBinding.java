/*
 * ButterKnife binding for MainWalletFloatingButtonGroup, created by ButterKnife.bind(this,
 * rootView) in its constructor. For the cover view, the six buttons and the five labels, it finds
 * the view by id and stores it in the target's field. Buttons are cast to FloatingButton, the
 * modify label to TextView and the rest stay plain View. Every view except the cover gets a click
 * listener that calls the matching target method.
 */
package com.ixvimex.portfolio.ui.main.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.widget.FloatingButton;

public final class MainWalletFloatingButtonGroup_ViewBinding implements Unbinder {
    /**
     * Each view that receives a click listener is also kept here; unbind leaves these fields and
     * the listeners untouched.
     */
    public View mainButtonView;
    public View modifyButtonView;
    public View sendButtonView;
    public View receiveButtonView;
    public View restoreButtonView;
    public View backupButtonView;
    public View modifyTextView;
    public View sendTextView;
    public View receiveTextView;
    public View restoreTextView;
    public View backupTextView;

    @UiThread
    public MainWalletFloatingButtonGroup_ViewBinding(MainWalletFloatingButtonGroup target, View source) {
        // The cover view is only stored; it gets no click handler here.
        target.mCoverView = Utils.findRequiredView(source, R.id.coverView, "field 'mCoverView'");
        // findRequiredView throws if the id is missing, and castView then throws if the view is
        // not a FloatingButton; the description string appears in those error messages.
        mainButtonView = Utils.findRequiredView(source, R.id.fbMain, "field 'mBtnMain' and method 'onButtonMainClicked'");
        target.mBtnMain = Utils.castView(mainButtonView, R.id.fbMain, "field 'mBtnMain'", FloatingButton.class);
        // ButterKnife's debouncing listener ignores a tap that arrives before it has re-enabled
        // itself on the main thread, so a quick double tap calls the handler once.
        mainButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onButtonMainClicked();
            }
        });
        // Each action button repeats the find, cast and listen steps; its handler passes an index
        // from 1 to 5 to the target's listener before closing.
        modifyButtonView = Utils.findRequiredView(source, R.id.fbModify, "field 'mBtnModify' and method 'onButtonModifyClicked'");
        target.mBtnModify = Utils.castView(modifyButtonView, R.id.fbModify, "field 'mBtnModify'", FloatingButton.class);
        modifyButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onButtonModifyClicked();
            }
        });
        sendButtonView = Utils.findRequiredView(source, R.id.fbSend, "field 'mBtnSend' and method 'onButtonSendClicked'");
        target.mBtnSend = Utils.castView(sendButtonView, R.id.fbSend, "field 'mBtnSend'", FloatingButton.class);
        sendButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onButtonSendClicked();
            }
        });
        receiveButtonView = Utils.findRequiredView(source, R.id.fbReceive, "field 'mBtnReceive' and method 'onButtonReceiveClicked'");
        target.mBtnReceive = Utils.castView(receiveButtonView, R.id.fbReceive, "field 'mBtnReceive'", FloatingButton.class);
        receiveButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onButtonReceiveClicked();
            }
        });
        restoreButtonView = Utils.findRequiredView(source, R.id.fbRestore, "field 'mBtnRestore' and method 'onButtonRestoreClicked'");
        target.mBtnRestore = Utils.castView(restoreButtonView, R.id.fbRestore, "field 'mBtnRestore'", FloatingButton.class);
        restoreButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onButtonRestoreClicked();
            }
        });
        backupButtonView = Utils.findRequiredView(source, R.id.fbBackup, "field 'mBtnBackup' and method 'onButtonBackupClicked'");
        target.mBtnBackup = Utils.castView(backupButtonView, R.id.fbBackup, "field 'mBtnBackup'", FloatingButton.class);
        backupButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onButtonBackupClicked();
            }
        });
        modifyTextView = Utils.findRequiredView(source, R.id.tvModify, "field 'mModifyTv' and method 'onTextModifyClicked'");
        // Only the modify label is cast, because the target field is a TextView on which the group
        // calls setTextColor.
        target.mModifyTv = Utils.castView(modifyTextView, R.id.tvModify, "field 'mModifyTv'", TextView.class);
        modifyTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onTextModifyClicked();
            }
        });
        sendTextView = Utils.findRequiredView(source, R.id.tvSend, "field 'mSendTv' and method 'onTextSendClicked'");
        // These labels are declared as View in the target, so the found view is assigned without a
        // cast.
        target.mSendTv = sendTextView;
        sendTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onTextSendClicked();
            }
        });
        receiveTextView = Utils.findRequiredView(source, R.id.tvReceive, "field 'mReceiveTv' and method 'onTextReceiveClicked'");
        target.mReceiveTv = receiveTextView;
        receiveTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onTextReceiveClicked();
            }
        });
        restoreTextView = Utils.findRequiredView(source, R.id.tvRestore, "field 'mRestoreTv' and method 'onTextRestoreClicked'");
        target.mRestoreTv = restoreTextView;
        restoreTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onTextRestoreClicked();
            }
        });
        backupTextView = Utils.findRequiredView(source, R.id.tvBackup, "field 'mBackupTv' and method 'onTextBackupClicked'");
        target.mBackupTv = backupTextView;
        backupTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onTextBackupClicked();
            }
        });
    }

    /**
     * Performs no work: the target's fields and the click listeners remain in place after it is
     * called.
     */
    @Override
    public void unbind() {
    }
}
