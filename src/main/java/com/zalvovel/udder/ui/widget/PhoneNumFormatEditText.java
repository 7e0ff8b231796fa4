/*
 * Text field that groups a phone number while it is typed, putting dashes after the third and
 * seventh digit and keeping the cursor at the end. getPhoneNum strips the dashes out again, and
 * isPhoneFormatRight checks that result against an eleven-digit pattern that starts with 1.
 */
package com.zalvovel.udder.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneNumFormatEditText extends EditTextWithCustomError {
    public PhoneNumFormatEditText(Context context) {
        super(context);
        init();
    }

    public PhoneNumFormatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhoneNumFormatEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Field initializers run after the superclass constructor but before init, so textWatcher
        // is already set when it is registered here.
        addTextChangedListener(textWatcher);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {
            if (s != null) {
                // Dashes are stripped and regrouped on every edit: 13812345678 becomes
                // 138-1234-5678, 13812 becomes 138-12, and anything past 11 characters is dropped.
                String content = s.toString().replace("-", "");
                String result = s.toString();
                if (content.length() > 11) {
                    String start = content.substring(0, 3);
                    String middle = content.substring(3, 7);
                    String end = content.substring(7, 11);
                    result = start + "-" + middle + "-" + end;
                } else if (content.length() > 7) {
                    String start = content.substring(0, 3);
                    String middle = content.substring(3, 7);
                    String end = content.substring(7, content.length());
                    result = start + "-" + middle + "-" + end;
                } else if (content.length() > 3) {
                    String start = content.substring(0, 3);
                    String middle = content.substring(3, content.length());
                    result = start + "-" + middle;
                }
                // The watcher is detached around setText, which would otherwise call
                // afterTextChanged again and loop.
                removeTextChangedListener(textWatcher);
                setText(result);
                addTextChangedListener(textWatcher);
                // The cursor always moves to the end, so an edit in the middle of the number jumps
                // it there.
                setSelection(result.length());
            }
        }
    };

    public String getPhoneNum() {
        return getText().toString().replace("-", "").trim();
    }

    public boolean isPhoneFormatRight() {
        // matches needs the whole number to fit, so 12 digits fail; a string without dashes is
        // tested, which getPhoneNum provides.
        Pattern pattern = Pattern.compile("^1[0-9]{10}", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(getPhoneNum());
        return matcher.matches();
    }
}
