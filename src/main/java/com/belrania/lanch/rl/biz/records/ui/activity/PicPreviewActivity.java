/*
 * Shows a swipeable full-screen gallery of images listed in the intent, opening on a chosen index.
 * initData inflates one page view per entry and stores its resolved URL as the view tag; entries
 * that are not local files are passed through BizUtils.getOssUrl first. The inner adapter hands
 * these views to the ViewPager and starts a Glide load of the tagged URL each time the pager
 * instantiates a page. The toolbar's navigation button just finishes the activity.
 */
package com.belrania.lanch.rl.biz.records.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.ui.BaseActivity;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.base.util.BizUtils;

import java.util.ArrayList;
import java.util.List;

public class PicPreviewActivity extends BaseActivity {
    /**
     * Intent extra holding an ArrayList of image URLs or local file paths.
     */
    public static final String KEY_URLS = "image_urls" ;
    /**
     * Intent extra with the index of the page to show first; defaults to 0.
     */
    public static final String KEY_CURRENT = "selected" ;

    private static final String TAG = "PicPreviewActivity";
    private ViewPager viewPager;
    private MyPageAdapter pageAdapter ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_preview);
        viewPager = findViewById(R.id.preview_image_container) ;
        pageAdapter = new MyPageAdapter(getApplicationContext()) ;
        viewPager.setAdapter(pageAdapter) ;

        initToolbar() ;
        initData() ;

    }


    private void initData(){
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext()) ;
        Intent intent = getIntent() ;
        ArrayList<String> urls = intent.getStringArrayListExtra(KEY_URLS);
       // The index is passed to the pager unchecked; ViewPager clamps it into the page range, so 7
       // with three pages opens page 2.
       int selected = intent.getIntExtra(KEY_CURRENT,0) ;
        BizLogger.debug(TAG,"initData urls " + urls);
        // A null or empty list leaves the adapter with no views, so no pages are shown.
        if(urls != null && urls.size() > 0){
            int size = urls.size() ;
            List<View> itemViews = new ArrayList<>(size) ;

            for(int i = 0 ; i < size ; i ++){
                // Inflated without a parent because the adapter adds each view to the pager
                // container and removes it again.
                View view = inflater.inflate(R.layout.layout_pic_preview_item,null) ;
                itemViews.add(view) ;
                String url = urls.get(i) ;
                // Local paths are kept as they are; every other entry is replaced by the result of
                // BizUtils.getOssUrl before being tagged.
                if(!BizUtils.isLocalFile(url)){
                    url = BizUtils.getOssUrl(url) ;
                }
                view.setTag(url) ;
            }
            pageAdapter.setViews(itemViews) ;
            // Set after the adapter has its views, since the pager can only move to a page within
            // its current count.
            viewPager.setCurrentItem(selected);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With the default getItemPosition existing pages are kept, so this call only makes the
        // pager re-read the count.
        pageAdapter.notifyDataSetChanged();
    }

    /**
     * Page views are created once and reused. destroyItem only detaches a view, and
     * instantiateItem reattaches the same instance and loads its image again.
     */
    private class  MyPageAdapter extends PagerAdapter{
        private List<View> views = new ArrayList<>() ;
        public MyPageAdapter(Context context) {
        }

        public void setViews(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views == null ? 0 : views.size() ;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is keyed by its own view, matching the object instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = views.get(position) ;
            ImageView imageView = view.findViewById(R.id.preview_image) ;
            String url = (String) view.getTag() ;
                // Glide is bound to the activity, so its loads follow the activity lifecycle.
                Glide.with(PicPreviewActivity.this).load(url).into(imageView) ;

            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(views.get(position));
        }
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        TextView centerTitle = toolbar.findViewById(R.id.my_toolbar_title) ;
        if(centerTitle != null){
            centerTitle.setText("图片预览") ;
        }
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar is non-null
        // here.
        getSupportActionBar().setHomeButtonEnabled(true) ;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


}
