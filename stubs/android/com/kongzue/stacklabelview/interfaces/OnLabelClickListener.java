// Stand-in for StackLabel's OnLabelClickListener (com.kongzue.stacklabelview.interfaces).
package com.kongzue.stacklabelview.interfaces;

import android.view.View;

public interface OnLabelClickListener {
    void onClick(int index, View v, String s);
}
