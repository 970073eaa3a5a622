/*
 * Shows the agreement page bundled in the app's assets in a WebView, in the game's screen
 * orientation, and closes when the title back button is tapped.
 */
package com.norneVio.ADAgents;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.huawei.openalliance.ad.R;
import com.libVigame.VigameLoader;

public class HuaweiOtherProtocolActivity extends Activity implements View.OnClickListener{
    public Button titleBackBtn;

    public WebView protocolContentWebView;

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        setRequestedOrientation( VigameLoader.mScreenOrientation );

        setContentView( R.layout.activity_other_protocol );

        ((WebView) findViewById(R.id.tv_msg)).loadUrl("file:///android_asset/agreement.html");

        titleBackBtn = findViewById(R.id.btn_title_back);
        titleBackBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back button is the only view given this listener, so any click ends the activity.
        finish();
    }


}
