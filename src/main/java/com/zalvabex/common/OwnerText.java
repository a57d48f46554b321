package com.zalvabex.common;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zalvabex.common.settings.PersonalitySettings;

/**
 * The owner info line: hidden (type 0), the system's owner info (type 1) or the user's own
 * text (type 2), as chosen in personality.
 */
public class OwnerText extends TextView {
    private final Handler handler = new Handler();
    private StatusTextHelper textSource;
    private ContentObserver ownerInfoObserver;
    private ContentObserver ownerInfoEnabledObserver;

    public OwnerText(Context context) {
        this(context, null);
    }

    public OwnerText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OwnerText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textSource = new StatusTextHelper(context);
    }

    void refresh() {
        String text = null;
        switch (PersonalitySettings.getOwnerInfoType(getContext())) {
            case 1:
                text = textSource.getOwnerInfo();
                break;
            case 2:
                text = PersonalitySettings.getSavedOwnerInfo(getContext());
                break;
            default:
                break;
        }
        setText(text);
        setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setSelected(true);
        refresh();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (ownerInfoObserver == null) {
            ownerInfoObserver = new OwnerTextObserver(this, handler);
            ownerInfoEnabledObserver = new OwnerTextSettingsObserver(this, handler);
            getContext().getContentResolver().registerContentObserver(
                    Settings.Secure.getUriFor("lock_screen_owner_info"), false, ownerInfoObserver);
            getContext().getContentResolver().registerContentObserver(
                    Settings.Secure.getUriFor("lock_screen_owner_info_enabled"), false, ownerInfoEnabledObserver);
        }
        refresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (ownerInfoObserver != null) {
            getContext().getContentResolver().unregisterContentObserver(ownerInfoObserver);
            getContext().getContentResolver().unregisterContentObserver(ownerInfoEnabledObserver);
            ownerInfoObserver = null;
            ownerInfoEnabledObserver = null;
        }
    }
}
