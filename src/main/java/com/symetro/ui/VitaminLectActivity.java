/*
 * Shows the vitamin intro screen with a back header and one button. The button opens
 * StartVitaminAtvity and closes this screen. The screen also finishes itself on every pause.
 */
package com.symetro.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.symetro.R;

/**
 * 开始服用维生素
 */
public class VitaminLectActivity extends BaseActivity {

    /**
     * One listener serves both clickable views, and the view id chooses between closing the screen
     * and moving on.
     */
    private View.OnClickListener clickLi = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.head_back:
                    finish();
                    break;
                case R.id.ImageBtu:
                    Intent intent = new Intent();
                    intent.setClass(mContext, StartVitaminAtvity.class);
                    startActivity(intent);
                    // Finishing after the start means Back on the next screen skips this one.
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vitamin_lect_activity);
        initView();
    }

    private void initView() {
        findViewById(R.id.head_back).setOnClickListener(clickLi);
        TextView titlt = (TextView) findViewById(R.id.head_title);
        findViewById(R.id.ImageBtu).setOnClickListener(clickLi);
        titlt.setText("维生素");
    }
    @Override
    public void onPause() {
        super.onPause();
        // Finishing on each pause also closes the screen when the user leaves the app or another
        // activity covers it, so returning needs a fresh launch.
        finish();
    }


}
