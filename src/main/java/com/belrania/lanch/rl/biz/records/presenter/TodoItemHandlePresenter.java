package com.belrania.lanch.rl.biz.records.presenter;

import androidx.lifecycle.Lifecycle;

import com.belrania.lanch.rl.biz.base.bean.BaseBizErrorInfo;
import com.belrania.lanch.rl.biz.base.model.BaseObserver;
import com.belrania.lanch.rl.biz.base.model.FileModel;
import com.belrania.lanch.rl.biz.base.model.listeners.IFileEventListener;
import com.belrania.lanch.rl.biz.base.presenter.BasePresenter;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.records.model.TodoItemModel;
import com.belrania.lanch.rl.biz.records.model.beans.TodoItemsDetailInfo;
import com.belrania.lanch.rl.biz.records.presenter.listeners.ITodoItemViewListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Map;

public class TodoItemHandlePresenter extends BasePresenter implements IFileEventListener {

    /**
     * May be null; every callback here checks it together with mAlive before using it.
     */
    private ITodoItemViewListener viewListener;
    private TodoItemModel model;
    /**
     * Built with this presenter as its event listener and with the same lifecycle as the
     * presenter.
     */
    private FileModel fileModel;

    public TodoItemHandlePresenter(Lifecycle lifecycle, ITodoItemViewListener viewListener){
        super(lifecycle);
        this.viewListener = viewListener;
        this.model = new TodoItemModel();
        this.fileModel = new FileModel(this, lifecycle);
    }

    /**
     * 获取待办事项详情
     * @param todoId
     */
    public void getTodoItemDetail(String todoId){
        // Only this detail load and editTodoItem pass the returned object to the view; the other
        // actions report success with no data.
        Observable<TodoItemsDetailInfo> observable = model.getTodoItemsDetail(todoId);
        // Schedulers.single() uses one shared thread, so the subscribe work of every action in
        // this class runs one after another on it; results are observed on the main thread for the
        // view.
        observable.subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<TodoItemsDetailInfo>(mCompositeDisposable){

                    @Override
                    public void onNext(TodoItemsDetailInfo model) {

                        BizLogger.debug(TAG, "getTodoItemsDetail detailInfo = " + mGson.toJson(model));
                        // 界面销毁后不再回调
                        if(!mAlive || viewListener == null){
                            return;
                        }

                        // An unsuccessful response is reported with the response and no throwable;
                        // the failure path below passes only the throwable.
                        if(isSuccess(model)){
                            viewListener.showTodoItemDetail(model);

                        }else{
                            viewListener.onError(BizUtils.buildErrorInfo(model, null));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        // Only the message is logged here, not the stack trace; editTodoItem and
                        // PeopleListPresenter pass the throwable itself to the logger.
                        BizLogger.error(TAG, "getTodoItemsDetail error = " + e.getMessage());

                        // 界面销毁后不再回调
                        if(!mAlive || viewListener == null){
                            return;
                        }

                        viewListener.onError(BizUtils.buildErrorInfo(null, e));

                    }
                });
    }

    /**
     * 签收流转 或者 签收过程中带签名
     * @param todoId
     * @param userId
     * @param userName
     * @param signFileUrl
     */
    public void signTodoItemWithFile(String todoId, String userId, String userName, String signFileUrl){
        // The user name and signature file URL are given to the model as they are; this method does not
        // check either of them.
        Observable<TodoItemsDetailInfo> observable = model.signTodoItem(todoId, userId, userName, signFileUrl);
        observable.subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<TodoItemsDetailInfo>(mCompositeDisposable){

                    @Override
                    public void onNext(TodoItemsDetailInfo model) {

                        BizLogger.debug(TAG, "signTodoItem detailInfo = " + mGson.toJson(model));
                        // 界面销毁后不再回调
                        if(!mAlive || viewListener == null){
                            return;
                        }

                        if(isSuccess(model)){
                            // Success carries no data: the view learns only that signing
                            // succeeded, not the updated detail.
                            viewListener.onSignSuccess();

                        }else{
                            viewListener.onError(BizUtils.buildErrorInfo(model, null));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        BizLogger.error(TAG, "signTodoItem error = " + e.getMessage());

                        // 界面销毁后不再回调
                        if(!mAlive || viewListener == null){
                            return;
                        }

                        viewListener.onError(BizUtils.buildErrorInfo(null, e));

                    }
                });
    }

