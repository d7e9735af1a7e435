package com.belrania.lanch.rl.biz;

import static com.belrania.lanch.rl.biz.BizTestSupport.caller;
import static com.belrania.lanch.rl.biz.BizTestSupport.launch;
import static com.belrania.lanch.rl.biz.BizTestSupport.signIn;
import static com.belrania.lanch.rl.biz.BizTestSupport.waitForText;

import com.belrania.lanch.rl.biz.contacts.ui.ContactsViewActivity;
import com.belrania.lanch.rl.share.account.mode.FunctionModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** C: the address book from its work-grid launcher. */
@RunWith(RobolectricTestRunner.class)
public class ContactsJobTest {

    @Test
    public void addressBookShowsTheDepartmentsOfTheRoot() {
        signIn(null);
        FunctionModule module = new FunctionModule();
        module.setName("通讯录");

        ContactsViewActivity book = launch(() -> ContactsViewActivity.showContactsPage(caller(), module, null),
                ContactsViewActivity.class);

        waitForText(book, "区级河长");
        waitForText(book, "河长制办公室");
    }
}
