/*
 * Shows a guide as a ViewPager of three full-page images, with a row of dots and a red indicator
 * that slides between them as the user swipes. initData builds the page images and the dots before
 * the adapter is set. A one-shot layout listener then measures the dot spacing, which the scroll
 * listener uses to move the indicator. The start button is visible only on the last page; it opens
 * DoodleActivity and finishes the guide.
 */
package cn.wx.wxboard.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.wx.wxboard.R;

import java.util.ArrayList;

public class GuideActivity extends Activity {

    private ViewPager vp_guide;
    private LinearLayout ll_container;
    private ImageView iv_red_point;
    private Button btn_start;

    private ArrayList<ImageView> mImageViewList;//引导页集合的图片对象
    /**
     * Its length sets both the number of pages and the number of dots.
     */
    private int[] mImageIds = new int[] {R.drawable.doodle_shader1, R.drawable.doodle_shader2, R.drawable.doodle_shader3};//图片数组
    //两个点的间距
    private int mPointDis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested after
        // content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_guid);
        initViews();
        // getCount reads mImageViewList, so the list must be filled before the adapter is set on
        // the next line.
        initData();
        vp_guide.setAdapter(new GuideAdapter());
    }

    // 初始化控件
    private void initViews() {
        vp_guide = findViewById(R.id.vp_guide);
        ll_container = findViewById(R.id.ll_container);
        iv_red_point = findViewById(R.id.iv_red_point);
        btn_start = findViewById(R.id.btn_start);
        // 界面滑动监听
        vp_guide.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // 界面滑动进度监听, 在界面滑动过程中会被频繁调用
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.d("------>当前位置:", position + "");
                Log.d("------>偏移百分比:", positionOffset + "");

                // 注意event的父控件, 因为这个params需要根据父控件性质进行设置
                int leftMargin = (int) (mPointDis * positionOffset) + position * mPointDis;
                // For example, with mPointDis 40, position 1 and offset 0.5 the indicator sits at
                // 40*0.5 + 1*40 = 60 px; until layout has measured the spacing, mPointDis is 0 and
                // the indicator stays at the left. The cast requires the indicator's parent to be
                // a RelativeLayout.
                RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) iv_red_point.getLayoutParams();
                rightParams.leftMargin = leftMargin;
                iv_red_point.setLayoutParams(rightParams);
            }

            // 界面被选中
            @Override
            public void onPageSelected(int position) {
                // The start button shows only on the last page and hides again when the user
                // swipes back.
                if (position == mImageViewList.size() - 1) {
                    btn_start.setVisibility(View.VISIBLE);
                }else {
                    btn_start.setVisibility(View.INVISIBLE);
                }
            }

            // 界面相对应的事件
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Dot positions exist only after layout, so the spacing is measured here once and the
        // listener removes itself so it does not run on every later layout pass.
        iv_red_point.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 当layout执行结束之后回调此方法
                iv_red_point.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Needs at least two dots; the spacing is the difference between left edges, so it
                // includes the 10 px margin set in initData.
                mPointDis = ll_container.getChildAt(1).getLeft() - ll_container.getChildAt(0).getLeft();
                Log.d("------>计算两个圆点的距离", mPointDis + "");
            }
        });

        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 进入主页面
                startActivity(new Intent(getApplicationContext(), DoodleActivity.class));
                // Finishing takes the guide off the back stack, so going back from the board does
                // not return here.
                GuideActivity.this.finish();
            }
        });
    }

    // 初始化数据
    private void initData() {
        mImageViewList = new ArrayList<>();
        // 初始化引导页的3个页面
        for (int i=0;i<mImageIds.length;i++) {
            ImageView image = new ImageView(this);
            // Set as the background so the drawable stretches to fill the page.
            image.setBackgroundResource(mImageIds[i]);
            mImageViewList.add(image);
            // 初始化小圆点
            ImageView point = new ImageView(this);
            point.setImageResource(R.drawable.doodle_thumb_normal);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i > 0) {
                // 从第二个点开始设置其左边距
                params.leftMargin = 10;
            }
            point.setLayoutParams(params); // 设置圆点的布局参数
            ll_container.addView(point);//将圆点添加给线性布局器
        }
    }

    /**
     * Serves the prebuilt ImageViews directly; each page object is the view itself, so
     * isViewFromObject is a reference comparison.
     */
    class GuideAdapter extends PagerAdapter {

        /**
         * 1.获取页面的总数
         */
        @Override
        public int getCount() {
            return mImageViewList.size();
        }

        /**
         * 2.view 代表页面视图 ,object 代表每个添加给viewpager的View对象
         * 判断当前加载好的界面 和 当前添加给viewpager对象 是否保存在一起.
         * 如果返回false,标示当前不在一起
         * 如果返回true,标示当前在一起
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * 3. 返回当前需要显示的条目并显示要显示的条目.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Reuses the list's view instead of creating one; destroyItem must detach it, because
            // adding a view that still has a parent throws.
            ImageView item = mImageViewList.get(position);
            container.addView(item);
            return item;
        }

        /**
         * 4.移除条目  object：当前需要移除的条目
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
