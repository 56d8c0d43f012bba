/*
 * Inflates a title, a clear button and a tag container into this vertical layout, then fills the
 * container with one clickable text view per keyword. Tag clicks go through the stored
 * TagClickListener, while the clear button calls its ClearListener directly.
 */
package com.ixvimex.portfolio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvimex.portfolio.R;

import java.util.List;

/**
 * A titled block of keyword tags (search history, hot searches) with a clear button.
 */
public class SearchHistoryLayout extends LinearLayout {

    public interface TagClickListener {
        void onTagClick(View view, String tag);
    }

    public interface ClearListener {
        void onClear();
    }

    private final TextView titleView;
    private final View deleteButton;
    private final TagLayout tagLayout;
    private TagClickListener tagClickListener;

    public SearchHistoryLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // attachToRoot is true, so the inflated children join this layout and the three
        // findViewById calls below can find them; the layout resource must contain those ids.
        LayoutInflater.from(context).inflate(R.layout.layout_search_history, this, true);
        titleView = findViewById(R.id.tvHistoryTitle);
        deleteButton = findViewById(R.id.tvHistoryClear);
        tagLayout = findViewById(R.id.tagLayout);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setDeleteButtonVisible(boolean visible) {
        deleteButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTagClickListener(TagClickListener listener) {
        tagClickListener = listener;
    }

    /**
     * The listener is wrapped in the button's own click listener rather than stored, so each call
     * replaces the previous one; it must be non-null, because the click calls it directly.
     */
    public void setClearListener(ClearListener listener) {
        deleteButton.setOnClickListener(v -> listener.onClear());
    }

    /** One tag per keyword, in the given order. */
    public void setTags(@Nullable List<String> tags) {
        // Old tags are removed first, so a null list leaves the block empty, and each call
        // replaces the tags rather than adding to them.
        tagLayout.removeAllViews();
        if (tags == null) return;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (String tag : tags) {
            // Inflated with the tag container as parent but not attached, so it gets layout params
            // that fit the container; the item layout's root must be a TextView.
            TextView tagView = (TextView) inflater.inflate(R.layout.item_search_tag, tagLayout, false);
            tagView.setText(tag);
            // tagClickListener is read at click time, so it may be set before or after setTags.
            tagView.setOnClickListener(v -> {
                if (tagClickListener != null) tagClickListener.onTagClick(v, tag);
            });
            tagLayout.addView(tagView);
        }
    }
}
