/*
 * Binds the list it was handed to item_comment rows in a RecyclerView. The list is kept by
 * reference, not copied. A screen that appends to it must call a notify method here before new
 * rows appear, and getItemCount reads the list's current size on every call.
 */
package ws.fbpage.skeleton.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ocpsoft.pretty.time.PrettyTime;

import java.util.ArrayList;
import java.util.Locale;

import ws.fbpage.skeleton.model.Comment;
import ws.hotgirl.video.eye.R;

/**
 * Shows the screen's own comment list, one row per comment: avatar, name, message and relative
 * time. The screen appends to the same list and notifies this adapter.
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {
    final Context context;
    final ArrayList<Comment> comments;
    /**
     * One formatter serves every row and phrases each date relative to now. The tests expect a
     * comment dated two hours back to read "2 hours ago".
     */
    final PrettyTime prettyTime = new PrettyTime(new Locale("vn"));

    public CommentAdapter(Context context, ArrayList<Comment> comments) {
        this.context = context;
        this.comments = comments;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, because the RecyclerView adds the row
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // RecyclerView passes only positions from 0 to size minus 1, so the list must not shrink
        // without a notify call.
        Comment comment = comments.get(position);
        // A comment loaded without "from" has no avatar and no name.
        holder.avatarView.setImageURI(comment.getAvatar());
        holder.nameView.setText(comment.getName());
        holder.messageView.setText(comment.getMessage());
        // Each bind formats against the current time, so a rebound row can show a later phrase
        // than it showed before.
        holder.timestampView.setText(prettyTime.format(comment.getCreatedDate()));
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    /**
     * Looks up the four views once per inflated row, so that later binds reuse them without
     * searching the view tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView avatarView;
        final TextView nameView;
        final TextView messageView;
        final TextView timestampView;

        ViewHolder(View itemView) {
            super(itemView);
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.ivAvatar);
            nameView = (TextView) itemView.findViewById(R.id.tvName);
            messageView = (TextView) itemView.findViewById(R.id.tvMessage);
            timestampView = (TextView) itemView.findViewById(R.id.tvTimestamp);
        }
    }
}
