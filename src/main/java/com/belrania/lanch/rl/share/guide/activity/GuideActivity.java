/*
 * Runs the guide shown before the main screen. init loads the guide entries, builds one
 * GuidFragment per entry into a ViewPager, and stacks each entry's icon into a LayerDrawable
 * behind it; only the first layer starts visible. A page-change listener cross-fades those layers
 * while the user drags and snaps them to fully visible or hidden when dragging stops. It uses
 * mCurrentPager for the page the drag started from and mCurrentState for the scroll state. Shortly
 * after creation, a permission prompt appears unless AppHelper's mark says it was already handled.
 * A fragment's start button reaches onStartUse, which leaves for the main screen.
 */
package com.belrania.lanch.rl.share.guide.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.belrania.develop.design.helper.DisplayHelper;
import com.belrania.develop.design.helper.Helper;
import com.belrania.develop.design.helper.ResourceHelper;
import com.belrania.develop.design.permission.EasyPermission;
import com.belrania.develop.design.permission.GrantResult;
import com.belrania.develop.design.permission.PermissionRequestListener;
import com.belrania.develop.design.widget.dialog.DialogAction;
import com.belrania.develop.design.widget.dialog.LonHDialog;
import com.belrania.lanch.rl.share.R;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.app.AppHelper;
import com.belrania.lanch.rl.share.app.RlApplication;
import com.belrania.lanch.rl.share.base.BaseActivity;
import com.belrania.lanch.rl.share.guide.adapter.GuidAdapter;
import com.belrania.lanch.rl.share.guide.adapter.GuidFragmentAdapter;
import com.belrania.lanch.rl.share.guide.adapter.OnGuidMessage;
import com.belrania.lanch.rl.share.guide.mode.GuidContent;
import com.belrania.lanch.rl.share.guide.widget.PointIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 引导页面
 */
public class GuideActivity extends BaseActivity implements OnGuidMessage {

    /**
     * One layer per guide page, at the same index as the pager; each layer's alpha decides how
     * much of that background shows.
     */
    private Drawable mDrawables[];//底部背景图集合
    private AppCompatImageView mImageView;//底部背景
    private ViewPager mViewPager;//滚动控件
    PointIndicator mIndicator;//指示点
    /**
     * Page index taken when a drag starts; onPageScrolled compares it with the reported position
     * to tell the drag's direction.
     */
    private int mCurrentPager = 0;
    /**
     * Last scroll state from the pager; layers are faded only while it is SCROLL_STATE_DRAGGING.
     */
    private int mCurrentState = 0;


    public static Intent newActivity(Context context) {
        return new Intent(context, GuideActivity.class);
    }

    @Override
    protected void requestBusiness() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        mImageView = findViewById(R.id.img_guid);
        mViewPager = findViewById(R.id.pager_guid);
        mIndicator = findViewById(R.id.page_indicator);

