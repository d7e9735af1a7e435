package com.belrania.rl.ynst.guard.module.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.im.LhImUIKit;
import com.belrania.lanch.im.observer.TotalUnreadCountObserver;
import com.belrania.lanch.message.ImHelper;
import com.belrania.lanch.message.session.SessionsFragment;
import com.belrania.lanch.rl.biz.contacts.ui.ContactsHomeFragment;
import com.belrania.lanch.rl.biz.external.DTExternalAPI;
import com.belrania.lanch.rl.biz.external.beans.ContactSelectParam;
import com.belrania.lanch.rl.biz.hzzyp.beans.UserInfo;
import com.belrania.lanch.rl.share.base.BaseFragment;
import com.belrania.rl.ynst.guard.R;
import com.belrania.rl.ynst.guard.module.main.IAccountUpdate;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends BaseFragment implements IAccountUpdate {
    // 群发送人选择
    private static final int REQ_CODE_PERSONS = 1002;

    private ViewPager tabcontent;
    private TabLayout tabs;
    private MessagesPagerAdapter mPagerAdapter;
    private TextView tvMessageTabBadge;// tab未读消息提示

    /**
     * 消息未读数
     */
    private TotalUnreadCountObserver mTotalUnreadCountObserver =
            unreadCount -> updateTotalUnreadCount(unreadCount);

    public static MessageFragment newInstance(Bundle bundle) {
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initContentLayout(Bundle savedInstanceState) {
        tabs = findViewById(android.R.id.tabs);
        tabcontent = findViewById(android.R.id.tabcontent);

        mPagerAdapter = new MessagesPagerAdapter(getChildFragmentManager());
        tabcontent.setAdapter(mPagerAdapter);
        tabs.setupWithViewPager(tabcontent);
        for (int i = 0; i < mPagerAdapter.getCount(); i++) {
            TabLayout.Tab tab = tabs.getTabAt(i);
            if (tab == null) {
                continue;
            }
            if (tab.getCustomView() == null) {
                tab.setCustomView(R.layout.layout_guard_main_message_tab);
            }
        }

        findViewById(R.id.tv_menu_create_chat).setOnClickListener(v -> {
            // start group chating
            ContactSelectParam param = new ContactSelectParam(REQ_CODE_PERSONS);
            DTExternalAPI.selectContacts(this, param);
        });
    }

    static class MessagesPagerAdapter extends FragmentStatePagerAdapter {

        private String[] titles = {"消息", "通讯录"};

        private SparseArray<Fragment> fragments = new SparseArray<>();

        public MessagesPagerAdapter(FragmentManager fm) {
            super(fm);
            // 找到已经添加的 fragment
            List<Fragment> tempFragments = fm.getFragments();
            if (!ArrayUtil.isEmpty(tempFragments)) {
                for (Fragment fragment : tempFragments) {
                    if (fragment instanceof SessionsFragment) {
                        fragments.put(0, fragment);
                    } else if (fragment instanceof ContactsHomeFragment) {
                        fragments.put(1, fragment);
                    }
                }
            }
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = fragments.get(position);
            if (position == 0) {
                fragment = SessionsFragment.newInstance();
                fragments.put(position, fragment);
            } else if (position == 1) {
                fragment = new ContactsHomeFragment();
                fragments.put(position, fragment);
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQ_CODE_PERSONS) {
                // 拿到选中的联系人后拼接成员id列表和群名称
                List<UserInfo> selectedContact = data
                        .getParcelableArrayListExtra("selected_contact");
                if (selectedContact != null && selectedContact.size() > 0) {
                    List<String> memberIDs = new ArrayList<>();
                    StringBuilder teamNameSb = new StringBuilder();
                    int size = selectedContact.size();
                    for (int i = 0; i < size; i++) {
                        UserInfo be = selectedContact.get(i);
                        memberIDs.add(be.getMsgAccid());
                        teamNameSb.append(be.getName());
                        if (i < size - 1) {
                            teamNameSb.append(",");
                        }
                    }
                    Log.d("MessageFragment", " ids " + memberIDs
                            + " name " + teamNameSb.toString());

                    LhImUIKit.createTeamChatting(memberIDs, teamNameSb.toString(),
                            new RequestCallbackWrapper<CreateTeamResult>() {
                                @Override
                                public void onResult(int code, CreateTeamResult result,
                                                     Throwable exception) {
                                    Log.e("MessageFragment", " CreateTeamResult onResult code " + code,
                                            exception);
                                }
                            });
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ImHelper.init(requireContext());
        registerObserver(true);
        updateTotalUnreadCount(LhImUIKit.getTotalUnreadCount());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        registerObserver(false);
    }

    private void registerObserver(boolean isRegister) {
        LhImUIKit.getTotalUnreadCountObservable()
                .registerObserver(mTotalUnreadCountObserver, isRegister);
    }

    private void updateTotalUnreadCount(int unreadCount) {
        TabLayout.Tab tab = tabs.getTabAt(0);
        if (tab == null) {
            return;
        }
        View view = tab.getCustomView();
        tvMessageTabBadge = view.findViewById(R.id.tv_message_tab_badge);
        tvMessageTabBadge.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void accountUpdateChanged() {

    }

    @Override
    protected int contentResId() {
        return R.id.lay_content;
    }

    @Override
    protected int fragmentLayoutId() {
        return R.layout.layout_fragment_message;
    }

    @Override
    protected void requestBusiness() {
    }
}
