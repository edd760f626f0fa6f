/*
 * Builds share and mail intents on the current activity. setInfo stores the content, and show
 * sends it through a chooser started for a result. onActivityResult turns that result into a
 * common callback for the game when its gate is on. init resets all four stored strings to empty.
 */
package com.dorsatro.gameengine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.dorsatro.candymaker2x.SmartApplication;

import java.io.File;

/**
 * Game share: the system share sheet for the saved title, text, url and image, and a mail.
 */
public class GameShare {
    private static final int REQUEST_SHARE = 1002;

    private static GameShare _instance;

    private String _title = "";
    private String _text = "";
    private String _url = "";
    private String _image = "";

    public static synchronized GameShare getInstance() {
        if (_instance == null) {
            _instance = new GameShare();
        }

        return _instance;
    }

    private GameShare() {}

    public void init() {
        setInfo("", "", "", "");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SHARE && CommonFunction.getInstance().getCommonCallback()) {
            // RESULT_OK gives "1"; any other result gives "0".
            CommonFunction.onCommonCallback("GameShare", resultCode == Activity.RESULT_OK ? "1" : "0");
        }
    }

    public void setInfo(String title, String text, String url, String image) {
        _title = title;
        _text = text;
        _url = url;
        _image = image;
    }

    /**
     * The image is a file the game saved in the app's files, shared through the manifest's
     * FileProvider.
     */
    public void show() {
        Activity activity = SmartApplication.getInstance().getActivity();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, _title);
        // Text and url are joined by a space and trimmed, so text "Hi" with url "" gives "Hi".
        intent.putExtra(Intent.EXTRA_TEXT, (_text + " " + _url).trim());
        if (TextUtils.isEmpty(_image)) {
            intent.setType("text/plain");
        } else {
            // The authority is the package name plus ".fileprovider". The read grant lets the
            // chosen app open the file.
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(_image));
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // The title serves as both the chooser's title and the subject. REQUEST_SHARE marks the
        // result so onActivityResult can pick it out.
        activity.startActivityForResult(Intent.createChooser(intent, _title), REQUEST_SHARE);
    }

    public void showMail(String address, String subject, String body) {
        // ACTION_SENDTO with a mailto Uri offers only mail apps. The address goes into the Uri,
        // while the subject and body go into extras.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        SmartApplication.getInstance().getActivity().startActivity(intent);
    }
}
