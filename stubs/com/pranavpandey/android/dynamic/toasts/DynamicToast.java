package com.pranavpandey.android.dynamic.toasts;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

/** Stand-in for the DynamicToast library: a plain Toast that shows the text in the style last applied. */
public class DynamicToast {

    public static Toast make(Context context, CharSequence text) {
        Config style = Config.applied;
        TextView view = new TextView(context);
        view.setText(text);
        view.setBackgroundColor(style.backgroundColor);
        view.setTextColor(style.tintColor);
        view.setTypeface(style.typeface);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.textSize);
        view.setPadding(24, 12, 24, 12);
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setView(view);
        return toast;
    }

    public static class Config {
        private static final Config instance = new Config();
        private static Config applied = new Config();

        private int backgroundColor = Color.DKGRAY;
        private int tintColor = Color.WHITE;
        private Typeface typeface;
        private int textSize = 14;

        public static Config getInstance() {
            return instance;
        }

        public Config setDefaultBackgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public Config setDefaultTintColor(int color) {
            tintColor = color;
            return this;
        }

        public Config setTextTypeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        public Config setTextSize(int size) {
            textSize = size;
            return this;
        }

        public void apply() {
            Config style = new Config();
            style.backgroundColor = backgroundColor;
            style.tintColor = tintColor;
            style.typeface = typeface;
            style.textSize = textSize;
            applied = style;
        }
    }
}
