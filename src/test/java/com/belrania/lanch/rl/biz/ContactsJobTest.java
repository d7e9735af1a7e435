/*
 * Signs in as lihz, opens the address book from its 联系人 tile and waits until both 区级河长 and 河长制办公室
 * are shown; waitForText fails the test if either never appears.
 */
package com.belrania.lanch.rl.biz;

import static com.belrania.lanch.rl.biz.BizTestSupport.openTile;
import static com.belrania.lanch.rl.biz.BizTestSupport.signIn;
import static com.belrania.lanch.rl.biz.BizTestSupport.waitForText;

import com.belrania.lanch.rl.biz.contacts.ui.ContactsViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** C: the address book from its work-grid tile. */
@RunWith(RobolectricTestRunner.class)
public class ContactsJobTest {

    @Test
    public void addressBookShowsTheDepartmentsOfTheRoot() {
        signIn();

        ContactsViewActivity book = openTile("联系人", ContactsViewActivity.class);

        waitForText(book, "区级河长");
        waitForText(book, "河长制办公室");
    }
}
