/*
 * Builds paged site lists from the account's river information, and routes the toolbar river
 * picker and the search box to them. onCreate reads the "title" and "flag" extras, then calls
 * onFindView, onBindListener and getData in that order, so views and listeners exist before the
 * pager gets its adapter. getData fills the fragments list and the mTitles list in step, so
 * position i in one matches position i in the other. The search listener uses the pager's current
 * index to choose the fragment that gets the query. Picking a river from the toolbar opens
 * SzjcSingleSiteActivity for that river.
 */
package com.teltetix.lonh.rl.infomation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.teltetix.lonh.rl.infomation.adapter.TabFragmentPagerAdapter;
import com.teltetix.lonh.rl.infomation.api.InfoApiServer;
import com.teltetix.lonh.rl.infomation.base.BaseInfomationActivity;
import com.teltetix.lonh.rl.infomation.entity.RiverNodeEntity;
import com.teltetix.lonh.rl.infomation.fragment.SzjcSiteListFragment;
import com.belrania.develop.design.http.HttpRetrofit;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.mode.RiverInformation;
import com.belrania.lanch.rl.share.account.mode.RiverLake;
import com.belrania.lanch.rl.share.widget.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class SzjcActivity extends BaseInfomationActivity {

    private Context mContext;
    private InfoApiServer apiServer;
    /**
     * Both come from the launching intent: title becomes the toolbar title and flag is passed to
     * the river picker.
     */
    private String title, flag;
    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;
    private TabFragmentPagerAdapter mPagerAdapter;

    private EditText searchInputView;
    private View searchCancelView;

    /**
     * Pages for the pager, created only in getData's non-empty branch; each entry is a
     * SzjcSiteListFragment.
     */
    private List<Fragment> fragments;
    private ArrayList<RiverNodeEntity> mTabs = new ArrayList<>();
    private ArrayList<String> mTitles = new ArrayList<>();

    private TextView nviRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.ri_activity_szjc);
        apiServer = HttpRetrofit.create(Share.getAccountManager().getApiHost(), InfoApiServer.class);
        title = getIntent().getStringExtra("title");
        flag = getIntent().getStringExtra("flag");
        this.onFindView();
        this.onBindListener();
        getData();
    }

    @Override
    protected void requestBusiness() {

    }

    protected void onFindView() {
        this.mTabLayout = findViewById(R.id.info_tablayout);
        this.mViewPager = findViewById(R.id.vp_content);
        this.searchInputView = findViewById(R.id.search_input_view);
        this.searchCancelView = findViewById(R.id.search_cancel_view);
        this.setTitle(title);
        // Inflating with the toolbar as parent but attachToRoot false gives the view toolbar
        // layout params; it is then added explicitly on the next line.
        nviRight = (TextView) LayoutInflater.from(this).inflate(R.layout.ri_view_select_river, getToolbar(), false);
        getToolbar().addView(nviRight);
    }

    protected void onBindListener() {
        nviRight.setOnClickListener(v -> {
            // Only the first value of the picked pair is used: its name becomes the next screen's
            // title and its id the key for that screen's site query.
            Share.selectRiverLake(this, flag, "", (first, second) -> {
                Intent intent = new Intent(mContext, SzjcSingleSiteActivity.class);
                intent.putExtra("site", first.getName());
                intent.putExtra("sshhid", first.getId());
                startActivity(intent);
            });
        });
        this.searchInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change posts its own 150 ms delayed update and earlier posts are not
                // cancelled. Each update reads the live Editable when it runs, so several quick
                // edits all send the latest text.
                searchInputView.postDelayed(() -> {
                    String content = s.toString();
                    if (content.length() > 0) {
                        searchCancelView.setVisibility(View.VISIBLE);
                    } else {
                        searchCancelView.setVisibility(View.GONE);
                    }
                    ((SzjcSiteListFragment) fragments.get(mViewPager.getCurrentItem())).onApplyData(content);
                }, 150);
            }
        });
        // Setting empty text fires afterTextChanged, which hides this button and sends an empty
        // query to the current page.
        this.searchCancelView.setOnClickListener(v -> searchInputView.setText(""));
    }

    private void getData() {
        RiverInformation information = Share.getAccountManager().getRiverInformation();
        List<RiverLake> myRivers = information.getMyRivers();
        List<RiverLake> allRivers = information.getAllRivers();
        // With both lists empty there is nothing to page through, so the screen reports failure
        // with an empty message.
        if (myRivers.size() <= 0 && allRivers.size() <= 0) {
            this.loadedFailure("");
        } else {
            String roleCode = Share.getAccountManager().getRoleCode();
            this.fragments = new ArrayList<>();
            // Accounts with this role code see only their own rivers, set as the children of one
            // unnamed RiverLake, so a single page lists them all and the tab strip is hidden.
            if (TextUtils.equals(roleCode, "ROLE_HZ")) {
                RiverLake riverLake = new RiverLake();
                riverLake.setName("");
                riverLake.setChildren(myRivers);
                this.mTitles.add("");
                SzjcSiteListFragment fragment = SzjcSiteListFragment.newInstance(riverLake);
                this.fragments.add(fragment);
                mTabLayout.setVisibility(View.GONE);
            } else {
                // For other roles, a tree flag of 1 gives one titled tab per river in allRivers,
                // so three rivers give three tabs. Any other flag puts all rivers under one
                // unnamed page, as in the branch above.
                if (information.getRiverLakeTree() == 1) {
                    for (RiverLake river : allRivers) {
                        String title = river.getName();
                        this.mTitles.add(title);
                        SzjcSiteListFragment fragment = SzjcSiteListFragment.newInstance(river);
                        this.fragments.add(fragment);
                    }
                } else {
                    RiverLake riverLake = new RiverLake();
                    riverLake.setName("");
                    riverLake.setChildren(allRivers);
                    this.mTitles.add("");
                    SzjcSiteListFragment fragment = SzjcSiteListFragment.newInstance(riverLake);
                    this.fragments.add(fragment);
                    mTabLayout.setVisibility(View.GONE);
                }
            }
            mPagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(),
                    mTitles, fragments);
            this.mViewPager.setAdapter(mPagerAdapter);
            // The tab titles come from the same mTitles list the adapter uses, so the tab count
            // equals the page count.
            mTabLayout.setViewPager(mViewPager, mTitles.toArray(new String[mTitles.size()]));
        }
    }

}
