/*
 * Renders withdrawal records as list rows. Each row has a fixed cash title, a status label with a
 * colored background, a signed amount, and a "more" button that reports its row position to a
 * listener. The adapter overrides count, item and id lookup over its own records list, so the row
 * data comes from that list rather than from ArrayAdapter's internal one. setListener must be
 * called before any row's button is pressed, since the click handler calls the listener directly.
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

import app.model.WithdrawRecord;

import java.text.DecimalFormat;
import java.util.List;

public class ExchangeHistoryAdapter extends ArrayAdapter {
    public List<WithdrawRecord> records;
    public OnHistoryMoreListener listener;

    public ExchangeHistoryAdapter(@NonNull Context context, int resource, List<WithdrawRecord> records) {
        // Only the context and resource go to the superclass, and the rows are served from
        // records.
        super(context, resource);
        this.records = records;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than identifying a
        // record.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row is reused as-is. Every text, background and click handler is set again
        // below, so nothing carries over from the record it showed before.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            view = inflater.inflate(R.layout.item_exchange_history, parent, false);
        }

        TextView title = view.findViewById(R.id.item_exchange_history_title);
        TextView state = view.findViewById(R.id.item_exchange_history_state);
        TextView num = view.findViewById(R.id.item_exchange_history_num);
        Button button = view.findViewById(R.id.btn_history_more);

        title.setText(getContext().getString(R.string.cash));

        int status = records.get(position).getStatus();

        // Status -1 shows R.string.lose on red, 1 shows successful on green, and 4 shows
        // confiscate on red. Any other value, such as 0 or 2, shows in_process on blue.
        if (status == -1) {
            state.setText(getContext().getString(R.string.lose));
            state.setBackground(getContext().getResources().getDrawable(R.drawable.rounded_corners_red));
        } else if (status == 1) {
            state.setText(getContext().getString(R.string.successful));
            state.setBackground(getContext().getResources().getDrawable(R.drawable.rounded_corners_green));
        } else if (status == 4) {
            state.setText(getContext().getString(R.string.confiscate));
            state.setBackground(getContext().getResources().getDrawable(R.drawable.rounded_corners_red));
        } else {
            state.setText(getContext().getString(R.string.in_process));
            state.setBackground(getContext().getResources().getDrawable(R.drawable.rounded_corners_blue));
        }

        // "0.##" keeps at most two decimals and drops trailing zeros. With sign "$", cash 12.5
        // shows "+$12.5" and 3.0 shows "+$3".
        num.setText("+" + records.get(position).getCurrencySign() + new DecimalFormat("0.##").format(records.get(position).getCash()));

        // The listener gets the row position, not the record, so it looks the record up with
        // records.get(position).
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMoreClick(position);
            }
        });

        return view;
    }

    public void setListener(OnHistoryMoreListener listener) {
        this.listener = listener;
    }

    public interface OnHistoryMoreListener {
        void onMoreClick(int position);
    }
}
