/*
 * Shows a PDF named by intent extras, either a local path or a remote URL that FileModel downloads
 * first. For local files it also adds a toolbar button that opens the file in another app.
 * mFilePath holds the path for that button: it is set at once for a local file and in the download
 * callback for a remote one. Progress goes through startLoading and then loadedSuccess or
 * loadedFailure, and every failure also shows a short toast.
 */
package com.belrania.lanch.rl.biz.records.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belrania.develop.pdfview.IPdfViewLoadListener;
import com.belrania.develop.pdfview.PdfView;
import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.bean.BaseBizErrorInfo;
import com.belrania.lanch.rl.biz.base.model.FileModel;
import com.belrania.lanch.rl.biz.base.model.listeners.IFileEventListener;
import com.belrania.lanch.rl.biz.base.ui.BaseActivity;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.base.util.OpenFileUtils;

/**
 * pdf预览
 */
public class PdfViewActivity extends BaseActivity {

    /**
     * Display name of the file, taken from the extra or, when that is empty, derived from the URL.
     */
    private String mFileLocalName ;
    /**
     * Local path opened by the third-party button; for a remote file it stays null until the
     * download finishes.
     */
    private String mFilePath ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_view);

        Intent intent = getIntent();
        String pdfUrl = intent.getStringExtra("pdf_url");
        String fileName = intent.getStringExtra("pdf_file_name");
        // A missing extra means the URL is treated as remote and downloaded.
        boolean isLocal = intent.getBooleanExtra("pdf_is_local",false) ;
        //如果是本地文件，显示第三方打开按钮
        if(isLocal){
            mFileLocalName = fileName ;
            if(TextUtils.isEmpty(mFileLocalName)){
                mFileLocalName = BizUtils.getFileNameFromUrl(pdfUrl) ;
            }
            mFilePath = pdfUrl ;
            updateMenu();
        }

        BizLogger.debug(PdfViewActivity.class.getSimpleName(),"url " + pdfUrl + " fileName " + fileName + " isLocal " + isLocal);

        // With no URL there is nothing to load, so the error toast is shown and the activity
        // closes.
        if(TextUtils.isEmpty(pdfUrl)){
            toastError();
            finish();
        }else{
            if(TextUtils.isEmpty(fileName)){
                fileName = BizUtils.getFileNameFromUrl(pdfUrl) ;
            }
            mFileLocalName = fileName ;
            setTitle("");
            startLoading();

            PdfView pdfView = findViewById(R.id.pdfView) ;
            if(isLocal){
                loadPdfFile(pdfView,pdfUrl) ;
            }else{
                // The listener is created with the activity lifecycle. On success the downloaded
                // path replaces the URL both for rendering and for the open button.
                FileModel fileModel = new FileModel(new IFileEventListener() {
                    @Override
                    public void onFileDownloaded(String filePath) {
                        mFilePath = filePath ;
                        loadPdfFile(pdfView,filePath) ;

                    }

                    @Override
                    public void onError(BaseBizErrorInfo error) {
                        loadedFailure(error);
                        toastError();
                    }

                    @Override
                    public void onFileUploaded(String remoteFilePath, String localFileName) {

                    }
                },getLifecycle()) ;

                fileModel.downloadFile(getApplicationContext(),pdfUrl,true,fileName);
            }
        }
    }


    private void updateMenu(){
        // Inflated with the toolbar only for layout parameters and attached by hand below, so each
        // call appends one more button view.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_wuxiao_btn,getToolbar(),false) ;
        TextView textView = view.findViewById(R.id.text);
        textView.setText("第三方工具打开");
        view.setOnClickListener(v -> {
            // The intent is built at click time, so it uses whatever mFilePath holds then; an
            // exception from starting the other app is caught and dropped.
            Intent intent2 = OpenFileUtils.getFileIntent(getApplicationContext(), mFilePath, "application/pdf");
            try {
                getApplicationContext().startActivity(intent2);
            } catch (Exception e) {
            }
        });
        getToolbar().addView(view);
    }

     private void loadPdfFile(PdfView pdfView,String filePath){
         // A finished load leaves the loading state and adds the open button. An error is logged,
         // passed to loadedFailure and toasted.
         pdfView.loadPdfFile(filePath, new IPdfViewLoadListener() {
             @Override
             public void onLoadStart() {

             }

             @Override
             public void onLoadEnd() {

                 loadedSuccess();
                 updateMenu();
             }

             @Override
             public void onError(Throwable t) {
                 BizLogger.error(PdfViewActivity.class.getSimpleName(),"load pdf error",t);
                 loadedFailure(t);
                 toastError();
             }
         });
     }

    private void toastError(){
        Toast.makeText(getApplicationContext(),"文件加载失败",Toast.LENGTH_SHORT).show();
    }
}
