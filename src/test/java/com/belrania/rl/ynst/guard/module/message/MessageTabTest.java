/*
 * Logs in, opens the 消息 tab, checks that the sessions and contacts pages are there, and checks
 * that "发起群聊" starts a contact selection.
 */
package com.belrania.rl.ynst.guard.module.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.belrania.lanch.message.session.SessionsFragment;
import com.belrania.lanch.rl.biz.contacts.ui.ContactsHomeFragment;

import com.belrania.rl.ynst.guard.GuardScreenTest;
import com.belrania.rl.ynst.guard.module.main.MainActivity;

import org.junit.Test;

import java.util.List;

/**
 * The messages tab: the sessions and the contacts pages, and "发起群聊" asking for the members of a
 * group chat.
 */
public class MessageTabTest extends GuardScreenTest {

    @Test
    public void messagesTabShowsSessionsAndContactsAndStartsGroupChat() {
        login("lihz", "123456");
        MainActivity main = startMain();
        tab(main, "消息");
        waitForText(main, "通讯录");
        // The tab's fragment is found by its tag, and its child fragment manager holds the pages;
        // they are matched by type, so their order does not matter.
        List<Fragment> pages = main.getSupportFragmentManager().findFragmentByTag("main_tab_4")
                .getChildFragmentManager().getFragments();
        assertTrue(pages.stream().anyMatch(page -> page instanceof SessionsFragment));
        assertTrue(pages.stream().anyMatch(page -> page instanceof ContactsHomeFragment));

        clickText(main, "发起群聊");
        Intent select = nextStarted(main);
        // The selection screen is identified by the scheme of its data URI, not by a class name.
        assertEquals("select_contacts", select.getData().getScheme());
    }
}
