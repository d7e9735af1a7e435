/*
 * Follows the help path from the settings tab: the common-questions row opens the topics screen,
 * and one topic opens its question screen. There the visible text is gathered to check that the
 * answer steps mention location information and the background. texts walks the view tree and
 * collects the text of every shown TextView.
 */
package com.belrania.lanch.rl.share.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrania.lanch.rl.share.ShareScreenTest;
import com.belrania.lanch.rl.share.helper.activity.QuestionActivity;
import com.belrania.rl.ynst.guard.module.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HelpTest extends ShareScreenTest {

    @Test
    public void topicOpensItsAnswerSteps() {
        MainActivity main = settingsTab();
        clickText(main, "常见问题");
        Intent help = nextStarted(main);
        assertEquals(HelperActivity.class.getName(), startedClass(help));
        HelperActivity topics = Robolectric.buildActivity(HelperActivity.class, help).setup().get();

        clickText(topics, "巡查轨迹不正常怎么办");
        Intent question = nextStarted(topics);
        assertEquals(QuestionActivity.class.getName(), question.getComponent().getClassName());

        QuestionActivity answer = Robolectric.buildActivity(QuestionActivity.class, question).setup().get();
        // Gives the answer screen time to fill in its steps before the text is read.
        idle(200);
        String steps = texts(layout(answer));
        assertEquals("巡查轨迹不正常怎么办", answer.getTitle().toString());
        // The gathered text is the failure message, so a failed check prints what the screen
        // showed.
        assertTrue(steps, steps.contains("位置信息"));
        assertTrue(steps, steps.contains("后台"));
    }

    /**
     * Walks depth-first and adds one line per TextView that isShown, meaning it and all its
     * ancestors are visible and attached. Children of a hidden group are still visited but fail
     * isShown, so they add nothing.
     */
    private static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView && view.isShown()) sb.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }
}
