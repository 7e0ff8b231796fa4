/*
 * Shows either the success or the failure view of a withdrawal, chosen by the "type" extra; the
 * layout and toolbar title are supplied through the ProgressActivity overrides.
 */
package com.zalvovel.udder.ui.buy;

import android.view.View;

import com.zalvovel.udder.R;
import com.zalvovel.udder.ui.ProgressActivity;

public class TakeCashResultActivity extends ProgressActivity {


    @Override
    protected void init() {
        int type = getIntent().getIntExtra("type", 0);
        // Only 1 shows success; any other value, including the default 0 when no extra is sent,
        // shows the failure view.
        if(type==1){
            findViewById(R.id.takecash_success).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.takecash_failed).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getContentRes() {
        return R.layout.activity_takecash_result;
    }

    @Override
    protected String getToolBarTitle() {
        return "提现情况";
    }
}
