/*
 * Passes every life-cycle step, saved state, activity result and permission answer of the launcher
 * activity to the CommonFunction singleton. In every hook except onDestroy, the platform's own
 * handling runs first. onCreate sets things up in a fixed order: first the content view, then
 * Cocos2dxHelper.init with this activity, then initInstance, and only then CommonFunction's
 * onCreate with the saved state.
 */
package com.dorsatro.candymaker2x;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.dorsatro.gameengine.CommonFunction;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * The launcher activity. Its content is a plain layout (the engine's GL view is not part of this
 * program), into which ad banners go; its life cycle is handed to CommonFunction.
 */
public class AppActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty FrameLayout serves as the content. AdSupport.placeBanner later lays banners
        // over it through addContentView.
        setContentView(new FrameLayout(this));

        Cocos2dxHelper.init(this);
        CommonFunction.getInstance().initInstance();
        CommonFunction.getInstance().onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        CommonFunction.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonFunction.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        CommonFunction.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        CommonFunction.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        // This is the only hook where CommonFunction runs before super, so its teardown happens
        // before the activity's own.
        CommonFunction.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        CommonFunction.getInstance().onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CommonFunction.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CommonFunction.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
