/*
 * Shows one page post in detail with its like, comment and share counts, and lists its comments
 * from the Graph API in pages of 20. onCreate reads the post, page profile and user from the
 * application object, binds the views and wires the load-more and post buttons. It then calls
 * renderPost, which fills the header, sets the like and share handlers and starts loadComments.
 * loadComments and loadMoreComments share nextPageRequest and the comments list, which
 * parseComments fills and the adapter displays. Posting needs a logged-in user: otherwise a login
 * dialog runs, and onActivityResult forwards its result so loadCurrentUser can fetch the user and
 * then post.
 */
package ws.fbpage.skeleton.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.ocpsoft.pretty.time.PrettyTime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import lib.ui.dialog.DialogBuilder;
import wind.studio.sdk.session.SessionManager;
import ws.fbpage.skeleton.AppApplication;
import ws.fbpage.skeleton.adapter.CommentAdapter;
import ws.fbpage.skeleton.model.Comment;
import ws.fbpage.skeleton.model.Post;
import ws.fbpage.skeleton.model.UserInfo;
import ws.fbpage.skeleton.model.UserProfile;
import ws.fbpage.skeleton.utils.CommentLayoutManager;
import ws.fbpage.skeleton.utils.Constants;
import ws.fbpage.skeleton.utils.MyRecyclerView;
import ws.hotgirl.video.eye.R;

public class FeedDetailStatusActivity extends AppCompatActivity {

    ImageView avatarView;
    TextView nameText;
    TextView timestampText;
    TextView messageText;
    TextView noLikeText;
    TextView likeCountText;
    TextView commentCountText;
    TextView shareCountText;
    LinearLayout likeLayout;
    ImageView likeIcon;
    ImageView likedIcon;
    TextView likeButton;
    LinearLayout commentLayout;
    LinearLayout shareLayout;
    SimpleDraweeView imageOne;
    MyRecyclerView commentList;
    LinearLayout moreCommentLayout;
    ProgressBar progressBar;
    TextView postButton;
    EditText commentInput;

