/*
 * A BiaoQinEditView whose input filter caps the whole text at maxByteLength bytes when encoded
 * with encoding, GBK by default.
 */
package com.app.starsage.ui.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;

import java.io.UnsupportedEncodingException;

public class MaxByteLengthEditText extends BiaoQinEditView {
    private int maxByteLength = 10;
    private String encoding = "GBK";
    /**
     * Byte length of the last candidate text the filter measured; for an accepted edit this is the
     * length of the new text.
     */
    private int len = 0;

    public MaxByteLengthEditText(Context context) {
        super(context);
        init();
    }

    public MaxByteLengthEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init() {
        // setFilters replaces the whole filter array, so only this byte filter stays active.
        setFilters(new InputFilter[]{inputFilter});
    }

    private InputFilter inputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                boolean overflow;
                // 逐个去掉输入末尾的字符，直到替换后的文本字节数不超过上限
                do {
                    SpannableStringBuilder builder = new SpannableStringBuilder(dest)
                            .replace(dstart, dend, source.subSequence(start, end));
                    // Example with limit 10 in GBK: 8 ASCII bytes plus two pasted Chinese
                    // characters of 2 bytes each give 12, so one character is dropped and 10 bytes
                    // fit.
                    len = builder.toString().getBytes(encoding).length;
                    overflow = len > maxByteLength && end > start;
                    if (overflow) {
                        // Characters are dropped one at a time from the end of the inserted text
                        // until the result fits or none is left.
                        end--;
                        source = source.subSequence(start, end);
                    }
                } while (overflow);
                // When nothing was dropped, this is the unchanged input, which accepts it as
                // typed.
                return source;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // Returning null from an InputFilter accepts the input unchanged, so an unknown
                // encoding name turns the limit off.
                return null;
            }
        }
    };


    /**
     * 获取最大多少byte
     */
    public int getMaxByteLength() {
        return maxByteLength;
    }

    /**
     * 设置最大多少byte
     */
    public void setMaxByteLength(int maxByteLength) {
        this.maxByteLength = maxByteLength;
    }

    /**
     * 获取编码
     */
    public String getEncoding() {
        return encoding;
    }

    /**
     * 设置编码
     */
    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public int getCurrentByteLen() {
        return len;
    }
}
