/*
 * Collects the parameters for creating or editing an issue through chained setters, then launches
 * an issue-creation activity for a result with them packed into one Parcelable extra under
 * EXTRA_OPTION. A caller starts with one of the from factories, calls any setters, and finishes
 * with forResult; each setter writes into the single OptionParam held by the builder and returns
 * the builder. The activity and fragment are held through weak references, so launching is skipped
 * when no activity can be reached. When built from a fragment, the fragment starts the activity,
 * so the result comes back to that fragment.
 */
package com.belrania.lanch.inspect.module.issue.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.belrania.lanch.inspect.entity.InspectRecord;
import com.belrania.lanch.inspect.entity.QuestionType;
import com.belrania.lanch.inspect.module.gallery.PhotoMessage;
import com.belrania.lanch.rl.share.account.mode.IllegalProblem;
import com.belrania.lanch.rl.share.account.mode.RiverLake;
import com.belrania.lanch.rl.share.account.mode.RiverLeader;

import java.lang.ref.WeakReference;

public class CreateIssueOption {

    /**
     * Key under which the started activity must read the OptionParam.
     */
    public static final String EXTRA_OPTION = "option";
    /**
     * Weak references so a builder kept after the screen is gone does not hold it in memory;
     * either may read null later.
     */
    private final WeakReference<Activity> mContext;
    private final WeakReference<Fragment> mFragment;
    private OptionParam mOption;

    public static CreateIssueOption from(Fragment fragment) {
        return new CreateIssueOption(fragment);
    }

    public static CreateIssueOption from(Activity activity) {
        return new CreateIssueOption(activity);
    }

    private CreateIssueOption(Activity activity) {
        this(activity, null);
    }

    private CreateIssueOption(Fragment fragment) {
        // fragment.getActivity() is null when the fragment is not attached; the fragment reference
        // is kept anyway and getActivity prefers it later.
        this(fragment.getActivity(), fragment);
    }

    private CreateIssueOption(Activity activity, Fragment fragment) {
        this.mContext = new WeakReference<>(activity);
        // For an activity-only builder this wraps null, so getFragment returns null and the
        // activity path is used.
        this.mFragment = new WeakReference<>(fragment);

        mOption = new OptionParam();
    }

    public CreateIssueOption setId(String recorderId) {
        mOption.id = recorderId;
        return this;
    }

    public CreateIssueOption setTrackId(String trackId) {
        // The track id is stored as inspectId, separate from the record id set by setId.
        mOption.inspectId = trackId;
        return this;
    }

    public CreateIssueOption setInspectRecord(InspectRecord record) {
        mOption.inspectRecord = record;
        return this;
    }

    public CreateIssueOption setEdit(boolean isEdit) {
        mOption.isEdit = isEdit;
        return this;
    }

    public CreateIssueOption setLatitude(double latitude) {
        mOption.latitude = latitude;
        return this;
    }

    public CreateIssueOption setLongitude(double longitude) {
        mOption.longitude = longitude;
        return this;
    }

    public CreateIssueOption setElevation(double elevation) {
        mOption.elevation = elevation;
        return this;
    }

    public CreateIssueOption setTitle(String title) {
        mOption.title = title;
        return this;
    }

    public CreateIssueOption setSnippet(String snippet) {
        mOption.snippet = snippet;
        return this;
    }

    public CreateIssueOption setPhoto(PhotoMessage photo) {
        mOption.photo = photo;
        return this;
    }

