/*
 * Assigns each bound RestoreActivity field from the given source view, one lookup per annotated
 * field. The lookups cover eighteen word fields, two page layouts, the loading layout, the two
 * buttons and the loading indicator. ButterKnife.bind(activity) finds this class by name and
 * passes the activity window's decor view as the source. Every id must therefore be present in the
 * layout set by setContentView before onCreate binds.
 */
package com.ixvimex.portfolio;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

public class RestoreActivity_ViewBinding implements Unbinder {
  /**
   * Lookups run in field order. The first missing id or wrong type throws IllegalStateException
   * naming that field, and the fields after it stay unassigned. The description string in each
   * call is used only in that message.
   */
  @UiThread public RestoreActivity_ViewBinding(RestoreActivity receiver, View source) {
    // Each word field must be an EditText, since the activity reads its text and attaches a text
    // watcher to it.
    receiver.mWord1 = Utils.findRequiredViewAsType(source, R.id.word1, "field 'mWord1'", EditText.class);
    receiver.mWord2 = Utils.findRequiredViewAsType(source, R.id.word2, "field 'mWord2'", EditText.class);
    receiver.mWord3 = Utils.findRequiredViewAsType(source, R.id.word3, "field 'mWord3'", EditText.class);
    receiver.mWord4 = Utils.findRequiredViewAsType(source, R.id.word4, "field 'mWord4'", EditText.class);
    receiver.mWord5 = Utils.findRequiredViewAsType(source, R.id.word5, "field 'mWord5'", EditText.class);
    receiver.mWord6 = Utils.findRequiredViewAsType(source, R.id.word6, "field 'mWord6'", EditText.class);
    receiver.mWord7 = Utils.findRequiredViewAsType(source, R.id.word7, "field 'mWord7'", EditText.class);
    receiver.mWord8 = Utils.findRequiredViewAsType(source, R.id.word8, "field 'mWord8'", EditText.class);
    receiver.mWord9 = Utils.findRequiredViewAsType(source, R.id.word9, "field 'mWord9'", EditText.class);
    receiver.mWord10 = Utils.findRequiredViewAsType(source, R.id.word10, "field 'mWord10'", EditText.class);
    receiver.mWord11 = Utils.findRequiredViewAsType(source, R.id.word11, "field 'mWord11'", EditText.class);
    receiver.mWord12 = Utils.findRequiredViewAsType(source, R.id.word12, "field 'mWord12'", EditText.class);
    receiver.mWord13 = Utils.findRequiredViewAsType(source, R.id.word13, "field 'mWord13'", EditText.class);
    receiver.mWord14 = Utils.findRequiredViewAsType(source, R.id.word14, "field 'mWord14'", EditText.class);
    receiver.mWord15 = Utils.findRequiredViewAsType(source, R.id.word15, "field 'mWord15'", EditText.class);
    receiver.mWord16 = Utils.findRequiredViewAsType(source, R.id.word16, "field 'mWord16'", EditText.class);
    receiver.mWord17 = Utils.findRequiredViewAsType(source, R.id.word17, "field 'mWord17'", EditText.class);
    receiver.mWord18 = Utils.findRequiredViewAsType(source, R.id.word18, "field 'mWord18'", EditText.class);
    receiver.mFirstPage = Utils.findRequiredViewAsType(source, R.id.first_page, "field 'mFirstPage'", LinearLayout.class);
    receiver.mNextPage = Utils.findRequiredViewAsType(source, R.id.next_page, "field 'mNextPage'", LinearLayout.class);
    receiver.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LinearLayout.class);
    // The buttons are matched by the ids previous_btn and recover, and the activity attaches its
    // click listener to both after binding.
    receiver.mPreviousBtn = Utils.findRequiredViewAsType(source, R.id.previous_btn, "field 'mPreviousBtn'", Button.class);
    receiver.mRecoverBtn = Utils.findRequiredViewAsType(source, R.id.recover, "field 'mRecoverBtn'", Button.class);
    // The indicator type comes from the AVLoadingIndicatorView library; showLoading calls show on
    // it.
    receiver.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", AVLoadingIndicatorView.class);
  }

  /**
   * unbind is empty, so the activity keeps its view references after unbinding and nothing here
   * clears them.
   */
  @Override public void unbind() {
  }
}
