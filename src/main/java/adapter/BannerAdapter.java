/*
 * Supplies pager pages for a list of banner media items. Each page shows a title, then either a
 * muted, looping video or an image, and a button whose action depends on the item's type.
 * instantiateItem inflates the page, stores a holder of its views as the view's tag and adds the
 * page to the container. destroyItem reads that tag back to release the page's player before
 * removing the view. The page view itself is the key object the pager tracks, and isViewFromObject
 * relies on that.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.squareup.picasso.Picasso;
import com.garrimex.base.oversea.R;
import com.garrimex.base.oversea.YcSdkOversea;

import app.model.BannerMediaItem;

import java.util.List;

public class BannerAdapter extends PagerAdapter {
    public Context context;
    public List<BannerMediaItem> items;

    public BannerAdapter(Context context, List<BannerMediaItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so the pager shows nothing instead of failing.
        if (null != items) {
            return items.size();
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view itself as the key, so an identity check is
        // enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // attachToRoot is false because the view is added to the container explicitly at the end,
        // after it is filled in.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_banner, container, false);
        BannerHolder holder = new BannerHolder();
        holder.button = inflate.findViewById(R.id.item_banner_btn);
        holder.videoPlayer = inflate.findViewById(R.id.item_banner_video);
        holder.image = inflate.findViewById(R.id.item_banner_image);
        holder.title = inflate.findViewById(R.id.item_banner_title);

        BannerMediaItem mediaItem = items.get(position);

        holder.title.setText(mediaItem.getTitle());

        // A non-null, non-empty video address wins over the image. For example, an item with both
        // a video and an image shows only the video.
        if (mediaItem.getVideo() != null && !mediaItem.getVideo().isEmpty()) {
            // INVISIBLE, unlike GONE, keeps the hidden view's layout space, so the page size does
            // not change between the two kinds.
            holder.image.setVisibility(View.INVISIBLE);
            holder.videoPlayer.setVisibility(View.VISIBLE);
            // Every video page gets its own player, and destroyItem must release it. Without that
            // release, players would pile up as the user swipes.
            SimpleExoPlayer player = new SimpleExoPlayer.Builder(context).build();
            holder.videoPlayer.setPlayer(player);
            // A negative timeout and no auto-show keep the playback controls from appearing on
            // their own.
            holder.videoPlayer.setControllerShowTimeoutMs(-1);
            holder.videoPlayer.setControllerAutoShow(false);
            com.google.android.exoplayer2.MediaItem media = com.google.android.exoplayer2.MediaItem.fromUri(Uri.parse(mediaItem.getVideo()));
            player.setMediaItem(media);
            player.prepare();
            // Volume 0 mutes the banner, and REPEAT_MODE_ALL makes the single media item loop.
            player.setVolume(0);
            player.play();
            player.setRepeatMode(Player.REPEAT_MODE_ALL);
        } else {
            holder.image.setVisibility(View.VISIBLE);
            holder.videoPlayer.setVisibility(View.INVISIBLE);
            Picasso.get().load(mediaItem.getImage()).into(holder.image);
        }

        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "gp" opens the store listing for the item's package, and "web" hands the URL to
                // whatever app handles ACTION_VIEW. Any other type leaves the button doing
                // nothing.
                if (mediaItem.getType().equals("gp")) {
                    YcSdkOversea.openStore(mediaItem.getPkg());
                } else if (mediaItem.getType().equals("web")) {
                    String url = mediaItem.getUrl();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    context.startActivity(intent);
                }
            }
        });

        // destroyItem finds the player again through this tag.
        inflate.setTag(holder);
        container.addView(inflate);
        return inflate;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        BannerHolder tag = (BannerHolder) view.getTag();
        // Image-only pages have no player attached, so only the view is removed. Clearing the
        // view's player after release detaches the released instance.
        if (tag.videoPlayer != null) {
            SimpleExoPlayer player = (SimpleExoPlayer) tag.videoPlayer.getPlayer();
            if (player != null) {
                player.release();
                tag.videoPlayer.setPlayer(null);
            }
        }
        container.removeView(view);
    }

    /**
     * Groups the four views found in one page, so that they can be reached later through the view
     * tag.
     */
    public static class BannerHolder {
        public Button button;
        public PlayerView videoPlayer;
        public ImageView image;
        public TextView title;
    }
}