    /**
     * Converts the problem into a QuestionType whose id is the class name parsed as a decimal
     * long, e.g. "12" gives 12L; if parsing fails the error is printed and setId is skipped, but
     * the name is still copied as the value.
     */
    public CreateIssueOption setType(IllegalProblem type) {
        QuestionType questionType = new QuestionType();
        try {
            questionType.setId(Long.parseLong(type.getClassName()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        questionType.setValue(type.getName());
        mOption.type = questionType;
        return this;
    }

    public CreateIssueOption setRiver(RiverLake riverLake) {
        mOption.river = riverLake;
        return this;
    }

    public CreateIssueOption setRiverLeader(RiverLeader riverLeader) {
        mOption.riverLeader = riverLeader;
        return this;
    }

    public CreateIssueOption setTypeId(String typeId) {
        mOption.typeId = typeId;
        return this;
    }

    /**
     * Prefers the fragment's current activity; if a fragment is still referenced but detached,
     * this returns null even when mContext still holds an activity.
     */
    Activity getActivity() {
        if (getFragment() != null) {
            return getFragment().getActivity();
        }
        return mContext.get();
    }

    Fragment getFragment() {
        return mFragment != null ? mFragment.get() : null;
    }

    public void forResult(int requestCode) {
        // Launches the default CreateIssueActivity.
        forResult(requestCode, CreateIssueActivity.class);
    }

    public void forResult(int requestCode, Class<? extends CreateIssueBaseActivity> activityClass) {
        Activity activity = getActivity();
        // Returns without launching when neither reference reaches an activity.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, activityClass);
        intent.putExtra(EXTRA_OPTION, mOption);
        Fragment fragment = getFragment();
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Value holder sent to the creation activity; fields never set stay null, false or 0.0.
     */
    public static class OptionParam implements Parcelable {
        public String id;
        public String inspectId;
        public InspectRecord inspectRecord;
        public boolean isEdit;
        public double latitude;
        public double longitude;
        public double elevation;
        public String title;
        public String snippet;
        public PhotoMessage photo;
        public QuestionType type;
        public RiverLake river;
        public RiverLeader riverLeader;
        public String typeId;

        public OptionParam() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The field order here is the parcel layout: the Parcel constructor must read the same
         * fields in the same order, inspectRecord first and inspectId and typeId last, or values
         * land in the wrong fields; a new field must go in the same place in both.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.inspectRecord, flags);
            dest.writeString(this.id);
            // The boolean travels as one byte, 1 for true and 0 for false; the reader treats any
            // nonzero byte as true.
            dest.writeByte(this.isEdit ? (byte) 1 : (byte) 0);
            dest.writeDouble(this.latitude);
            dest.writeDouble(this.longitude);
            dest.writeDouble(this.elevation);
            dest.writeString(this.title);
            dest.writeString(this.snippet);
            dest.writeParcelable(this.photo, flags);
            dest.writeParcelable(this.type, flags);
            dest.writeParcelable(this.river, flags);
            dest.writeParcelable(this.riverLeader, flags);
            dest.writeString(this.inspectId);
            dest.writeString(this.typeId);
        }

        protected OptionParam(Parcel in) {
            // Nested Parcelables are rebuilt with this class's class loader.
            this.inspectRecord = in.readParcelable(getClass().getClassLoader());
            this.id = in.readString();
            this.isEdit = in.readByte() != 0;
            this.latitude = in.readDouble();
            this.longitude = in.readDouble();
            this.elevation = in.readDouble();
            this.title = in.readString();
            this.snippet = in.readString();
            this.photo = in.readParcelable(getClass().getClassLoader());
            this.type = in.readParcelable(getClass().getClassLoader());
            this.river = in.readParcelable(getClass().getClassLoader());
            this.riverLeader = in.readParcelable(getClass().getClassLoader());
            this.inspectId = in.readString();
            this.typeId = in.readString();
        }

        /**
         * Creator required by the Parcelable contract so the receiving side can rebuild the option
         * from the Intent extra.
         */
        public static final Creator<OptionParam> CREATOR = new Creator<OptionParam>() {
            @Override
            public OptionParam createFromParcel(Parcel source) {
                return new OptionParam(source);
            }

            @Override
            public OptionParam[] newArray(int size) {
                return new OptionParam[size];
            }
        };
    }
}
