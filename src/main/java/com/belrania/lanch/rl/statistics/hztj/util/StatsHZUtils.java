/*
 * Static helpers that write statistics counts, column headers and village totals into TextViews,
 * and map the level codes 2 to 6 onto per-level counts and name resources. A count is underlined
 * only when isValidNum accepts it, which is the same test isStatsHzClick applies, so underlined
 * cells are exactly the clickable ones. getTotal and getUnit map a selected tab view id onto
 * district totals and a unit string, and return null for any other id.
 */
package com.belrania.lanch.rl.statistics.hztj.util;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belrania.lanch.rl.statistics.R;
import com.belrania.lanch.rl.statistics.hztj.entity.StatsDistrict;
import com.belrania.lanch.rl.statistics.hztj.entity.StatsDistrictTotal;
import com.belrania.lanch.rl.statistics.hztj.entity.StatsHZNumResult;

import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

public final class StatsHZUtils {

    /**
     * 设置数据显示下划线
     *
     * @param showUnderline 是否显示下划线
     */
    public static void setShowUnderline(TextView view, boolean showUnderline) {
        // setFlags replaces every paint flag rather than adding one, so passing 0 also clears
        // anti-aliasing; that is why the next line turns it back on.
        view.getPaint().setFlags(showUnderline ? Paint.UNDERLINE_TEXT_FLAG : 0);
        view.getPaint().setAntiAlias(true);
    }

    /**
     * Underline is shown only when isValidNum returns true, which is for a non-empty value other
     * than "-" and "0".
     */
    public static void setNumber(TextView view, String number) {
        view.setText(number);
        // 设置显示下划线
        setShowUnderline(view, isValidNum(number));
    }

    public static void setVillageNum(TextView view, String villageText, String number) {
        view.setText(villageText);
        // 村总数
        if (TextUtils.isEmpty(number)) {
            // A null or empty total is shown as "-" inside the formatted suffix instead of leaving
            // a blank.
            number = "-";
        }
        // The colour span covers only the formatted total, so villageText keeps the view's default
        // colour while the appended count is tinted.
        SpannableString text = new SpannableString(view.getResources().getString(R.string.stats_hz_format_num, number));
        text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(view.getContext(),
                R.color.color_design_BEBEBE)), 0, text.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
        view.append(text);
    }

    /**
     * 设置Column栏数据
     * <p>
     * eg:河长\n个
     *
     * @param columnId 栏名Id
     */
    public static void setColumnName(TextView view, int columnId, boolean newLine) {
        SpannableString scolumnName = new SpannableString(view.getResources().getString(columnId));
        // SPAN_EXCLUSIVE_EXCLUSIVE does not grow over text appended later, so the newline and unit
        // added below keep the default colour.
        scolumnName.setSpan(new ForegroundColorSpan(ContextCompat.getColor(view.getContext(),
                R.color.color_rl_373737)), 0, scolumnName.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(scolumnName);
        if (newLine) {
            view.append("\n");
        }
        // The unit follows the column name directly, or goes on a second line when newLine is
        // true.
        view.append(view.getResources().getString(R.string.stats_hz_num_unit));
    }

    /**
     * 判断数据是否可点击
     *
     * @param hzNum 河长制统计记录
     * @param level 级别
     * @return 是否可点击
     */
    public static boolean isStatsHzClick(StatsHZNumResult hzNum, int level) {
        String num = getLevelNum(hzNum, level);
        // Same test as isValidNum; a level outside 2..6 yields "-" and so is never clickable.
        return !TextUtils.isEmpty(num) && !"-".equals(num) && !"0".equals(num);
    }

    /**
     * 判断数据是否有效（非空、非"-"、非"0"）
     *
     * @return 是否有效
     */
    public static boolean isValidNum(String num) {
        return !TextUtils.isEmpty(num) && !"-".equals(num) && !"0".equals(num);
    }

    /**
     * 获取对应级别数据
     *
     * @return 对应级别数据
     */
    public static String getLevelNum(StatsHZNumResult hzNum, int level) {
        String levelNum = null;
        // Only codes 2 to 6 have a getter; any other level leaves levelNum null.
        switch (level) {
            case 2:
                levelNum = hzNum.getLevel2();
                break;
            case 3:
                levelNum = hzNum.getLevel3();
                break;
            case 4:
                levelNum = hzNum.getLevel4();
                break;
            case 5:
                levelNum = hzNum.getLevel5();
                break;
            case 6:
                levelNum = hzNum.getLevel6();
                break;
            default:
                break;
        }

        // A null getter result and an unknown level both become "-". For example, level 7 gives
        // "-", and level 3 with a null getLevel3 also gives "-".
        return levelNum == null ? "-" : levelNum;
    }

    /**
     * 获取对应级别名称
     *
     * @return 对应级别名称
     */
    public static String getLevelName(Context context, int level) {
        // A resource id of 0 means no level matched, so, for example, level 1 returns an empty
        // string instead of calling getString with an invalid id.
        return getLevelResId(level) == 0 ? "" : context.getString(getLevelResId(level));
    }

    public static int getLevelResId(int level) {
        int resid = 0;
        switch (level) {
            case 2:
                resid = R.string.stats_patrol_city_level;
                break;
            case 3:
                resid = R.string.stats_patrol_county_level;
                break;
            case 4:
                resid = R.string.stats_patrol_town_level;
                break;
            case 5:
                resid = R.string.stats_patrol_village_level;
                break;
            case 6:
                resid = R.string.stats_patrol_group_level;
                break;
            default:
                break;
        }

        return resid;
    }

    /**
     * 获取对应级别名称
     *
     * @param level 级别
     * @return 对应级别名称
     */
    public static String getLevelName(Context context, String level) {
        // Integer.parseInt throws NumberFormatException on a null or non-numeric level string.
        return getLevelName(context, Integer.parseInt(level));
    }

    /**
     * tab2 and tab4 both return getTotalHz. Any id other than the four tabs yields null, so
     * callers must handle a null total.
     */
    public static StatsDistrictTotal getTotal(StatsDistrict district, int mTab) {
        if (mTab == R.id.tab1) {
            return district.getTotalZhz();
        }
        if (mTab == R.id.tab2) {
            return district.getTotalHz();
        }
        if (mTab == R.id.tab3) {
            return district.getTotalZrhh();
        }
        if (mTab == R.id.tab4) {
            return district.getTotalHz();
        }
        return null;
    }


    public static String getUnit(int mTab) {
        // tab1, tab2 and tab4 share the unit "人" and tab3 uses "件"; any other id returns null.
        if (mTab == R.id.tab1 || mTab == R.id.tab2 || mTab == R.id.tab4) {
            return "人";
        } else if (mTab == R.id.tab3) {
            return "件";
        }
        return null;
    }
}
