/*
 * Shows one answer-card row per question and keeps each row's picks in that question's own
 * selectAnswer list. convert hides the option views past the option count and binds each visible
 * option to a key. The key is a letter for choice questions, or "1"/"0" for a judge question. A
 * click edits the list in place, rebinds every row through notifyDataSetChanged and then calls
 * AnswerChange.change.
 */
package cn.wx.rtcs.ui.room.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import cn.wx.rtcs.R;
import cn.wx.rtcs.bean.DaTiKa;
import cn.wx.rtcs.utils.RoomUtil;

/**
 * One row per question of a student's answer card. Options A..F (as many as the card has); a judge
 * question offers 对 ("1") and 错 ("0"). A single or judge question keeps one pick, a multiple-choice
 * question toggles each; every change is reported through AnswerChange.
 */
public class DaTiKaAdapter extends BaseQuickAdapter<DaTiKa, BaseViewHolder> {
    /**
     * OPTION_IDS and LETTERS are parallel: index i is the view and letter of the i-th option, so
     * at most six options can ever be shown, whatever getOptionsNumber returns.
     */
    private static final int[] OPTION_IDS = {R.id.tv_a, R.id.tv_b, R.id.tv_c, R.id.tv_d, R.id.tv_e, R.id.tv_f};
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F"};
    private final AnswerChange answerChange;

    public DaTiKaAdapter(int layoutResId, List<DaTiKa> data, AnswerChange answerChange) {
        super(layoutResId, data);
        this.answerChange = answerChange;
    }

    @Override
    protected void convert(BaseViewHolder helper, DaTiKa item) {
        helper.setText(R.id.tv_index, item.getIndex() + ".");
        boolean judge = item.getType() == RoomUtil.TOPIC_TYPE_JUDGE;
        int count = judge ? 2 : item.getOptionsNumber();
        for (int i = 0; i < OPTION_IDS.length; i++) {
            TextView option = helper.getView(OPTION_IDS[i]);
            // Views are recycled, so options past the count must be hidden on every bind; with
            // count 4, tv_e and tv_f go GONE.
            if (i >= count) {
                option.setVisibility(View.GONE);
                continue;
            }
            // The key, not the label, is what goes into selectAnswer and what contains() is
            // checked against, so a judge pick is stored as "1" or "0".
            String key = judge ? (i == 0 ? "1" : "0") : LETTERS[i];
            option.setVisibility(View.VISIBLE);
            option.setText(judge ? (i == 0 ? "对" : "错") : key);
            option.setSelected(item.getSelectAnswer().contains(key));
            option.setOnClickListener(v -> {
                List<String> selected = item.getSelectAnswer();
                if (item.getType() == RoomUtil.TOPIC_TYPE_MORE) {
                    // remove returns false when the key was not picked, so one call toggles:
                    // picked keys go out, others come in.
                    if (!selected.remove(key)) {
                        selected.add(key);
                    }
                } else {
                    selected.clear();
                    selected.add(key);
                }
                notifyDataSetChanged();
                answerChange.change();
            });
        }
    }

    public interface AnswerChange {
        void change();
    }
}
