/*
 * Wraps the field's text in a sequence whose every character reads as '*', while its length
 * follows the live source.
 */
package com.dorvevio.hrms.MyPassWordPattern;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * Masks every character of the password field with '*' instead of the default dots.
 */
public class MyPassWordPattern extends PasswordTransformationMethod {

    @Override
    public CharSequence getTransformation(final CharSequence source, View view) {
        return new CharSequence() {
            @Override
            public int length() {
                // Length is read from source on every call, so the mask grows and shrinks as the
                // user types.
                return source.length();
            }

            @Override
            public char charAt(int index) {
                return '*';
            }

            @Override
            public CharSequence subSequence(int start, int end) {
                return source.subSequence(start, end);
            }
        };
    }
}
