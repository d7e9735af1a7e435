/*
 * Lists a chat's media messages in a four-column grid with a full-width month header before each
 * new month, and opens a tapped item in the preview screen. onCreate reads the starting message
 * and gets the view model. onViewCreated wires the toolbar, grid and buttons, and
 * onActivityCreated loads the messages and passes each list to addData, which builds header and
 * media rows and scrolls to the starting message. changeCheck toggles a selection mode in which
 * the chosen items can be deleted from chat history or saved to the public Movies folder one at a
 * time behind a cancellable loading dialog.
 */
package com.belrania.lanch.im.business.preview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belrania.lanch.common.util.FileUtils;
import com.belrania.lanch.common.widget.dialog.LoadingDialog;
import com.belrania.lanch.common.widget.recycler.WrapperRecyclerView;
import com.belrania.lanch.im.R;
import com.belrania.lanch.im.business.chat.adapter.PreviewManagerAdapter;
import com.belrania.lanch.im.business.chat.entity.MediaItem;
import com.belrania.lanch.im.business.viewmodel.PreviewViewModel;
import com.belrania.lanch.im.util.ToastUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PreviewManagerFragment extends Fragment {

    private WrapperRecyclerView recyclerView;
    private MenuItem menuItem;
    private View btnDelete;
    private View btnSave;
    private boolean isViewCreated = false;
    /**
     * Message the screen was opened on; addData scrolls to its entry by uuid.
     */
    private IMMessage mMessage;
    private PreviewManagerAdapter mAdapter;
    private LoadingDialog mLoadingDialog;
    private View mContentView;
    private PreviewViewModel mViewModel;
    /**
     * Subscription of the running save batch, kept so the loading dialog's dismiss listener can
     * dispose it and stop the remaining saves.
     */
    private Disposable mDisposable;

    public static PreviewManagerFragment newInstance(IMMessage message) {
        Bundle bundle = new Bundle();
        // Stored under the same key that onCreate and setData use.
        bundle.putSerializable("message", message);
        PreviewManagerFragment fragment = new PreviewManagerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMessage = (IMMessage) getArguments().getSerializable("message");
        mViewModel = ViewModelProviders.of(this).get(PreviewViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        // With no cached view, a fresh layout is inflated.
        if (mContentView==null) {
            return inflater.inflate(R.layout.fragment_im_preview_manager, container, false);
        }
        // A view can have only one parent, so a cached view is detached from its old container
        // before it is returned again.
        ViewParent parent = mContentView.getParent();
        if (parent!=null)
        {
            ((ViewGroup)parent).removeView(mContentView);
        }
        return mContentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.inflateMenu(R.menu.menu_im_preview_manager);
        menuItem = toolbar.getMenu().findItem(R.id.menu_manager);
        recyclerView = view.findViewById(R.id.recycler_view);
        btnDelete = view.findViewById(R.id.btn_delete);
        btnSave = view.findViewById(R.id.btn_save);
        // In selection mode the back arrow only leaves that mode; otherwise it leaves the screen.
        toolbar.setNavigationOnClickListener(v -> {
            if (mAdapter.isShowCheck()) {
                changeCheck();
            } else {
                getActivity().onBackPressed();
            }
        });
        toolbar.setOnMenuItemClickListener(this::onOptionsItemSelected);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 显示日期的item占满一行
                boolean isRealDate = mAdapter.getItem(position).isDate();
                // With 4 spans, a month header takes all 4 columns and each media cell takes 1, so
                // every header starts its own row.
                return isRealDate ? layoutManager.getSpanCount() : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new PreviewManagerAdapter(getContext(), null);
        recyclerView.setAdapter(mAdapter);
        // Taps on month headers are ignored; for media, the clicked holder's view is used to find
        // the NavController, and the item's message is passed on.
        recyclerView.setOnItemClickListener((adapter, position, viewType) -> {
            MediaItem item = mAdapter.getItem(position);
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
            if (!item.isDate()) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("message", item.getMessage());
                Navigation.findNavController(viewHolder.itemView)
                          .navigate(R.id.action_managerFragment_to_previewFragment, bundle);
            }
        });
        btnDelete.setOnClickListener(v -> {
            onDelete();
        });
        btnSave.setOnClickListener(v -> {
            onSave();
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts before observing; LiveData still hands the latest list to an observer
        // that subscribes later.
        mViewModel.loadData(mMessage);
        mViewModel.getMessageLiveData().observe(this, (msgList) -> {
            addData(msgList);
        });
    }

    /**
     * The Manage menu item toggles selection mode; other items fall through to the default
     * handling.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId()==R.id.menu_manager) {
            changeCheck();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDetach() {
        // Dismissing the dialog also fires its dismiss listener, which disposes a save still
        // running when the fragment leaves.
        showLoadingDialog(false);
        super.onDetach();
    }

    private void changeCheck() {
        // Flips the current mode: turning it on shows Save and Delete and sets the menu title to
        // Cancel, and turning it off hides them and restores the Choice title.
        boolean isShowCheck = !mAdapter.isShowCheck();
        int status = isShowCheck ? View.VISIBLE : View.GONE;
        btnSave.setVisibility(status);
        btnDelete.setVisibility(status);
        menuItem.setTitle(isShowCheck ? R.string.im_menu_cancel : R.string.im_menu_choice);
        mAdapter.setShowChecked(isShowCheck);
    }

    private void addData(List<IMMessage> msgList) {
        List<MediaItem> items = new ArrayList<>();
        CharSequence lastDate = "";
        // Adds a header before a message whenever its year-month differs from the previous
        // message's. For example, messages from 2023-03, 2023-03 and 2023-04 give header, media,
        // media, header, media, which is five rows. A month that comes back later in the list gets
        // a second header.
        for (IMMessage msg : msgList) {
            CharSequence date = DateFormat.format("yyyyMM", msg.getTime());
            if (!TextUtils.equals(date, lastDate)) {
                items.add(new MediaItem(msg, true));
                lastDate = date;
            }
            items.add(new MediaItem(msg, false));
        }

        mAdapter.setData(items);

        int start = 0;
        // The row index counts the header rows too; in the example above, if the opening message
        // is the second March one, start is 2.
        for (int i = 0; i < items.size(); i++) {
            MediaItem item = items.get(i);
            IMMessage msg = item.getMessage();
            if (!item.isDate()) {
                if (TextUtils.equals(msg.getUuid(), mMessage.getUuid())) {
                    start = i;
                    break;
                }
            }
        }

        // If no row matches the opening message, the grid stays at row 0.
        recyclerView.scrollToPosition(start);
    }

    private void showLoadingDialog(boolean isShow) {
        if (isShow) {
            if (mLoadingDialog==null) {
                mLoadingDialog = new LoadingDialog(getContext());
                // Back can cancel the dialog but a touch outside it can't, and cancelling
                // dismisses it and so aborts the save.
                mLoadingDialog.setCancelable(true);
                mLoadingDialog.setCanceledOnTouchOutside(false);
                mLoadingDialog.setOnDismissListener(dialog -> {
                    if (mDisposable!=null&&!mDisposable.isDisposed()) {
                        mDisposable.dispose();
                    }
                });
            }
            mLoadingDialog.show();
        } else if (mLoadingDialog!=null) {
            mLoadingDialog.dismiss();
        }

    }

    // 删除当前选中的图片或视频
    private void onDelete() {
        SparseArray<MediaItem> checkedList = mAdapter.getCheckedList();
        int size = checkedList.size();
        // With nothing checked, nothing is deleted and nothing is reported to the activity.
        if (size==0) return;
        for (int i = 0; i < size; i++) {
            MediaItem item = checkedList.valueAt(i);
            // Each checked message is removed from local chat history, from the grid, and reported
            // by uuid to the host, which must be a PreviewActivity or the cast throws.
            NIMClient.getService(MsgService.class).deleteChattingHistory(item.getMessage());
            mAdapter.remove(item);
            ((PreviewActivity)getActivity()).addDelete(item.getMessage().getUuid());
        }
    }

    //保存到Movies目录中，保存失败展示toast提示，保存成功通知媒体库扫描
    private void onSave() {
        SparseArray<MediaItem> checkedList = mAdapter.getCheckedList();
        int size = checkedList.size();
        if (size==0) return;
        // One save observable per checked item, in the order the SparseArray keeps its keys.
        List<Observable<File>> observableList = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            observableList.add(createSaveObservable(checkedList.valueAt(i), getContext().getApplicationContext()));
        }
        showLoadingDialog(true);
        // A max concurrency of 1 makes the saves run one after another. mergeDelayError lets the
        // rest finish even if one fails, then reports the error once, so the toast appears a
        // single time.
        mDisposable = Observable.mergeDelayError(observableList, 1)
                             .subscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread())
                             .subscribe(file -> {
                             }, throwable -> {
                                 throwable.printStackTrace();
                                 showLoadingDialog(false);
                                 ToastUtils.showToast(getContext().getApplicationContext(), "部分图片保存失败！");
                             }, () -> {
            // Runs only if every save succeeded; the empty onNext ignores each saved file because
            // the broadcast is sent in doOnNext.
            showLoadingDialog(false);
                             });
    }

    private static Observable<File> createSaveObservable(MediaItem item, Context context) {
        return Observable.<File>create(emitter -> {
            FileAttachment attachment = (FileAttachment) item.getMessage().getAttachment();
            // Prefers the attachment's local path and falls back to its URL when the path is
            // empty.
            String from = TextUtils.isEmpty(attachment.getPath()) ? attachment.getUrl() : attachment.getPath();
            // Blocks the io thread until Glide has the file cached; after 60 seconds get throws,
            // and that throw inside create becomes this observable's error.
            File cacheFile = Glide.with(context).downloadOnly().load(from).submit().get(60, TimeUnit.SECONDS);
            File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File toFile = new File(folder, attachment.getFileName());
            // Refuses a file name whose resolved path falls outside the Movies folder, such as
            // "../a.mp4".
            if (!toFile.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
                throw new IOException("保存失败");
            }
            // The copy must report success and the target must exist; otherwise the save counts as
            // failed.
            if (FileUtils.copyFile(cacheFile, toFile)&&toFile.exists()) {
                emitter.onNext(toFile);
                emitter.onComplete();
            } else {
                throw new IOException("保存失败");
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(savedFile -> {
                    if (savedFile!=null) {
                        Uri uri = Uri.fromFile(savedFile);
                        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    }
                });
    }

    /**
     * Replaces the arguments; mMessage is read from them only in onCreate, so a later call doesn't
     * change the message already loaded.
     */
    public void setData(IMMessage imMessage) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("message", imMessage);
        setArguments(bundle);
    }

}
