/*
 * Builds an Organization tree from an XML stream by walking pull-parser events. parser drives the
 * top level: an Organization start tag creates the root, held in the organization field, and each
 * Department start tag hands control to readDepartment. readDepartment recurses for nested
 * departments and attaches Channel and Device children as it meets them. The attribute readers
 * copy values while the parser still sits on the start tag. Because the organization field is
 * shared, an Organization tag must come before any Department tag.
 */
package com.android.business.adapter.group;

import com.android.business.dpsdk.entity.OrgTreeChannel;
import com.android.business.dpsdk.entity.OrgTreeDepartment;
import com.android.business.dpsdk.entity.OrgTreeDevice;
import com.android.business.dpsdk.entity.Organization;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class GroupXMLPullParser {
    /**
     * This field is not reset between parser calls, so a stream with no Organization tag returns
     * what an earlier call left, or null on first use.
     */
    private Organization organization;
    private final String TAG_ORG = "Organization";
    private final String TAG_DEP = "Department";
    private final String TAG_DEV = "Device";
    private final String TAG_CHANNEL = "Channel";

    public GroupXMLPullParser() {
    }

    /**
     * Only Organization and Department start tags are acted on here, so Channel or Device tags
     * outside any department are ignored. readDepartment leaves the parser on its own end tag, and
     * the next call here moves past it.
     */
    public Organization parser(InputStream inputStream)
            throws XmlPullParserException, IOException {
        XmlPullParser parser = XmlPullParserFactory.newInstance()
                .newPullParser();
        parser.setInput(inputStream, "utf-8");
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String name = parser.getName();
                    if (name.equals(TAG_ORG)) {
                        organization = new Organization();
                    } else if (name.equals(TAG_DEP)) {
                        readDepartment(null, parser);
                    }
                    break;
                default:
                    break;
            }
            eventType = parser.next();
        }
        return this.organization;
    }

    /**
     * The new department is attached to its parent, or to the organization when parentDepartment
     * is null, before its children are read, so lists follow document order. Each child list is
     * created only when its first entry arrives and stays null if none does.
     */
    void readDepartment(OrgTreeDepartment parentDepartment, XmlPullParser parser)
            throws XmlPullParserException, IOException {
        OrgTreeDepartment department = new OrgTreeDepartment();
        readDepartmentAtr(department, parser);
        if (parentDepartment == null) {
            if (organization.departmentList == null) {
                organization.departmentList = new ArrayList<OrgTreeDepartment>();
            }
            organization.departmentList.add(department);
        } else {
            if (parentDepartment.departmentList == null) {
                parentDepartment.departmentList = new ArrayList<OrgTreeDepartment>();
            }
            parentDepartment.departmentList.add(department);
        }
        int eventType = parser.next();
        // Read children until the closing tag of this department
        while (!(eventType == XmlPullParser.END_TAG && parser.getName().equals(TAG_DEP))) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String name = parser.getName();
                    if (name.equals(TAG_DEP)) {
                        readDepartment(department, parser);
                    } else if (name.equals(TAG_CHANNEL)) {
                        OrgTreeChannel channel = new OrgTreeChannel();
                        readChannelAttr(channel, parser);
                        if (department.channelList == null) {
                            department.channelList = new ArrayList<OrgTreeChannel>();
                        }
                        department.channelList.add(channel);
                    } else if (name.equals(TAG_DEV)) {
                        OrgTreeDevice device = new OrgTreeDevice();
                        readDeviceAtr(device, parser);
                        if (department.deviceList == null) {
                            department.deviceList = new ArrayList<OrgTreeDevice>();
                        }
                        department.deviceList.add(device);
                    }
                    break;
                default:
                    break;
            }
            eventType = parser.next();
        }
    }

    /**
     * Attributes are read in the empty namespace, and under the XmlPullParser contract a missing
     * attribute gives null.
     */
    void readDepartmentAtr(OrgTreeDepartment department, XmlPullParser parser) {
        department.coding = parser.getAttributeValue("", "coding");
        department.name = parser.getAttributeValue("", "name");
    }

    void readDeviceAtr(OrgTreeDevice device, XmlPullParser parser) {
        device.id = parser.getAttributeValue("", "id");
    }

    void readChannelAttr(OrgTreeChannel channel, XmlPullParser parser) {
        channel.id = parser.getAttributeValue("", "id");
    }

}
