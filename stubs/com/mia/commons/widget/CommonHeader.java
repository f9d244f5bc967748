// Stand-in for the com.mia.commons header widget: a bar whose left button goes back.
package com.mia.commons.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

public class CommonHeader extends LinearLayout {
    private final Button leftButton;

    public CommonHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        leftButton = new Button(context);
        leftButton.setText("返回");
        addView(leftButton);
    }

    public Button getLeftButton() {
        return leftButton;
    }
}
