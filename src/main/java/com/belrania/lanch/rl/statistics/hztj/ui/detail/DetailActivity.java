/*
 * Reads the detail options from the intent, falling back to an empty DetailOption, and sets the
 * shared layout; a subclass then calls startDestination with the start page it wants.
 * startDestination installs a new NavHostFragment, inflates the subclass's graph, changes its
 * start page and passes the options to that page as arguments under the same key the intent uses.
 * DetailOption is a Serializable set of public fields with chaining setters.
 */
package com.belrania.lanch.rl.statistics.hztj.ui.detail;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.IdRes;
import androidx.annotation.XmlRes;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import com.belrania.lanch.rl.share.base.BaseNavigationActivity;
import com.belrania.lanch.rl.statistics.R;

import java.io.Serializable;

/**
 * 河长统计详情窗口的基类：从 Intent 的 "detailOption" 读取 {@link DetailOption}，
 * 子类按 detailType 选择导航图中的起始页。
 */
public abstract class DetailActivity extends BaseNavigationActivity {

    /**
     * One key for the intent extra and the start page argument; DetailFragment reads it as well.
     */
    static final String KEY_OPTION = "detailOption";

    /**
     * Non-null after onCreate; DetailFragment falls back to it when its arguments lack an option.
     */
    protected DetailOption mOption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOption = (DetailOption) getIntent().getSerializableExtra(KEY_OPTION);
        if (mOption == null) {
            // A default option keeps mOption non-null, so later reads see default field values.
            mOption = new DetailOption();
        }
        // The layout must contain nav_host_fragment, which startDestination replaces.
        setContentView(R.layout.activity_stats_hz_detail);
    }

    /**
     * 以 navDestId 为起始页加载 {@link #getNavigationId()} 的导航图，选项作为起始页参数。
     */
    protected void startDestination(@IdRes int navDestId) {
        NavHostFragment host = new NavHostFragment();
        // replace leaves only one host even if this runs twice; commitNow attaches it at once,
        // which getNavController on the next step relies on.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.nav_host_fragment, host)
                .setPrimaryNavigationFragment(host)
                .commitNow();
        NavController controller = host.getNavController();
        NavGraph graph = controller.getNavInflater().inflate(getNavigationId());
        // Set before setGraph, since setGraph opens the start destination straight away.
        graph.setStartDestination(navDestId);
        Bundle args = new Bundle();
        args.putSerializable(KEY_OPTION, mOption);
        // args become the arguments of the start destination, where DetailFragment reads them
        // under KEY_OPTION.
        controller.setGraph(graph, args);
    }

    /**
     * 导航图资源；aapt v1 不支持 navigation 资源目录，导航图放在 res/xml。
     */
    @XmlRes
    protected abstract int getNavigationId();

    @Override
    protected void requestBusiness() {

    }

    /**
     * 详情页参数
     */
    public static class DetailOption implements Serializable {

        public String projectId;
        public String adcd;
        public String adcdName;
        /**
         * 下级区划代码，非空时代替 adcd 查询
         */
        public String childAdcd;
        /**
         * 行政级别 {@link com.belrania.lanch.rl.statistics.hztj.AdLevel}
         */
        public int level;
        /**
         * 统计总计的级别
         */
        public int rootLevel;
        /**
         * 是否为下级区划的详情
         */
        public boolean isChild;
        /**
         * 该级别的人数
         */
        public String adcdNum;
        public String unit;
        /**
         * 1 总、副总河湖长，2 河湖长
         */
        public int roleType;
        public String riverId;
        public int detailType;

        /**
         * Every setter returns this, so calls chain, e.g. new
         * DetailOption().setAdcd(code).setLevel(2).
         */
        public DetailOption setProjectId(String projectId) {
            this.projectId = projectId;
            return this;
        }

        public DetailOption setAdcd(String adcd) {
            this.adcd = adcd;
            return this;
        }

        public DetailOption setAdcdName(String adcdName) {
            this.adcdName = adcdName;
            return this;
        }

        /**
         * Also sets isChild: null or empty gives false, any other text true; a later setChild call
         * overrides it.
         */
        public DetailOption setChildAdcd(String childAdcd) {
            this.childAdcd = childAdcd;
            this.isChild = !TextUtils.isEmpty(childAdcd);
            return this;
        }

        public DetailOption setLevel(int level) {
            this.level = level;
            return this;
        }

        public DetailOption setRootLevel(int rootLevel) {
            this.rootLevel = rootLevel;
            return this;
        }

        /**
         * Overrides the flag that setChildAdcd derived; whichever is called last wins.
         */
        public DetailOption setChild(boolean child) {
            isChild = child;
            return this;
        }

        public DetailOption setAdcdNum(String adcdNum) {
            this.adcdNum = adcdNum;
            return this;
        }

        public DetailOption setUnit(String unit) {
            this.unit = unit;
            return this;
        }

        public DetailOption setRoleType(int roleType) {
            this.roleType = roleType;
            return this;
        }

        public DetailOption setRiverId(String riverId) {
            this.riverId = riverId;
            return this;
        }

        public DetailOption setDetailType(int detailType) {
            this.detailType = detailType;
            return this;
        }
    }
}
