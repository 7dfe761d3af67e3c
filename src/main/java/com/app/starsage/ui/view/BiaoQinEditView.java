package com.app.starsage.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.app.starsage.utils.ExpressionUtil;

/**
 * EditText that shows expression codes as images via ExpressionUtil.
 */
public class BiaoQinEditView extends AppCompatEditText {
    public BiaoQinEditView(Context context) {
        super(context);
    }

    public BiaoQinEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BiaoQinEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 给图文混排加一个添加方法。
     */
    public void setPicText(CharSequence content) {
        // On a conversion error the stack trace is printed and the current text is left unchanged.
        try {
            CharSequence expressionCharSequence = ExpressionUtil.getExpressionString(getContext(), content);
            setText(expressionCharSequence);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts as a backspace. If the text from the last delMatch before the cursor up to the cursor
     * fully matches zhengze, it is deleted as one unit. Otherwise one character left of the cursor
     * is removed. With the cursor at 0 it does nothing.
     */
    public void delText() {
        int at = getSelectionStart();// 获取光标所在位置
        if (at > 0) {// 如果光标左边有字符的话
            String text = getText().toString();// 获取文本框内容
            if (TextUtils.isEmpty(text)) {
                return;
            }
            text = text.substring(0, at);// 截取光标左边的内容
            int index = -1;
            int start = text.lastIndexOf(ExpressionUtil.delMatch);
            if (start != index) {
                CharSequence temp = text.subSequence(start, at);// 截取从匹配位置到光标处的内容
                temp = temp.toString();
                if (temp.toString().matches(ExpressionUtil.zhengze)) {// 判断是否为表情
                    getEditableText().delete(start, at);// 如果是表情就整体删除
                } else {
                    getEditableText().delete(text.length() - 1, at);// 如果不是表情，删除一个字符即可
                }
            } else {
                getEditableText().delete(text.length() - 1, at);
            }
        }
    }
}
