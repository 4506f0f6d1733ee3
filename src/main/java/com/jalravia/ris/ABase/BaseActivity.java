/*
 * Base for the app's screens. Before any layout is set, it applies the locale saved under
 * "language" in private preferences, falling back to "zh" when nothing is saved. It then inflates
 * the subclass layout, binds views with ButterKnife and calls initPresenter last. It also supplies
 * the request-signing helpers used by subclasses: a Unix time in seconds, a six-digit random
 * string and an MD5 hex digest.
 */
package com.jalravia.ris.ABase;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

import butterknife.ButterKnife;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Random;

public abstract class BaseActivity<P extends BasePresenter> extends Activity {
    //保存所选语言
    private static final String LANGUAGE = "language";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Configuration config = getResources().getConfiguration();
        // The locale is read only here in onCreate, so a saved switch shows only on screens
        // created afterwards. updateConfiguration must run before setContentView, or the layout
        // resolves strings in the old locale.
        config.setLocale(new Locale(getSharedPreferences(LANGUAGE, MODE_PRIVATE).getString(LANGUAGE, "zh")));
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        setContentView(getContextView());
        ButterKnife.bind(this);
        // initPresenter runs after binding, so subclasses may already use bound views in it.
        initPresenter();
    }

    protected abstract void initPresenter();

    protected abstract int getContextView();

    protected abstract int getContextViewId();

    public String currentTimeSecond() {
        // Integer division drops the milliseconds; for example, 12345678 ms gives "12345".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public String getRandomNum() {
        // nextInt(900000) yields 0 to 899999, so the result is always 100000 to 999999, six
        // digits.
        return String.valueOf(100000 + new Random().nextInt(900000));
    }

    public String md5Decode32(String content) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(content.getBytes(StandardCharsets.UTF_8));
            // Signum 1 keeps the number non-negative, and %032x pads with leading zeros, so a hash
            // whose top byte is 0x00 still gives 32 hex digits.
            return String.format("%032x", new BigInteger(1, hash));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    //language 为切换按钮上的文字，即要切换到的语言
    public void switchLanguage(String language) {
        // Only the exact text "English" stores "en"; any other text, null included, stores "zh".
        getSharedPreferences(LANGUAGE, MODE_PRIVATE).edit()
                .putString(LANGUAGE, "English".equals(language) ? "en" : "zh").apply();
    }
}
