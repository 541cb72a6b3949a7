/*
 * Shows one shared link post in detail, with its author page, message, relative time,
 * like/comment/share counts, a picture sized to its aspect ratio, caption, description and the
 * post's comments read from the Graph API. onCreate reads the post, page and user from the
 * AppApplication object and builds an AccessToken from string resources. It then finds the views,
 * wires the comment box and calls bindPost, which fills the views and ends by calling
 * loadComments. Comments pile up in the shared comments list, written by parseComments and
 * addLocalComment and shown by one adapter, while nextPageRequest carries the paging cursor from
 * one response to the next loadMoreComments call. Posting while no user is logged in opens a login
 * dialog, and a successful login goes through loadUserProfile before the comment is added.
 */
package ws.fbpage.skeleton.app;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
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
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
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
import ws.fbpage.skeleton.model.PostImage;
import ws.fbpage.skeleton.model.UserInfo;
import ws.fbpage.skeleton.model.UserProfile;
import ws.fbpage.skeleton.utils.CommentLayoutManager;
import ws.fbpage.skeleton.utils.Constants;
import ws.fbpage.skeleton.utils.MyRecyclerView;
import ws.hotgirl.video.eye.R;

public class FeedDetailLinkActivity extends AppCompatActivity {
    ImageView avatarView;
    TextView nameView;
    TextView timestampView;
    TextView messageView;
    TextView likeCountView;
    TextView commentCountView;
    TextView shareCountView;
    TextView likeTextView;
    TextView noLikeLabel;
    ImageView likeIcon;
    ImageView likedIcon;
    SimpleDraweeView imageOne;
    LinearLayout linkContainer;
    TextView descView;
    TextView captionView;
    MyRecyclerView commentList;
    LinearLayout moreCommentButton;
    ProgressBar progressBar;
    TextView postButton;
    LinearLayout likeButton;
    LinearLayout commentButton;
    LinearLayout shareButton;
    CommentAdapter commentAdapter;
    EditText commentInput;
    /**
     * Shared by the login dialog's LoginButton and onActivityResult. Login results reach the
     * registered callback only because onActivityResult hands them to this manager.
     */
    final CallbackManager callbackManager = CallbackManager.Factory.create();
    PrettyTime prettyTime = new PrettyTime(new Locale("vn"));
    /**
     * Used both ways: it formats the time of comments added on the device and parses the
     * created_time strings in Graph responses. Its pattern has a literal 'T' and a numeric zone
     * offset at the end.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ");
    UserProfile page;
    Post post;
    UserInfo user;
    AccessToken accessToken;
    /**
     * These strings start empty and are filled from the session and resources in onCreate.
     */
    String pageId = "";
    /**
     * Request for the next page of comments, or null when none is known. loadComments resets it,
     * each paged response replaces it, and loadMoreComments does nothing while it is null.
     */
    GraphRequest nextPageRequest;
    /**
     * One list shared by parseComments, addLocalComment and the CommentAdapter. Items are only
     * appended and never removed.
     */
    ArrayList<Comment> comments = new ArrayList<>();
    String facebookAppId = "";
    String appAccessToken = "";
    String userId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feeddetail_link);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(null);

        // The post must be stored in the application before this activity starts; bindPost reads
        // it with no null check. page may be null and is checked there.
        post = ((AppApplication)getApplicationContext()).getPost();
        page = ((AppApplication) getApplicationContext()).getUserProfile();
        user = ((AppApplication) getApplicationContext()).getUserInfo();
        // A page id saved in the session wins; an empty one falls back to the page_id resource.
        pageId = SessionManager.getInstance(this).getPageId().length() > 0 ? SessionManager.getInstance(this).getPageId() : getResources().getString(R.string.page_id);
        facebookAppId = getResources().getString(R.string.facebook_app_id);
        appAccessToken = getResources().getString(R.string.app_access_token);
        userId = getResources().getString(R.string.userId);
        // Built from resource strings rather than the logged-in user, with every remaining
        // argument null. loadComments sends its request with this token, so comments can be read
        // before anyone logs in.
        accessToken = new AccessToken(appAccessToken, facebookAppId, userId, null, null, null, null, null);
        // Every view field is null until this runs, so it has to come before the listeners below
        // and before bindPost.
        findViews();

        moreCommentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadMoreComments();
            }
        });

        postButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank or whitespace-only input does nothing. The trimmed text is what gets
                // posted.
                if (!commentInput.getText().toString().trim().equals("")) {
                    // A logged-in user posts at once; otherwise the login dialog below is shown
                    // and the text stays in the box.
                    if (AccessToken.getCurrentAccessToken() != null) {
                        postComment(commentInput.getText().toString().trim());
                        return;
                    }

                    final View dialogView = getLayoutInflater().inflate(R.layout.dialog_login, null);

                    final DialogBuilder dialog = new DialogBuilder(FeedDetailLinkActivity.this)
                            .setView(dialogView);

                    dialog.setCancelable(true);
                    LoginButton fbLoginButton = (LoginButton) dialogView.findViewById(R.id.lnFacebookLogin);
                    // Only success leads on to loadUserProfile, which posts whatever is still in
                    // commentInput. Cancel and error just close the dialog and leave the typed
                    // text in place.
                    fbLoginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                        @Override
                        public void onSuccess(LoginResult loginResult) {
                            dialog.dismiss();
                            loadUserProfile();
                        }

                        @Override
                        public void onCancel() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onError(FacebookException error) {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                }

            }

        });

        // Runs last, after the views are found and the comment box is wired.
        bindPost();
    }

    /**
     * Fills every view from post and page, attaches the like, share and link listeners, picks the
     * image source and then starts loadComments.
     */
    void bindPost() {
        if (page != null) {
            avatarView.setImageURI(Uri.parse(page.getAvatar()));
            nameView.setText(page.getName());
        }

        messageView.setText(post.getMessage());
        timestampView.setText(prettyTime.format(post.getCreatedDate()));

        // The no-likes label appears only when all three counts are zero or below. Otherwise each
        // count shows only if it is positive: for 1 like, 0 comments and 3 shares it shows "1
        // Like", hides the comment count and shows "3 Shares".
        if (post.getLikeCount() <= 0 && post.getCommentCount() <= 0 && post.getShareCount() <= 0) {
            noLikeLabel.setVisibility(View.VISIBLE);
        }
        else {
            noLikeLabel.setVisibility(View.GONE);
            if (post.getLikeCount() > 0) {
                String likeText =
                        post.getLikeCount() == 1 ? "1 Like" : post.getLikeCount() + " Likes";
                likeCountView.setText(likeText);
                likeCountView.setVisibility(View.VISIBLE);
            }
            else {
                likeCountView.setVisibility(View.GONE);
            }

            if (post.getCommentCount() > 0) {
                String commentText =
                        post.getCommentCount() == 1 ? "1 Comment" : post.getCommentCount() + " Comments";
                commentCountView.setText(commentText);
                commentCountView.setVisibility(View.VISIBLE);
            }
            else {
                commentCountView.setVisibility(View.GONE);
            }

            if (post.getShareCount() > 0) {
                String shareText =
                        post.getShareCount() == 1 ? "1 Share" : post.getShareCount() + " Shares";
                shareCountView.setText(shareText);
                shareCountView.setVisibility(View.VISIBLE);
            }
            else {
                shareCountView.setVisibility(View.GONE);
            }
        }

        // The liked state picks which of the two icons is visible and the colour of the like text.
        if (post.isLiked()) {
            likedIcon.setVisibility(View.VISIBLE);
            likeIcon.setVisibility(View.GONE);
            likeTextView.setTextColor(getResources().getColor(R.color.likedColor));
        }
        else {
            likedIcon.setVisibility(View.GONE);
            likeIcon.setVisibility(View.VISIBLE);
            likeTextView.setTextColor(getResources().getColor(R.color.likeColor));
        }

        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the like on the device only, with no Graph request, and moves the count
                // by one. With 5 likes and not liked, a tap shows "6 Likes" and a second tap shows
                // "5 Likes" again; a count that drops to 0 hides the view.
                post.setLiked(!post.isLiked());
                if (post.isLiked()) {
                    likedIcon.setVisibility(View.VISIBLE);
                    likeIcon.setVisibility(View.GONE);
                    likeTextView.setTextColor(getResources().getColor(R.color.likedColor));
                    post.setLikeCount(post.getLikeCount() + 1);
                    if (post.getLikeCount() > 0) {
                        String likeText =
                                post.getLikeCount() == 1 ? "1 Like" : post.getLikeCount() + " Likes";
                        likeCountView.setText(likeText);
                        likeCountView.setVisibility(View.VISIBLE);
                    }
                    else {
                        likeCountView.setVisibility(View.GONE);
                    }
                }
                else {
                    likedIcon.setVisibility(View.GONE);
                    likeIcon.setVisibility(View.VISIBLE);
                    likeTextView.setTextColor(getResources().getColor(R.color.likeColor));
                    post.setLikeCount(post.getLikeCount() - 1);
                    if (post.getLikeCount() > 0) {
                        String likeText =
                                post.getLikeCount() == 1 ? "1 Like" : post.getLikeCount() + " Likes";
                        likeCountView.setText(likeText);
                        likeCountView.setVisibility(View.VISIBLE);
                    }
                    else {
                        likeCountView.setVisibility(View.GONE);
                    }
                }
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares the post's link URL through the SDK's share dialog.
                ShareLinkContent content = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(post.getLink()))
                        .build();
                ShareDialog.show(FeedDetailLinkActivity.this, content);
            }
        });

        // The first attached image wins. Its ratio is known before loading, so it is set first: an
        // 800 by 600 image gives 800 / 600 ≈ 1.33.
        if (post.getImages().size() > 0)  {
            PostImage image = post.getImages().get(0);
            float aspectRatio = (float)image.getWidth() / image.getHeight();
            imageOne.setAspectRatio(aspectRatio);
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(image.getUrl()))
                    .setProgressiveRenderingEnabled(true)
                    .build();

            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .build();

            imageOne.setController(controller);
        }
        else {
            // No attached images: size the view from the loaded link picture
            BaseControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                    // No image info leaves the current ratio as it is.
                    if (imageInfo == null) {
                        return;
                    }

                    // The ratio comes from the picture once it has loaded; a 1200 by 630 picture
                    // gives about 1.9.
                    float ratio = (float)imageInfo.getWidth() / imageInfo.getHeight();
                    imageOne.setAspectRatio(ratio);
                }

                @Override
                public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                    float aspectRatio = (float)imageInfo.getWidth() / imageInfo.getHeight();
                    imageOne.setAspectRatio(aspectRatio);
                }

                // On failure the view keeps whatever it showed before.
                @Override
                public void onFailure(String id, Throwable throwable) {

                }
            };
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(post.getPicture()))
                    .setProgressiveRenderingEnabled(true)
                    .build();

            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setControllerListener(controllerListener)
                    .setImageRequest(request)
                    .build();

            imageOne.setController(controller);
        }

        captionView.setText(post.getCaption());
        descView.setText(post.getDescription());

        linkContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((AppApplication) getApplicationContext()).setPost(post);
                Intent intent = new Intent(FeedDetailLinkActivity.this, LinkActivity.class);
                startActivity(intent);
            }
        });

        loadComments();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding the LoginButton callback in the login dialog would never run.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs only while a current token exists and asks for id, name and picture. On success it
     * stores a new UserInfo in the field and in the application, then posts the comment. An empty
     * response or a missing field posts nothing, and the text stays in the box.
     */
    void loadUserProfile() {
        if (AccessToken.getCurrentAccessToken() != null) {
            GraphRequest request = GraphRequest.newMeRequest(
                    AccessToken.getCurrentAccessToken(),
                    new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(JSONObject object, GraphResponse response) {
                            Log.d("me", String.valueOf(response.getRawResponse()));
                            JSONObject graphObject = response.getJSONObject();
                            if (graphObject != null) {

                                try {
                                    // The avatar URL sits two levels down, under picture and then
                                    // data.
                                    String avatarUrl = graphObject.getJSONObject("picture").getJSONObject("data").getString("url");
                                    String id = graphObject.getString("id");
                                    String name = graphObject.getString("name");

                                    user = new UserInfo();
                                    user.setId(id);
                                    user.setName(name);
                                    user.setAvatar(avatarUrl);
                                    ((AppApplication) getApplicationContext()).setUser(user);

                                    // The text is read from commentInput when the response
                                    // arrives, not when the login began.
                                    postComment(commentInput.getText().toString().trim());
                                }
                                catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });

            Bundle parameters = new Bundle();
            parameters.putString("fields", "id,name,picture");
            request.setParameters(parameters);
            request.executeAsync();
        }
    }

    /**
     * Changes only what is on the device: the comment count goes up by one, a local comment is
     * appended and the input is cleared. addLocalComment takes the message from commentInput, so
     * it has to run before the box is emptied.
     */
    public void postComment(String comment) {
        post.setCommentCount(post.getCommentCount() + 1);
        updateCommentCount();
        addLocalComment();
        commentInput.setText("");
        commentInput.clearFocus();
    }

    /**
     * Builds a comment from the current user, which must be set, and from the text in
     * commentInput, stamped with the current time both as a formatted string and as a Date.
     */
    void addLocalComment() {
        Comment comment = new Comment();
        comment.setId("123");
        comment.setCommentCount(0);
        comment.setLikeCount(0);
        comment.setLiked(false);
        comment.setAvatar(user.getAvatar());
        comment.setCreatedTime(dateFormat.format(new Date()));
        comment.setCreatedDate(new Date());
        comment.setMessage(commentInput.getText().toString().trim());
        comment.setName(user.getName());
        comments.add(comment);

        // The adapter is still null if loadComments found no comments or has not answered yet.
        if (commentAdapter == null) {
            // The list is only set up once comments were loaded
            commentAdapter = new CommentAdapter(this, comments);
            CommentLayoutManager layoutManager = new CommentLayoutManager(this);
            layoutManager.setOrientation(CommentLayoutManager.VERTICAL);
            commentList.setLayoutManager(layoutManager);
            commentList.setAdapter(commentAdapter);
        } else {
            // The new comment is always last, so only that position is refreshed: with 20 comments
            // it goes in at index 20.
            commentAdapter.notifyItemInserted(comments.size() - 1);
        }
        // Scrolls to the comment just added.
        commentList.smoothScrollToPosition(comments.size() - 1);
    }

    /**
     * Shows the count once it is positive. It also hides the no-likes label, because a comment now
     * exists.
     */
    void updateCommentCount() {
        if (post.getCommentCount() > 0) {
            String commentText =
                    post.getCommentCount() == 1 ? "1 Comment" : post.getCommentCount() + " Comments";
            commentCountView.setText(commentText);
            commentCountView.setVisibility(View.VISIBLE);
            noLikeLabel.setVisibility(View.GONE);
        }
        else {
            commentCountView.setVisibility(View.GONE);
        }
    }

    /**
     * Asks for the first 20 comments of the post with the listed fields. The callback keeps the
     * next-page request, parses the page and sets up the list only when at least one comment
     * exists.
     */
    void loadComments() {
        nextPageRequest = null;
        GraphRequest request = new GraphRequest(
                accessToken,
                "/" + post.getId() + "/comments",
                null,
                HttpMethod.GET,
                new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                        if (response != null) {
                            Log.d("comments", String.valueOf(response.getRawResponse()));
                            // loadMoreComments reads this later; a null value there means no
                            // further page.
                            nextPageRequest = response.getRequestForPagedResults(GraphResponse.PagingDirection.NEXT);
                            parseComments(response);
                        }

                        if (comments.size() > 0) {
                            // A fresh adapter and layout manager replace any that addLocalComment
                            // may have made earlier.
                            commentAdapter = new CommentAdapter(FeedDetailLinkActivity.this, comments);
                            CommentLayoutManager layoutManager = new CommentLayoutManager(FeedDetailLinkActivity.this);
                            layoutManager.setOrientation(CommentLayoutManager.VERTICAL);
                            commentList.setLayoutManager(layoutManager);
                            commentList.setHasFixedSize(true);
                            commentList.setAdapter(commentAdapter);

                            // The more button appears only while fewer comments are loaded than
                            // the post's count: 20 loaded of 35 shows it.
                            if (comments.size() < post.getCommentCount()) {
                                moreCommentButton.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
        );

        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,message,created_time,from,like_count,comment_count");
        parameters.putString("limit", "20");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Loads the next page into the same list and refreshes the adapter.
     */
    void loadMoreComments() {
        // Stops once the loaded comments reach the post's count, for example 35 of 35.
        if (comments.size() >= post.getCommentCount()) {
            return;
        }

        // With no next page known, nothing is loaded and the button stays as it is.
        if (nextPageRequest != null) {
            // The button is hidden and a spinner shown while the page loads.
            moreCommentButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);

            // Swaps the callback on the request the SDK built for the next page, so this activity
            // handles the result.
            nextPageRequest.setCallback(new GraphRequest.Callback() {
                @Override
                public void onCompleted(GraphResponse response) {
                    if (response != null) {
                        nextPageRequest = response.getRequestForPagedResults(GraphResponse.PagingDirection.NEXT);
                        parseComments(response);
                    }

                    if (comments.size() > 0) {

                        // The new page was appended at the end of the shared list, so the whole
                        // adapter is refreshed.
                        commentAdapter.notifyDataSetChanged();
                        if (comments.size() < post.getCommentCount()) {
                            moreCommentButton.setVisibility(View.VISIBLE);
                        }
                        else {
                            moreCommentButton.setVisibility(View.GONE);
                        }
                    }

                    // The spinner goes away whatever the result.
                    progressBar.setVisibility(View.GONE);
                }
            });

            nextPageRequest.executeAsync();
        }
    }

    /**
     * Appends to comments and never clears it. A comment without "message" (a photo or sticker)
     * keeps an empty one; any other failure, such as a comment without "like_count", stops the
     * loop, and comments parsed before it stay in the list.
     */
    void parseComments(GraphResponse response) {
        JSONObject object = response.getJSONObject();
        if (object != null) {
            try {
                // Comments arrive in the "data" array of the page.
                JSONArray commentArray = object.getJSONArray("data");
                for (int i = 0; i < commentArray.length(); i++) {
                    Comment comment = new Comment();
                    JSONObject commentObject = commentArray.getJSONObject(i);
                    comment.setId(commentObject.getString("id"));
                    comment.setMessage(commentObject.optString("message"));
                    // A comment without "from" keeps no name, user id or avatar.
                    if (commentObject.has("from")) {
                        comment.setName(commentObject.getJSONObject("from").getString("name"));
                        String commentUserId = commentObject.getJSONObject("from").getString("id");
                        comment.setUserId(commentUserId);
                        // The avatar URL comes from the Constants.AVATAR_URL format, filled in
                        // with the commenter's id.
                        comment.setAvatar(String.format(Constants.AVATAR_URL, commentUserId));
                    }

                    String timeString = commentObject.getString("created_time");
                    comment.setCreatedTime(timeString);
                    try {
                        comment.setCreatedDate(dateFormat.parse(timeString));
                    } catch (ParseException e) {
                        e.printStackTrace();
                        // A time that cannot be parsed falls back to the current time, so the
                        // comment still gets a Date.
                        comment.setCreatedDate(new Date());
                    }

                    comment.setLikeCount(commentObject.getInt("like_count"));
                    comment.setCommentCount(commentObject.getInt("comment_count"));

                    comments.add(comment);
                }
            }
            catch (Exception e) {

            }
        }
    }

    /**
     * Looks up every view from the layout. avatarView is cast to SimpleDraweeView even though the
     * field is typed ImageView, so the layout must hold a drawee view with that id.
     */
    void findViews() {
        avatarView = (SimpleDraweeView) findViewById(R.id.ivAvatar);
        nameView = (TextView) findViewById(R.id.tvName);
        timestampView = (TextView) findViewById(R.id.tvTimestamp);
        messageView = (TextView) findViewById(R.id.tvMessage);
        noLikeLabel = (TextView) findViewById(R.id.tvNoLike);
        likeCountView = (TextView) findViewById(R.id.tvLike);
        commentCountView = (TextView) findViewById(R.id.tvComment);
        shareCountView = (TextView) findViewById(R.id.tvShare);
        likeButton = (LinearLayout) findViewById(R.id.lnLike);
        likeIcon = (ImageView) findViewById(R.id.ivLike);
        likedIcon = (ImageView) findViewById(R.id.ivLiked);
        likeTextView = (TextView) findViewById(R.id.btnLike);
        commentButton = (LinearLayout) findViewById(R.id.lnComment);
        shareButton = (LinearLayout) findViewById(R.id.lnShare);
        imageOne = (SimpleDraweeView) findViewById(R.id.ivImageOne);
        linkContainer = (LinearLayout) findViewById(R.id.lnLinkContainer);
        descView = (TextView) findViewById(R.id.tvDesc);
        captionView = (TextView) findViewById(R.id.tvCaption);
        commentList = (MyRecyclerView) findViewById(R.id.rvComment);
        moreCommentButton = (LinearLayout) findViewById(R.id.lnMoreComment);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        postButton = (TextView) findViewById(R.id.tvPost);
        commentInput = (EditText) findViewById(R.id.etComment);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow closes the screen. true is returned for every item, even ones not handled
        // here.
        if (id == android.R.id.home) {
            finish();
        }
        return true;
    }
}
