/*
 * Shows a bottom-sheet list of strings on XPopup's BottomPopupView, using a ListView from the
 * test_pop layout. An inner BaseAdapter binds each string to a recycled row, turning the row text
 * white while pressed and back to #333333 on release, and a scroll listener restores that color on
 * the visible rows once dragging starts. Tapping a row shows a Toast with its string and dismisses
 * the popup.
 */
package cn.wx.view.pop;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.wx.view.R;

import com.lxj.xpopup.core.BottomPopupView;

import java.util.ArrayList;
import java.util.List;

public class TestPopup extends BottomPopupView {
    /**
     * Kept for inflating rows and showing the Toast.
     */
    private Context context;

    private ListView listview;
    /**
     * The same list object the adapter reads and the item-click handler indexes, so positions line
     * up.
     */
    private List<String> names=new ArrayList<>();
    private MyAdapter myAdapter;

    /**
     * Stored as each row's tag so recycled rows skip findViewById, and so the scroll listener can
     * reach the text view.
     */
    public final class ViewHolder{
        public TextView tvText;
    }

    private class MyAdapter extends BaseAdapter implements ListAdapter{

        private List<String> lists=new ArrayList<>();

        /**
         * Keeps the caller's list by reference rather than a copy; a null list makes getCount
         * throw.
         */
        public MyAdapter(List<String> lists){
            this.lists=lists;
        }

        private LayoutInflater mInflater;

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public Object getItem(int position) {
            return lists.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id.
            return position;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder=null;
            if(convertView==null){
                mInflater=LayoutInflater.from(context);
                // Inflating with a null parent means the layout params on listitem's root are not
                // resolved against the list.
                convertView=mInflater.inflate(R.layout.listitem,null);
                holder=new ViewHolder();
                holder.tvText=convertView.findViewById(R.id.tv_text);
                convertView.setTag(holder);
            }else{
                holder=(ViewHolder)convertView.getTag();
            }
            holder.tvText.setText(lists.get(position));
            // Reset on every bind because a recycled row may still carry the white pressed color.
            holder.tvText.setTextColor(Color.parseColor("#333333"));
            ViewHolder holderRef=holder;
            holder.tvText.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Down whitens the text, up and cancel restore #333333, and move leaves it
                    // unchanged; returning false does not consume the touch.
                    switch (event.getAction()& MotionEvent.ACTION_MASK){
                        case MotionEvent.ACTION_DOWN:
                            holderRef.tvText.setTextColor(Color.parseColor("#FFFFFF"));
                            break;
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            holderRef.tvText.setTextColor(Color.parseColor("#333333"));
                            break;
                        case MotionEvent.ACTION_MOVE:

                            break;
                    }
                    return false;
                }
            });
            return convertView;
        }
    }

    /**
     * names is stored, not copied; onCreate hands it to the adapter.
     */
    public TestPopup(Context context, List<String> names) {
        super(context);
        this.context=context;
        this.names=names;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.test_pop;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        listview=findViewById(R.id.listview);
        myAdapter=new MyAdapter(names);
        listview.setAdapter(myAdapter);
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A press that turns into a scroll never reaches the text view's up/cancel.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    for (int i = 0; i < view.getChildCount(); i++) {
                        Object tag = view.getChildAt(i).getTag();
                        if (tag instanceof ViewHolder) {
                            ((ViewHolder) tag).tvText.setTextColor(Color.parseColor("#333333"));
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                    long id) {
                // position indexes names directly, the same list the adapter shows.
                Toast.makeText(context, "点击=》"+names.get(position), Toast.LENGTH_SHORT).show();
                dismiss();
            }
        });
    }
}