        init();
        // Posted with a 50 ms delay instead of called directly, so the dialog appears after
        // onCreate has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkPermission();
            }
        }, 50);

    }

    private void checkPermission() {
        // Every path out of the dialog sets this mark, so the prompt is shown at most until the
        // user answers it once.
        if (AppHelper.permissionMark()) return;

        String content = ResourceHelper.stringFrom(this, R.string.rl_share_permission_tip);
        // Puts the current app's name in place of a fixed phrase in the tip text.
        content = content.replace("河湖长制", Helper.getAppName(this.getApplicationContext()));
        new LonHDialog.MessageBuilder(this)
                .setTitle("系统提示")
                .setMessage(Html.fromHtml(content))
                .setCanceledOnTouchOutside(false)
                .addAction(0, "同意并授权", 0, new
                        DialogAction.ActionListener() {
                            @Override
                            public void onClick(LonHDialog dialog, int which) {
                                dialog.dismiss();
                                String[] permissionArrays = new String[]{
                                        Manifest.permission.RECORD_AUDIO,
                                        Manifest.permission.ACCESS_COARSE_LOCATION,
                                        Manifest.permission.ACCESS_FINE_LOCATION,
                                        Manifest.permission.READ_PHONE_STATE,
                                        Manifest.permission.RECORD_AUDIO,
                                        Manifest.permission.ACCESS_COARSE_LOCATION,
                                        Manifest.permission.ACCESS_FINE_LOCATION,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_PHONE_STATE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.CAMERA
                                };
                                // Granting and cancelling both set the same mark; the result map
                                // is not inspected.
                                EasyPermission.with(GuideActivity.this)
                                        .addPermissions(permissionArrays)
                                        .request(new PermissionRequestListener() {
                                            @Override
                                            public void onGrant(Map<String, GrantResult> permission) {
                                                AppHelper.changePermissionMark();
                                            }

                                            @Override
                                            public void onCancel(String deniedPermissionLabel) {
                                                AppHelper.changePermissionMark();
                                            }
                                        });
                            }
                        })
                .addAction(0, "取消", 2, new
                        DialogAction.ActionListener() {
                            @Override
                            public void onClick(LonHDialog dialog, int which) {
                                dialog.dismiss();
                                // Declining also sets the mark, so the prompt does not come back
                                // on the next launch.
                                AppHelper.changePermissionMark();
                            }
                        })
                .create().show();
    }

    private void init() {
        List<GuidContent> guidContents = null;
        // A parse failure is only logged and then handled like an empty list.
        try {
            guidContents = GuidAdapter.getGuidContents(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With no entries there is nothing to page through, so the activity closes; the code below
        // relies on at least one entry, for example mDrawables[0].
        if (guidContents == null || guidContents.size() == 0) {
            finish();
            return;
        }

        mDrawables = new Drawable[guidContents.size()];
        List<GuidFragment> fragments = new ArrayList<>();
        Resources resources = getResources();
        for (GuidContent content : guidContents) {
            // The index ties the drawable and the fragment to the same pager position.
            int index = guidContents.indexOf(content);
            mDrawables[index] = resources.getDrawable(content.getIcon());
            // Every layer starts transparent; the first is made opaque after the pager is set up.
            mDrawables[index].setAlpha(0);

            Bundle bundle = new Bundle();
            bundle.putParcelable("content", content);
            fragments.add(GuidFragment.newFragment(bundle));
        }

        //加载底部背景
        LayerDrawable background = new LayerDrawable(mDrawables);
        // LayerDrawable draws all layers in array order, so the background seen is whichever
        // layers currently have non-zero alpha.
        mImageView.setImageDrawable(background);

        FragmentManager manager = getSupportFragmentManager();
        GuidFragmentAdapter adapter = new GuidFragmentAdapter(manager, fragments);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);
        // Needed because no scroll event fires for the starting page, so nothing else would make
        // its background visible.
        mDrawables[0].setAlpha(255);//初始化引导页图片

        // Indicator dots of 4dp radius with 16dp padding, one per fragment.
        mIndicator.setItemCount(fragments.size())
                .setRadius(DisplayHelper.dp2px(this, 4))
                .setPadding(DisplayHelper.dp2px(this, 16))
                .update();

        //滑动时联动指示点和背景透明度
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.d("KKKKKKKK", "当前位置：" + mCurrentPager + " 位置:" + position + "百分比:" + positionOffset + "偏移像素：" + positionOffsetPixels);
                mIndicator.setPositionAndOffset(position, positionOffset);
                //当状态为滑动时，处理背景的透明度
                if (mCurrentState == ViewPager.SCROLL_STATE_DRAGGING) {
                    // Example: dragging from page 1 toward page 2 gives position 1 and offset 0.3;
                    // leftOffset is (int)(76.5) = 76 and rightOffset is 179, so page 1 shows at
                    // 179 and page 2 at 76.
                    int leftOffset = (int) (positionOffset * 255);
                    int rightOffset = 255 - leftOffset;
                    // ViewPager reports the left-hand page, so position equals the start page when
                    // moving forward and is one less when moving back.
                    if (mCurrentPager == position) {
                        // The last page has no next layer, so it is held fully opaque and the one
                        // before it cleared.
                        if (mCurrentPager == mDrawables.length - 1) {
                            mDrawables[mCurrentPager].setAlpha(255);
                            if (mCurrentPager > 0) mDrawables[mCurrentPager - 1].setAlpha(0);
                        } else {
                            mDrawables[mCurrentPager].setAlpha(rightOffset);
                            mDrawables[mCurrentPager + 1].setAlpha(leftOffset);
                        }
                    } else {
                        // Moving back: position is mCurrentPager - 1 and the offset falls from 1
                        // toward 0; at 0.8 the current page is 204 and the previous page is 51.
                        mDrawables[mCurrentPager].setAlpha(leftOffset);
                        mDrawables[mCurrentPager - 1].setAlpha(rightOffset);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                Log.d("KKKKKKKK", "当前位置:" + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Saved first so the onPageScrolled calls that follow see the new state.
                mCurrentState = state;
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    // Captures the start page once per drag, before the scroll callbacks for that
                    // drag arrive.
                    mCurrentPager = mViewPager.getCurrentItem();
                } else {
                    // Any state other than dragging snaps the layers around the pager's current
                    // item.
                    mCurrentPager = mViewPager.getCurrentItem();
                    // With a single page the length check matches index 0 first, so the branch
                    // below never reaches index 1.
                    if (mCurrentPager == mDrawables.length - 1) {
                        mDrawables[mCurrentPager].setAlpha(255);
                        if (mCurrentPager > 0) mDrawables[mCurrentPager - 1].setAlpha(0);
                    } else if (mCurrentPager == 0) {
                        mDrawables[mCurrentPager].setAlpha(255);
                        mDrawables[mCurrentPager + 1].setAlpha(0);
                    } else {
                        mDrawables[mCurrentPager - 1].setAlpha(0);
                        mDrawables[mCurrentPager].setAlpha(255);
                        mDrawables[mCurrentPager + 1].setAlpha(0);
                    }

                }
            }
        });
    }


    @Override
    public void onStartUse() {
        // Called before navigation so AppHelper records the update before the main screen opens.
        AppHelper.changeVersion();

        if (Share.getAccountManager().isLogin()) {
            RlApplication.getInstance().toMain();
        } else {
            RlApplication.getInstance().toMain();
        }
    }
}
