/*
 * Lists feedback messages as rows showing a title, a creation time and a status label. Each row
 * also has a "more" button that passes its row position to a registered listener. Row data comes
 * from the adapter's own list rather than ArrayAdapter's, and a null list yields an empty list.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garrimex.base.oversea.R;

import app.model.MessageInfo;

import java.util.List;

public class FeedbackHistoryAdapter extends ArrayAdapter {
    public List<MessageInfo> items;
    public OnFeedbackMoreListener listener;

    public FeedbackHistoryAdapter(@NonNull Context context, int resource, List<MessageInfo> messageInfos) {
        super(context, resource);
        this.items = messageInfos;
    }

    @Override
    public int getCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow list order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Recycled rows are reused, and every field and click handler is overwritten below.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            view = inflater.inflate(R.layout.item_feedback_history, parent, false);
        }


        TextView title = view.findViewById(R.id.text_feedback_history_title);
        TextView time = view.findViewById(R.id.text_feedback_history_time);
        TextView state = view.findViewById(R.id.text_feedback_history_state);
        Button button = view.findViewById(R.id.btn_feedback_history_more);

        String date = items.get(position).getCreateTime();
        // Every 't' or 'T' becomes a space, so a value of the form "dateTtime" is shown as "date
        // time".
        time.setText(date.replaceAll("[tT]", " "));
        title.setText(items.get(position).getTitle());
        int status = items.get(position).getStatus();
        // Status 0 and 1 have their own labels. Every other value, negatives included, shows
        // feedback_state_2.
        state.setText(status == 0 ? getContext().getString(R.string.feedback_state_0) : status == 1 ? getContext().getString(R.string.feedback_state_1) : getContext().getString(R.string.feedback_state_2));

        // setListener must have been called before a button is pressed, because the listener is
        // invoked directly.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMoreClick(position);
            }
        });
        return view;
    }

    public void setListener(OnFeedbackMoreListener listener) {
        this.listener = listener;
    }

    public interface OnFeedbackMoreListener {
        void onMoreClick(int position);
    }
}