    /**
     * 提交待办事项
     * @param todoId
     * @param userId
     * @param userName
     */
    public void submitTodoItem(String todoId, String userId, String userName){
        // The three arguments go to the model unchanged, and the response body is not passed on
        // when the submission succeeds.
        Observable<TodoItemsDetailInfo> observable = model.submitTodoItem(todoId, userId, userName);
        observable.subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<TodoItemsDetailInfo>(mCompositeDisposable){

                    @Override
                    public void onNext(TodoItemsDetailInfo model) {

                        BizLogger.debug(TAG, "submitTodoItem detailInfo = " + mGson.toJson(model));
                        // 界面销毁后不再回调
                        if(!mAlive || viewListener == null){
                            return;
                        }

                        if(isSuccess(model)){
                            viewListener.onSubmitSuccess();

                        }else{
                            viewListener.onError(BizUtils.buildErrorInfo(model, null));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        BizLogger.error(TAG, "submitTodoItem error = " + e.getMessage());

                        // 界面销毁后不再回调
                        if(!mAlive || viewListener == null){
                            return;
                        }

                        viewListener.onError(BizUtils.buildErrorInfo(null, e));

                    }
                });
    }

    /**
     * 整理待办事项
     * @param todoId
     * @param userId
     * @param userName
     */
    public void tidyTodoItem(String todoId, String userId, String userName){
        // The public name is tidyTodoItem, but it calls the model's neatenTodoItem, and success is
        // reported through onNeatenedSuccess.
        Observable<TodoItemsDetailInfo> observable = model.neatenTodoItem(todoId, userId, userName);
        observable.subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<TodoItemsDetailInfo>(mCompositeDisposable){

                    @Override
                    public void onNext(TodoItemsDetailInfo model) {

                        BizLogger.debug(TAG, "neatenTodoItem detailInfo = " + mGson.toJson(model));
                        // 界面销毁后不再回调
                        if(!mAlive || viewListener == null){
                            return;
                        }

                        if(isSuccess(model)){
                            viewListener.onNeatenedSuccess();

                        }else{
                            viewListener.onError(BizUtils.buildErrorInfo(model, null));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // This handler logs and forwards the error without calling the base class
                        // onError first.
                        BizLogger.error(TAG, "neatenTodoItem error = " + e.getMessage());

                        // 界面销毁后不再回调
                        if(!mAlive || viewListener == null){
                            return;
                        }

                        viewListener.onError(BizUtils.buildErrorInfo(null, e));

                    }
                });
    }

    /**
     * 编辑待办事项
     * @param params
     */
    public void editTodoItem(Map<String, String> params){
        // The map goes to the model as given; which keys it holds is left entirely to the caller.
        Observable<TodoItemsDetailInfo> observable = model.editTodoItem(params);
        observable.subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<TodoItemsDetailInfo>(mCompositeDisposable){

                    @Override
                    public void onNext(TodoItemsDetailInfo model) {

                        BizLogger.debug(TAG, "editTodoItem detailInfo = " + mGson.toJson(model));
                        // 界面销毁后不再回调
                        if(!mAlive || viewListener == null){
                            return;
                        }

                        if(isSuccess(model)){
                            // A successful edit passes the returned detail to the view, the same
                            // as the detail load.
                            viewListener.onEditSuccess(model);

                        }else{
                            viewListener.onError(BizUtils.buildErrorInfo(model, null));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        BizLogger.error(TAG, "editTodoItem error ", e);
                        // 界面销毁后不再回调
                        if(!mAlive || viewListener == null){
                            return;
                        }

                        viewListener.onError(BizUtils.buildErrorInfo(null, e));

                    }
                });
    }

    /**
     * 通过FileModel异步上传附件
     * @param file
     */
    public void uploadFile(File file){
        // Only the path is passed on, so a null file throws NullPointerException here before the
        // model is reached. The outcome arrives later through the IFileEventListener callbacks
        // below, not through a return value.
        fileModel.uploadFileAsync(file.getPath());
    }

    @Override
    public void onError(BaseBizErrorInfo error) {
        BizLogger.debug(TAG,"onError " + mGson.toJson(error));
        // 界面销毁后不再回调
        if (!mAlive  || viewListener == null) {
            return;
        }

        viewListener.onError(error);
    }

    @Override
    public void onFileDownloaded(String filePath){
        // Nothing to do.
    }

    @Override
    public void onFileUploaded(String path, String fileId) {

        // 界面销毁后不再回调
        if (!mAlive || viewListener == null) {
            return;
        }

        // Only the server file ID is passed to the view, which signs with it.
        viewListener.onFileUploadSuccess(fileId);
    }
}
