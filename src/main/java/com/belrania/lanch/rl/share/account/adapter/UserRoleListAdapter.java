/*
 * Flattens the account's users and their roles into one RecyclerView list: each user becomes a
 * header row followed by one row per role, so A with 2 roles and B with 1 gives header A, two
 * roles, header B, one role, 5 rows in all. No position-to-item table is stored; every lookup
 * walks the users list again from the start, counting one slot per header plus that user's role
 * count. Tapping a role row reports that user's gps id and the role's id to the registered
 * listener.
 */
package com.belrania.lanch.rl.share.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.share.R;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.mode.AccountRole;
import com.belrania.lanch.rl.share.account.mode.AccountUser;

import java.util.List;

public class UserRoleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type values returned by getItemViewType; onCreateViewHolder chooses the header or role
     * layout from them.
     */
    public static final int ROLE_SECTION = 0;
    public static final int ROLE_ITEM    = 1;

    /**
     * Read on every count and lookup, so the five position walks stay consistent only while this
     * list does not change.
     */
    private List<AccountUser> users;

    private Context               context;
    private LayoutInflater        inflater;
    private OnItemClickListener   mItemClickLister;

    public interface OnItemClickListener {

        /**
         * Called with the owning user's gps id and the tapped role's id; header rows never call
         * it.
         */
        void onChildItemClick(String gpsId, String roleId);
    }

    public UserRoleListAdapter(Context context) {
        this.users = null;
        this.context = context;
        // The list is fetched once here; getItemCount dereferences it, so it must not be null.
        this.users = Share.getAccountManager().getAccountUsers();
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickLister) {
        this.mItemClickLister = mItemClickLister;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        // Any view type other than ROLE_SECTION gets the role layout and RoleViewHolder.
        if (viewType == ROLE_SECTION) {
            View view = inflater.inflate(R.layout.layout_role_group, parent, false);
            holder = new UserViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.layout_role_item, parent, false);
            holder = new RoleViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The casts below depend on this matching the type passed to onCreateViewHolder, which
        // holds because both come from typeWithPosition.
        int type = typeWithPosition(position);
        if (type == ROLE_SECTION) {
            UserViewHolder viewHolder = (UserViewHolder) holder;
            AccountUser user = sectionWithPosition(position);
            viewHolder.tvTitle.setText(user.getAdName());
        } else if (type == ROLE_ITEM) {
            RoleViewHolder viewHolder = (RoleViewHolder) holder;
            AccountRole role = contentWithPosition(position);
            String      roleName = role.getRoleName();
            // When isDonHu is true, the role name is changed by substring replacement before
            // display.
            if (Share.getAccountManager().isDonHu()) {
                roleName = roleName.replace("河长", "湖长");
            }
            // The replaced name is stored back on the shared role object; later binds find nothing
            // left to replace, so the change happens once.
            role.setRoleName(roleName);
            viewHolder.tvContent.setText(roleName);

            // For a group's last role the inner divider is hidden and the bottom divider shows,
            // except on the list's final row. With the 5-row example, position 2 is A's last role
            // and shows the bottom divider, while position 4 hides both.
            if (isGroupLastWithPosition(position)) {
                viewHolder.viewSplit.setVisibility(View.GONE);
                if (position == getItemCount() - 1) {
                    viewHolder.viewBottomSplit.setVisibility(View.GONE);
                } else {
                    viewHolder.viewBottomSplit.setVisibility(View.VISIBLE);
                }

            } else {
                viewHolder.viewBottomSplit.setVisibility(View.GONE);
                viewHolder.viewSplit.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return typeWithPosition(position);
    }

    @Override
    public int getItemCount() {
        return countWithGroup();
    }

    /**
     * One slot per user header plus one per role: 1+2 plus 1+1 gives 5.
     */
    private int countWithGroup() {

        int count = 0;
        for (int i = 0; i < users.size(); i++) {
            count++;
            count += users.get(i).getRoles().size();
        }
        return count;
    }

    private int typeWithPosition(int position) {

        int count = 0;
        int type = ROLE_SECTION;

        // pos is 1-based. For each user, count is first bumped to that user's header slot, and the
        // next getRoles().size() slots are its roles. Position 2 gives pos 3: count becomes 1, and
        // 3 falls in 2..3, so ROLE_ITEM. A position outside every range falls back to
        // ROLE_SECTION.
        int pos = position + 1;

        for (int i = 0; i < users.size(); i++) {
            if (++count == pos) {
                type = ROLE_SECTION;
                break;
            } else if (pos > count && pos <= count + users.get(i).getRoles().size()) {
                type = ROLE_ITEM;
                break;
            } else {
                count += users.get(i).getRoles().size();
            }
        }
        return type;
    }

    /**
     * Same walk as typeWithPosition; returns null when the position is a role row or out of range.
     */
    private AccountUser sectionWithPosition(int position) {

        AccountUser section = null;
        int         count   = 0;

        int pos = position + 1;
        for (int i = 0; i < users.size(); i++) {
            if (++count == pos) {
                section = users.get(i);
                break;
            } else if (pos > count && pos <= count + users.get(i).getRoles().size()) {
                break;
            } else {
                count += users.get(i).getRoles().size();
            }
        }
        return section;
    }

    /**
     * True only for a role row whose index within its user equals that user's last role index;
     * header rows return false.
     */
    private boolean isGroupLastWithPosition(int position) {

        boolean flag = false;
        int     count   = 0;

        int pos = position + 1;
        for (int i = 0; i < users.size(); i++) {
            if (++count == pos) {
                break;
            } else if (pos > count && pos <= count + users.get(i).getRoles().size()) {

                if (users.get(i).getRoles().size() >= 0) {
                    // Index within the user's roles: pos 3 with count 1 gives 3-1-1 = 1.
                    int roleIndex = pos - count - 1;
                    if (roleIndex == users.get(i).getRoles().size() - 1) {
                        flag = true;
                    }
                }

                break;
            } else {
                count += users.get(i).getRoles().size();
            }
        }
        return flag;
    }

    /**
     * Returns null for header rows; onBindViewHolder only calls this for ROLE_ITEM positions.
     */
    private AccountRole contentWithPosition(int position) {

        AccountRole accountRole = null;
        int              count   = 0;

        int pos = position + 1;
        for (int i = 0; i < users.size(); i++) {
            if (++count == pos) {
                break;
            } else if (pos > count && pos <= count + users.get(i).getRoles().size()) {
                int roleIndex = pos - count - 1;
                accountRole = users.get(i).getRoles().get(roleIndex);
                break;
            } else {
                count += users.get(i).getRoles().size();
            }
        }
        return accountRole;
    }

    /**
     * For a position of -1, pos is 0, which never equals or falls inside any range, so no callback
     * fires.
     */
    private void clickPosition(int position) {

        int count = 0;
        int pos   = position + 1;
        for (int i = 0; i < users.size(); i++) {
            if (++count == pos) {
                // section headers are not clickable
                break;
            } else if (pos > count && pos <= count + users.get(i).getRoles().size()) {
                int roleIndex = pos - count - 1;
                if (mItemClickLister != null) {
                    // If no listener is set, taps on role rows do nothing.
                    mItemClickLister.onChildItemClick(users.get(i).getGpsId(), users.get(i).getRoles().get(roleIndex).getRoleID());
                }
                break;
            } else {
                count += users.get(i).getRoles().size();
            }
        }
    }

    class UserViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;

        public UserViewHolder(@NonNull View itemView) {
            super(itemView);
            // Header layout needs a view with id tv_title.
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }

    class RoleViewHolder extends RecyclerView.ViewHolder {

        TextView tvContent;
        TextView tvCheck;
        View     viewSplit;
        View     viewBottomSplit;

        public RoleViewHolder(@NonNull View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvCheck = itemView.findViewById(R.id.tv_check);
            viewSplit = itemView.findViewById(R.id.view_split);
            viewBottomSplit = itemView.findViewById(R.id.view_bottom_split);
            // Only role rows install a click handler; header rows stay unclickable.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it reflects the row's current place
                    // in the adapter.
                    int position = getAdapterPosition();
                    clickPosition(position);
                }
            });
        }
    }
}
