package com.symetro.view;

import android.view.View;

/**
 * 实现水平排成和垂排滑动监听
 *
 */
public interface SwipeOnTouchListener extends View.OnTouchListener
{

    /**
     * 获取手势是否正确滑出结果
     */
    public boolean isSwiping();

}
