/*
 * Starts issue creation from a camera shot. On a fresh launch it asks for camera and audio
 * permission and opens the camera. Once a picture comes back, it stores the path in the option
 * passed by the intent and shows the issue form chosen by the subclass, and for cruisers the
 * picture also passes through the watermark screen. The pending picture path survives recreation
 * through saved state, the form fragment is found again by its tag, and every activity result is
 * forwarded to it.
 */
package com.belrania.lanch.inspect.module.issue.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.belrania.develop.design.permission.EasyPermission;
import com.belrania.develop.design.permission.GrantResult;
import com.belrania.develop.design.permission.PermissionRequestListener;
import com.belrania.lanch.inspect.InspectBaseActivity;
import com.belrania.lanch.inspect.helper.InspectHelper;
import com.belrania.lanch.inspect.module.gallery.PhotoMessage;
import com.belrania.lanch.inspect.util.CameraUtils;

import java.io.File;
import java.util.Map;

public abstract class CreateIssueBaseActivity extends InspectBaseActivity {
    /**
     * Saved-state key for the path the camera writes to.
     */
    private static final String KEY_TAKE_PICTURE_PATH = "takePicturePath";
    private static final int REQUEST_TAKE_PICTURE_CODE = 1;
    private static final int REQUEST_WATERMARK_CODE = 2;
    static final int REQUEST_BROWSER_CODE = 3;
    static final int REQUEST_SELECT_HANDOVER_CODE = 4;

    private CreateIssueBaseFragment mFragment;

    private CreateIssueOption.OptionParam mOption;
    private String mTakePicturePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent must carry this option, because onTakeResult writes the picture into it
        // without a null check.
        mOption = getIntent().getParcelableExtra("option");
        if (savedInstanceState != null) {
            mTakePicturePath = savedInstanceState.getString(KEY_TAKE_PICTURE_PATH);
        }

        // After recreation, the form is found again by the tag given in showCrateIssueUI.
        mFragment = (CreateIssueBaseFragment) getSupportFragmentManager().findFragmentByTag("new");
        // Only a fresh launch with no form opens the camera, so a restore does not start a second
        // shot.
        if (savedInstanceState == null && mFragment == null) {
            onTakePicture();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mTakePicturePath != null) {
            outState.putString(KEY_TAKE_PICTURE_PATH, mTakePicturePath);
        }
    }

    protected abstract CreateIssueBaseFragment onCreateIssueUI();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_TAKE_PICTURE_CODE: {
                // Cancelling the camera leaves the flow; an empty stored path ends it as well.
                if (resultCode == Activity.RESULT_CANCELED) {
                    finish();
                } else {
                    if (TextUtils.isEmpty(mTakePicturePath)) {
                        finish();
                        return;
                    }
                    // Cruisers get the watermark screen, yet the raw picture is recorded at once.
                    // The watermark result later calls onTakeResult again, which replaces the
                    // option's photo but creates no second form.
                    if (InspectHelper.isCruiser()) {
                        Intent intent = WatermarkActivity.newIntent(this, mTakePicturePath);
                        startActivityForResult(intent, REQUEST_WATERMARK_CODE);
                        overridePendingTransition(0, 0);
                        onTakeResult(mTakePicturePath);
                    } else {
                        onTakeResult(mTakePicturePath);
                    }
                }
                break;
            }
            case REQUEST_WATERMARK_CODE: {
                String filePath = WatermarkActivity.obtainResult(data);
                if (!TextUtils.isEmpty(filePath)) {
                    onTakeResult(filePath);
                }
                break;
            }
        }
        // Results of requests started with this activity as host, such as the handover picker from
        // CreateIssueFragment, arrive here and are passed on to the form.
        if (mFragment != null) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }

    }


    //拍照
    private void onTakePicture() {
        String[] writeStrings;
        writeStrings = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        EasyPermission.with(this)
                .addPermissions(writeStrings)
                .request(new PermissionRequestListener() {
                    @Override
                    public void onGrant(Map<String, GrantResult> grant) {
                        // The camera result is read from this stored path, not from the returned
                        // intent, so it is kept here and saved across recreation. A null file
                        // leaves the path unset, and the result handler then finishes.
                        final File outFile = CameraUtils.takePicture(CreateIssueBaseActivity.this, REQUEST_TAKE_PICTURE_CODE);
                        if (outFile != null) {
                            mTakePicturePath = outFile.getPath();
                        }
                    }

                    @Override
                    public void onCancel(String permission) {
                        // Denying a permission closes the screen, since no picture can be taken.
                        finish();
                    }
                });
    }

    //记入问题
    private void onTakeResult(String filePath) {
        // A media-scan broadcast makes the new file visible to media apps; the path then becomes
        // the only photo of a fresh PhotoMessage in the option.
        File file = new File(filePath);
        Uri uri = Uri.fromFile(file);
        Intent scanner = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
        sendBroadcast(scanner);
        PhotoMessage message = new PhotoMessage(9);
        message.getPhotos().add(filePath);
        mOption.photo = message;
        showCrateIssueUI();
    }

    private void showCrateIssueUI() {
        // Creates the form at most once, so later calls do nothing. commitAllowingStateLoss avoids
        // the IllegalStateException a plain commit throws once state has been saved, which can
        // happen when this runs from onActivityResult.
        if (mFragment == null) {
            mFragment = onCreateIssueUI();
            mFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(android.R.id.content, mFragment, "new")
                    .commitAllowingStateLoss();
        }
    }


}
