/*
 * Checks, under Robolectric, how IssuesHelper.translateIssueImportParam turns an IssueImportParam
 * into the DataBean of an IssueDetailInfo. The first six photo ids fill the img1 to img6 slots,
 * and later photos and the videos go into the getQusetAttrTempRel list. A missing audio comes out
 * as an empty string with a length of "0". A create time that is absent or does not parse leaves
 * systm null.
 */
package com.belrania.lanch.rl.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belrania.lanch.rl.biz.external.beans.IssueDetailInfo;
import com.belrania.lanch.rl.biz.external.beans.IssueImportParam;
import com.belrania.lanch.rl.biz.external.issues.IssuesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** The mapping of a patrol issue onto the server's issue: photo slots, overflow and media. */
@RunWith(RobolectricTestRunner.class)
public class IssueImportRuleTest {

    @Test
    public void photosBeyondSixAndVideosBecomeAttachmentsAndMissingAudioIsEmpty() {
        IssueImportParam param = new IssueImportParam();
        // Eight photos: p1 to p6 take the six image slots, so p7 and p8 overflow into the
        // attachment list ahead of the one video, which is why that list holds 3 entries.
        param.setPhotoIds(Arrays.asList("p1", "p2", "p3", "p4", "p5", "p6", "p7", "p8"));
        IssueImportParam.VideoParam video = new IssueImportParam.VideoParam();
        video.setVideoId("v1");
        video.setVideoTm(12);
        param.setVideos(Collections.singletonList(video));
        // A create time that cannot be read must not fail the translation; the last assertion
        // expects systm to stay null.
        param.setCreateTime("not a time");

        IssueDetailInfo.DataBean data = IssuesHelper.translateIssueImportParam(param).getData();

        assertEquals("p1", data.getImg1());
        assertEquals("p6", data.getImg6());
        assertEquals(3, data.getQusetAttrTempRel().size());
        assertEquals("p7", data.getQusetAttrTempRel().get(0).getAttrid());
        // Photo attachments carry attrtype 1, while the video at index 2 carries attrtype 0 and
        // takes the 12 given to setVideoTm as its attrsize.
        assertEquals(1, data.getQusetAttrTempRel().get(0).getAttrtype());
        assertEquals(0, data.getQusetAttrTempRel().get(2).getAttrtype());
        assertEquals(12, data.getQusetAttrTempRel().get(2).getAttrsize());
        assertEquals("", data.getAudio());
        assertEquals("0", data.getAudiotm());
        assertNull(data.getSystm());
    }

    @Test
    public void anIssueWithoutCreateTimeIsMappedWithoutSystm() {
        // Only a photo is set, with no videos, audio or create time, so the translation must cope
        // with all of those left unset.
        IssueImportParam param = new IssueImportParam();
        param.setPhotoIds(Collections.singletonList("p1"));

        IssueDetailInfo.DataBean data = IssuesHelper.translateIssueImportParam(param).getData();

        assertEquals("p1", data.getImg1());
        assertNull(data.getSystm());
    }
}