    UserProfile page;
    Post post;
    /**
     * Receives the login dialog's results through onActivityResult. The LoginButton callback set
     * up in onCreate is registered on it, so it is created once for the whole activity.
     */
    final CallbackManager callbackManager = CallbackManager.Factory.create();
    UserInfo user;
    PrettyTime prettyTime = new PrettyTime(new Locale("vn"));
    /**
     * Used both by parseComments, to read Graph created_time strings, and by addLocalComment, to
     * write the local comment's time, so both sides use one pattern.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ");
    String pageId = "";
    String facebookAppId = "";
    String appAccessToken = "";
    String userId = "";
    /**
     * Holds loaded comments in arrival order, followed by locally added ones. The adapter is built
     * over this same list, so a row appears when the list grows and the adapter is notified.
     */
    ArrayList<Comment> comments = new ArrayList<>();
    /**
     * Null until loadComments receives at least one comment or the first local comment is added.
     * addLocalComment checks for null to decide between creating it and notifying an insert.
     */
    CommentAdapter commentAdapter;
    AccessToken accessToken;
    /**
     * Request for the next page of comments, taken from each response. It is null before the first
     * response and when a response has no next page; in both cases loadMoreComments sends nothing.
     */
    GraphRequest nextPageRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feeddetail_status);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(null);

        // The post, page profile and user come from the application object, not the Intent.
        // renderPost reads post without a null check, so it must be set before this activity
        // starts.
        post = ((AppApplication)getApplicationContext()).getPost();
        page = ((AppApplication)getApplicationContext()).getUserProfile();
        user = ((AppApplication)getApplicationContext()).getUserInfo();

        // App-level token used to read the page's comments without a logged-in user
        pageId = SessionManager.getInstance(this).getPageId().length() > 0 ? SessionManager.getInstance(this).getPageId() : getResources().getString(R.string.page_id);
        facebookAppId = getResources().getString(R.string.facebook_app_id);
        appAccessToken = getResources().getString(R.string.app_access_token);
        userId = getResources().getString(R.string.userId);
        // Built from resource strings with the remaining token fields null. Only loadComments uses
        // it; login, the user lookup and posting rely on AccessToken.getCurrentAccessToken()
        // instead.
        accessToken = new AccessToken(appAccessToken,
                facebookAppId,
                userId,
                null, null, null, null, null);

        // Must run before the listeners below are attached, because they are set on the views it
        // looks up.
        bindViews();

        moreCommentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMoreComments();
            }
        });
        postButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input is ignored, and the trimmed text is what gets
                // posted.
                if (!commentInput.getText().toString().trim().equals("")) {
                    if (AccessToken.getCurrentAccessToken() != null){
                        postComment(commentInput.getText().toString().trim());
                    } else {
                        // No logged-in user, so a cancelable login dialog is shown. On success the
                        // dialog closes and loadCurrentUser fetches the profile, then posts the
                        // text still in the input. Cancel or error only closes the dialog and
                        // leaves the text in place.
                        View dialogView = getLayoutInflater().inflate(R.layout.dialog_login, null);
                        final DialogBuilder dialog = new DialogBuilder(FeedDetailStatusActivity.this).setView(dialogView);
                        dialog.setCancelable(true);
                        LoginButton loginButton = (LoginButton) dialogView.findViewById(R.id.lnFacebookLogin);
                        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                            @Override
                            public void onSuccess(LoginResult loginResult) {
                                dialog.dismiss();
                                loadCurrentUser();
                            }

                            @Override
                            public void onCancel() {
                                dialog.dismiss();
                            }

                            @Override
                            public void onError(FacebookException e) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                }
            }
        });
        // Runs last, after the views are bound and the buttons wired, because it also sets
        // handlers and starts the first comment load.
        renderPost();
    }

    /**
     * Fills the header from page and post, then sets the count labels, the like state and the like
     * and share handlers. It ends by starting loadComments, so each call also reloads the first
     * page of comments.
     */
    void renderPost() {
        if (page != null) {
            avatarView.setImageURI(Uri.parse(page.getAvatar()));
            nameText.setText(page.getName());
        }
        messageText.setText(post.getMessage());
        timestampText.setText(prettyTime.format(post.getCreatedDate()));

        // noLikeText shows only when likes, comments and shares are all zero. Otherwise each count
        // gets its own label, hidden when that count is zero. One like reads "1 Like" and three
        // read "3 Likes".
        if ((post.getLikeCount() > 0) || (post.getCommentCount() > 0) || (post.getShareCount() > 0)) {
            noLikeText.setVisibility(View.GONE);
            if (post.getLikeCount() > 0) {
                String likecount = post.getLikeCount() == 1 ? "1 Like" : post.getLikeCount() + " Likes";
                likeCountText.setText(likecount);
                likeCountText.setVisibility(View.VISIBLE);
            } else likeCountText.setVisibility(View.GONE);

            if (post.getCommentCount() > 0) {
                String commentcount = post.getCommentCount() == 1 ? "1 Comment" : post.getCommentCount() + " Comments";
                commentCountText.setText(commentcount);
                commentCountText.setVisibility(View.VISIBLE);
            } else commentCountText.setVisibility(View.GONE);

            if (post.getShareCount() > 0) {
                String sharecount = post.getShareCount() == 1 ? "1 Share" : post.getShareCount() + " Shares";
                shareCountText.setText(sharecount);
                shareCountText.setVisibility(View.VISIBLE);
            } else shareCountText.setVisibility(View.GONE);
        } else noLikeText.setVisibility(View.VISIBLE);

        if (post.isLiked()){
            likedIcon.setVisibility(View.VISIBLE);
            likeIcon.setVisibility(View.GONE);
            likeButton.setTextColor(getResources().getColor(R.color.likedColor));
        } else {
            likedIcon.setVisibility(View.GONE);
            likeIcon.setVisibility(View.VISIBLE);
            likeButton.setTextColor(getResources().getColor(R.color.likeColor));
        }

        likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the like locally: it flips isLiked, moves the count by one and redraws
                // the icon, color and label. With a count of 1, unliking drops it to 0 and hides
                // the label, and noLikeText is not shown again here.
                post.setLiked(!post.isLiked());
                if (post.isLiked()){
                    likedIcon.setVisibility(View.VISIBLE);
                    likeIcon.setVisibility(View.GONE);
                    likeButton.setTextColor(getResources().getColor(R.color.likedColor));
                    post.setLikeCount(post.getLikeCount() + 1);
                    if (post.getLikeCount() > 0) {
                        String likecount = post.getLikeCount() == 1 ? "1 Like" : post.getLikeCount() + " Likes";
                        likeCountText.setText(likecount);
                        likeCountText.setVisibility(View.VISIBLE);
                    } else likeCountText.setVisibility(View.GONE);
                } else {
                    likedIcon.setVisibility(View.GONE);
                    likeIcon.setVisibility(View.VISIBLE);
                    likeButton.setTextColor(getResources().getColor(R.color.likeColor));
                    post.setLikeCount(post.getLikeCount() - 1);
                    if (post.getLikeCount() > 0) {
                        String likecount = post.getLikeCount() == 1 ? "1 Like" : post.getLikeCount() + " Likes";
                        likeCountText.setText(likecount);
                        likeCountText.setVisibility(View.VISIBLE);
                    } else likeCountText.setVisibility(View.GONE);
                }
            }
        });

        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the post's link through the share dialog. The share count shown is left
                // unchanged.
                ShareLinkContent content = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(post.getLink()))
                        .build();
                ShareDialog.show(FeedDetailStatusActivity.this, content);
            }
        });

        loadComments();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This forwarding is what makes the LoginButton callback from onCreate fire. Without it
        // onSuccess never runs and nothing is posted after login.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs after a successful login. It requests id, name and picture for the current user, stores
     * them as user both here and in the application object, then posts the current input text. If
     * the response has no JSON body or a field is missing, nothing is stored or posted.
     */
    void loadCurrentUser() {
        if (AccessToken.getCurrentAccessToken() != null) {
            GraphRequest currentRequest = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                @Override
                public void onCompleted(JSONObject object, GraphResponse response) {
                    JSONObject jsonDict = response.getJSONObject();
                    if (jsonDict != null) {
                        try {
                            JSONObject jsonPicture = jsonDict.getJSONObject("picture");
                            JSONObject jsonData = jsonPicture.getJSONObject("data");
                            String avatar = jsonData.getString("url");
                            String uid = jsonDict.getString("id");
                            String name = jsonDict.getString("name");

                            user = new UserInfo();
                            user.setId(uid);
                            user.setName(name);
                            user.setAvatar(avatar);
                            ((AppApplication)getApplicationContext()).setUser(user);

                            // Reads the input again instead of taking a parameter, so the text
                            // typed before the login dialog is what gets posted.
                            postComment(commentInput.getText().toString().trim());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            Bundle parameters = new Bundle();
            parameters.putString("fields", "id,name,picture");
            currentRequest.setParameters(parameters);
            currentRequest.executeAsync();
        }
    }

    /**
     * Raises the post's comment count, refreshes its label and appends the comment to the list; no
     * Graph request is sent here. addLocalComment takes its text straight from commentInput, so
     * the input is cleared only after it runs. Clearing first would add an empty comment.
     */
    public void postComment(String message){
        post.setCommentCount(post.getCommentCount() + 1);
        updateCommentCount();
        addLocalComment();
        commentInput.setText("");
        commentInput.clearFocus();
    }

    /**
     * Builds a comment from the user's name and avatar and the current input. It gets the fixed id
     * "123", zero counts, and the current time as both a string and a Date. user must be non-null
     * here.
     */
    void addLocalComment(){
        Comment localComment = new Comment();
        localComment.setId("123");
        localComment.setCommentCount(0);
        localComment.setLikeCount(0);
        localComment.setLiked(false);
        localComment.setAvatar(user.getAvatar());
        localComment.setCreatedTime(dateFormat.format(new Date()));
        localComment.setCreatedDate(new Date());
        localComment.setMessage(commentInput.getText().toString().trim());
        localComment.setName(user.getName());
        comments.add(localComment);
        // The adapter only exists once comments were loaded; create it for the first comment
        if (commentAdapter == null) {
            commentAdapter = new CommentAdapter(FeedDetailStatusActivity.this, comments);
            CommentLayoutManager layoutManager = new CommentLayoutManager(FeedDetailStatusActivity.this);
            layoutManager.setOrientation(CommentLayoutManager.VERTICAL);
            commentList.setLayoutManager(layoutManager);
            commentList.setAdapter(commentAdapter);
        } else {
            // With 20 loaded comments the new one lands at index 20, and only that row is
            // announced as inserted.
            commentAdapter.notifyItemInserted(comments.size() - 1);
        }
        // Scrolls to the last index so the comment just added is in view.
        commentList.smoothScrollToPosition(comments.size() - 1);
    }

    /**
     * Shows the comment label for a positive count and hides noLikeText, because at least one
     * count is now non-zero. A zero count only hides the comment label.
     */
    void updateCommentCount(){
        if (post.getCommentCount() > 0) {
            String commentcount = post.getCommentCount() == 1 ? "1 Comment" : post.getCommentCount() + " Comments";
            commentCountText.setText(commentcount);
            commentCountText.setVisibility(View.VISIBLE);
            noLikeText.setVisibility(View.GONE);
        } else {
            commentCountText.setVisibility(View.GONE);
        }

    }

    /**
     * Requests the first 20 comments, with the fields parseComments reads, using the accessToken
     * built in onCreate. Because nextPageRequest is reset first, a load-more tap before the
     * response arrives sends nothing.
     */
    void loadComments(){
        nextPageRequest = null;
        GraphRequest commentRequest = new GraphRequest(accessToken, "/"+post.getId()+"/comments", null, HttpMethod.GET, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                if (response != null){
                    nextPageRequest = response.getRequestForPagedResults(GraphResponse.PagingDirection.NEXT);
                    parseComments(response);
                }
                // A fresh adapter and layout manager are set whenever comments exist. With none,
                // commentAdapter keeps its old value, and addLocalComment creates it for the first
                // posted comment.
                if (comments.size() > 0) {
                    commentAdapter = new CommentAdapter(FeedDetailStatusActivity.this, comments);
                    CommentLayoutManager layoutManager = new CommentLayoutManager(FeedDetailStatusActivity.this);
                    layoutManager.setOrientation(CommentLayoutManager.VERTICAL);

                    commentList.setLayoutManager(layoutManager);
                    commentList.setHasFixedSize(true);
                    commentList.setAdapter(commentAdapter);

                    // The load-more row appears when fewer comments are loaded than the post's
                    // count, for example 20 of 45.
                    if (comments.size() < post.getCommentCount()){
                        moreCommentLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        Bundle commentParams = new Bundle();
        commentParams.putString("fields", "id,message,created_time,from,like_count,comment_count");
        commentParams.putString("limit", "20");
        commentRequest.setParameters(commentParams);
        commentRequest.executeAsync();
    }

    /**
     * Fetches the next page only while fewer comments are held than the post's count. During the
     * request the row is hidden and the spinner shown. Afterwards the whole list is refreshed, and
     * the row returns only if comments are still missing. With a count of 45, going from 20 to 40
     * keeps the row and going from 40 to 45 hides it.
     */
    void loadMoreComments(){
        if (comments.size() < post.getCommentCount()){
            // With no next page recorded, no request is made and the row stays as it is.
            if (nextPageRequest != null){
                moreCommentLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                nextPageRequest.setCallback(new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                        if (response != null){
                            nextPageRequest = response.getRequestForPagedResults(GraphResponse.PagingDirection.NEXT);
                            parseComments(response);
                        }
                        if (comments.size() > 0){
                            // commentAdapter exists here: comments is non-empty, so loadComments
                            // or addLocalComment has already created it.
                            commentAdapter.notifyDataSetChanged();
                            if (comments.size() < post.getCommentCount()){
                                moreCommentLayout.setVisibility(View.VISIBLE);
                            } else {
                                moreCommentLayout.setVisibility(View.GONE);
                            }
                        }
                        // The spinner is hidden even when the response is null or parsing added
                        // nothing.
                        progressBar.setVisibility(View.GONE);
                    }
                });
                nextPageRequest.executeAsync();
            }
        }
    }

    /**
     * Appends one Comment per entry of the response's data array. Nothing is removed, so each page
     * is added after the previous ones.
     */
    void parseComments(GraphResponse response){
        JSONObject jsonDict = response.getJSONObject();
        if (jsonDict != null){
            try {
                // A comment without a message (a photo or sticker) keeps an empty one. Any other
                // missing or mistyped field throws, and the outer catch ends the loop. Comments
                // added before that entry stay in the list and the rest of the page is skipped.
                JSONArray data = jsonDict.getJSONArray("data");
                for(int i=0; i < data.length(); i++){
                    Comment cmt = new Comment();
                    JSONObject dict = data.getJSONObject(i);
                    cmt.setId(dict.getString("id"));
                    cmt.setMessage(dict.optString("message"));
                    // Without a from object, the name, user id and avatar stay unset. The avatar
                    // URL is formed from Constants.AVATAR_URL with the commenter's id.
                    if (dict.has("from")){
                        cmt.setName(dict.getJSONObject("from").getString("name"));
                        String commentUserId = dict.getJSONObject("from").getString("id");
                        cmt.setUserId(commentUserId);
                        cmt.setAvatar(String.format(Constants.AVATAR_URL, commentUserId));
                    }
                    String createdTime = dict.getString("created_time");
                    cmt.setCreatedTime(createdTime);
                    // If created_time can't be parsed, the date falls back to the current time so
                    // the comment can still be displayed. The raw string is kept either way.
                    try {
                        cmt.setCreatedDate(dateFormat.parse(createdTime));
                    } catch (ParseException e){
                        e.printStackTrace();
                        cmt.setCreatedDate(new Date());
                    }

                    cmt.setLikeCount(dict.getInt("like_count"));
                    cmt.setCommentCount(dict.getInt("comment_count"));

                    comments.add(cmt);
                }
            }
            catch (Exception e){

            }
        }
    }


    /**
     * Looks up each view by id from the layout set in onCreate. Each cast must match the widget
     * type in that layout, or a ClassCastException is thrown.
     */
    void bindViews(){
        avatarView = (SimpleDraweeView) findViewById(R.id.ivAvatar);
        nameText = (TextView) findViewById(R.id.tvName);
        timestampText = (TextView) findViewById(R.id.tvTimestamp);
        messageText = (TextView) findViewById(R.id.tvMessage);
        noLikeText = (TextView) findViewById(R.id.tvNoLike);
        likeCountText = (TextView) findViewById(R.id.tvLike);
        commentCountText = (TextView) findViewById(R.id.tvComment);
        shareCountText = (TextView) findViewById(R.id.tvShare);
        likeLayout = (LinearLayout) findViewById(R.id.lnLike);
        likeIcon = (ImageView) findViewById(R.id.ivLike);
        likedIcon = (ImageView) findViewById(R.id.ivLiked);
        likeButton = (TextView) findViewById(R.id.btnLike);
        commentLayout = (LinearLayout) findViewById(R.id.lnComment);
        shareLayout = (LinearLayout) findViewById(R.id.lnShare);
        imageOne = (SimpleDraweeView) findViewById(R.id.ivImageOne);
        commentList = (MyRecyclerView) findViewById(R.id.rvComment);
        moreCommentLayout = (LinearLayout) findViewById(R.id.lnMoreComment);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        postButton = (TextView) findViewById(R.id.tvPost);
        commentInput = (EditText) findViewById(R.id.etComment);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Up button is handled, and it closes the activity. Every item returns true, so
        // all selections are treated as consumed here.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return true;
    }
}
