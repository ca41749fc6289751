/*
 * Binds ad offers to RecyclerView rows showing an icon, a title, comma-separated tags and an open
 * button. The holder looks up its views once and records the button's layout text as a fallback
 * label. Each bind resets the whole row, because a recycled holder still carries the previous
 * offer's content: the label is set, tags are cleared and rebuilt, and the icon is loaded or set
 * to a placeholder. Pressing the button reports an event with the offer serialized to JSON, then
 * opens the store listing for the offer's package.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.squareup.picasso.Picasso;
import com.garrimex.base.oversea.R;
import com.garrimex.base.oversea.YcSdkOversea;

import app.helper.EventReporter;
import app.model.AdOffer;

import java.util.List;

public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.MoreAppsHolder> {

    public Context context;
    public List<AdOffer> items;

    public MoreAppsAdapter(Context context, List<AdOffer> list) {
        this.context = context;
        this.items = list;
    }

    @NonNull
    @Override
    public MoreAppsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more, parent, false);
        MoreAppsHolder moreAppsHolder = new MoreAppsHolder(inflate);
        return moreAppsHolder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(MoreAppsHolder holder, int position) {


        AdOffer tApp = items.get(position);

        holder.name.setText(tApp.getTitle());
        // An empty label falls back to the text captured when the holder was created, so a
        // recycled button never keeps another offer's label.
        if (!tApp.getBtn().isEmpty()) {
            holder.openButton.setText(tApp.getBtn());
        } else {
            holder.openButton.setText(holder.defaultBtnText);
        }
        final String tags = tApp.getTags();
        // A recycled row still holds the tags of the offer it showed before.
        holder.tagContainer.removeAllViews();

        if (tags != null && !tags.isEmpty()) {
            // Each comma-separated piece becomes one tag view, so "a,b" gives two tags.
            // String.split drops trailing empty pieces, so "a," gives one.
            String[] split = tags.split(",");
            for (int i = 0; i < split.length; i++) {
                TextView tv = new TextView(context);
                tv.setText(split[i]);
                // Padding and margins here are raw pixels, while setTextSize(12) is in sp.
                tv.setPadding(6, 6, 3, 3);
                tv.setTextColor(Color.rgb(0xff, 0x99, 0));
                tv.setTextSize(12);
                tv.setBackgroundResource(R.drawable.tag_bg);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, 10, 0);
                tv.setLayoutParams(layoutParams);

                holder.tagContainer.addView(tv);
            }
        }

        String icon = tApp.getIcon();
        if (!TextUtils.isEmpty(icon)) {
            // The same fallback drawable shows while the icon loads and if loading fails.
            Picasso.get()
                    .load(icon)
                    .placeholder(R.drawable.null_app_icon)
                    .error(R.drawable.null_app_icon)
                    .into(holder.icon);
        } else {
            // An empty icon URL sets the fallback directly, replacing any icon left from a
            // recycled row.
            holder.icon.setImageResource(R.drawable.null_app_icon);
        }



        holder.openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The offer is serialized to JSON text and parsed back into a JSON object to serve
                // as the event data, sent with a fixed event name and value 0.
                EventReporter.reportEvent("dailiang", 0, JSON.parseObject(JSON.toJSONString(tApp)));
                YcSdkOversea.openStore(tApp.getPkg());
            }
        });
    }

    public static class MoreAppsHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;
        public LinearLayout tagContainer;
        public Button openButton;
        /**
         * Captured once from the freshly inflated layout, before any bind changes the button text.
         */
        private final CharSequence defaultBtnText;

        public MoreAppsHolder(@NonNull View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.item_more_app_icon);
            name = itemView.findViewById(R.id.item_more_app_name);
            tagContainer = itemView.findViewById(R.id.item_more_tag_view);
            openButton = itemView.findViewById(R.id.item_more_open);
            defaultBtnText = openButton.getText();
        }
    }
}
