package com.ixvimex.portfolio;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class BackupActivity_ViewBinding implements Unbinder {
  @UiThread
  public BackupActivity_ViewBinding(BackupActivity target, View source) {
    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // field name goes into that error message.
    target.mWord1Title = Utils.findRequiredViewAsType(source, R.id.word1_title, "field 'mWord1Title'", TextView.class);
    target.mWord1 = Utils.findRequiredViewAsType(source, R.id.word1, "field 'mWord1'", TextView.class);
    target.mWord2Title = Utils.findRequiredViewAsType(source, R.id.word2_title, "field 'mWord2Title'", TextView.class);
    target.mWord2 = Utils.findRequiredViewAsType(source, R.id.word2, "field 'mWord2'", TextView.class);
    target.mWord3Title = Utils.findRequiredViewAsType(source, R.id.word3_title, "field 'mWord3Title'", TextView.class);
    target.mWord3 = Utils.findRequiredViewAsType(source, R.id.word3, "field 'mWord3'", TextView.class);
    target.mPreviousBtn = Utils.findRequiredViewAsType(source, R.id.previous, "field 'mPreviousBtn'", Button.class);
    target.mDoneBtn = Utils.findRequiredViewAsType(source, R.id.done, "field 'mDoneBtn'", Button.class);
    target.mFirstLineTitle = Utils.findRequiredViewAsType(source, R.id.first_line_title, "field 'mFirstLineTitle'", TextView.class);
    target.mFirstLineEdit = Utils.findRequiredViewAsType(source, R.id.first_line_edit, "field 'mFirstLineEdit'", EditText.class);
    target.mSecondLineTitle = Utils.findRequiredViewAsType(source, R.id.second_line_title, "field 'mSecondLineTitle'", TextView.class);
    target.mSecondLineEdit = Utils.findRequiredViewAsType(source, R.id.second_line_edit, "field 'mSecondLineEdit'", EditText.class);
    target.mThirdLineTitle = Utils.findRequiredViewAsType(source, R.id.third_line_title, "field 'mThirdLineTitle'", TextView.class);
    target.mThirdLineEdit = Utils.findRequiredViewAsType(source, R.id.third_line_edit, "field 'mThirdLineEdit'", EditText.class);
    target.mVerifyBtn = Utils.findRequiredViewAsType(source, R.id.verify_btn, "field 'mVerifyBtn'", Button.class);
    target.mLastBackup = Utils.findRequiredViewAsType(source, R.id.last_backup_time, "field 'mLastBackup'", TextView.class);
    target.mBackupAgainBtn = Utils.findRequiredViewAsType(source, R.id.backup_again, "field 'mBackupAgainBtn'", Button.class);
    target.mFirstLineWrong = Utils.findRequiredViewAsType(source, R.id.first_line_wrong, "field 'mFirstLineWrong'", TextView.class);
    target.mSecondLineWrong = Utils.findRequiredViewAsType(source, R.id.second_line_wrong, "field 'mSecondLineWrong'", TextView.class);
    target.mThirdLineWrong = Utils.findRequiredViewAsType(source, R.id.third_line_wrong, "field 'mThirdLineWrong'", TextView.class);
    target.mWordsPage = Utils.findRequiredViewAsType(source, R.id.words_page, "field 'mWordsPage'", LinearLayout.class);
    target.mVerifyPage = Utils.findRequiredViewAsType(source, R.id.verify_page, "field 'mVerifyPage'", LinearLayout.class);
    target.mBackupSuccPage = Utils.findRequiredViewAsType(source, R.id.backup_success_page, "field 'mBackupSuccPage'", LinearLayout.class);
  }

  @Override
  public void unbind() {}
}
